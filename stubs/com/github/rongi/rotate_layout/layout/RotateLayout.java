/*
 * Stand-in for the rotate-layout library's RotateLayout
 * (com.github.rongi.rotate_layout.layout.RotateLayout), which no package registry serves here.
 * A working replacement: a ViewGroup that shows its one child turned clockwise by the angle set.
 * It takes the size of the child's rotated bounding box, centres the child in it and draws it
 * rotated about the centre. Touch events are mapped back into the child's own coordinates.
 */
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {

	private int angle;

	private final Matrix rotateMatrix = new Matrix();
	private final Matrix inverseMatrix = new Matrix();
	private final float[] touchPoint = new float[2];

	public RotateLayout(Context context) {
		super(context);
	}

	/**
	 * The angle is not read from attrs here, so a RotateLayout inflated from XML starts at 0
	 * degrees until setAngle is called. The library's RotateLayout takes its starting angle from
	 * its angle attribute.
	 */
	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Degrees, clockwise; any value, negative ones included, is taken modulo 360.
	 */
	public void setAngle(int angle) {
		int normalized = ((angle % 360) + 360) % 360;
		if (this.angle != normalized) {
			this.angle = normalized;
			requestLayout();
			invalidate();
		}
	}

	private View getChild() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View child = getChild();
		if (child == null || child.getVisibility() == GONE) {
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
			return;
		}
		// At a quarter or three-quarter turn the child's width runs along this layout's height,
		// so the limits are swapped.
		if (angle == 90 || angle == 270) {
			measureChild(child, heightMeasureSpec, widthMeasureSpec);
		} else {
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}

		double radians = Math.toRadians(angle);
		double sin = Math.abs(Math.sin(radians));
		double cos = Math.abs(Math.cos(radians));
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		// Size of the box that holds the rotated child.
		int boundsWidth = (int) Math.round(childWidth * cos + childHeight * sin);
		int boundsHeight = (int) Math.round(childWidth * sin + childHeight * cos);

		setMeasuredDimension(resolveSize(boundsWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(boundsHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChild();
		if (child == null || child.getVisibility() == GONE) {
			return;
		}
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
		int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
		// The unrotated child is centred; drawing then turns it about that same centre.
		int left = getPaddingLeft() + (innerWidth - childWidth) / 2;
		int top = getPaddingTop() + (innerHeight - childHeight) / 2;
		child.layout(left, top, left + childWidth, top + childHeight);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (angle == 0) {
			return super.dispatchTouchEvent(event);
		}
		// The point on screen is turned back by the angle, so the child sees it in its own frame.
		rotateMatrix.setRotate(angle, getWidth() / 2f, getHeight() / 2f);
		rotateMatrix.invert(inverseMatrix);
		touchPoint[0] = event.getX();
		touchPoint[1] = event.getY();
		inverseMatrix.mapPoints(touchPoint);
		float dx = touchPoint[0] - event.getX();
		float dy = touchPoint[1] - event.getY();
		event.offsetLocation(dx, dy);
		boolean handled = super.dispatchTouchEvent(event);
		event.offsetLocation(-dx, -dy);
		return handled;
	}
}
