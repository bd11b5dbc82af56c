/*
 * Dialog outcome callback: yes, no, or yes with a name and save flag.
 */
package com.android.interFace;

public interface IDialogListener {

    public void onYesPress();
    public void onNoPress();
    public void onYesPress(String name, boolean isSavePress);
}
