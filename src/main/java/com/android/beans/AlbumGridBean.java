/*
 * Groups GridBean items under one date-taken string with a checked flag and counts of selected and
 * unselected images, and passes the group between Android components as a Parcelable.
 * writeToParcel emits date, flag, both counts and then the typed list, and the private Parcel
 * constructor reads them back in that same order.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridBean implements Parcelable {

    List<GridBean> list;
    public String dateTaken;
    public boolean isChecked;
    /**
     * Both counts start at 0 and change only through their setters or unparceling; nothing here
     * recomputes them from the list.
     */
    public int countOfSelectedImages = 0;
    public int countOfUnselectedImages;


    public AlbumGridBean() {

    }

    private AlbumGridBean(Parcel in) {
        dateTaken = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isChecked = in.readByte() != 0;
        countOfSelectedImages = in.readInt();
        countOfUnselectedImages = in.readInt();
        // Rebuilds each element with GridBean.CREATOR; a null list written by writeTypedList reads
        // back as null rather than an empty list.
        list = in.createTypedArrayList(GridBean.CREATOR);
    }

    public static final Creator<AlbumGridBean> CREATOR = new Creator<AlbumGridBean>() {
        @Override
        public AlbumGridBean createFromParcel(Parcel in) {
            return new AlbumGridBean(in);
        }

        @Override
        public AlbumGridBean[] newArray(int size) {
            return new AlbumGridBean[size];
        }
    };

    public List<GridBean> getList() {
        return list;
    }

    public void setList(ArrayList<GridBean> list) {
        this.list = list;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCountOfSelectedImages() {
        return countOfSelectedImages;
    }

    public void setCountOfSelectedImages(int countOfSelectedImages) {
        this.countOfSelectedImages = countOfSelectedImages;
    }

    public int getCountOfUnselectedImages() {
        return countOfUnselectedImages;
    }

    public void setCountOfUnselectedImages(int countOfUnselectedImages) {
        this.countOfUnselectedImages = countOfUnselectedImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dateTaken);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeInt(countOfSelectedImages);
        parcel.writeInt(countOfUnselectedImages);
        parcel.writeTypedList(list);
    }
}
