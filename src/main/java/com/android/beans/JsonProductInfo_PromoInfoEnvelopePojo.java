/*
 * Holds one envelope option from promotion data with the same eight string fields as the plain
 * envelope holder: code, price text, additional price, type, customizable flag, name, quantity and
 * default flag. It moves between Android components as a Parcel or by Java serialization. The
 * constructor that takes a Parcel reads the strings in the order writeToParcel writes them, so
 * both must change together.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_PromoInfoEnvelopePojo implements Parcelable,Serializable
{
	private String envelopesCode;
	private String envelopePriceString;
	private String additionalPrice;
	private String envelopesType;
	private String isCustomizable;
	private String envelopeName;
	private String quantity;
	/**
	 * Public, so code may assign it directly instead of through setIsDefault; the getter and
	 * writeToParcel return and write this same field.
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
	 * Declared final, so the creator Android uses to unparcel this type cannot be reassigned at
	 * runtime; newArray allocates an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<JsonProductInfo_PromoInfoEnvelopePojo> CREATOR = new Parcelable.Creator<JsonProductInfo_PromoInfoEnvelopePojo>() {
        public JsonProductInfo_PromoInfoEnvelopePojo createFromParcel(Parcel in) {
            return new JsonProductInfo_PromoInfoEnvelopePojo(in);
        }

        public JsonProductInfo_PromoInfoEnvelopePojo[] newArray(int size) {
            return new JsonProductInfo_PromoInfoEnvelopePojo[size];
        }
    };
    
    public JsonProductInfo_PromoInfoEnvelopePojo(){}
    
    /**
     * Eight readString calls, one per field. The sequence is the parcel format, so a read out of
     * step with writeToParcel assigns values to the wrong fields without error.
     */
    public JsonProductInfo_PromoInfoEnvelopePojo(Parcel src)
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
		// Zero: no file descriptors are stored.
		return 0;
	}
}
