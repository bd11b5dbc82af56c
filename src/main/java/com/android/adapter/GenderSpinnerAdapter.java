/*
 * Backs a spinner of plain strings in which the first entry is drawn with zero height and the
 * entry equal to selectionItem is drawn in black. selectedItem replaces that string for rows bound
 * afterwards. getItem returns null and getItemId returns 0 for every row.
 */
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

public class GenderSpinnerAdapter extends BaseAdapter {
	Context context;
	List<String> genderName;
	LayoutInflater inflter;
	String selectionItem;

	public GenderSpinnerAdapter(Context applicationContext,
			List<String> genderName, String selectionItem) {
		this.context = applicationContext;
		this.genderName = genderName;
		this.selectionItem = selectionItem;
		inflter = (LayoutInflater.from(applicationContext));
	}

	public void selectedItem(String selectedItem) {
		selectionItem = selectedItem;
	}

	@Override
	public int getCount() {
		return genderName.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		View view = convertView;
		try {
			// A new row is inflated on each call, so convertView is not reused.
			view = inflter.inflate(R.layout.spinner_item, null);
			TextView names = (TextView) view.findViewById(R.id.textView);
			if (i == 0) {
				names.setHeight(0);
			}

			// A null selectionItem throws here; the catch prints it, and the row is returned
			// without its text.
			if (selectionItem.equals(genderName.get(i))) {
				names.setTextColor(Color.BLACK);
			}
			names.setText(genderName.get(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
