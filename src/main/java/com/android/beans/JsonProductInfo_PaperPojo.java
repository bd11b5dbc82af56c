/*
 * Holds one paper option (code, price, additional price, quantity, type, name and a default flag)
 * as strings, and carries it between Android components as a Parcel or by Java serialization. The
 * reading constructor and writeToParcel walk the seven fields in one fixed order, paperCode first
 * and isDefault last, and must stay in step.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_PaperPojo implements Parcelable,Serializable
{
	private String paperCode;
	private String paperPrice;
	private String additionalPrice;
	private String quantity;
	private String paperType;
	private String paperName;
	private String isDefault;

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public String getPaperPrice() {
		return paperPrice;
	}

	public void setPaperPrice(String paperPrice) {
		this.paperPrice = paperPrice;
	}

	public String getAdditionalPrice() {
		return additionalPrice;
	}

	public void setAdditionalPrice(String additionalPrice) {
		this.additionalPrice = additionalPrice;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
	
	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	
	/**
	 * Android reads this public static CREATOR when unparcelling; createFromParcel delegates to
	 * the Parcel constructor, and newArray returns an array of nulls of the given size.
	 */
	public static Parcelable.Creator<JsonProductInfo_PaperPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_PaperPojo>() {
        public JsonProductInfo_PaperPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_PaperPojo(in);
        }

        public JsonProductInfo_PaperPojo[] newArray(int size) {
            return new JsonProductInfo_PaperPojo[size];
        }
    };
    
    public JsonProductInfo_PaperPojo(){}
    
    /**
     * The order must mirror writeToParcel; for example, swapping the quantity and paperType reads
     * would put the written type text into quantity without any error.
     */
    public JsonProductInfo_PaperPojo(Parcel src)
	{
    	this.setPaperCode(src.readString());
    	this.setPaperPrice(src.readString());
    	this.setAdditionalPrice(src.readString());
    	this.setQuantity(src.readString());
    	this.setPaperType(src.readString());
    	this.setPaperName(src.readString());
    	this.setIsDefault(src.readString());
	}

	/**
	 * The flags argument is not consulted; all seven values are written the same way every time.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.getPaperCode());
		dest.writeString(this.getPaperPrice());
		dest.writeString(this.getAdditionalPrice());
		dest.writeString(this.getQuantity());
		dest.writeString(this.getPaperType());
		dest.writeString(this.getPaperName());
		dest.writeString(this.getIsDefault());
	}

	@Override
	public int describeContents() {
		// Zero tells Android no file descriptors are stored.
		return 0;
	}

}
