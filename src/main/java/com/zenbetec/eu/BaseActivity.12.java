package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {
	protected ImagePojo changedImagePojo;
	/**
	 * Static, so this list is shared by every instance of the activity.
	 */
	private static List<Bitmap> bitmaps;
	protected Context mContext;
	public static ViewSwitcher mTopBarSwitcher;
	protected ViewSwitcher mTopBarSwitchersub;
	protected ViewSwitcher mTopBarswitchersubcontrast;
	protected boolean isTopmenu = true;
	protected boolean isTopmenusub = true;
	protected boolean isTopmenusubCons = true;
	protected int spradType;
	protected int productType;
	protected int selectedPosition;
	protected Utility utility;
	protected PreferencesUtil pref;
	protected byte selectedOption;
	private boolean isSaveOriginalBitmap;
	private RelativeLayout topmenulayerlayout;

	public boolean callOnResume = false;
	public GlobalState globalState;
	/**
	 * Static, so a change flagged in one activity is seen by all of them.
	 */
	public static boolean changesDone;
	public boolean changesDoneAutoSave = false;
	protected TextView AddImagebtn;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 500 && resultCode == RESULT_OK) {
			if ((selectedOption == 40 && spradType == 9)
					|| (selectedOption == 40 && spradType == 10)
					|| (selectedOption == 99 && spradType == 116)
					|| (selectedOption == 105 && spradType == 117)) {
				onImageChangeBaseActivity(selectedPosition, 0, spradType, 40, null);

				// edit operation
			} else if ((selectedOption == 42 && spradType == 9)
					|| (selectedOption == 42 && spradType == 10)
					|| (selectedOption == 45 && spradType == 116)
					|| (selectedOption == 107 && spradType == 117))
			// add photo
			{
				onImageChangeBaseActivity(selectedPosition, 0, spradType,
						42, null);

			} else if (spradType == 122 || spradType == 123) {
				removeImageStamp(1);
				addImageToStamp(data.getExtras());

			}

		} else if (requestCode == 501) {
			// Requests 501 and 503 compare the result code against the request code itself, not
			// RESULT_OK.
			if (resultCode == 501) {
				Bundle bundle = data.getExtras();
				callOnResume = false;
				changesDone = true;
				changesDoneAutoSave = true;
				// Saves state before the crop task starts. The 503 path below does not do this.
				SaveCurrentState();
				new TaskForCropImage().execute(bundle);
			}
		}

		else if (requestCode == 503) {
			if (resultCode == 503) {
				Bundle bundle = data.getExtras();
				callOnResume = false;
				changesDone = true;
				changesDoneAutoSave = true;
				new TaskForCropImageForBackground().execute(bundle);
			}
		}

		else if ((resultCode != RESULT_CANCELED && spradType == 122)
				|| (resultCode != RESULT_CANCELED && spradType == 123)) {
			addImageToStamp(data.getExtras());
			AddUserActionInLogFile(35, "", 0, "");
			hideTopLayer();
		}
		// Runs after every result, whatever the request or result code.
		if (spradType == 122) {
			AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.top_exchangeicon, 0, 0);
		}
		// The superclass is called last, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Slides the bar down from one bar height above into place. isTopmenu flips only when the
	 * animation ends.
	 */
	private void showTopLayer() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarSwitcher.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				isTopmenu = !isTopmenu;
				topmenulayerlayout.setVisibility(View.VISIBLE);
				updateTopMenuIcon();
				isSingleTapActive(selectedPosition);

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				// Made visible at the start so the bar shows while it slides in.
				mTopBarSwitcher.setVisibility(View.VISIBLE);
			}
		});
		mTopBarSwitcher.startAnimation(animation);

	}

	private void showTopLayerSub() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarSwitchersub.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mTopBarSwitchersub.setVisibility(View.VISIBLE);
			}
		});
		mTopBarSwitchersub.startAnimation(animation);
		// The sub bar and the contrast bar are never left shown together. Opening one hides the
		// other.
		isTopmenusub = !isTopmenusub;
		if (mTopBarswitchersubcontrast.getVisibility() == View.VISIBLE)
			hideTopLayerSubContrast();

	}

	private void showTopLayerSubContrast() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarswitchersubcontrast.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mTopBarswitchersubcontrast.setVisibility(View.VISIBLE);
			}
		});
		mTopBarswitchersubcontrast.startAnimation(animation);
		isTopmenusubCons = !isTopmenusubCons;
		// Same rule as showTopLayerSub: the sub bar is hidden if it is showing.
		if (mTopBarSwitchersub.getVisibility() == View.VISIBLE)
			hideTopLayerSub();

	}

	/**
	 * Posted with runOnUiThread, so this may be called from any thread.
	 */
	protected void hideTopLayer() {

		// The static bitmap list is emptied before the bar is hidden.
		if (bitmaps != null) {
			bitmaps.clear();
		}

		this.runOnUiThread(new Runnable() {
			public void run() {

				try {
					final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
							-mTopBarSwitcher.getHeight());
					animation.setDuration(200);

					animation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {

							// INVISIBLE keeps the bar's layout space, unlike GONE.
							mTopBarSwitcher.setVisibility(ViewSwitcher.INVISIBLE);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {

						}
					});

					try {
						mTopBarSwitcher.startAnimation(animation);
						// The flag flips only if startAnimation did not throw.
						isTopmenu = !isTopmenu;
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Any open sub bars are closed together with the top bar.
					if (mTopBarSwitchersub.getVisibility() == View.VISIBLE)
						hideTopLayerSub();
					if (mTopBarswitchersubcontrast.getVisibility() == View.VISIBLE)
						hideTopLayerSubContrast();

					if (isSaveOriginalBitmap && productType != 119) {

						setModifyViewOriginalImage();

					}

					topmenulayerlayout.setVisibility(View.GONE);
					utility.TopMenuButtonTextColor(View.GONE, AddImagebtn,
							R.drawable.top_addicon, 0);
					utility.MenuImageButtonBackground(null);
					hideVisibleLayerOnImageview();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	private void hideTopLayerSub() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
						-mTopBarSwitchersub.getHeight());
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						mTopBarSwitchersub.setVisibility(ViewSwitcher.INVISIBLE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {

					}
				});
				mTopBarSwitchersub.startAnimation(animation);
				isTopmenusub = !isTopmenusub;
			}
		});

	}

	private void hideTopLayerSubContrast() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
						-mTopBarswitchersubcontrast.getHeight());
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						mTopBarswitchersubcontrast
								.setVisibility(ViewSwitcher.INVISIBLE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {

					}
				});
				mTopBarswitchersubcontrast.startAnimation(animation);
				isTopmenusubCons = !isTopmenusubCons;
			}
		});

	}

	private void saveCompressedImageinEdited() {
		// Runs off the UI thread, so the bitmap work does not block it, and setEditedImageUrl is
		// called from this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String uri = changedImagePojo.getOriginalImageUrl();
					if (uri != null && uri.contains("file")) {
						uri = uri.substring(uri.indexOf("/") + 1);

					}
					String name = uri.substring(uri.lastIndexOf("/") + 1);
					// The edited copy is made only while no edited URL is set. The checks below
					// repeat this so a value set meanwhile is not overwritten.
					if (changedImagePojo.getEditedImageUrl() == null
							|| changedImagePojo.getEditedImageUrl().equals("")) {
						Bitmap original = utility.getcompressImageholderHeight(
								Float.parseFloat(globalState.getProductListDetailBean()
										.getWidth()), Float.parseFloat(globalState
										.getProductListDetailBean().getHeight()), Float
										.parseFloat(globalState
												.getProductListDetailBean().getOutputDPI()),
								uri, mContext);

						String editedUrl = null;

						if (changedImagePojo.getEditedImageUrl() == null
								|| changedImagePojo.getEditedImageUrl().equals(""))
							editedUrl = utility.saveImageOriginalEdited(mContext,
									original, name, pref.getProjectName());

						if (changedImagePojo.getEditedImageUrl() == null
								|| changedImagePojo.getEditedImageUrl().equals(
										""))
							changedImagePojo.setEditedImageUrl(editedUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}

		}).start();

	}

}
