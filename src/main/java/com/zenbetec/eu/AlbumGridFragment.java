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

/***
 * Fragment which shows the photos of one album in grid form
 */
public class AlbumGridFragment extends Fragment implements
		OnClickListener, IGridItemCheckListener, ProjectSavedInListCallBack {

	private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;
	protected boolean isLowResoultion = false; 	
	private View view; //Object of the view

	
	private GlobalState globalState; //Globals state object
	private Constant constant; // Constant Object
	private DynamicGridView photo_grid; //Grid view of dynamic library
	private StickyGridHeadersGridView mGridView; // Grid's View
	private ImageView backbt, nextbt, dodoImage;
	private TextView font, tv_sort, select_photosTextView, selectAll,
			clearAllBtn, bottomAlbumName; // textview
	private ImageView edit_bt;

	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;

	private DisplayImageOptions options;

	private String helpConcatenateString;
	private Utility utility; 
	private PreferencesUtil pref;

	private RelativeLayout transparentLayout;

	private IPhotoSelectionListener iPhotoSelectionListener;
	private Runnable runnable2;
	private List<GalleryBean> _galleryList;
	private int count = 0;
	private int local_count = 0;
	private ProgressDialog mProgressDialog;
	private RelativeLayout selection_layout;
	private Point point;

	private int mLocalDateWisePhotoCount = 0; 
	private int countOfSelected = 0;
	private int allCount = 0;
	private int allImagesCount = 0;
	private int checkMinAll;

	private String albumName = "";
	private Context mContext;
	private List<GridBean> SelectedItemList;
	private int individualGroupCount = 0;
	private boolean isUpdatedList = false;
	


	private boolean isRedImageAvailable = false;
	private int countToShow = 0;


	private int rowAndImageCount = 0;

	private List<String> arraySelectedImagesAccToAlbum;

	/**
	 * Orders photos by date, then by their position within that date. Any exception while
	 * comparing makes the pair count as equal, so a bad date never aborts the sort.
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
	private Set<String> albumNameSet;
	private float mBleed;
	private float mProductWidth;
	private float mProductDPI;
	private float mProductHeight;
	private String mProductName;
	private Set<String> dateSet;
	private LinkedHashMap<String, Integer> totalImagesAccToDate;
	private LinkedHashMap<String, Integer> selectedImagesAccToDate;
	private boolean isDateClickedNew;
	private boolean isFileClickedNew;
	private int isDateOrFileOrAlbumNew;
	public static List<GridBean> albumItemListLarge;

	private int selectAllCount = 0;

	/**
	 * Clearing isUpdatedList lets the camera receiver reload once more for this new view.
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

	@Override
	public void onAttach(Activity activity) {
		// mContext is set here before onCreate and onCreateView cast it to the hosting activity,
		// so those casts depend on this order.
		mContext = activity;
		super.onAttach(activity);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Hardware acceleration is requested on every SDK level except 15.
		if (Build.VERSION.SDK_INT != 15) {
			((Activity) mContext).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		globalState = GlobalState.getInstance();
		
		getProductDetails();
		try {
			constant = new Constant();
			options = Utility.getDisplayImageOptions();
			// Sorts the shared gallery list in place, so every other user of the global list sees
			// this date and position order from here on.
			Collections.sort(globalState.get_galleryList(), POSITION_DATE);
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}

	}

	private void getProductDetails() {
		try {
			ProductListDetailBean productListDetailBean = globalState.getProductListDetailBean();
			mProductDPI = Float.parseFloat(productListDetailBean.getDPI());
			mProductName = productListDetailBean.getPreview();
			
			// Book-type previews take bleed and size from the cover detail; all other products use
			// their own bleed and size. If a parse fails, the fields not reached yet stay at 0.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// Registers before initView so unchecks sent during the first load are not missed.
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

			TextView font1 = (TextView) view.findViewById(R.ViewIds.header_titel);
			backbt = (ImageView) view.findViewById(R.ViewIds.back_bt);
			backbt.setImageResource(R.drawable.selector_menu);


			nextbt = (ImageView) view.findViewById(R.ViewIds.next_bt);
			dodoImage = (ImageView) view.findViewById(R.ViewIds.dodoImage);
			font = (TextView) view.findViewById(R.ViewIds.font);
			edit_bt = (ImageView) view.findViewById(R.ViewIds.edit_bt);

			font.setVisibility(View.GONE);
			edit_bt.setVisibility(View.GONE);

			// A failure loading the help image is only printed, so the rest of the header still
			// gets set up.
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
			// A measure spec of 0 means unspecified, so the buttons report their natural width
			// before layout. The margins below use those widths to keep the help image between
			// them.
			nextbt.measure(0, 0);
			backbt.measure(0, 0);

			dodoImage.setOnClickListener(this);

			Bundle bundle = getArguments();
			font1.setText(utility.getString(
					Constant.SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE,
					pref.getCheckedRadioButtonName(mContext))
					+ " "
					+ bundle.getString("albumName"));

			nextbt.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					dodoImage.getLayoutParams());

			layoutParams.setMargins(backbt.getMeasuredWidth(), 12,
					nextbt.getMeasuredWidth(), 0);

			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.BELOW, R.ViewIds.header_titel);

			dodoImage.setLayoutParams(layoutParams);

		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		}
	}

	private int mYellowImageSelected = 0;



	/**
	 * Reloads the album photos once when the shown album is a Camera album
	 **/
	private BroadcastReceiver cameraReciver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try {

				Log.i("INFO", "Enter BroadcastReceiver");
				// Only an album whose name contains "Camera" reloads, and only once until
				// onCreateView clears isUpdatedList again.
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
	 * When date sorting is on, photos run newest first; otherwise oldest first. Timestamps are
	 * compared as text, so this matches numeric order only while they have the same number of
	 * digits.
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
		 * The flag works the other way from TIME: when it is set, names run A to Z; otherwise Z to
		 * A. Case is ignored.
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

	private void initView() {

		try {
			pref = new PreferencesUtil(mContext);
			mGridView = (StickyGridHeadersGridView) view
					.findViewById(R.ViewIds.asset_grid);

			utility = Utility.getInstance(mContext);
			countOfSelected = 0;
			allImagesCount = 0;
			isLowResoultion = false;
			mProgressDialog = new ProgressDialog(mContext);
			// The loading dialog cannot be dismissed by the user, so it stays up while the
			// background thread loads the photos.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);

			iPhotoSelectionListener = (IPhotoSelectionListener) mContext;
			selection_layout = (RelativeLayout) view
					.findViewById(R.ViewIds.selection_layout);

			select_photosTextView = (TextView) view
					.findViewById(R.ViewIds.select_photos_text);


			tv_sort = (TextView) view.findViewById(R.ViewIds.tv_sort);
			// Tablets keep the sort label on one line with tighter padding. Phones let it wrap and
			// use more padding.
			if (isTablet()) {

				tv_sort.setSingleLine(true);

				tv_sort.setPadding(8, 8, 8, 8);
				tv_sort.setCompoundDrawablePadding(8);

			} else {

				tv_sort.setSingleLine(false);

				tv_sort.setPadding(12, 12, 12, 12);
				tv_sort.setCompoundDrawablePadding(12);

			}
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
					.findViewById(R.ViewIds.photo_grid);
			
			// An empty listener still makes the layout clickable, so taps on it do not reach the
			// views beneath.
			selection_layout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
				}
			});
			// Portrait uses 3 columns with sticky headers. Landscape uses 5 columns and headers
			// that scroll away.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				mGridView.setNumColumns(3);
				photo_grid.setNumColumns(3);
				mGridView.setAreHeadersSticky(true);
		
			} else {

				mGridView.setNumColumns(5);
				photo_grid.setNumColumns(5);
				mGridView.setAreHeadersSticky(false);

			}

			selectAll = (TextView) view.findViewById(R.ViewIds.selectAllTextView);
			clearAllBtn = (TextView) view
					.findViewById(R.ViewIds.clearAllTextView);
			selectAll.setOnClickListener(this);
			clearAllBtn.setOnClickListener(this);
			tv_sort.setOnClickListener(this);
			bottomAlbumName = (TextView) view
					.findViewById(R.ViewIds.bottomAlbumName);
			bottomAlbumName.setOnClickListener(this);
			transparentLayout = (RelativeLayout) view
					.findViewById(R.ViewIds.transparentLayout);

			selectAll.setVisibility(View.VISIBLE);

			if (globalState.get_galleryList().size() > 0) {

				
				String text = globalState.get_galleryList().size() + " " + utility
						.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
				// Longer labels break after the count. For example, "25 Selected" is 11
				// characters, so it becomes "25\nSelected".
				if (text.length() > 10) {
					text = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
				}
				select_photosTextView.setText(text);
			} else {
				select_photosTextView.setText("");
			}

			// Select all and clear all are only offered when creating a project and the product is
			// not a calendar; the sort label shows in every other case.
			if (globalState.getFROM() != Constant.CREATE_PROJECT
					|| Constant.ALLCALENDAR.contains(globalState
							.getProductListDetailBean().getPreview())) {
				selectAll.setVisibility(View.GONE);
				clearAllBtn.setVisibility(View.GONE);
				tv_sort.setVisibility(View.VISIBLE);

			}


			// albumName must be read before the loading thread starts, because that thread passes
			// it to getAllAlbumPhotos.
			Bundle args = getArguments();
			albumName = args.getString("albumName");

			// The dialog is shown only if it is not already showing and the activity is not
			// finishing, since a finishing activity can no longer host a dialog window.
			if (mProgressDialog != null & !mProgressDialog.isShowing()
					&& !((Activity) mContext).isFinishing()) {
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_loadingphotos,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();

			}

			// Photos load off the UI thread so the progress dialog can keep drawing.
			new Thread(new Runnable() {

				public void run() {
					getAllAlbumPhotos(albumName);
				}
			}).start();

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
			// The dialog can be cancelled with back, and then no photo access answer is saved.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView msg = (TextView) dialog.findViewById(R.ViewIds.cancel);
			TextView infoImg = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView txt = (TextView) dialog.findViewById(R.ViewIds.msg);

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

			// The view with the cancel id carries btn2Msg and saves "No".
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

	private void setText() {
		try {
			// Select all and none labels are set only for the create-project flow; canvas and mug
			// leave them as they are.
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

			if (Constant.ALLBOOKS.contains(globalState
					.getProductListDetailBean().getPreview())) {

				String string = utility.getString(
						Constant.Select_photos_label_sort,
						pref.getCheckedRadioButtonName(getActivity()));

				String replace = "";

				// If the label contains this marker sequence, the sequence is replaced by the
				// platform line separator. Otherwise each "\n" is replaced instead.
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
	
}
