/*
 * Shows theme cover thumbnails in an adapter view, decoding each cover from the app's assets at a
 * quarter of its width and height. The thumbnail size is worked out once from a measured
 * VerticalTextView and reused for every later row. setSelected marks the row whose title key
 * equals the given string.
 */
package com.android.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.CustomViews.VerticalTextView;
import com.android.beans.ThemePojo;
import com.zenbetec.eu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThemesAdapter extends BaseAdapter{
	private List<ThemePojo> wiz_bgList;
	private Context context;
	private String mStr="";
	private int mThumbWidth=0; //width is equal to height plus 1/3 of the height
	private int mThumbHeight=0;
	public ThemesAdapter(List<ThemePojo> wiz_bgList, Context context) {
		this.wiz_bgList = wiz_bgList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return wiz_bgList.size();
	}

	@Override
	public Object getItem(int position) {
		return wiz_bgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

    /**
     * An empty string selects no row; the rebind applies the new state.
     */
    public void setSelected(String str){
           mStr=str;
           notifyDataSetChanged();
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {

			// A fresh row is inflated on every call, and convertView is not reused.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wiz_bg_row, null);
		

			ImageView imageView = (ImageView) v.findViewById(R.id.wiz_bg_img);
			FrameLayout view=(FrameLayout)v.findViewById(R.id.bg_layout);
			VerticalTextView hight = (VerticalTextView)v.findViewById(R.id.hight);
			// Runs only until a positive width is stored. The measured label height minus 50
			// becomes the thumbnail height, so a 200 px measure gives 150x200.
			if (mThumbWidth<=0) {
				hight.measure(0, 0);
			    mThumbHeight=hight.getMeasuredHeight();
			   	mThumbHeight=mThumbHeight-50;
				mThumbWidth=mThumbHeight+mThumbHeight/3;
				ViewGroup.LayoutParams lay = imageView.getLayoutParams();
				lay.height=mThumbHeight;
				lay.width=mThumbWidth;
			}else {
				ViewGroup.LayoutParams lay = imageView.getLayoutParams();
				lay.height=mThumbHeight;
				lay.width=mThumbWidth;
			}
			// An empty mStr never matches, so no row is selected until setSelected receives a
			// title key.
			if (!mStr.equals("")	&& wiz_bgList.get(position).getLabelKey_title().equals(mStr)) {
				view.setSelected(true);
			}else {
				view.setSelected(false);
			}

			imageView.setImageBitmap(getBitmapFromAsset(context,wiz_bgList.get(position).getThemeCoverImage()));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return v;
	}

	public Bitmap getBitmapFromAsset(Context context,String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		try {
			// If the asset can't be opened, the stream stays null and no bitmap is decoded. The
			// dimension read below then throws, and getView catches and prints the exception.
			istr = assetManager.open("" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of each dimension, which is 1/16 of the pixels.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		return bitmap;
	}

	
	
}
