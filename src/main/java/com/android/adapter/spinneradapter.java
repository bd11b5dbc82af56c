package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetec.eu.R;

import java.util.List;

/**
 * Spinner adapter over the country names of the address forms. Entry 0 is the empty placeholder
 * and takes no space; the entry equal to the selected country is drawn in black.
 */
public class spinneradapter extends BaseAdapter {
	Context context;
	List<String> countryName;
	LayoutInflater inflter;
	String selectionItem;

	public spinneradapter(Context applicationContext, List<String> countryName, String selectionItem) {
		this.context = applicationContext;
		this.countryName = countryName;
		this.selectionItem = selectionItem;
		inflter = (LayoutInflater.from(applicationContext));
	}

	/**
	 * Only stores the value; the rows show it when they are drawn again.
	 */
	public void selectedItem(String selectedItem) {
		selectionItem = selectedItem;
	}

	@Override
	public int getCount() {
		return countryName.size();
	}

	@Override
	public Object getItem(int i) {
		return countryName.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		View view = convertView;
		try {
			view = inflter.inflate(R.layout.spinner_item, null);
			TextView names = (TextView) view.findViewById(R.id.textView);
			// the placeholder entry is collapsed
			if (i == 0) {
				names.setHeight(0);
			}
			if (selectionItem != null && selectionItem.equals(countryName.get(i))) {
				names.setTextColor(Color.BLACK);
			}
			names.setText(countryName.get(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
