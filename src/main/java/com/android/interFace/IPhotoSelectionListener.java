/*
 * Check and uncheck callbacks for a GalleryBean; both return an int result.
 */
package com.android.interFace;

import com.android.beans.GalleryBean;

public interface IPhotoSelectionListener {

    public int onPhotoCheck(GalleryBean mGalleryBean);
    public int onPhotoUnCheck(GalleryBean mGalleryBean,int removePostion);
}
