/*
 * Holds the pricing for one product in one zone (product code, first price, additional price, zone
 * id and name, handling fee and additional handling fee) as strings, and ships it between Android
 * components as a Parcel or via Java serialization. The getters and setters only store and return
 * text; no value is parsed or checked. The Parcel constructor and writeToParcel share one field
 * order, productCode first and additionalHandlingFee last. That order differs from the order of
 * the accessors in the class.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_ProductzonePojo implements Parcelable,Serializable
{
	
	/**
	 * All seven fields start as null under the no-argument constructor and stay null until set;
	 * null values survive a Parcel round trip as null.
	 */
	private String productCode;
	private String firstPrice;
	private String additionalPrice;
	private String zoneId;
	private String zoneName;
	private String handlingFee;
	private String additionalHandlingFee;
	
	public String getHandlingFee() {
		return handlingFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}

	public String getAdditionalHandlingFee() {
		return additionalHandlingFee;
	}

	public void setAdditionalHandlingFee(String additionalHandlingFee) {
		this.additionalHandlingFee = additionalHandlingFee;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}

	public String getAdditionalPrice() {
		return additionalPrice;
	}

	public void setAdditionalPrice(String additionalPrice) {
		this.additionalPrice = additionalPrice;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public static Parcelable.Creator<JsonProductInfo_ProductzonePojo> CREATOR = new Parcelable.Creator<JsonProductInfo_ProductzonePojo>() {
        public JsonProductInfo_ProductzonePojo createFromParcel(Parcel in) {
            return new JsonProductInfo_ProductzonePojo(in);
        }

        public JsonProductInfo_ProductzonePojo[] newArray(int size) {
            return new JsonProductInfo_ProductzonePojo[size];
        }
    };
    
    public JsonProductInfo_ProductzonePojo(){}
    
    /**
     * Must read in the same order writeToParcel writes. Moving handlingFee ahead of zoneName in
     * only one of the two methods would swap those two values after a round trip.
     */
    public JsonProductInfo_ProductzonePojo(Parcel src)
	{
    	this.setProductCode(src.readString());
    	this.setFirstPrice(src.readString());
    	this.setAdditionalPrice(src.readString());
    	this.setZoneId(src.readString());
    	this.setZoneName(src.readString());
    	this.setHandlingFee(src.readString());
    	this.setAdditionalHandlingFee(src.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.getProductCode());
		dest.writeString(this.getFirstPrice());
		dest.writeString(this.getAdditionalPrice());
		dest.writeString(this.getZoneId());
		dest.writeString(this.getZoneName());
		dest.writeString(this.getHandlingFee());
		dest.writeString(this.getAdditionalHandlingFee());
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
