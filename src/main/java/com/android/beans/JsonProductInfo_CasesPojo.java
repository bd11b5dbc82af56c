/*
 * Carries one case option as six strings and moves it between components as a Parcel or through
 * Java serialization. writeToParcel writes the six strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. A null field survives
 * the trip, because writeString and readString both carry null.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * This class represents the CasesPojo entity of JsonProductInfoResponce class.
 */
public class JsonProductInfo_CasesPojo implements Parcelable,Serializable {
	
	private String caseCode;
	/**
	 * Price kept as text, with no parsing or check here.
	 */
	private String casePriceString;
	private String caseType;
	/**
	 * A string, not a boolean, so any text the sender set is kept as is.
	 */
	private String isCustomizable;
	private String caseName;
	private String coverCode;
	
	/**
	 * Reads caseCode, casePriceString, caseType, isCustomizable, caseName and coverCode in write
	 * order. Swapping two reads swaps their values, so the price text would land in caseCode if
	 * the first two were reversed.
	 */
	public JsonProductInfo_CasesPojo(Parcel in){
		
		this.setCaseCode(in.readString());
		this.setCasePriceString(in.readString());
		this.setCaseType(in.readString());
		this.setIsCustomizable(in.readString());
		this.setCaseName(in.readString());
		this.setCoverCode(in.readString());
		
	}
	
	/**
	 * Leaves all six fields null until their setters are called.
	 */
	public JsonProductInfo_CasesPojo(){
		
	}
	
	public String getCaseCode() {
		return caseCode;
	}
	public void setCaseCode(String caseCode) {
		this.caseCode = caseCode;
	}
	public String getCasePriceString() {
		return casePriceString;
	}
	public void setCasePriceString(String casePriceString) {
		this.casePriceString = casePriceString;
	}
	public String getCaseType() {
		return caseType;
	}
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
	public String getIsCustomizable() {
		return isCustomizable;
	}
	public void setIsCustomizable(String isCustomizable) {
		this.isCustomizable = isCustomizable;
	}
	public String getCaseName() {
		return caseName;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public String getCoverCode() {
		return coverCode;
	}
	public void setCoverCode(String coverCode) {
		this.coverCode = coverCode;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getCaseCode());
		dest.writeString(this.getCasePriceString());
		dest.writeString(this.getCaseType());
		dest.writeString(this.getIsCustomizable());
		dest.writeString(this.getCaseName());
		dest.writeString(this.getCoverCode());
		
	}
	
	
	/**
	 * After implementing the Parcelable interface, we need to create the Parcelable.Creator<JsonProductInfo_CasesPojo> CREATOR constant for our class. 
	 */
	public static Parcelable.Creator<JsonProductInfo_CasesPojo> CREATOR=new Parcelable.Creator<JsonProductInfo_CasesPojo>() {
		
		@Override
		public JsonProductInfo_CasesPojo[] newArray(int size) {
			
			return new JsonProductInfo_CasesPojo[size];
		}
		
		@Override
		public JsonProductInfo_CasesPojo createFromParcel(Parcel source) {
			
			return new JsonProductInfo_CasesPojo(source);
		}
	};
	
}
