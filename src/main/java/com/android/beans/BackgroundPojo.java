/*
 * Holds the attributes of one positioned element: position, size, original size, depth, flips,
 * lock flags, alignment, colour code, source and edited image URLs, a CropBean, a ClickArea, pixel
 * geometry, rotation and theme values. Most geometry is kept as text, pixelX to pixelHeight as
 * floats and rotation as an int. Copies move through Parcel, Java serialization or clone; the
 * Parcel constructor and writeToParcel walk the same 34-value order, while isThemeApplied and
 * themeSource are left out of the Parcel and so come back as false and null on that path.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.Cropimage.CropBean;

import java.io.Serializable;

public class BackgroundPojo implements Parcelable, Cloneable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These package-private fields store numbers and flags as text, such as xpos, width and
     * isLocked; nothing in this class parses them.
     */
    String alpha;
    String colorCode;
    String depth;
    String flipH;
    String flipV;
    String height;
    String isEditLoked;
    String isLocked;
    String nodeId;
    String orginalHeight;
    String orginalWidth;
    String owner;
    String resizeValue;
    String source;
    String type;
    String width;
    String xpos;
    String ypos;
    /**
     * UniCode and initalImageUrl start as empty strings, but the Parcel constructor overwrites
     * them with whatever was written, null included.
     */
    private String UniCode = "";
    private String initalImageUrl = "";
    /**
     * cropBean and clickArea start null and go through Java serialization inside the Parcel, so
     * their classes must be serializable.
     */
    private CropBean cropBean = null;
    private ClickArea clickArea = null;
    String typeInternal;
    private String scaledSource;
    String editedUrl;
    String align;
    String alignVertical;
    /**
     * Floating-point geometry, 0 by default; written and read as four consecutive floats in x, y,
     * width, height order.
     */
    private float pixelX, pixelY, pixelWidth, pixelHeight;
    /**
     * isCroped and spread are flags kept as text, both starting as "false".
     */
    private String isCroped = "false";
    int rotationInt;
    String spread = "false";

    public boolean isThemeApplied() {
        return isThemeApplied;
    }

    public void setThemeApplied(boolean themeApplied) {
        isThemeApplied = themeApplied;
    }

    public String getThemeSource() {
        return themeSource;
    }

    public void setThemeSource(String themeSource) {
        this.themeSource = themeSource;
    }

    /**
     * Declared after its accessors but initialised before any constructor body runs; neither value
     * is written to the Parcel, so unparceled copies get these defaults.
     */
    private boolean isThemeApplied = false;
    private String themeSource = null;

    public BackgroundPojo() {
    }

    /**
     * Fills every field through its setter in writeToParcel's order, so any logic later added to a
     * setter also runs when unparceling; changing the order on only one side misassigns each later
     * value.
     */
    public BackgroundPojo(Parcel parcel) {
        this.setAlpha(parcel.readString());
        this.setColorCode(parcel.readString());
        this.setDepth(parcel.readString());
        this.setFlipH(parcel.readString());
        this.setFlipV(parcel.readString());
        this.setHeight(parcel.readString());
        this.setIsEditLoked(parcel.readString());
        this.setIsLocked(parcel.readString());
        this.setNodeId(parcel.readString());
        this.setOrginalHeight(parcel.readString());
        this.setOrginalWidth(parcel.readString());
        this.setOwner(parcel.readString());
        this.setResizeValue(parcel.readString());
        this.setSource(parcel.readString());
        this.setType(parcel.readString());
        this.setWidth(parcel.readString());
        this.setXpos(parcel.readString());
        this.setYpos(parcel.readString());
        this.setUniCode(parcel.readString());
        this.setAlign(parcel.readString());
        this.setAlignVertical(parcel.readString());
        this.setTypeInternal(parcel.readString());

        // After the 22 leading strings come three more URL strings, then the two serialized
        // objects, four floats, the crop text, the rotation int and the spread text.
        this.setScaledSource(parcel.readString());
        this.setEditedUrl(parcel.readString());
        this.setInitalImageUrl(parcel.readString());
        // readSerializable returns null when null was written, so an unset cropBean or clickArea
        // survives the round trip as null.
        this.setCropBean((CropBean) parcel.readSerializable());
        this.setClickArea((ClickArea) parcel.readSerializable());
        this.setPixelX(parcel.readFloat());
        this.setPixelY(parcel.readFloat());
        this.setPixelWidth(parcel.readFloat());
        this.setPixelHeight(parcel.readFloat());
        this.setCroped(parcel.readString());
        // Rotation is the only int in the layout and sits between the crop text and the spread
        // text.
        this.setRotationInt(parcel.readInt());
        this.setSpread(parcel.readString());
    }

    /**
     * Named creator; CREATOR, the name Parcel looks up by reflection, refers to this same
     * instance.
     */
    public static Creator<BackgroundPojo> creator = new Creator<BackgroundPojo>() {
        @Override
        public BackgroundPojo createFromParcel(Parcel source) {
            return new BackgroundPojo(source);
        }

        @Override
        public BackgroundPojo[] newArray(int size) {
            return new BackgroundPojo[size];
        }
    };

    /**
     * Assigned once when the class initialises, so a later reassignment of the non-final creator
     * field does not change CREATOR.
     */
    public static final Creator<BackgroundPojo> CREATOR = creator;


    /**
     * Object.clone makes a shallow copy: the clone shares the same CropBean and ClickArea objects,
     * while its String and primitive fields can be reassigned independently. Implementing
     * Cloneable keeps super.clone from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getUniCode() {
        return UniCode;
    }

    public void setUniCode(String uniCode) {
        UniCode = uniCode;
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getResizeValue() {
        return resizeValue;
    }

    public void setResizeValue(String resizeValue) {
        this.resizeValue = resizeValue;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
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

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getAlignVertical() {
        return alignVertical;
    }

    public void setAlignVertical(String alignVertical) {
        this.alignVertical = alignVertical;
    }

    public String getEditedUrl() {
        return editedUrl;
    }

    public void setEditedUrl(String editedUrl) {
        this.editedUrl = editedUrl;
    }

    public String getInitalImageUrl() {
        return initalImageUrl;
    }

    public void setInitalImageUrl(String initalImageUrl) {
        this.initalImageUrl = initalImageUrl;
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

    public int describeContents() {
        return 0;
    }

    /**
     * Must emit values in the Parcel constructor's order; values are read through the getters, so
     * a getter that transforms its value changes what is written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getAlpha());
        dest.writeString(this.getColorCode());
        dest.writeString(this.getDepth());
        dest.writeString(this.getFlipH());
        dest.writeString(this.getFlipV());
        dest.writeString(this.getHeight());
        dest.writeString(this.getIsEditLoked());
        dest.writeString(this.getIsLocked());
        dest.writeString(this.getNodeId());
        dest.writeString(this.getOrginalHeight());
        dest.writeString(this.getOrginalWidth());
        dest.writeString(this.getOwner());
        dest.writeString(this.getResizeValue());
        dest.writeString(this.getSource());
        dest.writeString(this.getType());
        dest.writeString(this.getWidth());
        dest.writeString(this.getXpos());
        dest.writeString(this.getYpos());
        dest.writeString(this.getUniCode());
        dest.writeString(this.getAlign());
        dest.writeString(this.getAlignVertical());
        dest.writeString(this.getTypeInternal());
        dest.writeString(this.getScaledSource());
        dest.writeString(this.getEditedUrl());
        dest.writeString(this.getInitalImageUrl());
        // Objects written here are serialized in full, so a large CropBean or ClickArea adds its
        // whole serialized form to the Parcel.
        dest.writeSerializable(this.getCropBean());
        dest.writeSerializable(this.getClickArea());
        dest.writeFloat(this.getPixelX());
        dest.writeFloat(this.getPixelY());
        dest.writeFloat(this.getPixelWidth());
        dest.writeFloat(this.getPixelHeight());
        // isCroped() returns the String flag, not a boolean, and is written as a string in the
        // slot the reader passes to setCroped.
        dest.writeString(this.isCroped());
        dest.writeInt(this.getRotationInt());
        dest.writeString(this.getSpread());

    }

    public String getTypeInternal() {
        return typeInternal;
    }

    public void setTypeInternal(String typeInternal) {
        this.typeInternal = typeInternal;
    }

    public String getScaledSource() {
        return scaledSource;
    }

    public void setScaledSource(String scaledSource) {
        this.scaledSource = scaledSource;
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

    /**
     * Returns the stored text, "false" by default, despite the boolean-style name.
     */
    public String isCroped() {
        return isCroped;
    }

    public void setCroped(String isCroped) {
        this.isCroped = isCroped;
    }

    public int getRotationInt() {
        return rotationInt;
    }

    public void setRotationInt(int rotationInt) {
        this.rotationInt = rotationInt;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

}
