package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.PostCardPojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
	public PostCardPojo gCardPojo;
	public TextView greetingTv;
	private Context mContext;
	private boolean isEditAlertVisible;
	public static ImageView editImage;
	private ProgressDialog mProgressDialog;
	private List<PagePojo> list;
	private RelativeLayout rlBack;

	Gson gson;
	Type list1;

	private class FlipTouchListener implements View.OnTouchListener {
		final int MAX_CLICK_DURATION = 155;
		final int SCROLL_DIFF = 30;
		long startClickTime = 0;
		long endClickTime = 0;
		long clickDuration = 0;
		float oldY = 0;
		float newY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While the edit image is showing, touches are consumed and only prompt the user to
			// enable editing. The flag keeps the prompt from being shown again for every touch
			// event.
			if (editImage.getVisibility() != View.GONE) {
				if (!isEditAlertVisible) {
					if (editImage.getVisibility() != View.GONE) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(
								utility.getString(
										Constant.Preview_enableedit_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_ok,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_cancel,
										pref.getCheckedRadioButtonName(mContext)),
								(byte) 102);
						// The back control stays disabled while the enable-edit prompt is open.
						rlBack.setEnabled(false);
					}
				}
			} else {				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					oldY = event.getY();
					clickDuration = 0;
					startClickTime = Calendar.getInstance().getTimeInMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					endClickTime = Calendar.getInstance().getTimeInMillis();
					break;
				case MotionEvent.ACTION_UP:
					newY = event.getY();
					// endClickTime is only updated on ACTION_MOVE, so the duration reflects the
					// last move event rather than the release.
					clickDuration = endClickTime - startClickTime;
					Log.i(this.getClass().getSimpleName(), "endClickTime="
							+ endClickTime);
					Log.i(this.getClass().getSimpleName(), "startClickTime="
							+ startClickTime);
					Log.i(this.getClass().getSimpleName(), "clickDuration="
							+ clickDuration);
					switch (v.getId()) {
					case R.id.et_message:
						ClickArea area = new ClickArea();
						area.setWidth(greetingTv.getLayoutParams().width);
						area.setHeight(greetingTv.getLayoutParams().height);
						PagePojo page = gCardPojo.getPagePojo();
						// The text tool always edits the first text entry of the card page, which
						// matches the textListPosition extra of 0 below.
						TextPojo textPojo = page.getTextPojo().get(0);
						textPojo.setTextClickArea(area);
						Intent intent = new Intent(mContext,
								TextToolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("textdata", textPojo);
						intent.putExtras(bundle);
						intent.putExtra("pagetype", 1);
						intent.putExtra("textListPosition", 0);
						// Request code 24 identifies the text tool result when it returns to this
						// activity.
						startActivityForResult(intent, 24);
						break;
					case R.id.verticalViewPager_Address:
						// This is the vertical distance of the gesture, truncated to whole pixels
						// and made positive below. For example, oldY 120.7 and newY 80.2 give 40.
						long diff = (long) (oldY - newY);
						if (diff < 0) {
							diff = diff * (-1);
						}
						Log.i(this.getClass().getSimpleName(), "diff=" + diff);

						// A drag faster than 155 ms and longer than 30 px is left to the pager. A
						// movement of 30 px or less flips the card. A slower, longer drag does
						// neither.
						if ((clickDuration < MAX_CLICK_DURATION)
								&& (diff > SCROLL_DIFF)) {
							// a quick vertical swipe is a scroll, not a flip
							return false;
						} else if (diff <= SCROLL_DIFF) {
							flipPostCard();
						}

						break;
					}
					break;
				default:
					break;
				}
				// The pager always gets false, so it can still handle its own scrolling even after
				// a flip.
				if (v.getId() == R.id.verticalViewPager_Address)
					return false;
			}
			return true;
		}
	}

	private class SaveImageInFileAutoSave extends
			AsyncTask<String, Void, Void> {

		String oldFolderName;

		@Override
		protected void onPreExecute() {

			try {

				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject, pref
                                .getCheckedRadioButtonName(mContext)));

				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... openForTypeType) {
			try {
				/**
				 * Here openForTypeType[0] will be the new folder name, which
				 * user has entered. at position 0.
				 */

				// If getFROM() is ORDER_PROJECT then just change the
				// name of folder in sdcard
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(), openForTypeType[0], dataBase);
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), openForTypeType[0]);

					// In the rename case the old name is set to the new name. This makes
					// onPostExecute treat the save as the same project and skips re-encoding
					// images in the loop.
					oldFolderName = openForTypeType[0];
				} else {
					oldFolderName = pref.getProjectName();
					// Saving again under the current name first removes that product's existing
					// project rows, so the inserts below do not duplicate them.
					if (pref.getProjectName().equalsIgnoreCase(openForTypeType[0])) {
						dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean().getProductCode());
					}
				}

				// This must run before the loop. Every DUMMY_FOLDER replacement below uses the
				// name stored here.
				pref.saveProjectName(openForTypeType[0]);

				List<String> imageUrlList = new ArrayList<>();
				List<BackgroundPojo> backgroundPojoList = new ArrayList<>();
				List<BackgroundPojo> selectedBackgroundImageList = utility.getSelectedBGImagesList(backgroundPojoList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

				boolean onFirstImage = false;
				for (int iner = 0; iner < evenArrayList.size(); iner++) {
					PagePojo pagePojo = evenArrayList.get(iner).getPagePojo();
					for (int outer = 0; outer < pagePojo.getImagePojo()
							.size(); outer++) {
						ImagePojo imagePojo = pagePojo.getImagePojo().get(
								outer);
						if (imagePojo.getImage_url() != null) {
							String source = imagePojo.getSource();
							String editedUrl = "";
							String originalUrl = "";
							// A non-empty edited URL takes priority over the original image URL.
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
								editedUrl = imagePojo.getEditedImageUrl();
							} else {
								editedUrl = imagePojo.getOriginalImageUrl();
							}
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String cropImage = imagePojo.getCropBean()
											.getCropPath();
									if (cropImage
											.contains(Constant.DUMMY_FOLDER)) {
										String previewImageUrl = cropImage
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												previewImageUrl);
									}
								}
							}					

							// Only the first selected background is rewritten. After its first
							// rewrite it no longer contains DUMMY_FOLDER, so later images leave it
							// unchanged.
							if (selectedBackgroundImageList != null && selectedBackgroundImageList.size() > 0) {
								if (selectedBackgroundImageList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
									String previewImageUrl = selectedBackgroundImageList.get(0).getScaledSource();
									if (previewImageUrl.contains(Constant.DUMMY_FOLDER)) {
										previewImageUrl = previewImageUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										selectedBackgroundImageList.get(0).setScaledSource(previewImageUrl);
										evenArrayList
												.get(0)
												.getPagePojo()
												.setBackGroundPojo(
														selectedBackgroundImageList);
									}
								}
							}
							

							if (editedUrl != null && editedUrl.contains(
									".Edited")) {
								if (editedUrl.contains(Constant.DUMMY_FOLDER)) {
									editedUrl = editedUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imagePojo.setImage_url(editedUrl);
									evenArrayList.get(iner).getPagePojo().getImagePojo().set(outer, imagePojo);
								}

								originalUrl = imagePojo.getOriginalImageUrl();
								try {
									if (editedUrl
											.contains("file")) {
										// For URLs containing "file", the first six characters are
										// dropped to get a filesystem path. If the file is
										// missing, the original image URL is used instead.
										File file = new File(
												editedUrl
														.substring(6));

										if (file.exists()) {
											originalUrl = editedUrl;
										}
									} else {
										File file = new File(editedUrl);
										if (file.exists()) {
											originalUrl = editedUrl;
										}
									}
									editedUrl = originalUrl;
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Images are re-encoded only when the project name differs from
								// the old folder name, which means a save under a new name rather
								// than a rename.
								if (!pref.getProjectName().equalsIgnoreCase(
										oldFolderName)) {
									String filePath;
									if (editedUrl
											.contains("file")) {
										filePath = editedUrl.substring(6);
									} else {
										filePath = editedUrl;
									}

									Bitmap bitmap;
									try {
										bitmap = BitmapFactory.decodeFile(filePath);
									} catch (OutOfMemoryError e) {
										// retry at half resolution
										BitmapFactory.Options options = new BitmapFactory.Options();
										// A sample size of 2 halves each dimension. For example,
										// 4000x3000 decodes as 2000x1500, a quarter of the pixels.
										options.inSampleSize = 2;
										bitmap = BitmapFactory.decodeFile(filePath, options);
										System.gc();
										Utility.logException(e);
									}

									String previewImageUrl = utility
											.saveImageOriginalEdited(mContext,
													bitmap, source,
													pref.getProjectName());
									imagePojo.setImage_url(previewImageUrl);
									imagePojo
											.setEditedImageUrl(previewImageUrl);
								}
							}

							imageUrlList.add(editedUrl);
							
							String addPhotIteListJson = gson.toJson(globalState
									.getAddPhotoIteList());
							String isSignature = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (imagePojo.getTypeInternal() != null
										&& imagePojo.getTypeInternal()
												.equals("image_signature")) {
									isSignature = "true";
								}
							}
							
							// For a cropped image, the crop path replaces the URL that is written
							// to the project table.
							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")
									&& imagePojo.getCropBean() != null
									&& imagePojo.getCropBean().getCropPath() != null) {
								editedUrl = imagePojo.getCropBean().getCropPath();
							}

							if (editedUrl.contains(Constant.DUMMY_FOLDER)) {
								editedUrl = editedUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							}
								Log.e("cm width ",imagePojo.getOrginalWidth()+"");
								Log.e("cm height ", imagePojo.getOrginalHeight()+"");
							dataBase.insertDataInProjectTable(pref
									.getProjectName(), source, editedUrl,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState
											.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(),
										globalState
												.getProductListDetailBean()
												.getOutputDPI(), "0",
									globalState
											.getProductListDetailBean()
											.getProductCode(), isSignature,
									addPhotIteListJson);
						}						

						// For CARD-SINGLE, scanning stops after the last image of the second page,
						// so pages after index 1 are not saved. Image slots are counted even when
						// their URL is null.
						if (productTypes.equals("CARD-SINGLE")) {
							// Example: with getPCImageCount() of 3, the loop stops after page 1,
							// image 2.
							int lastImageIndex = getPCImageCount() - 1;
							if (iner == 1 && outer == lastImageIndex) {
								onFirstImage = true;
							}
						}
					}
					if (onFirstImage)
						break;
				}

				// insert background images to db
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBackgroundImageList, pref.getProjectName(), dataBase);


			} catch (Exception e) {
				// Any exception ends the whole save here, including the background images step
				// above.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// Equal names mean an in-place save, either the same name or a rename of an
				// ordered project.
				if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {

					if (globalState.getFROM() == Constant.CANVAS) {
						try {
							Map<String, Object> map = genrateTempletNew();
							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.UPDATE, 0, 0, "", "", pref
											.getProjectName(), "1", utility
											.getJsonOfBgImages());

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						// An available name gets a new row, and its record list starts with the
						// project name. The UPDATE calls pass only the calendar and default
						// templates.
						if (dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

							Map<String, Object> map = genrateTempletNew();
							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData
									.add(pref.getProjectName());
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.INSERT, 1, 1, productListDetailBean
											.getProductID(), pref
											.getLayoutName(), pref
											.getProjectName(), "1", utility
											.getJsonOfBgImages());
						} else {
							Map<String, Object> map = genrateTempletNew();

							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.UPDATE, 0, 0, "", "",
									pref.getProjectName().trim(),
									"1", utility.getJsonOfBgImages());
						}
					}
				} else if (!oldFolderName.equalsIgnoreCase(pref
						.getProjectName())) {
					// When saving under a new name, the same rule applies: insert if the name is
					// available, otherwise update the existing row.
					if (dataBase
							.checkForNameAvailabilityinOredered(pref
									.getProjectName())) {

						Map<String, Object> map = genrateTempletNew();
						Object calendarJsonData = map.get("cal");
						Object defaultJsonData = map.get("default");

						List<Object> listOfRecordData = new ArrayList<>();
						listOfRecordData
								.add(pref.getProjectName());
						listOfRecordData.add(calendarJsonData);
						listOfRecordData.add(defaultJsonData);

						updateAndInsertDB(listOfRecordData,
								Constant.INSERT, 1, 1, productListDetailBean
										.getProductID(), pref
										.getLayoutName(), pref
										.getProjectName(), "1", utility
										.getJsonOfBgImages());
					} else {
						Map<String, Object> map = genrateTempletNew();

						Object calendarJsonData = map.get("cal");
						Object defaultJsonData = map.get("default");

						List<Object> listOfRecordData = new ArrayList<>();
						listOfRecordData.add(calendarJsonData);
						listOfRecordData.add(defaultJsonData);

						updateAndInsertDB(listOfRecordData,
								Constant.UPDATE, 0, 0, "", "",
								pref.getProjectName().trim(), "1", utility
										.getJsonOfBgImages());
					}
				}

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
				// Cached backgrounds are cleared and the order-name confirmation flag is set
				// before the save confirmation dialog is shown.
				globalState.setBgImages(null);
				BaseActivity.myOrderNameConfirmstion = true;

				showAlertDialogForSaveingProject();

			} catch (Exception e) {
				e.printStackTrace();
			}


		}

	}

}
