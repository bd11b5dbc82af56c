package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Page model with two transport paths. As a Parcelable it carries thirteen string fields and the four element lists.
 * Java serialization writes every non-transient field, which includes the element lists and
 * calendarPojo.
 */
public class PagePojo implements Parcelable,Cloneable,Serializable {

	private static final long serialVersionUID = 1L;

	private String width;

	private String id;
	private String height;

	private String isPrint;

	public String getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(String isPrint) {
		this.isPrint = isPrint;
	}

	private String pageId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String type;

	private String bleed;

	private String pageLayoutChangeSetting;

	private String spineWidth;

	private List<BackgroundPojo> backGroundPojo;

	private List<ImagePojo> imagePojo;

	private List<TextPojo> textPojo;
	private List<GridPojo> gridPojo;

	private String quantity;
	private String productCode;
	private String var;
	
	public void setSpineWidth(String spineWidth) {
		this.spineWidth = spineWidth;
	}

	public String getSpineWidth() {
		return spineWidth;
	}

	public String getPageLayoutChangeSetting() {
		return pageLayoutChangeSetting;
	}

	public void setPageLayoutChangeSetting(String pageLayoutChangeSetting) {

		this.pageLayoutChangeSetting = pageLayoutChangeSetting;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * The four element lists start empty and non-null only when this constructor runs.
	 */
	public PagePojo() {
		super();
		backGroundPojo = new ArrayList<BackgroundPojo>();
		imagePojo = new ArrayList<ImagePojo>();
		textPojo = new ArrayList<TextPojo>();
		gridPojo = new ArrayList<GridPojo>();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getBleed() {
		return bleed;
	}

	public void setBleed(String bleed) {
		this.bleed = bleed;
	}

	public List<BackgroundPojo> getBackGroundPojo() {
		return backGroundPojo;
	}

	public void setBackGroundPojo(List<BackgroundPojo> backGroundPojo) {
		this.backGroundPojo = backGroundPojo;
	}

	public List<ImagePojo> getImagePojo() {
		return imagePojo;
	}

	public void setImagePojo(List<ImagePojo> imagePojo) {
		this.imagePojo = imagePojo;
	}

	public List<TextPojo> getTextPojo() {
		return textPojo;
	}

	public void setTextPojo(List<TextPojo> textPojo) {
		this.textPojo = textPojo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the read order in PagePojo(Parcel) one for one. Inserting or
	 * reordering a field on only one side shifts every later value into the wrong setter.
	 * calendarPojo is not written.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(getBleed());
		p.writeString(getHeight());
		p.writeString(getPageId());
		p.writeString(getType());
		p.writeString(getWidth());
		p.writeString(getPageLayoutChangeSetting());
		p.writeString(getId());
		p.writeString(getIsPrint());	
		p.writeString(getQuantity());
		p.writeString(getProductCode());
		p.writeString(getVar());	
		p.writeString(getZone());
		p.writeString(getLayoutID());	
		p.writeList(backGroundPojo);
		p.writeList(imagePojo);
		p.writeList(textPojo);
		p.writeList(gridPojo);
	}

	/**
	 * This chains to the no-arg constructor, so the four lists start empty and are filled from the
	 * parcel; calendarPojo is null on an instance rebuilt from a parcel. Zone and LayoutID take whatever is read, null
	 * included, in place of their initial values.
	 */
	public PagePojo(Parcel p) {
		this();
		setBleed(p.readString());
		setHeight(p.readString());
		setPageId(p.readString());
		setType(p.readString());
		setWidth(p.readString());
		setPageLayoutChangeSetting(p.readString());
		setId(p.readString());
		setIsPrint(p.readString());	
		setQuantity(p.readString());
		setProductCode(p.readString());
		setVar(p.readString());	
		setZone(p.readString());
		setLayoutID(p.readString());	
		p.readList(backGroundPojo, PagePojo.class.getClassLoader());
		p.readList(imagePojo, PagePojo.class.getClassLoader());
		p.readList(textPojo, PagePojo.class.getClassLoader());
		p.readList(gridPojo, PagePojo.class.getClassLoader());
	}

	/**
	 * Android finds this static field by the name CREATOR when reading a parcel, so renaming it
	 * breaks unparcelling.
	 */
	public static Parcelable.Creator<PagePojo> CREATOR = new Parcelable.Creator<PagePojo>() {
		// parcel to object
		@Override
		public PagePojo createFromParcel(Parcel source) {
			return new PagePojo(source);
		}

		@Override
		public PagePojo[] newArray(int size) {
			return new PagePojo[size];
		}
	};
	private CalendarPojo calendarPojo;

	public CalendarPojo getCalendarPojo() {
		return calendarPojo;
	}

	public void setCalendarPojo(CalendarPojo calendarPojo) {
		this.calendarPojo = calendarPojo;
	}

	/**
	 * This is a shallow copy. The clone shares the same list instances and calendarPojo with the
	 * original, so adding an element to one page's list also changes the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public List<GridPojo> getGridPojo() {
		return gridPojo;
	}

	public void setGridPojo(List<GridPojo> gridPojo) {
		this.gridPojo = gridPojo;
	}
	private String Zone = "";
	public String getZone() {
		return Zone;
	}

	public void setZone(String zone) {
		Zone = zone;
	}

	public String getLayoutID() {
		return LayoutID;
	}

	public void setLayoutID(String layoutID) {
		LayoutID = layoutID;
	}

	private String LayoutID = "";
}
