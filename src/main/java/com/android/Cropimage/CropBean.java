/*
 * Holds the pan-and-zoom state of one cropped image (offsets, previous offsets, offset limits,
 * scale, start point, sizes and the gesture mode) together with its crop and thumbnail paths and
 * two status strings. Instances travel between Android components as a Parcel, can be written by
 * Java serialization, and can be copied with clone. The gesture mode is kept both as a
 * ZoomLayout.Mode value and as an int code (NONE 0, DRAG 1, ZOOM 2). The full constructor and
 * writeToParcel derive the code from the mode, and the Parcel constructor maps the code back. The
 * Parcel read order must mirror the write order field for field.
 */
package com.android.Cropimage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CropBean implements Cloneable, Parcelable, Serializable  {
    /**
     * Offsets start at zero and scale at 1, so a bean built with the no-argument constructor
     * describes an unmoved, unzoomed image.
     */
    private float dx = 0, dy = 0, prevDx = 0, prevDy = 0;
    private float maxDx = 0, maxDy = 0;
    private float scale = 1.0f, lastScaleFactor = 0;
    /**
     * MAX_ZOOM is a per-instance field, not a constant: it can be set and is carried through the
     * Parcel, with 4 as its starting value.
     */
    private float startX = 0f, startY = 0f, MAX_ZOOM = 4.0f;
    private float scaledHeight = 0, scaledWidth = 0;
    private ZoomLayout.Mode mode;
    /**
     * modeInt is updated only by the full constructor, writeToParcel, the Parcel constructor and
     * setModeInt. Calling setMode alone leaves getModeInt returning the old code until
     * writeToParcel runs.
     */
    private int modeInt, xPos, yPos;
    private float height, width;
    private float originalHeight, originalWidth;
    private int bottom;
    private int right;
    private String cropPath;
    /**
     * The saved flag is held as a String that starts as "true", and it is parcelled with
     * writeString like the path fields.
     */
    private String isSaved="true";
    private String warning ="";
    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Rotation starts at 0 and is read and written only through its accessors.
     */
    private int rotation=0;
    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * thumbPath starts empty, while cropPath has no initial value and stays null until setCropPath
     * is called.
     */
    private String thumbPath="";

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public float getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(float originalHeight) {
        this.originalHeight = originalHeight;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(float originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getXPos() {
        return xPos;
    }

    public void setXPos(int xPos) {
        this.xPos = xPos;
    }

    public int getYPos() {
        return yPos;
    }

    public void setYPos(int yPos) {
        this.yPos = yPos;
    }


    public ZoomLayout.Mode getMode() {
        return mode;
    }

    public int getModeInt() {
        return modeInt;
    }

    public void setModeInt(int modeInt) {
        this.modeInt = modeInt;
    }

    public void setMode(ZoomLayout.Mode mode) {
        this.mode = mode;
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public float getPrevDx() {
        return prevDx;
    }

    public void setPrevDx(float prevDx) {
        this.prevDx = prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    public void setPrevDy(float prevDy) {
        this.prevDy = prevDy;
    }

    public float getMaxDx() {
        return maxDx;
    }

    public void setMaxDx(float maxDx) {
        this.maxDx = maxDx;
    }

    public float getMaxDy() {
        return maxDy;
    }

    public void setMaxDy(float maxDy) {
        this.maxDy = maxDy;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getLastScaleFactor() {
        return lastScaleFactor;
    }

    public void setLastScaleFactor(float lastScaleFactor) {
        this.lastScaleFactor = lastScaleFactor;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getMAX_ZOOM() {
        return MAX_ZOOM;
    }

    public void setMAX_ZOOM(float MAX_ZOOM) {
        this.MAX_ZOOM = MAX_ZOOM;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    public void setScaledHeight(float scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public float getScaledWidth() {
        return scaledWidth;
    }

    public void setScaledWidth(float scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Leaves every field at its declared default.
     */
    public CropBean() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as it stands, giving an independent bean whose String and
        // mode fields refer to the same objects as the source.
        return super.clone();
    }

    /**
     * Sets only the pan and zoom values and sizes. The original sizes, paths, bottom, right,
     * rotation and status strings keep their defaults. A mode other than NONE, DRAG or ZOOM,
     * including null, leaves modeInt at 0.
     */
    public CropBean(ZoomLayout.Mode mode, float dx, float dy, float prevDx, float prevDy,
                    float maxDx, float maxDy, float scale, float lastScaleFactor, float startX,
                    float startY, float MAX_ZOOM, float scaledHeight, float scaledWidth,
                    int xPos, int yPos, float height, float width) {
        this.mode = mode;
        if (this.mode == ZoomLayout.Mode.NONE) {
            modeInt = 0;
        } else if (this.mode == ZoomLayout.Mode.DRAG) {
            modeInt = 1;
        } else if (this.mode == ZoomLayout.Mode.ZOOM) {
            modeInt = 2;
        }
        this.dx = dx;
        this.dy = dy;
        this.prevDx = prevDx;
        this.prevDy = prevDy;
        this.maxDx = maxDx;
        this.maxDy = maxDy;
        this.scale = scale;
        this.lastScaleFactor = lastScaleFactor;
        this.startX = startX;
        this.startY = startY;
        this.MAX_ZOOM = MAX_ZOOM;
        this.scaledHeight = scaledHeight;
        this.scaledWidth = scaledWidth;
        this.xPos = xPos;
        this.yPos = yPos;
        this.height = height;
        this.width = width;
    }

    /**
     * Android uses this creator to rebuild a bean from a Parcel via the Parcel constructor and to
     * allocate typed arrays of a given size.
     */
    public static Parcelable.Creator<CropBean> CREATOR = new Parcelable.Creator<CropBean>() {

        @Override
        public CropBean createFromParcel(Parcel source) {

            return new CropBean(source);
        }

        @Override
        public CropBean[] newArray(int size) {

            return new CropBean[size];
        }
    };

    /**
     * Reads values back strictly in the sequence writeToParcel wrote them. For example, the mode
     * int is the seventh value, after the six floats ending with maxDy. Reading out of order would
     * shift every later field. A code other than 0, 1 or 2 leaves mode null.
     */
    public CropBean(Parcel source) {
        setDx(source.readFloat());
        setDy(source.readFloat());
        setLastScaleFactor(source.readFloat());
        setMAX_ZOOM(source.readFloat());
        setMaxDx(source.readFloat());
        setMaxDy(source.readFloat());
        // Assigned directly rather than through setModeInt so the code read from the Parcel is
        // kept alongside the mode it produces.
        modeInt = source.readInt();
        if (modeInt == 0) {
            setMode(ZoomLayout.Mode.NONE);
        } else if (modeInt == 1) {
            setMode(ZoomLayout.Mode.DRAG);
        } else if (modeInt == 2) {
            setMode(ZoomLayout.Mode.ZOOM);
        }

        setPrevDx(source.readFloat());
        setPrevDy(source.readFloat());
        setScale(source.readFloat());
        setScaledHeight(source.readFloat());
        setScaledWidth(source.readFloat());
        setStartX(source.readFloat());
        setStartY(source.readFloat());
        setXPos(source.readInt());
        setYPos(source.readInt());
        setHeight(source.readFloat());
        setWidth(source.readFloat());
        setOriginalHeight(source.readFloat());
        setOriginalWidth(source.readFloat());
        // readString returns whatever writeString stored, so a null cropPath on the writing side
        // comes back as null.
        setCropPath(source.readString());
        setIsSaved(source.readString());
        setWarning(source.readString());
        setThumbPath(source.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(getDx());
        dest.writeFloat(getDy());
        dest.writeFloat(getLastScaleFactor());
        dest.writeFloat(getMAX_ZOOM());
        dest.writeFloat(getMaxDx());
        dest.writeFloat(getMaxDy());
        if (mode == ZoomLayout.Mode.NONE) {
            modeInt = 0;
        } else if (mode == ZoomLayout.Mode.DRAG) {
            modeInt = 1;
        } else if (mode == ZoomLayout.Mode.ZOOM) {
            modeInt = 2;
        }
        dest.writeInt(modeInt);
        dest.writeFloat(getPrevDx());
        dest.writeFloat(getPrevDy());
        dest.writeFloat(getScale());
        dest.writeFloat(getScaledHeight());
        dest.writeFloat(getScaledWidth());
        dest.writeFloat(getStartX());
        dest.writeFloat(getStartY());
        dest.writeInt(getXPos());
        dest.writeInt(getYPos());
        dest.writeFloat(getHeight());
        dest.writeFloat(getWidth());
        dest.writeFloat(getOriginalHeight());
        dest.writeFloat(getOriginalWidth());
        dest.writeString(getCropPath());
        dest.writeString(getIsSaved());
        dest.writeString(getWarning());
        dest.writeString(getThumbPath());
    }

    @Override
    public int describeContents() {

        // Zero means the Parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Version stamp checked by Java serialization. Changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Exposes the serialization version stamp to callers outside the class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}
