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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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

public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener,IpostionListnuer,IChangeListener,LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,AddPhotosInterface, IDialogListener,View.OnDragListener, View.OnLongClickListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface{

	private ImageView editImage,activeEdit,wizback;

	private boolean isTransparentBG = false;
	private boolean IsProjectSaving = false;
	private boolean isCalculate = false;
	public static boolean isChangeImage;
	public static boolean isEditImage = false;
	private Context mContext;
	private int STYLE_TYPE;

	private TextView mTextViewPreviousSelction;
	private int imageposition,imagelongpress;
	private Bitmap imageBitmapToSaveInDb;
	private List<List<PagePojo>> arrayList;
	private FrameLayout container;
	private ImageView dodoImage;
	private ImageView mCanvasImage,mMugImageRight,mMugImageLeft,iv_productInfo_preview;
	private Bitmap imageBitmap,bDragbitmap;
	private boolean rightMugVisible = true;
	private TextView mImgFlipMug,rightIndexText;
	private LinkedList<String> parpageEvenBeansStack;
	private LinkedList<String> parpageGalleryListStack;
	private boolean mUndoChecked;
	private MotionEvent eventstack;
	private float mMugHeight; // Dynamic Height Right Mug
	private float mMugWidth; // Dynamic Width Right mug.
	private float aspectW,aspectH;
	private ImageView backbt;
	private float ratioOfWindow;
	String sSelectedImagePath;
	View viewid;
	Dialog dialog;
	private GestureDetectorCompat mDetector;
	private String oldProjectName = "";

	private List<LayoutBean> layoutList;
	private String helpConcatenateString;

	private String imageName;
	DisplayMetrics metrics;
	private RelativeLayout block_layer;
	private ProgressDialog mProgressDialog;

	private  IRightPageLayoutListener iRightPageLayoutListener;
	private List<GalleryBean> addphotosgalleryList;
	private List<GalleryBean> mLocalGalleryList;
	private List<PagePojo> list;
	private List<GalleryBean> coverList = new ArrayList<GalleryBean>();
	private ImageView applyTextView;

	RelativeLayout toplayout;
	private Boolean IsTextBtn_Status = true;
	private TextView tvProductDescription;
	RelativeLayout lytMugContainer;
	private boolean FROM_ON_STOP= false;
	private boolean FROM_CART_HOME = false;

	private String lpOrientation;

	Gson gson = new Gson();
	Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
		private static final long serialVersionUID = 1L;
	}.getType();
	Type listGallery = new TypeToken<List<GalleryBean>>() {
		private static final long serialVersionUID = 6395535310003342677L;
	}.getType();


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.preview_mug);
		if (Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") 
				|| Constant.OEM.equalsIgnoreCase("HF-DE") || Constant.OEM.equalsIgnoreCase("HF-SK")){
		  MyApplication.getInstance().trackScreenView("Editor Mug Android");}	
		try {
			currentPageIndex = 0;
			mContext = this;
			changesDone = false;
			changesDoneAutoSave = false;
			isCalculate = false;
			mProgressDialog = new ProgressDialog(mContext);
			isChangeImage = false;
			mDetector = new GestureDetectorCompat(mContext, PreviewMugActivity.this);
			pref = new PreferencesUtil(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// These start as screen pixels and are replaced by mug-based sizes further down.
			hcover_height = metrics.heightPixels;
			hcover_width = metrics.widthPixels;

			editImage = (ImageView) findViewById(R.id.editBtnImg);
			activeEdit = (ImageView) findViewById(R.id.activeEditBtn);
			activeEdit.setVisibility(View.GONE);
			wizback = (ImageView) findViewById(R.id.back_wizScrnBtn);
			wizback.setVisibility(View.GONE);
			mImgFlipMug = (TextView) findViewById(R.id.imageViewFlip);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			undoTextView = (TextView) findViewById(R.id.undo_bt);
			add_photosview = (TextView) findViewById(R.id.add_photos_bt);
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
			add_photos_imageview = (ImageView) findViewById(R.id.add_photos_imageview);
			bg_photos_imageview = (ImageView) findViewById(R.id.bg_photos_imageview);
			add_photosview.setVisibility(View.VISIBLE);
			bg_colorView = (TextView) findViewById(R.id.bg_color_bt);
			applyTextView = (ImageView) findViewById(R.id.apply);
			border_colorView = (TextView) findViewById(R.id.border_color_bt);
			text_changeView = (TextView) findViewById(R.id.text_bt);
			backbt = (ImageView) findViewById(R.id.back);
			tvProductDescription =(TextView) findViewById(R.id.tvProductDescription);
			tvProductDescription.setVisibility(View.GONE);
			headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
			rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);
			leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);
			lytMugContainer = (RelativeLayout) findViewById(R.id.lyt_rlt_container_mug);
			right_layout = (FrameLayout) findViewById(R.id.right_layout);
			rightIndexText = (TextView) findViewById(R.id.rightIndexText);
			block_layer = (RelativeLayout) findViewById(R.id.block_layer);
			mCanvasImage = (ImageView) findViewById(R.id.imageViewCanvas);
			mMugImageRight = (ImageView) findViewById(R.id.imageViewMugRight);
			mMugImageLeft = (ImageView) findViewById(R.id.imageViewMugLeft);
			iv_productInfo_preview = (ImageView) findViewById(R.id.iv_productInfo_preview);
			layerEditable = (LinearLayout) findViewById(R.id.rl_editable_layer);
			ivRightPage = (ImageView) findViewById(R.id.iv_single_page);
			parpageEvenBeansStack = new LinkedList<String>();
			parpageGalleryListStack = new LinkedList<String>();
			dodoImage.setOnClickListener(this);
			wizback.setOnClickListener(this);
			iv_productInfo_preview.setOnClickListener(this);

			utility = Utility.getInstance(mContext);
			globalState = GlobalState.getInstance();
			helpConcatenateString = "editor_"+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			templatePojo = globalState.getTemplatePojo();
			evenArrayList = globalState.getParpageArrayList();
			productListDetailBean = globalState.getProductListDetailBean();
			// The count badge shows only when the photo list is not empty.
			if (!(globalState.getAddPhotoIteList().size() == 0)) {
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			} else {
				add_photos_count.setVisibility(View.GONE);
			}
			
			/*New Backgrounds */ 
			try {
				add_backgrounds_count = (TextView)findViewById(R.id.add_bg_count);
				// The background badge shows only when the list holds at least one image. A
				// failure here is reported with a toast and does not stop onCreate.
				if (!(globalState.getBgImages().size() <= 0)) {
					add_backgrounds_count.setVisibility(View.VISIBLE);
					add_backgrounds_count.setText(""+globalState.getBgImages().size());
				} else {
					add_backgrounds_count.setVisibility(View.GONE);
				}

			}
			catch (Exception ex) {
				ex.printStackTrace();
				// A duration of 1 equals Toast.LENGTH_LONG.
				Toast.makeText(mContext, ex.toString(), 1).show();
			}
			/*New Backgrounds*/
			add_photosview.setVisibility(View.VISIBLE);
			pref = new PreferencesUtil(mContext);
			
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			add_photosview.setText(utility.getString(Constant.Preview_addphotos,pref.getCheckedRadioButtonName(mContext)));
			bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool,pref.getCheckedRadioButtonName(mContext)));
			border_colorView.setText(utility.getString(Constant.Preview_bordertool,pref.getCheckedRadioButtonName(mContext)));
			text_changeView.setText(utility.getString(Constant.Preview_texttool,pref.getCheckedRadioButtonName(mContext)));
			undoTextView.setText(utility.getString(Constant.Preview_button_undo,pref.getCheckedRadioButtonName(mContext)));
			/*Enable clicks after a 2 seconds delay*/
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					enableClick();
				}
			}, 2000);
			rightLayoutImageView.setOnClickListener(this);
			leftLayoutImageView.setOnClickListener(this);

			container = (FrameLayout) findViewById(R.id.style_container);
			AddphotosSlider(View.GONE);
			BgSlider(View.GONE);
			borderSlider(View.GONE);
			fontSlider(View.GONE);
			// This empty listener makes the container clickable, so taps on it are consumed and do
			// not reach the views behind it.
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			add_photosview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.repository, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
			rightIndexText.setText(utility.getString(Constant.Preview_rightlayouttool_canvas,pref.getCheckedRadioButtonName(mContext)));
			imageName = pref.getProductCode();
			Drawable mugRight = utility.getProductCodeImageDrawable(PreviewMugActivity.this, imageName + "_baseright");
			Drawable mugLeft = utility.getProductCodeImageDrawable(PreviewMugActivity.this, imageName + "_baseleft");
			
			// The mug size comes from the right base image. A drawable that is not a
			// BitmapDrawable throws here, and the outer catch then skips the rest of the setup.
			mMugHeight = ((BitmapDrawable) mugRight).getBitmap().getHeight();
			mMugWidth = ((BitmapDrawable) mugRight).getBitmap().getWidth();
			float aspectRatioMug = mMugWidth / mMugHeight;

			// This uses the screen pixels, so it must run before hcover_height and hcover_width
			// are overwritten below.
			ratioOfWindow =(float) hcover_width / hcover_height;

			aspectH = mMugHeight;
			hcover_height = (int) aspectH;
			hcover_width=(int) aspectW;
			// The product width and height are strings. Non-numeric values throw
			// NumberFormatException, which lands in the outer catch.
			float aspectCanvas = Float.parseFloat(productListDetailBean.getWidth()) / Float.parseFloat(productListDetailBean.getHeight());
			aspectW = aspectH * aspectCanvas;

			// The layout width is the canvas width plus 0.4666... of a mug width. A 400 px mug
			// height with canvas aspect 2 gives aspectW 800; a 300 px mug width adds 140, for 940.
			int width = (int) aspectW + (int) (mMugWidth * 0.4666666666666666);

			// Shrink the mugs until canvas and mug fit in the screen width
			while (width > metrics.widthPixels) {

				mMugHeight = mMugHeight - 10;
				aspectH = mMugHeight;
				aspectW = aspectH * aspectCanvas;
				mMugWidth = (int) mMugHeight * aspectRatioMug;
				hcover_height =(int) mMugHeight;
				mMugImageRight.getLayoutParams().height =(int) mMugHeight;
				mMugImageRight.getLayoutParams().width =(int) mMugWidth;
				mMugImageLeft.getLayoutParams().height =(int) mMugHeight;
				mMugImageLeft.getLayoutParams().width =(int) mMugWidth;
				width = (int) aspectW + (int) (mMugWidth * 0.4666666666666666);
				mMugImageRight.setImageDrawable(mugRight);
				mMugImageLeft.setImageDrawable(mugLeft);

			}

			mMugImageRight.setImageDrawable(mugRight);
			mMugImageLeft.setImageDrawable(mugLeft);

			// The canvas takes 80% of the final mug height and its width follows the product
			// aspect. A mug height of 500 with aspect 2 gives 400x800.
			hcover_height = Math.round(hcover_height*0.8f);
			hcover_width= Math.round(hcover_height* aspectCanvas);
			
			openEditMode();
			mCanvasImage.setOnTouchListener(this);
			productType = 119;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getThemeBackgroundId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}
		else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
			iv_productInfo_preview.setVisibility(View.GONE);
		}

		utility.setCurrentImageCount(evenArrayList,null,null);
		mImgFlipMug.setText(utility.getString(Constant.Preview_buttonflip_label,pref.getCheckedRadioButtonName(PreviewMugActivity.this)));
		/* Load the stored project data when opened from orders or saved projects */
		if(globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT){
			ArrayList<GalleryBean> getFullUserFileStructureWithPageIndex = dataBase.getAllDataOfSpecificProject(pref.getProjectName());
			globalState.set_galleryList(getFullUserFileStructureWithPageIndex);
			// Only order projects keep the old project name before their files are copied into the
			// dummy folder.
			if(globalState.getFROM() == Constant.ORDER_PROJECT) {
				oldProjectName = pref.getProjectName();
				new SaveImageInFileOrderedProjectOnStart().execute(Constant.DUMMY_FOLDER);
			}
		}
		else{
			new SaveProjectOnStart().execute(pref.getProjectName());
		}
		loadphotocontainerview();
		rlSuperLayoutId = (RelativeLayout) findViewById(R.id.supperlayoutmug);
		GetTopUIId(rlSuperLayoutId);
		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(isTopmenu){
					hideTopLayer();
				}
			}
		});

		// The autosave timer is not started when the project was saved from the popup.
		if (!pref.getSavePorjectFromPopup())
			startTimer();

		if(globalState.getFROM() == Constant.ORDER_PROJECT){
			myOrderNameConfirmstion = false;
		}
		if (pref.getHelpToggleStatus()){
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.PORTRAIT_ORIENTATIONS);
		}

		// Every open of the editor stamps the project with the current time.
		dataBase.udpateProjectDateTime(pref.getProjectName(), System.currentTimeMillis());
	}

	public void isDodoAvailable() {
		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This builds the right-half preview: the right half of the canvas image, cut to the shape of
	 * the mug. It needs a BitmapDrawable and canvas_width set beforehand.
	 */
	public Bitmap createMaskedImageInImageCenterRightMug(Drawable mugDrawable, Bitmap mCanvasImageBitmap) {
		int mugHeight, mugWidth, mCanvasImageHeight, mCanvasImageWidth, xToStart;

		Bitmap bm = null;
		bm = ((BitmapDrawable) mugDrawable).getBitmap();

		mugHeight = bm.getHeight();
		mugWidth = bm.getWidth();
		mCanvasImageHeight = mCanvasImageBitmap.getHeight();
		mCanvasImageWidth = mCanvasImageBitmap.getWidth();
		xToStart = (mugWidth / 2) + 50;
				
		bm = Bitmap.createScaledBitmap(bm, (int) canvas_width, mugHeight, true);
		// The mask is cropped from x=7 to a width of half canvas_width, so canvas_width must be at
		// least 14 or createBitmap throws IllegalArgumentException.
		bm = Bitmap.createBitmap(bm, 7, 0, (int) (canvas_width/2),mugHeight);
		// right half of the canvas image
		mCanvasImageBitmap = Bitmap.createBitmap(mCanvasImageBitmap, mCanvasImageWidth * 50 / 100, 0, mCanvasImageWidth * 50 / 100, mCanvasImageHeight);

		// The mask becomes half the mug width plus 50 by the mug height less 50. For a 300x400 mug
		// this gives 200x350.
		bm = Bitmap.createScaledBitmap(bm, xToStart, (mugHeight-50), true);

		mCanvasImageBitmap = Bitmap.createScaledBitmap(mCanvasImageBitmap, bm.getWidth(), bm.getHeight(), true);

		// this creates a MUTABLE bitmap
		Bitmap bmResult = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());

		Canvas tempCanvas = new Canvas(bmResult);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// SRC_IN keeps canvas pixels only where the mug mask already drawn has alpha, so the mask
		// must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw the mug mask onto the mutable bmResult
		tempCanvas.drawBitmap(bm, 0, 0, null);

		// draw the canvas image onto the result using the mug as mask
		tempCanvas.drawBitmap(mCanvasImageBitmap, 0, 0, paint);

		return bmResult;
	}

	/**
	 * This returns a new bitmap with the mug drawn at the origin and the given image on top of it.
	 */
	public Bitmap pasteOverMugForRightMug(Drawable mugDrawable, Bitmap bm) {
		int mugHeight, mugWidth;
		Bitmap mTempMugImgBitmap = null, mFinalPreviewImage = null;

		mTempMugImgBitmap = ((BitmapDrawable) mugDrawable).getBitmap();
		mugHeight = mTempMugImgBitmap.getHeight();
		mugWidth = mTempMugImgBitmap.getWidth();

		// create a bitmap object
		mFinalPreviewImage = Bitmap.createBitmap(mugWidth, mugHeight, mTempMugImgBitmap.getConfig());
		Canvas canvas = new Canvas(mFinalPreviewImage);

		Matrix matrix = new Matrix();
		canvas.drawBitmap(mTempMugImgBitmap, matrix, null);

		// The overlay is drawn 25 px down. A mask built from the same mug is 50 px shorter than
		// it, which leaves 25 px free above and below.
		canvas.drawBitmap(bm, 0, 25, new Paint());

		return mFinalPreviewImage;
	}
	
	private void showAlertToEnterText() {
		try {
			final Dialog dialog = new Dialog(mContext,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			final Button yesButton = (Button) dialog
					.findViewById(R.id.yesButton);
			final Button noButton = (Button) dialog
					.findViewById(R.id.noButton);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			dialogMessage.setText(utility.getString(Constant.Preview_edittextframe_title,pref.getCheckedRadioButtonName(mContext)));
			yesButton.setText(utility.getString(Constant.Preview_edittextframe_save,pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_edittextframe_cancel,pref.getCheckedRadioButtonName(mContext)));
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName,2);

			// The literal "text" is treated as the placeholder: it is shown as a hint, while any
			// other value is prefilled with the cursor at its end.
			if(RightTxt.equalsIgnoreCase("text"))
				editTextProjectName.setHint(RightTxt);
			else {
				editTextProjectName.setText(RightTxt);
				editTextProjectName.setSelection(RightTxt.length());
			}

			yesButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Surrounding whitespace is trimmed before the text is handed on.
					onTextChange(editTextProjectName.getText().toString().trim(), 10);
					dialog.dismiss();
				}
			});

			noButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						dialog.dismiss();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		try {
            	// Pausing always clears the edit-mode flag that holds back autosave.
            	isEditModeAutoSaveOff=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
