/*
 * Builds a list of the device's photo albums from the shared image store and shows one row per
 * album, with a cover path and a photo count; tapping a row opens a grid fragment for that album.
 * onCreateView inflates the layout, and initView reads the "isFromEditor" argument, sets up
 * helpers and calls getAllShownImagesPath. That method collects distinct bucket names and passes
 * them to getAllAlbumPhotos, which scans on a background thread and then installs the adapter and
 * click handler on the UI thread. onResume sets up the header and may open a help screen. The
 * cancel button and the fragment's onDestroy both finish the host activity.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.GalleryAlbumAdapter;
import com.android.beans.GalleryAlbumBean;
import com.android.beans.GalleryBean;
import com.android.hardcoverbook.HardCoverBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class PreviewAlbumListFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Set in onAttach, which runs before onCreateView. It is used for the dialog, for the queries,
	 * and cast to Activity for runOnUiThread and the help intent, so it must be an Activity.
	 */
	private Context mContext;

	private View view;
	/**
	 * Both this and arrPath are written by the worker thread in getAllAlbumPhotos and hold one
	 * DATA path per image row.
	 */
	private int count = 0;
	private String[] arrPath;
	private ImageView dodoImage;
	private Constant constant;
	private PreferencesUtil pref;
	private Utility utility;
	/**
	 * Created in initView and filled by the worker thread. The list is sorted before the adapter
	 * gets it, so the click handler's position indexes the same order the rows show.
	 */
	List<GalleryAlbumBean> albumItemList;
	List<GalleryBean> _galleryList;
	private GlobalState globalState;
	private GalleryAlbumAdapter galleryAlbumAdapter;
	private ListView albumListview;
	private ProgressDialog progressDialog = null;
	/**
	 * Built in headerInit, which onResume calls, and read again when the help image is clicked.
	 */
	private String helpConcatenateString;
	private boolean boolIsFromEditor = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {

			view = inflater.inflate(R.layout.preview_gallery_album_screen,
					null);

			constant = new Constant();
			// init layout
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This lies outside the try, so the static flag is set even if inflation or initView
		// failed.
		Constant.isLimitAvailable = true;
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	// Comparator for sorting album items by name
	public static Comparator<GalleryAlbumBean> NAME = new Comparator<GalleryAlbumBean>() {

		@Override
		public int compare(GalleryAlbumBean a, GalleryAlbumBean b) {
			// Sorting ignores case, so "camera" comes before "Download".
			return a.getAlbumName().compareToIgnoreCase(b.getAlbumName());
		}
	};

	// header initialization
	public void headerInit() {
		try {

			TextView back_bt, cancel_bt;

			TextView header_text = (TextView) view
					.findViewById(R.id.header_titel);

			back_bt = (TextView) view.findViewById(R.id.back_bt);

			dodoImage = (ImageView) view.findViewById(R.id.dodoImage);

			cancel_bt = (TextView) view.findViewById(R.id.cancel_bt_text);

			back_bt.setOnClickListener(this);
			// The back control keeps its listener but is hidden; only the cancel control is shown.
			back_bt.setVisibility(View.INVISIBLE);

			dodoImage.setOnClickListener(this);

			cancel_bt.setOnClickListener(this);
			cancel_bt.setVisibility(View.VISIBLE);

			// Both header texts come from the utility's string lookup, keyed by a constant plus
			// the radio button name stored in preferences.
			cancel_bt
					.setText(utility.getString(
							Constant.Change_photo_topnavigation_right,
							pref.getCheckedRadioButtonName(getActivity())));

			header_text
					.setText(utility.getString(
							Constant.Change_photo_topnavigation_middle,
							pref.getCheckedRadioButtonName(getActivity())));

			// The help key depends on the product category; a category "X" gives "select_album_X".
			helpConcatenateString = "select_album_"
					+ globalState.getProductListDetailBean().getProductCat();

			try {
				utility.readHelpScreenData(helpConcatenateString, dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PreferencesUtil preferencesUtil = new PreferencesUtil(mContext,
					"help");
			preferencesUtil.clearDefaultHelpScrenShwonStatus();

			// Help opens only when the global help toggle is on and the help store reports true
			// for this key. The status is saved as true before the screen opens.
			if (pref.getHelpToggleStatus()) {
				if (preferencesUtil
						.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
					preferencesUtil.saveDefaultHelpScrenShwonStatus(
							helpConcatenateString, true);

					utility.openHelpScreen(helpConcatenateString, mContext,
							Constant.PORTRAIT_ORIENTATIONS);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// init layout
	private void initView() {

		try {

			// An arguments bundle is required. Without one this call throws, the catch absorbs it,
			// and the rest of the setup, including the album load, is skipped.
			this.boolIsFromEditor = getArguments().getBoolean("isFromEditor",
					false);

			globalState = GlobalState.getInstance();
			pref = new PreferencesUtil(getActivity());
			utility = Utility.getInstance(mContext);
			constant = new Constant();
			globalState = GlobalState.getInstance();
			albumListview = (ListView) view.findViewById(R.id.gallery_album_listview);
			albumItemList = new ArrayList<GalleryAlbumBean>();
			// Album loading starts here during onCreateView, before onResume builds the header.
			getAllShownImagesPath();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			mContext = activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {

		// header initialization method call
		headerInit();

		super.onResume();
	}

	// get all album names
	public void getAllShownImagesPath() {
		try {

			ArrayList<String> albumNameList = new ArrayList<String>();
			String absolutePathOfImage = null;
			Uri uri;
			Cursor cursor;
			int column_index_folder_name;

			// cursor to get album names
			String[] projection = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN };
			uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			// Empty selection and sort strings mean the query returns every image row, unordered.
			cursor = getActivity()
					.getContentResolver()
					.query(uri, projection, "", null,
							"");

			// A null or empty cursor leaves the name list empty, but the photo scan below still
			// runs.
			if (cursor != null && cursor.moveToFirst()) {

				column_index_folder_name = cursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int column_index_date_taken = cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

				do {
					absolutePathOfImage = cursor
							.getString(column_index_folder_name);
					albumNameList.add(absolutePathOfImage);
					cursor.getString(column_index_date_taken);

				} while (cursor.moveToNext());

			}

			// The HashSet removes duplicates and loses order, so ["Camera","Camera","Shots"]
			// becomes two names in no set order. The final order comes from the sort after the
			// scan.
			HashSet<String> hs = new HashSet<String>();
			hs.addAll(albumNameList);
			albumNameList.clear();

			albumNameList = new ArrayList<String>(hs);

			// call method to get all photos of album
			getAllAlbumPhotos(albumNameList);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// get all photos of album
	@SuppressWarnings("deprecation")
	private void getAllAlbumPhotos(final ArrayList<String> albumNameList) {
		try {

			try {
				// The dialog is shown on the calling UI thread and is cancelled only at the end of
				// the posted UI runnable.
				progressDialog = ProgressDialog.show(mContext, "",
						"Loading Album...");
				progressDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// thread create
			Thread thread = new Thread() {
				@Override
				public void run() {

					Cursor cursor1 = null;
					// get all photo of all available album from gallery
					String[] projection = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media._ID };
					// This is a second, full query ordered by _ID. arrPath takes the DATA paths in
					// that order.
					Cursor cursor = mContext.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, null, null,
							MediaStore.Images.Media._ID);

					int column_index_id = cursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					count = cursor.getCount();
					arrPath = new String[count];
					for (int i = 0; i < count; i++) {
						cursor.moveToPosition(i);
						cursor.getInt(column_index_id);
						// getting photo path and storing in a array
						int datacolumn_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						arrPath[i] = cursor.getString(datacolumn_index);
					}

					// find the first JPEG photo of each album
					for (int j = 0; j < albumNameList.size(); j++) {
						// For each album, the first path in _ID order that passes both tests
						// becomes the cover. The break ends only this inner loop, so every album
						// gets at most one row.
						for (int i = 0; i < arrPath.length; i++) {

							// creating Items
							if (arrPath[i].contains(albumNameList
									.get(j)) && !arrPath[i].contains("PrintLab-App")) {

								// The lowercased path is written back into arrPath. It is what
								// becomes the cover path, and it is what later albums see on their
								// passes.
								arrPath[i] = arrPath[i].toLowerCase();

								if (arrPath[i].contains(".jpg")
										|| arrPath[i].endsWith(".jpeg")
										|| arrPath[i].contains(".JPG")
										|| arrPath[i].endsWith(".JPEG")) {
									// The count query applies the same substring and exclusion
									// rule in SQL LIKE form, with no extension filter. An album
									// whose name appears in 12 non-excluded image paths gets a
									// count of 12.
									cursor1 = mContext
											.getContentResolver()
											.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
													null,
													MediaStore.Images.ImageColumns.DATA
															+ " like ?"
															+ " and "
															+ MediaStore.Images.ImageColumns.DATA
															+ " not like ? ",
													new String[] {
															"%"
																	+ albumNameList
																			.get(j)
																	+ "%",
															"%PrintLab-App%" },
													null);

									GalleryAlbumBean galleryAlbumBean = new GalleryAlbumBean();

									try {
										galleryAlbumBean
												.setAlbumName(albumNameList
														.get(j));
										galleryAlbumBean
												.setAlbumImagePath(arrPath[i]);

										try {
											if (cursor1 != null) {
												galleryAlbumBean
														.setCount(cursor1
																.getCount());
											} else {
												galleryAlbumBean
														.setCount(0);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

										albumItemList
												.add(galleryAlbumBean);

									} catch (OutOfMemoryError o) {

										albumItemList
												.add(galleryAlbumBean);

										o.printStackTrace();
									} catch (Exception oe) {
										oe.printStackTrace();
									} finally {
										// Each album's count cursor is closed here whatever
										// happens, because a new one is opened for every album.
										if (cursor1 != null) {
											cursor1.close();
										}
									}

									// one cover photo per album, go on with the next album
									break;

								}

							}

						}
					}

					cursor.close();
					// The list is sorted by name on the worker thread before the UI gets it.
					Collections.sort(albumItemList, NAME);

					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {

							galleryAlbumAdapter = new GalleryAlbumAdapter(
									mContext, albumItemList);
							albumListview.setAdapter(galleryAlbumAdapter);

							albumListview
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {

											// Rows whose names match either of the two fixed
											// names, ignoring case, do nothing when tapped.
											if (!albumItemList
													.get(position)
													.getAlbumName()
													.equalsIgnoreCase(
															"Facebook")
													&& !albumItemList
															.get(position)
															.getAlbumName()
															.equalsIgnoreCase(
																	"Flickr")) {

												Bundle bundle = new Bundle();
												bundle.putString(
														"albumName",
														albumItemList
																.get(position)
																.getAlbumName());
												bundle.putBoolean(
														"isFromEditor",
														boolIsFromEditor);

												PreviewAlbumGridFragment priviewAlbumGridFragment = new PreviewAlbumGridFragment();
												priviewAlbumGridFragment
														.setArguments(bundle);
												FragmentTransaction ft = getFragmentManager()
														.beginTransaction();
												// The fragment is added rather than replaced and is
												// put on the back stack, so Back removes the grid
												// and shows this list again.
												ft.add(R.id.album_container_preview,
														priviewAlbumGridFragment,
														"albumGridEdit");
												ft.addToBackStack(null);
												ft.commit();
											}

										}
									});

							getActivity().onContentChanged();
							// The dialog closes only after the adapter and listener are installed.
							progressDialog.cancel();
						}
					});

				}
			};
			thread.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Destroying this fragment finishes the host activity. If the fragment is already
			// detached, getActivity() gives null and the catch absorbs the exception.
			this.getActivity().finish();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static class MyUncaughtExceptionHandler implements
			Thread.UncaughtExceptionHandler {

		public void uncaughtException(Thread t, Throwable e) {

			// Only an exact OutOfMemoryError class triggers a heap dump to a fixed
			// external-storage file; every throwable is then printed.
			if (e.getClass().equals(OutOfMemoryError.class)) {
				try {
					Debug.dumpHprofData("/sdcard/dump.hprof");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			e.printStackTrace();

		}
	}

	// on click listener
	@Override
	public void onClick(View v) {

		// The click animation plays for every view, including ids that the switch ignores.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click));

		switch (v.getId()) {

		case R.id.cancel_bt_text:
			try {
				// for hard cover
				PreviewActivity.isChangeHardCoverImage = false;
				HardCoverBook.isChangeHardCoverImage = false;

				ActivityStack.getInstance().removeActivity(getActivity());
				BaseActivity.mTopBarSwitcher.setVisibility(View.INVISIBLE);
				getActivity().finish();

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.dodoImage:

			// The help screen gets the per-category key built in headerInit and the origin marker
			// "dodo".
			Intent i = new Intent((Activity) mContext, HelpScreen_Activity.class);
			i.putExtra("screen", helpConcatenateString);
			i.putExtra("from", "dodo");
			mContext.startActivity(i);

			break;
		default:
			break;
		}

	}

}
