package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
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
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Preview screen for a soft-cover book. It saves the project's images and backgrounds to the local
 * database, then opens the cart or the login screen.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private List<PagePojo> list;
	/**
	 * This must be set before SaveImageInFile runs. If it is null, the exception is caught and
	 * every image insert and the background save are skipped.
	 */
	Gson gson;
	Type list1;
	private Bitmap front_sCover_img;

	/**
	 * This writes only the template row and navigates away. Dismissing the dialog and navigating
	 * wait 500 ms after the database call.
	 */
	public class SaveImageInFileOrderedProject extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A true result means a new row. The insert list is ordered as name, cal, default.
				// The update list holds only cal and default, and the trimmed project name is
				// passed separately.
				if (dataBase
						.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
					int noOfPageUserWant = globalState.getPageCount();
					int perpagePrice = globalState.getPerPageCount();
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(pref.getProjectName());
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.INSERT, noOfPageUserWant,
							perpagePrice,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0");
				} else {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0");
				}
				// The Handler is created on the main thread, so the delayed task already runs on
				// the UI thread. The inner runOnUiThread therefore executes immediately.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
									globalState
											.setFROM(Constant.CREATE_PROJECT);

									// Both the login id and the password must be non-blank after
									// trimming. If either getter returns null, the exception is
									// caught and the screen stays open.
									if (pref.getUserLoginId().trim().length() != 0
											&& !pref.getUserLoginId().trim()
													.equalsIgnoreCase("")
											&& pref.getUserPassword().trim()
													.length() != 0
											&& !pref.getUserPassword().trim()
													.equalsIgnoreCase("")) {
										Intent myIntent = new Intent(
												PreviewSoftCoverActivity_New.this,
												MyCart_Actitivity.class);
										myIntent.putExtra(
												Constant.KEY_MYCART_PREVIEW_TYPE,
												Constant.TYPE_PREVIEW);
										startActivity(myIntent);
										// The cart activity starts only after this callback
										// returns, so it sees the key set here.
										Constant.AUTH_KEY = pref.getAuthKey();
										pref.saveCurrentIndex(0);
										finish();
									} else {
										// If No Login
										Constant.pageOpened = 1;
										Constant.checkPageOpened = 1;
										Constant.fromStart = false;
										Intent intent = new Intent(
												PreviewSoftCoverActivity_New.this,
												LoginActivityNew.class);
										startActivity(intent);
										pref.saveCurrentIndex(0);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pass true to delete the project's existing rows before re-inserting them. If no argument or
	 * a null is passed, the exception is caught and the delete is skipped.
	 */
	public class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				// An existing dialog is reused. It cannot be cancelled, so the user cannot leave
				// while the save runs.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject, pref
								.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Boolean... params) {

			// isEdit is cleared before rendering. The front cover is rendered at half the spread
			// width, so a 2000 by 1400 spread gives a 1000 by 1400 bitmap.
			isEdit = false;
			front_sCover_img = loadBitampLayout(spreadW / 2, spreadH,
					0, true, 1, true);
			try {
				if (params[0]) {
					dataBase.deleteFromProjectTable(
							pref.getProjectName(),
							globalState.getProductListDetailBean()
									.getProductCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An exception anywhere in this block stops the remaining inserts and the background
			// save. onPostExecute still runs and writes the template.
			List<BackgroundPojo> backgroundPojoList = new ArrayList<BackgroundPojo>();
			try {
				String productCode = globalState.getProductListDetailBean()
						.getProductCode();
				// Every inserted row carries this same JSON and the thumbnail value "0".
				String ison = gson.toJson(globalState.getAddPhotoIteList());
				String thembs_url = "0";
				List<String> srcimg = new ArrayList<String>();
				// add background color to list for saving to local DB
				for (int i = 0; i < evenArrayList.size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, evenArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					if (i != 0) {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo temp = evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j);
							String sou = temp.getSource();
							String img_utl;
							String img_utl_org;
							img_utl_org = img_utl = temp.getOriginalImageUrl();
							try {
								// The edited URL is used when it is non-empty; otherwise the
								// original is used.
								img_utl_org = temp.getEditedImageUrl() != null
										&& temp.getEditedImageUrl().length() != 0
										&& !temp.getEditedImageUrl()
												.equalsIgnoreCase("") ? temp
										.getEditedImageUrl() : temp
										.getOriginalImageUrl();
								// Any path containing "file" anywhere loses its first six
								// characters. For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								File file = img_utl_org.contains("file") ? new File(
										img_utl_org.substring(6)) : new File(
										img_utl_org);
								// img_utl keeps the original URL unless the chosen file exists. If
								// the check throws, the chosen URL is used without the existence
								// check.
								if (file != null && file.exists()) {
									img_utl = img_utl_org;
								}
							} catch (Exception e) {
								e.printStackTrace();
								img_utl = img_utl_org;
							}
							srcimg.add(img_utl);
							String img_name = temp.getOriginalImageName();
							String min_width = temp.getOrginalWidth();
							String min_height = temp.getOrginalHeight();
							// isCroped returns a string. The crop path is used only for a
							// case-insensitive "true" with a crop bean present; otherwise the
							// chosen image URL is used.
							String crop_url = temp.isCroped();
							if (crop_url != null
									&& crop_url.equalsIgnoreCase("true")
									&& temp.getCropBean() != null) {
								crop_url = temp.getCropBean().getCropPath();
							} else {
								crop_url = img_utl;
							}
							String filterName = temp.getFromWhere();
							String dateTime = temp.getAlbumName();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), sou, crop_url,
									filterName, dateTime, img_name,
									globalState.getProductListDetailBean()
											.getPreview(), min_width,
									min_height, globalState
											.getProductListDetailBean()
											.getOutputDPI(),
									thembs_url, productCode,
									"false", ison);
						}
					}
				}
				// Backgrounds are collected from every odd page. The last index contributes no
				// image rows.
				for (int i = 0; i < oodArrayList.size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, oodArrayList.get(i)
									.getPagePojo().getBackGroundPojo());

					// The first even page and the last odd page are skipped for images only.
					if (i != oodArrayList.size() - 1) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo temp = oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j);
							String sou = temp.getSource();
							String img_utl;
							String img_utl_org;
							img_utl_org = img_utl = temp.getOriginalImageUrl();
							try {
								img_utl_org = temp.getEditedImageUrl() != null
										&& temp.getEditedImageUrl().length() != 0
										&& !temp.getEditedImageUrl()
												.equalsIgnoreCase("") ? temp
										.getEditedImageUrl() : temp
										.getOriginalImageUrl();
								File file = img_utl_org.contains("file") ? new File(
										img_utl_org.substring(6)) : new File(
										img_utl_org);
								if (file != null && file.exists()) {
									img_utl = img_utl_org;
								}
							} catch (Exception e) {
								e.printStackTrace();
								img_utl = img_utl_org;
							}
							srcimg.add(img_utl);
							String img_name = temp.getOriginalImageName();
							String min_width = temp.getOrginalWidth();
							String min_height = temp.getOrginalHeight();
							String crop_url = temp.isCroped();
							if (crop_url != null
									&& crop_url.equalsIgnoreCase("true")
									&& temp.getCropBean() != null) {
								crop_url = temp.getCropBean().getCropPath();
							} else {
								crop_url = img_utl;
							}
							String filterName = temp.getFromWhere();
							String dateTime = temp.getAlbumName();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), sou, crop_url,
									filterName, dateTime, img_name,
									globalState.getProductListDetailBean()
											.getPreview(), min_width,
									min_height, globalState
											.getProductListDetailBean()
											.getOutputDPI(),
									thembs_url, productCode,
									"false", ison);
						}
					}
				}
				// Every element page contributes both backgrounds and image rows, with no index
				// skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, elementPojo.getPagePojo()
									.get(i).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo temp = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);
						String sou = temp.getSource();
						String img_utl;
						String img_utl_org;
						temp.getImage_url();
						img_utl_org = img_utl = temp.getOriginalImageUrl();
						try {
							img_utl_org = temp.getEditedImageUrl() != null
									&& temp.getEditedImageUrl().length() != 0
									&& !temp.getEditedImageUrl()
											.equalsIgnoreCase("") ? temp
									.getEditedImageUrl() : temp
									.getOriginalImageUrl();
							File file = img_utl_org.contains("file") ? new File(
									img_utl_org.substring(6)) : new File(
									img_utl_org);
							if (file != null && file.exists()) {
								img_utl = img_utl_org;
							}
						} catch (Exception e) {
							e.printStackTrace();
							img_utl = img_utl_org;
						}
						srcimg.add(img_utl);
						String img_name = temp.getOriginalImageName();
						String min_width = temp.getOrginalWidth();
						String min_height = temp.getOrginalHeight();
						String crop_url = temp.isCroped();
						if (crop_url != null
								&& crop_url.equalsIgnoreCase("true")
								&& temp.getCropBean() != null) {
							crop_url = temp.getCropBean().getCropPath();
						} else {
							crop_url = img_utl;
						}
						String filterName = temp.getFromWhere();
						String dateTime = temp.getAlbumName();
						dataBase.insertDataInProjectTable(pref.getProjectName(), sou,
								crop_url, filterName, dateTime, img_name,
								globalState.getProductListDetailBean()
										.getPreview(), min_width, min_height,
								globalState.getProductListDetailBean()
										.getOutputDPI(), thembs_url,
								productCode,
								"false", ison);
					}
				}
				// save the selected backgrounds to the database
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						backgroundPojoList, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Unlike the ordered variant, this navigates with no delay. It also calls
			// checkNoOfImagesInDB before leaving.
			super.onPostExecute(result);
			try {
				if (dataBase
						.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(pref.getProjectName());
					list.add(calVal);
					list.add(defVal);
					int noOfPageUserWant = globalState.getPageCount();
					int perpagePrice = globalState.getPerPageCount();
					updateAndInsertDB(list, Constant.INSERT, noOfPageUserWant,
							perpagePrice,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0");
				} else {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0");
				}
				// The dialog is closed before navigation so it does not outlive the finished
				// activity.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
				globalState.setFROM(Constant.CREATE_PROJECT);
				checkNoOfImagesInDB();
				if (pref.getUserLoginId().trim().length() != 0
						&& !pref.getUserLoginId().trim().equalsIgnoreCase("")
						&& pref.getUserPassword().trim().length() != 0
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {
					Intent myIntent = new Intent(
							PreviewSoftCoverActivity_New.this,
							MyCart_Actitivity.class);
					myIntent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
							Constant.TYPE_PREVIEW);
					startActivity(myIntent);
					Constant.AUTH_KEY = pref.getAuthKey();
					pref.saveCurrentIndex(0);
					finish();
				} else {
					// If No Login
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;
					Intent intent = new Intent(PreviewSoftCoverActivity_New.this,
							LoginActivityNew.class);
					startActivity(intent);
					pref.saveCurrentIndex(0);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
