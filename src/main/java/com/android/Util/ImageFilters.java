/*
 * Produces edited copies of a bitmap: a per-channel brightness shift, emboss and engrave looks
 * through one shared 3x3 convolution, and a mirrored, fading reflection drawn under the image.
 * Pixel effects read the whole source into an int array, change the values, and write them to a
 * fresh ARGB_8888 bitmap. The reflection is drawn onto a new canvas instead. Colour results pass
 * through clamp, and alpha is carried over unchanged.
 */
package com.android.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Photo effects of the image editor. Each returns a new bitmap and leaves the source unchanged.
 */
public class ImageFilters {

	/** Adds value to the red, green and blue channel of every pixel (clamped to 0..255). */
	public Bitmap applyBrightnessEffect(Bitmap src, int value) {
		// Worked example: value 40 turns a pixel (230, 100, 0) into (255, 140, 40). Negative
		// values darken the same way and stop at 0. One getPixels call reads the whole image, so
		// the array costs four bytes per pixel on top of the two bitmaps.
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int r = clamp(Color.red(pixel) + value);
			int g = clamp(Color.green(pixel) + value);
			int b = clamp(Color.blue(pixel) + value);
			pixels[i] = Color.argb(Color.alpha(pixel), r, g, b);
		}
		Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
		return bmOut;
	}

	/**
	 * The kernel weights sum to zero (-4 + 4), so a flat area sums to 0 and ends at offset 127,
	 * mid grey. Only edges move the channels away from grey, which gives the raised look.
	 */
	public Bitmap applyEmbossEffect(Bitmap src) {
		double[][] embossConfig = new double[][] {
				{ -1, 0, -1 },
				{ 0, 4, 0 },
				{ -1, 0, -1 }
		};
		return convolute(src, embossConfig, 1, 127);
	}

	/**
	 * These weights also sum to zero (-2 + 2). Each pixel is compared with its upper-left
	 * neighbour, so flat areas become 95, a darker grey than emboss, and diagonal edges are lit or
	 * shaded.
	 */
	public Bitmap applyEngraveEffect(Bitmap src) {
		double[][] engraveConfig = new double[][] {
				{ -2, 0, 0 },
				{ 0, 2, 0 },
				{ 0, 0, 0 }
		};
		return convolute(src, engraveConfig, 1, 95);
	}

	/**
	 * The image with a mirrored copy below it that fades out, separated by a small gap. The result
	 * is about one and a half times as high as the source.
	 */
	public Bitmap applyReflection(Bitmap src) {
		// Worked example for a source 200 pixels high: the lower 100 rows are flipped, the result
		// is 300 high, the gap covers rows 200 to 204, and the flip is drawn from row 204. The gap
		// rectangle uses a default Paint, which is opaque black.
		final int reflectionGap = 4;
		int width = src.getWidth();
		int height = src.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflectionImage = Bitmap.createBitmap(src, 0, height / 2, width, height / 2, matrix, false);

		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(src, 0, 0, null);
		Paint defaultPaint = new Paint();
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

		// The gradient makes the mirrored part transparent towards the bottom.
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, src.getHeight(), 0, bitmapWithReflection.getHeight()
				+ reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		// DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's
		// alpha, which runs from 0x70 at the top of the reflection down to fully transparent. The
		// source image above the rectangle is left untouched.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);
		return bitmapWithReflection;
	}

	/**
	 * 3x3 convolution of the colour channels: each result is the weighted sum of the pixel and its
	 * neighbours divided by factor plus offset. The one-pixel border keeps the source pixels.
	 */
	private Bitmap convolute(Bitmap src, double[][] matrix, double factor, double offset) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		// Sums must read unfiltered neighbours. Writing into pixels directly would feed already
		// filtered values into the next pixel. The clone also supplies the unchanged border rows
		// and columns.
		int[] result = pixels.clone();

		// The loops skip the outer ring, so an image narrower or lower than 3 pixels comes back as
		// a plain copy.
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				double sumR = 0;
				double sumG = 0;
				double sumB = 0;
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						int pixel = pixels[(y + i - 1) * width + (x + j - 1)];
						sumR += Color.red(pixel) * matrix[i][j];
						sumG += Color.green(pixel) * matrix[i][j];
						sumB += Color.blue(pixel) * matrix[i][j];
					}
				}
				// The cast truncates toward zero before clamping, so a sum of -3.7 plus offset 127
				// gives 123.
				int r = clamp((int) (sumR / factor + offset));
				int g = clamp((int) (sumG / factor + offset));
				int b = clamp((int) (sumB / factor + offset));
				result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), r, g, b);
			}
		}
		Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmOut.setPixels(result, 0, width, 0, 0, width, height);
		return bmOut;
	}

	/**
	 * Limits a channel value to 0..255 so that Color.argb receives a valid byte.
	 */
	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}
}
