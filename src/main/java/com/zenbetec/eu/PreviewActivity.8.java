package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.adapter.CarouselAdapter;
import com.android.adapter.CarouselEditAdapter;
import com.android.adapter.QuickViewBookCustomAdapter;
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
import java.util.ArrayList;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	/** Wizard back button */
	private ImageView wizback;
	/** Key of the help screen for the current mode */
	private String helpConcatenateString;
	private Boolean IsTextBtn_Status = true;
	private Context mContext;
	public static boolean carouselView;
	private ImageView iv_productInfo_preview;
	/** The tv product description. */
	private TextView tvProductDescription;
	/** The ProgressDialog to be shown */
	private ProgressDialog mProgressDialog;
	private TextView ivWinBtnImg;
	int THUMBNAIL_HEIGHT, THUMBNAIL_WIDTH;
	/**
	 * This is used to hide text background when edit area of a product is shown
	 * and hide edit area when a product is previewed
	 */
	private RelativeLayout cayn_layout_right;
	private RelativeLayout cayn_layout_left;
	private ImageView applyTextView;
	RecyclerView.LayoutManager mLayoutManager;
	private String bookType;

	private ImageView activeEdit;
	/**
	 * Edit view button.
	 */
	public static ImageView editImage;
	private TextView mTextViewPreviousSelction;
	int mCarouselIndex = 0;
	private FrameLayout framelayout;
	private TextView tv_carousel_move;
	private boolean isAddToRightSelected, isAddToLeftSelected,
			ivWinBtnImgSelected;

	/* Hides the carousel and resets the page selection state */
	private void closeCarouselView() {
		// Clears every selection and add/delete flag, so the next carousel opens with nothing
		// selected. carouselPagesSelected is static on BaseActivity and is emptied for all users
		// of it.
		isAddToLeftSelected = false;
		isAddToRightSelected = false;
		BaseActivity.carouselPagesSelected.clear();
		isCarouselDeleteClicked = false;
		deletePageOnSpreadSelection = false;
		addPageOnSpreadSelection = false;
		tv_add_to_right.setVisibility(View.GONE);
		tv_add_to_left.setVisibility(View.GONE);
		rl_Quickbook.setVisibility(View.GONE);
		framelayout.setClickable(true);
		toolbarEnabled(true);
		ivCross.setVisibility(View.GONE);
		// A static flag, reset here so the next notify is not treated as coming from the carousel.
		QuickViewBookCustomAdapter.comeFromNotify = false;
	}

	/* Switches the screen to preview mode */
	private void activeEditBtnMethod() {
		// Only German uses the DE label. Japanese and Chinese show the EN label. Any other
		// language leaves the description unchanged. Example text: "<label>, 24 <page count
		// label>".
		if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
				Constant.LANGUAGE_CODE_ENG)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getDE_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		}

		tvProductDescription.setVisibility(View.VISIBLE);
		AddUserActionInLogFile(29, "", 0, "");
		mPageBitmap.clear();

		// The help key has a mode prefix. "preview_" here and "editor_" in edit mode pick
		// different help screens for the same product.
		helpConcatenateString = "preview_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}
		isEdit = false;
		// The returned view becomes the previous selection for the next menu color change.
		mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
				add_photosview, R.drawable.repository, 0);
		if (stoprecursivecalling != 0)
			isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		right_layout.setVisibility(View.GONE);
		left_layout.setVisibility(View.GONE);
		fOpenEditableFramelayout = null;
		activeEdit.setVisibility(View.GONE);
		wizback.setVisibility(View.GONE);
		ivWinAddDelBtnImg.setVisibility(View.GONE);
		ivWinBtnImg.setVisibility(View.VISIBLE);
		iv_productInfo_preview.setVisibility(View.VISIBLE);
		rightframe.setVisibility(View.GONE);
		leftframe.setVisibility(View.GONE);
		SetVisibilityOfImage(View.GONE, imageviewL1);
		editImage.setVisibility(View.VISIBLE);
		tvProductDescription.setVisibility(View.VISIBLE);
		applyTextView.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.INVISIBLE);
		leftIndexText.setEms(4);
		rightIndexText.setEms(4);
		// The curl view is paused while both cover images are reloaded and resumed after.
		mCurlView.onPause();
		leftIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		rightIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		cayn_layout_right.setVisibility(View.INVISIBLE);
		cayn_layout_left.setVisibility(View.INVISIBLE);
		rightLayoutImageView.setBackgroundColor(0);
		leftLayoutImageView.setBackgroundColor(0);
		setHardCoverTheam(null, "", 44, null, "", "");
		// to load front of hardcover
		setHardCoverTheam(null, "", 112, null, "", "");
		// to load back of hardcover
		if (mCurlView != null) {
			mCurlView.onResume();
		}
	}

	/**
	 * Switches the screen to edit mode and opens the help screen if help is
	 * turned on
	 */
	private void editBtnImgMethod() {
		tvProductDescription.setVisibility(View.GONE);
		AddUserActionInLogFile(30, "", 0, "");
		mPageBitmap.clear();
		helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		if (pref.getHelpToggleStatus()) {
			utility.openHelpScreen(helpConcatenateString, mContext,
					Constant.LANDSCAPE_ORIENTATIONS);
		}
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			iv_productInfo_preview.setVisibility(View.GONE);
		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}

		isEdit = true;
		activeEdit.setVisibility(View.VISIBLE);
		wizback.setVisibility(View.VISIBLE);
		ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
		ivWinBtnImg.setVisibility(View.GONE);
		iv_productInfo_preview.setVisibility(View.GONE);
		editImage.setVisibility(View.GONE);
		tvProductDescription.setVisibility(View.GONE);
		applyTextView.setVisibility(View.GONE);
		headerLayout.setVisibility(View.VISIBLE);
		leftIndexText.setPadding(3, 3, 3, 3);
		rightIndexText.setPadding(3, 3, 3, 3);
		leftIndexText.setEms(3);
		rightIndexText.setEms(3);
		leftIndexText.setBackgroundColor(0);
		rightIndexText.setBackgroundColor(0);
		cayn_layout_right.setVisibility(View.VISIBLE);
		cayn_layout_left.setVisibility(View.VISIBLE);
		mCurlView.onPause();
		rightLayoutImageView
				.setBackgroundResource(R.drawable.bottom_rounded_box);
		leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
		setHardCoverTheam(null, "", 44, null, "", "");
		// to load front of hardcover
		setHardCoverTheam(null, "", 112, null, "", "");
		// to load back of hardcover
		if (mCurlView != null) {
			mCurlView.onResume();
		}
	}

	/* Opens the edit options of the right page while in edit mode */
	private void manageRightBottomLayout() {
		// Runs only in edit mode, where editImage is GONE.
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			// The new lists are separate from the global lists, so adding or removing items here
			// leaves the global lists unchanged. The items themselves are shared.
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			mLocalBackCoverList = new ArrayList<>();
			mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
			if (isTopmenu)
				hideTopLayer();
			if (stoprecursivecalling != 0)
				isCloseFragment(0, View.GONE);
			positionSlider(View.GONE);
			manageRightBt();
			mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
					bg_colorView, R.drawable.repository, 0);
		}
	}

	/* Opens the edit options of the left page while in edit mode */
	private void manageLeftBottomLayout() {
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			mLocalBackCoverList = new ArrayList<>();
			mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
			if (isTopmenu)
				hideTopLayer();
			isCloseFragment(0, View.GONE);
			positionSlider(View.GONE);
			if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				// Gives PAGE_POSITION the same 105 that is passed to loadBitampLayout for the back
				// cover, when the left page shows the back-cover label.
				PAGE_POSITION = 105;
			}

			manageLeftBt();
			mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
					bg_colorView, R.drawable.repository, 0);
		}
	}

	/* Sets the thumbnail size and creates the blank thumbnail for the carousel */
	private String getPlaneImage() {
		Float spreadW1, spreadH1, mRatio;
		String filePath = null;
		THUMBNAIL_HEIGHT = 100;
		THUMBNAIL_WIDTH = 150;
		spreadW1 = Float.valueOf(150);
		spreadH1 = Float.valueOf(100);
		if (front_hcover_img != null) {
			spreadW1 = spreadW / 2.0F;
			spreadH1 = (float) spreadH;
		} else {
			spreadW1 = new Float(front_hcover_img.getWidth());
			spreadH1 = new Float(front_hcover_img.getHeight());
		}
		mRatio = spreadW1 / spreadH1;
		// Example: 300 x 200 gives a ratio of 1.5 and a 150 x 100 thumbnail. 200 x 300 gives 0.667
		// and 100 x 150. A square page gives ratio 1, takes the else branch and gets 150 x 150.
		if (mRatio > 1) { // for Landscape Mode
			THUMBNAIL_WIDTH = 150;
			THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH / mRatio);
		} else {
			THUMBNAIL_HEIGHT = 150;
			THUMBNAIL_WIDTH = (int) (THUMBNAIL_HEIGHT * mRatio);

		}
		// create plane image for preview gallery list
		filePath = utility.createHappyPhotoPlaneImage(mContext, THUMBNAIL_WIDTH,
				THUMBNAIL_HEIGHT);
		return filePath;
	}

	/* Shows the carousel again and creates the thumbnails still missing */
	private void editCarouselView() {
		carouselVisibility();
		// The first and last entries are the covers. They are rebuilt only when their thumbnail
		// was not created yet.
		if (!carouselArr.get(0).isCreated()) {
			createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 0, true, 39, false), 0, "front_cover",
					false);
		}
		if (!carouselArr.get(carouselArr.size() - 1).isCreated()) {
			createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 1, true, 105, false), 0, "back_cover",
					false);
		}
		// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
		// executor is used to let the ranges run side by side.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Two ranges go to ShowCarouselViewTask. The first runs from the current spread to the
			// entry before the back cover. Example: index 3 starts at 4 and runs to size - 2.
			// Index 0 starts at 1.
			if ((mCurlView.getCurrentIndex() * 2 - 1) > 0)
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,
						carouselArr.size() - 2).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, null);
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
		} else {
			if ((mCurlView.getCurrentIndex() * 2 - 1) > 0)
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,
						carouselArr.size() - 2).execute();
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
		}
		// The second range covers the pages before the current spread, and only from index 2
		// onward. Example: index 3 gives the range 1 to 5.
		if (mCurlView.getCurrentIndex() * 2 - 2 > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new ShowCarouselViewTask(1, mCurlView.getCurrentIndex() * 2 - 1)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
			else
				new ShowCarouselViewTask(1, mCurlView.getCurrentIndex() * 2 - 1)
						.execute();
		}
		if (ivWinBtnImgSelected) {
			// The adapter notified here must match the one carouselVisibility attached for the
			// same ivWinBtnImgSelected value.
			carouselAdapter.notifyDataSetChanged();
			fontColorGallery.invalidate();
		} else {
			carouselEditAdapter.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}
	}

	/*
	 * Fills "carouselArr" with one entry per page, each holding its position,
	 * a blank thumbnail and whether its thumbnail was created.
	 */
	private void addCarouselPages() {
		// Any exception is only printed, so carouselArr can be left empty or partly filled.
		try {
			carouselArr.clear();
			mCarouselIndex = 0;
			/* Get Plane image to show in carousel list */
			String mPlaneImagePath = getPlaneImage();
			// Position 0 is the front cover and inner pages start at 1. With n entries in
			// evenArrayList the inner pages take positions 1..2n and the back cover takes 2n + 1,
			// so the list holds 2n + 2 entries. Example: n = 10 gives 22 entries with the back
			// cover at 21.
			int mCurlViewCurrentIndex = 1;
			Thread.sleep(200);
			CarouselBean mBean = new CarouselBean();
			mBean.setPosition(0);
			mBean.setThumnail(mPlaneImagePath);
			mBean.setCreated(false);
			carouselArr.add(mBean);
			for (int i = 0; i < evenArrayList.size(); i++) {
				mBean = new CarouselBean();
				mBean.setPosition(mCurlViewCurrentIndex++);
				mBean.setThumnail(mPlaneImagePath);
				mBean.setCreated(false);
				carouselArr.add(mBean);
				mBean = new CarouselBean();
				mBean.setPosition(mCurlViewCurrentIndex++);
				mBean.setThumnail(mPlaneImagePath);
				mBean.setCreated(false);
				carouselArr.add(mBean);
			} // to add back cover of book
			mBean = new CarouselBean();
			mBean.setPosition(mCurlViewCurrentIndex++);
			mBean.setThumnail(mPlaneImagePath);
			mBean.setCreated(false);
			carouselArr.add(mBean);
			showCarouselView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Show the carousel view to remove or add page to canvas */
	private void showCarouselView() {
		try {

			mCarouselIndex = 0;
			carouselVisibility();
			Bitmap mFrontImage2 = loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 0, true, 39, false);
			createCarouselImage(mFrontImage2, 0, "front_cover", false);

			mFrontImage2 = loadBitampLayout(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT,
					1, true, 105, false);
			createCarouselImage(mFrontImage2, 0, "back_cover", false);

			createBlackImage(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			if (ivWinBtnImgSelected) {
				carouselAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			} else {
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();

			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new ShowCarouselViewTask(1, carouselArr.size() - 2)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/* Shows the carousel list with the adapter for the selected mode */
	private void carouselVisibility() {

		float canvasW, canvasH;
		int mCurlViewCurrentIndex = 0;
		canvasW = Float.valueOf(150);
		canvasH = Float.valueOf(100);
		if (front_hcover_img != null) {
			canvasW = spreadW / 2.0F;
			canvasH = Float.valueOf(spreadH);
		} else {
			canvasW = new Float(front_hcover_img.getWidth());
			canvasH = new Float(front_hcover_img.getHeight());
		}
		rl_Quickbook.setVisibility(View.VISIBLE);
		framelayout.setClickable(false);
		toolbarEnabled(false);
		fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
		fontColorGallery.setVisibility(View.VISIBLE);
		tv_page_info_msg.setVisibility(View.GONE);
		tv_carousel_move.setVisibility(View.VISIBLE);
		// Integer division on the carousel size, which is always even. Example: 10 spreads give 22
		// entries, so count = (22 - 4) / 2 + 4 = 13.
		int count = (carouselArr.size() - 4) / 2 + 4;
		if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
			try {
				// The right index text is halved and 0.12 is added before math(). Example: "8"
				// gives 4.12.
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ rightIndexText.getText().toString().trim())) / 2) + 0.12f);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// The left index gets 1.12 instead of 0.12. Example: "7" gives 4.62. Text that is
				// not a number falls back to the last carousel index: 22 entries give 21 / 2 +
				// 1.12 = 11.62.
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ leftIndexText.getText().toString().trim())) / 2) + 1.12f);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ (carouselArr.size() - 1))) / 2) + 1.12f);
			}
		}
		if (front_hcover_img != null) {
			canvasW = spreadW / 2.0F;
			canvasH = Float.valueOf(spreadH);
		} else {
			canvasW = new Float(front_hcover_img.getWidth());
			canvasH = new Float(front_hcover_img.getHeight());
		}
		// A square page counts as portrait, "P".
		if (canvasH >= canvasW) {
			bookType = "P";
		} else {
			bookType = "L";
		}
		if (ivWinBtnImgSelected) {
			tv_carousel_text
					.setText(utility
							.getString(
									Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
									pref.getCheckedRadioButtonName(mContext)));
			tv_carousel_text.setVisibility(View.VISIBLE);
			carouselAdapter = new CarouselAdapter(mContext, carouselArr, count,
					mCurlViewCurrentIndex, bookType);
			mLayoutManager = new LinearLayoutManager(this,
					LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(carouselAdapter);
			mLayoutManager.scrollToPosition(mCurlViewCurrentIndex);
		} else {
			tv_carousel_text.setVisibility(View.VISIBLE);
			carouselEditAdapter = new CarouselEditAdapter(this, carouselArr,
					count, mCurlViewCurrentIndex, bookType);
			mLayoutManager = new LinearLayoutManager(this,
					LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(carouselEditAdapter);
			mLayoutManager.scrollToPosition(mCurlViewCurrentIndex);
		}
		carouselView = false;
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one. The progress dialog is closed 500 ms after the carousel is set up.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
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
	}
}
