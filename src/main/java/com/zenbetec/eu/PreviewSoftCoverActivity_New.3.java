package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.adapter.QuickViewBookCustomAdapterSCSP;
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
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted,AddBackgroundsInterface {
	/**
	 * These are static, so they are shared by every instance of this activity.
	 */
	public static ImageButton Bleft, Bright;
	public static Boolean backWard_flag = false;
	public static Boolean forward_flag = false;
	public static boolean carouselView;
	private static boolean FROM_HOME_CLICK;
	private String helpConcatenateString;
	private Context mContext;
	RecyclerView.LayoutManager mLayoutManager;
	private DisplayMetrics metrics;
	RelativeLayout rlListviewQuickbookParent;
	private ProgressDialog mProgressDialog;
	private CurlView mCurlView;
	private QuickViewBookCustomAdapterSCSP customAdapter;
	private ImageView dodoImage;
	private FrameLayout framelayout;
	private LinearLayout llviewclickable;
	private RelativeLayout curlParent_Layout;
	private boolean fromBackCover;

	private String bookType;
	private TextView tv_carousel_move;
	private TextView tvCarouselTotalPages;

	private List<String> fontColorArrayList;

	@SuppressLint("NewApi")
	public void BookHeightWidth() {

		// Float.valueOf throws NumberFormatException on a non-numeric width or height, and nothing
		// in this method catches it.
		book_width = Float.valueOf(productListDetailBean.getWidth());
		book_hight = Float.valueOf(productListDetailBean.getHeight());
		float height = metrics.heightPixels;
		float width = metrics.widthPixels;
		float margin = 20;

		float BChieght = (float) (height - headerLayout.getMeasuredHeight());
		// A 0 spec is UNSPECIFIED, which gives the buttons' natural size before layout has run.
		Bleft.measure(0, 0);
		Bright.measure(0, 0);
		// Horizontal space left after both arrow buttons, their padding on both sides and a fixed
		// 20px margin.
		float BCwidth = (float) (width - (Bleft.getMeasuredWidth() + Bright.getMeasuredWidth() + (2 * getResources().getDimension(R.dimen.arrow_padding)) + margin));

		float ratio = 0;
		float newWidth = 0, newHeight = 0;
		float targetBookWidth = 0, targetBookHeight = 0;
		float heightPer = 0.85f;
		float widthPer = 0.95f;

		if (book_width >= book_hight) {

			// For a landscape book the container is sized from the available width. The two-page
			// spread is 2 * book_width wide, so ratio is height over spread width. Despite their
			// names, targetBookHeight holds the container width and targetBookWidth holds its
			// height.
			ratio = book_hight / (2 * book_width);
			targetBookHeight = (widthPer * BCwidth);
			targetBookWidth = ratio * targetBookHeight;
			// Example for a 30 x 20 book with BCwidth 1000: ratio is 20/60 = 0.333, so the width
			// is 950 and the height is ceil(316.67) = 317.
			newWidth = (float) Math.ceil(targetBookHeight);
			newHeight = (float) Math.ceil(targetBookWidth);

			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;

		} else if (book_width < book_hight) {

			// For a portrait book the container is sized from the available height, at 85% of it.
			// ratio is spread width over height.
			ratio = 2 * book_width / book_hight;
			targetBookWidth = heightPer * BChieght;
			targetBookHeight = ratio * targetBookWidth;
			// Example for a 20 x 30 book with BChieght 700: ratio is 40/30 = 1.333, the height is
			// 595 and the width is ceil(793.33) = 794.
			newWidth = (float) Math.ceil(targetBookHeight);
			newHeight = (float) Math.ceil(targetBookWidth);

			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;

		} else {
			// sizes not comparable (NaN): collapse the layout
			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;
		}

	}

	public void isDodoAvailable() {
		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkForResolutionShowAlert() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			int realWidth = metrics.widthPixels;
			int realHeight = metrics.heightPixels;

			// getMetrics leaves out system decoration. API 14–16 reads the raw size through hidden
			// methods, and 17+ uses getRealSize. If reflection fails, the metrics values are kept.
			if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
				try {
					realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
					realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
				} catch (Exception e) {
				}
			}
			if (Build.VERSION.SDK_INT >= 17) {
				Point realSize = new Point();
				try {
					Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
					realWidth = realSize.x;
					realHeight = realSize.y;
				} catch (Exception e) {
				}
			}
			// The alert is shown only when the real size is at least 1200 wide and 800 high.
			if (realHeight >= 800 && realWidth >= 1200) { // check for the resolution of the device
				utility.showAlertDialog("",
						utility.getString(Constant.Preview_deviceresolution_alert_message, pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.Preview_deviceresolution_alert_ok, pref.getCheckedRadioButtonName(mContext)), mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			mCurlView.onPause();
			// Auto-save is on only while the activity is resumed.
			isEditModeAutoSaveOff = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The page bitmaps are dropped before super.onDestroy. Any later access to mPageBitmap
		// fails with a NullPointerException.
		mPageBitmap.clear();
		mPageBitmap = null;

		super.onDestroy();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			mCurlView.onResume();
			isEditModeAutoSaveOff = true;
			// callOnResume is a one-shot flag. Otherwise the curl view resumes again and returns
			// to the index stored in preferences.
			if (callOnResume) {
				callOnResume = false;
				backWard_flag = false;
				forward_flag = false;
				mCurlView.setStartedCurl(false);
			} else {
				backWard_flag = false;
				forward_flag = false;
				if (mCurlView != null) {
					mCurlView.onResume();
					mCurlView.setCurrentIndex(pref.getCurrentIndex());
					mCurlView.setStartedCurl(false);
				}
			}

			// FROM_HOME_CLICK is consumed here, so the page repositioning below runs once per set.
			if (FROM_HOME_CLICK == true) {
				FROM_HOME_CLICK = false;
				fromBackCover = false;
				if (pageindexvalue < evenArrayList.size()) {
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue + 1);
									if (mCurlView.mCurrentIndex == 1) {
										// Page-number pairs for spread i. Spread 1 always shows
										// pages 2 and 3, and each later spread continues from the
										// previous right page. For example, if the previous right
										// page is 5, this spread shows 6 and 7.
										CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
										CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1 + 1;
									} else if (mCurlView.mCurrentIndex > 1) {
										CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
										CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex] + 1;
									}
									updatepageindex(pageindexvalue + 1);
								}

							}

						}
					}
					try {
						Log.e("ccccccc", "" + pageIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					saveBackgroundImages();

				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					public void run() {
						if (!fromBackCover) {
							fromBackCover = false;

							if (mCurlView.isCheckPageTrunPoint) {
								if (CurlView.isUpdatepagecount) {
									Bright.setEnabled(true);
									Bright.setVisibility(View.VISIBLE);
									rightIndexText.setVisibility(View.VISIBLE);

									if (CurlView.isUpdatepagecount) {
										if (pageindexvalue >= 1) {
											Bright.setVisibility(View.VISIBLE);
											mCurlView.setCurrentIndex(pageindexvalue - 1);
											// Stepping back: this spread ends one page before the
											// next spread's left page. If that left page is 8,
											// this spread shows 6 and 7.
											CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex + 1] - 1;
											CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex] - 1;
											updatepageindex(pageindexvalue - 1);
										}
									}

								}
							}

							try {
								Log.e("ccccccc", "" + pageIndex);
								mProgressDialog.dismiss();

							} catch (Exception e) {
								e.printStackTrace();
							}

							saveBackgroundImages();
						}
					}

				}, 10);
				// The runnable above is posted to this thread's queue, so it only runs after
				// onResume returns. Setting fromBackCover here, in the back-cover case, makes the
				// delayed block skip its step back.
				if (pageindexvalue == evenArrayList.size()) {
					fromBackCover = true;
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					leftIndexText.setVisibility(View.VISIBLE);
					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);

						mCurlView.AutoRightButtonOnClickEvent(null, evenArrayList.size());

						updatepageindex(evenArrayList.size());
					}

					try {
						Log.e("ccccccc", "" + pageIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					saveBackgroundImages();

				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onTaskCompleted() {
		try {
			/*
			 * For quick book view implemention
			 */
			fontColorArrayList = allScreenshotList;
			rlListviewQuickbookParent = (RelativeLayout) findViewById(R.id.listview_quickbook_parent);
			rl_Quickbook = (RelativeLayout) findViewById(R.id.rl_quickbook);
			rl_Quickbook.setOnClickListener(this);
			rl_Quickbook.setVisibility(View.VISIBLE);

			framelayout.setClickable(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);

			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);

			/*
			 * setting current page.
			 */
			int x = (fontColorArrayList.size() / 2) + 1;
			int setCurrentPage = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try {
					// The shown right page number is halved before rounding. For example, "7"
					// gives 3.62.
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + rightIndexText.getText().toString().trim()) / 2) + 0.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + leftIndexText.getText().toString().trim()) / 2) + 1.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// If the left label is not a number, the position falls back to the last
					// screenshot index. A bad right label leaves it at 0.
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + (fontColorArrayList.size() - 1)) / 2) + 1.12f);
				}
			}

			customAdapter = new QuickViewBookCustomAdapterSCSP(PreviewSoftCoverActivity_New.this, fontColorArrayList, x, setCurrentPage,bookType);
			mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(customAdapter);

			mLayoutManager.scrollToPosition(setCurrentPage);

			ivCross = (ImageView) findViewById(R.id.ivCross);
			ivCross.setOnClickListener(this);
			ivCross.setVisibility(View.VISIBLE);

			carouselView = false;


			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try{
								// Runs 500 ms later on the UI thread. The dialog may already be
								// gone, so it is only dismissed while it is still showing.
								if (mProgressDialog != null && mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
									mProgressDialog.cancel();
								}
							}catch(Exception e){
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

	@Override
	public void QuickBookCount(int count, String frontOrBack, int total, int previous, String leftPgNo, String rightPgNo, int car_pgNo) {

		setCarAddLeftRightBtnSCSP(car_pgNo);

		// Nothing is repositioned when the selected carousel page is the current one.
		if (previous != count) {
			pageindexvalue = count;
			// A lower, non-zero count means the carousel moved backwards.
			if (previous >= count && count != 0) {
				if (mCurlView.isCheckPageTrunPoint) {
					if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue);
								updatepageindex(pageindexvalue);
							}
						}

					}
				}
			} else if (frontOrBack.equalsIgnoreCase("page")) {

				if (pageindexvalue == 0) {// during first time
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue);
									if (mCurlView.mCurrentIndex != 1) {
										int currentIndex = mCurlView.mCurrentIndex;
									}
									updatepageindex(pageindexvalue);
								}

							}

						}
					}
				} else {
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue);
									if (mCurlView.mCurrentIndex != 1) {
										int currentIndex = mCurlView.mCurrentIndex;
									}
									updatepageindex(pageindexvalue);
								}

							}

						}
					}
				}
			} else {
				if (frontOrBack.equalsIgnoreCase("backCover")) {
					if (mCurlView.isCheckPageTrunPoint) {if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue);

								updatepageindex(pageindexvalue);
							}
						}

					}}
				}
			}

			String leftPageNo = String.valueOf(leftPgNo);
			String rightPageNo = String.valueOf(rightPgNo);

			// Numeric labels are shifted by one for display, so "4" becomes "5". Cover names and
			// empty labels pass through unchanged. Any other text makes Integer.valueOf throw.
			if (!leftPgNo.equalsIgnoreCase("backcover") && !leftPgNo.isEmpty()) {
				leftPageNo = String.valueOf(Integer.valueOf(leftPgNo) + 1);
			}
			if (!rightPgNo.equalsIgnoreCase("frontcover") && !rightPgNo.isEmpty()) {
				rightPageNo = String.valueOf(Integer.valueOf(rightPgNo) + 1);
			}
			if (leftPageNo.equalsIgnoreCase("backcover")) {
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);
			} else if (rightPageNo.equalsIgnoreCase("frontcover")) {
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText("");
				leftIndexText.setVisibility(View.INVISIBLE);
			} else {
				rightIndexText.setText(rightPageNo);
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText(leftPageNo);
				leftIndexText.setVisibility(View.VISIBLE);
			}

			if (!leftPageNo.equalsIgnoreCase("backcover") || !rightPageNo.equalsIgnoreCase("frontcover")) {
				// Spread i shows pages 2i and 2i+1. For example, index 3 maps to pages 6 and 7.
				// The condition is false only when both labels are covers.
				CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2;
				CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2 + 1;
			}

		}
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " " + parentArrayList.size());
		// The total is filled in but kept hidden.
		tvCarouselTotalPages.setVisibility(View.GONE);

	}

}
