package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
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
import com.android.pageflip.FlipCards;
import com.android.pageflip.FlipViewController;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This editor preview screen implements the click, drag, long-click and fragment callback
 * interfaces itself, so the views and fragments report back to this single activity.
 */
public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
                                                       IpostionListnuer,
                                                       IChangeListener,
                                                       ICurrentPageIndexListener,
                                                       IDialogListener,
                                                       LongPressInterface,
                                                       Pageindex,
                                                       AddPhotosInterface,
                                                       View.OnDragListener,
                                                       View.OnLongClickListener,
                                                       QuickBookInterface,
                                                       OnTaskCompleted,
                                                       PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
                                                       AddBackgroundsInterface,
                                                       PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity


{
    private FrameLayout
            framelayout,
            mainLayout;

    private ProgressDialog mProgressDialog;

    private FlipViewController flipView;

    private TextView wintext_viewPage,
            tvCarouselTotalPages,
            ivWinBtnImg,
            tv_carousel_move,
            tvProductDescription,
            autoMoveleftBtn,
            autoMoverightBtn;

    private ImageView  dodoImage,
            wizback,
            iv_productInfo_preview,
            activeEdit;

    private RelativeLayout block_layer,
            cayn_layout_right,
            cayn_layout_left,
            rlLeftPage,
            rlRightPage,
            curlParent_Layout;
    RelativeLayout rlListviewQuickbookParent;

    private LinearLayout
            layerEditableForHardCover,
            BookLinearlayout,
            llviewclickable;
    private RecyclerView listView;
    private ILeftPageLayoutListener iOrientationListener;
    private IRightPageLayoutListener iRightPageLayoutListener;
    private List<String> orientationsImageList;
    private Context mContext;
    Dialog dialog;
    private String helpConcatenateString;
    float HeightOfLayout, WidhtOfLayout;
    private TravelAdapter tadapter;
    private int pageWidth = 0,
            pageHeight = 0;
    private Boolean IsTextBtn_Status = true;
    private ImageView applyTextView;
    private View viewid;
    private int perSpradImageCount = 2;
    private int totalPages = 20;
    private String allFontColor = "000000";
    private String allBorderColor = "000000";

    private String allFontStyle = "Arial";
    private String singleFontColor = "000000";
    private boolean inCreaseDecrease = false;

    private int rightPage, leftPage, coverindex;
    private List<List<PagePojo>> arrayList;
    private List<PagePojo> list;
    private List<PagePojo> coverArrayList;
    private List<LayoutBean> layoutList;
    private String old_projectName;
    @SuppressWarnings("unused")
    private int oldIndex = 0;
    private int pagestatus, pagestatusbook;
    private Bitmap bDragbitmap;
    private int imageposition, pageposition, imagelongpress;
    private int STYLE_TYPE;
    private float marginL, marginR;
    private Typeface typeface;
    private boolean isundoCheck = true;
    private boolean isundoCheckHCover = true;
    private boolean ispageturn = true;
    private boolean isBookFullFlip = false;
    private boolean IsProjectSaving = false;
    private String PROJECT_TABLE = "Project_Table";
    private List<ImagePojo> imagePojooddlist = new ArrayList<>();
    private List<ImagePojo> imagePojoevenlist = new ArrayList<>();
    private List<ImagePojo> imagePojooddlistD = new ArrayList<>();
    private List<ImagePojo> imagePojoevenlistD = new ArrayList<>();
    ParpageBean evenBeanC = new ParpageBean();
    ParpageBean oodBeanC = new ParpageBean();
    private TextView mTextViewPreviousSelction;
    private FlipCards flipcards;
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack, parpageOodBeansStack;
    private LinkedList<PagePojo> hardBackCoverEelementStack, hardCoverEelementStack;
    private int widthPixels = 0;
    private int heightPixels = 0;
    private String deviceName = "";
    private String lpOrientation = "";
    private boolean isEditAlertVisible = false;
    private DisplayMetrics metrics;
    private FrameLayout positionContainer;
    private FrameLayout container;
    /**
     * Both binary literals are below 128, so they fit in a byte without a cast.
     */
    private final byte undoMode = 0b001100101, editMode = 0b001100110;
    ProgressDialog progressDialog;
    private boolean isCurlviewVisible = false;
    private String selectedImageURL = "";
    private String bookType = "";
    private boolean isAddToRightSelected = false;
    private boolean isAddToLeftSelected = false;
    private boolean ivWinBtnImgSelected = false;
    private boolean isCarouselLoaded = false;
    private boolean isCarouselListBuilt = false;
    private String carouselPlaneThumbnail = "";
    private LinkedList<String> parpageGalleryListStack;
    private List<String> flipCounterList = new ArrayList<>();
    LinearLayout bookheightwidthcontainerforcover;
    private float XX, YY,Topyy;
    private boolean FROM_ON_STOP = false;
    private boolean FROM_CART_HOME = false;
    private boolean ivWinAddDelSelected = false;
    private boolean mUndoChecked;
    private MotionEvent eventstack;
    int AdjustResolution, demovariable;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout mainlayoutofcontainerforcover;
    private int orderMsg_count =0;
    ImageView imageviewcover1;
    ImageView imageviewcover2;
    ImageView imageviewcover3;
    ImageView imageviewcoverback1;
    ImageView imageviewcoverback2;
    ImageView imageviewcoverback3;
    FrameLayout rightcontainerforcover;
    FrameLayout rightcontainerforcoverback;
    float presentofheight;
    float newWidth = 0.0f;
    float newHeight = 0.0f;
    int selectBackgroundType = 0;
    private int overallXScrol = 0;
    int THUMBNAIL_HEIGHT = 100;
    int THUMBNAIL_WIDTH = 150;
    int mCarouselIndex = 0;
    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would otherwise
     * drop, so Gson can rebuild typed lists rather than untyped maps.
     */
    Type listGallery = new TypeToken<List<GalleryBean>>() {}.getType();
    Gson gson = new Gson();
    Type list1 = new TypeToken<ArrayList<ParpageBean>>() {}.getType();
    float wf = 0.0f;
    float hf = 0.0f;
    //Static Variables
    public static ImageButton Bleft,
            Bright;
    public static boolean carouselView;
    public static ImageView editImage;
    public static int flipIndex;
    public static int finalAry_Count;
    public static int positionimage;
    /**
     * These three flags start false and stay in a shared static state until changed.
     */
    public static boolean isAddHardCoverImage = false, isChangeHardCoverImage = false, isEditHardCoverImage = false;
    public static Boolean backWard_flag = false;
    public static Boolean forward_flag = false;



    /**
     * The constructor does nothing. All setup happens in onCreate, once a Context exists.
     */
    public PreviewActivity()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run first, and setContentView must run before any findViewById, or
        // the lookups return null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        {
            //--------SendScreenViewTAG-------------------
            try
            {
                // Screen-view tracking is sent only for these four OEM codes. The comparison
                // ignores case.
                if( Constant.OEM.equalsIgnoreCase("HF-AT") ||
                        Constant.OEM.equalsIgnoreCase("HF-CZ") ||
                        Constant.OEM.equalsIgnoreCase("HF-DE") ||
                        Constant.OEM.equalsIgnoreCase("HF-SK"))
                {
                    MyApplication.getInstance().trackScreenView("Editor PhotoBook Android");
                }
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
            try {
                mContext = this;

                // mContext is assigned before the loader task is started. initView and preInitView
                // are not called from onCreate here, so the views they look up are set elsewhere.
                new TaskForUILoader().execute();
            } catch( Exception e ) {
                e.printStackTrace();
                Utility.logException(e);
            }

            try {
                helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
                utility.readHelpScreenData(helpConcatenateString, dodoImage);
                final PreferencesUtil sharedPreferences = new PreferencesUtil(PreviewActivity.this, "help");
                // The help screen opens only when the global help toggle is on and this screen's
                // key is still unseen. The flag is cleared before opening, so it shows once per
                // key.
                if (pref.getHelpToggleStatus() && sharedPreferences.getDefaultHelpScrenShwonStatus(helpConcatenateString)){
                    sharedPreferences.saveDefaultHelpScrenShwonStatus(helpConcatenateString, false);
                    utility.openHelpScreen(helpConcatenateString, mContext,Constant.PORTRAIT_ORIENTATIONS);
                }
                // The project's timestamp is refreshed to now every time the editor opens.
                dataBase.udpateProjectDateTime(pref.getProjectName(), System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void preInitView() {
        positionContainer = findViewById(R.id.postion_container);
        container = findViewById(R.id.style_container);
        // Both the style and position containers start hidden.
        container.setVisibility(View.GONE);
        positionContainer.setVisibility(View.GONE);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
        // measure(0, 0) uses UNSPECIFIED specs, so the header reports its natural size before the
        // first layout pass. The same holds for hardCover1 further down.
        headerLayout.measure(0, 0);
    }

    private void initView()
    {
        framelayout =  findViewById(R.id.framelayout);
        mainLayout =  findViewById(R.id.mainLayout);

        // Hard Cover
        cayn_layout_right =  findViewById(R.id.cayn_layout);
        cayn_layout_left =  findViewById(R.id.cayn_layout_left);

        editImage =  findViewById(R.id.editBtnImg);
        ivWinBtnImg =  findViewById(R.id.ivWinBtnImg);
        ivWinBtnImg.setVisibility(View.VISIBLE);

        wintext_viewPage = findViewById(R.id.wintext_viewPage);
        activeEdit =  findViewById(R.id.activeEditBtn);

        wizback =  findViewById(R.id.back_wizScrnBtn);
        rl_Quickbook = findViewById(R.id.rl_quickbook);
        rl_Quickbook.setOnClickListener(this);
        ivCross =  findViewById(R.id.ivCross);
        rlListviewQuickbookParent = findViewById(R.id.listview_quickbook_parent);

        // carousel
        ivWinAddDelBtnImg =  findViewById(R.id.ivWinAddDelBtnImg);
        tv_carousel_add =  findViewById(R.id.tv_carousel_add);
        tv_carousel_delete =  findViewById(R.id.tv_carousel_delete);
        tv_carousel_text =  findViewById(R.id.tv_carousel_ad_text);
        tv_page_info_msg =  findViewById(R.id.tv_page_info_msg);

        ll_add_left_right =  findViewById(R.id.ll_add_left_right);
        tv_add_to_right =  findViewById(R.id.tv_add_to_right);
        tv_add_to_left =  findViewById(R.id.tv_add_to_left);

        tvCarouselTotalPages =  findViewById(R.id.tvCarouselTotalPages);
        tv_carousel_move =findViewById(R.id.tv_carousel_move);

        tvProductDescription =findViewById(R.id.tvProductDescription);

        dodoImage =  findViewById(R.id.dodoImage);

        undoTextView =  findViewById(R.id.undo_bt);
        bg_colorView =  findViewById(R.id.bg_color_bt);
        applyTextView =  findViewById(R.id.apply);
        border_colorView =  findViewById(R.id.border_color_bt);
        text_changeView =  findViewById(R.id.text_bt);

        backbt =  findViewById(R.id.back);
        iv_productInfo_preview =  findViewById(R.id.iv_productInfo_preview);
        curlParent_Layout =  findViewById(R.id.curlParent_Layout);
        leftLayoutImageView = (RelativeLayout)  findViewById(R.id.left_layout_button);
        rightLayoutImageView = (RelativeLayout)  findViewById(R.id.right_layout_button);
        // The right layout button starts non-clickable.
        rightLayoutImageView.setClickable(false);

        right_layout =   findViewById(R.id.right_layout);
        left_layout =   findViewById(R.id.left_layout);
        leftIndexText =  findViewById(R.id.leftIndexText);
        rightIndexText =   findViewById(R.id.rightIndexText);
        block_layer =  findViewById(R.id.block_layer);

        layerEditable =  findViewById(R.id.ll_editable_layer);
        layerEditableForHardCover =  findViewById(R.id.ll_editable_layer_for_hardcover);
        rlLeftPage =  findViewById(R.id.rl_left_page);
        rlRightPage =  findViewById(R.id.rl_right_page);
        ivLeftPage =  findViewById(R.id.iv_left_page);
        ivRightPage =  findViewById(R.id.iv_right_page);
        iv_right_page_hc =  findViewById(R.id.iv_right_page_hc);
        mCurlView =  findViewById(R.id.curl);
        mCurlView.setParentClassName("PreviewActivity");

        dodoImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        ivWinBtnImg.setOnClickListener(this);
        activeEdit.setOnClickListener(this);
        wizback.setOnClickListener(this);
        ivWinAddDelBtnImg.setOnClickListener(this);
        tv_carousel_add.setOnClickListener(this);
        tv_carousel_delete.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        tv_add_to_left.setOnClickListener(this);
        tv_add_to_right.setOnClickListener(this);
        isDodoAvailable();

        iv_productInfo_preview.setOnClickListener(this);
        Bleft =  findViewById(R.id.leftBtn);
        Bright =  findViewById(R.id.rightBtn);
        hardCover1 =  findViewById(R.id.layout1);

        hardCover1.measure(0, 0);
        add_photosview =  findViewById(R.id.add_photos_bt);
        add_photos_count =  findViewById(R.id.add_photos_count);
        add_backgrounds_count =  findViewById(R.id.add_bg_count);
        add_photos_imageview =  findViewById(R.id.add_photos_imageview);
        bg_photos_imageview =  findViewById(R.id.bg_photos_imageview);
        // The add-photos slider starts hidden.
        AddphotosSlider(View.GONE);
        // The photo count badge is shown only when at least one photo has been added. Otherwise it
        // is hidden.
        if (globalState.getAddPhotoIteList().size() != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            // Concatenating with "" passes a String; calling setText with a bare int would treat
            // the count as a string resource id instead.
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
            Log.d("LineNo", "357");
        } else {
            Log.d("LineNo", "359");
            add_photos_count.setVisibility(View.GONE);
        }
        // The background count badge follows the same rule: it is visible only for a positive
        // count.
        if (globalState.getBgImages().size() > 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText("" + globalState.getBgImages().size());
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }

        // The add-photos button is made visible no matter what the count is.
        add_photosview.setVisibility(View.VISIBLE);
        // pref is re-created from mContext here, so mContext must already be set before this
        // method runs.
        pref = new PreferencesUtil(mContext);
        // The dialog is created only once, so a later call to initView reuses the existing one.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(mContext);

        wintext_viewPage.setText(utility.getString(Constant.EDIT_VIEW_ALL_PAGES,pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_add.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)));
        // page range comes as "min,max"
        String[] pageRange = globalState.getProductListDetailBean().getPageRange().split(",");
        List<String> pageRangeArrayList = Arrays.asList(pageRange);
        // The page range string is "min,max". For "24,120" this gives 96, and the add-left and
        // add-right labels below show half of it, 48. Fewer than two values throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        add_del_page_range = (Integer.parseInt(pageRangeArrayList.get(1)) - Integer.parseInt(pageRangeArrayList.get(0)));

        for (int i = 0; i < pageRangeArrayList.size(); i++) {
            // Every parsed bound is appended in order: index 0 is the minimum, index 1 the
            // maximum.
            pageRangeArr.add(Integer.parseInt(pageRangeArrayList.get(i)));
        }

        // Both the "%ld" and "%Id" placeholders are replaced, so either spelling in the localized
        // text gets the number.
        tv_carousel_delete.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range)));
        tv_add_to_right.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range/2)).replace("%Id",String.valueOf(add_del_page_range/2)));
        tv_add_to_left.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range/2)).replace("%Id",String.valueOf(add_del_page_range/2)));
        // The total shown is the size of parentArrayList at the moment this runs. It does not
        // update by itself afterwards.
        tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,pref.getCheckedRadioButtonName(mContext)) +" "+parentArrayList.size());
        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

        ivWinBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_TEXT,pref.getCheckedRadioButtonName(mContext)));
        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT,pref.getCheckedRadioButtonName(mContext)));
        loadphotocontainerview();
        SelectedPageSprade = 39;
    }

}
