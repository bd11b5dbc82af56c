/*
 * Stand-in for the Lightbox photo-processing library
 * (com.lightbox.android.photoprocessing.PhotoProcessing), a native (JNI) filter library that no
 * package registry serves. A small working replacement in Java that works on the Bitmap's pixels.
 * Filters by index, in the order of the app's filter list: 0 original, 1 sepia,
 * 2 black & white, 3 HDR (stronger contrast and colour). Any other index leaves the photo as it is.
 */
package com.lightbox.android.photoprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Copies the bitmap to ARGB_8888 and rewrites its pixels in one Java loop for the chosen filter
 * index, keeping each pixel's alpha; getInstance ignores the Context and hands out one shared
 * object.
 */
public class PhotoProcessing {

	private static final int FILTER_ORIGINAL = 0;
	private static final int FILTER_SEPIA = 1;
	private static final int FILTER_BLACK_AND_WHITE = 2;
	private static final int FILTER_HDR = 3;

	private static PhotoProcessing instance;

	private PhotoProcessing() {
	}

	public static synchronized PhotoProcessing getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoProcessing();
		}
		return instance;
	}

	/**
	 * A mutable ARGB_8888 copy of the bitmap; a bitmap that is already mutable is returned as is.
	 */
	public static Bitmap makeBitmapMutable(Bitmap bitmap) {
		if (bitmap == null || bitmap.isMutable()) {
			return bitmap;
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Returns a new bitmap with the filter applied; the bitmap passed in is left unchanged.
	 */
	public static Bitmap filterPhoto(Bitmap bitmap, int position) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (position == FILTER_ORIGINAL || position < 0 || position > FILTER_HDR) {
			return result;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		result.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			// Luma weights of ITU-R BT.601.
			int grey = (r * 299 + g * 587 + b * 114) / 1000;
			switch (position) {
			case FILTER_SEPIA:
				pixels[i] = Color.argb(Color.alpha(color),
						clamp((r * 393 + g * 769 + b * 189) / 1000),
						clamp((r * 349 + g * 686 + b * 168) / 1000),
						clamp((r * 272 + g * 534 + b * 131) / 1000));
				break;
			case FILTER_BLACK_AND_WHITE:
				pixels[i] = Color.argb(Color.alpha(color), grey, grey, grey);
				break;
			case FILTER_HDR:
				pixels[i] = Color.argb(Color.alpha(color), hdr(r, grey), hdr(g, grey), hdr(b, grey));
				break;
			default:
				break;
			}
		}
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Pushes the channel away from the pixel's grey (more colour), then away from mid grey (more
	 * contrast).
	 */
	private static int hdr(int channel, int grey) {
		float saturated = grey + (channel - grey) * 1.25f;
		float contrasted = (saturated - 128f) * 1.15f + 128f;
		return clamp(Math.round(contrasted));
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}
}
