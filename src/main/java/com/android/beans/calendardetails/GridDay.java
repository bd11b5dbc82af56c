/*
 * Gson fills each private field from the JSON key named in its SerializedName annotation, and the
 * class has only getters, so its values come solely from deserialisation. Every value, sequence
 * included, stays a string, so sorting days by sequence needs a numeric parse by the caller,
 * because string order puts "10" before "2".
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped entry of "gridDays": the name of a weekday in one language, with its description and its
 * position (sequence) in the week or year.
 */
public class GridDay implements Serializable {

    /**
     * The key is upper-case OEM while the field is oEM; the annotation, not the field name,
     * decides the match.
     */
    @SerializedName("OEM")
    @Expose
    private String oEM;
    @SerializedName("langCode")
    @Expose
    private String langCode;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("sequence")
    @Expose
    private String sequence;

    public String getOEM() {
        return oEM;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSequence() {
        return sequence;
    }
}
