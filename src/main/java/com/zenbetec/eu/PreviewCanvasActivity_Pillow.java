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
}
