/*
 * No-argument completion callback with no return value, invoked via onTaskCompleted.
 */
package com.android.interFace;

public interface OnTaskCompleted {
    void onTaskCompleted();
}
