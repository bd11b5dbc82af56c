/*
 * Carries one layout record as strings: its id, XML text, theme, group and layout codes, photo
 * counts, type, page position, sequence, add date and status. It moves between Android components
 * as a Parcel or through Java serialization. The Parcel constructor and writeToParcel handle the
 * same thirteen strings in the same order, so a round trip returns every field, nulls included.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LayoutBean
        implements Serializable, Parcelable {

    /**
     * layoutId and layoutXml start as empty strings, while every field declared on the next line
     * starts as null until set or read from a Parcel.
     */
    String layoutId = "";
    /**
     * These fields have no access modifier, so classes in com.android.beans can read or write them
     * directly, bypassing the setters.
     */
    String themeCode, groupCode, layoutCode, portraitPhotoCount, landscapePhotoCount, sequence, RecAddDate, internalCode, layoutType, pagePosition, status;
    String layoutXml = "";

    public LayoutBean() {

    }

    /**
     * Reads the strings positionally in this order: layoutId, layoutXml, themeCode, groupCode,
     * internalCode, layoutCode, the two photo counts, layoutType, pagePosition, sequence,
     * RecAddDate, status. That order follows neither the field declarations nor the accessors,
     * only writeToParcel.
     */
    protected LayoutBean(Parcel in) {
        this.layoutId = in.readString();
        this.layoutXml = in.readString();

        this.themeCode = in.readString();
        this.groupCode = in.readString();

        this.internalCode = in.readString();
        this.layoutCode = in.readString();
        this.portraitPhotoCount = in.readString();

        this.landscapePhotoCount = in.readString();
        this.layoutType = in.readString();
        this.pagePosition = in.readString();

        this.sequence = in.readString();
        this.RecAddDate = in.readString();
        this.status = in.readString();

    }

    public String getLayoutXml() {
        return layoutXml;
    }

    public void setLayoutXml(String layoutXml) {
        this.layoutXml = layoutXml;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public static final Creator<LayoutBean> CREATOR = new Creator<LayoutBean>() {
        @Override
        public LayoutBean createFromParcel(Parcel in) {
            return new LayoutBean(in);
        }

        @Override
        public LayoutBean[] newArray(int size) {
            return new LayoutBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position. Otherwise every later value shifts into the wrong field.
        dest.writeString(layoutId);
        dest.writeString(layoutXml);

        dest.writeString(themeCode);
        dest.writeString(groupCode);

        dest.writeString(internalCode);
        dest.writeString(layoutCode);
        dest.writeString(portraitPhotoCount);

        dest.writeString(landscapePhotoCount);
        dest.writeString(layoutType);
        dest.writeString(pagePosition);

        dest.writeString(sequence);
        dest.writeString(RecAddDate);
        dest.writeString(status);

    }

    public String getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public String getLayoutCode() {
        return layoutCode;
    }

    public void setLayoutCode(String layoutCode) {
        this.layoutCode = layoutCode;
    }

    /**
     * Photo counts are strings, so callers parse them into numbers themselves.
     */
    public String getPortraitPhotoCount() {
        return portraitPhotoCount;
    }

    public void setPortraitPhotoCount(String portraitPhotoCount) {
        this.portraitPhotoCount = portraitPhotoCount;
    }

    public String getLandscapePhotoCount() {
        return landscapePhotoCount;
    }

    public void setLandscapePhotoCount(String landscapePhotoCount) {
        this.landscapePhotoCount = landscapePhotoCount;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getRecAddDate() {
        return RecAddDate;
    }

    /**
     * Assigns without this. because the field RecAddDate differs from the parameter only by its
     * capital letter.
     */
    public void setRecAddDate(String recAddDate) {
        RecAddDate = recAddDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
