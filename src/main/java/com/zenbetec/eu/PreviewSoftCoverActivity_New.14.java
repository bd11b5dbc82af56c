package com.zenbetec.eu;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.CustomViews.ShadowLayout;
import com.android.Util.Constant;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/*
 * Preview of a soft-cover book: undo stacks for pages and covers, page-index handling for the
 * front, back and inner pages, and the sizing of the book on screen.
 */
@SuppressWarnings("serial")
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener
,IpostionListnuer,IChangeListener,ICurrentPageIndexListener,LongPressInterface,Pageindex,AddPhotosInterface,
SwitchPhotoContainerInterface,View.OnLongClickListener,View.OnDragListener, IDialogListener,QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface{
	public static int editBackgroundBtnShow;
	public static int indexForBackgoundEditbtnVisible;
	private Context mContext;
	private Bitmap front_sCover_img;
	private List<PagePojo> list;
	private int orderMsg_count=0;
	private ShadowLayout frontShadow1,frontShadow2;
	private LinearLayout llviewclickable;
	public static Boolean backWard_flag = false;
	private boolean inCreaseDecrease = false;
	public static ImageButton Bright,Bleft;
 private CurlView mCurlView;
 private TextView mTextViewPreviousSelction;
 private int oldIndex=0;
 //maintain the datastack
 private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
 private LinkedList<List<ParpageBean>> parpageOodBeansStack;
 private LinkedList<ParpageBean> hardCoverEelementStack;
 private TextView autoMoverightBtn , autoMoveleftBtn ;
 private LinkedList<ParpageBean> hardBackCoverEelementStack ;
 private boolean isundoCheck = true ;
 private boolean isBookFullFlip = false;
 
 
 
 
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> evenArray,List<ParpageBean> oddArray) {

		try {
			// The stack grows while it holds 5 or fewer snapshots, so it reaches 6. From then on
			// the oldest entry is dropped before each add, which keeps the history at 6.
			if(parpageEvenBeansStack.size()<=5){
				if(spradType == 9){

					// Back spreads are keyed by the previous index. Front spreads and the
					// whole-book spread use the current index or "all".
					undoPageKeys.add("back"+(pageindexvalue-1));

				}else if(spradType == 10){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 8){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 7){

					undoPageKeys.add("all");
				}
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
				// Even and odd snapshots are always pushed together, so the two stacks stay the
				// same length.
				parpageEvenBeansStack.add((List<ParpageBean>)utility.deepClone(evenArray));
				parpageOodBeansStack.add((List<ParpageBean>)utility.deepClone(oddArray));

			}else {
				// The oldest key is dropped together with the oldest snapshots so the keys keep
				// pace with the stacks. A key is only added for spread types 7 to 10.
				undoPageKeys.remove(0);
				if(spradType == 9){

					undoPageKeys.add("back"+(pageindexvalue-1));

				}else if(spradType == 10){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 8){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 7){

					undoPageKeys.add("all");
				}
				parpageEvenBeansStack.removeFirst();
				parpageEvenBeansStack.add((List<ParpageBean>)utility.deepClone(evenArray));
				parpageOodBeansStack.removeFirst();
				parpageOodBeansStack.add((List<ParpageBean>)utility.deepClone(oddArray));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
	
	}
	public void setStackParpageBeans(){
			try {
				// Undo is last in, first out. The even and odd lists are replaced by the newest
				// snapshot pair, and that pair is then removed.
				if(!parpageEvenBeansStack.isEmpty()){
					// The curl view is paused before the lists it shows are cleared and refilled.
					mCurlView.onPause();
					evenArrayList.clear();
					oodArrayList.clear();
					evenArrayList.addAll(parpageEvenBeansStack.getLast());
					this.oodArrayList.addAll(parpageOodBeansStack.getLast());
					parpageEvenBeansStack.removeLast();
					parpageOodBeansStack.removeLast();
				}else if(parpageEvenBeansStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void insertHardCoverStack(ParpageBean bean) {
		try {
			
			// The front-cover stack is chosen only when the right label equals the front-cover
			// text. Every other case goes to the back-cover stack. Both stacks are capped at 6 in
			// the same way as the page stacks.
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				if(hardCoverEelementStack.size()<=5){
					undoTextView.setTextColor(getResources().getColor(R.color.blue));
					hardCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}else {
					hardCoverEelementStack.removeFirst();
					hardCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}
			}else {
				if(hardBackCoverEelementStack.size()<=5){
					undoTextView.setTextColor(getResources().getColor(R.color.blue));
					hardBackCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}else {
					hardBackCoverEelementStack.removeFirst();
					hardBackCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public void setHardCoverStack() {
		try {
			mCurlView.onPause();
			// The front cover restores slot 0 of evenArrayList and page slot 0. The back cover
			// restores the last oodArrayList entry and page slot 1. If neither label matches,
			// nothing is restored, but the view stays paused.
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardCoverEelementStack.isEmpty()) {
					evenArrayList.set(0, hardCoverEelementStack.getLast());
					elementPojo.getPagePojo().set(0, evenArrayList.get(0).getPagePojo());
					templatePojo.setElementPojo(elementPojo);
					hardCoverEelementStack.removeLast();
				}else if(hardCoverEelementStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			}else if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardBackCoverEelementStack.isEmpty()) {
					oodArrayList.set(oodArrayList.size()-1, hardBackCoverEelementStack.getLast());
 					elementPojo.getPagePojo().set(1, oodArrayList.get(oodArrayList.size()-1).getPagePojo());
 					templatePojo.setElementPojo(elementPojo);
					hardBackCoverEelementStack.removeLast();
				}else if(hardBackCoverEelementStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unused")
	public HashMap<String, Float> calculateBookSize(DisplayMetrics metrics, int top, int bottom) {
		getResources();
		// Float.valueOf throws NumberFormatException on a non-numeric width or height, and nothing
		// here catches it.
		float b_width = Float.valueOf(productListDetailBean.getWidth());
		float b_height = Float.valueOf(productListDetailBean.getHeight());
		float d_height = metrics.heightPixels;
		float d_width = metrics.widthPixels;

		float pad = getResources().getDimension(R.dimen.padding_book);
		float s_height = d_height - top - (pad * 2);
		float s_width = d_width - (pad * 2);
			
		// The factor is the aspect ratio of an open spread, two pages wide. For a book 20 wide and
		// 30 high it is 40 / 30 = 1.333.
		final float factor = (b_width * 2) / b_height;
		// The available area is fitted to the spread's ratio. If the area is wider than the
		// spread, the width shrinks; otherwise the height does. Example: d_width 1040, d_height
		// 700, top 60, pad 20 gives an area of 1000 by 600. Since 1.667 > 1.333, s_width becomes
		// round(1.333 * 600) = 800.
		if (s_width / s_height > factor) {
			s_width = Math.round(factor * s_height);
		} else {
			s_height = Math.round(s_width / factor);
		}
		// The paddings centre the fitted spread in the full width and in the height below top.
		// They include pad. In the example, paddingL = (1040 - 800) / 2 = 120 and paddingP = (700
		// - 60 - 600) / 2 = 20.
		paddingL = (d_width - s_width) / 2;
		paddingP = (d_height - top - s_height) / 2;

		HashMap<String, Float> mCanvasDataFactor = new HashMap<String, Float>();
		mCanvasDataFactor.put("s_width", s_width);
		mCanvasDataFactor.put("s_height", s_height);
		
		// The cover bitmap covers one page, so it uses half the spread width.
		front_sCover_img = loadBitampLayout((int)s_width / 2,(int)s_height, 0, true,1,true);
		return mCanvasDataFactor;
		
	}
	

	
	
	
	private void updatepageindex(final int index) {
		// editBackgroundBtnShow is replaced by a code for front cover, back cover or inner page.
		// indexForBackgoundEditbtnVisible keeps the raw index.
		editBackgroundBtnShow = index;
		indexForBackgoundEditbtnVisible = index ;
		Log.d("eeeeeeee", "Index = "+editBackgroundBtnShow);
		
		if (editBackgroundBtnShow == 0) {
			editBackgroundBtnShow = 74 ;
			Log.d("eeee", "Index = softcover");
			
		}else if (editBackgroundBtnShow == evenArrayList.size()) {
			editBackgroundBtnShow = 106 ;
			Log.d("eeee", "Index = backcover");
		}
		else {
			Log.d("eeee", "Index = pagemiddle");
			editBackgroundBtnShow = 999 ;
			}
		pageindexvalue = index;
		currentPageIndex=index;
	
		
		if(isTopmenu) {
		hideTopLayer();
		}
		if (index == 0) { //for SoftCover
			rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
			leftIndexText.setText("");
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			PAGE_POSITION = 74;
			spradType = 10;
			if (this.hardCoverEelementStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
			}else{
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
			frontShadow1.setVisibility(View.INVISIBLE);
			frontShadow2.setVisibility(View.VISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			if(isBookFullFlip){
				autoMoverightBtn.setVisibility(View.GONE);
				autoMoveleftBtn.setVisibility(View.VISIBLE);
			}
			Bleft.setVisibility(View.GONE);
			Bright.setVisibility(View.VISIBLE);
			
		} else if (index == evenArrayList.size()) { //for back cover
			rightIndexText.setText("");
			leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
			leftLayoutImageView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);
			PAGE_POSITION = 106;
			orderMsg_count=1;
			frontShadow1.setVisibility(View.VISIBLE);
			frontShadow2.setVisibility(View.INVISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			// Once the back cover has been reached, this flag stays set. Later visits to the front
			// cover then show the left auto-move button.
			isBookFullFlip = true;
			if(isBookFullFlip){
				autoMoverightBtn.setVisibility(View.VISIBLE);
				autoMoveleftBtn.setVisibility(View.GONE);
			}
			Bleft.setVisibility(View.VISIBLE);
			Bright.setVisibility(View.GONE);
			
		} else {
			leftLayoutImageView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			
			// Inner labels are the CurlView page numbers minus one.
			rightIndexText.setText("" + (CurlView.rightarray[index] - 1));
			leftIndexText.setText("" + (CurlView.leftarray[index] - 1));
			Bleft.setVisibility(View.VISIBLE);
			Bright.setVisibility(View.VISIBLE);
			autoMoverightBtn.setVisibility(View.GONE);
			autoMoveleftBtn.setVisibility(View.GONE);
			if (index == 1) {
				frontShadow1.setVisibility(View.INVISIBLE);
				frontShadow2.setVisibility(View.VISIBLE);
			} else if (index == (evenArrayList.size() - 1)) {
				frontShadow1.setVisibility(View.VISIBLE);
				frontShadow2.setVisibility(View.INVISIBLE);
			} else {
				frontShadow1.setVisibility(View.VISIBLE);
				frontShadow2.setVisibility(View.VISIBLE);
			}
			if (index == 1) {
				PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
			} else {
				PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
			}
			if (this.parpageEvenBeansStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
			} else {
			
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
			
		}
		try {
			pref.saveCurrentIndex(index);
			
			if(isTopmenu) {
			hideTopLayer();
			}
		
			// An index past the back cover skips all the layout updates below.
			if (index > evenArrayList.size()) {
				//cannot access this index
			} else {
	
				if (isEdit && mTextViewPreviousSelction != null) {
					mTextViewPreviousSelction = utility
							.MenuButtonTextColor(
									8,
									mTextViewPreviousSelction,
									R.drawable.repository, 0);
				}

				if (index == evenArrayList.size()) {
					oldIndex = index;
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
									.length() > 0) {
						if (inCreaseDecrease) {
							flipIndex = index;
							backWard_flag = true;
						} else if (!inCreaseDecrease) {
							flipIndex = index;
							backWard_flag = true;
						}
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
					}
				} else if (mCurlView.getCurrentIndex() == 0) {
					oldIndex = 0;
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					rightLayoutImageView.setVisibility(View.VISIBLE);
					flipIndex = 0;
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

				} else if (index == 1) {

					if (oldIndex > index) {
						oldIndex = index;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = index;

					} else {
						oldIndex = index;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = index;
					}
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
				}

				else if (index != oldIndex && index != evenArrayList.size()) {
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.VISIBLE);

					backWard_flag = false;

					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
									.length() > 0) {
						// A non-numeric left label throws here. The catch below then skips the
						// rest of the update.
						int currentIndex = Integer.parseInt(leftIndexText
								.getText().toString());
						if (!(currentIndex == 0)) {
							currentIndex = Integer.parseInt(leftIndexText
									.getText().toString());
						} else {
							currentIndex = mCurlView.getCurrentIndex();
						}
						// currentIndex is clamped to the last entry of parentArrayList.
						if (currentIndex >= parentArrayList.size()) {
							currentIndex = (parentArrayList.size() - 1);
							inCreaseDecrease = false;
						}
						// inCreaseDecrease records direction: true when paging forward, false when
						// paging back. An unchanged index keeps the previous value.
						if (index > oldIndex) {
							inCreaseDecrease = true;
						} else if (index < oldIndex) {
							inCreaseDecrease = false;
						}
						oldIndex = index;
						if (inCreaseDecrease) {
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						} else if (!inCreaseDecrease) {
							inCreaseDecrease = false;
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						}
					} else {
						int currentIndex =0;
						if (!(index == 0)) {
							currentIndex = index;
						} else {
							currentIndex = mCurlView.getCurrentIndex();

						}
						if (currentIndex >= parentArrayList.size()) {
							currentIndex = (parentArrayList.size() - 1);
							inCreaseDecrease = false;
						}
						if (index > oldIndex) {
							inCreaseDecrease = true;
						} else if (index < oldIndex) {
							inCreaseDecrease = false;
						}
						oldIndex = index;
						if (inCreaseDecrease) {
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						} else if (!inCreaseDecrease) {
							inCreaseDecrease = false;
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						}
					}
					flipIndex = index;
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		
		}

	}
	

	@Override
	public void onBookIndexChange(final int index) {
		if (CurlView.isUpdatepagecount) {
			// The updates are posted with runOnUiThread, so the views are touched only on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updatepageindex(index);
				}
			});
		}else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Without isUpdatepagecount, the labels show the raw CurlView numbers without
					// the minus one.
					rightIndexText.setText("" + CurlView.rightarray[index]);
					leftIndexText.setText("" + CurlView.leftarray[index]);
		
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations request landscape, so the preview is held in landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	@SuppressWarnings("deprecation")
	Type list1;


}
