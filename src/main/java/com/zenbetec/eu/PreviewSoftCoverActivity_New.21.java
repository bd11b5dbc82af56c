package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.adapter.CarouselAdapterSCSP;
import com.android.adapter.CarouselEditAdapterSCSP;
import com.android.beans.CarouselBean;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.android.parser.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		android.view.View.OnLongClickListener, View.OnDragListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private boolean changesDoneAutoSave = false;

	private String bookType;
	private TextView tv_carousel_move;
	private CurlView mCurlView;
    public static boolean carouselView;

	private FrameLayout framelayout;
	
	private TextView ivWinBtnImg;
	private ImageView applyTextView;
	private RelativeLayout cayn_layout_left, cayn_layout_right;
	
	private ImageView backbt, wizback;
    private ProgressDialog mProgressDialog;

	
	private Context mContext;
	
	public static ImageButton Bleft, Bright;
	
	private boolean ivWinBtnImgSelected;
	
	public static ImageView editImage;
	private ImageView activeEdit;
	private ImageView iv_productInfo_preview;
	
	private List<PagePojo> list;
	// RecyclerView
    RecyclerView.LayoutManager mLayoutManager;

    int mCarouselIndex;
	
    /**
     * A zero count hides the badge. changesDone can only raise the flags, so passing false keeps
     * earlier changes recorded. callOnResume is set on every call.
     */
    @Override
    public void AddBackgroundsCount(int bage_count,boolean changesDone) {

        if (add_backgrounds_count == null) {
            add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
        }

        callOnResume = true;
        if (bage_count != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText(bage_count + "");
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }

        if(changesDone){
            PreviewSoftCoverActivity_New.changesDone = changesDone;
            changesDoneAutoSave = true;
        }

    }
    
    
	/**
	 * Views are toggled in order inside one try. If one is still null, the exception stops the
	 * loop there and every view after it keeps its old state.
	 */
	private void toolbarEnabled(final boolean enabled){
  		
  		try{
  			
  			backbt.setEnabled(enabled);
  			wizback.setEnabled(enabled);
  			iv_productInfo_preview.setEnabled(enabled);
  			add_photos_count.setEnabled(enabled);
  			add_backgrounds_count.setEnabled(enabled);
  			
  			bg_colorView.setEnabled(enabled);
  			border_colorView.setEnabled(enabled);
  			text_changeView.setEnabled(enabled);
  			undoTextView.setEnabled(enabled);
  			editImage.setEnabled(enabled);
  			applyTextView.setEnabled(enabled);
  			
  			ivWinAddDelBtnImg.setEnabled(enabled);
  			ivWinBtnImg.setEnabled(enabled);
  			activeEdit.setEnabled(enabled);
  			add_photosview.setEnabled(enabled);
  			
	  		mCurlView.setEnabled(enabled);
			Bright.setEnabled(enabled);
			Bleft.setEnabled(enabled);
			
			leftLayoutImageView.setEnabled(enabled);
			rightLayoutImageView.setEnabled(enabled);
			cayn_layout_left.setEnabled(enabled);
			cayn_layout_right.setEnabled(enabled);
			
	  	}catch(Exception e){
	  		e.printStackTrace();
	  	}   		
  	} 
    
	private String getPlaneImage() {
    	
    	// These defaults are overwritten below once the ratio is known.
    	THUMBNAIL_HEIGHT = 100;
		THUMBNAIL_WIDTH = 150;
		Float w = new Float(150.0f);
		Float h = new Float(100.0f);
		
		try{
	      	
			if (front_hcover_img != null) {
				
	            w = new Float(spreadW)/2f;
	            h = new Float(spreadH);
	         } else {
	        	 w = new Float(front_hcover_img.getWidth());
	        	 h = new Float(front_hcover_img.getHeight());
	         }
      	
		} catch (Exception e){
			e.printStackTrace();
		}
		
		Float aspectRatio = w / h;
		// The longer side becomes 150 px and the other side keeps the ratio, so 300 x 200 gives
		// 150 x 100. A ratio of exactly 1 takes the upright branch and gives 150 x 150.
		if (aspectRatio > 1) {
			THUMBNAIL_WIDTH = 150;
			THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH / aspectRatio);
		} else {
			THUMBNAIL_HEIGHT = 150;
			THUMBNAIL_WIDTH = (int) (THUMBNAIL_HEIGHT * aspectRatio);
		}
		
		String planeImagePath = utility.createHappyPhotoPlaneImage(mContext, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
		return planeImagePath;
  }
    
    int THUMBNAIL_HEIGHT;
	int THUMBNAIL_WIDTH;
	private void showCarouselView() {
		try {

			// Reset because createCarouselImage counts every "page" thumbnail from here on.
			mCarouselIndex = 0;
			
			try {
				
				carouselVisibility();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			Float w = new Float(150.0f);
			Float h = new Float(100.0f);
         if (front_hcover_img != null) {
             w = new Float(spreadW) / 2f;
             h = new Float(spreadH);
         } else {
             w = new Float(front_hcover_img.getWidth());
             h = new Float(front_hcover_img.getHeight());
         }
         int LEFT_THUMBNAIL_IMAGE_WIDTH = 0;
         int LEFT_THUMBNAIL_IMAGE_HEIGHT = 0;
         Float aspectRatio = w / h;
         if (aspectRatio > 1) {
     		LEFT_THUMBNAIL_IMAGE_WIDTH = 150;
     		LEFT_THUMBNAIL_IMAGE_HEIGHT = (int) (150 / aspectRatio);
         } else {
        	LEFT_THUMBNAIL_IMAGE_HEIGHT = 150;
        	LEFT_THUMBNAIL_IMAGE_WIDTH = (int) (150 * aspectRatio);
         }
         
         
         // Add front and back cover
         try {
      		
      		Bitmap frontBitmap = loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, 0, true, 1, false);
			createCarouselImage(frontBitmap, 0, "front_cover", false);
	
			Bitmap backBitmap = loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, evenArrayList.size() - 1, true, 2, false);	
			createCarouselImage(backBitmap, 0, "back_cover", false);
         
         } catch (Exception e1) {
         	 e1.printStackTrace();
         }
         
         createBlackImage(LEFT_THUMBNAIL_IMAGE_WIDTH,LEFT_THUMBNAIL_IMAGE_HEIGHT);
         
         if(ivWinBtnImgSelected){
        	 carouselAdapterSCSP.notifyDataSetChanged();
        	 fontColorGallery.invalidate();
         } else {
             carouselEditAdapterSCSP.notifyDataSetChanged();
             fontColorGallery.invalidate();
         }
         
         // executeOnExecutor needs API 11. There the thread pool lets this task run alongside
         // other AsyncTasks instead of queueing behind them.
         if(Build.VERSION.SDK_INT >= 11){
	         // Slots 0 and size - 1 hold the covers set above, so 1 and size - 2 are the first and
	         // last inner page slots.
	         new ShowCarouselViewTask(1,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
         }else{
        	 new ShowCarouselViewTask(1,carouselArr.size()-2).execute();
         }
         
         
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	private void carouselVisibility() {
			
		try {
		
			Float w,h;
			w = new Float(150.0f);
			h = new Float(100.0f);
			if (front_hcover_img != null) {
				w = new Float(spreadW) / 2f;
				h = new Float(spreadH);
			} else {
				w = new Float(front_hcover_img.getWidth());
				h = new Float(front_hcover_img.getHeight());
			}
	        
			rl_Quickbook.setVisibility(View.VISIBLE);
			
			framelayout.setClickable(false);

			// The toolbar stays disabled while the carousel is shown.
			toolbarEnabled(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			
			tv_page_info_msg.setVisibility(View.GONE);

			tv_carousel_move.setVisibility(View.VISIBLE);

			// Counts four fixed entries plus one per pair of the remaining slots, using integer
			// division: 12 slots (five page pairs and two covers) give 4 + 8 / 2 = 8.
			int TotalItemsOnPortrate = 4 + (carouselArr.size() - 4) / 2;
			
			// Carousel index to scroll to
			int rightIndex = 0;
			
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try{	
					
					// The right page number is halved and 0.12 is added before
					// PreviewActivity.math, so "7" becomes 3.62.
					int index = PreviewActivity.math(Float.parseFloat(""+rightIndexText.getText().toString().trim()) / 2 + 0.12f);
					rightIndex = index;
					
					
				}catch(NumberFormatException nf){
					nf.printStackTrace();
				}} else {
				try{
					
					// The left page uses an offset of 1.12 instead, so "6" becomes 4.12.
					int index = PreviewActivity.math(Float.parseFloat(""+leftIndexText.getText().toString().trim()) / 2 + 1.12f);
					rightIndex = index;
					
				}catch(NumberFormatException nf){
					nf.printStackTrace();
					// When the left page text is not a number, the scroll target comes from the
					// last carousel index instead.
					rightIndex = PreviewActivity.math(Float.parseFloat("" + (carouselArr.size() - 1)) / 2 + 1.12f);
				}
				}

			// A square page counts as portrait because h >= w gives "P". Both branches give the
			// same result.
			if (ivWinBtnImgSelected){
				if (h >= w) {
					bookType = "P";
				} else {
					bookType = "L";
				}
			} else {
				if (h >= w) {
					bookType = "P";
				} else {
					bookType = "L";
				}
			}
			
			if(ivWinBtnImgSelected){

			    tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,pref.getCheckedRadioButtonName(mContext)));
			    tv_carousel_text.setVisibility(View.VISIBLE);
				
			    carouselAdapterSCSP = new CarouselAdapterSCSP(mContext,
						carouselArr, TotalItemsOnPortrate, rightIndex,bookType);
				
				mLayoutManager = new LinearLayoutManager(PreviewSoftCoverActivity_New.this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
		        fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				
				fontColorGallery.setAdapter(carouselAdapterSCSP);
				mLayoutManager.scrollToPosition(rightIndex);
				
		} else {
			
			tv_carousel_text.setVisibility(View.VISIBLE);
			
			carouselEditAdapterSCSP = new CarouselEditAdapterSCSP(PreviewSoftCoverActivity_New.this, carouselArr,
						TotalItemsOnPortrate, rightIndex,bookType);
				
				mLayoutManager = new LinearLayoutManager(PreviewSoftCoverActivity_New.this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
		        fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				
				fontColorGallery.setAdapter(carouselEditAdapterSCSP);
				mLayoutManager.scrollToPosition(rightIndex);
		}
			
			carouselView = false;
			
			// Closes the progress dialog half a second after the carousel is set up, on the UI
			// thread. Nothing happens if it is already closed.
			new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    PreviewSoftCoverActivity_New.this
                            .runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {

                                        if (mProgressDialog != null
                                                && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog.cancel();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            }, 500);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * "front_cover" always fills slot 0 and "back_cover" always fills the last slot, whatever
	 * position is. Any other name fills slot position and bumps mCarouselIndex. The file is named
	 * which + (position + 1), so a page at position 3 becomes page4.jpg, and both covers, passed
	 * 0, end in 1.jpg.
	 */
	public void createCarouselImage(Bitmap bitmap, int position, String which,
			boolean toSave) {
		try {
			
			 boolean isRegular = false;
			 if(which.equals("page")){
				 mCarouselIndex++;
				 isRegular = false; 
			 } else {
				 isRegular = true;
			 }
			 
			 // Screenshots go to a per-project folder under external storage, which is created
			 // when missing.
			 String path = "/PhotoBookApp-SK/" +pref.getProjectName()+"/SaveScreenshot/";
			 				
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ path;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
				// The same JPEG bytes feed both the Base64 copy kept for the covers and the file
				// written below.
				String cacheValue = Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT);
				if(isRegular){
				if (which.equals("front_cover"))
					FrontCover = cacheValue;
				
				if(which.equals("back_cover"))
					BackCover = cacheValue;
				}
				 
				Environment.getExternalStorageDirectory().toString();
				File f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				File pagesFolder = f;
				File fileToSave = new File(pagesFolder, which + (position + 1)
					+ ".jpg");
				if(which.equals("front_cover")){
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(0);
					carouselPojo.setCreated(true);
					carouselArr.set(0, carouselPojo);
				}else if(which.equals("back_cover")){
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(carouselArr.size()-1);
					carouselPojo.setCreated(true);
					carouselArr.set(carouselArr.size()-1, carouselPojo);
				}
				else{
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(mCarouselIndex);
					carouselPojo.setCreated(true);
					carouselArr.set(position, carouselPojo);
				}	
				// By now the slot already points at this file and is marked created. A failed
				// write here is only logged.
				try {
					fileToSave.createNewFile();
					FileOutputStream fos = new FileOutputStream(fileToSave);
					fos.write(bytes.toByteArray());
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void editCarouselView() {
		carouselVisibility();
		
		Float w,h;
		w = new Float(150.0f);
		h = new Float(100.0f);
		if (front_hcover_img != null) {
			w = (new Float(spreadW)) / 2f;
			h = new Float(spreadH);
		} else {
			w = new Float(front_hcover_img.getWidth());
			h = new Float(front_hcover_img.getHeight());
		}
		Float aspectRatio = w / h;
        int LEFT_THUMBNAIL_IMAGE_WIDTH = 0;
        int LEFT_THUMBNAIL_IMAGE_HEIGHT = 0;
        if (aspectRatio > 1) {
    		LEFT_THUMBNAIL_IMAGE_WIDTH = 150;
    		LEFT_THUMBNAIL_IMAGE_HEIGHT = (int) (150 / aspectRatio);
        } else {
       	LEFT_THUMBNAIL_IMAGE_HEIGHT = 150;
       	LEFT_THUMBNAIL_IMAGE_WIDTH = (int) (150 * aspectRatio);
        }
    
		// A cover is rendered again only while its slot is still marked not created.
		if(!carouselArr.get(0).isCreated()){
		createCarouselImage(loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, 0, true, 1, false), 0, "front_cover", false);
		}
		if(!carouselArr.get(carouselArr.size()-1).isCreated()){
		createCarouselImage(loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT ,evenArrayList.size() - 1, true, 2, false),0, "back_cover", false);
		}
		
		
		if(Build.VERSION.SDK_INT >= 11){
			// Worked example: at curl index 3 this task starts at slot 4 and runs to the last
			// inner slot, and the second task below covers slots 1 to 5. At curl index 1 it starts
			// at 0 and the second task is skipped. At curl index 0 it starts at 1.
			if( mCurlView.getCurrentIndex() * 2 - 1 > 0){
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
       		}else{
       			new ShowCarouselViewTask(1,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
       		} 
        }else{
       		if( mCurlView.getCurrentIndex() * 2 - 1 > 0){
       			new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,carouselArr.size()-2).execute();
       		}else{
       			new ShowCarouselViewTask(1,carouselArr.size()-2).execute();
       		}
        }
		
		if (mCurlView.getCurrentIndex() * 2 - 2 > 0) {
			if(Build.VERSION.SDK_INT >= 11){
				new ShowCarouselViewTask(1,mCurlView.getCurrentIndex() * 2 - 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}else{
				new ShowCarouselViewTask(1,mCurlView.getCurrentIndex() * 2 - 1).execute();
			}
		}
		
		if(ivWinBtnImgSelected){
      	 carouselAdapterSCSP.notifyDataSetChanged();
      	 fontColorGallery.invalidate();
       } else {
           carouselEditAdapterSCSP.notifyDataSetChanged();
           fontColorGallery.invalidate();
       }
	}
	
	/**
	 * Rebuilds the carousel as the front cover, two slots per evenArrayList entry, then the back
	 * cover. n entries give 2n + 2 slots at positions 0 to 2n + 1, all showing the plain
	 * placeholder and not yet created.
	 */
	private void addCarouselPages() {
		try{
            
			carouselArr.clear();
			mCarouselIndex = 0;
	        
			String planeImaePath = getPlaneImage();
			// Pauses the calling thread for 200 ms before the list is filled.
			Thread.sleep(200);	
				// Front cover placeholder
				CarouselBean carouselPojo = new CarouselBean();
				carouselPojo.setPosition(0);
				carouselPojo.setThumnail(planeImaePath);
				carouselPojo.setCreated(false);
				carouselArr.add(carouselPojo);
		
				int positionCarousel = 0;
				  // Page slots start at 1 because slot 0 holds the front cover.
				  positionCarousel = 1;
				for (int index = 0; index < evenArrayList.size(); index++) {
					  CarouselBean pagePojo = new CarouselBean();
					  pagePojo.setPosition(positionCarousel++);
					  pagePojo.setThumnail(planeImaePath);
					  pagePojo.setCreated(false);
					  carouselArr.add(pagePojo);
					  
					  pagePojo = new CarouselBean();
					  pagePojo.setPosition(positionCarousel++);
					  pagePojo.setThumnail(planeImaePath);
					  pagePojo.setCreated(false);
					  carouselArr.add(pagePojo);
				}
				
				CarouselBean backCoverPojo = new CarouselBean();
				backCoverPojo.setPosition(positionCarousel);
				backCoverPojo.setThumnail(planeImaePath);
				backCoverPojo.setCreated(false);
				carouselArr.add(backCoverPojo);
				
				showCarouselView();
		 		
			} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns the first page of the first layout that parses. It returns null when the lookup
	 * yields nothing, and also after a parse, I/O or other exception, which is logged.
	 */
	private PagePojo getPagePojo(String layoutGroupID, String calculatedLayoutType) {
		PagePojo pagePojo = null;

		 try{
		    	
			 parser = new XmlParser();
			 list = new ArrayList<PagePojo>();
			 
			 list.clear();
			 
	    	String color = pref.getLayoutName();
	    	String groupCodeID = pref.getLAYOUT_GROUP_CODE();

	    	List<LayoutBean> layoutXML = new ArrayList<LayoutBean>();
	    	layoutXML.clear();

	    	DataBaseHandler dbHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			// The database manager is initialised with this handler before the layout query runs.
			DatabaseManager.initializeInstance(dbHandler);
			
	    	layoutXML = dbHandler.getLayout(layoutGroupID, color, groupCodeID, calculatedLayoutType, true);
		 	    
            if(layoutXML != null && layoutXML.size() != 0){
		    	for (int i = 0; i < layoutXML.size(); i++) {
		    		try{
						if (layoutXML.get(i) != null  &&layoutXML.size() > 0) {
							
								list = parser.parse(layoutXML.get(i).getLayoutXml(),calculatedLayoutType, mContext, layoutXML.get(i).getLayoutId());
								
								pagePojo = list.get(0);
								pagePojo.setLayoutID(list.get(0).getLayoutID());
						    	if ( pagePojo != null) {
									return pagePojo;
								}
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							return pagePojo;
						} catch (IOException e) {
							e.printStackTrace();
							return pagePojo;
						}
					}
		    	}
            
		} catch(Exception e) {
			e.printStackTrace();
		    Utility.logException(e);
		}
		return pagePojo;
	}

}
