/*
 * Style callbacks: layout change with a PagePojo and container count, font family and style, text,
 * and int-valued border, font colour, border size and background changes.
 */
package com.android.interFace;

import com.android.beans.PagePojo;

public interface IStyleChnageListener {

    void onLayoutChange(PagePojo pagePojo,int containerCount);
    void onFontFamilyChange(String fontName);
    void onFontStyleChange(int fontStyle);
    void onTextChange(String colorCode,int bookTextPosition);
    void onBorderColorChange(int colorCode);
    void onFontColorChange(int colorCode);
    void onBorderSize(int color);
    void onBackgroundChange(int color);

}
