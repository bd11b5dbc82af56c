package com.android.beans;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The Class PostCardPojo.
 */
public class PostCardPojo {	
	
	/** The background colour. */
	private String BGColour = "FFFFFF";
	
	/** The original background image name. */
	private String OriginalBGImageName;
	
	/** The border width. */
	private float fBorderWidth;
	
	/** The border color. */
	private String borderColor;
	
	/** The view width. */
	private float fViewWidth;	
	
	/** The view height. */
	private float fViewHeight;
	
	/** The text description. */
	private String TextDescription;
	
	/** The text address. */
	private List<AddressPojo> TextAddress;
	
	/** The signature image. */
	private Bitmap SignatureImage;
	
	/** The default text. */
	private String defaultText;
	
	/** The layout data. */
	private String LayoutData;
	
	/** The font data description. */
	private String fontDataDescription;
	
	/** The font data address. */
	private String fontDataAddress;
	
	/** The SignatureImageDetails address. */
	private String SignatureImageDetails;
	
	/** The Signature Image Path to the saved signature path. */
	private String SignatureImagePath;
	
	/**
	 * Default 0 until set by the caller.
	 */
	private float tempw=(float)0.0;
	private float textscalfactor=(float)0.0;
	private String fontsize;
	/**
	 * Default 2 before any caller sets it.
	 */
	private int textsize=2;
	
	/**
	 * Created eagerly, so getPagePojo is non-null unless a caller sets null.
	 */
	private PagePojo pagePojo=new PagePojo();
	
	public PagePojo getPagePojo() {
		return pagePojo;
	}

	public void setPagePojo(PagePojo pagePojo) {
		this.pagePojo = pagePojo;
	}

	public String getBGColour() {
		return BGColour;
	}

	/**
	 * Sets the bG colour.
	 *
	 * @param bGColour the new bG colour
	 */
	public void setBGColour(String bGColour) {
		BGColour = bGColour;
	}

	/**
	 * Gets the original bg image name.
	 *
	 * @return the original bg image name
	 */
	public String getOriginalBGImageName() {
		return OriginalBGImageName;
	}

	/**
	 * Sets the original bg image name.
	 *
	 * @param originalBGImageName the new original bg image name
	 */
	public void setOriginalBGImageName(String originalBGImageName) {
		OriginalBGImageName = originalBGImageName;
	}

	/**
	 * Gets the border color.
	 *
	 * @return the border color
	 */
	public String getBorderColor() {
		return borderColor;
	}

	/**
	 * Sets the border color.
	 *
	 * @param borderColor the new border color
	 */
	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * Getfborder width.
	 *
	 * @return the float
	 */
	public float getfBorderWidth() {
		return fBorderWidth;
	}

	/**
	 * Sets the fborder width.
	 *
	 * @param fBorderWidth the new fborder width
	 */
	public void setfBorderWidth(float fBorderWidth) {
		this.fBorderWidth = fBorderWidth;
	}

	/**
	 * Getfview width.
	 *
	 * @return the float
	 */
	public float getfViewWidth() {
		return fViewWidth;
	}

	/**
	 * Sets the fview width.
	 *
	 * @param fViewWidth the new fview width
	 */
	public void setfViewWidth(float fViewWidth) {
		this.fViewWidth = fViewWidth;
	}

	/**
	 * Getfview height.
	 *
	 * @return the float
	 */
	public float getfViewHeight() {
		return fViewHeight;
	}

	/**
	 * Sets the fview height.
	 *
	 * @param fViewHeight the new fview height
	 */
	public void setfViewHeight(float fViewHeight) {
		this.fViewHeight = fViewHeight;
	}

	/**
	 * Gets the text description.
	 *
	 * @return the text description
	 */
	public String getTextDescription() {
		return TextDescription;
	}

	/**
	 * Sets the text description.
	 *
	 * @param textDescription the new text description
	 */
	public void setTextDescription(String textDescription) {
		TextDescription = textDescription;
	}

	/**
	 * Gets the text address.
	 *
	 * @return the text address
	 */
	public List<AddressPojo> getTextAddress() {
		return TextAddress;
	}

	/**
	 * Sets the text address.
	 *
	 * @param textAddress the new text address
	 */
	public void setTextAddress(List<AddressPojo> textAddress) {
		TextAddress = textAddress;
	}

	/**
	 * Gets the signature image.
	 *
	 * @return the signature image
	 */
	public Bitmap getSignatureImage() {
		return SignatureImage;
	}

	/**
	 * Sets the signature image.
	 *
	 * @param signatureImage the new signature image
	 */
	public void setSignatureImage(Bitmap signatureImage) {
		SignatureImage = signatureImage;
	}

	/**
	 * Gets the layout data.
	 *
	 * @return the layout data
	 */
	public String getLayoutData() {
		return LayoutData;
	}

	/**
	 * Sets the layout data.
	 *
	 * @param layoutData the new layout data
	 */
	public void setLayoutData(String layoutData) {
		LayoutData = layoutData;
	}

	/**
	 * Gets the font data description.
	 *
	 * @return the font data description
	 */
	public String getFontDataDescription() {
		return fontDataDescription;
	}

	/**
	 * Sets the font data description.
	 *
	 * @param fontDataDescription the new font data description
	 */
	public void setFontDataDescription(String fontDataDescription) {
		this.fontDataDescription = fontDataDescription;
	}

	/**
	 * Gets the font data address.
	 *
	 * @return the font data address
	 */
	public String getFontDataAddress() {
		return fontDataAddress;
	}

	/**
	 * Sets the font data address.
	 *
	 * @param fontDataAddress the new font data address
	 */
	public void setFontDataAddress(String fontDataAddress) {
		this.fontDataAddress = fontDataAddress;
	}

	/**
	 * @return the signatureImageDetails
	 */
	public String getSignatureImageDetails() {
		return SignatureImageDetails;
	}

	/**
	 * @param signatureImageDetails the signatureImageDetails to set
	 */
	public void setSignatureImageDetails(String signatureImageDetails) {
		SignatureImageDetails = signatureImageDetails;
	}

	/**
	 * @return the signatureImagePath
	 */
	public String getSignatureImagePath() {
		return SignatureImagePath;
	}

	/**
	 * @param signatureImagePath the signatureImagePath to set
	 */
	public void setSignatureImagePath(String signatureImagePath) {
		SignatureImagePath = signatureImagePath;
	}

	/**
	 * @return the defaultText
	 */
	public String getDefaultText() {
		return defaultText;
	}

	/**
	 * @param defaultText the defaultText to set
	 */
	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	/**
	 * @return the tempw
	 */
	public float getTempw() {
		return tempw;
	}

	/**
	 * @param tempw the tempw to set
	 */
	public void setTempw(float tempw) {
		this.tempw = tempw;
	}

	/**
	 * @return the textscalfactor
	 */
	public float getTextscalfactor() {
		return textscalfactor;
	}

	/**
	 * @param textscalfactor the textscalfactor to set
	 */
	public void setTextscalfactor(float textscalfactor) {
		this.textscalfactor = textscalfactor;
	}

	/**
	 * @return the fontsize
	 */
	public String getFontsize() {
		return fontsize;
	}

	/**
	 * @param fontsize the fontsize to set
	 */
	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	/**
	 * @return the textsize
	 */
	public int getTextsize() {
		return textsize;
	}

	/**
	 * @param textsize the textsize to set
	 */
	public void setTextsize(int textsize) {
		this.textsize = textsize;
	}

}
