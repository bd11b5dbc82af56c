/*
 * Callback reporting the current page index as a single int value.
 */
package com.android.interFace;

public interface ICurrentPageIndexListener {
    public void onPageInexChange(int currentPageIndex);
}
