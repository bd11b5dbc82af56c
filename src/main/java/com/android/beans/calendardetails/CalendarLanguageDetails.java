/*
 * Gson fills data from the key "data"; there is no setter, and getData returns null when the key
 * is missing.
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped calendar language update response: the grid texts in "data".
 */
public class CalendarLanguageDetails implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
