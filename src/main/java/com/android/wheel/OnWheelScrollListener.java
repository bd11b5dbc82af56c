/*
 * Callback interface a WheelView calls in pairs: one start, then one finish per turn.
 */
package com.android.wheel;

/**
 * Told when the user starts turning a WheelView and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
