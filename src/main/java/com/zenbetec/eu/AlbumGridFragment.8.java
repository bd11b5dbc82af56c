package com.zenbetec.eu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Photo grid with sticky date headers that keeps selection counts per album and per date, and
 * keeps them in step with the gallery list in globalState.
 */
public class AlbumGridFragment extends Fragment implements View.OnClickListener,
		IGridItemCheckListener, ProjectSavedInListCallBack {
	private RelativeLayout transparentLayout;
	private int count = 0;
	private int individualGroupCount = 0;
	private TextView selectAll;
	private int countOfSelected = 0;
	private GlobalState globalState;
	private IPhotoSelectionListener iPhotoSelectionListener;
	private Set<String> albumNameSet;
	/**
	 * Selected-photo count per album. Keys are never removed here, so an album whose count has
	 * fallen to 0 keeps its entry.
	 */
	private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;
	/**
	 * Albums in the order they were first selected; its 1-based index becomes a photo's
	 * album-select number.
	 */
	private List<String> arraySelectedImagesAccToAlbum;
	private int allImagesCount = 0;
	private int mYellowImageSelected = 0;
	private TextView select_photosTextView;
	private TextView clearAllBtn;
	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private LinkedHashMap<String, Integer> selectedImagesAccToDate;
	private LinkedHashMap<String, Integer> totalImagesAccToDate;
	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;
	private int rowAndImageCount = 0;
	private Context mContext;
	private View view;

	public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter
			implements StickyGridHeadersSimpleAdapter {
		private List<GridBean> mItems;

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

		Handler handler = null;
		Runnable mRunnable = null;
		/**
		 * Toggles one grid item. The message bundle must carry "position" and a "GridBean"; a
		 * checked bean is unchecked and an unchecked one is checked.
		 */
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message message) {
				try {
					rowAndImageCount = 0;
					int position = message.getData().getInt("position");
					final GridBean gridBean = message.getData().getParcelable(
							"GridBean");

					GalleryBean galleryBean = new GalleryBean();

					if (gridBean.isChecked == true) {

						if (gridBean.isNeedToCrop()) {
							// The cast requires the host activity to be a PhotoSelectionActivity.
							PhotoSelectionActivity photoSelectionActivity = (PhotoSelectionActivity) getActivity();
							photoSelectionActivity.setCropMessageShown(false);
						}

						if (gridBean.isLowResoultionImage) {
							mYellowImageSelected = mYellowImageSelected - 1;
						}

						// Clamped so that repeated unchecks never drive the counter below zero.
						countOfSelected = countOfSelected - 1;
						if (countOfSelected < 0) {
							countOfSelected = 0;
						}

						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							if (selectedImagesAccToDate.containsKey(gridBean
									.getDateTaken())) {
								selectedImagesAccToDate.put(
										gridBean.getDateTaken(),
										selectedImagesAccToDate.get(
												gridBean.getDateTaken()) - 1);
							} else {
								// An unseen date starts at 0 rather than -1, so the per-date count
								// never goes negative.
								selectedImagesAccToDate.put(
										gridBean.getDateTaken(), 0);
							}
							selectAll.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.select_uncheck, 0, 0);
						} else if (globalState.getFROM() == Constant.CANVAS
								|| globalState.getFROM() == Constant.MUG) {
							// count still holds the size before this uncheck, hence count - 1. For
							// example, with max 10 and count 11, 10 ≤ max keeps the limit
							// available. Only count - 1 > max turns it off.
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
						// count is always re-read from the gallery list after the listener runs,
						// so it follows that list rather than the local counters.
						count = globalState.get_galleryList().size();
						// 4 and 0 are View.INVISIBLE and View.VISIBLE.
						if (select_photosTextView.getVisibility() == 4) {
							select_photosTextView.setVisibility(0);
						}

						select_photosTextView.setText(count + " "
								+ utility.getString(
										Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
										pref.getCheckedRadioButtonName(mContext)));
					} else {
						// Shared static flag. It is recomputed after every toggle below, so it
						// reflects the count from the previous toggle.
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
							galleryBean.setDateTaken(gridBean.getLongDateTaken());
							// count is read before onPhotoCheck, so this is the 1-based slot the
							// new photo will take.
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

								// Polls every 500 ms, starting after 1000 ms, and stops once the
								// gallery list holds at least one photo.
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

							if (selectedImagesAccToAlbum.containsKey(gridBean
									.getAlbumName())) {

								// Finds the 1-based index of the album in the ordered list. For
								// example, with [A, B] and album B, the result is 2. If an album
								// appears twice, the last match wins.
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
								// A new album's number is the map size + 1, so {A} gives B the
								// number 2. Emptied albums still count because their keys stay in
								// the map.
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
					// The limit stays available at count == maxPhoto, so one more check is
					// accepted and count can reach maxPhoto + 1. The select-all test below relies
					// on that value.
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (count > Constant.minPhoto && count <= Constant.maxPhoto) {
							
							Constant.isLimitAvailable = true;
						} else if (count > Constant.maxPhoto) {
							Constant.isLimitAvailable = false;
							
						} else {
							Constant.isLimitAvailable = true;
							
						}

						// The header is marked checked when every photo of that date is selected.
						// It is cleared only when the count sits exactly one below the total,
						// which is the state just after unchecking from full.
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

						// Shows select-all as checked once everything is selected or the selection
						// has reached maxPhoto + 1.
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
					// Stores the toggled bean back at its position so the adapter draws the new
					// state.
					mItems.set(position, gridBean);

					// INVISIBLE rather than GONE keeps the label's space in the layout when
					// nothing is selected.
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

		@Override
		public int getCount() {
			return mItems.size();
		}

	}
}
