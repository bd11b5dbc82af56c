/*
 * Fills a grid with border color swatches. Each map supplies an ARGB int under "border_color".
 * setSelected stores a hex string and redraws the grid, and getView marks the swatch whose hex
 * matches it, passing that hex to PreviewBorderFragment. Each call inflates a new row and does not
 * reuse convertView.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbetec.eu.PreviewBorderFragment;
import com.zenbetec.eu.R;

import java.util.List;
import java.util.Map;

public class PreviewBorderCustomAdapter extends BaseAdapter {
	private List<Map<String, Integer>> borderArrayList;
	private String mStr = "";
	private PreviewBorderFragment mPreviewBorderFragment;
    
    public PreviewBorderCustomAdapter(
    		List<Map<String, Integer>> itemList, 
    		Context context, 
    		PreviewBorderFragment fragment){
    	borderArrayList = itemList;
    	this.mPreviewBorderFragment = fragment;
    }

    @Override
    public int getCount() {
        return borderArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return borderArrayList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * mStr must be in the form produced by Integer.toHexString: lowercase with no '#', for example
     * "ffff0000" for opaque red.
     */
    public void setSelected(String mStr) {
    	try {
    		this.mStr = mStr;
    		notifyDataSetChanged();
    		super.notifyDataSetChanged();
    	}catch (Exception e){
			e.printStackTrace();
		}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        grid = inflater.inflate(R.layout.border_color_row, null);
        ImageView border_color_box =grid.findViewById(R.id.border_color_box);
        Map<String, Integer> map = borderArrayList.get(position);
        
        try {
        	// toHexString yields lowercase digits with no leading zeros, so an opaque color always
        	// gives 8 digits.
        	String colorhex = Integer.toHexString(map.get("border_color"));
            border_color_box.setBackgroundColor(map.get("border_color"));
            LinearLayout layout = grid.findViewById(R.id.bg_layout);
            if(!mStr.equals("") && colorhex.equals(mStr))
            {
            	layout.setSelected(true);
            	// The fragment is told the hex value each time the matching swatch is drawn, not
            	// only when it is clicked.
            	mPreviewBorderFragment.setHexColorValue(colorhex);
            }
            else if(!mStr.equals("0") && colorhex.equals(mStr))
            {
            	layout.setSelected(false);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}

        return grid;
    }
}
