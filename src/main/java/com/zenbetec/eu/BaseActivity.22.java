package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements
	LogFileInterface, Communicator {

protected Context mContext;
private ProgressDialog mProgressDialog;
private Map<String, String> backGroungURl;
protected int spradType;
protected PreferencesUtil pref;
protected PreviewBackgroundFragment previewBackgroundFragment;  
public GlobalState globalState;

protected Utility utility;

// Class for add selected photos in the background photo list     
private class SetBackgroundImageTask extends AsyncTask<Void, Void, Void> {

	private String image_name;
	private int logindex;
	private GalleryBean galleryBean;
	private ImagePojo imagePojo;

	public SetBackgroundImageTask(ImagePojo imagePojo, int logindex) {

		this.imagePojo = imagePojo;
  		this.logindex = logindex;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// Progress dialog
		mProgressDialog = new ProgressDialog(mContext);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
 
		// added for the log
		AddUserActionInLogFile(16, "",
				logindex, "");

		// The map is read here but only changed in onPostExecute, on the UI thread.
		backGroungURl = globalState.getBgImages();

		galleryBean = new GalleryBean();

		String org_local_url = imagePojo.getOriginalImageUrl();

		// Removing file separators ("/") with "-"
		org_local_url = org_local_url.replace("/", "-");

		String imageExtesion = "";
		try {

			// The extension is taken from the last dot, so "/a/b.jpg" gives ".jpg". With no dot,
			// substring(-1) throws and the name gets no extension.
			imageExtesion = org_local_url.substring(org_local_url
					.lastIndexOf("."));

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (spradType == 117
				|| spradType == 116) {

			// With 3 backgrounds stored and ".jpg", the name ends in "4.jpg"; the count is read
			// before onPostExecute puts the new entry.
			image_name = "PHOTO_" + utility.getUniCode()
					+ (globalState.getBgImages().size() + 1)
					+ imageExtesion;

		} else {

			image_name = "PHOTO_" + utility.getUniCode()
					+ (globalState.getBgImages().size() + 1) + imageExtesion;
		}

		org_local_url.replace("file://", "");

		galleryBean.setImageName(image_name);

		if (imagePojo.getEditedImageUrl() == null
				|| imagePojo.getEditedImageUrl().trim().isEmpty()
				|| imagePojo.getEditedImageUrl().equals("")) {

			// check if rotated then create a new image and add
			if (imagePojo.getRotation() > 0) {

				galleryBean
						.setOriginalImageUrl("file://"
								+ utility.getRotatedBackground(imagePojo.getOriginalImageUrl(),
										imagePojo.getRotation(), mContext));

			} else {

				galleryBean.setOriginalImageUrl(imagePojo
						.getOriginalImageUrl());
			}

		} else {

			// check if rotated then create a new image and add
			if (imagePojo.getRotation() > 0) {

				galleryBean
						.setOriginalImageUrl("file://"
								+ utility.getRotatedBackground(imagePojo.getEditedImageUrl(),
										imagePojo.getRotation(), mContext));

			} else {

				galleryBean.setOriginalImageUrl("file://"
						+ imagePojo.getEditedImageUrl());
			}
		}

		try {

			galleryBean.setAngle(imagePojo.getRotation());

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// The resulting image URL is the map key, so an image whose URL is already present is not
		// added again and only the progress dialog is closed.
		if(!backGroungURl.containsKey(galleryBean.getOriginalImageUrl())){
			
			backGroungURl.put(galleryBean.getOriginalImageUrl(), image_name);
			
			globalState.setBgImages(backGroungURl);

			previewBackgroundFragment.AddPhotosAsBackGround();

			RefereshList(); 

			if (mProgressDialog.isShowing() || mProgressDialog != null) {

				mProgressDialog.dismiss();
			}
			
			// display dialogue for information
			utility.showAlertDialogAccordingToLangSelection(utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_MSG,  pref.getCheckedRadioButtonName(mContext)), 
					mContext, 
					utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_TITLE,  pref.getCheckedRadioButtonName(mContext)), 
					utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_OK,  pref.getCheckedRadioButtonName(mContext)));
			
		}else{

			if (mProgressDialog.isShowing() || mProgressDialog != null) {

				mProgressDialog.dismiss();
			}
		}
	}
}

}
