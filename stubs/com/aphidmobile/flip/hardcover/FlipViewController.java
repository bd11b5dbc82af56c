/*
 * Stand-in for the page-flip view FlipViewController of the android-flip library, as the app uses
 * it (com.aphidmobile.flip.hardcover.FlipViewController; the app also imported it once as
 * com.android.pageflip.FlipViewController). The library is served by no package registry.
 * A plain working replacement with no 3-D rendering: an AdapterView that shows the adapter's
 * current page filling the view and turns to another page when FlipCards asks it to. The static
 * fields are the flip state that the editors read and set.
 */
package com.aphidmobile.flip.hardcover;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FlipViewController extends AdapterView<Adapter> {

	/**
	 * Page bitmap size the editors set before creating the view; this plain view takes its page
	 * size from the layout instead.
	 */
	public static int mPageBitmapWidth;
	public static int mPageBitmapHeight;

	/**
	 * Position of the page shown, and the adapter's page count.
	 */
	public static int pos;
	public static int totalpagecount;

	/**
	 * True when the last turn went forward, false when it went back.
	 */
	public static boolean ispagecount;

	/**
	 * A turn is allowed. Turns here finish at once, so this stays true.
	 */
	public static boolean isPageturn = true;

	/**
	 * No turn is in progress, so the pages may be moved.
	 */
	public static boolean ispagemove = true;

	/**
	 * Touch gestures on the view turn pages.
	 */
	public static boolean flipByTouchEnabled = true;

	/**
	 * Flip state flags the editors read and clear; no animation runs here, so they stay false
	 * unless the editors set them.
	 */
	public static boolean isFlipmove;
	public static boolean isSlidingPage;
	public static boolean isonlongpress;

	/**
	 * Page side (0 or 1) the editors pass along with a turn.
	 */
	public static int anglePageIndexc;

	/**
	 * The FlipCards created last; CurlView hands cover touches to it.
	 */
	public static FlipCards cards;

	private Adapter adapter;
	private View currentView;
	private int selectedPosition;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshPage();
		}

		@Override
		public void onInvalidated() {
			refreshPage();
		}
	};

	/**
	 * The flip orientation is not used: pages are simply replaced.
	 */
	public FlipViewController(Context context, int flipOrientation) {
		super(context);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		// A new book opens at its front cover.
		selectedPosition = 0;
		pos = 0;
		ispagecount = false;
		removeAllViewsInLayout();
		currentView = null;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		refreshPage();
	}

	@Override
	public View getSelectedView() {
		return currentView;
	}

	@Override
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	/**
	 * Shows the page at position, kept within the adapter's pages.
	 */
	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		refreshPage();
	}

	int getPageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Binds the page at the selected position again, so changes in the adapter's data show.
	 */
	public void onResume() {
		refreshPage();
	}

	/**
	 * Nothing runs in the background here, so there is nothing to pause.
	 */
	public void onPause() {
	}

	void refreshPage() {
		int count = getPageCount();
		totalpagecount = count;
		if (count == 0) {
			selectedPosition = 0;
			removeAllViewsInLayout();
			currentView = null;
			requestLayout();
			invalidate();
			return;
		}
		selectedPosition = Math.max(0, Math.min(selectedPosition, count - 1));
		// The page on show is handed back to the adapter for reuse.
		View page = adapter.getView(selectedPosition, currentView, this);
		if (page != currentView) {
			removeAllViewsInLayout();
			if (page != null) {
				ViewGroup.LayoutParams params = page.getLayoutParams();
				if (params == null) {
					params = generateDefaultLayoutParams();
				}
				addViewInLayout(page, -1, params, true);
			}
			currentView = page;
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		if (currentView != null) {
			measureChild(currentView, widthMeasureSpec, heightMeasureSpec);
			width = currentView.getMeasuredWidth();
			height = currentView.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (currentView != null) {
			currentView.layout(0, 0, currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() && flipByTouchEnabled && cards != null && cards.isFor(this)) {
			return cards.handleTouchEvent(event, true);
		}
		return super.onTouchEvent(event);
	}
}
