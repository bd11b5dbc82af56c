package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas
		implements
		View.OnClickListener,
		IpostionListnuer,
		IChangeListener,
		LongPressInterface,
		GestureDetector.OnDoubleTapListener,
		View.OnTouchListener,
		GestureDetector.OnGestureListener,
		FlipListener,
		AddPhotosInterface,
		View.OnLongClickListener,
		IDialogListener,
		View.OnDragListener,
		ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {

	private Context mContext;

	private List<PagePojo> list;

	private ProgressDialog mProgressDialog;

	Gson gson;
	Type list1;

	// save image in file and insert data in db
	public class SaveImageInFileOrderedProject extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... agruments) {

			try {
				List<String> images = new ArrayList<String>();
				String source = "";
				// The name must be stored first, because every later pref.getProjectName() call,
				// including each DUMMY_FOLDER replacement, reads it back from here.
				pref.saveProjectName(agruments[0]);
				pref.getProjectName();
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER,
						agruments[0], dataBase);

				// renaming photorepository images name
				utility.renamePhotoRepositoryImageName(
						globalState.getAddPhotoIteList(), agruments[0]);

				// ///////////////// BackGround Background/Font //////
				ArrayList<BackgroundPojo> BGImageArrayList = new ArrayList<BackgroundPojo>();
				// Backgrounds are only taken from page 0, and only the first selected entry is
				// ever rewritten below.
				List<BackgroundPojo> selectedBGImagesList = utility
						.getSelectedBGImagesList(
								BGImageArrayList,
								evenArrayList.get(0).getPagePojo()
										.getBackGroundPojo());

				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBGImagesList, pref.getProjectName(), dataBase);

				// set once the last image of a single card has been handled
				boolean lastImageReached = false;
				for (int i = 0; i < evenArrayList.size(); i++) {
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {

						ImagePojo img = (ImagePojo) evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);

						// if an edited image exists pick it from the
						// edited folder else the original image
						if (img.getEditedImageUrl() != null
								&& img.getEditedImageUrl().length() != 0
								&& !img.getEditedImageUrl()
										.equalsIgnoreCase("")) {
							source = img.getEditedImageUrl();
						} else {
							source = img.getOriginalImageUrl();
						}

						// if editedimage url is cover thumbanil image
						// then get
						// image url from image url variable

						if (img.getImage_url() != null
								&& img.getImage_url()
										.contains(
												Constant.COVER_THUMBNAIL_SIGNATURE)) {
							source = img.getImage_url();
						}

						// if cropbean is not null then change path of
						// crop beans from dummy to project name
						if (img.getCropBean() != null) {
							if (img.getCropBean().getCropPath() != null) {
								String cropBeanPath = img
										.getCropBean().getCropPath();
								if (cropBeanPath
										.contains(Constant.DUMMY_FOLDER)) {
									cropBeanPath = cropBeanPath
											.replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName());
									img.getCropBean().setCropPath(
											cropBeanPath);
								}
							}
						}

						// Runs once per image, but after the first rewrite the scaled source no
						// longer holds DUMMY_FOLDER, so later passes change nothing.
						if ((selectedBGImagesList != null)
								&& (selectedBGImagesList.size() > 0)) {
							if (selectedBGImagesList.get(0)
									.getScaledSource().contains(
											Constant.DUMMY_FOLDER)) {
								String source1 = selectedBGImagesList
										.get(0).getScaledSource();
								if (source1
										.contains(Constant.DUMMY_FOLDER)) {
									source1 = source1.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());

									selectedBGImagesList.get(0)
											.setScaledSource(source1);

									evenArrayList.get(0).getPagePojo()
											.setBackGroundPojo(
													selectedBGImagesList);
								}
							}
						}

						// replace dummy folder with project name
						if (source != null) {
							// The image's own source value is stored as its own column, apart from
							// the resolved path.
							String source1 = img.getSource();

							// Only edited or cover-thumbnail images get their image_url rewritten
							// and stored back into the page list.
							if (img.getImage_url() != null
									&& (img.getImage_url()
											.contains(".Edited")
											|| img.getImage_url()
													.contains(
															Constant.COVER_THUMBNAIL_SIGNATURE))) {
								if ((source.contains(Constant.DUMMY_FOLDER))) {
									source = source.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									img.setImage_url(source);
									evenArrayList.get(i).getPagePojo()
											.getImagePojo()
											.set(j, img);
								}

								String path = source;

								// if file exists
								try {
									File file;
									// Drops the first six characters, e.g. "file:/sdcard/a.jpg"
									// becomes "/sdcard/a.jpg". If the file is missing, the
									// original URL is used instead.
									if (path.contains("file")) {
										file = new File(
												path.substring(6));
									} else {
										file = new File(path);
									}
									if (file.exists()) {
										source = path;
									} else {
										source = img
												.getOriginalImageUrl();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							images.add(source);

							// The whole photo repository list is serialised again for every image
							// and stored with each row.
							String photoRepoArray = gson
									.toJson(globalState
											.getAddPhotoIteList());

							// Stored as the string "true" or "false". It is "true" only for
							// CARD-SINGLE products and images typed "image_signature".
							String signatureFlag = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (img.getTypeInternal() != null) {
									if (img.getTypeInternal()
											.equals("image_signature")) {
										signatureFlag = "true";
									}
								}
							}

							if (img.isCroped() != null) {
								// if image is croped then
								// Insert cropped image path in db
								if (img.isCroped()
										.equalsIgnoreCase(
												"true")
										&& img.getCropBean() != null) {
									source = img.getCropBean()
											.getCropPath();
								}
							}

							// if source contain dummy folder path then
							// change it to keep unique pref.getProjectName
							if (source.contains(Constant.DUMMY_FOLDER)) {
								source = source.replace(
										Constant.DUMMY_FOLDER,
										pref.getProjectName());
							}

							Log.e("cm width ",
									"" + img.getOrginalWidth());
							Log.e("cm height ",
									"" + img.getOrginalHeight());

							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source1,

									// image
									source, img.getFromWhere(),
									img.getAlbumName(),
									img.getOriginalImageName(),
									globalState
											.getProductListDetailBean()
											.getPreview(),
									img.getOrginalWidth(), img
											.getOrginalHeight(),
									globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState
											.getProductListDetailBean()
											.getProductCode(),
									signatureFlag, photoRepoArray);
						}

						// For CARD-SINGLE, the flag is set at page index 1, image index
						// getPCImageCount() - 1. If the count is 3, it is set at i == 1, j == 2.
						// The page still finishes, and then the outer loop stops, so pages 2 and
						// later are never saved.
						if (productTypes
								.equals("CARD-SINGLE")) {
							// get index of last image in
							// pagecanvas project
							int index = getPCImageCount() - 1;

							if (i == 1
									&& j == index)
								lastImageReached = true;
						}
					}
					if (lastImageReached) {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// If the name check returns true, the template is inserted with the project name
				// as the first list entry. Otherwise it is updated, and the trimmed name is passed
				// as its own argument. The list order (name, cal, default vs. cal, default) must
				// match the operation.
				if (dataBase.checkForNameAvailabilityinOredered(pref
						.getProjectName())) {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(pref.getProjectName());
					list.add(map.get("cal"));
					list.add(map.get("default"));
					updateAndInsertDB(list, Constant.INSERT, 1, 1,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0",
							utility.getJsonOfBgImages());
				} else {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(map.get("cal"));
					list.add(map.get("default"));

					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0",
							utility.getJsonOfBgImages());
				}

				// The dialog is closed before navigating away, since finish() follows on both
				// branches.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				globalState.setFROM(Constant.CANVAS);

				// The cart opens only when both the login id and the password are non-blank after
				// trimming; anything else goes to the login screen. A null from either getter
				// throws inside this try, and no screen is opened.
				if (pref.getUserLoginId().trim().length() != 0
						&& !pref.getUserLoginId().trim()
								.equalsIgnoreCase("")
						&& pref.getUserPassword().trim()
								.length() != 0
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {

					Intent intent = new Intent(
							PreviewCanvasActivity_Pillow.this,
							MyCart_Actitivity.class);

					// CARD-SINGLE previews open the cart in card mode; every other preview type
					// uses the general preview mode.
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("CARD-SINGLE")) {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_P_CARD);
					} else {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_PREVIEW);
					}

					startActivity(intent);
					// startActivity does not start the cart synchronously, so this static key is
					// set before the cart's onCreate runs.
					Constant.AUTH_KEY = pref.getAuthKey();

					finish();

				} else {
					// These statics are set before the login activity is started, so they are in
					// place when it reads them.
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;

					Intent intent = new Intent(PreviewCanvasActivity_Pillow.this,
							LoginActivityNew.class);
					startActivity(intent);

					finish();
				}

			} catch (Exception result2) {
				result2.printStackTrace();
			}
		}
	}

	// save image in file and insert data in db
	private class SaveImageInFile extends
			AsyncTask<Boolean, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Boolean... agruments) {

			try {
				// Clears the project's old rows so a re-save does not append duplicates. A null
				// argument throws on unboxing; this try catches it and the save still runs.
				if (agruments[0] == true) {
					dataBase.deleteFromProjectTable(pref.getProjectName(),
							globalState.getProductListDetailBean()
									.getProductCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A separate try, so a failed delete does not stop the images from being saved.
			try {
				List<String> images = new ArrayList<String>();
				String source = "";

				ArrayList<BackgroundPojo> BGImageArrayList = new ArrayList<BackgroundPojo>();
				List<BackgroundPojo> selectedBGImagesList = utility
						.getSelectedBGImagesList(
								BGImageArrayList,
								evenArrayList.get(0).getPagePojo()
										.getBackGroundPojo());

				// set once the last image of a single card has been handled
				boolean lastImageReached = false;

				// Loop through each page in book
				for (int i = 0; i < evenArrayList.size(); i++) {

					// Loop through each image in respective page and save it
					// to the database
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {

						ImagePojo img = (ImagePojo) evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);

						// Only images with a non-null image_url get a row here.
						if (img.getImage_url() != null) {
							String source1 = img.getSource();
							// If image is cropped or edited then new image will
							// be saved as image path

							String path = "";
							String url = img.getOriginalImageUrl();
							// Falls back to the original URL. The chosen URL replaces it only when
							// its file exists or when resolving it threw.
							source = img.getOriginalImageUrl();
							try {
								if (img.getEditedImageUrl() != null
										&& img.getEditedImageUrl().length() != 0
										&& !img.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									url = img.getEditedImageUrl();
								} else {
									url = img.getOriginalImageUrl();
								}

								// if editedimage url is cover thumbanil image
								// then get
								// image url from image url variable

								if (img.getImage_url() != null
										&& img.getImage_url()
												.contains(
														Constant.COVER_THUMBNAIL_SIGNATURE)) {
									url = img.getImage_url();
								}

								path = url;

								// if file exists
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								} else {
									file = new File(path);
								}
								if (file.exists()) {
									source = url;
								}
							} catch (Exception e) {
								e.printStackTrace();
								source = url;
							}

							images.add(source);

							String photoRepoArray = gson.toJson(globalState
									.getAddPhotoIteList());

							String signatureFlag = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (img.getTypeInternal() != null) {
									if (img.getTypeInternal().equals(
											"image_signature")) {
										signatureFlag = "true";
									}
								}
							}

							if (img.isCroped() != null) {
								// if image is croped then
								// Insert cropped image path in db
								if (img.isCroped()
										.equalsIgnoreCase("true")
										&& img.getCropBean() != null) {
									source = img.getCropBean().getCropPath();
								}
							}

							Log.e("cm width ", "" + img.getOrginalWidth());
							Log.e("cm height ", "" + img.getOrginalHeight());
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), source1,

									// image
									source, img.getFromWhere(),
									img.getAlbumName(),
									img.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									img.getOrginalWidth(),
									img.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), signatureFlag,
									photoRepoArray);

						}

						if (productTypes
								.equals("CARD-SINGLE")) {
							// get index of last image in
							// pagecanvas project
							int index = getPCImageCount() - 1;

							if (i == 1
									&& j == index)
								lastImageReached = true;
						}

					}
					if (lastImageReached) {
						break;
					}
				}

				// Here the backgrounds are saved after the image rows, unlike the ordered-project
				// task.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBGImagesList, pref.getProjectName(), dataBase);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (dataBase.checkForNameAvailabilityinOredered(pref
						.getProjectName())) {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(pref.getProjectName());
					list.add(map.get("cal"));
					list.add(map.get("default"));
					updateAndInsertDB(list, Constant.INSERT, 1, 1,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0",
							utility.getJsonOfBgImages());
				} else {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(map.get("cal"));
					list.add(map.get("default"));

					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0",
							utility.getJsonOfBgImages());
				}

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				globalState.setFROM(Constant.CANVAS);
				// Only this task clears the background images after saving.
				globalState.setBgImages(null);

				if ((pref.getUserLoginId().trim().length() != 0)
						&& !pref.getUserLoginId().trim()
								.equalsIgnoreCase("")
						&& (pref.getUserPassword().trim()
								.length() != 0)
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {

					Intent intent = new Intent(
							PreviewCanvasActivity_Pillow.this,
							MyCart_Actitivity.class);

					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("CARD-SINGLE")) {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_P_CARD);
					} else {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_PREVIEW);
					}

					startActivity(intent);
					Constant.AUTH_KEY = pref.getAuthKey();

					finish();

				} else {
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;

					Intent intent = new Intent(mContext,
							LoginActivityNew.class);
					startActivity(intent);

					finish();
				}

			} catch (Exception result2) {
				result2.printStackTrace();
			}
		}
	}

}
