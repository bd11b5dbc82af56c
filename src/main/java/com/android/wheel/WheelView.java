/*
 * Draws a vertical list of adapter items inside a single View. A LinearLayout of item views around
 * the current item is built off screen, measured, and drawn through a translated canvas, with a
 * centre highlight and edge shadows over it. Touches go to a GestureDetector: drags shift
 * scrollingOffset directly, and flings drive a Scroller stepped by the animation runnable.
 * doScroll turns whole items of offset into a change of currentItem. When motion ends, justify
 * animates the leftover offset to zero and finishScrolling tells the listeners. itemsDirty marks
 * when the item views must be rebuilt, and measure, layout and draw each check it.
 */
package com.android.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.android.wheeladapter.AbstractWheelTextAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. The adapter's items are stacked with the current item in the middle;
 * dragging or flinging turns the wheel, and when it stops it snaps to the nearest item, which
 * becomes the current item. Scrolling listeners hear when a turn starts and when it has settled.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Duration of the snap to the nearest item, in ms. */
	private static final int SCROLLING_DURATION = 400;

	private AbstractWheelTextAdapter viewAdapter;
	/**
	 * Adapter index, kept within 0..count - 1 by the setters and doScroll.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Cached measured height of the first item view; 0 means it is not known yet, and onMeasure
	 * and setViewAdapter reset it.
	 */
	private int itemHeight = 0;

	/** Highlight drawn over the middle item. */
	private Drawable centerDrawable;
	/** Shadow colours from the edge towards the middle. */
	private int[] shadowColors = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/** Views of the items around the current one; firstItem is the index of its first child. */
	private LinearLayout itemsLayout;
	private int firstItem;
	/**
	 * True when itemsLayout no longer matches the adapter, currentItem or visibleItems; measure,
	 * layout and draw rebuild it.
	 */
	private boolean itemsDirty = true;

	/** How far the items are drawn below their resting place, in pixels. */
	private int scrollingOffset;
	/**
	 * True between the onScrollingStarted and onScrollingFinished calls, so each turn is reported
	 * once at each end.
	 */
	private boolean isScrollingPerformed;
	/**
	 * True while the scroller runs the snap rather than a fling, which tells the animation whether
	 * to snap or to finish when the scroller stops.
	 */
	private boolean isJustifying;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * The scroller's previous Y; every scroller run starts at 0, so the differences give per-frame
	 * movement.
	 */
	private int lastScrollY;

	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		setShadowColor(shadowColors[0], shadowColors[1], shadowColors[2]);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// An empty adapter leaves currentItem at 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		scrollingOffset = 0;
		itemsDirty = true;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (getItemsCount() == 0) {
			return;
		}
		// Example: with 10 items, index 12 becomes 9 and -3 becomes 0. The jump is immediate: no
		// animation and no listener calls.
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		if (index != currentItem || scrollingOffset != 0) {
			currentItem = index;
			scrollingOffset = 0;
			itemsDirty = true;
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		itemsDirty = true;
		requestLayout();
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	/**
	 * Colours of the shadows over the top and bottom items, from the edge towards the middle.
	 */
	public void setShadowColor(int start, int middle, int end) {
		shadowColors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// The cached height is trusted until something resets it to 0.
		if (itemHeight > 0) {
			return itemHeight;
		}
		if (itemsLayout != null && itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			// Items without a height of their own share the wheel's height.
			return Math.max(1, getHeight() / Math.max(1, visibleItems));
		}
		return itemHeight;
	}

	/**
	 * Makes the views of the items that can be seen, plus one beyond each end for scrolling.
	 */
	private void buildItems() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		itemsLayout.removeAllViews();
		// Example: 5 visible items, current item 7 and 20 items give half = 3, so items 4 to 10
		// are made, one beyond each visible end.
		int half = visibleItems / 2 + 1;
		firstItem = Math.max(0, currentItem - half);
		int lastItem = Math.min(getItemsCount() - 1, currentItem + half);
		for (int i = firstItem; i <= lastItem; i++) {
			View view = viewAdapter.getItem(i, null, itemsLayout);
			if (view != null) {
				itemsLayout.addView(view);
			}
		}
		itemsDirty = false;
	}

	private void layoutItems(int width) {
		// Exact width, unbounded height, so each item keeps its natural height.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without items there is nothing to measure, so the view takes its minimum size.
		if (getItemsCount() == 0) {
			setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
			return;
		}
		if (itemsDirty) {
			buildItems();
		}
		// Measured with the parent's width spec to learn the items' preferred width.
		itemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Cleared so getItemHeight reads the freshly measured first child.
		itemHeight = 0;
		int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
		// Example: 50 pixel items with 5 visible ask for 250 pixels of height.
		int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (getItemsCount() > 0) {
			if (itemsDirty) {
				buildItems();
			}
			layoutItems(right - left);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() > 0) {
			// doScroll can mark items dirty without a new layout pass, so drawing rebuilds and
			// lays them out itself.
			if (itemsDirty) {
				buildItems();
				layoutItems(getWidth());
			}
			int h = getItemHeight();
			canvas.save();
			// The current item rests in the middle; the layout starts (currentItem - firstItem)
			// items above it.
			int top = (getHeight() - h) / 2 - (currentItem - firstItem) * h + scrollingOffset;
			canvas.translate(0, top);
			itemsLayout.draw(canvas);
			canvas.restore();

			int center = getHeight() / 2;
			if (centerDrawable != null) {
				centerDrawable.setBounds(0, center - h / 2, getWidth(), center + h / 2);
				centerDrawable.draw(canvas);
			}
			// Shadows cover everything above and below the middle item's band.
			topShadow.setBounds(0, 0, getWidth(), center - h / 2);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, center + h / 2, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			// A disabled or empty wheel takes the touch but ignores it.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Stops scrolling parents from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// Without a fling the wheel snaps to the nearest item as soon as the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Stops any fling or snap in progress so the finger takes over.
			scroller.forceFinished(true);
			removeCallbacks(animation);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the old position minus the new one, so the negation moves items with
			// the finger: dragging down gives a positive delta.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			isJustifying = false;
			lastScrollY = 0;
			// Starts at 0 with effectively unbounded limits, so the fling ends only by friction or
			// when doScroll reaches an end.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			postOnAnimation(animation);
			return true;
		}
	};

	/**
	 * Steps the fling or the snap, and when it is over snaps or reports the end.
	 */
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			// Advances the scroller to the current time before its position is read.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0 && doScroll(delta)) {
				// The first or last item was reached; a fling goes no further.
				scroller.forceFinished(true);
			}
			// While the scroller runs, the next step is posted; a finished fling is followed by a
			// snap, and a finished snap by the end report.
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (!isJustifying) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void justify() {
		// Already resting on an item, so the turn ends at once.
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		isJustifying = true;
		lastScrollY = 0;
		// Example: an offset of 20 makes the scroller run from 0 to -20 over the duration, and the
		// deltas it feeds to doScroll add up to exactly -20.
		scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLLING_DURATION);
		postOnAnimation(animation);
	}

	private void finishScrolling() {
		isJustifying = false;
		// Listeners hear of the end only if they heard of the start.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * Moves the items by delta pixels. Whole items passed become the new current item, so the
	 * offset stays within half an item. Returns true when the first or last item stopped it.
	 */
	private boolean doScroll(int delta) {
		int h = getItemHeight();
		scrollingOffset += delta;
		// Example: h = 50, current item 7 and an offset of 30 round to 1 item, so pos is 6 and the
		// offset becomes 30 - 50 = -20. Moving items down brings earlier items to the middle.
		int pos = currentItem - Math.round((float) scrollingOffset / h);
		boolean atEnd = false;
		// atEnd is also set when the wheel merely lands on the first or last item; the check below
		// decides whether it actually overshoots.
		if (pos <= 0) {
			pos = 0;
			atEnd = true;
		}
		if (pos >= getItemsCount() - 1) {
			pos = getItemsCount() - 1;
			atEnd = true;
		}
		// The offset loses exactly the items that became the new current item, so the drawn
		// position stays where it was.
		scrollingOffset -= (currentItem - pos) * h;
		if (pos != currentItem) {
			currentItem = pos;
			itemsDirty = true;
		}
		boolean stopped = false;
		// The wheel does not turn past its first or last item.
		if (atEnd && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == getItemsCount() - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
			stopped = true;
		}
		invalidate();
		return stopped;
	}
}
