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
import android.util.Log;
import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import com.android.Util.MediaUtils;
import com.android.beans.LayoutBean;
import com.lightbox.android.photoprocessing.PhotoProcessing;
import java.io.File;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;
import org.xmlpull.v1.XmlPullParserException;
import android.graphics.Matrix;
import android.os.Environment;
import com.android.beans.TextPojo;
import java.util.Collections;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import com.android.filtereffect.AndroidUtils;
import com.android.filtereffect.ContrastFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.android.Util.GetTheme;
import com.android.beans.ThemePojo;
import java.util.Arrays;
import org.json.JSONObject;
import android.view.Menu;
import android.view.MenuItem;
import android.app.Activity;
import com.android.Cropimage.CropBean;
import com.android.beans.ClickArea;
import com.android.calendar.CalendarPreview;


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

    @Override
    protected void onResume() {
        utility = Utility.getInstance(this);
        try {
            // Exceptions here, including a missing globalState, are only printed, so the resume
            // carries on.
            if (globalState.isCheckAppisbackground) {
                utility.showLowRamAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        try {
            pref = new PreferencesUtil(this);
            String languageId = pref.getCheckedRadioButtonName(this);
            changeLanguage(languageId);
        } catch (Exception e) {
            // If logging the first exception fails as well, the method returns early, skipping the
            // JSON reload and the ActivityStack registration below.
            try {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Exception e2) {
                e2.printStackTrace();
                Utility.logException(e2);
                return;
            }
        }
        try {
            try {
                String frontpagejson = utility.getString(
                        Constant.SIDEMENU_APP_VERSION,
                        pref.getCheckedRadioButtonName(this));
                // An empty stored value for the current language means the data has not been
                // loaded, so it is read from file. A failed lookup also falls back to the file.
                if (frontpagejson.length() == 0 || frontpagejson.equalsIgnoreCase("")) {
                    utility.readJsonDataFromFile(this);
                }
            } catch (Exception e) {
                utility.readJsonDataFromFile(this);
                Utility.logException(e);
            }
            // Runs on every resume, not only the first one.
            ActivityStack.getInstance().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void startTimer() {
        try {
            timer = new Timer();
            initializeTimerTask();
            // The first run comes after timevalue (300000 ms, 5 minutes) and then repeats every 5
            // minutes.
            timer.schedule(timerTask, timevalue, timevalue);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void stoptimertask() {
        try {
            if (timer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared and
                // startTimer builds a new one.
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's background thread. Posting through the handler
                // moves the dialog work to the thread that created the activity.
                handler.post(new Runnable() {
                    public void run() {
                        Log.d("timerTask   ", "" + isEditModeAutoSaveOff);
                        if (isEditModeAutoSaveOff) {

                            // Order projects whose name is not yet confirmed get the order dialog.
                            // Every other case gets the project save dialog.
                            if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
                                showAlertDialogForAutoSaveMyOrder();
                            } else {
                                showAlertDialogForSaveingProject();

                            }
                        }
                    }
                });
            }
        };
    }

    public void startprogreshBar(String Text) {
        try {
            // Does nothing while mProgressDialog is null. Text is a key, translated for the
            // selected language.
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(utility.getString(Text,
                        pref.getCheckedRadioButtonName(this)));
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void stopprogreshBar() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Inflates the shared top bar into the given layout and hides its sub menus. It uses utility,
     * which onResume sets.
     */
    public void GetTopUIId(RelativeLayout linearLayoutProductMenu) {

        // With a null parent, the root layout params from the XML are not applied. addView gives
        // the bar default params.
        toplayout = getLayoutInflater().inflate(R.layout.topmenu_bar, null);
        // Static, so a bar inflated later replaces this reference for every activity.
        mTopBarSwitcher = (ViewSwitcher) toplayout.findViewById(R.id.switcher);
        mTopBarSwitchersub = (ViewSwitcher) toplayout.findViewById(R.id.switchersub);
        mTopBarswitchersubcontrast = (ViewSwitcher) toplayout.findViewById(R.id.switchersubcontrast);

        topmenulayerlayout = (RelativeLayout) toplayout.findViewById(R.id.topBar);
        AddImagebtn = (TextView) toplayout.findViewById(R.id.btn_addoption);
        RemoveImagebtn = (TextView) toplayout.findViewById(R.id.btn_delectoption);
        ExchangeImagebtn = (TextView) toplayout.findViewById(R.id.btn_exchangeoption);
        ExchangeImagebtn.setVisibility(View.GONE);
        backToOriginal = (TextView) toplayout.findViewById(R.id.btn_back_to_original);

        FitNFillImagebtn = (TextView) toplayout.findViewById(R.id.btn_fitnfilloption);
        EditImagebtn = (TextView) toplayout.findViewById(R.id.btn_magicoption);
        Rotateoptionbtn = (TextView) toplayout.findViewById(R.id.btn_rotateoption);
        AntiRotationbtn = (TextView) toplayout.findViewById(R.id.btn_rotateoption_reverse);
        Brightnessoptionbtn = (TextView) toplayout.findViewById(R.id.btn_brightnessoption);
        CropImagebtn = (TextView) toplayout.findViewById(R.id.btn_cropoption);
        CropImagebtn.setVisibility(View.GONE);
        consseekBar = (SeekBar) toplayout.findViewById(R.id.consseekBar);
        briseekBar = (SeekBar) toplayout.findViewById(R.id.briseekBar);
        flSwitchConstrast = (FrameLayout) toplayout.findViewById(R.id.Cons_fream);
        flSwitchBrihtness = (FrameLayout) toplayout.findViewById(R.id.Bri_fream);

        flSwitchConstrast.setVisibility(View.GONE);
        flSwitchBrihtness.setVisibility(View.GONE);


        ivBrihtnessPlus = (ImageView) toplayout.findViewById(R.id.briPlus);
        ivBrihtnessminus = (ImageView) toplayout.findViewById(R.id.briMinus);
        ivContrastPlus = (ImageView) toplayout.findViewById(R.id.consPlus);
        ivContrastminus = (ImageView) toplayout.findViewById(R.id.consMinus);
        toplayerDodoImage = (ImageView) toplayout.findViewById(R.id.toplayerDodoImage);
        Cons_seekbar_layout = (RelativeLayout) toplayout.findViewById(R.id.Cons_seekbar_layout);
        Bri_seekbar_layout = (RelativeLayout) toplayout.findViewById(R.id.Bri_seekbar_layout);
        tv_contrast_Text = (TextView) toplayout.findViewById(R.id.tv_contrast_Text);
        tv_brithness_Text = (TextView) toplayout.findViewById(R.id.tv_brithness_Text);
        consTextViewValue = (TextView) toplayout.findViewById(R.id.consTextViewValue);
        briTextViewValue = (TextView) toplayout.findViewById(R.id.briTextViewValue);
        horiListView = (HorizontalListView) toplayout.findViewById(R.id.horizontallistview_toplayer);
        vTV = (VerticalTextView) toplayout.findViewById(R.id.hight);
        // vTV has not been laid out yet, so this reads 0. setHeightAt copies the real height once
        // it is measured.
        horiListView.getLayoutParams().height = vTV.getHeight();
        llSubMenuOption= (LinearLayout)toplayout.findViewById(R.id.submenuoption);
        editbox_ed_hideview = (TextView) toplayout.findViewById(R.id.editbox_ed_hideview);
        // Registers whatever watch holds now. Assigning watch after this call does not attach it.
        editbox_ed_hideview.addTextChangedListener(watch);
        mTopBarSwitcher.setVisibility(View.INVISIBLE);
        Brightnessoptionbtn.setVisibility(View.GONE);

        setTopmenuText();
        hideTopLayer();
        hideTopLayerSub();
        hideTopLayerSubContrast();
        linearLayoutProductMenu.addView(toplayout);

        // Moves each bar's current progress up by 10 once. It does not set a step size.
        briseekBar.incrementProgressBy(10);
        consseekBar.incrementProgressBy(10);

        try {
            utility.readHelpScreenData("photo_editor", toplayerDodoImage);

        } catch (Exception e) {
            Utility.logException(e);
        }
        setText();
        topmenuiconratio();
        // Consumes clicks so they do not reach the views below the top bar
        topmenulayerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Call after GetTopUIId and after vTV has been measured. setLayoutParams requests a new
     * layout, which changing the height in place at inflation does not.
     */
    public void setHeightAt() {
        ViewGroup.LayoutParams layoutParams = horiListView.getLayoutParams();
        layoutParams.height = vTV.getHeight();
        horiListView.setLayoutParams(layoutParams);
    }

    /**
     * Binds every button of the editing top bar to the item the user tapped. position is the
     * spread index, imagePositionLocal the image on that page, and spradTypeLocal the kind of
     * page. The image index is stored in the static imagePosition, and the listeners read that
     * field when clicked, so a later touch changes it for all of them. Calling this again replaces
     * every listener.
     */
    protected void onSingleTouch(int productType, int imagePositionLocal, final int position, int spradTypeLocal) {
        Log.e("*****************************", "##########################");
        this.forBackToOriginalChangedImagePojoBoolean = false;
        mPostion = position;
        this.productType = productType;
        this.selectedPosition = position;
        this.spradType = spradTypeLocal;
        BaseActivity.imagePosition = imagePositionLocal;
        this.isCroped = false;
        // A fresh crop fragment on every touch, so the remove() calls in the buttons below always
        // receive a non-null fragment.
        CropFragment = new CropActivityNew();
        showTopLayer();
        isSaveOriginalBitmap = false;
        // Help screen for the photo editor
        toplayerDodoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                intent.putExtra("screen", "photo_editor");
                intent.putExtra("from", "dodo");
                mContext.startActivity(intent);
            }
        });

        // Back to Original button handling
        backToOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.IS_NO_EDIT = false;
                    // The dialog texts come in the language chosen in preferences. The current
                    // spread, product and image indexes are passed along.
                    showAlertDialogToBackToOriginal(utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_YES, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_NO, pref.getCheckedRadioButtonName(mContext)), spradType, productType, imagePositionLocal, position);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            }
        });


        //Add images Button
        AddImagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                utility.TopMenuButtonTextColor(0, AddImagebtn, R.drawable.top_addicon, 0);
                hideVisibleLayerOnImageview();

                // Photos can be added only while MaxValue is below ProductMaxValue (12 unless a
                // subclass changes it); otherwise a toast is shown.
                if (MaxValue < ProductMaxValue)
                {
                    callOnResume = true;
                    // When the new photo would be the last one allowed (MaxValue 11 of 12) on an
                    // ALLBOOKS preview, a warning is shown, but the picker still opens. Spread
                    // type 122 gets no warning.
                    if (MaxValue == ProductMaxValue - 1 && spradType != 122 && Constant.ALLBOOKS.equals(globalState.getProductListDetailBean().getPreview()))
                    {
                        String title = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
                        String message = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
                        String ok = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
                        showAlertDialogToMaxAlert(title, message, ok, "");
                    }

                    // Spread types 122 and 123 open the picker with imagePojoForStemp and option
                    // 98, which is also stored as isaddphotos in global state. All other types
                    // choose their option below and open the picker in the second block.
                    if (spradType == 122 || spradType == 123) {
                        globalState.setIsaddphotos((byte) 98);
                        Intent activityIntent = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("imagePojoForStemp", imagePojoForStemp);
                        mBundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION, (byte) 98);
                        activityIntent.putExtras(mBundle);
                        startActivityForResult(activityIntent, 500);
                    } else {
                        // Option code per spread: 99 front cover, 105 back cover, 40 pages, each
                        // with a snapshot of the matching list taken before the picker opens.
                        if (spradType == 116) {
                            selectedOption = 99;
                            mLocalCoverList = new ArrayList<GalleryBean>();
                            mLocalCoverList.addAll(globalState.getCoverItemList());
                        } else if (spradType == 117) {
                            selectedOption = 105;
                            mLocalBackCoverList = new ArrayList<GalleryBean>();
                            mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                        } else {
                            selectedOption = 40;
                            mLocalGalleryList = new ArrayList<GalleryBean>();
                            mLocalGalleryList.addAll(globalState.get_galleryList());
                        }
                    }


                    if (spradType != 122 && spradType != 123)
                    {
                        Intent mIntent = new Intent(getApplicationContext(), PreviewPhotoAddExchangeActivity.class);
                        mIntent.putExtra(Constant.KEY_SELECETD_POSITION, imagePosition);
                        mIntent.putExtra(Constant.KEY_PREVIEW_SELECETD_SPRAD_TYPE, spradType);
                        mIntent.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION, selectedOption);
                        // Every picker launch in this class uses request code 500.
                        BaseActivity.this.startActivityForResult(mIntent, 500);
                    }
                }
                else
                {
                    utility.showCustomToastMessage(mContext,
                            utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), 0,
                            getResources().getColor(R.color.white), getResources().getColor(R.color.black),
                            Constant.TYPE_MAX_PHOTO_CHECK);
                }
            }
        });

        // Remove Image Button
        RemoveImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;

                // Confirmation dialog without a title bar and with a transparent window
                // background, so only the custom layout shows.
                final Dialog dialog = new Dialog(BaseActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dailog);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);

                TextView titleTv = (TextView) dialog.findViewById(R.id.title);
                titleTv.setVisibility(View.VISIBLE);
                TextView msgTv = (TextView) dialog.findViewById(R.id.msg);
                msgTv.setVisibility(View.VISIBLE);
                titleTv.setText("" + utility.getString(Constant.delete_photo_title, pref.getCheckedRadioButtonName(mContext)));
                msgTv.setText("" + utility.getString(Constant.delete_photo_message, pref.getCheckedRadioButtonName(mContext)));
                final TextView ok = (TextView) dialog.findViewById(R.id.ok);
                ok.setText("" + utility.getString(Constant.delete_photo_yes, pref.getCheckedRadioButtonName(mContext)));
                final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                cancel.setText("" + utility.getString(Constant.delete_photo_no, pref.getCheckedRadioButtonName(mContext)));
                dialog.show();


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Look up the layout of the selected page type when more photos than the minimum remain.
                        List<LayoutBean> layoutArray = null;
                        // Removal needs more than ProductMinValue photos on the page (1 unless a
                        // subclass changes it). At the minimum, confirming only closes the dialog.
                        if(MaxValue > ProductMinValue) {
                            getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                            utility.TopMenuButtonTextColor(0, RemoveImagebtn, R.drawable.top_delecticon, View.GONE);
                            hideVisibleLayerOnImageview();

                            String pageLayerType = "";
                            try {
                                switch (spradType) {
                                    case 9:
                                        // The last odd spread (selectedPosition equal to the odd
                                        // list size) is the softcover back. On a SOFTBOOK or
                                        // SOFTBOOK- preview, the first even spread is the
                                        // softcover front. Spreads 116 and 117 are the hardcover
                                        // front and back. Any other spread type keeps the empty
                                        // layer type.
                                        pageLayerType = selectedPosition == oodArrayList.size() ? "softcover-back" : "page";
                                        break;
                                    case 10:

                                        pageLayerType = ((selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")) || (selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) ? "softcover-front" : "page");
                                        break;
                                    case 116: {
                                        pageLayerType = "hardcover-front";
                                        break;
                                    }
                                    case 117: {
                                        pageLayerType = "hardcover-back";
                                        break;
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                Utility.logException(e);
                            }
                            // The layout is looked up by the layout name and group code stored in
                            // preferences.
                            layoutArray = dataBase.getLayout("", pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pageLayerType, false);
                        }

                        // Remove the image when more than the minimum remain or a layout was found.
                        if(MaxValue > ProductMinValue || layoutArray != null) {
                            // Spread type 123 never has a photo removed.
                            if (spradType != 123) {
                                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                                utility.TopMenuButtonTextColor(0, RemoveImagebtn, R.drawable.top_delecticon, View.GONE);
                                hideVisibleLayerOnImageview();
                                beforeRefereshList();
                                ImagePojo myImagePojo = new ImagePojo();

                                if (spradType == 10 || spradType == 122) {
                                    myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                                    mLocalGalleryList = new ArrayList<GalleryBean>();
                                    mLocalGalleryList.addAll(globalState.get_galleryList());
                                } else if (spradType == 9) {
                                    // Odd pages are read from the odd list one index below the
                                    // spread position, so spread 0 has no odd page.
                                    myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                                    mLocalGalleryList = new ArrayList<GalleryBean>();
                                    mLocalGalleryList.addAll(globalState.get_galleryList());
                                } else if (spradType == 116) {
                                    myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                                    mLocalCoverList = new ArrayList<GalleryBean>();
                                    mLocalCoverList.addAll(globalState.getCoverItemList());
                                } else if (spradType == 117) {
                                    myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                                    mLocalBackCoverList = new ArrayList<GalleryBean>();
                                    mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                                }
                                // Code 41 reports the removal for the selected pojo.
                                onImageChangeBaseActivity(position, imagePosition, spradType, 41, myImagePojo);
                            }
                        }
                        // The dialog closes whether or not anything was removed.
                        dialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        //Exchange Images button
        ExchangeImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                hideVisibleLayerOnImageview();
                beforeRefereshList();
                if (spradType == 116)
                {
                    // Option code per spread: 45 front cover, 107 back cover, 42 pages. A snapshot
                    // of the matching list is taken into a new local list.
                    selectedOption = 45;
                    mLocalCoverList = new ArrayList<GalleryBean>();
                    mLocalCoverList.addAll(globalState.getCoverItemList());
                    changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                } else if (spradType == 117) {
                    selectedOption = 107;
                    mLocalBackCoverList = new ArrayList<GalleryBean>();
                    mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                } else if (spradType == 10) {
                    selectedOption = 42;
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    // The static imageBaseUrl is updated only for page spreads (10 and 9), not for
                    // covers.
                    imageBaseUrl = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition).getOriginalImageUrl();
                    changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                } else if (spradType == 9) {
                    selectedOption = 42;
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    imageBaseUrl = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition).getOriginalImageUrl();
                    changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                }
                // Before the picker opens, the selected image is stored as the global crop pojo
                // through utility.deepClone and is also passed in the intent below.
                globalState.setCropImagePojo((ImagePojo) utility.deepClone(changedImagePojo));
                Intent mIntent = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
                mIntent.putExtra(Constant.KEY_SELECETD_POSITION, imagePosition);
                mIntent.putExtra(Constant.KEY_PREVIEW_SELECETD_SPRAD_TYPE, spradType);
                mIntent.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION, selectedOption);
                // getExtras() returns null for an intent without extras. The putExtra calls above
                // make it non-null here.
                Bundle mBundle = mIntent.getExtras();
                mBundle.putParcelable(Constant.KEY_PREVIEW_IMAGEPOJO, changedImagePojo);
                mIntent.putExtras(mBundle);
                BaseActivity.this.startActivityForResult(mIntent, 500);
            }
        });

        //Crop Image button
        CropImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Spread type 123 has no crop; the tap does nothing.
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, CropImagebtn, R.drawable.top_cropicon, 2);
                    hideVisibleLayerOnImageview();
                    callOnResume = true;
                    Resources resource = getResources();
                    Bundle bundle = new Bundle();
                    // A new fragment is added on every tap, under the tag "Crop Fragment", rather
                    // than replacing an old one. CropFragment keeps only the latest, and that is
                    // the one the other buttons remove.
                    CropFragment = new CropActivityNew();
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    // Crop arguments are the image pojo, the image index, the page index and the
                    // spread type. Each index is cast to byte, so only values from -128 to 127
                    // arrive unchanged; an index of 130 would arrive as -126.
                    if (spradType == 10 || spradType == 122) {
                        changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        bundle.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();

                    }
                    else if (spradType == 9) {

                        changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        bundle.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");
                        tx.commit();

                    } else if (spradType == 116) {
                        changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle1.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle1);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();


                    } else if (spradType == 117) {
                        changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle1.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle1);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();

                    }
                }

            }
        });

        //Fit N Fill Method
        FitNFillImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fillicon, 5);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    // The current state is saved before the scale type is flipped.
                    SaveCurrentState();
                    int pageIndex = 0;
                    if (spradType == 10) {
                        // scaleType is read through selectedPosition while the change goes through
                        // position. onSingleTouch sets both to the same value.
                        scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        pageIndex = position;
                        changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                    } else if (spradType == 9) {
                        // The page index that goes to the log: the spread position for even pages,
                        // one lower for odd pages, and 0 or 1 for the covers.
                        pageIndex = position - 1;
                        scaleType = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                    } else if (spradType == 116) {
                        pageIndex = 0;
                        scaleType = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                    } else if (spradType == 117) {
                        pageIndex = 1;
                        scaleType = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                    }
                    // Toggles between CENTER_CROP and CENTER_INSIDE. Either way the crop is
                    // cleared, resize is set to "1", and the pojo becomes the global crop pojo.
                    // The icon shows the other mode: fill after switching to CENTER_INSIDE, fit
                    // after switching to CENTER_CROP.
                    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                        utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fillicon, 0);
                        changedImagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        changedImagePojo.setResizeValue("1");
                        changedImagePojo.setCropBean(null);
                        changedImagePojo.setCroped("false");//set the default scales ..
                        globalState.setCropImagePojo(changedImagePojo);
                    } else {
                        utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fiticon, 0);

                        changedImagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        changedImagePojo.setResizeValue("1");
                        changedImagePojo.setCropBean(null);
                        changedImagePojo.setCroped("false");//set the default scales ..
                        globalState.setCropImagePojo(changedImagePojo);
                    }

                    //# Publishing user action in log.
                    if (spradType == 122)
                        AddUserActionInLogFile(36, "Card", 0, "");
                    else
                        AddUserActionInLogFile(5, "", pageIndex, "");

                    // The new scale type is applied in the background task for this spread
                    // position.
                    new TaskForChangeImageScaleType().execute(position);

                }

            }

        });


        //Edit image button
        EditImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Filter previews come from one of two sources. While the background crop view is
                // showing, they are built from changedBackGroundImagePojo. Otherwise, in the else
                // branch, they are built from changedImagePojo.
                if (CropFragmentForBackground != null && CropFragmentForBackground.isVisible() == true) {
                    if (isTopmenusub && spradType != 123) {
                        utility.TopMenuButtonTextColor(0, EditImagebtn, R.drawable.top_magiccoloricon, 3);
                        showTopLayerSub();
                        setHeightAt();
                        // bitmaps is static and survives between taps. The four previews are built
                        // only when the list is null or empty; later taps reuse them as they are.
                        if (bitmaps == null || bitmaps.size() == 0) {
                            float ratio;
                            String orginalImageUrl;
                            {
                                // A non-empty edited URL is preferred over the plain source.
                                if (changedBackGroundImagePojo.getEditedUrl() != null && !changedBackGroundImagePojo.getEditedUrl().equals("")) {
                                    orginalImageUrl = changedBackGroundImagePojo.getEditedUrl();
                                } else {
                                    orginalImageUrl = changedBackGroundImagePojo.getSource();
                                }
                                // A path that starts with "file:" loses its first six characters
                                // before it is read as a local file path.
                                if (orginalImageUrl.startsWith("file:"))
                                    orginalImageUrl = orginalImageUrl.substring(6);
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Bounds-only decode: fills outWidth and outHeight without loading any
                            // pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(orginalImageUrl, options);
                            float originalWidth = options.outWidth, originalHeight = options.outHeight;
                            int ort = MediaUtils.getExifOrientation(orginalImageUrl);
                            // EXIF orientation 90 or 270 means the stored pixels are sideways, so
                            // width and height are swapped before the ratio is taken. A file
                            // stored as 4000×3000 with orientation 90 gives ratio 3000 / 4000 =
                            // 0.75.
                            if (ort == 90 || ort == 270) {
                                originalWidth = options.outHeight;
                                originalHeight = options.outWidth;
                            }
                            ratio = originalWidth / originalHeight;
                            mTopBarSwitcher.getHeight();
                            // Thumbnails take the height of the vertical label and keep the image's aspect ratio
                            float thumbHeight = vTV.getHeight();
                            // Each preview is as tall as the vertical label, with its width set by
                            // the ratio. A 0.75 ratio and a 200 px label give 150×200. Before
                            // layout the label height is 0, which gives a 0×0 request.
                            final int width_Of_ImageView_Text = (int) (ratio * thumbHeight);
                            final int height_Of_ImageView_Text = (int) thumbHeight;
                            if (bitmaps == null)
                                bitmaps = new ArrayList<Bitmap>();
                            bitmaps.clear();
                            // Decoding and filtering run on a worker thread. The adapter is
                            // rebuilt through runOnUiThread because Android views may only be
                            // touched on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    if (bitmaps == null)
                                        bitmaps = new ArrayList<Bitmap>();
                                    bitmaps.clear();
                                    // Slot 0 holds the plain thumbnail and slots 1 to 3 hold
                                    // filterPhoto with filter i. A filter that throws is skipped,
                                    // so the list can end shorter and the later previews move down
                                    // one slot.
                                    for (int i = 0; i < 4; i++) {
                                        String orginalImageUrl;
                                        {
                                            if (changedBackGroundImagePojo.getEditedUrl() != null && !changedBackGroundImagePojo.getEditedUrl().equals("")) {
                                                orginalImageUrl = changedBackGroundImagePojo.getEditedUrl();
                                            } else {
                                                orginalImageUrl = changedBackGroundImagePojo.getSource();
                                            }
                                            if (orginalImageUrl.startsWith("file:"))
                                                orginalImageUrl = orginalImageUrl.substring(6);
                                        }
                                        int reqOrt = MediaUtils.getExifOrientation(orginalImageUrl);
                                        if (reqOrt == 90 || reqOrt == 270) {

                                            // For sideways images the requested size is swapped so
                                            // it matches the stored pixel layout rather than the
                                            // displayed one.
                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), height_Of_ImageView_Text, width_Of_ImageView_Text);
                                        } else {

                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), width_Of_ImageView_Text, height_Of_ImageView_Text);
                                        }

                                        if (i == 0) {
                                            if (bitmaps.size() > 0)
                                                bitmaps.set(0, ThumbImage);
                                            else
                                                bitmaps.add(ThumbImage);
                                        } else {
                                            try {
                                                if (bitmaps.size() > i)
                                                    bitmaps.set(i, PhotoProcessing.filterPhoto(ThumbImage, i));
                                                else
                                                    bitmaps.add(PhotoProcessing.filterPhoto(ThumbImage, i));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapterForBackground = new FillterPhotoAdapterForBackground(getApplicationContext(), bitmaps, changedBackGroundImagePojo, utility, pref, height_Of_ImageView_Text);
                                            horiListView.setAdapter(adapterForBackground);
                                            adapterForBackground.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }).start();

                        }

                        // This adapter is shown right away with whatever bitmaps holds, which is
                        // empty while the worker is still running. The worker replaces it once the
                        // previews are ready.
                        adapterForBackground = new FillterPhotoAdapterForBackground(getApplicationContext(), bitmaps, changedBackGroundImagePojo, utility, pref, vTV.getHeight());
                        horiListView.setAdapter(adapterForBackground);
                        adapterForBackground.notifyDataSetChanged();

                    } else if (spradType != 123)
                        hideTopLayerSub();

                } else {
                    // Same flow for the tapped photo. When isTopmenusub is false, the sub menu is
                    // hidden instead of shown.
                    if (isTopmenusub && spradType != 123) {
                        utility.TopMenuButtonTextColor(0, EditImagebtn, R.drawable.top_magiccoloricon, 3);
                        showTopLayerSub();
                        adapter.notifyDataSetChanged();
                        setHeightAt();
                        if (bitmaps == null || bitmaps.size() == 0) {
                            float ratio;
                            String orginalImageUrl;
                            {
                                if (changedImagePojo.getEditedImageUrl() != null && !changedImagePojo.getEditedImageUrl().equals("")) {
                                    orginalImageUrl = changedImagePojo.getEditedImageUrl();
                                } else {
                                    orginalImageUrl = changedImagePojo.getOriginalImageUrl();
                                }
                                if (orginalImageUrl.startsWith("file:"))
                                    orginalImageUrl = orginalImageUrl.substring(6);
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(orginalImageUrl, options);
                            float originalWidth = options.outWidth, originalHeight = options.outHeight;
                            int ort = MediaUtils.getExifOrientation(orginalImageUrl);
                            if (ort == 90 || ort == 270) {
                                originalWidth = options.outHeight;
                                originalHeight = options.outWidth;
                            }
                            ratio = originalWidth / originalHeight;
                            mTopBarSwitcher.getHeight();
                            // Thumbnails take the height of the vertical label and keep the image's aspect ratio
                            float thumbHeight = vTV.getHeight();
                            final int width_Of_ImageView_Text = (int) (ratio * thumbHeight);
                            final int height_Of_ImageView_Text = (int) thumbHeight;
                            if (bitmaps == null)
                                bitmaps = new ArrayList<Bitmap>();
                            bitmaps.clear();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    if (bitmaps == null)
                                        bitmaps = new ArrayList<Bitmap>();
                                    bitmaps.clear();
                                    for (int i = 0; i < 4; i++) {
                                        String orginalImageUrl;
                                        {
                                            if (changedImagePojo.getEditedImageUrl() != null && !changedImagePojo.getEditedImageUrl().equals("")) {
                                                orginalImageUrl = changedImagePojo.getEditedImageUrl();
                                            } else {
                                                orginalImageUrl = changedImagePojo.getOriginalImageUrl();
                                            }
                                            if (orginalImageUrl.startsWith("file:"))
                                                orginalImageUrl = orginalImageUrl.substring(6);
                                        }
                                        int reqOrt = MediaUtils.getExifOrientation(orginalImageUrl);
                                        if (reqOrt == 90 || reqOrt == 270) {

                                            // Swapped request size for sideways photos, as in the
                                            // background branch.
                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), height_Of_ImageView_Text, width_Of_ImageView_Text);
                                        } else {

                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), width_Of_ImageView_Text, height_Of_ImageView_Text);
                                        }

                                        if (i == 0) {
                                            if (bitmaps.size() > 0)
                                                bitmaps.set(0, ThumbImage);
                                            else
                                                bitmaps.add(ThumbImage);
                                        } else {
                                            try {
                                                if (bitmaps.size() > i)
                                                    bitmaps.set(i, PhotoProcessing.filterPhoto(ThumbImage, i));
                                                else
                                                    bitmaps.add(PhotoProcessing.filterPhoto(ThumbImage, i));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = new FillterPhotoAdapter(getApplicationContext(), bitmaps, changedImagePojo, utility, pref, height_Of_ImageView_Text);
                                            horiListView.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }).start();

                        }


                        // Shown immediately. The worker above replaces this adapter once its four
                        // previews exist.
                        adapter = new FillterPhotoAdapter(getApplicationContext(), bitmaps, changedImagePojo, utility, pref, vTV.getHeight());
                        horiListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (spradType != 123)
                        hideTopLayerSub();

                }

            }

        });


        //Brightness button
        Brightnessoptionbtn.setOnClickListener(new View.OnClickListener() {

            // Only marks that an edit action happened; nothing else is done here.
            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
            }
        });



        //handling of contrast
        flSwitchConstrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Shows the contrast slider and hides the brightness slider. Exactly one of the
                // two is visible.
                flSwitchConstrast.setBackgroundResource(R.drawable.font_style_selected);
                flSwitchBrihtness.setBackgroundResource(R.drawable.font_style_normal);
                Cons_seekbar_layout.setVisibility(View.VISIBLE);
                Bri_seekbar_layout.setVisibility(View.GONE);
            }
        });

        //Handling of brightness
        flSwitchBrihtness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Shows the brightness slider and hides the contrast slider.
                flSwitchBrihtness.setBackgroundResource(R.drawable.font_style_selected);
                flSwitchConstrast.setBackgroundResource(R.drawable.font_style_normal);
                Bri_seekbar_layout.setVisibility(View.VISIBLE);
                Cons_seekbar_layout.setVisibility(View.GONE);
            }
        });

        //Seek bar handling for Contrast
        consseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utility.IS_NO_EDIT = false;

                // The image is re-rendered only when the drag ends; during the drag,
                // onProgressChanged updates only the label and the value.
                beforeRefereshList();
                float progressValue = (int) Math.ceil(seekBar.getProgress());
                updateImage(progressValue, consTextViewValue, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                contrastValue = progress;
                // Progress runs 0 to 200 and is shown as -1.0 to 1.0 with 100 as zero, rounded to
                // one decimal: 150 → 0.5, 40 → -0.6.
                contextviewvalue = (float) (progress - 100) / 100;
                contextviewvalue = (float) round(contextviewvalue, 1);
                consTextViewValue.setText(String.valueOf(contextviewvalue));
            }
        });

        ivContrastPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // mContprogress moves in steps of 10 between 0 and 200, so from the start value
                // 100 ten taps reach either end. Only these buttons change it, so after a drag on
                // the bar they still step from their own last value and move the bar back to it.
                if (mContprogress < 200) {
                    beforeRefereshList();
                    mContprogress = mContprogress + 10;
                    contrastValue = mContprogress;
                    contextviewvalue = (float) (mContprogress - 100) / 100;
                    contextviewvalue = (float) round(contextviewvalue, 1);

                    consTextViewValue.setText(String.valueOf(contextviewvalue));
                    // setProgress fires onProgressChanged when the value changes, which writes the
                    // same text and contrastValue again.
                    consseekBar.setProgress(mContprogress);
                    float progressValue = mContprogress;
                    updateImage(progressValue, consTextViewValue, 1);
                }
            }
        });


        ivContrastminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Stops at 0, the lower end of the same 0 to 200 range.
                if (mContprogress > 0) {
                    beforeRefereshList();
                    mContprogress = mContprogress - 10;
                    contrastValue = mContprogress;
                    contextviewvalue = (float) (mContprogress - 100) / 100;
                    contextviewvalue = (float) round(contextviewvalue, 1);
                    consTextViewValue.setText(String.valueOf(contextviewvalue));
                    consseekBar.setProgress(mContprogress);
                    float progressValue = mContprogress;
                    updateImage(progressValue, consTextViewValue, 1);
                }
            }
        });

        //Brightness Work
        briseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utility.IS_NO_EDIT = false;
                beforeRefereshList();
                // Brightness re-renders only on release, like contrast.
                float progressValue = (int) Math.ceil(seekBar.getProgress());
                updateImage(progressValue, briTextViewValue, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brightnessValue = progress;
                // Same mapping as contrast: 100 → 0.0, 200 → 1.0, 0 → -1.0.
                britextviewvalue = (float) (progress - 100) / 100;
                britextviewvalue = (float) round(britextviewvalue, 1);
                briTextViewValue.setText(String.valueOf(britextviewvalue));
            }
        });


        ivBrihtnessPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Brightness steps by 10 within 0 to 200, from the start value 100. A drag on the
                // bar does not change mBrihtprogress.
                if (mBrihtprogress < 200) {
                    beforeRefereshList();
                    mBrihtprogress = mBrihtprogress + 10;
                    brightnessValue = mBrihtprogress;
                    britextviewvalue = (float) (mBrihtprogress - 100) / 100;

                    britextviewvalue = (float) round(britextviewvalue, 1);
                    briTextViewValue.setText(String.valueOf(britextviewvalue));
                    briseekBar.setProgress(mBrihtprogress);
                    float progressValue = mBrihtprogress;
                    updateImage(progressValue, briTextViewValue, 1);
                }
            }
        });

        ivBrihtnessminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Stops at 0; the next value shown after 10 is -1.0.
                if (mBrihtprogress > 0) {
                    beforeRefereshList();
                    mBrihtprogress = mBrihtprogress - 10;

                    brightnessValue = mBrihtprogress;
                    britextviewvalue = (float) (mBrihtprogress - 100) / 100;

                    britextviewvalue = (float) round(britextviewvalue, 1);
                    briTextViewValue.setText(String.valueOf(britextviewvalue));

                    briseekBar.setProgress(mBrihtprogress);
                    float progressValue = mBrihtprogress;
                    updateImage(progressValue, briTextViewValue, 1);
                }
            }
        });


        //Rotate optionbutton
        Rotateoptionbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
                Utility.IS_ONLY_ROTATE = true;
                // The progress dialog cannot be cancelled by the user. It is kept in the static
                // progresssingletouch and is not closed in this handler.
                progresssingletouch = new ProgressDialog(mContext);
                progresssingletouch.setCancelable(false);
                progresssingletouch.show();
                // Any open photo crop view is removed before the turn.
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, Rotateoptionbtn, R.drawable.top_rotateicon, 1);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    ImagePojo myImagePojo = new ImagePojo();
                    Log.i("imagepo", imagePositionLocal + " " + imagePosition);
                    // Spread types 125 to 128 turn backgrounds here. For photo types, the selected
                    // pojo is only picked out and handed to onImageChangeBaseActivity below.
                    if (spradType == 125) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Clockwise step: 0 → 90 → 180 → 270, and 270 wraps back to 0. Every turn
                        // also clears the crop, sets croped to "false" and sets the resize value
                        // to "1", so a turned background always starts uncropped.
                        if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }
                        try {
                            // For a page background (spread type 125) the matching odd page is
                            // checked as well. In HardCoverBook the odd list shares the spread
                            // index; elsewhere it sits one lower, so spread position 3 reads odd
                            // index 2. If both pages show the same background source, both are
                            // turned together so the two halves stay in step. Any failure in this
                            // lookup is caught, for example when the spread has no odd page, and
                            // then only the even page turns.
                            int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;

                            if (oodArrayList != null && position > 0 && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 126) {

                        // Odd page background (126) uses the same index rule as above. The even
                        // page on the same spread is turned too, but only when the spread has an
                        // even page (position < evenArrayList.size()) and that page shows the same
                        // background source.
                        int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }

                        try {
                            if (oodArrayList != null && position < evenArrayList.size() && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (spradType == 127) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Front cover background (127): the front and back cover backgrounds
                        // always turn together, by the same step. Only the front (page 0) value
                        // decides whether to wrap. The back either takes its own value plus 90 or
                        // is set to 0 along with the front.
                        if (elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() != 270) {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        }
                    } else if (spradType == 128) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Back cover background (128) mirrors 127, except that the back (page 1)
                        // value decides the wrap for both covers.
                        if (elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() != 270) {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");


                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");
                        }
                    } else if (spradType == 10 || spradType == 122) {
                        // For photos, only the selected pojo and a snapshot of the matching list
                        // are taken here; the change is reported below.
                        myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 9) {
                        myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 116) {
                        myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        mLocalCoverList = new ArrayList<GalleryBean>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                    } else if (spradType == 117) {
                        myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        mLocalBackCoverList = new ArrayList<GalleryBean>();
                        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    }
                    // For a photo, the selected pojo is passed on with code 118. When the turn
                    // came from background editing, that callback is skipped and only the list is
                    // refreshed.
                    if (!FROM_BACKGROUND_EDIT)
                        onImageChangeBaseActivity(position, imagePosition, spradType, 118, myImagePojo);
                    RefereshList();
                    // The flag is cleared before onSingleTouch runs again, so the rebound
                    // listeners treat the next turn as a photo edit unless the flag is set anew.
                    // The second call keeps the same spread, page and image arguments and replaces
                    // every listener and the CropFragment.
                    if (FROM_BACKGROUND_EDIT) {
                        FROM_BACKGROUND_EDIT = false;
                        onSingleTouch(productType, imagePositionLocal, position, spradType);
                    }
                }


            }

        });


        // Anti-rotation button handling
        AntiRotationbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
                // Same non-cancellable progress dialog as the clockwise turn.
                progresssingletouch = new ProgressDialog(mContext);
                progresssingletouch.setCancelable(false);
                progresssingletouch.show();
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();

                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, AntiRotationbtn, R.drawable.top_anti_rotateicon, 1);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    ImagePojo myImagePojo = new ImagePojo();
                    Log.i("imagepo", imagePositionLocal + " " + imagePosition);
                    if (spradType == 125) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();

                        // Counter-clockwise step: 270 → 180 → 90 → 0, and 0 wraps to 270. Crop,
                        // croped flag and resize value are reset exactly as in the clockwise turn.
                        if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        } else {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }
                        try {
                            // Same partner lookup as the clockwise turn. The odd page turns back
                            // only when it shares the even page's background source.
                            int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                            if (oodArrayList != null && position > 0 && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                } else {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 126) {

                        int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        } else {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }

                        try {
                            // The even partner turns back only when it exists on this spread and
                            // shows the same background source.
                            if (oodArrayList != null && position < evenArrayList.size() && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 127) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Both cover backgrounds step back together; only the front value decides
                        // the wrap to 270.
                        if (elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() != 0) {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");
                        }


                    } else if (spradType == 128) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Both cover backgrounds step back together; only the back value decides
                        // the wrap to 270.
                        if (elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() != 0) {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");


                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        }

                    } else if (spradType == 10 || spradType == 122) {
                        myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 9) {
                        myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 116) {
                        myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        mLocalCoverList = new ArrayList<GalleryBean>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                    } else if (spradType == 117) {
                        myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        mLocalBackCoverList = new ArrayList<GalleryBean>();
                        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    }
                    // As in the clockwise turn, except the counter-clockwise change reports code
                    // 129.
                    if (!FROM_BACKGROUND_EDIT)
                        onImageChangeBaseActivity(position, imagePosition, spradType, 129, myImagePojo);
                    RefereshList();
                    // Same rebinding as the clockwise turn: clear the flag first, then re-run
                    // onSingleTouch with the same selection.
                    if (FROM_BACKGROUND_EDIT) {
                        FROM_BACKGROUND_EDIT = false;
                        onSingleTouch(productType, imagePositionLocal, position, spradType);
                    }
                }

            }

        });
    }

    /**
     * Rounds the value to the given number of decimal places.
     */
    public static double round(float value, int places) {
        // A negative count would make factor 0 after the long cast.
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        // Example: round(1.25f, 1) gives factor 10, Math.round(12.5f) = 13, and the result is 1.3.
        long factor = (long) Math.pow(10.0, places);
        // value * factor is a float, so Math.round returns an int. Scaled values beyond the int
        // range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (double) Math.round(value * factor) / factor;
    }

    /**
     * Handles an image action: 99, 105 and 40 add an image, 118 and 129 rotate it,
     * 124 sets the background image, 41 removes and 42 exchanges images.
     */
    public void onImageChangeBaseActivity(int selectedPosition, int imagePosition, int spradType, int action,
                                          ImagePojo changedImagePojo) {
        try {
            if (isTopmenu) {
                hideTopLayer();
            }
            int logPosition = 0;
            try {
                // mark the carousel entries of the edited spread for re-creation
                isCarouselEdited = true;
                if (mCurlView != null) {
                    // this.spradType still holds the previous call's spread type here; each branch
                    // below copies in the new one. Entries come in pairs per curl index: 9 marks
                    // the even entry, 10 the odd one, 8 both. Example: index 3 gives entries 6 and
                    // 7.
                    if (this.spradType == 9) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    } else if (this.spradType == 10) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    } else if (this.spradType == 8) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                        carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    } else if (this.spradType == 7) {
                        isCarouselEditLoaded = false;
                    } else if (this.spradType == 39) {
                        carouselArr.get(0).setCreated(false);
                    } else if (this.spradType == 105) {
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (action == 99 || action == 105 || action == 40) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                SaveCurrentState();
                // Spread types 9 and 117 take selectedPosition - 1, while 10 and 116 take
                // selectedPosition. Any other type starts no task and logs position 0.
                if (this.spradType == 9 || this.spradType == 117) {
                    logPosition = selectedPosition - 1;
                    // executeOnExecutor exists only from API 11. It runs the task on the thread
                    // pool rather than the serial executor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, logPosition);
                    } else {
                        new AddImageTask().execute(logPosition);
                    }
                } else if (this.spradType == 10 || this.spradType == 116) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                    } else {
                        new AddImageTask().execute(selectedPosition);
                    }
                    logPosition = selectedPosition;
                }
                AddUserActionInLogFile(1, "", logPosition, "");
            } else if (action == 118 || action == 129) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                this.changedImagePojo = changedImagePojo;
                SaveCurrentState();
                int rotation = this.changedImagePojo.getRotation();
                // Rotation cycles 0, 90, 180, 270: clockwise wraps 270 to 0, and anticlockwise
                // wraps 0 to 270.
                if (action == 118) {
                    // rotate clockwise
                    if (rotation < 270) {
                        this.changedImagePojo.setRotation(rotation + 90);
                    } else {
                        this.changedImagePojo.setRotation(0);
                    }
                } else {
                    // rotate anticlockwise
                    if (rotation > 0) {
                        this.changedImagePojo.setRotation(rotation - 90);
                    } else {
                        this.changedImagePojo.setRotation(270);
                    }
                }
                // getPreview() must be non-null. A quarter turn swaps P and L, except for
                // CARD-SINGLE. A null or non-P orientation becomes P.
                if (!globalState.getProductListDetailBean().getPreview().equals("CARD-SINGLE")) {
                    if (this.changedImagePojo.getOrientaion() != null
                            && this.changedImagePojo.getOrientaion().equalsIgnoreCase("P")) {
                        this.changedImagePojo.setOrientaion("L");
                    } else {
                        this.changedImagePojo.setOrientaion("P");
                    }
                }
                String preview = globalState.getProductListDetailBean().getPreview();
                boolean softbook = preview.equalsIgnoreCase("SOFTBOOK-") || preview.equalsIgnoreCase("SOFTBOOK");
                String layoutType;
                // This branch uses the stored this.selectedPosition, which is not updated here. A
                // position equal to oodArrayList.size() is the back cover.
                if (this.selectedPosition == 0 && softbook) {
                    layoutType = "softcover-front";
                } else if (softbook && this.selectedPosition == oodArrayList.size()) {
                    layoutType = "softcover-back";
                } else if (this.spradType == 116) {
                    layoutType = "hardcover-front";
                } else if (this.spradType == 117) {
                    layoutType = "hardcover-back";
                } else {
                    layoutType = "page";
                }
                // The non-empty orientations of the page's images are concatenated into the layout
                // lookup key. Example: portrait then landscape gives "PL". If reading them throws,
                // the key stays partial.
                StringBuffer orientations = new StringBuffer();
                try {
                    for (int i = 0; i < changedPagePojo.getImagePojo().size(); i++) {
                        String orientation = changedPagePojo.getImagePojo().get(i).getOrientaion();
                        if (orientation != null && !orientation.equals("")) {
                            orientations.append(orientation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Spread type 122 only drops the crop and keeps the layout.
                if (this.spradType == 122) {
                    this.changedImagePojo.setCroped("false");
                    this.changedImagePojo.setCropBean(null);
                } else {
                    parser = new XmlParser();
                    if (action == 129 || !globalState.getProductListDetailBean().getPreview().equals("CARD-SINGLE")) {
                        List<LayoutBean> layout = dataBase.getLayout(orientations.toString(), pref.getLayoutName(),
                                pref.getLAYOUT_GROUP_CODE(), layoutType, false);
                        bitmapArrayListEdit = new ArrayList<>();
                        arrayListEdit = new ArrayList<>();
                        try {
                            // A parse failure ends the loop, and only the layouts parsed before it
                            // are kept.
                            for (int i = 0; i < layout.size(); i++) {
                                listEdit = parser.parse(layout.get(i).getLayoutXml(), layoutType, mContext,
                                        layout.get(i).getLayoutId());
                                arrayListEdit.add(listEdit);
                            }
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (int i = 0; i < arrayListEdit.size(); i++) {
                        listEdit = arrayListEdit.get(i);
                        for (int j = 0; j < listEdit.size(); j++) {
                            PagePojo pojo = listEdit.get(j);
                            bitmapArrayListEdit.add(pojo);
                        }
                    }
                    try {
                        // Only the first layout found is applied to the changed page.
                        if (bitmapArrayListEdit.size() > 0) {
                            reArrangePagePojoModified(changedPagePojo, bitmapArrayListEdit.get(0), true);
                        }
                    } catch (Exception e) {
                        // keep the current layout when the new one cannot be applied
                    }
                }
                RefereshList();
                AddUserActionInLogFile(2, "", 0, "");
            } else if (action == 124) {
                // Setting the background does not set changesDone or changesDoneAutoSave.
                new SetBackgroundImageTask(changedImagePojo, 0).execute();
            } else if (action == 41) {
                callOnResume = false;
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                this.selectedPosition = selectedPosition;
                BaseActivity.imagePosition = imagePosition;
                updateTopMenuIcon();
                // Spread types other than 9, 10, 116 and 117 query with an empty layout type.
                String layoutType = "";
                switch (this.spradType) {
                    case 9:
                        layoutType = this.selectedPosition == oodArrayList.size() ? "softcover-back" : "page";
                        break;
                    case 10:
                        layoutType = this.selectedPosition == 0
                                && (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")
                                || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK"))
                                ? "softcover-front" : "page";
                        break;
                    case 116:
                        layoutType = "hardcover-front";
                        break;
                    case 117:
                        layoutType = "hardcover-back";
                        break;
                    default:
                        break;
                }
                hideVisibleLayerOnImageview();
                List<LayoutBean> layout = dataBase.getLayout("", pref.getLayoutName(),
                        pref.getLAYOUT_GROUP_CODE(), layoutType, false);
                // Removal goes ahead only when the count is above the product minimum or a layout
                // was returned, and never for spread type 123.
                if ((MaxValue > ProductMinValue || layout != null) && this.spradType != 123) {
                    SaveCurrentState();
                    this.changedImagePojo = changedImagePojo;
                    if (this.spradType == 9 || this.spradType == 117) {
                        // This decrements the parameter, not the field, so the logged position
                        // follows the same index scheme as the task.
                        selectedPosition--;
                        if (Build.VERSION.SDK_INT >= 11) {
                            new RemoveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                        } else {
                            new RemoveImageTask().execute(selectedPosition);
                        }
                    } else if (this.spradType == 10 || this.spradType == 122 || this.spradType == 116) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            new RemoveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                        } else {
                            new RemoveImageTask().execute(selectedPosition);
                        }
                    } else {
                        // No task runs on this path, and the log records position 0.
                        selectedPosition = 0;
                    }
                } else {
                    selectedPosition = 0;
                }
                AddUserActionInLogFile(8, "", selectedPosition, "");
                // Called again after the task starts, as well as before the layout query.
                hideVisibleLayerOnImageview();
            } else if (action == 42) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                SaveCurrentState();
                // Uses the same index scheme as adding: one less for 9 and 117, unchanged for 10
                // and 116.
                if (this.spradType == 9 || this.spradType == 117) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition - 1);
                    } else {
                        new ExchangeImageTask().execute(selectedPosition - 1);
                    }
                } else if (this.spradType == 10 || this.spradType == 116) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                    } else {
                        new ExchangeImageTask().execute(selectedPosition);
                    }
                }
            }
            // Both side panels close after every action, including unknown codes.
            right_layout.setVisibility(View.GONE);
            left_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    private void showAlertDialogToBackToOriginal(String title, String message,
                                                 String Ok, String cancel, final int spradtype,
                                                 final int productType, final int imagePositionLocal, final int position) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With no cancel by back key or outside touch, the user must choose one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            TextView cancelButton = (TextView) dialog
                    .findViewById(R.id.cancel);
            TextView headerTitle = (TextView) dialog.findViewById(R.id.title);
            headerTitle.setVisibility(View.VISIBLE);
            TextView okButton = (TextView) dialog.findViewById(R.id.ok);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            headerTitle.setText(title);
            msg.setText(message);
            cancelButton.setText(cancel);

            okButton.setText(Ok);

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The page is restored before onSingleTouch runs on it.
                    BaseActivity.this.methodBackToOriginal(spradtype, position);
                    BaseActivity.this.onSingleTouch(productType, imagePositionLocal,
                            position, spradtype);
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is prepared before it is refreshed, leaving the current edit in
                    // place.
                    BaseActivity.this.beforeRefereshList();
                    BaseActivity.this.RefereshList();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (final Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

	/**
	 * Resets the selected image or background of the current spread to its original. spradType
	 * chooses which lists and indexes are touched.
	 */
	private void methodBackToOriginal(int rightLeft, int pageNumberPosition) {

		// This is set before the try, so it stays true even if the restore fails partway.
		isCroped = true;
		try {

			ImagePojo imagePojo = null;
			BackgroundPojo backgroundPojo = null;
			BackgroundPojo backgroundPojo2 = null;

			// The image crop fragment is removed in every case. Background cases also remove the
			// background crop fragment.
			getSupportFragmentManager().beginTransaction()
					.remove(CropFragment).commit();
			utility.TopMenuButtonTextColor(0, backToOriginal,
					R.drawable.back_to_original, 7);

			hideVisibleLayerOnImageview();
			hideTopLayer();

			// In cases 9 and 126 the odd list is read one index below the even list. With
			// pageNumberPosition 3, odd index 2 and even index 3 are used.
			int pageSize = pageNumberPosition - 1;
			switch (spradType) {

			case 9:

				// When the flag is set, the saved copy has its image rotation zeroed and is put
				// back into the list before the image is read out again.
				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					oodArrayList.set(pageNumberPosition - 1,
							forOriginalchangedPagePojo);

				}

				imagePojo = (ImagePojo) oodArrayList.get(pageSize).getPagePojo()
						.getImagePojo().get(imagePosition);

				break;

			case 10:

				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					evenArrayList.set(pageNumberPosition,
							forOriginalchangedPagePojo);

				}

				imagePojo = (ImagePojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getImagePojo().get(imagePosition);

				break;

			case 116:

				// Cases 127 and 128 use the same two element pages with their roles swapped.
				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					elementPojo.getPagePojo().set(0,
							forBackToOriginalElementPojo);

				}

				imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getImagePojo().get(imagePosition);

				break;

			case 117:

				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forBackToOriginalElementPojo.getImagePojo()
							.get(imagePosition)).setRotation(0);
					elementPojo.getPagePojo().set(1,
							forBackToOriginalElementPojo);

				}

				imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getImagePojo().get(imagePosition);

				break;

			case 125:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getBackGroundPojo().get(imagePosition);

				if (oodArrayList == null) {
					backgroundPojo2 = null;
				} else {
					backgroundPojo2 = (BackgroundPojo) oodArrayList.get(pageNumberPosition).getPagePojo()
							.getBackGroundPojo().get(imagePosition);
				}

				break;

			case 126:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) oodArrayList.get(pageSize).getPagePojo()
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getBackGroundPojo().get(imagePosition);

				break;

			case 127:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getBackGroundPojo().get(imagePosition);

				break;

			case 128:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getBackGroundPojo().get(imagePosition);

				break;
			}

			// For these spread types the stamp image replaces any image picked above, and its URLs
			// point back at the original file in the same folder. For example, "/a/b/edit.jpg"
			// with original name "x.jpg" gives "/a/b/x.jpg". A URL with no "/" makes substring
			// throw, and the catch at the end then stops the method.
			if ((spradType == 122 || spradType == 123)) {

				imagePojo = imagePojoForStemp;
				String originalImageUrl = imagePojo.getInitalImageUrl()
						.substring(
								0,
								imagePojo.getInitalImageUrl().lastIndexOf("/"))
						+ "/" + imagePojo.getOriginalImageName();
				imagePojo.setImage_url(originalImageUrl);
				imagePojo.setInitalImageUrl(originalImageUrl);
				imagePojo.setEditedImageUrl(originalImageUrl);
				imagePojo.setRotation(0);

				AddUserActionInLogFile(37, "Card", 0, "");
			}

			beforeRefereshList();

			// This branches on rightLeft, not spradType. Only background cases fill
			// backgroundPojo. backgroundPojo2 may be null, as when spread type 125 has no odd
			// list.
			if (rightLeft == 125 || rightLeft == 126 || rightLeft == 127
					|| rightLeft == 128)

			{
				backgroundPojo.setEditedUrl(null);

				backgroundPojo.setCropBean(null);
				backgroundPojo.setRotationInt(0);

				if (backgroundPojo2 != null) {

					backgroundPojo2.setEditedUrl(null);

					backgroundPojo2.setCropBean(null);
					backgroundPojo2.setRotationInt(0);
				}

			} else {

				// The current state is saved before the edit and crop data are cleared.
				SaveCurrentState();
				imagePojo.setEditedImageUrl(null);

				// image_url takes the initial URL unless that URL is the empty string. A null
				// initial URL is copied as null.
				if (imagePojo.getInitalImageUrl() == null
						|| !imagePojo.getInitalImageUrl().equals("")) {

					imagePojo.setImage_url(imagePojo.getInitalImageUrl());

				} else {

					imagePojo.setImage_url(imagePojo.getImage_url());

				}

				AddUserActionInLogFile(7, "", selectedPosition, "");
				imagePojo.setCropBean(null);
				imagePojo.setZoomFactor(0);

			}

		} catch (Exception e) {
			// Every failure, including a bad index, ends up here. Changes already made are kept.
			e.printStackTrace();
		}

	}

	/**
	 * Shows a dialog with one button. The cancel view is hidden, and the dialog can only be closed
	 * with OK. mContext must already be set.
	 */
	public void showAlertDialogToMaxAlert(String title, String msg, String ok,
			String cancel) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView can = (TextView) dialog.findViewById(R.id.cancel);
			TextView t = (TextView) dialog.findViewById(R.id.title);
			t.setVisibility(View.VISIBLE);

			TextView o = (TextView) dialog.findViewById(R.id.ok);
			TextView m = (TextView) dialog.findViewById(R.id.msg);
			t.setText(title);
			m.setText(msg);
			can.setText(cancel);
			can.setVisibility(View.GONE);
			o.setText(ok);

			o.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			can.setOnClickListener(new View.OnClickListener() {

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
	 * Places the newest gallery image on an even page, then picks a matching layout from the
	 * database and rebuilds the page from it.
	 */
	private void addImageToRight(int pageNumPosition, int oldImagePosition) {

		try {
			// size is the image count before the new image is added. The rollback below compares
			// against it.
			int size, indexTemp;
			String LayoutType = null;

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			indexTemp = 0;

			size = evenArrayList.get(pageNumPosition).getPagePojo()
					.getImagePojo().size();

			// The front cover layout is used only on the first even page of soft books and
			// calendars.
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK") || Constant.ALLCALENDAR
						.contains(globalState.getProductListDetailBean()
								.getPreview()))
					&& pageNumPosition == 0) {
				LayoutType = "softcover-front";
			} else {
				LayoutType = "page";
			}

			final ParpageBean parPageBean = evenArrayList
					.get(pageNumPosition);
			final List<LayoutBean> layoutList = new ArrayList<LayoutBean>();

			List<ImagePojo> imageList = parPageBean.getPagePojo()
					.getImagePojo();

			ImagePojo imagePojo = new ImagePojo();
			// The new image is always the last gallery entry, so the gallery list must not be
			// empty.
			GalleryBean galleryBeanTemp = (GalleryBean) globalState.get_galleryList().get(
					globalState.get_galleryList().size() - 1);

			imagePojo.setSource(galleryBeanTemp.getImageName());
			imagePojo.setOrientaion(galleryBeanTemp.getOrientations());
			imagePojo.setImage_url(galleryBeanTemp.getImageUrl());
			imagePojo.setOriginalImageUrl(galleryBeanTemp.getOriginalImageUrl());
			imagePojo.setFromWhere(galleryBeanTemp.getFromWhere());
			imagePojo.setAlbumName(galleryBeanTemp.getAlbumName());
			imagePojo.setOriginalImageName(galleryBeanTemp
					.getOriginalImageName());
			imagePojo.setRotation(galleryBeanTemp.getAngle());

			if (imageList.size() > 0) {
				imagePojo.setBorderColor(imageList.get(0).getBorderColor());
				imagePojo.setBorderThinkness(imageList.get(0)
						.getBorderThinkness());
			} else {
				imagePojo.setBorderColor("ffffff");
				imagePojo.setBorderThinkness("0");
			}

			imagePojo.setEditedImageUrl(galleryBeanTemp.getEditedImageUrl());

			try {
				// If the file cannot be decoded the bitmap is null. The exception is caught and
				// the scale type is left unset.
				Bitmap bitmap = BitmapFactory.decodeFile(galleryBeanTemp
						.getOriginalImageUrl().replace("file:/", ""));
				// A picture is treated as panoramic when its height is under half its width. For
				// example, 3000x1400 qualifies because 1400 < 1500. Single cards crop to fill, and
				// other products fit inside.
				if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("CARD-SINGLE")) {
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				} else {
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
			}

			// With -1 the new image is only appended. Otherwise the old one is removed and the new
			// one goes to the end, not into the old slot.
			int imagePosition = oldImagePosition;

			if (imagePosition != -1) {
				imageList.remove(imagePosition);
			}
			imageList.add(imagePojo);

			parPageBean.getPagePojo().setImagePojo(imageList);
			// The layout lookup key is the image orientations joined in list order, so the key
			// changes when images are reordered.
			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < imageList.size(); i++) {
				sb.append(imageList.get(i).getOrientaion());
			}

			List<LayoutBean> layoutListEditTemp = dataBase.getLayout(
					sb.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), LayoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final List<LayoutBean> layoutListEdit = layoutListEditTemp;

			// With no layout, the gallery item is dropped again. The appended image is taken off
			// only if the list grew. After a replacement the size is unchanged, so the new image
			// stays and the old one stays removed.
			if (layoutListEdit == null) {

				int galleryListPosition = globalState.get_galleryList().size() - 1;

				globalState.get_galleryList().remove(galleryListPosition);
				if (size < evenArrayList.get(pageNumPosition).getPagePojo()
						.getImagePojo().size()) {
					int position = evenArrayList.get(pageNumPosition)
							.getPagePojo().getImagePojo().size() - 1;

					evenArrayList.get(pageNumPosition).getPagePojo()
							.getImagePojo().remove(position);
				}
			}

			if (layoutListEdit != null) {

				try {
					for (indexTemp = 0; indexTemp < layoutListEdit.size(); indexTemp++) {
						listEdit = parser.parse(layoutListEdit.get(indexTemp)
								.getLayoutXml(), LayoutType, mContext,
								layoutListEdit.get(indexTemp).getLayoutId());

						// With text on the page, layouts whose first page has text are kept. If
						// none match by the last layout, that last one is kept anyway. With no
						// text, every layout is kept.
						if (parPageBean.getPagePojo().getTextPojo().size() > 0
								&& listEdit.get(0).getTextPojo().size() > 0) {
							arrayListEdit.add(listEdit);
						} else if (parPageBean.getPagePojo().getTextPojo()
								.size() > 0
								&& layoutListEdit.size() == indexTemp + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						} else if (parPageBean.getPagePojo().getTextPojo()
								.size() <= 0) {
							arrayListEdit.add(listEdit);
						}
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				for (indexTemp = 0; indexTemp < arrayListEdit.size(); indexTemp++) {
					listEdit = arrayListEdit.get(indexTemp);

					for (int tempIndex = 0; tempIndex < listEdit.size(); tempIndex++) {

						PagePojo pagePojoTemp = listEdit.get(tempIndex);

						bitmapArrayListEdit.add(pagePojoTemp);
					}
				}

				try {

					// Only the first page of the first kept layout is applied. The false flag
					// marks the right side, while addImageToLeft passes true.
					if (bitmapArrayListEdit.size() > 0) {

						parPageBean.setPagePojo(reArrangePagePojoModified(
								parPageBean.getPagePojo(),
								bitmapArrayListEdit.get(0), false));

						evenArrayList.set(pageNumPosition, parPageBean);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Same as addImageToRight for an odd page, except that layout parsing and the page update run
	 * on a separate thread.
	 */
	private void addImageToLeft(final int pageNumPosition, int oldImagePosition) {

		try {
			int size;
			String LayoutType = null;

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			size = oodArrayList.get(pageNumPosition).getPagePojo()
					.getImagePojo().size();

			// The back cover layout is used only on the last odd page of soft books. Calendars are
			// not included here, unlike the front cover on the right side.
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK"))
					&& pageNumPosition == (oodArrayList.size() - 1)) {
				LayoutType = "softcover-back";
			} else {
				LayoutType = "page";
			}

			final ParpageBean parPageBean = oodArrayList.get(pageNumPosition);
			final List<LayoutBean> layoutList = new ArrayList<LayoutBean>();

			List<ImagePojo> imageList = parPageBean.getPagePojo()
					.getImagePojo();

			ImagePojo imagePojo = new ImagePojo();
			GalleryBean galleryBeanTemp = (GalleryBean) globalState.get_galleryList().get(
					globalState.get_galleryList().size() - 1);

			imagePojo.setSource(galleryBeanTemp.getImageName());
			imagePojo.setOrientaion(galleryBeanTemp.getOrientations());
			imagePojo.setImage_url(galleryBeanTemp.getImageUrl());
			imagePojo.setOriginalImageUrl(galleryBeanTemp.getOriginalImageUrl());
			imagePojo.setFromWhere(galleryBeanTemp.getFromWhere());
			imagePojo.setAlbumName(galleryBeanTemp.getAlbumName());
			imagePojo.setOriginalImageName(galleryBeanTemp
					.getOriginalImageName());
			imagePojo.setEditedImageUrl(galleryBeanTemp.getEditedImageUrl());
			imagePojo.setRotation(galleryBeanTemp.getAngle());

			if (imageList.size() > 0) {
				imagePojo.setBorderColor(imageList.get(0).getBorderColor());
				imagePojo.setBorderThinkness(imageList.get(0)
						.getBorderThinkness());
			} else {
				imagePojo.setBorderColor("ffffff");
				imagePojo.setBorderThinkness("0");
			}

			try {
				Bitmap bitmap = BitmapFactory.decodeFile(galleryBeanTemp
						.getOriginalImageUrl().replace("file:/", ""));
				// Unlike the right side, the left side has no single card case, so panoramas
				// always fit inside.
				if (bitmap.getHeight() < bitmap.getWidth() / 2) {
					imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
			}

			int imagePosition = oldImagePosition;

			if (imagePosition != -1) {
				imageList.remove(imagePosition);
			}
			imageList.add(imagePojo);

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < imageList.size(); i++) {
				sb.append(imageList.get(i).getOrientaion());
			}

			parPageBean.getPagePojo().setImagePojo(imageList);

			final List<LayoutBean> layoutListEditTemp = dataBase.getLayout(
					sb.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), LayoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final List<LayoutBean> layoutListEdit = layoutListEditTemp;

			if (layoutListEdit == null) {

				int galleryListPosition = globalState.get_galleryList().size() - 1;

				globalState.get_galleryList().remove(galleryListPosition);
				if (size < oodArrayList.get(pageNumPosition).getPagePojo()
						.getImagePojo().size()) {
					int position = oodArrayList.get(pageNumPosition)
							.getPagePojo().getImagePojo().size() - 1;
					oodArrayList.get(pageNumPosition).getPagePojo()
							.getImagePojo().remove(position);

				}
			}
			// The method returns before the thread has finished. oodArrayList and the shared list
			// fields are updated later from that thread.
			if (layoutListEdit != null) {

				final String LayoutTypeTemp = LayoutType;

				// Layouts are parsed off the UI thread
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							for (int indextemp = 0; indextemp < layoutListEdit
									.size(); indextemp++) {
								listEdit = parser.parse(layoutListEdit.get(
										indextemp).getLayoutXml(),
										LayoutTypeTemp, mContext,
										layoutListEdit.get(indextemp)
												.getLayoutId());

								if (parPageBean.getPagePojo().getTextPojo()
										.size() > 0
										&& listEdit.get(0).getTextPojo()
												.size() > 0) {
									arrayListEdit.add(listEdit);
								} else if (parPageBean.getPagePojo()
										.getTextPojo().size() > 0
										&& layoutListEdit.size() == indextemp + 1
										&& arrayListEdit.size() == 0) {
									arrayListEdit.add(listEdit);
								} else if (parPageBean.getPagePojo()
										.getTextPojo().size() <= 0) {
									arrayListEdit.add(listEdit);
								}
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							Utility.logException(e);
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}

						for (int indextemp = 0; indextemp < arrayListEdit
								.size(); indextemp++) {
							listEdit = arrayListEdit.get(indextemp);

							for (int tempIndex = 0; tempIndex < listEdit
									.size(); tempIndex++) {

								PagePojo pagePojoTemp = listEdit
										.get(tempIndex);

								bitmapArrayListEdit.add(pagePojoTemp);
							}
						}

						try {

							if (bitmapArrayListEdit.size() > 0) {

								parPageBean
										.setPagePojo(reArrangePagePojoModified(
												parPageBean.getPagePojo(),
												bitmapArrayListEdit.get(0),
												true));

								oodArrayList.set(pageNumPosition, parPageBean);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}

					}
				});

				t.start();

			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void addImageToCover(final int imageFirstRotation,
			final int imageSecondRotation) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			List<ImagePojo> imagePojoList = new ArrayList<ImagePojo>();
			// This list is final so the background thread can read it when choosing layouts.
			final List arrayListTextPojo = new ArrayList();
			layoutType = null;
			coverPage = null;
			// 116 works on page 0 with the cover items; 117 works on page 1 with the back-cover
			// items.
			if (spradType == 116) {

				imagePojoList = elementPojo.getPagePojo().get(0)
						.getImagePojo();
				arrayListTextPojo.addAll(elementPojo.getPagePojo().get(0)
						.getTextPojo());
				ImagePojo imagePojo = new ImagePojo();
				GalleryBean galleryBean1 = globalState.getCoverItemList()
						.get(0);
				imagePojo.setSource(galleryBean1.getImageName());
				imagePojo.setOrientaion(galleryBean1.getOrientations());
				imagePojo.setImage_url(galleryBean1.getImageUrl());
				imagePojo.setOriginalImageUrl(galleryBean1
						.getOriginalImageUrl());
				imagePojo.setFromWhere(galleryBean1.getFromWhere());
				imagePojo.setAlbumName(galleryBean1.getAlbumName());
				imagePojo.setOriginalImageName(galleryBean1
						.getOriginalImageName());
				imagePojo.setRotation(galleryBean1.getAngle());
				// Border colour and thickness come from the page's first existing image. They
				// default to "ffffff" and "0" when the page has no images.
				imagePojo
						.setBorderColor(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderColor() : "ffffff");
				imagePojo
						.setBorderThinkness(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderThinkness() : "0");
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(galleryBean1
							.getOriginalImageUrl().replace("file:/", ""));
					// Integer division picks out panoramas, whose height is under half the width.
					// For example, 3000x1400 gives 1400 < 1500 and becomes CENTER_INSIDE, while
					// 3001x1500 gives 1500 < 1500, which is false. BitmapFactory.decodeFile
					// returns null for an unreadable file, so the catch below runs and the scale
					// type stays unset.
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
				}
				// -1 means no image is replaced. Otherwise the image at that index is removed
				// first, and the new cover image is then appended at the end.
				if (imageSecondRotation != -1) {
					imagePojoList.remove(imageSecondRotation);
				}
				imagePojoList.add(imagePojo);
				layoutType = "hardcover-front";
				coverPage = elementPojo.getPagePojo().get(0);
				elementPojo.getPagePojo().get(0).setImagePojo(imagePojoList);

			} else if (spradType == 117) {

				imagePojoList = elementPojo.getPagePojo().get(1)
						.getImagePojo();
				arrayListTextPojo.addAll(elementPojo.getPagePojo().get(1)
						.getTextPojo());
				ImagePojo imagePojo = new ImagePojo();
				GalleryBean galleryBean1 = globalState.getBackCoverItemList()
						.get(0);
				imagePojo.setSource(galleryBean1.getImageName());
				imagePojo.setOrientaion(galleryBean1.getOrientations());
				imagePojo.setImage_url(galleryBean1.getImageUrl());
				imagePojo.setOriginalImageUrl(galleryBean1
						.getOriginalImageUrl());
				imagePojo.setFromWhere(galleryBean1.getFromWhere());
				imagePojo.setAlbumName(galleryBean1.getAlbumName());
				imagePojo.setOriginalImageName(galleryBean1
						.getOriginalImageName());
				imagePojo.setRotation(galleryBean1.getAngle());
				imagePojo
						.setBorderColor(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderColor() : "ffffff");
				imagePojo
						.setBorderThinkness(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderThinkness() : "0");
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(galleryBean1
							.getOriginalImageUrl().replace("file:/", ""));
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
				}
				if (imageSecondRotation != -1) {
					imagePojoList.remove(imageSecondRotation);
				}
				imagePojoList.add(imagePojo);
				layoutType = "hardcover-back";
				coverPage = elementPojo.getPagePojo().get(1);
				elementPojo.getPagePojo().get(1).setImagePojo(imagePojoList);
			}
			// The layout key is every image's orientation joined in list order. Adding or removing
			// an image changes the key and so the layouts returned.
			StringBuffer orentation = new StringBuffer();
			for (int i = 0; i < imagePojoList.size(); i++) {
				orentation.append(imagePojoList.get(i).getOrientaion());
			}
			String layoutName = pref.getLayoutName();
			final List<LayoutBean> layoutListEdit = dataBase.getLayout(
					orentation.toString(), layoutName,
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			// Parsing runs off the UI thread. The chosen layout is applied back on the UI thread
			// through runOnUiThread. The result lists are reset just above so that only this run's
			// layouts are collected.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						for (int i = 0; i < layoutListEdit.size(); i++) {

							listEdit = parser.parse(
									layoutListEdit.get(i).getLayoutXml(),
									layoutType, getApplicationContext(),
									layoutListEdit.get(i).getLayoutId());
							// Prefer layouts with text holders when the page has text;
							// fall back to the last layout if none matched
							if (arrayListTextPojo.size() > 0
									&& listEdit.get(0).getTextPojo().size() > 0) {
								arrayListEdit.add(listEdit);
							} else if (arrayListTextPojo.size() <= 0
									|| layoutListEdit.size() == (i + 1)
									&& arrayListEdit.size() == 0) {
								arrayListEdit.add(listEdit);
							}
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						utility.logException(e);
					}

					catch (Exception e) {
						e.printStackTrace();
						utility.logException(e);
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							for (int i = 0; i < arrayListEdit.size(); i++) {
								listEdit = arrayListEdit.get(i);
								for (int j = 0; j < listEdit.size(); j++) {
									PagePojo item = listEdit.get(j);
									bitmapArrayListEdit.add(item);
								}
							}
							try {
								if (bitmapArrayListEdit.size() > 0) {
									// Only the first layout in the first candidate list is applied
									// to the cover page.
									coverPage = reArrangePagePojoModified(
											coverPage,
											bitmapArrayListEdit.get(0), false);
								}

							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);
							}
						}
					});

				}
			});
			thread.start();

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void addImageToStamp(Bundle b) {
		ImagePojo imagePojo = (ImagePojo) b
				.getSerializable("imagePojoForStemp");
		// A null Bundle entry keeps the previously held stamp image instead of clearing it.
		if (imagePojo != null) {
			imagePojoForStemp = imagePojo;
		}

		// This amounts to forcing the type to "image_stamp" whenever it is anything else.
		if (imagePojoForStemp != null
				&& (imagePojoForStemp.getTypeInternal() == null
						|| imagePojoForStemp.getTypeInternal().equals("")
						|| !imagePojoForStemp.getTypeInternal().equals(
								"image_stamp"))) {
			imagePojoForStemp.setTypeInternal("image_stamp");
		}

		try {
			// The stamp always goes into image slot 1 of entry 1 in evenArrayList. A list that is
			// too short throws here, the exception is logged, and the refresh calls are skipped.
			evenArrayList.get(1).getPagePojo().getImagePojo()
					.set(1, imagePojoForStemp);
			hideTopLayer();
			RefereshList();
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void removeImageLeft(final int rotation) {

		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			String layoutTypeNew = "page";
			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK")) {
				// For SOFTBOOK or SOFTBOOK- previews (case-insensitive), the position one past the
				// last entry is laid out as the back cover.
				if (selectedPosition == oodArrayList.size()) {
					layoutTypeNew = "softcover-back";
				}
			}

			// rotation is an index into oodArrayList, not an angle.
			ParpageBean evenParpagePojo = oodArrayList.get(rotation);
			List<ImagePojo> addImagePojoList = evenParpagePojo.getPagePojo()
					.getImagePojo();
			GalleryBean galleryBean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();
			addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
			for (int i = 0; i < addImagePojoList.size(); i++) {
				ImagePojo imagePojo = addImagePojoList.get(i);
				if ((imagePojo.getOriginalImageUrl() != null)
						&& !(imagePojo.getOriginalImageUrl().length() == 0)
						&& (changedImagePojo.getOriginalImageUrl() != null)
						&& !(changedImagePojo.getOriginalImageUrl().length() == 0)) {
					// Only the first image whose original URL and source both match, ignoring
					// case, is removed. The break keeps the loop from reading the list after the
					// removal.
					if ((imagePojo.getOriginalImageUrl()
							.equalsIgnoreCase(
									changedImagePojo.getOriginalImageUrl()))
							&& (imagePojo.getSource()
									.equalsIgnoreCase(changedImagePojo
											.getSource()))) {
						addImagePojoList.remove(imagePojo);
						if (globalState.getAddPhotoIteList().size() >= 50) {
							globalState.getAddPhotoIteList().remove(0);
						}

						galleryBean.setImageUrl(imagePojo.getImage_url());
						galleryBean.setImageName(imagePojo.getSource());
						galleryBean.setFromWhere(imagePojo.getFromWhere());
						galleryBean.setAlbumName(imagePojo.getAlbumName());
						galleryBean.setOrientations(imagePojo.getOrientaion());
						galleryBean.setAngle(imagePojo.getRotation());
						galleryBean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						galleryBean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						galleryBean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());
						// The removed image goes back into the add-photo list as a gallery entry.
						addphotosgalleryList.add(galleryBean);
						globalState.setAddPhotoIteList(addphotosgalleryList);
						break;
					}
				} else {
					// Used when either original URL is missing. Both image URLs are reloaded from
					// the first database row for each source, and changedImagePojo is overwritten
					// too. An empty result throws and ends the whole method through the outer
					// catch.
					List<GalleryBean> galleryList = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									imagePojo.getSource());
					List<GalleryBean> changedImageList = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									changedImagePojo.getSource());
					imagePojo.setImage_url((galleryList.get(0)).getImageUrl());
					changedImagePojo.setImage_url((changedImageList.get(0))
							.getImageUrl());
					if ((imagePojo.getImage_url()
							.equalsIgnoreCase(changedImagePojo.getImage_url()))
							&& (imagePojo.getSource()
									.equalsIgnoreCase(changedImagePojo
											.getSource()))) {
						addImagePojoList.remove(imagePojo);
						if (globalState.getAddPhotoIteList().size() >= 50) {
							globalState.getAddPhotoIteList().remove(0);
						}

						galleryBean.setImageUrl(imagePojo.getImage_url());
						galleryBean.setImageName(imagePojo.getSource());
						galleryBean.setFromWhere(imagePojo.getFromWhere());
						galleryBean.setAlbumName(imagePojo.getAlbumName());
						galleryBean.setOrientations(imagePojo.getOrientaion());
						galleryBean.setAngle(imagePojo.getRotation());
						galleryBean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						galleryBean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						galleryBean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());
						addphotosgalleryList.add(galleryBean);
						globalState.setAddPhotoIteList(addphotosgalleryList);
						break;
					}
				}
			}
			StringBuffer orentation = new StringBuffer();

			for (int i = 0; i < addImagePojoList.size(); i++) {
				ImagePojo imagePojo = addImagePojoList.get(i);

				if (imagePojo.getOrientaion() != null
						&& (!(imagePojo.getOrientaion()
								.equalsIgnoreCase("")))) {
					if (imagePojo
							.getOrientaion()
							.equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
						orentation.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orentation.append("L");
					}
				} else {
					// A square holder counts as landscape. A holder with no height adds no letter.
					// For example, portrait, landscape and square give "PLL".
					if (imagePojo.getHolderHeight() != null) {
						float holderHeight = Float.valueOf(imagePojo
								.getHolderHeight());
						float holderWidth = Float.valueOf(imagePojo
								.getHolderWidth());
						if (holderHeight > holderWidth) {
							orentation.append("P");
						} else if (holderHeight < holderWidth) {
							orentation.append("L");
						} else {
							orentation.append("L");
						}
					}
				}
			}

			// The reduced image list is written back before the layout lookup. It therefore stays
			// even if no layout is found.
			evenParpagePojo.getPagePojo().setImagePojo(addImagePojoList);

			List<LayoutBean> layoutList = dataBase.getLayout(
					orentation.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutTypeNew, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {
				for (int i = 0; i < layoutList.size(); i++) {

					listEdit = parser.parse(layoutList.get(i).getLayoutXml(),
							layoutTypeNew, mContext, layoutList.get(i)
									.getLayoutId());

					// Prefer layouts with text holders when the page has text;
					// fall back to the last layout if none matched
					if (evenParpagePojo.getPagePojo().getTextPojo().size() > 0
							&& listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					} else if (evenParpagePojo.getPagePojo().getTextPojo().size() <= 0
							|| layoutList.size() == (i + 1)
							&& arrayListEdit.size() == 0) {
						arrayListEdit.add(listEdit);
					}
				}
			}

			catch (XmlPullParserException e) {
				e.printStackTrace();
				utility.logException(e);
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			for (int i = 0; i < arrayListEdit.size(); i++) {
				listEdit = arrayListEdit.get(i);
				for (int j = 0; j < listEdit.size(); j++) {
					PagePojo item = listEdit.get(j);
					bitmapArrayListEdit.add(item);
				}
			}
			try {
				if (bitmapArrayListEdit.size() > 0) {
					// The page is rebuilt from the first candidate layout and stored back only
					// when at least one layout matched.
					evenParpagePojo.setPagePojo(reArrangePagePojoModified(
							evenParpagePojo.getPagePojo(),
							bitmapArrayListEdit.get(0), false));

					oodArrayList.set(rotation, evenParpagePojo);
					if (globalState.getFROM() == Constant.MY_PROJECT) {
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}
	
	
	
	/**
	 * Removes the image matching changedImagePojo from evenArrayList[position] and records it in
	 * the global photo list. It then re-lays the page from the orientations of the images left.
	 * Every exception is logged and swallowed.
	 */
	private void removeImageRight(int position) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			
			// This local shadows the layoutType field, so the field keeps its previous value.
			String layoutType = null;
			// remove image from front cover of softcover product
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-") && selectedPosition == 0 && position == 0)
					|| ((globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK") || Constant.ALLCALENDAR.contains(
									globalState.getProductListDetailBean()
											.getPreview()))
							&& selectedPosition == 0 && position == 0)) {
				// The softcover-front layout applies only to the first page, where
				// selectedPosition and position are both 0, of SOFTBOOK-, SOFTBOOK or calendar
				// products. Every other page uses "page".
				layoutType = "softcover-front";
			} else {
				layoutType = "page";
			}

			ParpageBean parpageBean = evenArrayList.get(position);

			List<ImagePojo> imagePojoList = null;
			imagePojoList = parpageBean.getPagePojo().getImagePojo();

			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();

			Boolean addToPhotoItem = false;
			for (int i = 0; i < imagePojoList.size(); i++) {
				ImagePojo imagePojo = imagePojoList.get(i);
				
				/*
				 * Look the image urls up in the database if an original image url is absent
				 * */
				if (imagePojo.getOriginalImageUrl() == null || imagePojo.getOriginalImageUrl().length() == 0 || changedImagePojo.getOriginalImageUrl() == null || changedImagePojo.getOriginalImageUrl().length() == 0) {
					

					// get(0) throws when the project has no row for the source. The outer catch
					// logs it, and the method stops before this image is removed.
					List<GalleryBean> tempList1 = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), imagePojo.getSource());
					List<GalleryBean> tempList2 = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), changedImagePojo.getSource());
					
					imagePojo.setImage_url(tempList1.get(0).getImageUrl());
					changedImagePojo.setImage_url(tempList2.get(0).getImageUrl());
					
					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
							changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(
									changedImagePojo.getSource())) {
						// Removing while iterating by index is safe only because the loop breaks
						// right after; without the break the next image would shift into slot i
						// and be skipped.
						imagePojoList.remove(imagePojo);

						bean.setImageUrl(imagePojo.getImage_url());
						bean.setImageName(imagePojo.getSource());
						bean.setFromWhere(imagePojo.getFromWhere());
						bean.setAlbumName(imagePojo.getAlbumName());
						bean.setOrientations(imagePojo.getOrientaion());
						bean.setAngle(imagePojo
								.getRotation());
						bean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						bean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						bean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());

						// skip images that are already in the photo list
						for(int j = 0; j < globalState.getAddPhotoIteList().size(); j++){
							if(bean.getImageUrl().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageUrl())){
								if(bean.getImageName().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageName())){
									addToPhotoItem = true;
								} 
							}
						}
						
						// The photo list is capped at 50 by dropping the oldest entry, index 0,
						// before appending. For example, 50 entries become 49 and then 50 again
						// with the new bean.
						if (!addToPhotoItem || globalState.getAddPhotoIteList().size() ==0 ) {
							if(globalState.getAddPhotoIteList().size() >= 50){
								globalState.getAddPhotoIteList().remove(0);
							}
							// The current photo list is copied into a fresh list, the bean is
							// appended, and the copy replaces the global list.
							addphotosgalleryList
									.addAll(globalState.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						}

						break;
					}
				}else{
				if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
						changedImagePojo.getOriginalImageUrl())
						&& imagePojo.getSource().equalsIgnoreCase(
								changedImagePojo.getSource())) {
					imagePojoList.remove(imagePojo);
					// This branch evicts and appends without the duplicate check used when the
					// database lookup runs.
					if(globalState.getAddPhotoIteList().size() >= 50){
						globalState.getAddPhotoIteList().remove(0);
					}

					bean.setImageUrl(imagePojo.getImage_url());
					bean.setImageName(imagePojo.getSource());
					bean.setFromWhere(imagePojo.getFromWhere());
					bean.setAlbumName(imagePojo.getAlbumName());
					bean.setOrientations(imagePojo.getOrientaion());
					bean.setAngle(imagePojo
							.getRotation());
					bean.setOriginalImageName(imagePojo
							.getOriginalImageName());
					bean.setOriginalImageUrl(imagePojo
							.getOriginalImageUrl());
					bean.setEditedImageUrl(imagePojo
							.getEditedImageUrl());

					addphotosgalleryList
							.addAll(globalState.getAddPhotoIteList());
					addphotosgalleryList.add(bean);
					globalState.setAddPhotoIteList(addphotosgalleryList);

					break;
				}
			}
			}

			// Builds the layout key from one letter per remaining image. For example, portrait,
			// landscape and square holders give "PLL", because equal height and width count as L.
			// An image with no orientation and no holder height adds no letter, so the key can be
			// shorter than the list.
			StringBuffer replacedImagePojoList = new StringBuffer();
			for (int i1 = 0; i1 < imagePojoList.size(); i1++) {

				ImagePojo imagePojo = imagePojoList.get(i1);

				if (imagePojo.getOrientaion() != null
						&& !imagePojo.getOrientaion().equalsIgnoreCase("")) {
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS))
						replacedImagePojoList.append("P");
					else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS))
						replacedImagePojoList.append("L");
				} else {

					if (imagePojo.getHolderHeight() != null) {
						// Float.valueOf throws NumberFormatException on a non-numeric holder size.
						// The outer catch then logs it after the image has already been taken out
						// of the list.
						float heightOfImage = Float.valueOf(imagePojo
								.getHolderHeight());
						float widthOfImage = Float.valueOf(imagePojo
								.getHolderWidth());

						if (heightOfImage > widthOfImage)
							replacedImagePojoList.append("P");
						else if (heightOfImage < widthOfImage)
							replacedImagePojoList.append("L");
						else {
							replacedImagePojoList.append("L");
						}
					}

				}
			}

			// The reduced list is stored before the layout lookup, so it stays even if the lookup
			// or parsing fails.
			parpageBean.getPagePojo().setImagePojo(imagePojoList);

			List<LayoutBean> layoutList = dataBase.getLayout(replacedImagePojoList.toString(), pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {

				for (int i = 0; i < layoutList.size(); i++) {
					listEdit = parser.parse(layoutList.get(i).getLayoutXml(),
							layoutType, mContext, layoutList.get(i)
									.getLayoutId());

					// When the page has text, only layouts whose first page has text are kept, and
					// the last layout is a fallback only if none matched. When the page has no
					// text, every layout is kept. listEdit.get(0) throws on an empty parse, and
					// the inner catch ends the loop while keeping the candidates collected so far.
					if (parpageBean.getPagePojo().getTextPojo().size() > 0
							&& listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					}
					// here from particular layout only suitable layout will add
					// not a extra layout
					else if (parpageBean.getPagePojo().getTextPojo().size() > 0) {
						if (layoutList.size() == i + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						}
					} else {
						arrayListEdit.add(listEdit);
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			for (int y = 0; y < arrayListEdit.size(); y++) {
				listEdit = arrayListEdit.get(y);
				for (int z = 0; z < listEdit.size(); z++) {
					PagePojo pagePojo = listEdit.get(z);
					bitmapArrayListEdit.add(pagePojo);
				}
			}
			try {

				if (bitmapArrayListEdit.size() > 0) {
					// Only the first page of the first candidate layout is applied. With no
					// candidate, the page keeps its reduced image list at 204 but its previous
					// arrangement.
					parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), bitmapArrayListEdit.get(0), false));
					evenArrayList.set(position, parpageBean);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	
	//to remove the image from cover pages.
	public void removecoverimage(int position){
		// spradType 116 selects the front cover, page 0 of elementPojo, and 117 the back cover,
		// page 1. Any other value leaves the image list empty, layoutType null and coverPage null.
		try{
		parser = new XmlParser();
		listEdit = new ArrayList<PagePojo>();
		
		
		layoutType = null;
		coverPage = null;
		List<ImagePojo> image = new ArrayList<ImagePojo>();

		if(spradType == 116){
			image = elementPojo.getPagePojo().get(0).getImagePojo();
			layoutType = "hardcover-front";
			coverPage = elementPojo.getPagePojo().get(0);
		}else if(spradType == 117){
			coverPage = elementPojo.getPagePojo().get(1);
			image =  elementPojo.getPagePojo().get(1).getImagePojo();
			layoutType = "hardcover-back";
		}
		
			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();

			Boolean addToPhotoItem = false;
			for (int i = 0; i < image.size(); i++) {
				ImagePojo imagePojo = image.get(i);

				if (imagePojo.getOriginalImageUrl() != null && imagePojo.getOriginalImageUrl().length() != 0
						&& changedImagePojo.getOriginalImageUrl() != null && changedImagePojo.getOriginalImageUrl().length() != 0) {

					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
							changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(
									changedImagePojo.getSource())) {
						image.remove(imagePojo);

						// Unlike the page version, a full list of 50 here means the removed image
						// is not recorded at all; nothing is evicted.
						if (globalState.getAddPhotoIteList().size() < 50) {
							
							bean.setImageUrl(imagePojo.getImage_url());
							// Cover entries are named by the original image name, while page
							// entries use the source.
							bean.setImageName(imagePojo.getOriginalImageName());
							bean.setFromWhere(imagePojo.getFromWhere());
							bean.setAlbumName(imagePojo.getAlbumName());
							bean.setAngle(imagePojo.getRotation());
							bean.setOrientations(imagePojo.getOrientaion());
							bean.setOriginalImageName(imagePojo.getOriginalImageName());
							bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
							
							addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						}

						break;
					}
				} else {
					/*
					 * Look the image urls up in the database if an original image url is absent
					 */
					List<GalleryBean> tempList1 = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									imagePojo.getSource());
					List<GalleryBean> tempList2 = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									changedImagePojo.getSource());

					imagePojo.setImage_url(tempList1.get(0).getImageUrl());
					changedImagePojo.setImage_url(tempList2.get(0).getImageUrl());

					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
						image.remove(imagePojo);

						bean.setImageUrl(imagePojo.getImage_url());
						bean.setImageName(imagePojo.getOriginalImageName());
						bean.setFromWhere(imagePojo.getFromWhere());
						bean.setAlbumName(imagePojo.getAlbumName());
						bean.setAngleOfRotation(imagePojo.getRotation()); 
						bean.setAngle(imagePojo.getRotation());
						bean.setOriginalImageName(imagePojo.getOriginalImageName());
						bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());

						// skip images that are already in the photo list
						for(int j = 0; j < globalState.getAddPhotoIteList().size(); j++){
							if(bean.getImageUrl().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageUrl())){
								if(bean.getImageName().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageName())){
									addToPhotoItem = true;
								} 
							}
						}
						
						// The entry is added only when it is not already listed and the list holds
						// fewer than 50.
						if ( (!addToPhotoItem || globalState.getAddPhotoIteList().size() ==0 ) && 
								globalState.getAddPhotoIteList().size() < 50 ) {
							addphotosgalleryList.addAll(globalState
									.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						} 

						break;
					}
				}
			}


			StringBuffer replacedImagePojoList = new StringBuffer();
			for (int i1 = 0; i1 < image.size(); i1++) {

				ImagePojo imagePojo = image.get(i1);

				if (imagePojo.getOrientaion() != null && !imagePojo.getOrientaion().equalsIgnoreCase("")) {
					if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						replacedImagePojoList.append("P");
					else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						replacedImagePojoList.append("L");
				} else {

					if (imagePojo.getHolderHeight() != null) {
						float heightOfImage = Float.valueOf(imagePojo
								.getHolderHeight());
						float widthOfImage = Float.valueOf(imagePojo
								.getHolderWidth());

						if (heightOfImage > widthOfImage)
							replacedImagePojoList.append("P");
						else if (heightOfImage < widthOfImage)
							replacedImagePojoList.append("L");
						else {
							replacedImagePojoList.append("L");
						}
					}

				}
			}

			if(spradType == 116){
				elementPojo.getPagePojo().get(0).setImagePojo(image);
			}else if(spradType == 117){
				elementPojo.getPagePojo().get(1).setImagePojo(image);
			}
			
			
			List<LayoutBean> layoutList = dataBase.getLayout(replacedImagePojoList.toString(), pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {

				for (int i = 0; i < layoutList.size(); i++) {
					listEdit = parser.parse(
							layoutList.get(i).getLayoutXml(), layoutType,
							getApplicationContext(), layoutList.get(i)
									.getLayoutId());

					// here from particular layout only suitable layout will add
					// not a extra layout
					if (listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					} else {
						if (layoutList.size() == i + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						}
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			for (int y = 0; y < arrayListEdit.size(); y++) {
				listEdit = arrayListEdit.get(y);
				for (int z = 0; z < listEdit.size(); z++) {
					PagePojo pagePojo = listEdit.get(z);
					bitmapArrayListEdit.add(pagePojo);
				}
			}
			try {

				if (bitmapArrayListEdit.size() > 0) {
					// The rearranged cover is stored in the coverPage field. elementPojo only
					// received the reduced image list at 401.
					coverPage = reArrangePagePojoModified(coverPage, bitmapArrayListEdit.get(0), false);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	
	//to remove the image from stamp.
	public void removeImageStamp(int position){
		// Clears the image at the static imagePosition in place instead of removing it, so the
		// slot stays and later indexes do not shift. Nothing happens unless both original image
		// URLs are non-empty and the URLs and sources match, ignoring case.
		try{
			// changedImagePojo is overwritten with imagePojoForStemp before the comparison.
			changedImagePojo = imagePojoForStemp;
		parser = new XmlParser();
		listEdit = new ArrayList<PagePojo>();
		
		ParpageBean parpageBean = evenArrayList.get(position);

		List<ImagePojo> imagePojoList = null;
		imagePojoList = parpageBean.getPagePojo().getImagePojo();

		addphotosgalleryList = new ArrayList<GalleryBean>();

		ImagePojo imagePojo = imagePojoList.get(imagePosition);

		if (imagePojo.getOriginalImageUrl() != null
				&& imagePojo.getOriginalImageUrl().length() != 0
				&& changedImagePojo.getOriginalImageUrl() != null
				&& changedImagePojo.getOriginalImageUrl().length() != 0) {

			if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
					changedImagePojo.getOriginalImageUrl())
					&& imagePojo.getSource().equalsIgnoreCase(
							changedImagePojo.getSource())) {
				imagePojo.setImage_url(null);
				imagePojo.setAlbumName(null);
				imagePojo.setEditedImageUrl(null);
				imagePojo.setSource(null);
				imagePojo.setCropBean(null);

				// Afterwards changedImagePojo points at the cleared holder.
				changedImagePojo = imagePojo;
			}
		}

	
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	/**
	 * to remove the images from right side in a page
	 * */
	public boolean removeImageRightFromIndex(int imagePosition, int childCount) {
		// spradType 10 reads evenArrayList, 9 reads oodArrayList, and 116 or 117 reads elementPojo
		// pages. The parameter imagePosition shadows the static field. For any other spradType,
		// imagePojo stays null, and the first bean setter throws into the catch after the oldest
		// entry may already have been evicted.
		try {
			//to remove the Images of a Page From Right Side
			ImagePojo imagePojo = null; 
			ParpageBean parpageBean = null; 
			List<ImagePojo>	imagePojoList  = new ArrayList<ImagePojo>(); 
		
			if (spradType == 10) {
				imagePojo = evenArrayList.get(imagePosition).getPagePojo().getImagePojo().get(childCount);
				parpageBean = evenArrayList.get(imagePosition);
				imagePojoList = parpageBean.getPagePojo().getImagePojo();
			} else if (spradType == 9) {
				imagePojo = oodArrayList.get(imagePosition).getPagePojo().getImagePojo().get(childCount);
				parpageBean = oodArrayList.get(imagePosition);
				imagePojoList = parpageBean.getPagePojo().getImagePojo();
			} else if (spradType == 117	|| spradType == 116) {
				imagePojo = elementPojo.getPagePojo().get(imagePosition).getImagePojo().get(childCount);
				imagePojoList = elementPojo.getPagePojo().get(imagePosition).getImagePojo();
			}
			
			// keep the removed image for undo
			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();
			// The cap of 50 is kept the same way as in removeImageRight: drop index 0, then
			// append.
			if(globalState.getAddPhotoIteList().size() >= 50){
				globalState.getAddPhotoIteList().remove(0);
			}
			
			bean.setImageUrl(imagePojo.getImage_url());
			bean.setImageName(imagePojo.getSource());
			bean.setFromWhere(imagePojo.getFromWhere());
			bean.setAlbumName(imagePojo.getAlbumName());
			bean.setOrientations(imagePojo.getOrientaion());
			bean.setOriginalImageName(imagePojo.getOriginalImageName());
			bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
			bean.setEditedImageUrl(imagePojo.getEditedImageUrl());
			bean.setAngle(imagePojo.getRotation());
			addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
			addphotosgalleryList.add(bean);
			globalState.setAddPhotoIteList(addphotosgalleryList);
			
			if (spradType != 116 && spradType != 117) {
				if (spradType == 9 || spradType == 10) {
					parpageBean.getPagePojo().setImagePojo(imagePojoList);
				}
			}
			else {
				elementPojo.getPagePojo().get(imagePosition).setImagePojo(imagePojoList);
			}
			return true; 
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
			return true; 
		}
	}

/**
 * Copies the image at imageIndex on the page at position into the add-photo history kept in
 * globalState. spradType 10 reads evenArrayList, 9 reads oodArrayList, and 116 or 117 read
 * elementPojo's pages. Any other value leaves imagePojo null, so the copy throws and is logged.
 * Returns true on every path, including after a caught exception.
 */
public boolean addPhotoTorepository(int position,int imageIndex){
        try {
            parser = new XmlParser();
            listEdit = new ArrayList<PagePojo>();
            ImagePojo imagePojo = null;
            List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
            ParpageBean parpageBean = null;
            if (spradType == 10) {
                imagePojo = (ImagePojo) evenArrayList.get(position).getPagePojo()
                        .getImagePojo().get(imageIndex);
                parpageBean = evenArrayList.get(position);
                imagePojotList = parpageBean.getPagePojo().getImagePojo();
            } else if (spradType == 9) {
                imagePojo = (ImagePojo) oodArrayList.get(position).getPagePojo()
                        .getImagePojo().get(imageIndex);
                parpageBean = oodArrayList.get(position);
                imagePojotList = parpageBean.getPagePojo().getImagePojo();
            }else if (spradType == 116 || spradType == 117) {
                imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(position))
                        .getImagePojo().get(imageIndex);
                imagePojotList = ((PagePojo) elementPojo.getPagePojo().get(position)).getImagePojo();
            }
            // creating the gallery bean in addphoto for this activity
            GalleryBean gallerys = new GalleryBean();
            addphotosgalleryList = new ArrayList<GalleryBean>();
            // History is capped: when it already holds 50 or more entries, the oldest (index 0) is
            // dropped before the new entry is appended. So 50 entries become 49 and then 50 again.
            if (globalState.getAddPhotoIteList().size() >= 50) {
                globalState.getAddPhotoIteList().remove(0);
            }
            gallerys.setImageUrl(imagePojo.getImage_url());
            gallerys.setImageName(imagePojo.getSource());
            gallerys.setFromWhere(imagePojo.getFromWhere());
            gallerys.setAlbumName(imagePojo.getAlbumName());
            gallerys.setOrientations(imagePojo.getOrientaion());
            gallerys.setOriginalImageName(imagePojo
                    .getOriginalImageName());
            gallerys.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
            gallerys.setEditedImageUrl(imagePojo.getEditedImageUrl());
            gallerys.setAngle(imagePojo.getRotation());
            // The new list holds the earlier history followed by the new entry, and replaces the
            // stored list.
            addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
            addphotosgalleryList.add(gallerys);
            globalState.setAddPhotoIteList(addphotosgalleryList);

            // The image list read above is set back on the page it came from. No page is written
            // for other spradType values.
            if (spradType == 116 || spradType == 117) {
                ((PagePojo) elementPojo.getPagePojo().get(position))
                        .setImagePojo(imagePojotList);
            } else if (spradType == 9 || spradType == 10) {
                parpageBean.getPagePojo().setImagePojo(
                        imagePojotList);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            utility.logException(e);
        }
        return true;
}

/**
 * On the oodArrayList page at position, every image whose source matches changedImagePojo's source
 * (ignoring case) is replaced by the newest gallery entry. The new orientation key then selects a
 * layout, which is parsed and applied off the calling thread. globalState, changedImagePojo,
 * dataBase and pref must be set.
 */
private void changeImageLeft(final int position) {
        try {


        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = oodArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();
        // The replacement is the last gallery entry. With an empty gallery list the index is -1,
        // the get throws, and the outer catch logs it before anything changes.
        final GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList()
        .get(globalState.get_galleryList().size() - 1);
        // Read before the loop rewrites matching sources, so it still holds the name being
        // replaced for the database update.
        final String oldImageName = changedImagePojo.getSource();
        // orientation key of the page ("P"/"L" per image) used to look up layouts
        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);
        if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
        imagePojo.setSource(galleryBean.getImageName());
        imagePojo.setOrientaion(galleryBean.getOrientations());
        imagePojo.setImage_url(galleryBean.getImageUrl());
        imagePojo.setOriginalImageUrl(galleryBean.getOriginalImageUrl());
        imagePojo.setFromWhere(galleryBean.getFromWhere());
        imagePojo.setAlbumName(galleryBean.getAlbumName());
        imagePojo.setOriginalImageName(galleryBean.getOriginalImageName());
        // Cleared so an edit of the old picture does not carry over to the new one.
        imagePojo.setEditedImageUrl("");
        imagePojotList.set(i, imagePojo);
        // The replaced image takes its letter from its new orientation. An orientation matching
        // neither constant adds no letter, so the key can be shorter than the image count.
        // Example: replaced portrait, a 200x300 holder and a square holder give "PPL".
        if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }

        } else {


        // Images other than the replaced one take their letter from the holder size when a holder
        // height is set. A taller holder gives P, otherwise L, and a square holder counts as L.
        // For example, 300x200 gives P and 200x200 gives L. The width must then parse as a float
        // too, or the outer catch ends the call.
        if (imagePojo.getHolderHeight() != null) {
        float height = Float.valueOf(imagePojo
        .getHolderHeight());
        float holderWidth = Float.valueOf(imagePojo
        .getHolderWidth());
        if (height > holderWidth) {
        buffer.append("P");
        } else if (height < holderWidth) {
        buffer.append("L");
        } else {
        buffer.append("L");
        }
        } else {
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        // The layout is looked up by orientation key together with the layout name and group code
        // from preferences.
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        // The worker below fills these fields; they are reset here, on the calling thread, before
        // it starts.
        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();
        new Thread(new Runnable() {
        public void run() {


                try {
                // A parse failure stops the loop at that layout; layouts parsed before it are kept
                // and later ones are skipped.
                for (int i = 0; i < layoutList.size(); i++) {
                listEdit = parser.parse(layoutList.get(i)
                .getLayoutXml(), "page", mContext, layoutList
                .get(i).getLayoutId());
                arrayListEdit.add(listEdit);
                }
                } catch (XmlPullParserException e) {
                        e.printStackTrace();
                        utility.logException(e);
                } catch (Exception e) {
                e.printStackTrace();
                        utility.logException(e);
                }
                // Here the merge, page update and database write run on the worker thread, whereas
                // changeImageRight posts them to the UI thread.
                for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
                listEdit = arrayListEdit.get(i1);
                for (int i = 0; i < listEdit.size(); i++) {
                    PagePojo fPagePojo = listEdit.get(i);
                    bitmapArrayListEdit.add(fPagePojo);
                }
                }

                try {
                    // Only the first page of the first parsed layout is applied. With no parsed
                    // layout, the page keeps its new images but its old layout.
                    if (bitmapArrayListEdit.size() > 0) {
                    PagePojo pagePojo = bitmapArrayListEdit.get(0);
                    pagePojo = reArrangePagePojoModified(parpageBean.getPagePojo(), pagePojo,false);
                    parpageBean.setPagePojo(pagePojo);
                    oodArrayList.set(position, parpageBean);
                    // The stored project is updated only when FROM is MY_PROJECT or ORDER_PROJECT.
                    if(globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT){
                        dataBase.updateProjectDetail(pref.getProjectName(),galleryBean.getImageName(),galleryBean.getOriginalImageUrl(),galleryBean.getFromWhere(),oldImageName,galleryBean.getAlbumName());
                        Log.i("TAG"," exchange image name"+galleryBean.getImageName()+" changed image name;"+oldImageName);
                    }
                }
                } catch (Exception e1) {
                    e1.printStackTrace();
                            utility.logException(e1);
                }

        }
        }).start();
    } catch (Exception e) {

        e.printStackTrace();
                utility.logException(e);
    }
}

        /**
         * Same as changeImageLeft, but for evenArrayList, with the result applied on the UI
         * thread.
         */
        private void changeImageRight(final int position) {
        try {


        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = evenArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();
        final GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList()
        .get(globalState.get_galleryList().size() - 1);
        final String oldImageName = changedImagePojo.getSource();

        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);
        if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
        imagePojo.setSource(galleryBean.getImageName());
        imagePojo.setOrientaion(galleryBean.getOrientations());
        imagePojo.setImage_url(galleryBean.getImageUrl());
        imagePojo.setOriginalImageUrl(galleryBean.getOriginalImageUrl());
        imagePojo.setFromWhere(galleryBean.getFromWhere());
        imagePojo.setAlbumName(galleryBean.getAlbumName());
        imagePojo.setOriginalImageName(galleryBean.getOriginalImageName());
        imagePojo.setEditedImageUrl("");
        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }

        } else {


        if (imagePojo.getHolderHeight() != null) {
        float height = Float.valueOf(imagePojo
        .getHolderHeight());
        float holderWidth = Float.valueOf(imagePojo
        .getHolderWidth());
        if (height > holderWidth) {
        buffer.append("P");
        } else if (height < holderWidth) {
        buffer.append("L");
        } else {
        buffer.append("L");
        }
        } else {
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();
        new Thread(new Runnable() {
        public void run() {


        try {
        for (int i = 0; i < layoutList.size(); i++) {
        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());
        arrayListEdit.add(listEdit);
        }
        } catch (XmlPullParserException e) {
        e.printStackTrace();
        utility.logException(e);
        } catch (Exception e) {
        e.printStackTrace();
        utility.logException(e);
        }
        // Parsing stays on the worker thread; merging the results and updating evenArrayList and
        // the database run on the UI thread.
        runOnUiThread(new Runnable() {
        public void run() {
        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        evenArrayList.set(position, parpageBean);
        if(globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT){
        dataBase.updateProjectDetail(pref.getProjectName(),galleryBean.getImageName(),galleryBean.getOriginalImageUrl(), galleryBean.getFromWhere(), oldImageName,galleryBean.getAlbumName());
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        utility.logException(e);
        }

        }
        });
        }
        }).start();
        } catch (Exception e) {

        e.printStackTrace();
        utility.logException(e);
        }
        }

/**
 * Rebuilds the orientation key from the current images of the oodArrayList page. Portrait and
 * landscape are matched with case-sensitive equals here. Parse and update failures are only
 * printed, not passed to utility.
 */
private void swipeImageLeft(final int position) {
        try {
        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();

        final ParpageBean parpageBean = oodArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();

        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);

        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equals(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equals(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        // When isOrietationsame is true, the page keeps its layout and is only stored back.
        if (!isOrietationsame) {
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();

        new Thread(new Runnable() {
        public void run() {

        try {
        for (int i = 0; i < layoutList.size(); i++) {
        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());

        // pages with text only take layouts with text, unless none is found by the last layout
        if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && listEdit.get(0).getTextPojo().size() > 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && layoutList.size() == i + 1
        && arrayListEdit.size() == 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() <= 0) {
        arrayListEdit.add(listEdit);
        }

        }
        } catch (XmlPullParserException e) {

        e.printStackTrace();
        } catch (Exception e) {

        e.printStackTrace();
        }
        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        oodArrayList.set(position, parpageBean);
        }
        } catch (Exception e1) {
        e1.printStackTrace();
        }

        }
        }).start();
        } else {
        oodArrayList.set(position, parpageBean);
        }

        } catch (Exception e) {
        e.printStackTrace();
        }
        }

/**
 * Same as swipeImageLeft, but for evenArrayList, with case-insensitive matching and the result
 * applied on the UI thread.
 */
private void swipeImageRight(final int position) {
        try {
        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = evenArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();

        StringBuffer buffer = new StringBuffer();
        ImagePojo imagePojo = null;
        for(int i=0;i<imagePojotList.size();i++){
        imagePojo = imagePojotList.get(i);

        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        if (!isOrietationsame) {
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();

        new Thread(new Runnable() {
        public void run() {

        try {
        for (int i = 0; i < layoutList.size(); i++) {

        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());

        // pages with text only take layouts with text, unless none is found by the last layout
        if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && listEdit.get(0).getTextPojo().size() > 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && layoutList.size() == i + 1
        && arrayListEdit.size() == 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() <= 0) {
        arrayListEdit.add(listEdit);
        }

        }
        } catch (XmlPullParserException e) {
        e.printStackTrace();
        } catch (Exception e) {
        e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
        public void run() {

        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        evenArrayList.set(position, parpageBean);
        }
        } catch (Exception e1) {


        }
        }
        });
        }
        }).start();
        } else {
        evenArrayList.set(position, parpageBean);
        }

        } catch (Exception e) {

        e.printStackTrace();
        }
        }
	
	/**
	 * Replaces the selected image on the front or back cover
	 */
	private void changeImageFrontCover() 
	{
		try 
		{
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			coverPage = null;
			List<ParpageBean> softCoverArrayList = new ArrayList<ParpageBean>();
			List<ImagePojo> imagepojo = new ArrayList<ImagePojo>();
			List<Object> textPojosArrayList = new ArrayList<Object>();
			List<GalleryBean> coverImageList = null;
			layoutType = null;
			if(spradType == 116)//FRONT COVER
			{
				coverImageList = globalState.getCoverItemList();
				imagepojo = elementPojo.getPagePojo().get(0).getImagePojo();
				textPojosArrayList.addAll(elementPojo.getPagePojo().get(0).getTextPojo());
				coverPage = elementPojo.getPagePojo().get(0);
				layoutType = "hardcover-front";
			}
			else//BACK COVER
			{
				coverImageList = globalState.getBackCoverItemList();
				imagepojo = elementPojo.getPagePojo().get(1).getImagePojo();
				textPojosArrayList.addAll(elementPojo.getPagePojo().get(1).getTextPojo());
				coverPage = elementPojo.getPagePojo().get(1);
				layoutType = "hardcover-back";
			}
			// set only when the replaced image keeps the old orientation, so no new layout is needed
			boolean isSameOrientation = false;
			ImagePojo imagePojo = new ImagePojo();
			// imagePosition must be a valid index both in the cover item list and in the cover
			// page's image list. Otherwise the outer catch ends the change before anything is
			// edited.
			GalleryBean related = coverImageList.get(imagePosition);
			String oldImageName = coverPage.getImagePojo().get(imagePosition).getSource();
			StringBuffer orientation = new StringBuffer();
			String savedImageOrientation = coverPage.getImagePojo().get(imagePosition).getOrientaion();
			for (int i = 0; i < imagepojo.size(); i++) 
			{
				imagePojo = imagepojo.get(i);
				// Slots are matched by source name, ignoring case. The replaced slot takes every
				// field of the picked gallery item, and its edited URL is cleared.
				if (imagePojo.getSource().equalsIgnoreCase(coverPage.getImagePojo().get(imagePosition).getSource())) 
				{
					imagePojo.setSource(related.getImageName());
					imagePojo.setOrientaion(related.getOrientations());
					imagePojo.setImage_url(related.getImageUrl());
					imagePojo.setOriginalImageUrl(related.getOriginalImageUrl());
					imagePojo.setFromWhere(related.getFromWhere());
					imagePojo.setAlbumName(related.getAlbumName());
					imagePojo.setOriginalImageName(related.getOriginalImageName());
					imagePojo.setEditedImageUrl("");
					imagepojo.set(i, imagePojo);
					// The orientation key gets one letter per slot, in slot order. For example,
					// three slots give "PLL", and the key is then used to look up layouts.
					if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
					{
						orientation.append("P");
					}
					else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
					{
						orientation.append("L");
					}
					// With an unchanged orientation the loop stops early and the key stays
					// partial. That is harmless because no layout lookup follows.
					if(savedImageOrientation.equalsIgnoreCase(related.getOrientations()))
					{
						isSameOrientation = true;
						break;
					}
					
					
				} 
				else 
				{
					// For the other slots, holder size wins over the stored orientation. A square
					// holder counts as "L". For example, a holder 300 high and 200 wide gives "P".
					if(imagePojo.getHolderHeight() != null)
					{
						float holderHeight = Float.valueOf(imagePojo.getHolderHeight());
						float holderWidth =Float.valueOf(imagePojo.getHolderWidth());
						if(holderHeight > holderWidth)
						{
							orientation.append("P");
						}
						else if(holderHeight < holderWidth)
						{
							orientation.append("L");
						}
						else
						{
							orientation.append("L");
						}
					}
					else
					{
						if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						{
							orientation.append("P");
						}
						else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						{
							orientation.append("L");
						}
					}
				}
			}
			coverPage.setImagePojo(imagepojo);// important
			if (!isSameOrientation) 
			{
				
				final List<LayoutBean> layoutListEdit = dataBase.getLayout(orientation.toString(),pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(), layoutType,false);
				bitmapArrayListEdit = new ArrayList<PagePojo>();
				arrayListEdit = new ArrayList<List<PagePojo>>();
				// Layout XML is parsed off the UI thread. The result is applied to coverPage in
				// runOnUiThread.
				Thread tet = new Thread(new Runnable() 
				{	
					@Override
					public void run()
					{
						try
						{
							for (int i = 0; i < layoutListEdit.size(); i++) 
							{
									listEdit = parser.parse(layoutListEdit.get(i).getLayoutXml(), layoutType, mContext,layoutListEdit.get(i).getLayoutId());
									// If the cover has text, only layouts whose first page has
									// text are kept. If the cover has no text, every layout is
									// kept.
									if(textPojosArrayList.size() > 0 && listEdit.get(0).getTextPojo().size() > 0)
									{
										arrayListEdit.add(listEdit);
									}
									else if(textPojosArrayList.size() > 0)
									{
										// If the cover has text and no layout matches, the last
										// layout is kept as a fallback. For example, three layouts
										// without text keep only the third.
										if(layoutListEdit.size() == i+1 && arrayListEdit.size() == 0)
										{
											arrayListEdit.add(listEdit);
										}
									}
									else
									{
										arrayListEdit.add(listEdit);
									}
							}
							
						}
						catch (XmlPullParserException e)
						{
							e.printStackTrace();
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							
						}
						runOnUiThread(new Runnable()
						{
							@Override
							public void run() 
							{
								for (int i = 0; i < arrayListEdit.size(); i++) 
								{
									listEdit = arrayListEdit.get(i);
									for (int j = 0; j < listEdit.size(); j++) 
									{
										PagePojo bean_ = listEdit.get(j);
										bitmapArrayListEdit.add(bean_);
									}
								}
								
								try
								{
									if (bitmapArrayListEdit.size() > 0) 
									{
										
										// Only the first parsed page is used as the new layout.
										coverPage= reArrangePagePojoModified(coverPage, bitmapArrayListEdit.get(0),false);
										// The stored project row is renamed only when editing a
										// saved or ordered project.
										if (globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT) 
										{	
											
											dataBase.updateProjectDetail(pref.getProjectName(),related.getImageName(), related.getOriginalImageUrl(), related.getFromWhere(), oldImageName, related.getAlbumName());
										}
									}
								}
								catch (Exception e)
								{}
								
							}
						});
					}
				});
				tet.start();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the scale type of the changed image into its page
	 * @param which page index
	 * @param edit 9 for an odd page, 10 for an even page
	 */
	private void imageScaleTypeChange(int which, int edit) 
	{
		try
		{
			boolean isEven = false;
			List<ImagePojo> imagepojoEven = new ArrayList<ImagePojo>();
			ParpageBean parpageBean = null;
			switch (edit) 
			{
				case 9:
					// The odd list is indexed at which - 1 and the even list at which. Any other
					// edit value leaves parpageBean null, and the catch below skips the change.
					parpageBean = oodArrayList.get(which - 1);
					isEven = false;
				break;

				case 10:
					parpageBean = evenArrayList.get(which);
					isEven = true;
				break;
				
			}
			imagepojoEven = parpageBean.getPagePojo().getImagePojo();
			ImagePojo imagePojo ;
			StringBuffer orientation = new StringBuffer();
			for (int i = 0; i < imagepojoEven.size(); i++) 
			{
				imagePojo = imagepojoEven.get(i);
				if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) 
				{
					imagePojo.setScaleType(changedImagePojo.getScaleType());
					imagePojo.setResizeValue(changedImagePojo.getResizeValue());
					// A new scale type drops any earlier crop.
					imagePojo.setCroped("false");
					imagePojo.setCropBean(null);
					imagepojoEven.set(i, imagePojo);
				}
			}
			parpageBean.getPagePojo().setImagePojo(imagepojoEven);// important
			if (isEven) 
			{
				evenArrayList.set(which, parpageBean);
			} 
			else 
			{
				oodArrayList.set(which - 1, parpageBean);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}

	/**
	 *  Saves a rotated copy of the changed image and its original, then updates the page
	 * @param which page index
	 */
	private void tempRotate(final int which)
	{
		try 
		{
			rotateTempBitmap = null;
			rotateOriginalBitmap = null;
			// The unique prefix stops the rotated copies from overwriting the source file under
			// the same name.
			newImageName = utility.getUniCodeForEdit()+ changedImagePojo.getSource();
			Matrix matrix = new Matrix();
			// Each call rotates 90 degrees. The page methods add the same 90 to the stored angle.
			matrix.postRotate(90);
			imageUrl = "";
			// The last edited version is preferred over the original, so rotations build on each
			// other.
			if (changedImagePojo.getEditedImageUrl() != null && changedImagePojo.getEditedImageUrl().length() > 0&& !changedImagePojo.getEditedImageUrl().equalsIgnoreCase("")) 
			{
				imageUrl = changedImagePojo.getEditedImageUrl();
			} 
			else 
			{
				imageUrl = changedImagePojo.getOriginalImageUrl();
			}
			// productType 119 skips the rotated display copy. Only the original-size copy is made.
			if (productType != 119)
			{
				try
				{
					String path = changedImagePojo.getImage_url();
					if(path.startsWith("file:")) 
					{
						path = path.replace("file://", "");
					}
					rotateTempBitmap = utility.getImageFromC(path);
					if (rotateTempBitmap != null)
					{
						rotateTempBitmap = Bitmap.createBitmap(rotateTempBitmap, 0, 0,rotateTempBitmap.getWidth() ,rotateTempBitmap.getHeight(), matrix, true);
					}
					if (rotateTempBitmap != null)
					{
						utility.saveImage(mContext, rotateTempBitmap,newImageName, pref.getProjectName());
					}
				} 
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			// Always true here, since the field was cleared at the top of this method.
			if (rotateOriginalBitmap == null) 
			{
				try 
				{
					if(imageUrl.startsWith("file:"))
					{
						imageUrl =	imageUrl.substring(6);
					}
					rotateOriginalBitmap = utility.getImageFromC(imageUrl);
					rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
				}
				catch (OutOfMemoryError e)
				{
					// On memory failure, decoding is retried at inSampleSize 2 and then 4. For
					// example, 4000x3000 becomes 2000x1500 and then 1000x750.
					System.gc();
					deleteCache();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 2;
					try 
					{
						rotateOriginalBitmap = null;
						rotateOriginalBitmap = BitmapFactory.decodeFile(imageUrl, options);
						rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
					} 
					catch (OutOfMemoryError e2) 
					{
						System.gc();
						deleteCache();
						options.inSampleSize = 4;
						rotateOriginalBitmap = null;
						rotateOriginalBitmap = BitmapFactory.decodeFile(imageUrl, options);
						rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
					}
				}
			}
			try 
			{
				if (rotateOriginalBitmap != null)
				{
					// Both saved copies share newImageName. rotateImageLeft builds its URLs from
					// that name, so this save must come first.
					utility.saveImageOriginalEdited(mContext, rotateOriginalBitmap, newImageName,pref.getProjectName());
				}
			} 
			catch (OutOfMemoryError e) 
			{
				e.printStackTrace();
			
			}
			// Stamps also write user action 34 to the log.
			switch (spradType) 
			{
				case 9://EDIT DONE - ODD PAGE
					rotateImageLeft(which);
				break;
				case 10: //EDIT DONE - EVEN PAGE
					rotateImageRight(which);
				break;
				case 116:
				case 117:
					rotateImageCover(which);
				break;
				case 122: 
					rotateImageStamp(which);//EDIT DONE - STAMPS
					AddUserActionInLogFile(34, "Card", 0,"");
				break;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Applies the rotation of the changed image to an odd page and reloads its layout
	 * @param which index in the odd page list
	 */
	private void rotateImageLeft(final int which)
	{
		try 
		{
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			String pageType = "page";
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) 
			{
				// For soft books, the last odd page is laid out as the soft cover back.
				if (selectedPosition == oodArrayList.size()) 
				{
					pageType = "softcover-back";
				}
			}
			// Here which indexes the odd list directly, unlike the which - 1 used in
			// imageScaleTypeChange.
			final ParpageBean related = oodArrayList.get(which);
			List<ImagePojo> imagepojoLeft = new ArrayList<ImagePojo>();
			imagepojoLeft = related.getPagePojo().getImagePojo();
			ImagePojo imagePojo;
			StringBuffer orientation = new StringBuffer();
			for (int i = 0; i < imagepojoLeft.size(); i++) 
			{
				imagePojo = imagepojoLeft.get(i);
				if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource()))
				{
					// The angle cycles 90, 180, 270, 360. A stored 360 is reset to 0 before adding
					// 90.
					if(changedImagePojo.getAngleOfRotation() == 360)
					{
						changedImagePojo.setAngleOfRotation(0);
					}
					changedImagePojo.setAngleOfRotation(changedImagePojo.getAngleOfRotation() + 90);
					imagePojo.setAngleOfRotation(changedImagePojo.getAngleOfRotation());
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Only the dimensions are read, so no pixels are allocated. Orientation comes
					// from the rotated copy: a 3000 wide by 2000 high image becomes 2000 by 3000,
					// which is portrait.
					options.inJustDecodeBounds = true;
					String nameEditImage = "/ZenbeTec-SK/" + pref.getProjectName()+ "/.Edited/" + newImageName;
					String path =android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + nameEditImage;
					changedImagePojo.setEditedImageUrl("file://" + path);
					nameEditImage = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + newImageName;
					path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + nameEditImage;
					changedImagePojo.setImage_url("file://" + path);
					String imagPath = changedImagePojo.getImage_url();
					try 
					{
						if(imagPath.startsWith("file:"))
						{
							imagPath = imagPath.substring(6);
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					// If decoding fails, the sizes come back as -1. Equal sizes fall into the
					// landscape case.
					BitmapFactory.decodeFile(imagPath, options);
					String orientations;
					if(options.outHeight > options.outWidth)
					{
						orientations = Constant.PORTRAIT_ORIENTATIONS;
					}
					else if(options.outHeight < options.outWidth) 
					{
						orientations = Constant.LANDSCAPE_ORIENTATIONS;
					}
					else
					{
						orientations = Constant.LANDSCAPE_ORIENTATIONS;
					}
					
					imagePojo.setEditedImageUrl(changedImagePojo.getEditedImageUrl());
					imagePojo.setImage_url(changedImagePojo.getImage_url());
					imagepojoLeft.set(i, imagePojo);
					if(options.outHeight > options.outWidth)
					{
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					}
					else if(options.outHeight < options.outWidth) 
					{
						imagePojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}
					else
					{
						imagePojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}
					imagepojoLeft.set(i, imagePojo);
					if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
					{
						orientation.append("P");
					}
					else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS ))
					{
						orientation.append("L");
					}
				} 
				else 
				{
					// For the other slots, stored orientation wins and holder size is only the
					// fallback. This is the reverse of the cover method.
					if(imagePojo.getOrientaion() != null && !imagePojo.getOrientaion().equalsIgnoreCase(""))
					{
						if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						{
							orientation.append("P");
						}
						else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						{
							orientation.append("L");
						}
					}
					else
					{
						if(imagePojo.getHolderHeight() != null)
						{
							float holderHeight = Float.valueOf(imagePojo.getHolderHeight());
							float holderWidth =Float.valueOf(imagePojo.getHolderWidth());
							if(holderHeight > holderWidth)
							{
								orientation.append("P");
							}
							else if(holderHeight < holderWidth)
							{
								orientation.append("L");
							}
							else
							{
								orientation.append("L");
							}
						}
					}
				}
			}
			related.getPagePojo().setImagePojo(imagepojoLeft);// important
			final List<LayoutBean> layoutList = dataBase.getLayout(orientation.toString(), pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(), pageType,false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final String threadPageType = pageType;
			Thread threadLeft = new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					try 
					{
						// Unlike covers, every matching layout is kept, with no text filter.
						for (int i = 0; i < layoutList.size(); i++)
						{
							listEdit = parser.parse(layoutList.get(i).getLayoutXml(), threadPageType,mContext,layoutList.get(i).getLayoutId());
							arrayListEdit.add(listEdit);
						}
					}
					catch (XmlPullParserException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					
					}
					for (int i = 0; i < arrayListEdit.size(); i++)
					{
						listEdit = arrayListEdit.get(i);
						for (int j = 0; j < listEdit.size(); j++)
						{
							PagePojo bean_ = listEdit.get(j);
							bitmapArrayListEdit.add(bean_);
						}
					}
					try 
					{
						if(bitmapArrayListEdit.size() > 0)
						{
							// This runs on the worker thread and updates the odd list from there.
							related.setPagePojo
							(reArrangePagePojoModified(related.getPagePojo(), bitmapArrayListEdit.get(0),true));
							oodArrayList.set(which, related);
						}
					} 
					catch (Exception e) 
					{
						
					}
					
				}
			});
			threadLeft.start();

		} 
		catch (Exception e) 
		{
			
			e.printStackTrace();
		}
	}
	
	private void rotateImageRight(int Position) {
		try {

			// This local shadows the layoutType field, so the field is left unchanged and only the
			// local is passed to the parser.
			String layoutType = "";
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			// The preview name matches with or without the trailing "-". Only the page at
			// selectedPosition 0 of such a book uses the front softcover layouts.
			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK")) {
				if (selectedPosition == 0) {
					layoutType = "softcover-front";

				} else {
					layoutType = "page";
				}
			} else {
				layoutType = "page";
			}

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			ParpageBean parpageBean = evenArrayList.get(Position);
			images = parpageBean.getPagePojo().getImagePojo();
			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				// Every image whose source matches, case-insensitively, is handled here. With two
				// matches the shared angle advances twice, for example from 0 to 180.
				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					// The 360 reset runs before adding 90, so the stored angle cycles 90, 180,
					// 270, 360: 270 becomes 360, and 360 becomes 0 and then 90.
					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
					// and allocates no pixels.
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					// For productType 119 the edited file becomes the image URL. Otherwise the URL
					// points to the same file name in the project folder.
					if (productType == 119) {
						changedImagePojo.setImage_url("file://"
								+ edited_image);

					} else {
						String imageUrl = "/ZenbeTec-SK/"
								+ pref.getProjectName() + "/"
								+ newImageName;
						imageUrl = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + imageUrl;
						changedImagePojo.setImage_url("file://" + imageUrl);
					}

					String image = changedImagePojo.getImage_url();

					try {
						if (image.startsWith("file:")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					// A square image counts as landscape, the same as a wide one.
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());

					if (productType == 119) {
						imagePojo.setEditedImageUrl(changedImagePojo
								.getImage_url());
					} else {
						imagePojo.setImage_url(changedImagePojo.getImage_url());
					}

					images.set(i, imagePojo);

					if (screenHeight > screenWidth) {
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					} else if (screenHeight < screenWidth) {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					} else {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}

					// imagePojo is the object already held at index i, so this set stores the same
					// reference and the changes above are already in the page's list.
					images.set(i, imagePojo);
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS)) {
						orientations.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orientations.append("L");
					}

				} else {
					// A stored orientation takes precedence over holder size here, while the stamp
					// and cover rotations check holder size first. An image with neither adds no
					// letter, so the key can be shorter than the image list.
					if (imagePojo.getOrientaion() != null
							&& !imagePojo.getOrientaion().equalsIgnoreCase("")) {
						if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					} else if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						// The names are swapped: screenWidth holds the holder height, so a holder
						// taller than wide adds "P". A non-numeric or missing size throws, and the
						// outer catch then abandons the whole rotation.
						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					}
				}
			}
			parpageBean.getPagePojo().setImagePojo(images);

			// The orientation key has one letter per image, in list order, so three images give a
			// key such as "PLL". It selects layouts whose slots match that mix.
			List<LayoutBean> layoutBeans_all = dataBase.getLayout(
					orientations.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {
				// A parse failure ends the loop, but layouts parsed before it are still used.
				for (int i = 0; i < layoutBeans_all.size(); i++) {

					listEdit = parser.parse(layoutBeans_all.get(i)
							.getLayoutXml(), layoutType, mContext,
							layoutBeans_all.get(i).getLayoutId());

					arrayListEdit.add(listEdit);

				}
			} catch (XmlPullParserException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			for (int index1 = 0; index1 < arrayListEdit.size(); index1++) {
				listEdit = arrayListEdit.get(index1);

				for (int index2 = 0; index2 < listEdit.size(); index2++) {
					PagePojo pageModel = listEdit.get(index2);

					bitmapArrayListEdit.add(pageModel);
				}
			}
			try {

				// Only the first parsed page of the first layout is applied. When no layout
				// matches, the page keeps its old arrangement with the rotated images.
				if (bitmapArrayListEdit.size() > 0) {
					ParpageBean pageModel = parpageBean;
					parpageBean.setPagePojo(reArrangePagePojoModified(
							pageModel.getPagePojo(),
							bitmapArrayListEdit.get(0), true));

					evenArrayList.set(Position, parpageBean);

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rotates the matching image and recomputes orientations, but looks up no layouts, so the page
	 * arrangement stays as it is.
	 */
	private void rotateImageStamp(int Position) {
		try {

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			ParpageBean parpageBean = evenArrayList.get(Position);
			images = parpageBean.getPagePojo().getImagePojo();
			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					// Rotation discards any crop: the image is marked uncropped and its crop data
					// is removed.
					changedImagePojo.setCroped("false");
					changedImagePojo.setCropBean(null);
					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					if (productType == 119) {
						changedImagePojo.setImage_url("file://"
								+ edited_image);

					} else {
						String imageUrl = "/ZenbeTec-SK/"
								+ pref.getProjectName() + "/"
								+ newImageName;
						imageUrl = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + imageUrl;
						changedImagePojo.setImage_url("file://" + imageUrl);
					}

					String image = changedImagePojo.getImage_url();

					try {
						if (image.startsWith("file:")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());

					if (productType == 119) {
						imagePojo.setEditedImageUrl(changedImagePojo
								.getImage_url());
					} else {
						imagePojo.setImage_url(changedImagePojo.getImage_url());
					}

					images.set(i, imagePojo);

					if (screenHeight > screenWidth) {
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					} else if (screenHeight < screenWidth) {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					} else {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}

					images.set(i, imagePojo);
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS)) {
						orientations.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orientations.append("L");
					}

				} else {
					if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					} else {
						if (imagePojo.getOrientaion()
								.equalsIgnoreCase(
										Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion()
								.equalsIgnoreCase(
										Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					}

				}
			}
			parpageBean.getPagePojo().setImagePojo(images);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rotates an image on the cover. spradType 116 works on page 0 with the front layouts, and any
	 * other value works on page 1 with the back layouts. The image comes from the static
	 * imagePosition.
	 */
	private void rotateImageCover(final int Position) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			coverPage = null;

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			layoutType = null;
			if (spradType == 116) {
				globalState.getCoverItemList();
				images = elementPojo.getPagePojo().get(0).getImagePojo();
				coverPage = elementPojo.getPagePojo().get(0);
				layoutType = "hardcover-front";
				changedImagePojo = coverPage.getImagePojo().get(
						imagePosition);

			} else {
				globalState.getBackCoverItemList();
				images = elementPojo.getPagePojo().get(1).getImagePojo();
				coverPage = elementPojo.getPagePojo().get(1);
				layoutType = "hardcover-back";
				changedImagePojo = coverPage.getImagePojo().get(
						imagePosition);

			}

			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					String imageUrl = "/ZenbeTec-SK/" + pref.getProjectName()
							+ "/" + newImageName;
					imageUrl = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + imageUrl;
					changedImagePojo.setImage_url("file://" + imageUrl);

					String image = changedImagePojo.getImage_url();

					try {
						if (image.startsWith("file:")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setImage_url(changedImagePojo.getImage_url());
					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());
					images.set(i, imagePojo);

					if ("".equalsIgnoreCase(orientation)) {
						break;

					} else {

						if (screenHeight > screenWidth) {
							imagePojo
									.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
						} else if (screenHeight < screenWidth) {
							imagePojo
									.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
						} else {
							imagePojo
									.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
						}

						images.set(i, imagePojo);
						if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					}

				} else {
					if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					} else {
						if (imagePojo.getOrientaion() == Constant.PORTRAIT_ORIENTATIONS) {

							orientations.append("P");
						} else if (imagePojo.getOrientaion() == Constant.LANDSCAPE_ORIENTATIONS) {
							orientations.append("L");

						}
					}

				}
			}
			coverPage.setImagePojo(images);
			final List<LayoutBean> layoutBeans_all = dataBase.getLayout(
					orientations.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			// Layout XML is parsed off the UI thread, and the results are merged and applied on
			// the UI thread. listEdit, arrayListEdit and bitmapArrayListEdit are fields shared
			// with these runnables.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						for (int i = 0; i < layoutBeans_all.size(); i++) {

							listEdit = parser.parse(layoutBeans_all.get(i)
									.getLayoutXml(), layoutType, mContext,
									layoutBeans_all.get(i).getLayoutId());
							arrayListEdit.add(listEdit);
						}
					} catch (XmlPullParserException e) {

						e.printStackTrace();
					} catch (Exception e) {

						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							for (int index1 = 0; index1 < arrayListEdit.size(); index1++) {
								listEdit = arrayListEdit.get(index1);

								for (int index2 = 0; index2 < listEdit.size(); index2++) {
									PagePojo pageModel = listEdit.get(index2);

									bitmapArrayListEdit.add(pageModel);
								}
							}
							try {

								if (bitmapArrayListEdit.size() > 0) {
									PagePojo pageModel = coverPage;
									coverPage = reArrangePagePojoModified(
											pageModel,
											bitmapArrayListEdit.get(0), true);

								}

							} catch (Exception e) {

								e.printStackTrace();
							}

						}
					});
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Clears the app's cache directory
	public void deleteCache() {
		try {
			File dir = getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDirCache(dir);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
	 * directory. It returns false at the first failure and leaves the rest in place.
	 */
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
		// When given a plain file, this deletes just that file.
		return dir.delete();
	}

	/**
	 * Applies the layout of the new page (size, image holders, text boxes) to the old page,
	 * keeping the images and text settings of the old page.
	 * @param oldPagePojo old page pojo, updated and returned.
	 * @param newPagePojo new modified PagePojo whose layout is applied.
	 * @param isImgWant whether the edited image url is carried over when an image falls back to the last remaining holder.
	 * @return the old page pojo with the layout of the new one.
	 */
	public PagePojo reArrangePagePojoModified(PagePojo oldPagePojo,
											  PagePojo newPagePojo, boolean isImgWant) {

		List<ImagePojo> oldPageImagePojoList = null;
		List<TextPojo> oldPageTextPojoList = null;
		List<Integer> imageRotatedIndex = new ArrayList<Integer>();
		List<ImagePojo> newPageImagePojoList = null;
		try {
			oldPageImagePojoList = oldPagePojo.getImagePojo();
			oldPageTextPojoList = oldPagePojo.getTextPojo();
			newPageImagePojoList = newPagePojo.getImagePojo();

			oldPagePojo.setHeight(newPagePojo.getHeight());
			oldPagePojo.setWidth(newPagePojo.getWidth());
			oldPagePojo.setSpineWidth(newPagePojo.getSpineWidth());
			oldPagePojo.setBleed(newPagePojo.getBleed());
			oldPagePojo.setLayoutID(newPagePojo.getLayoutID());
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
			return oldPagePojo;
		}
		try {
			// The grid is replaced only when the new page has a non-empty grid; otherwise the old
			// grid stays.
			if (newPagePojo.getGridPojo() != null && newPagePojo.getGridPojo().size() > 0)
				oldPagePojo.setGridPojo(newPagePojo.getGridPojo());
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
		try {

			// Builds the indices of the new page's holders that are still free, in ascending
			// order. For example, with 3 holders it first builds 2, 1, 0 and the reverse turns
			// that into 0, 1, 2. A claimed index is removed, so each new holder is given to at
			// most one old image.
			for (int x = 0; x < newPageImagePojoList.size(); x++) {
				imageRotatedIndex.add(new Integer(newPageImagePojoList.size()
						- 1 - x));
			}
			Collections.reverse(imageRotatedIndex);

			String imgOrientation, imgBorderThickness, imgBorderColor;
			imgBorderThickness = "0";
			imgBorderColor = "FFFFFF";

			for (int j = 0; j < oldPageImagePojoList.size(); j++) {

				imgOrientation = oldPageImagePojoList.get(j).getOrientaion();
				int k = 0;
				// For old image j, the first free holder with the same orientation is taken. If
				// none matches, the last free holder is taken. If no holders are left, because the
				// old page has more images than the new one, the old image keeps its own holder.
				while (true) {

					if (k < imageRotatedIndex.size()) {
						ImagePojo imagePojo = newPageImagePojoList
								.get(imageRotatedIndex.get(k));

						if (oldPagePojo.getImagePojo().get(j).isCroped()
								.equalsIgnoreCase("true")) {
							oldPageImagePojoList.get(j).setCroped("true");
						} else
							oldPageImagePojoList.get(j).setCroped("false");

						if (!oldPagePojo.getImagePojo().get(j).getScaleType()
								.equals(ImageView.ScaleType.CENTER_CROP))
							oldPageImagePojoList.get(j).setScaleType(
									oldPagePojo.getImagePojo().get(j)
											.getScaleType());
						else
							oldPageImagePojoList.get(j).setScaleType(
									ImageView.ScaleType.CENTER_CROP);
						Log.e("set scale ",
								oldPageImagePojoList.get(j).getScaleType()+ "");
						oldPageImagePojoList.get(j).setCropBean(
								oldPagePojo.getImagePojo().get(j).getCropBean());

						oldPageImagePojoList.get(j).setRotation(
								oldPagePojo.getImagePojo().get(j).getRotation());

						float newHolderHeight = Float.valueOf(imagePojo
								.getHolderHeight());
						float newHolderWidth = Float.valueOf(imagePojo
								.getHolderWidth());
						String currentImgOrientation;
						// A holder of height 300 and width 200 counts as portrait. A square
						// holder, such as 200 by 200, counts as landscape. A non-numeric size
						// throws here, and the outer catch then abandons all remaining images and
						// text.
						if (newHolderHeight > newHolderWidth)
							currentImgOrientation = Constant.PORTRAIT_ORIENTATIONS;
						else if (newHolderHeight < newHolderWidth)
							currentImgOrientation = Constant.LANDSCAPE_ORIENTATIONS;
						else
							currentImgOrientation = Constant.LANDSCAPE_ORIENTATIONS;

						if (imgOrientation
								.equalsIgnoreCase(currentImgOrientation)) {
							oldPageImagePojoList.get(j).setHolderX(
									imagePojo.getHolderX());
							oldPageImagePojoList.get(j).setHolderY(
									imagePojo.getHolderY());
							oldPageImagePojoList.get(j).setHolderHeight(
									imagePojo.getHolderHeight());
							oldPageImagePojoList.get(j).setHolderWidth(
									imagePojo.getHolderWidth());

							try {
								if (oldPageImagePojoList.get(j)
										.getBorderThinkness() != null) {
									// Thickness and colour are declared outside the image loop. An
									// image with a null value therefore inherits the last non-null
									// value from an earlier image, and the defaults "0" and
									// "FFFFFF" apply only until one is seen.
									imgBorderThickness = oldPageImagePojoList
											.get(j).getBorderThinkness();
								}
								imagePojo
										.setBorderThinkness(imgBorderThickness);

								if (oldPageImagePojoList.get(j)
										.getBorderColor() != null) {
									imgBorderColor = oldPageImagePojoList
											.get(j).getBorderColor();
								}
								imagePojo.setBorderColor(imgBorderColor);

								imagePojo.setSource(oldPageImagePojoList.get(j)
										.getSource());
								imagePojo.setOrientaion(oldPageImagePojoList
										.get(j).getOrientaion());

								String editedImageUrl = "";
								if (oldPagePojo.getImagePojo().get(j)
										.getCropBean() != null) {
									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getCropBean()
													.getCropPath());

									if (Constant.CHANGE_FROM_BOTTOM_LAYOUTS == 300) {
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getEditedImageUrl();
									} else {
										if (!oldPagePojo.getImagePojo().get(j)
												.getEditedImageUrl()
												.equalsIgnoreCase("")
												|| oldPagePojo.getImagePojo()
														.get(j)
														.getEditedImageUrl() != null)
											editedImageUrl = oldPagePojo
													.getImagePojo().get(j)
													.getCropBean()
													.getCropPath();
									}
								} else {

									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getImage_url());

									editedImageUrl = oldPagePojo.getImagePojo()
											.get(j).getEditedImageUrl();

								}

								imagePojo.setCropBean(oldPageImagePojoList
										.get(j).getCropBean());
								imagePojo
										.setOriginalImageUrl(oldPageImagePojoList
												.get(j).getOriginalImageUrl());
								imagePojo.setFromWhere(oldPageImagePojoList
										.get(j).getFromWhere());
								imagePojo.setAlbumName(oldPageImagePojoList
										.get(j).getAlbumName());
								imagePojo.setOriginalImageName(oldPageImagePojoList
										.get(j).getOriginalImageName());
								imagePojo.setEditedImageUrl(editedImageUrl);
								imagePojo.setRotation(oldPageImagePojoList.get(
										j).getRotation());
								imagePojo.setCroped(oldPageImagePojoList.get(j)
										.isCroped());
								imagePojo.setScaleType(oldPageImagePojoList
										.get(j).getScaleType());

								// From here on, the new page's ImagePojo object itself sits in the
								// old page's list, so both pages share it. Any later reads of
								// get(j) return this object.
								oldPageImagePojoList.set(j, imagePojo);

							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);

							}

							try {
								float newHoldrRot = Float.valueOf(imagePojo
										.getHolderRotation());
								float oldHoldrRot = Float
										.valueOf(oldPageImagePojoList.get(j)
												.getHolderRotation());
								oldPageImagePojoList
										.get(j)
										.setHolderRotation(
												String.valueOf(oldHoldrRot
														- oldHoldrRot
														+ newHoldrRot));

							} catch (Exception e) {
								oldPageImagePojoList.get(j)
										.setHolderRotation(
												imagePojo
														.getHolderRotation());
								utility.logException(e);
							}

							oldPageImagePojoList.get(j).setDepth(
									imagePojo.getDepth());

							oldPageImagePojoList.get(j).setNodeId(
									imagePojo.getNodeId());

							imageRotatedIndex.remove(k);
							break;
						} else if (k == imageRotatedIndex.size() - 1) {

							oldPageImagePojoList.get(j).setHolderX(
									imagePojo.getHolderX());
							oldPageImagePojoList.get(j).setHolderY(
									imagePojo.getHolderY());
							oldPageImagePojoList.get(j).setHolderHeight(
									imagePojo.getHolderHeight());
							oldPageImagePojoList.get(j).setHolderWidth(
									imagePojo.getHolderWidth());

							try {
								if (oldPageImagePojoList.get(j)
										.getBorderThinkness() != null) {
									imgBorderThickness = oldPageImagePojoList
											.get(j).getBorderThinkness();
								}
								imagePojo
										.setBorderThinkness(imgBorderThickness);
								if (oldPageImagePojoList.get(j)
										.getBorderColor() != null) {
									imgBorderColor = oldPageImagePojoList
											.get(j).getBorderColor();
								}
								imagePojo.setBorderColor(imgBorderColor);

								imagePojo.setSource(oldPageImagePojoList.get(j)
										.getSource());
								imagePojo.setOrientaion(oldPageImagePojoList
										.get(j).getOrientaion());

								String editedImageUrl;
								if (oldPagePojo.getImagePojo().get(j)
										.getCropBean() != null) {
									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getCropBean()
													.getCropPath());

									if (oldPagePojo.getImagePojo().get(j)
											.getEditedImageUrl()
											.equalsIgnoreCase("")
											&& oldPagePojo.getImagePojo()
													.get(j)
													.getEditedImageUrl() == null)
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getEditedImageUrl();
									else
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getCropBean()
												.getCropPath();
								} else {

									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getImage_url());

									editedImageUrl = oldPagePojo.getImagePojo()
											.get(j).getEditedImageUrl();

								}

								imagePojo.setCropBean(oldPageImagePojoList
										.get(j).getCropBean());
								imagePojo
										.setOriginalImageUrl(oldPageImagePojoList
												.get(j).getOriginalImageUrl());
								imagePojo.setFromWhere(oldPageImagePojoList
										.get(j).getFromWhere());
								imagePojo.setAlbumName(oldPageImagePojoList
										.get(j).getAlbumName());
								imagePojo.setOriginalImageName(oldPageImagePojoList
										.get(j).getOriginalImageName());

								imagePojo.setRotation(oldPageImagePojoList.get(
										j).getRotation());

								// The edited URL is carried over only here, in the fallback holder
								// case. A holder matched by orientation always receives it.
								if (isImgWant) {

									imagePojo.setEditedImageUrl(editedImageUrl);
								}

								imagePojo.setCroped(oldPageImagePojoList.get(j)
										.isCroped());

								imagePojo.setScaleType(oldPageImagePojoList
										.get(j).getScaleType());

								oldPageImagePojoList.set(j, imagePojo);
							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);

							}

							try {

								float newHoldrRot = Float.valueOf(imagePojo
										.getHolderRotation());
								float oldHoldrRot = Float
										.valueOf(oldPageImagePojoList.get(j)
												.getHolderRotation());
								oldPageImagePojoList
										.get(j)
										.setHolderRotation(
												String.valueOf(oldHoldrRot
														- oldHoldrRot
														+ newHoldrRot));

							} catch (Exception e) {
								oldPageImagePojoList.get(j)
										.setHolderRotation(
												imagePojo
														.getHolderRotation());
								utility.logException(e);
								e.printStackTrace();
							}

							oldPageImagePojoList.get(j).setDepth(
									imagePojo.getDepth());

							oldPageImagePojoList.get(j).setNodeId(
									imagePojo.getNodeId());

							imageRotatedIndex.remove(k);
							break;
						}
						k++;

					} else {
						break;

					}

				}

				oldPagePojo.setImagePojo(oldPageImagePojoList);
				Log.e("image scale ",
						oldPagePojo.getImagePojo().get(j).getScaleType()+ "");
			}

			// Text is merged according to which pages have text boxes. If neither page has any,
			// the old page's text is left unchanged.
			if (newPagePojo.getTextPojo().size() > 0
					&& oldPagePojo.getTextPojo().size() > 0) {
				// Each old text box takes its geometry, depth and node id from the new page's box
				// at the same index. The new page must therefore have at least as many text boxes
				// as the old one; otherwise the outer catch ends the method early.
				for (int t = 0; t < oldPageTextPojoList.size(); t++) {

					// Both text cases set the container flag: 0 when the new layout also has text,
					// 1 when it has none.
					if (oldPageTextPojoList.get(t) != null)
						oldPageTextPojoList.get(t).setContainerExist(0);

					oldPageTextPojoList.get(t).setHeight(
							newPagePojo.getTextPojo().get(t).getHeight());

					oldPageTextPojoList.get(t).setWidth(
							newPagePojo.getTextPojo().get(t).getWidth());

					oldPageTextPojoList.get(t).setXpos(
							newPagePojo.getTextPojo().get(t).getXpos());

					oldPageTextPojoList.get(t).setYpos(
							newPagePojo.getTextPojo().get(t).getYpos());

					oldPageTextPojoList.get(t).setRotation(
							newPagePojo.getTextPojo().get(t).getRotation());

					oldPageTextPojoList.get(t).setDepth(
							newPagePojo.getTextPojo().get(t).getDepth());

					oldPageTextPojoList.get(t).setNodeId(
							newPagePojo.getTextPojo().get(t).getNodeId());

					String fontColor = oldPageTextPojoList.get(t)
							.getFontcolor();
					if (fontColor.equals("")  || fontColor.equals("0")
							|| fontColor.length() <= 0) {
						fontColor = oldPageTextPojoList.get(t).getFontcolor();
						if (fontColor.equals("")  || fontColor.equals("0")
								|| fontColor.length() <= 0) {
							newPagePojo.getTextPojo().get(t)
									.setFontcolor(String.valueOf(allFontColor));
						} else {
							newPagePojo.getTextPojo().get(t)
									.setFontcolor(fontColor);
						}

					} else if (fontColor.equals("")  || fontColor.equals("0")
							|| fontColor.length() <= 0) {
						newPagePojo.getTextPojo().get(t)
								.setFontcolor(String.valueOf(allFontColor));
					} else {
						newPagePojo.getTextPojo().get(t)
								.setFontcolor(fontColor);
					}

					String fontFamily = oldPageTextPojoList.get(t)
							.getFontfamilly();
					if (fontFamily.equals("") || fontFamily.equals("0")
							|| fontFamily.length() <= 0) {
						fontFamily = oldPageTextPojoList.get(t)
								.getFontfamilly();
						if (fontFamily.equals("") || fontFamily.equals("0")
								|| fontFamily.length() <= 0) {
							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(String.valueOf(allFontStyle));
						} else {
							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(fontFamily);
						}

					} else {
						// An allFontStyle other than "Arial" replaces a differing box font. While
						// it is "Arial", each box keeps its own font, so "Arial" acts as the unset
						// value here.
						if (!allFontStyle.equals(fontFamily)
								&& !allFontStyle.equals("Arial"))
							fontFamily = allFontStyle;

						newPagePojo.getTextPojo().get(t)
								.setFontfamilly(fontFamily);
					}

					// Colour and font are resolved on the new page's text box first and then
					// copied back onto the old one.
					oldPageTextPojoList.get(t).setFontcolor(
							newPagePojo.getTextPojo().get(t).getFontcolor());

					oldPageTextPojoList.get(t).setFontfamilly(
							newPagePojo.getTextPojo().get(t).getFontfamilly());
					
					oldPagePojo.setTextPojo(oldPageTextPojoList);
				}

			} else if (newPagePojo.getTextPojo().size() > 0
					&& oldPagePojo.getTextPojo().size() <= 0) {

				// The old page has no text, so the new page's text boxes are adopted. After 538,
				// both pages refer to the same text list.
				for (int t = 0; t < newPagePojo.getTextPojo().size(); t++) {

					try {
						// Front covers, and the mug preview screen, are prefilled with the project
						// name. Other boxes get the localized empty-field prompt.
						if (newPagePojo.getType() != null
								&& newPagePojo.getType().equalsIgnoreCase(
										"hardcover-front")
								|| newPagePojo.getType() != null
								&& newPagePojo.getType().equalsIgnoreCase(
										"softcover-front") ||  mContext.getClass().getSimpleName()
										.equals("PreviewMugActivity")) {

							newPagePojo.getTextPojo().get(t)
									.setDefaultText(pref.getProjectName());
						} else {

							newPagePojo
									.getTextPojo()
									.get(t)
									.setDefaultText(
											utility.getString(
													Constant.Preview_emptytextfield,
													pref.getCheckedRadioButtonName(BaseActivity.this)));
						}

						String fillColor = newPagePojo.getTextPojo().get(t)
								.getFontcolor();

						String fontFamily = newPagePojo.getTextPojo().get(t)
								.getFontfamilly();

						if (oldPageImagePojoList != null
								&& oldPageImagePojoList.size() > 0) {

							ImagePojo imagePojo = oldPageImagePojoList.get(0);

							// The first old image's border colour becomes the font colour only
							// when its border thickness is an empty string. A null thickness
							// leaves the box's own colour.
							if (imagePojo != null
									&& imagePojo.getBorderThinkness() != null
									&& imagePojo.getBorderThinkness().equals(
											"")) {
								fillColor = imagePojo.getBorderColor();
							}
						}
						if (!fillColor.equals("") && !fillColor.equals("0") && fillColor.length() > 0) {

							if (allFontColor.equals(fillColor)
									&& !allFontColor.equals("000000"))
								fillColor = allFontColor;

							newPagePojo.getTextPojo().get(t)
									.setFontcolor(fillColor);

						}

						if (!fontFamily.equals("") && !fontFamily.equals("0") && fontFamily.length() > 0) {

							if (!allFontStyle.equals(fontFamily)
									&& !allFontStyle.equals("Arial"))
								fontFamily = allFontStyle;

							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(fontFamily);

						}

						oldPagePojo.setTextPojo(newPagePojo.getTextPojo());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else if (newPagePojo.getTextPojo().size() <= 0
					&& oldPagePojo.getTextPojo().size() > 0) {

				// The new layout has no text container, so each old box is marked with container
				// flag 1 and kept.
				for (int t = 0; t < oldPageTextPojoList.size(); t++) {

					if (oldPageTextPojoList.get(t) != null) {
						oldPageTextPojoList.get(t).setContainerExist(1);

						try {
							if (oldPagePojo.getImagePojo() != null
									&& oldPagePojo.getImagePojo().size() > 0) {
								// Text is raised above every image by taking the maximum image
								// depth and node id plus one. For example, image depths 1, 3 and 2
								// give a text depth of 4. All boxes receive the same values.
								// Because the maximums start at 0, all-negative values still give
								// 1. A non-numeric depth or id leaves that box's old values.
								int maxDepth = 0, maxNodeId = 0;

								int savedOldDepth, savedOldNodeId;
								for (int x = 0; x < oldPagePojo.getImagePojo().size(); x++) {
									savedOldDepth = Integer.parseInt(oldPagePojo
											.getImagePojo().get(x).getDepth());

									savedOldNodeId = Integer.parseInt(oldPagePojo
											.getImagePojo().get(x).getNodeId());

									if (savedOldDepth > maxDepth)
										maxDepth = savedOldDepth;

									if (savedOldNodeId > maxNodeId)
										maxNodeId = savedOldNodeId;
								}

								oldPageTextPojoList.get(t).setDepth(
										String.valueOf(maxDepth + 1));

								oldPageTextPojoList.get(t).setNodeId(
										String.valueOf(maxNodeId + 1));

							}
						} catch (Exception e) {
							e.printStackTrace();
							utility.logException(e);
						}
					}
					oldPageTextPojoList.set(t, oldPageTextPojoList.get(t));

				}
				oldPagePojo.setTextPojo(oldPageTextPojoList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
		return oldPagePojo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 500 && resultCode == RESULT_OK) {
			if ((selectedOption == 40 && spradType == 9)
					|| (selectedOption == 40 && spradType == 10)
					|| (selectedOption == 99 && spradType == 116)
					|| (selectedOption == 105 && spradType == 117)) {
				onImageChangeBaseActivity(selectedPosition, 0, spradType, 40, null);

				// edit operation
			} else if ((selectedOption == 42 && spradType == 9)
					|| (selectedOption == 42 && spradType == 10)
					|| (selectedOption == 45 && spradType == 116)
					|| (selectedOption == 107 && spradType == 117))
			// add photo
			{
				onImageChangeBaseActivity(selectedPosition, 0, spradType,
						42, null);

			} else if (spradType == 122 || spradType == 123) {
				removeImageStamp(1);
				addImageToStamp(data.getExtras());

			}

		} else if (requestCode == 501) {
			// Requests 501 and 503 compare the result code against the request code itself, not
			// RESULT_OK.
			if (resultCode == 501) {
				Bundle bundle = data.getExtras();
				callOnResume = false;
				changesDone = true;
				changesDoneAutoSave = true;
				// Saves state before the crop task starts. The 503 path below does not do this.
				SaveCurrentState();
				new TaskForCropImage().execute(bundle);
			}
		}

		else if (requestCode == 503) {
			if (resultCode == 503) {
				Bundle bundle = data.getExtras();
				callOnResume = false;
				changesDone = true;
				changesDoneAutoSave = true;
				new TaskForCropImageForBackground().execute(bundle);
			}
		}

		else if ((resultCode != RESULT_CANCELED && spradType == 122)
				|| (resultCode != RESULT_CANCELED && spradType == 123)) {
			addImageToStamp(data.getExtras());
			AddUserActionInLogFile(35, "", 0, "");
			hideTopLayer();
		}
		// Runs after every result, whatever the request or result code.
		if (spradType == 122) {
			AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.top_exchangeicon, 0, 0);
		}
		// The superclass is called last, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Slides the bar down from one bar height above into place. isTopmenu flips only when the
	 * animation ends.
	 */
	private void showTopLayer() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarSwitcher.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				isTopmenu = !isTopmenu;
				topmenulayerlayout.setVisibility(View.VISIBLE);
				updateTopMenuIcon();
				isSingleTapActive(selectedPosition);

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				// Made visible at the start so the bar shows while it slides in.
				mTopBarSwitcher.setVisibility(View.VISIBLE);
			}
		});
		mTopBarSwitcher.startAnimation(animation);

	}

	private void showTopLayerSub() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarSwitchersub.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mTopBarSwitchersub.setVisibility(View.VISIBLE);
			}
		});
		mTopBarSwitchersub.startAnimation(animation);
		// The sub bar and the contrast bar are never left shown together. Opening one hides the
		// other.
		isTopmenusub = !isTopmenusub;
		if (mTopBarswitchersubcontrast.getVisibility() == View.VISIBLE)
			hideTopLayerSubContrast();

	}

	private void showTopLayerSubContrast() {
		final Animation animation = new TranslateAnimation(0.0f, 0.0f,
				-mTopBarswitchersubcontrast.getHeight(), 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mTopBarswitchersubcontrast.setVisibility(View.VISIBLE);
			}
		});
		mTopBarswitchersubcontrast.startAnimation(animation);
		isTopmenusubCons = !isTopmenusubCons;
		// Same rule as showTopLayerSub: the sub bar is hidden if it is showing.
		if (mTopBarSwitchersub.getVisibility() == View.VISIBLE)
			hideTopLayerSub();

	}

	/**
	 * Posted with runOnUiThread, so this may be called from any thread.
	 */
	protected void hideTopLayer() {

		// The static bitmap list is emptied before the bar is hidden.
		if (bitmaps != null) {
			bitmaps.clear();
		}

		this.runOnUiThread(new Runnable() {
			public void run() {

				try {
					final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
							-mTopBarSwitcher.getHeight());
					animation.setDuration(200);

					animation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {

							// INVISIBLE keeps the bar's layout space, unlike GONE.
							mTopBarSwitcher.setVisibility(ViewSwitcher.INVISIBLE);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {

						}
					});

					try {
						mTopBarSwitcher.startAnimation(animation);
						// The flag flips only if startAnimation did not throw.
						isTopmenu = !isTopmenu;
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Any open sub bars are closed together with the top bar.
					if (mTopBarSwitchersub.getVisibility() == View.VISIBLE)
						hideTopLayerSub();
					if (mTopBarswitchersubcontrast.getVisibility() == View.VISIBLE)
						hideTopLayerSubContrast();

					if (isSaveOriginalBitmap && productType != 119) {

						setModifyViewOriginalImage();

					}

					topmenulayerlayout.setVisibility(View.GONE);
					utility.TopMenuButtonTextColor(View.GONE, AddImagebtn,
							R.drawable.top_addicon, 0);
					utility.MenuImageButtonBackground(null);
					hideVisibleLayerOnImageview();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	private void hideTopLayerSub() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
						-mTopBarSwitchersub.getHeight());
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						mTopBarSwitchersub.setVisibility(ViewSwitcher.INVISIBLE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {

					}
				});
				mTopBarSwitchersub.startAnimation(animation);
				isTopmenusub = !isTopmenusub;
			}
		});

	}

	private void hideTopLayerSubContrast() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				final Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
						-mTopBarswitchersubcontrast.getHeight());
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {

						mTopBarswitchersubcontrast
								.setVisibility(ViewSwitcher.INVISIBLE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {

					}
				});
				mTopBarswitchersubcontrast.startAnimation(animation);
				isTopmenusubCons = !isTopmenusubCons;
			}
		});

	}

	private void saveCompressedImageinEdited() {
		// Runs off the UI thread, so the bitmap work does not block it, and setEditedImageUrl is
		// called from this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String uri = changedImagePojo.getOriginalImageUrl();
					if (uri != null && uri.startsWith("file:")) {
						uri = uri.substring(uri.indexOf("/") + 1);

					}
					String name = uri.substring(uri.lastIndexOf("/") + 1);
					// The edited copy is made only while no edited URL is set. The checks below
					// repeat this so a value set meanwhile is not overwritten.
					if (changedImagePojo.getEditedImageUrl() == null
							|| changedImagePojo.getEditedImageUrl().equals("")) {
						Bitmap original = utility.getcompressImageholderHeight(
								Float.parseFloat(globalState.getProductListDetailBean()
										.getWidth()), Float.parseFloat(globalState
										.getProductListDetailBean().getHeight()), Float
										.parseFloat(globalState
												.getProductListDetailBean().getOutputDPI()),
								uri, mContext);

						String editedUrl = null;

						if (changedImagePojo.getEditedImageUrl() == null
								|| changedImagePojo.getEditedImageUrl().equals(""))
							editedUrl = utility.saveImageOriginalEdited(mContext,
									original, name, pref.getProjectName());

						if (changedImagePojo.getEditedImageUrl() == null
								|| changedImagePojo.getEditedImageUrl().equals(
										""))
							changedImagePojo.setEditedImageUrl(editedUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}

		}).start();

	}

    /**
     * Must run on the UI thread, because it sets button visibility directly. It resets the top
     * menu, records page indices and limits for the current spradType, picks the image or
     * background being edited, and ends with UpdateUopMenuSubMethod, which therefore sees all
     * fields already set.
     */
    private void updateTopMenuIcon() {


        // Reset on every call, because several branches below lower it to 0 and nothing else
        // restores it.
        ProductMinValue = 1;

        AddImagebtn.setVisibility(View.GONE);
        AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_addicon, 0, 0);
        AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_ADD_PHOTO, pref.getCheckedRadioButtonName(mContext)));
        FitNFillImagebtn.setVisibility(View.VISIBLE);
        Rotateoptionbtn.setVisibility(View.GONE);
        AntiRotationbtn.setVisibility(View.VISIBLE);
        RemoveImagebtn.setVisibility(View.VISIBLE);

        // Outside HardCoverBook the odd list lags the even list by one, so the left page of spread
        // n is oodArrayList[n - 1]. For example, selectedPosition 3 gives previousPageIndex 2 and
        // currentPageIndex 3. At selectedPosition 0 previousPageIndex becomes -1.
        if (!mContext.getClass().getSimpleName().equals("HardCoverBook")) {


            previousPageIndex = selectedPosition - 1;
            currentPageIndex = selectedPosition;
        } else {
            previousPageIndex = selectedPosition;
            currentPageIndex = selectedPosition;
        }

        if (spradType == 123) {

            MaxValue = 0;
            ProductMinValue = 0;
            FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fiticon, 0, 0);
            FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FIT_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            AddImagebtn.setVisibility(View.VISIBLE);
            AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_exchangeicon, 0, 0);
            AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_EXCHANGE_PHOTO, pref.getCheckedRadioButtonName(mContext)));
        } else if (spradType == 125) {

            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);

            // A fresh ImagePojo holds the background source as both current and original URL, so
            // edits to it do not touch the page's image list.
            changedImagePojo = new ImagePojo();
            changedBackGroundImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition);

            // The guard on previousPageIndex >= 0 keeps selectedPosition 0 from reading index -1.
            // With no odd list, or on the first spread, there is no paired background.
            changedBackGroundImagePojoBothPage = oodArrayList != null && previousPageIndex >= 0
                    ? oodArrayList.get(previousPageIndex).getPagePojo().getBackGroundPojo().get(imagePosition) : null;


            changedImagePojo.setImage_url(evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            changedImagePojo.setOriginalImageUrl(evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());


        } else if (spradType == 126) {
            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);
            changedImagePojo = new ImagePojo();

            String className = mContext.getClass().getSimpleName();


            if (className.equals("HardCoverBook")) {
                changedBackGroundImagePojo = oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition);
            } else {
                changedBackGroundImagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition);
            }
            // The paired even-page background is taken only when selectedPosition is greater than
            // the odd list size. Otherwise it stays null.
            changedBackGroundImagePojoBothPage = selectedPosition > oodArrayList.size()
                    ? evenArrayList.get(currentPageIndex).getPagePojo().getBackGroundPojo().get(imagePosition) : null;


            if (className.equals("HardCoverBook")) {
                changedImagePojo.setImage_url(oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            } else {
                changedImagePojo.setImage_url(oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            }

            if (className.equals("HardCoverBook")) {
                changedImagePojo.setOriginalImageUrl(oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            } else {
                changedImagePojo.setOriginalImageUrl(oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            }

        } else if (spradType == 127 || spradType == 128) {

            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);
            changedImagePojo = new ImagePojo();

            // the paired page is page 0 for 128, page 1 otherwise
            int bothPageIndex = spradType == 128 ? 0 : 1;
            // Types 127 and 128 read pages from elementPojo, not from the spread lists, so
            // selectedPosition indexes its page list directly.
            changedBackGroundImagePojo = elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition);
            changedBackGroundImagePojoBothPage = elementPojo.getPagePojo().get(bothPageIndex).getBackGroundPojo().get(imagePosition);


            changedImagePojo.setImage_url(elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition).getSource());
            changedImagePojo.setOriginalImageUrl(elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition).getSource());


        } else {

            if (spradType == 9) {

                // Type 9 reads oodArrayList[selectedPosition - 1], so selectedPosition must be at
                // least 1 here.
                scaleType = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().size();

                ProductMaxValue = Constant.maxPhotoPerPage;
                ProductMinValue = 0;

                // When selectedPosition equals the odd list size, the page is the last odd entry.
                // For example, size 10 and position 10 read oodArrayList[9], which gets the cover
                // limits instead of the per-page ones.
                if (oodArrayList.size() == selectedPosition) {
                    ProductMaxValue = Constant.maxPhotosCover;
                    ProductMinValue = 0;
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        if (ivLeftPage != null) {
                            ivLeftPage.setVisibility(View.VISIBLE);
                            ivLeftPage.setBackgroundResource(R.drawable.imageviewborder);
                        }
                        ivRightPage.setBackgroundColor(Color.TRANSPARENT);
                    }
                });


            } else if (spradType == 10) {

                scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().size();
                // Canvas products and the listed single-item previews all allow maxPhotoCanvas + 1
                // photos.
                if (Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview())) {
                    ProductMaxValue = Constant.maxPhotoCanvas + 1;
                } else {

                    if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MASKEDPAGE")) {
                        ProductMaxValue = globalState.getPerPageCount();
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                        // The max photo count must parse as a decimal integer here. Unlike the
                        // calendar branch, a parse failure is not caught and leaves this method.
                        ProductMaxValue = Integer.parseInt(productListDetailBean.getMaxPhotoCount());
                        // The null check comes first because equalsIgnoreCase is called on
                        // getTypeInternal(). A stamp slot allows at most one photo and may be left
                        // empty.
                        if (evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getTypeInternal() != null &&
                                evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getTypeInternal().equalsIgnoreCase("image_stamp")) {
                            ProductMaxValue = 1;
                            ProductMinValue = 0;
                        }
                    } else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                        // A non-numeric calendar count falls back to a limit of 2.
                        try {
                            ProductMaxValue = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ProductMaxValue = 2;
                        }
                    } else {
                        ProductMaxValue = Constant.maxPhotoPerPage;
                        // && binds tighter than ||, so both preview names apply only at
                        // selectedPosition 0. That first soft-book page takes the cover limits and
                        // needs at least one photo.
                        if (selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")
                                || selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) {
                            ProductMinValue = 1;
                            ProductMaxValue = Constant.maxPhotosCover;
                        } else {
                            ProductMinValue = 0;
                        }

                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        ivRightPage.setVisibility(View.VISIBLE);
                        ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                        if (ivLeftPage != null) {
                            ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });


            } else if (spradType == 122) {

                scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().size();
                ProductMaxValue = 3;
                ProductMinValue = 0;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        ivRightPage.setVisibility(View.VISIBLE);
                        ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                        if (ivLeftPage != null) {
                            ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // This runs after the AddImagebtn GONE set at the top when called on the
                        // UI thread, so type 122 ends with the exchange button shown.
                        AddImagebtn.setVisibility(View.VISIBLE);
                        AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_exchangeicon, 0, 0);
                        AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_EXCHANGE_PHOTO, pref.getCheckedRadioButtonName(mContext)));
                    }
                });


            } else if (spradType == 116) {

                scaleType = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition).getScaleType();
                MaxValue = elementPojo.getPagePojo().get(0).getImagePojo().size();
                // ProductMinValue is not lowered here, so it keeps the 1 set at the top of the
                // method.
                ProductMaxValue = Constant.maxPhotosCover;

                // Unlike types 9, 10 and 122, these branches change view backgrounds directly
                // rather than through runOnUiThread.
                ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                if (ivLeftPage != null) {
                    ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                }
                if (iv_right_page_hc != null) {
                    iv_right_page_hc.setBackgroundResource(R.drawable.imageviewborder);
                }
            } else if (spradType == 117) {

                scaleType = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition).getScaleType();
                MaxValue = elementPojo.getPagePojo().get(1).getImagePojo().size();
                ProductMaxValue = Constant.maxPhotosCover;

                ProductMinValue = 0;

                if (ivLeftPage != null) {
                    ivLeftPage.setBackgroundResource(R.drawable.imageviewborder);
                }
                if (iv_right_page_hc != null) {
                    iv_right_page_hc.setBackgroundResource(R.drawable.imageviewborder);
                }
                ivRightPage.setBackgroundColor(Color.TRANSPARENT);
            }

            // A second dispatch picks the edited image and its page. The same index rules apply as
            // in the limit branches above.
            if (spradType == 10) {

                changedImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = evenArrayList.get(selectedPosition).getPagePojo();

                // A new list is built, so later additions or removals do not change the global
                // list. The GalleryBean objects themselves are shared.
                mLocalGalleryList = new ArrayList<>();
                mLocalGalleryList.addAll(globalState.get_galleryList());

            } else if (spradType == 9) {

                changedImagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo();

                mLocalGalleryList = new ArrayList<>();
                mLocalGalleryList.addAll(globalState.get_galleryList());

            } else if (spradType == 116) {

                changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                changedPagePojo = elementPojo.getPagePojo().get(0);

                mLocalCoverList = new ArrayList<>();
                mLocalCoverList.addAll(globalState.getCoverItemList());

            } else if (spradType == 117) {

                changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                changedPagePojo = elementPojo.getPagePojo().get(1);

                mLocalBackCoverList = new ArrayList<>();
                mLocalBackCoverList.addAll(globalState.getBackCoverItemList());

            } else if (spradType == 122) {

                changedImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = evenArrayList.get(selectedPosition).getPagePojo();
            }

            // A CENTER_CROP photo is already filled, so the button offers Fit. Any other scale
            // type offers Fill.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {

                FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fiticon, 0, 0);
                FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FIT_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            } else {

                FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fillicon, 0, 0);
                FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FILL_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            }

            // Only an empty initial URL is replaced with the current URL. A null one stays null.
            if (changedImagePojo.getInitalImageUrl() != null && changedImagePojo.getInitalImageUrl().equals("")) {

                changedImagePojo.setInitalImageUrl(changedImagePojo.getImage_url());
            }
        }


        UpdateUopMenuSubMethod();
    }

	/**
	 * Chooses the background adapter while the background crop fragment is visible and the image
	 * adapter otherwise, then wires item clicks to start a filter task.
	 */
	public void UpdateUopMenuSubMethod() {
		if (CropFragmentForBackground != null
				&& CropFragmentForBackground.isVisible()) {
			adapterForBackground = new FillterPhotoAdapterForBackground(
					this.getApplicationContext(), bitmaps,
					changedBackGroundImagePojo, utility, pref, vTV.getHeight());
			horiListView.setAdapter(adapterForBackground);
			adapterForBackground.notifyDataSetChanged();
		} else {
			adapter = new FillterPhotoAdapter(this.getApplicationContext(),
					bitmaps, changedImagePojo, utility, pref, vTV.getHeight());
			horiListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		horiListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						progresssingletouch = new ProgressDialog(mContext);
						progresssingletouch.setCancelable(false);
						progresssingletouch.show();
						PhotoProcessing
								.getInstance(BaseActivity.this.getApplicationContext());
						// A click past the end of bitmaps, or on a null slot, starts no task.
						if (bitmaps.size() > position
								&& bitmaps.get(position) != null) {
							// filterIsOn is set to true here and never cleared in this class, so
							// later clicks start nothing until it is reset.
							if (!filterIsOn) {
								filterIsOn = true;
								// The snapshot is pushed before anything changes, so it holds the
								// pre-filter state.
								BaseActivity.this.SaveCurrentState();
								BaseActivity.this.beforeRefereshList();
								// Spread types 125 to 128 use the background filter task. Every
								// other spread type uses the image filter task.
								if (spradType == 125
										|| spradType == 126
										|| spradType == 127
										|| spradType == 128) {

									// From API 11, execute() runs tasks one at a time. The thread
									// pool lets this task run alongside other AsyncTasks.
									if (Build.VERSION.SDK_INT >= 11) {
										FilterTaskForBackgroundImage filterTaskForBackgroundImage = new FilterTaskForBackgroundImage();
										filterTaskForBackgroundImage
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														position);

									} else {
										FilterTaskForBackgroundImage filterTaskForBackgroundImage = new FilterTaskForBackgroundImage();
										filterTaskForBackgroundImage
												.execute(position);

									}
								} else {

									if (Build.VERSION.SDK_INT >= 11) {
										FilterTask filterTask = new FilterTask();
										filterTask
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														position);

									} else {
										FilterTask filterTask = new FilterTask();
										filterTask.execute(position);

									}
								}
							}
						}
					}
				});
		setHeightAt();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String imageUrl = changedImagePojo.getImage_url();
				File toCheck;
				try {
					if (imageUrl.startsWith("file:"))
						toCheck = new File(imageUrl.substring(6));
					else
						toCheck = new File(imageUrl);

					toCheck.exists();
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				Bitmap bitmaptemp = mFilterBitmapval;
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inJustDecodeBounds = false;

				try {
					if (imageUrl.startsWith("file:"))
						imageUrl = imageUrl.substring(6);
					try {
						options1.inSampleSize = 2;
						bitmaptemp = BitmapFactory.decodeFile(imageUrl);

					} catch (OutOfMemoryError e) {
						System.gc();
						try {
							bitmaptemp = BitmapFactory.decodeFile(imageUrl,
									options1);

						} catch (OutOfMemoryError m) {
							options1.inSampleSize = 4;
							bitmaptemp = BitmapFactory.decodeFile(imageUrl,
									options1);
						}
					}

					bitmaptemp = utility.adjustImageOrientation(bitmaptemp,
							new File(imageUrl));
				} catch (java.lang.Error e) {

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
				mFilterBitmapval = bitmaptemp;

				mColors = AndroidUtils
						.drawableToIntArray(mFilterBitmapval);

			}
		});
	}

	private void setText() {
		try {
			tv_contrast_Text.setText(utility.getString(
					Constant.Preview_bordertool_thickness,
					pref.getCheckedRadioButtonName(this)));
			tv_brithness_Text.setText(utility.getString(
					Constant.Preview_bordertool_color,
					pref.getCheckedRadioButtonName(this)));

			tv_contrast_Text.setText("Contrast");
			tv_brithness_Text.setText("Brihtness");

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	/**
	 * Saves the current state before applying the new values, so the stack holds the previous
	 * image.
	 */
	private void updateImage(float value, TextView textView, int id) {
		try {
			SaveCurrentState();
			applyContrastnBrihtness(mFilterBitmapval);
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * width and height come from newbitmap, but the pixels come from mColors. mColors must hold
	 * exactly that bitmap's pixels, for example 1000x800 = 800000 ints.
	 */
	private void applyContrastnBrihtness(Bitmap newbitmap) {
		final int width = newbitmap.getWidth();
		final int height = newbitmap.getHeight();
		// setModifyView dismisses this dialog after saving when productType is not 119.
		mProgressDialog = ProgressDialog.show(this, "", "Wait......");
		final Thread thread = new Thread() {
			@Override
			public void run() {

				ContrastFilter contrastFilter = new ContrastFilter();
				Log.e("contrastValue", brightnessValue + " contrastValue   "
						+ contrastValue);
				contrastFilter.setBrightness(getValue(brightnessValue));
				contrastFilter.setContrast(getValue(contrastValue));
				final int[] pixels = contrastFilter.filter(mColors, width, height);
				// The filter runs off the UI thread. Building the bitmap and updating views is
				// posted back to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setModifyView(pixels, width, height);
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Marks any crop as unsaved and sets optimize to "no". For productType other than 119, it
	 * saves the filtered pixels to a new file and repoints image_url to that file. For 119, it
	 * re-filters the source image in a task instead.
	 */
	protected void setModifyView(int[] pixels, int width, int height) {
		if (changedImagePojo.getCropBean() != null) {
			changedImagePojo.getCropBean().setIsSaved("false");
		}
		changedImagePojo.setOptimize("no");

		if (productType != 119) {

			// The previous filtered bitmap is recycled before it is replaced. From here on,
			// image_url points at the saved file, not at this bitmap.
			if (mFilterBitmap != null) {
				mFilterBitmap.recycle();
				mFilterBitmap = null;

			}
			// The unique code prefix makes each edit write a new file instead of overwriting the
			// last one.
			String fileName = utility.getUniCodeForEdit() + "_"
					+ changedImagePojo.getSource();
			// The stride equals width, so rows are packed and pixels must have at least
			// width*height entries.
			mFilterBitmap = Bitmap.createBitmap(pixels, 0, width, width,
					height, Bitmap.Config.ARGB_8888);
			String imagelowpath = utility.saveImage(mContext, mFilterBitmap,
					fileName, pref.getProjectName());

			changedImagePojo.setImage_url(imagelowpath);
			isSaveOriginalBitmap = true;
			changesDone = true;
			changesDoneAutoSave = true;
			// Spread 116 redraws the cover and resets flipIndex to 0. Spread 117 redraws without
			// resetting it.
			if (spradType == 116) {
				LoadCanvasForCover();
				flipIndex = 0;

			} else if (spradType == 117) {
				LoadCanvasForCover();

			}
			mProgressDialog.dismiss();
			RefereshList();
		} else {

			if (Build.VERSION.SDK_INT >= 11) {
				setModifyViewOriginalImageforsingle setModifyViewOriginalImageforsingle = new setModifyViewOriginalImageforsingle();
				setModifyViewOriginalImageforsingle.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, 0);

			} else {
				setModifyViewOriginalImageforsingle setModifyViewOriginalImageforsingle = new setModifyViewOriginalImageforsingle();

				setModifyViewOriginalImageforsingle.execute(0);

			}

		}

	}

	/**
	 * Re-applies the current brightness and contrast to the full image on a background thread and
	 * stores the result as the edited URL. It also overwrites mColors with this image's pixels.
	 */
	protected void setModifyViewOriginalImage() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String image_url = changedImagePojo.getEditedImageUrl();
					// A null or empty edited URL falls back to the original URL.
					if (image_url == null || image_url.equalsIgnoreCase("")) {
						image_url = changedImagePojo.getOriginalImageUrl();
					}
					if (image_url != null && image_url.startsWith("file:")) {
						image_url = image_url.substring(image_url.indexOf("/") + 1);
					}

					Bitmap originalBitmap = null;

					try {
						originalBitmap = BitmapFactory.decodeFile(image_url);

					} catch (OutOfMemoryError e) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;

						originalBitmap = BitmapFactory.decodeFile(image_url,
								options);
						System.gc();
						utility.logException(e);
					}
					String fileName = utility.getUniCodeForEdit()
							+ "_" + changedImagePojo.getSource();
					mColors = AndroidUtils
							.drawableToIntArray(originalBitmap);
					
					ContrastFilter contrastFilter = new ContrastFilter();
					Log.e("contrastValue", brightnessValue
							+ " contrastValue   " + contrastValue);
					contrastFilter.setBrightness(getValue(brightnessValue));
					contrastFilter.setContrast(getValue(contrastValue));
					int[] pixels = contrastFilter.filter(mColors,
							originalBitmap.getWidth(), originalBitmap.getHeight());
					
					Bitmap mFilterBitmap1 = Bitmap.createBitmap(pixels, 0,
							originalBitmap.getWidth(), originalBitmap.getWidth(), originalBitmap
									.getHeight(), Bitmap.Config.ARGB_8888);

					// Orientation is corrected after filtering, using the source file, so the
					// filter runs on the pixels as they were stored.
					Bitmap mFilterBitmap = utility.adjustImageOrientation(mFilterBitmap1,
							new File(image_url));
					
					String mLocalPathS = utility.saveImageOriginalEdited(
							mContext, mFilterBitmap, fileName,
							pref.getProjectName());
					changedImagePojo.setEditedImageUrl(mLocalPathS);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}
		});
		thread.start();
	}

	/**
	 * Posts to the UI thread, so it can be called from worker threads. Any of the four views may
	 * be null, and those are skipped.
	 */
	public void hideVisibleLayerOnImageview() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != iv_stemp_crop_window) {
					iv_stemp_crop_window.setVisibility(View.INVISIBLE);
				}
				if (null != ivRightPage) {
					ivRightPage.setBackgroundColor(Color.TRANSPARENT);
					ivRightPage.setVisibility(View.GONE);
				}
				if (null != ivLeftPage) {
					ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
					ivLeftPage.setVisibility(View.GONE);
				}
				if (null != iv_right_page_hc) {
					iv_right_page_hc.setBackgroundColor(Color.TRANSPARENT);
					iv_right_page_hc.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Pushes a snapshot chosen by product and spread type. Exceptions are logged, so a failed
	 * snapshot does not stop the edit that follows.
	 */
	public void SaveCurrentState() {
		try {

			// For product types 119 and 120, only spread 10 is saved, and only from evenArrayList.
			if (productType == 119 || productType == 120) {
				if (spradType == 10)
					insertInStackParpageBeans(evenArrayList);
			} else {
				if (spradType == 10) {
					// The preview is matched case-insensitively against both "SOFTBOOK-" and
					// "SOFTBOOK".
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK")) {
						// On a softbook, the first even position saves only evenArrayList[0].
						if (selectedPosition == 0)
							insertHardCoverStackSCSP(evenArrayList.get(0));
						else
							insertInStackParpageBeans(evenArrayList,
									oodArrayList);
					} else
						insertInStackParpageBeans(evenArrayList, oodArrayList);
				} else if (spradType == 9) {
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK")) {
						// On a softbook, a position equal to the odd list size saves only the last
						// odd bean.
						if (selectedPosition == oodArrayList.size())
							insertHardCoverStackSCSP(oodArrayList
									.get(oodArrayList.size() - 1));
						else
							insertInStackParpageBeans(evenArrayList,
									oodArrayList);
					} else
						insertInStackParpageBeans(evenArrayList, oodArrayList);
				} else if (spradType == 116) {
					insertHardCoverStack(elementPojo);
				} else if (spradType == 117) {
					insertHardCoverStack(elementPojo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void setTopmenuText() {
		utility.TopMenuButtonTextColor(8, RemoveImagebtn, R.drawable.top_delecticon, 0);
		AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_ADD_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		RemoveImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_REMOVE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		backToOriginal
				.setText(utility.getString(
						Constant.edit_photo_bottomnavigation_revert,
						pref.getCheckedRadioButtonName(mContext)));
		ExchangeImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_EXCHANGE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));

		CropImagebtn.setText(utility.getString(Constant.CEO_OPTION_ZOOM_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		AntiRotationbtn.setText(utility.getString(
				Constant.CEO_OPTION_ROTATE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		EditImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_EFFECT_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));

		Brightnessoptionbtn.setText(utility.getString(
				Constant.CEO_OPTION_BRIGHTNESS_CONT,
				pref.getCheckedRadioButtonName(mContext)));
	}

	/**
	 * Shows or hides the add-photos fragment. When showing it, this method recomputes spradType
	 * from the page index and the cover labels.
	 */
	public void AddphotosSlider(final int visibility) {

		FragmentManager fManager = getSupportFragmentManager();
		try {

			// The fragment is looked up once and then cached.
			if (previewAddPhotosFragment == null)
				previewAddPhotosFragment = (PreviewAddPhotosFragment) fManager
						.findFragmentById(R.id.addphotos_fragment);

			previewAddPhotosFragment.getView().setVisibility(visibility);

			if (visibility == View.VISIBLE) {

				String classNameString = getClass().getSimpleName();
				// HardCoverBook ends one page earlier. With 12 even pages, lastPage is 11 there
				// and 12 elsewhere.
				int lastPage = evenArrayList.size();
				if (classNameString.equals("HardCoverBook"))
					lastPage = evenArrayList.size() - 1;
				// The cover labels are compared to localized text. Softbooks treat both covers as
				// spread 10. Other books use 116 for the front cover and 117 for the back cover.
				if (pageindexvalue == 0
						&& rightIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_frontcover,
												pref.getCheckedRadioButtonName(mContext))))
					if (globalState
							.getProductListDetailBean()
							.getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState
									.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK"))
						spradType = 10;
					else
						spradType = 116;
				else if (pageindexvalue == lastPage
						&& leftIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext))))
					if (globalState
							.getProductListDetailBean()
							.getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState
									.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK"))
						spradType = 10;
					else
						spradType = 117;
				else
					spradType = 10;

				// The tag is "10" whatever spradType ends up being.
				imageviewaddphotofrgment.setTag("10");
				previewAddPhotosFragment.setBook_width(front_hcover_img,
						book_width, book_hight, paddingL, spradType,
						headerLayout.getMeasuredHeight());
				// The location is read after layout, because before measuring it is still zero.
				// The listener removes itself first so it runs once. FragmentXYPosiotion must
				// already be a non-null int[2].
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						previewAddPhotosFragment.getView()
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						float x = previewAddPhotosFragment.getView().getX();
						float y = previewAddPhotosFragment.getView().getY();
						previewAddPhotosFragment.getView()
								.getLocationInWindow(FragmentXYPosiotion);
						Log.e("width",
								x + "    x=    " + FragmentXYPosiotion[0]
										+ "  y=   " + FragmentXYPosiotion[1]);
					}
				});
			} else {
				// Hiding also hides both frames and the overlay image views that exist.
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
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	/**
	 * this method used for background slider
	 * 
	 * @param i
	 */

	public void BgSlider(int i) {
		try {

			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewBackgroundFragment == null) {

				previewBackgroundFragment = (PreviewBackgroundFragment) mfragmentmanager
						.findFragmentById(R.id.bg_fragment);
		
				// Theme data is read only on the first lookup of the fragment; later calls reuse
				// what the fragment already holds.
				GetTheme gettheme;
				ThemePojo getobject;
				if (globalState.getGettheme() == null) {
					gettheme = new GetTheme(mContext, utility, pref);
					getobject = gettheme.getThemePojoDefault();
				} else {
					gettheme = globalState.getGettheme();
					getobject = gettheme.getThemePojoDefault();
				}
				// send array to background fragment for display in slider
				previewBackgroundFragment
						.setThemeBG(new ArrayList<String>(Arrays
								.asList(getobject.getThemeImages())), getobject
								.getLabelKey_title(), gettheme.getThemeList());

			}

			// set background slider visbility i.e visible
			if (previewBackgroundFragment != null)
				previewBackgroundFragment.getView().setVisibility(i);
			
			
			// HardCoverBook and single, non-calendar products keep the same index. Every other
			// product stores the index one before the current page.
			if(!mContext.getClass().getSimpleName().equals("HardCoverBook")){
				//check if not a single product or a calendar
				if(!globalState.getProductTypeSinlge() || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())){
					previousPageIndex=currentPageIndex-1;
				}else{
					previousPageIndex=currentPageIndex;
				}
			}else{
				previousPageIndex=currentPageIndex;
			}

			if (i == View.VISIBLE) {
				// if slider visible get the values of XY co-ordinates and
				// height of background slider for set layout

				previewBackgroundFragment.setHeightAtFromPreview();

				//set image icon tag value for selected image id(icon reference)
				imageviewaddphotofrgment.setTag("20");
				
				previewBackgroundFragment
						.getView()
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@SuppressWarnings("deprecation")
									@Override
									public void onGlobalLayout() {
										// The listener removes itself, so the window position is
										// captured once per show, after the first layout pass.
										// FragmentXYPosiotion must hold at least two ints.
										previewBackgroundFragment.getView()
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
										previewBackgroundFragment.getView()
												.getLocationInWindow(
														FragmentXYPosiotion);

									}
								});

				// Draws the slider above its sibling views.
				previewBackgroundFragment.getView().bringToFront();
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * this method used for text slider
	 * 
	 * @param i
	 */

	public void fontSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewTextFragment == null) {

				previewTextFragment = (PreviewTextFragment) mfragmentmanager
						.findFragmentById(R.id.text_fragment);

				
				// get theme details from preferences
				ThemePojo getobject;
				if (globalState.getGettheme() == null) {
					GetTheme gettheme = new GetTheme(mContext, utility, pref);
					getobject = gettheme.getThemePojoDefault();
				} else {
					getobject = globalState.getGettheme().getThemePojoDefault();
				}
				// send color array to text slider;
				previewTextFragment.setThemeColorArray(getobject
						.getThemeColors());

			}

			// set font slider visbility
			if (previewTextFragment != null)
				previewTextFragment.getView().setVisibility(i);

			if (previewTextFragment != null) {

				// Slider height and position are only measured when it is being shown.
				if (i == View.VISIBLE)
					previewTextFragment.setHeightAt(); // if slider visible get

				// the values of XY
				// co-ordinates
				// and height of font
				// slider for set
				// layout

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * this method used for border slider
	 * 
	 * @param i
	 */

	public void borderSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewBorderFragment == null) {

				previewBorderFragment = (PreviewBorderFragment) mfragmentmanager
						.findFragmentById(R.id.border_fragment);

				// get theme details from preferences

				ThemePojo getthemeObject;
				if (globalState.getGettheme() == null) {
					GetTheme gettheme = new GetTheme(mContext, utility, pref);
					getthemeObject = gettheme.getThemePojoDefault();
				} else {
					getthemeObject = globalState.getGettheme()
							.getThemePojoDefault();
				}

				// send color array to border slider;
				previewBorderFragment.setThemeColorArray(getthemeObject
						.getThemeColors());
				previewBorderFragment.setCanvas_width(canvas_width);
			}
			if (previewBorderFragment != null) {

				// set border slider visibility i.e visible
				previewBorderFragment.getView().setVisibility(i);
				// Sent on every call, so a canvas_width that changed since the first lookup still
				// reaches the fragment.
				previewBorderFragment.setCanvas_width(canvas_width);
				
			}
				

			if (i == View.VISIBLE) {
				try {
					// if slider visible get the values of XY co-ordinates and height of border slider for set layout
					previewBorderFragment.setHeightAt();
					setBorderSlierValue(PAGE_POSITION);
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * this method used for position slider
	 * 
	 * @param i
	 */

	public void positionSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewPositionSelectionFragment == null) {
				previewPositionSelectionFragment = new PreviewPositionSelectionFragment();
				previewPositionSelectionFragment = (PreviewPositionSelectionFragment) mfragmentmanager
						.findFragmentById(R.id.postion_fragment);

			}
			// set position slider visbility
			if (previewPositionSelectionFragment != null) {
				previewPositionSelectionFragment.getView().setVisibility(i);
				// The fragment in R.id.postion_fragment must implement IBookIndexListnuer;
				// otherwise the cast throws and the catch below logs it.
				iBookIndexListnuer = (IBookIndexListnuer) previewPositionSelectionFragment;
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * setBorderSlide based on page index
	 * 
	 * @param position
	 */

	public void setBorderSlierValue(int position) {
		float thinknessize;
		try {
			int actuallyvalue = pageindexvalue;

			// The position code picks the page whose first image supplies the thickness. Odd pages
			// are read at pageindexvalue - 1 and even pages at pageindexvalue. Math.ceil rounds
			// up, so "2.3" sets the seekbar to 3.
			switch (position) {
			/** Set border Slider value from the first element page */
			case 39:
				ImagePojo imagePojofrontpage = elementPojo.getPagePojo()
						.get(0).getImagePojo().get(0);
				thinknessize = Float.valueOf(imagePojofrontpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page */
			case 74:
				ImagePojo imagePojoevenpage = evenArrayList.get(actuallyvalue)
						.getPagePojo().getImagePojo().get(0);

				imagePojoevenpage.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoevenpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page from the overall thickness */
			case 7:
				// Cases 7 and 8 catch their own errors, so a failure there never reaches the
				// first-page fallback in the outer catch.
				try {
					ImagePojo imagePojoevenall = evenArrayList.get(actuallyvalue)
							.getPagePojo().getImagePojo().get(0);

					imagePojoevenall.getBorderThinkness();
					// A missing overall thickness reads as 0 rather than failing.
					thinknessize = imagePojoevenall.getBorderThinknessall() != null
							? Float.valueOf(imagePojoevenall.getBorderThinknessall())
							: 0.0F;
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				break;

			/** Set border Slider value for even page */
			case 8:
				try {
					ImagePojo imagePojoevenflag = evenArrayList.get(actuallyvalue)
							.getPagePojo().getImagePojo().get(0);

					imagePojoevenflag.getBorderThinkness();
					thinknessize = Float.valueOf(imagePojoevenflag
							.getBorderThinkness());
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize), true);
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				break;

			/** Set border Slider value for odd page */
			case 9:
				ImagePojo imagePojooddpage = oodArrayList.get(actuallyvalue - 1)
						.getPagePojo().getImagePojo().get(0);

				imagePojooddpage.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojooddpage
						.getBorderThinkness()) ;

				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page */
			case 10:
				ImagePojo imagePojoneteven = evenArrayList.get(actuallyvalue)
						.getPagePojo().getImagePojo().get(0);

				imagePojoneteven.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoneteven
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
								break;

			/** Set border Slider value from the second element page */
			case 105:
				ImagePojo imagePojosecondpage = elementPojo.getPagePojo()
						.get(1).getImagePojo().get(0);
				thinknessize = Float.valueOf(imagePojosecondpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for odd page */
			case 106:
				ImagePojo imagePojoodd = oodArrayList.get(actuallyvalue - 1)
						.getPagePojo().getImagePojo().get(0);

				imagePojoodd.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoodd
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			default:
				// Outside the listed codes, the seekbar is only set on the first flip (flipIndex
				// 0) and only if at least one page exists; otherwise it is left unchanged.
				if (flipIndex == 0 && elementPojo != null
						&& elementPojo.getPagePojo() != null
						&& elementPojo.getPagePojo().size() > 0) {
					ImagePojo imagePojofirstpage = elementPojo.getPagePojo()
							.get(0).getImagePojo().get(0);
					thinknessize = Float.valueOf(imagePojofirstpage
							.getBorderThinkness());
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
				}
				break;

			}

		} catch (Exception e) {

			// Any failure above, such as a null or non-numeric thickness or an index out of range,
			// falls back to the first page's first image when flipIndex is 0. That read can itself
			// throw, and it would not be caught here.
			if (flipIndex == 0) {
				if (elementPojo != null) {
					// flip to front page value
					ImagePojo imagefelementPojo = elementPojo.getPagePojo()
							.get(0).getImagePojo().get(0);

					// tempw here is unnecessary.
					Float tempw_value = 1f;
					String imgpos = imagefelementPojo.getBorderThinkness();

					float result = ((new Float(imgpos) / tempw_value));
					previewBorderFragment.setSeekbarValue((int) Math
							.ceil(result));
				}

			}

			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * set image view visbility
	 * 
	 * @param i
	 * @param ig
	 *            imageview object
	 */
	public void SetVisibilityOfImage(int i, ImageView ig) {
		try {
			// GONE hides every photo icon and ignores ig. Any other visibility applies only to ig.
			// L2 and R2 are assumed to be set whenever L1 and R1 are.
			if (i == View.GONE) {

				if (imageviewL1 != null) {
					imageviewL1.setVisibility(i);
					imageviewL2.setVisibility(i);

				}
				if (imageviewR1 != null) {
					imageviewR1.setVisibility(i);
					imageviewR2.setVisibility(i);

				}

				if (imageviewaddphotofrgment != null)
					imageviewaddphotofrgment.setVisibility(i);
				if (imageviewaddphotofrgmentforcover != null)
					imageviewaddphotofrgmentforcover.setVisibility(i);

			} else
				ig.setVisibility(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * this method close slider if slider open
	 * 
	 * @param position
	 *            pressed text slider
	 * @param Visibility
	 *            of slider
	 */
	public void isCloseFragment(int position, int Visibility) {
		// Recorded before any slider method runs, so it holds the requested position even if one
		// of them fails.
		stoprecursivecalling = position;
		// Switching to another position hides all four sliders. A GONE request for the same
		// position hides only the slider for that position. For example, old 2 and new 3 VISIBLE
		// hides all, then shows the border slider; old 3 and new 3 VISIBLE hides nothing and shows
		// it again. Positions outside 1 to 4 hide everything and show nothing.
		if (oldposition != position || Visibility == View.GONE) {

			if (oldposition != position || oldposition == 1)
				AddphotosSlider(View.GONE);
			if (oldposition != position || oldposition == 2)
				BgSlider(View.GONE);
			if (oldposition != position || oldposition == 3)
				borderSlider(View.GONE);
			if (oldposition != position || oldposition == 4)
				fontSlider(View.GONE);
			oldposition = position;
		}

		if (Visibility == View.VISIBLE) {
			if (position == 1)
				AddphotosSlider(View.VISIBLE);
			if (position == 2)
				BgSlider(View.VISIBLE);
			if (position == 3)
				borderSlider(View.VISIBLE);
			if (position == 4)
				fontSlider(View.VISIBLE);
			oldposition = position;
		}
	}

	/**
	 * this method provide the border color according background image name as
	 * replace the background name for create respective border colour
	 * according it.
	 * 
	 * @param setcoverbgimage
	 *            -Background name for selecting by respective color code.
	 * @param ThemeId
	 *            - unique number of theme .
	 * @return map of background image name to colour index
	 */

	public Map<String, String> borderColourAccordingToBgImageWithImageName(
			String setcoverbgimage, int ThemeId) {
		String[] bgNumberList = null;
		String themename = "";
		Map<String, String> map = null;
		if (ThemeId == 0) {
			themename = "iApp";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1", "1", "1", "1" };
		} else if (ThemeId == 4) {
			themename = "Paper01";
			bgNumberList = new String[] { "1", "4", "7", "7", "3", "16", "4",
					"7", "7", "0" };

		} else if (ThemeId == 5) {
			themename = "space01";
			bgNumberList = new String[] { "1", "0", "0", "0", "0", "0", "0",
					"0", "0", "0" };

		} else if (ThemeId == 6) {
			themename = "Magic01";
			bgNumberList = new String[] { "1", "3", "2", "6", "3", "3", "3",
					"2", "9", "0", "2", "0" };
		} else if (ThemeId == 7) {
			themename = "cloud01";
			bgNumberList = new String[] { "1", "5", "5", "3", "7", "7", "3",
					"8", "3", "6", "6", "0" };

		} else if (ThemeId == 8) {
			themename = "plant01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1" };
		} else if (ThemeId == 9)
		{
			themename="IC01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1" };
		}else if (ThemeId == 10)
		{
			themename="star01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "0" };
		}else if (ThemeId == 11)
		{
			themename="leaves01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1" };
		}else if (ThemeId == 12)
		{
			themename="beach01";
			bgNumberList = new String[] { "1", "1", "1", "3", "3", "2", "2",
					"2", "2", "2", "1", "1" };
		}else if (ThemeId == 1) {
			themename = "Drops01";
			bgNumberList = new String[] { "1", "1", "13", "17", "0", "20", "1",
					"13", "0", "1", "13", "0" };
		} else if (ThemeId == 2) {
			themename = "line01";
			bgNumberList = new String[] { "1", "2", "3", "4", "5", "6", "7",
					"8", "9", "2", "3", "4", "5" };
		} else if (ThemeId == 3) {
			themename = "Winter01";
			bgNumberList = new String[] { "1", "6", "7", "17", "0", "0", "10",
					"10", "7", "10", "0", "0", "0", "0", "0", "0", "0" };

		} else if (ThemeId == 13) {
			themename = "Christmas01";
			bgNumberList = new String[] { "1", "5", "7", "17", "18", "1", "5",
					"7", "17", "18", "1", "5", "0", "0" };

		}

		
		// ThemeId must be 0 to 13; any other value leaves bgNumberList null and this line throws
		// NullPointerException.
		int length = bgNumberList.length;
		map = new HashMap<String, String>();
		// Keys start at 01 and the loop stops one short of the array length, so a list of n values
		// yields n - 1 entries and its last value is never read. Key i maps to bgNumberList[i -
		// 1]: for ThemeId 4, i = 1 gives "bckg_Paper01_01-i5.jpg" -> "1" and i = 9 gives
		// "bckg_Paper01_09-i5.jpg" -> "7".
		for (int i = 1; i < length; i++) {

			String value = "";
			if (i < 10) {
				value = "0" + i;
			} else {
				value = i + "";
			}

			// Only the first pass tests the caller's name; setcoverbgimage is then overwritten
			// with the generated name, which keeps the same extension, so every key in one map
			// shares it.
			if (setcoverbgimage.contains(".jpg")) {
				setcoverbgimage = "bckg_" + themename + "_" + value
						+ "-i5.jpg";
			} else {
				setcoverbgimage = "bckg_" + themename + "_" + value
						+ "-i5.png";

			}
			map.put(setcoverbgimage, bgNumberList[i - 1]);

		}

		return map;
	}

	/**
	 * get color code according border ,background name and theme object
	 * pojo(which contain color code array according theme id)
	 * 
	 * @return colour code according position and background name which is
	 *         return from matching map
	 */
	public String getColorCodeForBackground(String bg_name,
			Map<String, String> matchingweightbordercolourname,
			ThemePojo getobject) {
		bg_name = bg_name.substring(bg_name.lastIndexOf("/") + 1);
		String colorCode = "";
		// bg_name must be a key built by borderColourAccordingToBgImageWithImageName; an unknown
		// name gives a null lookup, and parseInt then throws NumberFormatException. The parsed
		// index must also be within getThemeColors().
		int positionIndex = Integer.parseInt(matchingweightbordercolourname
				.get(bg_name));
		int color = getobject.getThemeColors()[positionIndex];
		colorCode = Integer.toHexString(color);
		int length = colorCode.length();
		// An int colour with a non-zero alpha byte prints as 8 hex digits, e.g. 0xFF336699 ->
		// "ff336699" -> "336699". With alpha 0, leading zeros are dropped and the string is
		// returned as is, possibly shorter than 6 digits.
		if (length == 8) {
			colorCode = colorCode.substring(2);
		}
		return colorCode;

	}

	/**
	 * when application started set the width and height of button (Add image ,
	 * Remove image , etc )
	 */
	public void topmenuiconratio() {
		// Integer division: on a 1080 px screen each of the nine buttons gets 154 px.
		int screenwidthperseven = screenwidth / 7;

		AddImagebtn.setWidth(screenwidthperseven);

		RemoveImagebtn.setWidth(screenwidthperseven);

		ExchangeImagebtn.setWidth(screenwidthperseven);

		backToOriginal.setWidth(screenwidthperseven);

		FitNFillImagebtn.setWidth(screenwidthperseven);

		CropImagebtn.setWidth(screenwidthperseven);

		Rotateoptionbtn.setWidth(screenwidthperseven);

		EditImagebtn.setWidth(screenwidthperseven);

		Brightnessoptionbtn.setWidth(screenwidthperseven);

	}

	/**
	 * when user click on text icon , set click on all pages associate pojo
	 * class
	 */

	public void setTextWhenClickOnTextIcon(final int pagePosition, int position) {
		List<TextPojo> textpojo = null;
		try {

			// A null evenArrayList skips every case, including the cover pages (39 and 105), which
			// do not read that list.
			if (evenArrayList != null) {

				switch (position) {
				case 7:
				case 8:
				case 10:

					textpojo = evenArrayList.get(pagePosition).getPagePojo()
							.getTextPojo();
					break;
				// Case 9 reads the odd page before pagePosition, while 116 reads the odd page at
				// pagePosition itself.
				case 9:
					textpojo = oodArrayList.get(pagePosition - 1)
							.getPagePojo().getTextPojo();
					break;
				case 116:
					textpojo = oodArrayList.get(pagePosition)
							.getPagePojo().getTextPojo();
					break;
				case 105:
					textpojo =elementPojo.getPagePojo().get(1).getTextPojo();
					break;
				case 39:
					textpojo = elementPojo.getPagePojo().get(0).getTextPojo();
					break;
				case 117:
					textpojo = oodArrayList.get(oodArrayList.size() - 1)
							.getPagePojo().getTextPojo();
				default:
					break;
				}
			}

			// Only the first text element of the page is used.
			if (textpojo != null && textpojo.size() != 0) {
				final String default_fontname = textpojo.get(0).getFontfamilly();
				final String DEFAULT_TEXT = utility.removeCDATA(textpojo.get(0)
						.getDefaultText());// convert to plain text

				final String fontsizefrompojo = textpojo.get(0).getFontsize();

				if (textpojo.get(0).getTextClickArea() != null) {

					final float canvaslocation_with = (textpojo.get(0)
							.getTextClickArea().getWidth());
					// A zero scale factor is replaced by 1 on the shared pojo itself, so the
					// computed size is never forced to 0.
					if (textpojo.get(0).getTextClickArea().getScalefactorX() == 0.0) {
						textpojo.get(0).getTextClickArea().setScalefactorX(1);
					}

					// Loads assets/fonts/<name>.ttf; a missing file throws, and the outer catch
					// reports it.
					final Typeface tf = Typeface.createFromAsset(getAssets(),
							"fonts/" + default_fontname + ".ttf");

					// convert font size into Density independent Pixel
					float fontsize_ratio = (Float.parseFloat(fontsizefrompojo)
							* textpojo.get(0).getTempw() * (textpojo.get(0)
							.getTextscalfactor() * textpojo.get(0)
							.getTextClickArea().getScalefactorX()));

					textContainerHeight = textpojo.get(0).getTextClickArea()
							.getHeight();

					final float fontformat_textsize = fontsize_ratio;

					// The hidden text view is changed on the UI thread, and only with values
					// captured above as finals.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							editbox_ed_hideview.setTextSize(
									TypedValue.COMPLEX_UNIT_DIP,
									(1 + fontformat_textsize
											/ density));
							editbox_ed_hideview.setTypeface(tf);
							editbox_ed_hideview.setText(DEFAULT_TEXT);
							editbox_ed_hideview
									.setWidth((int) (canvaslocation_with));

						}
					});

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * check the font size is out of size or not.
	 * 
	 * @param getFontfamilly
	 *            -Font name
	 * @return the current text limit state.
	 */

	public Boolean isCheckTextLimtiChangeFont(String getFontfamilly) {
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/"
				+ getFontfamilly + ".ttf");
		editbox_ed_hideview.setTypeface(tf);
		// Sets the same text again so the view re-measures it with the new typeface. The returned
		// flag is whatever isTextlimitEnd holds; this method does not change it.
		editbox_ed_hideview.setText(editbox_ed_hideview.getText().toString());
		return isTextlimitEnd;

	}

    /**
     * Shows a title, body and single OK button. The dialog cannot be dismissed by back or an
     * outside touch, so the OK button is the only way out.
     */
    public void showAlertDialogToShowMessage(String message, String bodyMessage, String btntxt, String fontstyle) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelbutton = (TextView) dialog.findViewById(R.id.cancel);
            // The cancel button is hidden, so its listener below only matters if the layout makes
            // it visible again.
            cancelbutton.setVisibility(View.GONE);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            TextView okbutton = (TextView) dialog.findViewById(R.id.ok);
            TextView titlems = (TextView) dialog.findViewById(R.id.msg);
            title.setText(message);
            titlems.setText(bodyMessage);
            okbutton.setText(btntxt);

            okbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            // Loads "fonts/<fontstyle>.ttf" from assets, so "Roboto" reads fonts/Roboto.ttf. This
            // runs after show(), so a missing asset is caught while the dialog stays on screen.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/" + fontstyle + ".ttf");
            // The typeface is set on editbox_ed_hideview, not on any view inside the dialog.
            editbox_ed_hideview.setTypeface(myTypeFace);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Appends zero or more log lines for resultCode1, chosen by the simple class name of mContext.
     * A code with no matching case adds nothing. Any exception is swallowed, so a failure only
     * loses the entry.
     */
    protected void AddUserActionInLogFile(int resultCode1, String printValue, int PageIncreaL, String TextResult) {
        try {
            // This uses mContext rather than this, so mContext must be the calling activity. If it
            // is unset, the resulting exception is caught and nothing is logged.
            final String className = this.mContext.getClass().getSimpleName();
            // spread types 9 and 10 take the page number from the left or right index label
            if (spradType == 9 && leftIndexText != null) {
                try {
                    // Only plain digits are accepted, so an empty, signed or labelled value logs
                    // page 0. Digits too large for an int throw NumberFormatException and keep the
                    // page the caller passed.
                    if (leftIndexText.getText().toString().matches("[0-9]+")) {
                        PageIncreaL = Integer.parseInt(leftIndexText.getText().toString());
                    } else {
                        PageIncreaL = 0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (spradType == 10 && rightIndexText != null) {
                try {
                    if (rightIndexText.getText().toString().matches("[0-9]+")) {
                        PageIncreaL = Integer.parseInt(rightIndexText.getText().toString());
                    } else {
                        PageIncreaL = 0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // This block is not exclusive with the calendar/else switch below. For these classes
            // the else switch also runs, so code 1 appends two lines.
            if (className.equals("PreviewActivity") || className.equals("HardCoverBook") || className.equals("PreviewSoftCoverActivity_New")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user add or replace images in page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- User change theme in all pages.", PageIncreaL, imagePosition));
                        break;
                    case 9:
                        LogFileArrayList.add(FormatToStringVariable("- User added images to repository from image selection screen.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user applied images in background of book page.", PageIncreaL, imagePosition));
                        break;
                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border width in book page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border colour in book page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in book page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text colour in book page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }

            // Every class other than CalendarPreview falls into the else switch. That includes the
            // classes tested above and below.
            if (className.equals("CalendarPreview")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in calendar page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 9:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in calendar page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user applied images in background of calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image theme in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 2:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user rotate image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 3:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user crop image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 4:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user filter image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 5:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user %s image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 7:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user perform back to original for image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 8:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user remove image in calendar page.", PageIncreaL, imagePosition));
                        break;

                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border width in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border color in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in calendar page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text color in calendar page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image layout in calendar page.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            } else {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in %s page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 2:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user rotate image in page.", PageIncreaL, imagePosition));
                        break;
                    case 3:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user crop image in page.", PageIncreaL, imagePosition));
                        break;
                    case 4:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user filter image in page.", PageIncreaL, imagePosition));
                        break;
                    case 5:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user %s image in page.", PageIncreaL, imagePosition));
                        break;
                    case 7:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user perform back to original for image in page.", PageIncreaL, imagePosition));
                        break;
                    case 8:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user remove image in page.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image layout in page.", PageIncreaL, imagePosition));
                        break;
                    /****************for Text Edit options*************************************/
                    case 21:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 22:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text colour in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 23:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text size to %s in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 24:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text %s alignment  in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    /********for undo*******************************/
                    case 14:
                        LogFileArrayList.add(FormatToStringVariable("- User perform undo operation on pages.", PageIncreaL, imagePosition));
                        break;
                    /****************For user click on action bar icons******************/
                    case 25:
                        LogFileArrayList.add(FormatToStringVariable("- User click on help icon.", PageIncreaL, imagePosition));
                        break;

                    case 26:
                        LogFileArrayList.add(FormatToStringVariable("- User click on home for going back from  preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 27:
                        LogFileArrayList.add(FormatToStringVariable("- User click on arrow for going to wiz screen from preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 28:
                        LogFileArrayList.add(FormatToStringVariable("- User click on cart for going to cart screen from  preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 29:
                        LogFileArrayList.add(FormatToStringVariable("- User click on eye for going to  preview mode.", PageIncreaL, imagePosition));
                        break;

                    case 30:
                        LogFileArrayList.add(FormatToStringVariable("- User click on editor for going to editor mode.", PageIncreaL, imagePosition));
                        break;

                    case 31:
                        LogFileArrayList.add(FormatToStringVariable("- User perform flipping operation.", PageIncreaL, imagePosition));
                        break;
                    case 16:
                        LogFileArrayList.add(FormatToStringVariable("- User added images to background from image selection screen.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }
            // This also runs after the else switch above. Codes 1 and 17 therefore append two
            // lines for these classes.
            if (className.equals("PreviewMugActivity") || className.equals("PreviewCanvasActivity_Pillow")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in %s page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- User applied images in background", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- User change image theme in page.", PageIncreaL, imagePosition));
                        break;
                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- User change image border width in page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- User change image border colour in page.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- User change image layout in page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- User change image text font name in page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- User change image text colour in page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 32:
                        LogFileArrayList.add(FormatToStringVariable("- User added signature in post card.", PageIncreaL, imagePosition));
                        break;
                    case 33:
                        LogFileArrayList.add(FormatToStringVariable("- User added address in post card.", PageIncreaL, imagePosition));
                        break;
                    case 34:
                        LogFileArrayList.add(FormatToStringVariable("- User rotate stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 35:
                        LogFileArrayList.add(FormatToStringVariable("- User add or replace stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 36:
                        LogFileArrayList.add(FormatToStringVariable("- User %s stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 37:
                        LogFileArrayList.add(FormatToStringVariable("- User perform back to original in stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 38:
                        LogFileArrayList.add(FormatToStringVariable("- User remove stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 39:
                        LogFileArrayList.add(FormatToStringVariable("- User apply filter on stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    /****************Add image Text Details through TextEditor *****************/
                    case 43:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text font name in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 41:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text colour in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 44:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text size to %s in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 42:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text %s alignment in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads spradType from preferences before logging, so the page label lookup follows the
     * current layout. Codes not listed here log nothing.
     */
    @Override
    public void onLOgFileEdit(String printValue, byte code, String TextResult) {
        spradType = pref.getLAYOUT_CHANGE_VALUE();
        switch (code) {
            case 20:
                AddUserActionInLogFile(20, "", pageindexvalue, "");
                break;
            case 19:
                AddUserActionInLogFile(19, "", pageindexvalue, "");
                break;
            case 10:
                AddUserActionInLogFile(10, "", pageindexvalue, "");
                break;
            case 11:
                AddUserActionInLogFile(11, "", pageindexvalue, "");
                break;
            case 12:
                AddUserActionInLogFile(12, "", pageindexvalue, "");
                break;
            case 17:
                AddUserActionInLogFile(17, "", pageindexvalue, "");
                break;
            // Code 18 is logged as layout change 17, but against the previous page index.
            case 18:
                AddUserActionInLogFile(17, "", (pageindexvalue - 1), "");
                break;
            case 15:
                AddUserActionInLogFile(15, "", pageindexvalue, "");
                break;
            /******************for add Text details******************/
            case 21:
                AddUserActionInLogFile(21, "", pageindexvalue, "");
                break;
            case 22:
                AddUserActionInLogFile(22, "", pageindexvalue, "");
                break;
            case 23:
                AddUserActionInLogFile(23, "", pageindexvalue, "");
                break;
            case 24:
                AddUserActionInLogFile(24, "", pageindexvalue, "");
                break;
            default:
                break;
        }
    }

    /**
     * Logs each text-editor change flagged true in opernStsInfo. The keys must be Byte values 21
     * to 24.
     */
    public void TextEditorOperation(HashMap<Byte, Boolean> opernStsInfo, boolean ispostCardEit) {
        try {
            // The normal editor goes through onLOgFileEdit, which refreshes spradType, and keeps
            // codes 21 to 24.
            if (ispostCardEit == false) {
                // A missing key unboxes null and throws. The catch then ends the method, so the
                // checks after it are skipped.
                if ((boolean) ((opernStsInfo.get((byte) 22)))) {
                    onLOgFileEdit("Editor_Text_Color", (byte) 22, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 21)))) {
                    onLOgFileEdit("Editor_Text_Family", (byte) 21, "");
                }

                if ((boolean) ((opernStsInfo.get((byte) 23)))) {
                    onLOgFileEdit("Editor_Text_Size", (byte) 23, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 24)))) {
                    onLOgFileEdit("Editor_Text_Aligment", (byte) 24, "");
                }
            } else if (ispostCardEit == true) {
                if ((boolean) ((opernStsInfo.get((byte) 22)))) {
                    AddUserActionInLogFile(41, "", pageindexvalue, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 24)))) {
                    AddUserActionInLogFile(42, "", pageindexvalue, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 21)))) {
                    AddUserActionInLogFile(43, "", pageindexvalue, "");
                }

                if ((boolean) ((opernStsInfo.get((byte) 23)))) {
                    AddUserActionInLogFile(44, "", pageindexvalue, "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the "%s" slots from how many the message has: two or more take the page and then
     * imagePosition, one takes only the page, and none returns the text unchanged.
     */
    private String FormatToStringVariable(String actionmessage, int PageIncreaL, int imagePosition) {
        String message = "";
        try {
            // The -1 limit keeps trailing empty pieces, so a "%s" at the very end still counts.
            // For example, "- For page number %s user %s image in page." splits into 3 pieces,
            // which gives a count of 2.
            int count = actionmessage.split("%s", -1).length - 1;
            if (count > 1) {
                message = String.format(actionmessage, PageIncreaL, imagePosition);
            } else if (count > 0) {
                message = String.format(actionmessage, PageIncreaL);
            } else {
                message = actionmessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting fails, the raw template is logged rather than dropping the entry.
            message = actionmessage;
        }
        return message;
    }

    /*
    * Use for save the textdeatils of last used
    * */
    public void saveTextDetails(String key, String fontitem, String fontcolor, String aligment) {
        try {
            Map<String, String> fontDetails = new HashMap<>();
            JSONObject object = new JSONObject();
            // These JSON key names, including "text_aliment", must match whatever reads the value
            // back from getLastTextFormat.
            object.put("text_style", fontitem);
            object.put("text_color", fontcolor);
            object.put("text_aliment", aligment);
            fontDetails.put(key, object.toString());
            globalState.setTexttoolformat(fontDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever globalState holds for key. globalState must be set first.
     */
    public String getLastTextFormat(String key) {
        return globalState.getTexttoolformat(key);
    }
	
	
	/***************************************** Fragment Related Methods *************************************************/
	
	public void isSingleTapActive(int selectedPosition){
		// spradType 123 opens no crop fragment at all.
		if (spradType != 123) {
			utility.TopMenuButtonTextColor(0,
					CropImagebtn,
					R.drawable.top_cropicon, 2);
			hideVisibleLayerOnImageview();

			callOnResume = true;
			Resources resources = getResources();
			Bundle bundle = new Bundle();
			// tapType starts as PAGE_POSITION and becomes 8 when both halves of the spread share
			// the same background source. Only 8 or 7 widen the background crop to two pages.
			int tapType = PAGE_POSITION;

			int spreadtype = spradType;
			byte spreadType = (byte) spreadtype;
			String classNameActivity = ((Context) mContext).getClass().getSimpleName();
			
			if (spradType == 125) {
				if (oodArrayList != null) {
					if (!classNameActivity.equals("HardCoverBook")) {
						if (oodArrayList.size() != 0) {
							// selectedPosition 0 has no left neighbour in oodArrayList, so it
							// skips the comparison. HardCoverBook compares at the same index
							// instead of one before.
							if (selectedPosition - 1 != -1) {
								String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
								String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (currentSource.equals(otherSource)) {
									tapType = 8;
								}
							}
						}
					} else {
						if (oodArrayList.size() != 0) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					}
				}
				try {
					((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(0))
							.getSource().equals(Utility.CLICKED_BG_IMAGE);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			} else if (spradType == 126) {
				if (evenArrayList.size() != 0) {
					if (!classNameActivity.equals("HardCoverBook")) {
						// Skips the comparison when selectedPosition equals evenArrayList.size(),
						// because that index would be past the end of the list.
						if (selectedPosition != evenArrayList.size()) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					} else {
						if (selectedPosition != evenArrayList.size()) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					}
				}
				try {
					((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0))
							.getSource().equals(Utility.CLICKED_BG_IMAGE);
				} catch (Exception e) {					
					System.out.println(e.toString());
				}
			}
			if (spradType == 125) {
				if (CropFragmentForBackground != null) {
					// The old background fragment is removed in its own transaction before the new
					// one is added under the same tag. This keeps a single "Crop Fragment" in the
					// container.
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

				BackgroundPojo backgroundPojo = (BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0);
				try {
					// The scaled background is computed once and stored on the pojo, so later taps
					// reuse it. If scaling fails, the trace is printed and the pojo is still
					// passed with no scaled source.
					if (backgroundPojo.getScaledSource() == null)
						backgroundPojo.setScaledSource(utility.getScaledBackground(backgroundPojo.getSource(), this));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				// Indices are narrowed to byte, so values above 127 wrap to negatives. For
				// example, 130 becomes -126.
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
				
				// Sizes are sent as decimal strings, so the fragment has to parse them back.
				bundle.putString("pageHeight", spreadpageH+"");
				
				// A shared background spans both pages. For example, a spreadpageW of 500 sends
				// "1000" with pagePosition "8".
				if (tapType == 8|| tapType == 7) {
					bundle.putString("pageWidth", 2*spreadpageW + "");
					bundle.putString("pagePosition", "8");
				} else {
					// The match is case-sensitive: a category containing only "Book" matches
					// neither check and falls to "-10".
					if(globalState.getProductListDetailBean().getProductCat().contains("BOOK")||globalState.getProductListDetailBean().getProductCat().contains("book")){
						bundle.putString("pageWidth", spreadpageW + "");
						bundle.putString("pagePosition", "10");
					}
					else{
						bundle.putString("pageWidth", spreadpageW + "");
						bundle.putString("pagePosition", "-10");
					}
				}
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 126) {

				int backGroundPosition;
				// Outside HardCoverBook, the odd page sits one index back. Here selectedPosition
				// must be at least 1, or the lookup at -1 throws.
				if (!classNameActivity.equals("HardCoverBook")) {
					backGroundPosition = selectedPosition - 1;
				} else {
					backGroundPosition = selectedPosition;
				}
				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				BackgroundPojo backgroundPojo = (BackgroundPojo)oodArrayList.get(backGroundPosition).getPagePojo().getBackGroundPojo()
				.get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)backGroundPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
			
				if (tapType == 8|| tapType == 7) {
					bundle.putString("pageWidth", 2*spreadpageW + "");
					bundle.putString("pagePosition", "8");
				} else {
					bundle.putString("pageWidth", spreadpageW + "");
					// Unlike spradType 125, this path always sends "9" for a single unshared page,
					// whatever the product category.
					bundle.putString("pagePosition", "9");
				}
				bundle.putString("pageHeight", spreadpageH+"");

				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 127) {

				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				// For spradType 127 and 128 the background comes from elementPojo's page at
				// selectedPosition. It is always sent as a double-width spread with pagePosition
				// "8".
				insertHardCoverStack(this.elementPojo);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				PagePojo bedge = (PagePojo)this.elementPojo.getPagePojo().get(selectedPosition);
				BackgroundPojo backgroundPojo = (BackgroundPojo)bedge.getBackGroundPojo().get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);	
				
				bundle.putString("pageWidth", 2*spreadpageW + "");
				bundle.putString("pageHeight", spreadpageH+"");
				bundle.putString("pagePosition", "8");
				
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 128) {

				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertHardCoverStack(this.elementPojo);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				PagePojo cedge = (PagePojo)this.elementPojo.getPagePojo().get(selectedPosition);
				BackgroundPojo backgroundPojo = (BackgroundPojo)cedge.getBackGroundPojo().get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
				
				bundle.putString("pageWidth", 2*spreadpageW + "");
				bundle.putString("pageHeight", spreadpageH+"");
				bundle.putString("pagePosition", "8");
				
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			}
			
			
			// This runs after any background branch. A new CropActivityNew is built every time,
			// but it is only added when a branch below matches (spradType 10, 122, 9, 116 or 117).
			if (CropFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
			}
			CropFragment = new CropActivityNew();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (spradType == 10 || spradType == 122) {
				int elementPosition = selectedPosition;
				// The page is deep-cloned only on the first tap. Later taps keep that first
				// snapshot, and nothing shown here resets the flag.
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forOriginalchangedPagePojo = (ParpageBean)ParpageBean.class.cast(utility.deepClone(evenArrayList.get(elementPosition)));
					changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo().get(imagePosition);
				} else {
					try {
						// If the URL no longer matches the image at imagePosition, every image on
						// the page is searched. The last case-insensitive match wins and rewrites
						// the static imagePosition. If nothing matches, changedImagePojo keeps its
						// previous value.
						if (imageBaseUrl != null) {
							if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)evenArrayList.get(elementPosition)
									.getPagePojo().getImagePojo().get(imagePosition)).getOriginalImageUrl()))) {
								changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
								.get(imagePosition);
							} else {
								// image rotated
								Log.i("ROTATION", ": Not equal");
								for (int i = 0; i < evenArrayList.get(elementPosition).getPagePojo().getImagePojo().size(); i++) {
									if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)evenArrayList.get(elementPosition)
											.getPagePojo().getImagePojo().get(i)).getOriginalImageUrl()))) {
										changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
										.get(i);
										imagePosition = i;
									}
								}
							}
						} else {
							changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
							.get(imagePosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
						changedImagePojo = (ImagePojo)evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
					}
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte imageNumber = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imageNumber);
				byte currentPosition = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				// The image crop gets double the page width and double the page height. For
				// example, a page of 500 x 700 sends "1000" and "1400".
				bundle.putString("pageWidth", spreadpageW*2 + "");
				bundle.putString("pageHeight", spreadpageH*2+"");
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();
			} else if (spradType == 9) {
				int oodPosition;
				if (!classNameActivity.equals("HardCoverBook")) {
					// Both branches use selectedPosition - 1, so selectedPosition must be at least
					// 1 here.
					oodPosition = selectedPosition - 1;
				} else {
					oodPosition = selectedPosition - 1;
				}
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forOriginalchangedPagePojo = (ParpageBean)ParpageBean.class
							.cast(utility.deepClone(oodArrayList.get(oodPosition)));
					changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo().get(imagePosition);
				} else {
					try {
						if (imageBaseUrl != null) {
							if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)oodArrayList.get(oodPosition).getPagePojo()
									.getImagePojo().get(imagePosition)).getOriginalImageUrl()))) {
								changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo()
								.get(imagePosition);
							} else {
								// image rotated
								Log.i("ROTATION", ": Not equal");
								for (int i = 0; i < oodArrayList.get(oodPosition).getPagePojo().getImagePojo().size(); i++) {
									if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)oodArrayList.get(oodPosition).getPagePojo()
											.getImagePojo().get(i)).getOriginalImageUrl()))) {
										changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo().get(i);
										imagePosition = i;
									}
								}
							}
						} else {
							changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo()
							.get(imagePosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
						changedImagePojo = (ImagePojo)evenArrayList.get(selectedPosition).getPagePojo().getImagePojo()
						.get(imagePosition);
					}
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte imageNumber = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imageNumber);
				byte currentPosition = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				bundle.putString("pageWidth", spreadpageW*2+"");
				bundle.putString("pageHeight", spreadpageH*2+"");
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 116) {

				// spradType 116 always edits page 0 of elementPojo, and 117 edits page 1. The
				// original is cloned on the first tap only.
				int coverPosition = 0;
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forBackToOriginalElementPojo = (PagePojo)PagePojo.class
							.cast(utility.deepClone(elementPojo.getPagePojo().get(coverPosition)));
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				} else {
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				}
				// A fresh bundle is used, so no keys set earlier in this call are carried into it.
				Bundle bundle1 = new Bundle();
				bundle1.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte currentImage = (byte)imagePosition;
				bundle1.putByte(resources.getString(R.string.key_crop_image_index), currentImage);
				byte currentPosition = (byte)selectedPosition;
				bundle1.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);
				byte pageType = (byte)spradType;
				bundle1.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				// spradType 116 sends spreadW and spreadH as they are, while 117 sends doubled
				// page sizes.
				bundle1.putString("pageWidth", spreadW + "");
				bundle1.putString("pageHeight", spreadH+"");
				bundle1.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle1);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 117) {

				int coverPosition =  1;
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forBackToOriginalElementPojo = (PagePojo)PagePojo.class
							.cast(utility.deepClone(elementPojo.getPagePojo().get(coverPosition)));
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				} else {
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				}
				Bundle bundle2 = new Bundle();
				bundle2.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte currentImage = (byte)imagePosition;
				bundle2.putByte(resources.getString(R.string.key_crop_image_index), currentImage);
				byte currentPosition = (byte)selectedPosition;
				bundle2.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle2.putByte(resources.getString(R.string.key_crop_page_type), pageType);

				bundle2.putString("pageWidth", spreadpageW*2+"");
				bundle2.putString("pageHeight", spreadpageH*2+"");
				bundle2.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle2);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			}
		}
	}
	
	/**
	 * Both arguments are ignored. The crop view is reopened only while no crop result has been
	 * applied, because isCroped turns true once a result arrives.
	 */
	public void RefreshCropView(ImagePojo ImagePojo, float positionArray[]) {
		if (!isCroped) {
			showTopLayer();
			isSingleTapActive(selectedPosition);
		}
	}
	
	/**********************************************************************/
	
	@Override
	public void OnActivityResultFromFragment(Bundle params) {
		// A null result closes the crop without marking any changes. Only the top layer is hidden.
		if (params != null) {
			hideTopLayer();
			callOnResume = false;
			changesDone = true;
			changesDoneAutoSave = true;
			// Background results skip SaveCurrentState and go to the background task. Other
			// results save the current state before the crop task runs.
			if (spradType == 125 || spradType == 126 || spradType == 127
					|| spradType == 128) {
				isCroped = true;
				new TaskForCropImageForBackground().execute(params);
			} else {
				SaveCurrentState();
				isCroped = true;
				new TaskForCropImage().execute(params);
			}
		} else {
			hideTopLayer();
		}
	}


    public void showAlertDialogForAutoSaveMyOrder()
    {
    }


    public void showAlertDialogForSaveingProject()
    {
    }


    public void showAlertDialogToShowMessageForNan(String titel,
                                                   String message,
                                                   String textOfOk,
                                                   final String font)
    {
        // Any exception is logged and swallowed, so the caller gets no signal that the dialog may
        // not have appeared.
        try
        {

            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancel disabled and the Cancel button hidden, the OK button is the only way to
            // close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView tvCancel = (TextView)dialog.findViewById(R.id.cancel);
            tvCancel.setVisibility(View.GONE);

            TextView tvTitle = (TextView)dialog.findViewById(R.id.title);
            tvTitle.setVisibility(View.VISIBLE);

            TextView tvOk = (TextView)dialog.findViewById(R.id.ok);
            TextView tvMsg = (TextView)dialog.findViewById(R.id.msg);

            tvTitle.setText(titel);
            tvMsg.setText(message);
            tvOk.setText(textOfOk);


            tvOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A blank login id or password (after trimming) sends the user to the login
                    // screen; otherwise the cart opens in preview mode. Both branches reset the
                    // saved index to 0 and finish this activity.
                    if(pref.getUserLoginId().trim().length()==0 || pref.getUserLoginId().trim().equalsIgnoreCase("") || pref.getUserPassword().trim().length()==0 || pref.getUserPassword().trim().equalsIgnoreCase(""))
                    {
                        Intent intent = new Intent(BaseActivity.this, LoginActivityNew.class);
                        startActivity(intent);
						/* TO Save current Bundle Index */
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(BaseActivity.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
                        startActivity(intent);

                        // The global auth key is refreshed from preferences after the cart
                        // activity is started.
                        Constant.AUTH_KEY = pref.getAuthKey();


			        	/* TO Save current Bundle Index */
                        pref.saveCurrentIndex(0);
                        finish();
                    }

                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();


            // The font name becomes an asset path, so "Roboto" loads "fonts/Roboto.ttf". Any
            // failure here lands in the catch below, after the dialog is already shown.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf");
            editbox_ed_hideview.setTypeface(tf);

        } catch (Exception e)
        {
            e.printStackTrace();
            Utility.logException(e);
        }
    }
    private float getValue(int value)
    {
        // Converts a percentage to a factor, so the default of 200 becomes 2.0f for both
        // brightness and contrast.
        return value / 100.0f;
    }
    /**
     * Subclasses implement these to record page, gallery and cover changes on their stacks.
     */
    public abstract void insertInStackParpageBeans(List<ParpageBean> addedParpageList);
    public abstract void insertInStackParpageBeans(List<ParpageBean> addedParpageList,
                                                   List<ParpageBean> removedParpageList);
    public abstract void insertInStackParpageGalleryBeans(List<GalleryBean> addedGalleryBeanList);
    public abstract void insertInStackCoverGalleryBeans(List<GalleryBean> addedGalleryBeanList);
    public abstract void insertHardCoverStack(ElementPojo elementPojo);
    public abstract void insertHardCoverStackSCSP(ParpageBean parpageBeanEdit);
    public abstract void LoadCanvasForCover();
    public abstract void RefereshList();
    public abstract void beforeRefereshList();

        /**
         * Applies the brightness/contrast filter to the changed image and saves the edited copy.
         */
        public class setModifyViewOriginalImageforsingle extends AsyncTask<Integer, Void, Void> {

            @Override
            protected void onPreExecute() {
                try
                {
                    // The progress dialog is shown only if it has already been created.
                    if (mProgressDialog != null) {
                        mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto,pref.getCheckedRadioButtonName(mContext)));
                        mProgressDialog.show();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Integer... params) {
                try {

                    // Falls back to the original image when no edited copy exists yet.
                    String urlToSave = changedImagePojo.getEditedImageUrl();
                    if (urlToSave == null || urlToSave.equalsIgnoreCase("")) {
                        urlToSave = changedImagePojo
                                .getOriginalImageUrl();
                    }
                    if (urlToSave != null && urlToSave.startsWith("file:")) {
                        urlToSave = urlToSave.substring(urlToSave
                                .indexOf("/") + 1);
                    }
                    Bitmap myMap = null;

                    // On OutOfMemoryError, decoding is retried with inSampleSize 2. That halves
                    // width and height, so the bitmap holds a quarter of the pixels.
                    try {
                        myMap = BitmapFactory.decodeFile(urlToSave);
                    }catch (OutOfMemoryError e)
                    {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inSampleSize = 2;
                                                myMap = BitmapFactory.decodeFile(urlToSave,options);
                                                System.gc();
                                                Utility.logException(e);
                    }

                      // The saved file name joins the edit code and the image source with "_".
                      String id = utility.getUniCodeForEdit() + "_"+ changedImagePojo.getSource();

                            mColors = AndroidUtils.drawableToIntArray(myMap);
                            ContrastFilter cf = new ContrastFilter();
                            Log.e("contrastValue", brightnessValue + " contrastValue   " + contrastValue);
                            cf.setBrightness(getValue(brightnessValue));
                            cf.setContrast(getValue(contrastValue));

                            int[] colors = cf.filter(mColors, myMap.getWidth(),
                                    myMap.getHeight());

                            // Offset 0 with a stride equal to the width means colors must hold
                            // width * height pixels in row-major order.
                            Bitmap returnBitmap = Bitmap.createBitmap(colors,0,
                                    myMap.getWidth(), myMap.getWidth(),
                                    myMap.getHeight(), Bitmap.Config.ARGB_8888);

                        // Orientation is read from the source file, so the rotation matches the
                        // image the pixels came from.
                        final Bitmap rotatedBitmap =   utility.adjustImageOrientation(returnBitmap,new File(urlToSave));

                        String sResImage = utility.saveImageOriginalEdited(mContext, rotatedBitmap,id,pref.getProjectName());

                    // Both URLs point at the newly saved file, so later edits start from this
                    // result.
                    changedImagePojo
                                .setEditedImageUrl(sResImage);
                    changedImagePojo.setImage_url(sResImage);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after success or failure alike. It closes the progress
                // dialog, refreshes the list and clears isSaveOriginalBitmap.
                stopprogreshBar();
                RefereshList();
                isSaveOriginalBitmap = false;
                hideTopLayer();
            }
        }


    public class TaskForCropImageForBackground extends AsyncTask<Bundle, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {

            try
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.setMessage("");
                    mProgressDialog.show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

        /**
         * Expects params[0] to be a Bundle holding the pojo and both indexes under the
         * string-resource keys. Failures are logged and swallowed, and the result is always null.
         */
        @Override
        protected Void doInBackground(Bundle... params) {
            try {
                int page_index1;

                Bundle mBundle = params[0];
                cropimagePojoForBackground = (BackgroundPojo) mBundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                // Both indexes are read with getByte, so the sender must store them as bytes,
                // which limits them to -128..127. A missing key or a value of another type yields
                // 0.
                page_index = mBundle.getByte(getResources().getString(R.string.key_crop_page_index));
                int idex = mBundle.getByte(getResources().getString(R.string.key_crop_image_index));
                // && binds tighter than ||, so this reads HardCoverBook OR (single product AND
                // preview not in ALLCALENDAR). Only in those cases does the facing-page index
                // equal page_index; otherwise it is one lower. Renaming the HardCoverBook class
                // silently changes which branch runs.
                if (mContext.getClass().getSimpleName().equals("HardCoverBook") || globalState.getProductTypeSinlge()
                        && !Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                    page_index1 = page_index;
                } else {
                    page_index1 = page_index - 1;
                }
                // spradType picks the structure edited: 125 the even list, 126 the odd list, 127
                // and 128 the elementPojo pages. Any other value changes nothing here but is still
                // logged.
                if (spradType == 125) {
                    // The slash-swapped string is used only to take the extension. For example,
                    // "a/b/photo.jpg" gives ".jpg", and with four background images the new name
                    // is "PHOTO_" + getUniCode() + "5.jpg". A URL with no "." makes substring(-1)
                    // throw; the catch below logs it, and the pages stay untouched.
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    evenArrayList.get(page_index).getPagePojo().getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    // This clears the scaled source of entry 0, not of idex. When idex is 0, that
                    // entry is the pojo just stored, so the spread copy built below also reads a
                    // null scaled source.
                    evenArrayList.get(page_index).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

                    // A spread background is copied onto the facing page as well
                    if (cropimagePojoForBackground.getSpread().equals("true")) {
                        // A separate object is built field by field so the facing page gets its
                        // own BackgroundPojo. The owner is forced to "user" rather than copied.
                        BackgroundPojo backgroundPojo = new BackgroundPojo();
                        String str_uni_code = cropimagePojoForBackground.getUniCode();
                        String str_align = cropimagePojoForBackground.getAlign();
                        String str_align_ve = cropimagePojoForBackground.getAlignVertical();
                        String str_alpha = cropimagePojoForBackground.getAlpha();
                        ClickArea str_click_area = cropimagePojoForBackground.getClickArea();
                        String str_colorcode = cropimagePojoForBackground.getColorCode();
                        CropBean str_crop_bean = cropimagePojoForBackground.getCropBean();
                        String str_depth = cropimagePojoForBackground.getDepth();
                        String str_edit_url = cropimagePojoForBackground.getEditedUrl();
                        String str_flip_h = cropimagePojoForBackground.getFlipH();
                        String str_flip_v = cropimagePojoForBackground.getFlipV();
                        String str_inital_image_url = cropimagePojoForBackground.getInitalImageUrl();
                        String str_is_croped = cropimagePojoForBackground.isCroped();
                        String str_edit_lock = cropimagePojoForBackground.getIsEditLoked();
                        String str_islocked = cropimagePojoForBackground.getIsLocked();
                        String str_nodeid = cropimagePojoForBackground.getNodeId();
                        String str_org_height = cropimagePojoForBackground.getOrginalHeight();
                        String str_origwdth = cropimagePojoForBackground.getOrginalWidth();
                        String str_owner = cropimagePojoForBackground.getOwner();
                        float str_pixelheight = cropimagePojoForBackground.getPixelHeight();
                        float str_pixelwidth = cropimagePojoForBackground.getPixelWidth();
                        float str_pixelx = cropimagePojoForBackground.getPixelX();
                        float str_pixely = cropimagePojoForBackground.getPixelY();
                        String str_resize_value = cropimagePojoForBackground.getResizeValue();
                        int str_rotation_int = cropimagePojoForBackground.getRotationInt();
                        String str_scaled_src = cropimagePojoForBackground.getScaledSource();
                        String str_source = cropimagePojoForBackground.getSource();
                        String str_spread = cropimagePojoForBackground.getSpread();
                        String str_type = cropimagePojoForBackground.getType();
                        String str_type_Internal = cropimagePojoForBackground.getTypeInternal();
                        String str_height = cropimagePojoForBackground.getHeight();
                        String str_width = cropimagePojoForBackground.getWidth();
                        String str_xpos = cropimagePojoForBackground.getXpos();
                        String str_ypos = cropimagePojoForBackground.getYpos();

                        backgroundPojo.setUniCode(str_uni_code);
                        backgroundPojo.setAlign(str_align);
                        backgroundPojo.setAlignVertical(str_align_ve);
                        backgroundPojo.setAlpha(str_alpha);
                        backgroundPojo.setClickArea(str_click_area);
                        backgroundPojo.setColorCode(str_colorcode);
                        backgroundPojo.setCropBean(str_crop_bean);
                        backgroundPojo.setDepth(str_depth);
                        backgroundPojo.setEditedUrl(str_edit_url);
                        backgroundPojo.setFlipH(str_flip_h);
                        backgroundPojo.setFlipV(str_flip_v);
                        backgroundPojo.setInitalImageUrl(str_inital_image_url);
                        backgroundPojo.setCroped(str_is_croped);
                        backgroundPojo.setIsEditLoked(str_edit_lock);
                        backgroundPojo.setIsLocked(str_islocked);
                        backgroundPojo.setNodeId(str_nodeid);
                        backgroundPojo.setOrginalHeight(str_org_height);
                        backgroundPojo.setOrginalWidth(str_origwdth);
                        backgroundPojo.setOwner("user");
                        backgroundPojo.setPixelHeight(str_pixelheight);
                        backgroundPojo.setPixelWidth(str_pixelwidth);
                        backgroundPojo.setPixelX(str_pixelx);
                        backgroundPojo.setPixelY(str_pixely);
                        backgroundPojo.setResizeValue(str_resize_value);
                        backgroundPojo.setRotationInt(str_rotation_int);
                        backgroundPojo.setScaledSource(str_scaled_src);
                        backgroundPojo.setSource(str_source);
                        backgroundPojo.setSpread(str_spread);
                        backgroundPojo.setType(str_type);
                        backgroundPojo.setTypeInternal(str_type_Internal);
                        backgroundPojo.setHeight(str_height);
                        backgroundPojo.setWidth(str_width);
                        backgroundPojo.setXpos(str_xpos);
                        backgroundPojo.setYpos(str_ypos);

                        // The copy goes to the odd list at page_index1, which is page_index or
                        // page_index - 1 depending on the product check above.
                        oodArrayList.get(page_index1).getPagePojo().getBackGroundPojo().set(idex, backgroundPojo);
                        oodArrayList.get(page_index1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
                    }
                } else if (spradType == 126) {
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    oodArrayList.get(page_index).getPagePojo().getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    oodArrayList.get(page_index).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
                    if (cropimagePojoForBackground.getSpread().equals("true")) {

                        // Same field-by-field copy as for type 125, with the owner again forced to
                        // "user".
                        BackgroundPojo backgroundPojo = new BackgroundPojo();
                        String str_uni_code = cropimagePojoForBackground.getUniCode();
                        String str_align = cropimagePojoForBackground.getAlign();
                        String str_align_ve = cropimagePojoForBackground.getAlignVertical();
                        String str_alpha = cropimagePojoForBackground.getAlpha();
                        ClickArea str_click_area = cropimagePojoForBackground.getClickArea();
                        String str_colorcode = cropimagePojoForBackground.getColorCode();
                        CropBean str_crop_bean = cropimagePojoForBackground.getCropBean();
                        String str_depth = cropimagePojoForBackground.getDepth();
                        String str_edit_url = cropimagePojoForBackground.getEditedUrl();
                        String str_flip_h = cropimagePojoForBackground.getFlipH();
                        String str_flip_v = cropimagePojoForBackground.getFlipV();
                        String str_inital_image_url = cropimagePojoForBackground.getInitalImageUrl();
                        String str_is_croped = cropimagePojoForBackground.isCroped();
                        String str_edit_lock = cropimagePojoForBackground.getIsEditLoked();
                        String str_islocked = cropimagePojoForBackground.getIsLocked();
                        String str_nodeid = cropimagePojoForBackground.getNodeId();
                        String str_org_height = cropimagePojoForBackground.getOrginalHeight();
                        String str_origwdth = cropimagePojoForBackground.getOrginalWidth();
                        String str_owner = cropimagePojoForBackground.getOwner();
                        float str_pixelheight = cropimagePojoForBackground.getPixelHeight();
                        float str_pixelwidth = cropimagePojoForBackground.getPixelWidth();
                        float str_pixelx = cropimagePojoForBackground.getPixelX();
                        float str_pixely = cropimagePojoForBackground.getPixelY();
                        String str_resize_value = cropimagePojoForBackground.getResizeValue();
                        int str_rotation_int = cropimagePojoForBackground.getRotationInt();
                        String str_scaled_src = cropimagePojoForBackground.getScaledSource();
                        String str_source = cropimagePojoForBackground.getSource();
                        String str_spread = cropimagePojoForBackground.getSpread();
                        String str_type = cropimagePojoForBackground.getType();
                        String str_type_Internal = cropimagePojoForBackground.getTypeInternal();
                        String str_height = cropimagePojoForBackground.getHeight();
                        String str_width = cropimagePojoForBackground.getWidth();
                        String str_xpos = cropimagePojoForBackground.getXpos();
                        String str_ypos = cropimagePojoForBackground.getYpos();

                        backgroundPojo.setUniCode(str_uni_code);
                        backgroundPojo.setAlign(str_align);
                        backgroundPojo.setAlignVertical(str_align_ve);
                        backgroundPojo.setAlpha(str_alpha);
                        backgroundPojo.setClickArea(str_click_area);
                        backgroundPojo.setColorCode(str_colorcode);
                        backgroundPojo.setCropBean(str_crop_bean);
                        backgroundPojo.setDepth(str_depth);
                        backgroundPojo.setEditedUrl(str_edit_url);
                        backgroundPojo.setFlipH(str_flip_h);
                        backgroundPojo.setFlipV(str_flip_v);
                        backgroundPojo.setInitalImageUrl(str_inital_image_url);
                        backgroundPojo.setCroped(str_is_croped);
                        backgroundPojo.setIsEditLoked(str_edit_lock);
                        backgroundPojo.setIsLocked(str_islocked);
                        backgroundPojo.setNodeId(str_nodeid);
                        backgroundPojo.setOrginalHeight(str_org_height);
                        backgroundPojo.setOrginalWidth(str_origwdth);
                        backgroundPojo.setOwner("user");
                        backgroundPojo.setPixelHeight(str_pixelheight);
                        backgroundPojo.setPixelWidth(str_pixelwidth);
                        backgroundPojo.setPixelX(str_pixelx);
                        backgroundPojo.setPixelY(str_pixely);
                        backgroundPojo.setResizeValue(str_resize_value);
                        backgroundPojo.setRotationInt(str_rotation_int);
                        backgroundPojo.setScaledSource(str_scaled_src);
                        backgroundPojo.setSource(str_source);
                        backgroundPojo.setSpread(str_spread);
                        backgroundPojo.setType(str_type);
                        backgroundPojo.setTypeInternal(str_type_Internal);
                        backgroundPojo.setHeight(str_height);
                        backgroundPojo.setWidth(str_width);
                        backgroundPojo.setXpos(str_xpos);
                        backgroundPojo.setYpos(str_ypos);

                        // The odd-to-even copy targets page_index + 1, while the even-to-odd case
                        // uses the adjusted page_index1.
                        evenArrayList.get(page_index + 1).getPagePojo().getBackGroundPojo().set(idex, backgroundPojo);
                        evenArrayList.get(page_index + 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

                    }

                } else if (spradType == 127) {
                    page_index1 = page_index;
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    // Types 127 and 128 store the same pojo object on two pages rather than a
                    // copy, so changes made through its setters show on both pages.
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    // Unlike the spread types, the scaled source is kept here: entry 0 gets the
                    // new pojo's value and owner "user".
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setOwner("user");

                    // Page 1 is always written too; when page_index is 1, this repeats the same
                    // assignment.
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");
                } else if (spradType == 128) {
                    page_index1 = page_index;
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setOwner("user");
                    // Mirror of type 127, with page 0 as the second target instead of page 1.
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
                }
                // This is reached only when every step above succeeded, because an exception jumps
                // past it. page_index1 equals page_index for types 127 and 128 and comes from the
                // product check otherwise.
                AddUserActionInLogFile(3, "", page_index1, "");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    utility.logException(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    utility.logException(e1);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // These four types refresh at once and dismiss the dialog after 100 ms. Any other type
            // waits 500 ms and resets flipIndex before refreshing.
            if (spradType == 125 || spradType == 126 || spradType == 127 || spradType == 128) {
                try {
                    beforeRefereshList();
                    RefereshList();
                    String str_class = mContext.getClass().getSimpleName();
                    // The listener is cast by activity simple name, so iStyleChnageListener must
                    // be that same activity. Renaming these classes silently skips the callback.
                    if (str_class.equals("PreviewCanvasActivity_Pillow")) {
                        PreviewCanvasActivity_Pillow last = (PreviewCanvasActivity_Pillow) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    }
                    if (str_class.equals("CalendarPreview")) {
                        CalendarPreview last = (CalendarPreview) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    } else if (str_class.equals("PreviewMugActivity")) {
                        PreviewMugActivity last = (PreviewMugActivity) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    }

                    // onPostExecute runs on the UI thread, so this Handler posts to the main
                    // looper and runOnUiThread then runs its block directly.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog may never have been created, hence the null
                                    // check.
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();
                                }
                            });
                        }
                    }, 100);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        utility.logException(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        utility.logException(e1);
                    }

                } catch (Error e) {
                    // Errors thrown by the refresh or the callbacks are caught and logged as well,
                    // so they do not propagate out of onPostExecute.
                    try {
                        e.printStackTrace();
                        utility.logException(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        utility.logException(e1);
                    }
                }
            } else {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // flipIndex is static, so this reset affects every
                                    // BaseActivity instance.
                                    flipIndex = 0;
                                    try {
                                        RefereshList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        utility.logException(e);
                                    }
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();

                                }
                            });
                        }
                    }, 500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    utility.logException(e2);
                }
            }
        }

    }

    /**
     * Views must be initialised before this is called. Showing the views also clears their texts.
     * rl_Quickbook and ivCross are shown in both cases.
     */
    protected void setVisibityOfCarouselViews(boolean isVisible) {

        if (isVisible) {
            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
            tv_carousel_add.setVisibility(View.VISIBLE);
            tv_carousel_delete.setVisibility(View.VISIBLE);
            tv_carousel_text.setText("");
            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_page_info_msg.setText("");
            tv_page_info_msg.setVisibility(View.VISIBLE);
            ll_add_left_right.setVisibility(View.VISIBLE);
        } else {
            tv_carousel_add.setVisibility(View.GONE);
            tv_carousel_delete.setVisibility(View.GONE);
            tv_carousel_text.setVisibility(View.GONE);
            tv_page_info_msg.setVisibility(View.GONE);
            ll_add_left_right.setVisibility(View.GONE);
        }

        rl_Quickbook.setVisibility(View.VISIBLE);
        ivCross.setVisibility(View.VISIBLE);
    }





    public void switchContent() {
    }

    /**
     * Back presses are consumed without calling super, so the back key never finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Returning false reports every item as unhandled here.
        return false;
    }

	/**
	 * Expects a Bundle holding the cropped ImagePojo plus the page and image indices, under
	 * string-resource keys.
	 */
	public class TaskForCropImage extends AsyncTask<Bundle, Void, Void> {

		int page_index = 0;
		ImagePojo cropimagePojo = null;

		@Override
		protected void onPreExecute() {

			try {

				if (mProgressDialog != null) {

					mProgressDialog.setMessage("");
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Bundle... params) {

			try {

				int index = 0;
				int logPageIndex = 0;

				Bundle b = params[0];
				cropimagePojo = b
						.getParcelable(getResources().getString(
								R.string.key_crop_image_pojo));
				// Both indices are read as bytes, so the sender must store them with putByte; a
				// missing key reads as 0.
				page_index = b.getByte(getResources().getString(
						R.string.key_crop_page_index));
				index = b.getByte(getResources().getString(
						R.string.key_crop_image_index));

				// Right page (10, and 122 likewise) uses page_index as is in evenArrayList, while
				// the left page (9) uses page_index - 1 in oodArrayList; e.g. page_index 3 on
				// spread 9 edits and logs oodArrayList entry 2.
				if (spradType == 10 || spradType == 122) {
					logPageIndex = page_index;
					evenArrayList.get(page_index).getPagePojo().getImagePojo()
							.set(index, cropimagePojo);
				} else if (spradType == 9) {
					logPageIndex = page_index - 1;
					oodArrayList.get(
							page_index - 1).getPagePojo().getImagePojo()
							.set(index, cropimagePojo);

				} else if (spradType == 116) {
					logPageIndex = page_index;
					((PagePojo) elementPojo.getPagePojo().get(page_index))
							.getImagePojo().set(index, cropimagePojo);
				} else if (spradType == 117) {
					logPageIndex = page_index;
					((PagePojo) elementPojo.getPagePojo().get(page_index))
							.getImagePojo().set(index, cropimagePojo);
				}
				// Action 3 is logged for every spread type; when none of the branches above match,
				// the logged page stays 0.
				AddUserActionInLogFile(3, "", logPageIndex, "");

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			// Separate try so the gallery lists are still synced when the page update above
			// throws; a null cropimagePojo ends the sync here too.
			try {
				
				// The cover item list is checked for every spread type, the back cover list only
				// on 116 and the gallery list only on 117; only the first bean whose original URL
				// and image name match, ignoring case, gets the new image URL.
				for (int i = 0; i < globalState.getCoverItemList().size(); i++) {
					GalleryBean bean = (GalleryBean) globalState
							.getCoverItemList().get(i);

					if (bean.getOriginalImageUrl()
							.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
							&& bean.getImageName()
									.equalsIgnoreCase(cropimagePojo.getSource())) {
						bean.setImageUrl(cropimagePojo.getImage_url());
						globalState.getCoverItemList().set(i, bean);
						break;
					}
				}

				if (spradType == 116) {
					for (int i = 0; i < globalState.getBackCoverItemList().size(); i++) {
						GalleryBean bean = (GalleryBean) globalState
								.getBackCoverItemList().get(i);

						if (bean.getOriginalImageUrl()
								.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
								&& bean.getImageName()
										.equalsIgnoreCase(cropimagePojo.getSource())) {
							bean.setImageUrl(cropimagePojo.getImage_url());
							globalState.getBackCoverItemList().set(i, bean);
							break;
						}
					}

				}

				if (spradType == 117) {

					for (int i = 0; i < globalState.get_galleryList().size(); i++) {
						GalleryBean bean = (GalleryBean) globalState
								.get_galleryList().get(i);
						if (bean.getOriginalImageUrl()
								.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
								&& bean.getImageName()
										.equalsIgnoreCase(cropimagePojo.getSource())) {
							bean.setImageUrl(cropimagePojo.getImage_url());
							globalState.get_galleryList().set(i, bean);
							break;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Page spreads refresh at once and only delay the dialog dismissal by 100 ms; covers
			// rebuild their canvas after 500 ms.
			if (spradType == 10
					|| spradType == 9
					|| spradType == 122) {
				try {

					beforeRefereshList();
					RefereshList();

					Handler handler11 = new Handler();
					handler11.postDelayed(new Runnable() {
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									if (mProgressDialog != null) {

										mProgressDialog.dismiss();
									}
								}
							});

						}

					}, 100);

					// Runs right after the post, so the stack entry is pushed before the delayed
					// dismissal.
					insertInStackParpageGalleryBeans(mLocalGalleryList);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					utility.logException(e);
				}
			} else {
				try {

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									flipIndex = 0;
									try {
										// A missing "s_width" or "s_height" throws here, which
										// skips the canvas reload and refresh but still dismisses
										// the dialog below.
										spreadW = Math.round(mMetricsMap
												.get("s_width")
												.floatValue());
										spreadH = Math
												.round(mMetricsMap
														.get("s_height")
														.floatValue());

										if (spradType == 116) {
											LoadCanvasForCover();
											flipIndex = 0;
										} else if (spradType == 117) {

											LoadCanvasForCover();
										}
										RefereshList();
									} catch (Exception e) {
										e.printStackTrace();
										utility.logException(e);
									}

									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
									}
								}
							});
						}

					}, 500);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}

		}
	}

	public class RotateImageTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			try {

				tempRotate(params[0]);

				if (spradType == 116 || spradType == 117) {

					try {

						if (spradType == 116) {
							LoadCanvasForCover();
							flipIndex = 0;
						} else if (spradType == 117) {

							LoadCanvasForCover();
						}

						if (spradType == 116 || spradType == 117) {
							// Rebuilt from coverPage after the rotation, one bean per cover image,
							// tagged with the current project name.
							coverList.clear();
							for (int index = 0; index < coverPage
									.getImagePojo().size(); index++) {
								GalleryBean bean = new GalleryBean();
								bean.setImageName(((ImagePojo) coverPage
										.getImagePojo().get(index)).getSource());
								bean.setOriginalImageUrl(((ImagePojo) coverPage
										.getImagePojo().get(index))
										.getOriginalImageUrl());
								bean.setFromWhere(((ImagePojo) coverPage
										.getImagePojo().get(index)).getFromWhere());
								bean.setProjectname(pref.getProjectName());
								bean.setAlbumName(((ImagePojo) coverPage
										.getImagePojo().get(index)).getAlbumName());
								bean.setOriginalImageName(((ImagePojo) coverPage
										.getImagePojo().get(index))
										.getOriginalImageName());
								coverList.add(bean);
							}

						}

						if (spradType == 116) {
							globalState.setCoverItemList(coverList);
						} else if (spradType == 117) {
							globalState.setBackCoverItemList(coverList);
						}

						if (spradType == 116) {
							insertInStackCoverGalleryBeans(mLocalCoverList);
						} else if (spradType == 117) {
							insertInStackCoverGalleryBeans(mLocalBackCoverList);
						} else {
							insertInStackParpageGalleryBeans(mLocalGalleryList);
						}

					} catch (Exception e) {
						e.printStackTrace();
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
				// Content is switched before the list refresh, and the progress bar is stopped
				// last.
				switchContent();
				RefereshList();
				stopprogreshBar();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public class TaskForChangeImageScaleType extends
			AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar(Constant.Editphoto_alert_changingphoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			try {

				switch (spradType) {
				case 9:
				case 10:
					imageScaleTypeChange(params[0], spradType);
					break;
				// Covers always edit page 0 of elementPojo at the static imagePosition; scale type
				// and resize value are copied from changedImagePojo and any crop is dropped.
				case 116:
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setScaleType(changedImagePojo.getScaleType());
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setResizeValue(changedImagePojo.getResizeValue());

					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition)).setCropBean(null);
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setCroped("false");
					break;
				case 117:
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setScaleType(changedImagePojo.getScaleType());
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setResizeValue(changedImagePojo.getResizeValue());

					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition)).setCropBean(null);
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setCroped("false");
					break;
				default:
					break;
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

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The crop is marked unsaved so it is not treated as current after
								// the scale type change.
								if (changedImagePojo.getCropBean() != null) {
									changedImagePojo.getCropBean().setIsSaved(
											"false");
								}
								if (spradType != 9
										&& spradType != 10) {
									if (spradType == 116) {

										LoadCanvasForCover();
										flipIndex = 0;

									} else if (spradType == 117) {

										LoadCanvasForCover();
									}

								}

								switchContent();
								hideTopLayer();
								RefereshList();
								stopprogreshBar();
							}
						});
					}

				}, 500);

				// Runs immediately, before the delayed canvas reload 500 ms later.
				if (spradType == 116) {
					insertInStackCoverGalleryBeans(mLocalCoverList);
				} else if (spradType == 117) {
					insertInStackCoverGalleryBeans(mLocalBackCoverList);
				} else {
					insertInStackParpageGalleryBeans(mLocalGalleryList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public class ExchangeImageTask extends
			AsyncTask<Integer, Integer, Void>

	{
		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar(Constant.Editphoto_alert_changingphoto);
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... positions) {

			try {

				switch (spradType) {

				// Both pages of the spread change: positions[1] goes to the left page first, then
				// positions[0] to the right.
				case 8:
					swipeImageLeft(positions[1]);
					swipeImageRight(positions[0]);
					break;

				case 9:
					changeImageLeft(positions[0]);
					break;

				case 10:
					changeImageRight(positions[0]);
					break;

				// Front and back cover share the same exchange routine.
				case 116:
				case 117:

					changeImageFrontCover();
					break;

				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// Spread 8 falls through both branches, so it pushes no stack
								// entry here.
								if (spradType == 9
										|| spradType == 10) {
									insertInStackParpageGalleryBeans(mLocalGalleryList);
								} else {
									if (spradType == 116
											|| spradType == 117) {
										flipIndex = 0;
										try {
											spreadW = Math
													.round(mMetricsMap
															.get("s_width")
															.floatValue());
											spreadH = Math
													.round(mMetricsMap
															.get("s_height")
															.floatValue());

											if (spradType == 116) {

												LoadCanvasForCover();
												flipIndex = 0;

												insertInStackCoverGalleryBeans(mLocalCoverList);
											} else {

												LoadCanvasForCover();

												insertInStackCoverGalleryBeans(mLocalBackCoverList);
											}

										} catch (Exception e) {
											e.printStackTrace();
											utility.logException(e);
										}
									}
								}

								// Set after every exchange, whatever the spread type or outcome.
								isCroped = true;
								RefereshList();
								stopprogreshBar();
							}
						});

					}
				}, 500);

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				utility.logException(e);
			}
		}
	}

    /**
     * params[0] is the drop position and an optional params[1] is the dragging position. Spread
     * types other than 9, 10, 116 and 117 add nothing but still refresh the screen.
     */
    public class AddImageTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar(Constant.Editphoto_alert_addingphoto);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                // draggingPos stays -1 when the task is started with one argument.
                int dropPos, draggingPos = -1;
                switch (spradType) {
                    case 9:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToLeft(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }

                        break;
                    case 10:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToRight(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        break;
                    case 116:
                    case 117:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToCover(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        break;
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
                // Set before the delayed refresh below, so it is already true when RefereshList
                // runs.
                isCroped = true;
                if (spradType == 9
                        || spradType == 10) {
                    beforeRefereshList();
                }
                // onPostExecute runs on the UI thread, so this Handler posts there and the refresh
                // starts 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (spradType == 9
                                        || spradType == 10) {
                                    utility.setCurrentImageCount(evenArrayList,
                                            oodArrayList, elementPojo);
                                } else if (spradType == 116
                                        || spradType == 117) {
                                    try {
                                        utility.setCurrentImageCount(evenArrayList,
                                                oodArrayList, elementPojo);

                                        if (spradType == 116) {
                                            LoadCanvasForCover();
                                            RefereshList();
                                            flipIndex = 0;
                                        } else if (spradType == 117) {
                                            LoadCanvasForCover();
                                            RefereshList();
                                        }

                                        if (spradType == 116
                                                || spradType == 117) {
                                            // The cover list is emptied and rebuilt from
                                            // coverPage, so coverPage must be non-null here. Every
                                            // entry of getImagePojo() is cast to ImagePojo.
                                            coverList.clear();

                                            // Rebuild the cover gallery list from the images on the cover page
                                            for (int i = 0; i < coverPage.getImagePojo()
                                                    .size(); i++) {
                                                GalleryBean galleryBean = new GalleryBean();
                                                galleryBean.setImageName(((ImagePojo) coverPage.getImagePojo().get(i)).getSource());
                                                galleryBean.setOriginalImageUrl(((ImagePojo) coverPage.getImagePojo().get(i)).getOriginalImageUrl());
                                                galleryBean.setFromWhere(((ImagePojo) coverPage.getImagePojo().get(i)).getFromWhere());
                                                galleryBean.setProjectname(pref.getProjectName());
                                                galleryBean.setAlbumName(((ImagePojo) coverPage.getImagePojo().get(i)).getAlbumName());
                                                galleryBean.setOriginalImageName(((ImagePojo) coverPage.getImagePojo().get(i)).getOriginalImageName());
                                                coverList.add(galleryBean);
                                            }
                                        }


                                        // Type 116 stores the rebuilt list as the front cover list
                                        // and type 117 as the back cover list.
                                        if (spradType == 116) {
                                            globalState.setCoverItemList(coverList);
                                        } else if (spradType == 117) {
                                            globalState.setBackCoverItemList(coverList);
                                        }

                                        if (spradType == 116) {
                                            insertInStackCoverGalleryBeans(mLocalCoverList);
                                        } else if (spradType == 117) {
                                            insertInStackCoverGalleryBeans(mLocalBackCoverList);
                                        } else {
                                            insertInStackParpageGalleryBeans(mLocalGalleryList);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utility.logException(e);
                                    }
                                }

                                // This runs for every spread type. The progress bar opened in
                                // onPreExecute is stopped only here.
                                RefereshList();
                                stopprogreshBar();
                            }

                        });
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

    }

    /**
     * params[0] is the position to remove. Type 122 logs user action 38 before removing.
     */
    public class RemoveImageTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar(Constant.Editphoto_alert_removingphoto);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                switch (spradType) {
                    case 9:
                        int draggingPos = params[0];
                        removeImageLeft(draggingPos);
                        break;
                    case 10:
                        int dragPos = params[0];
                        removeImageRight(dragPos);
                        break;
                    case 116:
                    case 117:
                        int position = params[0];
                        removecoverimage(position);
                        break;
                    case 122:
                        AddUserActionInLogFile(38, "Card", 0, "");
                        int pos = params[0];
                        removeImageStamp(pos);
                        break;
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


                // The badge shows the size of the add-photo list and is hidden when the list is
                // empty.
                if (globalState.getAddPhotoIteList().size() != 0) {
                    add_photos_count.setVisibility(View.VISIBLE);
                    add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
                } else {
                    add_photos_count.setVisibility(View.GONE);
                }
                if (spradType == 9
                        || spradType == 10) {

                    utility.setCurrentImageCount(evenArrayList,
                            oodArrayList, elementPojo);
                }

                if (spradType == 116
                        || spradType == 117) {
                    if (globalState.getAddPhotoIteList().size() != 0) {
                        add_photos_count.setVisibility(View.VISIBLE);
                        add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
                    } else {
                        add_photos_count.setVisibility(View.GONE);
                    }
                    // Both keys must be present: a missing one unboxes null and throws, and the
                    // catch then skips the delayed refresh. Math.round gives an int, so a width of
                    // 1234.6 becomes 1235.
                    spreadW = Math.round(mMetricsMap.get("s_width"));
                    spreadH = Math.round(mMetricsMap.get("s_height"));

                    if (spradType == 116) {
                        LoadCanvasForCover();
                        flipIndex = 0;
                    } else if (spradType == 117) {

                        LoadCanvasForCover();
                    }
                    // Unlike AddImageTask, the cover list is only emptied here, not rebuilt.
                    coverList.clear();
                }
                // Here isCroped is set inside the delayed runnable, so it only becomes true 500 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isCroped = true;
                        RefereshList();
                        stopprogreshBar();
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }

    }

    /**
     * params[0] is the filter id. With id 0, the full-size bitmap is saved without filtering.
     */
    private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar("");
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                int filterId = params[0];
                String path = changedImagePojo.getEditedImageUrl();

                // The last edited image is preferred. The original is used when no edited path is
                // set or it is empty.
                if (path == null
                        || path.equalsIgnoreCase("")) {
                    path = changedImagePojo.getOriginalImageUrl();
                }
                if (path != null && path.startsWith("file:")) {
                    int from = path.indexOf("/");
                    path = path.substring(from + 1);
                }
                // On OutOfMemoryError the file is decoded again at half width and half height. For
                // example, a 4000x3000 image loads as 2000x1500, a quarter of the pixels.
                try {
                    result = utility.getImageFromC(path);
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    result = BitmapFactory.decodeFile(path,
                            options);
                    System.gc();
                    Utility.logException(e);
                }

                // The prefix from getUniCodeForEdit is joined to the source name with "_". This
                // one name is used for both saved files.
                String originalImageName = utility.getUniCodeForEdit() + "_" + changedImagePojo.getSource();
                if (filterId != 0) {
                    result = PhotoProcessing.filterPhoto(result, filterId);
                }
                // The full-resolution result is saved as the edited original. Its path becomes
                // editedImageUrl below.
                String orginalfinalpath = utility.saveImageOriginalEdited(mContext, result, originalImageName, pref.getProjectName());

                // After the pixels change, any crop is flagged as not saved.
                if (changedImagePojo.getCropBean() != null) {
                    changedImagePojo.getCropBean().setIsSaved("false");

                }

                Bitmap resultA4Dpi = null;

                // With id 0, the scaled copy is rebuilt from the source path chosen above.
                // Otherwise it is built from the current image_url, after the same "file" prefix
                // trimming.
                if (filterId == 0) {
                    resultA4Dpi = Utility.getCompreesedScaledImage(path, mContext, metrics);
                } else {
                    String image_path = changedImagePojo.getImage_url();
                    if (image_path != null && image_path.startsWith("file:")) {
                        int from = image_path.indexOf("/");
                        image_path = image_path.substring(from + 1);
                    }
                    resultA4Dpi = Utility.getCompreesedScaledImage(image_path, mContext, metrics);
                }

                resultA4Dpi = PhotoProcessing.filterPhoto(resultA4Dpi, filterId);
                String finalpath = utility.saveImage(mContext, resultA4Dpi, originalImageName, pref.getProjectName());

                // image_url gets the scaled copy and editedImageUrl gets the full-size copy. Both
                // are set only if every step above succeeded.
                changedImagePojo.setImage_url(finalpath);
                changedImagePojo.setEditedImageUrl(orginalfinalpath);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return result;
        }

        /**
         * This runs even when the background work failed and was only logged.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                if (progresssingletouch != null && progresssingletouch.isShowing()) {
                    progresssingletouch.dismiss();
                }

                filterIsOn = false;
                changedImagePojo.setOptimize("no");
                hideTopLayer();
                changesDone = true;
                changesDoneAutoSave = true;

                if (spradType == 116
                        || spradType == 117) {
                    LoadCanvasForCover();
                    flipIndex = 0;
                }
                // Type 122 logs user action 39 and every other type logs action 4.
                if (spradType != 122) {
                    AddUserActionInLogFile(4, "", 0, "");
                } else {
                    AddUserActionInLogFile(39, "", 0, "");
                }


                RefereshList();
                stopprogreshBar();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * params[0] is the filter id. Only a full-size edited copy is written, with no scaled copy.
     */
    private class FilterTaskForBackgroundImage extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar("");
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                int filterId = params[0];
                // The last edited background is preferred, and the source is used when none is set
                // or it is empty.
                String path = changedBackGroundImagePojo.getEditedUrl();

                changedBackGroundImagePojo.getScaledSource();

                if (path == null
                        || path.equalsIgnoreCase("")) {
                    path = changedBackGroundImagePojo.getSource();
                }
                if (path != null) {
                    if (path.startsWith("file:")) {
                        int from = path.indexOf("/");
                        path = path.substring(from + 1);
                    }
                }
                try {
                    result = utility.getImageFromC(path);
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    result = BitmapFactory.decodeFile(path,
                            options);
                    System.gc();
                    Utility.logException(e);
                }

                // The file name is the background's own getUniCode value, so every filter run on
                // that background uses the same name.
                String originalImageName = changedBackGroundImagePojo.getUniCode();
                if (filterId != 0) {
                    result = PhotoProcessing.filterPhoto(result, filterId);
                }
                String orginalfinalpath = utility.saveImageOriginalEdited(mContext, result, originalImageName, pref.getProjectName());

                if (changedBackGroundImagePojo.getCropBean() != null) {
                    changedBackGroundImagePojo.getCropBean().setIsSaved("false");

                }

                changedBackGroundImagePojo.setEditedUrl(orginalfinalpath);

                // When the background spans both pages, the paired pojo gets the same edited path.
                // getSpread() must be non-null here.
                if (changedBackGroundImagePojo.getSpread().equals("true")) {
                    changedBackGroundImagePojoBothPage.setEditedUrl(orginalfinalpath);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                if (progresssingletouch != null && progresssingletouch.isShowing()) {
                    progresssingletouch.dismiss();
                }

                filterIsOn = false;
                // The top layer is hidden and then shown again after the background changes.
                hideTopLayer();
                showTopLayer();
                changesDone = true;
                changesDoneAutoSave = true;
                Constant.isFromFilterForHCHP = true;

                if (spradType == 116
                        || spradType == 117) {
                    LoadCanvasForCover();
                    flipIndex = 0;
                }


                RefereshList();
                stopprogreshBar();
            } catch (Exception e) {
                // Failure handling falls back to dismissing mProgressDialog directly, because
                // stopprogreshBar may not have been reached.
                e.printStackTrace();
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ex) {
                    e.printStackTrace();
                }

            } catch (Error e) {
                e.printStackTrace();
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        }
    }

// Class for add selected photos in the background photo list     
private class SetBackgroundImageTask extends AsyncTask<Void, Void, Void> {

	private String image_name;
	private int logindex;
	private GalleryBean galleryBean;
	private ImagePojo imagePojo;

	public SetBackgroundImageTask(ImagePojo imagePojo, int logindex) {

		this.imagePojo = imagePojo;
  		this.logindex = logindex;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// Progress dialog
		mProgressDialog = new ProgressDialog(mContext);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
 
		// added for the log
		AddUserActionInLogFile(16, "",
				logindex, "");

		// The map is read here but only changed in onPostExecute, on the UI thread.
		backGroungURl = globalState.getBgImages();

		galleryBean = new GalleryBean();

		String org_local_url = imagePojo.getOriginalImageUrl();

		// Removing file separators ("/") with "-"
		org_local_url = org_local_url.replace("/", "-");

		String imageExtesion = "";
		try {

			// The extension is taken from the last dot, so "/a/b.jpg" gives ".jpg". With no dot,
			// substring(-1) throws and the name gets no extension.
			imageExtesion = org_local_url.substring(org_local_url
					.lastIndexOf("."));

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (spradType == 117
				|| spradType == 116) {

			// With 3 backgrounds stored and ".jpg", the name ends in "4.jpg"; the count is read
			// before onPostExecute puts the new entry.
			image_name = "PHOTO_" + utility.getUniCode()
					+ (globalState.getBgImages().size() + 1)
					+ imageExtesion;

		} else {

			image_name = "PHOTO_" + utility.getUniCode()
					+ (globalState.getBgImages().size() + 1) + imageExtesion;
		}

		org_local_url.replace("file://", "");

		galleryBean.setImageName(image_name);

		if (imagePojo.getEditedImageUrl() == null
				|| imagePojo.getEditedImageUrl().trim().isEmpty()
				|| imagePojo.getEditedImageUrl().equals("")) {

			// check if rotated then create a new image and add
			if (imagePojo.getRotation() > 0) {

				galleryBean
						.setOriginalImageUrl("file://"
								+ utility.getRotatedBackground(imagePojo.getOriginalImageUrl(),
										imagePojo.getRotation(), mContext));

			} else {

				galleryBean.setOriginalImageUrl(imagePojo
						.getOriginalImageUrl());
			}

		} else {

			// check if rotated then create a new image and add
			if (imagePojo.getRotation() > 0) {

				galleryBean
						.setOriginalImageUrl("file://"
								+ utility.getRotatedBackground(imagePojo.getEditedImageUrl(),
										imagePojo.getRotation(), mContext));

			} else {

				galleryBean.setOriginalImageUrl("file://"
						+ imagePojo.getEditedImageUrl());
			}
		}

		try {

			galleryBean.setAngle(imagePojo.getRotation());

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// The resulting image URL is the map key, so an image whose URL is already present is not
		// added again and only the progress dialog is closed.
		if(!backGroungURl.containsKey(galleryBean.getOriginalImageUrl())){
			
			backGroungURl.put(galleryBean.getOriginalImageUrl(), image_name);
			
			globalState.setBgImages(backGroungURl);

			previewBackgroundFragment.AddPhotosAsBackGround();

			RefereshList(); 

			if (mProgressDialog.isShowing() || mProgressDialog != null) {

				mProgressDialog.dismiss();
			}
			
			// display dialogue for information
			utility.showAlertDialogAccordingToLangSelection(utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_MSG,  pref.getCheckedRadioButtonName(mContext)), 
					mContext, 
					utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_TITLE,  pref.getCheckedRadioButtonName(mContext)), 
					utility.getString(Constant.ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_OK,  pref.getCheckedRadioButtonName(mContext)));
			
		}else{

			if (mProgressDialog.isShowing() || mProgressDialog != null) {

				mProgressDialog.dismiss();
			}
		}
	}
}


}
