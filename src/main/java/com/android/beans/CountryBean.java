/*
 * Plain holder for one country. countryCode can be set but is not read back through this class.
 */
package com.android.beans;

/**
 * A country with its code and international dialling code (ISD).
 */
public class CountryBean {

	private String countryCode;
	private String countryName;
	/**
	 * Kept as text, so leading signs or zeros stay as given.
	 */
	private String ISD;

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getISD() {
		return ISD;
	}

	public void setISD(String ISD) {
		this.ISD = ISD;
	}
}
