/*
 * Holds the state of one date-section header: the date taken, whether the header is checked, and
 * how many images under it are selected and unselected. Nothing here keeps the counts or the
 * checked flag consistent with each other; callers must update them together.
 */
package com.android.beans;

public class HeaderDetailBean {
	private String dateTaken;
	private boolean isChecked;
	/**
	 * The explicit 0 equals the int default, so a new header starts with no selected images.
	 */
	private int countOfSelectedImages = 0;
	private int countOfUnselectedImages;

	public String getDateTaken() {
		return dateTaken;
	}
	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getCountOfSelectedImages() {
		return countOfSelectedImages;
	}
	public void setCountOfSelectedImages(int countOfSelectedImages) {
		this.countOfSelectedImages = countOfSelectedImages;
	}
	public int getCountOfUnselectedImages() {
		return countOfUnselectedImages;
	}
	public void setCountOfUnselectedImages(int countOfUnselectedImages) {
		this.countOfUnselectedImages = countOfUnselectedImages;
	}
}
