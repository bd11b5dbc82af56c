/*
 * Holds one shared set of photo properties: a list of themes, each a name and an image, and a list
 * of layout styles, each an image URL and a style name. Callers reach the shared set through
 * getPhotoInstance, which builds it with both lists empty on first use.
 */
package com.android.beans;

import java.util.ArrayList;
import java.util.List;

public class PhotoPropertiesBean {
	public static PhotoPropertiesBean photoInstance;
	List<ThemeBean> themeItemList = new ArrayList<PhotoPropertiesBean.ThemeBean>();
	List<LayoutStyleBean> layoutStyleList = new ArrayList<PhotoPropertiesBean.LayoutStyleBean>();
	/**
	 * Creates the instance on the first call and returns that same object on later calls, until
	 * setPhotoInstance replaces it.
	 */
	public static PhotoPropertiesBean getPhotoInstance(){
		if(photoInstance==null){
			photoInstance = new PhotoPropertiesBean();
		}
		
		return photoInstance;
	}
	
	/**
	 * Passing null makes the next getPhotoInstance call start over with a new instance whose lists
	 * are empty.
	 */
	public static void setPhotoInstance(PhotoPropertiesBean photoInstance) {
		PhotoPropertiesBean.photoInstance = photoInstance;
	}
	
	/**
	 * Inner, non-static class, so each theme is tied to an enclosing PhotoPropertiesBean and is
	 * created with outer.new ThemeBean(); LayoutStyleBean works the same way.
	 */
	public class ThemeBean{
		String themeName;
		String themeImage;
		
		public String getThemeImage() {
			return themeImage;
		}
		public void setThemeImage(String themeImage) {
			this.themeImage = themeImage;
		}
		public String getThemeName() {
			return themeName;
		}
		public void setThemeName(String themeName) {
			this.themeName = themeName;
		}
		
		
	}
	
	public class LayoutStyleBean{
		String imageUrl;
		String layoutStylename;
		
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getLayoutStylename() {
			return layoutStylename;
		}
		public void setLayoutStylename(String layoutStylename) {
			this.layoutStylename = layoutStylename;
		}
		
		
	}

	public List<ThemeBean> getThemeItemList() {
		return themeItemList;
	}

	public void setThemeItemList(List<ThemeBean> themeItemList) {
		this.themeItemList = themeItemList;
	}

	public List<LayoutStyleBean> getLayoutStyleList() {
		return layoutStyleList;
	}

	public void setLayoutStyleList(List<LayoutStyleBean> layoutStyleList) {
		this.layoutStyleList = layoutStyleList;
	}
}
