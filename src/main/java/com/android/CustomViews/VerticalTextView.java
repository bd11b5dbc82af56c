/*
 * Lays the text out as an ordinary TextView with the measure specs swapped, then reports the
 * swapped size. The layout is drawn on a rotated canvas, so the text reads upward.
 */
package com.android.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text runs bottom to top: width and height are swapped when measuring and the
 * canvas is turned 90 degrees counter-clockwise before the text is drawn.
 */
public class VerticalTextView extends TextView {

	public VerticalTextView(Context context) {
		super(context);
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height limit is passed as the width, so the line is measured against the
		// space it will actually run along.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();

		canvas.save();
		// After this the text's width runs along the view's height, from bottom to top.
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		// Padding is applied in the rotated frame, so the left padding is measured from the bottom
		// edge.
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		if (getLayout() != null) {
			getLayout().draw(canvas);
		}
		canvas.restore();
	}
}
