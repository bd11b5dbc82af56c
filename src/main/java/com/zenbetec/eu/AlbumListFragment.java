/*
 * Lists the device's image albums (MediaStore buckets) in a ListView and opens the chosen album in
 * a following fragment. getAllShownImagesPath collects the distinct bucket names.
 * getAllAlbumPhotos then scans every image path on a background thread to pick a JPEG cover and a
 * count for each bucket, and hands the sorted list to the adapter on the UI thread. Tapping a row,
 * or back/next once a row has been chosen, shows a PhotoPrint_MainFragment in the print container
 * when the product preview is "Print" or "Polaroid", and an AlbumGridFragment in the album
 * container otherwise. A local broadcast sets isUpdateCount so that the next onResume reloads the
 * albums. The loading and navigation code relies on mContext, which is set in onAttach.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.GalleryAlbumAdapter;
import com.android.beans.GalleryAlbumBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class AlbumListFragment extends Fragment implements View.OnClickListener {
	private ListView albumListView;
	private List<GalleryAlbumBean> albumItemList;
	private GalleryAlbumAdapter galleryAlbumAdapter;
	private Context mContext;
	private ProgressDialog progressDialog;
	private PreferencesUtil pref;
	private GlobalState globalState;
	private Utility utility;
	private ImageView backbt, nextbt, dodoImage;
	private Constant constant;
	/**
	 * Holds distinct bucket display names, not image paths, once getAllShownImagesPath has run.
	 */
	private List<String> listOfAllImages;
	/**
	 * Data paths of every external image, indexed by cursor position in _ID order; entries that
	 * match a bucket are lowercased in place during the scan.
	 */
	private String[] arrPath;
	/**
	 * Row count of the latest image query, used to size arrPath; reset to 0 before each reload.
	 */
	private int count = 0;
	private String helpConcatenateString;
	private View view;
	/**
	 * Set by cameraReciver and read in onResume; getAllShownImagesPath clears it at the start of
	 * each load.
	 */
	private boolean isUpdateCount = false;
	/**
	 * Stays empty until a row is tapped; the back and next buttons reopen this album when it is
	 * non-empty and finish the activity when it is empty.
	 */
	private String selectedAlbumName = "";
	/**
	 * Position of the last tapped row, which back/next use to repeat the service-album check
	 * against albumItemList.
	 */
	private int itemPosition=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// The layout must be inflated before initView, because initView and headerInit look up
			// their widgets in this view.
			view = inflater.inflate(R.layout.gallery_album_screen, container,
					false);
			// Both ImageLoader caches are emptied before the album list loads, so cover thumbnails
			// are fetched again rather than served from cache.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			initView();
			isUpdateCount = false;
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		// Sits outside the try block, so the flag is set on every view creation even when
		// inflation or initView throws.
		Constant.isLimitAvailable = true;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Initialize the header part(This header is same for all secreen)
	 */
	public void headerInit() {
		try {
			backbt = (ImageView) view.findViewById(R.id.back_bt);
			TextView headerStr = (TextView) view
					.findViewById(R.id.header_titel);
			nextbt = (ImageView) view.findViewById(R.id.next_bt);
			dodoImage = (ImageView) view.findViewById(R.id.dodoImage);
			dodoImage.setOnClickListener(this);
			backbt.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			// Exactly one of back/next is visible: next when coming from the photo sequence, back
			// otherwise.
			if (Constant.IS_FROM_PHOTO_SEQUENCE) {
				backbt.setVisibility(View.INVISIBLE);
				nextbt.setVisibility(View.VISIBLE);
			} else {
				backbt.setVisibility(View.VISIBLE);
				nextbt.setVisibility(View.INVISIBLE);
			}
			// The title comes from utility.getString for the header key and the name returned by
			// pref, with every ':' removed.
			headerStr
					.setText(utility.getString(
							constant.SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE,
							pref.getCheckedRadioButtonName(mContext)).replace(
							":", ""));
			try {
				// Help key is "select_album_" plus the product category; for example, a category
				// "mug" gives "select_album_mug". If this throws, helpConcatenateString keeps its
				// earlier value and the rest of the header setup still runs.
				helpConcatenateString = "select_album_"
						+ globalState.getProductListDetailBean()
								.getProductCat();
				utility.readHelpScreenData(helpConcatenateString, dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			PreferencesUtil prefHelp = new PreferencesUtil(mContext, "help");
			// Opens the help screen automatically only when the global help toggle is on and this
			// key has not yet been shown. The shown flag is cleared before opening, so later
			// resumes skip it.
			if (pref.getHelpToggleStatus()
					&& prefHelp
							.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
				prefHelp.saveDefaultHelpScrenShwonStatus(
						helpConcatenateString, false);
				utility.openHelpScreen(helpConcatenateString, mContext,
						constant.PORTRAIT_ORIENTATIONS);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Initialize the view
	 */
	private void initView() {
		try {
			// Helpers are created first because getAllShownImagesPath, called below, uses pref,
			// utility, constant and progressDialog.
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			constant = new Constant();
			globalState = GlobalState.getInstance();
			albumListView = (ListView) view
					.findViewById(R.id.gallery_album_listview);
			albumItemList = new ArrayList<GalleryAlbumBean>();
			progressDialog = new ProgressDialog(mContext);
			// Starts the first load; the list view has no adapter until the background thread
			// posts its result.
			getAllShownImagesPath();
			albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						Bundle bundle = new Bundle();
						// Stored before navigating so that back/next can later re-check the same
						// row.
						itemPosition=position;
						Fragment fragment;

						// The container is chosen by preview type. For other types,
						// android.R.id.content is used when album_container holds no fragment.
						if (globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("Print")
								|| globalState.getProductListDetailBean()
										.getPreview()
										.equalsIgnoreCase("Polaroid")) {
							fragment = getActivity()
									.getSupportFragmentManager()
									.findFragmentById(R.id.print_container);
						} else {
							fragment = getActivity()
									.getSupportFragmentManager()
									.findFragmentById(R.id.album_container);

								if (fragment == null)
									fragment = getActivity()
											.getSupportFragmentManager()
											.findFragmentById(
													android.R.id.content);
						}

						// Navigation happens only when the container's current fragment is an
						// AlbumListFragment; rows named Facebook or Flickr (case-insensitive) do
						// nothing and leave selectedAlbumName unchanged.
						if (fragment instanceof AlbumListFragment) {
							if (!albumItemList.get(position).getAlbumName()
									.equalsIgnoreCase("Facebook")
									&& !albumItemList.get(position)
											.getAlbumName()
											.equalsIgnoreCase("Flickr")) {
								selectedAlbumName=albumItemList.get(
										position).getAlbumName();
								bundle.putString("albumName",
										albumItemList.get(position)
												.getAlbumName());

								if (globalState.getProductListDetailBean()
										.getPreview()
										.equalsIgnoreCase("Print")
										|| globalState.getProductListDetailBean()
												.getPreview()
												.equalsIgnoreCase("Polaroid")) {
									PhotoPrint_MainFragment printMainFragment = new PhotoPrint_MainFragment();
									printMainFragment.setArguments(bundle);
									FragmentTransaction ft = getFragmentManager()
											.beginTransaction();
									// Print/Polaroid replaces the list, while the grid below is
									// added on top of it; both go on the back stack, so Back
									// returns to this list.
									ft.replace(R.id.print_container,
											printMainFragment, "mainFragment");
									ft.addToBackStack(null);
									ft.commit();
								} else {

									AlbumGridFragment albumGridFragment = new AlbumGridFragment();

									albumGridFragment.setArguments(bundle);
									FragmentTransaction ft = getFragmentManager()
											.beginTransaction();
									ft.add(R.id.album_container,
											albumGridFragment, "albumGrid");
									ft.addToBackStack(null);
									ft.commit();
								}
							}
						}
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

	/**
	 * Orders albums by name ignoring case, e.g. "camera" before "Downloads". Names are non-null
	 * here because getAllAlbumPhotos only adds beans for non-null bucket names.
	 */
	public static Comparator<GalleryAlbumBean> NAME = new Comparator<GalleryAlbumBean>() {
		@Override
		public int compare(GalleryAlbumBean albumItemList1,
				GalleryAlbumBean albumItemList2) {
			return albumItemList1.getAlbumName().compareToIgnoreCase(
					albumItemList2.getAlbumName());
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// headerInit runs on every resume, so the header listeners, button visibility and help
		// check are refreshed each time the fragment returns.
		headerInit();
		try {
			// The receiver is registered on every resume, replacing any earlier registration.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					cameraReciver, new IntentFilter(constant.IsCameraUpdate));
			// Albums are reloaded only if a camera broadcast arrived since the last load.
			if (isUpdateCount)
				getAllShownImagesPath();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Applies the same visibility rule as headerInit; backbt and nextbt are assigned in
	 * headerInit, so that must have run first.
	 */
	public void refreshBackIcon() {
		if (Constant.IS_FROM_PHOTO_SEQUENCE) {
			backbt.setVisibility(View.INVISIBLE);
			nextbt.setVisibility(View.VISIBLE);
		} else {
			backbt.setVisibility(View.VISIBLE);
			nextbt.setVisibility(View.INVISIBLE);
		}
	}

	public void getAllShownImagesPath() {
		try {
			// Cleared before loading, so a broadcast that arrives during the load schedules
			// another reload on the next resume.
			isUpdateCount = false;
			listOfAllImages = new ArrayList<String>();

			String bucketName = "";
			String photoDate = "";

			String[] PROJECTION_BUCKET = { Media._ID,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATE_TAKEN };

			Uri images = Media.EXTERNAL_CONTENT_URI;
			String BUCKET_ORDER_BY = "";
			String BUCKET_GROUP_BY = "";
			// One bucket name is read for each image row of the external image table, so names
			// repeat once per photo.
			Cursor cur = ((Activity) mContext).getContentResolver().query(
					images, PROJECTION_BUCKET, BUCKET_GROUP_BY, null,
					BUCKET_ORDER_BY);
			if (cur != null) {
				if (cur.moveToFirst()) {
					int bucketID = cur
							.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

					int dateID = cur
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
					do {
						bucketName = cur.getString(bucketID);
						listOfAllImages.add(bucketName);
						photoDate = cur.getString(dateID);
					} while (cur.moveToNext());
				}
			}
			// The HashSet removes duplicates but loses order; for example, [Camera, Camera,
			// Screenshots] becomes two names in any order, which is why the result is later sorted
			// with NAME.
			HashSet<String> hs = new HashSet<String>(listOfAllImages);
			listOfAllImages = new ArrayList<String>(hs);
			// When the cursor is null or empty, an empty list is passed on and the adapter ends up
			// with no rows.
			getAllAlbumPhotos(listOfAllImages);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void getAllAlbumPhotos(final List<String> listOfAllImages) {
		try {
			albumItemList = new ArrayList<GalleryAlbumBean>();
			albumItemList.clear();
			count=0;
			// A reload is skipped while the dialog is showing, so a second background thread is
			// not started during a load.
			if (progressDialog != null && !(progressDialog.isShowing())) {
				progressDialog.setMessage(utility.getString(
						constant.Misc_loading,
						pref.getCheckedRadioButtonName(mContext)));
				progressDialog.show();
				new Thread(new Runnable() {

					@Override
					public void run() {
						String[] projection = { MediaStore.Images.ImageColumns.DATA,
								MediaStore.Images.Media._ID };
						Cursor cursor = ((Activity) (mContext))
								.getContentResolver()
								.query(Media.EXTERNAL_CONTENT_URI, projection,
										null, null,
										MediaStore.Images.Media._ID);
						int column_index_data = cursor
								.getColumnIndex(MediaStore.Images.Media._ID);
						// count and arrPath are fields written here off the UI thread.
						count = cursor.getCount();
						arrPath = new String[count];
						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							int id = cursor.getInt(column_index_data);
							int dataColumnIndex = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							arrPath[i] = cursor.getString(dataColumnIndex);
						}
						// For each bucket name, paths are scanned in _ID order with a substring
						// test, so a bucket named "Cam" also matches a path under
						// ".../Camera/...". With B buckets and N images, this is up to B×N tests
						// plus one count query per album found.
						for (int i = 0; i < listOfAllImages.size(); i++) {
							for (int j = 0; j < arrPath.length; j++) {
								if (arrPath[j] != null && listOfAllImages.get(i) != null
										&& arrPath[j].contains(listOfAllImages.get(i))) {
									// Paths inside the app's own folder are left out.
									if (!arrPath[j].contains("ZenbeTec-SK")) {
										// After lowercasing, the extension checks below match any
										// case, and the cover path is stored in this lowercased
										// form.
										arrPath[j] = arrPath[j].toLowerCase();
										// Accepts a path containing ".jpg" anywhere or ending in
										// ".jpeg"; other images, such as ".png", are skipped and
										// the scan moves to the next path. A bucket without any
										// JPEG gets no row.
										if (arrPath[j].contains(".jpg")
												|| arrPath[j]
														.endsWith(".jpeg")
												|| arrPath[j]
														.contains(".JPG")
												|| arrPath[j]
														.endsWith(".JPEG")) {
											// The album count is every image whose path contains
											// the bucket name, minus any path containing
											// "ZenbeTec-SK". It can differ from the number of
											// images in that bucket.
											Cursor cursor2 = mContext
													.getContentResolver()

													.query(Media.EXTERNAL_CONTENT_URI,
															null,
															MediaStore.Images.Media.DATA
																	+ " like ? and "
																	+ MediaStore.Images.Media.DATA
																	+ " not like ? ",
															new String[] {
																	"%"
																			+ listOfAllImages
																					.get(i)
																			+ "%",
																	"%ZenbeTec-SK%" },
															null);
											// The count is the row count of cursor2, or 0 when
											// that query returns null.
											GalleryAlbumBean albumItem = new GalleryAlbumBean();
											try {
												albumItem.setAlbumName(listOfAllImages
														.get(i));
												albumItem
														.setAlbumImagePath(arrPath[j]);
												try {
													if (cursor2 != null) {
														albumItem
																.setCount(cursor2
																		.getCount());
													} else {
														albumItem.setCount(0);
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												albumItemList.add(albumItem);
											} catch (OutOfMemoryError e) {
												e.printStackTrace();
												Utility.logException(e);
											} catch (Exception e) {
												e.printStackTrace();
												Utility.logException(e);
											} finally {
												// cursor2 is closed whether the bean was added or an
												// error was caught.
												if (cursor2 != null)
													cursor2.close();
											}
											// only the first matching image becomes the album cover
											break;
										}
									}
								}
							}
						}
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Sorting and the adapter swap run on the UI thread; cancelling
								// the dialog here lifts the guard so that a later reload can
								// start.
								Collections.sort(albumItemList, NAME);
								galleryAlbumAdapter = new GalleryAlbumAdapter(
										mContext, albumItemList);
								albumListView.setAdapter(galleryAlbumAdapter);
								progressDialog.cancel();
							}
						});
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Only sets the flag; the reload waits until the next onResume, so a broadcast while the
	 * fragment stays visible does not refresh the list right away. It listens for the
	 * constant.IsCameraUpdate action.
	 */
	private BroadcastReceiver cameraReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				isUpdateCount = true;
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds a bean whose image path is the text "R.drawable." plus the name; for example,
	 * "Facebook" gives "R.drawable.Facebook".
	 */
	private void addToList(String albumName) {
		GalleryAlbumBean AlbumItem = new GalleryAlbumBean();
		try {
			AlbumItem.setAlbumName(albumName);
			AlbumItem.setAlbumImagePath("R.drawable." + albumName);
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int densityDpi = metrics.densityDpi;
			albumItemList.add(AlbumItem);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		try {
			// Unregisters the receiver and then finishes the host activity, so destroying this
			// fragment also ends its activity.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
			((Activity) mContext).finish();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every tapped view plays the image_click animation before its action runs.
		Animation anim = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click);
		v.startAnimation(anim);
		switch (v.getId()) {
		case R.id.back_bt:
		 
			try {
				 // Back reopens the last chosen album using the same container and service-album
				 // rules as a row tap. With no album chosen yet, it finishes the activity.
				 if(selectedAlbumName!=null&&selectedAlbumName.length()>0&&!selectedAlbumName.equalsIgnoreCase("")) {
						Fragment fragment;
						try {
							if (globalState.getProductListDetailBean().getPreview()
									.equalsIgnoreCase("Print")
									|| globalState.getProductListDetailBean()
											.getPreview()
											.equalsIgnoreCase("Polaroid")) {
								fragment = getActivity()
										.getSupportFragmentManager()
										.findFragmentById(R.id.print_container);
							} else {
								fragment = getActivity()
										.getSupportFragmentManager()
										.findFragmentById(R.id.album_container);
							}
							if (fragment instanceof AlbumListFragment) {
								if (!albumItemList.get(itemPosition).getAlbumName()
										.equalsIgnoreCase("Facebook")
										&& !albumItemList.get(itemPosition)
												.getAlbumName()
												.equalsIgnoreCase("Flickr")) {	
									Bundle bundle = new Bundle();
								 
									bundle.putString("albumName", selectedAlbumName);

									if (globalState.getProductListDetailBean()
											.getPreview()
											.equalsIgnoreCase("Print")
											|| globalState.getProductListDetailBean()
													.getPreview()
													.equalsIgnoreCase("Polaroid")) {
										PhotoPrint_MainFragment printMainFragment = new PhotoPrint_MainFragment();
										printMainFragment.setArguments(bundle);
										FragmentTransaction ft = getFragmentManager()
												.beginTransaction();
										ft.replace(R.id.print_container,
												printMainFragment, "mainFragment");
										ft.addToBackStack(null);
										ft.commit();
									} else {

										AlbumGridFragment albumGridFragment = new AlbumGridFragment();

										albumGridFragment.setArguments(bundle);
										FragmentTransaction ft = getFragmentManager()
												.beginTransaction();
										ft.add(R.id.album_container,
												albumGridFragment, "albumGrid");
										ft.addToBackStack(null);
										ft.commit();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
						
					}
					else{
						((Activity) mContext).finish();
					}
				
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			break;
		case R.id.dodoImage:
			// Opens the help activity for the current help key, marking the request as coming from
			// "dodo".
			Intent helpIntent = new Intent((Activity) mContext,
					HelpScreen_Activity.class);
			helpIntent.putExtra("screen", helpConcatenateString);
			helpIntent.putExtra("from", "dodo");
			mContext.startActivity(helpIntent);
			break;
		case R.id.next_bt:
			try {
				 
				 // Next repeats the back button's logic: it reopens the last chosen album, or
				 // finishes the activity when none was chosen.
				 if(selectedAlbumName!=null&&selectedAlbumName.length()>0&&!selectedAlbumName.equalsIgnoreCase("")) {
						Fragment fragment;
						try {
							if (globalState.getProductListDetailBean().getPreview()
									.equalsIgnoreCase("Print")
									|| globalState.getProductListDetailBean()
											.getPreview()
											.equalsIgnoreCase("Polaroid")) {
								fragment = getActivity()
										.getSupportFragmentManager()
										.findFragmentById(R.id.print_container);
							} else {
								fragment = getActivity()
										.getSupportFragmentManager()
										.findFragmentById(R.id.album_container);
							}
							if (fragment instanceof AlbumListFragment) {
								if (!albumItemList.get(itemPosition).getAlbumName()
										.equalsIgnoreCase("Facebook")
										&& !albumItemList.get(itemPosition)
												.getAlbumName()
												.equalsIgnoreCase("Flickr")) {	
									Bundle bundle = new Bundle();
								 
									bundle.putString("albumName", selectedAlbumName);

									if (globalState.getProductListDetailBean()
											.getPreview()
											.equalsIgnoreCase("Print")
											|| globalState.getProductListDetailBean()
													.getPreview()
													.equalsIgnoreCase("Polaroid")) {
										PhotoPrint_MainFragment printMainFragment = new PhotoPrint_MainFragment();
										printMainFragment.setArguments(bundle);
										FragmentTransaction ft = getFragmentManager()
												.beginTransaction();
										ft.replace(R.id.print_container,
												printMainFragment, "mainFragment");
										ft.addToBackStack(null);
										ft.commit();
									} else {

										AlbumGridFragment albumGridFragment = new AlbumGridFragment();

										albumGridFragment.setArguments(bundle);
										FragmentTransaction ft = getFragmentManager()
												.beginTransaction();
										ft.add(R.id.album_container,
												albumGridFragment, "albumGrid");
										ft.addToBackStack(null);
										ft.commit();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
						
					}
					else{
						((Activity) mContext).finish();
					} 
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			break;
		default:
			break;
		}
	}
}
