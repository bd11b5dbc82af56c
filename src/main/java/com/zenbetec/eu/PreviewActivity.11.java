package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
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
import java.io.File;

/**
 * Preview screen for the page-curl book. It receives background, photo, page-index and dialog
 * callbacks from its fragments and views.
 */
public class PreviewActivity extends LoadCanvas implements OnClickListener,IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener,IDialogListener,LongPressInterface,Pageindex,AddPhotosInterface,OnDragListener,
		OnLongClickListener,QuickBookInterface,OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity
,AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	/**
	 * Overlay hidden after each left- or right-page background change.
	 */
	private RelativeLayout block_layer;
	/**
	 * Applies a chosen background according to PAGE_POSITION: 7 for all pages after confirmation,
	 * 8 for the current spread, 9 for the left page, 10 for the right page, 39 for the cover and
	 * 105 for the back cover. filepath may carry a "file:/" prefix. unicode is stored with the
	 * background.
	 */
	@Override
	public void onBackgroundChange(String filepath, String unicode) {
		// Changing every page takes longer, so the loading dialog stays up longer
		boolean allPagesChanged = false;

		// The edit flags are set before any work, so they stay set even if a later step throws.
		isCarouselEdited = true;
		isEdit = true;

		try {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(utility.getString(Constant.Misc_loading,  pref.getCheckedRadioButtonName(PreviewActivity.this)));
			progressDialog.show();

			changesDone = true;

			// The selected position is saved and the position strip refreshed before the
			// background work. This happens even if the switch later promotes the position to 8.
			pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
			previewPositionSelectionFragment.refreshLayoutView(PAGE_POSITION);

			File orignalFile = new File(filepath.replace("file:/", ""));
			int orientation = utility.getExifOrientation(orignalFile);

			// A background rotated by 90, 180 or 270 degrees is swapped for the duplicate made by
			// getDuplicateOrignalBackground. From here on every comparison and every stored Source
			// uses that duplicate's path, not the path the caller passed in.
			if (orientation == 90 || orientation == 180 || orientation == 270) {
				filepath = utility.getDuplicateOrignalBackground(filepath.replace("file:/", ""), PreviewActivity.this, orientation);
			}

			// Theme images under "theme_imges/" get no scaled copy, so scaleFilePath is passed on
			// as an empty string for them.
			String scaleFilePath = !filepath.contains("theme_imges/")
					? utility.getScaledBackground(filepath, PreviewActivity.this) : "";

			// layout_position starts as the selected position. The checks below can only promote 9
			// or 10 to 8, so 7, 39 and 105 always reach the switch unchanged.
			int	layout_position = PAGE_POSITION;
			if (PAGE_POSITION == 9) {
				// If the right page already has this background, apply it to the whole spread
				if (mCurlView.getCurrentIndex() != evenArrayList.size()) {
					// A match on the right page alone is enough to turn a left-page change into a
					// whole-spread change.
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshRightPage = 10;
						refreshLeftPage = -200;
					}
				}

				if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
					// No right page
				} else {
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())
							&& filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshRightPage = 10;
						refreshLeftPage = -200;
					}
				}
			} else if (PAGE_POSITION == 10) {
				// If the left page already has this background, apply it to the whole spread
				if (mCurlView.getCurrentIndex() - 1 != -1) {
					// A match on the left page alone is enough to turn a right-page change into a
					// whole-spread change.
					if (filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshLeftPage = 9;
						refreshRightPage = -100;
					}
				}

				if (mCurlView.getCurrentIndex() - 1 == -1) {
					// No left page
				} else {
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())
							&& filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshLeftPage = 9;
						refreshRightPage = -100;
					}
				}
			}

			switch (layout_position) {
				// All pages, after confirmation
				case 7:
					allPagesChanged = true;
					isCarouselEditLoaded = false;
					// The curl view stays paused while the confirmation is open. Cancel resumes
					// it, and so does OK once all pages are updated.
					mCurlView.onPause();
					try {
						// custom dialog
						final Dialog dialog = new Dialog(mContext, R.style.newDialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setContentView(R.layout.custom_dailog);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

						final TextView ok = (TextView) dialog.findViewById(R.id.ok);
						TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
						TextView msg = (TextView) dialog.findViewById(R.id.msg);
						msg.setText(utility.getString(Constant.Preview_error_changeallpages, pref.getCheckedRadioButtonName(mContext)));
						ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
						cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								mCurlView.onResume();

								if(progressDialog != null || progressDialog.isShowing()) {
									progressDialog.dismiss(); }
							}
						});

						final String bgStr = filepath;
						ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								try {

									// Every carousel thumbnail is marked not created so that each
									// one is rebuilt with the new background.
									for (int i = 0; i < carouselArr.size(); i++) {
										carouselArr.get(i).setCreated(false);
									}

									// allSprad runs before the page models are updated. Every page
									// keeps background entry 0 as the one being replaced, so each
									// page needs at least one background.
									allSprad(bgStr, 11, "", unicode, scaleFilePath);

									// Each page is reset to an uncropped, unrotated, unedited
									// state and marked as a spread background owned by "user". The
									// same steps follow for the odd list.
									for (int i = 0; i < evenArrayList.size(); i++) {
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setOwner("user");
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSpread("true");

										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setEditedUrl(null);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setScaledSource(null);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCroped("false");
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCropBean(null);

										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSource(bgStr);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setInitalImageUrl(bgStr);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setRotationInt(0);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setUniCode(unicode);
									}

									for (int i = 0; i < oodArrayList.size(); i++) {

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setOwner("user");

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSpread("true");

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setEditedUrl(null);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setScaledSource(null);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCroped("false");
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCropBean(null);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSource(bgStr);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setInitalImageUrl(bgStr);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setRotationInt(0);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setUniCode(unicode);
									}

									mCurlView.onResume();
									activeEditBtnMethod();
									// Handler() with no looper binds to the UI thread that runs
									// this click. editBtnImgMethod therefore runs 100 ms later on
									// that thread, after activeEditBtnMethod has returned.
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											editBtnImgMethod();

										}
									}, 100);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Both pages of the current spread
				case 8:
					mCurlView.onPause();

					// Spread k owns carousel entries 2k and 2k+1; spread 3, for example, owns 6
					// and 7. carouselArr must hold at least 2 * current + 2 entries.
					carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
					carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

					// The right page exists only while current < evenArrayList.size(). Otherwise
					// only the left page's rotation is reset before applyBoth.
					if (mCurlView.getCurrentIndex() < evenArrayList.size()) {
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo()
								.get(0).setRotationInt(0);
					} else {
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).setRotationInt(0);
					}

					applyBoth(filepath, 11, "", null,unicode, scaleFilePath);

					if (mCurlView.getCurrentIndex() < evenArrayList.size()) {

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setOwner("user");
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setSpread("true");

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setEditedUrl(null);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setScaledSource(null);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setCroped("false");
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setCropBean(null);

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setSource(filepath);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setInitalImageUrl(filepath);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setRotationInt(0);
					}
					// The left page exists only when current > 0. On the first spread only the
					// right page's model is updated.
					if (mCurlView.getCurrentIndex() > 0) {
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setOwner("user");
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setSpread("true");

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setEditedUrl(null);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setScaledSource(null);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setCroped("false");
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setCropBean(null);

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setSource(filepath);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setInitalImageUrl(filepath);

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)
								.setRotationInt(0);
					}
					mCurlView.onResume();
					break;
				// Left page of the spread
				case 9:
					// A left-page change clears only carousel entry 2 * current + 1.
					carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

					// bk is the spread index at the moment of the change. The branches below read
					// the left page at bk - 1 through it.
					int bk = mCurlView.getCurrentIndex();
					//LAST PAGE OF BOOK
					if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
						if (!oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).getSource().contains("theme_imges/")
								&& oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).getCropBean() != null) {
							leftSprad(filepath, 11, "", null,unicode, scaleFilePath);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setOwner("user");
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setSpread("false");

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setEditedUrl(null);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setScaledSource(null);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setCroped("false");
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setCropBean(null);

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setSource(filepath);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setInitalImageUrl(filepath);

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setRotationInt(0);

							mCurlView.onPause();

							// The worker thread does nothing but post back to the UI thread, which
							// defers this block until the current UI work is done. The overlay is
							// then hidden, and the back thumbnail is taken only if the view is
							// still on the last spread.
							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
												sshot_flag = true;
												getBackThumbnailBitmap();
											}


										}
									});
								}
							}).start();
						} else {
							mCurlView.onPause();

							leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
												sshot_flag = true;
												getBackThumbnailBitmap();
											}


										}
									});
								}
							}).start();
						}
					} else if (evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getSource()
							.equalsIgnoreCase(oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getEditedUrl())
							&& !oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {

						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						// Only the left page loses its edited and scaled URLs. The right page
						// keeps its own.
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						// The right page's source is written back unchanged, so only the left
						// page's source moves to filepath.
						String source = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource();

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else if (!oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						String source = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource();

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else {
						// When no cropped user photo is involved, only the rotation is reset.
						// Owner, spread, crop and edit fields stay as they were.
						mCurlView.onPause();

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).setRotationInt(0);
						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					}
					break;
				// Right page of the spread
				case 10:
					// currentIndex holds the spread index so the right page (even) and left page
					// (odd) lookups stay paired.
					int currentIndex = mCurlView.getCurrentIndex();
					// A right-page change clears only carousel entry 2 * current.
					carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);

					// The first spread has no left page, so only the right page's model is
					// considered, and the cover thumbnail is refreshed.
					if (mCurlView.getCurrentIndex() == 0) {
						if (!evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource().contains(
								"theme_imges/")
								&& evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
							rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

							mCurlView.onPause();
							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == 0) {
											sshot_flag = true;
											getCoverThumbnailBitmap();}


										}
									});
								}
							}).start();
						} else {

							mCurlView.onPause();
							rightSprad(filepath, 11, "", null,unicode, scaleFilePath);

							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == 0) {
												sshot_flag = true;
												getCoverThumbnailBitmap();
											}

										}
									});
								}
							}).start();
						}
					} else if (evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.equalsIgnoreCase(oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getEditedUrl())
							&& !evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						// The left page's source is written back unchanged.
						String source = oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getSource();

						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else if (!evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						String source = oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getSource();
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else {

						mCurlView.onPause();
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == 0) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					}
					break;
				//Cover Page
				case 39: {
					// The cover's thumbnail is carousel entry 0.
					carouselArr.get(0).setCreated(false);
					mCurlView.onPause();

					PAGE_POSITION = 39;
					// The cover keeps its background in both elementPojo page 0 and page 1, so
					// every field is written to both.
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setUniCode(unicode);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					// If setHardCoverTheam leaves a source other than filepath in page 0, the
					// fields below are written again. Both cover entries then end with filepath
					// and no crop.
					setHardCoverTheam(null, filepath, 11, null, unicode, scaleFilePath);

					if (!filepath.equals(elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getSource())) {
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");
					}

					break;
				}
				//Back Cover
				case 105:
					// The back cover's thumbnail is the last carousel entry.
					carouselArr.get(carouselArr.size() - 1).setCreated(false);
					mCurlView.onPause();
					PAGE_POSITION = 105;
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					setHardCoverTheam(null, filepath, 11, null, unicode, scaleFilePath);

					if (!filepath.equals(elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getSource())) {
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					}

					break;
				default:
			}

			// These run right after the switch for every position, including 7. For 7 that is
			// before the confirmation dialog is answered, so the OK handler's model changes come
			// after this refresh and save.
			beforeRefereshList();
			saveBackgroundImages();
			// The loading dialog is closed by this timer, not by the end of the work. The default
			// is 1500 ms. For an all-pages change it grows with parentArrayList size: 30 entries
			// give 10000 ms, 100 give 20000 ms, more than 220 give 25000 ms, and 20 or fewer keep
			// 1500 ms.
			int time = 1500;

			if (allPagesChanged) {
				if (parentArrayList.size() > 20 && parentArrayList.size() <= 40) {
					time = 10000;
				} else if (parentArrayList.size() > 40 && parentArrayList.size() <= 80) {
					time = 15000;
				} else if (parentArrayList.size() > 80 && parentArrayList.size() <= 150) {
					time = 20000;
				} else if (parentArrayList.size() > 150 && parentArrayList.size() <= 220) {
					time = 20000;
				} else if (parentArrayList.size() > 220) {
					time = 25000;
				}
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					if (progressDialog != null || progressDialog.isShowing()) {
						progressDialog.dismiss();

					}
				}
			}, time);
		} catch (Exception e) {
			// Any failure is only logged. The curl view is resumed and the loading dialog closed
			// so the screen does not stay blocked.
			e.printStackTrace();
			mCurlView.onResume();

			if(progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss(); }
		}
		// The curl view is resumed after every position once the switch and the timer setup are
		// done.
		mCurlView.onResume();
	}

	private Context mContext;
	Dialog dialog;
	ProgressDialog progressDialog;

}
