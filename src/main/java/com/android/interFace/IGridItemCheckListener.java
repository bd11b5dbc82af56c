/*
 * Check and uncheck callbacks, each in a full-detail form and a path-only form;
 * GridItemUncheckDispatcher calls all four.
 */
package com.android.interFace;

import com.android.beans.ImageDetail;

public interface IGridItemCheckListener {

    void onGridcheck(String path, ImageDetail imageDetail, int GridCount, String selectedImagePath, String tagname,
                     String resoultion);


    void onGridcheck(String path);

    void onGridUncheck(String path, ImageDetail imageDetail, int GridCount, String selectedImagePath, String tagName,
                       String resoultion);


    void onGridUncheck(String path);
}
