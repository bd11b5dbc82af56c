/*
 * Single layout-change callback taking template, layout ids, page JSON and a PagePojo, returning
 * an int.
 */
package com.android.interFace;

import com.android.beans.PagePojo;

public interface IRightPageLayoutListener {
    int onRightLpStringChange(String templateJson, String oldLayoutId, String layoutId, String pageJson,String startLayoutId, PagePojo currentLeftPagePojo);
}
