/*
 * Holds a barcode's placement and source as five strings: width, height, x and y positions, and
 * source, behind plain getters and setters. It converts to and from an Android Parcel by writing
 * the five values in one fixed sequence and reading them back in that same sequence.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Setting_Barcode_Bean implements Parcelable, Serializable {
    
    
    
    private static final long serialVersionUID = 1L;
    private String barcode_WIDTH;
    private String barcode_YPOS;
    private String barcode_HEIGHT;
    private String barcode_source;
    private String barcode_XPOS;

    public String getBarcode_WIDTH() {
        return barcode_WIDTH;
    }

    public void setBarcode_WIDTH(String barcode_WIDTH) {
        this.barcode_WIDTH = barcode_WIDTH;
    }

    public String getBarcode_YPOS() {
        return barcode_YPOS;
    }

    public void setBarcode_YPOS(String barcode_YPOS) {
        this.barcode_YPOS = barcode_YPOS;
    }

    public String getBarcode_HEIGHT() {
        return barcode_HEIGHT;
    }

    public void setBarcode_HEIGHT(String barcode_HEIGHT) {
        this.barcode_HEIGHT = barcode_HEIGHT;
    }

    public String getBarcode_source() {
        return barcode_source;
    }

    public void setBarcode_source(String barcode_source) {
        this.barcode_source = barcode_source;
    }

    public String getBarcode_XPOS() {
        return barcode_XPOS;
    }

    public void setBarcode_XPOS(String barcode_XPOS) {
        this.barcode_XPOS = barcode_XPOS;
    }
    
    /**
     * Leaves all five fields null until they are set; SettingPojo uses this constructor for its
     * initial empty bean.
     */
    public Setting_Barcode_Bean ()
    {
        
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
public static Parcelable.Creator<Setting_Barcode_Bean> CREATOR=new Creator<Setting_Barcode_Bean>(){

        @Override
        public Setting_Barcode_Bean[] newArray(int size) {
            return new Setting_Barcode_Bean[size];
        }

        @Override
        public Setting_Barcode_Bean createFromParcel(Parcel source) {
            return new Setting_Barcode_Bean(source);
        }
        
    };
    
    
    
    /**
     * Parcel strings carry no names, so values are matched only by position, and this must read
     * exactly the sequence writeToParcel writes: height, source, width, x, y. Swapping two lines
     * would, for example, put the stored width into the height field without any error.
     */
    public Setting_Barcode_Bean(Parcel in)
    {
        setBarcode_HEIGHT(in.readString());
        setBarcode_source(in.readString());
        setBarcode_WIDTH(in.readString());
        setBarcode_XPOS(in.readString());
        setBarcode_YPOS(in.readString());
        
    }
    /**
     * Null fields are written as null strings and read back as null, so an unset bean round-trips
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBarcode_HEIGHT());
        dest.writeString(getBarcode_source());
        dest.writeString(getBarcode_WIDTH());
        dest.writeString(getBarcode_XPOS());
        dest.writeString(getBarcode_YPOS());
        
    }

    

}
