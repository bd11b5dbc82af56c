package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.hardcoverbook.ImageDragShadowBuilder;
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
import com.android.textTool.TextToolActivity;
import java.util.ArrayList;
import java.util.List;

// Soft cover book preview: long-press drag of book page images, spread layout for a page,
// text editor launching and the text-related dialog and button state.
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
		IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {

	private Context mContext;

	Dialog dialog;


	private int STYLE_TYPE;

	private Bitmap bDragbitmap;
	/**
	 * Index within the active page's image list of the touched image, or -1 when none was hit.
	 */
	private int imagelongpress;

	private List<PagePojo> list;

	private List<ImagePojo> imagePojooddlist = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlist = new ArrayList<>();
	private List<ImagePojo> imagePojooddlistD = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlistD = new ArrayList<>();
	ParpageBean evenBeanC = new ParpageBean();
	ParpageBean oodBeanC = new ParpageBean();
	private ProgressDialog mProgressDialog;
	int pagestatusbook;
	private String helpConcatenateString;


	@Override
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public boolean onLongClick(View v) {

		try {


			// A drag only starts when DrawBookPage decoded a bitmap for the touched area;
			// otherwise the photo switch slider is opened.
			if(bDragbitmap!=null){


				ClipData data = ClipData.newPlainText("TAG", v.getTag().toString());
				// The tag must be an integer string; a non-numeric tag is caught and no drag
				// starts.
				imageposition=Integer.parseInt(v.getTag().toString());
				v.startDrag(data, ImageDragShadowBuilder.fromBitmap(this, (Bitmap) bDragbitmap), null, 0);

			}else{
				PhotoSwitchContainerSlider(8,0,0);
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	private int pagestatus;
	private int imageposition;

	/**
	 * book_status is remapped: 100 and 108 pass through, 1 becomes 2, anything else becomes 1.
	 * Width and height reach DrawBookPage in swapped positions, but it replaces both with
	 * spreadpageW and spreadpageH.
	 */
	public void setBook_width(int page_status, float book_width, float book_height, int book_status, String from_functionName, int x, int y) {
		try {

			SetVisibilityOfImage(View.GONE, imageviewL1);
			if (book_status==100) {
				DrawBookPage(page_status, book_height, book_width, 100, x, y);
			} else if (book_status==108){
				DrawBookPage(page_status, book_height, book_width, 108, x, y);
			} else if (book_status==1){
				DrawBookPage(page_status, book_height, book_width, 2, x, y);
			} else
				DrawBookPage(page_status, book_height, book_width, 1, x, y);

			SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
			// The overlay takes the fragment's height and left offset only while the add-photos or
			// background fragment is showing; otherwise a zero height collapses it.
			if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE || previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
				imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
				((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);
			} else {
				imageviewaddphotofrgment.getLayoutParams().height = 0;
			}

			ImageViewOnTouchEvent(book_status);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void DrawBookPage(int page_status, float book_width, float book_height, int book_status, int x, int y){
		List<ImagePojo> imagelist = new ArrayList<ImagePojo>();

		globalState.getProductListDetailBean();

		mLocalGalleryList = new ArrayList<>();
		mLocalGalleryList.addAll(globalState.get_galleryList());
		pagestatusbook=book_status;


		// Statuses 1 and 100 hit-test the even page at pageindexvalue; 2 and 108 hit-test the odd
		// page at pageindexvalue - 1. Both beans are reloaded either way, but imagelist only holds
		// the active side.
		if(book_status==1||book_status==100) {

			try {

				evenBeanC = null;

				imagePojoevenlist = null;
				// A fresh list is put in place first so that a failing get below leaves an empty
				// list rather than the previous page's images.
				imagePojoevenlist = new ArrayList<ImagePojo>();

				imagePojoevenlistD = null;
				imagePojoevenlistD = new ArrayList<ImagePojo>();

				evenBeanC = evenArrayList.get(pageindexvalue);
				PagePojo pagePojo = evenBeanC.getPagePojo();
				imagelist = pagePojo.getImagePojo();
			    imagePojoevenlist = pagePojo.getImagePojo();
				imagePojoevenlistD = pagePojo.getImagePojo();

				oodBeanC = null;

				imagePojooddlist = null;
				imagePojooddlist = new ArrayList<ImagePojo>();

				imagePojooddlistD = null;
				imagePojooddlistD = new ArrayList<ImagePojo>();

				// With pageindexvalue 0 this get(-1) throws; the catch leaves the odd-side fields
				// as a null bean and fresh empty lists, while the even side stays loaded.
				oodBeanC = oodArrayList.get(pageindexvalue - 1);
				PagePojo pagePojo1 = oodBeanC.getPagePojo();
			    imagePojooddlist = pagePojo1.getImagePojo();
				imagePojooddlistD = pagePojo1.getImagePojo();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if(book_status==2||book_status==108){

			try {

				oodBeanC = null;

				imagePojooddlist = null;
				imagePojooddlist = new ArrayList<ImagePojo>();

				imagePojooddlistD = null;
				imagePojooddlistD = new ArrayList<ImagePojo>();

				oodBeanC = oodArrayList.get(pageindexvalue - 1);
				PagePojo pagePojo = oodBeanC.getPagePojo();
				imagelist = pagePojo.getImagePojo();
				imagePojooddlist = pagePojo.getImagePojo();
				imagePojooddlistD = pagePojo.getImagePojo();

				evenBeanC = null;

				imagePojoevenlist = null;
				imagePojoevenlist = new ArrayList<ImagePojo>();

				imagePojoevenlistD = null;
				imagePojoevenlistD = new ArrayList<ImagePojo>();

				evenBeanC = evenArrayList.get(pageindexvalue);
				PagePojo pagePojo1 = evenBeanC.getPagePojo();
				imagePojoevenlist = pagePojo1.getImagePojo();
				imagePojoevenlistD = pagePojo1.getImagePojo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {

			// Incoming sizes are ignored; the spread size always drives layout, and each frame
			// spans two page widths.
			book_width=(float)spreadpageW;
			book_height=(float)spreadpageH;

			// 100 hides the left frame and 108 the right; both frames get the same two-page size
			// in every case.
			if(book_status==100 || book_status==108){

				SetVisibilityOfImage(View.GONE, imageviewL1);

				if(book_status==100){
					leftframe.setVisibility(View.INVISIBLE);
				}else if (book_status==108){
					rightframe.setVisibility(View.INVISIBLE);
				}
				rightframe.getLayoutParams().width = (int) book_width * 2;
				rightframe.getLayoutParams().height = (int) book_height;
				leftframe.getLayoutParams().width = (int) book_width * 2;
				leftframe.getLayoutParams().height = (int) book_height;
			}else{
				rightframe.getLayoutParams().width = (int) book_width * 2;
				rightframe.getLayoutParams().height = (int) book_height;
				leftframe.getLayoutParams().width = (int) book_width * 2;
				leftframe.getLayoutParams().height = (int) book_height;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			String imageUrl;
			for (int n = 0; n < imagelist.size(); n++) {
				ImagePojo imagepojoDrawBook = imagelist.get(n);
				// With a crop present, the crop path is used when the edited URL is empty or its
				// file name contains PHOTO_ or COVER_; otherwise image_url is used.
				if (imagepojoDrawBook.getCropBean() != null) {
					if (imagepojoDrawBook.getEditedImageUrl().equalsIgnoreCase("") || imagepojoDrawBook.getEditedImageUrl() == null) {
						imageUrl = imagepojoDrawBook.getCropBean().getCropPath();
					} else if (imagepojoDrawBook.getEditedImageUrl() != null || !imagepojoDrawBook.getEditedImageUrl().equals("")) {
						String imgname = imagepojoDrawBook.getEditedImageUrl().substring(imagepojoDrawBook.getEditedImageUrl().lastIndexOf("/") + 1);
						Log.e("PreviewSoftcoverActivity imgname ", "" + imgname);

						if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagepojoDrawBook.getCropBean() != null) {
							imageUrl = imagepojoDrawBook.getCropBean().getCropPath();
						} else if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagepojoDrawBook.getCropBean() == null) {
							imageUrl = imagepojoDrawBook.getEditedImageUrl();
						} else {
							imageUrl = imagepojoDrawBook.getImage_url();
						}
					} else {
						imageUrl = imagepojoDrawBook.getImage_url();
					}
				} else {
					imageUrl = imagepojoDrawBook.getImage_url();
				}

				if (null != imageUrl && imageUrl.contains("file")) {
					int index = imageUrl.indexOf("/");

					imageUrl = imageUrl.substring(index+1);
				}

				if (book_status==1||book_status==100) {

					SetVisibilityOfImage(View.VISIBLE, imageviewL1);

					SetVisibilityOfImage(View.VISIBLE, imageviewR1);

					imageviewL1.getLayoutParams().width = (int) book_width;
					imageviewL1.getLayoutParams().height = (int) book_height;
					imageviewR1.getLayoutParams().width = (int) book_width;
					imageviewR1.getLayoutParams().height = (int) book_height;

					// The left page's click areas are offset by one page width in the spread
					if (((((int) imagepojoDrawBook.getClickArea().getX()+book_width) <x)
							&& ((int) imagepojoDrawBook.getClickArea().getY() <y)
							&& (((int) imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth() + book_width) > x)
							&& (((int) imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight()) > y)
							&& (pagestatus == 2)) || ((((int) imagepojoDrawBook.getClickArea().getX()+book_width) <x)
							&& ((int) imagepojoDrawBook.getClickArea().getY() <y)
							&& (((int) imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth() + book_width) > x)
							&& (((int) imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight()) > y)
							&& (pagestatusbook == 100))){

						try {
							bDragbitmap=utility.decodeFile((int) imagepojoDrawBook.getClickArea().getWidth(),(int) imagepojoDrawBook.getClickArea().getHeight(),imageUrl,imagepojoDrawBook.getRotation());
						}catch (Exception e){
							e.printStackTrace();
						}


						imagelongpress=n;
						// onLongClick parses this tag back into imageposition, so it must stay an
						// integer.
						imageviewL1.setTag(n);

						SetVisibilityOfImage(View.VISIBLE, imageviewL2);

						imageviewL2.getLayoutParams().width =(int) imagepojoDrawBook.getClickArea().getWidth();
						imageviewL2.getLayoutParams().height =(int) imagepojoDrawBook.getClickArea().getHeight();

						((ViewGroup.MarginLayoutParams) imageviewL2.getLayoutParams()).setMargins((int) imagepojoDrawBook.getClickArea().getX(),(int) imagepojoDrawBook.getClickArea().getY(),
								Math.round(Math.round(book_width) - Math.round(imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth())),
								Math.round(book_height - (imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight())));

						// The first matching area wins; later images are not tested and the bitmap
						// and marker belong to this one.
						break;

					}
					else{
						// Each miss before a hit drops the drag bitmap and clears the index, so a
						// stale image cannot be dragged after touching outside all areas.
						imagelongpress=-1;
						if (bDragbitmap!=null) {
							bDragbitmap.recycle();
							bDragbitmap=null;
						}
					}

				}else if (book_status == 2||book_status==108) {
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);


					imageviewR1.getLayoutParams().width = (int) book_width;
					imageviewR1.getLayoutParams().height = (int) book_height;
					imageviewL1.getLayoutParams().width = (int) book_width;
					imageviewL1.getLayoutParams().height = (int) book_height;

					// Without extra parentheses && binds tighter than ||, so this is two full hit
					// tests joined by ||, one requiring pagestatus 1 and one requiring 108.
					// Right-page areas use their own coordinates with no page-width offset.
					if (((int) imagepojoDrawBook.getClickArea().getX() < x)
							&& ((int) imagepojoDrawBook.getClickArea().getY() < y)
							&& (((int) imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth()) > x)
							&& (((int) imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight()) > y)
							&& (pagestatus == 1) || ((int) imagepojoDrawBook.getClickArea().getX() < x)
							&& ((int) imagepojoDrawBook.getClickArea().getY() < y)
							&& (((int) imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth()) > x)
							&& (((int) imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight()) > y)
							&& (pagestatus == 108)) {

						imagelongpress=n;
						imageviewR1.setTag(n);

						try {
							bDragbitmap=utility.decodeFile((int) imagepojoDrawBook.getClickArea().getWidth(),(int) imagepojoDrawBook.getClickArea().getHeight(),imageUrl,imagepojoDrawBook.getRotation());
						}catch (Exception e){
							e.printStackTrace();
						}

						SetVisibilityOfImage(View.VISIBLE, imageviewR2);

						imageviewR2.getLayoutParams().width =(int) imagepojoDrawBook.getClickArea().getWidth();
						imageviewR2.getLayoutParams().height =(int) imagepojoDrawBook.getClickArea().getHeight();

						((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imagepojoDrawBook.getClickArea().getX(),(int) imagepojoDrawBook.getClickArea().getY(),
								Math.round(Math.round(book_width) - Math.round(imagepojoDrawBook.getClickArea().getX() + imagepojoDrawBook.getClickArea().getWidth())),
								Math.round(book_height - (imagepojoDrawBook.getClickArea().getY() + imagepojoDrawBook.getClickArea().getHeight())));

						break;

					}
					else{
						imagelongpress=-1;
						if (bDragbitmap!=null) {
							bDragbitmap.recycle();
							bDragbitmap=null;
						}
					}
				}

			}
			// An empty page never enters the loop, so the index is cleared here instead.
			if (imagelist.size() == 0) {
				imagelongpress=-1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void showDialogOnTextColorFontChange(){
		try {

			String title = utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,pref.getCheckedRadioButtonName(mContext));
			String message = utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,pref.getCheckedRadioButtonName(mContext));
			String YES_Button = utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,pref.getCheckedRadioButtonName(mContext));
			String NO_Button = utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,pref.getCheckedRadioButtonName(mContext));

			CustomDialog cdd=new CustomDialog(PreviewSoftCoverActivity_New.this,PreviewSoftCoverActivity_New.this, title, message, YES_Button,NO_Button,true);
			// Keeps the soft keyboard hidden while the dialog is shown.
			cdd.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			cdd.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyText() {
		try {
			isCarouselEdited = true;

			getThemeBackgroundId();

			positionSlider(View.VISIBLE);
			// First hide all image change slider
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);

			// set back ground drawable and font color on all icons if user tap

			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.bgbutton, 0, 0);

			bg_colorView.setBackgroundColor(0);
			bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setBackgroundColor(0);
			border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			add_photosview.setBackgroundColor(0);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			// The text button toggles: a visible text fragment is closed and the button reset;
			// otherwise the button is highlighted and STYLE_TYPE set to 13.
			if(previewTextFragment.getView().getVisibility()==View.VISIBLE){

				isCloseFragment(View.INVISIBLE,View.GONE);

				positionSlider(View.GONE);

				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(0);
				text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			}else {

				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundResource(R.drawable.rounded_bg);
				text_changeView.setTextColor(Color.parseColor("#0699E3"));

				STYLE_TYPE=13;

				// Front cover on the right or back cover on the left opens the text fragment
				// directly.
				if(rightIndexText.getText().toString().trim()
						.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))
						|| leftIndexText.getText().toString().trim()
						.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))){

					positionSlider(View.GONE);
					// Remove any fragment if already open...
					isCloseFragment(View.INVISIBLE,View.VISIBLE);

					fOpenEditableFragment = previewTextFragment;
				} else {

					// With both page images hidden there is nothing to edit, so no fragment is
					// opened and the button is reset.
					if(rightLayoutImageView.getVisibility()==View.INVISIBLE
							&&leftLayoutImageView.getVisibility()==View.INVISIBLE){

						positionSlider(View.GONE);

						// Remove any fragment if already open...
						isCloseFragment(View.INVISIBLE,View.GONE);
						fOpenEditableFragment=null;

						text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.textbutton, 0, 0);
						text_changeView.setBackgroundResource(0);
						text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

					}else{

						// At the first spread with no left label only the right page is shown and
						// index 1 chosen; at the last spread only the left page and index 0.
						if(flipIndex==0 && leftIndexText.getText().toString().isEmpty()){
							rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.INVISIBLE);
							iBookIndexListnuer.onBookIndexChange(1);

						} else if (flipIndex == finalAry_Count) {
							rightLayoutImageView.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							iBookIndexListnuer.onBookIndexChange(0);
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
						}

						if (leftIndexText.getText().toString().trim()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

							positionSlider(View.VISIBLE);

							// Remove any fragment if already open...
							isCloseFragment(View.INVISIBLE,View.VISIBLE);

							fOpenEditableFragment = null;

						} else {

							positionSlider(View.VISIBLE);

							// Remove any fragment if already open...
							isCloseFragment(View.INVISIBLE,View.VISIBLE);
							fOpenEditableFragment = previewTextFragment;

						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onNoPress() {
		// Both answers set this before isDodoAvailable; only Yes also applies a layout and opens
		// the editor.
		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();

	}

	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.textbutton, 0, 0);
		text_changeView.setBackgroundResource(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));

		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		Log.i("on HardCoverText ", "On Yess Press Method");

		// 74 applies the front-cover layout, 106 the back-cover layout, anything else the
		// inner-page layout. The layout is applied before openTextEditor reads the page's text
		// list.
		if(PAGE_POSITION==74){
			applyTextLayout(lpOrientation,"softcover-front");
		}else if(PAGE_POSITION==106){
			applyTextLayout(lpOrientation,"softcover-back");
		}else {
			applyTextLayout(lpOrientation,"page");
        }

		openTextEditor();
	}

	/**
	 * Opens the text tool for the first text of the current cover or inner page.
	 */
	private void openTextEditor(){
		try {
			mProgressDialog = new ProgressDialog(mContext);
			// Not cancelable, so the user cannot dismiss it while the editor is being prepared.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

			isCarouselEdited=true;

			PagePojo pagePojo=null;
			int page_no=1;

			if(PAGE_POSITION==74){
				carouselArr.get(0).setCreated(false);
				// Position 74 edits the first carousel entry and page 0; 106 edits the last entry
				// and page 1 with pagetype 2.
				pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
			}else if(PAGE_POSITION==106){
				carouselArr.get(carouselArr.size()-1).setCreated(false);
				pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
				page_no=2;
			}else if(PAGE_POSITION==9){
                try {
                    // Inner pages map to two carousel entries per spread: with pageindexvalue 3,
                    // position 9 marks entry 5 and position 10 marks entry 6. A bad index is
                    // caught so the editor still opens.
                    carouselArr.get(pageindexvalue*2-1).setCreated(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
				pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
				page_no=2;
			}else if(PAGE_POSITION==10){
                try {
                    carouselArr.get(pageindexvalue*2).setCreated(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
				pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
			}



			// Any other PAGE_POSITION leaves pagePojo null, and the exception lands in the outer
			// catch.
			List<TextPojo> textPojoList = pagePojo.getTextPojo();


			// A null list opens no editor; an empty list makes get(0) throw, which the outer catch
			// absorbs.
			if (textPojoList != null) {
				Intent intent = new Intent(PreviewSoftCoverActivity_New.this, TextToolActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("textdata", textPojoList.get(0));
				intent.putExtras(bundle);
				intent.putExtra("pagetype", page_no);
				intent.putExtra("textListPosition", 0);
				// Request code 100 identifies this editor's result; only the first text, at
				// position 0, is passed.
				startActivityForResult(intent, 100);
			}

			mProgressDialog.dismiss();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
