/*
 * Builds a drag shadow from a bitmap. fromBitmap wraps the bitmap in a drawable whose bounds match
 * its size. The framework then asks for the shadow size and touch point, which come from those
 * bounds, and draws the drawable onto the shadow canvas.
 */
package com.android.hardcoverbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drag shadow showing a picture instead of the dragged view: the bitmap at its own size, held
 * by its centre under the finger.
 */
public class ImageDragShadowBuilder extends View.DragShadowBuilder {

	private Drawable mShadow;

	/**
	 * Private, so every instance comes from fromBitmap with bounds already set.
	 */
	private ImageDragShadowBuilder(Drawable shadow) {
		super();
		mShadow = shadow;
	}

	public static ImageDragShadowBuilder fromBitmap(Context context, Bitmap bitmap) {
		Drawable shadow = new BitmapDrawable(context.getResources(), bitmap);
		// The shadow size is read from these bounds, so they must match the bitmap.
		shadow.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new ImageDragShadowBuilder(shadow);
	}

	@Override
	public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
		shadowSize.set(mShadow.getBounds().width(), mShadow.getBounds().height());
		// Example: a 200 x 100 shadow is held at (100, 50).
		shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		mShadow.draw(canvas);
	}
}
