package com.android.hardcoverbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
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
import com.zenbetec.eu.LoginActivityNew;
import com.zenbetec.eu.MyCart_Actitivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private Context mContext;
	
	private ProgressDialog mProgressDialog;
	Gson gson;
	
	private ProductListDetailBean productListDetailBean;
	
	private List<PagePojo> coverArrayList;
	private List<PagePojo> list;
	
	
	/**
	 * Writes or updates the ordered project's template record, then opens the cart when
	 * credentials are stored, or the login screen otherwise.
	 */
	public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {
		
		public SaveImageInFileOrderedProject() {
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// When the name is available an INSERT is made, and the list starts with the
				// project name. Otherwise an UPDATE is made whose list holds only "cal" and
				// "default", and the name is passed as a separate argument.
				if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
					HashMap<String, Object> hashMap = genrateTempletNew();
					List<Object> VarList = new ArrayList<Object>();
					VarList.add(pref.getProjectName());
					VarList.add(hashMap.get("cal"));
					VarList.add(hashMap.get("default"));
					updateAndInsertDB(VarList, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(),productListDetailBean.getProductID(),pref.getLayoutName(), "", "0");
				} else {
					try {
						HashMap<String, Object> hashMap = genrateTempletNew();
						List<Object> VarList = new ArrayList<Object>();
						VarList.add(hashMap.get("cal"));
						VarList.add(hashMap.get("default"));
						updateAndInsertDB(VarList, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "0");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Handler handler = new Handler();
				// Navigation waits 500 ms after the record is written, then closes the dialog and
				// leaves this screen.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								try {
									if(mProgressDialog!=null && mProgressDialog.isShowing()){
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
									globalState.setFROM(Constant.CREATE_PROJECT);
									// Credentials count as present only when both the trimmed
									// login id and the trimmed password are non-empty; otherwise
									// the login screen opens.
									if ((pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase(""))
											&&
											(pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase(""))) {
										// Both branches set the same static page flags before this
										// activity finishes.
										Constant.pageOpened=1;
										Constant.checkPageOpened=1;
										Constant.fromStart=false;
										Intent mycart_Intent = new Intent(HardCoverBook.this, MyCart_Actitivity.class);
										mycart_Intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
										startActivity(mycart_Intent);
										Constant.AUTH_KEY=pref.getAuthKey();
										
										// The saved page index is reset so the next open starts at
										// the first page.
										pref.saveCurrentIndex(0);
										finish();
										
									} else {
										Constant.pageOpened=1;
										Constant.checkPageOpened=1;
										Constant.fromStart=false;
										Intent loginIntent = new Intent(HardCoverBook.this, LoginActivityNew.class);
										startActivity(loginIntent);
										
										pref.saveCurrentIndex(0);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				},500);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the image entries of all inner pages and the cover in the project table
	 */
	public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {
		
		public SaveProjectOnStart() {
		
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// One dialog is shared by all save tasks and created on first use. It cannot be
				// dismissed by back or an outside touch, so the user waits for the save.
				if(mProgressDialog ==null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// The name is read before the inserts so that onPostExecute can pass it alongside the
			// current pref name with flag "1".
			old_projectName = pref.getProjectName();
			// Serialized once and stored with every inserted row.
			String addphotoIteListString = gson.toJson(globalState.getAddPhotoIteList());
			try {
				// The first and last entries are skipped, so only inner pages are stored; a list
				// of one or two entries inserts nothing. The odd list below follows the same rule.
				for (int i = 0; i < evenArrayList.size(); i++) {
					if (i == 0 || i == evenArrayList.size() - 1) {
					
					} else {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
							ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
							String source = imagePojo.getSource();
							
							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
									globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
						}
					}
				}
				
				for (int i = 0; i < oodArrayList.size(); i++) {
					if (i == 0 || i == oodArrayList.size() - 1) {
					
					} else {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
							ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
							String source = imagePojo.getSource();
							
							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
									globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
						}
					}
				}
				
				// Cover rows come from the first page of elementPojo. For a new project, a source
				// containing "PHOTO" is replaced by the source of the last image on the first
				// cover page; if that page has no images, the source stays as is. URL, size and
				// names still come from the elementPojo image.
				for (int j = 0; j < elementPojo.getPagePojo().get(0).getImagePojo().size(); j++) {
					ImagePojo imagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(j);
					String source = imagePojo.getSource();
					
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (source.contains("PHOTO")) {
							for (int k = 0; k < coverArrayList.get(0).getImagePojo().size(); k++) {
								ImagePojo imagePojo1 = coverArrayList.get(0).getImagePojo().get(k);
								source = imagePojo1.getSource();
							}
						}
					}
					dataBase.insertDataInProjectTable(pref.getProjectName(), source,
						 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
							globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
							globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				HashMap<String, Object> hashMap = genrateTempletNew();
				List<Object> VarList = new ArrayList<Object>();
				VarList.add(old_projectName);
				VarList.add(hashMap.get("cal"));
				VarList.add(hashMap.get("default"));
				// The template is inserted with the name captured before the image rows, and the
				// current pref name, after all project rows are written.
				updateAndInsertDB(VarList, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(),productListDetailBean.getProductID(),pref.getLayoutName(), pref.getProjectName(), "1");
				
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
				// The dialog is closed before the resolution check runs.
				checkForResolutionShowAlert();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only shows the shared saving dialog before it runs.
	 */
	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
		
		public SaveImageInFileBack() {
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if(mProgressDialog ==null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
