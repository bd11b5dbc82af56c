package com.android.hardcoverbook;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TemplatePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editor screen for a hard-cover book. It implements many listener interfaces, so `this` is
 * registered as the click handler for most of its controls.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,View.OnClickListener,IpostionListnuer,IChangeListener,LongPressInterface,BookBorderLayout,AddPhotosInterface,SwitchPhotoContainerInterface,View.OnDragListener, View.OnLongClickListener,IDialogListener,QuickBookInterface,OnTaskCompleted,QuickBookInterfaceCarousal,AddBackgroundsInterface,PreviewBackgroundFragment.CustomEditButtonListenerToActivity{
    private LinearLayout bookborderL;
    private LinearLayout bookborderR;
    private LinearLayout hardCoverborder;
    private Context mContext;
    private TextView wintext_viewPage;
    public static RecyclerView fontColorGallery;

    private TextView ivWinBtnImg,tvCarouselTotalPages,tv_carousel_move;
    private ImageView iv_productInfo_preview;
    public static ImageView editImage;
    private TextView tvProductDescription;

    private ImageView backbt;
    private ImageView activeEdit, applyTextView,dodoImage,wizback;
    private LinearLayout llviewclickable;
    private String helpConcatenateString;

    public static int flipIndex=0;
    private RelativeLayout cayn_layout_left, block_layer;
    private FrameLayout container,framelayout;
    RelativeLayout rlListviewQuickbookParent;
    private RelativeLayout cayn_layout_right, curlParent_Layout;

    public static TemplatePojo templatePojo;
    private List<ParpageBean> parentArrayList;
    private List<PagePojo> coverArrayList;
    List<String> orientationsImageList;
    private int currentRange;

    /**
     * Binds the views, fills the localized labels, derives the add/delete page step from the
     * product's page range, and seeds the front and back cover image lists on first use. Any parse
     * failure of the page range is thrown out of this method, because that part is not inside the
     * try block.
     */
    public void initlayout() {


        fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);


        llviewclickable=(LinearLayout)findViewById(R.id.viewclickable);
        llviewclickable.setVisibility(View.INVISIBLE);
        llviewclickable.setEnabled(false);
        // Registering a listener makes the view clickable, so while it is shown and laid over the
        // page it takes taps instead of the views beneath it.
        llviewclickable.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }});

        framelayout=(FrameLayout)findViewById(R.id.framelayout);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
        // measure(0, 0) measures with an UNSPECIFIED spec, so measured sizes are available before
        // the first layout pass.
        headerLayout.measure(0, 0);

        leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);
        rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);

        curlParent_Layout = (RelativeLayout) findViewById(R.id.curlParent_Layout);
        iv_productInfo_preview = (ImageView) findViewById(R.id.iv_productInfo_preview);

        hardCover1 = (RelativeLayout) findViewById(R.id.layout1);
        hardCover1.measure(0, 0);

        hardCoverborder = (LinearLayout) findViewById(R.id.bookborder);
        hardCoverborder.measure(0, 0);
        bookborderL = (LinearLayout) findViewById(R.id.bookborderL);
        bookborderR = (LinearLayout) findViewById(R.id.bookborderR);

        bookborderL.setVisibility(View.INVISIBLE);
        bookborderR.setVisibility(View.INVISIBLE);

        layerEditable = (LinearLayout) findViewById(R.id.ll_editable_layer);

        rlLeftPage = (RelativeLayout) findViewById(R.id.rl_left_page);
        rlRightPage = (RelativeLayout) findViewById(R.id.rl_right_page);

        ivLeftPage = (ImageView) findViewById(R.id.iv_left_page);
        ivRightPage = (ImageView) findViewById(R.id.iv_right_page);

        leftIndexText = (TextView) findViewById(R.id.leftIndexText);
        rightIndexText=(TextView)findViewById(R.id.rightIndexText);
        leftIndexText.setVisibility(View.INVISIBLE);

        backbt=(ImageView)findViewById(R.id.back);

        add_photosview=(TextView)findViewById(R.id.add_photos_bt);
        add_photos_count=(TextView)findViewById(R.id.add_photos_count);

        add_photos_imageview=(ImageView)findViewById(R.id.add_photos_imageview);
        bg_photos_imageview=(ImageView)findViewById(R.id.bg_photos_imageview);

        // globalState must already hold an instance at this point, because it is only assigned
        // further down.
        if(globalState.getAddPhotoIteList().size()!=0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
        }
        else {
            add_photos_count.setVisibility(View.GONE);
        }



        add_backgrounds_count=(TextView)findViewById(R.id.add_bg_count);

        bg_colorView=(TextView)findViewById(R.id.bg_color_bt);
        border_colorView=(TextView)findViewById(R.id.border_color_bt);
        text_changeView=(TextView)findViewById(R.id.text_bt);
        undoTextView=(TextView)findViewById(R.id.undo_bt);
        applyTextView=(ImageView)findViewById(R.id.apply);
        editImage=(ImageView)findViewById(R.id.editBtnImg);
        tvProductDescription = (TextView) findViewById(R.id.tvProductDescription);
        ivWinBtnImg = (TextView) findViewById(R.id.ivWinBtnImg);

        ivWinAddDelBtnImg = (TextView) findViewById(R.id.ivWinAddDelBtnImg);

        ivWinBtnImg.setVisibility(View.VISIBLE);
        ivWinBtnImg.setEnabled(true);
        wintext_viewPage=(TextView)findViewById(R.id.wintext_viewPage);
        activeEdit=(ImageView)findViewById(R.id.activeEditBtn);
        wizback=(ImageView)findViewById(R.id.back_wizScrnBtn);
        rl_Quickbook=(RelativeLayout)findViewById(R.id.rl_quickbook);
        rl_Quickbook.setOnClickListener(this);
        ivCross=(ImageView)findViewById(R.id.ivCross);
        rlListviewQuickbookParent=(RelativeLayout)findViewById(R.id.listview_quickbook_parent);
        tv_carousel_add=(TextView)findViewById(R.id.tv_carousel_add);
        tv_carousel_delete=(TextView)findViewById(R.id.tv_carousel_delete);

        tv_carousel_text=(TextView)findViewById(R.id.tv_carousel_ad_text);
        tv_page_info_msg = (TextView)findViewById(R.id.tv_page_info_msg);

        ll_add_left_right =(LinearLayout)findViewById(R.id.ll_add_left_right);
        tv_add_to_right=(TextView)findViewById(R.id.tv_add_to_right);
        tv_add_to_left=(TextView)findViewById(R.id.tv_add_to_left);
        tvCarouselTotalPages = (TextView)findViewById(R.id.tvCarouselTotalPages) ;
        tv_carousel_move = (TextView)findViewById(R.id.tv_carousel_move) ;
        dodoImage=(ImageView)findViewById(R.id.dodoImage);

        cayn_layout_right=(RelativeLayout) findViewById(R.id.cayn_layout);
        cayn_layout_left=(RelativeLayout)findViewById(R.id.cayn_layout_left);

        right_layout=(FrameLayout)findViewById(R.id.right_layout);
        left_layout=(FrameLayout)findViewById(R.id.left_layout);
        block_layer=(RelativeLayout)findViewById(R.id.block_layer);



        add_photosview.setVisibility(View.VISIBLE);


        undoTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.undo, 0, 0);
        dodoImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        ivWinBtnImg.setOnClickListener(this);
        activeEdit.setOnClickListener(this);
        wizback.setOnClickListener(this);
        iv_productInfo_preview.setOnClickListener(this);
        ivWinAddDelBtnImg.setOnClickListener(this);
        tv_carousel_add.setOnClickListener(this);
        tv_carousel_delete.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        tv_add_to_right.setOnClickListener(this);
        tv_add_to_left.setOnClickListener(this);
        // isDodoAvailable catches its own exceptions, so a failure there does not stop the rest of
        // this setup.
        isDodoAvailable();
        utility = Utility.getInstance(mContext);
        orientationsImageList = new ArrayList<String>();
        globalState = GlobalState.getInstance();
        templatePojo = globalState.getTemplatePojo();
        elementPojo = templatePojo.getElementPojo();
        coverArrayList = elementPojo.getPagePojo();

        dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBase);

        // The tool, back, apply and undo buttons get no listener until this fires, so taps on them
        // in the first 2 seconds are ignored. The buttons registered above react at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableClick();

            }
        }, 2000);


        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT,pref.getCheckedRadioButtonName(mContext)));
        tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,pref.getCheckedRadioButtonName(mContext))+ " "+parentArrayList.size());

        add_photosview.setText(utility.getString(Constant.Preview_addphotos,pref.getCheckedRadioButtonName(mContext)));
        bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool,pref.getCheckedRadioButtonName(mContext)));
        border_colorView.setText(utility.getString(Constant.Preview_bordertool,pref.getCheckedRadioButtonName(mContext)));
        text_changeView.setText(utility.getString(Constant.Preview_texttool,pref.getCheckedRadioButtonName(mContext)));
        undoTextView.setText(utility.getString(Constant.Preview_button_undo,pref.getCheckedRadioButtonName(mContext)));
        wintext_viewPage.setText(utility.getString(Constant.EDIT_VIEW_ALL_PAGES,pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_add.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,pref.getCheckedRadioButtonName(mContext)));

        ivWinBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_TEXT,pref.getCheckedRadioButtonName(mContext)));
        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT,pref.getCheckedRadioButtonName(mContext)));

        // The page range is expected as comma-separated integers with at least two entries. Fewer
        // entries, or entries with spaces or other non-digits, throw here.
        List<String> pageRange = Arrays.asList(globalState.getProductListDetailBean().getPageRange().split(","));
        Log.e("PAGE RANGE",pageRange.toString());
        // The add/delete step is the second entry minus the first. For example, "24,28" gives 4.
        // Every entry, not only the first two, is appended to pageRangeArr.
        add_del_page_range = Integer.parseInt(pageRange.get(1))-Integer.parseInt(pageRange.get(0));;
        for (int i = 0; i < pageRange.size(); i++) {
            pageRangeArr.add(Integer.parseInt(pageRange.get(i)));

        }

        // For a new project, currentRange is two less than the spread list size: 10 entries give
        // 8. Otherwise it equals the size.
        if(globalState.getFROM()==Constant.CREATE_PROJECT)
        {
           currentRange = parentArrayList.size()-2;
        }
        else{

         currentRange = parentArrayList.size();
        }

        // Both placeholder spellings, "%ld" and "%Id", are replaced, whichever a localized string
        // uses. Delete shows the full step. The add labels put the full step in "%ld" and half of
        // it in "%Id": with a step of 4 they show 4 and 2.
        String deLText = utility.getString(Constant.EDITOR_DELETE_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range));;
        tv_carousel_delete.setText(deLText );

        String text = utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range/2));;
        tv_add_to_right.setText(text );

        String text2 = utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range/2));;
        tv_add_to_left.setText(text2 );

        leftLayoutImageView.setOnClickListener(this);
        rightLayoutImageView.setOnClickListener(this);


        container=(FrameLayout)findViewById(R.id.style_container);

        // All six panels get the same value, 8, which matches View.GONE.
        PhotoSwitchContainerSlider(8, 0, 0, 0);
        AddphotosSlider(8);
        BgSlider(8);
        borderSlider(8);
        fontSlider(8);
        positionSlider(8);

        // A colour of 0 is fully transparent. Color.parseColor throws IllegalArgumentException if
        // the Menutext resource is not a valid colour string.
        add_photosview.setBackgroundColor(0);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        bg_colorView.setBackgroundColor(0);
        bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        border_colorView.setBackgroundColor(0);
        border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        text_changeView.setBackgroundColor(0);
        text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        // This empty listener makes the container consume taps, so they do not fall through to the
        // page views under it.
        container.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }});

        bg_colorView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.bgbutton, 0, 0);
        border_colorView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.borderbutton, 0, 0);
        text_changeView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.textbutton, 0, 0);

        // flipIndex is static and outlives this screen, so it is reset on every init.
        flipIndex=0;
        this.PAGE_POSITION = 39;
        pref.saveLAYOUT_CHNAGE_VALUE(10);

        // The book opens on the front cover, so the left arrow is hidden and the right label names
        // the cover.
        leftLayoutImageView.setVisibility(View.INVISIBLE);
        rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
        // Both themes show the product info icon. Any other theme leaves its visibility as set in
        // the layout.
        if (Constant.KEY_THEME_TYPE==Constant.THEME_BLUE) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);
        }else if (Constant.KEY_THEME_TYPE==Constant.THEME_PINK) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);
        }

        // Everything in here is swallowed on failure. For example, fewer than two cover pages end
        // in a caught IndexOutOfBoundsException, and the product description is then never set.
        try {

                // FIRST TIME PASS GLOBAL STATE

                if (globalState.getCoverItemList().size() == 0) {
                    for (int i = 0; i < coverArrayList.get(0).getImagePojo().size(); i++) {

                        // Each image source is looked up by project name. One source can yield
                        // none or several rows, and each row gets the orientation of its source
                        // image.
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(0).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean galleryBean = list.get(j);
                            galleryBean.setOrientations(((ImagePojo) coverArrayList.get(0).getImagePojo().get(i)).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }
                    globalState.setCoverItemList(coverList);
                }

                // Entry 1 feeds the back cover. Unlike the front cover, a null stored list is also
                // treated as empty here.
                if(globalState.getBackCoverItemList()==null || globalState.getBackCoverItemList().size() == 0) {
                    coverList.clear();
                    for (int i = 0; i < coverArrayList.get(1).getImagePojo().size(); i++) {
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(1).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean galleryBean = list.get(j);
                            galleryBean.setOrientations(((ImagePojo) coverArrayList.get(1).getImagePojo().get(i)).getOrientaion());
                            coverList.add(galleryBean);
                        }

                    }
                    globalState.setBackCoverItemList(coverList);
                }
                //Setting product Description
                setTextViewDescription(parentArrayList.size());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    /**
     * Sets the text "<product label>, <count> <page count label>", for example "Label, 24 pages".
     * Japanese and Chinese reuse the English product label. Any other language code leaves the
     * text unchanged.
     */
    public void setTextViewDescription(int count)
    {
        if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getDE_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else  if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else  if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " +  utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }
    }



    /**
     * Loads the help image into dodoImage. Exceptions are printed and ignored, so the screen works
     * without it.
     */
    public void isDodoAvailable() {
        try {
            utility.readHelpScreenData(helpConcatenateString, dodoImage);
        } catch (Exception excepton) {
            excepton.printStackTrace();
        }

    }
    /**
     * Calling this again is harmless, because setOnClickListener replaces the previous listener.
     */
    public void enableClick() {
        try {
            add_photosview.setOnClickListener(this);
            bg_colorView.setOnClickListener(this);
            border_colorView.setOnClickListener(this);
            text_changeView.setOnClickListener(this);
            backbt.setOnClickListener(this);
            applyTextView.setOnClickListener(this);
            undoTextView.setOnClickListener(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }





}
