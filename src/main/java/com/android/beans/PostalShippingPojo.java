/*
 * Carries one country's shipping and postal-code settings, all held as strings, and can be passed
 * between Android components as a Parcelable or written by Java serialization. writeToParcel and
 * the Parcel constructor handle the same eleven fields in the same order, and CREATOR rebuilds
 * objects through that constructor, so the three must change together. Every field starts as an
 * empty string except sortLetters, which starts as null.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PostalShippingPojo implements Parcelable, Serializable{
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	/** The Zone. */
	private String Zone = "";
	
	/** The Country Name. */
	private String countryName = "";
	
	/** The postal code length. */
	private String PostalLength = "";
	
	/** Whether the postal code is alphanumeric. */
	private String isAlphaNumeric = "";
	
	/** The show Priority Stamp or not. */
	private String showPriorityStamp = "";
	
	/** The show Country in shipping address or not. */
	private String showCountry = "";
	
	/** The Shipping price. */
	private String shippingPrice = "";

	/** The Country Code. */
	private String CountryCode = "";
	
	/** The sort letters. */
	private String sortLetters ;
	
	/** The country name in EN */
	private String countryNameEN = "";
	
	/** The minimum postal Length*/
	private String MinPostalLength = "";
	
	public String getMinPostalLength() {
		return MinPostalLength;
	}
	public void setMinPostalLength(String minPostalLength) {
		MinPostalLength = minPostalLength;
	}
	public String getZone() {
		return Zone;
	}
	public void setZone(String zone) {
		Zone = zone;
	}
	public String getCountryNameEN() {
		return countryNameEN;
	}
	public void setCountryNameEN(String countryNameEN) {
		this.countryNameEN = countryNameEN;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getPostalLength() {
		return PostalLength;
	}
	public void setPostalLength(String postalLength) {
		PostalLength = postalLength;
	}
	public String getIsAlphaNumeric() {
		return isAlphaNumeric;
	}
	public void setIsAlphaNumeric(String isAlphaNumeric) {
		this.isAlphaNumeric = isAlphaNumeric;
	}
	public String getShowPriorityStamp() {
		return showPriorityStamp;
	}
	public void setShowPriorityStamp(String showPriorityStamp) {
		this.showPriorityStamp = showPriorityStamp;
	}
	public String getShowCountry() {
		return showCountry;
	}
	public void setShowCountry(String showCountry) {
		this.showCountry = showCountry;
	}
	public String getShippingPrice() {
		return shippingPrice;
	}
	public void setShippingPrice(String shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	/**
	 * PinyinComparator reads this value as its sort key when it sorts by letters.
	 */
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	
	public PostalShippingPojo() {
	}
	
	/**
	 * Takes nine of the eleven fields. countryNameEN and MinPostalLength are not parameters, so
	 * they keep their empty-string defaults unless their setters are called.
	 */
	public PostalShippingPojo(String zone, String countryName,
			String postalLength, String isAlphaNumeric,
			String showPriorityStamp, String showCountry, String shippingPrice,
			String countryCode, String sortLetters) {
		super();
		Zone = zone;
		this.countryName = countryName;
		PostalLength = postalLength;
		this.isAlphaNumeric = isAlphaNumeric;
		this.showPriorityStamp = showPriorityStamp;
		this.showCountry = showCountry;
		this.shippingPrice = shippingPrice;
		CountryCode = countryCode;
		this.sortLetters = sortLetters;
		this.countryNameEN = countryNameEN;
		this.MinPostalLength = MinPostalLength;
	}
	
	
	/**
	 * Returns 0 because no field holds special contents such as a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the parcel layout. Reading in any other order shifts values
	 * into the wrong fields. writeString accepts null, so a null sortLetters comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Zone);
		dest.writeString(countryName);
		dest.writeString(PostalLength);
		dest.writeString(isAlphaNumeric);
		dest.writeString(showPriorityStamp);
		dest.writeString(showCountry);
		dest.writeString(shippingPrice);
		dest.writeString(CountryCode);
		dest.writeString(sortLetters);
		dest.writeString(countryNameEN);
		dest.writeString(MinPostalLength);
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them.
	 */
	public PostalShippingPojo(Parcel in) {
		Zone = in.readString();
		countryName = in.readString();
		PostalLength = in.readString();
		isAlphaNumeric = in.readString();
		showPriorityStamp = in.readString();
		showCountry = in.readString();
		shippingPrice = in.readString();
		CountryCode = in.readString();
		sortLetters = in.readString();
		countryNameEN = in.readString();
		MinPostalLength = in.readString();
	}
	
	/**
	 * Android looks up this static field named CREATOR to rebuild objects from a Parcel. newArray
	 * returns an array of the requested size with every element null.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PostalShippingPojo createFromParcel(Parcel in) {
			return new PostalShippingPojo(in);
		}

		public PostalShippingPojo[] newArray(int size) {
			return new PostalShippingPojo[size];
		}
	};

	
}
