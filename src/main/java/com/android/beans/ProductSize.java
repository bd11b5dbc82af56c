package com.android.beans;

import java.io.Serializable;

/**
 * One size option of a product as it appears in a list. It holds a title, value and text for each
 * of DE, ZH_TW, JA and EN, plus copies of product attributes. It is only Serializable, not
 * Parcelable. Most fields are strings that start as "", so getters on a new instance return ""
 * rather than null.
 */
public class ProductSize implements Serializable {

	/**
	 * Fixed version id. Java serialization rejects a stream whose id differs with
	 * InvalidClassException, so changing it makes earlier serialized instances unreadable. If
	 * fields are added and 1L is kept, old streams still load. Because deserialization skips this
	 * class's field initializers, the new fields then read as null or 0, not "".
	 */
	private static final long serialVersionUID = 1L;

	private String field = "";

	private String fieldTitle_DE = "";
	private String fieldValue_DE = "";
	private String fieldText_DE = "";
	private String fieldTitle_ZH_TW = "";
	private String fieldValue_ZH_TW = "";
	private String fieldText_ZH_TW = "";
	private String fieldTitle_JA = "";
	private String fieldValue_JA = "";
	private String fieldText_JA = "";
	private String fieldTitle_EN = "";
	private String fieldValue_EN = "";
	private String fieldText_EN = "";
	private String updated = "";
	private String langCode = "";

	private String productCode = "";
	private String priority = "";
	private String categoryCode = "";
	private String subcategoryCode = "";
	/**
	 * totalCount starts at 0 and selected at false. Both are primitives, so they are never null.
	 */
	private int totalCount = 0;
	private boolean selected = false;
	private String preview = "";
	/**
	 * tabWidth is public and also has accessors. Direct writes and setTabWidth change the same
	 * value, which starts at 0.
	 */
	public int tabWidth = 0;
	private String ProductCat = "";
	private String Height = "";
	private String Width = "";
	private String MinPage = "";
	private String maxPage = "";
	private String DPI = "";
	private String Bleed = "";
	private String layoutGroupCode = "";
	private String addpage = "";
	private String RecUpdateDate = "";
	private String id = "";
	private String ProductID = "";
	private String ProductSubCat = "";
	private String OutputDPI = "";
	private String status = "";
	private String minPhotoCount = "";
	private String maxPhotoCount = "";

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getFieldTitle_DE() {
		return fieldTitle_DE;
	}

	public void setFieldTitle_DE(String fieldTitle_DE) {
		this.fieldTitle_DE = fieldTitle_DE;
	}

	public String getFieldValue_DE() {
		return fieldValue_DE;
	}

	public void setFieldValue_DE(String fieldValue_DE) {
		this.fieldValue_DE = fieldValue_DE;
	}

	public String getFieldText_DE() {
		return fieldText_DE;
	}

	public void setFieldText_DE(String fieldText_DE) {
		this.fieldText_DE = fieldText_DE;
	}

	public String getFieldTitle_ZH_TW() {
		return fieldTitle_ZH_TW;
	}

	public void setFieldTitle_ZH_TW(String fieldTitle_ZH_TW) {
		this.fieldTitle_ZH_TW = fieldTitle_ZH_TW;
	}

	public String getFieldValue_ZH_TW() {
		return fieldValue_ZH_TW;
	}

	public void setFieldValue_ZH_TW(String fieldValue_ZH_TW) {
		this.fieldValue_ZH_TW = fieldValue_ZH_TW;
	}

	public String getFieldText_ZH_TW() {
		return fieldText_ZH_TW;
	}

	public void setFieldText_ZH_TW(String fieldText_ZH_TW) {
		this.fieldText_ZH_TW = fieldText_ZH_TW;
	}

	public String getFieldTitle_JA() {
		return fieldTitle_JA;
	}

	public void setFieldTitle_JA(String fieldTitle_JA) {
		this.fieldTitle_JA = fieldTitle_JA;
	}

	public String getFieldValue_JA() {
		return fieldValue_JA;
	}

	public void setFieldValue_JA(String fieldValue_JA) {
		this.fieldValue_JA = fieldValue_JA;
	}

	public String getFieldText_JA() {
		return fieldText_JA;
	}

	public void setFieldText_JA(String fieldText_JA) {
		this.fieldText_JA = fieldText_JA;
	}

	public String getFieldTitle_EN() {
		return fieldTitle_EN;
	}

	public void setFieldTitle_EN(String fieldTitle_EN) {
		this.fieldTitle_EN = fieldTitle_EN;
	}

	public String getFieldValue_EN() {
		return fieldValue_EN;
	}

	public void setFieldValue_EN(String fieldValue_EN) {
		this.fieldValue_EN = fieldValue_EN;
	}

	public String getFieldText_EN() {
		return fieldText_EN;
	}

	public void setFieldText_EN(String fieldText_EN) {
		this.fieldText_EN = fieldText_EN;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getSubcategoryCode() {
		return subcategoryCode;
	}

	public void setSubcategoryCode(String subcategoryCode) {
		this.subcategoryCode = subcategoryCode;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the productCat
	 */
	public String getProductCat() {
		return ProductCat;
	}

	/**
	 * @param productCat
	 *            the productCat to set
	 */
	public void setProductCat(String productCat) {
		ProductCat = productCat;
	}

	/**
	 * @return the height
	 */
	public String getHeight() {
		return Height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(String height) {
		Height = height;
	}

	/**
	 * @return the width
	 */
	public String getWidth() {
		return Width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(String width) {
		Width = width;
	}

	/**
	 * @return the minPage
	 */
	public String getMinPage() {
		return MinPage;
	}

	/**
	 * @param minPage
	 *            the minPage to set
	 */
	public void setMinPage(String minPage) {
		MinPage = minPage;
	}

	/**
	 * @return the maxPage
	 */
	public String getMaxPage() {
		return maxPage;
	}

	/**
	 * @param maxPage
	 *            the maxPage to set
	 */
	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	/**
	 * @return the dPI
	 */
	public String getDPI() {
		return DPI;
	}

	/**
	 * @param dPI
	 *            the dPI to set
	 */
	public void setDPI(String dPI) {
		DPI = dPI;
	}

	/**
	 * @return the bleed
	 */
	public String getBleed() {
		return Bleed;
	}

	/**
	 * @param bleed
	 *            the bleed to set
	 */
	public void setBleed(String bleed) {
		Bleed = bleed;
	}

	/**
	 * @return the layoutGroupCode
	 */
	public String getLayoutGroupCode() {
		return layoutGroupCode;
	}

	/**
	 * @param layoutGroupCode
	 *            the layoutGroupCode to set
	 */
	public void setLayoutGroupCode(String layoutGroupCode) {
		this.layoutGroupCode = layoutGroupCode;
	}

	/**
	 * @return the addpage
	 */
	public String getAddpage() {
		return addpage;
	}

	/**
	 * @param addpage
	 *            the addpage to set
	 */
	public void setAddpage(String addpage) {
		this.addpage = addpage;
	}

	/**
	 * @return the recUpdateDate
	 */
	public String getRecUpdateDate() {
		return RecUpdateDate;
	}

	/**
	 * @param recUpdateDate
	 *            the recUpdateDate to set
	 */
	public void setRecUpdateDate(String recUpdateDate) {
		RecUpdateDate = recUpdateDate;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the productID
	 */
	public String getProductID() {
		return ProductID;
	}

	/**
	 * @param productID
	 *            the productID to set
	 */
	public void setProductID(String productID) {
		ProductID = productID;
	}

	/**
	 * @return the productSubCat
	 */
	public String getProductSubCat() {
		return ProductSubCat;
	}

	/**
	 * @param productSubCat
	 *            the productSubCat to set
	 */
	public void setProductSubCat(String productSubCat) {
		ProductSubCat = productSubCat;
	}

	/**
	 * @return the outputDPI
	 */
	public String getOutputDPI() {
		return OutputDPI;
	}

	/**
	 * @param outputDPI
	 *            the outputDPI to set
	 */
	public void setOutputDPI(String outputDPI) {
		OutputDPI = outputDPI;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the minPhotoCount
	 */
	public String getMinPhotoCount() {
		return minPhotoCount;
	}

	/**
	 * @param minPhotoCount
	 *            the minPhotoCount to set
	 */
	public void setMinPhotoCount(String minPhotoCount) {
		this.minPhotoCount = minPhotoCount;
	}

	/**
	 * @return the maxPhotoCount
	 */
	public String getMaxPhotoCount() {
		return maxPhotoCount;
	}

	/**
	 * @param maxPhotoCount
	 *            the maxPhotoCount to set
	 */
	public void setMaxPhotoCount(String maxPhotoCount) {
		this.maxPhotoCount = maxPhotoCount;
	}

	/**
	 * @return the preview
	 */
	public String getPreview() {
		return preview;
	}

	/**
	 * @param preview
	 *            the preview to set
	 */
	public void setPreview(String preview) {
		this.preview = preview;
	}

	public int getTabWidth() {
		return tabWidth;
	}

	public void setTabWidth(int tabWidth) {
		this.tabWidth = tabWidth;
	}

}
