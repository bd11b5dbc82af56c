package com.android.Croputils;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the mean of all pointers) moved between two touch events, so
 * one or more fingers can pan an image. A change in the number of pointers gives a zero delta,
 * so the focus does not jump when a finger is added or lifted.
 */
public class MoveGestureDetector {

	public static class SimpleOnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnMoveGestureListener mListener;
	private boolean mGestureInProgress;
	private MotionEvent mPrevEvent;
	private final PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context,
			SimpleOnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			resetState();
			mPrevEvent = MotionEvent.obtain(event);
			mGestureInProgress = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mGestureInProgress || mPrevEvent == null) {
				break;
			}
			if (event.getPointerCount() != mPrevEvent.getPointerCount()) {
				mFocusDelta.set(0, 0);
			} else {
				PointF curr = focus(event);
				PointF prev = focus(mPrevEvent);
				mFocusDelta.set(curr.x - prev.x, curr.y - prev.y);
			}
			// The previous event is kept until the listener has consumed the delta, so small
			// moves it ignores add up; a change in the pointer count always replaces it.
			if (mListener.onMove(this)
					|| event.getPointerCount() != mPrevEvent.getPointerCount()) {
				mPrevEvent.recycle();
				mPrevEvent = MotionEvent.obtain(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		default:
			break;
		}
		return true;
	}

	private static PointF focus(MotionEvent e) {
		float x = 0f, y = 0f;
		int count = e.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += e.getX(i);
			y += e.getY(i);
		}
		return new PointF(x / count, y / count);
	}

	private void resetState() {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		mFocusDelta.set(0, 0);
		mGestureInProgress = false;
	}

	public boolean isInProgress() {
		return mGestureInProgress;
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}
}
