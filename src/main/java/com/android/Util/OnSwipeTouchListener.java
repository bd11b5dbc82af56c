/*
 * Feeds each touch event of the view to a GestureDetector. Its inner listener turns flings into
 * one of four swipe callbacks and single taps into onSingleTapUP. The callbacks are empty, for
 * subclasses to fill. onTouch returns the detector's answer, so the view treats an event as
 * consumed whenever the detector handled it.
 */
package com.android.Util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Touch listener that reports swipes in the four directions and single taps. Subclasses override
 * the callbacks they need.
 */
public class OnSwipeTouchListener implements OnTouchListener {

	/**
	 * Both thresholds are in pixels and pixels per second, so the distance needed is physically
	 * shorter on denser screens.
	 */
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends SimpleOnGestureListener {

		// Returning true from onDown is needed, otherwise the detector sees no later events.
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onSingleTapUP();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Either event can be null when the detector did not see the start of the gesture.
			// Such a fling is not consumed.
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			// The larger movement decides between a horizontal and a vertical swipe.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				// Example: diffX 150, diffY 40 and velocityX 500 report onSwipeRight. Equal
				// distances fall through to the vertical branch.
				if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffX > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
					return true;
				}
			} else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffY > 0) {
					onSwipeBottom();
				} else {
					onSwipeTop();
				}
				return true;
			}
			return false;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	public void onSingleTapUP() {
	}
}
