/*
 * No-argument callback invoked through onAutoSaveComplete with no result value.
 */
package com.android.interFace;

public interface IAutoSaveResponse {

    void onAutoSaveComplete();

}
