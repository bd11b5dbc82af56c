package com.zenbetec.eu;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.CustomViews.ShadowLayout;
import com.android.Util.PreferencesUtil;
import com.android.adapter.QuickViewBookCustomAdapterSCSP;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity implements the listener interfaces itself, so it can be passed directly as the
 * callback to views, drag handling, dialogs, the background fragment and completed tasks.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
        ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {


    /**
     * Static, so both flags are shared by every instance of this activity and outlive it; they are
     * boxed Booleans that start false, not null.
     */
    public static Boolean backWard_flag = false, forward_flag = false;
    private ILeftPageLayoutListener iOrientationListener;
    private IRightPageLayoutListener iRightPageLayoutListener;
    private LinearLayout llviewclickable;
    private float marginL, marginR;
    private float heightPixel, widthPixel;
    private TextView tvProductDescription;
    private List<String> orientationsImageList;
    private ImageView iv_productInfo_preview;
    /**
     * The anonymous subclass keeps the generic type past erasure, so Gson can rebuild a List of
     * GalleryBean rather than a list of untyped maps.
     */
    Type listGallery = new TypeToken<List<GalleryBean>>() {
    }.getType();
    /**
     * A single Gson instance is kept and reused for every conversion in this activity.
     */
    Gson gson = new Gson();
    /**
     * Same capture for ArrayList of ParpageBean; the concrete ArrayList type is what Gson will
     * create when this token is used.
     */
    Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
    }.getType();

    private List<String> fontColorArrayList;


    private RecyclerView listView;
    private QuickViewBookCustomAdapterSCSP customAdapter;
    private Bitmap front_sCover_img;
    private int orderMsg_count = 0;
    RecyclerView.LayoutManager mLayoutManager;
    private TextView mTextViewPreviousSelction;
    private int rightPage;
    private int leftPage;
    private ImageView backbt;

    private List<List<PagePojo>> arrayList;

    private RelativeLayout block_layer;
    private CurlView mCurlView;
    private DisplayMetrics metrics;
    private int pageWidth = 0, pageHeight = 0;


    private FrameLayout framelayout;
    private FrameLayout container;
    private int pagestatus;

    private int STYLE_TYPE;

    private ImageView wizback;
    private int perSpradImageCount = 2;

    /**
     * Total number of pages in a book
     **/
    private int totalPages = 20;
    private Boolean IsTextBtn_Status = true;
    // this just to Assume as FALSE boolean value;
    private boolean inCreaseDecrease = false;
    private int oldIndex = 0;
    private boolean isundoCheck = true;
    private boolean isundoCheckHCover = true;
    private List<PagePojo> list;
    private List<PagePojo> coverArrayList;

    private boolean fromBackCover;
    private LinkedList<ParpageBean> hardCoverEelementStack;
    private LinkedList<ParpageBean> hardBackCoverEelementStack;

    private RelativeLayout curlParent_Layout;
    private LinearLayout BookLinearlayout;
    private RelativeLayout cayn_layout_left;
    private RelativeLayout cayn_layout_right;
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<String> parpageGalleryListStack;
    /**
     * Starts as an empty list rather than null.
     */
    private List<GalleryBean> coverList = new ArrayList<>();
    private PreferencesUtil preferencesUtil;
    private String helpConcatenateString;
    private boolean mUndoChecked;
    private boolean isBookFullFlip = false;
    private Bitmap front_one = null;
    private Bitmap back_one = null;
    private boolean IsProjectSaving = false;
    private boolean changesDoneAutoSave = false;

    private Bitmap bDragbitmap;
    private MotionEvent eventstack;

    private static boolean FROM_HOME_CLICK;

    private ImageView applyTextView;

    private String getDrawTxt_Value = "";
    private int imageposition;


    private int addMaxPhotoCountPage = 0;
    public static ImageButton Bleft, Bright;
    /**
     * To check whether alert has been shown for editing the background and element
     */
    private boolean isEditAlertVisible = false;
    public static ImageView editImage;
    public static int iii;
    /**
     * The undo and edit mode codes are compared as plain bytes and must stay distinct from each
     * other.
     */
    private final byte undoMode = 101;
    private final byte editMode = 102;
    public static boolean isChangeHardCoverImage;

    private TextView tvCarouselTotalPages;
    View viewid;
    private TextView autoMoveleftBtn;
    private TextView autoMoverightBtn;
    private ImageView activeEdit;
    private boolean ivWinBtnImgSelected = false;
    private boolean isCarouselLoaded = false;
    private boolean isCarouselListBuilt = false;
    private List<GalleryBean> parentList;
    private String carouselPlaneThumbnail = "";
    int mCarouselIndex = 0;


    /**
     * Thumbnails are 150 wide by 100 high, a 3:2 ratio; changing one value without the other
     * alters that shape.
     */
    int THUMBNAIL_HEIGHT = 100;
    int THUMBNAIL_WIDTH = 150;

    private boolean isAddToRightSelected = false;
    private boolean isAddToLeftSelected = false;

    /**
     * Static and shared across instances; both start at 0 until assigned.
     */
    public static int indexForBackgoundEditbtnVisible, editBackgroundBtnShow;


    private boolean FROM_ON_STOP = false, FROM_CART_HOME = false;
    private int imagelongpress;

    public static boolean carouselView;
    private boolean carouselAddSelected = false;
    private boolean carouselDeleteSelected = false;
    int pagestatusbook;
    ProgressDialog progressDialog;
    /**
     * These four image lists are created empty here, so they are never null before the first
     * assignment.
     */
    private List<ImagePojo> imagePojooddlist = new ArrayList<ImagePojo>();
    private List<ImagePojo> imagePojoevenlist = new ArrayList<ImagePojo>();
    private List<ImagePojo> imagePojooddlistD = new ArrayList<ImagePojo>();
    private List<ImagePojo> imagePojoevenlistD = new ArrayList<ImagePojo>();
    ParpageBean evenBeanC = new ParpageBean();
    ParpageBean oodBeanC = new ParpageBean();
    private String oldFolderNameOrder = "";
    private boolean ivWinAddDelSelected = false;
    private TextView wintext_viewPage;
    private TextView ivWinBtnImg;

    private int pageposition;
    RelativeLayout rlListviewQuickbookParent;
    private ShadowLayout frontShadow1;
    private ShadowLayout frontShadow2;
    private List<GalleryBean> addphotosgalleryList;
    private LinearLayout bookHidden_layout;
    Dialog dialog;
    private List<LayoutBean> layoutList;
    private String bookType = "";
    private ImageView dodoImage;

    private Context mContext;
    private ProgressDialog mProgressDialog;

    private TextView tv_carousel_move;


    int selectBackgroundType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before preInitView so that view lookups made afterwards resolve
        // against this content.
        this.setContentView(R.layout.preview_softbook);
        // This field is static, so it keeps its value from any earlier instance in the same
        // process; it is reset here so each new screen starts with it false.
        FROM_HOME_CLICK = false;
        preInitView();

    }




}
