package com.android.beans;

import android.content.Context;

import com.android.Util.Constant;
import com.android.Util.Utility;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * The Class PhotoPrintPojo.
 */
public class PhotoPrintPojo implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The product id. */
	private String productId = "";

	/** The product type. */
	private String productType = "";
	
	/** The is selected. */
	private boolean selected = false;

	/** The image id. */
	private int imageId = 0;

	/** The product size list. */
	private List<ProductSize> productSizeList;

	/** The product type list. */
	private List<PhotoPrintPojo> productTypeList;

	/** The product type id. */
	private String productTypeId = "";
	
	
	/** The total count per type. */
	private int totalCount_type = 0;
	
	/** The count of all prints. */
	private int allPrint_Count = 0;
	
	/** The shorty type. */
	private byte shortyType=0;
	
	/** The L page pojo. */
	private PagePojo LPagePojo;
	
	/** The P page pojo. */
	private PagePojo PPagePojo;
	/**
	 * Starts at 1 rather than 0; the class never reads it itself.
	 */
	private int lastQuantity=1;
	
	private List<ImageDetail> imageDetailList;

	/**
	 * Gets the L page pojo.
	 *
	 * @return the L page pojo
	 */
	public PagePojo getLPagePojo() {
		return LPagePojo;
	}

	/**
	 * Sets the L page pojo.
	 *
	 * @param lPagePojo the new L page pojo
	 */
	public void setLPagePojo(PagePojo lPagePojo) {
		LPagePojo = lPagePojo;
	}

	/**
	 * Gets the P page pojo.
	 *
	 * @return the P page pojo
	 */
	public PagePojo getPPagePojo() {
		return PPagePojo;
	}

	/**
	 * Sets the P page pojo.
	 *
	 * @param pPagePojo the new P page pojo
	 */
	public void setPPagePojo(PagePojo pPagePojo) {
		PPagePojo = pPagePojo;
	}

	/**
	 * Gets the shorty type.
	 *
	 * @return the shorty type
	 */
	public byte getShortyType() {
		return shortyType;
	}

	/**
	 * Sets the shorty type.
	 *
	 * @param shortyType the new shorty type
	 */
	public void setShortyType(byte shortyType) {
		this.shortyType = shortyType;
	}

	/** The thumbnail image path. */
	private String THUMBNAIL_PATH = "";
	
	/**
	 * Gets the last quantity.
	 *
	 * @return the last quantity
	 */
	public int getLastQuantity() {
		return lastQuantity;
	}

	/**
	 * Sets the last quantity.
	 *
	 * @param lastQuantity the new last quantity
	 */
	public void setLastQuantity(int lastQuantity) {
		this.lastQuantity = lastQuantity;
	}

	/**
	 * Gets the product type id.
	 *
	 * @return the product type id
	 */
	public String getProductTypeId() {
		return productTypeId;
	}

	/**
	 * Sets the product type id.
	 *
	 * @param productTypeId the new product type id
	 */
	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	/**
	 * Gets the product id.
	 *
	 * @return the product id
	 */
	public String getProductId() {
		return productId;
	}
	

	
	
	/**
	 * Instantiates a new photo print pojo.
	 */
	public PhotoPrintPojo() {
	}
	
	public int getAllPrint_Count() {
		return allPrint_Count;
	}

	/**
	 * Sets the all print_ count.
	 *
	 * @param allPrint_Count the new all print_ count
	 */
	public void setAllPrint_Count(int allPrint_Count) {
		this.allPrint_Count = allPrint_Count;
	}
	
	public int getImageId() {
		return imageId;
	}
	
	public int getTotalCount_type() {
		return totalCount_type;
	}

	public void setTotalCount_type(int totalCount_type) {
		this.totalCount_type = totalCount_type;
	}
	
	
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	
	public List<PhotoPrintPojo> getProductTypeList() {
		return productTypeList;
	}

	public void setProductTypeList(List<PhotoPrintPojo> productTypeList) {
		this.productTypeList = productTypeList;
	}

	public List<ProductSize> getProductSizeList() {
		return productSizeList;
	}

	public void setProductSizeList(List<ProductSize> productSubNameList) {
		this.productSizeList = productSubNameList;
	}

	/**
	 * Takes every list by reference. The page pojos and productTypeId are not set here and keep
	 * their defaults until their setters run.
	 */
	public PhotoPrintPojo(String productId, String productType,
			boolean selected, int imageId, int totalCount_type, int allPrint_Count, List<PhotoPrintPojo> productTypeList, 
			List<ProductSize> productSubNameList, List<ImageDetail> imageDetailList, int lastQuantity, byte shortyType, String thumbnailImagePath) {

		this.productId = productId;
		this.productType = productType;
		this.selected = selected;
		this.imageId = imageId;
		this.totalCount_type = totalCount_type;
		this.allPrint_Count = allPrint_Count;
		this.productTypeList = productTypeList;
		this.productSizeList = productSubNameList;
		this.imageDetailList = imageDetailList;
		this.lastQuantity = lastQuantity;
		this.shortyType = shortyType;
		this.THUMBNAIL_PATH = thumbnailImagePath;
	}

	/**
	 * Sets the product id.
	 *
	 * @param productId the new product id
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Gets the product type.
	 *
	 * @return the product type
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * Sets the product type.
	 *
	 * @param productType the new product type
	 */
	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	/**
	 * Checks if is selected.
	 *
	 * @return true, if is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets the selected.
	 *
	 * @param selected the new selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public List<ImageDetail> getImageDetailList() {
		return imageDetailList;
	}
	public void setImageDetailList(List<ImageDetail> imageDetailList) {
		this.imageDetailList = imageDetailList;
	}
	public String getTHUMBNAIL_PATH() {
		return THUMBNAIL_PATH;
	}
	public void setTHUMBNAIL_PATH(String tHUMBNAIL_PATH) {
		THUMBNAIL_PATH = tHUMBNAIL_PATH;
	}

	/**
	 * Method which will return current add to cart image count
	 * @return
	 */
	public int getAllPrintCount() {
		int result = 0;
		if(imageDetailList != null && (imageDetailList.size() > 0)){
			for(int i = 0; i < imageDetailList.size(); i++){
				result = result  + imageDetailList.get(i).getAllPrintCount();
			}
		}
		return result;
	}
	
	/**
	 * Method which will return current add to cart per product count
	 * @return
	 */
	public int getPrintCountForProductType(String productType){
		int result = 0;
		if(imageDetailList != null && (imageDetailList.size() > 0)){
			for(int i = 0; i < imageDetailList.size(); i++){
				result = result  + imageDetailList.get(i).getPrintCount(productType);
			}
		}
		return result;
	}

	/**
	 * Method which will return current add to cart per product count
	 * @return
	 */
	public int getPrintCountForProductTypeAndSize(String productType, 
			String productSize){
		int result = 0;
		if(imageDetailList != null && (imageDetailList.size() > 0)){
			for(int i = 0; i < imageDetailList.size(); i++){
				result = result  + imageDetailList.get(i).getPrintCount(productType, productSize);
			}
		}
		return result;
	}
	/**
	 * Method which will return image of particular size
	 * @param productType
	 * @param productSize
	 * @return
	 */
	public int getImageCountForProductTypeAndProductSize(String productType , 
			String productSize){
		int result = 0;
		try {
			if(imageDetailList == null){
				return result;
			}

			if(imageDetailList.size() <= 0){
				return result;
			}

			ImageCount iCount;
			for(int i = 0; i < imageDetailList.size(); i++){
				// A null ImageCount or a null map means this image has nothing for the type, so it
				// is skipped.
				iCount = imageDetailList.get(i).getImageCount(productType);
				if(iCount != null){
					if(iCount.getImageCounts() != null){
						if(iCount.getImageCounts().containsKey(productSize)){
							result = result + 1;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is only printed. The count built so far is returned.
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Method which will check whether date warp images are selected all or not for particular product type and product size and maximum limit
	 * @param date
	 * @param maxImages
	 * @return
	 */
	public boolean isAllImageSelectedDate(String date, int maxImages, String productType, String ProductSize, Utility utility){
		boolean result = false;
		
		if(imageDetailList == null){
			return result;
		}
		if((imageDetailList.size() > 0) &&
				(maxImages <= imageDetailList.size())){
			if(maxImages <= getPrintCountForProductTypeAndSize(productType, ProductSize)){
				if(maxImages <= imageDetailList.size()){
					int count = 0;
					
					ImageDetail oImageData = null;
					for(int i = 0; i < imageDetailList.size(); i++){
						oImageData = imageDetailList.get(i);
						if(utility.dateComparisonForImages(date, oImageData.getDateTaken())){
							if(oImageData.getPrintCount(productType, ProductSize) > 0){
								count = count + 1;
							}
						}
					}
					if(count == maxImages){
						result = true;
					}
					
				}
			}
		}
				
		return result;
	}
	
	/**
	 * Returns the size title in the requested language for the size whose code matches. It falls
	 * back to productCode when no type or code matches, or when the language is none of the four
	 * handled. Type and code are matched case-sensitively. productTypeList must be set or the loop
	 * throws.
	 */
	public String getProdcutSizeByProductCode(String productType, String productCode, 
			String languageCode, Context context){
		String result = productCode;
		
		PhotoPrintPojo oProduct;
		for(int i = 0; i < productTypeList.size(); i++){
			oProduct = productTypeList.get(i);
			if(oProduct.getProductTypeId().equals(productType)){
				List<ProductSize> oProductSize = oProduct.getProductSizeList();
				for(int j = 0; j < oProductSize.size(); j++){
					if(oProductSize.get(j).getProductCode().equals(productCode)){
						new Constant();
						if(languageCode.equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)){
							result = oProductSize.get(j).getFieldTitle_EN(); 
						}else if(languageCode.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)){
							result = oProductSize.get(j).getFieldTitle_ZH_TW();
						}else if(languageCode.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)){
							result = oProductSize.get(j).getFieldTitle_DE();
						}else if(languageCode.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)){
							result = oProductSize.get(j).getFieldTitle_JA();
						}
						// Leaves only the size loop. Later product types are still scanned, so a
						// later type with the same id and code would overwrite the result.
						break;
					}
				}
			}
		}
		
		return result;
	}
	/**
	 * Returns the size list of the first product whose type id matches ignoring case, or null when
	 * none does. productTypeList must be non-null.
	 */
	public List<ProductSize> getProdcutSizeListByProductCode(String productType){
		List<ProductSize> result = null;
		
		for (PhotoPrintPojo oProduct: productTypeList) {
			if(oProduct.getProductTypeId().equalsIgnoreCase(productType)){
				result =  oProduct.getProductSizeList();
				break;
			}
		}
		
		return result;
	}

	/**
	 * Both type id and code are matched ignoring case. Only the first matching type is searched.
	 * If that type holds no matching code, the result is null even when a later type with the same
	 * id would match.
	 */
	public ProductSize getProdcutSizeByProductCodeAndProductType(String productType, 
			String productCode){
		ProductSize result = null;
		
		for (PhotoPrintPojo oPhotoPrintPoJo: productTypeList) {
			if(!oPhotoPrintPoJo.getProductTypeId().equalsIgnoreCase(productType)){
				continue;
			}
			
			for (ProductSize oProductSize: oPhotoPrintPoJo.getProductSizeList()) {
				if(!oProductSize.getProductCode().equalsIgnoreCase(productCode)){
					continue;
				}
				result = oProductSize;
				break;
			}
			// Always ends the outer loop after the first product that passed the type filter.
			break;
		}
		
		
		return result;
	}

	/**
	 * Returns the product with the given type id, or the last product of the list if none matches.
	 */
	public PhotoPrintPojo getPhotoPrintByProductType (String productType){
		// Null is returned only when productTypeList is empty. A null list throws.
		PhotoPrintPojo oProduct = null;
		for(int i = 0; i < productTypeList.size(); i++){
			oProduct = productTypeList.get(i);
			if(oProduct.getProductTypeId().equals(productType)){
				break;
			}
		}
		
		return oProduct;
	}
	
	/**
	 * The album name must match exactly, case included. All prints of matching images are summed,
	 * whatever their product type.
	 */
	public int getPrintCountByAlbumName(String albumName){
		
		int result = 0;
		if(imageDetailList != null && (imageDetailList.size() > 0)){
			for (int i = 0; i < imageDetailList.size(); i++) {
				if(imageDetailList.get(i).getAlbumName().equals(albumName)){
					result = result + imageDetailList.get(i).getAllPrintCount();
				}
			}
		}
		
		return result;
	}
}
