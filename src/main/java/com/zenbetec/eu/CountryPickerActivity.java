/*
 * Lets the user pick a country from a searchable, sorted list and hands the choice back to the
 * caller as an activity result. The list comes from the GlobalState cache when that is non-empty.
 * Otherwise utility.callDataFromDataBase loads it and answers through receivePostalShippingList,
 * which moves the entry with country code SK to the front, caches the list and shows it. The
 * search view and the side letter bar both drive the shared adapter, which filters rows and maps
 * letters to positions. Picking a row and pressing back both finish with result code 3, and the
 * caller tells them apart by the status extra.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.CustomViews.SideBar;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.CountryPickerAdapter;
import com.android.beans.PinyinComparator;
import com.android.beans.PostalShippingPojo;
import com.android.interFace.CommanDataFromDataBase;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPickerActivity extends Activity implements SearchView.OnQueryTextListener,View.OnClickListener,SearchView.OnCloseListener,CommanDataFromDataBase
{
	private ImageView ivBack,ivNext,dodoImage;
	private SearchView mClearEditText;
	private TextView tvTittle,dialog;
	private GlobalState globalState;
	private Utility utility;
	private Constant constant;
	private CountryPickerAdapter adapter;
	private SideBar sideBar;
	private ListView sortListView;
	private PinyinComparator pinyinComparator;
	/**
	 * Backing list handed to the adapter; displayList clears and refills it in place rather than
	 * replacing it.
	 */
	private List<PostalShippingPojo> SourceDateList = new ArrayList<PostalShippingPojo>();
	private PreferencesUtil pref;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_picker);
		globalState=GlobalState.getInstance();
		utility=Utility.getInstance(this);
		constant=new Constant();  
		pref=new PreferencesUtil(this);
		initViews();

		// A cached non-empty list skips the database load entirely, so receivePostalShippingList
		// does not run on this path.
		if(globalState.getPostalShippingPojos()!= null && globalState.getPostalShippingPojos().size() != 0)
		{
			displayList(globalState.getPostalShippingPojos());
		}

		else
		{
			utility.callDataFromDataBase(this, this);
		}

	}
	/**
	 * Initialize the Views
	 */

	private void initViews()
	{     
		tvTittle=(TextView)findViewById(R.id.header_titel);
		tvTittle.setText(utility.getString(Constant.pc_country_picker_topnavigation_title,pref.getCheckedRadioButtonName(this)));

		ivBack=(ImageView)findViewById(R.id.back_bt);     

		ivNext=(ImageView)findViewById(R.id.next_bt);
		ivNext.setImageResource(R.drawable.icon_right);
		ivNext.setVisibility(View.INVISIBLE);
		dodoImage=(ImageView)findViewById(R.id.dodoImage);

		ivBack.setOnClickListener(this);

		// The comparator is built on German collation rules, so accented letters sort the way that
		// locale orders them.
		pinyinComparator = new PinyinComparator(Collator.getInstance(Locale.GERMAN));
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		dodoImage.setOnClickListener(this);

		try
		{
			utility.readHelpScreenData("country_picker",dodoImage);
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Jumps the list to the first row whose section matches the touched letter; a position of
		// -1 means no such row, and the list stays where it is.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() 
		{
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The "id" extra from the launching intent is copied back unchanged next to the
				// tapped item under the key postalShippingPojo.
				Bundle bundle = getIntent().getExtras();
				Log.v("log_tag", "next_bt");
				Bundle b=new Bundle();
				b.putString("status", "done");	
				b.putInt("id", bundle.getInt("id"));
				b.putParcelable("postalShippingPojo",(PostalShippingPojo) adapter.getItem(position));
				Intent mIntent = new Intent();
				mIntent.putExtras(b);
				setResult(3, mIntent);
				finish();
				// Called after finish so the closing screen slides out to the right.
				overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);



			}
		});




		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		mClearEditText = (SearchView) findViewById(R.id.filter_edit);
		mClearEditText.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		mClearEditText.setIconifiedByDefault(false);
		mClearEditText.setOnQueryTextListener(this);
		mClearEditText.setOnCloseListener(this);


	}
	/**
	 * Sorts the country list and displays it
	 */

	private void displayList(List<PostalShippingPojo> allCountryList)
	{
		SourceDateList.clear();
		SourceDateList.addAll(allCountryList);


		// Collections.sort is stable, so sorting by key 1 and then by key 2 leaves the list
		// ordered by key 2, with ties kept in key 1 order; two rows equal under key 2 stay in the
		// order the first pass gave them.
		pinyinComparator.setSORT_BY((byte) 1);
		Collections.sort(SourceDateList, pinyinComparator);
		pinyinComparator.setSORT_BY((byte) 2);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new CountryPickerAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}

	/**
	 * Filtering with an empty query restores the full list, and returning false lets SearchView
	 * run its default close handling.
	 */
	@Override
	public boolean onClose()
	{
		adapter.filterData("");
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		adapter.filterData(query);
		return false;
	}

	/**
	 * Filters on every keystroke so the list follows the query text as it is typed.
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{
		adapter.filterData(newText);
		return false;
	}
	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		switch (v.getId())
		{
		// Cancel also returns result code 3, so the caller has to read the status extra to tell it
		// apart from a pick.
		case R.id.back_bt:
			bundle.putString("status", "cancel");
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(3, mIntent);
			finish();
			overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);

			break;

		case R.id.dodoImage:
			Intent mIntentView = new Intent(this,HelpScreen_Activity.class);
			mIntentView.putExtra("screen", "country_picker");
			mIntentView.putExtra("from","dodo");
			startActivity(mIntentView);
			
			break;
			
		default:
			break;
		}

	}
	@Override
	public void receivePostalShippingList(List<PostalShippingPojo> postalShippingPojos)
	{
		PostalShippingPojo getPojo = null;
		try
		{
			int d = 0;
			
			// The scan stops at the first entry whose code equals SK, ignoring case, and d records
			// its index. If SK sits at index 5, entries 0 to 4 shift down by one and SK becomes
			// first. That order is kept in the list cached in GlobalState, while displayList
			// re-sorts its own copy, so where SK lands on screen depends on the comparator.
			for(int i=0;i<postalShippingPojos.size();i++)
			{
				if(postalShippingPojos.get(i).getCountryCode().equalsIgnoreCase("SK")){
						getPojo = postalShippingPojos.get(i);
					d=i;
					break;
				}
			}
			
			postalShippingPojos.remove(d);
			postalShippingPojos.add(0, getPojo);
			
			globalState.setPostalShippingPojos(postalShippingPojos);
			displayList(postalShippingPojos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Both branches request portrait, so a switch to landscape is undone and the screen stays
		// portrait.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		PreferencesUtil help_pref=new PreferencesUtil(this,"help");
		// Help opens only when the help toggle is on and the stored flag for this screen is set.
		// The flag is cleared before opening, so later resumes skip it.
		if(pref.getHelpToggleStatus() && help_pref.getDefaultHelpScrenShwonStatus("country_picker"))
		{
			help_pref.saveDefaultHelpScrenShwonStatus("country_picker", false);
			utility.openHelpScreen("country_picker", this,Constant.PORTRAIT_ORIENTATIONS);
		}

	}
}
