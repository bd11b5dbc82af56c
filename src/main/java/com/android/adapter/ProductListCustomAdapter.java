/*
 * Binds a list of product beans to rows that show a localized title and description, a square
 * product image and an optional deliverable badge. The constructor stores the list and context,
 * sizes the image square from the screen, and picks image-loader display options from the theme.
 * getView reuses rows through a tag-held ViewHolder, chooses the text by the language saved in
 * preferences, and prefers a local image file over a bundled drawable. isDeviceOrientationChange
 * recomputes the square size, so rows bound after it use the new size.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ProductListDetailBean;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ProductListCustomAdapter extends BaseAdapter {

	
    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
		TextView _titelTextView;
		TextView _descriptionTextView;
		ImageView logoView;
		RelativeLayout productImg_container;
		RelativeLayout mainlayout;
		ImageView ivBadge;
	}
    
	private LayoutInflater layoutInflater;
	private List<ProductListDetailBean> productList;
	/**
	 * Pixel size of each row image, set by setHeightWidthOfDevice; height always equals width.
	 */
	private int width;
	private int height;
	private boolean isChangeOrientation;
	private PreferencesUtil pref;
	private Context mContext;
	private Utility utility;
	private Activity activity;
	private String productCat;
	private Constant constant;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	public ProductListCustomAdapter(Context aContext, List<ProductListDetailBean> productlist,
			String productCategory) {
		try {
			productList = productlist;
			pref = new PreferencesUtil(aContext);
			utility = Utility.getInstance(aContext);
			mContext = aContext;
			// The cast throws unless aContext is an Activity; the outer catch then leaves
			// productCat, constant, the sizes, the loader and options unset.
			activity = (Activity) aContext;
		    productCat = productCategory;
		    constant = new Constant();
		
		setHeightWidthOfDevice();
		
		mImageLoader = ImageLoader.getInstance();
		
		
		
		try {
	            // The two themes differ only in the loading and failure placeholder; both cache in
	            // memory and on disk and downsample by an integer factor. If the theme is neither,
	            // options stays null.
	            if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
	                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_zenbetec).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_zenbetec)
	                		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).build();
	            } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
	                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_memoprint).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_memoprint)
	                		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).build();	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Both arguments are ignored; only the image size is recomputed from the current
	 * configuration.
	 */
	public void isDeviceOrientationChange(boolean isChanged,int mCurrentOrientation){
	    setHeightWidthOfDevice();  
	  }
	  
	  /**
	   * The image is half the screen width in portrait and a third in landscape, square in both: a
	   * 1080 px portrait width gives 540x540, a 1920 px landscape width gives 640x640.
	   */
	  private void setHeightWidthOfDevice(){
	    try {
	      DisplayMetrics displaymetrics = new DisplayMetrics();
	      activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	      
	      if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	  width = displaymetrics.widthPixels/2;
	    	  height = width;
	      }else{
	    	  width = displaymetrics.widthPixels/3;
	    	  height = width;
	    	  
	      }
	     
	      
	    } catch (Exception exception) {
	      exception.printStackTrace();
	    }
	  }
	 @Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change when the list is reordered.
		return position;
	}
	

	@Override
	public Object getItem(int position){
		return productList.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
        ViewHolder holder = null;
        try {
        // Only a brand-new row is inflated and given a holder; a recycled row already carries one
        // as its tag.
        if (row == null) {
            layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.product_detail_row, null);
            holder = new ViewHolder();
            holder._titelTextView = (TextView) row.findViewById(R.id.textProductHeaderName);
            holder.logoView = (ImageView) row.findViewById(R.id.product_image);
            holder.ivBadge = (ImageView) row.findViewById(R.id.ivBadge);
            holder._descriptionTextView = (TextView) row.findViewById(R.id.textProductInfo);
            holder.mainlayout = (RelativeLayout) row.findViewById(R.id.mainLayout);
            holder.productImg_container = (RelativeLayout) row.findViewById(R.id.productImg_container);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
			ProductListDetailBean detail = productList.get(position);
			// The saved language is read again for each comparison. If it matches none of the four
			// codes, neither text view is set here and a recycled row keeps its old text.
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
				holder._titelTextView.setText(detail.getEN_Product_LabelText());
				holder._descriptionTextView.setText(detail.getEN_Product_Description());
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
				holder._titelTextView.setText(detail.getZH_TW_Product_LabelText());
				holder._descriptionTextView.setText(detail.getZH_TW_Product_Description());
				
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
				holder._titelTextView.setText(detail.getDE_Product_LabelText());
				holder._descriptionTextView.setText(detail.getDE_Product_Description());
				
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
				holder._titelTextView.setText(detail.getJA_Product_LabelText());
				holder._descriptionTextView.setText(detail.getJA_Product_Description());
				
			}
		try {
			// One params object goes to both the image and its container, so both get the same
			// square size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			holder.logoView.setLayoutParams(params);
        	holder.productImg_container.setLayoutParams(params);
	        
	        holder.logoView.setPadding(0, 0, 2, 2);
		}catch(Exception e) {
			e.printStackTrace();
		}			
		String saveImagePath =null;
    	
        // Look for a local copy of the image whose file name is lower-cased
        try{
        	// Only the file name is lower-cased and the folder is kept: "/a/B/Pic.PNG" becomes
        	// "/a/B/pic.png". A name with no '/' is lower-cased whole, and a null name throws into
        	// the catch below.
        	String _image_name = detail.get_image();
        	String lastWord = _image_name.substring(_image_name.lastIndexOf('/') + 1).toLowerCase();
        	String pathWithoutName = _image_name.substring(0, _image_name.lastIndexOf('/') + 1);
        	String newImageName = pathWithoutName + lastWord;
        	// The stream is opened only to test that the file can be read; a missing file throws,
        	// the path stays null and the bundled drawable is used.
        	FileInputStream FI = new FileInputStream(new File(
    				newImageName));
    		FI.close();
    		
    		saveImagePath = newImageName;
        }catch(Exception e){
        	saveImagePath = null;
        }
    	
        String imageURL;
         if(saveImagePath != null){
        	 imageURL = "file:///"+saveImagePath;
         }else{
        	 // The drawable name is category_code_i in lower case: category "Cards" and code "A12"
        	 // give "cards_a12_i". getIdentifier returns 0 when no such drawable exists.
        	 imageURL = detail.getProductCat() +"_"+ detail.getProductCode() + "_i";
        	 imageURL = imageURL.toLowerCase();
        	 imageURL = "drawable://" + mContext.getResources().getIdentifier(imageURL, "drawable",mContext.getPackageName());
         }
        
        try {
        	// Values other than "Yes" or "No" leave the badge untouched; a null value throws into
        	// the catch below.
        	if (detail.getIsDeliverable().equalsIgnoreCase("Yes")) {
        		Bitmap b=null;
        		try{
        			// The badge is read from the app's private files directory; decodeStream gives
        			// null for data it can't decode, so the badge is only set when decoding
        			// worked.
        			FileInputStream	IN_STREAM = mContext.openFileInput(
        					Utility.PRODUCT_DELIVERABLE_BADGE_IMAGE_NAME);
        			b = BitmapFactory.decodeStream(IN_STREAM);
        			IN_STREAM.close();
        		}catch(Exception e2){
        			Log.d("saveImage", "Exception 3, Something went wrong!");
        			e2.printStackTrace();
        		}
				if (b != null) {
					
					holder.ivBadge.setImageBitmap(b);
					
				}
			} else if (detail.getIsDeliverable().equalsIgnoreCase("No")) {
				holder.ivBadge.setImageBitmap(null);
		    }
        }catch(Exception e){
        	e.printStackTrace();
        }
        // The loader fetches and shows the image asynchronously, using the placeholders from
        // options while loading or after a failure.
        mImageLoader.displayImage(imageURL, holder.logoView,options , new SimpleImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			
			}
		}, new ImageLoadingProgressListener() {
			
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			
			}
		});
        }catch(Exception e) {
        	// Any failure while binding is logged and the row is returned as it stands.
        	e.printStackTrace();
        }
		return row;
	}

	
}
