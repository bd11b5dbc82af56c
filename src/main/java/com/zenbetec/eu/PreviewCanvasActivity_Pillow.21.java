package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener,LongPressInterface,GestureDetector.OnDoubleTapListener,View.OnTouchListener,GestureDetector.OnGestureListener,FlipListener,
		AddPhotosInterface,View.OnLongClickListener,IDialogListener,View.OnDragListener,ViewPager.OnPageChangeListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface{

	public  TextView greetingTv;

	private static Bitmap imageBitmap;

	private ImageView ivFrameSign,ivSignature;
	private TextView tv_sign;

	private boolean isPortrait;

	public static ImageView editImage;
	private ProgressDialog mProgressDialog;
	private RelativeLayout rlBack;
	private Context mContext;
	Gson gson;
	private LinkedList<String> perPageEvenBeansStack;
	private List<PagePojo> list;
	private ImageView mCanvasImage;

	private int hCoverHeight;
	private int hCoverWidth;
	private boolean isEditAlertVisible;


	private class Undo extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Restores the previous page and gallery state off the UI thread; the page is redrawn
			// in onPostExecute.
			AddUserActionInLogFile(14,"",0,"");
			setStackParpageBeans();
			setStackParpageGalleryBeans();
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Rebuilds the cover bitmap at the stored cover size from the restored state.
				imageBitmap = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
				if(isPortrait)
					setImageView();
				mCanvasImage.setImageBitmap(getBitmapT0Show(0, imageBitmap));

				// The undo label stays blue while further undo steps remain on the stack, and
				// turns black once it is empty.
				if (perPageEvenBeansStack.size()!= 0)
						undoTextView.setTextColor(getResources().getColor(R.color.blue));
				else
						undoTextView.setTextColor(getResources().getColor(R.color.black));


				// set counts
				utility.setCurrentImageCount(evenArrayList, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Save Image for edit in folder
	 */
	
	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void>{



		@Override
		protected void onPreExecute() {
			try{
				// Both save tasks share one dialog, created on first use.
				if(mProgressDialog == null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				String destPath="";
				String projectName=pref.getProjectName();
				// Runs before the rename, so this row is written under the old project name.
				dataBase.insertProjectDetailOrderProjectInZoomFactor(projectName, Constant.DUMMY_FOLDER);

				// The project name is switched to params[0] here, so every later
				// pref.getProjectName() in this method yields the new name, while the local
				// projectName still holds the old one for the cover signature source.
				pref.saveProjectName(params[0]);

				for (int position = 0; position < evenArrayList.size(); position++) {
					for (int position1 = 0; position1 < evenArrayList.get(position).getPagePojo().getImagePojo().size(); position1++) {
						ImagePojo imagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(position1);

						String imagePath = imagePojo.getEditedImageUrl();
						if(imagePath == null || imagePath.length() == 0 || imagePath.equalsIgnoreCase("")){
							imagePath = imagePojo.getOriginalImageUrl();
						}
						String oldFileNameFull = imagePojo.getSource();


						// Only images whose path contains ".Edited" are copied into the new
						// project's folder; the others keep their existing URLs.
						if (imagePath != null && imagePath.length() > 0 && imagePath.contains(".Edited")) {
							String oldFilePath = imagePojo.getOriginalImageUrl();
							File oldFile = null;
							try {
								oldFile = imagePath.contains("file")?new File(imagePath.substring(6)): new File(imagePath);
								// If the edited file is gone, the original image URL is used as
								// the source instead.
								if(!oldFile.exists()){
									imagePath = oldFilePath;
								}
							}catch (Exception e) {
								e.printStackTrace();
							}

							if(imagePath.contains("file")){
								imagePath = imagePath.substring(6);
							}
							Bitmap bitmapTobeSave = null;
							try{
								bitmapTobeSave = BitmapFactory.decodeFile(imagePath);
							}catch (OutOfMemoryError e) {
								BitmapFactory.Options options=new BitmapFactory.Options();
								options.inSampleSize = 2;
								bitmapTobeSave = BitmapFactory.decodeFile(imagePath,options);
								System.gc();
								Utility.logException(e);
							}
							String path= "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/"+ oldFileNameFull;
							String fileFullPath=Environment.getExternalStorageDirectory().getAbsolutePath()+path;
							destPath = fileFullPath;
							// The entry is repointed at its copy under the new project's .Edited
							// folder, named after the image source.
							imagePojo.setImage_url("file:///" + destPath);

							evenArrayList.get(position).getPagePojo().getImagePojo().set(position1, imagePojo);
							utility.saveImageOriginalEdited(mContext, bitmapTobeSave, oldFileNameFull, pref.getProjectName());
						}
					}
				}




				// For single cards, the cover signature thumbnail is copied from the old project
				// folder into the new one, if it exists.
				if(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")){

					String coverSign = Constant.COVER_THUMBNAIL_SIGNATURE + ".png";

					String path= "/ZenbeTec-SK/" + projectName + "/"+ coverSign;
					String fileFullPath=Environment.getExternalStorageDirectory().getAbsolutePath()+path;
					File srcFile = fileFullPath.contains("file")?new File(fileFullPath.substring(6)): new File(fileFullPath);


					if(srcFile.exists()){
						Bitmap bitmapTobeSave = null;
						try{
							bitmapTobeSave = BitmapFactory.decodeFile(fileFullPath);
						}catch (OutOfMemoryError e) {
							BitmapFactory.Options options=new BitmapFactory.Options();
							options.inSampleSize = 2;
							bitmapTobeSave = BitmapFactory.decodeFile(fileFullPath,options);
							System.gc();
							Utility.logException(e);
						}
						utility.saveImage(mContext, bitmapTobeSave, coverSign, pref.getProjectName());
					}
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// Closed only if it is showing, since either save task may already have closed it.
				if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	private class SaveProjectOnStart extends AsyncTask<String, Void, Void>{



		String oldFolderName;

		@Override
		protected void onPreExecute() {
			try{
				if(mProgressDialog == null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				oldFolderName=pref.getProjectName();

				List<String> listOfImageUrl = new ArrayList<String>();
				boolean lastCardImageReached = false;

				for (int position = 0; position < evenArrayList.size(); position++) {
					for (int position1 = 0; position1 < evenArrayList.get(position).getPagePojo().getImagePojo().size(); position1++) {
						ImagePojo imagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(position1);

						String imagePath = imagePojo.getEditedImageUrl();
						if(imagePath == null || imagePath.length() == 0 || imagePath.equalsIgnoreCase("")){
							imagePath = imagePojo.getOriginalImageUrl();
						}

						// Images without any URL get no row but still count toward the last-image
						// check below.
						if (imagePath != null) {
							String imageSource=imagePojo.getSource();
							listOfImageUrl.add(imagePath);

							String addPhotosJson = gson.toJson(globalState.getAddPhotoIteList());
							String isCoverSignature = "false";
							if(productTypes.equals("CARD-SINGLE") && imagePojo.getTypeInternal() != null && imagePojo.getTypeInternal().equals("image_signature")){
								isCoverSignature = "true";
							}
							Log.e("cm width ", imagePojo.getOrginalWidth()+"");
							Log.e("cm height ", imagePojo.getOrginalHeight()+"");

							dataBase.insertDataInProjectTable(pref.getProjectName(), imageSource, imagePath, imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(),isCoverSignature,addPhotosJson);
						}
						if(productTypes.equals("CARD-SINGLE")) {
							// With getPCImageCount() returning 3, the flag is set when page index
							// 1 reaches image index 2, and no later page is stored.
							int lastImageIndex = getPCImageCount() - 1;
							if (position == 1 && position1 == lastImageIndex) {
								lastCardImageReached = true;
							}
						}
					}
					// stop once the page holding the last card image has been stored
					if (lastCardImageReached) {
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// Runs on the UI thread after all image rows are inserted, so the template row
				// follows the image rows.
				Map<String, Object> imageMap = genrateTempletNew();
				List<Object> paramsList = new ArrayList<Object>();

				paramsList.add(pref.getProjectName());
				paramsList.add(imageMap.get("cal"));
				paramsList.add(imageMap.get("default"));

				updateAndInsertDB(paramsList, Constant.INSERT, 1, 1, productListDetailBean.getProductID(),pref.getLayoutName(), pref.getProjectName(),"1",utility.getJsonOfBgImages());

				if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	private class SignatureTouchListener implements View.OnTouchListener {
		ViewGroup.MarginLayoutParams parms;
		ViewGroup.LayoutParams parmsFrame;
		float dl, dt, x, y, db, dr;

		private long startClickTime;
		/**
		 * Durations are in milliseconds: a release under 160 ms counts as a tap, and dragging
		 * starts only after 500 ms.
		 */
		private final int MAX_CLICK_DURATION = 160;
		private final int LONG_CLICK_DURATION = 500;
		private long endClickTime = 0;
		private long clickDuration = 0;
		boolean isClick = false;

		private SignatureTouchListener() {
			super();
			parmsFrame = ivFrameSign.getLayoutParams();
			dl = 0;
			dt = 0;
			x = 0;
			y = 0;
			db = 0;
			dr = 0;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if(editImage.getVisibility() == View.GONE){
				ImageView imageView = (ImageView) view;
				if (ivSignature!=null) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							clickDuration = 0;
							startClickTime = Calendar.getInstance().getTimeInMillis();
							isClick=true;
							// The greeting text's listener is detached for the gesture and
							// reattached on ACTION_UP.
							greetingTv.setOnTouchListener(null);
							parms = (ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams();
							// Offsets between the touch point and the current margins keep the
							// grab point under the finger while dragging.
							dl = event.getRawX() - parms.leftMargin;
							dt = event.getRawY() - parms.topMargin;
							db = event.getRawY() - parms.bottomMargin;
							dr = event.getRawX() - parms.rightMargin;
							break;

						case MotionEvent.ACTION_MOVE:
							// Any move cancels the tap, though a release under 160 ms restores it
							// below.
							isClick=false;
							BaseActivity.changesDone=true;

							endClickTime = Calendar.getInstance().getTimeInMillis();
							clickDuration = endClickTime - startClickTime;

							// Moves before the 500 ms hold are ignored, so a quick swipe never
							// moves the signature.
							if (clickDuration >= LONG_CLICK_DURATION) {

								imageView.setBackgroundResource(R.drawable.gc_reline_border);

								x = event.getRawX();
								y = event.getRawY();

								float dx = x - dl;
								float dy = y - dt;

								// Keeps the signature fully inside the frame. For a 600 px frame
								// and a 200 px signature, leftMargin stays between 1 and 399, and
								// rightMargin is 600 minus (dx + 200).
								if ((dx > 0) && (dy > 0) && (dx<parmsFrame.width-parms.width) && (dy<parmsFrame.height-parms.height)) {

									Log.i(getClass().getSimpleName(), "dx="+dx);
									Log.i(getClass().getSimpleName(), "dy="+dy);
									parms.leftMargin = (int) dx;
									parms.topMargin = (int) dy;
									parms.rightMargin = (int) (parmsFrame.width - (dx + (parms.width)));

									parms.bottomMargin = (int) (parmsFrame.height - (dy + (parms.height)));

									ivSignature.setLayoutParams(parms);
									tv_sign.setLayoutParams(parms);

								}
							}
							break;
						case MotionEvent.ACTION_UP:
							// endClickTime is set only on ACTION_MOVE. Without a move, isClick is
							// still true from ACTION_DOWN.
							clickDuration = endClickTime - startClickTime;

							Log.i(getClass().getSimpleName(), "endClickTime="+endClickTime);
							Log.i(getClass().getSimpleName(), "startClickTime="+startClickTime);
							Log.i(getClass().getSimpleName(), "clickDuration="+clickDuration);

							if (isClick || clickDuration < MAX_CLICK_DURATION) {
								isClick=true;
							}

							imageView.setBackgroundColor(0);
							greetingTv.setOnTouchListener(new FlipTouchListener());
							if(isClick){
								isClick=false;
								Intent iSignin = new Intent(mContext, SignatureActivity.class);
								// The signature editor result comes back under request code 25.
								startActivityForResult(iSignin, 25);
							}
							break;
					}
				}
				rlBack.invalidate();
			}else{
				// The flag keeps this alert from reopening on every touch event while editing is
				// disabled.
				if(!isEditAlertVisible){
					if(editImage.getVisibility() != View.GONE){
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
						rlBack.setEnabled(false);
					}
				}
			}
			// Returns true so the view keeps getting every event of the gesture.
			return true;
		}
	}

}
