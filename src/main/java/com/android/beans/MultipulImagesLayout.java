/*
 * Groups one PagePojo with an orientation string and a list of PhotoAlbumItemBean items. The list
 * is declared last and stays null until setList, and each setter stores the given reference
 * unchanged.
 */
package com.android.beans;

import java.util.List;

public class MultipulImagesLayout {

    private PagePojo pagePojo;
    private String orientation;

    public List<PhotoAlbumItemBean> getList() {
        return list;
    }

    public void setList(List<PhotoAlbumItemBean> list) {
        this.list = list;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public PagePojo getPagePojo() {
        return pagePojo;
    }

    public void setPagePojo(PagePojo pagePojo) {
        this.pagePojo = pagePojo;
    }

    private List<PhotoAlbumItemBean> list;

}
