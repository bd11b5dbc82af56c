/*
 * Groups the pages, product size and per-product and per-image counts for one print job, and works
 * out totals from the maps on demand instead of from stored counters.
 */
package com.android.beans;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PUPojos {

   List<PagePojo> listPagePojos;
   ProductSize productSize;
   Map<String,Integer> imageCountForProducts;
   int imagesCount,allPrintCounts=0;
   Map<String,String> imageUriCounts;
   String previewName="";
   
public ProductSize getProductSize() {
	return productSize;
}
public void setProductSize(ProductSize productSize) {
	this.productSize = productSize;
}

/**
 * Rebuilds the total on each call by summing the map's values and skipping null entries, so {a=2,
 * b=null, c=3} gives 5. imageCountForProducts must be set first, or keySet throws
 * NullPointerException.
 */
public int getAllPrintCounts() {
	allPrintCounts=0;
	Set<String> keysets=imageCountForProducts.keySet();
	for (String key : keysets) {
		Integer value=imageCountForProducts.get(key);
		if(value!=null)
			allPrintCounts+=value;
	}
	return allPrintCounts;
}
/**
 * The stored value lasts only until the next getAllPrintCounts call recomputes it.
 */
public void setAllPrintCounts(int allPrintCounts) {
	this.allPrintCounts = allPrintCounts;
}
public Map<String, Integer> getImageCountForProducts() {
	return imageCountForProducts;
}
public void setImageCountForProducts(Map<String, Integer> imageCountForProducts) {
	this.imageCountForProducts = imageCountForProducts;
}
/**
 * Returns the size of imageUriCounts regardless of setImagesCount, so that map must be set first.
 */
public int getImagesCount() {
	return imageUriCounts.size();
}
public void setImagesCount(int imagesCount) {
	this.imagesCount = imagesCount;
}
public List<PagePojo> getListPagePojos() {
	return listPagePojos;
}
public void setListPagePojos(List<PagePojo> listPagePojos) {
	this.listPagePojos = listPagePojos;
}
public Map<String, String> getImageUriCounts() {
	return imageUriCounts;
}
public void setImageUriCounts(Map<String, String> imageUriCounts) {
	this.imageUriCounts = imageUriCounts;
}
public String getPreviewName() {
	return previewName;
}
public void setPreviewName(String previewName) {
	this.previewName = previewName;
}


}
