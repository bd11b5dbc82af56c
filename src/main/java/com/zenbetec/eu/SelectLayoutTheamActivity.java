/*
 * Lets the user pick a theme from a grid and returns the chosen theme's label to the screen that
 * opened it. onCreate calls init, which binds the header views, starts TheamAsync and attaches the
 * grid click listener. TheamAsync shows a progress dialog that cannot be cancelled and fills
 * listTheamPojos in the background from a GetTheme. It takes that GetTheme from globalState when
 * one is there and builds a new one otherwise, then gives the list to the grid adapter. A tap on a
 * cell sends the cell's label back with result code 124 and closes the screen, and onResume opens
 * the help screen only the first time while help is switched on.
 */
package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.GridViewAdapterTheme;
import com.android.beans.ThemePojo;

import java.util.ArrayList;
import java.util.List;

public class SelectLayoutTheamActivity extends AbstractActivity implements
		View.OnClickListener {

	private PreferencesUtil pref;
	private Utility utility;

	private GridView gridView;

	private GridViewAdapterTheme adapterTheme;

	private Context mContext;
	private ProgressDialog pd;
	private ImageView nextbt;
	private ImageView dodoImage;

	/**
	 * Written by TheamAsync's background thread and read on the UI thread by setAdapter and the
	 * click listener; it starts empty rather than null so the adapter check and the size check
	 * work before loading ends.
	 */
	private List<ThemePojo> listTheamPojos = new ArrayList<ThemePojo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_layout_theam);
		init();
		
		try {
			// Runs after init, so headerInit has already bound dodoImage; any failure here is only
			// logged and the screen still opens.
			utility.readHelpScreenData("payment", dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run after init has set mContext, utility and pref, because the title text is looked up
	 * through utility in the language returned by pref.
	 */
	public void headerInit() {
		ImageView back = (ImageView) findViewById(R.id.back_bt);
		TextView titel = (TextView) findViewById(R.id.header_titel);
		nextbt = (ImageView) findViewById(R.id.next_bt);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);

		back.setOnClickListener(this);
		nextbt.setOnClickListener(this);
		titel.setText(utility.getString(
				Constant.Select_style_topnavigation_middle, pref
						.getCheckedRadioButtonName(mContext)));
		nextbt.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		dodoImage.setOnClickListener(this);
	}

	/**
	 * The adapter wraps whatever list is current, so it is built only once TheamAsync has replaced
	 * the empty list with the loaded themes.
	 */
	private void setAdapter() {
		if (listTheamPojos != null) {

			adapterTheme = new GridViewAdapterTheme(this,
					R.layout.select_layout_theam_grid_row, listTheamPojos);
			gridView.setAdapter(adapterTheme);

		}
	}

	private void init() {

		mContext = SelectLayoutTheamActivity.this;
		// Sets a shared static flag each time this screen is created, before anything else in init
		// runs.
		Constant.isLimitAvailable=true;
		utility = Utility.getInstance(mContext);
		this.pref = new PreferencesUtil(mContext);
		this.gridView = (GridView) findViewById(R.id.gridView);
		headerInit();
		// The task runs in the background, so the click listener below is attached before the
		// themes arrive.
		new TheamAsync().execute();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the list is still empty at tap time, it is loaded here on the UI thread,
				// choosing the GetTheme the same way as TheamAsync.
				if (listTheamPojos == null || listTheamPojos.size() <= 0) {
					GetTheme gettheme;
					if (globalState.getGettheme() == null) {
						gettheme = new GetTheme(mContext, utility, pref);
					} else {
						gettheme = globalState.getGettheme();
					}
					listTheamPojos = gettheme.getThemeList();
				}
				Log.i(getClass().getSimpleName(), "Constant.KEY_SELECTED_NAME="
						+ listTheamPojos.get(position).getLabelKey_title());
				Log.i(getClass().getSimpleName(), "Constant.KEY_SELECTED_NAME="
						+ Constant.KEY_SELECTED_NAME);

				Intent i = new Intent();
				// Adding "" turns the label into a String for the extra stored under
				// Constant.KEY_SELECTED_NAME.
				i.putExtra(Constant.KEY_SELECTED_NAME, listTheamPojos.get(
						position).getLabelKey_title() + "");
				// The caller tells this result apart by code 124 and reads the label from the
				// extra.
				setResult(124, i);
				finish();

			}

		});

	}

	@Override
	public void onClick(View v) {

		// The click animation plays for every clicked view, including the next button, which has
		// no case below.
		v.startAnimation(AnimationUtils.loadAnimation(
				v.getContext(), R.anim.image_click));
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.dodoImage:
			Intent i = new Intent(
					mContext,
					HelpScreen_Activity.class);
			i.putExtra("screen", "select_theme");
			i.putExtra("from", "dodo");
			mContext.startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A separate "help" preferences store records, per screen, whether the default help has
		// been shown; the flag is set to false before opening so the help appears only once.
		PreferencesUtil pref_help = new PreferencesUtil(mContext, "help");
		if (pref.getHelpToggleStatus()) {

			if (pref_help.getDefaultHelpScrenShwonStatus("select_theme")) {
				pref_help.saveDefaultHelpScrenShwonStatus("select_theme", false);
				utility.openHelpScreen(
						"select_theme", mContext,
						Constant.PORTRAIT_ORIENTATIONS);
			}
		}
	}
	/**
	 * Loads the theme list off the UI thread, and only in onPostExecute, which runs on the UI
	 * thread, does it dismiss the dialog and attach the adapter.
	 */
	public class TheamAsync extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			pd = new ProgressDialog(SelectLayoutTheamActivity.this);
			// Neither the back key nor a touch outside closes the dialog, so the grid cannot be
			// used until loading ends.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			GetTheme gettheme;
			if (globalState.getGettheme() == null) {
				gettheme = new GetTheme(mContext, utility, pref);
			} else {
				gettheme = globalState.getGettheme();
			}

			listTheamPojos = gettheme.getThemeList();
			return null;
		}

		protected void onPostExecute(String params) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			setAdapter();
			super.onPostExecute(params);
		}
	}
}
