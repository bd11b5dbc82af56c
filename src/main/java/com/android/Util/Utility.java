/*
 * Gathers the helpers every screen shares: labels read from the languageDATA table and cached per
 * language, endpoint strings built from MAINURL, network, device and dialog helpers, dates, GZIP
 * and Java serialization, project folders on external storage, bitmap decoding, cropping and view
 * rendering, and the project XML written as text. Static fields (MAINURL, the label cache,
 * sContext, the last activity) are shared by all instances. Endpoints, menu highlights and the
 * photo count belong to one instance. getInstance must have received a context before any helper
 * that reads sContext runs. Failures are mostly printed and returned as empty, null or default
 * values.
 */
package com.android.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.beans.BackgroundPojo;
import com.android.beans.CalHolidayDetail;
import com.android.beans.HolidayPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.GridPojo;
import com.android.beans.HelpScreenListDetailBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductLangUpdateBean.SubCategory;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.parser.JsonUpdate_Parser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.HelpScreen_Activity;
import com.zenbetec.eu.HelpScreen_Landscape_Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shared helpers of the app: label look-up, backend URLs, network state, dialogs, dates, files,
 * images and the project XML. One instance is shared through getInstance; new Utility() gives a
 * separate one whose URL fields are built from the current MAINURL.
 */
public class Utility {

    /** Folder on external storage that holds one sub-folder per project. */
    public static final String APP_FOLDER = "/ZenbeTec-SK/";

    // Label keys whose values in languageDATA are the backend roots and paths.
    public static final String api_root_url = "api_root_url";
    public static final String api_root_url_2 = "api_root_url_2";
    public static final String api_root_url_3 = "api_root_url_3";
    public static final String api_url_api_imageupload = "api_url_api_imageupload";
    public static final String api_url_api_wizlayoutget = "api_url_api_wizlayoutget";

    // Backend roots, chosen by the splash screen's health check.
    public static String MAINURL;
    /**
     * Root of IMAGEUPLOAD_URL only. initApiVariable uses MAINURL when this is null, and the
     * constructor seeds it with the saved root only while it is still null.
     */
    public static String MAINURL_UPLOAD;
    public static final String HEALTH_API = "health.html";

    /**
     * Static, unlike the endpoints below, so every initApiVariable call rewrites the one shared
     * value for all instances.
     */
    public static String REGISTER_URL;
    public static String PAYMENT_CHECKOUT_ID_URL;

    /**
     * Null until initApiVariable runs on this instance, which the constructor does only when
     * MAINURL is known.
     */
    public String PAYMENT_VERIFY_URL;
    public String LANGUAGEUPDATE;
    public String lOGIN_URL;
    public String APP_VERSION_API;
    public String SPLASH_DATA;
    public String OEM_SETTINGS_URL;
    public String HELP_SCREEN_API;
    public String CAL_UPDATE_API;
    public String POSTAL_SHIPPING;
    public String PRODUCTUPDATE;
    public String CALENDAR_GRID_LAYOUT_GET_UPDATE_API;
    public String CALENDAR_GRID_LAYOUT_GET_LAYOUT;
    public String LAYOUTUPDATE;
    public String PRODUCT_LANG_UPDATE;
    public String UPLOAD_ALBUM_LIST;
    public String UPLOADIMAGESTATUS;
    public String IMAGEUPLOAD_URL;
    public String CHANGE_UPLOAD_STATUS;
    public String ORDER_STATUS_CHSNGE;
    public String CALENDAR_GET_HOLIDAYS;
    public String COUNTRY_URL;
    public String PAYMENTSTATUS_URL;
    public String SAVE_URL;
    public String LOG_ACTION_URL;
    public String APPLY_COUPON_URL;
    public String MULTI_ORDER_URL;
    public String ORDERSUBMIT_URL;
    public String RATING_URL;
    public String REGISTER_TOKEN;
    public String HAPPY_FOTO_IMAGE_URL;
    public String HI_MEMO_IMAGE_URL;

    /** File name, in the app's files dir, of the downloaded "deliverable" badge. */
    public static final String PRODUCT_DELIVERABLE_BADGE_IMAGE_NAME = "deliverable.png";
    /** Source marker of a background slot the user tapped to fill. */
    public static String CLICKED_BG_IMAGE = "";
    /** Path of the plain black image made by createHappyPhotoPlaneImage. */
    public static String BLACK_IMAGE_PATH = "";

    public static boolean IS_NO_EDIT = false;
    public static boolean IS_ONLY_ROTATE = false;
    public static int isBordercheckundo = 0;

    /**
     * The GlobalState singleton, taken at construction. The help, postal and background methods
     * read and write shared lists through it.
     */
    public GlobalState globalState;
    /**
     * -1 when no bottom menu panel is open, else the index passed with the last shown panel; set
     * by MenuButtonTextColor.
     */
    public int mtopmenuindex = -1;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static Utility instance;
    /**
     * Holds the application context when there is one, so this static field does not keep an
     * activity alive.
     */
    private static Context sContext;
    private static boolean liveStatus = true;

    // Labels per language code, loaded from languageDATA.
    private static final Map<String, Map<String, String>> labels = new HashMap<String, Map<String, String>>();

    /**
     * Written by setCurrentImageCount and read through getCurrentImageCount. It is per instance,
     * so a count made on the shared instance is not seen by a new Utility().
     */
    private int currentImageCount = 0;

    public Utility() {
        globalState = GlobalState.getInstance();
        // sContext is null until getInstance has received a context, so an instance built earlier
        // cannot read the saved root. An empty saved root is ignored too.
        if (MAINURL == null && sContext != null) {
            String saved = new PreferencesUtil(sContext).getMainUrl();
            if (saved != null && !saved.equals("")) {
                MAINURL = saved;
                if (MAINURL_UPLOAD == null) {
                    MAINURL_UPLOAD = saved;
                }
            }
        }
        // Without a root the endpoint fields stay null until initApiVariable is called.
        if (MAINURL != null) {
            initApiVariable();
        }
    }

    public static synchronized Utility getInstance(Context context) {
        // Each call updates sContext, even when the instance already exists. A null context leaves
        // both sContext and lastScreen unchanged.
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // Only activities become lastScreen, and only through a weak reference. A finished screen
        // can therefore be collected, while dialogs still find the newest live one.
        if (context instanceof Activity) {
            lastScreen = new java.lang.ref.WeakReference<Context>(context);
        }
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    /**
     * Builds every endpoint from MAINURL: MAINURL + "api/" + the field's own name. Uploads go to
     * MAINURL_UPLOAD.
     */
    public void initApiVariable() {
        // Nothing is inserted between the root and "api/", so MAINURL must end with a slash. A
        // root R gives LANGUAGEUPDATE = R + "api/LANGUAGEUPDATE".
        String api = MAINURL + "api/";
        LANGUAGEUPDATE = api + "LANGUAGEUPDATE";
        lOGIN_URL = api + "lOGIN_URL";
        REGISTER_URL = api + "REGISTER_URL";
        PAYMENT_CHECKOUT_ID_URL = api + "PAYMENT_CHECKOUT_ID_URL";
        PAYMENT_VERIFY_URL = api + "PAYMENT_VERIFY_URL";
        APP_VERSION_API = api + "APP_VERSION_API";
        SPLASH_DATA = api + "SPLASH_DATA";
        OEM_SETTINGS_URL = api + "OEM_SETTINGS_URL";
        HELP_SCREEN_API = api + "HELP_SCREEN_API";
        CAL_UPDATE_API = api + "CAL_UPDATE_API";
        POSTAL_SHIPPING = api + "POSTAL_SHIPPING";
        PRODUCTUPDATE = api + "PRODUCTUPDATE";
        CALENDAR_GRID_LAYOUT_GET_UPDATE_API = api + "CALENDAR_GRID_LAYOUT_GET_UPDATE_API";
        CALENDAR_GRID_LAYOUT_GET_LAYOUT = api + "CALENDAR_GRID_LAYOUT_GET_LAYOUT";
        LAYOUTUPDATE = api + "LAYOUTUPDATE";
        PRODUCT_LANG_UPDATE = api + "PRODUCT_LANG_UPDATE";
        UPLOAD_ALBUM_LIST = api + "UPLOAD_ALBUM_LIST";
        UPLOADIMAGESTATUS = api + "UPLOADIMAGESTATUS";
        // Uploads may use their own root. With MAINURL_UPLOAD null, the upload endpoint falls back
        // to MAINURL.
        IMAGEUPLOAD_URL = (MAINURL_UPLOAD != null ? MAINURL_UPLOAD : MAINURL) + "api/IMAGEUPLOAD_URL";
        CHANGE_UPLOAD_STATUS = api + "CHANGE_UPLOAD_STATUS";
        ORDER_STATUS_CHSNGE = api + "ORDER_STATUS_CHSNGE";
        CALENDAR_GET_HOLIDAYS = api + "CALENDAR_GET_HOLIDAYS";
        COUNTRY_URL = api + "COUNTRY_URL";
        PAYMENTSTATUS_URL = api + "PAYMENTSTATUS_URL";
        SAVE_URL = api + "SAVE_URL";
        LOG_ACTION_URL = api + "LOG_ACTION_URL";
        APPLY_COUPON_URL = api + "APPLY_COUPON_URL";
        MULTI_ORDER_URL = api + "MULTI_ORDER_URL";
        ORDERSUBMIT_URL = api + "ORDERSUBMIT_URL";
        RATING_URL = api + "RATING_URL";
        REGISTER_TOKEN = api + "REGISTER_TOKEN";
        // Both image roots resolve to the same "images/" folder of MAINURL.
        HAPPY_FOTO_IMAGE_URL = MAINURL + "images/";
        HI_MEMO_IMAGE_URL = MAINURL + "images/";
    }

    // ------------------------------------------------------------------ labels

    /**
     * Returns the label text of key in language, or "" when there is none. The labels of a
     * language are read from languageDATA once and kept in memory; a key missing there is looked
     * up again in the table.
     */
    public String getString(String key, String language) {
        // A null key returns "" without touching the database.
        if (key == null) {
            return "";
        }
        // A null language is treated as "", which then serves both as the cache key and as the
        // query value.
        if (language == null) {
            language = "";
        }
        Map<String, String> map;
        // The lock covers only finding or loading the language map. The first call for a language
        // runs one query that reads all its rows.
        synchronized (labels) {
            map = labels.get(language);
            if (map == null) {
                map = loadLabels(language);
                // a failed read (database not open yet) is not kept, so the next call reads again
                if (map == null) {
                    map = new HashMap<String, String>();
                } else {
                    labels.put(language, map);
                }
            }
        }
        // Example: if "de" was loaded before a new row was added, the key is missing from the map.
        // loadLabel then runs one query for it and the answer is cached.
        String value = map.get(key);
        if (value == null) {
            value = loadLabel(language, key);
            // Empty results are not cached, so a key that stays missing costs one query on every
            // call.
            if (!value.equals("")) {
                synchronized (labels) {
                    map.put(key, value);
                }
            }
        }
        return value;
    }

    /** All labels of language, or null when the table cannot be read. */
    private Map<String, String> loadLabels(String language) {
        // A null labelValue is stored as "", so in getString a null from the map only means the
        // key was not in the table at load time.
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                cursor = db.rawQuery("SELECT labelKey, labelValue FROM languageDATA WHERE langCode = ?", new String[]{language});
                while (cursor.moveToNext()) {
                    map.put(cursor.getString(0), cursor.getString(1) == null ? "" : cursor.getString(1));
                }
            } finally {
                // The cursor is closed before the database is released, and both happen in
                // finally. A failing query therefore still pairs every openDatabase with
                // closeDatabase.
                if (cursor != null) {
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not an empty map, tells getString that the read failed. An empty map for a
            // language without rows is cached like any other.
            return null;
        }
        return map;
    }

    /**
     * Always returns a string, never null, which getString relies on when it calls equals on the
     * result. No row, a null value and an error all give "".
     */
    private String loadLabel(String language, String key) {
        String value = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                cursor = db.rawQuery("SELECT labelValue FROM languageDATA WHERE langCode = ? AND labelKey = ?", new String[]{language, key});
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    value = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reloads the labels of the selected language from languageDATA (after a download or a
     * language change).
     */
    public void readJsonDataFromFile(Context context) {
        try {
            // The language comes from the preferences, not from a parameter.
            String language = new PreferencesUtil(context).getCheckedRadioButtonName(context);
            Map<String, String> map = loadLabels(language);
            synchronized (labels) {
                // Every cached language is dropped and only the selected one is reloaded; the
                // others are read again on first use. A failed read leaves the cache empty, so the
                // next getString tries again.
                labels.clear();
                if (map != null) {
                    labels.put(language, map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLanguageCode(Context context) {
        return new PreferencesUtil(context).getCheckedRadioButtonName(context);
    }

    public Locale getLocale(String languageCode) {
        // Example: "de_DE" and "de-AT" both give new Locale("de"). Any code beginning with zh
        // gives TRADITIONAL_CHINESE, and null or "" gives ENGLISH.
        if (languageCode == null || languageCode.equals("")) {
            return Locale.ENGLISH;
        }
        String code = languageCode.toLowerCase(Locale.ENGLISH);
        if (code.startsWith("zh")) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return new Locale(code.split("[_-]")[0]);
    }

    // ------------------------------------------------------------------ help screens

    private static final String HELP_FILE = "helpscreen";

    /**
     * Reads the help entries (the HELP_SCREEN_API answer, a JSON array or {"data":[...]}) from
     * the app's file "helpscreen", else from the asset of the same name.
     */
    private List<HelpScreenListDetailBean> readAllHelpEntries() {
        List<HelpScreenListDetailBean> list = new ArrayList<HelpScreenListDetailBean>();
        String json = null;
        try {
            // A downloaded copy in the app's files dir always wins over the bundled asset.
            // sContext must be set; otherwise the exception is caught and the list is empty.
            File file = sContext.getFileStreamPath(HELP_FILE);
            if (file.exists()) {
                json = readStream(new FileInputStream(file));
            } else {
                json = readStream(sContext.getAssets().open(HELP_FILE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json == null || json.trim().equals("")) {
            return list;
        }
        try {
            String trimmed = json.trim();
            JSONArray array;
            // Both shapes are accepted. An object without a data array yields no entries.
            if (trimmed.startsWith("[")) {
                array = new JSONArray(trimmed);
            } else {
                array = new JSONObject(trimmed).optJSONArray("data");
            }
            if (array != null) {
                // Gson maps each array element onto HelpScreenListDetailBean by field name, and
                // the list keeps file order.
                List<HelpScreenListDetailBean> read = new Gson().fromJson(array.toString(), new TypeToken<List<HelpScreenListDetailBean>>() {
                }.getType());
                if (read != null) {
                    list.addAll(read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads and parses the whole help file on every call; nothing is cached in memory.
     */
    private List<HelpScreenListDetailBean> helpEntriesFor(String screen) {
        String language = new PreferencesUtil(sContext).getCheckedRadioButtonName(sContext);
        List<HelpScreenListDetailBean> result = new ArrayList<HelpScreenListDetailBean>();
        for (HelpScreenListDetailBean bean : readAllHelpEntries()) {
            // Screen names match ignoring case. An entry without langCode is shown for every
            // language.
            if (bean.getScreen() != null && bean.getScreen().equalsIgnoreCase(screen)
                    && (bean.getLangCode() == null || bean.getLangCode().equalsIgnoreCase(language))) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Puts the help pages of screen, in the selected language, into GlobalState. The help icon,
     * if given, is shown only when there are pages.
     */
    public void readHelpScreenData(String screen, ImageView helpIcon) {
        List<HelpScreenListDetailBean> list = helpEntriesFor(screen);
        // An empty list is still stored, replacing the pages of the previous screen.
        globalState.setListHelpScreenListDetailBeans(list);
        if (helpIcon != null) {
            // INVISIBLE keeps the icon's space in the layout, so the bar does not shift when a
            // screen has no help.
            helpIcon.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Language change: drops the cached help pages, so that screens read those of the new
     * language; the bundled help data is stored only when none was downloaded (the downloaded
     * pages are kept).
     */
    public void readHelpScreenDataFromAssets(Context context) {
        try {
            // The asset is copied only when no file exists. A failure here is printed, and the
            // list is still cleared.
            if (!context.getFileStreamPath(HELP_FILE).exists()) {
                String json = readStream(context.getAssets().open(HELP_FILE));
                writeInternalFile(context, HELP_FILE, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalState.setListHelpScreenListDetailBeans(null);
    }

    /**
     * Stores the help pages of the HELP_SCREEN_API answer in the file "helpscreen": a page of the
     * same screen, language and sequence is replaced, any other page is added.
     */
    public void saveHelpScreenData(Context context, JSONArray pages) {
        try {
            // Merges into what readAllHelpEntries returns, so the first save starts from the
            // bundled asset when no file exists yet.
            List<HelpScreenListDetailBean> stored = readAllHelpEntries();
            List<HelpScreenListDetailBean> received = new Gson().fromJson(pages.toString(), new TypeToken<List<HelpScreenListDetailBean>>() {
            }.getType());
            for (HelpScreenListDetailBean page : received) {
                // Walks stored backwards so that remove(i) does not skip the element after a
                // removed one. Example: stored (home, de, 1) and (home, en, 1) with received
                // (HOME, DE, 1) removes the first entry and appends the new page at the end.
                // Replaced pages therefore move to the end of the file.
                for (int i = stored.size() - 1; i >= 0; i--) {
                    HelpScreenListDetailBean old = stored.get(i);
                    // Concatenating with "" turns null into the text "null", so two pages without
                    // a screen or language count as the same.
                    if (("" + old.getScreen()).equalsIgnoreCase("" + page.getScreen())
                            && ("" + old.getLangCode()).equalsIgnoreCase("" + page.getLangCode())
                            && old.getSequence() == page.getSequence()) {
                        stored.remove(i);
                    }
                }
                stored.add(page);
            }
            // The whole file is rewritten in Gson's array form, which readAllHelpEntries reads as
            // a bare array. A null pages argument throws inside the try and leaves the file
            // unchanged.
            writeInternalFile(context, HELP_FILE, new Gson().toJson(stored));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkHelpScreenData(String screen) {
        // Uses the same filter as readHelpScreenData, without touching GlobalState or any view.
        return helpEntriesFor(screen).size() > 0;
    }

    /**
     * Opens the help pager for screen by itself (not from the help icon), in portrait or
     * landscape as orientation says.
     */
    public void openHelpScreen(String screen, Context context, String orientation) {
        Intent intent;
        // equals is called on the constant, so a null orientation opens the portrait screen.
        if (Constant.LANDSCAPE_ORIENTATIONS.equals(orientation)) {
            intent = new Intent(context, HelpScreen_Landscape_Activity.class);
        } else {
            intent = new Intent(context, HelpScreen_Activity.class);
        }
        intent.putExtra("screen", screen);
        intent.putExtra("from", "onresum");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ network and device

    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected network counts even when the backend cannot be reached. Any failure,
            // such as a missing permission, gives false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Online over a connection the user allowed uploads on (Wi-Fi, or cellular if switched on). */
    public boolean isOnlineForUpload(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
            PreferencesUtil pref = new PreferencesUtil(context);
            // Only TYPE_MOBILE uses the cellular setting. Every other connected type, not just
            // Wi-Fi, is judged by the Wi-Fi setting.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return pref.getUploadFromCellular();
            }
            return pref.getUploadFromWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null throwable is ignored.
     */
    public static void logException(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public static void freeMemory() {
        // These calls only ask the runtime to finalize and collect; none of them guarantees that
        // memory is freed.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static boolean isLiveStatus() {
        return liveStatus;
    }

    public static void setLiveStatus(boolean status) {
        liveStatus = status;
    }

    public boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        // Matches by fully qualified class name. On recent Android versions getRunningServices
        // reports only the calling app's own services.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Total RAM of the device in GB. */
    public double getTotalRamSize() {
        long total = 0;
        try {
            // totalMem is in bytes. With sContext null, or on any failure, total stays 0 and the
            // fallback below runs.
            ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            total = info.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (total <= 0) {
            RandomAccessFile reader = null;
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                // The first line of /proc/meminfo holds the total in kB, so the first number found
                // is multiplied by 1024. Example: 3900000 kB gives 3993600000 bytes, about 3.72
                // after the division below.
                String line = reader.readLine();
                Matcher m = Pattern.compile("(\\d+)").matcher(line);
                if (m.find()) {
                    total = Long.parseLong(m.group(1)) * 1024L;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Divides by 2^30, so the result is in binary gigabytes. It is 0 when both sources failed.
        return total / (1024.0 * 1024.0 * 1024.0);
    }

    public boolean isTablet(Context context) {
        // Screen size classes are ordered small < normal < large < xlarge, so this comparison
        // accepts both large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A case-sensitive prefix test: when MODEL already starts with MANUFACTURER, the maker is
        // not repeated.
        if (model != null && manufacturer != null && model.startsWith(manufacturer)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Deletes the app's cache and files, keeping the databases and preferences. */
    public void clearApplicationData(Context context) {
        try {
            // The cache dir is emptied first. The loop below then removes every other entry of the
            // data dir except lib, databases and shared_prefs. That includes the files dir with
            // the downloaded help and product data.
            deleteDir(context.getCacheDir());
            File appDir = new File(context.getApplicationInfo().dataDir);
            if (appDir.exists()) {
                String[] children = appDir.list();
                if (children != null) {
                    for (String name : children) {
                        if (!name.equals("lib") && !name.equals("databases") && !name.equals("shared_prefs")) {
                            deleteDir(new File(appDir, name));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory. The result says only
     * whether dir itself was deleted; failures inside it are ignored.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    /**
     * Blocks emoji in the field. mode 0: any text, 1: letters, digits and spaces only,
     * 2: project names (no path or quote characters).
     */
    public void isRemoveEmoji(EditText editText, final int mode) {
        // Returning null from filter tells the framework to accept the input unchanged, spans
        // included. A string is returned only when something was dropped.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Characters outside the basic plane arrive as surrogate pairs, and both
                    // halves are dropped. OTHER_SYMBOL also removes single-char symbols such as ©
                    // or dingbats.
                    boolean keep = type != Character.SURROGATE && type != Character.OTHER_SYMBOL;
                    if (keep && mode == 1) {
                        // Example in mode 1: typing "a-b c" keeps "ab c".
                        keep = Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
                    } else if (keep && mode == 2) {
                        keep = "/\\:*?\"<>|'".indexOf(c) < 0;
                    }
                    if (keep) {
                        sb.append(c);
                    } else {
                        changed = true;
                    }
                }
                return changed ? sb.toString() : null;
            }
        };
        // The filter is appended to the existing ones, so length limits stay in force. Calling
        // this twice adds a second filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    // ------------------------------------------------------------------ dates

    /** True when the daily catalogue update has not run today. */
    public boolean isDailyUpdateRequired() {
        // The saved value must have the same "yyyy-MM-dd" form as getCurrentDate. Any other text,
        // or none, means an update is due.
        String last = new PreferencesUtil(sContext).getDAILY_DATABASE_UPDAT_DATE();
        return last == null || !last.equals(getCurrentDate());
    }

    public String getCurrentDate() {
        // Uses the device's time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** Hours since the last rating (saved as "dd/M/yyyy hh:mm:ss"); large when never rated. */
    public long getTimeDiffInHours() {
        String last = new PreferencesUtil(sContext).getPPREVIOUS_RATE_DATE_TIME();
        try {
            // hh reads a 12-hour clock, so the saved text must follow the same pattern for the
            // hour to come out right.
            Date then = new SimpleDateFormat("dd/M/yyyy hh:mm:ss").parse(last);
            // Integer division drops the partial hour: 119 minutes give 1.
            return (new Date().getTime() - then.getTime()) / (60L * 60L * 1000L);
        } catch (Exception e) {
            // A missing or unreadable date gives a very large count, so any "hours since"
            // threshold is met.
            return Long.MAX_VALUE / 2;
        }
    }

    /**
     * True when lastDate ("yyyy-MM-dd HH:mm:ss") is empty, unreadable or of another day than
     * currentDate.
     */
    public boolean doUpdateData(String currentDate, String lastDate) {
        if (lastDate == null || lastDate.equals("")) {
            return true;
        }
        try {
            // Both texts must match the full pattern. A date-only value fails to parse, and the
            // method then answers true.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date now = df.parse(currentDate);
            Date last = df.parse(lastDate);
            // Comparing formatted days ignores the time of day. 23:59 and 00:01 of the next day
            // differ, while two times of the same day do not.
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            return !day.format(now).equals(day.format(last));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /** Whole days from startDate to endDate, as text. */
    public String DateDifference(Date endDate, Date startDate) {
        // Division truncates toward zero: 47 hours give "1", 23 hours give "0", and an end before
        // the start gives a negative number.
        long diff = endDate.getTime() - startDate.getTime();
        return String.valueOf(diff / (24L * 60L * 60L * 1000L));
    }

    /** The day of a photo, e.g. "15 Dec 2026": the photo screens sort these back with new Date(String). */
    public String convertDate(long millis) {
        // English month names keep the text the same whatever the device language.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    public String convertDateTime(long millis) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(new Date(millis));
    }

    /** EXIF date "yyyy:MM:dd HH:mm:ss" to epoch milliseconds; 0 when unreadable. */
    public long convertExifDateFormatStringToLong(String exifDate) {
        try {
            // EXIF dates carry no time zone, so the text is read in the device's zone. Null or
            // malformed text gives 0.
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).parse(exifDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Order date (epoch ms or "yyyy-MM-dd HH:mm:ss") as a date in the language's form. */
    public String convertOrderDateFormat(String orderDate, String language) {
        if (orderDate == null || orderDate.equals("")) {
            return "";
        }
        Date date = null;
        try {
            // Plain digits are read as epoch milliseconds before any date pattern is tried.
            date = new Date(Long.parseLong(orderDate.trim()));
        } catch (NumberFormatException e) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(orderDate);
            } catch (ParseException e1) {
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(orderDate);
                } catch (ParseException e2) {
                    // A value that fits no form is shown as it came.
                    return orderDate;
                }
            }
        }
        // Formatting uses the device's time zone.
        return new SimpleDateFormat("dd.MM.yyyy", getLocale(language)).format(date);
    }

    /** True when both dates (as shown in the photo lists) are the same day. */
    public boolean dateComparisonForImages(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // A plain text comparison after trimming. It works for texts made by convertDate, but not
        // for differently padded forms such as "1 Dec" and "01 Dec".
        return date1.trim().equalsIgnoreCase(date2.trim());
    }

    // ------------------------------------------------------------------ compression, serialization

    /** GZIP of the UTF-8 text; null for null text. */
    public byte[] compress(String text) throws IOException {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // close writes the GZIP trailer, so it must come before toByteArray. Reading the bytes
        // earlier would return data without its end.
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(text.getBytes("UTF-8"));
        gzip.close();
        return baos.toByteArray();
    }

    /** Text of GZIP data, or the bytes as UTF-8 when they are not compressed. */
    public String decompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        try {
            // Bytes that GZIPCompression.isCompressed does not accept are read as plain UTF-8, so
            // stored values in either form can be passed.
            if (GZIPCompression.isCompressed(bytes)) {
                GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(bytes));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads in 4096-byte chunks until the stream reports -1.
                while ((n = gis.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                gis.close();
                return new String(out.toByteArray(), "UTF-8");
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public byte[] serialize(Object object) {
        // Every object in the graph must be Serializable. Otherwise writeObject throws
        // NotSerializableException, an IOException, and null is returned.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Any failure, including a class that cannot be found, gives null.
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Copy of a Serializable object graph (pages, images, lists of them). */
    public Object deepClone(Object object) {
        // Yields fresh objects all the way down. Transient fields get default values, and null
        // comes back when serialization fails.
        return deserialize(serialize(object));
    }

    public String makeBase64String(String text) {
        try {
            // NO_WRAP keeps the result on one line, without the line breaks of Base64.DEFAULT.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String roundTwoDecimals(String value) {
        if (value == null || value.equals("")) {
            return value;
        }
        try {
            // floatValue and String.valueOf drop trailing zeros: "2.345" gives "2.35" and "3"
            // gives "3.0". Non-numeric text comes back unchanged.
            return String.valueOf(new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static float roundTwoDecimals(float value, int places) {
        // Rounding Float.toString's shortest decimal form avoids binary error. 2.675f becomes
        // "2.675" and rounds to 2.68, whereas new BigDecimal(2.675f) would hold 2.67499 and some
        // more digits and give 2.67.
        return new BigDecimal(Float.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // ------------------------------------------------------------------ files

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readStream(InputStream in) throws IOException {
        try {
            // The reader is not closed separately. Closing in inside finally releases the source
            // even when reading fails.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        } finally {
            in.close();
        }
    }

    private static void writeInternalFile(Context context, String name, String text) throws IOException {
        // MODE_PRIVATE replaces any earlier content of the file in the app's files dir.
        FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            fos.write(text.getBytes("UTF-8"));
        } finally {
            fos.close();
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Closes both streams once the copy reaches the end.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }

    public void saveNewsAlertDataToInternalStorage(String json, Context context) {
        try {
            // The file "newsalert" is overwritten on each call.
            writeInternalFile(context, "newsalert", json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String PRODUCT_DATA_FILE = "productdata";

    /** Keeps the {"subCategory":[...]} part of the product-language answer. */
    public void saveProductDataToInternalStorage(String json, Context context) {
        try {
            // json is written unchanged and replaces the previous file; readProductDataFromAssests
            // reads it back.
            writeInternalFile(context, PRODUCT_DATA_FILE, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-categories of the selected language from the stored product data, or from the asset
     * of the same name when there is none or fromAssets is set.
     */
    public List<SubCategory> readProductDataFromAssests(Context context, boolean fromAssets) {
        List<SubCategory> list = new ArrayList<SubCategory>();
        try {
            String json;
            File file = context.getFileStreamPath(PRODUCT_DATA_FILE);
            // fromAssets forces the bundled copy even when a downloaded one exists. Any failure
            // returns an empty list.
            if (!fromAssets && file.exists()) {
                json = readStream(new FileInputStream(file));
            } else {
                json = readStream(context.getAssets().open(PRODUCT_DATA_FILE));
            }
            // Parsing is left to JsonUpdate_Parser, with the language saved in the preferences.
            list = new JsonUpdate_Parser().parseSubcategories(json, new PreferencesUtil(context).getCheckedRadioButtonName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The bundled holiday list (same form as the CALENDAR_GET_HOLIDAYS answer). */
    public String readcalendarholidaysFromAssets() {
        try {
            // Needs sContext. The result is "" when the asset is missing or getInstance never
            // received a context.
            return readStream(sContext.getAssets().open("calendarholidays"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the holidays of a CALENDAR_GET_HOLIDAYS answer in CalHolidayDetail and the
     * preferences, and hands them to the month pages by year, month (0-11) and day of month
     * (GlobalState.getYearWiseHolidays).
     */
    public void saveCalendarHolidays(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            List<CalHolidayDetail> list = new JsonUpdate_Parser().parseCalHolidayDetail(response);
            // An empty parse result changes nothing, so the stored holidays stay.
            if (list != null && list.size() > 0) {
                DataBaseHandler.getInstance(sContext).updateCalHolidayDetail(list);
                // kept for a calendar started offline
                new PreferencesUtil(sContext).saveCalendarHolidays(response);
                HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> yearWise = new HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>>();
                for (CalHolidayDetail detail : list) {
                    // HolidayDate is yyyy-MM-dd
                    String[] date = detail.getHolidayDate().split("-");
                    // Example: a HolidayDate with month 01 and day 06 is filed under month key 0
                    // and day key 6, matching Calendar's zero-based months.
                    int year = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]) - 1;
                    int day = Integer.parseInt(date[2]);
                    HolidayPojo holidayPojo = new HolidayPojo();
                    holidayPojo.setHolidayDate(detail.getHolidayDate());
                    holidayPojo.setTitle(detail.getTitle());
                    holidayPojo.setDescription(detail.getDescription());
                    if (!yearWise.containsKey(year)) {
                        yearWise.put(year, new HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>());
                    }
                    if (!yearWise.get(year).containsKey(month)) {
                        yearWise.get(year).put(month, new HashMap<Integer, List<HolidayPojo>>());
                    }
                    if (!yearWise.get(year).get(month).containsKey(day)) {
                        yearWise.get(year).get(month).put(day, new ArrayList<HolidayPojo>());
                    }
                    // Several holidays on one day share that day's list, in input order.
                    yearWise.get(year).get(month).get(day).add(holidayPojo);
                }
                // A malformed date throws before this line. GlobalState then keeps its old map,
                // although the database and preferences already hold the new list.
                GlobalState.getInstance().setYearWiseHolidays(yearWise);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Copies the asset name to the app's file of the same name. */
    public void copyFile(Context context, String name) {
        try {
            // Overwrites the app file of the same name.
            copyStream(context.getAssets().open(name), context.openFileOutput(name, Context.MODE_PRIVATE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the file at sourcePath into the project folder folderName as fileName. */
    public void copyFile(String sourcePath, String fileName, String folderName) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + APP_FOLDER + folderName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            copyStream(new FileInputStream(new File(sourcePath.replace("file://", ""))), new FileOutputStream(new File(dir, fileName)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * APP_FOLDER has slashes at both ends, so the name is appended as is. An empty name points at
     * APP_FOLDER itself, where deleteNewFolder would remove every project.
     */
    private static File projectDir(String projectName) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + APP_FOLDER + projectName);
    }

    /** Deletes every file of the project folder folderName. */
    public void deleteFiles(String folderName) {
        File dir = projectDir(folderName);
        // listFiles returns null when the folder is missing, and nothing happens then.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
    }

    /** Deletes the project folder folderName. */
    public void deleteNewFolder(String folderName) {
        // Recursive like deleteFiles, but the folder itself is removed too.
        deleteDir(projectDir(folderName));
    }

    /** Names of the project folders on external storage. */
    public List<String> getAllFolderNameFromSdcard() {
        List<String> names = new ArrayList<String>();
        // Only directories count; loose files in APP_FOLDER are ignored. The order is whatever the
        // file system lists.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + APP_FOLDER).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    /**
     * Renames a project folder and points the photo paths of the project's rows in Project_Table
     * at the new folder.
     */
    public void renameSdCardFolder(String oldName, String newName, DataBaseHandler dataBase) {
        try {
            File from = projectDir(oldName);
            File to = projectDir(newName);
            if (from.exists() && !from.equals(to)) {
                // An existing folder with the new name is deleted first, together with its
                // content, so the rename can take its place.
                if (to.exists()) {
                    deleteDir(to);
                }
                from.renameTo(to);
            }
            // The database is updated even when there was no folder to rename.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                // REPLACE works on the project segment with APP_FOLDER and the trailing slash, so
                // the name appearing elsewhere in a path is kept. Example: oldName A and newName B
                // turn APP_FOLDER + "A/p.jpg" into APP_FOLDER + "B/p.jpg". Rows of either name are
                // touched, and running it twice changes nothing more.
                db.execSQL("UPDATE Project_Table SET image_url_db = REPLACE(image_url_db, ?, ?) WHERE project_name_db = ? OR project_name_db = ?",
                        new Object[]{APP_FOLDER + oldName + "/", APP_FOLDER + newName + "/", oldName, newName});
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Points the project's photo URLs at the (renamed) project folder. */
    public void renamePhotoRepositoryImageName(List<GalleryBean> photos, String projectName) {
        if (photos == null) {
            return;
        }
        String folder = APP_FOLDER + projectName + "/";
        for (GalleryBean bean : photos) {
            String url = bean.getImageUrl();
            if (url != null && url.contains(APP_FOLDER)) {
                // Takes the first segment after APP_FOLDER and replaces it. APP_FOLDER +
                // "Old/.Edited/x.jpg" becomes APP_FOLDER + "New/.Edited/x.jpg". A URL without a
                // slash after that segment is left as it is.
                String rest = url.substring(url.indexOf(APP_FOLDER) + APP_FOLDER.length());
                int slash = rest.indexOf('/');
                if (slash >= 0) {
                    bean.setImageUrl(url.substring(0, url.indexOf(APP_FOLDER)) + folder + rest.substring(slash + 1));
                }
            }
        }
    }

    // ------------------------------------------------------------------ current screen

    private static java.lang.ref.WeakReference<Context> lastScreen;

    /** The context to show dialogs on: the last activity that asked for the instance. */
    private Context screenContext() {
        // Falls back to the application context when no activity was seen or the last one was
        // collected.
        Context c = lastScreen != null ? lastScreen.get() : null;
        return c != null ? c : sContext;
    }

    // ------------------------------------------------------------------ menus and dialogs

    private TextView previousMenuText;
    private TextView previousTopMenuText;

    /**
     * Highlights the editor's bottom menu button whose panel is now visible and clears the one
     * highlighted before. Returns the button, to be passed back to clear it.
     */
    public TextView MenuButtonTextColor(int visibility, TextView textView, int drawableId, int index) {
        // Only a different button is reset. Passing the same button again just updates its state.
        if (previousMenuText != null && previousMenuText != textView) {
            previousMenuText.setSelected(false);
            previousMenuText.setAlpha(1f);
        }
        // With a null button the previous one is still cleared but stays remembered, so a later
        // call clears it again without harm.
        if (textView == null) {
            return null;
        }
        // Example: VISIBLE with index 2 selects the button, dims it to 0.6 and sets mtopmenuindex
        // to 2. Any other visibility deselects it, restores alpha 1 and sets -1.
        boolean shown = visibility == View.VISIBLE;
        textView.setSelected(shown);
        textView.setAlpha(shown ? 0.6f : 1f);
        mtopmenuindex = shown ? index : -1;
        previousMenuText = textView;
        return textView;
    }

    /** Same as MenuButtonTextColor for the editor's top (photo) tool bar. */
    public void TopMenuButtonTextColor(int visibility, TextView textView, int drawableId, int index) {
        if (previousTopMenuText != null && previousTopMenuText != textView) {
            previousTopMenuText.setSelected(false);
        }
        // The button is selected on every call. It is cleared only when another button, or
        // MenuImageButtonBackground, comes next.
        if (textView != null) {
            textView.setSelected(true);
        }
        previousTopMenuText = textView;
    }

    /** Clears the top tool bar highlight (view null) or highlights view. */
    public void MenuImageButtonBackground(View view) {
        if (previousTopMenuText != null) {
            previousTopMenuText.setSelected(false);
            previousTopMenuText = null;
        }
        // The highlighted view is not remembered, so a later call does not clear it.
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void showAlertDialog(String title, String message, String buttonText, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && !title.equals("")) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            // Not cancelable: back presses and outside taps do nothing, and only the button closes
            // the dialog. An empty button text falls back to the fixed English "OK".
            builder.setCancelable(false);
            builder.setPositiveButton(buttonText == null || buttonText.equals("") ? "OK" : buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialogAccordingToLangSelection(String message, Context context, String title, String buttonText) {
        if (buttonText == null || buttonText.equals("")) {
            // The argument order differs from showAlertDialog: message, context, title, button. A
            // missing button text becomes the translated OK label.
            buttonText = getString(Constant.Misc_nointernet_ok, getLanguageCode(context));
        }
        showAlertDialog(title, message, buttonText, context);
    }

    /** Shows the alert and returns it, so the caller may dismiss it. */
    public AlertDialog showAlertDialogWithReturnValue(String title, String message, String buttonText, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Unlike showAlertDialog, the title is set even when empty and the dialog stays
            // cancelable. Null is returned when the dialog cannot be shown.
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(buttonText == null || buttonText.equals("") ? "OK" : buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Tells the user that photos without EXIF data cannot be used. */
    public void showAlertDialogForNonExifImage(Context context) {
        String language = getLanguageCode(context);
        // An empty title makes showAlertDialog leave out the title bar.
        showAlertDialog("", getString(Constant.exif_info_validation_msg_single_selection, language),
                getString(Constant.Misc_nointernet_ok, language), context);
    }

    /** A toast with the given text and background colours. */
    public void showCustomToastMessage(Context context, String message, int duration, int textColor, int backgroundColor, Object type) {
        try {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(textColor);
            text.setBackgroundColor(backgroundColor);
            // The padding is 12 dp horizontally and 6 dp vertically; at density 2 that is 24 and
            // 12 pixels.
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            text.setGravity(Gravity.CENTER);
            Toast toast = new Toast(context);
            toast.setView(text);
            // Any duration other than LENGTH_LONG is shown short.
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Warns when the device has less RAM than the label TOTAL_RAM_SIZE_LIMIT (GB). */
    public void showLowRamAlert() {
        // Needs a screen: the last activity seen by getInstance is used, else the application
        // context.
        Context context = screenContext();
        if (context == null) {
            return;
        }
        try {
            String language = getLanguageCode(context);
            String limit = getString(Constant.TOTAL_RAM_SIZE_LIMIT, language);
            // An empty limit label turns the check off.
            if (limit.equals("")) {
                return;
            }
            float ram = roundTwoDecimals((float) getTotalRamSize(), 2);
            // Example: 1.86 GB against a limit of "2" shows the alert. A non-numeric limit throws,
            // is caught, and nothing is shown.
            if (ram < Float.parseFloat(limit.trim())) {
                // the message may hold the device's RAM as %f, %.2f or %d
                String message = getString(Constant.TOTAL_RAM_SIZE_MESSAGE, language)
                        .replace("%.2f", "%s").replace("%f", "%s").replace("%d", "%s");
                // %d with a float would throw IllegalFormatConversionException. After the
                // replacement, %s prints ram as text, for example 1.86. A message with other
                // specifiers still fails here and is shown unformatted.
                try {
                    message = String.format(message, ram);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAlertDialog(getString(Constant.TOTAL_RAM_SIZE_TITLE, language), message,
                        getString(Constant.TOTAL_RAM_SIZE_OK, language), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A dialog with the product's name, size, page count and photo count of the project. */
    public void showProductInfoDialog(ProductListDetailBean product, Context context, PreferencesUtil pref, DataBaseHandler dataBase,
                                      boolean showPages, List<ParpageBean> evenPages, List<ParpageBean> oddPages) {
        try {
            String language = pref.getCheckedRadioButtonName(context);
            // Recounts the photos of the even and odd pages only; cover pages are not part of this
            // count.
            setCurrentImageCount(evenPages, oddPages, null);
            StringBuilder sb = new StringBuilder();
            // The sub-category name is shown when set, else the product code. Sizes are shown in
            // cm as stored.
            sb.append(getString(Constant.Order_info_label_product, language)).append(" ").append(product.getProductSubCat() != null ? product.getProductSubCat() : product.getProductCode()).append("\n");
            sb.append(product.getWidth()).append(" x ").append(product.getHeight()).append(" cm\n");
            sb.append(getString(Constant.Order_info_label_project, language)).append(" ").append(pref.getProjectName()).append("\n");
            if (showPages) {
                // The page count is the sum of both lists, with a null list counting as empty.
                int pages = (evenPages != null ? evenPages.size() : 0) + (oddPages != null ? oddPages.size() : 0);
                sb.append(getString(Constant.Order_info_label_pagecount, language)).append(" ").append(pages).append("\n");
            }
            sb.append(getString(Constant.Order_info_label_photocount, language)).append(" ").append(getCurrentImageCount());
            showAlertDialog("", sb.toString(), getString(Constant.Misc_nointernet_ok, language), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads the postal shipping countries of the selected language and hands them to listener. */
    public void callDataFromDataBase(Context context, com.android.interFace.CommanDataFromDataBase listener) {
        // Runs the database query on the calling thread and hands the list to listener at once;
        // listener must not be null.
        List<com.android.beans.PostalShippingPojo> list = DataBaseHandler.getInstance(context)
                .getListOfPostalShippingPojo(getLanguageCode(context));
        globalState.setPostalShippingPojos(list);
        listener.receivePostalShippingList(list);
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        // No memory or disk cache, so every display decodes again. RGB_565 uses two bytes per
        // pixel and drops alpha. considerExifParams turns photos by their EXIF orientation.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static void setPauseOnScrollListener(GridView gridView, ImageLoader imageLoader) {
        // Pauses loading while the grid scrolls and while it flings. This replaces any scroll
        // listener the grid had.
        gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    public String addCDATA(String text) {
        if (text == null) {
            text = "";
        }
        // Already wrapped text is returned unchanged, so calling twice does not nest. Null gives
        // an empty section.
        if (text.startsWith("<![CDATA[")) {
            return text;
        }
        return "<![CDATA[" + text + "]]>";
    }

    public String removeCDATA(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        if (t.startsWith("<![CDATA[") && t.endsWith("]]>")) {
            // 9 and 3 are the lengths of "<![CDATA[" and "]]>". Text that is not wrapped comes
            // back untrimmed, as given.
            return t.substring(9, t.length() - 3);
        }
        return text;
    }

    /** Unique text for names of new photos and pages. */
    public synchronized String getUniCode() {
        // A millisecond timestamp plus a counter from 0 to 999, so two calls in the same
        // millisecond still differ. Example: the eighth call appends "7" to the time text.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date()) + (uniqueCounter++ % 1000);
    }

    private static int uniqueCounter = 0;

    /** Unique prefix for edited copies of a photo. */
    public String getUniCodeForEdit() {
        // Twelve upper-case hex digits from a random UUID, that is 48 random bits. Unlike
        // getUniCode, it carries no time.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ENGLISH);
    }

    /** All orders of the characters of text (used to try layout page combinations). */
    public Collection<String> generatePerm(String text) {
        // LinkedHashSet drops duplicates caused by repeated characters and keeps the order found.
        // "ab" gives ab, ba; "aab" gives aab, aba, baa instead of six strings.
        Set<String> result = new LinkedHashSet<String>();
        if (text == null) {
            return result;
        }
        // Empty text yields a set holding the empty string.
        if (text.length() <= 1) {
            result.add(text);
            return result;
        }
        // Each character in turn goes first, followed by every order of the rest. The work grows
        // with n!, which is 40320 strings for 8 distinct characters.
        for (int i = 0; i < text.length(); i++) {
            String rest = text.substring(0, i) + text.substring(i + 1);
            for (String p : generatePerm(rest)) {
                result.add(text.charAt(i) + p);
            }
        }
        return result;
    }

    /** Counts the photos placed on the project's pages (even, odd and cover pages). */
    public void setCurrentImageCount(List<ParpageBean> evenPages, List<ParpageBean> oddPages, ElementPojo coverPages) {
        int count = 0;
        List<PagePojo> pages = new ArrayList<PagePojo>();
        if (evenPages != null) {
            for (ParpageBean p : evenPages) {
                pages.add(p.getPagePojo());
            }
        }
        if (oddPages != null) {
            for (ParpageBean p : oddPages) {
                pages.add(p.getPagePojo());
            }
        }
        if (coverPages != null && coverPages.getPagePojo() != null) {
            pages.addAll(coverPages.getPagePojo());
        }
        // Only image holders with a non-empty URL count; empty holders and null pages are skipped.
        // The result replaces the previous count.
        for (PagePojo page : pages) {
            if (page == null || page.getImagePojo() == null) {
                continue;
            }
            for (ImagePojo image : page.getImagePojo()) {
                String url = image.getImage_url();
                if (url != null && !url.equals("")) {
                    count++;
                }
            }
        }
        currentImageCount = count;
    }

    public int getCurrentImageCount() {
        return currentImageCount;
    }

    /** On-screen x, y, width and height of view. */
    public float[] getXYCordinatedOfView(View view) {
        int[] location = new int[2];
        // Screen coordinates include the status bar. Width and height are 0 before the view is
        // laid out.
        view.getLocationOnScreen(location);
        return new float[]{location[0], location[1], view.getWidth(), view.getHeight()};
    }

    // ------------------------------------------------------------------ page geometry

    /**
     * Maps an x of the layout page (units of pageWidth, bleed pageBleed on each side) to the
     * product page (width productWidth, bleed productBleed): the bleeds map onto each other and
     * the page in between is scaled by ratio.
     */
    public float getXforPage(float x, float pageBleed, float pageWidth, float spineWidth, float productBleed,
                             float productWidth, float scale, float productBleed2, float ratio, boolean isLayoutPreview) {
        // Example: pageBleed 3, pageWidth 100, productBleed 0.3, productWidth 21, ratio 0.21. x
        // 1.5 maps to 0.15, x 53 to 0.3 + 50 × 0.21 = 10.8, and x 104.5 to 0.3 + 21 + 0.15 =
        // 21.45.
        if (x < pageBleed) {
            // Without a page bleed, the left area is scaled by ratio like the page itself.
            return pageBleed > 0 ? productBleed * x / pageBleed : productBleed + x * ratio;
        }
        if (x > pageBleed + pageWidth) {
            float over = x - pageBleed - pageWidth;
            return productBleed + productWidth + (pageBleed > 0 ? productBleed * over / pageBleed : over * ratio);
        }
        return productBleed + (x - pageBleed) * ratio;
    }

    /** getXforPage for y; the product page height is pageHeight * ratio. */
    public float getYforPage(float y, float pageBleed, float pageHeight, float productBleed, float ratio) {
        if (y < pageBleed) {
            return pageBleed > 0 ? productBleed * y / pageBleed : productBleed + y * ratio;
        }
        if (y > pageBleed + pageHeight) {
            float over = y - pageBleed - pageHeight;
            // Uses pageHeight × ratio as the product height. This equals the product height when
            // ratio is product height over page height, which is what
            // calculateAndSetValueHardCover passes.
            return productBleed + pageHeight * ratio + (pageBleed > 0 ? productBleed * over / pageBleed : over * ratio);
        }
        return productBleed + (y - pageBleed) * ratio;
    }

    /** Border thickness (points) as drawn; a negative thickness counts as none. */
    public float getBorderThickness(float parentWidth, float thickness) {
        return thickness > 0 ? thickness : 0;
    }

    /**
     * Size and offset ("W", "H", "X", "Y") of an image of imageWidth x imageHeight fitted whole
     * into a holder of holderWidth x holderHeight, centred.
     */
    public Map<String, Float> getAspectSizes(float imageHeight, float imageWidth, float holderHeight, float holderWidth,
                                             ImagePojo imagePojo, float xFactor, float yFactor) {
        Map<String, Float> map = new HashMap<String, Float>();
        float w = holderWidth;
        float h = holderHeight;
        if (imageWidth > 0 && imageHeight > 0 && holderWidth > 0 && holderHeight > 0) {
            // Example: a 400 × 300 image in a 200 × 200 holder scales by min(0.5, 0.667) = 0.5 to
            // 200 × 150, with X 0 and Y 25. A zero size anywhere returns the holder size with zero
            // offsets.
            float scale = Math.min(holderWidth / imageWidth, holderHeight / imageHeight);
            w = imageWidth * scale;
            h = imageHeight * scale;
        }
        map.put("W", w);
        map.put("H", h);
        map.put("X", (holderWidth - w) / 2f);
        map.put("Y", (holderHeight - h) / 2f);
        return map;
    }

    /**
     * Size ("width", "height") of an image of width x height shown in a holder with scaleType:
     * FIT_XY fits it inside, CENTER_CROP fills the holder.
     */
    public HashMap<String, Float> resizedImageWithContantModeImage(ImageView.ScaleType scaleType, float height, float width,
                                                                  float holderWidth, float holderHeight) {
        HashMap<String, Float> map = new HashMap<String, Float>();
        float w = holderWidth;
        float h = holderHeight;
        // Note the parameter order: image height, then image width, then holder width and holder
        // height. Example: 400 × 300 into 200 × 200 gives 200 × 150 when fitted and about 266.7 ×
        // 200 for CENTER_CROP. Any scale type other than CENTER_CROP fits.
        if (width > 0 && height > 0) {
            float sx = holderWidth / width;
            float sy = holderHeight / height;
            float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            w = width * scale;
            h = height * scale;
        }
        map.put("width", w);
        map.put("height", h);
        return map;
    }

    /**
     * "WARNING" (yellow) when the image gives less than the product's dpi over the product size,
     * "RED_WARNING" when less than half of it, else null.
     */
    public String checkForSupportedResolutionForProduct(float dpi, float bleed, float productWidth, float productHeight,
                                                        float imageWidth, float imageHeight, String preview) {
        if (dpi <= 0 || productWidth <= 0 || productHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        // Product size in cm plus bleed on both sides, converted to inches by dividing by 2.54.
        float widthInch = (productWidth + 2 * bleed) / 2.54f;
        float heightInch = (productHeight + 2 * bleed) / 2.54f;
        // the image may be turned to match the product's orientation
        float longImage = Math.max(imageWidth, imageHeight);
        float shortImage = Math.min(imageWidth, imageHeight);
        float longInch = Math.max(widthInch, heightInch);
        float shortInch = Math.min(widthInch, heightInch);
        // Example: 20 × 15 cm with 0.5 cm bleed is 8.27 × 6.30 in. A 3000 × 2000 image gives 362.8
        // and 317.5 dpi, so 317.5 counts: no warning for 300, WARNING for 400, RED_WARNING for
        // 700.
        float effective = Math.min(longImage / longInch, shortImage / shortInch);
        if (effective < dpi / 2f) {
            return "RED_WARNING";
        }
        if (effective < dpi) {
            return "WARNING";
        }
        return null;
    }

    /**
     * Resolution warning for a photo of imageWidth x imageHeight pixels in a holder of
     * holderWidth x holderHeight layout units (times the page ratios, in cm), zoomed by scale.
     */
    public String checkResolutionWhileEditing(float dpi, float holderWidth, float holderHeight, float imageWidth,
                                              float imageHeight, float ratioX, float ratioY, float scale) {
        if (dpi <= 0 || holderWidth <= 0 || holderHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            // Returns "" rather than null for no warning, unlike
            // checkForSupportedResolutionForProduct.
            return "";
        }
        if (scale <= 0) {
            scale = 1;
        }
        // Holder units times the page ratio give cm, which are divided by 2.54 to get inches.
        float widthInch = holderWidth * ratioX / 2.54f;
        float heightInch = holderHeight * ratioY / 2.54f;
        // the photo fills the holder, so the tighter side decides
        float fill = Math.max(widthInch / imageWidth, heightInch / imageHeight) * scale;
        // Example: a 10 × 10 unit holder at ratio 1 is 3.94 in square. A 1200 × 800 photo then
        // gives about 203 dpi, which is WARNING at 300. At zoom 2 it drops to about 102, which is
        // RED_WARNING.
        float effective = 1f / fill;
        if (effective < dpi / 2f) {
            return "RED_WARNING";
        }
        if (effective < dpi) {
            return "WARNING";
        }
        return "";
    }

    // ------------------------------------------------------------------ photo files of a project

    private static String plainPath(String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        if (p.startsWith("file://")) {
            p = p.substring(7);
        } else if (p.startsWith("file:")) {
            p = p.substring(5);
        }
        while (p.startsWith("//")) {
            p = p.substring(1);
        }
        return p;
    }

    public Bitmap.CompressFormat getCompressFormat(File file) {
        // Judged by the file name's extension, ignoring case. Anything other than png or webp is
        // written as JPEG.
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        if (name.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (name.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    private String writeBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file);
            // Quality 100 applies to JPEG and WEBP; PNG ignores it. Parent folders are created
            // first, and an existing file is overwritten.
            bitmap.compress(getCompressFormat(file), 100, fos);
            fos.flush();
            // The bitmap stays with the caller; it is not recycled here.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /** Saves bitmap as imageName in the project's folder; returns the file path. */
    public String saveImage(Context context, Bitmap bitmap, String imageName, String projectName) {
        // The folder is created when missing. Null comes back for a null bitmap or a write error.
        return writeBitmap(bitmap, new File(projectDir(projectName), imageName));
    }

    /** Saves an edited copy as imageName in the project's ".Edited" folder; returns the path. */
    public String saveImageOriginalEdited(Context context, Bitmap bitmap, String imageName, String projectName) {
        // Edited copies are kept in ".Edited", apart from the photo of the same name in the
        // project folder.
        return writeBitmap(bitmap, new File(new File(projectDir(projectName), ".Edited"), imageName));
    }

    /**
     * Reads the project's photo at full size through getImageFromC.
     */
    public Bitmap getImageBitmap(Context context, String imageName, String projectName) {
        return getImageFromC(new File(projectDir(projectName), imageName).getAbsolutePath());
    }

    public Bitmap getOriginalImageBitmapEdited(Context context, String imageName, String projectName) {
        return getImageFromC(new File(new File(projectDir(projectName), ".Edited"), imageName).getAbsolutePath());
    }

    /**
     * The result of delete is ignored, so a missing file is not an error.
     */
    public void deleteImageBitmap(Context context, String imageName, String projectName) {
        new File(projectDir(projectName), imageName).delete();
    }

    public void deleteEditedImageBitmap(Context context, String imageName, String projectName) {
        new File(new File(projectDir(projectName), ".Edited"), imageName).delete();
    }

    /** The bitmap of the file at path (mutable), or null. */
    public Bitmap getImageFromC(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inMutable lets callers draw on the result. A missing or unreadable file makes
            // decodeFile return null, and only OutOfMemoryError is caught.
            options.inMutable = true;
            return BitmapFactory.decodeFile(plainPath(path), options);
        } catch (OutOfMemoryError e) {
            logException(e);
        }
        return null;
    }

    // ------------------------------------------------------------------ decoding and scaling

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Works on outWidth and outHeight from an earlier bounds-only decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Keeps doubling while both halved sides stay at least as large as requested. Example:
            // 4000 × 3000 with 1000 × 1000 requested: 2000 and 1500 pass once, giving 2, then 1000
            // and 750 stop the loop. The image decodes at 2000 × 1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The photo at path, at most about screen size, turned upright by its EXIF orientation. */
    public static Bitmap getCompreesedScaledImage(String path, Context context, DisplayMetrics metrics) {
        String p = plainPath(path);
        // Without metrics, 1080 × 1920 is assumed.
        int w = metrics != null ? metrics.widthPixels : 1080;
        int h = metrics != null ? metrics.heightPixels : 1920;
        // Asking for the longer screen side in both directions gives portrait and landscape photos
        // the same detail, whichever way they are shown.
        int side = Math.max(w, h);
        Bitmap bitmap = BitmapUtils.getSampledBitmap(p, side, side);
        if (bitmap == null) {
            return null;
        }
        // The EXIF turn is applied after decoding, so width and height swap for 90 and 270.
        return rotate(bitmap, MediaUtils.getExifOrientation(p));
    }

    /** The photo at url decoded near width x height and turned by rotation degrees. */
    public Bitmap decodeFile(int width, int height, String url, int rotation) {
        // The rotation comes from the caller, not from the file's EXIF data.
        Bitmap bitmap = BitmapUtils.getSampledBitmap(plainPath(url), width, height);
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, rotation);
    }

    /** The photo file at about screen size. */
    public Bitmap decodeFile(File file, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No EXIF correction is applied here.
        return BitmapUtils.getSampledBitmap(file.getAbsolutePath(), metrics.widthPixels, metrics.heightPixels);
    }

    public Bitmap decodeFileForPuzzel(File file, Context context) {
        // The same decode as decodeFile(File, Context).
        return decodeFile(file, context);
    }

    /** A photo from a web album (http) or a local path, at about screen size. */
    public Bitmap decodeFileFromSocial(String url, Context context) {
        if (url == null) {
            return null;
        }
        // Only http and https are fetched, at full size. The download runs on the calling thread,
        // so call this off the main thread, where Android forbids network access.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            InputStream in = null;
            try {
                in = new java.net.URL(url).openStream();
                return BitmapFactory.decodeStream(new FlushedInputStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        // Anything else is treated as a local path, with or without a file: prefix.
        return decodeFile(new File(plainPath(url)), context);
    }

    /** Thumbnail of the file, width x height at most. */
    public Bitmap GetThumbnail(File file, int width, int height) {
        Bitmap bitmap = BitmapUtils.getSampledBitmap(file.getAbsolutePath(), width, height);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The sampled decode may still be larger than the box, so it is scaled down keeping its
        // aspect; it is never enlarged. Example: 640 × 480 into 200 × 200 gives scale 0.3125 and
        // 200 × 150.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The photo file at path, reduced to holderWidth x holderHeight (pixels) or the screen. */
    public Bitmap getcompressImageholderHeight(float holderWidth, float holderHeight, float scale, String path, Context context) {
        // Example: a 300 × 200 holder at scale 2 asks for 600 × 400. A scale of 0 or less counts
        // as 1.
        int w = Math.round(holderWidth * (scale > 0 ? scale : 1));
        int h = Math.round(holderHeight * (scale > 0 ? scale : 1));
        // A zero-size holder falls back to the screen size.
        if (w <= 0 || h <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        return BitmapUtils.getSampledBitmap(plainPath(path), w, h);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        // Stretches to the new size without keeping aspect. The source bitmap is not recycled.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // The same as getResizedBitmap.
        return getResizedBitmap(bitmap, newWidth, newHeight);
    }

    private static Bitmap rotate(Bitmap bitmap, float degrees) {
        // A multiple of 360 returns the same object, so callers cannot assume a new bitmap.
        // Otherwise a filtered copy is made, and its bounds grow for angles that are not right
        // angles.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees);
    }


    /** Degrees (0, 90, 180, 270) the photo must turn to stand upright, from its EXIF data. */
    public int getExifOrientation(File file) {
        // Delegates to MediaUtils, so unreadable files give 0.
        return MediaUtils.getExifOrientation(file.getAbsolutePath());
    }

    /** bitmap turned upright by the EXIF orientation of file. */
    public Bitmap adjustImageOrientation(Bitmap bitmap, File file) {
        // Rotates only for 90, 180 and 270. Any other orientation returns bitmap itself.
        return rotate(bitmap, MediaUtils.getExifOrientation(file.getAbsolutePath()));
    }

    public Bitmap adjustRotateImageOrientation(Bitmap bitmap, File file) {
        // Identical to adjustImageOrientation.
        return rotate(bitmap, MediaUtils.getExifOrientation(file.getAbsolutePath()));
    }

    /** "RRGGBB" of the inverse of the bitmap's average colour (for text over a background). */
    public String getImageAvgInverseColor(Bitmap bitmap) {
        if (bitmap == null) {
            return "000000";
        }
        // A filtered scale to one pixel stands in for the average, and alpha is ignored. Example:
        // an average of (200, 100, 50) gives (55, 155, 205), written as "379BCD".
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int c = one.getPixel(0, 0);
        int r = 255 - Color.red(c);
        int g = 255 - Color.green(c);
        int b = 255 - Color.blue(c);
        return String.format(Locale.ENGLISH, "%02X%02X%02X", r, g, b);
    }

    // ------------------------------------------------------------------ views to bitmaps

    private static Bitmap renderView(View view, int width, int height) {
        // Non-positive sizes give null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Measuring and laying out at exactly width × height makes a view render even if it is
        // detached or was never laid out. A view shown on screen keeps these bounds until its
        // parent lays it out again.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The view drawn at width x height, framed by a border of borderThickness pixels in
     * borderColor ("RRGGBB", with or without '#') and turned by rotation degrees.
     */
    public Bitmap getBitmap(View view, int height, int width, float borderThickness, String borderColor, float rotation, String warning) {
        // Note that height comes before width in the parameters.
        Bitmap bitmap = renderView(view, width, height);
        if (bitmap == null) {
            return null;
        }
        if (borderThickness > 0 && borderColor != null && !borderColor.equals("")) {
            // Example: 200 × 100 with thickness 4.4 rounds to 4 and gives a 208 × 108 bitmap, with
            // the view drawn at (4, 4).
            int b = Math.round(borderThickness);
            Bitmap framed = Bitmap.createBitmap(width + 2 * b, height + 2 * b, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(framed);
            try {
                // The colour may come with or without '#'. Text that Color.parseColor rejects
                // paints the frame black.
                canvas.drawColor(Color.parseColor("#" + borderColor.replace("#", "")));
            } catch (IllegalArgumentException e) {
                canvas.drawColor(Color.BLACK);
            }
            canvas.drawBitmap(bitmap, b, b, null);
            // The unframed bitmap is recycled, so only the returned one may be used.
            bitmap.recycle();
            bitmap = framed;
        }
        return rotate(bitmap, rotation);
    }

    public Bitmap getBitmap(View view, int height, int width) {
        return renderView(view, width, height);
    }

    /** A text view drawn at width x height, optionally with a one pixel frame in borderColor. */
    public Bitmap getText(View view, int height, int width, boolean isBorder, int borderColor) {
        Bitmap bitmap = renderView(view, width, height);
        if (bitmap != null && isBorder) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(1);
            // A one-pixel stroke around 0..width-1 lands on the outermost pixels, drawn over the
            // rendered view.
            canvas.drawRect(0, 0, width - 1, height - 1, paint);
        }
        return bitmap;
    }

    public Bitmap getThumbnilForPoleroid(View view, int width, int height) {
        return renderView(view, width, height);
    }

    // ------------------------------------------------------------------ images in the assets

    private static Bitmap assetBitmap(Context context, String name) {
        // A name with a dot is tried as given; otherwise .png, then .jpg, then the bare name. A
        // missing file raises IOException and the next name is tried.
        String[] candidates = name.contains(".") ? new String[]{name} : new String[]{name + ".png", name + ".jpg", name};
        for (String candidate : candidates) {
            InputStream in = null;
            try {
                in = context.getAssets().open(candidate);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IOException e) {
                // try the next name
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /** Product picture name: a drawable of that name, else an asset (name.png / name.jpg). */
    private static Drawable productDrawable(Context context, String name, int width, int height) {
        if (name == null) {
            return null;
        }
        Bitmap bitmap = null;
        // getIdentifier looks the name up among the drawables; 0 means there is none.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                if (bitmap == null) {
                    // decodeResource gives null for drawables that are not bitmaps, such as vector
                    // or XML drawables. Those are returned as they are, unscaled.
                    return context.getResources().getDrawable(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            bitmap = assetBitmap(context, name);
        }
        if (bitmap == null) {
            return null;
        }
        // Both sizes must be positive for scaling, and aspect is not kept.
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public Bitmap getBitmapFromAsset(Context context, String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        if (p.startsWith("file:///android_asset/")) {
            p = p.substring("file:///android_asset/".length());
        }
        Bitmap bitmap = assetBitmap(context, p);
        if (bitmap == null && new File(plainPath(p)).exists()) {
            bitmap = BitmapFactory.decodeFile(plainPath(p));
        }
        return bitmap;
    }

    public Drawable getImageFormAssetWithNewSizeDrawable(Context context, String name) {
        return productDrawable(context, name, 0, 0);
    }

    public Drawable getProductCodeImage(Context context, String name, int width, int height) {
        return productDrawable(context, name, width, height);
    }

    public Drawable getProductCodeImageDrawable(Context context, String name) {
        return productDrawable(context, name, 0, 0);
    }

    /** Cover picture of the product: "<code>_cover_front" or "<code>_cover_back". */
    public Drawable getProductCodeImageDrawableCover(Context context, String productCode, boolean isFront) {
        // Example: code "P1" with isFront looks up "p1_cover_front".
        return productDrawable(context, productCode.toLowerCase(Locale.ENGLISH) + (isFront ? "_cover_front" : "_cover_back"), 0, 0);
    }

    /** Mask of a masked product's cover: "<code>_mask_front" or "<code>_mask_back". */
    public Drawable getMaskCoverImage(Context context, String productCode, boolean isFront) {
        return productDrawable(context, productCode.toLowerCase(Locale.ENGLISH) + (isFront ? "_mask_front" : "_mask_back"), 0, 0);
    }

    /** Back cover picture of the product ("<code>_backcover"), or null. */
    public Drawable getBackCoverImage(Context context, String productCode, boolean isFront) {
        if (productCode == null) {
            return null;
        }
        return productDrawable(context, productCode.toLowerCase(Locale.ENGLISH) + "_backcover", 0, 0);
    }

    /** The back cover picture downloaded for the product (app file "<code>_backcover.png"), or null. */
    public Drawable getBackCoverImageBitmap(Context context, String productCode, boolean isFront) {
        if (productCode == null) {
            return null;
        }
        // Looked up in the app's files dir, not among drawables or assets.
        File file = context.getFileStreamPath(productCode.toLowerCase(Locale.ENGLISH) + "_backcover.png");
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Barcode picture of the product ("<code>_barcode"), or null. */
    public Drawable getBarCodeImage(Context context, String productCode) {
        if (productCode == null) {
            return null;
        }
        return productDrawable(context, productCode.toLowerCase(Locale.ENGLISH) + "_barcode", 0, 0);
    }

    public Drawable getPuzzleProductImage(Context context, String name, int width, int height) {
        return productDrawable(context, name, width, height);
    }

    /** Flag of the country from the assets ("flags/<CODE>.png"), or null. */
    public Bitmap getFlagImage(Context context, String countryCode) {
        // The code is used as given, so its case must match the asset names.
        return assetBitmap(context, "flags/" + countryCode + ".png");
    }

    /** A plain black picture of width x height (empty carousel pages); returns its path. */
    public String createHappyPhotoPlaneImage(Context context, int width, int height) {
        // RGB_565 has no alpha, which is enough for a plain black fill. Sizes below 1 become 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.BLACK);
        // The name holds the requested size, so each size reuses and overwrites one cache file.
        String path = writeBitmap(bitmap, new File(context.getCacheDir(), "plane_" + width + "x" + height + ".png"));
        bitmap.recycle();
        // BLACK_IMAGE_PATH changes only after a successful write.
        if (path != null) {
            BLACK_IMAGE_PATH = path;
        }
        return path;
    }

    /** The signature the user drew for cards (saved by SignatureActivity), or null. */
    public Bitmap getSIGNATURE_BITMAP() {
        // Constant.SIGNATURES names both the folder inside APP_FOLDER and the file; the
        // concatenation turns it into text.
        File file = new File(projectDir("" + Constant.SIGNATURES), Constant.SIGNATURES + ".png");
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * An InputStream whose skip really skips the requested bytes, so BitmapFactory does not
     * stop early on streams that skip less.
     */
    public class FlushedInputStream extends FilterInputStream {

        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            // Example: asked to skip 100 bytes when the stream skips 0, one byte is read and
            // counted, and the loop goes on. Fewer than n bytes are reported only at the end of
            // the stream.
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int b = read();
                    if (b < 0) {
                        // end of the stream
                        break;
                    } else {
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    // ------------------------------------------------------------------ crops and backgrounds

    private String currentProjectName() {
        try {
            // Any failure, such as sContext still being null, falls back to Constant.DUMMY_FOLDER.
            return new PreferencesUtil(sContext).getProjectName();
        } catch (Exception e) {
            return Constant.DUMMY_FOLDER;
        }
    }

    private static String fileUrl(String path) {
        return path == null ? null : "file://" + path;
    }

    private static String extensionOf(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // The dot must come after the last slash. "/a.b/photo" gives ".jpg", and "/a/p.PNG" gives
        // ".PNG" with its case kept.
        return dot > slash && dot >= 0 ? path.substring(dot) : ".jpg";
    }

    /** The photo at path decoded with at most maxSide pixels on its longer side. */
    private static Bitmap decodeLimited(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits. Example: 4000 × 3000 with maxSide 2048
        // gives sample 2 and about 2000 × 1500. A missing file leaves the bounds at -1 and the
        // sample at 1, and decodeFile returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Cuts the crop bean's rectangle (source pixels) out of source and saves it; returns the path. */
    private String cropAndSave(String source, com.android.Cropimage.CropBean cropBean) {
        String path = plainPath(source);
        // The original size is read separately because decodeLimited returns only the reduced
        // bitmap. f maps the crop values, given in original pixels, onto that bitmap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        Bitmap bitmap = decodeLimited(path, 2048);
        if (bitmap == null || bounds.outWidth <= 0) {
            return null;
        }
        float f = (float) bitmap.getWidth() / bounds.outWidth;
        // Example: an original 4000 wide decoded at 2000 gives f 0.5, so a crop from x 1000 to
        // 3000 becomes 500 to 1500. Edges are clamped to the bitmap.
        int left = Math.max(0, Math.round(cropBean.getXPos() * f));
        int top = Math.max(0, Math.round(cropBean.getYPos() * f));
        int right = Math.min(bitmap.getWidth(), Math.round(cropBean.getRight() * f));
        int bottom = Math.min(bitmap.getHeight(), Math.round(cropBean.getBottom() * f));
        Bitmap cropped = bitmap;
        // An empty or inverted rectangle keeps the whole picture.
        if (right - left > 0 && bottom - top > 0) {
            cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
        cropped = rotate(cropped, cropBean.getRotation());
        // A random prefix gives each crop its own file in ".Crop", so earlier crops are kept.
        File out = new File(new File(projectDir(currentProjectName()), ".Crop"), getUniCodeForEdit() + "_" + new File(path).getName());
        return writeBitmap(cropped, out);
    }

    /** Crops the photo of imagePojo by its crop bean; stores and returns the cropped file's URL. */
    public String getCroppedImage(ImagePojo imagePojo) {
        // Source priority: the edited copy, then the original URL, then image_url.
        String source = imagePojo.getEditedImageUrl();
        if (source == null || source.equals("")) {
            source = imagePojo.getOriginalImageUrl();
        }
        if (source == null || source.equals("")) {
            source = imagePojo.getImage_url();
        }
        if (imagePojo.getCropBean() == null || source == null) {
            return source;
        }
        // On failure the source is returned unchanged and the crop bean is left alone.
        String path = cropAndSave(source, imagePojo.getCropBean());
        if (path == null) {
            return source;
        }
        // The bean gets the plain path, while the caller receives a file URL of the same file.
        imagePojo.getCropBean().setCropPath(path);
        imagePojo.setCroped("true");
        return fileUrl(path);
    }

    /** Crops a background by its crop bean; stores and returns the cropped file's URL. */
    public String getCroppedImageForBackground(BackgroundPojo backgroundPojo) {
        // Source priority: the edited copy, then the scaled copy, then the original source.
        String source = backgroundPojo.getEditedUrl();
        if (source == null || source.equals("")) {
            source = backgroundPojo.getScaledSource();
        }
        if (source == null || source.equals("")) {
            source = backgroundPojo.getSource();
        }
        if (backgroundPojo.getCropBean() == null || source == null) {
            return source;
        }
        String path = cropAndSave(source, backgroundPojo.getCropBean());
        if (path == null) {
            return source;
        }
        backgroundPojo.getCropBean().setCropPath(path);
        backgroundPojo.setCroped("true");
        return fileUrl(path);
    }

    private static boolean isLocalFile(String source) {
        // Paths and file: URLs count as local; web URLs and asset names do not.
        return source != null && (source.startsWith("/") || source.startsWith("file:"));
    }

    /**
     * A copy of the background photo no larger than the screen, in the project's ".Scaled"
     * folder; returns its URL. Theme and web backgrounds are returned as they are.
     */
    public String getScaledBackground(String source, Context context) {
        if (!isLocalFile(source)) {
            return source;
        }
        String path = plainPath(source);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = decodeLimited(path, Math.max(metrics.widthPixels, metrics.heightPixels));
        if (bitmap == null) {
            return source;
        }
        File scaledDir = new File(projectDir(currentProjectName()), ".Scaled");
        // The hash of the path names the copy, so scaling the same source again overwrites one
        // file instead of adding another.
        File out = new File(scaledDir, Integer.toHexString(path.hashCode()) + "_" + new File(path).getName());
        // A source already inside ".Scaled" is returned unchanged, so a scaled copy is never
        // copied again.
        if (path.startsWith(scaledDir.getAbsolutePath() + "/")) {
            return source;
        }
        String saved = writeBitmap(bitmap, out);
        return saved == null ? source : fileUrl(saved);
    }

    /** A copy of the background turned by rotation degrees; returns its path (as URL if given one). */
    public String getRotatedBackground(String source, int rotation, Context context) {
        if (!isLocalFile(source) || rotation % 360 == 0) {
            return source;
        }
        String path = plainPath(source);
        Bitmap bitmap = decodeLimited(path, 2048);
        if (bitmap == null) {
            return source;
        }
        String name = new File(path).getName();
        // The angle and the path hash name the file, so each angle of a source has exactly one
        // file.
        File out = new File(new File(projectDir(currentProjectName()), ".Rotated"), rotation + "_" + Integer.toHexString(path.hashCode()) + "_" + name);
        String saved = writeBitmap(rotate(bitmap, rotation), out);
        if (saved == null) {
            return source;
        }
        // Answers in the form it was given: a file URL for a file URL, a plain path for a plain
        // path.
        return source.startsWith("file:") ? fileUrl(saved) : saved;
    }

    /** An upright copy of a background photo taken at angle degrees; returns its URL. */
    public String getDuplicateOrignalBackground(String source, Context context, int angle) {
        String path = plainPath(source);
        Bitmap bitmap = decodeLimited(path, 2048);
        if (bitmap == null) {
            return source;
        }
        // A new random name on each call, so every call writes another file; angle 0 still makes a
        // copy.
        File out = new File(new File(projectDir(currentProjectName()), ".Backgrounds"), getUniCodeForEdit() + "_" + new File(path).getName());
        String saved = writeBitmap(rotate(bitmap, angle), out);
        return saved == null ? source : fileUrl(saved);
    }

    /** Path of the picture a background shows: crop, edited copy, scaled copy or source. */
    private static String backgroundPath(BackgroundPojo pojo) {
        // A crop counts only when marked "true" and its path is set.
        if (pojo.getCropBean() != null && "true".equalsIgnoreCase(pojo.isCroped())
                && pojo.getCropBean().getCropPath() != null && !pojo.getCropBean().getCropPath().equals("")) {
            return pojo.getCropBean().getCropPath();
        }
        if (pojo.getEditedUrl() != null && !pojo.getEditedUrl().equals("")) {
            return pojo.getEditedUrl();
        }
        if (pojo.getScaledSource() != null && !pojo.getScaledSource().equals("")) {
            return pojo.getScaledSource();
        }
        return pojo.getSource();
    }

    private static String elementPath(Object element) {
        if (element instanceof BackgroundPojo) {
            return backgroundPath((BackgroundPojo) element);
        }
        // Any other element is compared through toString, so a list of path strings works as well.
        return element == null ? null : element.toString();
    }

    /**
     * Adds to list the backgrounds of a page that show the user's own photos (local files, not
     * theme pictures), each once.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedBGImagesList(List<T> list, List<BackgroundPojo> backgrounds) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (backgrounds == null) {
            return list;
        }
        for (BackgroundPojo background : backgrounds) {
            if (background == null) {
                continue;
            }
            String path = backgroundPath(background);
            // Only local files count, and pictures under a "theme_imges/" folder are excluded even
            // when they are local.
            if (!isLocalFile(path) || path.contains("theme_imges/")) {
                continue;
            }
            boolean present = false;
            // A linear search by path, so the work grows with list size times the number of
            // backgrounds.
            for (Object element : list) {
                if (path.equals(elementPath(element))) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                ((List<Object>) list).add(background);
            }
        }
        return list;
    }

    /**
     * Stores the project's background photos (BackgroundPojo or path) in Project_Table as
     * background images to upload, each once, and names them in GlobalState.getBgImages() (path
     * to upload name).
     */
    public void saveSelectedBGImagesToDB(float width, float height, List<?> backgrounds, String projectName, DataBaseHandler dataBase) {
        if (backgrounds == null) {
            return;
        }
        // getBgImages must return a map. Names persist there across calls, so a path keeps its
        // upload name.
        Map<String, String> names = globalState.getBgImages();
        ProductListDetailBean product = globalState.getProductListDetailBean();
        String dpi = product != null ? product.getOutputDPI() : "";
        String productCode = product != null ? product.getProductCode() : "";
        String preview = product != null ? product.getPreview() : "";
        for (Object element : backgrounds) {
            String path = elementPath(element);
            if (path == null || path.equals("")) {
                continue;
            }
            String name = names.get(path);
            if (name == null) {
                // Example: a third new path "/x/y.jpg" gets "PHOTO_" + getUniCode() + "3.jpg", the
                // number being the map size plus one.
                name = "PHOTO_" + getUniCode() + (names.size() + 1) + extensionOf(path);
                names.put(path, name);
            }
            // Rows are inserted only for paths not yet stored as background rows of this project.
            // On a query error isBackgroundStored answers false, so a row is inserted.
            if (!isBackgroundStored(projectName, path)) {
                dataBase.insertDataInProjectTable(projectName, name, path, Constant.FROM_DEVICE_MIDIA, "",
                        new File(plainPath(path)).getName(), preview, String.valueOf(width), String.valueOf(height),
                        dpi, "0", productCode, "true", "false");
            }
        }
    }

    private static boolean isBackgroundStored(String projectName, String path) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                cursor = db.rawQuery("SELECT image_name_db FROM Project_Table WHERE project_name_db = ? AND image_url_db = ? AND isBgImage = ?",
                        new String[]{projectName, path, "true"});
                // Any row of this project with this path and isBgImage "true" counts.
                return cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The background photos of the project (path to upload name) as JSON. */
    public String getJsonOfBgImages() {
        // Gson writes the map as a JSON object from path to upload name.
        return new Gson().toJson(globalState.getBgImages());
    }

    /**
     * The page background prepared for drawing: the picture (theme asset, file or "#RRGGBB"
     * colour) turned by rotation, its left or right half for a spread picture, at canvas size.
     */
    public com.android.beans.BGNode createBackGroundNode(String source, float pageHeight, float pageWidth, Context context,
                                                         float canvasHeight, float canvasWidth, float spineWidth, float bleed,
                                                         float xFactor, float yFactor, boolean spreadImage, boolean isLeftSide,
                                                         boolean isSoftCoverFront, boolean isBackCover, int rotation) {
        com.android.beans.BGNode node = new com.android.beans.BGNode();
        int w = Math.max(1, Math.round(canvasWidth));
        int h = Math.max(1, Math.round(canvasHeight));
        Bitmap picture = null;
        try {
            // A "#RRGGBB" source is filled at canvas size. Color.parseColor throws on other text,
            // and the catch leaves picture null.
            if (source != null && source.startsWith("#")) {
                picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.parseColor(source));
            } else if (isLocalFile(source)) {
                // Local photos are decoded to at most twice the canvas's longer side.
                picture = decodeLimited(plainPath(source), Math.max(w, h) * 2);
            } else if (source != null && !source.equals("")) {
                picture = getBitmapFromAsset(context, source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            logException(e);
        }
        // The original size is taken before rotating and halving.
        int originalWidth = picture != null ? picture.getWidth() : w;
        int originalHeight = picture != null ? picture.getHeight() : h;
        // Anything that failed gives a white page at canvas size.
        if (picture == null) {
            picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.WHITE);
        } else {
            picture = rotate(picture, rotation);
            if (spreadImage && picture.getWidth() > 1) {
                // A spread picture covers two pages, so each side takes its half. Example: width
                // 1001 gives half 500; the right side starts at 500 and the last column is
                // dropped.
                int half = picture.getWidth() / 2;
                picture = Bitmap.createBitmap(picture, isLeftSide ? 0 : half, 0, half, picture.getHeight());
            }
            // Stretched to the canvas without keeping aspect.
            picture = Bitmap.createScaledBitmap(picture, w, h, true);
        }
        node.setBitmap(picture);
        node.setxPos("0");
        node.setyPos("0");
        // Node width and height are in page units, with bleed on both sides, while the bitmap is
        // in canvas pixels.
        node.setWidth(String.valueOf(pageWidth + 2 * bleed));
        node.setHeight(String.valueOf(pageHeight + 2 * bleed));
        node.setOrginalWidth(String.valueOf(originalWidth));
        node.setOrginalHeight(String.valueOf(originalHeight));
        node.setRotation(rotation);
        return node;
    }

    // ------------------------------------------------------------------ cover pages

    private static float toFloat(String value, float fallback) {
        try {
            // Null, empty or non-numeric text gives the fallback. Surrounding spaces are allowed.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String round3(float value) {
        // Example: 10.80049 gives "10.8", because the float conversion drops trailing zeros.
        return String.valueOf(roundTwoDecimals(value, 3));
    }

    /**
     * A copy of the cover pages scaled from template units to the product's cover size
     * (coverwidth x coverheight, bleed coverbleed).
     */
    public ElementPojo calculateAndSetValueHardCover(ElementPojo elementPojo, int width, int height, float canvasWidth) {
        // Works on a deep copy, so the caller's pages stay unchanged. A failed copy returns null.
        ElementPojo copy = (ElementPojo) deepClone(elementPojo);
        ProductListDetailBean product = globalState.getProductListDetailBean();
        if (copy == null || copy.getPagePojo() == null || product == null) {
            return copy;
        }
        // Cover sizes come from the cover details when present and numeric, else from the
        // product's width, height and bleed.
        float prodWidth = toFloat((product.getCoverDetail() != null ? product.getCoverDetail().getCoverwidth() : null), toFloat(product.getWidth(), 0));
        float prodHeight = toFloat((product.getCoverDetail() != null ? product.getCoverDetail().getCoverheight() : null), toFloat(product.getHeight(), 0));
        float prodBleed = toFloat((product.getCoverDetail() != null ? product.getCoverDetail().getCoverbleed() : null), toFloat(product.getBleed(), 0));
        for (PagePojo page : copy.getPagePojo()) {
            float pageWidth = toFloat(page.getWidth(), 0);
            float pageHeight = toFloat(page.getHeight(), 0);
            // Pages without a usable size keep their values.
            if (pageWidth <= 0 || pageHeight <= 0 || prodWidth <= 0 || prodHeight <= 0) {
                continue;
            }
            float pageBleed = toFloat(page.getBleed(), 0);
            float spine = toFloat(page.getSpineWidth(), 0);
            float rx = prodWidth / pageWidth;
            float ry = prodHeight / pageHeight;
            if (page.getImagePojo() != null) {
                for (ImagePojo image : page.getImagePojo()) {
                    float x = toFloat(image.getHolderX(), 0);
                    float y = toFloat(image.getHolderY(), 0);
                    // Both corners are mapped, so a holder reaching into the bleed keeps its edge
                    // at the product's bleed edge. Example: a page 100 wide with bleed 3 and a
                    // product 21 wide with bleed 0.3. A holder at 0 with width 106 maps to 0 and
                    // 21.6, so its width is 21.6.
                    float x2 = getXforPage(x + toFloat(image.getHolderWidth(), 0), pageBleed, pageWidth, spine, prodBleed, prodWidth, 0, prodBleed, rx, false);
                    float y2 = getYforPage(y + toFloat(image.getHolderHeight(), 0), pageBleed, pageHeight, prodBleed, ry);
                    float nx = getXforPage(x, pageBleed, pageWidth, spine, prodBleed, prodWidth, 0, prodBleed, rx, false);
                    float ny = getYforPage(y, pageBleed, pageHeight, prodBleed, ry);
                    image.setHolderX(round3(nx));
                    image.setHolderY(round3(ny));
                    image.setHolderWidth(round3(x2 - nx));
                    image.setHolderHeight(round3(y2 - ny));
                }
            }
            if (page.getTextPojo() != null) {
                for (TextPojo text : page.getTextPojo()) {
                    float x = toFloat(text.getXpos(), 0);
                    float y = toFloat(text.getYpos(), 0);
                    float nx = getXforPage(x, pageBleed, pageWidth, spine, prodBleed, prodWidth, 0, prodBleed, rx, false);
                    float ny = getYforPage(y, pageBleed, pageHeight, prodBleed, ry);
                    text.setXpos(round3(nx));
                    text.setYpos(round3(ny));
                    // Text boxes are scaled by the ratios only, without the bleed mapping used for
                    // positions.
                    text.setWidth(round3(toFloat(text.getWidth(), 0) * rx));
                    text.setHeight(round3(toFloat(text.getHeight(), 0) * ry));
                }
            }
            if (page.getBackGroundPojo() != null) {
                for (BackgroundPojo background : page.getBackGroundPojo()) {
                    // Backgrounds always cover the full product page including bleed.
                    background.setXpos("0");
                    background.setYpos("0");
                    background.setWidth(round3(prodWidth + 2 * prodBleed));
                    background.setHeight(round3(prodHeight + 2 * prodBleed));
                }
            }
            // The page's own values are set last, because the mapping above reads the template
            // values.
            page.setWidth(round3(prodWidth));
            page.setHeight(round3(prodHeight));
            page.setBleed(round3(prodBleed));
        }
        return copy;
    }

    /** The cover pages as written to the project XML: each with an id, a page id and a print flag. */
    public ElementPojo createCoverPageNode(ElementPojo elementPojo) {
        if (elementPojo == null || elementPojo.getPagePojo() == null) {
            return elementPojo;
        }
        List<PagePojo> pages = elementPojo.getPagePojo();
        // Changes the pages in place. Missing ids become position plus one, missing page ids get
        // getUniCode, and missing print flags become "true".
        for (int i = 0; i < pages.size(); i++) {
            PagePojo page = pages.get(i);
            if (page.getId() == null || page.getId().equals("")) {
                page.setId(String.valueOf(i + 1));
            }
            if (page.getPageId() == null || page.getPageId().equals("")) {
                page.setPageId(getUniCode());
            }
            if (page.getIsPrint() == null || page.getIsPrint().equals("")) {
                page.setIsPrint("true");
            }
        }
        return elementPojo;
    }

    // ------------------------------------------------------------------ project XML

    private static String esc(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Apostrophes are kept, which is valid because attributes are written in double
            // quotes. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void attr(StringBuilder sb, String name, String value) {
        // A null value leaves the attribute out; an empty string writes it empty.
        if (value != null) {
            sb.append(' ').append(name).append("=\"").append(esc(value)).append('"');
        }
    }

    /** A child element with value as text; none for a null value, which then reads back as null. */
    private static void element(StringBuilder sb, String name, Object value) {
        if (value == null) {
            return;
        }
        sb.append('<').append(name).append('>');
        String text = value.toString();
        // Text that starts with a CDATA section is written as is, so content wrapped by addCDATA
        // keeps its markup.
        if (text.startsWith("<![CDATA[")) {
            sb.append(text);
        } else {
            sb.append(esc(text));
        }
        sb.append("</").append(name).append(">");
    }

    private static void writeBackground(StringBuilder sb, BackgroundPojo bg) {
        // Background nodes carry ids and flags as attributes and geometry as child elements. Null
        // values are left out.
        sb.append("<node");
        attr(sb, "type", "background");
        attr(sb, "nodeId", bg.getNodeId());
        attr(sb, "depth", bg.getDepth());
        attr(sb, "owner", bg.getOwner());
        attr(sb, "isLocked", bg.getIsLocked());
        attr(sb, "isEditLocked", bg.getIsEditLoked());
        sb.append('>');
        element(sb, "xpos", bg.getXpos());
        element(sb, "ypos", bg.getYpos());
        element(sb, "width", bg.getWidth());
        element(sb, "height", bg.getHeight());
        element(sb, "source", bg.getSource());
        element(sb, "colorCode", bg.getColorCode());
        element(sb, "resizeValue", bg.getResizeValue());
        element(sb, "alpha", bg.getAlpha());
        element(sb, "orginalWidth", bg.getOrginalWidth());
        element(sb, "orginalHeight", bg.getOrginalHeight());
        element(sb, "flipH", bg.getFlipH());
        element(sb, "flipV", bg.getFlipV());
        sb.append("</node>");
    }

    /**
     * Image nodes write every holder and edit value as a child element in a fixed order. Only ids,
     * depth, lock flags and typeInternal are attributes.
     */
    private static void writeImage(StringBuilder sb, ImagePojo image) {
        sb.append("<node");
        attr(sb, "type", "image");
        attr(sb, "nodeId", image.getNodeId());
        attr(sb, "depth", image.getDepth());
        attr(sb, "isLocked", image.getIsLocked());
        attr(sb, "isEditLocked", image.getIsEditLoked());
        attr(sb, "typeInternal", image.getTypeInternal());
        sb.append('>');
        element(sb, "holderX", image.getHolderX());
        element(sb, "holderY", image.getHolderY());
        element(sb, "holderWidth", image.getHolderWidth());
        element(sb, "holderHeight", image.getHolderHeight());
        element(sb, "holderRotation", image.getHolderRotation());
        element(sb, "xpos", image.getXpos());
        element(sb, "ypos", image.getYpos());
        element(sb, "width", image.getWidth());
        element(sb, "height", image.getHeight());
        element(sb, "scale", image.getScale());
        element(sb, "orginalWidth", image.getOrginalWidth());
        element(sb, "orginalHeight", image.getOrginalHeight());
        element(sb, "borderColor", image.getBorderColor());
        element(sb, "borderThinkness", image.getBorderThinkness());
        element(sb, "cornerRadius", image.getCornerRadius());
        element(sb, "frame", image.getFrame());
        element(sb, "rotation", image.getRotation());
        element(sb, "resizeValue", image.getResizeValue());
        element(sb, "convolutionMatrix", image.getConvolutionMatrix());
        element(sb, "glowFilter", image.getGlowFilter());
        element(sb, "colorMatrix", image.getColorMatrix());
        element(sb, "blurX", image.getBlurX());
        element(sb, "blurY", image.getBlurY());
        element(sb, "shadowFilter", image.getShadowFilter());
        element(sb, "reflectionArr", image.getReflectionArr());
        element(sb, "alpha", image.getAlpha());
        element(sb, "flipH", image.getFlipH());
        element(sb, "flipV", image.getFlipV());
        element(sb, "source", image.getSource());
        element(sb, "url", image.getImage_url());
        element(sb, "angleOfRotation", image.getAngleOfRotation());
        element(sb, "optimize", image.getOptimize());
        element(sb, "originalOptimize", image.getOriginalOptimize());
        element(sb, "originalImageUrl", image.getOriginalImageUrl());
        element(sb, "editedImageUrl", image.getEditedImageUrl());
        element(sb, "albumName", image.getAlbumName());
        element(sb, "fromWhere", image.getFromWhere());
        element(sb, "originalImageName", image.getOriginalImageName());
        element(sb, "zoomFactor", image.getZoomFactor());
        sb.append("</node>");
    }

    /**
     * Grid nodes are self-closing and carry their holder values as attributes, unlike images,
     * which use child elements.
     */
    private static void writeGrid(StringBuilder sb, GridPojo grid) {
        sb.append("<node");
        // type defaults to "Grid" when unset.
        attr(sb, "type", grid.getType() != null ? grid.getType() : "Grid");
        attr(sb, "calendarType", grid.getCalendarType());
        attr(sb, "nodeId", grid.getNodeId());
        attr(sb, "depth", grid.getDepth());
        attr(sb, "isLocked", grid.getIsLocked());
        attr(sb, "isEditLocked", grid.getIsEditLoked());
        attr(sb, "holderX", grid.getHolderX());
        attr(sb, "holderY", grid.getHolderY());
        attr(sb, "holderWidth", grid.getHolderWidth());
        attr(sb, "holderHeight", grid.getHolderHeight());
        attr(sb, "holderRotation", grid.getHolderRotation());
        sb.append("/>");
    }

    /** Address of a card text as "a1*a2*city*contact*first*formatted*id*last*zip*title%country fields". */
    private static String addressText(com.android.beans.AddressPojo a) {
        if (a == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // StringBuilder writes null fields as "null", and values are not escaped, so a '*' or '%'
        // inside a field shifts the parts.
        sb.append(a.getADDRESS_1()).append('*').append(a.getADDRESS_2()).append('*').append(a.getCITY()).append('*')
                .append(a.getCONTACT_ID()).append('*').append(a.getFIRST_NAME()).append('*').append(a.getFormatedAddress()).append('*')
                .append(a.getId()).append('*').append(a.getLAST_NAME()).append('*').append(a.getPIN_CODE()).append('*')
                .append(a.getTITLE_NAME());
        // '%' separates the address part from the shipping country; with no country, nothing
        // follows it.
        sb.append('%');
        com.android.beans.PostalShippingPojo s = a.getPostalShippingPojo();
        if (s != null) {
            sb.append(s.getCountryCode()).append('*').append(s.getCountryName()).append('*').append(s.getIsAlphaNumeric()).append('*')
                    .append(s.getPostalLength()).append('*').append(s.getShippingPrice()).append('*').append(s.getShowCountry()).append('*')
                    .append(s.getShowPriorityStamp()).append('*').append(s.getSortLetters()).append('*').append(s.getZone()).append('*')
                    .append(s.getMinPostalLength());
        }
        return sb.toString();
    }

    /**
     * addressPojo is written only when the text has an address, as the starred text from
     * addressText.
     */
    private static void writeText(StringBuilder sb, TextPojo text) {
        sb.append("<node");
        attr(sb, "type", "text");
        attr(sb, "isPrint", text.getIsPrint());
        attr(sb, "isSystemText", text.getIsSystemText());
        attr(sb, "depth", text.getDepth());
        attr(sb, "nodeId", text.getNodeId());
        attr(sb, "isLocked", text.getIsLocked());
        attr(sb, "isEditLocked", text.getIsEditLoked());
        attr(sb, "pixelPerUint", text.getPixelPerUint());
        attr(sb, "textPerReduced", text.getTextPerReduced());
        attr(sb, "copyed", text.getCopyed());
        attr(sb, "typeInternal", text.getTypeInternal());
        sb.append('>');
        element(sb, "xpos", text.getXpos());
        element(sb, "ypos", text.getYpos());
        element(sb, "width", text.getWidth());
        element(sb, "height", text.getHeight());
        element(sb, "frame", text.getFrame());
        element(sb, "fontfamilly", text.getFontfamilly());
        element(sb, "fontweight", text.getFontweight());
        element(sb, "fontsize", text.getFontsize());
        element(sb, "fontcolor", text.getFontcolor());
        element(sb, "align", text.getAlign());
        element(sb, "rotation", text.getRotation());
        element(sb, "scalex", text.getScalex());
        element(sb, "scaley", text.getScaley());
        element(sb, "defaultText", text.getDefaultText());
        element(sb, "isContainerExist", text.isContainerExist());
        if (text.getAddressPojo() != null) {
            element(sb, "addressPojo", addressText(text.getAddressPojo()));
        }
        sb.append("</node>");
    }

    private static void writeNodes(StringBuilder sb, PagePojo page) {
        // The order inside a page is fixed: backgrounds, images, grids, texts. Stacking is carried
        // by each node's depth attribute.
        if (page.getBackGroundPojo() != null) {
            for (BackgroundPojo bg : page.getBackGroundPojo()) {
                writeBackground(sb, bg);
            }
        }
        if (page.getImagePojo() != null) {
            for (ImagePojo image : page.getImagePojo()) {
                writeImage(sb, image);
            }
        }
        if (page.getGridPojo() != null) {
            for (GridPojo grid : page.getGridPojo()) {
                writeGrid(sb, grid);
            }
        }
        if (page.getTextPojo() != null) {
            for (TextPojo text : page.getTextPojo()) {
                writeText(sb, text);
            }
        }
    }

    /**
     * The project XML of the template, in the form XmlParserProject reads: template (size),
     * setting (barcode, bindingType, productDetails), layout (the pages) and elements (the cover
     * pages). withDeclaration starts it with the XML declaration.
     */
    public String creatXML(TemplatePojo template, boolean withDeclaration) {
        // Returns null for a null template.
        if (template == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (withDeclaration) {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        }
        sb.append("<template");
        // The attribute is named templateHeight, while its getter is spelled getTemplateHeihgt.
        attr(sb, "templateHeight", template.getTemplateHeihgt());
        attr(sb, "templateWidth", template.getTemplateWidth());
        sb.append('>');

        com.android.beans.SettingPojo setting = template.getSettingPojo();
        // setting, layout and elements are always written, even when empty, so a reader finds all
        // three sections.
        sb.append("<setting>");
        if (setting != null) {
            com.android.beans.Setting_Barcode_Bean barcode = setting.getSetting_Barcode_Bean();
            if (barcode != null) {
                sb.append("<barcode");
                attr(sb, "WIDTH", barcode.getBarcode_WIDTH());
                attr(sb, "YPOS", barcode.getBarcode_YPOS());
                attr(sb, "HEIGHT", barcode.getBarcode_HEIGHT());
                attr(sb, "source", barcode.getBarcode_source());
                attr(sb, "XPOS", barcode.getBarcode_XPOS());
                sb.append("/>");
            }
            com.android.beans.Setting_BindingType_Bean binding = setting.getSetting_BindingType_Bean();
            if (binding != null) {
                sb.append("<bindingType");
                attr(sb, "WIDTH", binding.getBindingType_WIDTH());
                attr(sb, "spiralClose", binding.getSpiralClose());
                attr(sb, "YPOS", binding.getBindingType_YPOS());
                attr(sb, "HEIGHT", binding.getBindingType_HEIGHT());
                attr(sb, "spiralOpen", binding.getSpiralOpen());
                attr(sb, "XPOS", binding.getBindingType_XPOS());
                sb.append("/>");
            }
            com.android.beans.Setting_ProductDetails_Bean details = setting.getSetting_ProductDetails_Bean();
            if (details != null) {
                sb.append("<productDetails");
                attr(sb, "preview", details.getPreview());
                attr(sb, "id", details.getProductId());
                attr(sb, "templateHeight", details.getTemplateHeight());
                attr(sb, "total", details.getTotal());
                attr(sb, "maxCard", details.getMaxCard());
                attr(sb, "addMultiplePage", details.getAddMultiplePage());
                attr(sb, "templateWidth", details.getTemplateWidth());
                attr(sb, "price", details.getPrice());
                attr(sb, "dpi", details.getDpi());
                attr(sb, "bleed", details.getBleed());
                attr(sb, "minCard", details.getMinCard());
                attr(sb, "maxPage", details.getMaxPage());
                attr(sb, "minPage", details.getMinPage());
                attr(sb, "editPage", details.getEditPage());
                attr(sb, "albumName", details.getAlbumName());
                attr(sb, "name", details.getName());
                sb.append("/>");
            }
        }
        sb.append("</setting>");

        com.android.beans.LayoutPojo layout = template.getLayoutPojo();
        sb.append("<layout");
        if (layout != null) {
            attr(sb, "textVersion", layout.getTextVersion());
            attr(sb, "pixelPerUint", layout.getPixelPerUint());
            attr(sb, "textPerReduced", layout.getTextPerReduced());
            attr(sb, "screenDPI", layout.getScreenDPI());
        }
        sb.append('>');
        if (layout != null && layout.getPagePojo() != null) {
            for (PagePojo page : layout.getPagePojo()) {
                sb.append("<page");
                attr(sb, "pageId", page.getPageId());
                attr(sb, "bleed", page.getBleed());
                attr(sb, "width", page.getWidth());
                attr(sb, "height", page.getHeight());
                attr(sb, "type", page.getType());
                // The page's zone is written under the name "zoneid".
                attr(sb, "zoneid", page.getZone());
                attr(sb, "pageLayoutChangSetting", page.getPageLayoutChangeSetting());
                sb.append('>');
                writeNodes(sb, page);
                sb.append("</page>");
            }
        }
        sb.append("</layout>");

        sb.append("<elements>");
        ElementPojo elements = template.getElementPojo();
        if (elements != null && elements.getPagePojo() != null) {
            for (PagePojo page : elements.getPagePojo()) {
                // Cover pages use id, isPrint, coverWidth and coverHeight instead of width and
                // height. createCoverPageNode fills id, pageId and isPrint beforehand.
                sb.append("<page");
                attr(sb, "id", page.getId());
                attr(sb, "isPrint", page.getIsPrint());
                attr(sb, "pageId", page.getPageId());
                attr(sb, "bleed", page.getBleed());
                attr(sb, "coverWidth", page.getWidth());
                attr(sb, "coverHeight", page.getHeight());
                attr(sb, "spineWidth", page.getSpineWidth());
                attr(sb, "type", page.getType());
                sb.append('>');
                writeNodes(sb, page);
                sb.append("</page>");
            }
        }
        sb.append("</elements>");
        sb.append("</template>");
        return sb.toString();
    }

    // ------------------------------------------------------------------ edit log and screenshots

    private static final String LOG_FILE = "log.txt";
    private static final String SCREENSHOT_FOLDER = "SaveScreenshot";
    private static final String SCREENSHOT_FILE = "screenshots.json";
    private static final String SCREENSHOT_INDEX_FILE = "fileindex.json";

    /**
     * A file of the project: in the app folder, else in any top folder of external storage
     * holding a folder of the project's name.
     */
    private static File findProjectFile(String projectName, String relative) {
        // The app folder is tried first. After it, every top folder of external storage is tried
        // in listFiles order, and the first match wins.
        File file = new File(projectDir(projectName), relative);
        if (file.exists()) {
            return file;
        }
        File[] roots = Environment.getExternalStorageDirectory().listFiles();
        if (roots != null) {
            for (File root : roots) {
                File candidate = new File(new File(root, projectName), relative);
                if (candidate.exists()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** Writes the user's editing steps of the project (one per line). */
    public void saveLogFile(List<String> lines, Context context, String projectName) {
        if (projectName == null || projectName.equals("")) {
            // An empty project name falls back to the one saved in the preferences.
            projectName = new PreferencesUtil(context).getProjectName();
        }
        File file = new File(projectDir(projectName), LOG_FILE);
        try {
            // The file is overwritten. Each line ends with a newline, and a null list writes an
            // empty file.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                StringBuilder sb = new StringBuilder();
                if (lines != null) {
                    for (String line : lines) {
                        sb.append(line).append('\n');
                    }
                }
                fos.write(sb.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The editing steps saved for the project, or null when there are none. */
    public List<String> getLogFile(String projectName, Context context) {
        File file = findProjectFile(projectName, LOG_FILE);
        if (file == null) {
            return null;
        }
        try {
            String text = readStream(new FileInputStream(file));
            List<String> lines = new ArrayList<String>();
            // Empty lines are dropped, so an empty step does not survive saving and reading.
            for (String line : text.split("\n")) {
                if (!line.equals("")) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The editing steps of the project as one text, "" when there are none. */
    public String getLogFileForSend(String projectName, Context context) {
        List<String> lines = getLogFile(projectName, context);
        if (lines == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            // Every line, the last one included, ends with a newline.
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /**
     * Saves the page screenshots (Base64 JPEGs) and their page numbers of the project in folder.
     */
    public void saveJSonArrayofScreenShotFile(JSONArray screenshots, Context context, String folder, List<String> pageIndexes) {
        try {
            // folder is a full path. For getJSonArrayofScreenShotFile to find the files, it must
            // be the project folder plus "/SaveScreenshot".
            File dir = new File(folder);
            dir.mkdirs();
            FileOutputStream fos = new FileOutputStream(new File(dir, SCREENSHOT_FILE));
            try {
                fos.write(screenshots.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
            JSONArray indexes = new JSONArray();
            if (pageIndexes != null) {
                for (String index : pageIndexes) {
                    indexes.put(index);
                }
            }
            // The images file is written first, so a failure here leaves it without a matching
            // index file.
            fos = new FileOutputStream(new File(dir, SCREENSHOT_INDEX_FILE));
            try {
                fos.write(indexes.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved screenshots of the project: [0] the JSON array of images, [1] the JSON array of
     * their page numbers; null when none were saved.
     */
    public String[] getJSonArrayofScreenShotFile(String projectName, Context context) {
        File images = findProjectFile(projectName, SCREENSHOT_FOLDER + "/" + SCREENSHOT_FILE);
        if (images == null) {
            return null;
        }
        try {
            String first = readStream(new FileInputStream(images));
            File indexFile = new File(images.getParentFile(), SCREENSHOT_INDEX_FILE);
            // Callers must check the length: two entries when the index file exists, one
            // otherwise.
            if (indexFile.exists()) {
                return new String[]{first, readStream(new FileInputStream(indexFile))};
            }
            return new String[]{first};
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the same files as getJSonArrayofScreenShotFile.
     */
    public String[] getJSonArrayofScreenShotFilePrint(String projectName, Context context) {
        return getJSonArrayofScreenShotFile(projectName, context);
    }

    /** The text as a JSON array: parsed when it is one, else an array holding the text. */
    public JSONArray JsonArrayvalue(String value) {
        JSONArray array = new JSONArray();
        if (value == null) {
            return array;
        }
        String t = value.trim();
        // Invalid text starting with "[" falls through and comes back as a one-element array
        // holding the text.
        if (t.startsWith("[")) {
            try {
                return new JSONArray(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        array.put(t);
        return array;
    }

    /** The saved page numbers as a JSON array, or null. */
    public JSONArray JsonArrayvalueForFile(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Unlike JsonArrayvalue, text that is not an array gives null.
            return new JSONArray(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Base64 (JPEG) of the named thumbnail in the project's folder, "" when there is none. */
    private String thumbnailBase64(String projectName, String fileName) {
        File file = findProjectFile(projectName, fileName);
        if (file == null) {
            return "";
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 90. Base64.DEFAULT adds a line break every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64 of the saved cover thumbnail, or "" when it is missing.
     */
    public String getThumbnail(String projectName) {
        return thumbnailBase64(projectName, Constant.COVER_THUMBNAIL);
    }

    /** Thumbnail of a prints project; the first print's photo when none was saved. */
    public String getPrintThumbnail(String projectName, String imageUrl) {
        String thumbnail = thumbnailBase64(projectName, Constant.COVER_THUMBNAIL);
        // Without a saved thumbnail, the first print's photo is reduced to at most 400 pixels on
        // its longer side.
        if (thumbnail.equals("") && imageUrl != null) {
            Bitmap bitmap = decodeLimited(plainPath(imageUrl), 400);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                thumbnail = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            }
        }
        return thumbnail;
    }

    public String getClassicThumbnail(String projectName, String productCode) {
        String thumbnail = thumbnailBase64(projectName, Constant.COVER_THUMBNAIL_CLASSIC);
        // Falls back to the general cover thumbnail when no classic one was saved.
        return thumbnail.equals("") ? thumbnailBase64(projectName, Constant.COVER_THUMBNAIL) : thumbnail;
    }

    public String getPolaroidThumbnail(String projectName) {
        String thumbnail = thumbnailBase64(projectName, Constant.COVER_THUMBNAIL_POLAROID);
        // Falls back to the general cover thumbnail when no polaroid one was saved.
        return thumbnail.equals("") ? thumbnailBase64(projectName, Constant.COVER_THUMBNAIL) : thumbnail;
    }
}
