/*
 * Callback passing source and destination ParpageBean with a page index, plus SwitchContainerStack
 * taking one boolean.
 */
package com.android.interFace;

import com.android.beans.ParpageBean;

public interface SwitchPhotoContainerInterface {

    void SwitchContainer(ParpageBean sourceBean, ParpageBean destinationBean, int bookPageIndex);
    void SwitchContainerStack(boolean releaseHeron);
}
