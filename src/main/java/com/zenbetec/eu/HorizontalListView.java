/*
 * Lays out adapter items in a row and scrolls them by moving a wanted scroll position, mNextX,
 * which touch gestures and the Scroller change before each calls requestLayout. All the work
 * happens in onLayout. It clamps the wanted position, sends children that left the screen to a
 * recycle queue, adds children on either side from the adapter (reusing queued views), and places
 * every child relative to mFirstChildX. While a fling or smooth scroll runs, onLayout posts
 * another layout request, so the scroll advances one layout at a time. Adapter changes rebuild the
 * children at the same position.
 */
package com.zenbetec.eu;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List whose items stand side by side and scroll horizontally. Only the items on screen have
 * views; views scrolled out are kept and handed back to the adapter for the next items. The
 * gap between items is android:dividerHeight wide (or the android:divider drawable's width) and
 * the divider drawable is drawn in it. A tap on an item is reported to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private static final String TAG = "HorizontalListView";

	/** The item chosen with setSelection. */
	public int mCurrentlySelectedAdapterIndex;

	private ListAdapter mAdapter;
	private Drawable mDivider;
	private int mDividerWidth;

	/** Scroll position of the items now laid out, and the one wanted at the next layout. */
	private int mCurrentX;
	private int mNextX;
	/** Largest scroll position; unknown (MAX_VALUE) until the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;
	/** Adapter index of the first child and of the item after the last child. */
	private int mLeftViewIndex = 0;
	private int mRightViewIndex = 0;
	/** Left edge of the first child, in scroll coordinates. */
	private int mFirstChildX = 0;
	private boolean mDataChanged = false;

	private LinkedList<View> mRemovedViews = new LinkedList<View>();
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * A data change drops the children at the next layout but keeps the scroll position. An
	 * invalidation instead resets to the start at once.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.divider, android.R.attr.dividerHeight });
		// Indices 0 and 1 follow the order of the attribute array. Without dividerHeight the gap
		// is the drawable's intrinsic width: a 2-pixel-wide drawable gives a 2-pixel gap, and a
		// drawable with no intrinsic width (-1) gives 0.
		mDivider = a.getDrawable(0);
		mDividerWidth = a.getDimensionPixelSize(1,
				mDivider != null ? Math.max(0, mDivider.getIntrinsicWidth()) : 0);
		a.recycle();
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
		setWillNotDraw(false);
	}

	public int getDividerWidth() {
		return mDividerWidth;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so only changes in the current
		// adapter trigger layouts.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(mCurrentlySelectedAdapterIndex - mLeftViewIndex);
	}

	@Override
	public void setSelection(int position) {
		mCurrentlySelectedAdapterIndex = position;
	}

	/**
	 * Scrolls smoothly so the list's left edge is at x pixels (0 is the start; values past the
	 * end stop at the end).
	 */
	public void scrollTo(int x) {
		// The scroll starts from mNextX, the position last asked for, even if it has not been laid
		// out yet. The distance is relative: from 100 to x = 40 it is -60. onLayout clamps the
		// result to 0 and mMaxX.
		mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		requestLayout();
	}

	/**
	 * The children are dropped without being recycled, and mMaxX is forgotten, so the end is found
	 * again only when the last item is laid out. The method is synchronized like onLayout and the
	 * gesture updates that touch the same fields.
	 */
	private synchronized void reset() {
		removeAllViewsInLayout();
		mRemovedViews.clear();
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mLeftViewIndex = 0;
		mRightViewIndex = 0;
		mFirstChildX = 0;
		mScroller.forceFinished(true);
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
				&& mAdapter.getCount() > 0) {
			View first = mAdapter.getView(0, null, this);
			// The view made here is only used to read a height; it is not added or kept. Its
			// height is unspecified unless its layout params fix one.
			measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	private void measureItem(View child, int heightSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Only positive sizes count: MATCH_PARENT (-1) and WRAP_CONTENT (-2) leave the spec
		// unspecified.
		if (params != null && params.width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		}
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// The items are made again from the adapter at the same scroll position.
			int oldX = mNextX;
			reset();
			mNextX = oldX;
		}
		// computeScrollOffset moves a running fling or smooth scroll to the current time. Once the
		// scroller has finished it returns false, so mNextX keeps the value set by touch
		// scrolling.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		// Until the last item has been laid out, mMaxX is MAX_VALUE and this clamp never applies.
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		// dx is how far the children must move: scrolling from 0 to 30 gives dx = -30. Children
		// are tested against the screen with that shift before they are placed.
		int dx = mCurrentX - mNextX;
		// Removal runs before filling, so the removed views are already in the queue for the
		// adapter to reuse in the same pass.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;

		// Also when the end became known only now and lies before the wanted position.
		if (!mScroller.isFinished() || mNextX > mMaxX) {
			post(mRequestLayout);
		}
	}

	private final Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Default params keep the item's own width. The list's inner height is passed below
			// only as an upper bound.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		measureItem(child, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	private void fillList(int dx) {
		// Without children the next item starts where the removed ones ended.
		int edge = mFirstChildX - mCurrentX;
		// The edges handed on are in current screen coordinates, before the shift; both fill
		// methods add dx themselves.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = mFirstChildX - mCurrentX;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		if (getChildCount() > 0) {
			// The gap after the existing last child comes before the next item.
			rightEdge += mDividerWidth;
		}
		// Items are added while the next one would start on screen after the shift. For example,
		// with width 480, rightEdge 400 and dx -30, 370 < 480, so one more item is added.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth() + mDividerWidth;

			// At this point rightEdge ends past this item and one gap. Removing the gap and the
			// width gives the scroll position that puts the item's right edge at the list's right
			// edge: mCurrentX 200, rightEdge 710, gap 10 and width 480 give mMaxX 420. A list
			// shorter than the screen gets 0.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// The last item fixes how far the list can scroll.
				mMaxX = Math.max(0, mCurrentX + rightEdge - mDividerWidth - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// mLeftViewIndex counts down to 0. mFirstChildX moves left by each added item and its gap,
		// so positionItems starts at the new first child.
		while (leftEdge + dx > 0 && mLeftViewIndex > 0) {
			mLeftViewIndex--;
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth() + mDividerWidth;
			mFirstChildX -= child.getMeasuredWidth() + mDividerWidth;
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child is gone once its shifted right edge is at or left of 0. mFirstChildX then moves
		// past it and its gap, so the next child becomes the first.
		while (child != null && child.getRight() + dx <= 0) {
			mFirstChildX += child.getMeasuredWidth() + mDividerWidth;
			mRemovedViews.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// On the right, children whose shifted left edge is at or past the width are removed.
		// mRightViewIndex steps back so fillListRight asks for them again later.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViews.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The first child goes at mFirstChildX - mNextX, and each next child follows the
			// previous width plus the gap. For example, mFirstChildX 300 and mNextX 420 put the
			// first child at -120.
			int left = mFirstChildX - mNextX;
			int top = getPaddingTop();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
				left += childWidth + mDividerWidth;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDivider != null && mDividerWidth > 0) {
			// A divider goes after every child except the last, filling the gap to the next child
			// between the top and bottom padding.
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				mDivider.setBounds(child.getRight(), getPaddingTop(),
						child.getRight() + mDividerWidth, getHeight() - getPaddingBottom());
				mDivider.draw(canvas);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the gesture detector also sees every event, so the
		// list can scroll even when a child handles the touch.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling at once.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			synchronized (HorizontalListView.this) {
				// The velocity is negated because a swipe to the left (negative velocity) must
				// raise the scroll position. While the end is unknown the upper bound is MAX_VALUE
				// / 2, and onLayout clamps once mMaxX is found.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0,
						mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (getParent() != null) {
				// Parents such as a vertical scroll container are kept from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			synchronized (HorizontalListView.this) {
				// distanceX is positive when the finger moves left, which scrolls toward later
				// items. Clamping waits for onLayout.
				mNextX += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
						&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
					// Child i shows adapter item mLeftViewIndex + i.
					int position = mLeftViewIndex + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					break;
				}
			}
			return true;
		}
	};
}
