/*
 * Contract reporting an allowed-photo count with a status flag, plus two boolean-returning
 * AddPhotosSelectedPosition overloads, one taking selection details.
 */
package com.android.interFace;

import com.android.beans.GalleryBean;

public interface AddPhotosInterface {
public void AddPhotosCount(int allowedImageToAdd,boolean status);
public boolean AddPhotosSelectedPosition(int  position, int localPosition, GalleryBean  galleryBean, int replaceMode,float photoRatio,float imageWidth);
public boolean AddPhotosSelectedPosition();
}
