/*
 * Holds one product's settings as plain strings (size, DPI, output DPI, bleed, page and photo
 * limits, codes, status, preview and update date), together with a list of cover entries of the
 * inner CoverDetail type. Nothing is parsed or validated. Each setter stores its argument as given
 * and each getter hands it back, so callers convert numeric-looking values such as Height or
 * MaxPage themselves and must expect null for anything never set.
 */
package com.android.beans;

import java.util.ArrayList;
import java.util.List;

public class JsonProductUpdate_DataPojo {

	private String id;
	private String pageRange;
	/**
	 * Several fields start with a capital letter (ProductCat, Height, DPI, MinPage and others).
	 * Their setters assign without this. because the parameter differs only in case. Renaming a
	 * parameter to match its field exactly would turn the assignment into a self-assignment that
	 * leaves the field unchanged.
	 */
	private String ProductCat;
	private String ProductSubCat;

	private String Height;
	private String Width;
	private String DPI;
	private String OutputDPI;

	private String Bleed;
	private String MinPage;
	private String maxPage;
	private String addpage;
	private String productCode;
	private String layoutGroupCode;

	private String status;
	private String minPhotoCount;
	private String maxPhotoCount;
	private String preview;
	private String RecUpdateDate;

	private String MinWidth;
	private String MinHeight;
	private String MaxHeight;
	private String MaxWidth;
	private String isDeliverable;

	/**
	 * Starts as an empty ArrayList, so a bean whose covers were never set yields an empty list
	 * rather than null. setCoverDetailList can still replace it with null or any other list.
	 */
	private List<CoverDetail> coverDetailList = new ArrayList<CoverDetail>();

	public String getIsDeliverable() {
		return isDeliverable;
	}

	public void setIsDeliverable(String isDeliverable) {
		this.isDeliverable = isDeliverable;
	}

	public String getMinWidth() {
		return MinWidth;
	}

	public void setMinWidth(String minWidth) {
		MinWidth = minWidth;
	}

	public String getMinHeight() {
		return MinHeight;
	}

	public void setMinHeight(String minHeight) {
		MinHeight = minHeight;
	}

	public String getMaxHeight() {
		return MaxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		MaxHeight = maxHeight;
	}

	public String getMaxWidth() {
		return MaxWidth;
	}

	public void setMaxWidth(String maxWidth) {
		MaxWidth = maxWidth;
	}

	/**
	 * Returns the held list itself, so entries added or removed through the result change this
	 * bean's covers.
	 */
	public List<CoverDetail> getCoverDetailList() {
		return coverDetailList;
	}

	/**
	 * Keeps the given reference without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setCoverDetailList(List<CoverDetail> coverDetailList) {
		this.coverDetailList = coverDetailList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPageRange() {
		return pageRange;
	}

	public void setPageRange(String pageRange) {
		this.pageRange = pageRange;
	}

	public String getProductCat() {
		return ProductCat;
	}

	public void setProductCat(String productCat) {
		ProductCat = productCat;
	}

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public String getMinPage() {
		return MinPage;
	}

	public void setMinPage(String minPage) {
		MinPage = minPage;
	}

	public String getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	public String getDPI() {
		return DPI;
	}

	public void setDPI(String dpi) {
		DPI = dpi;
	}

	public String getBleed() {
		return Bleed;
	}

	public void setBleed(String bleed) {
		Bleed = bleed;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getLayoutGroupCode() {
		return layoutGroupCode;
	}

	public void setLayoutGroupCode(String layoutGroupCode) {
		this.layoutGroupCode = layoutGroupCode;
	}

	public String getAddpage() {
		return addpage;
	}

	public String getProductSubCat() {
		return ProductSubCat;
	}

	public void setProductSubCat(String productSubCat) {
		ProductSubCat = productSubCat;
	}

	public String getOutputDPI() {
		return OutputDPI;
	}

	public void setOutputDPI(String outputDpi) {
		OutputDPI = outputDpi;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMinPhotoCount() {
		return minPhotoCount;
	}

	public void setMinPhotoCount(String minPhotoCount) {
		this.minPhotoCount = minPhotoCount;
	}

	public String getMaxPhotoCount() {
		return maxPhotoCount;
	}

	public void setMaxPhotoCount(String maxPhotoCount) {
		this.maxPhotoCount = maxPhotoCount;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public void setAddpage(String addpage) {
		this.addpage = addpage;
	}

	public String getRecUpdateDate() {
		return RecUpdateDate;
	}

	public void setRecUpdateDate(String recUpdateDate) {
		RecUpdateDate = recUpdateDate;
	}

	/**
	 * A non-static inner class. Outside the outer class an instance must be created through a
	 * product, as in product.new CoverDetail(), and each cover keeps a reference to the product it
	 * was made from.
	 */
	public class CoverDetail {
		/**
		 * The spine thickness values are kept as one string rather than a parsed array; splitting
		 * it into numbers is left to whoever reads it.
		 */
		private String spineThicknessArrayString;
		private String coverCode;
		private String coverheight;
		private String coverwidth;
		private String coverbleed;
		private String jointSetArea;
		/**
		 * Price is a string as well, so no rounding or currency handling happens here.
		 */
		private String coverprice;

		public String getSpineThicknessArrayString() {
			return spineThicknessArrayString;
		}

		public void setSpineThicknessArrayString(String spineThicknessArrayString) {
			this.spineThicknessArrayString = spineThicknessArrayString;
		}

		public String getCoverCode() {
			return coverCode;
		}

		public void setCoverCode(String coverCode) {
			this.coverCode = coverCode;
		}

		public String getCoverheight() {
			return coverheight;
		}

		public void setCoverheight(String coverheight) {
			this.coverheight = coverheight;
		}

		public String getCoverwidth() {
			return coverwidth;
		}

		public void setCoverwidth(String coverwidth) {
			this.coverwidth = coverwidth;
		}

		public String getCoverbleed() {
			return coverbleed;
		}

		public void setCoverbleed(String coverbleed) {
			this.coverbleed = coverbleed;
		}

		public String getJointSetArea() {
			return jointSetArea;
		}

		public void setJointSetArea(String jointSetArea) {
			this.jointSetArea = jointSetArea;
		}

		public String getCoverprice() {
			return coverprice;
		}

		public void setCoverprice(String coverprice) {
			this.coverprice = coverprice;
		}

	}

}
