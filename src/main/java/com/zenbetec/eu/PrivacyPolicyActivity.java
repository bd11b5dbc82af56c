/*
 * Loads a privacy-policy URL, chosen by the saved language, into a WebView and shows a progress
 * dialog until the page reports 100 percent. onCreate sets static Constant flags and then calls
 * initView, which creates the helpers, builds the header and configures the WebView. onResume
 * rebuilds the header labels, and the back button opens MenuActivity.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

public class PrivacyPolicyActivity extends AbstractActivity implements
		View.OnClickListener {
	private WebView webView;
	private ImageView backBtn, dodoImage;
	private ProgressDialog progressDialog;
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		constant = new Constant();
		// Records in the shared static Constant fields which menu screen is active and that this
		// is not the product-select screen.
		Constant.clickMenuType = "privacyPolicyText";
		Constant.isProductSelectScreen = "false";
		initView();
	}

	/**
	 * utility and pref must be created before headerInit, because it uses both for the localized
	 * title.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		try {
			mContext = this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			headerInit();
			webView = (WebView) findViewById(R.id.webView);
			final WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDisplayZoomControls(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setDomStorageEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// The URL comes from the localized strings, so each saved language can have its own
			// page.
			webView.loadUrl(utility.getString(
					Constant.Side_menu_url_privacy_policy,
					pref.getCheckedRadioButtonName(mContext)));
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(utility.getString(
					Constant.Misc_loading,
					pref.getCheckedRadioButtonName(mContext)));
			progressDialog.show();
			// Below 100 percent the dialog shows the loading label followed by the progress, such
			// as "40 % "; at 100 percent the dialog closes.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(final WebView view,
						final int progress) {
					if (progress == 100) {
						if (progressDialog != null)
							progressDialog.dismiss();
					} else {
						if (progressDialog != null)
							progressDialog.setMessage(utility.getString(
									Constant.Misc_loading,
									pref.getCheckedRadioButtonName(mContext))
									+ progress + " % ");
					}
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns true after loading the URL itself, so any page opened through this client stays in
	 * the same view.
	 */
	private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			view.loadUrl(url);
			return true;
		}

	}

	/**
	 * The back button shows the menu icon. The other image is INVISIBLE, so it is hidden but still
	 * takes up layout space.
	 */
	public void headerInit() {
		try {

			backBtn = (ImageView) findViewById(R.id.back_bt);
			final TextView header_titel = (TextView) findViewById(R.id.header_titel);
			backBtn.setImageResource(R.drawable.selector_menu);
			backBtn.setOnClickListener(this);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			dodoImage.setVisibility(View.INVISIBLE);

			header_titel.setText(utility.getString(
					Constant.SIDEMENU_LABEL_PRIVACY,
					pref.getCheckedRadioButtonName(mContext)));
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			// Rebuilds the header so its title follows a language change.
			headerInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();

	}

	@Override
	public void onClick(final View v) {
		final Animation bounce = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click);
		v.startAnimation(bounce);
		final int v_id = v.getId();
		// Starts a new MenuActivity and does not finish this one, so this screen stays on the back
		// stack.
		if (v_id == R.id.back_bt) {
			startActivity(new Intent(PrivacyPolicyActivity.this,
					MenuActivity.class));
		}

	}

}
