/*
 * Plain holder for one holiday entry. Every field is a string stored as received, with no parsing
 * or checks.
 */
package com.android.beans;

/**
 * One calendar holiday of a country and language ("gridHolidays" entry of the holiday response).
 */
public class CalHolidayDetail {

	private String OEM;
	private String langCode;
	private String countryCode;
	/**
	 * Kept as the response text; no date format is enforced here.
	 */
	private String holidayDate;
	private String title;
	private String description;

	public String getOEM() {
		return OEM;
	}

	public void setOEM(String OEM) {
		this.OEM = OEM;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getHolidayDate() {
		return holidayDate;
	}

	public void setHolidayDate(String holidayDate) {
		this.holidayDate = holidayDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
