/*
 * Holds one paper option from promotion data (code, price, additional price, quantity, type and
 * name) as six strings. That is one fewer than the plain paper holder, since there is no default
 * flag. It moves between Android components as a Parcel or by Java serialization. The Parcel
 * constructor and writeToParcel process the six fields in one shared order and must be kept in
 * step.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_PromoInfoPaperPojo implements Parcelable,Serializable
{
	private String paperCode;
	private String paperPrice;
	private String additionalPrice;
	private String quantity;
	private String paperType;
	private String paperName;
	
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
	/**
	 * Android looks up this public static CREATOR when unparcelling; createFromParcel delegates to
	 * the reading constructor.
	 */
	public static Parcelable.Creator<JsonProductInfo_PromoInfoPaperPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_PromoInfoPaperPojo>() {
        public JsonProductInfo_PromoInfoPaperPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_PromoInfoPaperPojo(in);
        }

        public JsonProductInfo_PromoInfoPaperPojo[] newArray(int size) {
            return new JsonProductInfo_PromoInfoPaperPojo[size];
        }
    };
    
    public JsonProductInfo_PromoInfoPaperPojo(){}
    
    /**
     * Reads paperCode first and paperName last, mirroring writeToParcel; nulls written there come
     * back as nulls here.
     */
    public JsonProductInfo_PromoInfoPaperPojo(Parcel src)
	{
    	this.setPaperCode(src.readString());
    	this.setPaperPrice(src.readString());
    	this.setAdditionalPrice(src.readString());
    	this.setQuantity(src.readString());
    	this.setPaperType(src.readString());
    	this.setPaperName(src.readString());
	}

	/**
	 * The flags argument is ignored; the same six strings are written every time.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.getPaperCode());
    	dest.writeString(this.getPaperPrice());
    	dest.writeString(this.getAdditionalPrice());
    	dest.writeString(this.getQuantity());
    	dest.writeString(this.getPaperType());
    	dest.writeString(this.getPaperName());
		

	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are stored.
		return 0;
	}
}
