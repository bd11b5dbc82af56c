/*
 * Holds one album's id, type, name, cover photo id, cover image URL, a count kept as text and an
 * integer totalPrint, and moves it across Android components as a Parcelable. Objects are made
 * empty, from all seven values, or by CREATOR from a Parcel; the private Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumDetailBean implements Parcelable {


    /**
     * Fields are package-private, so other classes in com.android.beans can read and write them
     * without the accessors.
     */
    String albumId;
    String albumType;
    String albumName;
    String coverPhotoId;
    String coverImageUrl;
    /**
     * count is stored as a String and totalPrint as an int; nothing here converts between them or
     * checks that they agree.
     */
    String count;
    int totalPrint;

    public String getCoverPhotoId() {
        return coverPhotoId;
    }

    public void setCoverPhotoId(String coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }


    public int getTotalPrint() {
        return totalPrint;
    }

    public void setTotalPrint(int totalPrint) {
        this.totalPrint = totalPrint;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Reads the six strings and then totalPrint in writeToParcel's order.
     */
    private AlbumDetailBean(Parcel in) {
        albumId = in.readString();
        albumType = in.readString();
        albumName = in.readString();
        coverPhotoId = in.readString();
        coverImageUrl = in.readString();
        count = in.readString();
        totalPrint = in.readInt();
    }

    /**
     * Leaves all six strings null and totalPrint 0 until the setters run.
     */
    public AlbumDetailBean() {
    }


    /**
     * Takes the values in field order, with count as text and totalPrint as a number; arguments
     * are stored without checks.
     */
    public AlbumDetailBean(String albumId, String albumType, String albumName, String coverPhotoId, String coverImageUrl, String count, int totalPrint) {
        this.albumId = albumId;
        this.albumType = albumType;
        this.albumName = albumName;
        this.coverPhotoId = coverPhotoId;
        this.coverImageUrl = coverImageUrl;
        this.count = count;
        this.totalPrint = totalPrint;
    }

    /**
     * Parcel finds this field by name; its createFromParcel is how code outside this class reaches
     * the private Parcel constructor.
     */
    public static final Creator<AlbumDetailBean> CREATOR = new Creator<AlbumDetailBean>() {
        @Override
        public AlbumDetailBean createFromParcel(Parcel in) {
            return new AlbumDetailBean(in);
        }

        @Override
        public AlbumDetailBean[] newArray(int size) {
            return new AlbumDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as read by the Parcel constructor
        parcel.writeString(albumId);
        parcel.writeString(albumType);
        parcel.writeString(albumName);
        parcel.writeString(coverPhotoId);
        parcel.writeString(coverImageUrl);
        parcel.writeString(count);
        parcel.writeInt(totalPrint);
    }
}
