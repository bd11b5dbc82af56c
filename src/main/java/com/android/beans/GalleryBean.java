/*
 * Describes one photo: image paths, names, album, dates, edit state, rotation angles, holder size
 * and orientation. It can be sent through a Parcel or by Java serialization. writeToParcel and the
 * Parcel constructor move the same 17 values in one fixed order. Any field outside that list comes
 * back at its default after parceling. Setting the original image path also reads the file's pixel
 * size from disk.
 */
package com.android.beans;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GalleryBean implements Parcelable,Serializable{


	/**
	 * Edited and isCover start at 0 and photoEnhance at 1. selectedPosition starts at -1, so an
	 * unselected bean reads as -1. The other ints start at 0.
	 */
	private int dateWisePosition,actualPosition,fromWhere,Edited=0,
	photoEnhance=1,albumSelect,selectedPosition=-1,
	isCover=0,angle=0,angleOfRotation=0;

	private Integer resourceId;

	/**
	 * Size fields are strings defaulting to "0", and most paths and names start empty. outDPI,
	 * isBGImage, dateTaken, albumName, longDateTaken, date and orientations start null.
	 */
	private String outDPI,preview="",isBGImage,dateTaken,albumCode="",imageUrl="",
	imageName="",albumName,originalImageUrl="",originalImageName="",originalImageHeigth="0",
	originalImageWidth="0",longDateTaken,editedImageUrl="",holderWidth="0",holderhieght="0",date,
	orientations,previousHolderOrientation="";
	/**
	 * Public and also reachable through accessors; it is not carried in the parcel.
	 */
	public String projectname="";
	private boolean isLowResoultionImage,isOrientationsSame;


	public GalleryBean()
	{

	}
	/**
	 * Reads in exactly the order writeToParcel writes. Adding or moving a value in one method
	 * needs the same change in the other, or every later read gets the wrong value.
	 */
	public GalleryBean(Parcel in) {

		setImageUrl(in.readString());
		setImageName(in.readString());
		setEdited(in.readInt());
		setAngleOfRotation(in.readInt());
		setPreview(in.readString());
		// This setter decodes the file and sets width and height. The next two lines then
		// overwrite those with the parceled values, so the sender's sizes win.
		setOriginalImageUrl(in.readString());
		setOriginalImageWidth(in.readString());
		setOriginalImageHeigth(in.readString());
		setEditedImageUrl(in.readString());
		setIsCover(in.readInt());
		setAlbumName(in.readString());
		setAlbumCode(in.readString());
		setDate(in.readString());
		setDateTaken(in.readString());
		setPreviousHolderOrientation(in.readString());
		setAngle(in.readInt());
		setOrientations(in.readString());

	}

	public boolean isOrientationsSame() {
		return isOrientationsSame;
	}

	public void setOrientationsSame(boolean isOrientationsSame) {
		this.isOrientationsSame = isOrientationsSame;
	}

	public int getIsCover() {
		return isCover;
	}

	public void setIsCover(int isCover) {
		this.isCover = isCover;
	}

	public String getIsBGImage() {
		return isBGImage;
	}

	public void setIsBGImage(String isBGImage) {
		this.isBGImage = isBGImage;
	}





	public String getOutDPI() {
		return outDPI;
	}
	public void setOutDPI(String outDPI) {
		this.outDPI = outDPI;
	}
	public String getHolderWidth() {
		return holderWidth;
	}
	public void setHolderWidth(String holderWidth) {
		this.holderWidth = holderWidth;
	}
	public String getHolderhieght() {
		return holderhieght;
	}
	public void setHolderhieght(String holderhieght) {
		this.holderhieght = holderhieght;
	}
	public int getAlbumSelect() {
		return albumSelect;
	}
	public void setAlbumSelect(int albumSelect) {
		this.albumSelect = albumSelect;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public int getDateWisePosition() {
		return dateWisePosition;
	}
	public void setDateWisePosition(int dateWisePosition) {
		this.dateWisePosition = dateWisePosition;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}
	public int getEdited() {
		return Edited;
	}
	public void setEdited(int edited) {
		Edited = edited;
	}
	public String getOriginalImageName() {
		return originalImageName;
	}
	public void setOriginalImageName(String originalImageName) {
		this.originalImageName = originalImageName;
	}
	public int getAngleOfRotation() {
		return angleOfRotation;
	}
	/**
	 * The parameter is named angle but writes angleOfRotation, which is separate from the angle
	 * field set by setAngle.
	 */
	public void setAngleOfRotation(int angle) {
		this.angleOfRotation = angle;
	}


	public int getPhotoEnhance() {
		return photoEnhance;
	}
	public void setPhotoEnhance(int photoEnhance) {
		this.photoEnhance = photoEnhance;
	}
	public String getAlbumCode() {
		return albumCode;
	}
	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	public boolean isLowResoultionImage() {
		return isLowResoultionImage;
	}
	public void setLowResoultionImage(boolean isLowResoultionImage) {
		this.isLowResoultionImage = isLowResoultionImage;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public int getActualPosition() {
		return actualPosition;
	}

	public void setActualPosition(int actualPosition) {
		this.actualPosition = actualPosition;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	public int getFromWhere() {
		return fromWhere;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getDateTaken() {
		return dateTaken;
	}
	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}
	/**
	 * The path is stored before decoding starts, so it stays set even when decoding fails.
	 */
	public void setOriginalImageUrl(String originalImageUrl) {
		this.originalImageUrl = originalImageUrl;
		try
		{
			BitmapFactory.Options bitmapFullOptions = new BitmapFactory.Options();
			// With inJustDecodeBounds only the header is read: no pixels are loaded and decodeFile
			// returns null, but outWidth and outHeight are filled in.
			bitmapFullOptions.inJustDecodeBounds = true;
			// Every "file:/" in the path is removed before the path is passed to decodeFile.
			BitmapFactory.decodeFile(originalImageUrl.replace("file:/", ""), bitmapFullOptions);
			// When the file can't be decoded, BitmapFactory sets outWidth and outHeight to -1, so
			// the stored sizes become "-1".
			setOriginalImageWidth(String.valueOf(bitmapFullOptions.outWidth));
			setOriginalImageHeigth(String.valueOf(bitmapFullOptions.outHeight));
		}
		catch (Exception e) 
		{
			// A null path throws on replace. The exception is printed, and width and height keep
			// their earlier values.
			e.printStackTrace();
		}
		
	}

	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setOrientations(String orientations) {
		this.orientations=orientations;
	}
	public String getOrientations() {
		return orientations;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public Integer getResourceId() {
		return resourceId;
	}
	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}
	public String getLongDateTaken() {
		return longDateTaken;
	}
	public void setLongDateTaken(String longDateTaken) {
		this.longDateTaken = longDateTaken;
	}
	public String getEditedImageUrl() {
		return editedImageUrl;
	}

	public void setEditedImageUrl(String editedImageUrl) {
		this.editedImageUrl = editedImageUrl;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 17 values in the order the Parcel constructor reads them; the flag argument is
	 * not consulted.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(getImageUrl());
		out.writeString(getImageName());
		out.writeInt(getEdited());
		out.writeInt(getAngleOfRotation());
		out.writeString(getPreview());
		out.writeString(getOriginalImageUrl());
		out.writeString(getOriginalImageWidth());
		out.writeString(getOriginalImageHeigth());
		out.writeString(getEditedImageUrl());
		out.writeInt(getIsCover());
		out.writeString(getAlbumName());
		out.writeString(getAlbumCode());
		out.writeString(getDate());
		out.writeString(getDateTaken());
		out.writeString(getPreviousHolderOrientation());
		out.writeInt(getAngle());
		out.writeString(getOrientations());




	}
	/**
	 * Rebuilds each bean through the Parcel constructor; newArray only sizes the array.
	 */
	public static Parcelable.Creator<GalleryBean> CREATOR = new Parcelable.Creator<GalleryBean>() {

		@Override
		public GalleryBean[] newArray(int size) {
			return new GalleryBean[size];
		}

		@Override
		public GalleryBean createFromParcel(Parcel in) {


			return new GalleryBean(in);
		}
	};
	public String getPreviousHolderOrientation() {
		return previousHolderOrientation;
	}
	public void setPreviousHolderOrientation(String previousHolderOrientation) {
		this.previousHolderOrientation = previousHolderOrientation;
	}
	/**
	 * Holds the size read by setOriginalImageUrl, "-1" after a failed decode, or whatever was set
	 * afterwards.
	 */
	public String getOriginalImageWidth() {
		return originalImageWidth;
	}
	public void setOriginalImageWidth(String originalImageWidth) {
		this.originalImageWidth = originalImageWidth;
	}
	public String getOriginalImageHeigth() {
		return originalImageHeigth;
	}
	public void setOriginalImageHeigth(String originalImageHeigth) {
		this.originalImageHeigth = originalImageHeigth;
	}

}
