package com.android.hardcoverbook;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Preview screen for a hard-cover book. It tracks the open spread and switches navigation buttons,
 * page labels and borders between front cover, inner spreads and back cover.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, 
		AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity{
	
	int rightindex, leftindex;

	private TravelAdapter tadapter;

	private Context mContext;

	public ImageButton Bleft, Bright;

	/**
	 * Static, so it holds one value shared across all instances.
	 */
	public static int flipIndex;

	private int orderMsg_count = 0;

	private Handler handler = new Handler();

	private boolean isBookFullFlip = false;

	private FlipViewController flipView;

	private TextView autoMoveleftBtn;

	private TextView autoMoverightBtn;

	private TextView mTextViewPreviousSelction;

	private LinearLayout llviewclickable, bookborderL, bookborderR;
	
	private ProductListDetailBean productListDetailBean;
	
	int selectBackgroundType;
	

	@Override
	public void QuickBookCarousal(final int index, int sizeList) {

		FlipViewController.isPageturn = true;

		// Spread index to printed page numbers: index 3 gives leftIndex 5, and the labels read "5"
		// and "6". rightindex takes the lower number and leftindex the higher.
		final int leftIndex = 2 * index - 1;
		pageindexvalue = index;
        currentPageIndex=pageindexvalue;
		coverPageIndex = 1;
		rightindex = leftIndex;
		leftindex = leftIndex + 1;
        if (index == 0) {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.INVISIBLE);
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,
                    pref.getCheckedRadioButtonName(mContext)));
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,
                    pref.getCheckedRadioButtonName(mContext)));
        } else if ((index != 2 * sizeList - 1) && (2 * sizeList != index)) {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.VISIBLE);
            leftIndexText.setText("" + leftIndex);
            rightIndexText.setText("" + (leftIndex + 1));
        } else {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.INVISIBLE);
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,
                    pref.getCheckedRadioButtonName(mContext)));
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,
                    pref.getCheckedRadioButtonName(mContext)));
        }


		if (index == 0) {
			Bleft.setVisibility(View.GONE);
			Bright.setVisibility(View.VISIBLE);
			Bright.setEnabled(true);
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			bookborderL.setVisibility(View.INVISIBLE);
			bookborderR.setVisibility(View.INVISIBLE);
			// 39 is the value onButtonClickListnertoActivity maps to the first page pojo and
			// background type 127. 105 maps to the second page pojo and type 128.
			PAGE_POSITION = 39;
			SelectedPageSprade = 39;
			// Drops every runnable still queued on this handler, so nothing posted earlier runs
			// after the book reaches a cover.
			handler.removeCallbacksAndMessages(null);

			if (isBookFullFlip) {
				autoMoverightBtn.setVisibility(View.GONE);
				autoMoveleftBtn.setVisibility(View.VISIBLE);
			}
			coverPageIndex = 0;
		} else if (index > sizeList - 1) {
			Bleft.setVisibility(View.VISIBLE);
			Bleft.setEnabled(true);

			if ((index == 2 * sizeList - 1) || (2 * sizeList == index)) {
				Bright.setVisibility(View.GONE);
			} else {
				Bright.setVisibility(View.VISIBLE);
			}

			SelectedPageSprade = 105;
			PAGE_POSITION = 105;
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			leftLayoutImageView.setVisibility(View.VISIBLE);
			if ((index == 2 * sizeList - 1) || (2 * sizeList == index)) {
				rightLayoutImageView.setVisibility(View.INVISIBLE);
			} else {
				rightLayoutImageView.setVisibility(View.VISIBLE);
			}

			leftLayoutImageView.setClickable(true);
			bookborderL.setVisibility(View.INVISIBLE);
			bookborderR.setVisibility(View.INVISIBLE);
			handler.removeCallbacksAndMessages(null);
			orderMsg_count = 1;
			// Set once the back spread is reached and never cleared here. From then on, arriving
			// at spread 0 shows the left auto-move button instead of the right one.
			isBookFullFlip = true;

			if (isBookFullFlip) {
				autoMoverightBtn.setVisibility(View.VISIBLE);
				autoMoveleftBtn.setVisibility(View.GONE);
			}
		} else {
			try {
				runOnUiThread(new Runnable() {

					public void run() {

						if (isTopmenu)
							hideTopLayer();

						if (index == 0) {

							Bleft.setVisibility(View.GONE);
							Bright.setVisibility(View.VISIBLE);
							leftLayoutImageView
									.setVisibility(View.INVISIBLE);
							rightLayoutImageView
									.setVisibility(View.VISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							PAGE_POSITION = 39;
							SelectedPageSprade = 39;
							handler.removeCallbacksAndMessages(null);

							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn
										.setVisibility(View.VISIBLE);
							}
							coverPageIndex = 0;
						} else if (index == sizeList - 1) {
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.GONE);

							SelectedPageSprade = 105;
							PAGE_POSITION = 105;
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView
									.setVisibility(View.INVISIBLE);

							leftLayoutImageView.setClickable(true);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							handler.removeCallbacksAndMessages(null);
							orderMsg_count = 1;
							isBookFullFlip = true;

							if (isBookFullFlip) {
								autoMoverightBtn
										.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
							}
						} else {

							// Inner spreads show both arrows and both borders and take
							// PAGE_POSITION from the saved layout value.
							if ((index > 0)
									&& (index < (sizeList - 1))) {

								Bleft.setVisibility(View.VISIBLE);
								Bright.setVisibility(View.VISIBLE);
								Bleft.setEnabled(true);
								Bright.setEnabled(true);
								Bleft.setClickable(true);
								Bright.setClickable(true);
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setClickable(true);
								bookborderL.setVisibility(View.VISIBLE);
								bookborderR.setVisibility(View.VISIBLE);
								PAGE_POSITION = pref

								.getLAYOUT_CHANGE_VALUE();
							} else if ((!FlipViewController.ispagecount)
									&& (FlipViewController.pos >= 1)
									&& (FlipViewController.pos < FlipViewController.totalpagecount)) {

								Bleft.setVisibility(View.VISIBLE);
								Bright.setVisibility(View.VISIBLE);
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setClickable(true);
								bookborderL.setVisibility(View.VISIBLE);
								bookborderR.setVisibility(View.VISIBLE);
								PAGE_POSITION = pref

								.getLAYOUT_CHANGE_VALUE();
							}

						}

					}
				});

				 // Runs on the calling thread, independently of the two posted runnables.
				 pref.saveCurrentIndex(pageindexvalue);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (isTopmenu) {
							hideTopLayer();
						}
						if (stoprecursivecalling != 0)
							isCloseFragment(0, View.GONE);
						positionSlider(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						if (utility.mtopmenuindex == -1) {
							mTextViewPreviousSelction = utility
									.MenuButtonTextColor(
											previewAddPhotosFragment.getView()
													.getVisibility(),
											add_photosview,
											R.drawable.repository, -1);

						}

						// flipIndex is assigned before notifyDataSetChanged, so anything reading
						// it during the refresh sees the new spread.
						flipIndex = pageindexvalue;
						tadapter.notifyDataSetChanged();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onButtonClickListnertoActivity() {

		int pageindex=pageindexvalue;
		
		pagePojo = null;
		isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		BackgroundPojo mBackgroundPojo=null;
		
		if (SelectedPageSprade == 39) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 127;
			
			mBackgroundPojo=(BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0);
			// Covers always use page pojo 0 (selection 39) or 1 (selection 105). Spreads use the
			// current pageindexvalue.
			pageindex=0;
		} else if (SelectedPageSprade == 105) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 128;
			mBackgroundPojo=(BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
			pageindex=1;
		} else if(SelectedPageSprade == 10) {
		    	xyHW = utility.getXYCordinatedOfView(flipView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();	
				mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 125;
				
				mBackgroundPojo.setPixelX(xyHW[0]);
				mBackgroundPojo.setPixelY(xyHW[1]);
				// Each page occupies half of the flip view's width.
				mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
				mBackgroundPojo.setPixelHeight(xyHW[3]);
							 
			}else if(SelectedPageSprade == 9){
				// When both halves of the spread share one background source, the even page's
				// background covers the whole spread and the selection becomes 10.
				if(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
					xyHW = utility
							.getXYCordinatedOfView(flipView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();	
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 125;
					SelectedPageSprade=10;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
				}else{
					xyHW = utility
							.getXYCordinatedOfView(flipView);
					oodBean = oodArrayList.get(pageindexvalue);
					pagePojo = oodBean.getPagePojo();
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 126;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
					
					// A missing scaled source falls back to the original source.
					if(mBackgroundPojo.getScaledSource() == null)
					{
						String scaledurl = mBackgroundPojo.getSource(); 
						mBackgroundPojo.setScaledSource(scaledurl);
					}
				}
			} else {
				if(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
					xyHW = utility.getXYCordinatedOfView(flipView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();	
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 125;
					SelectedPageSprade=10;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
				}else {
					// If the odd page shows Utility.CLICKED_BG_IMAGE, edit the odd page (selection
					// 9). Otherwise fall back to the even page (selection 10).
					if(Utility.CLICKED_BG_IMAGE.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
						xyHW = utility
								.getXYCordinatedOfView(flipView);
						oodBean = oodArrayList.get(pageindexvalue);
						pagePojo = oodBean.getPagePojo();
						mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
						selectBackgroundType = 126;
						SelectedPageSprade=9;
						
						mBackgroundPojo.setPixelX(xyHW[0]);
						mBackgroundPojo.setPixelY(xyHW[1]);
						mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						mBackgroundPojo.setPixelHeight(xyHW[3]);
						
						
					} else {
						xyHW = utility
								.getXYCordinatedOfView(flipView);
						evenBean = evenArrayList.get(pageindexvalue);
						pagePojo = evenBean.getPagePojo();	
						mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
						SelectedPageSprade = 10;
						selectBackgroundType = 125;
						
						mBackgroundPojo.setPixelX(xyHW[0]);
						mBackgroundPojo.setPixelY(xyHW[1]);
						mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						mBackgroundPojo.setPixelHeight(xyHW[3]);
					}
				}
				
			}
			
		// Every branch ends here, so these coordinates override any set above.
		mBackgroundPojo.setPixelX(xyHW[0]);
		if (SelectedPageSprade == 39) {
			// the front cover sits on the right half of the spread
			mBackgroundPojo.setPixelX(xyHW[0]+(xyHW[2]/2.0F));
		}
		mBackgroundPojo.setPixelY(xyHW[1]);
		mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
		mBackgroundPojo.setPixelHeight(xyHW[3]);
		
		
		if(mBackgroundPojo.getInitalImageUrl().contains("file://")
				|| mBackgroundPojo.getInitalImageUrl().contains("/storage"))
		{
			 onSingleTouch(SelectedPageSprade, 0,pageindex,selectBackgroundType);
		}

	}

	@Override
	public void AddBackgroundsCount(int count,boolean changesDone) {
		
		// The badge view is looked up once and reused on later calls.
		if(add_backgrounds_count==null){
			add_backgrounds_count=(TextView) findViewById(R.id.add_bg_count);	
		}
		
		callOnResume = true;
		
		// A count of zero hides the badge rather than showing "0".
		if(count!=0){
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(""+count);	
		}else{
			add_backgrounds_count.setVisibility(View.GONE);
		}
		
		// Only ever raises the change flags; a false argument leaves earlier values untouched.
		if(changesDone){
			HardCoverBook.changesDone = changesDone;
			changesDoneAutoSave = true;
		}
	}

	public HashMap<String,Float> calculateBookSize( DisplayMetrics dm, int topPadding, int bottomPadding) {

		getResources();
		
		getResources().getDimension(R.dimen.padding_book);

		float img_w = Float.valueOf(productListDetailBean.getWidth());
		float img_h = Float.valueOf(productListDetailBean.getHeight());
		float s_height = dm.heightPixels;
		float s_width = dm.widthPixels;
		float s_actual_width = s_width;
		getResources().getDimension(R.dimen.padding_book);
		float b_w = s_actual_width -(paddingL*2) ;
		float b_h = s_height- (float) topPadding;
		// The open spread is two pages side by side, so its aspect ratio is twice one page's. With
		// a 200x300 page the ratio is 400/300 = 1.333.
		float aspectRatio = (float)(2*img_w/img_h);
		float newWidth ;
		float newHeight;		

		// Fit the spread inside the free area. Example: a 1280x800 screen with paddingL 40 and
		// topPadding 100 gives 1200x700. 1200/700 = 1.714 is above 1.333, so height binds: 700
		// high, round(933.3) = 933 wide.
		if (b_w / b_h > aspectRatio) {
			newHeight = b_h;
			newWidth = Math.round(aspectRatio * newHeight);

		} else {
			newWidth = b_w;
			newHeight = Math.round(newWidth / aspectRatio);
		}

		float ratio = newHeight/newWidth; 

		float final_height,final_width;
		if(newWidth <350){			
			final_height = newHeight;
			final_width = newWidth;
		}else{
			if(img_w>img_h){
				final_width = (int)newWidth;
			}else{
				final_width = (int)newWidth;
			}

			// Widths of 350 or more are capped at 800, and height follows the same ratio. The
			// 933x700 example becomes 800 x 600.2, with scaleFactorX = 933/800 = 1.166. Below 350
			// the scale factors keep their previous values.
			if(final_width > 800){
				final_width = 800;
			}

			final_height = ratio*final_width;
			scaleFactorX = (float)newWidth/final_width;
			scaleFactorY = (float)newHeight/final_height; 
		}
		HashMap<String,Float> bookSize= new HashMap<String,Float>();
		// "s_width"/"s_height" hold the fitted size before the cap, and "page_width"/"page_height"
		// hold it after.
		bookSize.put("s_width",newWidth);	
		bookSize.put("s_height",newHeight);
		bookSize.put("page_width",final_width);	
		bookSize.put("page_height",final_height);

		return bookSize;
	}
	
	public	Bitmap getBitmapFromAssets(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If open fails, istr stays null and decodeStream returns null, so callers get null for a
		// missing asset.
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		return bitmap;
	}

	@Override
	public void BookBorderLayout(final boolean booklocation, final boolean borderstatus) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Borders are only hidden here, and only when both flags are false. Any other
				// combination leaves them as they are.
				if (!booklocation && !borderstatus) {
					bookborderL.setVisibility(View.INVISIBLE);
					bookborderR.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onBookIndexChangeInferface(final int findex, final int sindex, final int pageindexvalue) {

		// oldMethod runs on the caller's thread before the UI update below. The parameter
		// pageindexvalue shadows the field of the same name.
		oldMethod(findex, sindex, pageindexvalue);

		try {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isEdit) {
						// Resets the previously highlighted menu button only while editing and
						// only if a button was recorded.
						if(mTextViewPreviousSelction!=null){
							mTextViewPreviousSelction=utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction, R.drawable.repository, View.VISIBLE);	
						}
					}
				}
			});
		} catch (Exception e) {
			System.out.println("Error:=" + e);
		}		
	}
	
	
}
