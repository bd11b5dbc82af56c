package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.adapter.AddressPagerAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.PostCardPojo;
import com.android.flipviewtransition.FlipListener;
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
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.PreferencesUtil;
import com.android.flipviewtransition.AnimationFactory;
import java.util.Calendar;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.android.beans.BackgroundPojo;
import java.util.HashMap;
import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import com.android.beans.ClickArea;
import com.android.beans.TextPojo;
import com.android.textTool.TextToolActivity;
import android.os.Parcelable;
import android.app.Activity;
import com.crashlytics.android.Crashlytics;
import java.io.File;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import com.android.Cropimage.CropBean;
import com.android.beans.BGNode;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import java.util.Collections;
import java.util.Map;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import com.android.parser.XmlParser;
import java.io.IOException;
import java.util.Random;
import org.xmlpull.v1.XmlPullParserException;
import com.android.beans.LayoutPojo;
import com.android.beans.TemplatePojo;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.android.Cropimage.CropActivity;
import com.android.beans.ThemePojo;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import android.os.Environment;
import com.android.CustomViews.CustomDialog;
import android.content.ClipData;
import android.support.v4.content.ContextCompat;
import android.view.DragEvent;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.aphidmobile.flip.hardcover.FlipViewController;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory.Options;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;
import java.io.InputStream;
import com.android.beans.ElementPojo;


/**
 * Preview screen for a pillow product, built on LoadCanvas. It receives touch, gesture, drag,
 * page-change and dialog callbacks through the interfaces listed below. The annotation silences
 * lint warnings about resource ids being passed where a color value is expected.
 */
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener,
         IpostionListnuer, IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
         GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener,
        ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {


    /**
     * Keep these codes distinct from each other (20, 22 to 25) so that each returning screen can
     * be told apart.
     */
    public static final byte RESULT_CODE_COUNTRY = 20;
    public static final byte RESULT_CODE_ADDRESS = 23;
    public static final byte RESULT_CODE_EDIT_ADDRESS = 22;
    protected final static byte RESULT_CODE_MESSAGE = 24;
    protected final static byte RESULT_CODE_SIGNATURE = 25;
    float ratioCanvas;
    String imageUri;
    int imageposition;

    String ImageName;
    private final int MODE_EDIT = 0;
    private final int MODE_VIEW = 1;
    private int STYLE_TYPE;
    private boolean isSave = false;
    private RelativeLayout right_address;
    private boolean isPortrait = false;
    private boolean mAnimateOn = false;
    private Bitmap bitmapCanvas = null;
    List<ImagePojo> imagesArrayList = new ArrayList<ImagePojo>();
    private boolean mUndoChecked = false;
    private boolean isTransparentBG = false;
    private boolean IsProjectSaving = false;
    private String oldProjectName = "";
    private Boolean IsTextBtn_Status = true;
    public PostCardPojo  gCardPojo = null;
    private List<AddressPojo> listAddress = null;
    /**
     * Fixed capacity of 30 slots. An index of 30 or more throws ArrayIndexOutOfBoundsException.
     */
    private Bitmap[] bitmapB = new Bitmap[30];
    private float mWidthFactor = 1.0f;
    boolean isCheckTextLimit = false;
    private boolean isEditAlertVisible = false;
    /**
     * 102 fits in a byte (-128 to 127). A value above 127 would not compile without a cast.
     */
    private final byte editMode = 102;
    Drawable mBitmapOfNotStamp = null;
    Drawable mBitmapWithStamp = null;
    Bitmap bitmapForSignature = null;

    /**
     * Static and not final, so a change made by one instance is seen by every instance.
     */
    private static float mEdgeSize=50.0f;
    private String lpOrientation;
    private int imagePosition;
    private int imageLongPress;
    private  boolean isTextBoxLoaded = false;
    private String selectedImageURL;
    private boolean FROM_ON_STOP = false;
    private boolean FROM_CART_HOME= false;
    private String helpConcatenateString;
    private Dialog dialogSow;
    public TextView greetingTv;
    private AddressPagerAdapter addressPagerAdapter;
    private ImageView ivStamp;
    private TextView tvStamp;
    private TextView tv_sign;

    float StampMarginL;
    float StampHeightRight;

    float StampMarginT;
    float StampWidthtRight;

    float StampMarginR;
    float StampMarginB;

    Dialog dialog;

    public static ImageView editImage;
    private static Bitmap imageBitmap;
    public static boolean isChangeImage;
    public static boolean isEditImage;
    private static boolean isFlip;
    private static boolean isFlipEdit;
    private ImageView activeEdit;
    private ImageView applyTextView;
    private List<List<PagePojo>> arrayList;
    private Bitmap bDragBitmap;
    private ImageView backBtn;
    private Bitmap bitmapMouse;
    private RelativeLayout block_layer;
    private float canvas_height;
    private Constant constant;
    private ImageView dodoImage;
    private MotionEvent eventstack;
    private FrameLayout flCanvas;
    private FrameLayout flMouse;
    private FrameLayout flPillow;
    private FrameLayout flPuzzle;
    private int hCoverHeight;
    private int hCoverWidth;
    private IRightPageLayoutListener iRightPageLayoutListener;
    private Bitmap imageBitmapToSaveInDb;
    private ImageView ivDownAddress;
    private ImageView ivFrameSign;
    private ImageView ivFront;
    private ImageView ivImageView;
    private ImageView ivImageViewShadow;
    private ImageView ivMouse;
    private ImageView ivProductInfoPreview;
    private ImageView ivSignature;
    private ImageView ivUpAddress;
    private ImageView ivWarning;
    private ImageView iv_postCard_bg;
    private List<LayoutBean> layoutList;
    private RelativeLayout left_flip;
    private List<PagePojo> list;
    private FrameLayout llPortrait;
    private ImageView mCanvasDefault;
    private ImageView mCanvasImage;
    private ImageView mCanvasShadowDefault;
    private ImageView mCanvasShadowImage;
    private Context mContext;
    private GestureDetectorCompat mDetector;
    private List<GalleryBean> mLocalGalleryList;
    private ProgressDialog mProgressDialog;
    private TextView mTextViewPreviousSelection;
    private DisplayMetrics metrics;
    private float mouseHeight;
    private int mouseVHeight;
    private int mouseVWidth;
    private float mouseWidth;
    private RelativeLayout pCardTranslateLayer;
    private LinkedList<String> perPageEvenBeansStack;
    private LinkedList<String> perPageGalleryListStack;
    private RelativeLayout relative_container;
    private RelativeLayout relative_container_message;
    private RelativeLayout rightLayoutBackgroundColor;
    private RelativeLayout rightLayoutImageView;
    private RelativeLayout rlAddress;
    private RelativeLayout rlBack;
    private RelativeLayout rlGreetingCard;
    private FrameLayout rlMouse;
    private RelativeLayout rlUpDownAddress;
    private RelativeLayout rlWarning;
    private TextView tvAddAddress;
    private TextView tvAddress;
    private TextView tvFlip;
    private TextView tvProductDescription;
    private TextView tv_address_number;
    private TextView tv_postcard_preview_right_thumb_bottom;
    private TextView tv_postcard_preview_right_thumb_middle;
    private TextView tv_postcard_preview_right_thumb_top;
    private Typeface typeface;
    private VerticalViewPager verticalViewPager;
    private ViewAnimator viewAnimator;
    View viewId;
    private ImageView wizback;


    /**
     * One Gson instance is kept per activity and reused for every conversion.
     */
    Gson gson = new Gson();

    /**
     * The anonymous TypeToken subclasses keep the generic element type, which erasure would remove
     * from a plain List.class. Gson needs that type to build ParpageBean and GalleryBean elements
     * from JSON instead of generic maps.
     */
    Type list1=new TypeToken<List<ParpageBean>>(){}.getType();
    Type listGallery=new TypeToken<List<GalleryBean>>(){}.getType();

    /**
     * super.onDestroy() runs first. The fields below are then released in the order written.
     */
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown here is printed and swallowed, so teardown never fails the
        // activity. The releases after the throwing step are then skipped, and so is
        // Utility.freeMemory().
        try {
            // Each bitmap is recycled before the reference is dropped, which frees its pixel
            // memory right away. A recycled bitmap throws if drawn, so the field is nulled to stop
            // later null checks from reaching it.
            if (bitmapMouse != null) {
                bitmapMouse.recycle();
                bitmapMouse = null;
            }

            // Clearing the context and the view references means this object no longer holds the
            // view tree if something else still refers to it.
            mContext = null;
            mCanvasImage = null;
            mCanvasDefault = null;
            ivMouse = null;
            mCanvasShadowImage = null;
            mCanvasShadowDefault = null;
            ivImageView = null;
            ivImageViewShadow = null;
            backBtn = null;
            applyTextView = null;

            typeface = null;
            if (bitmapCanvas != null) {
                bitmapCanvas.recycle();
                bitmapCanvas = null;
            }
            block_layer = null;
            // editImage is static and would otherwise keep this activity's view alive after it is
            // destroyed.
            editImage = null;
            rightLayoutImageView = null;
            relative_container = null;
            relative_container_message = null;
            rightLayoutBackgroundColor = null;
            iRightPageLayoutListener = null;
            list = null;
            arrayList = null;
            layoutList = null;
            mProgressDialog = null;
            llPortrait = null;
            rlMouse = null;
            perPageEvenBeansStack = null;
            perPageGalleryListStack = null;
            dodoImage = null;
            activeEdit = null;
            wizback = null;
            metrics = null;
            // imageBitmap is static, so all instances of this class share it. Recycling it here
            // leaves it null for any later instance until it is assigned again.
            if (imageBitmap != null) {
                imageBitmap.recycle();
                imageBitmap = null;
            }
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }
            mDetector = null;
            flPillow = null;
            flCanvas = null;
            flMouse = null;
            flPuzzle = null;
            rlGreetingCard = null;
            rlUpDownAddress = null;
            ivProductInfoPreview = null;
            mLocalGalleryList = null;
            ivUpAddress = null;
            ivDownAddress = null;
            ivWarning = null;
            tv_address_number = null;
            tvAddress = null;
            tvFlip = null;
            ivSignature = null;
            ivFront = null;
            iv_postCard_bg = null;
            tv_postcard_preview_right_thumb_top = null;
            tv_postcard_preview_right_thumb_middle = null;
            tv_postcard_preview_right_thumb_bottom = null;
            tvAddAddress = null;
            rlBack = null;
            rlWarning = null;
            rlAddress = null;
            left_flip = null;
            right_address = null;
            pCardTranslateLayer = null;
            ivFrameSign = null;
            verticalViewPager = null;
            tv_sign = null;
            tvStamp = null;
            ivStamp = null;
            gCardPojo = null;
            listAddress = null;
            addressPagerAdapter = null;
            dialogSow = null;
            // Only the array is dropped here. Bitmaps stored in its slots are not recycled by this
            // method.
            bitmapB = null;
            mTextViewPreviousSelection = null;
            // These are Drawables, not Bitmaps, so they are only dereferenced and never recycled.
            if(mBitmapOfNotStamp != null) {
                mBitmapOfNotStamp = null;
            }
            if(mBitmapWithStamp != null) {
                mBitmapWithStamp = null;
            }
            if (bitmapForSignature != null) {
                bitmapForSignature.recycle();
                bitmapForSignature = null;
            }
            // Runs last so that it only happens once every reference above has been released.
            Utility.freeMemory();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap loadBitampLayout(int pLayout, int width, int height, boolean isRightPage, int pPerPageSide, boolean isShared) {
        // Ignores the isShared argument and always passes true to LoadCanvas, so every layout this
        // activity loads takes the shared path whatever the caller asks for.
        return super.loadBitampLayout(pLayout, width, height, isRightPage, pPerPageSide, true );
    }

	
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

    public void isDodoAvailable() {
        try {
            // Any failure while reading help-screen data is only logged.
            utility.readHelpScreenData(helpConcatenateString, dodoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImageView() {
        // Outside edit mode, the portrait frame is shown and both image and shadow are sized to
        // the cover size. In edit mode, the default canvas is shown and is the only one given the
        // touch listener.
        if (!isEdit) {
            mCanvasDefault.setVisibility(View.GONE);
            llPortrait.setVisibility(View.VISIBLE);
            mCanvasImage = ivImageView;
            // INVISIBLE rather than GONE, so the shadow keeps its layout space at cover size.
            ivImageViewShadow.setVisibility(View.INVISIBLE);
            mCanvasShadowImage = ivImageViewShadow;
            mCanvasImage.getLayoutParams().height = hCoverHeight;
            mCanvasImage.getLayoutParams().width = hCoverWidth;
            mCanvasShadowImage.getLayoutParams().height = hCoverHeight;
            mCanvasShadowImage.getLayoutParams().width = hCoverWidth;
        } else {
            llPortrait.setVisibility(View.GONE);
            mCanvasDefault.setVisibility(View.VISIBLE);
            mCanvasImage = mCanvasDefault;
            mCanvasShadowImage = mCanvasShadowDefault;
            mCanvasImage.setOnTouchListener(this);
        }
    }

    @Override
    protected void onSingleTouch(int A, int B, int CankFlush, int forAutoResume) {
        super.onSingleTouch(A, B, CankFlush, forAutoResume);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED " + (hasWindowFocus ? "true" : "false"));
    }

    // Fits the page (plus bleed for canvases) into the available screen area
    public HashMap<String, Float> calculateCanvasSize(DisplayMetrics metrics, int s_width_over, int s_height_over) {
        // Fraction of the limiting parent side that the canvas fills. It is 0.9 by default, 0.97
        // for CARD-SINGLE, and 0.75 for landscape large-format products.
        float dHeightToWidthRatio = 0.9f;
        HashMap<String, Float> sizeArrayList = null;
        try {
            // Only canvas products get margins. For other products hMargin stays 0 and vMargin is
            // set to 0.
            boolean isCanvas = Constant.ALLCANVAS.contains(productTypes);
            float hMargin = 0.0f;
            float vMargin;
            if (isCanvas) {
                hMargin = getResources().getDimension(R.dimen.margin_canvas_horzontal);
                vMargin = getResources().getDimension(R.dimen.margin_canvas_vertical);
            } else {
                if (!productTypes.equals("MOUSEPAD") && productTypes.equals("CARD-SINGLE")) {
                    dHeightToWidthRatio = 0.97f;
                }
                vMargin = 0.0f;
            }

            // The first even page's size is used for the whole product. An empty list throws here,
            // the exception is caught, and the method returns null.
            PagePojo pg = evenArrayList.get(0).getPagePojo();

            // Page sizes are stored as strings. A non-numeric value throws NumberFormatException,
            // which is caught and makes the method return null.
            float paneWPixel = Float.valueOf(pg.getWidth());
            float paneHPixel = Float.valueOf(pg.getHeight());

            if (Constant.ALLCANVAS.contains(productTypes)) {
                // Bleed is added on both sides, so the aspect ratio includes it. For example, a
                // 300x200 page with bleed 10 becomes 320x220.
                paneWPixel = paneWPixel + (Float.valueOf(productListDetailBean.getBleed()) * 2);
                paneHPixel = paneHPixel + (Float.valueOf(productListDetailBean.getBleed()) * 2);
            }

            float screenHeight = metrics.heightPixels;
            float screenWidth = metrics.widthPixels;
            // Only s_width_over is subtracted, and it comes off the height together with both
            // vertical margins.
            float fCanvasParentHeight = screenHeight - s_width_over - (vMargin * 2);
            float fCanvasParentWidth = screenWidth - (hMargin * 2);
            // If the available area is wider than the page, height is the limiting side. Otherwise
            // width limits.
            float mCanvasAspectRatio = fCanvasParentWidth / fCanvasParentHeight;
            float pCanvasAspectRatio = paneWPixel / paneHPixel;

            if (Constant.ALLLARGFORMAT.contains(productTypes) && pCanvasAspectRatio > 1) {
                dHeightToWidthRatio = 0.75f;
            }

            float canvasWidth;
            float canvasHeight;
            // Example with a 1000x1600 area (ratio 0.625) and a 320x220 page (ratio 1.4545). The
            // else branch runs, giving width 0.9*1000 = 900 and height round(900/1.4545) =
            // round(618.75) = 619.
            if (mCanvasAspectRatio > pCanvasAspectRatio) {
                canvasHeight = dHeightToWidthRatio * fCanvasParentHeight;
                // Only the derived side is rounded. The limiting side keeps its fraction.
                canvasWidth = Math.round(pCanvasAspectRatio * canvasHeight);
            } else {
                canvasWidth = fCanvasParentWidth * dHeightToWidthRatio;
                canvasHeight = Math.round(canvasWidth / pCanvasAspectRatio);
            }

            // The mousepad view size is 80% of the parent width and the parent height plus one
            // eighth. For a 1000x1600 area that gives 800x1800, which is taller than the area
            // itself.
            if (productTypes.equals("MOUSEPAD")) {
                mouseVWidth = (int) Math.ceil((fCanvasParentWidth * 80) / 100);
                mouseVHeight = (int) Math.ceil(fCanvasParentHeight + (fCanvasParentHeight / 8f));
            }

            // Callers read the keys "s_width" and "s_height". On any exception no map is built and
            // null is returned, so callers must check for null.
            sizeArrayList = new HashMap<String, Float>();
            sizeArrayList.put("s_width", canvasWidth);
            sizeArrayList.put("s_height", canvasHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeArrayList;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Auto-save is off only while the activity is in the foreground, between onResume and
            // onPause.
            isEditModeAutoSaveOff = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            isEditModeAutoSaveOff = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts the signature and stamp images on the card page
    private int getPCImageCount() {
        int result = 0;
        // Only CARD-SINGLE products are counted. Every other product type returns 0.
        if (productTypes
                .equals("CARD-SINGLE")) {
            // A null image list counts as 0.
            if (gCardPojo.getPagePojo().getImagePojo() != null) {

                for (int i = 0; i < gCardPojo.getPagePojo().getImagePojo().size(); i++) {
                    // Images without an internal type are skipped. Only signature and stamp images
                    // add to the count.
                    if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal() != null) {
                        if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_signature")) {
                            result = result + 1;
                        } else if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp")) {
                            result = result + 1;
                        }
                    }
                }

            }
        }
        return result;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both flags are reset every time the activity becomes visible. An earlier exit to cart or
        // home therefore never suppresses a later onStop save.
        this.FROM_ON_STOP = false;
        this.FROM_CART_HOME = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The snapshot and background save are skipped when FROM_CART_HOME is set. onStart clears
        // the flag, so it only affects the current stop.
        if (FROM_CART_HOME == false) {
            try {
                // Marks that the following save was started by onStop.
                this.FROM_ON_STOP = true;
                isCalculate = false;
                this.IsProjectSaving = false;
                isSave = false;
                isEdit = false;
                this.isSave = true;
                isEdit = true;
                if (productTypes.equals("MOUSEPAD")) {
                    isEditImage = false;
                    // The layout is rendered at cover size. For MOUSEPAD the edit-image flag is
                    // cleared first.
                    imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                } else {
                    imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                }

                // Catching Throwable here also covers errors such as OutOfMemoryError during
                // rendering or animation. In that case the background save below still starts.
                imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
                if (isPortrait) {
                    setImageView();
                }
                if (!mAnimateOn) {
                    mAnimateOn = false;
                    animateView(imageBitmapToSaveInDb);
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            try {
                // executeOnExecutor exists only from API 11. THREAD_POOL_EXECUTOR runs the save in
                // parallel rather than queued behind other AsyncTasks on the default serial
                // executor.
                if (Build.VERSION.SDK_INT >= 11) {
                    new SaveImageInFileBack().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                } else {

                    new SaveImageInFileBack()
                            .execute(pref.getProjectName());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onButtonClickListnertoActivity() {
        isCloseFragment(0, 8);
        // Assumes the first page has at least one background. An empty list throws here, and this
        // method has no catch.
        BackgroundPojo backgroundPojo = (BackgroundPojo) this.evenArrayList.get(0).getPagePojo()
                .getBackGroundPojo().get(0);
        xyHW = utility.getXYCordinatedOfView(mCanvasImage);
        // Centres the layer horizontally inside the view. For example, view x 40, width 600 and
        // layer width 500 give 40 + (600-500)/2 = 90.
        float x_pixel = ((xyHW[2] - mLayerWidth) / 2.0f)
                + xyHW[0];
        backgroundPojo.setPixelX(x_pixel);
        backgroundPojo.setPixelY(xyHW[1]);
        backgroundPojo.setPixelWidth(xyHW[2]);
        backgroundPojo.setPixelHeight(xyHW[3]);
        // The spread size is set to the cover size before the touch handling below uses it.
        spreadpageH = hCoverHeight;
        spreadpageW = hCoverWidth;
        onSingleTouch(119, 0, 0, 125);
    }

    private void showAlertForProjectNameonApply() {
        try {
            // This dialog can be cancelled. The back-press variant below cannot.
            final Dialog dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);
            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);
            // Weight 2 with MATCH_PARENT lets the yes button fill the row, since the no button is
            // hidden.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);

            yesButton.setLayoutParams(params);
            noButton.setVisibility(View.GONE);
            TextView mDialogMessageView = (TextView) dialog
                    .findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog
                    .findViewById(R.id.editTextProjectName);

            utility.isRemoveEmoji(editTextProjectName, 0);
            String Title = utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext));

            mDialogMessageView.setText(Title);
            String fields = utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext));

            editTextProjectName.setHint(fields);
            String save = utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext));

            yesButton.setText(save);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String projectname = editTextProjectName.getText().toString().trim();
                        if (projectname.length() == 0 || projectname == null) {

                            String mag = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));

                            showAlertDialogToShowMessage(mag,
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));

                        } else {
                            // A true result means the name may be used. A false result keeps the
                            // dialog open and shows a toast.
                            boolean result = dataBase
                                    .checkForNameAvailabilityinOredered(projectname);
                            if (result) {

                                // The dialog is dismissed before the save task starts.
                                dialog.dismiss();
                                // Ordered projects pass the new name straight to their own save
                                // task. Other projects store the name in preferences before
                                // SaveImageInFile starts.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileOrderedProject().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
                                    } else {

                                        new SaveImageInFileOrderedProject()
                                                .execute(editTextProjectName.getText().toString().trim());
                                    }
                                } else {
                                    pref.saveProjectName(editTextProjectName.getText().toString().trim());
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFile().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, false);
                                    } else {

                                        new SaveImageInFile()
                                                .execute(false);
                                    }
                                }
                            } else {
                                Toast.makeText(
                                        mContext,
                                        utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlertForProjectNameOnBack() {
        try {
            // Kept in the field so the no-button handler can dismiss it and set it to null.
            this.dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so the user has to choose save or no.
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.custom_dialog_layout);
            Button yesButton = (Button) this.dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) this.dialog.findViewById(R.id.noButton);
            TextView mDialogMessageView = (TextView) this.dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) this.dialog.findViewById(R.id.editTextProjectName);

            utility.isRemoveEmoji(editTextProjectName, 0);

            String Title = utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext));
            mDialogMessageView.setText(Title);
            String fields = utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext));

            editTextProjectName.setHint(fields);
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard for the name field as soon as the dialog is built.
            inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

            String save = utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext));
            String no = utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext));


            yesButton.setText(save);
            noButton.setText(no);

            // Only CANVAS and MY_PROJECT prefill the current project name. Other sources start
            // with an empty field.
            if (globalState.getFROM() == Constant.CANVAS || globalState
                    .getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The keyboard is hidden before the name is read. A failure here is only
                        // logged and does not stop the save.
                        inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    String projectname = editTextProjectName.getText()
                            .toString().trim();
                    try {
                        if (projectname.length() == 0 || projectname == null) {

                            String mag = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));

                            showAlertDialogToShowMessage(mag,
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));

                        } else {
                            // The name is compared with the current project name ignoring case.
                            // CANVAS and MY_PROJECT save without a database check, while
                            // ORDER_PROJECT still checks availability.
                            if (projectname.equalsIgnoreCase(pref.getProjectName())) {
                                if (globalState.getFROM() == Constant.CANVAS) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                    } else {

                                        new SaveImageInFileBack()
                                                .execute(projectname);
                                    }
                                    // The dialog closes only after a save has started. Rejected
                                    // names keep it open so the user can edit.
                                    dialog.dismiss();
                                } else {
                                    if (globalState.getFROM() == Constant.MY_PROJECT) {

                                        try {
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                new SaveImageInFileBack().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                            } else {

                                                new SaveImageInFileBack()
                                                        .execute(projectname);
                                            }
                                        } catch (IllegalArgumentException e1) {
                                            e1.printStackTrace();
                                        } catch (IllegalStateException e1) {
                                            e1.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        boolean result = dataBase
                                                .checkForNameAvailabilityinOredered(projectname);

                                        if (result) {
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                new SaveImageInFileBack().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                            } else {

                                                new SaveImageInFileBack()
                                                        .execute(projectname);
                                            }
                                            dialog.dismiss();

                                        } else {
                                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                                    pref.getCheckedRadioButtonName(mContext)),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                                // check for name availibity
                            } else if (!projectname
                                    .equalsIgnoreCase(pref.getProjectName())) {
                                // A new name must pass the availability check before saving. On
                                // success, myOrderNameConfirmstion is also set.
                                boolean result = dataBase
                                        .checkForNameAvailabilityinOredered(projectname);
                                if (result) {
                                    myOrderNameConfirmstion = true;
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                    } else {

                                        new SaveImageInFileBack()
                                                .execute(projectname);
                                    }
                                    dialog.dismiss();

                                } else {

                                    Toast.makeText(
                                            mContext,
                                            utility
                                                    .getString(Constant.Project_with_same_name_already_exist,
                                                            pref.getCheckedRadioButtonName(mContext)),
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        // The typed name is passed on before the dialog is dismissed and the field
                        // is cleared.
                        showAlertDialog(editTextProjectName.getText()
                                .toString().trim());
                        dialog.dismiss();
                        dialog = null;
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

	@SuppressLint("NewApi")
	public void showAlertDialogToShowMessage(final String title,
			final String msg, String okBtnTxt, String cancelBtnTxt,
			final boolean undo) {
		// The undo flag decides the meaning of both buttons. When it is set, OK runs Undo and
		// Cancel only closes the dialog. When it is clear, Cancel renders and saves the project.
		try {
			// This local shadows the field of the same name, and the button handlers dismiss this
			// instance.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back and outside taps do not close this dialog, so closing it always goes through
			// one of the two button handlers.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog
					.findViewById(R.id.cancel);
			TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
			titleTxt.setVisibility(View.VISIBLE);

			TextView okTxt = (TextView) dialog.findViewById(R.id.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.id.msg);

			if (title != null)
				titleTxt.setText(title);
			if (msg != null)
				messageTxt.setText(msg);
			if (cancelBtnTxt != null)
				cancelTxt.setText(cancelBtnTxt);
			if (okBtnTxt != null)
				okTxt.setText(okBtnTxt);
			okTxt.setOnClickListener(new View.OnClickListener() {

				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					if (undo) {
						new Undo().execute();
						mUndoChecked = true;
					}
					// The dialog's purpose is recognised by comparing msg with the localised text
					// for the current language, so callers must pass exactly that string. A null
					// msg matches neither branch.
					if (utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)).equals(msg)) {
						// Stamp and description both live on the back of the card, so the card is
						// flipped first unless it already shows that side.
						if(!isFlip)
						{
							flipPostCard(); 
						}
					 spradType = 123;
					 globalState.setIsaddphotos((byte) 98);
						Intent intent = new Intent(mContext,
								PreviewPhotoAddExchangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("imagePojoForStemp",
								imagePojoForStemp);
						bundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION,(byte) 98);
						intent.putExtras(bundle);
						// The result comes back with request code 21.
						startActivityForResult(intent, 21);
					}

					if (utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)).equals(msg)) {
						if(!isFlip)
						{
							flipPostCard();
						}
						greetingTv.setVisibility(View.VISIBLE);
						ClickArea textClickArea = new ClickArea();
						// The text tool gets a click area 20 px smaller than the greeting view in
						// each dimension.
						textClickArea.setWidth((int) (greetingTv
								.getLayoutParams().width - (20)));
						textClickArea.setHeight((int) (greetingTv
								.getLayoutParams().height - (20)));
						// This assumes the page has at least one text entry and edits only the
						// first one.
						TextPojo textPost = (TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0);
						textPost.setTextClickArea(textClickArea);
						Intent intent = new Intent(mContext,TextToolActivity.class);
						Bundle bundle = new Bundle();
					 bundle.putParcelable("textdata",textPost);
					 intent.putExtras(bundle);
						intent.putExtra("pagetype",1);
						intent.putExtra("textListPosition",0);
						// The result comes back with request code 24.
						startActivityForResult(intent, 24);

					}
					dialog.dismiss();
				}

			});
			cancelTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!undo) {
						try {
							// Throwable is caught so that errors such as running out of memory
							// while rendering still let the save flow continue. On failure the
							// previously stored bitmap is kept.
							imageBitmapToSaveInDb = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {
							try {
								showAlertForProjectNameonApply();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							if (listAddress != null
									&& listAddress.size() > 0) {
								// Only the first entry of evenArrayList is passed in, and the list
								// is replaced by the result.
								evenArrayList = savePostCardBackSideDataToDB(evenArrayList
										.get(0));
							}
							try {
								// The flag given to SaveImageInFile is the inverse of this check.
								if (dataBase.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

									// On Honeycomb and later the task goes to the thread pool, so
									// it does not queue behind other tasks on the default serial
									// executor.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														false);
									else
										new SaveImageInFile().execute(false);
								} else {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														true);
									else
										new SaveImageInFile().execute(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					dialog.dismiss();

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAlertDialog(String alertMessage) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog.findViewById(R.id.cancel);
			TextView okTxt = (TextView) dialog.findViewById(R.id.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.id.msg);
			messageTxt.setText(utility.getString(
					Constant.Preview_error_discardchanges,
					pref.getCheckedRadioButtonName(mContext)));
			okTxt.setText(utility.getString(Constant.Preview_allert_yes,
					pref.getCheckedRadioButtonName(mContext)));
			cancelTxt.setText(utility.getString(Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));
			cancelTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The dialog closes before the slower re-render below starts.
					dialog.dismiss();
					// Choosing No only re-renders for mousepads. For other products it just closes
					// the dialog.
					if (productTypes.equals("MOUSEPAD")) {
						isEditImage = true;
						isSave = false;
						imageBitmap = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
						imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
						// The image view is refreshed only in portrait.
						if (isPortrait) {
							setImageView();
						}
						mAnimateOn = false;
						animateView(imageBitmapToSaveInDb);
					}
				}
			});

			okTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Yes returns to MenuActivity for these three origins. Any other origin only
					// closes the dialog.
					if (globalState.getFROM() == Constant.CANVAS) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}

				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is a single-button message dialog, so the cancel button is hidden.
	 */
	public void showAlertDialogToShowMessage(String alertMessage, String ok) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog.findViewById(R.id.cancel);
			TextView okTxt = (TextView) dialog.findViewById(R.id.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.id.msg);
			messageTxt.setText(alertMessage);
			cancelTxt.setVisibility(View.GONE);
			okTxt.setText(ok);
			okTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Here it is used for showing the information of product.
	 * 
	 */

	public void showProductInfoDialog() {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialogForInfo);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			// A transparent window background lets the layout's own shape show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.setContentView(R.layout.product_info_preview);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int height = displayMetrics.widthPixels;
			int width = displayMetrics.heightPixels;

			LinearLayout layout = (LinearLayout) dialog
					.findViewById(R.id.productInfoLayout);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					width / 3, height / 3));

			TextView tv_points = (TextView) dialog
					.findViewById(R.id.tv_totalNoOfPhoto);
			TextView tv_productDetails = (TextView) dialog
					.findViewById(R.id.tv_productDetail);

			// A failure while building the label is contained here, so the photo count line and
			// the dialog still appear. If no language code matches, the label keeps its layout
			// text.
			try {

				if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_ENG)) {
					tv_productDetails.setText(productListDetailBean
							.getEN_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
					tv_productDetails.setText(productListDetailBean
							.getDE_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
					tv_productDetails.setText(productListDetailBean
							.getJA_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
					tv_productDetails.setText(productListDetailBean
							.getZH_TW_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The title is followed directly by the current image count, with no separator.
			tv_points
					.setText(utility.getString(
							Constant.Mycart_orderoverview_title,
							pref.getCheckedRadioButtonName(mContext))
							+ utility.getCurrentImageCount());
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One handler for every button on the screen, chosen by view id. CARD-SINGLE must pass
	 * address, greeting text and stamp checks before it is saved.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

				case R.id.apply:
					if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
						MyApplication.getInstance().trackEvent("Single Product Editor Event Android", "Cart Button Click", "Editor to Cart");

					}

					// These flags are set before the CARD-SINGLE checks, so they stay changed when
					// a check below returns early.
					FROM_CART_HOME = true;
					isCalculate = true;
					isEditImage = false;
					isSave = true;
					isEdit = false;

					if (productTypes.equals("CARD-SINGLE")) {

						// Greeting text of 0 or 1 characters counts as empty. A missing address is
						// checked before the text, so the address alert wins when both are
						// missing.
						if (listAddress != null && listAddress.size() > 0 && greetingTv.getText().length() > 1) {

							// evenArrayList is replaced with the saved back-side result before the
							// text limit check, so that save stays done even when the limit alert
							// returns early. Later steps read index 1, so the list needs at least
							// two pages.
							evenArrayList = savePostCardBackSideDataToDB(evenArrayList.get(0));
							if (checkTextLimitExceed(greetingTv)) {

								showAlertDialogToShowMessage(utility.getString(Constant.PC_LONG_DESCRIPTION_WARNING_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_LONG_DESCRIPTION_WARNING_OK_BUTTON, pref.getCheckedRadioButtonName(mContext)));
								return;
							}

							boolean isDefaultPhotoPresent = false;

							// Stamp check runs only under THEME_BLUE. The first image_stamp with a
							// null or empty URL shows the confirm dialog and ends the loop; the
							// null test comes first so equals is never called on null.
							for (int i = 0; i < evenArrayList.get(1).getPagePojo().getImagePojo().size(); i++) {

								if (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal() != null && Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

									if ((((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp") && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getImage_url() == null) || (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp") && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getImage_url().equals(""))) {

										showAlertDialogToShowMessage(utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_YES, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_NO, pref.getCheckedRadioButtonName(mContext)), false);
										isDefaultPhotoPresent = true;
										break;
									}
								}
							}

							if (isDefaultPhotoPresent && Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								return;
							}
						} else if (listAddress == null || listAddress.size() == 0) {

							showAlertDialogToShowMessage(utility.getString(Constant.PC_VALIDATION_ALERT_ADDRESS_NOT_EMPTY, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_YES, pref.getCheckedRadioButtonName(mContext)));
							return;
						} else {

							showAlertDialogToShowMessage(utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_YES, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_NO, pref.getCheckedRadioButtonName(mContext)), false);
							return;
						}
					}


					// Throwable also catches OutOfMemoryError from the bitmap captures, so a
					// failed capture still goes on to save, with imageBitmapToSaveInDb left as it
					// was.
					try {
						utility.saveLogFile(LogFileArrayList,PreviewCanvasActivity_Pillow.this,"");
						SingleProductScreenBitmap(imageBitmap, 0);

						if (productTypes.equals("CARD-SINGLE")) {

							// The back side and its address views are made visible before the
							// drawing cache is read, so they appear in the captured bitmap.
							rlBack.setVisibility(View.VISIBLE);

							if (listAddress != null && listAddress.size() > 0) {

								verticalViewPager.setVisibility(View.VISIBLE);
								rlUpDownAddress.setVisibility(View.VISIBLE);

								right_address.setVisibility(View.VISIBLE);
								tvAddress.setVisibility(View.VISIBLE);
								tv_address_number.setVisibility(View.VISIBLE);
								ivUpAddress.setVisibility(View.VISIBLE);
								ivDownAddress.setVisibility(View.VISIBLE);

							} else {

								rlAddress.setVisibility(View.VISIBLE);
							}

							// The drawing cache must be enabled before getDrawingCache, or there
							// is no cached bitmap to hand on.
							rlBack.setDrawingCacheEnabled(true);
							SingleProductScreenBitmap(rlBack.getDrawingCache(), 0);
						}

						// CANVAS takes its stored bitmap through getBitmapT0Show; every other type
						// renders the layout at the cover size.
						if (productTypes.equals("CANVAS")) {
							imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
						} else {

							imageBitmapToSaveInDb = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
					// An order project whose name is not yet confirmed gets the name prompt
					// instead of saving now.
					if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
						try {
							showAlertForProjectNameonApply();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							// The flag passed to SaveImageInFile is false when
							// checkForNameAvailabilityinOredered returns true, and true otherwise.
							if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
								// From Honeycomb on, execute runs tasks one after another on a
								// shared serial executor, so the thread pool keeps this save from
								// waiting behind other AsyncTasks.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
								} else {
									new SaveImageInFile().execute(false);
								}
							} else {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
								} else {
									new SaveImageInFile().execute(true);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;

				case R.id.text_bt:
					setTextWhenClickOnTextIcon(0, 10);

					// With the text panel already showing, the help key returns to the editor
					// screen; otherwise it points at the text screen.
					if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
						applyText();
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					} else {
						helpConcatenateString = "customizetype_text_screen";
						isDodoAvailable();
						if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
							applyText();
						} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							applyText();
						} else {
							if (evenArrayList.get(0).getPagePojo().getTextPojo() != null && evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
								// A nonzero isContainerExist value opens the color and font
								// dialog; zero applies the text directly.
								if (((TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0)).isContainerExist() != 0) {

									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();
									if (stoprecursivecalling != 0)
										isCloseFragment(0, View.GONE);
								} else {
									applyText();

								}

							} else {
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();
								if (stoprecursivecalling != 0)
									isCloseFragment(0, View.GONE);
							}
						}
					}

					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					// The returned view is the highlighted menu button; undo uses it to reset that
					// highlight.
					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewTextFragment.getView().getVisibility(),
							text_changeView, R.drawable.textbutton_active, 3);
					break;

				case R.id.right_layout_button:
					manageRightBottomLayout();
					break;

				case R.id.background_editbt:
					isCloseFragment(0, View.GONE);

					// Takes the first background entry of page 0, so that list must not be empty.
					// xyHW holds x, y, width and height in that order.
					BackgroundPojo backgroundPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0);
					xyHW = utility.getXYCordinatedOfView(mCanvasImage);

					// Half the gap between the view width and mLayerWidth centers the layer
					// horizontally. Example: width 1000 and mLayerWidth 800 give extraSpace 100,
					// so pixelX is x plus 100.
					float extraSpace = xyHW[2] - mLayerWidth;
					extraSpace /= 2;

					backgroundPojo.setPixelX(xyHW[0]+extraSpace);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2]);
					backgroundPojo.setPixelHeight(xyHW[3]);

					spreadpageH = hCoverHeight;
					spreadpageW = hCoverWidth;
					onSingleTouch(119, 0, 0, 125);
					break;

				case R.id.bg_color_bt:
					backgroundClick();
					break;

				case R.id.border_color_bt:
					getThemeBackgroundId();
					isThemeApplyChangeTextColor = false;

					if (productTypes.equals("CARD-SINGLE")) {

						if (right_layout.getVisibility() == View.VISIBLE) {

							left_flip.setVisibility(View.GONE);
						} else {

							left_flip.setVisibility(View.VISIBLE);
						}
					}

					right_layout.setVisibility(View.GONE);

					// right_layout was set to GONE just above, so for CARD-SINGLE this always ends
					// with left_flip VISIBLE, whatever the first check chose.
					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {
						isCloseFragment(3, View.GONE);
						fOpenEditableFragment = null;
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					} else {

						helpConcatenateString = "customizetype_imageborder_screen";
						isDodoAvailable();
						STYLE_TYPE = 12;
						if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {

							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment = previewBorderFragment;

						} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(3, View.GONE);
							fOpenEditableFragment = null;
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment = previewBorderFragment;
						}
					}

					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewBorderFragment.getView().getVisibility(),
							border_colorView, R.drawable.borderbutton_active, 2);
					break;

				case R.id.editBtnImg:
					if (right_address != null) {

						if ((right_address.getVisibility() == View.INVISIBLE
								|| right_address.getVisibility() == View.GONE) && productTypes.equals("CARD-SINGLE")){
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(30, "", 0, "");
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							if (pref.getHelpToggleStatus()) {
								utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
							}

							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								ivProductInfoPreview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								ivProductInfoPreview.setVisibility(View.GONE);
							}

							if (productTypes.equals("CARD-SINGLE") && isFlip) {

								// With no stamp URL a default stamp is placed; edit mode passes
								// false here while preview mode passes true.
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(false);
								}

								isFlipEdit = true;
								isEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
								editModeEnableDisableFront();
								editModeEnableDisable();
							} else if (!productTypes.equals("CARD-SINGLE")) {

								isSave = false;
								isEdit = true;
								editModeEnableDisableFront();

								left_flip.setVisibility(View.VISIBLE);
							}

							if (productTypes.equals("CARD-SINGLE")) {

								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								isFlipEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
							}
							break;
						}else if (right_address.getVisibility() == View.VISIBLE && productTypes.equals("CARD-SINGLE")){
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(30, "", 0, "");
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							if (pref.getHelpToggleStatus()) {
								utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
							}

							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								ivProductInfoPreview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								ivProductInfoPreview.setVisibility(View.GONE);
							}

							if (productTypes.equals("CARD-SINGLE") && isFlip) {

								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(false);
								}

								isFlipEdit = true;
								isEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
								// Unlike the hidden-address branch, this one calls only
								// editModeEnableDisable, not editModeEnableDisableFront.
								editModeEnableDisable();
							} else if (!productTypes.equals("CARD-SINGLE")) {

								isSave = false;
								isEdit = true;
								editModeEnableDisableFront();

								left_flip.setVisibility(View.VISIBLE);
							}

							if (productTypes.equals("CARD-SINGLE")) {

								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								isFlipEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
							}
							break;
						}
						// any other address state falls through to the preview mode below
					} else {

						tvProductDescription.setVisibility(View.GONE);
						AddUserActionInLogFile(30, "", 0, "");
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

						if (pref.getHelpToggleStatus()) {
							utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
						}

						if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
							ivProductInfoPreview.setVisibility(View.GONE);
						} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
							ivProductInfoPreview.setVisibility(View.GONE);
						}

						if (productTypes.equals("CARD-SINGLE") && isFlip) {

							if (imagePojoForStemp.getImage_url() == null) {
								defaultImagetoPostCard(false);
							}

							isFlipEdit = true;
							isEdit = true;
							pCardTranslateLayer.setVisibility(View.GONE);
							editModeEnableDisableFront();
							editModeEnableDisable();
						} else if (!productTypes.equals("CARD-SINGLE")) {

							isSave = false;
							isEdit = true;
							// Only this path resets isFlipEdit for products other than
							// CARD-SINGLE.
							isFlipEdit = false;
							editModeEnableDisableFront();

							left_flip.setVisibility(View.VISIBLE);
						}

						if (productTypes.equals("CARD-SINGLE")) {

							rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
							isFlipEdit = true;
							pCardTranslateLayer.setVisibility(View.GONE);
						}
						break;
					}

				// Also reached from editBtnImg when right_address exists but the product is not
				// CARD-SINGLE, because that case has no break, so the edit button then applies
				// preview mode.
				case R.id.activeEditBtn:
					if (right_address != null) {

						if (right_address.getVisibility() == View.VISIBLE && productTypes.equals("CARD-SINGLE")) {
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(29, "", 0, "");
							helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							ivProductInfoPreview.setVisibility(View.VISIBLE);

							if (productTypes.equals("CARD-SINGLE") && isFlip) {
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(true);
								}
								isFlipEdit = false;
								isEdit = false;
								editModeEnableDisableFront();
								editModeEnableDisable();
								// setTag boxes the visibility as an Integer, so a reader of this
								// tag must cast it back to Integer.
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								pCardTranslateLayer.setVisibility(View.VISIBLE);
							} else if (!productTypes.equals("CARD-SINGLE")) {
								isEditImage = true;
								isSave = false;
								isEdit = false;
								editModeEnableDisableFront();
							}

							if (productTypes.equals("CARD-SINGLE")) {
								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								pCardTranslateLayer.setVisibility(View.VISIBLE);
								isFlipEdit = false;
							}
						} else {

							tvProductDescription.setVisibility(View.VISIBLE);
							AddUserActionInLogFile(29, "", 0, "");
							helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							ivProductInfoPreview.setVisibility(View.VISIBLE);

							if (productTypes.equals("CARD-SINGLE") && isFlip) {
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(true);
								}
								isFlipEdit = false;
								isEdit = false;
								editModeEnableDisableFront();
								editModeEnableDisable();
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								pCardTranslateLayer.setVisibility(View.VISIBLE);
							} else if (!productTypes.equals("CARD-SINGLE")) {
								isEditImage = true;
								isSave = false;
								isEdit = false;
								editModeEnableDisableFront();
							}

							if (productTypes.equals("CARD-SINGLE")) {
								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								pCardTranslateLayer.setVisibility(View.VISIBLE);
								isFlipEdit = false;
							}
						}
					}else {

						tvProductDescription.setVisibility(View.VISIBLE);
						AddUserActionInLogFile(29, "", 0, "");
						helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

						ivProductInfoPreview.setVisibility(View.VISIBLE);

						if (productTypes.equals("CARD-SINGLE") && isFlip) {
							if (imagePojoForStemp.getImage_url() == null) {
								defaultImagetoPostCard(true);
							}
							isFlipEdit = false;
							isEdit = false;
							editModeEnableDisableFront();
							editModeEnableDisable();
							rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
							pCardTranslateLayer.setVisibility(View.VISIBLE);
						} else if (!productTypes.equals("CARD-SINGLE")) {
							isEditImage = true;
							isSave = false;
							isEdit = false;
							editModeEnableDisableFront();
						}

						if (productTypes.equals("CARD-SINGLE")) {
							rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
							pCardTranslateLayer.setVisibility(View.VISIBLE);
							isFlipEdit = false;
						}
					}
					break;

				case R.id.add_photos_bt:
					if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
						isCloseFragment(1, View.GONE);
						fOpenEditableFragment = null;
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					} else {
						helpConcatenateString = "customizetype_photorepository_screen";
						isDodoAvailable();
						isCloseFragment(1, View.VISIBLE);
						fOpenEditableFragment = previewAddPhotosFragment;
						previewAddPhotosFragment.refreshPhotosView();
					}

					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					right_layout.setVisibility(View.GONE);

					// right_layout is GONE by now, so for CARD-SINGLE left_flip always ends up
					// VISIBLE here.
					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewAddPhotosFragment.getView().getVisibility(),
							add_photosview, R.drawable.repository_active, 0);
					break;

				case R.id.undo_bt:
					// Resets the last highlighted menu button with GONE, so the undo icon is
					// passed in.
					if (mTextViewPreviousSelection != null) {
						mTextViewPreviousSelection = utility.MenuButtonTextColor(
								View.GONE, mTextViewPreviousSelection, R.drawable.undo_active, 0);
					}
					if (stoprecursivecalling != 0)
						isCloseFragment(0, View.GONE);

					// The undo confirmation appears only when the per-page stack holds entries;
					// with an empty or null stack nothing happens.
					if (perPageEvenBeansStack != null && perPageEvenBeansStack.size() > 0) {
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)), true);
					}

					break;

				case R.id.back:
					FROM_CART_HOME = true;
					handleBackbuttonClick();
					break;

				case R.id.dodoImage:
					AddUserActionInLogFile(25, "", 0, "");

					Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
					intent.putExtra("screen", helpConcatenateString);
					intent.putExtra("from", "dodo");
					mContext.startActivity(intent);
					break;

				// Stamp replacement works only under THEME_BLUE. The same byte value goes into
				// global state and into the bundle, and the result comes back on request code 21.
				case R.id.iv_stemp:
					if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
						isCroped = true;
						/**
						 * if user want to replace stamp
						 */
						spradType = 123;
						globalState.setIsaddphotos((byte) 98);
						Intent intent1 = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("imagePojoForStemp", imagePojoForStemp);
						bundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION, (byte) 98);
						intent1.putExtras(bundle);
						startActivityForResult(intent1, 21);
					}
					break;

				case R.id.left_flip:
					flipPostCard();
					break;

				case R.id.iv_stemp_crop_window:
					hideTopLayer();
					break;

				case R.id.right_address:
					Intent intent2 = new Intent(mContext, AddAddressToPostcardActivity.class);

					Bundle bundle1 = new Bundle();
					// listAddress has to be an ArrayList or null for this cast to succeed. Request
					// code 23 is also passed as the resultCode extra.
					bundle1.putParcelableArrayList("address_list", (ArrayList<? extends Parcelable>) listAddress);
					bundle1.putInt("resultCode", 23);
					intent2.putExtras(bundle1);
					startActivityForResult(intent2, 23);
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					break;

				case R.id.rl_add_address:
					Intent intent3 = new Intent(mContext, AddAddressToPostcardActivity.class);
					Bundle bundle2 = new Bundle();
					// Same launch as right_address, with the same list cast and request code 23.
					bundle2.putParcelableArrayList("address_list", (ArrayList<? extends Parcelable>) listAddress);
					bundle2.putInt("resultCode", 23);
					intent3.putExtras(bundle2);
					startActivityForResult(intent3, 23);
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					break;

				case R.id.iv_up_address:
					// -1 moves the address pager up one entry and 1 moves it down.
					showViewPagerAddressPosition(-1);
					break;

				case R.id.iv_down_address:
					showViewPagerAddressPosition(1);
					break;

				case R.id.iv_productInfo_preview:
					Constant.comeFrom = "pCanvasPillow";
					utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, false, evenArrayList, null);
					break;

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Acts only while editImage is GONE, which editModeEnableDisableFront sets on entering edit
	 * mode. In preview mode the call does nothing.
	 */
	private void manageRightBottomLayout()
	{
		if(editImage.getVisibility()==View.GONE)
		{

			// The key must be assigned before isDodoAvailable, which is called right after
			// building it here and in every other place.
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;

			if (isTopmenu) {
				hideTopLayer();

			}
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}
			manageRightBt();
			// For CARD-SINGLE, left_flip is always the opposite of right_layout: one is visible
			// and the other GONE.
			if(productTypes.equals("CARD-SINGLE"))
			{
				if (right_layout.getVisibility() == View.VISIBLE)
				{
					left_flip.setVisibility(View.GONE);
				} else
				{
					left_flip.setVisibility(View.VISIBLE);
				}
			}
			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
		}
	}

	/**
	 * Toggles the background fragment. If it is visible it is closed, otherwise it is opened. It
	 * is not opened when the right side is not in "layout" state and rightLayoutImageView is
	 * INVISIBLE.
	 */
	private void backgroundClick()
	{
		saveBackgroundImages();

		getThemeBackgroundId();

		previewBackgroundFragment.setCustomButtonListnerToActivity(this);
		// This first check reads right_layout before it is hidden below. The second check after
		// setVisibility(GONE) therefore always ends with left_flip VISIBLE for CARD-SINGLE.
		if(productTypes.equals("CARD-SINGLE"))
		{
			if (right_layout.getVisibility() == View.VISIBLE)
			{
				left_flip.setVisibility(View.GONE);
			} else
			{
				left_flip.setVisibility(View.VISIBLE);
			}
			spradType = 10;
		}

		right_layout.setVisibility(View.GONE);
		if(productTypes.equals("CARD-SINGLE"))
		{
			if (right_layout.getVisibility() == View.VISIBLE)
			{
				left_flip.setVisibility(View.GONE);
			} else
			{
				left_flip.setVisibility(View.VISIBLE);
			}
		}
		if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE)
		{
			isCloseFragment(2, View.GONE);
			fOpenEditableFragment = null;

			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

		} else
		{
			helpConcatenateString = "customizetype_bgcolor_screen";
			isDodoAvailable();
			STYLE_TYPE = 11;
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase("layout"))
			{
				isCloseFragment(2, View.VISIBLE);
				fOpenEditableFragment = previewBackgroundFragment;
			}
			else
			{
				if (rightLayoutImageView.getVisibility() == View.INVISIBLE)
				{
					isCloseFragment(2, View.GONE);
					fOpenEditableFragment = null;
				}
				else
				{
					rightLayoutImageView.setVisibility(View.VISIBLE);
					isCloseFragment(2, View.VISIBLE);
					fOpenEditableFragment = previewBackgroundFragment;
				}
			}
		}

		// The background button's highlight follows the fragment's visibility after the toggle
		// above.
		if (previewBackgroundFragment != null)
			mTextViewPreviousSelection = utility.MenuButtonTextColor(previewBackgroundFragment.getView()
					.getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);
	}
	/**
	 * Flips the card and swaps which views and touch handlers are live for the side now shown. The
	 * animation is started before the visibility changes.
	 */
	public void flipPostCard() {
		if (!isFlip) {
			isFlip = true;
		} else {
			isFlip = false;
		}
		AddUserActionInLogFile(31, "", 0, "");
		if (isTopmenu) {
			hideTopLayer();
		}

		AnimationFactory.flipTransition(viewAnimator,
				AnimationFactory.FlipDirection.RIGHT_LEFT);
		// Manage visibility of image view as flip the card from from to back.
		if (isFlip) {

			/*******open flipped screen******/
			if (activeEdit.getVisibility() == View.VISIBLE)
			{
				helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			}
			else
			{
				helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
			}

			isDodoAvailable();

			// Remember the current visibility of each view so it can be restored on the way back.
			ivProductInfoPreview.setTag(ivProductInfoPreview.getVisibility());
			editImage.setTag(editImage.getVisibility());
			tvProductDescription.setTag(tvProductDescription.getVisibility());
			headerLayout.setTag(headerLayout.getVisibility());
			right_layout.setTag(right_layout.getVisibility());


			activeEdit.setTag(activeEdit.getVisibility());
			applyTextView.setTag(applyTextView.getVisibility());

			rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
			right_layout.setTag(right_layout.getVisibility());

			previewAddPhotosFragment.getView().setTag(previewAddPhotosFragment.getView().getVisibility());
			previewBackgroundFragment.getView().setTag(previewBackgroundFragment.getView().getVisibility());
			previewBorderFragment.getView().setTag(previewBorderFragment.getView().getVisibility());
			previewTextFragment.getView().setTag(previewTextFragment.getView().getVisibility());

			editModeEnableDisable();

			// Visibility of some necessary layout and image view.
			rlBack.setEnabled(true);
			// The back side takes touches on rlBack. The front canvas is disabled and loses its
			// touch listener so canvas gestures cannot act underneath.
			mCanvasImage.setEnabled(false);
			right_layout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
			rightLayoutImageView.setVisibility(View.GONE);
			right_address.setVisibility(View.VISIBLE);

			// Remove touch listener from canvas view as on back size no need of
			// canvas operation.
			mCanvasImage.setOnTouchListener(null);
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}

		} else {

		   /*******open flipped screen******/
		   if (activeEdit.getVisibility() == View.VISIBLE)
				{
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
				}
				else
				{
					helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
				}

				isDodoAvailable();

			// restore previous state.
			try {
				ivProductInfoPreview.setVisibility(Integer.valueOf(ivProductInfoPreview.getTag().toString()));
				int visibility = Integer.valueOf(headerLayout.getTag().toString());
				headerLayout.setVisibility(visibility);
				editImage.setVisibility(Integer.valueOf(editImage.getTag().toString()));
				tvProductDescription.setVisibility(Integer.valueOf(tvProductDescription.getTag().toString()));
				right_layout.setVisibility(Integer.valueOf(
						right_layout.getTag().toString()));

				activeEdit.setVisibility(Integer.valueOf(activeEdit.getTag().toString()));
				applyTextView.setVisibility(Integer.valueOf(applyTextView.getTag().toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			rightLayoutImageView.setVisibility(Integer
					.valueOf(rightLayoutImageView.getTag().toString()));

			rightLayoutImageView.setVisibility(Integer.valueOf(rightLayoutImageView.getTag().toString()));
			right_layout.setVisibility(Integer.valueOf(
					right_layout.getTag().toString()));
			/**Manage visibility of fragment add+background+border**/
			right_layout.setVisibility(View.GONE);

			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
			isCloseFragment(0, View.GONE);

			editModeEnableDisable();
			ivStamp.setOnTouchListener(null);
			rlBack.setOnTouchListener(this);
			mCanvasImage.setOnTouchListener(this);

			right_address.setVisibility(View.GONE);
			rlUpDownAddress.setVisibility(View.GONE);
			mCanvasImage.setEnabled(true);


			// isEdit has the last word on header versus product info, overriding the restored
			// tags.
			if(isEdit){
				headerLayout.setVisibility(View.VISIBLE);
				ivProductInfoPreview.setVisibility(View.GONE);
			}else{
				headerLayout.setVisibility(View.GONE);
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			}

			rlBack.setEnabled(false);
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}


		}

	}


	/**
	 * Shows the back side in edit mode when isFlipEdit is true, otherwise in read-only preview.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void editModeEnableDisable() {

		if (isFlipEdit) {

			greetingTv.setVisibility(View.VISIBLE);
			ivSignature.setVisibility(View.VISIBLE);
			tv_sign.setVisibility(View.VISIBLE);

			verticalViewPager.setVisibility(View.VISIBLE);

			greetingTv.setOnTouchListener(new FlipTouchListener());

			ivSignature.setOnTouchListener(new SignatureTouchListener());
			verticalViewPager.setOnTouchListener(new FlipTouchListener());


			// A stamp that already has an image URL gets touch handling. An empty stamp gets a
			// click listener instead.
			if (imagePojoForStemp != null && imagePojoForStemp.getImage_url() != null &&
					!imagePojoForStemp.getImage_url().equals(""))
				ivStamp.setOnTouchListener(this);
			else
				ivStamp.setOnClickListener(this);

			addAddressToPostCard(listAddress);

			/** Show dotted border on the greeting text **/
			greetingTv.setBackgroundResource(R.drawable.gc_dotted_border);
			tv_sign.setBackgroundResource(android.R.color.transparent);
			verticalViewPager.setEnableScrolling(true);

			if (gCardPojo.getSignatureImage() != null) {
				tv_sign.setText("");
				tv_sign.setBackgroundColor(Color.TRANSPARENT);

			} else {
				isCheckSignatureText();
				ivSignature.setImageResource(R.drawable.icon_sign);
				tv_sign.setText(utility.getString(Constant.pc_signature_label, pref.getCheckedRadioButtonName(mContext)));
			}
			activeEdit.setVisibility(View.VISIBLE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
			tvProductDescription.setVisibility(View.GONE);
			applyTextView.setVisibility(View.GONE);

			// rlAddress is shown only while there are no addresses. Null and empty lists are
			// treated the same.
			if ( listAddress!=null && listAddress.size() > 0 )
				rlAddress.setVisibility(View.GONE);
			else
				rlAddress.setVisibility(View.VISIBLE);

			rlBack.setEnabled(true);
			rlBack.setOnTouchListener(this);
			/***** Edit mode enable *********/
			greetingTv.setOnTouchListener(new FlipTouchListener());
			greetingTv.invalidate();

			// rightLayoutImageView is shown only when the front side is showing.
			if (!isFlip)
				rightLayoutImageView.setVisibility(View.VISIBLE);

		} else {
			addAddressToPostCard(listAddress);
			greetingTv.setOnTouchListener(null);
			verticalViewPager.setOnTouchListener(new FlipTouchListener());
			verticalViewPager.setEnableScrolling(true);
			greetingTv.setOnLongClickListener(null);
			rlBack.setEnabled(false);
			ivSignature.setOnTouchListener(null);
			ivStamp.setOnClickListener(null);

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			rightLayoutImageView.setVisibility(View.GONE);
			rlAddress.setVisibility(View.GONE);
			// An empty greeting is made INVISIBLE rather than GONE, so it keeps its space in the
			// layout.
			if(greetingTv.getText().toString().equals(""))
				greetingTv.setVisibility(View.INVISIBLE);
			else {
				greetingTv.setVisibility(View.VISIBLE);
				greetingTv.setBackgroundColor(Color.TRANSPARENT);
			}
			if (gCardPojo.getSignatureImage() != null)
			{
				ivSignature.setVisibility(View.VISIBLE);
				tv_sign.setVisibility(View.INVISIBLE);
			}
			else
			{
				ivSignature.setVisibility(View.INVISIBLE);
				ivSignature.setBackgroundColor(Color.TRANSPARENT);
				tv_sign.setBackgroundColor(Color.TRANSPARENT);
				tv_sign.setText("");
			}

			if ( listAddress!=null && listAddress.size() > 0 )
		   	{
				verticalViewPager.setVisibility(View.VISIBLE);
				rlUpDownAddress.setVisibility(View.VISIBLE);
			}
			else
		   	{
				verticalViewPager.setVisibility(View.INVISIBLE);
				rlUpDownAddress.setVisibility(View.INVISIBLE);
			}

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);

		}
		// Runs after both branches, so the greeting always ends with a FlipTouchListener. This
		// overrides the null set in the preview branch.
		greetingTv.setOnTouchListener(new FlipTouchListener());

	}

	/**
	 * Edit mode applies when isEdit is true and either the product is CARD-SINGLE or isFlipEdit is
	 * false. Every other case falls to preview.
	 */
	private void editModeEnableDisableFront() {

		if ((isEdit && productTypes.equals("CARD-SINGLE"))
				|| (isEdit && !isFlipEdit))
		{
			activeEdit.setVisibility(View.VISIBLE);
			wizback.setVisibility(View.GONE);
			ivProductInfoPreview.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
			tvProductDescription.setVisibility(View.GONE);
			applyTextView.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);

			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

			rightLayoutImageView.setVisibility(View.VISIBLE);

			// The layout bitmap is rendered at the cover size, hCoverWidth by hCoverHeight.
			imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);


			if(isPortrait){
				setImageView();
			}
			if (mAnimateOn) {
				animateView(getBitmapT0Show(0, imageBitmap));
			} else {
				// This local shadows the field of the same name, so the field is not updated in
				// edit mode.
				Bitmap imageBitmapToSaveInDb = getBitmapT0Show(0, imageBitmap);
				mCanvasImage.setImageBitmap(imageBitmapToSaveInDb);

			}

		} else {

			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}

			rightframe.setVisibility(View.GONE);
			leftframe.setVisibility(View.GONE);

			SetVisibilityOfImage(View.GONE, imageviewR1);
			right_layout.setVisibility(View.GONE);

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);

			helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

			rightLayoutImageView.setVisibility(View.INVISIBLE);

			if (productTypes.equals("MOUSEPAD"))
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			else
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);

			// Preview renders with mode 1, while edit mode above uses mode 0.
			imageBitmapToSaveInDb =	getBitmapT0Show(1, imageBitmap);

			// Only products in Constant.ALLCANVAS also get the rendered bitmap in ivImageView.
			if(Constant.ALLCANVAS.contains(productTypes))
			{
				ivImageView.setImageBitmap(imageBitmapToSaveInDb);
			}

			if (isPortrait)
			{
				setImageView();
			}

			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE,add_photosview,R.drawable.repository,0);
			// mAnimateOn is cleared here before animating. A later edit-mode entry then sets the
			// bitmap directly unless something sets the flag again.
			mAnimateOn = false;

			animateView(imageBitmapToSaveInDb);
		}
	}

	/**
	 * Result code 2 carries back-side edits and needs a non-null data Intent. Only status "done"
	 * is applied.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** on comming data comming from back screen **/
		if (resultCode == 2) {
			Bundle extra = data.getExtras();
			if ((extra != null) && (extra.containsKey("status"))) {
				String st = extra.getString("status");
				if (st.equalsIgnoreCase("done")) {

					changesDone=true;

					switch (requestCode) {
					case 24:
						String textMessageChange = extra.getString("message");
						String fontfamilyChange = extra
								.getString("fontfamilly");
						((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0))
								.setFontfamilly(fontfamilyChange);
						greetingTv.setText(textMessageChange);
						gCardPojo.setTextDescription(textMessageChange);
						checkTextLimitExceed(greetingTv);
						setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo()
								.getTextPojo().get(0), true);
						break;

					case 22:

						AddUserActionInLogFile( 33, "Card", 0,"");

						// getParcelableArrayList may return null. addAddressToPostCard is then
						// called with null, and the check below also guards against it.
						listAddress = extra.getParcelableArrayList("address_list");
						addAddressToPostCard(listAddress);
						gCardPojo.setTextAddress(listAddress);
						showViewPagerAddressPosition(0);

					break;

					case 23:

						AddUserActionInLogFile( 33, "Card", 0,"");

						listAddress = new ArrayList<>();
						listAddress  = extra.getParcelableArrayList("address_list");
						addAddressToPostCard(listAddress);
						gCardPojo.setTextAddress(listAddress);
						showViewPagerAddressPosition(0);
						if ( listAddress!=null && listAddress.size() > 0 ) {
							verticalViewPager.setVisibility(View.VISIBLE);
							rlUpDownAddress.setVisibility(View.VISIBLE);
						}
						break;

					// The signature bitmap comes from utility, not from the Intent. Nothing is
					// applied when it is null.
					case 25:
						try {

							bitmapForSignature = utility.getSIGNATURE_BITMAP();

							if (bitmapForSignature != null)
							{

								AddUserActionInLogFile( 32, "Card", 0,"");

								ivSignature.setImageBitmap(bitmapForSignature);
								gCardPojo.setSignatureImage(bitmapForSignature);

								// isClear keeps the bitmap on the card but shows the placeholder
								// icon and the signature label again.
								if (extra.getBoolean("isClear")) {
									ivSignature
											.setImageResource(R.drawable.icon_sign);
									tv_sign.setText(utility.getString(
											Constant.pc_signature_label,
											pref.getCheckedRadioButtonName(mContext)));

									isCheckSignatureText();

								} else {

									ivSignature.setBackgroundColor(Color.TRANSPARENT);
									tv_sign.setBackgroundColor(Color.TRANSPARENT);
									tv_sign.setText("");
								}

								// save in the exiting place.
									if (bitmapForSignature != null) {
										// Saved as a PNG under the current project name so the
										// signature persists with the project.
										utility.saveImage(mContext, bitmapForSignature,
												Constant.COVER_THUMBNAIL_SIGNATURE + ".png",pref.getProjectName());
									}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						}
						break;

					default:
						break;
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

		else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// Both stacks are pushed before the returned text edit is written into evenArrayList
			// entry 0.
			insertInStackParpageBeans(evenArrayList);
			insertInStackParpageGalleryBeans(globalState.get_galleryList());
			TextPojo textSelectedT = data.getParcelableExtra("RESULT");
			data.getIntExtra("TYPE", 0);
			Log.i("reslut", "   " + textSelectedT);
			ParpageBean bean = evenArrayList.get(0);
			PagePojo pagePojo = bean.getPagePojo();
			List<TextPojo> listPojos = pagePojo.getTextPojo();
			// Defaults to 0 when the editor returns no position. The position must be within the
			// page's text list.
			int positionCrnt = data.getIntExtra("textListPosition", 0);
			listPojos.get(positionCrnt).setFontcolor(
					textSelectedT.getFontcolor());
			listPojos.get(positionCrnt).setDefaultText(
					textSelectedT.getDefaultText());
			listPojos.get(positionCrnt)
					.setFontsize(textSelectedT.getFontsize());
			listPojos.get(positionCrnt).setFontfamilly(
					textSelectedT.getFontfamilly());
			listPojos.get(positionCrnt)
					.setTextsize(textSelectedT.getTextsize());
			listPojos.get(positionCrnt).setAlign(
					textSelectedT.getAlign());
		    listPojos.get(positionCrnt).setOldTextSize(textSelectedT.getOldTextSize());
			pagePojo.setTextPojo(listPojos);
			bean.setPagePojo(pagePojo);
			// The page is written back into evenArrayList entry 0 before rightSprad runs with the
			// change flags set.
			evenArrayList.set(0, bean);

			changesDone=true;
			changesDoneAutoSave = true;
			rightSprad("0", -1, "", null, "", "");
			@SuppressWarnings("unchecked")
			HashMap<Byte, Boolean> talList = (HashMap<Byte, Boolean>) data
					.getSerializableExtra("EDITACTION");
			Log.i("log",
					""
							+ talList
							.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
			TextEditorOperation(talList, false);




		} else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
			// Applies the editor's full text style to the greeting, which is text entry 0 of the
			// card's page, unlike result code 2, which only copies text and font family.
			TextPojo textSelectedT = data.getParcelableExtra("RESULT");
			spradType = -1;
			TextPojo textBackPojo = (TextPojo) gCardPojo.getPagePojo().getTextPojo()
					.get(0);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0))
					.setFontfamilly(textSelectedT.getFontfamilly());
			greetingTv.setText(textSelectedT.getDefaultText());
			gCardPojo.setTextDescription(textSelectedT.getDefaultText());
			textBackPojo.setDefaultText(textSelectedT.getDefaultText());
			textBackPojo.setFontsize(textSelectedT.getFontsize());
			textBackPojo.setTextsize(textSelectedT.getTextsize());
			textBackPojo.setOldTextSize(textSelectedT.getOldTextSize());
			textBackPojo.setFontcolor(textSelectedT.getFontcolor());
			checkTextLimitExceed(greetingTv);
			setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo()
					.getTextPojo().get(0), true);

			@SuppressWarnings("unchecked")
			HashMap<Byte, Boolean> talList = (HashMap<Byte, Boolean>) data
					.getSerializableExtra("EDITACTION");
			Log.i("log",
					""
							+ talList
							.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
			TextEditorOperation(talList, true);

		} else if(requestCode == 501 && productTypes.equals("CARD-SINGLE"))
		{
			iv_stemp_crop_window.setVisibility(View.GONE);
			ivStamp.setOnClickListener(null);
			ivStamp.setOnTouchListener(this);
		}

		// RESULT_CANCELED is 0, so every other result is also passed to super after the handling
		// above.
		if (resultCode != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}


    @Override
	public void onPageSelected(int position) {
        // The position argument is not used; the background follows the pager's current item,
        // after the bounds check below.
        showViewPagerAddressPosition(0);
		if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
			if (listAddress != null && listAddress.size() > 0 && verticalViewPager.getCurrentItem() <listAddress.size()) {
				// A shipping entry whose showCountry is "NO" (any case) gets the background
				// without a stamp.
				if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() !=null && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
					// Each background drawable is built on first need at the size of rlBack and
					// then reused for later pages.
					if (mBitmapOfNotStamp == null) {
						mBitmapOfNotStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_nostamp",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
				} else {
					if (mBitmapWithStamp == null) {
						mBitmapWithStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_stamp",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
				}
			}
		} else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
			if (listAddress != null && listAddress.size() > 0 && verticalViewPager.getCurrentItem() <listAddress.size()) {


				if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() !=null && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
					if (mBitmapOfNotStamp == null) {
						mBitmapOfNotStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_nostamp_mpr",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
				} else {
					if (mBitmapWithStamp == null) {
						mBitmapWithStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_stamp_mpr",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
				}
			}
		}
	}


	private void setImageToStemp() {
		if (evenArrayList.size() >= 2) {
			// The stamp image is the second image slot of the second page; it is picked only when
			// that slot has a URL.
			if (evenArrayList.get(1).getPagePojo().getImagePojo().size() > 1) {
				if (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(1))
						.getImage_url() != null) {
					imagePojoForStemp = (ImagePojo) evenArrayList.get(1).getPagePojo()
							.getImagePojo().get(1);
				}
			}
		}
		// This repeats the URL check so that imagePojoForStemp is known to be set before it is
		// used below.
		if (evenArrayList.size() >= 2 && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(1)).getImage_url() != null) {
			if (imagePojoForStemp.getCropBean() != null&& imagePojoForStemp.isCroped().equalsIgnoreCase("true")) {
				String path = null;
				path = utility.getCroppedImage(imagePojoForStemp);
				BitmapFactory.Options op1 = new BitmapFactory.Options();
				// A path starting with "file:" is treated as a URI and its first 6 characters are cut,
				// e.g. "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
				Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("file:") ? path.substring(6) : path, op1);
				bitmap = utility.rotateBitmap(bitmap, imagePojoForStemp.getRotation());
				ivStamp.setImageBitmap(bitmap);
			} else {
				String url = imagePojoForStemp.getImage_url();
				String org_url = imagePojoForStemp.getOriginalImageUrl();
				try {
					File ff = null;
					if (url.startsWith("file:")) {
						url = url.substring(6);
						ff = new File(url);
					} else {
						ff = new File(url);
					}
					// If the local copy is gone, the original image URL is decoded instead.
					if (!ff.exists()) {
						url = org_url;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				int imageWidth = 0;
				int imageHeight = 0;

				Bitmap bitmap = null;
				// The full bitmap is decoded, not just the bounds; outWidth and outHeight are
				// still filled, and stay 0 if decoding fails.
				options.inJustDecodeBounds = false;
				try {
					bitmap = BitmapFactory.decodeFile(url.startsWith("file:") ? url.substring(6) : url, options);
					try {
						// A quarter turn swaps the sides, so width and height are taken from the
						// swapped bounds.
						if (imagePojoForStemp.getRotation() == 90|| imagePojoForStemp.getRotation() == 270) {
							imageWidth = options.outHeight;
							imageHeight = options.outWidth;
						} else {
							imageWidth = options.outWidth;
							imageHeight = options.outHeight;
						}
					} catch (Exception e) {
						imageWidth = 0;
						imageHeight = 0;
						e.printStackTrace();
						Utility.logException(e);
					} catch (Error e) {
						imageWidth = 0;
						imageHeight = 0;
						e.printStackTrace();
					}
				} catch (Exception e) {
					bitmap = null;
					e.printStackTrace();
				} catch (Error e) {
					bitmap = null;
					e.printStackTrace();
				}

				// taller than wide (after rotation) counts as portrait
				if (imageHeight > imageWidth) {
					imagePojoForStemp.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
				} else {
					imagePojoForStemp.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
				}
				// Zero bounds mean decoding failed, so the stamp is cleared and the default
				// postcard image is used.
				if (imageWidth != 0 && imageHeight != 0) {
					try {
						bitmap = utility.rotateBitmap(bitmap, imagePojoForStemp.getRotation());
						ivStamp.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
						ivStamp.setImageResource(Constant.APP_THUMB_RESOURCE);
					} catch (Error e) {
						e.printStackTrace();
						ivStamp.setImageResource(Constant.APP_THUMB_RESOURCE);
					}
				} else {
					ivStamp.setImageBitmap(null);
					defaultImagetoPostCard(true);
				}
			}

			// With an image present, the stamp reacts to touch; without one it takes clicks
			// instead, and touch is removed.
			ivStamp.setOnTouchListener(this);
		} else {

			ivStamp.setImageBitmap(null);
			ivStamp.setOnClickListener(this);
			ivStamp.setOnTouchListener(null);
			defaultImagetoPostCard(true);

		}
	}

	/**
	 * A null address skips the replacement, but the pager is still rebuilt.
	 */
	public void updateAddressList(AddressPojo address, int position) {
		changesDone = true;
		if (address != null) {
			listAddress.set(position, address);
			verticalViewPager.setCurrentItem(position);

		}
		addAddressToPostCard(listAddress);
	}

	private void updateAddress(String fullAddress, int position) {
		changesDone = true;
		// A blank address removes the entry instead of saving empty text.
		if (fullAddress.trim().equals("")) {
			listAddress.remove(position);
		} else {
			listAddress.get(position).setFormatedAddress(fullAddress);
			verticalViewPager.setCurrentItem(position);
		}

		addAddressToPostCard(listAddress);
		if (dialogSow != null && dialogSow.isShowing()) {
			dialogSow.dismiss();
		}
	}

	/**
	 * A null list changes nothing but the changesDone flag.
	 */
	public void addAddressToPostCard(List<AddressPojo> address) {
		try {
			changesDone = true;
			if (address != null && address.size() > 0) {
				listAddress = address;
				// The adapter is replaced on every call, so the current item is read first and
				// restored afterwards to keep the pager on the same address.
				int pos = verticalViewPager.getCurrentItem();
				addressPagerAdapter = new AddressPagerAdapter(mContext,R.layout.page_address, listAddress);
				// isFlipEdit is static, so every instance of this activity shares the same mode.
				addressPagerAdapter.setActiveMode(isFlipEdit);
				verticalViewPager.setAdapter(addressPagerAdapter);
				verticalViewPager.setCurrentItem(pos);
				updateAddAddressButtonPosition();
				rlAddress.setVisibility(View.INVISIBLE);
			} else if (address != null) {
				listAddress = address;
				int pos = verticalViewPager.getCurrentItem();
				addressPagerAdapter = new AddressPagerAdapter(mContext,R.layout.page_address, listAddress);
				addressPagerAdapter.setActiveMode(isFlipEdit);
				verticalViewPager.setAdapter(addressPagerAdapter);
				verticalViewPager.setCurrentItem(pos);
				updateAddAddressButtonPosition();
				// rlAddress is visible only when the list is empty.
				rlAddress.setVisibility(View.VISIBLE);
			}
			try {
				if (listAddress != null && listAddress.size() > 0 && verticalViewPager != null) {
					verticalViewPager.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Builds the preview bitmap for the first page of evenArrayList. It draws the background, then
     * the image holders in depth order, then the text boxes, and for puzzles an overlay. As it
     * goes it records click areas, scaled by scaleFactorX and scaleFactorY, in each pojo. Every
     * stage has its own catch, so a failing stage leaves the earlier drawing in place and the
     * method still returns BGImage.
     */
    public Bitmap loadBitmapLayoutNew(int parentPageWidth, int parentPageHeight) {
        try {
            // The preview is halved when its longer side exceeds 400 px, keeping the aspect ratio.
            // Example: 1200x800 gives ratio 1.5, so w = 600 and h = 400. A portrait 800x1200 gives
            // h = 600 and w = (int)(600 * 0.667) = 400. Sizes of 400 px or less pass unchanged.
            ratioCanvas = (float) parentPageWidth / parentPageHeight;
            if (parentPageWidth >= parentPageHeight && parentPageWidth > 400) {
                int w = (int) (0.5f * parentPageWidth);
                int h = (int) (w / ratioCanvas);
                parentPageHeight = h;
                parentPageWidth = w;
            } else if (parentPageHeight > 400) {
                int h = (int) (0.5f * parentPageHeight);
                int w = (int) (h * ratioCanvas);
                parentPageHeight = h;
                parentPageWidth = w;
            }
            // Scale factors are taken from the halved size, before the CARD-SINGLE shrink and the
            // canvas edge cut below. They map drawing pixels to hCover pixels, e.g. hCoverWidth
            // 1200 over width 600 gives 2. While hCoverWidth or hCoverHeight is 0, every click
            // area comes out as 0.
            scaleFactorX = (float) hCoverWidth / parentPageWidth;
            scaleFactorY = (float) hCoverHeight / parentPageHeight;

            // CARD-SINGLE draws at 90 % of the preview, e.g. 600 becomes 540. This runs after the
            // scale factors are set, so they do not include the shrink.
            if (productTypes.equals("CARD-SINGLE")) {
                parentPageWidth = Math.round(parentPageWidth * 90.0F / 100.0F);
                parentPageHeight = Math.round(parentPageHeight * 90.0F / 100.0F);
            }
            List<TextPojo> TextPojoList = new ArrayList<>();
            List<BackgroundPojo> backgroundList = new ArrayList<>();
            String finalBGSource = "";

            int rotationBg = 0;

            PagePojo pagePojo = evenArrayList.get(0).getPagePojo();

            float productWidth = Float.valueOf(productListDetailBean.getWidth());
            float productHeight = Float.valueOf(productListDetailBean.getHeight());
            float productBleed = Float.valueOf(productListDetailBean.getBleed());
            float pageWidth = Float.valueOf(pagePojo.getWidth()),
                    pageHeight = Float.valueOf(pagePojo.getHeight());

            // canvas_width and canvas_height keep the full size including the wrap edge. For
            // ALLCANVAS the background is scaled to this size, while images and text use the inner
            // size plus an edgeSize offset.
            canvas_width = parentPageWidth;
            canvas_height = parentPageHeight;

            float edgeSize = 0;
            float edgeSizeInitial = 0;
            // For canvas products edgeSizeInitial is pixels per product unit across the product
            // plus bleed on both sides. edgeSize is the bleed in pixels. Example: width 400,
            // product width 30, bleed 5 gives 400 / 40 = 10 px per unit, a 50 px edge and an inner
            // width of 300. The width is used when the preview is taller than wide; otherwise the
            // height is used.
            if (Constant.ALLCANVAS.contains(productTypes)) {
                if (parentPageHeight > parentPageWidth) {
                    edgeSizeInitial = parentPageWidth / (productWidth + (productBleed * 2));
                    edgeSize = edgeSizeInitial * productBleed;
                } else {
                    edgeSizeInitial = parentPageHeight / (productHeight + (productBleed * 2));
                    edgeSize = edgeSizeInitial * productBleed;
                }
                parentPageWidth = (int) ((parentPageWidth) - (2 * edgeSize));
                parentPageHeight = (int) ((parentPageHeight) - (2 * edgeSize));
                // Rounding happens after the subtraction, so the inner size comes from the
                // unrounded edge, while the offsets added later use the rounded one.
                edgeSize = utility.roundTwoDecimals(edgeSize, 2);
            }
            this.parentPageHeight = parentPageHeight;
            this.parentPageWidth = parentPageWidth;
            String backgroundSourceDefaultCover = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";

            try {

                imagesArrayList = pagePojo.getImagePojo();
                TextPojoList = pagePojo.getTextPojo();
                backgroundList = pagePojo.getBackGroundPojo();
                // An empty background list throws here, and the outer catch skips all background
                // selection. finalBGSource then stays "" and rotationBg stays 0 for
                // createBackGroundNode.
                BackgroundPojo bgPojo = backgroundList.get(0);

                if (productTypes.equals("PILLOW")) {

                    // A pillow whose background is the basic theme image or the transparent theme
                    // image is treated as transparent. That flag later turns white borders and
                    // white text into "ff000000".
                    if (backgroundList.get(0).getSource().equalsIgnoreCase("theme_imges/00_basic_theme/bckg_iApp_01-i5.png") || backgroundList.get(0).getSource().contains("abckg_iApp_00-i5.png")) {

                        // Only a transparent source outside theme_imges/ is resolved through its
                        // scaled version and keeps its rotation. Theme sources always use the
                        // theme transparent asset with no rotation.
                        if (!backgroundList.get(0).getSource().contains("theme_imges/")) {
                            finalBGSource = backgroundList.get(0).getScaledSource();
                            if (finalBGSource == null || finalBGSource.equals("")) {
                                finalBGSource = utility.getScaledBackground(backgroundList.get(0).getSource(), this);
                            }
                            rotationBg = backgroundList.get(0).getRotationInt();
                        } else {
                            finalBGSource = "theme_imges/00_basic_theme/abckg_iApp_00-i5.png";
                            rotationBg = 0;
                        }

                        isTransparentBG = true;

                    } else {
                        try {
                            if (backgroundList.get(0).getSource().contains("theme_imges/")) {
                                finalBGSource = backgroundList.get(0).getSource();
                                rotationBg = 0;
                            } else {

                                // A cropped background takes the crop bean's crop path, then the
                                // edited URL if one is set, then the scaled source. Any exception
                                // falls back to the default cover.
                                if (bgPojo.getCropBean() != null && bgPojo.isCroped() != null && bgPojo.isCroped().equalsIgnoreCase("true")) {
                                    finalBGSource = utility.getCroppedImageForBackground(bgPojo);
                                    finalBGSource = bgPojo.getCropBean().getCropPath();
                                } else if (bgPojo.getEditedUrl() != null && !bgPojo.getEditedUrl().equalsIgnoreCase("")) {
                                    finalBGSource = bgPojo.getEditedUrl();
                                } else {
                                    finalBGSource = backgroundList.get(0).getScaledSource();
                                }

                                rotationBg = backgroundList.get(0).getRotationInt();
                            }
                        } catch (Exception e) {
                            finalBGSource = backgroundSourceDefaultCover;
                        }
                        isTransparentBG = false;
                    }

                } else {
                    try {
                        if (backgroundList.get(0).getSource().contains("theme_imges/")) {
                            finalBGSource = backgroundList.get(0).getSource();
                            rotationBg = 0;
                        } else {

                            if (bgPojo.getCropBean() != null && bgPojo.isCroped() != null && bgPojo.isCroped().equalsIgnoreCase("true")) {
                                finalBGSource = utility.getCroppedImageForBackground(bgPojo);
                                finalBGSource = bgPojo.getCropBean().getCropPath();
                            } else if (bgPojo.getEditedUrl() != null && !bgPojo.getEditedUrl().equalsIgnoreCase("")) {
                                finalBGSource = bgPojo.getEditedUrl();
                            } else {
                                finalBGSource = backgroundList.get(0).getScaledSource();
                            }

                            // An empty resolved source is generated from the original source with
                            // getScaledBackground.
                            if (finalBGSource == null || finalBGSource.equals("")) {
                                finalBGSource = utility.getScaledBackground(backgroundList.get(0).getSource(), this);
                            }

                            rotationBg = backgroundList.get(0).getRotationInt();
                        }
                    } catch (Exception e) {
                        finalBGSource = backgroundSourceDefaultCover;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Images are drawn in list order, so sorting by depthSort decides which holder
                // paints over which. If sorting fails, the stored order is used.
                Collections.sort(imagesArrayList, ImagePojo.depthSort);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int pageCount = globalState.getParpageArrayList().size() - 20;
            int pages = pageCount / 4;
            int rempages = pageCount % 4;

            float spinewidth, pageBleed1, factorheight, factorwidth, mHeightFactor;

            try {
                // A missing or unparsable bleed counts as 0, and so does a missing, empty or
                // unparsable spine width.
                pageBleed1 = (pagePojo.getBleed() == null) ? 0 : Float.valueOf(pagePojo.getBleed());
            } catch (Exception e1) {
                e1.printStackTrace();
                pageBleed1 = 0;
            }

            try {
                if (pagePojo.getSpineWidth() != null && !pagePojo.getSpineWidth().equals("")) {
                    spinewidth = Float.valueOf(pagePojo.getSpineWidth());
                } else {
                    spinewidth = 0;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                spinewidth = 0;
            }

            // factorwidth and factorheight convert page units to product units. mWidthFactor and
            // mHeightFactor convert product units to pixels of the inner drawing area.
            factorwidth = productWidth / pageWidth;
            factorheight = productHeight / pageHeight;

            mWidthFactor = parentPageWidth / productWidth;
            mHeightFactor = parentPageHeight / productHeight;
            try {
                globalState.getProductListDetailBean().setWidthFactor(mWidthFactor);

                if (Constant.ALLCANVAS.contains(productTypes)) {
                    // mEdgeSize is static, so the edge from the latest canvas render is shared by
                    // every instance.
                    mEdgeSize = edgeSizeInitial * productBleed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            BGNode bgnode = utility.createBackGroundNode(finalBGSource, productHeight, productWidth, mContext,
                    (float) parentPageHeight, (float) parentPageWidth, spinewidth, pageBleed1, mWidthFactor
                    , mHeightFactor, false, false, false, false, rotationBg);

            float parent_width = parentPageWidth, parent_height = parentPageHeight;
            Bitmap BGImage = null;
            Canvas c;
            try {
                BGImage = bgnode.getBitmap();

                // Canvas backgrounds fill the whole canvas including the edge, because the content
                // is offset by edgeSize on top of it. If scaling throws an Error,
                // utility.scaleBitmap is tried instead. If it throws an Exception, BGImage stays
                // at its unscaled size.
                if (Constant.ALLCANVAS.contains(productTypes)) {
                    try {
                        BGImage = Bitmap.createScaledBitmap(BGImage, Math.round(canvas_width), Math.round(canvas_height), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    } catch (Error e) {
                        e.printStackTrace();
                        Utility.logException(e);
                        try {
                            BGImage = utility.scaleBitmap(BGImage, Math.round(canvas_width), Math.round(canvas_height));
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }
                } else if (productTypes.equals("PILLOW")) {
                    // The pillow background is scaled to the inner width with its aspect ratio
                    // kept, then cut to a square from the top-left corner. The side is the smaller
                    // of the width and the scaled height. Example: a 1000x800 source at width 500
                    // becomes 500x400, then 400x400.
                    int bgImageWidth = BGImage.getWidth();
                    int bgImagHeight = BGImage.getHeight();

                    int bgImageScaledWidth = parentPageWidth;
                    int bgImageScaledHeight = (int) ((float) bgImagHeight / bgImageWidth * bgImageScaledWidth);

                    BGImage = Bitmap.createScaledBitmap(BGImage, Math.round(bgImageScaledWidth), Math.round(bgImageScaledHeight), true);
                    // crop the pillow background to a square
                    if (parent_width > bgImageScaledHeight) {
                        BGImage = Bitmap.createBitmap(BGImage, 0, 0, Math.round(bgImageScaledHeight), Math.round(bgImageScaledHeight));
                    } else {
                        BGImage = Bitmap.createBitmap(BGImage, 0, 0, Math.round(parent_width), Math.round(parent_width));
                    }

                }
                else {
                    BGImage = Bitmap.createScaledBitmap(BGImage, parentPageWidth, parentPageHeight, true);
                }
                // If anything above fails, c is null. Every later draw then throws inside its own
                // try, so that content is simply missing from the returned bitmap.
                c = new Canvas(BGImage);
            } catch (Exception e) {
                e.printStackTrace();
                c = null;
            }

            try {
                // Every background entry gets the same node geometry. Its click area is the whole
                // inner page at the node position, scaled to hCover size.
                for (int k = 0; k < backgroundList.size(); k++) {
                    BackgroundPojo bg = backgroundList.get(k);
                    bg.setXpos(bgnode.getxPos());
                    bg.setYpos(bgnode.getyPos());
                    bg.setWidth(bgnode.getWidth());
                    bg.setHeight(bgnode.getHeight());
                    bg.setOrginalHeight(bgnode.getOrginalHeight());
                    bg.setOrginalWidth(bgnode.getOrginalWidth());
                    ClickArea ca = new ClickArea();
                    ca.setX(Float.parseFloat(bgnode.getxPos()) * scaleFactorX);
                    ca.setY(Float.parseFloat(bgnode.getyPos()) * scaleFactorY);
                    ca.setWidth((parent_width) * scaleFactorX);
                    ca.setHeight((parent_height) * scaleFactorY);
                    bg.setClickArea(ca);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Uri sourceUri = null;
            try {
                for (int i = 0; i < imagesArrayList.size(); i++) {
                    ImagePojo i1 = imagesArrayList.get(i);

                    String source = i1.getImage_url();

                    String source1 = i1.getOriginalImageUrl();

                    String source2 = i1.getOriginalImageUrl();

                    int rotation = 0;
                    try {

                        // A cropped image draws from the cropped file and takes its rotation from
                        // the crop bean. The edited URL only affects source2 here, but it also
                        // drives the bounds decode below.
                        if (i1.getCropBean() != null && i1.isCroped() != null && i1.isCroped().equalsIgnoreCase("true")) {
                            source = utility.getCroppedImage(i1);
                            source2 = i1.getCropBean().getCropPath();
                            rotation = i1.getCropBean().getRotation();
                        } else if (i1.getEditedImageUrl() != null && !i1.getEditedImageUrl().equalsIgnoreCase("")) {
                            source2 = i1.getEditedImageUrl();
                        }

                        File f;
                        // A path starting with "file:" has its first six characters dropped before it
                        // is used as a file path. The same rule is applied to the crop path,
                        // source2 and source1.
                        if (source.startsWith("file:")) {
                            String sourceFile = source.substring(6);
                            f = new File(sourceFile);
                        } else {
                            f = new File(source);
                        }
                        // When the chosen file is missing, the crop path is tried for the view
                        // image, and source2 falls back to the original URL.
                        if (!f.exists()) {
                            CropBean cropBean = i1.getCropBean();
                            if (cropBean != null && i1.getCropBean().getCropPath() != null
                                    && !i1.getCropBean().getCropPath().equalsIgnoreCase("")) {
                                if (i1.getCropBean().getCropPath().startsWith("file:")) {
                                    String cropBeanPathNew = i1.getCropBean().getCropPath().substring(6);
                                    f = new File(cropBeanPathNew);
                                } else {
                                    String cropBeanPathNew = i1.getCropBean().getCropPath();
                                    f = new File(cropBeanPathNew);
                                }
                            }
                            source2 = source1;
                        }
                        if (source2.startsWith("file:")) {
                            source2 = source2.substring(6);
                        }

                        // The ImageView is loaded from this absolute path, not from the stored URL
                        // string.
                        sourceUri = Uri.parse(f.getAbsolutePath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    float bitmapHeight;
                    float bitmapWidth;
                    try {
                        // inJustDecodeBounds reads only the size of the edited or original file,
                        // so no pixel memory is allocated. If decoding fails the out values stay
                        // at their defaults.
                        BitmapFactory.Options bfo2 = new BitmapFactory.Options();
                        bfo2.inJustDecodeBounds = true;

                        if (i1.getEditedImageUrl() != null && !i1.getEditedImageUrl().equalsIgnoreCase("")) {
                            source1 = i1.getEditedImageUrl();
                        }

                        if (source1.startsWith("file:")) {
                            source1 = source1.substring(6);
                        }
                        BitmapFactory.decodeFile(source1, bfo2);

                        try {
                            int imageRotation = i1.getRotation();
                            // At 90 or 270 degrees width and height are swapped, so orientation
                            // and resolution checks use the size as displayed.
                            if (imageRotation == 90 || imageRotation == 270) {
                                bitmapHeight = bfo2.outWidth;
                                bitmapWidth = bfo2.outHeight;
                            } else {
                                bitmapHeight = bfo2.outHeight;
                                bitmapWidth = bfo2.outWidth;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.logException(e);
                            bitmapHeight = bitmapWidth = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmapHeight = bitmapWidth = 0;
                    }
                    // Only a strictly taller image counts as portrait. Square images, and those
                    // whose size could not be read (0x0), are marked landscape.
                    if (bitmapHeight > bitmapWidth) {
                        i1.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
                    } else {
                        i1.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
                    }
                    float x_imagePojo = Float.valueOf(i1.getHolderX()), y_imagePojo = Float.valueOf(i1
                            .getHolderY()), width_imagePojo = Float.valueOf(i1.getHolderWidth()), height_imagePojo = Float
                            .valueOf(i1.getHolderHeight());

                    float thickness = Float.valueOf(i1.getBorderThinkness());
                    float border_thickness = utility.getBorderThickness(parent_width, thickness);


                    float xPage = utility.getXforPage(x_imagePojo,
                            pageBleed1, pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                    // The holder width is the difference of the two mapped edges rather than the
                    // width scaled alone, so any edge mapping in getXforPage applies to both
                    // sides.
                    float x2 = utility.getXforPage(x_imagePojo
                                    + Float.valueOf(i1.getHolderWidth()), pageBleed1, pageWidth, (spinewidth), productBleed,
                            productWidth, 0, productBleed, factorwidth, false);

                    float yPage = utility.getYforPage(y_imagePojo, pageBleed1,
                            pageHeight, productBleed, factorheight);
                    float y2 = utility.getYforPage(y_imagePojo
                                    + Float.valueOf(i1.getHolderHeight()), pageBleed1, pageHeight,
                            productBleed, factorheight);
                    float width = x2 - xPage, height = y2 - yPage;
                    // Subtracting the product bleed puts the product origin at pixel 0. Positions
                    // are rounded to two decimals.
                    float drawX = utility.roundTwoDecimals(((xPage - productBleed) * mWidthFactor), 2);
                    float drawY = utility.roundTwoDecimals(((yPage - productBleed) * mHeightFactor), 2);
                    // Canvas products that are not large format are shifted by the wrap edge. Text
                    // is shifted for every canvas product.
                    if (Constant.ALLCANVAS.contains(productTypes) && !Constant.ALLLARGFORMAT
                            .contains(productTypes)) {
                        drawX += edgeSize;
                        drawY += edgeSize;
                        float newfactorwidth;

                        if ((x_imagePojo - pageBleed1) > 0) {
                            newfactorwidth = factorwidth;
                        } else {
                            newfactorwidth = (productWidth + (2 * pageBleed1)) / (pageWidth + (2 * pageBleed1));
                        }
                        float newfactorheight;
                        if ((y_imagePojo - pageBleed1) > 0) {
                            newfactorheight = factorheight;
                        } else {
                            newfactorheight = (productHeight + (2 * pageBleed1)) / (pageHeight + (2 * pageBleed1));
                        }
                        utility.getXforPage(newfactorwidth, pageBleed1, pageWidth,
                                (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                        utility.getXforPage(newfactorwidth + Float.valueOf(i1.getHolderWidth()), pageBleed1, pageWidth,
                                (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);

                        // Only yPage is kept from this remapping. It is used as the click Y for a
                        // CENTER_CROP holder whose drawY is negative.
                        yPage = utility.getYforPage(newfactorheight, pageBleed1, pageHeight,
                                productBleed, factorheight);
                        utility.getYforPage(newfactorheight + Float.valueOf(i1.getHolderHeight()), pageBleed1, pageHeight,
                                productBleed, factorheight);

                        // The compression sizes are stored in product units, before the conversion
                        // to pixels just below.
                        i1.setHolderWidthCompression(width + "");
                        i1.setHolderHeightCompression(height + "");
                    } else {
                        i1.setHolderWidthCompression(width + "");
                        i1.setHolderHeightCompression(height + "");
                    }


                    width = (width * mWidthFactor);
                    height = (height * mHeightFactor);
                    float rotation1;
                    try {
                        // An unparsable holder rotation counts as 0.
                        rotation1 = Float.valueOf(i1.getHolderRotation());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        rotation1 = 0;
                    }
                    float prodectDpi = Float.parseFloat(productListDetailBean.getDPI());
                    float cropScale = 1;
                    if (i1.getCropBean() != null) {
                        cropScale = i1.getCropBean().getScale();
                    }
                    String warning = utility.checkResolutionWhileEditing(prodectDpi, width_imagePojo,
                            height_imagePojo, bitmapWidth, bitmapHeight, factorwidth,
                            factorheight, cropScale);
                    // When a crop bean exists, its warning replaces the freshly computed
                    // resolution warning.
                    if (i1.getCropBean() != null) {
                        warning = i1.getCropBean().getWarning();
                    }
                    float clickX, clickY, clickWidth, clickHeight;
                    // A CENTER_CROP holder renders the image at the full holder size in a
                    // RotateLayout. The image's own rotation wins over the crop rotation, and the
                    // angle is negated for RotateLayout. The click area is the holder rectangle.
                    if (i1.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                        RotateLayout cl = new RotateLayout(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                (int) Math.ceil(width), (int) Math.ceil(height));
                        cl.setLayoutParams(params);
                        final ImageView image_view = new ImageView(this);
                        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(
                                (int) Math.ceil(width), (int) Math.ceil(height));
                        image_view.setLayoutParams(parms);
                        try {
                            image_view.setImageURI(sourceUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        } catch (Error e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        }
                        image_view.setAdjustViewBounds(true);
                        Log.e("getScaleType ", "" + i1.getScaleType());
                        image_view.setScaleType(i1.getScaleType());
                        cl.addView(image_view);
                        if (i1.getRotation() > 0) {
                            cl.setAngle(-i1.getRotation());
                        } else if (rotation > 0) {
                            cl.setAngle(-rotation);
                        }

                        String bd_color = i1.getBorderColor();

                        // Border colour "0" means white, and the white is written back to the
                        // pojo.
                        if (bd_color.equals("0")) {
                            bd_color = "ffffff";
                            i1.setBorderColor("ffffff");
                        }

                        try {
                            Bitmap b = utility.getBitmap(cl, (int) Math.ceil(height),
                                    (int) Math.ceil(width), border_thickness, bd_color, rotation1, warning);
                            // bitmapB is indexed like the sorted image list, so it must hold at
                            // least as many slots as there are images.
                            bitmapB[i] = b;
                            c.drawBitmap(b, drawX, drawY, new Paint());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        clickX = drawX;
                        clickY = drawY < 0 ? yPage * mHeightFactor : drawY;
                        clickWidth = width;
                        clickHeight = height;
                    } else {
                        // Any other scale type fits the image inside the holder by aspect. The X
                        // and Y offsets from getAspectSizes are relative to the holder, and the
                        // click area covers only the fitted image.
                        Map<String, Float> aspectSizes = utility.getAspectSizes(bitmapHeight, bitmapWidth, height, width,
                                i1, mWidthFactor, mHeightFactor);
                        float aspectHeight = aspectSizes.get("H");
                        float aspectWidth = aspectSizes.get("W");
                        float aspectX = aspectSizes.get("X") + drawX;
                        float aspectY = drawY + aspectSizes.get("Y");
                        RotateLayout cl = new RotateLayout(this);
                        cl.setLayoutParams(new ViewGroup.LayoutParams(Math.round(aspectWidth), Math.round(aspectHeight)));
                        final ImageView image_view = new ImageView(this);
                        image_view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(aspectWidth), Math.round(aspectHeight)));
                        try {
                            image_view.setImageURI(sourceUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        } catch (Error e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        }
                        if (i1.getRotation() > 0) {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                            cl.setAngle(-i1.getRotation());
                        } else if (rotation > 0) {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                            cl.setAngle(-rotation);
                        } else {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                        }

                        String bd_color = i1.getBorderColor();
                        if (bd_color.equals("0")) {
                            bd_color = "ffffff";
                            i1.setBorderColor("ffffff");
                        }

                        if (productTypes.equals("PILLOW") && (bd_color.equals("ffffff") && isTransparentBG))
                        {
                            bd_color = "ff000000";
                        }
                        // The fitted image is rendered first, then placed in a holder-sized
                        // relative layout, so the bitmap stored and drawn always has the full
                        // holder size.
                        Bitmap b = utility.getBitmap(cl, Math.round(aspectHeight),
                                Math.round(aspectWidth), border_thickness, bd_color, rotation1, warning);
                        LayoutInflater li = (LayoutInflater) PreviewCanvasActivity_Pillow
                                .this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View relativeview = li.inflate(R.layout.relative_for_fill_fit, null);
                        RelativeLayout rl = (RelativeLayout) relativeview.findViewById(R.id.rl);

                        ViewGroup.LayoutParams parms1 = new ViewGroup.LayoutParams(Math.round(width), Math.round(height));

                        rl.setLayoutParams(parms1);
                        ImageView iv = (ImageView) relativeview.findViewById(R.id.imageView1);
                        iv.setImageBitmap(b);
                        Bitmap all = utility.getBitmap(rl, Math.round(height),
                                Math.round(width));
                        bitmapB[i] = all;
                        c.drawBitmap(all, drawX, drawY, new Paint());
                        // b is recycled only after its pixels have been rendered into all.
                        if (b != null)
                            b.recycle();
                        clickX = aspectX;
                        clickY = aspectY;
                        clickWidth = aspectWidth;
                        clickHeight = aspectHeight;
                    }
                    ClickArea ca = new ClickArea();
                    ca.setX(clickX * scaleFactorX);
                    ca.setY(clickY * scaleFactorY);
                    ca.setWidth((clickWidth) * scaleFactorX);
                    ca.setHeight((clickHeight) * scaleFactorY);
                    i1.setClickArea(ca);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            try {
                if (TextPojoList != null && TextPojoList.size() > 0) {
                    for (int j = 0; j < TextPojoList.size(); j++) {
                        TextPojo tp = TextPojoList.get(j);
                        // Only text boxes with isContainerExist() == 0 are drawn. Otherwise, or
                        // with no text boxes at all, RightTxt is set to "text".
                        if (tp.isContainerExist() == 0) {

                            String removeCDATAFontColor = tp.getFontcolor();
                            // Font colour "0" is shown as white.
                            if (removeCDATAFontColor.equals("0")) {
                                removeCDATAFontColor = "ffffff";
                            }
                            float fontsize = Float.valueOf(tp.getFontsize());

                            String p_text = tp.getDefaultText().trim();

                            String removeCDATAText = utility.removeCDATA(p_text);
                            // Empty text and, in an order project, the DUMMY_FOLDER marker both
                            // become the placeholder "text".
                            if (removeCDATAText.equals("")) {
                                removeCDATAText = "text";
                            }
                            if (globalState.getFROM() == Constant.ORDER_PROJECT && removeCDATAText.equalsIgnoreCase(Constant.DUMMY_FOLDER)) {
                                removeCDATAText = "text";

                            }
                            String textLocalPathFull = utility
                                    .removeCDATA(removeCDATAText);
                            // For CARD-SINGLE, text equal to the project name is cleared both for
                            // drawing and in the pojo.
                            if (productTypes.equals("CARD-SINGLE")) {
                                if (pref.getProjectName().equals(textLocalPathFull)) {
                                    textLocalPathFull = "";
                                    tp.setDefaultText("");
                                }
                            } else {
                                textLocalPathFull.equalsIgnoreCase("text");
                            }

                            float x2 = 0.0f;
                            float y2 = 0.0f;

                            float x_textPojo = utility.getXforPage(Float.valueOf(tp.getXpos()), pageBleed1,
                                    pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                            x2 = utility.getXforPage(Float.valueOf(tp.getXpos()) + Float.valueOf(tp.getWidth()), pageBleed1, pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);


                            float y_textPojo = utility.getYforPage(Float.valueOf(tp.getYpos()), pageBleed1,
                                    pageHeight, productBleed, factorheight);
                            y2 = utility.getYforPage(Float.valueOf(tp.getYpos()) + Float.valueOf(tp.getHeight()), pageBleed1,
                                    pageHeight, productBleed, factorheight);


                            float x = (x_textPojo - productBleed) * mWidthFactor;
                            float y = (y_textPojo - productBleed) * mHeightFactor;

                            if (Constant.ALLCANVAS.contains(productTypes)) {
                                x = x + edgeSize;
                                y = y + edgeSize;
                            }
                            float width_textPojo = Float.valueOf(tp.getWidth()) * factorwidth * mWidthFactor;
                            float height_textPojo = Float.valueOf(tp.getHeight()) * factorheight * mHeightFactor;


                            LinearLayout lp = new LinearLayout(this);
                            // The text is laid out at hCover scale. The ImageView at 798 later
                            // shrinks it into the holder with CENTER_INSIDE.
                            LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(Math.round(scaleFactorX * width_textPojo), Math.round(scaleFactorY * height_textPojo));
                            lp.setLayoutParams(lparms);
                            // Placeholder text is always centred; real text follows its Left,
                            // Center or Right alignment.
                            if (tp.getAlign() != null && !textLocalPathFull.equals("text")) {
                                if (tp.getAlign().equalsIgnoreCase("Right")) {
                                    lp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Center")) {
                                    lp.setGravity(Gravity.CENTER);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Left")) {
                                    lp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                }

                            } else {
                                lp.setGravity(Gravity.CENTER);
                            }

                            TextView lText = new TextView(this);

                            lparms = new LinearLayout.LayoutParams(Math.round(scaleFactorX * width_textPojo), LinearLayout.LayoutParams.WRAP_CONTENT);
                            lText.setLayoutParams(lparms);
                            lText.setMaxWidth(Math.round(scaleFactorX * width_textPojo));

                            if (tp.getAlign() != null && !textLocalPathFull.equals("text")) {
                                if (tp.getAlign().equalsIgnoreCase("Right")) {
                                    lText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Center")) {
                                    lText.setGravity(Gravity.CENTER);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Left")) {
                                    lText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                }
                            } else {
                                lText.setGravity(Gravity.CENTER);
                            }


                            // A leading "#" is stripped so the colour can be prefixed once. On a
                            // transparent pillow, white text becomes "ff000000", which parseColor
                            // reads as opaque black.
                            removeCDATAFontColor = removeCDATAFontColor.replace("#", "");
                            if (productTypes.equals("PILLOW") && (removeCDATAFontColor.equals("ffffff") && isTransparentBG)) {
                                removeCDATAFontColor = "ff000000";
                            }
                            lText.setTextColor(Color
                                    .parseColor("#" + removeCDATAFontColor));
                            final float canvasScale = this.getResources()
                                    .getDisplayMetrics().density;
                            final double inch = 2.54;

                            // Font size combines pixels per product unit with the
                            // 72-points-per-inch and 2.54-per-inch factors, at hCover scale.
                            // Example: scaleFactorX 2, width 300, product width 30 gives 2 * 10 /
                            // 72 * 2.54 = 0.706. A font size of 24 with factorwidth 1 then becomes
                            // 16.9 px.
                            float textScale = (float) (scaleFactorX * (parent_width) / productWidth / 72 * inch);
                            tp.setTempw(factorwidth);
                            tp.setTextscalfactor((float) (((parent_width) / productWidth / 72) * inch));
                            float textFontsize = (float) ((double) (fontsize * factorwidth) * textScale);


                            try {
                                // A missing font file sets typeface to null, so the TextView falls
                                // back to the default font rather than the previous box's font.
                                typeface = Typeface.createFromAsset(this.getAssets(),
                                        "fonts/" + tp.getFontfamilly() + ".ttf");
                                Paint textPaint = new Paint();
                                Rect bounds = new Rect();
                                textPaint.setTextSize(textFontsize);
                                textPaint.getTextBounds(textLocalPathFull, 0,
                                        textLocalPathFull.length(), bounds);
                            } catch (Exception e) {
                                typeface = null;
                            }

                            // Dividing by the display density undoes the DIP scaling of
                            // setTextSize, so the text ends up textFontsize pixels high. Example:
                            // 16.9 px at density 2 is set as 8.47 dip.
                            textFontsize = (float) (textFontsize / canvasScale);

                            lText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textFontsize);
                            // In edit mode placeholder or empty text is shown and flagged for a
                            // border. Outside edit mode the placeholder is blanked and no border
                            // is flagged.
                            if (isEdit) {
                                lText.setText(textLocalPathFull);
                                if (!textLocalPathFull.equalsIgnoreCase("text") && !textLocalPathFull.equalsIgnoreCase("")) {
                                    tp.setIsBorder(0);
                                } else {
                                    // placeholder text is shown grey on a light box
                                    lText.setTextColor(Color.GRAY);
                                    lp.setBackgroundColor(Color.parseColor("#66d3d3d3"));
                                    tp.setIsBorder(1);
                                }
                            } else {
                                if (!textLocalPathFull.equalsIgnoreCase("text")) {
                                    lText.setText(textLocalPathFull);
                                } else {
                                    lText.setText("");
                                }
                                tp.setIsBorder(0);
                            }
                            // The border flag decided above is read back from the pojo and passed
                            // to getText.
                            boolean isBorder = Integer.valueOf(tp.getIsBorder()) != 0;

                            lText.setTypeface(typeface);
                            lp.addView(lText);

                            Bitmap textNewBitmap = utility.getText(lp, Math.round(scaleFactorY * height_textPojo),
                                    Math.round(scaleFactorX * width_textPojo), isBorder, Color.BLACK);
                            LinearLayout lp1 = new LinearLayout(mContext);
                            LinearLayout.LayoutParams lparms1 = new LinearLayout.LayoutParams(Math.round(width_textPojo), Math.round(height_textPojo));


                            lp1.setLayoutParams(lparms1);
                            lp1.setGravity(Gravity.CENTER);

                            ImageView iv = new ImageView(mContext);
                            lparms1 = new LinearLayout.LayoutParams(Math.round(width_textPojo), Math.round(height_textPojo));

                            iv.setLayoutParams(lparms1);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv.setImageBitmap(textNewBitmap);
                            lp1.addView(iv);
                            Bitmap b = utility.getBitmap(lp1, Math.round(height_textPojo),
                                    Math.round(width_textPojo));
                            c.drawBitmap(b, x, y, new Paint());
                            if (b != null) {
                                b.recycle();
                            }

                            ClickArea ca = new ClickArea();
                            ca.setX(x * scaleFactorX);
                            ca.setY(y * scaleFactorY);
                            ca.setWidth((width_textPojo) * scaleFactorX);
                            ca.setHeight((height_textPojo) * scaleFactorY);
                            ca.setScalefactorY(scaleFactorY);
                            ca.setScalefactorX(scaleFactorX);
                            tp.setTextClickArea(ca);

                            isTextBoxLoaded = true;
                        } else {
                            RightTxt = "text";
                        }

                    }

                }
                else
                {
                    RightTxt = "text";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The puzzle overlay is drawn only outside edit mode, over the inner page size. A
            // product code matching neither A3 nor A4 leaves d null, and the draw ends in the
            // catch with no overlay.
            if (productTypes.equals("PUZZLE")) {
                try {
                    if (isEdit == false) {

                        Drawable d = null;


                        if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_PZL_A3") ||
                                globalState.getProductListDetailBean().getProductCode().contains("PZL_A3")) {
                            d = utility.getPuzzleProductImage(this, ImageName, parentPageWidth, parentPageHeight);

                        } else if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase
                                ("HF_PZL_A4") | globalState.getProductListDetailBean().getProductCode().contains("PZL_A4")) {
                            d = utility.getPuzzleProductImage(this, ImageName, parentPageWidth, parentPageHeight);

                        }
                        d.setBounds(new Rect(0, 0, parentPageWidth, parentPageHeight));
                        d.draw(c);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is the full canvas size for canvas products, a square for pillows, and
            // the inner page size otherwise.
            return BGImage;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }


    }

    /**
     * Returns the first non-null fragment registered with the support manager, without using the
     * argument. Returns null when there is none or the lookup throws.
     */
    public Fragment getVisibleFragment(Fragment fragment) {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment frag : fragments) {
                if (frag != null && frag instanceof Fragment)
                    return frag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostitionSelect(int pos) {

        try {
             Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
            setTextWhenClickOnTextIcon(0, 10);
            getThemeBackgroundId();
            // Style 11 reopens the background slider, 12 the border slider and 13 the font slider.
            // Each only does so when its fragment is not already visible.
            switch (STYLE_TYPE) {
                case 11:
                    if ((previewBackgroundFragment.getView().getVisibility()) != View.VISIBLE) {
                        BgSlider(0);
                    }
                    break;
                case 12:
                    if ((previewBackgroundFragment.getView().getVisibility()) != View.VISIBLE) {
                        borderSlider(0);
                    }
                    break;
                case 13:

                    if ((previewTextFragment.getView().getVisibility()) != View.VISIBLE) {
                        fontSlider(0);
                    }
                    break;
            }
            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackgroundChange(String uri_string) {
        try {
            changesDone = true;
            Utility.isBordercheckundo = 0;
            // The transparent flag is later used by rightSprad to turn white text and borders
            // black.
            if (uri_string
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;

            } else {
                isTransparentBG = false;
            }

            rightSprad(uri_string, 11, "", null, "", "");
            changesDoneAutoSave = true;
            saveBackgroundImages();
            // Re-runs position selection so the open slider and saved backgrounds reflect the new
            // background.
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackgroundChange(String uri_string, String uniCode) {
        try {
            changesDone = true;
            int angle = 0;
            String scaledSrc = "";

            int degree = 0;
            // The "file:/" prefix is stripped to get a file path for reading EXIF. Only 90, 180
            // and 270 cause a rotated copy, and the copy's path replaces uri_string from here on.
            degree = utility.getExifOrientation(new File(uri_string.replace(
                    "file:/", "")));

            if (degree == 90 || degree == 180 || degree == 270) {
                String rotatedImage = utility.getDuplicateOrignalBackground(
                        uri_string.replace("file:/", ""), this, degree);
                uri_string = rotatedImage;
            }
            // Theme images are used unscaled, so scaledSrc stays "" for them.
            if (!uri_string.contains("theme_imges/")) {
                scaledSrc = utility.getScaledBackground(uri_string, this);
            }

            if (uri_string
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;
            } else {
                isTransparentBG = false;
            }

            // Clears the first background's edit state (crop, edited URL, rotation) before the
            // redraw. rightSprad below sets source and scaled source again for every background.
            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setOwner("user");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setSpread(false + "");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setEditedUrl(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setScaledSource(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setCroped(false + "");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setCropBean(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setSource(uri_string);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setInitalImageUrl(uri_string);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setRotationInt(angle);
            rightSprad(uri_string, 11, "", null,
                    uniCode,scaledSrc);

            if (!uri_string.equals(evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getSource())) {

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setOwner("user");
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setSource(uri_string);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setInitalImageUrl(uri_string);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setEditedUrl(null);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setCropBean(null);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setCroped(false + "");

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setScaledSource(null);

            }

            if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
            }
            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackgroundUpdate() {
        try {
            changesDone = true;
            String sourceUrl = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getSource();
            String uniCode = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getUniCode();
            BackgroundPojo backgroundPojo = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0);
            String scaledSrc = "";
            // Theme images are used unscaled, so scaledSrc stays "" for them.
            if (!sourceUrl.contains("theme_imges/")) {
                scaledSrc = utility.getScaledBackground(sourceUrl, this);
            }
            if (sourceUrl
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;
            } else {
                isTransparentBG = false;
            }
            // Cropping wins over editing. It needs a crop bean and an isCroped value equal to
            // "true" ignoring case. Otherwise a non-empty edited URL is kept.
            if (backgroundPojo.getCropBean() != null
                    && backgroundPojo.isCroped() != null
                    && backgroundPojo.isCroped().equalsIgnoreCase("true")) {
                String osibUrl;

                osibUrl = utility.getCroppedImageForBackground(backgroundPojo);
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setScaledSource(osibUrl);
            } else if (backgroundPojo.getEditedUrl() != null
                    && !backgroundPojo.getEditedUrl().equalsIgnoreCase("")) {
                String editedBackground = backgroundPojo.getEditedUrl();
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setEditedUrl(editedBackground);
            }
            rightSprad(sourceUrl, 11, "", null, uniCode,scaledSrc);

            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderColorChange(String color) {

        try {
              changesDone = true;
            rightSprad(color, 12, "", null, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String progress) {
        try {
            changesDone = true;
            rightSprad(progress, 16, "", null, "", "");

            changesDoneAutoSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFontColorChange(String color) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;

            allFontColor = color;
            rightSprad(color, 14, "", null, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFontStyleChange(int progress) {
        try {

            changesDone = true;

            changesDoneAutoSave = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(final String name) {
        boolean verifyFontFun = false;
        try {

            changesDone = true;
            // The font is only applied if the text still fits within the limit. On rejection the
            // repository menu is re-selected and the dialog is shown with Oldfontfamily, the last
            // accepted font.
            verifyFontFun = isCheckTextLimtiChangeFont(name);

            if (verifyFontFun) {
                Oldfontfamily = name;
                rightSprad("", 15, name, null, "", "");
            } else {
                mTextViewPreviousSelection = utility
                        .MenuButtonTextColor(
                                8,
                                add_photosview,
                                R.drawable.repository, 0);

                if (stoprecursivecalling != 0) {
                    isCloseFragment(0, 8);
                }
                positionSlider(8);
                showAlertDialogToShowMessage(title, message, ok,
                        Oldfontfamily);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false when the font was rejected and also when an exception was thrown.
        return verifyFontFun;

    }

    @Override
    public void onLayoutChange(final PagePojo layout, int action, List<LayoutBean> listLp) {
        try {
             // block_layer is shown to swallow touches while the worker thread rebuilds the
             // layout. It is hidden again on the UI thread once rightSprad returns.
             right_layout.setVisibility(View.GONE);
            runOnUiThread(new Runnable() {
                public void run() {
                    PreviewCanvasActivity_Pillow.this.block_layer.setEnabled(false);
                    PreviewCanvasActivity_Pillow.this.block_layer.setClickable(true);
                    PreviewCanvasActivity_Pillow.this.block_layer.setVisibility(View.VISIBLE);
                }
            });


            changesDone = true;
            changesDoneAutoSave = true;

            runOnUiThread(new Runnable() {
                public void run() {
                    rightSprad("", 17, "", layout, "", "");
                    runOnUiThread(new Runnable() {

                        public void run() {
                            PreviewCanvasActivity_Pillow.this.block_layer.setEnabled(false);
                            PreviewCanvasActivity_Pillow.this.block_layer.setClickable(false);
                            PreviewCanvasActivity_Pillow.this.block_layer.setVisibility(View.GONE);
                        }
                    });
                }
            });

            getThemeBackgroundId();
            Handler handle = new Handler();
            // manageRightBottomLayout runs 500 ms later on this thread's looper, independent of
            // when the layout change finishes.
            handle.postDelayed(new Runnable() {
                public void run() {
                    manageRightBottomLayout();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChange(final String text, int flag) {
        try {
            Utility.isBordercheckundo = 0;
            changesDone = true;
            changesDoneAutoSave = true;
            // Only flag 10 updates the text. Other flags only mark the page as changed.
            switch (flag) {

                case 10:

                    rightSprad("0", 18, text, null, "", "");

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void applyTextLayout(String Orientation, String type) {


        DataBaseHandler dataBaseHandler = DataBaseHandler
                .getInstance(mContext.getApplicationContext());

        DatabaseManager.initializeInstance(dataBaseHandler);
        // This local list shadows the field of the same name.
        List<LayoutBean> layoutList = dataBaseHandler.getLayout(lpOrientation,
                pref.getLayoutName(),
                pref.getLAYOUT_GROUP_CODE(),
                "page", false);
        XmlParser xmlParser = new XmlParser();
        try {
            // An empty parse result throws at list.get(0), and the catch below ends the search. If
            // no layout has text, nothing is applied.
            for (int i = 0; i < layoutList.size(); i++) {
                List<PagePojo> list = new ArrayList<PagePojo>();
                list = xmlParser.parse(layoutList.get(i).getLayoutXml(), type,
                        mContext, layoutList.get(i).getLayoutId());

                // apply the first layout that has a text area
                if (list.get(0).getTextPojo() != null
                        && list.get(0).getTextPojo().size() > 0) {
                    onLayoutChange(list.get(0), 10, layoutList);
                    break;
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void rightLayout(String lpString, PagePojo pagePojo) {

        try {
            String layoutId = pagePojo.getLayoutID();
            FragmentManager fragment = getSupportFragmentManager();

            // The fragment is looked up once and then reused.
            if (previewRightLayoutFragment == null) {
                previewRightLayoutFragment = ((PreviewRightLayoutFragment) fragment
                        .findFragmentById(R.id.right_layout_fragment));
            }
            iRightPageLayoutListener = previewRightLayoutFragment;
            int check = iRightPageLayoutListener.onRightLpStringChange(lpString,
                    pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                    "page", layoutId, pagePojo);

            // A return of 0 is handled as no matching layout: a message is shown and the right
            // panel is hidden.
            if (check == 0) {

                String message = utility
                        .getString(
                                Constant.missing_layout_info_message,  pref
                                        .getCheckedRadioButtonName(mContext));

                String ok = utility
                        .getString(
                                Constant.missing_layout_info_ok,
                                pref.getCheckedRadioButtonName(mContext));
                showAlertDialogToShowMessage(message, ok);
                right_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Applies a change to the page (11 background, 12 border colour, 14 text colour,
    // 15 font family, 16 border size, 17 layout, 18 default text) and redraws the canvas.
    public void rightSprad(String resource_url, int flag,
                           String defaultText, PagePojo layout, String initalUniCode,
                           String scaledSrc) {
        // The undo snapshot of the pages and gallery is pushed before anything changes, so undo
        // returns to the state before this edit. No snapshot is pushed when
        // Utility.isBordercheckundo is 1 or flag is -1, and the background and text handlers reset
        // the field to 0 so that their edits are recorded.
        if (Utility.isBordercheckundo != 1) {
            if (flag != -1) {
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
            }
        }
        try {

            switch (flag) {

                case 11:
                    for (BackgroundPojo backgroundPojo : evenArrayList.get(0)
                            .getPagePojo().getBackGroundPojo()) {
                        backgroundPojo.setSource(resource_url);
                        backgroundPojo.setScaledSource(scaledSrc);

                        // Paths under theme_imges/ are owned by "admin" and everything else by
                        // "user".
                        if (!resource_url.contains("theme_imges/")) {
                            backgroundPojo.setOwner("user");
                        } else if (resource_url.contains("theme_imges/")) {
                            backgroundPojo.setOwner("admin");
                        }

                        try {


                            if (resource_url.contains("file://")) {
                                backgroundPojo.setInitalImageUrl(resource_url);

                            }

                            // The unicode is only overwritten when a non-empty one is given, so
                            // callers passing "" keep the existing value.
                            if (!TextUtils.isEmpty(initalUniCode)
                                    && !initalUniCode
                                    .equals("")) {
                                backgroundPojo.setUniCode(initalUniCode);

                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    break;

                case 18:
                    for (TextPojo textPojo : evenArrayList.get(0).getPagePojo()
                            .getTextPojo()) {
                        // Any CDATA wrapper is stripped and then one is added, so the text ends up
                        // wrapped once whether or not the input already was.
                        defaultText = utility.removeCDATA(defaultText);
                        defaultText = utility.addCDATA(defaultText);
                        textPojo.setDefaultText(defaultText);
                    }
                    break;
                case 15:
                    for (TextPojo textPojo : evenArrayList.get(0).getPagePojo()
                            .getTextPojo()) {
                        textPojo.setFontfamilly(defaultText);
                    }
                    break;
                case 12:

                    for (ImagePojo imagePojo : evenArrayList.get(0).getPagePojo()
                            .getImagePojo()) {
                        imagePojo.setBorderColor(resource_url);
                        // While a theme's text colour is in effect, a border colour change also
                        // zeroes the thickness. A border size change (case 16) clears that flag,
                        // so later colour changes keep the thickness.
                        if (isThemeApplyChangeTextColor) {
                            imagePojo.setBorderThinkness("0");
                        }

                    }
                    if (resource_url.equals("ffffff") && isTransparentBG) {
                    }
                    if (isThemeApplyChangeTextColor) {
                    }

                    break;
                case 16:
                    for (ImagePojo imagePojo : evenArrayList.get(0).getPagePojo()
                            .getImagePojo()) {
                        // A white border on a transparent background becomes black before the new
                        // thickness is applied.
                        if (imagePojo.getBorderColor().equals("ffffff")
                                && isTransparentBG) {
                            imagePojo.setBorderColor("000000");
                        }
                        imagePojo.setBorderThinkness(resource_url);
                    }
                    isThemeApplyChangeTextColor = false;
                    break;
                case 14:
                    Log.i(getClass().getSimpleName(), "TYPE_TEXT_COLOR: resource=" + resource_url);
                    List<TextPojo> lstTextPojo = evenArrayList.get(0).getPagePojo()
                            .getTextPojo();
                    // white text is shown black on a transparent background
                    if (resource_url.equals("ffffff") && isTransparentBG) {
                        resource_url = "000000";
                    }

                    for (TextPojo textPojo : lstTextPojo) {
                        textPojo.setFontcolor(resource_url);
                    }

                    break;
                case 17:

                    PagePojo reArrangeLp = evenArrayList.get(0).getPagePojo();
                    reArrangeLp = reArrangePagePojoModified(reArrangeLp, layout, false);
                    evenArrayList.get(0).setPagePojo(reArrangeLp);
                    break;
                default:

            }
            evenArrayList.set(0, evenArrayList.get(0));

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // A layout change (17) is called from a worker thread, so both branches post the
            // redraw to the UI thread. Only the layout branch re-runs setImageView in portrait and
            // toggles left_flip for "CARD-SINGLE".
            if (flag != 17) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            imageBitmap = loadBitmapLayoutNew(hCoverWidth,
                                    hCoverHeight);

                            Bitmap bitmapToShow = getBitmapT0Show(0,
                                    imageBitmap);

                            mCanvasImage.setImageBitmap(bitmapToShow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                imageBitmap = loadBitmapLayoutNew(hCoverWidth,
                                        hCoverHeight);

                                if (isPortrait) {
                                    setImageView();
                                }


                                Bitmap bitmapToShow = getBitmapT0Show(0,
                                        imageBitmap);

                                mCanvasImage.setImageBitmap(bitmapToShow);
                                if (productTypes.equals("CARD-SINGLE")) {
                                    if (right_layout.getVisibility() == View.VISIBLE) {
                                        left_flip.setVisibility(View.GONE);

                                    } else {
                                        left_flip.setVisibility(View.VISIBLE);
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // This runs right after posting, usually before the posted redraw has executed.
            // Afterwards imageBitmapToSaveInDb is always null.
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // maps each string to the list of its permutations
    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> imagePojoList) {
        // Produces one single-entry map per input string, in input order, so duplicate strings
        // give separate entries. Empty input gives an empty list. If generatePerm throws, the maps
        // built so far are returned.
        List<Map<String, List<String>>> listOfHashMap = null;
        try {

            listOfHashMap = new ArrayList<Map<String, List<String>>>();
            for (String str : imagePojoList) {
                List<String> words = new ArrayList<String>(
                        utility.generatePerm(str));
                Map<String, List<String>> map = new HashMap<String, List<String>>();
                map.put(str, words);
                listOfHashMap.add(map);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listOfHashMap;
    }


    public PagePojo getPageLyout(String Orientation) {

        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();

            layoutList = dataBase.getLayout(Orientation, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<List<PagePojo>>();

            try {

                // A parse exception stops the loop and keeps the layouts parsed before it.
                for (int i = 0; i < layoutList.size(); i++) {

                    list = parser.parse(layoutList.get(i).getLayoutXml(),
                            "page", mContext, layoutList.get(i).getLayoutId());

                    arrayList.add(list);

                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Random rand = null;
            int randomNum = 0;
            // Each pass draws a random layout and then a random page from it. Only the last draw
            // is kept. With no layouts or only empty ones, the previously held pagePojo is
            // returned.
            for (int i = 0; i < arrayList.size(); i++) {

                if (arrayList.size() > 0) {

                    rand = new Random();
                    randomNum = rand.nextInt(arrayList.size());

                    list = arrayList.get(randomNum);

                    if (list.size() > 0) {
                        rand = new Random();
                        randomNum = rand.nextInt(list.size());
                        pagePojo = list.get(randomNum);


                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return pagePojo;
    }

	public HashMap<String, Object> genrateTempletNew() {
		TemplatePojo tPojo = new TemplatePojo();
		TemplatePojo compDefault = new TemplatePojo();
		// tPojo is the shared templatePojo, not a copy, so every setLayoutPojo below changes the
		// template seen elsewhere.
		tPojo = templatePojo;
		HashMap<String, Object> map = new HashMap<>();
		try {
			List<ParpageBean> tempparpagebean = evenArrayList;
			String mInsidePageCanvasXml = "";
			if (productTypes.equals("CARD-SINGLE")) {
				List<ParpageBean> plist = new ArrayList<>();
				plist.add(evenArrayList.get(0));
				tempparpagebean = savePostCardBackSideDataToDB(plist.get(0));
			}
			evenArrayList = tempparpagebean;
			tPojo.setLayoutPojo(setLayoutTag(evenArrayList, tPojo));
			// The snapshot is taken before calculateAndSetValue runs, so "default" holds the
			// uncalculated layout even though tPojo is changed afterwards.
			compDefault = (TemplatePojo) utility.deepClone(tPojo);
			if (isCalculate) {
				List<ParpageBean> plist = new ArrayList<>();
				plist.add(evenArrayList.get(0));
				plist = calculateAndSetValue(plist, parentPageWidth,
						parentPageHeight);
				evenArrayList.set(0, plist.get(0));
				LayoutPojo layoutPojo = setLayoutTag(evenArrayList, tPojo);
				// Post card: put the calculated stamp image on every back side and pair each back side with a front copy
				if (productTypes.equals("CARD-SINGLE")) {
					if (evenArrayList.size() > 1) {
						List<ParpageBean> plist1 = new ArrayList<>();
						// The back side is deep-cloned before calculation so evenArrayList keeps
						// its own back page untouched until the stamp is copied in.
						plist1.add((ParpageBean) utility
								.deepClone(evenArrayList.get(1)));
						plist1 = calculateAndSetValue(plist1, parentPageWidth,
								parentPageHeight);
						for (int j = 1; j < evenArrayList.size(); j++) {
							for (int k = 0; k < evenArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								ImagePojo img = (ImagePojo) evenArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								if (img.getTypeInternal().equals("image_stamp")) {
									for (int a = 0; a < plist1.get(0).getPagePojo().getImagePojo().size(); a++) {
										ImagePojo imgp = (ImagePojo) plist1.get(0)
												.getPagePojo().getImagePojo()
												.get(a);
										if (imgp.getTypeInternal().equals("image_stamp")) {
											// When the calculated back side holds several
											// image_stamp entries, each one overwrites the same
											// slot, so the last one wins. Every back side ends up
											// holding the same ImagePojo instance.
											evenArrayList.get(j).getPagePojo().getImagePojo().set(k, plist1.get(0).getPagePojo().getImagePojo().get(a));
										}
									}
								}
							}
						}
					}
					// Builds front/back pairs, one pair per back side. For example, 3 pages
					// (front, back1, back2) become 4: front, back1, front copy, back2. With only a
					// front page this list stays empty.
					List<ParpageBean> forntandback = new ArrayList<>();
					ParpageBean pb = evenArrayList.get(0);
					for (int c = 1; c < evenArrayList.size(); c++) {
						ParpageBean bcontainer = (ParpageBean) utility
								.deepClone(pb);
						// The first front copy keeps the original page id. Later copies get a
						// fresh id so no two pages in the pair list share one.
						if (c > 1) {
							bcontainer.getPagePojo().setPageId(
									utility.getUniCode());
						}
						forntandback.add(bcontainer);
						forntandback.add(evenArrayList.get(c));
					}
					layoutPojo = setLayoutTag(forntandback, tPojo);
				}
				tPojo.setLayoutPojo(layoutPojo);
				mInsidePageCanvasXml = utility.creatXML(tPojo, true);
			}
			// "cal" is an empty string unless isCalculate is set. After an exception the map may
			// be missing either key.
			map.put("cal", mInsidePageCanvasXml);
			map.put("default", compDefault);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public LayoutPojo setLayoutTag(List<ParpageBean> pBeans,
			TemplatePojo templatePojo) {
		// Changes the template's own LayoutPojo and each page's TextPojo objects in place, then
		// returns that same LayoutPojo.
		LayoutPojo layoutPojo = templatePojo.getLayoutPojo();
		List<PagePojo> pagegPojos = new ArrayList<>();
		for (int i = 0; i < pBeans.size(); i++) {
			ParpageBean pageBean = pBeans.get(i);
			PagePojo pagePojo = pageBean.getPagePojo();
			List<TextPojo> texPojos = pagePojo.getTextPojo();
			for (TextPojo textPojo : texPojos) {
				String text = textPojo.getDefaultText();
				text = utility.removeCDATA(text);
				text = utility.addCDATA(text).trim().trim();
				textPojo.setDefaultText(text);
			}
			pagePojo.setTextPojo(texPojos);
			pagegPojos.add(pagePojo);
		}
		layoutPojo.setPagePojo(pagegPojos);
		return layoutPojo;
	}

	@Override
	public void onTextPrePrefrence(String text, int editOption) {
		try {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			// Only option 10 stores the text. Every option shows it as a toast.
			if (editOption == 10) {
				RightTxt = text;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void manageRightBt() {
		try {
			if (evenArrayList.size() > 0) {
				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
				} else {
					right_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = right_layout;
					ParpageBean parpageBean = evenArrayList.get(0);
					StringBuffer buffer = new StringBuffer();
					// The orientation key is the orientations of all page-0 images joined in
					// order.
					for (int i = 0; i < parpageBean.getPagePojo()
							.getImagePojo().size(); i++) {
						buffer.append(((ImagePojo) parpageBean.getPagePojo().getImagePojo()
								.get(i)).getOrientaion());
					}
					// With the text button active, the panel is closed again right away and only
					// the orientation key is kept.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						lpOrientation = buffer.toString();
						fOpenEditableFramelayout = null;
					} else {
						rightLayout(buffer.toString(), parpageBean.getPagePojo());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PagePojo getPageLyout(String name, String pagecode) {
		PagePojo rpagePojo = null;
		XmlParser xmlParser = new XmlParser();
		List<List<PagePojo>> pagePojos = new ArrayList<List<PagePojo>>();
		List<LayoutBean> layoutList = dataBase.getLayout(name,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pagecode,
				false);
		try {
			for (int i = 0; i < layoutList.size(); i++) {
				pagePojos.add(xmlParser.parse(layoutList.get(i).getLayoutXml(),
						pagecode, mContext, this.layoutList.get(i)
								.getLayoutId()));
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The draw is repeated once per parsed group and only the last draw is returned. The
		// result is null when nothing was parsed or the last drawn group is empty.
		for (int i = 0; i < pagePojos.size(); i++) {
			if (pagePojos.size() > 0) {
				List<PagePojo> pagePojo = pagePojos.get(new Random()
						.nextInt(pagePojos.size()));
				if (pagePojo.size() > 0) {
					rpagePojo = pagePojo.get(new Random().nextInt(pagePojo
							.size()));
				}
			}
		}
		return rpagePojo;
	}

	public void enableClick() {
		try {
			add_photosview.setOnClickListener(this);
			bg_colorView.setOnClickListener(this);
			border_colorView.setOnClickListener(this);
			text_changeView.setOnClickListener(this);
			backBtn.setOnClickListener(this);
			applyTextView.setOnClickListener(this);
			undoTextView.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateAndInsertDB(List<Object> xmlLayoutList, String upDateType,
			int isCalcIe, int projectStatus, String projectName,
			String projectDis, String projectID, String filePatrh,
			String previousPath) {
		try {
			int hasAddressId1 = 1;
			int designFile2 = 0;
			if (productTypes.equals("CARD-SINGLE")) {
				/* FOR ADRESSBOOK ADRESS */
				hasAddressId1 = 0;
				// Postcards start at 0 addresses and count the address entries. Other products
				// always pass 1.
				if (gCardPojo.getTextAddress() != null
						&& gCardPojo.getTextAddress().size() > 0) {
					hasAddressId1 = gCardPojo.getTextAddress().size();
				}
				try {
					for (int j = 0; j < evenArrayList.get(1).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo img = (ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(j);
						if (img.getSource() != null
								&& !img.getSource().equalsIgnoreCase("") && img.getTypeInternal() != null
								&& img.getTypeInternal().equalsIgnoreCase("image_stamp")) {
							// The count passed on is page-0 images plus this flag. For example, 2
							// photos and a stamp with a source give 3.
							designFile2 = 1;
						}
					}
				} catch (Exception e) {
					// without a readable back side the stamp is not counted
				}

			}
			String addPhotoGson = gson.toJson(globalState.getAddPhotoIteList());
			if (upDateType.equalsIgnoreCase(Constant.INSERT)) {
				dataBase.insertProject(xmlLayoutList, isCalcIe,
						projectStatus, projectName, projectDis,
						productListDetailBean.getEN_Product_LabelText(),
						productListDetailBean.getWidth(),
						productListDetailBean.getHeight(),
						productListDetailBean.getBleed(),
						productListDetailBean.getPreview(),
						productListDetailBean.getProductCode(), filePatrh,
						evenArrayList.get(0).getPagePojo().getImagePojo()
								.size()
								+ designFile2, 1, pref.getThemeName() + "",
						productListDetailBean.getDE_Product_LabelText(),
						productListDetailBean.getJA_Product_LabelText(),
						productListDetailBean.getZH_TW_Product_LabelText(),
						productListDetailBean.getLayoutGroupCode(),
						addPhotoGson, previousPath, null, hasAddressId1);
			} else if (upDateType.equalsIgnoreCase(Constant.UPDATE)) {
				dataBase.updtaSaveProjectXml(
						projectID,
						xmlLayoutList,
						filePatrh,
						evenArrayList.get(0).getPagePojo().getImagePojo()
								.size()
								+ designFile2, pref.getThemeName() + "",
						addPhotoGson, previousPath, productListDetailBean
								.getPreview(), hasAddressId1, 1);
				// On update, the old cover thumbnail is deleted before the new one is written
				// below.
				utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL,
						pref.getProjectName());
			}
			if (productTypes.equals("MOUSEPAD")) {
				// isSave is true only while the mousepad bitmap is rendered for the thumbnail.
				isSave = true;
				Bitmap imageBitmapToSaveInDb = loadBitmapLayoutNew(
						hCoverWidth, hCoverHeight);
				utility.saveImage(mContext,
						getBitmapT0Show(1, imageBitmapToSaveInDb),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
				isSave = false;
			} else if (Constant.ALLCANVAS.contains(productTypes)) {
				// Once this bitmap is set it is reused, so later canvas saves write the same
				// thumbnail.
				if (imageBitmapToSaveInDb == null) {
					imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
				}
				utility.saveImage(mContext, imageBitmapToSaveInDb,
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			} else if (productTypes.equals("PILLOW")) {
				utility.saveImage(
						mContext,
						getBitmapT0Show(1, pillowViewMode(imageBitmap)),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			} else {
				utility.saveImage(mContext, getBitmapT0Show(1, imageBitmap),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			}
			// The preview is redrawn only outside calculation mode and while the edit image is
			// hidden.
			if (!isCalculate&&editImage.getVisibility() == View.GONE) {
				Bitmap bitmap = loadBitmapLayoutNew(hCoverWidth,
						hCoverHeight);
				imageBitmap = bitmap;
				if (isPortrait) {
					setImageView();
				}
				if (mAnimateOn) {
					animateView(getBitmapT0Show(0, imageBitmap));
				} else {
					Bitmap loadingDefaultBitmap = getBitmapT0Show(0, imageBitmap);
					mCanvasImage.setImageBitmap(loadingDefaultBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// FOR UNDO FUNCTION
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> pbeans) {
		try {
			// The check is <= 5, so up to 6 snapshots are kept; the 7th push drops the oldest.
			// Snapshots are stored as JSON so later edits to the live pages cannot alter them.
			if (perPageEvenBeansStack.size() <= 5) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));

				perPageEvenBeansStack.add(gson.toJson(pbeans, list1));
			} else {
				perPageEvenBeansStack.removeFirst();
				perPageEvenBeansStack.add(gson.toJson(pbeans, list1));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		}
	}

	public void setStackParpageBeans() {
		try {
			if (perPageEvenBeansStack != null
					&& !perPageEvenBeansStack.isEmpty()) {
				// The live list is cleared and refilled rather than replaced, so holders of
				// evenArrayList see the restored pages.
				evenArrayList.clear();
				List<ParpageBean> pBeans = new ArrayList<>();
				pBeans = gson.fromJson(perPageEvenBeansStack.getLast(), list1);
				evenArrayList.addAll(pBeans);
				perPageEvenBeansStack.removeLast();
			} else {
				if (perPageEvenBeansStack == null
						|| perPageEvenBeansStack.size() == 0) {
				} else {
					undoTextView.setTextColor(getResources().getColor(
							R.color.black));
				}
				Log.i("Stack Empty", "UNDO DONE");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// FOR UNDO FUNCTION
	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> gBeans) {
		try {
			// Same cap as the page stack: at most 6 gallery snapshots, with the oldest dropped
			// first.
			if (perPageGalleryListStack.size() <= 5) {
				perPageGalleryListStack.add(gson.toJson(gBeans, listGallery));

			} else {
				perPageGalleryListStack.removeFirst();
				perPageGalleryListStack.add(gson.toJson(gBeans, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		}
	}

	public void setStackParpageGalleryBeans() {
		try {
			if (perPageGalleryListStack != null
					&& !perPageGalleryListStack.isEmpty()) {
				// The shared gallery list is refilled in place, and the used snapshot is popped so
				// the next undo goes one step further back.
				globalState.get_galleryList().clear();
				List<GalleryBean> galleryBeans = new ArrayList<>();
				galleryBeans = gson.fromJson(perPageGalleryListStack.getLast(),
						listGallery);
				globalState.get_galleryList().addAll(galleryBeans);
				perPageGalleryListStack.removeLast();
			} else if (perPageGalleryListStack != null) {
				perPageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when a touch event is dispatched to a view. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!productTypes.equals("CARD-SINGLE")) {
			this.mDetector.onTouchEvent(event);
		} else {
			// On postcards, double taps are ignored on the back layout. The listener change takes
			// effect from the next event, because onTouchEvent runs first.
			if (v.getId() != R.id.rl_backlayout) {
				this.mDetector.onTouchEvent(event);
				this.mDetector.setOnDoubleTapListener(this);
			} else {
				this.mDetector.onTouchEvent(event);
				this.mDetector.setOnDoubleTapListener(null);
			}
		}
		// Always consumes the touch, so the view's own click handling does not receive it.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i(this.getClass().getSimpleName(), "onFling");
		if (productTypes.equals("CARD-SINGLE")) {
			// Any fling flips the postcard, whatever its direction or speed.
			flipPostCard();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Photo switching opens only while no edit image is shown, no flip is running and the top
		// menu is closed.
		if (editImage.getVisibility() == View.GONE&& !isFlip && !isTopmenu) {
			try {
				PhotoSwitchContainerSlider(0, (int) e.getX(), (int) e.getY());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}


    /**
     * Taps count only while editImage is GONE; otherwise the enable-edit alert is shown. Side 0
     * checks texts and then images, side 1 always edits the stamp. Always returns true and
     * swallows every exception.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event_stack) {


        try {
            this.eventstack = event_stack;
            if (editImage.getVisibility() == View.GONE) {

                // isFlip is static, so the side shown is shared by every instance; 0 indexes the
                // front page in evenArrayList, 1 the back.
                int cur_flip_pos = isFlip ? 1 : 0;

                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                boolean isTextSelected = false;

                for (int indexText = 0; indexText < evenArrayList.get(cur_flip_pos).getPagePojo().getTextPojo().size(); indexText++) {
                    TextPojo textPojo = evenArrayList.get(cur_flip_pos).getPagePojo().getTextPojo().get(indexText);

                    // Only the front side's texts respond, and only those whose IsContainerExist
                    // is not 1.
                    if (cur_flip_pos == 0 && textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() != null) {
                            // Hit test uses strict comparisons, so a tap exactly on an edge
                            // misses; left and top are truncated to int first, e.g. an area at x
                            // 10.7 with width 50 accepts x from just over 10 to just under 60.7.
                            if (((int) textPojo.getTextClickArea().getX() < event_stack.getX()) && ((int) textPojo.getTextClickArea().getY() < event_stack.getY()) && (((int) textPojo.getTextClickArea().getX() + textPojo.getTextClickArea().getWidth()) > event_stack.getX()) && (((int) textPojo.getTextClickArea().getY() + textPojo.getTextClickArea().getHeight()) > event_stack.getY())) {
                                isTextSelected = true;
                                Intent intent = new Intent(this, TextToolActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("textdata", textPojo);
                                intent.putExtras(mBundle);
                                intent.putExtra("pagetype", 1);
                                intent.putExtra("textListPosition", indexText);
                                // Request code 100, with the tapped index passed as
                                // textListPosition; break stops at the first hit text.
                                startActivityForResult(intent, 100);
                                break;
                            }
                        }
                    }
                }

                // The back side returns here in every case, so the image search below runs only
                // for the front.
                if (cur_flip_pos == 1) {
                    // Null, empty or already "image_stamp" types become "image_stamp"; any other
                    // type is kept.
                    if (imagePojoForStemp.getTypeInternal() == null || imagePojoForStemp.getTypeInternal().equals("") || imagePojoForStemp.getTypeInternal().equals("image_stamp")) {

                        imagePojoForStemp.setTypeInternal("image_stamp");

                    }
                    // With cur_flip_pos equal to 1 this overwrites slot 1 of the back page's image
                    // list, so that list must already hold at least two entries; otherwise the
                    // exception is swallowed by the outer catch and the tap does nothing.
                    evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().set(cur_flip_pos, imagePojoForStemp);
                    ImagePojo imagePojo = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().get(cur_flip_pos);


                    // A stamp with no image URL takes the 123 path and returns before any geometry
                    // is measured.
                    if (imagePojo.getImage_url() == null || imagePojo.getImage_url().equals("")) {
                        onSingleTouch(119, 1, cur_flip_pos, 123);
                        return true;
                    }
                    // xyHW holds x, y, width and height of ivStamp; the click area then spans the
                    // whole view from 0,0.
                    xyHW = utility.getXYCordinatedOfView(ivStamp);
                    imagePojo.setPixelX(xyHW[0]);
                    imagePojo.setPixelY(xyHW[1]);
                    imagePojo.setPixelWidth(xyHW[2]);
                    imagePojo.setPixelHeight(xyHW[3]);
                    imagePojo.setClickArea(new ClickArea(0, 0, xyHW[2], xyHW[3], 1, 1));

                    if (imagePojo.getImage_url() != null && !imagePojo.getImage_url().equals("") || (imagePojo.getOriginalImageUrl() != null && !imagePojo.getOriginalImageUrl().equals(""))) {
                        globalState.setCropImagePojo(imagePojo);
                        layerEditable.setVisibility(View.GONE);
                        iv_stemp_crop_window.setVisibility(View.VISIBLE);

                        // The spread size is set to the cover size before onSingleTouch runs, as
                        // it is on the image path.
                        spreadpageH = hCoverHeight;
                        spreadpageW = hCoverWidth;
                        onSingleTouch(119, 1, cur_flip_pos, 122);
                        layerEditable.setVisibility(View.GONE);
                    }


                    return true;
                }


                if (!isTextSelected) { //image selected
                    selectedImageURL = "";

                    // A fresh copy of the gallery list is taken on every tap.
                    mLocalGalleryList = new ArrayList<>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    // Searched from the last entry down and stopped at the first hit, so where
                    // click areas overlap the entry latest in the list wins.
                    for (int j = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().size() - 1; j >= 0; j--) {

                        ImagePojo imagePojo = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().get(j);

                        if (imagePojo.getClickArea() != null) {
                            if (((int) imagePojo.getClickArea().getX() < event_stack.getX()) && ((int) imagePojo.getClickArea().getY() < event_stack.getY()) && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > event_stack.getX()) && (((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > event_stack.getY())) {

                                Log.e("imageclick ", cur_flip_pos + "" + "    R   " + cur_flip_pos);
                                imageposition = j;
                                imageBaseUrl = ((ImagePojo) imagePojo).getOriginalImageUrl();
                                selectedImageURL = ((ImagePojo) imagePojo).getImage_url();
                                Log.i("selectedImageURL_iC", "" + selectedImageURL);
                                Log.i("imagePosition_isCheck", "" + imageposition);


                                // Pixel geometry for images comes from mCanvasImage, not from the
                                // tapped area.
                                xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                imagePojo.setPixelX(xyHW[0]);
                                imagePojo.setPixelY(xyHW[1]);
                                imagePojo.setPixelWidth(xyHW[2]);
                                imagePojo.setPixelHeight(xyHW[3]);
                                globalState.setCropImagePojo(imagePojo);


                                layerEditable.setVisibility(View.VISIBLE);

                                int coverW, coverH;
                                coverW = hCoverWidth;
                                coverH = hCoverHeight;
                                // Single cards use 90% of the cover size, truncated to int, e.g.
                                // 1000 x 700 becomes 900 x 630.
                                if (productTypes.equals("CARD-SINGLE")) {
                                    coverW = (int) (coverW * 90f / 100f);
                                    coverH = (int) (coverH * 90f / 100f);
                                }

                                layerEditable.getLayoutParams().width = coverW;
                                layerEditable.getLayoutParams().height = coverH;
                                layerEditable.bringToFront();
                                // The right and bottom margins are the space left in the cover
                                // after the area, e.g. coverW 900, area x 100, width 300 gives a
                                // right margin of 900 - 400 = 500; an area reaching past the cover
                                // gives a negative margin.
                                ivRightPage.setVisibility(View.VISIBLE);
                                ivRightPage.getLayoutParams().width = (int) ((ImagePojo) imagePojo).getClickArea().getWidth();
                                ivRightPage.getLayoutParams().height = (int) ((ImagePojo) imagePojo).getClickArea().getHeight();
                                ((ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams()).setMargins((int) (Math.round(((ImagePojo) imagePojo).getClickArea().getX())), (int) (Math.round(((ImagePojo) imagePojo).getClickArea().getY())), (int) (Math.round(Math.round(coverW)) - Math.round((Math.round(((ImagePojo) imagePojo).getClickArea().getX()) + ((ImagePojo) imagePojo).getClickArea().getWidth()))), (int) ((int) Math.round(coverH) - Math.round((Math.round((float) ((ImagePojo) imagePojo).getClickArea().getY()) + ((ImagePojo) imagePojo).getClickArea().getHeight()))));

                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);

                                }
                                ivRightPage.requestLayout();

                                // Needs previewAddPhotosFragment to have a view; a null view ends
                                // the tap in the outer catch.
                                mTextViewPreviousSelection = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);

                                imageposition = j;


                                spreadpageH = hCoverHeight;
                                spreadpageW = hCoverWidth;




                                onSingleTouch(119, j, cur_flip_pos, 10);
                                break;
                            }
                        }
                    }
                }
            } else {
                // The flag is set before the dialog opens, so further taps show no second dialog
                // while it stays true.
                if (!isEditAlertVisible && editImage.getVisibility() != View.GONE) {
                    isEditAlertVisible = true;
                    // Texts are looked up for the language chosen in preferences; 102 identifies
                    // this dialog.
                    showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
                    if (pCardTranslateLayer != null) {
                        pCardTranslateLayer.setVisibility(View.GONE);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("single Tap", "single onSingleTapUp");
        return false;
    }

    /**
     * Each call toggles mAnimateOn, so calls must come in pairs: canvases alternate between the
     * shadowed, possibly shrunk bitmap and the plain one; mousepads between the tilted shadow and
     * the plain image.
     */
    private void animateView(final Bitmap bitmap) {

        if (Constant.ALLCANVAS.contains(productTypes)) {
            if (!mAnimateOn) {
                try {
                    // A square bitmap counts as portrait and is shown unscaled.
                    if (bitmap.getHeight() < bitmap.getWidth()) {
                        // Landscape bitmaps are shrunk to 95% of their width
                        mCanvasImage.setImageBitmap(getReziseBitmap(bitmap));
                    } else {
                        mCanvasImage.setImageBitmap(bitmap);
                    }

                    mCanvasShadowImage.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
                // Set even when scaling threw, so the next call still takes the restore branch.
                mAnimateOn = true;
            } else {
                mCanvasImage.setImageBitmap(bitmap);
                mCanvasShadowImage.setVisibility(View.INVISIBLE);
                mAnimateOn = false;
            }
        } else if (productTypes.equals("MOUSEPAD")) {

            if (!mAnimateOn) {
                mCanvasShadowImage.setVisibility(View.VISIBLE);
                mCanvasShadowImage.setImageBitmap(bitmap);
                mCanvasImage.setVisibility(View.INVISIBLE);

                // A single value animates from the current rotation to -3 degrees, so repeated
                // calls swing the shadow between -3 and 3 rather than adding up.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCanvasShadowImage, "rotation", -3f);
                objectAnimator.start();
                objectAnimator.setDuration(150);
                objectAnimator.setRepeatCount(0);

                objectAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                objectAnimator.start();
                mAnimateOn = true;
                if (isEditImage) {
                    setMousePosition();
                } else {
                    rlMouse.setVisibility(View.GONE);
                    ivMouse.setVisibility(View.GONE);

                }


            } else {

                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCanvasShadowImage, "rotation", 3f);
                objectAnimator.start();
                objectAnimator.setDuration(150);
                objectAnimator.setRepeatCount(0);

                objectAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        ivMouse.setVisibility(View.GONE);
                        rlMouse.setVisibility(View.GONE);
                        mCanvasImage.setVisibility(View.VISIBLE);
                        mCanvasImage.setImageBitmap(bitmap);
                        mCanvasShadowImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                objectAnimator.start();
                // The flag flips as soon as the animation starts, while the views are only
                // restored in onAnimationEnd, so a call during the 150 ms animation already takes
                // the other branch.
                mAnimateOn = false;


            }

            // The listener is set again on every mousepad call, replacing the previous one.
            mCanvasShadowImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (editImage.getVisibility() == View.GONE) {
                        ImageView clickedView = (ImageView) v;
                        ImageView signatureView = ivSignature;

                    } else {
                        if (!isEditAlertVisible && editImage.getVisibility() != View.GONE) {
                            isEditAlertVisible = true;
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
                        }
                    }
                }
            });

        } else if (productTypes.equals("PILLOW")) {

            mCanvasImage.setImageBitmap(bitmap);

        } else if (productTypes.equals("PUZZLE")) {

            mCanvasImage.setImageBitmap(bitmap);

        } else if (productTypes.equals("CARD-SINGLE")) {

            mCanvasImage.setImageBitmap(bitmap);

        }
    }


    /**
     * Height follows the width ratio, e.g. 2000 x 1000 becomes 1900 x 950. A zero width gives NaN,
     * cast to 0, and bitmap creation then throws.
     */
    private Bitmap getReziseBitmap(Bitmap src) {
        final float percentage = 95;
        float srcHeight = (src.getHeight());
        float srcWidth = (src.getWidth());
        float resizeWidth = percentage * srcWidth / 100;
        float resiseHeight = (srcHeight / srcWidth) * resizeWidth;

        Bitmap scalebitmap = scaleBitmap(src, (int) resizeWidth, (int) resiseHeight);

        return scalebitmap;
    }

    /**
     * Returns null if scaling runs out of memory or throws.
     */
    private Bitmap getReziseBitmap(Bitmap src, float percentage) {
        Bitmap scalebitmap = null;
        try {
            float srcHeight = (src.getHeight());
            float srcWidth = (src.getWidth());
            float resizeWidth = percentage * srcWidth / 100;
            float resiseHeight = (srcHeight / srcWidth) * resizeWidth;

            scalebitmap = scaleBitmap(src, (int) resizeWidth, (int) resiseHeight);
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scalebitmap;
    }


    /**
     * Scales x and y separately, so the aspect ratio follows the requested size. Returns null when
     * an Error is thrown; exceptions such as a zero size reach the caller.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = null;
        try {

            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            float scaleX = newWidth / (float) bitmapToScale.getWidth();
            float scaleY = newHeight / (float) bitmapToScale.getHeight();


            Canvas canvasScale = new Canvas(scaledBitmap);

            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);

            canvasScale.drawBitmap(bitmapToScale, matrix, new Paint());
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        return scaledBitmap;
    }

    /**
     * Syncs the background, border and text fragments with page 0 and returns the last background
     * source; "0" when page 0 cannot be read or has no backgrounds.
     */
    private String getThemeBackgroundId() {
        String defaultValue = "0";
        try {
            List<ImagePojo> imagePojos = null;
            List<TextPojo> textPojos = null;
            List<BackgroundPojo> backGroundPojos = null;
            try {
                PagePojo pagePojo = evenArrayList.get(0).getPagePojo();
                imagePojos = pagePojo.getImagePojo();
                textPojos = pagePojo.getTextPojo();
                backGroundPojos = pagePojo.getBackGroundPojo();
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }


            try {
                String src;
                if (backGroundPojos != null && backGroundPojos.size() > 0) {
                    // Each entry overwrites the selection and the returned value, so the last
                    // background wins.
                    for (BackgroundPojo backgroundPojo : backGroundPojos) {
                        src = backgroundPojo.getSource();
                        defaultValue = src;
                        Log.i(this.getClass().getSimpleName(), "background=" + defaultValue);

                        previewBackgroundFragment.setSelectedView(src);
                        // A transparent background is recognised only by this file name inside the
                        // source.
                        if (src.contains("abckg_iApp_00-i5.png")) {
                            isTransparentBG = true;
                        } else {
                            isTransparentBG = false;
                        }
                    }
                } else {
                    previewBackgroundFragment.setSelectedView("0");
                    isTransparentBG = false;

                }
                previewTextFragment.setTransparentBg(isTransparentBG);
                previewBorderFragment.setTransparentBg(isTransparentBG);
            } catch (Exception e) {
                previewBackgroundFragment.setSelectedView(defaultValue);

                e.printStackTrace();
            }

            try {
                String src;
                int thinkness = 0;
                if (imagePojos != null && imagePojos.size() > 0) {
                    for (ImagePojo imagePojo : imagePojos) {
                        try {
                            // Thickness is parsed as a float and truncated toward zero; ceil of an
                            // int changes nothing.
                            thinkness = (int) (Float.parseFloat(imagePojo.getBorderThinkness()));
                            previewBorderFragment.setSeekbarValue((int) (Math.ceil(thinkness)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // On a parse failure the previous entry's thickness is reused, or 0
                            // for the first.
                            previewBorderFragment.setSeekbarValue((int) (Math.ceil(thinkness)));
                        }


                        src = imagePojo.getBorderColor();
                        Log.i(this.getClass().getSimpleName(), "borderColor=" + src);
                        previewBorderFragment.setSelectedView(src);
                    }
                } else {

                    previewBorderFragment.setSelectedView("0");

                }


            } catch (Exception e) {

                previewBorderFragment.setSelectedView("0");
                e.printStackTrace();
            }


            try {
                String textColor, texttypeFace;
                if (textPojos != null && textPojos.size() > 0) {
                    // Last text entry's color and font stay selected.
                    for (TextPojo textPojo : textPojos) {
                        textColor = textPojo.getFontcolor();
                        texttypeFace = textPojo.getFontfamilly();
                        previewTextFragment.setSelectedView(textColor, texttypeFace);

                    }
                } else {
                    previewTextFragment.setSelectedView("0", "0");
                }

            } catch (Exception e) {
                previewTextFragment.setSelectedView("0", "0");
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Case 0 uses the edit mode and case 1 the view mode; other values return bt unchanged.
     * Pillows leave bt untouched and only swap the shadow drawable. Uses the bean's preview type
     * rather than productTypes.
     */
    private Bitmap getBitmapT0Show(int defaultCase, Bitmap bt) {
        String product_chosen;

        product_chosen = globalState.getProductListDetailBean().getPreview();

        if (Constant.ALLCANVAS.contains(product_chosen)) {
            switch (defaultCase) {
                case 0:
                    bt = canvasEditMode(bt);
                    break;
                case 1:
                    bt = canvasViewMode(bt);
                    break;
            }

        } else if (product_chosen.equals("PILLOW")) {
            switch (defaultCase) {
                case 0:
                    // Drawable looked up as ImageName plus "_outline"; the mask uses "_mask".
                    Drawable outlineDrawable = utility.getProductCodeImageDrawable(PreviewCanvasActivity_Pillow.this, (ImageName + "_outline"));
                    mCanvasShadowImage.setImageDrawable(outlineDrawable);
                    break;
                case 1:
                    Drawable maskDrawable = utility.getProductCodeImageDrawable(PreviewCanvasActivity_Pillow.this, (ImageName + "_mask"));
                    mCanvasShadowImage.setImageDrawable(maskDrawable);
                    break;
            }

        } else if (product_chosen.equals("MOUSEPAD")) {
            switch (defaultCase) {
                case 0:
                    bt = mousePadEditMode(bt, 15);
                    break;
                case 1:
                    bt = mousePadViewMode(bt, 50);
                    break;
            }
        } else if (product_chosen.equals("PUZZLE")) {


        }
        return bt;
    }

    /**
     * HANDLE FOR ADDING CANVAS FRAME WITH SHADOW LOGIC ON TO THE BITMAP
     */
    private Bitmap canvasViewMode(Bitmap bitmap) {

        if(bitmap==null) return null;

        Bitmap resized = null;
        Bitmap framedBitmap = bitmap;
        Bitmap leftView = null;
        Bitmap rightView = null;
        Canvas c;
        Paint p;
        int edgeSize = (int) mEdgeSize;
        Paint shadowPaint;
        Bitmap.Config conf;
        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
            int color, alpha;

            if (productTypes.equalsIgnoreCase("FOAMBOARD")
                    || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
                color = Color.WHITE;
                alpha = 178;
            } else {
                color = Color.DKGRAY;
                alpha = 0;
            }
            if (productTypes.equalsIgnoreCase("FOAMBOARD")) {
                // Board edges are derived from mWidthFactor: twice it for foam board, once for the
                // other boards.
                edgeSize = (int) (mWidthFactor * 2);
            } else if (productTypes.equalsIgnoreCase("ALUDIBOND")
                    || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {

                edgeSize = (int) (mWidthFactor * 1);
            }
            conf = Bitmap.Config.ARGB_8888;
            if (!productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
                // The photo is squeezed by edgeSize in width and drawn at x = edgeSize. The
                // background fill shows through in that left strip as the board's edge colour. For
                // example, a 1000 px image with edgeSize 10 is scaled to 990 px.
                framedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), conf);
                Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - (edgeSize), bitmap.getHeight(), true);

                c = new Canvas(framedBitmap);
                p = new Paint();
                p.setColor(color);
                p.setAlpha(alpha);

                c.drawColor(color);
                c.drawBitmap(tempBitmap, (edgeSize), 0, new Paint());
            }

        } else if (productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            framedBitmap = getReziseBitmap(bitmap, 90);
            // A one pixel edge gives posters an almost flat side, and highlightImage then picks
            // the small padding.
            edgeSize = 1;
        }

        int resizedbitmapwidth = framedBitmap.getWidth();
        int resizedbitmapheight = framedBitmap.getHeight();
        int viewWidth = resizedbitmapwidth - (edgeSize * 2);
        int viewHeight = resizedbitmapheight - (edgeSize * 2);
        int startPointTop;
        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
            viewWidth = resizedbitmapwidth - edgeSize;
            startPointTop = 0;
            viewHeight = resizedbitmapheight;
        } else if (productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            viewWidth = resizedbitmapwidth - edgeSize;
            startPointTop = 0;
        } else {
            // Only the canvas frame trims edgeSize from both top and bottom; boards keep the full
            // height.
            startPointTop = edgeSize;
        }
        leftView = Bitmap.createBitmap(framedBitmap, 0, startPointTop, edgeSize, viewHeight);
        rightView = Bitmap.createBitmap(framedBitmap, edgeSize, startPointTop, viewWidth, viewHeight);
        int startPoint = resizedbitmapheight - edgeSize;

        Paint linePaint = new Paint();
        linePaint.setShadowLayer(10, -edgeSize, edgeSize + edgeSize / 2, R.color.gray);

        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(10, edgeSize / 2, edgeSize / 2, R.color.gray);

        conf = Bitmap.Config.ARGB_8888;
        resized = Bitmap.createBitmap(resizedbitmapwidth, resizedbitmapheight, conf);
        c = new Canvas(resized);
        Matrix matrix = c.getMatrix();
        Camera camera = new Camera();
        c.save();
        camera.save();
        // left edge is turned away to look like the side of the frame
        camera.rotateY(-60);

        camera.getMatrix(matrix);
        // The pre- and post-translations put the rotation pivot on the fold line at x = edgeSize,
        // half way down, so the left strip turns about the edge it shares with the rest of the
        // image.
        matrix.preTranslate(-edgeSize, -startPoint / 2);
        matrix.postTranslate(edgeSize, startPoint / 2);

        c.concat(matrix);
        c.drawBitmap(leftView, 0, startPointTop, null);

        camera.restore();
        // Restoring the canvas here drops the 60 degree turn, so it is not applied a second time
        // to the main image.
        c.restore();
        // With zero rotation the two translations cancel, so the rest of the image is drawn flat.
        camera.rotateY(0);
        camera.getMatrix(matrix);
        matrix.preTranslate(-edgeSize, -startPoint / 2);
        matrix.postTranslate(edgeSize, startPoint / 2);

        c.concat(matrix);

        c.drawBitmap(rightView, edgeSize, startPointTop, null);
        if (!productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            linePaint = new Paint();
            linePaint.setColor(getResources().getColor(R.color.canvas_line));
            linePaint.setStrokeWidth(2);
            c.drawLine(edgeSize, edgeSize, edgeSize, startPoint, linePaint);
        }

        // Landscape results go through getReziseBitmap before being shown as the shadow.
        final Bitmap aMirror = (resized.getHeight() < resized.getWidth()) ? getReziseBitmap(highlightImage(resized, edgeSize)) : highlightImage(resized, edgeSize);
        // The view is only touched inside runOnUiThread, so this method can be called off the main
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mCanvasShadowImage.setImageBitmap(aMirror);
            }
        });

        return resized;
    }

    /**
     * OUTER EDGE FOR BITMAP
     */
    public Bitmap highlightImage(Bitmap bitmap, int borderWidth) {

        // The result is 25 px taller than the input to leave room for the blurred shadow, which is
        // drawn shifted down.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + 25, Bitmap.Config.ARGB_8888);

        // The clone drops 50 px on the right and bottom, so the input must be larger than 50x50,
        // or createBitmap throws.
        Bitmap bitmapclone = Bitmap.createBitmap(bitmap, 0, 0, (bitmap.getWidth() - 50), (bitmap.getHeight() - 50));
        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
        Bitmap extractAlpha = bitmapclone.extractAlpha(paint, new int[2]);

        int color = Color.parseColor("#2c2c2c");
        Paint paintDefault = new Paint();
        paintDefault.setColor(color);

        // Posters (borderWidth 1) and wide edges get 8 px of top offset; other edge sizes get 20.
        int extraTopPadding = (borderWidth == 1 || borderWidth > 25) ? 8 : 20;
        canvas.drawBitmap(extractAlpha, 0.0f, extraTopPadding, paintDefault);
        extractAlpha.recycle();
        return resultBitmap;

    }

    /**
     * HANDLE FOR ADDING CANVAS FRAME TO BITMAP EDIT MODE
     */
    private Bitmap canvasEditMode(Bitmap bitmap) {

        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")
                || productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            if (bitmap != null)
                return bitmap;
            return null;
        }
        // Product types outside ALLCANVAS get no edit-mode frame at all.
        if (!Constant.ALLCANVAS.contains(productTypes)) {
            return null;
        }
        if (bitmap == null)
            return null;
        int edgeSize = (int) mEdgeSize;

        int resizedbitmapwidth = bitmap.getWidth();
        int resizedbitmapheight = bitmap.getHeight();
        // Width and height must both exceed 2 * edgeSize, or createBitmap below throws.
        int innerWidth = resizedbitmapwidth - (2 * edgeSize);
        int innerHeight = resizedbitmapheight - (2 * edgeSize);
        // The image is cut into top, left, centre, right and bottom pieces and redrawn at the same
        // spots. The four edgeSize x edgeSize corners are never copied, so they stay transparent.
        // For example, 600x400 with edgeSize 50 gives a 500x300 centre, the top strip at (50,0)
        // and the right strip at x = 550.
        Bitmap topView = Bitmap.createBitmap(bitmap, edgeSize, 0, innerWidth, edgeSize);
        Bitmap leftView = Bitmap.createBitmap(bitmap, 0, edgeSize, edgeSize, innerHeight);
        Bitmap resized = Bitmap.createBitmap(bitmap, edgeSize, edgeSize, innerWidth, innerHeight);
        int rightX = resizedbitmapwidth - edgeSize;
        Bitmap rightView = Bitmap.createBitmap(bitmap, rightX, edgeSize, edgeSize, innerHeight);
        int bottomY = resizedbitmapheight - edgeSize;
        Bitmap bottomView = Bitmap.createBitmap(bitmap, edgeSize, bottomY, innerWidth, edgeSize);

        Bitmap framedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas(framedBitmap);
        c.drawBitmap(topView, edgeSize, 0, p);
        c.drawBitmap(leftView, 0, edgeSize, p);
        c.drawBitmap(resized, edgeSize, edgeSize, p);
        c.drawBitmap(rightView, rightX, edgeSize, p);
        c.drawBitmap(bottomView, edgeSize, bottomY, p);

        // red dashed lines mark where the canvas edges fold around the frame
        Paint dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setDither(true);
        dashPaint.setColor(getResources().getColor(R.color.red));
        Path path = new Path();
        dashPaint.setStrokeWidth(2);
        DashPathEffect horizontalEffect = new DashPathEffect(new float[]{15, 20, 15, 20}, 0);
        dashPaint.setPathEffect(horizontalEffect);
        path.moveTo(edgeSize, edgeSize);
        path.lineTo(rightX, edgeSize);
        c.drawPath(path, dashPaint);
        dashPaint.setPathEffect(horizontalEffect);
        path.moveTo(edgeSize, bottomY);
        path.lineTo(rightX, bottomY);
        c.drawPath(path, dashPaint);
        DashPathEffect verticalEffect = new DashPathEffect(new float[]{15, 20, 15, 20}, 0);
        dashPaint.setPathEffect(verticalEffect);
        path.moveTo(edgeSize, edgeSize);
        path.lineTo(edgeSize, bottomY);
        c.drawPath(path, dashPaint);
        dashPaint.setPathEffect(verticalEffect);
        path.moveTo(rightX, edgeSize);
        path.lineTo(rightX, bottomY);
        c.drawPath(path, dashPaint);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Edit mode shows no shadow behind the frame.
                mCanvasShadowImage.setImageBitmap(null);
            }
        });
        return framedBitmap;
    }

    /**
     * ADDING PILLOW VIEW MODE
     */
    private Bitmap pillowViewMode(Bitmap bitmap) {
        // Multiplying by 1.4285714 (1/0.7) makes the mask about 10/7 of the canvas, so the photo
        // fills about 70% of it. For example, canvas_width 700 gives a mask 1000 wide.
        float Width = (float) (canvas_width * 1.4285714285714286);
        float Height = (float) (canvas_height * 1.4285714285714286);

        BitmapDrawable originalBmp = (BitmapDrawable) utility.getProductCodeImage(this, ImageName + "_mask", 0, 0);
        CropActivity ca = new CropActivity();
        Bitmap b = ca.scaleBitmap(originalBmp.getBitmap(), (int) Math.ceil(Width), (int) Math.ceil(Height));
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;

        Bitmap finalMask = Bitmap.createBitmap((int) Math.ceil(Width), (int) Math.ceil(Height), conf);
        Paint pint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(finalMask);
        canvas.drawBitmap(b, 0, 0, pint);
        // The inset is 15% of the mask width and is used on both axes, so the vertical inset also
        // comes from the width. A 1000 wide mask puts the photo at (150,150).
        float offsetX = (float) (Width * 0.3 / 2);
        canvas.drawBitmap(bitmap, (int) Math.ceil(offsetX), (int) Math.ceil(offsetX), pint);
        return finalMask;
    }


    private Bitmap addBlackOutLine(Bitmap bitmap, int type) {
        // Only the height shrinks, to 96.5%, and the pad is drawn at the top left, so a black
        // strip shows at the bottom. A 400 px pad becomes 386 px, leaving 14 px of black.
        Bitmap scaledBitmap = scaleBitmap(bitmap, bitmap.getWidth(), Math.round((bitmap.getHeight()) * (0.965f)));

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final RectF rectF = new RectF(rect);

        // type is used as the corner radius for both the outline and the pad.
        canvas.drawRoundRect(rectF, type, type, paint);

        final Bitmap finalBitmapMousePad = mousePadEditMode(scaledBitmap, type);
        canvas.drawBitmap(finalBitmapMousePad, 0, 0, paint);
        return finalBitmap;
    }

    private Bitmap addBlackOutLineWithBorder(Bitmap bitmap, int type) {
        // The width loses 10 px and the height is cut to 96%. Drawn at (5,5), this leaves 5 px of
        // black on the left, right and top. A 400 px pad becomes 384 px, leaving 11 px at the
        // bottom.
        Bitmap scaledBitmap = scaleBitmap(bitmap, bitmap.getWidth() - 10, Math.round((bitmap.getHeight()) * (0.96f)));

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, type, type, paint);

        final Bitmap finalBitmapMousePad = mousePadEditMode(scaledBitmap, type);
        canvas.drawBitmap(finalBitmapMousePad, 5, 5, paint);
        return finalBitmap;
    }


    private Bitmap mousePadViewMode(Bitmap bitmap, int type) {
        if (bitmap == null)
            return null;

        // The pad is kept at a 1.33 width-to-height ratio based on mouseVHeight. For example,
        // height 300 gives width 399.
        mouseVWidth = Math.round(mouseVHeight * 1.33f);
        bitmap = scaleBitmap(bitmap, mouseVWidth, mouseVHeight);
        // When saving, the bordered outline is used and the mouse is added to the pad afterwards.
        final Bitmap finalMouseBitmap = isSave ? addBlackOutLineWithBorder(bitmap, type) : addBlackOutLine(bitmap, type);

        int bitmapWidth = finalMouseBitmap.getWidth();
        int bitmapHeight = finalMouseBitmap.getHeight();

        Bitmap transformationBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(transformationBitmap);
        Matrix matrix = canvas.getMatrix();

        Camera camera = new Camera();
        canvas.save();
        camera.save();  // to save the matirx transformation values

        // A small 5 degree tilt about the X axis makes the pad look as if it is standing.
        camera.rotateX(5);
        camera.getMatrix(matrix);

        // transforming logic to make effect of looking mouse pad as standing
        matrix.preTranslate(-bitmapWidth / 3, -bitmapHeight - bitmapHeight / 14);// translate left,top
        matrix.postTranslate(bitmapWidth / 3, bitmapHeight);// translate right,bottom
        canvas.concat(matrix);
        canvas.concat(matrix);

        canvas.drawBitmap(finalMouseBitmap, 0, 0, null);
        return isSave ? addMouseToPad(transformationBitmap) : transformationBitmap;
    }

    private Bitmap addMouseToPad(Bitmap finalMouseBitmap) {

        int finalBitmapWidth = finalMouseBitmap.getWidth();
        int finalBitmapHeight = finalMouseBitmap.getHeight();
        Canvas canvas = new Canvas(finalMouseBitmap);
        // This draws into the passed bitmap itself, at the bottom right, inset by a quarter of the
        // mouse size. A mouse of 80x60 lands at (w - 100, h - 75).
        canvas.drawBitmap(bitmapMouse, (finalBitmapWidth - (mouseWidth + (mouseWidth / 4))), (finalBitmapHeight - (mouseHeight + mouseHeight / 4)), null);
        return finalMouseBitmap;
    }

    public void slideToTop(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        // fillAfter keeps the view at its slid-out position after the animation ends.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * ADDING MOUSE TO MOUSEPAD EDIT MODE FUNCTION
     */
    private void setMousePosition() {

        FrameLayout.LayoutParams params = null;
        try {
            params = (FrameLayout.LayoutParams) ivMouse.getLayoutParams();
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            params.rightMargin = 0;
            params.bottomMargin = 0;
            // Margins place the mouse image at the bottom right of the screen.
            params.leftMargin = (int) (displayMetrics.widthPixels - mouseWidth);
            params.topMargin = (int) (displayMetrics.heightPixels - mouseHeight);
            ivMouse.setLayoutParams(params);
            ivMouse.startAnimation(bottomUp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap mousePadEditMode(Bitmap bitmap, int type) {
        Bitmap roundCornerBitmap = null;


        try {
            roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(roundCornerBitmap);

            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            final RectF rectF = new RectF(rect);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, type, type, paint);

            // SRC_IN keeps the photo's pixels only where the rounded rectangle was just painted,
            // which clips the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();

            // On an Error the memory is freed and the method is called again. If that retry also
            // fails with an Error, the unrounded input bitmap is returned.
            try {
                Utility.freeMemory();
                mousePadEditMode(bitmap, type);
            } catch (Exception e1) {
                e1.printStackTrace();
                Utility.logException(e1);
            } catch (Error e1) {
                e1.printStackTrace();
                Utility.logException(e1);
                roundCornerBitmap = bitmap;
            }
            Utility.logException(e);

        }
        return roundCornerBitmap;
    }

    @Override
    public void onThemeChangeListener(ThemePojo themeObject) {
        previewBorderFragment.setThemeColorArray(themeObject.getThemeColors());
        previewTextFragment.setThemeColorArray(themeObject.getThemeColors());
        isThemeApplyChangeTextColor = true;
        // Reading index 1 requires the theme to have at least two colours.
        if (themeObject.getLabelKey_title().equals(Constant.Theme0_title) || themeObject.getLabelKey_title().equals(Constant.Theme_Default))
            previewBorderFragment.onThemeChangeListener(themeObject.getThemeColors()[1]);

        pref.saveThemeName(themeObject.getLabelKey_title());
        changesDone = true;
        changesDoneAutoSave = true;
        if (themeObject.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {    //Custom Theme Applied
            // The first page must have at least one background entry.
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file"))//a background chosen from a file is kept, otherwise the theme cover is used
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeObject.getThemeCoverImage());
        } else    //Normal Theme Applied
        {
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file"))//a background chosen from a file is kept, otherwise the theme cover is used
            {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeObject.getThemeCoverImage());

                // Under a normal theme the first text is reset to black, but only when the
                // background was not chosen from a file.
                if (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }


        // Undo history is cleared so undo cannot step back across a theme change.
        perPageEvenBeansStack.clear();
        perPageGalleryListStack.clear();

        undoTextView.setTextColor(getResources().getColor(R.color.black));
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                        Bitmap frameBitmap = getBitmapT0Show(0, imageBitmap);
                        mCanvasImage.setImageBitmap(frameBitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The cached save bitmap is dropped so it is rebuilt with the new theme.
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        saveBackgroundImages();
        onPostitionSelect(PAGE_POSITION);
        previewBackgroundFragment.refreshCustomAdapter();
        backgroundClick();
    }

    @Override
    public void onLongPressedPopUp() {
        if(editImage.getVisibility()!= View.VISIBLE);
    }

    @Override
    public void onLongPressedPopUp(int left, int top, int index) {
        if(editImage.getVisibility() != View.VISIBLE);
             }

	public void showAlertDialogLognPress() {
		// Shows the long-press gesture hint on the preview canvas
		try {

			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			// OK is the only button, but the dialog can still be closed with back because it is
			// cancelable.
			cancel.setVisibility(View.GONE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE, pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
			ok.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showAlertDialogForSaveingProject() {
		
		try {
			// Stops the timer before the save is queued. Because the save runs in the background,
			// the timer restarts before the save finishes.
			stoptimertask();
			isCalculate = false;
			IsProjectSaving = true;

			new SaveImageInFileBack().execute(new String[] { pref.getProjectName() });
			startTimer();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean AddPhotosSelectedPosition(final int langth, int Opostion, final GalleryBean gallerybeen, final int count, float xx, float yy){

		globalState.setIsaddphotos((byte) -11);
		AddphotosSlider(0);
		this.isCroped = true;
		add_photosview.setBackgroundColor(0);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		mLocalGalleryList = new ArrayList<GalleryBean>();
		mLocalGalleryList.addAll(globalState.get_galleryList());

		new ArrayList<>();
		boolean card = false;

		pagePojo = this.evenArrayList.get(0).getPagePojo();
		List<ImagePojo> imagePojos = pagePojo.getImagePojo();
		// Decide whether the photo is added to the page or dropped onto a holder
		if (productTypes.equals("PUZZLE")) {
			card = pagePojo.getImagePojo().size() != (Constant.maxPhotoCanvas + 1);
		} else {
			// Canvas and pillow products always take the holder path.
			if (Constant.ALLCANVAS.contains(productTypes) || (productTypes.equals("PILLOW"))) {
				card = false;
			} else if (productTypes.equals("CARD-SINGLE")) {
				card = (pagePojo.getImagePojo().size() != Integer.parseInt(productListDetailBean.getMaxPhotoCount()));
			} else if (productTypes.equals("MOUSEPAD")) {
				card = (pagePojo.getImagePojo().size() != Constant.maxPhotoCanvas + 1);
			}
		}
		if (card) {
			try {
				ExifSubIFDDirectory exifIFD0Directory = ImageMetadataReader.readMetadata(new File(gallerybeen.getOriginalImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
				if ((exifIFD0Directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) && imagePojos != null && imagePojos.size() == Constant.maxPhotoCanvas) {
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
				}

				addphotosgalleryList = new ArrayList<GalleryBean>();
				addphotosgalleryList.addAll(globalState.get_galleryList());

				// Extension runs from the last '.' onwards; "file:/sdcard/a.jpg" gives ".jpg". A
				// URL without a dot makes substring throw, and the catch below then skips the add.
				String ext = gallerybeen.getOriginalImageUrl();
				ext = ext.replace("/", "-");
				int i = ext.lastIndexOf(".");
				ext = ext.substring(i);
				String path = gallerybeen.getOriginalImageUrl();

				// Image name joins a unique code, the langth argument and the extension.
				String imgName = "PHOTO_" + utility.getUniCode() + langth + ext;

				path.replace("file://", "");
				gallerybeen.setImageName(imgName);

				this.isEdit = true;

				addphotosgalleryList.add(gallerybeen);
				globalState.set_galleryList(addphotosgalleryList);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The badge is hidden only when no photos are pending; this runs on the UI
						// thread because it touches a view.
						if (count == 0) {
							add_photos_count.setVisibility(View.GONE);
						}

					}
				});
				spradType = 10;
				insertInStackParpageBeans(evenArrayList);
				// Opostion selects the add path; on SDK 11 and above both 9 and 10 pass 0 to the
				// task.
				if (Opostion == 9) {

					if (Build.VERSION.SDK_INT >= 11) {
						new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);

					} else {
						new AddImageTask().execute(evenArrayList.size());

					}

				} else if (Opostion == 10) {
					if (Build.VERSION.SDK_INT >= 11) {
						new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
					} else {
						new AddImageTask().execute(0);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				// Left edge of the cover when it is centred on screen, in integer pixels; e.g.
				// width 1080 and cover 600 give 540 - 300 = 240.
				float centerPoint = (metrics.widthPixels / 2) - (hCoverWidth / 2);
				float xPosition = centerPoint, yPosition = yy;
				// Hit-testing runs only when the drop lies right of the cover's left edge;
				// otherwise nothing changes and false is returned.
				if (xx > xPosition) {
					xPosition = Math.abs(xx - centerPoint);
					xyHW = utility.getXYCordinatedOfView(mCanvasImage);
					// When the canvas starts less than two header heights from the top, the header
					// offset is added to the drop y rather than subtracted.
					if (xyHW[1] - (headerLayout.getMeasuredHeight() * 2) < 0) {
						int b = (int) xyHW[1] - headerLayout.getMeasuredHeight();
						yPosition = (float) (yy + (headerLayout.getMeasuredHeight() - b));
					} else {
						yPosition = Math.abs(yy - headerLayout.getMeasuredHeight());
					}

					for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {
						final ImagePojo pojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
						Log.i("", "  Ixx = " + pojo.getClickArea().getX() + "   Iyy  " + pojo.getClickArea().getY() + "   IW  = " + pojo.getClickArea().getWidth() + "    IH  =  "
								+ pojo.getClickArea().getHeight() + "   XX  =  " + xPosition + "    yY  = " + yPosition + "      " + pojo.getOrientaion() + "    " + hCoverWidth);
						// Strict comparisons on int-truncated click areas, so a drop exactly on a
						// holder's border hits nothing.
						if (pojo.getClickArea() != null && (int) pojo.getClickArea().getX() < xPosition && (int) pojo.getClickArea().getY() < yPosition
								&& (int) pojo.getClickArea().getX() + pojo.getClickArea().getWidth() > xPosition && (int) pojo.getClickArea().getY() + pojo.getClickArea().getHeight() > yPosition) {
							String previousorientation = pojo.getOrientaion();
							// The current pages are stacked before the holder is modified.
							insertInStackParpageBeans(evenArrayList);
							// Same orientation: the holder is updated in place and the method
							// returns without starting AddImageTask.
							if (gallerybeen.getOrientations().equalsIgnoreCase(pojo.getOrientaion())) {
								addPhotoTorepository(0, i);
								pojo.setOriginalImageUrl(gallerybeen.getOriginalImageUrl());
								pojo.setRotation(gallerybeen.getAngle());
								pojo.setImage_url(gallerybeen.getImageUrl());
								pojo.setEditedImageUrl(gallerybeen.getEditedImageUrl());
								pojo.setCropBean(null);
								RefereshList();


								return true;
							}
							// Orientation differs: the old photo is removed and the new one is
							// added later by AddImageTask at index i.
							boolean isPress = removeImageRightFromIndex(0, i);
							addphotosgalleryList = new ArrayList<GalleryBean>();
							addphotosgalleryList.addAll(globalState.get_galleryList());

							String ext = gallerybeen.getOriginalImageUrl();
							ext = ext.replace("/", "-");
							int l = ext.lastIndexOf(".");
							ext = ext.substring(l);
							String path = gallerybeen.getOriginalImageUrl();

							String imgName = "PHOTO_" + utility.getUniCode() + langth + ext;

							path.replace("file://", "");
							gallerybeen.setImageName(imgName);
							gallerybeen.setPreviousHolderOrientation(previousorientation);
							this.isEdit = true;

							// CARD-SINGLE swaps in a deep copy at the same index, so the other
							// holders keep their positions and the shared gallery list is left
							// unchanged.
							if (productTypes.equals("CARD-SINGLE")) {
								ImagePojo drop = (ImagePojo) utility.deepClone(pojo);
								drop.setSource(gallerybeen.getImageName());
								drop.setOrientaion(gallerybeen.getOrientations());
								drop.setImage_url(gallerybeen.getImageUrl());
								drop.setOriginalImageUrl(gallerybeen.getOriginalImageUrl());
								drop.setFromWhere(gallerybeen.getFromWhere());
								drop.setAlbumName(gallerybeen.getAlbumName());
								drop.setOriginalImageName(gallerybeen.getOriginalImageName());
								drop.setEditedImageUrl(gallerybeen.getEditedImageUrl());

								imagePojos.remove(i);
								imagePojos.add(i, drop);
								
								RefereshList();
								return isPress;
							}

							addphotosgalleryList.add(gallerybeen);
							globalState.set_galleryList(addphotosgalleryList);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (count == 0) {
										add_photos_count.setVisibility(View.GONE);
									}

								}
							});
							spradType = 10;

							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, i);
							} else {
								new AddImageTask().execute(evenArrayList.size(), i);
							}
							return isPress;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// False also covers a drop that hits no holder.
		return card;
	}

	@Override
	public void AddPhotosCount(int count,boolean changesDone) {
		// Bound on first use if the view has not been looked up yet.
		if(add_photos_count==null) 
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
		if (count != 0) {
			add_photos_count.setVisibility(View.VISIBLE);
			// Shows the size of the add-photo list; count only decides whether the badge is
			// visible.
			add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
		} else {
			add_photos_count.setVisibility(View.GONE);
		}
		// Only sets the flags to true; they are never cleared here.
		if(changesDone){
			PreviewCanvasActivity_Pillow.changesDone=changesDone;
			changesDoneAutoSave=true;
		}

	}

	@Override
	public void onBackgroundImagesAdded(boolean isImageAdded) {
		if(isImageAdded){
			changesDone=true;
		}
		
	}

	@Override
	public void flipOutComplete() {
		Log.i(getClass().getSimpleName(), "flipOutComplete");
		
	}

	@Override
	public void flipOutStart() {
		Log.i(getClass().getSimpleName(), "flipOutStart");
		
	}

	@Override
	public void flipInComplete() {
		Log.i(getClass().getSimpleName(), "flipInComplete");
		
	}

	@Override
	public void flipInStart() {
		Log.i(getClass().getSimpleName(), "flipInStart");
		
	}

    private void setDiemanToViews(float ww, float hh, boolean isPadding) {
        // A fresh card gets two text entries and two image entries (index 0 then 1), so the get(0)
        // and get(1) calls later in this method have something to read.
        if (gCardPojo == null) {
            gCardPojo = new PostCardPojo();
            gCardPojo.getPagePojo().getTextPojo().add(getTextPojo(0));
            gCardPojo.getPagePojo().getTextPojo().add(getTextPojo(1));
            gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
            gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
            gCardPojo.setSignatureImage(null);
        }

        // Float.valueOf throws NumberFormatException on a non-numeric size string and
        // NullPointerException on null, so the product bean must carry numeric width and height.
        float cardWidth = Float.valueOf(productListDetailBean.getWidth());
        float cardHeight = Float.valueOf(productListDetailBean.getHeight());
        float cardBleed = Float.valueOf(productListDetailBean.getBleed());


        // The card preview fills 90% of the given area. For example, ww 1000 and hh 600 give 900 x
        // 540.
        float ppWidth = ((ww * 90f) / 100f);
        float ppHeight = ((hh * 90f) / 100f);


        // Each layout value below is a fraction of the card multiplied by cardWidth * scaleW or
        // cardHeight * scaleH, which equals ppWidth or ppHeight. The product size only cancels
        // out: with ppWidth 900, the greeting left margin is 0.0353 * 900 ≈ 31.8, which becomes 32
        // px.
        float scaleW = (ppWidth / cardWidth);
        float scaleH = (ppHeight / cardHeight);


        float GreetingTextMarginL = 0.0353f * cardWidth * scaleW;
        float GreetingTextMarginR = 0.6267f * cardWidth * scaleW;
        float GreetingTextMarginT = 0.0659f * cardHeight * scaleH;
        float GreetingTextMarginB = 0.3137f * cardHeight * scaleH;
        float GreetingTextHeight = 0.6203f * cardHeight * scaleH;
        float GreetingTextWidht = 0.3366f * cardWidth * scaleW;
        float signatureTextMarginT = 0.7076f * cardHeight * scaleH;
        float signatureTextMarginB = 0.1426f * cardHeight * scaleH;
        float signatureTextHeight = 0.1497f * cardHeight * scaleH;
        float bg_With_No_Stemp = (ppHeight * 85f) / 100f;
        StampMarginL = 0.8234f * cardWidth * scaleW;
        StampMarginR = 0.0403f * cardWidth * scaleW;
        // The stamp's top edge is deliberately aligned with the greeting text's top margin.
        StampMarginT = GreetingTextMarginT;
        StampMarginB = 0.6755f * cardHeight * scaleH;
        StampHeightRight = 0.2584f * cardHeight * scaleH;
        StampWidthtRight = 0.1361f * cardWidth * scaleW;
        float addressTextMarginR = 0.0416f * cardWidth * scaleW;
        float addressTextMarginL = 0.4867f * cardWidth * scaleW;
        rlUpDownAddress.getLayoutParams().height = (int) Math.ceil(ppHeight);
        float addressTextMarginT = 0.3565f * cardHeight * scaleH;
        float addressTextHeight = 0.5026f * cardHeight * scaleH;

        // The arrow column fills half of the horizontal space left beside the card. For example,
        // widthPixels 1080 and ppWidth 900 give 90 px.
        float ppWidthTemp = (float) ((metrics.widthPixels - ppWidth) / 2);
        rlUpDownAddress.getLayoutParams().width = (int) Math.ceil(ppWidthTemp);
        float addressTextWidht = 0.4716f * cardWidth * scaleW;

        ivFront.getLayoutParams().height = (int) Math.ceil(ppHeight);

        ivFront.getLayoutParams().width = (int) Math.ceil(ppWidth);

        rlBack.getLayoutParams().height = (int) Math.ceil(ppHeight);
        rlBack.getLayoutParams().width = (int) Math.ceil(ppWidth);

        pCardTranslateLayer.getLayoutParams().height = (int) Math.ceil(ppHeight);
        pCardTranslateLayer.getLayoutParams().width = (int) Math.ceil(ppWidth);


        //Background Nostamp without ratio
        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
            Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(ppHeight));
            iv_postCard_bg.setImageDrawable(bg_drawable);
        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
            Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(ppHeight));
            iv_postCard_bg.setImageDrawable(bg_drawable);
        }

        //GreetingText
        greetingTv.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);
        greetingTv.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) greetingTv.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        relative_container_message.getLayoutParams().width = (int) Math.ceil(GreetingTextHeight);
        relative_container_message.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);

        ((ViewGroup.MarginLayoutParams) relative_container_message.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));


        rlWarning.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);


        rlWarning.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) rlWarning.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        // The signature frame spans from the card's top edge down to the bottom of the signature
        // line, and from the left edge across the greeting column. That is why its left and top
        // margins are zero.
        ivFrameSign.getLayoutParams().height = (int) Math.ceil(signatureTextMarginT + signatureTextHeight);
        ivFrameSign.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht + GreetingTextMarginL);


        ((ViewGroup.MarginLayoutParams) ivFrameSign.getLayoutParams()).setMargins((int) Math.ceil(0), (int) Math.ceil(0), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        tv_sign.getLayoutParams().height = (int) Math.ceil(signatureTextHeight);
        tv_sign.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) tv_sign.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(signatureTextMarginT), Math.round(GreetingTextMarginR), Math.round(signatureTextMarginB));

        ivSignature.getLayoutParams().height = (int) Math.ceil(signatureTextHeight);

        ivSignature.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(signatureTextMarginT), Math.round(GreetingTextMarginR), Math.round(signatureTextMarginB));


        relative_container.getLayoutParams().height = (int) Math.ceil(StampHeightRight);


        relative_container.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);


        ((ViewGroup.MarginLayoutParams) relative_container.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        ivStamp.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        ivStamp.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);

        iv_stemp_crop_window.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        iv_stemp_crop_window.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);

        ((ViewGroup.MarginLayoutParams) iv_stemp_crop_window.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        ((ViewGroup.MarginLayoutParams) ivStamp.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        tvStamp.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        tvStamp.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);


        ((ViewGroup.MarginLayoutParams) tvStamp.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        verticalViewPager.getLayoutParams().height = (int) Math.ceil(addressTextHeight);

        verticalViewPager.getLayoutParams().width = (int) Math.ceil(addressTextWidht);

        ((ViewGroup.MarginLayoutParams) verticalViewPager.getLayoutParams()).setMargins((int) Math.ceil(addressTextMarginL), (int) Math.ceil(addressTextMarginT), Math.round(addressTextMarginR), Math.round(signatureTextMarginB));

        rlAddress.getLayoutParams().height = (int) Math.ceil(addressTextHeight);
        rlAddress.getLayoutParams().width = (int) Math.ceil(addressTextWidht);

        ((ViewGroup.MarginLayoutParams) rlAddress.getLayoutParams()).setMargins((int) Math.ceil(addressTextMarginL), (int) Math.ceil(addressTextMarginT), Math.round(addressTextMarginR), Math.round(signatureTextMarginB));


        // The up/down arrows are 1.5 card units square in the vertical scale, rounded up to whole
        // pixels.
        ivUpAddress.getLayoutParams().height = (int) Math.ceil(1.5f * scaleH);
        ivUpAddress.getLayoutParams().width = (int) Math.ceil(1.5f * scaleH);
        ivDownAddress.getLayoutParams().height = (int) Math.ceil(1.5f * scaleH);
        ivDownAddress.getLayoutParams().width = (int) Math.ceil(1.5f * scaleH);


        // Only in this branch is the stored card content (signature, text, addresses, stamp)
        // applied on top of the freshly computed layout.
        if (isPadding) {

            // An empty image list gets both default entries. Otherwise only the missing types are
            // appended after the existing ones.
            if (gCardPojo.getPagePojo().getImagePojo() == null || gCardPojo.getPagePojo().getImagePojo().size() == 0) {
                gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
                gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
            } else {
                ImagePojo pSIGNATURE = null;
                ImagePojo pSTEMP = null;
                // If the list holds several entries of one type, the scan keeps the last one
                // found.
                for (int i = 0; i < gCardPojo.getPagePojo().getImagePojo().size(); i++) {
                    if (gCardPojo.getPagePojo().getImagePojo().get(i).getTypeInternal().equals("image_signature")) {
                        pSIGNATURE = gCardPojo.getPagePojo().getImagePojo().get(i);
                    } else if (gCardPojo.getPagePojo().getImagePojo().get(i).getTypeInternal().equals("image_stamp")) {
                        pSTEMP = gCardPojo.getPagePojo().getImagePojo().get(i);
                    }
                }

                if (pSIGNATURE == null) {
                    gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
                    gCardPojo.setSignatureImage(null);
                }
                if (pSTEMP == null) {
                    gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
                }
            }

            // When the entry at index 0 has saved margins (left, top, right, bottom), they replace
            // the signature margins computed above.
            float[] margins = gCardPojo.getPagePojo().getImagePojo().get(0).getMarginLayoutParams();
            if (margins != null) {
                ((ViewGroup.MarginLayoutParams) tv_sign.getLayoutParams()).setMargins((int) Math.ceil(margins[0]), (int) Math.ceil(margins[1]), Math.round(margins[2]), Math.round(margins[3]));
                ((ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams()).setMargins((int) Math.ceil(margins[0]), (int) Math.ceil(margins[1]), Math.round(margins[2]), Math.round(margins[3]));
            }
            // The signature from utility always replaces the card's stored signature in this
            // branch, even when it is null.
            bitmapForSignature = utility.getSIGNATURE_BITMAP();
            gCardPojo.setSignatureImage(bitmapForSignature);
            ivSignature.setImageBitmap(bitmapForSignature);

            ivSignature.setBackgroundColor(0);
            // The "sign here" placeholder text and background are cleared only when a signature
            // bitmap is actually present.
            if (gCardPojo.getSignatureImage() != null) {
                tv_sign.setText("");
                tv_sign.setBackgroundColor(0);
            }

            // CDATA wrapping is stripped first, so the placeholder comparison below sees the plain
            // text and the cleaned value is stored back on the card.
            gCardPojo.setTextDescription(utility.removeCDATA(gCardPojo.getTextDescription()));
            // the placeholder text is not shown on the card
            if (!gCardPojo.getTextDescription().equals("add text")) {
                greetingTv.setText(gCardPojo.getTextDescription());
            }

            listAddress = gCardPojo.getTextAddress();
            addAddressToPostCard(listAddress);


            // When at least one address exists, the background is redrawn at 85% of the card
            // height, for example 540 becomes 459. With no address, the full-height background
            // from above stays.
            if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                if (listAddress != null && listAddress.size() > 0) {
                    if (listAddress.get(0).getPostalShippingPojo() != null && listAddress.get(0).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    } else {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    }
                }

            } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                if (listAddress != null && listAddress.size() > 0) {
                    if (listAddress.get(0).getPostalShippingPojo() != null && listAddress.get(0).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {

                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    } else {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    }
                }
            }


            // The entry at index 1 is used as the stamp's image data for setImageToStemp.
            imagePojoForStemp = gCardPojo.getPagePojo().getImagePojo().get(1);

            checkTextLimitExceed(greetingTv);

        }
        // These two calls run on both paths. gCardPojo is non-null here because of the check at
        // the top of the method.
        setImageToStemp();
        setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo().getTextPojo().get(0), true);

    }


    /**
     * With no addresses, the arrows are hidden only when an open dialog is being dismissed. With
     * addresses, the arrows appear only while the card is flipped, and the pager resets to the
     * first address.
     */
    private void updateAddAddressButtonPosition() {
        if (listAddress.size() <= 0) {
            if (dialogSow != null && dialogSow.isShowing()) {
                dialogSow.dismiss();
                rlUpDownAddress.setVisibility(View.GONE);
            }
        } else {
            if (isFlip) {
                rlUpDownAddress.setVisibility(View.VISIBLE);
                showViewPagerAddressPosition(0);
            }
        }
    }

    /**
     * A value of -1 steps back one address and 1 steps forward; any other value keeps the current
     * page. Steps are clamped at the first and last page. The method then refreshes the "n/total"
     * counter, the arrow and thumb visibility, and the postcard background.
     */
    private void showViewPagerAddressPosition(int value) {

        try {
            int countAddress = 0;
            if (verticalViewPager != null) {
                int lastIndex = verticalViewPager.getAdapter().getCount() - 1;

                int getCurrentItemIndex = verticalViewPager.getCurrentItem();
                int newPosition = verticalViewPager.getCurrentItem();

                if (value == -1) {
                    if (getCurrentItemIndex > 0) {
                        newPosition = getCurrentItemIndex + value;

                    }
                } else if (value == 1) {
                    if (getCurrentItemIndex < lastIndex) {
                        newPosition = getCurrentItemIndex + value;
                    }
                }

                verticalViewPager.setCurrentItem(newPosition);
                // The pager index is zero-based but the counter is one-based. For example, index 2
                // of 5 pages shows "3/5".
                newPosition = newPosition + 1;

                // The total comes from the adapter, while the branches below check
                // listAddress.size() first.
                countAddress = lastIndex + 1;
                String position = newPosition + "/" + countAddress;
                tv_address_number.setText("" + position);

                // With no addresses, all navigation is hidden. With one address, the arrows are
                // hidden but the middle thumb and the counter stay.
                if (listAddress.size() == 0) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_middle.setVisibility(View.INVISIBLE);
                    tv_address_number.setVisibility(View.INVISIBLE);
                } else if (listAddress.size() == 1) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    tv_address_number.setVisibility(View.VISIBLE);
                } else if (newPosition == 1 && newPosition == countAddress) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                } else if (newPosition == 1) {
                    if (newPosition < countAddress) {
                        tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                        tv_postcard_preview_right_thumb_bottom.setVisibility(View.VISIBLE);
                        ivDownAddress.setVisibility(View.VISIBLE);
                        ivUpAddress.setVisibility(View.INVISIBLE);
                        tv_address_number.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    }
                } else if (newPosition > 1) {
                    if (newPosition < countAddress) {
                        tv_postcard_preview_right_thumb_top.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_bottom.setVisibility(View.VISIBLE);
                        ivDownAddress.setVisibility(View.VISIBLE);
                        ivUpAddress.setVisibility(View.VISIBLE);
                        tv_address_number.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    } else {
                        if (newPosition == countAddress) {
                            tv_postcard_preview_right_thumb_top.setVisibility(View.VISIBLE);
                            tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                            ivDownAddress.setVisibility(View.INVISIBLE);
                            ivUpAddress.setVisibility(View.VISIBLE);
                            tv_address_number.setVisibility(View.VISIBLE);
                            tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            // The background depends on the theme. Any other theme value leaves the current
            // background unchanged.
            if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                if (listAddress != null && listAddress.size() > 0) {
                    // This guards against the pager index running past the end of listAddress.
                    if (verticalViewPager.getCurrentItem() < listAddress.size()) {
                        // A show-country value of "NO" (any case) selects the no-stamp background.
                        // A null shipping pojo falls through to the stamp variant.
                        if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() != null
                                && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry()
                                .equalsIgnoreCase("NO")) {


                            // Each drawable is loaded once, sized from rlBack's layout params, and
                            // reused on later page changes.
                            if (mBitmapOfNotStamp == null)
                                mBitmapOfNotStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));

                            iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
                        } else {
                            if (mBitmapWithStamp == null)
                                mBitmapWithStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_stamp", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));
                            iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
                        }
                    }
                }
            } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {

                if (listAddress != null && listAddress.size() > 0) {
                    if (verticalViewPager.getCurrentItem() < listAddress.size()) {
                        if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() != null
                                && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry()
                                .equalsIgnoreCase("NO")) {
                            if (mBitmapOfNotStamp == null)
                                mBitmapOfNotStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));

                            iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
                        } else {
                            if (mBitmapWithStamp == null)
                                mBitmapWithStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_stamp_mpr", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));
                            iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * The view must already be laid out, since Bitmap.createBitmap throws when the width or height
     * is 0. An ARGB_8888 snapshot takes 4 bytes per pixel, so a 1000x700 view needs about 2.8 MB.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * This builds the bottom layer (node 1, depth 0). It covers 15.6474 x 11.10 from the origin,
     * in the same units as the text and image nodes. Themes other than blue and pink leave the
     * source unset.
     */
    private BackgroundPojo getBackgroundPojo() {
        BackgroundPojo backgroundPojo = new BackgroundPojo();
        backgroundPojo.setDepth("0");
        backgroundPojo.setIsEditLoked("false");
        backgroundPojo.setIsLocked("false");
        backgroundPojo.setNodeId("1");
        backgroundPojo.setOwner("admin");

        backgroundPojo.setType("background");
        backgroundPojo.setTypeInternal("background");
        backgroundPojo.setAlpha("1");
        if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
            backgroundPojo.setSource("bckg_iAPP_postcard_nostamp.png");
        } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
            backgroundPojo.setSource("bckg_iAPP_postcard_nostamp_mpr.png");
        }
        backgroundPojo.setWidth("15.6474");
        backgroundPojo.setHeight("11.10");
        backgroundPojo.setOrginalWidth("15.6474");
        backgroundPojo.setOrginalHeight("11.10");
        backgroundPojo.setXpos("0.0");
        backgroundPojo.setYpos("0.0");
        backgroundPojo.setAlign("Center");
        backgroundPojo.setAlignVertical("Center");
        backgroundPojo.setResizeValue("1");
        backgroundPojo.setColorCode("FFFFFF");
        backgroundPojo.setFlipH("0");
        backgroundPojo.setFlipV("0");
        return backgroundPojo;
    }

    /**
     * Type 0 is the description text and type 1 is the address text. Any other type yields a 0 x 0
     * node at the origin with no type set. Across the layout, depth is node id minus one
     * (background 1/0, description 2/1, signature 3/2, address 4/3, stamp 5/4), which fixes the
     * stacking order.
     */
    private TextPojo getTextPojo(int type) {
        TextPojo textPojo = new TextPojo();

        float productWidth = Float.valueOf(productListDetailBean.getWidth());
        float productHeight = Float.valueOf(productListDetailBean.getHeight());

        float width = 0;
        float height = 0;
        float xpos = 0;
        float ypos = 0;


        switch (type) {
            case 0:
                width = 5;
                height = 6.5f;

                xpos = 0.8f;
                // The description spans y 1 to 7.5, so the signature starting at 7.7 sits just
                // below it.
                ypos = 1f;

                textPojo.setFontfamilly("IndieFlower");
                textPojo.setTypeInternal("text_description");
                textPojo.setType("text");
                textPojo.setNodeId("2");
                textPojo.setDepth("1");
                textPojo.setIsLocked("false");
                textPojo.setAlignHorizontal("Center");
                textPojo.setAlignVertical("Center");
                textPojo.setAlign("Left");


                break;
            case 1:
                width = 7;
                height = 5.3f;

                xpos = 7.5f;
                // The address spans x 7.5 to 14.5, ending at the same right edge as the stamp.
                ypos = 4f;


                textPojo.setFontfamilly("Arial");

                textPojo.setTypeInternal("text_address");
                textPojo.setType("text");
                textPojo.setNodeId("4");
                textPojo.setDepth("3");
                textPojo.setIsLocked("true");
                textPojo.setAlignHorizontal("Center");
                textPojo.setAlignVertical("Bottom");
                textPojo.setAlign("Left");
                break;

        }
        textPojo.setIsEditLoked("false");
        textPojo.setOwner("false");

        textPojo.setAlpha("1");
        // Alignment ends up "Left" regardless of the case taken above.
        textPojo.setAlign("Left");
        textPojo.setFontcolor("000000");
        textPojo.setFlipH("0");
        textPojo.setFlipV("0");
        textPojo.setIsSystemText("false");
        textPojo.setCopyed("true");
        textPojo.setIsPrint("true");
        textPojo.setPixelPerUint("72");
        textPojo.setTextPerReduced("1");
        textPojo.setDefaultText("add text");
        textPojo.setFontsize("12");

        textPojo.setFontweight("normal");

        textPojo.setRotation("0");
        textPojo.setScalex("1");
        textPojo.setScaley("1");
        // Float concatenation gives strings such as "5.0" and "6.5".
        textPojo.setWidth(width + "");
        textPojo.setHeight(height + "");
        textPojo.setYpos(ypos + "");
        textPojo.setXpos(xpos + "");
        textPojo.setResizeValue("1");
        return textPojo;
    }

    /**
     * Type 0 is the signature image and type 1 is the stamp holder. Any other type yields a 0 x 0
     * holder with no type set.
     */
    private ImagePojo getImagePojo(int type) {
        ImagePojo imagePojo = new ImagePojo();
        float productWidth = Float.valueOf(productListDetailBean.getWidth());
        float productHeight = Float.valueOf(productListDetailBean.getHeight());

        float width = 0;
        float height = 0;
        float xpos = 0;
        float ypos = 0;

        switch (type) {
            case 0:
                width = 5;
                height = 1.8f;

                xpos = 0.8f;
                ypos = 7.7f;

                imagePojo.setType("image");
                imagePojo.setTypeInternal("image_signature");
                // A unique code is added so that repeated calls produce distinct source names.
                imagePojo.setSource("PHOTO_" + utility.getUniCode() + ".png");
                imagePojo.setNodeId("3");
                imagePojo.setDepth("2");
                imagePojo.setIsLocked("true");
                imagePojo.setOptimize("no");
                imagePojo.setOriginalOptimize("no");

                // The signature is expected as COVER_THUMBNAIL_SIGNATURE plus ".png" inside the
                // project's folder on external storage.
                String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZenbeTec-SK/" + pref.getProjectName();
                String imgSignatureName = Constant.COVER_THUMBNAIL_SIGNATURE;


                String extrn = path2 + "/" + imgSignatureName;
                imagePojo.setImage_url("file://" + extrn + ".png");


                imagePojo.setOriginalImageName(imgSignatureName + ".png");
                File file = new File(imagePojo.getImage_url());
                // The original file name is set only when this check finds the file.
                if (file.exists()) {
                    imagePojo.setOrgFileName(imgSignatureName + ".png");

                }

                break;
            case 1:
                width = 2;
                // The stamp box spans x 12.5 to 14.5, inside the background width of 15.6474.
                height = 2.695f;

                xpos = 12.5f;
                ypos = 0.995f;

                imagePojo.setType("image");
                imagePojo.setTypeInternal("image_stamp");

                imagePojo.setNodeId("5");
                imagePojo.setDepth("4");
                imagePojo.setIsLocked("true");


                break;

        }
        imagePojo.setIsEditLoked("false");

        imagePojo.setAlpha("1");
        imagePojo.setBlurX("0");
        imagePojo.setBlurY("0");
        imagePojo.setBorderColor("0");
        imagePojo.setBorderThinkness("0");
        imagePojo.setColorMatrix("0");
        imagePojo.setConvolutionMatrix("0");

        imagePojo.setCornerRadius("0");
        imagePojo.setFlipH("0");
        imagePojo.setFlipV("0");
        imagePojo.setFrame("0");
        imagePojo.setGlowFilter("0");
        // The holder carries the placement, while the inner image sits at offset 0,0 with scale 1.
        // The image therefore fills its holder at first.
        imagePojo.setHolderHeight(height + "");
        imagePojo.setHolderWidth(width + "");
        imagePojo.setHolderX(xpos + "");
        imagePojo.setHolderY(ypos + "");
        imagePojo.setXpos("0.0");
        imagePojo.setYpos("0.0");
        imagePojo.setOrginalHeight(height + "");
        imagePojo.setOrginalWidth(width + "");
        imagePojo.setRotation(0);
        imagePojo.setReflectionArr("0");
        imagePojo.setScale("1");
        imagePojo.setWidth(width + "");
        imagePojo.setHeight(height + "");
        imagePojo.setShadowFilter("0");


        imagePojo.setHolderRotation("0");
        imagePojo.setResizeValue("1");
        return imagePojo;
    }
	
	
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
			String dirPath = "/ZenbeTec-SK/" + pref.getProjectName();
			String fileName =  Environment.getExternalStorageDirectory().getAbsolutePath()+ dirPath + "/" +  Constant.COVER_THUMBNAIL_SIGNATURE;
			// Both URLs point at the signature PNG in the project folder on external storage.
			tmpAddImagePojo.setImage_url("file://"+ fileName + ".png");
			tmpAddImagePojo.setOriginalImageUrl("file://"+ fileName+ ".png");
			tmpAddImagePojo.setOriginalImageName(Constant.COVER_THUMBNAIL_SIGNATURE + ".png");
			String fileName1 = gCardPojo.getPagePojo().getImagePojo().get(0).getImage_url();
			if(fileName1.startsWith("file:")){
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

		rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
		leftframe.setVisibility(View.GONE);
		imageviewaddphotofrgment=(ImageView) findViewById(R.id.addphotofrgment);
		
		imageviewR1=(ImageView)findViewById(R.id.containerR1);
		imageviewR2=(ImageView)findViewById(R.id.containerR2);
		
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

	/**
	 * The returned flag comes from an earlier call. This call's own result is written to
	 * isCheckTextLimit only 2000 ms later, and the message container is shown until then.
	 */
	public boolean checkTextLimitExceed(final TextView tv) {
		relative_container_message.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					float height = tv.getLayoutParams().height;
					if ((tv.getLineCount() * tv.getLineHeight()) > height) {
						rlWarning.setVisibility(View.VISIBLE);
						isCheckTextLimit = true;
						relative_container_message.setVisibility(View.GONE);
					} else {
						rlWarning.setVisibility(View.GONE);
						isCheckTextLimit = false;
						relative_container_message.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
		return isCheckTextLimit;
	}

	@Override
	public boolean onDrag(View view, DragEvent event) {
		final int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		// Returning true from DRAG_STARTED keeps this view receiving the rest of the drag's
		// events. The light tint marks every possible target.
		case DragEvent.ACTION_DRAG_STARTED:
			((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_LOCATION:
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			((ImageView) view).setColorFilter(Color.parseColor("#80000000"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_EXITED:
			((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DROP:
			ImagePojo dimage = new ImagePojo();
			event.getClipData().getItemAt(0).getText().toString();

			isCroped = true;
			// Tag "10" or "20" marks a drop panel. A drop there counts only when it comes from a
			// different view, and for "10" only when the page holds more than one image.
			if (view.getTag().equals("10") && !view.getContentDescription().equals(viewId.getContentDescription()) && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
				try {
					right_layout.setVisibility(View.GONE);
					dimage = imagesArrayList.get(imageLongPress);
					productType = 119;
					onImageChangeBaseActivity(0, imageLongPress, 10, 41, dimage);
					AddphotosSlider(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getTag().equals("20") && !view.getContentDescription().equals(viewId.getContentDescription())) {
				try {
					right_layout.setVisibility(View.GONE);
					dimage = imagesArrayList.get(imageLongPress);
					productType = 119;
					onImageChangeBaseActivity(0, imageLongPress, 10, 124, dimage);
					BgSlider(View.GONE);
					PhotoSwitchContainerSlider(View.GONE, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getContentDescription().equals(viewId.getContentDescription()) && !view.getTag().equals("10") && !view.getTag().equals("20")) {
				String tags;
				try {
					pagePojo = evenArrayList.get(0).getPagePojo();
					spradType = 116;
					tags = imageviewR1.getTag().toString();
					// This finds the slot whose click area strictly contains the drop point. Edges
					// don't count, and if areas overlap the last matching slot wins. If no slot
					// matches, the view keeps its earlier tag.
					for (int i = 0; i <= pagePojo.getImagePojo().size() - 1; i++) {
						ImagePojo imagepojo = (ImagePojo) pagePojo.getImagePojo().get(i);
						if ((int) imagepojo.getClickArea().getX() < x && (int) imagepojo.getClickArea().getY() < y && ((int) imagepojo.getClickArea().getX() + imagepojo.getClickArea().getWidth()) > x && ((int) imagepojo.getClickArea().getY() + imagepojo.getClickArea().getHeight()) > y) {
							view.setTag(i);
							viewId.setContentDescription("R");
						}
					}
					SwitchContainerStack(true);

					// Both slots are deep clones, so the list entries stay untouched until the two
					// set() calls below write the swapped copies back.
					ImagePojo droppedImagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(view.getTag().toString())));

					ImagePojo imageholderImage = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(tags.toString())));

					ImageView.ScaleType dscaletype = droppedImagePojo.getScaleType();
					ImageView.ScaleType hscaletype = imageholderImage.getScaleType();

					new CropBean();
					// With a crop bean, the crop path is the image and an empty edited URL becomes
					// "". Without one, the edited URL is copied as is, null included.
					if (droppedImagePojo.getCropBean() != null) {
						Eimagenameurl = droppedImagePojo.getCropBean().getCropPath();
						if (droppedImagePojo.getEditedImageUrl() != null && !droppedImagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
							Eeditableimageurl = droppedImagePojo.getEditedImageUrl();
						} else {
							Eeditableimageurl = "";
						}
					} else {
						Eimagenameurl = droppedImagePojo.getImage_url();
						Eeditableimageurl = droppedImagePojo.getEditedImageUrl();
					}
					Eoriginalimageurl = droppedImagePojo.getOriginalImageUrl();
					Esoruce = droppedImagePojo.getSource();
					Ealbumname = droppedImagePojo.getAlbumName();
					Einitaily = droppedImagePojo.getInitalImageUrl();
					Erotation = droppedImagePojo.getRotation();
					Eoriginalimagename = droppedImagePojo.getOriginalImageName();
					Eoriginalcroppedstring = droppedImagePojo.isCroped();

					if (imageholderImage.getCropBean() != null) {
						Oimagenameurl = imageholderImage.getCropBean().getCropPath();
						if (imageholderImage.getEditedImageUrl() != null && !imageholderImage.getEditedImageUrl().equalsIgnoreCase("")) {
							Oeditableimageurl = imageholderImage.getEditedImageUrl();
						} else {
							Oeditableimageurl = "";
						}
					} else {
						Oimagenameurl = imageholderImage.getImage_url();
						Oeditableimageurl = imageholderImage.getEditedImageUrl();
					}

					Ooriginalimageurl = imageholderImage.getOriginalImageUrl();
					Osoruce = imageholderImage.getSource();
					Oalbumname = imageholderImage.getAlbumName();
					Oinitaily = imageholderImage.getInitalImageUrl();
					Orotation = imageholderImage.getRotation();
					Ooriginalimagename = imageholderImage.getOriginalImageName();
					Ooriginalcroppedstring = imageholderImage.isCroped();
					CropBean ocropbean = imageholderImage.getCropBean();

					// Only the content fields, crop bean and scale type trade places. Each slot
					// keeps its own click area and any field not listed here, so a photo takes on
					// the geometry of the slot it lands in.
					imageholderImage.setImage_url(Eimagenameurl);
					imageholderImage.setOriginalImageUrl(Eoriginalimageurl);
					imageholderImage.setSource(Esoruce);
					imageholderImage.setAlbumName(Ealbumname);
					imageholderImage.setEditedImageUrl(Eeditableimageurl);
					imageholderImage.setInitalImageUrl(Einitaily);
					imageholderImage.setRotation(Erotation);
					imageholderImage.setCropBean(droppedImagePojo.getCropBean());
					imageholderImage.setCroped(Eoriginalcroppedstring);
					imageholderImage.setOriginalImageName(Eoriginalimagename);

					droppedImagePojo.setImage_url(Oimagenameurl);
					droppedImagePojo.setOriginalImageUrl(Ooriginalimageurl);
					droppedImagePojo.setSource(Osoruce);
					droppedImagePojo.setAlbumName(Oalbumname);
					droppedImagePojo.setEditedImageUrl(Oeditableimageurl);
					droppedImagePojo.setInitalImageUrl(Oinitaily);
					droppedImagePojo.setRotation(Orotation);
					droppedImagePojo.setCropBean(ocropbean);
					droppedImagePojo.setCroped(Ooriginalcroppedstring);
					droppedImagePojo.setOriginalImageName(Ooriginalimagename);

					droppedImagePojo.setScaleType(hscaletype);
					imageholderImage.setScaleType(dscaletype);
					evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(tags), imageholderImage);
					evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(view.getTag().toString()), droppedImagePojo);

					new PagePojo();
					PagePojo pojo = evenArrayList.get(0).getPagePojo();
					pojo.setImagePojo(evenArrayList.get(0).getPagePojo().getImagePojo());

					evenArrayList.get(0).setPagePojo(pojo);
					RefereshList();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				hideVisibleLayerOnImageview();
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}
			((ImageView) view).clearColorFilter();
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_ENDED:
			((ImageView) view).clearColorFilter();
			view.invalidate();
			// A false result means no listener accepted the drop. The overlay frames are hidden
			// and the long-press flag is reset.
			if (!event.getResult()) {
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
				FlipViewController.isonlongpress = false;
				imageviewaddphotofrgment.setVisibility(View.GONE);
			}
			return true;
		default:
			break;
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onLongClick(View view) {
		try {
			if (bDragBitmap != null) {
				ClipData data = ClipData.newPlainText("TAG", view.getTag().toString());
				imagePosition = Integer.parseInt(view.getTag().toString());
				view.startDrag(data, ImageDragShadowBuilder.fromBitmap(PreviewCanvasActivity_Pillow.this, bDragBitmap), null, 0);
			} else {
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return false;
	}

	public void setFontStyleToPostCard(final View v, TextPojo textPojo, boolean fontType) {
		PagePojo pagePojo = evenArrayList.get(0).getPagePojo();
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textPojo.getFontfamilly() + ".ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}

		float textSize = Float.valueOf(textPojo.getFontsize());
		float scale = mContext.getResources().getDisplayMetrics().density;
		try {
			// The font is loaded again only for a non-empty default text. A failed load leaves tf
			// null, which setTypeface treats as the default typeface.
			if (!textPojo.getDefaultText().equals("")) {
				try {
					tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textPojo.getFontfamilly() + ".ttf");
				} catch (Exception e) {
					e.printStackTrace();
					tf = null;
				}
			}

			float XAS = Float.parseFloat(productListDetailBean.getWidth());
			float fontsiz = Float.valueOf(textPojo.getFontsize());
			float sx = XAS / Float.valueOf(pagePojo.getWidth());
			// For example, product width 20, page width 10 and hCoverWidth 1000 give sx = 2 and s
			// = 900 / 20 / 72 * 2.54 = 1.5875. A font size of 12 then becomes 12 * 2 * 1.5875 =
			// 38.1 px.
			float s = (float) (hCoverWidth * 90.0f / 100.0f / XAS / 72.0f * 2.54);
			textSize = ((float) (fontsiz * sx * s));
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).setTempw(sx);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).setTextscalfactor(s);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).getTextClickArea().setScalefactorY(1);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).getTextClickArea().setScalefactorX(1);

		} catch (Exception e) {
			// If any step above throws, textSize keeps the unscaled font size read before this
			// block.
			e.printStackTrace();
		}

		if (fontType) {
			TextView textView = (TextView) v;
			Paint textPaint = new Paint();
			Rect textRect = new Rect();
			textPaint.setTextSize(textSize);
			String text = textView.getText().toString();
			textPaint.getTextBounds(text, 0, text.length(), textRect);
			textPojo.setDefaultText(textView.getText().toString());
			// Dividing by density makes the dip size render as exactly textSize pixels. For
			// example, 38.1 / 2 = 19.05 dp shows as 38.1 px at density 2.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / scale);
			String tcolor = textPojo.getFontcolor();

			if (tcolor != null) {
				// The colour is accepted with or without a leading '#'; "ff0000" and "#ff0000"
				// both become "#ff0000". A colour parseColor cannot read throws out of this
				// method.
				textView.setTextColor(Color.parseColor("#" + tcolor.replace("#", "")));
			}
			textView.setTypeface(tf);
			textView.invalidate();
		} else {
			EditText textView = (EditText) v;
			Paint textPaint = new Paint();
			Rect textRect = new Rect();
			textPaint.setTextSize(textSize);
			String text = textView.getText().toString();
			textPaint.getTextBounds(text, 0, text.length(), textRect);
			Log.i(getClass().getSimpleName(), "textView=" + textView);
			textPojo.setDefaultText(textView.getText().toString());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / scale);
			textView.setTypeface(tf);
			Log.i(getClass().getSimpleName(), "textSizeNew=" + textSize);
			textView.invalidate();
		}
	}

	@Override
	public void deleteCache() {
		try {
			File dir = getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDirCache(dir);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean deleteDirCache(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirCache(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	private void isCheckSignatureText() {
		int width = ivFrameSign.getMeasuredWidth();
		// The signature text takes 60% of the frame, so 500 px gives 300. Before layout the
		// measured width is 0, and so is the result.
		width = width * 60 / 100;
		tv_sign.getLayoutParams().width = width;

	}

	private void defaultImagetoPostCard(boolean isModelImage) {

		if (isModelImage) {

			if (pref.getCardImage() != null) {
				try {
					imageUri = pref.getCardImage();
				} catch (Exception e) {
				}
			} else {
				try {

					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;

				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;
				} catch (Exception e) {
					e.printStackTrace();
					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;
				}
			}
			File imgFile = new File(imageUri);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				ivStamp.setImageBitmap(myBitmap);
			} else {
				Drawable drawable = null;
				try {
					drawable = ContextCompat.getDrawable(mContext, mContext.getResources().getIdentifier("pc_placeholder_stamp", "raw", mContext.getPackageName()));
					ivStamp.setImageDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Drawable drawable = ContextCompat.getDrawable(mContext, mContext.getResources().getIdentifier("pc_placeholder_stamp", "raw", mContext.getPackageName()));
			ivStamp.setImageDrawable(drawable);
		}
	}

	public void setBook_width(int bookwidth, float hcover, float width, int cal, String from, int x, int y) {
		try {
			SetVisibilityOfImage(View.GONE, imageviewR1);
			// hcover and width are passed in swapped order. With the call from
			// PhotoSwitchContainerSlider, this makes DrawBookPage's hcover the cover width and its
			// width the cover height.
			DrawBookPage(bookwidth, width, hcover, 1, x, y);
			SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);

			// While a side fragment is visible, the overlay takes its height and left offset from
			// FragmentXYPosiotion. Otherwise a height of 0 collapses it.
			if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE || previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
				imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
				((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);
			} else {
				imageviewaddphotofrgment.getLayoutParams().height = 0;
			}

			ImageViewOnTouchEvent(cal);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void DrawBookPage(int flag, float hcover, float width, int iscallfromadd, int x, int y) {
		if (editImage.getVisibility() == View.GONE) {
			int j = 0;

			String img_path = null;
			for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

				ImagePojo imgobj = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

				if (imgobj.getCropBean() != null) {
					if (imgobj.getEditedImageUrl() != null && !imgobj.getEditedImageUrl().equalsIgnoreCase("")) {

						if (imgobj.getEditedImageUrl() == null && imgobj.getEditedImageUrl().equals("")) {
							img_path = imgobj.getImage_url();

						} else {
							String imgname = imgobj.getEditedImageUrl().substring(imgobj.getEditedImageUrl().lastIndexOf("/") + 1);
							Log.e("PreviewActivity imgname", "" + imgname);
							// In this branch the crop bean is non-null, so an edited name
							// containing PHOTO_ or COVER_ takes the crop path. Other edited names
							// fall back to the image URL.
							if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imgobj.getCropBean() != null) {
								img_path = imgobj.getCropBean().getCropPath();
							} else if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imgobj.getCropBean() == null) {
								img_path = imgobj.getEditedImageUrl();
							} else {
								img_path = imgobj.getImage_url();
							}
						}
					} else {
						img_path = imgobj.getCropBean().getCropPath();

					}

				} else {
					img_path = imgobj.getImage_url();
				}

				if (img_path != null && img_path.startsWith("file:")) {
					img_path = img_path.substring(img_path.indexOf("/") + 1);
				}
				SetVisibilityOfImage(View.VISIBLE, imageviewR1);

				imageviewR1.getLayoutParams().width = (int) hcover;
				imageviewR1.getLayoutParams().height = (int) width;

				// The first slot that strictly contains (x, y) wins, and the loop stops. Slots
				// tested before it recycle the drag bitmap, so with no hit bDragBitmap ends null
				// and onLongClick starts no drag.
				if (imgobj.getClickArea() != null && (int) imgobj.getClickArea().getX() < x && (int) imgobj.getClickArea().getY() < y
						&& ((int) imgobj.getClickArea().getX() + imgobj.getClickArea().getWidth()) > x && ((int) imgobj.getClickArea().getY() + imgobj.getClickArea().getHeight()) > y) {
					j = i;
					imageLongPress = j;
					imageviewR1.setTag(j);

					try {
						bDragBitmap = utility.decodeFile((int) imgobj.getClickArea().getWidth(), (int) imgobj.getClickArea().getHeight(), img_path, imgobj.getRotation());
					} catch (Exception e) {
						e.printStackTrace();
					}
					SetVisibilityOfImage(View.VISIBLE, imageviewR2);
					imageviewR2.getLayoutParams().width = (int) imgobj.getClickArea().getWidth();
					imageviewR2.getLayoutParams().height = (int) imgobj.getClickArea().getHeight();

					((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imgobj.getClickArea().getX(), (int) (imgobj.getClickArea().getY()),
							Math.round(Math.round(hcover) - Math.round((imgobj.getClickArea().getX()) + imgobj.getClickArea().getWidth())),
							Math.round(width - (imgobj.getClickArea().getY() + imgobj.getClickArea().getHeight())));
					break;

				} else {
					if (bDragBitmap != null) {
						bDragBitmap.recycle();
						bDragBitmap = null;
					}
				}
			}
		}
	}

	/**
	 * VISIBLE lays out the overlay for the point (x, y) and then shows the frames. Any other value
	 * hides them. The method always returns false.
	 */
	public boolean PhotoSwitchContainerSlider(int i, int x, int y) {
		String pageType;
		try {
			if (i == View.VISIBLE) {
				pageType = "ALBUMBOOK";
				setBook_width(0, (float) hCoverHeight, (float) hCoverWidth, 0, pageType, x, y);

				rightframe.setVisibility(View.VISIBLE);
				leftframe.setVisibility(View.VISIBLE);
			} else if (rightframe != null) {
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	@Override
	public void RefereshList() {

		// Hide containers
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// Show Containter
		rightSprad("0", -1, "", null, "", "");

		new Handler().postDelayed(new Runnable() {

			public void run() {

				if (!isCroped) {

					ImagePojo imagePojo;

					/** Set information of the selected image on the stamp to selected as per selected Tag **/
					if (isFlip) {
						// Runs 200 ms after the containers are hidden and shown, so the target
						// view has its final position and size when it is measured below.
						for (int i = 0; i < evenArrayList.get(1).getPagePojo().getImagePojo().size(); i++) {

							// Matching ignores case; if nothing matches, imageposition keeps its
							// previous value and that image is used.
							if (selectedImageURL != null
									&& selectedImageURL.equalsIgnoreCase(evenArrayList.get(1).getPagePojo()
											.getImagePojo().get(i).getImage_url())) {
								imageposition = i;
								BaseActivity.imagePosition = i;
								Log.i("selectedImageURL_iC",
										"" + evenArrayList.get(1).getPagePojo().getImagePojo().get(i).getImage_url());
								break;
							}
						}

						imagePojo = evenArrayList.get(1).getPagePojo().getImagePojo().get(imageposition);

						xyHW = utility.getXYCordinatedOfView(ivStamp);

						imagePojo.setPixelX((xyHW[0]));

						imagePojo.setPixelY((xyHW[1]));

						imagePojo.setPixelWidth(xyHW[2]);

						imagePojo.setPixelHeight(xyHW[3]);

						// On this page the click area is reset to cover the whole measured view,
						// starting at its origin.
						imagePojo.setClickArea(new ClickArea(0, 0, xyHW[2], xyHW[3], 1, 1));

						globalState.setCropImagePojo(imagePojo);

					} else {

						for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

							if (selectedImageURL != null
									&& selectedImageURL.equalsIgnoreCase(evenArrayList.get(0).getPagePojo()
											.getImagePojo().get(i).getImage_url())) {
								imageposition = i;
								BaseActivity.imagePosition = i;
								Log.i("selectedImageURL_iC",
										"" + evenArrayList.get(0).getPagePojo().getImagePojo().get(i).getImage_url());
								break;
							}
						}

						imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
						xyHW = utility.getXYCordinatedOfView(mCanvasImage);

						/* According to back ground card set up cropped image properties on canvas image */
						imagePojo.setPixelX((xyHW[0]));

						imagePojo.setPixelY((xyHW[1]));

						imagePojo.setPixelWidth(xyHW[2]);

						imagePojo.setPixelHeight(xyHW[3]);

						globalState.setCropImagePojo(imagePojo);
					}

					RefreshCropView(imagePojo, xyHW);
				}
			}
		}, 200);
		// Runs straight away, before the delayed runnable has measured the view.
		if (isFlip)
			setImageToStemp();
	}

	/**
	 * Pushes a snapshot of the pages for undo only when something changed.
	 */
	public void SwitchContainerStack(boolean changesDone) {
		if (changesDone)
			insertInStackParpageBeans(evenArrayList);
	}

	@Override
	public void onSingleTap(float x, float y, int imagePosition) {
		Log.i("single Tap", "single Tap");
	}

	/**
	 * Shows a dialog with title, message and two buttons; the first button switches into edit mode.
	 */

	@SuppressWarnings("static-access")
	public void showAlertDialogToShowMessage(String title, String message, String button1, String button2, byte callCrop) {
		try {
			// Neither back nor an outside touch closes this dialog, so the user has to pick one of
			// the two buttons.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

			TextView tvTitle = (TextView) dialog.findViewById(R.id.title);

			tvTitle.setVisibility(View.VISIBLE);

			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
			tvTitle.setText(title);
			tvMsg.setText(message);

			cancel.setText(button2);
			ok.setText(button1);

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {


					if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
						ivProductInfoPreview.setVisibility(View.GONE);
					} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
						ivProductInfoPreview.setVisibility(View.GONE);
					}

					// True only for CARD-SINGLE while isFlip is set; every other case takes the
					// else branch.
					if ((productTypes.equals("CARD-SINGLE")) && (!productTypes.equals("CARD-SINGLE") || isFlip == true)) {

						if (productTypes.equals("CARD-SINGLE") && isFlip == true) {
							// Puts a default image in place before editing if the stamp has none
							// yet.
							if (imagePojoForStemp.getImage_url() == null)
								defaultImagetoPostCard(false);
							isFlipEdit = true;
							isEdit = true;
							editModeEnableDisableFront();
							editModeEnableDisable();

							if (right_address != null && right_address.getVisibility() == View.VISIBLE) {
								if (activeEdit.getVisibility() == View.VISIBLE)
									helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
								else
									helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();

								isDodoAvailable();
								// Each view's current visibility goes into its tag before the
								// views are hidden below.
								ivProductInfoPreview.setTag(ivProductInfoPreview.getVisibility());
								editImage.setTag(editImage.getVisibility());
								tvProductDescription.setTag(tvProductDescription.getVisibility());

								headerLayout.setTag(headerLayout.getVisibility());

								right_layout.setTag(right_layout.getVisibility());
								activeEdit.setTag(activeEdit.getVisibility());
								applyTextView.setTag(applyTextView.getVisibility());
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								right_layout.setTag(right_layout.getVisibility());

								previewAddPhotosFragment.getView().setTag(previewAddPhotosFragment.getView().getVisibility());
								previewBackgroundFragment.getView().setTag(previewBackgroundFragment.getView().getVisibility());
								previewBorderFragment.getView().setTag(previewBorderFragment.getView().getVisibility());
								previewTextFragment.getView().setTag(previewTextFragment.getView().getVisibility());

								editModeEnableDisable();

								rlBack.setEnabled(true);
								mCanvasImage.setEnabled(false);
								right_layout.setVisibility(View.GONE);
								headerLayout.setVisibility(View.GONE);

								rightLayoutImageView.setVisibility(View.GONE);
								right_address.setVisibility(View.VISIBLE);
								mCanvasImage.setOnTouchListener((OnTouchListener) null);

								// A value of 0 skips closing the fragments.
								if (stoprecursivecalling != 0)
									isCloseFragment(0, View.GONE);
							}
						}

					} else {
						isSave = false;
						isEdit = true;
						editModeEnableDisableFront();
					}

					if ((productTypes.equals("CARD-SINGLE"))) {
						rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
						isFlipEdit = true;
					}

					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether the project should be saved before leaving the editor.
	 */

	@SuppressWarnings("static-access")
	public void showDialog_SaveProject() {
		try {
			// Cancelable, so back or an outside touch closes it without saving or leaving.
			final Dialog dialog = new Dialog(this, R.style.newDialog);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);

			TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
			tvMsg.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
			ok.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
			// Only these three sources lead back to the menu; for any other source the dialog just
			// closes.
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (globalState.getFROM() == Constant.CANVAS) {

						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
					}

				}
			});
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();

					try {
						// From API 11 on, execute() runs tasks one after another on a shared
						// queue; the thread pool lets the save start without waiting behind other
						// tasks.
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							// will run in parallel
							SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
							myAsyncTasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { pref.getProjectName() });
						} else {
							// will run sequentially
							SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
							myAsyncTasks.execute(new String[] { pref.getProjectName() });
						}
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		} catch (Error error) {
			error.printStackTrace();
			Utility.logException(error);
		}
	}

	/**
	 * Renders the edited canvas to a preview bitmap, then saves, prompts or leaves depending on
	 * changesDone and where the editor was opened from.
	 */
	private void handleBackbuttonClick() {
		try {
			AddUserActionInLogFile(27, "", 0, "");
			utility.saveLogFile(LogFileArrayList, this, "");
			isCalculate = false;
			IsProjectSaving = false;
			if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			}

			isSave = false;
			isEdit = false;
			fontSlider(View.GONE);

			if (stoprecursivecalling != 0)
				isCloseFragment(0, View.GONE);
			right_layout.setVisibility(View.GONE);
			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);
			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			// The header and right panel are made INVISIBLE, not GONE, so they still take up their
			// space in the layout.
			headerLayout.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);
			isSave = true;
			isEdit = false;

			if (productTypes.equals("MOUSEPAD")) {
				isEditImage = false;
				// Both branches render at the cover size; only MOUSEPAD also clears isEditImage.
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			} else {
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			}
			imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);

			if (isPortrait)
				setImageView();

			if (mAnimateOn == false) {
				mAnimateOn = false;
				animateView(imageBitmapToSaveInDb);
			}

		} catch (Throwable tsu) {
			tsu.printStackTrace();
		}

		// This runs even when rendering above threw, because that block catches every Throwable.
		if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT) {
			// For an order project the name has to be confirmed before the save prompt is shown.
			if (!myOrderNameConfirmstion) {
				showAlertForProjectNameOnBack();
			} else
				showDialog_SaveProject();
		} else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
			showDialog_SaveProject();
		} else if (changesDone && globalState.getFROM() == Constant.CANVAS) {
			showDialog_SaveProject();
		} else if (globalState.getFROM() == Constant.CANVAS) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					// will run in parallel
					SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
					myAsyncTasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { pref.getProjectName() });
				} else {
					// will run sequentially
					SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
					myAsyncTasks.execute(new String[] { pref.getProjectName() });
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
		} else if (globalState.getFROM() == Constant.MY_PROJECT) {

			Intent intent = new Intent(mContext, MenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
		} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			Intent intent = new Intent(mContext, MenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
		}
	}

	/**
	 * Decodes an asset image at a quarter of its size.
	 * 
	 * @return Bitmap
	 */
	public Bitmap getBitmapFromAsset(Context ctx, String strName) {
		AssetManager assetManager = ctx.getAssets();

		InputStream istr = null;
		try {
			Log.d("PreviewCA_P", " getBitmapFromAsset = " + strName);
			istr = assetManager.open("" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Options options = new Options();
		// Each side is divided by 4, so a 2000x1600 asset decodes to 500x400, a sixteenth of the
		// pixels.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);

		bitmap.getHeight();

		bitmap.getWidth();

		return bitmap;
	}

	/**
	 * Method to save the background images
	 */
	private void saveBackgroundImages() {

		try {
			// Only the first background of page 0 is kept in the list.
			backgroundImagesArr.clear();

			// An empty page list or background list throws here; the exception is caught below and
			// the adapter is not refreshed.
			backgroundImagesArr.add(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());

			// Refresh background views
			previewBackgroundFragment.refreshCustomAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void AddBackgroundsCount(int add_backgrounds_selection_size, boolean changesDone) {

		// The view is looked up on first use and reused after that.
		if (add_backgrounds_count == null) {
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
		}

		callOnResume = true;

		// A count of 0 hides the badge instead of showing "0".
		if (add_backgrounds_selection_size != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText("" + add_backgrounds_selection_size);
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}

		// A false argument never clears the flag, so changes made earlier stay recorded.
		if (changesDone) {
			// The field is static, so the flag is shared by every instance of this class.
			PreviewCanvasActivity_Pillow.changesDone = changesDone;

			changesDoneAutoSave = true;
		}
	}

	/**
	 * Show Alert Dialog that asks for a project name and auto saves the
	 * project under it
	 */

	@Override
	public void showAlertDialogForAutoSaveMyOrder()
	{
		try
		{
			// An existing dialog makes this call a no-op, so repeated triggers never stack
			// dialogs. Only the No button clears the field, so after a successful save later calls
			// show nothing.
			if (dialog == null)
			{
				dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so back or an outside tap cannot close it; only the Yes and No
				// handlers dismiss it.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.custom_dialog_layout);
				Button yesButton, noButton;
				TextView messageText;
				yesButton = (Button) dialog.findViewById(R.id.yesButton);
				noButton = (Button) dialog.findViewById(R.id.noButton);
				messageText = (TextView) dialog.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
				// Remove Emojicon
				utility.isRemoveEmoji(editTextProjectName, 0);
				messageText.setText(
						utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(
						utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

				/** for Setting Keyboard Forcefully Open */
				final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is forced open, so both button handlers hide it before dismissing,
				// or it would stay on screen.
				inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

				yesButton.setText(
						utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
				noButton
						.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

				// Canvas and my-project flows prefill the current name; an order project starts
				// empty and must be named.
				if (globalState.getFROM() == Constant.CANVAS || globalState.getFROM() == Constant.MY_PROJECT)
				{

					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
				{

				}

				yesButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// Trimmed, so a name of only spaces counts as empty and gets the message
						// dialog.
						String projectTitleName = editTextProjectName.getText().toString().trim();
						try
						{
							if (projectTitleName.length() == 0 || projectTitleName == null)
							{
								showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else // user enter valid name.
							{
								// Check of name, user set is equal to project
								// name or not or name is exist in dataBase
								if (projectTitleName.equalsIgnoreCase(pref.getProjectName()))
								{
									// The name matches the current project, ignoring case. From
									// the canvas it saves over it without a lookup. From an order
									// project it still needs the ordered-name check. From
									// my-project nothing happens and the dialog stays open.
									if (globalState.getFROM() == Constant.CANVAS)
									{
										// The thread pool lets the save run alongside other tasks
										// instead of queuing on the serial executor.
										// executeOnExecutor needs API 11, so older devices fall
										// back to execute().
										if (Build.VERSION.SDK_INT >= 11)
										{
											new SaveImageInFileAutoSave().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
										} else
										{
											new SaveImageInFileAutoSave().execute(projectTitleName);
										}
										// Dismissed only after the task starts, so a failed name
										// check keeps the dialog open for another try.
										dialog.dismiss();
									} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
									{
										if (dataBase.checkForNameAvailabilityinOredered(projectTitleName)) // name available
										{
											if (Build.VERSION.SDK_INT >= 11)
											{
												new SaveImageInFileAutoSave().executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
											} else
											{
												new SaveImageInFileAutoSave().execute(projectTitleName);
											}
											dialog.dismiss();
										} else
										{
											Toast.makeText(mContext, utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
										}

									}
								} else if (!projectTitleName.equalsIgnoreCase(pref.getProjectName()))
								{
									// A different name must be free in the ordered-project
									// records, or a toast is shown and the dialog stays open.
									if (dataBase.checkForNameAvailabilityinOredered(projectTitleName)) // name available
									{
										if (Build.VERSION.SDK_INT >= 11)
										{
											new SaveImageInFileAutoSave().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
										} else
										{
											new SaveImageInFileAutoSave().execute(projectTitleName);
										}
										dialog.dismiss();
									} else
									{
										Toast.makeText(mContext, utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG)
												.show();
									}
								}
							}

						} catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						} catch (IllegalStateException e)
						{
							e.printStackTrace();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				noButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							dialog.dismiss();
							// Clearing the field lets the next call build a fresh dialog.
							dialog = null;
						} catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						} catch (IllegalStateException e)
						{
							e.printStackTrace();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackgroundImageDeleted(String bgSource, int index)
	{
		// Counts pages whose first background still uses this source. Every page must have at
		// least one background, or get(0) throws.
		int count = 0;
		for (int i = 0; i < evenArrayList.size(); i++)
		{
			if (bgSource
					.equals(((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).getSource()))
			{
				count++;
			}
		}
		// The custom background is removed from the fragment only when no page still uses it. For
		// example, a source used on 2 pages gives count 2 and is kept.
		if (count == 0)
		{
			previewBackgroundFragment.deleteCustomBg(index);
		}
	}

	@Override
	public void onFrontFlipStatus(Boolean b)
	{
	}

	@Override
	public void beforeRefereshList()
	{
	}

	@Override
	public void LoadCanvasForCover()
	{
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> parpageBeans, List<ParpageBean> leftList)
	{
	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo)
	{
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean parpageBean)
	{
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans)
	{
	}

	public void manageLayoutBtVisiblity(int stackCount)
	{
	}

	@Override
	public void onPostitionSelect(int options, String scale)
	{
	}

	@Override
	public void onImageChange(int elementId, int pageId, int orientation, ImagePojo image)
	{
	}

	@Override
	public void onDoublePressed(int longPressedId, int PositionLeft, int X, int ylpha)
	{
	}

	@Override
	public void onLongPressedPopUp(int positionId, int longPressedId, int PositionLeft, int X)
	{
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onTouchTextIndex(int a, int b)
	{
	}

	@Override
	public void onTextCoordinateMatch(float eventX, float eventY, int textboxPostion)
	{
	}

	@Override
	public void onBackFlipStatus(Boolean flagstatus)
	{
	}

	@Override
	public void onSShotVisiblityStatus(Boolean flagstatus)
	{
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean flagstatus)
	{
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onHardCoverFlipIndex(Boolean cover)
	{
	}

	@Override
	public boolean AddPhotosSelectedPosition()
	{
		return false;
	}

	public float getAngle(float unit, float degrees)
	{

		if (degrees != 0)
		{
			if (degrees < 0)
			{
				return (degrees + degrees + unit);
			} else if (degrees > 0)
			{
				return (degrees - degrees + unit);
			}
		} else
		{
			return unit;
		}
		return 0.0f;

	}

	private class FlipTouchListener implements View.OnTouchListener {
		final int MAX_CLICK_DURATION = 155;
		final int SCROLL_DIFF = 30;
		long startClickTime = 0;
		long endClickTime = 0;
		long clickDuration = 0;
		float oldY = 0;
		float newY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While the edit image is showing, touches are consumed and only prompt the user to
			// enable editing. The flag keeps the prompt from being shown again for every touch
			// event.
			if (editImage.getVisibility() != View.GONE) {
				if (!isEditAlertVisible) {
					if (editImage.getVisibility() != View.GONE) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(
								utility.getString(
										Constant.Preview_enableedit_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_ok,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_enableedit_cancel,
										pref.getCheckedRadioButtonName(mContext)),
								(byte) 102);
						// The back control stays disabled while the enable-edit prompt is open.
						rlBack.setEnabled(false);
					}
				}
			} else {				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					oldY = event.getY();
					clickDuration = 0;
					startClickTime = Calendar.getInstance().getTimeInMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					endClickTime = Calendar.getInstance().getTimeInMillis();
					break;
				case MotionEvent.ACTION_UP:
					newY = event.getY();
					// endClickTime is updated while the finger moves and when it lifts
					endClickTime = Calendar.getInstance().getTimeInMillis();
					clickDuration = endClickTime - startClickTime;
					Log.i(this.getClass().getSimpleName(), "endClickTime="
							+ endClickTime);
					Log.i(this.getClass().getSimpleName(), "startClickTime="
							+ startClickTime);
					Log.i(this.getClass().getSimpleName(), "clickDuration="
							+ clickDuration);
					switch (v.getId()) {
					case R.id.et_message:
						ClickArea area = new ClickArea();
						area.setWidth(greetingTv.getLayoutParams().width);
						area.setHeight(greetingTv.getLayoutParams().height);
						PagePojo page = gCardPojo.getPagePojo();
						// The text tool always edits the first text entry of the card page, which
						// matches the textListPosition extra of 0 below.
						TextPojo textPojo = page.getTextPojo().get(0);
						textPojo.setTextClickArea(area);
						Intent intent = new Intent(mContext,
								TextToolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("textdata", textPojo);
						intent.putExtras(bundle);
						intent.putExtra("pagetype", 1);
						intent.putExtra("textListPosition", 0);
						// Request code 24 identifies the text tool result when it returns to this
						// activity.
						startActivityForResult(intent, 24);
						break;
					case R.id.verticalViewPager_Address:
						// This is the vertical distance of the gesture, truncated to whole pixels
						// and made positive below. For example, oldY 120.7 and newY 80.2 give 40.
						long diff = (long) (oldY - newY);
						if (diff < 0) {
							diff = diff * (-1);
						}
						Log.i(this.getClass().getSimpleName(), "diff=" + diff);

						// A drag faster than 155 ms and longer than 30 px is left to the pager. A
						// movement of 30 px or less flips the card. A slower, longer drag does
						// neither.
						if ((clickDuration < MAX_CLICK_DURATION)
								&& (diff > SCROLL_DIFF)) {
							// a quick vertical swipe is a scroll, not a flip
							return false;
						} else if (diff <= SCROLL_DIFF) {
							flipPostCard();
						}

						break;
					}
					break;
				default:
					break;
				}
				// The pager always gets false, so it can still handle its own scrolling even after
				// a flip.
				if (v.getId() == R.id.verticalViewPager_Address)
					return false;
			}
			return true;
		}
	}

	private class SaveImageInFileAutoSave extends
			AsyncTask<String, Void, Void> {

		String oldFolderName;

		@Override
		protected void onPreExecute() {

			try {

				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject, pref
                                .getCheckedRadioButtonName(mContext)));

				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... openForTypeType) {
			try {
				/**
				 * Here openForTypeType[0] will be the new folder name, which
				 * user has entered. at position 0.
				 */

				// If getFROM() is ORDER_PROJECT then just change the
				// name of folder in sdcard
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(), openForTypeType[0], dataBase);
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), openForTypeType[0]);

					// In the rename case the old name is set to the new name. This makes
					// onPostExecute treat the save as the same project and skips re-encoding
					// images in the loop.
					oldFolderName = openForTypeType[0];
				} else {
					oldFolderName = pref.getProjectName();
					// Saving again under the current name first removes that product's existing
					// project rows, so the inserts below do not duplicate them.
					if (pref.getProjectName().equalsIgnoreCase(openForTypeType[0])) {
						dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean().getProductCode());
					}
				}

				// This must run before the loop. Every DUMMY_FOLDER replacement below uses the
				// name stored here.
				pref.saveProjectName(openForTypeType[0]);

				List<String> imageUrlList = new ArrayList<>();
				List<BackgroundPojo> backgroundPojoList = new ArrayList<>();
				List<BackgroundPojo> selectedBackgroundImageList = utility.getSelectedBGImagesList(backgroundPojoList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

				boolean onFirstImage = false;
				for (int iner = 0; iner < evenArrayList.size(); iner++) {
					PagePojo pagePojo = evenArrayList.get(iner).getPagePojo();
					for (int outer = 0; outer < pagePojo.getImagePojo()
							.size(); outer++) {
						ImagePojo imagePojo = pagePojo.getImagePojo().get(
								outer);
						if (imagePojo.getImage_url() != null) {
							String source = imagePojo.getSource();
							String editedUrl = "";
							String originalUrl = "";
							// A non-empty edited URL takes priority over the original image URL.
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
								editedUrl = imagePojo.getEditedImageUrl();
							} else {
								editedUrl = imagePojo.getOriginalImageUrl();
							}
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String cropImage = imagePojo.getCropBean()
											.getCropPath();
									if (cropImage
											.contains(Constant.DUMMY_FOLDER)) {
										String previewImageUrl = cropImage
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												previewImageUrl);
									}
								}
							}					

							// Only the first selected background is rewritten. After its first
							// rewrite it no longer contains DUMMY_FOLDER, so later images leave it
							// unchanged.
							if (selectedBackgroundImageList != null && selectedBackgroundImageList.size() > 0) {
								if (selectedBackgroundImageList.get(0).getScaledSource() != null && selectedBackgroundImageList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
									String previewImageUrl = selectedBackgroundImageList.get(0).getScaledSource();
									if (previewImageUrl.contains(Constant.DUMMY_FOLDER)) {
										previewImageUrl = previewImageUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										selectedBackgroundImageList.get(0).setScaledSource(previewImageUrl);
										evenArrayList
												.get(0)
												.getPagePojo()
												.setBackGroundPojo(
														selectedBackgroundImageList);
									}
								}
							}
							

							if (editedUrl != null && editedUrl.contains(
									".Edited")) {
								if (editedUrl.contains(Constant.DUMMY_FOLDER)) {
									editedUrl = editedUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imagePojo.setImage_url(editedUrl);
									evenArrayList.get(iner).getPagePojo().getImagePojo().set(outer, imagePojo);
								}

								originalUrl = imagePojo.getOriginalImageUrl();
								try {
									if (editedUrl
											.startsWith("file:")) {
										// For "file:" URLs, the first six characters are
										// dropped to get a filesystem path. If the file is
										// missing, the original image URL is used instead.
										File file = new File(
												editedUrl
														.substring(6));

										if (file.exists()) {
											originalUrl = editedUrl;
										}
									} else {
										File file = new File(editedUrl);
										if (file.exists()) {
											originalUrl = editedUrl;
										}
									}
									editedUrl = originalUrl;
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Images are re-encoded only when the project name differs from
								// the old folder name, which means a save under a new name rather
								// than a rename.
								if (!pref.getProjectName().equalsIgnoreCase(
										oldFolderName)) {
									String filePath;
									if (editedUrl
											.startsWith("file:")) {
										filePath = editedUrl.substring(6);
									} else {
										filePath = editedUrl;
									}

									Bitmap bitmap;
									try {
										bitmap = BitmapFactory.decodeFile(filePath);
									} catch (OutOfMemoryError e) {
										// retry at half resolution
										BitmapFactory.Options options = new BitmapFactory.Options();
										// A sample size of 2 halves each dimension. For example,
										// 4000x3000 decodes as 2000x1500, a quarter of the pixels.
										options.inSampleSize = 2;
										bitmap = BitmapFactory.decodeFile(filePath, options);
										System.gc();
										Utility.logException(e);
									}

									String previewImageUrl = utility
											.saveImageOriginalEdited(mContext,
													bitmap, source,
													pref.getProjectName());
									imagePojo.setImage_url(previewImageUrl);
									imagePojo
											.setEditedImageUrl(previewImageUrl);
								}
							}

							imageUrlList.add(editedUrl);
							
							String addPhotIteListJson = gson.toJson(globalState
									.getAddPhotoIteList());
							String isSignature = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (imagePojo.getTypeInternal() != null
										&& imagePojo.getTypeInternal()
												.equals("image_signature")) {
									isSignature = "true";
								}
							}
							
							// For a cropped image, the crop path replaces the URL that is written
							// to the project table.
							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")
									&& imagePojo.getCropBean() != null
									&& imagePojo.getCropBean().getCropPath() != null) {
								editedUrl = imagePojo.getCropBean().getCropPath();
							}

							if (editedUrl.contains(Constant.DUMMY_FOLDER)) {
								editedUrl = editedUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							}
								Log.e("cm width ",imagePojo.getOrginalWidth()+"");
								Log.e("cm height ", imagePojo.getOrginalHeight()+"");
							dataBase.insertDataInProjectTable(pref
									.getProjectName(), source, editedUrl,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState
											.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(),
										globalState
												.getProductListDetailBean()
												.getOutputDPI(), "0",
									globalState
											.getProductListDetailBean()
											.getProductCode(), isSignature,
									addPhotIteListJson);
						}						

						// For CARD-SINGLE, scanning stops after the last image of the second page,
						// so pages after index 1 are not saved. Image slots are counted even when
						// their URL is null.
						if (productTypes.equals("CARD-SINGLE")) {
							// Example: with getPCImageCount() of 3, the loop stops after page 1,
							// image 2.
							int lastImageIndex = getPCImageCount() - 1;
							if (iner == 1 && outer == lastImageIndex) {
								onFirstImage = true;
							}
						}
					}
					if (onFirstImage)
						break;
				}

				// insert background images to db
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBackgroundImageList, pref.getProjectName(), dataBase);


			} catch (Exception e) {
				// Any exception ends the whole save here, including the background images step
				// above.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// Equal names mean an in-place save, either the same name or a rename of an
				// ordered project.
				if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {

					if (globalState.getFROM() == Constant.CANVAS) {
						try {
							Map<String, Object> map = genrateTempletNew();
							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.UPDATE, 0, 0, "", "", pref
											.getProjectName(), "1", utility
											.getJsonOfBgImages());

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						// An available name gets a new row, and its record list starts with the
						// project name. The UPDATE calls pass only the calendar and default
						// templates.
						if (dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

							Map<String, Object> map = genrateTempletNew();
							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData
									.add(pref.getProjectName());
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.INSERT, 1, 1, productListDetailBean
											.getProductID(), pref
											.getLayoutName(), pref
											.getProjectName(), "1", utility
											.getJsonOfBgImages());
						} else {
							Map<String, Object> map = genrateTempletNew();

							Object calendarJsonData = map.get("cal");
							Object defaultJsonData = map.get("default");

							List<Object> listOfRecordData = new ArrayList<>();
							listOfRecordData.add(calendarJsonData);
							listOfRecordData.add(defaultJsonData);

							updateAndInsertDB(listOfRecordData,
									Constant.UPDATE, 0, 0, "", "",
									pref.getProjectName().trim(),
									"1", utility.getJsonOfBgImages());
						}
					}
				} else if (!oldFolderName.equalsIgnoreCase(pref
						.getProjectName())) {
					// When saving under a new name, the same rule applies: insert if the name is
					// available, otherwise update the existing row.
					if (dataBase
							.checkForNameAvailabilityinOredered(pref
									.getProjectName())) {

						Map<String, Object> map = genrateTempletNew();
						Object calendarJsonData = map.get("cal");
						Object defaultJsonData = map.get("default");

						List<Object> listOfRecordData = new ArrayList<>();
						listOfRecordData
								.add(pref.getProjectName());
						listOfRecordData.add(calendarJsonData);
						listOfRecordData.add(defaultJsonData);

						updateAndInsertDB(listOfRecordData,
								Constant.INSERT, 1, 1, productListDetailBean
										.getProductID(), pref
										.getLayoutName(), pref
										.getProjectName(), "1", utility
										.getJsonOfBgImages());
					} else {
						Map<String, Object> map = genrateTempletNew();

						Object calendarJsonData = map.get("cal");
						Object defaultJsonData = map.get("default");

						List<Object> listOfRecordData = new ArrayList<>();
						listOfRecordData.add(calendarJsonData);
						listOfRecordData.add(defaultJsonData);

						updateAndInsertDB(listOfRecordData,
								Constant.UPDATE, 0, 0, "", "",
								pref.getProjectName().trim(), "1", utility
										.getJsonOfBgImages());
					}
				}

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
				// Cached backgrounds are cleared and the order-name confirmation flag is set
				// before the save confirmation dialog is shown.
				globalState.setBgImages(null);
				BaseActivity.myOrderNameConfirmstion = true;

				showAlertDialogForSaveingProject();

			} catch (Exception e) {
				e.printStackTrace();
			}


		}

	}


	private class Undo extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Restores the previous page and gallery state off the UI thread; the page is redrawn
			// in onPostExecute.
			AddUserActionInLogFile(14,"",0,"");
			setStackParpageBeans();
			setStackParpageGalleryBeans();
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Rebuilds the cover bitmap at the stored cover size from the restored state.
				imageBitmap = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
				if(isPortrait)
					setImageView();
				mCanvasImage.setImageBitmap(getBitmapT0Show(0, imageBitmap));

				// The undo label stays blue while further undo steps remain on the stack, and
				// turns black once it is empty.
				if (perPageEvenBeansStack.size()!= 0)
						undoTextView.setTextColor(getResources().getColor(R.color.blue));
				else
						undoTextView.setTextColor(getResources().getColor(R.color.black));


				// set counts
				utility.setCurrentImageCount(evenArrayList, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Save Image for edit in folder
	 */
	
	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void>{



		@Override
		protected void onPreExecute() {
			try{
				// Both save tasks share one dialog, created on first use.
				if(mProgressDialog == null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				String destPath="";
				String projectName=pref.getProjectName();
				// Runs before the rename, so this row is written under the old project name.
				dataBase.insertProjectDetailOrderProjectInZoomFactor(projectName, Constant.DUMMY_FOLDER);

				// The project name is switched to params[0] here, so every later
				// pref.getProjectName() in this method yields the new name, while the local
				// projectName still holds the old one for the cover signature source.
				pref.saveProjectName(params[0]);

				for (int position = 0; position < evenArrayList.size(); position++) {
					for (int position1 = 0; position1 < evenArrayList.get(position).getPagePojo().getImagePojo().size(); position1++) {
						ImagePojo imagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(position1);

						String imagePath = imagePojo.getEditedImageUrl();
						if(imagePath == null || imagePath.length() == 0 || imagePath.equalsIgnoreCase("")){
							imagePath = imagePojo.getOriginalImageUrl();
						}
						String oldFileNameFull = imagePojo.getSource();


						// Only images whose path contains ".Edited" are copied into the new
						// project's folder; the others keep their existing URLs.
						if (imagePath != null && imagePath.length() > 0 && imagePath.contains(".Edited")) {
							String oldFilePath = imagePojo.getOriginalImageUrl();
							File oldFile = null;
							try {
								oldFile = imagePath.startsWith("file:")?new File(imagePath.substring(6)): new File(imagePath);
								// If the edited file is gone, the original image URL is used as
								// the source instead.
								if(!oldFile.exists()){
									imagePath = oldFilePath;
								}
							}catch (Exception e) {
								e.printStackTrace();
							}

							if(imagePath.startsWith("file:")){
								imagePath = imagePath.substring(6);
							}
							Bitmap bitmapTobeSave = null;
							try{
								bitmapTobeSave = BitmapFactory.decodeFile(imagePath);
							}catch (OutOfMemoryError e) {
								BitmapFactory.Options options=new BitmapFactory.Options();
								options.inSampleSize = 2;
								bitmapTobeSave = BitmapFactory.decodeFile(imagePath,options);
								System.gc();
								Utility.logException(e);
							}
							String path= "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/"+ oldFileNameFull;
							String fileFullPath=Environment.getExternalStorageDirectory().getAbsolutePath()+path;
							destPath = fileFullPath;
							// The entry is repointed at its copy under the new project's .Edited
							// folder, named after the image source.
							imagePojo.setImage_url("file:///" + destPath);

							evenArrayList.get(position).getPagePojo().getImagePojo().set(position1, imagePojo);
							utility.saveImageOriginalEdited(mContext, bitmapTobeSave, oldFileNameFull, pref.getProjectName());
						}
					}
				}




				// For single cards, the cover signature thumbnail is copied from the old project
				// folder into the new one, if it exists.
				if(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")){

					String coverSign = Constant.COVER_THUMBNAIL_SIGNATURE + ".png";

					String path= "/ZenbeTec-SK/" + projectName + "/"+ coverSign;
					String fileFullPath=Environment.getExternalStorageDirectory().getAbsolutePath()+path;
					File srcFile = fileFullPath.startsWith("file:")?new File(fileFullPath.substring(6)): new File(fileFullPath);


					if(srcFile.exists()){
						Bitmap bitmapTobeSave = null;
						try{
							bitmapTobeSave = BitmapFactory.decodeFile(fileFullPath);
						}catch (OutOfMemoryError e) {
							BitmapFactory.Options options=new BitmapFactory.Options();
							options.inSampleSize = 2;
							bitmapTobeSave = BitmapFactory.decodeFile(fileFullPath,options);
							System.gc();
							Utility.logException(e);
						}
						utility.saveImage(mContext, bitmapTobeSave, coverSign, pref.getProjectName());
					}
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// Closed only if it is showing, since either save task may already have closed it.
				if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	private class SaveProjectOnStart extends AsyncTask<String, Void, Void>{



		String oldFolderName;

		@Override
		protected void onPreExecute() {
			try{
				if(mProgressDialog == null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				oldFolderName=pref.getProjectName();

				List<String> listOfImageUrl = new ArrayList<String>();
				boolean lastCardImageReached = false;

				for (int position = 0; position < evenArrayList.size(); position++) {
					for (int position1 = 0; position1 < evenArrayList.get(position).getPagePojo().getImagePojo().size(); position1++) {
						ImagePojo imagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(position1);

						String imagePath = imagePojo.getEditedImageUrl();
						if(imagePath == null || imagePath.length() == 0 || imagePath.equalsIgnoreCase("")){
							imagePath = imagePojo.getOriginalImageUrl();
						}

						// Images without any URL get no row but still count toward the last-image
						// check below.
						if (imagePath != null) {
							String imageSource=imagePojo.getSource();
							listOfImageUrl.add(imagePath);

							String addPhotosJson = gson.toJson(globalState.getAddPhotoIteList());
							String isCoverSignature = "false";
							if(productTypes.equals("CARD-SINGLE") && imagePojo.getTypeInternal() != null && imagePojo.getTypeInternal().equals("image_signature")){
								isCoverSignature = "true";
							}
							Log.e("cm width ", imagePojo.getOrginalWidth()+"");
							Log.e("cm height ", imagePojo.getOrginalHeight()+"");

							dataBase.insertDataInProjectTable(pref.getProjectName(), imageSource, imagePath, imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(),isCoverSignature,addPhotosJson);
						}
						if(productTypes.equals("CARD-SINGLE")) {
							// With getPCImageCount() returning 3, the flag is set when page index
							// 1 reaches image index 2, and no later page is stored.
							int lastImageIndex = getPCImageCount() - 1;
							if (position == 1 && position1 == lastImageIndex) {
								lastCardImageReached = true;
							}
						}
					}
					// stop once the page holding the last card image has been stored
					if (lastCardImageReached) {
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// Runs on the UI thread after all image rows are inserted, so the template row
				// follows the image rows.
				Map<String, Object> imageMap = genrateTempletNew();
				List<Object> paramsList = new ArrayList<Object>();

				paramsList.add(pref.getProjectName());
				paramsList.add(imageMap.get("cal"));
				paramsList.add(imageMap.get("default"));

				updateAndInsertDB(paramsList, Constant.INSERT, 1, 1, productListDetailBean.getProductID(),pref.getLayoutName(), pref.getProjectName(),"1",utility.getJsonOfBgImages());

				if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	private class SignatureTouchListener implements View.OnTouchListener {
		ViewGroup.MarginLayoutParams parms;
		ViewGroup.LayoutParams parmsFrame;
		float dl, dt, x, y, db, dr;

		private long startClickTime;
		/**
		 * Durations are in milliseconds: a release under 160 ms counts as a tap, and dragging
		 * starts only after 500 ms.
		 */
		private final int MAX_CLICK_DURATION = 160;
		private final int LONG_CLICK_DURATION = 500;
		private long endClickTime = 0;
		private long clickDuration = 0;
		boolean isClick = false;

		private SignatureTouchListener() {
			super();
			parmsFrame = ivFrameSign.getLayoutParams();
			dl = 0;
			dt = 0;
			x = 0;
			y = 0;
			db = 0;
			dr = 0;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if(editImage.getVisibility() == View.GONE){
				ImageView imageView = (ImageView) view;
				if (ivSignature!=null) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							clickDuration = 0;
							startClickTime = Calendar.getInstance().getTimeInMillis();
							isClick=true;
							// The greeting text's listener is detached for the gesture and
							// reattached on ACTION_UP.
							greetingTv.setOnTouchListener(null);
							parms = (ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams();
							// Offsets between the touch point and the current margins keep the
							// grab point under the finger while dragging.
							dl = event.getRawX() - parms.leftMargin;
							dt = event.getRawY() - parms.topMargin;
							db = event.getRawY() - parms.bottomMargin;
							dr = event.getRawX() - parms.rightMargin;
							break;

						case MotionEvent.ACTION_MOVE:
							// Any move cancels the tap, though a release under 160 ms restores it
							// below.
							isClick=false;
							BaseActivity.changesDone=true;

							endClickTime = Calendar.getInstance().getTimeInMillis();
							clickDuration = endClickTime - startClickTime;

							// Moves before the 500 ms hold are ignored, so a quick swipe never
							// moves the signature.
							if (clickDuration >= LONG_CLICK_DURATION) {

								imageView.setBackgroundResource(R.drawable.gc_reline_border);

								x = event.getRawX();
								y = event.getRawY();

								float dx = x - dl;
								float dy = y - dt;

								// Keeps the signature fully inside the frame. For a 600 px frame
								// and a 200 px signature, leftMargin stays between 1 and 399, and
								// rightMargin is 600 minus (dx + 200).
								if ((dx > 0) && (dy > 0) && (dx<parmsFrame.width-parms.width) && (dy<parmsFrame.height-parms.height)) {

									Log.i(getClass().getSimpleName(), "dx="+dx);
									Log.i(getClass().getSimpleName(), "dy="+dy);
									parms.leftMargin = (int) dx;
									parms.topMargin = (int) dy;
									parms.rightMargin = (int) (parmsFrame.width - (dx + (parms.width)));

									parms.bottomMargin = (int) (parmsFrame.height - (dy + (parms.height)));

									ivSignature.setLayoutParams(parms);
									tv_sign.setLayoutParams(parms);

								}
							}
							break;
						case MotionEvent.ACTION_UP:
							// endClickTime is set only on ACTION_MOVE. Without a move, isClick is
							// still true from ACTION_DOWN.
							clickDuration = endClickTime - startClickTime;

							Log.i(getClass().getSimpleName(), "endClickTime="+endClickTime);
							Log.i(getClass().getSimpleName(), "startClickTime="+startClickTime);
							Log.i(getClass().getSimpleName(), "clickDuration="+clickDuration);

							if (isClick || clickDuration < MAX_CLICK_DURATION) {
								isClick=true;
							}

							imageView.setBackgroundColor(0);
							greetingTv.setOnTouchListener(new FlipTouchListener());
							if(isClick){
								isClick=false;
								Intent iSignin = new Intent(mContext, SignatureActivity.class);
								// The signature editor result comes back under request code 25.
								startActivityForResult(iSignin, 25);
							}
							break;
					}
				}
				rlBack.invalidate();
			}else{
				// The flag keeps this alert from reopening on every touch event while editing is
				// disabled.
				if(!isEditAlertVisible){
					if(editImage.getVisibility() != View.GONE){
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
						rlBack.setEnabled(false);
					}
				}
			}
			// Returns true so the view keeps getting every event of the gesture.
			return true;
		}
	}
    /**
     * Saves the project in the background under the name passed as the first argument. It rewrites
     * paths from the dummy folder to the project folder and writes one project-table row per
     * placed image and the backgrounds. After that it updates or inserts the template and returns
     * to the menu.
     */
    private class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
        String oldFolderName;

        @Override
        protected void onPreExecute() {
            try {
                // Reuses one dialog across saves.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // Failures here are swallowed so the background save still runs without a dialog.
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // After login nothing is written; onPostExecute only clears the flag.
            if (Constant.FROM_LOGIN)
                return null;
            try {
                // The ordered-project folder is renamed to the new name, so oldFolderName already
                // equals it. This makes onPostExecute take the same-name branch.
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), arg0[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), arg0[0]);
                    oldFolderName = arg0[0];
                } else {
                    oldFolderName = pref.getProjectName();
                    // Re-saving under the same name deletes this product's existing rows first, so
                    // the inserts below do not duplicate them.
                    if (pref.getProjectName().equalsIgnoreCase(arg0[0])) {
                        dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean()
                                .getProductCode());
                    }
                }
                // Stored before the loop because every dummy-folder replacement below reads the
                // new name back from the preferences.
                pref.saveProjectName(arg0[0]);

                List<String> selectedImgList = new ArrayList<String>();
                List<BackgroundPojo> backGroundList = new ArrayList<BackgroundPojo>();
                // Backgrounds come from the first page only.
                backGroundList = utility.getSelectedBGImagesList(backGroundList, evenArrayList.get(0).getPagePojo()
                        .getBackGroundPojo());
                boolean isBreak = false;
                for (int j = 0; j < evenArrayList.size(); j++) {
                    for (int i = 0; i < evenArrayList.get(j).getPagePojo().getImagePojo().size(); i++) {
                        ImagePojo iPojo = evenArrayList.get(j).getPagePojo().getImagePojo().get(i);
                        if (iPojo.getImage_url() != null) {
                            String orginalImgName = iPojo.getSource();
                            String originalImgPath = null;
                            if (iPojo.getEditedImageUrl() != null && iPojo.getEditedImageUrl().length() != 0
                                    && !iPojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                originalImgPath = iPojo.getEditedImageUrl();
                            } else {
                                originalImgPath = iPojo.getOriginalImageUrl();
                            }
                            if(iPojo.getCropBean()!=null && iPojo.getCropBean().getCropPath()!=null){
                                String path=iPojo.getCropBean().getCropPath();
                                if(path.contains(Constant.DUMMY_FOLDER)){
                                    String newPath= path.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    iPojo.getCropBean().setCropPath(newPath);
                                }
                            }

                            // This runs inside the image loop, but after the first replacement the
                            // path no longer holds the dummy folder. Later passes then change
                            // nothing. It never runs if no image has a URL.
                            if(backGroundList!=null && backGroundList.size()>0)
                            {
                                if (backGroundList.get(0).getScaledSource() != null && backGroundList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                                    String oldPath=backGroundList.get(0).getScaledSource();
                                    if(oldPath.contains(Constant.DUMMY_FOLDER)){
                                        String newPath= oldPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                        backGroundList.get(0).setScaledSource(newPath);
                                        evenArrayList.get(0).getPagePojo().setBackGroundPojo(backGroundList);
                                    }

                                }
                            }

                            if (originalImgPath != null && originalImgPath.contains(".Edited")) {
                                if(originalImgPath.contains(Constant.DUMMY_FOLDER)){
                                    originalImgPath=originalImgPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    iPojo.setImage_url(originalImgPath);
                                    evenArrayList.get(j).getPagePojo().getImagePojo().set(i, iPojo);
                                }
                                String tempPath = iPojo.getOriginalImageUrl();
                                try {
                                    File egfile = null;
                                    // Drops the first six characters, e.g. "file:/sdcard/a.jpg"
                                    // becomes "/sdcard/a.jpg".
                                    if (originalImgPath.startsWith("file:")) {
                                        egfile = new File(originalImgPath.substring(6));
                                    } else {
                                        egfile = new File(originalImgPath);
                                    }
                                    // If the edited file is gone, the original image path is used
                                    // instead.
                                    if (egfile.exists()) {
                                        tempPath = originalImgPath;
                                    }
                                    originalImgPath = tempPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // When the name changed, the edited bitmap is written again into
                                // the new project folder, and the image points at that copy.
                                if (!pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
                                    Bitmap bitmap = null;
                                    String decodePath = originalImgPath;
                                    if (originalImgPath.startsWith("file:")) {
                                        decodePath = originalImgPath.substring(6);
                                    }
                                    try {
                                        bitmap = BitmapFactory.decodeFile(decodePath);
                                    } catch (OutOfMemoryError e) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;
                                        bitmap = BitmapFactory.decodeFile(decodePath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    String savedPath = utility.saveImageOriginalEdited(mContext, bitmap,
                                            orginalImgName, pref.getProjectName());
                                    iPojo.setImage_url(savedPath);
                                    iPojo.setEditedImageUrl(savedPath);
                                }
                            }
                            selectedImgList.add(originalImgPath);

                            // The whole photo list as JSON is stored with every row.
                            String check = gson.toJson(globalState.getAddPhotoIteList());
                            String typeSignature = "false";
                            // The signature flag is only ever "true" for single cards.
                            if (productTypes.equals("CARD-SINGLE") && iPojo.getTypeInternal()!=null && iPojo.getTypeInternal().equals("image_signature")) {
                                typeSignature = "true";
                            }
                            // A cropped image is stored with its crop path rather than the edited
                            // or original path.
                            if (iPojo.isCroped() != null && iPojo.isCroped().equalsIgnoreCase("true") && iPojo.getCropBean()!=null&& iPojo.getCropBean().getCropPath()!=null) {
                                originalImgPath = iPojo.getCropBean().getCropPath();
                            } if(originalImgPath.contains(Constant.DUMMY_FOLDER)){
                                originalImgPath= originalImgPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                            }
                            Log.e("cm width ", iPojo.getOrginalWidth() + "");
                            Log.e("cm height ", iPojo.getOrginalHeight() + "");
                            dataBase.insertDataInProjectTable(pref.getProjectName(), orginalImgName, originalImgPath,
                                    iPojo.getFromWhere(), iPojo.getAlbumName(), iPojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(), iPojo.getOrginalWidth(),
                                    iPojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(),
                                    "0", globalState.getProductListDetailBean().getProductCode(), typeSignature,check);
                        }
                        // For single cards, stop after the last image of the second page
                        if (productTypes.equals("CARD-SINGLE")) {
                            // Only pages 0 and 1 are saved for single cards. With a count of 3,
                            // the flag is set at i == 2 on page 1. The inner loop still finishes
                            // that page, and the flag only stops later pages.
                            int imageCount = getPCImageCount() - 1;
                            if (j == 1 && i == imageCount) {
                                isBreak = true;
                            }
                        }
                    }
                    if (isBreak)
                        break;
                }

                // Backgrounds are saved after all image rows, under the new project name.
                utility.saveSelectedBGImagesToDB(book_width, book_hight, backGroundList, pref.getProjectName(),
                        dataBase);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Resets the flag so the next save runs normally.
                if (Constant.FROM_LOGIN) {
                    Constant.FROM_LOGIN = false;
                } else {
                    // Equal names mean an ordered project or a re-save under the same name.
                    // Different names mean a new name outside the ordered flow.
                    if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                        // Canvas and my-project saves only update the template row.
                        if (globalState.getFROM() == Constant.CANVAS) {

                            try {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                            // An available name gets a new row whose list starts with the project
                            // name. Otherwise the existing row is updated.
                            if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(pref.getProjectName());
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.INSERT, 1, 1,
                                        productListDetailBean.getProductID(), pref.getLayoutName(),
                                        pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } else {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
                                        pref.getProjectName().trim(),"1",utility.getJsonOfBgImages());
                            }

                        }
                    } else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                            Map<String, Object> postDataMap = genrateTempletNew();
                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());
                            list.add(postDataMap.get("cal"));
                            list.add(postDataMap.get("default"));
                            updateAndInsertDB(list, Constant.INSERT, 1, 1,
                                    productListDetailBean.getProductID(), pref.getLayoutName(),
                                    pref.getProjectName(),"1",utility.getJsonOfBgImages());
                        } else {
                            Map<String, Object> postDataMap = genrateTempletNew();
                            List<Object> list = new ArrayList<Object>();
                            list.add(postDataMap.get("cal"));
                            list.add(postDataMap.get("default"));
                            updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(),"1",utility.getJsonOfBgImages());
                        }
                    }

                    // Dismissed only here, after the database work, so the dialog covers the whole
                    // save.
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog.cancel();
                        }
                    }

                    // Cleared once the templates are written, so the next canvas starts with no
                    // backgrounds.
                    globalState.setBgImages(null);
                    // Returns to the menu only when the save was not triggered from onStop and the
                    // project is not being saved.
                    if (!FROM_ON_STOP) {
                        if (globalState.getFROM() == Constant.CANVAS && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.MY_PROJECT && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	// save image in file and insert data in db
	public class SaveImageInFileOrderedProject extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... agruments) {

			try {
				List<String> images = new ArrayList<String>();
				String source = "";
				// The name must be stored first, because every later pref.getProjectName() call,
				// including each DUMMY_FOLDER replacement, reads it back from here.
				pref.saveProjectName(agruments[0]);
				pref.getProjectName();
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER,
						agruments[0], dataBase);

				// renaming photorepository images name
				utility.renamePhotoRepositoryImageName(
						globalState.getAddPhotoIteList(), agruments[0]);

				// ///////////////// BackGround Background/Font //////
				ArrayList<BackgroundPojo> BGImageArrayList = new ArrayList<BackgroundPojo>();
				// Backgrounds are only taken from page 0, and only the first selected entry is
				// ever rewritten below.
				List<BackgroundPojo> selectedBGImagesList = utility
						.getSelectedBGImagesList(
								BGImageArrayList,
								evenArrayList.get(0).getPagePojo()
										.getBackGroundPojo());

				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBGImagesList, pref.getProjectName(), dataBase);

				// set once the last image of a single card has been handled
				boolean lastImageReached = false;
				for (int i = 0; i < evenArrayList.size(); i++) {
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {

						ImagePojo img = (ImagePojo) evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);

						// if an edited image exists pick it from the
						// edited folder else the original image
						if (img.getEditedImageUrl() != null
								&& img.getEditedImageUrl().length() != 0
								&& !img.getEditedImageUrl()
										.equalsIgnoreCase("")) {
							source = img.getEditedImageUrl();
						} else {
							source = img.getOriginalImageUrl();
						}

						// if editedimage url is cover thumbanil image
						// then get
						// image url from image url variable

						if (img.getImage_url() != null
								&& img.getImage_url()
										.contains(
												Constant.COVER_THUMBNAIL_SIGNATURE)) {
							source = img.getImage_url();
						}

						// if cropbean is not null then change path of
						// crop beans from dummy to project name
						if (img.getCropBean() != null) {
							if (img.getCropBean().getCropPath() != null) {
								String cropBeanPath = img
										.getCropBean().getCropPath();
								if (cropBeanPath
										.contains(Constant.DUMMY_FOLDER)) {
									cropBeanPath = cropBeanPath
											.replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName());
									img.getCropBean().setCropPath(
											cropBeanPath);
								}
							}
						}

						// Runs once per image, but after the first rewrite the scaled source no
						// longer holds DUMMY_FOLDER, so later passes change nothing.
						if ((selectedBGImagesList != null)
								&& (selectedBGImagesList.size() > 0)) {
							if (selectedBGImagesList.get(0).getScaledSource() != null
									&& selectedBGImagesList.get(0)
									.getScaledSource().contains(
											Constant.DUMMY_FOLDER)) {
								String source1 = selectedBGImagesList
										.get(0).getScaledSource();
								if (source1
										.contains(Constant.DUMMY_FOLDER)) {
									source1 = source1.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());

									selectedBGImagesList.get(0)
											.setScaledSource(source1);

									evenArrayList.get(0).getPagePojo()
											.setBackGroundPojo(
													selectedBGImagesList);
								}
							}
						}

						// replace dummy folder with project name
						if (source != null) {
							// The image's own source value is stored as its own column, apart from
							// the resolved path.
							String source1 = img.getSource();

							// Only edited or cover-thumbnail images get their image_url rewritten
							// and stored back into the page list.
							if (img.getImage_url() != null
									&& (img.getImage_url()
											.contains(".Edited")
											|| img.getImage_url()
													.contains(
															Constant.COVER_THUMBNAIL_SIGNATURE))) {
								if ((source.contains(Constant.DUMMY_FOLDER))) {
									source = source.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									img.setImage_url(source);
									evenArrayList.get(i).getPagePojo()
											.getImagePojo()
											.set(j, img);
								}

								String path = source;

								// if file exists
								try {
									File file;
									// Drops the first six characters, e.g. "file:/sdcard/a.jpg"
									// becomes "/sdcard/a.jpg". If the file is missing, the
									// original URL is used instead.
									if (path.startsWith("file:")) {
										file = new File(
												path.substring(6));
									} else {
										file = new File(path);
									}
									if (file.exists()) {
										source = path;
									} else {
										source = img
												.getOriginalImageUrl();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							images.add(source);

							// The whole photo repository list is serialised again for every image
							// and stored with each row.
							String photoRepoArray = gson
									.toJson(globalState
											.getAddPhotoIteList());

							// Stored as the string "true" or "false". It is "true" only for
							// CARD-SINGLE products and images typed "image_signature".
							String signatureFlag = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (img.getTypeInternal() != null) {
									if (img.getTypeInternal()
											.equals("image_signature")) {
										signatureFlag = "true";
									}
								}
							}

							if (img.isCroped() != null) {
								// if image is croped then
								// Insert cropped image path in db
								if (img.isCroped()
										.equalsIgnoreCase(
												"true")
										&& img.getCropBean() != null) {
									source = img.getCropBean()
											.getCropPath();
								}
							}

							// if source contain dummy folder path then
							// change it to keep unique pref.getProjectName
							if (source.contains(Constant.DUMMY_FOLDER)) {
								source = source.replace(
										Constant.DUMMY_FOLDER,
										pref.getProjectName());
							}

							Log.e("cm width ",
									"" + img.getOrginalWidth());
							Log.e("cm height ",
									"" + img.getOrginalHeight());

							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source1,

									// image
									source, img.getFromWhere(),
									img.getAlbumName(),
									img.getOriginalImageName(),
									globalState
											.getProductListDetailBean()
											.getPreview(),
									img.getOrginalWidth(), img
											.getOrginalHeight(),
									globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState
											.getProductListDetailBean()
											.getProductCode(),
									signatureFlag, photoRepoArray);
						}

						// For CARD-SINGLE, the flag is set at page index 1, image index
						// getPCImageCount() - 1. If the count is 3, it is set at i == 1, j == 2.
						// The page still finishes, and then the outer loop stops, so pages 2 and
						// later are never saved.
						if (productTypes
								.equals("CARD-SINGLE")) {
							// get index of last image in
							// pagecanvas project
							int index = getPCImageCount() - 1;

							if (i == 1
									&& j == index)
								lastImageReached = true;
						}
					}
					if (lastImageReached) {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// If the name check returns true, the template is inserted with the project name
				// as the first list entry. Otherwise it is updated, and the trimmed name is passed
				// as its own argument. The list order (name, cal, default vs. cal, default) must
				// match the operation.
				if (dataBase.checkForNameAvailabilityinOredered(pref
						.getProjectName())) {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(pref.getProjectName());
					list.add(map.get("cal"));
					list.add(map.get("default"));
					updateAndInsertDB(list, Constant.INSERT, 1, 1,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0",
							utility.getJsonOfBgImages());
				} else {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(map.get("cal"));
					list.add(map.get("default"));

					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0",
							utility.getJsonOfBgImages());
				}

				// The dialog is closed before navigating away, since finish() follows on both
				// branches.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				globalState.setFROM(Constant.CANVAS);

				// The cart opens only when both the login id and the password are non-blank after
				// trimming; anything else goes to the login screen. A null from either getter
				// throws inside this try, and no screen is opened.
				if (pref.getUserLoginId().trim().length() != 0
						&& !pref.getUserLoginId().trim()
								.equalsIgnoreCase("")
						&& pref.getUserPassword().trim()
								.length() != 0
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {

					Intent intent = new Intent(
							PreviewCanvasActivity_Pillow.this,
							MyCart_Actitivity.class);

					// CARD-SINGLE previews open the cart in card mode; every other preview type
					// uses the general preview mode.
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("CARD-SINGLE")) {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_P_CARD);
					} else {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_PREVIEW);
					}

					startActivity(intent);
					// startActivity does not start the cart synchronously, so this static key is
					// set before the cart's onCreate runs.
					Constant.AUTH_KEY = pref.getAuthKey();

					finish();

				} else {
					// These statics are set before the login activity is started, so they are in
					// place when it reads them.
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;

					Intent intent = new Intent(PreviewCanvasActivity_Pillow.this,
							LoginActivityNew.class);
					startActivity(intent);

					finish();
				}

			} catch (Exception result2) {
				result2.printStackTrace();
			}
		}
	}

	// save image in file and insert data in db
	private class SaveImageInFile extends
			AsyncTask<Boolean, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Boolean... agruments) {

			try {
				// Clears the project's old rows so a re-save does not append duplicates. A null
				// argument throws on unboxing; this try catches it and the save still runs.
				if (agruments[0] == true) {
					dataBase.deleteFromProjectTable(pref.getProjectName(),
							globalState.getProductListDetailBean()
									.getProductCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A separate try, so a failed delete does not stop the images from being saved.
			try {
				List<String> images = new ArrayList<String>();
				String source = "";

				ArrayList<BackgroundPojo> BGImageArrayList = new ArrayList<BackgroundPojo>();
				List<BackgroundPojo> selectedBGImagesList = utility
						.getSelectedBGImagesList(
								BGImageArrayList,
								evenArrayList.get(0).getPagePojo()
										.getBackGroundPojo());

				// set once the last image of a single card has been handled
				boolean lastImageReached = false;

				// Loop through each page in book
				for (int i = 0; i < evenArrayList.size(); i++) {

					// Loop through each image in respective page and save it
					// to the database
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {

						ImagePojo img = (ImagePojo) evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);

						// Only images with a non-null image_url get a row here.
						if (img.getImage_url() != null) {
							String source1 = img.getSource();
							// If image is cropped or edited then new image will
							// be saved as image path

							String path = "";
							String url = img.getOriginalImageUrl();
							// Falls back to the original URL. The chosen URL replaces it only when
							// its file exists or when resolving it threw.
							source = img.getOriginalImageUrl();
							try {
								if (img.getEditedImageUrl() != null
										&& img.getEditedImageUrl().length() != 0
										&& !img.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									url = img.getEditedImageUrl();
								} else {
									url = img.getOriginalImageUrl();
								}

								// if editedimage url is cover thumbanil image
								// then get
								// image url from image url variable

								if (img.getImage_url() != null
										&& img.getImage_url()
												.contains(
														Constant.COVER_THUMBNAIL_SIGNATURE)) {
									url = img.getImage_url();
								}

								path = url;

								// if file exists
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								} else {
									file = new File(path);
								}
								if (file.exists()) {
									source = url;
								}
							} catch (Exception e) {
								e.printStackTrace();
								source = url;
							}

							images.add(source);

							String photoRepoArray = gson.toJson(globalState
									.getAddPhotoIteList());

							String signatureFlag = "false";
							if (productTypes
									.equals("CARD-SINGLE")) {
								if (img.getTypeInternal() != null) {
									if (img.getTypeInternal().equals(
											"image_signature")) {
										signatureFlag = "true";
									}
								}
							}

							if (img.isCroped() != null) {
								// if image is croped then
								// Insert cropped image path in db
								if (img.isCroped()
										.equalsIgnoreCase("true")
										&& img.getCropBean() != null) {
									source = img.getCropBean().getCropPath();
								}
							}

							Log.e("cm width ", "" + img.getOrginalWidth());
							Log.e("cm height ", "" + img.getOrginalHeight());
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), source1,

									// image
									source, img.getFromWhere(),
									img.getAlbumName(),
									img.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									img.getOrginalWidth(),
									img.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), signatureFlag,
									photoRepoArray);

						}

						if (productTypes
								.equals("CARD-SINGLE")) {
							// get index of last image in
							// pagecanvas project
							int index = getPCImageCount() - 1;

							if (i == 1
									&& j == index)
								lastImageReached = true;
						}

					}
					if (lastImageReached) {
						break;
					}
				}

				// Here the backgrounds are saved after the image rows, unlike the ordered-project
				// task.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						selectedBGImagesList, pref.getProjectName(), dataBase);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (dataBase.checkForNameAvailabilityinOredered(pref
						.getProjectName())) {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(pref.getProjectName());
					list.add(map.get("cal"));
					list.add(map.get("default"));
					updateAndInsertDB(list, Constant.INSERT, 1, 1,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0",
							utility.getJsonOfBgImages());
				} else {
					Map<String, Object> map = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					list.add(map.get("cal"));
					list.add(map.get("default"));

					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0",
							utility.getJsonOfBgImages());
				}

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				globalState.setFROM(Constant.CANVAS);
				// Only this task clears the background images after saving.
				globalState.setBgImages(null);

				if ((pref.getUserLoginId().trim().length() != 0)
						&& !pref.getUserLoginId().trim()
								.equalsIgnoreCase("")
						&& (pref.getUserPassword().trim()
								.length() != 0)
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {

					Intent intent = new Intent(
							PreviewCanvasActivity_Pillow.this,
							MyCart_Actitivity.class);

					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("CARD-SINGLE")) {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_P_CARD);
					} else {
						intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
								Constant.TYPE_PREVIEW);
					}

					startActivity(intent);
					Constant.AUTH_KEY = pref.getAuthKey();

					finish();

				} else {
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;

					Intent intent = new Intent(mContext,
							LoginActivityNew.class);
					startActivity(intent);

					finish();
				}

			} catch (Exception result2) {
				result2.printStackTrace();
			}
		}
	}
}
