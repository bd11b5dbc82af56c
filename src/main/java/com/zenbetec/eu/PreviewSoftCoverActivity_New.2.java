package com.zenbetec.eu;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.android.CustomViews.ShadowLayout;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.CarouselBean;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Preview and editor screen for a soft-cover book, shown as a page-curl spread view. Most state
 * lives in LoadCanvas fields and GlobalState. Pages are held as two parallel lists, with the left
 * pages in evenArrayList and the right pages in oodArrayList.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements
        View.OnClickListener, IpostionListnuer, IChangeListener,
        ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    public static ImageButton Bleft;
    public static ImageButton Bright;
    public static ImageView editImage;
    private List<PagePojo> list;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<String> parpageGalleryListStack;
    private LinkedList<ParpageBean> hardCoverEelementStack;
    private LinkedList<ParpageBean> hardBackCoverEelementStack;
    private CurlView mCurlView;
    private DisplayMetrics metrics;
    private Context mContext;
    public static boolean isChangeHardCoverImage = false;
    private boolean changesDoneAutoSave = false;
    private List<String> orientationsImageList;
    private List<PagePojo> coverArrayList;
    private List<GalleryBean> coverList = new ArrayList<>();
    private List<GalleryBean> parentList;
    private String oldFolderNameOrder = "";
    private int addMaxPhotoCountPage = 0;
    private PreferencesUtil preferencesUtil;
    private float widthPixel;
    private float heightPixel;
    private String helpConcatenateString;

    private ImageView activeEdit;
    private ImageView applyTextView;
    private TextView autoMoveleftBtn;
    private TextView autoMoverightBtn;
    private ImageView backbt;
    private RelativeLayout block_layer;
    private LinearLayout bookHidden_layout;
    private RelativeLayout cayn_layout_left;
    private RelativeLayout cayn_layout_right;
    private FrameLayout container;
    private RelativeLayout curlParent_Layout;
    private ImageView dodoImage;
    private FrameLayout framelayout;
    private ShadowLayout frontShadow1;
    private ShadowLayout frontShadow2;
    private TextView ivWinBtnImg;
    private ImageView iv_productInfo_preview;
    private LinearLayout llviewclickable;
    RelativeLayout rlListviewQuickbookParent;
    private TextView tvCarouselTotalPages;
    private TextView tvProductDescription;
    private TextView tv_carousel_move;
    private TextView wintext_viewPage;
    private ImageView wizback;

    private String carouselPlaneThumbnail;

    private boolean isEditAlertVisible = false;
    private String bookType;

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


}
