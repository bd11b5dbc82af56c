/*
 * Holds one help-screen entry for Java serialization: a default flag, code, OEM and language
 * codes, screen name, title, description, a general URL, photo and video URLs, a sequence number
 * and an update date. Accessors store and return values unchanged, with no checks, so any field
 * never set reads as null, and Sequence reads as 0.
 */
package com.android.beans;

import java.io.Serializable;

public class HelpScreenListDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * isDefault is a String rather than a boolean, so callers compare its text.
	 */
	private String isDefault;
	/**
	 * Several fields start with a capital letter, so their setters assign the field directly
	 * without "this".
	 */
	private String Code;
	private String OEM;
	private String langCode;
	private String Screen;
	private String Title;
	private String Description;
	private String url;
	private String urlPhoto;
	private String urlVideo;
	/**
	 * As an int, Sequence reads as 0 until it is set.
	 */
	private int Sequence;
	/**
	 * updateDate is kept as text and never parsed here.
	 */
	private String updateDate;
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getOEM() {
		return OEM;
	}
	public void setOEM(String oEM) {
		OEM = oEM;
	}
	public String getLangCode() {
		return langCode;
	}
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	public String getScreen() {
		return Screen;
	}
	public void setScreen(String screen) {
		Screen = screen;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrlPhoto() {
		return urlPhoto;
	}
	public void setUrlPhoto(String urlPhoto) {
		this.urlPhoto = urlPhoto;
	}
	public String getUrlVideo() {
		return urlVideo;
	}
	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}
	public int getSequence() {
		return Sequence;
	}
	public void setSequence(int sequence) {
		Sequence = sequence;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
