package com.android.hardcoverbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import com.zenbetec.eu.HFNewWizScreenActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.NewWizScreenActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Book editor screen whose save tasks write page images to a project folder, record them in the
 * project table and then reopen the wizard.
 */
public class HardCoverBook extends LoadCanvas implements
		HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
		IChangeListener, LongPressInterface, BookBorderLayout,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener,
		View.OnLongClickListener, IDialogListener, QuickBookInterface,
		OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private Context mContext;
	private ProgressDialog mProgressDialog;

	private List<PagePojo> list;
	
	/**
	 * Static, so the flip position and direction flags are shared across instances; a renamed save
	 * resets all three to 0 and false.
	 */
	public static int flipIndex;
	private DisplayMetrics metrics;
	public static Boolean backWard_flag=false;
	public static Boolean forward_flag=false;

	Gson gson;
	Type list1;

	/**
	 * This Async class is used for Edit already saved project and Save its
	 * background to database.
	 * 
	 */
	public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {

		String oldFolderName, newFolderName;
		
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);

				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// The old name is read before anything is saved, so a later rename can be detected
				// and the template rows found under it.
				oldFolderName = pref.getProjectName();
				newFolderName = params[0];
				// Ordered projects keep their existing rows; all other sources drop the project's
				// rows here and rebuild them in the loops below.
				if (globalState.getFROM() != Constant.ORDER_PROJECT) {
					dataBase.deleteFromProjectTable(oldFolderName,
							globalState.getProductListDetailBean()
									.getProductCode());
				}

				String orginalCoverUrl = "";
				String coverUrl = "";
				String coverFromWhere = "";
				String coverAlbumName = "";
				// Serialized once and stored unchanged with every inserted row.
				String addPhotoString = gson.toJson(globalState
						.getAddPhotoIteList());

				// Backgrounds are collected across all pages and saved in one call after every
				// page is processed.
				List<BackgroundPojo> bgList=new ArrayList<BackgroundPojo>();
				// Save new images from ORE,ODD,Spreed Pages to DB.
				for (int j = 0; j < evenArrayList.size(); j++) {

					// The first and last entries are skipped, so a list of two or fewer entries
					// saves nothing.
					if (j != 0) {

						if (j != evenArrayList.size() - 1) {
							bgList=utility.getSelectedBGImagesList(bgList, evenArrayList.get(j).getPagePojo().getBackGroundPojo());
							
							for (int k = 0; k < evenArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								ImagePojo imageDto = evenArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								orginalCoverUrl = imageDto.getSource();
								coverUrl = imageDto.getOriginalImageUrl();
								coverFromWhere = imageDto.getFromWhere();
								coverAlbumName = imageDto.getAlbumName();

								// the "file:/" prefix is stripped only for loading the image
								Bitmap bitmap = Utility
										.getCompreesedScaledImage(coverUrl.contains("file")
												? coverUrl.substring(6) : coverUrl,
												mContext, metrics);
								utility.saveImage(mContext,
										bitmap, orginalCoverUrl, newFolderName);
								if (globalState.getFROM() != Constant.ORDER_PROJECT) {
									dataBase.insertDataInProjectTable(
											pref.getProjectName(),
											orginalCoverUrl, coverUrl,
											coverFromWhere, coverAlbumName,
											imageDto.getOriginalImageName(),
											globalState
													.getProductListDetailBean()
													.getPreview(), imageDto
													.getOrginalWidth(),
											imageDto.getOrginalHeight(),
											globalState
													.getProductListDetailBean()
													.getOutputDPI(), "0",
											globalState
													.getProductListDetailBean()
													.getProductCode(), "false",
											addPhotoString);
								}
							}
						}
					}
				}

				// Same rules as the even list: only entries 1 to size-2 are saved.
				for (int j = 0; j < oodArrayList.size(); j++) {

					if (j != 0) {

						if (j != oodArrayList.size() - 1) {

							bgList=utility.getSelectedBGImagesList(bgList, oodArrayList.get(j).getPagePojo().getBackGroundPojo());

							for (int k = 0; k < oodArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								
								bgList=utility.getSelectedBGImagesList(bgList, oodArrayList.get(j).getPagePojo().getBackGroundPojo());

								ImagePojo imageDto = oodArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								orginalCoverUrl = imageDto.getSource();
								coverUrl = imageDto.getOriginalImageUrl();
								coverFromWhere = imageDto.getFromWhere();
								coverAlbumName = imageDto.getAlbumName();

								Bitmap bitmap = null;

								// the "file:/" prefix is stripped only for loading the image
								bitmap = Utility
										.getCompreesedScaledImage(coverUrl.contains("file")
												? coverUrl.substring(6) : coverUrl,
												mContext, metrics);
								utility.saveImage(
										mContext, bitmap, orginalCoverUrl,
										newFolderName);

								if (globalState.getFROM() != Constant.ORDER_PROJECT) {
									dataBase.insertDataInProjectTable(
											pref.getProjectName(),
											orginalCoverUrl, coverUrl,
											coverFromWhere, coverAlbumName,
											imageDto.getOriginalImageName(),
											globalState
													.getProductListDetailBean()
													.getPreview(), imageDto
													.getOrginalWidth(),
											imageDto.getOrginalHeight(),
											globalState
													.getProductListDetailBean()
													.getOutputDPI(), "0",
											globalState
													.getProductListDetailBean()
													.getProductCode(), "false",
											addPhotoString);
								}
							}
						}
					}
				}

				// A failure here is caught so the background save below still runs.
				try {

					for (int j = 0; j < elementPojo.getPagePojo().size(); j++) {

						bgList=utility.getSelectedBGImagesList(bgList, elementPojo.getPagePojo().get(j).getBackGroundPojo());
						
						for (int k = 0; k < elementPojo.getPagePojo().get(j)
								.getImagePojo().size(); k++) {
							ImagePojo imageDto = elementPojo.getPagePojo()
									.get(j).getImagePojo().get(k);
							orginalCoverUrl = imageDto.getSource();

							// For a new project, a source containing "PHOTO" is replaced with an
							// empty string for both the saved file and the database row.
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (orginalCoverUrl.contains("PHOTO")) {
									orginalCoverUrl = "";
								}
							}

							try {

								// The cover URL is taken by image index k from the cover item
								// list, not from this page's image.
								coverUrl = globalState.getCoverItemList()
										.get(k).getOriginalImageUrl();
								// Unlike the page loops, the stripped URL is also kept in
								// coverUrl, but the row below stores imageDto.getImage_url()
								// instead.
								if (coverUrl.contains("file")) {
									coverUrl = coverUrl.substring(6);
								}
								Bitmap bitmap = null;
								bitmap = Utility.getCompreesedScaledImage(
										coverUrl, mContext, metrics);
								utility.saveImage(
										mContext, bitmap, orginalCoverUrl,
										newFolderName);

							} catch (Throwable e) {
								e.printStackTrace();
							}

							if (globalState.getFROM() != Constant.ORDER_PROJECT) {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										orginalCoverUrl,
										imageDto.getImage_url(),
										imageDto.getFromWhere(),
										imageDto.getAlbumName(),
										imageDto.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(),
										imageDto.getOrginalWidth(), imageDto
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										addPhotoString);
							}
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						bgList, pref.getProjectName(), dataBase);

				try {
					// A case-insensitive compare, so a name that differs only in letter case is
					// not treated as a rename.
					if (!oldFolderName.equalsIgnoreCase(newFolderName)) {

						flipIndex = 0;
						
						backWard_flag=false;
						forward_flag=false;
						
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							try {
								// The regenerated template is written as an update against the old
								// folder name.
								HashMap<String, Object> tempMap = genrateTempletNew();
								List<Object> downloadedData = new ArrayList<Object>();

								downloadedData.add(tempMap.get("cal"));
								downloadedData.add(tempMap.get("default"));

								updateAndInsertDB(downloadedData,
										Constant.UPDATE, 0, 0, "", "",
										oldFolderName, "1");

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (globalState.getFROM() == Constant.MY_PROJECT) {

							try {
								HashMap<String, Object> tempMap = genrateTempletNew();
								List<Object> downloadedData = new ArrayList<Object>();
								downloadedData.add(tempMap.get("cal"));
								downloadedData.add(tempMap.get("default"));

								updateAndInsertDB(downloadedData,
										Constant.UPDATE, 0, 0, "", "",
										oldFolderName, "1");

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Only projects opened from the saved list also reset the stored page
							// index here; onPostExecute resets it for every source.
							pref.saveCurrentIndex(0);
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						}
					}
				} catch (Exception e) {
					Utility.logException(e);
					e.printStackTrace();
				}

			} catch (Exception ex) {
				Utility.logException(ex);
				ex.printStackTrace();
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				// The theme picks which wizard opens; if it matches neither, no screen is started
				// but this one still finishes.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					Intent mIntent = new Intent(mContext,
							HFNewWizScreenActivity.class);
					mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
					startActivity(mIntent);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					Intent mIntent = new Intent(mContext,
							NewWizScreenActivity.class);
					mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
					startActivity(mIntent);
				}

				pref.saveCurrentIndex(0);
				// Closes the editor so back navigation does not return to the pre-save book.
				finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * This Async class is used for ordered projects.
	 * 
	 */
	public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			try {

				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);

				// Same dialog setup as SaveImageInFileAtWizBack, but show() is never called here.
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

	}

}
