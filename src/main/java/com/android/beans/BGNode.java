/*
 * Plain holder that its producer fills and the page drawing reads. It has no logic, and its
 * setters store values as given.
 */
package com.android.beans;

import android.graphics.Bitmap;

/**
 * A page background made ready for drawing (Utility.createBackGroundNode): the bitmap to draw,
 * its position and size on the page, the size of the source image and its rotation in degrees.
 */
public class BGNode {

	/**
	 * Held by reference; the setter assigns the given bitmap without copying it.
	 */
	private Bitmap bitmap;
	/**
	 * Position and sizes are kept as strings, so readers must parse them; nothing here checks that
	 * they are numbers.
	 */
	private String xPos;
	private String yPos;
	private String width;
	private String height;
	private String orginalWidth;
	private String orginalHeight;
	/**
	 * Stays 0 when never set.
	 */
	private int rotation;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getxPos() {
		return xPos;
	}

	public void setxPos(String xPos) {
		this.xPos = xPos;
	}

	public String getyPos() {
		return yPos;
	}

	public void setyPos(String yPos) {
		this.yPos = yPos;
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

	public String getOrginalWidth() {
		return orginalWidth;
	}

	public void setOrginalWidth(String orginalWidth) {
		this.orginalWidth = orginalWidth;
	}

	public String getOrginalHeight() {
		return orginalHeight;
	}

	public void setOrginalHeight(String orginalHeight) {
		this.orginalHeight = orginalHeight;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
