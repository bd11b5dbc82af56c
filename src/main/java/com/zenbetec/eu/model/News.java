/*
 * Holds three strings of a news entry and makes them Parcelable, so entries can travel in an
 * Intent or Bundle. Gson fills the fields by their serialized names.
 */
package com.zenbetec.eu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news entry of the SPLASH_DATA answer (Gson-mapped). isDefault "Yes" entries run in the
 * splash ticker, "No" entries are listed per language on the news alert screen. text is HTML.
 */
public class News implements Parcelable {

    @SerializedName("isDefault")
    @Expose
    private String isDefault;
    @SerializedName("langCode")
    @Expose
    private String langCode;
    @SerializedName("text")
    @Expose
    private String text;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as createFromParcel.
        parcel.writeValue(isDefault);
        // writeValue rather than writeString, so a null field is written as null and read back as
        // null.
        parcel.writeValue(langCode);
        parcel.writeValue(text);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {

        public News createFromParcel(Parcel in) {
            News instance = new News();
            // The three reads must follow the write order of writeToParcel exactly, or the fields
            // come back swapped.
            instance.isDefault = ((String) in.readValue((String.class.getClassLoader())));
            instance.langCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.text = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public News[] newArray(int size) {
            // Used by Parcel to build arrays of entries.
            return (new News[size]);
        }

    };
}
