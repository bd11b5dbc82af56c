/*
 * Mutable holder for a carousel entry's position, thumbnail string and created flag, with plain
 * getters and setters and no checks.
 */
package com.android.beans;

public class CarouselBean {

	private int position;
	private String thumnail;
	private boolean isCreated;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getThumnail() {
		return thumnail;
	}

	public void setThumnail(String thumnail) {
		this.thumnail = thumnail;
	}

	public boolean isCreated() {
		return isCreated;
	}

	public void setCreated(boolean isCreated) {
		this.isCreated = isCreated;
	}

}
