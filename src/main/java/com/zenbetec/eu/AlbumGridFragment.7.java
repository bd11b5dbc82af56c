package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.CustomGridView.DynamicGridView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.AlbumDetailBean;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.beans.ImageDetail;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class AlbumGridFragment extends Fragment implements View.OnClickListener,
		IGridItemCheckListener, ProjectSavedInListCallBack {

	private Context mContext;

	private StickyGridHeadersGridView mGridView;
	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;

	private List<GridBean> SelectedItemList;

	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private GlobalState globalState;

	private boolean isDateClickedNew;

	private boolean isFileClickedNew;

	private int countOfSelected = 0;
	private int allImagesCount = 0;

	private TextView clearAllBtn, selectAll, select_photosTextView;

	private ProgressDialog mProgressDialog;
	private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;

	private Set<String> albumNameSet;

	private LinkedHashMap<String, Integer> selectedImagesAccToDate;

	private View view;

	private int isDateOrFileOrAlbumNew;
	private int rowAndImageCount = 0;

	private DynamicGridView photo_grid;

	public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter
			implements StickyGridHeadersSimpleAdapter {
		private List<GridBean> mItems;

		private LayoutInflater mInflater;

		Handler handler = null;
		Runnable mRunnable = null;
	}

	@Override
	public void projectAdded(int projectId) {

	}

	private int count = 0;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onGridcheck(final String imageurl, ImageDetail imageDetail,
			int position, String projectId, String name, String phonenumber) {

	}

	private String albumName = "";

	@Override
	public void onGridcheck(String imageurl) {
		// Any exception here is printed and swallowed, so a failure part-way can leave counters
		// updated while the icons and labels are not.
		try {

			// Only the first bean whose URL matches, ignoring case, is checked and counted,
			// because of the break below. A URL with no match changes no counter.
			for (int i = 0; i < SelectedItemList.size(); i++) {
				GridBean originalBean = SelectedItemList.get(i);

				if (originalBean.getImageUrl().equalsIgnoreCase(imageurl)) {

					countOfSelected++;

					originalBean.setChecked(true);
					// The bean records its own index in SelectedItemList, so it goes stale if the
					// list is later re-sorted.
					originalBean.setSectionPosition(i);
					albumNameSet.add(originalBean.getAlbumName());

					// The per-date and per-album tallies start at 1 the first time a key is seen
					// and grow by one for each further checked image.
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

			// The select-all icon turns checked when every image is selected or the selected count
			// reaches Constant.maxPhoto + 1. Otherwise it is still checked when the shared gallery
			// list holds exactly maxPhoto + 1 entries.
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

			// This only ever sets the limit flag to true, and only while the gallery list is below
			// the cap for the current flow. Flows other than CREATE_PROJECT, CANVAS and MUG leave
			// the flag as it was.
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
				// The label shows the size of the shared gallery list, not countOfSelected.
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

	private void showDialogToDisplayAlbumNameAndCount() {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_name_count);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			LinearLayout mainNameCountLayout = (LinearLayout) dialog
					.findViewById(R.ViewIds.mainLayoutNameCount);
			TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
			ok.setText(utility.getString(
					Constant.Select_photos_maxallert_button_ok,
					pref.getCheckedRadioButtonName(mContext)));
			try {
				List<AlbumDetailBean> albumDetailBeanList = new ArrayList<AlbumDetailBean>();

				Iterator<String> iterator = albumNameSet.iterator();
				while (iterator.hasNext()) {
					String selectedAlbumName = iterator.next();
					// Only albums with a positive count get a row, listed in albumNameSet
					// iteration order.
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
					// Row view ids are simply the indices 0 to n-1.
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
			// The dialog is shown even if building the rows failed, because the inner try catches
			// that failure first.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returning activity result always resets the view to date mode, on this fragment and on
		// the host. The host must be a PhotoSelectionActivity, or the cast throws
		// ClassCastException.
		isDateClickedNew = true;
		isFileClickedNew = false;
		isDateOrFileOrAlbumNew = 1;
		((PhotoSelectionActivity) mContext).setDateClicked(true);
		((PhotoSelectionActivity) mContext).setFileClicked(false);
		((PhotoSelectionActivity) mContext).setIsDateOrFileOrAlbum(1);
	}

	private void changeSeq() {
		List<GalleryBean> galleryBeansTemp = globalState
				.get_galleryList();
		if (galleryBeansTemp.size() > 0) {
			for (int i = 0; i < galleryBeansTemp.size(); i++) {
				GalleryBean tempBean = galleryBeansTemp.get(i);
				// Every bean at actual position 1 moves to 2, so several beans can end up sharing
				// position 2.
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
			// For example, 1080 x 1920 px at 480 dpi gives 2.25 x 4 in, a diagonal of about 4.59
			// in, so the result is false.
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

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		rowAndImageCount = 0;
		// Portrait uses 3 columns with sticky headers, and landscape uses 5 columns without them.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 mGridView.setNumColumns(3);
			photo_grid.setNumColumns(3);
			 mGridView.setAreHeadersSticky(true);
		} else {
			 mGridView.setNumColumns(5);
			photo_grid.setNumColumns(5);
			 mGridView.setAreHeadersSticky(false);

		}

		// Mode 1 sorts by time into the sticky-header grid, and mode 2 sorts by file name into
		// photo_grid. Any other mode keeps the current adapter, but the column count above still
		// applies.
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

	public void showAlertDialogForExifImages() {
		exifDialog(utility.getString(
				Constant.exif_info_validation_msg_select_all,
				pref.getCheckedRadioButtonName(mContext)), true);
	}

	public void showAlertDialogForNonExifImage() {
		exifDialog(utility.getString(
				Constant.exif_info_validation_msg_single_selection,
				pref.getCheckedRadioButtonName(mContext)), false);
	}

	public void exifDialog(String message, final boolean isSelectAll) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);

			TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView message1 = (TextView) dialog.findViewById(R.ViewIds.msg);
			message1.setText(message);

			ok.setText(utility.getString(Constant.Select_photos_alert_yes,
					pref.getCheckedRadioButtonName(mContext)));
			// Only the confirm button is offered, so the dialog can be left only through it or by
			// cancelling.
			cancel.setVisibility(View.GONE);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// Only the select-all path starts work. selectAllPhotos runs on a new
					// background thread after the dialog closes, and the progress dialog is shown
					// only if it exists and is not already visible.
					if (isSelectAll) {
						if (mProgressDialog != null
								&& !mProgressDialog.isShowing()) {
							mProgressDialog.show();
						}

						new Thread(new Runnable() {

							@Override
							public void run() {
								selectAllPhotos();
							}
						}).start();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
