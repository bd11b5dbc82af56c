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
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.CarouselBean;
import java.util.Arrays;
import java.util.HashMap;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.android.beans.TextPojo;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.android.adapter.QuickViewBookCustomAdapter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.io.File;
import com.android.parser.XmlParser;
import com.aphidmobile.flip.hardcover.FlipViewController;
import org.xmlpull.v1.XmlPullParserException;
import android.graphics.Matrix;
import java.util.Random;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutPojo;
import com.android.beans.TemplatePojo;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import com.android.beans.ThemePojo;
import java.util.Map;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.android.textTool.TextToolActivity;
import org.json.JSONObject;
import android.view.DragEvent;
import com.android.Cropimage.CropBean;
import android.content.ClipData;
import android.view.ViewGroup;
import com.android.CustomViews.CustomDialog;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import android.os.Environment;
import android.util.Base64;
import com.android.adapter.CarouselAdapterSCSP;
import com.android.adapter.CarouselEditAdapterSCSP;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import com.android.pagecurl.CurlPage;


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

    /**
     * CurlView size changed observer.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        /**
         * Called by CurlView whenever its size changes. A landscape surface (w > h) shows two
         * pages side by side; portrait or square shows one.
         */
        @Override
        public void onSizeChanged(int w, int h) {
            if (w > h) {
                mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
                // Defaults used only if the product width or height fails to parse as a float.
                // Here these values are only logged; BookHeightWidth() does the actual sizing.
                float bookWidth = 20.0f;
                float bookHeight = 15.0f;
                try {
                    bookWidth = Float.valueOf(productListDetailBean.getWidth());
                    bookHeight = Float.valueOf(productListDetailBean.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println(" On SizeChangedObserver Class --- " + bookWidth + " H " + bookHeight);
                BookHeightWidth();
            } else {
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
            }
        }
    }

    /**
     * One-time setup of the preview: resets per-session caches, binds views, builds the left/right
     * page lists from GlobalState, wires navigation, and starts the initial save. Almost
     * everything runs inside one try, so the first exception skips all the remaining setup in that
     * block. The code after the try still runs either way.
     */
    private void preInitView() {
        try {
            // Reuse the existing maps and lists when they are present, so a second call starts
            // from an empty cache instead of stale bitmaps and undo keys.
            if (mPageBitmap == null) {
                mPageBitmap = new HashMap<>();
            } else {
                mPageBitmap.clear();
            }

            if (undoPageKeys == null) {
                undoPageKeys = new ArrayList<>();
            } else {
                undoPageKeys.clear();
            }
            changesDone = false;
            Bundle bundl = getIntent().getExtras();

            // The ISOLD extra seeds changesDone. For MY_PROJECT and ORDER_PROJECT, this decides
            // whether SaveProjectOnStart runs below.
            if (bundl != null && bundl.containsKey("ISOLD")) {
                changesDone = bundl.getBoolean("ISOLD");
            }
            isEditAlertVisible = false;
            mContext = this;
            changesDoneAutoSave = false;
            isCalculate = false;
            isChangeHardCoverImage = false;
            pref = new PreferencesUtil(mContext);

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            widthPixel = metrics.widthPixels;
            heightPixel = metrics.heightPixels;

            loadphotocontainerview();
            tvProductDescription = (TextView) findViewById(R.id.tvProductDescription);
            cayn_layout_right = (RelativeLayout) findViewById(R.id.cayn_layout);
            cayn_layout_left = (RelativeLayout) findViewById(R.id.cayn_layout_left);

            editImage = (ImageView) findViewById(R.id.editBtnImg);
            activeEdit = (ImageView) findViewById(R.id.activeEditBtn);
            wizback = (ImageView) findViewById(R.id.back_wizScrnBtn);

            framelayout = (FrameLayout) findViewById(R.id.framelayout);

            rl_Quickbook = findViewById(R.id.rl_quickbook);
            rl_Quickbook.setOnClickListener(this);
            ivCross = findViewById(R.id.ivCross);
            rlListviewQuickbookParent = findViewById(R.id.listview_quickbook_parent);
            ivWinAddDelBtnImg = findViewById(R.id.ivWinAddDelBtnImg);
            ivWinBtnImg = findViewById(R.id.ivWinBtnImg);
            ivWinBtnImg.setVisibility(View.VISIBLE);
            tv_carousel_move = findViewById(R.id.tv_carousel_move);
            tv_carousel_add = findViewById(R.id.tv_carousel_add);
            tv_carousel_delete = findViewById(R.id.tv_carousel_delete);

            tv_carousel_text = findViewById(R.id.tv_carousel_ad_text);
            tv_page_info_msg = findViewById(R.id.tv_page_info_msg);
            ll_add_left_right = findViewById(R.id.ll_add_left_right);
            tv_add_to_right = findViewById(R.id.tv_add_to_right);
            tv_add_to_left = findViewById(R.id.tv_add_to_left);


            fontColorGallery = findViewById(R.id.recycler_view);
            tvCarouselTotalPages = findViewById(R.id.tvCarouselTotalPages);


            dodoImage = (ImageView) findViewById(R.id.dodoImage);
            undoTextView = (TextView) findViewById(R.id.undo_bt);
            bg_colorView = (TextView) findViewById(R.id.bg_color_bt);
            applyTextView = (ImageView) findViewById(R.id.apply);
            border_colorView = (TextView) findViewById(R.id.border_color_bt);
            text_changeView = (TextView) findViewById(R.id.text_bt);
            backbt = (ImageView) findViewById(R.id.back);
            frontShadow1 = (ShadowLayout) findViewById(R.id.frontShadow1);
            frontShadow2 = (ShadowLayout) findViewById(R.id.frontShadow2);
            frontShadow1.setVisibility(View.INVISIBLE);
            headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
            bookHidden_layout = (LinearLayout) findViewById(R.id.bookHidden_layout);
            // Measure the header now, before any layout pass, so that
            // getMeasuredHeight()/getMeasuredWidth() give real sizes when the book size is
            // calculated below. Without it they would still be 0.
            headerLayout.measure(0, 0);
            curlParent_Layout = (RelativeLayout) findViewById(R.id.curlParent_Layout);

            iv_productInfo_preview = (ImageView) findViewById(R.id.iv_productInfo_preview);


            leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);
            rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);

            right_layout = (FrameLayout) findViewById(R.id.right_layout);
            left_layout = (FrameLayout) findViewById(R.id.left_layout);
            preferencesUtil = new PreferencesUtil(this);


            Bleft = (ImageButton) findViewById(R.id.leftBtn);
            Bright = (ImageButton) findViewById(R.id.rightBtn);
            leftIndexText = (TextView) findViewById(R.id.leftIndexText);
            rightIndexText = (TextView) findViewById(R.id.rightIndexText);
            block_layer = (RelativeLayout) findViewById(R.id.block_layer);
            layerEditable = (LinearLayout) findViewById(R.id.ll_editable_layer);
            rlLeftPage = (RelativeLayout) findViewById(R.id.rl_left_page);
            rlRightPage = (RelativeLayout) findViewById(R.id.rl_right_page);
            ivLeftPage = (ImageView) findViewById(R.id.iv_left_page);
            ivRightPage = (ImageView) findViewById(R.id.iv_right_page);
            mCurlView = (CurlView) findViewById(R.id.curl);

            mCurlView.setParentClassName("PreviewSoftCoverActivity_New");

            curlParent_Layout.setVisibility(View.VISIBLE);

            mCurlView.setVisibility(View.VISIBLE);

            parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
            parpageOodBeansStack = new LinkedList<List<ParpageBean>>();

            hardCoverEelementStack = new LinkedList<ParpageBean>();
            backCoverGalleryListStack = new LinkedList<String>();
            hardBackCoverEelementStack = new LinkedList<ParpageBean>();

            dodoImage.setOnClickListener(this);
            editImage.setOnClickListener(this);
            ivWinBtnImg.setOnClickListener(this);
            ivWinAddDelBtnImg.setOnClickListener(this);
            activeEdit.setOnClickListener(this);
            wizback.setOnClickListener(this);
            iv_productInfo_preview.setOnClickListener(this);
            tv_carousel_add.setOnClickListener(this);
            tv_carousel_delete.setOnClickListener(this);

            ivCross.setOnClickListener(this);
            tv_add_to_left.setOnClickListener(this);
            tv_add_to_right.setOnClickListener(this);

            utility = Utility.getInstance(mContext);

            orientationsImageList = new ArrayList<>();

            globalState = GlobalState.getInstance();
            templatePojo = globalState.getTemplatePojo();
            elementPojo = templatePojo.getElementPojo();
            coverArrayList = elementPojo.getPagePojo();

            parpageGalleryListStack = new LinkedList<String>();

            coverGalleryListStack = new LinkedList<String>();
            parentList = new ArrayList<>();

            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);
            add_photosview = (TextView) findViewById(R.id.add_photos_bt);
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
            add_photos_imageview = (ImageView) findViewById(R.id.add_photos_imageview);
            bg_photos_imageview = (ImageView) findViewById(R.id.bg_photos_imageview);
            if (globalState.getAddPhotoIteList().size() != 0) {
                add_photos_count.setVisibility(View.VISIBLE);
                add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
            } else {
                add_photos_count.setVisibility(View.GONE);
            }
            add_photosview.setVisibility(View.VISIBLE);
/*
 * Calling Help Function
 */
            helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
            // bookType is the last character of the product code. An empty or null code throws
            // here and is caught, which leaves bookType unset.
            try {
                String productCode = globalState.getProductListDetailBean().getProductCode();
                bookType = productCode.substring(productCode.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Covers are filled from the database only once, while the cover list in
                // GlobalState is still empty. Page 0 of the template is the front cover and page 1
                // is the back cover.
                if (globalState.getCoverItemList().size() == 0) {
                    for (int i = 0; i < coverArrayList.get(0).getImagePojo().size(); i++) {
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(0).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean gallerBean = list.get(j);
                            coverList.add(gallerBean);
                        }
                    }
                    // coverList is reused for the back cover, so it is cleared between the
                    // front-cover pass and the back-cover pass.
                    globalState.setCoverItemList(coverList);
                    coverList.clear();
                    for (int i = 0; i < coverArrayList.get(1).getImagePojo().size(); i++) {
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(1).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean gallerBean = list.get(j);
                            coverList.add(gallerBean);
                        }
                    }
                    globalState.setBackCoverItemList(coverList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            parentArrayList = globalState.getParpageArrayList();

            productListDetailBean = globalState.getProductListDetailBean();
            BookHeightWidth();
            evenArrayList = new ArrayList<ParpageBean>();
            oodArrayList = new ArrayList<ParpageBean>();
            // The template's front and back cover pages are wrapped so they can sit in the same
            // lists as the inner pages.
            ParpageBean coverPojoBean = new ParpageBean();
            coverPojoBean.setPagePojo((PagePojo) elementPojo.getPagePojo().get(0));
            ParpageBean coverBeanLast = new ParpageBean();
            coverBeanLast.setPagePojo((PagePojo) elementPojo.getPagePojo().get(1));
            // The front cover is always the first left-hand entry, so spread k pairs
            // evenArrayList[k] (left) with oodArrayList[k] (right).
            evenArrayList.add(coverPojoBean);
            String source;
            // This runs one past the last index (i <= size) so that the final pass appends the
            // back cover as the last right-hand page. Even indices go right and odd indices go
            // left. Example with 4 inner pages: left = [front, p1, p3] and right = [p0, p2, back],
            // giving 3 spreads. Any FROM value other than the three handled here leaves only the
            // front cover in the lists.
            for (int i = 0; i <= parentArrayList.size(); i++) {
                if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                    if (i == 0) {
                        // For a new project, each right-hand page takes its first background
                        // source from the page after it, so both halves of a spread share one
                        // background. This reads index i+1, so an odd page count throws on the
                        // last even index, and the catch at the end then skips the rest of the
                        // setup.
                        source = ((BackgroundPojo) parentArrayList.get(i + 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) parentArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).setSource(source);
                        oodArrayList.add(parentArrayList.get(i));
                    } else if (parentArrayList.size() == i) {
                        oodArrayList.add(coverBeanLast);
                    } else {
                        if (i % 2 == 0) {
                            source = ((BackgroundPojo) parentArrayList.get(i + 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                            ((BackgroundPojo) parentArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).setSource(source);
                            oodArrayList.add(parentArrayList.get(i));
                        } else {
                            evenArrayList.add(parentArrayList.get(i));
                        }
                    }
                } else if (globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT) {
                    if (i == 0) {
                        oodArrayList.add(parentArrayList.get(i));
                    } else if (parentArrayList.size() == i) {
                        oodArrayList.add(coverBeanLast);
                    } else {
                        if (i % 2 == 0) {
                            oodArrayList.add(parentArrayList.get(i));
                        } else {
                            evenArrayList.add(parentArrayList.get(i));
                        }
                    }
                }
            }
            // Number of spreads, counting the covers. It is 3 in the 4-page example.
            finalAry_Count = evenArrayList.size();

            mMetricsMap = calculateBookSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
            try {
                // Spread width and height in pixels, rounded from the calculated book metrics. A
                // missing key fails on unboxing and is caught, which leaves the previous values in
                // place.
                spreadW = Math.round(mMetricsMap.get("s_width"));
                spreadH = Math.round(mMetricsMap.get("s_height"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            mCurlView.setSizeChangedObserver(new SizeChangedObserver());
            mCurlView.setCurrentIndex(pref.getCurrentIndex());
            mCurlView.setBackgroundColor(0xD8D8D8);
            mCurlView.setPageProvider(new PageProvider());
            mCurlView.setParentClassName("" + mContext.getClass().getSimpleName());
            tv_carousel_add.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_ICON_TITLE, pref.getCheckedRadioButtonName(mContext)));
            // The product page range is a comma-separated string, and the first two entries are
            // used. For example, "24,120" gives an add/delete step of 96, and each side-specific
            // add label shows half of that, 48.
            ArrayList<String> aryString = new ArrayList(Arrays.asList(globalState.getProductListDetailBean().getPageRange().split(",")));
            add_del_page_range = Integer.parseInt(aryString.get(1)) - Integer.parseInt(aryString.get(0));
            enableClick();
            leftLayoutImageView.setOnClickListener(this);
            rightLayoutImageView.setOnClickListener(this);
            container = (FrameLayout) findViewById(R.id.style_container);

            AddphotosSlider(View.GONE);
            BgSlider(View.GONE);
            borderSlider(View.GONE);
            fontSlider(View.GONE);
            positionSlider(View.GONE);


            add_photosview.setBackgroundColor(Color.TRANSPARENT);
            add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

            bg_colorView.setBackgroundColor(Color.TRANSPARENT);
            bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

            border_colorView.setBackgroundColor(Color.TRANSPARENT);
            border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

            text_changeView.setBackgroundColor(Color.TRANSPARENT);
            text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

            // An empty listener makes the container clickable, so taps on it are consumed and do
            // not reach the views behind it.
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

            bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);

            border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
            text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
            // The preview starts on the first spread with the front cover on the right. This is
            // why the left arrow and the left page button start hidden.
            flipIndex = 0;
            PAGE_POSITION = 74;
            leftLayoutImageView.setVisibility(View.INVISIBLE);
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
            // Image counts are computed from the freshly built left and right lists, so this must
            // stay after the loop that fills them.
            utility.setCurrentImageCount(evenArrayList, oodArrayList, null);
            llviewclickable = (LinearLayout) findViewById(R.id.viewclickable);
            llviewclickable.setVisibility(View.INVISIBLE);
            llviewclickable.setEnabled(false);
            // This works the same way as the container: the listener only absorbs taps while the
            // overlay is shown.
            llviewclickable.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            autoMoverightBtn = (TextView) findViewById(R.id.automoverightBtn);
            autoMoverightBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The jump is acted on only at touch-down and only while the curl view reports
                    // it can turn. Returning false leaves the event unconsumed for other handlers.
                    // This button jumps to spread 0.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mCurlView.isCheckPageTrunPoint) {
                        llviewclickable.setEnabled(false);
                        llviewclickable.setVisibility(View.GONE);
                        mCurlView.AutoLeftButtonOnClickEvent();


                        updatepageindex(0);
                    }
                    return false;
                }
            });

            autoMoveleftBtn = (TextView) findViewById(R.id.automoveleftBtn);
            autoMoveleftBtn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mCurlView.isCheckPageTrunPoint) {
                        llviewclickable.setEnabled(false);
                        llviewclickable.setVisibility(View.GONE);
                        // This jumps to the last spread index, evenArrayList.size(), through the
                        // curl view's own right-side auto-turn.
                        mCurlView.AutoRightButtonOnClickEvent(event, evenArrayList.size());
                        updatepageindex(evenArrayList.size());
                    }
                    return false;
                }
            });
            autoMoverightBtn.setText(utility.getString(Constant.Preview_Flipbackcover, pref.getCheckedRadioButtonName(mContext)));
            autoMoveleftBtn.setText(utility.getString(Constant.Preview_Flipfrontcover, pref.getCheckedRadioButtonName(mContext)));

            Bright.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Advance one spread, but only while a turn is allowed and the page count may
                    // update, and only while the index is below the spread count. The page-number
                    // arrays are then extended. Spread 1 shows pages 2 and 3, and each later
                    // spread continues from the previous right page, so spread 2 shows 4 and 5.
                    if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount) {
                        Bleft.setEnabled(true);
                        Bleft.setVisibility(View.VISIBLE);
                        leftIndexText.setVisibility(View.VISIBLE);
                        if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size()) {
                            mCurlView.setCurrentIndex((pageindexvalue + 1));
                            if (mCurlView.mCurrentIndex == 1) {
                                CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
                                CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;
                            } else if (mCurlView.mCurrentIndex > 1) {
                                CurlView.leftarray[mCurlView.mCurrentIndex] = (CurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1);
                                CurlView.rightarray[mCurlView.mCurrentIndex] = (CurlView.leftarray[mCurlView.mCurrentIndex] + 1);
                            }
                            updatepageindex((pageindexvalue + 1));
                        }

                    }
                    try {
                        Log.e("ccccccc", "" + pageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Backgrounds are saved on every tap, even when no turn happened.
                    saveBackgroundImages();
                }
            });
            Bleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount) {
                        Bright.setEnabled(true);
                        Bright.setVisibility(View.VISIBLE);
                        rightIndexText.setVisibility(View.VISIBLE);
                        // Step back one spread, if not already at spread 0. The numbers are
                        // derived from the spread that follows: if spread 2 starts at page 4,
                        // spread 1 becomes right 3 and left 2.
                        if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
                            Bright.setVisibility(View.VISIBLE);
                            mCurlView.setCurrentIndex((pageindexvalue - 1));
                            CurlView.rightarray[mCurlView.mCurrentIndex] = (CurlView.leftarray[mCurlView.mCurrentIndex + 1] - 1);
                            CurlView.leftarray[mCurlView.mCurrentIndex] = (CurlView.rightarray[mCurlView.mCurrentIndex] - 1);
                            updatepageindex((pageindexvalue - 1));
                        }
                    }
                    try {
                        Log.e("ccccccc", "" + pageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveBackgroundImages();
                }
            });
            Bleft.setVisibility(View.GONE);
            autoMoverightBtn.setVisibility(View.GONE);
            autoMoveleftBtn.setVisibility(View.GONE);
            /*Product Detail */
            if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
                tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + parentArrayList.size() + " " + utility.getString(Constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(mContext)));
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
                tvProductDescription.setText(globalState.getProductListDetailBean().getDE_Product_LabelText() + ", " + parentArrayList.size() + " " + utility.getString(Constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(mContext)));
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
                tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + parentArrayList.size() + " " + utility.getString(Constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(mContext)));
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
                tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + parentArrayList.size() + " " + utility.getString(Constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(mContext)));
            }

            if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                iv_productInfo_preview.setVisibility(View.VISIBLE);
            } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                iv_productInfo_preview.setVisibility(View.VISIBLE);
            }
            isDodoAvailable();

            // Existing or ordered projects reload their gallery and parent list from the database
            // for the stored project name. Only these reloaded projects save on start when ISOLD
            // was set; any other source always saves on start.
            if (globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                oldFolderNameOrder = pref.getProjectName();
                ArrayList<GalleryBean> list = new ArrayList<>();
                //getting Only GallarBean for specific PROJECT NAME
                list = dataBase.getAllDataOfSpecificProject(pref.getProjectName());
                globalState.set_galleryList(list);
                parentList = dataBase.getParentListFromOrderedProject(pref.getProjectName());
                if (changesDone) {
                    new SaveProjectOnStart().execute(pref.getProjectName());
                }

                // Ordered projects save their images to files at start. Saved projects only run
                // the resolution check.
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    new SaveImageInFileOrderedProjectOnStart().execute("newName");
                } else {
                    checkForResolutionShowAlert();
                }

            } else {
                new SaveProjectOnStart().execute(pref.getProjectName());
            }

            // The photo limit is five per page of the template's maximum page count. For example,
            // a maximum of 100 pages allows 500 photos. A non-numeric value throws, and the catch
            // below then skips the rest of the setup.
            addMaxPhotoCountPage = Integer.parseInt(templatePojo.getSettingPojo().getSetting_ProductDetails_Bean().getMaxPage()) * 5;
            // These are shallow copies of the global gallery and cover lists: adding to or
            // removing from these lists does not change the global lists, though the GalleryBean
            // objects are shared.
            mLocalGalleryList = new ArrayList<GalleryBean>();
            mLocalGalleryList.addAll(globalState.get_galleryList());
            mLocalCoverList = new ArrayList<GalleryBean>();
            mLocalCoverList.addAll(globalState.getCoverItemList());
            mLocalBackCoverList = new ArrayList<GalleryBean>();
            mLocalBackCoverList.addAll(globalState.getBackCoverItemList());

            rlSuperLayoutId = (RelativeLayout) findViewById(R.id.supperlayoutscsp);
            GetTopUIId(rlSuperLayoutId);
            // A tap anywhere on the root layout closes the top menu when it is open.
            rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTopmenu)
                        hideTopLayer();
                }
            });
            /*
             * Start Timer For AutoSave Project
             */
            if (!pref.getSavePorjectFromPopup()) {
                startTimer();
            }
            if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                myOrderNameConfirmstion = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even after a setup failure above, as do the label updates that follow.
        if (pref.getHelpToggleStatus()) {
            utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
        }
        wintext_viewPage = (TextView) findViewById(R.id.wintext_viewPage);


/*
 * STORING SOTACK PAGE RANGE INTO THE ONE STRING ARRAY SEPERATED WITH COMMA (,)
 */

        SelectedPageSprade = 74;
        // The page range is parsed again and every entry is kept in pageRangeArr. A range string
        // with fewer than two entries throws here, outside any try.
        ArrayList<String> aryString = new ArrayList(Arrays.asList(globalState.getProductListDetailBean().getPageRange().split(",")));
        add_del_page_range = Integer.parseInt(aryString.get(1)) - Integer.parseInt(aryString.get(0));
        for (int i = 0; i < aryString.size(); i++) {
            pageRangeArr.add(Integer.parseInt(aryString.get(i)));
        }
        wintext_viewPage.setText(utility.getString(Constant.EDIT_VIEW_ALL_PAGES, pref.getCheckedRadioButtonName(mContext)));
        // The localized texts use either "%ld" or "%Id" as the placeholder, so both are replaced.
        tv_carousel_delete.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_ICON_TITLE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range)).replace("%Id", String.valueOf(add_del_page_range)));

        tv_add_to_right.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
        tv_add_to_left.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));

        add_photosview.setText(utility.getString(Constant.Preview_addphotos, pref.getCheckedRadioButtonName(mContext)));
        bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool, pref.getCheckedRadioButtonName(mContext)));
        border_colorView.setText(utility.getString(Constant.Preview_bordertool, pref.getCheckedRadioButtonName(mContext)));
        text_changeView.setText(utility.getString(Constant.Preview_texttool, pref.getCheckedRadioButtonName(mContext)));
        undoTextView.setText(utility.getString(Constant.Preview_button_undo, pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

        ivWinBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_TEXT, pref.getCheckedRadioButtonName(mContext)));
        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT, pref.getCheckedRadioButtonName(mContext)));


        tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " " + parentArrayList.size());
        tvCarouselTotalPages.setVisibility(View.GONE);
        add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
        // The background badge shows the number of picked background images and is hidden when
        // there are none.
        if (globalState.getBgImages().size() > 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText("" + globalState.getBgImages().size());
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }
        String planeString = "";
        try {
            // The carousel holds one thumbnail per page, all starting as the same plain image and
            // not yet created. Position 0 is the front cover, then two entries for each pair of
            // inner pages, then the back cover. For example, 4 inner pages give positions 0
            // through 5. With an odd count the last inner page gets no entry.
            carouselArr = new ArrayList<>();
            planeString = getPlaneImage();
            Thread.sleep(200);
            carouselPlaneThumbnail = planeString;
            CarouselBean carouselBean = new CarouselBean();
            carouselBean.setPosition(0);
            carouselBean.setThumnail(planeString);
            carouselBean.setCreated(false);
            carouselArr.add(carouselBean);
            int j = 1;
            for (int i = 0; i < parentArrayList.size() / 2; i++) {
                CarouselBean carouselBean1 = new CarouselBean();
                carouselBean1.setPosition(j++);
                carouselBean1.setThumnail(planeString);
                carouselBean1.setCreated(false);
                carouselArr.add(carouselBean1);
                CarouselBean carouselBean2 = new CarouselBean();
                carouselBean2.setPosition(j++);
                carouselBean2.setThumnail(planeString);
                carouselBean2.setCreated(false);
                carouselArr.add(carouselBean2);
            }
            CarouselBean carouselBeanE = new CarouselBean();
            carouselBeanE.setPosition(j);
            carouselBeanE.setThumnail(planeString);
            carouselBeanE.setCreated(false);
            carouselArr.add(carouselBeanE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The static flag limits this help screen to the first preview opened while it is unset;
        // after that, later previews skip it.
        if (pref.getHelpToggleStatus() && !Constant.IS_SCSP_PREVIEW_HELP_SHOWN) {
            Constant.IS_SCSP_PREVIEW_HELP_SHOWN = true;
            Intent helpIntent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
            helpIntent.putExtra("screen", helpConcatenateString);
            helpIntent.putExtra("from", "dodo");
            mContext.startActivity(helpIntent);
        }
    }

	@SuppressLint("NewApi")
	public void BookHeightWidth() {

		// Float.valueOf throws NumberFormatException on a non-numeric width or height, and nothing
		// in this method catches it.
		book_width = Float.valueOf(productListDetailBean.getWidth());
		book_hight = Float.valueOf(productListDetailBean.getHeight());
		float height = metrics.heightPixels;
		float width = metrics.widthPixels;
		float margin = 20;

		float BChieght = (float) (height - headerLayout.getMeasuredHeight());
		// A 0 spec is UNSPECIFIED, which gives the buttons' natural size before layout has run.
		Bleft.measure(0, 0);
		Bright.measure(0, 0);
		// Horizontal space left after both arrow buttons, their padding on both sides and a fixed
		// 20px margin.
		float BCwidth = (float) (width - (Bleft.getMeasuredWidth() + Bright.getMeasuredWidth() + (2 * getResources().getDimension(R.dimen.arrow_padding)) + margin));

		float ratio = 0;
		float newWidth = 0, newHeight = 0;
		float targetBookWidth = 0, targetBookHeight = 0;
		float heightPer = 0.85f;
		float widthPer = 0.95f;

		if (book_width >= book_hight) {

			// For a landscape book the container is sized from the available width. The two-page
			// spread is 2 * book_width wide, so ratio is height over spread width. Despite their
			// names, targetBookHeight holds the container width and targetBookWidth holds its
			// height.
			ratio = book_hight / (2 * book_width);
			targetBookHeight = (widthPer * BCwidth);
			targetBookWidth = ratio * targetBookHeight;
			// Example for a 30 x 20 book with BCwidth 1000: ratio is 20/60 = 0.333, so the width
			// is 950 and the height is ceil(316.67) = 317.
			newWidth = (float) Math.ceil(targetBookHeight);
			newHeight = (float) Math.ceil(targetBookWidth);

			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;

		} else if (book_width < book_hight) {

			// For a portrait book the container is sized from the available height, at 85% of it.
			// ratio is spread width over height.
			ratio = 2 * book_width / book_hight;
			targetBookWidth = heightPer * BChieght;
			targetBookHeight = ratio * targetBookWidth;
			// Example for a 20 x 30 book with BChieght 700: ratio is 40/30 = 1.333, the height is
			// 595 and the width is ceil(793.33) = 794.
			newWidth = (float) Math.ceil(targetBookHeight);
			newHeight = (float) Math.ceil(targetBookWidth);

			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;

		} else {
			// sizes not comparable (NaN): collapse the layout
			curlParent_Layout.getLayoutParams().width = (int) newWidth;
			curlParent_Layout.getLayoutParams().height = (int) newHeight;
		}

	}

	public void isDodoAvailable() {
		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkForResolutionShowAlert() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			int realWidth = metrics.widthPixels;
			int realHeight = metrics.heightPixels;

			// getMetrics leaves out system decoration. API 14–16 reads the raw size through hidden
			// methods, and 17+ uses getRealSize. If reflection fails, the metrics values are kept.
			if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
				try {
					realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
					realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
				} catch (Exception e) {
				}
			}
			if (Build.VERSION.SDK_INT >= 17) {
				Point realSize = new Point();
				try {
					Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
					realWidth = realSize.x;
					realHeight = realSize.y;
				} catch (Exception e) {
				}
			}
			// The alert is shown only when the real size is at least 1200 wide and 800 high.
			if (realHeight >= 800 && realWidth >= 1200) { // check for the resolution of the device
				utility.showAlertDialog("",
						utility.getString(Constant.Preview_deviceresolution_alert_message, pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.Preview_deviceresolution_alert_ok, pref.getCheckedRadioButtonName(mContext)), mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			mCurlView.onPause();
			// Auto-save is on only while the activity is resumed.
			isEditModeAutoSaveOff = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The page bitmaps are dropped before super.onDestroy. Any later access to mPageBitmap
		// fails with a NullPointerException.
		mPageBitmap.clear();
		mPageBitmap = null;

		super.onDestroy();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			mCurlView.onResume();
			isEditModeAutoSaveOff = true;
			// callOnResume is a one-shot flag. Otherwise the curl view resumes again and returns
			// to the index stored in preferences.
			if (callOnResume) {
				callOnResume = false;
				backWard_flag = false;
				forward_flag = false;
				mCurlView.setStartedCurl(false);
			} else {
				backWard_flag = false;
				forward_flag = false;
				if (mCurlView != null) {
					mCurlView.onResume();
					mCurlView.setCurrentIndex(pref.getCurrentIndex());
					mCurlView.setStartedCurl(false);
				}
			}

			// FROM_HOME_CLICK is consumed here, so the page repositioning below runs once per set.
			if (FROM_HOME_CLICK == true) {
				FROM_HOME_CLICK = false;
				fromBackCover = false;
				if (pageindexvalue < evenArrayList.size()) {
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue + 1);
									if (mCurlView.mCurrentIndex == 1) {
										// Page-number pairs for spread i. Spread 1 always shows
										// pages 2 and 3, and each later spread continues from the
										// previous right page. For example, if the previous right
										// page is 5, this spread shows 6 and 7.
										CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
										CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1 + 1;
									} else if (mCurlView.mCurrentIndex > 1) {
										CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
										CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex] + 1;
									}
									updatepageindex(pageindexvalue + 1);
								}

							}

						}
					}
					try {
						Log.e("ccccccc", "" + pageIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					saveBackgroundImages();

				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					public void run() {
						if (!fromBackCover) {
							fromBackCover = false;

							if (mCurlView.isCheckPageTrunPoint) {
								if (CurlView.isUpdatepagecount) {
									Bright.setEnabled(true);
									Bright.setVisibility(View.VISIBLE);
									rightIndexText.setVisibility(View.VISIBLE);

									if (CurlView.isUpdatepagecount) {
										if (pageindexvalue >= 1) {
											Bright.setVisibility(View.VISIBLE);
											mCurlView.setCurrentIndex(pageindexvalue - 1);
											// Stepping back: this spread ends one page before the
											// next spread's left page. If that left page is 8,
											// this spread shows 6 and 7.
											CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex + 1] - 1;
											CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex] - 1;
											updatepageindex(pageindexvalue - 1);
										}
									}

								}
							}

							try {
								Log.e("ccccccc", "" + pageIndex);
								mProgressDialog.dismiss();

							} catch (Exception e) {
								e.printStackTrace();
							}

							saveBackgroundImages();
						}
					}

				}, 10);
				// The runnable above is posted to this thread's queue, so it only runs after
				// onResume returns. Setting fromBackCover here, in the back-cover case, makes the
				// delayed block skip its step back.
				if (pageindexvalue == evenArrayList.size()) {
					fromBackCover = true;
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					leftIndexText.setVisibility(View.VISIBLE);
					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);

						mCurlView.AutoRightButtonOnClickEvent(null, evenArrayList.size());

						updatepageindex(evenArrayList.size());
					}

					try {
						Log.e("ccccccc", "" + pageIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					saveBackgroundImages();

				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onTaskCompleted() {
		try {
			/*
			 * For quick book view implemention
			 */
			fontColorArrayList = allScreenshotList;
			rlListviewQuickbookParent = (RelativeLayout) findViewById(R.id.listview_quickbook_parent);
			rl_Quickbook = (RelativeLayout) findViewById(R.id.rl_quickbook);
			rl_Quickbook.setOnClickListener(this);
			rl_Quickbook.setVisibility(View.VISIBLE);

			framelayout.setClickable(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);

			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);

			/*
			 * setting current page.
			 */
			int x = (fontColorArrayList.size() / 2) + 1;
			int setCurrentPage = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try {
					// The shown right page number is halved before rounding. For example, "7"
					// gives 3.62.
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + rightIndexText.getText().toString().trim()) / 2) + 0.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + leftIndexText.getText().toString().trim()) / 2) + 1.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// If the left label is not a number, the position falls back to the last
					// screenshot index. A bad right label leaves it at 0.
					setCurrentPage = PreviewActivity.math((Float.parseFloat("" + (fontColorArrayList.size() - 1)) / 2) + 1.12f);
				}
			}

			customAdapter = new QuickViewBookCustomAdapterSCSP(PreviewSoftCoverActivity_New.this, fontColorArrayList, x, setCurrentPage,bookType);
			mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(customAdapter);

			mLayoutManager.scrollToPosition(setCurrentPage);

			ivCross = (ImageView) findViewById(R.id.ivCross);
			ivCross.setOnClickListener(this);
			ivCross.setVisibility(View.VISIBLE);

			carouselView = false;


			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try{
								// Runs 500 ms later on the UI thread. The dialog may already be
								// gone, so it is only dismissed while it is still showing.
								if (mProgressDialog != null && mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
									mProgressDialog.cancel();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
				}
			}, 500);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void QuickBookCount(int count, String frontOrBack, int total, int previous, String leftPgNo, String rightPgNo, int car_pgNo) {

		setCarAddLeftRightBtnSCSP(car_pgNo);

		// Nothing is repositioned when the selected carousel page is the current one.
		if (previous != count) {
			pageindexvalue = count;
			// A lower, non-zero count means the carousel moved backwards.
			if (previous >= count && count != 0) {
				if (mCurlView.isCheckPageTrunPoint) {
					if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue);
								updatepageindex(pageindexvalue);
							}
						}

					}
				}
			} else if (frontOrBack.equalsIgnoreCase("page")) {

				if (pageindexvalue == 0) {// during first time
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue);
									if (mCurlView.mCurrentIndex != 1) {
										int currentIndex = mCurlView.mCurrentIndex;
									}
									updatepageindex(pageindexvalue);
								}

							}

						}
					}
				} else {
					if (mCurlView.isCheckPageTrunPoint) {
						if (CurlView.isUpdatepagecount) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							if (CurlView.isUpdatepagecount) {
								if (pageindexvalue < evenArrayList.size()) {
									mCurlView.setCurrentIndex(pageindexvalue);
									if (mCurlView.mCurrentIndex != 1) {
										int currentIndex = mCurlView.mCurrentIndex;
									}
									updatepageindex(pageindexvalue);
								}

							}

						}
					}
				}
			} else {
				if (frontOrBack.equalsIgnoreCase("backCover")) {
					if (mCurlView.isCheckPageTrunPoint) {if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue);

								updatepageindex(pageindexvalue);
							}
						}

					}}
				}
			}

			String leftPageNo = String.valueOf(leftPgNo);
			String rightPageNo = String.valueOf(rightPgNo);

			// Numeric labels are shifted by one for display, so "4" becomes "5". Cover names and
			// empty labels pass through unchanged. Any other text makes Integer.valueOf throw.
			if (!leftPgNo.equalsIgnoreCase("backcover") && !leftPgNo.isEmpty()) {
				leftPageNo = String.valueOf(Integer.valueOf(leftPgNo) + 1);
			}
			if (!rightPgNo.equalsIgnoreCase("frontcover") && !rightPgNo.isEmpty()) {
				rightPageNo = String.valueOf(Integer.valueOf(rightPgNo) + 1);
			}
			if (leftPageNo.equalsIgnoreCase("backcover")) {
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);
			} else if (rightPageNo.equalsIgnoreCase("frontcover")) {
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText("");
				leftIndexText.setVisibility(View.INVISIBLE);
			} else {
				rightIndexText.setText(rightPageNo);
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText(leftPageNo);
				leftIndexText.setVisibility(View.VISIBLE);
			}

			if (!leftPageNo.equalsIgnoreCase("backcover") || !rightPageNo.equalsIgnoreCase("frontcover")) {
				// Spread i shows pages 2i and 2i+1. For example, index 3 maps to pages 6 and 7.
				// The condition is false only when both labels are covers.
				CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2;
				CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2 + 1;
			}

		}
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " " + parentArrayList.size());
		// The total is filled in but kept hidden.
		tvCarouselTotalPages.setVisibility(View.GONE);

	}

	@Override
	public void QuickBookCountView(int currentPosition, String fromClass,
			int ChangeInByOne, int previouspostion, String pagenumberSetbyUser,
			String pagenumberSetbyOthers) {
		setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
		if (previouspostion != currentPosition) {
			pageindexvalue = currentPosition;
			if (previouspostion < currentPosition || currentPosition == 0) {

				if (fromClass.equalsIgnoreCase("page")) {
					if (pageindexvalue == 0) {
						if (mCurlView.isCheckPageTrunPoint) {
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);
							mCurlView.setCurrentIndex(pageindexvalue);
							updatepageindex(pageindexvalue);
						}
					} else {
						if (mCurlView.isCheckPageTrunPoint) {
							if (CurlView.isUpdatepagecount) {
								Bleft.setEnabled(true);
								Bleft.setVisibility(View.VISIBLE);
								if (CurlView.isUpdatepagecount) {
									if (pageindexvalue < evenArrayList.size()) {
										mCurlView.setCurrentIndex(pageindexvalue);
										updatepageindex(pageindexvalue);
									}
								}
							}
						}
					}

				} else if (fromClass.equalsIgnoreCase("backCover")) {

					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						mCurlView.setCurrentIndex(pageindexvalue);
						updatepageindex(evenArrayList.size());
					}

				} else if (fromClass.equalsIgnoreCase("frontCover")) {

					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						mCurlView.setCurrentIndex(pageindexvalue);
						updatepageindex(pageindexvalue);
					}
				}

			} else if (previouspostion >= currentPosition && currentPosition != 0) {

				if (mCurlView.isCheckPageTrunPoint) {
					if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);
						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue);
								updatepageindex(pageindexvalue);
							}
						}
					}
				}

			}

			String pageNoLeft = "";

			String pageNoRight = "";

			if (pagenumberSetbyUser.equalsIgnoreCase("backcover")
					|| pagenumberSetbyUser.isEmpty()) {

				pageNoLeft = String.valueOf(pagenumberSetbyUser);
			} else {
				int pgno = Integer.valueOf(pagenumberSetbyUser);

				pgno = pgno + 1;
				pageNoLeft = String.valueOf(pgno);
			}

			if (pagenumberSetbyOthers.equalsIgnoreCase("frontcover")
					|| pagenumberSetbyOthers.isEmpty()) {

				pageNoRight = String.valueOf(pagenumberSetbyOthers);
			} else {
				int pgno = Integer.valueOf(pagenumberSetbyOthers);
				pgno = pgno + 1;
				pageNoRight = String.valueOf(pgno);

			}

			if (pageNoLeft.equalsIgnoreCase("backcover")) {
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(utility.getString(
						Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);
			} else if (pageNoRight.equalsIgnoreCase("frontcover")) {
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText("");
				leftIndexText.setVisibility(View.INVISIBLE);
			} else {
				rightIndexText.setText(pageNoRight);
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText(pageNoLeft);
				leftIndexText.setVisibility(View.VISIBLE);
			}

			if (!pageNoLeft.equalsIgnoreCase("backcover") || !pageNoRight.equalsIgnoreCase("frontcover")) {
				CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2;
				CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2 + 1;
			}

		}

		String noOfPageTemp=utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,pref.getCheckedRadioButtonName(mContext));

		// both covers count as pages besides the even and odd inner pages
		tvCarouselTotalPages.setText(noOfPageTemp+" "+(evenArrayList.size() + oodArrayList.size() + 2));

		tvCarouselTotalPages.setVisibility(View.GONE);
	}

	public void saveUIAfterCarouselEdit() {
		changesDoneAutoSave = true;
		changesDone = true;
		if (Build.VERSION.SDK_INT >= 11) {
			new TaskForCarouselUpdation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new TaskForCarouselUpdation().execute();
		}
	}

	private void showAlertForProjectNameonApply() {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);

			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			LinearLayout.LayoutParams paramsYesButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
			yesButton.setLayoutParams(paramsYesButton);
			noButton.setVisibility(View.GONE);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			txtMessage.setText(utility.getString(Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield
					,pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

			/* add save button tag */
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));

			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String projectName = editTextProjectName.getText()
								.toString().trim();
						if (projectName.length() == 0 || projectName == null) {

							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));
						} else {
							boolean isNameAvailable = dataBase.checkForNameAvailabilityinOredered(projectName);
							if (isNameAvailable) {
								dialog.dismiss();
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
												editTextProjectName.getText().toString().trim());
									} else {
										new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
									}
								} else {
									pref.saveProjectName(editTextProjectName.getText()
											.toString().trim());
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
									} else {
										new SaveImageInFile().execute(false);
									}
								}
								dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
							} else {
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
							}
						}
					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalStateException e) {

						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAlertForWizBack() {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_title,
					pref.getCheckedRadioButtonName(mContext)));

			String editorMessage = utility.getString(Constant.Preview_backtowiz_message,
					pref.getCheckedRadioButtonName(mContext));
			// vertical tabs in the message stand for line breaks
			editorMessage = editorMessage.replaceAll("\u000b", "\n");
			msg.setText(new SpannableString(editorMessage));
			ok.setText(utility.getString(Constant.Preview_backtowiz_ok,pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel,pref.getCheckedRadioButtonName(mContext)));

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForSaveProjectOnWizBack();

					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void showAlertForSaveProjectOnWizBack() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_savenew_title,
					pref.getCheckedRadioButtonName(mContext)));
			txtMessage
					.setText(utility.getString(Constant.Preview_backtowiz_savenew_message,
							pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName
					.setHint(utility.getString(Constant.Preview_backtowiz_savenew_projectname,
							pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.requestFocus();
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_FORCED);

			yesButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_ok,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_cancel,
					pref.getCheckedRadioButtonName(mContext)));

			if (globalState.getFROM() != Constant.CREATE_PROJECT
					&& globalState.getFROM() != Constant.MY_PROJECT) {
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

			} else {

				editTextProjectName.setText(pref.getProjectName());

			}

			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					imm.hideSoftInputFromWindow(
							editTextProjectName.getWindowToken(), 0);
					final String projectName = editTextProjectName.getText()
							.toString().trim();
					try {
						if (projectName.length() == 0 || projectName == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok,
									pref.getCheckedRadioButtonName(mContext)));

						} else if (projectName.equalsIgnoreCase(pref
								.getProjectName())) {

							Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
									pref.getCheckedRadioButtonName(mContext)),
									Toast.LENGTH_LONG).show();

						} else if (!projectName.equalsIgnoreCase(pref
								.getProjectName())) {
							BaseActivity.flipIndex = 0;
							backWard_flag = false;
							forward_flag = false;

							boolean isNameAvailable = dataBase.checkForNameAvailabilityinOredered(projectName);

							if (isNameAvailable) {
								if (globalState.getFROM() == Constant.CREATE_PROJECT) {

									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileAtWizBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAtWizBack()
												.execute(projectName);
									}

								} else if (globalState.getFROM() == Constant.MY_PROJECT) {

									try {
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileAtWizBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															projectName);
										} else {
											new SaveImageInFileAtWizBack().execute(projectName);
										}

									} catch (IllegalArgumentException e) {

										e.printStackTrace();
									} catch (IllegalStateException e) {

										e.printStackTrace();
									} catch (Exception e) {

										e.printStackTrace();
									}
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										} else {
											new SaveImageInFileAtWizBack().execute(projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_LONG).show();
									}
								}
							} else {
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
							}
						}
					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalStateException e) {

						e.printStackTrace();
					} catch (Exception e) {

						e.printStackTrace();
					}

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

    /**
     * Asks for a project name when leaving the preview. Yes saves through SaveImageInFileBack, and
     * No moves on to the discard confirmation. The Yes and No listeners dismiss the field dialog,
     * not a local copy, so they act on whatever the field holds when clicked.
     */
    private void showAlertForProjectNameOnBack(){
        try {
            dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);
            TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
            utility.isRemoveEmoji(editTextProjectName,0);
            dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
            // Focus goes to the name field and the keyboard is forced open so the user can type at
            // once.
            editTextProjectName.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName,InputMethodManager.SHOW_FORCED);
            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

            // Only created and saved projects prefill their current name. An ordered project
            // starts with an empty field.
            if(globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT){
                editTextProjectName.setText(pref.getProjectName());
            }
            else if(globalState.getFROM() == Constant.ORDER_PROJECT){

            }

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Trimmed, so a name of only spaces counts as empty and gets the message
                    // dialog below.
                    String editTextData = editTextProjectName.getText().toString().trim();
                    try {
                        if (editTextData.length() != 0 && editTextData != null) {
                            // Compared ignoring case, so "Album" and "album" both count as the
                            // unchanged name and take the branch for the current origin.
                            if (editTextData.equalsIgnoreCase(pref.getProjectName())) {
                                if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                    // The name dialog is closed before the save starts, so it is
                                    // gone while the task works.
                                    dialog.dismiss();
                                    // From API 11, execute() runs tasks one after another. The
                                    // thread pool executor lets this save run alongside other
                                    // tasks.
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                    } else {
                                        new SaveImageInFileBack().execute(editTextData);
                                    }
                                } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                    try {
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                        } else {
                                            new SaveImageInFileBack().execute(editTextData);
                                        }
                                    }catch(IllegalArgumentException e){
                                        e.printStackTrace();
                                    }catch(IllegalStateException e){
                                        e.printStackTrace();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // Outside the inner try, so the index is reset to 0 even if
                                    // starting the save threw.
                                    pref.saveCurrentIndex(0);
                                } else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                                    // For an ordered project, even the unchanged name must still
                                    // be free in the ordered table before saving.
                                    if(dataBase.checkForNameAvailabilityinOredered(editTextData)){
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                        } else {
                                            new SaveImageInFileBack().execute(editTextData);
                                        }
                                    }else{
                                        Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), 1000).show();

                                    }
                                }
                            } else if (!editTextData.equalsIgnoreCase(pref.getProjectName())) {
                                // Any new name must be free in the ordered table, whatever the
                                // origin.
                                if(dataBase.checkForNameAvailabilityinOredered(editTextData)){
                                    // Set only when a new, available name is accepted.
                                    myOrderNameConfirmstion = true;
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                    } else {
                                        new SaveImageInFileBack().execute(editTextData);
                                    }
                                    // The save task has only been started here, so this delete can
                                    // run before it finishes.
                                    dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER,"");
                                }else{
                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), 1).show();
                                }
                            }
                        } else {
                            // An empty name shows a single-button message and leaves the name
                            // dialog open.
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                        }
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(IllegalStateException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The discard confirmation opens first, then this dialog is closed and the
                        // field cleared.
                        showAlertDialog(editTextProjectName.getText().toString().trim());
                        dialog.dismiss();
                        dialog = null;
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(IllegalStateException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms leaving without saving. Yes clears unsaved data if anything changed, then returns
     * to MenuActivity. No only closes the dialog.
     */
    public void showAlertDialog(String editTextData){
        try{
            final Dialog dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            // Keeps the keyboard from staying open after the name dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
            TextView okButton = (TextView) dialog.findViewById(R.id.ok);
            TextView message = (TextView) dialog.findViewById(R.id.msg);
            message.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            okButton.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancelButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only when changes were made: the DUMMY_FOLDER row and the project row stored
                    // under the current project name are deleted.
                    if(changesDone){
                        dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER,"");
                        dataBase.deleteFromProjectTable(pref.getProjectName(),"");
                    }
                    // Created, saved and ordered projects all return to MenuActivity with the same
                    // slide animation. Any other origin only closes the dialog.
                    if(globalState.getFROM() == Constant.CREATE_PROJECT){
                        Intent intent = new Intent(mContext, MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    } else if(globalState.getFROM() == Constant.MY_PROJECT){
                        Intent intent = new Intent(mContext,MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                    else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                        Intent intent = new Intent(mContext,MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows editTextData as the message, with one button labelled btnText that only closes the
     * dialog.
     */
    public void showAlertDialogToShowMessage(String editTextData,String btnText){
        try{
            final Dialog dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
            TextView okButton = (TextView) dialog.findViewById(R.id.ok);
            TextView message = (TextView) dialog.findViewById(R.id.msg);
            message.setText(editTextData);
            // The cancel view is hidden, so OK is the only way to close the dialog apart from
            // cancelling it.
            cancelButton.setVisibility(View.GONE);
            okButton.setText(btnText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int pos = pageindexvalue;
            // Clicks are handled only while the curl view's isCheckPageTrunPoint flag is true.
            // Every branch sits in one try, so an exception ends that click with only a log entry.
            if(mCurlView.isCheckPageTrunPoint) {
                switch (v.getId()) {
                    case R.id.activeEditBtn:

                        activeEditBtnFunction();


                        break;
                    case R.id.add_photos_bt:

                        if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(1, View.GONE);
                            fOpenEditableFragment = null;
                            // The help key is "editor_" plus the product's preview value while no
                            // panel is open, or a panel-specific key while one is.
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_photorepository_screen";
                            isDodoAvailable();
                            isCloseFragment(1, View.VISIBLE);
                            fOpenEditableFragment = previewAddPhotosFragment;
                            previewAddPhotosFragment.refreshPhotosView();
                        }
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        positionSlider(View.GONE);
                        // The returned view is kept so that undo can later reset its highlight.
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository_active, 0);
                        break;
                    case R.id.apply:
                        FROM_CART_HOME = true;
                        isCalculate = true;
                        // The saved index and flipIndex go back to 0, so the book reopens at the
                        // first spread.
                        pref.saveCurrentIndex(0);
                        flipIndex = 0;
                        backWard_flag = false;
                        forward_flag = false;
                        try {
                            // Before applying, elementPojo slot 0 takes the front cover (first
                            // even page) and slot 1 takes the back cover (last odd page). A
                            // failure here is only logged and apply continues.
                            elementPojo.getPagePojo().set(0, evenArrayList.get(0).getPagePojo());
                            elementPojo.getPagePojo().set(1, oodArrayList.get(oodArrayList.size() - 1).getPagePojo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Saving and ordering go ahead only when orderMsg_count is 1. Any other
                        // value shows the review-all-pages message instead.
                        if (orderMsg_count == 1) {
                            SaveScreenShotOfPerPage(this);
                            utility.saveLogFile(LogFileArrayList, this, "");
                            if ((globalState.getFROM() == Constant.ORDER_PROJECT) && !myOrderNameConfirmstion) {
                                try {
                                    showAlertForProjectNameonApply();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // The task gets false when the project name is already in the
                                    // ordered table and true when it is not.
                                    final boolean from = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());
                                    if (from) {
                                        // executeOnExecutor exists only from API 11. The thread
                                        // pool lets this save run alongside other AsyncTasks
                                        // instead of queueing behind them.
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

                        } else {

                            String text = utility.getString(Constant.Preview_popup_reviewallpages, pref.getCheckedRadioButtonName(mContext));
                            String button = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
                            showAlertDialogToShowMessage(text, button);
                        }
                        break;
                    case R.id.back:
                        FROM_CART_HOME = true;
                        FROM_HOME_CLICK = true;

                        AddUserActionInLogFile(26,
                                "", 0, "");

                        utility.saveLogFile(LogFileArrayList, this, "");

                        isCalculate = false;
                        pref.saveCurrentIndex(0);
                        flipIndex = 0;
                        backWard_flag = false;
                        forward_flag = false;
                        IsProjectSaving = false;
                        // With unsaved changes, every flow gets the save dialog. An ORDER_PROJECT
                        // without a confirmed name is asked for a name first. Without changes,
                        // CREATE_PROJECT still saves in the background, while MY_PROJECT and
                        // ORDER_PROJECT go straight to MenuActivity.
                        if (changesDone && (globalState.getFROM() == Constant.ORDER_PROJECT)) {
                            if (!myOrderNameConfirmstion) {
                                showAlertForProjectNameOnBack();
                            } else {
                                showDialog_SaveProject();
                            }
                        } else if (changesDone
                                && globalState.getFROM() == Constant.MY_PROJECT) {
                            showDialog_SaveProject();
                        } else if (changesDone
                                && globalState.getFROM() == Constant.CREATE_PROJECT) {
                            showDialog_SaveProject();

                        } else if (globalState.getFROM() == Constant.CREATE_PROJECT) {

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            pref.getProjectName());
                                } else {
                                    new SaveImageInFileBack().execute(pref.getProjectName());
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {

                            // One ProgressDialog is created lazily and reused by every case in
                            // this handler.
                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(mContext);
                            }
                            try {
                                if (mProgressDialog != null
                                        && mProgressDialog.isShowing() == false) {

                                    mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            // onClick already runs on the UI thread, so this Runnable runs at
                            // once, before onClick returns.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                        Intent i = new Intent(mContext, MenuActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(mContext);
                            }
                            try {
                                if (mProgressDialog != null
                                        && mProgressDialog.isShowing() == false) {


                                    mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();

                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                        Intent i = new Intent(mContext, MenuActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        break;
                    case R.id.back_wizScrnBtn:
                        AddUserActionInLogFile(27,
                                "", 0, "");
                        utility.saveLogFile(LogFileArrayList, this, "");

                        // The saved index is reset before the wizard-back confirmation appears.
                        pref.saveCurrentIndex(0);
                        showAlertForWizBack();
                        break;
                    case R.id.bg_color_bt:

                        saveBackgroundImages();
                        getThemeBackgroundId();
                        positionSlider(View.VISIBLE);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        // The listener is set on every tap before the background panel shows, so
                        // that panel's edit button calls back into this activity.
                        previewBackgroundFragment.setCustomButtonListnerToActivity(this);
                        if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(2, View.GONE);
                            positionSlider(View.GONE);
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_bgcolor_screen";
                            isDodoAvailable();
                            // STYLE_TYPE is 11 while the background panel is open and 12 while the
                            // border panel is open.
                            STYLE_TYPE = 11;
                            // A cover is on screen when the right label reads front cover or the
                            // left label reads back cover. Covers are single pages, so the slider
                            // is hidden and the panel opens for that page.
                            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) || leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(2, View.VISIBLE);
                                fOpenEditableFragment = previewBackgroundFragment;
                            } else {
                                // Both page overlays invisible means no page is selected, so the
                                // panel is closed rather than opened.
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {

                                    positionSlider(View.GONE);
                                    isCloseFragment(2, View.GONE);
                                    fOpenEditableFragment = null;
                                } else {
                                    // On the first spread with an empty left label only the right
                                    // page exists, so it is selected (index 1). On the last spread
                                    // (flipIndex == finalAry_Count) only the left page exists
                                    // (index 0). Any other spread keeps both selectable.
                                    if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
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

                                    positionSlider(View.VISIBLE);
                                    isCloseFragment(2, View.VISIBLE);
                                    fOpenEditableFragment = previewBackgroundFragment;
                                }
                            }

                            if (editBackgroundBtnShow == 106) {
                                oodArrayList.get(indexForBackgoundEditbtnVisible - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                            } else if (editBackgroundBtnShow == 74) {
                                evenArrayList.get(indexForBackgoundEditbtnVisible).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                            } else {
                                try {
                                    if (oodArrayList.size() - 1 == indexForBackgoundEditbtnVisible) {

                                    } else if (indexForBackgoundEditbtnVisible == 1) {
                                        oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");

                                    } else if (oodArrayList.size() - 1 > indexForBackgoundEditbtnVisible) {
                                        oodArrayList.get(indexForBackgoundEditbtnVisible - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    evenArrayList.get(indexForBackgoundEditbtnVisible).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView().getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);


                        break;
                    case R.id.border_color_bt:
                        getThemeBackgroundId();
                        positionSlider(View.VISIBLE);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);

                        if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(3, View.GONE);
                            positionSlider(View.GONE);
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_imageborder_screen";
                            isDodoAvailable();
                            STYLE_TYPE = 12;
                            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) || leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(3, View.VISIBLE);
                                fOpenEditableFragment = previewBorderFragment;
                            } else {
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {

                                    positionSlider(View.GONE);
                                    isCloseFragment(3, View.GONE);
                                    fOpenEditableFragment = null;
                                } else {
                                    if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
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

                                    // Inside the non-cover branch, a back-cover label on the left
                                    // still hides the slider, matching the cover case above.
                                    if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                        positionSlider(View.GONE);
                                        isCloseFragment(3, View.VISIBLE);
                                        fOpenEditableFragment = previewBorderFragment;
                                    } else {
                                        positionSlider(View.VISIBLE);
                                        isCloseFragment(3, View.VISIBLE);
                                        fOpenEditableFragment = previewBorderFragment;
                                    }
                                }
                            }
                        }
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView().getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);
                        break;

                    case R.id.dodoImage: {
                        AddUserActionInLogFile(25,
                                "", 0, "");
                        Intent j = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                        // The help screen opens for whichever key the last toolbar tap stored in
                        // helpConcatenateString.
                        j.putExtra("screen", helpConcatenateString);
                        j.putExtra("from", "dodo");
                        mContext.startActivity(j);

                        break;
                    }
                    case R.id.editBtnImg:
                        editBtnImgMethod();
                        break;
                    // The two edit toggles run in opposite order depending on the mode. The second
                    // toggle and closeCarouselView run 100 ms later on a separate message, behind
                    // a dialog the user cannot dismiss.
                    case R.id.ivCross:
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        // The dialog cannot be cancelled by the user, so it stays up until the
                        // delayed step dismisses it.
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();

                        if (ivWinAddDelSelected) {
                            activeEditBtnFunction();
                            Handler handler = new Handler();
                            // The dialog is dismissed only here, after the delayed steps have run.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editBtnImgMethod();
                                    closeCarouselView();
                                    mProgressDialog.dismiss();
                                }
                            }, 100);
                        } else {
                            editBtnImgMethod();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activeEditBtnFunction();
                                    closeCarouselView();
                                    mProgressDialog.dismiss();
                                }
                            }, 100);
                        }
                        break;
                    // This enters add/delete mode. It clears any page selection and disables the
                    // toolbar and frame clicks while the carousel is up.
                    case R.id.ivWinAddDelBtnImg:
                        ivWinAddDelSelected = true;
                        ivWinBtnImgSelected = false;
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        BaseActivity.carouselPagesSelected.clear();

                        tv_carousel_delete.setVisibility(View.GONE);
                        tv_carousel_add.setVisibility(View.GONE);

                        ivCross.setVisibility(View.GONE);
                        tv_carousel_move.setVisibility(View.GONE);

                        rl_Quickbook.setVisibility(View.VISIBLE);
                        framelayout.setClickable(false);

                        toolbarEnabled(false);
                        setVisibityOfCarouselViews(true);
                        carouselView = true;

                        carouselItemArrayList = new ArrayList<>();
                        allScreenshotList.clear();
                        // The first entry builds the edit carousel. Later entries rebuild only if
                        // the pages were edited; otherwise the existing views are shown again or
                        // the adapter is refreshed.
                        if (!isCarouselEditLoaded) {
                            showCarouselView();
                            isCarouselEditLoaded = true;
                        } else if (isCarouselListBuilt) {
                            if (isCarouselEdited) {
                                editCarouselView();
                                isCarouselEditLoaded = true;
                            } else {
                                carouselVisibility();
                            }
                        } else {
                            if (isCarouselEdited) {
                                editCarouselView();
                                isCarouselEditLoaded = true;
                            } else {
                                carouselEditAdapterSCSP.notifyDataSetChanged();
                                fontColorGallery.invalidate();
                                mProgressDialog.dismiss();
                            }
                        }

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));

                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        break;
                    case R.id.ivWinBtnImg:
                        ivWinAddDelSelected = false;
                        ivWinBtnImgSelected = true;

                        setVisibityOfCarouselViews(false);

                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT, pref.getCheckedRadioButtonName(mContext)));
                        mProgressDialog.show();

                        carouselView = true;

                        carouselItemArrayList = new ArrayList<>();
                        allScreenshotList.clear();
                        // Same build-once rule for the view-only carousel, tracked by its own flag
                        // isCarouselLoaded.
                        if (!isCarouselLoaded) {
                            showCarouselView();
                            isCarouselLoaded = true;
                        } else if (isCarouselListBuilt) {
                            if (isCarouselEdited) {
                                editCarouselView();
                                isCarouselLoaded = true;
                            } else {

                                if (isCarouselEdited) {
                                    editCarouselView();
                                    isCarouselEditLoaded = true;
                                } else {
                                    carouselVisibility();
                                }
                            }
                        } else {
                            carouselAdapterSCSP.notifyDataSetChanged();
                            fontColorGallery.invalidate();
                            mProgressDialog.dismiss();
                        }
                        break;
                    case R.id.iv_productInfo_preview:
                        Constant.comeFrom = "pSoftCoverAcitivity";
                        utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, true, evenArrayList, oodArrayList);
                        break;
                    case R.id.left_layout_button:
                        manageLeftBottomLayout();
                        break;

                    case R.id.right_layout_button:
                        manageRightBottomLayout();
                        break;
                    case R.id.text_bt: {
                        // The even page index is pageindexvalue and the odd page index is one
                        // less; both are clamped at 0. Example: pageindexvalue 3 gives even 3 and
                        // odd 2; pageindexvalue 0 gives 0 for both.
                        int currentPageEvenIndex = pageindexvalue ;
                        int currentPageOddIndex = pageindexvalue -1;

                        if (currentPageEvenIndex < 0) {
                            currentPageEvenIndex = 0;
                        }

                        if(currentPageOddIndex < 0){
                            currentPageOddIndex = 0;
                        }

                        if (PAGE_POSITION == 8 || PAGE_POSITION == 7 || PAGE_POSITION == 10 || PAGE_POSITION == 9) {
                            setTextWhenClickOnTextIcon(pageindexvalue, PAGE_POSITION);
                        }

                        // A second tap while the text panel is open applies the text, and the help
                        // key returns to the editor screen.
                        if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
                            applyText();
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_text_screen";
                            isDodoAvailable();
                            if (rightIndexText.getText().toString().trim()
                                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                                // The front cover text lives on evenArrayList[0]. It is edited
                                // under PAGE_POSITION 74 when the curl view is at index 0.
                                setTextWhenClickOnTextIcon(0, 116);
                                // The panel opens when the page has no text entries or when its
                                // first entry's container exists. A first entry whose
                                // isContainerExist() is 0 leads to applyText instead.
                                if ((evenArrayList.get(0).getPagePojo().getTextPojo() != null)
                                        && (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0)) {
                                    if (evenArrayList.get(0).getPagePojo().getTextPojo()
                                            .get(0).isContainerExist() != 0) {
                                        IsTextBtn_Status = true;
                                        if (mCurlView.getCurrentIndex() == 0) {
                                            PAGE_POSITION = 74;
                                        }
                                        manageRightBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0,
                                                    View.GONE);
                                        }
                                    } else {
                                        applyText();
                                    }
                                } else {
                                    IsTextBtn_Status = true;
                                    if (mCurlView.getCurrentIndex() == 0) {
                                        PAGE_POSITION = 74;
                                    }
                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0,
                                                View.GONE);
                                    }
                                }

                            } else if (leftIndexText
                                    .getText()
                                    .toString()
                                    .trim()
                                    .equalsIgnoreCase(
                                            utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                // The back cover text lives on the last odd entry and is edited
                                // under PAGE_POSITION 106 on the left side.
                                setTextWhenClickOnTextIcon(0, 117);
                                if ((oodArrayList.get(
                                        oodArrayList.size() - 1).getPagePojo()
                                        .getTextPojo() != null)
                                        && (oodArrayList
                                        .get(oodArrayList.size() - 1).getPagePojo().getTextPojo().size() > 0)) {
                                    if (oodArrayList
                                            .get(oodArrayList.size() - 1)
                                            .getPagePojo().getTextPojo().get(0)
                                            .isContainerExist() != 0) {
                                        IsTextBtn_Status = true;
                                        PAGE_POSITION = 106;
                                        manageLeftBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0,
                                                    View.GONE);
                                        }
                                    } else {
                                        applyText();
                                    }
                                } else {
                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 106;
                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0,
                                                View.GONE);
                                    }
                                }
                            } else {
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                                    applyText();
                                } else {
                                    if (flipIndex == 0
                                            && leftIndexText.getText().toString().isEmpty()) {
                                        if ((evenArrayList.get(currentPageEvenIndex)
                                                .getPagePojo().getTextPojo() != null)
                                                && (evenArrayList
                                                .get(currentPageEvenIndex)
                                                .getPagePojo().getTextPojo().size() > 0)) {
                                            if (evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().get(0)
                                                    .isContainerExist() != 0) {
                                                IsTextBtn_Status = true;
                                                manageRightBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            } else {
                                                applyText();
                                            }
                                        } else {
                                            IsTextBtn_Status = true;
                                            manageRightBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(
                                                        0,
                                                        View.GONE);
                                            }
                                        }

                                    } else if (flipIndex == finalAry_Count) {
                                        if ((oodArrayList.get(currentPageOddIndex)
                                                .getPagePojo().getTextPojo() != null)
                                                && (oodArrayList
                                                .get(currentPageOddIndex)
                                                .getPagePojo().getTextPojo().size() > 0)) {
                                            if (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().get(0)
                                                    .isContainerExist() != 0) {
                                                IsTextBtn_Status = true;
                                                manageLeftBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            } else {

                                                applyText();
                                            }
                                        } else {
                                            IsTextBtn_Status = true;
                                            manageLeftBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(
                                                        0,
                                                        View.GONE);
                                            }
                                        }
                                    } else if (((evenArrayList
                                            .get(currentPageEvenIndex).getPagePojo()
                                            .getTextPojo() != null) && (evenArrayList
                                            .get(currentPageEvenIndex)
                                            .getPagePojo().getTextPojo().size() > 0))
                                            || ((oodArrayList.get(currentPageOddIndex)
                                            .getPagePojo().getTextPojo() != null) && (oodArrayList
                                            .get(currentPageOddIndex)
                                            .getPagePojo().getTextPojo().size() > 0))) {
                                        // LAYOUT_CHANGE_VALUE picks the side to check: 10 means
                                        // the right (even) page, 9 the left (odd) page, and 8 or 7
                                        // both pages. Any other value applies the text.
                                        if (pref.getLAYOUT_CHANGE_VALUE() == 10) {
                                            if ((evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo().getTextPojo() != null)
                                                    && (evenArrayList.get(
                                                    currentPageEvenIndex)
                                                    .getPagePojo().getTextPojo()
                                                    .size() > 0)) {
                                                if (evenArrayList
                                                        .get(currentPageEvenIndex)
                                                        .getPagePojo()
                                                        .getTextPojo().get(0)
                                                        .isContainerExist() != 0) {
                                                    IsTextBtn_Status = true;
                                                    manageRightBt();
                                                    showDialogOnTextColorFontChange();
                                                    if (stoprecursivecalling != 0) {
                                                        isCloseFragment(
                                                                0,
                                                                View.GONE);
                                                    }
                                                } else {
                                                    applyText();
                                                }
                                            } else {
                                                IsTextBtn_Status = true;
                                                manageRightBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }
                                        } else if (pref.getLAYOUT_CHANGE_VALUE() == 9) {
                                            if ((oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo().getTextPojo() != null)
                                                    && (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo().getTextPojo().size() > 0)) {
                                                if (oodArrayList
                                                        .get(currentPageOddIndex)
                                                        .getPagePojo()
                                                        .getTextPojo().get(0)
                                                        .isContainerExist() != 0) {
                                                    IsTextBtn_Status = true;
                                                    manageLeftBt();
                                                    showDialogOnTextColorFontChange();
                                                    if (stoprecursivecalling != 0) {
                                                        isCloseFragment(
                                                                0,
                                                                View.GONE);
                                                    }
                                                } else {

                                                    applyText();
                                                }
                                            } else {
                                                IsTextBtn_Status = true;
                                                manageLeftBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }
                                        } else if (pref.getLAYOUT_CHANGE_VALUE() == 8 || pref.getLAYOUT_CHANGE_VALUE() == 7) {
                                            // a page counts as text-free only when it has a text entry whose container is missing
                                            boolean status_even = false;
                                            status_even = (evenArrayList
                                                    .get(currentPageEvenIndex).getPagePojo()
                                                    .getTextPojo() != null) && (evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().size() > 0)
                                                    && (evenArrayList.get(currentPageEvenIndex).getPagePojo().getTextPojo()
                                                    .get(0).isContainerExist() == 0);

                                            boolean status_ood = false;
                                            status_ood = (oodArrayList.get(currentPageOddIndex).getPagePojo()
                                                    .getTextPojo() != null) && (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().size() > 0)
                                                    && (oodArrayList.get(currentPageOddIndex).getPagePojo().getTextPojo()
                                                    .get(0).isContainerExist() == 0);

                                            // With both pages in play, either page having a first
                                            // text entry without a container applies the text.
                                            // Otherwise PAGE_POSITION 10 opens the right side and
                                            // any other value opens the left.
                                            if (status_even || status_ood) {
                                                applyText();
                                            } else {
                                                IsTextBtn_Status = true;
                                                if (PAGE_POSITION == 10) {
                                                    manageRightBt();

                                                } else {

                                                    manageLeftBt();
                                                }
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }

                                        } else {
                                            applyText();
                                        }

                                    } else {
                                        IsTextBtn_Status = true;
                                        if (PAGE_POSITION == 10) {
                                            manageRightBt();

                                        } else {

                                            manageLeftBt();
                                        }
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // The edited side's bottom layout is hidden and its overlay shown again.
                        // The exception is the book edge: index 0 has no left page, and index
                        // evenArrayList.size() has no right page.
                        if (PAGE_POSITION == 10) {
                            left_layout.setVisibility(View.GONE);
                            if (pageindexvalue != 0) {
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            right_layout.setVisibility(View.GONE);
                            if (pageindexvalue != evenArrayList.size()) {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        mTextViewPreviousSelction = utility
                                .MenuButtonTextColor(
                                        previewTextFragment.getView()
                                                .getVisibility(),
                                        text_changeView,
                                        R.drawable.textbutton_active,
                                        3);
                        break;
                    }
                    case R.id.tv_add_to_left: {
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage("");
                        mProgressDialog.show();

                        isAddToLeftSelected = true;
                        isAddToRightSelected = false;
                        changesDone = true;
                        changesDoneAutoSave = true;

                        BaseActivity.carouselPagesSelected.clear();

                        int currentPageListSize = parentArrayList.size();
                        int calculatedLisrSize;

                        // Page counts that are not one of the product's listed ranges are reduced
                        // by 2 before the limit check. Example: size 26 not in the range gives 24.
                        // With add_del_page_range 4 the total is 28, which must not exceed
                        // getMaxPage().
                        if (globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size()))) {
                            calculatedLisrSize = currentPageListSize;
                        } else {
                            calculatedLisrSize = currentPageListSize - 2;
                        }
                        if ((calculatedLisrSize + add_del_page_range)
                                <= Integer.parseInt(globalState
                                .getProductListDetailBean().getMaxPage())) {

                            // Each pass inserts one odd and one even page, so add_del_page_range /
                            // 2 passes add add_del_page_range pages in all. Example: a range of 8
                            // gives 4 passes and 8 new pages.
                            for (int i = 0; i < (add_del_page_range / 2); i++) {
                                PagePojo pagePojo = getPagePojo("", "page");
                                pagePojo.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean = new ParpageBean();
                                // New pages copy the theme of the first page in their own list.
                                // The source is used only if it contains "bckg"; otherwise the
                                // theme source is used.
                                if (oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean.setPagePojo(pagePojo);
                                // For add-to-left, the odd page goes at currentSpread - 1 and the
                                // even page at currentSpread. Every pass inserts at the same
                                // index, so later blanks land before earlier ones. They are
                                // identical, so the order does not matter.
                                oodArrayList.add(carouselEditAdapterSCSP.getCurrentSpread() - 1, parpageBean);

                                PagePojo pagePojo1 = getPagePojo("", "page");
                                pagePojo1.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean1 = new ParpageBean();
                                if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo1.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo1.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean1.setPagePojo(pagePojo1);
                                evenArrayList.add(carouselEditAdapterSCSP.getCurrentSpread(), parpageBean1);

                            }
                            parentArrayList.clear();
                            int even = 1;
                            int odd = 0;
                            try {
                                // The pages are rebuilt by interleaving the odd and even lists,
                                // starting with odd index 0 and even index 1. The loop stops two
                                // short of the combined size, so evenArrayList[0] (front cover)
                                // and the last odd entry (back cover) are left out. Example: 5 odd
                                // and 5 even entries give j = 1..8, which yields odd0, even1,
                                // odd1, even2, odd2, even3, odd3, even4, a list of 8 pages.
                                for (int j = 1; j < (oodArrayList.size() + evenArrayList.size() - 1); j++) {
                                    if (j % 2 != 0) {
                                        parentArrayList.add(oodArrayList.get(odd));
                                        odd++;
                                    } else {
                                        parentArrayList.add(evenArrayList.get(even));
                                        even++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            globalState.setParpageArrayList(parentArrayList);
                            // isCarouselEditLoaded is false while addCarouselPages runs and true
                            // again afterwards.
                            isCarouselEditLoaded = false;
                            addCarouselPages();
                            isCarouselEditLoaded = true;

                            Handler h = new Handler();
                            // The save runs 500 ms later on a separate message, after the carousel
                            // has been rebuilt.
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    saveUIAfterCarouselEdit();
                                }
                            }, 500);

                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
                                mProgressDialog.dismiss();
                            }
                            showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

                        }

                        break;
                    }
                    case R.id.tv_add_to_right: {
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage("");
                        mProgressDialog.show();

                        isAddToRightSelected = true;
                        isAddToLeftSelected = false;

                        BaseActivity.carouselPagesSelected.clear();

                        changesDone = true;
                        changesDoneAutoSave = true;


                        int currentPageListSize = parentArrayList.size();
                        int calculatedLisrSize;

                        if (globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size()))) {
                            calculatedLisrSize = currentPageListSize;
                        } else {
                            calculatedLisrSize = currentPageListSize - 2;
                        }
                        if ((calculatedLisrSize + add_del_page_range)
                                <= Integer.parseInt(globalState
                                .getProductListDetailBean().getMaxPage())) {

                            int selectedPageAdd = carouselEditAdapterSCSP.getCurrentSpread();
                            for (int i = 0; i < (add_del_page_range / 2); i++) {
                                PagePojo pagePojo = getPagePojo("", "page");
                                pagePojo.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean = new ParpageBean();
                                if (oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean.setPagePojo(pagePojo);
                                // For add-to-right, the odd page goes at currentSpread and the
                                // even page at currentSpread + 1. This is one place further right
                                // than the add-to-left case.
                                oodArrayList.add(carouselEditAdapterSCSP.getCurrentSpread(), parpageBean);

                                PagePojo pagePojo1 = getPagePojo("", "page");
                                pagePojo1.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean1 = new ParpageBean();
                                if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo1.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo1.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean1.setPagePojo(pagePojo1);
                                evenArrayList.add(carouselEditAdapterSCSP.getCurrentSpread() + 1, parpageBean1);

                            }
                            parentArrayList.clear();
                            int even = 1;
                            int odd = 0;
                            try {
                                // Same interleave as the add-to-left case: odd index 0 first, then
                                // even from index 1. Both covers stay out of parentArrayList.
                                // Example: 6 odd and 6 even give 10 inner pages.
                                for (int j = 1; j < (oodArrayList.size() + evenArrayList.size() - 1); j++) {
                                    if (j % 2 != 0) {
                                        parentArrayList.add(oodArrayList.get(odd));
                                        odd++;
                                    } else {
                                        parentArrayList.add(evenArrayList.get(even));
                                        even++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            globalState.setParpageArrayList(parentArrayList);
                            isCarouselEditLoaded = false;
                            addCarouselPages();
                            isCarouselEditLoaded = true;
                            // The adapter's size list is refreshed after pages are added to the
                            // right.
                            carouselEditAdapterSCSP.updateSizeList();

                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // After adding to the right, the page index moves one forward
                                    // before saving.
                                    carouselEditAdapterSCSP.setPageIndex(carouselEditAdapterSCSP.getPageIndex() + 1);
                                    saveUIAfterCarouselEdit();
                                }
                            }, 500);

                        } else {

                            if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
                                mProgressDialog.dismiss();
                            }
                            showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        }
                        break;
                    }
                    case R.id.tv_carousel_add:

                        // A first tap enters add mode and a second tap leaves it. The break inside
                        // this block skips the leave-mode steps below.
                        if (!carouselAddSelected) {
                            carouselAddSelected = true;
                            if (parentArrayList.size() < (pageRangeArr.get(pageRangeArr.size() - 1))) {
                                for (int i = 0; i < pageRangeArr.size(); i++) {
                                    if (parentArrayList.size() == pageRangeArr.get(i)) {
                                        // The add step is the gap to the next entry of
                                        // pageRangeArr. Example: pageRangeArr [24, 32, 40] with 24
                                        // pages gives 8. The buttons then offer 8 / 2 = 4 spreads.
                                        // If the size matches no entry, or is already at the last
                                        // entry, the previous add_del_page_range is kept.
                                        add_del_page_range = pageRangeArr.get(i + 1) - parentArrayList.size();
                                        break;
                                    }
                                }
                            }

                            tv_add_to_right
                                    .setText(utility
                                            .getString(
                                                    Constant.EDITOR_ADD_SPREAD_RIGHT,
                                                    pref.getCheckedRadioButtonName(mContext))
                                            .replace(
                                                    "%ld",
                                                    String.valueOf(add_del_page_range / 2))
                                            .replace(
                                                    "%Id",
                                                    String.valueOf(add_del_page_range / 2)));

                            tv_add_to_left
                                    .setText(utility
                                            .getString(
                                                    Constant.EDITOR_ADD_SPREAD_LEFT,
                                                    pref.getCheckedRadioButtonName(mContext))
                                            .replace(
                                                    "%ld",
                                                    String.valueOf(add_del_page_range / 2))
                                            .replace(
                                                    "%Id",
                                                    String.valueOf(add_del_page_range / 2)));

                            carouselEditAdapterSCSP.modifySelectedPage();
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            isCarouselDeleteClicked = false;
                            isEdit = true;
                            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
                            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.GONE);

                            tv_page_info_msg.setVisibility(View.VISIBLE);

                            tv_page_info_msg.setText(utility
                                    .getString(
                                            Constant.EDITOR_ADD_PAGE_INFO_MESSAGE,
                                            pref.getCheckedRadioButtonName(mContext))
                                    .replace("%ld", String.valueOf(add_del_page_range))
                                    .replace("%Id", String.valueOf(add_del_page_range)));

                            // Example: carouselArr size 20 gives (20 - 4) / 2 + 4 = 12.
                            setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
                            addPageOnSpreadSelection = true;
                            deletePageOnSpreadSelection = false;

                            break;
                        }
                        carouselAddSelected = false;
                        tv_carousel_add
                                .setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete
                                .setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.carousel_del, 0, 0);
                        tv_add_to_left.setVisibility(View.GONE);
                        tv_add_to_right.setVisibility(View.GONE);

                        addPageOnSpreadSelection = false;
                        deletePageOnSpreadSelection = false;
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        isEdit = true;
                        tv_page_info_msg.setVisibility(View.GONE);

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        break;
                    case R.id.tv_carousel_delete:

                        // The delete button toggles in the same way: the first tap arms delete
                        // mode and the next tap restores the scroll state.
                        if (!carouselDeleteSelected) {

                            carouselDeleteSelected = true;

                            int currentPageListSizeCarDel = parentArrayList.size();
                            int calculatedLisrSizeCarDel;

                            if ((globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size())))) {
                                calculatedLisrSizeCarDel = currentPageListSizeCarDel;
                            } else {
                                calculatedLisrSizeCarDel = currentPageListSizeCarDel - 2;
                            }

                            // Deletion is refused when the adjusted count equals getMinPage().
                            // carouselDeleteSelected has already been set to true, so the next tap
                            // on delete takes the else branch.
                            if (calculatedLisrSizeCarDel == (Integer.parseInt(globalState
                                    .getProductListDetailBean().getMinPage()))) {
                                showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                                break;

                            } else {

                                if (parentArrayList.size() <= (pageRangeArr.get(pageRangeArr.size() - 1))) {

                                    for (int i = 0; i < pageRangeArr.size(); i++) {
                                        if (parentArrayList.size() == pageRangeArr.get(i)) {
                                            // The delete step is the gap to the previous entry of
                                            // pageRangeArr. Example: [24, 32, 40] with 32 pages
                                            // gives 8. The info message below shows half of it, 4.
                                            add_del_page_range = parentArrayList.size()
                                                    - pageRangeArr.get(i - 1);
                                            break;
                                        }
                                    }

                                }

                            }

                            carouselEditAdapterSCSP.modifySelectedPage();
                            carouselDelClickFirst = true;
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            isCarouselDeleteClicked = true;
                            deletePageOnSpreadSelection = true;
                            addPageOnSpreadSelection = false;
                            setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
                            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);
                            tv_add_to_right.setVisibility(View.GONE);
                            tv_add_to_left.setVisibility(View.GONE);

                            ivCross.setVisibility(View.VISIBLE);

                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.GONE);

                            tv_page_info_msg.setVisibility(View.VISIBLE);

                            tv_page_info_msg.setText(utility
                                    .getString(
                                            Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE,
                                            pref.getCheckedRadioButtonName(mContext))
                                    .replace("%ld", String.valueOf(add_del_page_range / 2))
                                    .replace("%Id", String.valueOf(add_del_page_range / 2)));

                        } else {
                            carouselDeleteSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            tv_carousel_add
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_del, 0, 0);

                            tv_carousel_text.setVisibility(View.GONE);

                            tv_add_to_left.setVisibility(View.GONE);
                            tv_add_to_right.setVisibility(View.GONE);
                            addPageOnSpreadSelection = false;
                            deletePageOnSpreadSelection = false;
                            tv_add_to_right.setVisibility(View.GONE);
                            tv_add_to_left.setVisibility(View.GONE);
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            isEdit = true;
                            tv_carousel_add
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_del, 0, 0);
                            tv_page_info_msg.setVisibility(View.GONE);

                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.VISIBLE);
                            tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        }
                        break;
                    case R.id.undo_bt:

                        // MenuButtonTextColor with GONE resets the button last highlighted by a
                        // panel tap before undo runs.
                        if (mTextViewPreviousSelction != null) {
                            mTextViewPreviousSelction = utility
                                    .MenuButtonTextColor(View.GONE,
                                            mTextViewPreviousSelction,
                                            R.drawable.undo_active, 0);
                        }

                        // Open panels are closed here only when stoprecursivecalling is non-zero.
                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, View.GONE);
                        }
                        // The undo prompt appears only if at least one of the four undo stacks
                        // holds an entry; with all four empty the tap does nothing.
                        if ((parpageEvenBeansStack != null && parpageEvenBeansStack
                                .size() > 0)
                                || (parpageOodBeansStack != null && parpageOodBeansStack
                                .size() > 0)
                                || (hardCoverEelementStack != null && hardCoverEelementStack
                                .size() > 0)
                                || (hardBackCoverEelementStack != null && hardBackCoverEelementStack
                                .size() > 0)) {
                            String title = utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext));
                            String message = utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext));
                            String yesButton = utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext));
                            String noButton = utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext));
                            showAlertDialogToShowMessage(title,
                                    message, yesButton,
                                    noButton, (byte) 101);
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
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
		// Stack and bitmap-cache changes run on the UI thread, then the view update. A failure in
		// the restore is only printed, and the view update still runs.
		runOnUiThread(new Runnable() {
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
		});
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

    /**
     * Finds the background, border colour and text style of the page chosen by PAGE_POSITION and
     * marks them as selected in the preview fragments. Returns the source of the last background
     * on that page, or "0" if there is none or reading it fails. It also sets isCarouselEdited and
     * clears isCarouselEditLoaded.
     */
    private String getThemeBackgroundId(){
        String bgSource="0";

        isCarouselEdited = true;

        isCarouselEditLoaded = false;
        List<ImagePojo> imagePojos = null;
        List<BackgroundPojo> backgroundPojos = null;
        List<TextPojo> textPojos = null;

        try {
            int pageSelected=0;
            // The stored index is only a starting value. The cases that read the curl view replace
            // it.
            try {
                if(pref!=null && pref.getCurrentIndex()>=0){
                    pageSelected=pref.getCurrentIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageSelected=0;
            }

            try {
                // Each case first marks the matching carousel thumbnails as not created, then
                // reads the page's element lists. The cover is entry 0, the back cover is the last
                // entry, and spread n uses entries n*2-1 and n*2. For example, pageindexvalue 3
                // uses entries 5 and 6.
                switch (PAGE_POSITION) {
                    case 7: // all spreads
                        isCarouselEditLoaded = false;
                        for (int i = 0; i < carouselArr.size(); i++) {
                            carouselArr.get(i).setCreated(false);
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                // The odd-page list is read at one less than the curl index, and
                                // the even-page list at the curl index itself. A curl index of 0
                                // gives -1 here, so no lists are read for this case.
                                pageSelected = mCurlView.getCurrentIndex() - 1;
                            }
                            if (pageSelected >= 0 && oodArrayList != null && oodArrayList.size() > 0) {
                                ParpageBean pp = oodArrayList.get(pageSelected);
                                imagePojos = pp.getPagePojo().getImagePojo();
                                backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                textPojos = pp.getPagePojo().getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8: // both pages
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(pageSelected>=0){
                            if (evenArrayList != null && evenArrayList.size() > 0) {

                                try {
                                    ParpageBean pp = evenArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 10: // right page
                        try {
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(pageSelected>=0){
                            int sizeArray = evenArrayList.size();
                            if (pageSelected < sizeArray && evenArrayList!=null && evenArrayList.size()>0 && evenArrayList.size()>=pageSelected) {

                                try {
                                    ParpageBean pp = evenArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 74: // front cover
                        carouselArr.get(0).setCreated(false);

                        try {
                            if (elementPojo != null) {
                                // The front cover is entry 0 of elementPojo's page list. The back
                                // cover (case 106) is entry 1.
                                PagePojo pagepojo = (PagePojo) elementPojo.getPagePojo().get(0);
                                imagePojos = pagepojo.getImagePojo();
                                backgroundPojos = pagepojo.getBackGroundPojo();
                                textPojos = pagepojo.getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9: // left page
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex()-1;
                            }
                            if(pageSelected>=0){
                                if (oodArrayList != null && oodArrayList.size() > 0) {
                                    ParpageBean pp = oodArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 106: // back cover
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        try {
                            if (elementPojo != null) {
                                PagePojo pagepojo = (PagePojo) elementPojo.getPagePojo().get(1);
                                imagePojos = pagepojo.getImagePojo();
                                backgroundPojos = pagepojo.getBackGroundPojo();
                                textPojos = pagepojo.getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), "Exception in getThemeBackgroundId=" + e);
            }
            // Each of the three blocks below has its own try. A failure in one still lets the
            // others update their fragments.
            try {
                if (backgroundPojos != null && backgroundPojos.size() > 0) {
                    Iterator it = backgroundPojos.iterator();
                    // Every background is sent to the fragment in turn. The last one is what stays
                    // selected and what is returned.
                    while (it.hasNext()) {
                        BackgroundPojo bgPojo = (BackgroundPojo) it.next();
                        bgSource = bgPojo.getSource();

                        if (previewBackgroundFragment != null) {
                            previewBackgroundFragment.setSelectedView(bgSource);
                        }
                    }
                }else{
                    if (previewBackgroundFragment != null) {
                        previewBackgroundFragment.setSelectedView("0");
                    }
                }

            } catch (Exception e) {
                // On any failure the selection goes back to "0", the same value used for a page
                // without backgrounds.
                if (previewBackgroundFragment != null) {
                    previewBackgroundFragment.setSelectedView("0");
                }

            }

            try {
                if (imagePojos != null && imagePojos.size() > 0) {
                    Iterator it = imagePojos.iterator();
                    String borderColor = "";
                    // As with backgrounds, the border colour of the last image is the one left
                    // selected.
                    while (it.hasNext()) {
                        ImagePojo imgPojo = (ImagePojo) it.next();
                        borderColor = imgPojo.getBorderColor();
                        Log.i(getClass().getSimpleName(), "borderColor=" + borderColor);
                        if (previewBorderFragment != null) {
                            previewBorderFragment.setSelectedView(borderColor);
                        }
                    }

                } else {
                    if (previewBorderFragment != null) {
                        previewBorderFragment.setSelectedView("0");
                    }
                }
            } catch (Exception e) {
                if (previewBorderFragment != null) {
                    previewBorderFragment.setSelectedView("0");
                }
                e.printStackTrace();

            }
            try {
                if (textPojos != null && textPojos.size() > 0) {
                    Iterator it = textPojos.iterator();
                    String fontPath = "";
                    String fontColor = "";
                    while (it.hasNext()) {
                        TextPojo txtPojo = (TextPojo) it.next();
                        fontColor = txtPojo.getFontcolor();
                        fontPath = txtPojo.getFontfamilly();

                        String hexColor;
                        // A font colour may be stored as a decimal int or as a hex string. For
                        // example, "-5987164" becomes "ffa4a4a4". "A4A4A4" fails to parse and
                        // becomes "ffA4A4A4". Both match the grey check below, which ignores case.
                        try {
                            hexColor = Integer.toHexString(Integer.parseInt(fontColor));
                        } catch (Exception e) {
                            hexColor = "ff" + fontColor;
                        }

                        // the default grey text color is shown as the common font color
                        if(hexColor.equalsIgnoreCase("ffA4A4A4")){
                            // Only in the grey case is the value changed. Any other colour is
                            // passed on as it was stored, not as the hex form.
                            fontColor=""+allFontColor;
                        }
                        if (previewTextFragment != null) {
                            previewTextFragment.setSelectedView(fontColor, fontPath);
                        }
                    }
                } else {
                    if (previewTextFragment != null) {
                        previewTextFragment.setSelectedView("0", "0");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgSource;
    }

    @Override
    public void onBackgroundChange(String colorImage) {
        try {
            // Any background change sets the flags below, so the book counts as changed and is
            // picked up by auto-save.
            Utility.isBordercheckundo=0;

            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;



            // This check runs before the override below. A position that is forced to a cover here
            // therefore does not replace the saved layout value.
            if(PAGE_POSITION != 74)
                pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // Spread 0 always means the front cover. A spread index equal to the even-page count
            // always means the back cover, whatever position was selected.
            if(pageindexvalue==0){
                PAGE_POSITION=74;
            }else if (pageindexvalue == evenArrayList.size()) {
                PAGE_POSITION=106;
            }

            switch (PAGE_POSITION) {
                case 74: // front cover
                    carouselArr.get(0).setCreated(false);
                    // Each case pauses the curl view before the page content is rebuilt.
                    mCurlView.onPause();
                    // Removing these cached bitmaps makes the curl view draw these pages again
                    // with the new background.
                    mPageBitmap.remove("back" + (evenArrayList.size() - 1));
                    mPageBitmap.remove("front" + 0);
                    rightSprad(colorImage, 11, "", null, "", "");
                    break;
                case 106: // back cover
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(colorImage, 11, "", null, "", "");
                    break;
                case 8: // both pages
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(colorImage, 11, "", null, "", "");
                    break;
                case 7: // all spreads
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    // The all-spreads path takes one argument fewer than the single-page paths.
                    allSprad(colorImage, 11, "", "", "");
                    break;
                case 9: // left page
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mCurlView.onPause();
                    leftSprad(colorImage, 11, "", null, "", "");
                    break;
                // Both thumbnails of the spread are marked here. When the selection is read back
                // for the right page, only entry n*2 is marked.
                case 10: // right page
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(colorImage, 11, "", null, "", "");
                    break;
                default:
                    break;
            }
            // This runs after the page switch so that the position passed on is the cover position
            // when one was forced above.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*############ custom callback method for background layout ############*/

    @Override
    public void onBackgroundChange(final String backgroundPath, final String uniCode) {
        // Applies backgroundPath to the page or pages picked by PAGE_POSITION and pageindexvalue.
        // It does so in this order: remap and store the position, read the EXIF rotation, work out
        // a switch target, write the page data, save, then close the progress dialog after 1500
        // ms. These three flags are set before the try, so they stay set even when a later step
        // throws.
        isCarouselEdited = true;
        final String presetURL = backgroundPath;
        isEdit = true;
        try {
            // A new dialog is stored in the field on every call. The delayed runnable at the end
            // reads the field when it runs, so it closes whichever dialog is current at that
            // moment.
            progressDialog = new ProgressDialog(mContext);
            // Back and outside touches cannot close this dialog. It closes only through the
            // dismiss calls in this method: the 1500 ms runnable, the catch block, or the No
            // button of the all-pages prompt.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
            progressDialog.show();
            changesDone = true;
            // At index 0, a 9 or 10 selection becomes 74 before anything is stored. The preference
            // and the layout fragment then both see 74.
            if (pageindexvalue == 0 && (PAGE_POSITION == 10 || PAGE_POSITION == 9)) {
                PAGE_POSITION = 74;
                onPostitionSelect(PAGE_POSITION);
            } else {
                // The index is inside evenArrayList only up to size() - 1. With 12 even pages,
                // indices 0 to 11 move 106 to 10. Index 12 falls through to the comparison with
                // oodArrayList.size().
                if (PAGE_POSITION == 106 && pageindexvalue <= evenArrayList.size() - 1) {
                    PAGE_POSITION = 10;
                    onPostitionSelect(PAGE_POSITION);
                } else if (pageindexvalue == oodArrayList.size()) {
                    PAGE_POSITION = 106;
                    onPostitionSelect(PAGE_POSITION);
                } else if (pageindexvalue == oodArrayList.size()) {
                    PAGE_POSITION = 74;
                    onPostitionSelect(PAGE_POSITION);
                }
            }
            // The position stored here is PAGE_POSITION after any remap. The switch below can
            // still go to a different target.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // This runs on every path, even when a branch above has just called it. The final
            // PAGE_POSITION always reaches onPostitionSelect at least once.
            onPostitionSelect(PAGE_POSITION);
            previewPositionSelectionFragment.refreshLayoutView(PAGE_POSITION);
            final String sourceUrl;
            // The "file:/" prefix is removed so that File and the EXIF read get a filesystem path.
            // Only 90, 180 and 270 cause a copy; any other value keeps presetURL unchanged.
            int rotation = utility.getExifOrientation(new File(presetURL.replace("file:/", "")));
            // rotated images are replaced by an upright copy
            if (rotation == 90 || rotation == 180 || rotation == 270)
                sourceUrl = utility.getDuplicateOrignalBackground(presetURL.replace("file:/", ""), this, rotation);
            else
                sourceUrl = presetURL;
            // Paths containing "theme_imges/" are not scaled and get an empty scaledImage. Every
            // spread method below receives this value as its last argument.
            final String scaledImage = (!sourceUrl.contains("theme_imges/")) ? utility.getScaledBackground(sourceUrl, this) : "";
            // The switch target starts as PAGE_POSITION. Index 0 forces 74 and an index equal to
            // evenArrayList.size() forces 106. The 9 and 10 blocks below can then replace it with
            // 8 or restore PAGE_POSITION. The last assignment wins.
            int baseYoutdPresetAfterOver1 = PAGE_POSITION;
            if (pageindexvalue == 0) {
                baseYoutdPresetAfterOver1 = 74;
            } else if (pageindexvalue == evenArrayList.size()) {
                baseYoutdPresetAfterOver1 = 106;
            }

            // For 9, the new source is compared with the even page at the curl view's current
            // index. A match turns the pick into a two-page fill: rotation, edited url, scaled
            // source and crop are cleared on both pages, and the target becomes 8, which goes
            // through applyBoth. The match and the rotation reset use getCurrentIndex(); the other
            // resets use pageindexvalue.
            if (PAGE_POSITION == 9) {
                // The index check runs first. At index == evenArrayList.size() the get is never
                // evaluated; for example, with 12 even pages, index 12 skips this block.
                if (mCurlView.getCurrentIndex() != evenArrayList.size() && sourceUrl.equals(((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshRightPage = 10;
                    refreshLeftPage = -200;
                    ((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
                // This check runs after the one above and overrides its result. At the end index,
                // the target goes back to PAGE_POSITION (9), which also replaces the 106 set for
                // the end of the book. Otherwise, if both pages of the spread already hold this
                // source, the same two-page reset applies.
                if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                    baseYoutdPresetAfterOver1 = PAGE_POSITION;
                } else if (sourceUrl.equals(((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).getSource()) && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshRightPage = 10;
                    refreshLeftPage = -200;
                    ((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
            } else if (PAGE_POSITION == 10) {
                // The -1 test is evaluated first, so oodArrayList.get(-1) is never reached at
                // index 0. If the odd page before this even page already holds the new source,
                // both pages are reset and the target becomes 8.
                if (pageindexvalue - 1 != -1 && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshLeftPage = 9;
                    refreshRightPage = -100;
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
                // Index 0 has no odd page before it, so the target returns to PAGE_POSITION (10).
                // This overrides the 74 chosen for index 0. It happens when 106 was turned into 10
                // at index 0.
                if (pageindexvalue - 1 == -1) {
                    baseYoutdPresetAfterOver1 = PAGE_POSITION;
                } else if (sourceUrl.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource()) && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshLeftPage = 9;
                    refreshRightPage = -100;
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
            }

            // The switch uses the computed target, not PAGE_POSITION. The stored preference and
            // the fragment can therefore show 9 or 10 while 8, 74 or 106 is applied.
            switch (baseYoutdPresetAfterOver1) {
                case 7:
                    // The view is paused while the prompt is built. dialog.show() does not block,
                    // so saveBackgroundImages() and the final onResume() run before either button
                    // is pressed.
                    mCurlView.onPause();
                    isCarouselEditLoaded = false;
                    try {
                        // ask before applying the background to all pages
                        final Dialog dialog = new Dialog(mContext, R.style.newDialog);
                        // 1 is Window.FEATURE_NO_TITLE. It must be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dailog);
                        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is not shown with the
                        // prompt.
                        dialog.getWindow().setSoftInputMode(2);
                        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel);
                        TextView okText = (TextView) dialog.findViewById(R.id.ok);
                        ((TextView) dialog.findViewById(R.id.msg)).setText(utility.getString(Constant.Preview_error_changeallpages, pref.getCheckedRadioButtonName(mContext)));
                        okText.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
                        cancelText.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No leaves the page data untouched. It resumes the view and
                                // closes the progress dialog without waiting for the 1500 ms
                                // runnable.
                                dialog.dismiss();
                                mCurlView.onResume();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                        okText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Every carousel entry is marked not created before allSprad,
                                    // not only the current spread.
                                    for (int index = 0; index < carouselArr.size(); index++) {
                                        carouselArr.get(index).setCreated(false);
                                    }
                                    // allSprad is given sourceUrl directly. The page objects are
                                    // updated only after it returns.
                                    allSprad(sourceUrl, 11, "", uniCode, scaledImage);
                                    // Every even page and every odd page gets the same state:
                                    // user-owned, spread "true", edits and crop cleared, rotation
                                    // 0, and the new source and uniCode.
                                    for (int j = 0; j < evenArrayList.size(); j++) {
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setUniCode(uniCode);
                                    }
                                    for (int j = 0; j < oodArrayList.size(); j++) {
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setUniCode(uniCode);
                                    }
                                    mCurlView.onResume();
                                    activeEditBtnFunction();
                                    // editBtnImgMethod runs 100 ms after activeEditBtnFunction,
                                    // not in the same pass.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            editBtnImgMethod();
                                        }
                                    }, 100L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                        // Both the normal path and the error path leave the switch. If building
                        // the prompt fails, the method still goes on to saveBackgroundImages().
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 8:
                    mCurlView.onPause();
                    try {
                        // Carousel entries 2i-1 and 2i hold the two halves of spread i. For
                        // example, pageindexvalue 3 marks entries 5 and 6. At index 0, 2i-1 is -1;
                        // that throw is caught here so that applyBoth still runs.
                        carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
                        carouselArr.get((pageindexvalue * 2)).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The even page at pageindexvalue and the odd page at pageindexvalue - 1 both
                    // become user-owned with spread "true".
                    applyBoth(sourceUrl, 11, "", null, uniCode, scaledImage);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    mCurlView.onResume();
                    break;
                case 9:
                    try {
                        // Only carousel entry 2i-1 is marked not created. For example, index 3
                        // marks entry 5.
                        carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    // getEditedUrl() may be null after an earlier reset. equalsIgnoreCase(null)
                    // returns false, so this branch is skipped in that case.
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getEditedUrl()) && !((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    // When the odd page holds a non-theme image and both pages carry a crop, the
                    // crop is dropped on both pages and spread is set to "false" on both. Only the
                    // odd page takes the new source; the even page keeps its own source.
                    if (!((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    break;
                case 10:
                    try {
                        // Only carousel entry 2i is marked not created. For example, index 3 marks
                        // entry 6.
                        carouselArr.get((pageindexvalue * 2)).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getEditedUrl()) && !((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    // This mirrors case 9 for the even page. When both pages carry a crop and the
                    // even page is not a theme image, the crops are dropped and only the even page
                    // takes the new source.
                    if (!((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    break;
                case 106: {/*double copy one for oddarraylist and even arraylist*/
                    // Only the first and last carousel entries are marked not created.
                    carouselArr.get(0).setCreated(false);
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setUniCode(uniCode);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                    /*setting the similar bleed for final product*/
                    // The position is the bleed itself, not added to the current xpos, so a
                    // second change leaves it where the first put it: bleed "3" gives "3.0" each
                    // time. A null or non-numeric bleed throws into the outer catch, and the
                    // fields set above stay changed.
                    float xx = Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    // The y offset uses the same rule as xx. Both pages of elementPojo, the first
                    // even page and the last odd page all receive the same xx and yy.
                    float yy = Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    // back_SoftCoverBg is given sourceUrl directly. The check below compares page
                    // 0's source with it after the call returns.
                    back_SoftCoverBg(sourceUrl, 11, "", null, uniCode, scaledImage);
                    // If page 0's source no longer equals sourceUrl, every field is written again.
                    // The already shifted xx and yy are reused here, so the bleed is not added
                    // twice.
                    if (!sourceUrl.equals(((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getSource())) {
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                        ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                        ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    }
                    break;
                }
                case 74: {
                    mCurlView.onPause();
                    carouselArr.get(0).setCreated(false);
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    // drop the cached cover bitmaps so they are redrawn
                    mPageBitmap.remove("back" + (evenArrayList.size() - 1));
                    mPageBitmap.remove("front0");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setUniCode(uniCode);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                    /*setting the similar bleed for final product*/
                    // Same rule as the back cover: the position is the bleed, whatever the current
                    // xpos. Bleed "3" gives "3.0".
                    float xx = Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    float yy = Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    // The 74 cover target paints through rightSprad.
                    rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    // If page 0's source differs from sourceUrl after rightSprad, the fields are
                    // written again with the same xx and yy. Unlike case 106, this rewrite does
                    // not touch the first even page or the last odd page.
                    if (!sourceUrl.equals(((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getSource())) {
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    }
                    break;
                }
                // Targets other than 7, 8, 9, 10, 74 and 106 change no page data, but
                // saveBackgroundImages() still runs.
                default:
                    break;
            }

            // This runs for every target, including 7 before the user has answered the prompt.
            saveBackgroundImages();

            final Handler handler = new Handler();
            // The progress dialog closes 1500 ms after the work, whatever the outcome. The null
            // and isShowing checks make it harmless when No has already closed it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            // Page changes made before the throw are not rolled back. The view is resumed here,
            // and again by the call after the catch.
            e.printStackTrace();
            mCurlView.onResume();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }
        // This runs on every path. The curl view is resumed even right after case 7 has shown its
        // prompt.
        mCurlView.onResume();
    }


    @Override
    public void onBackgroundImagesAdded(boolean isChanged) {
        if (isChanged) {
            changesDone = true;
            SetVisibilityOfImage(View.GONE, imageviewL1);
        }
        mCurlView.onResume();
    }

    @Override
    public void onBorderColorChange(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // 7: all pages, 8: both pages, 9: left page, 10: right page, 74: front cover, 106: back cover
            switch (PAGE_POSITION) {

                // The current spread's pages sit at carouselArr[pageindexvalue * 2 - 1] (left) and
                // [pageindexvalue * 2] (right). For example, spread 3 uses indices 5 and 6.
                // setCreated(false) marks their thumbnails for rebuilding.
                case 8:
                    // An out-of-range index is only printed, so the spread is still redrawn.
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The curl view is paused before the redraw. onBackgroundImagesAdded resumes
                    // it.
                    mCurlView.onPause();
                    // 12 is the code this handler passes for border colour. Border size passes 16,
                    // font colour 14, font family 15 and layout change 17.
                    applyBoth(value, 12, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 12, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 12, "", null, "", "");
                    break;

                // The front cover is redrawn through rightSprad, like a right page.
                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 12, "", null, "", "");
                    break;

                // The back cover is always the last entry of carouselArr.
                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 12, "", null, "", "");
                    break;

                // Every thumbnail is invalidated, and isCarouselEditLoaded is cleared so the
                // carousel is rebuilt for the whole book.
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    allSprad(value, 12, "", "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 8:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(value, 16, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 16, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 16, "", null, "", "");
                    break;

                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 16, "", null, "", "");
                    break;

                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 16, "", null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    allSprad(value, 16, "", "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When refreshRightPage is 10 the right page is drawn last, and when refreshLeftPage is 9 the
     * left page is drawn last. Otherwise the left page is drawn first.
     */
    private void applyBoth(String value, int i, String s, PagePojo object, String pageType, String isPreview) {
        // Page beans are pushed onto the stack before the redraw, except while a theme text colour
        // change is being applied.
        if (!isThemeApplyChangeTextColor)
            insertInStackParpageBeans(evenArrayList, oodArrayList);

        if (refreshRightPage == 10) {
            leftSprad(value, i, s, object, pageType, isPreview);
            rightSprad(value, i, s, object, pageType, isPreview);
        } else if (refreshLeftPage == 9) {
            rightSprad(value, i, s, object, pageType, isPreview);
            leftSprad(value, i, s, object, pageType, isPreview);
        } else {
            leftSprad(value, i, s, object, pageType, isPreview);
            rightSprad(value, i, s, object, pageType, isPreview);
        }
        // Both flags are reset to values that match neither test, so the next call uses the
        // default order unless a flag is set again.
        refreshRightPage = -100;
        refreshLeftPage = -200;
    }

    @Override
    public void onFontColorChange(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 8:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(value, 14, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 14, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 14, "", null, "", "");
                    break;

                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 14, "", null, "", "");
                    break;

                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 14, "", null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    // Only the all-pages case records the colour in allFontColor.
                    allFontColor = value;
                    allSprad(value, 14, "", "", "");

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFontStyleChange(int value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean changeFont = false;
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // The font is applied only if the text limit check passes. The layout change value
            // above is saved either way.
            changeFont = isCheckTextLimtiChangeFont(fontFamily);
            if (changeFont) {
                // Oldfontfamily is updated only when the font is accepted, so a rejection can
                // report the last accepted font.
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 8:
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        applyBoth("", 15, fontFamily, null, "", "");
                        break;
                    case 9:
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        leftSprad("", 15, fontFamily, null, "", "");
                        break;
                    case 10:
                        try {
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 74:
                        carouselArr.get(0).setCreated(false);
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 106:
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        mCurlView.onPause();
                        back_SoftCoverBg("", 15, fontFamily, null, "", "");
                        break;

                    case 7:
                        isCarouselEditLoaded = false;
                        for (int i = 0; i < carouselArr.size(); i++) {
                            carouselArr.get(i).setCreated(false);
                        }

                        mCurlView.onPause();
                        allSprad("", 15, fontFamily, "", "");
                        break;
                }
            } else {
                // On rejection the menu highlight and slider are restored, and the alert is shown
                // with the previous font.
                mTextViewPreviousSelction = utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
                if (stoprecursivecalling != 0)
                    isCloseFragment(0, 8);
                positionSlider(8); // bring back to slider
                showAlertDialogToShowMessage(title, message, ok, Oldfontfamily);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true only when the font was applied. It is also false if an exception was
        // thrown.
        return changeFont;
    }

    @Override
    public void onLayoutChange(final PagePojo layout, int value, final List<LayoutBean> layoutListArr) {
        try {

            // block_layer is shown first so touches are swallowed while the redraw posted below
            // runs. Each case's posted redraw hides it again once it returns.
            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(true);
                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.VISIBLE);
                }
            });

            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;

            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(value);

            // This switch uses the passed value, not PAGE_POSITION, and handles only 74, 9, 10 and
            // 106. Only those cases post the redraw that hides block_layer again, so with any
            // other value the touch blocker stays visible. applyTextLayout maps 7 and 8 to 9 for
            // this reason.
            switch (value) {
                case 74:
                    carouselArr.get(0).setCreated(false);
                    right_layout.setVisibility(View.GONE);
                    leftLayoutImageView.setVisibility(View.INVISIBLE); // hide left arrow


                    mCurlView.onPause();
                    // The redraw is posted to the UI thread. The book index change and the delayed
                    // bottom-layout update below are issued without waiting for it to finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rightSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });
                        }
                    });
                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // manageRightBottomLayout runs 500 ms later rather than immediately after the
                    // redraw is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageRightBottomLayout();
                        }
                    }, 500);

                    break;


                case 9:

                    // The cached back bitmap of the spread before the current one is dropped so it
                    // is rebuilt with the new layout. For example, pageindexvalue 3 removes key
                    // "back2".
                    mPageBitmap.remove("back" + (pageindexvalue - 1));
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    left_layout.setVisibility(View.GONE);

                    // When the curl view is on index evenArrayList.size(), there is no spread to
                    // the right, so the right arrow stays hidden.
                    if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                        rightLayoutImageView.setVisibility(View.INVISIBLE);// hide right arrow
                    } else {
                        rightLayoutImageView.setVisibility(View.VISIBLE);

                    }


                    mCurlView.onPause();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leftSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    });
                    try {
                        // The left page reports book index 0. The right page and both covers
                        // report 1.
                        iBookIndexListnuer.onBookIndexChange(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    }, 500);

                    break;

                case 10:

                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    right_layout.setVisibility(View.GONE);
                    leftLayoutImageView.setVisibility(View.VISIBLE);


                    mCurlView.onPause();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rightSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    });


                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageRightBottomLayout();
                        }
                    }, 500);


                    break;

                case 106:

                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    left_layout.setVisibility(View.GONE);
                    rightLayoutImageView.setVisibility(View.INVISIBLE); // hide right arrow

                    mCurlView.onPause();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            back_SoftCoverBg("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    });
                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    }, 500);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the back thumbnail bitmap at page size, or at spread size while the page size is
     * still zero.
     */
    private void getBackThumbnailBitmap() {
        try {
            int spW, spH;
            if (pageHeight == 0 || pageWidth == 0) {
                spW = spreadW;
                spH = spreadH;
            } else {
                spW = pageWidth;
                spH = pageHeight;
                // A measured page size is stored in the bundle so later loads can use it.
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);
            }
            // The page before bCover_lastIndex is the one rendered, with cover code 2.
            int pageNo = bCover_lastIndex - 1;
            boolean iscarouselsmallsize = true;
            int cover = 2;
            boolean isdynamicsize = true;
            theam_Bitmap2 = loadBitampLayout(spW, spH, pageNo, iscarouselsmallsize, cover, isdynamicsize);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * currentclick 0 resizes and shows the book. Any other value hides it, and only if rightframe
     * is set. The method always returns false.
     */
    public boolean PhotoSwitchContainerSlider(int currentclick, int sliderWidth, int sliderHeight) {
        try {
            if (currentclick == 0) {
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus, "ALBUMBOOK", sliderWidth, sliderHeight);
                BookLinearlayout.setVisibility(View.VISIBLE);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                if (rightframe != null) {
                    BookLinearlayout.setVisibility(View.GONE);
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewL1);
                    // Long-press mode on the flip controller is cleared while the book is hidden.
                    FlipViewController.isonlongpress = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the first layout for the target page that contains at least one text element. If
     * none has text, nothing changes.
     */
    public void applyTextLayout(String targetPageNumber, String layoutString) {
        isCarouselEdited = true;
        final DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBaseHandler);
        final List<LayoutBean> layoutListArr = dataBaseHandler.getLayout(targetPageNumber,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutString, false);
        System.out.println(" Layout List " + layoutListArr);
        // whole spread and all pages fall back to the left page
        int value;
        if (PAGE_POSITION != 7 && PAGE_POSITION != 8) {
            value = PAGE_POSITION;
        } else {
            value = 9;
        }
        XmlParser parser = new XmlParser();
        try {
            // A parse failure on one layout ends the search, because the catch blocks sit outside
            // the loop.
            for (int j = 0; j < layoutListArr.size(); j++) {
                new ArrayList<>();
                // Only the first parsed page of each layout XML is examined.
                final PagePojo layout = ((PagePojo) parser.parse(layoutListArr.get(j).getLayoutXml(), layoutString, mContext, layoutListArr.get(j).getLayoutId()).get(0));
                if (layout.getTextPojo() != null && layout.getTextPojo().size() > 0) {
                    onLayoutChange(layout, value, layoutListArr);
                    // The search stops at the first match, so later layouts are never applied.
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the chosen layout to the right-page layout fragment.
     */
    public void rightLayout(String targetPageNumber, PagePojo layoutPojo) {
        try {
            String layoutId = layoutPojo.getLayoutID();

            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up once and reused on later calls.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) fm.findFragmentById(R.id.right_layout_fragment);

            iRightPageLayoutListener = previewRightLayoutFragment;
            // The front cover is requested as type "softcover-front", and every other position as
            // "page".
            if (PAGE_POSITION == 74) {
                iRightPageLayoutListener.onRightLpStringChange(targetPageNumber, preferencesUtil.getLayoutName(),
                        preferencesUtil.getLAYOUT_GROUP_CODE(), "softcover-front", layoutId, layoutPojo);  // for right page
            } else {
                iRightPageLayoutListener.onRightLpStringChange(targetPageNumber, preferencesUtil.getLayoutName(),
                        preferencesUtil.getLAYOUT_GROUP_CODE(), "page", layoutId, layoutPojo);  // for right page
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps 33 to book index 0 and 34 to book index 1; any other value does nothing. A failure in
     * the listener, including a null listener, is only logged.
     */
    private void updateXyPosition(int i)
    {
        try
        {
            switch (i)
            {
                case 33:
                    iBookIndexListnuer.onBookIndexChange(0, "");
                    break;

                case 34:
                    iBookIndexListnuer.onBookIndexChange(1, "");
                    break;

                default:
                    break;
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Applies one edit action to the back cover, the last entry of oodArrayList. The undo snapshot
     * is pushed before anything is changed, so undo gets the state from before this edit. The
     * snapshot is skipped while Utility.isBordercheckundo is 1.
     */
    public void back_SoftCoverBg(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        if (Utility.isBordercheckundo != 1)
        {
            insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
            insertInStackCoverGalleryBeans(mLocalBackCoverList);
        }

        // The cached bitmaps for this spread and for front0 are dropped so the curl view redraws
        // them from the edited data, not from the old images.
        mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
        mPageBitmap.remove("front" + 0); //clearing the loaded image from local

        int index2;
        try
        {
            // Only a null list returns here. An empty list gives index2 = 0, so get(-1) below
            // throws, is caught at the end, and nothing is changed.
            index2 = oodArrayList.size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        try
        {
            ParpageBean parpageBean = oodArrayList.get(index2 - 1);
            switch (action)
            {
                case 11: //	Back Ground
                    for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                    {


                        bp.setSource(singleFontColor);
                        bp.setScaledSource(scaledSource);
                        bp.setEditedUrl(singleFontColor);


                        try
                        {
                            if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                            {
                                bp.setInitalImageUrl(singleFontColor);
                                bp.setCropBean(null);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            // Unicode is only replaced when it is non-empty. A null unicode throws
                            // here, is caught, and leaves the old code in place for that
                            // background.
                            if (!unicode.equals(""))
                                bp.setUniCode(unicode);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        flipIndex = 0;

                    }




                    // Mirrors the background onto the front cover's first background only. If this
                    // fails, the error is swallowed and the back cover still keeps the change.
                    try
                    {
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(singleFontColor); //updating front cover also
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(scaledSource); //updating front cover also
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(singleFontColor); //updating front cover also
                        try
                        {
                            if (!unicode.equals(""))
                                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setUniCode(unicode); //updating front cover also
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    break;

                case 12: //	ImageBorderColor
                    for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                    {
                        ip.setBorderColor(singleFontColor);
                    }
                    break;

                case 16: //	ImageBorderThinkness
                    for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                    {
                        ip.setBorderThinkness(singleFontColor);
                    }
                    break;
                case 14: //	FontColor
                    // An empty text list is a no-op here. The side-page methods instead store the
                    // colour in the activity field.
                    List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();

                    for (int i = 0; i < textpagePojo.size(); i++)
                    {
                        textpagePojo.get(i).setFontcolor(singleFontColor);
                    }

                    parpageBean.getPagePojo().setTextPojo(textpagePojo);
                    break;

                case 15: //	FontFamily
                    List<TextPojo> textpagePojo2 = parpageBean.getPagePojo().getTextPojo();
                    for (int i = 0; i < textpagePojo2.size(); i++)
                    {
                        textpagePojo2.get(i).setFontfamilly(singleFontFamily);
                    }

                    parpageBean.getPagePojo().setTextPojo(textpagePojo2);
                    break;

                case 17: //	Rearrange
                    parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                    break;

                // singleFontFamily is reassigned on each pass. Stripping the CDATA before wrapping
                // it again keeps each page from getting a wrapper added on top of the previous
                // pass's wrapper.
                case 18: //	Default text
                    for (TextPojo textpagePojo3 : parpageBean.getPagePojo().getTextPojo())
                    {
                        if(textpagePojo3!=null)
                        {
                            textpagePojo3.setContainerExist(0);
                        }
                        String surfix = utility.removeCDATA(singleFontFamily);
                        singleFontFamily = utility.addCDATA(surfix);
                        textpagePojo3.setDefaultText(singleFontFamily);
                    }
                    break;

            }

            // Writes the bean back at the same position. This matters for action 17, which
            // replaces the PagePojo instead of editing it in place.
            oodArrayList.set(index2 - 1, parpageBean);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            mCurlView.onResume();
            // After a rearrange, listeners are told about book index 0.
            if (action == 17)
            {
                updateXyPosition(33);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies one edit action to the right page, evenArrayList at the current curl index.
     */
    public void rightSprad(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        // spradType follows PAGE_POSITION except when PAGE_POSITION is 74 or the action is a
        // rearrange (17). In those cases the previous spread type is kept.
        if (PAGE_POSITION != 74)
        {
            if (action != 17)
            {
                spradType = PAGE_POSITION;
            }
        }

        // No undo snapshot is taken when PAGE_POSITION is 8 or the action is 96.
        if(PAGE_POSITION!=8)
        {
            if (Utility.isBordercheckundo != 1 && action != 96) {

                // When the right page label matches the front cover label in the current language,
                // only the cover is snapshotted. Otherwise both page lists and the gallery are.
                if (rightIndexText != null && rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

                    if (Utility.isBordercheckundo != 1) {
                        insertHardCoverStack(evenArrayList.get(0));
                        insertInStackCoverGalleryBeans(mLocalCoverList);
                    }

                } else {

                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                }



            }
        }
        try
        {
            // Which cached bitmaps are dropped depends on spradType. 9 drops only the back of the
            // previous page. 74, 10 and 8 also drop the current front. Any other value drops
            // nothing.
            if (spradType == 9)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local

            }
            else
            if (spradType == 74 || spradType == 10)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            else
            if (spradType == 8)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            try
            {
                int index = mCurlView.getCurrentIndex();

                ParpageBean parpageBean = evenArrayList.get(index);

                switch (action)
                {

                    case 11: //	Back Ground
                        for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                        {
                            bp.setSource(singleFontColor);
                            bp.setScaledSource(scaledSource);
                            bp.setEditedUrl(singleFontColor);

                            try
                            {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                                {
                                    bp.setInitalImageUrl(singleFontColor);
                                    bp.setCropBean(null);
                                }

                                if (!unicode.equals(""))
                                    bp.setUniCode(unicode);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // Index 0 is the front cover, so its background is mirrored onto the back
                        // cover. This is the reverse of back_SoftCoverBg.
                        if (index == 0)
                        {
                            try
                            {
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setSource(singleFontColor); //updating backcover also
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(scaledSource); //updating backcover also
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(singleFontColor); //updating backcover also
                                try
                                {
                                    if (!unicode.equals(""))
                                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setUniCode(unicode); //updating backcover also
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 12: //	ImageBorderColor
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderColor(singleFontColor);
                        }
                        break;

                    case 16: //	ImageBorderThinkness
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderThinkness(singleFontColor);
                        }
                        // A border thickness change clears isThemeApplyChangeTextColor, in both
                        // side-page methods.
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 14: //	FontColor
                        List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();
                        // On a page with no text, the colour is stored in the activity field
                        // instead of being thrown away.
                        if (textpagePojo.size() > 0)
                        {
                            for (int i = 0; i < textpagePojo.size(); i++)
                            {
                                textpagePojo.get(i).setFontcolor(singleFontColor);
                            }
                        }
                        else
                        {

                            this.singleFontColor = singleFontColor;
                        }
                        parpageBean.getPagePojo().setTextPojo(textpagePojo);
                        break;

                    case 15: //	FontFamily
                        List<TextPojo> textPojo = parpageBean.getPagePojo().getTextPojo();
                        for (int i = 0; i < textPojo.size(); i++)
                        {
                            textPojo.get(i).setFontfamilly(singleFontFamily);
                        }

                        parpageBean.getPagePojo().setTextPojo(textPojo);
                        break;

                    case 17: //	Rearrange
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                        break;

                    case 18: //	Default text
                        for (TextPojo textpagePojo2 : parpageBean.getPagePojo().getTextPojo())
                        {
                            String surfix = utility.removeCDATA(singleFontFamily);
                            singleFontFamily = utility.addCDATA(surfix);
                            textpagePojo2.setDefaultText(singleFontFamily);
                        }
                        break;
                }

                evenArrayList.set(index, parpageBean);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A rearrange redraws only the right page and then notifies book index 1. Other
            // actions redraw normally.
            if (action == 17)
            {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                updateXyPosition(34);

            }
            else
            {
                mCurlView.onResume();
            }

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Applies one edit action to the left page, oodArrayList at the current curl index minus one.
     */
    public void leftSprad(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        // PAGE_POSITION 8 and 106 leave spradType unchanged, as does a rearrange.
        if (PAGE_POSITION != 8 && PAGE_POSITION != 106)
        {
            if (action != 17)
            {
                spradType = PAGE_POSITION;
            }

        }

        if(PAGE_POSITION!=8)
        {
            if (Utility.isBordercheckundo != 1 && action != 96)
            {
                // A left page labelled as the back cover snapshots only the back cover. Any other
                // page snapshots both page lists.
                if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
                {
                    // back cover
                    insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
                    insertInStackCoverGalleryBeans(mLocalBackCoverList);
                }

                else {
                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);

                }


            }
        }
        try
        {
            // The left side drops bitmaps differently: 9 drops both the previous back and the
            // current front, while 10 and 8 drop only the current front.
            if (spradType == 9)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local

            }
            else if (spradType == 10)
            {
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local


            }

            else if (spradType == 8)
            {
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            try
            {
                // the left page sits one before the current curl index
                int index = mCurlView.getCurrentIndex() - 1;

                // At curl index 0 this is get(-1). The exception is caught below, and the view is
                // still resumed with nothing changed.
                ParpageBean parpageBean = oodArrayList.get(index);

                switch (action)
                {
                    case 11: //	Back Ground
                        for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                        {
                            bp.setSource(singleFontColor);
                            bp.setScaledSource(scaledSource);
                            bp.setEditedUrl(singleFontColor);
                            try
                            {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                                {
                                    bp.setInitalImageUrl(singleFontColor);
                                    bp.setCropBean(null);
                                }
                                if (!unicode.equals(""))
                                    bp.setUniCode(unicode);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }


                        break;

                    case 12: //	ImageBorderColor
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderColor(singleFontColor);
                        }
                        break;

                    case 16: //	ImageBorderThinkness
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderThinkness(singleFontColor);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 14: //	FontColor
                        List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();
                        if (textpagePojo.size() > 0)
                        {
                            for (int i = 0; i < textpagePojo.size(); i++)
                            {
                                textpagePojo.get(i).setFontcolor(singleFontColor);
                            }
                        }
                        else
                        {

                            this.singleFontColor = singleFontColor;
                        }
                        parpageBean.getPagePojo().setTextPojo(textpagePojo);
                        break;

                    case 15: //	FontFamily
                        List<TextPojo> textPojo = parpageBean.getPagePojo().getTextPojo();
                        for (int i = 0; i < textPojo.size(); i++)
                        {
                            textPojo.get(i).setFontfamilly(singleFontFamily);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPojo);
                        break;

                    case 17: //	Rearrange
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                        break;

                    case 18: //	Default text
                        for (TextPojo textpagePojo2 : parpageBean.getPagePojo().getTextPojo())
                        {
                            if(textpagePojo2!=null)
                            {
                                textpagePojo2.setContainerExist(0);
                            }
                            String surfix = utility.removeCDATA(singleFontFamily);
                            singleFontFamily = utility.addCDATA(surfix);
                            textpagePojo2.setDefaultText(singleFontFamily);
                        }
                        break;
                }

                oodArrayList.set(index, parpageBean);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            // Resume and the index-0 notice run even when the edit above failed.
            mCurlView.onResume();

            if (action == 17)
            {
                updateXyPosition(33);
            }

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }


    }

    /**
     * Passes the chosen layout to the left layout fragment, tagged "page" or "softcover-back". The
     * fragment is looked up once and kept. If it cannot be found, the null access is caught and
     * nothing is sent.
     */
    public void leftLayout(String layoutID, PagePojo page)
    {
        try
        {
            String layoutGroupCode = page.getLayoutID();
            FragmentManager fm1 = getSupportFragmentManager();
            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) fm1.findFragmentById(R.id.left_layout_fragment);

            iOrientationListener = previewLeftLayoutFragment;

            // PAGE_POSITION 74 is switched to 9 before notifying. A second call therefore takes
            // the plain "page" branch, which sends the same tag but leaves PAGE_POSITION alone.
            if (PAGE_POSITION == 74)
            {
                PAGE_POSITION = 9;
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(),"page",layoutGroupCode, page);
            }
            else
            if (PAGE_POSITION == 106)
            {
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(),"softcover-back",layoutGroupCode, page);
            }
            else
            {
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(), "page", layoutGroupCode, page);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	
	
	
	
	
	/**
	 * Applies one setting to every page; i picks the field (12 border colour, 14 font colour, 16
	 * border thickness, 15 font family, 11 background), and singleFontColor carries the value for
	 * all but 15.
	 */
	public void allSprad(String singleFontColor, int i, String singleFontSize, String assetName, String imagePath)
	{
		// Undo snapshots are pushed before any change; type 18, or a pending border undo, skips
		// them.
		if( i != 18 &&  Utility.isBordercheckundo!=1) {
			insertInStackParpageBeans(evenArrayList, oodArrayList);
			insertInStackParpageGalleryBeans(mLocalGalleryList);
		}
		try {

			// Every cached page bitmap is dropped, because any case may change every page.
			mPageBitmap.clear();

			int j=0;
			switch (i) 
			{
			
			case 12:
//				ImageBorder
				allFontColor=singleFontColor;

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderColor(singleFontColor);

					}
					oodArrayList.set(j, parpageBean);
				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderColor(singleFontColor);

					}
					evenArrayList.set(j, parpageBean);
				}
				break;
			case 14:
				allFontColor=singleFontColor;

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					PagePojo pagePojo= parpageBean.getPagePojo();
					List<TextPojo> textPojoArrayList=  pagePojo.getTextPojo();
					for(TextPojo textPojo: textPojoArrayList)
					{
						textPojo.setFontcolor(String.valueOf(singleFontColor));

					}

					pagePojo.setTextPojo(textPojoArrayList);
					parpageBean.setPagePojo(pagePojo);
					oodArrayList.set(j, parpageBean);

				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					PagePojo pagePojo= parpageBean.getPagePojo();
					List<TextPojo> textPojoArrayList=  pagePojo.getTextPojo();
					for(TextPojo textPojo: textPojoArrayList)
					{
						textPojo.setFontcolor(String.valueOf(singleFontColor));

					}

					pagePojo.setTextPojo(textPojoArrayList);
					parpageBean.setPagePojo(pagePojo);
					evenArrayList.set(j, parpageBean);

				}
				break;
			case 16:
//				ImageBorder

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderThinkness(singleFontColor);
						imagePojo.setBorderThinknessall(singleFontColor);

					}
					oodArrayList.set(j, parpageBean);
				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderThinkness(singleFontColor);
						imagePojo.setBorderThinknessall(singleFontColor);
					}
					evenArrayList.set(j, parpageBean);
				}
				break;
			case 15:
				allFontStyle=singleFontSize;


				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(TextPojo textPojo: parpageBean.getPagePojo().getTextPojo())
						textPojo.setFontfamilly(singleFontSize);
					oodArrayList.set(j, parpageBean);

				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(TextPojo textPojo: parpageBean.getPagePojo().getTextPojo())
						textPojo.setFontfamilly(singleFontSize);
					evenArrayList.set(j, parpageBean);
				}
				break;

			// Odd list skips its last entry and even list skips index 0, so with 10 entries each,
			// odd 0..8 and even 1..9 change.
			case 11:
				/* Set the background on all pages except the last odd page and the first even page */
				for (int ip1 = 0; ip1 < oodArrayList.size() - 1; ip1++) {
					ParpageBean pagePojo3 = oodArrayList.get(ip1);
					for (BackgroundPojo backpojo : pagePojo3.getPagePojo().getBackGroundPojo()) {


						backpojo.setSource(singleFontColor);
						backpojo.setScaledSource(imagePath);
						backpojo.setEditedUrl(singleFontColor);

						// Sources under "theme_imges/" are owned by "admin", all others by "user".
						if (!singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("user");
						} else if (singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("admin");
						}

						try {
							// Local files reset the initial URL and drop the crop, so an earlier
							// crop is not applied to the new image.
							if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {

								backpojo.setInitalImageUrl(singleFontColor);
								backpojo.setCropBean(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// A null assetName throws here; the exception is caught and UniCode is
							// left unchanged.
							if (!assetName.equals("")) {
								backpojo.setUniCode(assetName);

							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					oodArrayList.set(ip1, pagePojo3);


				}

				for (int ip1 = 1; ip1 < evenArrayList.size(); ip1++) {
					ParpageBean pagePojo3 = evenArrayList.get(ip1);
					for (BackgroundPojo backpojo : pagePojo3.getPagePojo().getBackGroundPojo()) {


						backpojo.setSource(singleFontColor);
						backpojo.setScaledSource(imagePath);
						backpojo.setEditedUrl(singleFontColor);

						if (!singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("user");
						} else if (singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("admin");
						}

						try {
							if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {

								backpojo.setInitalImageUrl(singleFontColor);
								backpojo.setCropBean(null);
							}


							if (!assetName.equals("")) {
								backpojo.setUniCode(assetName);

							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					evenArrayList.set(ip1, pagePojo3);



				}


				break;

			}


			// Skipped if any step above throws, because the outer catch swallows the exception.
			mCurlView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * get the resized Bitmap
	 * 
	 * @param bitmap source bitmap
	 * @param newHeight target height
	 * @param newWidth target width
	 * @return the scaled bitmap, or null if scaling failed
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		Bitmap resizedBitmap;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Separate factors per axis, so aspect ratio is not kept; 400x200 to width 200, height
			// 200 gives 0.5 and 1.0.
			matrix.postScale((float) newWidth / width, (float) newHeight / height);
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		} catch (Exception e) {
			e.printStackTrace();
			resizedBitmap = null;
		}
		return resizedBitmap;
	}

	/**
	 * preparing the layout combination list
	 * 
	 * @param maxImageNumber
	 * @return
	 */
	public List<String> getPosibleLayoutCombination(int maxImageNumber) {
		List<String> imageSequence = null;
		int lastIndex;
		int i;

		try{
			imageSequence = new ArrayList<String>();
			lastIndex = 0;
			i = 0;


			while (i<totalPages) {
				int possibleCase[] = { 2,3,4 };//change in case if there are more than 2 images in a page

				Random rand = new Random();
				int randomLayoutIndex = rand.nextInt(possibleCase.length);
				int rndImageNum = (possibleCase[randomLayoutIndex]);

				StringBuffer singleSequence;

				// With perSpradImageCount 2 every value in possibleCase is at least 2, so leftPage
				// is always 1 and rightPage 1.
				if (rndImageNum < perSpradImageCount){
					leftPage = rndImageNum;
				}

				else {
					leftPage = perSpradImageCount-1;
				}



				rightPage = perSpradImageCount - leftPage;


				/*
				 * building the left and right page sequences from the
				 * orientations of the next images
				 */
				singleSequence = new StringBuffer();

				// Fewer orientations left than one spread needs: the rest are joined into one
				// entry and the list returns early. With five orientations the result has five
				// entries; with exactly four, a final empty string is added.
				if (perSpradImageCount  > (orientationsImageList.size() - lastIndex)) {

					for (; lastIndex + 1 <= orientationsImageList.size(); lastIndex++) {

						singleSequence.append(orientationsImageList.get(lastIndex));

					}
					imageSequence.add(singleSequence.toString());
					return imageSequence;
				}

				for (int j = lastIndex; j < lastIndex + leftPage; j++) {
					singleSequence.append(orientationsImageList.get(j));
				}

				imageSequence.add(singleSequence.toString());

				singleSequence = new StringBuffer();

				for (int j = lastIndex + leftPage; j < lastIndex + leftPage + rightPage; j++) {
					singleSequence.append(orientationsImageList.get(j));

				}
				imageSequence.add(singleSequence.toString());

				// Each spread consumes leftPage + rightPage orientations, so lastIndex advances by
				// 2.
				lastIndex += leftPage + rightPage;			
				i++;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return imageSequence;

	}

	/**
	 * Builds one single-key map per input string, in input order; duplicate strings give separate
	 * maps. A null list is caught and yields an empty list.
	 */
	public List<HashMap<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> posibleLayoutCombination) {
		List<HashMap<String, List<String>>> l = null;
		try{
			l = new ArrayList<HashMap<String, List<String>>>();
			for (String lp : posibleLayoutCombination) {

				HashMap<String, List<String>> a = new HashMap<String, List<String>>();
				ArrayList<String> callPerms = new ArrayList<String>(utility.generatePerm(lp));
				a.put(lp, callPerms);

				l.add(a);

			}

		}
		catch (Exception e){
			e.printStackTrace();
		}

		return l;

	}


	public void manageLayoutBtVisiblity(int pageIndex) {


		int spreadCount ;
		try {

			spreadCount = mCurlView.getCurrentIndex();
			Toast.makeText(getBaseContext(),String.valueOf(spreadCount),Toast.LENGTH_SHORT).show();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Only code 100 is handled here; a non-OK result for 100 does nothing and is not passed
		// on.
		if (requestCode == 100) {

			if (resultCode == RESULT_OK) {
				mProgressDialog=new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();

				changesDone=true;
				changesDoneAutoSave=true;
				TextPojo textPojo = data.getParcelableExtra("RESULT");
				int textTypeId = data.getIntExtra("TYPE", 0);
				PagePojo pojo;
				ParpageBean parpageBeans;
				ParpageBean parpageBeans1;
				Log.i("reslut", "   " + textPojo);
				isCarouselEdited = true;

				// Cover pages are recognised by comparing the label text with the localised cover
				// label, not by index.
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(evenArrayList.get(0));
					parpageBeans = null;
					parpageBeans1 = null;
					insertInStackCoverGalleryBeans(mLocalCoverList);
					pojo = (PagePojo) elementPojo.getPagePojo().get(0);
				} else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
					parpageBeans = null;
					parpageBeans1 = null;
					insertInStackCoverGalleryBeans(mLocalBackCoverList);
					pojo = (PagePojo) elementPojo.getPagePojo().get(1);
				}else {
					// Type 1 edits evenArrayList[pageindexvalue], type 2 edits
					// oodArrayList[pageindexvalue - 1]; for pageindexvalue 3 that is even[3] or
					// odd[2].
					if (textTypeId == 1) {
						spradType = 10;
					} else if (textTypeId == 2) {
						spradType = 9;
					}
					// Undo snapshots are taken before the text is overwritten.
					insertInStackParpageBeans(evenArrayList, oodArrayList);
					insertInStackParpageGalleryBeans(mLocalGalleryList);
					if (textTypeId == 1) {
						parpageBeans = evenArrayList.get(pageindexvalue);
						pojo = parpageBeans.getPagePojo();
						parpageBeans1 = null;
					} else if (textTypeId == 2) {
						parpageBeans1 = oodArrayList.get(pageindexvalue - 1);
						pojo = parpageBeans1.getPagePojo();
						parpageBeans = null;
					} else {
						pojo = null;
						parpageBeans = null;
						parpageBeans1 = null;
					}
				}

				List<TextPojo> textPojoArrayList = pojo.getTextPojo();
				// Missing "textListPosition" defaults to the first text field.
				int position = data.getIntExtra("textListPosition", 0);
				textPojoArrayList.get(position).setFontcolor(textPojo.getFontcolor());
				textPojoArrayList.get(position).setDefaultText(textPojo.getDefaultText());
				textPojoArrayList.get(position).setFontsize(textPojo.getFontsize());
				textPojoArrayList.get(position).setFontfamilly(textPojo.getFontfamilly());
				textPojoArrayList.get(position).setAlign(textPojo.getAlign());
				textPojoArrayList.get(position).setTextsize(textPojo.getTextsize());
				textPojoArrayList.get(position).setOldTextSize(textPojo.getOldTextSize());


				pojo.setTextPojo(textPojoArrayList);

				saveTextDetails(pref.getProjectName(), textPojo.getFontfamilly(), textPojo.getFontcolor(), textPojo.getAlign());
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
					mPageBitmap.remove("front" + 0);
					((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(textPojoArrayList);
					try {
						
						// For pageindexvalue 3 this invalidates carousel entries 5 and 6; an
						// out-of-range index is caught so the edit still completes.
						carouselArr.get((pageindexvalue*2)-1).setCreated(false);
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					mPageBitmap.remove("back" + (evenArrayList.size() - 1));
					((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(textPojoArrayList);
					try {
											
						carouselArr.get((pageindexvalue*2)-1).setCreated(false);
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					try {

						carouselArr.get(0).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setCreated(false);

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (textTypeId == 1) {

						// Cache keys are "front"/"back" plus the page index and must match the
						// list index edited above.
						mPageBitmap.remove("front" + pageindexvalue);
						parpageBeans.setPagePojo(pojo);
						evenArrayList.set(pageindexvalue, parpageBeans);

					} else if (textTypeId == 2) {
						mPageBitmap.remove("back" + (pageindexvalue - 1));
						parpageBeans1.setPagePojo(pojo);
						oodArrayList.set(pageindexvalue - 1, parpageBeans1);

					}



				}

				HashMap<Byte, Boolean> mapdata = (HashMap<Byte, Boolean>) data.getSerializableExtra("EDITACTION");
				Log.i("log",""+mapdata.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
				TextEditorOperation(mapdata, false);
				activeEditBtnFunction();

				// The non-cancelable progress dialog is only dismissed here, 100 ms later, after
				// the edit buttons and carousel are updated.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImgMethod();
						closeCarouselView();
						mProgressDialog.dismiss();
					}
				}, 100);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public PagePojo getPageLyout(String orientation) {

		try{
			parser = new XmlParser();

			list = new ArrayList<>();

			// layoutList, list and arrayList are fields and are replaced on every call.
			layoutList = dataBase.getLayout(orientation,
					preferencesUtil.getLayoutName(),
					preferencesUtil.getLAYOUT_GROUP_CODE(), "page", false);
			arrayList = new ArrayList<>();

			// A parse error stops parsing the remaining layouts; layouts already parsed are kept.
			try {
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
			// The random layout and page are drawn once per layout, and only the last draw is
			// kept.
			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.size() > 0) {
					Random rand = new Random();
					int arrayIndex = rand.nextInt(arrayList.size());
					list = arrayList.get(arrayIndex);
					if (list.size() > 0) {
						Random rand1 = new Random();
						int pageIndex = rand1.nextInt(list.size());
						pagePojo = list.get(pageIndex);
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		// With no layouts, or only empty ones, the previous pagePojo is returned unchanged.
		return pagePojo;
	}
	
	@Override
	public void onTextChange(String text,int textId)
	{
		// An empty text is replaced by the placeholder "text".
		if(text.length()==0)
		{
			text="text";
		}
		try{
			// Resetting the flag lets the next allSprad call push undo snapshots again.
			Utility.isBordercheckundo=0;
			changesDone=true;
			changesDoneAutoSave=true;
			isCarouselEdited=true;
			mCurlView.onPause();

		switch (textId) {
			case 9:
				try{

				// Left page text invalidates carousel entry pageindexvalue*2-1, the right page
				// entry pageindexvalue*2.
				carouselArr.get((pageindexvalue*2)-1).setCreated(false);
				}
				catch (Exception e){
					e.printStackTrace();
				}


				leftSprad("0",18,text,null,"","");
				iBookIndexListnuer.onBookIndexChange(0,"");
				break;
			case 10:
					try{
						
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					}
					catch (Exception e){
						e.printStackTrace();
					}
				rightSprad("0",18,text,null,"","");
				iBookIndexListnuer.onBookIndexChange(1,"");
			break;
			// Not wrapped in its own try: an empty carouselArr throws into the outer catch and
			// rightSprad is skipped.
			case 74:// HardCoverFront
			
				carouselArr.get(0).setCreated(false);

				
				rightSprad("0",18,text,null,"","");
				break;
			// Back cover text is applied to the last odd page through back_SoftCoverBg.
			case 106:// HardCoverBack
				
				carouselArr.get(carouselArr.size()-1).setCreated(false);
				
				back_SoftCoverBg("0",18,text,null,"","");
				break;


		}
		}
		catch(Exception e)
		{
			e.printStackTrace();

		}
	}

	public HashMap<String, Object> genrateTempletNew() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String strTemplet = "";
		TemplatePojo pojo1 = new TemplatePojo();
		TemplatePojo pojo3 = null;   
		
		// All three names end up referring to the same templatePojo object. The TemplatePojo
		// created above is replaced here, and pojo3 edits pojo1's object.
		TemplatePojo pojo2 =
		pojo3 =	pojo1 = templatePojo;

		try {
			// for adding again same parpage of front cover and back cover
			ParpageBean parpageBean1 = new ParpageBean();
			// The front cover is the first even entry and the back cover is the last odd entry.
			// Both are kept so they can be put back once the inner pages are built.
			parpageBean1.setPagePojo(evenArrayList.get(0).getPagePojo());
			ParpageBean parpageBean2 = new ParpageBean();
			parpageBean2.setPagePojo(oodArrayList.get(oodArrayList.size() - 1)
					.getPagePojo());
			parentArrayList.clear();
			evenArrayList.remove(0);
			oodArrayList.remove(oodArrayList.size() - 1);
			// Pages are interleaved as odd then even, but only while i is within the even list.
			// With 3 entries in each list the order is odd0, even0, odd1, even1, odd2, even2. An
			// odd entry past the even list's length is never added.
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (oodArrayList.size() - 1 >= i) {
					parentArrayList.add(oodArrayList.get(i));
				}
				if (evenArrayList.size() - 1 >= i) {
					parentArrayList.add(evenArrayList.get(i));
				}
			}
			
			pojo1.setLayoutPojo(setLayoutTag(parentArrayList, pojo1));
			// The deep copy is taken before the isCalculate branch changes the shared template, so
			// "default" keeps the uncalculated layout.
			pojo2 = (TemplatePojo) utility.deepClone(pojo1);
			 
			if (isCalculate) {
				parentArrayList = new ArrayList<>(calculateAndSetValue(parentArrayList,
						parentPageWidth, parentPageHeight));
				// Slot 0 of elementPojo holds the front cover and slot 1 the back cover.
				// manageCoverLayout reads them in the same order.
				elementPojo.getPagePojo().set(0, parpageBean1.getPagePojo());
				elementPojo.getPagePojo().set(1, parpageBean2.getPagePojo());
				ElementPojo calculatedElementPojo = utility.calculateAndSetValueHardCover(
						elementPojo, spreadW / 2, spreadH, canvas_width);
				pojo3.setElementPojo(utility.createCoverPageNode(calculatedElementPojo));
				pojo3.setLayoutPojo(setLayoutTag(parentArrayList, pojo3));
				strTemplet = utility.creatXML(pojo3, true);
			}
			
			// "cal" stays an empty string unless isCalculate is set. "default" always holds the
			// deep copy.
			map.put("cal", strTemplet);
			map.put("default", pojo2);

			// added again same parpage of front cover and back cover
			parentArrayList.clear();
			evenArrayList.add(0, parpageBean1);
			oodArrayList.add(oodArrayList.size(), parpageBean2);
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (oodArrayList.size() - 1 >= i) {
					parentArrayList.add(oodArrayList.get(i));
				}
				if (evenArrayList.size() - 1 >= i) {
					parentArrayList.add(evenArrayList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public LayoutPojo setLayoutTag(List<ParpageBean> parpageBean,
			TemplatePojo templatePojo) {
		// This changes and returns the template's own LayoutPojo. Texts are rewritten in place on
		// the shared page objects, so the caller's ParpageBeans see the change too.
		LayoutPojo layoutPojo = templatePojo.getLayoutPojo();

		List<PagePojo> pagePojoList = new ArrayList<PagePojo>();
		for (int i = 0; i < parpageBean.size(); i++) {
			PagePojo pagePojo = parpageBean.get(i).getPagePojo();
			// re-wrap each default text in CDATA
			List<TextPojo>  textPojoList = pagePojo.getTextPojo();
			for(int ii=0;ii<textPojoList.size();ii++){
				TextPojo textPojo = textPojoList.get(ii);
				String defaultText = textPojo.getDefaultText();
				// CDATA is removed before it is added, so calling this more than once, as
				// genrateTempletNew does, still leaves a single wrapper. Trimming after wrapping
				// only strips whitespace outside the wrapper.
				defaultText = utility.removeCDATA(defaultText);				
				defaultText = utility.addCDATA(defaultText);
				defaultText = defaultText.trim();
				defaultText = defaultText.trim();
				textPojo.setDefaultText(defaultText);
			}
			pagePojoList.add(pagePojo);
		}
		layoutPojo.setPagePojo(pagePojoList);
		return layoutPojo;
	}

	// /// Text add
	@Override
	public void onTextPrePrefrence(String text, int pageIndex) {
		try {
			mCurlView.onPause();
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			// Case 9 is the left page at carousel index pageindexvalue*2-1 and case 10 is the
			// right page at pageindexvalue*2. For example, pageindexvalue 3 gives 5 and 6. A
			// missing carousel entry is only logged, and the text is still stored.
			switch (pageIndex) {
			case 9:
				try {
					carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
				} catch (Exception example) {
					example.printStackTrace();
				}
				LeftText = text;
				break;
			case 10:
				try {
					carouselArr.get((pageindexvalue * 2)).setCreated(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				RightTxt = text;
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void manageLeftBt() {
		try {
			// Left pages come from oodArrayList at the curl index minus one, so on index 0 there
			// is no left page and nothing happens.
			int leftPageIndex = mCurlView.getCurrentIndex() - 1;
			if (leftPageIndex >= 0) {
				right_layout.setVisibility(View.GONE);
				if (left_layout.getVisibility() == View.VISIBLE) {
					left_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
					if (leftIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						rightLayoutImageView.setVisibility(View.VISIBLE);
					}

					ParpageBean default_left_bean = oodArrayList
							.get(leftPageIndex);
					StringBuffer stringBuffer = new StringBuffer();
					// The orientation key is the orientations of the page's images joined in
					// order.
					for (int i = 0; i < default_left_bean.getPagePojo()
							.getImagePojo().size(); i++) {
						stringBuffer.append(default_left_bean.getPagePojo()
								.getImagePojo().get(i).getOrientaion());
					}
					rightLayout(stringBuffer.toString(),
							default_left_bean.getPagePojo());
					leftLayout(stringBuffer.toString(),
							default_left_bean.getPagePojo());
				} else {
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					left_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = left_layout;
					ParpageBean default_left_bean = oodArrayList
							.get(leftPageIndex);
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < default_left_bean.getPagePojo()
							.getImagePojo().size(); i++) {
						stringBuffer.append(default_left_bean.getPagePojo()
								.getImagePojo().get(i).getOrientaion());
					}
					// While IsTextBtn_Status is set, both panels stay hidden and only
					// lpOrientation is recorded.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						fOpenEditableFramelayout = null;
						lpOrientation = stringBuffer.toString();
					} else {
						leftLayout(stringBuffer.toString(),
								default_left_bean.getPagePojo());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void manageRightBt() {
		try {
			// Right pages come from evenArrayList at the curl index itself. Index 0 hides the left
			// arrow image.
			int rightPageIndex = mCurlView.getCurrentIndex();
			if (rightPageIndex < evenArrayList.size()) {
				left_layout.setVisibility(View.GONE);
				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
					if (rightPageIndex == 0) {
						leftLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}
				} else {
					right_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = right_layout;
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					if (PAGE_POSITION == 74) {
						manageCoverLayout();
					} else {
						ParpageBean default_right_bean = evenArrayList
								.get(rightPageIndex);
						StringBuffer stringBuffer = new StringBuffer();
						for (int i = 0; i < default_right_bean.getPagePojo()
								.getImagePojo().size(); i++) {
							stringBuffer.append(default_right_bean
									.getPagePojo().getImagePojo().get(i)
									.getOrientaion());
						}
						if (IsTextBtn_Status) {
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = stringBuffer.toString();
						} else {
							rightLayout(stringBuffer.toString(),
									default_right_bean.getPagePojo());
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void manageCoverLayout() {
		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo pagePojo = null;
			// The front-cover label on the right is checked first, then the back-cover label on
			// the left. If neither matches, pagePojo stays null, the loop below throws, and the
			// swallowed exception leaves the panels unchanged.
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				pagePojo = pagePojoList.get(0);
			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				pagePojo = pagePojoList.get(1);
			}
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
				stringBuffer
						.append(pagePojo.getImagePojo().get(i).getOrientaion());
			}
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				if (IsTextBtn_Status) {
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					lpOrientation = stringBuffer.toString();
				} else {
					rightLayout(stringBuffer.toString(), pagePojo);
				}
			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				if (IsTextBtn_Status) {
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					lpOrientation = stringBuffer.toString();
				} else {
					leftLayout(stringBuffer.toString(), pagePojo);
				}
			}
		} catch (Exception e) {
		}
	}

	public void setElementPojoChangeImageScaleType(int containerNumberOfPage,
			int imagecurrentcode, int parentpageindex) {
		try {
			// 97 selects CENTER_INSIDE and 95 selects CENTER_CROP. Any other code changes nothing
			// but still resumes the curl view. A bad index skips the resume.
			switch (imagecurrentcode) {
			case 97:
				elementPojo.getPagePojo()
						.get(parentpageindex).getImagePojo()
						.get(containerNumberOfPage)
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;
			case 95:
				elementPojo.getPagePojo()
						.get(parentpageindex).getImagePojo()
						.get(containerNumberOfPage)
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			default:
				break;
			}
			mCurlView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDoublePressed(int pageIndex, int containerIndex, int scaleValue,
			int rotationtype) {
		// Double presses do nothing while the edit image is hidden.
		if (editImage.getVisibility() == View.GONE) {
			return;
		}
		// The flag allows only one enable-edit dialog to be shown while it is set.
		if (!isEditAlertVisible) {
			isEditAlertVisible = true;
			showAlertDialogToShowMessage(utility.getString(
					Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_message,pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_ok,pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_cancel,pref.getCheckedRadioButtonName(mContext)),
					(byte) 102);
		}
	}

	public PagePojo getPageLyout(String orientaion, String layoutId) {

		XmlParser parser = new XmlParser();
		List<LayoutBean> layoutBeanList = new ArrayList<LayoutBean>();
		layoutBeanList = dataBase.getLayout(orientaion,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
				layoutId,false);
		List<List<PagePojo>> list = new ArrayList<List<PagePojo>>();
		try {
			for (int i = 0; i < layoutBeanList.size(); i++) {
				list.add(parser.parse(layoutBeanList.get(i).getLayoutXml(),
						layoutId, mContext, layoutList.get(i).getLayoutId()));
			}
		} catch (XmlPullParserException e) {
			// A parse error stops the loop, and any lists parsed before it are still used.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		PagePojo pojo = null;
		Random generator = new Random();
		// The random pick is repeated once per parsed layout list and the last pick wins. Null is
		// returned when there are no layouts, when parsing fails before the first list, or when
		// the chosen list is empty.
		for (int k = 0; k < list.size(); k++)
			if (list.size() > 0) {
				List<PagePojo> pagePojo = list.get(generator.nextInt(list
						.size()));
				if (pagePojo.size() > 0) {
					pojo = pagePojo.get(generator.nextInt(pagePojo.size()));
				}
			}
		return pojo;
	}

	/**
	 * Setting Cover Gallery Beans
	 */
	public void setStackCoverGalleryBeans() {
		try {
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				// The front cover is chosen by the right label; otherwise the back cover is used.
				// The newest snapshot is restored and popped, so undo is last in, first out. An
				// empty stack leaves the item list untouched.
				if (coverGalleryListStack != null
						&& coverGalleryListStack.isEmpty() == false) {
					globalState.getCoverItemList().clear();
					List<GalleryBean> list = new ArrayList<GalleryBean>();
					String stackGalleryList = coverGalleryListStack.getLast();
					list = gson.fromJson(stackGalleryList, listGallery);
					globalState.getCoverItemList().addAll(list);
					coverGalleryListStack.removeLast();
				} else if (coverGalleryListStack != null) {
					int stackSize = coverGalleryListStack.size();
				}
			} else {
				if (backCoverGalleryListStack != null
						&& backCoverGalleryListStack.isEmpty() == false) {
					globalState.getBackCoverItemList().clear();
					List<GalleryBean> list = new ArrayList<GalleryBean>();
					String stackGalleryList = backCoverGalleryListStack
							.getLast();
					list = gson.fromJson(stackGalleryList, listGallery);
					globalState.getBackCoverItemList().addAll(list);
					backCoverGalleryListStack.removeLast();
				} else if (backCoverGalleryListStack != null) {
					int stackSize = backCoverGalleryListStack.size();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {

		try {
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				// New snapshots are added while size is 0 to 5, so the stack grows to 6. After
				// that the oldest is dropped before each add, so at most 6 snapshots are kept.
				if (coverGalleryListStack.size() <= 5) {
					coverGalleryListStack.add(gson.toJson(list, listGallery));
				} else {
					coverGalleryListStack.removeFirst();
					coverGalleryListStack.add(gson.toJson(list, listGallery));
				}
			} else {
				if (backCoverGalleryListStack.size() <= 5) {
					backCoverGalleryListStack
							.add(gson.toJson(list, listGallery));
				} else {
					backCoverGalleryListStack.removeFirst();
					backCoverGalleryListStack.add(gson.toJson(list,
							listGallery));
				}
			}

		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
		try {
			// The page gallery undo stack uses the same cap of 6 snapshots, dropping the oldest
			// first.
			if (parpageGalleryListStack.size() <= 5) {
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			} else {
				parpageGalleryListStack.removeFirst();
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public void enableClick() {
		try {
			add_photosview.setOnClickListener(this);
			bg_colorView.setOnClickListener(this);
			border_colorView.setOnClickListener(this);
			text_changeView.setOnClickListener(this);
			backbt.setOnClickListener(this);
			applyTextView.setOnClickListener(this);
			undoTextView.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateAndInsertDB(List<Object> imageUrlList,	String INSERT_OR_UPDATE, int currentPrize, int qty,
			String projectName, String userJson, String project_code,String xmlString) {
		try {

			utility.setCurrentImageCount(evenArrayList, oodArrayList, null);
			String addPhotoGallery = gson.toJson(globalState.getAddPhotoIteList());
			List<PagePojo> pagePojo = elementPojo.getPagePojo(); 
			for (int i = 0; i < pagePojo.size(); i++) {
				PagePojo pagePojo1 = pagePojo.get(i); 
				List<TextPojo> textPojoList = pagePojo1.getTextPojo();
				for (int j = 0; j < textPojoList.size(); j++) {
					TextPojo textPojo = textPojoList.get(j);
					if (textPojo != null) {
						// A text marked as not existing that still holds the placeholder "text",
						// or one not marked 0 whose text is empty, is set to 1 before saving.
						if ((textPojo.isContainerExist() != 1 && textPojo
								.getDefaultText().equalsIgnoreCase("text"))
								|| (textPojo.isContainerExist() != 0 && textPojo
										.getDefaultText().equalsIgnoreCase(""))) {
							textPojo.setContainerExist(1);
						}
					}
					textPojoList.set(j, textPojo);
				}
				pagePojo1.setTextPojo(textPojoList);
				pagePojo.set(i, pagePojo1);
			}
			elementPojo.setPagePojo(pagePojo); 

			int lastLayoutId = 0;
			
			// 2 is subtracted from the page count. For HF_PHOTOBOOK_REAL both lists are counted;
			// for other products parentArrayList is used, e.g. 12 entries give 10. lastLayoutId is
			// 0 and adds nothing.
			int totalPage = (evenArrayList.size() + oodArrayList.size());
			if(globalState.getProductListDetailBean().getProductSubCat().equalsIgnoreCase("HF_PHOTOBOOK_REAL")){
				totalPage = totalPage - 2;
			}else{
				totalPage = parentArrayList.size()-2;
			}
			
			
			if (INSERT_OR_UPDATE == Constant.INSERT) {
				dataBase.insertProject(imageUrlList, currentPrize,
						qty, projectName, userJson,
						productListDetailBean.getEN_Product_LabelText(),
						productListDetailBean.getWidth(),
						productListDetailBean.getHeight(),
						productListDetailBean.getBleed(),
						productListDetailBean.getPreview(),
						productListDetailBean.getProductCode(),
						xmlString,
						(0 + utility.getCurrentImageCount()), // Current
																// image
																// count
						totalPage + lastLayoutId, String.valueOf(pref
								.getThemeName()),
						productListDetailBean.getDE_Product_LabelText(),
						productListDetailBean.getJA_Product_LabelText(),
						productListDetailBean.getZH_TW_Product_LabelText(),
						productListDetailBean.getLayoutGroupCode(),
						addPhotoGallery, utility.getJsonOfBgImages(), parentList,1);

			} else if (INSERT_OR_UPDATE == Constant.UPDATE) {
				dataBase.updtaSaveProjectXml(project_code,
						imageUrlList,
						xmlString,
						(0 + utility.getCurrentImageCount()), 
						String.valueOf(pref.getThemeName()), addPhotoGallery,
						utility.getJsonOfBgImages(),productListDetailBean.getPreview(),1,
						totalPage + lastLayoutId);
				// On update the old cover thumbnail is deleted first. The save below then writes
				// the current front cover image under the same name.
				utility.deleteImageBitmap(mContext,
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			}

			utility.saveImage(mContext, front_sCover_img,
					Constant.COVER_THUMBNAIL, pref.getProjectName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting parpage Beans
	 */
	public void setStackParpageGalleryBeans() {
		try {
			if (parpageGalleryListStack != null
					&& parpageGalleryListStack.isEmpty() == false) {
				globalState.get_galleryList().clear();
				List<GalleryBean> list = new ArrayList<GalleryBean>();
				String stackGalleryList = parpageGalleryListStack.getLast();
				list = gson.fromJson(stackGalleryList, listGallery);
				globalState.get_galleryList().addAll(list);
				parpageGalleryListStack.removeLast();
			} else if (parpageGalleryListStack != null) {
				int stackSize = parpageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
 
 
 
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> evenArray,List<ParpageBean> oddArray) {

		try {
			// The stack grows while it holds 5 or fewer snapshots, so it reaches 6. From then on
			// the oldest entry is dropped before each add, which keeps the history at 6.
			if(parpageEvenBeansStack.size()<=5){
				if(spradType == 9){

					// Back spreads are keyed by the previous index. Front spreads and the
					// whole-book spread use the current index or "all".
					undoPageKeys.add("back"+(pageindexvalue-1));

				}else if(spradType == 10){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 8){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 7){

					undoPageKeys.add("all");
				}
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
				// Even and odd snapshots are always pushed together, so the two stacks stay the
				// same length.
				parpageEvenBeansStack.add((List<ParpageBean>)utility.deepClone(evenArray));
				parpageOodBeansStack.add((List<ParpageBean>)utility.deepClone(oddArray));

			}else {
				// The oldest key is dropped together with the oldest snapshots so the keys keep
				// pace with the stacks. A key is only added for spread types 7 to 10.
				undoPageKeys.remove(0);
				if(spradType == 9){

					undoPageKeys.add("back"+(pageindexvalue-1));

				}else if(spradType == 10){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 8){

					undoPageKeys.add("front"+pageindexvalue);
				}else if(spradType == 7){

					undoPageKeys.add("all");
				}
				parpageEvenBeansStack.removeFirst();
				parpageEvenBeansStack.add((List<ParpageBean>)utility.deepClone(evenArray));
				parpageOodBeansStack.removeFirst();
				parpageOodBeansStack.add((List<ParpageBean>)utility.deepClone(oddArray));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
	
	}
	public void setStackParpageBeans(){
			try {
				// Undo is last in, first out. The even and odd lists are replaced by the newest
				// snapshot pair, and that pair is then removed.
				if(!parpageEvenBeansStack.isEmpty()){
					// The curl view is paused before the lists it shows are cleared and refilled.
					mCurlView.onPause();
					evenArrayList.clear();
					oodArrayList.clear();
					evenArrayList.addAll(parpageEvenBeansStack.getLast());
					this.oodArrayList.addAll(parpageOodBeansStack.getLast());
					parpageEvenBeansStack.removeLast();
					parpageOodBeansStack.removeLast();
				}else if(parpageEvenBeansStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void insertHardCoverStack(ParpageBean bean) {
		try {
			
			// The front-cover stack is chosen only when the right label equals the front-cover
			// text. Every other case goes to the back-cover stack. Both stacks are capped at 6 in
			// the same way as the page stacks.
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				if(hardCoverEelementStack.size()<=5){
					undoTextView.setTextColor(getResources().getColor(R.color.blue));
					hardCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}else {
					hardCoverEelementStack.removeFirst();
					hardCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}
			}else {
				if(hardBackCoverEelementStack.size()<=5){
					undoTextView.setTextColor(getResources().getColor(R.color.blue));
					hardBackCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}else {
					hardBackCoverEelementStack.removeFirst();
					hardBackCoverEelementStack.add((ParpageBean)utility.deepClone((ParpageBean)bean));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public void setHardCoverStack() {
		try {
			mCurlView.onPause();
			// The front cover restores slot 0 of evenArrayList and page slot 0. The back cover
			// restores the last oodArrayList entry and page slot 1. If neither label matches,
			// nothing is restored, but the view stays paused.
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardCoverEelementStack.isEmpty()) {
					evenArrayList.set(0, hardCoverEelementStack.getLast());
					elementPojo.getPagePojo().set(0, evenArrayList.get(0).getPagePojo());
					templatePojo.setElementPojo(elementPojo);
					hardCoverEelementStack.removeLast();
				}else if(hardCoverEelementStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			}else if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardBackCoverEelementStack.isEmpty()) {
					oodArrayList.set(oodArrayList.size()-1, hardBackCoverEelementStack.getLast());
 					elementPojo.getPagePojo().set(1, oodArrayList.get(oodArrayList.size()-1).getPagePojo());
 					templatePojo.setElementPojo(elementPojo);
					hardBackCoverEelementStack.removeLast();
				}else if(hardBackCoverEelementStack.size() != 0){
					undoTextView.setTextColor(getResources().getColor(R.color.black));
					isundoCheck = true;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unused")
	public HashMap<String, Float> calculateBookSize(DisplayMetrics metrics, int top, int bottom) {
		getResources();
		// Float.valueOf throws NumberFormatException on a non-numeric width or height, and nothing
		// here catches it.
		float b_width = Float.valueOf(productListDetailBean.getWidth());
		float b_height = Float.valueOf(productListDetailBean.getHeight());
		float d_height = metrics.heightPixels;
		float d_width = metrics.widthPixels;

		float pad = getResources().getDimension(R.dimen.padding_book);
		float s_height = d_height - top - (pad * 2);
		float s_width = d_width - (pad * 2);
			
		// The factor is the aspect ratio of an open spread, two pages wide. For a book 20 wide and
		// 30 high it is 40 / 30 = 1.333.
		final float factor = (b_width * 2) / b_height;
		// The available area is fitted to the spread's ratio. If the area is wider than the
		// spread, the width shrinks; otherwise the height does. Example: d_width 1040, d_height
		// 700, top 60, pad 20 gives an area of 1000 by 600. Since 1.667 > 1.333, s_width becomes
		// round(1.333 * 600) = 800.
		if (s_width / s_height > factor) {
			s_width = Math.round(factor * s_height);
		} else {
			s_height = Math.round(s_width / factor);
		}
		// The paddings centre the fitted spread in the full width and in the height below top.
		// They include pad. In the example, paddingL = (1040 - 800) / 2 = 120 and paddingP = (700
		// - 60 - 600) / 2 = 20.
		paddingL = (d_width - s_width) / 2;
		paddingP = (d_height - top - s_height) / 2;

		HashMap<String, Float> mCanvasDataFactor = new HashMap<String, Float>();
		mCanvasDataFactor.put("s_width", s_width);
		mCanvasDataFactor.put("s_height", s_height);
		
		// The cover bitmap covers one page, so it uses half the spread width.
		front_sCover_img = loadBitampLayout((int)s_width / 2,(int)s_height, 0, true,1,true);
		return mCanvasDataFactor;
		
	}
	

	
	
	
	private void updatepageindex(final int index) {
		// editBackgroundBtnShow is replaced by a code for front cover, back cover or inner page.
		// indexForBackgoundEditbtnVisible keeps the raw index.
		editBackgroundBtnShow = index;
		indexForBackgoundEditbtnVisible = index ;
		Log.d("eeeeeeee", "Index = "+editBackgroundBtnShow);
		
		if (editBackgroundBtnShow == 0) {
			editBackgroundBtnShow = 74 ;
			Log.d("eeee", "Index = softcover");
			
		}else if (editBackgroundBtnShow == evenArrayList.size()) {
			editBackgroundBtnShow = 106 ;
			Log.d("eeee", "Index = backcover");
		}
		else {
			Log.d("eeee", "Index = pagemiddle");
			editBackgroundBtnShow = 999 ;
			}
		pageindexvalue = index;
		currentPageIndex=index;
	
		
		if(isTopmenu) {
		hideTopLayer();
		}
		if (index == 0) { //for SoftCover
			rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
			leftIndexText.setText("");
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			PAGE_POSITION = 74;
			spradType = 10;
			if (this.hardCoverEelementStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
			}else{
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
			frontShadow1.setVisibility(View.INVISIBLE);
			frontShadow2.setVisibility(View.VISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			if(isBookFullFlip){
				autoMoverightBtn.setVisibility(View.GONE);
				autoMoveleftBtn.setVisibility(View.VISIBLE);
			}
			Bleft.setVisibility(View.GONE);
			Bright.setVisibility(View.VISIBLE);
			
		} else if (index == evenArrayList.size()) { //for back cover
			rightIndexText.setText("");
			leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
			leftLayoutImageView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);
			PAGE_POSITION = 106;
			orderMsg_count=1;
			frontShadow1.setVisibility(View.VISIBLE);
			frontShadow2.setVisibility(View.INVISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			// Once the back cover has been reached, this flag stays set. Later visits to the front
			// cover then show the left auto-move button.
			isBookFullFlip = true;
			if(isBookFullFlip){
				autoMoverightBtn.setVisibility(View.VISIBLE);
				autoMoveleftBtn.setVisibility(View.GONE);
			}
			Bleft.setVisibility(View.VISIBLE);
			Bright.setVisibility(View.GONE);
			
		} else {
			leftLayoutImageView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			
			// Inner labels are the CurlView page numbers minus one.
			rightIndexText.setText("" + (CurlView.rightarray[index] - 1));
			leftIndexText.setText("" + (CurlView.leftarray[index] - 1));
			Bleft.setVisibility(View.VISIBLE);
			Bright.setVisibility(View.VISIBLE);
			autoMoverightBtn.setVisibility(View.GONE);
			autoMoveleftBtn.setVisibility(View.GONE);
			if (index == 1) {
				frontShadow1.setVisibility(View.INVISIBLE);
				frontShadow2.setVisibility(View.VISIBLE);
			} else if (index == (evenArrayList.size() - 1)) {
				frontShadow1.setVisibility(View.VISIBLE);
				frontShadow2.setVisibility(View.INVISIBLE);
			} else {
				frontShadow1.setVisibility(View.VISIBLE);
				frontShadow2.setVisibility(View.VISIBLE);
			}
			if (index == 1) {
				PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
			} else {
				PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
			}
			if (this.parpageEvenBeansStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));
			} else {
			
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
			
		}
		try {
			pref.saveCurrentIndex(index);
			
			if(isTopmenu) {
			hideTopLayer();
			}
		
			// An index past the back cover skips all the layout updates below.
			if (index > evenArrayList.size()) {
				//cannot access this index
			} else {
	
				if (isEdit && mTextViewPreviousSelction != null) {
					mTextViewPreviousSelction = utility
							.MenuButtonTextColor(
									8,
									mTextViewPreviousSelction,
									R.drawable.repository, 0);
				}

				if (index == evenArrayList.size()) {
					oldIndex = index;
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
									.length() > 0) {
						if (inCreaseDecrease) {
							flipIndex = index;
							backWard_flag = true;
						} else if (!inCreaseDecrease) {
							flipIndex = index;
							backWard_flag = true;
						}
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
					}
				} else if (mCurlView.getCurrentIndex() == 0) {
					oldIndex = 0;
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					rightLayoutImageView.setVisibility(View.VISIBLE);
					flipIndex = 0;
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

				} else if (index == 1) {

					if (oldIndex > index) {
						oldIndex = index;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = index;

					} else {
						oldIndex = index;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = index;
					}
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
				}

				else if (index != oldIndex && index != evenArrayList.size()) {
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.VISIBLE);

					backWard_flag = false;

					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
									.length() > 0) {
						// A non-numeric left label throws here. The catch below then skips the
						// rest of the update.
						int currentIndex = Integer.parseInt(leftIndexText
								.getText().toString());
						if (!(currentIndex == 0)) {
							currentIndex = Integer.parseInt(leftIndexText
									.getText().toString());
						} else {
							currentIndex = mCurlView.getCurrentIndex();
						}
						// currentIndex is clamped to the last entry of parentArrayList.
						if (currentIndex >= parentArrayList.size()) {
							currentIndex = (parentArrayList.size() - 1);
							inCreaseDecrease = false;
						}
						// inCreaseDecrease records direction: true when paging forward, false when
						// paging back. An unchanged index keeps the previous value.
						if (index > oldIndex) {
							inCreaseDecrease = true;
						} else if (index < oldIndex) {
							inCreaseDecrease = false;
						}
						oldIndex = index;
						if (inCreaseDecrease) {
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						} else if (!inCreaseDecrease) {
							inCreaseDecrease = false;
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						}
					} else {
						int currentIndex =0;
						if (!(index == 0)) {
							currentIndex = index;
						} else {
							currentIndex = mCurlView.getCurrentIndex();

						}
						if (currentIndex >= parentArrayList.size()) {
							currentIndex = (parentArrayList.size() - 1);
							inCreaseDecrease = false;
						}
						if (index > oldIndex) {
							inCreaseDecrease = true;
						} else if (index < oldIndex) {
							inCreaseDecrease = false;
						}
						oldIndex = index;
						if (inCreaseDecrease) {
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						} else if (!inCreaseDecrease) {
							inCreaseDecrease = false;
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView.setVisibility(View.VISIBLE);
						}
					}
					flipIndex = index;
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, 8);
					}
					positionSlider(8);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		
		}

	}
	

	@Override
	public void onBookIndexChange(final int index) {
		if (CurlView.isUpdatepagecount) {
			// The updates are posted with runOnUiThread, so the views are touched only on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updatepageindex(index);
				}
			});
		}else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Without isUpdatepagecount, the labels show the raw CurlView numbers without
					// the minus one.
					rightIndexText.setText("" + CurlView.rightarray[index]);
					leftIndexText.setText("" + CurlView.leftarray[index]);
		
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations request landscape, so the preview is held in landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}



    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {

        try {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
            progressDialog.show();
            isThemeApplyChangeTextColor = true;
            previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
            previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
            pref.saveThemeName(themePojo.getLabelKey_title());
            PreviewSoftCoverActivity_New.changesDone = true;
            changesDoneAutoSave = true;
            // The curl view is paused while page backgrounds and colours are rewritten. Each
            // branch clears mPageBitmap and resumes it, so pages are redrawn from the new sources.
            mCurlView.onPause();
            // Marking every carousel item as not created makes the carousel rebuild its thumbnails
            // from the themed pages.
            isCarouselEditLoaded = false;
            for (int i = 0; i < carouselArr.size(); i++) {
                carouselArr.get(i).setCreated(false);
            }

            String[] themeImageArray = themePojo.getThemeImages();

            // Index 1 of the theme image array is the theme's base background, used for the colour
            // map here and as the default theme's background below, so the array needs at least
            // two entries.
            Map<String, String> themeColorMap = borderColourAccordingToBgImageWithImageName(themeImageArray[1], themePojo.getThemePositionSelected());
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title) || themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {

                // For the default theme, page index positionIndex reads
                // themeImageArray[positionIndex], so the array must have at least
                // evenArrayList.size() entries.
                for (int positionIndex = 0; positionIndex < evenArrayList.size(); positionIndex++) {


                    String colour;


                    // The first page always gets black borders and text, whatever the theme colour
                    // map gives.
                    if (positionIndex == 0)
                        colour = "000000";
                    else
                        colour = getColorCodeForBackground(themeImageArray[positionIndex], themeColorMap, themePojo);


                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[1]);
                    // A background whose source contains "file" is kept. Only its theme flag and
                    // theme source change, and its borders and text keep their colours.
                    if (!evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < evenArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            evenArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            // Only the first text item is recoloured, and this runs inside the
                            // image loop, so a page with no images keeps its text colours here.
                            if (evenArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    evenArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);
                            }
                        }
                        evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[1]);
                    }
                    oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[1]);
                    if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);

                            }
                        }
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[1]);
                    }

                    // Text on each page takes the inverse of its background's average colour
                    Bitmap evenBackgroundBitmap = utility.getBitmapFromAsset(this,
                            evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource());
                    String evenInverseColour = utility.getImageAvgInverseColor(evenBackgroundBitmap);
                    // This runs after the recolouring above, so the inverse colour replaces the
                    // font colour set there; setTextColour keeps the theme colour.
                    for (TextPojo textPojo : evenArrayList.get(positionIndex).getPagePojo().getTextPojo()) {
                        Log.d("TEXTINVERSE", "Soft current color = " + textPojo.getFontcolor());
                        textPojo.setFontcolor(evenInverseColour);
                    }
                    Bitmap oodBackgroundBitmap = utility.getBitmapFromAsset(this,
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource());
                    String oodInverseColour = utility.getImageAvgInverseColor(oodBackgroundBitmap);
                    for (TextPojo textPojo : oodArrayList.get(positionIndex).getPagePojo().getTextPojo()) {
                        Log.d("TEXTINVERSE", "Soft current color = " + textPojo.getFontcolor());
                        textPojo.setFontcolor(oodInverseColour);
                    }

                }
                mPageBitmap.clear();
                mCurlView.onResume();
            } else {
                String colour = "000000";

                // Other themes cycle through theme images from index 2 and wrap back to 2, so
                // indices 0 and 1 are never in the cycle.
                int i = 2;
                for (int positionIndex = 0; positionIndex < evenArrayList.size(); positionIndex++) {

                    if ((i) >= themeImageArray.length)
                        i = 2;

                    colour = getColorCodeForBackground(themeImageArray[i], themeColorMap, themePojo);


                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[i]);
                    if (!evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < evenArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            evenArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            if (evenArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    evenArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);
                            }
                        }
                        evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[i]);
                    }
                    // i advances once per spread, so the odd page here and the next even page
                    // share an image. With 5 images: spread 0 uses 2 and 3, spread 1 uses 3 and 4,
                    // spread 2 uses 4 and 2.
                    i = i + 1;
                    if ((i) >= themeImageArray.length)
                        i = 2;

                    String colour1 = getColorCodeForBackground(themeImageArray[i], themeColorMap, themePojo);
                    // The last odd page is the back cover and takes the theme cover image instead
                    // of the cycle.
                    if (positionIndex == evenArrayList.size() - 1) {
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themePojo.getThemeCoverImage());
                        if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                            for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                                oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour1);

                                if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                        oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour1);
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour1);

                                }
                            }
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                        }
                    } else {
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[i]);
                        if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                            for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                                oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour1);

                                if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                        oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour1);
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour1);

                                }
                            }
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[i]);
                        }
                    }

                }

                // The first even page and the last odd page are then reset to index 3, overriding
                // the cycle and the cover image, except where a source contains "file". With fewer
                // than four images the index throws and is caught, and the values from the loop
                // stay.
                try {
                    if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[3]);
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[3]);
                    }
                    if (!oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[3]);
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPageBitmap.clear();
                mCurlView.onResume();
            }
            // The index listener is told the current position again so it can refresh after the
            // page data changed.
            iBookIndexListnuer.onBookIndexChange(PAGE_POSITION);
            // Undo history is cleared, so undo cannot step back past a theme change.
            parpageEvenBeansStack.clear();
            parpageOodBeansStack.clear();
            parpageGalleryListStack.clear();
            undoTextView.setTextColor(getResources().getColor(R.color.black));
            hardCoverEelementStack.clear();
            coverGalleryListStack.clear();
            previewBackgroundFragment.refreshCustomAdapter();
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            previewBackgroundFragment.refreshCustomAdapter();
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            if (progressDialog != null || progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            getThemeBackgroundId();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onLongPressedPopUp() {
        // The hint dialog only appears while editImage is hidden, which means no photo is open for
        // editing.
        if (editImage.getVisibility() == View.GONE)
            showAlertDialog();
    }


    @Override
    public void onLongPressedPopUp(int pagestatus, int x, int y) {
        // A long press opens the photo switch slider only when editImage is hidden, the top menu
        // is closed and the curl view's isCheckPageTrunPoint is set. pagestatus is stored so the
        // slider knows which page side was pressed.
        if (editImage.getVisibility() == View.GONE && !isTopmenu && mCurlView.isCheckPageTrunPoint) {
            this.pagestatus = pagestatus;

            PhotoSwitchContainerSlider(0, x, y);
        }
    }


    @Override
    public void onLongPressedPopUp(int pageNumber, int pagestatus, int x, int y) {
        if (editImage.getVisibility() == View.GONE && !isTopmenu && mCurlView.isCheckPageTrunPoint) {
            this.pagestatus = pagestatus;

            PhotoSwitchContainerSlider(0, x, y);
        }
    }




    public void showAlertDialog() {

        try {

            Dialog builder = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setCancelable(true);
            builder.setContentView(R.layout.custom_dailog);
            builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView msgTV= (TextView) builder.findViewById(R.id.msg);
            final TextView okTV= (TextView) builder.findViewById(R.id.ok);
            final TextView cancelTV= (TextView) builder.findViewById(R.id.cancel);
            // Cancel is hidden, so OK or a back press are the only ways to close this dialog.
            cancelTV.setVisibility(View.GONE);
            okTV.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
                pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
            msgTV.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE,
                    pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));

            okTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    builder.dismiss();

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // The timer is stopped before the save starts and started again after execute returns.
            // execute returns at once, so the timer runs again while the save task is still
            // working.
            stoptimertask();
            isCalculate = false;
            // IsProjectSaving marks that a save was started from here.
            IsProjectSaving = true;

            new SaveImageInFileBack().execute(pref.getProjectName());
            startTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void AddPhotosCount(int addPhotosCount, boolean isClicked) {
        // The view is looked up lazily because this callback can arrive before the field is set.
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        // The count argument only decides visibility, with zero hiding the badge. The number shown
        // always comes from the size of globalState's add-photo list.
        if (addPhotosCount != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        // Passing false never clears the change flags; only true sets them.
        if (isClicked) {
            PreviewSoftCoverActivity_New.changesDone = isClicked;
            changesDoneAutoSave = true;
        }
    }

    /**
     * Implemented Interface method for AddPhotos screen called When user Change
     * Position in Photo Image Select and Place into empty Placeholder
     */
    @Override
    public boolean AddPhotosSelectedPosition(final int i, int spared, GalleryBean gBean, final int localPendingImages, float x, float y) {

        // Returns true when a same-orientation photo replaces a slot or a photo is added to a page
        // with room. The different-orientation paths return the removal result.
        try {
        	
            isCarouselEdited = true;
            // Marks the carousel thumbnails of the visible spread for rebuilding. Index 0 is the
            // first carousel entry and index evenArrayList.size() is the last. An inner spread
            // covers two entries, so index 3 marks entries 6 and 5. Any other index marks every
            // entry.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
            } else if (pageindexvalue == evenArrayList.size()) {
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
            } else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
                carouselArr.get((pageindexvalue * 2)).setCreated(false);
                carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
            } else {
                for (int j = 0; j < carouselArr.size(); j++) {
                    carouselArr.get(j).setCreated(false);
                }
            }

            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
                carouselPlaneThumbnail = getPlaneImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalState.setIsaddphotos((byte) 0XFFFFFFF5);
        AddphotosSlider(0);
        // Within this method the curl view is resumed only on the empty-URL path at the end.
        mCurlView.onPause();
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(PreviewSoftCoverActivity_New.this.getString(R.string.Menutext)));

        // For this product code the drop y is moved down by the header height before the hit
        // tests.
        if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_PBS_A4P")) {
            y = Math.abs(y + headerLayout.getMeasuredHeight());
        }

        // New lists holding the current gallery, cover and back-cover items. Adding to or removing
        // from them leaves the global lists unchanged.
        mLocalGalleryList = new ArrayList<>();
        mLocalGalleryList.addAll(globalState.get_galleryList());

        mLocalCoverList = new ArrayList<>();
        mLocalCoverList.addAll(globalState.getCoverItemList());

        mLocalBackCoverList = new ArrayList<>();
        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
        List<ImagePojo> itemsList = new ArrayList<>();
        // page photo count at which the max-per-page alert is shown
        int alertPhotoCount;
        float nx = 0.0f, ny = 0.0f;
        float xFabValue = 0.0f;
        float yFabValue = 0.0f;
        // Spread 9 reads oodArrayList at pageindexvalue - 1, so it needs pageindexvalue above 0.
        // Spread 10 reads evenArrayList at pageindexvalue, so it needs pageindexvalue below the
        // list size. alertPhotoCount is one under the page maximum, so the later alert check fires
        // on the drop that fills the page.
        if (spared == 9 && pageindexvalue != 0) {
            itemsList = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo();
            alertPhotoCount = Constant.maxPhotoPerPage - 1;
        } else if (spared == 10 && evenArrayList.size() != pageindexvalue) {
            itemsList = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo();
            alertPhotoCount = Constant.maxPhotoPerPage - 1;
        } else {
            alertPhotoCount = 0;
        }
        spradType = spared;
        try {
            // Left and top edges of the spread when it is centred on screen. With a screen width
            // of 1080 and a spread width of 1000, the left edge is 540 - 500 = 40.
            xFabValue = (metrics.widthPixels / 2) - (spreadW / 2);
            yFabValue = (metrics.heightPixels / 2) - (spreadH / 2);
            try {
                float headerHeight = headerLayout.getHeight();
                yFabValue = yFabValue - headerHeight;

                // the vertical offset is applied only when the page view lies below the header
                if ((new Utility().getXYCordinatedOfView(mCurlView)[1] - (headerHeight * 2)) >= 0) {
                    ny = yFabValue;
                }
            } catch (Exception e) {
                ny = yFabValue;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page is already full, so the drop replaces the photo under the drop point instead of
        // adding one.
        if ((itemsList != null && itemsList.size() >= Constant.maxPhotoPerPage)
                && gBean.getOriginalImageUrl().length() > 0) {

            boolean flags = false;
            try {
                addphotosgalleryList = new ArrayList<>();
                addphotosgalleryList.addAll(globalState.get_galleryList());

                String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                // A URL without a '.' makes substring throw. The catch below then returns false
                // without touching the page.
                String extension = filePath.substring(filePath.lastIndexOf("."));
                gBean.getOriginalImageUrl().replace("file://", "");
                gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                isEdit = true;
                // The new bean goes to the end of the gallery list. The cover paths below rely on
                // that when they read the last element.
                addphotosgalleryList.add(gBean);
                globalState.set_galleryList(addphotosgalleryList);
                Log.e("file image ", "filePath " + gBean.getImageUrl());

                // The view change is posted to the UI thread. The count is hidden once no images
                // are pending.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (localPendingImages == 0) {
                            PreviewSoftCoverActivity_New.this.add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });


                spradType = spared;
                float xx = x ;
                float yY = y;
                
                // nx is the drop x relative to the spread's left edge. A spread 9 drop at or left
                // of that edge skips the search and ends at the final return false.
                if (spared == 9 && x > xFabValue) {
                	
                	nx = x-xFabValue;

                    for (int ii = 0; ii < oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().size(); ii++) {
                    	
                        ImagePojo imgP = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().get(ii);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                       		+ "   Iyy  " + imgP.getClickArea().getY()  
                       		+ "   IW  = "+ imgP.getClickArea().getWidth() 
                       		+ "    IH  =  "+imgP.getClickArea().getHeight() 
                       		+ "   XX  =  " + nx
                       		+ "    yY  = " + yY 
                       		+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        // Hit test with strict bounds, so a drop exactly on a slot border matches
                        // no slot. X and Y are truncated to int before the compare, and the Y
                        // bounds are shifted by ny.
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < nx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > nx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {

                            // Called before the slot is changed, on both the same-orientation and
                            // the different-orientation paths.
                            insertInStackParpageBeans(evenArrayList, oodArrayList);
                            // Same orientation: the slot keeps its place and takes the new image,
                            // angle and edited URL. The crop is cleared so the previous photo's
                            // crop is not carried over.
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(-1, ii);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {
                                // Different orientation: the slot is removed and AddImageTask
                                // refills it off the UI thread. The value returned is the removal
                                // result, not the task's.
                                flags = removeImageRightFromIndex(pageindexvalue - 1, ii);
                                // executeOnExecutor exists only from API 11. The thread pool lets
                                // this task run alongside other AsyncTasks instead of queueing
                                // behind them.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1, ii);
                                } else {
                                    new AddImageTask().execute(pageindexvalue - 1, ii);
                                }
                                return flags;
                            }
                        }
                    }
                    // No slot lies under the drop point, so nothing is replaced. A spread 10 drop
                    // with no hit falls through to the final return false.
                    return false;
                } else if (spared == 10) {

                    for (int iii = 0; iii < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); iii++) {

                        ImagePojo imgP = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(iii);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                       		+ "   Iyy  " + imgP.getClickArea().getY()  
                       		+ "   IW  = "+ imgP.getClickArea().getWidth() 
                       		+ "    IH  =  "+imgP.getClickArea().getHeight() 
                       		+ "   XX  =  " + xx
                       		+ "    yY  = " + yY 
                       		+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < xx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > xx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {

                            insertInStackParpageBeans(evenArrayList, oodArrayList);
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue, iii);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {
                                flags = removeImageRightFromIndex(pageindexvalue, iii);
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, iii);
                                } else {
                                    new AddImageTask().execute(pageindexvalue, iii);
                                }
                                return flags;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return flags;
            }

        } else if ((
                rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                        && elementPojo.getPagePojo().get(0).getImagePojo().size() >= Constant.maxPhotosCover)
                ||
                (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                        && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover)
                ) {

            boolean flags = false;
            try {
                final int coverMaxCount = Constant.maxPhotosCover;
                addphotosgalleryList = new ArrayList<>();
                addphotosgalleryList.addAll(globalState.get_galleryList());

                String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                String extension = filePath.substring(filePath.lastIndexOf("."));
                gBean.getOriginalImageUrl().replace("file://", "");
                gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                isEdit = true;
                addphotosgalleryList.add(gBean);
                globalState.set_galleryList(addphotosgalleryList);


                float xx = x ;
                float yY = y;

                if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                    for (int i1 = 0; i1 < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); i1++) {

                        ImagePojo imgP = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(i1);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                           	+ "   Iyy  " + imgP.getClickArea().getY()  
                           	+ "   IW  = "+ imgP.getClickArea().getWidth() 
                           	+ "    IH  =  "+imgP.getClickArea().getHeight() 
                           	+ "   XX  =  " + xx
                           	+ "    yY  = " + yY 
                           	+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < xx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > xx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {


                            insertHardCoverStack(evenArrayList.get(0));
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue, i1);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {

                                flags = removeImageRightFromIndex(pageindexvalue, i1);
                                // The cover list is replaced by a one-element list holding the
                                // newly added bean, renamed from PHOTO to COVER. replace changes
                                // every "PHOTO" in the name, not only the prefix.
                                int index = globalState.get_galleryList().size() - 1;
                                GalleryBean gBeans = globalState.get_galleryList().get(index);
                                List<GalleryBean> coverArratlist = new ArrayList<>();
                                gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                                coverArratlist.add(gBeans);
                                globalState.setCoverItemList(coverArratlist);

                                mLocalCoverList = new ArrayList<>();
                                mLocalCoverList.addAll(globalState.getCoverItemList());
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, i1);
                                } else {
                                    new AddImageTask().execute(pageindexvalue, i1);
                                }
                                return flags;
                            }
                        }
                    }
                } else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                        && x > xFabValue) {


                    nx = x-xFabValue;
                    for (int i1 = 0; i1 < oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().size(); i1++) {

                        ImagePojo imgP = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().get(i1);
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < nx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > nx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {


                            insertHardCoverStack(oodArrayList.get(oodArrayList.size()-1));
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue - 1, i1);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {

                                flags = removeImageRightFromIndex(pageindexvalue - 1, i1);
                                int index = globalState.get_galleryList().size() - 1;
                                GalleryBean gBeans = globalState.get_galleryList().get(index);
                                List<GalleryBean> coverArratlist = new ArrayList<>();
                                gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                                coverArratlist.add(gBeans);
                                globalState.setBackCoverItemList(coverArratlist);
                                mLocalCoverList = new ArrayList<>();
                                mLocalCoverList.addAll(globalState.getBackCoverItemList());
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1, i1);
                                } else {
                                    new AddImageTask().execute(pageindexvalue - 1, i1);
                                }
                                return flags;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return flags;
            }

        } else {
            if (gBean.getOriginalImageUrl().length() > 0) {
                try {
                    String imagePath = gBean.getOriginalImageUrl().replace("file:/", "");
                    Metadata metadata = null;
                    ExifSubIFDDirectory directory = null;
                    metadata = ImageMetadataReader.readMetadata(new File(imagePath));
                    directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    // The alert only informs; the photo is still added below. With EXIF_FILTER set
                    // to "Yes", a photo without an EXIF sub-IFD directory shows no alert.
                    if ((directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes"))
                            && itemsList != null && itemsList.size() == alertPhotoCount) {
                        String msg = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));

                        String msgTitle = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));

                        String msgOkButton = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
                        showAlertDialogToMaxAlert(msgTitle, msg, msgOkButton, "");
                    }
                    // Called before the gallery list and the page stacks change.
                    beforeRefereshList();
                    addphotosgalleryList = new ArrayList<GalleryBean>();
                    addphotosgalleryList.addAll(globalState.get_galleryList());

                    String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                    String extension = filePath.substring(filePath.lastIndexOf("."));
                    gBean.getOriginalImageUrl().replace("file://", "");
                    gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                    isEdit = true;
                    addphotosgalleryList.add(gBean);
                    globalState.set_galleryList(addphotosgalleryList);
                    Log.e("file image ", "filePath " + gBean.getImageUrl());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (localPendingImages == 0) {
                                PreviewSoftCoverActivity_New.this.add_photos_count.setVisibility(View.GONE);
                            }
                        }
                    });


                    spradType = spared;
                    if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                        int index = globalState.get_galleryList().size() - 1;
                        GalleryBean gBeans = globalState.get_galleryList().get(index);
                        List<GalleryBean> coverArratlist = new ArrayList<>();
                        gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                        coverArratlist.add(gBeans);
                        globalState.setCoverItemList(coverArratlist);
                        insertHardCoverStack(evenArrayList.get(0));
                        mLocalCoverList = new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                        // Only the page index is passed here, with no slot index, unlike the
                        // replace paths above.
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new AddImageTask().execute(pageindexvalue);
                        }
                    } else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                        int index = globalState.get_galleryList().size() - 1;
                        GalleryBean gBeans = globalState.get_galleryList().get(index);
                        List<GalleryBean> coverArratlist = new ArrayList<>();
                        gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                        coverArratlist.add(gBeans);
                        globalState.setBackCoverItemList(coverArratlist);
                        insertHardCoverStack(oodArrayList.get(oodArrayList.size()-1));
                        mLocalCoverList = new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getBackCoverItemList());
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue-1);
                        } else {
                            new AddImageTask().execute(pageindexvalue-1);
                        }
                    } else if (spared == 9) {
                        insertInStackParpageBeans(evenArrayList, oodArrayList);

                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1);
                        } else {
                            new AddImageTask().execute(pageindexvalue - 1);
                        }
                    } else if (spared == 10) {
                        insertInStackParpageBeans(evenArrayList, oodArrayList);
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new AddImageTask().execute(pageindexvalue);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // An empty source URL adds nothing. The curl view paused above is resumed and the
                // method returns false.
                mCurlView.onResume();
            }
        }
        return false;
    }


	@Override
	public void SwitchContainer(ParpageBean parpagebeanleftpage, ParpageBean parpagebeanrightpage, int spreadType) {
		changesDone = true;
		changesDoneAutoSave = true;

		spradType = spreadType;
		mCurlView.onPause();
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// The left page of the open spread is oodArrayList[pageindexvalue - 1] and the right page
		// is evenArrayList[pageindexvalue], so pageindexvalue must be at least 1 here.
		oodArrayList.set(pageindexvalue - 1, parpagebeanleftpage);
		evenArrayList.set(pageindexvalue, parpagebeanrightpage);

		if (spradType == 8) {
			// Spread type 8 drops the cached bitmaps of both pages so the task below redraws them.
			mPageBitmap.remove("back" + (pageindexvalue - 1));
			mPageBitmap.remove("front" + pageindexvalue);

			// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
			// is named to let this task run beside others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { pageindexvalue, pageindexvalue - 1 });

			} else {
				new ExchangeImageTask().execute(new Integer[] { pageindexvalue, pageindexvalue - 1 });
			}

		}

	}

	@Override
	public void SwitchContainerStack(boolean isChanged) {
		// 100 stacks the front cover from the first even page, 108 the back cover from the last
		// odd page, and any other value the whole spread lists.
		if (isChanged) {
			if (pagestatusbook == 100) {
				// front cover
				insertHardCoverStack(evenArrayList.get(0));
				insertInStackParpageGalleryBeans(mLocalCoverList);
			} else if (pagestatusbook == 108) {
				// back cover
				insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
				insertInStackParpageGalleryBeans(mLocalBackCoverList);
			} else {
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
			}
		}
	}

	// add photosfragment methods*************************************************
	@Override
	public boolean AddPhotosSelectedPosition() {
		add_photosview.setBackgroundColor(0x00);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

		AddphotosSlider(View.GONE);
		// Always returns false after closing the add-photos slider and resetting its menu button
		// colours.
		return false;
	}
	// end************************************************************************

	public void isChecktextclickarea(int pageviewwidth, int pagestatusvalue, MotionEvent event) {
		try {
			eventstack = event;
			if (mCurlView.isCheckPageTrunPoint) {
				boolean iseditorselected = false;
				// parses the product size; an invalid value ends the touch handling
				Float.valueOf(productListDetailBean.getWidth());
				Float.valueOf(productListDetailBean.getHeight());
				PagePojo pp = null;
				int pageindex = pageindexvalue;
				int pagetype;
				// 1 is the right page (pagetype 10) and 2 is the left page (pagetype 9). For any
				// other value pp stays null and the touch ends in the catch below with no effect.
				if (pagestatusvalue == 1) {
					pp = evenArrayList.get(pageindexvalue).getPagePojo();
					pagetype = 10;

				} else if (pagestatusvalue == 2) {
					pageindex = pageindexvalue - 1;
					pp = oodArrayList.get(pageindexvalue - 1).getPagePojo();
					pagetype = 9;

				} else {
					pagetype = 0;
				}

				if (editImage.getVisibility() == View.GONE) {

					float freeDivisor = (float) 2;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

					isDodoAvailable();

					Float marginWidth = 0.0f;
					xyHW = utility.getXYCordinatedOfView(mCurlView);
					// the right page starts in the middle of the curl view
					if (pagestatusvalue == 1) {
				
						marginWidth = xyHW[2] / freeDivisor;
					}

					// Text areas are checked before images, so a text hit opens the text tool and
					// no image is selected.
					for (int j = 0; j < pp.getTextPojo().size(); j++) {
						TextPojo textPojo = (TextPojo) pp.getTextPojo().get(j);

						if (textPojo.getIsContainerExist() == 1 || textPojo.getTextClickArea() == null) {
							continue;
						}

						// X is truncated to whole pixels before the half-width offset is added,
						// and Y is truncated as well.
						float textRectangleX = (int) textPojo.getTextClickArea().getX() + marginWidth;
						int textRectangleY = (int) textPojo.getTextClickArea().getY();
						float textRectangleWidth = textRectangleX + textPojo.getTextClickArea().getWidth();
						float textRectangleHeight = textRectangleY + textPojo.getTextClickArea().getHeight();
						// The bounds are strict, so a touch exactly on an edge misses. Example: on
						// the right page of a 600 px wide curl view, marginWidth is 300, so an
						// area with x 40 and width 100 is hit between 340 and 440.
						if (textRectangleX < eventstack.getX() && textRectangleY < eventstack.getY() && textRectangleWidth > eventstack.getX()
								&& textRectangleHeight > eventstack.getY()) {

							mCurlView.onPause();
						
							Intent intent = new Intent(PreviewSoftCoverActivity_New.this, TextToolActivity.class);
							String textDefaultString = textPojo.getDefaultText();
							textDefaultString = utility.removeCDATA(textDefaultString);

							// The last saved text format is copied only onto text that still holds
							// the default "text", and only when a format was saved for this
							// project.
							if (textDefaultString.equals("text") && getLastTextFormat(pref.getProjectName()) != null
									&& !getLastTextFormat(pref.getProjectName()).equals("")) {
								JSONObject jsonRec = new JSONObject(getLastTextFormat(pref.getProjectName()));
								textPojo.setAlign(jsonRec.getString("text_aliment"));
								textPojo.setFontcolor(jsonRec.getString("text_color"));
								textPojo.setFontfamilly(jsonRec.getString("text_style"));

							}

							Bundle bundle = new Bundle();
							bundle.putParcelable("textdata", textPojo);
							intent.putExtras(bundle);
						
							intent.putExtra("pagetype", pagestatusvalue);
							intent.putExtra("textListPosition", j);
							startActivityForResult(intent, 100);
							iseditorselected = true;
							break;
						}
					}

					if (iseditorselected == false) {
						// The list is walked from the end, so where click areas overlap, the later
						// entry wins.
						for (int j = pp.getImagePojo().size() - 1; j >= 0; j--) {

							ImagePojo imagePojo = (ImagePojo) pp.getImagePojo().get(j);

							boolean isInsideClickArea = false;
							if (imagePojo.getClickArea() != null) {
								float imageRectangleX = (int) imagePojo.getClickArea().getX() + marginWidth;
								int imageRectangleY = (int) imagePojo.getClickArea().getY();
								float imageRectangleWidth = imageRectangleX + imagePojo.getClickArea().getWidth();
								float imageRectangleHeight = imageRectangleY + imagePojo.getClickArea().getHeight();
								isInsideClickArea = imageRectangleX < eventstack.getX() && imageRectangleY < eventstack.getY()
										&& imageRectangleWidth > eventstack.getX() && imageRectangleHeight > eventstack.getY();
							}
							if (isInsideClickArea) {
								// xyHW holds x, y, width and height of the curl view. Each page is
								// half that width, and the right page starts half a width further
								// right.
								imagePojo.setPixelX(xyHW[0]);
								if (pagestatusvalue == 1) {
									imagePojo.setPixelX(xyHW[0] + (xyHW[2] / freeDivisor));

								}

								imagePojo.setPixelY(xyHW[1]);

								imagePojo.setPixelWidth(xyHW[2] / freeDivisor);

								imagePojo.setPixelHeight(xyHW[3]);
								globalState.setCropImagePojo(imagePojo);
						
							
								imageBaseUrl = imagePojo.getOriginalImageUrl();



								layerEditable.setVisibility(View.VISIBLE);
								layerEditable.getLayoutParams().width = (int) (xyHW[2]);
								layerEditable.getLayoutParams().height = (int) (xyHW[3]);

								rlLeftPage.getLayoutParams().width = (int) (xyHW[2] / 2);
								rlLeftPage.getLayoutParams().height = (int) (xyHW[3]);
								rlRightPage.getLayoutParams().width = (int) (xyHW[2] / 2);
								rlRightPage.getLayoutParams().height = (int) (xyHW[3]);
								layerEditable.bringToFront();
								if (pagestatusvalue == 1) {
									ivRightPage.setVisibility(View.VISIBLE);
								
									ivRightPage.getLayoutParams().width = (int) (imagePojo.getClickArea().getWidth());
									ivRightPage.getLayoutParams().height = (int) (imagePojo.getClickArea().getHeight());

									FrameLayout.MarginLayoutParams marginParamsright = (FrameLayout.MarginLayoutParams) ivRightPage.getLayoutParams();
									// Each margin is inset by 5 px, and the right margin is the
									// half-page width minus the area's right edge. Example: half
									// width 300, x 40, width 100 gives 300 - 140 + 5 = 165.
									marginParamsright.setMargins(Math.round(imagePojo.getClickArea().getX()) + 5,
											Math.round(imagePojo.getClickArea().getY()) + 5,
											Math.round(Math.round((xyHW[2]) / freeDivisor)
													- Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
													+ 5,
											Math.round(xyHW[3]
													- Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()))
													+ 5);

									ivRightPage.requestLayout();
									rlRightPage.invalidate();
								} else if (pagestatusvalue == 2) {
									ivLeftPage.setVisibility(View.VISIBLE);
									ivLeftPage.getLayoutParams().width = (int) (imagePojo.getClickArea().getWidth());
									ivLeftPage.getLayoutParams().height = (int) (imagePojo.getClickArea().getHeight());

									FrameLayout.MarginLayoutParams marginParamsLeft = (FrameLayout.MarginLayoutParams) ivLeftPage.getLayoutParams();
									marginParamsLeft.setMargins(Math.round(imagePojo.getClickArea().getX()) + 5,
											Math.round(imagePojo.getClickArea().getY()) + 5,
											Math.round(Math.round((xyHW[2]) / freeDivisor)
													- Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
													+ 5,
											Math.round(xyHW[3]
													- Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()))
													+ 5);

									ivLeftPage.requestLayout();
									rlLeftPage.invalidate();
								}

								
								if (stoprecursivecalling != 0) {
									isCloseFragment(0, View.GONE);
								}

								previewPositionSelectionFragment.getView().setVisibility(View.GONE);
								mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository,
										View.VISIBLE);

								// For the left page this stores pageindexvalue - 1, while
								// onSingleTouch still gets pageindexvalue.
								pageposition = pageindex;
								imageposition = j;
								onSingleTouch(121, j, pageindexvalue, pagetype);

								break;
							} else {

								// While the top menu is open, the first image missed closes it and
								// ends the search, so the images before it are never checked.
								if (isTopmenu) {
									hideTopLayer();
									break;
								}

								continue;
							}

						}

					}
			
				} else {
				
					// The flag means the enable-edit dialog is shown at most once; nothing here
					// clears it.
					if (isEditAlertVisible == false) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
					}
					
				}

			}

		} catch (Exception e) {
			
		}

	}
	
	/**
	 * The container views bound here are used by ImageViewOnTouchEvent, so this must run first.
	 */
	private void loadphotocontainerview() {

		BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
		rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
		imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
		imageviewR1 = (ImageView) findViewById(R.id.containerR1);
		imageviewR2 = (ImageView) findViewById(R.id.containerR2);
		imageviewL1 = (ImageView) findViewById(R.id.containerL1);
		imageviewL2 = (ImageView) findViewById(R.id.containerL2);
		
	}
	
	

	private void ImageViewOnTouchEvent(int value) {

		imageviewR1.invalidate();
		imageviewR2.invalidate();
		imageviewL1.invalidate();
		imageviewL2.invalidate();
		imageviewR1.setOnDragListener(this);
		imageviewR2.setOnDragListener(this);
		imageviewL1.setOnDragListener(this);
		imageviewL2.setOnDragListener(this);
		imageviewR1.setOnLongClickListener(this);
		imageviewR2.setOnLongClickListener(this);
		imageviewL1.setOnLongClickListener(this);
		imageviewL2.setOnLongClickListener(this);
		
		imageviewaddphotofrgment.setOnDragListener(this);
		add_photos_imageview.setOnDragListener(this);
		bg_photos_imageview.setOnDragListener(this);

		// The container of the current page is long-pressed to start the switch. Its drag listener
		// is then removed so it does not react to drags itself.
		if (pagestatus == 1 || pagestatus == 100) {
			viewid = imageviewR1;
			imageviewR1.performLongClick();
			imageviewR2.performLongClick();
			imageviewR2.setOnDragListener(null);

		} else if (pagestatus == 2 || pagestatus == 108) {
			viewid = imageviewL1;
			imageviewL1.performLongClick();
			imageviewL2.performLongClick();
			imageviewL2.setOnDragListener(null);

		}

		// -1 closes the slider and is reset to 0 before the check below, so on pagestatus 0 it
		// then selects L1.
		if (imagelongpress == -1) {
			PhotoSwitchContainerSlider(View.GONE, 0, 0);
			imagelongpress = 0;

		}

		if (pagestatus == 0) {
			if (imagelongpress == 0) {
				viewid = imageviewL1;
				imageviewL1.performLongClick();
				imageviewL1.setOnDragListener(null);

			}
			if (imagelongpress == 1) {
				viewid = imageviewL2;
				imageviewL2.performLongClick();
				imageviewL2.setOnDragListener(null);

			}

		}

		imageviewaddphotofrgment.setOnDragListener(this);

	}

	/**
	 * Returns true for every drag action it tracks, so the view keeps receiving events for the
	 * whole drag. Any other action returns false.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Android fills getX and getY only for ACTION_DRAG_LOCATION and ACTION_DROP. For other
		// actions they are zero and go unused.
		final int action = event.getAction();
		// get the current coordinates of the touch event
		final float x = event.getX();
		final float y = event.getY();
		// Runs for every drag event, not just the drop, so the current spread's carousel
		// thumbnails are marked for rebuilding as soon as a drag reaches this view. Failures here
		// are printed and ignored, so the tinting and drop handling below still run.
		try {
			isCarouselEdited = true;
			// Page index p maps to carousel entries 2p and 2p-1; for p = 3 these are entries 6 and
			// 5. Index 0 maps to the first entry and evenArrayList.size() to the last. Any other
			// value resets every entry.
			if (pageindexvalue == 0) {
				carouselArr.get(0).setCreated(false);
			} else if (pageindexvalue == evenArrayList.size()) {
				carouselArr.get(carouselArr.size() - 1).setCreated(false);
			} else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
				carouselArr.get(pageindexvalue * 2).setCreated(false);
				carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
			} else {
				for (int i = 0; i < carouselArr.size(); i++) {
					carouselArr.get(i).setCreated(false);
				}
			}
			// The plain thumbnail is fetched only while none is stored yet.
			if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
				carouselPlaneThumbnail = getPlaneImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (action) {
		// Returning true here registers this view for the rest of the drag. The light tint marks
		// it as a possible target. The casts require this listener to be set only on ImageViews,
		// and a ClassCastException here is not caught.
		case DragEvent.ACTION_DRAG_STARTED:

			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_LOCATION:

			return true;

		// Darker tint while the drag is over this view; leaving restores the light tint.
		case DragEvent.ACTION_DRAG_ENTERED:

			((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_EXITED:

			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DROP:

			// Same carousel invalidation as above, repeated for the drop itself.
			try {
				isCarouselEdited = true;
				if (pageindexvalue == 0) {
					carouselArr.get(0).setCreated(false);
				} else if (pageindexvalue == evenArrayList.size()) {
					carouselArr.get(carouselArr.size() - 1).setCreated(false);
				} else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
					carouselArr.get(pageindexvalue * 2).setCreated(false);
					carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
				} else {
					for (int i = 0; i < carouselArr.size(); i++) {
						carouselArr.get(i).setCreated(false);
					}
				}
				if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
					carouselPlaneThumbnail = getPlaneImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ImagePojo imageposno = new ImagePojo();
				// The drag payload carries the source container index as text. It is parsed with
				// Integer.parseInt, so a non-numeric payload sends the drop to the catch below.
				// Some branches replace it with the tag of imageviewR1 or imageviewL1.
				String str = event.getClipData().getItemAt(0).getText().toString();
				// Detached holder for the target's description and tag. The hit test can then
				// overwrite the tag with a container index without changing the tag of the real
				// view.
				View x1 = new View(this);
				x1.setContentDescription(v.getContentDescription());
				x1.setTag(v.getTag());
				isCroped = true;

				// Front-cover (100) and back-cover (108) modes are handled by their own branches
				// further down.
				if (pagestatusbook != 100 && pagestatusbook != 108) {
					int spreadHalf = spreadpageW / 2;

					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
						pagestatus = 39;
						spradType = 116;

					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
						pagestatus = 105;
						spradType = 117;

					} else if (pagestatus == 1 && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						// A target whose description differs from viewid's lies on the other page
						// of the spread. Even pages are looked up at pageindexvalue and odd pages
						// at pageindexvalue - 1. At index 3 the pair is even entry 3 and odd entry
						// 2, so pagestatus 2 needs an index of at least 1.
						evenBean = evenArrayList.get(pageindexvalue);
						this.pagePojo = evenBean.getPagePojo();
						str = imageviewR1.getTag().toString();

					} else if (pagestatus == 2 && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						oodBean = oodArrayList.get(pageindexvalue - 1);
						this.pagePojo = oodBean.getPagePojo();
						str = imageviewL1.getTag().toString();

					} else if (pagestatus == 1 && x1.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("R")) {
						oodBean = oodArrayList.get(pageindexvalue - 1);
						this.pagePojo = oodBean.getPagePojo();
						str = imageviewR1.getTag().toString();

					} else if (pagestatus == 2 && x1.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("L")) {
						evenBean = evenArrayList.get(pageindexvalue);
						this.pagePojo = evenBean.getPagePojo();
						str = imageviewL1.getTag().toString();

					}

					// find the container under the drop point
					if (!x1.getTag().equals("10") && !x1.getTag().equals("20")) {
						// Tags "10" and "20" mark items from the add-photos and background
						// sliders; they carry no container index and skip this hit test. The
						// comparisons are strict, so a drop exactly on a click-area edge matches
						// nothing. With overlapping areas the last match wins, and with no match
						// x1 keeps the view's own tag.
						for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
							imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

							if ((pagestatus == 1) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

								x1.setTag(i);
								viewid.setContentDescription("R");

							} else if ((pagestatus == 2) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {
								x1.setTag(i);
								viewid.setContentDescription("L");

							}
						}
					}

					// Cross-page swap with pagestatus 1: the target index points into the even
					// list and the source index str into the odd list.
					if (pagestatus == 1 && !x1.getTag().equals("10") && !x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						SwitchContainerStack(true);
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();
						// Borders are read before any change because the different-orientation
						// branch puts them back on their original positions.
						String er = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getBorderThinkness();
						String es = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getBorderColor();
						ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();

						ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

						String ers = imagePojooddlist.get(Integer.parseInt(str.toString())).getBorderThinkness();
						String ess = imagePojooddlist.get(Integer.parseInt(str.toString())).getBorderColor();

						pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
						pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

						// Same orientation: only the image content moves between the two existing
						// objects, so each keeps its place and frame.
						if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
							// swap the image data of the two containers
							if (pojo3.getCropBean() != null) {
								// With a crop, the cropped file becomes the image URL and an
								// edited URL is kept only when not empty. Without a crop, both
								// URLs are taken as they are.
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							// Both objects are live list entries, so every field of both is
							// captured before either is written. Writing pojo4 first would lose
							// the values meant for pojo3.
							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							// Taken before the next step replaces pojo4's crop bean.
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							// Each container gets back the scale type it had before the swap.
							pojo3.setScaleType(evenA);
							pojo4.setScaleType(ooduA);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = oodBeanC.getPagePojo();
							pagePojo5 = evenBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojooddlistD);
							pagePojo5.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo6);
							oodBeanC.setPagePojo(pagePojo5);

							// Tells SwitchContainer whether content was exchanged in place or
							// whole objects traded positions.
							isOrietationsame = true;
							SwitchContainer(evenBeanC, oodBeanC, 8);

						} else {
							// Different orientation: the objects themselves trade lists. The
							// borders are swapped back so each position keeps the border it had.
							isOrietationsame = false;

							pojo3.setBorderThinkness(ers);
							pojo3.setBorderColor(ess);

							pojo4.setBorderThinkness(er);
							pojo4.setBorderColor(es);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo3);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo4);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = oodBeanC.getPagePojo();
							pagePojo5 = evenBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojooddlistD);
							pagePojo5.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo6);
							oodBeanC.setPagePojo(pagePojo5);

							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					} else if (pagestatus == 2 && !x1.getTag().equals("10") && !x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {

						// Mirror of the case above: the target index points into the odd list and
						// str into the even list.
						SwitchContainerStack(true);

						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						String er = imagePojoevenlist.get(Integer.parseInt(str.toString())).getBorderThinkness();
						String es = imagePojoevenlist.get(Integer.parseInt(str.toString())).getBorderColor();

						String ers = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getBorderThinkness();
						ImageView.ScaleType oodA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();
						ImageView.ScaleType evenA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();

						String ess = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getBorderColor();

						pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
						pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));

						if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
							// swap the image data of the two containers
							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							// Here the scale types travel with the images.
							pojo3.setScaleType(oodA);
							pojo4.setScaleType(evenA);

							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo4);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = evenBeanC.getPagePojo();
							pagePojo5 = oodBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojoevenlistD);
							pagePojo5.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo6);
							evenBeanC.setPagePojo(pagePojo5);
							isOrietationsame = true;
							SwitchContainer(evenBeanC, oodBeanC, 8);

						} else {
							isOrietationsame = false;

							pojo3.setBorderThinkness(er);
							pojo3.setBorderColor(es);

							pojo4.setBorderThinkness(ers);
							pojo4.setBorderColor(ess);

							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = evenBeanC.getPagePojo();
							pagePojo5 = oodBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojoevenlistD);
							pagePojo5.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo6);
							evenBeanC.setPagePojo(pagePojo5);

							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					} else if (pagestatus == 2 && x1.getTag().equals("10") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						// Slider item dropped on the other page. The container comes from
						// imagelongpress, not from the hit test. Code 10 goes with the even list
						// and 9 with the odd list, matching the spradType values used for
						// same-page swaps.
						SwitchContainerStack(true);
						beforeRefereshList();
						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagepojo);

						AddphotosSlider(View.GONE);

					} else if (pagestatus == 1 && x1.getTag().equals("10") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						SwitchContainerStack(true);

						beforeRefereshList();
						ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagepojo);

						AddphotosSlider(View.GONE);

					} else if (pagestatus == 2 && x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {

						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);

						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, imagepojo);

						BgSlider(View.GONE);
						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

					} else if (pagestatus == 1 && x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);

						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 124, imagepojo);

						BgSlider(View.GONE);

						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

					} else if (pagestatus == 2 && x1.getContentDescription().equals(viewid.getContentDescription())) {
						// even

						mCurlView.onPause();

						// Swap within one even page, with the curl view paused during the edit.
						// With different orientations nothing changes: the curl view resumes and
						// the switch slider closes.
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						ImagePojo imagePojoeven = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
						ImagePojo imagePojoeveng = imagePojoevenlist.get(Integer.parseInt(str.toString()));
						ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
						ImageView.ScaleType ooduA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();

						if (imagePojoeven.getOrientaion().equalsIgnoreCase(imagePojoeveng.getOrientaion())) {
							SwitchContainerStack(true);

							pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
							pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));

							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							// the rotation stays with each container on this page
							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							pojo3.setScaleType(ooduA);
							pojo4.setScaleType(evenA);

							// Both objects stay at their own indices; only their content has
							// moved.
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							pagePojo5 = evenBeanC.getPagePojo();
							pagePojo5.setImagePojo(imagePojoevenlistD);
							evenBeanC.setPagePojo(pagePojo5);

							// The edited bean replaces the spread at the current index before the
							// refresh.
							evenArrayList.set(pageindexvalue, evenBeanC);
							spradType = 10;
							RefereshList();

						} else {
							mCurlView.onResume();
							PhotoSwitchContainerSlider(View.GONE, 0, 0);

						}

					} else if (pagestatus == 1 && x1.getContentDescription().equals(viewid.getContentDescription())) {
						// odd

						mCurlView.onPause();

						// Swap within one odd page, stored at pageindexvalue - 1. Unlike the even
						// page, rotation is exchanged as well.
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						ImagePojo imagePojoodd = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
						ImagePojo imagePojoodg = imagePojooddlist.get(Integer.parseInt(str.toString()));

						ImageView.ScaleType oodA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
						ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

						if (imagePojoodd.getOrientaion().equalsIgnoreCase(imagePojoodg.getOrientaion())) {
							SwitchContainerStack(true);

							pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
							pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							pojo3.setScaleType(ooduA);
							pojo4.setScaleType(oodA);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();

							pagePojo5 = oodBeanC.getPagePojo();
							pagePojo5.setImagePojo(imagePojooddlistD);
							oodBeanC.setPagePojo(pagePojo5);

							oodArrayList.set(pageindexvalue - 1, oodBeanC);
							spradType = 9;
							RefereshList();
						} else {
							mCurlView.onResume();
							PhotoSwitchContainerSlider(View.GONE, 0, 0);
						}
					} else {
						// Any other combination only closes the switch slider.
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (!x1.getTag().equals("10") && !x1.getTag().equals("20") && pagestatusbook == 100) {
					// Front-cover mode: both containers are on evenArrayList entry 0, and the
					// source index comes from imageviewL1's tag. If the right label is not the
					// front cover, this.pagePojo keeps its previous value.
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = evenArrayList.get(0).getPagePojo();
						pagestatus = 100;
						spradType = 116;
						str = imageviewL1.getTag().toString();

					}

					for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
						imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

						if ((pagestatus == 100) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

							x1.setTag(i);
							viewid.setContentDescription("R");

						}
					}
					ImagePojo pojo3 = new ImagePojo();
					ImagePojo pojo4 = new ImagePojo();
					CropBean croap = new CropBean();

					pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
					pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));
					ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
					ImageView.ScaleType ooduA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();
					// Only same-orientation swaps proceed, and the curl view is paused before the
					// entries change.
					if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
						mCurlView.onPause();
						SwitchContainerStack(true);

						if (pojo3.getCropBean() != null) {
							Eimagenameurl = pojo3.getCropBean().getCropPath();
							if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
								Eeditableimageurl = pojo3.getEditedImageUrl();
							} else {
								Eeditableimageurl = "";
							}
						} else {
							Eimagenameurl = pojo3.getImage_url();
							Eeditableimageurl = pojo3.getEditedImageUrl();
						}

						Eoriginalimageurl = pojo3.getOriginalImageUrl();
						Esoruce = pojo3.getSource();
						Ealbumname = pojo3.getAlbumName();
						Einitaily = pojo3.getInitalImageUrl();
						Erotation = pojo3.getRotation();
						Eoriginalimagename = pojo3.getOriginalImageName();
						Eoriginalcroppedstring = pojo3.isCroped();

						if (pojo4.getCropBean() != null) {
							Oimagenameurl = pojo4.getCropBean().getCropPath();
							if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
								Oeditableimageurl = pojo4.getEditedImageUrl();
							} else {
								Oeditableimageurl = "";
							}
						} else {
							Oimagenameurl = pojo4.getImage_url();
							Oeditableimageurl = pojo4.getEditedImageUrl();
						}

						Ooriginalimageurl = pojo4.getOriginalImageUrl();
						Osoruce = pojo4.getSource();
						Oalbumname = pojo4.getAlbumName();
						Oinitaily = pojo4.getInitalImageUrl();
						Orotation = pojo4.getRotation();
						Ooriginalimagename = pojo4.getOriginalImageName();
						Ooriginalcroppedstring = pojo4.isCroped();

						pojo3.setScaleType(ooduA);
						pojo4.setScaleType(evenA);

						croap = pojo4.getCropBean();

						pojo4.setImage_url(Eimagenameurl);
						pojo4.setCropBean(pojo3.getCropBean());
						pojo4.setOriginalImageUrl(Eoriginalimageurl);
						pojo4.setSource(Esoruce);
						pojo4.setAlbumName(Ealbumname);
						pojo4.setEditedImageUrl(Eeditableimageurl);
						pojo4.setInitalImageUrl(Einitaily);
						pojo4.setRotation(Erotation);
						pojo4.setOriginalImageName(Eoriginalimagename);
						pojo4.setCroped(Eoriginalcroppedstring);

						pojo3.setImage_url(Oimagenameurl);
						pojo3.setCropBean(croap);
						pojo3.setOriginalImageUrl(Ooriginalimageurl);
						pojo3.setSource(Osoruce);
						pojo3.setAlbumName(Oalbumname);
						pojo3.setEditedImageUrl(Oeditableimageurl);
						pojo3.setInitalImageUrl(Oinitaily);
						pojo3.setRotation(Orotation);
						pojo3.setOriginalImageName(Ooriginalimagename);
						pojo3.setCroped(Ooriginalcroppedstring);

						PagePojo pagePojo6 = new PagePojo();

						pagePojo6 = evenBeanC.getPagePojo();

						pagePojo6.setImagePojo(imagePojoevenlistD);

						evenBeanC.setPagePojo(pagePojo6);

						evenArrayList.set(pageindexvalue, evenBeanC);
						// The refresh is posted 500 ms later on the calling thread's looper
						// instead of running at once.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								RefereshList();

							}
						}, 500);

					} else {
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (!x1.getTag().equals("10") && !x1.getTag().equals("20") && pagestatusbook == 108) {
					// Back-cover mode mirrors the front cover on the last odd entry, taking the
					// source index from imageviewR1's tag. The result is stored at pageindexvalue
					// - 1.
					if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = oodArrayList.get(oodArrayList.size() - 1).getPagePojo();
						pagestatus = 108;
						spradType = 117;
						str = imageviewR1.getTag().toString();

					}

					for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
						imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

						if ((pagestatus == 108) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

							x1.setTag(i);
							viewid.setContentDescription("L");

						}
					}
					ImagePojo pojo3 = new ImagePojo();
					ImagePojo pojo4 = new ImagePojo();
					CropBean croap = new CropBean();

					pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
					pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

					ImageView.ScaleType oodA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
					ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

					if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
						mCurlView.onPause();
						SwitchContainerStack(true);

						if (pojo3.getCropBean() != null) {
							Eimagenameurl = pojo3.getCropBean().getCropPath();
							if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
								Eeditableimageurl = pojo3.getEditedImageUrl();
							} else {
								Eeditableimageurl = "";
							}
						} else {
							Eimagenameurl = pojo3.getImage_url();
							Eeditableimageurl = pojo3.getEditedImageUrl();
						}

						Eoriginalimageurl = pojo3.getOriginalImageUrl();
						Esoruce = pojo3.getSource();
						Ealbumname = pojo3.getAlbumName();
						Einitaily = pojo3.getInitalImageUrl();
						Erotation = pojo3.getRotation();
						Eoriginalimagename = pojo3.getOriginalImageName();
						Eoriginalcroppedstring = pojo3.isCroped();

						if (pojo4.getCropBean() != null) {
							Oimagenameurl = pojo4.getCropBean().getCropPath();
							if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
								Oeditableimageurl = pojo4.getEditedImageUrl();
							} else {
								Oeditableimageurl = "";
							}
						} else {
							Oimagenameurl = pojo4.getImage_url();
							Oeditableimageurl = pojo4.getEditedImageUrl();
						}

						Ooriginalimageurl = pojo4.getOriginalImageUrl();
						Osoruce = pojo4.getSource();
						Oalbumname = pojo4.getAlbumName();
						Oinitaily = pojo4.getInitalImageUrl();
						Orotation = pojo4.getRotation();
						Ooriginalimagename = pojo4.getOriginalImageName();
						Ooriginalcroppedstring = pojo4.isCroped();
						croap = pojo4.getCropBean();

						pojo4.setImage_url(Eimagenameurl);
						pojo4.setCropBean(pojo3.getCropBean());
						pojo4.setOriginalImageUrl(Eoriginalimageurl);
						pojo4.setSource(Esoruce);
						pojo4.setAlbumName(Ealbumname);
						pojo4.setEditedImageUrl(Eeditableimageurl);
						pojo4.setInitalImageUrl(Einitaily);
						pojo4.setRotation(Erotation);
						pojo4.setOriginalImageName(Eoriginalimagename);
						pojo4.setCroped(Eoriginalcroppedstring);

						pojo3.setImage_url(Oimagenameurl);
						pojo3.setCropBean(croap);
						pojo3.setOriginalImageUrl(Ooriginalimageurl);
						pojo3.setSource(Osoruce);
						pojo3.setAlbumName(Oalbumname);
						pojo3.setEditedImageUrl(Oeditableimageurl);
						pojo3.setInitalImageUrl(Oinitaily);
						pojo3.setRotation(Orotation);
						pojo3.setOriginalImageName(Ooriginalimagename);
						pojo3.setCroped(Ooriginalcroppedstring);

						pojo3.setScaleType(ooduA);
						pojo4.setScaleType(oodA);

						PagePojo pagePojo6 = new PagePojo();

						pagePojo6 = oodBeanC.getPagePojo();

						pagePojo6.setImagePojo(imagePojooddlistD);

						oodBeanC.setPagePojo(pagePojo6);

						oodArrayList.set(pageindexvalue - 1, oodBeanC);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								RefereshList();

							}
						}, 500);

					} else {
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (pagestatus == 100 && x1.getTag().equals("10")) {
					// On the front cover a slider photo is applied only when the cover page has
					// more than one container. Otherwise the frames and add-photo views are just
					// hidden.
					if (pageindexvalue == 0 && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
						mCurlView.onPause();

						SwitchContainerStack(true);
						AddphotosSlider(View.GONE);
						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagepojo);

					} else {

						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
					}

				} else if (pagestatus == 108 && x1.getTag().equals("10")) {

					mCurlView.onPause();

					SwitchContainerStack(true);
					AddphotosSlider(View.GONE);

					ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);
					onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagepojo);

				} else if (pagestatus == 100 && x1.getTag().equals("20")) {
					if (pageindexvalue == 0) {
						SwitchContainerStack(true);

						BgSlider(View.GONE);
						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						// 116 here and 117 for the back cover are the spradType values set for the
						// covers.
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 124, imagepojo);

					}
				} else if (pagestatus == 108 && x1.getTag().equals("20")) {
					SwitchContainerStack(true);

					BgSlider(View.GONE);
					if (rightframe != null)
						rightframe.setVisibility(View.GONE);
					if (leftframe != null)
						leftframe.setVisibility(View.GONE);
					SetVisibilityOfImage(View.GONE, imageviewL1);
					if (imageviewaddphotofrgment != null)
						imageviewaddphotofrgment.setVisibility(View.GONE);
					if (imageviewaddphotofrgmentforcover != null)
						imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
					ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);

					onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 124, imagepojo);
				}
			} catch (Exception e) {
				// Any failure in the drop, such as an unparsable index or an index out of range,
				// is printed, and the drop is still reported as handled.
				e.printStackTrace();
			}

			try {
				// Runs after every drop, whichever branch ran, so the add-photos list and its
				// count badge reflect the current items. The badge hides at zero.
				if (previewAddPhotosFragment != null) {
					previewAddPhotosFragment.refreshHorizontalList();
				}

				if (globalState.getAddPhotoIteList().size() != 0) {
					add_photos_count.setVisibility(View.VISIBLE);
					add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
				} else {
					add_photos_count.setVisibility(View.GONE);

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			((ImageView) v).clearColorFilter();
			v.invalidate();
			return true;

		// Every view that accepted ACTION_DRAG_STARTED receives this, so each clears its own tint
		// here.
		case DragEvent.ACTION_DRAG_ENDED:

			((ImageView) v).clearColorFilter();
			v.invalidate();
			// getResult is false when no view accepted the drop, and in that case the switch
			// slider is closed.
			if (!event.getResult()) {
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}

			return true;

		default:
			// disregard any other action
			return false;
		}

	}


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

				if (null != imageUrl && imageUrl.startsWith("file:")) {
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
				// The left page is oodArrayList[pageindexvalue - 1] and the right page
				// evenArrayList[pageindexvalue], the pages the result is written back to.
				pagePojo=oodArrayList.get(pageindexvalue-1).getPagePojo();
				page_no=2;
			}else if(PAGE_POSITION==10){
                try {
                    carouselArr.get(pageindexvalue*2).setCreated(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
				pagePojo=evenArrayList.get(pageindexvalue).getPagePojo();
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

	@Override
	public void RefereshList() {
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// Types 9 and 117 use the left page, kept under "back" at pageindexvalue - 1. Types 10 and
		// 116 use the right page, kept under "front" at pageindexvalue.
		if (spradType == 9 || spradType == 117) {
			mPageBitmap.remove("back" + (pageindexvalue - 1));
		} else if (spradType == 10 || spradType == 116) {
			mPageBitmap.remove("front" + (pageindexvalue));
		}

		// After a background edit both pages of the spread are dropped, because one background can
		// be shared by the left and right page.
		if ((selectBackgroundType == 126
				|| selectBackgroundType == 125
				|| selectBackgroundType == 128
				|| selectBackgroundType == 127
				)) {
			int index;
			// Clamped so that a pageindexvalue of 0 or 1 drops "back0" and never "back-1".
			if (pageindexvalue - 1 > 0) {
				index = pageindexvalue - 1;
			} else {
				index = 0;
			}

			mPageBitmap.remove("back" + index);

			// Clamped to the last right-page index. If evenArrayList is empty, this gives
			// "front-1".
			if (pageindexvalue < evenArrayList.size()) {
				index = pageindexvalue;
			} else {
				index = evenArrayList.size() - 1;
			}
			mPageBitmap.remove("front" + index);

		}

		// Resumes what beforeRefereshList() paused. The two calls must stay paired.
		mCurlView.onResume();

		// Posted to this thread's looper and run 300 ms later, after onResume() above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {

					ImagePojo previewImagePojo = null;
					try {
						// Left-page image types read oodArrayList and right-page types read
						// evenArrayList, at pageposition / imageposition. For any other spradType,
						// previewImagePojo stays null.
						if ((spradType == 9 && !isCroped)
								|| spradType == 126) {

							previewImagePojo = oodArrayList.get(pageposition).getPagePojo()
									.getImagePojo().get(imageposition);

						} else if ((spradType == 10 && !isCroped)
								|| spradType == 125) {
							previewImagePojo = evenArrayList.get(pageposition).getPagePojo()
									.getImagePojo().get(imageposition);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// The view shows two pages side by side, so a page is half the view width,
						// and the right page starts at the midpoint. Example: xyHW {0, 100, 800,
						// 600} with spradType 10 gives X = 400, width 400, height 600.
						if (!isCroped) {

							previewImagePojo.setPixelX(xyHW[0]);
							if (spradType == 10) {
								previewImagePojo.setPixelX(xyHW[0]
										+ (xyHW[2] / 2.0F));
							}

							previewImagePojo.setPixelY(xyHW[1]);
							previewImagePojo.setPixelWidth(xyHW[2] / 2.0F);
							previewImagePojo.setPixelHeight(xyHW[3]);
							globalState.setCropImagePojo(previewImagePojo);
							RefreshCropView(previewImagePojo, xyHW);
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 300);
	}

	@Override
	public void beforeRefereshList() {
		mCurlView.onPause();

	}

	@Override
	public void onSingleTap(float y, float x, int action) {
		// No alert while editImage is GONE. The flag is set before the dialog is shown, so
		// repeated taps do not stack alerts.
		if (editImage.getVisibility() != View.GONE) {
			if (!isEditAlertVisible) {
				isEditAlertVisible = true;
				String title = utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)) ;
				String message = utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)) ;
				String okTitle = utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)) ;
				String cancelTitle = utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)) ;
				byte type = (byte) 102;
				showAlertDialogToShowMessage(title, message, okTitle, cancelTitle, type);
			}
		}
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean pbean) {
		insertHardCoverStack(pbean);
	}

	/**
	 * Asks whether to save before leaving. "No" returns to MenuActivity without saving. "Save"
	 * starts SaveImageInFileBack with the project name.
	 */
	public void showDialog_SaveProject() {
		try {

			final Dialog dialog = new Dialog(this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			final TextView btnok = (TextView) dialog.findViewById(R.id.ok);

			final TextView error = (TextView)dialog.findViewById(R.id.msg);
			error.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext))) ;
			btnok.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))) ;
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext))) ;
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dialog.dismiss();

					// Only CREATE_PROJECT, MY_PROJECT and ORDER_PROJECT leave the screen. For any
					// other FROM value the dialog just closes.
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {

						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mContext);
						}
						try {

							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}
						// This click handler already runs on the UI thread, so runOnUiThread
						// executes the Runnable at once. The progress dialog is dismissed right
						// after it is shown.
						runOnUiThread(new Runnable() {
							

							@Override
							public void run() {
								try {
									
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext, MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mContext);
						}
						try {

							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									
									mProgressDialog.dismiss();
									mProgressDialog.cancel();
									
									Intent intent = new Intent(mContext, MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

				}
			});

			btnok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog.dismiss();

					try {

						// From HONEYCOMB on, execute() runs tasks one at a time. The thread pool
						// lets the save start without waiting behind other AsyncTasks.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							new SaveImageInFileBack()
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());

						} else {
							new SaveImageInFileBack().execute(
									pref.getProjectName());
						}

					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			});

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	public void onBackgroundImageDeleted(String imageToDelete, int position) {
		boolean isFound = false;

		for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
			// Only the first background of each page is compared. Every page must have at least
			// one background entry, or this loop throws.
			if (imageToDelete.equals(elementPojo.getPagePojo().get(i)
					.getBackGroundPojo().get(0).getSource())) {
				isFound = true;
				break;
			}
		}

		if (!isFound) {
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (imageToDelete.equals(evenArrayList.get(i).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
					isFound = true;
					break;
				}
			}
		}

		if (!isFound) {
			for (int i = 0; i < oodArrayList.size(); i++) {
				if (imageToDelete.equals(oodArrayList.get(i).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
					isFound = true;
					break;
				}
			}
		}

		if (!isFound) {
			previewBackgroundFragment.deleteCustomBg(position);
		}

	}

	@Override
	public void onButtonClickListnertoActivity() {
		try {

			isCloseFragment(0, View.GONE);
			int index = pageindexvalue;
			BackgroundPojo backgroundPojo;
			// 74 and 106 are the two cover pages (element pages 0 and 1). index is then the cover
			// index and not pageindexvalue.
			if (PAGE_POSITION == 74) {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				index = 0;
				SelectedPageSprade = 39;
				selectBackgroundType = 127;

				backgroundPojo = elementPojo.getPagePojo().get(0)
						.getBackGroundPojo().get(0);
			} else if (PAGE_POSITION == 106) {

				xyHW = utility.getXYCordinatedOfView(mCurlView);
				index = 1;
				SelectedPageSprade = 105;
				selectBackgroundType = 128;
				backgroundPojo = elementPojo.getPagePojo().get(1)
						.getBackGroundPojo().get(0);

			} else if (PAGE_POSITION == 9 // Left Page
					|| PAGE_POSITION == 10)// Right Page
			{

				if (PAGE_POSITION == 9) {

					// Needs pageindexvalue >= 1. When the left and right page share one
					// background, the right page's background is edited instead (type 125).
					if(evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource()))
					{
						xyHW = utility.getXYCordinatedOfView(mCurlView);
						evenBean = evenArrayList.get(pageindexvalue);
						pagePojo = evenBean.getPagePojo();
						backgroundPojo = pagePojo.getBackGroundPojo().get(0);
						
						selectBackgroundType = 125;
						
						SelectedPageSprade = 10;// Right Side
						
						backgroundPojo.setPixelX(xyHW[0]);
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);
					}
					else{
					xyHW = utility.getXYCordinatedOfView(mCurlView);
					oodBean = oodArrayList.get(pageindexvalue - 1);
					pagePojo = oodBean.getPagePojo();
					backgroundPojo = pagePojo.getBackGroundPojo().get(0);
					
					selectBackgroundType = 126;// Type to find out clicked side
					// for background
					SelectedPageSprade = 9;// Left Side

					backgroundPojo.setPixelX(xyHW[0]);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
					backgroundPojo.setPixelHeight(xyHW[3]);
					// Falls back to the full source when no scaled copy exists yet. Only this
					// left-page branch does this.
					if (backgroundPojo.getScaledSource() == null) {
						backgroundPojo.setScaledSource(backgroundPojo
								.getSource());
					}
					}
				} else {// IfSideClicked is Right

					xyHW = utility.getXYCordinatedOfView(mCurlView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();
					backgroundPojo = pagePojo.getBackGroundPojo().get(0);
					SelectedPageSprade = 10;

					selectBackgroundType = 125;
					backgroundPojo.setPixelX(xyHW[0]);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
					backgroundPojo.setPixelHeight(xyHW[3]);

				}

			} else {
				
				if(evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource()))
				{
				
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();
				backgroundPojo = pagePojo.getBackGroundPojo().get(0);
				
				selectBackgroundType = 125;
				SelectedPageSprade = 10;// Right Side
				
				backgroundPojo.setPixelX(xyHW[0]);
				backgroundPojo.setPixelY(xyHW[1]);
				backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
				backgroundPojo.setPixelHeight(xyHW[3]);
				
				}
				else if (Utility.CLICKED_BG_IMAGE.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) { 
						   xyHW
						   = utility.getXYCordinatedOfView(mCurlView); 
						   oodBean =
						    oodArrayList.get(pageindexvalue - 1); 
						   pagePojo =
						    oodBean.getPagePojo(); 
						   backgroundPojo =
						    pagePojo.getBackGroundPojo().get(0); 
						   selectBackgroundType =
						    126;// Type to find out clicked side for background
				SelectedPageSprade = 9;// Left Side

						   backgroundPojo.setPixelX(xyHW[0]);
						   backgroundPojo.setPixelY(xyHW[1]);
						   backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						   backgroundPojo.setPixelHeight(xyHW[3]); } 
				else { 
						   xyHW =
						   utility.getXYCordinatedOfView(mCurlView); 
						   evenBean = evenArrayList.get(pageindexvalue);
						   pagePojo = evenBean.getPagePojo();
						   backgroundPojo =
						     pagePojo.getBackGroundPojo().get(0); 
						   SelectedPageSprade = 10;
						   selectBackgroundType = 125;
						   backgroundPojo.setPixelX(xyHW[0]);
						   backgroundPojo.setPixelY(xyHW[1]);
						   backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						   backgroundPojo.setPixelHeight(xyHW[3]);

						  } 
			}

			// Overwrites the position set in the branches above, so this block decides the final
			// values. For cover 39 the page is the right half. Example: xyHW {0, 100, 800, 600}
			// gives X = 400, width 400.
			backgroundPojo.setPixelX(xyHW[0]);
			if (SelectedPageSprade == 39) {
				backgroundPojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);// Move to right
			}
			backgroundPojo.setPixelY(xyHW[1]);
			backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
			backgroundPojo.setPixelHeight(xyHW[3]);

			if (backgroundPojo.getInitalImageUrl().contains("file://")
					|| backgroundPojo.getInitalImageUrl().contains("/storage")) {

				onSingleTouch(SelectedPageSprade, 0, index,
						selectBackgroundType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the background sources of the visible pages for the background fragment. The page
	 * labels decide which pages are visible.
	 */
	private void saveBackgroundImages() {
		try {
			backgroundImagesArr.clear();
			if (leftIndexText.getText().equals(
					utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
				// Only this branch checks coverArrayList for null. The front-cover branch below
				// reads it directly.
				if (coverArrayList != null)
					backgroundImagesArr.add(coverArrayList.get(1)
							.getBackGroundPojo().get(0).getSource());
			} else if (rightIndexText.getText().equals(
					utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				backgroundImagesArr.add(coverArrayList.get(1)
						.getBackGroundPojo().get(0).getSource());
			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase("")
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("1")) {
				backgroundImagesArr.add(evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0).getSource());
			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase(String.valueOf(oodArrayList.size() * 2))
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("")) {
				backgroundImagesArr.add(oodArrayList.get(oodArrayList.size() - 1).getPagePojo()
						.getBackGroundPojo().get(0).getSource());
				
				
			} else if (PAGE_POSITION == 8 || PAGE_POSITION==7) {
				// Right page (even, current index) is added before left page (odd, current index -
				// 1). Needs getCurrentIndex() >= 1.
				int currentPage = mCurlView.getCurrentIndex() - 1;
				int nextPage = mCurlView.getCurrentIndex();
				backgroundImagesArr.add(evenArrayList.get(nextPage)
						.getPagePojo()
						.getBackGroundPojo().get(0).getSource());
				backgroundImagesArr.add(oodArrayList.get(currentPage)
						.getPagePojo().getBackGroundPojo().get(0).getSource());
			} else if (PAGE_POSITION == 9) {
				int currentPage = mCurlView.getCurrentIndex() - 1;
				backgroundImagesArr.add(oodArrayList.get(currentPage)
						.getPagePojo().getBackGroundPojo().get(0).getSource());
			} else {
				int nextPage = mCurlView.getCurrentIndex();
				backgroundImagesArr.add(evenArrayList.get(nextPage)
						.getPagePojo()
						.getBackGroundPojo().get(0).getSource());
			}

			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
    /**
     * A zero count hides the badge. changesDone can only raise the flags, so passing false keeps
     * earlier changes recorded. callOnResume is set on every call.
     */
    @Override
    public void AddBackgroundsCount(int bage_count,boolean changesDone) {

        if (add_backgrounds_count == null) {
            add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
        }

        callOnResume = true;
        if (bage_count != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText(bage_count + "");
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }

        if(changesDone){
            PreviewSoftCoverActivity_New.changesDone = changesDone;
            changesDoneAutoSave = true;
        }

    }
    
    
	/**
	 * Views are toggled in order inside one try. If one is still null, the exception stops the
	 * loop there and every view after it keeps its old state.
	 */
	private void toolbarEnabled(final boolean enabled){
  		
  		try{
  			
  			backbt.setEnabled(enabled);
  			wizback.setEnabled(enabled);
  			iv_productInfo_preview.setEnabled(enabled);
  			add_photos_count.setEnabled(enabled);
  			add_backgrounds_count.setEnabled(enabled);
  			
  			bg_colorView.setEnabled(enabled);
  			border_colorView.setEnabled(enabled);
  			text_changeView.setEnabled(enabled);
  			undoTextView.setEnabled(enabled);
  			editImage.setEnabled(enabled);
  			applyTextView.setEnabled(enabled);
  			
  			ivWinAddDelBtnImg.setEnabled(enabled);
  			ivWinBtnImg.setEnabled(enabled);
  			activeEdit.setEnabled(enabled);
  			add_photosview.setEnabled(enabled);
  			
	  		mCurlView.setEnabled(enabled);
			Bright.setEnabled(enabled);
			Bleft.setEnabled(enabled);
			
			leftLayoutImageView.setEnabled(enabled);
			rightLayoutImageView.setEnabled(enabled);
			cayn_layout_left.setEnabled(enabled);
			cayn_layout_right.setEnabled(enabled);
			
	  	}catch(Exception e){
	  		e.printStackTrace();
	  	}   		
  	} 
    
	private String getPlaneImage() {
    	
    	// These defaults are overwritten below once the ratio is known.
    	THUMBNAIL_HEIGHT = 100;
		THUMBNAIL_WIDTH = 150;
		Float w = new Float(150.0f);
		Float h = new Float(100.0f);
		
		try{
	      	
			if (front_hcover_img != null) {
				
	            w = new Float(spreadW)/2f;
	            h = new Float(spreadH);
	         } else {
	        	 w = new Float(front_hcover_img.getWidth());
	        	 h = new Float(front_hcover_img.getHeight());
	         }
      	
		} catch (Exception e){
			e.printStackTrace();
		}
		
		Float aspectRatio = w / h;
		// The longer side becomes 150 px and the other side keeps the ratio, so 300 x 200 gives
		// 150 x 100. A ratio of exactly 1 takes the upright branch and gives 150 x 150.
		if (aspectRatio > 1) {
			THUMBNAIL_WIDTH = 150;
			THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH / aspectRatio);
		} else {
			THUMBNAIL_HEIGHT = 150;
			THUMBNAIL_WIDTH = (int) (THUMBNAIL_HEIGHT * aspectRatio);
		}
		
		String planeImagePath = utility.createHappyPhotoPlaneImage(mContext, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
		return planeImagePath;
  }
	private void showCarouselView() {
		try {

			// Reset because createCarouselImage counts every "page" thumbnail from here on.
			mCarouselIndex = 0;
			
			try {
				
				carouselVisibility();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			Float w = new Float(150.0f);
			Float h = new Float(100.0f);
         if (front_hcover_img != null) {
             w = new Float(spreadW) / 2f;
             h = new Float(spreadH);
         } else {
             w = new Float(front_hcover_img.getWidth());
             h = new Float(front_hcover_img.getHeight());
         }
         int LEFT_THUMBNAIL_IMAGE_WIDTH = 0;
         int LEFT_THUMBNAIL_IMAGE_HEIGHT = 0;
         Float aspectRatio = w / h;
         if (aspectRatio > 1) {
     		LEFT_THUMBNAIL_IMAGE_WIDTH = 150;
     		LEFT_THUMBNAIL_IMAGE_HEIGHT = (int) (150 / aspectRatio);
         } else {
        	LEFT_THUMBNAIL_IMAGE_HEIGHT = 150;
        	LEFT_THUMBNAIL_IMAGE_WIDTH = (int) (150 * aspectRatio);
         }
         
         
         // Add front and back cover
         try {
      		
      		Bitmap frontBitmap = loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, 0, true, 1, false);
			createCarouselImage(frontBitmap, 0, "front_cover", false);
	
			Bitmap backBitmap = loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, evenArrayList.size() - 1, true, 2, false);	
			createCarouselImage(backBitmap, 0, "back_cover", false);
         
         } catch (Exception e1) {
         	 e1.printStackTrace();
         }
         
         createBlackImage(LEFT_THUMBNAIL_IMAGE_WIDTH,LEFT_THUMBNAIL_IMAGE_HEIGHT);
         
         if(ivWinBtnImgSelected){
        	 carouselAdapterSCSP.notifyDataSetChanged();
        	 fontColorGallery.invalidate();
         } else {
             carouselEditAdapterSCSP.notifyDataSetChanged();
             fontColorGallery.invalidate();
         }
         
         // executeOnExecutor needs API 11. There the thread pool lets this task run alongside
         // other AsyncTasks instead of queueing behind them.
         if(Build.VERSION.SDK_INT >= 11){
	         // Slots 0 and size - 1 hold the covers set above, so 1 and size - 2 are the first and
	         // last inner page slots.
	         new ShowCarouselViewTask(1,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
         }else{
        	 new ShowCarouselViewTask(1,carouselArr.size()-2).execute();
         }
         
         
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	private void carouselVisibility() {
			
		try {
		
			Float w,h;
			w = new Float(150.0f);
			h = new Float(100.0f);
			if (front_hcover_img != null) {
				w = new Float(spreadW) / 2f;
				h = new Float(spreadH);
			} else {
				w = new Float(front_hcover_img.getWidth());
				h = new Float(front_hcover_img.getHeight());
			}
	        
			rl_Quickbook.setVisibility(View.VISIBLE);
			
			framelayout.setClickable(false);

			// The toolbar stays disabled while the carousel is shown.
			toolbarEnabled(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			
			tv_page_info_msg.setVisibility(View.GONE);

			tv_carousel_move.setVisibility(View.VISIBLE);

			// Counts four fixed entries plus one per pair of the remaining slots, using integer
			// division: 12 slots (five page pairs and two covers) give 4 + 8 / 2 = 8.
			int TotalItemsOnPortrate = 4 + (carouselArr.size() - 4) / 2;
			
			// Carousel index to scroll to
			int rightIndex = 0;
			
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try{	
					
					// The right page number is halved and 0.12 is added before
					// PreviewActivity.math, so "7" becomes 3.62.
					int index = PreviewActivity.math(Float.parseFloat(""+rightIndexText.getText().toString().trim()) / 2 + 0.12f);
					rightIndex = index;
					
					
				}catch(NumberFormatException nf){
					nf.printStackTrace();
				}} else {
				try{
					
					// The left page uses an offset of 1.12 instead, so "6" becomes 4.12.
					int index = PreviewActivity.math(Float.parseFloat(""+leftIndexText.getText().toString().trim()) / 2 + 1.12f);
					rightIndex = index;
					
				}catch(NumberFormatException nf){
					nf.printStackTrace();
					// When the left page text is not a number, the scroll target comes from the
					// last carousel index instead.
					rightIndex = PreviewActivity.math(Float.parseFloat("" + (carouselArr.size() - 1)) / 2 + 1.12f);
				}
				}

			// A square page counts as portrait because h >= w gives "P". Both branches give the
			// same result.
			if (ivWinBtnImgSelected){
				if (h >= w) {
					bookType = "P";
				} else {
					bookType = "L";
				}
			} else {
				if (h >= w) {
					bookType = "P";
				} else {
					bookType = "L";
				}
			}
			
			if(ivWinBtnImgSelected){

			    tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,pref.getCheckedRadioButtonName(mContext)));
			    tv_carousel_text.setVisibility(View.VISIBLE);
				
			    carouselAdapterSCSP = new CarouselAdapterSCSP(mContext,
						carouselArr, TotalItemsOnPortrate, rightIndex,bookType);
				
				mLayoutManager = new LinearLayoutManager(PreviewSoftCoverActivity_New.this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
		        fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				
				fontColorGallery.setAdapter(carouselAdapterSCSP);
				mLayoutManager.scrollToPosition(rightIndex);
				
		} else {
			
			tv_carousel_text.setVisibility(View.VISIBLE);
			
			carouselEditAdapterSCSP = new CarouselEditAdapterSCSP(PreviewSoftCoverActivity_New.this, carouselArr,
						TotalItemsOnPortrate, rightIndex,bookType);
				
				mLayoutManager = new LinearLayoutManager(PreviewSoftCoverActivity_New.this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
		        fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				
				fontColorGallery.setAdapter(carouselEditAdapterSCSP);
				mLayoutManager.scrollToPosition(rightIndex);
		}
			
			carouselView = false;
			
			// Closes the progress dialog half a second after the carousel is set up, on the UI
			// thread. Nothing happens if it is already closed.
			new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    PreviewSoftCoverActivity_New.this
                            .runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {

                                        if (mProgressDialog != null
                                                && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog.cancel();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            }, 500);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * "front_cover" always fills slot 0 and "back_cover" always fills the last slot, whatever
	 * position is. Any other name fills slot position and bumps mCarouselIndex. The file is named
	 * which + (position + 1), so a page at position 3 becomes page4.jpg, and both covers, passed
	 * 0, end in 1.jpg.
	 */
	public void createCarouselImage(Bitmap bitmap, int position, String which,
			boolean toSave) {
		try {
			
			 boolean isRegular = false;
			 if(which.equals("page")){
				 mCarouselIndex++;
				 isRegular = false; 
			 } else {
				 isRegular = true;
			 }
			 
			 // Screenshots go to a per-project folder under external storage, which is created
			 // when missing.
			 String path = "/ZenbeTec-SK/" +pref.getProjectName()+"/SaveScreenshot/";
			 				
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ path;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
				// The same JPEG bytes feed both the Base64 copy kept for the covers and the file
				// written below.
				String cacheValue = Base64.encodeToString(bytes.toByteArray(),Base64.DEFAULT);
				if(isRegular){
				if (which.equals("front_cover"))
					FrontCover = cacheValue;
				
				if(which.equals("back_cover"))
					BackCover = cacheValue;
				}
				 
				Environment.getExternalStorageDirectory().toString();
				File f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				File pagesFolder = f;
				File fileToSave = new File(pagesFolder, which + (position + 1)
					+ ".jpg");
				if(which.equals("front_cover")){
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(0);
					carouselPojo.setCreated(true);
					carouselArr.set(0, carouselPojo);
				}else if(which.equals("back_cover")){
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(carouselArr.size()-1);
					carouselPojo.setCreated(true);
					carouselArr.set(carouselArr.size()-1, carouselPojo);
				}
				else{
					CarouselBean carouselPojo = new CarouselBean();
					carouselPojo.setThumnail(fileToSave.getPath());
					carouselPojo.setPosition(mCarouselIndex);
					carouselPojo.setCreated(true);
					carouselArr.set(position, carouselPojo);
				}	
				// By now the slot already points at this file and is marked created. A failed
				// write here is only logged.
				try {
					fileToSave.createNewFile();
					FileOutputStream fos = new FileOutputStream(fileToSave);
					fos.write(bytes.toByteArray());
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void editCarouselView() {
		carouselVisibility();
		
		Float w,h;
		w = new Float(150.0f);
		h = new Float(100.0f);
		if (front_hcover_img != null) {
			w = (new Float(spreadW)) / 2f;
			h = new Float(spreadH);
		} else {
			w = new Float(front_hcover_img.getWidth());
			h = new Float(front_hcover_img.getHeight());
		}
		Float aspectRatio = w / h;
        int LEFT_THUMBNAIL_IMAGE_WIDTH = 0;
        int LEFT_THUMBNAIL_IMAGE_HEIGHT = 0;
        if (aspectRatio > 1) {
    		LEFT_THUMBNAIL_IMAGE_WIDTH = 150;
    		LEFT_THUMBNAIL_IMAGE_HEIGHT = (int) (150 / aspectRatio);
        } else {
       	LEFT_THUMBNAIL_IMAGE_HEIGHT = 150;
       	LEFT_THUMBNAIL_IMAGE_WIDTH = (int) (150 * aspectRatio);
        }
    
		// A cover is rendered again only while its slot is still marked not created.
		if(!carouselArr.get(0).isCreated()){
		createCarouselImage(loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT, 0, true, 1, false), 0, "front_cover", false);
		}
		if(!carouselArr.get(carouselArr.size()-1).isCreated()){
		createCarouselImage(loadBitampLayout(LEFT_THUMBNAIL_IMAGE_WIDTH, LEFT_THUMBNAIL_IMAGE_HEIGHT ,evenArrayList.size() - 1, true, 2, false),0, "back_cover", false);
		}
		
		
		if(Build.VERSION.SDK_INT >= 11){
			// Worked example: at curl index 3 this task starts at slot 4 and runs to the last
			// inner slot, and the second task below covers slots 1 to 5. At curl index 1 it starts
			// at 0 and the second task is skipped. At curl index 0 it starts at 1.
			if( mCurlView.getCurrentIndex() * 2 - 1 > 0){
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
       		}else{
       			new ShowCarouselViewTask(1,carouselArr.size()-2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
       		} 
        }else{
       		if( mCurlView.getCurrentIndex() * 2 - 1 > 0){
       			new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,carouselArr.size()-2).execute();
       		}else{
       			new ShowCarouselViewTask(1,carouselArr.size()-2).execute();
       		}
        }
		
		if (mCurlView.getCurrentIndex() * 2 - 2 > 0) {
			if(Build.VERSION.SDK_INT >= 11){
				new ShowCarouselViewTask(1,mCurlView.getCurrentIndex() * 2 - 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}else{
				new ShowCarouselViewTask(1,mCurlView.getCurrentIndex() * 2 - 1).execute();
			}
		}
		
		if(ivWinBtnImgSelected){
      	 carouselAdapterSCSP.notifyDataSetChanged();
      	 fontColorGallery.invalidate();
       } else {
           carouselEditAdapterSCSP.notifyDataSetChanged();
           fontColorGallery.invalidate();
       }
	}
	
	/**
	 * Rebuilds the carousel as the front cover, two slots per evenArrayList entry, then the back
	 * cover. n entries give 2n + 2 slots at positions 0 to 2n + 1, all showing the plain
	 * placeholder and not yet created.
	 */
	private void addCarouselPages() {
		try{
            
			carouselArr.clear();
			mCarouselIndex = 0;
	        
			String planeImaePath = getPlaneImage();
			// Pauses the calling thread for 200 ms before the list is filled.
			Thread.sleep(200);	
				// Front cover placeholder
				CarouselBean carouselPojo = new CarouselBean();
				carouselPojo.setPosition(0);
				carouselPojo.setThumnail(planeImaePath);
				carouselPojo.setCreated(false);
				carouselArr.add(carouselPojo);
		
				int positionCarousel = 0;
				  // Page slots start at 1 because slot 0 holds the front cover.
				  positionCarousel = 1;
				for (int index = 0; index < evenArrayList.size(); index++) {
					  CarouselBean pagePojo = new CarouselBean();
					  pagePojo.setPosition(positionCarousel++);
					  pagePojo.setThumnail(planeImaePath);
					  pagePojo.setCreated(false);
					  carouselArr.add(pagePojo);
					  
					  pagePojo = new CarouselBean();
					  pagePojo.setPosition(positionCarousel++);
					  pagePojo.setThumnail(planeImaePath);
					  pagePojo.setCreated(false);
					  carouselArr.add(pagePojo);
				}
				
				CarouselBean backCoverPojo = new CarouselBean();
				backCoverPojo.setPosition(positionCarousel);
				backCoverPojo.setThumnail(planeImaePath);
				backCoverPojo.setCreated(false);
				carouselArr.add(backCoverPojo);
				
				showCarouselView();
		 		
			} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns the first page of the first layout that parses. It returns null when the lookup
	 * yields nothing, and also after a parse, I/O or other exception, which is logged.
	 */
	private PagePojo getPagePojo(String layoutGroupID, String calculatedLayoutType) {
		PagePojo pagePojo = null;

		 try{
		    	
			 parser = new XmlParser();
			 list = new ArrayList<PagePojo>();
			 
			 list.clear();
			 
	    	String color = pref.getLayoutName();
	    	String groupCodeID = pref.getLAYOUT_GROUP_CODE();

	    	List<LayoutBean> layoutXML = new ArrayList<LayoutBean>();
	    	layoutXML.clear();

	    	DataBaseHandler dbHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			// The database manager is initialised with this handler before the layout query runs.
			DatabaseManager.initializeInstance(dbHandler);
			
	    	layoutXML = dbHandler.getLayout(layoutGroupID, color, groupCodeID, calculatedLayoutType, true);
		 	    
            if(layoutXML != null && layoutXML.size() != 0){
		    	for (int i = 0; i < layoutXML.size(); i++) {
		    		try{
						if (layoutXML.get(i) != null  &&layoutXML.size() > 0) {
							
								list = parser.parse(layoutXML.get(i).getLayoutXml(),calculatedLayoutType, mContext, layoutXML.get(i).getLayoutId());
								
								pagePojo = list.get(0);
								pagePojo.setLayoutID(list.get(0).getLayoutID());
						    	if ( pagePojo != null) {
									return pagePojo;
								}
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							return pagePojo;
						} catch (IOException e) {
							e.printStackTrace();
							return pagePojo;
						}
					}
		    	}
            
		} catch(Exception e) {
			e.printStackTrace();
		    Utility.logException(e);
		}
		return pagePojo;
	}

    /**
     * Applies one cover edit chosen by from to elementPojo. screenSize carries the new value,
     * which may be an image source, colour, font, thickness or text depending on the case.
     * Failures are printed, never thrown to the caller.
     */
    public void setHardCoverTheam(ThemePojo themePojo, String screenSize, int from, PagePojo pagePojo, String uniCode, String scaledSource) {

        // Undo snapshot is taken before any change below. It is skipped for position 8, for
        // sources 44, 77, 112 and 96, and while Utility.isBordercheckundo is 1, so those edits
        // leave no undo entry.
        if (!(PAGE_POSITION == 8) && from != 44
                && from != 77 && from != 112 && Utility.isBordercheckundo != 1
                && from != 96){
            insertHardCoverStack(elementPojo);
        }
        try {

            List<PagePojo> pagePojoList = elementPojo.getPagePojo();

            // Back cover (position 105) uses the second page, everything else the first
            int pageIndex = PAGE_POSITION == 39 ? 0 : PAGE_POSITION == 105 ? 1 : 0;

            // A page list shorter than pageIndex + 1 throws here, and the outer catch skips the
            // whole edit.
            PagePojo pagePojo2 = pagePojoList.get(pageIndex);

            // A missing "s_width" or "s_height" entry also ends the method here, before any case
            // runs.
            int WIDTH = Math.round(mMetricsMap.get("s_width").floatValue());
            int HEIGTH = Math.round(mMetricsMap.get("s_height").floatValue());

            switch (from) {
                // Background image change, applied to every background of the cover
                case 11:
                    for (int i = 0; i < pagePojoList.size(); i++) {
                        for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {
                            pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);
                            pagePojoList.get(i).getBackGroundPojo().get(j).setScaledSource(scaledSource);
                            pagePojoList.get(i).getBackGroundPojo().get(j).setEditedUrl(screenSize);

                            // A source containing "theme_imges/" marks the background as owned by
                            // admin; any other source marks it as owned by user.
                            if (!screenSize.contains("theme_imges/")) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                            } else if (screenSize.contains("theme_imges/")) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                            }
                            try {
                                // A local file source is applied as the initial image of all the background images
                                if (screenSize.contains("file://") || screenSize.contains("/storage")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setInitalImageUrl(screenSize);
                                    // This always clears the crop of the first background of the
                                    // selected page, whichever page and background the loop is on.
                                    pagePojo2.getBackGroundPojo().get(0).setCropBean(null);
                                }
                                // An empty uniCode keeps the existing one. Failures inside this
                                // try affect only the current background, and the loop goes on.
                                if (!uniCode.equals(""))
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setUniCode(uniCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                    break;

                // Image border colour
                case 12:
                    for (ImagePojo imagePojo : pagePojo2.getImagePojo()) {
                        imagePojo.setBorderColor(screenSize);
                    }
                    // Writes the edited page back and reassigns the list, so elementPojo always
                    // holds the result even when the list it returns is a copy.
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);

                    break;

                // Font colour
                case 14:

                    List<TextPojo> textPojoList = pagePojo2.getTextPojo();

                    // With no text on the page, the colour is kept in singleFontColor instead of
                    // being dropped.
                    if (textPojoList.size() > 0) {
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(screenSize);
                        }
                    } else {
                        this.singleFontColor = screenSize;
                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Font family
                case 15:

                    for (TextPojo textPojo : pagePojo2.getTextPojo()) {
                        textPojo.setFontfamilly(screenSize);

                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Image border thickness
                case 16:

                    for (ImagePojo imagePojo : pagePojo2.getImagePojo()) {
                        imagePojo.setBorderThinkness(screenSize);

                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);

                    break;

                // Rearrange the whole page
                case 17:
                    // Only positions 39 and 105 are rearranged; any other position leaves the page
                    // list as it was.
                    if (PAGE_POSITION == 39) {
                        pagePojoList.set(0, reArrangePagePojoModified(pagePojo2, pagePojo, false));
                    } else if (PAGE_POSITION == 105) {
                        pagePojoList.set(1, reArrangePagePojoModified(pagePojo2, pagePojo, false));
                    }
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Default text, stored wrapped in CDATA
                case 18:
                    String defaultText = screenSize;
                    for (TextPojo textPojo : pagePojo2.getTextPojo()) {
                        // defaultText is reassigned on each pass, so it is stripped before being
                        // wrapped again. Each text gets the same single-wrapped value as long as
                        // removeCDATA undoes addCDATA.
                        String plainText = utility.removeCDATA(defaultText);
                        defaultText = utility.addCDATA(plainText);
                        textPojo.setDefaultText(defaultText);
                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                case 44:
                    pagePojo2.setTextPojo(pagePojo2.getTextPojo());
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                case 77:
                    if (uniCode.equals("themeChange")) {
                        // Text colour matching the new background
                        String textColour = getColorCodeForBackground(screenSize,
                                borderColourAccordingToBgImageWithImageName(screenSize, themePojo.getThemePositionSelected()),
                                themePojo);

                        for (int i = 0; i < pagePojoList.size(); i++) {
                            for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {

                                // This tests only the first background of the selected page. If
                                // its source contains "file", every background keeps its source
                                // and only the owner changes. Otherwise every source is replaced
                                // and the text colour is applied.
                                if (pagePojo2.getBackGroundPojo().get(0).getSource().contains("file")) {
                                    pagePojo2.getBackGroundPojo().get(0).setCropBean(null);
                                    if (!screenSize.contains("theme_imges/")) {
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                                    } else if (screenSize.contains("theme_imges/")) {
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                                    }
                                } else {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);
                                    // Needs the selected page to have at least one text. With
                                    // none, the outer catch ends the method and mCurlView.onResume
                                    // is not reached.
                                    elementPojo.getPagePojo().get(pageIndex).getTextPojo().get(0).setTextColour(textColour);
                                    elementPojo.getPagePojo().get(pageIndex).getTextPojo().get(0).setFontcolor(textColour);
                                }

                            }
                        }

                    } else {

                        // Outside a theme change only source, owner and uniCode are replaced.
                        // Scaled source, edited URL, initial image and crop stay as they were.
                        for (int i = 0; i < pagePojoList.size(); i++) {
                            for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);

                                if (!screenSize.contains("theme_imges/")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                                } else if (screenSize.contains("theme_imges/")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                                }

                                try {
                                    if (!uniCode.equals(""))
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setUniCode(uniCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;

                // Redraw the back cover image
                case 112:
                    pagePojo2.setTextPojo(pagePojo2.getTextPojo());
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    // Integer division gives the back cover half the spread width at full height,
                    // e.g. s_width 1001.6 rounds to 1002 and is drawn 501 wide.
                    back_hcover_img = loadBitampLayout(WIDTH / 2, HEIGTH, 1, true, 105, true);
                    break;

                default:
                    break;
            }
            // Runs after every case, including unknown sources, so the curl view redraws the
            // edited cover. Any exception above skips it.
            mCurlView.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVisiblityToEditableLayer(int from) {
    }

    private void checkNoOfImagesInDB() {
        for (int i = 0; i < evenArrayList.size(); i++) {
            evenArrayList.get(i).getPagePojo().getImagePojo().size();
            for (int k = 0; k < evenArrayList.get(i).getPagePojo().getBackGroundPojo().size(); k++) {
                String imageURl = evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(k).getSource();
                imageURl.contains("theme_imges");
            }
        }

        for (int i = 0; i < oodArrayList.size(); i++) {
            oodArrayList.get(i).getPagePojo().getImagePojo().size();
            for (int k = 0; k < oodArrayList.get(i).getPagePojo().getBackGroundPojo().size(); k++) {
                String imageURl = oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(k).getSource();
                imageURl.contains("theme_imges");
            }
        }

        // Getting count from table by project name
        dataBase.getBackgroundImagesCount(pref.getProjectName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start clears the stop and cart flags so that onStop decides afresh.
        FROM_ON_STOP = false;
        FROM_CART_HOME = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for cart or home sets FROM_CART_HOME and skips this reset and the background
        // save.
        if (!FROM_CART_HOME) {

            FROM_ON_STOP = true;
            FROM_HOME_CLICK = true;
            isCalculate = false;

            // Stopping always resets paging to the first page and clears flip state, so the next
            // start opens at index 0.
            pref.saveCurrentIndex(0);
            flipIndex = 0;
            backWard_flag = false;
            forward_flag = false;
            IsProjectSaving = false;
            try {
                // From Honeycomb on, execute runs tasks one at a time. The thread pool lets this
                // save run alongside other tasks.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    new SaveImageInFileBack()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                else
                    new SaveImageInFileBack().execute(pref.getProjectName());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAlertDialogForAutoSaveMyOrder() {
        try {

            // A dialog is built and shown only while dialog is null. The No button sets it back to
            // null so the next call builds a fresh one.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.newDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_dialog_layout);
                Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
                Button noButton = (Button) dialog.findViewById(R.id.noButton);
                TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
                final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

                utility.isRemoveEmoji(editTextProjectName, 0);

                dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
                editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
                editTextProjectName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_FORCED brings up the keyboard at once for the focused name field.
                inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
                yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
                noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

                // The current project name is filled in only when coming from creating or opening
                // a project; otherwise the field starts empty with a hint.
                if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                    editTextProjectName.setText(pref.getProjectName());
                }

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String projectName = editTextProjectName.getText().toString().trim();
                        try {
                            // The name is trimmed first, so a name made only of spaces gets the
                            // message dialog.
                            if (projectName.length() != 0 && projectName != null) {
                                // A name equal to the current one, ignoring case, is saved only
                                // for ORDER_PROJECT. In any other mode Save does nothing and the
                                // dialog stays open.
                                if (projectName.equalsIgnoreCase(pref.getProjectName())) {
                                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        boolean orderNameAvailability = dataBase.checkForNameAvailabilityinOredered(projectName);
                                        if (orderNameAvailability == true) {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                                                new SaveImageInFileAutoSave().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectName);
                                            else
                                                new SaveImageInFileAutoSave().execute(projectName);
                                        } else {
                                            Toast.makeText(
                                                    mContext,
                                                    utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                                    1000).show();
                                        }

                                    }
                                } else if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
                                    boolean orderNameAvailability = dataBase.checkForNameAvailabilityinOredered(projectName);
                                    if (orderNameAvailability == true) {
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                            new SaveImageInFileAutoSave().executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR, projectName);
                                            // The dummy folder row is removed right after the save
                                            // task is started, not after it completes.
                                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                        } else {
                                            new SaveImageInFileAutoSave().execute(projectName);
                                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                        }

                                    } else {
                                        Toast.makeText(
                                                mContext,
                                                utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                                Toast.LENGTH_LONG).show();

                                    }
                                }
                            } else {
                                String msg = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));
                                String okButton = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
                                showAlertDialogToShowMessage(msg, okButton);
                            }
                        } catch (IllegalArgumentException e) {

                            e.printStackTrace();

                        } catch (IllegalStateException e) {

                            e.printStackTrace();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            dialog = null;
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageBeans) {
    }

    @Override
    public void onBackFlipStatus(Boolean status) {
    }

    @Override
    public void onBackgroundUpdate() {

    }

    @Override
    public void onFrontFlipStatus(Boolean status) {
    }

    @Override
    public void onHardCoverFlipIndex(Boolean status) {
    }

    @Override
    public void onImageChange(int pageIndex, int imageIndex, int from, ImagePojo imagePojo) {
    }

    @Override
    public void onPageInexChange(int pageIndex) {

    }

    @Override
    public void onSShotVisiblityStatus(Boolean status) {
    }

    @Override
    public void onTextCoordinateMatch(float x, float y, int textIndex) {
    }

    @Override
    public void onTouchTextIndex(int pageIndex, int textIndex) {
    }

    @Override
    public void onUpdateCurlVisiblity(Boolean crop_status) {

    }

    @Override
    public void onYesPress(String projectName, boolean isOrder) {

    }


    /**
     * Saves the project under the name given as its single parameter, first showing a progress
     * dialog.
     */
    public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // One progress dialog is reused across runs; its message is set again on every
                // run.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                // Back and outside touches cannot dismiss it while the project is being saved.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

		/**
		 * Expects the new project name in params[0]. Any Exception is printed and swallowed, so
		 * the task always returns null and the caller cannot tell a partial save from a full one.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// Holds the name from before this save. Together with the same-name test in the page
			// loops, it decides whether images are only re-pointed or decoded and written again
			// under the new name.
			old_projectName = pref.getProjectName();
			// Cleared at the start, so it stays false even when the save fails partway.
			isEdit = false;
			try {
				// In an order project old_projectName becomes the new name. The later same-name
				// test is then always true, so no image is re-decoded. Only the folder, the
				// repository image names and the DUMMY_FOLDER paths change.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(),
							params[0], dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// Old rows are deleted only when the name is unchanged (case ignored), so the
					// inserts below replace them instead of adding duplicates. Saving under a
					// different name keeps the old project's rows.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// Must follow the rename and the delete, which read the old name from pref. Must
				// precede the page loops, which read the new name.
				pref.saveProjectName(params[0]);
				List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
				List<String> imagePaths = new ArrayList<String>();

				// Serialized once, before the page loops, and the same string is stored with every
				// inserted row. If gson is null, this throws after the rename or delete above has
				// already taken effect.
				String photoJosn = gson.toJson(globalState
						.getAddPhotoIteList());

				for (int i = 0; i < evenArrayList.size(); i++) {
					backgroundPojos = utility
							.getSelectedBGImagesList(backgroundPojos,
									evenArrayList.get(i).getPagePojo()
											.getBackGroundPojo());
					// Page 0 of this list only contributes its backgrounds. Its images are neither
					// written nor inserted.
					if (i != 0) {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo imagePojo = evenArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);
							String imageName = imagePojo.getSource();
							String previewPath = imagePojo
									.getOriginalImageUrl();
							String originalImagePath = imagePojo.getImage_url();

							String filePath = imagePojo.getOriginalImageUrl();
							String cropPath = null;
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									cropPath = imagePojo.getCropBean()
											.getCropPath();
									// Crop paths are re-pointed from DUMMY_FOLDER to the project
									// folder in every branch, before the crop path may be stored
									// in the table.
									if (cropPath.contains(Constant.DUMMY_FOLDER)) {
										String newPath = cropPath
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												newPath);
									}
								}
							}
							// True when the saved name equals the name from before this save,
							// ignoring case. This branch only resolves filePath; no bitmap is
							// decoded or written.
							if (pref.getProjectName().equalsIgnoreCase(
									old_projectName)) {
								try {
									// The edited image is used when its URL is non-empty;
									// otherwise the original URL is used.
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
										// The edited path is re-pointed from DUMMY_FOLDER before
										// the existence check, so a file already moved into the
										// project folder is found.
										if (filePath
												.contains(Constant.DUMMY_FOLDER)) {
											filePath = filePath
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName());
										}
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.startsWith("file:")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									// When the resolved file is missing, the unstripped original
									// URL is used instead, and its existence is not checked.
									if (!file.exists()) {
										filePath = previewPath;
									}
									// Only in an order project are the edited and image URLs
									// re-pointed from DUMMY_FOLDER to the project folder.
									if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (imagePojo.getEditedImageUrl() != null)
											imagePojo
													.setEditedImageUrl(imagePojo
															.getEditedImageUrl()
															.replace(
																	Constant.DUMMY_FOLDER,
																	pref.getProjectName()));
										if (imagePojo.getImage_url() != null)
											imagePojo
													.setImage_url(imagePojo
															.getImage_url()
															.replace(
																	Constant.DUMMY_FOLDER,
																	pref.getProjectName()));
										evenArrayList
												.get(i)
												.getPagePojo()
												.getImagePojo()
												.set(j, imagePojo);
									}

								} catch (Exception e) {
									// An exception while resolving leaves filePath at whatever it
									// last held, and the image is still inserted below.
									e.printStackTrace();
								}
							} else {
								// New-name branch: the path is resolved the same way, then the
								// bitmaps are decoded and written into the new project's folder.
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.startsWith("file:")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
									Bitmap originalBitmap = null;
									Bitmap previewBitmap = null;
									// A resolved path containing "Edited" means two files are
									// written: the edited bitmap as the edited copy and the
									// image_url bitmap as the preview. Otherwise only the
									// image_url bitmap is written.
									if (filePath.contains("Edited")) {
										String editedPath = filePath;
										if (filePath.startsWith("file:")) {
											editedPath = filePath.substring(6);
										}
										try {
											// decodeFile returns null rather than throwing when
											// the file is missing or cannot be decoded, and that
											// null is passed on to the save calls.
											originalBitmap = BitmapFactory.decodeFile(editedPath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											// The retry decodes at half width and half height, a
											// quarter of the pixels; a 4000x3000 image comes back
											// as 2000x1500. A second OutOfMemoryError is not
											// caught. The outer catch only takes Exception, so the
											// task ends with the remaining images and the
											// backgrounds unsaved.
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(editedPath,options);
											System.gc();
											Utility.logException(e);
										}
										if (originalImagePath.startsWith("file:")) {
											originalImagePath = originalImagePath.substring(6);
										}
										try {
											previewBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}
										utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
										utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
									} else {
										if (originalImagePath.startsWith("file:")) {
											originalImagePath = originalImagePath
													.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}

										utility.saveImage(mContext, originalBitmap,
												imageName, pref.getProjectName());
									}
							}
							imagePaths.add(filePath);

							// When isCroped is "true" (case ignored) and a crop bean exists, the
							// crop path is stored in place of the resolved path.
							if (imagePojo.isCroped() != null
									&& imagePojo.isCroped().equalsIgnoreCase(
											"true")
									&& imagePojo.getCropBean() != null) {
								filePath = imagePojo.getCropBean().getCropPath();
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							} else {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							}
						}
					}
				}

				for (int i = 0; i < oodArrayList.size(); i++) {
					backgroundPojos = utility.getSelectedBGImagesList(
							backgroundPojos, oodArrayList.get(i).getPagePojo()
									.getBackGroundPojo());
					// The last page of this list only contributes its backgrounds. Its images are
					// neither written nor inserted.
					if (i != oodArrayList.size() - 1) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo imagePojo = oodArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);
							String imageName = imagePojo.getSource();
							String previewPath = imagePojo
									.getOriginalImageUrl();
							String originalImagePath = imagePojo.getImage_url();
							String filePath = imagePojo.getOriginalImageUrl();
							String cropPath = null;
							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									cropPath = imagePojo.getCropBean()
											.getCropPath();
									if (cropPath.contains(Constant.DUMMY_FOLDER)) {
										String newPath = cropPath
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
										imagePojo.getCropBean().setCropPath(
												newPath);
									}
								}
							}
							if (pref.getProjectName().equalsIgnoreCase(
									old_projectName)) {
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.startsWith("file:")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Only in an order project are the edited and image URLs
								// re-pointed from DUMMY_FOLDER.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null)
										imagePojo
												.setEditedImageUrl(imagePojo
														.getEditedImageUrl()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									if (imagePojo.getImage_url() != null)
										imagePojo
												.setImage_url(imagePojo
														.getImage_url()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									oodArrayList.get(i).getPagePojo()
											.getImagePojo().set(j, imagePojo);
								}
							} else {
								try {
									if (imagePojo.getEditedImageUrl() != null
											&& imagePojo.getEditedImageUrl()
													.length() != 0
											&& !imagePojo.getEditedImageUrl()
													.equalsIgnoreCase("")) {
										filePath = imagePojo
												.getEditedImageUrl();
									} else {
										filePath = imagePojo
												.getOriginalImageUrl();
									}
									File file = null;
									if (filePath.startsWith("file:")) {
										file = new File(filePath.substring(6));
									} else {
										file = new File(filePath);
									}
									if (!file.exists()) {
										filePath = previewPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
									Bitmap originalBitmap = null;
									Bitmap previewBitmap = null;
									if (filePath.contains("Edited")) {
										String editedPath = filePath;
										if (filePath.startsWith("file:")) {
											editedPath = filePath.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(editedPath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(editedPath,options);
											System.gc();
											Utility.logException(e);
										}
										if (originalImagePath.startsWith("file:")) {
											originalImagePath = originalImagePath.substring(6);
										}
										try {
											previewBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}
										utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
										utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
									} else {
										if (originalImagePath.startsWith("file:")) {
											originalImagePath = originalImagePath
													.substring(6);
										}
										try {
											originalBitmap = BitmapFactory.decodeFile(originalImagePath);
										}catch(OutOfMemoryError e){
											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = 2;
											originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
											System.gc();
											Utility.logException(e);
										}

										utility.saveImage(mContext, originalBitmap,imageName, pref.getProjectName());
									}
							}
							imagePaths.add(filePath);

							if (imagePojo.isCroped() != null
									&& imagePojo.isCroped().equalsIgnoreCase(
											"true")
									&& imagePojo.getCropBean() != null) {
								filePath = imagePojo.getCropBean().getCropPath();
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							} else {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										imageName,
										filePath,
										imagePojo.getFromWhere(),
										imagePojo.getAlbumName(),
										imagePojo.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(), imagePojo
												.getOrginalWidth(), imagePojo
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										photoJosn);
							}
						}
					}
				}

				// Every page of elementPojo is processed; none is skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backgroundPojos = utility
							.getSelectedBGImagesList(backgroundPojos,
									elementPojo.getPagePojo().get(i)
											.getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);
						String imageName = imagePojo.getSource();
						String previewPath = imagePojo.getOriginalImageUrl();
						String originalImagePath = imagePojo.getImage_url();
						String filePath = imagePojo.getOriginalImageUrl();
						String cropPath = null;
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean()
											.setCropPath(newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl()
												.length() != 0
										&& !imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									filePath = imagePojo.getEditedImageUrl();
								} else {
									filePath = imagePojo.getOriginalImageUrl();
								}
								File file = null;
								if (filePath.startsWith("file:")) {
									file = new File(filePath.substring(6));
								} else {
									file = new File(filePath);
								}
								if (!file.exists()) {
									filePath = previewPath;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (imagePojo.getEditedImageUrl() != null)
									imagePojo.setEditedImageUrl(imagePojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								if (imagePojo.getImage_url() != null)
									imagePojo.setImage_url(imagePojo
											.getImage_url()
											.replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								elementPojo.getPagePojo().get(i)
										.getImagePojo().set(j, imagePojo);
							}
						} else {
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl()
												.length() != 0
										&& !imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									filePath = imagePojo.getEditedImageUrl();
								} else {
									filePath = imagePojo.getOriginalImageUrl();
								}
								File file = null;
								if (filePath.startsWith("file:")) {
									file = new File(filePath.substring(6));
								} else {
									file = new File(filePath);
								}
								if (!file.exists()) {
									filePath = previewPath;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


								Bitmap originalBitmap = null;
								Bitmap previewBitmap = null;
								if (filePath.contains("Edited")) {
									String editedPath = filePath;
									if (filePath.startsWith("file:")) {
										editedPath = filePath.substring(6);
									}
									try {
										originalBitmap = BitmapFactory.decodeFile(editedPath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										originalBitmap = BitmapFactory.decodeFile(editedPath,options);
										System.gc();
										Utility.logException(e);
									}
									if (originalImagePath.startsWith("file:")) {
										originalImagePath = originalImagePath.substring(6);
									}
									try {
										previewBitmap = BitmapFactory.decodeFile(originalImagePath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										previewBitmap = BitmapFactory.decodeFile(originalImagePath,options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImageOriginalEdited(mContext, originalBitmap, imageName, pref.getProjectName());
									utility.saveImage(mContext, previewBitmap,imageName, pref.getProjectName());
								} else {
									if (originalImagePath.startsWith("file:")) {
										originalImagePath = originalImagePath.substring(6);
									}
									try {
										originalBitmap = BitmapFactory.decodeFile(originalImagePath);
									}catch(OutOfMemoryError e){
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										originalBitmap = BitmapFactory.decodeFile(originalImagePath,options);
										System.gc();
										Utility.logException(e);
									}

									utility.saveImage(mContext, originalBitmap,imageName, pref.getProjectName());
								}
						}
						imagePaths.add(filePath);

						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")
								&& imagePojo.getCropBean() != null) {
							filePath = imagePojo.getCropBean().getCropPath();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									imageName,
									filePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0", globalState
											.getProductListDetailBean()
											.getProductCode(), "false",
									photoJosn);
						} else {
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									imageName,
									filePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(), imagePojo
											.getOrginalWidth(), imagePojo
											.getOrginalHeight(), globalState
											.getProductListDetailBean()
											.getOutputDPI(), "0", globalState
											.getProductListDetailBean()
											.getProductCode(), "false",
									photoJosn);
						}
					}

				}

				// Backgrounds gathered from every page, including pages whose images were skipped,
				// are saved once at the end. An earlier exception skips this step, while rows
				// already inserted stay in the table.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						backgroundPojos, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				// Exceptions from any step end here after printing. Errors such as
				// OutOfMemoryError pass through.
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// For an unrenamed project, the database is written only for ordered projects. A
				// renamed project is always written.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
					if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						boolean isAvailable = dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName());
						// When the name is available, a full row is inserted with the name, page
						// counts and product. Otherwise only the two template entries are updated,
						// keyed by project name.
						if (isAvailable) {
							int selectedCount = globalState.getPageCount();
							HashMap<String, Object> mapHashMap = genrateTempletNew();
							final List<Object> listliObjects = new ArrayList<Object>();
							listliObjects.add(pref.getProjectName());
							listliObjects.add(mapHashMap.get("cal"));
							listliObjects.add(mapHashMap.get("default"));
							updateAndInsertDB(listliObjects, Constant.INSERT,
									selectedCount, globalState
											.getPerPageCount(),
									productListDetailBean
											.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
						} else {
							try {
								HashMap<String, Object> mapHashMap = genrateTempletNew();
								final List<Object> listliObjects = new ArrayList<Object>();
								listliObjects.add(mapHashMap.get("cal"));
								listliObjects.add(mapHashMap.get("default"));
								updateAndInsertDB(listliObjects,
										Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
								
							} catch (Exception e) {

								e.printStackTrace();
							}

						}
					}

				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {

					boolean isAvailable = dataBase
							.checkForNameAvailabilityinOredered(pref
									.getProjectName());
					if (isAvailable) {
						int selectedCount;
						// SOFTBOOK- previews count two extra pages in this branch.
						if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-"))
							selectedCount = globalState.getPageCount() + 2;
						else
							selectedCount = globalState.getPageCount();
						HashMap<String, Object> mapHashMap = genrateTempletNew();
						final List<Object> listliObjects = new ArrayList<Object>();
						listliObjects.add(pref.getProjectName());
						listliObjects.add(mapHashMap.get("cal"));					
						listliObjects.add(mapHashMap.get("default"));
						updateAndInsertDB(listliObjects, Constant.INSERT,
								selectedCount, globalState
										.getPerPageCount(),
								productListDetailBean.getProductID(), pref
										.getLayoutName(), pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> mapHashMap = genrateTempletNew();
							final List<Object> listliObjects = new ArrayList<Object>();
							listliObjects.add(mapHashMap.get("cal"));							
							listliObjects.add(mapHashMap.get("default"));
							updateAndInsertDB(listliObjects, Constant.UPDATE,
									0, 0, "", "", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				// Dismissal is wrapped so that a missing or already closed dialog does not block
				// the save confirmation below.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The flag is set before the confirmation dialog is shown.
				BaseActivity.myOrderNameConfirmstion = true;
				showAlertDialogForSaveingProject();


			} catch (Exception e2) {

				e2.printStackTrace();
			}

		}

    }

	private class ShowCarouselViewTask extends AsyncTask<String, Void, Void> {
		int startLoop;
		int endLoop;
		ProgressDialog progressDialog;

		public ShowCarouselViewTask(int startLoop, int endLoop) {
			this.startLoop = startLoop;
			this.endLoop = endLoop;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the adapter matching the current mode is refreshed before the list is marked
			// built.
			if (ivWinBtnImgSelected) {
				carouselAdapterSCSP.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			else {						
				carouselEditAdapterSCSP.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			isCarouselListBuilt = true;
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {

				Float width = 150f;
				Float height = 100f;
				// Use the cover image size when it exists, else half the spread
				if (front_hcover_img == null) {
					// The spread holds two facing pages, so one page is half its width.
					width = spreadW / 2.0f;
					height = spreadH + 0f;
				} else {
					width = new Float(front_hcover_img.getWidth());
					height = new Float(front_hcover_img.getHeight());
				}

				Float squareStickerRatio = width / height;
				Bitmap BitmapBspackground = null;
				String fileName = "page";
				// Fit the thumbnail into a 150px box
				if (squareStickerRatio > 1) {
					height = 150 / squareStickerRatio;
					width = 150f;
				} else {
					width = 150 * squareStickerRatio;
					height = 150f;
				}

				// Each pass fills two carousel slots: the back side (2) of page index goes to slot
				// index*2+1 and the front side (1) of page index+1 goes to slot index*2+2. For
				// example, startLoop 1 and endLoop 6 give index 0..2 and fill slots 1 to 6. Slot 0
				// and the last slot are left for the covers.
				for (int index = startLoop - 1; index < endLoop / 2; index++) {
					try {
						BitmapBspackground = loadBitampLayout(width.intValue(),height.intValue(), index,true, 2, false);
						if (!carouselArr.get(index * 2 + 1).isCreated()) {
							fileName = "page";
							createCarouselImage(BitmapBspackground, index * 2 + 1, fileName, false);
						}

						Log.i(fileName, fileName + mCarouselIndex);
						BitmapBspackground = loadBitampLayout(width.intValue(), height.intValue(), index + 1, true,1, false);
						
						if (!carouselArr.get(index * 2 + 2).isCreated()) {
							fileName = "page";
							createCarouselImage(BitmapBspackground,
									index * 2 + 2, fileName, false);
						}

						Log.i(fileName, fileName + mCarouselIndex);
						// doInBackground runs off the UI thread, so the adapter refresh is posted
						// to it after each pair. This lets thumbnails appear while the loop
						// continues.
						runOnUiThread(new Runnable() {
							public void run() {
								if (ivWinBtnImgSelected) {

									carouselAdapterSCSP.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}
								else {						
									carouselEditAdapterSCSP.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}								
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {

					// The covers are rendered on every run, without the isCreated check used for
					// inner pages.
					Bitmap createfrontCover = loadBitampLayout(width.intValue(), height.intValue(),0, true, 1, false);
					createCarouselImage(createfrontCover, 0, "front_cover", false);
					// The back cover is side 2 of the last entry in evenArrayList and goes into
					// the last carousel slot.
					Bitmap backCoverBitmap = loadBitampLayout(width.intValue(),height.intValue(),evenArrayList.size() - 1, true, 2, false);
					createCarouselImage(backCoverBitmap, carouselArr.size() - 1, "back_cover", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	public class SaveImageInFileOrderedProjectOnStart extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {
				// An existing dialog is reused. It cannot be cancelled by back or an outside tap,
				// so the user stays until the save ends.
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog
						.setMessage(utility
								.getString(
										Constant.Loading_savingproject,
										pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e2) {
				e2.printStackTrace();
				Utility.logException(e2);
			}
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				isEdit = false;
				String name = "";
				// Read the current name before it is overwritten on the next lines. The database
				// insert must get the old name, and every later pref.getProjectName() call must
				// return params[0] so the images land in the new project's folder. Swapping these
				// steps would save into the wrong folder.
				name = pref.getProjectName();
				dataBase.insertProjectDetailOrderProjectInZoomFactor(name, Constant.DUMMY_FOLDER);
				pref.saveProjectName(params[0]);
				List<BackgroundPojo> selectedPhotos = new ArrayList<BackgroundPojo>();

				// Even pages first, then odd pages, then every page of elementPojo. The same image
				// can be decoded and saved more than once if it appears in more than one of these
				// lists.
				for (int i = 0; i < evenArrayList.size(); i++)
				{
					selectedPhotos = utility.getSelectedBGImagesList(selectedPhotos, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					for (int k = 0; k < evenArrayList.get(i).getPagePojo().getImagePojo().size(); k++)
					{
						String source = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getSource();
						// Preset to the original URL, so if choosing the path below throws, the
						// original is used.
						String massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						String image_url = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getImage_url();
						ImagePojo image = evenArrayList.get(i).getPagePojo().getImagePojo().get(k);
						try
						{
							// The edited copy wins only when its URL is non-empty and the file
							// exists on disk. Otherwise the original is used.
							if (evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl() != null && evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().length() != 0
									&& !evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().equalsIgnoreCase(""))
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl();
							else
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();

							File file1 = null;
							if (massage.startsWith("file:"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						// The chosen path decides what is written. An edited path saves both the
						// edited bitmap and image_url's bitmap; any other path saves only
						// image_url's bitmap.
						if (massage.contains("Edited"))
						{
							if (massage.startsWith("file:"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								// One retry at half width and half height, a quarter of the
								// pixels. For example, a 4000x3000 photo decodes as 2000x1500.
								// There is no further retry.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							// Only for ORDER_PROJECT are the URLs rewritten to point into the new
							// project. The edited copy goes to the hidden ".Edited" subfolder
							// under the same file name.
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							// pref now holds params[0], so both saves target the new project, not
							// the one that was just stored in the database.
							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						// image is the object fetched at the top of this iteration, so the setters
						// above have already changed it in place. This keeps the list slot
						// pointing at it.
						evenArrayList.get(i).getPagePojo().getImagePojo().set(k, image);
					}
				}
				// The background of every odd page is collected, including the last one, before
				// that page's photos are skipped.
				for (int i = 0; i < oodArrayList.size(); i++)
				{
					selectedPhotos = utility.getSelectedBGImagesList(selectedPhotos, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					// The photos of the last odd page are not copied here
					if (i == oodArrayList.size() - 1)
						continue;
					for (int k = 0; k < oodArrayList.get(i).getPagePojo().getImagePojo().size(); k++)
					{
						String source = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getSource();
						String massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						String image_url = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getImage_url();
						ImagePojo image = oodArrayList.get(i).getPagePojo().getImagePojo().get(k);
						try
						{
							if (oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl() != null && oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().length() != 0
									&& !oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().equalsIgnoreCase(""))
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl();
							else
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();

							File file1 = null;
							if (massage.startsWith("file:"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						if (massage.contains("Edited"))
						{
							if (massage.startsWith("file:"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						oodArrayList.get(i).getPagePojo().getImagePojo().set(k, image);
					}
				}
				// Every page of elementPojo is processed, with no page skipped, using the same
				// rules as the even pages.
				for (int j = 0; j < elementPojo.getPagePojo().size(); j++)
				{
					for (int a = 0; a < elementPojo.getPagePojo().get(j).getImagePojo().size(); a++)
					{
						String source = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getSource();
						String massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();
						String image_url = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getImage_url();
						ImagePojo image = elementPojo.getPagePojo().get(j).getImagePojo().get(a);
						try
						{
							// Same choice as for the even pages: the edited copy is used only when
							// its URL is non-empty and its file exists.
							if (elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl() != null && elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl().length() != 0
									&& !elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl().equalsIgnoreCase(""))
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl();
							else
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();

							File file1 = null;
							if (massage.startsWith("file:"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						// Same rule as above: an edited path saves two bitmaps, any other path
						// saves one.
						if (massage.contains("Edited"))
						{
							if (massage.startsWith("file:"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.startsWith("file:"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						elementPojo.getPagePojo().get(j).getImagePojo().set(a, image);
					}
				}
			}
			catch (Exception e)
			{
				// Any Exception here stops the whole copy. Images handled before the failure keep
				// their rewritten URLs and saved files; the rest keep their old ones.
				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}

		/**
		 * Runs on the main thread once the background work ends; the resolution check below runs
		 * at once, before the progress dialog is dismissed.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Pausing and then resuming the curl view cycles it as one step, so the two calls
				// stay together and in this order.
				mCurlView.onPause();
				mCurlView.onResume();

				// The dialog is dismissed 500 ms after this point, on the main thread.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// The dialog may never have been created or may already be
									// closed by then, so both are checked first.
									if (mProgressDialog != null && mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, 500);// wait for 0.5 second before removing the progess dialog

				checkForResolutionShowAlert();// check the image resolution
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	}

	public class PageProvider implements CurlView.PageProvider {

		@Override
		public int getPageCount() {
			// The curl view's page count is taken directly from evenArrayList.
			return evenArrayList.size();

		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {

			// Index label visibility is changed only through runOnUiThread, so the view access
			// happens on the UI thread whatever thread calls updatePage.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						if (pageindexvalue == 0) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.GONE);
						}
						if (pageindexvalue == 0) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
						if (pageindexvalue == evenArrayList.size()) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
						if (pageindexvalue == evenArrayList.size() + 1) {
							rightIndexText.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			float scaleWidth = width;
			float scaleHeight = height;
			try 
			{
				Log.e("Indexpagecurl", "Index = " + index);
				if (index == 1) {
					BaseActivity.flipIndex = 0;
				} else if (BaseActivity.flipIndex == evenArrayList.size()) {
					BaseActivity.flipIndex = BaseActivity.flipIndex;
				}

				// Worked example: 800x600 is landscape, so 800*0.60=480, capped to 400. Ratio 0.75
				// gives 300, and both scale factors become 2.0. For 500x700, 500*0.70=350, ratio
				// 1.4 gives 490, and scaleFactorX is about 1.43. Widths under 350 are used as
				// given and leave the scale factors untouched.
				float pageRatio = scaleHeight / scaleWidth;
				// Large pages are rendered at a reduced size, capped at 400px wide
				if ( width >= 350) {
					if (width > height) {
						scaleWidth = (int) (width * 0.60);
					} else {
						scaleWidth = (int) (width * 0.70);
					}
					if (scaleWidth > 400)
						scaleWidth = 400;
					scaleHeight = (int) (scaleWidth * pageRatio);
					scaleFactorX = width / scaleWidth;
					scaleFactorY = height / scaleHeight;
				}
				pageWidth = (int) scaleWidth;
				pageHeight = (int) scaleHeight;

				// The spread size keeps the full, unscaled view dimensions.
				spreadpageW = Math.round(width);
				spreadpageH = Math.round(height);

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);
					} else if (mCurlView.isUpdateRightPageOnly()) {
					}
				}
				// Textures are cached under "front"+index and "back"+index. A cached entry is
				// reused instead of being re-rendered.
				if (BaseActivity.mPageBitmap.get("front" + index) != null) {
					try {
						front_one = BaseActivity.mPageBitmap.get("front" + index);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						front_one = loadBitampLayout(pageWidth, pageHeight, index, true, 1, true);
						// front_hcover_img is set only when a front is freshly rendered.
						// ShowCarouselViewTask takes its thumbnail aspect ratio from it.
						front_hcover_img = front_one;
						BaseActivity.mPageBitmap.put("front" + index, front_one);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BaseActivity.mPageBitmap.get("back" + index) != null) {
					back_one = BaseActivity.mPageBitmap.get("back" + index);
				} else {
					back_one = loadBitampLayout(pageWidth, pageHeight, index, true, 2, true);
					BaseActivity.mPageBitmap.put("back" + index, back_one);
				}

				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
			} catch (OutOfMemoryError e) {
				Log.d("Index", "Index = " + index);
				if (index == 1) {
					BaseActivity.flipIndex = 0;
				} else if (BaseActivity.flipIndex == evenArrayList.size()) {
					BaseActivity.flipIndex = BaseActivity.flipIndex;
				}
				pageWidth = (int) scaleWidth;
				pageHeight = (int) scaleHeight;

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);
					} else if (mCurlView.isUpdateRightPageOnly()) {
					}
				}
				front_one = loadBitampLayout(pageWidth, pageHeight, index, true,1, true);
				back_one = loadBitampLayout(pageWidth, pageHeight, index, true,2, true);
				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
			} catch (Throwable e) {
				// Any other failure swaps in a theme-dependent placeholder drawable.
				int drawable = Constant.THEME_BLUE == Constant.KEY_THEME_TYPE ? R.drawable.plane_zenbetec
						: (Constant.THEME_PINK == Constant.KEY_THEME_TYPE ? R.drawable.plane_memoprint
								: R.drawable.plane_zenbetec);
				
				if (front_one != null) {					
					front_one = BitmapFactory.decodeResource(getResources(), drawable);
				}
				
				if (back_one != null) {
					back_one = BitmapFactory.decodeResource(getResources(), drawable);
				}
				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
				e.printStackTrace();
			}
		}

	}

	public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {// Saves the project's images to the database

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// initialize progres dialog
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}

				// The dialog can't be dismissed by the user while the project is being saved.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}// ends here
		}

		@Override
		protected Void doInBackground(String... params) {

			// get project name
			old_projectName = pref.getProjectName();

			// Only a new project takes over the global gallery list, so parentList must already be
			// set.
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {// if project is being created

				// take over the gallery list from the global state
				parentList.addAll(globalState.get_galleryList());
			}

			try {

				// The same JSON string is stored with every row inserted below.
				String strParsedJson = gson.toJson(globalState.getAddPhotoIteList());// Here, convert List to json format to store
				// in db as String

				// the first even page is skipped
				for (int j = 0; j < evenArrayList.size(); j++) {
					// With four even pages, only indices 1 to 3 are saved.
					if (j == 0) {
						continue;
					} else {
						for (int cal = 0; cal < evenArrayList.get(j).getPagePojo().getImagePojo().size(); cal++) {
							ImagePojo imagePojo_s;
							imagePojo_s = evenArrayList.get(j).getPagePojo().getImagePojo().get(cal);
							String source = imagePojo_s.getSource();

							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
									imagePojo_s.getImage_url(), imagePojo_s.getFromWhere(),
									imagePojo_s.getAlbumName(), imagePojo_s.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(), imagePojo_s.getOrginalWidth(),
									imagePojo_s.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
									globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
						}
					}
				}

				// the last odd page is skipped
				for (int k = 0; k < oodArrayList.size(); k++) {
					// With four odd pages, only indices 0 to 2 are saved.
					if (k == oodArrayList.size() - 1) {
						continue;
					} else {
						for (int cal = 0; cal < oodArrayList.get(k).getPagePojo().getImagePojo().size(); cal++) {
							ImagePojo imagePojo_s;
							imagePojo_s = oodArrayList.get(k).getPagePojo().getImagePojo().get(cal);
							String source = imagePojo_s.getSource();

							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
									imagePojo_s.getImage_url(), imagePojo_s.getFromWhere(),
									imagePojo_s.getAlbumName(), imagePojo_s.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(), imagePojo_s.getOrginalWidth(),
									imagePojo_s.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
									globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
						}
					}
				}

				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
						ImagePojo imagePojo;
						imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String source = imagePojo.getSource();

						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							// Cover page i is matched against coverArrayList entry i, so that list
							// needs at least as many entries as elementPojo has pages.
							if (source.contains("PHOTO")) {
								// take the source of the matching cover image
								for (int k = 0; k < coverArrayList.get(i).getImagePojo().size(); k++) {
									// Image URLs match ignoring case; if several match, the last
									// one's source is used.
									if (coverArrayList.get(i).getImagePojo().get(k).getImage_url()
											.equalsIgnoreCase(imagePojo.getImage_url())) {
										source = coverArrayList.get(i).getImagePojo().get(k)
												.getSource();
									}
								}
							}
						}

						dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								imagePojo.getImage_url(), imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
								globalState.getProductListDetailBean().getProductCode(), "false", strParsedJson);
					}
				}
			} catch (Exception e) {
				// An exception stops the remaining inserts, but rows already written stay in the
				// table.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				globalState.getPageCount();

				HashMap<String, Object> mapObject = genrateTempletNew();

				// updateAndInsertDB reads these by position: old project name, then "cal", then
				// "default".
				List<Object> listMap = new ArrayList<>();
				listMap.add(old_projectName);
				listMap.add(mapObject.get("cal"));
				listMap.add(mapObject.get("default"));
				updateAndInsertDB(listMap, Constant.INSERT, globalState.getPageCount(),
						globalState.getPerPageCount(), productListDetailBean.getProductID(),
						pref.getLayoutName(), pref.getProjectName(), "1");

				// Dismissed at once here, without the 500 ms delay used after loading.
				mProgressDialog.dismiss();
				mProgressDialog.cancel();

				checkForResolutionShowAlert();// check for the image resolution
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	}

	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {// Shows the saving progress dialog before it runs

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// initialize progressdialog
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}// ends here.
		}

        /**
         * Saves the project under the name in title[0]: stores its images and
         * selected backgrounds in the database.
         */
        @Override
        protected Void doInBackground(String... title) {
            // When FROM_LOGIN is set, nothing is saved: no rename, no deletion and no inserts.
            if (Constant.FROM_LOGIN) {
                return null;
            }

            old_projectName = pref.getProjectName();
            // isEdit is cleared before any work, so it stays false even if the save fails below.
            isEdit = false;

            try {
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), title[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), title[0]);
                    old_projectName = title[0];
                } else {
                    old_projectName = pref.getProjectName();
                    // On a save under the same name (case ignored), this project's rows for the
                    // current product code are deleted first, so the inserts below replace them
                    // instead of doubling them. On a save under another name, the rows of the old
                    // name are left in place.
                    if (pref.getProjectName().equalsIgnoreCase(title[0])) {
                        dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
                    }
                }

                // From here on pref.getProjectName() returns title[0]. Every placeholder
                // replacement, image write and inserted row below uses the new name.
                pref.saveProjectName(title[0]);

                List<BackgroundPojo> selectedBGImageList = new ArrayList<>();
                List<String> saveImagePathList = new ArrayList<String>();
                // The photo repository is serialized once, before any page is visited. Every
                // inserted row stores this same snapshot, so changes made to the list during the
                // loops are not in it.
                String photoRepositoryData = gson.toJson(globalState.getAddPhotoIteList());
                for (int i = 0; i < evenArrayList.size(); i++) {
                    // Backgrounds are collected from every even page, including the first one,
                    // even though its images are skipped below.
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    // images of the first even page are not stored
                    if (i != 0) {
                        int imageIndex = 0;
                        while (imageIndex < evenArrayList.get(i).getPagePojo().getImagePojo().size()) {
                            String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                            ImagePojo imagePojo = (ImagePojo) evenArrayList.get(i).getPagePojo().getImagePojo().get(imageIndex);

                            url = imagePojo.getSource();
                            originalUrl = imagePojo.getOriginalImageUrl();
                            editedUrl = imagePojo.getImage_url();

                            imagePath = imagePojo.getOriginalImageUrl();

                            if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                                String cropUrl = imagePojo.getCropBean().getCropPath();
                                if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                    cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(cropUrl);
                                }
                            }

                            Bitmap bitmap = null;
                            //getpath base on existance of edited image
                            if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                        // Only this even-page branch replaces DUMMY_FOLDER in the
                                        // edited path before the existence check. The odd and
                                        // elementPojo branches check the path as stored.
                                        if (imagePath.contains(Constant.DUMMY_FOLDER)) {
                                            imagePath = imagePath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                        }
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.startsWith("file:"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    // A missing edited file falls back to the original URL. The
                                    // original URL itself is not checked for existence.
                                    if (!flImage.exists()) {
                                        imagePath = originalUrl;
                                    }

                                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        if (imagePojo.getEditedImageUrl() != null)
                                            imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                        if (imagePojo.getImage_url() != null)
                                            imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                        // The same ImagePojo object is stored back at its own
                                        // index, so the list holds the rewritten URLs.
                                        evenArrayList.get(i).getPagePojo().getImagePojo().set(imageIndex, imagePojo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Saving under a different name: each image is decoded and written
                                // again under the new project name with url as its key.
                                BitmapFactory.Options options = null;
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.startsWith("file:"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    // The edited path is kept only if its file exists; otherwise
                                    // the original URL is used. After this step imagePath is
                                    // always one of those two.
                                    if (flImage.exists()) {
                                        originalUrl = imagePath;
                                    }
                                    imagePath = originalUrl;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A path containing "Edited" has an edited version. Both that file
                                // and the image_url file are decoded: the first is written by
                                // saveImageOriginalEdited, the second by saveImage. Without it,
                                // only the image_url file is written.
                                if (imagePath.contains("Edited")) {
                                    String editedPath = imagePath;
                                    if (imagePath.startsWith("file:"))
                                        editedPath = imagePath.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedPath);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedPath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    if (editedUrl.startsWith("file:"))
                                        editedUrl = editedUrl.substring(6);
                                    Bitmap imageBitmap;
                                    try {
                                        imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                    utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                                } else {
                                    if (editedUrl.startsWith("file:"))
                                        editedUrl = editedUrl.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                                }
                            }
                            // imagePath is the path chosen above: edited, original, or the
                            // original fallback.
                            saveImagePathList.add(imagePath);

                            // The stored path is replaced by the crop path only when isCroped is
                            // the string "true" (case ignored) and a crop bean exists. Any other
                            // value, including null, keeps imagePath.
                            String croppedPath = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                                croppedPath = imagePojo.getCropBean().getCropPath();
                            }

                            dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                    croppedPath,
                                    imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getOrginalWidth(),
                                    imagePojo.getOrginalHeight(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    "0",
                                    globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);

                            imageIndex++;
                        }
                    }
                }

                // With an empty list this loop does not run. With a single page, that page is the
                // last one, so only its backgrounds are collected.
                for (int i = 0; i < oodArrayList.size(); i++) {
                    // As with the even pages, backgrounds are taken from every odd page, including
                    // the last one whose images are not stored.
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                    // images of the last odd page are not stored
                    if (i != oodArrayList.size() - 1) {
                        for (int imageIndex = 0; imageIndex < oodArrayList.get(i).getPagePojo().getImagePojo().size(); imageIndex++) {
                            String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                            ImagePojo imagePojo = (ImagePojo) oodArrayList.get(i).getPagePojo().getImagePojo().get(imageIndex);

                            url = imagePojo.getSource();
                            originalUrl = imagePojo.getOriginalImageUrl();
                            editedUrl = imagePojo.getImage_url();

                            imagePath = imagePojo.getOriginalImageUrl();

                            if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                                String cropUrl = imagePojo.getCropBean().getCropPath();
                                if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                    cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(cropUrl);
                                }
                            }

                            Bitmap bitmap = null;
                            //getpath base on existance of edited image
                            if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.startsWith("file:"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    if (!flImage.exists()) {
                                        imagePath = originalUrl;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Unlike the even-page loop, this rewrite sits outside the try, so
                                // it still runs when the path check above throws.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (imagePojo.getEditedImageUrl() != null)
                                        imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                    if (imagePojo.getImage_url() != null)
                                        imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                    oodArrayList.get(i).getPagePojo().getImagePojo().set(imageIndex, imagePojo);
                                }
                            } else {
                                BitmapFactory.Options options = null;
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.startsWith("file:"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    if (flImage.exists()) {
                                        originalUrl = imagePath;
                                    }
                                    imagePath = originalUrl;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (imagePath.contains("Edited")) {
                                    String editedPath = imagePath;
                                    if (imagePath.startsWith("file:"))
                                        editedPath = imagePath.substring(6);

                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedPath);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedPath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    if (editedUrl.startsWith("file:"))
                                        editedUrl = editedUrl.substring(6);
                                    Bitmap imageBitmap;
                                    try {
                                        imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                    utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                                } else {
                                    if (editedUrl.startsWith("file:"))
                                        editedUrl = editedUrl.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                                }
                            }
                            saveImagePathList.add(imagePath);

                            String croppedPath = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                                croppedPath = imagePojo.getCropBean().getCropPath();
                            }

                            dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                    croppedPath,
                                    imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getOrginalWidth(),
                                    imagePojo.getOrginalHeight(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    "0",
                                    globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);
                        }
                    }
                }

                // Every page of elementPojo is stored, none are skipped. The loop variable indexes
                // pages, and j indexes the images on each page.
                for (int imageIndex = 0; imageIndex < elementPojo.getPagePojo().size(); imageIndex++) {
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getBackGroundPojo());
                    for (int j = 0; j < ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().size(); j++) {
                        String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                        ImagePojo imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().get(j);

                        url = imagePojo.getSource();
                        originalUrl = imagePojo.getOriginalImageUrl();
                        editedUrl = imagePojo.getImage_url();

                        imagePath = imagePojo.getOriginalImageUrl();

                        if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                            String cropUrl = imagePojo.getCropBean().getCropPath();
                            if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(cropUrl);
                            }
                        }

                        Bitmap bitmap = null;
                        //getpath base on existance of edited image
                        if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                            try {
                                if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                    imagePath = imagePojo.getEditedImageUrl();
                                } else {
                                    imagePath = imagePojo.getOriginalImageUrl();
                                }

                                File flImage;
                                if (imagePath.startsWith("file:"))
                                    flImage = new File(imagePath.substring(6));
                                else
                                    flImage = new File(imagePath);

                                if (!flImage.exists()) {
                                    imagePath = originalUrl;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                if (imagePojo.getEditedImageUrl() != null)
                                    imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                if (imagePojo.getImage_url() != null)
                                    imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().set(j, imagePojo);
                            }
                        } else {
                            BitmapFactory.Options options = null;
                            try {
                                if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                    imagePath = imagePojo.getEditedImageUrl();
                                } else {
                                    imagePath = imagePojo.getOriginalImageUrl();
                                }

                                File flImage;
                                if (imagePath.startsWith("file:"))
                                    flImage = new File(imagePath.substring(6));
                                else
                                    flImage = new File(imagePath);

                                if (flImage.exists()) {
                                    originalUrl = imagePath;
                                }
                                imagePath = originalUrl;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (imagePath.contains("Edited")) {
                                String editedPath = imagePath;
                                if (imagePath.startsWith("file:"))
                                    editedPath = imagePath.substring(6);
                                try {
                                    bitmap = BitmapFactory.decodeFile(editedPath);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    bitmap = BitmapFactory.decodeFile(editedPath, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (editedUrl.startsWith("file:"))
                                    editedUrl = editedUrl.substring(6);
                                Bitmap imageBitmap;
                                try {
                                    imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                            } else {
                                if (editedUrl.startsWith("file:"))
                                    editedUrl = editedUrl.substring(6);
                                try {
                                    bitmap = BitmapFactory.decodeFile(editedUrl);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                    System.gc();
                                    Utility.logException(e);
                                }
                                utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                            }
                        }
                        saveImagePathList.add(imagePath);
                        String croppedPath = imagePath;
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                            croppedPath = imagePojo.getCropBean().getCropPath();
                        }

                        dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                croppedPath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean().getOutputDPI(),
                                "0",
                                globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);
                    }

                }

                // The backgrounds gathered from the even pages, odd pages and elementPojo pages
                // are saved once, after all image rows. An exception in any loop above skips this
                // call.
                utility.saveSelectedBGImagesToDB(book_width, book_hight, selectedBGImageList, pref.getProjectName(), dataBase);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * AsyncTask runs this on the UI thread, so the dialog and activity calls below are allowed
         * here.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // A set login flag is cleared and consumes this whole callback: no database write,
                // no dialog dismissal and no navigation happen on that pass.
                if (Constant.FROM_LOGIN)
                    Constant.FROM_LOGIN=false;
                else {
                    // The name comparison ignores case, so a rename that only changes letter case
                    // still takes the update path. Any exception thrown outside the inner try
                    // blocks lands in the outer catch, which also skips dismissing the dialog and
                    // navigating.
                    if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {// IF PROJECT NAME NOT CHANGED

                        if (globalState.getFROM() == (Constant.CREATE_PROJECT)) {
                            try {
                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));


                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == (Constant.MY_PROJECT)) {
                            try {

                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));

                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The saved page index is reset only for MY_PROJECT and confirmed
                            // orders, never for CREATE_PROJECT.
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT) && BaseActivity.myOrderNameConfirmstion) {
                            try {

                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));

                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT)) {
                            // An available name in the ordered table gets a new row with page and
                            // product details; otherwise the existing row is updated.
                            if (dataBase.checkForNameAvailabilityinOredered(pref
                                    .getProjectName())) {

                                int pages = 0;
                                pages = globalState
                                        .getPageCount();
                                // This branch and the one at 168 have no inner try, so a failure
                                // here ends the callback through the outer catch.
                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                // For INSERT the project name leads the list, before the two
                                // template entries; UPDATE lists hold only the two template
                                // entries in this order.
                                list.add(pref.getProjectName());
                                list.add(map.get("cal"));
                                list.add(map.get("default"));
                                updateAndInsertDB(list,
                                        Constant.INSERT, pages,
                                        globalState
                                                .getPerPageCount(),
                                        productListDetailBean
                                                .getProductID(), pref
                                                .getLayoutName(), pref
                                                .getProjectName(), "1");


                            } else {
                                try {
                                    HashMap<String, Object> map = genrateTempletNew();



                                    List<Object> list = new ArrayList<Object>();
                                    list.add(map.get("cal"));
                                    list.add(map.get("default"));
                                    updateAndInsertDB(list,
                                            Constant.UPDATE, 0, 0, "",
                                            "", pref.getProjectName(), "1");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    } else if (!old_projectName.equalsIgnoreCase(pref
                            .getProjectName())) {

                        if (dataBase.checkForNameAvailabilityinOredered(pref
                                .getProjectName())) {
                            int pages = 0;
                            if (globalState.getProductListDetailBean()
                                    .getPreview().equalsIgnoreCase("SOFTBOOK-")) {
                                pages = globalState
                                        .getPageCount() + 2;
                            } else {
                                pages = globalState
                                        .getPageCount();
                            }

                            HashMap<String, Object> map = genrateTempletNew();

                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());

                            list.add(map.get("cal"));
                            list.add(map.get("default"));


                            updateAndInsertDB(list, Constant.INSERT,
                                    pages, globalState
                                            .getPerPageCount(),
                                    productListDetailBean.getProductID(),
                                    pref.getLayoutName(), pref
                                            .getProjectName(), "1");
                        } else {
                            try {
                                HashMap<String, Object> map = genrateTempletNew();




                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));



                                updateAndInsertDB(list, Constant.UPDATE, 0, 0,
                                        "", "", pref.getProjectName(), "1");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The dialog calls are guarded so that a failure to close it still lets
                    // navigation run.
                    try {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // All three origins lead to the same menu screen; any other origin value stays
                    // on this screen.
                    if (FROM_ON_STOP==false) {
                        if (globalState.getFROM() == (Constant.CREATE_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        } else if (globalState.getFROM() == (Constant.MY_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        }

                        // A visibility of 0 is View.VISIBLE, so the edit flag is set only while
                        // the edit icon is shown.
                        if (activeEdit.getVisibility() == 0) {
                            isEdit = true;
                        }

                    }
                }
            } catch (Exception e) {
                // Every failure is only logged; the user gets no error and no navigation.
                e.printStackTrace();
            }
        }
	}


   public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void>{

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

			/**
			 * Expects the new project name in params[0] and always returns null. Exceptions are
			 * only printed, so a failure part way leaves the rows already inserted in place.
			 */
			@Override
			protected Void doInBackground(String... params) {
				try {
					String old_projectName = pref.getProjectName();
					String shared_projectName = params[0];
					isEdit = false;

					// The cover is drawn at half the spread width. For example, a spread 2000 wide
					// gives a cover 1000 wide; an odd width rounds down.
					front_sCover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 1, true);
					// The new name is saved before any path is rewritten, so every later
					// pref.getProjectName() call returns the new name, not the old one.
					pref.saveProjectName(shared_projectName);
					// After this rename the files live under the project name, which is why each
					// stored path below has Constant.DUMMY_FOLDER replaced by the project name.
					utility.renameSdCardFolder(Constant.DUMMY_FOLDER, shared_projectName, dataBase);
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), shared_projectName);
					// True only when the project is saved again under its current name (case
					// ignored). Its old rows are deleted first so the inserts below do not add to
					// them.
					if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
						dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
					}

					List<BackgroundPojo> selbgImageslistFinal = new ArrayList<>();
					// Serialised once and stored unchanged with every photo row.
					String jsonAddphotoIteList = gson.toJson(globalState.getAddPhotoIteList());
					for (int j = 0; j < evenArrayList.size(); j++) {
						// Backgrounds are collected before the skip, so the first even page still
						// adds its background.
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, evenArrayList.get(j).getPagePojo().getBackGroundPojo());
						// the photos of the first even page are not stored
						if (j == 0) {
							continue;
						}
						for (int i = 0; i < evenArrayList.get(j).getPagePojo().getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = evenArrayList.get(j).getPagePojo().getImagePojo().get(i);
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							// Starts true, so if the existence check throws, the edited or
							// original location is still used.
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										// Only this loop writes the renamed edited url back to the
										// image. The odd-page and element loops rename only the
										// local copy here.
										imgPojoNew.setEditedImageUrl(finalEditImgLocation);
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								// A path starting with "file:" loses its first six characters before
								// the check. For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								if (finalEditImgLocation.startsWith("file:")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// a missing image file keeps the original image url
							if (t) {
								albumName = finalEditImgLocation;
							}
							// When the chosen path is an edited image, its edited url is renamed
							// as well as the image url. Both are changed only for
							// Constant.ORDER_PROJECT.
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							evenArrayList.get(j).getPagePojo().getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							// isCroped holds a string, and only "true" (case ignored) makes the
							// crop path the stored url instead of the image location.
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							// One row per photo, always under the new project name.
							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}
					for (int k = 0; k < oodArrayList.size(); k++) {
						// The last odd page still adds its background even though its photos are
						// skipped.
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, oodArrayList.get(k).getPagePojo().getBackGroundPojo());
						// the photos of the last odd page are not stored
						if (k == oodArrayList.size() - 1) {
							continue;
						}
						for (int i = 0; i < oodArrayList.get(k).getPagePojo().getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = oodArrayList.get(k).getPagePojo().getImagePojo().get(i);
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								if (finalEditImgLocation.startsWith("file:")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (t) {
								albumName = finalEditImgLocation;
							}
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							oodArrayList.get(k).getPagePojo().getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}

					// Unlike the even and odd lists, no page is skipped here.
					for (int k = 0; k < elementPojo.getPagePojo().size(); k++) {
						selbgImageslistFinal = utility.getSelectedBGImagesList(selbgImageslistFinal, elementPojo.getPagePojo().get(k).getBackGroundPojo());
						for (int i = 0; i < elementPojo.getPagePojo().get(k).getImagePojo().size(); i++) {
							ImagePojo imgPojoNew = elementPojo.getPagePojo().get(k).getImagePojo().get(i);
							String fromWhere = imgPojoNew.getSource();
							String albumName = imgPojoNew.getOriginalImageUrl();
							String originalImageName = imgPojoNew.getImage_url();

							String finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
							if (imgPojoNew.getCropBean() != null && imgPojoNew.getCropBean().getCropPath() != null) {
								String originalCropUrl = imgPojoNew.getCropBean().getCropPath();

								if (originalCropUrl.contains(Constant.DUMMY_FOLDER)) {
									String newCropUrl = originalCropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									imgPojoNew.getCropBean().setCropPath(newCropUrl);
								}
							}
							boolean t = true;
							try {
								if (imgPojoNew.getEditedImageUrl() != null && imgPojoNew.getEditedImageUrl().length() != 0 && !imgPojoNew.getEditedImageUrl().equalsIgnoreCase("")) {
									finalEditImgLocation = imgPojoNew.getEditedImageUrl();
									if (finalEditImgLocation.contains(Constant.DUMMY_FOLDER)) {
										finalEditImgLocation = finalEditImgLocation.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
									}
								} else {
									finalEditImgLocation = imgPojoNew.getOriginalImageUrl();
								}

								File file;
								if (finalEditImgLocation.startsWith("file:")) {
									file = new File(finalEditImgLocation.substring(6));
								} else {
									file = new File(finalEditImgLocation);
								}
								t = file.exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (t) {
								albumName = finalEditImgLocation;
							}
							if (albumName.contains("Edited")) {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setEditedImageUrl(imgPojoNew.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							} else {
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imgPojoNew.setImage_url(imgPojoNew.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}
							elementPojo.getPagePojo().get(k).getImagePojo().set(i, imgPojoNew);
							String originalCropUrl = albumName;
							if (imgPojoNew.isCroped() != null && imgPojoNew.isCroped().equalsIgnoreCase("true") && imgPojoNew.getCropBean() != null) {
								originalCropUrl = imgPojoNew.getCropBean().getCropPath();
							}

							dataBase.insertDataInProjectTable(pref.getProjectName(), fromWhere, originalCropUrl, imgPojoNew.getFromWhere(), imgPojoNew.getAlbumName(), imgPojoNew.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imgPojoNew.getOrginalWidth(),
									imgPojoNew.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", jsonAddphotoIteList);
						}
					}
					
					// Runs once after all three loops, so the saved backgrounds cover every page
					// collected above.
					utility.saveSelectedBGImagesToDB(book_width,book_hight,selbgImageslistFinal,pref.getProjectName(),dataBase);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A true result means a new row. The insert list is ordered as name, cal, default.
				// The update list holds only cal and default, and the trimmed project name is
				// passed separately.
				if (dataBase
						.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
					int noOfPageUserWant = globalState.getPageCount();
					int perpagePrice = globalState.getPerPageCount();
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(pref.getProjectName());
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.INSERT, noOfPageUserWant,
							perpagePrice,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0");
				} else {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0");
				}
				// The Handler is created on the main thread, so the delayed task already runs on
				// the UI thread. The inner runOnUiThread therefore executes immediately.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
									globalState
											.setFROM(Constant.CREATE_PROJECT);

									// Both the login id and the password must be non-blank after
									// trimming. If either getter returns null, the exception is
									// caught and the screen stays open.
									if (pref.getUserLoginId().trim().length() != 0
											&& !pref.getUserLoginId().trim()
													.equalsIgnoreCase("")
											&& pref.getUserPassword().trim()
													.length() != 0
											&& !pref.getUserPassword().trim()
													.equalsIgnoreCase("")) {
										Intent myIntent = new Intent(
												PreviewSoftCoverActivity_New.this,
												MyCart_Actitivity.class);
										myIntent.putExtra(
												Constant.KEY_MYCART_PREVIEW_TYPE,
												Constant.TYPE_PREVIEW);
										startActivity(myIntent);
										// The cart activity starts only after this callback
										// returns, so it sees the key set here.
										Constant.AUTH_KEY = pref.getAuthKey();
										pref.saveCurrentIndex(0);
										finish();
									} else {
										// If No Login
										Constant.pageOpened = 1;
										Constant.checkPageOpened = 1;
										Constant.fromStart = false;
										Intent intent = new Intent(
												PreviewSoftCoverActivity_New.this,
												LoginActivityNew.class);
										startActivity(intent);
										pref.saveCurrentIndex(0);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


   }


   /**
    * Saves the project into the folder given as params[0], rewrites its rows in the project table
    * and then opens the wizard screen for that folder. Exceptions are printed, not rethrown, so
    * onPostExecute runs even after a failed save.
    */
   public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {

      String newFolderName;
      String oldFolderName;

      @Override
      protected void onPreExecute() {

         try{
            // Both save tasks share the one dialog field, so a dialog created by either is reused
            // here.
            if(mProgressDialog == null){
               mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();

         } catch (Exception e) {
            e.printStackTrace();
         }
         super.onPreExecute();

      }

      @Override
      protected Void doInBackground(String... params) {

         isEdit = false;

         // Renders one page of the spread, e.g. spreadW 2000 gives a 1000-wide front cover image.
         front_sCover_img = loadBitampLayout(spreadW/2, spreadH, 0, true,1,true);

         try{

            oldFolderName = pref.getProjectName();
            newFolderName = params[0];

            List<GalleryBean>  parentListTemp;

            // The photo list is serialised once and stored unchanged in every row inserted below.
            String add_photo_al = gson.toJson(globalState.getAddPhotoIteList());

            // Ordered projects read their gallery from oldFolderNameOrder, others from the current
            // project name.
            if(globalState.getFROM() == Constant.ORDER_PROJECT){
               parentListTemp = dataBase.getParentListFromOrderedProject(oldFolderNameOrder);
            } else {
               parentListTemp = dataBase.getParentListFromOrderedProject(pref.getProjectName());
            }

            // parentList gets its own copy before the loop below removes cover entries from
            // parentListTemp, so parentList keeps the covers.
            parentList = null;
            parentList = new ArrayList<>();
            parentList.addAll(parentListTemp);

            List<BackgroundPojo> selectedBgImagesList = new ArrayList<>();

            // Ordered projects keep their table rows; other projects lose all rows for the old
            // name and product so the loops below can insert them again.
            if(!(globalState.getFROM() == Constant.ORDER_PROJECT)) {
               dataBase.deleteFromProjectTable(oldFolderName,globalState.getProductListDetailBean().getProductCode());
            }

            boolean is_cover = false;

            for (int i = 0; i < parentListTemp.size(); i++) {

               GalleryBean pojo = parentListTemp.get(i);

               String fileNamne = pojo.getImageName();

               String image_url = pojo.getOriginalImageUrl();
               // Drops the first six characters when the URL starts with "file:".
               if(image_url.startsWith("file:")){
                  image_url = image_url.substring(6);
               }
               Bitmap tempImageBitmap = Utility.getCompreesedScaledImage(image_url, mContext,metrics);
               utility.saveImage(mContext, tempImageBitmap, fileNamne, newFolderName);


               // cover images are saved but kept out of the gallery list
               if(fileNamne.contains("COVER")){
                  // Removing shifts the next item into slot i, so i-- makes the loop visit that
                  // slot again. With [A, COVER_1, B], after removing at 1 the loop re-reads index
                  // 1 and sees B.
                  parentListTemp.remove(i);
                  i--;
                  is_cover=true;
               }
            }
            // The gallery list set here holds no COVER entries.
            globalState.set_galleryList(parentListTemp);

            for(int eveIndex=0;eveIndex<evenArrayList.size();eveIndex++){
               selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,evenArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
               // Index 0 of the even pages adds its background but inserts no image rows.
               if(eveIndex==0){

               } else {
                  for (int i = 0; i < evenArrayList.get(eveIndex).getPagePojo().getImagePojo().size(); i++) {

                     ImagePojo pojo = (ImagePojo) evenArrayList.get(eveIndex).getPagePojo().getImagePojo().get(i);
                     String fileNamne = pojo.getSource();
                     if(globalState.getFROM() == Constant.ORDER_PROJECT){
                     }else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, "", pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }

                  }
               }
            }

            for(int eveIndex=0;eveIndex<oodArrayList.size();eveIndex++){
               selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,oodArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
               // The last odd page likewise adds only its background.
               if(eveIndex==oodArrayList.size()-1){
               } else {
                  for (int i = 0; i < oodArrayList.get(eveIndex).getPagePojo().getImagePojo().size(); i++) {
                     selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,oodArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
                     ImagePojo pojo = (ImagePojo) oodArrayList.get(eveIndex).getPagePojo().getImagePojo().get(i);
                     String fileNamne = pojo.getSource();
                     if(globalState.getFROM() == Constant.ORDER_PROJECT){
                     }else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, "", pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }
                  }
               }
            }

            try {
               for (int index = 0; index < elementPojo.getPagePojo().size(); index++) {
                  selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,((PagePojo) elementPojo.getPagePojo().get(index)).getBackGroundPojo());
                  for (int i = 0; i < ((PagePojo) elementPojo.getPagePojo().get(index)).getImagePojo().size(); i++) {
                     ImagePojo pojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(index)).getImagePojo().get(i);

                     String fileNamne = pojo.getSource();
                     // When a COVER file was found in the gallery, page images are not written to
                     // the new folder again, only inserted as rows.
                     if (!is_cover) {
                        String oldImagePath = pojo.getImage_url();
                        if (oldImagePath.startsWith("file:")) {
                           oldImagePath = oldImagePath.substring(6);
                        }
                        Bitmap tempImageBitmap = Utility.getCompreesedScaledImage(oldImagePath, mContext, metrics);
                        utility.saveImage(mContext, tempImageBitmap, pojo.getSource(), newFolderName);

                     }

                     if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                     } else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, pojo.getImage_url(), pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }
                  }
               }
            }catch (Exception e) {
               e.printStackTrace();
            }

            try{
               // Only a rename resets paging and regenerates the template, and the update is keyed
               // by the old folder name.
               if(!oldFolderName.equalsIgnoreCase(newFolderName)){
                  BaseActivity.flipIndex = 0;
                  backWard_flag = false;
                  forward_flag = false;

                  if(globalState.getFROM() == Constant.CREATE_PROJECT) {
                     try {
                        HashMap<String, Object> list = genrateTempletNew();
                        List<Object> listOfHash = new ArrayList<>();
                        listOfHash.add(list.get("cal"));
                        listOfHash.add(list.get("default"));

                        updateAndInsertDB(listOfHash, Constant.UPDATE, 0, 0, "", "", oldFolderName,"1");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
                  else if(globalState.getFROM() == Constant.MY_PROJECT) {
                     try {
                        HashMap<String, Object> list = genrateTempletNew();
                        List<Object> listOfHash = new ArrayList<>();
                        listOfHash.add(list.get("cal"));
                        listOfHash.add(list.get("default"));

                        updateAndInsertDB(listOfHash, Constant.UPDATE, 0, 0, "", "", oldFolderName,"1");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     // Only MY_PROJECT resets the saved index here; onPostExecute resets it for
                     // every case.
                     pref.saveCurrentIndex(0);
                  }
                  else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                  }
               }
            }catch (Exception e) {
               e.printStackTrace();
            }

            // Runs after every page has been visited, so the list holds the backgrounds of all
            // even, odd and element pages.
            utility.saveSelectedBGImagesToDB(book_width,book_hight,selectedBgImagesList,pref.getProjectName(),dataBase);

         }catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }


      @Override
      protected void onPostExecute(Void result) {
         super.onPostExecute(result);
         try{
            // Dismissing only when showing avoids acting on a dialog that never appeared because
            // onPreExecute failed.
            if(mProgressDialog!=null && mProgressDialog.isShowing()){
               mProgressDialog.dismiss();
               mProgressDialog.cancel();
            }
            // A theme that is neither blue nor pink starts no screen but still finishes this
            // activity.
            if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
               Intent act = new Intent(mContext,HFNewWizScreenActivity.class);
               act.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
               startActivity(act);
            } else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                  Intent act = new Intent(mContext,NewWizScreenActivity.class);
                  act.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                  startActivity(act);
            }
                  pref.saveCurrentIndex(0);
                  finish();
         }catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

	/**
	 * Pass true to delete the project's existing rows before re-inserting them. If no argument or
	 * a null is passed, the exception is caught and the delete is skipped.
	 */
	public class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				// An existing dialog is reused. It cannot be cancelled, so the user cannot leave
				// while the save runs.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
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
		protected Void doInBackground(Boolean... params) {

			// isEdit is cleared before rendering. The front cover is rendered at half the spread
			// width, so a 2000 by 1400 spread gives a 1000 by 1400 bitmap.
			isEdit = false;
			front_sCover_img = loadBitampLayout(spreadW / 2, spreadH,
					0, true, 1, true);
			try {
				if (params[0]) {
					dataBase.deleteFromProjectTable(
							pref.getProjectName(),
							globalState.getProductListDetailBean()
									.getProductCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An exception anywhere in this block stops the remaining inserts and the background
			// save. onPostExecute still runs and writes the template.
			List<BackgroundPojo> backgroundPojoList = new ArrayList<BackgroundPojo>();
			try {
				String productCode = globalState.getProductListDetailBean()
						.getProductCode();
				// Every inserted row carries this same JSON and the thumbnail value "0".
				String ison = gson.toJson(globalState.getAddPhotoIteList());
				String thembs_url = "0";
				List<String> srcimg = new ArrayList<String>();
				// add background color to list for saving to local DB
				for (int i = 0; i < evenArrayList.size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, evenArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					if (i != 0) {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo temp = evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j);
							String sou = temp.getSource();
							String img_utl;
							String img_utl_org;
							img_utl_org = img_utl = temp.getOriginalImageUrl();
							try {
								// The edited URL is used when it is non-empty; otherwise the
								// original is used.
								img_utl_org = temp.getEditedImageUrl() != null
										&& temp.getEditedImageUrl().length() != 0
										&& !temp.getEditedImageUrl()
												.equalsIgnoreCase("") ? temp
										.getEditedImageUrl() : temp
										.getOriginalImageUrl();
								// A path starting with "file:" loses its first six
								// characters. For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								File file = img_utl_org.startsWith("file:") ? new File(
										img_utl_org.substring(6)) : new File(
										img_utl_org);
								// img_utl keeps the original URL unless the chosen file exists. If
								// the check throws, the chosen URL is used without the existence
								// check.
								if (file != null && file.exists()) {
									img_utl = img_utl_org;
								}
							} catch (Exception e) {
								e.printStackTrace();
								img_utl = img_utl_org;
							}
							srcimg.add(img_utl);
							String img_name = temp.getOriginalImageName();
							String min_width = temp.getOrginalWidth();
							String min_height = temp.getOrginalHeight();
							// isCroped returns a string. The crop path is used only for a
							// case-insensitive "true" with a crop bean present; otherwise the
							// chosen image URL is used.
							String crop_url = temp.isCroped();
							if (crop_url != null
									&& crop_url.equalsIgnoreCase("true")
									&& temp.getCropBean() != null) {
								crop_url = temp.getCropBean().getCropPath();
							} else {
								crop_url = img_utl;
							}
							int filterName = temp.getFromWhere();
							String dateTime = temp.getAlbumName();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), sou, crop_url,
									filterName, dateTime, img_name,
									globalState.getProductListDetailBean()
											.getPreview(), min_width,
									min_height, globalState
											.getProductListDetailBean()
											.getOutputDPI(),
									thembs_url, productCode,
									"false", ison);
						}
					}
				}
				// Backgrounds are collected from every odd page. The last index contributes no
				// image rows.
				for (int i = 0; i < oodArrayList.size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, oodArrayList.get(i)
									.getPagePojo().getBackGroundPojo());

					// The first even page and the last odd page are skipped for images only.
					if (i != oodArrayList.size() - 1) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							ImagePojo temp = oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j);
							String sou = temp.getSource();
							String img_utl;
							String img_utl_org;
							img_utl_org = img_utl = temp.getOriginalImageUrl();
							try {
								img_utl_org = temp.getEditedImageUrl() != null
										&& temp.getEditedImageUrl().length() != 0
										&& !temp.getEditedImageUrl()
												.equalsIgnoreCase("") ? temp
										.getEditedImageUrl() : temp
										.getOriginalImageUrl();
								File file = img_utl_org.startsWith("file:") ? new File(
										img_utl_org.substring(6)) : new File(
										img_utl_org);
								if (file != null && file.exists()) {
									img_utl = img_utl_org;
								}
							} catch (Exception e) {
								e.printStackTrace();
								img_utl = img_utl_org;
							}
							srcimg.add(img_utl);
							String img_name = temp.getOriginalImageName();
							String min_width = temp.getOrginalWidth();
							String min_height = temp.getOrginalHeight();
							String crop_url = temp.isCroped();
							if (crop_url != null
									&& crop_url.equalsIgnoreCase("true")
									&& temp.getCropBean() != null) {
								crop_url = temp.getCropBean().getCropPath();
							} else {
								crop_url = img_utl;
							}
							int filterName = temp.getFromWhere();
							String dateTime = temp.getAlbumName();
							dataBase.insertDataInProjectTable(
									pref.getProjectName(), sou, crop_url,
									filterName, dateTime, img_name,
									globalState.getProductListDetailBean()
											.getPreview(), min_width,
									min_height, globalState
											.getProductListDetailBean()
											.getOutputDPI(),
									thembs_url, productCode,
									"false", ison);
						}
					}
				}
				// Every element page contributes both backgrounds and image rows, with no index
				// skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backgroundPojoList = utility.getSelectedBGImagesList(
							backgroundPojoList, elementPojo.getPagePojo()
									.get(i).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo temp = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);
						String sou = temp.getSource();
						String img_utl;
						String img_utl_org;
						temp.getImage_url();
						img_utl_org = img_utl = temp.getOriginalImageUrl();
						try {
							img_utl_org = temp.getEditedImageUrl() != null
									&& temp.getEditedImageUrl().length() != 0
									&& !temp.getEditedImageUrl()
											.equalsIgnoreCase("") ? temp
									.getEditedImageUrl() : temp
									.getOriginalImageUrl();
							File file = img_utl_org.startsWith("file:") ? new File(
									img_utl_org.substring(6)) : new File(
									img_utl_org);
							if (file != null && file.exists()) {
								img_utl = img_utl_org;
							}
						} catch (Exception e) {
							e.printStackTrace();
							img_utl = img_utl_org;
						}
						srcimg.add(img_utl);
						String img_name = temp.getOriginalImageName();
						String min_width = temp.getOrginalWidth();
						String min_height = temp.getOrginalHeight();
						String crop_url = temp.isCroped();
						if (crop_url != null
								&& crop_url.equalsIgnoreCase("true")
								&& temp.getCropBean() != null) {
							crop_url = temp.getCropBean().getCropPath();
						} else {
							crop_url = img_utl;
						}
						int filterName = temp.getFromWhere();
						String dateTime = temp.getAlbumName();
						dataBase.insertDataInProjectTable(pref.getProjectName(), sou,
								crop_url, filterName, dateTime, img_name,
								globalState.getProductListDetailBean()
										.getPreview(), min_width, min_height,
								globalState.getProductListDetailBean()
										.getOutputDPI(), thembs_url,
								productCode,
								"false", ison);
					}
				}
				// save the selected backgrounds to the database
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						backgroundPojoList, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Unlike the ordered variant, this navigates with no delay. It also calls
			// checkNoOfImagesInDB before leaving.
			super.onPostExecute(result);
			try {
				if (dataBase
						.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(pref.getProjectName());
					list.add(calVal);
					list.add(defVal);
					int noOfPageUserWant = globalState.getPageCount();
					int perpagePrice = globalState.getPerPageCount();
					updateAndInsertDB(list, Constant.INSERT, noOfPageUserWant,
							perpagePrice,
							productListDetailBean.getProductID(),
							pref.getLayoutName(), "", "0");
				} else {
					HashMap<String, Object> data = genrateTempletNew();
					List<Object> list = new ArrayList<Object>();
					Object calVal = data.get("cal");
					Object defVal = data.get("default");
					list.add(calVal);
					list.add(defVal);
					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
							pref.getProjectName().trim(), "0");
				}
				// The dialog is closed before navigation so it does not outlive the finished
				// activity.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
				globalState.setFROM(Constant.CREATE_PROJECT);
				checkNoOfImagesInDB();
				if (pref.getUserLoginId().trim().length() != 0
						&& !pref.getUserLoginId().trim().equalsIgnoreCase("")
						&& pref.getUserPassword().trim().length() != 0
						&& !pref.getUserPassword().trim()
								.equalsIgnoreCase("")) {
					Intent myIntent = new Intent(
							PreviewSoftCoverActivity_New.this,
							MyCart_Actitivity.class);
					myIntent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
							Constant.TYPE_PREVIEW);
					startActivity(myIntent);
					Constant.AUTH_KEY = pref.getAuthKey();
					pref.saveCurrentIndex(0);
					finish();
				} else {
					// If No Login
					Constant.pageOpened = 1;
					Constant.checkPageOpened = 1;
					Constant.fromStart = false;
					Intent intent = new Intent(PreviewSoftCoverActivity_New.this,
							LoginActivityNew.class);
					startActivity(intent);
					pref.saveCurrentIndex(0);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Rebuilds the even and odd spread lists from the current page list, then refreshes the
     * carousel controls and page numbers.
     */
    private class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog is created once and reused on later runs.
            if(mProgressDialog == null){
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("");
            mProgressDialog.show();

            // These flags are set before the rebuild posted from doInBackground, which resets most
            // of them again.
            isChangeHardCoverImage = false;
            changesDoneAutoSave = true;
            BaseActivity.changesDone = true;
            isCalculate = false;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The page lists, bitmap cache and views are read by the UI thread while it draws,
            // so they are replaced and measured there; onPostExecute follows this post.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (BaseActivity.mPageBitmap == null)
                    {
                        BaseActivity.mPageBitmap = new HashMap<>();
                    }
                    else
                    {
                        BaseActivity.mPageBitmap.clear();
                    }
                    if (BaseActivity.undoPageKeys == null)
                    {
                        BaseActivity.undoPageKeys = new ArrayList<>();
                    }
                    else
                    {
                        BaseActivity.undoPageKeys.clear();
                    }

                    // This reset replaces the true set in onPreExecute. The flag ends as the ISOLD extra,
                    // or false when that extra is absent.
                    BaseActivity.changesDone = false;
                    final Bundle extras = getIntent().getExtras();
                    if (extras != null && extras.containsKey("ISOLD"))
                    {
                        BaseActivity.changesDone = extras.getBoolean("ISOLD");
                    }

                    isEditAlertVisible = false;
                    changesDoneAutoSave = false;
                    isCalculate = false;
                    isChangeHardCoverImage = false;
                    pref = new PreferencesUtil(mContext);

                    metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    widthPixel = metrics.widthPixels;
                    heightPixel = metrics.heightPixels;
                    loadphotocontainerview();
                    parentArrayList = globalState.getParpageArrayList();
                    productListDetailBean = globalState.getProductListDetailBean();

                    BookHeightWidth();
                    evenArrayList = new ArrayList<>();
                    oodArrayList = new ArrayList<>();

                    ParpageBean even = new ParpageBean();
                    // The page template list needs at least two entries: index 0 for the cover and index 1
                    // for the closing page.
                    even.setPagePojo((PagePojo) elementPojo.getPagePojo().get(0));

                    ParpageBean odd = new ParpageBean();
                    odd.setPagePojo((PagePojo) elementPojo.getPagePojo().get(1));

                    // Pages are split alternately into the two sides of each spread; the closing page ends the odd side.
                    evenArrayList.add(even);
                    // Parent pages are dealt out by index. 0 and the other even indices go to the odd
                    // side, odd indices follow the cover page on the even side, and the pass at i == size
                    // appends the closing page. For 4 pages: even = [cover, p1, p3], odd = [p0, p2,
                    // closing], giving 3 spreads. With an odd page count the even side comes out one entry
                    // shorter. parentArrayList must not be empty, because at size 0 the i == 0 branch
                    // calls get(0) before the closing-page check.
                    for (int i = 0; i <= parentArrayList.size(); i++)
                    {
                        // Both source branches split pages the same way. Any other FROM value adds
                        // nothing, so only the cover page remains and finalAry_Count becomes 1.
                        if (globalState.getFROM() == Constant.CREATE_PROJECT)
                        {
                            if (i == 0)
                            {
                                oodArrayList.add(parentArrayList.get(i));
                            }
                            else if (parentArrayList.size() == i)
                            {
                                oodArrayList.add(odd);
                            }
                            else
                            {
                                if (i % 2 == 0)
                                {
                                    oodArrayList.add(parentArrayList.get(i));
                                }
                                else
                                {
                                    evenArrayList.add(parentArrayList.get(i));
                                }
                            }
                        }
                        else if (globalState.getFROM() == Constant.MY_PROJECT
                                || globalState.getFROM() == Constant.ORDER_PROJECT)
                        {
                            if (i == 0)
                            {
                                oodArrayList.add(parentArrayList.get(i));
                            }
                            else if (parentArrayList.size() == i)
                            {
                                oodArrayList.add(odd);
                            }
                            else
                            {
                                if (i % 2 == 0)
                                {
                                    oodArrayList.add(parentArrayList.get(i));
                                }
                                else
                                {
                                    evenArrayList.add(parentArrayList.get(i));
                                }
                            }
                        }
                    }

                    // Spread count is the length of the even side.
                    BaseActivity.finalAry_Count = evenArrayList.size();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            mMetricsMap = calculateBookSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
            try
            {
                // Math.round unboxes the map values, so a missing key throws here. The catch then
                // leaves spreadW and spreadH at their previous values.
                spreadW = Math.round(mMetricsMap.get("s_width"));
                spreadH = Math.round(mMetricsMap.get("s_height"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            super.onPostExecute(result);
            carouselView = true;
            carouselEditAdapterSCSP.notifyDataSetChanged();
            fontColorGallery.invalidate();
            container.setVisibility(View.VISIBLE);
            utility.setCurrentImageCount(evenArrayList, oodArrayList, elementPojo);

            // Only after a delete on spread selection or an add to the left: step back one spread
            // and renumber it.
            if (BaseActivity.deletePageOnSpreadSelection || isAddToLeftSelected)
            {
                if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount)
                {
                    Bright.setEnabled(true);
                    Bright.setVisibility(View.VISIBLE);
                    rightIndexText.setVisibility(View.VISIBLE);
                    if (CurlView.isUpdatepagecount && pageindexvalue >= 1)
                    {
                        Bright.setVisibility(View.VISIBLE);
                        // Step back one spread and renumber its pages from the following spread.
                        mCurlView.setCurrentIndex(pageindexvalue - 1);
                        // The current spread takes the two numbers just below the next spread's
                        // left page. With leftarray[k + 1] = 6 this gives right 5 and left 4.
                        // pageindexvalue >= 1 keeps the stepped-back index at 0 or above.
                        CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray
                                [mCurlView.mCurrentIndex + 1] - 1;
                        CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray
                                [mCurlView.mCurrentIndex] - 1;
                        updatepageindex(pageindexvalue - 1);
                    }
                }
            }

            // After either add, step forward one spread and renumber it from the previous spread.
            if (isAddToRightSelected || isAddToLeftSelected)
            {
                if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount)
                {
                    Bleft.setEnabled(true);
                    Bleft.setVisibility(View.VISIBLE);
                    leftIndexText.setVisibility(View.VISIBLE);
                    // pageindexvalue must stay below the spread count before moving forward one
                    // spread.
                    if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size())
                    {
                        // Step forward one spread and renumber its pages from the previous spread.
                        mCurlView.setCurrentIndex(pageindexvalue + 1);
                        // Spread 1 always restarts at pages 2 and 3. Later spreads continue from
                        // the previous right page: rightarray[2] = 5 gives left 6 and right 7 at
                        // index 3.
                        if (mCurlView.mCurrentIndex == 1)
                        {
                            CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
                            CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;
                        }
                        else if (mCurlView.mCurrentIndex > 1)
                        {
                            CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray
                                    [mCurlView.mCurrentIndex - 1] + 1;
                            CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray
                                    [mCurlView.mCurrentIndex] + 1;
                        }
                        updatepageindex(pageindexvalue + 1);
                    }
                }
            }


            // Removing at position parentArrayList.size() drops entries from the middle and keeps
            // the trailing ones. For 4 pages and 8 entries, entries 4 and 5 go, leaving 0 to 3
            // plus the final two.
            while (carouselArr.size() > parentArrayList.size() + 2)
            {
                carouselArr.remove(parentArrayList.size());
            }

            if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE)
            {
                tv_carousel_add.setVisibility(View.VISIBLE);
                tv_carousel_delete.setVisibility(View.VISIBLE);
            }

            ivCross.setVisibility(View.VISIBLE);

            tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
                    pref.getCheckedRadioButtonName(mContext)) + " " + (parentArrayList.size()));

            // The total-pages label is filled in but kept hidden.
            tvCarouselTotalPages.setVisibility(View.GONE);

            // Selection and add/delete flags are cleared so the next carousel action starts
            // without leftovers from this one.
            isAddToLeftSelected = false;
            isAddToRightSelected = false;
            BaseActivity.isCarouselDeleteClicked = false;
            BaseActivity.addPageOnSpreadSelection = false;
            BaseActivity.deletePageOnSpreadSelection = false;
            BaseActivity.carouselPagesSelected.clear();
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
            tv_page_info_msg.setVisibility(View.GONE);

            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_carousel_move.setVisibility(View.VISIBLE);
            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

            carouselEditAdapterSCSP.notifyDataSetChanged();
            fontColorGallery.invalidate();

            tvCarouselTotalPages.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " "
                    + (parentArrayList.size()));
            tvCarouselTotalPages.setVisibility(View.GONE);

            carouselVisibility();

            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_carousel_text.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));

            tv_carousel_move.setVisibility(View.VISIBLE);
            tv_carousel_move.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));
        }
    }




}
