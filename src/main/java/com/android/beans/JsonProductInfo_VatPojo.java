/*
 * Holds VAT data for one country (the country, a VAT value and a shipping VAT value, all strings)
 * and passes it between Android components as a Parcel or by Java serialization. The Parcel
 * constructor and writeToParcel use the same order: country, vat, vatShipping.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_VatPojo implements Parcelable,Serializable
{
	private String country;
	private String vat;
	private String vatShipping;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getVat() {
		return vat;
	}

	public void setVat(String vat) {
		this.vat = vat;
	}

	public String getVatShipping() {
		return vatShipping;
	}

	public void setVatShipping(String vatShipping) {
		this.vatShipping = vatShipping;
	}
	
	/**
	 * Android reads this public static CREATOR when unparcelling; createFromParcel calls the
	 * Parcel constructor.
	 */
	public static Parcelable.Creator<JsonProductInfo_VatPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_VatPojo>() {
        public JsonProductInfo_VatPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_VatPojo(in);
        }

        public JsonProductInfo_VatPojo[] newArray(int size) {
            return new JsonProductInfo_VatPojo[size];
        }
    };
    
    public JsonProductInfo_VatPojo(){}
    
    public JsonProductInfo_VatPojo(Parcel src)
	{
    	this.setCountry(src.readString());
    	this.setVat(src.readString());
    	this.setVatShipping(src.readString());
	}

	/**
	 * Values go out as text, so no rate is parsed or validated before sending.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.getCountry());
		dest.writeString(this.getVat());
		dest.writeString(this.getVatShipping());
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
