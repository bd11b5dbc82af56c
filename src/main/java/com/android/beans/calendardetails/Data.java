/*
 * Holds the calendar lists read from JSON. Each field is bound by @SerializedName to the JSON key
 * of the same name. Getters and setters pass the list references straight through, so a caller
 * that changes a returned list also changes this object.
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    /**
     * Each list starts as null, so a key missing from the input leaves its getter returning null
     * rather than an empty list; check for null before iterating.
     */
    @SerializedName("gridLanguages")
    @Expose
    private List<GridLanguage> gridLanguages = null;
    @SerializedName("gridDates")
    @Expose
    private List<GridDate> gridDates = null;
    @SerializedName("gridDays")
    @Expose
    private List<GridDay> gridDays = null;
    @SerializedName("gridMonths")
    @Expose
    private List<GridMonth> gridMonths = null;
    @SerializedName("gridHolidays")
    @Expose
    private List<GridHoliday> gridHolidays = null;

    public List<GridLanguage> getGridLanguages() {
        return gridLanguages;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setGridLanguages(List<GridLanguage> gridLanguages) {
        this.gridLanguages = gridLanguages;
    }

    public List<GridDate> getGridDates() {
        return gridDates;
    }

    public void setGridDates(List<GridDate> gridDates) {
        this.gridDates = gridDates;
    }

    public List<GridDay> getGridDays() {
        return gridDays;
    }

    public void setGridDays(List<GridDay> gridDays) {
        this.gridDays = gridDays;
    }

    public List<GridMonth> getGridMonths() {
        return gridMonths;
    }

    public void setGridMonths(List<GridMonth> gridMonths) {
        this.gridMonths = gridMonths;
    }

    public List<GridHoliday> getGridHolidays() {
        return gridHolidays;
    }

    public void setGridHolidays(List<GridHoliday> gridHolidays) {
        this.gridHolidays = gridHolidays;
    }
}
