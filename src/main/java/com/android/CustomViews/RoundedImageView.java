/*
 * Each draw builds a rounded-rectangle path over the whole view and clips the canvas to it before
 * the ImageView draws its picture. Save and restore keep the clip from affecting later drawing on
 * the same canvas.
 */
package com.android.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

	/** Corner radius in dp. */
	private static final float CORNER_RADIUS_DP = 8f;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The dp radius times the display density gives pixels: 8 dp at density 2.0 is 16 px.
		float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
