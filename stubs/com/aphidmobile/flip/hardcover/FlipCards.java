/*
 * Stand-in for the page-turn controller FlipCards of the android-flip library, as the app uses it
 * (com.aphidmobile.flip.hardcover.FlipCards; the app also imported it once as
 * com.android.pageflip.FlipCards). The library is served by no package registry.
 * A plain working replacement with no 3-D rendering: it turns the FlipViewController's pages at
 * once, keeps the controller's static flip state, and reports each single-page turn to the editor
 * that created it, through the app's own callbacks the editor implements (HardCoverPageIndex for
 * the spread shown, IChangeListener for a cover opened or closed) and hands a tap on a page to the
 * album editor's hit test. Jumps to a cover or to a
 * carousel page are not reported: the editors update themselves after those calls.
 */
package com.aphidmobile.flip.hardcover;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.hardcoverbook.HardCoverBook;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;

public class FlipCards {

	private static final String TAG = "FlipCards";

	private final FlipViewController controller;
	private final Context editor;
	private final int touchSlop;
	private String parentClassName = "";
	private float downX;
	private boolean touchStarted;

	/**
	 * The boolean is not used by this plain replacement.
	 */
	public FlipCards(FlipViewController controller, boolean flag, Context editor) {
		this.controller = controller;
		this.editor = editor;
		this.touchSlop = ViewConfiguration.get(controller.getContext()).getScaledTouchSlop();
		FlipViewController.cards = this;
	}

	/**
	 * Same as the other constructor, with the arguments in the order PreviewActivity passes them.
	 */
	public FlipCards(FlipViewController controller, Context editor, boolean flag) {
		this(controller, flag, editor);
	}

	boolean isFor(FlipViewController view) {
		return controller == view;
	}

	/**
	 * The simple class name of the editor; only used in the log.
	 */
	public void setParentClassName(String parentClassName) {
		this.parentClassName = parentClassName;
	}

	public void nextpagebutton(MotionEvent event) {
		turnBy(1);
	}

	/**
	 * The page side is not used: the page simply turns.
	 */
	public void nextpagebutton(int anglePageIndex) {
		turnBy(1);
	}

	public void previouspagebutton(MotionEvent event) {
		turnBy(-1);
	}

	public void previouspagebutton(int anglePageIndex) {
		turnBy(-1);
	}

	/**
	 * Jumps to the page at lastPosition (the back cover), or to the last page if there are fewer.
	 */
	public void Autonextpagebutton(MotionEvent event, int lastPosition) {
		jumpTo(Math.min(lastPosition, controller.getPageCount() - 1), true);
	}

	/**
	 * Jumps back to the front cover.
	 */
	public void Autopreviouspagebutton(MotionEvent event) {
		jumpTo(0, false);
	}

	public void Autopreviouspagebutton(int anglePageIndex) {
		jumpTo(0, false);
	}

	/**
	 * Shows the page the carousel selected.
	 */
	public void CarousaIndexCall(int index) {
		int current = controller.getSelectedItemPosition();
		jumpTo(index, index >= current);
	}

	/**
	 * The page's content changed: it is bound again.
	 */
	public void invalidateTexture() {
		controller.refreshPage();
	}

	/**
	 * A horizontal swipe turns a page: to the left for the next one, to the right for the previous
	 * one. Returns whether the event was taken. The flag is not used.
	 */
	public boolean handleTouchEvent(MotionEvent event, boolean isOnTouchEvent) {
		if (!controller.isEnabled() || !FlipViewController.flipByTouchEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			touchStarted = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			return touchStarted;
		case MotionEvent.ACTION_UP:
			if (!touchStarted) {
				return false;
			}
			touchStarted = false;
			float dx = event.getX() - downX;
			if (dx < -touchSlop) {
				turnBy(1);
			} else if (dx > touchSlop) {
				turnBy(-1);
			} else if (editor instanceof HardCoverBook) {
				// A tap: the editor looks for the text or photo under the finger on the page tapped,
				// 1 for the right page and 2 for the left one (as CurlView hands taps on).
				((HardCoverBook) editor).isChecktextclickarea(controller.getSelectedItemPosition(),
						event.getX() < controller.getWidth() / 2f ? 2 : 1, event);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			touchStarted = false;
			return true;
		default:
			return touchStarted;
		}
	}

	private void jumpTo(int position, boolean forward) {
		int count = controller.getPageCount();
		if (count == 0) {
			return;
		}
		int target = Math.max(0, Math.min(position, count - 1));
		FlipViewController.ispagecount = forward;
		FlipViewController.pos = target;
		controller.setSelection(target);
	}

	private void turnBy(int step) {
		int count = controller.getPageCount();
		int from = controller.getSelectedItemPosition();
		int to = from + step;
		if (count == 0 || to < 0 || to >= count) {
			return;
		}
		jumpTo(to, step > 0);
		Log.d(TAG, parentClassName + " turned to page " + to + " of " + count);
		reportTurn(from, to, count);
	}

	private void reportTurn(int from, int to, int count) {
		if (editor instanceof HardCoverPageIndex) {
			// Spread to printed page numbers: spread 3 shows pages 5 and 6.
			((HardCoverPageIndex) editor).onBookIndexChangeInferface(2 * to - 1, 2 * to, to);
		}
		if (editor instanceof IChangeListener) {
			IChangeListener listener = (IChangeListener) editor;
			int last = count - 1;
			if (from == 0 && to == 1) {
				// The front cover was opened.
				listener.onFrontFlipStatus(true);
			} else if (to == 0) {
				listener.onFrontFlipStatus(false);
			}
			if (from == last && to == last - 1) {
				// The back cover was turned back to the last spread.
				listener.onBackFlipStatus(true);
			} else if (to == last) {
				listener.onBackFlipStatus(false);
			}
		}
	}
}
