/*
 * Runs the app's side menu: it fills the activity_menu layout, labels each entry through
 * utility.getString with the language code saved in PreferencesUtil, and routes taps in onClick to
 * another screen, an inline section toggle, a setting or the logout dialog. Upload progress kept
 * in preferences (photo count, successful count, upload-bar flag) is drawn into a progress bar and
 * two texts by onCreate, refreshList and three LocalBroadcastManager receivers that are registered
 * from onStart to onStop. doTimerTask starts a java.util.Timer that pulses the background of
 * iv_deleteProject between green and white, and stopTask cancels it. Before another activity
 * starts, navigation state such as clickMenuType, isProductSelectScreen and the page counters is
 * written to Constant and GlobalState, and onCreate reads clickMenuType back to highlight the
 * matching entry.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.OnSwipeTouchListener;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.HelpScreenListDetailBean;
import com.android.interFace.ListRefreshCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MenuActivity extends Activity implements View.OnClickListener, ListRefreshCallback {
    private ImageView privacyImg, dodoImage, dodoImageUpload, logoutimg, logoutPowerImg, loginimg, loginPowerImg, rateimg, infoimg, projectsimg, ordersimg;
    private ImageView homeimg, cartimg, settingsimg, cellularimg, languageImg, gohappyhelpimg;
    ImageView crossexit;
    private ImageView lanicon, termsimg, notificationimg, videosimg;
    private ToggleButton cellularDataButton, helpToggleButton;

    private LinearLayout settingsLayout, loginLayout, lagoutLayout;
    LinearLayout labelInfo_Layout;
    View VideoViewDividerLine;
    private RelativeLayout wifiLayout, saveporjectlayout, languageScreenLayout;
    RelativeLayout helpScreeLayout, cellularDataLayout;
    RelativeLayout rl_transparent, rlheader;
    private LinearLayout mainLayout, progressLayout;
    private RadioButton englishRadioButton, chineseRadioButton, japenseRadioButton, detuchRadioButton;
    private RadioGroup lanuguageGroup;
    private LinearLayout lanuguageGroupLL, languagemainll, llActivityMenu;
    LinearLayout alertText;
    private GlobalState globalState;
    private TextView notificationText, projectCountTextOrder, projectCountTextMyProject, applicationVersion, logoutText, uploadConnectivityText, loginText, infotext;
    private TextView ratetext,FAQText,aboutUsText, privacyText, languageText, settingstext, progressbarText, progressAlbumName, orderedText, termsConditionText,shippingInfoText, myProjectText;
    private TextView priceText, hometext, tv_myCartCount, cellulardataText, helpscreenText;
    private TextView videoText, myCartText;
    private ProgressBar progressBar;
    private Utility utility;
    LinearLayout infoText, termsText, ratingText, privacyPolicyText, startProjectTextView, myProjectLayout, orderedProjectLayout,videoLinkText;
    private ScrollView scrollViewLayout;
    private DataBaseHandler dbHandler;
    LinearLayout myCartLayout;
    private PreferencesUtil pref;
    private Constant constant;
    private Context mContext;
    private ConnectivityManager connManager;
    LinearLayout settingsText;
    private ImageView appImage, iv_deleteProject;
    /**
     * Blink task and the Timer thread that runs it. doTimerTask cancels any earlier pair before
     * storing a new one, so repeated calls from the receivers and lifecycle methods replace the
     * blink and do not stack timers. Both stay null until the first doTimerTask call.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    private View _view = null;
    /**
     * Four localized labels (create project, my projects, my orders, language) rebuilt by
     * refreshList. That method clears the list before adding, and nothing else adds to it, so it
     * never holds more than four entries however often the menu refreshes.
     */
    private ArrayList<String> sliderItemlist = new ArrayList<>();
    /**
     * Photos still to upload, found as photo count minus successful count just before each
     * progress text is built; for example 12 photos with 3 done gives 9.
     */
    private int remainingCount = 0;
    private ScaleGestureDetector SGD;
    private int count = 0;
    /**
     * Current red and blue channel of the blink colour, walked from 0 up to 256 and back by the
     * timer task. stopTask leaves it as it is, so a restarted blink carries on from the shade
     * where it stopped.
     */
    int countTimer = 0;
    /**
     * Blink direction: true while countTimer climbs toward white, false while it falls back toward
     * pure green.
     */
    private boolean incDec = true;
    private List<HelpScreenListDetailBean> videotutorialarraylist;

    /**
     * * This receiver is used to update upload count on ongoing uploaded image
     * files.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count carried by the broadcast under the UPLOADIMAGE_COUNT key (0 when the extra
            // is absent) is only compared with the photo count; the percentage and texts below
            // read the successful count stored in preferences instead.
            int succesful_image_count = intent.getIntExtra(constant.UPLOADIMAGE_COUNT, 0);
            try {
                // Progress is drawn only mid-upload: at least one photo stored as done, and
                // neither the broadcast count nor the stored count equal to the photo count.
                // Example: 12 photos, stored 3, broadcast 3 passes; a broadcast of 12 goes to the
                // else branch instead.
                if ((pref.getSuccesfulUploadImageCount() > 0)
                        && (succesful_image_count != pref.getPhotoCount())
                        && (pref.getSuccesfulUploadImageCount() != pref.getPhotoCount())) {
                    try {
                        progressLayout.setVisibility(View.VISIBLE);
                        iv_deleteProject.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                    // Starts or restarts the green and white pulse on iv_deleteProject; calling it
                    // again while already blinking just replaces the running timer.
                    doTimerTask();// Function to for start blink animation

                    if (pref.getSuccesfulUploadImageCount() != 0) {
                        try {
                            // Both counts are cast to float so the quotient is not truncated: 3 of
                            // 12 gives 0.25, times 100 is 25, then cast back to int for
                            // setProgress.
                            int per = (int) (((float) pref.getSuccesfulUploadImageCount() / (float) pref
                                    .getPhotoCount()) * 100);

                            // upload progress in percent: uploaded count / photo count
                            progressBar.setProgress(per);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.logException(e);
                        }

                        remainingCount = (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount());

                        // for set the text for Title, "Uploading album Name"
                        progressAlbumName.setText(utility.getString(constant.SIDEMENU_LABEL_UPLOAD_TITLE,
                                pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());

                        // for set Remaining Text Progress image count and
                        // total image count and remaning count
                        progressbarText.setText(
                                pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
                                        + utility.getString(constant.Sidemenu_label_upload_remaining,
                                pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);

                    } else if (pref.getSuccesfulUploadImageCount() == pref.getPhotoCount()) {
                        progressLayout.setVisibility(View.GONE);
                        stopTask();
                    }
                } else {
                    // Outside the mid-upload case the layout is hidden unless the upload-bar flag
                    // asks to keep it, and the blink is stopped in every case.
                    if (!pref.getIsUploadBarShow()) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    stopTask();
                }

            } catch (Exception e) {

                try {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Utility.logException(e1);
                    return;
                }

            }

            try {
                // Runs even when the block above threw. When the broadcast count reaches the photo
                // count, the saved project name is cleared and the bar hidden, again subject to
                // the upload-bar flag.
                if (succesful_image_count == (pref.getPhotoCount())) {
                    pref.saveProjectName("");
                    if (!pref.getIsUploadBarShow()) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    stopTask();
                }

                // Whenever the upload connection check fails, the blinking button is hidden and
                // its timer stopped, whatever the progress values are.
                if (utility.isOnlineForUpload(mContext) == false) {

                    iv_deleteProject.setVisibility(View.GONE);
                    stopTask();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }
    };
    /**
     * Reacts to the IsInternetOn broadcast. With an upload-ready connection and the upload-bar
     * flag set, it shows the button and starts the blink; with isOnline reporting no connection,
     * it hides the button and stops the timer. When neither branch matches, the button keeps its
     * current state.
     */
    private BroadcastReceiver mInternetCheaker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (utility.isOnlineForUpload(mContext) == true && pref.getIsUploadBarShow()) {
                    iv_deleteProject.setVisibility(View.VISIBLE);
                    doTimerTask();
                } else if (utility.isOnline(mContext) == false) {

                    iv_deleteProject.setVisibility(View.GONE);
                    stopTask();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    };


    /**
     * Handles the LOCAL_BRODCAST broadcast. stopTask runs after refreshList, so any blink that
     * refreshList has just started is cancelled at once, while the version, progress texts and
     * visibility it set remain.
     */
    private BroadcastReceiver localBrodcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshList(0);
                stopTask();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FROM_ADD_BACKGROUND and FROM_TEXT_TOOL_ACTIVITY are one-shot static flags: each is reset
        // before finish(), so the next opening of the menu runs normally. finish() only schedules
        // the close, so the rest of onCreate still executes.
        if (Constant.FROM_ADD_BACKGROUND) {
            Constant.FROM_ADD_BACKGROUND = false;
            finish();
        } else if (Constant.FROM_TEXT_TOOL_ACTIVITY) {
            Constant.FROM_TEXT_TOOL_ACTIVITY = false;
            finish();
        }
        setContentView(R.layout.activity_menu);
        try {
            // mContext is this activity. The receivers, the helpers and doTimerTask, which casts
            // it to Activity for runOnUiThread, all use it, so it is set before anything else in
            // this block.
            mContext = this;

            // Initialize objects
            pref = new PreferencesUtil(mContext);
            // The database helper singleton is handed to DatabaseManager here, ahead of the count
            // queries near the end of onCreate.
            dbHandler = DataBaseHandler.getInstance(mContext);
            DatabaseManager.initializeInstance(dbHandler);

            globalState = GlobalState.getInstance();
            constant = new Constant();
            utility = Utility.getInstance(mContext);


            applicationVersion = (TextView) findViewById(R.id.applicationVersion);
            dodoImage = (ImageView) findViewById(R.id.dodoImage);

            scrollViewLayout = (ScrollView) findViewById(R.id.scrollViewLayout);
            startProjectTextView = (LinearLayout) findViewById(R.id.startProjectTextView);
            orderedProjectLayout = (LinearLayout) findViewById(R.id.orderedProjectLayout);
            myProjectLayout = (LinearLayout) findViewById(R.id.myProjectLayout);
            myCartLayout = (LinearLayout) findViewById(R.id.myCartLayout);
            myCartText = (TextView) findViewById(R.id.myCartText);

            tv_myCartCount = (TextView) findViewById(R.id.tv_myCartCount);
            alertText = (LinearLayout) findViewById(R.id.alertText);
            myProjectText = (TextView) findViewById(R.id.myProjectText);
            orderedText = (TextView) findViewById(R.id.orderedText);

            loginText = (TextView) findViewById(R.id.loginText);
            hometext = (TextView) findViewById(R.id.hometext);
            crossexit = (ImageView) findViewById(R.id.crossexit);
            notificationText = (TextView) findViewById(R.id.notificationtext);
            videoText = (TextView) findViewById(R.id.videotext);

            infoText = (LinearLayout) findViewById(R.id.infoText);
            termsText = (LinearLayout) findViewById(R.id.termsText);
            ratingText = (LinearLayout) findViewById(R.id.ratingText);
            privacyPolicyText = (LinearLayout) findViewById(R.id.privacyPolicyText);
            labelInfo_Layout = (LinearLayout) findViewById(R.id.labelInfo_Layout);
            settingstext = (TextView) findViewById(R.id.settingstext);
            infotext = (TextView) findViewById(R.id.infotext);
            ratetext = (TextView) findViewById(R.id.ratetext);
            privacyText = (TextView) findViewById(R.id.privacyText);
            projectCountTextMyProject = (TextView) findViewById(R.id.projectCountTextMyProject);
            projectCountTextOrder = (TextView) findViewById(R.id.projectCountTextOrder);
            languageText = (TextView) findViewById(R.id.languageText);
            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            termsConditionText = (TextView) findViewById(R.id.termsConditionText);
            shippingInfoText = (TextView) findViewById(R.id.shippingInfoText);
            FAQText = (TextView) findViewById(R.id.FAQText);
            priceText = (TextView) findViewById(R.id.priceText);
            aboutUsText = (TextView) findViewById(R.id.aboutUsText);
            progressbarText = (TextView) findViewById(R.id.progressText);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressAlbumName = (TextView) findViewById(R.id.progressAlbumName);
            progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
            iv_deleteProject = (ImageView) findViewById(R.id.iv_deleteProject);

            settingsText = (LinearLayout) findViewById(R.id.settingsText);
            cellulardataText = (TextView) findViewById(R.id.cellularDataText);
            helpscreenText = (TextView) findViewById(R.id.gohappyhelptext);
            logoutText = (TextView) findViewById(R.id.logoutText);

            settingsLayout = (LinearLayout) findViewById(R.id.settingsLayout);
            cellularDataButton = (ToggleButton) findViewById(R.id.toggleButtonCellular);
            helpToggleButton = (ToggleButton) findViewById(R.id.toggleButtonHelp);

            rlheader = (RelativeLayout) findViewById(R.id.rlheader);
            // Header height depends on isProductSelectScreen, a String compared with "true"; in
            // onClick only the start-project entry sets it to "true". In that case the height is
            // the portrait or landscape header constant minus one pixel, otherwise the
            // paddingFive2 dimension.
            int mode = getResources().getConfiguration().orientation;
            if (Constant.isProductSelectScreen.equals("true")) {
                if (mode == Configuration.ORIENTATION_PORTRAIT) {
                    rlheader.getLayoutParams().height = Constant.HEADER_HEIGHT_PORTRAIT_MODE - 1;
                } else {
                    rlheader.getLayoutParams().height = Constant.HEADER_HEIGHT_LANDSCAPE_MODE - 1;
                }
            } else {
                rlheader.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.paddingFive2);
            }
            helpScreeLayout = (RelativeLayout) findViewById(R.id.helpScreenLayout);
            languageScreenLayout = (RelativeLayout) findViewById(R.id.languageScreenLayout);
            cellularDataLayout = (RelativeLayout) findViewById(R.id.cellularDataLayout);

            rl_transparent = (RelativeLayout) findViewById(R.id.rl_transparent);
            // The transparent overlay is shown here; the swipe-left and single-tap handlers below
            // set it INVISIBLE just before finish().
            rl_transparent.setVisibility(View.VISIBLE);

            loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
            lagoutLayout = (LinearLayout) findViewById(R.id.lagoutLayout);

            uploadConnectivityText = (TextView) findViewById(R.id.uploadConnectivitytext);
            dodoImageUpload = (ImageView) findViewById(R.id.dodoImageUpload);
            lanicon = (ImageView) findViewById(R.id.language_switch_icon);
            videoLinkText = (LinearLayout) findViewById(R.id.videoLinkText);
            languagemainll = (LinearLayout) findViewById(R.id.languagemainll);
            homeimg = (ImageView) findViewById(R.id.homeimg);
            cartimg = (ImageView) findViewById(R.id.cartimg);
            projectsimg = (ImageView) findViewById(R.id.projectsimg);
            ordersimg = (ImageView) findViewById(R.id.ordersimg);
            notificationimg = (ImageView) findViewById(R.id.notificationimg);
            videosimg = (ImageView) findViewById(R.id.videosimg);
            settingsimg = (ImageView) findViewById(R.id.settingsimg);
            gohappyhelpimg = (ImageView) findViewById(R.id.gohappyhelpimg);
            cellularimg = (ImageView) findViewById(R.id.cellularimg);
            languageImg = (ImageView) findViewById(R.id.languageImg);
            privacyImg = (ImageView) findViewById(R.id.privacyImg);
            infoimg = (ImageView) findViewById(R.id.infoimg);
            termsimg = (ImageView) findViewById(R.id.termsimg);
            rateimg = (ImageView) findViewById(R.id.rateimg);
            logoutimg = (ImageView) findViewById(R.id.logoutimg);
            logoutPowerImg = (ImageView) findViewById(R.id.logoutPowerImg);
            loginimg = (ImageView) findViewById(R.id.loginimg);
            loginPowerImg = (ImageView) findViewById(R.id.loginPowerImg);

            videoLinkText.setOnClickListener(this);

            // The video tutorial entry is taken out of the layout when utility reports no
            // help-screen data under the video_tutorial key.
            if(!utility.checkHelpScreenData("video_tutorial")){
                videoLinkText.setVisibility(View.GONE);
            }

            crossexit.setOnClickListener(this);
            startProjectTextView.setOnClickListener(this);

            alertText.setOnClickListener(this);


            projectCountTextMyProject.setOnClickListener(this);
            myCartText.setOnClickListener(this);
            projectCountTextOrder.setOnClickListener(this);
            languageText.setOnClickListener(this);

            lanicon.setOnClickListener(this);

            myProjectLayout.setOnClickListener(this);
            myCartLayout.setOnClickListener(this);
            orderedProjectLayout.setOnClickListener(this);
            dodoImage.setOnClickListener(this);
            myCartText.setOnClickListener(this);
            myProjectText.setOnClickListener(this);
            orderedText.setOnClickListener(this);

            lagoutLayout.setOnClickListener(this);
            settingsText.setOnClickListener(this);
            dodoImageUpload.setOnClickListener(this);
            loginLayout.setOnClickListener(this);
            infoText.setOnClickListener(this);
            termsText.setOnClickListener(this);
            ratingText.setOnClickListener(this);
            privacyPolicyText.setOnClickListener(this);

            // These calls must stay after the setOnClickListener calls above: setOnClickListener
            // makes a view clickable again, so only disabling afterwards leaves the count labels
            // of My Projects and My Orders inert.
            tv_myCartCount.setEnabled(false);
            tv_myCartCount.setClickable(false);

            projectCountTextMyProject.setEnabled(false);
            projectCountTextMyProject.setClickable(false);

            projectCountTextOrder.setEnabled(false);
            projectCountTextOrder.setClickable(false);

            //Open Lanuguage Section from menu
            languageImg.setOnClickListener(this);
            FAQText.setOnClickListener(this);
            priceText.setOnClickListener(this);
            shippingInfoText.setOnClickListener(this);
            aboutUsText.setOnClickListener(this);

            logoutText.setOnClickListener(this);

            lanuguageGroup = (RadioGroup) findViewById(R.id.lanuguageGroup);
            englishRadioButton = (RadioButton) findViewById(R.id.englishRadioButton);
            chineseRadioButton = (RadioButton) findViewById(R.id.chineseRadioButton);
            japenseRadioButton = (RadioButton) findViewById(R.id.japeneseRadioButton);
            detuchRadioButton = (RadioButton) findViewById(R.id.detuchRadioButton);

            lanuguageGroupLL = (LinearLayout) findViewById(R.id.lanuguageGroupLL);

            /*************SET DEFAULT LANGUAGE RADIO BUTTONS BASED ON THE THEME*********************/

            if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                chineseRadioButton.setVisibility(View.GONE);
                japenseRadioButton.setVisibility(View.GONE);
                detuchRadioButton.setChecked(true);
            } else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                japenseRadioButton.setVisibility(View.GONE);
                englishRadioButton.setChecked(true);
            }


            // Each checked language runs the same chain: reset the locale, save the code, reload
            // the JSON strings and help data, refresh the progress area and relabel the menu. The
            // order matters because callPostalShipping, refreshList and setText all read the code
            // just saved.
            lanuguageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (group.getCheckedRadioButtonId()) {

                        case R.id.englishRadioButton:
                            changeLanguage(constant.LANGUAGE_CODE_ENG);
                            pref.saveCheckedRadioButton(constant.LANGUAGE_CODE_ENG, mContext);
                            utility.readJsonDataFromFile(mContext);
                            // Guarded against a null or empty help list, so get(0) cannot throw;
                            // with no beans the English case simply skips reloading help data,
                            // while the other languages reload it from assets.
                            if (utility.globalState.getListHelpScreenListDetailBeans() != null &&
                                    utility.globalState.getListHelpScreenListDetailBeans().size() > 0) {
                                utility.readHelpScreenData(
                                        ((HelpScreenListDetailBean) utility.globalState.getListHelpScreenListDetailBeans().get(0)).getScreen(), null);
                            }
                            // Sends a new postal shipping request for the freshly saved language
                            // code.
                            callPostalShipping();
                            refreshList(pref.getSuccesfulUploadImageCount());
                            setText();
                            try {
                                // Stores the splash label in the new language; a lookup failure is
                                // only printed and does not undo the switch made above.
                                pref.saveSplashText(utility.getString(constant.Splash_label_texttag, pref.getCheckedRadioButtonName(mContext)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.chineseRadioButton:
                            changeLanguage(constant.LANGUAGE_CODE_CHINESE);
                            pref.saveCheckedRadioButton(constant.LANGUAGE_CODE_CHINESE, mContext);
                            utility.readJsonDataFromFile(mContext);
                            utility.readHelpScreenDataFromAssets(mContext);
                            callPostalShipping();
                            refreshList(pref.getSuccesfulUploadImageCount());
                            setText();
                            try {
                                pref.saveSplashText(utility.getString(constant.Splash_label_texttag, pref.getCheckedRadioButtonName(mContext)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // The Japanese case is the one branch of the four that sends no postal
                        // shipping request.
                        case R.id.japeneseRadioButton:
                            changeLanguage(constant.LANGUAGE_CODE_JAPENESE);
                            pref.saveCheckedRadioButton(constant.LANGUAGE_CODE_JAPENESE, mContext);
                            utility.readJsonDataFromFile(mContext);
                            utility.readHelpScreenDataFromAssets(mContext);
                            refreshList(pref.getSuccesfulUploadImageCount());
                            setText();
                            try {
                                pref.saveSplashText(utility.getString(constant.Splash_label_texttag, pref.getCheckedRadioButtonName(mContext)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.detuchRadioButton:
                            changeLanguage(constant.LANGUAGE_CODE_DETUCH);
                            pref.saveCheckedRadioButton(constant.LANGUAGE_CODE_DETUCH, mContext);
                            utility.readJsonDataFromFile(mContext);
                            utility.readHelpScreenDataFromAssets(mContext);
                            callPostalShipping();
                            refreshList(pref.getSuccesfulUploadImageCount());
                            setText();
                            try {
                                pref.saveSplashText(utility.getString(constant.Splash_label_texttag, pref.getCheckedRadioButtonName(mContext)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });

            try {
                // Loads the left_panel help data and binds it to dodoImage; a failure is printed
                // and the menu still opens.
                utility.readHelpScreenData("left_panel", dodoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            llActivityMenu=(LinearLayout)findViewById(R.id.activity_menu);
            // A left swipe or a single tap anywhere on the menu hides the overlay, closes the menu
            // and slides it out to the left; right, top and bottom swipes do nothing.
            llActivityMenu.setOnTouchListener(new OnSwipeTouchListener(MenuActivity.this) {
                public void onSwipeRight() {
                }

                public void onSwipeLeft() {
                    rl_transparent.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

                public void onSwipeTop() {
                }

                public void onSwipeBottom() {
                }

                @Override
                public void onSingleTapUP() {
                    rl_transparent.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
            // The overlay gets the same gesture handling, so touches on rl_transparent close the
            // menu exactly as touches on the menu itself do.
            rl_transparent.setOnTouchListener(new OnSwipeTouchListener(this) {
                public void onSwipeRight() {
                }

                public void onSwipeLeft() {
                    rl_transparent.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }

                public void onSwipeTop() {
                }

                public void onSwipeBottom() {
                }

                public void onSingleTapUP() {
                    rl_transparent.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
       /* Highlight the menu entry that was opened last */
        if (constant.clickMenuType.equals("startProjectTextView")) {
            homeimg.setImageResource(R.drawable.products_start_blue);
            hometext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("myProjectLayout")) {
            projectsimg.setImageResource(R.drawable.my_projects_bule);
            myProjectText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            projectCountTextMyProject.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("orderedProjectLayout")) {
            ordersimg.setImageResource(R.drawable.my_orders_blue);
            orderedText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            projectCountTextOrder.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("myCartLayout")) {
            cartimg.setImageResource(R.drawable.mycart_blue);
            myCartText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            tv_myCartCount.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));

        } else if (constant.clickMenuType.equals("alertText")) {
            notificationimg.setImageResource(R.drawable.news_alerts_blue);
            notificationText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("videoLinkText")) {
            videosimg.setImageResource(R.drawable.video_tutorials_blue);
            videoText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));

        } else if (constant.clickMenuType.equals("settingsText")) {
        } else if (constant.clickMenuType.equals("FAQText")) {
            infoimg.setImageResource(R.drawable.zenbetec_info_blue);
            infotext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            FAQText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            FAQText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.faq_blue, 0, 0, 0);
        } else if (constant.clickMenuType.equals("priceText")) {
            infoimg.setImageResource(R.drawable.zenbetec_info_blue);
            infotext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            priceText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.price_blue, 0, 0, 0);
        } else if (constant.clickMenuType.equals("shippingInfoText")) {
            infoimg.setImageResource(R.drawable.zenbetec_info_blue);
            infotext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            shippingInfoText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            shippingInfoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shipping_blue, 0, 0, 0);
        } else if (constant.clickMenuType.equals("aboutUsText")) {
            infotext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            infoimg.setImageResource(R.drawable.zenbetec_info_blue);
            aboutUsText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            aboutUsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.about_us_blue, 0, 0, 0);
        }
        else if (constant.clickMenuType.equals("termsText")) {
            termsConditionText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            termsimg.setImageResource(R.drawable.terms_blue);
        } else if (constant.clickMenuType.equals("ratingText")) {
            ratetext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            rateimg.setImageResource(R.drawable.rate_this_app_blue);
        } else if (constant.clickMenuType.equals("privacyPolicyText")) {
            privacyText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            privacyImg.setImageResource(R.drawable.privacy_policy_blue);
        } else if (constant.clickMenuType.equals("loginLayout")) {
            loginText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("lagoutLayout")) {
            logoutText.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
        } else if (constant.clickMenuType.equals("toggleButtonCellular")) {

        } else if (constant.clickMenuType.equals("toggleButtonHelp")) {

        } else {
            hometext.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.theme_color));
            homeimg.setImageResource(R.drawable.products_start_blue);
        }
        // Toggle listeners are attached outside the try above, and the checked states are then
        // restored from preferences. setChecked does not call an OnClickListener, so restoring
        // them saves nothing and starts or stops no service.
        cellularDataButton.setOnClickListener(this);
        helpToggleButton.setOnClickListener(this);

        if (pref.getSavePorjectFromPopup()) {
            pref.getSavePorjectFromPopup();
        }

        if (pref.getHelpToggleStatus() == false) {

            helpToggleButton.setChecked(false);
        } else if (pref.getHelpToggleStatus() == true) {

            helpToggleButton.setChecked(true);
        }
        if (pref.getUploadFromCellular()) {
            cellularDataButton.setChecked(true);
        } else {
            cellularDataButton.setChecked(false);
        }

        /**SET MY PROJECT, MY ORDER AND MY CART COUNTS FROM OFFLINE DB*/
        try {
            // Each count is looked up in the database by the localized label of its list in the
            // current language. A count of 0 leaves the layout's own text in place, so an empty
            // list shows no bracketed number.
            int count1 = dbHandler.getSaveProjectCount(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS
                    , pref.getCheckedRadioButtonName(this)));
            if (count1 > 0) {
                projectCountTextMyProject.setText("(" + String.valueOf(count1) + ")");
            }
            int count2 = dbHandler.getSaveProjectCount(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS
                    , pref.getCheckedRadioButtonName(this)));
            if (count2 > 0) {
                projectCountTextOrder.setText("(" + String.valueOf(count2) + ")");
            }

            int count3 = dbHandler.getSaveProjectCount(utility.getString(constant.Sidemenu_label_my_cart
                    , pref.getCheckedRadioButtonName(this)));
            if (count3 > 0) {
                tv_myCartCount.setText("(" + String.valueOf(count3) + ")");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        // ON CREATE AFTER UPLOAD COMPLETION HIDE PROGRESS LAYOUT
        try {
            // Upload over Wi-Fi is switched on in preferences at every menu creation, before the
            // upload state below is read.
            pref.saveUploadFromWifi(true);
            // The bar is restored only when photos exist and no upload is running. With no photos,
            // or with an upload running, the bar is hidden and the blink stopped here;
            // refreshList, called from onResume, may show it again.
            if (pref.getPhotoCount() != 0 && !pref.getUploadRunningStatus()) {

                if (utility.isOnlineForUpload(mContext) == true) {
                    // With an upload-ready connection: a partial upload shows the bar and blinks,
                    // a finished one hides the bar. When none are done yet (successful count 0),
                    // nothing here changes.
                    if (pref.getSuccesfulUploadImageCount() != 0 &&
                            pref.getSuccesfulUploadImageCount() != pref.getPhotoCount()) {
                        progressLayout.setVisibility(View.VISIBLE);

                        doTimerTask();

                        try {
                            // The photo count is non-zero here because of the outer check, so this
                            // division is finite; for example 4 of 10 gives 40.
                            int per = (int) (((float) pref.getSuccesfulUploadImageCount() / (float) pref.getPhotoCount()) * 100);
                            progressBar.setProgress(per);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        remainingCount = (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount());

                        progressAlbumName.setText(utility.getString(constant.SIDEMENU_LABEL_UPLOAD_TITLE,
                                pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());

                        progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/"
                                + pref.getPhotoCount() + " "
                                + utility.getString(constant.Sidemenu_label_upload_remaining,
                                pref.getCheckedRadioButtonName(mContext)) + " "
                                + remainingCount);
                    } else {
                        if (pref.getSuccesfulUploadImageCount() == pref
                                .getPhotoCount()) {
                            progressLayout.setVisibility(View.GONE);
                            stopTask();

                        }
                    }
                } else {
                    // Without an upload-ready connection a partial upload still gets its bar and
                    // texts, but the blink started here is stopped again by the else branch below.
                    if (pref.getSuccesfulUploadImageCount() != 0 &&
                            pref.getSuccesfulUploadImageCount() != pref.getPhotoCount()) {
                        progressLayout.setVisibility(View.VISIBLE);
                        doTimerTask();

                        try {
                            int per = (int) (((float) pref.getSuccesfulUploadImageCount() / (float) pref
                                    .getPhotoCount()) * 100);

                            progressBar.setProgress(per);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        remainingCount = (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount());

                        // for set the text for Title, "Uploading album Name"
                        progressAlbumName.setText(utility.getString(constant.SIDEMENU_LABEL_UPLOAD_TITLE,
                                pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());

                        // for set Remaining Text Progress image count and
                        // total image count and remaning count
                        progressbarText.setText(
                                pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
                                        + utility.getString(constant.Sidemenu_label_upload_remaining,
                                        pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
                    }
                    // Trace offline with 0 of 5 done: the block above is skipped, 0 differs from
                    // 5, so the blink stops, the button hides and the progress layout is shown
                    // without animation. With 5 of 5 done the layout is hidden instead.
                    if (pref.getSuccesfulUploadImageCount() == pref.getPhotoCount()) {

                        progressLayout.setVisibility(View.GONE); // hide progress layout

                        stopTask();
                    } else {
                        stopTask();

                        iv_deleteProject.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);

                    }
                }

            } else {
                progressLayout.setVisibility(View.GONE);
                stopTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        try {
            // Only an absent SIM changes the cellular setting: it is hidden when the phone type is
            // 0, TelephonyManager.PHONE_TYPE_NONE, and shown otherwise. Every other SIM state
            // keeps the visibility from the layout.
            TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    if (telMgr.getPhoneType() == 0) {
                        // No phone radio
                        cellularDataLayout.setVisibility(View.GONE);

                    } else {
                        cellularDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        } catch (Exception e) {
            // A failure reading telephony state keeps the cellular setting visible.
            cellularDataLayout.setVisibility(View.VISIBLE);
            Utility.logException(e);
        }


        try {
            // The stored alert messages are copied into a HashSet, so duplicates count once:
            // messages a, b, a give " (2)". onResume later resets this label in setText and
            // appends only the notification count.
            HashSet<String> hashValues = new HashSet<>(pref.getAlertMessage());

            int count = hashValues.size();
            if (count != 0) {
                notificationText.setText(utility.getString(constant.Sidemenu_label_alerts,
                        pref.getCheckedRadioButtonName(MenuActivity.this)) +
                        " (" + count + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }


    }

    @Override
    public void onClick(View v) {
        // The click animation plays on every tapped view before dispatch, including ids that reach
        // the default case.
        Animation animFadein = AnimationUtils.loadAnimation(
                v.getContext(), R.anim.image_click);
        v.startAnimation(animFadein);
        switch (v.getId()) {
            case (R.id.startProjectTextView):
                constant.clickMenuType = "startProjectTextView";
                constant.isProductSelectScreen = "true";
                // With more than one activity on ActivityStack and
                // SelectProductTypeScreen_Activity on top, the tap does nothing and the menu stays
                // open. Otherwise, the stack, application data, gallery list and product pojo are
                // cleared before the product selection screen is started afresh.
                if (ActivityStack.getInstance().getActivities().size() > 1) {
                    if (ActivityStack.getInstance().getRecentActivity().getClass().equals(SelectProductTypeScreen_Activity.class)) {

                    } else {
                        // This block and the else branch below are identical; a change to one must
                        // be made in both.
                        try {
                            ActivityStack.getInstance().clearAll();
                            utility.clearApplicationData(mContext);
                            globalState.get_galleryList().clear();
                            globalState.set_photoPrintProductPojo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.logException(e);
                        }
                        globalState.setFROM(constant.CREATE_PROJECT);
                        pref.saveProjectName("");
                        Intent startNew = new Intent(this, SelectProductTypeScreen_Activity.class);
                        // SINGLE_TOP with CLEAR_TOP means that if the selection screen is already
                        // in the task, the activities above it are removed and that instance
                        // receives the intent instead of a new one being created.
                        startNew.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startNew.putExtra("from", false);
                        // Page counters differ per entry: start 0, cart 1, my projects 2, my
                        // orders 3; both pageOpened and checkPageOpened get the same value.
                        constant.fromStart = true;
                        constant.checkPageOpened = 0;
                        constant.pageOpened = 0;
                        startActivity(startNew);
                        finish();
                    }
                } else {
                    try {
                        ActivityStack.getInstance().clearAll();
                        utility.clearApplicationData(mContext);
                        globalState.get_galleryList().clear();
                        globalState.set_photoPrintProductPojo(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                    globalState.setFROM(constant.CREATE_PROJECT);
                    pref.saveProjectName("");
                    Intent startNew = new Intent(this, SelectProductTypeScreen_Activity.class);
                    startNew.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startNew.putExtra("from", false);
                    constant.fromStart = true;
                    constant.checkPageOpened = 0;
                    constant.pageOpened = 0;
                    startActivity(startNew);
                    finish();
                }
                break;

            // The layout and its label (the next case) run the same steps, and so do the two order
            // entries and the two cart entries below; keep each pair in step when changing either.
            case (R.id.myProjectLayout):
                constant.clickMenuType = "myProjectLayout";
                constant.isProductSelectScreen = "false";
                ActivityStack.getInstance().clearAll();
                Constant.CHANGES_DONE_FOR_PRINT = false;
                globalState.setFROM(constant.MY_PROJECT);
                Intent myprojectscreen = new Intent(this, MyProject.class);
                myprojectscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myprojectscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                constant.pageOpened = 2;
                constant.checkPageOpened = 2;
                constant.fromStart = false;
                startActivity(myprojectscreen);
                finish();
                break;
            case (R.id.myProjectText):
                constant.clickMenuType = "myProjectLayout";
                constant.isProductSelectScreen = "false";
                ActivityStack.getInstance().clearAll();
                Constant.CHANGES_DONE_FOR_PRINT = false;
                globalState.setFROM(constant.MY_PROJECT);
                Intent myprojectscreen1 = new Intent(this, MyProject.class);
                myprojectscreen1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myprojectscreen1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                constant.pageOpened = 2;
                constant.checkPageOpened = 2;
                constant.fromStart = false;
                startActivity(myprojectscreen1);
                finish();
                break;
            case (R.id.orderedProjectLayout):
                constant.clickMenuType = "orderedProjectLayout";
                constant.isProductSelectScreen = "false";
                ActivityStack.getInstance().clearAll();
                Constant.CHANGES_DONE_FOR_PRINT = false;
                globalState.setFROM(constant.ORDER_PROJECT);
                Intent orderedprojectclass = new Intent(this, OrderedProjectActivity.class);
                orderedprojectclass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                orderedprojectclass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                constant.pageOpened = 3;
                constant.checkPageOpened = 3;
                constant.fromStart = false;
                startActivity(orderedprojectclass);
                finish();
                break;
            case (R.id.orderedText):
                constant.clickMenuType = "orderedProjectLayout";
                constant.isProductSelectScreen = "false";
                ActivityStack.getInstance().clearAll();
                Constant.CHANGES_DONE_FOR_PRINT = false;
                globalState.setFROM(constant.ORDER_PROJECT);
                Intent orderedprojectclass1 = new Intent(this, OrderedProjectActivity.class);
                orderedprojectclass1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                orderedprojectclass1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                constant.pageOpened = 3;
                constant.checkPageOpened = 3;
                constant.fromStart = false;
                startActivity(orderedprojectclass1);
                finish();
                break;

            case (R.id.myCartLayout):
                constant.isProductSelectScreen = "false";
                constant.clickMenuType = "myCartLayout";
                constant.pageOpened = 1;
                constant.checkPageOpened = 1;
                constant.fromStart = false;
                ActivityStack.getInstance().clearAll();

                // Both the login id and the password must be non-blank after trimming; if either
                // is blank, LoginActivityNew opens instead of the cart, and the menu closes on
                // both paths.
                if (pref.getUserLoginId().trim().length() == 0 || pref.getUserLoginId().trim().equalsIgnoreCase("")
                        || pref.getUserPassword().trim().length() == 0 || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                    startActivity(new Intent(MenuActivity.this, LoginActivityNew.class));
                    finish();
                } else {
                    Intent intent = new Intent(this, MyCart_Actitivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // listType is the localized cart label, the same string that onCreate uses as
                    // the database key for the cart count.
                    intent.putExtra("listType", utility.getString(constant.Sidemenu_label_my_cart,
                            pref.getCheckedRadioButtonName(MenuActivity.this)));
                    startActivity(intent);

                    finish();
                }
                break;
            case (R.id.myCartText):
                constant.clickMenuType = "myCartLayout";
                constant.isProductSelectScreen = "false";
                constant.pageOpened = 1;
                constant.checkPageOpened = 1;
                constant.fromStart = false;
                ActivityStack.getInstance().clearAll();

                if (pref.getUserLoginId().trim().length() == 0 || pref.getUserLoginId().trim().equalsIgnoreCase("")
                        || pref.getUserPassword().trim().length() == 0 || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                    startActivity(new Intent(MenuActivity.this, LoginActivityNew.class));
                    finish();
                } else {
                    Intent cartscreen = new Intent(this, MyCart_Actitivity.class);
                    cartscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cartscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    cartscreen.putExtra("listType", utility.getString(constant.Sidemenu_label_my_cart,
                            pref.getCheckedRadioButtonName(MenuActivity.this)));
                    startActivity(cartscreen);

                    finish();
                }
                break;

            case (R.id.alertText):
                constant.clickMenuType = "alertText";
                constant.isProductSelectScreen = "false";
                Intent alertscreen = new Intent(this, NewsAlertActivity.class);
                alertscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alertscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(alertscreen);
                finish();
                break;
            // The cross button closes the menu with the enter_from_right and exit_to_left
            // animations, a different pair from the swipe and tap handlers.
            case (R.id.crossexit):
                finish();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;

            case (R.id.videoLinkText):
                constant.isProductSelectScreen = "false";
                constant.clickMenuType = "videoLinkText";
                Intent videoscreen = new Intent(MenuActivity.this, VideoTutorialActivity.class);
                videoscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes a screen-type byte plus a Bundle holding videotutorialarraylist under
                // "ARRAYLIST", nested in the intent as "BUNDLE".
                videoscreen.putExtra(constant.KEY_SCREEN_TYPE, (byte) 115);
                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST", (Serializable) videotutorialarraylist);
                videoscreen.putExtra("BUNDLE", args);
                startActivity(videoscreen);
                finish();
                break;

            case (R.id.infoText):
                constant.clickMenuType = "infoText";
                constant.isProductSelectScreen = "false";
                // The settings section is closed first, so at most one of the settings and info
                // sections is open after this tap.
                if (settingsLayout.getVisibility() == View.VISIBLE) {
                    settingsLayout.setVisibility(View.GONE);
                }
                if (labelInfo_Layout.getVisibility() == View.VISIBLE) {
                    labelInfo_Layout.setVisibility(View.GONE);
                } else if (labelInfo_Layout.getVisibility() == View.GONE) {
                    labelInfo_Layout.setVisibility(View.VISIBLE);
                    // The scroll is posted so it runs after the newly shown section has been laid
                    // out; called directly, fullScroll would measure the old content height.
                    scrollViewLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                }

                break;

            case (R.id.aboutUsText):
                constant.clickMenuType = "aboutUsText";
                constant.isProductSelectScreen = "false";

                // The about, FAQ, price, shipping and terms pages all open
                // TermsConditionInfoActivity and differ only in the KEY_SCREEN_TYPE extra;
                // shipping and terms pass literal byte values where the others use Constant
                // fields.
                Intent ab = new Intent(this, TermsConditionInfoActivity.class);
                ab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ab.putExtra(constant.KEY_SCREEN_TYPE, constant.ABOUTUS_SCREEN);
                startActivity(ab);
                finish();
                break;

            case (R.id.FAQText):
                constant.clickMenuType = "FAQText";
                constant.isProductSelectScreen = "false";

                Intent faq = new Intent(this, TermsConditionInfoActivity.class);
                faq.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                faq.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                faq.putExtra(constant.KEY_SCREEN_TYPE, constant.FAQ_SCREEN);
                startActivity(faq);
                finish();
                break;

            case (R.id.priceText):
                constant.clickMenuType = "priceText";
                constant.isProductSelectScreen = "false";

                Intent price = new Intent(this, TermsConditionInfoActivity.class);
                price.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                price.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                price.putExtra(constant.KEY_SCREEN_TYPE, constant.PRICE_SCREEN);
                startActivity(price);
                finish();
                break;

            case (R.id.shippingInfoText):
                constant.clickMenuType = "shippingInfoText";
                constant.isProductSelectScreen = "false";

                Intent shippingInfo = new Intent(this, TermsConditionInfoActivity.class);
                shippingInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shippingInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shippingInfo.putExtra(constant.KEY_SCREEN_TYPE, (byte) 32);
                startActivity(shippingInfo);
                finish();
                break;

            case (R.id.termsText):
                constant.clickMenuType = "termsText";
                constant.isProductSelectScreen = "false";
                Intent term = new Intent(this, TermsConditionInfoActivity.class);
                term.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                term.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                term.putExtra(constant.KEY_SCREEN_TYPE, (byte) 31);
                startActivity(term);
                finish();
                break;

            case (R.id.ratingText):
                constant.clickMenuType = "ratingText";
                constant.isProductSelectScreen = "false";

                // Three outcomes: the first branch opens the rating screen and closes the menu,
                // the 24-hour branch from utility.getTimeDiffInHours opens it but leaves the menu
                // open, and otherwise a localized alert is shown in the three strings of the
                // current language.
                if (pref.getPPREVIOUS_RATE_DATE_TIME() == "0") {

                    Intent rating = new Intent(mContext, AppRating_Activity.class);
                    mContext.startActivity(rating);
                    finish();
                } else if (utility.getTimeDiffInHours() >= 24) {

                    Intent rating = new Intent(mContext, AppRating_Activity.class);
                    mContext.startActivity(rating);
                } else {
                    utility.showAlertDialog(utility.getString(constant.ALERT_RATEAFTERADAY_TITLE,
                            pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.ALERT_RATEAFTERADAY_MESSAGE,
                            pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.ALERT_RATEAFTERADAY_OK,
                            pref.getCheckedRadioButtonName(mContext)), mContext);
                }
                break;

            case (R.id.privacyPolicyText):
                constant.clickMenuType = "privacyPolicyText";
                constant.isProductSelectScreen = "false";
                Intent privacy = new Intent(this, PrivacyPolicyActivity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
                finish();
                break;

            case (R.id.settingsText):
                constant.isProductSelectScreen = "false";
                // The info section is closed first, then settings toggles; its texts and login
                // rows are rebuilt only when the section is opened.
                if (labelInfo_Layout.getVisibility() == View.VISIBLE) {
                    labelInfo_Layout.setVisibility(View.GONE);
                }
                if (settingsLayout.getVisibility() == View.VISIBLE) {
                    settingsLayout.setVisibility(View.GONE);
                } else if (settingsLayout.getVisibility() == View.GONE) {
                    // The help switch is re-synced from preferences each time the section opens,
                    // so a value saved elsewhere shows here.
                    if (pref.getHelpToggleStatus() == false) {
                        helpToggleButton.setChecked(false);
                    } else if (pref.getHelpToggleStatus() == true) {
                        helpToggleButton.setChecked(true);
                    }
                    settingsLayout.setVisibility(View.VISIBLE);
                    cellulardataText.setText(utility.getString(constant.Sidemenu_label_cellullar,
                            pref.getCheckedRadioButtonName(MenuActivity.this)));
                    helpscreenText.setText(utility.getString(constant.SIDEMENU_SWITCH_HELPSCREEN_TITLE,
                            pref.getCheckedRadioButtonName(MenuActivity.this)));

                    // Same credential rule as the cart entry: a blank id or password shows the
                    // login row and hides logout and rating; otherwise the logout row reads as the
                    // first name, a comma, then the localized logout label.
                    if (pref.getUserLoginId().trim().length() == 0 || pref.getUserLoginId().trim().equalsIgnoreCase("")
                            || pref.getUserPassword().trim().length() == 0 || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                        lagoutLayout.setVisibility(View.GONE);
                        ratingText.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                        loginText.setText(utility.getString(constant.SETTINGS_LOGIN_BUTTON,
                                pref.getCheckedRadioButtonName(MenuActivity.this)));
                    } else {
                        loginLayout.setVisibility(View.GONE);
                        lagoutLayout.setVisibility(View.VISIBLE);
                        ratingText.setVisibility(View.VISIBLE);
                        logoutText.setText(pref.getFIRSTNAME() + ", " +
                                utility.getString(constant.Myaccount_button_logout,
                                        pref.getCheckedRadioButtonName(MenuActivity.this)));
                    }
                }
                break;

            // A ToggleButton flips its checked state before calling onClick, so isChecked here
            // already gives the new setting that gets saved.
            case (R.id.toggleButtonCellular):
                constant.clickMenuType = "toggleButtonCellular";
                constant.isProductSelectScreen = "false";
                try {
                    if (cellularDataButton.isChecked()) {
                        pref.saveUploadFromCellular(true);
                        if (pref.getIsUploadBarShow()) {
                            // PhotoUploadService is started only when a name match in
                            // isMyServiceRunning finds it absent; both branches then apply the
                            // same connection check to the button and blink.
                            if (!isMyServiceRunning(PhotoUploadService.class)) {
                                Intent photoUploadService = new Intent(mContext, PhotoUploadService.class);
                                mContext.startService(photoUploadService);

                                try {

                                    if (utility.isOnlineForUpload(mContext) == true) {
                                        iv_deleteProject.setVisibility(View.VISIBLE);
                                        doTimerTask();
                                    } else if (utility.isOnline(mContext) == false) {

                                        iv_deleteProject.setVisibility(View.GONE);
                                        stopTask();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utility.logException(e);
                                }
                            } else {
                                try {
                                    if (utility.isOnlineForUpload(mContext) == true) {
                                        iv_deleteProject.setVisibility(View.VISIBLE);
                                        doTimerTask();
                                    } else if (utility.isOnline(mContext) == false) {

                                        iv_deleteProject.setVisibility(View.GONE);
                                        stopTask();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Utility.logException(e);
                                }

                            }

                        } else {
                            // With no upload bar showing, enabling cellular stops the service when
                            // Wi-Fi is not connected; the same Wi-Fi check follows when cellular
                            // is switched off.
                            if (checkForWifi() == false) {
                                mContext.stopService(new Intent(mContext, PhotoUploadService.class));
                                iv_deleteProject.setVisibility(View.GONE);
                                stopTask();
                            }
                        }
                    } else {
                        if (!cellularDataButton.isChecked()) {
                            pref.saveUploadFromCellular(false);
                            if (checkForWifi() == false) {
                                mContext.stopService(new Intent(mContext, PhotoUploadService.class));
                                iv_deleteProject.setVisibility(View.GONE);
                                stopTask();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }

                break;

            case (R.id.toggleButtonHelp):
                constant.clickMenuType = "toggleButtonHelp";
                constant.isProductSelectScreen = "false";
                // The help switch only saves its state; onResume reads it to decide whether the
                // left_panel help opens.
                if (helpToggleButton.isChecked()) {
                    pref.saveHelpToggleStatus(true);
                } else {
                    pref.saveHelpToggleStatus(false);
                }
                break;

            case (R.id.loginLayout):
                constant.clickMenuType = "loginLayout";
                constant.isProductSelectScreen = "false";
                // The stack is cleared before the login screen starts, and the menu then closes.
                ActivityStack.getInstance().clearAll();
                startActivity(new Intent(MenuActivity.this, LoginActivityNew.class));
                finish();
                break;
            case (R.id.logoutText):
                constant.clickMenuType = "lagoutLayout";
                constant.isProductSelectScreen = "false";
                // Both the logout label and its row only open the confirmation dialog; logging out
                // happens in that dialog's OK handler.
                showAlertDialog();
                break;
            case (R.id.lagoutLayout):
                constant.clickMenuType = "lagoutLayout";
                constant.isProductSelectScreen = "false";
                showAlertDialog();
                break;
            // These four ids toggle the language list. Opening it sets the radio labels, rotates
            // the arrow to 0 and checks the saved language; closing it rotates the arrow to 270.
            case (R.id.languageImg):
            case (R.id.languageText):
            case (R.id.language_switch_icon):
            case (R.id.languagemainll):

                if (lanuguageGroupLL.getVisibility() == View.GONE) {
                    lanicon.setRotation(0);
                    lanuguageGroupLL.setVisibility(View.VISIBLE);
                    englishRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_EN,
                            pref.getCheckedRadioButtonName(mContext)));
                    chineseRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_ZH_TW,
                            pref.getCheckedRadioButtonName(mContext)));
                    japenseRadioButton.setText(utility.getString(constant.Sidemenu_label_language_ja,
                            pref.getCheckedRadioButtonName(mContext)));
                    detuchRadioButton.setText(utility.getString("sidemenu_label_language_sk",
                            pref.getCheckedRadioButtonName(mContext)));

                    // setChecked fires the group's OnCheckedChangeListener only when it changes
                    // the checked button. If the theme default differs from the saved code,
                    // opening the list reruns that language's full switch, including its network
                    // request.
                    changeLanguage(pref.getCheckedRadioButtonName(mContext));
                    if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                        englishRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                        chineseRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                        japenseRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                        detuchRadioButton.setChecked(true);
                    }
                } else if (lanuguageGroupLL.getVisibility() == View.VISIBLE) {
                    lanuguageGroupLL.setVisibility(View.GONE);
                    lanicon.setRotation(270);
                }
                break;

            // Same toggle as the language case above, run for the list container id.
            case (R.id.lanuguageGroupLL):
                if (lanuguageGroupLL.getVisibility() == View.GONE) {
                    lanuguageGroupLL.setVisibility(View.VISIBLE);
                    lanicon.setRotation(0);
                    englishRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_EN,
                            pref.getCheckedRadioButtonName(mContext)));
                    chineseRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_ZH_TW,
                            pref.getCheckedRadioButtonName(mContext)));
                    japenseRadioButton.setText(utility.getString(constant.Sidemenu_label_language_ja,
                            pref.getCheckedRadioButtonName(mContext)));
                    detuchRadioButton.setText(utility.getString("sidemenu_label_language_sk",
                            pref.getCheckedRadioButtonName(mContext)));

                    changeLanguage(pref.getCheckedRadioButtonName(mContext));
                    if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                        englishRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                        chineseRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                        japenseRadioButton.setChecked(true);
                    } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                        detuchRadioButton.setChecked(true);
                    }
                } else if (lanuguageGroupLL.getVisibility() == View.VISIBLE) {

                    lanuguageGroupLL.setVisibility(View.GONE);
                    lanicon.setRotation(270);
                }
                break;
            // Both help buttons open HelpScreen_Activity with a screen key and from "dodo"; only
            // the upload variant also closes the menu.
            case (R.id.dodoImage):
                Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
                helpIntent.putExtra("screen", "left_panel");
                helpIntent.putExtra("from", "dodo");
                mContext.startActivity(helpIntent);
                break;
            case (R.id.dodoImageUpload):
                Intent helpIntentUpload = new Intent(mContext, HelpScreen_Activity.class);
                helpIntentUpload.putExtra("screen", "upload_screen");
                helpIntentUpload.putExtra("from", "dodo");
                mContext.startActivity(helpIntentUpload);
                finish();
                break;


            default:
                break;

        }
    }

    /**
     * The back key does nothing here; the menu closes through the swipe and tap handlers, the
     * cross button or by navigating away.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // setText runs before refreshList and before the notification count, so the bare alert
            // label it writes is then extended with the count below.
            setText();
            refreshList(0);
            try {
                // The notification count from preferences overrides the deduplicated alert count
                // that onCreate wrote; a count of 0 leaves the bare label.
                if (pref.getNotificationCount() != 0) {
                    notificationText.setText(utility.getString(constant.Sidemenu_label_alerts,
                            pref.getCheckedRadioButtonName(MenuActivity.this)) +
                            " (" + pref.getNotificationCount() + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            // The left_panel help opens automatically only while the help switch is on and its
            // shown flag is still set. The flag is cleared before the delayed call, so it shows
            // once even if the menu closes within the delay.
            PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
            if ((pref.getHelpToggleStatus() == true) &&
                    (helpPref.getDefaultHelpScrenShwonStatus("left_panel"))) {
                helpPref.saveDefaultHelpScrenShwonStatus("left_panel", false);
                // Handler() binds to the calling main thread, so openHelpScreen runs on the UI
                // thread 450 ms after onResume.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        utility.openHelpScreen("left_panel", mContext, constant.PORTRAIT_ORIENTATIONS);
                    }
                }, 450);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The three receivers are registered here and unregistered in onStop, so upload,
        // connection and refresh broadcasts reach the menu only while it is started.
        try {
            // Receiver for updating progress bar for ongoing uploaded image
            // files.
            LocalBroadcastManager.getInstance(MenuActivity.this).registerReceiver(mMessageReceiver,
                    new IntentFilter(constant.UPLOADIMAGE_COUNT));

            LocalBroadcastManager.getInstance(MenuActivity.this).registerReceiver(mInternetCheaker,
                    new IntentFilter(constant.IsInternetOn));

            LocalBroadcastManager.getInstance(MenuActivity.this).registerReceiver(localBrodcast,
                    new IntentFilter(constant.LOCAL_BRODCAST));


        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Each receiver registered in onStart is removed here; a failure is logged and the
            // rest of onStop still completes.
            LocalBroadcastManager.getInstance(MenuActivity.this).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(MenuActivity.this).unregisterReceiver(mInternetCheaker);
            LocalBroadcastManager.getInstance(MenuActivity.this).unregisterReceiver(localBrodcast);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Scans running services and returns true at the first class-name match with the given class;
     * no match returns false.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))

        {
            if (serviceClass.getName().equals(service.service.getClassName())) {

                return true;

            }
        }

        return false;
    }

    /**
     * Builds a new Locale and Configuration, sets the process default locale and pushes the
     * configuration into this activity's resources; exceptions are logged and swallowed.
     */
    private void changeLanguage(String lang) {
        try {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Reports true only when the Wi-Fi NetworkInfo exists and is connected; a missing Wi-Fi
     * interface (null) or any other state gives false.
     */
    private boolean checkForWifi() {
        Boolean state = false;
        NetworkInfo mWifi;
        ConnectivityManager connManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null) {
            if (mWifi.isConnected() && mWifi.isConnectedOrConnecting()) {
                state = true;
            } else {
                state = false;
            }
        } else {
            state = false;
        }

        return state;
    }

    /**
     * Logout confirmation. The dialog is cancelable, so back or an outside tap dismisses it like
     * Cancel; OK clears the saved user data and login details, resets the guest flag, hides the
     * logout rows and closes the menu.
     */
    public void showAlertDialog() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            title.setVisibility(View.VISIBLE);
            // The localized title has its "%@" marker removed and the user's first name appended
            // after a space.
            title.setText(utility.getString(constant.Logout_title, pref.getCheckedRadioButtonName(mContext)).replace("%@", "") + " " + pref.getFIRSTNAME());
            msg.setText(utility.getString(constant.Logout_message, pref.getCheckedRadioButtonName(mContext)));
            ok.setText(utility.getString(constant.Logout_ok, pref.getCheckedRadioButtonName(mContext)));
            cancel.setText(utility.getString(constant.Logout_cancel, pref.getCheckedRadioButtonName(mContext)));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref.saveUserData("");
                    pref.saveUserLoginDetails("", "");
                    pref.saveIsGuestUser(false);
                    logoutText.setVisibility(View.GONE);
                    lagoutLayout.setVisibility(View.GONE);
                    ratingText.setVisibility(View.GONE);
                    settingsLayout.setVisibility(View.GONE);
                    // The dialog is dismissed before finish(), so its window does not outlive the
                    // activity that owns it.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    /**
     * Restarts the blink: any running task and timer are cancelled first, then a fresh Timer is
     * created and stored.
     */
    public void doTimerTask() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
            }

            Timer timer = new Timer();
            mTimer = timer;
            mTimerTask = new TimerTask() {
                // The task body runs on the Timer thread, so the colour change is posted through
                // runOnUiThread because views may only be touched on the main thread.
                // iv_deleteProject's background must be a GradientDrawable, or the cast throws on
                // the UI thread, outside this method's try.
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {

                            // Trace: rising, colours rgb(0,255,0) to rgb(255,255,255) take 256
                            // ticks, then the tick at 256 flips direction and steps back to 255;
                            // falling, 255 down to 1 take 255 ticks, and the tick at 0 flips back.
                            // One full cycle is 513 ticks, about 5.1 s at 10 ms.
                            if (incDec == true) {
                                if (countTimer < 256) {
                                    ((GradientDrawable) iv_deleteProject.getBackground()).setColor(Color.rgb(countTimer * 1, 255, countTimer * 1));
                                    countTimer++;
                                } else {
                                    incDec = false;
                                    countTimer--;
                                }

                            } else {
                                if (countTimer != 0) {
                                    ((GradientDrawable) iv_deleteProject.getBackground()).setColor(Color.rgb(countTimer * 1, 255, countTimer * 1));
                                    countTimer--;
                                } else {
                                    incDec = true;
                                }
                            }
                        }
                    });
                }
            };
            // First run is immediate, then one run every 10 ms with fixed delay on the Timer's
            // background thread.
            timer.schedule(mTimerTask, 0, 10);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    /**
     * Relabels every menu text from utility.getString with the saved language code, so it must run
     * again after each language change; each label reflects the code at call time.
     */
    private void setText() {
        try {
            videoText.setText(utility.getString(constant.Sidemenu_label_video, pref.getCheckedRadioButtonName(MenuActivity.this)));
            hometext.setText(utility.getString(constant.Sidemenu_Button_Selectproduct, pref.getCheckedRadioButtonName(MenuActivity.this)));
            myProjectText.setText(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, pref.getCheckedRadioButtonName(MenuActivity.this)));
            orderedText.setText(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(MenuActivity.this)));
            languageText.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE, pref.getCheckedRadioButtonName(MenuActivity.this)));
            termsConditionText.setText(utility.getString(constant.Sidemenu_button_term, pref.getCheckedRadioButtonName(MenuActivity.this)));
            FAQText.setText(utility.getString(constant.SIDEMENU_LABEL_FAQ, pref.getCheckedRadioButtonName(MenuActivity.this)));
            priceText.setText(utility.getString(constant.SIDEMENU_LABEL_PRICE, pref.getCheckedRadioButtonName(MenuActivity.this)));
            shippingInfoText.setText(utility.getString(constant.Sidemenu_button_shipping, pref.getCheckedRadioButtonName(MenuActivity.this)));
            aboutUsText.setText(utility.getString(constant.SIDEMENU_LABEL_ABOUT_US, pref.getCheckedRadioButtonName(MenuActivity.this)));
            englishRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_EN,
                    pref.getCheckedRadioButtonName(mContext)));
            chineseRadioButton.setText(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE_ZH_TW,
                    pref.getCheckedRadioButtonName(mContext)));
            detuchRadioButton.setText(utility.getString("sidemenu_label_language_sk",
                    pref.getCheckedRadioButtonName(mContext)));
            myCartText.setText(utility.getString(constant.Sidemenu_label_my_cart, pref.getCheckedRadioButtonName(mContext)));
            notificationText.setText(utility.getString(constant.Sidemenu_label_alerts, pref.getCheckedRadioButtonName(MenuActivity.this)));
            infotext.setText(utility.getString(constant.SIDEMENU_LABEL_INFO, pref.getCheckedRadioButtonName(MenuActivity.this)));
            settingstext.setText(utility.getString(constant.Sidemenu_label_setting, pref.getCheckedRadioButtonName(MenuActivity.this)));
            ratetext.setText(utility.getString(constant.SIDEMENU_LABEL_RATEUS, pref.getCheckedRadioButtonName(MenuActivity.this)));
            privacyText.setText(utility.getString(constant.SIDEMENU_LABEL_PRIVACY, pref.getCheckedRadioButtonName(MenuActivity.this)));
            cellulardataText.setText(utility.getString(constant.Sidemenu_label_cellullar, pref.getCheckedRadioButtonName(MenuActivity.this)));
            helpscreenText.setText(utility.getString(constant.SIDEMENU_SWITCH_HELPSCREEN_TITLE, pref.getCheckedRadioButtonName(MenuActivity.this)));

            // A blank login id or password shows the login row with the green power icon;
            // otherwise the rating and logout rows show, with the red power icon.
            if (pref.getUserLoginId().trim().length() == 0 || pref.getUserLoginId().trim().equalsIgnoreCase("")
                    || pref.getUserPassword().trim().length() == 0 || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                logoutText.setVisibility(View.GONE);
                lagoutLayout.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                loginText.setText(utility.getString(constant.SETTINGS_LOGIN_BUTTON,
                        pref.getCheckedRadioButtonName(MenuActivity.this)));
                loginPowerImg.setImageResource(R.drawable.power_green);
            } else {
                loginLayout.setVisibility(View.GONE);
                ratingText.setVisibility(View.VISIBLE);
                lagoutLayout.setVisibility(View.VISIBLE);
                logoutText.setText(pref.getFIRSTNAME() + ", " +
                        utility.getString(constant.Myaccount_button_logout,
                                pref.getCheckedRadioButtonName(MenuActivity.this)));
                logoutPowerImg.setImageResource(R.drawable.power_red);
            }


            // The pink theme hides the upload connectivity label, the blue theme gives it its
            // localized text, and any other theme leaves it untouched.
            if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                uploadConnectivityText.setVisibility(View.GONE);
            } else if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                uploadConnectivityText.setText(utility.getString(constant.Sidemenu_label_photoautoupload,
                        pref.getCheckedRadioButtonName(MenuActivity.this)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    /**
     * Sends the postal shipping request for the current language on a background AsyncTask;
     * exceptions are only printed, unlike elsewhere where they are also logged.
     */
    private void callPostalShipping() {
        try {
            String lastDate = pref.getLAST_UPDATE_OF_POSTAL_SHIPPING();
            Calendar c = Calendar.getInstance();
            System.out.println("Current time =&gt; " + c.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = df.format(c.getTime());
            Log.i(this.getClass().getSimpleName(), "Current Date=" + currentDate);
            Log.i(this.getClass().getSimpleName(), "Last Date=" + lastDate);

            // The stored last-update time becomes the current time formatted as yyyy-MM-dd
            // HH:mm:ss, written before the request is sent, so it changes even if the request
            // later fails; the earlier value is only logged.
            pref.resetLAST_UPDATE_OF_POSTAL_SHIPPING();
            pref.saveLAST_UPDATE_OF_POSTAL_SHIPPING(currentDate);

            String url = utility.POSTAL_SHIPPING;

            String lanugage = pref.getCheckedRadioButtonName(this);
            // Body shape is an "application" field plus a "data" object holding OEM, the trimmed
            // language code, an empty country code and an app version string.
            JSONObject json = new JSONObject();
            json.put("application", "IPHONE_APP");

            JSONObject data = new JSONObject();
            data.put("OEM", Constant.OEM);
            data.put("langCode", lanugage.trim());
            data.put("countryCode", "");
            data.put("appVersion", "Android v 3.7.4");

            json.put("data", data);

            String requestkeyvaluejson = json.toString();

            Log.i("mini", "json:" + requestkeyvaluejson.toString());

            // The request tag ends with the language code, so responses for different languages
            // can be told apart. NetworkRequest stores the answer itself; the menu, which is no
            // INetworkListener, waits for no callback.
            NetworkRequest networkrequest = new NetworkRequest(this, url, requestkeyvaluejson, null, "POSTAL_SHIPPING_" + lanugage);
            // From Honeycomb on, plain execute() runs AsyncTasks one at a time on a shared serial
            // executor, so the thread pool is used to let this request run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                networkrequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                networkrequest.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before super.onDestroy so the Timer thread cannot keep posting
        // colour changes to the views of a destroyed activity.
        stopTask();
        super.onDestroy();
    }

    /**
     * The task and its timer are cancelled. countTimer and incDec keep their values, and the
     * button keeps whatever shade it had on the last tick.
     */
    public void stopTask() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
                // Only mTimer is nulled; mTimerTask keeps the cancelled task, and cancelling it
                // again later in doTimerTask has no further effect.
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    /**
     * Rewrites the version label, then the upload area from preferences, then the slider labels;
     * each stage has its own try, so a failure in the upload area does not block the slider
     * labels.
     */
    @Override
    public void refreshList(int surcesfulUploadCount) {

        try {
            // The version label is the localized app-version text followed by the installed
            // package's versionName.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = pInfo.versionName;
            applicationVersion.setText(utility.getString(constant.SIDEMENU_APP_VERSION,
                    pref.getCheckedRadioButtonName(MenuActivity.this)) + " " + version);

            try {
                // With the upload-bar flag set the layout is shown whatever the counts are, and
                // the connection decides between blinking and a hidden button.
                if (pref.getIsUploadBarShow()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    try {
                        if (utility.isOnlineForUpload(mContext) == true) {

                            iv_deleteProject.setVisibility(View.VISIBLE);

                            doTimerTask();
                        } else {
                            iv_deleteProject.setVisibility(View.GONE);
                            stopTask();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                    try {
                        // With a photo count of 0, the float division gives 0/0 = NaN, and the int
                        // cast turns NaN into 0, so the bar shows 0 instead of throwing.
                        int per = (int) (((float) pref.getSuccesfulUploadImageCount() / (float) pref.getPhotoCount()) * 100);
                        progressBar.setProgress(per);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                    remainingCount = (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount());
                    progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/"
                            + pref.getPhotoCount() + " "
                            + utility.getString(constant.Sidemenu_label_upload_remaining,
                            pref.getCheckedRadioButtonName(mContext)) + " "
                            + remainingCount);
                    progressAlbumName.setText(utility.getString(constant.SIDEMENU_LABEL_UPLOAD_TITLE,
                            pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
                } else {
                    // Without the flag the layout is hidden; the blink stops when the upload is
                    // complete or there are no photos, while any other state leaves the timer
                    // running.
                    if (pref.getSuccesfulUploadImageCount() == pref
                            .getPhotoCount()) {
                        System.out.println(" On Resume Refressh ELSSS IFFFF 1111 CONDITION ");
                        if (!pref.getIsUploadBarShow()) {
                            progressLayout.setVisibility(View.GONE);
                        }
                        stopTask();
                    } else if (pref.getPhotoCount() == 0) {
                        System.out.println(" On Resume Refressh ELSSS IFFFF 222222 CONDITION ");
                        if (!pref.getIsUploadBarShow()) {
                            progressLayout.setVisibility(View.GONE);
                        }
                        stopTask();
                    } else {
                        if (!pref.getIsUploadBarShow()) {
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            // Cleared before refilling so repeated refreshes replace the four labels rather than
            // appending more.
            sliderItemlist.clear();
            sliderItemlist.add(utility.getString(constant.HOME_BUTTON_CREATE_PROJECT,
                    pref.getCheckedRadioButtonName(MenuActivity.this)));
            sliderItemlist.add(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS,
                    pref.getCheckedRadioButtonName(MenuActivity.this)));
            sliderItemlist.add(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS,
                    pref.getCheckedRadioButtonName(MenuActivity.this)));
            sliderItemlist.add(utility.getString(constant.SIDEMENU_LABEL_LANGUAGE,
                    pref.getCheckedRadioButtonName(MenuActivity.this)));

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

}
