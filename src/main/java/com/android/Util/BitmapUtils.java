/*
 * Decodes in two passes: the first reads only the image dimensions into options, the second
 * decodes the pixels with the sample size chosen from them.
 */
package com.android.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files scaled down to about the size they are shown at.
 */
public class BitmapUtils {

	/**
	 * Decodes the file with the largest power-of-two sample size that still keeps both sides at
	 * least reqWidth x reqHeight (the full size when either is not positive). Returns null when the
	 * file cannot be decoded.
	 */
	public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, decodeFile returns no bitmap and only fills in outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = Utility.calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
