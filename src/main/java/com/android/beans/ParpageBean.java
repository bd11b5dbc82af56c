/*
 * Serializable holder for a single PagePojo reference, which stays null until set.
 */
package com.android.beans;

import java.io.Serializable;

public class ParpageBean implements Serializable {
	
	private PagePojo pagePojo;

	public PagePojo getPagePojo() {
		return pagePojo;
	}

	public void setPagePojo(PagePojo pagePojo) {
		this.pagePojo = pagePojo;
	}
	
	

}
