/*
 * Broad editing callback contract: implementers receive layout changes with a PagePojo and layout
 * list, background path updates, visibility and flip flags, font, colour and border changes, image
 * replacement at page and layout indexes, theme changes, text updates and touch or tap
 * coordinates. Only onFontFamilyChange returns a value, a boolean.
 */
package com.android.interFace;

import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ThemePojo;

import java.util.List;

public interface IChangeListener {

    void onLayoutChange(PagePojo pagePojo,int containerCount,List<LayoutBean> layoutList);
    /**
     * Overloaded with the single-path form below; every implementer must provide both.
     */
    void onBackgroundChange(String path,String bookPreference);
    void onBackgroundChange(String path);
    void onSShotVisiblityStatus(Boolean status);
    void onUpdateCurlVisiblity(Boolean status);
    void onFrontFlipStatus(Boolean status);
    void onBackFlipStatus(Boolean status);
    void onHardCoverFlipIndex(Boolean status);


    boolean onFontFamilyChange(String fontName);

    void onFontStyleChange(int fontStyle);
    void onBackgroundImageDeleted(String imagePath,int pageIndex);
    void onTextChange(String colorCode,int bookTextPosition);
    void onBorderColorChange(String colorCode);
    void onImageChange(int pageInexl, int layoutIndexl, int position, ImagePojo imagePojo);
    void onFontColorChange(String colorCode);
    void onBorderSize(String color);
    void onBackgroundUpdate();
    void onBackgroundImagesAdded(boolean callClearlistener);
    void onThemeChangeListener(ThemePojo themePojo);

    void onTextPrePrefrence(String textData,int bookTextIndex);
    void onTextCoordinateMatch(float textCordinatesX, float textcordinateY,int value);


    void onTouchTextIndex(int pageIndex,int textIndex);
    /**
     * Tap coordinates arrive as floats together with an int depth.
     */
    void onSingleTap(float areaX,float areaY, int depth);

}
