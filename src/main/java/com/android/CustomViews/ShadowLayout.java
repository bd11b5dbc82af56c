/*
 * init works out pixel sizes once, gives a white paint a shadow layer and pads the layout by the
 * blur radius. dispatchDraw fills the padded rectangle with that paint before the children draw,
 * so only the shadow shows around and under them.
 */
package com.android.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft drop shadow under its content. The shadow takes a margin of
 * SHADOW_RADIUS_DP on every side (kept as padding), and falls a little to the right and down.
 */
public class ShadowLayout extends FrameLayout {

	private static final float SHADOW_RADIUS_DP = 5f;
	private static final float SHADOW_OFFSET_DP = 2f;
	private static final int SHADOW_COLOR = 0x66000000;

	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float shadowRadius;
	private float shadowOffset;

	public ShadowLayout(Context context) {
		super(context);
		init();
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// At density 2.0 the blur is 10 px and the offset 4 px.
		shadowRadius = SHADOW_RADIUS_DP * density;
		shadowOffset = SHADOW_OFFSET_DP * density;
		shadowPaint.setColor(Color.WHITE);
		shadowPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
		// Shadow layers on shapes are drawn only in software.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		int pad = (int) shadowRadius;
		// Padding equals the blur radius, so the children stay inside the shadowed rectangle and
		// the blur has room. Any padding set in layout XML is replaced here, because init runs
		// after the superclass constructor.
		setPadding(pad, pad, pad, pad);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// The rectangle is drawn first so the children paint over it; only its shadow reaches past
		// the edges.
		canvas.drawRect(rect, shadowPaint);
		super.dispatchDraw(canvas);
	}
}
