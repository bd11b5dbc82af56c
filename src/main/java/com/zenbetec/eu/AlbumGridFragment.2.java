package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomGridView.DynamicGridView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment that lists the JPEG photos of one album in a grid and marks those already in the global
 * selection. One GridBean per photo is shared by SelectedItemList and the static
 * albumItemListLarge, so a checked flag set through one list shows in the other.
 */
public class AlbumGridFragment extends Fragment implements View.OnClickListener,
		IGridItemCheckListener, ProjectSavedInListCallBack {

	private View view;
	private StickyGridHeadersGridView mGridView;
	private ImageView nextbt;
	private Context mContext;

	private Utility utility;
	private TextView clearAllBtn, selectAll, select_photosTextView;
	private Set<String> dateSet;
	private List<GridBean> SelectedItemList;

	/**
	 * 
	 * this hisst map stores date as a key and size of different date as a value
	 * accordingly
	 */
	private LinkedHashMap<String, Integer> selectedImagesAccToDate;
	private LinkedHashMap<String, Integer> totalImagesAccToDate;
	private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;
	private List<GalleryBean> _galleryList;
	private PreferencesUtil pref;

	private float mProductWidth, mProductHeight, mBleed, mProductDPI;

	private String mProductName;
	private ProgressDialog mProgressDialog;
	private GlobalState globalState;

	private int checkMinAll;
	private boolean isDateClickedNew;
	private int count = 0;

	private int countOfSelected = 0;

	/** this set record album name of selected images */
	private Set<String> albumNameSet;
	private DynamicGridView photo_grid;
	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;
	public static List<GridBean> albumItemListLarge;
	private int allImagesCount = 0;
	private int isDateOrFileOrAlbumNew;
	protected boolean isLowResoultion = false;
	private boolean isUpdatedList = false;
	private int rowAndImageCount = 0;
	private DisplayImageOptions options;
	private String helpConcatenateString;
	private Constant constant;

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
				// The count moves onto its own line when the one-line label is over 10 characters.
				// Example: count 12 plus a 15-character label gives 18 characters, so "12" goes on
				// the first line.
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
			PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
			// The help screen shows once per help key: its flag is cleared before the screen
			// opens.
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
		// Uses its own try so the receiver is still registered when the block above fails.
		try {
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					cameraReciver,
					new IntentFilter(Constant.IsCameraUpdate));
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		super.onResume();
	}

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

			// The message template takes one number, which is one more than checkMinAll.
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
						// The list is sorted before element 0 is taken as the cover, so the cover
						// is the first item in POSITION_DATE order. The list must not be empty
						// here.
						Collections.sort(
								globalState.get_galleryList(),
								POSITION_DATE);
						ArrayList<GalleryBean> gridCoverList = new ArrayList<>();
						gridCoverList.add(globalState.get_galleryList().get(0));
						globalState.setCoverItemList(gridCoverList);
						Intent intent = new Intent(mContext,
								ArrangePhotoSequenceActivity.class);
						startActivity(intent);
						dialog.dismiss();
					} else if (actionCode == 2) {
						// Action 2 hands the preview over with an empty Bundle. Any other code
						// besides 1 only closes the dialog.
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
	 * Rebuilds every list and counter from scratch, so photos of a previously shown album never
	 * mix into the new one. albumItemListLarge is static, so assigning it here replaces the list
	 * for every holder of the old reference.
	 */
	private void getAllAlbumPhotos(final String albumName) {
		try {
			allImagesCount = 0;
			countOfSelected = 0;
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
			mStickyAdapter = null;
		} catch (Exception e) {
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
			String selection = MediaStore.Images.Media.DATA + " like ?";
			// LIKE with % on both sides matches the album name anywhere in the file path, not only
			// as the folder name.
			String[] selectionArgs = new String[] { "%" + albumName + "%" };
			Cursor cursor = cr1.query(images, null, selection, selectionArgs,
					null);
			ExifInterface exifinterface;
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
					// ".jpg" and ".JPG" are accepted anywhere in the path, ".jpeg" and ".JPEG"
					// only at the end. Other letter cases, such as ".Jpg", are not listed.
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

							// EXIF DateTime is preferred. The MediaStore "datetaken" column, in
							// milliseconds, is used only when the tag is absent.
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
								gridBean.setLongDateTaken(""
										+ cursor.getLong(cursor
												.getColumnIndex("datetaken")));

							}

							// Reads only the image size without decoding pixels, so large photos
							// cost little memory.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(data.substring(6),
									options);
							float mImageHeight = options.outHeight;
							float mImageWidth = options.outWidth;

							String resultMessage = utility
									.checkForSupportedResolutionForProduct(
											mProductDPI, mBleed,
											mProductWidth, mProductHeight,
											mImageWidth, mImageHeight,
											mProductName);
							// A null result leaves both flags false. "WARNING" in any case marks
							// low resolution, and any other text marks very low resolution.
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

							// The ratio is long side over short side, so it is at least 1 for any
							// orientation. Example: 4000x3000 gives 1.33, no crop; 1920x1080 gives
							// 1.78, crop; a square gives 1.0, crop.
							if (mImageWidth > mImageHeight) {
								ratio = mImageWidth
										/ mImageHeight;
							} else {
								ratio = mImageHeight
										/ mImageWidth;

							}
							// Both branches use the same 1.25 to 1.45 range, so the product name
							// does not change the result.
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

							// Counts photos per display date string. Photos on the same day share
							// one key.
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

							// A photo counts as selected when its URL contains the stored original
							// URL. countOfSelected rises once per match, so one gallery entry
							// matching several URLs counts more than once.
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

								// Records the index before the sorts below, and it is rewritten
								// for every gallery entry.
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
						// Select-all shows as checked once every album photo is selected or the
						// selection reaches maxPhoto + 1.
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

					try {
						// Compares the millisecond values as text. This matches time order only
						// while the values have the same number of digits, since "999" sorts after
						// "1000".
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
					// 1 shows the sticky date-header grid and 2 shows the flat grid. Any other
					// value attaches no adapter.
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

					// The progress dialog is closed 2 seconds later. The Handler belongs to the UI
					// thread's looper because it is created inside runOnUiThread.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The dialog is not touched while the activity is finishing.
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
					// albumItemListLarge is sorted by the same text comparison as
					// SelectedItemList.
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
		}
	}

}
