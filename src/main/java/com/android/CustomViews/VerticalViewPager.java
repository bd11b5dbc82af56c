/*
 * Turns ViewPager paging vertical. The page transformer cancels the horizontal slide and moves
 * pages vertically instead. Touch coordinates are swapped and rescaled, so a vertical drag reads
 * as a horizontal one. When scrolling is disabled, touch is neither intercepted nor handled.
 */
package com.android.CustomViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

	private boolean enableScrolling;

	public VerticalViewPager(Context context) {
		super(context);
		enableScrolling = true;
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableScrolling = true;
		init();
	}
	
	public boolean isEnableScrolling() {
		return enableScrolling;
	}

	public void setEnableScrolling(boolean enableScrolling) {
		this.enableScrolling = enableScrolling;
	}

	private void init(){
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	private class VerticalPageTransformer implements PageTransformer{

		@Override
		public void transformPage(View view, float position) {
			if( position < -1 ){		//[-Infinity, -1)
				view.setAlpha(0);
			}else if( position <= 1 ){	//[-1, 1]
				view.setAlpha(1);
		
				// Undoes the pager's own sideways shift and moves the page vertically instead; at
				// position 0.5 it moves left by half the width and down by half the height.
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(view.getHeight() * position);
			}else{						//(1, +Infinity]
				view.setAlpha(0);
			}
		}
		
	}

	private MotionEvent swapXY(MotionEvent ev) {
	    float width = getWidth();
	    float height = getHeight();

	    // Each axis is scaled to the other's range; with a 400×800 view, a touch at (100,400)
	    // becomes (200,200).
	    float newX = (ev.getY() / height) * width;
	    float newY = (ev.getX() / width) * height;

	    ev.setLocation(newX, newY);

	    return ev;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if( isEnableScrolling() ){
			boolean ret = super.onInterceptTouchEvent(swapXY(ev));
			// The event is changed in place, so it is swapped back before it can reach child
			// views.
			swapXY(ev);
			return ret;
		}else{
			return false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if( isEnableScrolling() ){
			return super.onTouchEvent(swapXY(ev));
		}else{
			return false;
		}
	}
	
}
