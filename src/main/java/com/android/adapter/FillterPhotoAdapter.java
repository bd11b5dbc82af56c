/*
 * Supplies four preview tiles for one photo, each pairing a bitmap with an effect label. Each tile
 * takes the bitmap at its position in imagedata. A tile whose bitmap is not yet in the list shows
 * a progress bar instead, and getList returns that same list object. Every tile gets the rotation
 * stored on the ImagePojo and the width passed to the constructor.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.CustomViews.VerticalTextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FillterPhotoAdapter extends BaseAdapter implements
		OnItemClickListener {

	private List<Bitmap> imagedata;
	private int width;
	private ImagePojo mImagePojo;
	protected Utility utility;
	Context context;
	protected PreferencesUtil pref;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	public Constant constant;

	@SuppressWarnings("deprecation")
	public FillterPhotoAdapter(Context context, List<Bitmap> imagedata,
			ImagePojo mImagePojo, Utility utility, PreferencesUtil pref,
			int width) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.constant = constant;
		this.utility = utility;
		this.pref = pref;
		this.width = width;
		initImageLoader();
		this.imagedata = imagedata;
		this.mImagePojo = mImagePojo;

	}

	/**
	 * The placeholder depends on the theme. Pink uses plane_memoprint; blue and every other theme
	 * use plane_zenbetec.
	 */
	private void initImageLoader() {

		int resID = R.drawable.plane_zenbetec;
		if (Constant.KEY_THEME_TYPE != Constant.THEME_BLUE) {
			if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				resID = R.drawable.plane_memoprint;
			}
		} else {
			resID = R.drawable.plane_zenbetec;
		}
		// Loading and failed images show the theme placeholder, an empty URI shows ic_empty, and
		// results are cached in memory and on disk.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(resID)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(resID).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Holder holder = null;

		try {

			// A recycled row carries its Holder in its tag, so the view lookups run only when a
			// row is first inflated.
			if (view != null) {

				holder = (Holder) view.getTag();
			} else {

				view = mInflater.inflate(R.layout.filterphotoinflater, parent,
						false);
				holder = new Holder();
				holder.imageView = (ImageView) view
						.findViewById(R.id.filterphotoimageview);
				holder.filterTextview = (TextView) view
						.findViewById(R.id.filtertextview);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progressBar);
				view.setTag(holder);
			}
			String path = "";
			// The edited URL is preferred when it is non-null and non-empty; otherwise the
			// original URL is read.
			if ((mImagePojo.getEditedImageUrl() != null)
					&& !(mImagePojo.getEditedImageUrl().equals(""))) {
				path = mImagePojo.getEditedImageUrl();
			} else {
				path = mImagePojo.getOriginalImageUrl();
			}
			if (path.startsWith("file:")) {
				path = path.substring(6);
			}

			int orientation = mImagePojo.getRotation();
			try {
				// The label key is EFFECT_TEXT_KEY at this position, looked up with the value from
				// pref.getCheckedRadioButtonName. A failure here is caught so the rest of the tile
				// is still bound.
				holder.filterTextview
						.setText(utility.getString(
								constant.EFFECT_TEXT_KEY[position],
								pref.getCheckedRadioButtonName(context)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.filterframelayout = (FrameLayout) view
					.findViewById(R.id.filterframelayout);
			// The width is written into the frame's existing layout params on each bind, which
			// sizes the tile.
			holder.filterframelayout.getLayoutParams().width = width;
			holder.vTv = (VerticalTextView) view.findViewById(R.id.hight);
			holder.imageView.setRotation(orientation);
			// Example: with two bitmaps loaded, tiles 0 and 1 show images and tiles 2 and 3 show
			// the spinner; a tile's spinner is hidden once a bitmap exists at its position.
			if (imagedata.size() > position) {
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setImageBitmap(imagedata.get(position));
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);

			}
			return view;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public List<Bitmap> getList() {
		return imagedata;
	}

	/**
	 * Holder class here
	 */
	private static class Holder {

		public ImageView imageView;
		private TextView filterTextview;
		private FrameLayout filterframelayout;
		private VerticalTextView vTv;
		private ProgressBar progressBar;
	}

	@Override
	public Object getItem(int position) {

		return imagedata.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getCount() {

		// The tile count is fixed at four whatever imagedata holds, so getItem, which reads
		// imagedata directly, works only for positions already loaded.
		return 4;

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {

	}

}
