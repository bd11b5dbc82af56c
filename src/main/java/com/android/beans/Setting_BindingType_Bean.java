/*
 * Holds a binding type's placement (x, y, width and height) plus two strings named spiralOpen and
 * spiralClose, all kept as strings. Instances are parcelled by writing the six values in a fixed
 * sequence and rebuilt by reading them back in the same sequence. The no-argument constructor
 * leaves every field null, and SettingPojo creates one such empty instance for its settings.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Setting_BindingType_Bean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String bindingType_WIDTH;
    private String spiralClose;
    private String bindingType_YPOS;
    private String bindingType_HEIGHT;
    private String spiralOpen;
    private String bindingType_XPOS;
    public Setting_BindingType_Bean ()
    {
        
    }
    public String getBindingType_WIDTH() {
        return bindingType_WIDTH;
    }
    public void setBindingType_WIDTH(String bindingType_WIDTH) {
        this.bindingType_WIDTH = bindingType_WIDTH;
    }
    public String getSpiralClose() {
        return spiralClose;
    }
    public void setSpiralClose(String spiralClose) {
        this.spiralClose = spiralClose;
    }
    public String getBindingType_YPOS() {
        return bindingType_YPOS;
    }
    public void setBindingType_YPOS(String bindingType_YPOS) {
        this.bindingType_YPOS = bindingType_YPOS;
    }
    public String getBindingType_HEIGHT() {
        return bindingType_HEIGHT;
    }
    public void setBindingType_HEIGHT(String bindingType_HEIGHT) {
        this.bindingType_HEIGHT = bindingType_HEIGHT;
    }
    public String getSpiralOpen() {
        return spiralOpen;
    }
    public void setSpiralOpen(String spiralOpen) {
        this.spiralOpen = spiralOpen;
    }
    public String getBindingType_XPOS() {
        return bindingType_XPOS;
    }
    public void setBindingType_XPOS(String bindingType_XPOS) {
        this.bindingType_XPOS = bindingType_XPOS;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only sizes an
     * array whose slots are all null.
     */
    public static Parcelable.Creator<Setting_BindingType_Bean> CREATOR=new Creator<Setting_BindingType_Bean>(){

        @Override
        public Setting_BindingType_Bean[] newArray(int size) {
            return new Setting_BindingType_Bean[size];
        }

        @Override
        public Setting_BindingType_Bean createFromParcel(Parcel source) {
            return new Setting_BindingType_Bean(source);
        }
        
    };
    
    /**
     * Reads the six strings in the positions writeToParcel uses: height, width, x, y, then
     * spiralClose before spiralOpen. A new field must go at the same position in both methods, or
     * every later value shifts into the wrong field.
     */
    public Setting_BindingType_Bean(Parcel in)
    {
        
        setBindingType_HEIGHT(in.readString());
        setBindingType_WIDTH(in.readString());
        setBindingType_XPOS(in.readString());
        setBindingType_YPOS(in.readString());
        setSpiralClose(in.readString());
        setSpiralOpen(in.readString());
        
    }
    /**
     * Any field may be null here; writeString records the null and readString returns it, so nulls
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBindingType_HEIGHT());
        dest.writeString(getBindingType_WIDTH());
        dest.writeString(getBindingType_XPOS());
        dest.writeString(getBindingType_YPOS());
        dest.writeString(getSpiralClose());
        dest.writeString(getSpiralOpen());
    }

    
    
}
