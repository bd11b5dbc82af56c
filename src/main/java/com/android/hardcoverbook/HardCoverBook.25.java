package com.android.hardcoverbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.google.gson.Gson;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class HardCoverBook extends LoadCanvas implements IDialogListener,
		IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener,
		View.OnLongClickListener, View.OnClickListener, QuickBookInterface,
		OnTaskCompleted, QuickBookInterfaceCarousal,
		AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		HardCoverPageIndex {

	Gson gson;

	private Context mContext;

	Type list1;

	/**
	 * Runs on a background thread and saves every page image of the book under the project name in
	 * params[0]. It also writes one database row per image. It reads and changes the fields of the
	 * enclosing canvas while it runs.
	 */
	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			old_projectName = pref.getProjectName();
			// isEdit is cleared before any work starts, so it stays cleared even if the save
			// fails.
			isEdit = false;
			try {

				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// rename photo folder of image
					utility.renameSdCardFolder(pref.getProjectName(), params[0],
							dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// Saving again under the same name (case is ignored) first deletes this
					// project's rows for the product code. Without this, the inserts below would
					// add duplicate rows.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// This must run before the loops. They use pref.getProjectName() both to replace
				// DUMMY_FOLDER and for the comparison that decides whether bitmaps are written
				// again.
				pref.saveProjectName(params[0]);

				List<BackgroundPojo> backgroundslist = new ArrayList<BackgroundPojo>();
				// The photo list is serialised once. The same JSON goes into every row inserted
				// below.
				String backgammoesList = gson.toJson(globalState
						.getAddPhotoIteList());
				List<String> old_imagesPath = new ArrayList<String>();
				// The first and last entries are skipped. A list of size 4 processes only indices
				// 1 and 2, and a list of size 2 or less processes none.
				for (int i = 0; i < evenArrayList.size(); i++) {
					int pos = i;
					// the first and the last entries are skipped
					if (i == 0) {
						continue;
					}
					if (i == evenArrayList.size() - 1)
						continue;

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, evenArrayList.get(pos)
									.getPagePojo().getBackGroundPojo());

					for (int k = 0; k < evenArrayList.get(pos).getPagePojo()
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imageBean = evenArrayList.get(pos)
								.getPagePojo().getImagePojo().get(k);

						filename = imageBean.getSource();
						orignal_imageUrl = imageBean.getOriginalImageUrl();
						modifileimagePath = imageBean.getImage_url();
						edited_imageUrl = imageBean.getOriginalImageUrl();
						Bitmap bitmap;
						if (imageBean.getCropBean() != null
								&& imageBean.getCropBean().getCropPath() != null) {

							String d = imageBean.getCropBean().getCropPath();
							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imageBean.getCropBean().setCropPath(g);
							}

						}
						// If the name is unchanged, only the image paths are worked out and no
						// file is written. If the name differs, the bitmaps are decoded and saved
						// under the new project name.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								// A null or empty edited URL means no edit, so the original URL is
								// used.
								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
									// Only this loop swaps DUMMY_FOLDER in the edited URL before
									// the existence check. The other two loops test the raw edited
									// URL.
									if (edited_imageUrl
											.contains(Constant.DUMMY_FOLDER)) {
										edited_imageUrl = edited_imageUrl
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
									}
								}

								File f;
								// Any path that contains "file" anywhere has its first six
								// characters dropped. That is the length of a "file:/" prefix.
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								// When the edited file is missing, the original URL is used for
								// saving and for the database row.
								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

								// For an ordered project, DUMMY_FOLDER in the stored URLs is
								// replaced with the project name. The bean is then put back at the
								// same index.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {

									if (imageBean.getEditedImageUrl() != null) {
										imageBean
												.setEditedImageUrl(imageBean
														.getEditedImageUrl()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									}
									if (imageBean.getImage_url() != null) {
										imageBean
												.setImage_url(imageBean
														.getImage_url()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									}
									evenArrayList.get(pos).getPagePojo()
											.getImagePojo().set(k, imageBean);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// When the resolved path contains "Edited", the edited image and the
							// modified image are both saved. Otherwise only the modified image is
							// saved.
							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.contains("file")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								// An OutOfMemoryError is retried with inSampleSize 2, which halves
								// width and height, e.g. 4000x3000 becomes 2000x1500. The retry is
								// not guarded. A second OutOfMemoryError is an Error, so the outer
								// catch of Exception does not stop it.
								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						// isCroped is a string and matches "true" in any case. The crop path
						// replaces the image path only when a crop bean is also present.
						if (imageBean.isCroped() != null
								&& imageBean.isCroped().equalsIgnoreCase(
										"true")) {

							if (imageBean.getCropBean() != null) {
								cropedPath = imageBean.getCropBean()
										.getCropPath();
							}
						}
						// One row is written per image, whichever branch was taken above.
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath,
								imageBean.getFromWhere(),
								imageBean.getAlbumName(),
								imageBean.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(), imageBean
										.getOrginalWidth(), imageBean
										.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);

					}

				}
				// Same rules as the even loop: the first and last entries are skipped and
				// backgrounds keep building up.
				for (int i = 0; i < oodArrayList.size(); i++) {
					int pos = i;
					// the first and the last entries are skipped
					if (i == 0) {
						continue;
					}
					if (i == oodArrayList.size() - 1)
						continue;

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, oodArrayList.get(pos).getPagePojo()
									.getBackGroundPojo());

					for (int k = 0; k < oodArrayList.get(pos).getPagePojo()
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imagePojo = oodArrayList.get(pos)
								.getPagePojo().getImagePojo().get(k);
						filename = imagePojo.getSource();
						orignal_imageUrl = imagePojo.getOriginalImageUrl();
						modifileimagePath = imagePojo.getImage_url();
						edited_imageUrl = imagePojo.getOriginalImageUrl();

						Bitmap bitmap;

						if (imagePojo.getCropBean() != null
								&& imagePojo.getCropBean().getCropPath() != null) {

							String d = imagePojo.getCropBean().getCropPath();
							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imagePojo.getCropBean().setCropPath(g);
							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								if (imagePojo.getEditedImageUrl() == null
										|| imagePojo.getEditedImageUrl()
												.length() == 0
										|| imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imagePojo
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// In this loop and the elementPojo loop, this path rewrite sits
							// outside the try. It therefore runs even if resolving the path threw.
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								if (imagePojo.getEditedImageUrl() != null) {
									imagePojo
											.setEditedImageUrl(imagePojo
													.getEditedImageUrl()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								if (imagePojo.getImage_url() != null) {
									imagePojo
											.setImage_url(imagePojo
													.getImage_url()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								oodArrayList.get(pos).getPagePojo()
										.getImagePojo().set(k, imagePojo);
							}

						} else {

							try {

								if (imagePojo.getEditedImageUrl() == null
										|| imagePojo.getEditedImageUrl()
												.length() == 0
										|| imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imagePojo
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.contains("file")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")) {

							if (imagePojo.getCropBean() != null) {
								cropedPath = imagePojo.getCropBean()
										.getCropPath();
							}
						}
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);

					}

				}
				// Every elementPojo page is processed, with no entries skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, elementPojo.getPagePojo().get(i)
									.getBackGroundPojo());

					for (int k = 0; k < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imageBean = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(k);

						filename = imageBean.getSource();
						orignal_imageUrl = imageBean.getOriginalImageUrl();
						modifileimagePath = imageBean.getImage_url();
						edited_imageUrl = imageBean.getOriginalImageUrl();
						Bitmap bitmap;

						if (imageBean.getCropBean() != null
								&& imageBean.getCropBean().getCropPath() != null) {

							String d = imageBean.getCropBean().getCropPath();

							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imageBean.getCropBean().setCropPath(g);
							}

						}

						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								if (imageBean.getEditedImageUrl() != null) {
									imageBean
											.setEditedImageUrl(imageBean
													.getEditedImageUrl()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								if (imageBean.getImage_url() != null) {
									imageBean
											.setImage_url(imageBean
													.getImage_url()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}

								elementPojo.getPagePojo().get(i)
										.getImagePojo().set(k, imageBean);
							}

						} else {
							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.contains("file")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.contains("file")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.contains("file"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						if (imageBean.isCroped() != null
								&& imageBean.isCroped().equalsIgnoreCase(
										"true")) {

							if (imageBean.getCropBean() != null) {
								cropedPath = imageBean.getCropBean()
										.getCropPath();
							}
						}
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath,
								imageBean.getFromWhere(),
								imageBean.getAlbumName(),
								imageBean.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(), imageBean
										.getOrginalWidth(), imageBean
										.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);
					}

				}
				// Backgrounds are saved once, after all images, using the current book size.
				utility.saveSelectedBGImagesToDB(
						book_width,book_hight,backgroundslist,pref.getProjectName(),dataBase);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}

	}

}
