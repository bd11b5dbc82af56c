package com.android.hardcoverbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.adapter.QuickViewBookCustomAdapterHCHP;
import com.android.adapter.QuickViewBookEditCustomAdapter;
import com.android.beans.ParpageBean;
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
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class HardCoverBook extends LoadCanvas  implements  HardCoverPageIndex,
		View.OnClickListener,IpostionListnuer,IChangeListener, LongPressInterface,BookBorderLayout
		,AddPhotosInterface,SwitchPhotoContainerInterface,View.OnDragListener,View.OnLongClickListener,IDialogListener,QuickBookInterface,
		OnTaskCompleted,QuickBookInterfaceCarousal,AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity
{
	public ImageButton Bright, Bleft;
	private ImageView iv_productInfo_preview, wizback, backbt, applyTextView,
			activeEdit;
	private TextView autoMoverightBtn,tv_carousel_move;
	private TextView ivWinBtnImg;
	private DisplayMetrics metrics;
	private Context mContext;
	private FlipViewController flipView;
	private List<ParpageBean> parentArrayList;
	public static boolean carouselView;
	public static int flipIndex;
	private RelativeLayout cayn_layout_left,cayn_layout_right;
	public static ImageView editImage;
	private List<String> fontColorArrayList;
	public static RecyclerView fontColorGallery;
	private QuickViewBookCustomAdapterHCHP customAdapter;
	private TextView tvCarouselTotalPages;
	private String helpConcatenateString;

	private ProgressDialog mProgressDialog;

	RecyclerView.LayoutManager mLayoutManager;


	private TravelAdapter tadapter;


	private FlipCards flipcards;

	private String bookType;

	/**
	 * These flags are static and shared by every instance. onResume always clears both.
	 */
	public static Boolean backWard_flag = false,forward_flag = false;
	RelativeLayout rlListviewQuickbookParent;

	@Override
	protected void onResume() {
		super.onResume();

		// The help key prefix depends on whether the preview or the editor is showing.
		if (editImage.getVisibility() == View.VISIBLE) {
			helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
		} else {
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		}
		PreferencesUtil mPreferencesUtil = new PreferencesUtil(this, "help");

		// The shown flag is cleared before the help screen opens, so each help key is shown at
		// most once.
		if(pref.getHelpToggleStatus() && mPreferencesUtil.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
			mPreferencesUtil.saveDefaultHelpScrenShwonStatus(helpConcatenateString, false);
			// Open help screen.
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
		}

		flipView.onResume();

		forward_flag = false;
		backWard_flag = false;
		try {
			// When callOnResume is set, the flip view and adapter refresh at once and the flag is
			// cleared. Otherwise the refresh runs 700 ms later.
			if (callOnResume) {
				callOnResume = false;
				forward_flag = false;
				backWard_flag = false;
				flipView.onResume();
				tadapter.notifyDataSetChanged();
			} else {
				forward_flag = false;
				backWard_flag = false;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						flipView.onResume();
						tadapter.notifyDataSetChanged();
					}
				}, 700);

			}
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& flipView.getVisibility() == View.GONE) {
				// Resets to the first page when the right label reads front cover while the flip
				// view is hidden.
				flipIndex = 0;

			}

			// This is skipped if an earlier step throws, so auto-save then stays in the state
			// onPause left.
			isEditModeAutoSaveOff = true;// here flag was work for auto save.
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		flipView.onPause();
		// Cleared here and set again in onResume, so it is true only while the activity is
		// resumed.
		isEditModeAutoSaveOff = false;// here flag was work for auto save.
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	public Bitmap decodeFile(File f, Context mContext) {
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			int scale = 1;
			// This first pass only reads the width and height into o; no pixels are decoded.
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int dpi = metrics.densityDpi;
			int IMAGE_MAX_SIZE;
			switch (dpi) {
				case 160:
					IMAGE_MAX_SIZE = 53;
					break;
				case 320:
					IMAGE_MAX_SIZE = 106;
					break;
				// Densities other than 160 and 320 use 80 as the limit.
				default:
					IMAGE_MAX_SIZE = 80;
					break;
			}

			// Double the sample size while the halved image still reaches the target size
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			return adjustImageOrientation(BitmapFactory.decodeStream(new FileInputStream(f), null, o2), f);
		} catch (Exception e) {
			// Any failure, including a decode that returns null and then fails in
			// adjustImageOrientation, gives null to the caller.
			return null;
		}
	}

	public Bitmap adjustImageOrientation(Bitmap bmp1, File file) {

		// Stays 0 when the EXIF data cannot be read or holds any other orientation, such as a
		// mirrored one, so the image is only copied.
		int rotationAngle = 0;
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());

			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotationAngle = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					rotationAngle = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					rotationAngle = 270;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		Matrix matrix = new Matrix();
		matrix.postRotate(rotationAngle);

		// Always returns a mutable ARGB_8888 copy, even when no rotation is applied.
		return Bitmap.createBitmap(bmp1, 0, 0, bmp1.getWidth(),
				bmp1.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
	}





	/**
	 * Enables or disables all toolbar and page controls together. The quick book carousel disables
	 * them while it is open.
	 */
	private void toolbarEnabled(boolean flag) {
		backbt.setEnabled(flag);
		wizback.setEnabled(flag);
		iv_productInfo_preview.setEnabled(flag);
		add_photos_count.setEnabled(flag);
		add_backgrounds_count.setEnabled(flag);
		bg_colorView.setEnabled(flag);
		border_colorView.setEnabled(flag);
		text_changeView.setEnabled(flag);
		undoTextView.setEnabled(flag);
		editImage.setEnabled(flag);
		applyTextView.setEnabled(flag);
		ivWinAddDelBtnImg.setEnabled(flag);
		ivWinBtnImg.setEnabled(flag);
		activeEdit.setEnabled(flag);
		add_photosview.setEnabled(flag);
		Bright.setEnabled(flag);
		Bleft.setEnabled(flag);
		flipView.setEnabled(flag);
		leftLayoutImageView.setEnabled(flag);
		rightLayoutImageView.setEnabled(flag);
		cayn_layout_left.setEnabled(flag);
		cayn_layout_right.setEnabled(flag);
	}




	int selectedItem;

	@Override
	public void onTaskCompleted() {
		try {
			fontColorArrayList = allScreenshotList;
			// Needs at least two entries, because index 1 is moved to the end of the list, for
			// example [a, b, c] becomes [a, c, b]. fontColorArrayList is the same list object as
			// allScreenshotList, so the move changes both. Only NumberFormatException is caught
			// here, so a shorter list throws out of this method.
			String anObject = fontColorArrayList.get(1);
			int x = 1;
			fontColorArrayList.remove(x);
			fontColorArrayList.add(anObject);

			rlListviewQuickbookParent = (RelativeLayout) findViewById(R.id.listview_quickbook_parent);
			rl_Quickbook = (RelativeLayout) findViewById(R.id.rl_quickbook);
			rl_Quickbook.setVisibility(View.VISIBLE);
			toolbarEnabled(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);

			// For example, 9 entries give 5 columns.
			int column_size = (fontColorArrayList.size() / 2) + 1;

			int allPageSize = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				{
					try {
						// A right index of "12" gives math(6.12). If this parse fails, allPageSize
						// stays 0 because this branch has no fallback.
						float total = Float.parseFloat(""
								+ rightIndexText.getText().toString().trim()) / 2;
						allPageSize = PreviewActivity.math(total + .12f);
					} catch (NumberFormatException e) {
						e.printStackTrace();

					}

				}

			} else {
				try {
					// A left index of "7" gives math(4.62). Text that is not a number falls back
					// to the list size minus one.
					float total = Float.parseFloat(""
							+ leftIndexText.getText().toString().trim()) / 2;
					allPageSize = PreviewActivity.math(total + 1.12f);

				} catch (NumberFormatException e) {
					e.printStackTrace();

					float total = Float.parseFloat("" + (fontColorArrayList.size() - 1)) / 2;
					allPageSize = PreviewActivity.math(total + 1.12f);

				}
			}

			customEditAdapter = new QuickViewBookEditCustomAdapter(this, fontColorArrayList, column_size, allPageSize,bookType);
			mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(customAdapter);
			mLayoutManager.scrollToPosition(allPageSize);

			ivCross = (ImageView) findViewById(R.id.ivCross);
			ivCross.setOnClickListener(this);

			ivCross.setVisibility(View.VISIBLE);
			ivWinBtnImg.setEnabled(true);
			carouselView = false;
			// The progress dialog is closed 500 ms later on the UI thread. Errors while dismissing
			// it are only logged.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								if (mProgressDialog != null && mProgressDialog.isShowing()) {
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

	@Override
	public void QuickBookCount(int count, String NewTitle, int OlderTitle,
							   int currentPage, String errorMessage, String magicBtn, int getMagicRow) {
		setCarAddLeftRightBtnHCB(OlderTitle);
		flipcards.CarousaIndexCall(count);
		QuickBookCarousal(count, OlderTitle);
		selectedItem = count;
		if (autoMoverightBtn.getVisibility() == View.VISIBLE) {
			leftIndexText
					.setText(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)));
		}

	}

	@Override
	public void QuickBookCountView(int count, String NewTitle, int OlderTitle,
								   int counts, String errorMessage, String magicBtn) {

		flipcards.CarousaIndexCall(count);
		QuickBookCarousal(count, OlderTitle);
		tvCarouselTotalPages.setText(utility.getString(
				Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
				pref.getCheckedRadioButtonName(mContext))+ " "
				+ (evenArrayList.size() + oodArrayList.size() - 4));

	}

	/**
	 * @param index
	 */
	private void filpPageLeft(final int index) {
		// Runs on the UI thread, so callers may be on another thread. Every branch flips back one
		// page. Index 1 also hides the left button.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bright.setEnabled(true);
				Bright.setVisibility(View.VISIBLE);
				if (index == 1) {
					flipcards.previouspagebutton(null);
					Bleft.setVisibility(View.GONE);
				} else if (index == parentArrayList.size()) {
					flipcards.previouspagebutton(null);
				} else {
					flipcards.previouspagebutton(null);
				}
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);

			}
		});
	}

	private void filpPageRight() {
		// Moving forward makes the left button usable again and hides the photo switch slider.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bleft.setEnabled(true);
				Bleft.setVisibility(View.VISIBLE);
				flipcards.nextpagebutton(null);
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}
		});
	}

}
