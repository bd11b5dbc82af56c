/*
 * Holds the order data for one product: its type id, type name, size, text, page data and
 * container size. It also keeps maps keyed by image path for deleted flags, edited copies and zoom
 * factors. imageCounts maps a key to a count, and the getProductCount overloads sum it: all
 * entries, only when the product type id matches, or only keys matching a size regardless of case.
 * The edited-image and zoom maps are created on first add, while deletedImages and imageCounts
 * exist only once set, so their getters can return null.
 */
package com.android.beans;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImageCount implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These strings start as "", so their getters return "" rather than null until set.
	 */
	private String productTypeId = "";
	private String productType = "";
	private String productSize = "";
	private String text = "";
	private Map<String, Boolean> deletedImages;
	private Map<String, Integer> imageCounts;
	private PagePojo pagePojo;
	private int productTypePriority = 0;
	private float containerHeight;
	private float containerWidth;
	/**
	 * transient keeps the bitmap out of Java serialization, so it is null on a deserialized copy.
	 */
	private transient Bitmap bitmap;
	private Map<String, String> editedImages;
	private Map<String, Float> zoomFactorImages;
	
	/**
	 * optimize starts as "yes" and has package access.
	 */
	String optimize = "yes";
	
	public String getOptimize() {
		return optimize;
	}

	public void setOptimize(String optimize) {
		this.optimize = optimize;
	}

	public Map<String, Float> getZoomFactorImages() {
		return zoomFactorImages;
	}

	public void setZoomFactorImages(Map<String, Float> zoomFactorImages) {
		this.zoomFactorImages = zoomFactorImages;
	}

	public Map<String, Boolean> getDeletedImages() {
		return deletedImages;
	}

	public void setDeletedImages(Map<String, Boolean> deletedImages) {
		this.deletedImages = deletedImages;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	/**
	 * Returns "" when no map exists or the path has no entry. Because containsKey is checked
	 * first, a path mapped to null returns null, not "".
	 */
	public String getEditedImage(String imagePath) {
		if(editedImages == null){
			return "";
		}
		
    	if (editedImages.containsKey(imagePath)) {
    		return editedImages.get(imagePath);
    	}
		
		return "";
	}

	public Map<String, String> getEditedImages() {
		return editedImages;
	}

	public void setEditedImages(Map<String, String> editedImages) {
		this.editedImages = editedImages;
	}
	
	/**
	 * Creates the map on first use. Adding the same original again replaces the earlier edited
	 * path.
	 */
	public void addEditedImage(String originalImage, String editedImage) {
		if(editedImages == null){
			editedImages = new HashMap<String, String>();
		}
		
		editedImages.put(originalImage, editedImage);
	}
	
	/**
	 * Creates the map on first use; a second zoom value for the same image replaces the first.
	 */
	public void addZoomFactorImage(String originalImage, float zoomFactor) {
		if(zoomFactorImages == null){
			zoomFactorImages = new HashMap<String, Float>();
		}
		
		zoomFactorImages.put(originalImage, zoomFactor);
	}

	public int getProductTypePriority() {
		return productTypePriority;
	}

	public void setProductTypePriority(int productTypePriority) {
		this.productTypePriority = productTypePriority;
	}

	public float getContainerHeight() {
		return containerHeight;
	}

	public void setContainerHeight(float containerHeight) {
		this.containerHeight = containerHeight;
	}

	public float getContainerWidth() {
		return containerWidth;
	}

	public void setContainerWidth(float containerWidth) {
		this.containerWidth = containerWidth;
	}

	public PagePojo getPagePojo() {
		return pagePojo;
	}

	public void setPagePojo(PagePojo pagePojo) {
		this.pagePojo = pagePojo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductSize() {
		return productSize;
	}

	public void setProductSize(String productSize) {
		this.productSize = productSize;
	}

	public Map<String, Integer> getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(Map<String, Integer> imageCounts) {
		this.imageCounts = imageCounts;
	}

	/**
	 * Sums every non-null count, e.g. {"A":2, "B":null, "C":3} gives 5. A null or empty map gives
	 * 0, and the int total wraps on overflow.
	 */
	protected int getProductCount() {
		int total = 0;
		Integer value;
		try {
			if (imageCounts != null && imageCounts.size() > 0) {
				for (String key : imageCounts.keySet()) {
					value = imageCounts.get(key);
					if (value != null) {
						total += value;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Returns 0 unless the argument equals this object's productTypeId. A null argument throws
	 * inside the try and also returns 0.
	 */
	protected int getProductCount(String productTypeId) {
		int total = 0;
		Integer value;
		try {
			if (productTypeId.equals(this.productTypeId)) {
				if (imageCounts != null && imageCounts.size() > 0) {
					for (String key : imageCounts.keySet()) {
						value = imageCounts.get(key);
						if (value != null) {
							total += value;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Adds only keys equal to productSize ignoring case, e.g. {"4x6":2, "4X6":1, "5x7":4} with
	 * "4x6" gives 3. A null productSize matches no key and gives 0.
	 */
	protected int getProductCount(String productTypeId, String productSize) {
		int total = 0;
		Integer value;
		try {
			if (productTypeId.equals(this.productTypeId)) {
				if (imageCounts != null && imageCounts.size() > 0) {
					for (String key : imageCounts.keySet()) {
						if (key.equalsIgnoreCase((productSize))) {
							value = imageCounts.get(key);
							if (value != null) {
								total += value;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return total;
	}
	
	/**
	 * The low-resolution flag is kept as the text "false" or another value, not as a boolean.
	 */
	private String isLowResolution = "false";

	public String getIsLowResolution() {
		return isLowResolution;
	}

	public void setIsLowResolution(String isLowResolution) {
		this.isLowResolution = isLowResolution;
	}
}
