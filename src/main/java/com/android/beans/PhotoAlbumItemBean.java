/*
 * Holds one album item's layout and display data: its position and size and those of its page as
 * strings, text placement and styling, border and background values, theme values, an image URL
 * and name, and a decoded Bitmap. It also carries a PagePojo that is created empty with each
 * instance, so getPagePojo returns a non-null page unless a caller sets null. The other fields
 * start as null, and pageCount starts at 0. They change only through plain setters that store
 * values without checks.
 */
package com.android.beans;

import android.graphics.Bitmap;

public class PhotoAlbumItemBean {

	/**
	 * Coordinates and sizes are strings, not numbers, so callers must parse them, and null means
	 * the value was never set.
	 */
	private String xpos, ypos, width, height, text, pageWidth,pageHeight;

	private String txt_xpos, txt_ypos, txt_change, pageBeeld,orientaion;
	private int pageCount;

	private String fontFamily, textcolor;
	private String bg,bordercolor,bordersize;
	
	private String pageID;

	/**
	 * The Bitmap is held by reference; nothing here copies, scales or recycles it.
	 */
	private Bitmap displayBitmap;
	private String imageURl;
	private String imageName;
	private String displayimages,themeimage,themecolor;
	
	/**
	 * Each instance gets its own new PagePojo whose four element lists start empty; setPagePojo
	 * replaces it with the given reference, null included.
	 */
	private PagePojo pagePojo=new PagePojo();
	
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getTxt_change() {
		return txt_change;
	}

	public void setTxt_change(String txt_change) {
		this.txt_change = txt_change;
	}

	public PagePojo getPagePojo() {
		return pagePojo;
	}

	public void setPagePojo(PagePojo pagePojo) {
		this.pagePojo = pagePojo;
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

	public String getTxt_xpos() {
		return txt_xpos;
	}

	public void setTxt_xpos(String txt_xpos) {
		this.txt_xpos = txt_xpos;
	}

	public String getTxt_ypos() {
		return txt_ypos;
	}

	public void setTxt_ypos(String txt_ypos) {
		this.txt_ypos = txt_ypos;
	}

	public String getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(String pageHeight) {
		this.pageHeight = pageHeight;
	}

	public String getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(String pageWidth) {
		this.pageWidth = pageWidth;
	}

	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	public String getPageBeeld() {
		return pageBeeld;
	}

	public void setPageBeeld(String pageBeeld) {
		this.pageBeeld = pageBeeld;
	}

	public String getOrientaion() {
		return orientaion;
	}

	public void setOrientaion(String orientaion) {
		this.orientaion = orientaion;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public String getTextcolor() {
		return textcolor;
	}

	public void setTextcolor(String textcolor) {
		this.textcolor = textcolor;
	}

	public String getBordersize() {
		return bordersize;
	}

	public void setBordersize(String bordersize) {
		this.bordersize = bordersize;
	}

	/**
	 * Setting the URL does not load, replace or clear displayBitmap; the two stay in step only if
	 * callers set both.
	 */
	public void setImageURl(String imageURl) {
		this.imageURl = imageURl;
	}

	public String getImageURl() {
		return imageURl;
	}

	public Bitmap getDisplayBitmap() {
		return displayBitmap;
	}

	public void setDisplayBitmap(Bitmap displayBitmap) {
		this.displayBitmap = displayBitmap;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getBordercolor() {
		return bordercolor;
	}

	public void setBordercolor(String bordercolor) {
		this.bordercolor = bordercolor;
	}

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public String getDisplayimages() {
		return displayimages;
	}

	public void setDisplayimages(String displayimages) {
		this.displayimages = displayimages;
	}

	public String getThemeimage() {
		return themeimage;
	}

	public void setThemeimage(String themeimage) {
		this.themeimage = themeimage;
	}

	public String getThemecolor() {
		return themecolor;
	}

	public void setThemecolor(String themecolor) {
		this.themecolor = themecolor;
	}

	public String getText() {
		return text;
	}

	/**
	 * The text is stored separately from txt_xpos, txt_ypos and the font and colour fields;
	 * setting it changes no placement or styling value.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
