/*
 * Product callbacks: count updates, selected-image and text updates with an ImageDetail, and
 * updateProductInfo carrying path, quantity and price strings, dimensions, a duplicate value and
 * ProductSize.
 */
package com.android.interFace;

import com.android.beans.ImageDetail;
import com.android.beans.ProductSize;

public interface IUpdateProductDetail {

    public void updateProductCount(int value);
    public void updateSelectedImageInformation(ImageDetail imageDetail);
    public void updateProductInfo(String imagePath, String quantity, String productPrice, String tagName, float productWidth,
                                  float productHeifht, int productDuplicateValue, ProductSize productSize);
    public void updateText(String text, ImageDetail imageDetail);


}
