/*
 * Supplies thumbnail rows for a list of background image names, decoding each image from the app's
 * assets. getView inflates a row, sizes its image through setThumbSize, marks the row selected
 * when its name equals mStr, and sets a downsampled bitmap from getBitmapFromAsset. The thumbnail
 * size is measured on the first row and shared by all later rows. Subclasses reuse the list, mStr
 * and setThumbSize.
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

import com.zenbetec.eu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Strip of the theme's background images (asset paths such as "theme_imges/a/b.jpg"). The row
 * whose image name equals the selected one is drawn selected. Pillow backgrounds are shown as
 * squares, because the pillow crops its background to a square; all others as 4:3 thumbnails.
 */
public class WizBackgroundAdapter extends BaseAdapter {
	protected List<String> wiz_bgList;
	protected Context context;
	protected String productType;
	/**
	 * Empty means nothing is selected. setSelected keeps it non-null, so getView can call equals
	 * on it.
	 */
	protected String mStr = "";
	/**
	 * Computed once, from the first row that is inflated, and then reused for every row.
	 */
	private int mThumbWidth = 0;
	private int mThumbHeight = 0;

	/**
	 * @param themeKey the label key of the theme the backgrounds belong to
	 * @param productType the product's preview type, e.g. "PILLOW" or "MUG"
	 */
	public WizBackgroundAdapter(List<String> wiz_bgList, Context context, String themeKey, String productType) {
		this.wiz_bgList = wiz_bgList;
		this.context = context;
		this.productType = productType;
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
		return position;
	}

	/**
	 * Rows are matched on the image name. A null or empty string selects no row.
	 */
	public void setSelected(String str) {
		// null is stored as "", so the equals call in getView never sees null.
		// notifyDataSetChanged redraws the list, which updates both the old and the new selection.
		mStr = str == null ? "" : str;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wiz_bg_row, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.wiz_bg_img);
			FrameLayout view = (FrameLayout) v.findViewById(R.id.bg_layout);
			// Sizing runs before the bitmap is set, so the image view already has its thumbnail
			// size when it draws.
			setThumbSize(v, imageView);
			// The empty check matches no row while nothing is selected, even when a list entry is
			// itself "". The comparison is exact and case-sensitive.
			view.setSelected(!mStr.equals("") && wiz_bgList.get(position).equals(mStr));
			imageView.setImageBitmap(getBitmapFromAsset(context, wiz_bgList.get(position)));
		} catch (Exception e) {
			// Any failure while building the row is only logged.
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Sizes the thumbnail from the height of the row's "hight" view, as the theme strip does, so
	 * both strips have the same height.
	 */
	protected void setThumbSize(View row, ImageView imageView) {
		// The measurement runs only while no positive width is cached. If the measured height is
		// 50 or less, the result is not positive, so the next row measures again.
		if (mThumbWidth <= 0) {
			View hight = row.findViewById(R.id.hight);
			// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height
			// whatever its parent is.
			hight.measure(0, 0);
			// Example: a measured height of 170 gives a thumbnail height of 120. A pillow then
			// gets width 120; any other product gets 120 + 120 / 3 = 160, a 4:3 thumbnail. Integer
			// division rounds down, so height 100 gives width 133.
			mThumbHeight = hight.getMeasuredHeight() - 50;
			if (productType != null && productType.equalsIgnoreCase("PILLOW")) {
				mThumbWidth = mThumbHeight;
			} else {
				mThumbWidth = mThumbHeight + mThumbHeight / 3;
			}
		}
		ViewGroup.LayoutParams lay = imageView.getLayoutParams();
		// Only the layout params object is edited. The row has not been laid out yet, so the new
		// size takes effect when it is.
		lay.height = mThumbHeight;
		lay.width = mThumbWidth;
	}

	/**
	 * Names containing "theme_imges" are full asset paths; other names are looked up under
	 * bg_images/. Decoded at a quarter of the width and height.
	 */
	public Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		try {
			// The test matches the text anywhere in the name and is case-sensitive.
			if (strName.contains("theme_imges")) {
				istr = assetManager.open(strName);
			} else {
				istr = assetManager.open("bg_images/" + strName);
			}
		} catch (IOException e) {
			// A failed open is only logged, and decoding then goes ahead with istr still null.
			e.printStackTrace();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is divided by 4, so a 1600 x 1200 asset decodes to 400 x 300, a sixteenth of
		// the pixels.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
		// The stream is closed after decoding whether or not a bitmap came out; the null check
		// covers a failed open.
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
