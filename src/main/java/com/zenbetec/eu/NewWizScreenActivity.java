/*
 * Lets the user choose a page count and an approximate photos-per-page for a photo product, based
 * on the selected gallery photos and the product's page and photo limits. onCreate calls init,
 * which reads the limits from the product bean in globalState, derives the usable page range,
 * positions both seek bars and starts SetAlbumNameCountTask to list per-album photo counts. The
 * two seek bar listeners and the plus and minus buttons in onClick share calculatedPhotoCount, the
 * pageCountBottom label text and the min and max fields, and each recomputes the other control
 * when one changes. photoHiddenVisibleSetText then maps the average to a label and an image. The
 * next button bundles the average and the rounded page count for PreviewPreparingActivity, and
 * layout or theme picks come back through onActivityResult into setTheme.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.MyCustomAnimation;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.AlbumDetailBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.ThemePojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewWizScreenActivity extends AbstractActivity implements View.OnClickListener {

	private String projectName;
	private PreferencesUtil pref;
	private ImageView ivTheme, nextbt, pagePlus, pageMinus, perPagePlus,
			perPageMinus, goHappyImage;
	private RelativeLayout layoutStyle, layoutTheme;
	private Context mContext;
	private TextView layoutStyleText, themeNameText, layoutStyleTextView,
			themeTextView, tv_selectPageCount, textView_selectPageCount,
			textView_Product_name, textViewProductName, colon, perPgaeText,
			setPageCount, perPageCountBottom, photoMinText,
			photoPerPageTextBottom, pageActulaText, photoActulaText,
			pageCountTextBottom, pageCountBottom, pagesMinText, pageMaxText,
			photoMaxText;
	private ImageView perPageImage, pageImage;
	private LinearLayout productDetailLayoutCollapse, albumListLayout;
	private LinearLayout productDetailLayoutExpand;
	/**
	 * Height reported by the collapse animation, passed back through setHeight when the detail
	 * panel is animated the other way.
	 */
	private int product_layout_height = 0;
	private SeekBar photoSeekBar;
	private SeekBar pagesSeekBar;
	private ProgressDialog mProgressDialog;
	/**
	 * addValue is the page step every page count is snapped to. adjustValue is half of it, by
	 * integer division, and is the rounding threshold in the snapping loops.
	 */
	private int addValue = 2, adjustValue = 0;
	private Constant constant;
	/**
	 * Per-product limits on photos per page, parsed from the product bean in init.
	 */
	private int photoMinValue = 0, photoMaxValue = 0;
	/**
	 * Usable page range. init raises pageMinValue until all photos fit, and clamps and rounds
	 * pageMaxValue, so both can differ from the bean's values.
	 */
	private int pageMinValue = 0, pageMaxValue = 0;
	private int visiblePageCount = 0;
	/**
	 * Number of gallery entries after any cover image has been removed. It is the numerator of
	 * every photos-per-page average.
	 */
	private int actualImageArrayCount = 0;

	private ProductListDetailBean productListDetailBean;
	private Utility utility;

	/**
	 * Photo limits scaled by ten, because the photo seek bar counts tenths of a photo per page.
	 */
	private int tempPhotoMinValue = 0, tempPhotoMaxValue = 0;
	/**
	 * Default 200 pixels. setHeightWidthOfDevice replaces both with a square of a quarter of the
	 * screen width, used for the preview and theme images.
	 */
	private int height = 200, width = 200;
	private Set<String> albumNameSet;
	private Map<String, Integer> allAlbumNameCount;
	/**
	 * The product's unclamped maximum page count. The photo listener compares the photo count
	 * against it to choose which total it divides by the average.
	 */
	private int productMaxValue;
	private List<AlbumDetailBean> albumDetailList;
	/**
	 * Created when the user presses next. It is kept so onDestroy can forward destruction to it.
	 */
	private PreviewPreparingActivity mPreparingActivity = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wiz_screen);
		// init must run first because it creates pref, utility and the views that saveThemeName
		// and setTheme use.
		init();
		pref.saveThemeName(Constant.Theme_Default);
		setTheme();

	}

	/**
	 * Wires the header. When a project name arrives in the intent, it is saved to preferences and
	 * the back button is hidden. Otherwise back finishes the activity.
	 */
	public void headerInit() {
		try {
			ImageView BackButton = (ImageView) findViewById(R.id.back_bt);
			TextView HeaderTitel = (TextView) findViewById(R.id.header_titel);
			ImageView diloImage = (ImageView) findViewById(R.id.dodoImage);
			nextbt = (ImageView) findViewById(R.id.next_bt);

			diloImage.setVisibility(View.VISIBLE);
			// The preference value from getCheckedRadioButtonName is the language code passed to
			// every localized string lookup on this screen.
			HeaderTitel.setText(utility.getString(Constant.WIZ_TOP_NAVIGATION_MIDDLE, pref.getCheckedRadioButtonName(mContext)));
			nextbt.setVisibility(View.VISIBLE);
			diloImage.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			
			if (getIntent().hasExtra(Constant.KEY_PROJECT_NAME)) {
				projectName = getIntent().getStringExtra(
						Constant.KEY_PROJECT_NAME);
				pref.saveProjectName(projectName);
				BackButton.setVisibility(View.INVISIBLE);
			} else {
				BackButton.setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The order matters here: context, pref and utility come before any string lookup, and
	 * setHeightWidthOfDevice comes before its width and height feed the shared LayoutParams. Any
	 * exception aborts the rest of init through the outer catch.
	 */
	private void init() {
		try {
			mContext = this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			constant = new Constant();
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			mProgressDialog.setCancelable(false);
			layoutStyle = (RelativeLayout) findViewById(R.id.layoutStyle);
			// Every limit parsed later in init is read from this bean, so it must already be in
			// globalState when the screen opens.
			productListDetailBean = globalState.getProductListDetailBean();

			layoutTheme = (RelativeLayout) findViewById(R.id.layoutTheme);

			themeNameText = (TextView) findViewById(R.id.themeNameTextView);
			layoutStyleText = (TextView) findViewById(R.id.layoutStyleNameTextView);
			layoutStyleTextView = (TextView) findViewById(R.id.layoutStyleTextView);
			ivTheme = (ImageView) findViewById(R.id.imageViewLayoutStyle);
			perPageImage = (ImageView) findViewById(R.id.perPageImage);

			textViewProductName = (TextView) findViewById(R.id.tv_product_Name);
			textView_Product_name = (TextView) findViewById(R.id.tv_productName);
			textView_selectPageCount = (TextView) findViewById(R.id.tv_select_PageCount);
			colon = (TextView) findViewById(R.id.colon);
			productDetailLayoutCollapse = (LinearLayout) findViewById(R.id.productDetailLayoutCollapse);
			goHappyImage = (ImageView) findViewById(R.id.goHappyImage);

			productDetailLayoutExpand = (LinearLayout) findViewById(R.id.productDetailLayoutExpand);

			pageMinus = (ImageView) findViewById(R.id.pageMinus);
			pagePlus = (ImageView) findViewById(R.id.pagePlus);
			perPageMinus = (ImageView) findViewById(R.id.perPageMinus);
			perPagePlus = (ImageView) findViewById(R.id.perPagePlus);

			themeTextView = (TextView) findViewById(R.id.themeTextView);
			albumListLayout = (LinearLayout) findViewById(R.id.albumDetailListLayout);
			tv_selectPageCount = (TextView) findViewById(R.id.tv_selectPageCount);
			setPageCount = (TextView) findViewById(R.id.setPageCountText);
			perPgaeText = (TextView) findViewById(R.id.perPgaeText);
			photoPerPageTextBottom = (TextView) findViewById(R.id.photoPerPageTextBottom);
			pageCountTextBottom = (TextView) findViewById(R.id.pageCountTextBottom);
			pageCountBottom = (TextView) findViewById(R.id.pageCountBottom);
			perPageCountBottom = (TextView) findViewById(R.id.photoPerPageCountBottom);
			pageImage = (ImageView) findViewById(R.id.pageImage);

			pagesMinText = (TextView) findViewById(R.id.pageMinText);
			pageActulaText = (TextView) findViewById(R.id.pageActulaText);
			pageMaxText = (TextView) findViewById(R.id.pageMaxText);

			pagesSeekBar = (SeekBar) findViewById(R.id.pageSeekBar);
			photoSeekBar = (SeekBar) findViewById(R.id.photoSeekBar);
			photoMinText = (TextView) findViewById(R.id.imagesMinText);
			photoActulaText = (TextView) findViewById(R.id.perActulaText);
			photoMaxText = (TextView) findViewById(R.id.imageMaxText);
			setHeightWidthOfDevice();
			// A single square LayoutParams instance is given to both preview images, so they share
			// size, margin and centering.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.setMargins(0, 5, 0, 0);
			layoutParams.gravity = Gravity.CENTER;

			pageImage.setLayoutParams(layoutParams);
			perPageImage.setLayoutParams(layoutParams);

			layoutStyle.setOnClickListener(this);
			layoutTheme.setOnClickListener(this);
			goHappyImage.setOnClickListener(this);
			headerInit();

			// When reopening a saved project, drop its cover image from the gallery list
			try {
				if (getIntent().hasExtra(Constant.KEY_PROJECT_NAME)) {
					if (globalState.getFROM() == Constant.MY_PROJECT
							|| globalState.getFROM() == Constant.ORDER_PROJECT) {
						// The last gallery entry is checked first. Otherwise the list is scanned,
						// and only the first entry whose name contains COVER is removed.
						if (globalState
								.get_galleryList()
								.get(globalState.get_galleryList().size() - 1)
								.getImageName().contains("COVER")) {
							globalState.get_galleryList().remove(
									globalState.get_galleryList().size() - 1);
						} else {
							for (int i = 0; i < globalState.get_galleryList()
									.size(); i++) {
								if (globalState.get_galleryList().get(i)
										.getImageName().contains("COVER")) {
									globalState.get_galleryList().remove(i);
									break;
								}
							}
						}
						// Switching the origin to CREATE_PROJECT means a later pass through this
						// block no longer matches and so removes nothing.
						globalState.setFROM(Constant.CREATE_PROJECT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pageMinus.setOnClickListener(this);
			pagePlus.setOnClickListener(this);
			perPageMinus.setOnClickListener(this);
			perPagePlus.setOnClickListener(this);
			productDetailLayoutCollapse.setOnClickListener(this);

			pagesSeekBar.setOnSeekBarChangeListener(pagesChangeListener);
			photoSeekBar.setOnSeekBarChangeListener(photoChangeListener);

			layoutStyleTextView.setText(utility.getString(Constant.WIZ_LABEL_LAYOUT_STYLE, pref.getCheckedRadioButtonName(mContext)));
			themeTextView.setText(utility.getString(Constant.WIZ_LABEL_THEME, pref.getCheckedRadioButtonName(mContext)));
			tv_selectPageCount.setText(utility.getString(Constant.WIZ_LABEL_SELECT_PHOTOS_COUNT, pref.getCheckedRadioButtonName(mContext)) + " "
					+ String.valueOf(globalState.get_galleryList().size()));
			textView_selectPageCount.setText(utility.getString(Constant.WIZ_LABEL_SELECT_PHOTOS_COUNT, pref.getCheckedRadioButtonName(mContext))
					+ String.valueOf(globalState.get_galleryList().size()));
			setPageCount.setText(utility.getString(Constant.WIZ_LABEL_SELECT_PAGE_COUNT, pref.getCheckedRadioButtonName(mContext)));
			perPgaeText.setText(utility.getString(Constant.WIZ_LABEL_SELECT_PHOTO_COUNT, pref.getCheckedRadioButtonName(mContext)));
			// The product label comes from the bean field for the current language. For a code
			// matching none of the four branches, both views keep their layout text.
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
				textView_Product_name.setText(productListDetailBean.getEN_Product_LabelText());
				textViewProductName.setText(productListDetailBean.getEN_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				textView_Product_name.setText(productListDetailBean.getDE_Product_LabelText());
				textViewProductName.setText(productListDetailBean.getDE_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
				textView_Product_name.setText(productListDetailBean.getJA_Product_LabelText());
				textViewProductName.setText(productListDetailBean.getJA_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
				textView_Product_name.setText(productListDetailBean.getZH_TW_Product_LabelText());
				textViewProductName.setText(productListDetailBean.getZH_TW_Product_LabelText());
			}


			// The height reported by this animation is stored so the collapse toggle in onClick
			// can restore it through setHeight.
			MyCustomAnimation animation = new MyCustomAnimation(productDetailLayoutExpand, 500, 1);
			product_layout_height = animation.getHeight();
			productDetailLayoutExpand.startAnimation(animation);
			textViewProductName.setVisibility(View.VISIBLE);
			textView_selectPageCount.setVisibility(View.VISIBLE);
			colon.setVisibility(View.VISIBLE);
			pageCountTextBottom.setText(utility.getString(Constant.WiZ_label_pagecount, pref.getCheckedRadioButtonName(mContext)));
			photoPerPageTextBottom.setText(utility.getString(Constant.WiZ_label_photosperpage, pref.getCheckedRadioButtonName(mContext)));

			// A non-numeric bean value throws NumberFormatException here. The outer catch then
			// skips everything below, including the seek bars and the album task.
			addValue = Integer.parseInt(productListDetailBean.getAddpage());
			pageMinValue = Integer.parseInt(productListDetailBean.getMinPage());
			pageMaxValue = Integer.parseInt(productListDetailBean.getMaxPage());
			productMaxValue= Integer.parseInt(productListDetailBean.getMaxPage());
			photoMinValue = Integer.parseInt(productListDetailBean.getMinPhotoCount());
			photoMaxValue = Integer.parseInt(productListDetailBean.getMaxPhotoCount());
			// Integer half of the step: a step of 4 gives 2, and a step of 2 or 3 gives 1.
			adjustValue = addValue / 2;

			actualImageArrayCount = globalState.get_galleryList().size();

			// Raise the minimum page count until all selected photos fit
			for (int i = pageMinValue * photoMaxValue; i < actualImageArrayCount; i = pageMinValue * photoMaxValue) {
				pageMinValue = pageMinValue + addValue;
			}
			// The page count cannot exceed the number of photos. For example, a product maximum of
			// 60 with 50 photos becomes 50.
			if (actualImageArrayCount < pageMaxValue)
				pageMaxValue = actualImageArrayCount;
			// Round the maximum page count down to a multiple of the page step
			while (pageMaxValue % addValue != 0) {
				// Subtracting the remainder gives a multiple in one pass. For example, 50 with a
				// step of 4 has remainder 2 and becomes 48.
				int remainder = pageMaxValue % addValue;
				pageMaxValue -= remainder;
			}
			photoMaxText.setText(String.valueOf(photoMaxValue));
			photoMinText.setText(String.valueOf(photoMinValue));
			pageMaxText.setText(String.valueOf(pageMaxValue));
			pagesMinText.setText(String.valueOf(pageMinValue));
			// With photo limits of 1 and 4, these become 10 and 40, so the photo bar runs from 0
			// to 30 tenths above the minimum.
			tempPhotoMaxValue = photoMaxValue * 10;
			tempPhotoMinValue = photoMinValue * 10;
			photoSeekBar.setMax((tempPhotoMaxValue - tempPhotoMinValue));
			// Page bar progress counts pages above pageMinValue.
			pagesSeekBar.setMax(pageMaxValue - pageMinValue);
			// SeekBar clamps progress to its max, so this places the thumb at the right end.
			pagesSeekBar.setProgress(pageMaxValue);
			pageCountBottom.setText(String.valueOf(pageMaxValue));
			perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "1-2");
			perPageImage.setImageResource(R.drawable.per_page_image_1);
			pageActulaText.setText(String.valueOf(pageMaxValue));
			photoActulaText.setText("1-2");
			// These locals shadow the width and height fields, which keep the quarter-screen size.
			// Equal dimensions leave the layout's default image.
			float width = Float.valueOf(productListDetailBean.getWidth());
			float height = Float.valueOf(productListDetailBean.getHeight());
			if (height > width) {
				pageImage.setImageResource(R.drawable.photo_image_port);
			} else if (width > height) {
				pageImage.setImageResource(R.drawable.photo_image_land);
			}
			// hiddenImageCount is the average at the fewest pages, which is the highest reachable.
			// calculatedPhotoCount starts at the fewest photos per page. With 70 photos, 24 to 48
			// pages: 2.92 and 1.46.
			hiddenImageCount = (float) actualImageArrayCount / (float) (pageMinValue);
			calculatedPhotoCount = (float) actualImageArrayCount / (float) (pageMaxValue);
			// Below the product minimum, the average is clamped and the bar sits at 0. Otherwise
			// the progress is (average - 1) * 10, so 1.46 gives progress 4.
			if (calculatedPhotoCount < photoMinValue) {
				calculatedPhotoCount = photoMinValue;
				photoSeekBar.setProgress(0);
			} else {
				photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
			}
			photoHiddenVisibleSetText();

			// Runs once the limits and bars are set. The task shows the progress dialog while
			// album counts are built.
			new SetAlbumNameCountTask().execute();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Only shows a toast naming the new orientation. No sizes or slider values are recomputed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}

	

	/**
	 * Runs on the background thread of SetAlbumNameCountTask. It collects album names in
	 * first-seen order, counts matching gallery entries and fills albumDetailList, which
	 * onPostExecute then renders.
	 */
	private void refereshAlbumCountList() {
		try {
			// The set is recreated on every call, so the size check below is true each time and
			// names are gathered afresh.
			albumNameSet = new LinkedHashSet<String>();
			if (albumNameSet.size() == 0) {
				for (int i = 0; i < globalState.get_galleryList().size(); i++) {
					albumNameSet.add(globalState.get_galleryList().get(i)
							.getAlbumName());
				}
			}

			allAlbumNameCount = new HashMap<String, Integer>();
			albumDetailList = new ArrayList<AlbumDetailBean>();

			Iterator<String> itr = albumNameSet.iterator();
			allAlbumNameCount.clear();
			while (itr.hasNext()) {

				String albumName = itr.next();
				int count = 0;
				for (int i = 0; i < globalState.get_galleryList().size(); i++) {
					// Matching ignores case while the set does not, so "Trip" and "trip" each
					// become entries, and each gets a count of 2 when there is one photo of each.
					if (globalState.get_galleryList().get(i).getAlbumName()
							.equalsIgnoreCase(albumName)) {
						count++;
					}
				}
				if (count > 0) {
					allAlbumNameCount.put(albumName, count);
				}

			}

			for (String albumName : albumNameSet) {
				AlbumDetailBean albumDetailBean = new AlbumDetailBean();
				albumDetailBean.setAlbumName(albumName);
				albumDetailBean.setCount(String.valueOf(allAlbumNameCount
						.get(albumName)));
				albumDetailList.add(albumDetailBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets both controls to the minimum page count. Example: 70 photos over 24 pages gives an
	 * average of 2.92, page progress 0 and photo progress 19. The photo listener uses this as its
	 * fallback.
	 */
	private void sliderInit() {
		calculatedPhotoCount = (float) actualImageArrayCount / (float) (pageMinValue);
		hiddenPageCount = pageMinValue;
		visiblePageCount = (int) hiddenPageCount;
		pagesSeekBar.setProgress(visiblePageCount - pageMinValue);
		if (calculatedPhotoCount < photoMinValue) {
			photoSeekBar.setProgress(0);
		} else {
			photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
		}
		pageCountBottom.setText(String.valueOf(visiblePageCount));
		pageActulaText.setText(String.valueOf(visiblePageCount));

		photoHiddenVisibleSetText();

	}

	/**
	 * tempPageCount and tempPhotoCount carry values from onProgressChanged to onStopTrackingTouch.
	 * tempPhotoCount is the whole-number part of the chosen average.
	 */
	SeekBar.OnSeekBarChangeListener photoChangeListener = new SeekBar.OnSeekBarChangeListener() {

		int tempPageCount = 0;
		int tempPhotoCount = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// The release recomputes pages only when the chosen average is at or below the one
			// reachable at the minimum page count. Otherwise it moves the page count up by one page
			// step, or resets through sliderInit once the maximum is reached.
			if (calculatedPhotoCount <= hiddenImageCount) {
				try {
					// An average below 1 makes tempPhotoCount 0, so this modulo throws
					// ArithmeticException. The catch below then leaves the labels unchanged.
					if (pageMaxValue % tempPhotoCount == 0) {
						// If even the maximum pages divided by the average fall under the minimum,
						// the controls reset to the minimum page count.
						if (pageMaxValue / calculatedPhotoCount < pageMinValue) {
							sliderInit();
						} else if(actualImageArrayCount>productMaxValue){
								// With 70 photos, an average of 2.5 and a minimum of 24: 28 + 24 =
								// 52, already a multiple of 4. The bar gets (int)(28.00 - 24) = 4,
								// and the label shows 52 - 24 = 28.
								tempPageCount = (int) ((float) actualImageArrayCount / (float) calculatedPhotoCount	+ pageMinValue);
								while (tempPageCount % addValue != 0) {
									int remainder = tempPageCount % addValue;
									if (remainder >= adjustValue) {
										tempPageCount += addValue - remainder;
									} else if (remainder < adjustValue) {
										tempPageCount -= remainder;
									}
								}
								pagesSeekBar.setProgress((int) (precision(2,(float) actualImageArrayCount / (float) calculatedPhotoCount) - pageMinValue));
								pageCountBottom.setText(String.valueOf(tempPageCount - pageMinValue));	
						}else {
							// Same computation, but it divides the clamped pageMaxValue instead of
							// the photo count, used when the photos do not exceed the product's
							// page maximum.
							tempPageCount = (int) ((float) pageMaxValue / (float) calculatedPhotoCount + pageMinValue);
							while (tempPageCount % addValue != 0) {
								int remainder = tempPageCount % addValue;
								if (remainder >= adjustValue) {
									tempPageCount += addValue - remainder;
								} else if (remainder < adjustValue) {
									tempPageCount -= remainder;
								}
							}
							pagesSeekBar.setProgress((int) (precision(2,(float) pageMaxValue / (float) calculatedPhotoCount) - pageMinValue));
							pageCountBottom.setText(String.valueOf(tempPageCount - pageMinValue));
						}
					} else {
						// A photo count one above Constant.maxPhoto always resets to the minimum
						// page count.
						if (actualImageArrayCount == Constant.maxPhoto + 1)
							sliderInit();
						else if (actualImageArrayCount % tempPhotoCount == 0) {
							if (actualImageArrayCount / tempPhotoCount < pageMinValue) {
								sliderInit();
							} else if(actualImageArrayCount>productMaxValue){
								tempPageCount = (int) ((float) actualImageArrayCount / (float) calculatedPhotoCount + pageMinValue);
								while (tempPageCount % addValue != 0) {
									int remainder = tempPageCount % addValue;
									if (remainder >= adjustValue) {
										tempPageCount += addValue - remainder;
									} else if (remainder < adjustValue) {
										tempPageCount -= remainder;
									}
								}
								pagesSeekBar.setProgress((int) (precision(2, (float) actualImageArrayCount / (float) calculatedPhotoCount) - pageMinValue));
								pageCountBottom.setText(String.valueOf(tempPageCount - pageMinValue));
							
							} else {
								tempPageCount = (int) ((float) pageMaxValue / (float) calculatedPhotoCount	+ pageMinValue);
								while (tempPageCount % addValue != 0) {
									int remainder = tempPageCount % addValue;
									if (remainder >= adjustValue) {
										tempPageCount += addValue - remainder;
									} else if (remainder < adjustValue) {
										tempPageCount -= remainder;
									}
								}
								pagesSeekBar.setProgress((int) (precision(2, (float) pageMaxValue / (float) calculatedPhotoCount) - pageMinValue));
								pageCountBottom.setText(String.valueOf(tempPageCount - pageMinValue));
							}	
						} else {
							sliderInit();
						}
					}
					// Whichever branch ran, the bottom page label is mirrored into the
					// actual-value text before the image band is refreshed.
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The chosen average exceeds what the minimum page count allows. Below the
				// maximum, the page count rises by one step: 28 pages of 70 photos become 32,
				// giving 2.19 and progress 11.
				tempPageCount = Integer.parseInt(pageCountBottom.getText().toString());
				if (tempPageCount < pageMaxValue) {
					tempPageCount += addValue;
					calculatedPhotoCount = (float) actualImageArrayCount	/ (float) (tempPageCount);
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pagesSeekBar.setProgress(tempPageCount - pageMinValue);
					pageCountBottom.setText(String.valueOf(tempPageCount));
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				} else {
					sliderInit();
				}

			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Log.i("TAG", "progresss:" + progress);
			// Seek bar works in tenths of a photo per page
			calculatedPhotoCount = (float) progress + tempPhotoMinValue;
			// The bar maps progress to photos per page as (progress + tempPhotoMinValue) / 10, so
			// with photoMinValue 1, progress 15 gives 2.5.
			calculatedPhotoCount = calculatedPhotoCount / 10;
			// The truncated value is the divisor in onStopTrackingTouch. For example, 2.5 gives 2.
			tempPhotoCount = (int) calculatedPhotoCount;

		}
	};
	/**
	 * calculatedPhotoCount is the current photos-per-page average shared by every control.
	 * hiddenImageCount is the average at the minimum page count, the ceiling checked by
	 * perPagePlus and the photo listener.
	 */
	private float calculatedPhotoCount, hiddenImageCount;
	private float hiddenPageCount;

	SeekBar.OnSeekBarChangeListener pagesChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Absolute page count under the thumb: progress plus pageMinValue, set on each progress
		// change and snapped on release.
		int tempPageCount = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// Snap the page count to a multiple of the page step
			try {
				// A remainder at or above half the step fills up to the next multiple, a smaller
				// one is dropped. With step 4, 23 goes to 24, while 21 drops to 20. With step 2, an
				// odd count rises by one.
				while (tempPageCount % addValue != 0) {
					int remainder = tempPageCount % addValue;
					if (remainder >= adjustValue) {
						tempPageCount += addValue - remainder;
					} else if (remainder < adjustValue) {
						tempPageCount -= remainder;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// After snapping, the bar, the label and the average are brought into line. For
			// example, 48 pages of 70 photos give 1.458 and photo progress 4.
			pagesSeekBar.setProgress(tempPageCount - pageMinValue);
			pageCountBottom.setText(String.valueOf(tempPageCount));
			calculatedPhotoCount = (float) actualImageArrayCount
					/ (float) (tempPageCount);
			Log.i("mini", "image count:" + calculatedPhotoCount);
			if (calculatedPhotoCount < photoMinValue) {
				photoSeekBar.setProgress(0);
			} else {
				photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
			}
			pageActulaText.setText(pageCountBottom.getText().toString());
			photoHiddenVisibleSetText();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			tempPageCount = (int) progress + pageMinValue;

		}
	};

	/**
	 * Maps the average to a label and an image: 1 to 2 gives "1-2" and image 1, above 2 and below
	 * 3 gives "2-3" and image 2, and 3 or more gives "2-3" and image 3. Below 1 or NaN, every
	 * comparison fails, so the last branch shows "1-2".
	 */
	private void photoHiddenVisibleSetText() {
		try {
			if (calculatedPhotoCount >= 1 && calculatedPhotoCount < 1.5) {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
				photoActulaText.setText("1-2");
			} else if (calculatedPhotoCount >= 1.5 && calculatedPhotoCount <= 2) {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "1-2");
				photoActulaText.setText("1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
			} else if (calculatedPhotoCount > 2
					&& (calculatedPhotoCount < 2.5)) {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_2);
			} else if (calculatedPhotoCount >= 2.5 && calculatedPhotoCount < 3) {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_2);
			} else if (calculatedPhotoCount >= 3) {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_3);
			} else {
				perPageCountBottom.setText(utility.getString(Constant.WiZ_label_approx, pref.getCheckedRadioButtonName(mContext)) + "1-2");
				photoActulaText.setText("1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		// Every click plays the image_click animation on the tapped view before dispatching on its
		// id.
		Animation animation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.image_click);
		view.startAnimation(animation);
		try {
			switch (view.getId()) {
			case R.id.back_bt: {
				finish();
				break;
			}
			case R.id.dodoImage: {
				Intent wizHintScreen = new Intent(mContext,
						HintScreenWizArrange.class);
				wizHintScreen.putExtra(Constant.KEY_SCREEN_TYPE,
						Constant.WIZ_SCREEN);
				startActivity(wizHintScreen);
				break;
			}
			// The next button and the goHappyImage view share one action.
			case R.id.next_bt:
			case R.id.goHappyImage: {

				float calculatedPhotoCount = this.calculatedPhotoCount;
				Bundle extras = new Bundle();
				extras.putFloat(Constant.KEY_PER_PAGE, calculatedPhotoCount);
				// The page count is read back from the label text, parsed as a float and rounded,
				// so "28" gives 28. A non-numeric label throws, and the outer catch absorbs it.
				extras.putInt(Constant.KEY_PAGE_COUNT,
						Math.round(Float.valueOf(pageCountBottom.getText()
								.toString().trim())));
				// The reference is kept so onDestroy can forward destruction to this object.
				mPreparingActivity = new PreviewPreparingActivity(mContext, extras);
				break;
			}
			case R.id.layoutStyle: {
				Intent intent = new Intent(mContext,SelectLayoutTheamActivity.class);
				intent.putExtra(Constant.KEY_REQUEST_TYPE,Constant.REQUEST_TYPE_LAYOUT);
				// Request codes 123 and 124 match the two cases in onActivityResult.
				startActivityForResult(intent,123);
				break;
			}
			case R.id.layoutTheme:{
				Intent intent = new Intent(mContext,SelectLayoutTheamActivity.class);
				intent.putExtra(Constant.KEY_REQUEST_TYPE,Constant.REQUEST_TYPE_THEME);
				startActivityForResult(intent,124);
				break;
			}
			case R.id.pageMinus: {
				// SeekBar clamps negative progress to 0, so temp never drops below pageMinValue.
				// With a minimum of 24, progress 8 minus 4 gives 28 pages.
				pagesSeekBar.setProgress(pagesSeekBar.getProgress() - addValue);
				int temp = pagesSeekBar.getProgress() + pageMinValue;
				if (temp >= pageMinValue) {
					while (temp % addValue != 0) {
						int remainder = temp % addValue;
						if (remainder >= adjustValue) {
							temp += addValue - remainder;
						} else if (remainder < adjustValue) {
							temp -= remainder;
						}
					}
					pagesSeekBar.setProgress(temp - pageMinValue);
					pageCountBottom.setText(String.valueOf(temp));
					calculatedPhotoCount = (float) actualImageArrayCount / (float) (temp);
					Log.i("mini", "image count:" + calculatedPhotoCount);
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				}
				break;
			}
			case R.id.pagePlus: {
				// Progress is clamped at the bar's max, so temp can reach at most pageMinValue
				// plus that max.
				pagesSeekBar.setProgress(pagesSeekBar.getProgress() + addValue);
				int temp = pagesSeekBar.getProgress() + pageMinValue;
				if (temp <= pageMaxValue) {

					while (temp % addValue != 0) {
						int remainder = temp % addValue;
						if (remainder >= adjustValue) {
							temp += addValue - remainder;
						} else if (remainder < adjustValue) {
							temp -= remainder;
						}
					}
					pagesSeekBar.setProgress(temp - pageMinValue);
					pageCountBottom.setText(String.valueOf(temp));
					calculatedPhotoCount = (float) actualImageArrayCount / (float) (temp);
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pageActulaText.setText(pageCountBottom.getText().toString());

					photoHiddenVisibleSetText();
				}
				break;
			}
			// Fewer photos per page means more pages: one step is added when below the maximum,
			// and the average and both bars are recomputed from the new count.
			case R.id.perPageMinus: {
				int temp = Integer.parseInt(pageCountBottom.getText().toString());
				if (temp < pageMaxValue) {
					temp += addValue;
					calculatedPhotoCount = (float) actualImageArrayCount / (float) (temp);
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pagesSeekBar.setProgress(temp - pageMinValue);
					pageCountBottom.setText(String.valueOf(temp));
					pageActulaText.setText(pageCountBottom.getText().toString());

					photoHiddenVisibleSetText();
				}
				break;
			}
			// More photos per page means fewer pages. It is refused once the average is above the
			// minimum-page ceiling. Otherwise one step is removed when above the minimum.
			case R.id.perPagePlus: {
				if (calculatedPhotoCount > hiddenImageCount) {
					return;
				}
				{
					int temp = Integer.parseInt(pageCountBottom.getText().toString());
					if (temp > pageMinValue) {
						temp -= addValue;
						calculatedPhotoCount = (float) actualImageArrayCount / (float) (temp);
						if (calculatedPhotoCount < photoMinValue) {
							photoSeekBar.setProgress(0);
						} else {
							photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
						}
						pagesSeekBar.setProgress(temp - pageMinValue);
						pageCountBottom.setText(String.valueOf(temp));
						pageActulaText.setText(pageCountBottom.getText()
								.toString());

						photoHiddenVisibleSetText();
					}
				}
				break;
			}
			case R.id.productDetailLayoutCollapse: {
				// When the panel is visible, it runs the animation in mode 1 and saves its height,
				// showing the product name, count and colon. Otherwise it runs mode 0 with the
				// saved height and hides them.
				if (productDetailLayoutExpand.getVisibility() == View.VISIBLE) {
					MyCustomAnimation animation2 = new MyCustomAnimation(productDetailLayoutExpand, 500, 1);
					product_layout_height = animation2.getHeight();
					productDetailLayoutExpand.startAnimation(animation2);
					textViewProductName.setVisibility(View.VISIBLE);
					textView_selectPageCount.setVisibility(View.VISIBLE);
					colon.setVisibility(View.VISIBLE);

				} else {
					MyCustomAnimation animation2 = new MyCustomAnimation(productDetailLayoutExpand, 500, 0);
					animation2.setHeight(product_layout_height);
					productDetailLayoutExpand.startAnimation(animation2);
					textViewProductName.setVisibility(View.INVISIBLE);
					textView_selectPageCount.setVisibility(View.INVISIBLE);
					colon.setVisibility(View.GONE);

				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a message in a custom dialog with only an OK button, which dismisses it. The cancel
	 * view is hidden, and back also closes the dialog.
	 */
	public void showAlertDialogToShowWarning(String msg) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			TextView text = (TextView) dialog.findViewById(R.id.cancel);
			TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
			TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
			tvMsg.setText(msg);
			text.setVisibility(View.GONE);
			btnOK.setText("OK");
			btnOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground rebuilds albumDetailList, and
	 * onPostExecute appends one white centered row per album to albumListLayout and then dismisses
	 * the dialog.
	 */
	public class SetAlbumNameCountTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog != null && !mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				refereshAlbumCountList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// If the refresh failed before albumDetailList was assigned, this throws. The
				// separate try below still dismisses the dialog.
				TextView[] restrictTxtView = new TextView[albumDetailList
						.size()];
				for (int i = 0; i < restrictTxtView.length; i++) {
					restrictTxtView[i] = new TextView(mContext);
					restrictTxtView[i].setGravity(Gravity.CENTER);
					restrictTxtView[i].setMaxLines(1);
					restrictTxtView[i].setTextColor(Color.WHITE);
					restrictTxtView[i]
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					restrictTxtView[i].setTextSize(12.0f);
					// Rows are appended without clearing albumListLayout, so each run of the task
					// adds its rows after any existing ones.
					albumListLayout.addView(restrictTxtView[i]);
					restrictTxtView[i].setText(albumDetailList.get(i).getAlbumName() + ": " + albumDetailList.get(i).getCount() + " "
							+ utility.getString(Constant.WiZ_label_albumphotos, pref.getCheckedRadioButtonName(mContext)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The list argument is not stored. getCount and getView read the activity's albumDetailList,
	 * and the constructor assigns the given context to the activity's mContext field.
	 */
	public class AlbumNameCountAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public AlbumNameCountAdapter(Context mContext,
				List<AlbumDetailBean> albumDetailList) {
			NewWizScreenActivity.this.mContext = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return albumDetailList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself rather than a list element.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The standard holder pattern: a recycled view carries its holder in the tag, and a
			// new view is inflated and tagged once.
			ViewHolder holder = null;
			View vi = convertView;
			try {
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					vi = inflater.inflate(R.layout.album_list_item_wiz, null);
					holder = new ViewHolder();
					holder.albumNameCount = (TextView) vi
							.findViewById(R.id.albumNameCountText);

					vi.setTag(holder);
				}

				// Row text is "album: count", without the localized suffix used by the task's
				// rows.
				holder.albumNameCount.setText(albumDetailList.get(position).getAlbumName() + ": " + albumDetailList.get(position).getCount());

			} catch (Exception e) {
				e.printStackTrace();
			}

			return vi;
		}

		public class ViewHolder {
			private TextView albumNameCount;

		}
	}

	

	/**
	 * Both request codes do the same thing. The Theme0_title selection is stored as Theme_Default,
	 * and any other name is stored as given, then setTheme redraws. resultCode is not consulted,
	 * and a null intent or a missing extra changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			try{
				if(data.hasExtra(Constant.KEY_SELECTED_NAME)){
					switch(requestCode){
						case 123:{
							if(data.getStringExtra(Constant.KEY_SELECTED_NAME).equals(Constant.Theme0_title)){
								pref.saveThemeName(Constant.Theme_Default);
							}else{
								pref.saveThemeName(data.getStringExtra(Constant.KEY_SELECTED_NAME));
							}
							setTheme();
							break;
						}
						case 124:{
							if(data.getStringExtra(Constant.KEY_SELECTED_NAME).equals(Constant.Theme0_title)){
								pref.saveThemeName(Constant.Theme_Default);
							}else{
								pref.saveThemeName(data.getStringExtra(Constant.KEY_SELECTED_NAME));
							}
							setTheme();
							break;
						}
					}
				}
			}catch (Exception e) { e.printStackTrace();}
		}
	}
	
	/**
	 * Reuses the GetTheme held in globalState when present, else builds one, and in both cases
	 * reads getThemePojoDefault. Name and description are concatenated with "" so a null shows as
	 * text rather than failing.
	 */
	private void setTheme(){
		try{
			GetTheme getTheme;
			ThemePojo themePojo;
			if(globalState.getGettheme()==null){
				getTheme = new GetTheme(mContext, utility, pref);
				themePojo = getTheme.getThemePojoDefault();
			}else{
				getTheme=globalState.getGettheme();
				themePojo=getTheme.getThemePojoDefault();
			}
			themeNameText.setText("" + themePojo.getThemeName());
			layoutStyleText.setText("" + themePojo.getThemeDescription());
			try{
				// Uses the quarter-screen width and height fields, not the locals from init, for a
				// square theme image with a left margin and padding.
				RelativeLayout.LayoutParams layoutparams=new RelativeLayout.LayoutParams(width,height);
				layoutparams.setMargins(10, 0, 0, 0);
				ivTheme.setLayoutParams(layoutparams);
				ivTheme.setPadding(10, 10, 10, 10);
			}catch (Exception e) { e.printStackTrace();}
			ivTheme.setImageBitmap(getTheme.getImageFormAsset(themePojo.getThemeCoverImage()));
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * On a 1080-pixel-wide screen this gives a 270 by 270 square. On failure, the 200 by 200
	 * defaults remain.
	 */
	private void setHeightWidthOfDevice() {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			width = displayMetrics.widthPixels / 4;
			height = width;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Rounds away from zero to the given decimals. For example, 28.001 at 2 gives 28.01. Building
	 * from Float.toString keeps the short decimal form instead of the float's full binary
	 * expansion.
	 */
	public static float precision(int precision, float value) {
		BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
		bigDecimal = bigDecimal.setScale(precision, BigDecimal.ROUND_UP);
		return bigDecimal.floatValue();
	}

	/**
	 * Rounds half up instead, so 2.345 at 2 gives 2.35 and 2.344 gives 2.34.
	 */
	public static float precisionRound(int precision, float value) {
		BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
		bigDecimal = bigDecimal.setScale(precision, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.floatValue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Forwards destruction to the preview helper if next was ever pressed.
			if (mPreparingActivity != null) {
				mPreparingActivity.onDestroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A dialog still showing when the activity is destroyed would leak its window, so it
			// is dismissed here.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

}
