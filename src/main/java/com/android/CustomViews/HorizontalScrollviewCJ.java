/*
 * Fills a horizontal scroller from a Pu_ProductSizeAdatper and scrolls to a chosen item. The
 * scroller's one child must be a ViewGroup holding an ImageView, a LinearLayout item container and
 * another ImageView, in that order. setAdapter builds the item views once. setSelection rebuilds
 * them, smooth-scrolls so the chosen item is centred, and records it in prevIndex. The context
 * must be an Activity, because the screen width is read through its window manager.
 */
package com.android.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.adapter.Pu_ProductSizeAdatper;

public class HorizontalScrollviewCJ extends HorizontalScrollView{

	 Context context; 
	 public int prevIndex =0;
	 public int childCount = 0;
	 public Pu_ProductSizeAdatper adatper;
	
	public HorizontalScrollviewCJ(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setSmoothScrollingEnabled(true);
	}

	/**
	 * 给scrollView添加Adapter<br>
	 * 内部的Child必须要有三个child,①叠加层  -->② LinearLayout   --->③叠加层 <br>
	 * 
	 * @param context 
	 * @param adatper
	 */
	public void setAdapter( Context context, Pu_ProductSizeAdatper adatper){
		try {
			childCount = adatper.getCount();
			this.adatper=adatper;
			fillViewWithAdapter(adatper);
		} catch (ZeroChildException e) {
			e.printStackTrace();
		}
	}

	private void fillViewWithAdapter(Pu_ProductSizeAdatper adatper) throws ZeroChildException {
		// Returns without a change when the adapter is null, so a selection made before any
		// adapter is set leaves the views as they are.
		if(this.getChildCount()==0)throw new ZeroChildException("HorizontalScrollviewCJ  must have one child");
		if(this.getChildCount()==0 || adatper==null)return;

		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		
		// 设置左往右滑动开关的宽度
		 ViewGroup ll= (ViewGroup) this.getChildAt(0);
		ImageView leftRoll=(ImageView) ll.getChildAt(0);
		LinearLayout container=(LinearLayout) ll.getChildAt(1);
		ImageView rightRoll=(ImageView) ll.getChildAt(2);
	    // Each arrow image takes 7.5% of the screen width; on a 1080 px screen that is (int) 81.0
	    // = 81 px.
	    leftRoll.getLayoutParams().width =(int) ( width*7.5F/100.0F);
	    rightRoll.getLayoutParams().width =(int) ( width*7.5F/100.0F);
		container.removeAllViews();
		childCount = adatper.getCount();
		for(int i=0;i<adatper.getCount();i++){
			// Every rebuild inflates new views, with no view to reuse, after the container was
			// emptied.
			container.addView(adatper.getView(i, null, ll));
		}
		// A lone item is stretched to the full screen width, the arrows are hidden and the
		// container is fixed to that width.
		if(childCount==1){
			View tempView =container.getChildAt(0);
			tempView.getLayoutParams().width = width;
			leftRoll.setVisibility(View.GONE);
			rightRoll.setVisibility(View.GONE);
			container.removeAllViews();
			container.getLayoutParams().width = width;
			container.addView(tempView, 0);
		}else{
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			leftRoll.setVisibility(View.VISIBLE);
			rightRoll.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * When smooth is false the view does not scroll; scrollX is only logged.
	 */
	public void setSelection(int position,boolean smooth,int scrollX){
	
		// The target offset is taken from the views that are laid out before the rebuild below.
		int tempscrollX = getScrollXPosition(position);
		try {
			fillViewWithAdapter(adatper);
		} catch (ZeroChildException e) {
			e.printStackTrace();
		}
		if(smooth){
			Log.i(HorizontalScrollviewCJ.this.getClass().getSimpleName(), "tempscrollX = "+tempscrollX);
			this.smoothScrollTo(tempscrollX, 0);
		}else{
			Log.i(HorizontalScrollviewCJ.this.getClass().getSimpleName(), "scrollX = "+scrollX);
		}
		
		prevIndex = position;
	}
	
	
	/**
	 * 因为PW的宽度是占整个屏幕宽度的85%，所以现在算偏移量并不是从最左边开始计算
	 * 
	 * @param position
	 * @return
	 */
	public int getScrollXPosition(int position){
		ViewGroup ll= (ViewGroup) this.getChildAt(0);
		LinearLayout container=(LinearLayout) ll.getChildAt(1);
		// The adapter must already be set, and position must name an existing container child.
		adatper.notifyDataSetChanged();
		ll.refreshDrawableState();
		
		View child = container.getChildAt(position);
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		// This centres the item within the 85% band between the two 7.5% arrows; with a 1000 px
		// screen and an item at left 300 and width 200: 75 + 300 - 425 + 100 = 50.
		int tempscrollX = width*15/100/2 + child.getLeft() - width*85/100/2 + child.getWidth()/2;
		return tempscrollX;
	}
}
