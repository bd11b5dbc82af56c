/*
 * Gson fills this holder through reflection, which is why it needs no setter.
 */
package com.android.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped language update response: the labels of every language in "data".
 */
public class LanguageBean {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
