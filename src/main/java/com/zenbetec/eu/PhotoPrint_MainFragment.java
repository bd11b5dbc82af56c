/*
 * Shows one album's device photos in a pager and ties them to the print type and size picker in a
 * child fragment. Loading runs in order: onCreateView builds the views and adds
 * PhotoPrintProductFragment; onActivityCreated pushes that transaction through; LoadTask then
 * reads MediaStore and the product table off the main thread and hands the result to the child.
 * Pager taps come back through GridItemUncheckDispatcher as onGridcheck and onGridUncheck only
 * while the fragment is resumed, and are forwarded to the child. Totals are always read from the
 * PhotoPrintPojo in GlobalState. The quantity is kept in step between this fragment, the adapter
 * and the pojo's last quantity.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PhotoPrintViewPagerAdapter;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.PagePojo;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.ProductSize;
import com.android.interFace.GridItemUncheckDispatcher;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IUpdateProductDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos of one album (argument "albumName") for prints: one photo at a time in a pager,
 * tapped to select it for the print type and size chosen in PhotoPrintProductFragment below. The
 * selection is kept by PhotoPrintProductFragment in GlobalState; next opens the overview
 * (PhotoPrintsList).
 */
public class PhotoPrint_MainFragment extends Fragment implements View.OnClickListener,
		IUpdateProductDetail, IGridItemCheckListener {

	/** True while the photos are shown as a grid, false in the one-photo pager. */
	public static boolean galleryGrid_Status = false;

	private View view;
	private Context mContext;
	private PreferencesUtil pref;
	private Utility utility;
	private GlobalState globalState;
	private DataBaseHandler dataBaseHandler;
	private ProgressDialog progressDialog;

	private RelativeLayout headerLayout;
	private LinearLayout rlInfoLayout;
	private FrameLayout styleContainer;
	private ImageView backbt, nextbt, dodoImage, minusIcon, plusIcon;
	private TextView header_titel, printTypeSizeText, totalPrintText, quantityText;
	private ViewPager viewPager;

	private PhotoPrintProductFragment photoPrintProductFragment;
	private PhotoPrintViewPagerAdapter mPrintViewPagerAdapter;

	/**
	 * Used both as the header title and as the MediaStore bucket name filter in getAlbumImages.
	 */
	private String albumName = "";
	/**
	 * Replaced as a whole by LoadTask's background result. The checked flag of its items is
	 * rewritten on every updateProductInfo.
	 */
	private List<ImageDetail> imageDetailList = new ArrayList<ImageDetail>();
	private List<PhotoPrintPojo> productMainList = new ArrayList<PhotoPrintPojo>();
	/**
	 * Never below 1, because setQuantity rejects lower values. It is seeded from the pojo's last
	 * quantity in initView.
	 */
	private int quantity = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept from onAttach because initView and the load task use it after attach and before the
		// activity is created.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.photoprint_main_fragment, container, false);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView() {
		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);
		globalState = GlobalState.getInstance();
		dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
		// Initialised here, before LoadTask queries the handler.
		DatabaseManager.initializeInstance(dataBaseHandler);
		progressDialog = new ProgressDialog(mContext);
		// Not cancelable, so the user cannot dismiss the loading dialog while the photos are read.
		progressDialog.setCancelable(false);

		if (getArguments() != null) {
			albumName = getArguments().getString("albumName", "");
		}

		headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
		rlInfoLayout = (LinearLayout) view.findViewById(R.id.rl_info_layout);
		styleContainer = (FrameLayout) view.findViewById(R.id.style_container);
		backbt = (ImageView) view.findViewById(R.id.back_bt);
		nextbt = (ImageView) view.findViewById(R.id.next_bt);
		dodoImage = (ImageView) view.findViewById(R.id.dodoImage);
		header_titel = (TextView) view.findViewById(R.id.header_titel);
		printTypeSizeText = (TextView) view.findViewById(R.id.printTypeSizeText);
		totalPrintText = (TextView) view.findViewById(R.id.totalPrintText);
		minusIcon = (ImageView) view.findViewById(R.id.minusIcon);
		plusIcon = (ImageView) view.findViewById(R.id.plusIcon);
		quantityText = (TextView) view.findViewById(R.id.quantityText);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		backbt.setOnClickListener(this);
		nextbt.setOnClickListener(this);
		dodoImage.setOnClickListener(this);
		minusIcon.setOnClickListener(this);
		plusIcon.setOnClickListener(this);
		nextbt.setVisibility(View.VISIBLE);
		minusIcon.setImageResource(R.drawable.cal_minus);
		plusIcon.setImageResource(R.drawable.cal_add);
		header_titel.setText(albumName);
		try {
			// Failures are swallowed so that missing help data does not stop the view setup below.
			utility.readHelpScreenData("photo_print_select_photos", dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// New selections take the quantity used last.
		if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getLastQuantity() > 0) {
			quantity = globalState.get_photoPrintProductPojo().getLastQuantity();
		}
		quantityText.setText("" + quantity);
		// The flag is static and outlives this fragment, so it is reset each time the view is
		// built.
		galleryGrid_Status = false;

		// A new child is made each time the view is built. Replace, not add, removes any earlier
		// child from the container.
		photoPrintProductFragment = new PhotoPrintProductFragment();
		getChildFragmentManager().beginTransaction()
				.replace(R.id.style_container, photoPrintProductFragment, "productFragment").commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The product fragment's views must exist before it is given the product list.
		getChildFragmentManager().executePendingTransactions();
		// A new load runs each time the activity is created, so a recreated screen reads the
		// photos and the stored selection again.
		new LoadTask().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so pager check events reach this fragment only while it
		// is on screen.
		GridItemUncheckDispatcher.getInstance().registerForSocketResponse(this);
		// Refreshed on resume, so a count changed while the fragment was paused is shown.
		setTotalPrintCount();
	}

	@Override
	public void onPause() {
		super.onPause();
		GridItemUncheckDispatcher.getInstance().deRegisterForSocketResponse(this);
	}

	/**
	 * Reads the album's photos and the print products off the main thread, then hands the
	 * products to PhotoPrintProductFragment, whose first updateProductInfo fills the pager.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			try {
				// The loading text is looked up in the language of the checked language option.
				progressDialog.setMessage(utility.getString(Constant.Loading_loadingphotos, pref.getCheckedRadioButtonName(mContext)));
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Both fields are written on the background thread and read in onPostExecute on
				// the main thread. If the product query throws, productMainList keeps its earlier
				// value, which is an empty list on the first load.
				imageDetailList = getAlbumImages(albumName);
				productMainList = dataBaseHandler.getProductDetailByProductCodeForPrint(mContext,
						globalState.getProductListDetailBean().getProductCat(), pref.getCheckedRadioButtonName(mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Dismissed before the isAdded check, so the dialog is closed even when the
				// fragment has been detached during the load.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// If the fragment was detached while loading, its child fragment is not used.
				if (!isAdded()) {
					return;
				}
				// The callback target and the mode are given to the child before the product list.
				photoPrintProductFragment.setPhotoPrint_mainFragement(PhotoPrint_MainFragment.this);
				photoPrintProductFragment.setCurrentMode(Constant.GALLERY_MODE);
				photoPrintProductFragment.setPuProduct(productMainList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The album's photos, newest first. A photo that is already selected is taken from the stored
	 * selection, so its counts and text come along.
	 */
	private List<ImageDetail> getAlbumImages(String album) {
		List<ImageDetail> list = new ArrayList<ImageDetail>();
		// Keyed by image URL. If the stored selection holds the same URL twice, the later entry
		// wins.
		Map<String, ImageDetail> selected = new HashMap<String, ImageDetail>();
		if (globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null) {
			for (ImageDetail imageDetail : globalState.get_photoPrintProductPojo().getImageDetailList()) {
				selected.put(imageDetail.getImageUrl(), imageDetail);
			}
		}
		Cursor cursor = null;
		try {
			// The order matters: column 0 is the file path and column 1 the date taken, as read by
			// getString(0) and getLong(1) below.
			String[] projection = { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN };
			// The album is passed as a bound argument, and rows are sorted newest first by date
			// taken.
			cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[] { album },
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			// A null cursor or an empty result gives an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String path = cursor.getString(0);
					String imageUrl = "file://" + path;
					ImageDetail imageDetail = selected.get(imageUrl);
					// A photo that is already selected is reused with its counts and text. A new
					// one gets an empty count list.
					if (imageDetail == null) {
						imageDetail = new ImageDetail();
						imageDetail.setImageUrl(imageUrl);
						imageDetail.setOriginalImageUrl(imageUrl);
						imageDetail.setOriginalImageName(new File(path).getName());
						imageDetail.setAlbumName(album);
						imageDetail.setFromWhere(Constant.FROM_DEVICE_MIDIA);
						// The date is kept twice: as raw milliseconds in text form and as a
						// formatted date.
						imageDetail.setLongDateTaken("" + cursor.getLong(1));
						imageDetail.setDateTaken(utility.convertDate(cursor.getLong(1)));
						imageDetail.setImageCountList(new ArrayList<ImageCount>());
					}
					list.add(imageDetail);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally. If reading a row throws, the rows read before the failure are
			// still returned.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Size of the pager: the screen less the header, the info row and the product pickers.
	 */
	public Map<String, Integer> calculateHeightWidthForViewPager() {
		Map<String, Integer> dimen = new HashMap<String, Integer>();
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// measure(0, 0) passes an UNSPECIFIED spec, so each part reports the height it wants, not
		// a laid-out height.
		headerLayout.measure(0, 0);
		rlInfoLayout.measure(0, 0);
		styleContainer.measure(0, 0);
		dimen.put("W", displaymetrics.widthPixels);
		// Example: a screen height of 1920 with a header of 150, an info row of 100 and pickers of
		// 400 gives H = 1270. W is always the full screen width.
		dimen.put("H", displaymetrics.heightPixels - (headerLayout.getMeasuredHeight()
				+ rlInfoLayout.getMeasuredHeight() + styleContainer.getMeasuredHeight()));
		return dimen;
	}

	/**
	 * A polaroid page layout of the given orientation ("P" or "L") and layout group.
	 */
	public PagePojo getPageLyout(String orientation, String layoutGroupCode) {
		// Passes the lookup straight to the database handler.
		return dataBaseHandler.getPageLyout(orientation, layoutGroupCode);
	}

	/**
	 * A new print type or size: the photos are marked as selected or not for it and the pager is
	 * rebuilt on the same photo.
	 */
	@Override
	public void updateProductInfo(String productType, String productTypeSize, String productCode, String productTypeId,
			float productHeight, float productWidth, int totalCount, ProductSize productSize) {
		try {
			// Example: type "Print" and size "10x15" show as "Print 10x15".
			printTypeSizeText.setText(productType + " " + productTypeSize);
			// A photo counts as checked only when its ImageCount for this type id holds the
			// product code as a key. A missing count or missing map means unchecked.
			for (ImageDetail imageDetail : imageDetailList) {
				ImageCount imageCount = imageDetail.getImageCount(productTypeId);
				imageDetail.setChecked(imageCount != null && imageCount.getImageCounts() != null
						&& imageCount.getImageCounts().containsKey(productCode));
			}
			// setAdapter moves the pager back to item 0, so the current index is saved here and
			// restored after the new adapter is set.
			int currentItem = viewPager.getCurrentItem();
			// A new adapter is built for every type or size change rather than updating the old
			// one.
			mPrintViewPagerAdapter = new PhotoPrintViewPagerAdapter(mContext, imageDetailList, this, photoPrintProductFragment);
			mPrintViewPagerAdapter.updateProductInfo(productType, productTypeSize, productTypeId, productCode,
					imageDetailList, productWidth, productHeight, productSize);
			mPrintViewPagerAdapter.setQuantity(quantity);
			// Passes 2 in landscape and 1 otherwise.
			mPrintViewPagerAdapter.isOrientatoin(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
			viewPager.setAdapter(mPrintViewPagerAdapter);
			viewPager.setCurrentItem(currentItem);
			setTotalPrintCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateProductCount(int value) {
		// The value is ignored; the total is read again from the pojo.
		setTotalPrintCount();
	}

	@Override
	public void updateSelectedImageInformation(ImageDetail imageDetail) {
		// Null until the first updateProductInfo builds the adapter.
		if (mPrintViewPagerAdapter != null) {
			mPrintViewPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A text written on a polaroid in the edit screen is shown here too.
	 */
	@Override
	public void updateText(String text, ImageDetail imageDetail) {
		// URLs are compared ignoring case, and every matching photo gets the text.
		for (ImageDetail detail : imageDetailList) {
			if (detail.getImageUrl().equalsIgnoreCase(imageDetail.getImageUrl())) {
				detail.setText(text);
			}
		}
		if (mPrintViewPagerAdapter != null) {
			mPrintViewPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The pager's photo was selected: the product fragment records it with the pager's quantity,
	 * type and size (the dispatcher hands them over as GridCount, selectedImagePath, tagName and
	 * resolution).
	 */
	@Override
	public void onGridcheck(String path, ImageDetail imageDetail, int GridCount, String selectedImagePath, String tagname,
			String resoultion) {
		// true records a check; onGridUncheck passes false with the same arguments.
		photoPrintProductFragment.updateImageCount(GridCount, resoultion, selectedImagePath, tagname, imageDetail, true);
		setTotalPrintCount();
	}

	@Override
	public void onGridcheck(String path) {
	}

	@Override
	public void onGridUncheck(String path, ImageDetail imageDetail, int GridCount, String selectedImagePath, String tagName,
			String resoultion) {
		photoPrintProductFragment.updateImageCount(GridCount, resoultion, selectedImagePath, tagName, imageDetail, false);
		setTotalPrintCount();
	}

	@Override
	public void onGridUncheck(String path) {
	}

	private void setTotalPrintCount() {
		try {
			int count = 0;
			if (globalState.get_photoPrintProductPojo() != null) {
				// The pojo's count over all types and sizes; 0 when there is no pojo.
				count = globalState.get_photoPrintProductPojo().getAllPrintCount();
			}
			totalPrintText.setText(utility.getString(Constant.Select_photos_label_totalquantity,
					pref.getCheckedRadioButtonName(mContext)) + " " + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setQuantity(int newQuantity) {
		// Example: minus at quantity 1 asks for 0 and changes nothing.
		if (newQuantity < 1) {
			return;
		}
		quantity = newQuantity;
		quantityText.setText("" + quantity);
		if (globalState.get_photoPrintProductPojo() != null) {
			// Stored so that initView starts from this quantity the next time the screen opens.
			globalState.get_photoPrintProductPojo().setLastQuantity(quantity);
		}
		if (mPrintViewPagerAdapter != null) {
			mPrintViewPagerAdapter.setQuantity(quantity);
		}
	}

	@Override
	public void onClick(View v) {
		// Every tapped control plays the click animation before its action runs.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		switch (v.getId()) {
		case R.id.back_bt:
			// Pops the host's back stack, which returns to the album list.
			getFragmentManager().popBackStack();
			break;
		case R.id.minusIcon:
			setQuantity(quantity - 1);
			break;
		case R.id.plusIcon:
			setQuantity(quantity + 1);
			break;
		case R.id.dodoImage:
			Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
			helpIntent.putExtra("screen", "photo_print_select_photos");
			helpIntent.putExtra("from", "dodo");
			startActivity(helpIntent);
			break;
		case R.id.next_bt:
			// The overview needs at least one print.
			if (globalState.get_photoPrintProductPojo() == null
					|| globalState.get_photoPrintProductPojo().getAllPrintCount() == 0) {
				// The message is formatted with 1 as the minimum number of photos.
				Toast.makeText(mContext, String.format(utility.getString(Constant.Select_photos_minimumselect_message,
						pref.getCheckedRadioButtonName(mContext)), 1), Toast.LENGTH_SHORT).show();
			} else {
				// Set every time the overview is opened from here.
				Constant.CHANGES_DONE_FOR_PRINT = true;
				startActivity(new Intent(mContext, PhotoPrintsList.class));
			}
			break;
		default:
			break;
		}
	}
}
