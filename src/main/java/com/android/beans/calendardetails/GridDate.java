/*
 * Carries one dated entry from JSON as four strings, each bound to its JSON key by
 * @SerializedName, with plain getters and setters that do no parsing or checks.
 */
package com.android.beans.calendardetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GridDate implements Serializable {

    @SerializedName("OEM")
    @Expose
    private String oEM;
    @SerializedName("langCode")
    @Expose
    private String langCode;
    /**
     * The date stays a string exactly as received; any parsing or comparison is left to callers.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;

    public String getOEM() {
        return oEM;
    }

    public void setOEM(String oEM) {
        this.oEM = oEM;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
