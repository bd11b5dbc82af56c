/*
 * Gathers the build settings, numeric option codes, intent and preference keys, label keys and the
 * mutable values that the app's screens share, plus one helper that places the currency next to an
 * amount. Every final field of a primitive or String type with a literal or constant initializer
 * is a compile-time constant, so Java copies its value into each class that reads it; a change
 * here reaches those classes only when they are recompiled. The non-final static fields form one
 * process-wide store: each starts at its initializer, any screen may overwrite it, and Android
 * resets it to that initializer whenever the process is recreated. getAmountWithCurrencyTag reads
 * CURRENCY and CURRENCY_POSITION afresh on every call, so it reflects whatever values were last
 * written to them.
 */
package com.android.Util;

import com.android.interFace.IUpdateProductDetail;
import com.zenbetec.eu.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the app and the few values that screens share at run time. Label keys hold their
 * own name: they are looked up in the label table (languageDATA, column labelKey) through
 * utility.getString(KEY, language).
 */
public class Constant {

	// ---------------------------------------------------------------------------------------
	// Build flavour: OEM, theme and languages
	// ---------------------------------------------------------------------------------------

	/** OEM code of this build, sent to the backend and compared with the OEM of stored rows. */
	public static final String OEM = "HF-SK";
	/** OEM used to pick ProductList rows; its hyphens become underscores ("HF_SK"). */
	public static final String OEM_for_getProductLangBeanFromDB = "HF-SK";

	/**
	 * Theme codes reuse the values 1 and 2 that many other byte codes below also hold, so only the
	 * field or extra that carries a code tells which group it belongs to.
	 */
	public static final byte THEME_BLUE = 1;
	/**
	 * While KEY_THEME_TYPE is initialized to THEME_BLUE, a comparison of it with THEME_PINK is a
	 * constant expression that is false at compile time. Building the other theme means changing
	 * that initializer and recompiling every class that reads it.
	 */
	public static final byte THEME_PINK = 2;
	/** The theme of this build. */
	public static final byte KEY_THEME_TYPE = THEME_BLUE;

	// Language codes, as stored in the langCode columns and in the selected-language preference
	public static final String LANGUAGE_CODE_ENG = "EN";
	/**
	 * Written with an underscore and in upper case, so a stored langCode or preference value must
	 * hold exactly this text for a case-sensitive String.equals test to match it.
	 */
	public static final String LANGUAGE_CODE_CHINESE = "ZH_TW";
	/**
	 * Final, unlike LANGUAGE_CODE_DETUCH, so this code is inlined into its readers and cannot
	 * change while the app runs.
	 */
	public static final String LANGUAGE_CODE_JAPENESE = "JA";
	/** The second language of the build; replaced by the OEM default language once OEM data loads. */
	public static String LANGUAGE_CODE_DETUCH = "SK";

	// ---------------------------------------------------------------------------------------
	// Values filled from the OEM data (see SplashScreen_Activity.setConstants)
	// ---------------------------------------------------------------------------------------

	/** Currency code, also shown next to amounts, e.g. "EUR". */
	public static String CURRENCY = "EUR";
	/** Decimal separator shown in amounts. */
	public static String CURRENCY_SEPERATOR = ",";
	/** "left" puts the currency before the amount, anything else after it. */
	public static String CURRENCY_POSITION = "right";
	/** "Yes" or "No". */
	public static String MULTIPLE_ADDRESS = "No";
	/** "Yes" or "No". */
	public static String EXIF_FILTER = "No";
	/**
	 * A primitive flag rather than a "Yes"/"No" string like its neighbours, so readers test it
	 * directly. It starts false in every new process and then holds whatever was last written to
	 * it.
	 */
	public static boolean EXPRESS_REGISTRATION = false;

	/** Authorization header of the logged-in user. */
	public static String AUTH_KEY = "";

	// ---------------------------------------------------------------------------------------
	// Product categories, as held in the preview column of ProductList
	// ---------------------------------------------------------------------------------------

	public static final List<String> ALLBOOKS = Collections.unmodifiableList(Arrays.asList(
			"PHOTOBOOK", "ALBUMBOOK", "SOFTBOOK", "SOFTBOOK-"));
	/**
	 * ALLBOOKS above holds both "SOFTBOOK" and "SOFTBOOK-": contains compares whole strings with
	 * equals, case included, so each spelling needs its own entry. Like the other category lists,
	 * this one is unmodifiable, so add, remove or set throws UnsupportedOperationException.
	 */
	public static final List<String> ALLCALENDAR = Collections.unmodifiableList(Arrays.asList(
			"WALLCALENDAR", "DESKCALENDAR"));
	/** Canvas and the large format boards, all edited in PreviewCanvasActivity_Pillow. */
	public static final List<String> ALLCANVAS = Collections.unmodifiableList(Arrays.asList(
			"CANVAS", "PHOTOPOSTER", "FOAMBOARD", "ALUDIBOND", "ACRYLICBOARD"));
	/**
	 * Every entry here also appears in ALLCANVAS, while "CANVAS" itself is in ALLCANVAS only. A
	 * product found in this list is therefore also found in ALLCANVAS, so testing ALLCANVAS alone
	 * cannot tell a large format board from a canvas; that needs a test of this list.
	 */
	public static final List<String> ALLLARGFORMAT = Collections.unmodifiableList(Arrays.asList(
			"PHOTOPOSTER", "FOAMBOARD", "ALUDIBOND", "ACRYLICBOARD"));
	/**
	 * A one-entry list rather than a single String, so it is tested with contains in the same way
	 * as the other category lists.
	 */
	public static final List<String> MASKED_PRODUCTS = Collections.unmodifiableList(Arrays.asList(
			"MASKEDPAGE"));

	// ---------------------------------------------------------------------------------------
	// Where a project comes from (GlobalState FROM) and the product options of the editors.
	// They also differ from the option literals the screens use (21, 27-29, 40, 42, 45, 88, 89,
	// 98-111).
	// ---------------------------------------------------------------------------------------

	public static final int CREATE_PROJECT = 1;
	/**
	 * Together with CREATE_PROJECT these ints run from 1 to 8 without gaps. A new code that must
	 * stay distinct from them needs a value outside 1 to 8, and outside the option literals the
	 * heading above lists.
	 */
	public static final int MY_PROJECT = 2;
	/**
	 * ORDER_PROJECT holds 3, as TYPE_SLIDER, SORT_TYPE_ALBUM, SELECT_SCREEN and PC_EDIT_MODE also
	 * do. The types do not stop a constant of one group from being passed where another group is
	 * read; such a mix-up still compiles and can compare equal.
	 */
	public static final int ORDER_PROJECT = 3;
	public static final int PRINT = 4;
	/**
	 * This CANVAS is an int option code and has no link to the "CANVAS" category string in
	 * ALLCANVAS: one is compared with ==, the other with contains.
	 */
	public static final int CANVAS = 5;
	public static final int MUG = 6;
	public static final int MOUSEPAD = 7;
	/**
	 * PILLOW is the highest of these ints at 8. ARRANGE_ADD_IMAGE follows at 9, but as a byte; it
	 * still compares equal to an int 9, because Java widens the byte before ==.
	 */
	public static final int PILLOW = 8;
	/** Option of PreviewPhotoAddExchangeActivity: add one photo for the arrange screen. */
	public static final byte ARRANGE_ADD_IMAGE = 9;

	/** Where a photo comes from: the device media store. */
	public static final int FROM_DEVICE_MIDIA = 1;

	/** Login type of a user registered through express registration. */
	public static final int GUEST_USER = 1;

	// onPhotoUnCheck: remove this very item, or the first item with the same original photo
	public static final int NONE = 0;
	/**
	 * As 0 and 1, NONE and ALL hold the same values as many other codes here (ALL equals
	 * GUEST_USER, FROM_DEVICE_MIDIA and CREATE_PROJECT), so only the parameter that carries one
	 * gives it its meaning.
	 */
	public static final int ALL = 1;

	// updateAndInsertDB modes (compared by reference)
	public static final String INSERT = "INSERT";
	/**
	 * These are string literals, so Java interns them. A caller that passes Constant.UPDATE, or
	 * the literal "UPDATE" written anywhere in the app, therefore matches a reference comparison.
	 * An equal string built at run time, for example by concatenation or read from storage, is a
	 * different object and does not match.
	 */
	public static final String UPDATE = "UPDATE";

	// Cart project types
	public static final byte TYPE_P_CARD = 1;
	/**
	 * Cart types run 1 to 3 as bytes. An int holding the same number, for example one read back
	 * from storage, compares equal to them with ==, since Java widens the byte first.
	 */
	public static final byte TYPE_PREVIEW = 2;
	public static final byte TYPE_SLIDER = 3;

	/** Toast type of the "too many photos" message. */
	public static final byte TYPE_MAX_PHOTO_CHECK = 1;

	// Photo sort orders
	public static final byte SORT_TYPE_DATE = 1;
	/**
	 * Date, name and album sorts are bytes 1 to 3, and the next two continue the numbering at 4
	 * and 5 as ints. An int variable can hold any of the five and compare with ==, but a byte
	 * variable needs a cast to take the int constants.
	 */
	public static final byte SORT_TYPE_NAME = 2;
	public static final byte SORT_TYPE_ALBUM = 3;
	/**
	 * SORT_BY_TIME holds 4, the same value as PRINT, so a variable meant for one of them also
	 * matches the other, with no compile error.
	 */
	public static final int SORT_BY_TIME = 4;
	public static final int SORT_BACK = 5;

	// Screen types of HintScreenWizArrange (KEY_SCREEN_TYPE)
	public static final byte WIZ_SCREEN = 1;
	/**
	 * Screen types run 1 to 15 without gaps. A new type that must stay distinct needs 16 or more.
	 * Because KEY_SCREEN_TYPE also carries the page numbers 31 to 35 and 115 to
	 * TermsConditionInfoActivity, a value that can reach that screen must also avoid those.
	 */
	public static final byte ARRANGE_SCREEN = 2;
	public static final byte SELECT_SCREEN = 3;
	public static final byte SELECT_PRODUCT = 4;
	/**
	 * SPLASH_SCREEN holds 5, the same value as CANVAS and SORT_BACK; the extra key it travels
	 * under is what separates them.
	 */
	public static final byte SPLASH_SCREEN = 5;
	public static final byte MENU_SCREEN = 6;
	public static final byte EDIT_SCREEN = 7;
	public static final byte FILTER_SCREEN = 8;
	public static final byte EFFECT_SCREEN = 9;
	public static final byte SHIPPING_SCREEN = 10;
	public static final byte ORDER_PROJECT_SCREEN = 11;
	/**
	 * MENU_SCREEN_UPLOAD is 12 and does not sit next to MENU_SCREEN at 6, so a range test on the
	 * values cannot pick out both menu screens; each has to be compared on its own.
	 */
	public static final byte MENU_SCREEN_UPLOAD = 12;
	public static final byte PRINT_PREVIEW_SCREEN = 13;
	public static final byte PRINT_EDIT_SCREEN = 14;
	/**
	 * At 15, PRINT_OVERVIEW_SCREEN is the highest screen type, well inside the byte range, which
	 * ends at 127.
	 */
	public static final byte PRINT_OVERVIEW_SCREEN = 15;

	// Pages of TermsConditionInfoActivity (KEY_SCREEN_TYPE); 31 terms, 32 shipping and 115 video
	// are given as literals
	public static final byte PRICE_SCREEN = 33;
	/**
	 * Page types sit at 33 to 35, just above the literal pages 31 and 32, and clear of the screen
	 * types 1 to 15 that use the same KEY_SCREEN_TYPE key.
	 */
	public static final byte ABOUTUS_SCREEN = 34;
	public static final byte FAQ_SCREEN = 35;

	// Modes of HintScreenActivity (KEY_MODE_TYPE)
	public static final byte PREVIEW_MODE = 1;
	/**
	 * Modes run 1 to 3. EDIT_MODE and PC_EDIT_MODE are different values, so a test for EDIT_MODE
	 * alone does not match PC_EDIT_MODE.
	 */
	public static final byte EDIT_MODE = 2;
	public static final byte PC_EDIT_MODE = 3;

	// Display modes of the print product lists
	public static final byte GRID_MODE = 1;
	/**
	 * These are the only two display modes defined. Any other number, including 0, matches
	 * neither, so a reader that falls back to 0 takes neither branch that tests for them.
	 */
	public static final byte GALLERY_MODE = 2;

	// Screens that open AfterRegistrationShippingActivity (KEY_SCREEN_FROM)
	public static final byte FROM_REGISTER = 1;
	/**
	 * Neither value is 0, so a zero read for KEY_SCREEN_FROM matches neither origin.
	 */
	public static final byte FROM_CART = 2;

	// What SelectLayoutTheamActivity is asked for (KEY_REQUEST_TYPE)
	public static final byte REQUEST_TYPE_LAYOUT = 1;
	/**
	 * Like the other byte codes, these start at 1, so a request type of 0 names neither a layout
	 * nor a theme.
	 */
	public static final byte REQUEST_TYPE_THEME = 2;

	/** List type passed to the order list. */
	public static final byte MY_ORDER_SELECTED = 2;

	/**
	 * Label keys of the photo filters, by the filter index of PhotoProcessing: original, sepia,
	 * black and white, HDR.
	 */
	public static final String[] EFFECT_TEXT_KEY = new String[] {
			"Editscreen_filter_original", "Editscreen_filter_sepia",
			"Editscreen_filter_blackandwhite", "Editscreen_filter_hdr" };

	// Photo orientations, as counted in the layout placeholders
	public static final String PORTRAIT_ORIENTATIONS = "P";
	/**
	 * Single letters compared as text. bookTypeHCHP holds one of these same letters, so they can
	 * be compared with equals; == works only while both sides are the interned literal.
	 */
	public static final String LANDSCAPE_ORIENTATIONS = "L";

	// ---------------------------------------------------------------------------------------
	// Broadcasts
	// ---------------------------------------------------------------------------------------

	public static final String SERVICE_RUNNING_BROADCAST = "com.zenbetec.eu.SERVICE_RUNNING_BROADCAST";
	/**
	 * An IntentFilter matches the action as an exact string, so the sender and every receiver must
	 * use this same value. A change here must reach both sides before the broadcast is delivered
	 * again.
	 */
	public static final String UPLOADIMAGE_COMPLETE = "com.zenbetec.eu.UPLOADIMAGE_COMPLETE";
	public static final String UPDATE_COUNT_ON_ICON_RECEIVER = "com.zenbetec.eu.UPDATE_COUNT_ON_ICON_RECEIVER";
	// Local broadcasts; the action doubles as the extra key
	public static final String UPLOADIMAGE_COUNT = "UPLOADIMAGE_COUNT";
	/**
	 * IsCameraUpdate and IsCameraCountUpdate are separate actions. Since each action string also
	 * serves as its extra key, the count sent with the second one is read under
	 * "IsCameraCountUpdate".
	 */
	public static final String IsCameraUpdate = "IsCameraUpdate";
	public static final String IsCameraCountUpdate = "IsCameraCountUpdate";
	public static final String IsInternetOn = "IsInternetOn";
	/**
	 * IsInternetOnCart differs from IsInternetOn only by its suffix. Actions match exactly, so a
	 * receiver registered for one of them does not get the other.
	 */
	public static final String IsInternetOnCart = "IsInternetOnCart";
	public static final String LOCAL_BRODCAST = "LOCAL_BRODCAST";

	/** Network tag of the calendar holidays request. */
	public static final String API_KEY_CAL_HOLIDAYS = "API_KEY_CAL_HOLIDAYS";
	/** Failure text of an upload whose local file is gone. */
	public static final String FILE_NOT_FOUND_ERROR = "FILE_NOT_FOUND_ERROR";

	// ---------------------------------------------------------------------------------------
	// Files, folders and preference files
	// ---------------------------------------------------------------------------------------

	/** Folder name of a project that has no name yet; renamed once the project is saved. */
	public static final String DUMMY_FOLDER = "DUMMY_FOLDER";
	// Thumbnails in the project folder; every name starts with COVER_THUMBNAIL
	public static final String COVER_THUMBNAIL = "cover_thumbnail";
	/**
	 * Each thumbnail name begins with "cover_thumbnail", so startsWith(COVER_THUMBNAIL) matches
	 * this name and the polaroid and signature names as well. A check meant for the plain cover
	 * thumbnail alone must compare the whole name.
	 */
	public static final String COVER_THUMBNAIL_CLASSIC = "cover_thumbnail_classic";
	public static final String COVER_THUMBNAIL_POLAROID = "cover_thumbnail_polaroid";
	/** Signature image of a card project; callers add ".png". */
	public static final String COVER_THUMBNAIL_SIGNATURE = "cover_thumbnail_signature";
	/** Folder and file name of the drawn signatures. */
	public static final String SIGNATURES = "signatures";
	/**
	 * This is the name of a preference file, not a key inside it. Android keeps one file per name,
	 * so renaming it leaves values saved earlier in a file that is no longer opened.
	 */
	public static final String COUPON_PREF = "coupon_pref";
	/**
	 * This file name is distinct from the KEY_LANGUAGE extra key below: one names where the choice
	 * is stored, the other labels a value passed between screens.
	 */
	public static final String PREFS_LANG = "language_pref";

	/** Placeholder image of the thumbnails. */
	public static final int APP_THUMB_RESOURCE = R.drawable.place_holder_new;

	// ---------------------------------------------------------------------------------------
	// Limits of the photo selection, set from the product before the screens use them
	// ---------------------------------------------------------------------------------------

	public static int maxPhoto = 299;
	/**
	 * minPhoto and maxPhoto start at 0 and 299 in every new process, so any screen that reads them
	 * before a product sets them gets these defaults. They are separate from maxPhotos, which is
	 * final and cannot be set.
	 */
	public static int minPhoto = 0;
	/** Most photos the add-photos mode takes. */
	public static final int maxPhotos = 300;
	/**
	 * Both canvas limits start at 0 and keep that value until a product writes them. A check
	 * against them before then compares with 0.
	 */
	public static int maxPhotoCanvas = 0;
	public static int minPhotoCanvas = 0;
	/**
	 * The per-page and cover limits start at 1, so until a product sets them, any check that uses
	 * them allows one photo per page and one on the cover.
	 */
	public static int maxPhotoPerPage = 1;
	public static int maxPhotosCover = 1;
	/** False once the selection has reached its limit. */
	public static boolean isLimitAvailable = true;

	// ---------------------------------------------------------------------------------------
	// State shared between screens
	// ---------------------------------------------------------------------------------------

	public static boolean CHANGES_DONE = false;
	/**
	 * Change flags start false in each new process and stay set until a screen writes false again.
	 * Nothing in this class clears them, so a flag raised on one screen is still raised when the
	 * next screen reads it.
	 */
	public static boolean CHANGES_DONE_FOR_PRINT = false;
	public static boolean CHANGES_DONE_FOR_AutoSave_MPRINT = false;
	/**
	 * ADD_BG_HARDCOVERBOOK and FROM_ADD_BACKGROUND are independent flags, so the shown code does
	 * not tie setting one to clearing the other.
	 */
	public static boolean ADD_BG_HARDCOVERBOOK = false;
	public static boolean FROM_ADD_BACKGROUND = false;
	/**
	 * The FROM_ flags keep the origin only until another screen overwrites them. When two screens
	 * set the same flag, it holds the value of whichever wrote last.
	 */
	public static boolean FROM_EDITOR = false;
	public static boolean FROM_LOGIN = false;
	public static boolean FROM_TEXT_TOOL_ACTIVITY = false;
	/**
	 * The help-shown flags live only in memory and start false whenever the process starts again.
	 * A help screen that tests only these flags is shown again in each new process.
	 */
	public static boolean IS_COVER_SEQUENCE_HELP_SHOWN = false;
	public static boolean IS_FROM_PHOTO_SEQUENCE = false;
	public static boolean IS_HCHP_PREVIEW_HELP_SHOWN = false;
	public static boolean IS_PREVIEW_HELP_SHOWN = false;
	public static boolean IS_SCSP_PREVIEW_HELP_SHOWN = false;
	/**
	 * IsVisible holds the last value written by any screen, so it reflects the latest writer
	 * rather than one particular screen.
	 */
	public static boolean IsVisible = false;
	/**
	 * The crop and filter origins are two separate flags, so both can be true at once unless the
	 * writers clear one when they set the other.
	 */
	public static boolean isFromCropForHCHP = false;
	public static boolean isFromFilterForHCHP = false;
	public static boolean fromStart = false;

	/**
	 * The counters, heights and page markers start at 0 and keep that value until a screen writes
	 * a new one.
	 */
	public static int CHANGE_FROM_BOTTOM_LAYOUTS = 0;
	public static int HCHPCarouselCountCheck = 0;
	/**
	 * Portrait and landscape header heights are kept in separate fields, so a reader must pick the
	 * field that matches the current orientation; a height written for one orientation does not
	 * change the other.
	 */
	public static int HEADER_HEIGHT_PORTRAIT_MODE = 0;
	public static int HEADER_HEIGHT_LANDSCAPE_MODE = 0;
	public static int pageOpened = 0;
	public static int checkPageOpened = 0;

	/** "true" while the product select screen is shown, else "false". */
	public static String isProductSelectScreen = "false";
	/** The side menu entry last used. */
	public static String clickMenuType = "";
	/** The editor that opened the carousel. */
	public static String comeFrom = "";
	/** "P" or "L": orientation of the hard cover book. */
	public static String bookTypeHCHP = null;
	/** "carousel_add_left", "carousel_add_right" or null. */
	public static String addCaruselLeftRight = null;
	/** "carousel_add", "carousel_delete" or null. */
	public static String addDeleteButtonType = null;
	/** First and last month of the calendar, as "MMMM,yyyy". */
	public static String CalendarStartDate = "";
	/**
	 * The end month uses the same "MMMM,yyyy" shape as the start month. With that pattern the
	 * month is written out as a name in the formatter's locale, so text written under one locale
	 * may fail to parse under another.
	 */
	public static String CalendarEndDate = "";

	/** Listener of the print screen, handed to the print image editor. */
	public static IUpdateProductDetail updateProductDetail;

	// ---------------------------------------------------------------------------------------
	// Keys of intent extras, bundles and preferences
	// ---------------------------------------------------------------------------------------

	public static final String APPLY_ON = "APPLY_ON";
	/**
	 * Extra, bundle and preference keys match as exact strings: a value stored under one of these
	 * is found only by reading with the same key. The pairs below that look alike, such as
	 * KEY_SELECETD_POSITION and KEY_CURRENT_POSITION, are different keys.
	 */
	public static final String APPLY_PROMO_PRODUCT = "APPLY_PROMO_PRODUCT";
	public static final String COUPON_TYPE = "COUPON_TYPE";
	public static final String KEY_ADD_TYPE = "KEY_ADD_TYPE";
	public static final String KEY_ALBUM_LIST = "KEY_ALBUM_LIST";
	public static final String KEY_BITMAP_TYPE = "KEY_BITMAP_TYPE";
	public static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";
	public static final String KEY_CURRENT_PRODUCT_ID = "KEY_CURRENT_PRODUCT_ID";
	public static final String KEY_CURRENT_PRODUCT_TYPE_ID = "KEY_CURRENT_PRODUCT_TYPE_ID";
	public static final String KEY_EMAIL_ID_REG = "KEY_EMAIL_ID_REG";
	/**
	 * Ints such as CREATE_PROJECT or MY_PROJECT passed straight to putExtra go to its int
	 * overload, so getIntExtra reads them back. The byte codes elsewhere in this class behave
	 * differently.
	 */
	public static final String KEY_FROM = "KEY_FROM";
	public static final String KEY_IMAGE_ARRAY_SIZE = "KEY_IMAGE_ARRAY_SIZE";
	public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
	public static final String KEY_IS_DISPLAY_COUPON_APPLY = "KEY_IS_DISPLAY_COUPON_APPLY";
	public static final String KEY_LANGUAGE = "KEY_LANGUAGE";
	/**
	 * The mode codes are bytes, so one passed straight to putExtra goes to its byte overload. That
	 * value then has to be read with getByteExtra; getIntExtra on the same key returns its default
	 * instead.
	 */
	public static final String KEY_MODE_TYPE = "KEY_MODE_TYPE";
	public static final String KEY_MYCART_PREVIEW_TYPE = "KEY_MYCART_PREVIEW_TYPE";
	public static final String KEY_NEWS_LETTER_REG = "KEY_NEWS_LETTER_REG";
	public static final String KEY_PAGE_COUNT = "KEY_PAGE_COUNT";
	public static final String KEY_PASSWORD_REG = "KEY_PASSWORD_REG";
	public static final String KEY_PER_PAGE = "KEY_PER_PAGE";
	public static final String KEY_PREVIEW_IMAGEPOJO = "KEY_PREVIEW_IMAGEPOJO";
	public static final String KEY_PREVIEW_SELECETD_SPRAD_TYPE = "KEY_PREVIEW_SELECETD_SPRAD_TYPE";
	public static final String KEY_PREVIEW_SELECTED_BACKGROUND = "KEY_PREVIEW_SELECTED_BACKGROUND";
	/**
	 * The two _PU keys differ only in SIZE and TYPE, so swapping them silently exchanges the two
	 * values instead of failing.
	 */
	public static final String KEY_PREVIEW_SELECTED_EDIT_OPTION_SIZE_PU = "KEY_PREVIEW_SELECTED_EDIT_OPTION_SIZE_PU";
	public static final String KEY_PREVIEW_SELECTED_EDIT_OPTION_TYPE_PU = "KEY_PREVIEW_SELECTED_EDIT_OPTION_TYPE_PU";
	public static final String KEY_PREVIEW_SELECTED_IMAGE_NAME = "KEY_PREVIEW_SELECTED_IMAGE_NAME";
	public static final String KEY_PREVIEW_SELECTED_IMAGE_URL = "KEY_PREVIEW_SELECTED_IMAGE_URL";
	public static final String KEY_PREVIEW_SELECTED_OPTION = "KEY_PREVIEW_SELECTED_OPTION";
	public static final String KEY_PROJECT_NAME = "KEY_PROJECT_NAME";
	public static final String KEY_REQUEST_TYPE = "KEY_REQUEST_TYPE";
	public static final String KEY_RESULT_ADDED_BACKGROUND = "KEY_RESULT_ADDED_BACKGROUND";
	public static final String KEY_SCREEN_FROM = "KEY_SCREEN_FROM";
	/**
	 * This one key carries the screen types 1 to 15 to HintScreenWizArrange and the page numbers
	 * 31 to 35 and 115 to TermsConditionInfoActivity. Which set a number belongs to depends only
	 * on the screen that reads it.
	 */
	public static final String KEY_SCREEN_TYPE = "KEY_SCREEN_TYPE";
	public static final String KEY_SELECETD_POSITION = "KEY_SELECETD_POSITION";
	public static final String KEY_SELECTED_NAME = "KEY_SELECTED_NAME";
	public static final String KEY_USERNAME_REGISTER = "KEY_USERNAME_REGISTER";
	/**
	 * These two keys end in _KEY while the others start with KEY_; the strings are used as
	 * written.
	 */
	public static final String PU_EDITEDPATH_KEY = "PU_EDITEDPATH_KEY";
	public static final String PU_ISOPTIMIZE_KEY = "PU_ISOPTIMIZE_KEY";

	// ---------------------------------------------------------------------------------------
	// Label keys (languageDATA.labelKey)
	// ---------------------------------------------------------------------------------------

	public static final String ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_MSG = "ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_MSG";
	/**
	 * Each dialog's texts come as separate keys under one prefix, typically a title, a message and
	 * button keys. Each part is looked up on its own, so each needs its own row in the label
	 * table.
	 */
	public static final String ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_OK = "ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_OK";
	public static final String ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_TITLE = "ALERT_NOTIFY_FOR_IMAGE_ADDITION_IN_BG_TITLE";
	public static final String ALERT_RATEAFTERADAY_MESSAGE = "ALERT_RATEAFTERADAY_MESSAGE";
	public static final String ALERT_RATEAFTERADAY_OK = "ALERT_RATEAFTERADAY_OK";
	public static final String ALERT_RATEAFTERADAY_TITLE = "ALERT_RATEAFTERADAY_TITLE";
	/**
	 * Mixed-case keys such as this one must match labelKey exactly as written, because the
	 * constant's value is its own name, case included.
	 */
	public static final String Api_communication_error_message = "Api_communication_error_message";
	public static final String Api_communication_error_ok = "Api_communication_error_ok";
	public static final String Api_communication_error_title = "Api_communication_error_title";
	public static final String Api_login_error_wrongpassword = "Api_login_error_wrongpassword";
	public static final String Api_login_error_wrongpassword_ok = "Api_login_error_wrongpassword_ok";
	public static final String Api_login_error_wrongpassword_title = "Api_login_error_wrongpassword_title";
	public static final String Api_oldversion_message = "Api_oldversion_message";
	public static final String Api_oldversion_ok = "Api_oldversion_ok";
	public static final String Api_oldversion_title = "Api_oldversion_title";
	/**
	 * This back-cover key starts with a lowercase letter, while its front-cover partner below
	 * starts with a capital. Each string is used exactly as written.
	 */
	public static final String arrange_photos_addtobackcover = "arrange_photos_addtobackcover";
	public static final String Arrange_photos_addtofrontcover = "Arrange_photos_addtofrontcover";
	public static final String Arrange_photos_alert_cancel = "Arrange_photos_alert_cancel";
	public static final String Arrange_photos_alert_message = "Arrange_photos_alert_message";
	public static final String Arrange_photos_alert_msg_sort_by_album = "Arrange_photos_alert_msg_sort_by_album";
	public static final String Arrange_photos_alert_msg_sort_by_date = "Arrange_photos_alert_msg_sort_by_date";
	public static final String Arrange_photos_alert_ok = "Arrange_photos_alert_ok";
	/**
	 * These two upper-case keys name the cover and block photo labels of the arrange screen; the
	 * calendar screen has its own key for the block label further down.
	 */
	public static final String ARRANGE_PHOTOS_LABEL_BLOCK_PHOTO = "ARRANGE_PHOTOS_LABEL_BLOCK_PHOTO";
	public static final String ARRANGE_PHOTOS_LABEL_COVER_PHOTO = "ARRANGE_PHOTOS_LABEL_COVER_PHOTO";
	public static final String arrange_photos_maxbackcoverlimit_message = "arrange_photos_maxbackcoverlimit_message";
	public static final String arrange_photos_maxbackcoverlimit_ok = "arrange_photos_maxbackcoverlimit_ok";
	public static final String arrange_photos_maxbackcoverlimit_title = "arrange_photos_maxbackcoverlimit_title";
	public static final String arrange_photos_maxfrontcoverlimit_message = "arrange_photos_maxfrontcoverlimit_message";
	public static final String arrange_photos_maxfrontcoverlimit_ok = "arrange_photos_maxfrontcoverlimit_ok";
	public static final String arrange_photos_maxfrontcoverlimit_title = "arrange_photos_maxfrontcoverlimit_title";
	public static final String Arrange_photos_move = "Arrange_photos_move";
	public static final String Arrange_photos_move_help = "Arrange_photos_move_help";
	public static final String Arrange_photos_sortalbum = "Arrange_photos_sortalbum";
	public static final String Arrange_photos_sortdate = "Arrange_photos_sortdate";
	public static final String Arrange_photos_swap = "Arrange_photos_swap";
	public static final String Arrange_photos_swap_help = "Arrange_photos_swap_help";
	public static final String ARRANGE_PHOTOS_TOP_NAVIGATION_MIDDLE = "ARRANGE_PHOTOS_TOP_NAVIGATION_MIDDLE";
	public static final String Bill_info_button_order = "Bill_info_button_order";
	public static final String Bill_info_topnavigation_middle = "Bill_info_topnavigation_middle";
	/**
	 * The cal_ keys are distinct from the arrange_photos keys above, so the calendar version of
	 * each text needs its own row.
	 */
	public static final String cal_arrange_photos_addtobackcover = "cal_arrange_photos_addtobackcover";
	public static final String cal_arrange_photos_addtofrontcover = "cal_arrange_photos_addtofrontcover";
	public static final String cal_arrange_photos_label_blockphotos = "cal_arrange_photos_label_blockphotos";
	public static final String cal_select_country = "cal_select_country";
	public static final String cal_select_end_date = "cal_select_end_date";
	public static final String cal_select_language = "cal_select_language";
	public static final String cal_select_start_date = "cal_select_start_date";
	public static final String cal_select_start_project_title = "cal_select_start_project_title";
	public static final String cal_selection_country_name = "cal_selection_country_name";
	/**
	 * The calendar photo maximum has its own message key, apart from SELECT_PHOTO_MAX_ALERT_MSG
	 * used elsewhere.
	 */
	public static final String cal_selectphotos_maxalert_messagecount = "cal_selectphotos_maxalert_messagecount";
	public static final String cal_sequence_cover_text_key = "cal_sequence_cover_text_key";
	public static final String cal_start_project_done_button_key = "cal_start_project_done_button_key";
	public static final String cal_start_project_picker_done_button_key = "cal_start_project_picker_done_button_key";
	public static final String CEO_BACK_TO_ORIGNAL_PHOTO_MSG = "CEO_BACK_TO_ORIGNAL_PHOTO_MSG";
	public static final String CEO_BACK_TO_ORIGNAL_PHOTO_NO = "CEO_BACK_TO_ORIGNAL_PHOTO_NO";
	public static final String CEO_BACK_TO_ORIGNAL_PHOTO_TITLE = "CEO_BACK_TO_ORIGNAL_PHOTO_TITLE";
	public static final String CEO_BACK_TO_ORIGNAL_PHOTO_YES = "CEO_BACK_TO_ORIGNAL_PHOTO_YES";
	public static final String CEO_OPTION_ADD_PHOTO = "CEO_OPTION_ADD_PHOTO";
	public static final String CEO_OPTION_BRIGHTNESS_CONT = "CEO_OPTION_BRIGHTNESS_CONT";
	public static final String CEO_OPTION_EFFECT_PHOTO = "CEO_OPTION_EFFECT_PHOTO";
	public static final String CEO_OPTION_EXCHANGE_PHOTO = "CEO_OPTION_EXCHANGE_PHOTO";
	public static final String CEO_OPTION_FILL_PHOTO = "CEO_OPTION_FILL_PHOTO";
	public static final String CEO_OPTION_FIT_PHOTO = "CEO_OPTION_FIT_PHOTO";
	public static final String CEO_OPTION_REMOVE_PHOTO = "CEO_OPTION_REMOVE_PHOTO";
	public static final String CEO_OPTION_ROTATE_PHOTO = "CEO_OPTION_ROTATE_PHOTO";
	public static final String CEO_OPTION_ZOOM_PHOTO = "CEO_OPTION_ZOOM_PHOTO";
	public static final String Change_photo_topnavigation_middle = "Change_photo_topnavigation_middle";
	public static final String Change_photo_topnavigation_right = "Change_photo_topnavigation_right";
	public static final String checkout_payment_option_validation_msg = "checkout_payment_option_validation_msg";
	public static final String checkout_select_payment_option = "checkout_select_payment_option";
	public static final String Crop_alert_message = "Crop_alert_message";
	public static final String Crop_alert_ok = "Crop_alert_ok";
	public static final String Crop_alert_title = "Crop_alert_title";
	public static final String Crop_topnavigation_middle = "Crop_topnavigation_middle";
	/**
	 * DELETE_CURRENT_PAGE_CONFIRMATION, DELETE_ORDER_AFTER_DAYS and DELETE_PROJECT_AFTER_DAYS sit
	 * among the label keys and are read through the same label lookup as the dialog texts around
	 * them.
	 */
	public static final String DELETE_CURRENT_PAGE_CONFIRMATION = "DELETE_CURRENT_PAGE_CONFIRMATION";
	public static final String DELETE_ORDER_AFTER_DAYS = "DELETE_ORDER_AFTER_DAYS";
	public static final String delete_photo_message = "delete_photo_message";
	public static final String delete_photo_no = "delete_photo_no";
	public static final String delete_photo_title = "delete_photo_title";
	public static final String delete_photo_yes = "delete_photo_yes";
	public static final String DELETE_PROJECT_AFTER_DAYS = "DELETE_PROJECT_AFTER_DAYS";
	public static final String Edit_photo_bottomnavigation_revert = "Edit_photo_bottomnavigation_revert";
	/**
	 * Java names are case-sensitive, so this key and Edit_photo_bottomnavigation_revert above are
	 * two constants holding two different strings. A row stored under one of them serves the other
	 * only if the lookup ignores case.
	 */
	public static final String edit_photo_bottomnavigation_revert = "edit_photo_bottomnavigation_revert";
	public static final String Edit_photo_cropping_message = "Edit_photo_cropping_message";
	public static final String Edit_photo_topnavigation_middle = "Edit_photo_topnavigation_middle";
	public static final String EDIT_VIEW_ALL_PAGES = "EDIT_VIEW_ALL_PAGES";
	public static final String EDITOR_ADD_PAGE_INFO_MESSAGE = "EDITOR_ADD_PAGE_INFO_MESSAGE";
	public static final String EDITOR_ADD_SPREAD_ICON_TITLE = "EDITOR_ADD_SPREAD_ICON_TITLE";
	public static final String EDITOR_ADD_SPREAD_LEFT = "EDITOR_ADD_SPREAD_LEFT";
	public static final String EDITOR_ADD_SPREAD_RIGHT = "EDITOR_ADD_SPREAD_RIGHT";
	public static final String EDITOR_ADD_SPREAD_TITLE = "EDITOR_ADD_SPREAD_TITLE";
	/**
	 * The carousel add and delete values have keys here, while the shared fields
	 * addDeleteButtonType and addCaruselLeftRight hold their own literal strings; the two sets are
	 * separate strings.
	 */
	public static final String EDITOR_CAROUSEL_ADD_VAL = "EDITOR_CAROUSEL_ADD_VAL";
	public static final String EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT = "EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT";
	public static final String EDITOR_CAROUSEL_BUTTON_TEXT = "EDITOR_CAROUSEL_BUTTON_TEXT";
	public static final String EDITOR_CAROUSEL_DEL_VAL = "EDITOR_CAROUSEL_DEL_VAL";
	public static final String EDITOR_CAROUSEL_LOADER_TEXT = "EDITOR_CAROUSEL_LOADER_TEXT";
	public static final String EDITOR_CAROUSEL_SCROLL_HELP = "EDITOR_CAROUSEL_SCROLL_HELP";
	public static final String EDITOR_CAROUSEL_SCROLL_TITLE = "EDITOR_CAROUSEL_SCROLL_TITLE";
	public static final String EDITOR_CAROUSEL_TOTAL_PAGES = "EDITOR_CAROUSEL_TOTAL_PAGES";
	public static final String EDITOR_DELETE_PAGE_INFO_MESSAGE = "EDITOR_DELETE_PAGE_INFO_MESSAGE";
	public static final String EDITOR_DELETE_SPREAD_ICON_TITLE = "EDITOR_DELETE_SPREAD_ICON_TITLE";
	public static final String EDITOR_DELETE_SPREAD_TITLE = "EDITOR_DELETE_SPREAD_TITLE";
	public static final String Editphoto_alert_addingphoto = "Editphoto_alert_addingphoto";
	public static final String Editphoto_alert_changingphoto = "Editphoto_alert_changingphoto";
	public static final String Editphoto_alert_removingphoto = "Editphoto_alert_removingphoto";
	public static final String Editphoto_alert_saving = "Editphoto_alert_saving";
	/**
	 * Filter labels 1, 2 and 4 have keys here; no Editphoto_filter3 is declared.
	 */
	public static final String Editphoto_filter1 = "Editphoto_filter1";
	public static final String Editphoto_filter2 = "Editphoto_filter2";
	public static final String Editphoto_filter4 = "Editphoto_filter4";
	public static final String Editscreen_effect_brightness = "Editscreen_effect_brightness";
	public static final String Editscreen_effect_emboss = "Editscreen_effect_emboss";
	public static final String Editscreen_effect_engrave = "Editscreen_effect_engrave";
	public static final String Editscreen_effect_reflection = "Editscreen_effect_reflection";
	/**
	 * Editscreen_filter_original, _sepia and _blackandwhite hold the same strings as the first
	 * three entries of EFFECT_TEXT_KEY. The fourth entry, "Editscreen_filter_hdr", has no named
	 * constant in this class.
	 */
	public static final String Editscreen_filter_blackandwhite = "Editscreen_filter_blackandwhite";
	public static final String Editscreen_filter_original = "Editscreen_filter_original";
	public static final String Editscreen_filter_sepia = "Editscreen_filter_sepia";
	public static final String exif_info_validation_msg_select_all = "exif_info_validation_msg_select_all";
	public static final String exif_info_validation_msg_single_selection = "exif_info_validation_msg_single_selection";
	public static final String FILES_DELETED_MESSAGE = "FILES_DELETED_MESSAGE";
	public static final String FILES_DELETED_OK = "FILES_DELETED_OK";
	public static final String FILES_DELETED_TITLE = "FILES_DELETED_TITLE";
	public static final String Filter_topnavigation_middle = "Filter_topnavigation_middle";
	public static final String greeting_card_clear_signature = "greeting_card_clear_signature";
	/**
	 * Each help screen has a title, subtitle and message key under one prefix, listed in message,
	 * subtitle, title order; the photo print selection screens add a separate single-view set.
	 */
	public static final String Help_editor_message = "Help_editor_message";
	public static final String Help_editor_subtitle = "Help_editor_subtitle";
	public static final String Help_editor_title = "Help_editor_title";
	public static final String Help_editphoto_message = "Help_editphoto_message";
	public static final String Help_editphoto_subtitle = "Help_editphoto_subtitle";
	public static final String Help_editphoto_title = "Help_editphoto_title";
	public static final String Help_mycart_message = "Help_mycart_message";
	public static final String Help_mycart_subtitle = "Help_mycart_subtitle";
	public static final String Help_mycart_title = "Help_mycart_title";
	public static final String Help_myorders_message = "Help_myorders_message";
	public static final String Help_myorders_subtitle = "Help_myorders_subtitle";
	public static final String Help_myorders_title = "Help_myorders_title";
	public static final String Help_photoprint_overview_message = "Help_photoprint_overview_message";
	public static final String Help_photoprint_overview_subtitle = "Help_photoprint_overview_subtitle";
	public static final String Help_photoprint_overview_title = "Help_photoprint_overview_title";
	public static final String Help_photoprint_select_photos_message = "Help_photoprint_select_photos_message";
	public static final String Help_photoprint_select_photos_singleview_message = "Help_photoprint_select_photos_singleview_message";
	public static final String Help_photoprint_select_photos_singleview_subtitle = "Help_photoprint_select_photos_singleview_subtitle";
	public static final String Help_photoprint_select_photos_singleview_title = "Help_photoprint_select_photos_singleview_title";
	public static final String Help_photoprint_select_photos_subtitle = "Help_photoprint_select_photos_subtitle";
	public static final String Help_photoprint_select_photos_title = "Help_photoprint_select_photos_title";
	public static final String Help_preview_message = "Help_preview_message";
	public static final String Help_preview_subtitle = "Help_preview_subtitle";
	public static final String Help_preview_title = "Help_preview_title";
	public static final String Help_select_photo_message = "Help_select_photo_message";
	public static final String Help_select_photo_subtitle = "Help_select_photo_subtitle";
	public static final String Help_select_photo_title = "Help_select_photo_title";
	public static final String Help_select_product_message = "Help_select_product_message";
	public static final String Help_select_product_subtitle = "Help_select_product_subtitle";
	public static final String Help_select_product_title = "Help_select_product_title";
	public static final String Help_sequence_photo_message = "Help_sequence_photo_message";
	public static final String Help_sequence_photo_subtitle = "Help_sequence_photo_subtitle";
	public static final String Help_sequence_photo_title = "Help_sequence_photo_title";
	public static final String Help_shipping_message = "Help_shipping_message";
	public static final String Help_shipping_subtitle = "Help_shipping_subtitle";
	public static final String Help_shipping_title = "Help_shipping_title";
	public static final String Help_splash_message = "Help_splash_message";
	public static final String Help_splash_subtitle = "Help_splash_subtitle";
	public static final String Help_splash_title = "Help_splash_title";
	public static final String Help_thankyou_message = "Help_thankyou_message";
	public static final String Help_thankyou_subtitle = "Help_thankyou_subtitle";
	public static final String Help_thankyou_title = "Help_thankyou_title";
	public static final String Help_upload_message = "Help_upload_message";
	public static final String Help_upload_subtitle = "Help_upload_subtitle";
	public static final String Help_upload_title = "Help_upload_title";
	public static final String Help_wiz_message = "Help_wiz_message";
	public static final String Help_wiz_subtitle = "Help_wiz_subtitle";
	public static final String Help_wiz_title = "Help_wiz_title";
	/**
	 * HELPSCREEN_DONT_SHOW_TEXT is a label key. The in-memory help-shown flags above are separate
	 * values and are not tied to it here.
	 */
	public static final String HELPSCREEN_DONT_SHOW_TEXT = "HELPSCREEN_DONT_SHOW_TEXT";
	public static final String HOME_BUTTON_CREATE_PROJECT = "HOME_BUTTON_CREATE_PROJECT";
	public static final String IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE = "IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE";
	public static final String IMAGE_VIEWER_ALERT_CROP_SELECTED_OK = "IMAGE_VIEWER_ALERT_CROP_SELECTED_OK";
	public static final String IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE = "IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE";
	public static final String Ios_Side_Menu_Url_Memoprint_Info = "Ios_Side_Menu_Url_Memoprint_Info";
	public static final String LOADING_APP_RATING = "LOADING_APP_RATING";
	public static final String Loading_loadingphotos = "Loading_loadingphotos";
	public static final String Loading_openproject = "Loading_openproject";
	public static final String Loading_registeraccount = "Loading_registeraccount";
	public static final String Loading_savingproject = "Loading_savingproject";
	public static final String Loading_selectingphotos = "Loading_selectingphotos";
	public static final String Loading_updatepayment = "Loading_updatepayment";
	/**
	 * The login and cart keys from here down to Mycart_removeproject_message are not in
	 * alphabetical order, unlike most of the list. Lookups go by value, so the order of
	 * declarations has no effect.
	 */
	public static final String Login_carousel_ok = "Login_carousel_ok";
	public static final String Login_existingcustomer_title = "Login_existingcustomer_title";
	public static final String Login_newcustomer_header = "Login_newcustomer_header";
	public static final String Login_label_email = "Login_label_email";
	public static final String Login_label_password = "Login_label_password";
	public static final String Login_button_login = "Login_button_login";
	public static final String Login_button_forgotpassword = "Login_button_forgotpassword";
	public static final String Login_button_register = "Login_button_register";
	public static final String Login_newcustomer_newsletter = "Login_newcustomer_newsletter";
	public static final String Login_newcustomer_terms = "Login_newcustomer_terms";
	public static final String Login_error_nologin_title = "Login_error_nologin_title";
	public static final String Login_error_nologin_message = "Login_error_nologin_message";
	public static final String Mycart_label_noitem = "Mycart_label_noitem";
	public static final String Mycart_button_order = "Mycart_button_order";
	public static final String Mycart_removeproject_title = "Mycart_removeproject_title";
	public static final String Mycart_removeproject_message = "Mycart_removeproject_message";
	/**
	 * The new-customer error keys come in message and title pairs. Each field label below also has
	 * a matching Myaccount_error_ pair further down, and those are separate keys.
	 */
	public static final String Login_error_newcustomer_usernameexist_message = "Login_error_newcustomer_usernameexist_message";
	public static final String Login_error_newcustomer_usernameexist_title = "Login_error_newcustomer_usernameexist_title";
	public static final String Login_existingcustomer_nonvalidated_message = "Login_existingcustomer_nonvalidated_message";
	public static final String Login_existingcustomer_nonvalidated_ok = "Login_existingcustomer_nonvalidated_ok";
	public static final String Login_existingcustomer_nonvalidated_title = "Login_existingcustomer_nonvalidated_title";
	public static final String Login_newcustomer_city = "Login_newcustomer_city";
	public static final String Login_newcustomer_dateofbirth = "Login_newcustomer_dateofbirth";
	public static final String Login_newcustomer_firstname = "Login_newcustomer_firstname";
	public static final String Login_newcustomer_gender = "Login_newcustomer_gender";
	/**
	 * The three gender keys end in upper-case option names. Ship_info_label_gender_COMPANY further
	 * down is a different key for the shipping form.
	 */
	public static final String Login_newcustomer_gender_COMPANY = "Login_newcustomer_gender_COMPANY";
	public static final String Login_newcustomer_gender_MR = "Login_newcustomer_gender_MR";
	public static final String Login_newcustomer_gender_MRS = "Login_newcustomer_gender_MRS";
	public static final String Login_newcustomer_houseno = "Login_newcustomer_houseno";
	public static final String Login_newcustomer_lastname = "Login_newcustomer_lastname";
	public static final String Login_newcustomer_phone = "Login_newcustomer_phone";
	public static final String Login_newcustomer_street = "Login_newcustomer_street";
	public static final String Login_newcustomer_title = "Login_newcustomer_title";
	public static final String Login_newcustomer_zip = "Login_newcustomer_zip";
	public static final String Login_register_success_message = "Login_register_success_message";
	public static final String Login_register_success_title = "Login_register_success_title";
	public static final String Login_registererror_message = "Login_registererror_message";
	public static final String Login_registererror_ok = "Login_registererror_ok";
	public static final String Login_registererror_title = "Login_registererror_title";
	public static final String Logout_cancel = "Logout_cancel";
	public static final String Logout_message = "Logout_message";
	public static final String Logout_ok = "Logout_ok";
	public static final String Logout_title = "Logout_title";
	public static final String LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE = "LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE";
	public static final String LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON = "LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON";
	public static final String Misc_loading = "Misc_loading";
	public static final String Misc_nointernet_ok = "Misc_nointernet_ok";
	public static final String Misc_nointernet_title = "Misc_nointernet_title";
	public static final String Misc_uploadcomplete = "Misc_uploadcomplete";
	public static final String Misc_uploadcomplete_ok = "Misc_uploadcomplete_ok";
	public static final String missing_layout_info_message = "missing_layout_info_message";
	public static final String missing_layout_info_ok = "missing_layout_info_ok";
	public static final String Msc_autosave_cancel = "Msc_autosave_cancel";
	public static final String Msc_autosave_ok = "Msc_autosave_ok";
	/**
	 * The calendar cover limit and the general cover limit have separate message keys. The
	 * maxPhotosCover field holds only a number and is not linked to them here.
	 */
	public static final String msc_maxcalendarcoverphotocount = "msc_maxcalendarcoverphotocount";
	public static final String msc_maxcoverphotocount = "msc_maxcoverphotocount";
	public static final String MY_ORDER_NO_ITEM = "MY_ORDER_NO_ITEM";
	public static final String MY_ORDERS_DELETION_INFO_MSG = "MY_ORDERS_DELETION_INFO_MSG";
	public static final String MY_ORDERS_DELETION_INFO_MSG_PER_ORDER = "MY_ORDERS_DELETION_INFO_MSG_PER_ORDER";
	public static final String My_orders_detail_label_orderinfo = "My_orders_detail_label_orderinfo";
	public static final String My_orders_detail_label_orderplaceddate = "My_orders_detail_label_orderplaceddate";
	public static final String MY_PROJECT_NO_ITEM = "MY_PROJECT_NO_ITEM";
	public static final String MY_PROJECTS_DELETION_INFO_MSG = "MY_PROJECTS_DELETION_INFO_MSG";
	public static final String MY_PROJECTS_DELETION_INFO_MSG_PER_ORDER = "MY_PROJECTS_DELETION_INFO_MSG_PER_ORDER";
	public static final String Myaccount_button_logout = "Myaccount_button_logout";
	public static final String Myaccount_error_houseno_message = "Myaccount_error_houseno_message";
	public static final String Myaccount_error_houseno_title = "Myaccount_error_houseno_title";
	public static final String Myaccount_error_nocity_message = "Myaccount_error_nocity_message";
	public static final String Myaccount_error_nocity_title = "Myaccount_error_nocity_title";
	public static final String Myaccount_error_nofirstname_message = "Myaccount_error_nofirstname_message";
	public static final String Myaccount_error_nofirstname_title = "Myaccount_error_nofirstname_title";
	public static final String Myaccount_error_nogender_message = "Myaccount_error_nogender_message";
	public static final String Myaccount_error_nogender_title = "Myaccount_error_nogender_title";
	public static final String Myaccount_error_nolastname_message = "Myaccount_error_nolastname_message";
	public static final String Myaccount_error_nolastname_title = "Myaccount_error_nolastname_title";
	public static final String Myaccount_error_nostreet_message = "Myaccount_error_nostreet_message";
	public static final String Myaccount_error_nostreet_title = "Myaccount_error_nostreet_title";
	public static final String Myaccount_error_nozipcode_message = "Myaccount_error_nozipcode_message";
	public static final String Myaccount_error_nozipcode_title = "Myaccount_error_nozipcode_title";
	public static final String Mycart_allert_notermsconfirm_message = "Mycart_allert_notermsconfirm_message";
	public static final String Mycart_allert_notermsconfirm_ok = "Mycart_allert_notermsconfirm_ok";
	public static final String Mycart_allert_notermsconfirm_title = "Mycart_allert_notermsconfirm_title";
	public static final String Mycart_orderoverview_title = "Mycart_orderoverview_title";
	public static final String myorders_cancelupload_cancel = "myorders_cancelupload_cancel";
	public static final String Myorders_deleteorder_message = "Myorders_deleteorder_message";
	public static final String Myorders_deleteorder_no = "Myorders_deleteorder_no";
	public static final String Myorders_deleteorder_title = "Myorders_deleteorder_title";
	public static final String Myorders_deleteorder_yes = "Myorders_deleteorder_yes";
	public static final String Myorders_label_orderdate = "Myorders_label_orderdate";
	public static final String Myorders_label_ordernr = "Myorders_label_ordernr";
	public static final String Myorders_label_ordertotal = "Myorders_label_ordertotal";
	public static final String Myorders_label_ordertotalsuffix = "Myorders_label_ordertotalsuffix";
	/**
	 * This pause and restart group mixes lower-case and upper-case keys under the same theme; each
	 * string must exist in the label table in exactly the case shown.
	 */
	public static final String myorders_pause_restart_upload_cancelorder_action = "myorders_pause_restart_upload_cancelorder_action";
	public static final String MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE = "MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE";
	public static final String myorders_pause_restart_upload_not_allowed_title = "myorders_pause_restart_upload_not_allowed_title";
	public static final String MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION = "MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION";
	public static final String MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION = "MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION";
	public static final String MYORDERS_PAUSE_RESTART_UPLOAD_TITLE = "MYORDERS_PAUSE_RESTART_UPLOAD_TITLE";
	public static final String myorders_uploadcanceled_message = "myorders_uploadcanceled_message";
	public static final String myorders_uploadcanceled_ok = "myorders_uploadcanceled_ok";
	public static final String myorders_uploadcanceled_title = "myorders_uploadcanceled_title";
	public static final String Myorders_uploadfinished_message = "Myorders_uploadfinished_message";
	public static final String Myorders_uploadfinished_ok = "Myorders_uploadfinished_ok";
	public static final String Myorders_uploadfinished_title = "Myorders_uploadfinished_title";
	public static final String Myorders_uploadinprogress_message = "Myorders_uploadinprogress_message";
	public static final String Myorders_uploadinprogress_ok = "Myorders_uploadinprogress_ok";
	public static final String Myorders_uploadinprogress_title = "Myorders_uploadinprogress_title";
	public static final String myorders_uploadpaused_message = "myorders_uploadpaused_message";
	public static final String myorders_uploadpaused_ok = "myorders_uploadpaused_ok";
	public static final String myorders_uploadpaused_title = "myorders_uploadpaused_title";
	public static final String Myprojects_deleteproject_message = "Myprojects_deleteproject_message";
	public static final String Myprojects_deleteproject_no = "Myprojects_deleteproject_no";
	public static final String Myprojects_deleteproject_title = "Myprojects_deleteproject_title";
	public static final String Myprojects_deleteproject_yes = "Myprojects_deleteproject_yes";
	public static final String order_albumsave_failure_message = "order_albumsave_failure_message";
	public static final String order_albumsave_failure_ok = "order_albumsave_failure_ok";
	public static final String order_albumsave_failure_title = "order_albumsave_failure_title";
	public static final String Order_info_label_pagecount = "Order_info_label_pagecount";
	public static final String Order_info_label_photocount = "Order_info_label_photocount";
	public static final String Order_info_label_product = "Order_info_label_product";
	public static final String Order_info_label_project = "Order_info_label_project";
	public static final String order_notification_1_days = "order_notification_1_days";
	public static final String order_notification_final_days = "order_notification_final_days";
	public static final String Order_push_notification_title = "Order_push_notification_title";
	public static final String Overview_screen_minqty_message = "Overview_screen_minqty_message";
	public static final String Overview_screen_minqty_no = "Overview_screen_minqty_no";
	public static final String Overview_screen_minqty_title = "Overview_screen_minqty_title";
	public static final String Overview_screen_minqty_yes = "Overview_screen_minqty_yes";
	public static final String Overview_screen_sortbyalbum = "Overview_screen_sortbyalbum";
	public static final String Overview_screen_sortbydate = "Overview_screen_sortbydate";
	public static final String Overview_screen_sortbyfilename = "Overview_screen_sortbyfilename";
	/**
	 * The title and OK keys of this alert are spelled ALER and ALTER, unlike the ALERT of the
	 * message key between them. Each is matched exactly as written.
	 */
	public static final String PAUSE_CANCEL_DENY_ALER_TITLE = "PAUSE_CANCEL_DENY_ALER_TITLE";
	public static final String PAUSE_CANCEL_DENY_ALERT_MESSAGE = "PAUSE_CANCEL_DENY_ALERT_MESSAGE";
	public static final String PAUSE_CANCEL_DENY_ALTER_OK = "PAUSE_CANCEL_DENY_ALTER_OK";
	public static final String payinvoice_cancel = "payinvoice_cancel";
	public static final String payinvoice_message = "payinvoice_message";
	public static final String payinvoice_paynow = "payinvoice_paynow";
	public static final String payinvoice_title = "payinvoice_title";
	public static final String payment_allert_noinvoice_message = "payment_allert_noinvoice_message";
	public static final String payment_allert_noinvoice_ok = "payment_allert_noinvoice_ok";
	public static final String payment_allert_noinvoice_title = "payment_allert_noinvoice_title";
	public static final String Payment_allert_transactiontimeout_message = "Payment_allert_transactiontimeout_message";
	public static final String Payment_allert_transactiontimeout_ok = "Payment_allert_transactiontimeout_ok";
	public static final String Payment_confirm_photoenhancement = "Payment_confirm_photoenhancement";
	public static final String Payment_confirm_terms = "Payment_confirm_terms";
	public static final String payment_couponcode_alert_apply_action = "payment_couponcode_alert_apply_action";
	public static final String payment_couponcode_alert_cancel_action = "payment_couponcode_alert_cancel_action";
	public static final String payment_couponcode_alert_message = "payment_couponcode_alert_message";
	public static final String payment_couponcode_alert_placeholder_title = "payment_couponcode_alert_placeholder_title";
	public static final String payment_couponcode_alert_title = "payment_couponcode_alert_title";
	public static final String payment_couponcode_button_label = "payment_couponcode_button_label";
	/**
	 * Stored exactly as written, including the spelling "hangling", so the label row must use the
	 * same letters.
	 */
	public static final String payment_couponcode_hangling_discount_label = "payment_couponcode_hangling_discount_label";
	public static final String payment_couponcode_product_discount_label = "payment_couponcode_product_discount_label";
	public static final String payment_couponcode_shipping_discount_label = "payment_couponcode_shipping_discount_label";
	public static final String payment_drop_down_invoice = "payment_drop_down_invoice";
	public static final String payment_drop_down_paypal = "payment_drop_down_paypal";
	public static final String payment_drop_down_payunity = "payment_drop_down_payunity";
	public static final String Payment_label_handling = "Payment_label_handling";
	public static final String Payment_label_ordertotal = "Payment_label_ordertotal";
	public static final String Payment_label_paycredit = "Payment_label_paycredit";
	public static final String PAYMENT_LABEL_PAYDETAILS = "PAYMENT_LABEL_PAYDETAILS";
	public static final String Payment_label_payinvoice = "Payment_label_payinvoice";
	public static final String Payment_label_paymentchoice = "Payment_label_paymentchoice";
	public static final String Payment_label_shipping = "Payment_label_shipping";
	public static final String Payment_label_vat = "Payment_label_vat";
	public static final String Payment_pay_by_invoice = "Payment_pay_by_invoice";
	public static final String Payment_paypal_method = "Payment_paypal_method";
	public static final String payment_placeorder_button_label = "payment_placeorder_button_label";
	public static final String Payment_topnavigation_middle = "Payment_topnavigation_middle";
	public static final String pc_add_address_lbl = "pc_add_address_lbl";
	public static final String pc_add_address_option_cancel = "pc_add_address_option_cancel";
	public static final String pc_add_address_option_manually = "pc_add_address_option_manually";
	public static final String pc_add_address_option_title = "pc_add_address_option_title";
	public static final String pc_address_editor_btn_done_title = "pc_address_editor_btn_done_title";
	/**
	 * The address editor help uses its own upper-case title, subtitle and message triple, apart
	 * from the Help_ keys above.
	 */
	public static final String PC_ADDRESS_EDITOR_HELP_MESSAGE = "PC_ADDRESS_EDITOR_HELP_MESSAGE";
	public static final String PC_ADDRESS_EDITOR_HELP_SUBTITLE = "PC_ADDRESS_EDITOR_HELP_SUBTITLE";
	public static final String PC_ADDRESS_EDITOR_HELP_TITLE = "PC_ADDRESS_EDITOR_HELP_TITLE";
	public static final String pc_address_editor_lbl_add_address_title = "pc_address_editor_lbl_add_address_title";
	public static final String pc_address_editor_lbl_remove_address_title = "pc_address_editor_lbl_remove_address_title";
	public static final String pc_address_placeholder_address1 = "pc_address_placeholder_address1";
	public static final String pc_address_placeholder_address2 = "pc_address_placeholder_address2";
	public static final String pc_address_placeholder_city = "pc_address_placeholder_city";
	public static final String pc_address_placeholder_fname = "pc_address_placeholder_fname";
	public static final String pc_address_placeholder_lname = "pc_address_placeholder_lname";
	public static final String pc_address_placeholder_select_country = "pc_address_placeholder_select_country";
	public static final String pc_address_placeholder_title = "pc_address_placeholder_title";
	public static final String pc_address_placeholder_zip = "pc_address_placeholder_zip";
	public static final String pc_address_topbar_title = "pc_address_topbar_title";
	/**
	 * The address, description and stamp confirmations each have four keys: title, message and two
	 * answers. The cancel-adding alert uses OK and CANCEL in place of YES and NO.
	 */
	public static final String PC_CANCEL_ADDING_ADDRESS_ALERT_CANCEL = "PC_CANCEL_ADDING_ADDRESS_ALERT_CANCEL";
	public static final String PC_CANCEL_ADDING_ADDRESS_ALERT_MSG = "PC_CANCEL_ADDING_ADDRESS_ALERT_MSG";
	public static final String PC_CANCEL_ADDING_ADDRESS_ALERT_OK = "PC_CANCEL_ADDING_ADDRESS_ALERT_OK";
	public static final String PC_CANCEL_ADDING_ADDRESS_ALERT_TITLE = "PC_CANCEL_ADDING_ADDRESS_ALERT_TITLE";
	public static final String pc_cartscreen_address_count = "pc_cartscreen_address_count";
	public static final String PC_CONFIRM_ADDRESSES_ALERT_MSG = "PC_CONFIRM_ADDRESSES_ALERT_MSG";
	public static final String PC_CONFIRM_ADDRESSES_ALERT_NO = "PC_CONFIRM_ADDRESSES_ALERT_NO";
	public static final String PC_CONFIRM_ADDRESSES_ALERT_TITLE = "PC_CONFIRM_ADDRESSES_ALERT_TITLE";
	public static final String PC_CONFIRM_ADDRESSES_ALERT_YES = "PC_CONFIRM_ADDRESSES_ALERT_YES";
	public static final String PC_CONFIRM_DESCRIPTION_ALERT_MSG = "PC_CONFIRM_DESCRIPTION_ALERT_MSG";
	public static final String PC_CONFIRM_DESCRIPTION_ALERT_NO = "PC_CONFIRM_DESCRIPTION_ALERT_NO";
	public static final String PC_CONFIRM_DESCRIPTION_ALERT_TITLE = "PC_CONFIRM_DESCRIPTION_ALERT_TITLE";
	public static final String PC_CONFIRM_DESCRIPTION_ALERT_YES = "PC_CONFIRM_DESCRIPTION_ALERT_YES";
	public static final String PC_CONFIRM_STAMP_ALERT_MSG = "PC_CONFIRM_STAMP_ALERT_MSG";
	public static final String PC_CONFIRM_STAMP_ALERT_NO = "PC_CONFIRM_STAMP_ALERT_NO";
	public static final String PC_CONFIRM_STAMP_ALERT_TITLE = "PC_CONFIRM_STAMP_ALERT_TITLE";
	public static final String PC_CONFIRM_STAMP_ALERT_YES = "PC_CONFIRM_STAMP_ALERT_YES";
	public static final String pc_country_picker_topnavigation_title = "pc_country_picker_topnavigation_title";
	public static final String pc_deleteaddress_alert_msg = "pc_deleteaddress_alert_msg";
	public static final String pc_deleteaddress_alert_no = "pc_deleteaddress_alert_no";
	public static final String pc_deleteaddress_alert_title = "pc_deleteaddress_alert_title";
	public static final String pc_deleteaddress_alert_yes = "pc_deleteaddress_alert_yes";
	public static final String pc_description_placeholder = "pc_description_placeholder";
	public static final String pc_description_topnavigation_middle = "pc_description_topnavigation_middle";
	public static final String PC_LONG_DESCRIPTION_WARNING_MESSAGE = "PC_LONG_DESCRIPTION_WARNING_MESSAGE";
	public static final String PC_LONG_DESCRIPTION_WARNING_OK_BUTTON = "PC_LONG_DESCRIPTION_WARNING_OK_BUTTON";
	public static final String pc_preview_address_button = "pc_preview_address_button";
	public static final String pc_signature_label = "pc_signature_label";
	public static final String PC_VALIDATION_ALERT_ADDRESS_NOT_EMPTY = "PC_VALIDATION_ALERT_ADDRESS_NOT_EMPTY";
	public static final String pc_validation_alert_cancel = "pc_validation_alert_cancel";
	public static final String pc_validation_alert_enter_address_message = "pc_validation_alert_enter_address_message";
	public static final String pc_validation_alert_enter_city_message = "pc_validation_alert_enter_city_message";
	public static final String pc_validation_alert_enter_country_message = "pc_validation_alert_enter_country_message";
	public static final String pc_validation_alert_enter_lname_message = "pc_validation_alert_enter_lname_message";
	public static final String pc_validation_alert_enter_zip_message = "pc_validation_alert_enter_zip_message";
	public static final String pc_validation_alert_ok = "pc_validation_alert_ok";
	public static final String pc_validation_alert_title = "pc_validation_alert_title";
	public static final String PostCard_ADDRESS_LABEL = "PostCard_ADDRESS_LABEL";
	/**
	 * The three postcard thumbnail keys differ only in their last word: TOP, MIDDLE and BOTTOM.
	 */
	public static final String POSTCARD_PREVIEW_RIGHT_THUMB_BOTTOM = "POSTCARD_PREVIEW_RIGHT_THUMB_BOTTOM";
	public static final String POSTCARD_PREVIEW_RIGHT_THUMB_MIDDLE = "POSTCARD_PREVIEW_RIGHT_THUMB_MIDDLE";
	public static final String POSTCARD_PREVIEW_RIGHT_THUMB_TOP = "POSTCARD_PREVIEW_RIGHT_THUMB_TOP";
	public static final String postcard_stamp_text = "postcard_stamp_text";
	public static final String PREIVEW_PHOTO_ACCESS_MY_ALBUM = "PREIVEW_PHOTO_ACCESS_MY_ALBUM";
	public static final String Preview_addphotos = "Preview_addphotos";
	public static final String Preview_allert_no = "Preview_allert_no";
	public static final String Preview_allert_yes = "Preview_allert_yes";
	public static final String Preview_applytype_allspreads = "Preview_applytype_allspreads";
	public static final String Preview_applytype_leftpage = "Preview_applytype_leftpage";
	public static final String Preview_applytype_rightpage = "Preview_applytype_rightpage";
	public static final String Preview_applytype_spread = "Preview_applytype_spread";
	public static final String Preview_applytypecover_backcover = "Preview_applytypecover_backcover";
	public static final String Preview_backgroundtool = "Preview_backgroundtool";
	public static final String Preview_backtowiz_cancel = "Preview_backtowiz_cancel";
	public static final String Preview_backtowiz_message = "Preview_backtowiz_message";
	public static final String Preview_backtowiz_ok = "Preview_backtowiz_ok";
	public static final String Preview_backtowiz_savenew_cancel = "Preview_backtowiz_savenew_cancel";
	public static final String Preview_backtowiz_savenew_message = "Preview_backtowiz_savenew_message";
	public static final String Preview_backtowiz_savenew_ok = "Preview_backtowiz_savenew_ok";
	public static final String Preview_backtowiz_savenew_projectname = "Preview_backtowiz_savenew_projectname";
	public static final String Preview_backtowiz_savenew_title = "Preview_backtowiz_savenew_title";
	public static final String Preview_backtowiz_title = "Preview_backtowiz_title";
	public static final String Preview_bordertool = "Preview_bordertool";
	public static final String Preview_bordertool_color = "Preview_bordertool_color";
	public static final String Preview_bordertool_thickness = "Preview_bordertool_thickness";
	public static final String Preview_button_undo = "Preview_button_undo";
	public static final String Preview_buttonflip_label = "Preview_buttonflip_label";
	/**
	 * This lower-case key and Preview_buttonflip_label above are two different strings; a row
	 * under one serves the other only if the lookup ignores case.
	 */
	public static final String preview_buttonflip_label = "preview_buttonflip_label";
	public static final String Preview_carousal_backcover = "Preview_carousal_backcover";
	public static final String Preview_carousal_frontcover = "Preview_carousal_frontcover";
	public static final String Preview_carousal_page = "Preview_carousal_page";
	public static final String Preview_deviceresolution_alert_message = "Preview_deviceresolution_alert_message";
	public static final String Preview_deviceresolution_alert_ok = "Preview_deviceresolution_alert_ok";
	public static final String Preview_edittextframe_cancel = "Preview_edittextframe_cancel";
	public static final String Preview_edittextframe_save = "Preview_edittextframe_save";
	public static final String Preview_edittextframe_textfield = "Preview_edittextframe_textfield";
	public static final String Preview_edittextframe_title = "Preview_edittextframe_title";
	public static final String Preview_emptytextfield = "Preview_emptytextfield";
	public static final String Preview_enableedit_cancel = "Preview_enableedit_cancel";
	public static final String Preview_enableedit_message = "Preview_enableedit_message";
	public static final String Preview_enableedit_ok = "Preview_enableedit_ok";
	public static final String Preview_enableedit_title = "Preview_enableedit_title";
	public static final String Preview_error_changeallpages = "Preview_error_changeallpages";
	public static final String Preview_error_discardchanges = "Preview_error_discardchanges";
	public static final String Preview_Flipbackcover = "Preview_Flipbackcover";
	public static final String Preview_Flipfrontcover = "Preview_Flipfrontcover";
	public static final String Preview_images_background = "Preview_images_background";
	public static final String Preview_label_backcover = "Preview_label_backcover";
	public static final String Preview_label_frontcover = "Preview_label_frontcover";
	public static final String PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_CANCEL = "PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_CANCEL";
	public static final String PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_MESSAGE = "PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_MESSAGE";
	public static final String PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_OK = "PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_OK";
	public static final String PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_TITLE = "PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_TITLE";
	public static final String PREVIEW_MAXPERPAGEALERT_MESSAGE = "PREVIEW_MAXPERPAGEALERT_MESSAGE";
	public static final String PREVIEW_MAXPERPAGEALERT_OK = "PREVIEW_MAXPERPAGEALERT_OK";
	public static final String PREVIEW_MAXPERPAGEALERT_TITLE = "PREVIEW_MAXPERPAGEALERT_TITLE";
	public static final String PREVIEW_PHOTO_ACCESS_ALBUM_REPO = "PREVIEW_PHOTO_ACCESS_ALBUM_REPO";
	public static final String PREVIEW_PHOTO_ACCESS_ALBUM_TITLE = "PREVIEW_PHOTO_ACCESS_ALBUM_TITLE";
	public static final String Preview_popup_reviewallpages = "Preview_popup_reviewallpages";
	public static final String Preview_popup_reviewallpages_ok = "Preview_popup_reviewallpages_ok";
	public static final String Preview_popup_save_cancel = "Preview_popup_save_cancel";
	public static final String Preview_popup_save_message = "Preview_popup_save_message";
	public static final String Preview_popup_save_save = "Preview_popup_save_save";
	public static final String Preview_popup_save_textfield = "Preview_popup_save_textfield";
	public static final String Preview_popup_save_title = "Preview_popup_save_title";
	public static final String Preview_rightlayouttool_canvas = "Preview_rightlayouttool_canvas";
	public static final String Preview_texttool = "Preview_texttool";
	public static final String Preview_texttool_fontcolor = "Preview_texttool_fontcolor";
	public static final String PREVIEW_TEXTTOOL_FONTFAMILY = "PREVIEW_TEXTTOOL_FONTFAMILY";
	/**
	 * Preview_texttool_fontfamily and PREVIEW_TEXTTOOL_FONTFAMILY above are two constants with two
	 * different strings, one per letter case.
	 */
	public static final String Preview_texttool_fontfamily = "Preview_texttool_fontfamily";
	public static final String Preview_theme_alert_cancel = "Preview_theme_alert_cancel";
	public static final String Preview_theme_alert_ok = "Preview_theme_alert_ok";
	public static final String Preview_theme_alert_title = "Preview_theme_alert_title";
	public static final String Preview_themetool = "Preview_themetool";
	public static final String Preview_Undo_Alert_Message = "Preview_Undo_Alert_Message";
	public static final String Preview_Undo_Alert_No = "Preview_Undo_Alert_No";
	public static final String Preview_Undo_Alert_Title = "Preview_Undo_Alert_Title";
	public static final String Preview_Undo_Alert_Yes = "Preview_Undo_Alert_Yes";
	public static final String PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG = "PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG";
	/**
	 * The answer keys of this alert end in lower-case _no and _yes, while its title and message
	 * end in upper case; the rows must match that exactly.
	 */
	public static final String PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no = "PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no";
	public static final String PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE = "PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE";
	public static final String PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes = "PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes";
	/**
	 * This key begins with PREVIEWF_, unlike the PREVIEW_PHOTO_ACCESS_ keys of the same
	 * photo-access choice; each is used as written.
	 */
	public static final String PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS = "PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS";
	public static final String PRODUCT_TOP_NAVIGATION_LABEL_MIDDLE = "PRODUCT_TOP_NAVIGATION_LABEL_MIDDLE";
	public static final String project_notification_1_days = "project_notification_1_days";
	public static final String project_notification_final_days = "project_notification_final_days";
	public static final String Project_push_notification_title = "Project_push_notification_title";
	public static final String Project_with_same_name_already_exist = "Project_with_same_name_already_exist";
	public static final String RATE_THIS_APP_TEXT = "RATE_THIS_APP_TEXT";
	public static final String RATING_ALERTVIEW_MESSAGE = "RATING_ALERTVIEW_MESSAGE";
	public static final String RATING_ALERTVIEW_OK = "RATING_ALERTVIEW_OK";
	public static final String RATING_ALERTVIEW_TITLE = "RATING_ALERTVIEW_TITLE";
	public static final String RATING_APP_IMPROVEMENT_TEXT = "RATING_APP_IMPROVEMENT_TEXT";
	public static final String RATING_APP_THANK_YOU_DESCRIPTION = "RATING_APP_THANK_YOU_DESCRIPTION";
	public static final String RATING_APP_THANK_YOU_TEXT = "RATING_APP_THANK_YOU_TEXT";
	public static final String RATING_FIVE_STAR_TEXT = "RATING_FIVE_STAR_TEXT";
	public static final String RATING_himemo_TEXT = "RATING_himemo_TEXT";
	public static final String RATING_PLACEHOLDER_DESCRIPTION_TEXT = "RATING_PLACEHOLDER_DESCRIPTION_TEXT";
	public static final String RATING_PLACEHOLDER_PHONENUMBERT_TEXT = "RATING_PLACEHOLDER_PHONENUMBERT_TEXT";
	public static final String RATING_SUBMIT_TEXT = "RATING_SUBMIT_TEXT";
	public static final String RATING_THINGS_IMPROVEMENT_TEXT = "RATING_THINGS_IMPROVEMENT_TEXT";
	public static final String RATING_VIEW_BTN_OK_TEXT = "RATING_VIEW_BTN_OK_TEXT";
	public static final String RATING_VIEW_CANCEL_TEXT = "RATING_VIEW_CANCEL_TEXT";
	public static final String RATTING_RATE_APP_ON_PLAYSTORE = "RATTING_RATE_APP_ON_PLAYSTORE";
	public static final String SAVED_CART_PROJECTS_OPEN_MESSAGE_ALERT = "SAVED_CART_PROJECTS_OPEN_MESSAGE_ALERT";
	public static final String SAVED_CART_PROJECTS_OPEN_NO_ALERT = "SAVED_CART_PROJECTS_OPEN_NO_ALERT";
	public static final String SAVED_CART_PROJECTS_OPEN_TITLE_ALERT = "SAVED_CART_PROJECTS_OPEN_TITLE_ALERT";
	public static final String SAVED_CART_PROJECTS_OPEN_YES_ALERT = "SAVED_CART_PROJECTS_OPEN_YES_ALERT";
	/**
	 * The message and OK keys carry a double underscore after Select_Photo, while the title key
	 * has a single one, so the three rows must be stored with these exact spellings.
	 */
	public static final String Select_Photo__Multi_Photosskipped_Message = "Select_Photo__Multi_Photosskipped_Message";
	public static final String Select_Photo__Multi_Photosskipped_Ok = "Select_Photo__Multi_Photosskipped_Ok";
	public static final String SELECT_PHOTO_LABEL_SELECTED_PHOTOS = "SELECT_PHOTO_LABEL_SELECTED_PHOTOS";
	public static final String SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE = "SELECT_PHOTO_LIBRARY_TOP_NAVIGATION_MIDDLE";
	public static final String SELECT_PHOTO_MAX_ALERT_BUTTON_OK = "SELECT_PHOTO_MAX_ALERT_BUTTON_OK";
	public static final String SELECT_PHOTO_MAX_ALERT_MSG = "SELECT_PHOTO_MAX_ALERT_MSG";
	public static final String Select_Photo_Multi_Photosskipped_Title = "Select_Photo_Multi_Photosskipped_Title";
	/**
	 * The red and yellow selection alerts each use a title, message and OK key with the same
	 * layout.
	 */
	public static final String Select_Photo_RedSelected_Message = "Select_Photo_RedSelected_Message";
	public static final String Select_Photo_RedSelected_Ok = "Select_Photo_RedSelected_Ok";
	public static final String Select_Photo_RedSelected_Title = "Select_Photo_RedSelected_Title";
	public static final String Select_Photo_YellowSelected_Message = "Select_Photo_YellowSelected_Message";
	public static final String Select_Photo_YellowSelected_Ok = "Select_Photo_YellowSelected_Ok";
	public static final String Select_Photo_YellowSelected_Title = "Select_Photo_YellowSelected_Title";
	public static final String Select_photos_alert_no = "Select_photos_alert_no";
	public static final String Select_photos_alert_yes = "Select_photos_alert_yes";
	public static final String Select_photos_button_selectall = "Select_photos_button_selectall";
	public static final String Select_photos_button_selectanotheralbum = "Select_photos_button_selectanotheralbum";
	public static final String Select_photos_button_selectnone = "Select_photos_button_selectnone";
	public static final String Select_Photos_Cropselected_Message = "Select_Photos_Cropselected_Message";
	public static final String Select_Photos_Cropselected_Ok = "Select_Photos_Cropselected_Ok";
	public static final String Select_Photos_Cropselected_Title = "Select_Photos_Cropselected_Title";
	public static final String Select_photos_label_classic = "Select_photos_label_classic";
	public static final String Select_photos_label_ideal = "Select_photos_label_ideal";
	public static final String Select_photos_label_polaroid = "Select_photos_label_polaroid";
	public static final String Select_photos_label_sort = "Select_photos_label_sort";
	public static final String Select_photos_label_totalquantity = "Select_photos_label_totalquantity";
	public static final String Select_photos_maxallert_button_ok = "Select_photos_maxallert_button_ok";
	public static final String Select_photos_minimumselect_message = "Select_photos_minimumselect_message";
	public static final String Select_photos_minimumselect_ok = "Select_photos_minimumselect_ok";
	public static final String Select_photos_minimumselect_title = "Select_photos_minimumselect_title";
	public static final String Select_photos_mprint_info_label_photocount = "Select_photos_mprint_info_label_photocount";
	public static final String Select_photos_photosize = "Select_photos_photosize";
	public static final String Select_photos_photosize_cm = "Select_photos_photosize_cm";
	public static final String Select_photos_selectall_alert = "Select_photos_selectall_alert";
	public static final String Select_photossingle_scroll_of = "Select_photossingle_scroll_of";
	/**
	 * This lower-case key and Select_photossingle_scroll_of above hold different strings, so each
	 * needs its own row unless the lookup ignores case.
	 */
	public static final String select_photossingle_scroll_of = "select_photossingle_scroll_of";
	public static final String Select_product_allert_ok = "Select_product_allert_ok";
	public static final String SELECT_PRODUCT_CATEGORY_ALL = "SELECT_PRODUCT_CATEGORY_ALL";
	public static final String Select_product_size_alert_buttoncancel = "Select_product_size_alert_buttoncancel";
	public static final String Select_product_size_alert_buttonsave = "Select_product_size_alert_buttonsave";
	public static final String Select_product_size_alert_message = "Select_product_size_alert_message";
	public static final String Select_product_size_alert_textfield = "Select_product_size_alert_textfield";
	public static final String SELECT_PRODUCT_SIZE_TOP_NAVIGATION_MIDDLE = "SELECT_PRODUCT_SIZE_TOP_NAVIGATION_MIDDLE";
	public static final String Select_Product_Sortbydate = "Select_Product_Sortbydate";
	public static final String Select_Product_Sortbyfilename = "Select_Product_Sortbyfilename";
	public static final String SELECT_SINGLE_PRODUCT_SORT_TITLE = "SELECT_SINGLE_PRODUCT_SORT_TITLE";
	public static final String Select_style_stylefunnydesc = "Select_style_stylefunnydesc";
	public static final String Select_style_stylemoderndesc = "Select_style_stylemoderndesc";
	public static final String Select_style_topnavigation_middle = "Select_style_topnavigation_middle";
	public static final String SETTINGS_LOGIN_BUTTON = "SETTINGS_LOGIN_BUTTON";
	public static final String Ship_info_button_billaddress = "Ship_info_button_billaddress";
	public static final String Ship_info_button_order = "Ship_info_button_order";
	public static final String Ship_info_error_add1 = "Ship_info_error_add1";
	public static final String Ship_info_error_city = "Ship_info_error_city";
	public static final String ship_info_error_country = "ship_info_error_country";
	public static final String Ship_info_error_firstname = "Ship_info_error_firstname";
	public static final String Ship_info_error_lastname = "Ship_info_error_lastname";
	public static final String Ship_info_error_phone = "Ship_info_error_phone";
	public static final String Ship_info_error_title = "Ship_info_error_title";
	public static final String Ship_info_error_zip = "Ship_info_error_zip";
	public static final String Ship_info_label_add1 = "Ship_info_label_add1";
	public static final String Ship_info_label_add2 = "Ship_info_label_add2";
	public static final String Ship_info_label_city = "Ship_info_label_city";
	public static final String Ship_info_label_firstname = "Ship_info_label_firstname";
	/**
	 * This shipping-form key is separate from Login_newcustomer_gender_COMPANY, so the two forms
	 * read their company label from different rows.
	 */
	public static final String Ship_info_label_gender_COMPANY = "Ship_info_label_gender_COMPANY";
	public static final String Ship_info_label_lastname = "Ship_info_label_lastname";
	public static final String Ship_info_label_ordersummary = "Ship_info_label_ordersummary";
	public static final String Ship_info_label_ordertotal = "Ship_info_label_ordertotal";
	public static final String Ship_info_label_phone = "Ship_info_label_phone";
	public static final String Ship_info_label_shipaddresstitle = "Ship_info_label_shipaddresstitle";
	public static final String Ship_info_label_shipping = "Ship_info_label_shipping";
	public static final String Ship_info_label_state = "Ship_info_label_state";
	public static final String Ship_info_label_vat = "Ship_info_label_vat";
	public static final String Ship_info_label_zip = "Ship_info_label_zip";
	public static final String Ship_info_topnavigation_right = "Ship_info_topnavigation_right";
	public static final String shipping_screen_profile_update_msg = "shipping_screen_profile_update_msg";
	public static final String Side_menu_url_about_us = "Side_menu_url_about_us";
	public static final String Side_menu_url_faq = "Side_menu_url_faq";
	public static final String Side_menu_url_price = "Side_menu_url_price";
	public static final String Side_menu_url_privacy_policy = "Side_menu_url_privacy_policy";
	public static final String Side_menu_url_shipping = "Side_menu_url_shipping";
	public static final String Side_menu_url_terms_and_condition = "Side_menu_url_terms_and_condition";
	public static final String Sidemenu_allert_notransferoption_message = "Sidemenu_allert_notransferoption_message";
	public static final String Sidemenu_allert_notransferoption_ok = "Sidemenu_allert_notransferoption_ok";
	public static final String Sidemenu_allert_notransferoption_title = "Sidemenu_allert_notransferoption_title";
	public static final String SIDEMENU_APP_VERSION = "SIDEMENU_APP_VERSION";
	public static final String SIDEMENU_BUTTON_MYORDERS = "SIDEMENU_BUTTON_MYORDERS";
	public static final String SIDEMENU_BUTTON_MYPROJECTS = "SIDEMENU_BUTTON_MYPROJECTS";
	public static final String Sidemenu_Button_Selectproduct = "Sidemenu_Button_Selectproduct";
	public static final String Sidemenu_button_shipping = "Sidemenu_button_shipping";
	public static final String Sidemenu_button_term = "Sidemenu_button_term";
	public static final String SIDEMENU_LABEL_ABOUT_US = "SIDEMENU_LABEL_ABOUT_US";
	/**
	 * Sidemenu_label_aboutus and SIDEMENU_LABEL_ABOUT_US hold different text, not just different
	 * case: the upper-case one has an underscore between ABOUT and US. The FAQ and PRICE pairs
	 * below differ only in case.
	 */
	public static final String Sidemenu_label_aboutus = "Sidemenu_label_aboutus";
	public static final String Sidemenu_label_alerts = "Sidemenu_label_alerts";
	public static final String Sidemenu_label_cellullar = "Sidemenu_label_cellullar";
	public static final String SIDEMENU_LABEL_FAQ = "SIDEMENU_LABEL_FAQ";
	public static final String Sidemenu_label_faq = "Sidemenu_label_faq";
	public static final String SIDEMENU_LABEL_INFO = "SIDEMENU_LABEL_INFO";
	public static final String SIDEMENU_LABEL_LANGUAGE = "SIDEMENU_LABEL_LANGUAGE";
	/**
	 * The EN and ZH_TW keys end in the same text as LANGUAGE_CODE_ENG and LANGUAGE_CODE_CHINESE.
	 * The JA key below uses the lower-case prefix Sidemenu_label_language_, so joining one prefix
	 * with a language code gives the keys of only the first two.
	 */
	public static final String SIDEMENU_LABEL_LANGUAGE_EN = "SIDEMENU_LABEL_LANGUAGE_EN";
	public static final String Sidemenu_label_language_ja = "Sidemenu_label_language_ja";
	public static final String SIDEMENU_LABEL_LANGUAGE_ZH_TW = "SIDEMENU_LABEL_LANGUAGE_ZH_TW";
	public static final String Sidemenu_label_my_cart = "Sidemenu_label_my_cart";
	public static final String Sidemenu_label_photoautoupload = "Sidemenu_label_photoautoupload";
	public static final String SIDEMENU_LABEL_PRICE = "SIDEMENU_LABEL_PRICE";
	public static final String Sidemenu_label_price = "Sidemenu_label_price";
	public static final String SIDEMENU_LABEL_PRIVACY = "SIDEMENU_LABEL_PRIVACY";
	public static final String SIDEMENU_LABEL_RATEUS = "SIDEMENU_LABEL_RATEUS";
	public static final String Sidemenu_label_setting = "Sidemenu_label_setting";
	/**
	 * The upload-remaining label is a lower-case key, while the upload title beside it is upper
	 * case.
	 */
	public static final String Sidemenu_label_upload_remaining = "Sidemenu_label_upload_remaining";
	public static final String SIDEMENU_LABEL_UPLOAD_TITLE = "SIDEMENU_LABEL_UPLOAD_TITLE";
	public static final String Sidemenu_label_video = "Sidemenu_label_video";
	public static final String SIDEMENU_SWITCH_HELPSCREEN_TITLE = "SIDEMENU_SWITCH_HELPSCREEN_TITLE";
	public static final String Splash_label_hello = "Splash_label_hello";
	public static final String Splash_label_tapme = "Splash_label_tapme";
	public static final String Splash_label_taptostart = "Splash_label_taptostart";
	public static final String Splash_label_texttag = "Splash_label_texttag";
	public static final String Splash_label_url = "Splash_label_url";
	public static final String TEXTEDITOR_ALIGNMENT_CENTER = "TEXTEDITOR_ALIGNMENT_CENTER";
	public static final String TEXTEDITOR_ALIGNMENT_HORIZONTAL = "TEXTEDITOR_ALIGNMENT_HORIZONTAL";
	public static final String TEXTEDITOR_ALIGNMENT_LEFT = "TEXTEDITOR_ALIGNMENT_LEFT";
	public static final String TEXTEDITOR_ALIGNMENT_RIGHT = "TEXTEDITOR_ALIGNMENT_RIGHT";
	public static final String TEXTEDITOR_MAXCHARACTER_LIMIT_MESSAGE = "TEXTEDITOR_MAXCHARACTER_LIMIT_MESSAGE";
	public static final String TEXTEDITOR_MAXCHARACTER_LIMIT_OK = "TEXTEDITOR_MAXCHARACTER_LIMIT_OK";
	public static final String TEXTEDITOR_MAXCHARACTER_LIMIT_TITLE = "TEXTEDITOR_MAXCHARACTER_LIMIT_TITLE";
	public static final String Texteditor_tool_alignment = "Texteditor_tool_alignment";
	public static final String Texteditor_tool_color = "Texteditor_tool_color";
	public static final String Texteditor_tool_font = "Texteditor_tool_font";
	/**
	 * Keys with and without an underscore before the number are distinct, and each has a matching
	 * _text key. The size 0 exists only in the underscore form.
	 */
	public static final String TEXTEDITSIZE20 = "TEXTEDITSIZE20";
	public static final String TEXTEDITSIZE20_text = "TEXTEDITSIZE20_text";
	public static final String TEXTEDITSIZE40 = "TEXTEDITSIZE40";
	public static final String TEXTEDITSIZE40_text = "TEXTEDITSIZE40_text";
	public static final String TEXTEDITSIZE_0 = "TEXTEDITSIZE_0";
	public static final String TEXTEDITSIZE_0_text = "TEXTEDITSIZE_0_text";
	public static final String TEXTEDITSIZE_20 = "TEXTEDITSIZE_20";
	public static final String TEXTEDITSIZE_20_text = "TEXTEDITSIZE_20_text";
	public static final String TEXTEDITSIZE_40 = "TEXTEDITSIZE_40";
	public static final String TEXTEDITSIZE_40_text = "TEXTEDITSIZE_40_text";
	public static final String Thankyou_button_newproject = "Thankyou_button_newproject";
	public static final String Thankyou_label_estimated_shipment = "Thankyou_label_estimated_shipment";
	public static final String Thankyou_label_ordernumber = "Thankyou_label_ordernumber";
	public static final String Thankyou_label_upload_description = "Thankyou_label_upload_description";
	public static final String THANKYOU_TOPNAVIGATION_IMAGES_UPLOADED = "THANKYOU_TOPNAVIGATION_IMAGES_UPLOADED";
	public static final String Thankyou_topnavigation_middle = "Thankyou_topnavigation_middle";
	/**
	 * Themes 1 to 4 also have title and description keys with a 31 suffix. Themes 0 and 5 to 9
	 * have only the plain pair, and Theme_Default stands apart from the numbered set.
	 */
	public static final String Theme0_description = "Theme0_description";
	public static final String Theme0_title = "Theme0_title";
	public static final String Theme1_description = "Theme1_description";
	public static final String Theme1_description31 = "Theme1_description31";
	public static final String Theme1_title = "Theme1_title";
	public static final String Theme1_title31 = "Theme1_title31";
	public static final String Theme2_description = "Theme2_description";
	public static final String Theme2_description31 = "Theme2_description31";
	public static final String Theme2_title = "Theme2_title";
	public static final String Theme2_title31 = "Theme2_title31";
	public static final String Theme3_description = "Theme3_description";
	public static final String Theme3_description31 = "Theme3_description31";
	public static final String Theme3_title = "Theme3_title";
	public static final String Theme3_title31 = "Theme3_title31";
	public static final String Theme4_description = "Theme4_description";
	public static final String Theme4_description31 = "Theme4_description31";
	public static final String Theme4_title = "Theme4_title";
	public static final String Theme4_title31 = "Theme4_title31";
	public static final String Theme5_description = "Theme5_description";
	public static final String Theme5_title = "Theme5_title";
	public static final String Theme6_description = "Theme6_description";
	public static final String Theme6_title = "Theme6_title";
	public static final String Theme7_description = "Theme7_description";
	public static final String Theme7_title = "Theme7_title";
	public static final String Theme8_description = "Theme8_description";
	public static final String Theme8_title = "Theme8_title";
	public static final String Theme9_description = "Theme9_description";
	public static final String Theme9_title = "Theme9_title";
	public static final String Theme_Default = "Theme_Default";
	/**
	 * Declared among the label keys, so TOTAL_RAM_SIZE_LIMIT is read through the same label lookup
	 * as the RAM size alert texts after it.
	 */
	public static final String TOTAL_RAM_SIZE_LIMIT = "TOTAL_RAM_SIZE_LIMIT";
	public static final String TOTAL_RAM_SIZE_MESSAGE = "TOTAL_RAM_SIZE_MESSAGE";
	public static final String TOTAL_RAM_SIZE_OK = "TOTAL_RAM_SIZE_OK";
	public static final String TOTAL_RAM_SIZE_TITLE = "TOTAL_RAM_SIZE_TITLE";
	/**
	 * The WiZ_ keys use a mixed-case prefix, while the WIZ_ keys use upper case.
	 * WIZ_LABEL_SELECT_PHOTO_COUNT and WIZ_LABEL_SELECT_PHOTOS_COUNT are two different keys.
	 */
	public static final String WiZ_label_albumphotos = "WiZ_label_albumphotos";
	public static final String WiZ_label_approx = "WiZ_label_approx";
	public static final String WIZ_LABEL_LAYOUT_STYLE = "WIZ_LABEL_LAYOUT_STYLE";
	public static final String WiZ_label_pagecount = "WiZ_label_pagecount";
	public static final String WiZ_label_photosperpage = "WiZ_label_photosperpage";
	public static final String WIZ_LABEL_SELECT_PAGE_COUNT = "WIZ_LABEL_SELECT_PAGE_COUNT";
	public static final String WIZ_LABEL_SELECT_PHOTO_COUNT = "WIZ_LABEL_SELECT_PHOTO_COUNT";
	public static final String WIZ_LABEL_SELECT_PHOTOS_COUNT = "WIZ_LABEL_SELECT_PHOTOS_COUNT";
	public static final String WIZ_LABEL_THEME = "WIZ_LABEL_THEME";
	public static final String WIZ_TOP_NAVIGATION_MIDDLE = "WIZ_TOP_NAVIGATION_MIDDLE";

	/**
	 * The amount with the currency before or after it, as CURRENCY_POSITION says. Callers swap
	 * the decimal point for CURRENCY_SEPERATOR afterwards.
	 */
	public static String getAmountWithCurrencyTag(String amount) {
		// The null test comes first, so a null CURRENCY_POSITION falls through to the suffix form
		// instead of throwing. equalsIgnoreCase lets "Left" or "LEFT" choose the prefix form as
		// well.
		if (CURRENCY_POSITION != null && CURRENCY_POSITION.equalsIgnoreCase("left")) {
			// The amount is inserted as given, with no rounding or formatting, after one space.
			// With CURRENCY "EUR" and amount "12.50", the result is "EUR 12.50".
			return CURRENCY + " " + amount;
		}
		// Every other position, including the default "right" and null, puts the currency after
		// one space, so "12.50" becomes "12.50 EUR". A null amount or CURRENCY is printed as the
		// text "null" by string concatenation rather than failing.
		return amount + " " + CURRENCY;
	}
}
