/*
 * Watches the layout passes of an activity's content view and tells a listener whether the soft
 * keyboard is showing. It judges this by how much of the root view the visible window frame leaves
 * uncovered. The static entry point creates an instance that registers itself with the view tree
 * observer and stays alive through that registration. On each pass the height difference is
 * converted to dp, and the listener hears only when the result changes.
 */
package com.android.Util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes. The keyboard counts as open when the
 * visible part of the window is more than 100 dp shorter than the content view.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * The threshold is in dp, so the same test holds on any screen density.
	 */
	private static final float MAGIC_NUMBER_DP = 100;

	private final SoftKeyboardToggleListener mCallback;
	private final View mRootView;
	private final float mScreenDensity;
	/**
	 * Null until the first pass, so the first layout always reports, even when the keyboard is
	 * closed.
	 */
	private Boolean prevValue = null;

	public interface SoftKeyboardToggleListener {
		void onToggleSoftKeyboard(boolean isVisible);
	}

	private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
		mCallback = listener;
		mRootView = activity.findViewById(android.R.id.content);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		mScreenDensity = metrics.density;
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
		new KeyboardUtils(activity, listener);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mRootView.getWindowVisibleDisplayFrame(r);
		// Example: density 3 and a root 2400 px high with a visible frame of 1500 px give 900 px,
		// which is 300 dp and counts as open.
		int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
		float dp = heightDiff / mScreenDensity;
		boolean isVisible = dp > MAGIC_NUMBER_DP;
		// Only changes are reported, not every layout pass.
		if (mCallback != null && (prevValue == null || isVisible != prevValue)) {
			prevValue = isVisible;
			mCallback.onToggleSoftKeyboard(isVisible);
		}
	}
}
