/*
 * Holds a parsed product info response (an int success flag, twelve string settings, fourteen
 * typed lists and a few extras) and carries it between Android components, either as a Parcel or
 * through Java serialization. writeToParcel writes the flag first, then the twelve strings, then
 * one Bundle holding the fourteen lists. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order through the setters. handlingGroup, listPriceDate, projectCode,
 * displayCouponApply, productionTimeList and the two hash maps are never written to the parcel. A
 * rebuilt copy therefore holds only their initial values: an empty string, null or a fresh empty
 * list.
 */
package com.android.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class represents the whole json response of the product info request.
 * 
 * It implements the Parcelable interface so that it can be passed between components.
 */
public class JsonProductInfoResponce implements Parcelable,Serializable {

	/**
	 * The only primitive in the parcel, written and read before every string.
	 */
	private int success;
	/**
	 * Quantities, page limits, production time and prices are all kept as strings exactly as set,
	 * with no parsing or range check here, so null or non-numeric text passes through unchanged.
	 */
	private String minQty;
	private String minPage_productDetail;
	private String maxPage_productDetail;
	private String pagePerAdd_productDetail;
	private String productionTime_productDetail;
	private String quantity_defaultProductQuantities;
	private String price_defaultProductQuantities;
	private String pricePerPage_defaultProductQuantities;
	private String auth;
	private String application;
	private String promoId;
	/**
	 * Objects built with new start at "0", but the Parcel constructor overwrites it with whatever
	 * was written, which may be null.
	 */
	private String shippingGroup="0";
	/**
	 * Envelope lists grouped under string keys; this map is not parcelled, so it is null after
	 * createFromParcel until set again.
	 */
	private HashMap<String,ArrayList<JsonProductInfo_EnvelopePojo>> envelopeHashMap;
	/**
	 * Not parcelled either, so it is null on a rebuilt copy.
	 */
	private HashMap<String,ArrayList<JsonProductInfo_PaperPojo>> paperHashMap;
	public String getPromoId() {
		return promoId;
	}

	public void setPromoId(String promoId) {
		this.promoId = promoId;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller show up in this object.
	 */
	public HashMap<String,ArrayList<JsonProductInfo_EnvelopePojo>> getEnvelopeHashMap() {
		return envelopeHashMap;
	}

	public void setEnvelopeHashMap(HashMap<String,ArrayList<JsonProductInfo_EnvelopePojo>> envelopeHashMap) {
		this.envelopeHashMap = envelopeHashMap;
	}

	public String getHandlingGroup() {
		return handlingGroup;
	}

	public void setHandlingGroup(String handlingGroup) {
		this.handlingGroup = handlingGroup;
	}

	/**
	 * Starts as an empty string and is never read from a parcel, so a rebuilt copy always holds ""
	 * here, whatever the sender held.
	 */
	private String handlingGroup ="";
	/**
	 * Not parcelled, so a rebuilt copy holds null here.
	 */
	private String listPriceDate;
	public HashMap<String,ArrayList<JsonProductInfo_PaperPojo>> getPaperHashMap() {
		return paperHashMap;
	}

	public void setPaperHashMap(HashMap<String,ArrayList<JsonProductInfo_PaperPojo>> paperHashMap) {
		this.paperHashMap = paperHashMap;
	}

	public String getListPriceDate() {
		return listPriceDate;
	}

	public void setListPriceDate(String listPriceDate) {
		this.listPriceDate = listPriceDate;
	}

	public String getShippingGroup() {
		return shippingGroup;
	}

	public void setShippingGroup(String shippingGroup) {
		this.shippingGroup = shippingGroup;
	}

	/**
	 * Not written to the parcel, so it is null after createFromParcel.
	 */
	private String projectCode;

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
	/**
	 * Like handlingGroup, this is "" on every copy rebuilt from a parcel.
	 */
	private String displayCouponApply = "";

	public String getDisplayCouponApply() {
		return displayCouponApply;
	}

	public void setDisplayCouponApply(String displayCouponApply) {
		this.displayCouponApply = displayCouponApply;
	}


	//This list contains the possible production time of the product
	List<Integer> productionTimeList=new ArrayList<Integer>();

	/**
	 * This list is outside the parcel, so a rebuilt object returns the fresh empty list from its
	 * initializer.
	 */
	public List<Integer> getProductionTimeList() {
		return productionTimeList;
	}

	public void setProductionTimeList(List<Integer> productionTimeList) {
		this.productionTimeList = productionTimeList;
	}


	//This list contains JsonResponceBean items
	List<JsonResponceBean> jsonResponceBeanPojo=new ArrayList<JsonResponceBean>();

	/**
	 * These items travel under the bundle key "productList", not under the field name, so that key
	 * must stay identical in writeToParcel and in the Parcel constructor.
	 */
	public List<JsonResponceBean> getJsonResponceBeanPojo() {
		return jsonResponceBeanPojo;
	}

	/**
	 * writeToParcel later casts this list to ArrayList, so storing any other List implementation
	 * makes parcelling throw ClassCastException.
	 */
	public void setJsonResponceBeanPojo(List<JsonResponceBean> jsonResponceBeanPojo) {
		this.jsonResponceBeanPojo = jsonResponceBeanPojo;
	}



	public String getQuantity_defaultProductQuantities() {
		return quantity_defaultProductQuantities;
	}

	public void setQuantity_defaultProductQuantities(
			String quantity_defaultProductQuantities) {
		this.quantity_defaultProductQuantities = quantity_defaultProductQuantities;
	}

	public String getPrice_defaultProductQuantities() {
		return price_defaultProductQuantities;
	}

	public void setPrice_defaultProductQuantities(
			String price_defaultProductQuantities) {
		this.price_defaultProductQuantities = price_defaultProductQuantities;
	}

	public String getPricePerPage_defaultProductQuantities() {
		return pricePerPage_defaultProductQuantities;
	}

	public void setPricePerPage_defaultProductQuantities(
			String pricePerPage_defaultProductQuantities) {
		this.pricePerPage_defaultProductQuantities = pricePerPage_defaultProductQuantities;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getMinQty() {
		return minQty;
	}

	public void setMinQty(String minQty) {
		this.minQty = minQty;
	}

	public String getMinPage_productDetail() {
		return minPage_productDetail;
	}

	public void setMinPage_productDetail(String minPage_productDetail) {
		this.minPage_productDetail = minPage_productDetail;
	}

	public String getMaxPage_productDetail() {
		return maxPage_productDetail;
	}

	public void setMaxPage_productDetail(String maxPage_productDetail) {
		this.maxPage_productDetail = maxPage_productDetail;
	}

	public String getPagePerAdd_productDetail() {
		return pagePerAdd_productDetail;
	}

	public void setPagePerAdd_productDetail(String pagePerAdd_productDetail) {
		this.pagePerAdd_productDetail = pagePerAdd_productDetail;
	}

	public String getProductionTime_productDetail() {
		return productionTime_productDetail;
	}

	public void setProductionTime_productDetail(String productionTime_productDetail) {
		this.productionTime_productDetail = productionTime_productDetail;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	//This list will contain JsonProductInfo_ZoneCountriesPojo items
	List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray=new ArrayList<JsonProductInfo_ZoneCountriesPojo>();

	//This list will contain JsonProductInfo_PaperPojo items
	List<JsonProductInfo_PaperPojo> PaperPojo=new ArrayList<JsonProductInfo_PaperPojo>();

	//This list will contain JsonProductInfo_CoverPojo items
	List<JsonProductInfo_CoverPojo> CoverPojo=new ArrayList<JsonProductInfo_CoverPojo>();

	//This list will contain JsonProductInfo_EnvelopePojo items
	List<JsonProductInfo_EnvelopePojo> EnvelopePojo=new ArrayList<JsonProductInfo_EnvelopePojo>();

	//This list will contain JsonProductInfo_CasesPojo items
	List<JsonProductInfo_CasesPojo> CasesPojo=new ArrayList<JsonProductInfo_CasesPojo>();

	//This list will contain JsonProductInfo_ProductzonePojo items
	List<JsonProductInfo_ProductzonePojo> ProductzonePojo=new ArrayList<JsonProductInfo_ProductzonePojo>();

	//This list will contain JsonProductInfo_VatPojo items
	List<JsonProductInfo_VatPojo> VatPojo=new ArrayList<JsonProductInfo_VatPojo>();

	//This list will contain JsonProductInfo_DefaultProductQuantitiesPojo items
	List<JsonProductInfo_DefaultProductQuantitiesPojo> DefaultProductQuantitiesPojo=new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();

	//This list will contain JsonProductInfo_CurrencyExchangePojo items
	List<JsonProductInfo_CurrencyExchangePojo> CurrencyExchangePojo=new ArrayList<JsonProductInfo_CurrencyExchangePojo>();

	//This list will contain JsonProductInfo_DefaultProductQuantitiesPojo items
	List<JsonProductInfo_DefaultProductQuantitiesPojo> PromoInfoDefaultProductQuantitiesPojo =new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();

	//This list will contain JsonProductInfo_PromoInfoPaperPojo items
	List<JsonProductInfo_PromoInfoPaperPojo> PromoInfoPaperPojo=new ArrayList<JsonProductInfo_PromoInfoPaperPojo>();

	//This list will contain JsonProductInfo_PromoInfoCoverPojo items
	List<JsonProductInfo_PromoInfoCoverPojo> PromoInfoCoverPojo=new ArrayList<JsonProductInfo_PromoInfoCoverPojo>();

	//This list will contain JsonProductInfo_PromoInfoEnvelopePojo items
	List<JsonProductInfo_PromoInfoEnvelopePojo> promoInfoEnvelopePojo=new ArrayList<JsonProductInfo_PromoInfoEnvelopePojo>();

	/**
	 * Rebuilds an object from a parcel made by writeToParcel. Parcel values carry no names, so
	 * each read must match the write order, and one missing read shifts every later field. For
	 * example, dropping the minQty read would put the minPage string into minQty.
	 */
	public JsonProductInfoResponce(Parcel in) {
		this.setSuccess(in.readInt());
		this.setMinQty(in.readString());
		this.setMinPage_productDetail(in.readString());
		this.setMaxPage_productDetail(in.readString());
		this.setPagePerAdd_productDetail(in.readString());
		this.setProductionTime_productDetail(in.readString());
		this.setQuantity_defaultProductQuantities(in.readString());
		this.setPrice_defaultProductQuantities(in.readString());
		this.setPricePerPage_defaultProductQuantities(in.readString());
		this.setAuth(in.readString());
		this.setApplication(in.readString());
		// Follows the write order of application, then shippingGroup, then promoId, so the "0"
		// default from the initializer is always replaced here.
		this.setShippingGroup(in.readString());
		this.setPromoId(in.readString());

		//we will read a bundle and then set its fields
		Bundle bundle = in.readBundle(JsonProductInfo_ZoneCountriesPojo.class.getClassLoader());

		// The loader given to readBundle is used when the lists below are unpacked, so all
		// fourteen element types must be loadable through it. getParcelableArrayList returns null
		// for a key that is absent or was stored as null, so a list that was null when sent
		// arrives as null, not as an empty list.
		zoneCountriesPojoArray = bundle.getParcelableArrayList("zoneCountriesPojoArray");
		PaperPojo = bundle.getParcelableArrayList("PaperPojo");
		CoverPojo = bundle.getParcelableArrayList("CoverPojo");
		EnvelopePojo = bundle.getParcelableArrayList("EnvelopePojo");
		CasesPojo = bundle.getParcelableArrayList("CasesPojo");
		ProductzonePojo = bundle.getParcelableArrayList("ProductzonePojo");
		VatPojo = bundle.getParcelableArrayList("VatPojo");
		DefaultProductQuantitiesPojo = bundle.getParcelableArrayList("DefaultProductQuantitiesPojo");
		CurrencyExchangePojo = bundle.getParcelableArrayList("CurrencyExchangePojo");
		// Read under "productList" to match the key used when writing.
		jsonResponceBeanPojo = bundle.getParcelableArrayList("productList");


		// The four promo lists follow the main ten. Bundle keys are case-sensitive, so
		// "promoInfoEnvelopePojo" must keep its lower-case first letter to match its write.
		PromoInfoDefaultProductQuantitiesPojo = bundle.getParcelableArrayList("PromoInfoDefaultProductQuantitiesPojo");
		PromoInfoPaperPojo = bundle.getParcelableArrayList("PromoInfoPaperPojo");
		PromoInfoCoverPojo = bundle.getParcelableArrayList("PromoInfoCoverPojo");
		promoInfoEnvelopePojo = bundle.getParcelableArrayList("promoInfoEnvelopePojo");

	}

	/**
	 * Gives each of the fourteen bundled lists a fresh empty ArrayList, so a newly built response
	 * returns no null from those getters until a setter stores null.
	 */
	public JsonProductInfoResponce(){

		zoneCountriesPojoArray=new ArrayList<JsonProductInfo_ZoneCountriesPojo>();
		PaperPojo=new ArrayList<JsonProductInfo_PaperPojo>();
		CoverPojo=new ArrayList<JsonProductInfo_CoverPojo>();
		EnvelopePojo=new ArrayList<JsonProductInfo_EnvelopePojo>();
		CasesPojo=new ArrayList<JsonProductInfo_CasesPojo>();
		ProductzonePojo=new ArrayList<JsonProductInfo_ProductzonePojo>();
		VatPojo=new ArrayList<JsonProductInfo_VatPojo>();
		DefaultProductQuantitiesPojo=new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();
		CurrencyExchangePojo=new ArrayList<JsonProductInfo_CurrencyExchangePojo>();
		jsonResponceBeanPojo=new ArrayList<JsonResponceBean>();

		PromoInfoDefaultProductQuantitiesPojo =new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();
		PromoInfoPaperPojo=new ArrayList<JsonProductInfo_PromoInfoPaperPojo>();
		PromoInfoCoverPojo=new ArrayList<JsonProductInfo_PromoInfoCoverPojo>();
		promoInfoEnvelopePojo=new ArrayList<JsonProductInfo_PromoInfoEnvelopePojo>();




	}

	/**
	 * Like the other list getters, this returns the stored list itself, so adding to it changes
	 * what writeToParcel sends.
	 */
	public List<JsonProductInfo_ZoneCountriesPojo> getZoneCountriesPojoArray() {
		return zoneCountriesPojoArray;
	}

	/**
	 * Null is accepted here and survives a parcel round trip as null.
	 */
	public void setZoneCountriesPojoArray(
			List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray) {
		this.zoneCountriesPojoArray = zoneCountriesPojoArray;
	}

	public List<JsonProductInfo_PaperPojo> getPaperPojo() {
		return PaperPojo;
	}

	public void setPaperPojo(List<JsonProductInfo_PaperPojo> paperPojo) {
		PaperPojo = paperPojo;
	}

	public List<JsonProductInfo_CoverPojo> getCoverPojo() {
		return CoverPojo;
	}

	public void setCoverPojo(List<JsonProductInfo_CoverPojo> coverPojo) {
		CoverPojo = coverPojo;
	}

	public List<JsonProductInfo_EnvelopePojo> getEnvelopePojo() {
		return EnvelopePojo;
	}

	public void setEnvelopePojo(List<JsonProductInfo_EnvelopePojo> envelopePojo) {
		EnvelopePojo = envelopePojo;
	}

	public List<JsonProductInfo_CasesPojo> getCasesPojo() {
		return CasesPojo;
	}

	public void setCasesPojo(List<JsonProductInfo_CasesPojo> casesPojo) {
		CasesPojo = casesPojo;
	}

	public List<JsonProductInfo_ProductzonePojo> getProductzonePojo() {
		return ProductzonePojo;
	}

	public void setProductzonePojo(
			List<JsonProductInfo_ProductzonePojo> productzonePojo) {
		ProductzonePojo = productzonePojo;
	}

	public List<JsonProductInfo_VatPojo> getVatPojo() {
		return VatPojo;
	}

	public void setVatPojo(List<JsonProductInfo_VatPojo> vatPojo) {
		VatPojo = vatPojo;
	}

	public List<JsonProductInfo_DefaultProductQuantitiesPojo> getDefaultProductQuantitiesPojo() {
		return DefaultProductQuantitiesPojo;
	}

	/**
	 * Uses the same element type as DefaultProductQuantitiesPojo, but it is a separate list with
	 * its own bundle key.
	 */
	public List<JsonProductInfo_DefaultProductQuantitiesPojo> getPromoInfoDefaultProductQuantitiesPojo() {
		return PromoInfoDefaultProductQuantitiesPojo;
	}

	public void setPromoInfoDefaultProductQuantitiesPojo(
			List<JsonProductInfo_DefaultProductQuantitiesPojo> promoInfoDefaultProductQuantitiesPojo) {
		PromoInfoDefaultProductQuantitiesPojo = promoInfoDefaultProductQuantitiesPojo;
	}

	public List<JsonProductInfo_PromoInfoPaperPojo> getPromoInfoPaperPojo() {
		return PromoInfoPaperPojo;
	}

	public void setPromoInfoPaperPojo(List<JsonProductInfo_PromoInfoPaperPojo> promoInfoPaperPojo) {
		PromoInfoPaperPojo = promoInfoPaperPojo;
	}

	public List<JsonProductInfo_PromoInfoCoverPojo> getPromoInfoCoverPojo() {
		return PromoInfoCoverPojo;
	}

	public void setPromoInfoCoverPojo(
			List<JsonProductInfo_PromoInfoCoverPojo> coverPojo) {
		PromoInfoCoverPojo = coverPojo;
	}

	public List<JsonProductInfo_PromoInfoEnvelopePojo> getPromoInfoEnvelopePojo() {
		return promoInfoEnvelopePojo;
	}

	public void setPromoInfoEnvelopePojo(
			List<JsonProductInfo_PromoInfoEnvelopePojo> promoInfoEnvelopePojo) {
		this.promoInfoEnvelopePojo = promoInfoEnvelopePojo;
	}

	/**
	 * Unlike the other list setters it takes ArrayList, so through this path the field can hold
	 * only an ArrayList or null, which the cast in writeToParcel accepts.
	 */
	public void setDefaultProductQuantitiesPojo(
			ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo> defaultProductQuantitiesPojo) {
		DefaultProductQuantitiesPojo = defaultProductQuantitiesPojo;
	}

	public List<JsonProductInfo_CurrencyExchangePojo> getCurrencyExchangePojo() {
		return CurrencyExchangePojo;
	}

	public void setCurrencyExchangePojo(
			List<JsonProductInfo_CurrencyExchangePojo> currencyExchangePojo) {
		CurrencyExchangePojo = currencyExchangePojo;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	/**
	 * Zero reports that no file descriptors are carried in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The layout written here is the contract for the Parcel constructor: the int, the twelve
	 * strings in this order, then the bundle. Any field added must go in at the same position on
	 * both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(this.getSuccess());
		dest.writeString(this.getMinQty());
		dest.writeString(this.minPage_productDetail);
		dest.writeString(this.getMaxPage_productDetail());
		dest.writeString(this.getPagePerAdd_productDetail());
		dest.writeString(this.getProductionTime_productDetail());
		dest.writeString(this.getQuantity_defaultProductQuantities());
		dest.writeString(this.getPrice_defaultProductQuantities());
		dest.writeString(this.getPricePerPage_defaultProductQuantities());
		dest.writeString(this.getAuth());
		dest.writeString(this.getApplication());
		dest.writeString(this.getShippingGroup());
		dest.writeString(this.getPromoId());

		// Inside the bundle each list is stored and fetched by key, so the order of these puts
		// does not matter, unlike the strings above.
		Bundle bundle = new Bundle();
		// Each cast needs the field to hold an ArrayList at run time; a list set from another List
		// type throws ClassCastException here.
		bundle.putParcelableArrayList("zoneCountriesPojoArray", (ArrayList<? extends Parcelable>) this.zoneCountriesPojoArray);
		bundle.putParcelableArrayList("PaperPojo", (ArrayList<? extends Parcelable>) this.PaperPojo);
		bundle.putParcelableArrayList("CoverPojo", (ArrayList<? extends Parcelable>) this.CoverPojo);
		bundle.putParcelableArrayList("EnvelopePojo", (ArrayList<? extends Parcelable>) this.EnvelopePojo);
		bundle.putParcelableArrayList("CasesPojo", (ArrayList<? extends Parcelable>) this.CasesPojo);
		bundle.putParcelableArrayList("ProductzonePojo", (ArrayList<? extends Parcelable>) this.ProductzonePojo);
		bundle.putParcelableArrayList("VatPojo", (ArrayList<? extends Parcelable>) this.VatPojo);
		bundle.putParcelableArrayList("DefaultProductQuantitiesPojo", (ArrayList<? extends Parcelable>) this.DefaultProductQuantitiesPojo);
		bundle.putParcelableArrayList("CurrencyExchangePojo", (ArrayList<? extends Parcelable>) this.CurrencyExchangePojo);
		// Stored under "productList", which the Parcel constructor reads back into
		// jsonResponceBeanPojo.
		bundle.putParcelableArrayList("productList", (ArrayList<? extends Parcelable>) this.jsonResponceBeanPojo);

		bundle.putParcelableArrayList("PromoInfoDefaultProductQuantitiesPojo", (ArrayList<? extends Parcelable>) this.PromoInfoDefaultProductQuantitiesPojo);
		bundle.putParcelableArrayList("PromoInfoPaperPojo", (ArrayList<? extends Parcelable>) this.PromoInfoPaperPojo);
		bundle.putParcelableArrayList("PromoInfoCoverPojo", (ArrayList<? extends Parcelable>) this.PromoInfoCoverPojo);
		bundle.putParcelableArrayList("promoInfoEnvelopePojo", (ArrayList<? extends Parcelable>) this.promoInfoEnvelopePojo);

		// The bundle is the last item written, just as it is read right after promoId.
		dest.writeBundle(bundle);



	}
	/**
	 * After implementing the Parcelable interface, we need to create the Parcelable.Creator<JsonProductInfoResponce> CREATOR constant for our class. 
	 */
	public static Parcelable.Creator<JsonProductInfoResponce> CREATOR = new Parcelable.Creator<JsonProductInfoResponce>() {

		// The framework calls this when it reads this type back from a parcel; it hands off to the
		// Parcel constructor, which does all the reading.
		@Override
		public JsonProductInfoResponce createFromParcel(Parcel source) {

			return new JsonProductInfoResponce(source);
		}

		@Override
		public JsonProductInfoResponce[] newArray(int size) {

			return new JsonProductInfoResponce[size];
		}
	};

}
