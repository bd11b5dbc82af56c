/*
 * Callback passing an allowed image count and a position as ints.
 */
package com.android.interFace;

public interface QuickBookInterfaceCarousal {
    public void QuickBookCarousal(int allowedImageToAdd,int position);

}
