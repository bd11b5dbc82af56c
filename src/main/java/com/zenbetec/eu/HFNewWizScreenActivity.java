/*
 * Drives a photo-book setup wizard where the user picks a theme, a page count and an approximate
 * photos-per-page density for the photos held in globalState's gallery list. init reads the
 * product's allowed page steps, photo limits and page range into fields, derives a starting page
 * count from the photo count, and sets up two seek bars and four plus/minus buttons. All of these
 * edit the same shared state: calculatedPhotoCount, the page label pageCountBottom and both bar
 * positions. Every page change recomputes photos per page as photos divided by pages, and
 * photoHiddenVisibleSetText turns that ratio into a label and an illustration. prepareProduct
 * hands the final values to PreviewPreparingActivity, while theme choices come back through
 * onActivityResult and are applied by setTheme.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.CustomViews.MyCustomAnimation;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.AlbumDetailBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.ThemePojo;
import com.google.common.primitives.Ints;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements View.OnClickListener itself, so every clickable view registered in init and
 * headerInit is routed through the single onClick switch on view id.
 */
public class HFNewWizScreenActivity extends AbstractActivity implements View.OnClickListener {
	private Context mContext;
	private PreferencesUtil pref;
	private ProductListDetailBean productListDetailBean;
	private RelativeLayout layoutStyle;
	private RelativeLayout layoutTheme;
	private TextView layoutStyleText;
	private TextView themeNameText;
	private ImageView ivTheme;
	/**
	 * Height reported by the animation that runs while the details panel is visible, kept so the
	 * opposite animation in onClick can be given the same height.
	 */
	private int product_layout_height = 0;
	private TextView textViewProductName;
	private TextView textView_Product_name;
	private ImageView arrowImage;
	private LinearLayout productDetailLayoutCollapse;
	private LinearLayout productDetailLayoutExpand;
	private LinearLayout albumDetailLayout;
	private LinearLayout pagerLayout;
	private LinearLayout albumListLayout;
	private TextView themeTextView;
	private TextView setPageCount;
	private TextView perPgaeText;
	private TextView photoPerPageTextBottom;
	private TextView pageCountTextBottom;
	private TextView pageCountBottom;
	private TextView perPageCountBottom;
	private TextView textView_selectPageCount;
	private TextView tv_selectPageCount;
	private TextView layoutStyleTextView;
	/**
	 * Gap between the first two page steps, used to step and clamp page counts. It stays 2 if the
	 * step array has fewer than two entries, because the subtraction in init then throws and is
	 * caught.
	 */
	private int addValue = 2;
	private int adjustValue = 0;
	private TextView pagesMinText;
	private TextView pageActulaText;
	private TextView pageMaxText;
	private TextView photoMinText;
	private TextView photoActulaText;
	private TextView photoMaxText;
	private DataBaseHandler dataBaseHandler;
	private Constant mConstant;

	private int photoMinValue = 0;
	private int photoMaxValue = 0;
	/**
	 * Page range used by both bars and all steppers. init replaces the product's values:
	 * pageMinValue becomes a step near a third of the photo count, and pageMaxValue becomes the
	 * step nearest the photo count that does not exceed it.
	 */
	private int pageMinValue = 0;
	private int pageMaxValue = 0;
	/**
	 * The product's maximum page count as parsed, kept apart from pageMaxValue because init later
	 * changes pageMaxValue; photoChangeListener compares the photo count against this original
	 * limit.
	 */
	private int productMaxValue;
	private int visiblePageCount = 0;
	/**
	 * Number of photos in the gallery list after any cover entry has been removed; closest also
	 * reads it as the upper bound for the steps it may return.
	 */
	private int actualImageArrayCount = 0;
	/**
	 * Photo limits scaled by ten so the photo bar moves in tenths of a photo per page; for
	 * example, limits 1 and 4 become 10 and 40, and the bar's max is 30.
	 */
	private int tempPhotoMinValue = 0;
	private int tempPhotoMaxValue = 0;
	/**
	 * Theme preview size, 200 until setHeightWidthOfDevice replaces both with a quarter of the
	 * screen width.
	 */
	private int height = 200;
	private int width = 200;
	/**
	 * Full screen size in pixels from setHeightWidthOfDevice; setTheme treats sWidth > sHeight as
	 * landscape.
	 */
	private int sHeight = 0;
	private int sWidth = 0;
	/**
	 * Current photos per page, shared by all handlers. Page handlers write it directly, and
	 * photoChangeListener.onProgressChanged also rewrites it whenever the photo bar's progress
	 * changes, which truncates it to tenths.
	 */
	private float calculatedPhotoCount;
	private float hiddenPageCount;
	private ImageView goHappyImage;
	/**
	 * Allowed page counts in ascending order. init replaces this default with the product's page
	 * range or a preview-specific list, and every snap and stepper moves only between these
	 * entries.
	 */
	private int[] arrayForSliderValue = { 24, 32, 40, 48, 56, 64, 72, 80, 88,
			96, 104, 112, 120, 128 };
	/**
	 * Index into arrayForSliderValue found by the plus/minus buttons from the current label; it is
	 * clamped before use.
	 */
	private int stepperCount = 0;
	private int arraySize = 0;
	private Set<String> albumNameSet;
	private Map<String, Integer> allAlbumNameCount;
	private List<AlbumDetailBean> albumDetailList;

	/**
	 * Photos per page at the minimum page count, set once in init. photoChangeListener's first
	 * branch and perPagePlus do not raise the density beyond it.
	 */
	private float hiddenImageCount;
	private Utility utility;
	private SeekBar photoSeekBar;
	private SeekBar pagesSeekBar;
	private ImageView pagePlus;
	private ImageView perPageImage;
	private ImageView pageMinus;
	private ImageView perPageMinus;
	private ImageView perPagePlus;
	private ImageView pageImage;
	private int seekBarVallue;
	private String pageActulaTextCount;
	private String pageBottomTextCount;
	/**
	 * Held so onDestroy can pass its teardown on to the object that prepareProduct creates.
	 */
	private PreviewPreparingActivity mPreparingActivity = null;
	private List<Integer> listForSliderValue;
	private String projectName;
	private ImageView nextbt;
	private ProgressDialog mProgressDialog;

	/**
	 * init must run before setTheme, because it sets the view references and the screen-based
	 * sizes that setTheme uses. The default theme name is saved only on a fresh start, so a
	 * recreated screen keeps the theme already stored in preferences.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wiz_screen);

		init();
		if (savedInstanceState == null) {
			pref.saveThemeName(Constant.Theme_Default);
		}
		setTheme();
	}

	private void init() {
		try {
			mContext = this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			mConstant = new Constant();
			// The dialog is built here so SetAlbumNameCountTask can reuse it; the task's
			// onPreExecute replaces this message before showing it.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			mProgressDialog
					.setMessage(utility.getString(Constant.Misc_loading,
							pref.getCheckedRadioButtonName(mContext)));
			mProgressDialog.setCancelable(false);
			dataBaseHandler = DataBaseHandler.getInstance(mContext
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBaseHandler);
			layoutStyle = (RelativeLayout) findViewById(R.id.layoutStyle);
			// Product details come from globalState and most of init dereferences this bean. Any
			// exception from here on jumps to the outer catch and leaves the rest of the screen
			// unset.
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
			productDetailLayoutCollapse = (LinearLayout) findViewById(R.id.productDetailLayoutCollapse);
			goHappyImage = (ImageView) findViewById(R.id.goHappyImage);

			// Picks the illustration on the proceed image from the theme type and the chosen
			// language. Only the pink theme uses language-specific images, and a theme type that
			// is neither blue nor pink leaves the image from the layout unchanged.
			if (mConstant.KEY_THEME_TYPE == mConstant.THEME_BLUE) {
				if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_ENG)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				} else { // default in eng
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				}
			} else if (mConstant.KEY_THEME_TYPE == mConstant.THEME_PINK) {
				if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_ENG)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy_de);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy_chin);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy_chin);
				} else {
					goHappyImage.setVisibility(View.VISIBLE);
					goHappyImage.setImageResource(R.drawable.go_happy);
				}
			}

			productDetailLayoutExpand = (LinearLayout) findViewById(R.id.productDetailLayoutExpand);
			albumDetailLayout = (LinearLayout) findViewById(R.id.albumDetailLayout);
			pagerLayout = (LinearLayout) findViewById(R.id.pagerLayout);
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
			arrowImage = (ImageView) findViewById(R.id.arrowImage);
			// Must run before setTheme, which sizes the theme preview from the width and screen
			// dimensions stored here.
			setHeightWidthOfDevice();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			pageImage.setLayoutParams(params);

			perPageImage.setScaleType(ImageView.ScaleType.FIT_XY);
			perPageImage.setLayoutParams(params);
			layoutStyle.setOnClickListener(this);
			layoutTheme.setOnClickListener(this);
			goHappyImage.setOnClickListener(this);
			headerInit();

			/**
			 * This code is written for edit the project
			 */

			try {
				// When an existing project is reopened from the project or order lists, its
				// gallery list holds a cover entry that must not count as a page photo. The last
				// entry is removed if its name contains COVER; otherwise the first entry whose
				// name contains COVER is removed. Resetting FROM to CREATE_PROJECT stops a later
				// pass from removing another image.
				if (getIntent().hasExtra(Constant.KEY_PROJECT_NAME)
						&& (globalState.getFROM() == Constant.MY_PROJECT || globalState
								.getFROM() == Constant.ORDER_PROJECT)) {
					if (!globalState
							.get_galleryList()
							.get(globalState.get_galleryList().size() - 1)
							.getImageName().contains("COVER")) {
						for (int i = 0; i < globalState.get_galleryList()
								.size(); i++) {
							if (globalState.get_galleryList().get(i)
									.getImageName().contains("COVER")) {
								globalState.get_galleryList().remove(i);
								break;
							}
						}
					} else {
						globalState.get_galleryList().remove(
								globalState.get_galleryList().size() - 1);
					}
					globalState.setFROM(Constant.CREATE_PROJECT);
				}
			} catch (final Exception e1) {
				e1.printStackTrace();
			}

			pageMinus.setOnClickListener(this);
			pagePlus.setOnClickListener(this);
			perPageMinus.setOnClickListener(this);
			perPagePlus.setOnClickListener(this);
			productDetailLayoutCollapse.setOnClickListener(this);

			// Listeners are attached before init moves the bars, so the setProgress calls further
			// down already reach them when the progress value changes.
			pagesSeekBar.setOnSeekBarChangeListener(pagesChangeListener);
			photoSeekBar.setOnSeekBarChangeListener(photoChangeListener);

			layoutStyleTextView
					.setText(utility.getString(
							Constant.WIZ_LABEL_LAYOUT_STYLE,
							pref.getCheckedRadioButtonName(mContext)));

			themeTextView.setText(utility.getString(Constant.WIZ_LABEL_THEME,
					pref.getCheckedRadioButtonName(mContext)));

			// Both labels show the translated prompt followed by the photo count taken after the
			// cover removal above.
			tv_selectPageCount.setText(utility.getString(
					Constant.WIZ_LABEL_SELECT_PHOTOS_COUNT,
					pref.getCheckedRadioButtonName(mContext)).trim()
					+ " "
					+ String.valueOf(globalState.get_galleryList().size()));
			textView_selectPageCount.setText(utility.getString(
					Constant.WIZ_LABEL_SELECT_PHOTOS_COUNT,
					pref.getCheckedRadioButtonName(mContext)).trim()
					+ " "
					+ String.valueOf(globalState.get_galleryList().size()));
			setPageCount.setText(utility.getString(
					Constant.WIZ_LABEL_SELECT_PAGE_COUNT,
					pref.getCheckedRadioButtonName(mContext)));
			perPgaeText.setText(utility.getString(
					Constant.WIZ_LABEL_SELECT_PHOTO_COUNT,
					pref.getCheckedRadioButtonName(mContext)));

			// Product name follows the selected language; for any other language code both labels
			// keep their layout text.
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
					Constant.LANGUAGE_CODE_ENG)) {
				textView_Product_name
						.setText(productListDetailBean.getEN_Product_LabelText());
				textViewProductName
						.setText(productListDetailBean.getEN_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				textView_Product_name
						.setText(productListDetailBean.getDE_Product_LabelText());
				textViewProductName
						.setText(productListDetailBean.getDE_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
				textView_Product_name
						.setText(productListDetailBean.getJA_Product_LabelText());
				textViewProductName
						.setText(productListDetailBean.getJA_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
				textView_Product_name
						.setText(productListDetailBean.getZH_TW_Product_LabelText());
				textViewProductName
						.setText(productListDetailBean.getZH_TW_Product_LabelText());
			}
			// Runs the same animation that onClick uses for the visible-panel case, and stores the
			// height it reports so the reverse animation can reuse it.
			MyCustomAnimation animation = new MyCustomAnimation(
					productDetailLayoutExpand, 500, 1);
			product_layout_height = animation.getHeight();
			productDetailLayoutExpand.startAnimation(animation);
			textViewProductName.setVisibility(View.VISIBLE);
			textView_selectPageCount.setVisibility(View.VISIBLE);

			pageCountTextBottom.setText(utility.getString(
					Constant.WiZ_label_pagecount,
					pref.getCheckedRadioButtonName(mContext)));

			photoPerPageTextBottom.setText(utility.getString(
					Constant.WiZ_label_photosperpage,
					pref.getCheckedRadioButtonName(mContext)));
			// A product page range arrives as a comma-separated string such as "24,32,40", which
			// gives steps 24, 32 and 40. The literal text "null" means there is no range, and the
			// list then depends on the preview type. A preview matching none of the four keeps the
			// field's default list. An entry that fails to parse stays 0 in the array.
			String pageCountString = productListDetailBean.getPageRange();
			if (!pageCountString.equalsIgnoreCase("null")) {
				String[] commaSeprated = pageCountString.trim().split(",");
				arrayForSliderValue = new int[commaSeprated.length];
				int i = 0;
				for (String temp : commaSeprated) {
					try {
						arrayForSliderValue[i++] = Integer.parseInt(temp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (productListDetailBean.getPreview().equalsIgnoreCase(
						"Photobook")) {
					arrayForSliderValue = new int[] { 24, 32, 40, 48, 56, 64,
							72, 80, 88, 96, 104, 112, 120, 128 };
				} else if (productListDetailBean.getPreview().equalsIgnoreCase(
						"Albumbook")) {
					arrayForSliderValue = new int[] { 26, 34, 42, 50, 58, 66,
							74, 88, 100 };
				} else if (productListDetailBean.getPreview().equalsIgnoreCase(
						"Softbook-")) {
					arrayForSliderValue = new int[] { 14, 30 };
				} else if (productListDetailBean.getPreview().equalsIgnoreCase(
						"Softbook")) {
					arrayForSliderValue = new int[] { 20, 40, 60, 80, 100 };
				}
			}

			// arraySize bounds the stepper index in onClick. addValue is the gap between the first
			// two steps, for example 8 for 24 and 32, and is used as the one step size whenever a
			// snapped value is pulled back below pageMaxValue.
			arraySize = arrayForSliderValue.length;
			stepperCount = 0;
			try {
				addValue = arrayForSliderValue[1] - arrayForSliderValue[0];
			} catch (final RuntimeException e) {
				e.printStackTrace();
			}

			// Page and photo limits come as strings from the product bean; a value that does not
			// parse throws and ends init through the outer catch.
			pageMinValue = Integer.parseInt(productListDetailBean.getMinPage());
			pageMaxValue = Integer.parseInt(productListDetailBean.getMaxPage());
			productMaxValue = Integer.parseInt(productListDetailBean.getMaxPage());
			photoMinValue = Integer.parseInt(productListDetailBean
					.getMinPhotoCount());
			photoMaxValue = Integer.parseInt(productListDetailBean
					.getMaxPhotoCount());
			adjustValue = addValue / 2;
			actualImageArrayCount = globalState.get_galleryList().size();

			// Walks pageMinValue upward until pageMinValue times the maximum photos per page can
			// hold every photo. The two A4 product codes step by addValue with two fixed jumps.
			// Other products move through the later entries of the step list and stop at its last
			// entry.
			int photoCapacity = pageMinValue * photoMaxValue;
			if (productListDetailBean.getProductCode().equalsIgnoreCase(
					"HF_EPB_A4P")
					|| productListDetailBean.getProductCode()
							.equalsIgnoreCase("HF_EPB_A4L")) {
				while (photoCapacity < actualImageArrayCount) {
					pageMinValue += addValue;
					if ((pageMinValue == 82)) {
						pageMinValue = 88;
					} else if ((pageMinValue == 96)) {
						pageMinValue = 100;
					}
					photoCapacity = pageMinValue * photoMaxValue;
				}
			} else {
				for (int i = 1; i < arrayForSliderValue.length; i++) {
					if (photoCapacity >= actualImageArrayCount) {
						break;
					}
					pageMinValue = arrayForSliderValue[i];
					photoCapacity = pageMinValue * photoMaxValue;
				}
			}
			// pageMinValue is then set from a third of the photo count and rounded up to a step by
			// closestNearRight. For example, 100 photos gives 33, and with steps 24, 32, 40 the
			// minimum becomes 40.
			pageMinValue = ((actualImageArrayCount) / 3);

			pageMinValue = closestNearRight(pageMinValue, arrayForSliderValue);
			// pageMaxValue becomes the step nearest the photo count that is not above it; for
			// example, 100 photos with the Photobook steps gives 96. The loop then lowers it by
			// addValue while it still exceeds the photo count.
			pageMaxValue = closest(actualImageArrayCount, arrayForSliderValue);
			while (pageMaxValue > actualImageArrayCount) { 
				pageMaxValue = pageMaxValue - addValue;
			}
			photoMaxText.setText(String.valueOf(photoMaxValue));
			photoMinText.setText(String.valueOf(photoMinValue));
			// For the "Softbook-" preview every page label shows the stored count plus 2. Handlers
			// subtract the 2 again before looking a label up in the step list or passing it on in
			// prepareProduct.
			if (productListDetailBean.getPreview().equalsIgnoreCase(
					"Softbook-")) {
				pageMaxText.setText(String.valueOf(pageMaxValue + 2));
				pagesMinText.setText(String.valueOf(pageMinValue + 2));
			} else {
				pageMaxText.setText(String.valueOf(pageMaxValue));
				pagesMinText.setText(String.valueOf(pageMinValue));
			}

			tempPhotoMaxValue = photoMaxValue * 10;
			tempPhotoMinValue = photoMinValue * 10;
			// The photo bar covers (photoMaxValue − photoMinValue) × 10 steps; limits 1 and 4 give
			// 30 steps of 0.1 photo each.
			photoSeekBar.setMax(tempPhotoMaxValue - tempPhotoMinValue);

			// Page bar progress is the page count minus pageMinValue, so progress 0 is the
			// minimum. For example, a minimum of 40 and a maximum of 96 give a bar max of 56.
			pagesSeekBar.setMax(pageMaxValue - pageMinValue);
			pagesSeekBar.setProgress(0);

			if (productListDetailBean.getPreview().equalsIgnoreCase(
					"Softbook-")) {
				pageCountBottom.setText(String.valueOf(pageMinValue + 2));
			} else {
				pageCountBottom.setText(String.valueOf(pageMinValue));
			}
			// The density label starts in the lowest band until photoHiddenVisibleSetText below
			// recomputes it.
			perPageCountBottom.setText(utility.getString(
					Constant.WiZ_label_approx,
					pref.getCheckedRadioButtonName(mContext))
					+ "1-2");

			perPageImage.setImageResource(R.drawable.per_page_image_1);
			if (productListDetailBean.getPreview().equalsIgnoreCase(
					"Softbook-")) {
				pageActulaText.setText(String.valueOf(pageMinValue + 2));
			} else {
				pageActulaText.setText(String.valueOf(pageMinValue));

			}
			photoActulaText.setText("1-2");

			// The page illustration follows the product's aspect: portrait when the product is
			// taller, landscape when it is wider. When product width equals height, or the screen
			// is square, no image is set here.
			final float photo_Width = Float.valueOf(productListDetailBean
					.getWidth());
			final float photo_Height = Float.valueOf(productListDetailBean
					.getHeight());

			// Display size is read with getSize on API 13 and above, and with the older
			// getWidth/getHeight otherwise; it only feeds the orientation checks below.
			final Display display = getWindowManager().getDefaultDisplay();
			int widths;
			int heights;
			if (android.os.Build.VERSION.SDK_INT >= 13) {
				final Point size = new Point();
				display.getSize(size);
				widths = size.x;
				heights = size.y;
			} else {
				widths = display.getWidth();
				heights = display.getHeight();
			}

			Log.e("widths ", "" + widths);
			Log.e("heights ", "" + heights);

			if (photo_Height > photo_Width) {
				if (widths < heights) {
					pageImage.setImageResource(R.drawable.photo_image_port);
				} else if (widths > heights) {
					pageImage.setImageResource(R.drawable.photo_image_port);
				}

			} else if (photo_Width > photo_Height) {
				if (widths < heights) {
					pageImage.setImageResource(R.drawable.photo_image_land);
				} else if (widths > heights) {
					pageImage.setImageResource(R.drawable.photo_image_land);
				}
			}
			// hiddenImageCount fixes the largest photos-per-page value at the minimum page count,
			// for example 2.5 for 100 photos on 40 pages.
			hiddenImageCount = (float) actualImageArrayCount / pageMinValue;
			calculatedPhotoCount = (float) actualImageArrayCount / pageMinValue;

			// Setting the photo bar here calls photoChangeListener.onProgressChanged when the
			// progress changes, and that rewrites calculatedPhotoCount from the bar in tenths.
			if (calculatedPhotoCount < photoMinValue) {
				calculatedPhotoCount = photoMinValue;
				photoSeekBar.setProgress(0);
			} else {
				// Progress is (photos per page - 1) * 10, and onProgressChanged reverses it with
				// (progress + tempPhotoMinValue) / 10. These only agree when
				// photoMinValue is 1. Example: 100 photos on 40 pages is 2.5 per page, which gives
				// progress 15, and (15 + 10) / 10 = 2.5.
				photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
			}

			photoHiddenVisibleSetText();
			// Album counts are computed off the main thread. The task shows the progress dialog
			// and adds one label per album when it finishes.
			new SetAlbumNameCountTask().execute();
			listForSliderValue = new ArrayList<Integer>();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the entry nearest num, but adopts only entries no larger than actualImageArrayCount. A
	 * closer entry above that bound still tightens the best distance, so later entries must beat
	 * it. If nothing is adopted, num itself is returned, and a tie keeps the earlier entry. With
	 * steps 24, 32, 40, …, num 61 and 100 photos give 64, while num 61 and 30 photos give 24,
	 * because 32 and every later step exceed 30.
	 */
	public int closest(int num, final int[] arr) {
		int curr = num;
		int diff = Integer.MAX_VALUE;
		final int i = arr.length;
		for (int j = 0; j < i; j++) {
			final int sub = Math.abs(arr[j] - num);
			Log.i("TAG", "difference:" + sub + " min:" + diff);
			if (sub < diff) {
				if (arr[j] <= actualImageArrayCount) {
					curr = arr[j];
				}
				diff = sub;
			}
		}
		return curr;
	}

	// return value most closest to right
	public int closestNearRight(final int num, final int[] arr) {
		// Returns the upper end of the first pair of adjacent entries that encloses num, so a
		// value between two steps rounds up: 33 becomes 40 with steps 24, 32, 40. A value equal to
		// a step returns that step, except the first step, where the pair match gives the second
		// entry (24 gives 32). Below the first entry the result is the first entry; above the last
		// it is the last. The pair test relies on the list being ascending.
		int value = num > arr[arr.length - 1] ? arr[arr.length - 1] : arr[0];
		try {
			int j = arr.length - 1;
			for (int i = 0; i < j; i++) {
				if (num >= arr[i] && num <= arr[i + 1])
					return arr[i + 1];
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Rebuilds albumDetailList from the gallery list. Album names keep the order in which they
	 * first appear, and each gets the number of photos whose album name matches it ignoring case.
	 * Names that differ only in case stay as separate entries, and each is given their combined
	 * count. New map and list objects are created on every call.
	 */
	private void refereshAlbumCountList() {
		try {
			albumNameSet = new LinkedHashSet<String>();
			// Get all Album Names
			if (albumNameSet.size() == 0) {
				for (int i = 0; i < globalState.get_galleryList().size(); i++) {
					albumNameSet.add(globalState.get_galleryList().get(i)
							.getAlbumName());
				}
			}
			allAlbumNameCount = new HashMap<String, Integer>();
			albumDetailList = new ArrayList<AlbumDetailBean>();

			final Iterator<String> iterator = albumNameSet.iterator();
			allAlbumNameCount.clear();
			while (iterator.hasNext()) {
				final String albumName = iterator.next();
				int count = 0;
				for (int i = 0; i < globalState.get_galleryList().size(); i++) {
					if (globalState.get_galleryList().get(i).getAlbumName()
							.equalsIgnoreCase(albumName)) {
						count++;
					}
				}
				if (count > 0)
					allAlbumNameCount.put(albumName, count);
			}

			for (final String albumName : albumNameSet) {
				final AlbumDetailBean albumDetailBean = new AlbumDetailBean();
				albumDetailBean.setAlbumName(albumName);
				albumDetailBean.setCount(String.valueOf(allAlbumNameCount
						.get(albumName)));
				albumDetailList.add(albumDetailBean);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	// pages seekbar change listener
	SeekBar.OnSeekBarChangeListener pagesChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Page count implied by the bar position. It is updated on every progress change,
		// including programmatic setProgress calls, and read only when the user lets go.
		private int tempPageCount = 0;

		// Snaps the dragged page count to a step, then moves the bar and both labels to that step
		// and recomputes photos per page. For example, with a minimum of 40, progress 21 gives 61,
		// which snaps to 64 for 100 photos. The bar moves to 24 and photos per page becomes
		// 1.5625.
		@Override
		public void onStopTrackingTouch(final SeekBar seekBar) {
			System.out.println("slider value Before :" + tempPageCount);
			tempPageCount = closest(tempPageCount, arrayForSliderValue);
			System.out.println("slider value  After :" + tempPageCount);
			// A snapped value above the maximum is lowered by one addValue, which lands exactly on
			// the previous step only when the steps are evenly spaced.
			if (tempPageCount > pageMaxValue) {
				tempPageCount = tempPageCount - addValue;
			}

			// setProgress calls onProgressChanged again when the value changes, which sets
			// tempPageCount to the snapped value.
			pagesSeekBar.setProgress(tempPageCount - pageMinValue);
			if (productListDetailBean.getPreview().equalsIgnoreCase(
					"Softbook-")) {
				pageCountBottom.setText(String.valueOf(tempPageCount + 2));
			} else {
				pageCountBottom.setText(String.valueOf(tempPageCount));
			}

			calculatedPhotoCount = (float) actualImageArrayCount / tempPageCount;

			Log.i("mini", "image count:" + calculatedPhotoCount);
			// Moving the photo bar triggers photoChangeListener.onProgressChanged, so
			// calculatedPhotoCount ends truncated to tenths. For example, 1.5625 gives progress 5,
			// which is read back as 1.5 when photoMinValue is 1.
			if (calculatedPhotoCount < photoMinValue) {
				photoSeekBar.setProgress(0);
			} else {
				photoSeekBar
						.setProgress((int) ((calculatedPhotoCount - 1) * 10));
			}
			pageActulaText.setText(pageCountBottom.getText().toString());
			photoHiddenVisibleSetText();
		}

		@Override
		public void onStartTrackingTouch(final SeekBar seekBar) {
		}

		// Maps bar position back to pages by adding pageMinValue, the inverse of the setProgress
		// calls that subtract it.
		@Override
		public void onProgressChanged(final SeekBar seekBar, final int progress,
				final boolean fromUser) {
			tempPageCount = progress + pageMinValue;
		}
	};

	// images seekbar change listener
	SeekBar.OnSeekBarChangeListener photoChangeListener = new SeekBar.OnSeekBarChangeListener() {
		private int tempPageCount = 0;
		// Photos per page from the bar, truncated to a whole number; the divisibility tests use it
		// when the user lets go.
		private int tempPhotoCount = 0;

		@Override
		public void onStopTrackingTouch(final SeekBar seekBar) {
			// Taken when the photos per page chosen are reachable at the minimum page count. The
			// page count is derived back from the photos per page. sliderInit resets everything
			// instead when the result would fall below pageMinValue, when the photo count is
			// Constant.maxPhoto + 1, or when neither pageMaxValue nor the photo count divides
			// evenly by the truncated per-page value.
			if (calculatedPhotoCount <= hiddenImageCount) {
				try {

					// The whole photos-per-page value must divide pageMaxValue; otherwise the
					// photo count is tested further down. tempPhotoCount holds the value from the
					// latest progress callback.
					if (pageMaxValue % tempPhotoCount == 0) {
						if (pageMaxValue / calculatedPhotoCount < pageMinValue) {
							sliderInit();
						} else {
							// When there are more photos than the product's page maximum, the
							// photo count is divided by the chosen density; otherwise pageMaxValue
							// is. pageMinValue is added, and the sum is snapped to a step and
							// clamped to pageMaxValue. For example, 100 photos, a product maximum
							// of 96, density 2.5 and minimum 40 give 100 / 2.5 + 40 = 80, which is
							// already a step.
							if (actualImageArrayCount > productMaxValue) {
								tempPageCount = (int) ((actualImageArrayCount / calculatedPhotoCount) + pageMinValue);
								tempPageCount = closest(tempPageCount,
										arrayForSliderValue);
								if (tempPageCount > pageMaxValue) {
									tempPageCount -= addValue;
								}
								if (productListDetailBean.getPreview()
										.equalsIgnoreCase("SOFTBOOK-")) {
									tempPageCount = tempPageCount + 2;
								}
								// The bar position comes from the unsnapped ratio rounded up to
								// two decimals minus pageMinValue, while the label receives the
								// snapped count minus pageMinValue. In the example the bar moves
								// to 0 and the label shows 40.
								int persetage = (int) (precision(2,
										(actualImageArrayCount / calculatedPhotoCount))
										- pageMinValue);
								pagesSeekBar.setProgress(persetage);
								pageCountBottom.setText(String
										.valueOf(tempPageCount - pageMinValue)); 
							} else {
								tempPageCount = (int) ((pageMaxValue / calculatedPhotoCount) + pageMinValue);
								tempPageCount = closest(tempPageCount,
										arrayForSliderValue);
								if (tempPageCount > pageMaxValue) {
									tempPageCount -= addValue;
								}
								if (productListDetailBean.getPreview()
										.equalsIgnoreCase("SOFTBOOK-")) {
									tempPageCount = tempPageCount + 2;
								}
								int persetage = (int) (precision(2,
										(pageMaxValue / calculatedPhotoCount))
										- pageMinValue);
								pagesSeekBar.setProgress(persetage);
								pageCountBottom.setText(String
										.valueOf(tempPageCount - pageMinValue));

							}
						}
					} else {
						if (actualImageArrayCount == Constant.maxPhoto + 1) {
							sliderInit();
						} else if (actualImageArrayCount % tempPhotoCount == 0) {
							if ((actualImageArrayCount / tempPhotoCount) < pageMinValue) {
								sliderInit();
							} else {
								if (actualImageArrayCount > productMaxValue) {
									tempPageCount = (int) ((actualImageArrayCount / calculatedPhotoCount) + pageMinValue);
									tempPageCount = closest(tempPageCount,
											arrayForSliderValue);
									if (tempPageCount > pageMaxValue) {
										tempPageCount -= addValue;
									}
									if (productListDetailBean.getPreview()
											.equalsIgnoreCase("SOFTBOOK-")) {
										tempPageCount = tempPageCount + 2;
									}
									int persetage = (int) (precision(2,
											(actualImageArrayCount / calculatedPhotoCount))
											- pageMinValue);
									pagesSeekBar.setProgress(persetage);
									pageCountBottom.setText(String
											.valueOf(tempPageCount
													- pageMinValue));
								} else {
									tempPageCount = (int) ((pageMaxValue / calculatedPhotoCount) + pageMinValue);
									tempPageCount = closest(tempPageCount,
											arrayForSliderValue);
									if (tempPageCount > pageMaxValue) {
										tempPageCount -= addValue;
									}
									if (productListDetailBean.getPreview()
											.equalsIgnoreCase("SOFTBOOK-")) {
										tempPageCount = tempPageCount + 2;
									}
									int persetage = (int) (precision(2,
											(pageMaxValue / calculatedPhotoCount))
											- pageMinValue);
									pagesSeekBar.setProgress(persetage);
									pageCountBottom.setText(String
											.valueOf(tempPageCount
													- pageMinValue));

								}
							}
						} else {
							sliderInit();
						}
					}
					// Both page labels end up with the same text, whichever branch set it.
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Here the density is above what the current pages allow at the minimum count. The
				// branch adds one step of pages to the count read from the label, snaps and clamps
				// it, and recomputes photos per page from the new count. For example, label 40
				// with addValue 8 becomes 48. When the label is already above pageMaxValue,
				// sliderInit resets to the minimum.
				tempPageCount = Integer.parseInt(pageCountBottom.getText()
						.toString());
				if (tempPageCount <= pageMaxValue) {
					tempPageCount = tempPageCount + addValue;
					tempPageCount = closest(tempPageCount, arrayForSliderValue);
					if (tempPageCount > pageMaxValue) {
						tempPageCount -= addValue;
					}
					
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						tempPageCount = tempPageCount + 2;
					}

					calculatedPhotoCount = (float) actualImageArrayCount / tempPageCount;
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar
								.setProgress((int) ((calculatedPhotoCount - 1) * 10));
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
		public void onStartTrackingTouch(final SeekBar seekBar) {
		}

		// Converts bar position to photos per page as (progress + tempPhotoMinValue) / 10; for
		// example, progress 15 with a minimum of 1 gives 2.5 and a whole count of 2. It runs for
		// user drags and for every programmatic setProgress that changes the value, so it
		// overwrites calculatedPhotoCount set by other handlers.
		@Override
		public void onProgressChanged(final SeekBar seekBar, final int progress,
				final boolean fromUser) {
			Log.i("TAG", "progresss:" + progress);
			calculatedPhotoCount = progress + tempPhotoMinValue;
			calculatedPhotoCount = calculatedPhotoCount / 10;
			tempPhotoCount = (int) calculatedPhotoCount;
		}
	};

	/**
	 * Resets the screen to the minimum page count. Photos per page becomes photos / pageMinValue,
	 * the page bar returns to 0, and the photo bar and labels follow. hiddenPageCount and
	 * visiblePageCount are both set to that minimum.
	 */
	private void sliderInit() {

		calculatedPhotoCount = (float) actualImageArrayCount / pageMinValue;
		hiddenPageCount = pageMinValue;
		visiblePageCount = (int) hiddenPageCount;
		pagesSeekBar.setProgress(visiblePageCount - pageMinValue);
		if (calculatedPhotoCount < photoMinValue) {
			photoSeekBar.setProgress(0);
		} else {
			photoSeekBar.setProgress((int) ((calculatedPhotoCount - 1) * 10));
		}
		if (productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")) {
			pageCountBottom.setText(String.valueOf(visiblePageCount + 2));
			pageActulaText.setText(String.valueOf(visiblePageCount + 2));
		} else {
			pageCountBottom.setText(String.valueOf(visiblePageCount));
			pageActulaText.setText(String.valueOf(visiblePageCount));
		}

		photoHiddenVisibleSetText();

	}

	/**
	 * Maps calculatedPhotoCount to a density band. Values from 1 up to 2 show "1-2" with the first
	 * image, values above 2 and below 3 show "2-3" with the second, and 3 or more show "2-3" with
	 * the third. Values under 1, and NaN, which fails every comparison, fall to the last branch
	 * and show "1-2". For example, 2.5 shows "2-3" and the second image.
	 */
	private void photoHiddenVisibleSetText() {
		try {
			if (calculatedPhotoCount >= 1 && calculatedPhotoCount < 1.5) {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
				photoActulaText.setText("1-2");
			} else if (calculatedPhotoCount >= 1.5 && calculatedPhotoCount <= 2) {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "1-2");
				photoActulaText.setText("1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
			} else if (calculatedPhotoCount > 2 && calculatedPhotoCount < 2.5) {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_2);
			} else if (calculatedPhotoCount >= 2.5 && calculatedPhotoCount < 3) {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_2);
			} else if (calculatedPhotoCount >= 3) {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "2-3");
				photoActulaText.setText("2-3");
				perPageImage.setImageResource(R.drawable.per_page_image_3);
			} else {
				perPageCountBottom.setText(utility.getString(
						Constant.WiZ_label_approx,
						pref.getCheckedRadioButtonName(mContext))
						+ "1-2");
				photoActulaText.setText("1-2");
				perPageImage.setImageResource(R.drawable.per_page_image_1);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the shared header: the title, a visible next button and the help icon, all routed to
	 * onClick. When the screen is opened with a project name, the name is saved to preferences and
	 * the back button is hidden with no listener; otherwise back closes the screen. Loading help
	 * data for the icon has its own catch, so a failure there still leaves the rest of the header
	 * set.
	 */
	public void headerInit() {
		try {
			final ImageView backBT = (ImageView) findViewById(R.id.back_bt);
			TextView headerName = (TextView) findViewById(R.id.header_titel);
			final ImageView header_dodo_Image = (ImageView) findViewById(R.id.dodoImage);
			nextbt = (ImageView) findViewById(R.id.next_bt);
			headerName
					.setText(utility.getString(
							Constant.WIZ_TOP_NAVIGATION_MIDDLE,
							pref.getCheckedRadioButtonName(mContext)));
			nextbt.setVisibility(View.VISIBLE);
			header_dodo_Image.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			if (getIntent().hasExtra(Constant.KEY_PROJECT_NAME)) {
				projectName = getIntent().getStringExtra(
						Constant.KEY_PROJECT_NAME);
				pref.saveProjectName(projectName);
				backBT.setVisibility(View.INVISIBLE);
			} else {
				backBT.setOnClickListener(this);
			}
			try {
				String screenname = "wiz_theme";
				utility.readHelpScreenData(screenname, header_dodo_Image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by view id. Any exception inside a case, such as a label that does not parse as
	 * an integer, is printed and the rest of that case is skipped.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			// Layout and theme choices open the same selection screen with a different request
			// type; onActivityResult matches request codes 123 and 124.
			case R.id.layoutStyle:
				Intent layoutIntent = new Intent(mContext, SelectLayoutTheamActivity.class);
				layoutIntent.putExtra(Constant.KEY_REQUEST_TYPE,
						Constant.REQUEST_TYPE_LAYOUT);
				startActivityForResult(layoutIntent, 123);
				break;

			case R.id.layoutTheme:
				Intent themeIntent = new Intent(mContext, SelectLayoutTheamActivity.class);
				themeIntent.putExtra(Constant.KEY_REQUEST_TYPE,
						Constant.REQUEST_TYPE_THEME);
				startActivityForResult(themeIntent, 124);
				break;

			case R.id.back_bt:
				finish();
				break;
			case R.id.dodoImage:
				Intent helpIntent = new Intent(mContext,
						HelpScreen_Activity.class);
				helpIntent.putExtra("screen", "wiz_theme");
				helpIntent.putExtra("from", "dodo");
				mContext.startActivity(helpIntent);
				break;
			// Toggles the product details panel. When the panel is visible, the animation created
			// with mode 1 runs and its height is stored. Otherwise mode 0 runs with that stored
			// height. The name and count labels and the arrow icon are switched to match.
			case R.id.productDetailLayoutCollapse:
				if (productDetailLayoutExpand.getVisibility() == View.VISIBLE) {
					MyCustomAnimation animation = new MyCustomAnimation(
							productDetailLayoutExpand, 500, 1);
					product_layout_height = animation.getHeight();
					productDetailLayoutExpand.startAnimation(animation);
					arrowImage.setImageResource(R.drawable.arrow_down_icon);
					textViewProductName.setVisibility(View.VISIBLE);
					textView_selectPageCount.setVisibility(View.VISIBLE);
				} else {
					MyCustomAnimation animation = new MyCustomAnimation(
							productDetailLayoutExpand, 500, 0);
					animation.setHeight(product_layout_height);
					productDetailLayoutExpand.startAnimation(animation);
					textViewProductName.setVisibility(View.GONE);
					arrowImage.setImageResource(R.drawable.arrow_up_icon);
					textView_selectPageCount.setVisibility(View.GONE);
				}
				break;

			// Fewer photos per page means more pages. The handler finds the current label in the
			// step list, after removing the Softbook- offset, moves to the next entry, snaps and
			// clamps it, and updates both bars and labels. An unknown label starts from index 0.
			// For example, label 40 with steps 24, 32, 40, 48 moves to 48, and 100 photos then
			// give about 2.08 per page. Nothing changes if the label is above pageMaxValue.
			case R.id.perPageMinus:
				int tempPageCount = 0;
				if (Integer.parseInt(pageCountBottom.getText().toString()) <= pageMaxValue) {
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						tempPageCount = (Integer.parseInt(pageCountBottom
								.getText().toString()) - 2);
					} else {
						tempPageCount = (Integer.parseInt(pageCountBottom
								.getText().toString()));
					}

					stepperCount = Ints.indexOf(arrayForSliderValue,
							tempPageCount);
					if (stepperCount < 0)
						stepperCount = 0;
					if (stepperCount >= arraySize) {
						stepperCount = arraySize - 1;
					}
					int page = closest(arrayForSliderValue[stepperCount + 1],
							arrayForSliderValue);
					if (page > pageMaxValue) {
						page = page - addValue;
					}

					calculatedPhotoCount = (float) actualImageArrayCount / page;
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar
								.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pagesSeekBar.setProgress(page - pageMinValue);
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						pageCountBottom.setText(String.valueOf((page + 2)));
					} else {
						pageCountBottom.setText(String.valueOf(page));
					}
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();

				}
				break;
			// More photos per page means fewer pages, and this is allowed only while the density
			// does not exceed hiddenImageCount. The handler moves to the previous entry in the
			// step list and applies it only when it is not below pageMinValue. An unknown label is
			// treated as index 1, so the first entry is tried. For example, label 48 moves to 40,
			// giving 2.5 per page for 100 photos.
			case R.id.perPagePlus:
				if (calculatedPhotoCount <= hiddenImageCount) {
					int tempPageCount1 = Integer.parseInt(pageCountBottom
							.getText().toString());
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						tempPageCount1 = (Integer.parseInt(pageCountBottom
								.getText().toString()) - 2);
					} else {
						tempPageCount1 = (Integer.parseInt(pageCountBottom
								.getText().toString()));
					}
					stepperCount = Ints.indexOf(arrayForSliderValue,
							tempPageCount1);
					stepperCount = Ints.indexOf(arrayForSliderValue,
							tempPageCount1);
					if (stepperCount < 0)
						stepperCount = 1;
					int page = arrayForSliderValue[stepperCount - 1];
					if (page >= pageMinValue) {
						page = closest(page, arrayForSliderValue);
						if (page > pageMaxValue) {
							page = page - addValue;
						}
						calculatedPhotoCount = (float) actualImageArrayCount / page;
						if (calculatedPhotoCount < photoMinValue) {
							photoSeekBar.setProgress(0);
						} else {
							photoSeekBar
									.setProgress((int) ((calculatedPhotoCount - 1) * 10));
						}
						pagesSeekBar.setProgress(page - pageMinValue);
						if (productListDetailBean.getPreview()
								.equalsIgnoreCase("SOFTBOOK-")) {
							pageCountBottom
									.setText(String.valueOf((page + 2)));
						} else {
							pageCountBottom.setText(String.valueOf(page));
						}
						pageActulaText.setText(pageCountBottom.getText()
								.toString());
						photoHiddenVisibleSetText();
					}
				}
				break;

			// Steps the page count down one entry. An unknown label is treated as index 1, so the
			// first entry is tried.
			case R.id.pageMinus:
				int tempPageCount1 = 0;
				if (productListDetailBean.getPreview().equalsIgnoreCase(
						"SOFTBOOK-")) {
					tempPageCount1 = (Integer.parseInt(pageCountBottom
							.getText().toString()) - 2);
				} else {
					tempPageCount1 = (Integer.parseInt(pageCountBottom
							.getText().toString()));
				}
				stepperCount = Ints
						.indexOf(arrayForSliderValue, tempPageCount1);
				if (stepperCount < 0)
					stepperCount = 1;
				int page2 = arrayForSliderValue[stepperCount - 1];
				// The bar is first moved back by addValue and then set exactly to the new entry
				// when that entry is not below pageMinValue. Otherwise only this first move is
				// applied and the labels stay unchanged.
				pagesSeekBar.setProgress(pagesSeekBar.getProgress() - addValue);
				if (page2 >= pageMinValue) {
					page2 = closest(page2, arrayForSliderValue);
					if (page2 > pageMaxValue) {
						page2 = page2 - addValue;
					}
					pagesSeekBar.setProgress(page2 - pageMinValue);
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						pageCountBottom.setText(String.valueOf((page2 + 2)));
					} else {
						pageCountBottom.setText(String.valueOf(page2));
					}
					calculatedPhotoCount = (float) actualImageArrayCount / page2;
					Log.i("mini", "image count:" + calculatedPhotoCount);
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar
								.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				}
				break;
			// Steps the page count up one entry, mirroring pageMinus. An unknown label starts at
			// index 0, the next entry is applied only when it does not exceed pageMaxValue, and
			// photos per page is recomputed. For example, label 40 moves to 48 and the bar to 8
			// when the minimum is 40.
			case R.id.pagePlus:

				int tempPageCount2 = 0;
				if (productListDetailBean.getPreview().equalsIgnoreCase(
						"SOFTBOOK-")) {
					tempPageCount2 = (Integer.parseInt(pageCountBottom
							.getText().toString()) - 2);
				} else {
					tempPageCount2 = (Integer.parseInt(pageCountBottom
							.getText().toString()));
				}
				stepperCount = Ints
						.indexOf(arrayForSliderValue, tempPageCount2);
				if (stepperCount < 0)
					stepperCount = 0;
				if (stepperCount >= arraySize) {
					stepperCount = arraySize - 1;
				}
				int page3 = arrayForSliderValue[stepperCount + 1];
				pagesSeekBar.setProgress(pagesSeekBar.getProgress() + addValue);
				if (page3 <= pageMaxValue) {
					page3 = closest(page3, arrayForSliderValue);
					if (page3 > pageMaxValue) {
						page3 = page3 - addValue;
					}
					pagesSeekBar.setProgress(page3 - pageMinValue);
					if (productListDetailBean.getPreview().equalsIgnoreCase(
							"SOFTBOOK-")) {
						pageCountBottom.setText(String.valueOf((page3 + 2)));
					} else {
						pageCountBottom.setText(String.valueOf(page3));
					}
					calculatedPhotoCount = (float) actualImageArrayCount / page3;
					if (calculatedPhotoCount < photoMinValue) {
						photoSeekBar.setProgress(0);
					} else {
						photoSeekBar
								.setProgress((int) ((calculatedPhotoCount - 1) * 10));
					}
					pageActulaText.setText(pageCountBottom.getText().toString());
					photoHiddenVisibleSetText();
				}

				break;

			// The proceed image and the header next button both end the wizard through
			// prepareProduct.
			case R.id.goHappyImage:
				prepareProduct();
				break;

			case R.id.next_bt:
				prepareProduct();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Packs the current photos per page and the page count from the label into a Bundle,
	 * subtracting the display offset of 2 for the Softbook- preview. It hands the Bundle to a new
	 * PreviewPreparingActivity, which is kept for onDestroy. The label is parsed as a float and
	 * rounded, so "40" becomes 40.
	 */
	private void prepareProduct() {
		try {
			float PerPage = calculatedPhotoCount;
			String pageCount = pageCountBottom.getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putFloat(Constant.KEY_PER_PAGE, PerPage);
			if (productListDetailBean.getPreview().equalsIgnoreCase(
					"SOFTBOOK-")) {
				bundle.putInt(Constant.KEY_PAGE_COUNT,
						Math.round((Float.valueOf(pageCount))) - 2);
			} else {
				bundle.putInt(
						Constant.KEY_PAGE_COUNT,
						Math.round((Float.valueOf(pageCount))));
			}
			mPreparingActivity = new PreviewPreparingActivity(mContext, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both request codes save the chosen name to preferences, mapping the first theme's title to
	 * the default theme name, and then reapply the theme. Results without data, or without the
	 * selected-name extra, change nothing.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (data != null) {
				if (data.hasExtra(Constant.KEY_SELECTED_NAME)) {
					switch (requestCode) {

					case 123:
						if (data.getStringExtra(Constant.KEY_SELECTED_NAME)
								.equals(Constant.Theme0_title)) {
							pref.saveThemeName(Constant.Theme_Default);
						} else {
							pref.saveThemeName(data
									.getStringExtra(Constant.KEY_SELECTED_NAME));
						}

						setTheme();
						break;
					case 124:
						if (data.getStringExtra(Constant.KEY_SELECTED_NAME)
								.equals(Constant.Theme0_title)) {
							pref.saveThemeName(Constant.Theme_Default);
						} else {
							pref.saveThemeName(data
									.getStringExtra(Constant.KEY_SELECTED_NAME));
						}

						setTheme();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the current theme's name, description and cover image, taking the GetTheme instance
	 * from globalState when one exists and building a new one otherwise. The preview is first
	 * sized to width × height, then resized: to a third of that width in landscape, where the
	 * style row and detail panels get the same height, and to half of it in portrait. For example,
	 * a 1080-pixel-wide portrait screen gives 270 and then a 135-pixel square image.
	 */
	private void setTheme() {
		try {
			GetTheme theme = null;
			if (globalState.getGettheme() == null) {
				theme = new GetTheme(mContext, utility, pref);

			} else {
				theme = globalState.getGettheme();
			}
			ThemePojo themePojo = theme.getThemePojoDefault();
			themeNameText.setText("" + themePojo.getThemeName());
			layoutStyleText.setText("" + themePojo.getThemeDescription());

			try {
				RelativeLayout.LayoutParams parent = new RelativeLayout.LayoutParams(width,
						height);
				parent.setMargins(10, 0, 0, 0);
				parent.addRule(RelativeLayout.CENTER_VERTICAL);
				ivTheme.setLayoutParams(parent);
				ivTheme.setPadding(10, 10, 10, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Bitmap utilbm = theme.getImageFormAsset(themePojo
					.getThemeCoverImage());
			ivTheme.setImageBitmap(utilbm);
			if (sWidth > sHeight) {
				ivTheme.setPadding(10, 10, 10, 10);
				ivTheme.getLayoutParams().width = width / 3;
				ivTheme.getLayoutParams().height = width / 3;
				layoutStyle.getLayoutParams().height = width / 3;
				productDetailLayoutExpand.getLayoutParams().height = width / 3;
				productDetailLayoutCollapse.getLayoutParams().height = width / 3;
				productDetailLayoutExpand.setGravity(Gravity.CENTER);
			} else {
				ivTheme.setPadding(10, 10, 10, 10);
				ivTheme.getLayoutParams().width = width / 2;
				ivTheme.getLayoutParams().height = width / 2;
			}
		} catch (

		Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the full screen size for the orientation test in setTheme, and sets width and height
	 * to a quarter of the screen width, for example 270 for 1080 pixels. If this fails, the
	 * defaults of 200 and a screen size of 0 remain, so setTheme takes the portrait branch.
	 */
	private void setHeightWidthOfDevice() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			sWidth = metrics.widthPixels;
			sHeight = metrics.heightPixels;

			width = metrics.widthPixels / 4;
			height = width;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds away from zero to decimalPlace decimals using the float's shortest decimal text; for
	 * example, two places turn 2.341 into 2.35, and 40.0 stays 40.0.
	 */
	public static float precision(final int decimalPlace, float value) {
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_UP);
		return bd.floatValue();
	}

	/**
	 * Counts photos per album in the background. The progress dialog is shown before the work
	 * starts and stays up until the labels are added. The task relies on mProgressDialog, utility,
	 * pref and albumListLayout already being set by init.
	 */
	public class SetAlbumNameCountTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(HFNewWizScreenActivity.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only builds data here; views are touched in onPostExecute on the main thread.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				refereshAlbumCountList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Adds one centred white label per album; for example, an album "Trip" with 12 photos
		 * reads "Trip: 12" followed by the translated suffix. The dialog is dismissed in finally,
		 * so it closes even if building the labels fails.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				TextView[] textViewArray = new TextView[albumDetailList.size()];
				for (int i = 0; i < textViewArray.length; i++) {
					textViewArray[i] = new TextView(mContext);
					textViewArray[i].setGravity(Gravity.CENTER);
					textViewArray[i].setMaxLines(1);
					textViewArray[i].setTextColor(Color.WHITE);
					textViewArray[i].setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					textViewArray[i].setTextSize(12);
					albumListLayout.addView(textViewArray[i]);
					albumListLayout.setGravity(Gravity.CENTER);
					textViewArray[i].setText(albumDetailList.get(i)
							.getAlbumName()
							+ ": "
							+ albumDetailList.get(i).getCount()
							+ " "
							+ utility
									.getString(
											Constant.WiZ_label_albumphotos,
											pref.getCheckedRadioButtonName(mContext)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog.cancel();
			}
		}
	}

	/**
	 * Saves the page bar position and both page labels so onRestoreInstanceState can put back the
	 * user's choice after init has recomputed the defaults. When globalState holds no GetTheme,
	 * the first put throws, nothing is saved and the exception is caught.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			outState.putString("THEME", globalState.getGettheme()
					.getThemePojoDefault().getThemeCoverImage());
			outState.putInt("seekBar", pagesSeekBar.getProgress());
			outState.putString("pageActulaText", pageActulaText.getText()
					.toString());
			outState.putString("pageCountBottom", pageCountBottom.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after onCreate has rebuilt the screen, so these values replace the ones init computed.
	 * Missing keys fall back to progress 0 and empty labels. calculatedPhotoCount keeps the value
	 * init derived from the minimum page count.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		seekBarVallue = savedInstanceState.getInt("seekBar", 0);
		pageActulaTextCount = savedInstanceState.getString("pageActulaText",
				"");
		pageBottomTextCount = savedInstanceState.getString("pageCountBottom",
				"");
		pagesSeekBar.setProgress(seekBarVallue);
		pageActulaText.setText(pageActulaTextCount);
		pageCountBottom.setText(pageBottomTextCount);

		Log.e("seekBarVallue", " ... " + seekBarVallue);
		Log.e("pageActulaText", " ... " + pageActulaTextCount);
		Log.e("pageCountBottom", " ... " + pageBottomTextCount);
	}

	/**
	 * Passes teardown on to the preview-preparing object if prepareProduct created one, then
	 * closes the progress dialog. Each part has its own try, so a failure in the first does not
	 * skip the second.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mPreparingActivity != null) {
				mPreparingActivity.onDestroy();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the help screen for this wizard only when the help toggle is on and the per-screen
	 * flag in the "help" preferences is still set. The flag is cleared before opening, so later
	 * resumes skip it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PreferencesUtil utilshelp = new PreferencesUtil(this, "help");
		if (pref.getHelpToggleStatus()
				&& utilshelp.getDefaultHelpScrenShwonStatus("wiz_theme")) {
			utilshelp.saveDefaultHelpScrenShwonStatus("wiz_theme", false);
			utility.openHelpScreen("wiz_theme", mContext,
					Constant.PORTRAIT_ORIENTATIONS);
		}
	}
}
