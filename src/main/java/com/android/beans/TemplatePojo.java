/*
 * Represents a template as its height and width plus grouped setting, element and layout objects
 * and optional calendar data. The calendar language and holiday codes both default to "EN". The
 * no-argument constructor creates the setting, element and layout parts, while both calendar
 * objects stay null until set. A parcel round trip passes the height string first and the width
 * string second through writeToParcel and the Parcel constructor; no other field travels.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TemplatePojo implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	private SettingPojo settingPojo;
	private ElementPojo elementPojo;
	private LayoutPojo layoutPojo;
	private String templateHeihgt;
	private String templateWidth;
	private CalendarPojo calendarPojo;
	private CalendarMonthWiseGridPojo calendarMonthWiseGridPojo;
	/**
	 * Field initializers run for every constructor, so these two "EN" codes and the false
	 * multi-calendar flag also hold in an instance rebuilt from a parcel.
	 */
	private String calendarLangCode="EN";
	private String selectedCalendarHoliday = "EN";
	private boolean isCalendarMulti = false;

	public TemplatePojo() {

		settingPojo = new SettingPojo();
		elementPojo = new ElementPojo();
		layoutPojo = new LayoutPojo();
	}

	public boolean isCalendarMulti() {
		return isCalendarMulti;
	}

	public void setCalendarMulti(boolean isCalendarMulti) {
		this.isCalendarMulti = isCalendarMulti;
	}

	public CalendarMonthWiseGridPojo getCalendarMonthWiseGridPojo() {
		return calendarMonthWiseGridPojo;
	}

	public String getSelectedCalendarHoliday() {
		return selectedCalendarHoliday;
	}

	public void setSelectedCalendarHoliday(String selectedCalendarHoliday) {
		this.selectedCalendarHoliday = selectedCalendarHoliday;
	}

	public String getCalendarLangCode() {
		return calendarLangCode;
	}

	public void setCalendarLangCode(String calendarLangCode) {
		this.calendarLangCode = calendarLangCode;
	}

	public void setCalendarMonthWiseGridPojo(
			CalendarMonthWiseGridPojo calendarMonthWiseGridPojo) {
		this.calendarMonthWiseGridPojo = calendarMonthWiseGridPojo;
	}

	public CalendarPojo getCalendarPojo() {
		return calendarPojo;
	}

	public void setCalendarPojo(CalendarPojo calendarPojo) {
		this.calendarPojo = calendarPojo;
	}

	public String getTemplateHeihgt() {
		return templateHeihgt;
	}

	public void setTemplateHeihgt(String templateHeihgt) {
		this.templateHeihgt = templateHeihgt;
	}

	public String getTemplateWidth() {
		return templateWidth;
	}

	public void setTemplateWidth(String templateWidth) {
		this.templateWidth = templateWidth;
	}

	public SettingPojo getSettingPojo() {
		return settingPojo;
	}

	public void setSettingPojo(SettingPojo settingPojo) {
		this.settingPojo = settingPojo;
	}

	public ElementPojo getElementPojo() {
		return elementPojo;
	}

	public void setElementPojo(ElementPojo elementPojo) {
		this.elementPojo = elementPojo;
	}

	public LayoutPojo getLayoutPojo() {
		return layoutPojo;
	}

	public void setLayoutPojo(LayoutPojo layoutPojo) {
		this.layoutPojo = layoutPojo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Only the template size is written to the parcel.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTemplateHeihgt());
		dest.writeString(getTemplateWidth());

	}

	/**
	 * createFromParcel hands the parcel to the Parcel constructor, which expects the height first
	 * and the width second.
	 */
	public static Parcelable.Creator<TemplatePojo> CREATOR = new Creator<TemplatePojo>() {

		@Override
		public TemplatePojo[] newArray(int size) {
			return new TemplatePojo[size];
		}

		@Override
		public TemplatePojo createFromParcel(Parcel source) {

			return new TemplatePojo(source);
		}
	};

	/**
	 * Does not call the no-argument constructor, so settingPojo, elementPojo and layoutPojo stay
	 * null here. A template rebuilt from a parcel keeps its size, the "EN" defaults and
	 * isCalendarMulti as false, but its getters for those three parts return null until they are
	 * set.
	 */
	public TemplatePojo(Parcel in) {
		setTemplateHeihgt(in.readString());
		setTemplateWidth(in.readString());

	}

}
