package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.CarouselBean;
import com.android.beans.GalleryBean;
import com.android.beans.PagePojo;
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
import com.android.pagecurl.CurlView;
import com.android.pageflip.FlipCards;
import com.android.pageflip.FlipViewController;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		 AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	/**
	 * These buttons are static, so every instance shares them.
	 */
	public static ImageButton Bleft, Bright;// indicate the left andright
	// buttons for
	// page->buttons in preview
	// screen.
	public static int flipIndex;
	private ProgressDialog mProgressDialog;

	private TextView autoMoveleftBtn;// indicate the Autoleft button in
	// preview
	// screen.
	private TextView autoMoverightBtn;// indicate the auto right button in
	// preview screen.
	private LinearLayout llviewclickable;
	// UI components
	private FlipViewController flipView;
	private FrameLayout positionContainer;
	private FrameLayout container;
	private Context mContext;
	private List<PagePojo> coverArrayList;
	private ImageView iv_productInfo_preview;
	/*** For UI Loading ***/
	private FlipCards flipcards;
	private TravelAdapter tadapter;
	private TextView tvProductDescription;
	private String helpConcatenateString;
	private String carouselPlaneThumbnail;
	float WidhtOfLayout, HeightOfLayout;
	private String deviceName = "";
	float newWidth, newHeight;

	/*
	 * Task for UI Loader
	 */
	private class TaskForUILoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		/**
		 * All setup happens here on the main thread, because it touches views. doInBackground does
		 * no work.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				initView();

				/** big curl view starting from here **/
				mCurlView.setSizeChangedObserver(new SizeChangedObserver());

				// The page index saved in preferences is restored before the page provider is set.
				mCurlView.setCurrentIndex(pref.getCurrentIndex());
				// Only the "MPR-HK" OEM gets the second background colour.
				if (!(Constant.OEM.equals("MPR-HK"))) {
					mCurlView.setBackgroundColor(0xE6E6E6);
				} else {
					mCurlView.setBackgroundColor(0x303030);

				}
				mCurlView.setPageProvider(new PageProvider());
				mCurlView.setParentClassName("" + mContext.getClass().getSimpleName());
				BookHeightWidth();

				try {

					// These are copied from newHeight and newWidth only after BookHeightWidth()
					// has run.
					HeightOfLayout = newHeight;
					WidhtOfLayout = newWidth;
					// Each cover bitmap is half the spread width and the full spread height.
					front_hcover_img = loadBitampLayout(spreadW / 2,
							spreadH, 0, true, 39, true);

					// The back cover is only built when there is more than one page. Otherwise
					// back_hcover_img keeps its previous value.
					if (elementPojo.getPagePojo().size() > 1) {
						back_hcover_img = loadBitampLayout(spreadW / 2,
								spreadH, 1, true, 105, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				// Cover pages with the page flipping layout
				flipView = new FlipViewController(mContext, 1);
				flipcards = new FlipCards(flipView, PreviewActivity.this, true);
				tadapter = new TravelAdapter(PreviewActivity.this);
				flipView.setAdapter(tadapter);
				hardCover1.addView(flipView);
				// A width or height that is not a number throws NumberFormatException here. The
				// outer catch then skips everything below this point.
				book_width = Float.valueOf((productListDetailBean.getWidth()));
				book_hight = Float.valueOf((productListDetailBean.getHeight()));
				add_photosview.setText(utility.getString(
						Constant.Preview_addphotos,
						pref.getCheckedRadioButtonName(mContext)));
				bg_colorView.setText(utility.getString(
						Constant.Preview_backgroundtool,
						pref.getCheckedRadioButtonName(mContext)));
				border_colorView.setText(utility.getString(
						Constant.Preview_bordertool,
						pref.getCheckedRadioButtonName(mContext)));
				text_changeView.setText(utility.getString(
						Constant.Preview_texttool,
						pref.getCheckedRadioButtonName(mContext)));
				undoTextView.setText(utility.getString(
						Constant.Preview_button_undo,
						pref.getCheckedRadioButtonName(mContext)));

				// Clicks are only re-enabled 2000 ms after setup, regardless of how long it took.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						enableClick();

					}
				}, 2000);

				leftLayoutImageView.setOnClickListener(PreviewActivity.this);
				rightLayoutImageView.setOnClickListener(PreviewActivity.this);

				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);
				AddphotosSlider(View.GONE);
				BgSlider(View.GONE);
				borderSlider(View.GONE);
				fontSlider(View.GONE);
				positionSlider(View.GONE);
				add_photosview.setBackgroundColor(Color.TRANSPARENT);
				add_photosview.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				bg_colorView.setBackgroundColor(Color.TRANSPARENT);
				bg_colorView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				border_colorView.setBackgroundColor(Color.TRANSPARENT);
				border_colorView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				text_changeView.setBackgroundColor(Color.TRANSPARENT);
				text_changeView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				// An empty listener still makes the view clickable, so taps on it are consumed
				// instead of reaching the views behind.
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.bgbutton, 0, 0);
				border_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.borderbutton, 0, 0);
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				flipIndex = 0;
				PAGE_POSITION = 39;

				leftLayoutImageView.setVisibility(View.INVISIBLE);
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));// front
				utility.setCurrentImageCount(evenArrayList,oodArrayList,elementPojo);
				llviewclickable =(LinearLayout)findViewById(R.id.viewclickable);

				llviewclickable.setVisibility(View.INVISIBLE);
				llviewclickable.setEnabled(false);
				// As with container, this listener only swallows taps while the view is shown.
				llviewclickable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				/** Auto scroll for big curl view starting from here **/
				autoMoverightBtn = (TextView) findViewById(R.id.automoverightBtn);
				autoMoverightBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// This acts on ACTION_DOWN only. Returning false leaves the event
						// unconsumed, so later touch handling still sees it.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);

							sshot_flag = true;
							flipcards.Autopreviouspagebutton(0);
							mCurlView.AutoLeftButtonOnClickEvent();
							// This jumps straight to index 0.
							updatepageindex(0);
							onFrontFlipStatus(false);
							rightIndexText.setVisibility(TextView.VISIBLE);
						}
						return false;
					}
				});

				autoMoveleftBtn = (TextView) findViewById(R.id.automoveleftBtn);
				autoMoveleftBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);

							flipcards.Autonextpagebutton(event, 2);

							mCurlView.AutoRightButtonOnClickEvent(event,evenArrayList.size());
							// This jumps straight to the last index, evenArrayList.size(), and
							// labels the left side as the back cover.
							updatepageindex(evenArrayList.size());
							onBackFlipStatus(false);

							leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
						}
						return false;
					}
				});

				/** Auto scroll for big curl view ended here **/

				/** Setting UIText here **/
				autoMoverightBtn.setText(utility.getString(
						Constant.Preview_Flipbackcover,
						pref.getCheckedRadioButtonName(mContext)));
				autoMoveleftBtn.setText(utility.getString(
						Constant.Preview_Flipfrontcover,
						pref.getCheckedRadioButtonName(mContext)));

				/****
				 * 
				 * Auto scroll for next page starting here
				 * 
				 * ***/
				Bright.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toolbar is disabled while the page state changes, so its tools
						// cannot act on a half-updated spread.
						toolbarEnabled(false);
						// A tap does nothing unless the curl view is at a turn point and one of
						// the page-move flags is set.
						if (mCurlView.isCheckPageTrunPoint&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							// The curl view turns pages unless the right label shows the front
							// cover or is empty, or the right side is hidden and the left label
							// equals the total page count. Those edge cases fall through to the
							// flip-card covers below.
							if (!rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))&& !rightIndexText .getText().toString() .equalsIgnoreCase( utility.getString( Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) && !rightIndexText .getText().equals( "") && !(rightLayoutImageView .getVisibility() == View.INVISIBLE
									&& leftIndexText .getText() .equals(String.valueOf(evenArrayList .size()+ oodArrayList.size())))) {
								// The upper bound keeps the curl view index within the spreads
								// listed in evenArrayList. Reaching the back cover goes through
								// the flip cards instead.
								if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size()) {
									mCurlView.isCheckPageTrunPoint = true;
									Bleft.setVisibility(View.VISIBLE);
									leftIndexText.setVisibility(TextView.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue + 1);
									if (mCurlView.mCurrentIndex == 1) {
										mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
										mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;

									} else if (mCurlView.mCurrentIndex > 1) {
										// Moving forward numbers the new spread from the previous
										// one. Spread 1 holds pages 2 and 3, and each later spread
										// starts one past the previous right page, so spread 2
										// holds pages 4 and 5.
										mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
										mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.leftarray[mCurlView.mCurrentIndex] + 1;
									}
									updatepageindex(pageindexvalue + 1);
								}
							} else {
								// When the right side is hidden, the flip cards are turned with
								// angle index 1 and the next button disappears.
								if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
								} else {
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									FlipViewController.anglePageIndexc = 0;
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;

								}

							}

						}
						// Backgrounds are saved and the toolbar re-enabled whether or not a page
						// actually turned.
						saveBackgroundImages();
						toolbarEnabled(true);
					}
				});
				/*** Auto scroll for previous page starting here ***/
				Bleft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toolbarEnabled(false);
						if (mCurlView.isCheckPageTrunPoint) {
							if (FlipViewController.ispagemove || CurlView.isUpdatepagecount) {
								Bright.setEnabled(true);
								Bright.setVisibility(View.VISIBLE);
									if (!leftIndexText.getText().equals("1")&& !leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))&& !(leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
										// The index only steps back from 1 or higher, so it never
										// goes below 0.
										if (CurlView.isUpdatepagecount && pageindexvalue >= 1){
											mCurlView.isCheckPageTrunPoint = true;
											Bright.setVisibility(View.VISIBLE);
											rightIndexText.setVisibility(TextView.VISIBLE);
											mCurlView.setCurrentIndex(pageindexvalue - 1);
											// Moving back rebuilds the spread from the next one's
											// left page. If leftarray[3] is 6, then rightarray[2]
											// becomes 5 and leftarray[2] becomes 4, matching the
											// forward numbering.
											mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.leftarray[mCurlView.mCurrentIndex+ 1] - 1;
											mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.rightarray[mCurlView.mCurrentIndex] - 1;
											updatepageindex(pageindexvalue - 1);
										}

										} else  {
											// When the left side is hidden, the flip cards are
											// turned with angle index 0 and the previous button
											// disappears.
											if (leftLayoutImageView.getVisibility() == View.INVISIBLE) {
												FlipViewController.anglePageIndexc = 0;
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												Bleft.setVisibility(View.GONE);
											} else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												FlipViewController.anglePageIndexc = 1;
												right_layout.setVisibility(View.GONE);
												left_layout.setVisibility(View.GONE);
												fOpenEditableFramelayout = null;
											}else {
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												FlipViewController.anglePageIndexc = 0;
												Bleft.setVisibility(View.GONE);
												right_layout.setVisibility(View.GONE);
												left_layout.setVisibility(View.GONE);
												fOpenEditableFramelayout = null;
											}
										
									}
								
							}
							saveBackgroundImages();
							toolbarEnabled(true);
						}
					}
					
				});
				// This starts on the front cover, so there is no previous page to go to.
				Bleft.setVisibility(View.GONE);

				if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				}else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				}
				
				// Saved and ordered projects reload their gallery from the database and are only
				// saved again when changesDone is set. New projects are always saved.
				if (globalState.getFROM()==Constant.ORDER_PROJECT || globalState.getFROM()==Constant.MY_PROJECT) {				
					ArrayList<GalleryBean> gridArr=new ArrayList<>();
					gridArr=dataBase.getAllDataOfSpecificProject(pref.getProjectName());
					globalState.set_galleryList(gridArr);

					if (changesDone) {

						new SaveProjectOnStart().execute(pref.getProjectName());

					}
					/**to save the image in file for ordered project**/
				if (globalState.getFROM()==Constant.ORDER_PROJECT) {
						new SaveImageInFileOrderedProjectOnStart().execute("newName");

					}else {						
						checkForResolutionShowAlert();
					}
				

				} else {

					new SaveProjectOnStart().execute(pref.getProjectName());

				}


				deviceName = utility.getDeviceName();
				/*for hiding top UI*/
				rlSuperLayoutId = (RelativeLayout)findViewById(R.id.supperlayouthcsp);
				GetTopUIId(rlSuperLayoutId);
				rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(isTopmenu){
							hideTopLayer();
						}
					}
				});

				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					myOrderNameConfirmstion = false;
				} 


			
				startTimer();

				
				backgroundImagesArr.clear();
				
				// This requires the first cover page to have at least one background. Otherwise
				// get(0) throws, the outer catch takes over, and the description and carousel are
				// never built.
				backgroundImagesArr.add(((BackgroundPojo) coverArrayList
		                .get(0).getBackGroundPojo()
		                .get(0)).getSource());
				
				
				// Only English and German have their own product label. Japanese and Chinese reuse
				// the English one, and any other language leaves the description unset.
				if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
								Constant.LANGUAGE_CODE_DETUCH)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getDE_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_JAPENESE)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_CHINESE)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.
											Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				}
				
				/** For planes carousel **/
				carouselArr = new ArrayList<>();
				String carouselImagePath=getPlaneImage();
				// This blocks the main thread for 200 ms. An InterruptedException lands in the
				// outer catch and skips the carousel.
				Thread.sleep(200);
				carouselPlaneThumbnail = carouselImagePath;
				CarouselBean carouselImag = new CarouselBean();
				carouselImag.setPosition(0);    // for Front Cover set pos 0
				carouselImag.setThumnail(carouselImagePath);

				carouselImag.setCreated(false);
				carouselArr.add(carouselImag);
		
				// This holds the number of pairs added so far, so the last position is arrIndex *
				// 2 + 1.
				int arrIndex = 0;
				for (int i = 0; i < evenArrayList.size(); i++) {
		
					CarouselBean carouselEven = new CarouselBean();
					// There is one entry per page. Position 0 is the front cover, each even entry
					// yields the next two positions, and one final entry follows. With 3 even
					// entries the positions run 0 to 7, giving 8 entries. With none they are 0 and
					// 1.
					carouselEven.setPosition(arrIndex + i + 1);
					carouselEven.setThumnail(carouselImagePath);
		
					carouselEven.setCreated(false);
					carouselArr.add(carouselEven);
		
					CarouselBean carouselOdd = new CarouselBean();
					carouselOdd.setPosition(arrIndex + i + 2);
					carouselOdd.setThumnail(carouselImagePath);
		
					carouselOdd.setCreated(false);
		
					carouselArr.add(carouselOdd);
					arrIndex = i + 1;
		
				}
		
				CarouselBean carouselImag1 = new CarouselBean();
				carouselImag1.setPosition(arrIndex * 2 + 1);
				carouselImag1.setThumnail(carouselImagePath);
				carouselImag1.setCreated(false);
				carouselArr.add(carouselImag1);
			
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The dialog is dismissed even when setup throws, so the screen is never left
				// behind it.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog.cancel();
			}

			// The help screen opens at most once while IS_PREVIEW_HELP_SHOWN stays true, and only
			// when help is toggled on.
			if (pref.getHelpToggleStatus()) {
				if (!Constant.IS_PREVIEW_HELP_SHOWN) {
					Constant.IS_PREVIEW_HELP_SHOWN = true;
					Intent i = new Intent(mContext, HelpScreen_Landscape_Activity.class);
					i.putExtra("screen", helpConcatenateString);
					i.putExtra("from", "dodo");
					mContext.startActivity(i);
				}
			}
			
		
		}
	}// end of UI loader

	/**
	 * Preview big curl view on landscape mode
	 **/

	private class SizeChangedObserver implements CurlView.SizeChangedObserver {
		@Override
		public void onSizeChanged(int w, int h) {
			// A wider-than-tall view shows two pages side by side. Anything else, including a
			// square view, shows one page.
			if (w > h) {
				// two pages side by side
				mCurlView.setViewMode(2);
				// These defaults remain in use when the product size does not parse.
				float BookW = 20f;
				float BookH = 15f;

				try{
					BookW = Float.valueOf(productListDetailBean.getWidth());
					BookH = Float.valueOf(productListDetailBean.getHeight());
				}catch (Exception ex){
					ex.printStackTrace();
				}

				System.out.println(" On SizeChangedObserver Class --- "
						+ BookW + " H " + BookH);
				BookHeightWidth();
			} else {
				// single page
				mCurlView.setViewMode(1);
			}
		}
	}
}
