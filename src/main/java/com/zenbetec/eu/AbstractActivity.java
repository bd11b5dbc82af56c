/*
 * Base activity with shared startup work for the app's screens. On creation it fetches the
 * GlobalState singleton and sets up the shared ImageLoader once with the default configuration. On
 * each resume it may show a low-RAM alert, forces the English locale, and reloads the JSON string
 * data when the stored app-version string is empty or its lookup fails. It then registers the
 * activity in ActivityStack. Menus, the back key and the dialog callbacks are empty defaults for
 * subclasses to override.
 */
package com.zenbetec.eu;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.IDialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class AbstractActivity extends FragmentActivity implements
		IDialogListener {

	final Handler handler = new Handler();
	public ImageLoader imageLoader;
	private PreferencesUtil pref;
	private Utility utility;
	/**
	 * Set in onCreate and read in onResume, which the lifecycle always runs afterwards.
	 */
	public GlobalState globalState;

	@RequiresApi(api = Build.VERSION_CODES.N)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalState = GlobalState.getInstance();
			Log.e("AbstractActivity", "onCreate() call forground method");

			// Get singleton instance of ImageLoader
			imageLoader = ImageLoader.getInstance();

			// Initialise ImageLoader with the default configuration once

			if (!imageLoader.isInited()) {

				imageLoader.init(ImageLoaderConfiguration
						.createDefault(AbstractActivity.this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// The language is currently fixed to English; the argument is ignored.
	private void changeLanguage(String language) {

		try {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// Updating the base context's resources makes resources loaded after this point use
			// the English locale.
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// activity in foreground

		utility = Utility.getInstance(this);
		if (globalState.isCheckAppisbackground) {
			utility.showLowRamAlert();
		}
		super.onResume();

		try {
			// This pref is reused by the version lookup below. If creating it fails, that lookup
			// throws and its inner catch still reads the JSON file.
			pref = new PreferencesUtil(AbstractActivity.this);
			changeLanguage(pref
					.getCheckedRadioButtonName(AbstractActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			try {
				String ver = utility.getString(
						Constant.SIDEMENU_APP_VERSION,
						pref.getCheckedRadioButtonName(AbstractActivity.this));
				// Both tests match only an empty string. That case, or any exception during the
				// lookup, triggers a fresh read of the JSON string data.
				if (ver.length() == 0 || ver.equalsIgnoreCase("")) {
					utility.readJsonDataFromFile(AbstractActivity.this);
				}
			} catch (Exception e) {
				utility.readJsonDataFromFile(AbstractActivity.this);
			}

			// This runs after the string check on every resume. If the read in the inner catch
			// throws, this registration is skipped.
			ActivityStack.getInstance().addActivity(this);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private boolean permissions() {
		if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				&& (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				&& (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							AbstractActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
					|| ActivityCompat.shouldShowRequestPermissionRationale(
							AbstractActivity.this,
							Manifest.permission.READ_EXTERNAL_STORAGE)
					|| ActivityCompat.shouldShowRequestPermissionRationale(
							AbstractActivity.this,
							Manifest.permission.READ_PHONE_STATE)) {
				Log.d("onResume", "shouldShowRequestPermissionRationale");

			} else {
				requestPermissions(new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE }, PERMISSION_REQUEST_CODE);

			}
		}
		return false;
	}

	/**
	 * Both request paths use this code, and onRequestPermissionsResult matches on it.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * Requests write-storage permission only when it is granted and no rationale is due. The
	 * method always returns true.
	 */
	private boolean permissionsM() {
		if (ActivityCompat.checkSelfPermission(AbstractActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& !ActivityCompat.shouldShowRequestPermissionRationale(
						AbstractActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			ActivityCompat
					.requestPermissions(
							AbstractActivity.this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							PERMISSION_REQUEST_CODE);

		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// The granted branch does nothing, so the only effect of this check is the debug log
			// when it is false.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED
					&& grantResults[3] == PackageManager.PERMISSION_GRANTED
					&& grantResults[4] == PackageManager.PERMISSION_GRANTED
					&& grantResults[5] == PackageManager.PERMISSION_GRANTED
			) {
			} else {
				Log.d("RequestPermission", "Permission else");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Because super is not called, the back key does nothing here and in subclasses that keep this
	 * override.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onYesPress() {

	}

	@Override
	public void onNoPress() {

	}

	@Override
	public void onYesPress(String editText, boolean CheckBoxState) {

	}
}
