/*
 * Holds the front and back content of one page and turns each side into an upload-ready texture
 * bitmap on request. setTexture and reset change what is shown and raise the changed flag.
 * CurlMesh reads and clears that flag on the GL thread and calls getTexture for each side. Every
 * access is synchronized, so setter calls and the GL thread's reads never interleave.
 */
package com.android.pagecurl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The two sides of one page: a bitmap and a colour each. The colour fills the page under its
 * bitmap, or alone when the side has none. The bitmaps belong to the caller (they are cached
 * elsewhere), so they are never recycled here.
 */
public class CurlPage {

	public static final int SIDE_FRONT = 1;
	public static final int SIDE_BACK = 2;

	private int mColorFront;
	private int mColorBack;
	private Bitmap mTextureFront;
	private Bitmap mTextureBack;
	/**
	 * Raised by every change; cleared by CurlMesh once it has uploaded both sides.
	 */
	private boolean mTexturesChanged;

	public CurlPage() {
		reset();
	}

	/**
	 * Drops both bitmaps and goes back to white sides.
	 */
	public synchronized void reset() {
		mColorFront = Color.WHITE;
		mColorBack = Color.WHITE;
		mTextureFront = null;
		mTextureBack = null;
		mTexturesChanged = true;
	}

	public synchronized void setTexture(Bitmap texture, int side) {
		// Any side value other than SIDE_BACK counts as the front.
		if (side == SIDE_BACK) {
			mTextureBack = texture;
		} else {
			mTextureFront = texture;
		}
		mTexturesChanged = true;
	}

	synchronized boolean getTexturesChanged() {
		return mTexturesChanged;
	}

	synchronized void setTexturesChanged(boolean changed) {
		mTexturesChanged = changed;
	}

	/**
	 * Builds a new power-of-two bitmap (as OpenGL ES 1 needs) with the side's colour and bitmap in
	 * its top left corner. contentRect receives the used share of it (right = width, bottom =
	 * height, both 0..1). The caller recycles the result.
	 */
	synchronized Bitmap getTexture(RectF contentRect, int side) {
		Bitmap bitmap = side == SIDE_BACK ? mTextureBack : mTextureFront;
		// A recycled bitmap can no longer be drawn, so that side shows its colour alone.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = null;
		}
		int width = bitmap != null ? bitmap.getWidth() : 1;
		int height = bitmap != null ? bitmap.getHeight() : 1;
		// Rounds up to a power of two: 800 gives 799, highest bit 512, shifted to 1024, while 512
		// stays 512. A missing bitmap gives width 1, so 0 << 1 = 0, which the max below lifts to
		// 1.
		int potWidth = Integer.highestOneBit(width - 1) << 1;
		int potHeight = Integer.highestOneBit(height - 1) << 1;
		potWidth = Math.max(potWidth, 1);
		potHeight = Math.max(potHeight, 1);
		Bitmap texture = Bitmap.createBitmap(potWidth, potHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(texture);
		Paint paint = new Paint();
		paint.setColor(side == SIDE_BACK ? mColorBack : mColorFront);
		// The colour fills only the content area, under the bitmap.
		canvas.drawRect(0, 0, width, height, paint);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		// Example: an 800 x 600 bitmap in a 1024 x 1024 texture gives right 0.78125 and bottom
		// 0.5859375.
		contentRect.set(0, 0, (float) width / potWidth, (float) height / potHeight);
		return texture;
	}
}
