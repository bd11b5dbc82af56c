/*
 * Holder for the grid rectangle. The values stay strings as read, so callers parse them.
 */
package com.android.beans;

import java.io.Serializable;

/**
 * The position and size of a calendar's day grid ("grid" element of the template), as read from
 * the template. Serializable because it is stored inside CalendarPojo.
 */
public class Grid implements Serializable {

	/**
	 * Fixed, so serialized grids still match this class after unrelated edits.
	 */
	private static final long serialVersionUID = 1L;

	private String xpos;
	private String ypos;
	private String width;
	private String height;

	public String getXpos() {
		return xpos;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public String getYpos() {
		return ypos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
