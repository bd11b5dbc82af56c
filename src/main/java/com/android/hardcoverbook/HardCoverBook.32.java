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

public class HardCoverBook extends LoadCanvas
		implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
		IChangeListener, LongPressInterface, BookBorderLayout,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener,
		View.OnLongClickListener, IDialogListener, QuickBookInterface,
		OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
	private Context mContext;
    /**
     * Serializes the photo list in doInBackground, so it must be set before the task runs.
     */
    Gson gson;
    Type list1;

	/**
	 * Saves the project under the name given as first argument: copies the
	 * images into the project folder when the name changed, records every
	 * image in the project table and stores the selected backgrounds.
	 */
	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {

		/**
		 * file_name[0] is the project name to save under. Called with no argument, the first read
		 * of it throws inside the try, so the save only logs.
		 */
		@Override
		protected Void doInBackground(String... file_name) {
			// Nothing is saved while the login flag is set; the project name and the tables stay
			// as they were.
			if (Constant.FROM_LOGIN)
				return null;

			// This is captured before any renaming, because the rename step and the saved
			// preference both overwrite what decides the branches below.
			old_projectName = pref.getProjectName();
			isEdit = false;
			try {
				String imageUrl = "";
				String eidtedImg = "";
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(),
							file_name[0], dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), file_name[0]);
					// Setting the old name to the new one makes the image loops below take the
					// same-name branch, so an order project only rewrites placeholder paths and
					// decodes or copies no bitmaps.
					old_projectName = file_name[0];
				} else {
					old_projectName = pref.getProjectName();
					// The names are compared ignoring case, so a save under the same name drops
					// the old rows before they are inserted again, and no image is recorded twice.
					// A different name leaves the old project's rows in place.
					if (pref.getProjectName().equalsIgnoreCase(file_name[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// The new name is stored before the loops because each image compares it with
				// old_projectName: if they match, paths are only resolved; if they differ, every
				// image is decoded and written again under the new project name.
				pref.saveProjectName(file_name[0]);

				List<BackgroundPojo> selectedBGImageList = new ArrayList<>();
				// The full photo list is serialized once, before any row is written, and repeated
				// on every inserted row.
				String photolist = gson.toJson(globalState
						.getAddPhotoIteList());
				List<String> list = new ArrayList<String>();
				// Only inner pages are scanned, so the first and last entries give neither
				// backgrounds nor images, and a list of one or two pages gives nothing.
				for (int i = 0; i < evenArrayList.size(); i++) {
					if (i == 0
							|| i == (evenArrayList.size() - 1)) {
						// first and last page add neither background nor images
						continue;
					} else {

						selectedBGImageList = utility.getSelectedBGImagesList(
								selectedBGImageList, evenArrayList.get(i)
										.getPagePojo().getBackGroundPojo());
					}
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo pojo = evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();
						// Placeholder folders in a crop path are replaced with the current project
						// name. Because the bean is changed in place, the path recorded below
						// already points into the project folder.
						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {
								// The edited image wins when it is non-empty. Otherwise the
								// original is used, and a path whose file does not exist also
								// falls back to the original url.
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
									if (eidtedImg.contains(Constant.DUMMY_FOLDER)) {
										eidtedImg = eidtedImg.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());
									}
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								// Six leading characters are cut off when the text contains
								// "file", so "file:/a/b.jpg" becomes "/a/b.jpg" before File.exists
								// is checked.
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
								// For order projects the placeholder folder in both stored urls is
								// replaced, and the image is set back at the same index of its
								// page.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (pojo.getEditedImageUrl() != null) {
										pojo.setEditedImageUrl(pojo
												.getEditedImageUrl().replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName()));
									}

									if (pojo.getImage_url() != null) {
										pojo.setImage_url(pojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER,
														pref.getProjectName()));
									}
									evenArrayList.get(i).getPagePojo()
											.getImagePojo().set(j, pojo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							Bitmap bitmap1 = null, bitmap2 = null;

							// A path containing "Edited" means two files are written: the resolved
							// edited image through saveImageOriginalEdited, and the image url
							// through saveImage, both under the source name.
							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.contains("file")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {

								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}
						}

						// The list gets the resolved image path even when the row below records
						// the crop path.
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();
						// One row is written per image. The photolist JSON and the product fields
						// are the same on every row, and only the source, path, size and album
						// change.
						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);
					}
				}
				// Same rule as for the even pages: the first and last entries are skipped.
				for (int k = 0; k < oodArrayList.size(); k++) {
					if (k == 0 || k == (oodArrayList.size() - 1)) {
						// first and last page add neither background nor images
						continue;
					} else {

						selectedBGImageList = utility
								.getSelectedBGImagesList(
										selectedBGImageList,
										oodArrayList.get(k).getPagePojo()
												.getBackGroundPojo());
					}

					for (int j = 0; j < oodArrayList.get(k).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo pojo = oodArrayList.get(k).getPagePojo()
								.getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();

						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {

								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// The placeholder rewrite comes after the resolution step, so in this loop
						// the resolved path may still hold the placeholder folder.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (pojo.getEditedImageUrl() != null) {
									pojo.setEditedImageUrl(pojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}

								if (pojo.getImage_url() != null) {
									pojo.setImage_url(pojo.getImage_url()
											.replace(Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}
								oodArrayList.get(k).getPagePojo()
										.getImagePojo().set(j, pojo);
							}
						} else {
							Bitmap bitmap1 = null, bitmap2 = null;

							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.contains("file")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {

								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}

						}
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);

					}

				}
				// Every page of this collection is scanned, with no first or last page skipped.
				for (int z = 0; z < elementPojo.getPagePojo().size(); z++) {
					selectedBGImageList = utility.getSelectedBGImagesList(
							selectedBGImageList,
							elementPojo.getPagePojo().get(z).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(z).getImagePojo()
							.size(); j++) {

						ImagePojo pojo = elementPojo.getPagePojo()
								.get(z).getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();

						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {

								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}

								File file;
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}

								File file;
								if (eidtedImg.contains("file"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (pojo.getEditedImageUrl() != null) {
									pojo.setEditedImageUrl(pojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}

								if (pojo.getImage_url() != null) {
									pojo.setImage_url(pojo.getImage_url()
											.replace(Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}
								elementPojo.getPagePojo().get(z)
										.getImagePojo().set(j, pojo);
							}
						} else {
							Bitmap bitmap1 = null, bitmap2 = null;
							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.contains("file")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {
								if (edited_url.contains("file")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}

						}
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);

					}
				}

				// Backgrounds gathered from every scanned page are saved once, after all image
				// rows, with the book size.
				utility.saveSelectedBGImagesToDB(book_width,
						book_hight, selectedBGImageList,
						pref.getProjectName(), dataBase);


			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

	}

}
