package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.Cropimage.CropActivityForBackGround;
import com.android.Cropimage.CropActivityNew;
import com.android.CustomViews.VerticalTextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.CarouselAdapter;
import com.android.adapter.CarouselAdapterHCB;
import com.android.adapter.CarouselAdapterSCSP;
import com.android.adapter.CarouselEditAdapter;
import com.android.adapter.CarouselEditAdapterHCB;
import com.android.adapter.CarouselEditAdapterSCSP;
import com.android.adapter.FillterPhotoAdapter;
import com.android.adapter.FillterPhotoAdapterForBackground;
import com.android.adapter.QuickViewBookCustomAdapter;
import com.android.adapter.QuickViewBookEditCustomAdapter;
import com.android.beans.BackgroundPojo;
import com.android.beans.CarouselBean;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.android.interFace.Communicator;
import com.android.interFace.IBookIndexListnuer;
import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;
import com.android.pagecurl.CurlView;
import com.android.parser.XmlParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for the book editing screens. It sets up the shared singletons, the preferences, the
 * database and the display metrics that subclasses rely on after onCreate.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

    int[]mColors;
    Timer timer;
    TimerTask timerTask;

    protected float[] xyHW;
    Bitmap mFilterBitmapval;
    private static final int MAX_VALUE_BRIHTNESS = 200;
    private static final int MAX_VALUE_CONTRAST = 200;
    /**
     * These static lists are shared by every activity instance and outlive it. They change only
     * where code clears or refills them.
     */
    public static ArrayList<Integer> pageRangeArr=new ArrayList<Integer>();
    public static ArrayList<Integer> carouselPagesSelected=new ArrayList<Integer>();
    public static ArrayList<String> backgroundImagesArr=new ArrayList<String>();
    public static boolean addPageOnSpreadSelection;
    public static boolean deletePageOnSpreadSelection;
    public static int add_del_page_range;
    public static int finalAry_Count;
    private IChangeListener iStyleChnageListener;


    protected List<GalleryBean> mLocalGalleryList;
    protected List<GalleryBean> mLocalCoverList;
    protected List<GalleryBean> mLocalBackCoverList;
    protected List<GalleryBean> addphotosgalleryList;
    public GlobalState globalState;

    protected LinkedList<String> coverGalleryListStack, backCoverGalleryListStack;
    protected int bCover_lastIndex;
    public static int imagePosition;
    public static String imageBaseUrl;
    protected List<ImagePojo> imagePojolist = new ArrayList<ImagePojo>();
    public ImagePojo imagePojoForStemp;


    public DataBaseHandler dataBase;

    protected int stoprecursivecalling;

    public boolean callOnResume =false;
    public boolean filterIsOn =false;
    public boolean changesDoneAutoSave=false;

    protected boolean isFlipmove;

    protected boolean isGridChanged;

    protected boolean isOrietationsame;

    public static boolean isEditModeAutoSaveOff = true;

    protected List<String> carouselItemArrayList;

    public static boolean carouselDelClickFirst;

    public static boolean changesDone;

    public static int flipIndex;

    public static boolean isNanIssue;

    protected boolean isSlidingPage;

    protected LinearLayout headerLayout;

    public XmlParser parser;

    protected List<ParpageBean> parentArrayList;
    protected List<ParpageBean> oodArrayList;
    protected List<ParpageBean> evenArrayList;

    protected PagePojo pagePojo = null;
    protected PagePojo coverPage = null;

    protected ProductListDetailBean productListDetailBean = null;

    protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
    protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
    protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();

    protected List<GalleryBean> coverList = new ArrayList<GalleryBean>();

    protected HashMap<String, Float> mMetricsMap;

    protected PreferencesUtil pref;

    protected Context mContext;

    protected List<String> LogFileArrayList = new ArrayList<String>();
    protected float book_width;
    protected float book_hight;

    protected int parentPageHeight;
    protected int parentPageWidth;
    protected float mLayerWidth;
    protected float mLayerHeight;
    protected int productType;
    protected ParpageBean parpageBean = null;
    protected ParpageBean oodBean = null;
    protected ParpageBean evenBean = null;
    protected ImagePojo changedImagePojo;
    protected PagePojo changedPagePojo;
    protected ParpageBean forOriginalchangedPagePojo;
    protected PagePojo forBackToOriginalElementPojo;
    protected BackgroundPojo changedBackGroundImagePojo, changedBackGroundImagePojoBothPage;
    protected ElementPojo elementPojo;
    protected int pageindexvalue = 0;

    protected float canvas_width;


    protected float scaleFactorX = 1.0f;
    protected float scaleFactorY = 1.0f;
    protected LinearLayout ll_add_left_right;
    protected TextView tv_add_to_left, tv_add_to_right, tv_carousel_add, tv_carousel_delete, tv_carousel_text;

    /**
     * These request codes, 500 to 503, must stay distinct from each other and from any other
     * request code used by this activity, so results can be told apart.
     */
    private final short CROP_RESULT_CODE = 501;

    private final short EDIT_RESULT_CODE = 500;

    private final short CROP_RESULT_CODE_FOR_BACKGROUND = 503;

    private final short EDIT_RESULT_CODE_FOR_BACKGROUND = 502;

    protected ImageLoader imageLoader;
    private ProgressDialog mProgressDialog;
    public static ProgressDialog progresssingletouch;
    private DisplayMetrics metrics;

    protected final static byte RESULT_CODE_ADD_IMAGE_TO_STEMP = 21;

    protected String old_projectName;

    protected TemplatePojo templatePojo;
    protected static int[] left_image_location = new int[2];
    protected static int[] right_image_location = new int[2];

    public Bundle bSaveWidthnHeightOfBook;

    protected HorizontalScrollView horizontalscrollview;
    protected FrameLayout left_layout, right_layout, flSwitchBrihtness, flSwitchConstrast;
    protected FrameLayout leftframe, rightframe;

    protected TextView add_photos_count, add_backgrounds_count;
    protected TextView add_photosview;

    protected Bitmap theam_Bitmap;
    protected Bitmap theam_Bitmap2;

    protected Utility utility;
    private TextView editbox_ed_hideview;
    protected Bitmap front_hcover_img;
    protected Bitmap back_hcover_img;
    protected RelativeLayout hardCover1;
    protected CarouselAdapter carouselAdapter;
    protected CarouselAdapterHCB carouselAdapterHCB;
    protected CarouselEditAdapter carouselEditAdapter;
    protected CarouselEditAdapterHCB carouselEditAdapterHCB;
    protected CarouselAdapterSCSP carouselAdapterSCSP;
    protected CarouselEditAdapterSCSP carouselEditAdapterSCSP;
    protected TextView leftIndexText, rightIndexText;
    /**
     * Compared directly with a measured view height, so it must be in pixels.
     */
    float textContainerHeight;
    protected byte selectedOption;

    protected Fragment fOpenEditableFragment = null;
    protected FrameLayout fOpenEditableFramelayout = null;
    protected LinearLayout layerEditable;
    protected boolean isEdit = false;
    protected RelativeLayout rlLeftPage, rlRightPage;
    protected RelativeLayout rlSuperLayoutId;
    protected int selectedPosition;


    protected TextView undoTextView;
    protected static List<String> undoPageKeys;

    protected TextView CropImagebtn;

    protected TextView EditImagebtn;

    protected TextView AddImagebtn;

    protected TextView AntiRotationbtn;

    protected TextView Brightnessoptionbtn;

    protected TextView Rotateoptionbtn;

    protected TextView FitNFillImagebtn;

    protected TextView RemoveImagebtn;

    protected TextView ExchangeImagebtn;

    protected ImageView ivCross;


    protected String Eoriginalimagename;
    protected String Eoriginalimageurl;
    protected String Esoruce;
    protected String Eoriginalcroppedstring;
    protected String Eeditableimageurl;
    protected String Eimagenameurl;
    protected String Einitaily;
    protected int Erotation;
    protected String Ooriginalimagename;
    protected String Ooriginalimageurl;
    protected String Osoruce;
    protected String Ooriginalcroppedstring;
    protected String Oeditableimageurl;
    protected String Oimagenameurl;
    protected String Oinitaily;
    protected int Orotation;
    protected String Ealbumname;
    protected String Oalbumname;

    protected TextView border_colorView;
    protected TextView bg_colorView;
    protected TextView text_changeView;
    protected TextView backToOriginal;
    protected static Boolean Old_Status = false;


    protected ViewSwitcher mTopBarswitchersubcontrast, mTopBarSwitchersub;
    protected static Boolean Front_Check = false;

    protected static Boolean Back_Check = false;
    public static boolean myOrderNameConfirmstion;

    public static RelativeLayout rightLayoutImageView;
    protected RelativeLayout leftLayoutImageView;
    protected View toplayout;

    protected TextView tv_page_info_msg;

    protected ImageView iv_stemp_crop_window;

    protected boolean setSoftCvrStatus;
    protected boolean isCroped;


    public static boolean isCarouselDeleteClicked;
    protected ImageView bg_photos_imageview, add_photos_imageview, imageviewaddphotofrgment, imageviewaddphotofrgmentforcover;

    protected QuickViewBookCustomAdapter customAdapter;
    protected QuickViewBookEditCustomAdapter customEditAdapter;


    protected ImageView backbt, ivBrihtnessminus, ivBrihtnessPlus, ivContrastminus, ivContrastPlus;

    protected TextView ivWinAddDelBtnImg;

    protected RelativeLayout rl_Quickbook;
    protected int spreadpageW, spreadpageH;
    protected int spradType;
    protected int spreadW;
    protected int spreadH;
    public static boolean isThemeApplyChangeTextColor;
    private RelativeLayout topmenulayerlayout;
    protected ImageView toplayerDodoImage;
    protected boolean isTopmenu = true;
    protected boolean isTopmenusub = true;
    protected boolean isTopmenusubCons = true;
    private HorizontalListView horiListView;
    private FillterPhotoAdapter adapter;
    protected Boolean sshot_flag = true;
    protected String productTypes = "";
    int screenwidth;

    protected int MaxValue;
    protected int ProductMaxValue = 12;
    protected int ProductMinValue = 1;
    protected int hcover_width, hcover_height;

    protected ImageView imageviewL1, imageviewL2, imageviewL3, imageviewL4, imageviewL5;
    protected ImageView imageviewR1, imageviewR2, imageviewR3, imageviewR4, imageviewR5;

    public RecyclerView fontColorGallery;
    private CropActivityNew CropFragment;
    protected ImageView ivLeftPage = null, ivRightPage = null, iv_right_page_hc = null;
    protected boolean isCalculate = false;
    protected String message;
    protected String title;
    protected String ok;

    private TextView tv_brithness_Text, tv_contrast_Text, briTextViewValue, consTextViewValue;

    private LinearLayout llSubMenuOption;

    protected IBookIndexListnuer iBookIndexListnuer;
    protected SeekBar briseekBar;
    protected SeekBar consseekBar;
    private RelativeLayout Bri_seekbar_layout;
    private RelativeLayout Cons_seekbar_layout;
    /**
     * Brightness and contrast both run from 0 to 200. A progress of 100 is the midpoint, which is
     * 100 / 200 = 0.5, the starting value of the matching text values.
     */
    private int brightnessValue = MAX_VALUE_BRIHTNESS;
    private int contrastValue = MAX_VALUE_CONTRAST;
    private float britextviewvalue = 0.5f;
    private float contextviewvalue = 0.5f;
    private int mBrihtprogress = 100;
    private int mContprogress = 100;

    private VerticalTextView vTV;
    protected String allFontColor = "000000";
    protected String allFontStyle = "Arial";

    protected String singleFontColor = "000000";

    protected String lpOrientation = "";
    protected String layoutType = null;

    protected String Oldfontfamily;

    /**
     * This static map keeps its bitmaps referenced after the activity that filled it is destroyed.
     */
    protected static HashMap<String, Bitmap> mPageBitmap;
    public static ViewSwitcher mTopBarSwitcher;
    public static boolean FROM_BACKGROUND_EDIT;
    BackgroundPojo cropimagePojoForBackground = null;
    private CropActivityForBackGround CropFragmentForBackground;
    protected int Orotationvalue;
    private Bitmap rotateTempBitmap;
    private Bitmap rotateOriginalBitmap = null;
    private String newImageName = "";
    private String imageUrl = "";
    Bitmap mFilterBitmap = null;
    protected static String LeftText="text",RightTxt="text";
    private FillterPhotoAdapterForBackground adapterForBackground;


    private boolean isSaveOriginalBitmap = false;
    private static List<Bitmap> bitmaps;
    private Map<String, String> backGroungURl = null;
    public int PAGE_POSITION = 39;
    private ImageView.ScaleType scaleType;
    protected float paddingL = 0, paddingP = 0;
    protected int[] FragmentXYPosiotion = new int[2];
    /**
     * True while the hidden text view fits within textContainerHeight. It becomes false once the
     * watcher has had to trim a character.
     */
    protected  boolean isTextlimitEnd=true;
    private boolean forBackToOriginalChangedImagePojoBoolean = false;
    protected int SelectedPageSprade=0;

    protected int coverPageIndex = 0;
    protected boolean ivWinBtnImgSelected = false;
    public String resizeValue = null;

    int page_index=0;
    private int mPostion;


    protected ArrayList<CarouselBean> carouselArr =new ArrayList<CarouselBean>();
    protected boolean isCarouselEdited=false, isCarouselEditLoaded=false;
    protected int refreshRightPage=-100, refreshLeftPage=-200;

    Bitmap ThumbImage = null;
    protected int previousPageIndex = 0;
    protected int currentPageIndex = 0;
    protected int oldposition = 1;

    private float density;

    protected CurlView mCurlView;

    protected PreviewAddPhotosFragment previewAddPhotosFragment;
    protected PreviewBackgroundFragment previewBackgroundFragment;
    protected PreviewBorderFragment previewBorderFragment;
    protected PreviewLeftLayoutFragment previewLeftLayoutFragment;
    protected PreviewPositionSelectionFragment previewPositionSelectionFragment;
    protected PreviewRightLayoutFragment previewRightLayoutFragment;
    protected PreviewTextFragment previewTextFragment;

    private int timevalue = 300000;
    /**
     * A Handler created in a field initializer binds to the Looper of the thread that constructs
     * the activity, which is the main thread.
     */
    final Handler handler = new Handler();
    protected Bitmap[] mCalendarGridBitmap = null;

    // Drops the last typed character once the hidden measuring view grows taller than the text container.
    TextWatcher watch = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // MeasureSpec value 0 is UNSPECIFIED, so the hidden view measures its natural height
            // for the current text. Without this call, getMeasuredHeight would still report the
            // previous layout.
            editbox_ed_hideview.measure(0, 0);
            try {
                if (editbox_ed_hideview.getMeasuredHeight() > textContainerHeight) {
                    String text = editbox_ed_hideview.getText().toString();
                    // An empty string would make substring(0, -1) throw, so nothing is trimmed
                    // when the view is already empty.
                    if (text.length() != 0) {
                        // Only the last character is removed on each call. If a paste overflows by
                        // several characters, one pass does not bring the text back under
                        // textContainerHeight.
                        String trimmed = text.substring(0, text.length() - 1);
                        editbox_ed_hideview.setText(trimmed);
                        isTextlimitEnd = false;
                    }
                } else {
                    isTextlimitEnd = true;
                }
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs outside the try so the framework call is always made, even when the
        // setup below fails part way.
        super.onCreate(savedInstanceState);
        try {
            mContext = this;
            this.utility = Utility.getInstance(this);
            // Every subclass must implement IChangeListener. Otherwise this cast throws a
            // ClassCastException, and the catch below skips the rest of onCreate, leaving pref,
            // dataBase, metrics and the dialog strings unset.
            iStyleChnageListener=(IChangeListener) this;
            // bitmaps is static, so each new BaseActivity replaces the list that every other live
            // instance sees.
            bitmaps = new ArrayList<>();
            globalState = GlobalState.getInstance();
            bSaveWidthnHeightOfBook = new Bundle();
            imageLoader = ImageLoader.getInstance();
            pref = new PreferencesUtil(this);
            // "p" + "0" always stores "p0" under "repoKey" each time an activity is created.
            pref.saveRepo_Selected_VALUE("repoKey", "p" + "0");


            // LogFileArrayList keeps its empty default when no log file exists, so it is never
            // null.
            if (utility.getLogFile(pref.getProjectName(), this) != null) {
                LogFileArrayList = utility.getLogFile(pref.getProjectName(), this);
            }
            // ImageLoader is a process-wide singleton, so only the first activity to reach this
            // line configures it.
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            }

            // Passing the application context keeps the database singleton from holding on to this
            // activity.
            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            // The DatabaseManager instance is set here on every activity creation, before any
            // subclass can query through it.
            DatabaseManager.initializeInstance(dataBase);

            mProgressDialog = new ProgressDialog(mContext);

            productListDetailBean = globalState.getProductListDetailBean();

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // screenwidth is in physical pixels of the default display, not dp.
            screenwidth = metrics.widthPixels;

            // These three dialog strings come from the language stored by
            // pref.getCheckedRadioButtonName, so they follow that saved choice rather than the
            // device locale.
            title = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_TITLE, pref.getCheckedRadioButtonName(mContext));
            message = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
            ok = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_OK, pref.getCheckedRadioButtonName(mContext));

            // density is pixels per dp. For example, at 2.0 a 16dp value is 32 pixels.
            density = mContext.getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The timer and stack cleanup below still run, and their
        // failures are only logged.
        super.onDestroy();
        try{
            // The timer is stopped so no scheduled task fires against this activity after it is
            // destroyed.
            stoptimertask();
            ActivityStack.getInstance().removeActivity(this);
        }catch(Exception e)
        {
            e.printStackTrace();
            Utility.logException(e);
        }



    }


    private void changeLanguage(final String languages) {

        try {
            Locale locale = new Locale("en");
            // Locale.setDefault changes the default for the whole process, not just this activity.
            // Every later locale-sensitive formatting call is affected.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Only this base context's resources are updated. Activities already running keep
            // their current configuration until they reload resources.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());


        }  catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }


}
