/*
 * Shows the terms and conditions or the privacy policy in a WebView, chosen by an integer
 * screen-type extra: 902 for terms, 901 for privacy. onCreate configures the WebView and a
 * progress dialog once. headerInit sets the title from the extra, and onResume calls it again
 * before loading the matching localized URL, so the page reloads each time the screen comes back.
 * Any other type leaves the title unset and loads nothing.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

public class TermsAndConditionsForRegistration extends AbstractActivity implements OnClickListener{

	private ImageView backBtn,dodoImage;
	private WebView webView;
	private int type;
	private Context mContext;
	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private ProgressDialog progressDialog;
	private String helpConcatenateString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_and_conditions_for_registration);
		constant = new Constant();
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		try {
		mContext = this;
		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);
		headerInit();
		webView = (WebView)findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// JavaScript, DOM storage and a wide viewport with overview mode let the remote page run
		// its scripts and fit the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyBrowser());
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true); 
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(utility.getString(
				Constant.Misc_loading,
				pref.getCheckedRadioButtonName(mContext)));
		// The dialog is shown before any load starts; the chrome client below dismisses it when
		// progress reaches 100.
		progressDialog.show();
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					if (progressDialog != null)
						progressDialog.dismiss();
				} else {
					if (progressDialog != null) {
						// Appends the percentage to the localized loading text; progress 40, for
						// example, adds "40 % ".
						progressDialog.setMessage(utility.getString(
								Constant.Misc_loading,
								pref.getCheckedRadioButtonName(mContext))
								+ progress + " % ");
					}    
				}
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        // Load errors reach the user as a short toast carrying the WebView's description.
		        Toast.makeText(TermsAndConditionsForRegistration.this, description, Toast.LENGTH_SHORT).show();
		    }
		});
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void headerInit() {

		try {
			backBtn = (ImageView) findViewById(R.id.back_bt);
			TextView headerTittle = (TextView) findViewById(R.id.header_titel);
			backBtn.setOnClickListener(this);
			Intent intent = getIntent();
			// Defaults to 0 when the extra is missing, which matches neither branch below.
			type = intent.getIntExtra(Constant.KEY_SCREEN_TYPE, 0);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			dodoImage.setOnClickListener(this);

			dodoImage.setVisibility(View.GONE);
			if (type == 902) {
				headerTittle.setText(utility.getString(
						Constant.Sidemenu_button_term,
						pref.getCheckedRadioButtonName(mContext)));
				// Only the terms screen sets the help key; for privacy it stays null.
				helpConcatenateString = "term_condition_screen";
			} else if (type == 901) {
				headerTittle.setText(utility.getString(
						Constant.SIDEMENU_LABEL_PRIVACY,
						pref.getCheckedRadioButtonName(mContext)));
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		try {
			headerInit();
		// Loading here rather than in onCreate means that returning from the help screen or from
		// the background reloads the page.
		if (type == 902) {
			webView.loadUrl(utility.getString(
					Constant.Side_menu_url_terms_and_condition,
					pref.getCheckedRadioButtonName(mContext)));
		} else if (type == 901) {
			webView.loadUrl(utility.getString(
					Constant.Side_menu_url_privacy_policy,
					pref.getCheckedRadioButtonName(mContext)));
	
    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
		// Every click plays the press animation before acting.
		Animation click = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click);
		v.startAnimation(click);
		int id = v.getId();
		switch (id) {
		case R.id.back_bt:
			finish();
			break;

		case R.id.dodoImage:
			
			// Opens the help screen with the key chosen in headerInit and marks it as opened from
			// this icon.
			Intent intent = new Intent(mContext, HelpScreen_Activity.class);
			intent.putExtra("screen", helpConcatenateString);
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
			break;
		}

	}
	
	 /**
	  * Loads every clicked link inside the same WebView; returning true tells the WebView that the
	  * app handled the navigation.
	  */
	 private class MyBrowser extends WebViewClient {

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
             view.loadUrl(url);
             return true;
         }
	 }

}
