/*
 * Holds one cart entry's product, pricing, paper, envelope and layout details as a mutable bean
 * that moves between Android components as a Parcelable or through Java serialization. Screens
 * fill it through setters. When it is parcelled, writeToParcel and the Parcel constructor move
 * twenty scalar values in a fixed order, then a Bundle wrapping the nested
 * JsonProductInfoResponce, so those two methods must be edited together. Fields outside that list,
 * such as the XML, image bytes, addresses, template, paper and envelope choices, do not cross a
 * Parcel and come back holding their declared initial values.
 */
package com.android.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Java serialization writes every non-static, non-transient field, while the Parcel form writes
 * only a subset, so the two ways of copying this bean restore different amounts of state.
 */
public class MyCartListItemBean implements Parcelable,Serializable{

	private String productType_EN="";
	/**
	 * Prices are kept as text: productPrice and pramoinfoproductPrice start as "0", while the
	 * other strings here start empty.
	 */
	private String productName="",noOfPages="" ,noOfPhotos="",productPrice="0",pramoinfoproductPrice="0",promoInfoId="";
	/**
	 * Quantity starts at 1, so a freshly built cart entry counts as one item until a setter
	 * changes it.
	 */
	private int productQunty=1;
	private String shippingGroup="";
	/**
	 * Created here so a new bean returns a non-null object from getJsonProductInfoResponce. The
	 * no-argument constructor replaces it with another fresh instance, and the Parcel constructor
	 * replaces it with whatever the Bundle held, which may be null.
	 */
	private JsonProductInfoResponce jsonProductInfoResponce=new JsonProductInfoResponce();
	private String productCode="",albumCode="",productHeight="",productWidth="";
	private String productXML="";
	/**
	 * Package-private rather than private. The getter and setter pass the same array reference in
	 * and out, so later edits to that array through either side show up in this bean.
	 */
	byte[] productImage;
	/**
	 * Starts true and stays true on a bean rebuilt from a Parcel, because this flag is not among
	 * the parcelled values; paperType likewise keeps "0".
	 */
	private boolean photoEnhancement=true;
	private String paperType="0";
	private String shippingPrice="";
	private String productType_DE="";
	private String productType_JA="";
	private String productType_ZH_TW="";
	private String coverImageName="";
	private String orderCode="";

	/**
	 * Insertion-ordered map. It is null until setBgImages is called, as are templatePojo and
	 * listAddress below.
	 */
	private LinkedHashMap<String, String> bgImages;
	private TemplatePojo templatePojo;
	private List<AddressPojo> listAddress;
	/**
	 * Selection indexes start at 0 and are not parcelled, so a bean rebuilt from a Parcel is back
	 * at position 0 for cases, paper and envelope.
	 */
	private int checkedRadioButtonPosition=0;
	private int checkedRadioButtonPositionCases=0;
	/**
	 * Paper price and unit price are ints, while product, shipping and handling prices are
	 * strings, so callers combining them have to convert one side.
	 */
	private int paperPrice=0;
	private String imageCountAndType="";
	private boolean isQantityVisible=false;
	private int emptyPageQuantity=0;
	/**
	 * Package-private like productImage; unlike most fields here, it is included in the Parcel
	 * form.
	 */
	String img_url="";
	private int totalMprints=0;
	private int unitprice=0;
	/**
	 * paperCode, paperName, envelopeCode and envelopeName have no initializer, so they read null
	 * until set, unlike envelopeType, which starts as "0".
	 */
	private String paperCode;
	private String paperName;
	private String envelopeCode;
	private String envelopeType="0";
	private int checkedRadioButtonPositionEnvelope=0;
	private String envelopeName;
	private String handlingPrice="";
	private String productPreview="";

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public String getEnvelopeCode() {
		return envelopeCode;
	}

	public void setEnvelopeCode(String envelopeCode) {
		this.envelopeCode = envelopeCode;
	}

	public int getCheckedRadioButtonPositionEnvelope() {
		return checkedRadioButtonPositionEnvelope;
	}

	public void setCheckedRadioButtonPositionEnvelope(
			int checkedRadioButtonPositionEnvelope) {
		this.checkedRadioButtonPositionEnvelope = checkedRadioButtonPositionEnvelope;
	}

	public String getEnvelopeType() {
		return envelopeType;
	}

	public void setEnvelopeType(String envelopeType) {
		this.envelopeType = envelopeType;
	}

	public String getEnvelopeName() {
		return envelopeName;
	}

	public void setEnvelopeName(String envelopeName) {
		this.envelopeName = envelopeName;
	}

	public String getHandlingPrice() {
		return handlingPrice;
	}

	public void setHandlingPrice(String handlingPrice) {
		this.handlingPrice = handlingPrice;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public List<AddressPojo> getListAddress() {
		return listAddress;
	}

	public void setListAddress(List<AddressPojo> listAddress) {
		this.listAddress = listAddress;
	}

	public TemplatePojo getTemplatePojo() {
		return templatePojo;
	}

	public void setTemplatePojo(TemplatePojo templatePojo) {
		this.templatePojo = templatePojo;
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller alter this bean's background
	 * set.
	 */
	public LinkedHashMap<String, String> getBgImages() {
		return bgImages;
	}

	public void setBgImages(LinkedHashMap<String, String> bgImages) {
		this.bgImages = bgImages;
	}

	public int getEmptyPageQuantity() {
		return emptyPageQuantity;
	}

	public void setEmptyPageQuantity(int emptyPageQuantity) {
		this.emptyPageQuantity = emptyPageQuantity;
	}

	public boolean isQantityVisible() {
		return isQantityVisible;
	}

	public void setQantityVisible(boolean isQantityVisible) {
		this.isQantityVisible = isQantityVisible;
	}

	public String getProductPreview() {
		return productPreview;
	}

	public void setProductPreview(String productPreview) {
		this.productPreview = productPreview;
	}

	public String getImageCountAndType() {
		return imageCountAndType;
	}

	public void setImageCountAndType(String imageCountAndType) {
		this.imageCountAndType = imageCountAndType;
	}

	public int getCheckedRadioButtonPosition() {
		return checkedRadioButtonPosition;
	}

	public int getPaperPrice() {
		return paperPrice;
	}

	public void setPaperPrice(int paperPrice) {
		this.paperPrice = paperPrice;
	}

	public void setCheckedRadioButtonPosition(int checkedRadioButtonPosition) {
		this.checkedRadioButtonPosition = checkedRadioButtonPosition;
	}

	public int getCheckedRadioButtonPositionCases() {
		return checkedRadioButtonPositionCases;
	}

	public void setCheckedRadioButtonPositionCases(
			int checkedRadioButtonPositionCases) {
		this.checkedRadioButtonPositionCases = checkedRadioButtonPositionCases;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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

	public String getShippingPrice() {
		return shippingPrice;
	}

	public void setShippingPrice(String shippingPrice) {
		this.shippingPrice = shippingPrice;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
	
	public boolean isPhotoEnhancement() {
		return photoEnhancement;
	}

	public void setPhotoEnhancement(boolean photoEnhancement) {
		this.photoEnhancement = photoEnhancement;
	}

	public byte[] getProductImage() {
		return productImage;
	}

	public void setProductImage(byte[] productImage) {
		this.productImage = productImage;
	}

	public String getProductXML() {
		return productXML;
	}

	public void setProductXML(String productXML) {
		this.productXML = productXML;
	}
	
	public int getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(int unitprice) {
		this.unitprice = unitprice;
	}

	public String getPromoInfoId() {
		return promoInfoId;
	}

	public void setPromoInfoId(String promoInfoId) {
		this.promoInfoId = promoInfoId;
	}

	
	public String getProductHeight() {
		return productHeight;
	}

	public void setProductHeight(String productHeight) {
		this.productHeight = productHeight;
	}

	public String getProductWidth() {
		return productWidth;
	}

	public void setProductWidth(String productWidth) {
		this.productWidth = productWidth;
	}

	public String getAlbumCode() {
		return albumCode;
	}

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getShippingGroup() {
		return shippingGroup;
	}

	public void setShippingGroup(String shippingGroup) {
		this.shippingGroup = shippingGroup;
	}

	public int getProductQunty() {
		return productQunty;
	}

	public void setProductQunty(int productQunty) {
		this.productQunty = productQunty;
	}

	public JsonProductInfoResponce getJsonProductInfoResponce() {
		return jsonProductInfoResponce;
	}

	public void setJsonProductInfoResponce(
			JsonProductInfoResponce jsonProductInfoResponce) {
		this.jsonProductInfoResponce = jsonProductInfoResponce;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getPramoinfoproductPrice() {
		return pramoinfoproductPrice;
	}

	public void setPramoinfoproductPrice(String pramoinfoproductPrice) {
		this.pramoinfoproductPrice = pramoinfoproductPrice;
	}
	

	/**
	 * Exposes the static factory that Parcelable requires; the field is not final, so setCREATOR
	 * can replace the object stored in it.
	 */
	public static Creator<MyCartListItemBean> getCREATOR() {
		return CREATOR;
	}

	public static void setCREATOR(Creator<MyCartListItemBean> cREATOR) {
		CREATOR = cREATOR;
	}

	/**
	 * createFromParcel delegates all field reading to the Parcel constructor, and newArray returns
	 * an array of the requested size whose slots are all null.
	 */
	public static Parcelable.Creator<MyCartListItemBean> CREATOR= new Parcelable.Creator<MyCartListItemBean>() {
        @Override
        public MyCartListItemBean createFromParcel(Parcel in) {
            return new MyCartListItemBean(in);
        }  
        @Override
        public MyCartListItemBean[] newArray(int size) {
            return new MyCartListItemBean[size];
        } 
    };

	/**
	 * 0 reports that the flattened form carries no special contents such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	
	/**
	 * Field initializers have already run by this point, so every other field holds its declared
	 * default.
	 */
	public MyCartListItemBean(){
		jsonProductInfoResponce=new JsonProductInfoResponce();
	}	
	
	/**
	 * Reads values in exactly the order writeToParcel writes them. One swapped or missing read
	 * would shift every later value onto the wrong field, or mix readString and readInt on the
	 * wrong bytes. Field initializers run before this body, so any field not read here keeps its
	 * declared default.
	 */
	public MyCartListItemBean(Parcel source) {
		setProductType_EN(source.readString());
		setProductName(source.readString());
		setNoOfPages(source.readString());
	    setNoOfPhotos(source.readString());
	    setProductPrice(source.readString());
	    setProductCode(source.readString());
	    setAlbumCode(source.readString());
	    setShippingGroup(source.readString());
	    // Quantity, totalMprints and unitprice are the only ints in the stream, at the ninth,
	    // seventeenth and twentieth positions.
	    setProductQunty(source.readInt());
	    setProductHeight(source.readString());
	    setProductWidth(source.readString());
	    setProductType_DE(source.readString());
	    setProductType_JA(source.readString());
	    setProductType_ZH_TW(source.readString());
	    setCoverImageName(source.readString());
	    setImg_url(source.readString());
	    setTotalMprints(source.readInt());
	    setPramoinfoproductPrice(source.readString());
	    setPromoInfoId(source.readString());
	    setUnitprice(source.readInt());
	    // The Bundle is read with JsonProductInfoResponce's own class loader so the Parcelable
	    // inside can be rebuilt. The key must match the one used in writeToParcel, or the lookup
	    // yields null.
	    Bundle b=source.readBundle(JsonProductInfoResponce.class.getClassLoader());
	    jsonProductInfoResponce=b.getParcelable("jsonProductInfoResponce");
	}

	/**
	 * Writes seventeen strings and three ints, then one Bundle as the last item; the Parcel
	 * constructor depends on this exact sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getProductType_EN());
		dest.writeString(getProductName());
		dest.writeString(getNoOfPages());
		dest.writeString(getNoOfPhotos());
		dest.writeString(getProductPrice());
		dest.writeString(getProductCode());
		dest.writeString(getAlbumCode());
		dest.writeString(getShippingGroup());
		dest.writeInt(getProductQunty());
		dest.writeString(getProductHeight());
		dest.writeString(getProductWidth());
		dest.writeString(getProductType_DE());
		dest.writeString(getProductType_JA());
		dest.writeString(getProductType_ZH_TW());
		dest.writeString(getCoverImageName());
		dest.writeString(getImg_url());
		dest.writeInt(getTotalMprints());
		dest.writeString(getPramoinfoproductPrice());
		dest.writeString(getPromoInfoId());
		dest.writeInt(getUnitprice());
		// Wrapping the nested object in a Bundle pairs with readBundle on the reading side. If
		// jsonProductInfoResponce was set to null, the entry is stored as null and the rebuilt
		// bean also holds null.
		Bundle b=new Bundle();
		b.putParcelable("jsonProductInfoResponce", jsonProductInfoResponce);
		dest.writeBundle(b);
	}

	public int getTotalMprints() {
		return totalMprints;
	}

	public void setTotalMprints(int totalMprints) {
		this.totalMprints = totalMprints;
	}
	


}
