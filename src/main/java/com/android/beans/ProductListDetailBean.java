package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Product data handed between Android components as a Parcelable, and also usable with Java
 * serialization. Nearly every value is kept as a string, even sizes, page and photo counts and
 * DPI, so callers parse numbers themselves. String fields start as "" so an untouched bean returns
 * empty strings rather than null, apart from the fields noted below.
 */
public class ProductListDetailBean implements Parcelable,Serializable{

	/**
	 * Cover settings for one product. As a non-static inner class, each instance holds a reference
	 * to the bean that created it. Constructing one therefore needs an enclosing bean, and Java
	 * serialization of a CoverDetail also writes that bean.
	 */
	public class CoverDetail implements Parcelable,Serializable {
		private String coverCode = "";
		private String coverheight = "";
		private String coverwidth = "";
		private String coverbleed = "";
		private String jointSetArea = "";
		private String coverprice = "";
		private String spineThicknessArrayString = "";
		
		public CoverDetail(){
			
		}
		
		/**
		 * Rebuilds a cover from a parcel. The reads must match writeToParcel one for one: height,
		 * width, bleed, price, spine thickness, code, joint set area. Parcel strings carry no names, so a swapped or
		 * dropped read shifts every later value. A null written on the other side comes back as
		 * null and replaces the "" default.
		 */
		public CoverDetail(Parcel in){
			setCoverheight(in.readString());
			setCoverwidth(in.readString());
			setCoverbleed(in.readString());
			setCoverprice(in.readString());
			setSpineThicknessArrayString(in.readString());
			setCoverCode(in.readString());
			setJointSetArea(in.readString());
		}
		
		public String getSpineThicknessArrayString() {
			return spineThicknessArrayString;
		}

		public void setSpineThicknessArrayString(String spineThicknessArrayString) {
			this.spineThicknessArrayString = spineThicknessArrayString;
		}

		/**
		 * @return the coverCode
		 */
		public String getCoverCode() {
			return coverCode;
		}

		/**
		 * @param coverCode
		 *            the coverCode to set
		 */
		public void setCoverCode(String coverCode) {
			this.coverCode = coverCode;
		}

		/**
		 * @return the coverheight
		 */
		public String getCoverheight() {
			return coverheight;
		}

		/**
		 * @param coverheight
		 *            the coverheight to set
		 */
		public void setCoverheight(String coverheight) {
			this.coverheight = coverheight;
		}

		/**
		 * @return the coverwidth
		 */
		public String getCoverwidth() {
			return coverwidth;
		}

		/**
		 * @param coverwidth
		 *            the coverwidth to set
		 */
		public void setCoverwidth(String coverwidth) {
			this.coverwidth = coverwidth;
		}

		/**
		 * @return the coverbleed
		 */
		public String getCoverbleed() {
			return coverbleed;
		}

		/**
		 * @param coverbleed
		 *            the coverbleed to set
		 */
		public void setCoverbleed(String coverbleed) {
			this.coverbleed = coverbleed;
		}

		/**
		 * @return the jointSetArea
		 */
		public String getJointSetArea() {
			return jointSetArea;
		}

		/**
		 * @param jointSetArea
		 *            the jointSetArea to set
		 */
		public void setJointSetArea(String jointSetArea) {
			this.jointSetArea = jointSetArea;
		}

		public String getCoverprice() {
			return coverprice;
		}

		public void setCoverprice(String coverprice) {
			this.coverprice = coverprice;
		}

		/**
		 * Returns 0 because no field holds a file descriptor.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the cover fields in exactly the order the Parcel constructor reads them. A field
		 * added here needs a read at the same position there.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(getCoverheight());
			dest.writeString(getCoverwidth());
			dest.writeString(getCoverbleed());
			dest.writeString(getCoverprice());
			dest.writeString(getSpineThicknessArrayString());
			dest.writeString(getCoverCode());
			dest.writeString(getJointSetArea());
			
			
		}

		/**
		 * createFromParcel delegates to the Parcel constructor. newArray only allocates, so its
		 * entries stay null.
		 */
		public final transient Parcelable.Creator<CoverDetail> CREATOR = new Parcelable.Creator<ProductListDetailBean.CoverDetail>() {
            public CoverDetail createFromParcel(Parcel in) {
               return new CoverDetail(in);
        }

	        public CoverDetail[] newArray(int size) {
	               return new CoverDetail[size];
	        }
		};

	}

	/**
	 * The cover is created along with the bean, so getCoverDetail is non-null until
	 * setCoverDetail(null) or a parcel holding a null cover replaces it.
	 */
	public CoverDetail coverDetail = new CoverDetail();
	private String ProductCat = "";
	private String Height = "";
	private String Width = "";
	private String MinPage = "";
	private String maxPage = "";
	private String DPI = "";
	private String Bleed = "";
	private String productCode = "";
	private String layoutGroupCode = "";
	private String addpage = "";
	private String RecUpdateDate = "";
	private String id = "";
	private String ProductID = "";
	/**
	 * Unlike its neighbours, _image has no "" default and is null until set.
	 */
	private String _image;
	private String ProductSubCat = "";
	private String OutputDPI = "";
	private String status = "";
	private String minPhotoCount = "";
	private String maxPhotoCount = "";
	private String preview = "";

	private String priority = "";
	private String Product_priority = "";
	private String EN_LabelText = "";
	private String EN_CategoryDescription = "";
	private String DE_LabelText = "";
	private String DE_CategoryDescription = "";
	private String JA_LabelText = "";
	private String JA_CategoryDescription = "";
	private String ZH_TW_LabelText = "";
	private String ZH_TW_CategoryDescription = "";
	private String EN_Product_LabelText = "";
	private String EN_Product_Description = "";
	private String DE_Product_LabelText = "";
	private String DE_Product_Description = "";
	private String JA_Product_LabelText = "";
	private String JA_Product_Description = "";
	private String ZH_TW_Product_LabelText = "";
	private String ZH_TW_Product_Description = "";
	private String EN_FieldText = "";
	private String DE_FieldText = "";
	private String JA_FieldText = "";
	private String ZH_TW_FieldText = "";
	private String pageRange = "";
	/**
	 * These four bounds and isDeliverable also start null, not "".
	 */
	private String MinWidth;
	private String MinHeight;
	private String MaxHeight;
	private String MaxWidth;
	private String isDeliverable;
	/**
	 * Primitive, so it starts at 0 and is never null.
	 */
	private float widthFactor;
	
	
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

	public String getPageRange() {
		return pageRange;
	}

	public void setPageRange(String pageRange) {
		this.pageRange = pageRange;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getProduct_priority() {
		return Product_priority;
	}

	public void setProduct_priority(String product_priority) {
		Product_priority = product_priority;
	}

	public String getEN_FieldText() {
		return EN_FieldText;
	}

	public void setEN_FieldText(String eN_FieldText) {
		EN_FieldText = eN_FieldText;
	}

	public String getDE_FieldText() {
		return DE_FieldText;
	}

	public void setDE_FieldText(String dE_FieldText) {
		DE_FieldText = dE_FieldText;
	}

	public String getJA_FieldText() {
		return JA_FieldText;
	}

	public void setJA_FieldText(String jA_FieldText) {
		JA_FieldText = jA_FieldText;
	}

	public String getZH_TW_FieldText() {
		return ZH_TW_FieldText;
	}

	public void setZH_TW_FieldText(String zH_TW_FieldText) {
		ZH_TW_FieldText = zH_TW_FieldText;
	}

	public String getEN_LabelText() {
		return EN_LabelText;
	}

	public void setEN_LabelText(String eN_LabelText) {
		EN_LabelText = eN_LabelText;
	}

	public String getEN_CategoryDescription() {
		return EN_CategoryDescription;
	}

	public void setEN_CategoryDescription(String eN_CategoryDescription) {
		EN_CategoryDescription = eN_CategoryDescription;
	}

	public String getDE_LabelText() {
		return DE_LabelText;
	}

	public void setDE_LabelText(String dE_LabelText) {
		DE_LabelText = dE_LabelText;
	}

	public String getDE_CategoryDescription() {
		return DE_CategoryDescription;
	}

	public void setDE_CategoryDescription(String dE_CategoryDescription) {
		DE_CategoryDescription = dE_CategoryDescription;
	}

	public String getJA_LabelText() {
		return JA_LabelText;
	}

	public void setJA_LabelText(String jA_LabelText) {
		JA_LabelText = jA_LabelText;
	}

	public String getJA_CategoryDescription() {
		return JA_CategoryDescription;
	}

	public void setJA_CategoryDescription(String jA_CategoryDescription) {
		JA_CategoryDescription = jA_CategoryDescription;
	}

	public String getZH_TW_LabelText() {
		return ZH_TW_LabelText;
	}

	public void setZH_TW_LabelText(String zH_TW_LabelText) {
		ZH_TW_LabelText = zH_TW_LabelText;
	}

	public String getZH_TW_CategoryDescription() {
		return ZH_TW_CategoryDescription;
	}

	public void setZH_TW_CategoryDescription(String zH_TW_CategoryDescription) {
		ZH_TW_CategoryDescription = zH_TW_CategoryDescription;
	}

	public String getEN_Product_LabelText() {
		return EN_Product_LabelText;
	}

	public void setEN_Product_LabelText(String eN_Product_LabelText) {
		EN_Product_LabelText = eN_Product_LabelText;
	}

	public String getEN_Product_Description() {
		return EN_Product_Description;
	}

	public void setEN_Product_Description(String eN_Product_Description) {
		EN_Product_Description = eN_Product_Description;
	}

	public String getDE_Product_LabelText() {
		return DE_Product_LabelText;
	}

	public void setDE_Product_LabelText(String dE_Product_LabelText) {
		DE_Product_LabelText = dE_Product_LabelText;
	}

	public String getDE_Product_Description() {
		return DE_Product_Description;
	}

	public void setDE_Product_Description(String dE_Product_Description) {
		DE_Product_Description = dE_Product_Description;
	}

	public String getJA_Product_LabelText() {
		return JA_Product_LabelText;
	}

	public void setJA_Product_LabelText(String jA_Product_LabelText) {
		JA_Product_LabelText = jA_Product_LabelText;
	}

	public String getJA_Product_Description() {
		return JA_Product_Description;
	}

	public void setJA_Product_Description(String jA_Product_Description) {
		JA_Product_Description = jA_Product_Description;
	}

	public String getZH_TW_Product_LabelText() {
		return ZH_TW_Product_LabelText;
	}

	public void setZH_TW_Product_LabelText(String zH_TW_Product_LabelText) {
		ZH_TW_Product_LabelText = zH_TW_Product_LabelText;
	}

	public String getZH_TW_Product_Description() {
		return ZH_TW_Product_Description;
	}

	public void setZH_TW_Product_Description(String zH_TW_Product_Description) {
		ZH_TW_Product_Description = zH_TW_Product_Description;
	}

	/**
	 * @return the coverDetail
	 */
	public CoverDetail getCoverDetail() {
		return coverDetail;
	}

	/**
	 * @param coverDetail
	 *            the coverDetail to set
	 */
	public void setCoverDetail(CoverDetail coverDetail) {
		this.coverDetail = coverDetail;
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
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode
	 *            the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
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
	 * @return the _image
	 */
	public String get_image() {
		return _image;
	}

	/**
	 * @param _image
	 *            the _image to set
	 */
	public void set_image(String _image) {
		this._image = _image;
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

	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a fixed sequence: 48 strings, then the cover, then widthFactor. The Parcel
	 * constructor reads the same sequence. Inserting, removing or reordering a write without the
	 * matching read misaligns every value after it. Strings that are null here arrive as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getAddpage());
		dest.writeString(getBleed());
		dest.writeString(getDPI());
		dest.writeString(getHeight());
		dest.writeString(getId());
		dest.writeString(getLayoutGroupCode());
		dest.writeString(getMaxPage());
		dest.writeString(getMinPage());
		dest.writeString(getProductCat());
		dest.writeString(getProductCode());
		dest.writeString(getProductID());
		dest.writeString(getRecUpdateDate());
		dest.writeString(getWidth());
		dest.writeString(getProductSubCat());
		dest.writeString(getOutputDPI());
		dest.writeString(getStatus());
		dest.writeString(getMinPhotoCount());
		dest.writeString(getMaxPhotoCount());
		dest.writeString(getPreview());
		dest.writeString(getPriority());
		dest.writeString(getProduct_priority());
		dest.writeString(getEN_LabelText());
		dest.writeString(getEN_CategoryDescription());
		dest.writeString(getDE_LabelText());
		dest.writeString(getDE_CategoryDescription());
		dest.writeString(getJA_LabelText());
		dest.writeString(getJA_CategoryDescription());
		dest.writeString(getZH_TW_LabelText());
		dest.writeString(getZH_TW_CategoryDescription());
		dest.writeString(getEN_Product_LabelText());
		dest.writeString(getEN_Product_Description());
		dest.writeString(getDE_Product_LabelText());
		dest.writeString(getDE_Product_Description());
		dest.writeString(getJA_Product_LabelText());
		dest.writeString(getJA_Product_Description());
		dest.writeString(getZH_TW_Product_LabelText());
		dest.writeString(getZH_TW_Product_Description());
		dest.writeString(getEN_FieldText());
		dest.writeString(getDE_FieldText());
		dest.writeString(getJA_FieldText());
		dest.writeString(getZH_TW_FieldText());
		dest.writeString(getPageRange());
		dest.writeString(get_image());
		dest.writeString(getMinWidth());
		dest.writeString(getMinHeight());
		dest.writeString(getMaxHeight());
		dest.writeString(getMaxWidth());
		dest.writeString(getIsDeliverable());
		// An int marker goes ahead of the cover's fields: 1 when a cover follows, 0 for a null
		// cover, which is read back as null.
		dest.writeInt(this.coverDetail != null ? 1 : 0);
		if (this.coverDetail != null) {
			this.coverDetail.writeToParcel(dest, flags);
		}
		// widthFactor is written last as a raw float, so it must be read with readFloat only after
		// the cover has been read.
		dest.writeFloat(getWidthFactor());
		
		
	}

	/**
	 * Android looks this field up by name to rebuild beans from a parcel. newArray returns an
	 * array of nulls.
	 */
	public static Parcelable.Creator<ProductListDetailBean> CREATOR = new Parcelable.Creator<ProductListDetailBean>() {
		public ProductListDetailBean[] newArray(int size) {
			return new ProductListDetailBean[size];
		}

		public ProductListDetailBean createFromParcel(Parcel source) {
			return new ProductListDetailBean(source);
		}
	};

	/**
	 * Gives "" strings except for the fields noted above, a fresh cover and a widthFactor of 0.
	 */
	public ProductListDetailBean() {
		
	}

	/**
	 * Rebuilds a bean written by writeToParcel. Each read consumes the next value in the parcel,
	 * so this list must stay in step with the write list.
	 */
	public ProductListDetailBean(Parcel dest) {
		super();
		
		// The 48 string reads, in the same order as the writes: addpage first, isDeliverable last.
		setAddpage(dest.readString());
		setBleed(dest.readString());
		setDPI(dest.readString());
		setHeight(dest.readString());
		setId(dest.readString());
		setLayoutGroupCode(dest.readString());
		setMaxPage(dest.readString());
		setMinPage(dest.readString());
		setProductCat(dest.readString());
		setProductCode(dest.readString());
		setProductID(dest.readString());
		setRecUpdateDate(dest.readString());
		setWidth(dest.readString());
		setProductSubCat(dest.readString());
		setOutputDPI(dest.readString());
		setStatus(dest.readString());
		setMinPhotoCount(dest.readString());
		setMaxPhotoCount(dest.readString());
		setPreview(dest.readString());
		setPriority(dest.readString());
		setProduct_priority(dest.readString());
		setEN_LabelText(dest.readString());
		setEN_CategoryDescription(dest.readString());
		setDE_LabelText(dest.readString());
		setDE_CategoryDescription(dest.readString());
		setJA_LabelText(dest.readString());
		setJA_CategoryDescription(dest.readString());
		setZH_TW_LabelText(dest.readString());
		setZH_TW_CategoryDescription(dest.readString());
		setEN_Product_LabelText(dest.readString());
		setEN_Product_Description(dest.readString());
		setDE_Product_LabelText(dest.readString());
		setDE_Product_Description(dest.readString());
		setJA_Product_LabelText(dest.readString());
		setJA_Product_Description(dest.readString());
		setZH_TW_Product_LabelText(dest.readString());
		setZH_TW_Product_Description(dest.readString());
		setEN_FieldText(dest.readString());
		setDE_FieldText(dest.readString());
		setJA_FieldText(dest.readString());
		setZH_TW_FieldText(dest.readString());
		setPageRange(dest.readString());
		set_image(dest.readString());
		setMinWidth(dest.readString());
		setMinHeight(dest.readString());
		setMaxHeight(dest.readString());
		setMaxWidth(dest.readString());
		setIsDeliverable(dest.readString());
		// read in the same order as writeToParcel writes
		this.coverDetail = dest.readInt() != 0 ? new CoverDetail(dest) : null;
		// Read last, after the cover has consumed its part of the parcel.
		setWidthFactor(dest.readFloat());
		
	}

	public float getWidthFactor() {
		return widthFactor;
	}

	public void setWidthFactor(float widthFactor) {
		this.widthFactor = widthFactor;
	}

	
}
