package com.zenbetec.eu;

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
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {

	private Context mContext;
	Gson gson;
	Type list1;

	// Background task that saves the project's images and selected backgrounds
	// to storage and to the project database.
	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

		/**
		 * Expects the new project name in params[0]. Any Exception is printed and swallowed, so
		 * the task always returns null and the caller cannot tell a partial save from a full one.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// Holds the name from before this save. Together with the same-name test in the page
			// loops, it decides whether images are only re-pointed or decoded and written again
			// under the new name.
			old_projectName = pref.getProjectName();
			// Cleared at the start, so it stays false even when the save fails partway.
			isEdit = false;
			try {
				// In an order project old_projectName becomes the new name. The later same-name
				// test is then always true, so no image is re-decoded. Only the folder, the
				// repository image names and the DUMMY_FOLDER paths change.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(),
							params[0], dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// Old rows are deleted only when the name is unchanged (case ignored), so the
					// inserts below replace them instead of adding duplicates. Saving under a
					// different name keeps the old project's rows.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// Must follow the rename and the delete, which read the old name from pref. Must
				// precede the page loops, which read the new name.
				pref.saveProjectName(params[0]);
				List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
				List<String> imagePaths = new ArrayList<String>();

				// Serialized once, before the page loops, and the same string is stored with every
				// inserted row. If gson is null, this throws after the rename or delete above has
				// already taken effect.
				String photoJosn = gson.toJson(globalState
						.getAddPhotoIteList());

				for (int i = 0; i < evenArrayList.size(); i++) {
					backgroundPojos = utility
							.getSelectedBGImagesList(backgroundPojos,
									evenArrayList.get(i).getPagePojo()
											.getBackGroundPojo());
					// Page 0 of this list only contributes its backgrounds. Its images are neither
					// written nor inserted.
					if (i != 0) {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo imagePojo = evenArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);
							String imageName = imagePojo.getSource();
							String previewPath = imagePojo
									.getOriginalImageUrl();
							String originalImagePath = imagePojo.getImage_url();

							String filePath = imagePojo.getOriginalImageUrl();
							String cropPath = null;
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									cropPath = imagePojo.getCropBean()
											.getCropPath();
									// Crop paths are re-pointed from DUMMY_FOLDER to the project
									// folder in every branch, before the crop path may be stored
									// in the table.
									if (cropPath.contains(Constant.DUMMY_FOLDER)) {
										String newPath = cropPath
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												newPath);
									}
								}
							}
							// True when the saved name equals the name from before this save,
							// ignoring case. This branch only resolves filePath; no bitmap is
							// decoded or written.
							if (pref.getProjectName().equalsIgnoreCase(
									old_projectName)) {
								try {
									// The edited image is used when its URL is non-empty;
									// otherwise the original URL is used.
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
										// The edited path is re-pointed from DUMMY_FOLDER before
										// the existence check, so a file already moved into the
										// project folder is found.
										if (filePath
												.contains(Constant.DUMMY_FOLDER)) {
											filePath = filePath
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName());
										}
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.contains("file")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									// When the resolved file is missing, the unstripped original
									// URL is used instead, and its existence is not checked.
									if (!file.exists()) {
										filePath = previewPath;
									}
									// Only in an order project are the edited and image URLs
									// re-pointed from DUMMY_FOLDER to the project folder.
									if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (imagePojo.getEditedImageUrl() != null)
											imagePojo
													.setEditedImageUrl(imagePojo
															.getEditedImageUrl()
															.replace(
																	Constant.DUMMY_FOLDER,
																	pref.getProjectName()));
										if (imagePojo.getImage_url() != null)
											imagePojo
													.setImage_url(imagePojo
															.getImage_url()
															.replace(
																	Constant.DUMMY_FOLDER,
																	pref.getProjectName()));
										evenArrayList
												.get(i)
												.getPagePojo()
												.getImagePojo()
												.set(j, imagePojo);
									}

								} catch (Exception e) {
									// An exception while resolving leaves filePath at whatever it
									// last held, and the image is still inserted below.
									e.printStackTrace();
								}
							} else {
								// New-name branch: the path is resolved the same way, then the
								// bitmaps are decoded and written into the new project's folder.
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.contains("file")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
									Bitmap originalBitmap = null;
									Bitmap previewBitmap = null;
									// A resolved path containing "Edited" means two files are
									// written: the edited bitmap as the edited copy and the
									// image_url bitmap as the preview. Otherwise only the
									// image_url bitmap is written.
									if (filePath.contains("Edited")) {
										String editedPath = filePath;
										if (filePath.contains("file")) {
											editedPath = filePath.substring(6);
										}
										try {
											// decodeFile returns null rather than throwing when
											// the file is missing or cannot be decoded, and that
											// null is passed on to the save calls.
											originalBitmap = BitmapFactory.decodeFile(editedPath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											// The retry decodes at half width and half height, a
											// quarter of the pixels; a 4000x3000 image comes back
											// as 2000x1500. A second OutOfMemoryError is not
											// caught. The outer catch only takes Exception, so the
											// task ends with the remaining images and the
											// backgrounds unsaved.
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(editedPath,options);
											System.gc();
											Utility.logException(e);
										}
										if (originalImagePath.contains("file")) {
											originalImagePath = originalImagePath.substring(6);
										}
										try {
											previewBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}
										utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
										utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
									} else {
										if (originalImagePath.contains("file")) {
											originalImagePath = originalImagePath
													.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}

										utility.saveImage(mContext, originalBitmap,
												imageName, pref.getProjectName());
									}
							}
							imagePaths.add(filePath);

							// When isCroped is "true" (case ignored) and a crop bean exists, the
							// crop path is stored in place of the resolved path.
							if (imagePojo.isCroped() != null
									&& imagePojo.isCroped().equalsIgnoreCase(
											"true")
									&& imagePojo.getCropBean() != null) {
								filePath = imagePojo.getCropBean().getCropPath();
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							} else {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							}
						}
					}
				}

				for (int i = 0; i < oodArrayList.size(); i++) {
					backgroundPojos = utility.getSelectedBGImagesList(
							backgroundPojos, oodArrayList.get(i).getPagePojo()
									.getBackGroundPojo());
					// The last page of this list only contributes its backgrounds. Its images are
					// neither written nor inserted.
					if (i != oodArrayList.size() - 1) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo imagePojo = oodArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);
							String imageName = imagePojo.getSource();
							String previewPath = imagePojo
									.getOriginalImageUrl();
							String originalImagePath = imagePojo.getImage_url();
							String filePath = imagePojo.getOriginalImageUrl();
							String cropPath = null;
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									cropPath = imagePojo.getCropBean()
											.getCropPath();
									if (cropPath.contains(Constant.DUMMY_FOLDER)) {
										String newPath = cropPath
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												newPath);
									}
								}
							}
							if (pref.getProjectName().equalsIgnoreCase(
									old_projectName)) {
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.contains("file")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Only in an order project are the edited and image URLs
								// re-pointed from DUMMY_FOLDER.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null)
										imagePojo
												.setEditedImageUrl(imagePojo
														.getEditedImageUrl()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									if (imagePojo.getImage_url() != null)
										imagePojo
												.setImage_url(imagePojo
														.getImage_url()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									oodArrayList.get(i).getPagePojo()
											.getImagePojo().set(j, imagePojo);
								}
							} else {
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.contains("file")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
									Bitmap originalBitmap = null;
									Bitmap previewBitmap = null;
									if (filePath.contains("Edited")) {
										String editedPath = filePath;
										if (filePath.contains("file")) {
											editedPath = filePath.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(editedPath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(editedPath,options);
											System.gc();
											Utility.logException(e);
										}
										if (originalImagePath.contains("file")) {
											originalImagePath = originalImagePath.substring(6);
										}
										try {
											previewBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}
										utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
										utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
									} else {
										if (originalImagePath.contains("file")) {
											originalImagePath = originalImagePath
													.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}

										utility.saveImage(mContext, originalBitmap,imageName, pref.getProjectName());
									}
							}
							imagePaths.add(filePath);

							if (imagePojo.isCroped() != null
									&& imagePojo.isCroped().equalsIgnoreCase(
											"true")
									&& imagePojo.getCropBean() != null) {
								filePath = imagePojo.getCropBean().getCropPath();
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							} else {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							}
						}
					}
				}

				// Every page of elementPojo is processed; none is skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backgroundPojos = utility
							.getSelectedBGImagesList(backgroundPojos,
									elementPojo.getPagePojo().get(i)
											.getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);
						String imageName = imagePojo.getSource();
						String previewPath = imagePojo.getOriginalImageUrl();
						String originalImagePath = imagePojo.getImage_url();
						String filePath = imagePojo.getOriginalImageUrl();
						String cropPath = null;
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean()
											.setCropPath(newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl()
												.length() != 0
										&& !imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									filePath = imagePojo.getEditedImageUrl();
								} else {
									filePath = imagePojo.getOriginalImageUrl();
								}
								File file = null;
								if (filePath.contains("file")) {
									file = new File(filePath.substring(6));
								} else {
									file = new File(filePath);
								}
								if (!file.exists()) {
									filePath = previewPath;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (imagePojo.getEditedImageUrl() != null)
									imagePojo.setEditedImageUrl(imagePojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								if (imagePojo.getImage_url() != null)
									imagePojo.setImage_url(imagePojo
											.getImage_url()
											.replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								elementPojo.getPagePojo().get(i)
										.getImagePojo().set(j, imagePojo);
							}
						} else {
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl()
												.length() != 0
										&& !imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									filePath = imagePojo.getEditedImageUrl();
								} else {
									filePath = imagePojo.getOriginalImageUrl();
								}
								File file = null;
								if (filePath.contains("file")) {
									file = new File(filePath.substring(6));
								} else {
									file = new File(filePath);
								}
								if (!file.exists()) {
									filePath = previewPath;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


								Bitmap originalBitmap = null;
								Bitmap previewBitmap = null;
								if (filePath.contains("Edited")) {
									String editedPath = filePath;
									if (filePath.contains("file")) {
										editedPath = filePath.substring(6);
									}
									try {
										originalBitmap = BitmapFactory.decodeFile(editedPath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										originalBitmap = BitmapFactory.decodeFile(editedPath,options);
										System.gc();
										Utility.logException(e);
									}
									if (originalImagePath.contains("file")) {
										originalImagePath = originalImagePath.substring(6);
									}
									try {
										previewBitmap = BitmapFactory.decodeFile(originalImagePath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
									utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
								} else {
									if (originalImagePath.contains("file")) {
										originalImagePath = originalImagePath.substring(6);
									}
									try {
										originalBitmap = BitmapFactory.decodeFile(originalImagePath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
										System.gc();
										Utility.logException(e);
									}

									utility.saveImage(mContext, originalBitmap,imageName, pref.getProjectName());
								}
						}
						imagePaths.add(filePath);

						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")
								&& imagePojo.getCropBean() != null) {
							filePath = imagePojo.getCropBean().getCropPath();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									imageName,
									filePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0", globalState
											.getProductListDetailBean()
											.getProductCode(), "false",
									photoJosn);
						} else {
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									imageName,
									filePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0", globalState
											.getProductListDetailBean()
											.getProductCode(), "false",
									photoJosn);
						}
					}

				}

				// Backgrounds gathered from every page, including pages whose images were skipped,
				// are saved once at the end. An earlier exception skips this step, while rows
				// already inserted stay in the table.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						backgroundPojos, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				// Exceptions from any step end here after printing. Errors such as
				// OutOfMemoryError pass through.
				e.printStackTrace();
			}

			return null;
		}
	}
}
