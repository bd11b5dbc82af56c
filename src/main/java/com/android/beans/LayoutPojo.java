/*
 * Holds layout-wide settings (pixelPerUint, screenDPI, textPerReduced, textVersion, calendar
 * language and holiday codes) plus the list of PagePojo pages. Only the four strings pixelPerUint,
 * screenDPI, textPerReduced and textVersion cross a Parcel; the calendar codes and the page list
 * do not.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutPojo
        implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String pixelPerUint;

    private String textPerReduced;

    private String screenDPI;
    /**
     * Both calendar fields start as "EN". A copy rebuilt from a Parcel gets these defaults back,
     * since their values are not parcelled.
     */
    private String calendarLangCode = "EN";
    private String selectedCalendarHoliday = "EN";
    private String textVersion;
    private List<PagePojo> pagePojo;

    public String getCalendarLangCode() {
        return calendarLangCode;
    }

    public void setCalendarLangCode(String calendarLangCode) {
        this.calendarLangCode = calendarLangCode;
    }

    public String getSelectedCalendarHoliday() {
        return selectedCalendarHoliday;
    }

    public void setSelectedCalendarHoliday(String selectedCalendarHoliday) {
        this.selectedCalendarHoliday = selectedCalendarHoliday;
    }

    public String getTextVersion() {
        return textVersion;
    }

    public void setTextVersion(String textVersion) {
        this.textVersion = textVersion;
    }

    /**
     * Only this constructor creates the page list. After the Parcel constructor pagePojo stays
     * null, so code handling unparcelled copies should expect that.
     */
    public LayoutPojo() {

        pagePojo = new ArrayList<PagePojo>();
    }

    public static Creator<LayoutPojo> CREATOR = new Creator<LayoutPojo>() {

        @Override
        public LayoutPojo createFromParcel(Parcel source) {
            return new LayoutPojo(source);
        }

        @Override
        public LayoutPojo[] newArray(int size) {
            return new LayoutPojo[size];
        }
    };

    public LayoutPojo(Parcel source) {

        // Read in the same order as writeToParcel writes
        setPixelPerUint(source.readString());
        setScreenDPI(source.readString());
        setTextPerReduced(source.readString());
        setTextVersion(source.readString());

    }

    public String getPixelPerUint() {
        return pixelPerUint;
    }

    public void setPixelPerUint(String pixelPerUint) {
        this.pixelPerUint = pixelPerUint;
    }

    public String getTextPerReduced() {
        return textPerReduced;
    }

    public void setTextPerReduced(String textPerReduced) {
        this.textPerReduced = textPerReduced;
    }

    public String getScreenDPI() {
        return screenDPI;
    }

    public void setScreenDPI(String screenDPI) {
        this.screenDPI = screenDPI;
    }

    public List<PagePojo> getPagePojo() {
        return pagePojo;
    }

    public void setPagePojo(List<PagePojo> pagePojo) {
        this.pagePojo = pagePojo;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order is pixelPerUint, screenDPI, textPerReduced, textVersion, which differs
        // from the field order; the Parcel constructor must keep this exact sequence.
        dest.writeString(getPixelPerUint());
        dest.writeString(getScreenDPI());
        dest.writeString(getTextPerReduced());
        dest.writeString(getTextVersion());
    }

}
