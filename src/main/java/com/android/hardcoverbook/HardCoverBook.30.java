package com.android.hardcoverbook;
import android.os.AsyncTask;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import java.util.ArrayList;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private List<PagePojo> list;
	Gson gson;

	/**
	 * Saves the open book under the project name passed as params[0], with one project-table row
	 * per placed image, then saves the chosen backgrounds. It runs in doInBackground, so no view
	 * may be touched here.
	 */
	public class SaveImageInFileOrderedProject extends
			AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			try {
				isEdit = false;
				// This must be read before saveProjectName on the next line. The check further
				// down compares the new name against this old value.
				final String previousProjectName = pref.getProjectName();
				pref.saveProjectName(params[0]);
				// The working folder on disk is renamed to the project name. Every stored path
				// that still holds Constant.DUMMY_FOLDER is rewritten below so that it points into
				// the renamed folder.
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER, params[0], dataBase);

				utility.renamePhotoRepositoryImageName(
						globalState.getAddPhotoIteList(), params[0]);


				// This is serialized after the repository images are renamed, so the JSON stored
				// with each row carries the new names.
				String addPhotoListJson = gson.toJson(globalState
						.getAddPhotoIteList());

				// Saving under the same name replaces the old rows instead of adding duplicates.
				// With a new name, the old project's rows are kept.
				if (pref.getProjectName().equalsIgnoreCase(previousProjectName)) {
					dataBase.deleteFromProjectTable(previousProjectName,
							globalState.getProductListDetailBean()
									.getProductCode());

				}

				// This list is passed through every page of all three loops.
				// getSelectedBGImagesList returns the updated list, and the result is saved once
				// at the end.
				List<BackgroundPojo> listBGImages = new ArrayList<BackgroundPojo>();

				for (int i = 0; i < evenArrayList.size(); i++) {

					// The first and last entries are skipped. With two or fewer entries, nothing
					// from this list is stored.
					if (i != 0 && i != evenArrayList.size() - 1) {
						listBGImages = utility.getSelectedBGImagesList(
								listBGImages,
								evenArrayList.get(i).getPagePojo()
										.getBackGroundPojo());

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {

							ImagePojo imagePojo = evenArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);

							String source = imagePojo.getSource();
							String imagePath = imagePojo.getOriginalImageUrl();
							imagePojo.getImage_url();
							String candidatePath = imagePojo.getOriginalImageUrl();

							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String croppath = imagePojo.getCropBean()
											.getCropPath();

									// The crop path is rewritten on the object itself, so the crop
									// override below reads the updated path.
									if (croppath.contains(Constant.DUMMY_FOLDER)) {

										croppath = croppath.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());

										imagePojo
												.getCropBean()
												.setCropPath(
														croppath);

									}
								}
							}

							// The edited (or original) path is used only when its file exists
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl().length() != 0) {

									if (!imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
										candidatePath = imagePojo.getEditedImageUrl();
										if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
											candidatePath = candidatePath
													.replace(Constant.DUMMY_FOLDER,
															pref.getProjectName());
											imagePojo.setEditedImageUrl(candidatePath);
										}
									}
								} else {
									candidatePath = imagePojo.getOriginalImageUrl();
								}

								File file;
								// The first six characters are stripped whenever "file" occurs
								// anywhere in the path. For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								if (candidatePath.contains("file")) {
									file = new File(
											candidatePath.substring(6));
								} else {
									file = new File(candidatePath);
								}
								// If the file is missing, imagePath keeps the original URL.
								if (file.exists()) {
									imagePath = candidatePath;
								}
							} catch (Exception e) {
								e.printStackTrace();
								imagePath = candidatePath;
							}

							// The rewrites below run only for Constant.ORDER_PROJECT. Otherwise
							// the stored URLs keep the dummy folder name.
							if (imagePath.contains("Edited")) {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null) {
										imagePojo
												.setEditedImageUrl(imagePojo.getEditedImageUrl()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}
									if (imagePojo.getImage_url() != null) {
										imagePojo
												.setImage_url(imagePojo.getImage_url()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}

								}

							} else {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imagePojo
											.setImage_url(imagePojo.getImage_url()
													.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

								}
							}

							evenArrayList.get(i).getPagePojo()
									.getImagePojo().set(j, imagePojo);

							// A cropped image is stored with its crop path, whatever the edited or
							// original choice above.
							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
								imagePath = imagePojo.getCropBean().getCropPath();

							}

							// Each image gets its own row, and every row repeats the full
							// photo-list JSON.
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source,
									imagePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), "false",
									addPhotoListJson);
						}
					}

				}
				// This repeats the steps of the loop above for oodArrayList, again skipping its
				// first and last entries.
				for (int i = 0; i < oodArrayList.size(); i++) {

					if (i != 0 && i != oodArrayList.size() - 1) {
						listBGImages = utility.getSelectedBGImagesList(
								listBGImages,
								oodArrayList.get(i).getPagePojo()
										.getBackGroundPojo());
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {

							ImagePojo imagePojo = oodArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);

							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String croppath = imagePojo.getCropBean()
											.getCropPath();

									if (croppath.contains(Constant.DUMMY_FOLDER)) {

										croppath = croppath.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());

										imagePojo
												.getCropBean()
												.setCropPath(
														croppath);

									}
								}
							}

							String source = imagePojo.getSource();

							String imagePath = imagePojo.getOriginalImageUrl();
							imagePojo.getImage_url();
							String candidatePath = imagePojo.getOriginalImageUrl();

							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl().length() != 0) {
									if (!imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
										candidatePath = imagePojo.getEditedImageUrl();
										if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
											candidatePath = candidatePath
													.replace(Constant.DUMMY_FOLDER,
															pref.getProjectName());
										}
									}
								} else {
									candidatePath = imagePojo.getOriginalImageUrl();
								}

								File file;
								if (candidatePath.contains("file")) {
									file = new File(
											candidatePath.substring(6));
								} else {
									file = new File(candidatePath);
								}
								if (file.exists()) {
									imagePath = candidatePath;
								}
							} catch (Exception e) {
								e.printStackTrace();
								imagePath = candidatePath;
							}

							if (imagePath.contains("Edited")) {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null) {
										imagePojo
												.setEditedImageUrl(imagePojo.getEditedImageUrl()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

									}
									if (imagePojo.getImage_url() != null) {
										imagePojo
												.setImage_url(imagePojo.getImage_url()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}
								}

							} else {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imagePojo
											.setImage_url(imagePojo.getImage_url()
													.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}

							oodArrayList.get(i).getPagePojo()
									.getImagePojo().set(j, imagePojo);

							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
								imagePath = imagePojo.getCropBean().getCropPath();

							}

							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source,
									imagePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), "false",
									addPhotoListJson);
						}
					}

				}

				// Every page of elementPojo is processed, with no first or last entry skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					listBGImages = utility.getSelectedBGImagesList(
							listBGImages, elementPojo.getPagePojo().get(i)
									.getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);

						String source = imagePojo.getSource();

						String imagePath = imagePojo.getOriginalImageUrl();
						imagePojo.getImage_url();
						String candidatePath = imagePojo.getOriginalImageUrl();

						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String croppath = imagePojo.getCropBean()
										.getCropPath();

								if (croppath.contains(Constant.DUMMY_FOLDER)) {

									croppath = croppath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());

									imagePojo
											.getCropBean()
											.setCropPath(
													croppath);

								}
							}
						}

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0) {
								if (!imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")) {
									candidatePath = imagePojo.getEditedImageUrl();
									if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
										candidatePath = candidatePath
												.replace(Constant.DUMMY_FOLDER,
														pref.getProjectName());
									}
								}
							} else {
								candidatePath = imagePojo.getOriginalImageUrl();
							}

							File file;
							if (candidatePath.contains("file")) {
								file = new File(candidatePath.substring(6));
							} else {
								file = new File(candidatePath);
							}
							if (file.exists()) {
								imagePath = candidatePath;
							}
						} catch (Exception e) {
							e.printStackTrace();
							imagePath = candidatePath;
						}
						// Unlike the two loops above, this branch calls replace on the edited URL
						// and image URL without null checks.
						if (imagePath.contains("Edited")) {

							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								imagePojo
										.setEditedImageUrl(imagePojo.getEditedImageUrl()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo
										.setImage_url(imagePojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

							}

						} else {

							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo
										.setImage_url(imagePojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

							}
						}

						elementPojo.getPagePojo().get(i).getImagePojo()
								.set(j, imagePojo);

						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {

							imagePath = imagePojo.getCropBean().getCropPath();

						}

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), source, imagePath,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(),
								globalState.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",
								addPhotoListJson);
					}

				}

				// The backgrounds from all three loops are written once, sized by book_width and
				// book_hight.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						listBGImages, pref.getProjectName(), dataBase);


			} catch (Exception e) {

				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}

	}

}
