/*
 * Runs the product selection screen: a paged banner gallery that scrolls by itself and a list of
 * product categories, both filled from the local database for the chosen language. updateProducts
 * reads the categories on a worker thread and hands off to handlerLoad, which on the UI thread
 * builds the list adapter, rebuilds the gallery and closes the loading dialog. Server requests go
 * out through NetworkRequest and come back in onSucess, which tells a product and language update
 * from an album photo-count check by the request tag. Local broadcasts and onResume show or hide a
 * small upload indicator whose colour a timer keeps fading. Picking a print product opens a
 * project-name dialog before the print screen starts.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.CirclePageIndicator;
import com.android.CustomViews.PageIndicator;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.KeyboardUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.ProductAdapter;
import com.android.beans.ProductLangUpdateBean;
import com.android.beans.ProductLangUpdateBean.Category;
import com.android.beans.ProductListDetailBean;
import com.android.parser.JsonUpdate_Parser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectProductTypeScreen_Activity extends AbstractActivity implements
        OnClickListener, INetworkListener {

    /**
     * Sorts categories by their description, ignoring case
     */
    public static Comparator<Category> NAME = new Comparator<Category>() {
        @Override
        public int compare(Category first, Category second) {
            // compareToIgnoreCase folds case before it compares characters, so "mug" and "MUG"
            // compare as equal (0) and "album" sorts before "Book".
            return first.getCategoryDescription().compareToIgnoreCase(second.getCategoryDescription());
        }
    };

    /**
     * Set in initView from the launching intent's "from" extra and forced to true by handlerLoad
     * when the database returns no categories; onCreate reads it to decide whether to request a
     * product update, and onResume reads it to skip starting the splash service.
     */
    boolean isFromSplash = false;
    private ImageView backbt;
    RelativeLayout headerLayout;
    /**
     * Pixel width cut to a whole number in setHeightWidthOfDevice: heightDevice times 0.0833 when
     * the screen is taller than wide, or times 0.109 when it is wider; it is taken off the width
     * before the banner height is worked out, and in wide landscape it is added to widthOfBanner.
     */
    private float widthInPer;
    private int widthOfBanner;
    /**
     * Banner height in pixels, first set to (width - widthInPer) / 1.8 and then, in square mode,
     * replaced by heightDevice less 7% of it; handlerLoad and the gallery pages read it to size
     * pagerLayout and each page image.
     */
    private int hieghtOfBanner;
    private ProductAdapter productAdapter = null;
    /**
     * heightProducts and WidthProducts are the row size handed to ProductAdapter;
     * setHeightWidthOfDevice picks them, and in most branches the height is half the width.
     */
    private int heightProducts;
    private int WidthProducts;
    RecyclerView _productGrid;
    /**
     * Replaced as a whole by updateProducts on a worker thread, then read on the UI thread by
     * handlerLoad and the list click handler, so list positions match adapter positions.
     */
    private List<Category> productArrayList;
    private String currentSelectedLanguage = "";
    private ViewPager mViewPager;
    private PageIndicator mIndicator;
    /**
     * Index of the page auto-scroll moves to next: onPageSelected stores the selected position
     * plus one, and the Update runnable uses the value and then increments it.
     */
    private int mCurrentPosition;
    /**
     * mTimerTask and fadeTimer drive the upload indicator's colour fade, and swipeTimer drives the
     * banner auto-scroll; onStop cancels and clears both timers.
     */
    private TimerTask mTimerTask;
    private Timer fadeTimer;
    private Timer swipeTimer;
    private int width;
    private int heightDevice;
    private Runnable Update;
    private Handler handler;
    /**
     * Set to true once a server product update has been written to the database, so the loading
     * dialog is not shown again for the reload that follows; handlerLoad sets it back to false.
     */
    private boolean isUpdateImageDone = false;
    /**
     * Set by touches on the pager; the next auto-scroll tick sees it, clears it and skips one
     * move, so a touch delays the next automatic page change.
     */
    private boolean isPaused = false;
    /**
     * incDec, count and demo hold the fade state: count climbs 0 to 255 while incDec is true and
     * falls back to 0 when it is false, and demo scales the red and blue parts.
     */
    private boolean incDec = true;
    private int count = 0;
    private int demo = 1;
    /**
     * True for the wide-landscape layout (select_product_type_l); it picks the banner size, the
     * "_bi_l" image names and the pager sizing in handlerLoad.
     */
    boolean sqaureMode = false;
    /**
     * Restored from the saved instance state; when true, onCreate skips the server product update.
     */
    boolean isAPICALLED = false;
    /**
     * Long side divided by short side, set in initView; headerInit reads it to choose the
     * landscape header height.
     */
    float Screenratio = 0;
    /**
     * progressDialog covers the local database load and is closed by handlerLoad; mProgressDialog
     * (further down) covers server requests and is closed by the network callbacks.
     */
    private ProgressDialog progressDialog;
    private int scrollD = 0;
    private PreferencesUtil pref;
    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private float screenWidth;
    private float screenHeight;
    private Utility utility;
    private float heightInPer;
    private Constant constant;
    /**
     * Set when the user taps the close icon on the upload indicator; while true, the receivers and
     * onResume do not show the indicator again.
     */
    private boolean closeUploadBinkLayout = false;
    private DataBaseHandler dataBaseHandler;
    /**
     * Photos still to upload (photo count minus successful uploads), refreshed in onResume.
     */
    private int remainingCount = 0;
    private ImageView dodoImage;
    private RelativeLayout pagerLayout;
    private float sideBtnWidth;
    private HashMap<String, String> nameValuePairs;
    private NetworkRequest networkRequestProduct;
    private ProgressDialog mProgressDialog;
    private String url;

    /**
     * Built at field initialization, so this Handler is bound to the thread that constructs the
     * activity, which Android does on the main thread; updateProducts posts here after its worker
     * thread has replaced productArrayList, and every view change below therefore runs on the UI
     * thread.
     */
    private final Handler handlerLoad = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {

                // An empty category list marks the screen as coming from the splash, which
                // onResume reads to skip starting the splash service.
                if (productArrayList.size() == 0) {
                    isFromSplash = true;
                }

                // In square mode the pager is reduced by a margin: tablets remove 7% of the device
                // height from both sides; phones remove the header height. Example tablet: banner
                // 744 x 764 on an 800 px high screen gives 744 - 56 = 688 by 764 - 56 = 708.
                if (sqaureMode) {

                    productAdapter = new ProductAdapter(mContext,
                            R.layout.product_list_row_land, productArrayList, heightProducts, WidthProducts);

                    if (utility.isTablet(SelectProductTypeScreen_Activity.this)) {
                        pagerLayout.getLayoutParams().height = hieghtOfBanner - ((int) (heightDevice * 0.07));
                        pagerLayout.getLayoutParams().width = widthOfBanner - (int) (heightDevice * 0.07);
                    } else {
                        pagerLayout.getLayoutParams().height = hieghtOfBanner - headerLayout.getLayoutParams().height;
                        pagerLayout.getLayoutParams().width = widthOfBanner - headerLayout.getLayoutParams().height;
                    }

                } else {
                    productAdapter = new ProductAdapter(mContext,
                            R.layout.product_list_row_land, productArrayList, heightProducts, WidthProducts);

                    // Outside square mode only the height is set, to the value from
                    // setHeightWidthOfDevice; the width stays as the layout defines it.
                    pagerLayout.getLayoutParams().height = hieghtOfBanner;
                }
                utility = Utility.getInstance(mContext);
                _productGrid.setAdapter(productAdapter);

                // The click handler routes by the category's preview string with exact,
                // case-sensitive matches, and clears the stored project name and resets the theme
                // before any route is taken; previews not matched by any branch do nothing.
                productAdapter.SetOnItemClickListener(new ProductAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, int position) {

                        Category productNew = productArrayList.get(position);

                        pref.saveProjectName("");
                        pref.saveThemeName(Constant.Theme_Default);

                        // Books, gift items, canvases, calendars and single cards all open
                        // ProductDetailActivity and pass the category code under "productCat";
                        // only PRINT and POLAROID take the dialog route.
                        if (productNew.getPreview().equals("PHOTOBOOK")
                                || productNew.getPreview().equals("SOFTBOOK-")
                                || productNew.getPreview().equals("ALBUMBOOK")
                                || productNew.getPreview().equals("SOFTBOOK")) {
                            Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                    ProductDetailActivity.class);
                            in.putExtra("productCat", productNew.getCategoryCode());
                            startActivity(in);

                        } else if (productNew.getPreview().equals("PUZZLE")
                                || productNew.getPreview().equals("MOUSEPAD")
                                || productNew.getPreview().equals("PILLOW")
                                || productNew.getPreview().equals("MUG")
                                || productNew.getPreview().equals("MASKEDPAGE")) {
                            Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                    ProductDetailActivity.class);
                            in.putExtra("productCat", productNew.getCategoryCode());
                            startActivity(in);
                        } else if (Constant.ALLCANVAS.contains(productNew.getPreview())) {
                            Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                    ProductDetailActivity.class);
                            in.putExtra("productCat", productNew.getCategoryCode());
                            startActivity(in);

                        } else if (productNew.getPreview().equals("PRINT") || productNew.getPreview().equals("POLAROID")) {
                            // Print products read their detail rows for the category code in the
                            // current language and use the first row for the photo limits.
                            ArrayList<ProductListDetailBean> productListDetailBeanArrayList = dataBaseHandler
                                    .getProductDetailByProductCode(
                                            productNew.getCategoryCode(),
                                            pref.getCheckedRadioButtonName(mContext));

                            ProductListDetailBean productBean = productListDetailBeanArrayList.get(0);

                            // The stored limits are one less than the page values, so a max page
                            // of "100" gives maxPhoto 99 and a min page of "1" gives minPhoto 0; a
                            // value that is not numeric throws NumberFormatException and the outer
                            // catch logs it.
                            Constant.maxPhoto = Integer.parseInt(productBean.getMaxPage()) - 1;
                            Constant.minPhoto = Integer.parseInt(productBean.getMinPage()) - 1;

                            // The dialog asks for a project name; showAlertForProjectName starts
                            // the print flow only once a name is accepted.
                            pref.saveTimeDialogStatus(true);
                            showAlertForProjectName(productNew.getPreview(), productBean);

                        } else if (Constant.ALLCALENDAR.contains(productNew.getPreview())) {
                            Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                    ProductDetailActivity.class);
                            in.putExtra("productCat", productNew.getCategoryCode());
                            startActivity(in);


                        } else if (productNew.getPreview().equals("CARD-SINGLE")) {
                            Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                    ProductDetailActivity.class);
                            in.putExtra("productCat", productNew.getCategoryCode());
                            startActivity(in);
                        }

                    }
                });
                // The gallery gets its own list from utility.deepClone, is rebuilt on each load,
                // and is wired to the page indicator, which passes page changes on to
                // CircularViewPagerHandler; a failure here leaves the list working without the
                // gallery.
                try {
                    productGalleryAdapter = new ProductGalleryAdapter((ArrayList<Category>) utility.deepClone(productArrayList));
                    mViewPager.setAdapter(productGalleryAdapter);
                    mIndicator.setViewPager(mViewPager);
                    mIndicator.setOnPageChangeListener(new CircularViewPagerHandler(mViewPager));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Clears the flag set by a server update so that the next full load shows the
                    // loading dialog again.
                    if (isUpdateImageDone) {
                        isUpdateImageDone = false;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Dismissed in finally so the non-cancelable loading dialog closes even if
                    // building the gallery throws.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    } catch (Error e) {
                        e.printStackTrace();
                        Utility.logException(e);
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

        ;
    };

    /**
     * Screen start-up: restores whether the update request already ran, resets shared Constant
     * flags, measures the screen and picks the layout, clears the image caches, then builds the
     * header and views before it may send a server update. setHeightWidthOfDevice must run before
     * any findViewById, because it is what calls setContentView.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // onSaveInstanceState always stores true, so a recreated activity, for example after
            // rotation, does not resend the product update from here.
            if (savedInstanceState != null) {
                isAPICALLED = savedInstanceState.getBoolean("KEY_UPDATE_PRODUCT_API");
            }

            // Shared static flags that other screens read to know the product selection screen is
            // current and that the photo-sequence flow is not active.
            Constant.IS_FROM_PHOTO_SEQUENCE = false;

            Constant.clickMenuType = "startProjectTextView";

            Constant.isProductSelectScreen = "true";
            isUpdateImageDone = false;
            mContext = this;
            Constant.pageOpened = 0;
            pref = new PreferencesUtil(mContext);
            currentSelectedLanguage = pref.getCheckedRadioButtonName(mContext);
            utility = Utility.getInstance(mContext);
            constant = new Constant();

            setHeightWidthOfDevice();
            outAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_new);

            uploadBlinkingIM = (ImageView) findViewById(R.id.uploadBlinkingIM);
            uploadHintTxt = (TextView) findViewById(R.id.uploadHintTxt);
            closeBlinkingIM = (ImageView) findViewById(R.id.closeBlinkingIM);
            rlUploadBlink = (RelativeLayout) findViewById(R.id.rlUploadBlink);

            closeBlinkingIM.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    closeUploadBinkLayout = true;
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    uploadBlinkingIM.setVisibility(View.INVISIBLE);
                }
            });

            // Both image caches are emptied on each create, so banner images are decoded again
            // from their files or resources rather than shown from an earlier cached copy.
            mImageLoader = ImageLoader.getInstance();

            mImageLoader.clearDiskCache();
            mImageLoader.clearMemoryCache();

            // Point-based getSize exists from API 13; older versions fall back to the deprecated
            // Display getters.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                this.getWindowManager().getDefaultDisplay().getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                Display display = this.getWindowManager().getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }

            try {

                // The blue theme shows a placeholder while loading and on failure; the pink theme
                // sets only the empty-URI image, and any other theme leaves options null for the
                // image loader.
                if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                    options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.plane_zenbetec).showImageForEmptyUri(R.drawable.ic_empty)
                            .showImageOnFail(R.drawable.plane_zenbetec).cacheInMemory(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

                } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                    options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                Utility.logException(e);
            }

            // Initialize header view
            headerInit();

            // Initialize all the view
            initView();

            // Sends the product and language update only for a fresh start from the splash; the
            // flag is cleared so later logic treats the screen as already updated.
            if (isFromSplash && !isAPICALLED) {
                callProductLanguageUpdate();
                isFromSplash = false;
            }

            try {

                // Loads the help-screen data for "select_product" into the help icon; a failure is
                // logged and the screen still opens.
                utility.readHelpScreenData("select_product", dodoImage);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Coming back from the editor sends the user straight on to the menu, and the flag is
            // reset so this happens once.
            if (Constant.FROM_EDITOR) {
                Constant.FROM_EDITOR = false;
                startActivity(new Intent(this, MenuActivity.class));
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
     * Cancels the fade task and its timer and drops the timer; the count and direction stay as
     * they are, so the next doTimerTask resumes the fade from the same colour.
     */
    public void stopTask() {

        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if (fadeTimer != null) {
                fadeTimer.cancel();
                fadeTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Starts the indicator colour fade on a new timer, cancelling any task and timer before so
     * repeated broadcasts and resumes never run two fades at once. The timer thread may not touch
     * views, so each tick hops to the UI thread.
     */
    public void doTimerTask() {

        try {

            if (mTimerTask != null) {
                mTimerTask.cancel();
            }

            if (fadeTimer != null) {
                fadeTimer.cancel();
            }
            fadeTimer = new Timer();

            mTimerTask = new TimerTask() {

                @Override
                public void run() {

                    // fade the upload indicator's background between green and white
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Each 10 ms tick moves count one step: red and blue rise together
                            // while green stays 255, so the background goes from green (0,255,0)
                            // to white (255,255,255) over 256 ticks, about 2.6 s, and back again.
                            if (incDec) {
                                if (count < 256) {
                                    GradientDrawable bgShape = (GradientDrawable) uploadBlinkingIM.getBackground();

                                    int bg = Color.rgb(count * demo, 255, count * demo);
                                    bgShape.setColor(bg);

                                    count++;
                                } else {
                                    // At 256 the direction flips and count drops to 255 without
                                    // painting, so 256 itself is never passed to Color.rgb.
                                    incDec = false;
                                    count--;

                                }
                            } else {
                                if (count != 0) {

                                    GradientDrawable bgShape = (GradientDrawable) uploadBlinkingIM.getBackground();

                                    int bg = Color.rgb(count * demo, 255, count * demo);
                                    bgShape.setColor(bg);

                                    count--;

                                } else {
                                    // At 0 only the direction flips; the next tick paints from 0
                                    // again.
                                    incDec = true;

                                }
                            }

                        }
                    });
                }
            };
            // Zero delay and a 10 ms period; a cancelled Timer cannot be scheduled again, which is
            // why a new Timer is made above on each call.
            fadeTimer.schedule(mTimerTask, 0, 10);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }


    }

    /**
     * Called on every resume: gets the database handler again, registers it with DatabaseManager,
     * then starts the background folder cleanup.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        try {
            Log.v("Fragment...", "Fragment...");
            utility = Utility.getInstance(mContext);

            dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBaseHandler);

            deleteExtraFolderFromSdCard();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own thread so the file listing and deletions stay off the UI thread; each folder
     * name from the device storage is checked against the database and deleted when
     * checkForNameAvailabilityinOredered returns true.
     */
    private void deleteExtraFolderFromSdCard() {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // get all the folders from SD card
                    List<String> folderNameList = utility.getAllFolderNameFromSdcard();

                    for (int i = 0; i < folderNameList.size(); i++) {

                        String folderName = folderNameList.get(i);

                        if (dataBaseHandler.checkForNameAvailabilityinOredered(folderName)) {

                            utility.deleteNewFolder(folderName);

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
        };

        // The thread is not kept or joined; errors are only logged inside run.
        new Thread(runnable).start();
    }

    /**
     * Pairs with onStop: starts the banner auto-scroll and registers the upload-count and
     * connectivity receivers for as long as the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Start the scroll the gallery

        try {
            startAutoScroll();
            // The upload-count and internet-state broadcasts are local to the app, and
            // LocalBroadcastManager delivers them on the main thread, so the receivers change
            // views directly.
            LocalBroadcastManager.getInstance(this).registerReceiver((mMessageReceiver),
                    new IntentFilter(constant.UPLOADIMAGE_COUNT));


            LocalBroadcastManager.getInstance(this).registerReceiver((mInternetCheaker),
                    new IntentFilter(constant.IsInternetOn));
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }


    }

    /**
     * Undoes onStart: removes both receivers, drops any queued page change, and stops both timers
     * so no tick reaches views while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mInternetCheaker);

            if (handler != null && Update != null) {
                handler.removeCallbacks(Update);
            }
            // swipeTimer is set to null so startAutoScroll builds a new one next time, since a
            // cancelled Timer cannot be scheduled again.
            if (swipeTimer != null) {
                swipeTimer.cancel();
                swipeTimer = null;
            }
            stopTask();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Reacts to upload progress: while uploads are partly done the indicator is shown, unless the
     * user closed it, and the fade runs; once the broadcast count equals the photo count, or
     * upload connectivity drops, the indicator is hidden and the fade stops.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The broadcast count of uploaded images; 0 when the extra is missing.
            int ICOUNT = intent.getIntExtra(constant.UPLOADIMAGE_COUNT, 0);

            try {

                // Uploads count as in progress when at least one image succeeded and neither the
                // broadcast count nor the stored success count has reached the total. Example: 10
                // photos, 4 done, broadcast 4 shows the indicator; broadcast 10 takes the else
                // branch.
                if (pref.getSuccesfulUploadImageCount() > 0 && ICOUNT != pref.getPhotoCount() && pref.getSuccesfulUploadImageCount() != pref.getPhotoCount()) {

                    try {
                        // The user's close choice wins over the progress state, so the indicator
                        // stays hidden once dismissed.
                        if (!closeUploadBinkLayout) {
                            uploadBlinkingIM.setVisibility(View.VISIBLE);
                            uploadHintTxt.setVisibility(View.VISIBLE);
                            closeBlinkingIM.setVisibility(View.VISIBLE);
                            rlUploadBlink.setVisibility(View.VISIBLE);

                        } else {

                            uploadBlinkingIM.setVisibility(View.INVISIBLE);
                            uploadHintTxt.setVisibility(View.INVISIBLE);
                            closeBlinkingIM.setVisibility(View.INVISIBLE);
                            rlUploadBlink.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }

                    doTimerTask();

                    if (pref.getSuccesfulUploadImageCount() == 0 && pref.getSuccesfulUploadImageCount() == pref.getPhotoCount()) {
                        uploadBlinkingIM.setVisibility(View.INVISIBLE);
                        uploadHintTxt.setVisibility(View.INVISIBLE);
                        closeBlinkingIM.setVisibility(View.INVISIBLE);
                        rlUploadBlink.setVisibility(View.INVISIBLE);
                        stopTask();
                    }


                } else {

                    // The upload icon stays visible when the upload bar preference is on; the
                    // hint, close button and panel are hidden either way.
                    if (!pref.getIsUploadBarShow()) {
                        uploadBlinkingIM.setVisibility(View.INVISIBLE);
                    }

                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    stopTask();
                }


            } catch (Exception e) {

                try {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Utility.logException(e2);
                    return;
                } catch (Error error) {
                    error.printStackTrace();
                    Utility.logException(error);
                    return;
                }

            } catch (Error e) {

                try {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Utility.logException(e2);
                    return;
                } catch (Error error) {
                    error.printStackTrace();
                    Utility.logException(error);
                    return;
                }

            }

            try {
                // A broadcast count equal to the photo count marks the upload as finished: the
                // stored project name is cleared and the indicator is hidden.
                if (ICOUNT == pref.getPhotoCount()) {
                    pref.saveProjectName("");
                    if (!pref.getIsUploadBarShow()) {
                        uploadBlinkingIM.setVisibility(View.INVISIBLE);
                    }
                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    stopTask();
                }

                // With no upload connectivity every indicator part is hidden, whatever the
                // branches above decided.
                if (!utility.isOnlineForUpload(mContext)) {
                    uploadBlinkingIM.setVisibility(View.INVISIBLE);
                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    stopTask();
                }

            } catch (Exception e) {

                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }


        }
    };

    /**
     * Connectivity changes show the indicator and restart the fade when uploading is possible and
     * the user has not closed it, and hide it when the device is fully offline; the decision comes
     * from the utility checks, not from the extra, and online without upload connectivity leaves
     * the views as they are.
     */
    private BroadcastReceiver mInternetCheaker = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Boolean isConnected = intent.getBooleanExtra(constant.IsInternetOn, false);

            try {

                if (utility.isOnlineForUpload(mContext) && !closeUploadBinkLayout) {
                    uploadBlinkingIM.setVisibility(View.VISIBLE);
                    uploadHintTxt.setVisibility(View.VISIBLE);
                    closeBlinkingIM.setVisibility(View.VISIBLE);
                    rlUploadBlink.setVisibility(View.VISIBLE);
                    doTimerTask();

                } else if (!utility.isOnline(mContext)) {
                    uploadBlinkingIM.setVisibility(View.INVISIBLE);
                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    stopTask();

                }

            } catch (Exception e) {

                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }
    };


    /**
     * Returns the largest whole text size at which text fits textViewWidth, made smaller if its
     * line height exceeds maxHeight; on any failure it returns whatever size had been reached,
     * starting from 0.
     */
    private float SetTextSize(String text, int textViewWidth, int maxHeight) {
        int size = 0;

        try {
            Paint textPaint = new Paint();
            // Scales the paint's current size by width over measured width. Example: text
            // measuring 60 px at size 12 in a 300 px view gives 300 / 60 * 12 = 60.
            size = (int) (textViewWidth / textPaint.measureText(text) * textPaint.getTextSize());
            textPaint.setTextSize(size);

            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Line height from the font metrics; ascent is negative, so descent - ascent is the
            // full height.
            int height = fontMetrics.descent - fontMetrics.ascent;

            // Too tall scales the size down in proportion: a 70 px line with maxHeight 35 halves
            // 60 to 30; the compound assignment truncates back to int.
            if (height > maxHeight) {
                size *= (float) maxHeight / height;
                textPaint.setTextSize(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        return size;
    }

    /**
     * Picks the layout and all banner and list sizes from the screen size and orientation, and
     * calls setContentView, so onCreate runs it before looking up any views. width and
     * heightDevice are first swapped so that they match the reported orientation.
     */
    private void setHeightWidthOfDevice() {

        try {


            int orientation = getResources().getConfiguration().orientation;

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            width = metrics.widthPixels;
            heightDevice = metrics.heightPixels;

            // Display metrics can report the sides the other way round from the configuration
            // orientation; the swap makes width the short side in portrait and the long side in
            // landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (width > heightDevice) {
                    width = metrics.heightPixels;
                    heightDevice = metrics.widthPixels;
                }
            } else {

                if (width < heightDevice) {
                    width = metrics.heightPixels;
                    heightDevice = metrics.widthPixels;
                }
            }

            // 0.083333336 is 1/12, used when taller than wide; 0.109375 is 7/64, used in
            // landscape.
            float widthPer = 0.083333336f;

            if (width > heightDevice) {
                widthPer = 0.109375f;
            }


            // Example 1080 x 1920 portrait: widthInPer = (int)(1920 * 1/12) = 160 and the banner =
            // (int)((1080 - 160) / 1.8) = 511.
            widthInPer = (int) (heightDevice * widthPer);
            hieghtOfBanner = ((int) ((width - widthInPer) / 1.8f));


            // Aspect ratio of long over short side, always at least 1; it chooses between the
            // portrait layout, the small-ratio landscape layout and square mode.
            double ratio;
            if (heightDevice > width) {
                ratio = (float) heightDevice / (float) width;
            } else {
                ratio = (float) width / (float) heightDevice;
            }

            // Below 1.6, portrait uses full-width rows half as tall (1080 wide gives 540);
            // landscape splits again at 1.4.
            if (ratio < 1.6) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setContentView(R.layout.select_product_type_pl_both);
                    sqaureMode = false;
                    WidthProducts = width;
                    heightProducts = (int) (WidthProducts / 2);
                } else {


                    // Height left under the banner and a 7% header. Example 1024 x 768: banner
                    // (int)((1024 - 84) / 1.8) = 522, so tempL = 768 - (522 + 53) = 193, giving
                    // rows 193 high and 386 wide.
                    int tempL = heightDevice - (hieghtOfBanner + (int) (heightDevice * .07));
                    if (ratio < 1.4) {
                        setContentView(R.layout.select_product_type_pl_both);
                        sqaureMode = false;

                        heightProducts = tempL;
                        WidthProducts = heightProducts * 2;
                    } else {

                        // Ratios from 1.4 up to 1.6 in landscape switch to square mode: the banner
                        // takes the full height less 7%, its width is 91% of that, and the list
                        // gets the width the banner leaves, less 11% of the height.
                        sqaureMode = true;
                        hieghtOfBanner = heightDevice - (int) (heightDevice * .07);
                        widthOfBanner = (int) (hieghtOfBanner * 0.91);

                        WidthProducts = (int) width - (heightDevice - (int) (heightDevice * .11));

                        heightProducts = WidthProducts / 2;

                        setContentView(R.layout.select_product_type_l);
                    }

                }
            } else {


                // Ratio 1.6 or more in portrait is set up the same way as the portrait case above.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setContentView(R.layout.select_product_type_pl_both);
                    sqaureMode = false;
                    WidthProducts = width;
                    heightProducts = (int) (WidthProducts / 2);
                } else {


                    // Wide landscape at ratio 1.6 or more. Example 1280 x 800: banner height 800 -
                    // 56 = 744, banner width (int)(744 * 0.91 + 87) = 764, rows 1280 - (800 - 176)
                    // = 656 wide and 328 high.
                    sqaureMode = true;
                    hieghtOfBanner = heightDevice - (int) (heightDevice * .07);
                    widthOfBanner = (int) (hieghtOfBanner * 0.91 + widthInPer);
                    WidthProducts = (int) width - (heightDevice - (int) (heightDevice * .22));
                    heightProducts = WidthProducts / 2;
                    setContentView(R.layout.select_product_type_l);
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

    @Override
    protected void onPause() {
        Log.i("", "");
        super.onPause();
    }

    /**
     * Each resume may start the daily database refresh, brings the upload indicator up to date
     * from stored upload state, rebuilds the header, reloads products if the language changed, and
     * shows the help screen the first time.
     */
    @Override
    protected void onResume() {

        super.onResume();
        try {

            constant.IS_FROM_PHOTO_SEQUENCE = false;

            // When a daily update is due, the splash service runs unless the screen came from the
            // splash, and the product update request goes out either way.
            isDailyUpdateRequired = utility.isDailyUpdateRequired();

            if (isDailyUpdateRequired) {

                if (!isFromSplash) {
                    callSplashService();
                }

                callProductLanguageUpdate();

            }


            // The indicator shows only when online, an upload is running and the user has not
            // closed it; its hint text is the localized upload title followed by the cart id.
            boolean uploadRunningStatus = pref.getUploadRunningStatus();

            if (utility.isOnline(mContext)) {

                if (uploadRunningStatus && !closeUploadBinkLayout) {

                    // check the count here
                    remainingCount = pref.getPhotoCount() - pref.getSuccesfulUploadImageCount();
                    uploadHintTxt.setText(utility.getString(constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
                    uploadBlinkingIM.setVisibility(View.VISIBLE);
                    uploadHintTxt.setVisibility(View.VISIBLE);
                    closeBlinkingIM.setVisibility(View.VISIBLE);
                    rlUploadBlink.setVisibility(View.VISIBLE);
                    doTimerTask();
                } else {
                    uploadBlinkingIM.setVisibility(View.INVISIBLE);
                    uploadHintTxt.setVisibility(View.INVISIBLE);
                    closeBlinkingIM.setVisibility(View.INVISIBLE);
                    rlUploadBlink.setVisibility(View.INVISIBLE);
                    stopTask();
                }

            } else {
                uploadBlinkingIM.setVisibility(View.INVISIBLE);
                uploadHintTxt.setVisibility(View.INVISIBLE);
                closeBlinkingIM.setVisibility(View.INVISIBLE);
                rlUploadBlink.setVisibility(View.INVISIBLE);
            }

            // headerInit runs again here because initView has since set Screenratio, so the
            // landscape header now gets its real height.
            headerInit();

            // When the upload bar preference is off, every indicator part is hidden, overriding
            // the choice above.
            if (!pref.getIsUploadBarShow()) {
                uploadBlinkingIM.setVisibility(View.INVISIBLE);
                uploadHintTxt.setVisibility(View.INVISIBLE);
                closeBlinkingIM.setVisibility(View.INVISIBLE);
                rlUploadBlink.setVisibility(View.INVISIBLE);
            }

            // A language changed on another screen triggers a reload, so category texts follow the
            // new language.
            if (!currentSelectedLanguage.equalsIgnoreCase(pref.getCheckedRadioButtonName(mContext))) {
                currentSelectedLanguage = pref.getCheckedRadioButtonName(mContext);
                updateProducts();
            }

            // Help for this screen opens only while the help toggle is on and its "shown" flag for
            // "select_product" is still set; the flag is cleared first, so it opens once.
            PreferencesUtil preferencesUtilNew = new PreferencesUtil(mContext, "help");
            if (pref.getHelpToggleStatus()) {
                if (preferencesUtilNew.getDefaultHelpScrenShwonStatus("select_product")) {
                    preferencesUtilNew.saveDefaultHelpScrenShwonStatus("select_product", false);
                    utility.openHelpScreen("select_product", mContext, Constant.PORTRAIT_ORIENTATIONS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Utility.logException(e);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Set in onResume from utility.isDailyUpdateRequired; onSucess clears it after saving today's
     * date once a product update reply arrives.
     */
    boolean isDailyUpdateRequired;
    /**
     * Fade-out animation played on the pager before each automatic page change below API 24.
     */
    private Animation outAnim;
    /**
     * The current banner adapter; handlerLoad replaces it on each load, and auto-scroll reads it
     * for the page count.
     */
    private ProductGalleryAdapter productGalleryAdapter;
    private TextView uploadHintTxt;
    private RelativeLayout rlUploadBlink;
    private ImageView closeBlinkingIM;
    private ImageView uploadBlinkingIM;


    /**
     * Wires the pager, list and loading dialog, then starts the first database load; it relies on
     * setHeightWidthOfDevice having set sqaureMode and the screen sizes, and its loading dialog is
     * closed by handlerLoad.
     */
    public void initView() {
        try {

            try {
                // Tracks a screen view only for the listed OEM codes; tracking errors are ignored.
                if (Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") || Constant.OEM.equalsIgnoreCase("HF-DE") || Constant.OEM.equalsIgnoreCase("HF-SK")) {
                    MyApplication.getInstance().trackScreenView("Product Screen Android");
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                Bundle args = new Bundle();

                // isFromSplash comes from the launching intent, and onCreate reads it right after
                // this method returns.
                if (getIntent().hasExtra("from")) {
                    isFromSplash = getIntent().getExtras().getBoolean("from");
                } else {
                    isFromSplash = false;
                }

                // Not cancelable, so the user waits until handlerLoad dismisses it.
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(utility.getString(constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
                progressDialog.setCancelable(false);

                dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
                DatabaseManager.initializeInstance(dataBaseHandler);

                dataBaseHandler.getLanguageKeyValue(pref.getCheckedRadioButtonName(mContext), constant.Misc_loading);

                pagerLayout = (RelativeLayout) findViewById(R.id.pagerLayout);
                mViewPager = (ViewPager) findViewById(R.id.pager);


                // Marks the pager as paused on touch-down and move; returning false leaves the
                // event to the pager so swiping still works.
                mViewPager.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // pause auto scrolling while the user touches the pager
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isPaused = true;
                                break;
                            case MotionEvent.ACTION_MOVE:

                                isPaused = true;
                                break;
                        }
                        return false;
                    }
                });

                utility = Utility.getInstance(mContext);
                int orientation = getResources().getConfiguration().orientation;


                // Same long-over-short ratio as in setHeightWidthOfDevice, kept in Screenratio for
                // headerInit.
                if (heightDevice > width) {
                    Screenratio = (float) heightDevice / (float) width;
                } else {
                    Screenratio = (float) width / (float) heightDevice;
                }
                // Every case uses a vertical list except landscape below ratio 1.4 (not square
                // mode), where products scroll horizontally under the banner.
                if (Screenratio < 1.6) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        _productGrid = (RecyclerView) findViewById(R.id.product_grid);
                        _productGrid.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        _productGrid.setLayoutManager(mLayoutManager1);
                        _productGrid.setItemAnimator(new DefaultItemAnimator());


                    } else {
                        _productGrid = (RecyclerView) findViewById(R.id.product_grid);
                        _productGrid.setHasFixedSize(true);

                        if (sqaureMode) {

                            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            _productGrid.setLayoutManager(mLayoutManager1);
                        } else {

                            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                            _productGrid.setLayoutManager(mLayoutManager1);
                        }

                        _productGrid.setItemAnimator(new DefaultItemAnimator());
                    }
                } else {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        _productGrid = (RecyclerView) findViewById(R.id.product_grid);
                        _productGrid.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        _productGrid.setLayoutManager(mLayoutManager1);
                        _productGrid.setItemAnimator(new DefaultItemAnimator());

                    } else {
                        _productGrid = (RecyclerView) findViewById(R.id.product_grid);
                        _productGrid.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        _productGrid.setLayoutManager(mLayoutManager1);
                        _productGrid.setItemAnimator(new DefaultItemAnimator());
                    }
                }

                mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                // An empty list is in place until the worker thread in updateProducts supplies the
                // loaded one.
                productArrayList = new ArrayList<Category>();

                Constant.isLimitAvailable = true;

                // The loading dialog is skipped when a server update has just reloaded the data.
                if (progressDialog != null && !progressDialog.isShowing() && !isUpdateImageDone) {
                    progressDialog.show();
                }
                // get the product list
                updateProducts();

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }


    }

    /**
     * Schedules a page change 6 s after start and then every 4 s; the timer thread only posts
     * Update to a Handler made here on the UI thread, so the pager is changed on that thread.
     */
    private void startAutoScroll() {
        try {

            handler = new Handler();
            Update = new Runnable() {
                public void run() {

                    // No move happens while paused or before handlerLoad has set a gallery
                    // adapter.
                    if (!isPaused && mViewPager != null && productGalleryAdapter != null) {
                        // On the last page, moving to 0 wraps back to the promo page.
                        if (mViewPager.getCurrentItem() == productGalleryAdapter
                                .getCount() - 1) {
                            mCurrentPosition = 0;
                        }
                        // Below API 24 the pager fades out with outAnim before moving.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            mViewPager.startAnimation(outAnim);
                        // Moves to mCurrentPosition and then increments it, so without touches the
                        // pages go 0, 1, 2 and so on in order.
                        mViewPager.setCurrentItem(mCurrentPosition++);
                    }
                }
            };
            // Reuses a timer left running from before; onStop sets it to null so a new one is made
            // after a stop.
            if (swipeTimer == null) {
                swipeTimer = new Timer();
            }
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A tick that finds the pager paused clears the flag instead of moving, so a
                    // touch costs one skipped tick.
                    if (!isPaused) {
                        handler.post(Update);
                    } else {
                        isPaused = false;
                    }
                }
            }, 6000, 4000);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Banner pages: page 0 is a promotion image and page n shows category n - 1, with its title,
     * description and banner image; tapping a category page routes like the list but compares
     * without regard to case.
     */
    class ProductGalleryAdapter extends PagerAdapter {
        LayoutInflater inflater = null;
        /**
         * The cloned category list handed in by handlerLoad; page n reads entry n - 1.
         */
        ArrayList<Category> productArrayList;

        float textSize;

        public ProductGalleryAdapter(ArrayList<Category> productArrayList) {
            this.productArrayList = productArrayList;
        }

        @Override
        public int getCount() {
            // One extra page for the promotion banner at position 0.
            return productArrayList.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, as instantiateItem returns it.
            return view == ((View) object);

        }

        /**
         * Inflates a page, sizes it for the current mode, chooses an image URI, loads it
         * asynchronously and attaches a click handler; on any error the view inflated so far, or
         * null, is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = null;


            try {

                itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.select_prodect_gallery_row, container, false);

                ImageView largeImg = (ImageView) itemView.findViewById(R.id.img_product);
                TextView linearTopTitel = (TextView) itemView.findViewById(R.id.txt_product_titel_splash);
                RelativeLayout topLayout = (RelativeLayout) itemView.findViewById(R.id.topLayout);
                RelativeLayout rlyitembanner = (RelativeLayout) itemView.findViewById(R.id.rly_item_banner);
                TextView descriptionTxt = (TextView) itemView.findViewById(R.id.descriptionTxt);
                String fileName = "";
                try {

                    // Square mode fixes the image width to the banner width with an 11% title
                    // strip; otherwise the image spans the width at banner height with a 16% title
                    // strip.
                    if (sqaureMode) {

                        largeImg.getLayoutParams().width = widthOfBanner;
                        topLayout.getLayoutParams().height = (int) (hieghtOfBanner * 0.11);

                    } else {
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                hieghtOfBanner);
                        largeImg.setLayoutParams(lParams);
                        topLayout.getLayoutParams().height = (int) (hieghtOfBanner * 0.16);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                String path = "";

                // Page 0 hides the title strip and shows the stored promo image file, landscape or
                // portrait by mode, or a bundled drawable URI when none is stored.
                if (position == 0) {
                    // first page shows the promotion banner
                    topLayout.setVisibility(View.INVISIBLE);
                    if (sqaureMode) {
                        if (pref.getPromoImageLandscape() != null) {
                            try {
                                path = "file:///" + pref.getPromoImageLandscape();
                            } catch (Exception e) {
                            }

                        } else {
                            path = "drawable://2131231426";
                        }
                    } else {

                        if (pref.getPromoImage() != null) {
                            try {
                                path = "file:///" + pref.getPromoImage();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            path = "drawable://2131231425";
                        }

                    }
                } else {
                    // The category code, in lower case, gives the bundled fallback drawable name:
                    // "_bi_l" is added in square mode and "_bi" otherwise.
                    String name = productArrayList.get(position - 1).getCategoryCode().toLowerCase();

                    utility = Utility.getInstance(mContext);
                    int orientation = getResources().getConfiguration().orientation;

                    String imgName = "";
                    if (sqaureMode) {
                        imgName = name + "_bi_l";
                    } else {
                        imgName = name + "_bi";
                    }

                    linearTopTitel.setText(productArrayList.get(position - 1).getCategoryMenuText());
                    descriptionTxt.setText(productArrayList.get(position - 1).getCategoryDescription());

                    String fullPath = "";

                    try {

                        // The banner path stored for the category is changed to the file name for
                        // the current mode.
                        if (sqaureMode) {
                            if (productArrayList.get(position - 1).get_bannerImage() != null) {
                                fileName = productArrayList.get(position - 1).get_bannerImage();
                                // Keeps the part before the first ".PNG" (exact case) and adds
                                // "_l.png" unless it already holds bi_l or BI_L. Example:
                                // "/x/ABC_BI.PNG" becomes "/x/ABC_BI_l.png", while
                                // "/x/ABC_BI_L.PNG" is kept.
                                String name_ = fileName.split(".PNG")[0];
                                if (!(name_.contains("bi_l") || name_.contains("BI_L"))) {
                                    fileName = name_ + "_l.png";
                                }


                            }
                        } else {
                            // Portrait pages use the non-landscape image: "/x/ABC_BI_L.PNG"
                            // becomes "/x/ABC_BI.PNG"; a null banner path throws here and falls
                            // back to the drawable.
                            fileName = productArrayList.get(position - 1).get_bannerImage().replace("BI_L", "BI");
                        }
                        // the stored banner file uses a lower case file name
                        String lowerCaseName = fileName.substring(fileName.lastIndexOf('/') + 1).toLowerCase();
                        // Only the last path segment is made lower case, so "/x/ABC_BI_l.png"
                        // becomes "/x/abc_bi_l.png" and the folder part stays as it was.
                        fullPath = fileName.substring(0, fileName.lastIndexOf('/') + 1) + lowerCaseName;
                        // Opening and closing the file only checks that it exists and can be read;
                        // an empty or missing path throws and leads to the bundled drawable.
                        InputStream inputStream = new FileInputStream(new File(fullPath));
                        inputStream.close();
                    } catch (Exception e) {
                        fullPath = null;
                    }

                    if (fullPath != null) {
                        path = "file:///" + fullPath;
                    } else {

                        if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                            path = "drawable://"
                                    + mContext.getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
                        } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                            path = "drawable://"
                                    + mContext.getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
                        }

                    }

                }


                // The image loader decodes the URI in the background with the theme options; the
                // listener only logs on completion.
                mImageLoader.displayImage(path, largeImg, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        Log.d("test", "test image");

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

                // The page must be added to the container before it is returned, as the pager
                // expects.
                container.addView(itemView);


                // position is final and captured, so each page's handler knows its own category.
                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the promotion page does nothing.
                        if (position != 0) {
                            final Category product_ = productArrayList.get(position - 1);

                            // Previews outside the detail-screen set are handled only if they are
                            // PRINT or POLAROID, which read their limits and open the project-name
                            // dialog like the list does; any other preview does nothing.
                            if (!product_.getPreview().equalsIgnoreCase("PHOTOBOOK")
                                    && !product_.getPreview().equalsIgnoreCase("PUZZLE")
                                    && !product_.getPreview().equalsIgnoreCase("PILLOW")
                                    && !product_.getPreview().equalsIgnoreCase("MUG")
                                    && !Constant.ALLCANVAS.contains(product_.getPreview())
                                    && !product_.getPreview().equalsIgnoreCase("CARD-SINGLE")
                                    && !product_.getPreview().equalsIgnoreCase("MOUSEPAD")
                                    && !product_.getPreview().equalsIgnoreCase("ALBUMBOOK")
                                    && !product_.getPreview().equalsIgnoreCase("SOFTBOOK")
                                    && !product_.getPreview().equalsIgnoreCase("SOFTBOOK-")
                                    && !Constant.ALLCALENDAR.contains(product_.getPreview())) {
                                if (product_.getPreview().equalsIgnoreCase("PRINT") || product_.getPreview().equalsIgnoreCase("POLAROID")) {
                                    ArrayList<ProductListDetailBean> productListDetailBeanArrayList = dataBaseHandler
                                            .getProductDetailByProductCode(
                                                    product_.getCategoryCode(),
                                                    pref.getCheckedRadioButtonName(mContext));

                                    ProductListDetailBean productBean = productListDetailBeanArrayList.get(0);

                                    // Same one-less limits as the list route: max page "50" gives
                                    // maxPhoto 49.
                                    Constant.maxPhoto = Integer.parseInt(productBean.getMaxPage()) - 1;
                                    Constant.minPhoto = Integer.parseInt(productBean.getMinPage()) - 1;

                                    pref.saveTimeDialogStatus(true);

                                    showAlertForProjectName(product_.getPreview(), productBean);
                                }
                            } else {
                                // Detail-screen products clear the stored project name and open
                                // ProductDetailActivity with the category code.
                                pref.saveProjectName("");
                                Intent in = new Intent(SelectProductTypeScreen_Activity.this,
                                        ProductDetailActivity.class);
                                in.putExtra("productCat", product_.getCategoryCode());
                                startActivity(in);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the same view that instantiateItem added; the cast expects the page's root
            // layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);

        }

    }


    /**
     * Page listener that wraps the banner around its ends: when scrolling comes to rest on page 0
     * it jumps to the last page, and on the last page it jumps to page 0, both without animation;
     * it also keeps mCurrentPosition in step for auto-scroll.
     */
    public class CircularViewPagerHandler implements OnPageChangeListener {
        private ViewPager mViewPager;
        private int mScrollState;

        public CircularViewPagerHandler(final ViewPager mViewPager) {
            this.mViewPager = mViewPager;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // Stores the selected page plus one, so auto-scroll goes on from the page the user
            // chose; handleSetNextItem subtracts one to get the page back.
            mCurrentPosition = position;
            mCurrentPosition++;

        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // The state is stored after it is handled, so the settling check below sees the state
            // before IDLE.
            handleScrollState(state);
            mScrollState = state;
        }

        private void handleScrollState(final int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setNextItemIfNeeded();
            }
        }

        private void setNextItemIfNeeded() {
            // After a fling the pager settles and then goes idle; that idle follows SETTLING and
            // causes no jump, so wrapping happens only when idle follows some other state.
            if (!isScrollStateSettling()) {
                handleSetNextItem();
            }
        }

        private boolean isScrollStateSettling() {
            return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        }

        /**
         * lastPosition is the promo page plus all categories minus one; with 5 categories the
         * pages are 0 to 5, and resting on 0 jumps to 5 while resting on 5 jumps to 0.
         */
        private void handleSetNextItem() {
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;

            if (mCurrentPosition - 1 == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition - 1 == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Project-name dialog for print products: it shows a size message in the chosen language,
     * takes a name and, when the database accepts it, saves the product choice and opens the photo
     * print screen; duplicate or empty names keep the dialog open.
     */
    private void showAlertForProjectName(String productName, final ProductListDetailBean bean) {


        final Dialog dialog;

        try {
            dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // Adjust-resize lets the dialog shrink when the keyboard opens, so the scroll view can
            // bring the buttons back into view.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            Button btnYES = (Button) dialog.findViewById(R.id.yesButton);
            final ScrollView scrl = (ScrollView) dialog.findViewById(R.id.scrl);

            Button btnNO = (Button) dialog.findViewById(R.id.noButton);
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
            dialogTitle.setVisibility(View.VISIBLE);

            TextView dialogmessage = (TextView) dialog.findViewById(R.id.dialogMessage);

            dialogmessage.setPadding(0, 0, 0, 0);

            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

            // Applies utility's emoji handling to the name field.
            utility.isRemoveEmoji(editTextProjectName, 0);

            KeyboardUtils.addKeyboardToggleListener(SelectProductTypeScreen_Activity.this, new KeyboardUtils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    // Scrolls to the bottom right away and again after the resize is laid out,
                    // because the first scroll runs before the new height is known.
                    scrl.fullScroll(ScrollView.FOCUS_DOWN);
                    scrl.post(new Runnable() {
                        @Override
                        public void run() {
                            scrl.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    Log.d("keyboard", "keyboard visible: " + isVisible);
                }
            });


            // The title and every label are read from localized strings for the selected language.
            dialogTitle.setText(utility.getString(constant.Select_product_size_alert_message, pref.getCheckedRadioButtonName(mContext)));

            String message = "";

            // English falls back to the German text when it is missing or empty, and German falls
            // back to English; Japanese and Traditional Chinese have no fallback, and any other
            // language leaves the message empty.
            if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                message = bean.getEN_FieldText();
                if ((message == null) || (message.length() == 0) || (message.equalsIgnoreCase(""))) {
                    message = bean.getDE_FieldText();
                }

            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                message = bean.getDE_FieldText();
                if ((message == null) || (message.length() == 0) || (message.equalsIgnoreCase(""))) {
                    message = bean.getEN_FieldText();
                }

            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                message = bean.getJA_FieldText();

            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                message = bean.getZH_TW_FieldText();
            }

            try {

                // Stored "\n" sequences become the platform line separator so the message breaks
                // over lines; a null message throws here and is logged, leaving the message null.
                message = message.replace("\n", System.getProperty("line.separator"));

                // Formatting with "%s" gives back the same text, apart from turning null into
                // "null".
                message = String.format("%s", message);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            dialogmessage.setText(message);
            editTextProjectName.setHint(utility.getString(constant.Select_product_size_alert_textfield, pref.getCheckedRadioButtonName(mContext)));
            btnYES.setText(utility.getString(constant.Select_product_size_alert_buttonsave, pref.getCheckedRadioButtonName(mContext)));
            btnNO.setText(utility.getString(constant.Select_product_size_alert_buttoncancel, pref.getCheckedRadioButtonName(mContext)));

            // Focuses the name field and asks for the keyboard at once so the user can type
            // straight away.
            editTextProjectName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

            // The save button checks the typed name, then saves the product choice and opens
            // PhotoPrint_Activity; nothing is saved while the name is empty or taken.
            btnYES.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Button animation
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
                            R.anim.image_click));

                    try {

                        // Trimmed first, so a name of only spaces counts as empty.
                        String str = editTextProjectName.getText().toString().trim();

                        if (str.length() == 0 || str == null) {

							// The keyboard is closed before the notice dialog so the message is
							// not hidden behind it.
							hideKeyboard(editTextProjectName);
							showAlertDialogToEnterProjectName(utility.getString(
									constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)));
                        } else {
                            // Line breaks inside the name become spaces so the project name stays
                            // on one line.
                            str = str.replace("\n", " ");

                            // A true result accepts the name; otherwise a "same name already
                            // exists" toast appears and the dialog stays open.
                            if (dataBaseHandler.checkForNameAvailabilityinOredered(str)) {
                                hideKeyboard(editTextProjectName);
                                pref.saveProjectName(str);


                                // The chosen detail bean and print mode are placed in globalState,
                                // and the book name, layout group code and product code are saved
                                // in preferences for the print screen to read.
                                globalState.setProductListDetailBean(bean);

                                String productListDetailBean = globalState.getProductListDetailBean().getPreview();

                                globalState.setBgImages(null);
                                globalState.setFROM(constant.PRINT);
                                pref.saveBookName(productName);
                                pref.saveLAYOUT_GROUP_CODE(bean.getLayoutGroupCode());
                                pref.saveProductCode(bean.getProductCode());

                                Intent printIntent = new Intent(mContext, PhotoPrint_Activity.class);
                                startActivity(printIntent);

                                // Dismissed after the print screen is started; the print product
                                // object in globalState is then cleared so the print screen starts
                                // without one from before.
                                dialog.dismiss();

                                globalState.set_photoPrintProductPojo(null);

                            } else {

                                Toast.makeText(
                                        mContext,
                                        utility.getString(
                                                constant.Project_with_same_name_already_exist,
                                                pref.getCheckedRadioButtonName(mContext)),
                                        Toast.LENGTH_LONG).show();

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
            });
            // Cancel only closes the dialog; the limits set before it opened stay in Constant.
            btnNO.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // Shown last, once all text and listeners are in place.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the soft keyboard
     */
    private void hideKeyboard(EditText editTextProjectName) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Notice dialog with one button: the view with id cancel is hidden and the one with id ok
     * shows the localized OK label and closes the dialog.
     */
    public void showAlertDialogToEnterProjectName(String message) {

        try {
            final Dialog dialog_s;
            dialog_s = new Dialog(mContext, R.style.newDialog);
            dialog_s.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_s.setCancelable(true);

            dialog_s.setContentView(R.layout.custom_dailog);
            // Keeps the keyboard hidden while the notice is shown.
            dialog_s.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView btnYES_s = (TextView) dialog_s.findViewById(R.id.cancel);
            TextView btnNO_s = (TextView) dialog_s.findViewById(R.id.ok);

            TextView dialogmessage = (TextView) dialog_s.findViewById(R.id.msg);

            dialogmessage.setText(message);
            btnYES_s.setVisibility(View.GONE);

            btnNO_s.setText(utility.getString(constant.Select_product_allert_ok, pref.getCheckedRadioButtonName(mContext)));

            btnNO_s.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_s.dismiss();
                }
            });
            dialog_s.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }


    }

    /**
     * Looks up the header views, wires their clicks to onClick, sets the title, and sizes the
     * header and help icon from the screen. It runs from onCreate before initView sets
     * Screenratio, so there landscape always gets the 7% header; the call from onResume then uses
     * the real ratio.
     */
    public void headerInit() {
        try {
            headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
            backbt = (ImageView) findViewById(R.id.back_bt);
            TextView title = (TextView) findViewById(R.id.header_titel);
            ImageView nextbt = (ImageView) findViewById(R.id.next_bt);

            dodoImage = (ImageView) findViewById(R.id.dodoImage);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (int) widthInPer, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.header_layout);
            backbt.setImageResource(R.drawable.menu_nav);
            backbt.setOnClickListener(this);
            nextbt.setOnClickListener(this);
            dodoImage.setOnClickListener(this);

            backbt.setVisibility(View.VISIBLE);

            title.setText(utility.getString(constant.PRODUCT_TOP_NAVIGATION_LABEL_MIDDLE, pref.getCheckedRadioButtonName(this)));

            int orientation = getResources().getConfiguration().orientation;
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Same orientation swap as setHeightWidthOfDevice, so width is the short side in
            // portrait.
            width = metrics.widthPixels;
            heightDevice = metrics.heightPixels;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (width > heightDevice) {
                    width = metrics.heightPixels;
                    heightDevice = metrics.widthPixels;
                }
            } else {
                if (width < heightDevice) {
                    width = metrics.heightPixels;
                    heightDevice = metrics.widthPixels;
                }
            }


            // The header is 7% of the screen height in portrait and in landscape below ratio 1.4,
            // and 12% otherwise; the value is also recorded in constant for other code. Example:
            // 1920 portrait gives 134, and 800 landscape at ratio 1.6 gives 96.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                headerLayout.getLayoutParams().height = (int) (heightDevice * 0.07);
                constant.HEADER_HEIGHT_PORTRAIT_MODE = (int) (heightDevice * 0.07);
            } else {

                if (Screenratio < 1.4) {
                    headerLayout.getLayoutParams().height = (int) (heightDevice * 0.07);
                    constant.HEADER_HEIGHT_LANDSCAPE_MODE = (int) (heightDevice * 0.07);
                } else {
                    headerLayout.getLayoutParams().height = (int) (heightDevice * 0.12);
                    constant.HEADER_HEIGHT_LANDSCAPE_MODE = (int) (heightDevice * 0.12);
                }
            }


            // In landscape the help icon is a square half the header height, e.g. 96 / 2 = 48.
            if (width > heightDevice) {
                if (Screenratio < 1.4) {
                    dodoImage.getLayoutParams().height = ((int) (heightDevice * 0.07)) / 2;
                    dodoImage.getLayoutParams().width = ((int) (heightDevice * 0.07)) / 2;

                } else {
                    dodoImage.getLayoutParams().height = ((int) (heightDevice * 0.12)) / 2;
                    dodoImage.getLayoutParams().width = ((int) (heightDevice * 0.12)) / 2;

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
     * Loads categories for the current language on a new thread and then signals handlerLoad,
     * which updates the views on the UI thread; it is called on start, after a language change and
     * after a server update.
     */
    private void updateProducts() {
        Runnable runThread = new Runnable() {
            @Override
            public void run() {
                try {
                    // The list field is replaced on the worker thread before the message is sent,
                    // so handlerLoad reads the new list.
                    productArrayList = dataBaseHandler.getProductLangBeanFromDB(pref.getCheckedRadioButtonName(mContext));

                    Message message = handlerLoad.obtainMessage();
                    handlerLoad.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            }
        };

        // The thread is not kept; a database error is logged and handlerLoad is never signalled,
        // so the loading dialog stays open.
        new Thread(runThread).start();

    }

    /**
     * Asks the server for product and language changes since the stored last subcategory date; the
     * reply is handled in onSucess under the tag "PRODUCT_LANG_UPDATE", and mProgressDialog stays
     * up until a success or failure callback.
     */
    private void callProductLanguageUpdate() {
        try {

            url = utility.PRODUCT_LANG_UPDATE;
            String lastSubCategoryDate = dataBaseHandler.getLastSubCategoryDate();

            JSONObject obj = new JSONObject();
            obj.put("application", "IPHONE_APP");

            JSONObject mainObject = new JSONObject();

            // With no stored date, "0" is sent as the last update date.
            if ((lastSubCategoryDate != null) && (!lastSubCategoryDate.equalsIgnoreCase(""))) {
                mainObject.put("lastUpdateDate", lastSubCategoryDate);
            } else {
                mainObject.put("lastUpdateDate", "0");
            }
            mainObject.put("appVersion", "Android v 3.7.4");
            mainObject.put("isMobile", "Yes");
            mainObject.put("OEM", Constant.OEM);
            mainObject.put("productCode", "");
            mainObject.put("langCode", "EN,SK");

            obj.put("data", mainObject);

            String jsonNew = obj.toString();

            // The tag string is what onSucess matches to pick the handling path.
            networkRequestProduct = new NetworkRequest(url, jsonNew, SelectProductTypeScreen_Activity.this, "PRODUCT_LANG_UPDATE");

            // The dialog is made once and reused for later requests.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }

            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(utility.getString(constant.Misc_loading, pref.getCheckedRadioButtonName(SelectProductTypeScreen_Activity.this)));
            mProgressDialog.show();

            // From API 11 the thread pool executor lets this task run alongside other AsyncTasks
            // instead of waiting in the default serial queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                networkRequestProduct.execute();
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
     * Header clicks: the menu button opens MenuActivity and the help icon, after its click
     * animation, opens the help screen for "select_product" with source "dodo"; the next button
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.back_bt:
                    startActivity(new Intent(this, MenuActivity.class));
                    break;
                case R.id.next_bt:
                    break;
                case R.id.dodoImage:

                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
                            R.anim.image_click));

                    Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
                    helpIntent.putExtra("screen", "select_product");
                    helpIntent.putExtra("from", "dodo");
                    mContext.startActivity(helpIntent);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProcessStart() {


    }

    /**
     * Network success callback; the request tag picks the handling. IMAGE_LIST replies walk the
     * album list one request at a time, and PRODUCT_LANG_UPDATE replies are stored and trigger a
     * reload. Both paths then close the request dialog and run checkUploadUpdate.
     */
    @Override
    public void onSucess(String requestType, String resultData) {

        try {
            if (requestType.equals("IMAGE_LIST")) {

                // The local photo count for the album being checked is compared with the server's
                // "count", read as 0 when missing.
                int currentCount = dataBaseHandler.getPhotosCountBasedOnAlbumCode(albumNamesList.get(albumCodeCount));

                JSONObject object = new JSONObject(resultData);
                int serverCount = object.optInt("count");

                // A mismatch means some photos are not on the server yet: the upload is marked
                // running and the walk stops.
                if (currentCount != serverCount) {

                    pref.saveUploadRunningStatus(true);

                } else {

                    // A match moves to the next album; past the last one the upload is marked not
                    // running. Example: albums [A, B] both matching asks for B, then sets the
                    // index to 2 > 1 and saves false.
                    albumCodeCount++;

                    if (albumCodeCount > (albumNamesList.size() - 1)) {
                        pref.saveUploadRunningStatus(false);
                    } else {
                        callImageListApi(albumNamesList.get(albumCodeCount));
                    }

                }


            } else if (requestType.equals("PRODUCT_LANG_UPDATE")) {

                // The parser builds the bean, then the raw JSON is read again for the application
                // name, last update date and subcategory array.
                JsonUpdate_Parser parser = new JsonUpdate_Parser();
                ProductLangUpdateBean langUpdateBean = new ProductLangUpdateBean();

                try {

                    langUpdateBean = parser.parseProductLangUpdateJsonResponce(resultData);

                    try {
                        JSONObject jsonNew = new JSONObject(resultData);
                        if (langUpdateBean.isSuccess()) {
                            langUpdateBean.setApplication(jsonNew.optString("application"));

                            try {
                                // The server's "lastUpdate" becomes the date sent with the next
                                // update request.
                                dataBaseHandler.udpateLastSubCategoryDate(jsonNew.optString("lastUpdate"));
                            } catch (Exception e) {
                                dataBaseHandler.udpateLastSubCategoryDate(jsonNew.optString(""));
                                e.printStackTrace();
                            }

                            // A non-empty "subCategory" array is saved to internal storage wrapped
                            // in a new object under the same key; a missing array throws inside
                            // this try and only skips the save.
                            JSONObject jsonObjectNew = jsonNew.optJSONObject("data");

                            if (jsonObjectNew != null) {


                                JSONArray jsonRevertAry = jsonObjectNew.optJSONArray("subCategory");

                                JSONObject rulesJsonObject = new JSONObject();
                                rulesJsonObject.put("subCategory", jsonRevertAry);

                                if (jsonRevertAry.length() > 0) {
                                    utility.saveProductDataToInternalStorage(rulesJsonObject.toString(), SelectProductTypeScreen_Activity.this);

                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // Success writes the bean into the product language tables and then reloads
                    // the list from the database.
                    if (langUpdateBean.isSuccess()) {
                        dataBaseHandler.updateProductLangListTable(langUpdateBean);

                        // Set before the reload so the loading dialog is not shown; handlerLoad
                        // clears it again.
                        isUpdateImageDone = true;

                        if (progressDialog != null && !progressDialog.isShowing() && !isUpdateImageDone) {
                            progressDialog.show();
                        }
                        updateProducts();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }

                // The daily update date is saved even when parsing failed, so the refresh is not
                // retried until the next day.
                if (isDailyUpdateRequired) {
                    isDailyUpdateRequired = false;
                    pref.saveDAILY_DATABASE_UPDAT_DATE(utility.getCurrentDate());
                }
            }

            if (mProgressDialog.isShowing() || mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // Runs after every successful reply; the stored version code makes its album check
            // start only once.
            checkUploadUpdate();


        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * All failure callbacks only close the request dialog; no retry is made and no upload state is
     * changed.
     */
    @Override
    public void onFailure(String requestType) {
        if (mProgressDialog.isShowing() || mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onSucess(String requestType, String resultData, int pageCount) {

    }

    /**
     * Returns (dp - 0.5) / density; dp 100 at density 2 gives 49.75.
     */
    public float convertFromDp(int dp) {
        return ((float) dp - 0.5f) / getResources().getDisplayMetrics().density;
    }

    /**
     * Same handling as the other failure callbacks, with exceptions from the dismiss caught and
     * printed.
     */
    @Override
    public void onFailure(String requestType, String resultData) {
        try {

            if ((mProgressDialog.isShowing() || mProgressDialog != null)) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same dialog handling for paged request failures.
     */
    @Override
    public void onFailure(String requestType, String resultData, int pageCount) {
        try {

            if ((mProgressDialog.isShowing() || mProgressDialog != null)) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same dialog handling for paged failures without result data.
     */
    @Override
    public void onFailure(String requestType, int pageCount) {
        try {

            if ((mProgressDialog.isShowing() || mProgressDialog != null)) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always stores true, so a recreated activity does not send the product update again from
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("KEY_UPDATE_PRODUCT_API", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Starts SplashScreenService, called from onResume when a daily update is due and the screen
     * did not come from the splash.
     */
    public void callSplashService() {

        try {
            Intent intent = new Intent(this, SplashScreenService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Runs a one-time album upload check when the stored version code is 35 or lower, saving "36"
     * first so later calls skip it. It checks only the last order's albums, starting with album 0,
     * and onSucess carries the walk on. Example: "35" starts the walk; "36" does nothing.
     */
    private void checkUploadUpdate() {

        // The stored version code must be numeric; anything else throws NumberFormatException to
        // the caller.
        int versionCode = Integer.parseInt(pref.getVersionCode());

        if (versionCode <= 35) {

            // check upload update
            pref.saveVersionCode("36");

            // get all orders list
            ArrayList<String> orderIdList = dataBaseHandler.getOrdersList();

            // need to check for last orderId only
            String orderId = orderIdList.get(orderIdList.size() - 1);

            // get all the albums from this order
            albumNamesList = dataBaseHandler.getAlbumNamesList(orderId);
            albumCodeCount = 0;

            callImageListApi(albumNamesList.get(albumCodeCount));
        }
    }

    /**
     * albumNamesList and albumCodeCount hold the walk's state between onSucess callbacks: the
     * albums of the last order and the index of the one being checked.
     */
    ArrayList<String> albumNamesList = new ArrayList<String>();
    int albumCodeCount = 0;

    /**
     * Requests the server's image list for one album in the "Original" container; the reply comes
     * back to onSucess under the tag "IMAGE_LIST", and the shared mProgressDialog stays up until a
     * callback closes it.
     */
    private void callImageListApi(String albumName) {
        try {
            url = utility.UPLOAD_ALBUM_LIST;

            String lastSubCategoryDate = dataBaseHandler.getLastSubCategoryDate();

            JSONObject obj = new JSONObject();
            obj.put("application", "IPHONE_APP");

            JSONObject mainObject = new JSONObject();
            mainObject.put("album", albumName);
            mainObject.put("container", "Original");
            mainObject.put("OEM", Constant.OEM);
            mainObject.put("appVersion", "Android v 3.7.4");

            obj.put("data", mainObject);

            String jsonNew = obj.toString();

            // The request field is shared with the product update, so only the newest request
            // stays referenced here.
            networkRequestProduct = new NetworkRequest(url, jsonNew, SelectProductTypeScreen_Activity.this, "IMAGE_LIST");

            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }

            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(utility.getString(constant.Misc_loading, pref.getCheckedRadioButtonName(SelectProductTypeScreen_Activity.this)));
            mProgressDialog.show();

            // As in callProductLanguageUpdate, from API 11 the request runs on the thread pool
            // executor rather than the serial one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                networkRequestProduct.execute();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


}
