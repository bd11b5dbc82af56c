/*
 * Shows one of several web pages in a WebView, picked by a byte screen-type extra in the launching
 * intent. headerInit reads that extra into type and sets the header title and the help-screen key.
 * onResume calls headerInit again, then loads the matching URL and may open a help screen. A
 * progress dialog shown during setup is updated with the load percentage by the chrome client and
 * closed at 100. A click on the back image starts MenuActivity, and a click on the help image
 * starts HelpScreen_Activity with the stored key.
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
import android.widget.Toast;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

public class TermsConditionInfoActivity extends AbstractActivity implements View.OnClickListener {

	private WebView webView;
	/**
	 * Screen type read from the intent extra. It is 0 when the extra is absent, which falls to the
	 * generic info branch in both headerInit and onResume.
	 */
	private int type;
	private ImageView backBtn;
	private Constant constant;
	private ImageView dodoImage;
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	/**
	 * Help-screen key passed to readHelpScreenData and to HelpScreen_Activity. It is set only for
	 * the five page types that have help; otherwise it keeps its earlier value, which is null on a
	 * new instance.
	 */
	private String helpConcatenateString;
	private ProgressDialog progressDialog;



	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_condition_info_activity);
		constant=new Constant();
		// initView must run after setContentView because it looks views up by id, and onResume
		// later relies on webView and type being set here.
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		try
		{
			mContext=this;
			pref = new PreferencesUtil(mContext);
			utility=Utility.getInstance(mContext);

			headerInit();
			webView = (WebView) findViewById(R.id.webView); 

			WebSettings settings = webView.getSettings();
			// JavaScript and DOM storage are turned on for pages that rely on scripts and local
			// storage.
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setDomStorageEnabled(true);
			webView.setWebViewClient(new MyBrowser());
			settings.setLoadsImagesAutomatically(true);  

			// Overview mode together with a wide viewport lays the page out at its own width and
			// then zooms out to fit the screen.
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true); 
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			progressDialog = new ProgressDialog(mContext);
			// The dialog is shown before any URL is loaded, and only the chrome client below
			// closes it.
			progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			progressDialog.show();


			webView.setWebChromeClient(new WebChromeClient() 
			{

				@Override
				public void onProgressChanged(WebView view, int newProgress)
				{
					// Progress runs from 0 to 100. At 100 the dialog closes; below that the
					// percent is appended, so 40 gives the loading text followed by "40 % ".
					if(newProgress==100)
					{ 
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
					else
					{
						if (progressDialog != null) 
						{
							progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext))+newProgress+" % ");
						}
					}


				}

			});


			webView.setWebViewClient(new WebViewClient() 
			{
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) 
				{
					// Reports a load failure to the user with the description the WebView
					// supplies.
					Toast.makeText(TermsConditionInfoActivity.this, description, Toast.LENGTH_SHORT).show();
				}

			});

		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void headerInit()
	{
		try
		{
			backBtn = (ImageView)findViewById(R.id.back_bt);
			TextView text=(TextView)findViewById(R.id.header_titel);
			backBtn.setImageResource(R.drawable.selector_menu);

			backBtn.setOnClickListener(this);
			Intent intent = getIntent();
			// The byte is widened to int and compared against the literal codes 31, 32 and 115 and
			// against the Constant screen codes below.
			type = intent.getByteExtra( Constant.KEY_SCREEN_TYPE, (byte) 0);

			dodoImage=(ImageView)findViewById(R.id.dodoImage);
			dodoImage.setOnClickListener(this);

			if(type == 31)
			{

				text.setText(utility.getString(Constant.Sidemenu_button_term, pref.getCheckedRadioButtonName(mContext)));
				helpConcatenateString="term_condition_screen";
			}
			else if(type == 32)
			{

				text.setText(utility.getString(Constant.Sidemenu_button_shipping, pref.getCheckedRadioButtonName(mContext)));
				helpConcatenateString="shipping_info_screen";
			}
			else if(type == Constant.PRICE_SCREEN)
			{

				text.setText(utility.getString(Constant.Sidemenu_label_price, pref.getCheckedRadioButtonName(mContext)));
				helpConcatenateString="price_screen";
			}
			else if(type == Constant.ABOUTUS_SCREEN)
			{

				text.setText(utility.getString(Constant.Sidemenu_label_aboutus, pref.getCheckedRadioButtonName(mContext)));
				helpConcatenateString="about_us_screen";
			}
			else if(type == Constant.FAQ_SCREEN)
			{

				text.setText(utility.getString(Constant.Sidemenu_label_faq, pref.getCheckedRadioButtonName(mContext)));
				helpConcatenateString="faq_screen";

			}
			else if(type == 115)
			{
				// The video page has no help screen, so the help image is hidden and no help key
				// is set.
				dodoImage.setVisibility(View.INVISIBLE); 

				text.setText(utility.getString(Constant.Sidemenu_label_video, pref.getCheckedRadioButtonName(mContext)));
			}
			else
			{
				// Unmatched types, including the default 0, get the generic info title and no help
				// image.
				dodoImage.setVisibility(View.INVISIBLE); 

				text.setText(utility.getString(Constant.SIDEMENU_LABEL_INFO, pref.getCheckedRadioButtonName(mContext)));

			}
			// The nested try keeps a failure while reading help data from reaching the outer
			// handler; the title is already set by this point.
			try 
			{
				utility.readHelpScreenData(helpConcatenateString, dodoImage);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace ();
		}
	}

	@Override
	protected void onResume() 
	{
		try
		{
			// Runs again on every resume so the title and help key are rebuilt from the intent and
			// the current preference value before the page loads.
			headerInit();

			if( type == 31)
			{
				webView.loadUrl(utility.getString(Constant.Side_menu_url_terms_and_condition,pref.getCheckedRadioButtonName(mContext)));

				// The help screen opens automatically only while the help toggle preference is on,
				// and in that case it opens on every resume.
				if(pref.getHelpToggleStatus())
				{
					utility.openHelpScreen("term_condition_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
				}

			}
			else if(type == 32)
			{
				webView.loadUrl(utility.getString(Constant.Side_menu_url_shipping,pref.getCheckedRadioButtonName(mContext)));
				if(pref.getHelpToggleStatus())
				{
					utility.openHelpScreen("shipping_info_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
				}
			}
			else if(type == Constant.PRICE_SCREEN)
			{
				webView.loadUrl(utility.getString(Constant.Side_menu_url_price,pref.getCheckedRadioButtonName(mContext)));
				if(pref.getHelpToggleStatus())
				{
					utility.openHelpScreen("price_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
				}
			}
			else if(type == Constant.ABOUTUS_SCREEN)
			{
				webView.loadUrl(utility.getString(Constant.Side_menu_url_about_us,pref.getCheckedRadioButtonName(mContext)));
				if(pref.getHelpToggleStatus())
				{
					utility.openHelpScreen("about_us_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
				}
			}
			else if(type == Constant.FAQ_SCREEN)
			{
				webView.loadUrl(utility.getString(Constant.Side_menu_url_faq,pref.getCheckedRadioButtonName(mContext)));
				if(pref.getHelpToggleStatus())
				{
					utility.openHelpScreen("faq_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
				}
			}
			else if(type == 115)
			{
				// The video page loads a fixed embed URL instead of one taken from the string
				// table.
				webView.loadUrl("https://www.youtube.com/embed/VnINN6zMuMI");
			}
			else
			{
				webView.loadUrl(utility.getString(Constant.Ios_Side_Menu_Url_Memoprint_Info,pref.getCheckedRadioButtonName(mContext)));
			} 

		}
		catch(Exception e)
		{
			e.printStackTrace ();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) 
	{
		// Every click plays the tap animation first, whichever view was clicked.
		Animation animFadein = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click);
		v.startAnimation(animFadein);
		if(v.getId()==R.id.back_bt)
		{
			// Back starts MenuActivity as a new activity; this activity is not finished here.
			startActivity(new Intent(this, MenuActivity.class));
		}
		else if(v.getId()==R.id.dodoImage)
		{
			Intent intent = new Intent (mContext, HelpScreen_Activity.class);
			// The key set by headerInit tells HelpScreen_Activity which help page to show, and
			// "from" marks the launch as coming from the help image.
			intent.putExtra("screen", helpConcatenateString);
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
		}

	}

	private class MyBrowser extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			view.loadUrl(url);
			return true;
		}
	}
}
