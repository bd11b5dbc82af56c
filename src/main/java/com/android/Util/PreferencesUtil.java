/*
 * Keeps the app's settings, account and login fields, upload state, last-update markers and image
 * strings in Android SharedPreferences, with one saver and one getter per key. The one-argument
 * constructor opens the main file into the static pref. The two-argument constructor opens a
 * separate help file into the static prefHelp. Because both fields are static, every instance sees
 * whichever file was last opened into that slot, and pref-backed methods need a one-argument
 * construction to have run first. Each saver takes a fresh editor, writes, then calls the
 * synchronous commit; each getter supplies a fixed default when the key is absent. A few methods
 * open their own files through a passed-in Context, for Flickr tokens, a numbered URL list and a
 * language choice.
 */
package com.android.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Instances hold only the context and a Constant; every value lives in the preference files, so
 * any two instances read and write the same entries.
 */
public class PreferencesUtil {

    /**
     * Used only by the constructors to open files; the Flickr, URL-list and language methods use
     * the Context passed to them instead.
     */
    Context _context;
    /**
     * Shared by all instances and replaced by each one-argument construction; every method without
     * a Context parameter, except the help-screen ones, goes through it, so it stays null until
     * that constructor has run once.
     */
    static SharedPreferences pref;
    /**
     * Every saver reassigns this from the current file's edit() before writing, so nothing carries
     * over between calls; the Flickr, URL and language savers declare a local editor that shadows
     * it.
     */
    static SharedPreferences.Editor editor;
    /**
     * Name of the main preference file opened into pref by the one-argument constructor.
     */
    private String PREF_NAME = "memoPrintPref";
    private String ACCOUNTS = "ACCOUNTS";
    private String CALENDAR_HOLIDAY_RESPONSE = "calendar_holiday_api";
    private String ALERT_MESSAGE = "alert_message";

    private String SPLASH_TEXT = "splash_text";

    //To store photo access status whether given by user or not
    private String PHOTO_ACCESS = "photo_access";

    private String CALENDAR_HOLIDAY_LANGUAGE = "selectedCountryCode";

    private String ONE_TIME_APP_RATING_REVIEW = "one_time_app_rating_review";

    /**
     * Supplies the theme fallback, the URL-list key prefix and count key, and the language file
     * name and key used further down.
     */
    private Constant constant;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so both files opened by the constructors are created
     * private to the app.
     */
    int PRIVATE_MODE = 0;
    private final String AUTH_KEY_UPLOADPHOTO = "authkey_uploadphoto";

    private String LAYOUT_GROUP_CODE = "layout_group_code";
    private String LAST_SCALE_FACTOR = "last_scale_factor";
    private String LAYOUT_CHNAGE_VALUE = "layoutchangevalue";
    private String SAVE_PROJECT_FROM_POPUP = "saveproject_setting";

    private String LAYOUT_STYLE_KEY = "layoutKey";
    private String THEME_KEY = "themeKey";
    private String PHOTO_COUNT = "count";

    private String UPLOADIMAGE_COUNT = "Upload_Image_Count";

    private String ISLOGINED = "isLogined";
    private String ID = "ID";
    private String USERNAME = "Username";
    private String FIRSTNAME = "FirstName";

    private String LASTNAME = "LastName";
    private String FULLNAME = "FullName";
    private String COUNTRY_CODE = "CountryCode";
    private String STREET = "Street";
    private String HOUSE_NUMBER = "HouseNumber";
    private String DATE_OF_BIRTH = "Dateofbirth";
    private String RECADDDATE = "RecAddDate";
    private String ISMEMOUSER = "isMemoUser";

    private String USER_LOGIN_ID = "userLoginKey";
    private String USER_PASSWORD = "userPassword";

    private String USER_DATA_STRING = "user_data_string";

    private String LOGINATTEMPT = "loginAttempt";
    private String LOGINSTATUS = "login_status";

    private String BOOK_NAME = "book_name";
    private String ISGUESTUSER = "isguestuser";
    private String ISUSERREGISTERED = "isuserregistered";
    private String COS_CODE = "cos_code";

    private String PROJECT_NAME_PREF = "project_name_pref";
    private String QUANTITY_ORDERED = "quantity_ordered";
    private String ORDER_CODE = "orderCode";
    private String CART_ID = "cart_id";
    private String ALBUM_CODE = "albumCode";
    private String AUTH_KEY = "authKey";
    private String GCM_ID = "gcmId";
    private String PRODUCT_CODE = "product_code";

    private String KEY_LOGIN_TYPE = "login_type";

    private String KEY_BANNER_IMAGE = "banner_image";
    private String KEY_PHOTO_BOOK_IMAGE = "photo_book_image";
    private String KEY_CANVAS_IMAGE = "canvas_image";
    private String KEY_FUN_IMAGE = "fun_image";
    private String KEY_PRINT_IMAGE = "print_image";

    private String LAYOUT_LAST_UPDATE_DATE = "layoutlastUpdateDate";
    private String LANG_LAST_UPDATE_DATE = "langlastUpdateDate";
    private String HELP_SCREEN_LAST_UPDATE_DATE = "helpScreenLastUpdateDate";
    private String LAST_UPDATE_DATE = "LAST_UPDATE_DATE";
    private String IMAGE_LAST_UPDATE_DATE = "IMAGE_LAST_UPDATE_DATE";
    private String KEY_UPDATE_INPROGRESS = "update_in_progress";
    private String KEY_BANNER_PROMO_IMAGE = "key_promo_banner_image";
    private String KEY_BANNER_PROMO_IMAGE_L = "key_promo_banner_image_l";
    private String KEY_POST_CARD_IMAGE = "key_post_card_image";
    private String HINT_SCREEN_STATUS = "hint_screen_status";
    private String UPLOAD_STATUS = "upload_status";
    private String UPLOAD_AUTH_KEY = "upload_auth_key";
    private String UPLOAD_STATUS_SUCCESS = "upload_status_success";
    private String CURRENT_INDEX = "current_index";
    private String NOTIFICATION_COUNT = "notification_count";
    private String NAME_DIALOG_STATUS = "name_dialog_shown";
    private String TIME_DIALOG_STATUS = "time_dialog_shown";
    private String MANUAL_DIALOG_STATUS = "manual_dialog_shown";
    private String APP_UPDATE_VERSION_STATUS = "app_update_version";
    /*
    * Getting howMuch data connection to be used by user.
    */
    private String UPLOAD_FROM_WIFI = "wifi_setting";
    private String UPLOAD_FROM_CELLULAR = "cellular_setting";
    private String LAST_UPDATE_OF_POSTAL_SHIPPING = "postalshipping";
    private String KEY_UPLOAD_RUNNING = "upload_running";
    private String KEY_APP_VERSION = "app_version";
    private String KEY_MAIN_URL = "main_url";
    private String KEY_CAL_LANG_UPDATE = "cal_lang_update";
    private String HELP_SCREEN_TOGGLE_STATUS = "help_screen_toggle_status";
    private String PPREVIOUS_RATE_DATE_TIME ="rate_date";

    private String ISUPLOADBARSHOW = "isUploadBarShow";
    private String SIGNATURE_BITMAP = "SIGNATURE_BITMAP";

    /*
     *helper preferences
     */
    private String PREF_NAME_FOR_HELP = "help_preferences";

    /**
     * Set only by the two-argument constructor and read only by the help-screen methods near the
     * end; if it was never set, the getter and clearer throw NullPointerException, while the
     * saver's catch prints and swallows it.
     */
    static SharedPreferences prefHelp;

    private String IS_DATABASE_UPDATED_LOCALY = "IS_DATABASE_UPDATED_LOCALY";


    private String DAILY_DATABASE_UPDAT_DATE = "DAILY_DATABASE_UPDAT_DATE";

    private String VERSION_CODE = "VERSION_CODE";

    /**
     * Opens the main file into the static pref, replacing any handle an earlier construction
     * stored; getSharedPreferences creates the file if it does not yet exist. A new Constant is
     * built for the getters that need its fields.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferencesUtil(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        constant=new Constant();
    }


    /**
     * Chosen by overload: it opens the help file into prefHelp and leaves pref as an earlier
     * one-argument construction set it, so this instance is meant for the help-screen methods.
     */
    public PreferencesUtil(Context context, String prefFor) {
        this._context = context;
        prefHelp = _context.getSharedPreferences(PREF_NAME_FOR_HELP, PRIVATE_MODE);
        constant=new Constant();
    }




    /**
     * getUploadRunningStatus reads this flag back and reports false when it was never saved. Any
     * exception during editing is printed and swallowed, so the caller gets no sign that the write
     * failed.
     */
    public void saveUploadRunningStatus(boolean running) {
        try {
            editor = pref.edit();
            editor.putBoolean(KEY_UPLOAD_RUNNING, running);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the string unchanged under its own key; getPPREVIOUS_RATE_DATE_TIME returns "0"
     * rather than empty until a value is saved.
     */
    public void savePPREVIOUS_RATE_DATE_TIME(String date) {
        try {
            editor = pref.edit();
            editor.putString(PPREVIOUS_RATE_DATE_TIME, date);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getPPREVIOUS_RATE_DATE_TIME() {
        return pref.getString(PPREVIOUS_RATE_DATE_TIME, "0");
    }





    /**
     * Unlike the try-wrapped savers above, any exception raised here reaches the caller.
     */
    public void saveCalLangLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_CAL_LANG_UPDATE, date);
        editor.commit();
    }

    /**
     * Returns "0" when unset, the same fallback the other date getters in this class use.
     */
    public String getCalLangLastUpdateDate() {
        return pref.getString(KEY_CAL_LANG_UPDATE, "0");
    }




    /**
     * Returns whatever setONE_TIME_APP_RATING_REVIEW last stored, or "0" if that setter never ran.
     */
    public String getONE_TIME_APP_RATING_REVIEW() {
        return pref.getString(ONE_TIME_APP_RATING_REVIEW, "0");
    }

    public void setONE_TIME_APP_RATING_REVIEW(String date) {
        try {
            editor = pref.edit();
            editor.putString(ONE_TIME_APP_RATING_REVIEW, date);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public String getHELP_SCREEN_LAST_UPDATE_DATE() {
        return pref.getString(HELP_SCREEN_LAST_UPDATE_DATE, "0");
    }

    /**
     * Writes the help-screen date to the main file, not the separate help file that the counter
     * methods use.
     */
    public void setHELP_SCREEN_LAST_UPDATE_DATE(String date) {
        try {
            editor = pref.edit();
            editor.putString(HELP_SCREEN_LAST_UPDATE_DATE, date);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean getUploadRunningStatus() {
        return pref.getBoolean(KEY_UPLOAD_RUNNING, false);
    }

    /**
     * Stored as free text; getAppVersion returns empty rather than null when it was never saved,
     * and getVersionCode below keeps its value under a different key.
     */
    public void saveAppVersion(String version) {
        try {
            editor = pref.edit();
            editor.putString(KEY_APP_VERSION, version);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppVersion() {
        return pref.getString(KEY_APP_VERSION, "");
    }

    /**
     * Returns the string setDataBaseUpdatedLocally last wrote, or empty when nothing was stored.
     */
    public String getDataBaseUpdatedLocally() {
        return pref.getString(IS_DATABASE_UPDATED_LOCALY, "");
    }

    public void setDataBaseUpdatedLocally(String version) {
        try {
            editor = pref.edit();
            editor.putString(IS_DATABASE_UPDATED_LOCALY, version);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the URL as given with no checking; getMainUrl returns empty until this has run.
     */
    public void saveMainUrl(String url) {
        try {
            editor = pref.edit();
            editor.putString(KEY_MAIN_URL, url);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMainUrl() {
        return pref.getString(KEY_MAIN_URL, "");
    }

    /*
     * Saving whether user want to upload photos from wifi connection or not
     */

    public void saveUploadFromWifi(boolean isUploadFromWifi) {
        try {
            editor = pref.edit();
            editor.putBoolean(UPLOAD_FROM_WIFI, isUploadFromWifi);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defaults to true while the cellular getter below defaults to false, so a fresh install
     * reports Wi-Fi on and cellular off.
     */
    public boolean getUploadFromWifi() {
        return pref.getBoolean(UPLOAD_FROM_WIFI, true);
    }

    /*
     * Saving whether user want to upload photos from celular connection or not
     */

    public void saveUploadFromCellular(boolean isUploadFromCellular) {
        try {
            editor = pref.edit();
            editor.putBoolean(UPLOAD_FROM_CELLULAR, isUploadFromCellular);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean getUploadFromCellular() {
        return pref.getBoolean(UPLOAD_FROM_CELLULAR, false);
    }

    /**
     * Saves whether the project is saved from the popup.
     *
     * @param isEditProjectSelected
     */
    public void savePorjectFromPopup(boolean isEditProjectSelected) {
        try {
            editor = pref.edit();
            editor.putBoolean(SAVE_PROJECT_FROM_POPUP, isEditProjectSelected);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False until savePorjectFromPopup stores true.
     */
    public boolean getSavePorjectFromPopup() {
        return pref.getBoolean(SAVE_PROJECT_FROM_POPUP, false);
    }

    /**
     * True when nothing has been saved, so the toggle reads as on for a fresh install.
     */
    public boolean getHelpToggleStatus() {
        return pref.getBoolean(HELP_SCREEN_TOGGLE_STATUS, true);
    }

    public void saveHelpToggleStatus(boolean helpToggleStatus) {
        try {
            editor = pref.edit();
            editor.putBoolean(HELP_SCREEN_TOGGLE_STATUS, helpToggleStatus);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Saving and retrieving accounts
     */
    public void saveAccounts(String accounts) {

        // Kept as one opaque string; getAccount returns it unchanged, or empty when absent.
        editor = pref.edit();
        editor.putString(ACCOUNTS, accounts);
        editor.commit();
    }

    /**
     * Returns null rather than empty when no response is cached, unlike most getters here, so
     * callers need a null check before using it.
     */
    public String getCalendarHolidays() {
        return pref.getString(CALENDAR_HOLIDAY_RESPONSE, null);
    }


    public void saveCalendarHolidays(String value) {
        editor = pref.edit();
        editor.putString(CALENDAR_HOLIDAY_RESPONSE, value);
        editor.commit();
    }

    /**
     * Also null when unset; the key string it reads is selectedCountryCode.
     */
    public String getCalendarHolidayLanguage() {
        return pref.getString(CALENDAR_HOLIDAY_LANGUAGE, null);
    }


    public void setCalendarHolidayLanguage(String language) {
        editor = pref.edit();
        editor.putString(CALENDAR_HOLIDAY_LANGUAGE, language);
        editor.commit();
    }


    public String getAccount() {
        return pref.getString(ACCOUNTS, "");
    }

    public void saveIsUploadBarShow(boolean isShow) {
        try {
            editor = pref.edit();
            editor.putBoolean(ISUPLOADBARSHOW, isShow);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean getIsUploadBarShow() {
        return pref.getBoolean(ISUPLOADBARSHOW, false);
    }

    /*
     * Saving and retrieving whether given by user
     */
    public void savePhotoAccessStatus(String photoAccess) {
        editor = pref.edit();
        editor.putString(PHOTO_ACCESS, photoAccess);
        editor.commit();
    }

    /**
     * Empty string when the access status was never stored.
     */
    public String getPhotoAccessStatus() {
        return pref.getString(PHOTO_ACCESS, "");
    }

    public void saveIsGuestUser(boolean isGuestuser) {
        editor = pref.edit();
        editor.putBoolean(ISGUESTUSER, isGuestuser);
        editor.commit();
    }

    public boolean getIsguestUser() {
        return pref.getBoolean(ISGUESTUSER, false);
    }

    public boolean getIsUserRegistered() {
        return pref.getBoolean(ISUSERREGISTERED, false);
    }

    public void setIsUserRegistered(boolean isuserregistered) {
        editor = pref.edit();
        editor.putBoolean(ISUSERREGISTERED, isuserregistered);
        editor.commit();
    }

    /**
     * Returns "0" rather than empty when no code has been saved.
     */
    public String getCOS_CODE() {
        return pref.getString(COS_CODE, "0");
    }

    public void setCOS_CODE(String cos_code) {
        editor = pref.edit();
        editor.putString(COS_CODE, cos_code);
        editor.commit();
    }

    public void saveProductUpdateStatus(boolean is_update_running) {
        editor = pref.edit();
        editor.putBoolean(KEY_UPDATE_INPROGRESS, is_update_running);
        editor.commit();
    }

    /**
     * False when unset, so no update is reported as running after a fresh install or a data clear.
     */
    public boolean getProductUpdateStatus() {
        return pref.getBoolean(KEY_UPDATE_INPROGRESS, false);
    }

    /*
     * Saving and retrieving whether Login is done or not
     */
    public void saveIsLogined(boolean isSuccessfulLogin) {
        editor = pref.edit();
        editor.putBoolean(ISLOGINED, isSuccessfulLogin);
        editor.commit();
    }

    public boolean getISLOGINED() {
        return pref.getBoolean(ISLOGINED, false);
    }

    /**
     * Stored as an int; getLoginType returns 0 when unset, so a saved type of 0 cannot be told
     * apart from no saved type.
     */
    public void saveLoginType(int type) {
        editor = pref.edit();
        editor.putInt(KEY_LOGIN_TYPE, type);
        editor.commit();
    }

    public int getLoginType() {
        return pref.getInt(KEY_LOGIN_TYPE, 0);
    }

    /**
     * The whole user record is one string; getUserData returns empty when absent.
     */
    public void saveUserData(String user_string) {
        editor = pref.edit();
        editor.putString(USER_DATA_STRING, user_string);
        editor.commit();
    }

    public String getUserData() {
        return pref.getString(USER_DATA_STRING, "");
    }

    /**
     * Quantity is held as a string; getQuantityOrderd returns empty when unset, so callers that
     * need a number must parse it.
     */
    public void saveQuantityOrderd(String userData) {
        editor = pref.edit();
        editor.putString(QUANTITY_ORDERED, userData);
        editor.commit();
    }

    public String getQuantityOrderd() {
        return pref.getString(QUANTITY_ORDERED, "");
    }

    public void saveOrderCode(String userData) {
        editor = pref.edit();
        editor.putString(ORDER_CODE, userData);
        editor.commit();
    }

    public String getOrderCode() {
        return pref.getString(ORDER_CODE, "");
    }

    public void saveCartId(String userData) {
        editor = pref.edit();
        editor.putString(CART_ID, userData);
        editor.commit();
    }

    public String getCartId() {
        return pref.getString(CART_ID, "");
    }

    public void saveAlbumCode(String userData) {
        editor = pref.edit();
        editor.putString(ALBUM_CODE, userData);
        editor.commit();
    }

    public String getAlbumCode() {
        return pref.getString(ALBUM_CODE, "");
    }

    public void savePromoImage(String userData) {
        editor = pref.edit();
        editor.putString(KEY_BANNER_PROMO_IMAGE, userData);
        editor.commit();
    }

    public void savePromoImageLandscape(String userData) {
        editor = pref.edit();
        editor.putString(KEY_BANNER_PROMO_IMAGE_L, userData);
        editor.commit();
    }

    /**
     * Returns null when the key is absent or holds an empty string, otherwise the stored string.
     * Both parts of the condition test that the value is non-empty, so a stored "abc" returns
     * "abc" and a stored "" returns null. The value is read from pref up to three times per call.
     */
    public String getPromoImage() {
        String promoImage = null;
        if (pref.getString(KEY_BANNER_PROMO_IMAGE, "").length() != 0
                || !pref.getString(KEY_BANNER_PROMO_IMAGE, "")
                .equalsIgnoreCase("")) {
            promoImage = pref.getString(KEY_BANNER_PROMO_IMAGE, "");
        }
        return promoImage;
    }

    /**
     * Same null-for-empty rule as getPromoImage, applied to the landscape key, which
     * savePromoImageLandscape writes.
     */
    public String getPromoImageLandscape() {
        String promoImage = null;
        if (pref.getString(KEY_BANNER_PROMO_IMAGE_L, "").length() != 0
                || !pref.getString(KEY_BANNER_PROMO_IMAGE_L, "")
                .equalsIgnoreCase("")) {
            promoImage = pref.getString(KEY_BANNER_PROMO_IMAGE_L, "");
        }
        return promoImage;
    }

    public void saveCardImage(String userData) {
        editor = pref.edit();
        editor.putString(KEY_POST_CARD_IMAGE, userData);
        editor.commit();
    }

    /**
     * Same null-for-empty rule, applied to the card image key that saveCardImage writes.
     */
    public String getCardImage() {
        String promoImage = null;
        if (pref.getString(KEY_POST_CARD_IMAGE, "").length() != 0
                || !pref.getString(KEY_POST_CARD_IMAGE, "")
                .equalsIgnoreCase("")) {
            promoImage = pref.getString(KEY_POST_CARD_IMAGE, "");
        }
        return promoImage;
    }

    /**
     * Compresses the bitmap to PNG in memory and Base64-encodes the bytes; PNG is lossless, so the
     * quality value 100 does not change the result. Base64.DEFAULT breaks the output into lines, a
     * form decodeBase64 accepts. The full encoded string is also written to the debug log.
     */
    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Static, so it works without an instance or an opened pref. Flag 0 equals Base64.DEFAULT;
     * malformed Base64 makes Base64.decode throw IllegalArgumentException, and bytes that are not
     * a supported image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public void saveProductCode(String userData) {
        editor = pref.edit();
        editor.putString(PRODUCT_CODE, userData);
        editor.commit();
    }

    public String getProductCode() {
        return pref.getString(PRODUCT_CODE, "");
    }

    /**
     * Stored as an int; getNotificationCount returns 0 when unset.
     */
    public void saveNotificationcount(int count) {
        editor = pref.edit();
        editor.putInt(NOTIFICATION_COUNT, count);
        editor.commit();
    }

    public int getNotificationCount() {
        return pref.getInt(NOTIFICATION_COUNT, 0);
    }

    /**
     * getCurrentIndex returns 0, the first position, when no index has been saved.
     */
    public void saveCurrentIndex(int index) {
        editor = pref.edit();
        editor.putInt(CURRENT_INDEX, index);
        editor.commit();
    }

    public int getCurrentIndex() {
        return pref.getInt(CURRENT_INDEX, 0);
    }

    /**
     * The name and manual dialog flags default to false, while the time dialog flag defaults to
     * true, so a fresh install reads the time dialog as already shown.
     */
    public void saveNameDialogStatus(boolean status) {
        editor = pref.edit();
        editor.putBoolean(NAME_DIALOG_STATUS, status);
        editor.commit();
    }

    public boolean getNameDialogStatus() {
        return pref.getBoolean(NAME_DIALOG_STATUS, false);
    }

    public void saveTimeDialogStatus(boolean status) {
        editor = pref.edit();
        editor.putBoolean(TIME_DIALOG_STATUS, status);
        editor.commit();
    }

    public boolean getTimeDialogStatus() {
        return pref.getBoolean(TIME_DIALOG_STATUS, true);
    }

    public void saveManualDialogStatus(boolean status) {
        editor = pref.edit();
        editor.putBoolean(MANUAL_DIALOG_STATUS, status);
        editor.commit();
    }

    public boolean getManualDialogStatus() {
        return pref.getBoolean(MANUAL_DIALOG_STATUS, false);
    }

    /**
     * Defaults to true when never saved.
     */
    public void setAppUpdateVersion(boolean value) {
        editor = pref.edit();
        editor.putBoolean(APP_UPDATE_VERSION_STATUS, value);
        editor.commit();
    }

    public boolean getAppUpdateVersion() {
        return pref.getBoolean(APP_UPDATE_VERSION_STATUS, true);
    }

    public void saveHintScreenStatus(Set<String> set) {
        editor = pref.edit();
        editor.putStringSet(HINT_SCREEN_STATUS, set);
        editor.commit();
    }

    /**
     * When absent, a new empty HashSet is returned. SharedPreferences requires that a returned set
     * not be changed in place, so copy it into a new set, edit the copy and pass that to
     * saveHintScreenStatus.
     */
    public Set<String> getHintScreenStatus() {
        return pref.getStringSet(HINT_SCREEN_STATUS, new HashSet<String>());
    }


    public void saveAlertMessage(Set<String> set) {
        editor = pref.edit();
        editor.putStringSet(ALERT_MESSAGE, set);
        editor.commit();
    }

    /**
     * Only the empty default is a LinkedHashSet; getStringSet makes no ordering promise for a
     * saved set. The same rule about not changing the returned set in place applies.
     */
    public Set<String> getAlertMessage() {
        return pref.getStringSet(ALERT_MESSAGE, new LinkedHashSet<String>());
    }


    /**
     * The book name is stored as given; getBookName returns empty when unset.
     */
    public void saveBookName(String userData) {
        editor = pref.edit();
        editor.putString(BOOK_NAME, userData);
        editor.commit();
    }

    public String getBookName() {
        return pref.getString(BOOK_NAME, "");
    }


    public void saveSplashText(String value) {
        editor = pref.edit();
        editor.putString(SPLASH_TEXT, value);
        editor.commit();
    }

    public String getSplashText() {
        return pref.getString(SPLASH_TEXT, "");
    }

    /**
     * Stored under project_name_pref; getProjectName returns empty when unset.
     */
    public void saveProjectName(String userData) {
        editor = pref.edit();
        editor.putString(PROJECT_NAME_PREF, userData);
        editor.commit();
    }

    public String getProjectName() {
        return pref.getString(PROJECT_NAME_PREF, "");
    }

    /**
     * The ID is stored as a string, not a number; getID returns empty when unset.
     */
    public void saveId(String id) {
        editor = pref.edit();
        editor.putString(ID, id);
        editor.commit();
    }

    public String getID() {
        return pref.getString(ID, "");
    }

    public void saveAuthKey(String authkey) {
        editor = pref.edit();
        editor.putString(AUTH_KEY, authkey);
        editor.commit();
    }

    /**
     * When no key has been saved, this returns the built-in literal below rather than empty, so
     * callers always get a non-empty key; once saveAuthKey runs, the saved value replaces it on
     * later reads.
     */
    public String getAuthKey() {
        return pref.getString(AUTH_KEY,
                "eyJhdXRoIjoiOWVkMjMwNzY1ZWU0MmExNGYxNzk0YjY5M2M1MmQ3NzUiLCJESVNUUklCVVRFRF9UT0tFTiI6IjU5ZWMzZDU4NDIxYjdmYzJiOWJkZjBkODU4MmQ2MWI0In0=");
    }

    public String getGCM_ID() {
        return pref.getString(GCM_ID, "");
    }

    /**
     * Overwrites any earlier id; getGCM_ID returns empty when unset.
     */
    public void setGCM_ID(String gcmid) {
        editor = pref.edit();
        editor.putString(GCM_ID, gcmid);
        editor.commit();
    }

    /*
	 * To store the auth key used for photo upload
	 */
    public void saveAuthKeyForUplaodPhoto(String authKey) {
        editor = pref.edit();
        editor.putString(AUTH_KEY_UPLOADPHOTO, authKey);
        editor.commit();
    }

    /*
     * To get retrieve from shared preferences
     */
    public String getAuthKeyForUplaodPhoto() {
        return pref.getString(AUTH_KEY_UPLOADPHOTO, "");
    }

    /*
     * Save User name
     */
    public void saveUserName(String username) {
        editor = pref.edit();
        editor.putString(USERNAME, username);
        editor.commit();
    }

    /*
     * Return shared preference UserName
     */
    public String getUSERNAME() {
        return pref.getString(USERNAME, "");
    }

    /**
     * First, last and full names are saved independently; nothing here builds the full name from
     * the other two.
     */
    public void saveFirstName(String firstname) {
        editor = pref.edit();
        editor.putString(FIRSTNAME, firstname);
        editor.commit();
    }

    public String getFIRSTNAME() {
        return pref.getString(FIRSTNAME, "");
    }


    public void saveLastName(String lastname) {
        editor = pref.edit();
        editor.putString(LASTNAME, lastname);
        editor.commit();
    }

    public String getLASTNAME() {
        return pref.getString(LASTNAME, "");
    }

    public void saveFullName(String fullname) {
        editor = pref.edit();
        editor.putString(FULLNAME, fullname);
        editor.commit();
    }

    public String getFULLNAME() {
        return pref.getString(FULLNAME, "");
    }


    /**
     * getCountryCode returns empty when unset; this key is separate from the calendar language
     * code stored above.
     */
    public void saveCountryCode(String countryCode) {
        editor = pref.edit();
        editor.putString(COUNTRY_CODE, countryCode);
        editor.commit();
    }

    public String getCountryCode() {
        return pref.getString(COUNTRY_CODE, "");
    }


    public void saveRecaddDate(String reAddDate) {
        editor = pref.edit();
        editor.putString(RECADDDATE, reAddDate);
        editor.commit();
    }

    public String getRECADDDATE() {
        return pref.getString(RECADDDATE, "");
    }


    /**
     * Stored as a string, not a boolean, so callers compare text; getISMEMOUSER returns empty when
     * unset.
     */
    public void saveIsmemoUser(String ismemoUser) {
        editor = pref.edit();
        editor.putString(ISMEMOUSER, ismemoUser);
        editor.commit();
    }

    public String getISMEMOUSER() {
        return pref.getString(ISMEMOUSER, "");
    }

    /*
     * Save login id and password.
     */
    public void saveUserLoginDetails(String loginId, String password) {
        // Both values go into one editor and one commit, so they are written together or not at
        // all.
        editor = pref.edit();
        editor.putString(USER_LOGIN_ID, loginId);
        editor.putString(USER_PASSWORD, password);
        editor.commit();
    }



    /**
     * Both getters return empty when saveUserLoginDetails never ran.
     */
    public String getUserLoginId() {
        return pref.getString(USER_LOGIN_ID, "");
    }
    public String getUserPassword() {
        return pref.getString(USER_PASSWORD, "");
    }

    /*
     * Method for saving login attemptes of user
     */
    public void saveLoginAttempt(String loginAttempt) {
        // Attempts are stored as text; getLOGINATTEMPT returns empty when unset, so a caller that
        // counts attempts has to handle "" before parsing.
        editor = pref.edit();
        editor.putString(LOGINATTEMPT, loginAttempt);
        editor.commit();
    }

    /*
     * Method for getting user attemptes
     */
    public String getLOGINATTEMPT() {
        return pref.getString(LOGINATTEMPT, "");
    }

    /*
     * Method for saving login status of user
     */
    public void saveLoginStatus(String loginStatus) {
        // Kept as a string, separate from the boolean written by saveIsLogined.
        editor = pref.edit();
        editor.putString(LOGINSTATUS, loginStatus);
        editor.commit();
    }

    /*
     * Method for getting user login status
     */
    public String getLOGINSTATUS() {
        return pref.getString(LOGINSTATUS, "");
    }

    /*
     * Method to keep track of number photos that are uploaded successfully
     */
    public void saveSuccessfulUploadImageCount(int count) {
        // getSuccesfulUploadImageCount reads this count back and returns 0 when unset.
        editor = pref.edit();
        editor.putInt(UPLOADIMAGE_COUNT, count);
        editor.commit();
    }


    /**
     * getLayoutName reads this back and falls back to "MODERN" when nothing is stored.
     */
    public void saveLayoutName(String name) {

        editor = pref.edit();
        editor.putString(LAYOUT_STYLE_KEY, name);
        editor.commit();
    }

    /**
     * getThemeName reads this back and falls back to constant.Theme_Default when nothing is
     * stored.
     */
    public void saveThemeName(String name) {

        editor = pref.edit();
        editor.putString(THEME_KEY, name);
        editor.commit();
    }

    /**
     * Stored under the key "count"; getPhotoCount returns 0 when unset.
     */
    public void savePhotoCount(int count) {
        editor = pref.edit();
        editor.putInt(PHOTO_COUNT, count);
        editor.commit();
    }

    /**
     * Each image date saver writes one key, and every matching getter, including getLastUpdateDate
     * and getLayoutLastUpdateDate, returns "0" when that key is absent.
     */
    public void saveProductImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(IMAGE_LAST_UPDATE_DATE, date);
        editor.commit();
    }

    public String getProductImageLastUpdateDate() {
        return pref.getString(IMAGE_LAST_UPDATE_DATE, "0");
    }

    /**
     * The key KEY_BANNER_IMAGE holds this date string, not image data.
     */
    public void saveBannerImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_BANNER_IMAGE, date);
        editor.commit();
    }

    public String getBannerImageLastUpdateDate() {
        return pref.getString(KEY_BANNER_IMAGE, "0");
    }

    public void savePhotoBookImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_PHOTO_BOOK_IMAGE, date);
        editor.commit();
    }

    public String getPhotoBookImageLastUpdateDate() {
        return pref.getString(KEY_PHOTO_BOOK_IMAGE, "0");
    }

    public void saveCanvasImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_CANVAS_IMAGE, date);
        editor.commit();
    }

    public String getCanvasImageLastUpdateDate() {
        return pref.getString(KEY_CANVAS_IMAGE, "0");
    }

    public void saveFunProductImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_FUN_IMAGE, date);
        editor.commit();
    }

    public String getFunProductImageLastUpdateDate() {
        return pref.getString(KEY_FUN_IMAGE, "0");
    }

    public void savePrintImageLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(KEY_PRINT_IMAGE, date);
        editor.commit();
    }

    public String getPrintImageLastUpdateDate() {
        return pref.getString(KEY_PRINT_IMAGE, "0");
    }

    public void saveLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(LAST_UPDATE_DATE, date);
        editor.commit();
    }

    public String getLastUpdateDate() {
        return pref.getString(LAST_UPDATE_DATE, "0");
    }

    public void saveLayoutLastUpdateDate(String date) {
        editor = pref.edit();
        editor.putString(LAYOUT_LAST_UPDATE_DATE, date);
        editor.commit();
    }

    public String getLayoutLastUpdateDate() {
        return pref.getString(LAYOUT_LAST_UPDATE_DATE, "0");
    }

    public int getSuccesfulUploadImageCount() {
        return pref.getInt(UPLOADIMAGE_COUNT, 0);
    }

    /**
     * "MODERN" when no layout was saved.
     */
    public String getLayoutName() {
        return pref.getString(LAYOUT_STYLE_KEY, "MODERN");
    }

    /**
     * The fallback comes from the Constant instance the constructor builds, so it is read on every
     * call that finds no saved theme.
     */
    public String getThemeName() {
        return pref.getString(THEME_KEY,constant.Theme_Default);
    }

    public int getPhotoCount() {
        return pref.getInt(PHOTO_COUNT, 0);
    }

    /**
     * Saves upload image status
     *
     * @param status
     * @param success
     * @param auth_key
     */
    public void saveUploadImageStatus(String status, String success, String auth_key) {
        // All three values share one commit, so this write never leaves a new status next to an
        // older auth key.
        editor = pref.edit();
        editor.putString(UPLOAD_STATUS, status);
        editor.putString(UPLOAD_STATUS_SUCCESS, success);
        editor.putString(UPLOAD_AUTH_KEY, auth_key);
        editor.commit();
    }

    /**
     * Each upload getter returns empty when saveUploadImageStatus never ran.
     */
    public String getUploadStatus() {
        return pref.getString(UPLOAD_STATUS, "");
    }

    public String getUploadStatusSuccess() {
        return pref.getString(UPLOAD_STATUS_SUCCESS, "");
    }

    public String getUploadAuthKey() {
        return pref.getString(UPLOAD_AUTH_KEY, "");
    }

    /**
     * FlickerJ Save OAuthToken to Shared Preference
     *
     * @param userName
     * @param userId
     * @param oauthTokenStr
     * @param tokenSecret
     */
    public void saveOAuthToken(String userName, String userId,
                               String oauthTokenStr, String tokenSecret,Context context) {
        // Opens a separate Flickr preference file through the given context instead of pref, using
        // a local editor; all four values are committed together and the static editor is left
        // untouched.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "flickrj-android-sample-pref", Context.MODE_PRIVATE).edit();
        editor.putString("flickrj-android-oauthToken", oauthTokenStr);
        editor.putString("flickrj-android-tokenSecret", tokenSecret);
        editor.putString("flickrj-android-userName", userName);
        editor.putString("flickrj-android-userId", userId);
        editor.commit();
    }

    /**
     * FlickerJ get OAuthToken from Shared Preference
     *
     * @param context the context of Activity that is calling
     * @return the saved OAuth token, or null if none is saved
     */
    public String getOauthToken(Context context) {
        // Opens the Flickr file again on each call rather than keeping a handle, so this works
        // even when pref has never been opened.
        return context.getSharedPreferences("flickrj-android-sample-pref",
                Context.MODE_PRIVATE).getString("flickrj-android-oauthToken",
                null);
    }

    /**
     * FlickerJ get token secret from Shared Preference
     *
     * @param context the context of Activity that is calling
     * @return the saved token secret, or null if none is saved
     */
    public String getTokenSecret(Context context) {
        return context.getSharedPreferences("flickrj-android-sample-pref",
                Context.MODE_PRIVATE).getString("flickrj-android-tokenSecret",
                null);
    }

    /**
     * FlickerJ get user name from Shared Preference
     *
     * @param context the context of Activity that is calling
     * @return the saved user name, or null if none is saved
     */
    public String getUserName(Context context) {
        return context.getSharedPreferences("flickrj-android-sample-pref",
                Context.MODE_PRIVATE).getString("flickrj-android-userName",
                null);
    }

    /**
     * FlickerJ get user id from Shared Preference
     *
     * @param context the context of Activity that is calling
     * @return the saved user id, or null if none is saved
     */
    public String getUserID(Context context) {
        return context.getSharedPreferences("flickrj-android-sample-pref",
                Context.MODE_PRIVATE).getString("flickrj-android-userId", null);
    }

    /**
     * FlickerJ save URL String to  SharedPrefrences
     *
     * @param url URL of image to be saved
     * @return true/false if URL is saved successfully or not
     */
    public boolean saveUrlList(String url, Context context) {
        // Appends one URL at the next 1-based index and updates the stored count. Example: with
        // two URLs saved, getUrlList returns 2 entries, size becomes 1 + 2 = 3, the URL goes under
        // constant.KEY_IMAGE_URL + "3" and the count is set to 3. With an empty list, size stays
        // 1.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "flickrj-android-sample-pref", Context.MODE_PRIVATE).edit();

        // Starts at 1 because indexes are 1-based; adding the current count gives the next free
        // slot.
        int size = 1;
        List<String> urlList = getUrlList(context);

        if (0 != urlList.size()) {
            size += urlList.size();
        }
        editor.putString(constant.KEY_IMAGE_URL + size, url);
        editor.putInt(constant.KEY_IMAGE_ARRAY_SIZE, size);
        // Returns commit's result, which is false when the write to disk fails.
        return editor.commit();
    }

    /**
     * FlickerJ get list of saved images from shared preference
     *
     * @param context caller activity context
     * @return list of saved image url
     */
    public List<String> getUrlList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "flickrj-android-sample-pref", Context.MODE_PRIVATE);
        // A count of 0, when nothing has been saved, skips the loop and returns an empty list.
        int size = prefs.getInt(constant.KEY_IMAGE_ARRAY_SIZE, 0);
        List<String> urlList = new ArrayList<String>();
        // urls are stored under 1-based indexes by saveUrlList
        for (int i = 1; i <= size; i++) {
            // An index with no stored string adds null, so the list length always equals the
            // stored count.
            urlList.add(prefs.getString(constant.KEY_IMAGE_URL + i,
                    null));
        }
        return urlList;
    }

    /**
     * save checked Radio Button name to shared preference
     *
     * @param name check radio button name
     * @param ctx  Context activity context
     */
    public void saveCheckedRadioButton(String name, Context ctx) {
        // Writes to the language file named by constant.PREFS_LANG, which is separate from pref;
        // getCheckedRadioButtonName reads it back and returns empty when unset.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(
                constant.PREFS_LANG, Context.MODE_PRIVATE).edit();
        editor.putString(constant.KEY_LANGUAGE, name);
        editor.commit();
    }

    /**
     * get checked Radio Button from shared preference
     *
     * @param ctx caller Activity context
     * @return Radio Button Name
     */
    public String getCheckedRadioButtonName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(
                constant.PREFS_LANG, Context.MODE_PRIVATE);
        return prefs.getString(constant.KEY_LANGUAGE, "");
    }

    public String getLAYOUT_GROUP_CODE() {
        return pref.getString(LAYOUT_GROUP_CODE, "");
    }

    /**
     * Overwrites any earlier code; getLAYOUT_GROUP_CODE returns empty when unset.
     */
    public void saveLAYOUT_GROUP_CODE(String layoutCode) {
        editor = pref.edit();
        editor.putString(LAYOUT_GROUP_CODE, layoutCode);
        editor.commit();
    }

    /**
     * Returns 0 when never saved, the same value resetLAST_SCALE_FACTOR writes, so a reset cannot
     * be told apart from no saved factor.
     */
    public float getLAST_SCALE_FACTOR() {
        return pref.getFloat(LAST_SCALE_FACTOR, 0);
    }

    public void saveLAST_SCALE_FACTOR(float value) {
        editor = pref.edit();
        editor.putFloat(LAST_SCALE_FACTOR, value);
        editor.commit();
    }

    public void resetLAST_SCALE_FACTOR() {
        editor = pref.edit();
        editor.putFloat(LAST_SCALE_FACTOR, 0);
        editor.commit();
    }

    public int getLAYOUT_CHANGE_VALUE() {
        return pref.getInt(LAYOUT_CHNAGE_VALUE, 0);
    }

    /**
     * getLAYOUT_CHANGE_VALUE returns 0 when unset; both methods use the key named by
     * LAYOUT_CHNAGE_VALUE.
     */
    public void saveLAYOUT_CHNAGE_VALUE(int value) {
        editor = pref.edit();
        editor.putInt(LAYOUT_CHNAGE_VALUE, value);
        editor.commit();
    }

    public void saveLAST_UPDATE_OF_POSTAL_SHIPPING(String value) {
        editor = pref.edit();
        editor.putString(LAST_UPDATE_OF_POSTAL_SHIPPING, value);
        editor.commit();
    }

    /**
     * Writes an empty string, the same value the getter returns for an absent key, so after a
     * reset the date reads as never set.
     */
    public void resetLAST_UPDATE_OF_POSTAL_SHIPPING() {
        editor = pref.edit();
        editor.putString(LAST_UPDATE_OF_POSTAL_SHIPPING, "");
        editor.commit();

    }

    public String getLAST_UPDATE_OF_POSTAL_SHIPPING() {
        return pref.getString(LAST_UPDATE_OF_POSTAL_SHIPPING, "");
    }



    /**
     * The counter string itself is the key in the help file, so each distinct counter keeps its
     * own shown flag. Any exception, including the NullPointerException when prefHelp was never
     * opened, is printed and swallowed.
     */
    public void saveDefaultHelpScrenShwonStatus(String counter,boolean isShown) {
        try {
            editor = prefHelp.edit();
            editor.putBoolean(counter, isShown);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * False for any counter never saved, so that help screen reads as not yet shown; unlike the
     * saver, this throws if prefHelp is null.
     */
    public boolean getDefaultHelpScrenShwonStatus(String counter) {
       return prefHelp.getBoolean(counter, false);
    }

    /**
     * Removes every key in the help file, resetting all counters at once; pref is not touched. The
     * static editor is left holding prefHelp's editor until the next save reassigns it.
     */
    public void clearDefaultHelpScrenShwonStatus(){
        editor = prefHelp.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Returns "0" when no daily update date is stored.
     */
    public String getDAILY_DATABASE_UPDAT_DATE() {
        return pref.getString(DAILY_DATABASE_UPDAT_DATE, "0");
    }

    public void saveDAILY_DATABASE_UPDAT_DATE(String date) {
        try {
            editor = pref.edit();
            editor.putString(DAILY_DATABASE_UPDAT_DATE, date);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's counter is used as the key in the main file, so a counter equal to a fixed key
     * string such as "ID" reads that field; returns empty when absent.
     */
    public String getRepo_Selected_VALUE(String counter) {
        return pref.getString(counter, "");
    }

    /**
     * Writes under the caller's key in the main file, so a counter matching a fixed key string
     * such as "ID" overwrites that field.
     */
    public void saveRepo_Selected_VALUE(String counter, String value) {
        editor = pref.edit();
        editor.putString(counter, value);
        editor.commit();
    }

    /**
     * The street is stored as given; getStreet returns empty when unset.
     */
    public void saveStreet(String street) {
        editor = pref.edit();
        editor.putString(STREET, street);
        editor.commit();
    }

    public String getStreet() {
        return pref.getString(STREET, "");
    }


    /**
     * The date of birth is stored as text with no format check; getDOB returns empty when unset.
     */
    public void saveDOB(String text) {
        editor = pref.edit();
        editor.putString(DATE_OF_BIRTH, text);
        editor.commit();
    }

    public String getDOB() {
        return pref.getString(DATE_OF_BIRTH, "");
    }


    /**
     * Whatever is passed, though its parameter is named street, is stored under HOUSE_NUMBER;
     * getHouseNumber returns empty when unset.
     */
    public void saveHouseNumber(String street) {
        editor = pref.edit();
        editor.putString(HOUSE_NUMBER, street);
        editor.commit();
    }

    public String getHouseNumber() {
        return pref.getString(HOUSE_NUMBER, "");
    }


    /**
     * The version code is kept as a string; exceptions during the write are printed and swallowed.
     */
    public void saveVersionCode(String versionCode) {
        try {
            editor = pref.edit();
            editor.putString(VERSION_CODE, versionCode);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "0" when unset, unlike getAppVersion, which returns empty from its own separate key.
     */
    public String getVersionCode() {
        return pref.getString(VERSION_CODE, "0");
    }
}
