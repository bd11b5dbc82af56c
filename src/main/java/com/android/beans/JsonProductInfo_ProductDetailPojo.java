/*
 * Plain holder of four product detail values (minimum pages, maximum pages, pages per addition and
 * production time) kept as strings. Unlike the other holders here it implements neither Parcelable
 * nor Serializable.
 */
package com.android.beans;

public class JsonProductInfo_ProductDetailPojo
{
	private String minPage;
	private String maxPage;
	private String pagePerAdd;
	private String productionTime;

	public String getMinPage() {
		return minPage;
	}

	public void setMinPage(String minPage) {
		this.minPage = minPage;
	}

	public String getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	public String getPagePerAdd() {
		return pagePerAdd;
	}

	public void setPagePerAdd(String pagePerAdd) {
		this.pagePerAdd = pagePerAdd;
	}

	public String getProductionTime() {
		return productionTime;
	}

	public void setProductionTime(String productionTime) {
		this.productionTime = productionTime;
	}

}
