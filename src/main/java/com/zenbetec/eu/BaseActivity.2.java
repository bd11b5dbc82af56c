package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.android.CustomViews.VerticalTextView;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared base for screens that host the photo editor top menu bar and the periodic save reminder.
 * Subclasses supply the save dialogs and the top menu text methods.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {
    protected View toplayout;
    protected TextView AddImagebtn, RemoveImagebtn, ExchangeImagebtn, EditImagebtn, backToOriginal;

    public static ViewSwitcher mTopBarSwitcher;
    protected ViewSwitcher mTopBarSwitchersub;
    protected ViewSwitcher mTopBarswitchersubcontrast;

    protected TextView FitNFillImagebtn, CropImagebtn, Rotateoptionbtn, AntiRotationbtn,
            Brightnessoptionbtn;
    protected SeekBar briseekBar, consseekBar;
    protected Utility utility;
    protected FrameLayout flSwitchBrihtness, flSwitchConstrast;
    protected ImageView ivBrihtnessPlus, ivBrihtnessminus, ivContrastPlus, ivContrastminus, toplayerDodoImage;
    public GlobalState globalState;
    /**
     * Static, so the auto-save flag and the order-name confirmation are shared by every activity
     * instance, not kept per screen.
     */
    public static boolean isEditModeAutoSaveOff = true, myOrderNameConfirmstion;
    private HorizontalListView horiListView;
    private RelativeLayout Bri_seekbar_layout,
            Cons_seekbar_layout;

    private TextView consTextViewValue, briTextViewValue, editbox_ed_hideview;
    protected PreferencesUtil pref;
    private RelativeLayout topmenulayerlayout;
    private VerticalTextView vTV;
    private ProgressDialog mProgressDialog;
    private LinearLayout llSubMenuOption;
    private TextView tv_brithness_Text, tv_contrast_Text;
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;


    TextWatcher watch;
    private int timevalue = 300000;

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
        mTopBarSwitcher = (ViewSwitcher) toplayout.findViewById(R.ViewIds.switcher);
        mTopBarSwitchersub = (ViewSwitcher) toplayout.findViewById(R.ViewIds.switchersub);
        mTopBarswitchersubcontrast = (ViewSwitcher) toplayout.findViewById(R.ViewIds.switchersubcontrast);

        topmenulayerlayout = (RelativeLayout) toplayout.findViewById(R.ViewIds.topBar);
        AddImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_addoption);
        RemoveImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_delectoption);
        ExchangeImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_exchangeoption);
        ExchangeImagebtn.setVisibility(View.GONE);
        backToOriginal = (TextView) toplayout.findViewById(R.ViewIds.btn_back_to_original);

        FitNFillImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_fitnfilloption);
        EditImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_magicoption);
        Rotateoptionbtn = (TextView) toplayout.findViewById(R.ViewIds.btn_rotateoption);
        AntiRotationbtn = (TextView) toplayout.findViewById(R.ViewIds.btn_rotateoption_reverse);
        Brightnessoptionbtn = (TextView) toplayout.findViewById(R.ViewIds.btn_brightnessoption);
        CropImagebtn = (TextView) toplayout.findViewById(R.ViewIds.btn_cropoption);
        CropImagebtn.setVisibility(View.GONE);
        consseekBar = (SeekBar) toplayout.findViewById(R.ViewIds.consseekBar);
        briseekBar = (SeekBar) toplayout.findViewById(R.ViewIds.briseekBar);
        flSwitchConstrast = (FrameLayout) toplayout.findViewById(R.ViewIds.Cons_fream);
        flSwitchBrihtness = (FrameLayout) toplayout.findViewById(R.ViewIds.Bri_fream);

        flSwitchConstrast.setVisibility(View.GONE);
        flSwitchBrihtness.setVisibility(View.GONE);


        ivBrihtnessPlus = (ImageView) toplayout.findViewById(R.ViewIds.briPlus);
        ivBrihtnessminus = (ImageView) toplayout.findViewById(R.ViewIds.briMinus);
        ivContrastPlus = (ImageView) toplayout.findViewById(R.ViewIds.consPlus);
        ivContrastminus = (ImageView) toplayout.findViewById(R.ViewIds.consMinus);
        toplayerDodoImage = (ImageView) toplayout.findViewById(R.ViewIds.toplayerDodoImage);
        Cons_seekbar_layout = (RelativeLayout) toplayout.findViewById(R.ViewIds.Cons_seekbar_layout);
        Bri_seekbar_layout = (RelativeLayout) toplayout.findViewById(R.ViewIds.Bri_seekbar_layout);
        tv_contrast_Text = (TextView) toplayout.findViewById(R.ViewIds.tv_contrast_Text);
        tv_brithness_Text = (TextView) toplayout.findViewById(R.ViewIds.tv_brithness_Text);
        consTextViewValue = (TextView) toplayout.findViewById(R.ViewIds.consTextViewValue);
        briTextViewValue = (TextView) toplayout.findViewById(R.ViewIds.briTextViewValue);
        horiListView = (HorizontalListView) toplayout.findViewById(R.ViewIds.horizontallistview_toplayer);
        vTV = (VerticalTextView) toplayout.findViewById(R.ViewIds.hight);
        // vTV has not been laid out yet, so this reads 0. setHeightAt copies the real height once
        // it is measured.
        horiListView.getLayoutParams().height = vTV.getHeight();
        llSubMenuOption= (LinearLayout)toplayout.findViewById(R.ViewIds.submenuoption);
        editbox_ed_hideview = (TextView) toplayout.findViewById(R.ViewIds.editbox_ed_hideview);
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


}
