/*
 * Describes a spine option by cover code, spine width and a minimum and maximum page count, all
 * stored as strings that start empty rather than null. Each instance also owns a list of further
 * SpineDetailBean entries, so one bean can serve as a container for others. Unlike the other beans
 * here, it is neither Parcelable nor Serializable.
 */
package com.android.beans;

import java.util.ArrayList;
import java.util.List;

public class SpineDetailBean {

	private String coverCode = "";
	private String spineWidth = "";
	private String minPage = "";
	private String maxPage = "";
	private List<SpineDetailBean> spineDetailList;
	
	/**
	 * Starting with an empty list lets callers add entries at once; setSpineDetailList can still
	 * replace it, including with null.
	 */
	public SpineDetailBean() {
		spineDetailList = new ArrayList<SpineDetailBean>();
	}
	
	public List<SpineDetailBean> getSpineDetailList() {
        return spineDetailList;
    }

    public void setSpineDetailList(List<SpineDetailBean> spineDetailList) {
        this.spineDetailList = spineDetailList;
    }
    
    public String getCoverCode() {
		return coverCode;
	}
	public void setCoverCode(String coverCode) {
		this.coverCode = coverCode;
	}
	public String getSpineWidth() {
		return spineWidth;
	}
	public void setSpineWidth(String spineWidth) {
		this.spineWidth = spineWidth;
	}
	public String getMinPage() {
		return minPage;
	}
	public void setMinPage(String minPage) {
		this.minPage = minPage;
	}
	public String getMaxPage() {
		return maxPage;
	}
	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}
	
}
