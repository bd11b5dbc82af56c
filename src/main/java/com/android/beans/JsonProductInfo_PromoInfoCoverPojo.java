/*
 * Holds one cover option from promotion data (code, price text, type, customizable flag, name,
 * group code and cover paper) as seven strings, and passes it between Android components as a
 * Parcel or by Java serialization. writeToParcel writes the seven values in the same order the
 * Parcel constructor reads them, coverCode first and coverPaper last, so the two lists must change
 * together.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_PromoInfoCoverPojo implements Parcelable,Serializable
{
	private String coverCode;
	private String coverPriceString;
	private String coverType;
	private String isCustomizable;
	private String coverName;
	private String groupCode;
	private String coverPaper;
	
	
	public String getCoverCode() {
		return coverCode;
	}
	public void setCoverCode(String coverCode) {
		this.coverCode = coverCode;
	}
	public String getCoverPriceString() {
		return coverPriceString;
	}
	public void setCoverPriceString(String coverPriceString) {
		this.coverPriceString = coverPriceString;
	}
	public String getCoverType() {
		return coverType;
	}
	public void setCoverType(String coverType) {
		this.coverType = coverType;
	}
	public String getIsCustomizable() {
		return isCustomizable;
	}
	public void setIsCustomizable(String isCustomizable) {
		this.isCustomizable = isCustomizable;
	}
	public String getCoverName() {
		return coverName;
	}
	public void setCoverName(String coverName) {
		this.coverName = coverName;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	
	
	/**
	 * Read and written last in the parcel layout; any field placed after it must be handled at the
	 * same position in both the constructor and writeToParcel.
	 */
	public String getCoverPaper() {
		return coverPaper;
	}
	public void setCoverPaper(String coverPaper) {
		this.coverPaper = coverPaper;
	}
	/**
	 * Android reads this public static CREATOR field when rebuilding the object; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static Parcelable.Creator<JsonProductInfo_PromoInfoCoverPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_PromoInfoCoverPojo>() {
        public JsonProductInfo_PromoInfoCoverPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_PromoInfoCoverPojo(in);
        }

        public JsonProductInfo_PromoInfoCoverPojo[] newArray(int size) {
            return new JsonProductInfo_PromoInfoCoverPojo[size];
        }
    };
    
    public JsonProductInfo_PromoInfoCoverPojo(){}
    
    public JsonProductInfo_PromoInfoCoverPojo(Parcel src)
	{
    	this.setCoverCode(src.readString());
    	this.setCoverPriceString(src.readString());
    	this.setCoverType(src.readString());
    	this.setIsCustomizable(src.readString());
    	this.setCoverName(src.readString());
    	this.setGroupCode(src.readString());
    	this.setCoverPaper(src.readString());
	}

	/**
	 * The flags argument is not used; every value is written unconditionally, with nulls passed
	 * through writeString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		
		dest.writeString(this.getCoverCode());
    	dest.writeString(this.getCoverPriceString());
    	dest.writeString(this.getCoverType());
    	dest.writeString(this.getIsCustomizable());
    	dest.writeString(this.getCoverName());
    	dest.writeString(this.getGroupCode());
    	dest.writeString(this.getCoverPaper());
	}
	
	@Override
	public int describeContents() {
		// Zero: no file descriptors in the parcel.
		return 0;
	}
}
