/*
 * Shows a list of news alert texts for the language currently chosen in preferences. On creation
 * it updates shared Constant flags, sets up the header and list, and resets the notification
 * count. After creation it reads the news JSON (the stored "newsalert" file, else the bundled
 * asset), parses it with Gson and groups non-default items by language code. If the chosen
 * language has no entries, it rereads with the asset path forced and tries once more. On resume it
 * may open the help screen while this screen's help flag is still set, and the header buttons lead
 * to the menu or the help screen.
 */
package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.google.gson.Gson;
import com.zenbetec.eu.model.News;
import com.zenbetec.eu.model.NewsDataBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: This is used as News Alert screen in application.
 */
public class NewsAlertActivity extends AbstractActivity implements View.OnClickListener {

	private ImageView backBtn, dodoImage;
	private Context mContext;
	private ListView listView;
	private ArrayAdapter<String> adapter;
	private List<String> messageList;
	private PreferencesUtil pref;
	public Map<String, List<String>> newsalertData;
	private Utility utility;
	private Constant constant;

	/* (non-Javadoc)
	 * @see com.zenbetec.eu.AbstractActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_alert_activity);
		// Static values on Constant are visible to other screens, so they are set here for this
		// screen.
		Constant.clickMenuType = "alertText";
		Constant.isProductSelectScreen = "false";
		initView();		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPostCreate(android.os.Bundle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// With false, the stored file is tried first and the asset is used only if that file
		// cannot be opened.
		newsalertData=readNewAlertDataFromResponse(mContext,false);
		if (newsalertData != null) {			
			// The map is keyed by the language name saved in preferences, so only that language's
			// texts are listed.
			if (newsalertData.get(pref.getCheckedRadioButtonName(mContext)) != null) {
				adapter = new ArrayAdapter<String>(mContext,
						R.layout.alert_list_item, R.id.alertText,newsalertData.get(pref.getCheckedRadioButtonName(mContext)));
				listView.setAdapter(adapter);
			} else {
				// No entries for the selected language: reload from the bundled assets
				newsalertData = readNewAlertDataFromResponse(mContext, true);
				// If the forced reload still has nothing for this language, no adapter is set and
				// the list stays empty.
				if (newsalertData != null && newsalertData.get(pref.getCheckedRadioButtonName(mContext)) != null) {
					adapter = new ArrayAdapter<String>(mContext,
							R.layout.alert_list_item, R.id.alertText,newsalertData.get(pref.getCheckedRadioButtonName(mContext)));
					listView.setAdapter(adapter);
				}
			}
		}
	}
	
	private void initView() {
		try {
			// mContext, pref and utility must be set before headerInit, which uses all three for
			// the title lookup.
			mContext = this;
			constant=new Constant();
			pref=new PreferencesUtil(getApplicationContext());
			utility=Utility.getInstance(mContext);
			headerInit();
			listView = (ListView) findViewById(R.id.alertListView);
			// Opening this screen resets the stored notification count to zero.
			pref.saveNotificationcount(0);
			try {
				// dodoImage is assigned inside headerInit, so this call must come after it.
				utility.readHelpScreenData("news_alert_screen", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  This is used for initialize header.
	 */
	public void headerInit() {
		try {
			backBtn = (ImageView) findViewById(R.id.back_bt);
			TextView headerTitle=(TextView) findViewById(R.id.header_titel);
			backBtn.setImageResource(R.drawable.selector_menu);
			backBtn.setOnClickListener(this);
			
			dodoImage=(ImageView) findViewById(R.id.dodoImage);
			dodoImage.setOnClickListener(this);
			// The title text is looked up by label key and the selected language.
			headerTitle.setText(utility.getString(Constant.Sidemenu_label_alerts, pref.getCheckedRadioButtonName(mContext)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The header is set up again on each resume, so the title follows the current
			// language.
			headerInit();
			// This local pref uses the "help" preferences and hides the field, which is reached as
			// this.pref below.
			PreferencesUtil pref=new PreferencesUtil(mContext, "help");
			String newsAlertScreen = "news_alert_screen";
			// Help opens only when the global toggle is on and this screen's flag is still true;
			// the flag is cleared first, so later resumes skip it.
			if(this.pref.getHelpToggleStatus() && pref.getDefaultHelpScrenShwonStatus(newsAlertScreen)){
			pref.saveDefaultHelpScrenShwonStatus(newsAlertScreen, false);
			utility.openHelpScreen(newsAlertScreen, mContext, Constant.PORTRAIT_ORIENTATIONS);}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Animation an = AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click);
		v.startAnimation(an);
		int id = v.getId();
		if (id == R.id.back_bt) {
			// The back button, shown with the menu icon, starts MenuActivity rather than finishing
			// this screen.
			Intent in = new Intent(NewsAlertActivity.this, MenuActivity.class);
			startActivity(in);
		} else if (id == R.id.dodoImage) {
			Intent helpIn = new Intent(mContext, HelpScreen_Activity.class);
			helpIn.putExtra("screen", "news_alert_screen");
			helpIn.putExtra("from", "dodo");
			mContext.startActivity(helpIn);
		}
	}

	/**
	 * This is used for read news alert data and group the non-default news texts by language code.
	 * @param context
	 * @param isResponse
	 * @return map of language code to news texts, or null if there is no data
	 */
	public Map<String, List<String>> readNewAlertDataFromResponse(Context context,boolean isResponse) {
		Gson gson = null;
		String response = null;
		Map<String, List<String>> data=null;
		response = readNewsAndAlertDataFromAssests(context, isResponse);
		// A null or empty response skips parsing and returns null.
		if(!TextUtils.isEmpty(response)){
		try {
			NewsDataBean newsdataBean;
			gson = new Gson();
			newsdataBean = gson.fromJson(response,NewsDataBean.class);
			if (newsdataBean != null && newsdataBean.getNews() != null
					&& newsdataBean.getNews().size() > 0) {
				// The map is created only when there is at least one item; if every item is
				// default, an empty map is returned and the caller's lookup finds nothing.
				data = new HashMap<String, List<String>>();
				List<News> news = newsdataBean.getNews();
				for (int i = 0; i < news.size(); i++) {
					// Items whose isDefault is "No" in any case are kept; all others are skipped.
					if (news.get(i).getIsDefault().equalsIgnoreCase("No")) {
						List<String> list = data.get(news.get(i).getLangCode());
						if (list == null) {
							list = new ArrayList<String>();
						}
						// The HTML is reduced to plain trimmed text. For example, two "No" items
						// with langCode "en" give {"en": [text1, text2]} in file order.
						list.add(Html.fromHtml(news.get(i).getText()).toString().trim());
						data.put(news.get(i).getLangCode(), list);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		return data;
	}

	/**
	 * This is used for read the news alert data. It is read from the stored file;
	 * if that is missing or isDelete is set, the asset file is copied and read instead.
	 * 
	 * @param context
	 * @param isDelete
	 * @return the file content, or null if it could not be read
	 */
	public String readNewsAndAlertDataFromAssests(Context context,boolean isDelete) {
		InputStream mFable = null;
		String newsContent = null;
		try {
			// openFileInput throws when the file is absent; the catch leaves mFable null so the
			// asset path is taken.
			mFable = context.openFileInput("newsalert");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// With isDelete set, the asset is copied and read even if the stored file opened, so
			// the stream read is the asset itself.
			if(mFable == null || isDelete){
				try {
					// A failed copy is caught on its own, so reading still goes on from the asset.
					utility.copyFile(context,"newsalert");
				} catch (Exception e) {
					e.printStackTrace();
				}
				mFable = context.getAssets().open("newsalert");
			}
			if (mFable != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						mFable);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops line breaks, so lines are joined with no separator.
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				mFable.close();
				newsContent = sb.toString();
				System.out.println("Get from News Alert data from assest "+ newsContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when neither source could be read.
		return newsContent;
	}

	
}
