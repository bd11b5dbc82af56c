/*
 * Links one zone to a country through three strings (an id, a code and the country) and carries
 * the pair between Android components as a Parcel or by Java serialization.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_ZoneCountriesPojo implements Parcelable,Serializable
{
	private String id_zoneCountries;
	private String code_zoneCountries;
	private String country;

	public String getId_zoneCountries() {
		return id_zoneCountries;
	}

	public void setId_zoneCountries(String id_zoneCountries) {
		this.id_zoneCountries = id_zoneCountries;
	}

	public String getCode_zoneCountries() {
		return code_zoneCountries;
	}

	public void setCode_zoneCountries(String code_zoneCountries) {
		this.code_zoneCountries = code_zoneCountries;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * Android finds this public static CREATOR by name when unparcelling this type.
	 */
	public static Parcelable.Creator<JsonProductInfo_ZoneCountriesPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_ZoneCountriesPojo>() {
        public JsonProductInfo_ZoneCountriesPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_ZoneCountriesPojo(in);
        }

        public JsonProductInfo_ZoneCountriesPojo[] newArray(int size) {
            return new JsonProductInfo_ZoneCountriesPojo[size];
        }
    };
    
    public JsonProductInfo_ZoneCountriesPojo(){}
    
    /**
     * Reads code, then country, then id. This differs from the field declaration order but matches
     * writeToParcel; following the declaration order in only one of the two methods would put each
     * value into the wrong field.
     */
    public JsonProductInfo_ZoneCountriesPojo(Parcel src)
	{
    	this.setCode_zoneCountries(src.readString());
    	this.setCountry(src.readString());
    	this.setId_zoneCountries(src.readString());
	}

	/**
	 * The flags argument is not used; a null field passes through writeString and comes back null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.getCode_zoneCountries());
		dest.writeString(this.getCountry());
		dest.writeString(this.getId_zoneCountries());
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
