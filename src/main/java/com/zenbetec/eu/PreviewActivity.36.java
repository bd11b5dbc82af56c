package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.android.pageflip.utils.UI;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex,
		AddPhotosInterface, View.OnDragListener, View.OnLongClickListener,
		QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	// Context
	private Context mContext;

	// Objects
	private ProgressDialog mProgressDialog;
	private DisplayMetrics metrics;
	
	// Arrays/Maps
	public static int flipIndex = 0;
	private List<String> flipCounterList = new ArrayList<String>();

	private String helpConcatenateString;

	private List<String> orientationsImageList;
	private LinkedList<String> parpageGalleryListStack;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack;
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack;
	
	/**
	 * Loads the preview state in two phases. onPreExecute runs on the UI thread and shows the
	 * dialog and measures the header. doInBackground then resets the per-session state and reads
	 * the cover images from the database.
	 */
	private class TaskForUILoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is reused when the task runs again. It cannot be cancelled, so the user
			// cannot dismiss it while loading is in progress.
			if (mProgressDialog == null)
				mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject, pref
							.getCheckedRadioButtonName(PreviewActivity.this)));
			mProgressDialog.show();

			preInitView();

			// The metrics must be set here, because doInBackground reads them when it sizes the
			// hard cover.
			metrics = getResources().getDisplayMetrics();

			mMetricsMap = calculateBookSize(metrics, headerLayout
					.getMeasuredHeight(), headerLayout.getMeasuredWidth());

		}

		@Override
		protected Void doInBackground(Void... params) {

			if (mPageBitmap == null) {
				mPageBitmap = new HashMap<>();
			} else {
				mPageBitmap.clear();
			}

			if (undoPageKeys == null) {
				undoPageKeys = new ArrayList<>();
			} else {
				undoPageKeys.clear();
			}

			changesDone = false;

			// The ISOLD extra seeds changesDone. When it is absent, changesDone stays false.
			Bundle mBuild = getIntent().getExtras();
			if (mBuild != null) {
				if (mBuild.containsKey("ISOLD")) {
					changesDone = mBuild.getBoolean("ISOLD");
				}
			}

			isEditAlertVisible = false;
			isChangeHardCoverImage = false;
			changesDoneAutoSave = false;
			isCalculate = false;
			// The three entries map to the three adapter positions: 0 is the front cover, 1 is the
			// cover thumbnail and 2 is the back cover.
			flipCounterList = new ArrayList<String>();
			flipCounterList.add("0");
			flipCounterList.add("1");
			flipCounterList.add("2");

			// Clearing both caches means every image is fetched and decoded again after this
			// point.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			// For a 1080x1920 screen this gives a height of 1820 and a width of 880.
			hcover_height = (int) (metrics.heightPixels - 100);
			hcover_width = (int) (metrics.widthPixels - 200);

			parpageGalleryListStack = new LinkedList<String>();
			coverGalleryListStack = new LinkedList<>();
			backCoverGalleryListStack = new LinkedList<>();
			parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
			parpageOodBeansStack = new LinkedList<List<ParpageBean>>();
			hardCoverEelementStack = new LinkedList<PagePojo>();
			hardBackCoverEelementStack = new LinkedList<PagePojo>();

			helpConcatenateString = "preview_"
					+ globalState.getProductListDetailBean().getPreview();

			try {
				String productCode = globalState.getProductListDetailBean()
						.getProductCode();
				// Takes the last character of the product code, so "ABC7" gives "7". An empty or
				// null code throws, the exception is caught here, and bookType keeps its earlier
				// value.
				bookType = productCode.substring(productCode.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			utility = Utility.getInstance(mContext);
			orientationsImageList = new ArrayList<String>();
			globalState = GlobalState.getInstance();
			templatePojo = globalState.getTemplatePojo();

			elementPojo = templatePojo.getElementPojo();
			coverArrayList = elementPojo.getPagePojo();
			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			try {
				// Entry 0 of coverArrayList is the front cover page and entry 1 is the back cover.
				// Each list is only built when globalState does not already hold one. Every image
				// slot is looked up by its source in the current project, and each match is tagged
				// with that slot's orientation.
				if (globalState.getCoverItemList().size() == 0) {

					for (int k = 0; k < coverArrayList.get(0).getImagePojo()
							.size(); k++) {
						ArrayList<GalleryBean> mCoverArray = dataBase
								.getImageDetailOfSpecificProjectName(pref
										.getProjectName(), coverArrayList.get(0)
										.getImagePojo().get(k).getSource());
						for (int temp2 = 0; temp2 < mCoverArray.size(); temp2++) {

							GalleryBean galleryBean2 = mCoverArray.get(temp2);
							galleryBean2.setOrientations(coverArrayList.get(0)
									.getImagePojo().get(k).getOrientaion());
							coverList.add(galleryBean2);
						}
					}

					globalState.setCoverItemList(coverList);
				}

				if (globalState.getBackCoverItemList() == null
						|| globalState.getBackCoverItemList().size() == 0) {

					coverList.clear();

					for (int j = 0; j < coverArrayList.get(1).getImagePojo()
							.size(); j++) {
						ArrayList<GalleryBean> mCoverArray = dataBase
								.getImageDetailOfSpecificProjectName(pref
										.getProjectName(), coverArrayList.get(1)
										.getImagePojo().get(j).getSource());
						for (int temp2 = 0; temp2 < mCoverArray.size(); temp2++) {
							GalleryBean galleryBean2 = mCoverArray.get(temp2);

							galleryBean2.setOrientations(coverArrayList.get(1)
									.getImagePojo().get(j).getOrientaion());
							coverList.add(galleryBean2);

						}
					}

					globalState.setBackCoverItemList(coverList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			parentArrayList = globalState.getParpageArrayList();
			productListDetailBean = globalState.getProductListDetailBean();

			try {
				// If a key is missing, the unboxing fails. The exception is caught and spreadW and
				// spreadH keep their earlier values.
				spreadW = Math.round(mMetricsMap.get("s_width"));
				spreadH = Math.round(mMetricsMap.get("s_height"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			evenArrayList = new ArrayList<>();
			oodArrayList = new ArrayList<>();
			// Pages at even indices go to evenArrayList and pages at odd indices go to
			// oodArrayList. With 5 pages, indices 0, 2 and 4 are even and 1 and 3 are odd, so
			// bCover_lastIndex becomes 3.
			for (int i = 0; i < parentArrayList.size(); i++) {
				if (i % 2 == 0) {
					evenArrayList.add(parentArrayList.get(i));
				} else {
					oodArrayList.add(parentArrayList.get(i));
				}
			}
			bCover_lastIndex = evenArrayList.size();
			finalAry_Count = evenArrayList.size();
			getCoverThumbnailBitmap();
			getBackThumbnailBitmap();

			return null;
		}
	}

	@SuppressWarnings("unused")
	private String bookType;
	private List<PagePojo> coverArrayList;
	private int widthPixels = 0, heightPixels = 0;

	
	float newHeight;
	private boolean isEditAlertVisible = false;
	
	
	public static boolean isChangeHardCoverImage = false;
	
	public static int finalAry_Count = 0;

	/**
	 * Supplies the three flip cells: the front hard cover, the cover thumbnail and the back hard
	 * cover.
	 */
	public class TravelAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int repeatCount = 1;

		public TravelAdapter(Context context) {
			try {
				inflater = LayoutInflater.from(context);
				// Makes sure the cover thumbnail exists before the first getView call needs it.
				if (theam_Bitmap == null) {
					getCoverThumbnailBitmap();
				}
			} catch (Throwable e) {
				Utility.logException(e);
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// With the default repeatCount of 1 this returns 3.
			return flipCounterList.size() * repeatCount;
		}

		public int getRepeatCount() {
			return repeatCount;
		}

		public void setRepeatCount(int repeatCount) {
			this.repeatCount = repeatCount;
		}

		@Override
		public Object getItem(int position) {
			return flipCounterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Bitmap newBitmap = null;

			// Views are recycled, so each branch sets the visibility of the layouts again instead
			// of relying on the inflated defaults.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.complex_2, null);

			}

			if (position == 0) {
				((TextView) UI.findViewById(convertView, R.id.photo))
						.setBackground(new BitmapDrawable(getResources(),
								front_hcover_img));
				((TextView) UI.findViewById(convertView, R.id.New_Txt))
						.setBackgroundColor(Color.TRANSPARENT);
				((LinearLayout) UI.findViewById(convertView,
						R.id.layoutforlinear)).setVisibility(View.VISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout2))
						.setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout3))
						.setVisibility(View.INVISIBLE);

			} else if (position == 1) {

				((LinearLayout) UI.findViewById(convertView,
						R.id.layoutforlinear)).setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout3))
						.setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout2))
						.setVisibility(View.VISIBLE);

				// sshot_flag selects between the front thumbnail and the mirrored back thumbnail.
				// The height is newHeight truncated to an int.
				if (sshot_flag) {
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot))
							.setVisibility(View.INVISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).setVisibility(View.VISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot))
							.setImageBitmap(theam_Bitmap);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).getLayoutParams().height = (int) newHeight;

				} else {
					try {
						// mirror the back cover thumbnail horizontally
						Matrix matrix = new Matrix();

						// A scale of -1 on x flips the image left to right, and filtering is on.
						// If theam_Bitmap2 is null, newBitmap stays null and the ImageView is
						// cleared.
						matrix.preScale(-1, 1);

						newBitmap = Bitmap.createBitmap(theam_Bitmap2, 0, 0,
								theam_Bitmap2.getWidth(), theam_Bitmap2
										.getHeight(), matrix, true);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).setVisibility(View.INVISIBLE);

					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot)).setVisibility(View.VISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot))
							.setImageBitmap(newBitmap);
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot)).getLayoutParams().height = (int) newHeight;

				}

			} else if (position == 2) {

				// Compares the right-hand index label, trimmed and ignoring case, with the
				// localized front cover label. On a match the flip index returns to 0 and the curl
				// view is hidden.
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {
					flipIndex = 0;

					((RelativeLayout) UI.findViewById(convertView,
							R.id.barcode_footer)).setVisibility(View.GONE);
					mCurlView.setVisibility(View.GONE);

				} else {
					((LinearLayout) UI.findViewById(convertView,
							R.id.layoutforlinear)).setVisibility(View.INVISIBLE);
					((LinearLayout) UI.findViewById(convertView, R.id.layout2))
							.setVisibility(View.INVISIBLE);

					((LinearLayout) UI.findViewById(convertView, R.id.layout3))
							.setVisibility(View.VISIBLE);
					((TextView) UI.findViewById(convertView, R.id.photo3))
							.setBackground(new BitmapDrawable(getResources(),
									back_hcover_img));
					((TextView) UI.findViewById(convertView, R.id.New_Txt3))
							.setBackgroundColor(Color.TRANSPARENT);

				}

			}
			return convertView;
		}
	}
}
