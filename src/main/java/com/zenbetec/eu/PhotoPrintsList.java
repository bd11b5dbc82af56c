/*
 * Shows the images picked for photo prints in a sortable list and turns them into a saved print
 * project. Image data lives in the shared GlobalState photo print product: the screen sorts and
 * displays it, and SaveInDbTask first runs getPhotoPrintPagePojoList, which groups each image's
 * per-product counts into PUPojos keyed by product code and builds PagePojo entries through
 * getPagePojo or getPagePojoForPoleroid, then writes template XML, cover thumbnails and database
 * rows for every group. Page building fills albumCodeMap and editedImagesSourceMap, and the later
 * image-row insert reads both, so that order must be kept. When an ordered project is edited,
 * TaskToCopyImages first copies its edited images into a dummy folder and stores that folder as
 * the project name, and replaceProjectName later rewrites dummy or old folder names in paths to
 * the chosen name. After a save the screen moves to the cart, the login screen or a project list,
 * depending on the flag the save was started with.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PhotoPrintCartAdapter;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PUPojos;
import com.android.beans.PUProjectsData;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.ProductSize;
import com.android.beans.SettingPojo;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.interFace.IAutoSaveResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoPrintsList extends LoadCanvas implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Last bitmap decoded by BitmapLoaderAsync; the cart button passes it to
	 * mPrintProductScreenBitmap, so it is still null when that task has not finished or could not
	 * open the URL.
	 */
	Bitmap imageBitmap;
	private ImageView btBack, btCart;
	private TextView header_titel, tvDate, tvAlbum, tvName;
	private DisplayImageOptions options;
	private ListView lvPhotoPrints;
	private Context mContext;
	private PreferencesUtil pref;
	private PhotoPrintCartAdapter mPhotoPrintCartAdapter;
	private ProgressDialog mProgressDialog;
	private ImageView dodoImage;
	private Utility utility;
	/**
	 * Table that SaveInDbTask fills with one row per image URL through a compiled INSERT with
	 * fifteen placeholders, bound in column order.
	 */
	private String PROJECT_TABLE = "Project_Table";
	private ProductListDetailBean productListDetailBean;
	private RelativeLayout bottomLayoutList;
	private TextView bottomAlbumNameList;
	private DataBaseHandler dataBaseHandler;
	private GlobalState globalState;
	/**
	 * fullPath is rebuilt at each save as the external storage root plus Utility.APP_FOLDER plus
	 * the project name; keyToSaveBitmap holds the product code key of the group whose thumbnail is
	 * being made in the save loop.
	 */
	String fullPath, keyToSaveBitmap = "";

	String APP_PATH_SD_CARD;
	/**
	 * Product code key to the grouped pages for that product; replaced by a fresh result of
	 * getPhotoPrintPagePojoList at every save.
	 */
	Map<String, PUPojos> mapPagePojos;
	/**
	 * Reset to null at the start of each save, so only the first group with a POLAROID preview
	 * builds and saves the polaroid cover image.
	 */
	Bitmap coverThumbNailPolaroid;
	/**
	 * Product code key to album code from utility.getUniCode. Page building and row saving both
	 * look here first, so every page and row of one key shares one code; the map is recreated in
	 * onCreate and again in SaveInDbTask.init, which gives each save new codes.
	 */
	private Map<String, String> albumCodeMap;
	/**
	 * Edited image URL, after replaceProjectName, to the generated PHOTO_ source name given to it
	 * while building pages; the image-row insert reads it to tell edited copies from original
	 * photos.
	 */
	private Map<String, String> editedImagesSourceMap;
	private Map<String, String> mapAlbumcodeToImage;
	/**
	 * Project name current when an ordered project was opened for editing; empty otherwise, and
	 * replaceProjectName only rewrites it inside paths when it is non-empty and differs from the
	 * current name.
	 */
	private String oldFolderName = "";
	/**
	 * Project rows gathered by saveProjectToDataBase for all groups; cleared at the start of each
	 * save and inserted in one call after the group loop.
	 */
	List<PUProjectsData> listPUProjectsData = new ArrayList<PUProjectsData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.layout_photprintlist);
			// Both maps must exist before setData or any save reads them; SaveInDbTask.init
			// replaces them again when a save starts.
			albumCodeMap = new HashMap<>();
			editedImagesSourceMap = new HashMap<>();
			// initView runs first because setData sorts into an adapter and writes labels on views
			// that initView looks up.
			initView();
			setData();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to initialize all UI controls.
	 */
	private void initView() {
		try {
			// Set before anything else, since the preferences, utility, dialogs and the
			// SaveInDbTask constructor all read mContext.
			mContext = this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			globalState = GlobalState.getInstance();
			btBack = (ImageView) findViewById(R.id.back_bt);
			// The layout's next button serves as the cart icon; its layout params are replaced so
			// it sits at the right edge, vertically centered.
			btCart = (ImageView) findViewById(R.id.next_bt);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			btCart.setLayoutParams(params1);
			btCart.setImageResource(R.drawable.cart_icon_white);
			btCart.setVisibility(View.VISIBLE);

			header_titel = (TextView) findViewById(R.id.header_titel);
			tvDate = (TextView) findViewById(R.id.tv_sortbydate);
			tvAlbum = (TextView) findViewById(R.id.tv_sortbyalbum);
			tvName = (TextView) findViewById(R.id.tv_sortbyname);
			lvPhotoPrints = (ListView) findViewById(R.id.lv_photo_prints);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);

			bottomLayoutList = (RelativeLayout) findViewById(R.id.bottomLayoutList);
			bottomAlbumNameList = (TextView) findViewById(R.id.bottomAlbumNameList);

			// Cached product details supply the page limits used by the album button and the
			// values copied in setSettingPojo.
			productListDetailBean = globalState.getProductListDetailBean();
			dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			// The database manager is initialised here so SaveInDbTask and the zoom factor calls
			// can open the database later.
			DatabaseManager.initializeInstance(dataBaseHandler);

			// One progress dialog is shared by SaveInDbTask and TaskToCopyImages; back and outside
			// touches cannot cancel it, so the user waits for the work to end.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			tvDate.setOnClickListener(this);
			tvAlbum.setOnClickListener(this);
			tvName.setOnClickListener(this);
			btBack.setOnClickListener(this);
			btBack.setOnClickListener(this);
			btCart.setOnClickListener(this);
			dodoImage.setOnClickListener(this);

			lvPhotoPrints.setOnItemClickListener(this);
			// A failure to read the help data is only printed, so the rest of the screen still
			// gets built.
			try {
				utility.readHelpScreenData("photo_print_summary_view", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The bar for picking another album appears only when the screen was started from My
			// Project with the KEY_FROM extra.
			if (globalState.getFROM() == Constant.MY_PROJECT && getIntent().hasExtra(Constant.KEY_FROM)) {
				bottomLayoutList.setVisibility(View.VISIBLE);
				bottomAlbumNameList.setOnClickListener(this);
				bottomLayoutList.setOnClickListener(this);
			}

			LayoutInflater inflater0 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View parentView0 = inflater0.inflate(R.layout.footer_layout_cj, null, false);

			// The footer is added here, before setData calls setAdapter; older Android versions
			// refuse a footer added after the adapter is set.
			lvPhotoPrints.addFooterView(parentView0);
			lvPhotoPrints.setFooterDividersEnabled(false);

			// Editing an existing ordered project
			if (globalState.getFROM() == Constant.ORDER_PROJECT && getIntent().hasExtra(Constant.KEY_FROM)) {
				bottomLayoutList.setVisibility(View.VISIBLE);
				bottomAlbumNameList.setOnClickListener(this);
				bottomLayoutList.setOnClickListener(this);
				// The ordered project's name is kept so replaceProjectName can map it to the new
				// name and zoom factor rows can be copied from it; TaskToCopyImages then moves its
				// edited images into the dummy folder.
				oldFolderName = pref.getProjectName();
				new TaskToCopyImages().execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sorts the image list and fills the header count and labels.
	 */
	private void setData() {

		// Order matters: sorting sets the adapter, then the header shows counts from the sorted
		// list, then the sort labels get their texts.
		setInitialSorting();
		setTotalPrintCount();
		setText();
	}

	/**
	 * Applies the sort type stored on the shared product, falling back to date ascending when none
	 * matches, and marks the chosen label's tag "true" so onClick reads the direction from it. The
	 * label icons are set here as well as in the comparators, because Collections.sort never calls
	 * compare on a list of zero or one element.
	 */
	public void setInitialSorting() {
		try {
			if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getShortyType() == Constant.SORT_TYPE_DATE && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.DateComparator(true));
				setAdapter();
				tvDate.setTag("true");
				tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
				tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			} else if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getShortyType() == Constant.SORT_TYPE_ALBUM && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.AlbumComparator(true));
				setAdapter();
				tvAlbum.setTag("true");
				tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
				tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
			} else if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getShortyType() == Constant.SORT_TYPE_NAME && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.NameComparator(true));
				setAdapter();
				tvName.setTag("true");
				tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			} else if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.DateComparator(true));
				setAdapter();
				tvDate.setTag("true");
				tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
				tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setText() {
		try {
			tvAlbum.setText(utility.getString(Constant.Overview_screen_sortbyalbum, pref.getCheckedRadioButtonName(mContext)));
			tvDate.setText(utility.getString(Constant.Overview_screen_sortbydate, pref.getCheckedRadioButtonName(mContext)));
			tvName.setText(utility.getString(Constant.Overview_screen_sortbyfilename, pref.getCheckedRadioButtonName(mContext)));
			if (globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT) {
				bottomAlbumNameList.setText(utility.getString(Constant.Select_photos_button_selectanotheralbum, pref.getCheckedRadioButtonName(mContext)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A new adapter is built over the shared list on each call, so a sort shows at once; each call
	 * also starts another BitmapLoaderAsync.
	 */
	private void setAdapter() {
		try {

			mPhotoPrintCartAdapter = new PhotoPrintCartAdapter(this, R.layout.listitem_photoprint_cart, globalState.get_photoPrintProductPojo().getImageDetailList());
			lvPhotoPrints.setAdapter(mPhotoPrintCartAdapter);

			new BitmapLoaderAsync().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Set total print count in header title
	 */
	public void setTotalPrintCount() {
		try {
			// The localized label holds two parts split at a comma, each with a %@ placeholder
			// that is removed. For a label such as "%@ photos,%@ prints" with 3 images and 5
			// prints in all, the header reads "3 photos, 5 prints".
			if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				String from = utility.getString(Constant.Select_photos_mprint_info_label_photocount, pref.getCheckedRadioButtonName(this));
				String[] text = from.split(",");

				header_titel.setText(globalState.get_photoPrintProductPojo().getImageDetailList().size() + text[0].replace("%@", "") + ", " + globalState.get_photoPrintProductPojo().getAllPrintCount() + text[1].replace("%@", ""));
				// Copies the total into the short field that saveProjectToDataBase stores with
				// each project row; the cast wraps totals above 32767.
				globalState.get_photoPrintProductPojo().setAllPrint_Count((short) globalState.get_photoPrintProductPojo().getAllPrintCount());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Update cart icon image visibility
	 *
	 * @param isVisible - pass true if icon need visible ,false if icon need to hide.
	 */
	public void updateCartIconVisibility(boolean isVisible) {
		try {
			// INVISIBLE rather than GONE keeps the header layout from shifting when the icon
			// hides.
			if (isVisible) {
				btCart.setVisibility(View.VISIBLE);
			} else {
				btCart.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_bt:
				// An empty list leaves without saving: back to My Project or the ordered projects
				// list with the activity stack cleared, or just finish for any other origin.
				if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null && globalState.get_photoPrintProductPojo().getImageDetailList().size() == 0) {
					if (globalState.getFROM() == Constant.MY_PROJECT) {
						globalState.setFROM(Constant.MY_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, MyProject.class);
						startActivity(myProject);
						finish();
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						globalState.setFROM(Constant.ORDER_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, OrderedProjectActivity.class);
						myProject.putExtra("listType", Constant.MY_ORDER_SELECTED);
						startActivity(myProject);
						finish();
					} else {
						finish();
					}
				} else {
					// With unsaved changes while editing a saved or ordered project, the user is
					// asked for a name first; CHANGES_DONE_FOR_PRINT is read as a static flag on
					// Constant.
					if (Constant.CHANGES_DONE_FOR_PRINT && (globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT)) {
						showAlertForProjectNameOnBack();
					} else {

						if (globalState.getFROM() == Constant.MY_PROJECT) {
							globalState.setFROM(Constant.MY_PROJECT);
							ActivityStack.getInstance().clearAll();
							Intent myProject = new Intent(mContext, MyProject.class);
							startActivity(myProject);
							finish();

						} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
							globalState.setFROM(Constant.ORDER_PROJECT);
							ActivityStack.getInstance().clearAll();
							Intent myProject = new Intent(mContext, OrderedProjectActivity.class);
							myProject.putExtra("listType", Constant.MY_ORDER_SELECTED);
							startActivity(myProject);
							finish();

						} else {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								// Other origins save silently under the current name with flag
								// "1", so onPostExecute finishes the screen instead of opening the
								// cart. THREAD_POOL_EXECUTOR lets the task run beside other
								// AsyncTasks instead of queueing behind them on the serial default
								// used from Honeycomb on.
								new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", pref.getProjectName());
							} else {
								new SaveInDbTask(mContext).execute("1", pref.getProjectName());
							}
						}
					}
				}
				break;

			// Each sort label keeps in its tag the direction for its next tap: the tag is read,
			// the list sorted, the adapter rebuilt, then the tag flipped. A label marked "true" by
			// setInitialSorting sorts ascending on its first tap and descending on the second.
			case R.id.tv_sortbyalbum:
				// The chosen sort type is stored on the shared product so setInitialSorting
				// restores it when the screen is built again.
				globalState.get_photoPrintProductPojo().setShortyType(Constant.SORT_TYPE_ALBUM);
				boolean istrue = Boolean.parseBoolean(view.getTag().toString());
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.AlbumComparator(istrue));
				setAdapter();
				view.setTag(("" + !istrue));
				break;

			case R.id.tv_sortbydate:
				globalState.get_photoPrintProductPojo().setShortyType(Constant.SORT_TYPE_DATE);

				boolean istrue1 = Boolean.parseBoolean(view.getTag().toString());
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.DateComparator(istrue1));
				setAdapter();
				view.setTag(("" + !istrue1));
				break;

			case R.id.tv_sortbyname:
				globalState.get_photoPrintProductPojo().setShortyType(Constant.SORT_TYPE_NAME);

				boolean istrue2 = Boolean.parseBoolean(view.getTag().toString());
				Collections.sort(globalState.get_photoPrintProductPojo().getImageDetailList(), new PhotoPrintsList.NameComparator(istrue2));
				setAdapter();
				view.setTag(("" + !istrue2));
				break;

			case R.id.bottomAlbumNameList:
				// The product's page limits, each minus one, go into static Constant fields before
				// PhotoPrint_Activity is reopened with CLEAR_TOP; a non-numeric limit makes
				// parseInt throw out of onClick.
				Constant.maxPhoto = (Integer.parseInt(productListDetailBean.getMaxPage()) - 1);
				Constant.minPhoto = (Integer.parseInt(productListDetailBean.getMinPage()) - 1);
				pref.saveTimeDialogStatus(true);
				Intent i = new Intent(mContext, PhotoPrint_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;

			case R.id.dodoImage:
				// Opens the help screen for this view, marking the call as coming from the help
				// icon.
				Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
				helpIntent.putExtra("screen", "photo_print_summary_view");
				helpIntent.putExtra("from", "dodo");
				mContext.startActivity(helpIntent);
				break;

			case R.id.next_bt:
				try {
					// imageBitmap comes from BitmapLoaderAsync and is still null if that task has
					// not set it yet.
					mPrintProductScreenBitmap(imageBitmap, 0);
					utility.saveLogFile(LogFileArrayList, PhotoPrintsList.this, "");
					isCalculate = true;
					// Only a non-empty list can be saved; otherwise the cart icon is hidden.
					// Ordered projects need a new name first, while other projects save under the
					// current name with flag "0", which makes onPostExecute open the cart or the
					// login screen.
					if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null && globalState.get_photoPrintProductPojo().getImageDetailList().size() > 0) {
						btCart.setVisibility(View.VISIBLE);
						try {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								showAlertForProjectNameonApply();
							} else {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0", pref.getProjectName());
								} else {
									new SaveInDbTask(mContext).execute("0", pref.getProjectName());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						btCart.setVisibility(View.INVISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Adds one project row per page of the given product to the list that is
	 * written to the database.
	 */
	private void saveProjectToDataBase(String projectName, String fromWhere, String xml, String productKey, String projectNumberOfPhoto, PUPojos mPageDetails, String albumcode, String thumbnailPath) {
		// One PUProjectsData per page of the group: every row repeats the project, product size
		// and count fields and differs only in the PagePojo it carries. The project name comes
		// from preferences, which doInBackground has already set to the chosen name. A group with
		// no pages adds nothing.
		if (listPUProjectsData == null) {
			listPUProjectsData = new ArrayList<PUProjectsData>();
		}
		PUProjectsData puProjectsData;

		for (int i = 0; i < mPageDetails.getListPagePojos().size(); i++) {
			listPUProjectsData.add(puProjectsData = new PUProjectsData(pref.getProjectName(), globalState.get_photoPrintProductPojo(), globalState.get_photoPrintProductPojo().getAllPrint_Count(), 1, mPageDetails.getProductSize().getProductID(), mPageDetails.getProductSize().getPreview(), pref.getLayoutName(), mPageDetails
					.getProductSize().getFieldTitle_EN(), mPageDetails.getProductSize().getWidth(), mPageDetails.getProductSize().getHeight(), mPageDetails.getProductSize().getBleed(), mPageDetails.getProductSize().getProductCode(), fromWhere, globalState.get_photoPrintProductPojo()
					.getImageDetailList().size(), globalState.get_photoPrintProductPojo().getAllPrint_Count(), "" + pref.getThemeName(), mPageDetails.getProductSize().getFieldTitle_DE(), mPageDetails.getProductSize().getFieldTitle_JA(), mPageDetails.getProductSize().getFieldTitle_ZH_TW(), mPageDetails
					.getProductSize().getLayoutGroupCode(), xml, projectNumberOfPhoto, albumcode, thumbnailPath, mPageDetails.getListPagePojos().get(i)));
		}
	}

	/**
	 * Saves the project off the UI thread. params[0] is the navigation flag ("0" opens the cart or
	 * login after saving, anything else returns to a project list or finishes) and params[1] the
	 * name to save under. Both constructors run init, which resets the album code and edited
	 * source maps, so a save never reuses codes from an earlier one.
	 */
	public class SaveInDbTask extends AsyncTask<String, String, Void> {
		List<ImageDetail> imageDetail = null;
		String goToCart = "";
		String oldProjectName = "";
		IAutoSaveResponse iAutoSaveResponse;
		/**
		 * Set only when the image-row transaction in Project_Table commits; onPostExecute stays on
		 * this screen when it is false.
		 */
		boolean saved;

		public SaveInDbTask(Context context) {
			// The outer activity's mContext is kept when already set; the given context is used
			// only when it is null.
			if (mContext == null) {
				mContext = context;
			}
			init();
		}

		public SaveInDbTask(Context context, IAutoSaveResponse iAutoSaveResponse) {
			if (mContext == null) {
				mContext = context;
			}
			this.iAutoSaveResponse = iAutoSaveResponse;
			init();
		}

		/**
		 * Re-creates the preferences, database manager, utility and product bean the save needs,
		 * and resets both maps before any page is built.
		 */
		private void init() {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			pref = new PreferencesUtil(mContext);
			dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBaseHandler);
			globalState = GlobalState.getInstance();
			utility = Utility.getInstance(mContext);
			productListDetailBean = globalState.getProductListDetailBean();
			albumCodeMap = new HashMap<>();
			editedImagesSourceMap = new HashMap<>();
			mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is shown only for an activity that is not finishing, to avoid adding
				// a window to an activity that is closing.
				if (mProgressDialog != null && !mProgressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
					mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(String... params) {
			// goToCart keeps the navigation flag for onPostExecute.
			goToCart = params[0];
			oldProjectName = pref.getProjectName();

			// Editing an ordered project: rename its folder to the new name.
			if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				// The folder under the current stored name, which is the dummy folder after
				// TaskToCopyImages, is renamed to the new name, and zoom factor rows move from the
				// old ordered name to it. oldProjectName then equals the new name, so the
				// edited-image copy further down is skipped.
				utility.renameSdCardFolder(pref.getProjectName(), params[1], dataBaseHandler);
				dataBaseHandler.updateProjectNameInZoomFactor(oldFolderName, params[1]);
				oldProjectName = params[1];
			} else {
				oldProjectName = pref.getProjectName(); // get the old project
														// name

				if (pref.getProjectName().equalsIgnoreCase(params[1])) {
					dataBaseHandler.deleteFromOrderedTablePrint(pref.getProjectName(), "");
					dataBaseHandler.deleteFromProjectTablePrint(pref.getProjectName(), globalState.getProductListDetailBean().getProductCode());
				}

			}
			// The new name is stored before any path is built: APP_PATH_SD_CARD, the thumbnails,
			// replaceProjectName and every row below read it from preferences.
			pref.saveProjectName(params[1]);
			// Old cover thumbnails in the target folder are removed so the ones made below are
			// current.
			deleteOldThumbNailImages();

			APP_PATH_SD_CARD = Utility.APP_FOLDER + pref.getProjectName();
			fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;

			coverThumbNailPolaroid = null;

			mapPagePojos = new HashMap<>();
			listPUProjectsData.clear();
			// Groups are rebuilt from the shared image list; this also fills albumCodeMap and
			// editedImagesSourceMap and writes deep-cloned image details back into the list, which
			// the image-row step relies on.
			mapPagePojos = getPhotoPrintPagePojoList();
			if (mapPagePojos != null) {

				for (String keys : mapPagePojos.keySet()) {
					keyToSaveBitmap = keys;
					// One template per product code key, built from that group's pages, preview
					// name and product size.
					TemplatePojo mTemplatePojo = genrateTemplate(mapPagePojos.get(keys).getListPagePojos(), mapPagePojos.get(keys).getPreviewName(), mapPagePojos.get(keys).getProductSize());
					String xml = "";

					try {
						for (int i = 0; i < mTemplatePojo.getLayoutPojo().getPagePojo().size(); i++) {
							for (int j = 0; j < mTemplatePojo.getLayoutPojo().getPagePojo().get(i).getImagePojo().size(); j++) {

								String imageUrl = mTemplatePojo.getLayoutPojo().getPagePojo().get(i).getImagePojo().get(j).getImage_url();
								File file = new File(imageUrl.replace("file:/", ""));
								int orientation = utility.getExifOrientation(file);
								if (orientation == 90 || orientation == 180 || orientation == 270) {
									mTemplatePojo.getLayoutPojo().getPagePojo().get(i).getImagePojo().get(j).setRotation(orientation);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						xml = utility.creatXML(mTemplatePojo, true);
						xml = xml.trim();
						// When Utility.isLiveStatus() is false the trimmed XML is also written to
						// a text file named after the key at the root of /sdcard.
						if (!Utility.isLiveStatus()) {
							String fileName = "" + keys + ".txt";
							File root = new File("/sdcard/" + fileName);
							root.createNewFile();
							FileOutputStream fileOutPutStream = new FileOutputStream(root);
							OutputStreamWriter myOutWriter = new OutputStreamWriter(fileOutPutStream);
							myOutWriter.append(xml);
							myOutWriter.close();
							fileOutPutStream.close();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					String thumbnailPath = null;

					try {
						// thumbnailPath stays empty unless the group has a PRINT preview with no
						// cover file yet, or is the first POLAROID group.
						thumbnailPath = "";
						// Creating of Thumbnail Image..
						Log.i(getClass().getSimpleName(), "keyToSaveBitmap=" + keyToSaveBitmap);
						File file = new File(fullPath, Constant.COVER_THUMBNAIL + "_" + mapPagePojos.get(keyToSaveBitmap).getProductSize().getProductCode());
						boolean isPhotoClassic = false;
						int photoClassicIndex = 0;
						// For a PRINT group without its per-product cover, the first image becomes
						// the thumbnail path and the pages are searched for the first one whose
						// var is "false", which getPagePojo sets for classic prints.
						if (mapPagePojos.get(keyToSaveBitmap).getPreviewName().equalsIgnoreCase("PRINT") && !file.exists()) {
							String img_url = mapPagePojos.get(keyToSaveBitmap).getListPagePojos().get(0).getImagePojo().get(0).getImage_url();
							thumbnailPath = img_url.replace("file://", "");
							Log.i(getClass().getSimpleName(), "img_url=" + thumbnailPath);
							for (int k = 0; k < mapPagePojos.get(keyToSaveBitmap).getListPagePojos().size(); k++) {
								if (mapPagePojos.get(keyToSaveBitmap).getListPagePojos().get(k).getVar().equalsIgnoreCase("false")) {
									isPhotoClassic = true;
									photoClassicIndex = k;
									break;
								}
							}
						}

						// A classic page gets its own cover, decoded at reduced size and saved as
						// COVER_THUMBNAIL_CLASSIC plus "_" plus the product code.
						if (isPhotoClassic) {
							String img_url = mapPagePojos.get(keyToSaveBitmap).getListPagePojos().get(photoClassicIndex).getImagePojo().get(0).getImage_url();
							if (img_url.startsWith("file:")) {
								img_url = img_url.replace("file://", "");
							}
							Bitmap bitmap = getBitmapForClassicThumbnail(img_url);
							utility.saveImage(mContext, bitmap, Constant.COVER_THUMBNAIL_CLASSIC + "_" + mapPagePojos.get(keyToSaveBitmap).getProductSize().getProductCode(), pref.getProjectName());
						} else if (mapPagePojos.get(keyToSaveBitmap).getPreviewName().equalsIgnoreCase("POLAROID")) {

							// Only the first POLAROID group composes and saves the polaroid cover;
							// later groups find coverThumbNailPolaroid already set.
							if (coverThumbNailPolaroid == null) {
								String img_url = mapPagePojos.get(keyToSaveBitmap).getListPagePojos().get(0).getImagePojo().get(0).getImage_url();
								thumbnailPath = img_url.replace("file://", "");
								coverThumbNailPolaroid = getBitmapForPoleroidThumbnil(mapPagePojos.get(keyToSaveBitmap).getListPagePojos(), mapPagePojos.get(keyToSaveBitmap).getListPagePojos().get(0).getImagePojo().get(0).getImage_url(), mapPagePojos.get(keyToSaveBitmap).getProductSize());
								utility.saveImage(mContext, coverThumbNailPolaroid, Constant.COVER_THUMBNAIL_POLAROID, pref.getProjectName());

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// Count summary stored per row as images, prints, then ideal, classic and
						// polaroid counts, with 0 for a missing type. A group with 3 images, 5
						// prints, ideal 2 and polaroid 3 gives "3,5,2,0,3".
						String imgCount = "" + (mapPagePojos.get(keys).getImagesCount());
						String photoCount = "" + (mapPagePojos.get(keys).getAllPrintCounts());
						String project_Number_Of_Photo = "" + imgCount + "," + photoCount
								+ ","
								+ (mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_ideal) == null ? "" + 0 : "" + String.valueOf(mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_ideal))) + ","
								+ (mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_classic) == null ? "" + 0 : "" + String.valueOf(mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_classic))) + ","
								+ (mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_polaroid) == null ? "" + 0 : "" + String.valueOf(mapPagePojos.get(keys).getImageCountForProducts().get(Constant.Select_photos_label_polaroid)));

						System.out.println("XML====" + xml + " key:" + keys);

						// The album code made for this key during page building is reused; a new
						// one is generated only for a key not seen yet.
						String albumCode = "";
						if (albumCodeMap.containsKey(keys)) {
							albumCode = albumCodeMap.get(keys);
						} else {
							albumCode = utility.getUniCode();
							albumCodeMap.put(keys, albumCode);
						}
						Log.i("TAG", "key: " + keys + " albumCode:" + albumCode);
						saveProjectToDataBase(pref.getProjectName(), goToCart, xml, keys, project_Number_Of_Photo, mapPagePojos.get(keys), albumCode, thumbnailPath);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Every group's project rows go in through one call after the loop, using the list
				// saveProjectToDataBase filled.
				dataBaseHandler.insertProjectPrintByStatement(listPUProjectsData);

				Log.e("TAG", " Thread: sleep FIRST");

				try {
					try {
						// Image rows then go into Project_Table in one transaction through a
						// statement compiled once and rebound for each row.
						DatabaseManager dbManager = DatabaseManager.getInstance();
						SQLiteDatabase db = dbManager.openDatabase();
						String INSERT_PROJECT_TABLE_PRODUCTWISE_QUERY = (String) ("INSERT INTO " + PROJECT_TABLE + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
						SQLiteStatement stmt;
						stmt = null;
						stmt = db.compileStatement(INSERT_PROJECT_TABLE_PRODUCTWISE_QUERY);
						db.beginTransaction();
						try {

						// This is the list that getPhotoPrintPagePojoList has just replaced with
						// clones carrying updated album codes, holder sizes and DPI.
						imageDetail = globalState.get_photoPrintProductPojo().getImageDetailList();

						for (int i = 0; i < imageDetail.size(); i++) {
							ImageDetail selectedImage = imageDetail.get(i);
							// Image URL to product code key for this image: with an edited record
							// for a product type, each key maps from its edited URL when one
							// exists, else from the original URL; without one only the first key
							// of the counts is used. Keys sharing the original URL overwrite each
							// other, so the last key wins, and an empty count map makes next()
							// throw, which aborts the whole transaction.
							Map<String, String> originalImageURLMap = new HashMap<>();
							for (int j = 0; j < selectedImage.getImageCountList().size(); j++) {
								ImageCount originalImageCount = selectedImage.getImageCount(selectedImage.getImageCountList().get(j).getProductTypeId());

								// Add edited images

								ImageCount editedImageCount = null;
								try {
									editedImageCount = selectedImage.getImageCountForEdited(selectedImage.getImageCountList().get(j).getProductTypeId());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								if (editedImageCount != null) {
									for (String editedKey : originalImageCount.getImageCounts().keySet()) {
										if (editedImageCount.getEditedImages() != null && editedImageCount.getEditedImages().containsKey(editedKey)) {
											originalImageURLMap.put(editedImageCount.getEditedImages().get(editedKey), "" + editedKey);
										} else {
											originalImageURLMap.put(selectedImage.getImageUrl(), "" + editedKey);
										}
									}
								} else {
									Set<String> keys = originalImageCount.getImageCounts().keySet();
									originalImageURLMap.put(selectedImage.getImageUrl(), keys.iterator().next());
								}
							}

							for (String originalImageURL : originalImageURLMap.keySet()) {
								String newImageURL;
								// Every URL is given a file: scheme before replaceProjectName, and
								// that form is what column 5 stores and what the edited source map
								// is searched with.
								if (originalImageURL.startsWith("file:")) {
									newImageURL = originalImageURL;
								} else {
									newImageURL = "file://" + originalImageURL;
								}
								String albumCode = "";
								String url = replaceProjectName(newImageURL);
								String source = "";
								// An edited copy gets the generated PHOTO_ source name and the
								// album code of its product key; an original photo keeps the
								// image's own name and album code.
								if (editedImagesSourceMap.containsKey(url)) {
									source = editedImagesSourceMap.get(url);
									albumCode = albumCodeMap.get(originalImageURLMap.get(originalImageURL));
								} else {
									source = selectedImage.getImageName();
									albumCode = selectedImage.getAlbumCode();
								}
								try {
									Log.i(getClass().getSimpleName(), "albumCode=" + originalImageURLMap.get(originalImageURL));
									Log.i(getClass().getSimpleName(), "albumCode=" + albumCode);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								Log.i("TAG", "url: " + url + " albumCode:" + albumCode);
								stmt.clearBindings();
								// Columns are bound by position: project name, source, a fixed
								// "0", origin, URL, album code, a fixed 0, album name, original
								// file name and preview type, then the two holder values, DPI,
								// product key and a fixed "false".
								stmt.bindString(1, pref.getProjectName());
								stmt.bindString(2, source);
								stmt.bindString(3, "0");
								stmt.bindLong(4, selectedImage.getFromWhere());
								stmt.bindString(5, url);
								stmt.bindString(6, albumCode);
								stmt.bindLong(7, 0);
								stmt.bindString(8, selectedImage.getAlbumName());
								stmt.bindString(9, selectedImage.getOriginalImageName());
								stmt.bindString(10, globalState.getProductListDetailBean().getPreview());

								// A bounds-only decode reads the size without loading pixels. A
								// path still carrying the file: scheme fails to decode and leaves
								// 0 for both sides, which triggers the retries below.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(url, options);
								int height = options.outHeight;
								int width = options.outWidth;

								File file = new File(url);
								int orientation = getExifOrientation(file);
								if (orientation == -1 || height == 0 || width == 0) {

									if (file.isFile()) {
										orientation = getExifOrientation(file);
										if (height == 0 || width == 0) {
											height = options.outHeight;
											width = options.outWidth;
										}
									} else if (url.contains("file:///")) {
										String newURL = url.replace("file:///", "/");
										file = new File(newURL);
										orientation = getExifOrientation(file);
										BitmapFactory.decodeFile(newURL, options);
										if (height == 0 || width == 0) {
											height = options.outHeight;
											width = options.outWidth;
										}
									} else if (url.contains("file://")) {
										String newURL = url.replace("file://", "/");
										file = new File(newURL);
										orientation = getExifOrientation(file);
										BitmapFactory.decodeFile(newURL, options);
										if (height == 0 || width == 0) {
											height = options.outHeight;
											width = options.outWidth;
										}
									} else if (url.contains("file:/")) {
										String newURL = url.replace("file:/", "/");
										file = new File(newURL);
										orientation = getExifOrientation(file);
										BitmapFactory.decodeFile(newURL, options);
										if (height == 0 || width == 0) {
											height = options.outHeight;
											width = options.outWidth;
										}
									}

								}

								boolean isPortrait = false;
								// A square image counts as landscape here.
								if (height > width) {
									// Its portrait
									isPortrait = true;
								} else {
									// Its landscape
									isPortrait = false;
								}

								boolean isIdealPortrait = false;

								if (Float.parseFloat(selectedImage.getHolderHeightCompression()) > Float.parseFloat(selectedImage.getHolderWidthCompression())) {
									isIdealPortrait = true;
								}

								// For images with EXIF rotation 90, 180 or 270 the two holder
								// values keep their order. Otherwise they swap when image and
								// holder orientation differ: a 4000 by 3000 landscape image with
								// holder height 15 and width 10 binds column 11 to "10" and column
								// 12 to "15".
								if ((orientation == 90) || (orientation == 180) || (orientation == 270)) {
									// if image Rotated
									stmt.bindString(11, selectedImage.getHolderHeightCompression());
									stmt.bindString(12, selectedImage.getHolderWidthCompression());
								} else {
									if ((isPortrait && !isIdealPortrait) || (!isPortrait && isIdealPortrait)) {
										stmt.bindString(11, selectedImage.getHolderWidthCompression());
										stmt.bindString(12, selectedImage.getHolderHeightCompression());
									} else {

										stmt.bindString(11, selectedImage.getHolderHeightCompression());
										stmt.bindString(12, selectedImage.getHolderWidthCompression());
									}
								}

								stmt.bindString(13, selectedImage.getOutDPI());
								stmt.bindString(14, originalImageURLMap.get(originalImageURL));
								stmt.bindString(15, "false");
								stmt.execute();

							}

						}

						// Marked successful only after every row executed; any exception skips
						// this, so endTransaction rolls all rows back and saved stays false.
						db.setTransactionSuccessful();
						} finally {
							db.endTransaction();
							stmt.close();
						}
						saved = true;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Closed in finally so the openDatabase above is paired with a close even
						// when the insert fails.
						DatabaseManager.getInstance().closeDatabase();
					}

					Log.e("TAG", " Thread: sleep SECOND");

					try {
						// Copy the edited images of the old project into the renamed project.
						if (!pref.getProjectName().equalsIgnoreCase(oldProjectName)) {
							File file = new File(Environment.getExternalStorageDirectory() + Utility.APP_FOLDER + oldProjectName + "/.Edited/");
							if (file.exists()) {
								File[] file1 = file.listFiles();
								if (file1.length > 0) {
									for (int i = 0; i < file1.length; i++) {
										String filePath;
										filePath = "file:///" + file1[i].getCanonicalPath();
										if (filePath.startsWith("file:")) {
											filePath = filePath.substring(6);
										}
										String imageName = filePath.substring(filePath.lastIndexOf("/") + 1);
										Bitmap bitmap = null;
										// On OutOfMemoryError the file is decoded again at half
										// resolution.
										try {
											bitmap = BitmapFactory.decodeFile(filePath);
										} catch (OutOfMemoryError e) {
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											bitmap = BitmapFactory.decodeFile(filePath, options);
											System.gc();
											Utility.logException(e);
										}
										bitmap = utility.adjustImageOrientation(bitmap, new File(filePath));

										utility.saveImageOriginalEdited(mContext, bitmap, imageName, pref.getProjectName());
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// The general cover thumbnail comes from the first image in the list,
						// decoded at half size and retried at coarser sample sizes on
						// OutOfMemoryError, then re-oriented from EXIF.
						if (imageDetail != null && imageDetail.size() > 0) {
							String imgFileName = imageDetail.get(0).getImageUrl();
							if (imageDetail.get(0).getImageUrl().startsWith("file:")) {
								imgFileName = imageDetail.get(0).getImageUrl().replace("file://", "");
							}

							Bitmap bitmap1;

							try {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								bitmap1 = BitmapFactory.decodeFile(imgFileName, options);

							} catch (OutOfMemoryError e) {

								try {
									e.printStackTrace();
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 4;
									bitmap1 = BitmapFactory.decodeFile(imgFileName, options);
									System.gc();
									Utility.logException(e);
								} catch (OutOfMemoryError e1) {
									e1.printStackTrace();
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 6;
									bitmap1 = BitmapFactory.decodeFile(imgFileName, options);
									System.gc();
									Utility.logException(e);
								}
							}

							bitmap1 = utility.adjustImageOrientation(bitmap1, new File(imgFileName));
							utility.saveImage(mContext, bitmap1, Constant.COVER_THUMBNAIL, pref.getProjectName());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("TAG", " Thread: sleep FINAL");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is closed before any navigation, whether the save succeeded or not.
			if (mProgressDialog != null && mProgressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
			}

			try {
				// The auto-save listener is told the task ended whether or not the rows were
				// saved.
				if (iAutoSaveResponse != null) {
					iAutoSaveResponse.onAutoSaveComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A save whose image rows were not stored stays on this screen.
			if (!saved) {
				return;
			}
			try {
				// Flag "0": with a non-blank stored login and password the cart opens in preview
				// mode and AUTH_KEY is copied from preferences; otherwise the page-tracking
				// constants are set and the login screen opens.
				if (goToCart.equalsIgnoreCase("0")) {
					if (pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase("") && pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase("")) {
						Intent intent = new Intent(mContext, MyCart_Actitivity.class);
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
						startActivity(intent);
						Constant.AUTH_KEY = pref.getAuthKey();
						finish();
					} else {
						Constant.pageOpened = 1;
						Constant.checkPageOpened = 1;
						Constant.fromStart = false;
						Intent intent = new Intent(mContext, LoginActivityNew.class);
						startActivity(intent);
						finish();
					}
				} else {
					// Go to my project for Edit.
					if (globalState.getFROM() == Constant.MY_PROJECT) {
						// Any other flag returns to My Project or the ordered projects list with
						// the activity stack cleared, or just finishes when neither was the
						// origin.
						globalState.setFROM(Constant.MY_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, MyProject.class);
						startActivity(myProject);
						finish();
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						globalState.setFROM(Constant.ORDER_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, OrderedProjectActivity.class);
						myProject.putExtra("listType", Constant.MY_ORDER_SELECTED);
						startActivity(myProject);
						finish();
					} else {
						finish();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public TemplatePojo genrateTemplate(List<PagePojo> mListPagePojo, String previewType, ProductSize mProductSize) {
		// Template for one product group: settings and layout wrap the pages, and the template
		// size is the product size as strings.
		TemplatePojo mTemplatePojo = new TemplatePojo();

		SettingPojo mSettingPojo = setSettingPojo(previewType, mProductSize.getWidth(), mProductSize.getHeight(), mListPagePojo.size());
		LayoutPojo mLayoutPojo = setLayout(mListPagePojo);

		mTemplatePojo.setTemplateHeihgt(mProductSize.getHeight());
		mTemplatePojo.setTemplateWidth(mProductSize.getWidth());
		mTemplatePojo.setSettingPojo(mSettingPojo);
		mTemplatePojo.setLayoutPojo(mLayoutPojo);
		return mTemplatePojo;
	}

	public SettingPojo setSettingPojo(String previewName, String templateWidth, String templateHeihgt, int listPagePojo) {
		// Barcode and binding blocks get zeros and empty strings, output DPI is fixed at "300",
		// and product fields come from the cached product bean; total is the page count as a
		// string. If the bean is null the exception is printed and a partly filled SettingPojo is
		// returned, since it is created before any field is read.
		SettingPojo mSettingPojo = null;
		try {
			mSettingPojo = new SettingPojo();
			Setting_Barcode_Bean setting_Barcode_Bean = new Setting_Barcode_Bean();
			setting_Barcode_Bean.setBarcode_HEIGHT("0");
			setting_Barcode_Bean.setBarcode_source("");
			setting_Barcode_Bean.setBarcode_WIDTH("0");
			setting_Barcode_Bean.setBarcode_XPOS("0");
			setting_Barcode_Bean.setBarcode_YPOS("0");

			Setting_BindingType_Bean setting_BindingType_Bean = new Setting_BindingType_Bean();
			setting_BindingType_Bean.setBindingType_HEIGHT("0");
			setting_BindingType_Bean.setBindingType_WIDTH("0");
			setting_BindingType_Bean.setBindingType_XPOS("0");
			setting_BindingType_Bean.setBindingType_YPOS("0");
			setting_BindingType_Bean.setSpiralClose("");
			setting_BindingType_Bean.setSpiralOpen("");

			Setting_ProductDetails_Bean setting_ProductDetails_Bean = new Setting_ProductDetails_Bean();
			setting_ProductDetails_Bean.setAddMultiplePage("");
			setting_ProductDetails_Bean.setAlbumName("");
			setting_ProductDetails_Bean.setBleed(productListDetailBean.getBleed());
			setting_ProductDetails_Bean.setDpi(productListDetailBean.getDPI());
			setting_ProductDetails_Bean.setOutputDPI("300");
			setting_ProductDetails_Bean.setEditPage("");
			setting_ProductDetails_Bean.setId(productListDetailBean.getId());
			setting_ProductDetails_Bean.setProductId(productListDetailBean.getProductID());
			setting_ProductDetails_Bean.setMaxCard("");
			setting_ProductDetails_Bean.setMaxPage(productListDetailBean.getMaxPage());
			setting_ProductDetails_Bean.setMinCard("");
			setting_ProductDetails_Bean.setMinPage(productListDetailBean.getMinPage());
			setting_ProductDetails_Bean.setName(pref.getProjectName());
			setting_ProductDetails_Bean.setPreview(previewName);
			setting_ProductDetails_Bean.setPrice("");
			setting_ProductDetails_Bean.setStyle("");
			setting_ProductDetails_Bean.setTemplateHeight(templateHeihgt);
			setting_ProductDetails_Bean.setTemplateWidth(templateWidth);
			setting_ProductDetails_Bean.setTotal(listPagePojo + "");
			mSettingPojo.setSetting_Barcode_Bean(setting_Barcode_Bean);
			mSettingPojo.setSetting_BindingType_Bean(setting_BindingType_Bean);
			mSettingPojo.setSetting_ProductDetails_Bean(setting_ProductDetails_Bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSettingPojo;
	}

	public LayoutPojo setLayout(List<PagePojo> mLayoutPojo) {
		// Layout header with fixed values: text version 1, 72 pixels per unit, text reduction 1
		// and screen DPI 120, wrapping the given pages.
		LayoutPojo mLayout = new LayoutPojo();
		mLayout.setTextVersion("1");
		mLayout.setPixelPerUint("72");
		mLayout.setTextPerReduced("1");
		mLayout.setScreenDPI("120");
		mLayout.setPagePojo(mLayoutPojo);
		return mLayout;
	}

	public Map<String, PUPojos> getPhotoPrintPagePojoList() {
		// Groups every image's print counts by product code key. For each image it settles an
		// album code, deep-clones the image, and for each non-null count adds one page built for
		// the product type to that key's group while adding the count into the group's per-type
		// totals. The clone replaces the image in the shared list. An exception ends the pass and
		// returns the groups built so far.
		Map<String, PUPojos> pagePojoList = null;
		try {
			ImageDetail mImageDetails;
			List<ImageDetail> imageDetail = globalState.get_photoPrintProductPojo().getImageDetailList();
			pagePojoList = new HashMap<String, PUPojos>();
			mapAlbumcodeToImage = new HashMap<String, String>();
			for (int i = 0; i < imageDetail.size(); i++) {
				// Collects every product code key this image is ordered under; only the key set is
				// used.
				Map<String, String> map = new HashMap<String, String>();
				String albumCode = "";
				for (int j = 0; j < imageDetail.get(i).getImageCountList().size(); j++) {

					Map<String, Integer> imageCount = imageDetail.get(i).getImageCountList().get(j).getImageCounts();
					// A key that already has a code gives the image that code and stops scanning
					// this count entry; each new key gets a fresh code, stored on the image and in
					// albumCodeMap, so the image ends with the last code assigned.
					for (String key : imageCount.keySet()) {
						Log.i("key", "key:" + key);
						map.put(key, "");
						if (albumCodeMap.containsKey(key)) {
							albumCode = albumCodeMap.get(key);
							imageDetail.get(i).setAlbumCode(albumCode);
							break;
						} else {
							albumCode = utility.getUniCode();
							imageDetail.get(i).setAlbumCode(albumCode);
							albumCodeMap.put(key, imageDetail.get(i).getAlbumCode());
						}
					}
				}
				Set<String> keys = new HashSet<String>();
				keys = map.keySet();

				// When no key was seen the code is still empty and the key set is empty too, so
				// next() throws, ending the whole pass through the outer catch before the list is
				// written back.
				if (albumCode == null || albumCode.equalsIgnoreCase("")) {
					albumCode = utility.getUniCode();
					albumCodeMap.put(keys.iterator().next(), albumCode);
				}
				// Changes go to a deep clone so holder sizes, DPI, album code and rewritten edited
				// URLs can be set freely; the clone replaces the original entry once all its
				// counts are done.
				mImageDetails = (ImageDetail) utility.deepClone(imageDetail.get(i));
				for (int j = 0; j < imageDetail.get(i).getImageCountList().size(); j++) {

					if (imageDetail.get(i).getImageCountList() != null && imageDetail.get(i).getImageCountList().size() > 0) {
						Map<String, Integer> imageCount = imageDetail.get(i).getImageCountList().get(j).getImageCounts();
						for (String key : imageCount.keySet()) {
							Integer value = imageCount.get(key);

							if (value != null) {
								ImageCount page = (ImageCount) utility.deepClone(mImageDetails.getImageCountList().get(j));

								// While editing an ordered project, point edited images to the current project folder
								if (mImageDetails.getImageCountListEdited() != null && mImageDetails.getImageCountListEdited().size() > 0 && globalState.getFROM() == Constant.ORDER_PROJECT) {
									ImageCount editedImageCount = null;
									try {
										editedImageCount = mImageDetails.getImageCountForEdited(mImageDetails.getImageCountList().get(j).getProductTypeId());
									} catch (Exception ex) {
									}
									try {
										if (editedImageCount != null && editedImageCount.getEditedImages() != null && editedImageCount.getEditedImages().size() > 0 && editedImageCount.getEditedImages().containsKey(key)) {
											String editedImageURL = replaceProjectName(editedImageCount.getEditedImages().get(key));
											editedImageCount.getEditedImages().put(key, editedImageURL);
											mImageDetails.getImageCountListEdited().set(j, editedImageCount);
										}
									} catch (Exception ex) {
									}
								}

								PUPojos puPojos = new PUPojos();
								List<PagePojo> pagePojos = new ArrayList<PagePojo>();
								// Pages for a key accumulate: an existing group is reused and its
								// pages copied into a new list, which replaces the group's list
								// after this page is added.
								if (pagePojoList.containsKey(key)) {
									puPojos = pagePojoList.get(key);
									pagePojos.addAll(puPojos.getListPagePojos());
								}

								Map<String, String> imageURLCountMap = new HashMap<>();
								if (puPojos.getImageUriCounts() != null) {
									imageURLCountMap = puPojos.getImageUriCounts();
								}
								// Records, per image URL, the key it belongs to in this group.
								imageURLCountMap.put(mImageDetails.getImageUrl(), key);
								puPojos.setImageUriCounts(imageURLCountMap);

								Map<String, Integer> imageCountForProduct = new HashMap<String, Integer>();
								if (puPojos.getImageCountForProducts() != null) {
									imageCountForProduct = puPojos.getImageCountForProducts();
								}
								// Per product type totals add up over all images of the group:
								// counts 2 and 3 of the ideal type under one key give 5.
								if (imageCountForProduct.size() <= 0) {
									imageCountForProduct.put(page.getProductTypeId(), value);
								} else {
									if (imageCountForProduct.containsKey(page.getProductTypeId())) {
										imageCountForProduct.put(page.getProductTypeId(), imageCountForProduct.get(page.getProductTypeId()) + value);
									} else {
										imageCountForProduct.put(page.getProductTypeId(), value);
									}

								}

								puPojos.setImageCountForProducts(imageCountForProduct);

								// The product size is the size of this product type whose product
								// code equals the key, and the last match wins. With no match
								// productSize stays null and the getPreview call below throws,
								// ending the whole pass.
								List<ProductSize> mProductSizes = globalState.get_photoPrintProductPojo().getProdcutSizeListByProductCode(page.getProductTypeId());
								ProductSize productSize = null;

								for (int k = 0; k < mProductSizes.size(); k++) {
									if (mProductSizes.get(k).getProductCode().equals(key)) {
										productSize = mProductSizes.get(k);
									}
								}

								try {
									float imageHeight = Float.parseFloat(mImageDetails.getHolderHeightCompression());
									float imageWidth = Float.parseFloat(mImageDetails.getHolderWidthCompression());

									float productHeight = Float.parseFloat(productSize.getHeight());
									float productWidth = Float.parseFloat(productSize.getWidth());

									// The holder and DPI take the product's values when the
									// product is larger on both sides, or larger in width plus
									// height (&& binds before ||). A holder of width 10 and height
									// 15 against a product of width 13 and height 18 becomes
									// "13.0" wide and "18.0" high with the product's output DPI;
									// parse errors are printed and leave the image unchanged.
									if ((productHeight > imageHeight) && (productWidth > imageWidth) || (productHeight + productWidth) > (imageHeight + imageWidth)) {
										mImageDetails.setHolderHeightCompression(productHeight + "");
										mImageDetails.setHolderWidthCompression(productWidth + "");
										mImageDetails.setOutDPI(productSize.getOutputDPI() + "");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								mImageDetails.setAlbumCode(albumCode);
								puPojos.setProductSize(productSize);
								puPojos.setPreviewName(productSize.getPreview());

								// Polaroid pages start from a deep copy of the count's template
								// page; ideal pages are built with var "true" and classic with
								// "false". A count of any other type adds no page, but the group
								// entry is still stored.
								if (page.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_polaroid)) {
									pagePojos.add(getPagePojoForPoleroid(mImageDetails, productSize, (PagePojo) utility.deepClone(page.getPagePojo()), "true", value, key, page.getProductTypeId(), albumCode, i));
									for (int n = 0; n < pagePojos.size(); n++) {
										Log.i(getClass().getSimpleName(), "PageId  [" + n + "] =" + pagePojos.get(n).getPageId());
									}
								} else if (page.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_ideal)) {
									pagePojos.add(getPagePojo(mImageDetails, productSize, "true", value, key, page.getProductTypeId(), albumCode, i));
								} else if (page.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_classic)) {
									pagePojos.add(getPagePojo(mImageDetails, productSize, "false", value, key, page.getProductTypeId(), albumCode, i));
								}
								puPojos.setListPagePojos(pagePojos);
								pagePojoList.put(key, puPojos);
							}
						}
					}
				}
				// The clone, with its new album code and sizes, takes the original's place so the
				// save step sees the same values the pages used.
				imageDetail.set(i, mImageDetails);
			}
			globalState.get_photoPrintProductPojo().setImageDetailList(imageDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pagePojoList;

	}

	private PagePojo getPagePojo(ImageDetail mPageDetail, ProductSize mProductSize, String var, int quantity, String productKey, String productId, String albumcode, int pageNumber) {
		// Builds a one-image print page sized from the product. The image pojo starts with neutral
		// defaults, then gets size and offsets from the image's pixel size: var "true" fits the
		// holder to the image's aspect, anything else turns the product sides to the image's
		// orientation and crops. Finally the edited copy for this key is used when there is one,
		// else the original photo.
		PagePojo mPagePojo = new PagePojo();
		Log.e("pagePojo ", "in ");
		mPagePojo.setType("page");
		mPagePojo.setBleed("0");
		mPagePojo.setSpineWidth("0");
		mPagePojo.setHeight(mProductSize.getHeight());
		mPagePojo.setWidth(mProductSize.getWidth());
		mPagePojo.setPageId(utility.getUniCode());
		mPagePojo.setIsPrint("1");
		mPagePojo.setProductCode(mProductSize.getProductCode());
		mPagePojo.setQuantity(String.valueOf(quantity));
		mPagePojo.setVar(var);
		mPagePojo.setId("");

		ImagePojo mImagePojo = new ImagePojo();
		mImagePojo.setOrgFileName(mPageDetail.getOriginalImageName());
		mImagePojo.setXpos("0.000000");
		mImagePojo.setYpos("0.000000");
		mImagePojo.setHolderX("0.00");
		mImagePojo.setHolderY("0.00");
		mImagePojo.setHolderRotation("0.000000");
		mImagePojo.setScale("1");
		mImagePojo.setBorderColor("000000");
		mImagePojo.setBorderThinkness("0");
		mImagePojo.setCornerRadius("0");
		mImagePojo.setFrame("0");
		mImagePojo.setRotation(0);
		mImagePojo.setGlowFilter("0");
		mImagePojo.setConvolutionMatrix("0");
		mImagePojo.setColorMatrix("0");
		mImagePojo.setBlurX("0");
		mImagePojo.setBlurY("0");
		mImagePojo.setShadowFilter("0");
		mImagePojo.setReflectionArr("0");
		mImagePojo.setAlpha("1");
		mImagePojo.setFlipH("0");
		mImagePojo.setFlipV("0");
		mImagePojo.setResizeValue("0");
		mImagePojo.setDepth("1");
		mImagePojo.setIsEditLoked("false");
		mImagePojo.setIsLocked("true");
		mImagePojo.setNodeId("1");
		mImagePojo.setOrientaion("");
		mImagePojo.setResolution("");
		mImagePojo.setType("image");

		String img_url = replaceProjectName(mPageDetail.getOriginalImageUrl());
		if (img_url.startsWith("file:")) {
			img_url = img_url.substring(img_url.indexOf("/") + 1);
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(img_url, options);

		// Up to six fraction digits; DecimalFormat takes the default locale's symbols, so in
		// locales with a decimal comma the stored numbers contain commas.
		DecimalFormat df = new DecimalFormat("###.###");
		df.applyLocalizedPattern("###.###");
		df.setMaximumFractionDigits(6);

		// Swap the decoded dimensions when the image is stored rotated
		int orientation = utility.getExifOrientation(new File(img_url));
		float tempHeight;
		float tempWidth;
		// Only 90 and 270 swap the sides; any other value keeps the decoded order.
		if (orientation != 90 && orientation != 270) {
			tempHeight = options.outHeight;
			tempWidth = options.outWidth;
		} else {
			tempHeight = options.outWidth;
			tempWidth = options.outHeight;
		}

		float currentProductWidth = Float.parseFloat(mProductSize.getWidth());
		float currentProductHeight = Float.parseFloat(mProductSize.getHeight());

		float holderRatio = currentProductWidth / currentProductHeight;
		float imageRatio = tempWidth / tempHeight;

		if (Boolean.parseBoolean(var)) {
			// Fit the holder to the image aspect, never narrower than 10
			float holderWidth = 10.0f;
			// Landscape image: the width shrinks to height times image ratio only when the product
			// is relatively wider than the image. A 15 by 10 product with a 4000 by 3000 image has
			// ratios 1.5 and 1.333, giving width 13.333 and height 10; a result under 10 is
			// replaced by 10.
			if (tempWidth > tempHeight) {
				if (holderRatio > imageRatio) {
					float scaledWidth = currentProductHeight * imageRatio;
					if (!(scaledWidth < 10.0f)) {
						holderWidth = scaledWidth;
					}
					currentProductWidth = holderWidth;
				}
			} else if (tempHeight > tempWidth) {
				// Portrait image: the shorter product side becomes the width and the height grows
				// toward the longer side, capped by the image's aspect. A 15 by 10 product with a
				// 3000 by 4000 image gives width 10, and since 15/10 exceeds 1.333 the height
				// becomes 13.333.
				float maxSide = Math.max(currentProductHeight, currentProductWidth);
				currentProductWidth = Math.min(currentProductHeight, currentProductWidth);
				float heightRatio = tempHeight / tempWidth;
				currentProductHeight = maxSide / currentProductWidth > heightRatio ? currentProductWidth * heightRatio : maxSide;
			} else {
				// Square image: the ratio is 1, so the height is kept and the width copies it,
				// with 10 as the minimum.
				currentProductHeight *= imageRatio;
				if (!(currentProductHeight < 10.0f)) {
					holderWidth = currentProductHeight;
				}
				currentProductWidth = holderWidth;
			}

			// Only the "width" and "height" entries of the helper's result are used.
			HashMap<String, Float> map = utility.resizedImageWithContantModeImage(ImageView.ScaleType.FIT_XY, tempHeight, tempWidth, currentProductWidth, currentProductHeight);
			// Offsets centre the scaled image on the holder: an image 15 wide in a holder 13.333
			// wide gets an x offset of about -0.833.
			float newvarX = -((map.get("width") - currentProductWidth) / 2);
			float newvarY = -((map.get("height") - currentProductHeight) / 2);
			String xposFinalX = df.format(newvarX);
			String yposFinalY = df.format(newvarY);

			mImagePojo.setXpos(xposFinalX);
			mImagePojo.setYpos(yposFinalY);

			String imageWidth = df.format(map.get("width"));
			String imageHeight = df.format(map.get("height"));
			mImagePojo.setWidth("" + imageWidth);
			mImagePojo.setHeight("" + imageHeight);

			mImagePojo.setHolderWidth("" + currentProductWidth);
			Log.e("pagePojo ideal width ", "in " + currentProductWidth);
			mImagePojo.setHolderHeight("" + currentProductHeight);
			Log.e("pagePojo ideal height ", "in " + currentProductHeight);
			mImagePojo.setOrginalWidth(imageWidth);
			Log.e("pagePojo ideal tempWidth ", "in " + imageWidth);
			mImagePojo.setOrginalHeight(imageHeight);
			Log.e("pagePojo ideal tempHeight ", "in " + imageHeight);
			// A positive offset means the image is smaller than the holder, so the offset moves to
			// the holder position and the image sits at 0.
			if (newvarX > 0 || newvarY > 0) {
				mImagePojo.setHolderX(xposFinalX);
				mImagePojo.setHolderY(yposFinalY);
				mImagePojo.setXpos("0.0");
				mImagePojo.setYpos("0.0");
			} else {
				mImagePojo.setHolderX("0.0");
				mImagePojo.setHolderY("0.0");
				mImagePojo.setXpos(xposFinalX);
				mImagePojo.setYpos(yposFinalY);
			}

			// The page takes the fitted holder size, so ideal prints can differ in size from the
			// product.
			mPagePojo.setHeight(df.format(currentProductHeight));
			mPagePojo.setWidth(df.format(currentProductWidth));
		} else {

			float holderWidth;
			float holderHeight;
			// The holder keeps the product's sides but turns them to the image's orientation: a 15
			// by 10 product becomes 10 wide and 15 high for a portrait image, and stays as given
			// for a square one.
			if (tempHeight > tempWidth) {
				// its portrait image
				holderWidth = Math.min(currentProductWidth, currentProductHeight);
				holderHeight = Math.max(currentProductWidth, currentProductHeight);
			} else if (tempHeight < tempWidth) {
				holderWidth = Math.max(currentProductWidth, currentProductHeight);
				holderHeight = Math.min(currentProductWidth, currentProductHeight);
			} else {
				holderWidth = currentProductWidth;
				holderHeight = currentProductHeight;
			}

			// The CENTER_CROP size is centred on the holder the same way, giving negative offsets
			// for the overflow.
			HashMap<String, Float> map = utility.resizedImageWithContantModeImage(ImageView.ScaleType.CENTER_CROP, tempHeight, tempWidth, holderWidth, holderHeight);

			mImagePojo.setXpos(df.format(-((map.get("width") - holderWidth) / 2)));
			mImagePojo.setYpos(df.format(-((map.get("height") - holderHeight) / 2)));

			String imageWidth = df.format(map.get("width"));
			String imageHeight = df.format(map.get("height"));
			mImagePojo.setWidth("" + imageWidth);
			mImagePojo.setHeight("" + imageHeight);

			mImagePojo.setHolderWidth("" + holderWidth);
			Log.e("pagePojo width ", "in " + holderWidth);
			mImagePojo.setHolderHeight("" + holderHeight);
			Log.e("pagePojo height ", "in " + holderHeight);
			mImagePojo.setOrginalWidth(imageWidth);
			Log.e("pagePojo tempWidthSend ", "in " + imageWidth);
			mImagePojo.setOrginalHeight(imageHeight);
			Log.e("pagePojo tempHeightSend ", "in " + imageHeight);

			mPagePojo.setHeight(df.format(holderHeight));
			mPagePojo.setWidth(df.format(holderWidth));
		}

		List<ImagePojo> mListImagePojo = new ArrayList<ImagePojo>();

		// An edited copy for this product key replaces the photo: it gets a generated source of
		// "PHOTO_" plus a unique code, the page number and the original extension, recorded in
		// editedImagesSourceMap for the row insert. An image name without a dot makes substring
		// throw, which is ignored and falls back to the original photo.
		if (mPageDetail.getImageCountListEdited() != null && mPageDetail.getImageCountListEdited().size() > 0) {
			ImageCount appliedImageCount = null;
			ImageCount editedImageCount = null;
			try {
				editedImageCount = mPageDetail.getImageCountForEdited(productId);
			} catch (Exception ex) {
			}
			try {
				if (editedImageCount != null && editedImageCount.getEditedImages() != null && editedImageCount.getEditedImages().size() > 0 && editedImageCount.getEditedImages().containsKey(productKey)) {

					String originalImageURL = editedImageCount.getEditedImages().get(productKey);
					originalImageURL = replaceProjectName(originalImageURL);
					mImagePojo.setImage_url(originalImageURL);
					mImagePojo.setOptimize(editedImageCount.getOptimize());
					mImagePojo.setOriginalOptimize("no");
					String extension = mPageDetail.getImageName().substring((mPageDetail.getImageName().lastIndexOf(".")));
					String fileSource = "PHOTO_" + utility.getUniCode() + pageNumber + extension;
					mImagePojo.setSource(fileSource);
					editedImagesSourceMap.put(originalImageURL, fileSource);
					String albumCodeSource = "";
					// The album code of the product key is reused or created, so edited copies of
					// one key share it.
					if (albumCodeMap.containsKey(productKey)) {
						albumCodeSource = albumCodeMap.get(productKey);
					} else {
						albumCodeSource = utility.getUniCode();
						albumCodeMap.put(productKey, albumCodeSource);
					}
					mImagePojo.setAlbumSource(albumCodeSource);
					appliedImageCount = editedImageCount;
				}
			} catch (Exception ex) {
			}

			// No usable edited copy: the original photo, marked optimizable, with the album code
			// passed in.
			if (appliedImageCount == null) {
				mImagePojo.setSource(mPageDetail.getImageName());
				mImagePojo.setImage_url(replaceProjectName(mPageDetail.getImageUrl()));
				mImagePojo.setOptimize("yes");
				mImagePojo.setOriginalOptimize("yes");
				mImagePojo.setAlbumSource(albumcode);
			}
		} else {
			mImagePojo.setSource(mPageDetail.getImageName());
			mImagePojo.setImage_url(replaceProjectName(mPageDetail.getImageUrl()));
			mImagePojo.setOptimize("yes");
			mImagePojo.setOriginalOptimize("yes");
			mImagePojo.setAlbumSource(albumcode);
		}

		mListImagePojo.add(mImagePojo);
		mPagePojo.setImagePojo(mListImagePojo);

		return mPagePojo;
	}

	private PagePojo getPagePojoForPoleroid(ImageDetail mPageDetail, ProductSize mProductSize, PagePojo page, String var, int quantity, String key, String productId, String albumCode, int pageNumber) {
		// Fills a deep copy of a polaroid template page with one photo. The size is read from the
		// edited copy for this key when there is one, else the original. Backgrounds get the
		// source "ffffff.gif", each image slot is scaled to cover its holder and given the photo,
		// text slots print only when they hold default text, and page metadata comes from the
		// product. On an exception the partly filled page is returned.
		PagePojo mPagePojo = page;
		ImageCount editedImageCount = null;
		try {
			editedImageCount = mPageDetail.getImageCountForEdited(productId);
		} catch (Exception ex) {
		}
		try {
			String img_url = mPageDetail.getOriginalImageUrl();

			if (editedImageCount != null && editedImageCount.getEditedImages() != null && editedImageCount.getEditedImages().size() > 0 && editedImageCount.getEditedImages().containsKey(key)) {
				img_url = editedImageCount.getEditedImages().get(key);
			}
			img_url = replaceProjectName(img_url);

			if (img_url.startsWith("file:")) {
				img_url = img_url.substring(img_url.indexOf("/") + 1);
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(img_url, options);

			// Swap the decoded dimensions when the image is stored rotated
			int orientation = utility.getExifOrientation(new File(img_url));
			float tempHeight;
			float tempWidth;
			if (orientation != 90 && orientation != 270) {
				tempHeight = options.outHeight;
				tempWidth = options.outWidth;
			} else {
				tempHeight = options.outWidth;
				tempWidth = options.outHeight;
			}

			DecimalFormat df = new DecimalFormat("###.###");
			df.applyLocalizedPattern("###.###");
			df.setMaximumFractionDigits(6);

			for (int i = 0; i < page.getBackGroundPojo().size(); i++) {
				BackgroundPojo mBackgroundPojo = page.getBackGroundPojo().get(i);
				mBackgroundPojo.setSource("ffffff.gif");
				page.getBackGroundPojo().set(i, mBackgroundPojo);
			}

			for (int i = 0; i < page.getImagePojo().size(); i++) {
				ImagePojo mImagePojo = page.getImagePojo().get(i);
				mImagePojo.setSource(mPageDetail.getImageName());
				mImagePojo.setOrgFileName(mPageDetail.getOriginalImageName());
				mImagePojo.setScale("1");
				mImagePojo.setAlpha("1");

				float uniformHolderWidth = Float.parseFloat(mImagePojo.getHolderWidth());
				float uniformHolderHeight = Float.parseFloat(mImagePojo.getHolderHeight());

				HashMap<String, Float> map = utility.resizedImageWithContantModeImage(ImageView.ScaleType.CENTER_CROP, tempHeight, tempWidth, uniformHolderWidth, uniformHolderHeight);

				// Scale the image so that it covers the holder
				float imageRatio = tempWidth / tempHeight;
				float width;
				float height;
				// A holder of 10 by 12 (ratio 0.833) with a 4000 by 3000 image (ratio 1.333) gives
				// width 16 and height 12, x offset -3 and y offset 0.
				if (uniformHolderWidth / uniformHolderHeight < imageRatio) {
					width = uniformHolderHeight * imageRatio;
					height = uniformHolderHeight;
				} else {
					height = uniformHolderWidth / imageRatio;
					width = uniformHolderWidth;
				}

				mImagePojo.setXpos(df.format(-((width - uniformHolderWidth) / 2)));
				mImagePojo.setYpos(df.format(-((height - uniformHolderHeight) / 2)));

				mImagePojo.setWidth(df.format(width));
				mImagePojo.setHeight(df.format(height));

				// The original size fields come from the CENTER_CROP helper, not from the cover
				// size set just above.
				mImagePojo.setOrginalHeight(df.format(map.get("height")));
				mImagePojo.setOrginalWidth(df.format(map.get("width")));

				// Add editted images
				if (mPageDetail.getImageCountListEdited() != null && mPageDetail.getImageCountListEdited().size() > 0) {
					try {
						// The edited copy is applied as in getPagePojo; when it is absent or
						// fails, editedImageCount is cleared, so the original photo is used for
						// this slot and every later slot of the page.
						if (editedImageCount != null && editedImageCount.getEditedImages() != null && editedImageCount.getEditedImages().size() > 0 && editedImageCount.getEditedImages().containsKey(key)) {
							String originalImageURL = editedImageCount.getEditedImages().get(key);
							originalImageURL = replaceProjectName(originalImageURL);
							mImagePojo.setImage_url(originalImageURL);
							mImagePojo.setOptimize(editedImageCount.getOptimize());
							mImagePojo.setOriginalOptimize("no");
							String extension = mPageDetail.getImageName().substring((mPageDetail.getImageName().lastIndexOf(".")));
							String fileSource = "PHOTO_" + utility.getUniCode() + "" + pageNumber + extension;
							mImagePojo.setSource(fileSource);
							editedImagesSourceMap.put(originalImageURL, fileSource);

							String albumCodeSource = "";
							if (albumCodeMap.containsKey(key)) {
								albumCodeSource = albumCodeMap.get(key);
							} else {
								albumCodeSource = utility.getUniCode();
								albumCodeMap.put(key, albumCodeSource);
							}
							mImagePojo.setAlbumSource(albumCodeSource);
						} else {
							editedImageCount = null;
						}
					} catch (Exception ex) {
						editedImageCount = null;
					}

					if (editedImageCount == null) {
						mImagePojo.setSource(mPageDetail.getImageName());
						mImagePojo.setImage_url(replaceProjectName(mPageDetail.getImageUrl()));
						mImagePojo.setOptimize("yes");
						mImagePojo.setOriginalOptimize("yes");
						mImagePojo.setAlbumSource(albumCode);
					}
				} else {
					mImagePojo.setSource(mPageDetail.getImageName());
					mImagePojo.setImage_url(replaceProjectName(mPageDetail.getImageUrl()));
					mImagePojo.setOptimize("yes");
					mImagePojo.setOriginalOptimize("yes");
					mImagePojo.setAlbumSource(albumCode);
				}

				page.getImagePojo().set(i, mImagePojo);

			}

			for (int i = 0; i < page.getTextPojo().size(); i++) {
				TextPojo mTextPojo = page.getTextPojo().get(i);
				// A text slot is marked for printing only when its default text is non-empty.
				if (mTextPojo.getDefaultText().length() > 0) {
					mTextPojo.setIsPrint("true");
				} else {
					mTextPojo.setIsPrint("false");
				}
			}

			mPagePojo.setType("page");
			mPagePojo.setBleed("0");
			mPagePojo.setSpineWidth("0");
			mPagePojo.setHeight(mProductSize.getHeight());
			mPagePojo.setWidth(mProductSize.getWidth());
			// Every polaroid page gets a fresh id, so pages copied from one template stay
			// distinct.
			mPagePojo.setPageId(utility.getUniCode());
			mPagePojo.setIsPrint("1");
			mPagePojo.setProductCode(mProductSize.getProductCode());
			mPagePojo.setQuantity(String.valueOf(quantity));
			mPagePojo.setVar(var);

			return mPagePojo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPagePojo;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The help screen opens on its own only once: the help toggle must be on, and the
		// per-screen flag is cleared before opening so later visits skip it.
		PreferencesUtil preferencesUtil = new PreferencesUtil(mContext, "help");
		if (pref.getHelpToggleStatus() && preferencesUtil.getDefaultHelpScrenShwonStatus("photo_print_summary_view")) {
			preferencesUtil.saveDefaultHelpScrenShwonStatus("photo_print_summary_view", false);
			utility.openHelpScreen("photo_print_summary_view", mContext, Constant.PORTRAIT_ORIENTATIONS);
		}

		try {
			// The list may have changed on the edit screen, so the cart icon, adapter and header
			// count are refreshed on every resume.
			if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null && globalState.get_photoPrintProductPojo().getImageDetailList().size() > 0) {
				btCart.setVisibility(View.VISIBLE);
			} else {
				btCart.setVisibility(View.INVISIBLE);
			}

			if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
				setAdapter();
			}

			if (mPhotoPrintCartAdapter != null) {
				mPhotoPrintCartAdapter.notifyDataSetChanged();
				setTotalPrintCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing() && !((Activity) mContext).isFinishing()) {
				mProgressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			// Opens the edit screen at the tapped position with the image's first product type and
			// the first key of that type's counts.
			Intent intent = new Intent(mContext, PhotoPrintImageEditActivity.class);
			intent.putExtra(Constant.KEY_CURRENT_POSITION, i);
			ImageDetail imageDetail = mPhotoPrintCartAdapter.getItem(i);
			intent.putExtra(Constant.KEY_CURRENT_PRODUCT_TYPE_ID, imageDetail.getImageCountList().get(0).getProductTypeId());
			for (String key : imageDetail.getImageCountList().get(0).getImageCounts().keySet()) {
				intent.putExtra(Constant.KEY_CURRENT_PRODUCT_ID, "" + key);
				break;
			}
			PhotoPrint_MainFragment.galleryGrid_Status = false;

			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static RectF calcCenter(float boundsWidth, float boundsHeight, float imageWidth, float imageHeight,
									boolean keepAspect, RectF rect) {

		// Fits an image into bounds: the scale is the smaller of the two bound-to-image ratios,
		// applied when aspect need not be kept or the image is too big, else the image keeps its
		// size. Offsets are the whole leftover space, so the image lands in the bottom-right
		// corner, and leftovers of 1 or less become 0. Bounds 100 by 100 and image 200 by 100 give
		// scale 0.5, size 100 by 50 and rect (0, 50, 100, 100). A given rect is reused.
		float xoff; // x offset inside bounds
		float yoff; // y offset inside bounds
		float width; // width to be drawn
		float height; // height to bed drawn

		double rhs = Math.min((boundsWidth / (double) imageWidth), (boundsHeight / (double) imageHeight));
		if (!keepAspect || rhs < 1) {
			height = (int) (imageHeight * rhs);
			width = (int) (imageWidth * rhs);
		} else {
			height = (int) imageHeight;
			width = (int) imageWidth;
		}

		xoff = boundsWidth - width;
		xoff = xoff > 1 ? xoff : 0;
		yoff = boundsHeight - height;
		yoff = yoff > 1 ? yoff : 0;
		if (rect == null) {
			rect = new RectF(xoff, yoff, width + xoff, height + yoff);
		} else {
			rect.set(xoff, yoff, width + xoff, height + yoff);
		}
		return rect;

	}

	/*
	 * Comparator class to sort list of images on the
	 * basis of Date Taken
	 */
	class DateComparator implements Comparator<ImageDetail> {
		boolean ascending = false;

		public DateComparator(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(ImageDetail firstImage, ImageDetail secondImage) {

			// Labels are updated inside compare, so the icons change on each comparison during a
			// sort, which runs on the UI thread from onClick and setInitialSorting.
			tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);

			if (ascending) {
				tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				// Ascending compares first to second; the descending branch swaps the operands.
				return (firstImage.getLongDateTaken().compareTo(secondImage.getLongDateTaken()));
			}
			tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desce, 0, 0, 0);
			return (secondImage.getLongDateTaken().compareTo(firstImage.getLongDateTaken()));
		}
	}

	/*
	 * Comparator class to sort list of images on the
	 * basis of Album Name
	 */
	class AlbumComparator implements Comparator<ImageDetail> {

		boolean ascending = false;

		public AlbumComparator(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(ImageDetail firstImage, ImageDetail secondImage) {

			tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);

			if (ascending) {
				tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				// String.compareTo is case sensitive, so album names starting with capitals sort
				// before lowercase ones in ascending order.
				return firstImage.getAlbumName().compareTo(secondImage.getAlbumName());
			}
			tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desce, 0, 0, 0);
			return secondImage.getAlbumName().compareTo(firstImage.getAlbumName());
		}
	}

	class NameComparator implements Comparator<ImageDetail> {

		boolean ascending = false;

		public NameComparator(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(ImageDetail firstImage, ImageDetail secondImage) {

			tvAlbum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);
			tvDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_album, 0, 0, 0);

			if (ascending) {
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asce, 0, 0, 0);
				// File names are compared case sensitively, as album names are.
				return getImageNameFromUri(firstImage.getImageUrl()).compareTo(getImageNameFromUri(secondImage.getImageUrl()));
			}
			tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desce, 0, 0, 0);
			return getImageNameFromUri(secondImage.getImageUrl()).compareTo(getImageNameFromUri(firstImage.getImageUrl()));
		}

		private String getImageNameFromUri(String imageUrl) {

			// Last path segment up to its first dot: ".../IMG_01.edit.jpg" gives "IMG_01", and a
			// name without a dot is kept whole.
			String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			int dotIndex = fileName.indexOf(".");
			return dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;

		}

	}

	private Bitmap getBitmapForClassicThumbnail(String path) {
		// Decodes at half size, retrying at sample sizes 4 and then 6 after an OutOfMemoryError,
		// then re-orients from EXIF; both retries log the first error.
		Bitmap bitmap = null;
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e2) {
			try {
				e2.printStackTrace();
				options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeFile(path, options);
				System.gc();
				Utility.logException(e2);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				options = new BitmapFactory.Options();
				options.inSampleSize = 6;
				bitmap = BitmapFactory.decodeFile(path, options);
				System.gc();
				Utility.logException(e2);
			}
		}
		bitmap = utility.adjustImageOrientation(bitmap, new File(path));
		return bitmap;
	}

	@SuppressLint("ResourceAsColor")
	private Bitmap getBitmapForPoleroidThumbnil(List<PagePojo> listPagePojo, String path, ProductSize mProductSize) {
		// Draws a polaroid-style cover from the first page's photo and text. The path has dummy or
		// old folder names replaced and its scheme removed before decoding, and the decode retries
		// at sample sizes 4 and 6 after OutOfMemoryError.
		String imagefilename = replaceProjectName(path);
		imagefilename = imagefilename.replace("file://", "");

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		try {
			bitmap = BitmapFactory.decodeFile(imagefilename, options);
		} catch (OutOfMemoryError e) {
			try {
				System.gc();
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeFile(imagefilename, options);
			} catch (OutOfMemoryError e2) {
				System.gc();
				options.inSampleSize = 6;
				bitmap = BitmapFactory.decodeFile(imagefilename, options);

			}
		}
		bitmap = utility.adjustImageOrientation(bitmap, new File(imagefilename));
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		ImageView imageView;
		LinearLayout linearLayoutImage;
		TextPojo textPojo;
		float displayWidth;
		float displayHeight;
		float pageBorderWidth;
		float polaroidWidth;
		float polaroidHeight;
		float sizePolaroidPhoto;
		float heightAvailableForText;
		float textPositionFromTop;
		try {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			linearLayoutImage = new LinearLayout(mContext);
			// Sizes follow the screen: card width is half the screen width and height 1.37 times
			// that; the border is 2.3% and the space around the photo 11.7% of the width. A
			// 1080-pixel screen gives 540 by 739.8, border 12.42, square photo 476.82, text top
			// 540 and 136.62 left for text.
			displayWidth = metrics.widthPixels / 2.0f;
			displayHeight = displayWidth * 1.37f;
			pageBorderWidth = displayWidth * 0.023f;
			polaroidHeight = displayHeight - pageBorderWidth;
			float spaceAroundPhoto = 0.117f * displayWidth;

			sizePolaroidPhoto = displayWidth - spaceAroundPhoto;
			textPositionFromTop = spaceAroundPhoto + sizePolaroidPhoto;
			heightAvailableForText = displayHeight - (spaceAroundPhoto + textPositionFromTop);
			PagePojo pagePojo = listPagePojo.get(0);

			polaroidWidth = displayWidth - pageBorderWidth;

			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) Math.ceil(sizePolaroidPhoto), (int) Math.ceil(sizePolaroidPhoto));
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			imageView.setLayoutParams(rl);
			imageView.setImageBitmap(bitmap);

			textPojo = pagePojo.getTextPojo().get(0);

			String text = Html.fromHtml(textPojo.getDefaultText()).toString().trim();
			// Text is laid out only when the first text slot, read as HTML and trimmed, is neither
			// empty nor "add text" in any case.
			if (!text.equals("") && !text.equalsIgnoreCase("add text")) {
				imageView.setLayoutParams(new LinearLayout.LayoutParams(Math.round(sizePolaroidPhoto), Math.round(heightAvailableForText)));
				linearLayoutImage.setGravity(Gravity.CENTER);
				linearLayoutImage.setBackgroundColor(Color.parseColor("#e9ebeb"));

				TextView textview = new TextView(mContext);
				textview.setText(textPojo.getDefaultText());
				textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				textview.setMaxWidth(Math.round(sizePolaroidPhoto));
				textview.setGravity(Gravity.CENTER);
				textview.setMaxHeight(Math.round(heightAvailableForText));
				textview.setTextSize(4);
				textview.setTextColor(Color.BLACK);
				textview.setBackgroundColor(Color.parseColor("#e9ebeb"));
				Typeface mTypeface;
				try {
					// The font comes from the assets fonts folder by family name; a missing file
					// leaves a null typeface, which TextView treats as the default.
					mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textPojo.getFontfamilly() + ".ttf");
				} catch (Exception e) {
					e.printStackTrace();
					mTypeface = null;
				}

				// With product width 10, page width 10, font size 24 and a 476.82 photo: 24 times
				// 476.82/10/72*2.54 is about 40.37, plus 4 gives 44.37, and a density of 3 gives
				// about 14.79 dip.
				float productWidth = Float.parseFloat(mProductSize.getWidth());
				float fontSize = Float.valueOf(textPojo.getFontsize());
				// Scale the template font size down to the thumbnail
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((float) ((double) (productWidth / Float.valueOf(pagePojo.getWidth()) * fontSize) * (float) (sizePolaroidPhoto / productWidth / 72.0f * 2.54)) + 4.0f) / getResources().getDisplayMetrics().density);

				textview.setTypeface(mTypeface);
				linearLayoutImage.addView(textview);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}

		try {
			// The card is composed on an ARGB bitmap: background, inner panel, the photo at a
			// margin of 5.8% of the width, then either the rendered text strip at the text top or,
			// when the default text is empty, black lines at 82% and 90% of the height. Any
			// failure returns the plain decoded photo instead.
			Bitmap bitmap1 = Bitmap.createBitmap((int) Math.ceil(displayWidth), (int) Math.ceil(displayHeight), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			Bitmap bottomBitmap = null;
			Bitmap photoBitmap = utility.getThumbnilForPoleroid(imageView, (int) Math.ceil(sizePolaroidPhoto), (int) Math.ceil(sizePolaroidPhoto));
			if (!textPojo.getDefaultText().equals("")) {
				Bitmap abtImg = utility.getThumbnilForPoleroid(linearLayoutImage, (int) Math.ceil(sizePolaroidPhoto), (int) Math.ceil(heightAvailableForText));
				bottomBitmap = utility.scaleBitmap(abtImg, (int) Math.ceil(sizePolaroidPhoto), (int) Math.ceil(heightAvailableForText));
			}
			paint.setColor(Color.parseColor("#e9ebeb"));

			Bitmap scaleBitmap = utility.scaleBitmap(photoBitmap, (int) Math.ceil(sizePolaroidPhoto), (int) Math.ceil(sizePolaroidPhoto));
			Canvas canvas = new Canvas(bitmap1);
			canvas.drawRect(0, 0, displayWidth, displayHeight - 120, paint);
			paint.setColor(Color.parseColor("#e9ebeb"));
			canvas.drawRect(pageBorderWidth, pageBorderWidth, polaroidWidth, polaroidHeight - 120, paint);
			float photoMargin = displayWidth * 0.058f;
			canvas.drawBitmap(scaleBitmap, photoMargin, photoMargin, paint);
			paint.setColor(Color.parseColor("#e9ebeb"));
			if (!textPojo.getDefaultText().equals("")) {
				paint.setColor(Color.parseColor("#e9ebeb"));
				canvas.drawBitmap(bottomBitmap, photoMargin, textPositionFromTop, paint);
			}

			paint.setColor(Color.BLACK);
			if (textPojo.getDefaultText().equals("")) {
				// Draw two empty writing lines below the photo
				paint.setStrokeWidth(3);
				float firstLineY = displayHeight - 0.18f * displayHeight;
				float lineEndX = sizePolaroidPhoto + photoMargin;
				canvas.drawLine(photoMargin, firstLineY, lineEndX, firstLineY, paint);
				float secondLineY = displayHeight - 0.1f * displayHeight;
				canvas.drawLine(photoMargin, secondLineY, lineEndX, secondLineY, paint);
			}
			return bitmap1;
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}

	}

	public static boolean copyFile(String inputPath, String outputPath) {

		// Copies a file in 1444-byte chunks. A missing source counts as success without writing
		// anything; any exception returns false.
		InputStream in = null;
		FileOutputStream out = null;
		try {

			File file = new File(inputPath);
			if (file.exists()) {
				in = new FileInputStream(inputPath);
				out = new FileOutputStream(outputPath);
			} else {
				return true;
			}

			byte[] buffer = new byte[1444];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;

			out.close();
			out = null;

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public class TaskToCopyImages extends AsyncTask<Void, Void, Void> {

		/**
		 * Started only for an ordered project being edited: copies its edited images into the
		 * dummy folder in the background, then stores DUMMY_FOLDER as the current project name,
		 * which a later save renames to the chosen name.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog != null && !mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			copyImageFromOneFolderToSecondFolder();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Switched only after the copy, so the ordered project's folder is read while copying
			// and the dummy name is used afterwards.
			pref.saveProjectName(Constant.DUMMY_FOLDER);
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void copyImageFromOneFolderToSecondFolder() {
		// Each file in the project's .Edited folder is decoded, retried at half size after
		// OutOfMemoryError, and saved under the same name for DUMMY_FOLDER; zoom factor rows are
		// copied from the ordered name to the dummy name only when the folder has files.
		File file = new File(Environment.getExternalStorageDirectory() + Utility.APP_FOLDER + pref.getProjectName() + "/.Edited/");
		try {
			if (file.exists()) {
				File[] file1 = file.listFiles();
				if (file1.length > 0) {
					for (int i = 0; i < file1.length; i++) {
						String filePath;
						filePath = file1[i].getCanonicalPath();
						// The image name is the part after the last slash of the canonical path.
						String imageName = filePath.substring(filePath.lastIndexOf("/") + 1);
						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);
						}
						Bitmap bitmap = null;
						try {
							bitmap = BitmapFactory.decodeFile(filePath);
						} catch (OutOfMemoryError outOfMemoryError) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath, options);
							System.gc();
							Utility.logException(outOfMemoryError);
						}
						utility.saveImageOriginalEdited(mContext, bitmap, imageName, Constant.DUMMY_FOLDER);
					}
					dataBaseHandler.insertProjectDetailOrderProjectInZoomFactor(oldFolderName, Constant.DUMMY_FOLDER);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private String replaceProjectName(String path) {
		// Only while editing an ordered project: the dummy folder name, then the old ordered name,
		// are replaced by the current project name anywhere in the path. With old name "Trip" and
		// current "Trip2", ".../Trip/.Edited/a.jpg" becomes ".../Trip2/.Edited/a.jpg";
		// String.replace changes every occurrence, including any inside the file name. Other
		// origins get the path back unchanged.
		try {
			if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				if (path.contains(Constant.DUMMY_FOLDER)) {
					path = path.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
				}
				if (path.contains(oldFolderName) && oldFolderName != null && oldFolderName.length() > 0 && !oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
					path = path.replace(oldFolderName, pref.getProjectName());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}

	/**
	 * Deletes the cover thumbnails stored in the current project folder.
	 */
	private void deleteOldThumbNailImages() {
		try {
			// Only the top level of the project folder is scanned; every file whose path contains
			// the COVER_THUMBNAIL text is deleted, which covers the per-product names built as
			// COVER_THUMBNAIL plus "_" plus a code.
			File file = new File(Environment.getExternalStorageDirectory() + Utility.APP_FOLDER + pref.getProjectName());
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						String filePath = "file:///" + files[i].getCanonicalPath();
						if (filePath.contains(Constant.COVER_THUMBNAIL)) {
							files[i].delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the rotation in degrees stored in the EXIF data of the file,
	 * or -1 if it cannot be read.
	 */
	public int getExifOrientation(File file) {
		int degrees;
		try {
			// Mirrored and transposed EXIF values fall through to 0, as does a missing tag, which
			// defaults to normal.
			int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			degrees = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
			degrees = -1;
		}
		return degrees;
	}

	private void showAlertForProjectNameOnBack() {
		// Asks for a name before saving on back. An empty name shows a message; the current name
		// saves directly for PRINT and My Project but must be free in the ordered list for an
		// ordered project, and a new name must always be free there. Every save uses flag "1". No
		// opens the discard confirmation.
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
			// The field is prefilled only for My Project and PRINT; for an ordered project it
			// starts empty.
			if ((globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.PRINT)) {
				editTextProjectName.setText(pref.getProjectName());
			}
			yesButton.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

					String projectName = editTextProjectName.getText().toString().trim();
					try {

						if (projectName.length() == 0 || projectName == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						} else {
							if (projectName.equalsIgnoreCase(pref.getProjectName())) {
								if (globalState.getFROM() == Constant.PRINT) {
									if (Build.VERSION.SDK_INT >= 11)
										new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", projectName);
									else
										new SaveInDbTask(mContext).execute("1", projectName);
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.MY_PROJECT) {
									try {

										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", projectName);
										} else {
											new SaveInDbTask(mContext).execute("1", projectName);
										}

									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									// checkForNameAvailabilityinOredered must accept the name
									// before the save starts; otherwise a toast says the name is
									// taken and the dialog stays open.
									if (dataBaseHandler.checkForNameAvailabilityinOredered(projectName)) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", projectName);
										} else {
											new SaveInDbTask(mContext).execute("1", projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
									}
								}
							} else {
								if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
									if (dataBaseHandler.checkForNameAvailabilityinOredered(projectName)) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1", projectName);
										} else {
											new SaveInDbTask(mContext).execute("1", projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
									}
								}
							}
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			noButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						String projectName = editTextProjectName.getText().toString().trim();
						showAlertDialog(projectName);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showAlertDialogToShowMessage(String title, String message) {
		// The first argument is shown as the message and the second as the OK button's text; the
		// cancel button is hidden.
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok_btn = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			msg.setText(title);
			cancel_btn.setVisibility(View.GONE);

			ok_btn.setText(message);

			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAlertDialog(final String projectName) {
		// Confirms discarding changes. Yes goes to the product type screen for PRINT, or to My
		// Project or the ordered list with the activity stack cleared, and finishes this screen in
		// every case; No only closes the dialog.
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok_btn = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			msg.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
			ok_btn.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
			cancel_btn.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

			cancel_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			ok_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (globalState.getFROM() == Constant.PRINT || globalState.getFROM() == Constant.PRINT) {
						Intent myintent = new Intent(mContext, SelectProductTypeScreen_Activity.class);
						myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						myintent.putExtra("from", false);
						Constant.fromStart = true;
						startActivity(myintent);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						globalState.setFROM(Constant.MY_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, MyProject.class);
						myProject.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						myProject.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myProject);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						globalState.setFROM(Constant.ORDER_PROJECT);
						ActivityStack.getInstance().clearAll();
						Intent myProject = new Intent(mContext, OrderedProjectActivity.class);
						myProject.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						myProject.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						myProject.putExtra("listType", Constant.MY_ORDER_SELECTED);
						startActivity(myProject);
					}
					finish();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAlertForProjectNameonApply() {
		// Save dialog for the cart button with only the save button, stretched by weight. A
		// non-empty name must be free in the ordered list; an ordered project passes the name
		// straight to the task, since doInBackground renames the current folder to it, while any
		// other origin stores the name first and saves under it. Both use flag "0".
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			yesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
			noButton.setVisibility(View.GONE);
			TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String projectName = editTextProjectName.getText().toString().trim();
						if (projectName.length() == 0 || projectName == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						} else if (dataBaseHandler.checkForNameAvailabilityinOredered(projectName)) {
							dialog.dismiss();
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0", projectName);
								} else {
									new SaveInDbTask(mContext).execute("0", projectName);
								}
							} else {
								pref.saveProjectName(editTextProjectName.getText().toString().trim());
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveInDbTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0", pref.getProjectName());
								} else {
									new SaveInDbTask(mContext).execute("0", pref.getProjectName());
								}
							}
						} else {
							Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class BitmapLoaderAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			// Decodes through a URL connection, so the stored image URL must be a valid URL such
			// as a file: one; a malformed one is printed and imageBitmap keeps its previous value.
			for (int i = 0; i < globalState.get_photoPrintProductPojo().getImageDetailList().size(); i++) {
				try {
					URL myFileUrl = new URL(globalState.get_photoPrintProductPojo().getImageDetailList().get(0).getImageUrl());
					try {
						InputStream is = myFileUrl.openConnection().getInputStream();
						imageBitmap = BitmapFactory.decodeStream(is);

					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

			}

			return null;
		}
	}
}
