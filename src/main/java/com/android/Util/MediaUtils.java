/*
 * Maps the EXIF orientation tag of an image file to the clockwise rotation, in degrees, that shows
 * it upright.
 */
package com.android.Util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads photo metadata of the device's image files.
 */
public class MediaUtils {

	/**
	 * Returns the rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of the image
	 * file asks for; 0 when the file has no orientation or cannot be read.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			// The default -1 stands for a missing tag. It and every other value, including the
			// mirrored orientations, leave degree at 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
