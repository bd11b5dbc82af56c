/*
 * Supplies list rows that each preview a font family in its own typeface. The family name comes
 * from each map's "font_family" key and picks the asset "fonts/<name>.ttf". setSelected stores a
 * name and asks the list to redraw, after which getView colors the matching row with the theme
 * color, but only when the adapter was built with the message row layout. Each getView call
 * inflates a fresh row rather than reusing convertView.
 */
package com.android.adapter;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetec.eu.R;

import java.util.List;
import java.util.Map;

public class PreviewFontFamilyCustomAdapter extends BaseAdapter {
	private List<Map< String, String >> fontFamilyArrayList;
	private String mStr="";
	private int layoutID;
	public PreviewFontFamilyCustomAdapter(List<Map<String, String>> fontFamilyArrayList, int layoutID) {
		this.fontFamilyArrayList = fontFamilyArrayList;
		this.layoutID = layoutID;
	}
	@Override
	public int getCount() {
		return fontFamilyArrayList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return fontFamilyArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public void setSelected(String str){
		mStr=str;
		Log.i(getClass().getSimpleName(), "fontFamily="+str);
		notifyDataSetChanged();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        
		View bookView = mInflater.inflate(this.layoutID, null);

		TextView textFontFamily = (TextView)bookView.findViewById(R.id.text_font_family);

		Map<String, String> fontFamily = fontFamilyArrayList.get(position);
		
		Typeface typeFace = null;
		try {
			// If the asset can't be loaded, the exception is swallowed and typeFace stays null,
			// which is then passed to setTypeface.
			typeFace = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/"+fontFamily.get("font_family")+".ttf");
		} catch (Exception e) {}
			// Base text color is white, or black for the message row layout.
			int res = R.color.white;
			if(this.layoutID == R.layout.font_family_row_msg){
				res = R.color.black;
			}
			textFontFamily.setTypeface(typeFace);
			// String.valueOf turns a missing "font_family" key into the text "null" rather than
			// failing.
			textFontFamily.setText(String.valueOf(fontFamily.get("font_family")));
			if("0".equals(fontFamily.get("font_colo"))){
				textFontFamily.setTextColor(parent.getContext().getResources().getColorStateList(R.color.theme_color));
			}else{
				textFontFamily.setTextColor(parent.getContext().getResources().getColorStateList(res));
			}
			// Case-insensitive match, so setSelected("arial") highlights a row named "Arial",
			// overriding the color chosen above.
			if(this.layoutID == R.layout.font_family_row_msg && mStr.equalsIgnoreCase(String.valueOf(fontFamily.get("font_family")))){
				textFontFamily.setTextColor(parent.getContext().getResources().getColorStateList(R.color.theme_color));
			}

		return bookView;
	}

}
