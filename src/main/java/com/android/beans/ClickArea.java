/*
 * Value holder for one element's rectangle. It does no scaling or hit testing itself; callers
 * store and read the factors.
 */
package com.android.beans;

import java.io.Serializable;

/**
 * The on-screen rectangle of an image, text or background element in pixels, and the factors
 * that scaled it from the template's units. A scale factor of 0 means "not set".
 */
public class ClickArea implements Serializable {

	/**
	 * Fixed, so serialized areas still match this class after unrelated edits.
	 */
	private static final long serialVersionUID = 1L;

	private float x;
	private float y;
	private float width;
	private float height;
	private float scalefactorX;
	private float scalefactorY;

	/**
	 * Leaves every field at 0, including both scale factors, which therefore read as not set.
	 */
	public ClickArea() {
	}

	/**
	 * Stores the six values as given, with no check that the width or height is positive.
	 */
	public ClickArea(float x, float y, float width, float height, float scalefactorX, float scalefactorY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scalefactorX = scalefactorX;
		this.scalefactorY = scalefactorY;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getScalefactorX() {
		return scalefactorX;
	}

	public void setScalefactorX(float scalefactorX) {
		this.scalefactorX = scalefactorX;
	}

	public float getScalefactorY() {
		return scalefactorY;
	}

	public void setScalefactorY(float scalefactorY) {
		this.scalefactorY = scalefactorY;
	}
}
