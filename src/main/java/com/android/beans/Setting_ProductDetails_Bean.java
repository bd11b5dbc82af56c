/*
 * Carries one product's template and page settings as nineteen strings, among them template size,
 * dpi and output dpi, bleed, card and page limits, price, album name and product id. No value is
 * parsed or checked here. Parcelling writes all nineteen fields in a fixed sequence, and the
 * Parcel constructor reads them back in the same sequence through the setters. The no-argument
 * constructor leaves every field null, and SettingPojo creates one empty instance of this bean as
 * part of its grouped settings.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Setting_ProductDetails_Bean implements Parcelable, Serializable{
    private static final long serialVersionUID = 1L;
    private String id;
    private String style;
    private String preview;
    private String templateHeight;
    private String total;
    private String maxCard;
    private String addMultiplePage;
    private String templateWidth;
    private String price;
    private String dpi;
    private String bleed;
    private String maxPage;
    private String editPage;
    private String albumName;
    private String name;
    private String minCard;
    private String minPage;
    private String productId;
    /**
     * Unlike the other fields, this name starts with a capital letter; its accessors are still
     * getOutputDPI and setOutputDPI.
     */
    private String OutputDPI;
    
    
    
    public String getOutputDPI() {
        return OutputDPI;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment reaches
     * the field without needing this.
     */
    public void setOutputDPI(String outputDPI) {
        OutputDPI = outputDPI;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Must mirror writeToParcel field for field. The first seventeen values come in alphabetical
     * order of field name, followed by productId and then OutputDPI. A parcel stores bare strings
     * in order, so dropping or moving one read here shifts every value after it. For example,
     * removing the productId read would make setOutputDPI receive the product id.
     */
    public Setting_ProductDetails_Bean(Parcel in)
    {
        setAddMultiplePage(in.readString());
        setAlbumName(in.readString());
        setBleed(in.readString());
        setDpi(in.readString());
        setEditPage(in.readString());
        setId(in.readString());
        setMaxCard(in.readString());
        setMaxPage(in.readString());
        setMinCard(in.readString());
        setMinPage(in.readString());
        setName(in.readString());
        setPreview(in.readString());
        setPrice(in.readString());
        setStyle(in.readString());
        setTemplateHeight(in.readString());
        setTemplateWidth(in.readString());
        setTotal(in.readString());
        setProductId(in.readString());
        setOutputDPI(in.readString());
    }
    /**
     * Leaves all nineteen fields null; values arrive later through the setters.
     */
    public Setting_ProductDetails_Bean() {
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getTemplateHeight() {
        return templateHeight;
    }

    public void setTemplateHeight(String templateHeight) {
        this.templateHeight = templateHeight;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMaxCard() {
        return maxCard;
    }

    public void setMaxCard(String maxCard) {
        this.maxCard = maxCard;
    }

    public String getAddMultiplePage() {
        return addMultiplePage;
    }

    public void setAddMultiplePage(String addMultiplePage) {
        this.addMultiplePage = addMultiplePage;
    }

    public String getTemplateWidth() {
        return templateWidth;
    }

    public void setTemplateWidth(String templateWidth) {
        this.templateWidth = templateWidth;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getBleed() {
        return bleed;
    }

    public void setBleed(String bleed) {
        this.bleed = bleed;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public String getEditPage() {
        return editPage;
    }

    public void setEditPage(String editPage) {
        this.editPage = editPage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    
    public String getMinCard() {
        return minCard;
    }

    public void setMinCard(String minCard) {
        this.minCard = minCard;
    }

    public String getMinPage() {
        return minPage;
    }

    public void setMinPage(String minPage) {
        this.minPage = minPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The unqualified Creator resolves because the nested Parcelable.Creator interface is
     * inherited by implementing Parcelable. Android finds this static field by its name.
     */
    public static Creator<Setting_ProductDetails_Bean> CREATOR=new Creator<Setting_ProductDetails_Bean>(){

        @Override
        public Setting_ProductDetails_Bean[] newArray(int size) {
            return new Setting_ProductDetails_Bean[size];
        }

        @Override
        public Setting_ProductDetails_Bean createFromParcel(Parcel source) {
            return new Setting_ProductDetails_Bean(source);
        }
        
    };
    
    /**
     * Writes every field, including nulls, which readString restores as null. Adding a field means
     * adding it here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAddMultiplePage());
        dest.writeString(getAlbumName());
        dest.writeString(getBleed());
        dest.writeString(getDpi());
        dest.writeString(getEditPage());
        dest.writeString(getId());
        dest.writeString(getMaxCard());
        dest.writeString(getMaxPage());
        dest.writeString(getMinCard());
        dest.writeString(getMinPage());
        dest.writeString(getName());
        dest.writeString(getPreview());
        dest.writeString(getPrice());
        dest.writeString(getStyle());
        dest.writeString(getTemplateHeight());
        dest.writeString(getTemplateWidth());
        dest.writeString(getTotal());
        dest.writeString(getProductId());
        dest.writeString(getOutputDPI());
        
    }
}
