/*
 * Holds one holiday entry as five strings: date, font, font size, title and description. toString
 * joins them with colons, and the setters store values unchanged.
 */
package com.android.beans;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so changing the
 * fields makes older serialized copies unreadable.
 */
public class HolidayPojo implements Serializable {
	private String HolidayDate;
	private String Font;
	private String FontSize;
	private String Title;
	private String Description;
	
	@Override
	public String toString() {
		// Unset fields print as "null", e.g. a title "T" with no other fields gives
		// "null:null:null:T:null". A colon inside any field makes the result ambiguous if it is
		// split.
		return HolidayDate + ":" + Font + ":" + FontSize + ":" + Title + ":" + Description;
	}
	
	public String getHolidayDate() {
		return HolidayDate;
	}
	public void setHolidayDate(String holidayDate) {
		HolidayDate = holidayDate;
	}
	public String getFont() {
		return Font;
	}
	public void setFont(String font) {
		Font = font;
	}
	public String getFontSize() {
		return FontSize;
	}
	public void setFontSize(String fontSize) {
		FontSize = fontSize;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
}
