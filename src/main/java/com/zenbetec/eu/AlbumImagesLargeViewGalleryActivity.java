/*
 * Shows one album's photos as a swipeable full-size gallery and lets the user tick or untick each
 * photo. The album grid fragment supplies the shared item list, the argument bundle names the item
 * to open on, and the host activity supplies the list of album names already used. Ticking a photo
 * builds a GalleryBean and passes it to the host through IPhotoSelectionListener, then broadcasts
 * it through GridItemUncheckDispatcher. It then re-reads the global gallery list size and
 * recomputes the static photo-limit flag from it. The adapter rewrites the header title, date and
 * selected count each time it binds an item.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.CustomGallery;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.GridItemUncheckDispatcher;
import com.android.interFace.IPhotoSelectionListener;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A support Fragment whose host must be a PhotoSelectionActivity that also implements
 * IPhotoSelectionListener, because getActivity() is cast to both.
 */
public class AlbumImagesLargeViewGalleryActivity extends Fragment {

	/**
	 * Assigned the same list object as AlbumGridFragment.albumItemListLarge, so check-state
	 * changes written back here are visible through that field too.
	 */
	private List<GridBean> albumList;
	private CustomGallery gallery;
	private GalleryAdapter adapter;
	private RelativeLayout largeMainlayout;
	private TextView selectedCountText;
	private GridBean selectedGridBean;
	private Context mContext;
	private View view;
	/**
	 * Index of the item opened on. Inside the adapter, getView's parameter of the same name
	 * shadows this field.
	 */
	private int position;
	private GlobalState globalState;
	private IPhotoSelectionListener iPhotoSelectionListener;

	private TextView title, textDate;
	private ImageView nextbt, backbt, dodoImage;
	/**
	 * Album names in the order an album first had a photo picked; a picked photo's album number is
	 * its 1-based index here. Obtained from the host in onCreateView, and appended to by the check
	 * handler.
	 */
	List<String> arraySelectedImagesAccToAlbum;
	private Utility utility;
	private Constant constant;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private PreferencesUtil pref;

	/**
	 * Re-read from the global gallery list size after every toggle; a new pick gets actual
	 * position count + 1.
	 */
	int count = 0;// global count of selected photos

	/**
	 * Kept once the action-2 dialog button creates it, so that onDestroy can pass destruction on
	 * to it.
	 */
	private PreviewPreparingActivity mPreparingActivity = null;

	/**
	 * Orders GalleryBeans ascending by actual position, so that earlier picks come first.
	 */
	public static Comparator<GalleryBean> POSITION = new Comparator<GalleryBean>() {
		@Override
		public int compare(GalleryBean s1, GalleryBean s2) {
			return s1.getActualPosition() - s2.getActualPosition();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			view = inflater.inflate(R.layout.images_large_view_gallery, container, false);
			// Must run before initView, because the click handlers built there append to this
			// list. A host of another type throws ClassCastException, which is caught below and
			// leaves the view uninitialised.
			arraySelectedImagesAccToAlbum = ((PhotoSelectionActivity) getActivity()).getArray();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored on attach because onCreate, initView and the adapter build PreferencesUtil,
		// Utility and views from this context, and they all run after attach.
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (mPreparingActivity != null) {
				mPreparingActivity.onDestroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		constant = new Constant();

		mImageLoader = ImageLoader.getInstance();
		try {
			// Only the loading and failure placeholders differ by theme; caching, in-sample
			// scaling and EXIF-aware orientation are identical. If the theme matches neither
			// branch, options stays null.
			if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
				options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_zenbetec)
						.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_zenbetec)
						.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
						.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
			} else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
				options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_memoprint)
						.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_memoprint)
						.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
						.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		try {
			globalState = GlobalState.getInstance();
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// headerInit must run first because it assigns title, which is used a few lines below.
			// utility is set just before it because headerInit loads the help image through it.
			headerInit();
			albumList = new ArrayList<GridBean>();
			albumList = AlbumGridFragment.albumItemListLarge;

			largeMainlayout = (RelativeLayout) view.findViewById(R.id.largeMainlayout);
			gallery = (CustomGallery) view.findViewById(R.id.gallery1);
			selectedCountText = (TextView) view.findViewById(R.id.count_text);
			textDate = (TextView) view.findViewById(R.id.time_text);

			adapter = new GalleryAdapter(mContext);
			gallery.setAdapter(adapter);

			iPhotoSelectionListener = (IPhotoSelectionListener) getActivity();

			Bundle bundle = getArguments();

			try {
				// The item to open arrives as a Parcelable under KEY_SELECETD_POSITION; a failure
				// leaves selectedGridBean null.
				selectedGridBean = (GridBean) bundle.getParcelable(constant.KEY_SELECETD_POSITION);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// indexOf relies on GridBean equality to find the unparcelled bean, and returns -1
			// when no element matches.
			position = albumList.indexOf(selectedGridBean);

			// Formats the localized pattern with a 1-based index and the total, e.g. 3 and 40 when
			// the third of 40 photos is opened.
			String screen_title = String.format(utility.getString(constant.select_photossingle_scroll_of,
					pref.getCheckedRadioButtonName(mContext)), position + 1, albumList.size());
			title.setText(screen_title);

			textDate.setText(utility.convertDateTime(Long.valueOf(selectedGridBean.getLongDateTaken()).longValue()));

			if (gallery != null)
				gallery.setSelection(position);

			if (adapter != null) {
				// Puts the unparcelled bean into the shared list at its slot, so that the adapter
				// binds this copy.
				albumList.set(position, selectedGridBean);
				adapter.notifyDataSetChanged();
			}

			count = globalState.get_galleryList().size();

			// Setting a listener, even an empty one, makes a view clickable, so taps on it are
			// consumed and do not fall through to views underneath.
			largeMainlayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			textDate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			selectedCountText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Shows the selected count followed by a localized label, or clears the text when
			// nothing is selected.
			if (globalState.get_galleryList().size() > 0) {
				selectedCountText.setText(globalState.get_galleryList().size() + 1 + " "
						+ utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
								pref.getCheckedRadioButtonName(mContext)));
			} else {
				selectedCountText.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void headerInit() {
		try {

			title = (TextView) view.findViewById(R.id.header_titel);
			backbt = (ImageView) view.findViewById(R.id.back_bt);
			nextbt = (ImageView) view.findViewById(R.id.next_bt);
			dodoImage = (ImageView) view.findViewById(R.id.dodoImage);
			nextbt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			try {
				// Disables the header buttons of the fragment tagged albumGrid while this view is
				// on top. A missing fragment or view throws here, is caught, and header setup
				// continues.
				getFragmentManager().findFragmentByTag("albumGrid").getView().findViewById(R.id.back_bt)
						.setEnabled(false);
				getFragmentManager().findFragmentByTag("albumGrid").getView().findViewById(R.id.next_bt)
						.setEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Loads the help image for the photo_browser screen into dodoImage; a failure is
				// caught so the back and help listeners are still set.
				utility.readHelpScreenData("photo_browser", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			backbt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Re-enables the grid's buttons that were disabled above, then pops the
						// back stack and removes the fragment tagged albumLarge.
						getFragmentManager().findFragmentByTag("albumGrid").getView().findViewById(R.id.next_bt)
								.setEnabled(true);
						getFragmentManager().findFragmentByTag("albumGrid").getView().findViewById(R.id.back_bt)
								.setEnabled(true);
						getFragmentManager().popBackStack();
						getFragmentManager().beginTransaction()
								.remove(getFragmentManager().findFragmentByTag("albumLarge")).commit();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			dodoImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, HelpScreen_Activity.class);
					intent.putExtra("screen", "photo_browser");
					intent.putExtra("from", "dodo");
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
		// Opens the help screen at most once per stored flag: it requires the help toggle to be on
		// and the default-shown flag to be true, and clears that flag before opening.
		if (pref.getHelpToggleStatus() && helpPref.getDefaultHelpScrenShwonStatus("photo_browser")) {
			helpPref.saveDefaultHelpScrenShwonStatus("photo_browser", false);
			utility.openHelpScreen("photo_browser", mContext, constant.PORTRAIT_ORIENTATIONS);
		}
	}

	/***********************************************************************
	 * Alert Dialogs for various purpose
	 **********************************************************************/
	public void showAlertDialog(String header, String message, String buttontext, final int actionCode) {

		try {
			// Single-button dialog. actionCode 1 builds the cover list and opens the sequence
			// screen, 2 starts PreviewPreparingActivity, and any other value (the
			// very-low-resolution warning passes 0) only dismisses.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView tile = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			tile.setVisibility(View.VISIBLE);
			tile.setText(header);
			msg.setText(message);
			cancel.setVisibility(View.GONE);
			ok.setText(buttontext);

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionCode == 1) {
						// Sorting the global list in place makes element 0 the earliest-picked
						// photo, which becomes the only cover item. The list must be non-empty for
						// get(0).
						Collections.sort(globalState.get_galleryList(), POSITION);
						List<GalleryBean> coverList = new ArrayList<GalleryBean>();
						coverList.add(globalState.get_galleryList().get(0));

						globalState.setCoverItemList(coverList);

						Intent intent = new Intent(getActivity(), ArrangePhotoSequenceActivity.class);
						startActivity(intent);
						dialog.dismiss();

					} else if (actionCode == 2) {
						// Stored in the field so that onDestroy can reach it later.
						mPreparingActivity = new PreviewPreparingActivity(mContext, new Bundle());
						dialog.dismiss();
					} else {
						dialog.dismiss();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***********************************************************************
	 * Alert Dialogs for various purpose
	 **********************************************************************/
	public void showAlertDialogForNonExifImage() {

		// Shown when a photo lacks an EXIF sub-IFD directory while the EXIF filter is on; its one
		// button only dismisses.
		String message = "";
		message = utility.getString(constant.exif_info_validation_msg_single_selection,
				pref.getCheckedRadioButtonName(mContext));
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			msg.setText(message);

			ok.setText(utility.getString(constant.Select_photos_alert_yes, pref.getCheckedRadioButtonName(mContext)));
			cancel.setVisibility(View.GONE);
			ok.setOnClickListener(new OnClickListener() {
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

	/***********************************************************************
	 * Adapter for the gallery
	 **********************************************************************/
	public class GalleryAdapter extends BaseAdapter {

		private Context mContext;

		public GalleryAdapter(Context context) {
			mContext = context;

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and caches a holder only for new views; recycled views reuse the holder
			// stored in their tag.
			View gridview = convertView;
			ViewHolder holder = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();
					LayoutInflater inflater = (LayoutInflater) mContext
							.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
					gridview = inflater.inflate(R.layout.large_gallery_item, null);
					holder.img = (ImageView) gridview.findViewById(R.id.grid_transparent_img_view);
					// Keeps the layout's default icon so that an item can be restored to it after
					// the checked image has replaced it.
					holder.uncheckedIcon = holder.img.getDrawable();
					holder.linearLayout = (ImageView) gridview.findViewById(R.id.img_grid);
					holder.progressBar = (ProgressBar) gridview.findViewById(R.id.progress);
					holder.grid_bg_large = (RelativeLayout) gridview.findViewById(R.id.grid_bg_large);
					holder.lowResoultionImages = (ImageView) gridview
							.findViewById(R.id.grid_low_red_img_view);
					gridview.setTag(holder);

				} else {
					holder = (ViewHolder) gridview.getTag();

				}
				
				final GridBean gridBean = (GridBean)albumList.get(position);
				try {
					// Rewrites the header for the item being bound, so the title and date follow
					// whichever item was bound last.
					String screen_title = String
							.format(utility.getString(constant.select_photossingle_scroll_of,
									pref.getCheckedRadioButtonName(mContext)), position + 1, albumList.size());
					title.setText(screen_title);

					textDate.setText(utility.convertDateTime(Long.valueOf(gridBean.getLongDateTaken()).longValue()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (gridBean.isChecked) {
						holder.img.setImageResource(R.drawable.select_checked);
					} else {
						holder.img.setImageDrawable(holder.uncheckedIcon);
					}
					// The very-low check runs first, so a red warning wins over a yellow one.
					// INVISIBLE, not GONE, keeps the icon's space in the layout.
					if (gridBean.isVeryLowResoultionImage()) {
						holder.lowResoultionImages.setVisibility(View.VISIBLE);
						holder.lowResoultionImages.setImageResource(R.drawable.warning_red);
					} else if (gridBean.isLowResoultionImage()) {
						holder.lowResoultionImages.setImageResource(R.drawable.warning_yellow);
						holder.lowResoultionImages.setVisibility(View.VISIBLE);
					} else {
						holder.lowResoultionImages.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Re-shows the selected count on every bind, or clears it when the global list is
				// empty.
				if (globalState.get_galleryList().size() > 0) {
					selectedCountText.setText(globalState.get_galleryList().size() + " "
							+ utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
									pref.getCheckedRadioButtonName(mContext)));
				} else {
					selectedCountText.setText("");
				}
				/* ----------- ImageLoader -------- */
				final ViewHolder viewHolder = holder;

				// Shows the progress bar while loading and hides it on completion or failure; the
				// progress listener updates it in between.
				mImageLoader.displayImage(gridBean.getImageUrl(), holder.linearLayout, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								viewHolder.progressBar.setProgress(0);
								viewHolder.progressBar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								viewHolder.progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								viewHolder.progressBar.setVisibility(View.GONE);
							}
						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri, View view, int current, int total) {
								// Converts the progress to a percent, e.g. 512 of 2048 gives 25.
								viewHolder.progressBar.setProgress(Math.round(100.0f * current / total));
							}
						});

				// ---------------------------------------------------------------------------------------------

				title.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				textDate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				// Toggles this item. Checking is subject to the limit, resolution and EXIF rules;
				// unchecking is always carried out.
				holder.img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));

						try {
							GalleryBean galleryBean = new GalleryBean();

							if (!gridBean.isChecked) {
								// Metadata is read only when checking. The path is the image URL
								// with each "file:/" removed. A read failure throws into the catch
								// below and leaves the item unchecked.
								Metadata metadata = ImageMetadataReader.readMetadata(new File(gridBean
										.getImageUrl().replace("file:/", "")));

								// A null directory means the file has no EXIF sub-IFD.
								ExifSubIFDDirectory directory = metadata
										.getFirstDirectoryOfType(ExifSubIFDDirectory.class);

								// The static limit flag gates new picks; when it is false, a toast
								// reports the maximum and nothing is checked.
								if (Constant.isLimitAvailable) {
									if (gridBean.isVeryLowResoultionImage) {
										showAlertDialog(
												utility.getString(constant.Select_Photo_RedSelected_Title,
														pref.getCheckedRadioButtonName(mContext)),
												utility.getString(constant.Select_Photo_RedSelected_Message,
														pref.getCheckedRadioButtonName(mContext)),
												utility.getString(constant.Select_Photo_RedSelected_Ok,
														pref.getCheckedRadioButtonName(mContext)), 0);
									} else if (directory == null && Constant.EXIF_FILTER
											.equalsIgnoreCase("Yes")) {
										showAlertDialogForNonExifImage();

									} else {
										gridBean.setChecked(true);
										viewHolder.img.setImageResource(R.drawable.select_checked);

										galleryBean.setImageUrl(gridBean.getImageUrl());
										galleryBean.setOriginalImageName(gridBean.getImageOriginalName());
										galleryBean.setFromWhere(constant.FROM_DEVICE_MIDIA);
										galleryBean.setAlbumName(gridBean.getAlbumName());
										galleryBean.setDateTaken(gridBean.getDateTaken());
										galleryBean.setOriginalImageUrl(gridBean.getImageUrl());
										// Actual position records pick order: with 4 photos
										// already picked, this one gets 5.
										galleryBean.setActualPosition((count + 1));
										galleryBean.setDateWisePosition(position);
										galleryBean.setDate(gridBean.getDateTaken());
										galleryBean.setLongDateTaken(gridBean.getLongDateTaken());

										// Hands the new bean to the host first, then tells
										// registered dispatcher listeners that this URL was
										// checked.
										iPhotoSelectionListener.onPhotoCheck(galleryBean);

										GridItemUncheckDispatcher.getInstance()
												.notifyRegisteredUserForCheck(gridBean.getImageUrl());
										// Re-reads the global list size after the listener call,
										// so the shown count reflects that list.
										count = globalState.get_galleryList().size();
										selectedCountText.setText(count + " "
												+ utility.getString(
														constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
														pref.getCheckedRadioButtonName(mContext)));

										// If the album is already listed, the loop leaves the
										// 1-based index of its match, or of the last match if it
										// is listed twice; e.g. with [Camera, Downloads],
										// Downloads gets 2. Otherwise the album gets size + 1,
										// e.g. 3, and is appended.
										if (arraySelectedImagesAccToAlbum.size() > 0
												&& arraySelectedImagesAccToAlbum
														.contains(gridBean.getAlbumName())) {
											int albumcount = 0;
											for (int ps = 0; ps < arraySelectedImagesAccToAlbum.size(); ps++) {
												albumcount++;
												if (TextUtils.equals(arraySelectedImagesAccToAlbum.get(ps),
														gridBean.getAlbumName())) {
													galleryBean.setAlbumSelect(albumcount);
												}
											}
										} else {
											galleryBean.setAlbumSelect(arraySelectedImagesAccToAlbum.size() + 1);
											arraySelectedImagesAccToAlbum.add(gridBean.getAlbumName());
										}
									}
								} else {
									utility.showCustomToastMessage(mContext,
											utility.getString(constant.SELECT_PHOTO_MAX_ALERT_MSG,
													pref.getCheckedRadioButtonName(mContext)),
											0, getResources().getColor(R.color.white),
											getResources().getColor(R.color.black),
											constant.TYPE_MAX_PHOTO_CHECK);
									count = globalState.get_galleryList().size();
									selectedCountText.setText(count + " "
											+ utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
													pref.getCheckedRadioButtonName(mContext)));
								}
							} else {
								// Unchecking builds a bean carrying only identifying fields and
								// passes it to the host with NONE, then notifies the dispatcher's
								// listeners.
								gridBean.setChecked(false);
								viewHolder.img.setImageDrawable(viewHolder.uncheckedIcon);

								galleryBean.setImageUrl(gridBean.getImageUrl());
								galleryBean.setOriginalImageName(gridBean.getImageOriginalName());
								galleryBean.setAlbumName(gridBean.getAlbumName());
								galleryBean.setOriginalImageUrl(gridBean.getImageUrl());
								galleryBean.setDateTaken(gridBean.getDateTaken());

								iPhotoSelectionListener.onPhotoUnCheck(galleryBean, constant.NONE);

								GridItemUncheckDispatcher.getInstance().notifyRegisteredUser(gridBean.getImageUrl());
								count = globalState.get_galleryList().size();
								selectedCountText.setText(count + " "
										+ utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
												pref.getCheckedRadioButtonName(mContext)));
							}

							/*
							 * Update the photo limit flag for the current product type.
							 */
							if (globalState.getFROM() == constant.CREATE_PROJECT) {
								// The flag becomes false only when count exceeds maxPhoto. E.g. if
								// maxPhoto were 50, a count of 51 blocks further picks, and
								// unchecking back to 50 sets the flag true again.
								if ((count > constant.minPhoto) && (count <= constant.maxPhoto)) {
									constant.isLimitAvailable = true;
								} else if (count > constant.maxPhoto) {
									constant.isLimitAvailable = false;
								} else {
									constant.isLimitAvailable = true;
								}

								// Clears the count text when nothing is selected; otherwise it
								// shows the count followed by the label.
								if ((globalState.get_galleryList().size() <= 0) && (count <= 0)) {
									selectedCountText.setText("");
								} else {
									selectedCountText.setText(count + " "
											+ utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
													pref.getCheckedRadioButtonName(mContext)));
								}
							} else if ((globalState.getFROM() == constant.CANVAS)
									|| (globalState.getFROM() == constant.MUG)) {
								// Canvas and mug use their own bounds with the same rule. Here the
								// text is only cleared when empty and is otherwise left as set
								// above.
								if (count > constant.minPhotoCanvas && count <= constant.maxPhotoCanvas) {
									constant.isLimitAvailable = true;
								} else if (count > constant.maxPhotoCanvas) {
									constant.isLimitAvailable = false;
								} else {
									constant.isLimitAvailable = true;
								}

								if (globalState.get_galleryList().size() <= 0 && count <= 0) {
									selectedCountText.setText("");
								}
							}
							// Writes the bean back into the shared list so that the other holder
							// of this list sees the new check state.
							albumList.set(position, gridBean);// for back adapter update

							// Rebinds the visible items so their icons, header and count show the
							// new state.
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return gridview;
		}

		/***********************************************************************
		 * Holder for View
		 **********************************************************************/
		public class ViewHolder {
			public ImageView linearLayout;
			public ImageView img;
			public RelativeLayout grid_bg_large;
			public ProgressBar progressBar;
			public ImageView lowResoultionImages;
			public Drawable uncheckedIcon;
		}

		@Override
		public int getCount() {
			// Size comes from the shared list, so changes made to it elsewhere change the item
			// count after the next notify.
			return albumList.size();
		}

		@Override
		public Object getItem(int position) {

			return albumList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item IDs are list positions.
			return position;
		}
	}

}
