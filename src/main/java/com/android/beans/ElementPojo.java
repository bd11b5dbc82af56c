/*
 * Wraps a list of pages and can be passed as Parcelable or Serializable. Both constructors start
 * with a new empty list.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElementPojo implements Parcelable,Serializable {

	private static final long serialVersionUID = 1L;
	List<PagePojo> pagePojo;

	/**
	 * Called by CREATOR; it builds the same empty page list as the no-argument constructor.
	 */
	public ElementPojo(Parcel in) {
		pagePojo = new ArrayList<PagePojo>();
	}

	public ElementPojo() {
		pagePojo = new ArrayList<PagePojo>();
	}

	public List<PagePojo> getPagePojo() {
		return pagePojo;
	}

	/**
	 * Replaces the list outright, so passing null makes getPagePojo return null.
	 */
	public void setPagePojo(List<PagePojo> pagePojo) {
		this.pagePojo = pagePojo;
	}
	
	 public static Parcelable.Creator<ElementPojo> CREATOR
     = new Parcelable.Creator<ElementPojo>() {
         public ElementPojo createFromParcel(Parcel in) {
             return new ElementPojo(in);
         }

         public ElementPojo[] newArray(int size) {
             return new ElementPojo[size];
         }
     };


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {

	}

}
