/*
 * Supplies list rows showing font style names, one row per map, read from its "font_style" key.
 * Each getView call inflates a new font_style_row and fills only its text_style view.
 */
package com.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetec.eu.R;

import java.util.List;
import java.util.Map;

public class PreviewFontStyleCustomAdapter extends BaseAdapter {
	private List<Map<String, String>> fontStyleArrayList;

	public PreviewFontStyleCustomAdapter(List<Map<String, String>> fontStyleArrayList) {
		this.fontStyleArrayList = fontStyleArrayList;
	}
	@Override
	public int getCount() {
		// The list must be non-null; its size sets the row count.
		return fontStyleArrayList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return fontStyleArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        
		View bookView = mInflater.inflate(R.layout.font_style_row, null);

		TextView textTopStyle = (TextView)bookView.findViewById(R.id.text_top_style);
		TextView textStyle = (TextView)bookView.findViewById(R.id.text_style);

		// A map without "font_style" shows the text "null", since String.valueOf accepts null.
		textStyle.setText(String.valueOf(fontStyleArrayList.get(position).get("font_style")));

		return bookView;
	}

}
