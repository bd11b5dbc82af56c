/*
 * Image-count contract: refreshView, a String-returning count update taking ids and an
 * ImageDetail, plus selection and text updates.
 */
package com.android.interFace;

import com.android.beans.ImageDetail;

public interface IUpdateImageCount {
    public void refreshView();
    public String updateImageCount(int value, String tagName, String imageFrameid, String productId, ImageDetail imageDetail, boolean singleImageUpdate);
    public void updateSelectedImageInformation(ImageDetail imageDetail);
    public void updateText(String text, ImageDetail imageDetail);
}
