/*
 * Extends the asset background strip to the user's own photos. Rows come from a different layout,
 * and Glide loads each image from its URI string instead of decoding it from assets. A delete mark
 * is toggled for all rows at once. Thumbnail sizing, selection through mStr and the list itself
 * are inherited.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.Util.Constant;
import com.bumptech.glide.Glide;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * Strip of the backgrounds the user added from own photos (image URIs). In delete mode every row
 * shows a delete mark; the tap itself is handled by the list's item click. The edit listener is
 * kept here for the fragment, which calls it when a background already used on a page is tapped.
 */
public class WizBackgroundAdapterCustom extends WizBackgroundAdapter {

	public interface CustomEditButtonListener {
		public void onButtonClickListner();
	}

	/**
	 * Null until setCustomEditButtonListner is called; the adapter itself never calls it.
	 */
	private CustomEditButtonListener customEditListner;
	/**
	 * Starts false, so rows show no delete mark until showDelButton(true) is called.
	 */
	private boolean isDelButtonShown = false;

	public WizBackgroundAdapterCustom(List<String> wiz_bgList, Context context, String themeKey, String productType) {
		super(wiz_bgList, context, themeKey, productType);
	}

	public CustomEditButtonListener getCustomEditListner() {
		return customEditListner;
	}

	public void setCustomEditButtonListner(CustomEditButtonListener customEditListner) {
		this.customEditListner = customEditListner;
	}

	/**
	 * Shows or hides the delete mark on every row.
	 */
	public void showDelButton(boolean isDelButtonShown) {
		this.isDelButtonShown = isDelButtonShown;
		// Redraws every row, so the mark appears or disappears everywhere at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wiz_bg_row_custom, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.wiz_bg_img);
			FrameLayout view = (FrameLayout) v.findViewById(R.id.bg_layout);
			ImageView deleteImage = (ImageView) v.findViewById(R.id.iv_delete);
			setThumbSize(v, imageView);
			view.setSelected(!mStr.equals("") && wiz_bgList.get(position).equals(mStr));
			// GONE rather than INVISIBLE, so a hidden mark takes no room in the row.
			deleteImage.setVisibility(isDelButtonShown ? View.VISIBLE : View.GONE);
			// centerCrop fills the thumbnail box sized above and crops what overflows. dontAnimate
			// skips the fade-in, and the placeholder shows until the image is ready. Glide loads
			// asynchronously, so getView returns before the image appears.
			Glide.with(context).load(wiz_bgList.get(position)).centerCrop().dontAnimate().placeholder(Constant.APP_THUMB_RESOURCE).into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
