/*
 * Holds one envelope option (code, price text, additional price, type, customizable flag, name,
 * quantity and default flag) as strings, and moves it between Android components as a Parcel or
 * through Java serialization. The Parcel constructor reads eight strings in exactly the order
 * writeToParcel writes them. Adding, removing or reordering a field in one method without the
 * other shifts every later value into the wrong field. Flags such as isCustomizable and isDefault
 * stay text, so callers compare their contents themselves.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_EnvelopePojo implements Parcelable,Serializable
{
	private String envelopesCode;
	private String envelopePriceString;
	private String additionalPrice;
	private String envelopesType;
	private String isCustomizable;
	private String envelopeName;
	private String quantity;
	/**
	 * Unlike the other fields this one is public, so it can be assigned without the setter;
	 * getIsDefault and writeToParcel read the same field either way.
	 */
	public String isDefault;
	
	public String getEnvelopesCode() {
		return envelopesCode;
	}
	public void setEnvelopesCode(String envelopesCode) {
		this.envelopesCode = envelopesCode;
	}
	public String getEnvelopePriceString() {
		return envelopePriceString;
	}
	public void setEnvelopePriceString(String envelopePriceString) {
		this.envelopePriceString = envelopePriceString;
	}
	public String getAdditionalPrice() {
		return additionalPrice;
	}
	public void setAdditionalPrice(String additionalPrice) {
		this.additionalPrice = additionalPrice;
	}
	public String getEnvelopesType() {
		return envelopesType;
	}
	public void setEnvelopesType(String envelopesType) {
		this.envelopesType = envelopesType;
	}
	public String getIsCustomizable() {
		return isCustomizable;
	}
	public void setIsCustomizable(String isCustomizable) {
		this.isCustomizable = isCustomizable;
	}
	public String getEnvelopeName() {
		return envelopeName;
	}
	public void setEnvelopeName(String envelopeName) {
		this.envelopeName = envelopeName;
	}
	
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	
	/**
	 * Looked up by name when Android rebuilds this type from a Parcel; newArray only allocates a
	 * null-filled array of the requested size.
	 */
	public static Parcelable.Creator<JsonProductInfo_EnvelopePojo> CREATOR = new Parcelable.Creator<JsonProductInfo_EnvelopePojo>() {
        public JsonProductInfo_EnvelopePojo createFromParcel(Parcel in) {
            return new JsonProductInfo_EnvelopePojo(in);
        }

        public JsonProductInfo_EnvelopePojo[] newArray(int size) {
            return new JsonProductInfo_EnvelopePojo[size];
        }
    };
    
    public JsonProductInfo_EnvelopePojo(){}
    
    /**
     * Each readString consumes the next string in the parcel, so the call order here is the wire
     * format.
     */
    public JsonProductInfo_EnvelopePojo(Parcel src)
	{
    	this.setEnvelopesCode(src.readString());
    	this.setEnvelopePriceString(src.readString());
    	this.setAdditionalPrice(src.readString());
    	this.setEnvelopesType(src.readString());
    	this.setIsCustomizable(src.readString());
    	this.setEnvelopeName(src.readString());
    	this.setQuantity(src.readString());
    	this.setIsDefault(src.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.getEnvelopesCode());
		dest.writeString(this.getEnvelopePriceString());
		dest.writeString(this.getAdditionalPrice());
		dest.writeString(this.getEnvelopesType());
		dest.writeString(this.getIsCustomizable());
		dest.writeString(this.getEnvelopeName());
		dest.writeString(this.getQuantity());
		dest.writeString(this.getIsDefault());

	}

	@Override
	public int describeContents() {
		return 0;
	}

}
