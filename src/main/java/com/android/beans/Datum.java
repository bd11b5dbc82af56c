/*
 * Maps one label entry read from JSON by Gson into key, value, update date and language code
 * strings, with plain getters and setters.
 */
package com.android.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * SerializedName ties each field to its JSON key. Expose matters only when the Gson instance
     * is built to skip fields that lack it.
     */
    @SerializedName("labelKey")
    @Expose
    private String labelKey;
    @SerializedName("labelValue")
    @Expose
    private String labelValue;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("updateDate")
    @Expose
    private String updateDate;
    /**
     * Left null when the JSON lacks this key, because Gson leaves missing fields at their default.
     */
    @SerializedName("langCode")
    @Expose
    private String langCode;

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }


    /**
     *
     * @return
     * The labelKey
     */
    public String getLabelKey() {
        return labelKey;
    }

    /**
     *
     * @param labelKey
     * The labelKey
     */
    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     *
     * @return
     * The labelValue
     */
    public String getLabelValue() {
        return labelValue;
    }

    /**
     *
     * @param labelValue
     * The labelValue
     */
    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    /**
     *
     * @return
     * The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     *
     * @param updateDate
     * The updateDate
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

}
