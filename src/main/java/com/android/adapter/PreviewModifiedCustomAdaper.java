/*
 * Shows a grid of preview images whose cells are sized to each photo's shape and marks selected
 * items with an overlay. The constructor records the list, measures the window's shorter side and
 * empties the shared image loader's memory and disk caches. For each row, getView picks the image
 * path based on the product preview type from the global state, then reads the file's bounds and
 * EXIF rotation to size both image views. It then hands the path to the shared image loader with
 * the theme's display options.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * ImageList in PreviewEdited Screen. 
 *
 */
public class PreviewModifiedCustomAdaper extends BaseAdapter {

	/**
	 * Shared with the caller; getCount and getView read it on every call, so changes to the list
	 * show up on the next refresh.
	 */
	private Context mContext;
	private List<ImagePojo> list;
	private PreferencesUtil pref;
	private Utility utility;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Despite the name, this holds the shorter side of the display in pixels, and it is the base
	 * for every cell size.
	 */
	private float mWindowHeight;
	private GlobalState globalState;
	
	
	private Constant constant;

	/**
	 * AdapterClass 
	 * Clears the image loader caches and builds the display options for the current theme.
	 * 
	 */
	public PreviewModifiedCustomAdaper(List<ImagePojo> list, Context con) {
		
		try {
			
			this.list=list;
			this.utility=Utility.getInstance(con);
			this.mContext=con;
			getWindowDimensions();
			pref=new PreferencesUtil(con);
			constant=new Constant();
			
			mImageLoader =  ImageLoader.getInstance();
			// Empties both loader caches each time this adapter is built, so images are decoded
			// again from their source paths instead of coming from an earlier cache.
			mImageLoader.clearMemoryCache();
			mImageLoader.clearDiskCache();
			
			globalState = GlobalState.getInstance();
			
			try{
				// Only the blue and pink themes build options; any other theme value leaves
				// options null when displayImage is called.
				if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
					options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.plane_zenbetec)
							.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_zenbetec)
							.cacheInMemory(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.ARGB_8888)
							.build();
				}else{
					  if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK)
						{
						options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.plane_memoprint)
						.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_memoprint)
						.cacheInMemory(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.build();
						}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * utilityMethod to get Window Dimensions
	 */
	private void getWindowDimensions() {
		// The cast needs an Activity context; with any other context the exception is caught and
		// mWindowHeight stays 0, so every cell is sized 0 by 0.
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Keeps the smaller dimension whatever the orientation, e.g. 1080x1920 or 1920x1080
			// both give 1080.
			if (metrics.widthPixels > metrics.heightPixels) {
				mWindowHeight =  metrics.heightPixels;
			} else {
				mWindowHeight =metrics.widthPixels;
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Cached as the row view's tag so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder{
		public ImageView imageView;
		public ImageView imageViewTrans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		try{
			if (convertView != null) {
				holder = (ViewHolder)convertView.getTag();
			} else {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.modified_image_row, null);
				
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.md_image_view);
				holder.imageViewTrans = (ImageView)convertView.findViewById(R.id.trans_img_preview);
				convertView.setTag(holder);
			}
			
			ImagePojo imagePojo=list.get(position);
			// The overlay view is shown only over selected items and removed from the layout for
			// the others.
			if(imagePojo.isSelected()){
				holder.imageViewTrans.setVisibility(View.VISIBLE);
				
			}else{
				holder.imageViewTrans.setVisibility(View.GONE);
				
			}
			
			String imagePath = "";	
			String productCategory = globalState.getProductListDetailBean().getPreview();
			// Book, album and calendar previews use the stored URL as it is; single-image products
			// may hold a comma-separated pair of paths; any other category leaves imagePath empty.
			if (productCategory.equalsIgnoreCase("PHOTOBOOK") || productCategory.equalsIgnoreCase("SOFTBOOK") || productCategory.equalsIgnoreCase("SOFTBOOK-") 
					|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("ALBUMBOOK") || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {				
				
				imagePath = imagePojo.getImage_url();							
				
			} 
			else if (productCategory.equalsIgnoreCase("PUZZLE") ||  Constant.ALLCANVAS.contains(productCategory) || productCategory.equalsIgnoreCase("PILLOW") || productCategory.equalsIgnoreCase("CARD-SINGLE")
					|| productCategory.equalsIgnoreCase("MOUSEPAD") || productCategory.equalsIgnoreCase("MUG") ) {					
				
				imagePath = imagePojo.getImage_url();
				if (imagePath!=null && imagePath.contains("Edited")) {
					try {
						String url = "";
						String smallUrl = "";
						List<String> biscuits = Arrays.asList(imagePath.split(","));
						for (int i = 0; i < biscuits.size(); i++) {							
							if(biscuits.get(i).contains("Edited"))
								url = biscuits.get(i); 
							else
								smallUrl = biscuits.get(i);
						} 							
						// prefer the edited image, fall back to the other one if its file is missing
						imagePath = url;
						
						File file = null;
						if(url.startsWith("file:")){
							file = new File(url.substring(6));
						}else{
							file = new File(url);	
						}
						// The existence check is on the local file, so a URL that does not name a
						// local file always falls back to smallUrl.
						if(!file.exists())
							imagePath = smallUrl;						    					    					    						
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			} 		
			
		
			
			try {
				// Any failure in this block, such as an empty imagePath, leaves the views at their
				// previous sizes. This matters for recycled rows, which keep the last size set.
				float ratioHeight=1,ratioWidth=1,calcdHeight=0,calcdWidth=0  ;
				float actualHeight=0,actualWidth=0  ;				

				BitmapFactory.Options options = new BitmapFactory.Options();
				// Reads only the width and height, without decoding pixels, so sizing large photos
				// is cheap.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath.substring(6), options);
				int mRotation = utility.getExifOrientation(new File(imagePath.substring(6)));			
				// A 90 or 270 degree EXIF rotation swaps the stored width and height to match how
				// the photo is shown.
				if(mRotation==90 || mRotation==270){
					actualHeight = options.outWidth;
					actualWidth = options.outHeight;
				} else {
					actualHeight = options.outHeight;
					actualWidth = options.outWidth;
				}
				ratioWidth=actualWidth/actualHeight;
				ratioHeight=actualHeight/actualWidth;
				// The longer side becomes half the window's shorter side (integer halving, 1081
				// gives 540). E.g. window 1080 and a portrait 3000x4000: calcdWidth = 0.75 * 540 =
				// 405 and calcdHeight = 1.333 * 405 = 540. A landscape 4000x3000 gives 540 wide by
				// 405 high, and a square gives 540 by 540.
				if(actualHeight > actualWidth){ // Height > Width Portrait condition					
					calcdWidth = ratioWidth*((int) mWindowHeight/2);
					calcdHeight = ratioHeight*calcdWidth;			    			
				}else if(actualHeight < actualWidth){	//landscape								
					calcdHeight = ratioHeight*((int) mWindowHeight/2);
					calcdWidth = ratioWidth*calcdHeight;							
				}else if(actualHeight == actualWidth){	//square								
					calcdWidth = ratioWidth*((int) mWindowHeight/2);
					calcdHeight = ratioHeight*calcdWidth;							
				}
				
				
				// The overlay gets the same size so it exactly covers the image.
				holder.imageView.getLayoutParams().height=(int)calcdHeight;
				holder.imageView.getLayoutParams().width=(int)calcdWidth;	
				
				holder.imageViewTrans.getLayoutParams().height=(int)calcdHeight;
				holder.imageViewTrans.getLayoutParams().width=(int)calcdWidth;	
				
				holder.imageView.requestLayout();
				holder.imageViewTrans.requestLayout();	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Here options is the DisplayImageOptions field, because the BitmapFactory.Options
			// local exists only inside the try block above. With an empty path the loader shows
			// the empty-URI drawable.
			mImageLoader.displayImage(imagePath, holder.imageView,options, new SimpleImageLoadingListener() {
				
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
						
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
						
					}
		
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						
						
						
					}
		
				}, new ImageLoadingProgressListener() {
		
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						
					}
				});
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;		
	}

}
