/*
 * Describes one project (title, layout XML, order and cart identifiers, page counts, product
 * dimensions, localized type names, status and price) as a mutable bean passed between Android
 * components. Only eight values cross a Parcel, in this order: title, XML, order code, per-page
 * count, page count, status, theme and cart id. writeToParcel and the Parcel constructor must keep
 * that order in step. Every other field comes back from a Parcel with its declared initial value,
 * while Java serialization covers all non-static, non-transient fields.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class OrderedProjectsBean implements Parcelable,Serializable{
	/**
	 * These three strings are the first values in the Parcel form, written in this order.
	 */
	private String p_titel = "",p_xml = "",p_orderCode = "";
	/**
	 * Both counts start at 1 rather than 0 and are the only ints in the Parcel form.
	 */
	private int perPageCount = 1,pageCount=1;
	private String productId = "" ,orderDate="",theamCode="";
	private String productType_EN="" ;
	private String productWidth ="";
	private String productHeight ="";
	private String productBleed ="";
	/**
	 * noOfPages and noOfPhotos start as "0", while the other strings in this group start empty; of
	 * this group, only projectStatus and projectTheme are parcelled.
	 */
	private String productPreview = "",projectStatus="",
			   projectTheme="",noOfPages="0",noOfPhotos="0",orderTotal="",
			   productType_DE="",productType_JA="",productType_ZH_TW="";
	private String coverImageName="";
	private String layoutGroupCode = "";
	/**
	 * No initializer, so it reads null until set, and it is null again on a bean rebuilt from a
	 * Parcel.
	 */
	private String photosrepository;
	private String shippingDate="";
	private String imageCountAndType="";
	/**
	 * Starts false and is not parcelled, so a rebuilt bean is never marked current by the transfer
	 * itself.
	 */
	private boolean isCurrent;
	private String productCode="";
	private String quantity="";
	private String cartid="";
	private String projectDateTime="";
	/**
	 * Boxed Boolean starting at false. The setter accepts null, so a caller that unboxes
	 * getIsUpdate into a boolean would throw NullPointerException after null was stored.
	 */
	private Boolean isUpdate=false;
	private String  productPrice="";

	/**
	 * Insertion-ordered map that stays null until setBgImages is called; it is not parcelled.
	 */
	private LinkedHashMap<String, String> bgImages;

	public LinkedHashMap<String, String> getBgImages() {
		return bgImages;
	}

	public void setBgImages(LinkedHashMap<String, String> bgImages) {
		this.bgImages = bgImages;
	}

	public Boolean getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(Boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getImageCountAndType() {
		return imageCountAndType;
	}

	public void setImageCountAndType(String imageCountAndType) {
		this.imageCountAndType = imageCountAndType;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

	public String getShippingDate() {
		return shippingDate;
	}

	public void setShippingDate(String shippingDate) {
		this.shippingDate = shippingDate;
	}

	public String getLayoutGroupCode() {
		return layoutGroupCode;
	}

	public void setLayoutGroupCode(String layoutGroupCode) {
		this.layoutGroupCode = layoutGroupCode;
	}

	public String getCoverImageName() {
		return coverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		this.coverImageName = coverImageName;
	}

	public String getProductType_EN() {
		return productType_EN;
	}

	public void setProductType_EN(String productType_EN) {
		this.productType_EN = productType_EN;
	}

	public String getProductType_DE() {
		return productType_DE;
	}

	public void setProductType_DE(String productType_DE) {
		this.productType_DE = productType_DE;
	}

	public String getProductType_JA() {
		return productType_JA;
	}

	public void setProductType_JA(String productType_JA) {
		this.productType_JA = productType_JA;
	}

	public String getProductType_ZH_TW() {
		return productType_ZH_TW;
	}

	public void setProductType_ZH_TW(String productType_ZH_TW) {
		this.productType_ZH_TW = productType_ZH_TW;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProjectTheme() {
		return projectTheme;
	}

	public void setProjectTheme(String projectTheme) {
		this.projectTheme = projectTheme;
	}

	/**
	 * Parcelable requires this static CREATOR; because the field is not final, the setter below
	 * can replace the object stored in it.
	 */
	public static Creator<OrderedProjectsBean> getCREATOR() {
		return CREATOR;
	}

	public static void setCREATOR(Creator<OrderedProjectsBean> cREATOR) {
		CREATOR = cREATOR;
	}

	public String getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}

	public String getProductPreview() {
		return productPreview;
	}

	public void setProductPreview(String productPreview) {
		this.productPreview = productPreview;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getNoOfPages() {
		return noOfPages;
	}

	public void setNoOfPages(String noOfPages) {
		this.noOfPages = noOfPages;
	}

	public String getNoOfPhotos() {
		return noOfPhotos;
	}

	public void setNoOfPhotos(String noOfPhotos) {
		this.noOfPhotos = noOfPhotos;
	}

	public String getProductBleed() {
		return productBleed;
	}

	public void setProductBleed(String productBleed) {
		this.productBleed = productBleed;
	}

	public String getProductWidth() {
		return productWidth;
	}

	public void setProductWidth(String productWidth) {
		this.productWidth = productWidth;
	}

	public String getProductHeight() {
		return productHeight;
	}

	public void setProductHeight(String productHeight) {
		this.productHeight = productHeight;
	}

	public String getTheamCode() {
		return theamCode;
	}

	public void setTheamCode(String theamCode) {
		this.theamCode = theamCode;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Leaves every field at its declared initial value; isCurrent is false and photosrepository
	 * and bgImages are null.
	 */
	public OrderedProjectsBean(){
		
	}
	
	public String getP_xml() {
		return p_xml;
	}

	public void setP_xml(String p_xml) {
		this.p_xml = p_xml;
	}

	public int getPerPageCount() {
		return perPageCount;
	}

	public void setPerPageCount(int perPageCount) {
		this.perPageCount = perPageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getP_titel() {
		return p_titel;
	}

	public void setP_titel(String p_titel) {
		this.p_titel = p_titel;
	}

	public String getP_orderCode() {
		return p_orderCode;
	}

	public void setP_orderCode(String p_orderCode) {
		this.p_orderCode = p_orderCode;
	}

	public String getPhotosrepository() {
		return photosrepository;
	}

	public void setPhotosrepository(String photosrepository) {
		this.photosrepository = photosrepository;
	}

	/**
	 * createFromParcel hands the whole read to the Parcel constructor, and newArray returns an
	 * array of the requested size with null slots.
	 */
	public static Parcelable.Creator<OrderedProjectsBean> CREATOR= new Parcelable.Creator<OrderedProjectsBean>() {
        @Override
        public OrderedProjectsBean createFromParcel(Parcel in) {
            return new OrderedProjectsBean(in);
        }  
        @Override
        public OrderedProjectsBean[] newArray(int size) {
            return new OrderedProjectsBean[size];
        } 
    };

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the same eight values writeToParcel writes, in the same order. Status and theme follow
	 * the two int counts, so reordering either side misassigns every value after the change.
	 */
	public OrderedProjectsBean(Parcel source) {
		setP_titel(source.readString());
		setP_xml(source.readString());
		setP_orderCode(source.readString());
		setPerPageCount(source.readInt());
		setPageCount(source.readInt());
		setProjectStatus(source.readString());
		setProjectTheme(source.readString());
		setCartid(source.readString());
	}

	/**
	 * Dates, dimensions, localized names, prices, quantity and the background map are left out, so
	 * a receiver sees their defaults.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getP_titel()); 
		dest.writeString(getP_xml());
		dest.writeString(getP_orderCode());
		dest.writeInt(getPerPageCount());
		dest.writeInt(getPageCount());
		dest.writeString(getProjectStatus());
		dest.writeString(getProjectTheme());
		dest.writeString(getCartid());
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * The cart id is the last value in the Parcel form, read by the final line of the Parcel
	 * constructor.
	 */
	public String getCartid() {
		return cartid;
	}

	public void setCartid(String cartid) {
		this.cartid = cartid;
	}

	public String getProjectDateTime() {
		return projectDateTime;
	}

	public void setProjectDateTime(String projectDateTime) {
		this.projectDateTime = projectDateTime;
	}
	
}
