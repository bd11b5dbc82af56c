/*
 * Holds one quantity option as three strings (quantity, price and price per page) and lets it move
 * between Android components as a Parcel, or through Java serialization. The Parcel constructor
 * and writeToParcel must handle the fields in the same order: quantity, price, pricePerPage.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JsonProductInfo_DefaultProductQuantitiesPojo implements Parcelable,Serializable
{

	private String quantity;
	private String price;
	private String pricePerPage;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPricePerPage() {
		return pricePerPage;
	}

	public void setPricePerPage(String pricePerPage) {
		this.pricePerPage = pricePerPage;
	}

	/**
	 * Android looks up this public static field named CREATOR when unparcelling; createFromParcel
	 * hands the parcel to the reading constructor.
	 */
	public static Parcelable.Creator<JsonProductInfo_DefaultProductQuantitiesPojo> CREATOR = new Parcelable.Creator<JsonProductInfo_DefaultProductQuantitiesPojo>() {
        public JsonProductInfo_DefaultProductQuantitiesPojo createFromParcel(Parcel in) {
            return new JsonProductInfo_DefaultProductQuantitiesPojo(in);
        }

        public JsonProductInfo_DefaultProductQuantitiesPojo[] newArray(int size) {
            return new JsonProductInfo_DefaultProductQuantitiesPojo[size];
        }
    };
    
    public JsonProductInfo_DefaultProductQuantitiesPojo(){}
    
    /**
     * Reads the strings back in the order writeToParcel wrote them; a null written by writeString
     * comes back as null.
     */
    public JsonProductInfo_DefaultProductQuantitiesPojo(Parcel src)
	{
    	this.setQuantity(src.readString());
    	this.setPrice(src.readString());
		this.setPricePerPage(src.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.getQuantity());
		dest.writeString(this.getPrice());
		dest.writeString(this.getPricePerPage());
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}
}
