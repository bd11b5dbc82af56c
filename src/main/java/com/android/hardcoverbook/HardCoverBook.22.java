package com.android.hardcoverbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.HashMap;
import java.util.List;

/**
 * Hard-cover book editing screen built on LoadCanvas; it acts as the listener for every interface
 * it implements.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal,AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
	
	private Context mContext;
	private int STYLE_TYPE;
	private int imageposition;
	private TravelAdapter tadapter;
	private String carouselPlaneThumbnail;
	/**
	 * Static, so these are shared by every instance of this class.
	 */
	public static int flipIndex, finalAry_Count;
	int selectBackgroundType;


	/**
	 * Toggles the text panel: a visible panel is closed and the text button reset; otherwise the
	 * button is highlighted and the panel opens for a cover or a shown inner page.
	 */
	private void applyText() {
		try {
			getThemeBackgroundId();

			// 0 equals View.VISIBLE, so the slider is shown first and hidden again in the branches
			// that close the panel.
			positionSlider(0);
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);
			border_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.borderbutton, 0, 0);
			bg_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.bgbutton, 0, 0);
			bg_colorView.setBackgroundColor(Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			border_colorView.setBackgroundColor(Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
				isCloseFragment(4, View.GONE);
				positionSlider(View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(Color.TRANSPARENT);
				text_changeView.setTextColor(Color.parseColor(getResources()
						.getString(R.string.Menutext)));
			} else {
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundResource(R.drawable.rounded_bg);
				text_changeView.setTextColor(Color.parseColor("#0699E3"));

				STYLE_TYPE = 13;
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						|| leftIndexText
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
					// back or front

					positionSlider(View.GONE);
					isCloseFragment(4, View.VISIBLE);
					fOpenEditableFragment = previewTextFragment;

				} else {

					// Both page images invisible means no page is shown, so the panel stays
					// closed.
					if (rightLayoutImageView.getVisibility() == View.INVISIBLE
							&& leftLayoutImageView.getVisibility() == View.INVISIBLE) {
						positionSlider(View.GONE);
						isCloseFragment(4, View.GONE);
						fOpenEditableFragment = null;
						text_changeView
								.setCompoundDrawablesWithIntrinsicBounds(0,
										R.drawable.textbutton, 0, 0);

						text_changeView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
						text_changeView.setTextColor(Color
								.parseColor(getResources().getString(
										R.string.Menutext)));

					} else {

						// On the first spread with no left label only the right page is shown; at
						// finalAry_Count only the left page is shown.
						if (flipIndex == 0
								&& leftIndexText.getText().toString()
										.isEmpty()) {

							rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.INVISIBLE);

						} else if (flipIndex == finalAry_Count) {

							rightLayoutImageView.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);

						} else {

							if (leftIndexText
									.getText()
									.toString()
									.trim()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_backcover,
													pref.getCheckedRadioButtonName(mContext)))) {
								rightLayoutImageView
										.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
							} else {
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setVisibility(View.VISIBLE);
							}
						}
						if (leftIndexText
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							positionSlider(View.GONE);
							isCloseFragment(4, View.GONE);
							fOpenEditableFragment = null;
						} else {
							positionSlider(0);
							isCloseFragment(4, View.VISIBLE);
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
	public void RefereshList() {
		SetVisibilityOfImage(View.GONE, imageviewL1);
		// new Handler() binds to the calling thread's Looper, so this method needs a thread that
		// has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (spradType == 9) {
					// Cached page bitmaps are keyed "front" or "back" plus the page index; types 9
					// and 10 drop one side, while type 8 and background types 125/126 drop both.
					mPageBitmap.remove("back" + pageindexvalue);

				} else if (spradType == 10) {
					mPageBitmap.remove("front" + pageindexvalue);
				} else {
					if (spradType == 8
							|| selectBackgroundType == 126
							|| selectBackgroundType == 125) {
						mPageBitmap.remove("back" + pageindexvalue);
						mPageBitmap.remove("front" + pageindexvalue);
					} else {
						if (spradType == 116
								|| selectBackgroundType == 127) {
							// Covers are rebuilt at half the spread width, one cover each; index 0
							// is the front cover and 1 the back.
							front_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 0, true,
									39, true);
							back_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 1, true,
									105, true);

						} else if (spradType == 117
								|| selectBackgroundType == 128) {
							back_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 1, true,
									105, true);
							front_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 0, true,
									39, true);
						}
					}
				}

				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
				tadapter.notifyDataSetChanged();

			}
		}, 500L);

		// Both runnables have the same 500 ms delay on one Looper and are posted in this order, so
		// the cache removals and adapter refresh above run before the crop values are written.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				ImagePojo mImagePojo = null;
				try {
					// && binds tighter than ||, so type 126 reads the odd list even when isCroped
					// is set; the same holds for 125 below.
					if (spradType == 9 && !isCroped
							|| spradType == 126) {
						mImagePojo = (ImagePojo) oodArrayList.get(pageindexvalue)
								.getPagePojo().getImagePojo()
								.get(imageposition);
					} else if (spradType == 10
							&& !isCroped
							|| spradType == 125) {
						mImagePojo = (ImagePojo) evenArrayList.get(pageindexvalue)
								.getPagePojo().getImagePojo()
								.get(imageposition);
					} else {
						if (spradType == 116
								|| spradType == 127) {
							mImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
									.getImagePojo().get(imageposition);
						} else if (spradType == 117
								|| spradType == 128) {
							mImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(1))
									.getImagePojo().get(imageposition);
						}

					}

					// Crop geometry is written only when isCroped is false.
					if (!isCroped) {
						mImagePojo.setPixelX(xyHW[0]);
						if (spradType == 10) {
							// The stored width is half of xyHW[2], and type 10 sits in the right
							// half of the spread, so x moves by that half: with xyHW {100, 50,
							// 800, 600}, x becomes 500 and width 400.
							mImagePojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);
						}
						mImagePojo.setPixelY(xyHW[1]);
						mImagePojo.setPixelWidth(xyHW[2] / 2.0F);
						mImagePojo.setPixelHeight(xyHW[3]);
						globalState.setCropImagePojo(mImagePojo);
						RefreshCropView(mImagePojo, xyHW);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 500L);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 is handled here; a non-OK result for it is dropped without reaching
		// super, and every other request goes to super.
		if(requestCode==100)
			{
			if (resultCode == RESULT_OK)
			{
				
				changesDone = true;
				changesDoneAutoSave = true;
				
				TextPojo mTextPojo = data.getParcelableExtra("RESULT");
				// TYPE selects the inner page side: 1 is the front (spradType 10, evenArrayList),
				// 2 the back (spradType 9, oodArrayList); the default 0 selects neither.
				int viewpagerpisition = data.getIntExtra("TYPE", 0);
				ParpageBean mFrontParpageBean = null;
				ParpageBean mBackParpageBean = null;
				PagePojo mPagePojo = null;
				// The front cover is recognised by the right label and the back cover by the left
				// label, each compared with the string looked up for the checked radio button
				// name.
				if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {

					// The cover stack insert happens before the text fields below are overwritten.
					insertHardCoverStack(elementPojo);
					mPagePojo = (PagePojo) elementPojo.getPagePojo().get(0);

				} else if (leftIndexText
						.getText()
						.equals(utility.getString(
								Constant.Preview_label_backcover,
								pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(elementPojo);
					mPagePojo = (PagePojo) elementPojo.getPagePojo().get(1);

				} else {

					if (viewpagerpisition == 1) {
						spradType = 10;
					} else if (viewpagerpisition == 2) {
						spradType = 9;
					}

					// The inner page lists and the gallery list are pushed onto their stacks
					// before the edit.
					insertInStackParpageBeans(evenArrayList, oodArrayList);
					insertInStackParpageGalleryBeans(mLocalGalleryList);
					if (viewpagerpisition == 1) {
						mFrontParpageBean = evenArrayList.get(pageindexvalue);
						mPagePojo = mFrontParpageBean.getPagePojo();
					} else if (viewpagerpisition == 2) {
						mBackParpageBean = oodArrayList.get(pageindexvalue);
						mPagePojo = mBackParpageBean.getPagePojo();
					}

				}

				List<TextPojo> mLocaTextPojos = mPagePojo.getTextPojo();
				// Only the entry at textListPosition (default 0) is updated; the other text
				// entries keep their values.
				int mpostition = data.getIntExtra("textListPosition", 0);

				mLocaTextPojos.get(mpostition).setFontcolor(
						mTextPojo.getFontcolor());
				mLocaTextPojos.get(mpostition).setDefaultText(
						mTextPojo.getDefaultText());
				mLocaTextPojos.get(mpostition).setFontsize(
						mTextPojo.getFontsize());
				mLocaTextPojos.get(mpostition).setFontfamilly(
						mTextPojo.getFontfamilly());
				mLocaTextPojos.get(mpostition).setAlign(mTextPojo.getAlign());
				mLocaTextPojos.get(mpostition)
						.setTextsize(mTextPojo.getTextsize());
				mLocaTextPojos.get(mpostition).setOldTextSize(
						mTextPojo.getOldTextSize());

				mPagePojo.setTextPojo(mLocaTextPojos);
				saveTextDetails(pref.getProjectName(), mTextPojo.getFontfamilly(), mTextPojo.getFontcolor(), mTextPojo.getAlign());
				try {
					// mark the affected carousel entries as not created so their thumbnails are rebuilt
					isCarouselEdited=true;
					if(carouselPlaneThumbnail.equals("")|| carouselPlaneThumbnail.isEmpty())
						carouselPlaneThumbnail = getPlaneImage();

					if(pageindexvalue == 0){
						carouselArr.get(0).setCreated(false);
						carouselArr.get(0).setThumnail(carouselPlaneThumbnail);

					}else if(pageindexvalue == evenArrayList.size()){
						carouselArr.get(carouselArr.size() - 1).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);

					}else if(pageindexvalue > 0 && pageindexvalue < (evenArrayList.size())){
						// Page p maps to carousel entries 2p and 2p+1, so page 3 marks entries 6
						// and 7; page 0 and page evenArrayList.size() each touch a single end
						// entry.
						carouselArr.get(pageindexvalue * 2).setCreated(false);
						carouselArr.get(pageindexvalue * 2).setThumnail(carouselPlaneThumbnail);

						carouselArr.get((pageindexvalue * 2) + 1).setCreated(false);
						carouselArr.get((pageindexvalue * 2) + 1).setThumnail(carouselPlaneThumbnail);
					}else{
						// Any other index, such as a negative one, resets both the first and the
						// last entry.
						carouselArr.get(0).setCreated(false);
						carouselArr.get(0).setThumnail(carouselPlaneThumbnail);

						carouselArr.get(carouselArr.size() - 1).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {

					((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(mLocaTextPojos);

					front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
							true, 39, true);
				} else if (leftIndexText
						.getText()
						.equals(utility.getString(
								Constant.Preview_label_backcover,
								pref.getCheckedRadioButtonName(mContext)))) {
					((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(mLocaTextPojos);

					back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1,
							true, 105, true);
				} else if (viewpagerpisition == 1) {
					mPageBitmap.remove("front" + pageindexvalue);
					mFrontParpageBean.setPagePojo(mPagePojo);
					evenArrayList.set(pageindexvalue, mFrontParpageBean);
				} else if (viewpagerpisition == 2) {
					mPageBitmap.remove("back" + pageindexvalue);
					mBackParpageBean.setPagePojo(mPagePojo);
					oodArrayList.set(pageindexvalue, mBackParpageBean);
				}

				HashMap<String, Object> mMap = (HashMap<String, Object>) data
						.getSerializableExtra("EDITACTION");
				Log.i("log", ""
						+ mMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
				TextEditorOperation(mMap, false);

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						tadapter.notifyDataSetChanged();
					}
				}, 500L);

				activEditBtn();
				// activEditBtn runs now; editBtnImg follows 100 ms later, ahead of the 500 ms
				// adapter refresh.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImg();
					}
				}, 100L);


			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


}
