/*
 * Shows a rating-and-review screen for a star count passed in the launching intent, sends that
 * rating to a server, and then swaps the form for a thank-you panel. onCreate binds the views,
 * measures the display, loads preferences and then calls init, which reads the star count and
 * picks the wording shown for it. The submit button posts a JSON body through NetworkRequest with
 * this activity as the listener, and onSucess either builds the thank-you panel or shows the
 * server's error and closes. A static flag shared by all instances records an accepted rating, so
 * a later opening of the screen goes straight to the thank-you panel.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ParpageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RatingReview_Activity extends BaseActivity implements INetworkListener {

	private RatingBar review_ratingBar;
	private ImageView crossBtn;
	private EditText descEdit;
	private TextView reviewSubmitBtn;
	/**
	 * Static, so it lives for the whole process and is shared by every instance. It turns false
	 * when the server accepts a rating; then later openings go straight to the thank-you panel and
	 * the submit button does nothing.
	 */
	public static boolean appRatingDialogShowOnlyOneTime = true;
	/**
	 * android_id is read in init and sent as the device token; url holds the endpoint of the last
	 * submit.
	 */
	private String android_id, url;
	private NetworkRequest networkRequest;
	private EditText phoneNEdit;
	private ProgressDialog progressDialog;
	/**
	 * Star count from the "RatingCount" extra; it stays 0 when there are no extras or no such key,
	 * and at 0 the submit button sends nothing.
	 */
	private int value = 0;
	private TextView playStoreTxt;
	private TextView thankuTxt, thankuTitle;
	private RelativeLayout ratReviewContainer_layout, ratFeedback_layout;
	/**
	 * Size of the thank-you panel in pixels. Only the ratio height/width carries over between
	 * calls, because each resize rebuilds both values from that ratio.
	 */
	private float layoutHeight = 0, layoutWidth = 0;
	private TextView infoTxt;
	private TextView ratAppText;
	private String langCode;
	PreferencesUtil pref;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating_review);

		// Screen views are tracked only for these four OEM values.
		if (Constant.OEM.equalsIgnoreCase("HF-AT")
				|| Constant.OEM.equalsIgnoreCase("HF-CZ")
				|| Constant.OEM.equalsIgnoreCase("HF-DE")
				|| Constant.OEM.equalsIgnoreCase("HF-SK"))
			MyApplication.getInstance().trackScreenView(
					"Rating & Review Android");

		reviewSubmitBtn = (TextView) findViewById(R.id.reviewSubmitBtn);
		infoTxt = (TextView) findViewById(R.id.infoTxt);
		ratAppText = (TextView) findViewById(R.id.ratAppText);
		phoneNEdit = (EditText) findViewById(R.id.phoneNEdit);
		review_ratingBar = (RatingBar) findViewById(R.id.review_ratingBar);
		descEdit = (EditText) findViewById(R.id.descEdit);
		crossBtn = (ImageView) findViewById(R.id.crossBtn);
		playStoreTxt = (TextView) findViewById(R.id.playStoreTxt);
		thankuTxt = (TextView) findViewById(R.id.thankuTxt);
		thankuTitle = (TextView) findViewById(R.id.thankuTitle);
		ratReviewContainer_layout = (RelativeLayout) findViewById(R.id.ratReviewContainer_layout);
		ratFeedback_layout = (RelativeLayout) findViewById(R.id.ratFeedback_layout);
		// Must run before init, since init's thank-you path takes its aspect ratio from
		// layoutHeight and layoutWidth.
		setHeightWidthOfDevice();
		review_ratingBar.setFocusable(false);

		progressDialog = new ProgressDialog(mContext);
		// The dialog can't be dismissed by the user; only onSucess cancels it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		crossBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		playStoreTxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only 4 or 5 stars lead to the store listing; lower ratings just close the
				// screen, matching the OK label set for them.
				if (value >= 4) {
					openPlayStore();
				} else {
					finish();
				}

			}
		});
		// pref has to exist before init runs, because init and every localized string lookup read
		// the chosen language from it.
		pref = new PreferencesUtil(RatingReview_Activity.this);
		langCode = pref.getCheckedRadioButtonName(RatingReview_Activity.this);
		init();
	}

	private void setHeightWidthOfDevice() {
		try {

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// Example: a 1080-pixel-wide display gives layoutWidth 980 and layoutHeight about
			// 1265.07. If this throws, both fields stay 0.
			layoutWidth = displaymetrics.widthPixels - 100;
			int height = displaymetrics.heightPixels;
			layoutHeight = layoutWidth * 1.2908902f;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openPlayStore() {
		String appName = getPackageName();
		// If no activity handles the first link, a second fixed store link is opened instead.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
					+ appName));
			startActivity(i);
		} catch (ActivityNotFoundException anfe) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.himemo.eu"));
			startActivity(i);
		}
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public void callRatingSubmitApi(int ratingCount) {
		
			// Offline, only a toast is shown: no request is built and the progress dialog is not
			// touched.
			if (utility.isOnline(mContext)) {
				try {
					progressDialog.setMessage(utility.getString(Constant.LOADING_APP_RATING, pref.getCheckedRadioButtonName(mContext)));
					String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
					url = utility.RATING_URL;
					// The body has the form {"application":..., "data":{...}}, with the star count
					// sent as a string and both text fields trimmed.
					JSONObject param = new JSONObject();
					param.put("application", "IPHONE_APP");
					JSONObject userObject = new JSONObject();
					userObject.put("username", pref.getUserLoginId());
					userObject.put("deviceToken", android_id);
					userObject.put("deviceModel", getDeviceName());
					userObject.put("starsCount", String.valueOf(ratingCount));
					userObject.put("comment", descEdit.getText().toString().trim());
					userObject.put("phoneNo", phoneNEdit.getText().toString().trim());
					userObject.put("appVersion", "Android v 3.7.4");
					userObject.put("OEM", Constant.OEM);
					userObject.put("langCode", pref.getCheckedRadioButtonName(mContext));
					param.put("data", userObject);
					String postData = param.toString();
					networkRequest = new NetworkRequest(url, postData, this, "RATING");
					// From Honeycomb on, AsyncTask.execute runs tasks one at a time on a shared
					// serial executor, so the thread pool lets this request run alongside other
					// tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else
						networkRequest.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
			}
		
	}

	public void init() {

		android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// getInt returns 0 when the key is missing.
			value = b.getInt("RatingCount");
		}

		reviewSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
					MyApplication
							.getInstance()
							.trackEvent(
									"Rating & Review Description Android",
									"Submit Click", "Track Rating");
				}
				// Hides the soft keyboard from whichever view holds focus before the request
				// starts.
				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// The flag is cleared only when the server accepts the rating (onSucess), so a
				// submit that fails or is made offline can be tried again.
				if (value != 0 && appRatingDialogShowOnlyOneTime) {
					callRatingSubmitApi(value);
				}
			}
		});

		// 0 and negative counts also land here. In this case the phone field and info text are
		// shown; 3 and 4 get the five-star prompt, 5 gets the improvement prompt, and counts above
		// 5 keep the layout's own texts.
		if (value <= 2) {
			phoneNEdit.setVisibility(View.VISIBLE);
			infoTxt.setVisibility(View.VISIBLE);
			infoTxt.setText(utility
					.getString(Constant.RATING_himemo_TEXT, pref.getCheckedRadioButtonName(mContext)));
			reviewSubmitBtn.setText(utility
					.getString(Constant.RATING_SUBMIT_TEXT, pref.getCheckedRadioButtonName(mContext)));
			ratAppText.setText(utility
					.getString(
							Constant.RATING_THINGS_IMPROVEMENT_TEXT,
							pref.getCheckedRadioButtonName(mContext)));
			phoneNEdit
					.setHint(utility
							.getString(
									Constant.RATING_PLACEHOLDER_PHONENUMBERT_TEXT, pref.getCheckedRadioButtonName(mContext)));
		} else if (value > 2 && value < 5) {
			phoneNEdit.setVisibility(View.GONE);
			infoTxt.setVisibility(View.GONE);
			reviewSubmitBtn.setText(utility
					.getString(Constant.RATING_SUBMIT_TEXT, pref.getCheckedRadioButtonName(mContext)));
			ratAppText.setText(utility.getString(
					Constant.RATING_FIVE_STAR_TEXT, pref.getCheckedRadioButtonName(mContext)));
		} else if (value == 5) {
			phoneNEdit.setVisibility(View.GONE);
			infoTxt.setVisibility(View.GONE);
			reviewSubmitBtn.setText(utility
					.getString(Constant.RATING_SUBMIT_TEXT, pref.getCheckedRadioButtonName(mContext)));
			ratAppText
					.setText(utility.getString(
							Constant.RATING_APP_IMPROVEMENT_TEXT, pref.getCheckedRadioButtonName(mContext)));
		}
		// The bar only displays the count; it was made non-focusable in onCreate.
		review_ratingBar.setRating(value);
		descEdit.setHint(utility.getString(
				Constant.RATING_PLACEHOLDER_DESCRIPTION_TEXT, pref.getCheckedRadioButtonName(mContext)));

		// Reached only after a rating was accepted earlier in this process. It repeats the
		// thank-you setup that onSucess performs.
		if (!appRatingDialogShowOnlyOneTime) {
			// Stores the current time as the last rating time. hh is the 12-hour clock and the
			// pattern has no AM/PM marker.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			pref.savePPREVIOUS_RATE_DATE_TIME(currentDateandTime);
			ratReviewContainer_layout.setVisibility(View.GONE);
			ratFeedback_layout.setVisibility(View.VISIBLE);
			thankuTitle.setText(utility.getString(
					Constant.RATING_APP_THANK_YOU_TEXT,  pref.getCheckedRadioButtonName(mContext)));
			thankuTxt.setText(utility.getString(
					Constant.RATING_APP_THANK_YOU_DESCRIPTION, pref.getCheckedRadioButtonName(mContext)));
			// Background and button label follow the count: up to 2 and exactly 3 get an OK label,
			// 4 and 5 get the store prompt.
			if (value <= 2) {
				ratFeedback_layout.setBackgroundResource(R.drawable.thankyou_1);
				playStoreTxt.setText(utility.getString(
						Constant.RATING_VIEW_BTN_OK_TEXT,  pref.getCheckedRadioButtonName(mContext)));
			} else if (value == 3) {
				ratFeedback_layout
						.setBackgroundResource(R.drawable.thankyou_1_2_3);
				playStoreTxt.setText(utility.getString(
						Constant.RATING_VIEW_BTN_OK_TEXT,  pref.getCheckedRadioButtonName(mContext)));
			} else if (value == 4 || value == 5) {
				ratFeedback_layout.setBackgroundResource(R.drawable.thankyou_4_5);
				playStoreTxt.setText(utility.getString(
						Constant.RATTING_RATE_APP_ON_PLAYSTORE,  pref.getCheckedRadioButtonName(mContext)));
			}

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				// Example, starting from the 980 by 1265.07 set at start-up: the ratio is about
				// 1.29089; in portrait on a 1080-pixel-wide display the panel becomes 1080 by
				// about 1394.2, so the cross button gets 167 pixels of top padding and the title
				// 766. If both fields are 0, the ratio is NaN and the casts give 0.
				float ratio = layoutHeight / layoutWidth;
				layoutWidth = displaymetrics.widthPixels;
				layoutHeight = ratio * layoutWidth;
				ratFeedback_layout.getLayoutParams().height = (int) layoutHeight;
				ratFeedback_layout.getLayoutParams().width = (int) (layoutWidth);
				crossBtn.setPadding(0, (int) (layoutHeight * 0.12), 10, 0);
				thankuTitle.setPadding(0, (int) (layoutHeight * .55), 0, 0);
				ratFeedback_layout.setGravity(RelativeLayout.CENTER_IN_PARENT);
			} else {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				float ratio = layoutHeight / layoutWidth;
				// In landscape the width is derived from the screen height. Example: a height of
				// 1080 gives about 771.43 by 995.8.
				layoutWidth = displaymetrics.heightPixels / 1.4f;
				layoutHeight = ratio * layoutWidth;
				ratFeedback_layout.getLayoutParams().height = (int) layoutHeight;
				ratFeedback_layout.getLayoutParams().width = (int) (layoutWidth);
				crossBtn.setPadding(0, (int) (layoutHeight * 0.12), 10, 0);
				thankuTitle.setPadding(0, (int) (layoutHeight * .58), 0, 0);
				ratFeedback_layout.setGravity(RelativeLayout.CENTER_IN_PARENT);
			}
		}
	}

	@Override
	public void onProcessStart() {

		try {
			// Called by the network listener when the request starts; the dialog is shown only
			// while the device is online.
			if (utility.isOnline(mContext)) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSucess(String requestTag, String responseString) {
		// The dialog is cancelled before parsing, so it closes even when the response is
		// unreadable.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// getBoolean throws when "success" is missing or not a boolean; the catch below then
			// only prints, and the screen stays on the form.
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// Clearing the static flag disables further submits for the rest of the process
				// and makes init open on the thank-you panel.
				appRatingDialogShowOnlyOneTime = false;
				SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
				String currentDateandTime = sdf.format(new Date());
				pref.savePPREVIOUS_RATE_DATE_TIME(currentDateandTime);
				ratReviewContainer_layout.setVisibility(View.GONE);
				ratFeedback_layout.setVisibility(View.VISIBLE);
				thankuTitle.setText(utility.getString(Constant.RATING_APP_THANK_YOU_TEXT, pref.getCheckedRadioButtonName(mContext)));
				thankuTxt.setText(utility.getString(Constant.RATING_APP_THANK_YOU_DESCRIPTION, pref.getCheckedRadioButtonName(mContext)));
				if (value <= 2) {
					ratFeedback_layout.setBackgroundResource(R.drawable.thankyou_1);
					playStoreTxt.setText(utility.getString(Constant.RATING_VIEW_BTN_OK_TEXT, pref.getCheckedRadioButtonName(mContext)));
				} else if (value == 3) {
					ratFeedback_layout.setBackgroundResource(R.drawable.thankyou_1_2_3);
					playStoreTxt.setText(utility.getString(Constant.RATING_VIEW_BTN_OK_TEXT, pref.getCheckedRadioButtonName(mContext)));
				} else if (value == 4 || value == 5) {
					ratFeedback_layout.setBackgroundResource(R.drawable.thankyou_4_5);
					playStoreTxt.setText(utility.getString(Constant.RATTING_RATE_APP_ON_PLAYSTORE, pref.getCheckedRadioButtonName(mContext)));
				}
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					float ratio = layoutHeight / layoutWidth;
					layoutWidth = displaymetrics.widthPixels;
					layoutHeight = ratio * layoutWidth;
					ratFeedback_layout.getLayoutParams().height = (int) layoutHeight;
					ratFeedback_layout.getLayoutParams().width = (int) (layoutWidth);
					crossBtn.setPadding(0, (int) (layoutHeight * 0.12), 10, 0);
					thankuTitle.setPadding(0, (int) (layoutHeight * .55), 0, 0);
					ratFeedback_layout.setGravity(RelativeLayout.CENTER_IN_PARENT);
				} else {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					float ratio = layoutHeight / layoutWidth;
					layoutWidth = displaymetrics.heightPixels / 1.4f;
					layoutHeight = ratio * layoutWidth;
					ratFeedback_layout.getLayoutParams().height = (int) layoutHeight;
					ratFeedback_layout.getLayoutParams().width = (int) (layoutWidth);
					// In landscape the cross button's top padding is 0.1 of the height here but
					// 0.12 in init. Example: about 99 pixels instead of 119 for a 995.8-pixel
					// panel.
					crossBtn.setPadding(0, (int) (layoutHeight * 0.1), 10, 0);
					thankuTitle.setPadding(0, (int) (layoutHeight * .58), 0, 0);
					ratFeedback_layout.setGravity(RelativeLayout.CENTER_IN_PARENT);
				}
			} else {
				// Shows the server's error detail and closes. If "error" or "detail" is missing,
				// the exception is caught, no toast appears and the screen stays open.
				Toast.makeText(this, jsonObject.getJSONObject("error").getString("detail"), Toast.LENGTH_LONG).show();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The check is case-sensitive. Example: manufacturer "Google" with model "Pixel 5" gives
		// "Google Pixel 5"; a model that already starts with the manufacturer name is used alone.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private String capitalize(String s) {
		// Returns "" for null or empty input. Only the first character changes, and only when it
		// is not already upper case.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * The listener's remaining callbacks are left empty. This screen reacts only to the
	 * two-argument onSucess, so a failure callback does not close the progress dialog.
	 */
	@Override
	public void beforeRefereshList() {

	}

	@Override
	public void onSucess(String requestTag, String responseString, int maxValue) {

	}

	@Override
	public void onFailure(String requestTag, String message) {

	}

	@Override
	public void onFailure(String requestTag, String string, int responseCode) {

	}

	@Override
	public void onFailure(String httpFailureMessage) {

	}

	@Override
	public void onFailure(String string, int responseCode) {

	}

	@Override
	public void OnActivityResultFromFragment(Bundle bundle) {

	}

	@Override
	public void RefereshList() {

	}

	@Override
	public void LoadCanvasForCover() {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> list) {

	}

	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {

	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {

	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean mParpageBeansForHardCover) {

	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo) {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> coverList,
			List<ParpageBean> parpageList) {

	}
}
