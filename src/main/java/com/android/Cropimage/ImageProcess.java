package com.android.Cropimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * Cuts the part of the photo that lies under the crop frame. The frame sits in the centre of the
 * photo view, so both methods take the centred region of the view's drawing cache.
 */
public class ImageProcess {

	private static final String TAG = "ImageProcess";

	/**
	 * Returns the width x height region in the centre of the photo view. Parts of the frame that
	 * reach past the view come out white. The frame bitmap is not needed for this version.
	 */
	public Bitmap cropImage(Bitmap original, Bitmap frame, int width, int height) {
		if (original == null) {
			return null;
		}
		return cutCentre(original, width, height, width, height);
	}

	/**
	 * Takes the region the frame view really covers on screen (its own drawing size, centred on
	 * the photo view) and scales it to width x height.
	 */
	public Bitmap cropImageVer2(Bitmap original, Bitmap frame, int width, int height) {
		if (original == null) {
			return null;
		}
		if (frame == null) {
			return cropImage(original, null, width, height);
		}
		return cutCentre(original, frame.getWidth(), frame.getHeight(), width,
				height);
	}

	private Bitmap cutCentre(Bitmap original, int regionWidth, int regionHeight,
			int width, int height) {
		if (width <= 0 || height <= 0 || regionWidth <= 0 || regionHeight <= 0) {
			Log.e(TAG, "empty crop " + width + "x" + height);
			return null;
		}
		try {
			int left = (original.getWidth() - regionWidth) / 2;
			int top = (original.getHeight() - regionHeight) / 2;
			Bitmap result = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			// The result is saved as JPEG, which has no alpha, so uncovered parts are white.
			canvas.drawColor(Color.WHITE);
			Rect src = new Rect(left, top, left + regionWidth, top + regionHeight);
			Rect dst = new Rect(0, 0, width, height);
			canvas.drawBitmap(original, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
			return result;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
