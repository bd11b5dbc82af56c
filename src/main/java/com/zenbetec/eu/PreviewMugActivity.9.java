package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.GalleryBean;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PreviewMugActivity extends LoadCanvas implements
	View.OnClickListener, IpostionListnuer, IChangeListener,LongPressInterface,
	View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,AddPhotosInterface, IDialogListener,View.OnDragListener, View.OnLongClickListener,
	PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private Context mContext;
	
	private List<GalleryBean> mLocalGalleryList;

	private Bitmap imageBitmap;
	private ImageView mCanvasImage;

	private LinkedList<String> parpageEvenBeansStack;

	private String imageName;
	
	private List<PagePojo> list;
	Gson gson = new Gson();

	private ProgressDialog mProgressDialog;

	Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
		private static final long serialVersionUID = 1L;
	}.getType();
	
	/**
	 * Saves the project under the name passed as params[0]: it renders the mug preview, rewrites
	 * DUMMY_FOLDER paths to the project name, writes one project-table row per image, and then
	 * updates or inserts the template in onPostExecute.
	 */
	private class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		
String oldFolderName;
		protected void onPreExecute() {
		try {
			mProgressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject,
					pref.getCheckedRadioButtonName(mContext)));
			mProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPreExecute();
	}

		protected Void doInBackground(String... params) {

			try {
				Drawable drawable = utility.getProductCodeImageDrawable(mContext,
						imageName + "_baseright");
				// Renders the layout, masks it into the centre of the right-side mug image and
				// pastes it back over the mug. A failure here is only logged, and the database
				// save below still runs.
				imageBitmap = loadBitampLayout(hcover_width, hcover_height,
						0, false, 1, true);
				
				Bitmap newBmpCenter=createMaskedImageInImageCenterRightMug(drawable, imageBitmap);
				
				imageBitmap = pasteOverMugForRightMug(drawable, newBmpCenter);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// For an ordered project the folder is renamed up front and oldFolderName is set
				// to the new name, so onPostExecute always takes the equal-name branch.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(
							pref.getProjectName(), params[0],
							dataBase);
					//Rename ImageName of selected photos for in Photo repository
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), params[0]);
					oldFolderName = params[0];
				}
				else {
					oldFolderName = pref.getProjectName();
					
					// Re-saving under the same name deletes this product's existing rows first, so
					// the inserts below do not duplicate them.
					if (pref.getProjectName()
							.equalsIgnoreCase(
									params[0])) {

						dataBase.deleteFromProjectTable(
								oldFolderName, globalState
										.getProductListDetailBean()
										.getProductCode());

					}
				}
				
				// Must run before the DUMMY_FOLDER rewrites below, because they substitute
				// pref.getProjectName() and must get the new name.
				pref.saveProjectName(params[0]);

				List<String> evenImageOriginalPathList = new ArrayList<String>();

				ArrayList<BackgroundPojo> bgImageList = new ArrayList<BackgroundPojo>();
				// Only page 0 is saved; both images and backgrounds are read from
				// evenArrayList.get(0).
				List<BackgroundPojo> tempBgImageList = utility.getSelectedBGImagesList(bgImageList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());
				
				for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo()
						.size(); j++) {

					ImagePojo imagePojo = evenArrayList.get(0).getPagePojo()
							.getImagePojo().get(j);

					String imageSource = imagePojo.getSource();
					String imageUrl;

					// A non-empty edited URL takes precedence over the original URL.
					if (imagePojo.getEditedImageUrl() != null
							&& imagePojo.getEditedImageUrl().length() != 0
							&& !imagePojo.getEditedImageUrl().equalsIgnoreCase(
									"")) {
						imageUrl = imagePojo.getEditedImageUrl();
					}
					else {
						imageUrl = imagePojo.getOriginalImageUrl();
					}

					
					if (imagePojo.getCropBean() != null
							&& imagePojo.getCropBean().getCropPath() != null) {
						String cropPath = imagePojo.getCropBean()
								.getCropPath();

						if (cropPath.contains(Constant.DUMMY_FOLDER)) {
							cropPath = cropPath.replace(
									Constant.DUMMY_FOLDER,
									pref.getProjectName());
							imagePojo.getCropBean().setCropPath(cropPath);

						}
					}
					
					if(tempBgImageList !=null && tempBgImageList.size()>0)
					{
							// Only the first background is checked. After its first rewrite it no
							// longer contains DUMMY_FOLDER, so later passes of the image loop do
							// nothing. With no images on the page, this rewrite never runs.
							if (tempBgImageList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
								String bgImageScaledSource = tempBgImageList.get(0).getScaledSource();
								if (bgImageScaledSource.contains(Constant.DUMMY_FOLDER)) {
									bgImageScaledSource = bgImageScaledSource.replace(
											Constant.DUMMY_FOLDER, pref.getProjectName());
									tempBgImageList.get(0).setScaledSource(bgImageScaledSource);
									evenArrayList.get(0).getPagePojo().setBackGroundPojo(tempBgImageList);
								}
							}
					}


					if (imageUrl != null && imageUrl.contains(".Edited")) {

						if (imageUrl.contains(Constant.DUMMY_FOLDER)) {
							imageUrl = imageUrl.replace(
									Constant.DUMMY_FOLDER,
									pref.getProjectName());

							imagePojo.setImage_url(imageUrl);
							evenArrayList.get(0).getPagePojo().getImagePojo()
									.set(j, imagePojo);
						}

						String prevPath = imagePojo.getOriginalImageUrl();
						File f;
						try {
							if (imageUrl.contains("file"))
								f = new File(
										imageUrl.substring(6,
												imageUrl.length()));
							else
								f = new File(imageUrl);
							// Uses the edited file only if it still exists on disk; otherwise
							// falls back to the original image URL.
							if (f.exists())
								prevPath = imageUrl;

							imageUrl = prevPath;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// When the name changed, the edited image is copied into the new project's
						// folder.
						if (!pref
								.getProjectName()
								.equalsIgnoreCase(
										oldFolderName)) {
							String path;
							if (imageUrl.contains("file"))
								path = imageUrl.substring(6, imageUrl.length());
							else
								path = imageUrl;

							Bitmap btmap = null;
							try {
								btmap = BitmapFactory.decodeFile(path);
							} catch (OutOfMemoryError e) {
								// Retries after OutOfMemoryError at inSampleSize 2, which halves
								// each side: a 4000x3000 image decodes as 2000x1500, a quarter of
								// the pixels.
								BitmapFactory.Options options = new BitmapFactory.Options();

								options.inSampleSize = 2;
								btmap = BitmapFactory.decodeFile(path, options);
								System.gc();
								Utility.logException(e);
							}

							utility.saveImageOriginalEdited(mContext,
									btmap, imageSource, pref
											.getProjectName());
						}
					}

					// Records the resolved edited or original URL, before any crop path replaces
					// it for the database row.
					evenImageOriginalPathList.add(imageUrl);

					// The same photo-list JSON is rebuilt for each image and stored with every
					// row.
					String imageAddphotoBeansJson = gson
							.toJson(globalState
									.getAddPhotoIteList());
					
					// Cropped images are stored with their crop path instead of the image URL.
					if(imagePojo.isCroped()!=null &&imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean()!=null)
					imageUrl=imagePojo.getCropBean().getCropPath();

					// insert images to data base
					dataBase.insertDataInProjectTable(
							pref.getProjectName(), imageSource,
							imageUrl, imagePojo
									.getFromWhere(), imagePojo
									.getAlbumName(),
							imagePojo
									.getOriginalImageName(),
							globalState
									.getProductListDetailBean()
									.getPreview(),
							imagePojo.getOrginalWidth(),
							imagePojo.getOrginalHeight(),
							globalState
									.getProductListDetailBean()
									.getOutputDPI(), "0",
							globalState
									.getProductListDetailBean()
									.getProductCode(), "false", imageAddphotoBeansJson);
				}
				
				utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), tempBgImageList, pref.getProjectName(), dataBase);

				if (pref.getProjectName()
						.equalsIgnoreCase(
								oldFolderName)) {
				} 
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (oldFolderName
						.equalsIgnoreCase(pref
								.getProjectName())) {
					// Canvas and mug projects always update the existing record. Other sources
					// besides ORDER_PROJECT skip the database here and only close the dialog.
					if (globalState.getFROM() == Constant.CANVAS||globalState.getFROM() == Constant.MUG) {

						try {

							HashMap<String, Object> calSchedule = genrateTempletNew();

							List<Object> objectslist = new ArrayList<Object>();
							objectslist.add(calSchedule.get("cal"));
							objectslist.add(calSchedule.get("default"));

							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectslist,
									Constant.UPDATE,
									0,
									0,
									"",
									"",
									pref.getProjectName(),
									"1",photoRespoJson);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (globalState
							.getFROM() == Constant.ORDER_PROJECT) {

						// check if the project is in ordered table if it is,
						// then insert
						// as new project

						Boolean isSavedProject = dataBase.checkForNameAvailabilityinOredered(
								pref.getProjectName());
						// A name already in the ordered table is inserted as a new project with
						// product id and layout; otherwise the existing record is updated.
						if (isSavedProject
								) {
							HashMap<String, Object> calSchedule = genrateTempletNew();

							List<Object> objectList = new ArrayList<Object>();
							objectList.add(pref.getProjectName());
							objectList.add(calSchedule.get("cal"));
							objectList.add(calSchedule.get("default"));
							
							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectList,
									Constant.INSERT,
									1,
									1,
									productListDetailBean
											.getProductID(),
									pref.getLayoutName(), pref
											.getProjectName(),
									"1",photoRespoJson);
						} else {

							HashMap<String, Object> calSchedule = genrateTempletNew();
							List<Object> objectslist = new ArrayList<Object>();
							objectslist.add(calSchedule.get("cal"));
							objectslist.add(calSchedule.get("default"));

							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectslist,
									Constant.UPDATE,
									0,
									0,
									"",
									"",
									pref.getProjectName()
											.trim(), "1",photoRespoJson);

						}
					}

				}
				
				else if(!oldFolderName
						.equalsIgnoreCase(pref
								.getProjectName())){
					
					Boolean isSavedProject = dataBase.checkForNameAvailabilityinOredered(
							pref.getProjectName());
					if (isSavedProject
							) {
						HashMap<String, Object> calSchedule = genrateTempletNew();
						
						List<Object> objectList = new ArrayList<Object>();
						objectList.add(pref.getProjectName());
						objectList.add(calSchedule.get("cal"));
						objectList.add(calSchedule.get("default"));
						
						String photoRespoJson=utility.getJsonOfBgImages();

						updateAndInsertDB(
								objectList,
								Constant.INSERT,
								1,
								1,
								productListDetailBean
										.getProductID(),
								pref.getLayoutName(), pref
										.getProjectName(),
								"1",photoRespoJson);
					} else {

						HashMap<String, Object> calSchedule = genrateTempletNew();
						List<Object> objectslist = new ArrayList<Object>();
						objectslist.add(calSchedule.get("cal"));
						objectslist.add(calSchedule.get("default"));
						
						String photoRespoJson=utility.getJsonOfBgImages();

						updateAndInsertDB(
								objectslist,
								Constant.UPDATE,
								0,
								0,
								"",
								"",
								pref.getProjectName()
										.trim(), "1",photoRespoJson);

					}

				}
				
					if (mProgressDialog != null
							&& mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
						mProgressDialog.cancel();
					}

					// Set before the confirmation alert is shown.
					BaseActivity.myOrderNameConfirmstion = true;
					showAlertDialogForSaveingProject();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Applies an edited image to its page and redraws the canvas.

	public class TaskForEditImage extends AsyncTask< Bundle, Void, Void> {

		int page_index = 0;
		ImagePojo cropimagePojo=null;

		/**
		 * Description : This method show dialog
		 * **/
		@Override
		protected void onPreExecute() {
			try {

				if (mProgressDialog != null) {
					mProgressDialog.setMessage(utility.getString(
							Constant.Editphoto_alert_changingphoto, pref
									.getCheckedRadioButtonName(mContext)));
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground( Bundle... bndl) {

			try {
				Bundle bundle =  bndl[0];
			    cropimagePojo=bundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
				// The page type is read but not used.
				bundle.getByte(getResources().getString(
						R.string.key_crop_page_type));
				// Page and image indexes are read as bytes, so only values from -128 to 127
				// survive the bundle.
				page_index = bundle.getByte(getResources().getString(
						R.string.key_crop_page_index));
				byte imageIndex = bundle.getByte(getResources().getString(
						R.string.key_crop_image_index));
				
				evenArrayList.get(page_index)
				.getPagePojo().getImagePojo().set(imageIndex, cropimagePojo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				
				try{
				// Matches the gallery entry by source name, ignoring case, and updates only the
				// first match.
				for(int i =0;i<globalState.get_galleryList().size();i++){
					GalleryBean gallerybean=globalState.get_galleryList().get(i);
					if(gallerybean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())){
						gallerybean.setImageUrl(cropimagePojo.getImage_url());
						globalState.get_galleryList().set(i, gallerybean);
						break;
					}
				}

				}
				catch(Exception e){
					e.printStackTrace();
				}

				imageBitmap = loadBitampLayout(hcover_width,
						hcover_height, 0, false, 1,true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// The Handler is created on the main thread here, so the progress dialog stays up
				// for 500 ms before the new bitmap is shown. The insert below runs before that
				// delay ends.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
								}
								mCanvasImage.setImageBitmap(imageBitmap);

							}
						});
					}
				}, 500);

				insertInStackParpageGalleryBeans(mLocalGalleryList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * task for 'undo'
	 * */
	private class Undo extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// log the undo action
			AddUserActionInLogFile(14, "", 0, "");

			// Restores page beans and gallery beans from their stacks off the main thread; the
			// redraw happens in onPostExecute.
			setStackParpageBeans();
			setStackParpageGalleryBeans();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				imageBitmap = loadBitampLayout(hcover_width,
						hcover_height, 0, false, 1,true);
				mCanvasImage.setImageBitmap(imageBitmap);
				// Undo shows blue while saved states remain and black once the stack is empty.
				if (parpageEvenBeansStack.size() != 0) {
					undoTextView.setTextColor(getResources()
							.getColor(R.color.blue));
				} else {
					undoTextView.setTextColor(getResources().getColor(
							R.color.black));
				}
				utility.setCurrentImageCount(evenArrayList,null,null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
