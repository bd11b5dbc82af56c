package com.zenbetec.eu;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import com.android.Util.Constant;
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
import java.util.ArrayList;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
		IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
 	private Bitmap front_sCover_img;
    private List<PagePojo> list;
    Gson gson;

		// Saves the project's cover, renames project folders and images, and writes photo and
		// background records to the project database.
		public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

			/**
			 * Expects the new project name in params[0] and always returns null. Exceptions are
			 * only printed, so a failure part way leaves the rows already inserted in place.
			 */
			@Override
			protected Void doInBackground(String... params) {
				try {
					String old_projectName = pref.getProjectName();
					String shared_projectName = params[0];
					isEdit = false;

					// The cover is drawn at half the spread width. For example, a spread 2000 wide
					// gives a cover 1000 wide; an odd width rounds down.
					front_sCover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 1, true);
					// The new name is saved before any path is rewritten, so every later
					// pref.getProjectName() call returns the new name, not the old one.
					pref.saveProjectName(shared_projectName);
					// After this rename the files live under the project name, which is why each
					// stored path below has Constant.DUMMY_FOLDER replaced by the project name.
					utility.renameSdCardFolder(Constant.DUMMY_FOLDER, shared_projectName, dataBase);
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), shared_projectName);
					// True only when the project is saved again under its current name (case
					// ignored). Its old rows are deleted first so the inserts below do not add to
					// them.
					if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
						dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
					}

					List<BackgroundPojo> selbgImageslistFinal = new ArrayList<>();
					// Serialised once and stored unchanged with every photo row.
					String jsonAddphotoIteList = gson.toJson(globalState.getAddPhotoIteList());
					for (int j = 0; j < evenArrayList.size(); j++) {
						// Backgrounds are collected before the skip, so the first even page still
						// adds its background.
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, evenArrayList.get(j).getPagePojo().getBackGroundPojo());
						// the photos of the first even page are not stored
						if (j == 0) {
							continue;
						}
						for (int i = 0; i < evenArrayList.get(j).getPagePojo().getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = evenArrayList.get(j).getPagePojo().getImagePojo().get(i);
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							// Starts true, so if the existence check throws, the edited or
							// original location is still used.
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										// Only this loop writes the renamed edited url back to the
										// image. The odd-page and element loops rename only the
										// local copy here.
										imgPojoNew.setEditedImageUrl(finalEditImgLocation);
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								// A path containing "file" loses its first six characters before
								// the check. For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								if (finalEditImgLocation.contains("file")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// a missing image file keeps the original image url
							if (t) {
								albumName = finalEditImgLocation;
							}
							// When the chosen path is an edited image, its edited url is renamed
							// as well as the image url. Both are changed only for
							// Constant.ORDER_PROJECT.
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							evenArrayList.get(j).getPagePojo().getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							// isCroped holds a string, and only "true" (case ignored) makes the
							// crop path the stored url instead of the image location.
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							// One row per photo, always under the new project name.
							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}
					for (int k = 0; k < oodArrayList.size(); k++) {
						// The last odd page still adds its background even though its photos are
						// skipped.
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, oodArrayList.get(k).getPagePojo().getBackGroundPojo());
						// the photos of the last odd page are not stored
						if (k == oodArrayList.size() - 1) {
							continue;
						}
						for (int i = 0; i < oodArrayList.get(k).getPagePojo().getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = oodArrayList.get(k).getPagePojo().getImagePojo().get(i);
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								if (finalEditImgLocation.contains("file")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (t) {
								albumName = finalEditImgLocation;
							}
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							oodArrayList.get(k).getPagePojo().getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}

					// Unlike the even and odd lists, no page is skipped here.
					for (int k = 0; k < elementPojo.getPagePojo().size(); k++) {
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, elementPojo.getPagePojo().get(k).getBackGroundPojo());
						for (int i = 0; i < elementPojo.getPagePojo().get(k).getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = elementPojo.getPagePojo().get(k).getImagePojo().get(i);
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								if (finalEditImgLocation.contains("file")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (t) {
								albumName = finalEditImgLocation;
							}
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							elementPojo.getPagePojo().get(k).getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}
					
					// Runs once after all three loops, so the saved backgrounds cover every page
					// collected above.
					utility.saveSelectedBGImagesToDB(book_width,book_hight,selbgImageslistFinal,pref.getProjectName(),dataBase);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}
		}

}
