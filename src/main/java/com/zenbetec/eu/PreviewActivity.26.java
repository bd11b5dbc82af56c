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
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private List<PagePojo> list;
	private Context mContext;
	private String old_projectName;
	/**
	 * This table name is concatenated directly into the insert statement.
	 */
	private String PROJECT_TABLE = "Project_Table";
	Type list1;

	/**
	 * Background task that saves the current book under a project name. params[0] is that name. It
	 * reads and rewrites image paths on the activity's page lists.
	 */
	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

		/**
		 * The pages are handled in three groups: evenArrayList, oodArrayList, then elementPojo.
		 * Each group follows the same per-image rules.
		 */
		@Override
		protected Void doInBackground(String... params) {
			old_projectName = pref.getProjectName();
			try {
				// The book is treated as no longer being edited once a save starts.
				isEdit = false;
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// This must run before saveProjectName, because the current name in pref is
					// still the old folder name at this point.
					utility.renameSdCardFolder(pref.getProjectName(), params[0],dataBase);

					// change the name in PhotoRepository

					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					// Matching the saved name keeps the image loops on the unchanged-name branch
					// for ORDER_PROJECT.
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// delete the project from the database if the project name is the same
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
					}
				}
				// From here on pref.getProjectName() returns the new name. Every DUMMY_FOLDER
				// rewrite and saved image below uses it.
				pref.saveProjectName(params[0]);
				List<String> url_list = new ArrayList<String>();
				SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
				// The insert has fifteen placeholders. prepareStatment receives this statement
				// with the values for each image.
				SQLiteStatement stmt = sqLiteDatabase.compileStatement("INSERT INTO "+ PROJECT_TABLE+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				// All image inserts from the three page groups go into one transaction. They are
				// committed only if setTransactionSuccessful below is reached.
				sqLiteDatabase.beginTransaction();
				List<BackgroundPojo> bgObjectList = new ArrayList<BackgroundPojo>();
				for (int i = 0; i < evenArrayList.size(); i++) {
					// bgObjectList is passed back in and returned each time, so backgrounds
					// accumulate across every page of all three groups.
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					
					for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo imgPojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							// A crop path holding DUMMY_FOLDER is rewritten to the project name on
							// the crop bean itself, so later reads of the bean see the new path.
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						// In the ORDER_PROJECT case old_projectName was set to the new name before
						// saving it, so that case always takes this branch. Otherwise this branch
						// means the name is unchanged, and no bitmaps are re-saved. A different
						// name takes the else branch, which decodes every image and writes it
						// again under the new project name.
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								// An edited URL is used only when it is non-null and non-empty.
								// Otherwise the original URL is used.
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
									if (path.contains(Constant.DUMMY_FOLDER)) {
										String totalSdcardPath = path.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										path = totalSdcardPath;
									}
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								// Any path containing "file" has its first six characters dropped,
								// which fits a "file:/" prefix: "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg". A plain path is opened as is. The same rule is
								// repeated wherever a URL is turned into a file path below.
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								// If the chosen file is not on disk, the path falls back to the
								// original image URL.
								if (!file.exists()) {
									path = imagePathForUpload;
								}

								// For ORDER_PROJECT, DUMMY_FOLDER in the edited and image URLs is
								// replaced by the project name, and the pojo is stored back at its
								// index.
								if (globalState.getFROM()== Constant.ORDER_PROJECT) {
									if (imgPojo.getEditedImageUrl()!=null) {
										String pathname = imgPojo.getEditedImageUrl();
										pathname = pathname.replace(Constant.DUMMY_FOLDER
												, pref.getProjectName());
										imgPojo.setEditedImageUrl(pathname);
									}
									
									
									if (imgPojo.getImage_url()!=null) {
										String pathname = imgPojo.getImage_url();
										pathname = pathname.replace(Constant.DUMMY_FOLDER
												, pref.getProjectName());
										imgPojo.setImage_url(pathname);
									}
									evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imgPojo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							
						}else {//normal change
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							String img_url = imgPojo.getImage_url();
							//Save Edited image here
							if (path.contains("Edited")) {
								String path_ = path;
								if (path_.contains("file")) {
									path_ = path_.substring(6);
								}
								Bitmap bitmap_ = null;
								try {
									bitmap_ = BitmapFactory.decodeFile(path_);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_ = BitmapFactory.decodeFile(path_,
											options);
									System.gc();
									Utility.logException(e);
								}
								Bitmap bitmap_toSave = null;
								// img_url comes from getImage_url and gets the same "file" prefix
								// handling before decoding.
								if (img_url.contains("file")) {
									img_url = img_url.substring(6);
								}
								try {
									
									bitmap_toSave = BitmapFactory.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_toSave = BitmapFactory.decodeFile(img_url,
											options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
								utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

							} else {
								if (img_url.contains("file")) {
									img_url = img_url.substring(6);
								}
								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory
											.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											img_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext,bitmap, source, pref.getProjectName());
							}
							
						}
						
						// Even pages record the resolved path here, not the crop path.
						url_list.add(path);

						String cropPath = null;
						// The crop path is stored only when isCroped is the string "true" (any
						// case) and a crop bean exists. Otherwise the resolved image path is
						// stored.
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere() ,
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}
				
				// Odd pages follow the same rules as the even pages above. In the unchanged-name
				// branch, the ORDER_PROJECT rewrite sits outside the try block.
				for (int i = 0; i < oodArrayList.size(); i++) {
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					
					for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo imgPojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (globalState.getFROM()== Constant.ORDER_PROJECT) {
								if (imgPojo.getEditedImageUrl()!=null) {
									String pathname = imgPojo.getEditedImageUrl();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setEditedImageUrl(pathname);
								}
								
								
								if (imgPojo.getImage_url()!=null) {
									String pathname = imgPojo.getImage_url();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setImage_url(pathname);
								}
								oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imgPojo);
							}
						}else {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							String img_url = imgPojo.getImage_url();
							//Save Edited image here
							if (path.contains("Edited")) {
								String path_ = path;
								if (path_.contains("file")) {
									path_ = path_.substring(6);
								}
								Bitmap bitmap_ = null;
								try {
									bitmap_ = BitmapFactory.decodeFile(path_);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_ = BitmapFactory.decodeFile(path_,
											options);
									System.gc();
									Utility.logException(e);
								}
								Bitmap bitmap_toSave = null;
								if (img_url.contains("file")) {
									img_url = img_url.substring(6);
								}
								try {
									
									bitmap_toSave = BitmapFactory.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_toSave = BitmapFactory.decodeFile(img_url,
											options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
								utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

							} else {
								if (img_url.contains("file")) {
									img_url = img_url.substring(6);
								}
								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory
											.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											img_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext,bitmap, source, pref.getProjectName());
							}
						}

						String cropPath = null;
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						// for these pages the crop path, if any, is listed too
						url_list.add(cropPath);
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere(),
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}
				
				// Pages of elementPojo are handled last, with the same per-image rules. They
				// record the resolved path in url_list.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,elementPojo.getPagePojo().get(i).getBackGroundPojo());
					
					for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
						ImagePojo imgPojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (globalState.getFROM()== Constant.ORDER_PROJECT) {
								if (imgPojo.getEditedImageUrl()!=null) {
									String pathname = imgPojo.getEditedImageUrl();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setEditedImageUrl(pathname);
								}
								
								
								if (imgPojo.getImage_url()!=null) {
									String pathname = imgPojo.getImage_url();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setImage_url(pathname);
								}
								elementPojo.getPagePojo().get(i).getImagePojo().set(j, imgPojo);
							}
						}else {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.contains("file")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
								String img_url = imgPojo.getImage_url();
								//Save Edited image here
								if (path.contains("Edited")) {
									String path_ = path;
									if (path_.contains("file")) {
										path_ = path_.substring(6);
									}
									Bitmap bitmap_ = null;
									try {
										bitmap_ = BitmapFactory.decodeFile(path_);
									} catch (OutOfMemoryError e) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap_ = BitmapFactory.decodeFile(path_,
												options);
										System.gc();
										Utility.logException(e);
									}
									Bitmap bitmap_toSave = null;
									if (img_url.contains("file")) {
										img_url = img_url.substring(6);
									}
									try {
										
										bitmap_toSave = BitmapFactory.decodeFile(img_url);
									} catch (OutOfMemoryError e) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap_toSave = BitmapFactory.decodeFile(img_url,
												options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
									utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

								} else {
									if (img_url.contains("file")) {
										img_url = img_url.substring(6);
									}
									Bitmap bitmap = null;
									try {
										bitmap = BitmapFactory
												.decodeFile(img_url);
									} catch (OutOfMemoryError e) {

										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap = BitmapFactory.decodeFile(
												img_url, options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImage(mContext,bitmap, source, pref.getProjectName());
								}

							
						}

						// Like the even pages, this records the resolved path and not the crop
						// path.
						url_list.add(path);

						
						String cropPath = null;
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere(),
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}



				// The commit comes only after every page group has been processed.
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
				// Backgrounds gathered from all pages are saved after the commit, through dataBase
				// rather than the open transaction.
				utility.saveSelectedBGImagesToDB(book_width,book_hight,bgObjectList,pref.getProjectName(),dataBase);
				
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}finally{
				// This pairs with openDatabase above and runs on both success and failure.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}

	}

}
