/*
 * Gson maps each JSON key to a field through SerializedName, and only getters exist, so the values
 * are set only by deserialisation. holidayDate is kept as raw text and is not parsed to a date, so
 * any date arithmetic or sorting is left to the caller.
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped entry of "gridHolidays": a holiday of a country in one language. The JSON keys
 * HolidayDate, Title and Description start with a capital letter.
 */
public class GridHoliday implements Serializable {

    @SerializedName("OEM")
    @Expose
    private String oEM;
    @SerializedName("langCode")
    @Expose
    private String langCode;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    /**
     * The annotation carries the capital H; if the key here no longer matches the JSON, the field
     * stays null.
     */
    @SerializedName("HolidayDate")
    @Expose
    private String holidayDate;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getOEM() {
        return oEM;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
