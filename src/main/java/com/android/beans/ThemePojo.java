/*
 * Serializable bean describing one theme: a name, a description, two label keys, a cover image
 * string, an array of image strings, an array of int colors and a selected position. It has
 * getters and setters only, with no other logic.
 */
package com.android.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields can make earlier serialized copies unreadable.
 */
public class ThemePojo implements Serializable
{
	private String ThemeCoverImage;
	private String[] themeImages;
	private int[] themeColors;
	private String themeName;
	private String themeDescription;
	private String labelKey_title;
	private String labelKey_description;
	/**
	 * Defaults to 0 until a value is set.
	 */
	private int themePositionSelected;

	public String getLabelKey_title()
	{
		return labelKey_title;
	}

	public void setLabelKey_title(String labelKey_title)
	{
		this.labelKey_title = labelKey_title;
	}

	public String getLabelKey_description()
	{
		return labelKey_description;
	}

	public void setLabelKey_description(String labelKey_description)
	{
		this.labelKey_description = labelKey_description;
	}

	public String getThemeCoverImage()
	{
		return ThemeCoverImage;
	}

	public void setThemeCoverImage(String themeCoverImage)
	{
		ThemeCoverImage = themeCoverImage;
	}

	/**
	 * The array getters and setters pass the same array object around, so changing an element
	 * through a caller's reference also changes what this bean holds.
	 */
	public String[] getThemeImages()
	{
		return themeImages;
	}

	public void setThemeImages(String[] themeImages)
	{
		this.themeImages = themeImages;
	}

	public int[] getThemeColors()
	{
		return themeColors;
	}

	public void setThemeColors(int[] themeColors)
	{
		this.themeColors = themeColors;
	}

	public String getThemeName()
	{
		return themeName;
	}

	public void setThemeName(String themeName)
	{
		this.themeName = themeName;
	}

	public String getThemeDescription()
	{
		return themeDescription;
	}

	public void setThemeDescription(String themeDescription)
	{
		this.themeDescription = themeDescription;
	}

	public int getThemePositionSelected()
	{
		return themePositionSelected;
	}

	public void setThemePositionSelected(int themePositionSelected)
	{
		this.themePositionSelected = themePositionSelected;
	}

}
