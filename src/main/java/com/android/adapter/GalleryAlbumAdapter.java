/*
 * Lists photo albums, one row per GalleryAlbumBean, showing the album name, its photo count and a
 * cover image. Universal Image Loader loads the cover asynchronously from its local path. Display
 * options are chosen once in the constructor from the current theme and reused for every row. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.beans.GalleryAlbumBean;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class GalleryAlbumAdapter extends BaseAdapter {
	private List<GalleryAlbumBean> list;
	private Context _context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private Constant constant;

	public GalleryAlbumAdapter(Context context, List<GalleryAlbumBean> list) {
		// Exceptions here are only printed, so the adapter can be left with some fields unset.
		try {
			this._context = context;
			this.list = list;
			constant = new Constant();
			mImageLoader = ImageLoader.getInstance();
			// Blue and pink each get their own placeholder for loading and failure; for any other
			// theme value, options is never assigned and stays null.
			if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.plane_zenbetec)
					.showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.plane_zenbetec)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			}else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.plane_memoprint)
						.showImageForEmptyUri(R.drawable.ic_empty)
						.showImageOnFail(R.drawable.plane_memoprint)
						.cacheInMemory(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.ARGB_8888).build();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the album bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView albumImg;
		public TextView albumNameTxt;
		public ImageView albumImgBack;
		public TextView photo_count_txt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();

				LayoutInflater infalInflater = (LayoutInflater) _context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(
						R.layout.gallery_album_list_item, null);
				holder.albumImg = (ImageView) convertView
						.findViewById(R.id.album_img);
				// Adds two pixels of padding on the right and bottom of the cover image only.
				holder.albumImg.setPadding(0, 0, 2, 2);
				holder.photo_count_txt = (TextView) convertView
						.findViewById(R.id.photo_count_txt);
				holder.albumImgBack = (ImageView) convertView
						.findViewById(R.id.album_img_back);

				holder.albumNameTxt = (TextView) convertView
						.findViewById(R.id.album_name_txt);
				convertView.setTag(holder);
			}
			// An empty album shows " (0)", while any other album shows the bare count; for
			// example, 12 shows as "12".
			if (list.get(position).getCount() == 0) {
				holder.albumNameTxt
						.setText(list.get(position).getAlbumName());
				holder.photo_count_txt.setText(" (0)");
			} else {
				holder.albumNameTxt
						.setText(list.get(position).getAlbumName());
				holder.photo_count_txt.setText(String.valueOf(list.get(position)
						.getCount()));
			}
			String current_image_path = "file:///"
					+ list.get(position).getAlbumImagePath();
			// The cover is requested on every bind, so a recycled row's image is replaced by this
			// album's cover or by the placeholder while loading.
			mImageLoader.displayImage(current_image_path,
					holder.albumImg, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
