package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener,
	IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
 {

 	private Context mContext;
 	Dialog dialog;
 	/**
 	 * Static fields are shared by every instance and outlive this activity. init resets only
 	 * isChangeImage.
 	 */
 	public static boolean isEditImage = false, isChangeImage = false;	
 	private Bitmap imageBitmap,imageBitmapToSaveInDb;
 	private ProgressDialog mProgressDialog;
 	private List<GalleryBean> coverList=new ArrayList<GalleryBean>();
 	private String imageName;
 	private FrameLayout  container;
 	private boolean isTransparentBG = false, IsProjectSaving = false, isCalculate = false, rightMugVisible = true;
 	private int STYLE_TYPE;
 	private float aspectW, aspectH, ratioOfWindow;
 	private RelativeLayout block_layer;
 	private  String oldProjectName = "";
 	private GestureDetectorCompat mDetector;// to use Tap/Scroll motions
 	private Boolean IsTextBtn_Status = true;
 	private List<GalleryBean> addphotosgalleryList, mLocalGalleryList;
 	private Bitmap bDragbitmap;// bitmap for rightlayer Image
 	private ImageView imageMaskBack,imageMaskTop;
 	private Drawable maskOutlineBack,maskBack,maskOutLineOverlayTop,maskOverlayTop;
 	private TextView tvProductDescription;
	DisplayMetrics metrics;
 	private int imagelongpress,imageposition;
 	boolean flipped,needToFlip;
 	RelativeLayout toplayout,lytProductContainerTopMask,lytProductContainerBackMask,lyt_rlt_container; 
 	private LinkedList<String> parpageEvenBeansStack, parpageGalleryListStack;
 	private ImageView editImage,dodoImage, activeEdit, wizback,iv_productInfo_preview;
 	private String lpOrientation;
 	private TextView mImgFlipMug, rightIndexText; 
 	RelativeLayout lytPreviewContainer; 
 	private IRightPageLayoutListener iRightPageLayoutListener;
 	private ImageView mCanvasImage;
 	private TextView mTextViewPreviousSelction;
 	private List<LayoutBean> layoutList; 
 	private List<List<PagePojo>> arrayList;
 	private List<PagePojo> list;
 	private ImageView applyTextView,backbt;
 	private int orderMsg_count = 0;
 	private int flipIndex = 0;
 	private boolean mUndoChecked, isEditAlertVisible=false;
 	View viewid;

	private int xForPreview = -1, yForPreview = -1;

 	private final byte editMode=102;// EditMode

 	private String helpConcatenateString;// For OpenHelpScreen Parameter

 	private  boolean FROM_ON_STOP = false,FROM_CART_HOME=false;

 	Gson gson;
 	Type list1;
 	Type listGallery;

 	public PreviewMaskedProducts() {
 		gson = new Gson();
 		// TypeTokens keep the generic element types, which erasure would drop, so Gson can rebuild
 		// typed lists from JSON.
 		list1 = new TypeToken<ArrayList<ParpageBean>>() {
 			private static final long serialVersionUID = 1L;
 		}.getType();
 		listGallery = new TypeToken<List<GalleryBean>>() {}.getType();
 	}

 	@Override
 	public void onCreate(Bundle savedInstanceState)
 	{
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.preview_masked_products_layout);
 		// For Tracking analytics
 		if(Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") ||
				Constant.OEM.equalsIgnoreCase("HF-DE") ||Constant.OEM.equalsIgnoreCase("HF-SK"))
		MyApplication.getInstance().trackScreenView("Editor Masked Android");
 		init();
 	}

 	/**
 	 * To init variables and set listener
 	 */
 	private void init()
 	{
 		// Any exception here is only printed, and the rest of the setup is skipped, so later
 		// fields can stay null.
 		try
 		{
 			mContext = (Context) this;
 			changesDone = false;
 			changesDoneAutoSave = false;
 			isCalculate=false;
 			mProgressDialog = new ProgressDialog(mContext);
 			isChangeImage = false;
 			mDetector = new GestureDetectorCompat( mContext,this);
 			pref = new PreferencesUtil(mContext);
 			// The progress dialog cannot be dismissed by back or an outside tap, so it stays up
 			// until code closes it.
 			mProgressDialog.setCancelable(false);
 			mProgressDialog.setCanceledOnTouchOutside(false);
 			metrics = new DisplayMetrics();
 			getWindowManager().getDefaultDisplay().getMetrics(metrics);
 			// These are physical screen pixels, not dp.
 			hcover_height = metrics.heightPixels;
 			hcover_width = metrics.widthPixels;

 			 editImage = (ImageView) findViewById(R.ViewIds.editBtnImg);
 			 activeEdit = (ImageView) findViewById(R.ViewIds.activeEditBtn);
 			 activeEdit.setVisibility(View.GONE);
 			 wizback=(ImageView)findViewById(R.ViewIds.back_wizScrnBtn);
 			 wizback.setVisibility(View.GONE);
 			 mImgFlipMug = (TextView) findViewById(R.ViewIds.imageViewFlip);
 			 tvProductDescription= (TextView) findViewById(R.ViewIds.tvProductDescription);
 			 dodoImage = (ImageView) findViewById(R.ViewIds.dodoImage);
 			 
 			 undoTextView = (TextView) findViewById(R.ViewIds.undo_bt);
			 
			add_photosview = (TextView) findViewById(R.ViewIds.add_photos_bt);
			add_photos_count = (TextView) findViewById(R.ViewIds.add_photos_count);
			add_photos_imageview = (ImageView) findViewById(R.ViewIds.add_photos_imageview);
			bg_photos_imageview = (ImageView) findViewById(R.ViewIds.bg_photos_imageview);
			add_photosview.setVisibility(View.VISIBLE);
			
			 bg_colorView = (TextView) findViewById(R.ViewIds.bg_color_bt);
			 applyTextView=(ImageView) findViewById(R.ViewIds.apply);
			 border_colorView = (TextView) findViewById(R.ViewIds.border_color_bt);
			 text_changeView = (TextView) findViewById(R.ViewIds.text_bt);
			 backbt=(ImageView)findViewById(R.ViewIds.back);

			 headerLayout= (LinearLayout) findViewById(R.ViewIds.headerLayoutPreview);
			 rightLayoutImageView = (RelativeLayout) findViewById(R.ViewIds.right_layout_button);
			 leftLayoutImageView = (RelativeLayout) findViewById(R.ViewIds.left_layout_button);

			 lyt_rlt_container = (RelativeLayout) findViewById(R.ViewIds.lyt_rlt_container);
			 lytProductContainerBackMask = (RelativeLayout) findViewById(R.ViewIds.lyt_rlt_container_maskback);
			 lytProductContainerTopMask = (RelativeLayout) findViewById(R.ViewIds.lyt_rlt_container_masktop);
			 right_layout = (FrameLayout) findViewById(R.ViewIds.right_layout);
			 rightIndexText = (TextView) findViewById(R.ViewIds.rightIndexText);
			 block_layer = (RelativeLayout) findViewById(R.ViewIds.block_layer);
			 lytPreviewContainer=(RelativeLayout) findViewById(R.ViewIds.lyt_rlt_preview_product);

			 imageMaskBack= (ImageView) findViewById(R.ViewIds.image_mask_back);
			 imageMaskTop= (ImageView) findViewById(R.ViewIds.image_mask_top);

			 mCanvasImage = (ImageView) findViewById(R.ViewIds.imagepreviewProduct);
			 iv_productInfo_preview= (ImageView) findViewById(R.ViewIds.iv_productInfo_preview);
			layerEditable = (LinearLayout) findViewById(R.ViewIds.rl_editable_layer);
			 ivRightPage = (ImageView) findViewById(R.ViewIds.iv_single_page);
			 parpageEvenBeansStack=new LinkedList<String>();
			 parpageGalleryListStack=new LinkedList<String>();

			 dodoImage.setOnClickListener(this);
			 editImage.setOnClickListener(this);
			 activeEdit.setOnClickListener(this);
			 wizback.setOnClickListener(this);
			 iv_productInfo_preview.setOnClickListener(this);
		 
 			utility = Utility.getInstance(mContext);
 			globalState = GlobalState.getInstance();
 			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

 			isDodoAvailable();

 			templatePojo = globalState.getTemplatePojo();
 			evenArrayList = globalState.getParpageArrayList();

			productListDetailBean = globalState.getProductListDetailBean();//To Fetch Product List

			// The badge is shown only for a non-zero count and is hidden otherwise, so a stale
			// number never shows.
			if (globalState.getAddPhotoIteList().size()!= 0) {
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+ globalState.getAddPhotoIteList().size());
			}else {
				add_photos_count.setVisibility(View.GONE);
			}


			add_backgrounds_count = (TextView) findViewById(R.ViewIds.add_bg_count);
			if (globalState.getBgImages().size() > 0) {
				add_backgrounds_count.setVisibility(View.VISIBLE);
				add_backgrounds_count.setText(""+ globalState.getBgImages().size());
			} else {
				add_backgrounds_count.setVisibility(View.GONE);
			}

			add_photosview.setVisibility(View.VISIBLE);

			pref= new PreferencesUtil(mContext);
			if(mProgressDialog==null){
				mProgressDialog=new ProgressDialog(mContext);
			}
			// The left page button is shown only when there is more than one page. A null list
			// leaves it as the layout defines it.
			if(evenArrayList !=null &&  evenArrayList.size() > 1){
				leftLayoutImageView.setVisibility(View.VISIBLE);

			}

			dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase); 
			
			 add_photosview.setText(utility.getString(Constant.Preview_addphotos, pref.getCheckedRadioButtonName(mContext)));
			 bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool, pref.getCheckedRadioButtonName(mContext)));
			 border_colorView.setText(utility.getString(Constant.Preview_bordertool, pref.getCheckedRadioButtonName(mContext)));
			 text_changeView.setText(utility.getString(Constant.Preview_texttool, pref.getCheckedRadioButtonName(mContext)));
			 undoTextView.setText(utility.getString(Constant.Preview_button_undo, pref.getCheckedRadioButtonName(mContext)));

			 //To handle multiple Click of postcard edit button
			 new Handler().postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 enableClick();
				 }
			 }, 2000);

			 rightLayoutImageView.setOnClickListener(this);
			 leftLayoutImageView.setOnClickListener(this);
 			
			container = (FrameLayout) findViewById(R.ViewIds.style_container);

			// The empty listener makes the container clickable, so taps on it are used up here and
			// do not reach the views behind it.
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			add_photosview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.repository, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0,0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton,0,0);
			rightIndexText.setText(utility.getString(Constant.Preview_rightlayouttool_canvas, pref.getCheckedRadioButtonName(mContext)));
 			imageName = pref.getProductCode();
			openPreviewMode();//Open Preview Mode(Default Selected)
			lytPreviewContainer.setOnTouchListener(this);

 		} catch (Exception e) {
 			e.printStackTrace();
 		}

 		//Change Theme Background Id
 		try {
 			getThemeBackgroundId();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}

 		// Only the blue theme shows the info icon. Other themes keep the visibility set in the
 		// layout.
 		if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}else if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK){
			iv_productInfo_preview.setVisibility(View.GONE);
		}
 		utility.setCurrentImageCount(evenArrayList, null ,null);
 		mImgFlipMug.setText(utility.getString(Constant.Preview_buttonflip_label, pref.getCheckedRadioButtonName(this)));

 		// Checks to load data from database if FROM Order Screen or My Project
 		if ((globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT)) {
 			// Get Gallery List for particular Project from Database
 			ArrayList<GalleryBean> tempGalleryList = new ArrayList<GalleryBean>();
 			tempGalleryList = dataBase.getAllDataOfSpecificProject(pref.getProjectName());
 			globalState.set_galleryList(tempGalleryList);

 			if (globalState.getFROM() == Constant.ORDER_PROJECT) {
 				oldProjectName = pref.getProjectName();
 				new SaveImageInFileOrderedProjectOnStart().execute(new String[]{Constant.DUMMY_FOLDER});
 			} 
 		} else {
 			new SaveProjectOnStart().execute(new String[]{pref.getProjectName()});
 		}

 		loadphotocontainerview();

 		rlSuperLayoutId = (RelativeLayout) findViewById(R.ViewIds.supperlayoutmug);
 		GetTopUIId(rlSuperLayoutId );

 		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {

 				// A tap on the background closes the top menu only when it is open.
 				if(isTopmenu){
 					hideTopLayer();
 				}

 			}
 		});

 		// The timer starts only when the project was not saved from the popup.
 		if(!pref.getSavePorjectFromPopup()){//If Saved by Save Button Otherwise stop Project
			startTimer();
		}

 		if(globalState.getFROM() == Constant.ORDER_PROJECT){//For Clone Contrainers
			myOrderNameConfirmstion = false;
		}

		if(pref.getHelpToggleStatus()){//Check Option Status of Help Screen
			utility.openHelpScreen(helpConcatenateString,mContext,Constant.PORTRAIT_ORIENTATIONS);
 		}

 		// The project's stored time is set to now each time the editor opens.
 		dataBase.udpateProjectDateTime(pref.getProjectName(),System.currentTimeMillis());
 	}

 	public void isDodoAvailable(){
 		try {
 			utility.readHelpScreenData(helpConcatenateString,dodoImage);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

 	/**
 	 * cut image for mug
 	 */
 	public Bitmap createMaskedImageInImageCenterRightMug(Drawable maskedBackTemplate, Bitmap lastBitmapForMugRight)
 	{
 		// Both mask methods cast to BitmapDrawable, so any other Drawable type throws
 		// ClassCastException.
 		Bitmap tempBitmapBack = ((BitmapDrawable) maskedBackTemplate).getBitmap();
 	
 		int h1 = tempBitmapBack.getHeight();
 		int w1 = tempBitmapBack.getWidth();
 		
 		int h2 = lastBitmapForMugRight.getHeight();
 		int w2 = lastBitmapForMugRight.getWidth();
 		
 		int w3 = w1/2;
 		
 		tempBitmapBack = Bitmap.createScaledBitmap(tempBitmapBack, (int) canvas_width, h1, true);
 		// Requires canvas_width of at least 14, or the 7-pixel offset plus half the width runs
 		// past the scaled template and createBitmap throws. The template keeps its original height
 		// h1 here; only its width is stretched to the canvas.
 		tempBitmapBack =  Bitmap.createBitmap(tempBitmapBack, 7, 0, (int) (canvas_width/2.0F), h1);
 		
 		
 		if(w3 <= w2) //double width
 		{
 			int tempCanvasWidth = (w2*40)/100;
 			// When the photo is at least half the template's width, only its right 60% is kept,
 			// starting at 40% of its width. For example, w2 = 1000 keeps columns 400 to 999, a
 			// strip 600 wide.
 			lastBitmapForMugRight = Bitmap.createBitmap(lastBitmapForMugRight, tempCanvasWidth, 0, (w2*60)/100, h2);
 		}
 		
 		// The template must be taller than 50 pixels, or the scaled height is zero or negative and
 		// createScaledBitmap throws. For example, an 800x600 template gives a 400x550 result.
 		h1 = h1-50;
 		tempBitmapBack = Bitmap.createScaledBitmap(tempBitmapBack, w3, h1, true);
 		// The photo is stretched to the template's exact size so both layers line up pixel for
 		// pixel under SRC_IN.
 		lastBitmapForMugRight = Bitmap.createScaledBitmap(lastBitmapForMugRight, tempBitmapBack.getWidth(), tempBitmapBack.getHeight(), true);
 		
 		Bitmap bmOverlay = Bitmap.createBitmap(tempBitmapBack.getWidth(), tempBitmapBack.getHeight(), tempBitmapBack.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint7 = new Paint();
		paint7.setAntiAlias(true);
		// SRC_IN keeps the photo only where the template already has pixels, so the template's
		// alpha shapes the photo into the mug outline.
		paint7.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The template must be drawn before the photo, because SRC_IN tests against what is
		// already on the canvas.
		canvas.drawBitmap(tempBitmapBack, 0, 0, null);
		canvas.drawBitmap(lastBitmapForMugRight, 0, 0, paint7);
		return bmOverlay;
 	}

 	/**
 	 * To Paste overlay on Mug
 	 * @param maskedBackTemplate mug background
 	 * @param overlayBack image drawn over the background
 	 * @return the merged bitmap
 	 */
 	public Bitmap pasteOverMugForRightMug(Drawable maskedBackTemplate, Bitmap overlayBack)
 	{
 		Bitmap backgroundBack = ((BitmapDrawable) maskedBackTemplate).getBitmap();
 		// The result always has the background's size and config, whatever the overlay's size.
 		Bitmap mergedBitmap = Bitmap.createBitmap(backgroundBack.getWidth(), backgroundBack.getHeight(),backgroundBack.getConfig());
 		Canvas mergedImageCanvas = new Canvas(mergedBitmap);
		mergedImageCanvas.drawBitmap(backgroundBack, new Matrix(), null);
		// The overlay is drawn 25 pixels down. An overlay from
		// createMaskedImageInImageCenterRightMug is 50 pixels shorter than a template of the same
		// height, so this leaves 25 pixels above and below it. Anything that runs past the
		// background is clipped.
		mergedImageCanvas.drawBitmap(overlayBack, (float) 0, 25, new Paint());
		
		return mergedBitmap;
 	}

 	/**
 	 * Shows a dialog to enter the text of the right page
 	 */
 	private void showAlertToEnterText()
 	{
 		try {
 			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
 			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 			dialog.setCancelable(true);
 			dialog.setContentView(R.layout.custom_dialog_layout);
 			Button yesButton = (Button) dialog.findViewById(R.ViewIds.yesButton);
 			Button noButton = (Button) dialog.findViewById(R.ViewIds.noButton);
 			((TextView) dialog.findViewById(R.ViewIds.dialogMessage)).setText(utility.getString(Constant.Preview_edittextframe_title, pref.getCheckedRadioButtonName(mContext)));
 			yesButton.setText(utility.getString(Constant.Preview_edittextframe_save, pref.getCheckedRadioButtonName(mContext)));
 			noButton.setText(utility.getString(Constant.Preview_edittextframe_cancel, pref.getCheckedRadioButtonName(mContext)));
 			final EditText editTextProjectName = (EditText) dialog.findViewById(R.ViewIds.editTextProjectName);
 			utility.isRemoveEmoji(editTextProjectName, 2);
 			// The placeholder "text", in any case, becomes a hint, so the field opens empty. Real
 			// text is prefilled with the cursor at its end.
 			if (RightTxt.equalsIgnoreCase("text")) {
 				editTextProjectName.setHint(RightTxt);
 			} else {
 				editTextProjectName.setText(RightTxt);
 				editTextProjectName.setSelection(RightTxt.length());
 			}
 			yesButton.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					// Leading and trailing spaces are trimmed before the text is applied.
 					onTextChange(editTextProjectName.getText().toString().trim(), 10);
 					dialog.dismiss();
 				}
 			});
 			noButton.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					// A failed dismiss, for example after the window is gone, is only printed, so
 					// the cancel button never crashes the screen.
 					try {
 						dialog.dismiss();
 					} catch (IllegalArgumentException e1) {
 						e1.printStackTrace();
 					} catch (IllegalStateException e1) {
 						e1.printStackTrace();
 					} catch (Exception e1) {
 						e1.printStackTrace();
 					}
 				}
 			});
 			dialog.show();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

 	@Override
 	protected void onDestroy()
 	{
 		super.onDestroy();
 	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED "+hasFocus);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Auto-save is switched off only while the activity is in the foreground, and switched
		// back on in onPause.
		isEditModeAutoSaveOff=true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try{
			isEditModeAutoSaveOff=false;
		}catch (Exception ignored ){
			ignored.printStackTrace();
		}
	}

 }
