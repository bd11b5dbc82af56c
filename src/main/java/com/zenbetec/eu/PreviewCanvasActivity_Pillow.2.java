package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.android.CustomViews.VerticalViewPager;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PostCardPojo;
import com.android.flipviewtransition.AnimationFactory;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * Single-product preview editor for canvas, mousepad, pillow, masked page, puzzle and single card
 * products. onCreate picks the layout and canvas size for the product type, then loads and shows
 * the design.
 */
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener,IpostionListnuer,
		IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener,
		View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface,
		View.OnLongClickListener, IDialogListener, View.OnDragListener,
		ViewPager.OnPageChangeListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface{
	public PostCardPojo gCardPojo;
	private static boolean isFlip;
	private static boolean isFlipEdit;
	private Context mContext;
	private ProgressDialog mProgressDialog;
	String ImageName;

	private ImageView ivProductInfoPreview, ivMouse;
	private TextView tvProductDescription;

	private FrameLayout flCanvas, flMouse, flPillow,
			flPuzzle;
	private FrameLayout llPortrait;
	private ImageView ivImageView;// portrait
	private ImageView ivImageViewShadow;// portrait

	public static ImageView editImage;
	private ImageView dodoImage, activeEdit;
	private Constant constant;

	private boolean isPortrait;

	public static boolean isEditImage;
	private RelativeLayout relative_container,
			relative_container_message;
	private DisplayMetrics metrics;
	private int hCoverWidth, hCoverHeight;

	private static Bitmap imageBitmap;

	private RelativeLayout block_layer;
	private Bitmap bitmapMouse;
	private float mouseWidth, mouseHeight;
	private ImageView mCanvasDefault, mCanvasImage, mCanvasShadowDefault,
			mCanvasShadowImage;
	private boolean mAnimateOn;

	private ImageView ivFrameSign, ivUpAddress, ivDownAddress, ivWarning,
			ivStamp, ivSignature, iv_postCard_bg,
			ivFront,wizback;
	private RelativeLayout left_flip, right_address, rlUpDownAddress,
			rlWarning, rlAddress,pCardTranslateLayer;
	public  TextView greetingTv;
	private TextView tvStamp, tv_sign, tvFlip, tvAddress, tv_address_number,
			tvAddAddress, tv_postcard_preview_right_thumb_top,
			tv_postcard_preview_right_thumb_middle,
			tv_postcard_preview_right_thumb_bottom;
	private VerticalViewPager verticalViewPager;

	private ViewAnimator viewAnimator;
	private RelativeLayout rightLayoutImageView,
			rightLayoutBackgroundColor, rlBack;
	private RelativeLayout rlGreetingCard;
	private FrameLayout rlMouse;
	private boolean isEditAlertVisible;
	private String oldProjectName, helpConcatenateString;

	private static float mEdgeSize = 50.0f;

	private LinkedList<String> perPageEvenBeansStack,
			perPageGalleryListStack;

	private GestureDetectorCompat mDetector;

	private ImageView applyTextView;

	private ImageView backBtn;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_canvas_pillow);
		
		// The if has no braces, so only the tracking call depends on the OEM check. Everything
		// after it always runs.
		if(Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ")
				|| Constant.OEM.equalsIgnoreCase("HF-DE") || Constant.OEM.equalsIgnoreCase("HF-SK"))
		MyApplication.getInstance().trackScreenView("Editor Single Product Android");
		try {
			constant = new Constant();
			isEditAlertVisible = false;

			PAGE_POSITION = 34;

			// Static fields outlive the activity instance, so they are reset on each create.
			mEdgeSize = 50.0f;

			currentPageIndex = 0;

			mContext = this;
			changesDone = false;
			changesDoneAutoSave = false;
			isCalculate = false;
			// isFlip is static, so a value left from an earlier instance would otherwise carry
			// over.
			isFlip = false;

			if (mProgressDialog == null)
				mProgressDialog = new ProgressDialog(mContext);
			utility = Utility.getInstance(mContext);

			globalState = GlobalState.getInstance();
			templatePojo = globalState.getTemplatePojo();
			productTypes = globalState.getProductListDetailBean().getPreview();
			evenArrayList = globalState.getParpageArrayList();
			productListDetailBean = globalState.getProductListDetailBean();

			mDetector = new GestureDetectorCompat(mContext, this);
			pref = new PreferencesUtil(mContext);

			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);

			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			flPillow = (FrameLayout) findViewById(R.id.imageFrameLayout_pillow);
			flCanvas = (FrameLayout) findViewById(R.id.imageFrameLayout);
			flMouse = (FrameLayout) findViewById(R.id.imageFrameLayout_mousepad);
			flPuzzle = (FrameLayout) findViewById(R.id.imageFrameLayout_puzzle);
			rlGreetingCard = (RelativeLayout) findViewById(R.id.imageFrameLayout_gc);
			rlUpDownAddress = (RelativeLayout) findViewById(R.id.rl_updown_address);
			rlMouse = (FrameLayout) findViewById(R.id.rl_mouse_parent);
			rlMouse.setVisibility(View.GONE);

			hCoverHeight = metrics.heightPixels;
			hCoverWidth = metrics.widthPixels;

			editImage = (ImageView) findViewById(R.id.editBtnImg);
			activeEdit = (ImageView) findViewById(R.id.activeEditBtn);
			wizback = (ImageView) findViewById(R.id.back_wizScrnBtn);
			wizback.setVisibility(View.GONE);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			undoTextView = (TextView) findViewById(R.id.undo_bt);
			add_photosview = (TextView) findViewById(R.id.add_photos_bt);
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
			add_photos_imageview = (ImageView) findViewById(R.id.add_photos_imageview);
			bg_photos_imageview = (ImageView) findViewById(R.id.bg_photos_imageview);
			ImageName = pref.getProductCode();
			
			
			// The count badge shows only when at least one photo has been added; an empty list
			// hides it.
			if (globalState.getAddPhotoIteList().size() != 0) {
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""
						+ globalState.getAddPhotoIteList().size());
			} else {
				add_photos_count.setVisibility(View.GONE);
			}

			add_photosview.setVisibility(View.VISIBLE);
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
			
			if (globalState.getBgImages().size()>0) {
				add_backgrounds_count.setVisibility(View.VISIBLE);
				add_backgrounds_count.setText(""
						+ globalState.getBgImages().size());
			} else {
				add_backgrounds_count.setVisibility(View.GONE);
			}
			

			add_photosview.setVisibility(View.VISIBLE);

			pref = new PreferencesUtil(mContext);

			if (mProgressDialog == null)
				mProgressDialog = new ProgressDialog(mContext);

			bg_colorView = (TextView) findViewById(R.id.bg_color_bt);
			applyTextView = (ImageView) findViewById(R.id.apply);
			border_colorView = (TextView) findViewById(R.id.border_color_bt);
			text_changeView = (TextView) findViewById(R.id.text_bt);

			

			backBtn = (ImageView) findViewById(R.id.back);

			headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
			// Measuring with 0, an UNSPECIFIED spec, gives the header a measured size before any
			// layout pass. The canvas size calculation below needs that size.
			headerLayout.measure(0, 0);

			rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);
			rightLayoutBackgroundColor = (RelativeLayout) findViewById(R.id.cayn_layout);
			relative_container = (RelativeLayout) findViewById(R.id.relative_container);
			relative_container_message = (RelativeLayout) findViewById(R.id.relative_container_message);

			relative_container.setOnClickListener(this);
			relative_container_message.setOnClickListener(this);

			right_layout = (FrameLayout) findViewById(R.id.right_layout);
			rightIndexText = (TextView) findViewById(R.id.rightIndexText);
			block_layer = (RelativeLayout) findViewById(R.id.block_layer);

			ivProductInfoPreview = (ImageView) findViewById(R.id.iv_productInfo_preview);
			helpConcatenateString = "preview_"
					+ globalState.getProductListDetailBean().getPreview();
			tvProductDescription = (TextView) findViewById(R.id.tvProductDescription);
			// Japanese and Chinese use the English label. Any other language code leaves the
			// description text unchanged.
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
					Constant.LANGUAGE_CODE_ENG)) {
				tvProductDescription.setText(globalState
						.getProductListDetailBean().getEN_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				tvProductDescription.setText(globalState
						.getProductListDetailBean().getDE_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
				tvProductDescription.setText(globalState
						.getProductListDetailBean().getEN_Product_LabelText());
			} else if (pref.getCheckedRadioButtonName(mContext)
					.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
				tvProductDescription.setText(globalState
						.getProductListDetailBean().getEN_Product_LabelText());
			}

			ivMouse = (ImageView) findViewById(R.id.mouse);

			// This chain only binds the view references for each product type. The second chain
			// below sets the visibility and sizes. Pillow and masked pages have no branch here and
			// bind their views there.
			if (Constant.ALLCANVAS.contains(productTypes)) {
				mCanvasDefault = (ImageView) findViewById(R.id.imageViewCanvas);
				mCanvasShadowDefault = (ImageView) findViewById(R.id.imageViewShedow);
				mCanvasImage = mCanvasDefault;
				mCanvasShadowImage = mCanvasShadowDefault;

				llPortrait = (FrameLayout) findViewById(R.id.take_screenshotd_camvas);
				ivImageView = (ImageView) findViewById(R.id.imageViewCanvas_portrait);
				ivImageViewShadow = (ImageView) findViewById(R.id.imageViewShedow_portrait);

			} else if (productTypes.equals("MOUSEPAD")) {

				ivMouse = (ImageView) findViewById(R.id.mouse);
				mCanvasDefault = (ImageView) findViewById(R.id.imageViewMousePad);
				mCanvasImage = mCanvasDefault;
				mCanvasShadowDefault = (ImageView) findViewById(R.id.imageViewShedow_mousepad);
				mCanvasShadowImage = mCanvasShadowDefault;
				isEditImage = true;

				// The icon bitmap is decoded only to read its size. That size bounds the drag area
				// in the mouse touch handler.
				bitmapMouse = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_mouse);
				mouseWidth = bitmapMouse.getWidth();
				mouseHeight = bitmapMouse.getHeight();
				setMousePosition();

			} else if (productTypes.equals("CARD-SINGLE")) {
				
				gCardPojo = globalState.getGcPostCardPojo();
				isFlip = false;
				isFlipEdit = false;
				flMouse.setVisibility(View.VISIBLE);
				flCanvas.setVisibility(View.GONE);
				flPillow.setVisibility(View.GONE);
				flPuzzle.setVisibility(View.GONE);
				rlGreetingCard.setVisibility(View.VISIBLE);
				rlUpDownAddress.setVisibility(View.GONE);

				isPortrait = false;

				right_layout.setVisibility(View.GONE);
				
				viewAnimator = (ViewAnimator) findViewById(R.id.viewFlipper);
				left_flip = (RelativeLayout) findViewById(R.id.left_flip);
				tvFlip = (TextView) findViewById(R.id.tv_Flip);
				left_flip.setVisibility(View.VISIBLE);
				left_flip.setOnClickListener(this);
				tvFlip.setTag(AnimationFactory.FlipDirection.LEFT_RIGHT);

				right_address = (RelativeLayout) findViewById(R.id.right_address);
				tvAddress = (TextView) findViewById(R.id.tv_Address);

				right_address.setOnClickListener(this);

				tv_address_number = (TextView) findViewById(R.id.tv_address_number);
				ivUpAddress = (ImageView) findViewById(R.id.iv_up_address);
				ivDownAddress = (ImageView) findViewById(R.id.iv_down_address);
				rlBack = (RelativeLayout) findViewById(R.id.rl_backlayout);
				pCardTranslateLayer = (RelativeLayout)findViewById(R.id.pcard_transLayer);
				rlWarning = (RelativeLayout) findViewById(R.id.rl_warning);
				rlAddress = (RelativeLayout) findViewById(R.id.rl_add_address);
				ivWarning = (ImageView) findViewById(R.id.iv_warning);
				tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
				rlAddress.setOnClickListener(this);

				tv_postcard_preview_right_thumb_top = (TextView) findViewById(R.id.tv_postcard_preview_right_thumb_top);
				tv_postcard_preview_right_thumb_middle = (TextView) findViewById(R.id.tv_postcard_preview_right_thumb_middle);
				tv_postcard_preview_right_thumb_bottom = (TextView) findViewById(R.id.tv_postcard_preview_right_thumb_bottom);

				greetingTv = (TextView) findViewById(R.id.et_message);
				ivFront = (ImageView) findViewById(R.id.iv_front);
				iv_postCard_bg = (ImageView) findViewById(R.id.iv_postCard_bg);
				ivSignature = (ImageView) findViewById(R.id.iv_signature);
				verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager_Address);
				verticalViewPager.setOnPageChangeListener(this);

				greetingTv.setOnTouchListener(new FlipTouchListener());
				verticalViewPager.setOnTouchListener(new FlipTouchListener());

				ivUpAddress.setOnClickListener(this);
				ivDownAddress.setOnClickListener(this);

				mCanvasImage = ivFront;

				ivFrameSign = (ImageView) findViewById(R.id.c_sign);
				ivFrameSign.measure(0, 0);

				tvStamp = (TextView) findViewById(R.id.tv_stemp);
				tv_sign = (TextView) findViewById(R.id.tv_sign);
				iv_stemp_crop_window = (ImageView) findViewById(R.id.iv_stemp_crop_window);
				iv_stemp_crop_window.setOnClickListener(this);
				ivStamp = (ImageView) findViewById(R.id.iv_stemp);
				// The stamp and its label are shown only in the blue theme and hidden in the pink
				// one.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					ivStamp.setVisibility(View.VISIBLE);
					tvStamp.setVisibility(View.VISIBLE);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					ivStamp.setVisibility(View.GONE);
					tvStamp.setVisibility(View.GONE);
				}
				ivStamp.setOnClickListener(this);

				isCheckSignatureText();

				rlBack.setOnTouchListener(this);
				pCardTranslateLayer.setOnTouchListener(this);
				// The back layout starts disabled.
				rlBack.setEnabled(false);

				tv_postcard_preview_right_thumb_top.setText(utility
						.getString(
								Constant.POSTCARD_PREVIEW_RIGHT_THUMB_TOP,
								pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
				tv_postcard_preview_right_thumb_middle.setText(utility
						.getString(
								Constant.POSTCARD_PREVIEW_RIGHT_THUMB_MIDDLE,
								pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
				tv_postcard_preview_right_thumb_bottom.setText(utility
						.getString(
								Constant.POSTCARD_PREVIEW_RIGHT_THUMB_BOTTOM,
								pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));

			}
			layerEditable = (LinearLayout) findViewById(R.id.rl_editable_layer);
			ivRightPage = (ImageView) findViewById(R.id.iv_single_page);

			perPageEvenBeansStack = new LinkedList<String>();
			perPageGalleryListStack = new LinkedList<String>();

			dodoImage.setOnClickListener(this);
			dodoImage.setVisibility(View.GONE);
			editImage.setOnClickListener(this);
			activeEdit.setOnClickListener(this);
			wizback.setOnClickListener(this);
			isDodoAvailable();
			ivProductInfoPreview.setOnClickListener(this);
			
			try{
				// A failure here is only logged. The next lines then use mMetricsMap as it stands.
				mMetricsMap = calculateCanvasSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// This replaces the full-screen size set earlier with the computed canvas size,
			// rounded to whole pixels. Every later size and bitmap in this method uses these two
			// values.
			hCoverWidth = Math.round(mMetricsMap.get("s_width"));
			hCoverHeight = Math.round(mMetricsMap.get("s_height"));
			
			dataBase = DataBaseHandler
					.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			String productCode = productListDetailBean.getProductCode();
			Log.i(this.getClass().getSimpleName(), "getProductCode="
					+ productCode);
			// The product's width and height are parsed from strings. A value that is not a number
			// throws, and the outer catch then skips the rest of this setup block.
			book_width = Float.valueOf(productListDetailBean.getWidth());
			book_hight = Float.valueOf(productListDetailBean.getHeight());

			if (Constant.ALLCANVAS.contains(productTypes)) {
				flCanvas.setVisibility(View.VISIBLE);
				flPillow.setVisibility(View.GONE);
				flMouse.setVisibility(View.GONE);
				flPuzzle.setVisibility(View.GONE);
				mCanvasImage.setVisibility(View.VISIBLE);

				// A canvas is portrait only when it is narrower than it is tall; a square one is
				// handled as landscape.
				if (book_width < book_hight) {
					isEdit = false;
					isPortrait = true;
				}

			} else if (productTypes.equals("MOUSEPAD")) {
				flMouse.setVisibility(View.VISIBLE);
				flCanvas.setVisibility(View.GONE);
				flPillow.setVisibility(View.GONE);
				flPuzzle.setVisibility(View.GONE);

				mCanvasImage.setVisibility(View.VISIBLE);
				isPortrait = false;

			} else if (productTypes.equals("PILLOW") || productTypes
				.equals("MASKEDPAGE")) {
				flCanvas.setVisibility(View.GONE);
				flPillow.setVisibility(View.VISIBLE);
				flMouse.setVisibility(View.GONE);
				flPuzzle.setVisibility(View.GONE);
				// Pillow and masked pages bind the image and shadow views here, after the canvas
				// size is known, because the mask is drawn at that size.
				mCanvasDefault = (ImageView) findViewById(R.id.imageViewCanvas_pillow);
				mCanvasImage = mCanvasDefault;

				mCanvasShadowDefault = (ImageView) findViewById(R.id.imageViewShedow_pillow);
				mCanvasShadowImage = mCanvasShadowDefault;

				isPortrait = false;
				// The shadow keeps the full canvas size while the image is cut to 70% of it.
				// Multiplying before dividing keeps the integer result close: 999 * 70 / 100 =
				// 699, where 999 / 100 * 70 would give 630.
				mCanvasShadowImage.getLayoutParams().width = hCoverWidth;
				mCanvasShadowImage.getLayoutParams().height = hCoverHeight;
				Drawable productCodeImage = utility.getProductCodeImage(PreviewCanvasActivity_Pillow.this,
						ImageName+"_mask",0,0);
				mCanvasShadowImage.setImageDrawable(productCodeImage);
				
				// the printable area inside the mask is 70% of the shadow size
				hCoverWidth = hCoverWidth * 70 / 100;
				hCoverHeight = hCoverHeight * 70 / 100;
				

			} else if (productTypes.equals("PUZZLE")) {
				flCanvas.setVisibility(View.GONE);
				flPillow.setVisibility(View.GONE);
				flMouse.setVisibility(View.GONE);
				flPuzzle.setVisibility(View.VISIBLE);
				mCanvasDefault = (ImageView) findViewById(R.id.imageViewPuzzle);
				mCanvasImage = mCanvasDefault;
				isPortrait = false;
				
			} else if(productTypes.equals("CARD-SINGLE")){
				AnimationFactory.setFlipCompleteListener(this);
				// The last argument is false only when the screen was opened from CANVAS.
				if(globalState.getFROM() == Constant.CANVAS){
					setDiemanToViews(hCoverWidth, hCoverHeight, false);
				}else{
					setDiemanToViews(hCoverWidth, hCoverHeight, true);
				}
				
				// The stamp image is the second entry of the card page's image list. With fewer
				// than two entries this throws, and the outer catch skips the rest of the setup.
				imagePojoForStemp = (ImagePojo) gCardPojo.getPagePojo().getImagePojo()
						.get(1);
				greetingTv.setHint(utility.getString(Constant.pc_description_placeholder,
						pref.getCheckedRadioButtonName(mContext)));

				isCheckSignatureText();

				tv_sign.setText(utility.getString(Constant.pc_signature_label,
						pref.getCheckedRadioButtonName(mContext)));
				tvAddress.setText(utility.getString(Constant.pc_preview_address_button,
						pref.getCheckedRadioButtonName(mContext)));
				
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					tvStamp.setText(utility.getString(Constant.postcard_stamp_text,
							pref.getCheckedRadioButtonName(mContext)));
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					tvStamp.setText("");
				}
				tvFlip.setText(utility.getString(Constant.preview_buttonflip_label,
						pref.getCheckedRadioButtonName(mContext)));
				tvAddAddress.setText(utility.getString(Constant.pc_add_address_lbl,
						pref.getCheckedRadioButtonName(mContext)));
				globalState.setPostalShippingPojos(null);
			}
			
			// The single card keeps its layout sizes, which setDiemanToViews sets. Every other
			// type gets the computed canvas size.
			if(!productTypes.equals("CARD-SINGLE")){
				mCanvasImage.getLayoutParams().height = hCoverHeight;
				mCanvasImage.getLayoutParams().width = hCoverWidth;
			}
			
		

			if (isPortrait) {
				setImageView();
			}

			add_photosview.setText(utility.getString(Constant.Preview_addphotos,
					pref.getCheckedRadioButtonName(mContext)));
			bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool,
					pref.getCheckedRadioButtonName(mContext)));
			bg_colorView.setTextColor(getResources().getColor(R.color.black));
			border_colorView.setText(utility.getString(Constant.Preview_bordertool,
					pref.getCheckedRadioButtonName(mContext)));
			text_changeView.setText(utility.getString(Constant.Preview_texttool,
					pref.getCheckedRadioButtonName(mContext)));
			undoTextView.setText(utility.getString(Constant.Preview_button_undo,
					pref.getCheckedRadioButtonName(mContext)));
			undoTextView.setTextColor(getResources().getColor(R.color.black));
			
			// Clicks are enabled two seconds after create. The handler runs the task on the thread
			// that created it, here the main thread.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
				  enableClick();
			  }
			}, 2000);
			
			
			rightLayoutImageView.setOnClickListener(this);
			AddphotosSlider(View.GONE);
			BgSlider(View.GONE);
			borderSlider(View.GONE);
			fontSlider(View.GONE);
			add_photosview.setBackgroundColor(0);
			add_photosview.setTextColor(Color
					.parseColor(getString(R.string.Menutext)));

			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bgbutton, 0, 0);
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.borderbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.textbutton, 0, 0);
			
			rightIndexText.setText(utility.getString(Constant.Preview_rightlayouttool_canvas,
					pref.getCheckedRadioButtonName(mContext)));


				try {

					// Both product types load the bitmap the same way. After an OutOfMemoryError
					// the static reference is dropped, the garbage collector is asked to run and
					// the load is tried once more. A second failure ends in the Throwable catch
					// below, so no preview is animated.
					if (productTypes.equalsIgnoreCase("MOUSEPAD")) {
						try {
							front_hcover_img = imageBitmap = loadBitmapLayoutNew(
									hCoverWidth, hCoverHeight);

						} catch (OutOfMemoryError e) {
							Log.i("TAG", "message" + e.getMessage());
							imageBitmap = null;
							System.gc();
							front_hcover_img = imageBitmap = loadBitmapLayoutNew(
									hCoverWidth, hCoverHeight);

						}
					} else {
						try {
							front_hcover_img = imageBitmap = loadBitmapLayoutNew(
									hCoverWidth, hCoverHeight);
							
						} catch (OutOfMemoryError e) {
							Log.i("TAG", "message" + e.getMessage());
							imageBitmap = null;
							System.gc();
							front_hcover_img = imageBitmap = loadBitmapLayoutNew(
									hCoverWidth, hCoverHeight);

						}
					}



					// mAnimateOn is cleared before the first animation starts.
					Bitmap finalBitmap = getBitmapT0Show(1, imageBitmap);
					mAnimateOn = false;
					animateView(finalBitmap);

				} catch (Throwable th) {
					th.printStackTrace();
				}


			// The touch listener is set only when all earlier setup in this block succeeded. An
			// exception above skips it.
			mCanvasImage.setOnTouchListener(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
		// Each call has its own try, so a failure in one does not skip the ones after it.
		try {
			getThemeBackgroundId();
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			utility.setCurrentImageCount(evenArrayList, null,null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both themes show the product info button.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			ivProductInfoPreview.setVisibility(View.VISIBLE);
		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			ivProductInfoPreview.setVisibility(View.VISIBLE);

		}

		// Drags the mouse icon over the mousepad preview and treats a short tap as a request to
		// edit. It always returns true, so every touch on this layout is consumed here and nothing
		// reaches views behind it.
		rlMouse.setOnTouchListener(new View.OnTouchListener() {
			FrameLayout.LayoutParams parms;
			float dl = 0, dt = 0, x = 0, y = 0, db = 0, dr = 0;
			DisplayMetrics dm = PreviewCanvasActivity_Pillow.this.getResources()
					.getDisplayMetrics();
			final int MAX_CLICK_DURATION = 200;
			long startClickTime = 0;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (ivMouse != null) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startClickTime = Calendar.getInstance()
								.getTimeInMillis();

						parms = (FrameLayout.LayoutParams) ivMouse
								.getLayoutParams();
						// This keeps the distance between the finger and the icon's margins at
						// touch-down. Each move subtracts it again, so the icon keeps the same
						// offset under the finger and does not jump to the touch point.
						dl = event.getRawX() - parms.leftMargin;
						dt = event.getRawY() - parms.topMargin;
						db = event.getRawY() - parms.bottomMargin;
						dr = event.getRawX() - parms.rightMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						x = event.getRawX();
						y = event.getRawY();

						float l = x - dl, t = y - dt;
						// A move applies only while the icon stays strictly inside the screen;
						// otherwise the icon stays where it was. With a 1080 px wide screen and a
						// 120 px wide icon, the left margin may be 1 to 959.
						if (l > 0 && t > 0 && l < dm.widthPixels - mouseWidth
								&& t < dm.heightPixels - mouseHeight) {
							parms.leftMargin = (int) l;
							parms.topMargin = (int) t;
							ivMouse.setLayoutParams(parms);
						}
						break;
					case MotionEvent.ACTION_UP:
						
						long clickDuration = Calendar.getInstance()
								.getTimeInMillis() - startClickTime;
						// A press shorter than 200 ms counts as a tap, timed with wall-clock
						// milliseconds. The dialog opens only when none is already showing and the
						// edit button is not GONE.
						if (clickDuration < MAX_CLICK_DURATION) {
							if(!isEditAlertVisible && editImage.getVisibility() != View.GONE){
								isEditAlertVisible = true;
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title,
									pref.getCheckedRadioButtonName(mContext)),
									
									utility.getString(Constant.Preview_enableedit_message,
											pref.getCheckedRadioButtonName(mContext)),
									
									utility.getString(Constant.Preview_enableedit_ok, 
											pref.getCheckedRadioButtonName(mContext)), 
									
									utility.getString(Constant.Preview_enableedit_cancel, 
													pref.getCheckedRadioButtonName(mContext)),
									(byte) 102);
							}
							return true;
						}
						break;
					}
				}
				return true;
			}

		});// OnTouchlistener listener end for mouse

		// A new project is saved when the screen opens. My-project and ordered-project entries
		// instead reload their gallery from the database. An ordered project is also saved again
		// under a new name, and its previous name is kept.
		if (globalState.getFROM() != Constant.ORDER_PROJECT && globalState.getFROM() != Constant.MY_PROJECT) {
			new SaveProjectOnStart().execute(pref.getProjectName());
		} else {
			ArrayList<GalleryBean> list = new ArrayList<GalleryBean>();
			String projectName = pref.getProjectName();
			ArrayList<GalleryBean> galleryList = dataBase
					.getAllDataOfSpecificProject(projectName);
			globalState.set_galleryList(galleryList);

			if (globalState.getFROM() == Constant.ORDER_PROJECT){
				oldProjectName = pref.getProjectName();
				new SaveImageInFileOrderedProjectOnStart()
						.execute("newName");
	
			}
		}

		loadphotocontainerview();
		rlSuperLayoutId = (RelativeLayout)findViewById(R.id.supperlayoutcan);
		GetTopUIId(rlSuperLayoutId);
		// A tap on the root layout closes the top menu while it is open.
		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (isTopmenu) {
					hideTopLayer();
				}
				
			}
		});
		
		if(pref.getHelpToggleStatus()){
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
		}
		// The autosave timer starts only when the project was not saved from the popup.
		if (!pref.getSavePorjectFromPopup()) {
			startTimer();
			
		}
		
		if(globalState.getFROM() == Constant.ORDER_PROJECT){
			myOrderNameConfirmstion = false;
		}
		// Every opening of the editor stamps the project with the current time.
		dataBase.udpateProjectDateTime(pref.getProjectName(),
				System.currentTimeMillis());
		
		
		// The static flag limits this landscape help screen to one showing per process. The help
		// screen opened just above runs whenever help is switched on.
		if(pref.getHelpToggleStatus() && !Constant.IS_PREVIEW_HELP_SHOWN){
			Constant.IS_PREVIEW_HELP_SHOWN = true;
		Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
		intent.putExtra("screen", helpConcatenateString);
		intent.putExtra("from", "dodo");
		mContext.startActivity(intent);
		}
	}
}
