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
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import android.os.Handler;
import com.android.pagecurl.CurlView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import com.android.adapter.QuickViewBookCustomAdapter;
import com.android.adapter.QuickViewBookEditCustomAdapter;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import com.android.beans.BackgroundPojo;
import java.io.File;
import java.util.Comparator;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.content.Intent;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.parser.XmlParser;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;
import com.android.beans.TextPojo;
import com.android.adapter.CarouselAdapter;
import com.android.adapter.CarouselEditAdapter;
import com.android.beans.CarouselBean;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.view.Menu;
import android.graphics.Matrix;
import java.util.HashMap;
import java.util.Random;
import com.android.textTool.TextToolActivity;
import com.android.beans.ThemePojo;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import com.android.beans.ElementPojo;
import java.util.Map;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import android.database.sqlite.SQLiteStatement;
import android.view.ViewGroup;
import org.json.JSONObject;
import android.content.ClipData;
import android.view.DragEvent;
import com.android.Cropimage.CropBean;
import com.android.beans.ProductListDetailBean;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.android.CustomViews.CustomDialog;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.database.sqlite.SQLiteDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.pagecurl.CurlPage;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.android.pageflip.utils.UI;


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
                                                       PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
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

	/**
	 * Syncs the curl view, the flip cards, both arrow buttons and the two index labels after a
	 * quick-book selection. pageindex is the target and currentindex the page now shown. cpage
	 * picks the branch: "page", "backCover" and "secondLast" move pages, while "thirdLast" or any
	 * other value moves nothing. ltext and rtext only feed the labels.
	 */
	@Override
	public void QuickBookCount(final int pageindex, String cpage, int totalpages, int currentindex, String ltext,
			String rtext, int autoflipvisibility) {

		// Runs before the index check, so the auto-flip visibility is applied even when the page
		// does not change.
		setCarAddLeftRightBtn(autoflipvisibility);

		// When the index is unchanged, only the button setup above and the total-pages label below
		// take effect.
		if (currentindex != pageindex) {

			// Stored before branching because the helpers called below may read pageindexvalue.
			pageindexvalue = pageindex;
			// Forward moves and jumps to index 0 go through the cpage branches, while backward
			// moves take the else branch further down.
			if (currentindex < pageindex || pageindex == 0) {
				if (cpage.equalsIgnoreCase("page")) {

					if (pageindexvalue == 0) {

						if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {

							/**
							 * To enable Button Left arrow with cover page *
							 */

							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							// The label text doubles as state. These checks read back what this
							// method writes further down, using the same label resolved for the
							// checked radio button name. The last test compares the left label
							// with the even plus odd list sizes, for example 10 + 9 gives "19".
							if (!(rightIndexText.getText().toString()
									.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
									&& !(rightIndexText.getText().toString().equalsIgnoreCase(
											utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
									&& !(rightIndexText.getText().equals(""))
									&& !((rightLayoutImageView.getVisibility() == View.INVISIBLE)
											&& (leftIndexText.getText().equals(
													String.valueOf(evenArrayList.size() + oodArrayList.size()))))) {

								if (pageindexvalue == 0) {
									if (CurlView.isUpdatepagecount && pageindexvalue >= 1 && true) {
										mCurlView.isCheckPageTrunPoint = true;

										Bright.setVisibility(View.VISIBLE);
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										updatepageindex(pageindexvalue - 1);
									}

									// Set before the flip call, so previouspagebutton receives 0.
									FlipViewController.anglePageIndexc = 0;
									flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
									Bleft.setVisibility(View.GONE);
									mCurlView.isCheckPageTrunPoint = true;
									llviewclickable.setEnabled(false);
									llviewclickable.setVisibility(View.GONE);
									sshot_flag = true;
									flipcards.Autopreviouspagebutton(0);
									mCurlView.AutoLeftButtonOnClickEvent();
									updatepageindex(0);
									onFrontFlipStatus(false);

								} else if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size()) {
									mCurlView.isCheckPageTrunPoint = true;

									Bleft.setVisibility(View.VISIBLE);

									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else if ((rightLayoutImageView.getVisibility() == View.INVISIBLE)) {
								if (pageindexvalue == 0) {
									mCurlView.isCheckPageTrunPoint = true;
									llviewclickable.setEnabled(false);
									llviewclickable.setVisibility(View.GONE);
									sshot_flag = true;
									flipcards.Autopreviouspagebutton(0);
									mCurlView.AutoLeftButtonOnClickEvent();
									updatepageindex(0);
									onFrontFlipStatus(false);
								} else {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;

								}

							}
						}
					} else {

						if (pageindexvalue == 0) {

							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);
							sshot_flag = true;

							updatepageindex(0);
							onFrontFlipStatus(false);
						} else {
							if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {

								Bleft.setEnabled(true);
								Bleft.setVisibility(View.VISIBLE);

								if (!(rightIndexText.getText().toString()
										.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
										&& !(rightIndexText.getText().toString()
												.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
										&& !(rightIndexText.getText().equals(""))
										&& !((rightLayoutImageView.getVisibility() == View.INVISIBLE)
												&& (leftIndexText.getText().equals(
														String.valueOf((evenArrayList.size() + oodArrayList.size())))))) {

									if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
										mCurlView.isCheckPageTrunPoint = true;
										Bleft.setVisibility(View.VISIBLE);
										// The curl index runs one behind the quick-book index, so
										// pageindex 3 sets curl index 2. The guard allows values
										// up to and including evenArrayList.size().
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										// The 500 ms sleep blocks whichever thread calls this
										// method, and it always sits between setCurrentIndex and
										// updatepageindex.
										try {
											java.lang.Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
									}
								} else if ((rightLayoutImageView.getVisibility() == View.INVISIBLE)) {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
								} else {
									FlipViewController.anglePageIndexc = 0;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);

									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
									if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
										mCurlView.isCheckPageTrunPoint = true;
										Bleft.setVisibility(View.VISIBLE);
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										try {
											java.lang.Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
									}
								}
							}
						}
					}

				} else if (cpage.equalsIgnoreCase("backCover")) {

					// This only gates the arrow and flip handling. The delayed back-cover flip
					// below is posted for every "backCover" call either way.
					if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						// Skips a normal step-back when the left label shows "1" or the back-cover
						// text, or when the left image is hidden and the right label shows "1".
						if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {

							if (currentindex == 0) {
								HideCoverLayer();
								// Here the flip receives the previous anglePageIndexc, and the 0
								// only applies to the next call, so swapping these two lines
								// changes which angle this flip uses.
								flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
								FlipViewController.anglePageIndexc = 0;
								right_layout.setVisibility(View.GONE);
								left_layout.setVisibility(View.GONE);
								fOpenEditableFramelayout = null;
							}

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}
						} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
							if (pageindexvalue > 0) {

								if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {

									mCurlView.isCheckPageTrunPoint = true;

									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else {
								FlipViewController.anglePageIndexc = 0;
								flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
								Bleft.setVisibility(View.GONE);

							}

						}

						else if (leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}

						} else {
							// As above, the flip uses the old angle value before it is reset to 0.
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					}

					// Flip automatically to the back cover after a short delay
					try {
						// new Handler() binds to the calling thread's Looper. On a thread without
						// one it throws, and the catch below absorbs that, so no auto-flip
						// happens.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mCurlView.isCheckPageTrunPoint = true;
								llviewclickable.setEnabled(false);
								llviewclickable.setVisibility(View.GONE);
								flipcards.Autonextpagebutton(null, 2);
								// evenArrayList.size() is read when the runnable fires, 500 ms
								// later, not when it is posted.
								mCurlView.AutoRightButtonOnClickEvent(null, evenArrayList.size());
								// The back cover is taken to be page index evenArrayList.size().
								updatepageindex(evenArrayList.size());
								onBackFlipStatus(false);
							}
						}, 500);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (cpage.equalsIgnoreCase("secondLast")) {

					if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {
							if (currentindex == 0) {
								HideCoverLayer();
								flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
								FlipViewController.anglePageIndexc = 0;
								right_layout.setVisibility(View.GONE);
								left_layout.setVisibility(View.GONE);
								fOpenEditableFramelayout = null;
							}
							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}
						} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
							if (pageindexvalue > 0) {

								if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {

									mCurlView.isCheckPageTrunPoint = true;

									Bright.setVisibility(View.VISIBLE);

									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else {
								FlipViewController.anglePageIndexc = 0;
								flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
								Bleft.setVisibility(View.GONE);

							}

						}

						else if (leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}

						} else {
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					}

				} else if (cpage.equalsIgnoreCase("thirdLast")) {

				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);

					if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
							&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {

						if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
							mCurlView.isCheckPageTrunPoint = true;
							Bright.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								java.lang.Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
						FlipViewController.anglePageIndexc = 0;
						flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
						Bleft.setVisibility(View.GONE);
					} else if (leftIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						// Passes the current angle value and only then sets it to 1 for later
						// calls.
						flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
						FlipViewController.anglePageIndexc = 1;
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						fOpenEditableFramelayout = null;
						if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
							mCurlView.isCheckPageTrunPoint = true;
							Bright.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								java.lang.Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					} else if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
						mCurlView.isCheckPageTrunPoint = true;
						Bright.setVisibility(View.VISIBLE);
						mCurlView.setCurrentIndex(pageindexvalue - 1);
						try {
							java.lang.Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						updatepageindex(pageindexvalue - 1);
					}
				}
			}

			String l = "";
			String r = "";
			// String.valueOf turns a null ltext into "null", so the equalsIgnoreCase calls below
			// cannot throw.
			l = String.valueOf(ltext);
			r = String.valueOf(rtext);

			// The cover markers are matched ignoring case, but "secondlast" at the next check is
			// matched with case-sensitive contains.
			if (l.equalsIgnoreCase("backcover")) {

				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);

				leftIndexText.setText(
						utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);

			} else if (l.contains("secondlast")) {
				// The pattern has no regex metacharacters, so it strips the literal marker, for
				// example "12secondlast" becomes "12".
				l = l.replaceAll("secondlast", "");

				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);

				leftIndexText.setText(l);
				leftIndexText.setVisibility(View.VISIBLE);
			} else {
				// The front-cover and page "1" cases hide the left label, so only the right side
				// shows.
				if (r.equalsIgnoreCase("frontcover")) {
					rightIndexText
							.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);

				} else if (r.equalsIgnoreCase("1")) {

					rightIndexText.setText(r);
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);

				} else {
					rightIndexText.setText(r);
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText(l);
					leftIndexText.setVisibility(View.VISIBLE);
				}
			}

			// Only the spread that shows both covers at once leaves the left/right page arrays
			// untouched.
			if ((l.equalsIgnoreCase("backcover")) && r.equalsIgnoreCase("frontcover")) {

			} else {

				// Maps a spread to its page pair: index 3 gives left 6 and right 7, and index 0
				// gives 0 and 1.
				mCurlView.leftarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2);
				mCurlView.rightarray[mCurlView.mCurrentIndex] = ((mCurlView.mCurrentIndex * 2) + 1);
			}

		}

		// Always refreshed, even when the index is unchanged. It shows the label followed by
		// parentArrayList.size(), for example "<label> 24".
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " "
				+ parentArrayList.size());
	}
	@Override
	public void QuickBookCountView(int oldpage, String rightlbl,
			int horizontallist, int verticalgridview, String leftLabel, String revcoverlabel) {
		// Navigation happens only when the target differs from oldpage; equal values skip straight
		// to the label update below. rightlbl is compared without regard to case.
		if (oldpage != verticalgridview&&rightlbl.equalsIgnoreCase("backCover")) {
			pageindexvalue = oldpage;
			if (verticalgridview < oldpage) {
				// Buttons and page turns change only while isCheckPageTrunPoint is set and either
				// the flip or the curl view reports movement.
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().equals("")
							|| (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftIndexText.getText().equals(String.valueOf(oodArrayList.size() + evenArrayList.size()))))
					
					{
						if(rightLayoutImageView.getVisibility() == View.INVISIBLE){
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							FlipViewController.anglePageIndexc = 0;
                            HideCoverLayer();
                            flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            // The index check keeps pageindexvalue - 1 within 0 to
                            // evenArrayList.size() - 1 when the book moves back.
                            if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
    							mCurlView.isCheckPageTrunPoint = true;
    							Bleft.setVisibility(View.VISIBLE);
    							mCurlView.setCurrentIndex(pageindexvalue - 1);
    							// The calling thread pauses for 500 ms between setting the curl
    							// index and updating the page index. An interruption is only
    							// logged, and the update still runs.
    							try {
    								Thread.sleep(500);
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    							updatepageindex(pageindexvalue - 1);
    						}
						}
						
					} else {
						if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
							mCurlView.isCheckPageTrunPoint = true;
							Bleft.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					}
				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					if (leftIndexText.getText().equals("1") 
							|| leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| (leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
						 if (leftLayoutImageView.getVisibility() == View.INVISIBLE)
						 {
							FlipViewController.anglePageIndexc = 0;
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						}else if(leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))){
							
							 // This call must run before anglePageIndexc is set to 1, because it
							 // still receives the value left by the previous turn.
							 flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							 FlipViewController.anglePageIndexc = 1;
							 right_layout.setVisibility(View.GONE);
							 left_layout.setVisibility(View.GONE);
							 fOpenEditableFramelayout = null;
							 // Requiring pageindexvalue >= 1 keeps the index passed to
							 // setCurrentIndex at 0 or above.
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
							else{
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
					} else {
						 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
								Thread.sleep(500);
								} catch (InterruptedException e) {
								e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);
							}
					}
				}
			}
			try {
				// The jump to the back cover runs 500 ms after the page steps above, on the looper
				// of the calling thread. It moves both the flip view and the curl view to
				// evenArrayList.size() and updates the index to match.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mCurlView.isCheckPageTrunPoint = true;
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						flipcards.Autonextpagebutton(null, 2);
						mCurlView.AutoRightButtonOnClickEvent(null,	evenArrayList.size());
						updatepageindex(evenArrayList.size());
						onBackFlipStatus(false);
					}
				}, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(oldpage!= verticalgridview&&rightlbl.equalsIgnoreCase("frontCover")){
			mCurlView.isCheckPageTrunPoint = true;

            llviewclickable.setEnabled(false);
            llviewclickable.setVisibility(View.GONE);
            sshot_flag = true;
            flipcards.Autopreviouspagebutton(0);
            mCurlView.AutoLeftButtonOnClickEvent();
            updatepageindex(0);
            onFrontFlipStatus(false);
		}
		else if(oldpage!= verticalgridview) {
			pageindexvalue = oldpage;
			if (verticalgridview < oldpage) {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) 
							|| rightIndexText.getText().equals("")
							|| (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftIndexText.getText().equals(String.valueOf(oodArrayList.size() + evenArrayList.size()))))
					
					{
						if(rightLayoutImageView.getVisibility() == View.INVISIBLE){
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							FlipViewController.anglePageIndexc = 0;
                            HideCoverLayer();
                            flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
    							mCurlView.isCheckPageTrunPoint = true;
    							Bleft.setVisibility(View.VISIBLE);
    							mCurlView.setCurrentIndex(pageindexvalue - 1);
    							try {
    								Thread.sleep(500);
    							} catch (InterruptedException e) {
    								e.printStackTrace();
    							}
    							updatepageindex(pageindexvalue - 1);
    						}
						}
						
					} else {
						if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
							mCurlView.isCheckPageTrunPoint = true;
							Bleft.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					}
				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					if (leftIndexText.getText().equals("1") 
							|| leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| (leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
						 if (leftLayoutImageView.getVisibility() == View.INVISIBLE)
						 {
							FlipViewController.anglePageIndexc = 0;
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						}else if(leftIndexText.getText().toString().equalsIgnoreCase(
									utility.getString(Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))){
							
							 flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							 FlipViewController.anglePageIndexc = 1;
							 right_layout.setVisibility(View.GONE);
							 left_layout.setVisibility(View.GONE);
							 fOpenEditableFramelayout = null;
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
							else{
							 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
									mCurlView.isCheckPageTrunPoint = true;
									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
									Thread.sleep(500);
									} catch (InterruptedException e) {
									e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
								} 
							}
					} else {
						 if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
								Thread.sleep(500);
								} catch (InterruptedException e) {
								e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);
							}
					}
				}
			}
		
		
		}
		
		
		
		
		// String.valueOf turns a null label into the text "null", so the comparisons below never
		// throw. Such a label falls through to the last branch.
		String lblleftId = String.valueOf(leftLabel);
		String lblrightId = String.valueOf(revcoverlabel);
		if (lblleftId.equalsIgnoreCase("backcover")) {
			rightIndexText.setText("");
			rightIndexText.setVisibility(View.INVISIBLE);
			leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
			leftIndexText.setVisibility(View.VISIBLE);
		} else {
			// The "secondlast" marker is stripped before display, so "24secondlast" shows as "24"
			// on the left and the right label is hidden.
			if (lblleftId.contains("secondlast")) {
				lblleftId = lblleftId.replaceAll("secondlast", "");
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(lblleftId);
				leftIndexText.setVisibility(View.VISIBLE);
			} else {
				if (lblrightId.equalsIgnoreCase("frontcover")) {
					rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);
				} else if (lblrightId.equalsIgnoreCase("1")) {
					rightIndexText.setText(lblrightId);
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);
				} else {
					rightIndexText.setText(lblrightId);
					rightIndexText.setVisibility(View.VISIBLE);
					leftIndexText.setText(lblleftId);
					leftIndexText.setVisibility(View.VISIBLE);
				}
			}
		}
		if (!(lblleftId.equalsIgnoreCase("backcover") && lblrightId.equalsIgnoreCase("frontcover"))) {
			// Each curl index i maps to the page pair 2i and 2i+1; for example, index 3 gives left
			// page 6 and right page 7. This is skipped only when the left label is the back cover
			// and the right label is the front cover together.
			CurlView.leftarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2);
			CurlView.rightarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2) + 1;
		}
		
		// The total shown is the size of parentArrayList, not the sum of the odd and even page
		// lists.
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref
				.getCheckedRadioButtonName(mContext)) + " " + parentArrayList.size());
	}
	/*-------- Display Carousel View -----*/
	@Override
	public void onTaskCompleted() {
		try {

			// This assigns the same list object, so the reordering below also changes
			// allScreenshotList.
			carouselItemArrayList = allScreenshotList;
			// Move the second item to the end of the carousel list
			try {
				// This moves the second screenshot to the end, so [a, b, c, d] becomes [a, c, d,
				// b]. With fewer than two items, get(1) throws, the exception is logged, and the
				// list stays as it was.
				String ss = carouselItemArrayList.get(1);
				carouselItemArrayList.remove(1);
				carouselItemArrayList.add(ss);
			} catch (Exception e) {
				e.printStackTrace();
			}

			rl_Quickbook.setVisibility(View.VISIBLE);
			framelayout.setClickable(false);
			toolbarEnabled(false);


			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);


			// This uses integer division, so 20 items give 12 and 21 items also give 12.
			int centerIndex = ((carouselItemArrayList.size() - 4) / 2) + 4;


			int currentItem = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				try {
					// The right page number is halved and offset before rounding by math; for
					// example, "7" passes 3.62. If the text is not a number, currentItem stays 0.
					currentItem = math((Float.parseFloat("" + rightIndexText.getText().toString().trim()) / 2) + 0.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// A left page number gets a larger offset; for example, "6" passes 4.12. When
					// the text is not a number, such as a cover label, the last carousel position
					// is used instead.
					currentItem = math((Float.parseFloat("" + leftIndexText.getText().toString().trim()) / 2) + 1.12f);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					currentItem = math((Float.parseFloat("" + (carouselItemArrayList.size() -1)) / 2) + 1.12f);
				}
			}

			float width, height;
			// Without a front cover image, one page is taken as half the spread width. A square
			// page counts as portrait ("P").
			if (front_hcover_img == null) {
				width = spreadW / 2.0F;
				height = spreadH;
			} else {
				width = new Float(front_hcover_img.getWidth());
				height = new Float(front_hcover_img.getHeight());
			}

			if (height >= width) {
				bookType = "P";
			} else {
				bookType = "L";
			}


			// Only this branch sets the scroll title text. The edit adapter branch shows
			// tv_carousel_text with the text it already holds.
			if (ivWinBtnImgSelected) {

				tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
				tv_carousel_text.setVisibility(View.VISIBLE);
				customAdapter = new QuickViewBookCustomAdapter(this, carouselItemArrayList,
						centerIndex, currentItem, bookType);
				mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
				fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				fontColorGallery.setAdapter(customAdapter);
				mLayoutManager.scrollToPosition(currentItem);

			} else {
				tv_carousel_text.setVisibility(View.VISIBLE);
				customEditAdapter = new QuickViewBookEditCustomAdapter(this, carouselItemArrayList,
						centerIndex, currentItem, bookType);
				mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				fontColorGallery.setLayoutManager(mLayoutManager);
				fontColorGallery.setItemAnimator(new DefaultItemAnimator());
				fontColorGallery.setAdapter(customEditAdapter);
				mLayoutManager.scrollToPosition(currentItem);
			}

			carouselView = false;
			// The progress dialog closes 500 ms later on the UI thread. The null and isShowing
			// checks make this do nothing when no dialog is open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								if (mProgressDialog != null&& mProgressDialog.isShowing()) {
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

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onButtonClickListnertoActivity() {
		// Captured before the branches, which may rewrite the page state. The cover branches
		// replace it with their fixed page index, 0 or 1.
		int temPageIndexValue=pageindexvalue;
		isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		// Adding custom background
		BackgroundPojo backgroundDetails = null;
		if (SelectedPageSprade == 39) {
			spreadpageW = parentPageWidth;
			spreadpageH = parentPageHeight;
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 127;
			PagePojo pageDetails = elementPojo.getPagePojo().get(0);
			backgroundDetails = pageDetails.getBackGroundPojo().get(0);
			temPageIndexValue=0;
		} else if (SelectedPageSprade == 105) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 128;
			PagePojo pageDetails = elementPojo.getPagePojo().get(1);
			backgroundDetails = pageDetails.getBackGroundPojo().get(0);	
			temPageIndexValue=1;
		} else if(PAGE_POSITION==9 &&pageindexvalue==0){
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}else if(PAGE_POSITION==10 && evenArrayList.size()==pageindexvalue){
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		
		}else if (PAGE_POSITION == 9) {
			
			BackgroundPojo bp = evenArrayList.get(pageindexvalue).getPagePojo()
					.getBackGroundPojo().get(0);
			BackgroundPojo bp2 = oodArrayList.get(pageindexvalue - 1)
					.getPagePojo().getBackGroundPojo().get(0);
			// Halves that share one background source are edited as the even side; otherwise the
			// odd side is edited.
			if (bp.getSource().equals(bp2.getSource())) {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();
				backgroundDetails = pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 125;
				SelectedPageSprade = 10;
				backgroundDetails.setPixelX(xyHW[0]);
				backgroundDetails.setPixelY(xyHW[1]);
				backgroundDetails.setPixelWidth(xyHW[2] / 2);
				backgroundDetails.setPixelHeight(xyHW[3]);
			} else {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				oodBean = oodArrayList.get(pageindexvalue - 1);
				pagePojo = oodBean.getPagePojo();
				backgroundDetails = pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 126;
				SelectedPageSprade = 9;
				backgroundDetails.setPixelX(xyHW[0]);
				backgroundDetails.setPixelY(xyHW[1]);
				backgroundDetails.setPixelWidth(xyHW[2] / 2);
				backgroundDetails.setPixelHeight(xyHW[3]);
				// A missing scaled source is filled from the full source.
				if(backgroundDetails.getScaledSource() == null)
					backgroundDetails.setScaledSource(backgroundDetails.getSource());
			}
		} else if (PAGE_POSITION == 10) {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (pageindexvalue == 0) {
			// With no position set, the first page has only an even side, and the position is set
			// to 10 to match.
			PAGE_POSITION = 10;
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (evenArrayList.size() == pageindexvalue) {
			// At the end only the odd side exists, and the position is set to 9 to match.
			PAGE_POSITION = 9;
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (evenArrayList
				.get(pageindexvalue)
				.getPagePojo()
				.getBackGroundPojo()
				.get(0)
				.getSource()
				.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
			// Both halves share a background source, so the even side is edited.
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 125;
			SelectedPageSprade = 10;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (Utility.CLICKED_BG_IMAGE.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}else {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}

		
		// Every branch ends here, so the covers, which set no geometry above, get it too. A page
		// is half the spread view: a view at x 40 and 1000 wide gives a page width of 500.
		backgroundDetails.setPixelX(xyHW[0]);
		// For spread 39 the page sits in the right half. With the numbers above, x becomes 40 +
		// 500 = 540.
		if (SelectedPageSprade == 39) {
			backgroundDetails.setPixelX(xyHW[0] + (xyHW[2] / 2));
		}
		backgroundDetails.setPixelY(xyHW[1]);
		backgroundDetails.setPixelWidth(xyHW[2] / 2);
		backgroundDetails.setPixelHeight(xyHW[3]);

		// The editor opens only for a background whose initial URL is a local file; any other URL
		// leaves the click without effect.
		if (backgroundDetails.getInitalImageUrl().contains("file://")
				|| backgroundDetails.getInitalImageUrl().contains("/storage")) {
			onSingleTouch(SelectedPageSprade, 0, temPageIndexValue, selectBackgroundType);
		}
	}

	//onDeletePhotoBtnToActivity
	@Override
	public void onDeletePhotoBtnToActivity() {	
		try{			
			if(previewAddPhotosFragment!=null) {
				previewAddPhotosFragment.refreshHorizontalList();
			}

			// The badge shows the count only while photos remain; at zero it is hidden.
			if(globalState.getAddPhotoIteList().size() != 0){
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			}else{
				add_photos_count.setVisibility(View.GONE);
			}

			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void isDodoAvailable() {

		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void BookHeightWidth() {



		// Float.valueOf throws on a null or non-numeric product size.
		book_width =Float.valueOf( productListDetailBean.getWidth());
		book_hight = Float.valueOf( productListDetailBean.getHeight());


		float screenHeight = metrics.heightPixels;
		float screenWidth = metrics.widthPixels;

		// The header height reads 0 until the header has been measured.
		float totalHeightAvailable = screenHeight - headerLayout.getMeasuredHeight();
		// Measuring with 0, an unspecified spec, gives the arrows their natural widths before
		// layout. Bleft and Bright are static and must be set before this runs.
		Bleft.measure(0, 0);
		Bright.measure(0, 0);
		float totalWidthAvailable = screenWidth - (Bleft.getMeasuredWidth() + Bright
				.getMeasuredWidth());

		// A spread is two pages wide, so the ratio uses twice the book width. Wide books fill 85%
		// of the free width: a 20 x 20 book with 1000 px free gives 850 x 425.
		if (book_width >= book_hight) {
			float aspectRatio = book_hight / (2 * book_width);

			newWidth = 0.85f * totalWidthAvailable;
			newHeight = aspectRatio * newWidth;

			paddingP = (totalHeightAvailable - newHeight) / 2;
			paddingL = (totalWidthAvailable - newWidth) / 2;
		} else if (book_width < book_hight) {

			paddingP = 0;
			// Tall books fill 85% of the free height: a 15 x 20 book gives ratio 1.5, so 600 px
			// free height yields 510 high and 765 wide.
			float aspectRatio = 2 * book_width / book_hight;

			newHeight = 0.85f * totalHeightAvailable;
			newWidth = aspectRatio * newHeight;

			paddingL = (totalWidthAvailable - newWidth) / 2;
		} else {
			// Reached only when a dimension is NaN; sizes from any earlier call are then kept.
			book_width = book_width;
			book_hight = book_hight;
		}

		presentofheight= 25f;
		
		curlParent_Layout.getLayoutParams().width = (int) Math
				.ceil(newWidth);
		curlParent_Layout.getLayoutParams().height = (int) Math
				.ceil(newHeight);
		
		// The cover is kept 25 px larger than the spread on each axis.
		hardCover1.getLayoutParams().width = (int) Math
				.ceil((float)newWidth+25);
		hardCover1.getLayoutParams().height = (int) Math
			.ceil((float)newHeight+25);
		
		
		
		// Each margin is half the side padding, and the arrow padding is half of that again:
		// paddingL 100 gives left 23 and right 25.
		marginL = paddingL / 2;
		marginR = paddingL / 2;
		
		Bright.setPadding(0, 0, (int) (marginR /2), 20);
		Bleft.setPadding((int) (marginL /2 - 2), 0, 0, 20);
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	private void checkForResolutionShowAlert() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			widthPixels = metrics.widthPixels;
			heightPixels = metrics.heightPixels;

			// On API 14 to 16 the raw size is read through getRawWidth and getRawHeight by
			// reflection. If that fails, the getMetrics size stays.
			if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
				try {
					widthPixels = (Integer) Display.class.getMethod(
							"getRawWidth").invoke(display);
					heightPixels = (Integer) Display.class.getMethod(
							"getRawHeight").invoke(display);
				} catch (Exception ignored) {
				}
			}

			// From API 17, getRealSize reports the full display, system bars included.
			if (Build.VERSION.SDK_INT >= 17) {
				try {
					Point realSize = new Point();
					Display.class.getMethod("getRealSize", Point.class).invoke(
							display, realSize);
					widthPixels = realSize.x;
					heightPixels = realSize.y;
				} catch (Exception ignored) {
				}
			}

			// Only a display measuring at least 1200 wide and 800 high gets the alert.
			if (heightPixels >= 800 && widthPixels >= 1200) {

				utility.showAlertDialog(
						"",
						utility.getString(
								Constant.Preview_deviceresolution_alert_message,
								pref.getCheckedRadioButtonName(mContext)),
						utility.getString(
								Constant.Preview_deviceresolution_alert_ok,
								pref.getCheckedRadioButtonName(mContext)),
						mContext);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onPause() {
		super.onPause();
		try {
			mCurlView.onPause();
			isEditModeAutoSaveOff = false;
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Page bitmaps are released before super.onDestroy.
			mPageBitmap.clear();
			mPageBitmap=null;
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both flags start false on every start.
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {			
		
			// this is for help screen.
			PreferencesUtil preferencesUtil = new PreferencesUtil(mContext,
					"help");

			// The help status is cleared before the screen opens, so the help screen shows once
			// per help key.
			if (pref.getHelpToggleStatus()
					&& preferencesUtil
							.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
				preferencesUtil.saveDefaultHelpScrenShwonStatus(
						helpConcatenateString, false); 
				utility.openHelpScreen(helpConcatenateString, mContext,
						Constant.LANDSCAPE_ORIENTATIONS);
			}
			
			
			// callOnResume is one-shot. It skips the resize work below and is cleared, so the next
			// resume does that work.
			if (callOnResume) {
				callOnResume = false;
				
				backWard_flag = false;
				forward_flag = false;
				try {
					mCurlView.onResume();
					mCurlView.setStartedCurl(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.bringToFront();				
			} else {
				if (utility.isTablet(this)) {
					AdjustResolution=12;
				}else{
					AdjustResolution=12;
				}
				// The curl view is paused while the layouts are resized and resumed afterwards.
				if (mCurlView!=null) {
					mCurlView.onPause();
				}				
				
			// Sizes are applied only once a layout width has been recorded.
			if (WidhtOfLayout>0) {
					if (mCurlView.getVisibility()==View.VISIBLE) {
				
						if (rightIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_frontcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							setHardCoverTheam(null, "", 44, null, "", "");
							hardCover1.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);

						} else if (leftIndexText
								.getText()
								.equals(utility
										.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							hardCover1.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
							setHardCoverTheam(null, "", 112, null, "", "");
							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
						} else {
							// Inner pages get a cover 25 px larger and a curl area 12.5 px smaller
							// than the recorded layout.
							hardCover1.getLayoutParams().width = (int) Math
									.ceil((float)WidhtOfLayout+25);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil((float)HeightOfLayout+25);

							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout-12.5f);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout-12.5f);
						}
					}else {
						// With the curl view hidden, the cover is narrowed by AdjustResolution,
						// which is 12 on tablets and phones alike.
						hardCover1.getLayoutParams().width = (int) Math
								.ceil(WidhtOfLayout-AdjustResolution);
						hardCover1.getLayoutParams().height = (int) Math
								.ceil(HeightOfLayout);
					}
				}
			

				
				backWard_flag = false;
				forward_flag = false;
				try {
					if (mCurlView!=null) {
						mCurlView.onResume();
					}					
					if (mCurlView!=null) {
						mCurlView.setStartedCurl(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.bringToFront();				
			}		
			if (rightIndexText != null) {
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						&& mCurlView.getVisibility() == View.GONE) {
					// Showing the front cover without the curl view resets the flip index to the
					// start.
					flipIndex = 0;
				}
			}
			// After 1200 ms, a visible curl view is moved behind its siblings.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mCurlView != null) {
						if (mCurlView.getVisibility() == View.VISIBLE) {
							sendViewToBack(mCurlView);
						}
					}
				}
			}, 1200);
		} catch (Throwable e) {
			e.printStackTrace();
			Utility.logException(e);
			
		}
	}

	private void deleteExtraImagesFromSdCard(String message,
			List<String> checkForDeleteImagesEdiPages, List<String> prevEditData) {
		// Edited images live under the project's ".Edited" folder on external storage.
		File folZenbeTec = new File(Environment.getExternalStorageDirectory()
				+ "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/");
		File folZenbeTec2 = new File(Environment.getExternalStorageDirectory()
				+ "/ZenbeTec-SK/" + pref.getProjectName() + "/");

		File[] f;
		File[] f2 = null;
		try {
			if (folZenbeTec.exists()) {

				// listFiles returns null when the path cannot be listed. The resulting exception
				// is caught, and nothing is deleted.
				f = folZenbeTec.listFiles();
				if (f.length > 0) {

					// oldest files first
					Arrays.sort(f, new Comparator<File>() {
						@Override
						@SuppressLint("NewApi")
						public int compare(File o1, File o2) {

							if (o1.lastModified() < o2.lastModified()) {
								return -1;
							} else if (o1.lastModified() == o2.lastModified()) {
								return 0;
							} else {
								return 1;
							}
						}
					});

					for (int k = 0; k < f.length; k++) {
						String last1 = "file:///" + f[k].getCanonicalPath();
						if (!checkForDeleteImagesEdiPages.contains(last1)) {

							if (!checkForDeleteImagesEdiPages.contains(last1)) {
								if (!last1.contains(".nomedia")) {
									f[k].delete();
								}
							}
						}
					}
					f2 = folZenbeTec.listFiles();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showAlertForProjectNameonApply() {

		try {

			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
			yesButton.setLayoutParams(layoutParams);
			noButton.setVisibility(View.GONE);
			TextView dialogMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_popup_save_textfield,
					pref.getCheckedRadioButtonName(mContext)));
			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_IMPLICIT);
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String strIdeaTitle =
								editTextProjectName.getText().toString()
										.trim();
						if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available or not if not then add otherwise show
							// message that name is
							// already exist
							if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
								dialog.dismiss();

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from other task
										new SaveImageInFileOrderedProject()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														editTextProjectName
																.getText()
																.toString()
																.trim());
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFileOrderedProject()
												.execute(editTextProjectName
														.getText().toString()
														.trim());
									}

								} else {
									pref.saveProjectName(editTextProjectName
											.getText().toString().trim());

									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from other task
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														false);
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFile().execute(false);
									}

								}
								dataBase.deleteFromOrderedTable(
										Constant.DUMMY_FOLDER, "");

							} else {
								Toast.makeText(
										mContext,
										utility.getString(
												Constant.Project_with_same_name_already_exist,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_LONG).show();
							}

						} else {
							showAlertDialogToShowMessage(utility.getString(
									Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));

						}

					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void showAlertForWizBack() {
		try {
			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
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
			String txt_summary = (utility.getString(
					Constant.Preview_backtowiz_message,
					pref.getCheckedRadioButtonName(mContext))).replaceAll("\u000b",
					"\n");
			msg.setText(new SpannableString(txt_summary));

			ok.setText(utility.getString(Constant.Preview_backtowiz_ok,
					pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel,
					pref.getCheckedRadioButtonName(mContext)));
				cancel.setOnClickListener(new OnClickListener() {
				@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlertForSaveProjectOnWizBack();
					dialog.dismiss();
					}
				});
			dialog.show();
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
		}
	}

	private void showAlertForSaveProjectOnWizBack() {
		final InputMethodManager imm;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			final Button yesButton = (Button) dialog
					.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			final TextView tv_title = (TextView) dialog
					.findViewById(R.id.title);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);

			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_title,
					pref.getCheckedRadioButtonName(mContext)));
			dialogMessage.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_message,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_backtowiz_savenew_projectname,
					pref.getCheckedRadioButtonName(mContext)));

			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
			yesButton.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_ok,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_cancel,
					pref.getCheckedRadioButtonName(mContext)));
			if (globalState.getFROM() == Constant.CREATE_PROJECT
					|| globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				imm.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 0);

				String strIdeaTitle = editTextProjectName.getText().toString()
						.trim();
				try {
					if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available or not if not then add otherwise show
							// message that
							// name is already exist
							if (strIdeaTitle
									.equalsIgnoreCase(pref.getProjectName())) {
								Toast.makeText(
										mContext,
										utility.getString(
												Constant.Project_with_same_name_already_exist,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_LONG).show();

							} else if (!strIdeaTitle.equalsIgnoreCase(pref
									.getProjectName())) {
								flipIndex = 0;
								backWard_flag = false;
								forward_flag = false;
								if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
									if (globalState.getFROM() == Constant.CREATE_PROJECT) {
										// Asynck task for saving images in
										// folder
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in parallel
											// from other task
											new SaveImageInFileAtWizBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in the
											// background
											new SaveImageInFileAtWizBack()
													.execute(strIdeaTitle);
										}

									} else if (globalState.getFROM() == Constant.MY_PROJECT) {
										try {
											if (Build.VERSION.SDK_INT >= 11) {
												// will execute the task in
												// parallel from other task
												new SaveImageInFileAtWizBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																strIdeaTitle);
											} else {
												// execute tasks sequentially in
												// the background
												new SaveImageInFileAtWizBack()
														.execute(strIdeaTitle);
											}
										} catch (IllegalArgumentException ex) {
											ex.printStackTrace();
										} catch (IllegalStateException ise) {
											ise.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();

									} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

										if (dataBase
												.checkForNameAvailabilityinOredered(strIdeaTitle)) {

											if (Build.VERSION.SDK_INT >= 11) {
												// will execute the task in
												// parallel from other task
												new SaveImageInFileAtWizBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																strIdeaTitle);
											} else {
												// execute tasks sequentially in
												// the background
												new SaveImageInFileAtWizBack()
														.execute(strIdeaTitle);
											}
											dialog.dismiss();
										} else {
											Toast.makeText(
													mContext,
													utility.getString(
															Constant.Project_with_same_name_already_exist,
															pref.getCheckedRadioButtonName(mContext)),
													Toast.LENGTH_LONG).show();

										}
									}
								} else {
									Toast.makeText(
											mContext,
											utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)),
											Toast.LENGTH_LONG).show();
								}

							}

					} else {
						showAlertDialogToShowMessage(utility.getString(
								Constant.Preview_popup_save_message,
								pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_popup_reviewallpages_ok,
										pref.getCheckedRadioButtonName(mContext)));
					}
					}
				catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
				catch (IllegalStateException ise) {
					ise.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						dialog.dismiss();
					}
					catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					}

					catch (IllegalStateException ise) {
						ise.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();

		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();

		}
	}
	/**
	 * Shows a dialog asking for the project name before saving on back.
	 * 
	 * */
	private void showAlertForProjectNameOnBack() {
		try {

			dialog = new Dialog(
					PreviewActivity.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_popup_save_textfield,
					pref.getCheckedRadioButtonName(mContext)));
			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_FORCED);
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));
			if (globalState.getFROM() == Constant.CREATE_PROJECT
					|| globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}
			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String strIdeaTitle = editTextProjectName.getText()
							.toString().trim();
										try {
						if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available
							// or
							// not
							// if not then add otherwise show message that
							// name
							// is already exist
							if (strIdeaTitle.equalsIgnoreCase(pref
									.getProjectName())) {
								if (globalState.getFROM() == Constant.CREATE_PROJECT) {
									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the
										// task
										// in
										// parallel from
										// other
										// task
										new SaveImageInFileBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														strIdeaTitle);
									} else {
										// execute tasks
										// sequentially
										// in
										// the
										// background
										new SaveImageInFileBack()
												.execute(strIdeaTitle);
									}
								} else if (globalState.getFROM() == Constant.MY_PROJECT) {
									try {
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in parallel
											// from other task
											new SaveImageInFileBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in the
											// background
											new SaveImageInFileBack()
													.execute(strIdeaTitle);
										}
									}
									catch (Exception ex) {
										ex.printStackTrace();
										Utility.logException(ex);
									} 

									pref.saveCurrentIndex(0);

								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
										dialog.dismiss();
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in
											// parallel
											// from other task
											new SaveImageInFileBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in
											// the
											// background
											new SaveImageInFileBack()
													.execute(strIdeaTitle);
										}
									} else {
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_LONG).show();

									}

								}
							} else if (!strIdeaTitle
									.equalsIgnoreCase(pref.getProjectName())) {

								// Code for check in database table is idea name
								// available or not if not then add otherwise
								// show message that name is already exist
								if (dataBase
										.checkForNameAvailabilityinOredered(strIdeaTitle)) {

									BaseActivity.myOrderNameConfirmstion = true;

									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from
										// other task
										new SaveImageInFileBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														strIdeaTitle);
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFileBack()
												.execute(strIdeaTitle);
									}
									dataBase.deleteFromOrderedTable(
											Constant.DUMMY_FOLDER, "");

								} else {
									Toast.makeText(
											mContext,
											utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)),
											Toast.LENGTH_LONG).show();

								}

							}
						} else {
							// If Title is not add then show message and ask to
							// enter
							// idea title
							showAlertDialogToShowMessage(utility.getString(
									Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));

						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Utility.logException(ex);
					}

				}
			});
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showAlertDialog(editTextProjectName
								.getText().toString().trim());
						dialog.dismiss();
						dialog = null;

					}
					catch (Exception ex) {
						Utility.logException(ex);
						ex.printStackTrace();

			}
				}
			});
			dialog.show();
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
	}
	}


    /**
     * Asks whether to save the project before leaving. OK saves it in the background under
     * pref.getProjectName(). Cancel leaves for MenuActivity without saving, and how it leaves
     * depends on globalState.getFROM(). For any other FROM value, Cancel only closes the dialog.
     */
    public void showDialog_SaveProject() {

        try {

            // This local dialog hides the field of the same name, so the listeners below dismiss
            // this instance and never the field.
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            // Each label is looked up by its Constant key plus the name from
            // pref.getCheckedRadioButtonName, so all three texts follow the same selection.
            btnMessage.setText(utility.getString(
                    Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            btnOK.setText(utility.getString(
                    Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setText(utility.getString(
                    Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left,
                                R.anim.exit_to_right);
                    } else if (globalState.getFROM() == Constant.MY_PROJECT) {


                        // One progress dialog is created lazily and reused on later clicks. The
                        // isShowing check keeps show() from being called on a dialog that is
                        // already visible.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        try {
                            if (mProgressDialog != null) {
                                if (!mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(utility
                                            .getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This click handler already runs on the UI thread, so runOnUiThread runs
                        // the Runnable at once. The progress dialog is therefore dismissed in the
                        // same call that showed it, before MenuActivity starts.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                    Intent intent = new Intent(
                                            mContext,
                                            MenuActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.enter_from_left,
                                            R.anim.exit_to_right);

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
                            if (mProgressDialog != null) {
                                if (!mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(utility
                                            .getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {

                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                    Intent intent = new Intent(
                                            mContext,
                                            MenuActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.enter_from_left,
                                            R.anim.exit_to_right);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        });





                    }

                }
            });

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // From API 11 the task goes to the thread pool so the save runs alongside
                        // other AsyncTasks instead of queueing behind them. Older versions only
                        // have execute().
                        if (Build.VERSION.SDK_INT >= 11) {
                            new SaveImageInFileBack().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                        } else {

                            new SaveImageInFileBack().execute(pref.getProjectName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // Shown only after both listeners are attached. Any failure while building the dialog
            // is logged, and no dialog appears.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        }

    }

    /**
     * Confirms discarding changes. The message argument is not shown; the text always comes from
     * Constant.Preview_error_discardchanges.
     */
    public void showAlertDialog(String message) {

        try {
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            btnMessage.setText(utility.getString(
                    Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            btnOK.setText(utility.getString(
                    Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setText(utility.getString(
                    Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Stored rows are deleted only when changesDone is true: ordered rows under
                    // DUMMY_FOLDER and project rows for the current project name. Each FROM branch
                    // then opens MenuActivity with the default transition.
                    if (changesDone == true) {
                        dataBase.deleteFromOrderedTable(
                                Constant.DUMMY_FOLDER, "");
                        dataBase.deleteFromProjectTable(pref.getProjectName(), "");
                    }
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);
                    } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);

                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);

                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Single-button notice that shows the caller's message and button text as given, with no
     * lookup.
     */
    public void showAlertDialogToShowMessage(String message, String btnText) {

        try {
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            btnMessage.setText(message);
            // With Cancel gone, OK takes the full-width blue background so the dialog shows one
            // button.
            btnCancel.setVisibility(View.GONE);
            btnOK.setBackgroundResource(R.drawable.dialog_btn_full_blue);
            btnOK.setText(btnText);

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }


    /**
     * Returns the first page parsed from the first non-null layout row that matches the arguments
     * and the stored layout and group codes. It returns null when no rows match, or when parsing
     * fails or yields an empty list, because list.get(0) then throws into the generic catch. The
     * field list is replaced on every call.
     */
    private PagePojo getPagePojo(String layoutname, String layout_tag) {

        PagePojo bean = null;
        try {

            parser = new XmlParser();
            list = new ArrayList<PagePojo>();
            list.clear();

            String layout = pref.getLayoutName();
            String layoutGroupName = pref.getLAYOUT_GROUP_CODE();
            List<LayoutBean> layoutID = new ArrayList<LayoutBean>();
            layoutID.clear();
            // The shared DatabaseManager is initialised with the application-context handler
            // before the query, so it is ready for later database use.
            DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBaseHandler);

            layoutID = dataBaseHandler.getLayout(layoutname, layout, layoutGroupName, layout_tag, true);
            if (layoutID != null && layoutID.size() != 0) {

                for (int i = 0; i < layoutID.size(); i++) {

                    if (layoutID.get(i) != null) {
                        if (layoutID.size() > 0) {
                            list = parser.parse(layoutID.get(i).getLayoutXml(),
                                    layout_tag, mContext, layoutID.get(i).getLayoutId());
                            // Only the first PagePojo of the parsed layout is used; any further
                            // pages are dropped.
                            bean = list.get(0);
                            bean.setLayoutID(list.get(0).getLayoutID());
                            if (bean != null) {
                                return bean;
                            }
                        }
                    }

                }

                return bean;
            } else {
                // No matching layout rows; callers must handle null.
                return null;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        }
        return bean;

    }

    @Override
    public void onClick(View v) {
        // Every exception in this handler is printed and discarded. A failure partway through a
        // case keeps whatever state that case had already changed.
        try {
            // tempPageViewIndex is changed only in the background-edit case.
            int tempPageViewIndex = pageindexvalue;
            // Clicks are ignored while a page turn is in progress
            if (!mCurlView.isCheckPageTrunPoint) {
                return;
            }

            switch (v.getId()) {
                case R.id.undo_bt:
                    if (mTextViewPreviousSelction != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction,
                                R.drawable.undo_active, 0);
                    }

                    // Undo is offered only while at least one of the four undo stacks holds an
                    // entry. Otherwise the tap only resets the previously selected button.
                    if ((parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0)
                            || (parpageOodBeansStack != null && parpageOodBeansStack.size() > 0)
                            || (hardCoverEelementStack != null && hardCoverEelementStack.size() > 0)
                            || (hardBackCoverEelementStack != null && hardBackCoverEelementStack.size() > 0)) {

                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, View.GONE);
                        }

                        showAlertDialogToShowMessage(
                                utility.getString(Constant.Preview_Undo_Alert_Title,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_Message,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)),
                                (byte) 101);
                    }

                    break;
                case R.id.ivWinAddDelBtnImg:
                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Carousel Edit Mode Android", "Carousel Button Click",
                                "Carousel Editor");
                    }
                    ivWinAddDelSelected = true;
                    ivWinBtnImgSelected = false;
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;

                    BaseActivity.carouselPagesSelected.clear();

                    tv_carousel_delete.setVisibility(View.GONE);
                    tv_carousel_add.setVisibility(View.GONE);
                    ivCross.setVisibility(View.GONE);
                    rl_Quickbook.setVisibility(View.VISIBLE);

                    framelayout.setClickable(false);
                    toolbarEnabled(false);
                    setVisibityOfCarouselViews(true);

                    carouselView = true;
                    carouselItemArrayList = new ArrayList<>();
                    allScreenshotList.clear();

                    // The first entry builds the edit carousel. Later entries rebuild it only when
                    // pages were edited, and otherwise show or refresh the existing one.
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
                            carouselEditAdapter.notifyDataSetChanged();
                            fontColorGallery.invalidate();
                            mProgressDialog.dismiss();
                        }
                    }
                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.VISIBLE);
                    tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                            pref.getCheckedRadioButtonName(mContext)));

                    break;

                case R.id.ivWinBtnImg:
                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Carousel Mode Android", "Carousel Button Click",
                                "Carousel");
                    }
                    ivWinAddDelSelected = false;
                    ivWinBtnImgSelected = true;
                    setVisibityOfCarouselViews(false);

                    // The progress dialog is created once and then reused. It cannot be dismissed
                    // by back or by touching outside it.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mContext);
                    }
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT,
                            pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();

                    carouselView = true;
                    carouselItemArrayList = new ArrayList<>();
                    allScreenshotList.clear();
                    // isCarouselLoaded tracks this view mode separately from isCarouselEditLoaded
                    // used by the edit button.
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

                        carouselAdapter.notifyDataSetChanged();
                        fontColorGallery.invalidate();
                        mProgressDialog.dismiss();

                    }

                    break;

                case R.id.left_layout_button:
                    manageLeftBottomLayout();
                    break;
                case R.id.right_layout_button:
                    manageRightBottomLayout();
                    break;
                case R.id.editBtnImg:
                    editBtnImgMethod();
                    break;
                case R.id.activeEditBtn:
                    activeEditBtnMethod();
                    break;
                case R.id.text_bt:
                    int cindex = pageindexvalue;
                    int index = pageindexvalue - 1;

                    // cindex indexes evenArrayList and index indexes oodArrayList, one position
                    // behind it. Both are clamped at 0: pageindexvalue 0 gives 0 and 0, and 3
                    // gives 3 and 2.
                    if (cindex < 0)
                        cindex = 0;
                    if (index < 0)
                        index = 0;
                    // For page positions 7 to 10, the text target is set from the current index
                    // before any branch below reads it.
                    if (PAGE_POSITION == 8 || PAGE_POSITION == 7 || PAGE_POSITION == 10 || PAGE_POSITION == 9) {
                        setTextWhenClickOnTextIcon(pageindexvalue, PAGE_POSITION);
                    }

                    // If the text fragment is already visible, this tap applies the text and
                    // switches the help key back to the editor screen.
                    if (previewTextFragment != null && previewTextFragment.getView().getVisibility() == View.VISIBLE) {

                        applyText();

                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_text_screen";
                        isDodoAvailable();
                        if (rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                            setTextWhenClickOnTextIcon(0, 39);
                            // The front cover is entry 0 of elementPojo's page list, and only its
                            // first text entry is checked. When isContainerExist() is 0 the text
                            // is applied directly. Otherwise, or when there are no text entries,
                            // the font and colour dialog opens. PAGE_POSITION is set to 39 in both
                            // container branches but not in the branch without text entries.
                            if (((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo() != null
                                    && ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().size() > 0) {
                                if (((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().get(0)).isContainerExist() == 0) {

                                    PAGE_POSITION = 39;
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 39;
                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                manageRightBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        } else if (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                            // This is the back cover, entry 1 with position 105. Here the direct
                            // applyText() branch does not set PAGE_POSITION, unlike the
                            // front-cover branch.
                            setTextWhenClickOnTextIcon(1, 105);
                            if (((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo() != null
                                    && ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().size() > 0) {
                                if (((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 105;
                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                PAGE_POSITION = 105;
                                manageLeftBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            // Both arrow images hidden counts as a single page, and the text is
                            // applied without checking containers.
                            applyText();

                        }
                        /* this check zero : first pair of two pages */
                        else if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {

                            // On the first pair only the page at evenArrayList[cindex] is checked,
                            // and the right-side controls are used.
                            if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                    && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;

                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                manageRightBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        }
                        /* check last page index */
                        else if (flipIndex == finalAry_Count) {

                            // On the last pair only the page at oodArrayList[index] is checked,
                            // and the left-side controls are used.
                            if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                    && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;

                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                manageLeftBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        } else {
                            // Middle spread: if neither page has a text entry, the dialog opens at
                            // once. Otherwise the layout value decides what is checked: 10 checks
                            // only the even page (right controls), 9 only the odd page (left
                            // controls), 8 and 7 check both, and any other value applies the text
                            // directly.
                            if ((evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                    && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0)
                                    || (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                    && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0)) {

                                if (pref.getLAYOUT_CHANGE_VALUE() == 10) {
                                    if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                            && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            applyText();

                                        } else {

                                            IsTextBtn_Status = true;

                                            manageRightBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(0, View.GONE);
                                            }
                                        }
                                    } else {
                                        IsTextBtn_Status = true;
                                        manageRightBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }
                                } else if (pref.getLAYOUT_CHANGE_VALUE() == 9) {
                                    if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                            && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            applyText();

                                        } else {

                                            IsTextBtn_Status = true;

                                            manageLeftBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(0, View.GONE);
                                            }
                                        }
                                    } else {
                                        IsTextBtn_Status = true;
                                        manageLeftBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }

                                } else if (pref.getLAYOUT_CHANGE_VALUE() == 8 || pref.getLAYOUT_CHANGE_VALUE() == 7) {

                                    // A page without text entries counts as having a container
                                    boolean isEvenTextContainerExist = true;
                                    boolean isOddTextContainerExist = true;

                                    if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                            && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            isEvenTextContainerExist = false;
                                        } else {
                                            isEvenTextContainerExist = true;
                                        }
                                    }

                                    if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                            && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            isOddTextContainerExist = false;
                                        } else {
                                            isOddTextContainerExist = true;
                                        }
                                    }

                                    // Text is applied when either page's first text entry reports
                                    // no container. The dialog opens only when both pages have a
                                    // container or have no text entries.
                                    if (!(isEvenTextContainerExist && isOddTextContainerExist)) {
                                        applyText();

                                    } else {
                                        IsTextBtn_Status = true;
                                        // PAGE_POSITION 10 selects the right-side controls; any
                                        // other value selects the left.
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

                    // With PAGE_POSITION 10 the left layout is hidden, and its arrow image returns
                    // unless pageindexvalue is 0. Otherwise the right layout is hidden, and its
                    // arrow returns unless pageindexvalue equals evenArrayList.size().
                    if (PAGE_POSITION == 10) {
                        left_layout.setVisibility(View.GONE);
                        if (pageindexvalue != 0)
                            leftLayoutImageView.setVisibility(View.VISIBLE);
                    } else {
                        right_layout.setVisibility(View.GONE);
                        if (pageindexvalue != evenArrayList.size())
                            rightLayoutImageView.setVisibility(View.VISIBLE);
                    }

                    if (previewTextFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewTextFragment.getView()
                                .getVisibility(), text_changeView, R.drawable.textbutton_active, 3);

                    }

                    break;

                case R.id.apply:

                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Editor Event Android", "Cart Button Click",
                                "Editor to Cart");
                    }

                    // These resets run before the review check below. Even a refused checkout
                    // leaves the saved index and flipIndex at 0 and both direction flags false.
                    FROM_CART_HOME = true;
                    isCalculate = true;
                    pref.saveCurrentIndex(0);
                    flipIndex = 0;
                    backWard_flag = false;
                    forward_flag = false;
                    // Checkout proceeds only when orderMsg_count is exactly 1 and the curl view is
                    // visible. Otherwise the review-all-pages message is shown and nothing is
                    // saved.
                    if (orderMsg_count != 1 || !isCurlviewVisible) {
                        showAlertDialogToShowMessage(
                                utility.getString(Constant.Preview_popup_reviewallpages,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_popup_reviewallpages_ok,
                                        pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Page screenshots and the log file are written before the project-name check,
                    // so they are saved even when the name dialog follows.
                    SaveScreenShotOfPerPage(this);
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    // An ordered project with an unconfirmed name must confirm it first.
                    // Exceptions from that dialog are printed and ignored.
                    if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
                            try {
                                showAlertForProjectNameonApply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } else {
                        try {
                            // The task argument is false when the project name already exists
                            // among ordered projects, and true otherwise.
                            boolean isProjectNameExist = dataBase.checkForNameAvailabilityinOredered(pref
                                    .getProjectName());
                            if (isProjectNameExist) {
                                // From API 11, execute() runs tasks one at a time on a shared
                                // serial executor, so THREAD_POOL_EXECUTOR lets this save run
                                // beside other tasks.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new SaveImageInFile().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, false);
                                } else {
                                    new SaveImageInFile().execute(false);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new SaveImageInFile().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, true);
                                } else {
                                    new SaveImageInFile().execute(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;

                case R.id.add_photos_bt:

                    if (previewAddPhotosFragment != null && previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {

                        isCloseFragment(1, View.GONE);
                        fOpenEditableFragment = null;
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_photorepository_screen";
                        isDodoAvailable();
                        isCloseFragment(1, View.VISIBLE);
                        fOpenEditableFragment = previewAddPhotosFragment;

                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        previewAddPhotosFragment.refreshPhotosView();
                    }
                    previewAddPhotosFragment.setDeletePhotoButtonListenerToActivity(this);
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;

                    positionSlider(View.GONE);

                    if (previewAddPhotosFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment
                                .getView().getVisibility(), add_photosview, R.drawable.repository_active, 0);
                    }

                    break;

                case R.id.back:

                    // The saved index, flipIndex and both direction flags are reset before any
                    // save prompt or navigation below.
                    FROM_CART_HOME = true;
                    isCalculate = false;
                    AddUserActionInLogFile(26, "", 0, "");
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    pref.saveCurrentIndex(0);
                    flipIndex = 0;
                    backWard_flag = false;
                    forward_flag = false;
                    IsProjectSaving = false;

                    // Unsaved changes always raise a dialog and end the click here. An ordered
                    // project with an unconfirmed name is asked for a name rather than offered the
                    // save dialog.
                    if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT) {
                        if (!myOrderNameConfirmstion) {
                            showAlertForProjectNameOnBack();
                            break;
                        } else {
                            showDialog_SaveProject();
                            break;
                        }
                    }

                    if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
                        showDialog_SaveProject();
                        break;
                    }

                    if (changesDone && globalState.getFROM() == Constant.CREATE_PROJECT) {
                        showDialog_SaveProject();
                        break;
                    }

                    // Even with no changes, a newly created project is written by
                    // SaveImageInFileBack under the current project name. Saved and ordered
                    // projects return to MenuActivity instead.
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        try {
                            if (Build.VERSION.SDK_INT >= 11) {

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
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        try {
                            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(utility.getString(Constant.Misc_loading,
                                        pref.getCheckedRadioButtonName(mContext)));
                                mProgressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // onClick runs on the UI thread, so runOnUiThread executes this at once.
                        // The loading dialog is dismissed in the same pass that showed it.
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
                            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(utility.getString(Constant.Misc_loading,
                                        pref.getCheckedRadioButtonName(mContext)));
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
                    AddUserActionInLogFile(27, "", 0, "");
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    // The saved index is reset to 0 before the wizard-back dialog, whatever the
                    // user then chooses.
                    pref.saveCurrentIndex(0);
                    showAlertForWizBack();

                    break;

                case R.id.border_color_bt:

                    getThemeBackgroundId();
                    positionSlider(View.VISIBLE);
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;

                    // Tapping while the border fragment is visible closes it, hides the slider and
                    // restores the editor help key.
                    if (previewBorderFragment != null && previewBorderFragment.getView().getVisibility() == View.VISIBLE) {

                        isCloseFragment(3, View.GONE);

                        positionSlider(View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_imageborder_screen";
                        isDodoAvailable();
                        STYLE_TYPE = 12;
                        // Covers open the border fragment without the position slider.
                        if ((rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
                                || (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))) {
                            positionSlider(View.GONE);
                            isCloseFragment(3, View.VISIBLE);
                            fOpenEditableFragment = previewBorderFragment;
                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            // With a single page shown, the border fragment is closed and no
                            // fragment is marked open.
                            positionSlider(View.GONE);
                            isCloseFragment(3, View.GONE);
                            fOpenEditableFragment = null;
                        } else {

                            /* this check zero : first pair of two pages */
                            if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                // The arrow images are set to match the pair: the first pair shows
                                // only the right, the last pair only the left, and others show
                                // both. The book index listener receives 1 for the first pair and
                                // 0 for the last.
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.INVISIBLE);
                                iBookIndexListnuer.onBookIndexChange(1);

                            }

                            /* check last pair of two pages */
                            else if (flipIndex == finalAry_Count) {
                                rightLayoutImageView.setVisibility(View.INVISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                iBookIndexListnuer.onBookIndexChange(0);

                            } else {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);

                            }

                            // A back cover on the left still opens the border fragment with the
                            // slider hidden. The background button closes its fragment in the same
                            // case.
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

                    if (previewBorderFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView()
                                .getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);

                    }

                    break;
                case R.id.bg_color_bt:

                    /* Code to Save Background Picture after Canvas is Rotated */
                    saveBackgroundImages();
                    container.bringToFront();

                    getThemeBackgroundId();
                    positionSlider(View.VISIBLE);

                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;
                    previewBackgroundFragment.setCustomButtonListnerToActivity(this);
                    if (previewBackgroundFragment != null && previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                        positionSlider(View.GONE);

                        isCloseFragment(2, View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();

                    } else {
                        helpConcatenateString = "customizetype_bgcolor_screen";
                        isDodoAvailable();
                        STYLE_TYPE = 11;
                        if ((rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
                                || (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))) {
                            positionSlider(View.GONE);
                            isCloseFragment(2, View.VISIBLE);
                            fOpenEditableFragment = previewBackgroundFragment;
                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            positionSlider(View.GONE);
                            isCloseFragment(2, View.GONE);
                            fOpenEditableFragment = null;
                        } else {

                            /* this check zero : first pair of two pages */
                            if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.INVISIBLE);
                                iBookIndexListnuer.onBookIndexChange(1);

                            }

                            /* check last pair of two pages */
                            else if (flipIndex == finalAry_Count) {
                                rightLayoutImageView.setVisibility(View.INVISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                iBookIndexListnuer.onBookIndexChange(0);

                            } else {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);

                            }

                            // A back cover on the left closes the background fragment and clears
                            // the open-fragment reference.
                            if (leftIndexText.getText().toString().trim()
                                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(2, View.GONE);
                                fOpenEditableFragment = null;

                            } else {
                                positionSlider(View.VISIBLE);
                                isCloseFragment(2, View.VISIBLE);
                                fOpenEditableFragment = previewBackgroundFragment;
                            }
                        }

                    }

                    if (previewBackgroundFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView()
                                .getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);

                    }

                    break;

                case R.id.background_editbt_left:
                    isCloseFragment(0, View.GONE);
                    positionSlider(View.GONE);
                    BackgroundPojo gPojo;
                    // Value 105 selects the back cover: its background is entry 1 of elementPojo,
                    // with type 128 and page view index 1. Any other value is replaced by 9, and
                    // the odd page at pageindexvalue - 1 is used with type 126.
                    if (SelectedPageSprade == 105) {
                        xyHW = utility.getXYCordinatedOfView(hardCover1);
                        selectBackgroundType = 128;
                        gPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
                        tempPageViewIndex = 1;
                    } else {
                        SelectedPageSprade = 9;
                        xyHW = utility.getXYCordinatedOfView(mCurlView);
                        oodBean = oodArrayList.get(pageindexvalue - 1);
                        pagePojo = oodBean.getPagePojo();
                        gPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
                        selectBackgroundType = 126;
                    }

                    gPojo.setPixelX(xyHW[0]);
                    gPojo.setPixelY(xyHW[1]);
                    // The stored width is half the measured view width, so a 1200 px wide view
                    // stores 600. X, y and height are kept as measured.
                    gPojo.setPixelWidth((float) xyHW[2] / (float) 2);
                    gPojo.setPixelHeight(xyHW[3]);

                    if (gPojo.getInitalImageUrl().contains("file://")) {
                        onSingleTouch(SelectedPageSprade, 0, tempPageViewIndex, selectBackgroundType);

                    }

                    break;

                case R.id.dodoImage:
                    AddUserActionInLogFile(25, "", 0, "");
                    Intent mHelpScreenIntent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                    mHelpScreenIntent.putExtra("screen", helpConcatenateString);
                    mHelpScreenIntent.putExtra("from", "dodo");
                    mContext.startActivity(mHelpScreenIntent);
                    break;

                case R.id.ivCross:

                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mContext);
                    }
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                    // In edit mode activeEditBtnMethod() runs first and editBtnImgMethod() 100 ms
                    // later, together with closing the carousel; otherwise the order is reversed.
                    // The dialog cannot be cancelled and is dismissed only by the delayed
                    // runnable.
                    if (ivWinAddDelSelected) {
                        activeEditBtnMethod();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editBtnImgMethod();
                                closeCarouselView();
                                mProgressDialog.dismiss();
                            }
                        }, 100);

                    } else {
                        editBtnImgMethod();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                activeEditBtnMethod();
                                closeCarouselView();
                                mProgressDialog.dismiss();
                            }

                        }, 100);
                    }
                    break;
                case R.id.iv_productInfo_preview:
                    Constant.comeFrom = "previewActivity";
                    utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, true, evenArrayList,
                            oodArrayList);
                    break;

                // For carousel view objects
                case R.id.tv_carousel_add:
                    // A second tap on add while add mode is active leaves add mode and restores
                    // the scroll hints, instead of entering it again.
                    if (addPageOnSpreadSelection) {

                        addPageOnSpreadSelection = false;
                        deletePageOnSpreadSelection = false;
                        tv_add_to_right.setVisibility(View.GONE);
                        tv_add_to_left.setVisibility(View.GONE);
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        isEdit = true;
                        tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                        tv_page_info_msg.setVisibility(View.GONE);

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                                pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                                pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Only when the page count is below the last entry of pageRangeArr: the loop
                    // finds the entry equal to the count and sets add_del_page_range to the gap to
                    // the next entry. With pageRangeArr [24, 32, 40] and 24 pages, the range is 8.
                    // At the last entry, or for a count not in the list, add_del_page_range keeps
                    // its previous value.
                    if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
                        for (int range = 0; range < pageRangeArr.size(); range++) {
                            if (parentArrayList.size() == pageRangeArr.get(range)) {
                                add_del_page_range = pageRangeArr.get(range + 1) - parentArrayList.size();
                                break;
                            }
                        }
                    }
                    // The labels show add_del_page_range / 2, so 8 pages read as 4. Both "%ld" and
                    // "%Id" are replaced, so either placeholder spelling in the localized string
                    // is filled.
                    tv_add_to_right.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    tv_add_to_left.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    carouselEditAdapter.modifySelectedPage();
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    carouselEditAdapter.notifyDataSetChanged();
                    isCarouselDeleteClicked = false;
                    isEdit = true;
                    tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
                    tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.GONE);
                    tv_page_info_msg.setVisibility(View.VISIBLE);
                    // This message shows the full add_del_page_range, not half of it as the button
                    // labels do.
                    tv_page_info_msg.setText(utility.getString(Constant.EDITOR_ADD_PAGE_INFO_MESSAGE,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range)).replace("%Id", String.valueOf(add_del_page_range)));

                    // With 20 carousel items, (20 - 4) / 2 + 4 = 12. Integer division drops the
                    // remainder, so 21 items also give 12.
                    setCarAddLeftRightBtn((carouselItemArrayList.size() - 4) / 2 + 4);
                    addPageOnSpreadSelection = true;
                    deletePageOnSpreadSelection = false;
                    break;

                case R.id.tv_carousel_delete:
                    // A second tap on delete while delete mode is active leaves delete mode and
                    // restores the scroll hints.
                    if (isCarouselDeleteClicked) {
                        isCarouselDeleteClicked = false;
                        carouselDelClickFirst = false;
                        tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                        tv_add_to_right.setVisibility(View.GONE);
                        tv_add_to_left.setVisibility(View.GONE);
                        ivCross.setVisibility(View.VISIBLE);
                        tv_page_info_msg.setVisibility(View.GONE);
                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                                pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                                pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Deleting is refused when the page count already equals getMinPage(). The
                    // check is for equality only.
                    if (parentArrayList.size() == Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                        break;
                    }
                    // The lookup matches the one for adding, but the range is the gap back to the
                    // previous entry. With [24, 32, 40] and 32 pages, add_del_page_range becomes
                    // 8.
                    if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
                        for (int range = 0; range < pageRangeArr.size(); range++) {
                            if (parentArrayList.size() == pageRangeArr.get(range)) {
                                add_del_page_range = (parentArrayList.size() - pageRangeArr.get(range - 1));
                                break;
                            }
                        }
                    }

                    carouselEditAdapter.modifySelectedPage();
                    carouselDelClickFirst = true;
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    carouselEditAdapter.notifyDataSetChanged();
                    isCarouselDeleteClicked = true;
                    deletePageOnSpreadSelection = true;
                    addPageOnSpreadSelection = false;
                    // This count is based on carouselArr, where the add case uses
                    // carouselItemArrayList. With 24 entries, (24 - 4) / 2 + 4 = 14.
                    setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
                    tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                    tv_carousel_delete
                            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);
                    tv_add_to_right.setVisibility(View.GONE);
                    tv_add_to_left.setVisibility(View.GONE);
                    ivCross.setVisibility(View.VISIBLE);
                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.GONE);

                    tv_page_info_msg.setVisibility(View.VISIBLE);
                    // The delete message shows half the range, while the add message shows the
                    // full range.
                    tv_page_info_msg.setText(utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    break;

                case R.id.tv_add_to_left:
                    isAddToLeftSelected = true;
                    isAddToRightSelected = false;
                    changesDone = changesDoneAutoSave = true;
                    BaseActivity.carouselPagesSelected.clear();
                    // Refused only when the added pages would go past getMaxPage(); reaching the
                    // maximum exactly is allowed. With max 40, 32 pages and a range of 8, the
                    // total is 40 and the add proceeds.
                    if (parentArrayList.size() + add_del_page_range > Integer
                            .parseInt(globalState.getProductListDetailBean().getMaxPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        break;
                    }
                    // Each pass inserts one new page into oodArrayList and one into evenArrayList.
                    // So add_del_page_range / 2 passes add add_del_page_range pages in all; a
                    // range of 8 gives 4 passes and 8 pages.
                    for (int i = 0; i < add_del_page_range / 2; i++) {
                        PagePojo pagePojoEven = getPagePojo("", "page");
                        ((TextPojo) pagePojoEven.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageEvenBeans = new ParpageBean();
                        // A new page inherits a theme only when the first page of the list it is
                        // inserted into has one applied. Its source is that first page's
                        // getSource() when the path contains "bckg", and its getThemeSource()
                        // otherwise.
                        if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageEvenBeans.setPagePojo(pagePojoEven);
                        // Both insert positions come from the adapter's current spread:
                        // getCurrentSpread() - 2 here and getCurrentSpread() - 1 in evenArrayList.
                        // The add-to-right case uses positions one higher in each list.
                        oodArrayList.add(carouselEditAdapter.getCurrentSpread() - 2, parpageEvenBeans);
                        PagePojo pagePojoOdd = getPagePojo("", "page");
                        ((TextPojo) pagePojoOdd.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageOddBeans = new ParpageBean();
                        if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }

                        parpageOddBeans.setPagePojo(pagePojoOdd);
                        evenArrayList.add(carouselEditAdapter.getCurrentSpread() - 1, parpageOddBeans);
                    }

                    parentArrayList.clear();
                    int evenCount = 0, oddCount = 0;
                    int totalSize = oodArrayList.size() + evenArrayList.size();

                    // Rebuilds the flat page list by interleaving. Even k takes the next entry of
                    // evenArrayList and odd k the next of oodArrayList, so even [E0, E1] and odd
                    // [O0, O1] give E0, O0, E1, O1. This needs evenArrayList to hold as many
                    // entries as oodArrayList, or exactly one more. Otherwise get() throws after
                    // parentArrayList has already been cleared, and the outer catch only prints
                    // it.
                    for (int k = 0; k < totalSize; k++) {
                        if (k % 2 == 0) {
                            parentArrayList.add(evenArrayList.get(evenCount));
                            evenCount++;
                        } else {
                            parentArrayList.add(oodArrayList.get(oddCount));
                            oddCount++;
                        }
                    }
                    globalState.setParpageArrayList(parentArrayList);

                    // isCarouselEditLoaded is held false while addCarouselPages() runs and set
                    // true right after; the add-to-right case does the same.
                    isCarouselEditLoaded = false;
                    addCarouselPages();
                    isCarouselEditLoaded = true;

                    // The UI save runs 500 ms later on the main thread, after addCarouselPages()
                    // has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveUIAfterCarouselEdit();
                        }
                    }, 500);
                    break;

                case R.id.tv_add_to_right:
                    isAddToRightSelected = true;
                    isAddToLeftSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    changesDone = changesDoneAutoSave = true;
                    // As for add to left, refused only when the added pages would go past
                    // getMaxPage().
                    if (parentArrayList.size() + add_del_page_range > Integer
                            .parseInt(globalState.getProductListDetailBean().getMaxPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        break;
                    }
                    for (int i = 0; i < add_del_page_range / 2; i++) {
                        PagePojo pagePojoEven = getPagePojo("", "page");
                        ((TextPojo) pagePojoEven.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageEvenBeans = new ParpageBean();

                        if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageEvenBeans.setPagePojo(pagePojoEven);
                        // Positions are one higher than in the add-to-left case:
                        // getCurrentSpread() - 1 in oodArrayList here and getCurrentSpread() in
                        // evenArrayList below.
                        oodArrayList.add(carouselEditAdapter.getCurrentSpread() - 1, parpageEvenBeans);

                        PagePojo pagePojoOdd = getPagePojo("", "page");
                        ((TextPojo) pagePojoOdd.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageOddBeans = new ParpageBean();
                        if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageOddBeans.setPagePojo(pagePojoOdd);
                        evenArrayList.add(carouselEditAdapter.getCurrentSpread(), parpageOddBeans);
                    }

                    parentArrayList.clear();
                    evenCount = 0;
                    oddCount = 0;
                    totalSize = oodArrayList.size() + evenArrayList.size();

                    for (int k = 0; k < totalSize; k++) {
                        if (k % 2 == 0) {
                            parentArrayList.add(evenArrayList.get(evenCount));
                            evenCount++;
                        } else {
                            parentArrayList.add(oodArrayList.get(oddCount));
                            oddCount++;
                        }
                    }
                    globalState.setParpageArrayList(parentArrayList);

                    isCarouselEditLoaded = false;
                    addCarouselPages();
                    isCarouselEditLoaded = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter's page index moves forward by one after the pages are
                            // inserted, and the UI state is then saved. This runs 500 ms later on
                            // the main thread.
                            carouselEditAdapter.setPageIndex(carouselEditAdapter.getPageIndex() + 1);
                            saveUIAfterCarouselEdit();
                        }
                    }, 500);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/* Hides the carousel and resets the page selection state */
	private void closeCarouselView() {
		// Clears every selection and add/delete flag, so the next carousel opens with nothing
		// selected. carouselPagesSelected is static on BaseActivity and is emptied for all users
		// of it.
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
		// A static flag, reset here so the next notify is not treated as coming from the carousel.
		QuickViewBookCustomAdapter.comeFromNotify = false;
	}

	/* Switches the screen to preview mode */
	private void activeEditBtnMethod() {
		// Only German uses the DE label. Japanese and Chinese show the EN label. Any other
		// language leaves the description unchanged. Example text: "<label>, 24 <page count
		// label>".
		if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
				Constant.LANGUAGE_CODE_ENG)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getDE_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		} else if (pref.getCheckedRadioButtonName(mContext)
				.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
			tvProductDescription.setText(globalState.getProductListDetailBean()
					.getEN_Product_LabelText()
					+ ", "
					+ parentArrayList.size()
					+ " "
					+ utility.getString(Constant.Order_info_label_pagecount,
							pref.getCheckedRadioButtonName(mContext)));
		}

		tvProductDescription.setVisibility(View.VISIBLE);
		AddUserActionInLogFile(29, "", 0, "");
		mPageBitmap.clear();

		// The help key has a mode prefix. "preview_" here and "editor_" in edit mode pick
		// different help screens for the same product.
		helpConcatenateString = "preview_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}
		isEdit = false;
		// The returned view becomes the previous selection for the next menu color change.
		mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
				add_photosview, R.drawable.repository, 0);
		if (stoprecursivecalling != 0)
			isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		right_layout.setVisibility(View.GONE);
		left_layout.setVisibility(View.GONE);
		fOpenEditableFramelayout = null;
		activeEdit.setVisibility(View.GONE);
		wizback.setVisibility(View.GONE);
		ivWinAddDelBtnImg.setVisibility(View.GONE);
		ivWinBtnImg.setVisibility(View.VISIBLE);
		iv_productInfo_preview.setVisibility(View.VISIBLE);
		rightframe.setVisibility(View.GONE);
		leftframe.setVisibility(View.GONE);
		SetVisibilityOfImage(View.GONE, imageviewL1);
		editImage.setVisibility(View.VISIBLE);
		tvProductDescription.setVisibility(View.VISIBLE);
		applyTextView.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.INVISIBLE);
		leftIndexText.setEms(4);
		rightIndexText.setEms(4);
		// The curl view is paused while both cover images are reloaded and resumed after.
		mCurlView.onPause();
		leftIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		rightIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
		cayn_layout_right.setVisibility(View.INVISIBLE);
		cayn_layout_left.setVisibility(View.INVISIBLE);
		rightLayoutImageView.setBackgroundColor(0);
		leftLayoutImageView.setBackgroundColor(0);
		setHardCoverTheam(null, "", 44, null, "", "");
		// to load front of hardcover
		setHardCoverTheam(null, "", 112, null, "", "");
		// to load back of hardcover
		if (mCurlView != null) {
			mCurlView.onResume();
		}
	}

	/**
	 * Switches the screen to edit mode and opens the help screen if help is
	 * turned on
	 */
	private void editBtnImgMethod() {
		tvProductDescription.setVisibility(View.GONE);
		AddUserActionInLogFile(30, "", 0, "");
		mPageBitmap.clear();
		helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		if (pref.getHelpToggleStatus()) {
			utility.openHelpScreen(helpConcatenateString, mContext,
					Constant.LANDSCAPE_ORIENTATIONS);
		}
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
			iv_productInfo_preview.setVisibility(View.GONE);
		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}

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
		rightIndexText.setBackgroundColor(0);
		cayn_layout_right.setVisibility(View.VISIBLE);
		cayn_layout_left.setVisibility(View.VISIBLE);
		mCurlView.onPause();
		rightLayoutImageView
				.setBackgroundResource(R.drawable.bottom_rounded_box);
		leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
		setHardCoverTheam(null, "", 44, null, "", "");
		// to load front of hardcover
		setHardCoverTheam(null, "", 112, null, "", "");
		// to load back of hardcover
		if (mCurlView != null) {
			mCurlView.onResume();
		}
	}

	/* Opens the edit options of the right page while in edit mode */
	private void manageRightBottomLayout() {
		// Runs only in edit mode, where editImage is GONE.
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			// The new lists are separate from the global lists, so adding or removing items here
			// leaves the global lists unchanged. The items themselves are shared.
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			mLocalBackCoverList = new ArrayList<>();
			mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
			if (isTopmenu)
				hideTopLayer();
			if (stoprecursivecalling != 0)
				isCloseFragment(0, View.GONE);
			positionSlider(View.GONE);
			manageRightBt();
			mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
					bg_colorView, R.drawable.repository, 0);
		}
	}

	/* Opens the edit options of the left page while in edit mode */
	private void manageLeftBottomLayout() {
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			mLocalGalleryList = new ArrayList<>();
			mLocalGalleryList.addAll(globalState.get_galleryList());
			mLocalCoverList = new ArrayList<>();
			mLocalCoverList.addAll(globalState.getCoverItemList());
			mLocalBackCoverList = new ArrayList<>();
			mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
			if (isTopmenu)
				hideTopLayer();
			isCloseFragment(0, View.GONE);
			positionSlider(View.GONE);
			if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				// Gives PAGE_POSITION the same 105 that is passed to loadBitampLayout for the back
				// cover, when the left page shows the back-cover label.
				PAGE_POSITION = 105;
			}

			manageLeftBt();
			mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE,
					bg_colorView, R.drawable.repository, 0);
		}
	}

	/* Sets the thumbnail size and creates the blank thumbnail for the carousel */
	private String getPlaneImage() {
		Float spreadW1, spreadH1, mRatio;
		String filePath = null;
		THUMBNAIL_HEIGHT = 100;
		THUMBNAIL_WIDTH = 150;
		spreadW1 = Float.valueOf(150);
		spreadH1 = Float.valueOf(100);
		if (front_hcover_img != null) {
			spreadW1 = spreadW / 2.0F;
			spreadH1 = (float) spreadH;
		} else {
			spreadW1 = new Float(front_hcover_img.getWidth());
			spreadH1 = new Float(front_hcover_img.getHeight());
		}
		mRatio = spreadW1 / spreadH1;
		// Example: 300 x 200 gives a ratio of 1.5 and a 150 x 100 thumbnail. 200 x 300 gives 0.667
		// and 100 x 150. A square page gives ratio 1, takes the else branch and gets 150 x 150.
		if (mRatio > 1) { // for Landscape Mode
			THUMBNAIL_WIDTH = 150;
			THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH / mRatio);
		} else {
			THUMBNAIL_HEIGHT = 150;
			THUMBNAIL_WIDTH = (int) (THUMBNAIL_HEIGHT * mRatio);

		}
		// create plane image for preview gallery list
		filePath = utility.createHappyPhotoPlaneImage(mContext, THUMBNAIL_WIDTH,
				THUMBNAIL_HEIGHT);
		return filePath;
	}

	/* Shows the carousel again and creates the thumbnails still missing */
	private void editCarouselView() {
		carouselVisibility();
		// The first and last entries are the covers. They are rebuilt only when their thumbnail
		// was not created yet.
		if (!carouselArr.get(0).isCreated()) {
			createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 0, true, 39, false), 0, "front_cover",
					false);
		}
		if (!carouselArr.get(carouselArr.size() - 1).isCreated()) {
			createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 1, true, 105, false), 0, "back_cover",
					false);
		}
		// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
		// executor is used to let the ranges run side by side.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Two ranges go to ShowCarouselViewTask. The first runs from the current spread to the
			// entry before the back cover. Example: index 3 starts at 4 and runs to size - 2.
			// Index 0 starts at 1.
			if ((mCurlView.getCurrentIndex() * 2 - 1) > 0)
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,
						carouselArr.size() - 2).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, null);
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
		} else {
			if ((mCurlView.getCurrentIndex() * 2 - 1) > 0)
				new ShowCarouselViewTask(mCurlView.getCurrentIndex() * 2 - 2,
						carouselArr.size() - 2).execute();
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
		}
		// The second range covers the pages before the current spread, and only from index 2
		// onward. Example: index 3 gives the range 1 to 5.
		if (mCurlView.getCurrentIndex() * 2 - 2 > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new ShowCarouselViewTask(1, mCurlView.getCurrentIndex() * 2 - 1)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
			else
				new ShowCarouselViewTask(1, mCurlView.getCurrentIndex() * 2 - 1)
						.execute();
		}
		if (ivWinBtnImgSelected) {
			// The adapter notified here must match the one carouselVisibility attached for the
			// same ivWinBtnImgSelected value.
			carouselAdapter.notifyDataSetChanged();
			fontColorGallery.invalidate();
		} else {
			carouselEditAdapter.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}
	}

	/*
	 * Fills "carouselArr" with one entry per page, each holding its position,
	 * a blank thumbnail and whether its thumbnail was created.
	 */
	private void addCarouselPages() {
		// Any exception is only printed, so carouselArr can be left empty or partly filled.
		try {
			carouselArr.clear();
			mCarouselIndex = 0;
			/* Get Plane image to show in carousel list */
			String mPlaneImagePath = getPlaneImage();
			// Position 0 is the front cover and inner pages start at 1. With n entries in
			// evenArrayList the inner pages take positions 1..2n and the back cover takes 2n + 1,
			// so the list holds 2n + 2 entries. Example: n = 10 gives 22 entries with the back
			// cover at 21.
			int mCurlViewCurrentIndex = 1;
			Thread.sleep(200);
			CarouselBean mBean = new CarouselBean();
			mBean.setPosition(0);
			mBean.setThumnail(mPlaneImagePath);
			mBean.setCreated(false);
			carouselArr.add(mBean);
			for (int i = 0; i < evenArrayList.size(); i++) {
				mBean = new CarouselBean();
				mBean.setPosition(mCurlViewCurrentIndex++);
				mBean.setThumnail(mPlaneImagePath);
				mBean.setCreated(false);
				carouselArr.add(mBean);
				mBean = new CarouselBean();
				mBean.setPosition(mCurlViewCurrentIndex++);
				mBean.setThumnail(mPlaneImagePath);
				mBean.setCreated(false);
				carouselArr.add(mBean);
			} // to add back cover of book
			mBean = new CarouselBean();
			mBean.setPosition(mCurlViewCurrentIndex++);
			mBean.setThumnail(mPlaneImagePath);
			mBean.setCreated(false);
			carouselArr.add(mBean);
			showCarouselView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Show the carousel view to remove or add page to canvas */
	private void showCarouselView() {
		try {

			mCarouselIndex = 0;
			carouselVisibility();
			Bitmap mFrontImage2 = loadBitampLayout(THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT, 0, true, 39, false);
			createCarouselImage(mFrontImage2, 0, "front_cover", false);

			mFrontImage2 = loadBitampLayout(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT,
					1, true, 105, false);
			createCarouselImage(mFrontImage2, 0, "back_cover", false);

			createBlackImage(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			if (ivWinBtnImgSelected) {
				carouselAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			} else {
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();

			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new ShowCarouselViewTask(1, carouselArr.size() - 2)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
			else
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/* Shows the carousel list with the adapter for the selected mode */
	private void carouselVisibility() {

		float canvasW, canvasH;
		int mCurlViewCurrentIndex = 0;
		canvasW = Float.valueOf(150);
		canvasH = Float.valueOf(100);
		if (front_hcover_img != null) {
			canvasW = spreadW / 2.0F;
			canvasH = Float.valueOf(spreadH);
		} else {
			canvasW = new Float(front_hcover_img.getWidth());
			canvasH = new Float(front_hcover_img.getHeight());
		}
		rl_Quickbook.setVisibility(View.VISIBLE);
		framelayout.setClickable(false);
		toolbarEnabled(false);
		fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
		fontColorGallery.setVisibility(View.VISIBLE);
		tv_page_info_msg.setVisibility(View.GONE);
		tv_carousel_move.setVisibility(View.VISIBLE);
		// Integer division on the carousel size, which is always even. Example: 10 spreads give 22
		// entries, so count = (22 - 4) / 2 + 4 = 13.
		int count = (carouselArr.size() - 4) / 2 + 4;
		if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
			try {
				// The right index text is halved and 0.12 is added before math(). Example: "8"
				// gives 4.12.
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ rightIndexText.getText().toString().trim())) / 2) + 0.12f);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// The left index gets 1.12 instead of 0.12. Example: "7" gives 4.62. Text that is
				// not a number falls back to the last carousel index: 22 entries give 21 / 2 +
				// 1.12 = 11.62.
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ leftIndexText.getText().toString().trim())) / 2) + 1.12f);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mCurlViewCurrentIndex = math(((Float
						.parseFloat(""
								+ (carouselArr.size() - 1))) / 2) + 1.12f);
			}
		}
		if (front_hcover_img != null) {
			canvasW = spreadW / 2.0F;
			canvasH = Float.valueOf(spreadH);
		} else {
			canvasW = new Float(front_hcover_img.getWidth());
			canvasH = new Float(front_hcover_img.getHeight());
		}
		// A square page counts as portrait, "P".
		if (canvasH >= canvasW) {
			bookType = "P";
		} else {
			bookType = "L";
		}
		if (ivWinBtnImgSelected) {
			tv_carousel_text
					.setText(utility
							.getString(
									Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
									pref.getCheckedRadioButtonName(mContext)));
			tv_carousel_text.setVisibility(View.VISIBLE);
			carouselAdapter = new CarouselAdapter(mContext, carouselArr, count,
					mCurlViewCurrentIndex, bookType);
			mLayoutManager = new LinearLayoutManager(this,
					LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(carouselAdapter);
			mLayoutManager.scrollToPosition(mCurlViewCurrentIndex);
		} else {
			tv_carousel_text.setVisibility(View.VISIBLE);
			carouselEditAdapter = new CarouselEditAdapter(this, carouselArr,
					count, mCurlViewCurrentIndex, bookType);
			mLayoutManager = new LinearLayoutManager(this,
					LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(carouselEditAdapter);
			mLayoutManager.scrollToPosition(mCurlViewCurrentIndex);
		}
		carouselView = false;
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one. The progress dialog is closed 500 ms after the carousel is set up.
		new Handler().postDelayed(new Runnable() {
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
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}, 500);
	}

    public void createCarouselImage(final Bitmap mBitmap, int position,
                                    String previewType, boolean createCarousel) {
        boolean isBackCover = false;
        try {
            // Only "page" advances the carousel counter; any other type is treated as a cover.
            if (previewType.equals("page")) {
                mCarouselIndex++;
                isBackCover = false;
            } else {
                isBackCover = true;
            }

            String fPath = "/ZenbeTec-SK/" + pref.getProjectName()
                    + "/SaveScreenshot/";
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + fPath;

            ByteArrayOutputStream imgByteArray = new ByteArrayOutputStream();

            // JPEG at quality 90; the same bytes feed both the Base64 string and the thumbnail
            // file.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, imgByteArray);
            byte[] imgBytes = imgByteArray.toByteArray();

            // ====if isBackCover == true, then set frontbackcover strings ======
            String encodedImage = Base64.encodeToString(imgBytes,
                    Base64.DEFAULT);
            // Only covers keep a Base64 copy of the JPEG in FrontCover or BackCover; pages are
            // written to disk only.
            if (isBackCover) {
                if (previewType.equals("front_cover")) {
                    FrontCover = encodedImage;
                }
                if (previewType.equals("back_cover")) {
                    BackCover = encodedImage;
                }
            }

            Environment.getExternalStorageDirectory().toString();

            // =========== Create directory if it not exist =========
            File dirfile = new File(filePath);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }

            // ========if directory exist then create carouselfile thumbnails==

            File carouselFile = new File(dirfile, previewType + (position + 1)
                    + ".jpg");

            CarouselBean carouseBean;
            // The front cover always fills carousel slot 0 and the back cover the last slot; a
            // page fills slot `position`, which must already exist or set throws and the outer
            // catch swallows it.
            if (previewType.equals("front_cover")) {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                carouseBean.setPosition(0);
                carouseBean.setCreated(true);
                carouselArr.set(0, carouseBean);
            } else if (previewType.equals("back_cover")) {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                carouseBean.setPosition(carouselArr.size() - 1);
                carouseBean.setCreated(true);
                carouselArr.set(carouselArr.size() - 1, carouseBean);
            } else {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                // The stored position is the running page counter, not the slot index used below,
                // so the two can differ.
                carouseBean.setPosition(mCarouselIndex);
                carouseBean.setCreated(true);
                carouselArr.set(position, carouseBean);
            }

            /************saving the screenshot**********************/
            try {
                carouselFile.createNewFile();
                FileOutputStream fosThumbnail = new FileOutputStream(
                        carouselFile);
                fosThumbnail.write(imgByteArray.toByteArray());
                fosThumbnail.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error eror) {
            eror.printStackTrace();
            Utility.logException(eror);
        }
    }


    public void setStackParpageGalleryBeans() {
        try {
            if (parpageGalleryListStack != null
                    && !parpageGalleryListStack.isEmpty()) {
                // The gallery is cleared before parsing, so if fromJson throws, the gallery stays
                // empty and the snapshot is not popped.
                globalState.get_galleryList().clear();
                List _galleryList = new ArrayList<>();
                // Snapshots are JSON strings used as a stack: the newest is restored, then popped.
                // An empty stack leaves the gallery untouched.
                String galleryitem = parpageGalleryListStack.getLast();
                _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                globalState.get_galleryList().addAll(_galleryList);

                parpageGalleryListStack.removeLast();
            } else if (parpageGalleryListStack != null) {
                parpageGalleryListStack.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStackCoverGalleryBeans() {
        try {
            // The front or back cover stack is chosen by comparing the right index label, trimmed
            // and case-insensitively, with the localized front-cover label; any other label counts
            // as the back cover.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {
                if (coverGalleryListStack != null
                        && !coverGalleryListStack.isEmpty()) {
                    globalState.getCoverItemList().clear();
                    List _galleryList = new ArrayList<>();
                    String galleryitem = coverGalleryListStack.getLast();
                    _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                    globalState.getCoverItemList().addAll(_galleryList);

                    coverGalleryListStack.removeLast();
                } else if (coverGalleryListStack != null) {
                    coverGalleryListStack.size();
                }
            } else {
                if (backCoverGalleryListStack != null
                        && !backCoverGalleryListStack.isEmpty()) {
                    globalState.getBackCoverItemList().clear();
                    List _galleryList = new ArrayList<>();
                    String galleryitem = backCoverGalleryListStack.getLast();
                    _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                    globalState.getBackCoverItemList().addAll(_galleryList);

                    backCoverGalleryListStack.removeLast();
                } else if (backCoverGalleryListStack != null) {
                    backCoverGalleryListStack.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void undo() {

        // Model state is restored on the UI thread, then the views are updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AddUserActionInLogFile(
                            14,
                            "",
                            0,
                            "");


                    // A visible curl view means pages are being edited; otherwise the cover is,
                    // and the cover stacks are used.
                    if (mCurlView != null
                            && mCurlView.getVisibility() == View.VISIBLE) {
                        setStackParpageBeans();
                        setStackParpageGalleryBeans();

                    } else {
                        setStackCoverGalleryBeans();
                        setHardCoverStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (undoPageKeys.size() > 0) {
                            isCarouselEditLoaded = false;
                            String key = undoPageKeys.get(undoPageKeys.size() - 1);

                            // "all" clears every cached page bitmap at once.
                            if (key.equals("all") == true) {
                                mPageBitmap.clear();
                                undoPageKeys.remove(undoPageKeys.size() - 1);
                            } else {
                                String keyOf = key.replace("front", "");

                                keyOf = keyOf.replace("back", "");

                                // Non-"all" keys must be "front" or "back" followed by an integer,
                                // e.g. "front3" gives 3 and "back2" gives 2; any other form throws
                                // NumberFormatException here, and this UI-thread runnable has no
                                // catch.
                                int keyValue = Integer.parseInt(keyOf);
                                // A spread's two halves are evicted together: "front3" also drops
                                // "back2", while "back2" also drops "front2".
                                if (key.contains("front")) {
                                    mPageBitmap.remove("back" + (keyValue - 1));
                                } else {
                                    mPageBitmap.remove("front" + keyValue);

                                }


                                mPageBitmap.remove(undoPageKeys.get(undoPageKeys.size() - 1));
                                undoPageKeys.remove(undoPageKeys.size() - 1);
                            }

                        }
                        if (mCurlView != null) {
                            mCurlView.onResume();
                        }
                        if (mCurlView != null
                                && mCurlView.getVisibility() == View.VISIBLE) {
                            // Blue means another undo is possible, black means the stack for the
                            // current view is empty.
                            if (parpageEvenBeansStack.size() != 0) {
                                undoTextView.setTextColor(getResources()
                                        .getColor(R.color.blue));
                            } else {
                                undoTextView.setTextColor(getResources()
                                        .getColor(R.color.black));
                            }
                        } else {
                            if (rightIndexText
                                    .getText()
                                    .toString()
                                    .trim()
                                    .equalsIgnoreCase(
                                            utility.getString(
                                                    Constant.Preview_label_frontcover,
                                                    pref.getCheckedRadioButtonName(mContext)))) {
                                if (hardCoverEelementStack.size() != 0) {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.blue));
                                } else {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.black));
                                }
                            } else {
                                if (hardBackCoverEelementStack.size() != 0) {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.blue));
                                } else {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.black));
                                }
                            }
                        }
                        utility.setCurrentImageCount(evenArrayList, oodArrayList,
                                elementPojo);
                    }
                });
            }
        });
    }

    /*confirmation dialog: type 101 runs undo, type 102 switches to edit mode*/
    public void showAlertDialogToShowMessage(final String title,
                                             String msg, String ok, final String cancel,
                                             final byte type) {
        try {
           final Dialog dialog = new Dialog(mContext,
                    R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither the back key nor an outside touch closes the dialog, so only the two buttons
            // can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView etName = (TextView) dialog.findViewById(R.id.cancel);
            final TextView tvDialogTitle = (TextView) dialog
                    .findViewById(R.id.title);
            tvDialogTitle.setVisibility(View.VISIBLE);
            final TextView okbtn = (TextView) dialog.findViewById(R.id.ok);
            TextView tvdialogmsg = (TextView) dialog.findViewById(R.id.msg);

            tvDialogTitle.setText(title);
            tvdialogmsg.setText(msg);
            etName.setText(cancel);

            okbtn.setText(ok);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 101:
                            undo();
                            // Set once the restore has run.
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
                            helpConcatenateString = "editor_"
                                    + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();

                            leftIndexText.setPadding(3, 3, 3, 3);
                            rightIndexText.setPadding(3, 3, 3, 3);
                            leftIndexText.setEms(3);
                            rightIndexText.setEms(3);
                            leftIndexText.setBackgroundColor(Color.TRANSPARENT);
                            rightIndexText.setBackgroundColor(Color.TRANSPARENT);


                            cayn_layout_right.setVisibility(View.VISIBLE);
                            cayn_layout_left.setVisibility(View.VISIBLE);
                            // The curl view is paused while edit mode is laid out and resumed 500
                            // ms later on the UI thread's handler.
                            mCurlView.onPause();
                            rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
                            leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
                            // Only spread positions 39 and 105 reload the hard-cover theme, with
                            // layout indices 44 and 112.
                            if (PAGE_POSITION == 39) {
                                setHardCoverTheam(null, "", 44,
                                        null, "", "");

                            } else if (PAGE_POSITION == 105) {
                                setHardCoverTheam(null, "", 112, null,
                                        "", "");

                            } else if (PAGE_POSITION == 105) {
                                setHardCoverTheam(null, "", 112, null,
                                        "", "");

                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurlView != null) {
                                        mCurlView.onResume();
                                    }
                                }
                            }, 500);

                            break;

                    }
                    // Reached for every type, so an unknown type just closes the dialog.
                    dialog.dismiss();
                }
            });

            etName.setOnClickListener(new View.OnClickListener() {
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

    public PagePojo pojoDepthSorting(PagePojo elementPOJO) {

        List<?> backgroundPojo = new ArrayList<>();
        List<?> imagePojo = new ArrayList<>();
        List<?> textPojo = new ArrayList<>();
        imagePojo = elementPOJO.getImagePojo();
        textPojo = elementPOJO.getTextPojo();
        backgroundPojo = elementPOJO.getBackGroundPojo();
        return elementPOJO;
    }

    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        // A missing asset is logged and leaves a null stream, and BitmapFactory returns null for
        // it, so callers must handle a null bitmap.
        return BitmapFactory.decodeStream(inputStream);
    }

    /********************
     * Returns the first non-null fragment held by the fragment manager
     **********************************/
    public Fragment getVisibleFragment(Fragment currentFragment) {
        // The argument is only overwritten, never read; null comes back when no non-null fragment
        // is held or the lookup throws.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof Fragment) {
                        currentFragment = (Fragment) fragment;
                        return currentFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return null;
    }

    @Override
    public void onPostitionSelect(int position, final String pageType) {
        if (pref == null) {
            pref = new PreferencesUtil(mContext);
        }
        // The chosen layout is saved before any layout work, so it persists even if later steps
        // fail.
        pref.saveLAYOUT_CHNAGE_VALUE(position);

        PAGE_POSITION = position;
        spradType = position;
        int leftOrRightpage = 0;
        int layoutIndex;
        // Positions 7 and 8 share layout index 10 and always target page 0; every other position
        // uses itself as the layout index and the current page index.
        if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
            layoutIndex = 10;
        } else if (PAGE_POSITION == 9) {
            leftOrRightpage = pageindexvalue;
            layoutIndex = PAGE_POSITION;
        } else {
            leftOrRightpage = pageindexvalue;
            layoutIndex = PAGE_POSITION;
        }
        SelectedPageSprade = PAGE_POSITION;
        Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
        setTextWhenClickOnTextIcon(leftOrRightpage,
                layoutIndex);
        getThemeBackgroundId();
        saveBackgroundImages();

    }

    @Override
    public void onPostitionSelect(int position) {
        try {
            spradType = position;
            PAGE_POSITION = position;
            int leftOrRightpage = 0;
            int layoutIndex;
            if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
                layoutIndex = 10;
            } else if (PAGE_POSITION == 9) {
                leftOrRightpage = pageindexvalue;
                layoutIndex = PAGE_POSITION;
            } else {
                leftOrRightpage = pageindexvalue;
                layoutIndex = PAGE_POSITION;
            }
            setTextWhenClickOnTextIcon(leftOrRightpage,
                    layoutIndex);

            // Created lazily because this overload can run before pref is set.
            if (pref == null) {
                pref = new PreferencesUtil(this);
            }

            SelectedPageSprade = PAGE_POSITION;
            pref.saveLAYOUT_CHNAGE_VALUE(position);

            getThemeBackgroundId();

            // Styles 11, 12 and 13 reopen the background, border or font slider at its first item,
            // but only when that panel is not already showing.
            switch (STYLE_TYPE) {
                case 11:
                    // A fragment without a view throws here; the catch below then skips
                    // saveBackgroundImages.
                    if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
                        BgSlider(0);
                    }

                    break;

                case 12:

                    if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
                        borderSlider(0);
                    }
                    break;
                case 13:

                    if (previewTextFragment.getView().getVisibility() != View.VISIBLE) {
                        fontSlider(0);
                    }
                    break;

            }
            saveBackgroundImages();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the image, background and text lists of the page selected by PAGE_POSITION and pushes
     * their values into the border, background and text fragments. It returns the page's last
     * background source, or "0" if there is none or the position is not handled.
     */
    private String getThemeBackgroundId() {
        String boarderColor = "";
        String backGoundColor = "0";
        String fontcolor = "";
        String fontFaMilly = "";
        int selectedViewPosition = 0;
        try {
            // The stored preference index is only a fallback. Cases 7 to 10 overwrite it with the
            // curl view index when that index is not negative.
            if (pref != null) {
                if (pref.getCurrentIndex() >= 0) {
                    selectedViewPosition = pref.getCurrentIndex();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ImagePojo> imagePojo = null;
        List<BackgroundPojo> backGroundPojo = null;
        List<TextPojo> textPojo = null;
        try {

            switch (PAGE_POSITION) {

                case 7:
                    isCarouselEditLoaded = false;
                    // The full-spread view clears the created flag on every carousel entry,
                    // whereas the other cases clear only the entries they show.
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                // Left pages are read from oodArrayList one slot behind the curl
                                // index, so index 3 reads oodArrayList.get(2). At index 0 this
                                // gives -1, no lookup happens, and every fragment is reset to "0".
                                selectedViewPosition = mCurlView.getCurrentIndex() - 1;
                            }
                        }
                        if (selectedViewPosition >= 0 && (oodArrayList != null && oodArrayList.size() > 0)) {
                            imagePojo = oodArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 8:
                    // Spread n owns carousel entries 2n and 2n+1, so curl index 3 clears entries 6
                    // and 7. An out-of-range index throws here, outside the inner try, so the
                    // outer catch logs it and all three lists stay null.
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                selectedViewPosition = mCurlView.getCurrentIndex();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (selectedViewPosition >= 0 && (evenArrayList != null && evenArrayList.size() > 0)) {
                            imagePojo = evenArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 39:
                    carouselArr.get(0).setCreated(false);
                    try {
                        if (null != elementPojo) {
                            // Case 39 reads element page 0 and case 105 reads element page 1. Both
                            // ignore selectedViewPosition.
                            imagePojo = elementPojo.getPagePojo().get(0).getImagePojo();
                            backGroundPojo = elementPojo.getPagePojo().get(0).getBackGroundPojo();
                            textPojo = elementPojo.getPagePojo().get(0).getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 9:

                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                selectedViewPosition = mCurlView.getCurrentIndex() - 1;
                            }
                        }
                        if (selectedViewPosition >= 0 && (oodArrayList != null && oodArrayList.size() > 0)) {
                            imagePojo = oodArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 10:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                // Right pages use the curl index unchanged against evenArrayList.
                                // This is the only case that also checks the index against the
                                // list size before reading.
                                selectedViewPosition = mCurlView.getCurrentIndex();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (selectedViewPosition >= 0 && (evenArrayList != null && selectedViewPosition < evenArrayList.size())) {
                        try {
                            if (null != evenArrayList && evenArrayList.size() > 0) {
                                imagePojo = evenArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                                backGroundPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                                textPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 105:
                    carouselArr.get((carouselArr.size() - 1)).setCreated(false);

                    try {
                        if (null != elementPojo) {
                            imagePojo = elementPojo.getPagePojo().get(1).getImagePojo();
                            backGroundPojo = elementPojo.getPagePojo().get(1).getBackGroundPojo();
                            textPojo = elementPojo.getPagePojo().get(1).getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(this.getClass().getSimpleName(), "Exception in getThemeBackgroundId=" + e);
        }

        try {
            try {
                // Every entry calls setSelectedView, so the last entry's source is both the final
                // selection and the value returned.
                if (null != backGroundPojo && backGroundPojo.size() > 0) {
                    for (BackgroundPojo pojo : backGroundPojo) {
                        backGoundColor = pojo.getSource();
                        if (previewBackgroundFragment != null) {
                            previewBackgroundFragment.setSelectedView(backGoundColor);
                        }
                    }
                } else {
                    if (previewBackgroundFragment != null) {
                        previewBackgroundFragment.setSelectedView("0");
                    }
                }
            } catch (Exception e) {
                // Any failure while reading backgrounds leaves the background fragment on "0".
                if (previewBackgroundFragment != null) {
                    previewBackgroundFragment.setSelectedView("0");
                }
            }

            try {
                if (null != imagePojo && imagePojo.size() > 0) {
                    for (ImagePojo pojo : imagePojo) {

                        boarderColor = pojo.getBorderColor();

                        Log.i(getClass().getSimpleName(), "borderColor=" + boarderColor);
                        if (previewBorderFragment != null) {
                            previewBorderFragment.setSelectedView(boarderColor);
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
                if (null != textPojo && textPojo.size() > 0) {
                    for (TextPojo pojo : textPojo) {

                        fontcolor = pojo.getFontcolor();
                        fontFaMilly = pojo.getFontfamilly();
                        String fontColorHexa = "";
                        try {
                            // A stored font colour may be a signed decimal ARGB int or a bare hex
                            // string, and both are turned into "ff"-prefixed hex here. For
                            // example, "-5987164" gives "ffa4a4a4" through toHexString, and
                            // "A4A4A4" fails to parse and becomes "ffA4A4A4".
                            int fontColorstr = Integer.parseInt(fontcolor);
                            fontColorHexa = Integer.toHexString(fontColorstr);
                        } catch (Exception e) {
                            fontColorHexa = "ff" + fontcolor;
                        }

                        // The comparison ignores case, so both stored forms of this one colour
                        // match, and the fragment is then shown allFontColor instead of the stored
                        // value.
                        if (fontColorHexa.equalsIgnoreCase("ffA4A4A4")) {
                            fontcolor = "" + allFontColor;
                        }
                        if (previewTextFragment != null)
                            previewTextFragment.setSelectedView(fontcolor, fontFaMilly);
                    }
                } else {
                    if (previewTextFragment != null) {
                        previewTextFragment.setSelectedView("0", "0");
                    }
                }
            } catch (Exception e) {
                // Unlike the background and border blocks, a text failure does not reset the text
                // fragment, so it keeps whatever selection it had.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backGoundColor;
    }

    @Override
    public void onBackgroundChange(String backgroundColor) {
        try {
            // The dialog is created once and reused on later calls. It cannot be cancelled by back
            // or by touch while it is showing.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
            mProgressDialog.show();
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            Utility.isBordercheckundo = 0;
            // The layout change is saved before the switch, so it is stored even if applying the
            // background throws.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {

                case 39:
                    carouselArr.get(0).setCreated(false);
                    // Each case pauses the curl view before re-applying the background, after
                    // clearing the created flag of the carousel entries it redraws.
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, backgroundColor, 11, null, "", "");
                    break;
                case 8:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(backgroundColor, 11, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(backgroundColor, 11, "", null, "", "");
                    // This worker thread only posts back to the UI thread. The block layer is
                    // therefore hidden after this whole method, including the save and the
                    // position select, has finished.
                    new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // hide the blocking layer again on the UI thread
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    // The back thumbnail is redrawn only when the curl view sits
                                    // one past the last evenArrayList entry.
                                    if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                                        sshot_flag = false;
                                        getBackThumbnailBitmap();
                                    }
                                }
                            });

                        }
                    }).start();
                    break;
                case 10:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(backgroundColor, 11, "", null, "", "");
                    new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // hide the blocking layer again on the UI thread
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    // The cover thumbnail is redrawn only on the first spread, and
                                    // sshot_flag is set before the capture.
                                    if (mCurlView.getCurrentIndex() == 0) {
                                        sshot_flag = true;
                                        getCoverThumbnailBitmap();
                                    }
                                }
                            });

                        }
                    }).start();
                    break;

                case 105:
                    carouselArr.get((carouselArr.size() - 1)).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, backgroundColor, 11, null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(backgroundColor, 11, "", "", "");
                    break;

            }
            // These run for every PAGE_POSITION, including positions the switch does not handle.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            if (mProgressDialog.isShowing() || null != mProgressDialog) {
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Applies a chosen background according to PAGE_POSITION: 7 for all pages after confirmation,
	 * 8 for the current spread, 9 for the left page, 10 for the right page, 39 for the cover and
	 * 105 for the back cover. filepath may carry a "file:/" prefix. unicode is stored with the
	 * background.
	 */
	@Override
	public void onBackgroundChange(String filepath, String unicode) {
		// Changing every page takes longer, so the loading dialog stays up longer
		boolean allPagesChanged = false;

		// The edit flags are set before any work, so they stay set even if a later step throws.
		isCarouselEdited = true;
		isEdit = true;

		try {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(utility.getString(Constant.Misc_loading,  pref.getCheckedRadioButtonName(PreviewActivity.this)));
			progressDialog.show();

			changesDone = true;

			// The selected position is saved and the position strip refreshed before the
			// background work. This happens even if the switch later promotes the position to 8.
			pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
			previewPositionSelectionFragment.refreshLayoutView(PAGE_POSITION);

			File orignalFile = new File(filepath.replace("file:/", ""));
			int orientation = utility.getExifOrientation(orignalFile);

			// A background rotated by 90, 180 or 270 degrees is swapped for the duplicate made by
			// getDuplicateOrignalBackground. From here on every comparison and every stored Source
			// uses that duplicate's path, not the path the caller passed in.
			if (orientation == 90 || orientation == 180 || orientation == 270) {
				filepath = utility.getDuplicateOrignalBackground(filepath.replace("file:/", ""), PreviewActivity.this, orientation);
			}

			// Theme images under "theme_imges/" get no scaled copy, so scaleFilePath is passed on
			// as an empty string for them.
			String scaleFilePath = !filepath.contains("theme_imges/")
					? utility.getScaledBackground(filepath, PreviewActivity.this) : "";

			// layout_position starts as the selected position. The checks below can only promote 9
			// or 10 to 8, so 7, 39 and 105 always reach the switch unchanged.
			int	layout_position = PAGE_POSITION;
			if (PAGE_POSITION == 9) {
				// If the right page already has this background, apply it to the whole spread
				if (mCurlView.getCurrentIndex() != evenArrayList.size()) {
					// A match on the right page alone is enough to turn a left-page change into a
					// whole-spread change.
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshRightPage = 10;
						refreshLeftPage = -200;
					}
				}

				if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
					// No right page
				} else {
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())
							&& filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshRightPage = 10;
						refreshLeftPage = -200;
					}
				}
			} else if (PAGE_POSITION == 10) {
				// If the left page already has this background, apply it to the whole spread
				if (mCurlView.getCurrentIndex() - 1 != -1) {
					// A match on the left page alone is enough to turn a right-page change into a
					// whole-spread change.
					if (filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshLeftPage = 9;
						refreshRightPage = -100;
					}
				}

				if (mCurlView.getCurrentIndex() - 1 == -1) {
					// No left page
				} else {
					if (filepath.equals(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource())
							&& filepath.equals(oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
						layout_position = 8;
						refreshLeftPage = 9;
						refreshRightPage = -100;
					}
				}
			}

			switch (layout_position) {
				// All pages, after confirmation
				case 7:
					allPagesChanged = true;
					isCarouselEditLoaded = false;
					// The curl view stays paused while the confirmation is open. Cancel resumes
					// it, and so does OK once all pages are updated.
					mCurlView.onPause();
					try {
						// custom dialog
						final Dialog dialog = new Dialog(mContext, R.style.newDialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setContentView(R.layout.custom_dailog);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

						final TextView ok = (TextView) dialog.findViewById(R.id.ok);
						TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
						TextView msg = (TextView) dialog.findViewById(R.id.msg);
						msg.setText(utility.getString(Constant.Preview_error_changeallpages, pref.getCheckedRadioButtonName(mContext)));
						ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
						cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								mCurlView.onResume();

								if(progressDialog != null || progressDialog.isShowing()) {
									progressDialog.dismiss(); }
							}
						});

						final String bgStr = filepath;
						ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								try {

									// Every carousel thumbnail is marked not created so that each
									// one is rebuilt with the new background.
									for (int i = 0; i < carouselArr.size(); i++) {
										carouselArr.get(i).setCreated(false);
									}

									// allSprad runs before the page models are updated. Every page
									// keeps background entry 0 as the one being replaced, so each
									// page needs at least one background.
									allSprad(bgStr, 11, "", unicode, scaleFilePath);

									// Each page is reset to an uncropped, unrotated, unedited
									// state and marked as a spread background owned by "user". The
									// same steps follow for the odd list.
									for (int i = 0; i < evenArrayList.size(); i++) {
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setOwner("user");
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSpread("true");

										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setEditedUrl(null);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setScaledSource(null);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCroped("false");
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCropBean(null);

										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSource(bgStr);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setInitalImageUrl(bgStr);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setRotationInt(0);
										evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setUniCode(unicode);
									}

									for (int i = 0; i < oodArrayList.size(); i++) {

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setOwner("user");

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSpread("true");

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setEditedUrl(null);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setScaledSource(null);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCroped("false");
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setCropBean(null);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setSource(bgStr);
										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setInitalImageUrl(bgStr);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setRotationInt(0);

										oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)
												.setUniCode(unicode);
									}

									mCurlView.onResume();
									activeEditBtnMethod();
									// Handler() with no looper binds to the UI thread that runs
									// this click. editBtnImgMethod therefore runs 100 ms later on
									// that thread, after activeEditBtnMethod has returned.
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											editBtnImgMethod();

										}
									}, 100);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Both pages of the current spread
				case 8:
					mCurlView.onPause();

					// Spread k owns carousel entries 2k and 2k+1; spread 3, for example, owns 6
					// and 7. carouselArr must hold at least 2 * current + 2 entries.
					carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
					carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

					// The right page exists only while current < evenArrayList.size(). Otherwise
					// only the left page's rotation is reset before applyBoth.
					if (mCurlView.getCurrentIndex() < evenArrayList.size()) {
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo()
								.get(0).setRotationInt(0);
					} else {
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).setRotationInt(0);
					}

					applyBoth(filepath, 11, "", null,unicode, scaleFilePath);

					if (mCurlView.getCurrentIndex() < evenArrayList.size()) {

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setOwner("user");
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setSpread("true");

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setEditedUrl(null);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setScaledSource(null);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setCroped("false");
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setCropBean(null);

						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setSource(filepath);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setInitalImageUrl(filepath);
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)
								.setRotationInt(0);
					}
					// The left page exists only when current > 0. On the first spread only the
					// right page's model is updated.
					if (mCurlView.getCurrentIndex() > 0) {
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setOwner("user");
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setSpread("true");

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setEditedUrl(null);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setScaledSource(null);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setCroped("false");
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setCropBean(null);

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setSource(filepath);
						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo()
								.get(0).setInitalImageUrl(filepath);

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)
								.setRotationInt(0);
					}
					mCurlView.onResume();
					break;
				// Left page of the spread
				case 9:
					// A left-page change clears only carousel entry 2 * current + 1.
					carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

					// bk is the spread index at the moment of the change. The branches below read
					// the left page at bk - 1 through it.
					int bk = mCurlView.getCurrentIndex();
					//LAST PAGE OF BOOK
					if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
						if (!oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).getSource().contains("theme_imges/")
								&& oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).getCropBean() != null) {
							leftSprad(filepath, 11, "", null,unicode, scaleFilePath);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setOwner("user");
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setSpread("false");

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setEditedUrl(null);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setScaledSource(null);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setCroped("false");
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setCropBean(null);

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setSource(filepath);
							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setInitalImageUrl(filepath);

							oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
									.getBackGroundPojo().get(0).setRotationInt(0);

							mCurlView.onPause();

							// The worker thread does nothing but post back to the UI thread, which
							// defers this block until the current UI work is done. The overlay is
							// then hidden, and the back thumbnail is taken only if the view is
							// still on the last spread.
							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
												sshot_flag = true;
												getBackThumbnailBitmap();
											}


										}
									});
								}
							}).start();
						} else {
							mCurlView.onPause();

							leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
												sshot_flag = true;
												getBackThumbnailBitmap();
											}


										}
									});
								}
							}).start();
						}
					} else if (evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getSource()
							.equalsIgnoreCase(oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getEditedUrl())
							&& !oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {

						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						// Only the left page loses its edited and scaled URLs. The right page
						// keeps its own.
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						// The right page's source is written back unchanged, so only the left
						// page's source moves to filepath.
						String source = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource();

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else if (!oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						String source = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource();

						evenArrayList.get(bk).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						oodArrayList.get(bk - 1).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else {
						// When no cropped user photo is involved, only the rotation is reset.
						// Owner, spread, crop and edit fields stay as they were.
						mCurlView.onPause();

						oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo()
								.getBackGroundPojo().get(0).setRotationInt(0);
						leftSprad(filepath, 11, "", null,unicode, scaleFilePath);

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getBackThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					}
					break;
				// Right page of the spread
				case 10:
					// currentIndex holds the spread index so the right page (even) and left page
					// (odd) lookups stay paired.
					int currentIndex = mCurlView.getCurrentIndex();
					// A right-page change clears only carousel entry 2 * current.
					carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);

					// The first spread has no left page, so only the right page's model is
					// considered, and the cover thumbnail is refreshed.
					if (mCurlView.getCurrentIndex() == 0) {
						if (!evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getSource().contains(
								"theme_imges/")
								&& evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
							rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

							evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

							mCurlView.onPause();
							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == 0) {
											sshot_flag = true;
											getCoverThumbnailBitmap();}


										}
									});
								}
							}).start();
						} else {

							mCurlView.onPause();
							rightSprad(filepath, 11, "", null,unicode, scaleFilePath);

							new Thread(new Runnable() {
								public void run() {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											block_layer.setEnabled(false);
											block_layer.setClickable(false);
											block_layer.setVisibility(View.GONE);

											if (mCurlView.getCurrentIndex() == 0) {
												sshot_flag = true;
												getCoverThumbnailBitmap();
											}

										}
									});
								}
							}).start();
						}
					} else if (evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.equalsIgnoreCase(oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getEditedUrl())
							&& !evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						// The left page's source is written back unchanged.
						String source = oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getSource();

						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else if (!evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getSource()
							.contains("theme_imges/")
							&& evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null
							&& oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCroped("false");

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);

						String source = oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).getSource();
						oodArrayList.get(currentIndex - 1).getPagePojo().getBackGroundPojo().get(0).setSource(source);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setSource(filepath);
						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(filepath);

						evenArrayList.get(currentIndex).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);

						mCurlView.onPause();

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					} else {

						mCurlView.onPause();
						evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
						rightSprad(filepath, 11, "", null,unicode, scaleFilePath);

						new Thread(new Runnable() {
							public void run() {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										block_layer.setEnabled(false);
										block_layer.setClickable(false);
										block_layer.setVisibility(View.GONE);

										if (mCurlView.getCurrentIndex() == 0) {
											sshot_flag = true;
											getCoverThumbnailBitmap();
										}
									}
								});
							}
						}).start();
					}
					break;
				//Cover Page
				case 39: {
					// The cover's thumbnail is carousel entry 0.
					carouselArr.get(0).setCreated(false);
					mCurlView.onPause();

					PAGE_POSITION = 39;
					// The cover keeps its background in both elementPojo page 0 and page 1, so
					// every field is written to both.
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setUniCode(unicode);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					// If setHardCoverTheam leaves a source other than filepath in page 0, the
					// fields below are written again. Both cover entries then end with filepath
					// and no crop.
					setHardCoverTheam(null, filepath, 11, null, unicode, scaleFilePath);

					if (!filepath.equals(elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getSource())) {
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");
					}

					break;
				}
				//Back Cover
				case 105:
					// The back cover's thumbnail is the last carousel entry.
					carouselArr.get(carouselArr.size() - 1).setCreated(false);
					mCurlView.onPause();
					PAGE_POSITION = 105;
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setUniCode(unicode);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

					elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
					elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					setHardCoverTheam(null, filepath, 11, null, unicode, scaleFilePath);

					if (!filepath.equals(elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getSource())) {
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setEditedUrl(null);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setSource(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setInitalImageUrl(filepath);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setSource(filepath);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);

						elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
						elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");

					}

					break;
				default:
			}

			// These run right after the switch for every position, including 7. For 7 that is
			// before the confirmation dialog is answered, so the OK handler's model changes come
			// after this refresh and save.
			beforeRefereshList();
			saveBackgroundImages();
			// The loading dialog is closed by this timer, not by the end of the work. The default
			// is 1500 ms. For an all-pages change it grows with parentArrayList size: 30 entries
			// give 10000 ms, 100 give 20000 ms, more than 220 give 25000 ms, and 20 or fewer keep
			// 1500 ms.
			int time = 1500;

			if (allPagesChanged) {
				if (parentArrayList.size() > 20 && parentArrayList.size() <= 40) {
					time = 10000;
				} else if (parentArrayList.size() > 40 && parentArrayList.size() <= 80) {
					time = 15000;
				} else if (parentArrayList.size() > 80 && parentArrayList.size() <= 150) {
					time = 20000;
				} else if (parentArrayList.size() > 150 && parentArrayList.size() <= 220) {
					time = 20000;
				} else if (parentArrayList.size() > 220) {
					time = 25000;
				}
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					if (progressDialog != null || progressDialog.isShowing()) {
						progressDialog.dismiss();

					}
				}
			}, time);
		} catch (Exception e) {
			// Any failure is only logged. The curl view is resumed and the loading dialog closed
			// so the screen does not stay blocked.
			e.printStackTrace();
			mCurlView.onResume();

			if(progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss(); }
		}
		// The curl view is resumed after every position once the switch and the timer setup are
		// done.
		mCurlView.onResume();
	}

    /**
     * Sends a new border color to the pages chosen by PAGE_POSITION, with response code 12. The
     * change flags are set and the position stored before dispatch. An unknown position only sets
     * the flags. Any exception is logged and swallowed.
     */
    @Override
    public void onBorderColorChange(String newColor) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // 7: all spreads, 8: both pages, 9: left page, 10: right page, 39/105: hard cover front/back
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(newColor, 12, "", "", "");
                    break;
                case 8:
                    // carouselArr holds two entries per spread: spread i uses entry 2i for the
                    // left page and 2i+1 for the right. For example, index 3 maps to entries 6 and
                    // 7. Only the entries of the pages being changed lose their created flag.
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newColor, 12, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newColor, 12, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newColor, 12, "", null, "", "");
                    break;
                case 105:
                    // The back hard cover (105) is always the last carousel entry. The front (39)
                    // is always entry 0.
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newColor, 12, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newColor, 12, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String newBorderSize) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(newBorderSize, 16, "", "", "");
                    break;
                case 8:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newBorderSize, 16, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newBorderSize, 16, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newBorderSize, 16, "", null, "", "");
                    break;
                case 105:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newBorderSize, 16, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newBorderSize, 16, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFontColorChange(String newColor) {

        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    // allFontColor is updated only when the color goes to all spreads. Single and
                    // paired page changes leave it as is.
                    this.allFontColor = newColor;
                    allSprad(newColor, 14, "", "", "");
                    break;
                case 8:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newColor, 14, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newColor, 14, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newColor, 14, "", null, "", "");
                    break;
                case 105:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newColor, 14, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newColor, 14, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFontStyleChange(int newFontStyle) {

        try {
            changesDone = true;
            changesDoneAutoSave = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean res = false;
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // The font family is applied only if the text still fits with it. On rejection,
            // Oldfontfamily keeps the last accepted family, the menu is reset and the alert
            // receives that old family. The return value tells the caller whether the change was
            // applied.
            res = isCheckTextLimtiChangeFont(fontFamily);
            if (res) {
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 7:
                        isCarouselEditLoaded = false;
                        mCurlView.onPause();
                        allSprad("", 15, fontFamily, "", "");
                        break;

                    case 8:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                        mCurlView.onPause();
                        applyBoth("", 15, fontFamily, null, "", "");
                        break;

                    case 9:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                        mCurlView.onPause();
                        leftSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 10:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 105:
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        mCurlView.onPause();
                        PAGE_POSITION = 105;
                        // For hard covers the font family goes in the second argument. Page calls
                        // pass it as the third.
                        setHardCoverTheam(null, fontFamily, 15, null, "", "");
                        break;

                    case 39:
                        carouselArr.get(0).setCreated(false);
                        mCurlView.onPause();
                        PAGE_POSITION = 39;
                        setHardCoverTheam(null, fontFamily, 15, null, "", "");
                        break;
                }
            } else {
                mTextViewPreviousSelction = utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
                // The fragment is closed only when stoprecursivecalling is non-zero.
                if (stoprecursivecalling != 0) {
                    isCloseFragment(0, 8);
                }
                positionSlider(8);
                showAlertDialogToShowMessage(title, message, ok, Oldfontfamily);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onLayoutChange(final PagePojo layout, final int position, final List<LayoutBean> layoutBeans) {
        isCarouselEdited = true;
        try {

            // block user input until the new layout has been applied
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    block_layer.setEnabled(false);
                    block_layer.setClickable(true);
                    block_layer.setVisibility(View.VISIBLE);
                }
            });

            changesDone = true;
            changesDoneAutoSave = true;
            pref.saveLAYOUT_CHNAGE_VALUE(position);
            switch (position) {

				case 105: {
				carouselArr.get(carouselArr.size() - 1).setCreated(false);
				left_layout.setVisibility(View.GONE);
				mCurlView.onPause();
				// The worker thread only posts back to the UI thread. The layout is applied and
				// the block layer hidden in that same runnable, so the layer goes away only after
				// the apply returns.
				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setHardCoverTheam(null, "", 17, layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);

							}
						});
					}
				}).start();

				// The handler posts to the calling thread's looper after 500 ms. Nothing ties this
				// to the end of the apply runnable, so the bottom layout update is ordered only by
				// the delay.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageLeftBottomLayout();
					}
				}, 500);

				break;
			}
				case 39: {
				carouselArr.get(0).setCreated(false);
				right_layout.setVisibility(View.GONE);
				mCurlView.onPause();

				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								setHardCoverTheam(null, "", 17, layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);
							}
						});

					}
				}).start();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageRightBottomLayout();
					}
				}, 500);
				break;
			}

				case 9:
				carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
				spradType = position;
				left_layout.setVisibility(View.GONE);
				// On the last spread, whose index equals evenArrayList.size(), the right-hand
				// image is hidden.
				if (mCurlView.getCurrentIndex() == evenArrayList.size())
					rightLayoutImageView.setVisibility(View.INVISIBLE);
				else
					rightLayoutImageView.setVisibility(View.VISIBLE);
				mCurlView.onPause();

				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// spradType is a shared field, so it is set again right before the
								// apply that reads it.
								spradType = 9;
								leftSprad("", 17, "", layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);


								// After the left page of the last spread changes, the back
								// thumbnail is rebuilt with sshot_flag false and the list adapter
								// refreshed.
								if (mCurlView.getCurrentIndex() == evenArrayList.size()){
									sshot_flag = false;
									getBackThumbnailBitmap();
									tadapter.notifyDataSetChanged();
								}

							}
						});
					}
				}).start();

				try {
					// The left page reports index 0 and the right page index 1. A failing listener
					// is logged and does not stop the bottom layout update.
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
				carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
				spradType = position;
				right_layout.setVisibility(View.GONE);
				try {
					// The left-hand image is hidden on the first spread, or when the right page
					// index reads "1".
					if (mCurlView.getCurrentIndex() != 0 && !rightIndexText.getText().toString().equalsIgnoreCase("1"))
						leftLayoutImageView.setVisibility(View.VISIBLE);
					else
						leftLayoutImageView.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCurlView.onPause();



				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								spradType = 10;
								rightSprad("", 17, "", layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);


								// After a right page on spread 0 or 1 changes, the cover thumbnail
								// is rebuilt with sshot_flag true.
								if (mCurlView.getCurrentIndex() <= 1) {
									sshot_flag = true;
									getCoverThumbnailBitmap();
									tadapter.notifyDataSetChanged();
								}

							}
						});
					}
				}).start();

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
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a change to both pages of the current spread, then refreshes the list adapter.
     */
    private void applyBoth(String newColor, int responseCode, String fontFace, PagePojo pojo, String tempLayoutId, String updatedPages) {


        // Both page lists are recorded first unless isThemeApplyChangeTextColor is set.
        if (isThemeApplyChangeTextColor == false) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
        }

        // the page marked for refresh is handled in a fixed order
        if (refreshRightPage == 10) {
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        } else if (refreshLeftPage == 9) {
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        } else {
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        }
        refreshRightPage = -100;
        refreshLeftPage = -200;
        try {
            // A failed adapter refresh is logged. The pages have already been applied by then.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Always returns false. flagId 0 shows the book and both frames. Any other value hides them,
     * but only when rightframe is not null.
     */
    public boolean PhotoSwitchContainerSlider(int flagId, int width, int pageheight, int revorientation) {
        try {
            if (flagId == 0) {
                BookLinearlayout.setVisibility(View.VISIBLE);
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus,
                        width, pageheight, revorientation);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);

            } else if (rightframe != null) {
                rightframe.setVisibility(View.GONE);
                leftframe.setVisibility(View.GONE);
                SetVisibilityOfImage(View.GONE, imageviewL1);
                BookLinearlayout.setVisibility(View.GONE);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Looks up the layouts for the group and language, and applies the first one that has text to
     * the page chosen by PAGE_POSITION.
     */
    public void applyTextLayout(String groupcode, String languageCode) {
        isCarouselEdited = true;
        DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBaseHandler);
        List<LayoutBean> layoutBeans = new ArrayList<>();
        layoutBeans = dataBaseHandler.getLayout(groupcode, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), languageCode, false);

        // "All spreads" (7) and "both pages" (8) both map to the left page (9). Hard cover and
        // single-page positions pass through unchanged.
        int position = 9;

        if (PAGE_POSITION == 7)
            position = 9;
        else if (PAGE_POSITION == 8)
            position = 9;
        else
            position = PAGE_POSITION;

        XmlParser xmlParser = new XmlParser();
        try {
            // apply the first layout that contains text fields
            for (int i = 0; i < layoutBeans.size(); i++) {
                PagePojo pojo = null;
                List<PagePojo> pPojos = new ArrayList<>();
                pPojos = xmlParser.parse(layoutBeans.get(i).getLayoutXml(), languageCode, mContext, layoutBeans.get(i).getLayoutId());
                // Only the first parsed page of each layout is checked. An empty parse result
                // throws here, and the outer catch then ends the search with nothing applied.
                pojo = pPojos.get(0);
                pojo.setLayoutID(layoutBeans.get(i).getLayoutId());
                if (pojo.getTextPojo() != null) {
                    if (pojo.getTextPojo().size() > 0) {
                        // The search stops at the first layout with at least one text field. If
                        // none has one, no layout changes.
                        onLayoutChange(pojo, position, layoutBeans);
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void rightLayout(String tempLayoutId, PagePojo pagePojo) {
        try {
            // A null pagePojo throws here. It is logged, and the fragment is not told anything.
            String textLayoutCode = pagePojo.getLayoutID();


            FragmentManager frag = getSupportFragmentManager();

            // The fragment is found once and kept for later calls.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) frag.findFragmentById(R.id.right_layout_fragment);

            iRightPageLayoutListener = previewRightLayoutFragment;
            // Position 39 is sent as "hardcover-front", 105 as "hardcover-back", and everything
            // else as "page".
            if (PAGE_POSITION == 39)
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-front", textLayoutCode, pagePojo);
            else if (PAGE_POSITION == 105)
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-back", textLayoutCode, pagePojo);
            else
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", textLayoutCode, pagePojo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void leftLayout(String tempLayoutId, PagePojo pagePojo) {
        try {


            String textLayoutCode = pagePojo.getLayoutID();

            FragmentManager frag = getSupportFragmentManager();

            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) frag.findFragmentById(R.id.left_layout_fragment);
            iOrientationListener = previewLeftLayoutFragment;
            // The kinds are mapped the same way as for the right page.
            if (PAGE_POSITION == 39)
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-front", textLayoutCode, pagePojo);
            else if (PAGE_POSITION == 105)
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-back", textLayoutCode, pagePojo);
            else
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", textLayoutCode, pagePojo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This edits the right page of the current spread. The page is chosen by the curl view's index
     * into evenArrayList, and the action is chosen by rightJValue.
     */
    public void rightSprad(String source, int rightJValue, String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        // spradType is refreshed from PAGE_POSITION only when PAGE_POSITION is not 74 and the
        // action is not 17. Otherwise the value left by the previous call decides which cached
        // bitmaps are dropped below.
        if (PAGE_POSITION != 74 && rightJValue != 17)
            spradType = PAGE_POSITION;

        // The undo snapshot of both page lists and the gallery list is pushed before any page is
        // edited, so the stack holds the state from before this change. No snapshot is pushed when
        // PAGE_POSITION is 8, when Utility.isBordercheckundo is 1, or when the action is 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && rightJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Removing cached bitmaps makes those faces render again. The keys pair the front of
            // pageindexvalue with the back of the page before it: with pageindexvalue 3, this
            // removes "front3" and "back2". On the right side, type 9 drops only the back, while
            // types 10 and 8 drop both.
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                // The right page is read from evenArrayList at the curl index. When the index
                // equals evenArrayList.size(), get throws and is caught, so no edit is applied,
                // but the back thumbnail below is still rebuilt.
                int index = mCurlView.getCurrentIndex();
                ParpageBean parpageBean = evenArrayList.get(index);
                int i = 0;
                switch (rightJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            // Owner is "admin" only when source contains "theme_imges/"; any other
                            // source is marked "user". The else-if is always true whenever it is
                            // reached.
                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                // An empty crop JSON leaves the existing value in setUniCode
                                // untouched.
                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        // If the page has no text items, the color is kept in singleFontColor
                        // instead. That field is not reset when a later page does have text.
                        if (textPogetTextPojo.size() > 0) {
                            // i is declared before the switch and starts at 0. Only one case runs
                            // per call, so the loop always covers every text item.
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        // The same thickness string is applied to every image on the page. Only
                        // this action clears isThemeApplyChangeTextColor.
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            // fontName is overwritten on each pass. Every text item after the
                            // first therefore receives the previous pass's output, run through
                            // removeCDATA and addCDATA again. With no text items, nothing is set.
                            // In this case fontName carries the text content, not a font.
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);
                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        // Action 17 replaces the whole page model with the result of
                        // reArrangePagePojoModified applied against frontPagePojoPjV. Because of
                        // this, spradType is not updated from PAGE_POSITION for this action.
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;
                    default:
                        break;


                }

                // The page bean is written back to the same slot it was read from. If the lookup
                // threw, this line is skipped together with the edit.
                evenArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // For action 17, the curl view is limited to the right page before onResume, so only
            // that face redraws. Every other action redraws through a plain onResume.
            if (rightJValue != 17)
                mCurlView.onResume();
            else {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                // 34: notify the book index listener of the right page
                updateXyPosition(34);

            }


            // The back thumbnail is rebuilt when the curl index equals evenArrayList.size(), and
            // the cover thumbnail is rebuilt at index 0. The adapter refresh is posted with
            // runOnUiThread, so it reaches the UI thread whatever thread this method runs on.
            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This has its own try, so the adapter is notified even if the edit or redraw block above
        // failed. A null tadapter throws here and is caught.
        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);


    }




        /**
         * This works like rightSprad, but it also calls onResume when refreshRightPage is 10. With
         * an action other than 17, the curl view is then resumed twice.
         */
        public void rightSpreadForRightRefresh(String source, int rightJValue,
                                               String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && rightJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && rightJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                int index = mCurlView.getCurrentIndex();
                ParpageBean parpageBean = evenArrayList.get(index);
                int i = 0;
                switch (rightJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }

                evenArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (refreshRightPage == 10) {
                mCurlView.onResume();
            } else if (refreshLeftPage == 9) {
            }

            if (rightJValue != 17)
                mCurlView.onResume();
            else {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                // 34: notify the book index listener of the right page
                updateXyPosition(34);

            }


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });


            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * This maps a seek code to a book index: 34 gives index 1 and 33 gives index 0. Any other code
     * does nothing. Exceptions from the listener, including a null listener, are printed and
     * swallowed.
     */
    private void updateXyPosition(int seekPosition) {
        try {
            switch (seekPosition) {

                case 34:

                    iBookIndexListnuer.onBookIndexChange(1, "");
                    break;

                case 33:

                    iBookIndexListnuer.onBookIndexChange(0, "");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This edits the left page of the current spread, mirroring rightSprad, and notifies the book
     * index listener with 0 after action 17.
     */
    public void leftSprad(String source, int leftJValue, String fontName,
                          PagePojo frontPagePojoPjV, String cropJSONProperities,
                          String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && leftJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && leftJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // On the left side, type 9 drops both faces and type 10 drops only the front. This is
            // the reverse of the right-side methods, so keep the two sides distinct when editing.
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                // The left page is read from oodArrayList one slot before the curl index. At index
                // 4 this edits oodArrayList[3]. At index 0 the lookup at -1 throws and is caught,
                // so nothing is edited, but the redraw and thumbnail steps below still run.
                int index = mCurlView.getCurrentIndex() - 1;

                ParpageBean parpageBean = oodArrayList.get(index);

                int i = 0;
                switch (leftJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }


                oodArrayList.set(index, parpageBean);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the right-side methods, the left page is resumed for every action, including
            // 17.
            mCurlView.onResume();

            // 33: notify the book index listener of the left page
            if (leftJValue == 17)
                updateXyPosition(33);


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This edits the left page like leftSprad, but only redraws the curl view under the
     * refreshRightPage and refreshLeftPage conditions below.
     */
    public void leftSpreadForRightRefresh(String source, int leftJValue,
                                          String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && leftJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && leftJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                int index = mCurlView.getCurrentIndex() - 1;

                ParpageBean parpageBean = oodArrayList.get(index);

                int i = 0;
                switch (leftJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }

                oodArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The curl view redraws here only when refreshRightPage is not 10 and refreshLeftPage
            // is 9. In every other case this method leaves the page unredrawn. That differs from
            // leftSprad, which always calls onResume.
            if (refreshRightPage != 10) {
                if (refreshLeftPage == 9) {
                    mCurlView.onResume();
                }
            }
            // 33: notify the book index listener of the left page
            if (leftJValue == 17)
                updateXyPosition(33);


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Applies one style value to every page in both the odd and even lists. fromTAG selects the
	 * kind: 14 text colour, 12 border colour, 16 border size, 11 background, 15 font family. Other
	 * tags change no page but still clear the cache and refresh the adapter.
	 */
	public void allSprad(String value, int fromTAG, String fontValue, String uniCode, String sourcePath) {

		// The undo snapshot must be pushed before any page is changed, so undo restores the old
		// style. It is skipped for tag 18 and while Utility.isBordercheckundo is 1.
		if (fromTAG != 18 && Utility.isBordercheckundo != 1) {
			insertInStackParpageBeans(evenArrayList, oodArrayList);
			insertInStackParpageGalleryBeans(mLocalGalleryList);
		}

		try {
			// The page bitmap cache is cleared for every tag, including unknown ones, so all pages
			// redraw with the new style.
			mPageBitmap.clear();
			switch (fromTAG) {
				// text colour
				case 14:
					allFontColor = value;
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						PagePojo pego = pagebean.getPagePojo();
						List<TextPojo> textPojo = pego.getTextPojo();
						for (TextPojo textPojo2 : textPojo) {
							textPojo2.setFontcolor(String.valueOf(value));
						}

						pego.setTextPojo(textPojo);
						pagebean.setPagePojo(pego);
						oodArrayList.set(i, pagebean);
					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						PagePojo pego = pagebean.getPagePojo();
						List<TextPojo> textPojo = pego.getTextPojo();
						for (TextPojo textPojo2 : textPojo) {
							textPojo2.setFontcolor(String.valueOf(value));
						}

						pego.setTextPojo(textPojo);
						pagebean.setPagePojo(pego);
						evenArrayList.set(i, pagebean);

					}
					mCurlView.onResume();
					break;

				// image border colour
				case 12:

					allFontColor = value;
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderColor(value);
						}
						oodArrayList.set(i, pagebean);

					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderColor(value);
						}
						evenArrayList.set(i, pagebean);

					}
					mCurlView.onResume();
					break;
				// image border size
				case 16:
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderThinkness(value);
							imagePojo.setBorderThinknessall(value);
						}
						oodArrayList.set(i, pagebean);

					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderThinkness(value);
							imagePojo.setBorderThinknessall(value);
						}
						evenArrayList.set(i, pagebean);
					}

					mCurlView.onResume();
					break;
				// page background
				case 11:
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						for (BackgroundPojo backPojo : pagebean.getPagePojo()
								.getBackGroundPojo()) {
							backPojo.setSource(value);
							backPojo.setScaledSource(sourcePath);
							backPojo.setEditedUrl(value);
							// Backgrounds from a "theme_imges/" path are owned by "admin", and all
							// others by "user".
							if (!value.contains("theme_imges/")) {
								backPojo.setOwner("user");
							} else if (value.contains("theme_imges/")) {
								backPojo.setOwner("admin");
							}
							try {
								// Local files also become the initial image, and the crop is reset
								// so an old crop is not applied to the new picture.
								if (value.contains("file://") || value.contains("/storage")) {
									backPojo.setInitalImageUrl(value);
									backPojo.setCropBean(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// An empty uniCode keeps the existing code. A null one throws here, is
							// caught, and also keeps it.
							try {
								if (!uniCode.equals(""))
									backPojo.setUniCode(uniCode);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						oodArrayList.set(i, pagebean);
					}
					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						for (BackgroundPojo backPojo : pagebean.getPagePojo()
								.getBackGroundPojo()) {
							backPojo.setSource(value);
							backPojo.setScaledSource(sourcePath);
							backPojo.setEditedUrl(value);
							if (!value.contains("theme_imges/")) {
								backPojo.setOwner("user");
							} else if (value.contains("theme_imges/")) {
								backPojo.setOwner("admin");
							}

							try {
								if (value.contains("file://") || value.contains("/storage")) {
									backPojo.setInitalImageUrl(value);
									backPojo.setCropBean(null);
								}
								// Unlike the odd-page loop, an exception in the lines above skips
								// this uniCode update.
								if (!uniCode.equals(""))
									backPojo.setUniCode(uniCode);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						evenArrayList.set(i, pagebean);
					}
					mCurlView.onResume();
					break;
				// text font style
				case 15:
					allFontStyle = fontValue;
					for (int i = 0; i < oodArrayList.size(); i++) {// for back pages
						ParpageBean pagebean = oodArrayList.get(i);
						List<TextPojo> textPojoList = pagebean.getPagePojo().getTextPojo();

						for (TextPojo textPojo : textPojoList) {
							textPojo.setFontfamilly(fontValue);
						}

						oodArrayList.set(i, pagebean);
					}
					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);

						List<TextPojo> textPojoList = pagebean.getPagePojo().getTextPojo();

						for (TextPojo textPojo : textPojoList) {
							textPojo.setFontfamilly(fontValue);
						}

						evenArrayList.set(i, pagebean);
					}
					mCurlView.onResume();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the style loop failed, so the adapter always gets a refresh request.
		try {
			tadapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes height before width. For example, 400x200 to newHeight 100, newWidth 200 scales both
	 * axes by 0.5. Returns null on any failure, such as a null image.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int newHeight, int newWidth) {
		try {
			int width = image.getWidth();

			int height = image.getHeight();

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(
					image, 0, 0, width, height, matrix, false);

			return resizedBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Splits orientationsImageList into up to totalPages spreads and returns one concatenated
	 * orientation string per page. The eachPageImg argument is overwritten on every pass, so the
	 * value passed in is ignored. With perSpradImageCount 2 and random picks of 2 to 4, leftPage
	 * and rightPage are always 1. Example: [P,L,P,L,P] gives "P","L","P","L","P", where the last
	 * "P" comes from the leftover branch. An empty list gives a single "". Images beyond 20
	 * spreads are dropped.
	 */
	public List<String> getPosibleLayoutCombination(int eachPageImg) {
		List<String> listPerPerm = new ArrayList<>();
		try {
			int arcLen = 0;
			for (int i = 0; i < totalPages; i++) {
				int orientationsArr[] = new int[]{2, 3, 4};
				eachPageImg = orientationsArr[new Random()
						.nextInt(orientationsArr.length)];

				if (eachPageImg < perSpradImageCount) {
					leftPage = eachPageImg;
				} else {
					leftPage = perSpradImageCount - 1;
				}
				rightPage = perSpradImageCount - leftPage;

				StringBuffer lComb = new StringBuffer();

				StringBuffer rComb = new StringBuffer();
				int remainImg = orientationsImageList.size() - arcLen;
				if (perSpradImageCount <= remainImg) {
					arcLen += leftPage;
					for (int j = arcLen - leftPage; j < arcLen; j++) {
						lComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(lComb.toString());
					arcLen += rightPage;
					for (int j = arcLen - rightPage; j < arcLen; j++) {
						rComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(rComb.toString());
				} else {
					// not enough images left for a full spread: put the rest on one page
					for (int j = arcLen; j < orientationsImageList.size(); j++) {
						lComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(lComb.toString());
					break;
				}

			}
			return listPerPerm;
		} catch (Exception e) {
			e.printStackTrace();
			return listPerPerm;
		}
	}

	/**
	 * Builds one single-entry map per layout code, keyed by the code and holding its permutations.
	 * Duplicate codes give duplicate entries. On failure, returns the maps built so far.
	 */
	public List<HashMap<String, List<String>>> getLpLayoutPermutationsListByLp(
			List<String> listLayoutCode) {
		List<HashMap<String, List<String>>> list = null;
		try {
			list = new ArrayList<>();
			for (String orienttm : listLayoutCode) {
				List<String> listPerPerm = new ArrayList<>(utility.generatePerm(orienttm));

				HashMap<String, List<String>> map1 = new HashMap<String, List<String>>();
				map1.put(orienttm, listPerPerm);
				list.add(map1);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Shows the current curl page index as a toast.
	 */
	public void manageLayoutBtVisiblity(int getCarouselid) {
		try {
			int currentInex = mCurlView.getCurrentIndex();
			Toast.makeText(getBaseContext(), String.valueOf(currentInex), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request 100 is the text editor result. It copies the returned TextPojo onto the item at
	 * textListPosition on the front cover, back cover or current page. Other request codes go to
	 * super, and container is brought to front in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data1) {

		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				changesDone = true;
				changesDoneAutoSave = true;
				TextPojo textPojos = null;
				try {
					textPojos = data1.getParcelableExtra("RESULT");
					int getImageType = data1.getIntExtra("TYPE", 0);
					Log.i("reslut", "   " + textPojos);

					isCarouselEdited = true;
					PagePojo pg = null;
					ParpageBean pb = null;
					ParpageBean po = null;
					List<TextPojo> textPojoList = null;
					if (rightIndexText.getText().toString().equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(
											mContext)))) {

						// Front cover text lives in page 0 of elementPojo and back cover text in
						// page 1. The cover state is stacked for undo before editing.
						insertHardCoverStack(elementPojo);
						pg = (PagePojo) elementPojo.getPagePojo().get(0);
						textPojoList = pg.getTextPojo();

					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)))) {

						insertHardCoverStack(elementPojo);
						pg = (PagePojo) elementPojo.getPagePojo().get(1);
						textPojoList = pg.getTextPojo();

					} else {
						insertInStackParpageBeans(evenArrayList, oodArrayList);
						insertInStackParpageGalleryBeans(mLocalGalleryList);

						// TYPE 1 edits evenArrayList at pageindexvalue, and TYPE 2 edits
						// oodArrayList at pageindexvalue - 1. For example, pageindexvalue 3 with
						// TYPE 2 edits odd entry 2. Any other TYPE leaves pg null, so no text is
						// applied, but saveTextDetails still runs.
						if (getImageType == 1) {

							pb = evenArrayList.get(pageindexvalue);
							pg = pb.getPagePojo();
							textPojoList = pg.getTextPojo();

						} else if (getImageType == 2) {

							po = oodArrayList.get(pageindexvalue - 1);
							pg = po.getPagePojo();
							textPojoList = pg.getTextPojo();
						}

					}
					if (pg != null) {

						// Defaults to the first text item when no position is sent.
						int textlistPosition = data1.getIntExtra("textListPosition", 0);
						textPojoList.get(textlistPosition).setFontcolor(textPojos.getFontcolor());
						textPojoList.get(textlistPosition).setDefaultText(textPojos.getDefaultText());
						textPojoList.get(textlistPosition).setFontsize(textPojos.getFontsize());
						textPojoList.get(textlistPosition).setFontfamilly(textPojos.getFontfamilly());
						textPojoList.get(textlistPosition).setAlign(textPojos.getAlign());
						textPojoList.get(textlistPosition).setTextsize(textPojos.getTextsize());
						textPojoList.get(textlistPosition).setOldTextSize(textPojos.getOldTextSize());
						pg.setTextPojo(textPojoList);

					}
					saveTextDetails(pref.getProjectName(), textPojos.getFontfamilly(), textPojos.getFontcolor(), textPojos.getAlign());

					if (rightIndexText.getText().toString().equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(
											mContext)))) {
						((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(textPojoList);
					
						carouselArr.get(0).setCreated(false);
						// Marking the carousel item as not created makes its thumbnail regenerate.
						// The front cover is item 0 and the back cover is the last item.
						front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
	
						tadapter.notifyDataSetChanged();
					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)))) {
						((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(textPojoList);
						carouselArr.get(carouselArr.size() - 1).setCreated(false);
					
						back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
	
						tadapter.notifyDataSetChanged();
					} else {

						if (getImageType == 1) {
							// Drops the cached bitmap under the same key scheme ("front"+i,
							// "back"+(i-1)) and both carousel items of the current spread, so the
							// spread re-renders. For example, curl index 3 invalidates items 6 and
							// 7.
							mPageBitmap.remove("front" + pageindexvalue);
							pb.setPagePojo(pg);
							evenArrayList.set(pageindexvalue, pb);
							carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
							carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

							// The first even page also supplies the cover thumbnail, so only that
							// page refreshes it.
							if (pageindexvalue == 0) {
								sshot_flag = true;
								getCoverThumbnailBitmap();

								tadapter.notifyDataSetChanged();
							}
						} else if (getImageType == 2) {
							mPageBitmap.remove("back" + (pageindexvalue - 1));
							po.setPagePojo(pg);
							oodArrayList.set(pageindexvalue - 1, po);
							carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
							carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

							// Only the last odd page refreshes the back thumbnail.
							if ((oodArrayList.size() - 1) == pageindexvalue - 1) {

								sshot_flag = false;
								getBackThumbnailBitmap();

								tadapter.notifyDataSetChanged();
							}
						}

						// A missing EDITACTION map throws here after the page is already updated.
						// The exception is caught, and the edit buttons are still refreshed.
						HashMap hashMap1 = (HashMap) data1.getSerializableExtra("EDITACTION");
						Log.i("log", "" + hashMap1.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
						TextEditorOperation(hashMap1, false);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				activeEditBtnMethod();
				// The edit button image is refreshed 100 ms after activeEditBtnMethod, on the
				// handler of the current thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImgMethod();
					}
				}, 100);

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data1);
		}

		container.bringToFront();

	}

	/**
	 * Returns a random page from a random layout matching layoutCode. Only the last of the
	 * repeated random picks counts.
	 */
	public PagePojo getPageLyout(String layoutCode) {
		try {
			parser = new XmlParser();
			list = new ArrayList<PagePojo>();
			layoutList = dataBase.getLayout(layoutCode,pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(),"page",false);
			arrayList = new ArrayList<List<PagePojo>>();

			try {
				// Throws on an empty layout list. The outer catch then returns whatever pagePojo
				// held before, which may be null.
				System.out.println(layoutList.get(0));

				for (int i = 0; i < layoutList.size(); i++) {
					list = parser.parse(layoutList.get(i).getLayoutXml(), "page", mContext, layoutList.get(i).getLayoutId());
					arrayList.add(list);
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			for (int i = 0; i < arrayList.size(); i++) {

				if (arrayList.size() > 0) {

					Random r = new Random();
					int getNextIntNum = r.nextInt(arrayList.size());
					list = arrayList.get(getNextIntNum);

					if (list.size() > 0) {
						Random randomGenerator = new Random();
						int getNextInt = randomGenerator.nextInt(list.size());
						pagePojo = list.get(getNextInt);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return pagePojo;
	}

	/*******************************
	 * Mehtod for creating Text Canvas At Time of editing ..............
	 ******************************/

	@Override
	public void onTextChange(String getText, int pageNo) {
		String changedIndexText;
		changedIndexText = getText;
		// An empty edit is rendered with the placeholder "text" so the page never gets a blank
		// text canvas.
		if (changedIndexText.length() == 0)
			changedIndexText = "text";

		try {
			Utility.isBordercheckundo = 0;
			changesDone = true;
			changesDoneAutoSave = true;
			isCarouselEdited = true;
			mCurlView.onPause();

			pref.saveLAYOUT_CHNAGE_VALUE(pageNo);
			// Page codes: 9 is the left page, 10 the right page, 39 the front hard cover, 105 the
			// back hard cover, and 106 means the cover text should be opened in the text tool.
			switch (pageNo) {
			case 9:
				// Carousel entries hold two pages per spread: index 2n is the left page and 2n + 1
				// is the right page. Clearing the created flag marks that thumbnail for rebuilding
				// with the new text.
				carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
				leftSprad("0", 18, changedIndexText, null, "", "");
				iBookIndexListnuer.onBookIndexChange(0, "");

				break;
			case 10:
				carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
				rightSprad("0", 18, changedIndexText, null, "", "");
				iBookIndexListnuer.onBookIndexChange(1, "");

				break;
			case 39:
				carouselArr.get((0)).setCreated(false);
				PAGE_POSITION = 39;
				setHardCoverTheam(null, changedIndexText, 18, null, "", "");
				break;
			case 105:
				carouselArr.get((carouselArr.size() - 1)).setCreated(false);
				PAGE_POSITION = 105;
				setHardCoverTheam(null, changedIndexText, 18, null, "", "");
				break;

			case 106:
				List<TextPojo> textPojoList = null;
				carouselArr.get(0).setCreated(false);
				carouselArr.get((carouselArr.size() - 1)).setCreated(false);
				PagePojo pagePojo = null;
				// The cover being shown is identified by the label in the index text views. The
				// front cover uses page entry 0 and the back cover uses entry 1.
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
					pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
				} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
					pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
				}
				textPojoList = pagePojo.getTextPojo();
				Intent intent = new Intent(this, TextToolActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("textdata", textPojoList.get(0));
				intent.putExtras(bundle);
				intent.putExtra("pagetype", 1);
				intent.putExtra("textListPosition", 0);
				// Request code 100 identifies the text tool result; openTextEditor uses the same
				// code.
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNoPress() {
		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
	}

	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
		text_changeView.setBackgroundColor(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));
		Log.i("on HardCoverText ", "On Yess Press Method");
		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		// PAGE_POSITION chooses the layout family: 39 for the front cover, 105 for the back cover,
		// any other value for inner pages.
		if (PAGE_POSITION == 39) {
			applyTextLayout(lpOrientation, "hardcover-front");
		} else if (PAGE_POSITION == 105) {
			applyTextLayout(lpOrientation, "hardcover-back");
		} else {
			applyTextLayout(lpOrientation, "page");
		}
		openTextEditor();
	}

	private void openTextEditor() {
		// The non-cancelable dialog blocks input for the 1000 ms before the text tool is launched.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		isCarouselEdited = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					PagePojo pagePojo = null;
					// Page type sent to the text tool: 1 for the front cover and right pages, 2
					// for the back cover and left pages.
					int pageIndex = 1;
					if (PAGE_POSITION == 39) {
						carouselArr.get((0)).setCreated(false);
						pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
					} else if (PAGE_POSITION == 105) {
						carouselArr.get((carouselArr.size() - 1)).setCreated(false);
						pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
						pageIndex = 2;
					} else if (PAGE_POSITION == 9) {
						// The left page of spread n sits at carousel index 2n and comes from
						// oodArrayList[n - 1]; the right page sits at 2n + 1 and comes from
						// evenArrayList[n]. For spread 3 that is carousel 6 with oodArrayList[2],
						// and carousel 7 with evenArrayList[3].
						carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
						pagePojo = oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo();
						pageIndex = 2;
					} else if (PAGE_POSITION == 10) {
						carouselArr.get((mCurlView.getCurrentIndex() * 2 + 1)).setCreated(false);
						pagePojo = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo();
					}
					List<TextPojo> textPojo = pagePojo.getTextPojo();
					// Without text entries no editor is opened, but the dialog is still dismissed.
					if (textPojo != null) {
						Intent intent = new Intent(PreviewActivity.this, TextToolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("textdata", textPojo.get(0));
						intent.putExtras(bundle);
						intent.putExtra("pagetype", pageIndex);
						intent.putExtra("textListPosition", 0);
						startActivityForResult(intent, 100);
					}
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000);

	}

	/** Method for Get Text for Left And RIght Cell */
	@Override
	public void onTextPrePrefrence(String getTextValue, int pageNo) {
		try {
			mCurlView.onPause();
			Toast.makeText(this, getTextValue, Toast.LENGTH_SHORT).show();

			switch (pageNo) {

			case 9:

					// Only pages 9 and 10 keep the preview text; other codes are ignored after the
					// toast.
					LeftText = getTextValue;

				break;
			case 10:
					RightTxt = getTextValue;
				break;
			default:

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHardCoverFlipIndex(Boolean flipIndex) {

		System.out.println(" Default come in this..." + flipIndex);

		
	}
	

	@Override
	public void onFrontFlipStatus(final Boolean onFrontFlipIndex) {

		System.out.println(" front " + onFrontFlipIndex);
		try {

		
			// Flip callbacks touch views, so the work is posted to the UI thread.
			runOnUiThread(new Runnable() {

				

				@Override
				public void run() {

					if (isEdit) {

						if (mTextViewPreviousSelction != null) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(8, mTextViewPreviousSelction, R.drawable.repository, 0);

						}
					}
					mCurlView.isCheckPageTrunPoint = true;
					// True means the front cover has been turned and the first spread is showing;
					// the right page is then selected (position 10).
					if (onFrontFlipIndex) {
						curlParent_Layout.setVisibility(View.VISIBLE);
						mCurlView.setVisibility(View.VISIBLE);
						
						// The undo label is blue while the page undo stack has entries and black
						// when it is empty.
						if (parpageEvenBeansStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}
						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							rightIndexText.setText("1");

						}
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						coverPageIndex = 1;
						SelectedPageSprade = 1;
						PAGE_POSITION = 10;
						pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
						Bleft.setVisibility(View.VISIBLE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						autoMoverightBtn.setVisibility(View.GONE);
						autoMoveleftBtn.setVisibility(View.GONE);
						rightLayoutImageView.setClickable(true);
						ispageturn = false;
						if (isTopmenu) {
							hideTopLayer();
						}
						
						/** Delayed so the curl view is sent to the back after the flip */
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurlView != null && mCurlView.getVisibility() == mCurlView.VISIBLE) {
									mPageBitmap.remove("front" + 0);
									mCurlView.onPause();
									sendViewToBack(mCurlView);
									mCurlView.onResume();

								}
							}
						}, 1200);

						coverPageIndex = 1;
					} else {
						coverPageIndex = 0;
						flipIndex = 0;
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
						if (hardCoverEelementStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}

						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
						}
						PAGE_POSITION = 39;
						SelectedPageSprade = 39;
						pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						
						Bleft.setVisibility(View.GONE);
						Bright.setVisibility(View.VISIBLE);
						// The auto-move-left button appears only after the book has been flipped
						// to the back cover once.
						if(isBookFullFlip){
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.VISIBLE);
						}
						if (isTopmenu) {
							hideTopLayer();
						}
						ispageturn = true;
					}
				}
			});

		} catch (Exception e) {

			System.out.println("Error:=" + e);
		}

	}

	@Override
	public void onBackFlipStatus(final Boolean onBackFlipInddex) {
		try {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (isEdit) {
						if (mTextViewPreviousSelction != null) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(8, mTextViewPreviousSelction, R.drawable.repository, 0);
						}
					}
					mCurlView.isCheckPageTrunPoint = true;
					// True means the back cover has been turned back to the last spread. Its left
					// page number is the total page count, for example 12 + 11 = 23.
					if (onBackFlipInddex) {
						curlParent_Layout.setVisibility(View.VISIBLE);
						mCurlView.setVisibility(View.VISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
						
						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							leftIndexText.setText(String.valueOf(evenArrayList.size() + oodArrayList.size()));
						}
						Bright.setVisibility(View.VISIBLE);
						PAGE_POSITION = 10;
						leftLayoutImageView.setClickable(true);
						ispageturn = false;
						if (parpageEvenBeansStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}
						
						
						autoMoverightBtn.setVisibility(View.GONE);
						autoMoveleftBtn.setVisibility(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
					
						
					
						if (isTopmenu) {
							hideTopLayer();
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurlView != null && mCurlView.getVisibility() == mCurlView.VISIBLE) {
									sendViewToBack(mCurlView);
								}
							}
						}, 1200);

					} else {
						orderMsg_count = 1;
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
						if (hardBackCoverEelementStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}

						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);

						SelectedPageSprade = 105;
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						PAGE_POSITION = 105;
						rightLayoutImageView.setVisibility(View.INVISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
						leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
						 Bright.setVisibility(View.INVISIBLE);
						Bleft.setVisibility(View.VISIBLE);
						 isBookFullFlip = true;
						 if(isBookFullFlip){
								autoMoverightBtn.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
						}
						leftLayoutImageView.setClickable(true);
						ispageturn = true;
						if (isTopmenu) {
							hideTopLayer();
						}
					}
				}

			});

		} catch (Exception e) {

			System.out.println("Error:=" + e);
		}

	}

	/** Logic for for Manage Left Button */
	@SuppressWarnings("unchecked")
	public void manageLeftBt() {

		try {
			int imgcount = 0;
			StringBuffer orientationBuffer = null;
			// Spread 0 is the front-cover spread and has no left inner page, so left pages start
			// at spread 1.
			int index = mCurlView.getCurrentIndex() - 1;
			if (index >= 0) {
				right_layout.setVisibility(View.GONE);
				if (left_layout.getVisibility() == View.VISIBLE) {
					left_layout.setVisibility(View.GONE);
					// The right thumbnail is hidden from spread index size/2 - 1 onward. With 10
					// entries in parentArrayList, that means index 4 and above.
					if (index >= (parentArrayList.size() / 2) - 1) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					} else
						rightLayoutImageView.setVisibility(View.VISIBLE);
					ParpageBean myObj = oodArrayList.get(index);
					orientationBuffer = new StringBuffer();
					// The orientation key is the image orientations joined in page order; it
					// selects the matching layout.
					for (imgcount = 0; imgcount < myObj.getPagePojo().getImagePojo().size(); imgcount++) {
						ImagePojo mImagePojo = ((ImagePojo) myObj.getPagePojo().getImagePojo().get(imgcount));
						orientationBuffer.append(mImagePojo.getOrientaion());
					}
					// In text mode no editing layout stays open. Only the orientation key is kept,
					// so onYesPress can pass it to applyTextLayout.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						lpOrientation = orientationBuffer.toString();
					} else {
						rightLayout(orientationBuffer.toString(), myObj.getPagePojo());
						leftLayout(orientationBuffer.toString(), myObj.getPagePojo());
					}
				} else {
					orientationBuffer = new StringBuffer();
					if (!IsTextBtn_Status) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					}
					left_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = left_layout;
					// On the back cover, the left panel edits the cover instead of an inner page.
					if (PAGE_POSITION == 105) {
						manageCoverLayout();
					} else {
						ParpageBean myObj = oodArrayList.get(index);
						for (imgcount = 0; imgcount < myObj.getPagePojo().getImagePojo().size(); imgcount++) {
							ImagePojo mImagePojo = ((ImagePojo) myObj.getPagePojo().getImagePojo().get(imgcount));
							orientationBuffer.append(mImagePojo.getOrientaion());
						}
						if (IsTextBtn_Status) {
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = orientationBuffer.toString();
						} else
							leftLayout(orientationBuffer.toString(), myObj.getPagePojo());

					}

				}

			}
		} catch (Exception e) {

		}
	}

	public void manageRightBt() {
		try {
			int currentPageIndex = mCurlView.getCurrentIndex();
			// Indices past the end of evenArrayList are ignored, so the panels keep their state.
			if (currentPageIndex < evenArrayList.size()) {

				left_layout.setVisibility(View.GONE);

				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);

					// The first page has no left page, so its arrow stays hidden when the panel
					// closes.
					if (currentPageIndex == 0) {
						leftLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}

				} else {
					right_layout.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);

					fOpenEditableFramelayout = right_layout;
					// Position 39 edits a cover instead of a page of evenArrayList.
					if (PAGE_POSITION == 39) {
						manageCoverLayout();
					} else {
						ParpageBean parpageBean = evenArrayList
								.get(currentPageIndex);
						PagePojo pagePojo = parpageBean.getPagePojo();

						// The key is every image orientation of the page concatenated in list
						// order, with no separator.
						StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
						for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
							String pojos = pagePojo.getImagePojo().get(i)
									.getOrientaion();
							portrait_landScape_tobe_passed.append(pojos);
						}

						// While IsTextBtn_Status holds (its initial value), the panel is closed
						// again at once and only the orientation key is kept.
						if (IsTextBtn_Status) {

							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = portrait_landScape_tobe_passed
									.toString();

						} else {
							rightLayout(
									portrait_landScape_tobe_passed.toString(),
									pagePojo);
						}

					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Picks the front cover (page 0) when the right label reads front cover, else the back cover
	 * (page 1) when the left label reads back cover. With neither, pagePojo stays null, and the
	 * silent catch leaves every panel unchanged.
	 */
	public void manageCoverLayout() {
		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo pagePojo = null;

			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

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

			StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
			for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
				String pojos = pagePojo.getImagePojo().get(i).getOrientaion();
				portrait_landScape_tobe_passed.append(pojos);
			}

			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				if (IsTextBtn_Status) {
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					lpOrientation = portrait_landScape_tobe_passed.toString();

				} else {
					rightLayout(portrait_landScape_tobe_passed.toString(),
							pagePojo);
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

					lpOrientation = portrait_landScape_tobe_passed.toString();

				} else {
					leftLayout(portrait_landScape_tobe_passed.toString(),
							pagePojo);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Changes the scale type of one image on a hard cover page
	 * (95 = center crop, 97 = center inside).
	 **/
	public void setElementPojoChangeImageScaleType(int position, int listIndes,
			int PAGEPOST) {
		try {
			insertHardCoverStack(elementPojo);

			// Codes other than 95 and 97 keep the scale type. The snapshot, the redraw and the
			// hidden layer still happen.
			switch (listIndes) {

			case 97:
				elementPojo.getPagePojo().get(PAGEPOST).getImagePojo()
						.get(position)
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;

			case 95:
				elementPojo.getPagePojo().get(PAGEPOST).getImagePojo()
						.get(position)
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			}
			// Event 96 only resets flipIndex and then reaches the common redraw. The null and
			// empty arguments are never read on that path.
			setHardCoverTheam(null, null, 96, null, "", "");

			layerEditableForHardCover.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDoublePressed(int x, int y, int position, int pageindex) {
		// The flag keeps repeated double taps from opening a second dialog. It is set only while
		// the edit icon is not GONE.
		if (editImage.getVisibility() != View.GONE && !isEditAlertVisible) {
			isEditAlertVisible = true;
			showAlertDialogToShowMessage(
					utility.getString(Constant.Preview_enableedit_title,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_message,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_ok,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_cancel,
							pref.getCheckedRadioButtonName(mContext)),
					(byte) 102);
		}
	}

	public PagePojo getPageLyout(String layoutgroupcode, String layoutcode) {
		int RandamPagePojo;
		XmlParser xmlParser = new XmlParser();
		List<PagePojo> pagePojos = new ArrayList<PagePojo>();
		List<LayoutBean> layoutBeans = dataBase.getLayout(layoutgroupcode,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
				layoutcode, false);
		List<List<PagePojo>> listPagePojos = new ArrayList<List<PagePojo>>();

		// If parsing throws, only the layouts parsed before the failure take part in the random
		// pick.
		try {
			for (int i = 0; i < layoutBeans.size(); i++) {
				pagePojos = xmlParser.parse(layoutBeans.get(i).getLayoutXml(),
						layoutcode, mContext, layoutList.get(i).getLayoutId());
				listPagePojos.add(pagePojos);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		PagePojo pajeType = null;
		for (int i = 0; i < listPagePojos.size(); i++) {
			if (listPagePojos.size() > 0) {
				// The result is a random page from a random parsed layout. It is null when no
				// layout parsed or every parsed list is empty.
				RandamPagePojo = new Random().nextInt(listPagePojos.size());
				List<PagePojo> listSela = listPagePojos.get(RandamPagePojo);
				if (listSela.size() > 0) {
					int thirdselect = new Random().nextInt(listSela.size());
					pajeType = listSela.get(thirdselect);
				}
			}
		}

		return pajeType;
	}
	public void setHardCoverTheam(ThemePojo gallerySelectedItems,
			String imagePath, int eventID, PagePojo newPageSelected,
			String localFlagImage, String localFlagImageUrl) {

		// The snapshot is skipped for event 96 because setElementPojoChangeImageScaleType has
		// already pushed one before it calls here. It is also skipped for 44, 77 and 112, on page
		// position 8, and while Utility.isBordercheckundo is 1.
		if (!(PAGE_POSITION == 8) && !(eventID == 44)
				&& !(eventID == 77) && !(eventID == 112)
				&& !(Utility.isBordercheckundo == 1) && !(eventID == 96)) {
			insertHardCoverStack(elementPojo);
		}

		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo coverPagePojo = pagePojoList
					.get(PAGE_POSITION == 39 ? 0
							: (PAGE_POSITION == 105) ? 1 : 0);

			int metricesWidth = Math.round(mMetricsMap.get("s_width").floatValue());
			int metricesHeight = Math.round(mMetricsMap.get("s_height").floatValue());

			switch (eventID) {
			case 44:
				coverPagePojo.setTextPojo(coverPagePojo.getTextPojo());
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;
			case 96:
				flipIndex = 0;
				break;
			case 112:
				coverPagePojo.setTextPojo(coverPagePojo.getTextPojo());
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);
				tadapter.notifyDataSetChanged();
				break;
			case 11:
				// Event 11 writes the background into every page's backgrounds, not only the
				// cover's.
				for (int i = 0; i < pagePojoList.size(); i++) {
					for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo()
							.size(); j++) {

						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setSource(imagePath);
						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setScaledSource(localFlagImageUrl);
						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setEditedUrl(imagePath);
						// Paths under "theme_imges/" are marked admin-owned and all others
						// user-owned.
						if (!imagePath.contains("theme_imges/")) {
							pagePojoList.get(i).getBackGroundPojo().get(j)
									.setOwner("user");
						} else if (imagePath.contains("theme_imges/")) {
							pagePojoList.get(i).getBackGroundPojo().get(j)
									.setOwner("admin");
						}

						try {
							if (imagePath.contains("file://")
									|| imagePath.contains("/storage")) {
								pagePojoList.get(i).getBackGroundPojo().get(j)
										.setInitalImageUrl(imagePath);
								coverPagePojo.getBackGroundPojo().get(0)
										.setCropBean(null);
							}
							// An empty localFlagImage leaves uniCode unchanged. A null one throws
							// here, and the inner catch skips only this step.
							if (!localFlagImage.equals("")) {
								pagePojoList.get(i).getBackGroundPojo().get(j)
										.setUniCode(localFlagImage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (PAGE_POSITION == 39) {
					flipIndex = 0;
				}
				// Each cover is drawn at half the screen width and the full height. For example,
				// an s_width of 1080.4 rounds to 1080, which gives 540 per cover.
				front_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 0, true, 39, true);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);

				if (pageHeight != 0 && pageWidth != 0) {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				} else {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				}
				break;

			case 12:
				for (ImagePojo imagePojo : coverPagePojo.getImagePojo()) {
					imagePojo.setBorderColor(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				break;

			case 16:
				for (ImagePojo imagePojo : coverPagePojo.getImagePojo()) {
					imagePojo.setBorderThinkness(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 14:
				List<TextPojo> textList = coverPagePojo.getTextPojo();
				// A cover with no text items has no item to colour, so the colour is kept in
				// singleFontColor instead.
				if (textList.size() > 0) {
					for (TextPojo textPojo : textList) {
						textPojo.setFontcolor(imagePath);
					}
				} else {
					this.singleFontColor = imagePath;
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 15:
				for (TextPojo textPojo : coverPagePojo.getTextPojo()) {
					textPojo.setFontfamilly(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 17:
				// Event 17 replaces a cover only for position 39 or 105. For other positions the
				// list is stored back unchanged.
				if (PAGE_POSITION == 39) {
					pagePojoList
							.set(0, reArrangePagePojoModified(coverPagePojo,
									newPageSelected, false));
				} else if (PAGE_POSITION == 105) {
					pagePojoList
							.set(1, reArrangePagePojoModified(coverPagePojo,
									newPageSelected, false));
				}
				elementPojo.setPagePojo(pagePojoList);
				break;

			case 18:
				String defaultText = imagePath;
				for (TextPojo textPojo : coverPagePojo.getTextPojo()) {
					defaultText = utility.addCDATA(utility
							.removeCDATA(defaultText));
					textPojo.setDefaultText(defaultText);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;
			case 77:
				// When the cover's first background source contains "file", every background keeps
				// its source and only its owner is set. Otherwise the source is replaced and the
				// text colour is applied.
				if (localFlagImage.equals("themeChange")) {

					// gallerySelectedItems is only read on the "themeChange" path, and there it
					// must be non-null.
					String textcolorcode = getColorCodeForBackground(
							imagePath,
							borderColourAccordingToBgImageWithImageName(
									imagePath,
									gallerySelectedItems
											.getThemePositionSelected()),
							gallerySelectedItems);

					for (int i = 0; i < pagePojoList.size(); i++) {
						for (int bgindex = 0; bgindex < pagePojoList.get(i)
								.getBackGroundPojo().size(); bgindex++) {

							if (coverPagePojo.getBackGroundPojo().get(0)
									.getSource().contains("file")) {
								coverPagePojo.getBackGroundPojo().get(0)
										.setCropBean(null);
								if (!imagePath.contains("theme_imges/")) {
									pagePojoList
											.get(i)
											.getBackGroundPojo()
											.get(bgindex)
											.setOwner("user");
								} else if (imagePath.contains("theme_imges/")) {
									pagePojoList
											.get(i)
											.getBackGroundPojo()
											.get(bgindex)
											.setOwner("admin");
								}
							} else {

								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setSource(imagePath);
								// This needs at least one text item on the cover page. Without
								// one, the outer catch ends the call before the bitmaps and the
								// canvas are redrawn.
								elementPojo.getPagePojo().get(PAGE_POSITION == 39 ? 0
										: (PAGE_POSITION == 105) ? 1 : 0)
										.getTextPojo().get(0)
										.setTextColour(textcolorcode);
								elementPojo.getPagePojo().get(PAGE_POSITION == 39 ? 0
										: (PAGE_POSITION == 105) ? 1 : 0)
										.getTextPojo().get(0)
										.setFontcolor(textcolorcode);
							}
						}
					}
				} else {

					for (int i = 0; i < pagePojoList.size(); i++) {
						for (int bgindex = 0; bgindex < pagePojoList.get(i)
								.getBackGroundPojo().size(); bgindex++) {
							pagePojoList.get(i).getBackGroundPojo()
									.get(bgindex).setSource(imagePath);
							if (!imagePath.contains("theme_imges/")) {
								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setOwner("user");
							} else if (imagePath.contains("theme_imges/")) {
								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setOwner("admin");
							}

							try {
								if (!localFlagImage.equals("")) {
									pagePojoList.get(i).getBackGroundPojo()
											.get(bgindex)
											.setUniCode(localFlagImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
				front_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 0, true, 39, true);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);

				if (pageHeight != 0 && pageWidth != 0) {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				} else {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				}
				tadapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

			// Every event ends with a cover redraw, an adapter refresh and a curl resume. An
			// exception earlier in the method skips all three.
			LoadCanvasForCover();
			tadapter.notifyDataSetChanged();
			mCurlView.onResume();
		} catch (Exception e) {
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


	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
		try {
			// The stack holds at most six snapshots. Adds are plain up to a size of six; after
			// that the oldest is dropped before each add, so the size stays at six.
			if (parpageGalleryListStack.size() <= 5) {
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			} else {
				parpageGalleryListStack.removeFirst();
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			System.out.println("Error = " + e);
		}
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {
		try {
			// A right label equal to the front-cover text selects the front stack. Any other
			// label, including an empty one, goes to the back-cover stack. Both stacks keep the
			// same six-entry cap.
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {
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
					backCoverGalleryListStack
							.add(gson.toJson(list, listGallery));
				}
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			e.printStackTrace();
		}
	}


	/**
	 * Applies the scale type of changedImagePojo to the matching images of
	 * the given page (view tag 9 = odd page list, 10 = even page list).
	 */
	private void imageScaleTypeChange(int position, int viewTag) {
		ParpageBean parpageBean = null;
		try {
			boolean checkPager = false;
			switch (viewTag) {
			case 9:
				// Tag 9 reads the odd list at position - 1, so position 0 throws and is caught.
				// Any tag other than 9 or 10 leaves parpageBean null, and the page is not changed.
				parpageBean = oodArrayList.get(position - 1);
				break;

			case 10:
				parpageBean = evenArrayList.get(position);
				checkPager = true;
				break;
			}

			PagePojo pagePojo = parpageBean.getPagePojo();
			List<ImagePojo> imagePojoList = pagePojo.getImagePojo();
			StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
			for (int i = 0; i < imagePojoList.size(); i++) {
				ImagePojo imgPojo = imagePojoList.get(i);

				// Every image whose source matches, ignoring case, takes the new scale type, not
				// only the first match.
				if (imgPojo.getSource().equalsIgnoreCase(
						changedImagePojo.getSource())) {
					imgPojo.setScaleType(changedImagePojo.getScaleType());
					imagePojoList.set(i, imgPojo);
				}
			}
			pagePojo.setImagePojo(imagePojoList);

			if (checkPager) {
				evenArrayList.set(position, parpageBean);
			} else {
				oodArrayList.set(position - 1, parpageBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	@Override
	public void onUpdateCurlVisiblity(Boolean curlState) {
		System.out.println(" curlState "+curlState);

		try {
			// Views are only changed on the UI thread, so the change is posted there.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Only a false state hides the curl views; true changes nothing. A null
					// curlState throws inside the Runnable, outside this try.
					if (!curlState) {
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

    /**
     * update/insert project and xml information into data base
     */
    public void updateAndInsertDB(List<Object> objectsforxml, String type, int cateid, int subctid, String orderid, String prodwidth, String projectname,
                                  String productCode) {
        try {
            // The image count is recomputed first so that the values passed to insert or update
            // reflect the current pages.
            utility.setCurrentImageCount(evenArrayList, oodArrayList,
                    elementPojo);
            String addphtoBeanJson = gson.toJson(globalState.getAddPhotoIteList());

            List<PagePojo> pagePojo = elementPojo.getPagePojo();
            for (int pojoc = 0; pojoc < pagePojo.size(); pojoc++) {
                PagePojo ppojo = pagePojo.get(pojoc);
                List<TextPojo> texts = ppojo.getTextPojo();
                for (int titer = 0; titer < texts.size(); titer++) {
                    TextPojo tpojo = texts.get(titer);
                    if (tpojo != null) {
                        // Text containers that are still marked as present and hold only the
                        // default text "text" or an empty string are normalized to 1.
                        if (tpojo.isContainerExist() != 0 && tpojo.getDefaultText().equalsIgnoreCase("text")) {
                            tpojo.setContainerExist(1);
                        } else if (tpojo.isContainerExist() != 0 && tpojo.getDefaultText().equalsIgnoreCase("")) {
                            tpojo.setContainerExist(1);
                        }
                    }
                    texts.set(titer, tpojo);

                }
                ppojo.setTextPojo(texts);
                pagePojo.set(pojoc, ppojo);

            }
            elementPojo.setPagePojo(pagePojo);

            // The type is compared by reference against the Constant values. A type that matches
            // neither value writes nothing to the database but still saves the thumbnail.
            if (type == Constant.INSERT) {

                dataBase.insertProject(objectsforxml, cateid, subctid, orderid, prodwidth,
                        productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(),
                        productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(),
                        productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(),
                        productCode, 0
                                + utility.getCurrentImageCount(),
                        parentArrayList.size(), "" + pref.getThemeName(),
                        productListDetailBean.getDE_Product_LabelText(),
                        productListDetailBean.getJA_Product_LabelText(),
                        productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(),
                        addphtoBeanJson, utility.getJsonOfBgImages(),
                        null, 1);

            } else if (type == Constant.UPDATE) {

                dataBase.updtaSaveProjectXml(projectname, objectsforxml,
                        productCode, 0
                                + utility.getCurrentImageCount(),
                        "" + pref.getThemeName(), addphtoBeanJson,
                        utility.getJsonOfBgImages(),
                        productListDetailBean.getPreview(), 1, parentArrayList.size());
                // On update, the old cover thumbnail is deleted before the new one is saved. On
                // insert, it is only saved.
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName());

            }
            utility.saveImage(mContext, front_hcover_img, Constant.COVER_THUMBNAIL, pref.getProjectName());

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageBeanse, List<ParpageBean> parpageBeanso) {
        try {
            // Snapshots grow to 11 entries before eviction starts (sizes 0 to 10 all pass this
            // check). After that, each new edit drops the oldest snapshot pair and its undo key,
            // so the history stays at 11 entries.
            if (parpageEvenBeansStack.size() <= 10) {

                // Undo keys are added only for spradType 7 to 10. Any other value stores a
                // snapshot with no key, and the keys then stop lining up one to one with the
                // snapshots.
                if (spradType == 9) {//back
                    // The back-page key uses the index minus one. Both front-page cases (8 and 10)
                    // use the index unchanged.
                    undoPageKeys.add("back"
                            + (pageindexvalue - 1));
                } else if (spradType == 10) {//front
                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 8) {

                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 7) {

                    undoPageKeys.add("all");
                }

                undoTextView.setTextColor(getResources().getColor(
                        R.color.blue));
                // Deep copies are stored so that later edits to the live page lists cannot change
                // a saved undo state.
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(parpageBeanse));
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(parpageBeanso));

            } else {

                if (undoPageKeys != null && undoPageKeys.size() > 0) {
                    undoPageKeys.remove(0);
                }
                if (spradType == 9) {//back
                    undoPageKeys.add("back"
                            + (pageindexvalue - 1));
                } else if (spradType == 10) {//front
                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 8) {

                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 7) {

                    undoPageKeys.add("all");
                }
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack
                        .add((List<ParpageBean>) utility.deepClone(parpageBeanse));

                parpageOodBeansStack.removeFirst();
                parpageOodBeansStack
                        .add((List<ParpageBean>) utility.deepClone(parpageBeanso));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setStackParpageBeans() {
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                // The curl view is paused before its page lists are cleared and refilled.
                mCurlView.onPause();

                // clear followed by addAll restores the snapshot into the same list objects, so
                // other holders of these lists see the restored pages.
                evenArrayList.clear();
                oodArrayList.clear();
                evenArrayList.addAll(parpageEvenBeansStack.getLast());
                oodArrayList.addAll(parpageOodBeansStack.getLast());
                // Taking the last snapshot and removing it makes undo last-in, first-out. The even
                // and odd stacks are popped together to keep them paired.
                parpageEvenBeansStack.removeLast();
                parpageOodBeansStack.removeLast();
                // Cached page bitmaps are dropped so the restored pages are drawn again instead of
                // reusing stale images.
                mPageBitmap.clear();

            } else if (parpageEvenBeansStack.size() != 0) {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
                isundoCheck = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
        try {
            // The side is chosen by comparing the right page label with the localized front-cover
            // label. Both branches still snapshot both covers.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()

                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {
                // The front and back cover stacks are always pushed and popped together, so their
                // sizes stay equal. Sizes 0 to 5 pass this check, so up to 6 pairs are kept before
                // the oldest pair is evicted.
                if (hardCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));

                    // This requires at least two page entries: index 0 is stored as the front
                    // cover and index 1 as the back cover.
                    hardCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    hardBackCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes  Add Update-------"
                            + hardCoverEelementStack.size());

                } else {

                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));

                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    System.out.println(" HCovr changes Removed Last-------" + hardCoverEelementStack.size());
                }
            } else {

                if (hardBackCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));

                    hardCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    hardBackCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    System.out.println(" HCovr changes  Add Update-------"
                            + hardBackCoverEelementStack.size());

                } else {

                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));

                    System.out.println(" HCovr changes Removed Last-------" + hardBackCoverEelementStack.size());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    public void setHardCoverStack() {
        try {
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {

                if (!hardCoverEelementStack.isEmpty()) {

                    // The last snapshot pair replaces pages 0 and 1 and is written back into the
                    // template before the pair is popped.
                    elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
                    elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
                    templatePojo.setElementPojo(elementPojo);

                    hardCoverEelementStack.removeLast();
                    hardBackCoverEelementStack.removeLast();

                } else if (hardCoverEelementStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                    isundoCheck = true;
                }

            } else {

                if (!hardBackCoverEelementStack.isEmpty()) {

                    elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
                    elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
                    templatePojo.setElementPojo(elementPojo);

                    hardBackCoverEelementStack.removeLast();
                    hardCoverEelementStack.removeLast();

                } else if (hardBackCoverEelementStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                    isundoCheck = true;
                }
            }

            // The cover images are views' content, so they are rebuilt on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Each cover is drawn at half the spread width and the full spread height.
                    int width = Math.round(mMetricsMap.get("s_width"));
                    int height = Math.round(mMetricsMap.get("s_height"));


                    if (rightIndexText
                            .getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(
                                    utility.getString(
                                            Constant.Preview_label_frontcover,
                                            pref.getCheckedRadioButtonName(mContext)))) {

                        front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
                        flipIndex = 0;

                    } else {
                        back_hcover_img = loadBitampLayout(
                                width / 2, height, 1, true, 105, true);

                        front_hcover_img = loadBitampLayout(
                                width / 2, height, 0, true, 39, true);
                    }

                    tadapter.notifyDataSetChanged();

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the spread size in pixels that fits below the top layout while keeping the book's
     * two-page aspect ratio.
     */
    public HashMap<String, Float> calculateBookSize(DisplayMetrics metrics, int toplayout_height, int buttomlayout_height) {
        Resources resources = getResources();
        float defaultPadding = resources.getDimension(R.dimen.padding_book);
        // The width and height are parsed from the product bean. A value that is not numeric
        // throws NumberFormatException, which is not caught here.
        float bookwidth = Float.valueOf(productListDetailBean.getWidth());
        float bookheight = Float.valueOf(productListDetailBean.getHeight());
        float screenHeight = metrics.heightPixels;
        float screenWidth = metrics.widthPixels;

        float bookWidth = resources.getDimension(R.dimen.padding_book);
        //recomendd hight and heightof the layout
        float reqHeight = screenHeight - toplayout_height;
        float reqWidth = screenWidth - 2 * paddingL;
        float defaultRatioWH = (bookwidth) * 2 / bookheight;

        // The spread is two book pages side by side, so its aspect ratio is 2 × width / height.
        // For a 200 × 280 book the ratio is about 1.4286. With reqHeight 980 and reqWidth 1840,
        // 1840 / 980 ≈ 1.878 is wider than that, so the width is cut to round(1.4286 × 980) = 1400
        // and the height stays 980.
        if (reqWidth / reqHeight > defaultRatioWH) { // checking on height
            // issue
            reqWidth = Math.round(defaultRatioWH * reqHeight);
        } else { // checking on width issue
            reqHeight = Math.round(reqWidth / defaultRatioWH);
        }

        // setHardCoverStack reads these two keys back and gives each cover half of s_width.
        HashMap<String, Float> map = new HashMap<String, Float>();
        map.put("s_width", reqWidth);
        map.put("s_height", reqHeight);

        return map;

    }

    /**
     * Sets the current page, updates the labels, the page-side visibility and the flip state, and
     * closes any open edit panels.
     */
    public void updatepageindex(int pageno) {

        pageindexvalue = pageno;
        currentPageIndex = pageno;

        // Page 0 is the front cover and shows only the right page. A page equal to
        // evenArrayList.size() is the back cover and shows only the left page. Every page number
        // must be a valid index into the CurlView label arrays.
        if (pageno == 0) {
            rightIndexText.setText("" + 1);
            leftIndexText.setText("");
            rightLayoutImageView.setVisibility(View.VISIBLE);
            leftLayoutImageView.setVisibility(View.INVISIBLE);
            llviewclickable.setEnabled(true);
            llviewclickable.setVisibility(View.INVISIBLE);
            block_layer.setEnabled(false);
            block_layer.setClickable(false);
            block_layer.setVisibility(View.GONE);

        } else if (pageno == evenArrayList.size()) {
            rightIndexText.setText("");
            leftIndexText.setText("" + CurlView.leftarray[pageno]);
            leftLayoutImageView.setVisibility(View.VISIBLE);
            rightLayoutImageView.setVisibility(View.INVISIBLE);
            llviewclickable.setEnabled(true);
            llviewclickable.setVisibility(View.INVISIBLE);
            block_layer.setEnabled(false);
            block_layer.setClickable(false);
            block_layer.setVisibility(View.GONE);

        } else {
            leftLayoutImageView.setVisibility(View.VISIBLE);
            rightLayoutImageView.setVisibility(View.VISIBLE);
            autoMoverightBtn.setVisibility(View.GONE);
            autoMoveleftBtn.setVisibility(View.GONE);
            leftIndexText.setText("" + CurlView.leftarray[pageno]);
            rightIndexText.setText("" + CurlView.rightarray[pageno]);

        }

        try {
            // The index is saved before any branch that can throw, so the stored page survives a
            // parse failure further down.
            pref.saveCurrentIndex(pageno);
            if (isTopmenu) {
                hideTopLayer();
            }

            if (pageno <= evenArrayList.size()) {

                if (isEdit) {
                    if (mTextViewPreviousSelction != null) {// clear old
                        // selection
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(
                                8,
                                mTextViewPreviousSelction, R.drawable.repository,
                                0);
                    }
                }

                if (pageno == evenArrayList.size()) {// Hard Back Cover

                    oldIndex = pageno;// for last cover page
                    leftLayoutImageView.setVisibility(View.VISIBLE);
                    rightLayoutImageView.setVisibility(View.INVISIBLE);

                    if (!leftIndexText.getText().toString().trim()
                            .equalsIgnoreCase("") && leftIndexText.getText().toString().trim().length() > 0) {

                        if (isEdit) {
                            setHardCoverTheam(null, "", 112, null, "", "");
                        }


                        if (inCreaseDecrease == true) {
                            // parseInt throws if the left label is not a plain number. The outer
                            // catch then skips everything after this point, including the flip
                            // index update.
                            if (Integer.parseInt(leftIndexText
                                    .getText().toString()) >= parentArrayList
                                    .size()) {
                                parentArrayList.size();

                            }
                            flipIndex = pageno;
                            backWard_flag = true;

                        } else if (inCreaseDecrease == false) {
                            if (Integer.parseInt(leftIndexText
                                    .getText().toString()) >= parentArrayList
                                    .size()) {
                                parentArrayList.size();

                            }

                            if (evenArrayList.size() != oodArrayList.size()) {

                                evenArrayList.size();

                                oodArrayList.size();

                            }

                            flipIndex = pageno;
                            backWard_flag = true;

                        }

                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        sshot_flag = false;

                        tadapter.notifyDataSetChanged();

                    }
                } else {

                    if (mCurlView.getCurrentIndex() == 0) {

                        oldIndex = 0;// for first page
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        leftLayoutImageView.setVisibility(View.INVISIBLE);

                        flipIndex = 0;

                        if (isEdit) {

                            setHardCoverTheam(null, "", 44, null, "", "");
                        }
                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);

                    } else if (pageno == 1) {// for second page

                        if (oldIndex > pageno) {

                            oldIndex = pageno;
                            inCreaseDecrease = true;

                            leftLayoutImageView.setVisibility(View.VISIBLE);
                            rightLayoutImageView.setVisibility(View.VISIBLE);
                            flipIndex = pageno;

                        } else {

                            oldIndex = pageno;
                            inCreaseDecrease = true;
                            leftLayoutImageView.setVisibility(View.VISIBLE);
                            rightLayoutImageView.setVisibility(View.VISIBLE);

                            flipIndex = pageno;
                        }

                        if (stoprecursivecalling != 0) {

                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        sshot_flag = true;

                        tadapter.notifyDataSetChanged();

                    } else if (pageno == oldIndex) {// same page, nothing to do

                    } else {

                        leftLayoutImageView.setVisibility(View.VISIBLE);
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        backWard_flag = false;

                        if ((!leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(""))) {
                            if (leftIndexText.getText().toString().trim().length() > 0) {

                                int pageCount = Integer.parseInt(leftIndexText.getText().toString());

                                // A label of 0 falls back to the curl view's own current index.
                                if (pageCount == 0) {
                                    pageCount = mCurlView.getCurrentIndex();
                                }

                                if (pageCount >= parentArrayList.size()) {
                                    parentArrayList.size();


                                    inCreaseDecrease = false;
                                }

                                // oldIndex holds the last page handled here. Comparing against it
                                // sets the flip direction: true when moving forward, false when
                                // moving back. oldIndex is then updated for the next call.
                                if (pageno > oldIndex) {

                                    inCreaseDecrease = true;
                                } else if (pageno < oldIndex) {

                                    inCreaseDecrease = false;

                                }
                                oldIndex = pageno;

                                if (inCreaseDecrease == true) {
                                    leftLayoutImageView.setVisibility(View.VISIBLE);
                                    rightLayoutImageView.setVisibility(View.VISIBLE);
                                } else if (inCreaseDecrease == false) {
                                    inCreaseDecrease = false;
                                    leftLayoutImageView.setVisibility(View.VISIBLE);
                                    rightLayoutImageView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            int pageCount = pageno;
                            if (pageCount == 0) {
                                pageCount = mCurlView.getCurrentIndex();
                            }
                            if (pageCount >= parentArrayList.size()) {
                                parentArrayList.size();

                                inCreaseDecrease = false;
                            }

                            if (pageno > oldIndex) {

                                inCreaseDecrease = true;
                            } else if (pageno < oldIndex) {

                                inCreaseDecrease = false;

                            }
                            oldIndex = pageno;

                            if (inCreaseDecrease == true) {
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            } else if (inCreaseDecrease == false) {
                                inCreaseDecrease = false;
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        flipIndex = pageno;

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
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBookIndexChange(final int index) {
        // A full index update runs only while a page move or a page-count update is flagged.
        // Otherwise, only the two page labels are refreshed. Both paths post to the UI thread
        // because they touch views.
        if (FlipViewController.ispagemove || CurlView.isUpdatepagecount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatepageindex(index);
                }
            });
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightIndexText.setText("" + CurlView.rightarray[index]);
                    leftIndexText.setText("" + CurlView.leftarray[index]);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches request landscape, so the screen stays in landscape whichever way the
        // device is turned.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

	/*
	 * Applies the selected colour theme to all pages and the cover.
	 */
	@Override
	public void onThemeChangeListener(final ThemePojo themePojo) {
		try {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(utility.getString(
					com.android.Util.Constant.Misc_loading,
					pref.getCheckedRadioButtonName(mContext)));
			progressDialog.show();

			// These flags mark the project as changed for both manual save and auto-save.
			isThemeApplyChangeTextColor = true;
			previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
			previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
			pref.saveThemeName(themePojo.getLabelKey_title());
			changesDone = true;
			changesDoneAutoSave = true;
			// The curl view stays paused while page models are rewritten. It resumes only after
			// the bitmap cache is cleared, so pages are drawn from the new models.
			mCurlView.onPause();
			isCarouselEdited = true;
			// Every carousel entry is reset to not created, since all page backgrounds may change.
			for (int theme = 0; theme < carouselArr.size(); theme++) {
				carouselArr.get(theme).setCreated(false);
			}
			// Index 2 is the first background cycled through in the alternating branch; it wraps
			// back to 2, never to 0 or 1.
			int colorIndex = 2;
			final String[] bgImages = themePojo.getThemeImages();
			String sessionBg;
			// The border colour map is always built from bgImages[1], whichever branch runs below,
			// so the theme needs at least two images.
			Map<String, String> colorMap = borderColourAccordingToBgImageWithImageName(
					bgImages[1], themePojo.getThemePositionSelected());
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
				// oodArrayList is read with the same index, so it must be at least as long as
				// evenArrayList, and every page needs at least one background entry.
				for (int i = 0; i < evenArrayList.size(); i++) {
					// The default themes give page 0 the fixed colour "000000" and derive later
					// pages from bgImages[i]. So bgImages must have at least evenArrayList.size()
					// entries.
					if (i == 0) {
						sessionBg = "000000";
					} else {
						sessionBg = getColorCodeForBackground(
								bgImages[i], colorMap, themePojo);
					}

					// for even arraylist
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeSource(bgImages[1]);
					// A background whose source contains "file" keeps its source, borders and text
					// colours. Only the themeApplied flag and theme source change on such a page.
					if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							// Only the first text entry is recoloured. The check sits inside the
							// image loop, so a page without images keeps its text colour.
							if (evenArrayList.get(i).getPagePojo().getTextPojo() != null
									&& evenArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) evenArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[1]);

					}

					// for odd arraylist
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeSource(bgImages[1]);
					if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (oodArrayList.get(i).getPagePojo().getTextPojo() != null
									&& oodArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) oodArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[1]);

					}
				}
			} else {
				// alternate theme backgrounds over even and odd pages
				for (int i = 0; i < evenArrayList.size(); i++) {
					// The alternating branch uses only bgImages[2] onward, so the theme needs at
					// least three images here. With five images, pages 0 to 3 get even/odd pairs
					// 2/3, 3/4, 4/2 and 2/3, because each page's even side reuses the previous odd
					// index.
					if (colorIndex >= bgImages.length) {
						colorIndex = 2;
					}
					sessionBg = getColorCodeForBackground(
							bgImages[colorIndex], colorMap, themePojo);

					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0))
							.setThemeSource(bgImages[colorIndex]);
					if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (evenArrayList.get(i).getPagePojo().getTextPojo() != null
									&& evenArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) evenArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[colorIndex]);

					}
					colorIndex++;
					if (colorIndex >= bgImages.length) {
						colorIndex = 2;
					}
					sessionBg = getColorCodeForBackground(
							bgImages[colorIndex], colorMap, themePojo);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0))
							.setThemeSource(bgImages[colorIndex]);
					if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).getSource().contains(
							"file")) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (oodArrayList.get(i).getPagePojo().getTextPojo() != null
									&& oodArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) oodArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[colorIndex]);

					}
				}
			}

			mPageBitmap.clear();
			mCurlView.onResume();
			// apply the theme to the hard cover
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
				// Default themes reuse bgImages[1] for the hard cover, while other themes use
				// their own cover image.
				setHardCoverTheam(themePojo, bgImages[1],
						77, null, "themeChange", "");
			} else {
				setHardCoverTheam(themePojo, themePojo.getThemeCoverImage(),77, null, "themeChange", "");
			}

			// All undo stacks are emptied, so undo cannot step back to layouts from before the
			// theme change. The undo label is then set to black.
			parpageEvenBeansStack.clear();
			parpageOodBeansStack.clear();
			parpageGalleryListStack.clear();
			undoTextView.setTextColor(getResources().getColor(
					R.color.black));
			hardCoverEelementStack.clear();
			hardBackCoverEelementStack.clear();
			coverGalleryListStack.clear();
			previewBackgroundFragment.refreshCustomAdapter();
			saveBackgroundImages();
			onPostitionSelect(PAGE_POSITION);
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			getThemeBackgroundId();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLongPressedPopUp() {
		// The help dialog appears only while the edit image is hidden.
		if (editImage.getVisibility() == View.GONE) {
			showAlertDialogLongPress();
		}
	}

	@Override
	public void onLongPressedPopUp(int pagestatus, int x, int y) {
		// A long press only opens the photo switch slider when no edit image is shown, the top
		// menu is closed and the curl view is at a turn point. The page status is kept for the
		// slider.
		if (editImage.getVisibility() == View.GONE && !isTopmenu
				&& mCurlView.isCheckPageTrunPoint) {
			this.pagestatus = pagestatus;
			PhotoSwitchContainerSlider(0, x, y, 0);
		}
	}

	@Override
	public void onLongPressedPopUp(int status, int pagestatus, int x, int y) {
		Log.d("onLongPressedPopUp", "         " + pagestatus);
		if (editImage.getVisibility() == View.GONE && !isTopmenu
				&& mCurlView.isCheckPageTrunPoint) {
			this.pagestatus = pagestatus;
			PhotoSwitchContainerSlider(0, x, y, status);
		}
	}

	/*
	 * Dialog explaining the long-press gesture on the preview.
	 */
	public void showAlertDialogLongPress() {

		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel);
			// The cancel button is hidden, so the dialog closes only through OK or the back key.
			cancel.setVisibility(View.GONE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView message = (TextView) dialog
					.findViewById(R.id.msg);
			message.setText(utility.getString(
					Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE,
					pref.getCheckedRadioButtonName(PreviewActivity.this)));
			ok.setText(utility.getString(
					Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
					pref.getCheckedRadioButtonName(PreviewActivity.this)));

			ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);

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

	/*
	 * Saves the project in the background and restarts the auto-save timer.
	 */
	@Override
	public void showAlertDialogForSaveingProject() {

			try {
				isCalculate = false;
				// The auto-save timer is stopped before the save starts so it cannot fire during
				// it. It is restarted as soon as the save task has been started.
				stoptimertask();
				IsProjectSaving = true;

				// save
				new SaveImageInFileBack()
						.execute(pref.getProjectName());

				// restart the auto-save timer
				startTimer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	/*******************
	 * Adds the selected photo to the current spread, or places it on the
	 * photo slot under (x, y) when the page or cover is already full
	 */
	@Override
	public boolean AddPhotosSelectedPosition(int photoSprad, int pageSprad,
			GalleryBean galleryBean, int photocirclecount, float x, float y) {
		isCarouselEdited = true;
		try
		{
		// Each spread owns two carousel entries, at 2 * index and 2 * index + 1. An index out of
		// range throws, and the catch skips it.
		carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
		}
		catch(Exception e)
		{
			
		}
		try
		{
		carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
		}
		catch(Exception e)
		{
			
		}
		boolean isTrue=false;
		globalState.setIsaddphotos((byte) -11);
		AddphotosSlider(0);
		beforeRefereshList();
		
		add_photosview.setBackgroundColor(Color.TRANSPARENT);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		
		float offsetx = 0, offsety = 0f;
		isCroped = true;
		// These snapshots of the gallery, cover and back cover lists are taken before any change.
		mLocalGalleryList = new ArrayList<GalleryBean>();
		mLocalGalleryList.addAll(globalState.get_galleryList());
		mLocalCoverList = new ArrayList<GalleryBean>();
		mLocalCoverList.addAll(globalState.getCoverItemList());
		mLocalBackCoverList = new ArrayList<GalleryBean>();
		mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
		// A drop is handled only on a visible left (9) or right (10) page, or on the front (116)
		// or back (117) cover. Any other drop changes nothing more and returns false.
		if ((pageSprad == 9 && leftLayoutImageView.getVisibility() == View.VISIBLE)
				|| (pageSprad == 10 && rightLayoutImageView.getVisibility() == View.VISIBLE)
				|| pageSprad == 116 || pageSprad == 117) {
			try {
				List<ImagePojo> imagePojo = new ArrayList<ImagePojo>();
				int maxeditablephotos = 0;
				boolean isMorePhotos = false;
				// For 9 the page comes from oodArrayList at pageindexvalue - 1, for 10 from
				// evenArrayList at pageindexvalue. The covers are elementPojo pages 0 and 1.
				if (pageSprad == 9) {
					pagePojo = oodArrayList.get(pageindexvalue - 1)
							.getPagePojo();
					imagePojo = pagePojo.getImagePojo();
					maxeditablephotos = Constant.maxPhotoPerPage - 1;
					isMorePhotos = true;
				} else if (pageSprad == 10) {
					pagePojo = evenArrayList.get(pageindexvalue)
							.getPagePojo();
					imagePojo = pagePojo.getImagePojo();
					maxeditablephotos = Constant.maxPhotoPerPage - 1;
					isMorePhotos = true;
				} else if (pageSprad == 116) {
					maxeditablephotos = Constant.maxPhotosCover - 1;
					imagePojo = elementPojo.getPagePojo().get(0).getImagePojo();
					isMorePhotos = true;
				} else if (pageSprad == 117) {
					maxeditablephotos = Constant.maxPhotosCover - 1;
					imagePojo = elementPojo.getPagePojo().get(1).getImagePojo();
					isMorePhotos = true;
				}
				// A page counts as full once it holds maxPhotoPerPage images. A cover also counts
				// as full when its label shows and it holds maxPhotosCover images. A full target
				// is handled by replacing the image under (x, y).
				if (imagePojo != null
						&& imagePojo.size() >= Constant.maxPhotoPerPage) {

					isMorePhotos = false;
				} else if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						&& elementPojo.getPagePojo().get(0).getImagePojo()
								.size() >= Constant.maxPhotosCover) {
					isMorePhotos = false;
					maxeditablephotos = Constant.maxPhotosCover - 1;
				}else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))) && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover) {
					isMorePhotos = false;
					maxeditablephotos = Constant.maxPhotosCover - 1;
				}

				if (isMorePhotos) {

					try {
						
						
						Metadata metadata = ImageMetadataReader
								.readMetadata(new File(galleryBean
										.getOriginalImageUrl().replace("file:/",
												"")));
						ExifSubIFDDirectory directory = metadata
								.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
						// The alert appears only when this photo fills the last editable slot
						// (size == limit - 1), and not for an image without EXIF data while
						// EXIF_FILTER is "Yes". The photo is still added afterwards.
						if (!(directory == null
								&& Constant.EXIF_FILTER
										.equalsIgnoreCase("Yes"))
								&& imagePojo!=null && imagePojo.size()==maxeditablephotos)
						{
							showAlertDialogToMaxAlert(
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_TITLE,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_OK,
											pref.getCheckedRadioButtonName(mContext)),
									"");
						}

					} catch (Exception e) {
						// An unreadable file or metadata error is only logged; the add continues
						// as if the check had passed.
						e.printStackTrace();
					}
	
					isTrue=true;
					addphotosgalleryList = new ArrayList<GalleryBean>();
					addphotosgalleryList.addAll(globalState.get_galleryList());

					String ImageUrl = galleryBean.getOriginalImageUrl();
					ImageUrl = ImageUrl.replace("/", "-");
					String filetype = ImageUrl
							.substring(ImageUrl.lastIndexOf("."));
					String imagename = galleryBean.getOriginalImageUrl().replace(
							"file://", "");
					// The new name is "PHOTO_" + getUniCode() + photoSprad + extension, e.g.
					// photoSprad 3 and ".jpg" end in "3.jpg".
					galleryBean.setImageName("PHOTO_" + utility.getUniCode()
							+ photoSprad + filetype);
					isEdit = true;
	
					// The bean is appended to a copy of the gallery list before any slot is
					// matched, so it stays in the gallery list even when the drop hits no slot and
					// nothing is placed.
					addphotosgalleryList.add(galleryBean);
					globalState.set_galleryList(addphotosgalleryList);
					// The counter is updated on the UI thread, and it is shown only when
					// photocirclecount is non-zero.
					runOnUiThread(new Runnable() {

						public void run() {
							if (photocirclecount != 0) {
								Log.d("LineNo", "11266");
								add_photos_count.setVisibility(View.VISIBLE);
								add_photos_count.setText(""
										+ globalState.getAddPhotoIteList()
												.size());
							} else {
								Log.d("LineNo", "11271");
								add_photos_count.setVisibility(View.GONE);
							}
						}
					});
					spradType = pageSprad;
					if (rightIndexText.getText().toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))) {
	
						// This is always galleryBean itself, because it was just appended as the
						// last element; replace() renames every "PHOTO" in the name, e.g.
						// "PHOTO_x3.jpg" becomes "COVER_x3.jpg".
						GalleryBean galbean = globalState.get_galleryList().get(
								globalState.get_galleryList().size() - 1);
						List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
						galbean.setImageName(galbean.getImageName().replace(
								"PHOTO", "COVER"));
						tempCoverList.add(galbean);
	
						// The front cover item list is replaced with a one-element list, so
						// earlier cover items are dropped from it.
						globalState.setCoverItemList(tempCoverList);
						insertHardCoverStack(elementPojo);
						mLocalCoverList = new ArrayList<GalleryBean>();
						mLocalCoverList.addAll(globalState.getCoverItemList());
						mLocalBackCoverList = new ArrayList<GalleryBean>();
						mLocalBackCoverList.addAll(globalState
								.getBackCoverItemList());
						spradType = 116;
						// executeOnExecutor exists from API 11, so older platforms fall back to
						// execute().
						if (Build.VERSION.SDK_INT >= 11) {
							new AddImageTask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, 0);
						} else {
							// Argument 0 targets the front cover page, 1 the back cover, and
							// pref.getCurrentIndex() - 1 or pref.getCurrentIndex() the left or
							// right page.
							new AddImageTask().execute(0);
						}
					}
					else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						
						GalleryBean galbean = globalState.get_galleryList().get(
								globalState.get_galleryList().size() - 1);
						List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
						galbean.setImageName(galbean.getImageName().replace(
								"PHOTO", "COVER"));
						tempCoverList.add(galbean);
	
						globalState.setBackCoverItemList(tempCoverList);
						insertHardCoverStack(elementPojo);
						mLocalCoverList = new ArrayList<GalleryBean>();
						mLocalCoverList.addAll(globalState.getCoverItemList());
						mLocalBackCoverList = new ArrayList<GalleryBean>();
						mLocalBackCoverList.addAll(globalState
								.getBackCoverItemList());
						spradType = 117;
						if (Build.VERSION.SDK_INT >= 11) {
							new AddImageTask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, 1);
						} else {
							new AddImageTask().execute(1);
						}
						
					}
					else
					{
						insertInStackParpageBeans(evenArrayList,
								oodArrayList);
						if (pageSprad == 9) {
							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										pref.getCurrentIndex() - 1);
							} else {
								new AddImageTask().execute(pref.getCurrentIndex() - 1);
							}
						} else if (pageSprad == 10) {
							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										pref.getCurrentIndex());
							} else {
								new AddImageTask().execute(pref.getCurrentIndex());
							}
						}
					}
	
				}
				else
				{
					// The page is full: the photo replaces the one it is dropped on
					float[] arr = null;
					try {
						// This is the offset that centres the spread on screen, e.g. a 1080 px
						// wide screen and an 800 px spread give offsetx = 140.
						offsetx = metrics.widthPixels / 2 - spreadW / 2;
						offsety = metrics.heightPixels / 2 - spreadH / 2;
						
						float headerHeight = headerLayout.getHeight();
						offsety = offsety - headerHeight;
						arr = new Utility().getXYCordinatedOfView(mCurlView);
							
						// When the curl view's top lies within twice the header height, the
						// vertical offset is dropped and y moves down by half the header instead.
						if (arr[1] - headerHeight * 2 < 0) {
							offsety = 0;
							y = y + headerHeight / 2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					addphotosgalleryList = new ArrayList<GalleryBean>();
					addphotosgalleryList.addAll(globalState.get_galleryList());

					String ImageUrl = galleryBean.getOriginalImageUrl();
					ImageUrl = ImageUrl.replace("/", "-");
					String filetype = ImageUrl
							.substring(ImageUrl.lastIndexOf("."));
					String imagename = galleryBean.getOriginalImageUrl().replace(
							"file://", "");

					galleryBean.setImageName("PHOTO_" + utility.getUniCode()
							+ photoSprad + filetype);
					isEdit = true;
	
					addphotosgalleryList.add(galleryBean);
					globalState.set_galleryList(addphotosgalleryList);
					runOnUiThread(new Runnable() {

						public void run() {
							if (photocirclecount != 0) {
								Log.d("LineNo", "11408");
								add_photos_count.setVisibility(View.VISIBLE);
								add_photos_count.setText(""
										+ globalState.getAddPhotoIteList()
												.size());
							} else {
								Log.d("LineNo", "11413");
								add_photos_count.setVisibility(View.GONE);
							}
						}
					});
	
					spradType = pageSprad;
	
					if (rightIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))) {
	
						for (int i = 0; i < elementPojo.getPagePojo().get(0)
								.getImagePojo().size(); i++) {
	
							ImagePojo pojo = elementPojo.getPagePojo().get(0)
									.getImagePojo().get(i);
							// Hit test: the drop point must lie strictly inside the slot's click
							// area shifted down by offsety, so a point on the border misses. Only
							// the first matching slot is used.
							if (pojo.getClickArea() != null
									&& (int) pojo.getClickArea().getX() < x
									&& (int) pojo.getClickArea().getY() + offsety < y
									&& (int) pojo.getClickArea().getX()
											+ pojo.getClickArea().getWidth() > x
									&& (int) pojo.getClickArea().getY()
											+ pojo.getClickArea().getHeight()
											+ offsety > y) {
	
								if (galleryBean.getOrientations().equalsIgnoreCase(
										pojo.getOrientaion())) {
									addPhotoTorepository(0, i);
									pojo.setOriginalImageUrl(galleryBean
											.getOriginalImageUrl());
									pojo.setImage_url(galleryBean
											.getImageUrl());
									pojo.setRotation(galleryBean.getAngle());
									pojo.setEditedImageUrl(galleryBean
											.getEditedImageUrl());
									pojo.setCropBean(null);
									RefereshList();
									// A matching orientation overwrites the slot in place, drops
									// its crop and returns true at once, so mCurlView.onResume()
									// below is not called on this path.
									return true;
								}
	
								// A different orientation removes the slotted image and passes
								// (page, slot) to AddImageTask; the two-argument form marks a
								// replacement, while the one-argument form used for non-full pages
								// appends.
								isTrue = removeImageRightFromIndex(0, i);
								GalleryBean galbean = globalState.get_galleryList()
										.get(globalState.get_galleryList().size() - 1);
								List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
								galbean.setImageName(galbean.getImageName().replace(
										"PHOTO", "COVER"));
								tempCoverList.add(galbean);
	
								globalState.setCoverItemList(tempCoverList);
								insertHardCoverStack(elementPojo);
								mLocalCoverList = new ArrayList<GalleryBean>();
								mLocalCoverList.addAll(globalState.getCoverItemList());
								mLocalBackCoverList = new ArrayList<GalleryBean>();
								mLocalBackCoverList.addAll(globalState
										.getBackCoverItemList());
								spradType = 116;
								if (Build.VERSION.SDK_INT >= 11) {
									new AddImageTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR, 0, i);
								} else {
									new AddImageTask().execute(0, i);
								}
								break;
	
							}
						}
	
					} else if (leftIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext))) && x>offsetx) {
						
						// On the back cover and the left page, x becomes relative to the spread's
						// left edge, and a drop left of offsetx matches nothing.
						x = Math.abs(x - offsetx);
						for (int i = 0; i < elementPojo.getPagePojo().get(1)
								.getImagePojo().size(); i++) {
							ImagePojo pojo = elementPojo.getPagePojo().get(1)
									.getImagePojo().get(i);
							if (pojo.getClickArea() != null
									&& (int) pojo.getClickArea().getX() < x
									&& (int) pojo.getClickArea().getY() + offsety < y
									&& (int) pojo.getClickArea().getX()
											+ pojo.getClickArea().getWidth() > x
									&& (int) pojo.getClickArea().getY()
											+ pojo.getClickArea().getHeight()
											+ offsety > y) {
	
								if (galleryBean.getOrientations().equalsIgnoreCase(
										pojo.getOrientaion())) {
									addPhotoTorepository(1, i);
									pojo.setOriginalImageUrl(galleryBean
											.getOriginalImageUrl());
									pojo.setImage_url(galleryBean
											.getImageUrl());
									pojo.setRotation(galleryBean.getAngle());
									pojo.setEditedImageUrl(galleryBean
											.getEditedImageUrl());
									pojo.setCropBean(null);
									RefereshList();
									return true;
								}
	
								isTrue = removeImageRightFromIndex(1, i);
								GalleryBean galbean = globalState.get_galleryList()
										.get(globalState.get_galleryList().size() - 1);
								List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
								galbean.setImageName(galbean.getImageName().replace(
										"PHOTO", "COVER"));
								tempCoverList.add(galbean);
	
								globalState.setBackCoverItemList(tempCoverList);
								insertHardCoverStack(elementPojo);
								mLocalCoverList = new ArrayList<GalleryBean>();
								mLocalCoverList.addAll(globalState.getCoverItemList());
								mLocalBackCoverList = new ArrayList<GalleryBean>();
								mLocalBackCoverList.addAll(globalState
										.getBackCoverItemList());
								spradType = 117;
								if (Build.VERSION.SDK_INT >= 11) {
									new AddImageTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR, 1, i);
								} else {
									new AddImageTask().execute(1, i);
								}
								break;
	
							}
						}
	
					} else {
	
						insertInStackParpageBeans(evenArrayList,
								oodArrayList);
		
						if (pageSprad == 9 && x>offsetx) {
							x = Math.abs(x - offsetx);
							for (int i = 0; i < oodArrayList
									.get(pageindexvalue - 1).getPagePojo()
									.getImagePojo().size(); i++) {
		
								ImagePojo pojo = oodArrayList
										.get(pageindexvalue - 1).getPagePojo()
										.getImagePojo().get(i);
								// On the left page the slot's x range is also shifted by arr[1] /
								// 2.
								if (pojo.getClickArea() != null
										&& 
										(int) pojo.getClickArea().getX()+arr[1]/2 < x
										&& (int) pojo.getClickArea().getY() + offsety < y
										&& 
										(int) pojo.getClickArea().getX() + pojo.getClickArea().getWidth() + arr[1]/2 > x
										&& (int) pojo.getClickArea().getY()
												+ pojo.getClickArea().getHeight()
												+ offsety > y) {
		
									if (galleryBean.getOrientations().equalsIgnoreCase(
											pojo.getOrientaion())) {
										addPhotoTorepository(pageindexvalue - 1, i);
										pojo.setOriginalImageUrl(galleryBean
												.getOriginalImageUrl());
										pojo.setImage_url(galleryBean
												.getImageUrl());
										pojo.setRotation(galleryBean.getAngle());
										pojo.setEditedImageUrl(galleryBean
												.getEditedImageUrl());
										pojo.setCropBean(null);
										RefereshList();
										return true;
									}
		
									isTrue = removeImageRightFromIndex(pageindexvalue - 1, i);
		
									if (Build.VERSION.SDK_INT >= 11) {
										new AddImageTask().executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												pageindexvalue - 1, i);
									} else {
										new AddImageTask().execute(
												pageindexvalue - 1, i);
									}
									break;
		
								}
							}
						} else if (pageSprad == 10) {
		
							for (int i = 0; i < evenArrayList.get(pageindexvalue)
									.getPagePojo().getImagePojo().size(); i++) {
		
								ImagePojo pojo = evenArrayList.get(pageindexvalue)
										.getPagePojo().getImagePojo().get(i);
								if (pojo.getClickArea() != null
										&& (int) pojo.getClickArea().getX() < x
										&& (int) pojo.getClickArea().getY() + offsety < y
										&& (int) pojo.getClickArea().getX()
												+ pojo.getClickArea().getWidth() > x
										&& (int) pojo.getClickArea().getY()
												+ pojo.getClickArea().getHeight()
												+ offsety > y) {
		
									if (galleryBean.getOrientations().equalsIgnoreCase(
											pojo.getOrientaion())) {
										addPhotoTorepository(pageindexvalue, i);
										pojo.setOriginalImageUrl(galleryBean
												.getOriginalImageUrl());
										pojo.setImage_url(galleryBean
												.getImageUrl());
										pojo.setRotation(galleryBean.getAngle());
										pojo.setEditedImageUrl(galleryBean
												.getEditedImageUrl());
										pojo.setCropBean(null);
										RefereshList();
										return true;
									}
		
									isTrue = removeImageRightFromIndex(pageindexvalue, i);
		
									if (Build.VERSION.SDK_INT >= 11) {
										new AddImageTask().executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												pref.getCurrentIndex(), i);
									} else {
										new AddImageTask().execute(
												pref.getCurrentIndex(), i);
									}
									break;
		
								}
							}
						}
					}
				}
				// onResume runs here and again at the end, so it runs twice whenever a handled
				// drop finishes without an early return.
				mCurlView.onResume();
			} catch (Exception e1) {
				
				mCurlView.onResume();
				e1.printStackTrace();
				Utility.logException(e1);
			}
		}
		// This runs on every path except the in-place replacements, including an unhandled drop.
		mCurlView.onResume();
		// The result is true after an add to a page that is not full, after an in-place
		// replacement, or from removeImageRightFromIndex. It is false when no slot is hit or the
		// add fails early.
		return isTrue;
	}

	@Override
	public void AddPhotosCount(int count, boolean isUpdateRequired) {
		if (add_photos_count == null)
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
		callOnResume = true;
		if (count != 0) {
			Log.d("LineNo", "11673");
			add_photos_count.setVisibility(View.VISIBLE);
			// The badge shows the size of the global add-photo list, not count; count only decides
			// whether it is visible.
			add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
		} else {
			Log.d("LineNo", "11678");
			add_photos_count.setVisibility(View.GONE);

		}
		// The change flags are only raised here, never cleared.
		if (isUpdateRequired) {
			changesDone = isUpdateRequired;
			changesDoneAutoSave = true;
		}

	}

	@Override
	public boolean AddPhotosSelectedPosition() {
		add_photosview.setBackgroundColor(Color.TRANSPARENT);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		AddphotosSlider(8);
		return false;
	}

	@Override
	public void onBackgroundImagesAdded(boolean isChangesDone) {
		// A call with false leaves an earlier change flag as it was.
		if (isChangesDone) {
			changesDone = true;
		}
	}

	@Override
	public Bitmap loadBitampLayout(int spreadpageW_cords, int spreadpageH_cords, int position, boolean coverT,
			int pageNumber, boolean onLoadCheck) {
		return super.loadBitampLayout(spreadpageW_cords, spreadpageH_cords, position, coverT, pageNumber, onLoadCheck);
	}

	public void isChecktextclickarea(int currentpage, int page, MotionEvent e) {
		try {
			this.eventstack = e;
			int tab = 0;

			if (mCurlView.isCheckPageTrunPoint) {
				// A page value other than 1 or 2 leaves pojo null. The loops below then throw, and
				// the catch ends the tap with nothing opened.
				PagePojo pojo = null;
				int found = 0;
				/** Default value for cover, left and right page **/
				parentPageWidth = spreadpageW;
				parentPageHeight = spreadpageH;
				pageWidth = parentPageWidth;
				pageHeight = parentPageHeight;
				Float.valueOf(productListDetailBean.getWidth()).floatValue();
				Float.valueOf(productListDetailBean.getHeight()).floatValue();

				// This stays pageindexvalue for the right page and is lowered for the left one. It
				// is stored in pageposition when an image is hit.
				int pageIndex = pageindexvalue;

				/** Even/Right page **/
				if (page == 1) {
					pojo = evenArrayList.get(pageindexvalue).getPagePojo();
					tab = 10;
				}/** Odd/Left page **/
				else if (page == 2) {
					// The left page reads the odd list at pageindexvalue - 1. With pageindexvalue
					// 0 this get throws, and the catch below ends the tap.
					pageIndex = pageindexvalue - 1;
					pojo = oodArrayList.get(pageindexvalue - 1).getPagePojo();
					tab = 9;
				}
				/**
				 * Edit Mode already enabled handle image/text tap event for
				 * further opearation
				 **/
				if (editImage.getVisibility() == View.GONE) {
					helpConcatenateString = "editor" + "_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
					xyHW = utility.getXYCordinatedOfView(mCurlView);

					float offsetX = 0.0f;
					if (page == 1) {
						// Click areas are relative to their own page, and the right page starts
						// halfway across the curl view. With a view width of 1000, right-page
						// areas are tested shifted by 500.
						offsetX = xyHW[2] / 2.0f;
					}
					for (int index = 0; index < pojo.getTextPojo().size(); index++) {
						TextPojo textPojo = pojo.getTextPojo().get(index);
						if (textPojo.getTextClickArea() != null) {
							// The bounds are strict, so a tap exactly on an edge misses. Text is
							// tested before images, and a text hit sets found, so images are
							// skipped when both overlap.
							if ((int) (textPojo.getTextClickArea().getX()) + (offsetX) < e.getX() &&
									(int) (textPojo.getTextClickArea().getY()) < e.getY() &&
									(int) (textPojo.getTextClickArea().getX()) + (textPojo.getTextClickArea().getWidth())
											+ (offsetX) > e.getX()
									&&
									(int) (textPojo.getTextClickArea().getY()) + (textPojo.getTextClickArea().getHeight()) > e.getY()) {
								found = 1;
								{
									TextPojo globalTextpojo = null;

									// The curl view is paused before leaving for the text tool.
									mCurlView.onPause();
									Intent openTextTool = new Intent(PreviewActivity.this, TextToolActivity.class);
									{
										globalTextpojo = textPojo;

										String defaultText = textPojo.getDefaultText();
										// Only placeholder text that reads "text" after CDATA
										// removal takes the project's last text format.
										// globalTextpojo is the same object as textPojo, so the
										// format changes the page data and the item sent to the
										// text tool.
										if (utility.removeCDATA(defaultText).equals("text")) {
											if (getLastTextFormat(pref.getProjectName()) != null
													&& !getLastTextFormat(pref.getProjectName()).equals("")) {
												// A missing key throws before the text tool is
												// started, and the outer catch drops the tap.
												JSONObject json = new JSONObject(
														getLastTextFormat(pref.getProjectName()));
												globalTextpojo.setAlign(json.getString("text_aliment"));
												globalTextpojo.setFontcolor(json.getString("text_color"));
												globalTextpojo.setFontfamilly(json.getString("text_style"));
											}
										}
									}

									Bundle bundle = new Bundle();
									bundle.putParcelable("textdata", textPojo);
									openTextTool.putExtras(bundle);
									openTextTool.putExtra("pagetype", page);
									openTextTool.putExtra("textListPosition", index);
									// The result for this request comes back with code 100 and the
									// page type and list index put in above.
									startActivityForResult(openTextTool, 100);
								}
								// Only the first text area hit opens the tool.
								break;
							}
						}
					}

					if (found == 0) {
						selectedImageURL = "";
						// Images are scanned from the end of the list, so where click areas
						// overlap, the image later in the list gets the tap.
						for (int index = pojo.getImagePojo().size() - 1; index >= 0; index--) {
							ImagePojo imagePojo = pojo.getImagePojo().get(index);
							if (imagePojo.getClickArea() != null) {
								if ((int) (imagePojo.getClickArea().getX()) + offsetX < e.getX()
										&& (int) (imagePojo.getClickArea().getY()) < e.getY()
										&& (int) (imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth()
												+ offsetX > e.getX()
										&& (int) (imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > e
												.getY()) {
									/**
									 * This is the place to handle Photo Editor
									 * window
									 **/

									imageposition = index;
									selectedImageURL = imagePojo.getImage_url();
									Log.i("selectedImageURL_iC", "" + selectedImageURL);
									Log.i("imagePosition_isCheck", "" + imageposition);

									// The editable layer spans two pages side by side, and each
									// page layout gets one page's size.
									layerEditable.getLayoutParams().width = parentPageWidth * 2;
									layerEditable.getLayoutParams().height = parentPageHeight;
									rlLeftPage.getLayoutParams().width = parentPageWidth;
									rlLeftPage.getLayoutParams().height = parentPageHeight;
									rlRightPage.getLayoutParams().width = parentPageWidth;
									rlRightPage.getLayoutParams().height = parentPageHeight;
									layerEditable.bringToFront();

									imagePojo.setPixelX(xyHW[0]);
									if (page == 1) {
										// Pixel values describe one page, which is half the view.
										// With xyHW of 20, 100, 1000, 700, a right-page image gets
										// pixelX 520, width 500 and height 700.
										imagePojo.setPixelX(xyHW[0] + (xyHW[2] / 2.0f));
									}
									imagePojo.setPixelY(xyHW[1]);
									imagePojo.setPixelWidth(xyHW[2] / 2.0f);
									imagePojo.setPixelHeight(xyHW[3]);
									globalState.setCropImagePojo(imagePojo);

									if (page == 1) {
										ivRightPage.setVisibility(View.VISIBLE);
										// The right and bottom margins are the page size minus the
										// area's far edge, so the overlay fills exactly the click
										// area. With a page width of 500, x of 100 and width of
										// 200, the right margin is 200.
										ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
										ivRightPage.getLayoutParams().height = (int) imagePojo.getClickArea()
												.getHeight();
										((ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams()).setMargins(
												Math.round(imagePojo.getClickArea().getX()),
												Math.round(imagePojo.getClickArea().getY()),
												Math.round(Math.round(parentPageWidth)
														- Math.round((imagePojo.getClickArea().getX()) + (imagePojo
																.getClickArea().getWidth()))),
												Math.round(parentPageHeight
														- Math.round((imagePojo.getClickArea().getY()) + (imagePojo
																.getClickArea().getHeight()))));
										ivRightPage.requestLayout();
										rlRightPage.invalidate();
									} else if (page == 2) {
										ivLeftPage.setVisibility(View.VISIBLE);
										ivLeftPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
										ivLeftPage.getLayoutParams().height = (int) imagePojo.getClickArea()
												.getHeight();
										((ViewGroup.MarginLayoutParams) ivLeftPage.getLayoutParams()).setMargins(
												Math.round(imagePojo.getClickArea().getX()),
												Math.round(imagePojo.getClickArea().getY()),
												Math.round(Math.round(parentPageWidth)
														- Math.round((imagePojo.getClickArea().getX()) + (imagePojo
																.getClickArea().getWidth()))),
												Math.round(parentPageHeight
														- Math.round((imagePojo.getClickArea().getY()) + (imagePojo
																.getClickArea().getHeight()))));
										ivLeftPage.requestLayout();
										rlLeftPage.invalidate();
									}

									if (stoprecursivecalling != 0) {
										isCloseFragment(0, 8);
									}

									previewPositionSelectionFragment.getView().setVisibility(View.GONE);

									mTextViewPreviousSelction = utility.MenuButtonTextColor(
											previewAddPhotosFragment.getView().getVisibility(), add_photosview,
											R.drawable.repository, 0);

									pageposition = pageIndex;
									imageposition = index;
									Log.i("imagePosition_isCheck", "" + imageposition);
									onSingleTouch(page, index, pageindexvalue, tab);
									// One tap selects at most one image.
									return;
								}
							}
							// This check runs for every image that was not hit. While isTopmenu is
							// set, the first miss hides the top layer and ends the scan.
							if (isTopmenu) {
								hideTopLayer();
								return;
							}
						}
					}

				} else {
					// The flag keeps repeated taps from stacking more dialogs; it is set before
					// the dialog is shown.
					if (!isEditAlertVisible) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(
								utility.getString(Constant.Preview_enableedit_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_ok,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_cancel,
										pref.getCheckedRadioButtonName(mContext)),
								(byte) 102);
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Bind indices 1 to 15 must match the placeholder order of the statement's SQL. Positions 3,
	 * 6, 7 and 15 always get fixed values. Bindings are cleared first so nothing from the previous
	 * row remains. A failure is only printed, and that row is not written.
	 */
	private void prepareStatment(SQLiteStatement statement, String dimension, String tempId, String width,
			int nextSeq, String imgId, String imgWidth, String asset_src, String caption, String mQuality,
			String mOutput, String sharpness) {
		try {
			statement.clearBindings();
			statement.bindString(1, dimension);
			statement.bindString(2, tempId);
			statement.bindString(3, "0");
			statement.bindLong(4, nextSeq);
			statement.bindString(5, width);
			statement.bindString(6, "0");
			statement.bindLong(7, 0);
			statement.bindString(8, imgId);
			statement.bindString(9, imgWidth);
			statement.bindString(10, asset_src);
			statement.bindString(11, mQuality);
			statement.bindString(12, caption);
			statement.bindString(13, mOutput);
			statement.bindString(14, sharpness);
			statement.bindString(15, "false");
			statement.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The pair is stored at the same indices the tap handler reads: odd at pageindexvalue - 1 and
	 * even at pageindexvalue.
	 */
	public void SwitchContainer(ParpageBean odd, ParpageBean even, int type) {
		changesDone = true;
		changesDoneAutoSave = true;
		spradType = type;
		PhotoSwitchContainerSlider(8, 0, 0, 0);
		oodArrayList.set(pageindexvalue - 1, odd);
		evenArrayList.set(pageindexvalue, even);

		mCurlView.onPause();
		if (spradType == 8) {
			// The cached bitmaps for both pages are removed so the task below renders them again.
			mPageBitmap.remove("back" + (pageindexvalue - 1));
			mPageBitmap.remove("front" + pageindexvalue);
			// From API 11 plain execute runs tasks one at a time. The thread pool lets this task
			// run alongside others.
			if (Build.VERSION.SDK_INT >= 11)
				new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						pageindexvalue, pageindexvalue - 1);
			else
				new ExchangeImageTask().execute(pageindexvalue, pageindexvalue - 1);
		}

	}

	/**
	 * Saves the current state of the cover, back cover or spread pages, matching pagestatusbook,
	 * before a switch.
	 */
	public void SwitchContainerStack(boolean isSwithc) {
		if (isSwithc) {
			spradType = 8;

			if (pagestatusbook == 45) {
				insertHardCoverStack(elementPojo);
				insertInStackCoverGalleryBeans(mLocalCoverList);

			} else if (pagestatusbook == 107) {
				insertHardCoverStack(elementPojo);
				insertInStackCoverGalleryBeans(mLocalBackCoverList);

			} else {
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
			}
		}
	}

	private void loadphotocontainerview() {
		mainlayoutofcontainerforcover = (LinearLayout) findViewById(R.id.mainlayoutofcontainerforcover);
		bookheightwidthcontainerforcover = (LinearLayout) findViewById(R.id.bookheightwidthcontainerforcover);
		rightcontainerforcoverback = (FrameLayout) findViewById(R.id.rightcontainerforcoverback);
		rightcontainerforcover = (FrameLayout) findViewById(R.id.rightcontainerforcover);
		BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
		rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
		imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
		imageviewaddphotofrgmentforcover = (ImageView) findViewById(R.id.addphotofrgmentforcover);
		imageviewR1 = (ImageView) findViewById(R.id.containerR1);
		imageviewR2 = (ImageView) findViewById(R.id.containerR2);
		imageviewR3 = (ImageView) findViewById(R.id.containerR3);
		imageviewR4 = (ImageView) findViewById(R.id.containerR4);
		imageviewR5 = (ImageView) findViewById(R.id.containerR5);
		imageviewL1 = (ImageView) findViewById(R.id.containerL1);
		imageviewL2 = (ImageView) findViewById(R.id.containerL2);
		imageviewL3 = (ImageView) findViewById(R.id.containerL3);
		imageviewL4 = (ImageView) findViewById(R.id.containerL4);
		imageviewL5 = (ImageView) findViewById(R.id.containerL5);
		imageviewcover1 = (ImageView) findViewById(R.id.covercontainerR1);
		imageviewcover2 = (ImageView) findViewById(R.id.covercontainerR2);
		imageviewcover3 = (ImageView) findViewById(R.id.covercontainerR3);
		imageviewcoverback1 = (ImageView) findViewById(R.id.covercontainerL1);
		imageviewcoverback2 = (ImageView) findViewById(R.id.covercontainerL2);
		imageviewcoverback3 = (ImageView) findViewById(R.id.covercontainerL3);

	}

	/**
	 * Refreshes the container views, then attaches this activity as drag and long-click listener
	 * before any long click is performed.
	 */
	private void ImageViewOnTouchEvent(final int currentpage) {
		imageviewR1.invalidate();
		imageviewR2.invalidate();
		imageviewL1.invalidate();
		imageviewL2.invalidate();
		imageviewcover1.invalidate();
		imageviewcover2.invalidate();
		imageviewcoverback1.invalidate();
		imageviewcoverback2.invalidate();
		mainlayoutofcontainerforcover.invalidate();
		bookheightwidthcontainerforcover.invalidate();
		rightcontainerforcoverback.invalidate();
		rightcontainerforcover.invalidate();

		mainlayoutofcontainerforcover.requestLayout();
		bookheightwidthcontainerforcover.requestLayout();
		rightcontainerforcoverback.requestLayout();
		rightcontainerforcover.requestLayout();

		imageviewR1.setOnDragListener(this);
		imageviewR2.setOnDragListener(this);
		imageviewL1.setOnDragListener(this);
		imageviewL2.setOnDragListener(this);
		imageviewR1.setOnLongClickListener(this);
		imageviewR2.setOnLongClickListener(this);
		imageviewL1.setOnLongClickListener(this);
		imageviewL2.setOnLongClickListener(this);
		imageviewcover1.setOnDragListener(this);
		imageviewcover2.setOnDragListener(this);
		imageviewcover1.setOnLongClickListener(this);
		imageviewcover2.setOnLongClickListener(this);
		imageviewcoverback1.setOnDragListener(this);
		imageviewcoverback2.setOnDragListener(this);
		imageviewcoverback1.setOnLongClickListener(this);
		imageviewcoverback2.setOnLongClickListener(this);
		imageviewaddphotofrgment.setOnDragListener(this);
		imageviewaddphotofrgmentforcover.setOnDragListener(this);
		add_photos_imageview.setOnDragListener(this);
		bg_photos_imageview.setOnDragListener(this);

		Log.e(" imagelongpress   ", "                " + imagelongpress);
		if (pagestatus == 45) {
			if (coverindex == 0) {
				viewid = imageviewcover1;
				// performLongClick calls this activity's onLongClick for the container. Afterwards
				// the second container's drag listener is cleared.
				imageviewcover1.performLongClick();
				imageviewcover2.performLongClick();
				imageviewcover2.setOnDragListener(null);
			} else if (coverindex == 1) {
				viewid = imageviewcoverback1;
				imageviewcoverback1.performLongClick();
				imageviewcoverback2.performLongClick();
				imageviewcoverback2.setOnDragListener(null);
			}
		} else if (pagestatus == 1) {
			viewid = imageviewR1;
			imageviewR1.performLongClick();
			imageviewR2.performLongClick();
			imageviewR2.setOnDragListener(null);
		} else if (pagestatus == 2) {
			viewid = imageviewL1;
			imageviewL1.performLongClick();
			imageviewL2.performLongClick();

			imageviewL2.setOnDragListener(null);
		}

		if (imagelongpress == -1)
			PhotoSwitchContainerSlider(8, 0, 0, 0);
		// This branch uses imagelongpress to choose which left container to long-click.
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
		imageviewaddphotofrgmentforcover.setOnDragListener(this);
	}
	/**
	 * Drag listener for the page and cover image views. It tints the target while hovering, and on
	 * drop it swaps photos or applies the dragged item. It returns true for every listed action so
	 * the view keeps receiving the rest of the drag.
	 */
	@Override
	public boolean onDrag(View v, DragEvent zz) {
		
		// getX and getY are relative to v and are only meaningful for STARTED, LOCATION and DROP.
		// They are used only for the DROP hit tests.
		int action = zz.getAction();
		float x = zz.getX();
		float y = zz.getY();
		    Log.i("Tag X = ", x +"  YY =   "+y);
		    Log.i("page animation", mCurlView.mAnimate+"      ");

		    // This block runs for every drag action, not only drops, so hovering alone sets
		    // isCarouselEdited and resets the carousel thumbnails of the visible spread. Any
		    // exception, such as carouselPlaneThumbnail being null or an index past the end of
		    // carouselArr, is caught here so the switch below still runs.
		    try {
	        	
	        	isCarouselEdited=true;
	        		// The placeholder thumbnail is fetched once and cached in the field for later
	        		// drags.
	        		if(carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty() ){
	        			carouselPlaneThumbnail=getPlaneImage();
	        		}
		        	// Spread index i covers carousel entries 2i and 2i+1. Spread 0 has only its
		        	// right page (entry 1), and spread evenArrayList.size() has only its left page
		        	// (entry 2i). Any index in between has both pages; for example, index 3 resets
		        	// entries 6 and 7. Any other index resets the first and last entries.
		        	if(mCurlView.getCurrentIndex()==0){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setThumnail(carouselPlaneThumbnail);
		        	}else if(mCurlView.getCurrentIndex()==evenArrayList.size()){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setThumnail(carouselPlaneThumbnail);
		        	}else if(mCurlView.getCurrentIndex()>0 && mCurlView.getCurrentIndex()<evenArrayList.size()){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setThumnail(carouselPlaneThumbnail);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setThumnail(carouselPlaneThumbnail);
		        	}else{
		        		carouselArr.get(0).setCreated(false);
		        		carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
		        		carouselArr.get(carouselArr.size()-1).setCreated(false);
		        		carouselArr.get(carouselArr.size()-1).setThumnail(carouselPlaneThumbnail);
		        	}
	        }catch(Exception e){
	        	
	        	e.printStackTrace();
	        }
		switch(action) {
		// #80 is 50% alpha. Entering darkens the target with black. Exiting restores the white
		// tint set on STARTED, so the target keeps its waiting look.
		case DragEvent.ACTION_DRAG_ENTERED:
			((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
			v.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_EXITED:        
			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;
		case DragEvent.ACTION_DROP:
			// Gets the item containing the dragged data
			try {
				
				// Each entry has its own try block, so an out-of-range first index does not skip
				// the second reset.
				isCarouselEdited=true;
				try {
					carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
				} catch (Exception e) {
				}
				try {
					carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
				} catch (Exception e) {
				}
				isCroped=true;
				ImagePojo imagePojo=new ImagePojo();
				// Only the first clip item is read. Its text, or the tag that later replaces it,
				// is parsed with Integer.parseInt as a list index, so it must be a decimal integer
				// string.
				ClipData.Item item = zz.getClipData().getItemAt(0);
				// Gets the text data from the item.
				String  ww= item.getText().toString();
				// The throwaway view copies the target's tag and content description, so the hit
				// test below can replace the tag with a slot index without changing the real view
				// v.
				View vvv=new View(PreviewActivity.this);
				vvv.setContentDescription(v.getContentDescription());
				vvv.setTag(v.getTag());

				//For Hard Book.
				if(pagestatus==45){
					
					// Elements 2 and 3 are the drawn width and height of hardCover1. The ratios
					// map spread coordinates onto the view. For example, a cover drawn 540 wide on
					// a spread 1080 wide gives widthratio 0.5, so a click area at x=100 is tested
					// at 200. The (int) cast is applied before the division for the left and top
					// edges, but after the addition for the right and bottom edges.
					float[] ccc1=utility.getXYCordinatedOfView(hardCover1);
					
					float select_img_width=ccc1[2];
					float select_img_Height=ccc1[3];
					float widthratio=select_img_width/spreadW;
					float heightratio=select_img_Height/spreadH;
					
					// Tags "10" and "20" take their own paths below, and the "20" path also hides
					// BgSlider. Every other tag is treated as a photo slot and hit-tested.
					if(!vvv.getTag().equals("10") && !vvv.getTag().equals("20")){
						// The visible cover is detected by comparing the index labels with the
						// strings for the currently selected language. The right label is compared
						// ignoring case and the left label exactly. If neither label matches,
						// pagePojo, pagestatus and ww keep their earlier values.
						if(rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
							pagestatus=39;
							spradType=116;
							ww=imageviewcover1.getTag().toString();
						}else if(leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
							pagestatus=105;
							spradType=117;
							ww=imageviewcoverback1.getTag().toString();
						}
						// Hit test: the click area must strictly contain (x, y), and when areas
						// overlap the last matching slot wins. If no slot matches, vvv keeps the
						// tag copied from v. The front cover (39) compares raw click areas, while
						// the back cover (105) divides them by the ratios above.
						for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++){
							ImagePojo a=(ImagePojo) pagePojo.getImagePojo().get(i);
							if(pagestatus==39){
								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("R");
								}
							}else if(pagestatus==105){
								if((int)a.getClickArea().getX()/widthratio<x && (int)a.getClickArea().getY()/heightratio<y && ((int)(a.getClickArea().getX()+a.getClickArea().getWidth())/widthratio)>x && ((int)(a.getClickArea().getY()+a.getClickArea().getHeight())/heightratio)>y){	
									vvv.setTag(i);
									viewid.setContentDescription("L");
								}
							}
						}

						// The swap happens only when both pojos report the same orientation,
						// compared ignoring case; otherwise the overlay is just hidden. Any
						// exception, including a tag that is not a number or is out of range,
						// hides the overlay and all six cover image views with GONE instead of
						// INVISIBLE.
						try {
							CropBean ooCropBean;
							ImagePojo p2=new ImagePojo();
							ImagePojo p=new ImagePojo();
							ImageView.ScaleType typep;
							ImageView.ScaleType typepp;
							CropBean cropBean=new CropBean();
							 p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
							 p2=imagePojoevenlist.get(Integer.parseInt(ww));
							 typep=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
							typepp=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
							if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
								// Called before any field changes, so it receives elementPojo as
								// it was before the swap.
								insertHardCoverStack(elementPojo);
								//Same orientation: read the values of the first image.
								if(p.getCropBean()!=null){
									// With a crop bean, the crop path stands in for the image URL
									// and a null or empty edited URL becomes "". Without one, both
									// URLs are taken as they are and may be null.
									CropBean p11=p.getCropBean();
									Eimagenameurl=p11.getCropPath();
									if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
										Eeditableimageurl=p.getEditedImageUrl();
									}else{										
										Eeditableimageurl="";
									}
								}else{
									Eimagenameurl=p.getImage_url();
									Eeditableimageurl=p.getEditedImageUrl();
								}
								Eoriginalimageurl=p.getOriginalImageUrl();
								Esoruce=p.getSource();
								Ealbumname=p.getAlbumName();
								Einitaily=p.getInitalImageUrl();
								Erotation=p.getRotation();
								Eoriginalimagename=p.getOriginalImageName();
								Eoriginalcroppedstring=p.isCroped();

								//Read the values of the second image.
								if( p2.getCropBean()!=null){
									CropBean l2=p2.getCropBean();
									Oimagenameurl=l2.getCropPath();
									String mm=p2.getEditedImageUrl();
									if(mm!=null && !mm.equalsIgnoreCase("")){
										Oeditableimageurl=p2.getEditedImageUrl();
									}else{
										Oeditableimageurl="";
									}							
								}else{
									Oimagenameurl=p2.getImage_url();
									Oeditableimageurl=p2.getEditedImageUrl();
								}
								Ooriginalimageurl=p2.getOriginalImageUrl();
								Osoruce=p2.getSource();
								Oalbumname=p2.getAlbumName();
								Oinitaily=p2.getInitalImageUrl();
								Orotation=p2.getRotation();
								Ooriginalimagename=p2.getOriginalImageName();
								Ooriginalcroppedstring=p2.isCroped();

								//Give the second image the values of the first one.
								p.setScaleType(typepp);
								p2.setScaleType(typep);
								// ooCropBean must be read before p2.setCropBean overwrites it.
								// Without it, p would be given back its own crop bean instead of
								// p2's.
								ooCropBean=p2.getCropBean();
								p2.setImage_url(Eimagenameurl);
								p2.setCropBean(p.getCropBean());
								p2.setOriginalImageUrl(Eoriginalimageurl);
								p2.setSource(Esoruce);
								p2.setAlbumName(Ealbumname);
								p2.setEditedImageUrl(Eeditableimageurl);
								p2.setInitalImageUrl(Einitaily);
								p2.setRotation(Erotation);
								p2.setOriginalImageName(Eoriginalimagename);
								p2.setCroped(Eoriginalcroppedstring);

								//Give the first image the values of the second one.
								p.setImage_url(Oimagenameurl);
								p.setCropBean(ooCropBean);
								p.setOriginalImageUrl(Ooriginalimageurl);
								p.setSource(Osoruce);
								p.setAlbumName(Oalbumname);
								p.setEditedImageUrl(Oeditableimageurl);
								p.setInitalImageUrl(Oinitaily);
								p.setRotation(Orotation);
								p.setOriginalImageName(Ooriginalimagename);
								p.setCroped(Ooriginalcroppedstring);
								imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);
								imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);

								((PagePojo) elementPojo.getPagePojo().get(coverindex)).setImagePojo(imagePojoevenlistD);

								 mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.INVISIBLE);
									bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.INVISIBLE);
									RefereshListCoverpage();
							}else{
								
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.INVISIBLE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.INVISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							
							mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
							bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
							imageviewcover1.setVisibility(View.GONE);
							imageviewcover2.setVisibility(View.GONE);
							imageviewcover3.setVisibility(View.GONE);
							imageviewcoverback1.setVisibility(View.GONE);
							imageviewcoverback2.setVisibility(View.GONE);
							imageviewcoverback3.setVisibility(View.GONE);
						}
					}else{
						// On a hard cover, a "10" target on the front cover (coverindex 0) acts
						// only when that cover page holds more than one image, while the back
						// cover (1) always acts. Both take the image from imagePojoevenlist at
						// imagelongpress. Any other case only hides the cover overlay.
						if(vvv.getTag().equals("10")){
							if(coverindex==0 && ((PagePojo) elementPojo.getPagePojo().get(0)).getImagePojo().size()>1){
								insertHardCoverStack(elementPojo);
								beforeRefereshList();
								AddphotosSlider(View.GONE);
								spradType=116;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(0, imagelongpress, 116, 41, imagePojo);
								hidecoverlayer();
							}else if(coverindex==1){
								insertHardCoverStack(elementPojo);
								beforeRefereshList();
								AddphotosSlider(View.GONE);
								spradType=117;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(1, imagelongpress, 117, 41, imagePojo);
								hidecoverlayer();

							}else{							
								 mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
									bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
									imageviewcover1.setVisibility(View.GONE);
									imageviewcover2.setVisibility(View.GONE);
									imageviewcover3.setVisibility(View.GONE);
									imageviewcoverback1.setVisibility(View.GONE);
									imageviewcoverback2.setVisibility(View.GONE);
									imageviewcoverback3.setVisibility(View.GONE);
							}
						}else if(vvv.getTag().equals("20")){
							// The "20" path skips insertHardCoverStack and beforeRefereshList, and
							// hides all cover views itself. If coverindex is neither 0 nor 1,
							// nothing happens.
							if(coverindex==0){
								AddphotosSlider(View.GONE);
								spradType=116;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(0, imagelongpress, 116, 124, imagePojo);
								BgSlider(View.GONE);
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
								imageviewcover1.setVisibility(View.GONE);
								imageviewcover2.setVisibility(View.GONE);
								imageviewcover3.setVisibility(View.GONE);
								imageviewcoverback1.setVisibility(View.GONE);
								imageviewcoverback2.setVisibility(View.GONE);
								imageviewcoverback3.setVisibility(View.GONE);
							}else if(coverindex==1){
								AddphotosSlider(View.GONE);
								spradType=117;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(1, imagelongpress, 117, 124, imagePojo);
								BgSlider(View.GONE);
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
								imageviewcover1.setVisibility(View.GONE);
								imageviewcover2.setVisibility(View.GONE);
								imageviewcover3.setVisibility(View.GONE);
								imageviewcoverback1.setVisibility(View.GONE);
								imageviewcoverback2.setVisibility(View.GONE);
								imageviewcoverback3.setVisibility(View.GONE);
							}

						}
					}
				}else{
					//Calculate the coordinated on the basis of Index of Postion of Left or right side.
					//giving the status of the view as for left or for right side..
					try {
						// Vertical offset that centres the spread on screen, minus the header
						// height. For example, a 1920 screen, spreadH 1200 and a 120 header give
						// 960-600-120=240. The offset becomes 0 when the curl view's top, minus
						// twice the header height, is negative.
						Topyy=(metrics.heightPixels/2)-(spreadH/2);
						float ffg=headerLayout.getHeight();
						Topyy=Topyy-ffg;

						float aa=new Utility().getXYCordinatedOfView(mCurlView)[1];
						if ((aa-(ffg*2))<0) {
							Topyy=0;
						}
						int leftwidth = spreadpageW;
						// The cover labels are checked first. Otherwise, pagestatus together with
						// whether vvv's content description equals viewid's selects the page. For
						// pagestatus 1, differing descriptions read evenArrayList at
						// pageindexvalue, and matching "R" reads oodArrayList at pageindexvalue-1.
						// For pagestatus 2, differing descriptions read oodArrayList at
						// pageindexvalue-1, and matching "L" reads evenArrayList at
						// pageindexvalue.
						if(rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
							pagestatus=39;
							spradType=116;
						}else if(leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
							pagestatus=105;
							spradType=117;	
						}else if(pagestatus==1 && !vvv.getContentDescription().equals(viewid.getContentDescription())){
							evenBean=evenArrayList.get(pageindexvalue);
							pagePojo=evenBean.getPagePojo();
							ww=imageviewR1.getTag().toString();
						}else if(pagestatus==2 && !vvv.getContentDescription().equals(viewid.getContentDescription())){
							oodBean=oodArrayList.get(pageindexvalue-1);
							pagePojo=oodBean.getPagePojo();
							ww=imageviewL1.getTag().toString();
						}else if(pagestatus==1 && vvv.getContentDescription().equals(viewid.getContentDescription()) &&  viewid.getContentDescription().equals("R")){
							oodBean=oodArrayList.get(pageindexvalue-1);
							pagePojo=oodBean.getPagePojo();
							ww=imageviewR1.getTag().toString();
						}else if(pagestatus==2 && vvv.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("L")){
							evenBean=evenArrayList.get(pageindexvalue);
							pagePojo=evenBean.getPagePojo();
							ww=imageviewL1.getTag().toString();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					//Calculating the Position where the drop event is happening.
					if(!vvv.getTag().equals("10") && !vvv.getTag().equals("20")){
						for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++){
							ImagePojo a=(ImagePojo) pagePojo.getImagePojo().get(i);

							if(pagestatus==1){

								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("R");
								}
							}else if(pagestatus==2){
								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("L");
								}
							}
						}
					}
					//Swapping the page got started from here.
					//Swapping when image dragged From even side to ood side.
					if(pagestatus==1 && !vvv.getTag().equals("10") && !vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						new CropBean();
						CropBean ooCropBean;
						String exp=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderThinkness();
						String cc=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderColor();
						ImageView.ScaleType p3=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						ImageView.ScaleType p4=imagePojooddlist.get(Integer.parseInt(ww)).getScaleType();

						String exp2=imagePojooddlist.get(Integer.parseInt(ww)).getBorderThinkness();
						String cc2=imagePojooddlist.get(Integer.parseInt(ww)).getBorderColor();

						ImagePojo p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
						ImagePojo p2=imagePojooddlist.get(Integer.parseInt(ww));
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							p.setScaleType(p4);
							p2.setScaleType(p3);

							imagePojooddlistD.set(Integer.parseInt(ww), p2);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=new PagePojo();
							// The PagePojo taken from oodBeanC receives the odd list and is then
							// set on evenBeanC; the one from evenBeanC receives the even list and
							// goes to oodBeanC. SwitchContainer is called with the beans in that
							// arrangement.
							pagePojo=oodBeanC.getPagePojo();
							pagePojo2=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojooddlistD);
							pagePojo2.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo);
							oodBeanC.setPagePojo(pagePojo2);
							isOrietationsame=true;
							SwitchContainer(evenBeanC, oodBeanC, 8);	
						}else{
							isOrietationsame=false;
							p.setBorderThinkness(exp2);
							p.setBorderColor(cc2);
							p2.setBorderThinkness(exp);
							p2.setBorderColor(cc);

							imagePojooddlistD.set(Integer.parseInt(ww), p);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p2);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=new PagePojo();
							pagePojo=oodBeanC.getPagePojo();
							pagePojo2=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojooddlistD);
							pagePojo2.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo);
							oodBeanC.setPagePojo(pagePojo2);
							SwitchContainer(evenBeanC, oodBeanC, 8);
						}

						//Swapping when image dragged From ood side to Even side.
					}else if(pagestatus==2 && !vvv.getTag().equals("10") && !vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						new CropBean();
						CropBean ooCropBean;
						String exp=imagePojoevenlist.get(Integer.parseInt(ww)).getBorderThinkness();
						String cc=imagePojoevenlist.get(Integer.parseInt(ww)).getBorderColor();
						ImageView.ScaleType p3=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
						ImageView.ScaleType p4=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();

						String exp2=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderThinkness();
						String cc2=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderColor();

						ImagePojo p=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString()));
						ImagePojo p2=imagePojoevenlist.get(Integer.parseInt(ww));
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							p.setScaleType(p3);
							p2.setScaleType(p4);

							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=evenBeanC.getPagePojo();
							PagePojo pagePojo3=new PagePojo();
							pagePojo3=oodBeanC.getPagePojo();
							pagePojo2.setImagePojo(imagePojoevenlistD);
							pagePojo3.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo2);
							evenBeanC.setPagePojo(pagePojo3);
							isOrietationsame=true;
							SwitchContainer(evenBeanC, oodBeanC, 8);	
						}else{
							isOrietationsame=false;
							p.setBorderThinkness(exp);
							p.setBorderColor(cc);
							p2.setBorderThinkness(exp2);
							p2.setBorderColor(cc2);

							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p2);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=evenBeanC.getPagePojo();
							PagePojo pagePojo3=new PagePojo();
							pagePojo3=oodBeanC.getPagePojo();
							pagePojo2.setImagePojo(imagePojoevenlistD);
							pagePojo3.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo2);
							evenBeanC.setPagePojo(pagePojo3);
							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					}else if(pagestatus==2 && vvv.getTag().equals("10") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						beforeRefereshList();
						imagePojo=imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagePojo);
					}else if(pagestatus==1 && vvv.getTag().equals("10") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						beforeRefereshList();
						imagePojo=imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagePojo);
					}else if(pagestatus==2 && vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						imagePojo=imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, imagePojo);
						BgSlider(View.GONE);

						if(rightframe!=null){
							rightframe.setVisibility(View.GONE);
						}
						if(leftframe!=null){
							leftframe.setVisibility(View.GONE);
						}
					
						SetVisibilityOfImage(View.GONE,imageviewL1);

						if(imageviewaddphotofrgment!=null){
							imageviewaddphotofrgment.setVisibility(View.GONE);
						}

						if(	imageviewaddphotofrgmentforcover!=null){
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);	
						}
					}else if(pagestatus==1 && vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						imagePojo=imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 124, imagePojo);
						BgSlider(View.GONE);
						if(rightframe!=null){
							rightframe.setVisibility(View.GONE);
						}
						if(leftframe!=null){
							leftframe.setVisibility(View.GONE);
						}
						SetVisibilityOfImage(View.GONE,imageviewL1);
					
						if(imageviewaddphotofrgment!=null){
							imageviewaddphotofrgment.setVisibility(View.GONE);
						}

						if(	imageviewaddphotofrgmentforcover!=null){
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
						}
					}else if(pagestatus==2 && vvv.getContentDescription().equals(viewid.getContentDescription())){
						mCurlView.onPause();
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						CropBean ooCropBean;
						ImagePojo p2=new ImagePojo();
						ImagePojo p=new ImagePojo();
						ImageView.ScaleType typep;
						ImageView.ScaleType typepp;
						CropBean cropBean=new CropBean();
						p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
						p2=imagePojoevenlist.get(Integer.parseInt(ww));
						typepp=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
						typep=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							SwitchContainerStack(true);

							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Swapping of scaletype.
							p.setScaleType(typepp);
							p2.setScaleType(typep);
							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the Even Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							pagePojo=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojoevenlistD);
							evenBeanC.setPagePojo(pagePojo);
							// The updated bean is written back at pageindexvalue for the even
							// list, and at pageindexvalue-1 for the odd list in the branch below.
							// For example, pageindexvalue 3 writes evenArrayList[3] or
							// oodArrayList[2]. spradType is set before RefereshList runs.
							evenArrayList.set(pageindexvalue, evenBeanC);

							spradType=10;
							RefereshList();
						}else{
							mCurlView.onResume();
							PhotoSwitchContainerSlider(8,0,0,0);
						}
					}else if(pagestatus==1 && vvv.getContentDescription().equals(viewid.getContentDescription())){
						mCurlView.onPause();
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						CropBean ooCropBean;
						ImagePojo p2=new ImagePojo();
						ImagePojo p=new ImagePojo();
						ImageView.ScaleType typep;
						ImageView.ScaleType typepp;
						CropBean cropBean=new CropBean();
						p=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString()));
						p2=imagePojooddlist.get(Integer.parseInt(ww.toString()));
						typepp=imagePojooddlist.get(Integer.parseInt(ww.toString())).getScaleType();
						typep=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							SwitchContainerStack(true);

							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Swapping of scaletype.
							p.setScaleType(typepp);
							p2.setScaleType(typep);

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);

							imagePojooddlistD.set(Integer.parseInt(ww.toString()), p2);
							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							pagePojo=oodBeanC.getPagePojo();

							pagePojo.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo);
							oodArrayList.set(pageindexvalue-1, oodBeanC);

							spradType=9;
							RefereshList();
						}else{
							mCurlView.onResume();
							PhotoSwitchContainerSlider(8,0,0,0);
						}
					}
					else{
						PhotoSwitchContainerSlider(8,0,0,0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// This runs after every drop, successful or not: it refreshes the add-photos list and
			// count badge, and an empty list hides the badge. It has its own try block, so a
			// failure here still clears the tint and returns true.
			try {
				
			if(previewAddPhotosFragment!=null){
				previewAddPhotosFragment.refreshHorizontalList();
			}			
			if(globalState.getAddPhotoIteList().size()!=0){
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			}else{
				add_photos_count.setVisibility(View.GONE);
			}} catch (Exception e) {
				e.printStackTrace();
			}
			((ImageView) v).clearColorFilter();
			v.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_LOCATION:
			return true;
        case DragEvent.ACTION_DRAG_ENDED:
        	((ImageView) v).clearColorFilter();
			v.invalidate();	
			// getResult() is false when no listener accepted the drop. Only then are the cover
			// layers hidden and the photo slider reset.
			if(!zz.getResult()){
        		hidecoverlayer();
        		HideCoverLayer();
                PhotoSwitchContainerSlider(8,0,0,0);
            }
            return true;
        case DragEvent.ACTION_DRAG_STARTED:
        	 ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
        	 // Invalidates the view to force a redraw
             v.invalidate();
             return true;
		 }	
		// Reached only for actions the switch does not list; the curl view is resumed and false is
		// returned.
		mCurlView.onResume();
		return false;
	}
	/**
	 * Only the two containers are null-checked; their image views are expected to exist whenever
	 * the container does.
	 */
	void hidecoverlayer(){
		if(mainlayoutofcontainerforcover!=null){
			mainlayoutofcontainerforcover.setVisibility(View.GONE);
			imageviewcover1.setVisibility(View.GONE);
			imageviewcover2.setVisibility(View.GONE);
			imageviewcover3.setVisibility(View.GONE);
		}
		if(bookheightwidthcontainerforcover!=null){
			bookheightwidthcontainerforcover.setVisibility(View.GONE);
			imageviewcoverback1.setVisibility(View.GONE);
			imageviewcoverback2.setVisibility(View.GONE);
			imageviewcoverback3.setVisibility(View.GONE);
		}
				
	}
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onLongClick(View v) {
		
		try {
			// bDragbitmap is non-null only when the last DrawBookPage hit test found a
			// placeholder, because every miss recycles it and sets it to null. So a null here
			// means the press landed outside all placeholders.
			if (bDragbitmap!=null) {
				 ClipData data = ClipData.newPlainText("TAG",v.getTag().toString());
	                 // The tag is the placeholder index ci that DrawBookPage stored with setTag. A
	                 // view without such a tag fails here and the catch below swallows it.
	                 imageposition=Integer.parseInt(v.getTag().toString());
	                 Log.i("imagePosition_onLongC", 
	                 		""+imageposition);
	                 v.startDrag(data, ImageDragShadowBuilder.fromBitmap(this,bDragbitmap), null, 0);
			}else{
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}
             
		} catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		// Always false, so the long press is never reported as consumed, even when a drag started.
		return false;
	}
	public void setBook_width(int ix, 
			float pageheight,
			float pagewidth,
			int _changeState,
			int x, 
			int y,
			int Cover) {
		try {
			
			SetVisibilityOfImage(View.GONE, imageviewL1);

			// 45 marks the cover state. Cover 0 draws only page index 1 and Cover 1 draws only
			// page index 2; any other value draws both.
			if (_changeState == 45) {
				
				if (Cover!=0) {
					DrawBookPage(ix, parentPageWidth, parentPageHeight,
							2, x, y,Cover);
				}		
					
				
				if (Cover!=1) {
				
        	DrawBookPage(ix, parentPageWidth, parentPageHeight,
						1, x, y,Cover);
				}
				SetVisibilityOfImage(View.VISIBLE,
						imageviewaddphotofrgmentforcover);
				imageviewaddphotofrgment.setVisibility(View.GONE);
				// The overlay takes the fragment's height and left offset only while the fragment
				// is visible; height 0 collapses it otherwise. The cover checks only the photos
				// fragment, while pages also check the background fragment.
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {

					imageviewaddphotofrgmentforcover.getLayoutParams().height = FragmentXYPosiotion[1];
					((ViewGroup.MarginLayoutParams) imageviewaddphotofrgmentforcover
							.getLayoutParams()).setMargins(
							FragmentXYPosiotion[0], 0, 0, 0);

				} else {
					imageviewaddphotofrgmentforcover.getLayoutParams().height = 0;
				}
			} else {
					
				// The first spread always draws the even side. The last spread, whose left label
				// equals evenArrayList.size() * 2 (for example "20" with 10 beans), always draws
				// the odd side. Both rules win over _changeState.
				if (rightIndexText.getText().toString()
							.equalsIgnoreCase("1")) {
							
						DrawBookPage(ix, parentPageWidth,parentPageHeight, 2, x, y,Cover);
				
				} else if (leftIndexText.getText().toString()
						.equalsIgnoreCase(evenArrayList.size() * 2 + "")) {
					DrawBookPage(ix, parentPageWidth,parentPageHeight, 1, x, y,Cover);

				} else if (2 == _changeState) {
					DrawBookPage(ix,parentPageWidth, parentPageHeight,2, x, y,Cover);
				} else {
					DrawBookPage(ix,parentPageWidth,parentPageHeight,1,x,y,Cover);
				}
				SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
				imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE
						|| previewBackgroundFragment.getView()
								.getVisibility() == View.VISIBLE) {

					imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
					((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment
							.getLayoutParams()).setMargins(
							FragmentXYPosiotion[0], 0, 0, 0);
				} else {
					imageviewaddphotofrgment.getLayoutParams().height = 0;

				}
			}
			// Runs after drawing, so touch handling sees the placeholders and overlays just set
			// up.
			ImageViewOnTouchEvent(_changeState);

		} catch (final Exception ne) {
			ne.printStackTrace();
		}
	}
	/**
	 * Selects the placeholder list for the cover or the current spread, sizes the frames, then
	 * hit-tests touch_x/touch_y against each placeholder. On a hit it decodes the drag bitmap,
	 * stores the index and places the highlight overlay. The coverindex parameter shadows the
	 * field; the field changes only in the cover branch.
	 */
	public void DrawBookPage(int ix, float width, float height,
			int pageIndex, int touch_x, int touch_y,int coverindex) {
		
		List<ImagePojo> imageplaceholderlist =new ArrayList<ImagePojo>();
		
		final ProductListDetailBean productListDetailBean = globalState
				.getProductListDetailBean();
	
		Float.valueOf(
				productListDetailBean.getWidth()).floatValue();
	
		Float.valueOf(
				productListDetailBean.getHeight()).floatValue();
	
		mLocalGalleryList = new ArrayList<>();
		mLocalGalleryList.addAll(globalState.get_galleryList());

			// This branch depends on the pagestatus field, not on pageIndex. It runs only for
			// coverindex 0 or 1 while pagestatus is 45.
			if ((coverindex==0&&pagestatus == 45)||(coverindex==1&&pagestatus == 45)) {
				
				evenBeanC = null;
				imagePojoevenlist = null;
				imagePojoevenlist = new ArrayList<ImagePojo>();
				imagePojoevenlistD = null;
				imagePojoevenlistD = new ArrayList<ImagePojo>();
				PagePojo opagePojo =elementPojo.getPagePojo().get(coverindex);				
				// The cover placeholders are read from the object returned by utility.deepClone,
				// whereas the page branches read straight from the beans.
				PagePojo copypagePojo =(PagePojo)utility.deepClone(opagePojo);
				 imageplaceholderlist = copypagePojo.getImagePojo();
				 imagePojoevenlist = copypagePojo.getImagePojo();
				 imagePojoevenlistD = copypagePojo.getImagePojo();
				pagestatusbook = 45;
				this.coverindex=coverindex;
				// Each cover half is half the spread wide. For example, spreadW 1000 gives width
				// 500 here and 1000 for sw below.
				width=spreadW/2.0f;
				height=spreadH;
			} else {
				if (pageIndex == 2) {
					try {
						evenBeanC = null;

						imagePojoevenlist = null;
						imagePojoevenlist = new ArrayList<ImagePojo>();
						imagePojoevenlistD = null;
						imagePojoevenlistD = new ArrayList<ImagePojo>();

								// The even page lives at pageindexvalue and the odd page at
								// pageindexvalue - 1, so pageindexvalue must be at least 1. If the
								// odd lookup throws, the even data and pagestatusbook are already
								// set.
								evenBeanC = evenArrayList
										.get(pageindexvalue);

						imageplaceholderlist = evenBeanC.getPagePojo()
								.getImagePojo();

						imagePojoevenlist = evenBeanC.getPagePojo()
								.getImagePojo();
						imagePojoevenlistD = evenBeanC.getPagePojo()
								.getImagePojo();
						pagestatusbook = 2;
						width=spreadpageW;
						height=spreadpageH;

							oodBeanC = null;
							imagePojooddlist = null;
							imagePojooddlist = new ArrayList<ImagePojo>();
							imagePojooddlistD = null;
							imagePojooddlistD = new ArrayList<ImagePojo>();
									oodBeanC = oodArrayList
											.get(pageindexvalue - 1);

							PagePojo opagePojo = oodBeanC.getPagePojo();										
							imagePojooddlist = opagePojo.getImagePojo();
							imagePojooddlistD = opagePojo.getImagePojo();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
						
			
				} else if (pageIndex == 1) {
					try {
						oodBeanC = null;
						imagePojooddlist = null;
						imagePojooddlist = new ArrayList<ImagePojo>();
						imagePojooddlistD = null;
						imagePojooddlistD = new ArrayList<ImagePojo>();
								// If this lookup throws, imageplaceholderlist stays empty,
								// pagestatusbook keeps its old value, and the loop below does
								// nothing.
								oodBeanC = oodArrayList
										.get(pageindexvalue - 1);
						PagePojo opagePojo = null;
							opagePojo = oodBeanC.getPagePojo();							
						imageplaceholderlist = opagePojo.getImagePojo();
						imagePojooddlist = opagePojo.getImagePojo();
						imagePojooddlistD = opagePojo.getImagePojo();
						pagestatusbook = 1;
						width=spreadpageW;
						height=spreadpageH;

					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<ImagePojo>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<ImagePojo>();
							evenBeanC = evenArrayList
									.get(pageindexvalue );
					PagePojo evenPagePojo = evenBeanC.getPagePojo();					
					imagePojoevenlist = evenPagePojo.getImagePojo();
					imagePojoevenlistD = evenPagePojo.getImagePojo();
					
					} catch (final Exception e) {
						e.printStackTrace();
					}
					
				}
				
			}
			// horizontal offset of the cover placeholders when the back cover half is shown
			float coverplaceholderwidth = 0.0f;
			if (pagestatusbook == 45) {
				
				xyHW=utility.getXYCordinatedOfView(hardCover1);
				if (pageIndex==1) {
					// Back-cover touches are shifted by half of xyHW[2] taken from hardCover1.
					coverplaceholderwidth=xyHW[2]/2.0f;
				}
				mainlayoutofcontainerforcover.setVisibility(View.VISIBLE);
				bookheightwidthcontainerforcover.setVisibility(View.VISIBLE);
				mainlayoutofcontainerforcover.bringToFront();
				bookheightwidthcontainerforcover.bringToFront();
				int sw=(int) (2*width);
				mainlayoutofcontainerforcover.getLayoutParams().width = sw;
				mainlayoutofcontainerforcover.getLayoutParams().height = 
						(int) height;
				bookheightwidthcontainerforcover.getLayoutParams().width=sw;
				bookheightwidthcontainerforcover.getLayoutParams().height=(int) height;
				bookheightwidthcontainerforcover.setBackgroundColor(0x00);
				
				rightcontainerforcoverback.getLayoutParams().width=(int) width;
				rightcontainerforcoverback.getLayoutParams().height=(int) height;
				rightcontainerforcover.getLayoutParams().width=(int) width;
				rightcontainerforcover.getLayoutParams().height=(int) height;
			 
				} else {
					
					// Frames are resized only at ix 0 and at ix equal to evenArrayList.size();
					// other spreads keep their earlier frame sizes.
					if (ix == 0) {
					rightframe.getLayoutParams().width = (int) width;
					rightframe.getLayoutParams().height = (int) height;
					leftframe.getLayoutParams().width = (int) width;
					leftframe.getLayoutParams().height = (int) height;
				
			} else if (ix == evenArrayList.size()) {				
			
					rightframe.getLayoutParams().width = (int) width;
					rightframe.getLayoutParams().height = (int) height;				
					leftframe.getLayoutParams().width = (int) width;
					leftframe.getLayoutParams().height = (int) height;
								}
				}
		
			try {
				

				
				for (int ci = 0; ci < imageplaceholderlist.size(); ci++) {
					
					ImagePojo iposition =imageplaceholderlist.get(ci);
					
					
					String imageUrl = null;
			
			if (iposition.getCropBean() != null) {
				if (iposition.getEditedImageUrl() == null
						|| iposition.getEditedImageUrl().equalsIgnoreCase("")) {
					imageUrl =iposition.getCropBean().getCropPath();
				} else {

					if (iposition.getEditedImageUrl() == null
							&& iposition.getEditedImageUrl().equals("")) {
						imageUrl = iposition.getImage_url();

					} else {
						String image_name = iposition.getEditedImageUrl()
								.substring(
										iposition.getEditedImageUrl()
												.lastIndexOf("/") + 1);
						Log.e("PreviewActivity imgname ", image_name + "");
						if ((image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() != null) {
							imageUrl = iposition.getCropBean().getCropPath();
						} else if ((image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() == null) {
							
							imageUrl = iposition.getEditedImageUrl();
						}else if(!(image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() == null){
							imageUrl = iposition.getImage_url();
						}else if (!(image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() != null) {
							imageUrl = iposition.getImage_url();
						}
					}
				}
			} else {
				
				imageUrl = iposition.getImage_url();
			}
			if (imageUrl!=null&&imageUrl.startsWith("file:")) {
				imageUrl=imageUrl.substring(imageUrl.indexOf("/")+1);
			}
					
				if (pagestatus == 45) {//cover drawing
					if (this.coverindex==0) {

					 SetVisibilityOfImage(View.VISIBLE, imageviewcover1);
					  imageviewcover1.setBackgroundColor(0x00);
					  imageviewcover1.getLayoutParams().width =(int) width;
					  imageviewcover1.getLayoutParams().height = (int) height;
					// The front cover is hit-tested only while the right label shows the localized
					// front cover text and the placeholder has a click area.
					if (rightIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))) && iposition.getClickArea()!=null) {
						// The bounds are strict, so a touch exactly on an edge misses. The first
						// placeholder in list order wins, because a hit breaks the loop.
						if ((int) iposition.getClickArea().getX()+coverplaceholderwidth < touch_x 
								&& (int) iposition
								.getClickArea().getY() < touch_y
								&& (int) iposition.getClickArea().getX()
										+iposition.getClickArea().getWidth()+coverplaceholderwidth > touch_x
								&& (int) iposition.getClickArea().getY()
										+iposition.getClickArea().getHeight() > touch_y) {
							
							imagelongpress=ci;
							imageviewcover1.setTag(ci);
							try {
								bDragbitmap = utility.decodeFile(
										(int)iposition.getClickArea().getWidth(),
										(int)iposition.getClickArea().getHeight(), imageUrl
										, iposition.getRotation());
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							SetVisibilityOfImage(View.VISIBLE,
									imageviewcover2);
							
							imageviewcover2.getLayoutParams().width=
									(int)iposition.getClickArea().getWidth();
							imageviewcover2.getLayoutParams().height=
									(int)iposition.getClickArea().getHeight();
							((ViewGroup.MarginLayoutParams) imageviewcover2.getLayoutParams()).setMargins(
									(int)iposition.getClickArea().getX(), 
									(int)iposition.getClickArea().getY(), 
									Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
									Math.round(height-(iposition.getClickArea()
											.getY() + iposition.getClickArea()
											.getHeight())));
							break;
						} else {
							imagelongpress=-1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}

						}
					} else {
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
 } else if (this.coverindex==1) {
	 SetVisibilityOfImage(View.VISIBLE, imageviewcoverback1);
	  imageviewcoverback1.setBackgroundColor(0x00);
	  imageviewcoverback1.getLayoutParams().width =(int) width;
	  imageviewcoverback1.getLayoutParams().height = (int) height;
					
						// No click-area null check here; a null throws, and the outer catch ends
						// the whole loop.
						if ((int) iposition.getClickArea().getX() < touch_x 
								&& (int) iposition
								.getClickArea().getY() < touch_y
								&& (int) iposition.getClickArea().getX()
										+iposition.getClickArea().getWidth() > touch_x
								&& (int) iposition.getClickArea().getY()
										+iposition.getClickArea().getHeight() > touch_y) {
							
							imagelongpress=ci;
							imageviewcoverback1.setTag(ci);
							try {
								bDragbitmap = utility.decodeFile(
										(int)iposition.getClickArea().getWidth(),
										(int)iposition.getClickArea().getHeight(), imageUrl
										, iposition.getRotation());
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							SetVisibilityOfImage(View.VISIBLE,
									imageviewcoverback2);
							
							imageviewcoverback2.getLayoutParams().width=
									(int)iposition.getClickArea().getWidth();
							imageviewcoverback2.getLayoutParams().height=
									(int)iposition.getClickArea().getHeight();
							((ViewGroup.MarginLayoutParams) imageviewcoverback2.getLayoutParams()).setMargins(
									(int)iposition.getClickArea().getX(), 
									(int)iposition.getClickArea().getY(), 
									Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
									Math.round(height-(iposition.getClickArea()
											.getY() + iposition.getClickArea()
											.getHeight())));
							break;
						} else {
							imagelongpress=-1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}

						}
					
}
}else if (pageIndex == 2) {
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;
					
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;


					// The even page sits in the right half, so its placeholder X is shifted by
					// spreadpageW. For example, with spreadpageW 400, x 50 and width 100, a hit
					// needs 450 < touch_x < 550. It also requires pagestatus 2.
					if (((int) iposition.getClickArea().getX()+(spreadpageW) < touch_x 
							&& (int) iposition
							.getClickArea().getY() < touch_y
							&& (int) iposition.getClickArea().getX()
									+iposition.getClickArea().getWidth()+(spreadpageW) > touch_x
							&& (int) iposition.getClickArea().getY()
									+iposition.getClickArea().getHeight() > touch_y)
							&&pagestatus == 2) {
					
						try {
							bDragbitmap = utility.decodeFile(
									(int)iposition.getClickArea().getWidth(),
									(int)iposition.getClickArea().getHeight(), imageUrl
									, iposition.getRotation());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						imagelongpress=ci;
						imageviewL1.setTag(ci);
						SetVisibilityOfImage(View.VISIBLE,
								imageviewL2);
						int widthplacholder=(int)iposition.getClickArea().getWidth();
						int heightplacholder=(int)iposition.getClickArea().getHeight();
						imageviewL2.getLayoutParams().width=
								widthplacholder;
						imageviewL2.getLayoutParams().height=
								heightplacholder;
						
						((ViewGroup.MarginLayoutParams) imageviewL2.getLayoutParams()).setMargins(
								(int)iposition.getClickArea().getX(), 
								(int)iposition.getClickArea().getY(), 
								Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
								Math.round(height-(iposition.getClickArea()
										.getY() + iposition.getClickArea()
										.getHeight())));
						break;
					} else {
						// Each miss clears any earlier bitmap, so onLongClick starts no drag
						// unless this pass found a hit.
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
				} else if (pageIndex == 1) {
					
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;
					
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					// Odd-page coordinates need no shift, but pagestatus must be 1.
					if ((int) iposition.getClickArea().getX() < touch_x 
							&& (int) iposition
							.getClickArea().getY() < touch_y
							&& (int) iposition.getClickArea().getX()
									+iposition.getClickArea().getWidth() > touch_x
							&& (int) iposition.getClickArea().getY()
									+iposition.getClickArea().getHeight() > touch_y
								&&	pagestatus==1
									
									) {
						imagelongpress=ci;
						
						try {
							bDragbitmap = utility.decodeFile(
									(int)iposition.getClickArea().getWidth(),
									(int)iposition.getClickArea().getHeight(), imageUrl
									, iposition.getRotation());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						imageviewR1.setTag(ci);
						SetVisibilityOfImage(View.VISIBLE,
								imageviewR2);
						int placeholderwidth=(int)iposition.getClickArea().getWidth();
						int placeholderheight=(int)iposition.getClickArea().getHeight();
						imageviewR2.getLayoutParams().width=
								placeholderwidth;
						imageviewR2.getLayoutParams().height=
								placeholderheight;
						((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins(
								(int)iposition.getClickArea().getX(), 
								(int)iposition.getClickArea().getY(), 
								Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
								Math.round(height-(iposition.getClickArea()
										.getY() + iposition.getClickArea()
										.getHeight())));
						break;
					} else {
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
				}

			}
			
			
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		

	}


	private void showDialogOnTextColorFontChange() {
		try {
			Log.i("on HardCoverText ","On showDialogOnTextColorFontChange Method");
			// The activity is passed as the listener. Because the dialog cannot be cancelled, it
			// closes only through one of its two buttons.
			CustomDialog Cdialog=new CustomDialog(PreviewActivity.this, this, 
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,pref.getCheckedRadioButtonName(mContext)), true);
			Cdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			Cdialog.setCancelable(false);
			Cdialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyText() {
		try {
			getThemeBackgroundId();
			positionSlider(0);
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);
			
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			
			add_photosview.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			bg_colorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			
			// A second tap on the text button closes the open text fragment
			if(previewTextFragment != null && previewTextFragment.getView().getVisibility() == View.VISIBLE){
				isCloseFragment(4, View.GONE);
				positionSlider(View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				 text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			}else{
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
			text_changeView.setBackgroundResource(R.drawable.rounded_bg);
			text_changeView.setTextColor(Color.parseColor("#0699E3"));
			
			STYLE_TYPE = 13;
			// This is true only on inner spreads, where the right label is not the front cover and
			// the left is not the back cover. On covers the fragment opens with the slider hidden.
			if (!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))) && !leftIndexText.getText().toString().trim()
					.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
			// When both page highlight views are hidden, no page is selected, so the text fragment
			// is closed instead of opened.
			if(rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE){
				positionSlider(View.GONE);
				isCloseFragment(4, View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				 text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			}else{
				// On the first flip with an empty left label only the right page exists, so index
				// 1 is selected. On the last flip only the left page exists, so index 0 is
				// selected.
				if(flipIndex == 0 && leftIndexText.getText().toString().isEmpty()){
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					iBookIndexListnuer.onBookIndexChange(1);
				}else if(flipIndex == finalAry_Count){
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
					iBookIndexListnuer.onBookIndexChange(0);
				}else{
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.VISIBLE);
				}
				
				if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					positionSlider(View.GONE);
					isCloseFragment(4, View.GONE);
					fOpenEditableFragment = null;
				} else {
					// Here 0 equals View.VISIBLE, so the slider and fragment are shown.
					positionSlider(0);
					isCloseFragment(4, 0);
					if (previewTextFragment != null) {
						fOpenEditableFragment = previewTextFragment;
					}
				}
				
			}
			}else{
				positionSlider(View.GONE);
				isCloseFragment(4, 0);
				if (previewTextFragment != null) {
					fOpenEditableFragment = previewTextFragment;
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendViewToBack(View child) {
		// The child is reordered only at exactly 1280x720 and when deviceName contains upper-case
		// "SAMSUNG". Index 0 draws it beneath its siblings.
		if(heightPixels == 720 && widthPixels == 1280){
			if(deviceName.contains("SAMSUNG")){
				final ViewGroup parent = (ViewGroup)child.getParent();
				   if (null != parent) { 
				     parent.removeView(child);
				     parent.addView(child, 0);
				   }  
			}
		}
	   
	}
	
	@Override
	public void RefereshList() {
		ImageViewOnTouchEvent(pagestatus);
		// A right label of "1" marks the front cover and a current index equal to the even count
		// marks the back. sshot_flag is set before the matching thumbnail is taken.
		if(rightIndexText.getText().toString().equalsIgnoreCase("1")){
			sshot_flag = true;
			getCoverThumbnailBitmap();
		}
		if(mCurlView.getCurrentIndex() == evenArrayList.size()){
			sshot_flag = false;
			getBackThumbnailBitmap();
		}
		// Two delayed runnables go to a Handler on the calling thread's looper. The 200 ms one
		// rebuilds bitmaps and resumes the curl view, and the 400 ms one then updates the crop
		// data.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
					PhotoSwitchContainerSlider(View.GONE, 0, 0,0);
					// Drop cached page bitmaps so they are rendered again
					if(spradType == 9){
						
					mPageBitmap.remove("back"+(pageindexvalue-1));
					}else if(spradType == 10){
						mPageBitmap.remove("front"+pageindexvalue);
					}
					if(selectBackgroundType == 126 || selectBackgroundType == 125){
						// These are clamped into range. For example, pageindexvalue 0 clears
						// "back0", and with 5 even pages and pageindexvalue 5 it clears "front4".
						int backindex = (pageindexvalue-1) > 0 ?(pageindexvalue-1) : 0;
						mPageBitmap.remove("back"+backindex);
						int frontindex = pageindexvalue < evenArrayList.size() ? pageindexvalue : evenArrayList.size()-1;
						mPageBitmap.remove("front"+frontindex);						
					}

				if(spradType == 116 || spradType == 117 || spradType == 128 || spradType == 127){
					
					if(spradType == 116 || spradType == 127){
						front_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 0, true, 39, true);
					}else if(spradType == 117 ||spradType == 128){
						back_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 1, true, 105, true);
					}
					tadapter.notifyDataSetChanged();
					mCurlView.onResume();
				}else{
					mCurlView.onResume();
					if(rightIndexText.getText().toString().equalsIgnoreCase("1") || mCurlView.getCurrentIndex() == evenArrayList.size()){
						tadapter.notifyDataSetChanged();
					}
				}
				
				
			}
		}, 200);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
	
				Log.i("imagePosition_refresh", imageposition+"");
				ImagePojo imagePojo = null;
				try{
				// && binds tighter than ||, so 126 enters this branch whatever isCroped holds,
				// while 9 enters only when isCroped is false.
				if(spradType == 9 && !isCroped || spradType == 126){
					// If no URL matches, imageposition keeps its previous value and that earlier
					// index is used below.
					for (int i = 0; i < oodArrayList.get(pageposition).getPagePojo().getImagePojo().size(); i++){
						if(selectedImageURL.equalsIgnoreCase(oodArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url())){
								imageposition = i;
								imagePosition = i;
								Log.i("selectedImageURL_iC", "" + oodArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url());
							break;
						}
					}
					
					// The odd list is read one below the current curl index, so at index 0 there
					// is no entry and imagePojo stays null.
					if(mCurlView.getCurrentIndex() > 0)
					{
						if(oodArrayList.get(mCurlView.getCurrentIndex()-1).getPagePojo().getImagePojo() != null){
							 	imagePojo = oodArrayList.get(mCurlView.getCurrentIndex()-1).getPagePojo().getImagePojo().get(imageposition);
						}
				}
				
				}else if(spradType == 10 && !isCroped || spradType == 125){
					for (int i = 0; i < evenArrayList.get(pageposition).getPagePojo().getImagePojo().size(); i++){
					if(selectedImageURL.equalsIgnoreCase(evenArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url())){
						imageposition = i;
						imagePosition = i;
						Log.i("selectedImageURL_iC", "" + evenArrayList.get(pageposition).getPagePojo().getImagePojo().get(i).getImage_url());

						break;
					}  
			}
					// Unlike the odd list, the even list is read at the current curl index itself.
					if(evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getImagePojo() != null){
				 	imagePojo = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getImagePojo().get(imageposition);
					}
				}else if(spradType == 116 && !isCroped || spradType == 127){
					for (int i = 0; i < elementPojo.getPagePojo().get(0).getImagePojo().size(); i++){
						if(selectedImageURL.equalsIgnoreCase(elementPojo.getPagePojo().get(0).getImagePojo().get(i).getImage_url())){
							imageposition = i;imagePosition = i;
							Log.i("selectedImageURL_iC", "" + elementPojo.getPagePojo().get(0).getImagePojo().get(i).getImage_url());
							break;
						}
					}
					if(elementPojo.getPagePojo().get(0).getImagePojo() != null){
				 	imagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imageposition);
					}
				}else if(spradType == 117 && !isCroped || spradType == 128){
					
					for (int i = 0; i < elementPojo.getPagePojo().get(1).getImagePojo().size(); i++){
					if(selectedImageURL.equalsIgnoreCase(elementPojo.getPagePojo().get(1).getImagePojo().get(i).getImage_url())){
						imageposition = i;imagePosition = i;
						Log.i("selectedImageURL_iC", "" + elementPojo.getPagePojo().get(1).getImagePojo().get(i).getImage_url());
						break;
					}
					}
					if(elementPojo.getPagePojo().get(1).getImagePojo() != null){
				 	imagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imageposition);
					}
				}
				}catch(Exception e){
		  			e.printStackTrace();
		  		}
				// The x and y values are copied as they are, and the width is half of xyHW[2].
				// Types 10 and 116 take the right half. Example: {100, 50, 800, 600} gives x 100
				// (or 500), width 400, height 600.
				try{
					if(!isCroped){
					imagePojo.setPixelX(xyHW[0]);
					if(spradType == 10 || spradType == 116){
						imagePojo.setPixelX(xyHW[0]+(xyHW[2] / 2.0F));
					}
					imagePojo.setPixelY(xyHW[1]);
					imagePojo.setPixelWidth(xyHW[2] / 2.0F);
					imagePojo.setPixelHeight(xyHW[3]);
					globalState.setCropImagePojo(imagePojo);
					RefreshCropView(imagePojo, xyHW);
					}							
					}catch(Exception e){
			  			e.printStackTrace();
			  		}
			}
		}, 400);
				
	}
	
	/**
	 * This applies the same half-width split as the refresh, but only type 10 takes the right half
	 * here; 116 does not.
	 */
	private ImagePojo setCropData(ImagePojo imagePojo,int type){
		imagePojo.setPixelX(xyHW[0]);
		if(type == 10 ){
			imagePojo.setPixelX(xyHW[0]+(xyHW[2] / 2.0F));
		}
		imagePojo.setPixelY(xyHW[1]);
		imagePojo.setPixelWidth(xyHW[2] / 2.0F);
		imagePojo.setPixelHeight(xyHW[3]);
		return imagePojo;
	}
	
	@Override
	public void beforeRefereshList() {
		mCurlView.onPause();
	}

	private void RefereshListCoverpage(){
		// The dialog is created once and then reused. It is cancelled and dismissed only inside
		// the delayed runnable, after the cover bitmap is rebuilt.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
		mProgressDialog.show();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// coverindex 0 rebuilds the front cover and resets flipIndex to 0. Any other value
				// rebuilds the back cover.
				if(coverindex == 0){
					front_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 0, true, 39, true);
					flipIndex = 0;
					
				}else{
					back_hcover_img = loadBitampLayout((spreadW / 2), spreadH, 1, true, 105, true);
				}
				tadapter.notifyDataSetChanged();
				if(mProgressDialog != null){
					mProgressDialog.cancel();
					mProgressDialog.dismiss();
				}
			}
		}, 500);	
	}


    @Override
    public void onSingleTap(float x, float y, int transparent) {
        try {
            XX = x;
            YY = y;
            spreadpageW = parentPageWidth;
            spreadpageH = parentPageHeight;


            // Taps are ignored unless the curl view reports a page turn point.
            if (mCurlView.isCheckPageTrunPoint) {
                int pagetransparent = 1, page_number = 0, textlist_number = 0;
                // Only 0 and 1 are mapped. Any other value keeps pagetransparent 1, with
                // page_number and textlist_number at 0, and must still be a valid index into
                // getPagePojo().
                if (transparent == 0) {

                    layerEditableForHardCover.setGravity(Gravity.RIGHT);
                    pagetransparent = 1;
                    page_number = 116;
                    textlist_number = 127;


                } else if (transparent == 1) {
                    layerEditableForHardCover.setGravity(Gravity.LEFT);
                    pagetransparent = 2;
                    page_number = 117;
                    textlist_number = 128;
                }


                if (editImage.getVisibility() == View.GONE) {// when editable is false

                    helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

                    isDodoAvailable();

                    xyHW = utility.getXYCordinatedOfView(mCurlView);// get x, y and width/height of current page

                    TextPojo tPojo = null;
                    ImagePojo iPojo = null;

                    float adder = 0;
                    // Click areas are stored per page, so on the right page (transparent 0) they
                    // are shifted by half the spread width. With xyHW[2] = 1000, adder is 500, and
                    // an area at x 100 with width 200 is hit only when 600 < x < 800.
                    if (pagetransparent == 1)
                        adder = xyHW[2] / 2.0F;


                    boolean isClciked = false;

                    for (int i = 0; i < elementPojo.getPagePojo().get(transparent).getTextPojo().size(); i++) {
                        tPojo = elementPojo.getPagePojo().get(transparent).getTextPojo().get(i);


                        if (tPojo.getIsContainerExist() != 1 && tPojo.getTextClickArea() != null) {
                            // The bounds are strict on all four sides, so a tap exactly on an edge
                            // is not a hit. The first matching text in list order wins.
                            if ((int) tPojo.getTextClickArea().getX() + 0 + adder < x) {
                                if ((int) tPojo.getTextClickArea().getY() < y + 0) {
                                    if ((int) tPojo.getTextClickArea().getX() + 0 + tPojo.getTextClickArea().getWidth() + adder > x) {
                                        if ((int) tPojo.getTextClickArea().getY() + tPojo.getTextClickArea().getHeight() > y + 0) {
                                            // The curl view is paused before the text tool is
                                            // started with request code 100.
                                            mCurlView.onPause();


                                            try {
                                                // A new text ("" or "text") takes the alignment,
                                                // colour and font family of the last saved format
                                                // for this project, if there is one.
                                                if ((tPojo.getDefaultText().equals("") && (getLastTextFormat(pref.getProjectName()) != null) && !(getLastTextFormat(pref.getProjectName()).equals(""))) ||
                                                        (tPojo.getDefaultText().equals("text") && (!(getLastTextFormat(pref.getProjectName()).equals("")))


                                                        )) {
                                                    // getString throws if a key is missing. Fields
                                                    // already set keep their new values, and the text
                                                    // tool is still opened.
                                                    JSONObject jsonObject = new JSONObject(getLastTextFormat(pref.getProjectName()));

                                                    tPojo.setAlign(jsonObject.getString("text_aliment"));
                                                    tPojo.setFontcolor(jsonObject.getString("text_color"));
                                                    tPojo.setFontfamilly(jsonObject.getString("text_style"));
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent intent_richtextfragment = new Intent(PreviewActivity.this, TextToolActivity.class);
                                            Bundle bd = new Bundle();
                                            bd.putParcelable("textdata", tPojo);
                                            intent_richtextfragment.putExtras(bd);
                                            intent_richtextfragment.putExtra("pagetype", pagetransparent);
                                            intent_richtextfragment.putExtra("textListPosition", i);
                                            startActivityForResult(intent_richtextfragment, 100);
                                            isClciked = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }


                    if (!isClciked) {
                        selectedImageURL = "";

                        xyHW = utility.getXYCordinatedOfView(hardCover1);

                        // Images are tested from the highest index down, so where click areas
                        // overlap, the last entry in the list wins.
                        for (int i = elementPojo.getPagePojo().get(transparent).getImagePojo().size() - 1; i >= 0; i--) {
                            iPojo = elementPojo.getPagePojo().get(transparent).getImagePojo().get(i);

                            if (iPojo.getClickArea() != null) {

                                if ((int) iPojo.getClickArea().getX() + 0 + adder < x) {
                                    if ((int) iPojo.getClickArea().getY() < y) {
                                        if ((int) iPojo.getClickArea().getX() + iPojo.getClickArea().getWidth() + adder > x) {
                                            if ((int) iPojo.getClickArea().getY() + iPojo.getClickArea().getHeight() > y) {


                                                selectedImageURL = iPojo.getImage_url();

                                                imageBaseUrl = iPojo.getOriginalImageUrl();

                                                // Stores the pixel frame of hardCover1 for the crop
                                                // step. On the right page x moves by half the width,
                                                // e.g. x 40, width 1000 gives 540.
                                                iPojo.setPixelX(xyHW[0]);
                                                iPojo.setPixelY(xyHW[1]);

                                                if (pagetransparent == 1)
                                                    iPojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);

                                                iPojo.setPixelWidth(xyHW[2]);
                                                iPojo.setPixelHeight(xyHW[3]);


                                                globalState.setCropImagePojo(iPojo);


                                                layerEditableForHardCover.setVisibility(View.VISIBLE);

                                                layerEditableForHardCover.bringToFront();


                                                final RelativeLayout rl_hcsp = (RelativeLayout) findViewById(R.id.rl_hcsp);


                                                ViewTreeObserver vto = rl_hcsp.getViewTreeObserver();
                                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        hf = rl_hcsp.getHeight();
                                                        wf = rl_hcsp.getWidth();

                                                    }
                                                });

                                                float x1 = wf;
                                                float y1 = hf;


                                                iv_right_page_hc.setVisibility(View.VISIBLE);
                                                iv_right_page_hc.getLayoutParams().width = (int) Math.round(iPojo.getClickArea().getWidth());
                                                iv_right_page_hc.getLayoutParams().height = (int) (iPojo.getClickArea().getHeight());
                                                ((ViewGroup.MarginLayoutParams) iv_right_page_hc.getLayoutParams()).setMargins((int) Math.round(iPojo.getClickArea().getX()), (int) Math.round(iPojo.getClickArea().getY()), 0, 0);
                                                iv_right_page_hc.requestLayout();

                                                layerEditableForHardCover.invalidate();

                                                mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);

                                                imageposition = i;

                                                Log.i("imagePos_onSingl=Tap", imageposition + "");

                                                isClciked = true;

                                                // Image hits pass page_number and background hits
                                                // pass textlist_number as the last argument.
                                                onSingleTouch(pagetransparent, i, transparent, page_number);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }


                            // This check runs after each image that was not hit. While the top
                            // menu is shown, the first miss hides it and stops the image search,
                            // and the tap does not select an image.
                            if (isTopmenu) {// if layout visible then on tap anywhere it will hide
                                hideTopLayer();
                                break;
                            }


                        }


                        for (int i = elementPojo.getPagePojo().get(transparent).getBackGroundPojo().size() - 1; i >= 0; i--) {
                            BackgroundPojo iPojo1 = elementPojo.getPagePojo().get(transparent).getBackGroundPojo().get(i);


                            if (!isClciked && iPojo1 != null) {
                                if (iPojo1.getInitalImageUrl().contains("file://")) {

                                    if (iPojo1.getClickArea().getX() + adder < x) {
                                        if (iPojo1.getClickArea().getY() < y) {
                                            if (iPojo1.getClickArea().getX() + iPojo1.getClickArea().getWidth() + adder > x) {
                                                if (iPojo1.getClickArea().getY() + iPojo1.getClickArea().getHeight() > y) {

                                                    onSingleTouch(pagetransparent, 0, transparent, textlist_number);
                                                }
                                            }
                                        }
                                    }


                                }
                            }

                        }

                    }
                } else

                {

                    // The flag stops a second tap from stacking another dialog while it is set.
                    // 102 is the code the dialog is shown with.
                    if (!isEditAlertVisible) {
                        isEditAlertVisible = true;

                        showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext))
                                , utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void HideCoverLayer() {
        try {
            loadphotocontainerview();

            // loadphotocontainerview runs on every call. Visibility is only changed when the layer
            // is not already invisible.
            if (mainlayoutofcontainerforcover.getVisibility() != View.INVISIBLE) {


                mainlayoutofcontainerforcover.setVisibility(View.INVISIBLE);
                bookheightwidthcontainerforcover.setVisibility(View.INVISIBLE);


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getCoverThumbnailBitmap() {
        try {
            int currentPageHeight = 0, currentPageWidth = 0;
            // The page size is used and stored in bSaveWidthnHeightOfBook only when both values
            // are non-zero. Otherwise the spread size is used.
            if (pageHeight != 0 && pageWidth != 0) {
                currentPageHeight = pageHeight;
                currentPageWidth = pageWidth;

                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                currentPageHeight = spreadH;
                currentPageWidth = spreadW;
            }

            theam_Bitmap = loadBitampLayout(currentPageWidth, currentPageHeight, 0, true, 1, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getBackThumbnailBitmap() {
        try {
            int currentPageHeight = 0, currentPageWidth = 0;
            if (pageHeight != 0 && pageWidth != 0) {
                currentPageHeight = pageHeight;
                currentPageWidth = pageWidth;

                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                currentPageHeight = spreadH;
                currentPageWidth = spreadW;
            }

            // Renders the last cover index (bCover_lastIndex - 1), where the front thumbnail
            // renders index 0.
            theam_Bitmap2 = loadBitampLayout(currentPageWidth, currentPageHeight, bCover_lastIndex - 1, true, 2, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void saveUIAfterCarouselEdit() {
        // Both dirty flags are set before the update task starts.
        changesDoneAutoSave = true;
        changesDone = true;

        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
        // named to let this task run alongside others.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            new TaskForCarouselUpdation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new TaskForCarouselUpdation().execute();


    }

    /**
     * There are no null checks, so every view listed must already be bound before this is called.
     */
    private void toolbarEnabled(boolean isEnabled) {
        backbt.setEnabled(isEnabled);
        wizback.setEnabled(isEnabled);
        iv_productInfo_preview.setEnabled(isEnabled);
        add_photos_count.setEnabled(isEnabled);
        add_backgrounds_count.setEnabled(isEnabled);
        bg_colorView.setEnabled(isEnabled);
        border_colorView.setEnabled(isEnabled);
        text_changeView.setEnabled(isEnabled);
        undoTextView.setEnabled(isEnabled);
        editImage.setEnabled(isEnabled);
        applyTextView.setEnabled(isEnabled);
        ivWinAddDelBtnImg.setEnabled(isEnabled);
        ivWinBtnImg.setEnabled(isEnabled);
        activeEdit.setEnabled(isEnabled);
        add_photosview.setEnabled(isEnabled);
        mCurlView.setEnabled(isEnabled);
        Bright.setEnabled(isEnabled);
        Bleft.setEnabled(isEnabled);
        flipView.setEnabled(isEnabled);
        leftLayoutImageView.setEnabled(isEnabled);
        rightLayoutImageView.setEnabled(isEnabled);
        cayn_layout_left.setEnabled(isEnabled);
        cayn_layout_right.setEnabled(isEnabled);

    }

    private void saveBackgroundImages() {
        try {
            backgroundImagesArr.clear();
            // Branch order matters. The cover labels are checked first, then the single first and
            // last pages, then the spread positions.
            if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                if (coverArrayList != null) {
                    // Both cover branches read the first background of entry 1 of coverArrayList.
                    backgroundImagesArr.add(coverArrayList.get(1).getBackGroundPojo().get(0).getSource());
                }
            } else if (rightIndexText.getText().equals(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                backgroundImagesArr.add(coverArrayList.get(1).getBackGroundPojo().get(0).getSource());
            } else if (leftIndexText.getText().toString().trim().equalsIgnoreCase("") && rightIndexText.getText().toString().trim().equalsIgnoreCase("1")) {
                backgroundImagesArr.add(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());

            } else if (leftIndexText.getText().toString().trim().equalsIgnoreCase(String.valueOf(oodArrayList.size() * 2)) && rightIndexText.getText().toString().trim().equalsIgnoreCase("")) {
                backgroundImagesArr.add(oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
                // Page labels map to list indexes. Right page "5" gives 5 / 2 - 1 = 2 - 1 = 1 in
                // oodArrayList, and left page "4" gives 4 / 2 = 2 in evenArrayList.
                int oddPageNo = Integer.parseInt(rightIndexText.getText().toString().trim()) / 2 - 1;
                int evenPageNo = Integer.parseInt(leftIndexText.getText().toString().trim()) / 2;
                backgroundImagesArr.add(evenArrayList.get(evenPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
                backgroundImagesArr.add(oodArrayList.get(oddPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else if (PAGE_POSITION == 9) {
                int oddPageNo = Integer.parseInt(rightIndexText.getText().toString().trim()) / 2 - 1;
                backgroundImagesArr.add(oodArrayList.get(oddPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else {
                // A label that is not a number throws here. The catch then skips the adapter
                // refresh.
                int evenPageNo = Integer.parseInt(leftIndexText.getText().toString().trim()) / 2;
                backgroundImagesArr.add(evenArrayList.get(evenPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            }
            previewBackgroundFragment.refreshCustomAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void AddBackgroundsCount(int count, boolean isContentChnages) {
        // Binds the badge view on first use in case this callback arrives before it was bound.
        if (add_backgrounds_count == null)
            add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);

        callOnResume = true;
        // A count of 0 hides the badge instead of showing "0".
        if (count != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText(count + "");
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }


        // This callback can only set the dirty flags; a false argument leaves them as they are.
        if (isContentChnages) {
            changesDone = isContentChnages;
            changesDoneAutoSave = true;
        }
    }

    @Override
    public void onBackgroundImageDeleted(String source, int index) {


        boolean exit = false;
        for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
            // Only the first background of each page is compared. Once the source is found, exit
            // is true and the later lists are not searched.
            if (source.equals(elementPojo.getPagePojo().get(i).getBackGroundPojo().get(0).getSource())) {
                exit = true;

                break;
            }
        }
        if (!exit) {

            for (int i = 0; i < evenArrayList.size(); i++) {
                if (source.equals(evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                    exit = true;

                    break;
                }
            }
        }

        if (!exit) {

            for (int i = 0; i < oodArrayList.size(); i++) {
                if (source.equals(oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                    exit = true;

                    break;
                }
            }
            if (!exit) {

                previewBackgroundFragment.deleteCustomBg(index);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Skipped when FROM_CART_HOME is set. Otherwise the static navigation state and the saved
        // index are reset to 0, so the next start begins at the first page.
        if (!FROM_CART_HOME) {
            FROM_ON_STOP = true;

            isCalculate = false;
            pref.saveCurrentIndex(0);
            flipIndex = 0;
            backWard_flag = false;
            forward_flag = false;


            IsProjectSaving = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The project is saved in the background under its current name. Launch errors
                    // are only logged.
                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                } else {
                    new SaveImageInFileBack().execute(pref.getProjectName());

                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

    }

	@Override
	public void insertHardCoverStackSCSP(ParpageBean pagePojo) {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> list) {

	}

	@Override
	public void onBackgroundUpdate() {

	}

	@Override
	public void onImageChange(int i, int i1, int i2, ImagePojo pojo) {

	}

	@Override
	public void onPageInexChange(int i) {

	}

	@Override
	public void onSShotVisiblityStatus(Boolean b) {

	}

	@Override
	public void onTextCoordinateMatch(float f, float f1, int i) {

	}

	/**
	 * Builds the save dialog only while the field is null, so repeated calls never stack a second
	 * dialog; only the No button resets it to null.
	 */
	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button no = (Button) dialog.findViewById(R.id.noButton);
				TextView dialogMessage = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				utility.isRemoveEmoji(editTextProjectName, 0);

				dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();

				// SHOW_FORCED opens the keyboard at once for the field that just took focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editTextProjectName,
						InputMethodManager.SHOW_FORCED);

				yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
				no.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

				// Only new and saved projects start with their current name filled in
				if (globalState.getFROM() == Constant.CREATE_PROJECT
						|| globalState.getFROM() == Constant.MY_PROJECT)
					editTextProjectName.setText(pref.getProjectName());

				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The name is trimmed, so a name of only spaces counts as empty and shows
						// the message dialog.
						String projectName = editTextProjectName.getText().toString().trim();
						try {
							if (projectName.length() != 0
									&& projectName != null) {
								// A name equal to the current one, ignoring case, is saved only
								// for ORDER_PROJECT; otherwise the click does nothing and the
								// dialog stays open.
								if (projectName.equalsIgnoreCase(pref.getProjectName())) {
									if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
											dialog.dismiss();
											if (Build.VERSION.SDK_INT >= 11)
												new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
											else
												new SaveImageInFileBack().execute(projectName);
										} else {
											Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
										}
									}
								} else {
									if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
										if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
											dialog.dismiss();
											// From API 11, executeOnExecutor with the thread pool
											// lets the save run alongside other tasks instead of
											// queuing behind them.
											if (Build.VERSION.SDK_INT >= 11)
												new SaveImageInFileBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																projectName);
											else
												new SaveImageInFileBack().execute(projectName);
											// Runs on the UI thread right after the save task
											// starts, not after it finishes.
											dataBase.deleteFromOrderedTable(
													Constant.DUMMY_FOLDER, "");
										} else {
											Toast.makeText(
													mContext,

													utility.getString(
															Constant.Project_with_same_name_already_exist,
															pref.getCheckedRadioButtonName(mContext)),
													Toast.LENGTH_LONG).show();
										}
									}
								}
							} else {
								String title = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));
								String yes = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
								showAlertDialogToShowMessage(title, yes);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
					}
				});

				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							String projectName = editTextProjectName.getText().toString().trim();
							// The typed name is handed on before this dialog is dismissed and
							// cleared.
							showAlertDialog(projectName);
							dialog.dismiss();
							dialog = null;
						} catch (Exception e) {
							Utility.logException(e);
							e.printStackTrace();
						}
					}
				});

				dialog.show();
			}
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Adds 0.5 and truncates, but exact halves are truncated instead, for positive input: 2.7
	 * gives 3, 2.3 gives 2, 2.5 gives 2, 3.5 gives 3.
	 */
	public static int math(float f) {
		float rounded = f + 0.5f;
		int i = (int) rounded;
		// The remainder is zero only when f + 0.5 is a whole number.
		if ((rounded - i) % 2.0f == 0.0f)
			i = (int) f;
		return i;
	}

	@Override
	public void onTouchTextIndex(int index, int parpageindex) {

	}

	@Override
	public void onYesPress(String edittextValue, boolean whichPageSelected) {

	}

	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewActivity.this)));
				mProgressDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		}

		/**
		 * The pages are handled in three groups: evenArrayList, oodArrayList, then elementPojo.
		 * Each group follows the same per-image rules.
		 */
		@Override
		protected Void doInBackground(String... params) {
			old_projectName = pref.getProjectName();
			try {
				// The book is treated as no longer being edited once a save starts.
				isEdit = false;
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// This must run before saveProjectName, because the current name in pref is
					// still the old folder name at this point.
					utility.renameSdCardFolder(pref.getProjectName(), params[0],dataBase);

					// change the name in PhotoRepository

					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					// Matching the saved name keeps the image loops on the unchanged-name branch
					// for ORDER_PROJECT.
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// delete the project from the database if the project name is the same
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
					}
				}
				// From here on pref.getProjectName() returns the new name. Every DUMMY_FOLDER
				// rewrite and saved image below uses it.
				pref.saveProjectName(params[0]);
				List<String> url_list = new ArrayList<String>();
				SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
				// The insert has fifteen placeholders. prepareStatment receives this statement
				// with the values for each image.
				SQLiteStatement stmt = sqLiteDatabase.compileStatement("INSERT INTO "+ PROJECT_TABLE+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				// All image inserts from the three page groups go into one transaction. They are
				// committed only if setTransactionSuccessful below is reached.
				sqLiteDatabase.beginTransaction();
				List<BackgroundPojo> bgObjectList = new ArrayList<BackgroundPojo>();
				for (int i = 0; i < evenArrayList.size(); i++) {
					// bgObjectList is passed back in and returned each time, so backgrounds
					// accumulate across every page of all three groups.
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					
					for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo imgPojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							// A crop path holding DUMMY_FOLDER is rewritten to the project name on
							// the crop bean itself, so later reads of the bean see the new path.
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						// In the ORDER_PROJECT case old_projectName was set to the new name before
						// saving it, so that case always takes this branch. Otherwise this branch
						// means the name is unchanged, and no bitmaps are re-saved. A different
						// name takes the else branch, which decodes every image and writes it
						// again under the new project name.
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								// An edited URL is used only when it is non-null and non-empty.
								// Otherwise the original URL is used.
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
									if (path.contains(Constant.DUMMY_FOLDER)) {
										String totalSdcardPath = path.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
										path = totalSdcardPath;
									}
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								// A path starting with "file:" has its first six characters dropped,
								// which fits a "file:/" prefix: "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg". A plain path is opened as is. The same rule is
								// repeated wherever a URL is turned into a file path below.
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								// If the chosen file is not on disk, the path falls back to the
								// original image URL.
								if (!file.exists()) {
									path = imagePathForUpload;
								}

								// For ORDER_PROJECT, DUMMY_FOLDER in the edited and image URLs is
								// replaced by the project name, and the pojo is stored back at its
								// index.
								if (globalState.getFROM()== Constant.ORDER_PROJECT) {
									if (imgPojo.getEditedImageUrl()!=null) {
										String pathname = imgPojo.getEditedImageUrl();
										pathname = pathname.replace(Constant.DUMMY_FOLDER
												, pref.getProjectName());
										imgPojo.setEditedImageUrl(pathname);
									}
									
									
									if (imgPojo.getImage_url()!=null) {
										String pathname = imgPojo.getImage_url();
										pathname = pathname.replace(Constant.DUMMY_FOLDER
												, pref.getProjectName());
										imgPojo.setImage_url(pathname);
									}
									evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imgPojo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							
						}else {//normal change
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							String img_url = imgPojo.getImage_url();
							//Save Edited image here
							if (path.contains("Edited")) {
								String path_ = path;
								if (path_.startsWith("file:")) {
									path_ = path_.substring(6);
								}
								Bitmap bitmap_ = null;
								try {
									bitmap_ = BitmapFactory.decodeFile(path_);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_ = BitmapFactory.decodeFile(path_,
											options);
									System.gc();
									Utility.logException(e);
								}
								Bitmap bitmap_toSave = null;
								// img_url comes from getImage_url and gets the same "file" prefix
								// handling before decoding.
								if (img_url.startsWith("file:")) {
									img_url = img_url.substring(6);
								}
								try {
									
									bitmap_toSave = BitmapFactory.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_toSave = BitmapFactory.decodeFile(img_url,
											options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
								utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

							} else {
								if (img_url.startsWith("file:")) {
									img_url = img_url.substring(6);
								}
								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory
											.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											img_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext,bitmap, source, pref.getProjectName());
							}
							
						}
						
						// Even pages record the resolved path here, not the crop path.
						url_list.add(path);

						String cropPath = null;
						// The crop path is stored only when isCroped is the string "true" (any
						// case) and a crop bean exists. Otherwise the resolved image path is
						// stored.
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere() ,
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}
				
				// Odd pages follow the same rules as the even pages above. In the unchanged-name
				// branch, the ORDER_PROJECT rewrite sits outside the try block.
				for (int i = 0; i < oodArrayList.size(); i++) {
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					
					for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo imgPojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (globalState.getFROM()== Constant.ORDER_PROJECT) {
								if (imgPojo.getEditedImageUrl()!=null) {
									String pathname = imgPojo.getEditedImageUrl();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setEditedImageUrl(pathname);
								}
								
								
								if (imgPojo.getImage_url()!=null) {
									String pathname = imgPojo.getImage_url();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setImage_url(pathname);
								}
								oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imgPojo);
							}
						}else {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							String img_url = imgPojo.getImage_url();
							//Save Edited image here
							if (path.contains("Edited")) {
								String path_ = path;
								if (path_.startsWith("file:")) {
									path_ = path_.substring(6);
								}
								Bitmap bitmap_ = null;
								try {
									bitmap_ = BitmapFactory.decodeFile(path_);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_ = BitmapFactory.decodeFile(path_,
											options);
									System.gc();
									Utility.logException(e);
								}
								Bitmap bitmap_toSave = null;
								if (img_url.startsWith("file:")) {
									img_url = img_url.substring(6);
								}
								try {
									
									bitmap_toSave = BitmapFactory.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap_toSave = BitmapFactory.decodeFile(img_url,
											options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
								utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

							} else {
								if (img_url.startsWith("file:")) {
									img_url = img_url.substring(6);
								}
								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory
											.decodeFile(img_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											img_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext,bitmap, source, pref.getProjectName());
							}
						}

						String cropPath = null;
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						// for these pages the crop path, if any, is listed too
						url_list.add(cropPath);
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere(),
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}
				
				// Pages of elementPojo are handled last, with the same per-image rules. They
				// record the resolved path in url_list.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					bgObjectList = utility.getSelectedBGImagesList(bgObjectList,elementPojo.getPagePojo().get(i).getBackGroundPojo());
					
					for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
						ImagePojo imgPojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String source = imgPojo.getSource();
						String path = imgPojo.getOriginalImageUrl();
						String imagePathForUpload = imgPojo.getOriginalImageUrl();
						
						if (imgPojo.getCropBean()!=null && imgPojo.getCropBean().getCropPath()!=null) {
							String beanPath = imgPojo.getCropBean().getCropPath();
							if (beanPath.contains(Constant.DUMMY_FOLDER)) {
								beanPath = beanPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
								imgPojo.getCropBean().setCropPath(beanPath);
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (globalState.getFROM()== Constant.ORDER_PROJECT) {
								if (imgPojo.getEditedImageUrl()!=null) {
									String pathname = imgPojo.getEditedImageUrl();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setEditedImageUrl(pathname);
								}
								
								
								if (imgPojo.getImage_url()!=null) {
									String pathname = imgPojo.getImage_url();
									pathname = pathname.replace(Constant.DUMMY_FOLDER
											, pref.getProjectName());
									imgPojo.setImage_url(pathname);
								}
								elementPojo.getPagePojo().get(i).getImagePojo().set(j, imgPojo);
							}
						}else {
							try {
								if (imgPojo.getEditedImageUrl()!= null && imgPojo.getEditedImageUrl().length()!= 0 && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
									path = imgPojo.getEditedImageUrl();
								}else {
									path = imgPojo.getOriginalImageUrl();
								}
								File file;
								if (path.startsWith("file:")) {
									file = new File(path.substring(6));
								}else file = new File(path);
								if (!file.exists()) {
									path = imagePathForUpload;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
								String img_url = imgPojo.getImage_url();
								//Save Edited image here
								if (path.contains("Edited")) {
									String path_ = path;
									if (path_.startsWith("file:")) {
										path_ = path_.substring(6);
									}
									Bitmap bitmap_ = null;
									try {
										bitmap_ = BitmapFactory.decodeFile(path_);
									} catch (OutOfMemoryError e) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap_ = BitmapFactory.decodeFile(path_,
												options);
										System.gc();
										Utility.logException(e);
									}
									Bitmap bitmap_toSave = null;
									if (img_url.startsWith("file:")) {
										img_url = img_url.substring(6);
									}
									try {
										
										bitmap_toSave = BitmapFactory.decodeFile(img_url);
									} catch (OutOfMemoryError e) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap_toSave = BitmapFactory.decodeFile(img_url,
												options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImageOriginalEdited(mContext,bitmap_, source, pref.getProjectName());
									utility.saveImage(mContext,bitmap_toSave, source, pref.getProjectName());

								} else {
									if (img_url.startsWith("file:")) {
										img_url = img_url.substring(6);
									}
									Bitmap bitmap = null;
									try {
										bitmap = BitmapFactory
												.decodeFile(img_url);
									} catch (OutOfMemoryError e) {

										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 2;
										bitmap = BitmapFactory.decodeFile(
												img_url, options);
										System.gc();
										Utility.logException(e);
									}
									utility.saveImage(mContext,bitmap, source, pref.getProjectName());
								}

							
						}

						// Like the even pages, this records the resolved path and not the crop
						// path.
						url_list.add(path);

						
						String cropPath = null;
						if (imgPojo.isCroped()!= null && imgPojo.isCroped().equalsIgnoreCase("true") && imgPojo.getCropBean()!= null) {
							cropPath = imgPojo.getCropBean().getCropPath();
						}else cropPath = path;
						prepareStatment(stmt, pref.getProjectName(),
								source, cropPath,
								imgPojo.getFromWhere(),
								imgPojo.getAlbumName(),
								imgPojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imgPojo.getHolderWidthCompression(),
								imgPojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}

				}



				// The commit comes only after every page group has been processed.
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
				// Backgrounds gathered from all pages are saved after the commit, through dataBase
				// rather than the open transaction.
				utility.saveSelectedBGImagesToDB(book_width,book_hight,bgObjectList,pref.getProjectName(),dataBase);
				
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}finally{
				// This pairs with openDatabase above and runs on both success and failure.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // If the project name is unchanged, the project is only saved when it was opened
                // as an ORDER_PROJECT. A renamed project is always saved.
                if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {

                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                        // When the name check passes, a new row is inserted with the project name
                        // placed before the template values. Otherwise the existing row is updated
                        // with the template values only, and counts of 0.
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                            HashMap<String, Object> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list_val = new ArrayList<Object>();
                            list_val.add(pref.getProjectName());
                            list_val.add(genrateMap.get("cal"));
                            list_val.add(genrateMap.get("default"));

                            updateAndInsertDB(list_val, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                        } else {
                            try {
                                HashMap<String, Object> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list_val = new ArrayList<Object>();
                                list_val.add(genrateMap.get("cal"));
                                list_val.add(genrateMap.get("default"));

                                updateAndInsertDB(list_val, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else if (!old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                    if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                        HashMap<String, Object> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                        List<Object> list_val = new ArrayList<Object>();
                        list_val.add(pref.getProjectName());
                        list_val.add(genrateMap.get("cal"));
                        list_val.add(genrateMap.get("default"));

                        updateAndInsertDB(list_val, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                    } else {
                        try {
                            HashMap<String, Object> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list_val = new ArrayList<Object>();
                            list_val.add(genrateMap.get("cal"));
                            list_val.add(genrateMap.get("default"));
                            updateAndInsertDB(list_val, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The dialog is closed in its own try block, so a failure there still leads to the
                // save prompt.
                try {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is set before the prompt is shown.
                myOrderNameConfirmstion = true;
                showAlertDialogForSaveingProject();

            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            }
        }

	}

    /**
     * Rebuilds all preview state for the carousel. onPreExecute runs on the UI thread and measures
     * the header, and doInBackground resets the caches and builds the page lists from the
     * template.
     */
    public class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog == null)
                mProgressDialog = new ProgressDialog(mContext);

            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("");
            mProgressDialog.show();
            preInitView();

            // metrics and mMetricsMap must be set here, before doInBackground. It reads metrics
            // for the hard cover size and mMetricsMap for the spread size.
            metrics = getResources().getDisplayMetrics();
            mMetricsMap = calculateBookSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mPageBitmap == null) {
                mPageBitmap = new HashMap<>();
            } else {
                mPageBitmap.clear();
            }

            if (undoPageKeys == null) {
                undoPageKeys = new ArrayList<>();
            } else
                undoPageKeys.clear();

            isEditAlertVisible = false;
            isChangeHardCoverImage = false;

            changesDoneAutoSave = true;
            changesDone = true;
            isCalculate = false;
            flipCounterList = new ArrayList<String>();
            // The flip counter always starts with "0", "1" and "2".
            flipCounterList.add("0");
            flipCounterList.add("1");
            flipCounterList.add("2");
            // Both image caches are cleared so no earlier project's bitmaps are shown.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            // The hard cover is sized from the screen. A 1920x1080 screen gives a cover 1720 wide
            // and 980 high.
            hcover_height = metrics.heightPixels - 100;
            hcover_width = metrics.widthPixels - 200;
            parpageGalleryListStack = new LinkedList<String>();
            coverGalleryListStack = new LinkedList<>();
            backCoverGalleryListStack = new LinkedList<>();
            parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
            parpageOodBeansStack = new LinkedList<List<ParpageBean>>();
            hardCoverEelementStack = new LinkedList<PagePojo>();
            hardBackCoverEelementStack = new LinkedList<PagePojo>();
            helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();

            try {
                String productCode = globalState.getProductListDetailBean().getProductCode();
                // bookType is the last character of the product code. A code ending in "L" gives
                // "L". An empty or null code throws, is caught, and leaves bookType unchanged.
                bookType = productCode.substring(productCode.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            utility = Utility.getInstance(mContext);
            orientationsImageList = new ArrayList<String>();

            globalState = GlobalState.getInstance();
            templatePojo = globalState.getTemplatePojo();
            elementPojo = templatePojo.getElementPojo();
            coverArrayList = elementPojo.getPagePojo();

            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);

            ArrayList<GalleryBean> gList;
            try {

                // The front cover list is only built when none is held yet. It uses the images of
                // template page 0, each tagged with the orientation of its template image.
                if (globalState.getCoverItemList().size() == 0) {
                    for (int i = 0; i < coverArrayList.get(0).getImagePojo().size(); i++) {

                        gList = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(),
                                coverArrayList.get(0).getImagePojo().get(i).getSource());

                        for (int j = 0; j < gList.size(); j++) {
                            GalleryBean galleryBean = gList.get(j);
                            galleryBean.setOrientations(coverArrayList.get(0).getImagePojo().get(i).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }

                    globalState.setCoverItemList(coverList);
                }

                // The back cover list is built the same way from template page 1. It is only built
                // when it is null or empty.
                if (globalState.getBackCoverItemList() == null
                        || globalState.getBackCoverItemList().size() == 0) {
                    // coverList is cleared first so the back cover collects only page 1 images.
                    coverList.clear();
                    for (int i = 0; i < coverArrayList.get(1).getImagePojo().size(); i++) {
                        gList = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(),
                                coverArrayList.get(1).getImagePojo().get(i).getSource());

                        for (int j = 0; j < gList.size(); j++) {
                            GalleryBean galleryBean = gList.get(j);
                            galleryBean.setOrientations(coverArrayList.get(1).getImagePojo().get(i).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }

                    globalState.setBackCoverItemList(coverList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If a size key is missing, unboxing throws and is caught. spreadW and spreadH then
            // keep their previous values.
            try {
                spreadW = Math.round(mMetricsMap.get("s_width"));
                spreadH = Math.round(mMetricsMap.get("s_height"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            evenArrayList = new ArrayList<ParpageBean>();
            oodArrayList = new ArrayList<ParpageBean>();
            // Pages alternate between the two lists. Five pages give even = pages 0, 2 and 4, and
            // ood = pages 1 and 3.
            for (int i = 0; i < parentArrayList.size(); i++) {
                if (i % 2 == 0) {
                    evenArrayList.add(parentArrayList.get(i));
                } else {
                    oodArrayList.add(parentArrayList.get(i));
                }
            }
            oodArrayList.size();
            int evnLength_tmp = evenArrayList.size();
            // The back cover index equals the even page count, so five pages give 3.
            bCover_lastIndex = evnLength_tmp;
            finalAry_Count = evenArrayList.size();
            // Thumbnails are built last, after the cover lists above have been set.
            getCoverThumbnailBitmap();
            getBackThumbnailBitmap();
            return null;
        }
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				carouselView = true;
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);

				utility.setCurrentImageCount(evenArrayList, oodArrayList,
						elementPojo);

				// Runs when a page was deleted or added on the left after a page turn, and steps
				// the book back one spread.
				if ((deletePageOnSpreadSelection || isAddToLeftSelected)
						&& mCurlView.isCheckPageTrunPoint
						&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);
					// && binds tighter than ||, so the last test means "left image hidden and
					// right index shows 1", not a third alternative on its own.
					if (leftIndexText.getText().equals("1")
							|| leftIndexText
									.getText()
									.toString()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_backcover,
													pref.getCheckedRadioButtonName(mContext)))
							|| leftLayoutImageView.getVisibility() == View.INVISIBLE
							&& rightIndexText.getText().equals("1")) {
						if (leftLayoutImageView.getVisibility() == View.INVISIBLE) {
							// The index is reset to 0 before previouspagebutton, so the call sees
							// 0; the next two branches pass the current index first and reassign
							// it afterwards.
							FlipViewController.anglePageIndexc = 0;
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							Bleft.setVisibility(View.GONE);
						} else if (leftIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 1;
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							flipcards
									.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					} else {
						if (CurlView.isUpdatepagecount) {
							// Keeps pageindexvalue - 1 from going below 0.
							if (pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								rightIndexText.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								// Pages are taken from the next spread: if leftarray[i + 1] is 6,
								// right becomes 5 and left 4.
								CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex
										+ 1] - 1;
								CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex] - 1;
								updatepageindex(pageindexvalue - 1);
							}
						}
					}
				}
				// Same handling for the right side, but it steps forward one spread.
				if ((isAddToRightSelected || isAddToLeftSelected)
						&& mCurlView.isCheckPageTrunPoint
						&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
					Bleft.setEnabled(true);
					Bleft.setVisibility(View.VISIBLE);

					// The hidden-image test pairs with the left index equal to the total page
					// count, so 10 even plus 11 odd pages must read "21".
					if (rightIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))
							|| rightIndexText
									.getText()
									.toString()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_frontcover,
													pref.getCheckedRadioButtonName(mContext)))
							|| rightIndexText.getText().equals("")
							|| rightLayoutImageView.getVisibility() == View.INVISIBLE
							&& leftIndexText.getText().equals(
									String.valueOf(evenArrayList.size()
											+ oodArrayList.size()))) {

						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							// Set to 1 before nextpagebutton. The else branch passes the current
							// value and sets 0 afterwards.
							FlipViewController.anglePageIndexc = 1;
							HideCoverLayer();
							flipcards
									.nextpagebutton(FlipViewController.anglePageIndexc);
							Bright.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						} else {

							HideCoverLayer();
							flipcards
									.nextpagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;

						}
					} else {
						if (CurlView.isUpdatepagecount) {
							// Keeps pageindexvalue + 1 within the even-page list.
							if (pageindexvalue < evenArrayList.size()) {
								mCurlView.isCheckPageTrunPoint = true;
								Bleft.setVisibility(View.VISIBLE);
								leftIndexText.setVisibility(View.VISIBLE);

								mCurlView.setCurrentIndex(pageindexvalue + 1);

								// Spread 1 always gets pages 2 and 3. Later spreads continue from
								// the previous right page: if that is 3, they get 4 and 5.
								if (mCurlView.mCurrentIndex == 1) {
									CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
									CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;
								} else if (mCurlView.mCurrentIndex > 1) {
									CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
									CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray[mCurlView.mCurrentIndex] + 1;
								}
								updatepageindex(pageindexvalue + 1);
							}
						}
					}
				}
				if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE) {
					tv_carousel_add.setVisibility(View.VISIBLE);
					tv_carousel_delete.setVisibility(View.VISIBLE);
				}
				ivCross.setVisibility(View.VISIBLE);
				tvCarouselTotalPages.setText(utility
						.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
								pref.getCheckedRadioButtonName(mContext))
						+ " " + parentArrayList.size());
				// Clears the add and delete selection so the next carousel update starts with
				// nothing selected.
				isAddToLeftSelected = false;
				isAddToRightSelected = false;
				isCarouselDeleteClicked = false;
				addPageOnSpreadSelection = false;
				deletePageOnSpreadSelection = false;
				carouselPagesSelected.clear();
				tv_add_to_left.setVisibility(View.GONE);
				tv_add_to_right.setVisibility(View.GONE);
				tv_page_info_msg.setVisibility(View.GONE);
				tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_add, 0, 0);
				tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_del, 0, 0);
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_carousel_text
						.setText(utility
								.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
										pref.getCheckedRadioButtonName(mContext)));

				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_move
						.setText(utility
								.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
										pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Builds carousel thumbnails for spreads startLoop to endLoop - 1. Spread i fills positions 2i
	 * - 1 and 2i, so startLoop should be at least 1.
	 */
	private class ShowCarouselViewTask extends
			AsyncTask<String, Void, Void> {
		ProgressDialog progressDialog;
		int startLoop, endLoop;

		public ShowCarouselViewTask(int startLoop, int endLoop) {
			this.startLoop = startLoop;
			this.endLoop = endLoop;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ivWinBtnImgSelected) {
				carouselAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			} else {
				carouselEditAdapter.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			// Set only here, after every spread in the range has been processed.
			isCarouselListBuilt = true;
		}

		@Override
		protected Void doInBackground(final String... params) {
			try {
				Float carouselImageW = 150f, carouselImageH = 100f;
				Float pageW = 0f;
				Float pageH = 0f;
				// With no cover image, one page is half the spread width and the full spread
				// height.
				if (front_hcover_img == null) {
					pageW = spreadW / 2.0F;
					pageH = (float) spreadH;
				} else {
					pageW = new Float(front_hcover_img.getWidth());
					pageH = new Float(front_hcover_img.getHeight());
				}
				Float pageRatio = pageW / pageH;

				int deviceW = 0;

				int deviceH = 0;

				// fit the page ratio into a 150 pixel thumbnail
				if (pageRatio > 1) {
					deviceW = carouselImageW.intValue();
					// Landscape pages are 150 wide: a ratio of 1.5 gives 150 x 100.
					deviceH = (int) (deviceW / pageRatio);
				} else {
					// Portrait pages are 150 high, not 100: a ratio of 0.75 gives 112 x 150.
					deviceH = carouselImageW.intValue();
					deviceW = (int) (deviceH * pageRatio);
				}

				for (int i = startLoop; i < endLoop; i++) {
					// The try wraps each spread, so one failing spread does not stop the rest.
					try {
						Bitmap carouselImageEvenBitampe = null;
						Bitmap carouselImageOddBitampe = null;

						carouselImageEvenBitampe = loadBitampLayout(deviceW,
								deviceH, i - 1, true, 1, false);

						// Thumbnails already created are kept, although the bitmap is still
						// loaded.
						if (!carouselArr.get(2 * i - 1).isCreated())
							createCarouselImage(carouselImageEvenBitampe,
									2 * i - 1, "page", false);
						Log.i("page", "page" + mCarouselIndex);
						carouselImageOddBitampe = loadBitampLayout(deviceW,
								deviceH, i - 1, true, 2, false);
						if (!carouselArr.get(2 * i).isCreated())
							createCarouselImage(carouselImageOddBitampe, 2 * i,
									"page", false);

						Log.i("page", "page" + mCarouselIndex);

						// The adapter is refreshed on the UI thread after each spread, so
						// thumbnails appear one spread at a time.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ivWinBtnImgSelected) {
									carouselAdapter.notifyDataSetChanged();
									fontColorGallery.invalidate();
								} else {
									carouselEditAdapter.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

    /**
     * Wider than tall selects view mode 2, anything else selects mode 1.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
            if (w > h) {
               mCurlView.setViewMode(2);
                  
                // Falls back to 20 and 15 only if parsing fails before either value is read. If
                // the height alone fails, the parsed width is kept. These values are only logged
                // here.
                float deviceWidth=20;
                float deviceHeight=0;
                
                try {
                    deviceWidth=Float.valueOf(productListDetailBean.getWidth());
                    deviceHeight=Float.valueOf(productListDetailBean.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceHeight=15;
                }
                
                System.out.println(" On SizeChangedObserver Class --- "+deviceWidth+" H "+deviceHeight );
               
               // Called in landscape only.
               BookHeightWidth();

            } else
            	mCurlView.setViewMode(1);
        }
    }
	public class PageProvider implements CurlView.PageProvider {

		public PageProvider() {
			try {
				evenArrayList = new ArrayList<>();
				oodArrayList = new ArrayList<>();
				// Even positions of parentArrayList become curl pages and odd ones go to
				// oodArrayList, so 5 items give 3 pages (0, 2, 4) and 2 odd entries (1, 3).
				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {
						evenArrayList.add(parentArrayList.get(i));
					} else {
						oodArrayList.add(parentArrayList.get(i));
					}
				}
				oodArrayList.size();
				evenArrayList.size();
				// finalAry_Count mirrors getPageCount() for code outside the provider.
				finalAry_Count = evenArrayList.size();
			}catch(Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getPageCount() {
			return evenArrayList.size();
		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {
			Bitmap front = null;
			Bitmap back = null;

			try {
				isCurlviewVisible = true;
				Log.d("Index", "Index = " + index);
				// Rendering index 1 resets the shared flip counter to the start.
				if (index == 1) {
					flipIndex = 0;
				} else if (flipIndex == evenArrayList.size()) {
					flipIndex = flipIndex;
				}

				float unscaledWidth = width;
				float unscaledHeight = height;

				float	whRatio  = unscaledHeight / unscaledWidth;

				// Widths of 350 or more shrink to 60% (landscape) or 70% (portrait), capped at
				// 400, keeping the aspect ratio; e.g. 1000x800 gives 400x320 and scale factors of
				// 2.5. Narrower pages keep full size and leave the scale factors unchanged.
				if(width >= 350) {
					int scaledWidth = 0, scaledHeight = 0;

					if(width > height) {
						scaledWidth = (int)(0.6 * width);
					}else {
						scaledWidth = (int)(0.7 * width);

					}
					if(scaledWidth > 400) {
						scaledWidth = 400;
					}

					scaledHeight = (int)(whRatio * scaledWidth);
					width = scaledWidth;
					height = scaledHeight;

					scaleFactorX =  unscaledWidth / width;
					scaleFactorY = unscaledHeight / height;
				}

				pageWidth = width;
				pageHeight = height;

				// The stored page size is the scaled one, while spreadpageW/H keep the size the
				// view asked for.
				bSaveWidthnHeightOfBook.putInt("widthofpage",pageWidth);
				bSaveWidthnHeightOfBook.putInt("heightofpage",pageHeight);

				spreadpageW = Math.round(unscaledWidth);
				spreadpageH = Math.round(unscaledHeight);



				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()) {
						// The right-page-only flag is cleared once the page just before the
						// current index is rendered.
						if (index == mCurlView.getCurrentIndex() - 1) {
							mCurlView.setUpdateRightPageOnly(false);

						} else {
							mCurlView.isUpdateRightPageOnly();
						}
					} else {
						mCurlView.isUpdateRightPageOnly();
					}
				}

				// Each side is built once per index and reused from mPageBitmap under
				// "front"/"back" plus the index.
				if (mPageBitmap.get("front" + index) == null) {
					front = loadBitampLayout(width, height, index, true,
							1, true);
					mPageBitmap.put("front" + index, front);
				} else {
					front = mPageBitmap.get("front" + index);
				}

				if (mPageBitmap.get("back" + index) == null) {
					back = loadBitampLayout(width, height, index, true,
							2, true);
					mPageBitmap.put("back" + index, back);
				} else {
					back = mPageBitmap.get("back" + index);
				}

				page.setTexture(front, 1);
				page.setTexture(back, 2);
			} catch (OutOfMemoryError e) {
				Utility.logException(e);
				Log.d("Index", "Index = " + index);
				if (index == 1) {
					flipIndex = 0;
				} else if (flipIndex == evenArrayList.size()) {
					flipIndex = flipIndex;
				}

				pageWidth = width;
				pageHeight = height;

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);

					} else {
						mCurlView.isUpdateRightPageOnly();
					}
				}

				// After an out-of-memory error both sides are rebuilt without the cache and are
				// not stored.
				front = loadBitampLayout(width, height, index, true,
						1, true);
				back = loadBitampLayout(width, height, index, true,
						2, true);
				page.setTexture(front, 1);
				page.setTexture(back, 2);

			} catch (Throwable e) {
				// Any other error: each side that was already loaded gets the theme's plain page image
				int planeResId = R.drawable.plane_zenbetec;
				// Only the pink theme uses the memoprint plain page.
				if (Constant.KEY_THEME_TYPE != Constant.THEME_BLUE
						&& Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					planeResId = R.drawable.plane_memoprint;
				}
				Bitmap frontTexture = front != null
						? BitmapFactory.decodeResource(getResources(), planeResId) : front;
				Bitmap backTexture = back != null
						? BitmapFactory.decodeResource(getResources(), planeResId) : back;
				page.setTexture(frontTexture, 1);
				page.setTexture(backTexture, 2);
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	}
	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			try{
				if(mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}

				// The dialog cannot be dismissed while the project is being saved.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(PreviewActivity.this)));

				mProgressDialog.show(); 

			} catch(Exception e){e.printStackTrace(); 
			Utility.logException(e);}
			// super runs even if showing the dialog failed.
			super.onPreExecute();
		}

	/**
	 * params[0] must be the new project name. Any Exception stops the whole copy at the image
	 * where it happened and returns null, so the images after it are not saved. An
	 * OutOfMemoryError raised by a retry decode is not an Exception and is not caught here.
	 */
	@Override
	protected Void doInBackground(String... params) {

		try {
			isEdit = false;
			// This is read before saveProjectName, so the zoom-factor row is written under the
			// previous project name. Every path built below uses the new name from params[0].
			String projectName = pref.getProjectName();

			dataBase.insertProjectDetailOrderProjectInZoomFactor(projectName,
					Constant.DUMMY_FOLDER);
			// Save project Name
			pref.saveProjectName(params[0]);

			// This list collects the selected backgrounds of even and odd pages alike, because
			// each call is given the list built so far.
			List<BackgroundPojo> objList = new ArrayList<BackgroundPojo>();

			/**
			 * @Title :: Evennn Save Background and Images
			 */

			for (int i = 0; i < evenArrayList.size(); i++) {
				List<BackgroundPojo> backGroundPojo = evenArrayList.get(i)
						.getPagePojo().getBackGroundPojo();
				objList = utility.getSelectedBGImagesList(objList,
						backGroundPojo);

				for (int j = 0; j < evenArrayList.get(i)
						.getPagePojo().getImagePojo().size(); j++) {
					ImagePojo imagePojo = evenArrayList.get(i)
							.getPagePojo().getImagePojo()
							.get(j);
					String fileName = imagePojo.getSource();

					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					try {
						// A null or empty edited URL falls back to the original URL.
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.startsWith("file:")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						// origFilePath moves to the edited image only when that file exists on
						// disk. Otherwise it stays on the original URL.
						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;

						}
					} catch (Exception e) {
						e.printStackTrace();
						// If the check throws, the chosen URL is used even though it was never
						// confirmed to exist.
						origFilePath = orEditedImgUrl;
					}

					// Only a path containing "Edited" takes this branch. It saves both the
					// original or edited source and the display image, while the else branch saves
					// only the display image.
					if (origFilePath.contains("Edited")) {

						// check whether if File string starts with file: then
						// split
						if (origFilePath.startsWith("file:")) {
							origFilePath = origFilePath.substring(6);

						}

						try {
							// Grab original and edited Image
							bitmapOriginal = BitmapFactory
									.decodeFile(origFilePath);
						}

						catch (OutOfMemoryError e) {
							// This retry decodes at half width and half height, about a quarter of
							// the pixels. For example, a 4000x3000 photo becomes 2000x1500. If the
							// file is missing or cannot be decoded, decodeFile returns null.
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						// Only order projects get their URLs pointed at the new project folder.
						// Other projects keep the URLs they already have.
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							// Edited copies are kept in the hidden ".Edited" subfolder under the
							// same file name as the main image.
							String path_without_file_with_edited = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalPathEditedImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;

							String finalpathEdited = specificPath
									+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							// The edited URL is rewritten only in this branch, so images without
							// an edited version keep their old edited URL.
							imagePojo.setEditedImageUrl(finalpathEdited);

						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string starts with file: then
						// split
						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}


					// This writes the possibly updated pojo back at the same index, so the page's
					// list keeps its order.
					evenArrayList.get(i).getPagePojo()
							.getImagePojo().set(j, imagePojo);
				}
			}

			/**
			 * @Title : Ood Stat to Save background and images
			 */

			for (int i = 0; i < oodArrayList.size(); i++) {
				List<BackgroundPojo> backGroundPojo = oodArrayList.get(i)
						.getPagePojo().getBackGroundPojo();
				objList = utility.getSelectedBGImagesList(objList,
						backGroundPojo);

				for (int j = 0; j < oodArrayList.get(i)
						.getPagePojo().getImagePojo().size(); j++) {
					ImagePojo imagePojo = oodArrayList.get(i)
							.getPagePojo().getImagePojo()
							.get(j);
					String fileName = imagePojo.getSource();
					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					// An edited URL counts only when it is non-null and non-empty, exactly as for
					// the even pages.
					try {
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.startsWith("file:")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;
						}
					} catch (Exception e) {
						e.printStackTrace();
						origFilePath = orEditedImgUrl;
					}

					// Any change to the path or save rules must be made in all three loops, or the
					// even, odd and other pages will end up stored differently.
					if (origFilePath.contains("Edited")) {

						// check whether if File string starts with file: then
						// split
						if (origFilePath.startsWith("file:")) {
							origFilePath = origFilePath.substring(6);

						}
						try {
							bitmapOriginal = BitmapFactory
									.decodeFile(origFilePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}

						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String path_without_file_with_edited = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalPathEditedImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;

							String finalpathEdited = specificPath
									+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							imagePojo.setEditedImageUrl(finalpathEdited);

						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string starts with file: then
						// split
						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}

						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}

						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}

					oodArrayList.get(i).getPagePojo()
							.getImagePojo().set(j, imagePojo);

				}
			}

			/**
			 * @Title :: Save Images
			 */

			for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
				for (int j = 0; j < elementPojo.getPagePojo().get(i)
						.getImagePojo().size(); j++) {
					ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
							.getImagePojo().get(j);
					String fileName = imagePojo.getSource();
					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					try {
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.startsWith("file:")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;

						}
					} catch (Exception e) {
						e.printStackTrace();
						origFilePath = orEditedImgUrl;
					}

					if (origFilePath.contains("Edited")) {

						// check whether if File string starts with file: then
						// split
						if (origFilePath.startsWith("file:")) {
							origFilePath = origFilePath.substring(6);

						}

						// Decoding the original first and the display image second keeps at most
						// two full bitmaps alive for each image.
						try {
							// Grab original and edited Image
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String path_without_file_with_edited = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;
							
							String finalPathEditedImage = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;
							
							String finalpathEdited = specificPath
								+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							imagePojo.setEditedImageUrl(finalpathEdited);
							
						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());

						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string starts with file: then
						// split
						if (filePath.startsWith("file:")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						// The rewritten URL uses the source name as the file name, so two images
						// with the same source end up at one path.
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ZenbeTec-SK/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}

					elementPojo.getPagePojo().get(i).getImagePojo()
							.set(j, imagePojo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return null;
	}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Each cover is half the spread wide, e.g. spreadW 2000 gives covers 1000 wide and
                // spreadH tall, from page 0 here and page 1 for the back.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39,true);

                // With only one page, back_hcover_img keeps whatever value it already had.
                if (elementPojo.getPagePojo().size() > 1) {
                    back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105,true);
                }

                tadapter.notifyDataSetChanged();
                // The dialog closes 500 ms after the adapter refresh, while
                // checkForResolutionShowAlert runs right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog may never have been created or may already be
                                    // closed, so it is checked before it is dismissed.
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
                }, 500);
                checkForResolutionShowAlert();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
}

    /**
     * Shows a blocking progress dialog, saves every placed image of the project in the background,
     * then on the main thread stores the generated template and closes the dialog.
     */
    public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is shared with the other tasks and is created only once, then reused.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                // Neither the back button nor an outside touch can close the dialog while the save
                // runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog
                        .setMessage(utility.getString(
                                        Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewActivity.this)
                        ));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseManager.getInstance().openDatabase();
                SQLiteStatement stmt = db
                        .compileStatement("INSERT INTO " + PROJECT_TABLE
                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                // All image rows go into one transaction, so they are committed together by the
                // single commit below.
                db.beginTransaction();

                // Rows are written in a fixed order: even pages, then odd pages, then element
                // pages. Each image on each page gets one row with the same project name, preview,
                // DPI and product code.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo eo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
                        String source = eo.getSource();
                        prepareStatment(stmt, pref.getProjectName(),
                                source, eo.getOriginalImageUrl(), eo.getFromWhere(), eo.getAlbumName(),
                                eo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(),
                                eo.getHolderWidthCompression(), eo
                                        .getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }

                for (int i = 0; i < oodArrayList.size(); i++) {
                    for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo oo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
                        String source = oo.getSource();
                        prepareStatment(stmt, pref.getProjectName(),
                                source, oo.getOriginalImageUrl(), oo.getFromWhere(), oo.getAlbumName(),
                                oo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                oo.getHolderWidthCompression(),
                                oo.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }

                for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
                    for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
                        ImagePojo ele = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
                        String source = ele.getSource();
                        // For a new project, photo placeholders take the source of the matching cover page's last image
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            if (ele.getSource().contains("PHOTO")) {
                                // Every pass overwrites source, so the last image of the cover
                                // page wins. If that page has no images, the element keeps its own
                                // source. Index i must exist in coverArrayList for every element
                                // page; otherwise the exception is caught below and the batch is
                                // never marked successful.
                                for (int k = 0; k < coverArrayList.get(i).getImagePojo().size(); k++) {
                                    source = coverArrayList.get(i).getImagePojo().get(k).getSource();
                                }
                            }
                        }
                        prepareStatment(stmt, pref.getProjectName(),
                                source, ele.getOriginalImageUrl(), ele.getFromWhere(), ele.getAlbumName(),
                                ele.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                ele.getHolderWidthCompression(),
                                ele.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }
                // Marks the batch for commit. Without this, endTransaction rolls back every row
                // inserted above.
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } finally {
                // Runs on success and on failure, so each openDatabase above is matched by a
                // closeDatabase.
                DatabaseManager.getInstance().closeDatabase();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                HashMap<String, Object> map = genrateTempletNew(pageWidth, pageHeight);
                int defaultTempletPosition = 1;
                List<Object> mtList = new ArrayList<Object>();
                mtList.add(pref.getProjectName());
                // A key missing from the map puts null at that position in the list.
                mtList.add(map.get("cal"));
                mtList.add(map.get("default"));
                updateAndInsertDB(mtList, Constant.INSERT,
                        globalState.getPageCount(),
                        globalState.getPerPageCount(),
                        productListDetailBean.getProductID(),
                        pref.getLayoutName(),
                        pref.getProjectName(), defaultTempletPosition + "");
                checkForResolutionShowAlert();
            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            } finally {
                // In finally, so the dialog closes even when the template insert throws.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
            }
        }
    }

    public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog
                        .setMessage(utility.getString(
                                        Constant.Loading_savingproject, pref
                                                .getCheckedRadioButtonName(PreviewActivity.this)
                        ));
                mProgressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

		@Override
		protected Void doInBackground(String... params) {
			// When FROM_LOGIN is set, nothing is saved and no files are renamed.
			if (Constant.FROM_LOGIN) {
				return null;
			}
			// Read the previous name before the preference is overwritten with params[0]. The
			// loops compare it against the new name to choose between keeping files in place and
			// writing fresh copies of every bitmap.
			old_projectName = pref.getProjectName();
			isEdit = false;
			// putting values into table
			try {
				// For ORDER_PROJECT the folders and repository images are renamed to params[0],
				// and old_projectName is set to params[0]. After the preference is updated both
				// names match, so every image below takes the "existing save" branch: no bitmaps
				// are rewritten and only DUMMY_FOLDER is swapped out of the stored paths.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// rename files to the new name
					utility.renameSdCardFolder(pref.getProjectName(),
							params[0], dataBase);
					// repository image rename
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];

				} else {
					old_projectName = pref.getProjectName();
					// On a save under the same name, the rows for this project and product code
					// are deleted before they are inserted again, so each image keeps one row.
					// Under a different name the old rows are left alone.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				// save project name to preferences
				pref.saveProjectName(params[0]);
				List<String> sourceList = new ArrayList<String>();
				List<String> proValueList = new ArrayList<String>();

				SQLiteDatabase db = DatabaseManager.getInstance()
						.openDatabase();
				// The INSERT expects 15 values in the table's column order. It is compiled once
				// and reused for every image in all three lists.
				SQLiteStatement statement = db
						.compileStatement("INSERT INTO " + PROJECT_TABLE
								+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				// All inserts from the three loops share this one transaction, which is committed
				// only after the last list is done.
				db.beginTransaction();
				// in even array and center
				List<BackgroundPojo> backGroundValueList = new ArrayList<BackgroundPojo>();

				for (int i = 0; i < evenArrayList.size(); i++) {

					// The selected backgrounds are built up across all pages of all three lists
					// and saved together once the loops end.
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, evenArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = evenArrayList.get(i)
								.getPagePojo().getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						// The crop path is rewritten from DUMMY_FOLDER to the saved project name,
						// so the crop rows written below refer to the project folder.
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						// The preference already holds params[0] at this point. Equal names
						// (case-insensitive) mean the image files already sit in the project
						// folder, so only paths are worked out here.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
									// Only this first list swaps DUMMY_FOLDER in the edited URL
									// before the existence check. The other two lists check the
									// edited path as stored.
									if(originalImageUrl.contains(Constant.DUMMY_FOLDER)) {
										originalImageUrl = originalImageUrl.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());
									}
								}

								// A path starting with "file:" is treated as having a six-character
								// prefix, which is cut off to get a filesystem path. For example,
								// "file:/storage/a.jpg" becomes "/storage/a.jpg".
								File file = new File(
										originalImageUrl.startsWith("file:") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								// If the edited file is gone, fall back to the original image so
								// the row still points at a file that exists.
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}

								///update path here
							     if(globalState.getFROM() == Constant.ORDER_PROJECT)
						          {
							           if(imagePojo.getEditedImageUrl()!= null)
							    	   {
							    		 imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	   }
								 
							            if(imagePojo.getImage_url() != null)
							    	    {
							    	     imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	    }
							               // Writes the image back into its page after its paths
							               // have been renamed.
							               evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						            }
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.startsWith("file:") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							// A path holding "Edited" means there is an edited full image. Both it
							// and the crop bitmap from image_url are saved under the new project
							// name. Otherwise only the crop bitmap is saved.
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.startsWith("file:")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									// On OutOfMemoryError the decode is retried with inSampleSize
									// 2, which halves width and height. For example, 4000x3000
									// decodes as 2000x1500, a quarter of the pixels. The second
									// decode is not guarded.
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;
						// This list and the third list record the resolved original URL here,
						// while the second list records the chosen path.
						sourceList.add(originalImageUrl);
						// The stored path is the crop path only when isCroped is the string "true"
						// (any case) and a crop bean exists. In every other case, including null,
						// it is the resolved original URL.
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}
						// Each image on each page becomes one row of the project table. The
						// product fields come from the current product, so every row of one save
						// shares the same preview, DPI and product code.
						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());

					}
				}
				// Same steps as the first list, applied to the second page list.
				for (int i = 0; i < oodArrayList.size(); i++) {
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, oodArrayList.get(i)
									.getPagePojo().getBackGroundPojo());
					for (int j = 0; j < oodArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = oodArrayList.get(i)
								.getPagePojo().getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						// crop path update
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(
										originalImageUrl.startsWith("file:") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							///update path here
							if(globalState.getFROM() == Constant.ORDER_PROJECT)
						      {
							     if(imagePojo.getEditedImageUrl()!= null)
							    	{
							    	imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	}
								 
							     if(imagePojo.getImage_url() != null)
							    	{
							    	imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	}
							    oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						      
						    }
							

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.startsWith("file:") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (file.exists()) {

								} else {
									originalImageUrl = 
										imagePojo.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.startsWith("file:")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}
						// Unlike the other two lists, this one records the chosen path, which may
						// be the crop path.
						sourceList.add(path);
						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// Same steps again for the pages held by elementPojo.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					backGroundValueList = utility.getSelectedBGImagesList(
							backGroundValueList, elementPojo.getPagePojo()
									.get(i).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo()
								.get(i).getImagePojo().get(j);
						String source = imagePojo.getSource();
						String oldCropImageUrl = imagePojo.getImage_url();
						String originalImageUrl = imagePojo
								.getOriginalImageUrl();
						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String cropPath = imagePojo.getCropBean()
										.getCropPath();
								if (cropPath
										.contains(Constant.DUMMY_FOLDER)) {
									String newPath = cropPath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.getCropBean().setCropPath(
											newPath);
								}
							}
						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							// existing save
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(
										originalImageUrl.startsWith("file:") ? originalImageUrl
												.substring(6)
												: originalImageUrl);
								if (!file.exists()) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							///update path here
							if(globalState.getFROM() == Constant.ORDER_PROJECT)
						      {
							     if(imagePojo.getEditedImageUrl()!= null)
							    	{
							    	imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
							    	}
								 
							     if(imagePojo.getImage_url() != null)
							    	{
							    	imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER,pref.getProjectName()));
							    	}
							    
							    ( elementPojo.getPagePojo().get(i)).getImagePojo().set(j, imagePojo);
						      
						    }								

						} else {
							try {
								if (imagePojo.getEditedImageUrl() == null || 
										imagePojo.getEditedImageUrl().length() == 0|| 
										imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
									originalImageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									originalImageUrl = imagePojo
											.getEditedImageUrl();
								}

								File file = new File(originalImageUrl
										.startsWith("file:") ? originalImageUrl
										.substring(6) : originalImageUrl);
								if (file.exists()) {

								} else {
									originalImageUrl = 
										imagePojo.getOriginalImageUrl();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String savePath = null;
							Bitmap bitmap1 = null;
							if (originalImageUrl.contains("Edited")) {
								if (originalImageUrl.startsWith("file:")) {
									savePath = originalImageUrl.substring(6);
								} else {
									savePath = originalImageUrl;
								}

								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory.decodeFile(savePath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(savePath,
											options);
									System.gc();
									Utility.logException(e);
								}
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImageOriginalEdited(mContext,
										bitmap, source, pref.getProjectName());
								utility.saveImage(mContext, bitmap1, source,
										pref.getProjectName());

							} else {
								Bitmap bitmap = null;
								if (oldCropImageUrl.startsWith("file:")) {
									oldCropImageUrl = oldCropImageUrl
											.substring(6);
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(oldCropImageUrl);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap = BitmapFactory.decodeFile(
											oldCropImageUrl, options);
									System.gc();
									Utility.logException(e);
								}

								utility.saveImage(mContext, bitmap, source,
										pref.getProjectName());
							}
						}
						String path;

						sourceList.add(originalImageUrl);
						if (imagePojo.isCroped() != null) {
							if (imagePojo.isCroped().equalsIgnoreCase(
									"true")) {
								if (imagePojo.getCropBean() != null) {
									path = imagePojo.getCropBean()
											.getCropPath();
								} else {
									path = originalImageUrl;
								}
							} else {
								path = originalImageUrl;
							}
						} else {
							path = originalImageUrl;
						}

						prepareStatment(
								statement,
								pref.getProjectName(),
								source,
								path,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getHolderWidthCompression(),
								imagePojo.getHolderHeightCompression(),
								globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				// The image rows are committed here. The background images are saved afterwards
				// through a separate call.
				db.setTransactionSuccessful();
				db.endTransaction();
				// save selected background images at one place
				utility.saveSelectedBGImagesToDB(book_width,book_hight,backGroundValueList, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} finally {
				// Runs on success and on failure so that the openDatabase call is balanced.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // FROM_LOGIN is one-shot: it is cleared and everything else is skipped, including
                // the dialog dismissal and navigation.
                if (Constant.FROM_LOGIN) {
                    Constant.FROM_LOGIN = false;
                } else {
                    // A null old_projectName throws here. The outer catch logs it, and no database
                    // write or navigation follows.
                    if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                // A missing "cal" or "default" key adds null to the list, since
                                // HashMap.get returns null.
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even if the update failed, since each exception is caught
                            // above.
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                            // When checkForNameAvailabilityinOredered returns true, a new row is
                            // inserted with the project name ahead of the two template entries.
                            // Otherwise the existing row is updated with only "cal" and "default".
                            if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(pref.getProjectName());
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                // The insert passes the page counts, product ID and layout name.
                                // The update branches pass zeros and empty strings instead.
                                updateAndInsertDB(list, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                                //insert into order project database
                            } else {
                                try {
                                    HashMap<String, Object> hashMap = null;
                                    hashMap = genrateTempletNew(pageWidth, pageHeight);
                                    List<Object> list = new ArrayList<Object>();
                                    list.add(hashMap.get("cal"));
                                    list.add(hashMap.get("default"));
                                    updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (!old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                            HashMap<String, Object> hashMap = null;
                            hashMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());
                            list.add(hashMap.get("cal"));
                            list.add(hashMap.get("default"));
                            updateAndInsertDB(list, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                            //insert into order project database
                        } else {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The dialog may never have been created in this task. The catch keeps a null
                    // dialog from skipping the navigation below.
                    try {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When FROM_ON_STOP is set, no screen is started and isEdit is not changed.
                    if (!FROM_ON_STOP) {
                        // The three sources open MenuActivity the same way. While IsProjectSaving
                        // is true, or for any other source, the activity stays and isEdit is set
                        // to true.
                        if (globalState.getFROM() == Constant.CREATE_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.MY_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        }else{
                            isEdit = true;
                        }
                    }
                }
            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves the project images and records, then opens the wizard screen.
     */
    public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {
        /**
         * Both are set in doInBackground and read in onPostExecute, which runs after it on the
         * main thread.
         */
        String oldFolderName;
        String newFolderName;

        @Override
        protected void onPreExecute() {

            try {
                // The dialog is created once and reused by later save tasks, which only reset its
                // message and show it again.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }

                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
                Utility.logException(e1);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                // Cleared before saving starts. SaveImageInFileBack sets it back to true when it
                // keeps the editor open.
                isEdit = false;
                // oldFolderName is read before the rename takes effect. params[0] carries the new
                // name and must be present, otherwise the outer catch logs the error and nothing
                // is saved.
                oldFolderName = pref.getProjectName();
                newFolderName = params[0];
                // Half the spread width gives one page: a 2400-pixel spread renders a 1200-pixel
                // cover.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
                        true, 39, true);

                // For sources other than ORDER_PROJECT the old rows are deleted before
                // reinserting, so a repeated save does not duplicate them. Ordered projects
                // neither delete nor insert rows here.
                if (globalState.getFROM() != Constant.ORDER_PROJECT)
                    dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean().getProductCode());

                List<String> bgImageList = new ArrayList<String>();

                SQLiteDatabase mSqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                // The fifteen placeholders must match the column count of Project_Table. A
                // mismatch makes compileStatement fail, and nothing below it runs.
                String sqlValues = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
                String sqlQuery = "INSERT INTO " + PROJECT_TABLE + " VALUES (" + sqlValues + ");";
                SQLiteStatement sqLiteStatement = mSqLiteDatabase.compileStatement(sqlQuery);
                // Rows from all three page groups go into this one transaction. Nothing is
                // committed before the last group is written.
                mSqLiteDatabase.beginTransaction();
                String sourceFile, originalFile;
                int fromWhere;
                String holderWidthCompression, holderHeightCompression;

                for (int i = 0; i < evenArrayList.size(); i++) {
                    bgImageList = utility.getSelectedBGImagesList(bgImageList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                            .getImagePojo().size(); j++) {

                        ImagePojo imagePojo = (ImagePojo) evenArrayList.get(i).getPagePojo()
                                .getImagePojo().get(j);
                        sourceFile = imagePojo.getSource();
                        originalFile = imagePojo.getOriginalImageUrl();

                        String file ="";
                        // Exactly six characters are dropped from a path starting with "file:":
                        // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                        if(originalFile.startsWith("file:")){
                            file= originalFile.substring(6);
                        }else{
                            file= originalFile;
                        }

                        Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                        utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);

                        if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                            fromWhere = imagePojo.getFromWhere();
                            String albumName = imagePojo.getAlbumName();
                            String originalImageName = imagePojo.getOriginalImageName();
                            String previewImageName = globalState.getProductListDetailBean().getPreview();

                            holderWidthCompression = imagePojo.getHolderWidthCompression();
                            holderHeightCompression = imagePojo.getHolderHeightCompression();
                            String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                            String prouductCode = globalState.getProductListDetailBean().getProductCode();
                            // Rows are keyed by pref.getProjectName(), while the image files go to
                            // newFolderName.
                            prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                    originalFile, fromWhere, albumName, originalImageName,
                                    previewImageName, holderWidthCompression, holderHeightCompression,
                                    outputDPI, prouductCode);
                        }
                    }
                }


                for (int i = 0; i < oodArrayList.size(); i++) {
                    for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        // Backgrounds are collected inside the image loop here, so an odd page
                        // without images adds no background, unlike the even loop.
                        bgImageList = utility.getSelectedBGImagesList(bgImageList, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                        ImagePojo imagePojo = (ImagePojo) oodArrayList.get(i).getPagePojo()
                                .getImagePojo().get(j);
                        sourceFile = imagePojo.getSource();
                        originalFile = imagePojo.getOriginalImageUrl();

                        String file ="";
                        if(originalFile.startsWith("file:")){
                            file= originalFile.substring(6);
                        }else{
                            file= originalFile;
                        }
                        Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                        utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);

                        if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                            fromWhere = imagePojo.getFromWhere();
                            String albumName = imagePojo.getAlbumName();
                            String originalImageName = imagePojo.getOriginalImageName();
                            String previewImageName = globalState.getProductListDetailBean().getPreview();

                            holderWidthCompression = imagePojo.getHolderWidthCompression();
                            holderHeightCompression = imagePojo.getHolderHeightCompression();
                            String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                            String prouductCode = globalState.getProductListDetailBean().getProductCode();
                            prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                    originalFile, fromWhere, albumName, originalImageName,
                                    previewImageName, holderWidthCompression, holderHeightCompression,
                                    outputDPI, prouductCode);
                        }
                    }
                }

                String testPhotoPath = "";
                try {
                    for (int j = 0; j < elementPojo.getPagePojo().size(); j++) {

                        bgImageList = utility.getSelectedBGImagesList(bgImageList, ((PagePojo) elementPojo.getPagePojo().get(j)).getBackGroundPojo());

                        for (int i = 0; i < ((PagePojo) elementPojo.getPagePojo().get(j)).getImagePojo().size(); i++) {

                            ImagePojo tempImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(j)).getImagePojo().get(i);
                            sourceFile = tempImagePojo.getSource();

                            // to differentiate between Photo and TestPhoto in
                            // PhotoHolder.
                            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                // Only for CREATE_PROJECT, a source containing "PHOTO" is replaced
                                // by testPhotoPath, both for the saved file and for the recorded
                                // row.
                                if (sourceFile.contains("PHOTO")) {
                                    sourceFile = testPhotoPath;
                                }
                            }
                            originalFile = "";
                            // Throwable, including OutOfMemoryError from decoding, is caught per
                            // image here. One bad image skips only its file, and its row is still
                            // recorded. The even and odd loops have no such guard, so a failure
                            // there ends the whole background step.
                            try {
                                originalFile = tempImagePojo.getOriginalImageUrl();
                                String file ="";
                                if(originalFile.startsWith("file:")){
                                    file= originalFile.substring(6);
                                }else{
                                    file= originalFile;
                                }
                                Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                                utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }

                            if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                                fromWhere = tempImagePojo.getFromWhere();
                                String albumName = tempImagePojo.getAlbumName();
                                String originalImageName = tempImagePojo.getOriginalImageName();
                                String previewImageName = globalState.getProductListDetailBean().getPreview();
                                holderWidthCompression = tempImagePojo.getHolderWidthCompression();
                                holderHeightCompression = tempImagePojo.getHolderHeightCompression();
                                String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                                String prouductCode = globalState.getProductListDetailBean().getProductCode();
                                prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                        originalFile, fromWhere, albumName, originalImageName,
                                        previewImageName, holderWidthCompression, holderHeightCompression,
                                        outputDPI, prouductCode);
                            }
                        }
                    }
                    // setTransactionSuccessful only marks the transaction. endTransaction commits
                    // it. Backgrounds are saved afterwards through dataBase, outside this
                    // transaction.
                    mSqLiteDatabase.setTransactionSuccessful();
                    mSqLiteDatabase.endTransaction();
                    utility.saveSelectedBGImagesToDB(book_width, book_hight, bgImageList, pref.getProjectName(), dataBase);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Pairs with openDatabase above and runs even when the last page group throws.
                    DatabaseManager.getInstance().closeDatabase();
                }


                try {
                    // The comparison ignores case, so a rename that only changes case counts as
                    // the same name. On a real rename the static flip state is reset and the
                    // template is written under the old name.
                    if (!oldFolderName.equalsIgnoreCase(newFolderName)) {
                        flipIndex = 0;
                        PreviewActivity.backWard_flag = false;
                        PreviewActivity.forward_flag = false;
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            HashMap<String, Object> hashMap = null;
                            hashMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list = new ArrayList<Object>();
                            list.add(hashMap.get("cal"));
                            list.add(hashMap.get("default"));
                            updateAndInsertDB(list, Constant.UPDATE, 0, 0,
                                    "", "", oldFolderName, "1");
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", oldFolderName, "1");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                        }

                    }
                } catch (Exception e) {
                    Utility.logException(e);
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }

                // Both themes open the same wizard screen. Any other theme value starts nothing,
                // but the index is still reset and this activity still finishes.
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    Intent mIntent = new Intent(mContext, HFNewWizScreenActivity.class);
                    mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                    startActivity(mIntent);
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    Intent mIntent = new Intent(mContext, HFNewWizScreenActivity.class);
                    mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                    startActivity(mIntent);
                }
                // Reset on every path that reaches here, so the next session starts at index 0.
                pref.saveCurrentIndex(0);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }

    }

    /**
     * Saves an ordered project; shows the saving progress dialog first.
     */
    public class SaveImageInFileOrderedProject extends
            AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // The same non-cancelable setup as the wizard save, so the user cannot dismiss the
                // dialog while saving runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

		@Override
		protected Void doInBackground(String... params) {
			try {
				List<BackgroundPojo> list = new ArrayList<BackgroundPojo>();
				// Cleared first, so the project counts as unedited even if a later step fails.
				isEdit = false;
				// Read before saveProjectName so that the check below compares the previous name
				// with the new one.
				String folderName = pref.getProjectName();

				// render the front cover image
				front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true,
						39, true);
				// Saved before any path rewrite, because every replace below reads the new name
				// from pref.
				pref.saveProjectName(params[0]);
				// The folder leaves DUMMY_FOLDER here, so each stored path that still contains
				// DUMMY_FOLDER is rewritten to the project name to keep pointing at the moved
				// files.
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER, params[0], dataBase);
				utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), params[0]);
				// Re-saving under the same name first deletes this project's rows for the current
				// product, so the inserts below replace them instead of adding to them.
				if (pref.getProjectName().equalsIgnoreCase(folderName)) {
					//delete
					dataBase.deleteFromProjectTable(folderName,
							globalState.getProductListDetailBean().getProductCode());
				}
				SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
				// Compiled once and reused for every image row. The placeholder count must match
				// the table's column count.
				SQLiteStatement insertStmt = database
						.compileStatement("INSERT INTO " + PROJECT_TABLE + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				// Rows become visible only if all three loops finish and setTransactionSuccessful
				// is reached.
				database.beginTransaction();

				for (int i = 0; i < evenArrayList.size(); i++) {
					// Backgrounds from every page accumulate in the same list, which is saved once
					// after the commit.
					list = utility.getSelectedBGImagesList(list,
							evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					int size = evenArrayList.get(i).getPagePojo().getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
						if (imagePojo.getCropBean() != null &&   imagePojo.getCropBean().getCropPath() != null) {
							String cropPath = imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();

						try {
							// A non-empty edited URL takes precedence over the original URL.
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
									imagePojo.setEditedImageUrl(originalPath);
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.startsWith("file:")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							// The row keeps the original URL unless the chosen path exists on
							// disk. If an exception is thrown, the chosen path is used without
							// that check.
							if (orginalImageFile.exists())
								originalImage = originalPath;
						} catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						// Only paths containing "Edited" also get their edited URL renamed. Both
						// renames happen only when globalState.getFROM() is ORDER_PROJECT.
						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}
						evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						// isCroped is a string. When it equals "true" in any case, the row stores
						// the crop path in place of the path chosen above.
						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage = imagePojo.getCropBean().getCropPath();

						}
						prepareStatment(insertStmt, pref.getProjectName(), imageSource, originalImage,
								imagePojo.getFromWhere(), imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(), globalState.getProductListDetailBean()
										.getPreview(), imagePojo.getHolderWidthCompression(), imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean()
										.getOutputDPI(), globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				for (int i = 0; i < oodArrayList.size(); i++) {
					list = utility.getSelectedBGImagesList(list,
							oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					int size = oodArrayList.get(i).getPagePojo().getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
						if (imagePojo.getCropBean() != null &&  imagePojo.getCropBean().getCropPath() != null) {
							String cropPath =  imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								// In this loop the renamed edited path is used only for this row.
								// The pojo's edited URL changes only in the ORDER_PROJECT branch
								// below.
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.startsWith("file:")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							if (orginalImageFile.exists())
								originalImage = originalPath;
						} catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));

							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}

						oodArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage =  imagePojo.getCropBean().getCropPath();
						}
						prepareStatment(insertStmt, pref.getProjectName(),

								imageSource, originalImage, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState
										.getProductListDetailBean().getPreview(), imagePojo.getHolderWidthCompression(),imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
								globalState.getProductListDetailBean().getProductCode());
					}
				}

				// Pages held in elementPojo go through the same path handling as the even and odd
				// pages.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					list = utility.getSelectedBGImagesList(list, elementPojo.getPagePojo().get(i).getBackGroundPojo());
					int size = elementPojo.getPagePojo().get(i).getImagePojo().size();
					for (int j = 0; j < size; j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
						String imageSource = imagePojo.getSource();
						String originalImage = imagePojo.getOriginalImageUrl();
						String dummyImage = imagePojo.getImage_url();
						File orginalImageFile;
						String originalPath = imagePojo.getOriginalImageUrl();
						if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
							String cropPath = imagePojo.getCropBean().getCropPath();
							if (cropPath.contains(Constant.DUMMY_FOLDER)) {
								cropPath = cropPath.replace(Constant.DUMMY_FOLDER,
										pref.getProjectName());
								imagePojo.getCropBean().setCropPath(cropPath);
							}
						}

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0
									&& !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
								originalPath = imagePojo.getEditedImageUrl();
								if (originalPath.contains(Constant.DUMMY_FOLDER)) {
									originalPath = originalPath.replace(Constant.DUMMY_FOLDER,
											pref.getProjectName());
								}
							} else {
								originalPath = imagePojo.getOriginalImageUrl();
							}

							if (originalPath.startsWith("file:")) {
								orginalImageFile = new File(originalPath.substring(6));
							} else {
								orginalImageFile = new File(originalPath);
							}

							if (orginalImageFile.exists())
								originalImage = originalPath;
						}  catch (Exception e) {
							e.printStackTrace();
							originalImage = originalPath;
						}

						if(originalImage.contains("Edited")) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						} else{
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo.setImage_url(imagePojo.getImage_url().replace(
										Constant.DUMMY_FOLDER, pref.getProjectName()));
							}
						}
						elementPojo.getPagePojo().get(i).getImagePojo().set(j, imagePojo);
						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
							if (imagePojo.getCropBean() != null)
								originalImage = imagePojo.getCropBean().getCropPath();
						}

						prepareStatment(insertStmt, pref.getProjectName(),

								imageSource, originalImage, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState
										.getProductListDetailBean().getPreview(), imagePojo.getHolderWidthCompression(),imagePojo.getHolderHeightCompression(), globalState.getProductListDetailBean()
										.getOutputDPI(),
								globalState.getProductListDetailBean().getProductCode());
					}

				}
				// Committed before the backgrounds are saved, so the background write is not part
				// of this transaction.
				database.setTransactionSuccessful();
				database.endTransaction();

				utility.saveSelectedBGImagesToDB(book_width, book_hight, list, pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} finally {
				// Runs on success and on failure, pairing with openDatabase above.
				DatabaseManager.getInstance().closeDatabase();
			}
			return null;
		}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // If the name check returns true, a new row is inserted with the project name
                // first in the item list. Otherwise the existing row, found by project name, is
                // updated with only the two template strings.
                boolean name = dataBase
                        .checkForNameAvailabilityinOredered(pref
                                .getProjectName());
                if (name) {
                    HashMap<String, Object> genrateNewTemplet = genrateTempletNew(
                            pageWidth, pageHeight);
                    List<Object> item = new ArrayList<Object>();

                    item.add(pref.getProjectName());
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // An ordered project is inserted with page count 1 and per-page count 1, not
                    // the global counts that SaveImageInFile uses.
                    updateAndInsertDB(item,
                            Constant.INSERT, 1, 1, productListDetailBean
                                    .getProductID(), pref.getLayoutName(),
                            pref.getProjectName(), "0");
                } else {
                    try {
                        HashMap<String, Object> genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                        List<Object> item = new ArrayList<Object>();
                        item.add(genrateNewTemplet.get("cal"));
                        item.add(genrateNewTemplet.get("default"));
                        // to update existing page
                        updateAndInsertDB(item,
                                Constant.UPDATE, 0, 0, "", "", pref
                                        .getProjectName(), "0");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // The Handler is created in onPostExecute, so it is bound to the main looper. The
                // dialog is dismissed and navigation starts about 500 ms after the database write.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // dismiss the progress dialog
                                try {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }

                                    globalState.setFROM(Constant.CREATE_PROJECT);
                                    // A login id or password that is blank after trimming sends
                                    // the user to the login screen. Otherwise the cart opens in
                                    // preview mode.
                                    if (pref.getUserLoginId().trim().length() == 0 ||
                                            pref.getUserLoginId().trim().equalsIgnoreCase("") ||
                                            pref.getUserPassword().trim().length() == 0 ||
                                            pref.getUserPassword().trim().equalsIgnoreCase("")) {
                                        // Both branches set the same page flags and reset the
                                        // saved page index to 0 before finishing this activity.
                                        Constant.pageOpened = 1;
                                        Constant.checkPageOpened = 1;
                                        Constant.fromStart = false;
                                        Intent intent = new Intent(
                                                PreviewActivity.this,
                                                LoginActivityNew.class);
                                        startActivity(intent);
                                        pref.saveCurrentIndex(0);
                                        finish();
                                    } else {
                                        Constant.pageOpened = 1;
                                        Constant.checkPageOpened = 1;
                                        Constant.fromStart = false;
                                        Intent intent = new Intent(
                                                PreviewActivity.this,
                                                MyCart_Actitivity.class);
                                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,Constant.TYPE_PREVIEW);
                                        startActivity(intent);
                                        Constant.AUTH_KEY = pref.getAuthKey();
                                        pref.saveCurrentIndex(0);
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

    }

    /**
     * Renders the front cover, then writes one Project_Table row per image on every page in a
     * single transaction. onPostExecute then inserts or updates the project template and navigates
     * away.
     */
    public class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                // The dialog is created once and reused on later runs of this task.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));

                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... isUpdate) {
            try {
                // isEdit is cleared before the cover bitmap is rendered.
                isEdit = false;
                // The width passed is half the spread width, so the render covers one page of the
                // spread.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
                        true, 39, true);
                // execute needs at least one Boolean. If the first is true, the rows for this
                // project name and product code are deleted before the rows are written again. If
                // no argument is passed, indexing throws, the exception is logged and the delete
                // is skipped.
                if (isUpdate[0])
                    dataBase.deleteFromProjectTable(pref.getProjectName(), globalState.getProductListDetailBean().getProductCode());
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            List<String> path = new ArrayList<>();
            List<BackgroundPojo> backgroundlisl = new ArrayList<>();
            try {
                SQLiteDatabase mDB = DatabaseManager.getInstance().openDatabase();
                SQLiteStatement stmt = mDB
                        .compileStatement("INSERT INTO " + PROJECT_TABLE + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                // Rows from all three page lists commit together when setTransactionSuccessful is
                // called.
                mDB.beginTransaction();
                try {
                    // Pages are walked in a fixed order: even pages, then odd pages, then the
                    // pages of elementPojo. Each image yields exactly one row. Each page's
                    // backgrounds are merged into backgroundlisl.
                    for (int i = 0; i < evenArrayList.size(); i++) {

                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ImagePojo imagePojo = evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j);

                            String realPath = imagePojo.getSource();
                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            // use the edited image when its file exists, else keep the original
                            try {
                                // The edited URL is chosen only when it is non-null and non-empty.
                                // Otherwise the original URL is used.
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.startsWith("file:")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                // If the chosen file does not exist, imagePath keeps the original
                                // URL, so a missing edited file falls back to the original.
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;

                            file_path = imagePath;
                            // The crop path replaces the file path only when isCroped is "true",
                            // ignoring case, and a crop bean is present. The path list still
                            // receives the uncropped path.
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            // The image source goes in as realPath, next to the resolved file
                            // path. Product preview, DPI and code come from the global product
                            // bean and are the same for every row.
                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path,
                                    imagePojo.getFromWhere(), imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }
                    // This loop does the same work as the even-page loop, for the odd pages.
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                            ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
                            String realPath = imagePojo.getSource();

                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            try {
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.startsWith("file:")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;
                            file_path = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path, imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }

                    // This loop does the same work for the pages held in elementPojo.
                    for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, elementPojo.getPagePojo().get(i).getBackGroundPojo());
                        for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
                            ImagePojo imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
                            String realPath = imagePojo.getSource();
                            imagePojo.getImage_url();

                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            try {
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.startsWith("file:")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;

                            file_path = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            Log.e("getHolderWidthCompression ", "" + imagePojo.getHolderWidthCompression());
                            Log.e("getHolderHeightCompression ", "" + imagePojo.getHolderHeightCompression());
                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path, imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }

                    // Background images are saved only after the image rows have committed, and
                    // through a separate call on dataBase.
                    mDB.setTransactionSuccessful();
                    mDB.endTransaction();

                    utility.saveSelectedBGImagesToDB(book_width, book_hight, backgroundlisl, pref.getProjectName(), dataBase);

                } catch (final Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                Utility.logException(ex);
            } finally {
                // The database is closed in finally, so the openDatabase at the start of this
                // block is balanced on every exit path.
                DatabaseManager.getInstance().closeDatabase();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                boolean name = dataBase.checkForNameAvailabilityinOredered(pref
                        .getProjectName());

                if (name) {
                    // genrate templet
                    HashMap<String, Object> genrateNewTemplet;
                    // A width or height of 0 means the page size was not set. Both values are then
                    // read from the bundle keys "widthofpage" and "heightofpage" and kept in the
                    // fields, so later runs skip this read.
                    if (pageWidth == 0 || pageHeight == 0) {
                        pageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                        pageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    } else {
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    }

                    List<Object> item = new ArrayList<Object>();
                    item.add(pref.getProjectName());
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // A new project is inserted with the global page and per-page counts and an
                    // empty project name argument. The name itself is already the first item in
                    // the list.
                    updateAndInsertDB(
                            item, Constant.INSERT, globalState
                                    .getPageCount(), globalState
                                    .getPerPageCount(), productListDetailBean
                                    .getProductID(), pref.getLayoutName(), "",
                            "0");
                } else {
                    // genrate templet
                    HashMap<String, Object> genrateNewTemplet;
                    if (pageWidth == 0 || pageHeight == 0) {
                        pageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                        pageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    } else {
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    }

                    List<Object> item = new ArrayList<Object>();
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // The update is keyed by the trimmed project name. The insert branch passes
                    // the name untrimmed inside the item list.
                    updateAndInsertDB(
                            item, Constant.UPDATE, 0, 0, "", "", pref
                                    .getProjectName().trim(), "0");
                }
                // The dialog is dismissed before navigation, whichever branch ran above.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
                globalState.setFROM(Constant.CREATE_PROJECT);

                Log.e("pageWidth ", "" + pageWidth);
                Log.e("pageHeight ", "" + pageHeight);
                // Blank credentials lead to the login screen. Otherwise the cart opens in preview
                // mode.
                if (pref.getUserLoginId().trim().length() == 0
                        || pref.getUserLoginId().trim().equalsIgnoreCase("")
                        || pref.getUserPassword().trim().length() == 0
                        || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(PreviewActivity.this, LoginActivityNew.class);
                    // Navigation happens only while BaseActivity.isNanIssue is true. When it is
                    // false, the page flags are still set, but this activity stays open with the
                    // dialog dismissed.
                    if (BaseActivity.isNanIssue) {
                        startActivity(intent);
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(PreviewActivity.this, MyCart_Actitivity.class);
                    intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
                    if (BaseActivity.isNanIssue) {
                        startActivity(intent);
                        // The auth key is copied from preferences into Constant before this
                        // activity finishes.
                        Constant.AUTH_KEY = pref.getAuthKey();
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    }
	
	/**
	 * Loads the preview state in two phases. onPreExecute runs on the UI thread and shows the
	 * dialog and measures the header. doInBackground then resets the per-session state and reads
	 * the cover images from the database.
	 */
	private class TaskForUILoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is reused when the task runs again. It cannot be cancelled, so the user
			// cannot dismiss it while loading is in progress.
			if (mProgressDialog == null)
				mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject, pref
							.getCheckedRadioButtonName(PreviewActivity.this)));
			mProgressDialog.show();

			preInitView();

			// The metrics must be set here, because doInBackground reads them when it sizes the
			// hard cover.
			metrics = getResources().getDisplayMetrics();

			mMetricsMap = calculateBookSize(metrics, headerLayout
					.getMeasuredHeight(), headerLayout.getMeasuredWidth());

		}

		@Override
		protected Void doInBackground(Void... params) {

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

			// The ISOLD extra seeds changesDone. When it is absent, changesDone stays false.
			Bundle mBuild = getIntent().getExtras();
			if (mBuild != null) {
				if (mBuild.containsKey("ISOLD")) {
					changesDone = mBuild.getBoolean("ISOLD");
				}
			}

			isEditAlertVisible = false;
			isChangeHardCoverImage = false;
			changesDoneAutoSave = false;
			isCalculate = false;
			// The three entries map to the three adapter positions: 0 is the front cover, 1 is the
			// cover thumbnail and 2 is the back cover.
			flipCounterList = new ArrayList<String>();
			flipCounterList.add("0");
			flipCounterList.add("1");
			flipCounterList.add("2");

			// Clearing both caches means every image is fetched and decoded again after this
			// point.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			// For a 1080x1920 screen this gives a height of 1820 and a width of 880.
			hcover_height = (int) (metrics.heightPixels - 100);
			hcover_width = (int) (metrics.widthPixels - 200);

			parpageGalleryListStack = new LinkedList<String>();
			coverGalleryListStack = new LinkedList<>();
			backCoverGalleryListStack = new LinkedList<>();
			parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
			parpageOodBeansStack = new LinkedList<List<ParpageBean>>();
			hardCoverEelementStack = new LinkedList<PagePojo>();
			hardBackCoverEelementStack = new LinkedList<PagePojo>();

			helpConcatenateString = "preview_"
					+ globalState.getProductListDetailBean().getPreview();

			try {
				String productCode = globalState.getProductListDetailBean()
						.getProductCode();
				// Takes the last character of the product code, so "ABC7" gives "7". An empty or
				// null code throws, the exception is caught here, and bookType keeps its earlier
				// value.
				bookType = productCode.substring(productCode.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			utility = Utility.getInstance(mContext);
			orientationsImageList = new ArrayList<String>();
			globalState = GlobalState.getInstance();
			templatePojo = globalState.getTemplatePojo();

			elementPojo = templatePojo.getElementPojo();
			coverArrayList = elementPojo.getPagePojo();
			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			try {
				// Entry 0 of coverArrayList is the front cover page and entry 1 is the back cover.
				// Each list is only built when globalState does not already hold one. Every image
				// slot is looked up by its source in the current project, and each match is tagged
				// with that slot's orientation.
				if (globalState.getCoverItemList().size() == 0) {

					for (int k = 0; k < coverArrayList.get(0).getImagePojo()
							.size(); k++) {
						ArrayList<GalleryBean> mCoverArray = dataBase
								.getImageDetailOfSpecificProjectName(pref
										.getProjectName(), coverArrayList.get(0)
										.getImagePojo().get(k).getSource());
						for (int temp2 = 0; temp2 < mCoverArray.size(); temp2++) {

							GalleryBean galleryBean2 = mCoverArray.get(temp2);
							galleryBean2.setOrientations(coverArrayList.get(0)
									.getImagePojo().get(k).getOrientaion());
							coverList.add(galleryBean2);
						}
					}

					globalState.setCoverItemList(coverList);
				}

				if (globalState.getBackCoverItemList() == null
						|| globalState.getBackCoverItemList().size() == 0) {

					coverList.clear();

					for (int j = 0; j < coverArrayList.get(1).getImagePojo()
							.size(); j++) {
						ArrayList<GalleryBean> mCoverArray = dataBase
								.getImageDetailOfSpecificProjectName(pref
										.getProjectName(), coverArrayList.get(1)
										.getImagePojo().get(j).getSource());
						for (int temp2 = 0; temp2 < mCoverArray.size(); temp2++) {
							GalleryBean galleryBean2 = mCoverArray.get(temp2);

							galleryBean2.setOrientations(coverArrayList.get(1)
									.getImagePojo().get(j).getOrientaion());
							coverList.add(galleryBean2);

						}
					}

					globalState.setBackCoverItemList(coverList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			parentArrayList = globalState.getParpageArrayList();
			productListDetailBean = globalState.getProductListDetailBean();

			try {
				// If a key is missing, the unboxing fails. The exception is caught and spreadW and
				// spreadH keep their earlier values.
				spreadW = Math.round(mMetricsMap.get("s_width"));
				spreadH = Math.round(mMetricsMap.get("s_height"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			evenArrayList = new ArrayList<>();
			oodArrayList = new ArrayList<>();
			// Pages at even indices go to evenArrayList and pages at odd indices go to
			// oodArrayList. With 5 pages, indices 0, 2 and 4 are even and 1 and 3 are odd, so
			// bCover_lastIndex becomes 3.
			for (int i = 0; i < parentArrayList.size(); i++) {
				if (i % 2 == 0) {
					evenArrayList.add(parentArrayList.get(i));
				} else {
					oodArrayList.add(parentArrayList.get(i));
				}
			}
			bCover_lastIndex = evenArrayList.size();
			finalAry_Count = evenArrayList.size();
			getCoverThumbnailBitmap();
			getBackThumbnailBitmap();

			return null;
		}

		/**
		 * All setup happens here on the main thread, because it touches views. doInBackground does
		 * no work.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				initView();

				/** big curl view starting from here **/
				mCurlView.setSizeChangedObserver(new SizeChangedObserver());

				// The page index saved in preferences is restored before the page provider is set.
				mCurlView.setCurrentIndex(pref.getCurrentIndex());
				// Only the "MPR-HK" OEM gets the second background colour.
				if (!(Constant.OEM.equals("MPR-HK"))) {
					mCurlView.setBackgroundColor(0xE6E6E6);
				} else {
					mCurlView.setBackgroundColor(0x303030);

				}
				mCurlView.setPageProvider(new PageProvider());
				mCurlView.setParentClassName("" + mContext.getClass().getSimpleName());
				BookHeightWidth();

				try {

					// These are copied from newHeight and newWidth only after BookHeightWidth()
					// has run.
					HeightOfLayout = newHeight;
					WidhtOfLayout = newWidth;
					// Each cover bitmap is half the spread width and the full spread height.
					front_hcover_img = loadBitampLayout(spreadW / 2,
							spreadH, 0, true, 39, true);

					// The back cover is only built when there is more than one page. Otherwise
					// back_hcover_img keeps its previous value.
					if (elementPojo.getPagePojo().size() > 1) {
						back_hcover_img = loadBitampLayout(spreadW / 2,
								spreadH, 1, true, 105, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				// Cover pages with the page flipping layout
				flipView = new FlipViewController(mContext, 1);
				flipcards = new FlipCards(flipView, PreviewActivity.this, true);
				tadapter = new TravelAdapter(PreviewActivity.this);
				flipView.setAdapter(tadapter);
				hardCover1.addView(flipView);
				// A width or height that is not a number throws NumberFormatException here. The
				// outer catch then skips everything below this point.
				book_width = Float.valueOf((productListDetailBean.getWidth()));
				book_hight = Float.valueOf((productListDetailBean.getHeight()));
				add_photosview.setText(utility.getString(
						Constant.Preview_addphotos,
						pref.getCheckedRadioButtonName(mContext)));
				bg_colorView.setText(utility.getString(
						Constant.Preview_backgroundtool,
						pref.getCheckedRadioButtonName(mContext)));
				border_colorView.setText(utility.getString(
						Constant.Preview_bordertool,
						pref.getCheckedRadioButtonName(mContext)));
				text_changeView.setText(utility.getString(
						Constant.Preview_texttool,
						pref.getCheckedRadioButtonName(mContext)));
				undoTextView.setText(utility.getString(
						Constant.Preview_button_undo,
						pref.getCheckedRadioButtonName(mContext)));

				// Clicks are only re-enabled 2000 ms after setup, regardless of how long it took.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						enableClick();

					}
				}, 2000);

				leftLayoutImageView.setOnClickListener(PreviewActivity.this);
				rightLayoutImageView.setOnClickListener(PreviewActivity.this);

				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);
				AddphotosSlider(View.GONE);
				BgSlider(View.GONE);
				borderSlider(View.GONE);
				fontSlider(View.GONE);
				positionSlider(View.GONE);
				add_photosview.setBackgroundColor(Color.TRANSPARENT);
				add_photosview.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				bg_colorView.setBackgroundColor(Color.TRANSPARENT);
				bg_colorView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				border_colorView.setBackgroundColor(Color.TRANSPARENT);
				border_colorView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				text_changeView.setBackgroundColor(Color.TRANSPARENT);
				text_changeView.setTextColor(Color
						.parseColor(getString(R.string.Menutext)));
				// An empty listener still makes the view clickable, so taps on it are consumed
				// instead of reaching the views behind.
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.bgbutton, 0, 0);
				border_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.borderbutton, 0, 0);
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				flipIndex = 0;
				PAGE_POSITION = 39;

				leftLayoutImageView.setVisibility(View.INVISIBLE);
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));// front
				utility.setCurrentImageCount(evenArrayList,oodArrayList,elementPojo);
				llviewclickable =(LinearLayout)findViewById(R.id.viewclickable);

				llviewclickable.setVisibility(View.INVISIBLE);
				llviewclickable.setEnabled(false);
				// As with container, this listener only swallows taps while the view is shown.
				llviewclickable.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				/** Auto scroll for big curl view starting from here **/
				autoMoverightBtn = (TextView) findViewById(R.id.automoverightBtn);
				autoMoverightBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// This acts on ACTION_DOWN only. Returning false leaves the event
						// unconsumed, so later touch handling still sees it.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);

							sshot_flag = true;
							flipcards.Autopreviouspagebutton(0);
							mCurlView.AutoLeftButtonOnClickEvent();
							// This jumps straight to index 0.
							updatepageindex(0);
							onFrontFlipStatus(false);
							rightIndexText.setVisibility(TextView.VISIBLE);
						}
						return false;
					}
				});

				autoMoveleftBtn = (TextView) findViewById(R.id.automoveleftBtn);
				autoMoveleftBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);

							flipcards.Autonextpagebutton(event, 2);

							mCurlView.AutoRightButtonOnClickEvent(event,evenArrayList.size());
							// This jumps straight to the last index, evenArrayList.size(), and
							// labels the left side as the back cover.
							updatepageindex(evenArrayList.size());
							onBackFlipStatus(false);

							leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
						}
						return false;
					}
				});

				/** Auto scroll for big curl view ended here **/

				/** Setting UIText here **/
				autoMoverightBtn.setText(utility.getString(
						Constant.Preview_Flipbackcover,
						pref.getCheckedRadioButtonName(mContext)));
				autoMoveleftBtn.setText(utility.getString(
						Constant.Preview_Flipfrontcover,
						pref.getCheckedRadioButtonName(mContext)));

				/****
				 * 
				 * Auto scroll for next page starting here
				 * 
				 * ***/
				Bright.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toolbar is disabled while the page state changes, so its tools
						// cannot act on a half-updated spread.
						toolbarEnabled(false);
						// A tap does nothing unless the curl view is at a turn point and one of
						// the page-move flags is set.
						if (mCurlView.isCheckPageTrunPoint&& (FlipViewController.ispagemove || CurlView.isUpdatepagecount)) {
							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							// The curl view turns pages unless the right label shows the front
							// cover or is empty, or the right side is hidden and the left label
							// equals the total page count. Those edge cases fall through to the
							// flip-card covers below.
							if (!rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))&& !rightIndexText .getText().toString() .equalsIgnoreCase( utility.getString( Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) && !rightIndexText .getText().equals( "") && !(rightLayoutImageView .getVisibility() == View.INVISIBLE
									&& leftIndexText .getText() .equals(String.valueOf(evenArrayList .size()+ oodArrayList.size())))) {
								// The upper bound keeps the curl view index within the spreads
								// listed in evenArrayList. Reaching the back cover goes through
								// the flip cards instead.
								if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size()) {
									mCurlView.isCheckPageTrunPoint = true;
									Bleft.setVisibility(View.VISIBLE);
									leftIndexText.setVisibility(TextView.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue + 1);
									if (mCurlView.mCurrentIndex == 1) {
										mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
										mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;

									} else if (mCurlView.mCurrentIndex > 1) {
										// Moving forward numbers the new spread from the previous
										// one. Spread 1 holds pages 2 and 3, and each later spread
										// starts one past the previous right page, so spread 2
										// holds pages 4 and 5.
										mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.rightarray[mCurlView.mCurrentIndex - 1] + 1;
										mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.leftarray[mCurlView.mCurrentIndex] + 1;
									}
									updatepageindex(pageindexvalue + 1);
								}
							} else {
								// When the right side is hidden, the flip cards are turned with
								// angle index 1 and the next button disappears.
								if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
								} else {
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									FlipViewController.anglePageIndexc = 0;
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;

								}

							}

						}
						// Backgrounds are saved and the toolbar re-enabled whether or not a page
						// actually turned.
						saveBackgroundImages();
						toolbarEnabled(true);
					}
				});
				/*** Auto scroll for previous page starting here ***/
				Bleft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toolbarEnabled(false);
						if (mCurlView.isCheckPageTrunPoint) {
							if (FlipViewController.ispagemove || CurlView.isUpdatepagecount) {
								Bright.setEnabled(true);
								Bright.setVisibility(View.VISIBLE);
									if (!leftIndexText.getText().equals("1")&& !leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))&& !(leftLayoutImageView.getVisibility() == View.INVISIBLE && rightIndexText.getText().equals("1"))) {
										// The index only steps back from 1 or higher, so it never
										// goes below 0.
										if (CurlView.isUpdatepagecount && pageindexvalue >= 1){
											mCurlView.isCheckPageTrunPoint = true;
											Bright.setVisibility(View.VISIBLE);
											rightIndexText.setVisibility(TextView.VISIBLE);
											mCurlView.setCurrentIndex(pageindexvalue - 1);
											// Moving back rebuilds the spread from the next one's
											// left page. If leftarray[3] is 6, then rightarray[2]
											// becomes 5 and leftarray[2] becomes 4, matching the
											// forward numbering.
											mCurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.leftarray[mCurlView.mCurrentIndex+ 1] - 1;
											mCurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.rightarray[mCurlView.mCurrentIndex] - 1;
											updatepageindex(pageindexvalue - 1);
										}

										} else  {
											// When the left side is hidden, the flip cards are
											// turned with angle index 0 and the previous button
											// disappears.
											if (leftLayoutImageView.getVisibility() == View.INVISIBLE) {
												FlipViewController.anglePageIndexc = 0;
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												Bleft.setVisibility(View.GONE);
											} else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												FlipViewController.anglePageIndexc = 1;
												right_layout.setVisibility(View.GONE);
												left_layout.setVisibility(View.GONE);
												fOpenEditableFramelayout = null;
											}else {
												flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
												FlipViewController.anglePageIndexc = 0;
												Bleft.setVisibility(View.GONE);
												right_layout.setVisibility(View.GONE);
												left_layout.setVisibility(View.GONE);
												fOpenEditableFramelayout = null;
											}
										
									}
								
							}
							saveBackgroundImages();
							toolbarEnabled(true);
						}
					}
					
				});
				// This starts on the front cover, so there is no previous page to go to.
				Bleft.setVisibility(View.GONE);

				if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				}else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				}
				
				// Saved and ordered projects reload their gallery from the database and are only
				// saved again when changesDone is set. New projects are always saved.
				if (globalState.getFROM()==Constant.ORDER_PROJECT || globalState.getFROM()==Constant.MY_PROJECT) {				
					ArrayList<GalleryBean> gridArr=new ArrayList<>();
					gridArr=dataBase.getAllDataOfSpecificProject(pref.getProjectName());
					globalState.set_galleryList(gridArr);

					if (changesDone) {

						new SaveProjectOnStart().execute(pref.getProjectName());

					}
					/**to save the image in file for ordered project**/
				if (globalState.getFROM()==Constant.ORDER_PROJECT) {
						new SaveImageInFileOrderedProjectOnStart().execute("newName");

					}else {						
						checkForResolutionShowAlert();
					}
				

				} else {

					new SaveProjectOnStart().execute(pref.getProjectName());

				}


				deviceName = utility.getDeviceName();
				/*for hiding top UI*/
				rlSuperLayoutId = (RelativeLayout)findViewById(R.id.supperlayouthcsp);
				GetTopUIId(rlSuperLayoutId);
				rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(isTopmenu){
							hideTopLayer();
						}
					}
				});

				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					myOrderNameConfirmstion = false;
				} 


			
				startTimer();

				
				backgroundImagesArr.clear();
				
				// This requires the first cover page to have at least one background. Otherwise
				// get(0) throws, the outer catch takes over, and the description and carousel are
				// never built.
				backgroundImagesArr.add(((BackgroundPojo) coverArrayList
		                .get(0).getBackGroundPojo()
		                .get(0)).getSource());
				
				
				// Only English and German have their own product label. Japanese and Chinese reuse
				// the English one, and any other language leaves the description unset.
				if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
								Constant.LANGUAGE_CODE_DETUCH)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getDE_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_JAPENESE)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_CHINESE)) {
					tvProductDescription.setText(globalState
							.getProductListDetailBean()
							.getEN_Product_LabelText()
							+ ", "
							+ parentArrayList.size()
							+ " "
							+ utility
									.getString(
											Constant.
											Order_info_label_pagecount,
											pref.getCheckedRadioButtonName(mContext)));
		
				}
				
				/** For planes carousel **/
				carouselArr = new ArrayList<>();
				String carouselImagePath=getPlaneImage();
				// This blocks the main thread for 200 ms. An InterruptedException lands in the
				// outer catch and skips the carousel.
				Thread.sleep(200);
				carouselPlaneThumbnail = carouselImagePath;
				CarouselBean carouselImag = new CarouselBean();
				carouselImag.setPosition(0);    // for Front Cover set pos 0
				carouselImag.setThumnail(carouselImagePath);

				carouselImag.setCreated(false);
				carouselArr.add(carouselImag);
		
				// This holds the number of pairs added so far, so the last position is arrIndex *
				// 2 + 1.
				int arrIndex = 0;
				for (int i = 0; i < evenArrayList.size(); i++) {
		
					CarouselBean carouselEven = new CarouselBean();
					// There is one entry per page. Position 0 is the front cover, each even entry
					// yields the next two positions, and one final entry follows. With 3 even
					// entries the positions run 0 to 7, giving 8 entries. With none they are 0 and
					// 1.
					carouselEven.setPosition(arrIndex + i + 1);
					carouselEven.setThumnail(carouselImagePath);
		
					carouselEven.setCreated(false);
					carouselArr.add(carouselEven);
		
					CarouselBean carouselOdd = new CarouselBean();
					carouselOdd.setPosition(arrIndex + i + 2);
					carouselOdd.setThumnail(carouselImagePath);
		
					carouselOdd.setCreated(false);
		
					carouselArr.add(carouselOdd);
					arrIndex = i + 1;
		
				}
		
				CarouselBean carouselImag1 = new CarouselBean();
				carouselImag1.setPosition(arrIndex * 2 + 1);
				carouselImag1.setThumnail(carouselImagePath);
				carouselImag1.setCreated(false);
				carouselArr.add(carouselImag1);
			
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The dialog is dismissed even when setup throws, so the screen is never left
				// behind it.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog.cancel();
			}

			// The help screen opens at most once while IS_PREVIEW_HELP_SHOWN stays true, and only
			// when help is toggled on.
			if (pref.getHelpToggleStatus()) {
				if (!Constant.IS_PREVIEW_HELP_SHOWN) {
					Constant.IS_PREVIEW_HELP_SHOWN = true;
					Intent i = new Intent(mContext, HelpScreen_Landscape_Activity.class);
					i.putExtra("screen", helpConcatenateString);
					i.putExtra("from", "dodo");
					mContext.startActivity(i);
				}
			}
			
		
		}
	}

	/**
	 * Supplies the three flip cells: the front hard cover, the cover thumbnail and the back hard
	 * cover.
	 */
	public class TravelAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int repeatCount = 1;

		public TravelAdapter(Context context) {
			try {
				inflater = LayoutInflater.from(context);
				// Makes sure the cover thumbnail exists before the first getView call needs it.
				if (theam_Bitmap == null) {
					getCoverThumbnailBitmap();
				}
			} catch (Throwable e) {
				Utility.logException(e);
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// With the default repeatCount of 1 this returns 3.
			return flipCounterList.size() * repeatCount;
		}

		public int getRepeatCount() {
			return repeatCount;
		}

		public void setRepeatCount(int repeatCount) {
			this.repeatCount = repeatCount;
		}

		@Override
		public Object getItem(int position) {
			return flipCounterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Bitmap newBitmap = null;

			// Views are recycled, so each branch sets the visibility of the layouts again instead
			// of relying on the inflated defaults.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.complex_2, null);

			}

			if (position == 0) {
				((TextView) UI.findViewById(convertView, R.id.photo))
						.setBackground(new BitmapDrawable(getResources(),
								front_hcover_img));
				((TextView) UI.findViewById(convertView, R.id.New_Txt))
						.setBackgroundColor(Color.TRANSPARENT);
				((LinearLayout) UI.findViewById(convertView,
						R.id.layoutforlinear)).setVisibility(View.VISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout2))
						.setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout3))
						.setVisibility(View.INVISIBLE);

			} else if (position == 1) {

				((LinearLayout) UI.findViewById(convertView,
						R.id.layoutforlinear)).setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout3))
						.setVisibility(View.INVISIBLE);
				((LinearLayout) UI.findViewById(convertView, R.id.layout2))
						.setVisibility(View.VISIBLE);

				// sshot_flag selects between the front thumbnail and the mirrored back thumbnail.
				// The height is newHeight truncated to an int.
				if (sshot_flag) {
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot))
							.setVisibility(View.INVISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).setVisibility(View.VISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot))
							.setImageBitmap(theam_Bitmap);
					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).getLayoutParams().height = (int) newHeight;

				} else {
					try {
						// mirror the back cover thumbnail horizontally
						Matrix matrix = new Matrix();

						// A scale of -1 on x flips the image left to right, and filtering is on.
						// If theam_Bitmap2 is null, newBitmap stays null and the ImageView is
						// cleared.
						matrix.preScale(-1, 1);

						newBitmap = Bitmap.createBitmap(theam_Bitmap2, 0, 0,
								theam_Bitmap2.getWidth(), theam_Bitmap2
										.getHeight(), matrix, true);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					((ImageView) UI.findViewById(convertView,
							R.id.frontCover_sShot)).setVisibility(View.INVISIBLE);

					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot)).setVisibility(View.VISIBLE);
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot))
							.setImageBitmap(newBitmap);
					((ImageView) UI.findViewById(convertView,
							R.id.backCover_sShot)).getLayoutParams().height = (int) newHeight;

				}

			} else if (position == 2) {

				// Compares the right-hand index label, trimmed and ignoring case, with the
				// localized front cover label. On a match the flip index returns to 0 and the curl
				// view is hidden.
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {
					flipIndex = 0;

					((RelativeLayout) UI.findViewById(convertView,
							R.id.barcode_footer)).setVisibility(View.GONE);
					mCurlView.setVisibility(View.GONE);

				} else {
					((LinearLayout) UI.findViewById(convertView,
							R.id.layoutforlinear)).setVisibility(View.INVISIBLE);
					((LinearLayout) UI.findViewById(convertView, R.id.layout2))
							.setVisibility(View.INVISIBLE);

					((LinearLayout) UI.findViewById(convertView, R.id.layout3))
							.setVisibility(View.VISIBLE);
					((TextView) UI.findViewById(convertView, R.id.photo3))
							.setBackground(new BitmapDrawable(getResources(),
									back_hcover_img));
					((TextView) UI.findViewById(convertView, R.id.New_Txt3))
							.setBackgroundColor(Color.TRANSPARENT);

				}

			}
			return convertView;
		}
	}

}
