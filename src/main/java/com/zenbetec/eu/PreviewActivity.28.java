package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.CarouselBean;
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

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	public static boolean carouselView;
	private FlipCards flipcards;
	private FrameLayout container;
	private FrameLayout positionContainer;
	private Context mContext;

	public static ImageButton Bleft;
	public static ImageButton Bright;
	private ProgressDialog mProgressDialog;
	private boolean ivWinBtnImgSelected;
	private boolean isAddToLeftSelected;
	private boolean isAddToRightSelected;
	private boolean isCarouselListBuilt;
	private TextView tvCarouselTotalPages;
	private TextView tv_carousel_move;
	int mCarouselIndex;

	@SuppressWarnings("static-access")
	public class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				carouselView = true;
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);

				utility.setCurrentImageCount(evenArrayList, oodArrayList,
						elementPojo);

				// Runs when a page was deleted or added on the left after a page turn, and steps
				// the book back one spread.
				if ((deletePageOnSpreadSelection || isAddToLeftSelected)
						&& mCurlView.isCheckPageTrunPoint
						&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					// && binds tighter than ||, so the last test means "left image hidden and
					// right index shows 1", not a third alternative on its own.
					if (leftIndexText.getText().equals("1")
							|| leftIndexText
									.getText()
									.toString()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_backcover,
													pref.getCheckedRadioButtonName(mContext)))
							|| leftLayoutImageView.getVisibility() == View.INVISIBLE
							&& rightIndexText.getText().equals("1")) {
						if (leftLayoutImageView.getVisibility() == View.INVISIBLE) {
							// The index is reset to 0 before previouspagebutton, so the call sees
							// 0; the next two branches pass the current index first and reassign
							// it afterwards.
							FlipViewController.anglePageIndexc = 0;
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						} else if (leftIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 1;
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					} else {
						if (CurlView.isUpdatepagecount) {
							// Keeps pageindexvalue - 1 from going below 0.
							if (pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								rightIndexText.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								// Pages are taken from the next spread: if leftarray[i + 1] is 6,
								// right becomes 5 and left 4.
								CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex
										+ 1] - 1;
								CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex] - 1;
								updatepageindex(pageindexvalue - 1);
							}
						}
					}
				}
				// Same handling for the right side, but it steps forward one spread.
				if ((isAddToRightSelected || isAddToLeftSelected)
						&& mCurlView.isCheckPageTrunPoint
						&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);

					// The hidden-image test pairs with the left index equal to the total page
					// count, so 10 even plus 11 odd pages must read "21".
					if (rightIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| rightIndexText
									.getText()
									.toString()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_frontcover,
													pref.getCheckedRadioButtonName(mContext)))
							|| rightIndexText.getText().equals("")
							|| rightLayoutImageView.getVisibility() == View.INVISIBLE
							&& leftIndexText.getText().equals(
									String.valueOf(evenArrayList.size()
											+ oodArrayList.size()))) {

						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							// Set to 1 before nextpagebutton. The else branch passes the current
							// value and sets 0 afterwards.
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards
									.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {

							HideCoverLayer();
							flipcards
									.nextpagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;

						}
					} else {
						if (CurlView.isUpdatepagecount) {
							// Keeps pageindexvalue + 1 within the even-page list.
							if (pageindexvalue < evenArrayList.size()) {
								mCurlView.isCheckPageTrunPoint = true;
								Bleft.setVisibility(View.VISIBLE);
								leftIndexText.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue + 1);

								// Spread 1 always gets pages 2 and 3. Later spreads continue from
								// the previous right page: if that is 3, they get 4 and 5.
								if (mCurlView.mCurrentIndex == 1) {
									CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
									CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;
								} else if (mCurlView.mCurrentIndex > 1) {
									CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
									CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex] + 1;
								}
								updatepageindex(pageindexvalue + 1);
							}
						}
					}
				}
				if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE) {
					tv_carousel_add.setVisibility(View.VISIBLE);
					tv_carousel_delete.setVisibility(View.VISIBLE);
				}
				ivCross.setVisibility(View.VISIBLE);
				tvCarouselTotalPages.setText(utility
						.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
								pref.getCheckedRadioButtonName(mContext))
						+ " " + parentArrayList.size());
				// Clears the add and delete selection so the next carousel update starts with
				// nothing selected.
				isAddToLeftSelected = false;
				isAddToRightSelected = false;
				isCarouselDeleteClicked = false;
				addPageOnSpreadSelection = false;
				deletePageOnSpreadSelection = false;
				carouselPagesSelected.clear();
				tv_add_to_left.setVisibility(View.GONE);
				tv_add_to_right.setVisibility(View.GONE);
				tv_page_info_msg.setVisibility(View.GONE);
				tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_add, 0, 0);
				tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_del, 0, 0);
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_carousel_text
						.setText(utility
								.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
										pref.getCheckedRadioButtonName(mContext)));

				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_move
						.setText(utility
								.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
										pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds carousel thumbnails for spreads startLoop to endLoop - 1. Spread i fills positions 2i
	 * - 1 and 2i, so startLoop should be at least 1.
	 */
	private class ShowCarouselViewTask extends
			AsyncTask<String, Void, Void> {
		ProgressDialog progressDialog;
		int startLoop, endLoop;

		public ShowCarouselViewTask(int startLoop, int endLoop) {
			this.startLoop = startLoop;
			this.endLoop = endLoop;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ivWinBtnImgSelected) {
				carouselAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			} else {
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			// Set only here, after every spread in the range has been processed.
			isCarouselListBuilt = true;
		}

		@Override
		protected Void doInBackground(final String... params) {
			try {
				Float carouselImageW = 150f, carouselImageH = 100f;
				Float pageW = 0f;
				Float pageH = 0f;
				// With no cover image, one page is half the spread width and the full spread
				// height.
				if (front_hcover_img == null) {
					pageW = spreadW / 2.0F;
					pageH = (float) spreadH;
				} else {
					pageW = new Float(front_hcover_img.getWidth());
					pageH = new Float(front_hcover_img.getHeight());
				}
				Float pageRatio = pageW / pageH;

				int deviceW = 0;

				int deviceH = 0;

				// fit the page ratio into a 150 pixel thumbnail
				if (pageRatio > 1) {
					deviceW = carouselImageW.intValue();
					// Landscape pages are 150 wide: a ratio of 1.5 gives 150 x 100.
					deviceH = (int) (deviceW / pageRatio);
				} else {
					// Portrait pages are 150 high, not 100: a ratio of 0.75 gives 112 x 150.
					deviceH = carouselImageW.intValue();
					deviceW = (int) (deviceH * pageRatio);
				}

				for (int i = startLoop; i < endLoop; i++) {
					// The try wraps each spread, so one failing spread does not stop the rest.
					try {
						Bitmap carouselImageEvenBitampe = null;
						Bitmap carouselImageOddBitampe = null;

						carouselImageEvenBitampe = loadBitampLayout(deviceW,
								deviceH, i - 1, true, 1, false);

						// Thumbnails already created are kept, although the bitmap is still
						// loaded.
						if (!carouselArr.get(2 * i - 1).isCreated())
							createCarouselImage(carouselImageEvenBitampe,
									2 * i - 1, "page", false);
						Log.i("page", "page" + mCarouselIndex);
						carouselImageOddBitampe = loadBitampLayout(deviceW,
								deviceH, i - 1, true, 2, false);
						if (!carouselArr.get(2 * i).isCreated())
							createCarouselImage(carouselImageOddBitampe, 2 * i,
									"page", false);

						Log.i("page", "page" + mCarouselIndex);

						// The adapter is refreshed on the UI thread after each spread, so
						// thumbnails appear one spread at a time.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ivWinBtnImgSelected) {
									carouselAdapter.notifyDataSetChanged();
									fontColorGallery.invalidate();
								} else {
									carouselEditAdapter.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

    /**
     * Wider than tall selects view mode 2, anything else selects mode 1.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
            if (w > h) {
               mCurlView.setViewMode(2);
                  
                // Falls back to 20 and 15 only if parsing fails before either value is read. If
                // the height alone fails, the parsed width is kept. These values are only logged
                // here.
                float deviceWidth=20;
                float deviceHeight=0;
                
                try {
                    deviceWidth=Float.valueOf(productListDetailBean.getWidth());
                    deviceHeight=Float.valueOf(productListDetailBean.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceHeight=15;
                }
                
                System.out.println(" On SizeChangedObserver Class --- "+deviceWidth+" H "+deviceHeight );
               
               // Called in landscape only.
               BookHeightWidth();

            } else
            	mCurlView.setViewMode(1);
        }
    }

}
