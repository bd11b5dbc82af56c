/*
 * Carries one cover option as seven strings and moves it between components as a Parcel or through
 * Java serialization. writeToParcel writes the strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. Nulls round-trip
 * unchanged, because writeString and readString both carry null.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * This class represents the CoverPojo entity of JsonProductInfoResponce class.
 */
public class JsonProductInfo_CoverPojo implements Parcelable,Serializable {
	
	
	private String coverCode;
	/**
	 * Price kept as text, with no parsing or validation here.
	 */
	private String coverPriceString;
	private String coverType;
	/**
	 * Held as free text rather than a boolean, so the sender's exact value is preserved.
	 */
	private String isCustomizable;
	private String coverName;
	private String groupCode;
	private String coverPaper;
	
	/**
	 * Reads must follow the write order: code, price, type, isCustomizable, name, groupCode, then
	 * coverPaper. Dropping one read would shift every later value, for example putting
	 * coverPaper's text into groupCode and leaving coverPaper null.
	 */
	public JsonProductInfo_CoverPojo(Parcel in){
		
		this.setCoverCode(in.readString());
		this.setCoverPriceString(in.readString());
		this.setCoverType(in.readString());
		this.setIsCustomizable(in.readString());
		this.setCoverName(in.readString());
		this.setGroupCode(in.readString());
		this.setCoverPaper(in.readString());
		
		
	}
	
	/**
	 * All seven fields stay null until set.
	 */
	public JsonProductInfo_CoverPojo(){
		
	}
	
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
	public String getCoverPaper() {
		return coverPaper;
	}
	public void setCoverPaper(String coverPaper) {
		this.coverPaper = coverPaper;
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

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
	
	
	/**
	 * After implementing the Parcelable interface, we need to create the Parcelable.Creator<JsonProductInfo_CoverPojo> CREATOR constant for our class. 
	 */
	public static Parcelable.Creator<JsonProductInfo_CoverPojo> CREATOR=new Parcelable.Creator<JsonProductInfo_CoverPojo>() {
		
		@Override
		public JsonProductInfo_CoverPojo[] newArray(int size) {
			
			return new JsonProductInfo_CoverPojo[size];
		}
		
		@Override
		public JsonProductInfo_CoverPojo createFromParcel(Parcel source) {
			
			return new JsonProductInfo_CoverPojo(source);
		}
	};


}
