package com.android.Croputils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports the change in angle of the line through the first two pointers between two touch
 * events. The gesture runs while at least two fingers are down.
 */
public class RotateGestureDetector {

	public static class SimpleOnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnRotateGestureListener mListener;
	private boolean mGestureInProgress;
	private float mPrevAngle;
	private float mCurrAngle;

	public RotateGestureDetector(Context context,
			SimpleOnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				mPrevAngle = angle(event);
				mCurrAngle = mPrevAngle;
				mGestureInProgress = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mGestureInProgress || event.getPointerCount() < 2) {
				break;
			}
			mCurrAngle = angle(event);
			// The previous angle is kept until the listener has consumed the delta.
			if (mListener.onRotate(this)) {
				mPrevAngle = mCurrAngle;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mGestureInProgress = false;
			break;
		default:
			break;
		}
		return true;
	}

	private static float angle(MotionEvent e) {
		return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0),
				e.getX(1) - e.getX(0)));
	}

	public boolean isInProgress() {
		return mGestureInProgress;
	}

	/**
	 * Previous angle minus current angle, in degrees, wrapped into -180..180. In screen
	 * coordinates (y down) a clockwise twist gives a negative value.
	 */
	public float getRotationDegreesDelta() {
		float delta = mPrevAngle - mCurrAngle;
		if (delta > 180f) {
			delta -= 360f;
		} else if (delta < -180f) {
			delta += 360f;
		}
		return delta;
	}
}
