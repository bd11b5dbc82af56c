/*
 * Stores a postal address split into title, first and last name, two address lines, pin code and
 * city, plus a preformatted address string, a contact id, an integer id, selected and edited
 * flags, and a nested PostalShippingPojo. Instances are built empty, from all fields at once, or
 * from a Parcel, and leave through writeToParcel or Java serialization. The Parcel layout is eight
 * strings, a two-element boolean array, the id, the contact id and finally the nested object in
 * Java-serialized form; the reading constructor must mirror it step by step.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressPojo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String ADDRESS_1 = "";
    private String ADDRESS_2 = "";
    private String CITY = "";
    private String FIRST_NAME = "";
    private String LAST_NAME = "";
    private String PIN_CODE = "";
    private String TITLE_NAME = "";
    private String FormatedAddress = "";
    private String CONTACT_ID = "";
    private int id = 0;
    private boolean isSelected = false;
    private boolean isEditted = false;
    /**
     * Each instance starts with its own fresh PostalShippingPojo, so getPostalShippingPojo is
     * non-null unless a constructor or setter puts null in.
     */
    private PostalShippingPojo postalShippingPojo = new PostalShippingPojo();


    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read shifts every
     * later value into the wrong field.
     */
    public AddressPojo(Parcel in) {
        this.TITLE_NAME = in.readString();
        this.FIRST_NAME = in.readString();
        this.LAST_NAME = in.readString();
        this.ADDRESS_1 = in.readString();
        this.ADDRESS_2 = in.readString();
        this.PIN_CODE = in.readString();
        this.CITY = in.readString();
        this.FormatedAddress = in.readString();

        // The array length must match the two flags written by writeToParcel: index 0 is
        // isSelected, index 1 is isEditted.
        boolean[] data = new boolean[2];
        in.readBooleanArray(data);
        this.isSelected = data[0];
        this.isEditted = data[1];

        this.id = in.readInt();
        this.CONTACT_ID = in.readString();
        // A null nested object written by writeToParcel comes back as null here, replacing the
        // default instance.
        this.postalShippingPojo = (PostalShippingPojo) in.readSerializable();
    }

    /**
     * Leaves every field at its declared default: empty strings, id 0, both flags false and a new
     * PostalShippingPojo.
     */
    public AddressPojo() {

    }

    /**
     * Copies each argument as given with no null checks, so null arguments override the
     * empty-string and new-object defaults.
     */
    public AddressPojo(String ADDRESS_1, String ADDRESS_2, String CITY, String FIRST_NAME,
                       String LAST_NAME, String PIN_CODE, String TITLE_NAME, String formatedAddress, String CONTACT_ID, int id, boolean isSelected, boolean isEditted, PostalShippingPojo postalShippingPojo) {
        super();
        this.ADDRESS_1 = ADDRESS_1;
        this.ADDRESS_2 = ADDRESS_2;
        this.CITY = CITY;
        this.FIRST_NAME = FIRST_NAME;
        this.LAST_NAME = LAST_NAME;
        this.PIN_CODE = PIN_CODE;
        this.TITLE_NAME = TITLE_NAME;
        this.FormatedAddress = formatedAddress;
        this.CONTACT_ID = CONTACT_ID;
        this.id = id;
        this.isSelected = isSelected;
        this.isEditted = isEditted;
        this.postalShippingPojo = postalShippingPojo;
    }


    public String getADDRESS_1() {
        return this.ADDRESS_1;
    }

    public void setADDRESS_1(String aDDRESS_1) {
        this.ADDRESS_1 = aDDRESS_1;
    }

    public String getADDRESS_2() {
        return this.ADDRESS_2;
    }

    public void setADDRESS_2(String aDDRESS_2) {
        this.ADDRESS_2 = aDDRESS_2;
    }

    public String getCITY() {
        return this.CITY;
    }

    public void setCITY(String cITY) {
        this.CITY = cITY;
    }

    public String getFIRST_NAME() {
        return this.FIRST_NAME;
    }

    public void setFIRST_NAME(String fIRST_NAME) {
        this.FIRST_NAME = fIRST_NAME;
    }

    public String getLAST_NAME() {
        return this.LAST_NAME;
    }

    public void setLAST_NAME(String lAST_NAME) {
        this.LAST_NAME = lAST_NAME;
    }

    public String getPIN_CODE() {
        return this.PIN_CODE;
    }

    public void setPIN_CODE(String pIN_CODE) {
        this.PIN_CODE = pIN_CODE;
    }

    public String getTITLE_NAME() {
        return this.TITLE_NAME;
    }

    public void setTITLE_NAME(String tITLE_NAME) {
        this.TITLE_NAME = tITLE_NAME;
    }

    public String getFormatedAddress() {
        return FormatedAddress;
    }

    public void setFormatedAddress(String formatedAddress) {
        FormatedAddress = formatedAddress;
    }

    public PostalShippingPojo getPostalShippingPojo() {
        return postalShippingPojo;
    }

    public void setPostalShippingPojo(PostalShippingPojo postalShippingPojo) {
        this.postalShippingPojo = postalShippingPojo;
    }

    public String getCONTACT_ID() {
        return this.CONTACT_ID;
    }

    public void setCONTACT_ID(String cONTACT_ID) {
        this.CONTACT_ID = cONTACT_ID;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int iD) {
        this.id = iD;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEditted() {
        return this.isEditted;
    }

    public void setEditted(boolean isEditted) {
        this.isEditted = isEditted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TITLE_NAME);
        dest.writeString(this.FIRST_NAME);
        dest.writeString(this.LAST_NAME);
        dest.writeString(this.ADDRESS_1);
        dest.writeString(this.ADDRESS_2);
        dest.writeString(this.PIN_CODE);
        dest.writeString(this.CITY);
        dest.writeString(this.FormatedAddress);

        // Packs both flags into one array in the order isSelected, isEditted, matching the
        // reader's indexes.
        dest.writeBooleanArray(new boolean[]{this.isSelected, this.isEditted});

        dest.writeInt(this.id);
        dest.writeString(this.CONTACT_ID);
        // Written last through Java serialization, which needs the whole PostalShippingPojo object
        // graph to be serializable.
        dest.writeSerializable(this.postalShippingPojo);
    }

    /**
     * Looked up by name by Parcel to rebuild AddressPojo objects through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AddressPojo createFromParcel(Parcel in) {
            return new AddressPojo(in);
        }

        public AddressPojo[] newArray(int size) {
            return new AddressPojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
