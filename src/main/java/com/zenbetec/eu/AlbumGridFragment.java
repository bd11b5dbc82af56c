package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomGridView.DynamicGridView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.GridItemUncheckDispatcher;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.text.TextUtils;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import java.io.File;
import android.widget.CheckBox;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.android.beans.AlbumDetailBean;
import com.android.beans.ImageDetail;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import java.util.Iterator;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.android.beans.HeaderDetailBean;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ProgressBar;
import com.bumptech.glide.Glide;


/***
 * Fragment which shows the photos of one album in grid form
 */
public class AlbumGridFragment extends Fragment implements
		OnClickListener, IGridItemCheckListener, ProjectSavedInListCallBack {

	/**
	 * Selected-photo count per album name, over the whole global selection and not only this
	 * album. getAllAlbumPhotos seeds it from globalState's gallery list, check paths add one,
	 * uncheck paths subtract one or store 0 for an unseen key, and the album count dialog lists
	 * the entries above zero.
	 */
	private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;
	/**
	 * Cleared in initView; the delayed block at the end of loading reads it to decide whether to
	 * show the low-resolution toast and reopen the camera reload guard.
	 */
	protected boolean isLowResoultion = false; 	
	/**
	 * Root view from onCreateView; headerInit and initView look up every widget in it, so they
	 * only work after inflation.
	 */
	private View view; //Object of the view

	
	/**
	 * Singleton holding the product details, the FROM mode and the cross-album gallery list of
	 * selected photos, whose size is the count this screen shows.
	 */
	private GlobalState globalState; //Globals state object
	private Constant constant; // Constant Object
	/**
	 * File-name grid (mode 2); it and mGridView are switched so only one is visible, and both use
	 * the same adapter class.
	 */
	private DynamicGridView photo_grid; //Grid view of dynamic library
	/**
	 * Date grid (mode 1) with sticky date headers; the adapter's getHeaderId also changes its
	 * stack-from-bottom setting.
	 */
	private StickyGridHeadersGridView mGridView; // Grid's View
	private ImageView backbt, nextbt, dodoImage;
	private TextView font, tv_sort, select_photosTextView, selectAll,
			clearAllBtn, bottomAlbumName; // textview
	private ImageView edit_bt;

	/**
	 * Adapter over SelectedItemList, replaced whenever the sort or orientation changes. It is null
	 * from the start of getAllAlbumPhotos until that method's UI-thread part builds a new one, so
	 * calls on it before then throw and end in the caller's catch block.
	 */
	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;

	/**
	 * Display options fetched in onCreate and passed to each ViewHolder.build call.
	 */
	private DisplayImageOptions options;

	/**
	 * Help key "select_photos_" plus the product category; it names the help screen and the
	 * preference recording whether that screen has been shown.
	 */
	private String helpConcatenateString;
	private Utility utility; 
	private PreferencesUtil pref;

	private RelativeLayout transparentLayout;

	/**
	 * The host activity, cast in initView. onPhotoCheck and onPhotoUnCheck go to it, and the code
	 * re-reads globalState's gallery list size right after each call to refresh count.
	 */
	private IPhotoSelectionListener iPhotoSelectionListener;
	/**
	 * Last finishing runnable built by selectAllPhotos or selectAllPhotosForParticularDate; the
	 * select-all one re-posts itself through this field while it waits for the global list.
	 */
	private Runnable runnable2;
	private List<GalleryBean> _galleryList;
	/**
	 * Working photo count for limit checks. Most paths set it from the global list size, but the
	 * select loops add one for each photo they check before that size is read again, so inside a
	 * loop it can run ahead of the list.
	 */
	private int count = 0;
	private int local_count = 0;
	/**
	 * One progress dialog reused for loading, selecting and clearing; initView makes it
	 * non-cancelable and each use resets its message.
	 */
	private ProgressDialog mProgressDialog;
	private RelativeLayout selection_layout;
	/**
	 * Screen position of the sort label, used to place the sort popup.
	 */
	private Point point;

	/**
	 * Photos newly checked by the current per-date selection; zero at the end means nothing could
	 * be added, which brings up the red-image alert.
	 */
	private int mLocalDateWisePhotoCount = 0; 
	/**
	 * Number of this album's beans marked checked. It is compared with allImagesCount and
	 * Constant.maxPhoto + 1 to choose the Select All and Clear All icons, and several uncheck
	 * paths clamp it back to 0 when it goes negative.
	 */
	private int countOfSelected = 0;
	/**
	 * Iterations made by the last selectAllPhotos loop.
	 */
	private int allCount = 0;
	/**
	 * JPEG images loaded for this album; reset to 0 before each load, so after loading it equals
	 * the number of beans kept.
	 */
	private int allImagesCount = 0;
	/**
	 * Minimum used by the last minimum-count alert. showAlertDialog formats its message with
	 * checkMinAll + 1, e.g. a minimum of 19 shows 20, the first count the Next button accepts.
	 */
	private int checkMinAll;

	/**
	 * Album name from the fragment arguments, set in initView; it is the path filter for the
	 * MediaStore query and the text the camera receiver tests.
	 */
	private String albumName = "";
	private Context mContext;
	/**
	 * Every bean loaded for this album, checked or not, in display order; it backs the adapter and
	 * is the list the select, unselect and header paths walk.
	 */
	private List<GridBean> SelectedItemList;
	private int individualGroupCount = 0;
	/**
	 * Lets a Camera album reload only once per broadcast burst: set true by the first broadcast
	 * and back to false only when the low-resolution toast is shown.
	 */
	private boolean isUpdatedList = false;
	


	/**
	 * Set by selectAllPhotos when it passes over a photo that fails the EXIF filter test; the
	 * finishing step then shows the skipped-photos dialog.
	 */
	private boolean isRedImageAvailable = false;
	/**
	 * Running number shown in the progress message while photos are selected; it starts at the
	 * global list size.
	 */
	private int countToShow = 0;


	/**
	 * Counts getHeaderId calls since the last reset; with the item count it decides whether
	 * mGridView fills from the top or the bottom. It is reset on resume, rotation, each sort
	 * change and each cell tap.
	 */
	private int rowAndImageCount = 0;

	/**
	 * Album names in the order they first got a selection, shared with the host through getArray;
	 * the 1-based position of an album here is the album number given to newly checked photos.
	 */
	private List<String> arraySelectedImagesAccToAlbum;

	/**
	 * Orders gallery beans by the Date built from getDate(), then by dateWisePosition within the
	 * same date, so one day's photos keep their grid order: two beans of the same day with
	 * positions 3 and 1 come out 1 then 3. If building either Date throws, the pair compares as
	 * equal.
	 */
	private static Comparator<GalleryBean> POSITION_DATE = new Comparator<GalleryBean>() {

		public int compare(GalleryBean lhs, GalleryBean rhs) {
			try {
				Date recommendedNumberOfPagesDate = new Date(lhs.getDate());
				Date recommendedNumberOfPagesDate2 = new Date(rhs.getDate());
				if ((recommendedNumberOfPagesDate).compareTo(recommendedNumberOfPagesDate2) == 0) {
					return lhs.getDateWisePosition() - rhs.getDateWisePosition();
				} else {
					return (recommendedNumberOfPagesDate).compareTo(recommendedNumberOfPagesDate2);
				}
			
				
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

	};
	/**
	 * Insertion-ordered album names that have a selection; the album count dialog iterates it in
	 * this order.
	 */
	private Set<String> albumNameSet;
	/**
	 * This and the three product fields below are parsed in getProductDetails and passed to the
	 * resolution check for each image; a value that fails to parse stays 0.
	 */
	private float mBleed;
	private float mProductWidth;
	private float mProductDPI;
	private float mProductHeight;
	private String mProductName;
	private Set<String> dateSet;
	/**
	 * Loaded photos per display date. Headers show it in parentheses, and a date counts as fully
	 * selected when selectedImagesAccToDate holds the same number.
	 */
	private LinkedHashMap<String, Integer> totalImagesAccToDate;
	/**
	 * Selected photos per display date among this album's beans; it drives the header check boxes.
	 */
	private LinkedHashMap<String, Integer> selectedImagesAccToDate;
	/**
	 * Date direction mirrored from the host: true sorts newest first.
	 */
	private boolean isDateClickedNew;
	/**
	 * File-name direction mirrored from the host: true sorts A to Z.
	 */
	private boolean isFileClickedNew;
	/**
	 * Which grid is shown: 1 is the date grid, 2 the file-name grid; with any other value loading
	 * sets no adapter.
	 */
	private int isDateOrFileOrAlbumNew;
	/**
	 * Static list of the same GridBean objects as SelectedItemList, sorted ascending by date after
	 * each load; updateAlbumDataListForLarge sets their checked state by URL.
	 */
	public static List<GridBean> albumItemListLarge;

	/**
	 * Retries the select-all finishing step has made while the global list lags behind count;
	 * values 0 and 1 still allow another retry.
	 */
	private int selectAllCount = 0;

	/**
	 * Inflates the layout and copies the sort state and the album order list from the host.
	 * mContext is already set because onAttach runs first. Any failure, such as a host that is not
	 * a PhotoSelectionActivity, is logged, and the view is returned if it was inflated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			isUpdatedList = false;
			view = inflater.inflate(R.layout.add__photo_to_gallery_screen,
					container, false);
			arraySelectedImagesAccToAlbum = ((PhotoSelectionActivity) getActivity())
					.getArray();
			isDateClickedNew = ((PhotoSelectionActivity) mContext)
					.isDateClicked();
			isFileClickedNew = ((PhotoSelectionActivity) mContext)
					.isFileClicked();
			isDateOrFileOrAlbumNew = ((PhotoSelectionActivity) mContext)
					.getIsDateOrFileOrAlbum();

		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}

		return view;

	}

	/**
	 * Stores the host as mContext before anything else runs; later lifecycle steps and most UI
	 * code cast it to Activity or PhotoSelectionActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	
	/**
	 * Reads product data and sorts the global selection once per creation. getProductDetails needs
	 * globalState, so the singleton is fetched first; the sort orders selected photos by date and
	 * then position through POSITION_DATE.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Hardware acceleration is requested on every API level except 15.
		if (Build.VERSION.SDK_INT != 15) {
			((Activity) mContext).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		globalState = GlobalState.getInstance();
		
		getProductDetails();
		try {
			constant = new Constant();
			options = Utility.getDisplayImageOptions();
			Collections.sort(globalState.get_galleryList(), POSITION_DATE);
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}

	}

	/**
	 * Reads the DPI and print size used by the resolution check. The four book products use the
	 * cover's bleed, width and height, and other products use their own. Values are parsed in
	 * order, so a parse failure leaves that value and the ones after it unchanged.
	 */
	private void getProductDetails() {
		try {
			ProductListDetailBean productListDetailBean = globalState.getProductListDetailBean();
			mProductDPI = Float.parseFloat(productListDetailBean.getDPI());
			mProductName = productListDetailBean.getPreview();
			
			// Names compare ignoring case; "SOFTBOOK-" with the hyphen is a separate value from
			// "SOFTBOOK".
			if (mProductName != null 
					&& (mProductName.equalsIgnoreCase("PHOTOBOOK")
					|| mProductName.equalsIgnoreCase("SOFTBOOK")
					|| mProductName.equalsIgnoreCase("SOFTBOOK-")
					|| mProductName.equalsIgnoreCase("ALBUMBOOK"))) {

				mBleed = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverbleed());
				mProductWidth = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverwidth()); 
				mProductHeight = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverheight()); 

			} else {

				mBleed = Float.parseFloat(productListDetailBean.getBleed()); 
				mProductWidth = Float.parseFloat(productListDetailBean.getWidth());
				mProductHeight = Float.parseFloat(productListDetailBean.getHeight()); 
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}
	}

	/**
	 * Registers this fragment, an IGridItemCheckListener, with GridItemUncheckDispatcher and then
	 * builds the views. This runs before onResume, so utility and pref, created in initView, exist
	 * when onResume calls headerInit.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			GridItemUncheckDispatcher.getInstance().registerForSocketResponse(
					this);
			initView();
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}
	}

	/*** Sets up the header bar: title, back/next buttons and help image */
	public void headerInit() {
		try {

			TextView font1 = (TextView) view.findViewById(R.id.header_titel);
			backbt = (ImageView) view.findViewById(R.id.back_bt);
			backbt.setImageResource(R.drawable.selector_menu);


			nextbt = (ImageView) view.findViewById(R.id.next_bt);
			dodoImage = (ImageView) view.findViewById(R.id.dodoImage);
			font = (TextView) view.findViewById(R.id.font);
			edit_bt = (ImageView) view.findViewById(R.id.edit_bt);

			font.setVisibility(View.GONE);
			edit_bt.setVisibility(View.GONE);

			// The help key sits in its own try, so a missing product category only skips the help
			// image setup and the rest of the header still runs.
			try {
				helpConcatenateString = "select_photos_"
						+ globalState.getProductListDetailBean().getProductCat();
				utility
						.readHelpScreenData(helpConcatenateString, dodoImage);

			} catch (Exception e) {
				e.printStackTrace();
			}

			backbt.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			nextbt.setEnabled(true);
			backbt.setEnabled(true);
			// measure(0, 0) measures with unspecified size, so getMeasuredWidth has values before
			// layout and can set the side margins below.
			nextbt.measure(0, 0);
			backbt.measure(0, 0);

			dodoImage.setOnClickListener(this);

			// The arguments must hold "albumName"; a missing bundle throws here and the outer
			// catch skips the rest of the header layout.
			Bundle bundle = getArguments();
			font1.setText(utility.getString(
					Constant.SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE,
					pref.getCheckedRadioButtonName(mContext))
					+ " "
					+ bundle.getString("albumName"));

			nextbt.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					dodoImage.getLayoutParams());

			// Left and right margins equal the back and next button widths, which keeps the help
			// image centred between them, below the title.
			layoutParams.setMargins(backbt.getMeasuredWidth(), 12,
					nextbt.getMeasuredWidth(), 0);

			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.header_titel);

			dodoImage.setLayoutParams(layoutParams);

		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}
	}

	/**
	 * Number of selected low-resolution (yellow) photos; above zero, Next shows the yellow warning
	 * before moving on. Checking a yellow photo adds one and unchecking subtracts one, while Clear
	 * All and Select All reset it to 0 first.
	 */
	private int mYellowImageSelected = 0;



	/**
	 * Reloads the album photos once when the shown album is a Camera album
	 **/
	private BroadcastReceiver cameraReciver = new BroadcastReceiver() {
		// Delivered through LocalBroadcastManager, so it runs on the main thread, and this reload
		// is not on a worker thread as in initView. Only albums whose name contains "Camera"
		// reload, and isUpdatedList lets just the first broadcast through.
		public void onReceive(Context context, Intent intent) {
			try {

				Log.i("INFO", "Enter BroadcastReceiver");
				if (albumName.contains("Camera")) {

					if (!isUpdatedList) {
						isUpdatedList = true;

						getAllAlbumPhotos(albumName);

					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				Utility.logException(exception);
			}
		}
	};
	

	/**
	 * Compares the millisecond date strings as text, ignoring case; strings of equal length, such
	 * as 13-digit values, order as their numbers do. With isDateClickedNew the arguments are
	 * swapped, which gives newest first.
	 */
	private Comparator<GridBean> TIME = new Comparator<GridBean>() {
		public int compare(GridBean obj1, GridBean obj2) {
			if (isDateClickedNew) {
				return obj2.getLongDateTaken().compareToIgnoreCase(
						obj1.getLongDateTaken());
			} else {
				return obj1.getLongDateTaken().compareToIgnoreCase(
						obj2.getLongDateTaken());
			}

		}
	};

		/**
		 * Compares display names ignoring case: isFileClickedNew true gives A to Z, false gives Z
		 * to A.
		 */
		private Comparator<GridBean> FILE_NAME = new Comparator<GridBean>() {

		public int compare(GridBean obj1, GridBean obj2) {
			if (isFileClickedNew) {
				return obj1.getImageOriginalName().compareToIgnoreCase(
						obj2.getImageOriginalName());
			} else {
				return obj2.getImageOriginalName().compareToIgnoreCase(
						obj1.getImageOriginalName());
			}
		}
	};

	/**
	 * Builds the screen and starts loading. It creates pref and utility, which headerInit, setText
	 * and the click paths use. It sizes the sort label for tablet or phone, sets grid columns by
	 * orientation, fills the selected-count label and hides Select All and Clear All outside
	 * CREATE_PROJECT or for calendars. Last it shows the progress dialog and loads the album on a
	 * worker thread.
	 */
	private void initView() {

		try {
			pref = new PreferencesUtil(mContext);
			mGridView = (StickyGridHeadersGridView) view
					.findViewById(R.id.asset_grid);

			utility = Utility.getInstance(mContext);
			countOfSelected = 0;
			allImagesCount = 0;
			isLowResoultion = false;
			// Non-cancelable so the user cannot dismiss it while photos load or selections run;
			// the load and select paths close it when they finish.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);

			// The host must implement IPhotoSelectionListener; a failed cast is caught below and
			// the rest of initView is skipped.
			iPhotoSelectionListener = (IPhotoSelectionListener) mContext;
			selection_layout = (RelativeLayout) view
					.findViewById(R.id.selection_layout);

			select_photosTextView = (TextView) view
					.findViewById(R.id.select_photos_text);


			tv_sort = (TextView) view.findViewById(R.id.tv_sort);
			// Tablets get a single-line sort label with 8 px padding; phones allow wrapping with
			// 12 px padding.
			if (isTablet()) {

				tv_sort.setSingleLine(true);

				tv_sort.setPadding(8, 8, 8, 8);
				tv_sort.setCompoundDrawablePadding(8);

			} else {

				tv_sort.setSingleLine(false);

				tv_sort.setPadding(12, 12, 12, 12);
				tv_sort.setCompoundDrawablePadding(12);

			}
			// Calendar and other products both centre the sort label; -1 is the value of
			// RelativeLayout.TRUE for a verb rule.
			if (Constant.ALLCALENDAR.contains(globalState
					.getProductListDetailBean().getPreview())) {

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_sort
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				tv_sort.setLayoutParams(layoutParams);

			} else {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_sort
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				tv_sort.setLayoutParams(layoutParams);
			}
			photo_grid = (DynamicGridView) view
					.findViewById(R.id.photo_grid);
			
			// Setting a click listener makes the layout clickable, so taps on it are consumed
			// instead of reaching the views underneath.
			selection_layout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
				}
			});
			// Three columns with sticky headers in portrait, five columns without sticky headers
			// in landscape; onConfigurationChanged repeats this on rotation.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				mGridView.setNumColumns(3);
				photo_grid.setNumColumns(3);
				mGridView.setAreHeadersSticky(true);
		
			} else {

				mGridView.setNumColumns(5);
				photo_grid.setNumColumns(5);
				mGridView.setAreHeadersSticky(false);

			}

			selectAll = (TextView) view.findViewById(R.id.selectAllTextView);
			clearAllBtn = (TextView) view
					.findViewById(R.id.clearAllTextView);
			selectAll.setOnClickListener(this);
			clearAllBtn.setOnClickListener(this);
			tv_sort.setOnClickListener(this);
			bottomAlbumName = (TextView) view
					.findViewById(R.id.bottomAlbumName);
			bottomAlbumName.setOnClickListener(this);
			transparentLayout = (RelativeLayout) view
					.findViewById(R.id.transparentLayout);

			selectAll.setVisibility(View.VISIBLE);

			// The label is the count, a space and the localized text; if that is over 10
			// characters the space becomes a line break. If the text were "selected", "12
			// selected" has 11 characters and shows as "12" above "selected".
			if (globalState.get_galleryList().size() > 0) {

				
				String text = globalState.get_galleryList().size() + " " + utility
						.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
				if (text.length() > 10) {
					text = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
				}
				select_photosTextView.setText(text);
			} else {
				select_photosTextView.setText("");
			}

			// Select All and Clear All stay only when creating a project for a non-calendar
			// product; otherwise just the sort label is shown.
			if (globalState.getFROM() != Constant.CREATE_PROJECT
					|| Constant.ALLCALENDAR.contains(globalState
							.getProductListDetailBean().getPreview())) {
				selectAll.setVisibility(View.GONE);
				clearAllBtn.setVisibility(View.GONE);
				tv_sort.setVisibility(View.VISIBLE);

			}


			// getArguments must not be null here; the album name set now is read by the loader
			// thread and by the camera receiver.
			Bundle args = getArguments();
			albumName = args.getString("albumName");

			// Shows the loading message only if the dialog is not already up and the activity is
			// not finishing, since a finishing activity cannot host a new dialog window.
			if (mProgressDialog != null & !mProgressDialog.isShowing()
					&& !((Activity) mContext).isFinishing()) {
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_loadingphotos,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();

			}

			// Loading runs on a plain thread because it queries MediaStore and reads EXIF data and
			// image bounds for each file; getAllAlbumPhotos posts its UI work back with
			// runOnUiThread.
			new Thread(new Runnable() {

				public void run() {
					getAllAlbumPhotos(albumName);
				}
			}).start();

			// Tapping the count label lists how many photos are selected in each album.
			select_photosTextView.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					showDialogToDisplayAlbumNameAndCount();
				}
			});

		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}

	}




	/**
	 *  Shows a message dialog; its buttons save the user's photo access answer
	 */
	public void showAlertDialogToShowMessage(String msg1, String btn1Msg,
			String btn2Msg) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			// The ok view shows btn1Msg and saves "Yes", and the cancel view shows btn2Msg and
			// saves "No"; closing the dialog any other way saves nothing.
			TextView msg = (TextView) dialog.findViewById(R.id.cancel);
			TextView infoImg = (TextView) dialog.findViewById(R.id.ok);
			TextView txt = (TextView) dialog.findViewById(R.id.msg);

			txt.setText(msg1);
			msg.setText(btn2Msg);
			infoImg.setText(btn1Msg);
			// if button is clicked, close the custom dialog
			infoImg.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					pref.savePhotoAccessStatus("Yes");

				}
			});

			msg.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					dialog.dismiss();
					pref.savePhotoAccessStatus("No");

				}
			});

			dialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}

	}

	/**
	 * Sets the localized button and sort labels. Select All and Select None text is set only for
	 * CREATE_PROJECT; CANVAS and MUG leave those buttons as they are. The link to choose another
	 * album is set in every mode.
	 */
	private void setText() {
		try {
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {
				selectAll.setText(utility.getString(
						Constant.Select_photos_button_selectall,
						pref.getCheckedRadioButtonName(mContext)));
				clearAllBtn.setText(utility.getString(
						Constant.Select_photos_button_selectnone,
						pref.getCheckedRadioButtonName(mContext)));
			} else if (globalState.getFROM() == Constant.CANVAS) {
			}

			else if (globalState.getFROM() == Constant.MUG) {

			} 
			bottomAlbumName.setText(utility.getString( Constant.Select_photos_button_selectanotheralbum,
					pref.getCheckedRadioButtonName(mContext)));

			// Book products use the multi-line sort label; other products use the single-product
			// sort title.
			if (Constant.ALLBOOKS.contains(globalState
					.getProductListDetailBean().getPreview())) {

				String string = utility.getString(
						Constant.Select_photos_label_sort,
						pref.getCheckedRadioButtonName(getActivity()));

				String replace = "";

				// If the localized text holds the escaped sequence below, each occurrence becomes
				// a line break. Otherwise "\n" is replaced by the platform line separator, which
				// is "\n" on Android, so that text is unchanged.
				if (string.contains("\u00c3\u00a2\u00e2\u20ac\u00a0\u00c2\u00b5")) {
					replace = string.replace("\u00c3\u00a2\u00e2\u20ac\u00a0\u00c2\u00b5",
							System.getProperty("line.separator"));

				} else {
					replace = string.replace("\n",
							System.getProperty("line.separator"));
				}

				tv_sort.setText(replace);
			} else {

				String title = utility.getString(
						Constant.SELECT_SINGLE_PRODUCT_SORT_TITLE,
						pref.getCheckedRadioButtonName(getActivity()));
				tv_sort.setText(title);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}
	}

	/**
	 * Runs on each return to the screen. It rebuilds the header and labels, refreshes count and
	 * the count label from the global list, opens the help screen the first time if help is
	 * switched on, and registers the camera receiver again.
	 */
	@Override
	public void onResume() {
		try {
			android.util.Log.i("TAG", "in onResume");
			rowAndImageCount =0;
			headerInit();

			setText();

			if (globalState.get_galleryList().size() > 0) {
				count = globalState.get_galleryList().size();
				if (select_photosTextView.getVisibility() == View.INVISIBLE) {
					select_photosTextView.setVisibility(View.VISIBLE);
				}
				String selectedPhotoText = globalState.get_galleryList().size()
						+ " "
						+ utility.getString(
								Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
								pref.getCheckedRadioButtonName(mContext));
				if (selectedPhotoText.length() > 10) {
					selectedPhotoText = globalState.get_galleryList().size()
							+ "\n"
							+ utility
									.getString(
											Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
											pref.getCheckedRadioButtonName(mContext));
				}
				select_photosTextView.setText(selectedPhotoText);
			} else {
				select_photosTextView.setText("");
			}
			nextbt.setEnabled(true);
			// The shown flag for this key in the "help" preferences is set to false before the
			// help screen opens, so later resumes skip it.
			PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
			if (pref.getHelpToggleStatus()
					&& helpPref
							.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
				helpPref.saveDefaultHelpScrenShwonStatus(
						helpConcatenateString, false);
				utility.openHelpScreen(helpConcatenateString, mContext,
						Constant.PORTRAIT_ORIENTATIONS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		try {
			// Unregistering first keeps repeated resumes from adding the receiver twice;
			// LocalBroadcastManager ignores a receiver it does not hold.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					cameraReciver,
					new IntentFilter(Constant.IsCameraUpdate));
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		super.onResume();
	}

	/**
	 * Removes the receiver registered in onResume.
	 */
	@Override
	public void onDestroy() {
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		super.onDestroy();
	}

	/**
	 * Shows a one-button alert and acts on OK by actionCode. Code 1 sorts the selection, makes the
	 * first photo the cover and opens ArrangePhotoSequenceActivity. Code 2 starts the preview by
	 * constructing PreviewPreparingActivity. Any other code, as used for plain notices, just
	 * closes the dialog.
	 */
	public void showAlertDialog(String title, String msgToDisplay,
			String buttonText, int actionCode) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView titletext = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			titletext.setVisibility(View.VISIBLE);

			// Formats the message with checkMinAll + 1. Messages without a format specifier come
			// out unchanged, because extra arguments are ignored, while a bad % sequence throws
			// and the dialog is not shown.
			msgToDisplay = String.format(msgToDisplay, checkMinAll + 1);
			titletext.setText(title);
			msg.setText(msgToDisplay);
			cancel.setVisibility(View.GONE);
			ok.setText(buttonText);
			ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (actionCode == 1) {
						Collections.sort(
								globalState.get_galleryList(),
								POSITION_DATE);
						// In this path only the earliest photo after the date sort becomes the
						// cover.
						ArrayList<GalleryBean> gridCoverList = new ArrayList<>();
						gridCoverList.add(globalState.get_galleryList().get(0));
						globalState.setCoverItemList(gridCoverList);
						Intent intent = new Intent(mContext,
								ArrangePhotoSequenceActivity.class);
						startActivity(intent);
						dialog.dismiss();
					} else if (actionCode == 2) {
						new PreviewPreparingActivity(getActivity(),
								new Bundle());
						dialog.dismiss();
					} else {
						dialog.dismiss();
					}

				}
			});

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Loads this album into new collections, then marks the beans already in the global selection.
	 * The first part runs on the caller's thread, the initView worker or the broadcast thread, and
	 * does the MediaStore and file work. The second part runs on the UI thread and fills the maps,
	 * counts, icons and adapter.
	 */
	private void getAllAlbumPhotos(final String albumName) {
		try {
			allImagesCount = 0;
			countOfSelected = 0;
			// Each collection is replaced rather than cleared, so a list still held by an older
			// adapter is left as it was.
			albumNameSet = new LinkedHashSet<>();

			dateSet = new HashSet<>();
			_galleryList = new ArrayList<>();
			albumItemListLarge = new ArrayList<>();
			SelectedItemList = new ArrayList<>();
			selectedImagesAccToDate = new LinkedHashMap<>();
			totalImagesAccToDate = new LinkedHashMap<>();
			selectedImagesAccToAlbum = new LinkedHashMap<>();
			dateSet.clear();
			_galleryList.clear();
			albumItemListLarge.clear();
			SelectedItemList.clear();
			selectedImagesAccToDate.clear();
			totalImagesAccToDate.clear();
			// The adapter is dropped until the UI part below builds one over the new list.
			mStickyAdapter = null;
		} catch (Exception e) {
			// A failure during the reset is only logged; the method returns early only if logging
			// itself throws.
			try {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e1) {
				e1.printStackTrace();
				Utility.logException(e1);
				return;
			}
		}

		try {
			// content:// style URI for the "primary" external storage volume
			Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			ContentResolver cr1 = mContext.getContentResolver();
			// SQLite LIKE ignores ASCII case and matches the name anywhere in the path, so the
			// contains check below narrows the rows to exact-case matches.
			String selection = MediaStore.Images.Media.DATA + " like ?";
			String[] selectionArgs = new String[] { "%" + albumName + "%" };
			Cursor cursor = cr1.query(images, null, selection, selectionArgs,
					null);
			ExifInterface exifinterface;
			// count takes the row count, non-JPEG rows included, until a selection path sets it
			// from the global list again.
			count = cursor.getCount();
			List<GridBean> albumItemList = new ArrayList<>();
			albumItemList.clear();

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int datacolumnIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				String data = "file://" + cursor.getString(datacolumnIndex);

				if (data.contains(albumName)) {

					if (data.equals("PhotoStore-Sample")) {
						continue;
					}
					// Keeps paths that contain ".jpg" or ".JPG" anywhere or end in ".jpeg" or
					// ".JPEG"; other casings such as ".Jpg" are left out.
					if (data.contains(".jpg") || data.endsWith(".jpeg")
							|| data.contains(".JPG")
							|| data.endsWith(".JPEG")) {
						GridBean gridBean = new GridBean();
						try {
							String displayname = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

							gridBean.setImageOriginalName(displayname);

							gridBean.setImageUrl(data);
							gridBean.setAlbumName(albumName);

							// get the date time info from exif
							exifinterface = new ExifInterface(
									cursor.getString(datacolumnIndex));

							// EXIF is read from the raw path, without the prefix. Utility converts
							// the DateTime text to a long that is kept as the sort key, and that
							// long is formatted into the display date that groups headers and
							// per-date counts.
							String date = exifinterface
									.getAttribute(ExifInterface.TAG_DATETIME);

							if (date != null) {
								gridBean.setDateTaken(""
										+ utility
												.convertDate(utility
														.convertExifDateFormatStringToLong(date)));

								gridBean.setLongDateTaken(""
										+ utility
												.convertExifDateFormatStringToLong(date));

							} else {

								// get the date time info from metadata
								gridBean.setDateTaken(""
										+ utility
												.convertDate(cursor
														.getLong(cursor
																.getColumnIndex("datetaken"))));
								// Without an EXIF date, MediaStore's datetaken column, in
								// milliseconds since the epoch, supplies both the display date and
								// the sort key.
								gridBean.setLongDateTaken(""
										+ cursor.getLong(cursor
												.getColumnIndex("datetaken")));

							}

							// inJustDecodeBounds reads only the width and height without
							// allocating pixels; if the file cannot be decoded both come back as
							// -1.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(data.substring(6),
									options);
							float mImageHeight = options.outHeight;
							float mImageWidth = options.outWidth;

							// A null result means the image is large enough for the product;
							// "WARNING" marks it yellow (low), and any other text marks it red
							// (very low), which the select paths skip.
							String resultMessage = utility
									.checkForSupportedResolutionForProduct(
											mProductDPI, mBleed,
											mProductWidth, mProductHeight,
											mImageWidth, mImageHeight,
											mProductName);
							if (resultMessage != null) {
								if (resultMessage
										.equalsIgnoreCase("WARNING")) {
									gridBean.setLowResoultionImage(true);
								} else {
									gridBean.setVeryLowResoultionImage(true);
								}
							}

							// note down aspect ratio
							float ratio;

							// Long side over short side, so valid sizes give at least 1: 4000x3000
							// gives 1.33 and needs no crop, 1920x1080 gives 1.78 and is flagged.
							// Undecodable files give -1/-1 = 1 and are flagged as well.
							if (mImageWidth > mImageHeight) {
								ratio = mImageWidth
										/ mImageHeight;
							} else {
								ratio = mImageHeight
										/ mImageWidth;

							}
							// Book and other products accept the same 1.25 to 1.45 range here.
							if (mProductName != null
									&& (mProductName
											.equalsIgnoreCase("PHOTOBOOK")
											|| mProductName
													.equalsIgnoreCase("SOFTBOOK")
											|| mProductName
													.equalsIgnoreCase("SOFTBOOK-") || mProductName
												.equalsIgnoreCase("ALBUMBOOK"))) {
								if (ratio >= 1.25 && ratio <= 1.45) {
									gridBean.setNeedToCrop(false);
								} else {
									gridBean.setNeedToCrop(true);
								}
							} else {
								if (ratio >= 1.25 && ratio <= 1.45) {
									gridBean.setNeedToCrop(false);
								} else {
									gridBean.setNeedToCrop(true);
								}
							}

							// Counts photos per display date, so three photos of the same day
							// leave that key at 3; the header for that date shows this total.
							if (totalImagesAccToDate.containsKey(gridBean
									.getDateTaken())) {
								totalImagesAccToDate.put(
										gridBean.getDateTaken(),
										totalImagesAccToDate.get(gridBean
												.getDateTaken()) + 1);
							} else {
								totalImagesAccToDate.put(
										gridBean.getDateTaken(), 1);
							}

							// The same bean object goes into all three lists, so a checked flag
							// set through one list shows in the others.
							albumItemList.add(gridBean);
							SelectedItemList.add( gridBean);
							albumItemListLarge.add( gridBean);

						} catch (OutOfMemoryError e) {
							BitmapFactory
									.decodeResource(
											getResources(),
											R.drawable.ic_launcher);
							e.printStackTrace();
							Utility.logException(e);

						} catch (Exception e) {
							Utility.logException(e);
						}
					}
				} else
					continue;
			}

			cursor.close();
			// allImagesCount was reset at the top, so it becomes the number of images kept.
			if (albumItemList.size() > 0) {
				allImagesCount += albumItemList.size();

			}
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (globalState.get_galleryList().size() > 0) {
						for (int index = 0; index < globalState.get_galleryList()
								.size(); index++) {

							GalleryBean galleryBeanAlbum = globalState
									.get_galleryList().get(index);
							albumNameSet.add(galleryBeanAlbum.getAlbumName());

							String originalImageUrl = galleryBeanAlbum
									.getOriginalImageUrl();

							if (selectedImagesAccToAlbum
									.containsKey(galleryBeanAlbum
											.getAlbumName())) {
								selectedImagesAccToAlbum.put(galleryBeanAlbum
										.getAlbumName(), selectedImagesAccToAlbum
										.get(galleryBeanAlbum.getAlbumName())
										 + 1);
							} else {
								selectedImagesAccToAlbum.put(galleryBeanAlbum
										.getAlbumName(), 1);
							}

							for (int position = 0; position < SelectedItemList
									.size(); position++) {
								GridBean gridBeanSelected = SelectedItemList
										.get(position);

								if (gridBeanSelected
										.getImageUrl()
										.contains(
												originalImageUrl)) {

									countOfSelected =  countOfSelected
											+ 1;
									gridBeanSelected.setChecked(true);
									if (selectedImagesAccToDate
											.containsKey(gridBeanSelected
													.getDateTaken())) {

										selectedImagesAccToDate.put(
												gridBeanSelected
														.getDateTaken(),
												selectedImagesAccToDate
														.get(gridBeanSelected
																.getDateTaken()) + 1);

									} else {

										selectedImagesAccToDate.put(
												gridBeanSelected
														.getDateTaken(), 1);

									}

								}

								// The section position is the bean's index in the list before the
								// sorts below.
								gridBeanSelected
										.setSectionPosition(position);
							}
							for (int position = 0; position < albumItemListLarge
									.size(); position++) {
								GridBean gridBeanSelected = albumItemListLarge
										.get(position);

								if (gridBeanSelected
										.getImageUrl()
										.contains(
												originalImageUrl)) {

									gridBeanSelected.setChecked(true);

								}

							}
						}
					}

					if (countOfSelected > 0)
						clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.clear_checked, 0, 0);
					if (SelectedItemList.size() > 0) {
						// Select All shows checked once every album photo is selected or the
						// selection has reached Constant.maxPhoto + 1, the largest count the
						// select loops reach.
						if (countOfSelected == allImagesCount
								|| countOfSelected == Constant.maxPhoto + 1) {
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_check, 0, 0);

						} else if (globalState.get_galleryList()
								.size() == Constant.maxPhoto + 1) {
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_check, 0, 0);

						}
					}

					// Baseline ascending date order; the list keeps it when the mode is neither 1
					// nor 2.
					try {
						Collections.sort(SelectedItemList,
								new Comparator<GridBean>() {

									@Override
									public int compare(GridBean lhs,
											GridBean rhs) {
										return lhs.getLongDateTaken()
												.compareToIgnoreCase(
														rhs.getLongDateTaken());
									}
								});
					} catch (Exception e1) {
						e1.printStackTrace();
						Utility.logException(e1);
					}
					// Mode 1 shows the date grid sorted by TIME and mode 2 the file-name grid
					// sorted by FILE_NAME; each gets a new adapter over SelectedItemList.
					if (isDateOrFileOrAlbumNew == 1) {
						photo_grid.setVisibility(View.GONE);
						mGridView.setVisibility(View.VISIBLE);
						Collections.sort(SelectedItemList, TIME);
						mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
								mContext.getApplicationContext(),
								SelectedItemList, R.layout.app_header,
								R.layout.grid_item);

						mGridView.setAdapter(mStickyAdapter);

					} else if (isDateOrFileOrAlbumNew == 2) {
						photo_grid.setVisibility(View.VISIBLE);
						mGridView.setVisibility(View.GONE);
						Collections.sort(SelectedItemList, FILE_NAME);
						mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
								mContext.getApplicationContext(),
								SelectedItemList, R.layout.app_header,
								R.layout.grid_item);
						photo_grid.setAdapter(mStickyAdapter);
					}

					// The Handler is created on the UI thread, so 2 seconds later the progress
					// dialog is closed there and the low-resolution toast may follow.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()
											&& !((Activity) mContext)
													.isFinishing()) {

										mProgressDialog.cancel();
										mProgressDialog.setMessage("");
									}
									if (isLowResoultion) {
										Toast.makeText(
												mContext,
												"This album contanis low resoultion images",
												Toast.LENGTH_LONG).show();
										isUpdatedList = false;
									}
								}
							});

						}
					}, 2000);
					// albumItemListLarge holds the same beans but keeps ascending date order,
					// whatever sort the grid uses.
					try {
						Collections.sort(albumItemListLarge,
								new Comparator<GridBean>() {

									@Override
									public int compare(GridBean lhs,
											GridBean rhs) {
										return lhs.getLongDateTaken()
												.compareToIgnoreCase(
														rhs.getLongDateTaken());
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			});
		}
	}
	/**
	 * Short toast helper; a failure is only printed.
	 */
	public void toast(String message){
		try {

			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Cancels a progress dialog that is still showing when the view goes away, unless the activity
	 * is finishing.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				if (!((Activity) mContext).isFinishing()) 
						{
							mProgressDialog.cancel();
							mProgressDialog.setMessage("");
						}
			}
	 } catch (Exception e) {
			e.printStackTrace();	
	 }
	}

	/**
	 * Handles the header, footer and sort controls. Each tap first plays the click animation; any
	 * exception is printed and ends the tap.
	 */
	@Override
	public void onClick(View v) {
		try {
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.image_click));
			switch (v.getId()) {
			// Sets the global sequence flag, refreshes the host's back icon, then pops the back
			// stack and removes this fragment.
			case R.id.bottomAlbumName:
				Constant.IS_FROM_PHOTO_SEQUENCE = true;
				((PhotoSelectionActivity) mContext).refreshBackIcon();
				getFragmentManager().popBackStack();
				getFragmentManager().beginTransaction().remove(this).commit();
				break;
			// Back opens MenuActivity; this fragment stays in place.
			case R.id.back_bt:
				startActivity(new Intent(getActivity(), MenuActivity.class));
				break;

			case R.id.next_bt:
				// CREATE_PROJECT needs more than Constant.minPhoto photos, so a minimum of 19
				// needs 20. With yellow photos the warning dialog (action 1) continues after OK;
				// otherwise the first photo becomes the cover and the last the back cover before
				// ArrangePhotoSequenceActivity opens.
				if (globalState.getFROM() == Constant.CREATE_PROJECT) {
					if (globalState.get_galleryList().size() > Constant.minPhoto) {
						if (mYellowImageSelected > 0) {
							showAlertDialog(
									utility.getString(
											Constant.Select_Photo_YellowSelected_Title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Ok,
											pref.getCheckedRadioButtonName(mContext)), 1);
						} else {
						  
						
//							当用户选完编辑后的图片用户，要对这些照片进行排序, 
//							进入ArrangePhotSequenceActivity
							
						
							Collections.sort(globalState.get_galleryList(), POSITION_DATE);
							List coverList = new ArrayList();
							List backCoverList = new ArrayList();
							coverList.add(globalState.get_galleryList().get(0));
							backCoverList.add(globalState.get_galleryList().get(
									globalState.get_galleryList().size() - 1));
							
							globalState.setCoverItemList(coverList);
							globalState.setBackCoverItemList(backCoverList);

							Intent intent = new Intent(mContext,
									ArrangePhotoSequenceActivity.class);
							startActivity(intent);
						}
					} else {
						// checkMinAll is set before the dialog so its message shows the required
						// count; action 3 only closes it.
						checkMinAll = Constant.minPhoto;
						showAlertDialog(
								utility.getString(
										Constant.Select_photos_minimumselect_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_ok,
										pref.getCheckedRadioButtonName(mContext)), 3);
					}
				} else if (globalState.getFROM() == Constant.CANVAS ||
						globalState.getFROM() == Constant.MUG ) {
					// Canvas and mug need more than Constant.minPhotoCanvas; the preview starts by
					// constructing PreviewPreparingActivity with the activity, directly or after
					// the yellow warning (action 2).
					if (globalState.get_galleryList().size() > Constant.minPhotoCanvas) {
						if (mYellowImageSelected > 0) {
							showAlertDialog(
									utility.getString(
											Constant.Select_Photo_YellowSelected_Title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Ok,
											pref.getCheckedRadioButtonName(mContext)), 2);
						} else {
							
							
							new PreviewPreparingActivity(getActivity(),
									new Bundle());
							
						}
					} else {
						checkMinAll = Constant.minPhotoCanvas;
						showAlertDialog(
								utility.getString(
										Constant.Select_photos_minimumselect_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_ok,
										pref.getCheckedRadioButtonName(mContext)), 3);
					}
				}
				break;
			case R.id.selectAllTextView:
				// Select All. The room left is Constant.maxPhoto + 1 minus the current selection:
				// with a maxPhoto of 99 and 40 selected, there is room for 60. An album of 80 gets
				// the confirm dialog for 60, an album of 50 gets the EXIF notice, and both run
				// selectAllPhotos on OK. A full or larger selection gets the maximum toast.
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_selectingphotos,
						pref.getCheckedRadioButtonName(mContext)));
				if (globalState.get_galleryList().size() != Constant.maxPhoto + 1) {
					int checkMaxNonComers = Constant.maxPhoto + 1
							- globalState.get_galleryList().size();
					// Every album photo is already checked.
					if (countOfSelected >= allImagesCount) {
						Toast.makeText(mContext, "All Images are Selected",
								Toast.LENGTH_LONG).show();
					} else if (globalState.get_galleryList().size() <= Constant.maxPhoto) {
						
						/**
						 *if the condition satisfies while selecting the all full photos
						 * 
						 * 
						 * */
						if ((allImagesCount > checkMaxNonComers
								&& checkMaxNonComers != 0 && (checkMaxNonComers <= Constant.maxPhoto + 1))) {
							showAlertDialog(checkMaxNonComers);
						} else {
							showAlertDialogForExifImages();
						}
					} else {

						/**
						 * 在这里进行一个关于选中图片最大数的限制；
						 * * */
						utility.showCustomToastMessage(
								mContext,
								utility.getString(
										Constant.SELECT_PHOTO_MAX_ALERT_MSG,
										pref.getCheckedRadioButtonName(mContext)),
								Toast.LENGTH_SHORT, getResources().getColor(
										R.color.white), getResources().getColor(
										R.color.black),
								Constant.TYPE_MAX_PHOTO_CHECK);
					}

				} else {
					utility.showCustomToastMessage(
							mContext,
							utility.getString(
									Constant.SELECT_PHOTO_MAX_ALERT_MSG,
									pref.getCheckedRadioButtonName(mContext)),
							Toast.LENGTH_SHORT,
							getResources().getColor(R.color.white), getResources()
									.getColor(R.color.black),
							Constant.TYPE_MAX_PHOTO_CHECK);

				}
				break;
			// Clear All shows the progress dialog, then unselects 500 ms later on the UI thread,
			// which gives the dialog time to draw before that work starts.
			case R.id.clearAllTextView:
				mProgressDialog.setMessage("");
				if (countOfSelected > 0) {

					if (mProgressDialog != null && !mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					Handler mHandlerThread = new Handler();
					mHandlerThread.postDelayed(new Runnable() {

						@Override
						public void run() {
							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									unSelectAllPhotos();
								}
							});

						}
					}, 500);
					Log.e("~~~~~~~~~~~~~~~~ ", globalState.get_galleryList()
							.size()
							+ "    +++++++++++     "
							+ Constant.maxPhoto
							+ "   "
							+ countOfSelected
							+ "       " + allImagesCount);

				} else {
					Toast.makeText(mContext, "No Image is Selected",
							Toast.LENGTH_LONG).show();
				}
				break;
			// The help image opens HelpScreen_Activity for this screen's key, marked as coming
			// from the help image.
			case R.id.dodoImage:
				Intent intent = new Intent((Activity) mContext,
						HelpScreen_Activity.class);
				intent.putExtra("screen", helpConcatenateString);
				intent.putExtra("from", "dodo");
				mContext.startActivity(intent);
				break;
			case R.id.tv_sort:
				int[] location1 = new int[2];
				// Get the x, y location and store it in the location[] array
				// location[0] = x, location[1] = y.
				tv_sort.getLocationOnScreen(location1);
				// Initialize the Point with x, and y positions
				point = new Point();
				point.x = location1[0];
				point.y = location1[1];
				// The popup opens just below the sort label, using the y position found above.
				showPopup(point);
				break;
			// These two cases repeat the popup row listeners from showPopup: toggle the direction,
			// show the matching grid, sort again and set a new adapter.
			case R.id.tr_date:
				rowAndImageCount = 0;
			
				if (!isDateClickedNew) {
					isDateClickedNew = true;
					((PhotoSelectionActivity) mContext).setDateClicked(true);
				} else {
					isDateClickedNew = false;
					((PhotoSelectionActivity) mContext).setDateClicked(false);
				}
				photo_grid.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				Collections.sort(SelectedItemList, TIME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				mGridView.setAdapter(mStickyAdapter);
				// Newest-first fills from the top. Oldest-first fills from the top only for up to
				// 9 items, because rowAndImageCount was just reset: 9 items fill from the top, 10
				// from the bottom.
				if (isDateClickedNew) {
					mGridView.setStackFromBottom(false);
				} else {
					if (rowAndImageCount < 3 && SelectedItemList.size() <= 9) {
						mGridView.setStackFromBottom(false);
					} else {
						mGridView.setStackFromBottom(true);
					}
				}
				break;
			// File sort toggles between A to Z and Z to A and shows the file-name grid.
			case R.id.tr_file:
				rowAndImageCount = 0;
				if (!isFileClickedNew) {
					isFileClickedNew = true;
					((PhotoSelectionActivity) mContext).setFileClicked(true);
				} else {
					isFileClickedNew = false;
					((PhotoSelectionActivity) mContext).setFileClicked(false);
				}
				photo_grid.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
				Collections.sort(SelectedItemList, FILE_NAME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				photo_grid.setAdapter(mStickyAdapter);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the sort popup below the sort label, with localized texts and icons for the current
	 * mode. Each row switches to its mode, toggles its direction, saves the state to the host and
	 * rebuilds the adapter; the popup is not dismissed and updates its icons in place.
	 */
	private void showPopup(Point p) {
		// Inflate the sort popup layout
		ViewGroup viewGroup = (ViewGroup) getActivity().findViewById(
				R.id.popupNew);
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.short_layout, viewGroup);

		ImageView iv_date = (ImageView) layout.findViewById(R.id.iv_date);
		ImageView iv_file = (ImageView) layout.findViewById(R.id.iv_file);
		TextView tv_date = (TextView) layout.findViewById(R.id.tv_date);
		TextView tv_file = (TextView) layout.findViewById(R.id.tv_file);
		tv_date.setText(utility
				.getString(Constant.Select_Product_Sortbydate,
						pref.getCheckedRadioButtonName(mContext)));
		tv_file.setText(utility
				.getString(Constant.Select_Product_Sortbyfilename,
						pref.getCheckedRadioButtonName(mContext)));
		tv_sort.measure(0, 0);
		int hei = tv_sort.getMeasuredHeight();
		int width = tv_sort.getMeasuredWidth();

		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable, so a touch outside closes
		// the popup.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		layout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		int popupWidth = layout.getMeasuredWidth();

		int location = (width - popupWidth) / 2;
		// Setting back drawable
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.Animation);
		// x is 0 and y is the label's top plus its measured height.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, (p.y + hei));

		// The active mode's row shows its direction arrow and the other row shows the neutral
		// icon.
		if (isDateOrFileOrAlbumNew == 1) {
			iv_file.setImageResource(R.drawable.sort_album);
			if (isDateClickedNew) {
				iv_date.setImageResource(R.drawable.sort_desce);
			} else {
				iv_date.setImageResource(R.drawable.sort_asce);
			}
		} else if (isDateOrFileOrAlbumNew == 2) {
			iv_date.setImageResource(R.drawable.sort_album);
			if (isFileClickedNew) {
				iv_file.setImageResource(R.drawable.sort_asce);
			} else {
				iv_file.setImageResource(R.drawable.sort_desce);
			}
		}

		RelativeLayout tr_date = (RelativeLayout) layout
				.findViewById(R.id.tr_date);
		RelativeLayout tr_file = (RelativeLayout) layout
				.findViewById(R.id.tr_file);
		// Date row: sets mode 1 and toggles the direction, newest first when isDateClickedNew
		// becomes true.
		tr_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rowAndImageCount = 0;
				isDateOrFileOrAlbumNew = 1;
				((PhotoSelectionActivity) mContext)
						.setIsDateOrFileOrAlbum(isDateOrFileOrAlbumNew);
				iv_file.setImageResource(R.drawable.sort_album);
				if (!isDateClickedNew) {
					isDateClickedNew = true;
					((PhotoSelectionActivity) mContext)
							.setDateClicked(true);
					iv_date.setImageResource(R.drawable.sort_desce);

				} else {
					isDateClickedNew = false;
					((PhotoSelectionActivity) mContext)
							.setDateClicked(false);
					iv_date.setImageResource(R.drawable.sort_asce);
				}
				photo_grid.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				Collections.sort(SelectedItemList, TIME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				mGridView.setAdapter(mStickyAdapter);
				if (isDateClickedNew) {
					mGridView.setStackFromBottom(false);
				} else if (rowAndImageCount < 3
						&& SelectedItemList.size() <= 9) {
					mGridView.setStackFromBottom(false);
				} else {
					mGridView.setStackFromBottom(true);
				}

				
			}
		});
		// File row: sets mode 2 and toggles the direction, A to Z when isFileClickedNew becomes
		// true.
		tr_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rowAndImageCount = 0;
				isDateOrFileOrAlbumNew = 2;
				((PhotoSelectionActivity) mContext)
						.setIsDateOrFileOrAlbum(isDateOrFileOrAlbumNew);
				iv_date.setImageResource(R.drawable.sort_album);

				if (!isFileClickedNew) {
					isFileClickedNew = true;
					((PhotoSelectionActivity) mContext)
							.setFileClicked(true);
					iv_file.setImageResource(R.drawable.sort_asce);
				} else {
					isFileClickedNew = false;
					((PhotoSelectionActivity) mContext)
							.setFileClicked(false);
					iv_file.setImageResource(R.drawable.sort_desce);
				}
				photo_grid.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
				Collections.sort(SelectedItemList, FILE_NAME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				photo_grid.setAdapter(mStickyAdapter);

			}
		});
	}

    /**
     * SHOW THE ALERT DIALOG TO SHOWING MESSAGE
     */
    public void showAlertDialog(final int mediaSize) {
        // Asks before selecting up to mediaSize more photos. Calendars show the product's maximum
        // photo count instead, parsed from text; if the parse fails, the catch ends the method and
        // no dialog shows.
        try {
            final Dialog infoAlertDailog = new Dialog(mContext, R.style.newDialog);
            infoAlertDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoAlertDailog.setCancelable(true);
            infoAlertDailog.setContentView(R.layout.custom_dailog);
            infoAlertDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancelTextView = (TextView) infoAlertDailog.findViewById(R.id.cancel);

            TextView okTextView = (TextView) infoAlertDailog.findViewById(R.id.ok);

            TextView msg = (TextView) infoAlertDailog.findViewById(R.id.msg);

            String messageString;

            if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                messageString = String.format(utility.getString(constant.cal_selectphotos_maxalert_messagecount, pref.getCheckedRadioButtonName(mContext)), Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()));

            } else {
                messageString = String.format(utility.getString(Constant.Select_photos_selectall_alert, pref.getCheckedRadioButtonName(mContext)), mediaSize);
            }
            msg.setText(messageString);
            okTextView.setText(utility.getString(Constant.Select_photos_alert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancelTextView.setText(utility.getString(Constant.Select_photos_alert_no, pref.getCheckedRadioButtonName(mContext)));

            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAlertDailog.dismiss();
                }
            });
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAlertDailog.dismiss();

                    // The progress dialog is shown first and selectAllPhotos is posted after it,
                    // on the UI thread, because it changes the beans and counts the grid reads.
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    new Handler().post(new Runnable() {
                        public void run() {
                            selectAllPhotos();
                        }
                    });


                }
            });

            infoAlertDailog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets the checked flag on every albumItemListLarge bean whose URL contains mImageUrl, so more
     * than one bean can change in one call.
     */
    private void updateAlbumDataListForLarge(String mImageUrl, boolean isChecked) {
        try {
            for (int i = 0; i < albumItemListLarge.size(); i++) {
                GridBean item = albumItemListLarge.get(i);
                if (item.getImageUrl().contains(mImageUrl)) {
                    item.setChecked(isChecked);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unchecks every checked bean in the album, reports each to the listener, then refreshes
     * labels and icons a second later. It runs on the UI thread, posted by Clear All, so the
     * progress dialog stays up until the delayed block closes it.
     */
    private void unSelectAllPhotos() {
        try {
            // Set to 0 here instead of counted down photo by photo.
            mYellowImageSelected = 0;
            count = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean gridItem = SelectedItemList.get(i);
                GalleryBean galleryBean = new GalleryBean();
                if (gridItem.isChecked()) {
                    gridItem.setChecked(false);
                    galleryBean.setOriginalImageName(gridItem.getImageOriginalName());
                    galleryBean.setImageUrl(gridItem.getImageUrl());
                    galleryBean.setOriginalImageUrl(gridItem.getImageUrl());
                    galleryBean.setAlbumName(gridItem.getAlbumName());
                    galleryBean.setLongDateTaken(gridItem.getLongDateTaken());
                    // dateTaken is set from the millisecond string, the same value as
                    // longDateTaken.
                    galleryBean.setDateTaken(gridItem.getLongDateTaken());
                    gridItem.setImagesSelected(0);
                    // Per-date and per-album tallies drop by one; an unseen key is stored as 0
                    // rather than -1.
                    if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken()))
                        selectedImagesAccToDate.put(gridItem.getDateTaken(), selectedImagesAccToDate.get(gridItem.getDateTaken()) - 1);
                    else
                        selectedImagesAccToDate.put(gridItem.getDateTaken(), 0);
                    if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName()))
                        selectedImagesAccToAlbum.put(gridItem.getAlbumName(), selectedImagesAccToAlbum.get(gridItem.getAlbumName()) - 1);
                    else
                        selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 0);
                    // The count is read again from the global list right after the listener call.
                    iPhotoSelectionListener.onPhotoUnCheck(galleryBean, constant.NONE);
                    count = globalState.get_galleryList().size();
                    // The limit flag is rewritten only at or below Constant.minPhoto or at or
                    // above Constant.maxPhoto: above the maximum it is false, otherwise true. With
                    // a maximum of 99, a count of 99 sets true and 100 sets false.
                    if (count <= Constant.minPhoto || count >= Constant.maxPhoto) {

                        if (count > Constant.maxPhoto) {
                            Constant.isLimitAvailable = false;
                        } else {

                            Constant.isLimitAvailable = true;
                        }

                    }
                    updateAlbumDataListForLarge(gridItem.getImageUrl(), false);
                    SelectedItemList.set(i, gridItem);
                }
                // long labels are split onto two lines
                String photoCount_text = globalState.get_galleryList().size() + " " + utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext));
                if (photoCount_text.length()>10) {
                    photoCount_text = globalState.get_galleryList().size() + "\n" + utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext));
                }
                select_photosTextView.setText(photoCount_text);
            }
            // One second later, on the UI thread, the label is refreshed or hidden when nothing is
            // selected, countOfSelected is zeroed, both icons go to unchecked and the grid
            // redraws.
            Handler h=new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) (mContext)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (globalState.get_galleryList().size() > 0) {
                                String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                if (photoCount_text.length()>10) {
                                    photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                }
                                select_photosTextView.setText(photoCount_text);
                            } else {
                                select_photosTextView.setText("");
                                select_photosTextView.setVisibility(View.INVISIBLE);
                            }
                             countOfSelected = 0;
                            selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_uncheck, 0, 0);
                            clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_unchecked, 0, 0);

                            mStickyAdapter.notifyDataSetChanged();
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                                mProgressDialog.cancel();
                            }
                        }
                    });
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks the beans of one date, as decided by Utility.dateComparisonForImages, reports each
     * to the listener and counts yellow photos and countOfSelected down one by one. It runs on the
     * UI thread, posted from a header box; a second later the labels and icons are refreshed and
     * the progress dialog closes.
     */
    private void unSelectAllPhotosForParticularPosition(String date) {
        try {
            count = globalState.get_galleryList().size();

            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean gridItem = SelectedItemList.get(i);
                // The label refresh inside this block is queued for every bean of the date,
                // checked or not.
                if (utility.dateComparisonForImages(date, gridItem.getDateTaken())) {
                    GalleryBean galleryBean = new GalleryBean();
                    if (gridItem.isChecked) {
                        gridItem.setChecked(false);
                        if (gridItem.isLowResoultionImage)
                            mYellowImageSelected--;
                        galleryBean.setOriginalImageName(gridItem.getImageOriginalName());
                        galleryBean.setImageUrl(gridItem.getImageUrl());
                        galleryBean.setOriginalImageUrl(gridItem.getImageUrl());
                        galleryBean.setAlbumName(gridItem.getAlbumName());
                        galleryBean.setLongDateTaken(gridItem.getLongDateTaken());
                        galleryBean.setDateTaken(gridItem.getLongDateTaken());
                        if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken()))
                            selectedImagesAccToDate.put(gridItem.getDateTaken(), selectedImagesAccToDate.get(gridItem.getDateTaken()) - 1);
                        else
                            selectedImagesAccToDate.put(gridItem.getDateTaken(), 0);
                        if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName()))
                            selectedImagesAccToAlbum.put(gridItem.getAlbumName(), selectedImagesAccToAlbum.get(gridItem.getAlbumName()) - 1);
                        else
                            selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 0);

                        iPhotoSelectionListener.onPhotoUnCheck(galleryBean, constant.NONE);
                        count = globalState.get_galleryList().size();
                        countOfSelected--;
                        if (count <= Constant.minPhoto || count >= Constant.maxPhoto) {

                            if (count > Constant.maxPhoto) {
                                Constant.isLimitAvailable = false;
                            } else {

                                Constant.isLimitAvailable = true;
                            }

                        }
                        updateAlbumDataListForLarge(gridItem.getImageUrl(), false);
                        SelectedItemList.set(i, gridItem);
                    }

                    ((Activity) (mContext)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                            if (photoCount_text.length()>10) {
                                photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                            }
                            select_photosTextView.setText(photoCount_text);
                        }
                    });
                }
            }
            ((Activity) (mContext)).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler delay = new Handler();
                    delay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) (mContext)).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (globalState.get_galleryList().size() > 0) {
                                        String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                        if (photoCount_text.length()>10) {
                                            photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                        }
                                        select_photosTextView.setText(photoCount_text);
                                    } else {
                                        select_photosTextView.setText("");
                                        select_photosTextView.setVisibility(View.INVISIBLE);
                                    }
                                    // Clear All turns unchecked only when nothing is left; a
                                    // negative count is then raised to 0.
                                    if (countOfSelected == 0) {
                                        clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_unchecked, 0, 0);
                                    }
                                    if (countOfSelected < 0)
                                        countOfSelected = 0;
                                    // Select All is set to unchecked whatever remains selected.
                                    selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_uncheck, 0, 0);
                                    mStickyAdapter.notifyDataSetChanged();
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }
                                }
                            });
                        }
                    }, 1000);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * Checks every unchecked photo in SelectedItemList up to Constant.maxPhoto. It reports each
     * one to iPhotoSelectionListener and tallies it per date and per album. It must run on the UI
     * thread, since the grid adapter reads the beans, maps and counters it changes.
     */
    private void selectAllPhotos() {
        try {

            // Counters restart; count starts at the global selection size, and the limit flag is
            // true while that is at most Constant.maxPhoto.
            allCount = 0;
            isRedImageAvailable = false;
            // It restarts at 0 and counts only the yellow photos this run checks.
            mYellowImageSelected = 0;
            count = globalState.get_galleryList().size();

            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }
            countToShow = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {

                allCount++;
                // The loop stops once count exceeds Constant.maxPhoto, so the selection ends at
                // maxPhoto + 1 at most: with 99 as the maximum and 95 selected, five more are
                // added and the next pass breaks.
                if (count > Constant.maxPhoto) {
                    break;
                }
                final GridBean gridItem = SelectedItemList.get(i);
                GalleryBean gItem = new GalleryBean();
                if (!gridItem.isChecked()) {


                    if (Constant.isLimitAvailable) {
                        // Metadata is read from the path without "file:/". An unreadable file
                        // throws, which ends the whole loop in the catch below and closes the
                        // progress dialog.
                        Metadata metadata = ImageMetadataReader.readMetadata(new File(gridItem.getImageUrl().replace("file:/", "")));
                        ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                        // With the EXIF filter "Yes" only files that have an EXIF sub-IFD are
                        // taken; red (very low) photos are skipped in both branches without a
                        // notice.
                        if (directory != null && Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                            if (!gridItem.isVeryLowResoultionImage()) {
                                if (gridItem.isLowResoultionImage) {
                                    mYellowImageSelected = mYellowImageSelected + 1;
                                }

                                gridItem.setChecked(true);

                                albumNameSet.add(gridItem.getAlbumName());
                                gItem.setOriginalImageName(gridItem.getImageOriginalName());
                                gItem.setImageUrl(gridItem.getImageUrl());
                                gItem.setFromWhere(constant.FROM_DEVICE_MIDIA);
                                gItem.setAlbumName(gridItem.getAlbumName());
                                gItem.setLongDateTaken(gridItem.getLongDateTaken());
                                // actualPosition is the photo's place in the whole selection,
                                // count + 1, and dateWisePosition is its index in the sorted album
                                // list, which POSITION_DATE uses as a tie-breaker.
                                gItem.setActualPosition(count + 1);
                                gItem.setDateWisePosition(i);
                                gItem.setDate(gridItem.getDateTaken());
                                gItem.setOriginalImageUrl(gridItem.getImageUrl());
                                gItem.setLowResoultionImage(gridItem.isLowResoultionImage);
                                int imagesSelectedCount = gridItem.getImagesSelected() + 1;
                                gridItem.setImagesSelected(imagesSelectedCount);
                                iPhotoSelectionListener.onPhotoCheck(gItem);
                                if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken())) {

                                    int valueToupdate = selectedImagesAccToDate.get(gridItem.getDateTaken()) + 1;
                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), valueToupdate);
                                } else {

                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), 1);
                                }
                                // Album number: a known album gets the 1-based index of its name
                                // in arraySelectedImagesAccToAlbum, so "Download" in ["Camera",
                                // "Download"] gets 2; a new album gets the map size + 1 and is
                                // added to both.
                                if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName())) {
                                    if (arraySelectedImagesAccToAlbum.size() > 0) {
                                        int arrrayitems = 0;
                                        for (int j = 0; j < arraySelectedImagesAccToAlbum.size(); j++) {
                                            arrrayitems++;
                                            if (TextUtils.equals(arraySelectedImagesAccToAlbum.get(j), gridItem.getAlbumName())) {

                                                gItem.setAlbumSelect(arrrayitems);
                                            }
                                        }
                                    }

                                    // This local count hides the field only inside this block; the
                                    // count++ further down increments the field.
                                    int count = selectedImagesAccToAlbum.get(gridItem.getAlbumName()) + 1;
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), count);
                                } else {

                                    gItem.setAlbumSelect(selectedImagesAccToAlbum.entrySet().size() + 1);

                                    arraySelectedImagesAccToAlbum.add(gridItem.getAlbumName());
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 1);
                                }

                                count++;
                                countToShow = countToShow+1;

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // On the UI thread runOnUiThread runs this at once; the
                                        // new progress text is drawn after the loop returns.
                                        mProgressDialog.setMessage(utility.getString(Constant.Loading_selectingphotos, pref.getCheckedRadioButtonName(mContext))+" " + countToShow);

                                    }
                                });

                                countOfSelected++;
                                updateAlbumDataListForLarge(gridItem.getImageUrl(), true);

                            }
                        } else if (Constant.EXIF_FILTER.equalsIgnoreCase("No")) {


                            // With the filter "No" EXIF data is not required; the steps match the
                            // branch above.
                            if (!gridItem.isVeryLowResoultionImage()) {
                                if (gridItem.isLowResoultionImage) {
                                    mYellowImageSelected = mYellowImageSelected + 1;
                                }

                                gridItem.setChecked(true);

                                albumNameSet.add(gridItem.getAlbumName());
                                gItem.setOriginalImageName(gridItem.getImageOriginalName());
                                gItem.setImageUrl(gridItem.getImageUrl());
                                gItem.setFromWhere(constant.FROM_DEVICE_MIDIA);
                                gItem.setAlbumName(gridItem.getAlbumName());
                                gItem.setLongDateTaken(gridItem.getLongDateTaken());
                                gItem.setActualPosition(count + 1);
                                gItem.setDateWisePosition(i);
                                gItem.setDate(gridItem.getDateTaken());
                                gItem.setOriginalImageUrl(gridItem.getImageUrl());
                                gItem.setLowResoultionImage(gridItem.isLowResoultionImage);
                                int imagesSelectedCount = gridItem.getImagesSelected() + 1;
                                gridItem.setImagesSelected(imagesSelectedCount);
                                iPhotoSelectionListener.onPhotoCheck(gItem);
                                if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken())) {

                                    int valueToupdate = selectedImagesAccToDate.get(gridItem.getDateTaken()) + 1;
                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), valueToupdate);
                                } else {

                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), 1);
                                }
                                if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName())) {
                                    if (arraySelectedImagesAccToAlbum.size() > 0) {
                                        int arrrayitems = 0;
                                        for (int j = 0; j < arraySelectedImagesAccToAlbum.size(); j++) {
                                            arrrayitems++;
                                            if (TextUtils.equals(arraySelectedImagesAccToAlbum.get(j), gridItem.getAlbumName())) {

                                                gItem.setAlbumSelect(arrrayitems);
                                            }
                                        }
                                    }

                                    int count = selectedImagesAccToAlbum.get(gridItem.getAlbumName()) + 1;
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), count);
                                } else {

                                    gItem.setAlbumSelect(selectedImagesAccToAlbum.entrySet().size() + 1);

                                    arraySelectedImagesAccToAlbum.add(gridItem.getAlbumName());
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 1);
                                }

                                count++;

                                countToShow = countToShow+1;

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.setMessage(utility.getString(Constant.Loading_selectingphotos, pref.getCheckedRadioButtonName(mContext))+" " + countToShow);

                                    }
                                });

                                countOfSelected++;
                                updateAlbumDataListForLarge(gridItem.getImageUrl(), true);

                            }
                        } else {
                            // Filter "Yes" without EXIF data, or a filter value other than "Yes"
                            // or "No": the photo is skipped and the skipped-photos dialog follows
                            // at the end.
                            isRedImageAvailable = true;
                        }
                    } else {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String SELECT_PHOTO_MAX_ALERT_MSG = utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext));
                                utility.showCustomToastMessage(mContext, SELECT_PHOTO_MAX_ALERT_MSG, 0, getResources().getColor(R.color.white), getResources().getColor(R.color.black), Constant.TYPE_MAX_PHOTO_CHECK);

                            }
                        });
                        count = globalState.get_galleryList().size();
                    }

                }


                SelectedItemList.set(i, gridItem);
                // Past maxPhoto + 1 the limit is marked reached and the loop ends.
                if (count > Constant.maxPhoto + 1) {
                    Constant.isLimitAvailable = false;
                    break;
                }


                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        if (select_photosTextView.getVisibility() == View.INVISIBLE) {
                            select_photosTextView.setVisibility(View.VISIBLE);
                        }


                        String select_photosStr = globalState.get_galleryList().size() + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                        if (select_photosStr.length() > 10) {
                            select_photosStr = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                        }
                        select_photosTextView.setText(select_photosStr);


                    }
                });
            }


            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // Finishing step: after 100 ms the runnable refreshes the label and checks
                    // whether the global list has caught up with count.
                    final Handler mHandler = new Handler();
                    int delay = 100;

                    runnable2 = new Runnable() {
                        @Override
                        public void run() {

                            ((Activity) mContext).runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                        mProgressDialog.show();
                                    }
                                    String select_photosStr = count + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                    if (select_photosStr.length() > 10) {
                                        select_photosStr = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                    }
                                    select_photosTextView.setText(select_photosStr);

                                    // Retry a couple of times while the gallery list has not caught up with the count yet
                                    if (globalState.get_galleryList().size() < count && selectAllCount <= 1) {
                                        selectAllCount = selectAllCount + 1;

                                        mHandler.postDelayed(runnable2, 500);
                                    } else {
                                        // Once the list has caught up or the retries are used, the
                                        // limit flag follows count, the icons show a full or
                                        // partial selection, the grid redraws and the progress
                                        // dialog closes. Skipped photos then bring up the dialog
                                        // with action 0, which only closes.
                                        if (count <= Constant.maxPhoto) {
                                            Constant.isLimitAvailable = true;
                                        } else {
                                            Constant.isLimitAvailable = false;
                                        }
                                        // Select All shows checked when every album photo is
                                        // selected or the selection is at maxPhoto + 1; otherwise
                                        // Clear All shows checked when anything is selected.
                                        if (countOfSelected >= allImagesCount || countOfSelected == Constant.maxPhoto + 1 || count == Constant.maxPhoto + 1) {

                                            selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_check, 0, 0);
                                            clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_checked, 0, 0);
                                        } else {
                                            if (count > 0) {
                                                clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_checked, 0, 0);

                                            }

                                        }

                                        String selectedPhotosLabel = count + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                        if (select_photosStr.length() > 10) {
                                            String wrappedLabel = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                        }
                                        select_photosTextView.setText(selectedPhotosLabel);
                                        mStickyAdapter.notifyDataSetChanged();

                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog.cancel();
                                        }

                                        if (isRedImageAvailable) {

                                            String SELECT_PHOTO_Multi_PHOTOSSKIPPED_TITLE = utility.getString(Constant.Select_Photo_Multi_Photosskipped_Title, pref.getCheckedRadioButtonName(mContext));
                                            String MESSAGE = utility.getString(Constant.Select_Photo__Multi_Photosskipped_Message, pref.getCheckedRadioButtonName(mContext));
                                            String SELECT_PHOTO_Multi_Photosskipped_Ok = utility.getString(Constant.Select_Photo__Multi_Photosskipped_Ok, pref.getCheckedRadioButtonName(mContext));
                                            showAlertDialog(SELECT_PHOTO_Multi_PHOTOSSKIPPED_TITLE, MESSAGE, SELECT_PHOTO_Multi_Photosskipped_Ok, 0);
                                        }

                                    }
                                }
                            });
                        }
                    };

                    mHandler.postDelayed(runnable2, delay);

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Checks the unchecked photos of one date, with the same filters and bookkeeping as
     * selectAllPhotos, and finishes 200 ms later. view is the header CheckBox; if nothing could be
     * added, its selected state is cleared and the red-image alert shows. It runs on the UI
     * thread, posted from the header box.
     */
    private void selectAllPhotosForParticularDate(String date, View view) {

        try {
            mLocalDateWisePhotoCount = 0;
            count = globalState.get_galleryList().size();

            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }

            countToShow = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {
                // Same cap as selectAllPhotos: the loop stops once count passes Constant.maxPhoto.
                if (count > Constant.maxPhoto)
                    break;

                GridBean mItemGrid = SelectedItemList.get(i);

                if (utility.dateComparisonForImages(date,
                        mItemGrid.getDateTaken())) {
                    GalleryBean mItem = new GalleryBean();
                    if (mItemGrid.isChecked == false) {
                        if (Constant.isLimitAvailable) {
                            ExifSubIFDDirectory directory = ImageMetadataReader
                                    .readMetadata(
                                            new File(mItemGrid.getImageUrl()
                                                    .replace("file:/", "")))
                                    .getFirstDirectoryOfType(
                                            ExifSubIFDDirectory.class);

                            // Unlike selectAllPhotos, a photo without EXIF data under filter "Yes"
                            // is passed over here without a notice.
                            if (directory != null
                                    && Constant.EXIF_FILTER
                                            .equalsIgnoreCase("Yes")) {

                                if (!((GridBean) mItemGrid)
                                        .isVeryLowResoultionImage()) {
                                    mLocalDateWisePhotoCount++;
                                    mItemGrid.setChecked(true);

                                    if (mItemGrid.isLowResoultionImage) {
                                        mYellowImageSelected++;
                                    }

                                    albumNameSet.add((mItemGrid
                                            .getAlbumName()));

                                    mItem.setOriginalImageName(mItemGrid
                                            .getImageOriginalName()); // image name
                                    mItem.setImageUrl(mItemGrid
                                            .getImageUrl()); // image path
                                    mItem.setFromWhere(Constant.FROM_DEVICE_MIDIA); // where
                                                                                    // the
                                                                                    // image
                                                                                    // comes
                                                                                    // from
                                    mItem.setAlbumName(mItemGrid
                                            .getAlbumName()); // from which
                                                              // album
                                                              // selected
                                    mItem.setLongDateTaken(mItemGrid
                                            .getLongDateTaken());
                                    mItem.setActualPosition(count + 1);// total
                                                                       // count
                                    mItem.setDateWisePosition(i);// date wise
                                                                 // position
                                    mItem.setDate(mItemGrid.getDateTaken());
                                    mItem.setOriginalImageUrl(mItemGrid
                                            .getImageUrl());
                                    mItem.setLowResoultionImage(mItemGrid.isLowResoultionImage);

                                    if (selectedImagesAccToDate
                                            .containsKey(mItemGrid
                                                    .getDateTaken())) {
                                        selectedImagesAccToDate
                                                .put(mItemGrid.getDateTaken(),
                                                        selectedImagesAccToDate
                                                                .get(mItemGrid
                                                                        .getDateTaken()) + 1);
                                    } else {
                                        selectedImagesAccToDate.put(
                                                mItemGrid.getDateTaken(), 1);
                                    }

                                    if (selectedImagesAccToAlbum
                                            .containsKey(mItemGrid
                                                    .getAlbumName())) {
                                        int g = 0;
                                        if (arraySelectedImagesAccToAlbum
                                                .size() > 0) {
                                            for (int j = 0; j < arraySelectedImagesAccToAlbum
                                                    .size(); j++) {
                                                g++;
                                                String value = arraySelectedImagesAccToAlbum
                                                        .get(j);
                                                if (TextUtils.equals(value, mItemGrid
                                                        .getAlbumName())) {
                                                    mItem.setAlbumSelect(g);
                                                }
                                            }
                                        }
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(),
                                                selectedImagesAccToAlbum
                                                        .get(mItemGrid
                                                                .getAlbumName()) + 1);
                                    } else {
                                        mItem.setAlbumSelect(selectedImagesAccToAlbum
                                                .entrySet().size() + 1);
                                        arraySelectedImagesAccToAlbum
                                                .add(mItemGrid.getAlbumName());
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(), 1);
                                    }

                                    // The listener receives the bean after its album number is
                                    // set.
                                    iPhotoSelectionListener.onPhotoCheck(mItem);
                                    count = count + 1;
                                    local_count = local_count + 1;
                                    countOfSelected++;
                                    countToShow++;
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog
                                                            .setMessage(utility
                                                                    .getString(
                                                                            Constant.Loading_selectingphotos,
                                                                            pref.getCheckedRadioButtonName(mContext))
                                                                    + " "
                                                                    + countToShow);
                                                }
                                            });
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (select_photosTextView
                                                            .getVisibility() == View.INVISIBLE) {
                                                        select_photosTextView
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    // The label uses the running count, and the global
                                                    // size when it wraps past 10 characters.
                                                    int countA = count;
                                                    String selectTv = countA
                                                            + " "
                                                            + utility
                                                                    .getString(
                                                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                            pref.getCheckedRadioButtonName(mContext));
                                                    if (selectTv.length() > 10) {
                                                        int countB = globalState
                                                                .get_galleryList()
                                                                .size();
                                                        selectTv = countB
                                                                + "\n"
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext));
                                                    }
                                                    select_photosTextView
                                                            .setText(selectTv);

                                                }
                                            });

                                    updateAlbumDataListForLarge(
                                            mItemGrid.getImageUrl(), true);

                                }
                            } else if (Constant.EXIF_FILTER
                                    .equalsIgnoreCase("No")) {
                                if (((GridBean) mItemGrid)
                                        .isVeryLowResoultionImage() != true) {
                                    mLocalDateWisePhotoCount++;
                                    mItemGrid.setChecked(true);

                                    if (mItemGrid.isLowResoultionImage) {
                                        mYellowImageSelected++;
                                    }

                                    albumNameSet.add((mItemGrid
                                            .getAlbumName()));

                                    mItem.setOriginalImageName(mItemGrid
                                            .getImageOriginalName()); // image name
                                    mItem.setImageUrl(mItemGrid
                                            .getImageUrl()); // image path
                                    mItem.setFromWhere(Constant.FROM_DEVICE_MIDIA); // where
                                                                                    // the
                                                                                    // image
                                                                                    // comes
                                                                                    // from
                                    mItem.setAlbumName(mItemGrid
                                            .getAlbumName()); // from which
                                                              // album
                                                              // selected
                                    mItem.setLongDateTaken(mItemGrid
                                            .getLongDateTaken());
                                    mItem.setActualPosition(count + 1);// total
                                                                       // count
                                    mItem.setDateWisePosition(i);// date wise
                                                                 // position
                                    mItem.setDate(mItemGrid.getDateTaken());
                                    mItem.setOriginalImageUrl(mItemGrid
                                            .getImageUrl());
                                    mItem.setLowResoultionImage(mItemGrid.isLowResoultionImage);

                                    if (selectedImagesAccToDate
                                            .containsKey(mItemGrid
                                                    .getDateTaken())) {
                                        selectedImagesAccToDate
                                                .put(mItemGrid.getDateTaken(),
                                                        selectedImagesAccToDate
                                                                .get(mItemGrid
                                                                        .getDateTaken()) + 1);
                                    } else {
                                        selectedImagesAccToDate.put(
                                                mItemGrid.getDateTaken(), 1);
                                    }

                                    if (selectedImagesAccToAlbum
                                            .containsKey(mItemGrid
                                                    .getAlbumName())) {
                                        int g = 0;
                                        if (arraySelectedImagesAccToAlbum
                                                .size() > 0) {
                                            for (int j = 0; j < arraySelectedImagesAccToAlbum
                                                    .size(); j++) {
                                                g++;
                                                String value = arraySelectedImagesAccToAlbum
                                                        .get(j);
                                                if (TextUtils.equals(value, mItemGrid
                                                        .getAlbumName())) {
                                                    mItem.setAlbumSelect(g);
                                                }
                                            }
                                        }
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(),
                                                selectedImagesAccToAlbum
                                                        .get(mItemGrid
                                                                .getAlbumName()) + 1);
                                    } else {
                                        mItem.setAlbumSelect(selectedImagesAccToAlbum
                                                .entrySet().size() + 1);
                                        arraySelectedImagesAccToAlbum
                                                .add(mItemGrid.getAlbumName());
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(), 1);
                                    }

                                    iPhotoSelectionListener.onPhotoCheck(mItem);
                                    count = count + 1;
                                    local_count = local_count + 1;
                                    countOfSelected++;
                                    countToShow++;
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog
                                                            .setMessage(utility
                                                                    .getString(
                                                                            Constant.Loading_selectingphotos,
                                                                            pref.getCheckedRadioButtonName(mContext))
                                                                    + " "
                                                                    + countToShow);
                                                }
                                            });
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (select_photosTextView
                                                            .getVisibility() == View.INVISIBLE) {
                                                        select_photosTextView
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    int countA = count;
                                                    String selectTv = countA
                                                            + " "
                                                            + utility
                                                                    .getString(
                                                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                            pref.getCheckedRadioButtonName(mContext));
                                                    if (selectTv.length() > 10) {
                                                        int countB = globalState
                                                                .get_galleryList()
                                                                .size();
                                                        selectTv = countB
                                                                + "\n"
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext));
                                                    }
                                                    select_photosTextView
                                                            .setText(selectTv);

                                                }
                                            });

                                    updateAlbumDataListForLarge(
                                            mItemGrid.getImageUrl(), true);
                                }
                            }

                        } else {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    utility.showCustomToastMessage(
                                            mContext,
                                            utility.getString(
                                                    Constant.SELECT_PHOTO_MAX_ALERT_MSG,
                                                    pref.getCheckedRadioButtonName(mContext)),
                                            Toast.LENGTH_SHORT,
                                            getResources().getColor(
                                                    R.color.white),
                                            getResources().getColor(
                                                    R.color.black),
                                            Constant.TYPE_MAX_PHOTO_CHECK);
                                }
                            });

                            count = globalState.get_galleryList().size();

                        }
                    } else {
                        // Photos of the date that are already checked only add to local_count.
                        local_count = local_count + 1;
                    }

                    // Past maxPhoto + 1 the limit flag turns false and the loop ends.
                    if (count > Constant.maxPhoto + 1) {
                        Constant.isLimitAvailable = false;
                    }

                    SelectedItemList.set(i, mItemGrid);
                    if (count > Constant.maxPhoto + 1) {
                        break;
                    }

                }
            }

            // The limit flag follows the final count.
            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler2 = new Handler();
                    runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext)
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 200 ms later: icons, a grid redraw, then either the
                                            // label with the count or, when nothing was added, the
                                            // red-image alert with action 0.
                                            if (countOfSelected > 0) {
                                                clearAllBtn
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.clear_checked,
                                                                0, 0);
                                            }

                                            if (globalState.get_galleryList()
                                                    .size() == Constant.maxPhoto + 1) {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_check,
                                                                0, 0);
                                            }

                                            if (countOfSelected >= allImagesCount
                                                    || countOfSelected == Constant.maxPhoto + 1
                                                    || count == Constant.maxPhoto + 1) {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_check,
                                                                0, 0);
                                            } else {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_uncheck,
                                                                0, 0);
                                            }

                                            mStickyAdapter
                                                    .notifyDataSetChanged();

                                            if (mLocalDateWisePhotoCount > 0) {
                                                select_photosTextView
                                                        .setText(count
                                                                + " "
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext)));
                                            } else {

                                                ((CheckBox) view)
                                                        .setSelected(false);

                                                String title = utility
                                                        .getString(
                                                                Constant.Select_Photo_RedSelected_Title,
                                                                pref.getCheckedRadioButtonName(mContext));

                                                String message = utility
                                                        .getString(
                                                                Constant.Select_Photo_RedSelected_Message,
                                                                pref.getCheckedRadioButtonName(mContext));
                                                String ok = utility
                                                        .getString(
                                                                Constant.Select_Photo_RedSelected_Ok,
                                                                pref.getCheckedRadioButtonName(mContext));
                                                int alertType = 0;
                                                showAlertDialog(title, message,
                                                        ok, alertType);
                                            }

                                            if (mProgressDialog != null
                                                    && mProgressDialog
                                                            .isShowing()) {
                                                mProgressDialog.dismiss();
                                                mProgressDialog.cancel();
                                            }
                                        }
                                    });
                        }
                    };
                    handler2.postDelayed(runnable2, 200);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All abstract method implementation of IGridItemCheckListener Interface,
     * which interact with the adapter item
     */

    @Override
    public void onGridUncheck(String position) {
        // Mirrors an uncheck made elsewhere: the first bean whose URL equals the given string,
        // ignoring case, is unchecked and its tallies drop; the listener is not called here.
        // Icons, limit flag, adapter and label follow.
        try {

            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean mItemGrid = SelectedItemList.get(i);

                if (position
                        .equalsIgnoreCase((mItemGrid).getImageUrl())) {

                    mItemGrid.setChecked(false);
                    countOfSelected--;

                    if (selectedImagesAccToDate.containsKey(mItemGrid
                            .getDateTaken())) {
                        selectedImagesAccToDate.put(mItemGrid.getDateTaken(),
                                selectedImagesAccToDate.get(mItemGrid
                                        .getDateTaken()) - 1);
                    } else {
                        selectedImagesAccToDate.put(mItemGrid.getDateTaken(), 0);
                    }

                    if (selectedImagesAccToAlbum.containsKey(mItemGrid
                            .getAlbumName())) {
                        selectedImagesAccToAlbum.put(mItemGrid.getAlbumName(),
                                selectedImagesAccToAlbum.get(mItemGrid
                                        .getAlbumName()) - 1);
                    } else {
                        selectedImagesAccToAlbum.put(mItemGrid.getAlbumName(), 0);
                    }

                    SelectedItemList.set(i, mItemGrid);

                    break;

                }

            }

            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                if (countOfSelected > 0) {
                    clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.clear_checked, 0, 0);
                }
                if (countOfSelected <= 0) {
                    clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.clear_unchecked, 0, 0);
                }

                if (countOfSelected == allImagesCount
                        || countOfSelected == Constant.maxPhoto + 1) {
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.select_check, 0, 0);
                } else {
                    if (globalState.get_galleryList().size() == Constant.maxPhoto + 1) {
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.select_check, 0, 0);
                    } else {
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.select_uncheck, 0, 0);
                    }
                }

                // size - 1 < maxPhoto + 1 holds while the selection is at most maxPhoto + 1, so
                // 100 selected with a maximum of 99 still reopens the limit.
                if (globalState.get_galleryList().size() - 1 < Constant.maxPhoto + 1) {
                    Constant.isLimitAvailable = true;
                }

            } else if (globalState.getFROM() == Constant.CANVAS
                    || globalState.getFROM() == Constant.MUG) {
                // Same test against the canvas and mug maximum.
                if (globalState.get_galleryList().size() - 1 < Constant.maxPhotoCanvas + 1) {
                    Constant.isLimitAvailable = true;
                }
            }

            mStickyAdapter.notifyDataSetChanged();

            if (globalState.get_galleryList().size() > 0) {
                if (select_photosTextView.getVisibility() == View.INVISIBLE) {
                    select_photosTextView.setVisibility(View.VISIBLE);
                }
                if (globalState.get_galleryList().size() > 1) {
                    select_photosTextView.setText(globalState.get_galleryList()
                            .size()
                            + " "
                            + utility
                                    .getString(
                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                            pref.getCheckedRadioButtonName(mContext)));
                } else {
                    select_photosTextView
                            .setText(globalState.get_galleryList().size()
                                    + " "
                                    + utility
                                            .getString(
                                                    Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                    pref.getCheckedRadioButtonName(mContext)));
                }
            } else {
                select_photosTextView.setVisibility(View.INVISIBLE);
            }
            // The large-view list follows, matched by URL containment.
            updateAlbumDataListForLarge(position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Adapter used by both grids over one GridBean list. Cells show the thumbnail with its check
	 * overlay, warning and crop icons; headers group by display date and hold a select-date box.
	 * Cell taps go through prepareUpdate to handler h, which flips the bean's selection and every
	 * related counter.
	 */
	public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter
			implements StickyGridHeadersSimpleAdapter {
		private List<GridBean> mItems;

		private LayoutInflater mInflater;

		/**
		 * Created in the constructor; used by the canvas and mug wait loop below.
		 */
		Handler handler = null;
		Runnable mRunnable = null;
		/**
		 * Built with the no-argument Handler constructor, so it handles messages on the looper of
		 * the thread that creates the adapter, the UI thread in every call shown here. Each
		 * message toggles one bean: a checked bean is unchecked, an unchecked one is checked if
		 * the limit allows, otherwise the maximum toast shows.
		 */
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message message) {
				try {
					// A tap resets rowAndImageCount, so the next header pass decides the stack
					// direction again.
					rowAndImageCount = 0;
					int position = message.getData().getInt("position");
					final GridBean gridBean = message.getData().getParcelable(
							"GridBean");

					GalleryBean galleryBean = new GalleryBean();

					if (gridBean.isChecked == true) {

						// Unchecking a crop photo clears the host's crop-message flag, so the crop
						// alert can show again for the next crop photo.
						if (gridBean.isNeedToCrop()) {
							PhotoSelectionActivity photoSelectionActivity = (PhotoSelectionActivity) getActivity();
							photoSelectionActivity.setCropMessageShown(false);
						}

						if (gridBean.isLowResoultionImage) {
							mYellowImageSelected = mYellowImageSelected - 1;
						}

						countOfSelected = countOfSelected - 1;
						if (countOfSelected < 0) {
							countOfSelected = 0;
						}

						// Per-date tallies and the Select All icon are updated only in
						// CREATE_PROJECT mode.
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							if (selectedImagesAccToDate.containsKey(gridBean
									.getDateTaken())) {
								selectedImagesAccToDate.put(
										gridBean.getDateTaken(),
										selectedImagesAccToDate.get(
												gridBean.getDateTaken()) - 1);
							} else {
								selectedImagesAccToDate.put(
										gridBean.getDateTaken(), 0);
							}
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_uncheck, 0, 0);
						} else if (globalState.getFROM() == Constant.CANVAS
								|| globalState.getFROM() == Constant.MUG) {
							// count - 1 is the count after this removal; the flag is false only
							// while that is above Constant.maxPhotoCanvas.
							if (count - 1 > Constant.minPhotoCanvas
									&& count - 1 <= Constant.maxPhotoCanvas) {
								Constant.isLimitAvailable = true;
							} else if (count - 1 > Constant.maxPhotoCanvas) {
								Constant.isLimitAvailable = false;
							} else {
								Constant.isLimitAvailable = true;
							}
						}

						if (selectedImagesAccToAlbum.containsKey(gridBean
								.getAlbumName())) {
							selectedImagesAccToAlbum.put(
									gridBean.getAlbumName(),
									selectedImagesAccToAlbum.get(gridBean
											.getAlbumName()) - 1);
						} else {
							selectedImagesAccToAlbum.put(
									gridBean.getAlbumName(), 0);
						}

						gridBean.setChecked(false);
						updateAlbumDataListForLarge(gridBean.getImageUrl(),
								false);
						galleryBean.setOriginalImageName((gridBean
								.getImageOriginalName()));
						galleryBean.setOriginalImageUrl(gridBean.getImageUrl());
						galleryBean.setImageUrl(gridBean.getImageUrl());
						galleryBean.setAlbumName(gridBean.getAlbumName());
						galleryBean.setDateTaken(gridBean.getDateTaken());
						galleryBean.setLongDateTaken(gridBean
								.getLongDateTaken());
						iPhotoSelectionListener
								.onPhotoUnCheck(galleryBean, Constant.NONE);
						count = globalState.get_galleryList().size();
						// 4 is View.INVISIBLE and 0 is View.VISIBLE.
						if (select_photosTextView.getVisibility() == 4) {
							select_photosTextView.setVisibility(0);
						}

						select_photosTextView.setText(count + " "
								+ utility.getString(
										Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
										pref.getCheckedRadioButtonName(mContext)));
					} else {
						// Checking needs the limit flag: the overlay layout is shown, the bean is
						// checked and reported, and count is read again from the global list.
						if (Constant.isLimitAvailable) {
							transparentLayout.setVisibility(View.VISIBLE);
							gridBean.setChecked(true);

							if (gridBean.isLowResoultionImage) {
								mYellowImageSelected = mYellowImageSelected + 1;
							}
							updateAlbumDataListForLarge(gridBean.getImageUrl(),
									true);
							albumNameSet.add(gridBean.getAlbumName());
							galleryBean.setOriginalImageName((gridBean
									.getImageOriginalName()));
							galleryBean.setOriginalImageUrl(gridBean
									.getImageUrl());
							galleryBean.setImageUrl(gridBean.getImageUrl());
							galleryBean.setFromWhere(Constant.FROM_DEVICE_MIDIA);
							galleryBean.setAlbumName(gridBean.getAlbumName());
							// dateTaken gets the millisecond string here and date gets the display
							// date.
							galleryBean.setDateTaken(gridBean.getLongDateTaken());
							galleryBean.setActualPosition(count + 1);
							galleryBean.setDateWisePosition(position);
							galleryBean.setDate(gridBean.getDateTaken());
							galleryBean.setLongDateTaken(gridBean
									.getLongDateTaken());
							galleryBean.setLowResoultionImage(gridBean.isLowResoultionImage);
							iPhotoSelectionListener.onPhotoCheck(galleryBean);
							count = globalState.get_galleryList().size();
							if (select_photosTextView.getVisibility() == 4) {
								select_photosTextView.setVisibility(0);
							}

							select_photosTextView.setText(count
									+ " "
									+ utility
											.getString(
													Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
													pref.getCheckedRadioButtonName(mContext)));
							countOfSelected = countOfSelected + 1;
							individualGroupCount = individualGroupCount + 1;

							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								clearAllBtn
										.setCompoundDrawablesWithIntrinsicBounds(
												0, R.drawable.clear_checked, 0,
												0);
								
								select_photosTextView.setText(count
										+ " "
										+ utility
												.getString(
														Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
														pref.getCheckedRadioButtonName(mContext)));

								if (selectedImagesAccToDate
										.containsKey(gridBean.getDateTaken())) {
									selectedImagesAccToDate.put(
											gridBean.getDateTaken(),
											selectedImagesAccToDate.get(gridBean
													.getDateTaken()) + 1);
								} else {
									selectedImagesAccToDate.put(
											gridBean.getDateTaken(), 1);
								}
							} else if (globalState.getFROM() == Constant.CANVAS
									|| globalState.getFROM() == Constant.MUG) {
								if (select_photosTextView.getVisibility() == 4) {
									select_photosTextView.setVisibility(0);
								}

								select_photosTextView.setText(count
										+ " "
										+ utility
												.getString(
														Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
														pref.getCheckedRadioButtonName(mContext)));

								// Canvas and mug: this runnable re-posts itself every 500 ms,
								// starting after 1 s, while the global list is still empty; it
								// changes nothing else.
								mRunnable = new Runnable() {

									@Override
									public void run() {
										if (globalState.get_galleryList()
												.size() < 1) {
											handler.postDelayed(mRunnable, 500);
										}

									}
								};

								handler.postDelayed(mRunnable, 1000);
							}

							// Album number as in selectAllPhotos, but names match ignoring case
							// here.
							if (selectedImagesAccToAlbum.containsKey(gridBean
									.getAlbumName())) {

								if (arraySelectedImagesAccToAlbum.size() > 0) {
									int lastImageIndex = 0;
									for (int i = 0; i < arraySelectedImagesAccToAlbum
											.size(); i++) {
										lastImageIndex = lastImageIndex + 1;
										if (arraySelectedImagesAccToAlbum
												.get(i)
												.equalsIgnoreCase(
														gridBean.getAlbumName())) {
											galleryBean
													.setAlbumSelect(lastImageIndex);
										}
									}
								}
								selectedImagesAccToAlbum.put(
										gridBean.getAlbumName(),
										selectedImagesAccToAlbum.get(gridBean
												.getAlbumName()) + 1);
							} else {
								galleryBean
										.setAlbumSelect(selectedImagesAccToAlbum
												.entrySet().size() + 1);
								arraySelectedImagesAccToAlbum.add(gridBean
										.getAlbumName());
								selectedImagesAccToAlbum.put(
										gridBean.getAlbumName(), 1);
							}
						} else // limit reached: show the max photo alert
						{
							// Limit reached: calendars get their own maximum message, and count is
							// refreshed from the global list.
							if (Constant.ALLCALENDAR.contains(globalState
									.getProductListDetailBean().getPreview())) {
								utility.showCustomToastMessage(
										mContext,
										utility.getString(
												Constant.cal_selectphotos_maxalert_messagecount,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_SHORT,
										getResources().getColor(R.color.white),
										getResources()
												.getColor(R.color.black),
										Constant.TYPE_MAX_PHOTO_CHECK);
							} else {
								utility.showCustomToastMessage(
										mContext,
										utility.getString(
												Constant.SELECT_PHOTO_MAX_ALERT_MSG,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_SHORT,
										getResources().getColor(R.color.white),
										getResources()
												.getColor(R.color.black),
										Constant.TYPE_MAX_PHOTO_CHECK);
							}
							count = globalState.get_galleryList().size();
						}
					}
					// After either change the limit flag is recomputed: CREATE_PROJECT allows more
					// only while count is at most Constant.maxPhoto.
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (count > Constant.minPhoto && count <= Constant.maxPhoto) {
							
							Constant.isLimitAvailable = true;
						} else if (count > Constant.maxPhoto) {
							Constant.isLimitAvailable = false;
							
						} else {
							Constant.isLimitAvailable = true;
							
						}

						// Header flag: a selected number equal to the date's total means fully
						// selected, one short means not. A total of 5 with 5 selected sets true,
						// with 4 sets false, and with 3 leaves it as it is.
						if (selectedImagesAccToDate.containsKey(gridBean
								.getDateTaken())) {
							/* check for header check/uncheck */
							if (selectedImagesAccToDate.get(gridBean
									.getDateTaken()).equals(totalImagesAccToDate
									.get(gridBean.getDateTaken()))) {
								gridBean.setHeaderChecked(true);
								mStickyAdapter.notifyDataSetChanged();
							} else {
								if (selectedImagesAccToDate.get(gridBean
										.getDateTaken()) == totalImagesAccToDate
										.get(gridBean.getDateTaken()) - 1) {
									gridBean.setHeaderChecked(false);
									mStickyAdapter.notifyDataSetChanged();
								}

							}
						}

						// update the icon of the clear all button
						if (countOfSelected <= 0) {
							clearAllBtn
									.setCompoundDrawablesWithIntrinsicBounds(0,
											R.drawable.clear_unchecked, 0, 0);
						}

						// Select All shows unchecked while the album is not fully selected and
						// neither countOfSelected nor count equals maxPhoto + 1.
						if (countOfSelected < allImagesCount
								&& countOfSelected != Constant.maxPhoto + 1
								&& count != Constant.maxPhoto + 1) {
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_uncheck, 0, 0);
						} else {
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_check, 0, 0);
						}

					} else if (globalState.getFROM() == Constant.CANVAS
							|| globalState.getFROM() == Constant.MUG) {

						Log.i("TAG", "min photo"
								+ Constant.minPhotoCanvas
								+ " max photo:"
								+ Constant.maxPhotoCanvas);
						if (count > Constant.minPhotoCanvas && count <= Constant.maxPhotoCanvas) {
							
							Constant.isLimitAvailable = true;
						} else if (count > Constant.maxPhotoCanvas) {
							Constant.isLimitAvailable = false;
							
						} else {
							Constant.isLimitAvailable = true;
						}
						
					}
					// Writes the bean back at its position, so the list holds this updated bean.
					mItems.set(position, gridBean);

					// A count of 0 empties and hides the label (4 is View.INVISIBLE).
					if (count > 0) {
						
						
						select_photosTextView.setText(count
								+ " "
								+ utility
										.getString(
												Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
												pref.getCheckedRadioButtonName(mContext)));
					} else {
						select_photosTextView.setText("");
						select_photosTextView.setVisibility(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		/**
		 * The two int parameters receive layout ids from the callers and are passed on to init.
		 * Creating handler here, like h above, needs a Looper on the constructing thread.
		 */
		public StickyGridHeadersSimpleArrayAdapter(final Context context,
				final List<GridBean> objects, final int horizontalSpacing,
				final int headerSpacing) {
			try {
				init(context, objects, horizontalSpacing, headerSpacing);
				handler = new Handler();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

        /**
         * mItems is the caller's list object itself, so later sorts of SelectedItemList reorder
         * the cells after notifyDataSetChanged.
         */
        private void init(Context context, List<GridBean> items, int rotate, int flag) {
            try {
                mItems = items;
                mInflater = LayoutInflater.from(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds one cell; reused views keep their ViewHolder in the tag. The overlay shows the
         * checked state, the warning icon is yellow for low and red for very low (yellow wins when
         * both are set), and the crop icon shows when cropping is needed. Listeners are set again
         * on each bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v = convertView;
            final GridBean gridBean;

            try {
                gridBean = mItems.get(position);
                if (convertView != null) {
                    // view is not null, we can reuse it directly
                    holder = (ViewHolder) v.getTag();
                } else {
                    // view is null, create a new one
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.grid_item, null);
                    holder = new ViewHolder(v);
                    v.setTag(holder);
                }

                if (gridBean.isChecked()) {
                    holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                } else {
                    holder.grid_transparent_img_view.setVisibility(View.GONE);

                }
                if (gridBean.isLowResoultionImage()) {
                    holder.lowResoultionImages.setVisibility(View.VISIBLE);
                    holder.lowResoultionImages.setImageResource(R.drawable.warning_yellow);
                } else if (gridBean.isVeryLowResoultionImage()) {
                    holder.lowResoultionImages.setVisibility(View.VISIBLE);
                    holder.lowResoultionImages.setImageResource(R.drawable.warning_red);
                } else {
                    holder.lowResoultionImages.setVisibility(View.INVISIBLE);
                }
                if (gridBean.isNeedToCrop()) {
                    holder.needToCrop.setVisibility(View.VISIBLE);
                } else {
                    holder.needToCrop.setVisibility(View.GONE);
                }
                holder.build(gridBean, holder.linearLayout, options);
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap reads the file's metadata; an unreadable file throws, the catch
                        // prints it and the tap does nothing. Red photos only get the alert, files
                        // without EXIF under filter "Yes" get the notice, and the rest flip the
                        // overlay at once, show the crop alert once per host flag and leave the
                        // real toggle to prepareUpdate.
                        try {
                            ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                            if (gridBean.isVeryLowResoultionImage()) {
                                showAlertDialog(utility.getString(constant.Select_Photo_RedSelected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                            } else if (directory == null && constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                                showAlertDialogForNonExifImage();
                            } else if (gridBean.isLowResoultionImage()) {
                                // Without room the overlay is hidden, but prepareUpdate still
                                // runs, and the handler then shows the maximum toast for an
                                // unchecked photo.
                                if (constant.isLimitAvailable) {
                                    if (holder.grid_transparent_img_view.getVisibility() == View.VISIBLE) {
                                        holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                                        if (gridBean.isNeedToCrop()) {
                                            if (!(((PhotoSelectionActivity) getActivity()).isCropMessageShown())) {
                                                showAlertDialog(utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_OK, pref.getCheckedRadioButtonName(mContext)), 0);
                                                ((PhotoSelectionActivity) getActivity()).setCropMessageShown(true);
                                            }
                                        }
                                    }
                                } else {
                                    holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                }
                                prepareUpdate(position, gridBean, holder);
                            } else {
                                if (constant.isLimitAvailable) {
                                    if (holder.grid_transparent_img_view.getVisibility() == View.VISIBLE) {
                                        holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                                        if (gridBean.isNeedToCrop()) {
                                            if (!((PhotoSelectionActivity) getActivity()).isCropMessageShown()) {
                                                showAlertDialog(utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_OK, pref.getCheckedRadioButtonName(mContext)), 0);
                                                ((PhotoSelectionActivity) getActivity()).setCropMessageShown(true);
                                            }
                                        }
                                    }
                                } else {
                                    holder.grid_transparent_img_view.setVisibility(View.GONE);
                                }
                                prepareUpdate(position, gridBean, holder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.lowResoultionImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The warning icon explains yellow photos; a red photo gets no dialog from
                        // this icon.
                        if (gridBean.isLowResoultionImage()) {
                            showAlertDialog(utility.getString(constant.Select_Photo_YellowSelected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_YellowSelected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_YellowSelected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                        }
                    }
                });
                holder.needToCrop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(utility.getString(constant.Select_Photos_Cropselected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photos_Cropselected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photos_Cropselected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                    }
                });


                // A long press opens the large view only when the filter is "Yes" and the file has
                // EXIF data; every other case shows the non-EXIF notice. Returning true consumes
                // the long press so the click listener does not fire as well.
                holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                            if (directory == null || !constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                                showAlertDialogForNonExifImage();
                            } else {
                                Bundle bundle = new Bundle();
                                // The bean is passed under KEY_SELECETD_POSITION and the large
                                // view is added over album_container on the back stack, so Back
                                // returns to this grid.
                                bundle.putParcelable(constant.KEY_SELECETD_POSITION, gridBean);
                                AlbumImagesLargeViewGalleryActivity albumImagesLargeViewGalleryActivity = new AlbumImagesLargeViewGalleryActivity();
                                albumImagesLargeViewGalleryActivity.setArguments(bundle);
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.add(R.id.album_container, albumImagesLargeViewGalleryActivity, "albumLarge");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        /**
         * Besides returning the header id, each call adds one to rowAndImageCount and sets
         * mGridView's stack direction again. With 9 items the first two calls keep filling from
         * the top, and from the third call on the grid fills from the bottom.
         */
        @Override
        public long getHeaderId(int position) {
            String stringDate = null;
            try {
                // The date string gives the header id, so adjacent items with the same dateTaken
                // share one sticky header.
                stringDate = mItems.get(position).getDateTaken().toString();
                rowAndImageCount = rowAndImageCount + 1;
                // Only a few headers and items: fill the grid from the top
                if (rowAndImageCount < 3 && mItems.size() <= 9) {
                    mGridView.setStackFromBottom(false);
                } else {
                    mGridView.setStackFromBottom(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringDate.toString().hashCode();
        }

        /**
         * Holds the header's label and check box; getHeaderView looks both up again on each call.
         */
        protected class HeaderViewHolder {
            public TextView textView;
            public CheckBox headerCheckBox;
        }

        /**
         * Builds a date header whose label shows the date and its total. In CREATE_PROJECT for
         * non-calendar products it shows a check box, checked when all photos of the date are
         * selected; two missing counts also compare equal. Canvas, mug and calendar products hide
         * the box but keep its space.
         */
        @Override
        public View getHeaderView(int position, View convertView, final ViewGroup parent) {
            HeaderViewHolder holder;

            try {
                if (convertView != null) {
                    holder = (HeaderViewHolder) convertView.getTag();
                } else {

                    convertView = mInflater.inflate(R.layout.section_list_view, parent, false);
                    holder = new HeaderViewHolder();
                    convertView.setTag(holder);
                }

                holder.textView = (TextView) convertView.findViewById(R.id.dateCountText);
                holder.headerCheckBox = (CheckBox) convertView.findViewById(R.id.checkboxSelectImages);
                final GridBean gridBean = mItems.get(position);
                String stringDate = gridBean.getDateTaken();

                holder.textView.setText(stringDate + " " + "(" + totalImagesAccToDate.get(gridBean.getDateTaken()) + ")" + " ");

                if (globalState.getFROM() == constant.CREATE_PROJECT && !(Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview()))) {
                    holder.headerCheckBox.setVisibility(View.VISIBLE);
                    if (selectedImagesAccToDate.containsKey(gridBean.getDateTaken())) {
                        Integer selectedCount = selectedImagesAccToDate.get(gridBean.getDateTaken());
                        Integer totalCount = totalImagesAccToDate.get(gridBean.getDateTaken());
                        if (selectedCount == null ? totalCount == null : selectedCount.equals(totalCount)) {
                            holder.headerCheckBox.setChecked(true);
                        } else {
                            holder.headerCheckBox.setChecked(false);
                        }
                    } else {
                        holder.headerCheckBox.setChecked(false);
                    }

                    final HeaderViewHolder finalHolder = holder;
                    holder.headerCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
                            try {
                                HeaderDetailBean headerDetailBean = new HeaderDetailBean();
                                // By the time onClick runs the CheckBox has already toggled, so
                                // isChecked is the new state.
                                if (finalHolder.headerCheckBox.isChecked()) {
                                    // Selecting a whole date is allowed only while the selection
                                    // is at most Constant.maxPhoto; otherwise the box is set back
                                    // and the maximum toast shows.
                                    if (globalState.get_galleryList().size() <= constant.maxPhoto) {
                                        if (mProgressDialog != null)
                                            if (!mProgressDialog.isShowing())
                                                mProgressDialog.show();

                                        Runnable r = new Runnable() {
                                            public void run() {
                                                selectAllPhotosForParticularDate(gridBean.getDateTaken(), finalHolder.headerCheckBox);
                                            }
                                        };
                                        // The per-date selection is posted to the UI thread, after
                                        // the progress dialog is shown.
                                        new Handler().post(r);
                                    } else {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        finalHolder.headerCheckBox.setChecked(false);
                                        utility.showCustomToastMessage(mContext, utility.getString(constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT, getResources().getColor(R.color.white), getResources().getColor(R.color.black), constant.TYPE_MAX_PHOTO_CHECK);

                                    }


                                } else if (!finalHolder.headerCheckBox.isChecked()) {
                                    // Unchecking clears the progress message, shows the dialog and
                                    // posts the per-date unselect.
                                    if (mProgressDialog != null) {
                                        if (!mProgressDialog.isShowing()) {
                                            mProgressDialog.setMessage("");
                                            mProgressDialog.show();
                                        }
                                    }
                                    headerDetailBean.setChecked(false);
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            unSelectAllPhotosForParticularPosition(gridBean.getDateTaken());
                                        }
                                    });
                                }
                                // This runs before the posted selection or unselection, so it does
                                // not wait for it to finish.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else if (globalState.getFROM() == (constant.CANVAS) || globalState.getFROM() == (constant.MUG) || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                    holder.headerCheckBox.setVisibility(View.INVISIBLE);
                }


            } catch (Exception e) {
                // Errors such as OutOfMemoryError are caught too, and convertView is returned as
                // it stands.
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return convertView;
        }

        /**
         * Items are identified by their image URL.
         */
        @Override
        public String getItem(int position) {
            return mItems.get(position).getImageUrl();
        }

		/**
		 * Hands the cell update to the adapter's handler h via a worker thread, so the handler's thread
		 * does the view work. The handler must read the same bundle keys: "position", "GridBean",
		 * "ViewHolder".
		 */
		private void prepareUpdate(final int position, final GridBean gridBean, final ViewHolder viewHolder) {
			// A new thread for each tap only sends the message; h handles it on its own looper's
			// thread.
			Thread thread = new Thread() {

				@Override
				public void run() {
					try {
						Message message = h.obtainMessage();
						Bundle data = message.getData();
						data.putInt("position", position);
						data.putParcelable("GridBean", gridBean);
						data.putParcelable("ViewHolder", viewHolder);
						h.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}

		/**
		 * isEnabled keeps BaseAdapter's default of true for each position.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Item ids are positions, so they change when the list is sorted again.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Cell views plus Parcelable support, so prepareUpdate can put a holder into the message
		 * bundle.
		 */
		public class ViewHolder implements Parcelable {

			public final Creator<ViewHolder> CREATOR = new Creator<ViewHolder>() {

				@Override
				public ViewHolder createFromParcel(Parcel in) {
					return new ViewHolder(in);
				}

				@Override
				public ViewHolder[] newArray(int size) {
					return new ViewHolder[size];
				}
			};
			public android.widget.RelativeLayout img;
			public ImageView linearLayout;
			public ImageView lowResoultionImages;
			public LinearLayout animateLayout;
			public TextView countTextView;
			public ProgressBar progressBar;
			public ImageView needToCrop;
			public ImageView grid_transparent_img_view;
			public TextView imageDateTime;

			public ViewHolder(View view2) {
				try {
					img = (RelativeLayout) view2.findViewById(R.id.grid_transparent_img);
					grid_transparent_img_view = (ImageView) view2.findViewById(R.id.grid_transparent_img_view);
					linearLayout = (ImageView) view2.findViewById(R.id.img_grid);
					animateLayout = (LinearLayout) view2.findViewById(R.id.animate_layout);
					countTextView = (TextView) view2.findViewById(R.id.count_txt);
					progressBar = (ProgressBar) view2.findViewById(R.id.progress);
					imageDateTime = (TextView) view2.findViewById(R.id.imageDateTime);
					lowResoultionImages = (ImageView) view2.findViewById(R.id.grid_low_red_img_view);
					needToCrop = (ImageView) view2.findViewById(R.id.grid_crop_img_icon);
					// Worked sizes: a portrait screen 1080 px wide gives (1080 - 30) / 3 = 350 px;
					// a landscape screen 1080 px high gives (1080 - 50) / 3.5 = 294.3, rounded to
					// 294 px. The height is fixed when the holder is made, which is why rotation
					// rebuilds the adapter.
					DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
					float scrwidth = dm.widthPixels;
					float scrheight = dm.heightPixels;
					int orientation = mContext.getResources().getConfiguration().orientation;
					// Thumbnail height: a third of the width in portrait, a 3.5th of the height in landscape
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						float width = scrwidth - 30;
						width = Math.round(width / 3.0f);
						linearLayout.getLayoutParams().height = (int) width;
					} else {
						float height = scrheight - 50;
						height = Math.round(height / 3.5f);
						linearLayout.getLayoutParams().height = (int) height;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			void build(GridBean gridlist, ImageView imageView2, DisplayImageOptions options) {
				try {
					// Glide loads the file URL as a 200 x 200 request, centred without animation,
					// with the app thumbnail as placeholder until it arrives.
					Glide.with(mContext).load(gridlist.getImageUrl()).fitCenter().dontAnimate().override(200, 200).placeholder(Constant.APP_THUMB_RESOURCE).into(imageView2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Writes seven views in a fixed order that the Parcel constructor reads back in the
			 * same order; needToCrop and grid_transparent_img_view are not included. Any failure
			 * is printed and leaves the parcel partly written.
			 */
			@Override
			public void writeToParcel(Parcel parcel, int flags) {
				try {
					parcel.writeParcelable((Parcelable) img, flags);
					parcel.writeParcelable((Parcelable) countTextView, flags);
					parcel.writeParcelable((Parcelable) linearLayout, flags);
					parcel.writeParcelable((Parcelable) lowResoultionImages, flags);
					parcel.writeParcelable((Parcelable) animateLayout, flags);
					parcel.writeParcelable((Parcelable) progressBar, flags);
					parcel.writeParcelable((Parcelable) imageDateTime, flags);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			/**
			 * Must read in the order writeToParcel writes: img, countTextView, linearLayout,
			 * lowResoultionImages, animateLayout, progressBar, imageDateTime.
			 */
			private ViewHolder(Parcel in) {
				try {
					img = (RelativeLayout) in.readParcelable(RelativeLayout.class.getClassLoader());
					countTextView = (TextView) in.readParcelable(TextView.class.getClassLoader());
					linearLayout = (ImageView) in.readParcelable(ImageView.class.getClassLoader());
					lowResoultionImages = (ImageView) in.readParcelable(ImageView.class.getClassLoader());
					animateLayout = (LinearLayout) in.readParcelable(LinearLayout.class.getClassLoader());
					progressBar = (ProgressBar) in.readParcelable(ProgressBar.class.getClassLoader());
					imageDateTime = (TextView) in.readParcelable(TextView.class.getClassLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * No work is done here when a project is saved.
	 */
	@Override
	public void projectAdded(int projectId) {

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onGridcheck(final String imageurl, ImageDetail imageDetail,
			int position, String projectId, String name, String phonenumber) {

	}

	/**
	 * Mirrors a check made elsewhere: the first bean whose URL equals imageurl, ignoring case, is
	 * checked and tallied, and the listener is not called. countOfSelected grows on each call,
	 * even when that bean was already checked.
	 */
	@Override
	public void onGridcheck(String imageurl) {
		try {

			for (int i = 0; i < SelectedItemList.size(); i++) {
				GridBean originalBean = SelectedItemList.get(i);

				if (originalBean.getImageUrl().equalsIgnoreCase(imageurl)) {

					countOfSelected++;

					originalBean.setChecked(true);
					originalBean.setSectionPosition(i);
					albumNameSet.add(originalBean.getAlbumName());

					if (!selectedImagesAccToDate.containsKey(originalBean
											   .getDateTaken())) {
						selectedImagesAccToDate.put(
								originalBean.getDateTaken(), 1);
					} else {
						selectedImagesAccToDate.put(
								originalBean.getDateTaken(),
								selectedImagesAccToDate.get(originalBean
										.getDateTaken()) + 1);
					}

					if (!selectedImagesAccToAlbum.containsKey(originalBean
											   .getAlbumName())) {
						selectedImagesAccToAlbum.put(
								originalBean.getAlbumName(), 1);
					} else {
						selectedImagesAccToAlbum.put(
								originalBean.getAlbumName(),
								selectedImagesAccToAlbum.get(originalBean
										.getAlbumName()) + 1);
					}

					SelectedItemList.set(i, originalBean);
					break;
				}
			}

			if (countOfSelected > 0) {

				clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_checked, 0, 0);


			}

			if (countOfSelected <= 0) {
				clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_unchecked, 0, 0);
			}

			if (countOfSelected == allImagesCount || countOfSelected == Constant.maxPhoto + 1) {
				selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_check, 0, 0);
			} else {
				if (globalState.get_galleryList().size() == Constant.maxPhoto + 1) {
					selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_check, 0, 0);
				} else {
					selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_uncheck, 0, 0);
				}

			}

			mStickyAdapter.notifyDataSetChanged();

			// The limit flag is only raised here, when the global selection is below the mode's
			// maximum + 1.
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {
				if (globalState.get_galleryList().size() < Constant.maxPhoto + 1) {
					Constant.isLimitAvailable = true;
				}
			} else if (globalState.getFROM() == Constant.CANVAS || globalState.getFROM() == Constant.MUG) {
				if (globalState.get_galleryList().size() < Constant.maxPhotoCanvas + 1) {
					Constant.isLimitAvailable = true;
				}
			}

			if (globalState.get_galleryList().size() > 0) {
				if (select_photosTextView.getVisibility() == View.INVISIBLE) {
					select_photosTextView.setVisibility(View.VISIBLE);
				}
				select_photosTextView.setText(globalState.get_galleryList()
						.size()
						+ " "
						+ utility.getString(
						Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
						pref.getCheckedRadioButtonName(mContext)));
			} else {
				select_photosTextView.setVisibility(View.INVISIBLE);
			}

			updateAlbumDataListForLarge(imageurl, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onGridUncheck(String imageUrl, ImageDetail imageDetail,
			int pos, String projectId, String name, String phonenumber) {

	}

	/**
	 * Lists each album in albumNameSet with a positive selected count as a "name: N label" row
	 * added to the dialog layout, with the row index as its id. Before the first load albumNameSet
	 * is null, so the inner catch leaves the dialog without rows.
	 */
	private void showDialogToDisplayAlbumNameAndCount() {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_name_count);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			LinearLayout mainNameCountLayout = (LinearLayout) dialog
					.findViewById(R.id.mainLayoutNameCount);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setText(utility.getString(
					Constant.Select_photos_maxallert_button_ok,
					pref.getCheckedRadioButtonName(mContext)));
			try {
				List<AlbumDetailBean> albumDetailBeanList = new ArrayList<AlbumDetailBean>();

				Iterator<String> iterator = albumNameSet.iterator();
				while (iterator.hasNext()) {
					String selectedAlbumName = iterator.next();
					if (selectedImagesAccToAlbum
							.containsKey(selectedAlbumName)
							&& selectedImagesAccToAlbum.get(selectedAlbumName) > 0) {

						AlbumDetailBean detailBean = new AlbumDetailBean();
						detailBean.setAlbumName(selectedAlbumName);
						detailBean.setCount(String
								.valueOf(selectedImagesAccToAlbum
										.get(selectedAlbumName)));
						albumDetailBeanList.add(detailBean);

					}
				}

				TextView[] tv = new TextView[albumDetailBeanList.size()];
				for (int i = 0; i < tv.length; i++) {
					tv[i] = new TextView(mContext);
					tv[i].setGravity(Gravity.CENTER);
					tv[i].setMaxLines(1);
					tv[i].setId(i);
					tv[i].setTextColor(getResources().getColor(
							R.color.thanku_medium_grey));
					tv[i].setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					tv[i].setTextSize(12f);
					mainNameCountLayout.addView(tv[i]);
					tv[i].setText(albumDetailBeanList.get(i).getAlbumName()
							+ ": "
							+ albumDetailBeanList.get(i).getCount()
							+ " "
							+ utility
							.getString(Constant.WiZ_label_albumphotos,
									pref.getCheckedRadioButtonName(mContext)));
				}

				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any activity result resets sorting to date mode, newest first, here and in the host. The
	 * grid is not sorted again now; the state takes effect the next time an adapter is built.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isDateClickedNew = true;
		isFileClickedNew = false;
		isDateOrFileOrAlbumNew = 1;
		((PhotoSelectionActivity) mContext).setDateClicked(true);
		((PhotoSelectionActivity) mContext).setFileClicked(false);
		((PhotoSelectionActivity) mContext).setIsDateOrFileOrAlbum(1);
	}

	/**
	 * Moves any photo at actualPosition 1 to position 2 and writes the list back to globalState
	 * after each change.
	 */
	private void changeSeq() {
		List<GalleryBean> galleryBeansTemp = globalState
				.get_galleryList();
		if (galleryBeansTemp.size() > 0) {
			for (int i = 0; i < galleryBeansTemp.size(); i++) {
				GalleryBean tempBean = galleryBeansTemp.get(i);
				if (tempBean.getActualPosition() == 1) {
					tempBean.setActualPosition(2);
					galleryBeansTemp.set(i, tempBean);
					globalState.set_galleryList(galleryBeansTemp);
				}
			}
		}
	}

	public boolean isTablet() {
		try {
			// Compute screen size
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Diagonal in inches from pixels over dpi: 1080 x 1920 px at 440 dpi is 2.45 x 4.36
			// inches, about 5.0 diagonal, so false. Any failure logs and returns false.
			float screenWidth = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			double size = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2));
			// Tablet devices have a screen diagonal of at least 6 inches
			return size >= 6;
		} catch (Throwable t) {
			Log.e("log", "Failed to compute screen size", t);
			return false;
		}
	}

	/**
	 * Runs when the host handles rotation itself. Columns and sticky headers follow the new
	 * orientation, and the adapter is rebuilt in the current mode so new cells get ViewHolder
	 * heights for that orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		rowAndImageCount = 0;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 mGridView.setNumColumns(3);
			photo_grid.setNumColumns(3);
			 mGridView.setAreHeadersSticky(true);
		} else {
			 mGridView.setNumColumns(5);
			photo_grid.setNumColumns(5);
			 mGridView.setAreHeadersSticky(false);

		}

		if (isDateOrFileOrAlbumNew == 1) {
			photo_grid.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			Collections.sort(SelectedItemList, TIME);
			mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(mContext.getApplicationContext(),
					SelectedItemList, R.layout.app_header, R.layout.grid_item);
			 mGridView.setAdapter(mStickyAdapter);
		} else if (isDateOrFileOrAlbumNew == 2) {
			photo_grid.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			Collections.sort(SelectedItemList, FILE_NAME);
			mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(mContext.getApplicationContext(),
					SelectedItemList, R.layout.app_header, R.layout.grid_item);
			photo_grid.setAdapter(mStickyAdapter);
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Select-all notice; its OK starts selectAllPhotos.
	 */
	public void showAlertDialogForExifImages() {
		exifDialog(utility.getString(
				Constant.exif_info_validation_msg_select_all,
				pref.getCheckedRadioButtonName(mContext)), true);
	}

	/**
	 * Single-photo notice; its OK only closes the dialog.
	 */
	public void showAlertDialogForNonExifImage() {
		exifDialog(utility.getString(
				Constant.exif_info_validation_msg_single_selection,
				pref.getCheckedRadioButtonName(mContext)), false);
	}

	/**
	 * Shows the message with one OK button labelled with the "yes" text; the cancel view is
	 * hidden.
	 */
	public void exifDialog(String message, final boolean isSelectAll) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView message1 = (TextView) dialog.findViewById(R.id.msg);
			message1.setText(message);

			ok.setText(utility.getString(Constant.Select_photos_alert_yes,
					pref.getCheckedRadioButtonName(mContext)));
			cancel.setVisibility(View.GONE);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// Only the select-all path starts work. selectAllPhotos is posted to the UI
					// thread after the dialog closes, and the progress dialog is shown
					// only if it exists and is not already visible.
					if (isSelectAll) {
						if (mProgressDialog != null
								&& !mProgressDialog.isShowing()) {
							mProgressDialog.show();
						}

						new Handler().post(new Runnable() {

							@Override
							public void run() {
								selectAllPhotos();
							}
						});
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
