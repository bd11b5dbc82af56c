/*
 * Describes the card-check rules for one payment brand: the brand name, number, detection and
 * pattern strings, CVV length, whether the Luhn check applies, and whether expiry date and CVV are
 * optional. The setters return this, so a rule can be built in one chain and read back through the
 * getters. equals and hashCode both cover all eight fields. The private Parcel constructor reads
 * the fields in the exact order writeToParcel writes them.
 */
package com.zentero.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandValidation implements Parcelable {

    /**
     * Parcel uses this to rebuild instances through the private Parcel constructor.
     */
    public static final Creator<BrandValidation> CREATOR = new Creator<BrandValidation>() {
        public BrandValidation createFromParcel(Parcel source) {
            return new BrandValidation(source);
        }

        public BrandValidation[] newArray(int size) {
            return new BrandValidation[size];
        }
    };
    private String brand;
    private String number;
    private String detection;
    private String pattern;
    private int cvvLength;
    private boolean luhn;
    private boolean optionalExpiryDate;
    private boolean optionalCvv;

    /**
     * Leaves the strings null, cvvLength 0 and all flags false until the setters run.
     */
    public BrandValidation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes instead of using instanceof means a subclass instance never equals a
        // plain BrandValidation.
        if (o == null || getClass() != o.getClass()) return false;

        BrandValidation that = (BrandValidation) o;

        if (cvvLength != that.cvvLength) return false;
        if (luhn != that.luhn) return false;
        if (optionalExpiryDate != that.optionalExpiryDate) return false;
        if (optionalCvv != that.optionalCvv) return false;
        // brand must be set before equals or hashCode is used; the other three strings may be
        // null, and two nulls count as equal.
        if (!brand.equals(that.brand)) return false;
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (detection != null ? !detection.equals(that.detection) : that.detection != null)
            return false;
        return pattern != null ? pattern.equals(that.pattern) : that.pattern == null;

    }

    public String getBrand() {
        return brand;
    }

    public int getCvvLength() {
        return cvvLength;
    }

    public String getDetection() {
        return detection;
    }

    public String getNumber() {
        return number;
    }

    public String getPattern() {
        return pattern;
    }

    @Override
    public int hashCode() {
        // With number, detection and pattern null, cvvLength 3, luhn true and both optional flags
        // false, the result is h·31⁷ + 3·31³ + 31², where h is brand's hash, wrapping on int
        // overflow.
        int result = brand.hashCode();
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (detection != null ? detection.hashCode() : 0);
        result = 31 * result + (pattern != null ? pattern.hashCode() : 0);
        result = 31 * result + cvvLength;
        result = 31 * result + (luhn ? 1 : 0);
        result = 31 * result + (optionalExpiryDate ? 1 : 0);
        result = 31 * result + (optionalCvv ? 1 : 0);
        return result;
    }

    public boolean isLuhn() {
        return luhn;
    }

    public boolean isOptionalCvv() {
        return optionalCvv;
    }

    public boolean isOptionalExpiryDate() {
        return optionalExpiryDate;
    }

    /**
     * Each setter returns this, e.g. new
     * BrandValidation().setBrand(b).setCvvLength(3).setLuhn(true).
     */
    public BrandValidation setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public BrandValidation setCvvLength(int cvvLength) {
        this.cvvLength = cvvLength;
        return this;
    }

    public BrandValidation setDetection(String detection) {
        this.detection = detection;
        return this;
    }

    public BrandValidation setLuhn(boolean luhn) {
        this.luhn = luhn;
        return this;
    }

    public BrandValidation setNumber(String number) {
        this.number = number;
        return this;
    }

    public BrandValidation setOptionalCvv(boolean optionalCvv) {
        this.optionalCvv = optionalCvv;
        return this;
    }

    public BrandValidation setOptionalExpiryDate(boolean optionalExpiryDate) {
        this.optionalExpiryDate = optionalExpiryDate;
        return this;
    }

    public BrandValidation setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brand);
        dest.writeString(this.number);
        dest.writeString(this.detection);
        dest.writeString(this.pattern);
        dest.writeInt(this.cvvLength);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.luhn ? 1 : 0));
        dest.writeByte((byte) (this.optionalExpiryDate ? 1 : 0));
        dest.writeByte((byte) (this.optionalCvv ? 1 : 0));
    }

    /**
     * Reads four strings, one int and three bytes, matching writeToParcel; reordering only one
     * side shifts every later field.
     */
    private BrandValidation(Parcel in) {
        this.brand = in.readString();
        this.number = in.readString();
        this.detection = in.readString();
        this.pattern = in.readString();
        this.cvvLength = in.readInt();
        // Any non-zero byte reads back as true.
        this.luhn = in.readByte() != 0;
        this.optionalExpiryDate = in.readByte() != 0;
        this.optionalCvv = in.readByte() != 0;
    }
}
