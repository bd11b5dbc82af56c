/*
 * Holds the details of one image as a plain data bean with getters and setters, and passes it
 * between components either by Java serialization or as an Android Parcel. writeToParcel and the
 * Parcel constructor must stay in lockstep: each value is read back in the same order and with the
 * same type it was written. Two lists of ImageCount entries, a main list and an edited list, are
 * searched by product type id, and the count methods add up values taken from the main list only.
 * Lists and maps are stored by reference, so a caller that later changes a list it passed in also
 * changes this object.
 */
package com.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class ImageDetail implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * Android rebuilds instances from a Parcel through this creator, which hands the parcel to the
     * Parcel constructor; newArray only allocates an array whose slots are all null.
     */
    public static Parcelable.Creator<ImageDetail> CREATOR = new Parcelable.Creator<ImageDetail>() {

        @Override
        public ImageDetail createFromParcel(Parcel parcel) {
            return new ImageDetail(parcel);
        }

        @Override
        public ImageDetail[] newArray(int size) {
            return new ImageDetail[size];
        }
    };
    public String imageUrl = "";

    public String getOutDPI() {
        return outDPI;
    }

    public void setOutDPI(String outDPI) {
        this.outDPI = outDPI;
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

    /**
     * Both compression values start as the string "0" and are not written to the parcel, so a copy
     * rebuilt from a Parcel always holds "0" here.
     */
    String holderWidthCompression = "0";
    String holderHeightCompression = "0";


    public Map<String, Map<String, String>> getProductDimen() {
        return productDimen;
    }

    public void setProductDimen(Map<String, Map<String, String>> productDimen) {
        this.productDimen = productDimen;
    }

    /**
     * Nested map that neither constructor fills and writeToParcel skips; it stays null until
     * setProductDimen is called.
     */
    private Map<String, Map<String, String>> productDimen;

    String outDPI = "0";

    public PagePojo getPagePojo() {
        return pagePojo;
    }

    public void setPagePojo(PagePojo pagePojo) {
        this.pagePojo = pagePojo;
    }


    /**
     * Set only through setPagePojo and not parceled, so it is null after unparceling.
     */
    private PagePojo pagePojo;

    private String imageName = "";
    private String originalImageUrl = "";

    private Integer resourceId = 0;
    private String orientations = "";
    private int fromWhere = 0;
    private String albumName = "";

    private List<ImageCount> albumCodeList;

    public String dateTaken = "";
    /**
     * Starts at -1, while actualPosition starts at 0; both travel through the parcel.
     */
    private int selectedPosition = -1;
    private int actualPosition = 0;
    public boolean isLowResoultionImage = false;

    private String longDateTaken = "";

    private boolean needToCrop = false;
    public boolean isVeryLowResoultionImage = false;

    public int sectionPosition = 0;
    public boolean isChecked = false;

    private boolean isHeaderChecked = false;

    private int angleOfRotation = 0;

    private String text = "";
    private String albumCode = "";
    private String thumbUrl;
    /**
     * Defaults to 1 and is not parceled, so a copy rebuilt from a Parcel reads 1 whatever the
     * sender held.
     */
    private int photoEnhance = 1;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Capitalised field behind getEdited and setEdited; it is the third value in the parcel
     * layout.
     */
    private int Edited = 0;

    public List<ImageCount> getImageCountListEdited() {
        return imageCountListEdited;
    }

    public void setImageCountListEdited(List<ImageCount> imageCountListEdited) {
        this.imageCountListEdited = imageCountListEdited;
    }

    /**
     * Kept apart from imageCountList: only getImageCountForEdited and setImageCountForEdited use
     * it, and none of the count methods read it.
     */
    private List<ImageCount> imageCountListEdited;

    public int getAngleOfRotation() {
        return angleOfRotation;
    }

    public void setAngleOfRotation(int angleOfRotation) {
        this.angleOfRotation = angleOfRotation;
    }

    public boolean isHeaderChecked() {
        return isHeaderChecked;
    }

    public void setHeaderChecked(boolean isHeaderChecked) {
        this.isHeaderChecked = isHeaderChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public boolean isNeedToCrop() {
        return needToCrop;
    }

    public void setNeedToCrop(boolean needToCrop) {
        this.needToCrop = needToCrop;
    }

    public boolean isVeryLowResoultionImage() {
        return isVeryLowResoultionImage;
    }

    public void setVeryLowResoultionImage(boolean isVeryLowResoultionImage) {
        this.isVeryLowResoultionImage = isVeryLowResoultionImage;
    }

    public String getLongDateTaken() {
        return longDateTaken;
    }

    public void setLongDateTaken(String longDateTaken) {
        this.longDateTaken = longDateTaken;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getOrientations() {
        return orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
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

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getActualPosition() {
        return actualPosition;
    }

    public void setActualPosition(int actualPosition) {
        this.actualPosition = actualPosition;
    }

    public boolean isLowResoultionImage() {
        return isLowResoultionImage;
    }

    public void setLowResoultionImage(boolean isLowResoultionImage) {
        this.isLowResoultionImage = isLowResoultionImage;
    }

    public String getAlbumCode() {
        return albumCode;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public int getPhotoEnhance() {
        return photoEnhance;
    }

    public void setPhotoEnhance(int photoEnhance) {
        this.photoEnhance = photoEnhance;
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

    private String originalImageName = "";
    private int totalCount = 0;


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ImageCount> getImageCountList() {
        return imageCountList;
    }


    /**
     * Scans the edited list from the front and returns the first entry whose product type id
     * equals the argument, or null when the list is null or nothing matches.
     */
    public ImageCount getImageCountForEdited(String productTypeId) {
        if (imageCountListEdited != null) {
            try {
                for (int i = 0; i < imageCountListEdited.size(); i++) {
                    // A null entry, or an entry whose id is null, throws here; the catch below
                    // turns that into a null result instead of passing the exception to the
                    // caller.
                    if (imageCountListEdited.get(i).getProductTypeId().equals(productTypeId))
                        return imageCountListEdited.get(i);
                }
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Replaces the matching entry in place. If nothing matches, or the list is null, nothing
     * happens: the entry is not appended.
     */
    public void setImageCountForEdited(String productTypeId, ImageCount imageCount) {
        if (imageCountListEdited != null) {
            try {
                for (int i = 0; i < imageCountListEdited.size(); i++) {
                    // Only the first match is replaced; the break leaves any later entries with
                    // the same id untouched.
                    if (imageCountListEdited.get(i).getProductTypeId().equals(productTypeId)) {
                        imageCountListEdited.set(i, imageCount);
                        break;
                    }
                }
            } catch (Exception e) {
                // lookup failures leave the list unchanged
            }
        }
    }

    /**
     * Same first-match search as getImageCountForEdited but over the main list; an exception
     * during the scan is printed and the method returns null.
     */
    public ImageCount getImageCount(String productTypeId) {
        try {
            if (imageCountList != null) {
                for (int i = 0; i < imageCountList.size(); i++) {
                    if (imageCountList.get(i).getProductTypeId().equals(productTypeId))
                        return imageCountList.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setImageCountList(List<ImageCount> imageCountList) {
        this.imageCountList = imageCountList;
    }

    /**
     * Adds up the sizes of each entry's getImageCounts list rather than getProductCount, e.g.
     * entries holding 3 and 2 items give 5. A null list gives 0, but a null entry throws because
     * nothing here catches it.
     */
    public int getPrintCountForImage() {
        int count = 0;
        if (imageCountList != null) {
            for (int i = 0; i < imageCountList.size(); i++) {
                count = count + imageCountList.get(i).getImageCounts().size();
            }
        }

        return count;
    }

    /**
     * Null until setImageCountList or the long constructor sets it; the Parcel constructor does
     * not fill it, so every count method returns 0 on an unparceled copy.
     */
    private List<ImageCount> imageCountList;

    public List<ImageCount> getAlbumCodeList() {
        return albumCodeList;
    }

    public void setAlbumCodeList(List<ImageCount> albumCodeList) {
        this.albumCodeList = albumCodeList;
    }

    public ImageDetail() {
        super();
    }

    /**
     * Copies each argument into its field, with lists kept by reference. Fields it does not set
     * keep their initial values: thumbUrl null, exif 0, text empty, photoEnhance 1, pagePojo and
     * productDimen null.
     */
    public ImageDetail(String imageUrl, String imageName,
                       String originalImageUrl, Integer resourceId, String orientations,
                       int fromWhere, String albumName, String dateTaken, int selectedPosition, int actualPosition, boolean isLowResoultionImage,
                       String longDateTaken, boolean needToCrop, boolean isVeryLowResoultionImage,
                       int sectionPosition, boolean isChecked, boolean isHeaderChecked, int angleOfRotation, String albumCode, int photoEnhance,
                       int edited, String originalImageName, int totalCount, List<ImageCount> imageCountList,
                       SimpleDateFormat tmpDateFormat) {
        super();
        this.imageUrl = imageUrl;
        this.imageName = imageName;

        this.originalImageUrl = originalImageUrl;
        this.resourceId = resourceId;
        this.orientations = orientations;
        this.fromWhere = fromWhere;

        this.albumName = albumName;
        this.dateTaken = dateTaken;
        this.selectedPosition = selectedPosition;
        this.actualPosition = actualPosition;
        this.isLowResoultionImage = isLowResoultionImage;
        this.longDateTaken = longDateTaken;

        this.needToCrop = needToCrop;
        this.isVeryLowResoultionImage = isVeryLowResoultionImage;
        this.sectionPosition = sectionPosition;
        this.isChecked = isChecked;

        this.isHeaderChecked = isHeaderChecked;
        this.angleOfRotation = angleOfRotation;
        this.albumCode = albumCode;
        this.photoEnhance = photoEnhance;

        this.Edited = edited;
        this.originalImageName = originalImageName;
        this.totalCount = totalCount;

        this.imageCountList = imageCountList;

    }

    /**
     * Reads the values in the exact order writeToParcel writes them. Adding or reordering a field
     * means changing both methods the same way, or every later read picks up the wrong bytes.
     */
    public ImageDetail(Parcel parcel) {
        super();
        setImageUrl(parcel.readString());
        setImageName(parcel.readString());
        setEdited(parcel.readInt());
        // Rotation is written twice, at positions four and eighteen, so it is read at both
        // positions; the second read overwrites the first with the same value.
        setAngleOfRotation(parcel.readInt());
        // Flags travel as single bytes, and any nonzero byte reads back as true.
        this.isChecked = parcel.readByte() != 0;
        this.isLowResoultionImage = parcel.readByte() != 0;
        this.isVeryLowResoultionImage = parcel.readByte() != 0;
        setOriginalImageUrl(parcel.readString());
        // The int is boxed back into an Integer, so resourceId is never null after unparceling.
        setResourceId(parcel.readInt());
        setOrientations(parcel.readString());
        setFromWhere(parcel.readInt());
        setAlbumName(parcel.readString());
        setDateTaken(parcel.readString());
        setSelectedPosition(parcel.readInt());
        setActualPosition(parcel.readInt());
        setLongDateTaken(parcel.readString());
        setSectionPosition(parcel.readInt());
        setAngleOfRotation(parcel.readInt());
        setAlbumCode(parcel.readString());
        setEdited(getEdited());
        setOriginalImageName(parcel.readString());
        setThumbUrl(parcel.readString());
        // exif is the last value written, so it must stay the last value read.
        setExif(parcel.readInt());
        setImageCountList(imageCountList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled subset of fields: URLs, names, album data, positions, flags, rotation,
     * thumbnail and exif. The lists, maps, pagePojo, text, DPI, compression, photoEnhance,
     * needToCrop, isHeaderChecked and totalCount are not written and come back with their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getImageUrl());
        parcel.writeString(getImageName());
        parcel.writeInt(getEdited());
        parcel.writeInt(getAngleOfRotation());
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
        parcel.writeByte((byte) (this.isLowResoultionImage ? 1 : 0));
        parcel.writeByte((byte) (this.isVeryLowResoultionImage ? 1 : 0));
        parcel.writeString(getOriginalImageUrl());
        // getResourceId is unboxed for writeInt, so a null resourceId throws a
        // NullPointerException at this point.
        parcel.writeInt(getResourceId());
        parcel.writeString(getOrientations());
        parcel.writeInt(getFromWhere());
        parcel.writeString(getAlbumName());
        parcel.writeString(getDateTaken());
        parcel.writeInt(getSelectedPosition());
        parcel.writeInt(getActualPosition());
        parcel.writeString(getLongDateTaken());
        parcel.writeInt(getSectionPosition());
        parcel.writeInt(getAngleOfRotation());
        parcel.writeString(getAlbumCode());
        parcel.writeString(getOriginalImageName());
        // Parcel.writeString accepts null, and readString returns null for it, so an unset
        // thumbUrl round-trips as null.
        parcel.writeString(thumbUrl);
        parcel.writeInt(exif);
    }

    /**
     * Returns true only when the productCount values in the main list add up to more than zero.
     * For example, counts of 0 and 2 give true, counts of 0 and 0 give false, and a null or empty
     * list gives false.
     */
    public boolean isAvailable() {
        int totalSize = 0;

        if (imageCountList != null && imageCountList.size() > 0) {
            for (int i = 0; i < imageCountList.size(); i++) {
                totalSize = totalSize + imageCountList.get(i).getProductCount();
            }

            if (totalSize > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same sum as isAvailable but returns the total itself; it is 0 for a null or empty list.
     */
    public int getAllPrintCount() {
        int totalSize = 0;

        if (imageCountList != null && imageCountList.size() > 0) {
            for (int i = 0; i < imageCountList.size(); i++) {
                totalSize = totalSize + imageCountList.get(i).getProductCount();
            }
        }

        return totalSize;
    }


    /**
     * Adds up each entry's product count for the given print type; how an entry counts per type is
     * decided by ImageCount.
     */
    protected int getPrintCount(String printtype) {
        int totalSize = 0;

        if (imageCountList != null && imageCountList.size() > 0) {
            for (int i = 0; i < imageCountList.size(); i++) {
                totalSize = totalSize + imageCountList.get(i).getProductCount(printtype);
            }
        }

        return totalSize;
    }

    /**
     * Like the single-argument overload, but each entry's count is narrowed by both print type and
     * album code before it is added up.
     */
    protected int getPrintCount(String printType, String albumCode) {
        int totalSize = 0;

        if (imageCountList != null && imageCountList.size() > 0) {
            for (int i = 0; i < imageCountList.size(); i++) {
                totalSize = totalSize + imageCountList.get(i).getProductCount(printType, albumCode);
            }
        }

        return totalSize;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String remoteThumbURL) {
        this.thumbUrl = remoteThumbURL;
    }

    public int getExif() {
        return exif;
    }

    public void setExif(int exif) {
        this.exif = exif;
    }

    /**
     * Parceled as an int and defaulting to 0; neither constructor sets it except through setExif
     * when reading a Parcel.
     */
    private int exif;
}
