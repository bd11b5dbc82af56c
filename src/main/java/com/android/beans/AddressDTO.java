/*
 * Carries one address line with a selection flag, an integer id, a contact id and a country name
 * and code, and lets it travel between Android components through Parcel or Java serialization.
 * The Parcel constructor and writeToParcel form one pair: address and flag go first as a
 * two-element string array, then id, contact id, country name and country code, and both sides
 * must keep that exact order.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressDTO implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String CONTACT_ID = "";
    private int id = 0;
    private String address;
    private boolean isSelected = false;
    private String countryName = "";
    private String countryCode = "";


    public AddressDTO(Parcel in) {
        // Parcel.readStringArray needs an array of the same length as the one written, which
        // writeToParcel fixes at two.
        String[] data = new String[2];
        in.readStringArray(data);
        this.address = data[0];
        // The flag arrives as the text made by isSelected + "", so "true" gives true and any other
        // text gives false.
        this.isSelected = data[1].equals("true");
        this.id = in.readInt();
        this.CONTACT_ID = in.readString();
        this.countryName = in.readString();
        this.countryCode = in.readString();
    }

    public AddressDTO(String address, boolean isSelected, int ID, String CONTACT_ID, String countryName, String countryCode) {
        this.address = address;
        this.isSelected = isSelected;
        this.id = ID;
        this.CONTACT_ID = CONTACT_ID;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int iD) {
        id = iD;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String adress) {
        this.address = adress;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public String getCONTACT_ID() {
        return CONTACT_ID;
    }

    public void setCONTACT_ID(String cONTACT_ID) {
        CONTACT_ID = cONTACT_ID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{this.address, this.isSelected + ""});
        dest.writeInt(this.id);
        dest.writeString(this.CONTACT_ID);
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
    }


    /**
     * Parcel finds this field by name when rebuilding an AddressDTO; it is declared with the raw
     * Creator type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AddressDTO createFromParcel(Parcel in) {
            return new AddressDTO(in);
        }

        public AddressDTO[] newArray(int size) {
            return new AddressDTO[size];
        }
    };


    public int describeContents() {
        return 0;
    }
}
