package com.zenbetec.eu;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.view.View;
import com.android.Database.DatabaseManager;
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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private List<PagePojo> list;
	private String PROJECT_TABLE = "Project_Table";

	/**
	 * Background save of the project under the name in params[0]. It renames the working folder,
	 * rewrites image paths to the new name, and inserts one Project_Table row per image for the
	 * even pages, the odd pages and then elementPojo's pages, all in one transaction. The
	 * collected backgrounds are saved afterwards.
	 */
	public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			try {
				List<BackgroundPojo> list = new ArrayList<BackgroundPojo>();
				// Cleared first, so the project counts as unedited even if a later step fails.
				isEdit = false;
				// Read before saveProjectName so that the check below compares the previous name
				// with the new one.
				String folderName = pref.getProjectName();

				// render the front cover image
				front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true,
						39, true);
				// Saved before any path rewrite, because every replace below reads the new name
				// from pref.
				pref.saveProjectName(params[0]);
				// The folder leaves DUMMY_FOLDER here, so each stored path that still contains
				// DUMMY_FOLDER is rewritten to the project name to keep pointing at the moved
				// files.
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER, params[0], dataBase);
				utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), params[0]);
				// Re-saving under the same name first deletes this project's rows for the current
				// product, so the inserts below replace them instead of adding to them.
				if (pref.getProjectName().equalsIgnoreCase(folderName)) {
					//delete
					dataBase.deleteFromProjectTable(folderName,
							globalState.getProductListDetailBean().getProductCode());
				}
				SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
				// Compiled once and reused for every image row. The placeholder count must match
				// the table's column count.
				SQLiteStatement insertStmt = database
						.compileStatement("INSERT INTO " + PROJECT_TABLE + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				// Rows become visible only if all three loops finish and setTransactionSuccessful
				// is reached.
				database.beginTransaction();

				for (int i = 0; i < evenArrayList.size(); i++) {
					// Backgrounds from every page accumulate in the same list, which is saved once
					// after the commit.
					list = utility.getSelectedBGImagesList(list,
							evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					int size = evenArrayList.get(i).getPagePojo().getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
						if (imagePojo.getCropBean() != null &&   imagePojo.getCropBean().getCropPath() != null) {
							String cropPath = imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();

						try {
							// A non-empty edited URL takes precedence over the original URL.
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.setEditedImageUrl(originalPath);
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.contains("file")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							// The row keeps the original URL unless the chosen path exists on
							// disk. If an exception is thrown, the chosen path is used without
							// that check.
							if (orginalImageFile.exists())
								originalImage = originalPath;
						} catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						// Only paths containing "Edited" also get their edited URL renamed. Both
						// renames happen only when globalState.getFROM() is ORDER_PROJECT.
						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}
						evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						// isCroped is a string. When it equals "true" in any case, the row stores
						// the crop path in place of the path chosen above.
						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage = imagePojo.getCropBean().getCropPath();

						}
						prepareStatment(insertStmt, pref.getProjectName(), imageSource, originalImage,
								imagePojo.getFromWhere(), imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(), globalState.getProductListDetailBean()
										.getPreview(), imagePojo.getHolderWidthCompression(), imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean()
										.getOutputDPI(), globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				for (int i = 0; i < oodArrayList.size(); i++) {
					list = utility.getSelectedBGImagesList(list,
							oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					int size = oodArrayList.get(i).getPagePojo().getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
						if (imagePojo.getCropBean() != null &&  imagePojo.getCropBean().getCropPath() != null) {
							String cropPath =  imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								// In this loop the renamed edited path is used only for this row.
								// The pojo's edited URL changes only in the ORDER_PROJECT branch
								// below.
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.contains("file")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							if (orginalImageFile.exists())
								originalImage = originalPath;
						} catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));

							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}

						oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage =  imagePojo.getCropBean().getCropPath();
						}
						prepareStatment(insertStmt, pref.getProjectName(),

								imageSource, originalImage, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState
										.getProductListDetailBean().getPreview(), imagePojo.getHolderWidthCompression(),imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
								globalState.getProductListDetailBean().getProductCode());
					}
				}

				// Pages held in elementPojo go through the same path handling as the even and odd
				// pages.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					list = utility.getSelectedBGImagesList(list, elementPojo.getPagePojo().get(i).getBackGroundPojo());
					int size = elementPojo.getPagePojo().get(i).getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();
						if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
							String cropPath = imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.contains("file")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							if (orginalImageFile.exists())
								originalImage = originalPath;
						}  catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}
						elementPojo.getPagePojo().get(i).getImagePojo().set(j, imagePojo);
						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage = imagePojo.getCropBean().getCropPath();
						}

						prepareStatment(insertStmt, pref.getProjectName(),

								imageSource, originalImage, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState
										.getProductListDetailBean().getPreview(), imagePojo.getHolderWidthCompression(),imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean().getProductCode());
					}

				}
				// Committed before the backgrounds are saved, so the background write is not part
				// of this transaction.
				database.setTransactionSuccessful();
				database.endTransaction();

				utility.saveSelectedBGImagesToDB(book_width, book_hight, list, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} finally {
				// Runs on success and on failure, pairing with openDatabase above.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}
	}
}
