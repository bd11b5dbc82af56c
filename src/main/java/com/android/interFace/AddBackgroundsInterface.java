/*
 * Callback carrying an allowed-image count and a boolean named callClearlistener.
 */
package com.android.interFace;

public interface AddBackgroundsInterface {
    public void AddBackgroundsCount(int allowedImageToAdd, boolean callClearlistener);

}
