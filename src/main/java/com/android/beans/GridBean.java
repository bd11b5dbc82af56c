/*
 * Holds the state of one image entry in a selectable grid: its URL, thumbnail, bitmap, checked
 * flag, low-resolution flags, album and section grouping, and the selection counts for its section
 * header. It can be passed as a Parcelable or through Java serialization, but the parcel carries
 * only seven fields: imageUrl, isChecked, bitmap, the two low-resolution flags, thumbUrl and exif.
 * After unparceling, every other field is back at its default, so dateTaken, albumName and the
 * header counts must be set again if they are needed.
 */
package com.android.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GridBean implements Parcelable,Serializable {
	public String dateTaken;
	public String imageUrl;
	public Bitmap bitmap;
	public boolean isChecked;
	public boolean isLowResoultionImage;
	public boolean isVeryLowResoultionImage;
	public String albumName;
	public int sectionPosition;
	public int count;
	private String thumbUrl;
	private int exif;
	private String longDateTaken;
	
	/**
	 * totalimages, imagesSelected and isHeaderChecked are not written to the parcel, so they
	 * return 0, 0 and false on an unparceled copy.
	 */
	private int totalimages;
	private int imagesSelected;
	private boolean isHeaderChecked=false;
	
	private boolean needToCrop;
	
	/**
	 * Field initializers also run in the parcel constructor, so an unparceled copy has "" here
	 * rather than null.
	 */
	private String imageOriginalName = "";

	public boolean isNeedToCrop() {
		return needToCrop;
	}
	
	public String getImageOriginalName() {
		return imageOriginalName;
	}

	public void setImageOriginalName(String imageOriginalName) {
		this.imageOriginalName = imageOriginalName;
	}

	public void setNeedToCrop(boolean needToCrop) {
		this.needToCrop = needToCrop;
	}
	

	public String getLongDateTaken() {
		return longDateTaken;
	}

	public void setLongDateTaken(String longDateTaken) {
		this.longDateTaken = longDateTaken;
	}

	public boolean isHeaderChecked() {
		return isHeaderChecked;
	}

	public void setHeaderChecked(boolean isHeaderChecked) {
		this.isHeaderChecked = isHeaderChecked;
	}

	public int getTotalimages() {
		return totalimages;
	}

	public void setTotalimages(int totalimages) {
		this.totalimages = totalimages;
	}

	public int getImagesSelected() {
		return imagesSelected;
	}

	public void setImagesSelected(int imagesSelected) {
		this.imagesSelected = imagesSelected;
	}

	public GridBean() {

	}

	public boolean isLowResoultionImage() {
		return isLowResoultionImage;
	}

	public void setLowResoultionImage(boolean isLowResoultionImage) {
		this.isLowResoultionImage = isLowResoultionImage;
	}
	
	public boolean isVeryLowResoultionImage() {
		return isVeryLowResoultionImage;
	}

	public void setVeryLowResoultionImage(boolean isVeryLowResoultionImage) {
		this.isVeryLowResoultionImage = isVeryLowResoultionImage;
	}
	
	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	
	public int getSectionPosition() {
		return sectionPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/*
	 * Restores a GridBean from a parcel written by writeToParcel
	 */
	private GridBean(Parcel in){
		// Reads must follow the same order and types as writeToParcel, because a parcel has no
		// field names. Swapping two reads would load one value's bytes into another field.
		try {
			imageUrl = in.readString();
			isChecked = in.readByte() != 0;
			bitmap = in.readParcelable(Bitmap.class.getClassLoader());
			isLowResoultionImage = in.readByte() != 0;
			isVeryLowResoultionImage = in.readByte() != 0;
			thumbUrl = in.readString();
			exif = in.readInt();
	    } catch (Exception e) { 
			// On failure the fields read so far are kept, the rest stay at their defaults, and a
			// partly filled object is still returned.
			e.printStackTrace();
		}
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild GridBean instances and arrays
	 * from a parcel.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<GridBean> CREATOR = new Parcelable.Creator<GridBean>() {
		public GridBean createFromParcel(Parcel in) {
			return new GridBean(in);
		}

		public GridBean[] newArray(int size) {
			return new GridBean[size];
		}
	};

	@Override
	public int describeContents() {
		
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			// Write order here defines the parcel layout that the Parcel constructor reads back.
			// Each boolean goes as one byte, 1 or 0, and is read back as "!= 0".
			dest.writeString(imageUrl);
			 dest.writeByte((byte) (isChecked ? 1 : 0));
			 dest.writeParcelable(bitmap, flags);
			 dest.writeByte((byte) (isLowResoultionImage ? 1 : 0));
			 dest.writeByte((byte) (isVeryLowResoultionImage ? 1 : 0));
			 dest.writeString(thumbUrl);
			 dest.writeInt(exif);
	    } catch (Exception e) { 
			// If a write fails the parcel is left partly written, and the reader then sees fewer
			// fields than it expects.
			e.printStackTrace();
		}
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getExif() {
		return exif;
	}

	public void setExif(int exif) {
		this.exif = exif;
	}
	 
		
		
}
