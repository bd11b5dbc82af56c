/*
 * Gson fills the fields from the keys named in the SerializedName annotations. Unlike the other
 * grid entries, code and displayText also have setters, so they can be changed after
 * deserialisation while the other fields stay read-only. All values, sequence and status included,
 * remain strings and are not parsed here.
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped entry of "gridLanguages": a language offered for the calendar texts, with the text
 * shown for it in the language langCode, its default font, position and status.
 */
public class GridLanguage implements Serializable {

    @SerializedName("OEM")
    @Expose
    private String oEM;
    @SerializedName("langCode")
    @Expose
    private String langCode;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("defaultFont")
    @Expose
    private String defaultFont;
    @SerializedName("sequence")
    @Expose
    private String sequence;
    @SerializedName("status")
    @Expose
    private String status;

    public String getOEM() {
        return oEM;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getCode() {
        return code;
    }

    /**
     * Overwrites the value Gson read; if the object is serialised with Gson again, the new value
     * is written under the key code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getDefaultFont() {
        return defaultFont;
    }

    public String getSequence() {
        return sequence;
    }

    public String getStatus() {
        return status;
    }
}
