/*
 * Carries one currency entry as four strings and moves it between components as a Parcel or
 * through Java serialization. writeToParcel writes isoNumber, code, exchangeRate and decimalPlaces
 * in that order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. A null field comes back as null.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * This class represents the CurrencyExchangePojo entity of JsonProductInfoResponce class.
 */
public class JsonProductInfo_CurrencyExchangePojo implements Parcelable,Serializable {
	private String isoNumber;
	private String code;
	/**
	 * The rate is kept as text and is not checked here, so any arithmetic must parse it first, and
	 * null or non-numeric values pass through.
	 */
	private String exchangeRate;
	/**
	 * Also a string, so it needs converting before it can be used as a count of digits.
	 */
	private String decimalPlaces;

	/**
	 * Reads in write order; swapping two reads would swap their values, for example putting the
	 * rate text into decimalPlaces.
	 */
	public JsonProductInfo_CurrencyExchangePojo(Parcel in) {
		this.setIsoNumber(in.readString());
		this.setCode(in.readString());
		this.setExchangeRate(in.readString());
		this.setDecimalPlaces(in.readString());
		}
	
	/**
	 * All four fields stay null until set.
	 */
	public JsonProductInfo_CurrencyExchangePojo() {
		
	}

	public String getIsoNumber() {
		return isoNumber;
	}

	public void setIsoNumber(String isoNumber) {
		this.isoNumber = isoNumber;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getDecimalPlaces() {
		return decimalPlaces;
	}

	public void setDecimalPlaces(String decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}


	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getIsoNumber());
		dest.writeString(this.getCode());
		dest.writeString(this.getExchangeRate());
		dest.writeString(this.getDecimalPlaces());

		
	}
	
	/**
	 * After implementing the Parcelable interface, we need to create the Parcelable.Creator<JsonProductInfo_CurrencyExchangePojo> CREATOR constant for our class. 
	 */
	public static Parcelable.Creator<JsonProductInfo_CurrencyExchangePojo> CREATOR=new Parcelable.Creator<JsonProductInfo_CurrencyExchangePojo>() {
		
		@Override
		public JsonProductInfo_CurrencyExchangePojo[] newArray(int size) {
			
			return new JsonProductInfo_CurrencyExchangePojo[size];
		}
		
		@Override
		public JsonProductInfo_CurrencyExchangePojo createFromParcel(Parcel source) {
			
			return new JsonProductInfo_CurrencyExchangePojo(source);
		}
	};

}
