/*
 * Callback passing one int position through refreshList to the implementer.
 */
package com.android.interFace;

public interface ListRefreshCallback {
    void refreshList(int position);
}
