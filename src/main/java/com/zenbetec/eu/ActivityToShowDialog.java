/*
 * Dialog-style activity that reports a finished upload. On creation it resets the stored upload
 * state and locks the orientation from the "Orientation" extra. It then shows a CustomDialog with
 * the upload-complete message in the language saved in preferences, and sends a local broadcast.
 * Either dialog button finishes the activity.
 */
package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.IDialogListener;

public class ActivityToShowDialog extends AbstractActivity implements
		IDialogListener {

	private Constant constant;
	private Context mContext;
	private PreferencesUtil pref;
	private String orientation = "";
	private Utility utility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			mContext = this;

			if (getIntent() != null) {
				// If the intent has no extras, this throws and the outer catch skips the whole
				// setup, so no dialog or broadcast follows.
				orientation = getIntent().getExtras().getString("Orientation");
			}

			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			constant=new Constant();

			try {
				// The reset has its own try, so a preferences failure still lets the dialog show.
				pref.saveUploadRunningStatus(false);
				pref.saveSuccessfulUploadImageCount(0);
				pref.savePhotoCount(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// "1" gives portrait and "2" gives landscape. Any other value, including the empty
				// default, gives portrait.
				if (orientation.equalsIgnoreCase("1")) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (orientation.equalsIgnoreCase("2")) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}



			String message = utility.getString(Constant.Misc_uploadcomplete, pref.getCheckedRadioButtonName(mContext));
					String buttonText = utility.getString(Constant.Misc_uploadcomplete_ok, pref.getCheckedRadioButtonName(mContext));
			// This activity is passed as both context and listener, so its onYesPress and
			// onNoPress receive the button presses. The title and second button text are empty.
			CustomDialog customDialog = new CustomDialog(this, this,"", message, buttonText, "");

			customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			customDialog.show();
			// The broadcast goes out right after the dialog shows, without waiting for the user.
			sendMessage();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Sends an action-only intent with no extras, delivered within the app through
	 * LocalBroadcastManager.
	 */
	private void sendMessage() {
		try {
			Intent intent = new Intent(Constant.LOCAL_BRODCAST);

			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	public void onYesPress() {
		finish();
	}

	@Override
	public void onNoPress() {
		finish();
	}

	@Override
	public void onYesPress(String editText, boolean CheckBoxState) {
	}

}
