/*
 * Binds product categories to RecyclerView cards showing a title, a description and a logo in a
 * fixed-size image box. The constructor stores the list and grid size, reads the screen width and
 * picks theme display options. Each bind looks for a local image file with a lowercased file name
 * and falls back to a bundled drawable named after the category code. Card taps are passed to a
 * listener set through SetOnItemClickListener.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ProductLangUpdateBean;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Adapter class for Product Selection Screen
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

	private List<ProductLangUpdateBean.Category> productList;
	private int layout;
	private Context mContext;
	private PreferencesUtil pref;
	private Activity activity;
	private Constant constant;
	private ImageLoader mImageLoader;
	Utility utility;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;  
	
	/**
	 * The grid box size comes from the caller and is applied to every card's image container in
	 * onBindViewHolder.
	 */
	private int heightOfGrid,widthOfGrid;
	/**
	 * height and h are both half the screen width, e.g. 1080 gives 540. They are only set here and
	 * are not read while binding.
	 */
	int width,height,h;

	/**
	 * AdapterConstructor 
	 * Initialize value
	 *
	 * @param mContext
	 * @param layout
	 * @param productList
	 */
	public ProductAdapter(Context mContext, int layout, List<ProductLangUpdateBean.Category> productList, int heightOfGrid, int widthOfGrid) {

		try {
			this.productList = productList;
			this.layout = layout;
			this.mContext = mContext;
			pref = new PreferencesUtil(mContext);
			// The cast needs an Activity context; otherwise the exception is caught and the
			// remaining setup, including the image loader, is skipped.
			activity = (Activity) mContext;
			constant = new Constant();
			this.heightOfGrid = heightOfGrid;
			this.widthOfGrid = widthOfGrid;
			setHeightWidthOfDevice();
			mImageLoader = ImageLoader.getInstance();
			
			utility = new Utility();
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
	 * utilityMethod to get Height|Width of Device
	 */
	private void setHeightWidthOfDevice(){
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			width=metrics.widthPixels;
			height = width/2;
			h= height;

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView _titelTextView, _descriptionTextView;
		ImageView logoView;
		 RelativeLayout mainlayout;
		 RelativeLayout  imgContainer;

		public MyViewHolder(View view) {
			super(view);            
			 _titelTextView= (TextView) view.findViewById(R.id.txt_product_titel);
			 _descriptionTextView = (TextView) view.findViewById(R.id.txt_product_dis);
			 logoView = (ImageView) view.findViewById(R.id.img_product);
			 mainlayout=  (RelativeLayout) view.findViewById(R.id.mainLayout);
			 imgContainer=  (RelativeLayout) view.findViewById(R.id.img_container);

			// The whole card is the click target, and clicks are forwarded only once a listener
			// has been set.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(v, getPosition());
			}
		}
	}
	
	
	// inflating the layout from xml and returning the holder
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {		

		// Passing parent with attachToRoot false lets the row's layout params come from the
		// RecyclerView without adding the view twice.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_row, parent,false);
       return new MyViewHolder(view);
	}
	

	// binds the data from particular position to the view holder
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		
		try {
			holder.imgContainer.getLayoutParams().height=heightOfGrid;
			holder.imgContainer.getLayoutParams().width=widthOfGrid;
			
			ProductLangUpdateBean.Category product_name = productList.get(position);
			holder._titelTextView.setText(product_name.getCategoryMenuText());
			holder._descriptionTextView.setText(product_name.getCategoryDescription());
			
			try {								
				String path = null;
				String folderPath = null;	
				String newFolderPath = null;
				String nameToCheckFolder = null;			
					
				try {
					nameToCheckFolder = product_name.get_image();
					// Lowercases only the part after the last slash, e.g. "/data/img/Mug.PNG"
					// becomes "/data/img/mug.png". The folder part keeps its case.
					int pos = nameToCheckFolder.lastIndexOf("/");	
					String name = nameToCheckFolder.substring(pos+1);
					name = name.toLowerCase();						
					
					String subStr = nameToCheckFolder.substring(0, pos+1);		
					newFolderPath = subStr + name;						
										
					File f = new File(newFolderPath);
					// Opening the stream is the existence and readability check. If it throws,
					// path stays null and the bundled drawable is used.
					FileInputStream fis = new FileInputStream(f);
					fis.close();					
					path = newFolderPath;

				} catch (Exception e) {						
					// Image not found locally, fall back to the bundled drawable
										
				}
				
				String imageUri = "";
				try {
					
					if (path != null)
						imageUri = "file:///"+path;
					else{
						imageUri = product_name.getCategoryCode()+"_ci";											
						imageUri = imageUri.toLowerCase();							
						imageUri = "drawable://" + mContext.getResources().getIdentifier(imageUri, "drawable", mContext.getPackageName());
					}
				} catch (Exception e) {
					e.printStackTrace();
					
				}				
				// If building the URI fails, the empty string goes to the loader, which shows the
				// empty-URI drawable.
				mImageLoader.displayImage( imageUri ,holder.logoView, options);
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
			catch(Exception e){
				e.printStackTrace();
			}
	}
	
	
	// returns the number of elements the RecyclerView will display
	@Override
	public int getItemCount() {
		return productList.size();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Stays null until SetOnItemClickListener is called; until then, taps do nothing.
	 */
	OnItemClickListener mItemClickListener;

	public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow list order rather than the items themselves.
		return position;
	}
	
}
