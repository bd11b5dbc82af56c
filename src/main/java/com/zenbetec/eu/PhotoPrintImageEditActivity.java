/*
 * Shows the chosen photos one page at a time in a ViewPager, previewed at the print product type
 * and size picked in two horizontal lists, and lets the user set a print quantity or open an
 * editor for the current photo. onCreate calls initView, which wires the views and starts
 * ProductListLoadTask to read the product types from the database off the UI thread. The task's
 * onPostExecute calls setPuProduct, which selects the type and size named in the Intent and calls
 * updateProductInfo to build a fresh pager adapter. The selection lives in the currentProduct*
 * fields, and imageDetailList is a new list over the ImageDetail objects of the print pojo held in
 * GlobalState. updateImageCount, refreshView and setInitialView recompute print counts into a new
 * PhotoPrintPojo and store it back in GlobalState. edit stores an ImagePojo in GlobalState and
 * starts PreviewImageEditActivity, and onActivityResult records the edited path and zoom returned
 * for the current product code.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.EditTextBackEvent;
import com.android.CustomViews.HorizontalScrollviewCJ;
import com.android.CustomViews.MyCustomAnimation;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.MediaUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PhotoPrintPreviewPagerAdapter;
import com.android.adapter.Pu_ProductAdapter;
import com.android.adapter.Pu_ProductSizeAdatper;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.ImagePojo;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.ProductSize;
import com.android.beans.TextPojo;
import com.android.interFace.IUpdateImageCount;
import com.android.interFace.IUpdateProductDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PhotoPrintImageEditActivity shows a preview of the selected images for the
 * chosen print product type and size, and lets the user change the quantity
 * or open the image editor.
 */
public class PhotoPrintImageEditActivity extends AbstractActivity implements
		View.OnClickListener, IUpdateImageCount {

	/**
	 * Process-wide singleton shared with other screens; this class reads the product list bean and
	 * the print pojo from it and writes the print pojo and crop pojo back.
	 */
	private GlobalState globalState;
	private PreferencesUtil pref;
	private Utility utility;
	private ViewPager viewPager;
	private TextView printTypeText;
	private TextView totalPrintCountText;
	private EditTextBackEvent quantityVpTextView;
	/**
	 * Horizontal list of product types; its mCurrentlySelectedAdapterIndex is read as the index of
	 * the selected type in productMainList.
	 */
	private HorizontalListView productTypeListView;
	/**
	 * Horizontal list of sizes for the selected type; its prevIndex is read as the index of the
	 * selected size in productSizeList.
	 */
	private HorizontalScrollviewCJ productSizeListView;
	/**
	 * Frame holding the type and size choosers; its visibility decides the landscape header layout
	 * and the pager height in calculateHeightWidthForViewPager.
	 */
	private FrameLayout style_container;
	private ImageView ivMenu;
	private ImageView ivEdit;
	private ImageView plusVpBtn;
	private ImageView minusVpBtn;
	private RelativeLayout rlQuantityInfo;
	private Context mContext;
	private Pu_ProductAdapter productAdapter;
	private Pu_ProductSizeAdatper productSizeAdapter;

	/**
	 * Product types loaded by ProductListLoadTask; null until doInBackground runs, and each entry
	 * carries its own list of sizes.
	 */
	private List<PhotoPrintPojo> productMainList;
	/**
	 * Sizes of the currently selected type, taken from that type's entry in productMainList, so
	 * selection and count changes made through it show up in productMainList.
	 */
	private List<ProductSize> productSizeList;
	/**
	 * Rebuilt by updateImageCount, refreshView and setInitialView from the current lists and then
	 * stored in GlobalState as the print pojo.
	 */
	private PhotoPrintPojo finalPojo;

	/**
	 * Selected type name, type id, size code and localized size title; together they describe what
	 * the pager previews and what edit sends to the editor.
	 */
	private String currentProductType = "";
	private String currentProductTypeId = "";
	private String currentProductCode = "";
	private String currentProductSize = "";

	private int isFirstClick = 0;
	/**
	 * Height handed to the expand animation; it stays 0 until the chooser is first collapsed,
	 * which sets it to height.
	 */
	private int gallery_layout_height = 0;
	/**
	 * A quarter of the screen height, computed in initView; for a 1920-pixel screen it is 480.
	 */
	private int height = 0;
	private byte currentMode = 0;

	/**
	 * Size index remembered when the user leaves a type with more than one size, restored when
	 * leaving a type with a single size.
	 */
	private int lastSelectedPosition = 0;
	/**
	 * Horizontal offset of the size list that goes with lastSelectedPosition.
	 */
	private int scrollX = 0;
	/**
	 * Index into productSizeList of the size to select after a type switch; reset to 0 when the
	 * new type has fewer sizes.
	 */
	private int location = 0;
	private DataBaseHandler dataBaseHandler;
	/**
	 * Static flag set to true when the header is tapped and back to false by updateProductInfo.
	 */
	public static Boolean galleryGrid_Status2 = false;
	private ProgressDialog mProgressDialog;

	/**
	 * Used as the request code when starting PreviewImageEditActivity and checked again in
	 * onActivityResult.
	 */
	public static final int RESULTCODE_PU_EDIT = 112;
	private int orientation = 0;
	/**
	 * Size index chosen by setPuProduct; when no size code matches, it keeps its previous value,
	 * initially 1.
	 */
	int Default_Selection_Position = 1;

	/**
	 * Photos shown in the pager, in page order; each ImageDetail carries its per-type counts and
	 * edited images.
	 */
	private List<ImageDetail> imageDetailList;
	/**
	 * Recreated on every change of product, orientation or chooser visibility instead of being
	 * updated in place.
	 */
	private PhotoPrintPreviewPagerAdapter mPrintViewPagerAdapter;
	/**
	 * Print quantity shown in the quantity box, pushed to the pager adapter and saved as the
	 * pojo's last quantity.
	 */
	private int quantity;

	/**
	 * Language code read at creation; onResume compares it with the saved preference to notice a
	 * language change.
	 */
	private String currentLangCode = "";
	private RelativeLayout headerLayout;
	private RelativeLayout headerTextLayout;
	private ImageButton imageButtonDownArror;
	private ImageView backButton;
	private ImageView nextButton;
	private ImageView dodoImage;
	private TextView header_titel;
	private ProductSize currentProductSizeBean;
	/**
	 * Pager page to show; comes from the Intent and follows onPageSelected, so adapter rebuilds
	 * return to it.
	 */
	private int currentPosition;
	private PhotoPrint_MainFragment photoPrint_mainFragement;
	/**
	 * Listener copied from Constant; updateProductInfo, updateText and
	 * updateSelectedImageInformation forward to it only when it is not null.
	 */
	private IUpdateProductDetail updateProductDetail;
	private ImageView backbt;
	private ImageView nextbt;
	/**
	 * Help screen key, "editor_" followed by the product bean's preview value; used for the help
	 * icon, the help Intent and the shown-once flag.
	 */
	private String helpConcatenateString;
	/**
	 * Total print count last written into totalPrintCountText.
	 */
	private int count;
	private float currentProductHeight;
	private float currentProductWidth;
	/**
	 * Screen height in pixels, read in initView by the API-dependent branch.
	 */
	private int screenHeight;

	/**
	 * This method takes Bundle object to initialize its parameter.
	 * 
	 * @param savedInstanceState
	 *            Its is a Bundle object to initialize its parameter.
	 * @return void.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is read here and again inside initView, which lays out the header from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoprint_image_edit);
		orientation = getResources().getConfiguration().orientation;
		initView();
	}

	/**
	 * This method hide the keybord on the view.
	 * 
	 * @param void
	 * @return void.
	 */
	public void hideSoftKeyboard() {
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * This method takes the product detail listener from Constant.
	 */
	private void setPhotoPrint_mainFragement(
			PhotoPrintImageEditActivity photoPrint_mainFragement) {
		try {
			// Copies the static listener held in Constant; it may be null, and every use checks
			// for that.
			updateProductDetail = Constant.updateProductDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This Function Initialize those widgets that appear in Header View
	 */
	public void headerInit() {
		// Finds the header views and routes their clicks to onClick; back and next are enabled
		// explicitly here.
		try {
			header_titel = (TextView) findViewById(R.id.header_titel);
			backbt = (ImageView) findViewById(R.id.back_bt);
			nextbt = (ImageView) findViewById(R.id.next_bt);
			ivMenu = (ImageView) findViewById(R.id.iv_menu_vp);
			ivEdit = (ImageView) findViewById(R.id.iv_edit_vp);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			ivMenu.setOnClickListener(this);
			ivEdit.setOnClickListener(this);
			backbt.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			nextbt.setEnabled(true);
			backbt.setEnabled(true);
			dodoImage.setOnClickListener(this);

			// Any exception or Error here is only logged, so helpConcatenateString may stay unset
			// if the product bean cannot be read.
			helpConcatenateString = "editor"
					+ "_"
					+ globalState.getProductListDetailBean()
							.getPreview();

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// Runs in its own try so a failure loading help data does not undo the header setup above.
		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * NewApi is suppressed because getSize and executeOnExecutor are only reached behind SDK
	 * version checks below.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// Builds the helpers, reads the language and prepares a loading dialog that neither back
		// nor an outside touch can dismiss.
		mContext = PhotoPrintImageEditActivity.this;
		pref = new PreferencesUtil(mContext);

		utility = Utility.getInstance(mContext);

		globalState = GlobalState.getInstance();
		currentLangCode = pref.getCheckedRadioButtonName(mContext);
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);

		// Must follow the globalState assignment, since headerInit reads the product list bean
		// from it.
		headerInit();
		// Starting page, product type id and size code come from the Intent; setPuProduct later
		// looks the type and size up by these values.
		currentPosition = getIntent().getIntExtra(Constant.KEY_CURRENT_POSITION,
				0);
		currentProductTypeId = getIntent().getStringExtra(
				Constant.KEY_CURRENT_PRODUCT_TYPE_ID);
		currentProductCode = getIntent().getStringExtra(
				Constant.KEY_CURRENT_PRODUCT_ID);
		currentMode = Constant.GALLERY_MODE;
		setPhotoPrint_mainFragement(PhotoPrintImageEditActivity.this);
		rlQuantityInfo = (RelativeLayout) findViewById(R.id.rl_info_layout_vp);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		printTypeText = (TextView) findViewById(R.id.printTypeSizeTextEdit);
		totalPrintCountText = (TextView) findViewById(R.id.totalPrintTextEdit);

		productTypeListView = (HorizontalListView) findViewById(R.id.listview_prd);
		style_container = (FrameLayout) findViewById(R.id.style_container_edit);

		backButton = (ImageView) findViewById(R.id.backButton);
		nextButton = (ImageView) findViewById(R.id.nextButton);

		productSizeListView = (HorizontalScrollviewCJ) findViewById(R.id.listview_prd_size);
		imageButtonDownArror = (ImageButton) findViewById(R.id.downarror);
		imageButtonDownArror.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager_edit);

		minusVpBtn = (ImageView) findViewById(R.id.minusIcon_vp);
		plusVpBtn = (ImageView) findViewById(R.id.plusIcon_vp);
		quantityVpTextView = (EditTextBackEvent) findViewById(R.id.quantityText_vp);
		headerTextLayout = (RelativeLayout) findViewById(R.id.headerTextLayoutEdit);

		orientation = getResources().getConfiguration().orientation;

		// In landscape the down arrow is shown and the header text is hidden while the chooser is
		// open; in portrait the header text is always visible.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageButtonDownArror.setVisibility(View.VISIBLE);
			if (style_container.getVisibility() == View.VISIBLE)
				headerTextLayout.setVisibility(View.GONE);
			else {
				headerTextLayout.setVisibility(View.VISIBLE);
			}
		} else {
			imageButtonDownArror.setVisibility(View.GONE);
			headerTextLayout.setVisibility(View.VISIBLE);
		}

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		minusVpBtn.setOnClickListener(this);
		plusVpBtn.setOnClickListener(this);

		headerTextLayout.setOnClickListener(this);

		// Starts the quantity box from the last quantity saved in the print pojo, or 1 when no
		// pojo exists.
		if (globalState.get_photoPrintProductPojo() != null) {

			quantityVpTextView.setText(""
					+ globalState.get_photoPrintProductPojo().getLastQuantity());
		} else {
			quantityVpTextView.setText("1");
		}

		// The box holds either the saved number or "1" at this point, so the parse sees digits.
		quantity = Integer.valueOf(quantityVpTextView.getText().toString());

		// Takes a new list over the pojo's photos when there are any, otherwise an empty list, so
		// imageDetailList is never null after this.
		if (globalState.get_photoPrintProductPojo() != null
				&& globalState.get_photoPrintProductPojo().getImageDetailList() != null
				&& globalState.get_photoPrintProductPojo().getImageDetailList()
						.size() > 0) {
			imageDetailList = new ArrayList<ImageDetail>(globalState
					.get_photoPrintProductPojo().getImageDetailList());
		} else {
			imageDetailList = new ArrayList<ImageDetail>();
		}

		// getSize exists from API 13; older devices use the deprecated getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getSize(size);
			screenHeight = size.y;
		} else {
			screenHeight = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay().getHeight();
		}

		// The handler comes from the application context and is registered with DatabaseManager
		// before the load task uses it.
		dataBaseHandler = DataBaseHandler.getInstance(mContext
				.getApplicationContext());
		DatabaseManager.initializeInstance(dataBaseHandler);

		// For example a 1920-pixel screen gives 480, later used as the collapse height.
		height = (int) (screenHeight / 4);
		// From Honeycomb on, execute runs tasks one after another on a single thread, so the
		// thread pool is named to let the load start at once.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new ProductListLoadTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			new ProductListLoadTask().execute();
		}

		// Switching product type keeps the size selection where it can, rebuilds the size list and
		// pager for the new type, and updates the edit button.
		productTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {
				// Looks for the selected size of the type being left; with more than one size its
				// index and scroll are remembered, with a single size the remembered ones are
				// restored and onStart is set.
				boolean onStart = false;
				if (productSizeList != null) {
					for (int i = 0; i < productSizeList.size(); i++) {
						if (productSizeList.get(i).isSelected()) {
							location = i;
							// Example: leaving a four-size type with index 2 selected stores 2;
							// leaving a one-size type later sets location back to 2 with the
							// stored scroll.
							if (productSizeList.size() > 1) {
								setLastSelectedPosition(location);
								setScrollX(productSizeListView
										.getScrollXPosition(location));
							} else { // restore the last remembered selection
								location = getLastSelectedPosition();
								scrollX = getScrollX();
								onStart = true;
							}
							break;
						}
					}
				}

				productTypeListView.setSelection(index);

				try {
					// Each type is matched by id against the clicked one; the match becomes
					// current and selected, every other type is deselected.
					for (int i = 0; i < productMainList.size(); i++) {
						if (productMainList.get(i).getProductTypeId()
								.equalsIgnoreCase(
										productMainList.get(index)
												.getProductTypeId())) {

							productMainList.get(i).setSelected(true);

							currentProductType = productMainList.get(i)
									.getProductType();
							currentProductTypeId = productMainList.get(i)
									.getProductTypeId();

							productSizeList = productMainList.get(i)
									.getProductSizeList();

							// Clears all size flags so only the size at location ends up selected.
							for (int k = 0; k < productSizeList.size(); k++) {
								productSizeList.get(k).setSelected(false);
							}
							// Clamps location to the new list, e.g. location 3 with two sizes
							// becomes 0.
							if (productSizeList.size() - 1 < location) {
								location = 0;
							}

							if (productSizeList != null
									& productSizeList.size() > 0) {
								productSizeList.get(location).setSelected(true);
							}
							// A new size adapter is built for the new list and told the
							// orientation and back button width before it is attached.
							productSizeAdapter = new Pu_ProductSizeAdatper(
									productSizeList, mContext, currentMode,
									null,
									PhotoPrintImageEditActivity.this,
									orientation);
							productSizeAdapter.isLandscapeMode(orientation,
									currentMode, backButton.getWidth());

							productSizeListView.setAdapter(
									PhotoPrintImageEditActivity.this,
									productSizeAdapter);
							// Sizes the left and right arrows to the height of the size list.
							setHeightAtToLeftRight();
							productSizeAdapter.notifyDataSetChanged();

							productAdapter
									.OnOrientationChanged(orientation);
							setHeightAt(productTypeListView);
							productAdapter.notifyDataSetChanged();

							// Height and width are stored as strings; a value that does not parse
							// throws and is caught below, leaving the rest of the switch undone.
							productSizeList.get(location).setSelected(true);

							currentProductCode = productSizeList.get(location)
									.getProductCode();
							currentProductHeight = Float
									.parseFloat(productSizeList.get(location)
											.getHeight());
							currentProductWidth = Float
									.parseFloat(productSizeList.get(location)
											.getWidth());
							// The size title is chosen by the saved language; if it matches none
							// of the four codes, currentProductSize and the pager stay as they
							// were.
							if (pref.getCheckedRadioButtonName(mContext)
									.equalsIgnoreCase(
											Constant.LANGUAGE_CODE_ENG)) {
								currentProductSize = productSizeList.get(
										location).getFieldTitle_EN();
								updateProductInfo(
										currentProductType,
										productSizeList.get(location)
												.getFieldTitle_EN(),
										currentProductCode,
										currentProductTypeId,
										currentProductHeight,
										currentProductWidth,
										productSizeList.get(location)
												.getTotalCount(),
										productSizeList.get(location));
							} else if (pref.getCheckedRadioButtonName(mContext)
									.equalsIgnoreCase(
											Constant.LANGUAGE_CODE_DETUCH)) {
								currentProductSize = productSizeList.get(
										location).getFieldTitle_DE();
								updateProductInfo(
										currentProductType,
										productSizeList.get(location)
												.getFieldTitle_DE(),
										currentProductCode,
										currentProductTypeId,
										currentProductHeight,
										currentProductWidth,
										productSizeList.get(location)
												.getTotalCount(),
										productSizeList.get(location));
							} else if (pref.getCheckedRadioButtonName(mContext)
									.equalsIgnoreCase(
											Constant.LANGUAGE_CODE_JAPENESE)) {
								currentProductSize = productSizeList.get(
										location).getFieldTitle_JA();
								updateProductInfo(
										currentProductType,
										productSizeList.get(location)
												.getFieldTitle_JA(),
										currentProductCode,
										currentProductTypeId,
										currentProductHeight,
										currentProductWidth,
										productSizeList.get(location)
												.getTotalCount(),
										productSizeList.get(location));
							} else if (pref.getCheckedRadioButtonName(mContext)
									.equalsIgnoreCase(
											Constant.LANGUAGE_CODE_CHINESE)) {
								currentProductSize = productSizeList.get(
										location).getFieldTitle_ZH_TW();
								updateProductInfo(
										currentProductType,
										productSizeList.get(location)
												.getFieldTitle_ZH_TW(),
										currentProductCode,
										currentProductTypeId,
										currentProductHeight,
										currentProductWidth,
										productSizeList.get(location)
												.getTotalCount(),
										productSizeList.get(location));

							}

						} else {
							productMainList.get(i).setSelected(false);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the loop the type list is redrawn and resized, and the size list jumps to
				// location without animation at the remembered offset.
				productAdapter.notifyDataSetChanged();
				setHeightAt(productTypeListView);
				productSizeListView.setSelection(location, false, scrollX);

				// For polaroid the type list is scrolled to its end and the size arrows are
				// hidden.
				if (currentProductTypeId
						.equals(Constant.Select_photos_label_polaroid)) {
					productTypeListView
							.scrollTo(productTypeListView.getWidth());
					backButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.GONE);
				} else {

					// When a remembered selection was restored, the type list goes back to its
					// start, and for location 2 or more the size list is scrolled by the stored
					// offset.
					if (onStart) {
						productTypeListView.scrollTo(0);
						if ((location - 1) > 0) {
							// Waits 300 ms on a background thread and then posts the scroll to the
							// UI thread, the only thread allowed to touch views.
							new Thread() {
								@Override
								public void run() {
									try {
										Thread.sleep(300);
									} catch (InterruptedException e) {
									}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											productSizeListView.smoothScrollBy(
													scrollX, 0);
										}
									});
								}
							}.start();
						}
						backButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
					} else {
						// Otherwise the size at location is reselected with animation after the
						// same 300 ms delay.
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										productSizeListView.setSelection(
												location, true, scrollX);
									}
								});
							}
						}.start();
					}
				}

				// The edit controls appear only when the current page's image has a count for the
				// current type whose map holds the current size code; this check and its layout
				// are repeated wherever the selection or page changes.
				if (imageDetailList
						.get(viewPager.getCurrentItem()).getImageCount(
								currentProductTypeId) != null
						&& imageDetailList
								.get(viewPager.getCurrentItem())
								.getImageCount(currentProductTypeId)
								.getImageCounts() != null
						&& imageDetailList
								.get(viewPager.getCurrentItem())
								.getImageCount(currentProductTypeId)
								.getImageCounts()
								.containsKey(currentProductCode)) {

					ivEdit.setVisibility(View.VISIBLE);
					nextbt.setVisibility(View.VISIBLE);
					// nextbt is re-laid out at the right edge, vertically centred, and shows the
					// edit icon so it opens the editor like ivEdit.
					android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					nextbt.setLayoutParams(layoutParams);

					nextbt.setImageResource(R.drawable.edit_icon_white);

				} else {
					// Without a count the edit icon is hidden and nextbt becomes an invisible
					// right arrow with the same layout.
					ivEdit.setVisibility(View.INVISIBLE);
					nextbt.setVisibility(View.INVISIBLE);
					android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					nextbt.setLayoutParams(layoutParams);
					nextbt.setImageResource(R.drawable.selector_right_arrow);
				}

			}
		});

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {

						// Stored so that later adapter rebuilds return to this page.
						currentPosition = index;
						if (imageDetailList
								.get(viewPager.getCurrentItem())
								.getImageCount(currentProductTypeId) != null
								&& imageDetailList
										.get(viewPager.getCurrentItem())
										.getImageCount(currentProductTypeId)
										.getImageCounts() != null
								&& imageDetailList
										.get(viewPager.getCurrentItem())
										.getImageCount(currentProductTypeId)
										.getImageCounts()
										.containsKey(currentProductCode)) {
							ivEdit.setVisibility(View.VISIBLE);
							nextbt.setVisibility(View.VISIBLE);
							android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.addRule(
									RelativeLayout.ALIGN_PARENT_RIGHT,
									RelativeLayout.TRUE);
							layoutParams.addRule(
									RelativeLayout.CENTER_VERTICAL,
									RelativeLayout.TRUE);
							nextbt.setLayoutParams(layoutParams);

							nextbt.setImageResource(R.drawable.edit_icon_white);

						} else {
							ivEdit.setVisibility(View.INVISIBLE);
							nextbt.setVisibility(View.INVISIBLE);
							android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.addRule(
									RelativeLayout.ALIGN_PARENT_RIGHT,
									RelativeLayout.TRUE);
							layoutParams.addRule(
									RelativeLayout.CENTER_VERTICAL,
									RelativeLayout.TRUE);
							nextbt.setLayoutParams(layoutParams);
							nextbt.setImageResource(R.drawable.selector_right_arrow);
						}
						backbt.setImageResource(R.drawable.selector_left_arrow);

						if (imageDetailList != null
								&& imageDetailList.size() > 0) {

							// The localized format receives the 1-based page and the photo count;
							// page index 2 of 5 photos fills in 3 and 5.
							String titleFormat = utility.getString(
									Constant.Select_photossingle_scroll_of,
									pref.getCheckedRadioButtonName(mContext));
							header_titel
									.setText(String.format(titleFormat,
											index + 1, imageDetailList.size()));

						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		// Tapping the quantity box shows the cursor and moves it to the end of the text.
		quantityVpTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quantityVpTextView.setCursorVisible(true);
				quantityVpTextView.setSelection(quantityVpTextView.getText()
						.length());

			}
		});

		quantityVpTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// The cursor is hidden on any editor action; only Done applies the typed
						// value.
						quantityVpTextView.setCursorVisible(false);
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							// Empty text counts as 0, and 0 is replaced by "1", so the applied
							// quantity is at least 1.
							int int_quantity = quantityVpTextView.getText()
									.toString().equals("") ? 0
									: Integer.valueOf(quantityVpTextView
											.getText().toString());
							if (quantityVpTextView.getText().toString()
									.length() <= 0
									|| quantityVpTextView.getText() == null
									|| int_quantity == 0) {
								quantityVpTextView.setText("1");
								quantityVpTextView.setSelection(quantityVpTextView.getText().length());
							}
							// The applied quantity goes to the pager and is saved as the last
							// quantity, which initView reads next time the screen opens.
							quantity = Integer.parseInt(quantityVpTextView
									.getText().toString());
							if (mPrintViewPagerAdapter != null) {
								mPrintViewPagerAdapter.setQuantity(quantity);
								mPrintViewPagerAdapter
										.isOrientatoin(orientation);
							}
							if (globalState.get_photoPrintProductPojo() != null) {
								globalState.get_photoPrintProductPojo()
										.setLastQuantity(quantity);
							}

						}

						// Returning false leaves the action to the default handling.
						return false;
					}
				});
	}

	/**
	 * This Function is use for updating Product Information.
	 * 
	 * @params productType is type of product,
	 * @params productTypeSize is size of product,
	 * @params productCode is different code of product,
	 * @params productTypeId is different id of product,
	 * @params productHeight is height of product,
	 * @params productWidth is width of product,
	 * @params totalCount is total number of products,
	 * @params productSize is ProductSize object.
	 */
	protected void updateProductInfo(String productType,
			String productTypeSize, String productCode, String productTypeId,
			float productHeight, float productWidth, int totalCount,
			ProductSize productSize) {
		// Rebuilds the preview for the given product: updates the header text, makes a new pager
		// adapter, notifies the listener and returns to currentPosition.
		try {
			printTypeText.setText(productType + " " + productTypeSize);
			// Old pages are removed before the new adapter is set so no view from the previous
			// product stays in the pager.
			viewPager.removeAllViews();
			this.currentProductSize = productTypeSize;
			this.currentProductSizeBean = productSize;
			mPrintViewPagerAdapter = new PhotoPrintPreviewPagerAdapter(mContext,
					imageDetailList, this);

			mPrintViewPagerAdapter.updateProductInfo(productType,
					productTypeSize, productTypeId, productCode,
					imageDetailList, productWidth, productHeight, productSize);
			mPrintViewPagerAdapter.setQuantity(quantity);
			mPrintViewPagerAdapter.isOrientatoin(orientation);
			String titleFormat = utility.getString(
					Constant.Select_photossingle_scroll_of,
					pref.getCheckedRadioButtonName(mContext));
			// Uses currentPosition because the new adapter starts at page 0 until setCurrentItem
			// below.
			header_titel.setText(String.format(titleFormat, currentPosition + 1,
					imageDetailList.size()));

			if (updateProductDetail != null) {
				updateProductDetail.updateProductInfo(productType,
						productTypeSize, productCode, productTypeId,
						productHeight, productWidth, totalCount, productSize);
			}
			// Clears the flag that a header tap sets.
			galleryGrid_Status2 = false;
			mPrintViewPagerAdapter.notifyDataSetChanged();
			// The adapter is set before setCurrentItem, since the page index only applies to the
			// adapter in place.
			viewPager.setAdapter(mPrintViewPagerAdapter);
			viewPager.invalidate();
			viewPager.setCurrentItem(currentPosition);

			// Here the edit controls depend on the productTypeId and productCode arguments rather
			// than the current fields.
			if (imageDetailList.get(viewPager.getCurrentItem()).getImageCount(
					productTypeId) != null
					&& imageDetailList.get(viewPager.getCurrentItem())
							.getImageCount(productTypeId).getImageCounts() != null
					&& imageDetailList.get(viewPager.getCurrentItem())
							.getImageCount(productTypeId).getImageCounts()
							.containsKey(productCode)) {

				ivEdit.setVisibility(View.VISIBLE);
				nextbt.setVisibility(View.VISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);

				nextbt.setImageResource(R.drawable.edit_icon_white);

			} else {
				ivEdit.setVisibility(View.INVISIBLE);
				nextbt.setVisibility(View.INVISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);
				nextbt.setImageResource(R.drawable.selector_right_arrow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// One handler serves every clickable view; any exception thrown by a case is caught
			// and logged at the end.
			switch (v.getId()) {

			case R.id.backButton:

				try {
					// The back and next arrows move the size list one step left or right.
					productSizeListView.arrowScroll(View.FOCUS_LEFT);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.nextButton:
				try {

					productSizeListView.arrowScroll(View.FOCUS_RIGHT);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Both the menu icon and the header back arrow close the screen.
			case R.id.iv_menu_vp:
				finish();
				break;
			// The edit icon and nextbt both open the editor; nextbt is only visible when editing
			// is possible.
			case R.id.iv_edit_vp:

				edit();

				break;
			case R.id.back_bt:
				finish();

				break;
			case R.id.next_bt:

				edit();

				break;

			case R.id.minusIcon_vp:

				// Minus never goes below 1: 5 becomes 4, 1 stays 1.
				quantity = Integer.parseInt(quantityVpTextView.getText()
						.toString());

				if (quantity >= 2) {
					quantity--;
				}
				quantityVpTextView.setText(String.valueOf(quantity));
				quantityVpTextView.setSelection(quantityVpTextView.getText().length());
				// The new quantity reaches the pager and the saved last quantity, as in the Done
				// handler.
				mPrintViewPagerAdapter.setQuantity(quantity);
				mPrintViewPagerAdapter.isOrientatoin(orientation);

				if (globalState.get_photoPrintProductPojo() != null) {
					globalState.get_photoPrintProductPojo().setLastQuantity(
							quantity);
				}
				break;

			case R.id.plusIcon_vp:

				// Plus treats an empty box as 1 without adding; otherwise it adds one up to 9999,
				// so 12 becomes 13 and 9999 stays 9999.
				if (quantityVpTextView.getText().toString().trim().length() > 0) {
					quantity = Integer.parseInt(quantityVpTextView.getText()
							.toString());
				} else {
					quantity = 1;
				}
				if (quantityVpTextView.getText().toString().equals("")
						|| quantityVpTextView.getText() == null) {
					quantity = 1;
				} else if (Integer.valueOf(quantityVpTextView.getText()
						.toString()) != 9999) {
					quantity++;
				}

				quantityVpTextView.setText(String.valueOf(quantity));
				quantityVpTextView.setSelection(quantityVpTextView.getText().length());
				mPrintViewPagerAdapter.setQuantity(quantity);
				mPrintViewPagerAdapter.isOrientatoin(orientation);
				if (globalState.get_photoPrintProductPojo() != null) {
					globalState.get_photoPrintProductPojo().setLastQuantity(
							quantity);
				}

				break;
			// Opens the help screen for this screen's key and marks that it was opened from the
			// help icon.
			case R.id.dodoImage:
				Intent helpIntent = new Intent(mContext,
						HelpScreen_Activity.class);
				helpIntent.putExtra("screen", helpConcatenateString);
				helpIntent.putExtra("from", "dodo");
				mContext.startActivity(helpIntent);
				break;

			case R.id.headerTextLayoutEdit: {

				// Tapping the header toggles the chooser: if it is open it collapses, otherwise it
				// expands.
				galleryGrid_Status2 = true;
				if (style_container.getVisibility() == View.VISIBLE) {
					// collapse the product chooser
					MyCustomAnimation hideAnimation = new MyCustomAnimation(
							style_container, 500, 1);
					// Remembers the quarter-screen height so the next expand animates back to it.
					gallery_layout_height = height;
					style_container.startAnimation(hideAnimation);
					printTypeText.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.arrow_down_icon), null, null,
							null);
					style_container.invalidate();
					// When the collapse ends the pager is rebuilt with the current selection and
					// returns to the same page.
					hideAnimation
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationEnd(Animation animation) {
									int currentItem = viewPager
											.getCurrentItem();
									viewPager.removeAllViews();
									mPrintViewPagerAdapter = new PhotoPrintPreviewPagerAdapter(
											mContext, imageDetailList,
											PhotoPrintImageEditActivity.this);
									mPrintViewPagerAdapter.updateProductInfo(
											currentProductType,
											currentProductSize,
											currentProductTypeId,
											currentProductCode,
											imageDetailList,
											currentProductWidth,
											currentProductHeight,
											currentProductSizeBean);
									mPrintViewPagerAdapter
											.setQuantity(quantity);
									mPrintViewPagerAdapter
											.isOrientatoin(orientation);
									mPrintViewPagerAdapter
											.notifyDataSetChanged();
									viewPager
											.setAdapter(mPrintViewPagerAdapter);
									viewPager.invalidate();
									viewPager.setCurrentItem(currentItem);
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationStart(
										Animation animation) {
								}
							});
					// Leaves the switch here so the expand code below runs only when the chooser
					// was closed.
					break;
				}

				// Orientation is re-read before expanding; in landscape the header text gives way
				// to the down arrow.
				orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					imageButtonDownArror.setVisibility(View.VISIBLE);
					headerTextLayout.setVisibility(View.GONE);
				} else {
					imageButtonDownArror.setVisibility(View.GONE);
					headerTextLayout.setVisibility(View.VISIBLE);
				}

				// expand the product chooser
				MyCustomAnimation showAnimation = new MyCustomAnimation(
						style_container, 500, 0);
				// Expands to gallery_layout_height, which is 0 until a collapse has set it.
				showAnimation.setHeight(gallery_layout_height);
				showAnimation
						.setAnimationListener(new Animation.AnimationListener() {

							// When the expand ends both list adapters are redrawn and the pager is
							// rebuilt on the same page.
							@Override
							public void onAnimationEnd(Animation animation) {
								if (productAdapter != null) {
									productAdapter.notifyDataSetChanged();
								}
								if (productSizeAdapter != null) {
									productSizeAdapter.notifyDataSetChanged();
								}
								int currentItem = viewPager.getCurrentItem();
								viewPager.removeAllViews();
								mPrintViewPagerAdapter = new PhotoPrintPreviewPagerAdapter(
										mContext, imageDetailList,
										PhotoPrintImageEditActivity.this);
								mPrintViewPagerAdapter.updateProductInfo(
										currentProductType,
										currentProductSize,
										currentProductTypeId,
										currentProductCode, imageDetailList,
										currentProductWidth,
										currentProductHeight,
										currentProductSizeBean);
								mPrintViewPagerAdapter.setQuantity(quantity);
								mPrintViewPagerAdapter
										.isOrientatoin(orientation);
								mPrintViewPagerAdapter.notifyDataSetChanged();
								viewPager.setAdapter(mPrintViewPagerAdapter);
								viewPager.invalidate();
								viewPager.setCurrentItem(currentItem);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}
						});
				style_container.startAnimation(showAnimation);
				style_container.invalidate();
				// The header arrow points up while the chooser is open and down while it is
				// closed.
				printTypeText.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.arrow_up_icon),
						null, null, null);

				break;
			}
			case R.id.downarror: {

				// The down arrow makes the header visible and clicks it, reusing the toggle case
				// above.
				headerTextLayout.setVisibility(View.VISIBLE);

				headerTextLayout.performClick();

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
	 * Prepares the editor for the current page: fills an ImagePojo with holder size, aspect mode
	 * and zoom, stores it in GlobalState and starts PreviewImageEditActivity for a result.
	 */
	private void edit() {

		ImageDetail imageDetail = imageDetailList.get(viewPager
				.getCurrentItem());

		ImagePojo imagePojo = new ImagePojo();
		imagePojo.setAspectFit(false);
		// Polaroid uses a square holder whose side is the smaller product dimension, e.g. 3.5 by
		// 4.2 gives 3.5 by 3.5.
		if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
			float heightt = Math.min(currentProductWidth, currentProductHeight);
			float widthh = Math.min(currentProductWidth, currentProductHeight);

			imagePojo.setHolderHeight(String.valueOf(heightt));
			imagePojo.setHolderWidth(String.valueOf(widthh));

			ImageCount imageCount = imageDetail.getImageCountForEdited(currentProductTypeId);

			// The saved zoom for this size code is reused only when an edited image exists for it;
			// otherwise zoom starts at 0.
			if (imageCount != null
					&& !(imageCount.getEditedImage(currentProductCode)
							.equalsIgnoreCase(""))) {

				float zoom = 0f;
				if (imageCount.getZoomFactorImages() != null
						&& imageCount.getZoomFactorImages().containsKey(currentProductCode)) {
					zoom = imageCount.getZoomFactorImages().get(currentProductCode);
				} else {
					zoom = 0f;
				}
				imagePojo.setZoomFactor(zoom);

			} else {
				imagePojo.setZoomFactor(0f);
			}

		} else {

			// Other types size the holder from the image's own shape, read from the edited file
			// when one exists for this size code.
			float imageHeight = 0;
			float imageWidth = 0;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without loading pixels.
			options.inJustDecodeBounds = true;
			String imageUrl = imageDetail.getImageUrl();
			ImageCount imageCount = imageDetail.getImageCountForEdited(currentProductTypeId);

			if (imageCount != null
					&& !(imageCount.getEditedImage(currentProductCode)
							.equalsIgnoreCase(""))) {
				float zoom = 0f;
				imageUrl = imageCount.getEditedImage(currentProductCode);
				if (imageCount.getZoomFactorImages() != null
						&& imageCount.getZoomFactorImages().containsKey(currentProductCode)) {
					zoom = imageCount.getZoomFactorImages().get(currentProductCode);
				} else {
					zoom = 0f;
				}
				imagePojo.setZoomFactor(zoom);
			} else {
				imagePojo.setZoomFactor(0f);
			}

			BitmapFactory.decodeFile(imageUrl.substring(6), options);
			try {
				// An EXIF rotation of 90 or 270 swaps the sides, so a 4000 by 3000 file rotated 90
				// counts as 3000 wide and 4000 high.
				int orientation = MediaUtils.getExifOrientation(imageUrl
						.substring(6));
				if (orientation == 90 || orientation == 270) {

					imageHeight = options.outWidth;
					imageWidth = options.outHeight;

				} else {

					imageHeight = options.outHeight;
					imageWidth = options.outWidth;

				}
			} catch (Exception e1) {
				// On failure both sides stay 0, which falls into the landscape branch below.
				e1.printStackTrace();
				Utility.logException(e1);
			}

			// A portrait image gets the longer product side as holder height: a 4 by 6 product and
			// a 3000 by 4000 image give height 6 and width 4.
			if (imageHeight > imageWidth) {
				imagePojo.setHolderHeight(String.valueOf(Math.max(
						currentProductWidth, currentProductHeight)));
				imagePojo.setHolderWidth(String.valueOf(Math.min(
						currentProductWidth, currentProductHeight)));
			} else {
				imagePojo.setHolderHeight(String.valueOf(Math.min(
						currentProductWidth, currentProductHeight)));
				imagePojo.setHolderWidth(String.valueOf(Math.max(
						currentProductWidth, currentProductHeight)));
			}
			// For ideal the holder follows the image instead, in pixels divided by 500: 3000 by
			// 4000 gives 6.0 by 8.0, with aspect fit on.
			if (currentProductTypeId.equals(Constant.Select_photos_label_ideal)) {
				imagePojo.setAspectFit(true);

				imagePojo.setHolderHeight(String.valueOf(imageHeight / 500));
				imagePojo.setHolderWidth(String.valueOf(imageWidth / 500));
			} else if (currentProductTypeId
					.equals(Constant.Select_photos_label_classic)) {
				imagePojo.setAspectFit(false);
			}

		}
		// The pojo is stored before the editor starts; onActivityResult later reads its zoom
		// factor back from GlobalState.
		globalState.setCropImagePojo(imagePojo);
		Intent intent = new Intent(mContext, PreviewImageEditActivity.class);
		// The editor always receives the original image URL, not the edited path, along with the
		// type id and size code.
		intent.putExtra(Constant.KEY_PREVIEW_SELECTED_IMAGE_URL,
				imageDetail.getImageUrl());
		intent.putExtra(Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME,
				imageDetail.getImageName());
		intent.putExtra(Constant.KEY_PREVIEW_SELECTED_EDIT_OPTION_TYPE_PU,
				currentProductTypeId);
		intent.putExtra(Constant.KEY_PREVIEW_SELECTED_EDIT_OPTION_SIZE_PU,
				currentProductCode);

		startActivityForResult(intent, RESULTCODE_PU_EDIT);

	}

	/**
	 * This method scrolls the horizontal listviews to the selected product
	 * size and type.
	 * 
	 * @param void
	 * @return void.
	 */
	public void notifyHorizontalListView() {

		// After 300 ms the size list is scrolled by the offset of location and the type list to
		// its end for polaroid or to its start otherwise, on the UI thread.
		try {

			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							productSizeListView.smoothScrollBy(
									productSizeListView
											.getScrollXPosition(location), 0);

							if (currentProductTypeId
									.equals(Constant.Select_photos_label_polaroid)) {
								productTypeListView.scrollTo(productTypeListView
										.getWidth());
							} else {
								productTypeListView.scrollTo(0);
							}
						}
					});
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This Function sets up the product type and size lists for print.
	 */
	public void setPuProduct() {
		// Called after the product list loads; selects the type and size from the Intent, builds
		// both list adapters, recomputes counts and shows the first preview.
		try {

			// Re-copies the photos from the print pojo, so any change made to imageDetailList
			// before this point is replaced.
			imageDetailList = new ArrayList<ImageDetail>(globalState
					.get_photoPrintProductPojo().getImageDetailList());

			int position = 0;

			// The type whose id matches currentProductTypeId becomes current and selected; its
			// size with a matching code gives Default_Selection_Position.
			for (int i = 0; i < productMainList.size(); i++) {
				if (productMainList.get(i).getProductTypeId()
						.equalsIgnoreCase(currentProductTypeId)) {
					currentProductTypeId = productMainList.get(i)
							.getProductTypeId();
					currentProductType = productMainList.get(i)
							.getProductType();

					productSizeList = productMainList.get(i)
							.getProductSizeList();

					position = i;

					for (int k = 0; k < productSizeList.size(); k++) {
						if (productSizeList.get(k).getProductCode()
								.equalsIgnoreCase(currentProductCode)) {
							Default_Selection_Position = k;
							break;
						}
					}

					productMainList.get(i).setSelected(true);
					// The chosen size is flagged selected; with no code match this is the previous
					// index, 1 on first use.
					productSizeList.get(Default_Selection_Position)
							.setSelected(true);

				} else {
					productMainList.get(i).setSelected(false);
				}

			}

			try {
				// Both adapters are built here for the first time; later methods check them for
				// null because they do not exist before the load ends.
				productAdapter = new Pu_ProductAdapter(productMainList,
						mContext, currentMode);
				productTypeListView.setAdapter(productAdapter);

				productSizeAdapter = new Pu_ProductSizeAdatper(productSizeList,
						mContext, currentMode, null,
						PhotoPrintImageEditActivity.this, orientation);
				productSizeListView.setAdapter(mContext, productSizeAdapter);

				productTypeListView.setSelection(position);

				productMainList.get(position).setSelected(true);

				productSizeListView.setSelection(Default_Selection_Position,
						true, 0);

				productSizeAdapter.isLandscapeMode(orientation, currentMode,
						backButton.getWidth());
				productSizeListView.setAdapter(
						PhotoPrintImageEditActivity.this, productSizeAdapter);
				setHeightAtToLeftRight();
				productSizeAdapter.notifyDataSetChanged();

				productAdapter.OnOrientationChanged(orientation);
				setHeightAt(productTypeListView);
				productAdapter.notifyDataSetChanged();

				// setInitialView recomputes counts and sets currentProductCode from the size
				// list's prevIndex, so the code, height and width are read again right after.
				setInitialView();
				currentProductCode = productSizeList
						.get(Default_Selection_Position).getProductCode();
				currentProductHeight = Float.parseFloat(productSizeList.get(
						Default_Selection_Position).getHeight());
				currentProductWidth = Float.parseFloat(productSizeList.get(
						Default_Selection_Position).getWidth());
				// With no matching language, currentProductSize keeps its earlier value, an empty
				// string on first load.
				if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_ENG)) {
					currentProductSize = productSizeList.get(
							Default_Selection_Position).getFieldTitle_EN();
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
					currentProductSize = productSizeList.get(
							Default_Selection_Position).getFieldTitle_DE();
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
					currentProductSize = productSizeList.get(
							Default_Selection_Position).getFieldTitle_JA();
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
					currentProductSize = productSizeList.get(
							Default_Selection_Position).getFieldTitle_ZH_TW();
				}
				updateProductInfo(
						currentProductType,
						currentProductSize,
						currentProductCode,
						currentProductTypeId,
						currentProductHeight,
						currentProductWidth,
						productSizeList.get(Default_Selection_Position)
								.getTotalCount(),
						productSizeList.get(Default_Selection_Position));

				// Stores the recomputed total back into the pojo and shows it; a total of 0 hides
				// the label.
				if (globalState.get_photoPrintProductPojo() != null) {
					globalState
							.get_photoPrintProductPojo()
							.setAllPrint_Count(
									globalState.get_photoPrintProductPojo()
											.getAllPrintCount());
					count = globalState.get_photoPrintProductPojo()
							.getAllPrintCount();
					if (count == 0) {
						totalPrintCountText
								.setVisibility(RelativeLayout.INVISIBLE);
					} else {

						if (totalPrintCountText.getVisibility() == RelativeLayout.INVISIBLE)
							totalPrintCountText
									.setVisibility(RelativeLayout.VISIBLE);

						String pageWithcount_type = utility.getString(
								Constant.Select_photos_label_totalquantity,
								pref.getCheckedRadioButtonName(mContext));
						// The label is followed by the count inside a font tag whose color is the
						// theme color value from resources.
						String photopage_Count = pageWithcount_type
								+ " "
								+ "<font color='"
								+ getResources().getColor(R.color.theme_color)
								+ "'>" + count + "</font>";
						totalPrintCountText.setText(Html
								.fromHtml(photopage_Count));

					}
				}

				// Polaroid hides the size arrows; other types show them.
				if (currentProductTypeId
						.equals(Constant.Select_photos_label_polaroid)) {
					backButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.GONE);
					productSizeAdapter.notifyDataSetChanged();
				} else {
					backButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copies the chosen index into location so notifyHorizontalListView scrolls to it.
			location = Default_Selection_Position;
			notifyHorizontalListView();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This Function is use to set length of product size and product type in
	 * listView.
	 * 
	 * @params listView (List Of product size and product type).
	 */
	public void setHeightAt(HorizontalListView listView) {
		// Sizes a horizontal list to its content: the tallest item sets the height and the item
		// widths plus one divider per item set the width.
		try {
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = 0;
			int pos = 0;
			// These locals hide the height field, which keeps its quarter-screen value.
			int height = 0;
			int width = 0;

			for (pos = 0; pos < listView.getAdapter().getCount(); pos++) {
				View listItem = listView.getAdapter().getView(pos, null,
						listView);
				try {
					listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each item is measured with unconstrained specs, so it reports its natural size.
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED));
				int tempHeight = listItem.getMeasuredHeight();
				if (tempHeight > 0 && tempHeight > height) {
					height = tempHeight;
				}
				width += listItem.getMeasuredWidth();
			}
			// Example: three items 100, 80 and 90 high and 120 wide with divider 10 give height
			// 100 and width 360 + 30 = 390.
			width += listView.getDividerWidth() * (listView.getAdapter().getCount());
			DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

			// Landscape phones shrink the height to 70 percent and use the full screen width;
			// tablets in landscape and all portrait layouts keep the measured size.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (utility.isTablet(PhotoPrintImageEditActivity.this)) {
					height = (int) (height * 1.0f);
					params.height = height;
					params.width = width;
				} else {
					height = (int) (height * 0.7f);
					params.height = height;
					params.width = width;
					params.width = displaymetrics.widthPixels;
				}
			} else {
				height = (int) (height * 1.0f);
				params.height = height;
				params.width = width;
			}
			listView.setLayoutParams(params);
			// The down arrow gets the list height and a width 25 pixels less, so a 100-pixel list
			// gives a 100 by 75 arrow.
			imageButtonDownArror.getLayoutParams().height = height;
			height = height - 25;
			imageButtonDownArror.getLayoutParams().width = height;

			listView.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the height of the size list's left and right arrows to the list's layout height
	 * minus the top margin dimension.
	 */
	public void setHeightAtToLeftRight() {
		try {

			ViewGroup.LayoutParams params = productSizeListView.getLayoutParams();
			int height = params.height;
			Resources r = mContext.getResources();
			float d = r.getDimension(R.dimen.circle_width_height);
			float to_subract, to_substract_padding;
			// Landscape uses the pu_padding_l dimension for tablets and phones alike; portrait
			// uses pu_padding.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (utility.isTablet(PhotoPrintImageEditActivity.this)) {
					to_subract = r.getDimension(R.dimen.pu_top_margin);
					to_substract_padding = r.getDimension(R.dimen.pu_padding_l);
				} else {
					to_subract = r.getDimension(R.dimen.pu_top_margin);
					to_substract_padding = r.getDimension(R.dimen.pu_padding_l);
				}
			} else {
				to_subract = r.getDimension(R.dimen.pu_top_margin);
				to_substract_padding = r.getDimension(R.dimen.pu_padding);
			}
			// A height of 0 or below, as WRAP_CONTENT and MATCH_PARENT are, is replaced by the
			// circle size plus twice the padding minus the margin: 60, 8 and 10 give 66.
			if (height <= 0) {
				height = (int) (d + 2 * to_substract_padding - to_subract);
				backButton.getLayoutParams().height = height;
				nextButton.getLayoutParams().height = height;
			} else {
				height = (int) (height - to_subract);
				backButton.getLayoutParams().height = height;
				nextButton.getLayoutParams().height = height;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This Function is use for product Size.
	 * 
	 * @params position is Position of Product.
	 */
	public List<ProductSize> getProductSize(int position) {
		// Returns the size list of the type at that index; it throws before the load fills
		// productMainList or for an index out of range.
		return productMainList.get(position).getProductSizeList();
	}

	/**
	 * Called when an image is selected or deselected for a type and size; merges or removes its
	 * counts in imageDetailList, recomputes totals into a new pojo and returns the image's name.
	 */
	@Override
	public String updateImageCount(int position, String productCode,
			String productType, String productTypeId, ImageDetail imageDetail,
			boolean isImageSelected) {

		try {
			if (isImageSelected)// select
			{
				// Only the extension is kept from the URL, taken from the last dot, e.g. ".jpg".
				String imageUrl = imageDetail.getImageUrl();
				imageUrl = imageUrl.replace("/", "-");
				String ext = imageUrl.substring(imageUrl.lastIndexOf("."));
				String ab = imageDetail.getImageUrl();
				ab = ab.replace("file://", "");

				// The new name joins "PHOTO_", a unique code and the list size plus one: with four
				// photos and ".jpg" it ends in "5.jpg".
				String imageName = "PHOTO_" + utility.getUniCode()
						+ (imageDetailList.size() + 1) + ext;

				// Device files and social images are decoded by different helpers; failures,
				// out-of-memory included, are logged and the merge goes on.
				try {
					if (imageDetail.getFromWhere() == Constant.FROM_DEVICE_MIDIA) {
						utility.decodeFileForPuzzel(new File(ab), mContext);
					} else {
						try {
							utility.decodeFileFromSocial(
									imageDetail.getImageUrl(), mContext);
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

				} catch (OutOfMemoryError e) {
					System.out.println("image not come");
					e.printStackTrace();
				} catch (Exception e) {
					System.out.println("image not come");
					e.printStackTrace();
				}
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String imgUrl = imageDetail.getImageUrl();
					// For URLs starting with "file:", everything up to and including the first "/" is
					// cut before the bounds decode.
					if (imageDetail.getImageUrl().startsWith("file:")) {
						String urlSubstring = imgUrl.substring(imgUrl
								.indexOf("/") + 1);
						imgUrl = urlSubstring;
					}
					BitmapFactory.decodeFile(imgUrl, options);
					// A taller image is marked portrait; a wider or square one is marked
					// landscape.
					if (options.outHeight > options.outWidth) {
						imageDetail.setOrientations(Constant.PORTRAIT_ORIENTATIONS);
					} else if (options.outHeight < options.outWidth) {
						imageDetail.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
					} else {
						imageDetail.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
					}
					imageDetail.setImageName(imageName);

				} catch (OutOfMemoryError e) {
					System.out.println("image not come 2");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Images are matched by URL, ignoring case; a match merges the incoming counts
				// into the stored detail, and no match by the last entry appends the incoming
				// detail.
				if (imageDetailList.size() > 0) {
					boolean isFirstEntry = false;
					for (int i = 0; i < imageDetailList.size(); i++) {
						ImageDetail originalImageDetail = imageDetailList
								.get(i);
						if (originalImageDetail.getImageUrl()
								.equalsIgnoreCase(imageDetail.getImageUrl())) {
							isFirstEntry = true;

							List<ImageCount> imageCountList = originalImageDetail
									.getImageCountList();
							for (int j = 0; j < imageCountList.size(); j++) {
								ImageCount imageCount = imageCountList.get(j);
								// When the stored detail has a count for this type, the incoming
								// count for productCode is put into its map, or the whole incoming
								// map is used when the stored one is empty.
								if (imageCount.getProductTypeId()
										.equalsIgnoreCase(productTypeId)) {

									if (imageCount.getImageCounts() != null
											&& imageCount.getImageCounts()
													.size() > 0) {
										imageCount.setPagePojo(imageDetail
												.getPagePojo());
										imageCount
												.getImageCounts()
												.put(productCode,
														imageDetail
																.getImageCountList()
																.get(0)
																.getImageCounts()
																.get(
																		productCode));

										imageCountList.set(j, imageCount);
										originalImageDetail
												.setImageCountList(imageCountList);
										// The detail's total is recomputed from its counts and its
										// text is taken from the incoming detail.
										originalImageDetail
												.setTotalCount(originalImageDetail
														.getAllPrintCount());
										originalImageDetail.setText(imageDetail
												.getText());
										imageDetailList.set(i,
												originalImageDetail);
									} else {
										imageCount.setPagePojo(imageDetail
												.getPagePojo());
										imageCount
												.setProductTypeId(productTypeId);
										imageCount.setImageCounts(imageDetail
												.getImageCountList().get(0)
												.getImageCounts());
										imageCountList.set(j, imageCount);
										originalImageDetail
												.setImageCountList(imageCountList);
										originalImageDetail
												.setTotalCount(originalImageDetail
														.getAllPrintCount());
										originalImageDetail.setText(imageDetail
												.getText());
										imageDetailList.set(i,
												originalImageDetail);
									}
									break;
								} else {
									// no count for this product type yet: add it after the last one
									if (j == imageCountList.size() - 1) {

										ImageCount newImageCount = imageDetail
												.getImageCountList().get(0);

										if (newImageCount
												.getProductTypeId()
												.equalsIgnoreCase(
														Constant.Select_photos_label_ideal)) {
											newImageCount
													.setProductTypePriority(1);

										} else if (newImageCount
												.getProductTypeId()
												.equalsIgnoreCase(
														Constant.Select_photos_label_classic)) {
											newImageCount
													.setProductTypePriority(2);

										} else if (newImageCount
												.getProductTypeId()
												.equalsIgnoreCase(
														Constant.Select_photos_label_polaroid)) {
											newImageCount
													.setProductTypePriority(3);

										}

										newImageCount.setPagePojo(imageDetail
												.getPagePojo());

										imageCountList.add(newImageCount);
										originalImageDetail
												.setImageCountList(imageCountList);
										originalImageDetail
												.setTotalCount(originalImageDetail
														.getAllPrintCount());
										originalImageDetail.setText(imageDetail
												.getText());
										imageDetailList.set(i,
												originalImageDetail);
										break;
									}
								}
							}
						} else if (!originalImageDetail.getImageUrl()
								.equalsIgnoreCase(imageDetail.getImageUrl())) {
							// Only after the last stored detail has been checked, and only if no
							// URL matched, is the incoming detail appended.
							if (i == imageDetailList.size() - 1) {
								if (!isFirstEntry) {

									ImageCount newImageCount = imageDetail
											.getImageCountList().get(0);

									if (newImageCount.getProductTypeId()
											.equalsIgnoreCase(
													Constant.Select_photos_label_ideal)) {
										newImageCount.setProductTypePriority(1);

									} else if (newImageCount.getProductTypeId()
											.equalsIgnoreCase(
													Constant.Select_photos_label_classic)) {
										newImageCount.setProductTypePriority(2);

									} else if (newImageCount.getProductTypeId()
											.equalsIgnoreCase(
													Constant.Select_photos_label_polaroid)) {
										newImageCount.setProductTypePriority(3);

									}

									newImageCount.setPagePojo(imageDetail
											.getPagePojo());

									imageDetailList.add(imageDetail);

								}

							}

						}

					}

				} else {
					// An empty list simply receives the incoming detail with its priority and page
					// set.
					ImageCount newImageCount = imageDetail.getImageCountList().get(0);
					if (newImageCount.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_ideal)) {
						newImageCount.setProductTypePriority(1);
					} else if (newImageCount.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_classic)) {
						newImageCount.setProductTypePriority(2);
					} else if (newImageCount.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_polaroid)) {
						newImageCount.setProductTypePriority(3);
					}
					newImageCount.setPagePojo(imageDetail.getPagePojo());
					imageDetailList.add(imageDetail);

				}

			} else {
				// Deselecting removes productCode from the matching type's map; when the map
				// becomes empty the whole count for that type is dropped.
				if (!isImageSelected) {
					if (imageDetailList.size() > 0) {
						for (int i = 0; i < imageDetailList.size(); i++) {

							ImageDetail originalImageDetail = imageDetailList
									.get(i);
							if (originalImageDetail.getImageUrl()
									.equalsIgnoreCase(imageDetail.getImageUrl())) {
								List<ImageCount> imageCountList = originalImageDetail
										.getImageCountList();
								for (int j = 0; j < imageCountList.size(); j++) {
									ImageCount imageCount = imageCountList
											.get(j);
									if (imageCount.getProductTypeId()
											.equalsIgnoreCase(productTypeId)) {
										if (imageCount.getImageCounts() != null
												&& imageCount.getImageCounts()
														.size() > 0) {
											imageCount
													.getImageCounts()
													.remove(productCode);
											if (imageCount.getImageCounts()
													.size() == 0) {

												imageCountList.remove(j);
												originalImageDetail
														.setImageCountList(imageCountList);
												originalImageDetail
														.setTotalCount(originalImageDetail
																.getAllPrintCount());

												// The detail's text is cleared whenever one of its
												// counts is removed.
												originalImageDetail
														.setText("");
												imageDetailList.set(i,
														originalImageDetail);
											} else {
												imageCountList
														.set(j, imageCount);
												originalImageDetail
														.setImageCountList(imageCountList);
												originalImageDetail
														.setTotalCount(originalImageDetail
																.getAllPrintCount());

												originalImageDetail
														.setText("");
												imageDetailList.set(i,
														originalImageDetail);
											}
										} else {
											imageCount.getImageCounts().remove(
													productCode);
											if (imageCount.getImageCounts()
													.size() == 0) {
												imageCountList.remove(j);
												originalImageDetail
														.setImageCountList(imageCountList);
												originalImageDetail
														.setTotalCount(originalImageDetail
																.getAllPrintCount());

												originalImageDetail
														.setText("");
												imageDetailList.set(i,
														originalImageDetail);
											} else {
												imageCountList
														.set(j, imageCount);
												originalImageDetail
														.setImageCountList(imageCountList);
												originalImageDetail
														.setTotalCount(originalImageDetail
																.getAllPrintCount());

												originalImageDetail
														.setText("");
												imageDetailList.set(i,
														originalImageDetail);
											}
										}
										break;
									}
								}

								// A detail that isAvailable reports as not available is removed
								// from the list.
								if (!originalImageDetail.isAvailable()) {
									imageDetailList.remove(i);
								}

							}
						}

					}

				}

			}

			// A new pojo carries over the last quantity and shorty type, then gets the current
			// lists so the counts below are computed from them.
			finalPojo = new PhotoPrintPojo();

			if (globalState.get_photoPrintProductPojo() != null) {
				finalPojo
						.setLastQuantity(globalState.get_photoPrintProductPojo()
								.getLastQuantity());
				finalPojo.setShortyType(globalState
						.get_photoPrintProductPojo().getShortyType());
			}
			finalPojo.setProductTypeList(productMainList);
			finalPojo.setImageDetailList(imageDetailList);
			int totalcount_typeSize = finalPojo
					.getPrintCountForProductTypeAndSize(productTypeId,
							productCode);
			int totalimageCount = finalPojo.getAllPrintCount();

			// The selected size gets the count for this type and size, and the selected type gets
			// its count over all sizes.
			productSizeList.get(productSizeListView.prevIndex).setTotalCount(
					totalcount_typeSize);
			productMainList
					.get(productTypeListView.mCurrentlySelectedAdapterIndex)
					.setTotalCount_type(
							finalPojo
									.getPrintCountForProductType(productTypeId));

			finalPojo.setAllPrint_Count(totalimageCount);
			finalPojo.setProductTypeList(productMainList);
			finalPojo.setImageDetailList(imageDetailList);
			// The recomputed pojo replaces the one in GlobalState, which other screens read.
			globalState.set_photoPrintProductPojo(finalPojo);

			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					productSizeAdapter.notifyDataSetChanged();
					productSizeAdapter.notifyDataSetInvalidated();
					productAdapter.notifyDataSetChanged();
					productAdapter.notifyDataSetInvalidated();
					productSizeListView.setSelection(
							productSizeListView.prevIndex, true, 0);

					if (currentProductTypeId
							.equals(Constant.Select_photos_label_polaroid)) {
						productTypeListView.scrollTo(productTypeListView
								.getWidth());

					} else {
						productTypeListView.scrollTo(0);
					}

					if (imageDetailList.get(viewPager.getCurrentItem())
							.getImageCount(currentProductTypeId) != null
							&& imageDetailList
									.get(viewPager.getCurrentItem())
									.getImageCount(currentProductTypeId)
									.getImageCounts() != null
							&& imageDetailList
									.get(viewPager.getCurrentItem())
									.getImageCount(currentProductTypeId)
									.getImageCounts()
									.containsKey(currentProductCode)) {

						ivEdit.setVisibility(View.VISIBLE);
						nextbt.setVisibility(View.VISIBLE);
						android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(
								RelativeLayout.ALIGN_PARENT_RIGHT,
								RelativeLayout.TRUE);
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.TRUE);
						nextbt.setLayoutParams(layoutParams);

						nextbt.setImageResource(R.drawable.edit_icon_white);

					} else {
						ivEdit.setVisibility(View.INVISIBLE);
						nextbt.setVisibility(View.INVISIBLE);
						android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(
								RelativeLayout.ALIGN_PARENT_RIGHT,
								RelativeLayout.TRUE);
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.TRUE);
						nextbt.setLayoutParams(layoutParams);
						nextbt.setImageResource(R.drawable.selector_right_arrow);

					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// For a selection this is the name generated above; for a deselection it is the incoming
		// detail's own name.
		return imageDetail.getImageName();
	}

	@Override
	public void refreshView() {

		// Recomputes type and size counts in both the global pojo's type list and productMainList,
		// reselects the current size and stores a new pojo in GlobalState.
		try {

			if (globalState.get_photoPrintProductPojo() != null
					&& globalState.get_photoPrintProductPojo()
							.getImageDetailList() != null) {
				PhotoPrintPojo photoprintpojo = globalState
						.get_photoPrintProductPojo();

				List<PhotoPrintPojo> productTypeList = photoprintpojo
						.getProductTypeList();

				int allPrint_Count2 = 0;
				allPrint_Count2 = photoprintpojo.getAllPrint_Count();
				photoprintpojo.setAllPrint_Count(allPrint_Count2);

				// Counts are recomputed from the global pojo for every type and every size of it.
				for (int i = 0; i < productTypeList.size(); i++) {
					int total_type = photoprintpojo
							.getPrintCountForProductType(productTypeList.get(i)
									.getProductTypeId());
					productTypeList.get(i).setTotalCount_type(total_type);

					for (int k = 0; k < productTypeList.get(i)
							.getProductSizeList().size(); k++) {
						int total_size = photoprintpojo
								.getPrintCountForProductTypeAndSize(
										productTypeList.get(i)
												.getProductTypeId(),
										productTypeList.get(i)
												.getProductSizeList().get(k)
												.getProductCode());
						productTypeList.get(i).getProductSizeList().get(k)
								.setTotalCount(total_size);
					}

				}

				for (int i = 0; i < productMainList.size(); i++) {
					int total_type = photoprintpojo
							.getPrintCountForProductType(productMainList.get(i)
									.getProductTypeId());
					productMainList.get(i).setTotalCount_type(total_type);

					for (int k = 0; k < productMainList.get(i)
							.getProductSizeList().size(); k++) {
						int total_size = photoprintpojo
								.getPrintCountForProductTypeAndSize(
										productMainList.get(i)
												.getProductTypeId(),
										productMainList.get(i)
												.getProductSizeList().get(k)
												.getProductCode());
						productMainList.get(i).getProductSizeList().get(k)
								.setTotalCount(total_size);
					}

					// For the current type, its sizes become productSizeList and the size at
					// prevIndex becomes selected and current.
					if (productMainList.get(i).getProductTypeId()
							.equalsIgnoreCase(currentProductTypeId)) {
						currentProductTypeId = productMainList.get(i)
								.getProductTypeId();
						currentProductType = productMainList.get(i)
								.getProductType();
						productSizeList = productMainList.get(i)
								.getProductSizeList();
						productSizeList.get(productSizeListView.prevIndex)
								.setSelected(true);
						currentProductCode = productSizeList.get(
								productSizeListView.prevIndex).getProductCode();
					}
				}

				finalPojo = new PhotoPrintPojo();
				finalPojo.setLastQuantity(globalState
						.get_photoPrintProductPojo().getLastQuantity());
				finalPojo.setShortyType(globalState
						.get_photoPrintProductPojo().getShortyType());

				finalPojo.setProductType(currentProductType);
				finalPojo.setProductTypeId(currentProductTypeId);
				finalPojo.setProductTypeList(productMainList);
				finalPojo.setImageDetailList(imageDetailList);
				int totalcount_typeSize = finalPojo
						.getPrintCountForProductTypeAndSize(
								currentProductTypeId, currentProductCode);
				int totalimageCount = finalPojo.getAllPrintCount();

				productSizeList.get(productSizeListView.prevIndex)
						.setTotalCount(totalcount_typeSize);
				productMainList
						.get(productTypeListView.mCurrentlySelectedAdapterIndex)
						.setTotalCount_type(
								finalPojo
										.getPrintCountForProductType(currentProductTypeId));

				finalPojo.setAllPrint_Count(totalimageCount);
				finalPojo.setProductTypeList(productMainList);
				finalPojo.setImageDetailList(imageDetailList);
				globalState.set_photoPrintProductPojo(finalPojo);

			}

			// Reselects the current size at its scroll offset and forces both adapters to reload
			// before scrolling the type list.
			if (productSizeListView != null) {
				productSizeListView.setSelection(productSizeListView.prevIndex,
						true, productSizeListView
								.getScrollXPosition(productSizeListView.prevIndex));
			}
			if (productSizeAdapter != null) {
				productSizeAdapter.notifyDataSetInvalidated();
			}

			if (productAdapter != null) {
				productAdapter.notifyDataSetInvalidated();
			}

			if (currentProductTypeId
					.equals(Constant.Select_photos_label_polaroid)) {
				productTypeListView.scrollTo(productTypeListView.getWidth());

			} else {
				productTypeListView.scrollTo(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Like refreshView but also sets the selected flag of every type and applies the size
	 * selection twice; called from setPuProduct before the first preview.
	 */
	private void setInitialView() {

		try {

			if (globalState.get_photoPrintProductPojo() != null
					&& globalState.get_photoPrintProductPojo()
							.getImageDetailList() != null) {

				PhotoPrintPojo photoprintpojo = globalState
						.get_photoPrintProductPojo();

				List<PhotoPrintPojo> productTypeList = photoprintpojo
						.getProductTypeList();

				int allPrint_Count2 = 0;

				allPrint_Count2 = photoprintpojo.getAllPrint_Count();
				photoprintpojo.setAllPrint_Count(allPrint_Count2);

				for (int i = 0; i < productTypeList.size(); i++) {
					int total_type = photoprintpojo
							.getPrintCountForProductType(productTypeList.get(i)
									.getProductTypeId());
					productTypeList.get(i).setTotalCount_type(total_type);

					for (int k = 0; k < productTypeList.get(i)
							.getProductSizeList().size(); k++) {
						int total_size = photoprintpojo
								.getPrintCountForProductTypeAndSize(
										productTypeList.get(i)
												.getProductTypeId(),
										productTypeList.get(i)
												.getProductSizeList().get(k)
												.getProductCode());
						productTypeList.get(i).getProductSizeList().get(k)
								.setTotalCount(total_size);
					}

				}

				for (int i = 0; i < productMainList.size(); i++) {
					int total_type = photoprintpojo
							.getPrintCountForProductType(productMainList.get(i)
									.getProductTypeId());
					productMainList.get(i).setTotalCount_type(total_type);

					for (int k = 0; k < productMainList.get(i)
							.getProductSizeList().size(); k++) {
						int total_size = photoprintpojo
								.getPrintCountForProductTypeAndSize(
										productMainList.get(i)
												.getProductTypeId(),
										productMainList.get(i)
												.getProductSizeList().get(k)
												.getProductCode());
						productMainList.get(i).getProductSizeList().get(k)
								.setTotalCount(total_size);
					}

					if (productMainList.get(i).getProductTypeId()
							.equalsIgnoreCase(currentProductTypeId)) {
						currentProductTypeId = productMainList.get(i)
								.getProductTypeId();
						currentProductType = productMainList.get(i)
								.getProductType();
						productSizeList = productMainList.get(i)
								.getProductSizeList();
						// Only the current type is flagged selected; every other type is cleared.
						productMainList.get(i).setSelected(true);

						productSizeList.get(productSizeListView.prevIndex)
								.setSelected(true);
						currentProductCode = productSizeList.get(
								productSizeListView.prevIndex).getProductCode();
					} else {
						productMainList.get(i).setSelected(false);
					}
				}

				finalPojo = new PhotoPrintPojo();
				finalPojo.setLastQuantity(globalState
						.get_photoPrintProductPojo().getLastQuantity());
				finalPojo.setShortyType(globalState
						.get_photoPrintProductPojo().getShortyType());

				finalPojo.setProductType(currentProductType);
				finalPojo.setProductTypeId(currentProductTypeId);
				finalPojo.setProductTypeList(productMainList);
				finalPojo.setImageDetailList(imageDetailList);
				int totalcount_typeSize = finalPojo
						.getPrintCountForProductTypeAndSize(
								currentProductTypeId, currentProductCode);
				int totalimageCount = finalPojo.getAllPrintCount();

				productSizeList.get(productSizeListView.prevIndex)
						.setTotalCount(totalcount_typeSize);
				productMainList
						.get(productTypeListView.mCurrentlySelectedAdapterIndex)
						.setTotalCount_type(
								finalPojo
										.getPrintCountForProductType(currentProductTypeId));

				finalPojo.setAllPrint_Count(totalimageCount);
				finalPojo.setProductTypeList(productMainList);
				finalPojo.setImageDetailList(imageDetailList);
				globalState.set_photoPrintProductPojo(finalPojo);
			}
			if (productSizeListView != null) {
				productSizeListView.setSelection(productSizeListView.prevIndex,
						true, productSizeListView
								.getScrollXPosition(productSizeListView.prevIndex));
			}
			if (productSizeAdapter != null) {
				productSizeAdapter.notifyDataSetInvalidated();
			}

			if (productAdapter != null) {
				productAdapter.notifyDataSetInvalidated();
			}

			if (productSizeListView != null) {
				productSizeListView.setSelection(productSizeListView.prevIndex,
						true, productSizeListView
								.getScrollXPosition(productSizeListView.prevIndex));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the product list from the database in the background.
	 */
	public class ProductListLoadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Shows the localized loading text in the dialog unless it is already showing.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				if (mProgressDialog != null && !mProgressDialog.isShowing()) {
					mProgressDialog.setMessage(utility
							.getString(Constant.Misc_loading, pref
									.getCheckedRadioButtonName(mContext)));
					mProgressDialog.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Loads the product types for the product category and saved language; on failure
			// productMainList stays an empty list.
			try {
				productMainList = new ArrayList<PhotoPrintPojo>();
				productSizeList = new ArrayList<ProductSize>();

				productMainList = dataBaseHandler
						.getProductDetailByProductCodeForPrint(
								mContext,
								globalState.getProductListDetailBean()
										.getProductCat(), pref
										.getCheckedRadioButtonName(mContext));

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread after the load, so setPuProduct can touch views.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			setPuProduct();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		PreferencesUtil pref_Help = new PreferencesUtil(PhotoPrintImageEditActivity.this, "help");
		// When help is on, the help screen for this key opens once; its shown flag is set to false
		// before opening so the next resume skips it.
		if (pref.getHelpToggleStatus()) {// For Off--->false && On--->True
			// Open the help screen only once
			if (pref_Help.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
				pref_Help.saveDefaultHelpScrenShwonStatus(helpConcatenateString, false);
				utility.openHelpScreen(helpConcatenateString, mContext, Constant.PORTRAIT_ORIENTATIONS);
			}
		}

		try {
			// On a language change the titles are rebuilt for the selected type and size, but only
			// once both adapters exist.
			if (!currentLangCode.equalsIgnoreCase(pref.getCheckedRadioButtonName(mContext))) {
				currentLangCode = pref.getCheckedRadioButtonName(mContext);

				// The selection is read back from the lists' own indices rather than the current
				// fields.
				if (productAdapter != null && productSizeAdapter != null) {
					currentProductType = productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex)
							.getProductType();
					currentProductTypeId = productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex)
							.getProductTypeId();
					currentProductCode = productSizeList.get(productSizeListView.prevIndex).getProductCode();
					currentProductHeight = Float.parseFloat(productSizeList.get(productSizeListView.prevIndex)
							.getHeight());
					currentProductWidth = Float.parseFloat(productSizeList.get(productSizeListView.prevIndex)
							.getWidth());
					if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
						currentProductSize = productSizeList.get(productSizeListView.prevIndex).getFieldTitle_EN();
						updateProductInfo(
								currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_EN(),
								currentProductCode,
								currentProductTypeId,
								currentProductHeight,
								currentProductWidth,
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
						currentProductSize = productSizeList.get(productSizeListView.prevIndex).getFieldTitle_DE();
						updateProductInfo(
								currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_DE(),
								currentProductCode,
								currentProductTypeId,
								currentProductHeight,
								currentProductWidth,
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
							Constant.LANGUAGE_CODE_JAPENESE)) {
						currentProductSize = productSizeList.get(productSizeListView.prevIndex).getFieldTitle_JA();
						updateProductInfo(
								currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_JA(),
								currentProductCode,
								currentProductTypeId,
								currentProductHeight,
								currentProductWidth,
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
							Constant.LANGUAGE_CODE_CHINESE)) {
						currentProductSize = productSizeList.get(productSizeListView.prevIndex).getFieldTitle_ZH_TW();
						updateProductInfo(
								currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_ZH_TW(),
								currentProductCode,
								currentProductTypeId,
								currentProductHeight,
								currentProductWidth,
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the new text onto the matching photo and the first text item of its page, saves the
	 * list into the print pojo and forwards to the listener.
	 */
	@Override
	public void updateText(String text, ImageDetail imageDetail) {

		try {

			for (int i = 0; i < imageDetailList.size(); i++) {
				if (imageDetail.getImageUrl().equalsIgnoreCase(
						imageDetailList.get(i).getImageUrl())) {
					imageDetailList.get(i).setText(imageDetail.getText());
					((TextPojo) imageDetailList
							.get(i)
							.getPagePojo()
							.getTextPojo()
							.get(0))
							.setDefaultText(
									imageDetail.getText());
					break;
				}
			}

			globalState.get_photoPrintProductPojo().setImageDetailList(
					imageDetailList);
			if (updateProductDetail != null) {
				updateProductDetail.updateText(imageDetail.getText(),
						imageDetail);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the total label and counts, sets the edit controls from isSingleImagePresent, and
	 * closes the screen when no photos remain.
	 */
	public void setTotalPrintCount(boolean isSingleImagePresent) {
		try {

			if (globalState.get_photoPrintProductPojo() != null) {
				globalState.get_photoPrintProductPojo().setAllPrint_Count(
						globalState.get_photoPrintProductPojo()
								.getAllPrintCount());
				count = globalState.get_photoPrintProductPojo()
						.getAllPrintCount();
				if (count == 0) {
					totalPrintCountText.setVisibility(RelativeLayout.INVISIBLE);
				} else {

					if (totalPrintCountText.getVisibility() == RelativeLayout.INVISIBLE)
						totalPrintCountText
								.setVisibility(RelativeLayout.VISIBLE);

					String pageWithcount_type = utility.getString(
							Constant.Select_photos_label_totalquantity,
							pref.getCheckedRadioButtonName(mContext));
					String photopage_Count = pageWithcount_type
							+ " "
							+ "<font color='"
							+ getResources().getColor(R.color.theme_color)
							+ "'>" + count + "</font>";
					totalPrintCountText.setText(Html.fromHtml(photopage_Count));

				}
			}
			// refreshView runs after the label so counts and selection are recomputed from the
			// updated pojo.
			refreshView();
			if (isSingleImagePresent) {

				ivEdit.setVisibility(View.VISIBLE);
				nextbt.setVisibility(View.VISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);

				nextbt.setImageResource(R.drawable.edit_icon_white);

			} else {
				ivEdit.setVisibility(View.INVISIBLE);
				nextbt.setVisibility(View.INVISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);
				nextbt.setImageResource(R.drawable.selector_right_arrow);

			}

			// With no photos left there is nothing to preview, so the screen closes.
			if (imageDetailList.size() == 0) {
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles a size tap: updates the current size fields and pager, leaves only this size
	 * selected and scrolls the list to it.
	 */
	public void customOnItemClickListener(int position) {
		try {

			currentProductCode = productSizeList.get(position).getProductCode();
			currentProductHeight = Float.parseFloat(productSizeList.get(
					position).getHeight());
			currentProductWidth = Float.parseFloat(productSizeList.get(position)
					.getWidth());
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
					Constant.LANGUAGE_CODE_ENG)) {
				currentProductSize = productSizeList.get(position)
						.getFieldTitle_EN();
				updateProductInfo(
						currentProductType,
						productSizeList.get(position).getFieldTitle_EN(),
						currentProductCode,
						currentProductTypeId,
						currentProductHeight,
						currentProductWidth,
						productSizeList.get(position).getTotalCount(),
						productSizeList.get(position));
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				currentProductSize = productSizeList.get(position)
						.getFieldTitle_DE();
				updateProductInfo(
						currentProductType,
						productSizeList.get(position).getFieldTitle_DE(),
						currentProductCode,
						currentProductTypeId,
						currentProductHeight,
						currentProductWidth,
						productSizeList.get(position).getTotalCount(),
						productSizeList.get(position));
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
				currentProductSize = productSizeList.get(position)
						.getFieldTitle_JA();
				updateProductInfo(
						currentProductType,
						productSizeList.get(position).getFieldTitle_JA(),
						currentProductCode,
						currentProductTypeId,
						currentProductHeight,
						currentProductWidth,
						productSizeList.get(position).getTotalCount(),
						productSizeList.get(position));
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
				currentProductSize = productSizeList.get(position)
						.getFieldTitle_ZH_TW();
				updateProductInfo(
						currentProductType,
						productSizeList.get(position).getFieldTitle_ZH_TW(),
						currentProductCode,
						currentProductTypeId,
						currentProductHeight,
						currentProductWidth,
						productSizeList.get(position).getTotalCount(),
						productSizeList.get(position));
			}
			// Flags are cleared and set after updateProductInfo, so the pager is already rebuilt
			// when the list redraws.
			for (int k = 0; k < productSizeList.size(); k++) {
				productSizeList.get(k).setSelected(false);
			}
			productSizeList.get(position).setSelected(true);
			productSizeAdapter.notifyDataSetChanged();

			setHeightAt(productTypeListView);

			productSizeListView.setSelection(position, true,
					productSizeListView.getScrollXPosition(position));

			if (imageDetailList.get(viewPager.getCurrentItem()).getImageCount(
					currentProductTypeId) != null
					&& imageDetailList.get(viewPager.getCurrentItem())
							.getImageCount(currentProductTypeId)
							.getImageCounts() != null
					&& imageDetailList.get(viewPager.getCurrentItem())
							.getImageCount(currentProductTypeId)
							.getImageCounts().containsKey(currentProductCode)) {

				ivEdit.setVisibility(View.VISIBLE);
				nextbt.setVisibility(View.VISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);

				nextbt.setImageResource(R.drawable.edit_icon_white);

			} else {
				ivEdit.setVisibility(View.INVISIBLE);
				nextbt.setVisibility(View.INVISIBLE);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				nextbt.setLayoutParams(layoutParams);
				nextbt.setImageResource(R.drawable.selector_right_arrow);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getScrollX() {
		return scrollX;
	}

	public void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}

	public int getLastSelectedPosition() {
		return lastSelectedPosition;
	}

	public void setLastSelectedPosition(int lastSelectedPosition) {
		this.lastSelectedPosition = lastSelectedPosition;
	}

	/**
	 * Applies an editor result only for this request code, with RESULT_OK and data, and only when
	 * Constant.CHANGES_DONE is set.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RESULTCODE_PU_EDIT && resultCode == RESULT_OK
				&& data != null) {

			if (Constant.CHANGES_DONE) {
				// Marks the print as changed for autosave and printing, and clears both image
				// caches so the pages reload images.
				Constant.CHANGES_DONE_FOR_AutoSave_MPRINT = true;
				Constant.CHANGES_DONE_FOR_PRINT = true;
				imageLoader.clearMemoryCache();
				imageLoader.clearDiskCache();

				ImageDetail imageDetail = imageDetailList.get(viewPager
						.getCurrentItem());

				// The edited count list starts as a new list holding the current counts; when it
				// exists but lacks the current type, that type's count is added.
				if (imageDetail.getImageCountListEdited() == null) {

					List<ImageCount> imageCountEdited = new ArrayList<ImageCount>();
					imageCountEdited.addAll(imageDetail.getImageCountList());

					imageDetail.setImageCountListEdited(imageCountEdited);

				} else if (imageDetail
						.getImageCountForEdited(currentProductTypeId) == null) {
					imageDetail
							.getImageCountListEdited()
							.add(imageDetail
									.getImageCount(currentProductTypeId));
				}

				for (int i = 0; i < imageDetail.getImageCountListEdited()
						.size(); i++) {

					if (imageDetail.getImageCountListEdited().get(i)
							.getProductTypeId().equals(currentProductTypeId)) {
						String isOptimize;
						String filePath = data
								.getStringExtra(Constant.PU_EDITEDPATH_KEY);
						isOptimize = data
								.getStringExtra(Constant.PU_ISOPTIMIZE_KEY);

						// A returned path without "file:" in front gets a "file:/" prefix, so it can be
						// compared with the stored image URLs.
						if (!filePath.startsWith("file:")) {
							filePath = "file:/" + filePath;
						}

						if (filePath.equalsIgnoreCase(imageDetail.getImageUrl())) {

							if (imageDetail.getImageCountListEdited().get(i)
									.getEditedImages() != null) {
								imageDetail.getImageCountListEdited().get(i)
										.getEditedImages()
										.remove(currentProductCode);
								imageDetail.getImageCountListEdited().get(i)
										.getZoomFactorImages()
										.remove(currentProductCode);
							}
						} else {
							imageDetail
									.getImageCountListEdited()
									.get(i)
									.addEditedImage(currentProductCode,
											filePath);
							imageDetail
									.getImageCountListEdited()
									.get(i)
									.addZoomFactorImage(
											currentProductCode,
											globalState.getCropImagePojo()
													.getZoomFactor());
							imageDetail.getImageCountListEdited().get(i)
									.setOptimize(isOptimize);
						}

						// The updated photo is written back, the pager is redrawn and the change
						// is pushed to GlobalState and the listener.
						imageDetailList.set(viewPager.getCurrentItem(),
								imageDetail);
						mPrintViewPagerAdapter.notifyDataSetChanged();
						updateSelectedImageInformation(imageDetail);

						break;
					}
				}

			}

		}
	}

	/**
	 * Copies the edited counts of the given photo onto the stored one with the same URL, then
	 * saves the list into the print pojo and forwards the change.
	 */
	@Override
	public void updateSelectedImageInformation(ImageDetail selected_imagedetail) {

		try {

			for (int i = 0; i < imageDetailList.size(); i++) {
				if (selected_imagedetail.getImageUrl().equalsIgnoreCase(
						imageDetailList.get(i).getImageUrl())) {
					if (selected_imagedetail.getImageCountListEdited() != null) {

						imageDetailList
								.get(i)
								.setImageCountListEdited(
										selected_imagedetail
												.getImageCountListEdited());
					}
					break;
				}
			}

			globalState.get_photoPrintProductPojo().setImageDetailList(
					imageDetailList);
			if (updateProductDetail != null) {
				updateProductDetail
						.updateSelectedImageInformation(selected_imagedetail);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the space left for the pager: "W" is the screen width and "H" the screen height
	 * minus the header, header text, quantity bar and the open chooser.
	 */
	public Map<String, Integer> calculateHeightWidthForViewPager() {
		Map<String, Integer> dimen = new HashMap<String, Integer>();

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// measure(0, 0) asks each view for its unconstrained size before reading its measured
		// height.
		headerLayout.measure(0, 0);
		headerTextLayout.measure(0, 0);
		rlQuantityInfo.measure(0, 0);

		dimen.put("W", displaymetrics.widthPixels);
		if (style_container.getVisibility() == View.GONE) {

			// Example: 1920 minus 150, 100 and 120 gives 1550; with a 300-pixel chooser open it
			// gives 1250.
			dimen.put("H", displaymetrics.heightPixels
					- (headerLayout.getMeasuredHeight()
							+ headerTextLayout.getMeasuredHeight() + rlQuantityInfo
								.getMeasuredHeight()));
		} else if (style_container.getVisibility() == View.VISIBLE) {

			// An INVISIBLE chooser matches neither branch, so the map then holds only "W".
			style_container.measure(0, 0);
			dimen.put("H", displaymetrics.heightPixels
					- (headerLayout.getMeasuredHeight()
							+ headerTextLayout.getMeasuredHeight()
							+ rlQuantityInfo.getMeasuredHeight() + style_container
								.getMeasuredHeight()));
		}

		return dimen;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new orientation drives the header layout: landscape with the chooser open shows the
		// down arrow instead of the header text.
		orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (style_container.getVisibility() == View.VISIBLE) {

				headerTextLayout.setVisibility(View.GONE);
				imageButtonDownArror.setVisibility(View.VISIBLE);

			} else {
				headerTextLayout.setVisibility(View.VISIBLE);
				imageButtonDownArror.setVisibility(View.GONE);
			}

		} else {
			imageButtonDownArror.setVisibility(View.GONE);
			headerTextLayout.setVisibility(View.VISIBLE);

		}

		// Both lists are re-laid out for the new orientation before the pager is rebuilt.
		if (productSizeAdapter != null) {
			productSizeAdapter.isLandscapeMode(orientation, currentMode,
					backButton.getWidth());
			productSizeListView.setAdapter(PhotoPrintImageEditActivity.this,
					productSizeAdapter);
			setHeightAtToLeftRight();
			productSizeAdapter.notifyDataSetChanged();
		}

		if (productAdapter != null) {
			productAdapter.OnOrientationChanged(orientation);
			setHeightAt(productTypeListView);
			productAdapter.notifyDataSetChanged();
		}

		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
		if (productSizeAdapter != null) {
			productSizeAdapter.notifyDataSetChanged();
		}
		// The pager is rebuilt with the current selection and quantity and returns to the page it
		// showed.
		int currentItem = viewPager.getCurrentItem();
		viewPager.removeAllViews();
		mPrintViewPagerAdapter = new PhotoPrintPreviewPagerAdapter(mContext,
				imageDetailList, this);
		mPrintViewPagerAdapter.updateProductInfo(currentProductType,
				currentProductSize, currentProductTypeId, currentProductCode,
				imageDetailList, currentProductWidth, currentProductHeight,
				currentProductSizeBean);
		mPrintViewPagerAdapter.setQuantity(quantity);
		mPrintViewPagerAdapter.isOrientatoin(orientation);
		mPrintViewPagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(mPrintViewPagerAdapter);
		viewPager.invalidate();
		viewPager.setCurrentItem(currentItem);

	}
}
