package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreviewMugActivity extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		 AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener
	,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface
{
	private boolean IsProjectSaving = false;
	private List<PagePojo> list;

	private ProgressDialog mProgressDialog;
	private Context mContext;
	private boolean FROM_ON_STOP = false;
	
	// Used for Gson Parsing and Json
	Gson gson = new Gson();
	Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
		private static final long serialVersionUID = 1L;

	}.getType();

	private Bitmap imageBitmap;
	private String imageName;

	
	
	/**
	 * Saves the mug project in the background under the name passed as value[0]. onPostExecute
	 * then updates or inserts the template row and returns to MenuActivity.
	 */
	private class SaveImageInFileBack extends
			AsyncTask<String, Void, Void> {
		/**
		 * Set in doInBackground and read in onPostExecute. It stays null on the FROM_LOGIN early
		 * return, but onPostExecute then takes its FROM_LOGIN branch and never reads it.
		 */
		String oldFolderName;

		@Override
		protected void onPreExecute() {
			try {
				// Dialog failures are swallowed so the save still runs.
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... value) {
				// Skips the whole save once. onPostExecute clears FROM_LOGIN, so the next run
				// saves normally.
				if(Constant.FROM_LOGIN){
					return null;
				}
			
			// Render the right side of the mug from the product's base drawable
			try {
				Drawable imageMaskDrawable = utility.getProductCodeImageDrawable(mContext, imageName+"_baseright");
				imageBitmap = loadBitampLayout(
						hcover_width, hcover_height, 0, false,
						1, true);
				
				Bitmap newBitmap = createMaskedImageInImageCenterRightMug(imageMaskDrawable, imageBitmap);
				imageBitmap = pasteOverMugForRightMug(imageMaskDrawable, newBitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}

			
			try {
				// For an ordered project the folder and photo names are changed to the new name
				// first. oldFolderName then equals the new name, so onPostExecute takes its
				// same-name branch.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(
							pref.getProjectName(), value[0], dataBase);
					utility.renamePhotoRepositoryImageName(globalState
							.getAddPhotoIteList(), value[0]);
					oldFolderName = value[0];
				} else {
					oldFolderName = pref.getProjectName();
					if (pref.getProjectName().equalsIgnoreCase(
							value[0])) {
						// Saving under the same name removes this product's old rows, because the
						// loop below inserts them all again.
						dataBase.deleteFromProjectTable(oldFolderName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				// Must be stored before the loop, since the path rewrites and database inserts
				// below read pref.getProjectName().
				pref.saveProjectName(value[0]);

				String imageOriginalSource = null;
				List<String> imagePaths = new ArrayList<String>();
				ArrayList<BackgroundPojo> mailBg=new ArrayList<BackgroundPojo>();
				
				List<BackgroundPojo> selected=(utility.getSelectedBGImagesList(mailBg, evenArrayList.get(0).getPagePojo().getBackGroundPojo()));
					
				// Only the first entry of evenArrayList is saved, one database row per image.
				for (int IntCount = 0; IntCount < evenArrayList.get(0).getPagePojo().getImagePojo()
						.size(); IntCount++) {
					ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo()
							.get(IntCount);
					imageOriginalSource = imagePojo.getSource();
					String imagePath;
					if (imagePojo.getEditedImageUrl() == null
							|| imagePojo.getEditedImageUrl().length() == 0
							|| imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
						imagePath = imagePojo.getOriginalImageUrl();
					} else {
						imagePath = imagePojo.getEditedImageUrl();
					}

					/**
					 * Checks if any image is cropped if it has update the folder name
					 */
					if(imagePojo.getCropBean()!=null && imagePojo.getCropBean().getCropPath()!=null){
						String oldCropPath=imagePojo.getCropBean().getCropPath();
						if(oldCropPath.contains(Constant.DUMMY_FOLDER)){
							String newCropPath = oldCropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							imagePojo.getCropBean().setCropPath(newCropPath);
						}
					}
					
					/**
					 * Checks if bg image is added then it changes bg image directory.  
					 */
					if(selected!=null && selected.size()>0 && selected.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)){
						String scaledSource=selected.get(0).getScaledSource();
						if(scaledSource.contains(Constant.DUMMY_FOLDER)){
							String newScaledPath=scaledSource.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							selected.get(0).setScaledSource(newScaledPath);
							evenArrayList.get(0).getPagePojo().setBackGroundPojo(selected);
						}
					}
					
					if (imagePath != null && imagePath.contains(".Edited")) {

						/*
						 * If the edited image lies in the dummy folder, move its path to the project folder
						 * */
						if(imagePath.contains(Constant.DUMMY_FOLDER)){
							imagePath=imagePath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							imagePojo.setImage_url(imagePath);
							evenArrayList.get(0).getPagePojo().getImagePojo().set(IntCount, imagePojo);
						}
						
						String newFilePath = imagePojo.getOriginalImageUrl();
						try {
							File file;
							// Drops the six-character "file:/" prefix, e.g. "file:/storage/a.jpg"
							// becomes "/storage/a.jpg".
							if (imagePath.contains("file")) {
								file = new File(imagePath.substring(6));
							} else {
								file = new File(imagePath);
							}
							// If the edited file is missing, the original image URL is used
							// instead.
							if (file.exists()) {
								newFilePath = imagePath;
							}
							imagePath = newFilePath;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The edited image is copied into the project folder only when saving
						// under a different name than before.
						if (!pref.getProjectName()
								.equalsIgnoreCase(oldFolderName))
						{
							
							Bitmap imageToSave;
							String imagePathTemporary;
							if (imagePath.contains("file"))
								imagePathTemporary = imagePath.substring(6);
							else
								imagePathTemporary = imagePath;

							try {
								imageToSave = BitmapFactory.decodeFile(imagePathTemporary);
							} catch (java.lang.OutOfMemoryError e) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageToSave = BitmapFactory.decodeFile(
										imagePathTemporary, options);
								System.gc();
								Utility.logException(e);
							}

							utility.saveImageOriginalEdited(
									mContext, imageToSave, imageOriginalSource,
									pref.getProjectName());
						}
					}

					// Added before any crop path replaces imagePath.
					imagePaths.add(imagePath);
					
					String photoRepositrylist = gson.toJson(globalState
							.getAddPhotoIteList());
					// A cropped image is stored with its crop path
					if (imagePojo.isCroped() != null
							&& imagePojo.isCroped().equalsIgnoreCase("true")
							&& imagePojo.getCropBean() != null) {
						imagePath = imagePojo.getCropBean().getCropPath();
					}

					// Cropped images are stored with their crop path; others with the resolved
					// image path.
					dataBase.insertDataInProjectTable(pref
							.getProjectName(), imageOriginalSource, imagePath,
							imagePojo.getFromWhere(),
							imagePojo.getAlbumName(),
							imagePojo.getOriginalImageName(), globalState
									.getProductListDetailBean()
									.getPreview(),imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState
									.getProductListDetailBean()
									.getOutputDPI(), "0", globalState
									.getProductListDetailBean()
									.getProductCode(), "false",
							photoRepositrylist);
				}

				// Runs once after the loop, scaled to the product's width and height.
				utility.saveSelectedBGImagesToDB(
						Float.valueOf(productListDetailBean.getWidth()),
						Float.valueOf(productListDetailBean.getHeight()),
						selected, pref.getProjectName(), dataBase);

				pref.getProjectName().equalsIgnoreCase(oldFolderName);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// After a login-triggered run the flag is cleared. The template update, dialog
				// dismissal and navigation are all skipped.
				if (Constant.FROM_LOGIN) {
					Constant.FROM_LOGIN=false;
				} else {
					// Same name: the template row is updated in place. An ordered project whose
					// name is reported available gets a new row inserted instead.
					if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
						if (globalState.getFROM() == Constant.CANVAS||globalState.getFROM()==Constant.MUG) {
							try {

								Map map = genrateTempletNew();

								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));

								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (globalState.getFROM() == Constant.MY_PROJECT) {
							try {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));
								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
							// When this check passes, the project name is put first in objLst and
							// a new row is inserted; otherwise the existing row is updated.
							if (dataBase.checkForNameAvailabilityinOredered(pref
									.getProjectName())) {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(pref.getProjectName());
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));

								updateAndInsertDB(objLst, Constant.INSERT, 1,
										1, productListDetailBean.getProductID(),
										pref.getLayoutName(),
										pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} else {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));
								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName().trim(), "1",
										utility.getJsonOfBgImages());
							}
						}
					} else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
						if (dataBase.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
							Map map = genrateTempletNew();
							List<Object> objLst = new ArrayList<Object>();
							objLst.add(pref.getProjectName());
							objLst.add(map.get("cal"));
							objLst.add(map.get("default"));

							updateAndInsertDB(objLst, Constant.INSERT, 1, 1,
									productListDetailBean.getProductID(),
									pref.getLayoutName(), pref.getProjectName(),
									"1", utility.getJsonOfBgImages());
						} else {
							Map map = genrateTempletNew();
							List<Object> objLst = new ArrayList<Object>();
							objLst.add(map.get("cal"));
							objLst.add(map.get("default"));
							updateAndInsertDB(objLst, Constant.UPDATE, 0, 0,
									"", "", pref.getProjectName().trim(), "1",
									utility.getJsonOfBgImages());
						}
					}
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
						mProgressDialog.cancel();
					}

					// Navigation is suppressed when the save came from onStop or while
					// IsProjectSaving is set.
					if (!FROM_ON_STOP) {
						if (globalState.getFROM() == Constant.MUG && !IsProjectSaving) {

							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
											R.anim.exit_to_right);

						} else if (globalState.getFROM() == Constant.MY_PROJECT
								&& !IsProjectSaving) {
							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
									R.anim.exit_to_right);
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT
								&& !IsProjectSaving) {
							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
									R.anim.exit_to_right);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
}
