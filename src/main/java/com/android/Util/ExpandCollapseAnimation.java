/*
 * Builds a 500 ms height animation that either grows a view from zero to its measured height, or
 * shrinks it to zero and then hides it. The caller starts the returned Animation on the view.
 */
package com.android.Util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation {

	public Animation expandCollapse(final View view,final boolean expand) {

		// Measure the view through measure, which runs its onMeasure, to get its full height
		try {
			// The width is capped by the parent's measured width; if the parent is absent or is
			// not a View, the exception is caught and the view's last measured height is used
			// instead.
			view.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(
							((View) view.getParent()).getMeasuredWidth(),
							View.MeasureSpec.AT_MOST)
					);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final int initialHeight = view.getMeasuredHeight();
		if(expand){
			view.getLayoutParams().height = 50;
		}
		else{
			view.getLayoutParams().height = initialHeight;
		}

		view.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				int newHeight = 0;
				
				if(expand){
				// With initialHeight 200 and interpolatedTime 0.25, the height is 50 when
				// expanding and 150 when collapsing.
				newHeight = (int) (initialHeight * (interpolatedTime));
				}
				else{
				newHeight = (int) (initialHeight * (1 - interpolatedTime));
				}
				view.getLayoutParams().height = newHeight;
				view.requestLayout();
				// The view is hidden only on the final frame, so it stays laid out while it
				// collapses.
				if (interpolatedTime == 1) {
					if(!expand){
						view.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(500);
		return a;
	}
	
	
}
