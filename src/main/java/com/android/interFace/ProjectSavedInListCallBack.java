/*
 * Callback that reports one int position through projectAdded to implementers.
 */
package com.android.interFace;

public interface ProjectSavedInListCallBack {

    public void projectAdded(int position);
}
