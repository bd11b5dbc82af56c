package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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

public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener,
       IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
       GestureDetector.OnDoubleTapListener,  AddPhotosInterface, IDialogListener , View.OnDragListener, 
       View.OnLongClickListener,  PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface{

    	private List<PagePojo> list;
    	private Context mContext;
    	private ProgressDialog mProgressDialog;
    	/**
    	 * When either of these flags is true, a finished save does not navigate back to
    	 * MenuActivity.
    	 */
    	private boolean IsProjectSaving= false;
    	private boolean FROM_ON_STOP;
    	Gson gson;
    	Type list1;

    	/**
    	 * Inserts a row for every image under the current project name without renaming anything.
    	 * The template row is inserted after all image rows are written.
    	 */
    	public class SaveProjectOnStart extends
    	AsyncTask<String, Void, Void> {

    		String oldFolderName;

    		protected void onPreExecute() {
    			try {
    				if (mProgressDialog != null) {
    					// The saving message is set and shown only if the dialog is not already
    					// visible.
    					if (!mProgressDialog.isShowing()) {
    						mProgressDialog
    						.setMessage(utility
    								.getString(
    										Constant.Loading_savingproject,
    										pref
    										.getCheckedRadioButtonName(
    												mContext)));
    						mProgressDialog.show();
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			super.onPreExecute();
    		}

    		protected Void doInBackground(String... arg0) {
    			try {
    				oldFolderName = pref.getProjectName();
    				for (int i = 0; i < evenArrayList.size(); i++) {
    					for (int j = 0; j < evenArrayList.get(i)
    							.getPagePojo().getImagePojo().size(); j++) {
    						ImagePojo bean = evenArrayList
    								.get(i)
    								.getPagePojo()
    								.getImagePojo()
    								.get(j);
    						String sourceImage = bean.getSource();

    						String imagePath;
    						if (bean.getEditedImageUrl() != null
    								&& bean.getEditedImageUrl().length() != 0
    								&& !bean.getEditedImageUrl()
    								.equalsIgnoreCase("")) {
    							imagePath = bean.getEditedImageUrl();
    						} else {
    							imagePath = bean
    									.getOriginalImageUrl();
    						}
    						String list = gson
    								.toJson(globalState
    										.getAddPhotoIteList());
    						dataBase.insertDataInProjectTable(
    								pref.getProjectName(), sourceImage,
    								imagePath, bean.getFromWhere(),
    								bean.getAlbumName(),
    								bean.getOriginalImageName(),
    								globalState
    								.getProductListDetailBean()
    								.getPreview(), bean
    								.getOrginalWidth(), bean
    								.getOrginalHeight(),
    								globalState
    								.getProductListDetailBean()
    								.getOutputDPI(), "0",
    									globalState
    									.getProductListDetailBean()
    									.getProductCode(),
    									"false", list);
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			return null;
    		}

    		protected void onPostExecute(Void result) {

    			super.onPostExecute(result);
    			try {
    				// The list passed with INSERT starts with the project name, followed by the
    				// "cal" and "default" template entries.
    				Map<String, Object> map = genrateTempletNew();
    				List<Object> list = new ArrayList<Object>();
    				list.add(pref.getProjectName());
    				list.add(map.get("cal"));
    				list.add(map.get("default"));
    				updateAndInsertDB(
    						list,
    						Constant.INSERT,
    						1,
    						1,
    						productListDetailBean
    						.getProductID(),
    						pref.getLayoutName(),
    						pref.getProjectName(), "1",
    						utility.getJsonOfBgImages());

    				// The dialog is dismissed only after the template row is written. An exception
    				// from the insert leaves it showing.
    				if (mProgressDialog != null) {
    					if (mProgressDialog.isShowing()) {
    						mProgressDialog.dismiss();
    						mProgressDialog.cancel();
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}

    	/**
    	 * Saves every image of every page under the project name passed in params[0]. Image rows
    	 * are written in the background, and the template row is written on the main thread
    	 * afterwards.
    	 */
    	private class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
    		String oldFolderName;

    		protected void onPreExecute() {
    			try {
    				mProgressDialog
    				.setMessage(utility
    						.getString(
    								Constant.Loading_savingproject,
    								pref
    								.getCheckedRadioButtonName(mContext)));
    				mProgressDialog.show();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			super.onPreExecute();
    		}

    		@Override
    		protected Void doInBackground(String... params) {
    			// With Constant.FROM_LOGIN set, no work is done here; onPostExecute then clears
    			// the flag and returns, so the flag skips exactly one save.
    			if (Constant.FROM_LOGIN) {
    				return null;
    			}
    			try {

    				// For an ordered project, the folder on storage and the repository image names
    				// are renamed to params[0] first. Setting oldFolderName to the new name makes
    				// the later name comparisons see no change.
    				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
    					utility.renameSdCardFolder(pref.getProjectName(),
    							params[0], dataBase);
    					utility.renamePhotoRepositoryImageName(
    							globalState.getAddPhotoIteList(),
    							params[0]);
    					oldFolderName = params[0];
    				} else {
    					// The old name must be read before saveProjectName overwrites it below.
    					// When the name is unchanged, the existing rows for this project and
    					// product code are deleted so the inserts below do not add duplicates.
    					oldFolderName = pref.getProjectName();
    					if (pref.getProjectName().equalsIgnoreCase(
    							params[0])) {
    						dataBase.deleteFromProjectTable(oldFolderName, globalState
    								.getProductListDetailBean()
    								.getProductCode());
    					}
    				}
    				// Must come before the loop, because every DUMMY_FOLDER replacement and every
    				// insert below reads pref.getProjectName() and needs the new name.
    				pref.saveProjectName(params[0]);

    				List<BackgroundPojo> bgimages = new ArrayList<BackgroundPojo>();
    				for (int i = 0; i < evenArrayList.size(); i++) {

    					List<String> imageList = new ArrayList<String>();
    					// bgimages is fed back into each call, so after the loop it holds what
    					// saveSelectedBGImagesToDB stores for all pages.
    					bgimages = utility
    							.getSelectedBGImagesList(
    									bgimages,
    									evenArrayList
    									.get(i)
    									.getPagePojo()
    									.getBackGroundPojo());

    					for (int j = 0; j < evenArrayList.get(i)
    							.getPagePojo().getImagePojo().size(); j++) {

    						ImagePojo bean = evenArrayList.get(i)
    								.getPagePojo().getImagePojo()
    								.get(j);
    						String sourceImage = bean.getSource();
    						String imagePath = "";

    						if (bean.getEditedImageUrl() != null
    								&& bean.getEditedImageUrl().length() != 0
    								&& !bean.getEditedImageUrl()
    								.equalsIgnoreCase("")) {
    							imagePath = bean.getEditedImageUrl();
    						} else {
    							imagePath = bean
    									.getOriginalImageUrl();
    						}

    						// A crop path still under DUMMY_FOLDER is moved to the project folder,
    						// e.g. ".../<DUMMY_FOLDER>/c.png" becomes ".../<project>/c.png".
    						if (bean.getCropBean() != null
    								&& bean.getCropBean().getCropPath() != null) {
    							String path = bean.getCropBean()
    									.getCropPath();
    							if (path.contains(Constant.DUMMY_FOLDER)) {
    								path = path
    										.replace(
    												Constant.DUMMY_FOLDER,
    												pref.getProjectName());
    								bean.getCropBean()
    								.setCropPath(path);
    							}

    						}

    						// Only the first background is checked. A source containing "bckg" is
    						// left as it is, and a rewritten list is stored back on the current
    						// page.
    						if (bgimages != null
    								&& bgimages.size() > 0
    								&& bgimages.get(0)
    								.getScaledSource() != null
    								&& !bgimages.get(0)
    								.getScaledSource()
    								.contains("bckg")) {
    							if (bgimages != null
    									&& bgimages.size() > 0
    									&& bgimages
    									.get(0)
    									.getScaledSource()
    									.contains(
    											Constant.DUMMY_FOLDER)) {
    								String scaledSource = bgimages
    										.get(0)
    										.getScaledSource();
    								if (scaledSource
    										.contains(
    												Constant.DUMMY_FOLDER)) {
    									scaledSource = scaledSource
    											.replace(
    													Constant.DUMMY_FOLDER,
    													pref.getProjectName());
    									bgimages.get(0)
    									.setScaledSource(
    											scaledSource);

    									evenArrayList
    									.get(i)
    									.getPagePojo()
    									.setBackGroundPojo(
    											bgimages);
    								}
    							}
    						}
    						/**
    						 * save file
    						 * */
    						if (imagePath != null
    								&& imagePath.contains(".Edited")) {
    							// The rewritten edited path is written back to both the bean and
    							// the page's list, so later saves see the project folder.
    							if (imagePath
    									.contains(Constant.DUMMY_FOLDER)) {
    								imagePath = imagePath
    										.replace(
    												Constant.DUMMY_FOLDER,
    												pref.getProjectName());

    								bean.setImage_url(imagePath);

    								evenArrayList.get(i)
    								.getPagePojo().getImagePojo()
    								.set(j, bean);
    							}

    							// falls back to the original image when the edited file is missing
    							String imgPath = bean
    									.getOriginalImageUrl();
    							// The edited path is kept only if its file exists; otherwise the
    							// original image URL is used. A path containing "file" has its
    							// first six characters dropped before the check.
    							try {
    								File f;
    								if (imagePath.contains("file")) {
    									f = new File(
    											imagePath
    											.substring(6));
    								} else {
    									f = new File(
    											imagePath);
    								}

    								if (f.exists()) {
    									imgPath = imagePath;
    								}
    								imagePath = imgPath;
    							} catch (Exception e) {
    								e.printStackTrace();
    							}

    							// The bitmap is saved again only when the project name changed.
    							// For an ordered project this never happens, because oldFolderName
    							// was set to the new name.
    							if (!pref
    									.getProjectName()
    									.equalsIgnoreCase(
    											oldFolderName)) {
    								Bitmap mBitmap = null;
    								String path = imagePath;
    								if (imagePath.contains("file")) {
    									path = imagePath.substring(6);
    								}
    								try {
    									mBitmap = BitmapFactory
    											.decodeFile(path);
    								} catch (OutOfMemoryError e) {
    									// Retries at half width and height after running out of
    									// memory, e.g. a 4000x3000 photo decodes as 2000x1500, a
    									// quarter of the pixels.
    									BitmapFactory.Options opts = new BitmapFactory.Options();
    									opts.inSampleSize = 2;
    									mBitmap = BitmapFactory
    											.decodeFile(
    													path,
    													opts);
    									System.gc();

    									Utility.logException(e);
    								}
    								utility.saveImageOriginalEdited(
    										mContext,
    										mBitmap,
    										sourceImage,
    										pref.getProjectName());
    							}
    						}

    						imageList.add(imagePath);

    						// The whole photo list is serialized again for each image row.
    						String list = gson.toJson(globalState
    								.getAddPhotoIteList());
    						// For cropped images the database gets the crop path, while imageList
    						// above has already received the uncropped path.
    						if (bean.isCroped() != null
    								&& bean.isCroped()
    								.equalsIgnoreCase(
    										"true")) {
    							if (bean.getCropBean() != null) {
    								imagePath = bean.getCropBean()
    										.getCropPath();
    							}
    						}
    						dataBase.insertDataInProjectTable(
    								pref.getProjectName(), sourceImage,
    								imagePath, bean.getFromWhere(),
    								bean.getAlbumName(),
    								bean.getOriginalImageName(),
    								globalState
    								.getProductListDetailBean()
    								.getPreview(), bean
    								.getOrginalWidth(), bean
    								.getOrginalHeight(),
    								globalState
    								.getProductListDetailBean()
    								.getOutputDPI(), "0",
    									globalState
    									.getProductListDetailBean()
    									.getProductCode(),
    									"false", list);
    					}

    				}

    				// here save background images local path
    				utility.saveSelectedBGImagesToDB(
    						Float.valueOf(productListDetailBean.getWidth()),
    						Float.valueOf(productListDetailBean.getHeight()),
    						bgimages, pref.getProjectName(), dataBase);

    				if (pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
    				} else {
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			return null;
    		}

    		protected void onPostExecute(Void result) {

    			super.onPostExecute(result);
    			try {

    				// The flag is reset here, so only the next save after login is skipped.
    				if (Constant.FROM_LOGIN) {
    					Constant.FROM_LOGIN = false;
    					return;
    				}

    				// With an unchanged name the template row is updated. With a changed name a
    				// new row is inserted only if checkForNameAvailabilityinOredered returns true.
    				if (oldFolderName.equalsIgnoreCase(pref
    						.getProjectName())) {
    					if (globalState.getFROM() == Constant.CANVAS) {
    						try {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();
    							list.add(map.get("cal"));
    							list.add(map.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
    						try {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();
    							list.add(map.get("cal"));
    							list.add(map.get("default"));
    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());
    						} catch (Exception e) {
    							e.printStackTrace();
    						}

    					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
    						if (dataBase
    								.checkForNameAvailabilityinOredered(pref
    										.getProjectName())) {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();

    							// INSERT lists start with the project name, followed by "cal" and
    							// "default". UPDATE lists hold only "cal" and "default", so each
    							// list must match its mode.
    							list.add(pref.getProjectName());
    							list.add(map
    									.get("cal"));
    							list.add(map
    									.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.INSERT,
    									1,
    									1,
    									productListDetailBean
    									.getProductID(),
    									pref.getLayoutName(),
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());

    						} else {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();

    							list.add(map.get("cal"));
    							list.add(map.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName().trim(),
    									"1",
    									utility.getJsonOfBgImages());
    						}
    					}
    				} else if (!oldFolderName.equalsIgnoreCase(pref
    						.getProjectName())) {
    					if (dataBase
    							.checkForNameAvailabilityinOredered(pref
    									.getProjectName())) {
    						Map<String, Object> map = genrateTempletNew();
    						List<Object> list = new ArrayList<Object>();

    						list.add(pref.getProjectName());
    						list.add(map.get("cal"));
    						list.add(map.get("default"));

    						updateAndInsertDB(
    								list,
    								Constant.INSERT,
    								1,
    								1,
    								productListDetailBean.getProductID(),
    								pref.getLayoutName(),
    								pref.getProjectName(), "1",
    								utility.getJsonOfBgImages());

    					} else {
    						Map<String, Object> map = genrateTempletNew();
    						List<Object> list = new ArrayList<Object>();

    						list.add(map.get("cal"));
    						list.add(map.get("default"));

    						updateAndInsertDB(
    								list,
    								Constant.UPDATE,
    								0,
    								0,
    								"",
    								"",
    								pref.getProjectName().trim(),
    								"1",
    								utility.getJsonOfBgImages());
    					}
    				}

    				if (mProgressDialog != null) {
    					if (mProgressDialog.isShowing()) {
    						mProgressDialog.dismiss();
    						mProgressDialog.cancel();
    					}
    				}
    				// Clears the backgrounds that were just saved, so the next project starts
    				// without them.
    				globalState.setBgImages(null);
    				// Navigation back to MenuActivity happens only when the save was not started
    				// from onStop and IsProjectSaving is false. Otherwise the user stays on this
    				// screen.
    				if (!FROM_ON_STOP) {
    					if (globalState.getFROM() == Constant.CANVAS &&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);
    					} else if (globalState.getFROM() == Constant.MY_PROJECT&&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);

    					} else if (globalState.getFROM() == Constant.ORDER_PROJECT&&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);
    					}
    				}

    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}

    	}


}
