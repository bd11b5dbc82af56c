/*
 * Feeds a list view of countries, where each row shows a flag and a name. The first row of each
 * starting letter also shows a letter header. The constructor copies the given list twice:
 * continentList holds the rows on screen, and originalList is the full set. filterData narrows
 * originalList by name prefix and re-sorts the result with a German collator. The SectionIndexer
 * methods map rows to the first character of the country name, and getView uses them to decide
 * which rows get the header.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.CustomViews.LinedTextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.PinyinComparator;
import com.android.beans.PostalShippingPojo;
import com.zenbetec.eu.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPickerAdapter extends BaseAdapter implements SectionIndexer {
	
	/**
	 * Rows on screen. filterData clears and refills it, and updateListView replaces it.
	 */
	private List<PostalShippingPojo> continentList = null;
	private List<PostalShippingPojo> originalList = null;
	private Context mContext;
	private PinyinComparator pinyinComparator;
	
	private Constant constant = null;


	static final class ViewHolder {
		LinedTextView tvTitle;
		TextView tvLetter;
		ImageView ivFlag;
	}
	private Utility utility;
	/**
	 * Fallback flag drawable, chosen from the theme in the constructor. It stays the blue-theme
	 * drawable when neither theme matches.
	 */
	int resorce = R.drawable.plane_zenbetec;
	
	public CountryPickerAdapter(Context mContext, List<PostalShippingPojo> continentList) {
		
		this.mContext = mContext;
		this.continentList = new ArrayList<PostalShippingPojo>();
		this.continentList.addAll(continentList);
		this.originalList = new ArrayList<PostalShippingPojo>();
		this.originalList.addAll(continentList);
		constant = new Constant();
		utility = Utility.getInstance(this.mContext);
		Collator instance = Collator.getInstance(Locale.GERMAN);
		pinyinComparator = new PinyinComparator(instance);
		
		if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			resorce = R.drawable.plane_zenbetec;
		} else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			resorce = R.drawable.plane_memoprint;
		}
	}
	
	/**
	 * Uses the given list itself, not a copy, as the rows on screen. filterData still filters from
	 * originalList.
	 */
	public void updateListView(List<PostalShippingPojo> list) {
		this.continentList = list;
		CountryPickerAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return continentList.size();
			
	}

	@Override
	public Object getItem(int position) {
		return continentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		ViewHolder holder = null;
		final  PostalShippingPojo mCatInfo = continentList.get(position);
		
		// Reuses a recycled row and its tagged holder when one is offered; otherwise it inflates a
		// new row and tags it.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_country_picker, null);
			holder.tvTitle = (LinedTextView) view.findViewById(R.id.text_cal_selected_country);
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			holder.ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// set the section name in listview
		int mSelection = position;
		// The header shows on the first row whose uppercased first letter equals this row's first
		// letter. In "Albania, Austria, Belgium", rows 0 and 2 get headers. A name starting with a
		// lowercase letter finds no match (-1), so it gets no header.
		int section = getSectionForPosition(mSelection);
		if (position == getPositionForSection(section)) 
		{
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(mCatInfo.getSortLetters());
		} 
		else 
		{
			holder.tvLetter.setVisibility(View.GONE);
		}

		Bitmap flag =null;
		try
		{
			// The code is uppercased with English rules, so the result does not depend on the
			// device locale. Any exception, such as one from a null code, leaves flag null.
			flag=	utility.getFlagImage(mContext,mCatInfo.getCountryCode().toUpperCase(Locale.ENGLISH));

		}
		catch(Exception e1)
		{
			e1.printStackTrace();

		}

		// With no flag bitmap, the theme's fallback drawable is shown.
		if (flag==null)
		{
			holder.ivFlag.setImageResource(resorce);
		}
		else
		{
			holder.ivFlag.setImageBitmap(flag);
		}

		 holder.tvTitle.setText(continentList.get(position).getCountryName());
		return view;
		
		
	}

	@Override
	public int getSectionForPosition(int position) 
	{
		// Returns the raw first character of the name as the section number. An empty name throws
		// here.
		return continentList.get(position).getCountryName().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) 
	{
		for (int i = 0; i < getCount(); i++) 
		{
			String sortStr = continentList.get(i).getCountryName().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) 
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@SuppressLint("DefaultLocale")
	public void filterData(String query)
	{
		// Lowercases and trims the query. An empty query restores every original entry; otherwise
		// only names that start with the query are kept, so " GE" keeps Germany and Georgia.
		query = query.toLowerCase().trim();

		Log.v("MyListAdapter", String.valueOf(continentList.size()));
		continentList.clear();
		if (query.isEmpty())
		{
			continentList.addAll(originalList);
		} 
		else 
		{
			for (PostalShippingPojo continent : originalList) 
			{
				// Names are trimmed and lowercased too, so matching ignores case and surrounding
				// spaces.
				if ((continent.getCountryName().toLowerCase().trim()).startsWith(query)) 
				{
					continentList.add(continent);
				}
			}
		}

		// Sorting runs after either branch, so a restored full list is also put in order.
		Collections.sort(continentList, pinyinComparator);
		Log.v("MyListAdapter", String.valueOf(continentList.size()));
		notifyDataSetChanged();
	}


}
