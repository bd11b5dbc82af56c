package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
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

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface,Pageindex,AddPhotosInterface,View.OnDragListener, View.OnLongClickListener,
		QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
	/**
	 * These statics are shared by every instance. flipIndex is compared with finalAry_Count to
	 * detect the last flip.
	 */
	public static int finalAry_Count;
	public static int flipIndex;
	int selectBackgroundType;
	private Context mContext;
	private int coverindex;
	private int imageposition; 
	private int pageposition;
	private int pagestatus;
	private TravelAdapter tadapter;
	Dialog dialog;
	private int widthPixels = 0;
	private int heightPixels=0;
	private String deviceName = "";
    private int STYLE_TYPE;
    private ProgressDialog mProgressDialog;
    private String selectedImageURL;


	private void showDialogOnTextColorFontChange() {
		try {
			Log.i("on HardCoverText ","On showDialogOnTextColorFontChange Method");
			// The activity is passed as the listener. Because the dialog cannot be cancelled, it
			// closes only through one of its two buttons.
			CustomDialog Cdialog=new CustomDialog(PreviewActivity.this, this, 
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,pref.getCheckedRadioButtonName(mContext)), true);
			Cdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			Cdialog.setCancelable(false);
			Cdialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyText() {
		try {
			getThemeBackgroundId();
			positionSlider(0);
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);
			
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			
			add_photosview.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			bg_colorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			
			// A second tap on the text button closes the open text fragment
			if(previewTextFragment != null && previewTextFragment.getView().getVisibility() == View.VISIBLE){
				isCloseFragment(4, View.GONE);
				positionSlider(View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				 text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			}else{
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
			text_changeView.setBackgroundResource(R.drawable.rounded_bg);
			text_changeView.setTextColor(Color.parseColor("#0699E3"));
			
			STYLE_TYPE = 13;
			// This is true only on inner spreads, where the right label is not the front cover and
			// the left is not the back cover. On covers the fragment opens with the slider hidden.
			if (!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))) && !leftIndexText.getText().toString().trim()
					.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
			// When both page highlight views are hidden, no page is selected, so the text fragment
			// is closed instead of opened.
			if(rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE){
				positionSlider(View.GONE);
				isCloseFragment(4, View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				 text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			}else{
				// On the first flip with an empty left label only the right page exists, so index
				// 1 is selected. On the last flip only the left page exists, so index 0 is
				// selected.
				if(flipIndex == 0 && leftIndexText.getText().toString().isEmpty()){
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					iBookIndexListnuer.onBookIndexChange(1);
				}else if(flipIndex == finalAry_Count){
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
					iBookIndexListnuer.onBookIndexChange(0);
				}else{
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
				}
				
				if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					positionSlider(View.GONE);
					isCloseFragment(4, View.GONE);
					fOpenEditableFragment = null;
				} else {
					// Here 0 equals View.VISIBLE, so the slider and fragment are shown.
					positionSlider(0);
					isCloseFragment(4, 0);
					if (previewTextFragment != null) {
						fOpenEditableFragment = previewTextFragment;
					}
				}
				
			}
			}else{
				positionSlider(View.GONE);
				isCloseFragment(4, 0);
				if (previewTextFragment != null) {
					fOpenEditableFragment = previewTextFragment;
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendViewToBack(View child) {
		// The child is reordered only at exactly 1280x720 and when deviceName contains upper-case
		// "SAMSUNG". Index 0 draws it beneath its siblings.
		if(heightPixels == 720 && widthPixels == 1280){
			if(deviceName.contains("SAMSUNG")){
				final ViewGroup parent = (ViewGroup)child.getParent();
				   if (null != parent) { 
				     parent.removeView(child);
				     parent.addView(child, 0);
				   }  
			}
		}
	   
	}
	
	@Override
	public void RefereshList() {
		ImageViewOnTouchEvent(pagestatus);
		// A right label of "1" marks the front cover and a current index equal to the even count
		// marks the back. sshot_flag is set before the matching thumbnail is taken.
		if(rightIndexText.getText().toString().equalsIgnoreCase("1")){
			sshot_flag = true;
			getCoverThumbnailBitmap();
		}
		if(mCurlView.getCurrentIndex() == evenArrayList.size()){
			sshot_flag = false;
			getBackThumbnailBitmap();
		}
		// Two delayed runnables go to a Handler on the calling thread's looper. The 200 ms one
		// rebuilds bitmaps and resumes the curl view, and the 400 ms one then updates the crop
		// data.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
					PhotoSwitchContainerSlider(View.GONE, 0, 0,0);
					// Drop cached page bitmaps so they are rendered again
					if(spradType == 9){
						
					mPageBitmap.remove("back"+(pageindexvalue-1));
					}else if(spradType == 10){
						mPageBitmap.remove("front"+pageindexvalue);
					}
					if(selectBackgroundType == 126 || selectBackgroundType == 125){
						// These are clamped into range. For example, pageindexvalue 0 clears
						// "back0", and with 5 even pages and pageindexvalue 5 it clears "front4".
						int backindex = (pageindexvalue-1) > 0 ?(pageindexvalue-1) : 0;
						mPageBitmap.remove("back"+backindex);
						int frontindex = pageindexvalue < evenArrayList.size() ? pageindexvalue : evenArrayList.size()-1;
						mPageBitmap.remove("front"+frontindex);						
					}

				if(spradType == 116 || spradType == 117 || spradType == 128 || spradType == 127){
					
					if(spradType == 116 || spradType == 127){
						front_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 0, true, 39, true);
					}else if(spradType == 117 ||spradType == 128){
						back_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 1, true, 105, true);
					}
					tadapter.notifyDataSetChanged();
					mCurlView.onResume();
				}else{
					mCurlView.onResume();
					if(rightIndexText.getText().toString().equalsIgnoreCase("1") || mCurlView.getCurrentIndex() == evenArrayList.size()){
						tadapter.notifyDataSetChanged();
					}
				}
				
				
			}
		}, 200);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
	
				Log.i("imagePosition_refresh", imageposition+"");
				ImagePojo imagePojo = null;
				try{
				// && binds tighter than ||, so 126 enters this branch whatever isCroped holds,
				// while 9 enters only when isCroped is false.
				if(spradType == 9 && !isCroped || spradType == 126){
					// If no URL matches, imageposition keeps its previous value and that earlier
					// index is used below.
					for (int i = 0; i < oodArrayList.get(pageposition).getPagePojo().getImagePojo().size(); i++){
						if(selectedImageURL.equalsIgnoreCase(oodArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url())){
								imageposition = i;
								imagePosition = i;
								Log.i("selectedImageURL_iC", "" + oodArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url());
							break;
						}
					}
					
					// The odd list is read one below the current curl index, so at index 0 there
					// is no entry and imagePojo stays null.
					if(mCurlView.getCurrentIndex() > 0)
					{
						if(oodArrayList.get(mCurlView.getCurrentIndex()-1).getPagePojo().getImagePojo() != null){
							 	imagePojo = oodArrayList.get(mCurlView.getCurrentIndex()-1).getPagePojo().getImagePojo().get(imageposition);
						}
				}
				
				}else if(spradType == 10 && !isCroped || spradType == 125){
					for (int i = 0; i < evenArrayList.get(pageposition).getPagePojo().getImagePojo().size(); i++){
					if(selectedImageURL.equalsIgnoreCase(evenArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url())){
						imageposition = i;
						imagePosition = i;
						Log.i("selectedImageURL_iC", "" + evenArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url());

						break;
					}  
			}
					// Unlike the odd list, the even list is read at the current curl index itself.
					if(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getImagePojo() != null){
				 	imagePojo = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getImagePojo().get(imageposition);
					}
				}else if(spradType == 116 && !isCroped || spradType == 127){
					for (int i = 0; i < elementPojo.getPagePojo().get(0).getImagePojo().size(); i++){
						if(selectedImageURL.equalsIgnoreCase(elementPojo.getPagePojo().get(0).getImagePojo().get(i).getImage_url())){
							imageposition = i;imagePosition = i;
							Log.i("selectedImageURL_iC", "" + elementPojo.getPagePojo().get(0).getImagePojo().get(i).getImage_url());
							break;
						}
					}
					if(elementPojo.getPagePojo().get(0).getImagePojo() != null){
				 	imagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imageposition);
					}
				}else if(spradType == 117 && !isCroped || spradType == 128){
					
					for (int i = 0; i < elementPojo.getPagePojo().get(1).getImagePojo().size(); i++){
					if(selectedImageURL.equalsIgnoreCase(elementPojo.getPagePojo().get(1).getImagePojo().get(i).getImage_url())){
						imageposition = i;imagePosition = i;
						Log.i("selectedImageURL_iC", "" + elementPojo.getPagePojo().get(1).getImagePojo().get(i).getImage_url());
						break;
					}
					}
					if(elementPojo.getPagePojo().get(1).getImagePojo() != null){
				 	imagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imageposition);
					}
				}
				}catch(Exception e){
		  			e.printStackTrace();
		  		}
				// The x and y values are copied as they are, and the width is half of xyHW[2].
				// Types 10 and 116 take the right half. Example: {100, 50, 800, 600} gives x 100
				// (or 500), width 400, height 600.
				try{
					if(!isCroped){
					imagePojo.setPixelX(xyHW[0]);
					if(spradType == 10 || spradType == 116){
						imagePojo.setPixelX(xyHW[0]+(xyHW[2] / 2.0F));
					}
					imagePojo.setPixelY(xyHW[1]);
					imagePojo.setPixelWidth(xyHW[2] / 2.0F);
					imagePojo.setPixelHeight(xyHW[3]);
					globalState.setCropImagePojo(imagePojo);
					RefreshCropView(imagePojo, xyHW);
					}							
					}catch(Exception e){
			  			e.printStackTrace();
			  		}
			}
		}, 400);
				
	}
	
	/**
	 * This applies the same half-width split as the refresh, but only type 10 takes the right half
	 * here; 116 does not.
	 */
	private ImagePojo setCropData(ImagePojo imagePojo,int type){
		imagePojo.setPixelX(xyHW[0]);
		if(type == 10 ){
			imagePojo.setPixelX(xyHW[0]+(xyHW[2] / 2.0F));
		}
		imagePojo.setPixelY(xyHW[1]);
		imagePojo.setPixelWidth(xyHW[2] / 2.0F);
		imagePojo.setPixelHeight(xyHW[3]);
		return imagePojo;
	}
	
	@Override
	public void beforeRefereshList() {
		mCurlView.onPause();
	}

	private void RefereshListCoverpage(){
		// The dialog is created once and then reused. It is cancelled and dismissed only inside
		// the delayed runnable, after the cover bitmap is rebuilt.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
		mProgressDialog.show();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// coverindex 0 rebuilds the front cover and resets flipIndex to 0. Any other value
				// rebuilds the back cover.
				if(coverindex == 0){
					front_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 0, true, 39, true);
					flipIndex = 0;
					
				}else{
					back_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 1, true, 105, true);
				}
				tadapter.notifyDataSetChanged();
				if(mProgressDialog != null){
					mProgressDialog.cancel();
					mProgressDialog.dismiss();
				}
			}
		}, 500);	
	}
		
}
