package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.beans.AddressPojo;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.PostCardPojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements
		View.OnClickListener,IpostionListnuer, IChangeListener, LongPressInterface,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener,FlipListener,AddPhotosInterface,View.OnLongClickListener,IDialogListener,View.OnDragListener,ViewPager.OnPageChangeListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

	View viewId;
	Dialog dialog;

	Type list1;
	private Context mContext;
	private int STYLE_TYPE;

	private String helpConcatenateString;

	private String lpOrientation;

	private Constant constant;

	private ImageView ivSignature,ivStamp;
	public TextView greetingTv;
	
	private RelativeLayout rightLayoutImageView;
	private int hCoverWidth, hCoverHeight;	
	private List<AddressPojo> listAddress;
	private List<PagePojo> list;
	public PostCardPojo gCardPojo;
	
	
	/**
	 * setting Back side data of Post Side for Image & Textview and set Margins
	 * according position and size
	 * 
	 * @param hPagePojo first page of the back side
	 */
	private List<ParpageBean> savePostCardBackSideDataToDB(ParpageBean hPagePojo) {
		// The result holds the back-side page at index 0, then one page per address. With no
		// addresses it holds a single entry that wraps gCardPojo's own page object.
		List<ParpageBean> deepClonedList = new ArrayList<ParpageBean>();
		float hOCWInch = Float.valueOf(productListDetailBean.getWidth());// product
																		// width
		float hOCHInch = Float.valueOf(productListDetailBean.getHeight());// product
																			// height

		float hPer = (float) (hCoverWidth * 90) / 100;// product cover width as
														// 90%
		float vPer = (float) (hCoverHeight * 90) / 100;// product cover height
														// as 90%
		float hWidth = hPer / hOCWInch;
		float vHeight = vPer / hOCHInch;

		ImagePojo tmpAddImagePojo = null, tmpCopyImagePojo = null;
		List<ImagePojo> hImagePojosList = gCardPojo.getPagePojo()
				.getImagePojo();
		if (hImagePojosList != null && hImagePojosList.size() > 0) {
			tmpAddImagePojo = hImagePojosList.size() > 0 ? gCardPojo
					.getPagePojo().getImagePojo().get(0) : null;
			tmpCopyImagePojo = hImagePojosList.size() > 1 ? gCardPojo
					.getPagePojo().getImagePojo().get(1) : null;
		}

		// The page must carry at least two text entries; fewer throw IndexOutOfBoundsException out
		// of this method.
		TextPojo addtextPojo1 = gCardPojo.getPagePojo().getTextPojo()
				.get(0);
		TextPojo addtextPojo2 = gCardPojo.getPagePojo().getTextPojo()
				.get(1);

		if (tmpAddImagePojo != null && gCardPojo.getSignatureImage() != null) {
			
			/** setting altered signature image data**/
			
			if(tmpAddImagePojo.getTypeInternal() == null || tmpAddImagePojo.getTypeInternal().equals("") || !tmpAddImagePojo.getTypeInternal().equals("image_signature")){
				tmpAddImagePojo.setTypeInternal("image_signature");
			}
				
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams();
			String dirPath = "/PrintStudio-SK/" + pref.getProjectName();
			String fileName =  Environment.getExternalStorageDirectory().getAbsolutePath()+ dirPath + "/" +  Constant.COVER_THUMBNAIL_SIGNATURE;
			// Both URLs point at the signature PNG in the project folder on external storage.
			tmpAddImagePojo.setImage_url("file://"+ fileName + ".png");
			tmpAddImagePojo.setOriginalImageUrl("file://"+ fileName+ ".png");
			tmpAddImagePojo.setOriginalImageName(Constant.COVER_THUMBNAIL_SIGNATURE + ".png");
			String fileName1 = gCardPojo.getPagePojo().getImagePojo().get(0).getImage_url();
			if(fileName1.contains("file")){
				fileName1 = fileName1.substring((fileName1.indexOf("/") + 1));
			}
			File timages = new File(fileName1);
			if(timages.exists()){
				tmpAddImagePojo.setOrgFileName(Constant.COVER_THUMBNAIL_SIGNATURE + ".png");
			}
			Environment.getExternalStorageDirectory();
			
			tmpAddImagePojo.setAlbumName(pref.getProjectName());
			// The image sits at zero inside its holder; the holder offset is kept in product
			// units, not pixels.
			tmpAddImagePojo.setXpos(0 + "");
			tmpAddImagePojo.setYpos(0 + "");

			tmpAddImagePojo.setHolderX(params.leftMargin / hWidth + "");
			tmpAddImagePojo.setHolderY(params.topMargin / vHeight + "");			
			tmpAddImagePojo.setMarginLayoutParams(params);
			if (tmpAddImagePojo.getSource() == null
					|| tmpAddImagePojo.getSource().equals("")) {
				// An empty source gets a generated unique name, ".png" here and ".jpg" for the
				// stamp.
				tmpAddImagePojo.setSource("PHOTO_" + utility.getUniCode()
						+ ".png");
			}
		} else {
			if (gCardPojo.getPagePojo().getImagePojo() != null
					&& gCardPojo.getPagePojo().getImagePojo().size() > 1
					&& isCalculate) {
				// The source is cleared only when isCalculate is set and two or more images exist,
				// but the URL is always cleared. The image list must be non-null and non-empty
				// here, or get(0) throws.
				gCardPojo.getPagePojo().getImagePojo().get(0).setSource("");
			}
			gCardPojo.getPagePojo().getImagePojo().get(0).setImage_url(null);
		}
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivStamp.getLayoutParams();
		// A stamp is written only when a second image slot exists and the stamp image has a URL.
		if (tmpCopyImagePojo != null && imagePojoForStemp != null && imagePojoForStemp.getImage_url() != null) {
			
			/** setting altered stamp image data**/
			
			if(tmpCopyImagePojo.getTypeInternal() == null || tmpCopyImagePojo.getTypeInternal().equals("") || !tmpCopyImagePojo.getTypeInternal().equals("image_stamp")){
				tmpCopyImagePojo.setTypeInternal("image_stamp");
			}
		
			tmpCopyImagePojo.setAlbumName(imagePojoForStemp.getAlbumName());
			tmpCopyImagePojo
					.setAlbumSource(imagePojoForStemp.getAlbumSource());
			tmpCopyImagePojo.setImage_url(imagePojoForStemp.getImage_url());
			tmpCopyImagePojo.setOriginalImageName(imagePojoForStemp
					.getOriginalImageName());
			tmpCopyImagePojo.setOriginalImageUrl(imagePojoForStemp
					.getOriginalImageUrl());
			tmpCopyImagePojo.setSource(imagePojoForStemp.getSource());
			tmpCopyImagePojo.setEditedImageUrl(imagePojoForStemp
					.getImage_url());
			tmpCopyImagePojo.setXpos(0 + "");
			tmpCopyImagePojo.setYpos(0 + "");
		
			if (tmpCopyImagePojo.getSource() == null
					|| tmpCopyImagePojo.getSource().equals("")) {
				tmpCopyImagePojo.setSource("PHOTO_" + utility.getUniCode()
						+ ".jpg");
			}
		} else {
			if (gCardPojo.getPagePojo().getImagePojo() != null
					&& gCardPojo.getPagePojo().getImagePojo().size() > 1
					&& isCalculate) {
				gCardPojo.getPagePojo().getImagePojo().get(1).setSource("");
			}
			// Needs at least two images, otherwise get(1) throws.
			gCardPojo.getPagePojo().getImagePojo().get(1).setImage_url(null);
		}

		// addtextPojo1 & addtextPojo2
		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) greetingTv.getLayoutParams();
		
		if (gCardPojo.getTextDescription() != null && !gCardPojo.getTextDescription().equals("")) {
			addtextPojo1.setDefaultText(gCardPojo.getTextDescription());
		}

		// Size, bleed and type come from the back-side page before cloning, so every address page
		// inherits them.
		gCardPojo.getPagePojo().setHeight(hPagePojo.getPagePojo().getHeight());
		gCardPojo.getPagePojo().setWidth(hPagePojo.getPagePojo().getWidth());
		gCardPojo.getPagePojo().setBleed(hPagePojo.getPagePojo().getBleed());
		gCardPojo.getPagePojo().setType(hPagePojo.getPagePojo().getType());

		//Set background data to Pagepojo
		BackgroundPojo obj = getBackgroundPojo();

		// Replaces any existing background list with exactly one entry; the address loop below
		// relies on get(0) being present.
		List<BackgroundPojo> list = new ArrayList<BackgroundPojo>();
		list.add(obj);
		gCardPojo.getPagePojo().setBackGroundPojo(list);

		ParpageBean listController = null;

		for (int index = 0; index < hPagePojo.getPagePojo()
				.getImagePojo().size(); index++) {
			// Flips are reset only on the back-side page's images.
			hPagePojo.getPagePojo().getImagePojo().get(index).setFlipH("0.0");
			hPagePojo.getPagePojo().getImagePojo().get(index).setFlipV("0.0");
		}

		deepClonedList.add(hPagePojo);

		if (gCardPojo.getTextAddress() != null
				&& gCardPojo.getTextAddress().size() > 0) {
			for (int index = 0; index < gCardPojo.getTextAddress().size(); index++) {
				// Each address gets its own copy, so edits to text entry 1 and the background stay
				// on that page.
				PagePojo tempPagePojo = (PagePojo) utility.deepClone(gCardPojo
						.getPagePojo());
				try {
					listController = new ParpageBean();
					tempPagePojo = (PagePojo) tempPagePojo.clone();
					
					if(tempPagePojo.getPageId() == null || tempPagePojo.getPageId().equals("")){
						tempPagePojo.setPageId(utility.getUniCode());
					}
					
					if (gCardPojo.getTextAddress().get(index)!= null&& gCardPojo.getTextAddress().get(index).getFormatedAddress() != null && !gCardPojo.getTextAddress().get(index).getFormatedAddress().equals("")) {
						tempPagePojo.getTextPojo().get(1).setDefaultText(gCardPojo.getTextAddress().get(index).getFormatedAddress());
					}

					// setting address Pojo from Global address list
					tempPagePojo.getTextPojo().get(1).setAddressPojo(gCardPojo.getTextAddress().get(index));

					//Set background image for the address page
					if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
						//postcard_nostamp
						if (gCardPojo.getTextAddress().get(index).getPostalShippingPojo() != null && listAddress.get(index).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
							tempPagePojo.getBackGroundPojo().get(0).setSource("bckg_iAPP_postcard_nostamp.png");
						} else {
							tempPagePojo.getBackGroundPojo().get(0).setSource("bckg_iAPP_postcard_stamp.png");
						}
					} else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
						//postcard_nostamp_mpr
						if (gCardPojo.getTextAddress().get(index).getPostalShippingPojo() != null && listAddress.get(index).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
							tempPagePojo.getBackGroundPojo().get(0).setSource("bckg_iAPP_postcard_nostamp_mpr.png");
						} else {
							tempPagePojo.getBackGroundPojo().get(0).setSource("bckg_iAPP_postcard_stamp_mpr.png");
						}

					}
					
					//setting zone number for selected address
					if(gCardPojo.getTextAddress().get(index).getPostalShippingPojo()!= null){
						tempPagePojo.setZone(listAddress.get(index).getPostalShippingPojo().getZone());
					}

					listController.setPagePojo(tempPagePojo);
					deepClonedList.add(listController);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {

			// This changes the shared page directly, resetting text entry 1 to the placeholder and
			// dropping its address.
			gCardPojo.getPagePojo().getTextPojo().get(1)
					.setDefaultText("add text");
			gCardPojo.getPagePojo().getTextPojo().get(1)
					.setAddressPojo(null);

			ParpageBean pageBean = new ParpageBean();
			pageBean.setPagePojo(gCardPojo.getPagePojo());
			deepClonedList.add(pageBean);
		}
		
		// Trim extra text entries from the address pages
		for (int i = 1; i < deepClonedList.size(); i++) {
			for (int j = 2; j < deepClonedList.get(i).getPagePojo().getTextPojo().size(); j++) {
				deepClonedList.get(i).getPagePojo().getTextPojo().remove(j);
			}
		}

		return deepClonedList;
	}

	private void showDialogOnTextColorFontChange() {
		try {
			CustomDialog customdialog = new CustomDialog(
					PreviewCanvasActivity_Pillow.this,
					PreviewCanvasActivity_Pillow.this,
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,
							pref.getCheckedRadioButtonName(mContext)), utility
							.getString(
									Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,
									pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,
							pref.getCheckedRadioButtonName(mContext)), true);
			customdialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			customdialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onNoPress() {
		// Rebuilds the editor key without applying the text layout; onYesPress does both and then
		// opens the editor.
		helpConcatenateString = "editor_"	+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
	}
	
	@Override
	public void onYesPress(String id,boolean calculateImageHw) {
		System.out.print("on yes press");
	}
	
	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
		text_changeView.setBackgroundColor(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));
		helpConcatenateString = "editor_"	+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		applyTextLayout(lpOrientation,"page");
		openTextEditor();
	}
	
	private void openTextEditor(){
		try {
			// Open the text editor for the first text entry after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					TextPojo dodoTextPojo = evenArrayList.get(0).getPagePojo().getTextPojo().get(0);
					// The editor opens only for text outside a container that has a click area;
					// the result comes back with request code 100.
					if (dodoTextPojo.getIsContainerExist() != 1 && dodoTextPojo.getTextClickArea() != null) {
						Intent in = new Intent(mContext, TextToolActivity.class);
		    			Bundle bundle = new Bundle();
		    			bundle.putParcelable("textdata", dodoTextPojo);
		    			in.putExtras(bundle);
		    			
		    			in.putExtra("pagetype", 1);
		    			in.putExtra("textListPosition", 0);
		    			startActivityForResult(in,100);
					}
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setting Dynamic ON Cover Closure of editable fragment to show & hide
	 */
		private void applyText() {
				
			try {
				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);
				add_photosview.setBackgroundColor(0);
				add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
				border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
				bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
				bg_colorView.setBackgroundColor(0);
				bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
				border_colorView.setBackgroundColor(0);
				border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

				// Acts as a toggle. A visible text fragment is closed and the button reset;
				// otherwise the button is highlighted and the fragment opened.
				if ((previewTextFragment.getView().getVisibility() == View.VISIBLE)) {
					isCloseFragment(FrameLayout.INVISIBLE, View.GONE);
					fOpenEditableFragment = null;
					text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
					text_changeView.setBackgroundColor(0);
					text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
				} else {
					text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
					text_changeView.setBackgroundResource(R.drawable.rounded_bg);
					text_changeView.setTextColor(Color.parseColor("#0699E3"));
					STYLE_TYPE = 13;

					/**
					 * Opening PreviewTextFragment on the cover, or when the
					 * right image layout is not hidden
					 **/
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
						isCloseFragment(FrameLayout.INVISIBLE,View.VISIBLE);
						fOpenEditableFragment = previewTextFragment;
					
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(FrameLayout.INVISIBLE,
									View.GONE);
							fOpenEditableFragment = null;
							text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.textbutton, 0, 0);
					} else {
						
						rightLayoutImageView.setVisibility(View.VISIBLE);
						fOpenEditableFragment = previewTextFragment;
						isCloseFragment(FrameLayout.INVISIBLE,View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	private void loadphotocontainerview() {

		rightframe = (FrameLayout) findViewById(R.ViewIds.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.ViewIds.leftcontainer);
		leftframe.setVisibility(View.GONE);
		imageviewaddphotofrgment=(ImageView) findViewById(R.ViewIds.addphotofrgment);
		
		imageviewR1=(ImageView)findViewById(R.ViewIds.containerR1);
		imageviewR2=(ImageView)findViewById(R.ViewIds.containerR2);
		
	}

	
	
	private void ImageViewOnTouchEvent(int position)
	{
		imageviewR1.invalidate();
		imageviewR2.invalidate();
		imageviewR1.setOnDragListener(this);
		imageviewR2.setOnDragListener(this);
		imageviewR1.setOnLongClickListener(this);
		imageviewR2.setOnLongClickListener(this);
		
		imageviewaddphotofrgment.setOnDragListener(this);
		add_photos_imageview.setOnDragListener(this);
		bg_photos_imageview.setOnDragListener(this);
		// viewId is set to imageviewR1 before the long clicks, so the handlers see it set.
		viewId=imageviewR1;
		// Each performLongClick calls this class's onLongClick for that view. Removing R2's drag
		// listener afterwards leaves only R1 of the pair taking drops.
		imageviewR1.performLongClick();
		imageviewR2.performLongClick();
		imageviewR2.setOnDragListener(null);

		
	}

	
}
