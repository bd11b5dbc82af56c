/*
 * Callback that passes a Bundle through OnActivityResultFromFragment to the implementer.
 */
package com.android.interFace;

import android.os.Bundle;

public interface Communicator {
    void OnActivityResultFromFragment(Bundle data);
}
