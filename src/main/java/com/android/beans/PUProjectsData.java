/*
 * Holds one project's product data as plain mutable fields: the project name, product codes and
 * status, size and bleed as text, page and image counts, per-language category names, layout XML,
 * a preview and an image URL, plus a PhotoPrintPojo and a PagePojo. The only constructor takes all
 * twenty-five values in declaration order and stores each one as given. Every field then has a
 * plain getter and setter with no checks, so callers may read or change any value in any order
 * after construction.
 */
package com.android.beans;

public class PUProjectsData {

	/**
	 * These initial values never outlast construction, because the only constructor overwrites
	 * every field with its argument; a null argument leaves the field null, not empty. The fields
	 * have no access modifier, so other classes in com.android.beans can change them directly,
	 * bypassing the setters.
	 */
	String projectName = "";
	PhotoPrintPojo printPojo = null;
	/**
	 * pageCount and noOfPages are independent fields, as are noOfImages and imageCountandType;
	 * nothing here keeps them in step, so changing one leaves the other as it was.
	 */
	int pageCount = 0;
	int perPageCount = 0;
	String productId = "";
	String preview = "";
	String theamCode = "";
	String productCat = "";
	/**
	 * Width, height and bleed are kept as text with no parsing or unit handling here, so any
	 * arithmetic on them needs a parse that copes with an empty, null or non-numeric value.
	 */
	String productWidth = "";
	String productHeight = "";
	String productBleed = "";
	String productCode = "";
	String productStatus = "";
	int noOfImages = 0;
	int noOfPages = 0;
	String productTheme = "";
	/**
	 * The per-language category names are stored apart from productCat; setting one never changes
	 * the others.
	 */
	String productCat_DE = "";
	String productCat_JA = "";
	String productCat_ZH_TW = "";
	String layoutGroupCode = "";
	String xml = "";
	String imageCountandType = "";
	String albumCode = "";
	String img_url = "";

	/**
	 * The page is stored and returned as the same reference, so changes made through the object
	 * returned by getPagePojo show up in this instance too.
	 */
	PagePojo pagePojo = null;
	public PagePojo getPagePojo() {
		return pagePojo;
	}

	public void setPagePojo(PagePojo pagePojo) {
		this.pagePojo = pagePojo;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	/**
	 * Arguments map to fields purely by position, and many neighbouring parameters share the type
	 * String or int. For example, swapping productWidth and productHeight, or noOfImages and
	 * noOfPages, still compiles and silently stores each value in the other field.
	 */
	public PUProjectsData(String projectName, PhotoPrintPojo printPojo,
			int pageCount, int perPageCount, String productId, String preview,
			String theamCode, String productCat, String productWidth,
			String productHeight, String productBleed, String productCode,
			String productStatus, int noOfImages, int noOfPages,
			String productTheme, String productCat_DE, String productCat_JA,
			String productCat_ZH_TW, String layoutGroupCode, String xml,
			String imageCountandType, String albumCode, String img_url, PagePojo pagePojo) {
		super();
		this.projectName = projectName;
		this.printPojo = printPojo;
		this.pageCount = pageCount;
		this.perPageCount = perPageCount;
		this.productId = productId;
		this.preview = preview;
		this.theamCode = theamCode;
		this.productCat = productCat;
		this.productWidth = productWidth;
		this.productHeight = productHeight;
		this.productBleed = productBleed;
		this.productCode = productCode;
		this.productStatus = productStatus;
		this.noOfImages = noOfImages;
		this.noOfPages = noOfPages;
		this.productTheme = productTheme;
		this.productCat_DE = productCat_DE;
		this.productCat_JA = productCat_JA;
		this.productCat_ZH_TW = productCat_ZH_TW;
		this.layoutGroupCode = layoutGroupCode;
		this.xml = xml;
		this.imageCountandType = imageCountandType;
		this.albumCode = albumCode;
		this.img_url=img_url;
		this.pagePojo=pagePojo;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public PhotoPrintPojo getPrintPojo() {
		return printPojo;
	}

	public void setPrintPojo(PhotoPrintPojo printPojo) {
		this.printPojo = printPojo;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPerPageCount() {
		return perPageCount;
	}

	public void setPerPageCount(int perPageCount) {
		this.perPageCount = perPageCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getTheamCode() {
		return theamCode;
	}

	public void setTheamCode(String theamCode) {
		this.theamCode = theamCode;
	}

	public String getProductCat() {
		return productCat;
	}

	public void setProductCat(String productCat) {
		this.productCat = productCat;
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

	public String getProductBleed() {
		return productBleed;
	}

	public void setProductBleed(String productBleed) {
		this.productBleed = productBleed;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public int getNoOfImages() {
		return noOfImages;
	}

	/**
	 * Any int is accepted, including zero or a negative count, and nothing ties it to the images
	 * actually held in pagePojo.
	 */
	public void setNoOfImages(int noOfImages) {
		this.noOfImages = noOfImages;
	}

	public int getNoOfPages() {
		return noOfPages;
	}

	public void setNoOfPages(int noOfPages) {
		this.noOfPages = noOfPages;
	}

	public String getProductTheme() {
		return productTheme;
	}

	public void setProductTheme(String productTheme) {
		this.productTheme = productTheme;
	}

	public String getProductCat_DE() {
		return productCat_DE;
	}

	public void setProductCat_DE(String productCat_DE) {
		this.productCat_DE = productCat_DE;
	}

	public String getProductCat_JA() {
		return productCat_JA;
	}

	public void setProductCat_JA(String productCat_JA) {
		this.productCat_JA = productCat_JA;
	}

	public String getProductCat_ZH_TW() {
		return productCat_ZH_TW;
	}

	public void setProductCat_ZH_TW(String productCat_ZH_TW) {
		this.productCat_ZH_TW = productCat_ZH_TW;
	}

	public String getLayoutGroupCode() {
		return layoutGroupCode;
	}

	public void setLayoutGroupCode(String layoutGroupCode) {
		this.layoutGroupCode = layoutGroupCode;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getImageCountandType() {
		return imageCountandType;
	}

	public void setImageCountandType(String imageCountandType) {
		this.imageCountandType = imageCountandType;
	}

	public String getAlbumCode() {
		return albumCode;
	}

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}
}
