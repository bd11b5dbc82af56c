/*
 * Carries a coupon check result and an order's price breakdown, all as strings, plus a success
 * flag. Every string field starts as "", so a getter returns null only if null was set. Setters
 * store values as given, with no checks or formatting, and callers must parse amounts themselves.
 */
package com.android.beans;

import java.io.Serializable;

public class CouponPojo implements Serializable{
	/**
	 * Stays false until setSuccess(true), so a fresh instance reads as a failed result.
	 */
	boolean success = false;
	
	/**
	 * Empty when no error text was set; the success flag and the error are set independently of
	 * each other.
	 */
	private String error = "";
	/**
	 * Amount and code fields are text, so "" means unset rather than zero and must be handled
	 * before any numeric parse.
	 */
	private String product_amt = "";
	private String coupon_code = "";
	private String coupon_amt = "";
	/**
	 * Yes/no values are kept as text, and no set of accepted values is enforced here.
	 */
	private String is_free_shipping = "";
	private String is_free_handling = "";
	/**
	 * Kept as a single string; nothing here splits it into separate locations.
	 */
	private String pickuplocations = "";
	private String message = "";
	/**
	 * Tax amounts are held apart from the base prices and are not added to the total here.
	 */
	private String vatProduct = "";
	private String vatShipping = "";
	private String templateValue = "";
	private String isPackage = "";
	/**
	 * The upper-case name departs from the usual bean naming, so its accessors are
	 * getUSER_COUPON_PKG and setUSER_COUPON_PKG.
	 */
	private String USER_COUPON_PKG = "";
	private String total = "";
	
	/**
	 * Per-part prices and product codes for the order, each stored as received, with no
	 * cross-check between a price and its code.
	 */
	private String casePrice = "";
	private String productCode = "";
	private String envelopesPrice = "";
	private String paperPrice = "";
	private String envelopesCode="";
	private String coverCode = "";
	private String handling = "";
	private String paperCode = "";
	private String shipping = "";
	private String albumCode = "";
	private String caseCode = "";
	private String quantity = "";
	private String coverPrice = "";
	private String projectPrice = "";
	/**
	 * Discount amounts are kept apart from the prices they apply to; nothing here subtracts them
	 * or recomputes the total.
	 */
	private String couponDiscount = "";
	private String shippingDiscount = "";
	private String handlingDiscount = "";


	
	public String getProduct_amt() {
		return product_amt;
	}
	public void setProduct_amt(String product_amt) {
		this.product_amt = product_amt;
	}
	public String getCoupon_code() {
		return coupon_code;
	}
	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	public String getCoupon_amt() {
		return coupon_amt;
	}
	public void setCoupon_amt(String coupon_amt) {
		this.coupon_amt = coupon_amt;
	}
	public String getIs_free_shipping() {
		return is_free_shipping;
	}
	public void setIs_free_shipping(String is_free_shipping) {
		this.is_free_shipping = is_free_shipping;
	}
	public String getIs_free_handling() {
		return is_free_handling;
	}
	public void setIs_free_handling(String is_free_handling) {
		this.is_free_handling = is_free_handling;
	}
	public String getPickuplocations() {
		return pickuplocations;
	}
	public void setPickuplocations(String pickuplocations) {
		this.pickuplocations = pickuplocations;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getVatProduct() {
		return vatProduct;
	}
	public void setVatProduct(String vatProduct) {
		this.vatProduct = vatProduct;
	}
	public String getVatShipping() {
		return vatShipping;
	}
	public void setVatShipping(String vatShipping) {
		this.vatShipping = vatShipping;
	}
	public String getTemplateValue() {
		return templateValue;
	}
	public void setTemplateValue(String templateValue) {
		this.templateValue = templateValue;
	}
	public String getIsPackage() {
		return isPackage;
	}
	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}
	public String getUSER_COUPON_PKG() {
		return USER_COUPON_PKG;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment writes the field
	 * without this.
	 */
	public void setUSER_COUPON_PKG(String uSER_COUPON_PKG) {
		USER_COUPON_PKG = uSER_COUPON_PKG;
	}
	/**
	 * The getter uses the is prefix because the field is a primitive boolean.
	 */
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	/**
	 * Returned exactly as set; it is not derived from the price and discount fields.
	 */
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getCasePrice() {
		return casePrice;
	}
	public void setCasePrice(String casePrice) {
		this.casePrice = casePrice;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getEnvelopesPrice() {
		return envelopesPrice;
	}
	public void setEnvelopesPrice(String envelopesPrice) {
		this.envelopesPrice = envelopesPrice;
	}
	public String getPaperPrice() {
		return paperPrice;
	}
	public void setPaperPrice(String paperPrice) {
		this.paperPrice = paperPrice;
	}
	public String getEnvelopesCode() {
		return envelopesCode;
	}
	public void setEnvelopesCode(String envelopesCode) {
		this.envelopesCode = envelopesCode;
	}
	public String getCoverCode() {
		return coverCode;
	}
	public void setCoverCode(String coverCode) {
		this.coverCode = coverCode;
	}
	public String getHandling() {
		return handling;
	}
	public void setHandling(String handling) {
		this.handling = handling;
	}
	public String getPaperCode() {
		return paperCode;
	}
	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}
	public String getShipping() {
		return shipping;
	}
	public void setShipping(String shipping) {
		this.shipping = shipping;
	}
	public String getAlbumCode() {
		return albumCode;
	}
	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}
	public String getCaseCode() {
		return caseCode;
	}
	public void setCaseCode(String caseCode) {
		this.caseCode = caseCode;
	}
	/**
	 * Quantity is text too, so "" or non-digit input must be handled before it is used as a count.
	 */
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getCoverPrice() {
		return coverPrice;
	}
	public void setCoverPrice(String coverPrice) {
		this.coverPrice = coverPrice;
	}
	public String getProjectPrice() {
		return projectPrice;
	}
	public void setProjectPrice(String projectPrice) {
		this.projectPrice = projectPrice;
	}
	public String getCouponDiscount() {
		return couponDiscount;
	}
	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}
	public String getShippingDiscount() {
		return shippingDiscount;
	}
	public void setShippingDiscount(String shippingDiscount) {
		this.shippingDiscount = shippingDiscount;
	}
	public String getHandlingDiscount() {
		return handlingDiscount;
	}
	public void setHandlingDiscount(String handlingDiscount) {
		this.handlingDiscount = handlingDiscount;
	}

	
	
}
