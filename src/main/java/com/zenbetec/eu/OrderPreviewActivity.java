/*
 * Shows the summary of an ordered project: order code, placed date, product type name in the
 * selected language, project title, page and photo counts, and a cover thumbnail read from
 * external storage and sized to the screen. onCreate picks a layout, builds the image options,
 * clears the image loader caches and calls initView, which runs headerInit and then fills the
 * views from globalState's ordered project bean. initView also writes Constant.maxPhoto,
 * Constant.minPhoto and globalState's page count. onClick either opens the photo prints list or
 * creates a PreviewPreparingActivity, which onDestroy later tears down. onResume can open the help
 * screen for this screen.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class OrderPreviewActivity extends AbstractActivity implements View.OnClickListener {
	private LinearLayout leftLayout;
	private TextView tv_order_code, tv_order_number, tv_order_date,	tv_order_product, tv_order_bookname, tv_order_project,tv_order_projectName,tv_number_of_pages;
	private LinearLayout lyt_rel;
	private ImageView imageCover, dodoImage;
	private RelativeLayout imageLayout;
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Screen size in pixels, captured in initView before the cover load starts and read inside the
	 * loading listener to size the cover.
	 */
	private float mWindowWidth, mWindowHeight;
	/**
	 * Set only when next is tapped for a product other than prints or polaroids; onDestroy checks
	 * it for null before calling its onDestroy.
	 */
	private PreviewPreparingActivity mPreparingActivity=null;
	private Constant constant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		mContext = this;
		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);
		// Tablets always use the portrait layout; phones pick the portrait or landscape layout
		// from the orientation at creation time.
		if (utility.isTablet(OrderPreviewActivity.this)) {
			setContentView(R.layout.order_preview_activity);
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.order_preview_activity);
			} else {
				setContentView(R.layout.order_preview_activity_land);
			}
		}
		
		constant=new Constant();
		
		try {
			// The blue and pink branches build identical options. With any other theme, options
			// keeps its default of null and is passed to displayImage as it is.
			if(Constant.KEY_THEME_TYPE == constant.THEME_BLUE){
				options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.plane_memoprint)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.plane_memoprint).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			} else if(Constant.KEY_THEME_TYPE == constant.THEME_PINK){
				options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.plane_memoprint)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.plane_memoprint).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mImageLoader = ImageLoader.getInstance();
		// Both caches are cleared before the cover is shown, so the thumbnail is decoded again
		// from its file path rather than served from an earlier cached copy at the same URI.
		mImageLoader.clearDiskCache();
		mImageLoader.clearMemoryCache();

		initView();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lint's NewApi warning is suppressed for the setBackground call used below.
	 */
	@SuppressLint("NewApi")
	public void initView() {
		try{
		mContext = this;
		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);
		headerInit();
		tv_order_number = (TextView) findViewById(R.id.tv_yourOrderNO);
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		tv_order_product = (TextView) findViewById(R.id.tv_product_order);
		tv_order_bookname = (TextView) findViewById(R.id.tv_product_order_name);		
		tv_order_project = (TextView) findViewById(R.id.tv_order_project);
		tv_order_projectName = (TextView) findViewById(R.id.tv_order_project_Name);
		imageCover = (ImageView) findViewById(R.id.iv_cover);
		tv_number_of_pages = (TextView) findViewById(R.id.tv_number_of_pages);
		
		imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);
		dodoImage.setOnClickListener(this);		
		pref.getCheckedRadioButtonName((Activity) mContext);
		// Wrapped in its own try so a failure while reading help data does not stop the order
		// fields below from being filled.
		try {
			utility.readHelpScreenData("order_summary_completed", dodoImage);

		} catch (Exception e) {
			e.printStackTrace();
		}

		tv_order_number
				.setText(utility.getString(Constant.My_orders_detail_label_orderinfo,pref.getCheckedRadioButtonName(mContext)));
		tv_order_date.setText(utility.getString(Constant.My_orders_detail_label_orderplaceddate,pref.getCheckedRadioButtonName(mContext))
						+ ": "
						+ utility.convertOrderDateFormat(globalState
								.getOrderedProjectBean().getOrderDate(),pref.getCheckedRadioButtonName(mContext)));
		tv_order_code.setText(globalState.getOrderedProjectBean().getCartid());
		
		
		// The product type name follows the selected language code. If the code matches none of
		// the four, the book name view keeps the text from its layout.
		if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG))
			tv_order_bookname.setText(globalState.getOrderedProjectBean().getProductType_EN());
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH))
			tv_order_bookname.setText(globalState.getOrderedProjectBean().getProductType_DE());
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE))
			tv_order_bookname.setText(globalState.getOrderedProjectBean().getProductType_JA());
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE))
 			tv_order_bookname.setText(globalState.getOrderedProjectBean().getProductType_ZH_TW());
		// project name
		tv_order_projectName.setText(globalState.getOrderedProjectBean().getP_titel());

		// order product
		tv_order_product.setText(utility.getString(Constant.Order_info_label_product,pref.getCheckedRadioButtonName(mContext)));
		// order project
		tv_order_project.setText(utility.getString(Constant.Order_info_label_project,pref.getCheckedRadioButtonName(mContext)));
		
		// Both counts are parsed from strings. A value that is not a number throws here, and the
		// outer catch skips everything below, including the cover image.
		int pagecount=Integer.parseInt(globalState.getOrderedProjectBean().getNoOfPages());
		int photoscount=Integer.parseInt(globalState.getOrderedProjectBean().getNoOfPhotos());
		// Calendar products multiply the page and photo limits and store one page fewer. Example:
		// maxPage 12, maxPhotoCount 1, minPage 12 and 13 pages give maxPhoto 11, minPhoto 11 and a
		// page count of 12.
		if(Constant.ALLCALENDAR.contains(globalState.getOrderedProjectBean().getProductPreview())||(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("HF_CALENDAR"))){
			Constant.maxPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMaxPage())*Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount())-1;	
			Constant.minPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMinPage())-1;
			globalState.setPageCount(pagecount-1);
		}else{
			globalState.setPageCount(pagecount);
			Constant.maxPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMaxPage())-1;
			Constant.minPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMinPage())-1;
		}			
						
		// For prints and polaroids, maxPhoto and minPhoto are reset to maxPage-1 and minPage-1,
		// overriding the values set just above. The page count set above is kept.
		if(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("PRINT")||globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("POLAROID")){
			String[] split = utility.getString(Constant.Select_photos_mprint_info_label_photocount,pref.getCheckedRadioButtonName(mContext)).split(",");
			// The localized label is split on its first comma and each part has its %@ placeholder
			// removed, so the photo count goes before the first part and the page count before the
			// second. A label with no comma makes split[1] throw, which the outer catch absorbs.
			tv_number_of_pages.setText(globalState.getOrderedProjectBean().getNoOfPhotos()+split[0].replace("%@", "")+", "+pagecount+split[1].replace("%@", ""));
			Constant.maxPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMaxPage())-1;
			Constant.minPhoto=Integer.parseInt(globalState.getProductListDetailBean().getMinPage())-1;
		} else{
			// A single page or a single photo leaves the count line empty.
			if(pagecount==1||photoscount==1){
				tv_number_of_pages.setText("");
			}else{
				DataBaseHandler handler=DataBaseHandler.getInstance(OrderPreviewActivity.this);
				// Background images stored for this project title are counted from the database
				// and added to the photo total. Example: 20 photos and 3 backgrounds show 23.
				int bgcount=handler.getBgImagesCount(globalState.getOrderedProjectBean().getP_titel());
				int allPhotosCount=Integer.parseInt(globalState.getOrderedProjectBean().getNoOfPhotos())+bgcount;
				tv_number_of_pages.setText(pagecount+" "+utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext))
						+", "+allPhotosCount+" "+utility.getString(Constant.Order_info_label_photocount,pref.getCheckedRadioButtonName(mContext)));
			}
		}
		try{		
			// Prints get a placeholder background, the listed product types get no background, and
			// all others get a hazy shadow.
			if(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("PRINT")){
				imageLayout.setBackgroundResource(R.drawable.place_holder_new);
			} else if (globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("PILLOW") ||
					globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("MOUSEPAD")||
					Constant.ALLCALENDAR.contains(globalState.getOrderedProjectBean().getProductPreview())||
					(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("HF_CALENDAR"))||
					Constant.ALLCANVAS.contains(globalState.getOrderedProjectBean().getProductPreview())||
					globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("MUG")||
					Constant.MASKED_PRODUCTS.contains(globalState.getOrderedProjectBean().getProductPreview())){
				// Below SDK level 11 the older setBackgroundDrawable setter is used to clear the
				// background.
				if (Build.VERSION.SDK_INT < 11) 
					imageLayout.setBackgroundDrawable(null);
				else
					imageLayout.setBackground(null);
			}
			else {
				imageLayout.setBackgroundResource(R.drawable.shadow_hazy);
			}
		
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			mWindowWidth = dm.widthPixels;
			mWindowHeight = dm.heightPixels;			
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZenbeTec-SK/"+globalState.getOrderedProjectBean().getP_titel()+"/"+Constant.COVER_THUMBNAIL;
			if(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("POLAROID"))
				path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZenbeTec-SK/"+globalState.getOrderedProjectBean().getP_titel()+"/"+Constant.COVER_THUMBNAIL_POLAROID;
			String imagePath = "file://" + path;
			mImageLoader.displayImage(imagePath, imageCover, options,new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {					
							// Sizes the cover and its container once the bitmap is decoded. Every
							// branch assigns both widthParams and heightParams, which Java needs
							// before they are read at the end.
							float imgHeight=loadedImage.getHeight();
							float imgWidth=loadedImage.getWidth();				
							float widthParams,heightParams;
							// Only portrait or square print images are center-cropped; landscape
							// prints keep the view's existing scale type.
							if(imgHeight>=imgWidth&&globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("PRINT")){
								((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
								imageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
							// Prints use fixed ratios of half the screen width, whatever the
							// image's own shape. Example: width 1080 gives 540, a height of
							// 477.69, a view of 450 by 331 and a container of 540 by 477.
							if(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("PRINT")){
								widthParams=(float) (mWindowWidth/2);
								heightParams=0.88461536f*widthParams;
								view.getLayoutParams().height=(int)(0.6933333f*heightParams);		
								view.getLayoutParams().width=(int)(0.834f*widthParams);
							}
							else if (utility.isTablet(OrderPreviewActivity.this)) {
								// On tablets, landscape images take the screen width divided by
								// 2.5 and other images take it divided by 3.5, with height
								// following the image aspect. Example: width 1000 and an 800x600
								// image give 400 by 300.
								if(imgWidth>imgHeight){
									widthParams=(float) (mWindowWidth/2.5);
									heightParams=(float) ((imgHeight/imgWidth)*widthParams);
									
									view.getLayoutParams().height=(int)heightParams;
									view.getLayoutParams().width=(int)widthParams;
									
								}else{
									widthParams=(float) (mWindowWidth/3.5);
									heightParams=(float) ((imgHeight/imgWidth)*widthParams);
									
									view.getLayoutParams().height=(int)heightParams;
									view.getLayoutParams().width=(int)widthParams;
								}
							} else{
								// Phones in portrait use half the screen width. In landscape they
								// use the screen height divided by 3.5, so the cover stays within
								// the shorter side.
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {	
									widthParams=(float) (mWindowWidth/2);
									heightParams=(float) ((imgHeight/imgWidth)*widthParams);												
									view.getLayoutParams().height=(int)heightParams;
									view.getLayoutParams().width=(int)widthParams;										
								}else{
									widthParams=(float) (mWindowHeight/3.5);
									heightParams=(float) ((imgHeight/imgWidth)*widthParams);
									view.getLayoutParams().height=(int)heightParams;
									view.getLayoutParams().width=(int)widthParams;
								}
							}								
							// The container gets the same outer size as the view, except for
							// prints, where the view is set smaller than the container.
							imageLayout.getLayoutParams().height=(int)heightParams;
							imageLayout.getLayoutParams().width=(int)widthParams;
							view.requestLayout();
						}
					}, new ImageLoadingProgressListener() {
						// Progress updates are ignored; this listener is passed only to satisfy
						// the displayImage overload.
						@Override
						public void onProgressUpdate(String imageUri, View view,int current, int total) {
						}
					});									
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void headerInit() {
		try{
		ImageView back_bt = (ImageView) findViewById(R.id.back_bt);
		TextView header_titel = (TextView) findViewById(R.id.header_titel);
		ImageView next_bt = (ImageView) findViewById(R.id.next_bt);
		// The next button is made visible here; its clicks go to the same onClick as back and the
		// help image.
		next_bt.setVisibility(View.VISIBLE);

		back_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);

		// setting text to header title
		header_titel.setText(utility.getString(Constant.SIDEMENU_BUTTON_MYORDERS,pref.getCheckedRadioButtonName(mContext)));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Every click plays the click animation first, including clicks on ids that fall to the
		// default case.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
				R.anim.image_click));
		Intent intent;
		switch (view.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.next_bt:
			// Product type is compared case-insensitively, so it matches the PRINT and POLAROID
			// codes checked in initView.
			if(globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("Print")||globalState.getOrderedProjectBean().getProductPreview().equalsIgnoreCase("Polaroid")){
				// Prints and polaroids record ORDER_PROJECT both in globalState and as an intent
				// extra, open the prints list, and close this screen.
				globalState.setFROM(Constant.ORDER_PROJECT);
				intent = new Intent(mContext,PhotoPrintsList.class);
				intent.putExtra(Constant.KEY_FROM, Constant.ORDER_PROJECT);
				startActivity(intent);
				finish();
			}else{
				// Other products build the preview with an empty Bundle. This screen stays open,
				// and the reference is kept so onDestroy can release it.
				mPreparingActivity=new PreviewPreparingActivity(mContext, new Bundle());
			}
			break;
		case R.id.dodoImage:
			// The dodo image opens the help screen for this screen's help key and marks that it
			// came from the dodo image.
			intent = new Intent(mContext, HelpScreen_Activity.class);

			intent.putExtra("screen", "order_summary_completed");
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}

	}

	
	

	@Override
	protected void onResume() {
		super.onResume();
		// A separate preference store named help holds the per-screen shown flags.
		PreferencesUtil	prefhelp = new PreferencesUtil(mContext, "help");
		if (pref.getHelpToggleStatus()) {
			// The flag is cleared before the help screen opens, so later resumes skip it until the
			// flag is set again. The help toggle must be on for any of this to happen.
			if (prefhelp.getDefaultHelpScrenShwonStatus("order_summary_completed")) {
				prefhelp.saveDefaultHelpScrenShwonStatus("order_summary_completed", false);
				utility.openHelpScreen("order_summary_completed", mContext,Constant.PORTRAIT_ORIENTATIONS);
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the preview object created from a next click needs tearing down here; otherwise the
		// field is still null.
		try{
			if(mPreparingActivity!=null)
				mPreparingActivity.onDestroy();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
