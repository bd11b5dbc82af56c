package com.zenbetec.eu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex,
		AddPhotosInterface, View.OnDragListener, View.OnLongClickListener,
		QuickBookInterface, OnTaskCompleted , PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface , PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity
		{

	private Context mContext;
	private String PROJECT_TABLE = "Project_Table";

	private String old_projectName;
	private List<PagePojo> list;
	Type list1;

	/**
	 * Saves the current project under the name given in params[0]. It handles images from three
	 * page lists and writes them into the project table.
	 */
	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// When FROM_LOGIN is set, nothing is saved and no files are renamed.
			if (Constant.FROM_LOGIN) {
				return null;
			}
			// Read the previous name before the preference is overwritten with params[0]. The
			// loops compare it against the new name to choose between keeping files in place and
			// writing fresh copies of every bitmap.
			old_projectName = pref.getProjectName();
			isEdit = false;
			// putting values into table
			try {
				// For ORDER_PROJECT the folders and repository images are renamed to params[0],
				// and old_projectName is set to params[0]. After the preference is updated both
				// names match, so every image below takes the "existing save" branch: no bitmaps
				// are rewritten and only DUMMY_FOLDER is swapped out of the stored paths.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// rename files to the new name
					utility.renameSdCardFolder(pref.getProjectName(),
							params[0], dataBase);
					// repository image rename
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];

				} else {
					old_projectName = pref.getProjectName();
					// On a save under the same name, the rows for this project and product code
					// are deleted before they are inserted again, so each image keeps one row.
					// Under a different name the old rows are left alone.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				// save project name to preferences
				pref.saveProjectName(params[0]);
				List<String> sourceList = new ArrayList<String>();
				List<String> proValueList = new ArrayList<String>();

				SQLiteDatabase db = DatabaseManager.getInstance()
						.openDatabase();
				// The INSERT expects 15 values in the table's column order. It is compiled once
				// and reused for every image in all three lists.
				SQLiteStatement statement = db
						.compileStatement("INSERT INTO " + PROJECT_TABLE
								+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				// All inserts from the three loops share this one transaction, which is committed
				// only after the last list is done.
				db.beginTransaction();
				// in even array and center
				List<BackgroundPojo> backGroundValueList = new ArrayList<BackgroundPojo>();

				for (int i = 0; i < evenArrayList.size(); i++) {

					// The selected backgrounds are built up across all pages of all three lists
					// and saved together once the loops end.
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, evenArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = evenArrayList.get(i)
								.getPagePojo().getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						// The crop path is rewritten from DUMMY_FOLDER to the saved project name,
						// so the crop rows written below refer to the project folder.
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						// The preference already holds params[0] at this point. Equal names
						// (case-insensitive) mean the image files already sit in the project
						// folder, so only paths are worked out here.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
									// Only this first list swaps DUMMY_FOLDER in the edited URL
									// before the existence check. The other two lists check the
									// edited path as stored.
									if(originalImageUrl.contains(Constant.DUMMY_FOLDER)) {
										originalImageUrl = originalImageUrl.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());
									}
								}

								// Any path containing "file" is treated as having a six-character
								// prefix, which is cut off to get a filesystem path. For example,
								// "file:/storage/a.jpg" becomes "/storage/a.jpg".
								File file = new File(
										originalImageUrl.contains("file") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								// If the edited file is gone, fall back to the original image so
								// the row still points at a file that exists.
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}

								///update path here
							     if(globalState.getFROM() == Constant.ORDER_PROJECT)
						          {
							           if(imagePojo.getEditedImageUrl()!= null)
							    	   {
							    		 imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	   }
								 
							            if(imagePojo.getImage_url() != null)
							    	    {
							    	     imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	    }
							               // Writes the image back into its page after its paths
							               // have been renamed.
							               evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						            }
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.contains("file") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							// A path holding "Edited" means there is an edited full image. Both it
							// and the crop bitmap from image_url are saved under the new project
							// name. Otherwise only the crop bitmap is saved.
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.contains("file")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									// On OutOfMemoryError the decode is retried with inSampleSize
									// 2, which halves width and height. For example, 4000x3000
									// decodes as 2000x1500, a quarter of the pixels. The second
									// decode is not guarded.
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;
						// This list and the third list record the resolved original URL here,
						// while the second list records the chosen path.
						sourceList.add(originalImageUrl);
						// The stored path is the crop path only when isCroped is the string "true"
						// (any case) and a crop bean exists. In every other case, including null,
						// it is the resolved original URL.
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}
						// Each image on each page becomes one row of the project table. The
						// product fields come from the current product, so every row of one save
						// shares the same preview, DPI and product code.
						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());

					}
				}
				// Same steps as the first list, applied to the second page list.
				for (int i = 0; i < oodArrayList.size(); i++) {
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, oodArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					for (int j = 0; j < oodArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = oodArrayList.get(i)
								.getPagePojo().getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						// crop path update
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(
										originalImageUrl.contains("file") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							///update path here
							if(globalState.getFROM() == Constant.ORDER_PROJECT)
						      {
							     if(imagePojo.getEditedImageUrl()!= null)
							    	{
							    	imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	}
								 
							     if(imagePojo.getImage_url() != null)
							    	{
							    	imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	}
							    oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						      
						    }
							

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.contains("file") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (file.exists()) {

								} else {
									originalImageUrl = 
										imagePojo.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.contains("file")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}
						// Unlike the other two lists, this one records the chosen path, which may
						// be the crop path.
						sourceList.add(path);
						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// Same steps again for the pages held by elementPojo.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, elementPojo.getPagePojo()
									.get(i).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo()
								.get(i).getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(
										originalImageUrl.contains("file") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							///update path here
							if(globalState.getFROM() == Constant.ORDER_PROJECT)
						      {
							     if(imagePojo.getEditedImageUrl()!= null)
							    	{
							    	imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	}
								 
							     if(imagePojo.getImage_url() != null)
							    	{
							    	imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	}
							    
							    ( elementPojo.getPagePojo().get(i)).getImagePojo().set(j, imagePojo);
						      
						    }								

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.contains("file") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (file.exists()) {

								} else {
									originalImageUrl = 
										imagePojo.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.contains("file")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.contains("file")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;

						sourceList.add(originalImageUrl);
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}

						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				// The image rows are committed here. The background images are saved afterwards
				// through a separate call.
				db.setTransactionSuccessful();
				db.endTransaction();
				// save selected background images at one place
				utility.saveSelectedBGImagesToDB(book_width,book_hight,backGroundValueList, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} finally {
				// Runs on success and on failure so that the openDatabase call is balanced.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}

	}

	

}
