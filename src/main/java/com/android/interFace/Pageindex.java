/*
 * Callback passing the current index as one int through onBookIndexChange.
 */
package com.android.interFace;

public interface Pageindex {
    public void onBookIndexChange(int currentIndex);
}
