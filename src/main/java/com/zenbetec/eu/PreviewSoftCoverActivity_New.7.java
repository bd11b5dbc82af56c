package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.adapter.QuickViewBookCustomAdapter;
import com.android.beans.ParpageBean;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Soft-cover preview and editor screen. One activity toggles between preview mode (isEdit false)
 * and edit mode (isEdit true) and listens for its fragments, adapters and the curl view.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface,
Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
	private Boolean IsTextBtn_Status = true;
	
	private int STYLE_TYPE;
	
	
	private boolean isAddToLeftSelected;
	private boolean isAddToRightSelected;
	public static ImageView editImage;
	private ImageView applyTextView;
	private CurlView mCurlView;
	private TextView ivWinBtnImg;
	private Context mContext;
	private RelativeLayout  cayn_layout_right, cayn_layout_left;

	
	private ImageView wizback;
	private ImageView iv_productInfo_preview;
	private TextView tvProductDescription;
	private  ImageView activeEdit;
	private FrameLayout framelayout;
	private String helpConcatenateString;
	
	private TextView mTextViewPreviousSelction;
	private boolean mUndoChecked;
	Dialog dialog;
	
	//Stack
	private LinkedList<ParpageBean> hardCoverEelementStack;
	/**
	 * Undo stacks for the front cover, back cover and inner spreads; the Undo label colour follows
	 * whether the stack for the shown page is empty.
	 */
	private LinkedList<ParpageBean> hardBackCoverEelementStack;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	//Methods
	private void closeCarouselView() {
	// Resets every carousel flag and clears the static selection held in BaseActivity, which all
	// instances share.
	isAddToLeftSelected = false;
	isAddToRightSelected = false;
	BaseActivity.carouselPagesSelected.clear();
	isCarouselDeleteClicked = false;
	deletePageOnSpreadSelection = false;
	addPageOnSpreadSelection = false;
	tv_add_to_right.setVisibility(View.GONE);
	tv_add_to_left.setVisibility(View.GONE);
	rl_Quickbook.setVisibility(View.GONE);
	framelayout.setClickable(true);
	toolbarEnabled(true);
	ivCross.setVisibility(View.GONE);
	QuickViewBookCustomAdapter.comeFromNotify = false;
}
	
	
	private void editBtnImgMethod() {
		AddUserActionInLogFile(30, "",0,"");
		// Cached page bitmaps are cleared on every switch between preview and edit.
		mPageBitmap.clear();
		helpConcatenateString="editor_"+globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();		
		if(pref.getHelpToggleStatus())
			utility.openHelpScreen(helpConcatenateString,mContext,Constant.LANDSCAPE_ORIENTATIONS);
		iv_productInfo_preview.setVisibility(View.GONE);
		isEdit = true;
		activeEdit.setVisibility(View.VISIBLE);
		wizback.setVisibility(View.VISIBLE);
		ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
		ivWinBtnImg.setVisibility(View.GONE);
		iv_productInfo_preview.setVisibility(View.GONE);
		editImage.setVisibility(View.GONE);
		tvProductDescription.setVisibility(View.GONE);
		applyTextView.setVisibility(View.GONE);
		headerLayout.setVisibility(View.VISIBLE);	
			leftIndexText.setPadding(3, 3, 3, 3);
			rightIndexText.setPadding(3, 3, 3, 3);
			leftIndexText.setEms(3);
			rightIndexText.setEms(3);
			leftIndexText.setBackgroundColor(0);
			rightIndexText.setBackgroundResource(0);
			cayn_layout_right.setVisibility(View.VISIBLE);
			cayn_layout_left.setVisibility(View.VISIBLE);
			// The curl view is paused and resumed around the styling change; mCurlView must be
			// non-null by this point.
			mCurlView.onPause();
		
			rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
			leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
			if (mCurlView != null) {
				mCurlView.onResume();
		}
	}
	
	private void activeEditBtnFunction(){
		AddUserActionInLogFile(29, "",0,"");
		mPageBitmap.clear();
		helpConcatenateString="preview_"+globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		iv_productInfo_preview.setVisibility(View.VISIBLE);
		// Leaving edit mode: the editor's panels and sliders are hidden before the preview
		// controls are shown.
		isEdit = false;
		if (stoprecursivecalling!=0) {
			isCloseFragment(0, View.GONE);
		}
		positionSlider(View.GONE);
		
		
		right_layout.setVisibility(View.GONE);	
		left_layout.setVisibility(View.GONE);
		activeEdit.setVisibility(View.GONE);
		wizback.setVisibility(View.GONE);
		ivWinAddDelBtnImg.setVisibility(View.GONE);
		ivWinBtnImg.setVisibility(View.VISIBLE);
		iv_productInfo_preview.setVisibility(View.VISIBLE);
		editImage.setVisibility(View.VISIBLE);
		tvProductDescription.setVisibility(View.VISIBLE);
		applyTextView.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.INVISIBLE);
		leftIndexText.setEms(4);
		rightIndexText.setEms(4);	
		rightframe.setVisibility(View.GONE);
		leftframe.setVisibility(View.GONE);
		SetVisibilityOfImage(View.GONE,imageviewL1);
		mCurlView.onPause();
		leftIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		rightIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		cayn_layout_right.setVisibility(View.INVISIBLE);
		cayn_layout_left.setVisibility(View.INVISIBLE);
		rightLayoutImageView.setBackgroundColor(Color.TRANSPARENT);
		leftLayoutImageView.setBackgroundColor(Color.TRANSPARENT);
		mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, add_photosview, R.drawable.repository, 0);			
		if (mCurlView != null) {
			mCurlView.onResume();
		}
	}
	
	private void manageRightBottomLayout(){
		// Acts only in edit mode, where editImage is hidden; the menu text colour is reset either
		// way.
		if (editImage.getVisibility()==View.GONE)
		{
			helpConcatenateString="editor_"+globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status=false;
			// Fresh copies of the global gallery and cover lists: adding or removing entries in
			// the locals leaves the global lists unchanged, though the elements are shared.
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			
			if (isTopmenu) {
				hideTopLayer();
			}
			if (stoprecursivecalling!=0) {
				isCloseFragment(0, View.GONE);
			}
			positionSlider(View.GONE);
			// Page index 0 sets PAGE_POSITION to 74 and index 1 sets 10; any other index leaves
			// the previous value in place.
			if(mCurlView.getCurrentIndex()==0)
			{
				PAGE_POSITION=74;
			}else if(mCurlView.getCurrentIndex()==1)
			{
			PAGE_POSITION=10;
			}
			manageRightBt();
		}
		mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
	
		}

	private void manageLeftBottomLayout(){
		if (editImage.getVisibility()==View.GONE)
		{  			
			helpConcatenateString="editor_"+globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status=false;
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			if (isTopmenu) {
				hideTopLayer();
			}
			if (stoprecursivecalling!=0) {
				isCloseFragment(0, View.GONE);
			}
			positionSlider(View.GONE);
			// PAGE_POSITION becomes 106 only when the left label reads as the back cover;
			// otherwise it keeps its previous value.
			if(leftIndexText.getText().toString().trim().equalsIgnoreCase
					(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
			PAGE_POSITION=106;
			}
			manageLeftBt();
		}
		mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
	}
	
	private void undo() {
		// Stack and bitmap-cache changes run on a worker thread; every view update is posted back
		// with runOnUiThread. A failure in the worker is only printed, and the UI step still runs.
		new Thread(new Runnable() {
			public void run() {
				try {
					AddUserActionInLogFile(14, "",0,"");
					// The shown cover is detected by comparing the page label with the localized
					// label for the chosen language, so both must match apart from case.
					if(rightIndexText!=null && rightIndexText.getText().toString().equalsIgnoreCase
							(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))){
						mPageBitmap.remove("front"+0);
						setStackCoverGalleryBeans();
						setHardCoverStack();
					}else if(leftIndexText!=null && leftIndexText.getText().toString().equalsIgnoreCase
							(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
						// The back cover's bitmap is cached under the last spread index, e.g.
						// "back5" when evenArrayList holds 6 entries.
						mPageBitmap.remove("back"+(evenArrayList.size()-1));
						setStackCoverGalleryBeans();
						setHardCoverStack();
					}else{
						setStackParpageBeans();
						setStackParpageGalleryBeans();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						if (mCurlView != null) {
							mCurlView.onResume();
						}					
						if(rightIndexText!=null && rightIndexText.getText().toString().equalsIgnoreCase
								(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))		{
							

							// Undo is shown blue while its stack still holds entries and black
							// once it is empty.
							if(hardCoverEelementStack.size()!=0){
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}

						}else if(leftIndexText!=null && leftIndexText.getText().toString().equalsIgnoreCase
								(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))		{
						
							if(hardBackCoverEelementStack.size()!=0){
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}

						}else{
							// Only the newest undo key is consumed per undo; an empty key list
							// leaves the cache as it is.
							if (undoPageKeys.size() > 0) {
								String name = undoPageKeys.get(undoPageKeys.size() - 1);
								// The "all" marker clears the whole bitmap cache and is popped
								// without touching any single page.
								if (name.equals("all")) {
									mPageBitmap.clear();
									undoPageKeys.remove(undoPageKeys.size() - 1);
								}else {
									// A key other than "all" is "front" or "back" followed by a
									// page number. Besides the key itself, the facing page's
									// bitmap is dropped: "front3" also removes "back2", and
									// "back3" also removes "front3". Any other form makes parseInt
									// throw here on the UI thread.
									int index = Integer.parseInt(name.replace("front", "").replace("back", ""));
									if (name.contains("front")) {
										mPageBitmap.remove("back" + (index - 1));
									}else{
										mPageBitmap.remove("front" + index);
									}
									mPageBitmap.remove(undoPageKeys.get(undoPageKeys.size() - 1));
									undoPageKeys.remove(undoPageKeys.size() - 1);
								}
							}
							if(parpageEvenBeansStack.size()!=0){
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						}
					}
				});
			}
		}).start();
	}
	
	// Method To Show Custom Dialog
	public void showAlertDialogToShowMessage(String title, String message, String positive, String negative, final byte val) {
		try{
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Neither back press nor an outside touch closes the dialog; only the two buttons do.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// set the texts of the custom dialog components ok, cancel, title & message here
			TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.cancel);
			TextView dialogTextTitle = (TextView) dialog.findViewById(R.id.title);
			dialogTextTitle.setVisibility(View.VISIBLE);
			TextView dailogOkButton = (TextView) dialog.findViewById(R.id.ok);
			TextView dialogMessage= (TextView) dialog.findViewById(R.id.msg);
			dialogTextTitle.setText(title);
			dialogMessage.setText(message);
			dialogCancelButton.setText(negative);
			dailogOkButton.setText(positive);
			// if button is clicked, close the custom dialog
			dailogOkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 101 runs undo; 102 enters edit mode with the same view changes as
					// editBtnImgMethod, so a change to one belongs in the other too. Every code
					// dismisses the dialog afterwards.
					switch (val) {
					case 101:
						undo();
						mUndoChecked = true;
						break;
					case 102:
						
						if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
							iv_productInfo_preview.setVisibility(View.GONE);
						} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
							iv_productInfo_preview.setVisibility(View.GONE);
						}
						
						isEdit = true;
						activeEdit.setVisibility(View.VISIBLE);				
						wizback.setVisibility(View.VISIBLE);
						ivWinBtnImg.setVisibility(View.GONE);
						ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
						iv_productInfo_preview.setVisibility(View.GONE);
						editImage.setVisibility(View.GONE);
						tvProductDescription.setVisibility(View.GONE);
						applyTextView.setVisibility(View.GONE);
						headerLayout.setVisibility(View.VISIBLE);
						helpConcatenateString="editor_"+globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();	
						leftIndexText.setPadding(3, 3, 3, 3);
						rightIndexText.setPadding(3, 3, 3, 3);
						leftIndexText.setEms(3);
						rightIndexText.setEms(3);
						leftIndexText.setBackgroundColor(0);
						rightIndexText.setBackgroundResource(0);
						
						cayn_layout_right.setVisibility(View.VISIBLE);
						cayn_layout_left.setVisibility(View.VISIBLE);
						mCurlView.onPause();
						
						rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
						leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
						if (mCurlView != null) {
							mCurlView.onResume();
						}
						break;
					default:
						break;
					}
					dialog.dismiss();
				}
			});
			dialogCancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager am = getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the asset cannot be opened, is stays null and decodeStream returns null, so callers
		// must handle a null bitmap.
		return BitmapFactory.decodeStream(is);
	}
	
	/**
	 * Returns the first non-null fragment held by the support manager, or null when there is none
	 * or the lookup throws.
	 */
	public Fragment getVisibleFragment(Fragment filter){
		try{
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		for(Fragment fragment : fragments){
		    if(fragment != null && fragment instanceof Fragment)
		        return fragment;
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	public void onPostitionSelect(int value,String str) {		

		PAGE_POSITION = value;
		spradType = value;
		int position;
		int pageIndex;
		// Values 7 and 8 always target position 10 on page index 0; any other value keeps its own
		// position on the current page index. For example, 7 gives setTextWhenClickOnTextIcon(0,
		// 10).
		if(PAGE_POSITION != 8 && PAGE_POSITION != 7){
			if (PAGE_POSITION == 9) {
				int currentPageIndex = pageindexvalue;
			}
			position = PAGE_POSITION;
			pageIndex = pageindexvalue;
		}else {
			position = 10;
			pageIndex = 0;
		}
		SelectedPageSprade=PAGE_POSITION;
		setTextWhenClickOnTextIcon(pageIndex,position);
		getThemeBackgroundId();
		pref.saveLAYOUT_CHNAGE_VALUE(value);
		saveBackgroundImages();
	}
	
	@Override
	public  void onPostitionSelect(int value) {
		try{
			spradType = value;
			PAGE_POSITION = value;
			int position;
			int pageIndex;
			if(PAGE_POSITION != 8 && PAGE_POSITION != 7){
				if (PAGE_POSITION == 9) {
					int currentPageIndex = pageindexvalue;
				}
				position = PAGE_POSITION;
				pageIndex = pageindexvalue;
			}else {
				position = 10;
				pageIndex = 0;
			}
			setTextWhenClickOnTextIcon(pageIndex,position);
			// pref is created on demand if still null, since the value is saved right after.
			if (pref == null) {
				pref = new PreferencesUtil(this);
			}
			pref.saveLAYOUT_CHNAGE_VALUE(value);
			getThemeBackgroundId();
			SelectedPageSprade=PAGE_POSITION;
			switch (STYLE_TYPE) {
			case 11:
				// The slider opens only when the fragment's view is not already showing. getView()
				// must be non-null here, otherwise the outer catch takes the exception and
				// saveBackgroundImages is skipped.
				if (previewBackgroundFragment
						.getView().getVisibility() != View.VISIBLE) {
					BgSlider(View.VISIBLE);
				}
				saveBackgroundImages();
				break;
			case 12:
				if (previewBackgroundFragment
						.getView().getVisibility() != View.VISIBLE) {
					borderSlider(View.VISIBLE);
				}
				saveBackgroundImages();
				break;
			case 13:
				if (previewTextFragment
						.getView().getVisibility() != View.VISIBLE) {
					fontSlider(View.VISIBLE);
				}
				saveBackgroundImages();
				break;
			default:
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
}
