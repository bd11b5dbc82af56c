/*
 * Layout-change callback taking template, old and new layout ids, page JSON and a PagePojo; both
 * overloads return int, one adding startLayoutId.
 */
package com.android.interFace;

import com.android.beans.PagePojo;

public interface ILeftPageLayoutListener {
    int onLeftLpStringChange(String templateJson, String oldLayoutId, String layoutId, String pageJson, PagePojo currentPagePojo);
    int onLeftLpStringChange(String templateJson, String oldLayoutId, String layoutId, String pageJson,String startLayoutId, PagePojo currentPagePojo);
}
