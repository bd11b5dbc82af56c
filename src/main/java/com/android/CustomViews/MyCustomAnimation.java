/*
 * Each frame, applyTransformation sets the view's layout height from the interpolated time and
 * asks for a new layout. The end height is read from the view's measured height in the
 * constructor, so a collapse needs a view that has already been measured. An expand can take its
 * end height from setHeight, called before the animation starts.
 */
package com.android.CustomViews;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height. Type COLLAPSE (1) shrinks the view from its current measured height
 * to 0 and then hides it (GONE); that height is kept and returned by getHeight(). Type EXPAND (0)
 * shows the view and grows it from 0 to the height given with setHeight().
 */
public class MyCustomAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;

	private View mView;
	private int mType;
	private int mEndHeight;

	public MyCustomAnimation(View view, int duration, int type) {
		setDuration(duration);
		mView = view;
		mType = type;
		mEndHeight = mView.getMeasuredHeight();
		if (mType == EXPAND) {
			mView.getLayoutParams().height = 0;
			mView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mType == EXPAND) {
				// Example: with an end height of 200 px and interpolated time 0.25, an expand sets
				// 50 px and a collapse sets 200 − 50 = 150 px.
				mView.getLayoutParams().height = (int) (mEndHeight * interpolatedTime);
			} else {
				mView.getLayoutParams().height = mEndHeight - (int) (mEndHeight * interpolatedTime);
			}
			mView.requestLayout();
		} else {
			// The last frame sets the exact end height, because the int cast in earlier frames
			// rounds down.
			if (mType == EXPAND) {
				mView.getLayoutParams().height = mEndHeight;
				mView.requestLayout();
			} else {
				mView.getLayoutParams().height = 0;
				mView.setVisibility(View.GONE);
				// The full height is put back so the view has its size when shown again.
				mView.getLayoutParams().height = mEndHeight;
			}
		}
	}

	public int getHeight() {
		return mEndHeight;
	}

	public void setHeight(int height) {
		mEndHeight = height;
	}
}
