/*
 * Copies a bitmap's pixels into a new array with a stride equal to the width, so pixel (x, y) sits
 * at index y * width + x.
 */
package com.android.filtereffect;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the filter effects.
 */
public class AndroidUtils {

	/** The ARGB pixels of the bitmap, row by row (width * height ints). */
	public static int[] drawableToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] colors = new int[width * height];
		bitmap.getPixels(colors, 0, width, 0, 0, width, height);
		return colors;
	}
}
