/*
 * Holds the settings of one image placed in a holder on a page: holder and default-holder
 * geometry, image size and position, effect settings such as blur, glow, shadow and colour
 * matrices, URLs and names, plus crop and click-area objects. Most values are kept as strings and
 * passed through unchanged by plain accessors. Instances move between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must visit fields in the same order and
 * with the same types. depthSort orders images by numeric depth, and the setters for scaleType and
 * scaleValue keep that pair in step.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.Cropimage.CropBean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Parcelable carries instances between Android components, Serializable lets the whole object go
 * through Java serialization, and Cloneable backs the shallow clone() below.
 */
public class ImagePojo implements Parcelable, Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Sorts in ascending depth. Depths "2" and "5" give 2 - 5 = -3, so the depth-2 image sorts
     * first. With "4" against a null depth the result is 4 - 0 = 4, so the null-depth image comes
     * before it.
     */
    public static Comparator<ImagePojo> depthSort = new Comparator<ImagePojo>() {
		
		@Override
		public int compare(ImagePojo lhs, ImagePojo rhs) {
			int l=0, r=0;
			// Each depth is parsed on its own. A null or non-numeric depth, on either side, is
			// treated as depth 0.
			try {
				l = Integer.parseInt(lhs.getDepth());
			} catch (Exception e) {}
			try {
				r = Integer.parseInt(rhs.getDepth());
			} catch (Exception e) {}
			return l - r;
		}
	};
    
	String source;
	String albumSource;
	String width;
	String Orientaion;
	/**
	 * Backs getRotation and setRotation and travels in the parcel as an int, not as a string.
	 */
	int rotationInt;
	String rotation;
	String alpha;
	String isLocked;
	String holderX;
	String holderY;
	String holderWidth;
	String holderHeight;
	String nodeId;
	String blurX;
	String blurY;
	String borderThinknessall;
	String colorMatrix;
	String convolutionMatrix;
	String resizeValue;
	String xpos;
	String ypos;
	String height;
	String orginalWidth;
	String orginalHeight;
	String scale;
	String shadowFilter;
	String borderThinkness;
	String cornerRadius;
	String type;
	String reflectionArr;
	String glowFilter;
	String flipH;
	String flipV;
	String borderColor;
	String frame;
	String isEditLoked;
	String depth;
	String holderRotation;
	int isValueNotSet;
	String typeInternal;
	String image_url;
	String DefaultHolderHeight;
	String DefaultHolderWidth;
	String DefaultHolderX;
	String DefaultHolderY;
	private String albumName;
	/**
	 * Numeric code paired with scaleType: 6 means CENTER_CROP and 7 means CENTER_INSIDE. The
	 * defaults of the two fields match each other.
	 */
	private int scaleValue = 6;
	/**
	 * Flags such as resolution and isCroped are stored as the strings "true" or "false", not as
	 * booleans, and they are parceled as strings.
	 */
	String resolution = "false";
	private String initalImageUrl = "";
	private String isCroped = "false";

	/**
	 * The pixel rectangle has no slot in the parcel, so an instance rebuilt from a Parcel has all
	 * four values at 0.
	 */
	private float pixelX;
	private float pixelY;
	private float pixelWidth;
	private float pixelHeight;

	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	/**
	 * Kept as text "left,top,right,bottom", as built by setMarginLayoutParams, for example
	 * "10,20,0,5". It stays null until that setter runs, and it is not parceled.
	 */
	private String marginLayoutParams;
	/**
	 * Carried through the parcel as a float. It defaults to 0 until set.
	 */
	private float zoomFactor = 0.0F;

	private ClickArea clickArea = null;

	private String originalImageUrl = "";

	private String editedImageUrl = "";

	private CropBean cropBean = null;
	

	private int angleOfRotation = 0;

	private int fromWhere;
	boolean isSelected = false;
	private String originalImageName = "";
	String orgFileName;

	/**
	 * The compression sizes, the optimize flags, isSelected, isAspectFit, fromWhere and
	 * typeInternal are not written to the parcel. A parceled copy therefore shows their
	 * initializer values.
	 */
	private String holderWidthCompression = "";
	private String holderHeightCompression = "";

	/**
	 * Is aspect maintained
	 */
	boolean isAspectFit = false;
	
	String optimize = "yes";

	String originalOptimize = "yes";

	public ImagePojo() {
	}

	public String getInitalImageUrl() {
		return initalImageUrl;
	}

	public void setInitalImageUrl(String initalImageUrl) {
		this.initalImageUrl = initalImageUrl;
	}

	public String isCroped() {
		return isCroped;
	}

	public void setCroped(String isCroped) {
		this.isCroped = isCroped;
	}

	public float getPixelX() {
		return pixelX;
	}

	public void setPixelX(float pixelX) {
		this.pixelX = pixelX;
	}

	public float getPixelY() {
		return pixelY;
	}

	public void setPixelY(float pixelY) {
		this.pixelY = pixelY;
	}

	public float getPixelWidth() {
		return pixelWidth;
	}

	public void setPixelWidth(float pixelWidth) {
		this.pixelWidth = pixelWidth;
	}

	public float getPixelHeight() {
		return pixelHeight;
	}

	public void setPixelHeight(float pixelHeight) {
		this.pixelHeight = pixelHeight;
	}

	public ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * Only CENTER_CROP and CENTER_INSIDE change scaleValue. Any other type, such as FIT_XY, is
	 * stored but leaves the previous numeric code in place.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		if (this.scaleType == ImageView.ScaleType.CENTER_CROP) {
			scaleValue = 6;
		} else if (this.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			scaleValue = 7;
		}
	}

	public int getScaleValue() {
		return scaleValue;
	}

	/**
	 * Maps 6 and 7 to their types. Any other code keeps the current scaleType, and the closing
	 * setScaleType call then rewrites scaleValue from it. Example: when scaleType is CENTER_CROP,
	 * setScaleValue(9) ends with scaleValue 6. When scaleType is FIT_XY, the value stays 9.
	 */
	public void setScaleValue(int scaleValue) {
		this.scaleValue = scaleValue;
		if (this.scaleValue == 6) {
			scaleType = ImageView.ScaleType.CENTER_CROP;
		} else if (this.scaleValue == 7) {
			scaleType = ImageView.ScaleType.CENTER_INSIDE;
		}
		setScaleType(scaleType);
	}

	/**
	 * Returns null when nothing was stored or the string is empty. Otherwise it splits on commas
	 * and parses the first four parts, so "10,20,0,5" yields {10.0, 20.0, 0.0, 5.0}. Fewer than
	 * four parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public float[] getMarginLayoutParams() {
		if(marginLayoutParams!=null && !marginLayoutParams.equals("")){
			if(marginLayoutParams.length()>0){
				String[] params = marginLayoutParams.split(",");
				float[] returnValue = new float[params.length];
				returnValue[0] = Float.parseFloat(params[0]);
				returnValue[1] = Float.parseFloat(params[1]);
				returnValue[2] = Float.parseFloat(params[2]);
				returnValue[3] = Float.parseFloat(params[3]);
				return returnValue;
			}
		}
		return null;
	}

	public void setMarginLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
		// Copies the four int margins into text, so left 10, top 20, right 0 and bottom 5 become
		// "10,20,0,5". The margin object itself is not kept, so later changes to it are not seen
		// here. A null argument throws NullPointerException.
		this.marginLayoutParams = marginLayoutParams.leftMargin +","+marginLayoutParams.topMargin +","+marginLayoutParams.rightMargin +","+marginLayoutParams.bottomMargin;
	}

	public float getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public void setOriginalImageUrl(String originalImageUrl) {
		this.originalImageUrl = originalImageUrl;
	}

	public String getEditedImageUrl() {
		return editedImageUrl;
	}

	public void setEditedImageUrl(String editedImageUrl) {
		this.editedImageUrl = editedImageUrl;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies each field by reference. The copy therefore shares its CropBean and
		// ClickArea instances with the original, and changes made through one are visible in the
		// other.
		return super.clone();
	}
	
	public boolean isAspectFit(){
		return isAspectFit;
	}

	public String getTypeInternal() {
		return typeInternal;
	}

	public void setTypeInternal(String typeInternal) {
		this.typeInternal = typeInternal;
	}

	public void setAspectFit(boolean isAspectFit){
		this.isAspectFit = isAspectFit;
	}

	public String getHolderWidthCompression() {
		return holderWidthCompression;
	}

	public void setHolderWidthCompression(String holderWidthCompression) {
		this.holderWidthCompression = holderWidthCompression;
	}

	public String getHolderHeightCompression() {
		return holderHeightCompression;
	}

	public void setHolderHeightCompression(String holderHeightCompression) {
		this.holderHeightCompression = holderHeightCompression;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getOriginalImageName() {
		return originalImageName;
	}

	public void setOriginalImageName(String originalImageName) {
		this.originalImageName = originalImageName;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getOrgFileName() {
		return orgFileName;
	}

	public void setOrgFileName(String orgFileName) {
		this.orgFileName = orgFileName;
	}

	public String getAlbumSource() {
		return albumSource;
	}

	public void setAlbumSource(String albumSource) {
		this.albumSource = albumSource;
	}

	public String getOptimize() {
		return optimize;
	}

	public void setOptimize(String optimize) {
		this.optimize = optimize;
	}

	public String getOriginalOptimize() {
		return originalOptimize;
	}

	public void setOriginalOptimize(String originalOptimize) {
		this.originalOptimize = originalOptimize;
	}

	public int getAngleOfRotation() {
		return angleOfRotation;
	}

	public void setAngleOfRotation(int angleOfRotation) {
		this.angleOfRotation = angleOfRotation;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public CropBean getCropBean() {
		return cropBean;
	}

	public void setCropBean(CropBean cropBean) {
		this.cropBean = cropBean;
	}

	public ClickArea getClickArea() {
		return clickArea;
	}

	public void setClickArea(ClickArea clickArea) {
		this.clickArea = clickArea;
	}

	public String getDefaultHolderX() {
		return DefaultHolderX;
	}

	public void setDefaultHolderX(String defaultHolderX) {
		DefaultHolderX = defaultHolderX;
	}

	public String getDefaultHolderY() {
		return DefaultHolderY;
	}

	public void setDefaultHolderY(String defaultHolderY) {
		DefaultHolderY = defaultHolderY;
	}

	public String getDefaultHolderWidth() {
		return DefaultHolderWidth;
	}

	public void setDefaultHolderWidth(String defaultHolderWidth) {
		DefaultHolderWidth = defaultHolderWidth;
	}

	public String getDefaultHolderHeight() {
		return DefaultHolderHeight;
	}

	public void setDefaultHolderHeight(String defaultHolderHeight) {
		DefaultHolderHeight = defaultHolderHeight;
	}

	public int getIsValueNotSet() {
		return isValueNotSet;
	}

	public void setIsValueNotSet(int isValueNotSet) {
		this.isValueNotSet = isValueNotSet;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getOrientaion() {
		return Orientaion;
	}

	public void setOrientaion(String orientaion) {
		Orientaion = orientaion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getDepth() {
		return depth;
	}

	public void setDepth(String depth) {
		this.depth = depth;
	}

	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
	}

	public String getIsEditLoked() {
		return isEditLoked;
	}

	public void setIsEditLoked(String isEditLoked) {
		this.isEditLoked = isEditLoked;
	}

	public String getHolderX() {
		return holderX;
	}

	public void setHolderX(String holderX) {
		this.holderX = holderX;
	}

	public String getHolderY() {
		return holderY;
	}

	public void setHolderY(String holderY) {
		this.holderY = holderY;
	}

	public String getHolderWidth() {
		return holderWidth;
	}

	public void setHolderWidth(String holderWidth) {
		this.holderWidth = holderWidth;
	}

	public String getHolderHeight() {
		return holderHeight;
	}

	public void setHolderHeight(String holderHeight) {
		this.holderHeight = holderHeight;
	}

	public String getHolderRotation() {
		return holderRotation;
	}

	public void setHolderRotation(String holderRotation) {
		this.holderRotation = holderRotation;
	}

	public String getXpos() {
		return xpos;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public String getYpos() {
		return ypos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getOrginalWidth() {
		return orginalWidth;
	}

	public void setOrginalWidth(String orginalWidth) {
		this.orginalWidth = orginalWidth;
	}

	public String getOrginalHeight() {
		return orginalHeight;
	}

	public void setOrginalHeight(String orginalHeight) {
		this.orginalHeight = orginalHeight;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getBorderThinkness() {
		// Replaces a null thickness with "0" and keeps that value. After the first call, including
		// the one made by writeToParcel, the field is no longer null.
		if (borderThinkness == null) {
			borderThinkness = "0";
		}
		return borderThinkness;
	}

	public void setBorderThinkness(String borderThinkness) {
		this.borderThinkness = borderThinkness;
	}

	public String getBorderThinknessall() {
		return borderThinknessall;
	}

	public void setBorderThinknessall(String borderThinknessall) {
		this.borderThinknessall = borderThinknessall;
	}

	public String getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(String cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public int getRotation() {
		return rotationInt;
	}

	public void setRotation(int rotationInt) {
		this.rotationInt = rotationInt;
	}

	public String getResizeValue() {
		return resizeValue;
	}

	public void setResizeValue(String resizeValue) {
		this.resizeValue = resizeValue;
	}

	public String getConvolutionMatrix() {
		return convolutionMatrix;
	}

	public void setConvolutionMatrix(String convolutionMatrix) {
		this.convolutionMatrix = convolutionMatrix;
	}

	public String getGlowFilter() {
		return glowFilter;
	}

	public void setGlowFilter(String glowFilter) {
		this.glowFilter = glowFilter;
	}

	public String getColorMatrix() {
		return colorMatrix;
	}

	public void setColorMatrix(String colorMatrix) {
		this.colorMatrix = colorMatrix;
	}

	public String getBlurX() {
		return blurX;
	}

	public void setBlurX(String blurX) {
		this.blurX = blurX;
	}

	public String getBlurY() {
		return blurY;
	}

	public void setBlurY(String blurY) {
		this.blurY = blurY;
	}

	public String getShadowFilter() {
		return shadowFilter;
	}

	public void setShadowFilter(String shadowFilter) {
		this.shadowFilter = shadowFilter;
	}

	public String getReflectionArr() {
		return reflectionArr;
	}

	public void setReflectionArr(String reflectionArr) {
		this.reflectionArr = reflectionArr;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public String getFlipH() {
		return flipH;
	}

	public void setFlipH(String flipH) {
		this.flipH = flipH;
	}

	public String getFlipV() {
		return flipV;
	}

	public void setFlipV(String flipV) {
		this.flipV = flipV;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public int describeContents() {
		// Zero tells Android the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order and types of these writes form the format that ImagePojo(Parcel) reads back.
		// Any write that is inserted, removed or reordered needs the same change there, or every
		// later value lands in the wrong field.
		out.writeString(getAlpha());
		out.writeString(getBlurX());
		out.writeString(getBlurY());
		out.writeString(getBorderColor());
		// Goes through the getter, so a null thickness is written as "0" and the sender's own
		// field becomes "0" as well.
		out.writeString(getBorderThinkness());
		out.writeString(getBorderThinknessall());
		out.writeString(getColorMatrix());
		out.writeString(getConvolutionMatrix());
		out.writeString(getCornerRadius());
		out.writeString(getDepth());
		out.writeString(getFlipH());
		out.writeString(getFlipV());
		out.writeString(getFrame());
		out.writeString(getGlowFilter());
		out.writeString(getHeight());
		out.writeString(getHolderHeight());
		out.writeString(getHolderRotation());
		out.writeString(getHolderWidth());
		out.writeString(getHolderX());
		out.writeString(getHolderY());
		out.writeString(getIsEditLoked());
		out.writeString(getIsLocked());
		out.writeString(getNodeId());
		out.writeString(getOrginalHeight());
		out.writeString(getOrginalWidth());
		out.writeString(getReflectionArr());
		out.writeString(getResizeValue());
		// This is an int slot among strings, so the reader must use readInt at this exact
		// position. The same applies to isValueNotSet, scaleValue and angleOfRotation.
		out.writeInt(getRotation());
		out.writeString(getScale());
		out.writeString(getShadowFilter());
		out.writeString(getSource());
		out.writeString(getType());
		out.writeString(getWidth());
		out.writeString(getXpos());
		out.writeString(getYpos());
		out.writeInt(getIsValueNotSet());
		out.writeString(getResolution());
		out.writeString(getImage_url());
		out.writeString(getOrgFileName());
		out.writeString(getAlbumSource());
		out.writeFloat(getZoomFactor());
		out.writeString(getOriginalImageUrl());
		out.writeString(getOriginalImageName());
		out.writeString(getEditedImageUrl());
		out.writeString(getAlbumName());
		// xpos and ypos are written a second time here. The reader consumes both pairs, so the two
		// occurrences must stay matched on both sides.
		out.writeString(getXpos());

		out.writeString(getYpos());
		out.writeString(getDefaultHolderHeight());
		out.writeString(getDefaultHolderWidth());
		out.writeString(getDefaultHolderX());
		out.writeString(getDefaultHolderY());
		// ClickArea and CropBean travel in Java serialization form inside the parcel. Their
		// classes must therefore stay Serializable-compatible between the writer and the reader.
		out.writeSerializable(getClickArea());
		out.writeSerializable(getCropBean());
		// Only the numeric code is written. The reader rebuilds scaleType from it through
		// setScaleValue.
		out.writeInt(getScaleValue());
		out.writeString(getInitalImageUrl());
		out.writeString(isCroped());
		out.writeString(getOrientaion());
		out.writeInt(getAngleOfRotation());
		// pageId holds the final slot of the parcel.
		out.writeString(getPageId());
	}

	public static Creator<ImagePojo> CREATOR = new Creator<ImagePojo>() {
		// Delegates to the Parcel constructor. newArray returns an array of the requested size
		// with every element null.
		public ImagePojo createFromParcel(Parcel in) {
			return new ImagePojo(in);
		}

		public ImagePojo[] newArray(int size) {
			return new ImagePojo[size];
		}
	};

	/**
	 * Reads through the setters in the same order writeToParcel writes, so setter side effects
	 * apply. Fields without a slot keep their initializer values, for example optimize "yes" and
	 * isSelected false.
	 */
	public ImagePojo(Parcel in) {
		setAlpha(in.readString());
		setBlurX(in.readString());
		setBlurY(in.readString());
		setBorderColor(in.readString());
		setBorderThinkness(in.readString());
		setBorderThinknessall(in.readString());
		setColorMatrix(in.readString());
		setConvolutionMatrix(in.readString());
		setCornerRadius(in.readString());
		setDepth(in.readString());
		setFlipH(in.readString());
		setFlipV(in.readString());
		setFrame(in.readString());
		setGlowFilter(in.readString());
		setHeight(in.readString());
		setHolderHeight(in.readString());
		setHolderRotation(in.readString());
		setHolderWidth(in.readString());
		setHolderX(in.readString());
		setHolderY(in.readString());
		setIsEditLoked(in.readString());
		setIsLocked(in.readString());
		setNodeId(in.readString());
		setOrginalHeight(in.readString());
		setOrginalWidth(in.readString());
		setReflectionArr(in.readString());
		setResizeValue(in.readString());
		setRotation(in.readInt());
		setScale(in.readString());
		setShadowFilter(in.readString());
		setSource(in.readString());
		setType(in.readString());
		setWidth(in.readString());
		setXpos(in.readString());
		setYpos(in.readString());
		setIsValueNotSet(in.readInt());
		setResolution(in.readString());
		setImage_url(in.readString());
		setOrgFileName(in.readString());
		setAlbumSource(in.readString());
		setZoomFactor(in.readFloat());
		setOriginalImageUrl(in.readString());
		setOriginalImageName(in.readString());
		setEditedImageUrl(in.readString());
		setAlbumName(in.readString());
		// The second xpos/ypos pair replaces the values read a few lines above with the copies
		// written at the matching position.
		setXpos(in.readString());
		setYpos(in.readString());
		setDefaultHolderHeight(in.readString());
		setDefaultHolderWidth(in.readString());
		setDefaultHolderX(in.readString());
		setDefaultHolderY(in.readString());
		// Casts the deserialized objects back to their types. The writer stored a ClickArea and
		// then a CropBean, so reading them in the other order would throw ClassCastException.
		setClickArea((ClickArea) in.readSerializable());
		setCropBean((CropBean) in.readSerializable());
		// On a fresh instance scaleType starts as CENTER_CROP. A code of 7 gives CENTER_INSIDE,
		// while 6 or any other code ends as CENTER_CROP with scaleValue 6.
		setScaleValue(in.readInt());
		setInitalImageUrl(in.readString());
		setCroped(in.readString());
		setOrientaion(in.readString());
		setAngleOfRotation(in.readInt());
		setPageId(in.readString());
	}
	
	/**
	 * Although declared after the constructor, this is an ordinary instance field. It is assigned
	 * by the last read in the Parcel constructor.
	 */
	private String pageId;
	
	
	public String getPageId() {
		return pageId;
	}
	
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

}
