/*
 * Runs the app's launch screen. onCreate loads the layout for the current orientation, prepares
 * preferences, the bundled database and the theme, applies the OEM settings and prunes old
 * projects and orders. A chain of up to three health checks then picks an API root. A successful
 * check, or the failure of the third, sets the shared Utility.MAINURL values, reinitialises the
 * API variables and starts the splash-news request, the app-version request, the splash service
 * and the photo-upload check. Three seconds after launch the greeting, the tap hints and a fading
 * news ticker appear. A tap on the main layout leads to product selection, through a
 * storage-permission check on Android 6.0 and later.
 */
package com.zenbetec.eu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseCopy;
import com.android.Database.DatabaseImporter;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.oem.OemDataBean;
import com.android.pushnotification.ServerUtilities;
import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zenbetec.eu.model.News;
import com.zenbetec.eu.model.NewsDataBean;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity serves as its own Runnable for the delayed reveal, its own listener for every
 * NetworkRequest it creates, and its own provider-install listener. Network callbacks are told
 * apart by the tag string given when each request is created.
 */
public class SplashScreen_Activity extends Activity implements Runnable, INetworkListener, ViewSwitcher.ViewFactory, View.OnClickListener, Animation.AnimationListener, ProviderInstaller.ProviderInstallListener {


    private static final int BUFF_LEN = 1000;
    /**
     * initView uses this handler to post the activity itself with a 3000 ms delay. The handler is
     * static and holds only a weak reference, but the posted Runnable is the activity itself.
     */
    private final MyHandler _thread_program = new MyHandler(this);
    private TextView SplashTitle_Txt, textEverythingMobile, textUrl, textCloud;
    private ImageView splash_dodoImg, logoImage;
    private RelativeLayout mainLayout, rlCloud;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private DatabaseCopy dbCopy;
    private Utility utility;
    private PreferencesUtil pref;
    private Context mContext;
    private DataBaseHandler dataBase;
    private TextSwitcher textMobileSmart;
    private String url;
    /**
     * Holds only the most recently started request. The health check, splash-data and app-version
     * calls each overwrite it, so onClick and onDestroy can cancel only the last of them.
     */
    private NetworkRequest networkRequestProduct;
    private Constant constant;
    /**
     * The handler and localOfferRunnable drive the news ticker. Both are created in
     * showSlideImages and stay null until a splash-data reply with at least one entry arrives.
     */
    private Handler handler;
    private Animation in;
    private Animation out;
    private List<News> newsList;
    private Runnable localOfferRunnable;
    /**
     * Total RAM as a two-decimal string. onResume parses it back to a float to compare it with the
     * server-side limit.
     */
    private String getRam;
    /**
     * Padding placed before and after every ticker line. It is empty except on API levels 12 to 15
     * (see initViewIds).
     */
    private String fixString = "";
    /**
     * Set when the Play services error dialog returns, so that onPostResume retries the provider
     * install once.
     */
    private boolean mRetryProviderInstall;
    private double getRamSize;
    /**
     * OEM settings row loaded by setConstants. While it is null, the retention limits are read
     * from the database for the saved language instead.
     */
    private OemDataBean oemDataBean = null;
    private View spacetologo;
    ImageView logoImageTemp;
    /**
     * Request code for the Play services error dialog. onActivityResult matches it to arm the
     * retry.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the news ticker before dropping the handler, so a pending post cannot fire.
            // The handler is nulled only when a ticker was started.
            if (handler != null && localOfferRunnable != null) {
                handler.removeCallbacks(localOfferRunnable);
                handler = null;
            }

            if (mRegisterTask != null) {
                // cancel(true) may interrupt the GCM server registration that runs in the
                // background.
                mRegisterTask.cancel(true);
                mRegisterTask = null;
            }

            if (networkRequestProduct != null) {
                networkRequestProduct.cancel(true);
                networkRequestProduct = null;
            }
            mRegisterTask = null;
            // Clearing these references lets the views, context and helpers be collected even if
            // something still holds this activity.
            mContext = null;

            dbCopy = null;
            pref = null;
            dataBase = null;
            utility = null;
            constant = null;
            url = null;
            mRegisterTask = null;
            splash_dodoImg = null;
            SplashTitle_Txt = null;
            textEverythingMobile = null;
            textUrl = null;
            textCloud = null;
            rlCloud = null;
            textMobileSmart = null;
            mainLayout = null;
            newsList = null;
            localOfferRunnable = null;
            in = null;
            out = null;
            fixString = null;
            getRam = null;
            getRamSize = 0;

            Utility.freeMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(getClass().getSimpleName(), "onDestroy " + getClass().getSimpleName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the security-provider check at once. The result arrives later through
        // onProviderInstalled or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(this, this);

        Fabric.with(this, new Crashlytics());
        // Show Your Screen According To Your Orientation Here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Include Your Portrait Layout
            setContentView(R.layout.splash_screen);
            // Both layouts must share the same view IDs, because initViewIds looks them up without
            // knowing which layout is active. An ID missing from one layout leaves that field
            // null.
            initViewIds();
        } else {
            // Include Your Landscape Layout Here.
            setContentView(R.layout.splash_screen_l);
            initViewIds();
        }
        // Must run after initViewIds, which creates the pref and dataBase that setConstants reads.
        // setConstants also overwrites the saved language with the OEM default.
        setConstants();

        /*********** Delete Old Orders/Projects based on oem defined numbers******************************/

        deleteOldProjects();
        // Both pruning calls rely on oemDataBean and dataBase being set by the steps above.
        deleteOldOrders();
    }


    /**
     * Besides finding the views, this method does most of the launch setup, in this order:
     * analytics tag, default language, asset database copy, version-triggered database import,
     * theme, help data, initView, cache cleanup, the first health check and the RAM reading. Each
     * block has its own catch, so one failure does not skip the rest.
     */
    public void initViewIds() {
        // Include Your View ID's Here And All Other Views ID's.
        try {
            // These four OEM codes log the screen through the application's tracker. Every other
            // OEM sets a Firebase user property instead.
            if (Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") || Constant.OEM.equalsIgnoreCase("HF-DE") || Constant.OEM.equalsIgnoreCase("HF-SK")) {
                MyApplication.getInstance().trackScreenView("Splash Screen Android");
            } else
                FirebaseAnalytics.getInstance(this).setUserProperty("Screen Name", "Splash Screen Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        textUrl = (TextView) findViewById(R.id.textUrl);
        // Starts as an empty list so that onSucess can clear it before the first reply.
        newsList = new ArrayList<>();
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        splash_dodoImg = (ImageView) findViewById(R.id.splash_dodoImg);
        logoImage = (ImageView) findViewById(R.id.logoImage);
        SplashTitle_Txt = (TextView) findViewById(R.id.SplashTitle_Txt);
        textEverythingMobile = (TextView) findViewById(R.id.textEverythingMobile);
        textMobileSmart = (TextSwitcher) findViewById(R.id.textMobileSmart);
        rlCloud = (RelativeLayout) findViewById(R.id.ll_splash_dodoImg);
        textCloud = (TextView) findViewById(R.id.text_on_cloud);
        logoImageTemp = (ImageView) findViewById(R.id.logoImageTemp);

        // On API levels 12 through 15, each ticker line is padded on both sides with U+3000, the
        // ideographic space. On all other levels the padding stays empty.
        if (Build.VERSION.SDK_INT >= 12 && Build.VERSION.SDK_INT <= 15) {
            fixString = "\u3000";
        }

        try {
            mContext = this;
            pref = new PreferencesUtil(mContext);
            constant = new Constant();

            // When no language is saved yet, the theme picks the default. THEME_BLUE saves
            // LANGUAGE_CODE_DETUCH, THEME_PINK saves LANGUAGE_CODE_ENG, and any other theme saves
            // nothing. setConstants later replaces this with the OEM default language.
            if (pref.getCheckedRadioButtonName(mContext).length() == 0 || pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase("")) {
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    pref.saveCheckedRadioButton(Constant.LANGUAGE_CODE_DETUCH, mContext);
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    pref.saveCheckedRadioButton(Constant.LANGUAGE_CODE_ENG, mContext);
                }
            }

            try {
                // Copies the database shipped in the assets. A failure is only printed, so the
                // rest of setup continues.
                dbCopy = new DatabaseCopy();
                AssetManager assetManager = getAssets();
                dbCopy.copy(assetManager, pref, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The database handler is a singleton built on the application context. It is
                // registered with DatabaseManager before any query below.
                dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
                DatabaseManager.initializeInstance(dataBase);

                String appversionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;

                // A stored version equal to the installed versionName is simply saved again. Any
                // difference runs the upgrade steps in the else branch.
                if (pref.getAppVersion().equalsIgnoreCase(appversionName)) {
                    pref.saveAppVersion(appversionName);
                } else {

                    // Copies tables from the temporary database into the live one through the
                    // writable handle, then records the imported version.
                    DatabaseImporter importer = new DatabaseImporter();
                    SQLiteDatabase sdb = dataBase.getWritableDatabase();
                    importer.copyTableFromTempDBTOExistingDB(this, sdb);
                    pref.setDataBaseUpdatedLocally(appversionName);

                    if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

                    } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                        // Only the pink theme clears the cart projects on upgrade; the blue branch
                        // does nothing.
                        dataBase.deleteAllProjectFromMyCart();
                    }

                    // An upgrade also clears the saved login, stores the new version so the import
                    // runs only once, and resets the last-update date to "0" and the
                    // postal-shipping update marker.
                    pref.saveUserLoginDetails("", "");
                    pref.saveAppVersion(appversionName);
                    pref.saveLastUpdateDate("0");
                    pref.saveLAST_UPDATE_OF_POSTAL_SHIPPING("");
                }

                utility = Utility.getInstance(mContext);

                // The GetTheme instance is kept in GlobalState and is built only when none exists
                // yet, so later screens reuse it.
                GlobalState state = GlobalState.getInstance();
                GetTheme theme = null;
                if (state.getGettheme() == null) {
                    theme = new GetTheme(mContext, utility, pref);
                } else {
                    theme = state.getGettheme();
                }
                state.setGettheme(theme);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            // utility is set inside the try block above. If that block failed before
            // Utility.getInstance, this call throws and the outer catch skips the rest of setup.
            utility.readJsonDataFromFile(this);

            Utility.setLiveStatus(false);

            try {
                utility.readHelpScreenData("splash_screen", splash_dodoImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // initView schedules the delayed reveal and the GCM registration. A failure there
                // is logged without stopping the cache cleanup.
                initView();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            // Runs on a background thread, so setup continues without waiting for it.
            deleteCache();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        try {
            // First of up to three health checks. The tag APP_HEALTH_1 routes the reply to
            // onSucess or onFailure, which either settle the API root or move on to the next one.
            callHealthApiToCheckUrl(utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext)) + "health.html", "APP_HEALTH_1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRamSize = utility.getTotalRamSize();
        // Locale.ENGLISH sits after the format string as an extra, unused argument, so the default
        // locale decides the decimal separator.
        getRam = String.format("%.2f", getRamSize, Locale.ENGLISH);
        // A comma separator, as in 1,85, would not parse with Float.valueOf in onResume, so the
        // value is rebuilt through roundTwoDecimals.
        if (getRam.contains(",")) {
            getRam = "" + utility.roundTwoDecimals((float) getRamSize, 2);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts PhotoUploadService only when three things hold: the upload table has rows, the
     * service is not running, and the upload-bar preference is on. Otherwise it only logs both
     * checks.
     */
    private void checkForPhotoUploaderService() {

        try {
            boolean isTableEmpty = dataBase.isTableEmpty(getResources().getString(R.string.Table_UplaodMaster));

            boolean isMyServiceRunning = utility.isMyServiceRunning(PhotoUploadService.class, mContext);

            if (!isTableEmpty && !isMyServiceRunning && pref.getIsUploadBarShow()) {
                Log.i(getClass().getSimpleName(), "PhotoUploadService started from Splash Screen ");
                startService(new Intent(this, PhotoUploadService.class));
            } else {
                Log.i(getClass().getSimpleName(), "PhotoUploadService Already Running   ");
                Log.i(getClass().getSimpleName(), "isTableEmpty =" + isTableEmpty + "  And   isMyServiceRunning = " + isMyServiceRunning);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /*************************** Delete Cache Of Application Starts Here ************************************************/
    public void deleteCache() {
        // Deletion runs on a plain thread so file I/O does not block the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    File dir;
                    dir = getCacheDir();
                    // Passes the cache directory itself, so deleteDirCache also removes that
                    // directory once it is empty.
                    if (dir != null && dir.isDirectory()) {
                        deleteDirCache(dir);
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
     * Walks depth-first, deleting each child before its parent. The first child that fails to
     * delete stops the walk and returns false, leaving later siblings and the parent in place. A
     * plain file skips the loop and is deleted directly.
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

        // The directory is now empty so delete it
        return dir.delete();
    }

    /*************************** Delete Cache Of Application Ends Here ************************************************/


    private void deleteExtraFolderFromSdCard() {
        // Walks the folder names found on the SD card on a background thread. A folder is deleted
        // only when the database finds the same name among the ordered entries.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<String> folderList = utility.getAllFolderNameFromSdcard();
                    for (int i = 0; i < folderList.size(); i++) {
                        boolean isPresent = dataBase.checkForNameAvailabilityinOredered(folderList.get(i));
                        if (isPresent) {
                            utility.deleteNewFolder(folderList.get(i));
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
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            // Retry the provider installation in onPostResume.
            mRetryProviderInstall = true;
        }
    }

    /**
     * Called when the provider is successfully updated
     * (or is already up-to-date).
     */
    @Override
    public void onProviderInstalled() {
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mRetryProviderInstall) {
            // We can now safely retry installation.
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        // Cleared after every resume, so one dialog result triggers at most one retry.
        mRetryProviderInstall = false;
    }

    /**
     * @param errorCode      The error code obtained when checking for GPS availability.
     * @param recoveryIntent An intent that tries to invoke a user recoverable action.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // The dialog is tied to ERROR_DIALOG_REQUEST_CODE, so its result comes back through
        // onActivityResult and arms the retry.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.
            GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode,
                    this,
                    ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The user chose not to take the recovery action
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            // Google Play services is not available.
            onProviderInstallerNotAvailable();
        }
    }

    /**
     * This method is called when the provider cannot be installed.
     */
    private void onProviderInstallerNotAvailable() {
    }

    /**
     * Recreates pref, utility and constant even though initViewIds set them already, then starts
     * the delayed reveal and the GCM registration.
     */
    private void initView() {
        try {
            mContext = this;
            pref = new PreferencesUtil(mContext);
            utility = Utility.getInstance(mContext);
            constant = new Constant();

            // After 3000 ms the handler runs this activity's run(), which calls moveToNext to show
            // the splash content.
            _thread_program.postDelayed(this, 3000);
            // Copies the saved auth key into the shared Constant before the first health request
            // is sent from initViewIds.
            Constant.AUTH_KEY = pref.getAuthKey();

            // Three cases: with no ID yet, a new registration starts. An ID already known to the
            // server is only saved. An ID not yet on the server is saved and then sent to the
            // server on a background task.
            final String regId = GCMRegistrar.getRegistrationId(mContext);
            if (regId.equals("")) {
                GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
            } else if (GCMRegistrar.isRegisteredOnServer(mContext)) {
                pref.setGCM_ID(regId);
            } else {
                pref.setGCM_ID(regId);
                final Context context = mContext;
                final PreferencesUtil taskPref = pref;
                // The context and preferences are copied into finals so the task still has them
                // after onDestroy nulls the fields.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        ServerUtilities.register(context, regId, taskPref.getCheckedRadioButtonName(context));
                        taskPref.setGCM_ID(regId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field marks the registration as finished, so onDestroy has
                        // nothing left to cancel.
                        mRegisterTask = null;
                    }

                };
                // From Honeycomb on, AsyncTask runs tasks one after another by default. The thread
                // pool lets this task run alongside the other requests.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
                } else {
                    mRegisterTask.execute(null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        // Sits after the try block, so the old-folder cleanup starts even when the registration
        // setup fails.
        deleteExtraFolderFromSdCard();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onResume() {
        // Runs on every resume: reloads the JSON strings, compares device RAM with the server
        // limit, and shows the old-version dialog again while the stored flag marks the app as
        // outdated.
        try {
            utility = Utility.getInstance(mContext);
            utility.readJsonDataFromFile(this);

            // Both values must parse as floats. A missing or unparsable limit or RAM string
            // throws, and the outer catch then skips the rest of onResume, including the help
            // screen.
            float RamSizeServer = Float.valueOf(utility.getString(Constant.TOTAL_RAM_SIZE_LIMIT, pref.getCheckedRadioButtonName(mContext)));
            float RamSizeDevice = Float.valueOf(getRam);

            String totalRamMessage = utility.getString(Constant.TOTAL_RAM_SIZE_MESSAGE, pref.getCheckedRadioButtonName(mContext));

            // Every numeric placeholder becomes %s, so the float is formatted through its string
            // form. For example, "RAM %.2f GB" turns into "RAM %s GB" and, for 1.85, into "RAM
            // 1.85 GB". %.2f contains no literal %f, so the replace for %f does not alter it.
            try {
                totalRamMessage = totalRamMessage.replace("%f", "%s");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                totalRamMessage = totalRamMessage.replace("%d", "%s");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                totalRamMessage = totalRamMessage.replace("%.2f", "%s");
            } catch (Exception e) {
                e.printStackTrace();
            }

            totalRamMessage = String.format(totalRamMessage, RamSizeDevice);

            // The warning appears only when the device has strictly less RAM than the limit; equal
            // values pass.
            if (RamSizeDevice < RamSizeServer) {
                utility.showAlertDialog(utility.getString(Constant.TOTAL_RAM_SIZE_TITLE, pref.getCheckedRadioButtonName(mContext)),
                        totalRamMessage,
                        utility.getString(Constant.TOTAL_RAM_SIZE_OK, pref.getCheckedRadioButtonName(mContext)), mContext);
            }

            // The flag comes from the last APP_VERSION reply, so an outdated install sees this
            // dialog on every resume, even while offline.
            if (!pref.getAppUpdateVersion()) {
                showAlertDialogToShowMessage(utility.getString(Constant.Api_oldversion_title,
                        pref.getCheckedRadioButtonName(mContext)),
                        utility.getString(Constant.Api_oldversion_message,
                                pref.getCheckedRadioButtonName(mContext)),
                        utility.getString(Constant.Api_oldversion_ok,
                                pref.getCheckedRadioButtonName(mContext)), (byte) 0);
            }
            try {
                utility.readHelpScreenData("splash_screen", splash_dodoImg);
                // Help status is kept in a separate preferences file named help and is cleared
                // before the check on each resume.
                PreferencesUtil helpPreferencesUtil = new PreferencesUtil(this, "help");
                helpPreferencesUtil.clearDefaultHelpScrenShwonStatus();
                if (pref.getHelpToggleStatus()) {
                    // The help screen opens only when the global help toggle is on and the stored
                    // status for splash_screen is true. Opening it saves true again.
                    if (!helpPreferencesUtil.getDefaultHelpScrenShwonStatus("splash_screen")) {
                    } else {
                        helpPreferencesUtil.saveDefaultHelpScrenShwonStatus("splash_screen", true);
                        utility.openHelpScreen("splash_screen", mContext, Constant.PORTRAIT_ORIENTATIONS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        // super.onResume runs last, after the dialogs have been requested.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void run() {
        // Reached through _thread_program, 3000 ms after initView posted this activity.
        moveToNext();
    }

    /**
     * Show Data To User
     */
    private void showData() {
        // Makes the title, cloud and URL visible, wires the click handlers and sets the fade
        // animations on the news ticker. The ticker text itself comes later from showSlideImages.
        try {
            SplashTitle_Txt.setVisibility(View.VISIBLE);
            rlCloud.setVisibility(View.VISIBLE);
            textUrl.setVisibility(View.VISIBLE);
            mainLayout.setOnClickListener(this);

            splash_dodoImg.setOnClickListener(this);
            rlCloud.setOnClickListener(this);
            splash_dodoImg.setImageResource(R.drawable.splash_dodo);

            setText();

            in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            // The factory builds the two TextViews the switcher alternates between, each centred
            // at 20 sp. It has to be set before any setText call on the switcher.
            textMobileSmart.setFactory(new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView t = new TextView(SplashScreen_Activity.this);
                    t.setGravity(Gravity.CENTER);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    t.setTypeface(t.getTypeface(), Typeface.NORMAL);
                    return t;
                }
            });

            textMobileSmart.setInAnimation(in);
            textMobileSmart.setOutAnimation(out);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    @Override
    public void onClick(View v) {

        // A tap on the main layout stops the last network request and the news ticker before
        // leaving the screen.
        if (v == mainLayout) {
            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
            // ***STOP APP API CALL AND RUNNABLE*************************************
            try {
                // The request is cancelled only while online; offline it is left as it is.
                if (networkRequestProduct != null && utility.isOnline(mContext)) {
                    networkRequestProduct.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            try {
                if (handler != null && localOfferRunnable != null) {
                    handler.removeCallbacks(localOfferRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            // Android 6.0 and later go through the storage-permission check. Older versions grant
            // permissions at install time and go straight to product selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                fn_checkpermission();
            else {
                Intent st = new Intent(this, SelectProductTypeScreen_Activity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing product-selection screen and
                // removes any activities above it. finish then takes the splash screen off the
                // back stack.
                st.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                st.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                st.putExtra("from", true);
                startActivity(st);
                finish();
            }

        } else if (v == rlCloud) {
            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
            try {
                if (networkRequestProduct != null && utility.isOnline(mContext)) {
                    networkRequestProduct.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            // The cloud tap opens the help screen for splash_screen, marked as coming from the
            // dodo image, and keeps this screen open.
            Intent dialogintent = new Intent(mContext, HelpScreen_Activity.class);
            dialogintent.putExtra("screen", "splash_screen");
            dialogintent.putExtra("from", "dodo");
            mContext.startActivity(dialogintent);

        } else if (v == rlCloud) {

        }

    }

    private void setText() {
        try {
            // The greeting adds the first name only when both the saved login ID and the password
            // are non-blank after trimming.
            if (pref.getUserLoginId().trim().length() == 0 || pref.getUserLoginId().trim().equalsIgnoreCase("") || pref.getUserPassword().trim().length() == 0 || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                SplashTitle_Txt.setText(utility.getString(Constant.Splash_label_hello, pref.getCheckedRadioButtonName(mContext)));

            } else {
                SplashTitle_Txt.setText(utility.getString(Constant.Splash_label_hello, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getFIRSTNAME());

            }

            textEverythingMobile.setText(utility.getString(Constant.Splash_label_taptostart, pref.getCheckedRadioButtonName(mContext)));
            textEverythingMobile.setVisibility(View.VISIBLE);
            textUrl.setText(utility.getString(Constant.Splash_label_url, pref.getCheckedRadioButtonName(mContext)));
            String setText = utility.getString(Constant.Splash_label_tapme, pref.getCheckedRadioButtonName(mContext));
            // When the tap-me text contains this marker sequence, the marker is replaced by the
            // system line separator. Otherwise literal newlines are replaced.
            if (setText.contains("\u00c3\u00a2\u00e2\u2020\u00b5\u00c2\u00b5")) {
                setText = setText.replace("\u00c3\u00a2\u00e2\u2020\u00b5\u00c2\u00b5", System.getProperty("line.separator"));
            } else {
                setText = setText.replace("\n", System.getProperty("line.separator"));
            }
            SpannableString spanColoredText = new SpannableString(setText);
            textCloud.setText(spanColoredText);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Posts a JSON body to the splash-data URL. The body has an outer object with application and
     * a nested data object holding an empty newsId, the OEM code, the saved language and the app
     * version string. The reply comes back tagged SPLASH_DATA.
     */
    private void callSplashDataApi() {
        try {
            if (utility.isOnline(mContext)) {
                url = utility.SPLASH_DATA; // Api Url
                JSONObject mainDataObj = new JSONObject();
                mainDataObj.put("application", "IPHONE_APP");
                JSONObject dataObj = new JSONObject();
                dataObj.put("newsId", "");
                dataObj.put("OEM", Constant.OEM);
                dataObj.put("langCode", pref.getCheckedRadioButtonName(mContext));
                dataObj.put("appVersion", "Android v 3.7.4");
                mainDataObj.put("data", dataObj);

                String datapost = mainDataObj.toString();

                networkRequestProduct = new NetworkRequest(url, datapost, this, "SPLASH_DATA");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    networkRequestProduct.execute();
                }
            } else {
                // Offline, this shows only a toast and re-enables the three tap targets, as
                // onSucess and onFailure also do.
                Toast.makeText(
                        mContext,
                        utility.getString(Constant.Misc_nointernet_title, pref.getCheckedRadioButtonName(mContext)),
                        Toast.LENGTH_SHORT).show();
                mainLayout.setEnabled(true);
                splash_dodoImg.setEnabled(true);
                rlCloud.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    private void moveToNext() {
        try {
            showData();
            // Clears anything still queued on _thread_program once the content is shown.
            _thread_program.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Touches that reach the activity itself report ACTION_UP as consumed. Other actions get
        // the default handling.
        if (action == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSucess(String from, String success) {
        try {
            Gson gson = new Gson();
            // The tag chosen when each request was created selects the branch. Replies with any
            // other tag are ignored.
            if (from.equals("SPLASH_DATA")) {
                // The tap targets are re-enabled before parsing, so they work even when the reply
                // is empty or fails to parse.
                mainLayout.setEnabled(true);
                splash_dodoImg.setEnabled(true);
                rlCloud.setEnabled(true);
                NewsDataBean newsDataBean;
                if (!TextUtils.isEmpty(success)) {
                    try {
                        newsDataBean = new NewsDataBean();
                        newsDataBean = gson.fromJson(success, NewsDataBean.class);
                        if (newsDataBean.isSuccess()) {
                            // The list is replaced only when the reply reports success. The raw
                            // JSON is saved to internal storage first, and the ticker starts only
                            // for a non-empty list.
                            newsList.clear();
                            utility.saveNewsAlertDataToInternalStorage(success, mContext);
                            newsList = newsDataBean.getNews();
                            if (newsList.size() > 0) {
                                showSlideImages();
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
            } else if (from.equalsIgnoreCase("APP_VERSION")) {
                try {
                    JSONObject jObj = new JSONObject(success);
                    // Only a reply with success true is acted on. The online check made at that
                    // point decides between storing the flag and showing a no-internet toast.
                    if (jObj.optBoolean("success")) {
                        if (utility.isOnline(mContext)) {

                            // Storing isLatestVersion lets onResume show the outdated dialog again
                            // on later resumes.
                            pref.setAppUpdateVersion(jObj.optBoolean("isLatestVersion"));
                            if (jObj.optBoolean("isLatestVersion")) {
                            } else {
                                showAlertDialogToShowMessage(utility.getString(Constant.Api_oldversion_title,
                                        pref.getCheckedRadioButtonName(mContext)),
                                        utility.getString(Constant.Api_oldversion_message,
                                                pref.getCheckedRadioButtonName(mContext)),
                                        utility.getString(Constant.Api_oldversion_ok,
                                                pref.getCheckedRadioButtonName(mContext)), (byte) 0);
                            }
                        } else {
                            Toast.makeText(
                                    mContext,
                                    utility.getString(Constant.Misc_nointernet_title,
                                            pref.getCheckedRadioButtonName(mContext)),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            } else if (from.equalsIgnoreCase("APP_HEALTH_1")) {

                // The reachable first root becomes MAINURL and is saved. In all three success
                // branches the upload URL uses the first root.
                Utility.MAINURL = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                Utility.MAINURL_UPLOAD = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                if (Utility.MAINURL != null && !Utility.MAINURL.equals("")) {
                    pref.saveMainUrl(Utility.MAINURL);
                }
                utility.initApiVariable();

                // The four follow-up calls run in this order. The app-version request starts after
                // the splash-data one, so it is the request networkRequestProduct holds
                // afterwards.
                callSplashDataApi();
                callAppVersionApiOnContinue();
                callSplashService();
                checkForPhotoUploaderService();

            } else if (from.equalsIgnoreCase("APP_HEALTH_2")) {

                // Same steps as the first branch, except that MAINURL comes from the second root
                // while uploads keep the first root.
                Utility.MAINURL = utility.getString(Utility.api_root_url_2, pref.getCheckedRadioButtonName(mContext));
                Utility.MAINURL_UPLOAD = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                if (Utility.MAINURL != null && !Utility.MAINURL.equals("")) {
                    pref.saveMainUrl(Utility.MAINURL);
                }
                utility.initApiVariable();

                callSplashDataApi();
                callAppVersionApiOnContinue();
                callSplashService();
                checkForPhotoUploaderService();

            } else if (from.equalsIgnoreCase("APP_HEALTH_3")) {

                // The third root was reachable, so the same steps run with the third root as
                // MAINURL.
                Utility.MAINURL = utility.getString(Utility.api_root_url_3, pref.getCheckedRadioButtonName(mContext));
                Utility.MAINURL_UPLOAD = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                if (Utility.MAINURL != null && !Utility.MAINURL.equals("")) {
                    pref.saveMainUrl(Utility.MAINURL);
                }
                utility.initApiVariable();

                callSplashDataApi();
                callAppVersionApiOnContinue();
                callSplashService();
                checkForPhotoUploaderService();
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
     * Sends the app-version query tagged APP_VERSION. The body matches the splash-data one,
     * without newsId and with deviceType set to Android.
     */
    private void callAppVersionApiOnContinue() {
        try {
            if (utility.isOnline(mContext)) {
                String datapost = "";
                try {
                    JSONObject mainDataObj = new JSONObject();
                    mainDataObj.put("application", "IPHONE_APP");
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("OEM", Constant.OEM);
                    dataObj.put("deviceType", "Android");
                    dataObj.put("langCode", pref.getCheckedRadioButtonName(mContext));
                    dataObj.put("appVersion", "Android v 3.7.4");
                    mainDataObj.put("data", dataObj);
                    datapost = mainDataObj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                networkRequestProduct = new NetworkRequest(utility.APP_VERSION_API, datapost, SplashScreen_Activity.this, "APP_VERSION");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    networkRequestProduct.execute();
                }
            } else {
                Toast.makeText(
                        mContext,
                        utility.getString(Constant.Misc_nointernet_title,
                                pref.getCheckedRadioButtonName(mContext)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows a modal that cannot be dismissed with back or by tapping outside. Its only button
     * opens this app's store page and then closes the dialog; the cancel view is hidden.
     */
    public void showAlertDialogToShowMessage(String title, String msg, String ok, byte flag) {
        try {
            final Dialog dialog = new Dialog(SplashScreen_Activity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok1 = (TextView) dialog.findViewById(R.id.ok);
            TextView tittle = (TextView) dialog.findViewById(R.id.title);
            TextView msgTxt = (TextView) dialog.findViewById(R.id.msg);

            try {
                // A null title throws inside this check, and the catch hides the title view
                // instead. An empty title is hidden directly.
                if (title.length() != 0 && !title.equalsIgnoreCase("")
                        && title != null) {
                    tittle.setText(title);
                    tittle.setVisibility(View.VISIBLE);
                } else {
                    tittle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tittle.setVisibility(View.GONE);
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            msgTxt.setText(msg);

            cancel.setVisibility(View.GONE);
            ok1.setText(ok);

            ok1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    } catch (Error e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a ticker that reposts itself: first after 2500 ms, then every 6000 ms while handler
     * is non-null. Only entries whose isDefault equals Yes (in any case) are shown; other entries
     * use up a tick without changing the text. Each entry's HTML is reduced to trimmed plain text
     * and wrapped in fixString.
     */
    private void showSlideImages() {
        try {
            handler = new Handler();
            localOfferRunnable = new Runnable() {
                private int flag = 0;

                @Override
                public void run() {
                    // When flag runs past the end, it resets to 0 and shows entry 0 without
                    // advancing. With two entries the order is therefore 0, 1, 0, 0, 1, 0, 0, 1
                    // and so on.
                    if ((newsList != null && flag >= newsList.size())) {
                        flag = 0;
                        if (newsList.get(flag).getIsDefault()
                                .equalsIgnoreCase("Yes")) {
                            try {
                                String country = Html
                                        .fromHtml(newsList.get(flag).getText())
                                        .toString().trim();
                                if (textMobileSmart != null) {
                                    textMobileSmart.setText( fixString + country + fixString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        if (newsList != null && newsList.get(flag).getIsDefault().equalsIgnoreCase("Yes")) {

                            try {
                                String country = Html
                                        .fromHtml(newsList.get(flag).getText())
                                        .toString().trim();
                                if (textMobileSmart != null) {
                                    textMobileSmart.setText( fixString + country + fixString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        flag++;
                    }
                    // onDestroy nulls handler, which ends the loop even if a tick is already
                    // running.
                    if (handler != null) {
                        handler.postDelayed(localOfferRunnable, 6000);
                    }
                }
            };
            handler.postDelayed(localOfferRunnable, 2500);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public void onFailure(String failure) {
        // Re-enables the three tap targets after a failed request.
        try {
            mainLayout.setEnabled(true);
            splash_dodoImg.setEnabled(true);
            rlCloud.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public void onSucess(String from, String success, int position) {

    }

    @Override
    public void onFailure(String from, int position) {

    }

    @Override
    public void onProcessStart() {

    }

    public void callSplashService() {
        try {
            // Started on every path that settles the API root after a health reply; a failure to
            // start is only logged.
            startService(new Intent(this, SplashScreenService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Static, so it keeps no implicit reference to the activity. handleMessage only reads the weak
     * reference. The posted Runnable runs through Handler's callback path and never reaches
     * handleMessage.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashScreen_Activity> mActivity;

        public MyHandler(SplashScreen_Activity activity) {
            mActivity = new WeakReference<SplashScreen_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashScreen_Activity activity = mActivity.get();
        }
    }


    /**
     * The activity's own ViewFactory, which produces a centred white 16 sp TextView. showData
     * gives textMobileSmart a separate factory instead.
     */
    @Override
    public View makeView() {
        TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        return t;
    }


    /**
     * Health-check failover. A failed first root tries the second, and a failed second tries the
     * third, both using Utility.HEALTH_API as the path; the first check used the literal
     * health.html. When the third also fails, the first root becomes MAINURL with the image-upload
     * URL for uploads, and the same follow-up requests start.
     */
    @Override
    public void onFailure(String from, String failure) {
        try {
            if (from.equalsIgnoreCase("APP_HEALTH_1")) {
                callHealthApiToCheckUrl(utility.getString(Utility.api_root_url_2, pref.getCheckedRadioButtonName(mContext)) + Utility.HEALTH_API, "APP_HEALTH_2");

            } else if (from.equalsIgnoreCase("APP_HEALTH_2")) {
                callHealthApiToCheckUrl(utility.getString(Utility.api_root_url_3, pref.getCheckedRadioButtonName(mContext)) + Utility.HEALTH_API, "APP_HEALTH_3");

            } else if (from.equalsIgnoreCase("APP_HEALTH_3")) {
                Utility.MAINURL = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                Utility.MAINURL_UPLOAD = utility.getString(Utility.api_url_api_imageupload, pref.getCheckedRadioButtonName(mContext));
                if (Utility.MAINURL != null && !Utility.MAINURL.equals("")) {
                    pref.saveMainUrl(Utility.MAINURL);
                }
                utility.initApiVariable();

                callSplashDataApi();
                callAppVersionApiOnContinue();
                callSplashService();
                checkForPhotoUploaderService();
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
    public void onAnimationEnd(Animation animation) {
        // Logs only when the finished animation is the fade-in.
        if (animation.equals(in)) {
            System.out.println("*******animation end");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        System.out.println("*******animation Repeat*****");
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    /**
     * Sends an empty-body request to the given health URL, tagged with from. Offline, it settles
     * at once on the first root and the image-upload URL and shows a toast. In that case none of
     * the follow-up requests or services start.
     */
    private void callHealthApiToCheckUrl(String url, String from) {
        try {
            if (utility.isOnline(mContext)) {
                networkRequestProduct = new NetworkRequest(url, "", this, from);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    networkRequestProduct.execute();
                }
            } else {
                Utility.MAINURL = utility.getString(Utility.api_root_url, pref.getCheckedRadioButtonName(mContext));
                Utility.MAINURL_UPLOAD = utility.getString(Utility.api_url_api_imageupload, pref.getCheckedRadioButtonName(mContext));
                if (Utility.MAINURL != null && !Utility.MAINURL.equals("")) {
                    pref.saveMainUrl(Utility.MAINURL);
                }
                utility.initApiVariable();
                Toast.makeText(
                        mContext,
                        utility.getString(Constant.Misc_nointernet_title,
                                pref.getCheckedRadioButtonName(mContext)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }


    private void ChangeConfigurationOfScreen() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reaches the empty hook. The portrait or landscape layout is chosen only in
        // onCreate.
        ChangeConfigurationOfScreen();
    }

    /**
     * Holds one parsed ls -al line. The five-argument constructor leaves size null, for lines that
     * have no size column.
     */
    private static class FileInfo {
        private String permissions;
        private String owner;
        private String group;
        private String size;
        private String date;
        private String fileName;

        private FileInfo(String permissions, String owner, String group, String size, String date, String fileName) {
            this.permissions = permissions;
            this.owner = owner;
            this.group = group;
            this.size = size;
            this.date = date;
            this.fileName = fileName;
        }

        private FileInfo(String permissions, String owner, String group, String date, String fileName) {
            this.permissions = permissions;
            this.owner = owner;
            this.group = group;
            this.date = date;
            this.fileName = fileName;
        }
    }

    /**
     * Runs ls -al on /mnt/sdcard through a su shell, parses each output line into a FileInfo via
     * createFileInfo, and prints the elapsed milliseconds.
     */
    void test() {
        long start = System.currentTimeMillis();

        List<FileInfo> fileInfoList = new ArrayList<SplashScreen_Activity.FileInfo>();
        String[] command = {
                "cd /mnt/sdcard",
                "/system/bin/ls -al *"
        };

        Process p;
        try {
            // Needs a su binary. Without one, exec throws and the catch prints the trace.
            p = Runtime.getRuntime().exec(new String[]{"su", "-c", "system/bin/sh"});
            DataOutputStream os = new DataOutputStream(p.getOutputStream());
            os.writeBytes("ls -al /mnt/sdcard\n");
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));

            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String aLine;
            while ((aLine = br.readLine()) != null) {
                String tmpFileInfo = aLine;
                // Columns are split on runs of whitespace. Lines that do not yield six or seven
                // tokens add a null entry to the list.
                String[] tmpFileInfoArray = tmpFileInfo.split("\\s+");
                fileInfoList.add(createFileInfo(tmpFileInfoArray));


            }

            p.waitFor();
            br.close();
            bw.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        long time = end - start;
        System.out.println(time);

    }

    private static FileInfo createFileInfo(String... stringArray) {
        FileInfo result = null;

        // Six tokens give permissions, owner, group, a date made from tokens 3 and 4 joined by a
        // space, and the name. Seven tokens add the size at index 3, which moves the date to
        // tokens 4 and 5 and the name to 6. Any other count returns null.
        if (stringArray.length != 6 && stringArray.length != 7) {
            result = null;
        } else if (stringArray.length == 6) {
            result = new FileInfo(stringArray[0], stringArray[1], stringArray[2], stringArray[3] + " " + stringArray[4], stringArray[5]);
            Log.i("", stringArray[0].toString() + "---" + stringArray[5]);
        } else if (stringArray.length == 7) {
            result = new FileInfo(stringArray[0], stringArray[1], stringArray[2], stringArray[3], stringArray[4] + " " + stringArray[5], stringArray[6]);
            Log.i("", stringArray[0].toString() + "---" + stringArray[6]);
        }


        Log.i("", stringArray[0].toString());


        return result;
    }

    /**
     * The OEM row's retention limit takes precedence; without it, the limit is read from the
     * database for the saved language. A null value, an empty one, or the literal two-quote string
     * "" skips deletion.
     */
    private void deleteOldProjects() {
        String NumberOfDaysForProjectDeletion;

        if (oemDataBean != null) {
            NumberOfDaysForProjectDeletion = oemDataBean.getProjectRetainingLimit();
        } else {
            NumberOfDaysForProjectDeletion = dataBase.getNumberOfDaysForProjectDeletion(pref.getCheckedRadioButtonName(mContext));
        }

        if (NumberOfDaysForProjectDeletion != null && !NumberOfDaysForProjectDeletion.isEmpty() && !NumberOfDaysForProjectDeletion.equals("\"\"")) {
            System.out.print(NumberOfDaysForProjectDeletion);

            dataBase.deleteOldProjects(NumberOfDaysForProjectDeletion);
        }
    }

    /**
     * Uses the same selection as deleteOldProjects, applied to orders with the order retention
     * limit.
     */
    private void deleteOldOrders() {
        String NumberOfDaysForOrderDeletion;

        if (oemDataBean != null) {
            NumberOfDaysForOrderDeletion = oemDataBean.getOrderRetainingLimit();
        } else {
            NumberOfDaysForOrderDeletion = dataBase.getNumberOfDaysForOrderDeletion(pref.getCheckedRadioButtonName(mContext));
        }

        if (NumberOfDaysForOrderDeletion != null && !NumberOfDaysForOrderDeletion.isEmpty() && !NumberOfDaysForOrderDeletion.equals("\"\"")) {
            System.out.print(NumberOfDaysForOrderDeletion);

            dataBase.deleteOldOrders(NumberOfDaysForOrderDeletion);
        }
    }

    /********permission on Android Device 6.0 and above*********************************/

    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Both storage permissions are requested together under REQUEST_PERMISSIONS, so
     * onRequestPermissionsResult receives two results.
     */
    private void fn_checkpermission() {

        // Permission is requested only when both storage permissions are denied; if either is
        // granted, it goes straight to product selection. When the system would show a rationale
        // for both, the storage message is shown and the permissions are requested again.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions( SplashScreen_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            } else {
                Toast.makeText(SplashScreen_Activity.this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions( SplashScreen_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
        } else {
            Log.e("Else", "Else");
            Intent st = new Intent( SplashScreen_Activity.this, SelectProductTypeScreen_Activity.class);
            st.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            st.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            st.putExtra("from", true);
            startActivity(st);
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {
            // Each result is handled on its own. A granted entry opens product selection and
            // finishes; a denied one shows the toast. So one grant is enough, and a mixed answer
            // does both. If the user cancels, grantResults is empty and nothing happens.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Intent st = new Intent(SplashScreen_Activity.this, SelectProductTypeScreen_Activity.class);
                    st.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    st.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    st.putExtra("from", true);
                    startActivity(st);
                    finish();
                } else {
                    Toast.makeText(SplashScreen_Activity.this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /********permission on Android Device 6.0 and above*********************************/

    private void setConstants() {
        try {
            // Loads the OEM row and copies its settings into the static Constant fields. If
            // getOemData returns null, the first dereference throws NullPointerException, the only
            // exception caught here, and every later assignment is skipped.
            oemDataBean = dataBase.getOemData();
            // The payment screen reads the OEM settings (payment options) from GlobalState.
            GlobalState.getInstance().setOemDataBean(oemDataBean);

            Constant.CURRENCY = oemDataBean.getCurrencySymbol();

            // Only an exact No (in any case) turns express registration off; any other value turns
            // it on.
            if (oemDataBean.getExpressRegistration().equalsIgnoreCase("No")) {
                Constant.EXPRESS_REGISTRATION = false;
            } else {
                Constant.EXPRESS_REGISTRATION = true;
            }
            Constant.LANGUAGE_CODE_DETUCH = oemDataBean.getDefaultLanguage();
            // Saves the OEM default language as the selected one, replacing the theme-based
            // default chosen in initViewIds.
            pref.saveCheckedRadioButton(oemDataBean.getDefaultLanguage(), mContext);
            Constant.CURRENCY_SEPERATOR = oemDataBean.getCurrencySeperator();
            Constant.CURRENCY_POSITION = oemDataBean.getCurrencyPosition();
            Constant.MULTIPLE_ADDRESS = oemDataBean.getMultipleAddress();
            Constant.EXIF_FILTER = oemDataBean.getExifFilter();
        } catch (NullPointerException ee) {
            ee.printStackTrace();
        }
    }
}
