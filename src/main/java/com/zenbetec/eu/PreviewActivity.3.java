package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.adapter.QuickViewBookCustomAdapter;
import com.android.adapter.QuickViewBookEditCustomAdapter;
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

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted,
		
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface,PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private ProgressDialog mProgressDialog;
	private Context mContext;
	private FrameLayout framelayout;
	public static ImageButton Bright, Bleft;
	private TextView tvCarouselTotalPages;
	private TextView tv_carousel_move;
	private FlipCards flipcards;
	private String bookType;
	private boolean ivWinBtnImgSelected;
	private LinearLayout llviewclickable;
	RecyclerView.LayoutManager mLayoutManager;
	
	public static boolean carouselView = false;
	@Override
	public void QuickBookCountView(int oldpage, String rightlbl,
			int horizontallist, int verticalgridview, String leftLabel, String revcoverlabel) {
		// Navigation happens only when the target differs from oldpage; equal values skip straight
		// to the label update below. rightlbl is compared without regard to case.
		if (oldpage != verticalgridview&&rightlbl.equalsIgnoreCase("backCover")) {
			pageindexvalue = oldpage;
			if (verticalgridview < oldpage) {
				// Buttons and page turns change only while isCheckPageTrunPoint is set and either
				// the flip or the curl view reports movement.
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().equals("")
							|| (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftIndexText.getText().equals(String.valueOf(oodArrayList.size() + evenArrayList.size()))))
					
					{
						if(rightLayoutImageView.getVisibility() == View.INVISIBLE){
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							FlipViewController.anglePageIndexc = 0;
                            HideCoverLayer();
                            flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            // The index check keeps pageindexvalue - 1 within 0 to
                            // evenArrayList.size() - 1 when the book moves back.
                            if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
    							mCurlView.isCheckPageTrunPoint = true;
    							Bleft.setVisibility(View.VISIBLE);
    							mCurlView.setCurrentIndex(pageindexvalue - 1);
    							// The calling thread pauses for 500 ms between setting the curl
    							// index and updating the page index. An interruption is only
    							// logged, and the update still runs.
    							try {
    								Thread.sleep(500);
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    							updatepageindex(pageindexvalue - 1);
    						}
						}
						
					} else {
						if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
							mCurlView.isCheckPageTrunPoint = true;
							Bleft.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					}
				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					if (leftIndexText.getText().equals("1") 
							|| leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| (leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
						 if (leftLayoutImageView.getVisibility() == View.INVISIBLE)
						 {
							FlipViewController.anglePageIndexc = 0;
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						}else if(leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))){
							
							 // This call must run before anglePageIndexc is set to 1, because it
							 // still receives the value left by the previous turn.
							 flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							 FlipViewController.anglePageIndexc = 1;
							 right_layout.setVisibility(View.GONE);
							 left_layout.setVisibility(View.GONE);
							 fOpenEditableFramelayout = null;
							 // Requiring pageindexvalue >= 1 keeps the index passed to
							 // setCurrentIndex at 0 or above.
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
							else{
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
					} else {
						 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
								Thread.sleep(500);
								} catch (InterruptedException e) {
								e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);
							}
					}
				}
			}
			try {
				// The jump to the back cover runs 500 ms after the page steps above, on the looper
				// of the calling thread. It moves both the flip view and the curl view to
				// evenArrayList.size() and updates the index to match.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mCurlView.isCheckPageTrunPoint = true;
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						flipcards.Autonextpagebutton(null, 2);
						mCurlView.AutoRightButtonOnClickEvent(null,	evenArrayList.size());
						updatepageindex(evenArrayList.size());
						onBackFlipStatus(false);
					}
				}, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(oldpage!= verticalgridview&&rightlbl.equalsIgnoreCase("frontCover")){
			mCurlView.isCheckPageTrunPoint = true;

            llviewclickable.setEnabled(false);
            llviewclickable.setVisibility(View.GONE);
            sshot_flag = true;
            flipcards.Autopreviouspagebutton(0);
            mCurlView.AutoLeftButtonOnClickEvent();
            updatepageindex(0);
            onFrontFlipStatus(false);
		}
		else if(oldpage!= verticalgridview) {
			pageindexvalue = oldpage;
			if (verticalgridview < oldpage) {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().equals("")
							|| (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftIndexText.getText().equals(String.valueOf(oodArrayList.size() + evenArrayList.size()))))
					
					{
						if(rightLayoutImageView.getVisibility() == View.INVISIBLE){
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							FlipViewController.anglePageIndexc = 0;
                            HideCoverLayer();
                            flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
    							mCurlView.isCheckPageTrunPoint = true;
    							Bleft.setVisibility(View.VISIBLE);
    							mCurlView.setCurrentIndex(pageindexvalue - 1);
    							try {
    								Thread.sleep(500);
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    							updatepageindex(pageindexvalue - 1);
    						}
						}
						
					} else {
						if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
							mCurlView.isCheckPageTrunPoint = true;
							Bleft.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					}
				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					if (leftIndexText.getText().equals("1") 
							|| leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| (leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
						 if (leftLayoutImageView.getVisibility() == View.INVISIBLE)
						 {
							FlipViewController.anglePageIndexc = 0;
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						}else if(leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))){
							
							 flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							 FlipViewController.anglePageIndexc = 1;
							 right_layout.setVisibility(View.GONE);
							 left_layout.setVisibility(View.GONE);
							 fOpenEditableFramelayout = null;
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
							else{
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
					} else {
						 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
								Thread.sleep(500);
								} catch (InterruptedException e) {
								e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);
							}
					}
				}
			}
		
		
		}
		
		
		
		
		// String.valueOf turns a null label into the text "null", so the comparisons below never
		// throw. Such a label falls through to the last branch.
		String lblleftId = String.valueOf(leftLabel);
		String lblrightId = String.valueOf(revcoverlabel);
		if (lblleftId.equalsIgnoreCase("backcover")) {
			rightIndexText.setText("");
			rightIndexText.setVisibility(View.INVISIBLE);
			leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
			leftIndexText.setVisibility(View.VISIBLE);
		} else {
			// The "secondlast" marker is stripped before display, so "24secondlast" shows as "24"
			// on the left and the right label is hidden.
			if (lblleftId.contains("secondlast")) {
				lblleftId = lblleftId.replaceAll("secondlast", "");
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(lblleftId);
				leftIndexText.setVisibility(View.VISIBLE);
			} else {
				if (lblrightId.equalsIgnoreCase("frontcover")) {
					rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);
				} else if (lblrightId.equalsIgnoreCase("1")) {
					rightIndexText.setText(lblrightId);
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);
				} else {
					rightIndexText.setText(lblrightId);
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText(lblleftId);
					leftIndexText.setVisibility(View.VISIBLE);
				}
			}
		}
		if (!(lblleftId.equalsIgnoreCase("backcover") && lblrightId.equalsIgnoreCase("frontcover"))) {
			// Each curl index i maps to the page pair 2i and 2i+1; for example, index 3 gives left
			// page 6 and right page 7. This is skipped only when the left label is the back cover
			// and the right label is the front cover together.
			CurlView.leftarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2);
			CurlView.rightarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2) + 1;
		}
		
		// The total shown is the size of parentArrayList, not the sum of the odd and even page
		// lists.
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref
				.getCheckedRadioButtonName(mContext)) + " " + parentArrayList.size());
	}
	/*-------- Display Carousel View -----*/
	@Override
	public void onTaskCompleted() {
		try {

			// This assigns the same list object, so the reordering below also changes
			// allScreenshotList.
			carouselItemArrayList = allScreenshotList;
			// Move the second item to the end of the carousel list
			try {
				// This moves the second screenshot to the end, so [a, b, c, d] becomes [a, c, d,
				// b]. With fewer than two items, get(1) throws, the exception is logged, and the
				// list stays as it was.
				String ss = carouselItemArrayList.get(1);
				carouselItemArrayList.remove(1);
				carouselItemArrayList.add(ss);
			} catch (Exception e) {
				e.printStackTrace();
			}

			rl_Quickbook.setVisibility(View.VISIBLE);
			framelayout.setClickable(false);
			toolbarEnabled(false);


			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);


			// This uses integer division, so 20 items give 12 and 21 items also give 12.
			int centerIndex = ((carouselItemArrayList.size() - 4) / 2) + 4;


			int currentItem = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try {
					// The right page number is halved and offset before rounding by math; for
					// example, "7" passes 3.62. If the text is not a number, currentItem stays 0.
					currentItem = math((Float.parseFloat("" + rightIndexText.getText().toString().trim()) / 2) + 0.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// A left page number gets a larger offset; for example, "6" passes 4.12. When
					// the text is not a number, such as a cover label, the last carousel position
					// is used instead.
					currentItem = math((Float.parseFloat("" + leftIndexText.getText().toString().trim()) / 2) + 1.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					currentItem = math((Float.parseFloat("" + (carouselItemArrayList.size() -1)) / 2) + 1.12f);
				}
			}

			float width, height;
			// Without a front cover image, one page is taken as half the spread width. A square
			// page counts as portrait ("P").
			if (front_hcover_img == null) {
				width = spreadW / 2.0F;
				height = spreadH;
			} else {
				width = new Float(front_hcover_img.getWidth());
				height = new Float(front_hcover_img.getHeight());
			}

			if (height >= width) {
				bookType = "P";
			} else {
				bookType = "L";
			}


			// Only this branch sets the scroll title text. The edit adapter branch shows
			// tv_carousel_text with the text it already holds.
			if (ivWinBtnImgSelected) {

				tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
				tv_carousel_text.setVisibility(View.VISIBLE);
				customAdapter = new QuickViewBookCustomAdapter(this, carouselItemArrayList,
						centerIndex, currentItem, bookType);
				mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
				fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				fontColorGallery.setAdapter(customAdapter);
				mLayoutManager.scrollToPosition(currentItem);

			} else {
				tv_carousel_text.setVisibility(View.VISIBLE);
				customEditAdapter = new QuickViewBookEditCustomAdapter(this, carouselItemArrayList,
						centerIndex, currentItem, bookType);
				mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
				fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				fontColorGallery.setAdapter(customEditAdapter);
				mLayoutManager.scrollToPosition(currentItem);
			}

			carouselView = false;
			// The progress dialog closes 500 ms later on the UI thread. The null and isShowing
			// checks make this do nothing when no dialog is open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								if (mProgressDialog != null&& mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
									mProgressDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				}
			}, 500);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	}
