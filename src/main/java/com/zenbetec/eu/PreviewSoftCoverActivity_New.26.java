package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private ProgressDialog mProgressDialog;// used to show progress
	private Context mContext;
	Gson gson;
	private List<GalleryBean> parentList;
	private CurlView mCurlView;
	private List<PagePojo> list, coverArrayList;

	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {

		/**
		 * Runs on the main thread once the background work ends; the resolution check below runs
		 * at once, before the progress dialog is dismissed.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Pausing and then resuming the curl view cycles it as one step, so the two calls
				// stay together and in this order.
				mCurlView.onPause();
				mCurlView.onResume();

				// The dialog is dismissed 500 ms after this point, on the main thread.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// The dialog may never have been created or may already be
									// closed by then, so both are checked first.
									if (mProgressDialog != null && mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, 500);// wait for 0.5 second before removing the progess dialog

				checkForResolutionShowAlert();// check the image resolution
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	}

	public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {// Saves the project's images to the database

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// initialize progres dialog
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}

				// The dialog can't be dismissed by the user while the project is being saved.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}// ends here
		}

		@Override
		protected Void doInBackground(String... params) {

			// get project name
			old_projectName = pref.getProjectName();

			// Only a new project takes over the global gallery list, so parentList must already be
			// set.
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {// if project is being created

				// take over the gallery list from the global state
				parentList.addAll(globalState.get_galleryList());
			}

			try {

				// The same JSON string is stored with every row inserted below.
				String strParsedJson = gson.toJson(globalState.getAddPhotoIteList());// Here, convert List to json format to store
				// in db as String

				// the first even page is skipped
				for (int j = 0; j < evenArrayList.size(); j++) {
					// With four even pages, only indices 1 to 3 are saved.
					if (j == 0) {
						continue;
					} else {
						for (int cal = 0; cal < evenArrayList.get(j).getPagePojo().getImagePojo().size(); cal++) {
							ImagePojo imagePojo_s;
							imagePojo_s = evenArrayList.get(j).getPagePojo().getImagePojo().get(cal);
							String source = imagePojo_s.getSource();

							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
									imagePojo_s.getImage_url(), imagePojo_s.getFromWhere(),
									imagePojo_s.getAlbumName(), imagePojo_s.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(), imagePojo_s.getOrginalWidth(),
									imagePojo_s.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
									globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
						}
					}
				}

				// the last odd page is skipped
				for (int k = 0; k < oodArrayList.size(); k++) {
					// With four odd pages, only indices 0 to 2 are saved.
					if (k == oodArrayList.size() - 1) {
						continue;
					} else {
						for (int cal = 0; cal < oodArrayList.get(k).getPagePojo().getImagePojo().size(); cal++) {
							ImagePojo imagePojo_s;
							imagePojo_s = oodArrayList.get(k).getPagePojo().getImagePojo().get(cal);
							String source = imagePojo_s.getSource();

							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
									imagePojo_s.getImage_url(), imagePojo_s.getFromWhere(),
									imagePojo_s.getAlbumName(), imagePojo_s.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(), imagePojo_s.getOrginalWidth(),
									imagePojo_s.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
									globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
						}
					}
				}

				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
						ImagePojo imagePojo;
						imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String source = imagePojo.getSource();

						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							// Cover page i is matched against coverArrayList entry i, so that list
							// needs at least as many entries as elementPojo has pages.
							if (source.contains("PHOTO")) {
								// take the source of the matching cover image
								for (int k = 0; k < coverArrayList.get(i).getImagePojo().size(); k++) {
									// Image URLs match ignoring case; if several match, the last
									// one's source is used.
									if (coverArrayList.get(i).getImagePojo().get(k).getImage_url()
											.equalsIgnoreCase(imagePojo.getImage_url())) {
										source = coverArrayList.get(i).getImagePojo().get(k)
												.getSource();
									}
								}
							}
						}

						dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								imagePojo.getImage_url(), imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
								globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
					}
				}
			} catch (Exception e) {
				// An exception stops the remaining inserts, but rows already written stay in the
				// table.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				globalState.getPageCount();

				HashMap<String, Object> mapObject = genrateTempletNew();

				// updateAndInsertDB reads these by position: old project name, then "cal", then
				// "default".
				List<Object> listMap = new ArrayList<>();
				listMap.add(old_projectName);
				listMap.add(mapObject.get("cal"));
				listMap.add(mapObject.get("default"));
				updateAndInsertDB(listMap, Constant.INSERT, globalState.getPageCount(),
						globalState.getPerPageCount(), productListDetailBean.getProductID(),
						pref.getLayoutName(), pref.getProjectName(), "1");

				// Dismissed at once here, without the 500 ms delay used after loading.
				mProgressDialog.dismiss();
				mProgressDialog.cancel();

				checkForResolutionShowAlert();// check for the image resolution
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	}

	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {// Shows the saving progress dialog before it runs

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// initialize progressdialog
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}// ends here.
		}
	}
}
