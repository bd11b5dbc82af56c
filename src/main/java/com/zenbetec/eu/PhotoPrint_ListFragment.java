/*
 * Lists the device's image albums and opens one when tapped. initView reads the distinct album
 * (bucket) names from MediaStore through getAllShownImagesPath. getAllAlbumPhotos then shows a
 * progress dialog and builds one GalleryAlbumBean per album, with a cover image and photo count,
 * on a background thread. The UI thread sorts the result with NAME and sets the adapter. A local
 * broadcast only raises isUpdateCount, and the next onResume reloads the albums. Tapping an album
 * adds a PhotoPrint_MainFragment on top that receives the album name.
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
import android.os.Debug;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoPrint_ListFragment extends Fragment implements
View.OnClickListener {

	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private ListView albumListview;
	/**
	 * Replaced on each load; the worker thread appends to it and the UI thread then sorts it and
	 * hands it to the adapter.
	 */
	private List<GalleryAlbumBean> albumItemList;
	private View view;
	private Context mContext;
	private GalleryAlbumAdapter galleryAlbumAdapter;
	/**
	 * After de-duplication this holds distinct bucket names, not file paths.
	 */
	private List<String> listOfAllImages;
	private ProgressDialog progressDialog;
	/**
	 * Image DATA paths in ascending _ID order; an entry is lowercased in place once it matches an
	 * album name.
	 */
	private String[] arrPath;
	private int count = 0;
	/**
	 * Raised by cameraReciver and consumed by onResume, so a reload happens at most once per
	 * resume.
	 */
	private boolean isUpdateCount = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.gallery_album_screen, container,
					false);

			// Both ImageLoader caches are emptied every time the view is created, before the album
			// list is built.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			// Needs mContext, which onAttach sets before onCreateView runs; initView also starts
			// the first album load.
			initView();
			// The load has just run, so onResume must not reload it again until a new broadcast
			// arrives.
			isUpdateCount = false;
		} catch (Exception e) {

			e.printStackTrace();

		}
		// This is outside the try, so the flag is set even when inflation or initView throws.
		Constant.isLimitAvailable = true;
		return view;

	}

	/*
	 * keeps the attaching activity as context
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.mContext = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Runs on every resume. Both header buttons route to onClick, but only back_bt acts there; the
	 * title is the localized string for the checked language, with colons removed.
	 */
	public void headerInit() {
		try {

			ImageView backBt = (ImageView) view
					.findViewById(R.id.back_bt);
			TextView headerTitel = (TextView) view
					.findViewById(R.id.header_titel);
			ImageView summaryNextBt = (ImageView) view
					.findViewById(R.id.next_bt);
			backBt.setOnClickListener(this);
			summaryNextBt.setOnClickListener(this);
			headerTitel
					.setText(utility
							.getString(
									Constant.SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE,
									pref.getCheckedRadioButtonName(mContext))
							.replace(":", ""));

		} catch (Exception e) {
			e.printStackTrace();

		}
	}



	/**
	 * Order matters: pref, utility and progressDialog must exist before getAllShownImagesPath,
	 * because getAllAlbumPhotos uses all three.
	 */
	private void initView() {
		try {

			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			constant = new Constant();
			albumListview = (ListView) view.findViewById(R.id.gallery_album_listview);
			albumItemList = new ArrayList<GalleryAlbumBean>();
			progressDialog = new ProgressDialog(mContext);
			getAllShownImagesPath();
			albumListview
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> av, View view,
						                        int position, long id) {

							// Albums named Facebook or Flickr, in any letter case, ignore taps.
							if (!albumItemList.get(position).getAlbumName()
                                    .equalsIgnoreCase("Facebook")
									&& !albumItemList.get(position)
                                    .getAlbumName()
                                    .equalsIgnoreCase("Flickr")) {
								Bundle args = new Bundle();
								args.putString("albumName", albumItemList.get(
										position).getAlbumName());

								Fragment fr = new PhotoPrint_MainFragment();
								fr.setArguments(args);
								FragmentManager fm = getFragmentManager();
								FragmentTransaction fragmentTransaction = fm
										.beginTransaction();
								// add rather than replace keeps this list under the new fragment;
								// the back-stack entry lets Back remove the album screen again.
								fragmentTransaction.add(R.id.album_container, fr,
										"mainFragment");
								fragmentTransaction.addToBackStack(null);
								fragmentTransaction.commit();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		headerInit();
		try {
			// Unregistering first keeps a repeated onResume from registering the same receiver
			// twice.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					cameraReciver,
					new IntentFilter(constant.IsCameraUpdate));
			// Reloads only when an update broadcast has arrived since the last load.
			if (isUpdateCount) {
				getAllShownImagesPath();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// collects the distinct album (bucket) names of all images on the
	// device and loads the albums for them
	public void getAllShownImagesPath() {

		try {
			// Cleared at the start, so a broadcast that arrives during this load still triggers a
			// later reload.
			isUpdateCount = false;
			listOfAllImages = new ArrayList<String>();
			int dataColumnIndex = 0;
			String imagesFrom = "";
			String[] projection = { MediaStore.Images.Media._ID,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN };

			Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			// Only BUCKET_DISPLAY_NAME is used from each row; the DATE_TAKEN value is read and
			// discarded.
			Cursor c = ((Activity) mContext).getContentResolver().query(images,
					projection, // Which columns to return
					"", // Return all rows
					null, "");
			// With no images, the name list stays empty; getAllAlbumPhotos still runs and ends
			// with an empty adapter.
			if (c != null && c.moveToFirst()) {
				dataColumnIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

				int dateTakenIndex = c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				do {
					imagesFrom = c.getString(dataColumnIndex);
					listOfAllImages.add(imagesFrom);
					c.getString(dateTakenIndex);

				} while (c.moveToNext());
			}

			// The HashSet drops duplicate names and loses their order, which NAME restores later;
			// a null bucket name survives once.
			Set<String> unique = new HashSet<String>(listOfAllImages);
			listOfAllImages = new ArrayList<String>(unique);
			getAllAlbumPhotos(listOfAllImages);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Does nothing further while the dialog is already showing, so a second load cannot overlap a
	 * running one.
	 */
	private void getAllAlbumPhotos(final List<String> albumNameList) {
		try {
			albumItemList = new ArrayList<GalleryAlbumBean>();
			albumItemList.clear();
			count=0;
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage(utility.getString(
						Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
				progressDialog.show();

				new Thread(new Runnable() {
					@Override
					public void run() {
						String[] projection = { MediaStore.Images.ImageColumns.DATA,
								MediaStore.Images.ImageColumns._ID};
						// Sorted by _ID, so the cover chosen for an album is the matching JPEG
						// with the lowest _ID.
						Cursor cursor = ((Activity) mContext).getContentResolver().query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, //Uri
									projection, // Which columns to return
									null, // WHERE clause
									null, // Selection args (none).
									MediaStore.Images.ImageColumns._ID);
						int idIndex=cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
						// count is the field, so the row count of this query stays visible after
						// the thread ends.
						count = cursor.getCount();
						arrPath = new String[count];

						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							cursor.getInt(idIndex);
							int dataColumnIndex = cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							arrPath[i] = cursor.getString(dataColumnIndex);
						}

						// one entry per album, using the first matching jpeg as its image
						for (int i = 0; i < albumNameList.size(); i++) {
							for (int j = 0; j < arrPath.length; j++) {

								// Matching is a substring test on the full path: album "Camera"
								// matches "/storage/DCIM/Camera/IMG_1.JPG". Paths under
								// "ZenbeTec-SK", the folder where PhotoSelectionActivity saves its
								// copies, are skipped. Null paths and null names are skipped too.
								if (arrPath[j] != null && albumNameList.get(i) != null
										&& arrPath[j].contains(albumNameList.get(i))
										&& !arrPath[j].contains("ZenbeTec-SK")){
									// Lowercasing makes the ".jpg"/".jpeg" test case-insensitive;
									// "IMG_1.JPG" becomes "img_1.jpg", and this lowercased string
									// is stored as the cover path.
									arrPath[j] = arrPath[j].toLowerCase();
									if (arrPath[j].contains(".jpg")
											|| arrPath[j].endsWith(".jpeg")
											|| arrPath[j].contains(".JPG")
											|| arrPath[j].endsWith(".JPEG")) {
										// The count is every image whose DATA path contains the
										// album name and does not contain "ZenbeTec-SK". LIKE with
										// "%name%" is a substring test, so overlapping names add
										// to each other's counts.
										Cursor c = mContext
												.getContentResolver()
												.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
														null,
														MediaStore.Images.ImageColumns.DATA
																+ " like ? and "
																+ MediaStore.Images.ImageColumns.DATA
																+ " not like ? ",
														new String[]{
																"%"
																		+ albumNameList
																		.get(i)
																		+ "%",
																"%ZenbeTec-SK%"},
														null);

										try {
											GalleryAlbumBean galleryAlbum = new GalleryAlbumBean();
											galleryAlbum.setAlbumName(albumNameList
													.get(i));
											galleryAlbum.setAlbumImagePath(arrPath[j]);
											try {
												if (c != null)
													galleryAlbum.setCount(c
															.getCount());
												else
													galleryAlbum.setCount(0);
											} catch (Exception e) {
												e.printStackTrace();
											}
											albumItemList.add(galleryAlbum);
										} catch (OutOfMemoryError e) {
											e.printStackTrace();

										} catch (Exception e) {
											e.printStackTrace();

										} finally {
											if (c != null) {
												c.close();
											}
										}
										// Stops at the first JPEG per album. Non-JPEG matches are
										// lowercased but the scan goes on.
										break;

									}
								}
								}

						}

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Sorting and adapter work happen on the UI thread only after the
								// worker has finished appending.
								Collections.sort(albumItemList, NAME);
								galleryAlbumAdapter = new GalleryAlbumAdapter(
										mContext, albumItemList);
								albumListview.setAdapter(galleryAlbumAdapter);
								progressDialog.cancel();
							}
						});
					}
				}).start();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Only sets a flag; the actual reload waits for onResume, when the fragment is visible again.
	 */
	private BroadcastReceiver cameraReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {

			try {
				isUpdateCount = true;

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	};

	// adds an album entry that uses a drawable name as its image path

	private void addToList(String albumName) {
		// The path is the literal text "R.drawable.<name>", for example "R.drawable.Flickr", not a
		// resource id.
		GalleryAlbumBean galleryAlbum = new GalleryAlbumBean();
		try {
			galleryAlbum.setAlbumName(albumName);
			String path = "R.drawable." + albumName;

			galleryAlbum.setAlbumImagePath(path);
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int densityDpi = metrics.densityDpi;
			albumItemList.add(galleryAlbum);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {

		try {
			// Destroying this fragment also finishes the hosting activity.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					cameraReciver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			((Activity) mContext).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		// Every header button plays the click animation; only back_bt has an action, which closes
		// the activity.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click));
		switch (v.getId()) {

			case R.id.back_bt:
				try {
					((Activity) mContext).finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}

	}

	/**
	 * On an exact OutOfMemoryError (not a subclass), writes a heap dump to /sdcard/dump.hprof,
	 * then prints the trace.
	 */
	public static class MyUncaughtExceptionHandler implements
			Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			if (ex.getClass().equals(OutOfMemoryError.class)) {
				try {
					Debug.dumpHprofData("/sdcard/dump.hprof");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ex.printStackTrace();

		}

	}

	/**
	 * Case-insensitive order by album name; entries are only built for non-null names, so
	 * getAlbumName does not return null here.
	 */
	public static Comparator<GalleryAlbumBean> NAME = new Comparator<GalleryAlbumBean>() {
		@Override
		public int compare(GalleryAlbumBean p1, GalleryAlbumBean p2) {
			return p1.getAlbumName().compareToIgnoreCase(p2.getAlbumName());
		}
	};
}
