/*
 * Callback taking the long-pressed View and its adapter position.
 */
package com.android.interFace;

import android.view.View;

public interface AdapterCallback {

    void onLongClickAdapter(View v, int position);
}
