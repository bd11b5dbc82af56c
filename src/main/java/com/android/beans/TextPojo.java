/*
 * Mutable bean holding a text element's layout, font and state values, mostly as strings, plus a
 * few int and float working values and two attached objects. It can travel as an Android Parcel,
 * through writeToParcel and the Parcel constructor reached via CREATOR, or through Java
 * serialization. It can also be copied with clone. The parcel path carries only some of the
 * fields, in one fixed order that writer and reader must share, so any field left out comes back
 * as null or zero.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TextPojo implements Parcelable,Cloneable, Serializable
{

	/**
	 * Pinned so that adding or removing fields does not change the stream id that Java
	 * serialization checks when it reads back stored instances.
	 */
	private static final long serialVersionUID = 1L;

	private String align;
    private String copyed;
    private String defaultText;
    private String depth;
    private String fontcolor;
    private String fontfamilly;
    private String fontsize;
    private String fontweight;
    private String frame;
    private String height;
    private String isEditLoked;
    private String isLocked;
    private String isMobile;
    private String isPrint;
    private String isSystemText;
    private String nodeId;
    private String pixelPerUint;
    private String rotation;
    private String scalex;
    private String scaley;
    private String textPerReduced;
    /**
     * fieldType shares a declaration with type, but only type is carried through the parcel; a
     * parcelled copy has fieldType null.
     */
    private String type,fieldType;
    private String width;
    private String xpos;
    private String ypos;
    private String owner;
    /**
     * From textColour down to flipV, none of these fields is written to or read from the parcel,
     * so they are null in an unparcelled copy.
     */
    private String textColour;
    private String alpha;
	private String alignHorizontal;
	private String alignVertical;
	private String flipH;
	private String flipV;
	
	/**
	 * The same field is reached through two accessor pairs: isContainerExist/setContainerExist and
	 * getIsContainerExist/setIsContainerExist.
	 */
	private int isContainerExist;
    /**
     * The four current values are not parcelled and are 0 in an unparcelled copy.
     */
    private int currentxpos;
    private int currentypos;
    private int currentwidth;
    private int currentheight; 
    
    private String resizeValue;
    /**
     * A new object starts at 2; the Parcel constructor replaces this with the value that was
     * written.
     */
    private int textsize = 2;
    private int isBorder;
    
    
    /**
     * Not parcelled, so null after unparcelling.
     */
    private String typeInternal;
   private float oldTextSize =0;
       
   /**
    * Both attached objects are passed to writeSerializable, so their types must implement
    * Serializable for this class to compile. Neither field is transient, so Java serialization of
    * a TextPojo also serializes them.
    */
   private ClickArea textClickArea = null;
   private AddressPojo addressPojo = null;
   private float tempw=0;
   private float textscalfactor=0;

    public TextPojo()
    {
    }
   
    public float getTextscalfactor() {
	return textscalfactor;
}
public void setTextscalfactor(float textscalfactor) {
	this.textscalfactor = textscalfactor;
}
	public float getTempw() {
		return tempw;
	}
	public void setTempw(float tempw) {
		this.tempw = tempw;
	}
	/**
	 * Object.clone copies each field as it stands, so the copy shares the same ClickArea and
	 * AddressPojo objects with the original, and a change made through either is seen by both.
	 * Strings are shared too, but they cannot change. Because the class implements Cloneable,
	 * super.clone does not throw here.
	 */
	public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
	public ClickArea getTextClickArea() {
		return textClickArea;
	}
	public void setTextClickArea(ClickArea textClickArea) {
		this.textClickArea = textClickArea;
	}
	public String getResizeValue() {
		return resizeValue;
	}
	public void setResizeValue(String resizeValue) {
		this.resizeValue = resizeValue;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public int getCurrentxpos() {
		return currentxpos;
	}
	public void setCurrentxpos(int currentxpos) {
		this.currentxpos = currentxpos;
	}
	public int getCurrentypos() {
		return currentypos;
	}
	public void setCurrentypos(int currentypos) {
		this.currentypos = currentypos;
	}
	public int getCurrentwidth() {
		return currentwidth;
	}
	public void setCurrentwidth(int currentwidth) {
		this.currentwidth = currentwidth;
	}
	public int getCurrentheight() {
		return currentheight;
	}
	public void setCurrentheight(int currentheight) {
		this.currentheight = currentheight;
	}
	
	/**
	 * Returns the int flag, not a boolean, and reads the same field as getIsContainerExist.
	 */
	public int isContainerExist() {
		return isContainerExist;
	}
	
	public String getTypeInternal() {
		return typeInternal;
	}
	public void setTypeInternal(String typeInternal) {
		this.typeInternal = typeInternal;
	}
	/**
	 * Writes the same field as setIsContainerExist; both setters can be used interchangeably.
	 */
	public void setContainerExist(int isContainerExist) {
		this.isContainerExist = isContainerExist;
	}
	public int getIsBorder() {
		return isBorder;
	}
	public void setIsBorder(int isBorder) {
		this.isBorder = isBorder;
	}
	
	public String getAlpha() {
		return alpha;
	}
	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}
	
	public String getTextColour() {
		return textColour;
	}
	public String getAlignHorizontal() {
		return alignHorizontal;
	}
	public void setAlignHorizontal(String alignHorizontal) {
		this.alignHorizontal = alignHorizontal;
	}
	public String getAlignVertical() {
		return alignVertical;
	}
	public void setAlignVertical(String alignVertical) {
		this.alignVertical = alignVertical;
	}
	public void setTextColour(String textColour) {
		this.textColour = textColour;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIsPrint() {
		return isPrint;
	}
	public void setIsPrint(String isPrint) {
		this.isPrint = isPrint;
	}
	public String getIsSystemText() {
		return isSystemText;
	}
	public void setIsSystemText(String isSystemText) {
		this.isSystemText = isSystemText;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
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
	public String getPixelPerUint() {
		return pixelPerUint;
	}
	public void setPixelPerUint(String pixelPerUint) {
		this.pixelPerUint = pixelPerUint;
	}
	public String getTextPerReduced() {
		return textPerReduced;
	}
	public void setTextPerReduced(String textPerReduced) {
		this.textPerReduced = textPerReduced;
	}
	public String getIsMobile() {
		return isMobile;
	}
	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}
	public String getCopyed() {
		return copyed;
	}
	public void setCopyed(String copyed) {
		this.copyed = copyed;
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
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public String getFontfamilly() {
		return fontfamilly;
	}
	public void setFontfamilly(String fontfamilly) {
		this.fontfamilly = fontfamilly;
	}
	public String getFontweight() {
		return fontweight;
	}
	public void setFontweight(String fontweight) {
		this.fontweight = fontweight;
	}
	public String getFontsize() {
		return fontsize;
	}
	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}
	public String getFontcolor() {
		return fontcolor;
	}
	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public String getRotation() {
		return rotation;
	}
	public void setRotation(String rotation) {
		this.rotation = rotation;
	}
	public String getScalex() {
		return scalex;
	}
	public void setScalex(String scalex) {
		this.scalex = scalex;
	}
	public String getScaley() {
		return scaley;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setScaley(String scaley) {
		this.scaley = scaley;
	}
	public String getDefaultText() {
		return defaultText;
	}
	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}
	
	
	public int getTextsize() {
		return textsize;
	}
	public void setTextsize(int textsize) {
		this.textsize = textsize;
	}
	
	/**
	 * Android looks up this static field by name to rebuild TextPojo objects from a parcel.
	 * createFromParcel hands the parcel to the Parcel constructor, and newArray returns an array
	 * of the requested size filled with nulls.
	 */
	public static Parcelable.Creator<TextPojo> CREATOR = new Parcelable.Creator<TextPojo>() 
	{
        public TextPojo createFromParcel(Parcel in)
        {
            return new TextPojo(in);
        }

        public TextPojo[] newArray(int size) {
            return new TextPojo[size];
        }
    };
    
    /**
     * Reads entries in exactly the order writeToParcel writes them: 25 strings, two ints, a
     * serializable, four strings, an int, a float, a serializable and two floats, for 37 in all.
     * If one side adds, drops or reorders an entry, every later read takes the wrong slot. Field
     * initializers run before this body, so fields that are not read keep their defaults.
     */
    public TextPojo(Parcel source)
    {
    	setAlign(source.readString());
    	setCopyed(source.readString());
    	setDefaultText(source.readString());
    
    	setDepth(source.readString());
        setFontcolor(source.readString());
        setFontfamilly(source.readString());

        setFontsize(source.readString());
        setFontweight(source.readString());
        setFrame(source.readString());

        setHeight(source.readString());
        setIsEditLoked(source.readString());
        setIsLocked(source.readString());

        setIsMobile(source.readString());
        setIsPrint(source.readString());
        setIsSystemText(source.readString());

        setNodeId(source.readString());
        setPixelPerUint(source.readString());
        setRotation(source.readString());

       setScalex(source.readString());
        setScaley(source.readString());
        setTextPerReduced(source.readString());

        setType(source.readString());
        setWidth(source.readString());
        setXpos(source.readString());
        setYpos(source.readString());
        setIsBorder(source.readInt());
        setContainerExist(source.readInt());
        // The cast matches because writeToParcel writes getAddressPojo() into this slot.
        setAddressPojo((AddressPojo)source.readSerializable());
        setResizeValue(source.readString());
        // Align is read a second time and replaces the value from the first slot. writeToParcel
        // puts getAlign() in both slots, so the two hold the same value.
        setAlign(source.readString());
        setAlignHorizontal(source.readString());
        setAlignVertical(source.readString());
        setTextsize(source.readInt());
        setOldTextSize(source.readFloat());
        // Restores the click area from the serializable slot written just after the old text size.
        setTextClickArea((ClickArea)source.readSerializable());
        setTempw(source.readFloat());
        setTextscalfactor(source.readFloat());
    }
    
	
	/**
	 * Returning 0 reports that the flattened contents include no special objects such as file
	 * descriptors.
	 */
	public int describeContents()
	{

		return 0;
	}
	
	/**
	 * The flags argument is not used. Every value goes out through its getter, in the order the
	 * Parcel constructor reads it back.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getAlign());
		dest.writeString(getCopyed());
		dest.writeString(getDefaultText());
		dest.writeString(getDepth());
        
        dest.writeString(getFontcolor());
        dest.writeString(getFontfamilly());
        dest.writeString(getFontsize());
        dest.writeString(getFontweight());
        dest.writeString(getFrame());
        dest.writeString(getHeight());
        dest.writeString(getIsEditLoked());
        dest.writeString(getIsLocked());
        dest.writeString(getIsMobile());
        dest.writeString(getIsPrint());
        dest.writeString(getIsSystemText());
        dest.writeString(getNodeId());
        dest.writeString(getPixelPerUint());
        dest.writeString(getRotation());
        dest.writeString(getScalex());
        dest.writeString(getScaley());
        dest.writeString(getTextPerReduced());
        dest.writeString(getType());
        dest.writeString(getWidth());
        dest.writeString(getXpos());
        dest.writeString(getYpos());
        dest.writeInt(getIsBorder());
        // isContainerExist() here is the int getter, so the flag is written as an int, just like
        // isBorder above it.
        dest.writeInt(isContainerExist());
        dest.writeSerializable(getAddressPojo());
        dest.writeString(getResizeValue());
        // Align is written a second time so that the reader's second align slot, after
        // resizeValue, gets the same value as the first.
        dest.writeString(getAlign());
        dest.writeString(getAlignHorizontal());
        dest.writeString(getAlignVertical());
        dest.writeInt(getTextsize());
        // oldTextSize, tempw and textscalfactor are the only float fields, and each travels as a
        // float.
        dest.writeFloat(getOldTextSize());
        dest.writeSerializable(getTextClickArea());
        dest.writeFloat(getTempw());
        dest.writeFloat(getTextscalfactor());
	}
	
	/**
	 * Duplicates isContainerExist() for callers that expect the get-prefixed name.
	 */
	public int getIsContainerExist() {
		return isContainerExist;
	}
	public void setIsContainerExist(int isContainerExist) {
		this.isContainerExist = isContainerExist;
	}
	public AddressPojo getAddressPojo() {
		return addressPojo;
	}
	public void setAddressPojo(AddressPojo addressPojo) {
		this.addressPojo = addressPojo;
	}
	public float getOldTextSize() {
		return oldTextSize;
	}
	public void setOldTextSize(float oldTextSize) {
		this.oldTextSize = oldTextSize;
	}
	
}
