/*
 * Groups three setting beans (barcode placement, binding type and product details) into one
 * holder. The no-argument constructor fills the holder with fresh empty instances, so callers can
 * read and set the beans' fields straight away. The class declares both Parcelable and
 * Serializable, but its Parcel constructor reads nothing back, so a parcel round trip carries none
 * of the grouped settings.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SettingPojo implements Parcelable, Serializable {
    
    private static final long serialVersionUID = 1L;
    private Setting_Barcode_Bean setting_Barcode_Bean;
    private Setting_BindingType_Bean setting_BindingType_Bean;
    private Setting_ProductDetails_Bean setting_ProductDetails_Bean;

    
    
    public SettingPojo() {
        setting_Barcode_Bean=new Setting_Barcode_Bean();
        setting_BindingType_Bean=new Setting_BindingType_Bean();
        setting_ProductDetails_Bean=new Setting_ProductDetails_Bean();

    }
    public Setting_Barcode_Bean getSetting_Barcode_Bean() {
        return setting_Barcode_Bean;
    }
    public void setSetting_Barcode_Bean(Setting_Barcode_Bean setting_Barcode_Bean) {
        this.setting_Barcode_Bean = setting_Barcode_Bean;
    }
    public Setting_BindingType_Bean getSetting_BindingType_Bean() {
        return setting_BindingType_Bean;
    }
    public void setSetting_BindingType_Bean(
            Setting_BindingType_Bean setting_BindingType_Bean) {
        this.setting_BindingType_Bean = setting_BindingType_Bean;
    }
    
    public Setting_ProductDetails_Bean getSetting_ProductDetails_Bean() {
        return setting_ProductDetails_Bean;
    }
    public void setSetting_ProductDetails_Bean(
            Setting_ProductDetails_Bean setting_ProductDetails_Bean) {
        this.setting_ProductDetails_Bean = setting_ProductDetails_Bean;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    // The nested setting beans are not written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }
    
    /**
     * Android finds this static field by name when unparcelling, and createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static Parcelable.Creator<SettingPojo> CREATOR=new Creator<SettingPojo>(){

        @Override
        public SettingPojo[] newArray(int size) {
            return new SettingPojo[size];
        }

        @Override
        public SettingPojo createFromParcel(Parcel source) {
            return new SettingPojo(source);
        }
        
    };
    /**
     * Unlike the no-argument constructor, this one leaves all three bean fields null. A
     * SettingPojo rebuilt from a parcel therefore returns null from each of its three getters
     * until the beans are set again.
     */
    public SettingPojo(Parcel in){
        
        
    }
    
}
