/*
 * Stores and reads the app's local SQLite data: the product catalogue with its language texts,
 * page layouts, calendar texts and holidays, postal shipping rules, translated labels, upload
 * progress, saved projects in OrderedProjects and their images in Project_Table. Most methods
 * borrow the shared connection from DatabaseManager, run one query or write, and release it in a
 * finally block, printing exceptions instead of throwing them. Table and column names come partly
 * from string resources on the stored Context and partly from literals and fields here. A
 * project's state lives in its status column, which the cart, my-projects and orders views filter
 * on, and projects are linked to their images only by project name. onCreate does no schema work;
 * onUpgrade adds tables and columns in steps that fall through into each other.
 */
package com.android.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ProductListDetailBean;

import java.io.File;
import java.util.ArrayList;
import android.content.ContentValues;
import com.android.beans.MyCartListItemBean;
import com.android.beans.TemplatePojo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import java.util.LinkedHashMap;
import java.util.List;
import android.database.SQLException;
import com.android.beans.GalleryBean;
import com.android.beans.PhotoPrintPojo;
import com.google.gson.Gson;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.android.beans.ProductSize;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.parser.XmlParser;
import java.util.Random;
import org.xmlpull.v1.XmlPullParserException;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.JsonProductUpdate_DataPojo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.android.beans.LayoutUpdateBean;
import com.android.beans.ProductLangUpdateBean;
import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteStatement;
import com.android.beans.LanguageBean;
import com.android.beans.calendardetails.GridLanguage;
import com.android.beans.PUProjectsData;
import com.android.beans.PostalShippingPojo;
import com.android.beans.calendardetails.CalendarLanguageDetails;
import com.android.beans.calendardetails.GridDate;
import com.android.beans.CalHolidayDetail;
import com.android.beans.oem.OemDataBean;
import java.util.Comparator;


/**
 * getInstance hands out one shared instance per process. The SQLiteOpenHelper base supplies the
 * version check that triggers onUpgrade, while the connection used by the query methods comes from
 * DatabaseManager.getInstance().openDatabase(). Most public methods pair that open with
 * closeDatabase in a finally block, so callers neither open nor close anything themselves.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    // Database names
    public static final String DB_NAME_READ = "MemoPrint";
    public static final String DB_NAME_WRITE = "himemo";

    // Database Version
	public static final int DB_VERSION = 8;

	/**
	 * Layout rows are read by getLayout and getLayoutDescOrder. Those queries write the table name
	 * LayoutDB inline, so changing this constant alone would not move them to another table.
	 */
	public static final String LAYOUTDB_TABLE = "LayoutDB";
    /** Table name where all the product details are set. */
    public static final String PRODUCTLIST_TABLE = "ProductList"; // PRODUCTLIST_TABLE

	/**
	 * Holds one row of sync timestamps: layout, product, sub category, language and OEM dates.
	 * Every update method targets rowid 1, so the writes change nothing until that row exists.
	 */
	public static final String UPDATEMANAGER = "UpdateManager";

	/**
	 * Translated labels keyed by langCode and labelKey. insertLanguageData fills it with INSERT OR
	 * REPLACE. The deletion-days lookups read the retention periods from it as ordinary labels.
	 */
	public static final String LANGUAGE_TABLE = "languageDATA";

	/**
	 * Created in upgrade case 1 with ID as primary key. getCalendarGridXML reads the xmlData
	 * column of the first row whose themeCode matches.
	 */
	public static final String CALGRID_TABLE = "CalGridDetails";

	/**
	 * Created in upgrade case 4 with six columns in the order OEM, langCode, countryCode,
	 * HolidayDate, Title, Description. updateCalHolidayDetail inserts by position and relies on
	 * that order.
	 */
	public static final String CALHOLIDAYDETAIL = "CalHolidayDetail";

	/**
	 * Created in upgrade case 7. It holds one settings row: updateOemDataDetails writes it at
	 * rowid 1, and getOemData reads it back as the first row.
	 */
	public static final String OEMDATADETAIL = "OemDataDetail";

	/**
	 * CountryCode is the primary key (upgrade case 1). The INSERT OR REPLACE statements in the
	 * save methods therefore replace an existing country's whole row rather than adding a second
	 * one.
	 */
	public static final String POSTAL_SHIPPING = "POSTALSHIPPING";

    /** Table name where all the Ordered details are set. */
    public static final String ORDERED_PROJECTS = "OrderedProjects";

	/**
	 * Calendar text tables filled by insertCalendarLanguageData. Months and days are read back
	 * ordered by their sequence column into fixed-size arrays of twelve and seven slots.
	 */
	public static final String CAL_GRIDMONTHS = "gridMonths";
    public static final String CAL_GRIDLANGUAGES = "gridLanguages";
    public static final String CAL_GRIDDATES = "gridDates";
    public static final String CAL_GRIDDAYS = "gridDays";
	public static final String CAL_GRIDHOLIDAYS = "gridHolidays";

	/**
	 * Column names used to build the POSTALSHIPPING table and its upgrade steps. The COLUMN_
	 * constants further down carry the same names for the shipping queries.
	 */
	private final String Zone = "Zone";
	private final String countryName = "countryName";
	private final String PostalLength = "PostalLength";
	private final String isAlphaNumeric = "isAlphaNumeric";
	private final String showPriorityStamp = "showPriorityStamp";
	private final String showCountry = "showCountry";
	private final String shippingPrice = "shippingPrice";
	private final String CountryCode = "CountryCode";
	private final String countryNameEN = "countryNameEN";
	private final String MinPostalLength ="MinPostalLength";
	private final String countryNameZW ="countryNameZW";

    /**
     * Project_Table holds one row per image placed in a project. It is linked to OrderedProjects
     * only through project_name_db, so renaming a project needs updateProjectName alongside the
     * OrderedProjects and zoom renames.
     */
    private String PROJECT_TABLE = "Project_Table";
    /**
     * Zoom factors per image and project. insertProjectDetailOrderProjectInZoomFactor inserts four
     * values by position: project name, image uri, image name, scale.
     */
    private String ZOOM_FACTOR_TABLE = "tbl_Saved_Images_List";
    //Zoom Factor table cols
    private String ZOOM_IMAGE_URI = "image_uri";
    private String ZOOM_SCALE = "zoom_scale";
    private String ZOOM_IMAGE_NAME = "image_name";
    private String ZOOM_PROJECT_NAME = "project_name";
    

	/**
	 * Columns of languageDATA. The insert statement in insertLanguageData names them literally in
	 * the same order.
	 */
	private String LANG_CODE = "langCode";
	private String LABEL_KEY = "labelKey";
	private String LABEL_VALUE = "labelValue";
	private String UPDATE_DATE = "updateDate";


    /**
     * Project_Table columns. project_name_db and image_name_db together identify one image of one
     * project in the update and lookup queries.
     */
    private String PROJECT_NAME_DB = "project_name_db";
    private String IMAGE_NAME_DB = "image_name_db";
    private String IMAGE_URL_DB = "image_url_db";
    private String THEAM_CODE = "theamCode";
    private String FROM_WHERE = "from_where_db";

	/**
	 * Order_Code in Project_Table starts as "0" on insert and is set by updateOrderCode.
	 * getAllDataOfSpecificOrderCode and getAlbumNamesList select images through it.
	 */
	private String ORDER_CODE = "Order_Code";
	private String PRODUCT_ID= "productId";
	private String ORDER_DATE = "orderDate";
	private String PRODUCT_CAT = "ProductCat";
	private String PRODUCT_WIDTH = "productWidth";
	private String PRODUCT_HEIGHT = "productHeight";
	private String PRODUCT_BLEED = "productBleed";
	private String HARDCOVER_IMAGE = "hardCoverImage";
	private String PRODUCT_PREVIEW = "productPreview";

	/**
	 * OrderedProjects columns referred to by literal name, unlike most of that table's columns,
	 * which are named through string resources.
	 */
	private String PRODUCT_THEME ="themeId";
    private String BG_IMAGES ="bgImages";
    private String PHOTOS_REPOSITORY ="photosRepository";
	private String ALBUM_CODE ="albumCode";
	private String PHOTO_ENHANCE ="photoEnhancement";
	private String ALBUM_NAME ="albumName";
	private String ORIGINAL_IMAGE_NAME ="originalImageName";
	/**
	 * Size of the photo holder an image was placed in. It is stored as text per image row and
	 * changed later by updateProjectHeightWidth.
	 */
	private String  HOLDER_WIDTH ="holder_width";
    private String  HOLDER_HEIGHT ="holder_height";

	/**
	 * Output resolution column of Project_Table. It is separate from the DPI and Output_DPI
	 * columns of ProductList.
	 */
	private String  DPI ="out_dpi";
	private String  PREVIEW ="preview";
	private String  PRODUCT_CODE ="productCode";
	/** Column name to save the image position is background or foreground. */
	private String IS_BG_IMAGE = "isBgImage";
	/** Column name to save the image parent layout. */
	private String PARENT_LIST = "parentList";
	/**
	 * The three OrderedProjects columns that upgrade case 1 adds.
	 */
	private String [] columnArray = {PHOTOS_REPOSITORY, BG_IMAGES, "emptyPageQuantity"};

	/**
	 * The holiday table spells this column countryCode while POSTALSHIPPING uses CountryCode.
	 * SQLite matches column names without regard to case.
	 */
	private final String CountryCodeHoliday = "countryCode";

    /** holds reference to constant class. */
    private Constant constant;
    /** holds an instance of this class */
    private static DataBaseHandler sInstance;
	/** context */
	private Context context;
	/**
	 * Set only by the private constructor. Helpers built through the two-argument constructor
	 * leave it null, so methods that call utility.compress, serialize or getString need the
	 * instance from getInstance.
	 */
	private Utility utility;
	/**
	 * Preferences wrapper. It supplies the selected language to several lookups, and onUpgrade
	 * uses it to clear the saved login.
	 */
	private PreferencesUtil pref;

    /**
     * Same table as POSTAL_SHIPPING. The shipping read and write methods use this name together
     * with the COLUMN_ constants below.
     */
    private static final String TABLE_POSTALSHIPPING = "POSTALSHIPPING";

    private static final String COLUMN_ZONE = "Zone";

    private static final String COLUMN_ISALPHANUMERIC = "isAlphaNumeric";
    private static final String COLUMN_SHOWPRIORITYSTAMP = "showPriorityStamp";
    private static final String COLUMN_SHOWCOUNTRY = "showCountry";
    private static final String COLUMN_SHIPPINGPRICE = "shippingPrice";
    private static final String COLUMN_COUNTRYCODE = "CountryCode";
    private static final String COLUMN_COUNTRYNAME = "countryName";
    private static final String COLUMN_COUNTRYNAME_EN = "countryNameEN";
    private static final String COLUMN_COUNTRYNAME_ZW = "countryNameZW";
    private static final String COLUMN_POSTALLENGTH = "PostalLength";
    private static final String COLUMN_MINPOSTALLENGTH = "MinPostalLength";
    
    /**
     * The super call only records name and version, because SQLiteOpenHelper opens the file
     * lazily. onUpgrade runs on that first open if the stored version is below DB_VERSION.
     */
    private DataBaseHandler(Context context) {
    	super(context, DB_NAME_READ, null, DB_VERSION);
    	this.context = context;
    	constant = new Constant();
		utility = Utility.getInstance(context);
		pref = new PreferencesUtil(context);
	}

    /**
     * Used by getFirstInstance. This helper has no Utility, so it only suits methods that do not
     * touch the utility field.
     */
    public DataBaseHandler(Context context, String full_path) {
    	super(context, DB_NAME_READ, null, DB_VERSION);
    	this.context = context;
    	constant = new Constant();
    	pref = new PreferencesUtil(context);
	}

	/**
     * Returns singleton class instance
     */
    public static synchronized DataBaseHandler getInstance(Context mContext) {
        // Lazy creation under the class lock. The application context is stored so the singleton
        // does not keep an activity alive.
        if (sInstance == null) {
        	sInstance = new DataBaseHandler(mContext.getApplicationContext());
        }
        return sInstance;
    }
    
    /**
     * While no singleton exists, each call returns a fresh helper without storing it, so two calls
     * give two objects. Once getInstance has run, both methods return the shared one.
     */
    public static synchronized DataBaseHandler getFirstInstance(Context mContext) {
        if (sInstance == null) {
        	return new DataBaseHandler(mContext.getApplicationContext(),"");
        }
        return sInstance;
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // db.getVersion() here still reports the old version, because SQLiteOpenHelper sets the
        // new one only after onUpgrade returns.
        Log.d("DATBASE VEION", "DATBASE VEION   "+db.getVersion());
    	// A downgrade, or an equal version, skips the schema steps but still runs the file cleanup
    	// and login reset below.
    	if(newVersion>oldVersion){
    		// Cases have no break, so each step falls through into every later one: an oldVersion
    		// of 3 runs the steps of cases 3, 4, 5 and 7. A version with no label, such as 6, goes
    		// straight to default and runs no schema step.
    		switch (oldVersion)
			{
				case 1:
					// Every shipping column is VARCHAR, so postal lengths, flags and prices come
					// back as strings and callers parse them.
					db.execSQL("CREATE TABLE  " + "POSTALSHIPPING"  + " ( "+ Zone +" VARCHAR, " +countryName + " VARCHAR," +PostalLength
							+ "  VARCHAR," +isAlphaNumeric + "  VARCHAR," +showPriorityStamp+" VARCHAR," + showCountry + " VARCHAR,"+ shippingPrice +" VARCHAR,"
							+ CountryCode + " VARCHAR NOT NULL PRIMARY KEY )" );
					// CalGridDetails shares the layout column names that updateLayoutListTable and
					// updateLayoutListTable_xmlData write. Both methods take the table name as an
					// argument.
					db.execSQL("CREATE TABLE  " + CALGRID_TABLE  + " ( ID  VARCHAR PRIMARY KEY  NOT NULL , themeCode VARCHAR, "
							+ "groupCode  VARCHAR, internalCode VARCHAR, layoutCode VARCHAR, portraitPhotoCount"
							+ " VARCHAR,landscapePhotoCount VARCHAR, xmlData VARCHAR, layoutType"
							+ " VARCHAR, pagePosition VARCHAR,sequence  VARCHAR,RecAddDate VARCHAR, "
							+ "status VARCHAR, isDefault TEXT)" );
                    // SQLite accepts ADD with or without the word COLUMN. Rows that already exist
                    // get the defaults: a single space for bgImages and 0 for emptyPageQuantity.
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + "photosRepository" + " VARCHAR");
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + BG_IMAGES + " VARCHAR" +" DEFAULT  " + "' ' ");
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + "emptyPageQuantity" + " INTEGER DEFAULT 0");
                    // isBgImage is stored as the text 'true' or 'false'. Rows that existed before
                    // this step read 'false'.
                    db.execSQL("ALTER TABLE "+ PROJECT_TABLE + " ADD COLUMN "  + IS_BG_IMAGE + " TEXT DEFAULT false");
				// Adds the Chinese and English country name columns and the minimum postal length,
				// which the language-specific shipping inserts fill.
				case 2:
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameZW" + " VARCHAR");
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameEN" + " VARCHAR");
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " +MinPostalLength + " VARCHAR");

				case 3:
					// Upgrades starting at version 1 or 2 have already added countryNameZW in
					// case 2. Without this check, the fall-through would repeat the ALTER and fail
					// on a duplicate column.
					if (!existsColumnInTable(db, POSTAL_SHIPPING, "countryNameZW"))
						db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameZW" + " VARCHAR");
					// pageRange feeds ProductListDetailBean.setPageRange in the product readers.
					db.execSQL("ALTER TABLE "+ PRODUCTLIST_TABLE + " ADD COLUMN " + "pageRange" + " VARCHAR");
				case 4:
					// CalHolidayDetail starts empty and is refilled as a whole by
					// updateCalHolidayDetail.
					db.execSQL("CREATE TABLE "+ CALHOLIDAYDETAIL + " (OEM VARCHAR, "+LANG_CODE + " VARCHAR, " + CountryCodeHoliday + " VARCHAR, " + "HolidayDate" + " VARCHAR, "
							+ "Title" + " VARCHAR, " + "Description" + " VARCHAR)");

					// cartid is added empty and then copied from orderCode for the rows already
					// present, so older entries have a cart id equal to their order code.
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "cartid" + " VARCHAR" );
					db.execSQL("UPDATE "+ ORDERED_PROJECTS + " SET " + "cartid" + " = " + "orderCode");

				case 5:
					// Envelope and paper columns read by getProjectDataList and written by
					// updateProductQuantityPrcieInDb.
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "envelopeType" + " VARCHAR" );
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "paperCode" + " VARCHAR" );
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "envelopeCode" + " VARCHAR" );

				case 7:
					// OemDataDetail has no key. updateOemDataDetails addresses its single row as
					// rowid 1 and inserts one when that row is missing.
					db.execSQL("CREATE TABLE "+ OEMDATADETAIL + " (" +
							"oemCode" + " VARCHAR, " +
							"defaultLanguage" + " VARCHAR, " +
							"currencyPosition" + " VARCHAR, " +
							"currencySymbol" + " VARCHAR, " +
							"currencySeperator" + " VARCHAR, " +
							"reorderDays" + " VARCHAR, " +
							"autoVerify" + " VARCHAR, " +
							"cartDeletionDays" + " VARCHAR, " +
							"deliverableBadgeUrl" + " VARCHAR, " +
							"timezone" + " VARCHAR, " +
							"reportNotificationEmail" + " VARCHAR, " +
							"expressRegistration" + " VARCHAR, " +
							"multipleAddress" + " VARCHAR, " +
							"paymentOptions" + " VARCHAR, " +
							"projectRetainingLimit" + " VARCHAR, " +
							"orderRetainingLimit" + " VARCHAR, " +
							"exifFilter" + " VARCHAR, " +
							"oemLanguages" + " VARCHAR)" );

                default:
                    break;
            }
		}

		// After any upgrade, cached image files are removed except those whose path contains
		// banner. File.listFiles returns null for a missing folder, and the exception that follows
		// is absorbed by this catch.
		try {
			for (File file : new File("/data/data/com.example.photoapp.de/ImagesDir/").listFiles()) {
				if (!file.getAbsolutePath().contains("banner")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the pink theme clears the project tables on upgrade; the blue theme keeps saved
		// projects.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			// Deletes every row of OrderedProjects and Project_Table, not only the cart entries.
			deleteAllProjectFromMyCart();
		}
		// Second cleanup pass over the images folder chosen by Constant.OEM. Any value not listed
		// uses the folder in the final else.
		try {
			String pathImage;
			if(Constant.OEM.equals("DE")) {
				pathImage = "/data/data/com.example.photoapp.de/ImagesDir/";
			} else if(Constant.OEM.equals("CZ")) {
				pathImage = "/data/data/com.example.photoapp.cz/ImagesDir/";
			} else if(Constant.OEM.equals("SK")) {
				pathImage = "/data/data/com.example.photoapp.sk/ImagesDir/";
			} else if(Constant.OEM.equals("EU")){
				pathImage = "/data/data/com.example.photoapp.eu/ImagesDir/";
			} else {
				pathImage = "/data/data/com.example.printapp.hk/ImagesDir/";
			}
			// Same banner rule as the first pass.
			for (File file : new File(pathImage).listFiles()) {
				if (!file.getAbsolutePath().contains("banner")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stores empty login details, so the saved sign-in is cleared after every upgrade.
		pref.saveUserLoginDetails("", "");
    }
    /**
	 * Check a particular column exists in a table of a Database.
	 *
	 * @param db : The Database.
	 * @param tableName : The Table name of the database.
	 * @param columnName: The column name of the table which is to be searched.
	 * @return true if the column is already exists, else return false.
	 */
	private boolean existsColumnInTable(SQLiteDatabase db, String tableName, String columnName) {
		// A LIMIT 0 query returns no rows, but its cursor still carries the column names, so
		// getColumnIndex can answer without reading data; it gives -1 for an absent column. Any
		// failure, such as a missing table, ends in the catch and yields false.
		Cursor cursor = null;
		int index;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			index = cursor.getColumnIndex(columnName);
			if (index != -1)
				return true;
			else
				return false;
		} catch (Exception e) {
			Log.d("Exception", e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	/**
	 * Returns distinct productCategory from product list
	 */
	public ArrayList<String> getProduct() {

		// Returns the distinct category names of ProductList in whatever order SQLite gives them.
		// No status filter is applied, so categories whose products are all inactive are included.
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<String> productnames = new ArrayList<String>();
		try {
			// distinct=true and the GROUP BY on ProductCat both collapse duplicates, so each
			// category appears once.
			cursor = db.query(true, PRODUCTLIST_TABLE, new String[] {
							PRODUCT_CAT },
					null, null, PRODUCT_CAT, null,
					null, null);

			  // moveToFirst is false for an empty result, so the list is returned empty.
			  if (cursor != null && cursor.moveToFirst()) {

				do {
					productnames
							.add(cursor.getString(cursor
									.getColumnIndex(PRODUCT_CAT)));
				} while (cursor.moveToNext());
				// Closed early here. The finally block checks isClosed so it does not close twice,
				// and it releases the shared connection on every path.
				cursor.close();
			}
			// Returning inside try still runs the finally block, so the connection is released
			// before the list reaches the caller.
			return productnames;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return productnames;
	}

	/**
	 * Returns All ProductDetail with resepect of selected productCategory
	 */
	public ArrayList<ProductListDetailBean> getProductDetail(String category) {

		// Reads every active product (status Yes) of one category into beans, with the cover size
		// from coverheight, coverwidth and coverbleed. Cover price and spine thickness are not
		// read here, unlike in getProductDetailByProductCode.
		Cursor cursor = null;
		
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		db.rawQuery("", null);
		ArrayList<ProductListDetailBean> productDetails = new ArrayList<ProductListDetailBean>();
		
		try {
			  // Passing null as the column list selects every column, so getColumnIndex finds each
			  // name used below.
			  cursor = db.query(PRODUCTLIST_TABLE,
					null, // b. column names
					PRODUCT_CAT + "=? AND " + "status" + " =?", // d. selections
					new String[] { category, "Yes" }, // e. selections args
					null, // f. group by
					null, // g. having
					null);
						if (cursor != null && cursor.moveToFirst()) {

							do {
								ProductListDetailBean bean = new ProductListDetailBean();
								// CoverDetail is an inner class, so it has to be created from a
								// bean instance.
								ProductListDetailBean. CoverDetail coverDetail = bean.new CoverDetail();
								bean.setAddpage(cursor.getString(cursor
										.getColumnIndex("addpage")));
								bean.setBleed(cursor.getString(cursor
										.getColumnIndex("Bleed")));
								bean.setDPI(cursor.getString(cursor
										.getColumnIndex("DPI")));
								bean.setHeight(cursor.getString(cursor
										.getColumnIndex("Height")));
								bean.setId(cursor.getString(cursor
										.getColumnIndex("id")));
								bean.setLayoutGroupCode(cursor.getString(cursor.getColumnIndex("layoutGroupCode")));
								bean.setMaxPage(cursor.getString(cursor
										.getColumnIndex("maxPage")));
								bean.setMinPage(cursor.getString(cursor
										.getColumnIndex("MinPage")));
								bean.setProductCat(cursor.getString(cursor
										.getColumnIndex(PRODUCT_CAT)));
								bean.setProductCode(cursor.getString(cursor
										.getColumnIndex(PRODUCT_CODE)));
								bean.setProductID(cursor.getString(cursor
										.getColumnIndex("ProductID")));
								bean.setRecUpdateDate(cursor.getString(cursor
										.getColumnIndex("RecUpdateDate")));
								bean.setWidth(cursor.getString(cursor
										.getColumnIndex("Width")));
								bean.setProductSubCat(cursor.getString(cursor
										.getColumnIndex("ProductSubCat")));
								bean.setOutputDPI(cursor.getString(cursor
										.getColumnIndex("Output_DPI")));
								bean.setStatus(cursor.getString(cursor
										.getColumnIndex("status")));
                        bean.setMinPhotoCount(cursor.getString( cursor.getColumnIndex("minPhotoCount")));
                        bean.setMaxPhotoCount(cursor.getString( cursor.getColumnIndex("maxPhotoCount")));
								bean.setPreview(cursor.getString( cursor.getColumnIndex(PREVIEW)));
								bean.setPageRange(cursor.getString( cursor.getColumnIndex("pageRange")));
								coverDetail.setCoverheight(cursor.getString( cursor.getColumnIndex("coverheight")));
								coverDetail.setCoverwidth(cursor.getString(cursor.getColumnIndex("coverwidth")));
								coverDetail.setCoverbleed(cursor.getString(cursor.getColumnIndex("coverbleed")));
								// Each bean gets its own CoverDetail, created fresh for that row.
								bean.setCoverDetail(coverDetail);
								bean.set_image(cursor.getString( cursor.getColumnIndex("image_i")));

								productDetails.add(bean);
							} while (cursor.moveToNext());

							cursor.close();
						}
				return productDetails;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
				}
				DatabaseManager.getInstance().closeDatabase();
			}
			return  productDetails;
		}

	// get project names and product codes of the projects in the cart
	public List<String> getMycartProductCode(byte type) {
		// Returns the name and product code of each cart project as consecutive entries, so the
		// list length is twice the number of projects and callers read it in pairs. Two projects
		// give [nameA, codeA, nameB, codeB].
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		List<String> projectList = null;
		try {
			Constant contant = new Constant();

			projectList = new ArrayList<String>();
			String selectQuery = null;
			// The type narrows only by preview: TYPE_P_CARD keeps CARD-SINGLE projects,
			// TYPE_PREVIEW keeps everything else, and TYPE_SLIDER or any other value keeps all
			// status '0' rows.
			if (type == Constant.TYPE_P_CARD) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" = 'CARD-SINGLE'";
			} else if (type == Constant.TYPE_PREVIEW) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+ " = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" != 'CARD-SINGLE'";
			} else if (type == Constant.TYPE_SLIDER) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			} else {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			}
			// DISTINCT on the name and code pair means two rows of the same project and product
			// appear once.
			cursor = db.query(true, context.getResources().getString(R.string.OrderedProjects), new String[] { context.getResources().getString(R.string.OrderedProjects_projectName), context.getResources().getString(R.string.OrderedProjects_productCode) }, selectQuery,
					null, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Columns are read by position, so the projection order (name, then code)
					// decides the order within each pair.
					projectList.add(cursor.getString(0));
					projectList.add(cursor.getString(1));
				} while (cursor.moveToNext());
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return projectList;

	}

	/**
	 * Builds a list of project names, each followed by a page or photo count. A project whose
	 * count is "0" adds only its name, so callers cannot assume strict pairs.
	 */
	public ArrayList<String> getMycartPageCount(byte type) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		ArrayList<String> projectNameList = null;
		try {
			projectNameList = new ArrayList<String>();
			String selectQuery = null;
			// Same type filter as getMycartProductCode, read through the constant field instead of
			// the class.
			if (type == constant.TYPE_P_CARD) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" = 'CARD-SINGLE'";
			} else if (type == constant.TYPE_PREVIEW) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" != 'CARD-SINGLE'";
			} else if (type == constant.TYPE_SLIDER) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			} else {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			}

			// Projection order matters because the reads below use positions: 0 name, 1 noOfPages,
			// 2 preview, 3 imageCountandType, 4 product code.
			cursor = db.query(true,context.getResources().getString(R.string.OrderedProjects),new String[]{context.getResources().getString(R.string.OrderedProjects_projectName),
											  context.getResources().getString(R.string.OrderedProjects_noOfPages),
											  context.getResources().getString(R.string.productPreview),
											  context.getResources().getString(R.string.imageCountandType),
											  context.getResources().getString(R.string.OrderedProjects_productCode)},
									selectQuery,null,null,null,null,null);
			if (cursor != null && cursor.moveToFirst()) {

				do {
					projectNameList.add(cursor.getString(0));

					String pageCount="0";
					// For POLAROID or PRINT previews the count comes from imageCountandType: a
					// second comma field of 012 yields 12. A value with no comma throws, and the
					// outer catch ends the loop with the names collected so far.
					if(cursor.getString(2).equalsIgnoreCase("POLAROID")||cursor.getString(2).equalsIgnoreCase("PRINT")) {
						// the image count is the second entry of the comma separated count and type
						pageCount=""+Integer.parseInt((cursor.getString(3).split(","))[1]);
					}else if(Constant.ALLCALENDAR.contains(cursor.getString(2))){
						try{
							pageCount=String.valueOf(Integer.parseInt(cursor.getString(1))); //total pages avaiable
						}catch(Exception e){
							pageCount="0";
						}
					}else {
						// Other products use noOfPages as stored. Non-numeric text there makes the
						// parseInt below throw, which stops the loop in the outer catch.
						pageCount=cursor.getString(1);
					}
					if (!pageCount.equalsIgnoreCase("0")) {
						// Parsing and converting back to text normalises the number, so 05 is
						// added as 5.
						int pgCounts = Integer.parseInt(pageCount);
						if (cursor.getString(2).equalsIgnoreCase("PUZZLE")
								|| cursor.getString(2).equalsIgnoreCase("MOUSEPAD")
								|| cursor.getString(2).equalsIgnoreCase("PILLOW")
								|| cursor.getString(2).equalsIgnoreCase("CARD-SINGLE")
								|| cursor.getString(2).equalsIgnoreCase("MUG")
								|| Constant.ALLCANVAS.contains(cursor.getString(2))) {

						} else if (cursor.getString(2).equalsIgnoreCase("PRINT")) {

						}
						projectNameList.add(String.valueOf(pgCounts));
					}
				} while (cursor.moveToNext());
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return projectNameList;

	}

	/**
	 * Fills one bean from the OrderedProjects row of this project name and product code. When
	 * several rows match, later rows overwrite earlier values; with no match the bean comes back
	 * empty.
	 */
	public MyCartListItemBean getProjectDataList(String projectName, String productCode) {
		MyCartListItemBean mcl=new MyCartListItemBean();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String whereClause = context.getResources().getString(R.string.OrderedProjects_projectName)+" = ?"
				+ " AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";
		Cursor cursor = null;
		try {
			// The projection lists every column read below. A column left out here would make
			// getColumnIndex return -1 and the matching getString throw.
			cursor = db.query(context.getResources().getString(R.string.OrderedProjects),new String[]{
					context.getResources().getString(R.string.OrderedProjects_ProductCat),
					context.getResources().getString(R.string.OrderedProjects_projectName),
					context.getResources().getString(R.string.OrderedProjects_noOfPages),
					context.getResources().getString(R.string.OrderedProjects_noOfPhotos),
					PRODUCT_HEIGHT,
					PRODUCT_WIDTH,
					context.getResources().getString(R.string.projectXmlDefault),
					context.getResources().getString(R.string.projectXml),
					context.getResources().getString(R.string.OrderedProjects_emptyPageQuantity),
					context.getResources().getString(R.string.quantity),
					context.getResources().getString(R.string.photoEnhancement),
					context.getResources().getString(R.string.paperType),
					context.getResources().getString(R.string.paperCode),
					context.getResources().getString(R.string.envelopeCode),
					context.getResources().getString(R.string.productCat_DE),
					context.getResources().getString(R.string.productCat_JA),
					context.getResources().getString(R.string.productCat_ZH_TW),
					context.getResources().getString(R.string.orderCode),
					context.getResources().getString(R.string.imageCountandType),
					context.getResources().getString(R.string.productPreview),
					context.getResources().getString(R.string.OrderedProjects_productCode),
					context.getResources().getString(R.string.albumCode)},whereClause,new String[]{projectName, productCode},null,null,null);

			// The loop body runs once per matching row, including the extra query for bgImages
			// each time.
			if (cursor != null && cursor.moveToFirst()) {
				do {

					mcl.setProductType_EN(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_ProductCat))));
					mcl.setProductName(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_projectName))));
					mcl.setNoOfPages(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPages))));
					mcl.setNoOfPhotos(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPhotos))));
					mcl.setProductHeight(cursor.getString(cursor.getColumnIndex(PRODUCT_HEIGHT)));
					mcl.setProductWidth(cursor.getString(cursor.getColumnIndex(PRODUCT_WIDTH)));
					try {
						// projectXmlDefault holds a serialized object. A PhotoPrintPojo, as
						// written by updateProjectDetailFromMyCart, fails this TemplatePojo cast;
						// the failure is logged and the template stays unset.
						mcl.setTemplatePojo((TemplatePojo) Utility.getInstance(context).deserialize(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault)))));
					}catch (Exception e) {
						e.printStackTrace();
					}
					// projectXml is stored compressed by insertProject and the update methods, so
					// it is decompressed back to XML text here.
					mcl.setProductXML(Utility.getInstance(context).decompress(cursor.getBlob(cursor.getColumnIndex(context.getResources().getString(R.string.projectXml)))));
					// Quantity is stored as text. Integer.valueOf throws on null or non-numeric
					// text, which skips the remaining fields through the outer catch.
					mcl.setProductQunty(Integer.valueOf(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.quantity)))));
					// Boolean.valueOf gives true only for the text true, in any case; null or any
					// other text reads as false.
					mcl.setPhotoEnhancement(Boolean.valueOf(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.photoEnhancement)))));
					mcl.setPaperType(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.paperType))));
					mcl.setPaperCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.paperCode))));
					mcl.setEnvelopeCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.envelopeCode))));
					mcl.setProductType_DE(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_DE))));
					mcl.setProductType_JA(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_JA))));
					mcl.setProductType_ZH_TW(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_ZH_TW))));
					mcl.setOrderCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderCode))));
					mcl.setImageCountAndType(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.imageCountandType))));
					mcl.setProductPreview(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productPreview))));
					mcl.setProductCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));
					mcl.setAlbumCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.albumCode))));
					// emptyPageQuantity was added with default 0, so rows created before that
					// column read 0.
					mcl.setEmptyPageQuantity(cursor.getInt(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_emptyPageQuantity))));


					// bgImages is fetched again with its own query for the same name and code,
					// once per outer row.
					String query = "SELECT " + BG_IMAGES + " FROM " + context.getResources().getString(R.string.OrderedProjects)+
							" where "+context.getResources().getString(R.string.OrderedProjects_projectName)
							+" = ? AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";

					Cursor bgCursor = db.rawQuery(query, new String[]{projectName, productCode});
					Log.i(this.getClass().getSimpleName(), "count="+bgCursor.getCount());

					if (bgCursor != null	&& bgCursor.moveToFirst()) {
						do {
							String bgimages =	bgCursor.getString(bgCursor.getColumnIndex(BG_IMAGES));
							try {
								// A null or empty value clears the map. A JSON object is parsed
								// into an ordered map, and any other text is kept as a single
								// image URL by the catch below.
								if(bgimages!=null && !bgimages.equals("")){
									try{
										// LinkedHashMap keeps the key order of the JSON text.
										LinkedHashMap<String,String> map=new GsonBuilder().create().fromJson(bgimages, new TypeToken<LinkedHashMap<String,String>>(){}.getType());
										mcl.setBgImages(map);
									} catch (Exception e1) {
										// not a JSON map: keep the value as a plain image url
										Log.w(DataBaseHandler.class.getSimpleName(), "bgimages:="+bgimages);
										mcl.setImg_url(bgimages);
										Log.e(DataBaseHandler.class.getSimpleName(), "bgimages:="+bgimages);
									}


								}else{
									mcl.setBgImages(null);
								}
							} catch (Exception e) {
								mcl.setBgImages(null);
								e.printStackTrace();
							}
						} while (bgCursor.moveToNext());
					}
					// Closed per outer row so repeated matches do not leave cursors open.
					if (bgCursor != null) {
						bgCursor.close();
					}

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return mcl;

	}





	/**
	 * Changes quantity on every OrderedProjects row with this project name, whatever its product
	 * code. Here the value is stored as a number, while insertProject stores it as text.
	 */
	public void updateProductQuantity(String projectName, int productQunty) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			try {
				String strFilter = context.getResources().getString(R.string.projectName)+" = ?";
				ContentValues values = new ContentValues();
				// updating row
				values.put("quantity", productQunty);

				db.update("OrderedProjects", values, strFilter, new String[]{projectName});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			// failures while closing the database are only logged
			e.printStackTrace();
		}
	}

	/**
	 * Counts a project's background images, leaving out the cover thumbnail, but only when the URL
	 * reported alongside the count is local. COUNT(*) with a plain column returns a single row
	 * whose image_url_db comes from one of the counted rows. If that URL contains http: or https:,
	 * the result stays 0. Example: three background rows with a local reported URL give 3.
	 */
	public int getBgImagesCount(String projectName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		int count = 0;
		try {
			String selectQuery = "SELECT COUNT(*) , image_url_db"
					+ " FROM  Project_Table  WHERE  "
					+ "project_name_db =?"
					+ " AND " + IS_BG_IMAGE + "='true'"+
					"AND originalImageName!='"+Constant.COVER_THUMBNAIL_SIGNATURE+".png'";

			cursor = db.rawQuery(selectQuery, new String[]{projectName});
			String imgCount = "0";

			// An aggregate without GROUP BY yields exactly one row, so this loop body runs once.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Log.i(this.getClass().getSimpleName(), "count="+cursor.getCount());

					String imageUrl = cursor.getString(cursor
							.getColumnIndex("image_url_db"));

					if (imageUrl != null) {


						// only images that are not loaded from the web are counted
						if(!imageUrl.contains("http:") && !imageUrl.contains("https:")){
							imgCount = cursor.getString(cursor.getColumnIndex("COUNT(*)"));
						}
					}
				} while (cursor.moveToNext());
			}
			// Converts the text count to an int. A failure anywhere returns 0 after the finally
			// block.
			count = Integer.valueOf(imgCount);
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return 0;
	}


	/**
	 * Sets the status of one project and product code pair, leaving rows of the same name with
	 * other product codes unchanged.
	 */
	public void updateProjectStatus(String projectName, String status, String prodCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			// updating row
			values.put(context.getResources().getString(R.string.OrderedProjects_productStatus), status);

			String where = context.getResources().getString(R.string.projectName)+" = ? AND "
					+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";
			db.update("OrderedProjects", values, where, new String[]{projectName, prodCode});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
	}


	/**
	 * True when the project has at least one row with status '0', the value the cart queries
	 * select. A query error counts as not in the cart.
	 */
	public boolean isProjectInMyCart(String prodName) {
		SQLiteDatabase db = null;
		Cursor cursor=null;
		try {
			db = DatabaseManager.getInstance().openDatabase();

			cursor =  db.query("OrderedProjects", new String[] { context.getResources().getString(R.string.OrderedProjects_productStatus) }, context.getResources().getString(R.string.OrderedProjects_productStatus)+" = ?" +
							" AND "+context.getResources().getString(R.string.projectName)+" = ?", new String[]{"0", prodName}, null, null, null);


			if (cursor == null) {
				return false; // => product not found in My Cart
			} else if (cursor.getCount() <= 0) {
				return false; // => product not found in My Cart
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return true;
	}

 // Marks the project as removed from the cart by setting its status to "1"
 public void deleteProjectFromMyCart(String project_name) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus),"1");
            // Applies to every row with this project name, whichever product code it has.
            db.update("OrderedProjects",cv,context.getResources().getString(R.string.projectName)+" = ?", new String[]{project_name});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

 }
    /**
     * Clears both project tables completely, including saved and ordered projects. onUpgrade calls
     * it for the pink theme.
     */
    public void deleteAllProjectFromMyCart() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.delete("OrderedProjects", null, null);
            db.delete("Project_Table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    /**
     * Sets the status of one name and product code pair and resets its orderCode to "0". For
     * products other than Print or Polaroid (compared without case), the project's image rows also
     * get Order_Code "0".
     */
    public void updateProjectStatusFromMyCart(String project_name,String status,String productCode,String orderType) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus),status);
            cv.put(context.getResources().getString(R.string.orderCode),"0");
            db.update("OrderedProjects", cv, context.getResources().getString(R.string.projectName) + " = ? AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?", new String[]{project_name, productCode});
            // Print and Polaroid projects keep their image rows' Order_Code as it is.
            if(!orderType.equalsIgnoreCase("Print") && !orderType.equalsIgnoreCase("Polaroid")) {
                ContentValues cv1 = new ContentValues();
                cv1.put("Order_Code", "0");
                db.update(PROJECT_TABLE, cv1, "project_name_db = ?", new String[]{project_name});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Updates photo and page counts on every row with this project name and resets orderCode to
     * "0". The default column receives a serialized PhotoPrintPojo, the form
     * getPUDefaultPhotoPrintPojo reads back.
     */
    public void updateProjectDetailFromMyCart(String projectName,String status,String productCode,String noOfPages,String noOfPhotos,PhotoPrintPojo photoPrintPojoDefault) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPhotos),noOfPhotos);
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPages),noOfPages);
            cv.put(context.getResources().getString(R.string.orderCode),"0");
            cv.put(context.getResources().getString(R.string.projectXmlDefault), utility.serialize(photoPrintPojoDefault));
            db.update("OrderedProjects", cv, context.getResources().getString(R.string.projectName) + " = ?", new String[]{projectName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

 /**
  * Inserts one OrderedProjects row for a new project. The list must hold the project name at index
  * 0, the XML at 1 and a TemplatePojo at 2; the XML is compressed and the template serialized
  * before storing. pageCount and noOfPages both receive noOfPages, and orderCode starts as "0".
  */
 public  void insertProject(List<Object> list, int cntPageAsset, int noOfPageForPage,
                               String ProductID,String ThemeCode,String ProductCat,String pojoWidth, String pojoHeight,
                               String Bleed,String preview,String productCode,String status,int photoCount,int noOfPages,
                               String productTheme,String productCatDE,String productCatJa,String producrCatTW, String layoutGroupCode,String photosRepository,String bgImages,List<GalleryBean>albumAllPhotosListCopy,int qty) {
     SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
  try {


   ContentValues cv = new ContentValues();
    cv.put(context.getResources().getString(R.string.projectName), (String) list.get(0));
    cv.put(context.getResources().getString(R.string.projectXml), utility.compress((String) list.get(1)));
    cv.put(context.getResources().getString(R.string.projectXmlDefault), utility.serialize((TemplatePojo) list.get(2)));
    try {
     // The timestamp is stored as epoch milliseconds. deleteOldProjects and
     // getRemainingDaysToDelete parse it back with Long.parseLong.
     Date date = new Date();
     cv.put(context.getResources().getString(R.string.projectDateTime), date.getTime());
    } catch (Exception e) {
     e.printStackTrace();
    }
    // Quantity is stored as text here. getProjectDataList later parses it with Integer.valueOf.
    cv.put(context.getResources().getString(R.string.quantity), String.valueOf(qty));
    cv.put(context.getResources().getString(R.string.orderCode), "0");
    cv.put(context.getString(R.string.perPageCount), noOfPageForPage);
    cv.put(context.getString(R.string.pageCount), noOfPages);
    cv.put(PRODUCT_ID, ProductID);
    cv.put(THEAM_CODE, ThemeCode);
    cv.put(PRODUCT_CAT, ProductCat);
    cv.put(PRODUCT_WIDTH, pojoWidth);
    cv.put(PRODUCT_HEIGHT, pojoHeight);
    cv.put(PRODUCT_BLEED, Bleed);
    cv.put(PRODUCT_PREVIEW, preview);
    cv.put(PRODUCT_THEME, productTheme);
    cv.put(BG_IMAGES, bgImages);
    cv.put(context.getResources().getString(R.string.OrderedProjects_productCode), productCode);
    cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus), status);
    cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPhotos), photoCount);
    cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPages), noOfPages);
    cv.put(context.getResources().getString(R.string.productCat_DE), productCatDE);
    cv.put(context.getResources().getString(R.string.productCat_JA), productCatJa);
    cv.put(context.getResources().getString(R.string.productCat_ZH_TW), producrCatTW);
    cv.put(context.getResources().getString(R.string.order_layoutGroupCode), layoutGroupCode);
     cv.put(PHOTOS_REPOSITORY, photosRepository);
    // The full album list is kept as JSON only when it has entries.
    // getParentListFromOrderedProject parses it back into GalleryBean objects.
    if (albumAllPhotosListCopy != null && albumAllPhotosListCopy.size() > 0) {

     Gson gson = new Gson();
     String jsonFineSearchList = gson.toJson(albumAllPhotosListCopy);
     cv.put(PARENT_LIST, jsonFineSearchList);
    }
    // db.insert reports failure by returning -1 rather than throwing, so a rejected row does not
    // reach the catch below.
    db.insert(context.getResources().getString(R.string.OrderedProjects), null, cv);


  } catch (Exception e) {
      e.printStackTrace();
  } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

 }

    /**
     * Sets the order and shipping dates on every OrderedProjects row sharing this order code,
     * which covers all projects of one order.
     */
    public void updateSaveProjectOrderDate(String order_code, String shipping_date, String order_date) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(ORDER_DATE, order_date);
            cv.put(context.getResources().getString(R.string.shippingDate), shipping_date);
            db.update("OrderedProjects", cv, context.getResources().getString(R.string.orderCode) + " = ?", new String[]{order_code});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }


    /**
     * Rewrites an existing project found by name. Unlike insertProject, the list here holds the
     * XML at index 0 and the TemplatePojo at 1. projectDateTime is refreshed to now, which
     * restarts the age that deleteOldProjects measures.
     */
    public void updtaSaveProjectXml(String project_name, List<Object> list, String status, int photoCount, String productTheme, String photosRepository, String bgImages, String fileName,int qty,int no_of_pages){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String projectXML = (String) list.get(0);
        TemplatePojo templatePojoDefault = ((TemplatePojo) list.get(1));
        // Only SQLException is caught at this level; other runtime errors leave the method after
        // the finally block releases the connection.
        try {

            ContentValues cv = new ContentValues();
            // If compression fails, the error is printed and projectXml is left out of the update,
            // keeping the stored XML.
            try{
                cv.put(context.getResources().getString(R.string.quantity), String.valueOf(qty));
                cv.put(context.getResources().getString(R.string.projectXml), utility.compress(projectXML));
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
      // A serialization failure likewise leaves the stored default template unchanged.
      try { cv.put(context.getResources().getString(R.string.projectXmlDefault), utility.serialize(templatePojoDefault));
     } catch (Exception e) {
                e.printStackTrace();
            }
            cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus),status);
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPhotos),photoCount);
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPages),no_of_pages);

             cv.put(PRODUCT_THEME, productTheme);
             cv.put(BG_IMAGES, bgImages);
            cv.put(PHOTOS_REPOSITORY, photosRepository);
             try {
               SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              Date date = new Date();
                cv.put(context.getResources().getString(R.string.projectDateTime), date.getTime());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            db.update("OrderedProjects", cv, context.getResources().getString(R.string.projectName) + " = ?", new String[]{project_name});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }



    /**
     * Returns the active products of one category that have a Product_priority, ordered by it.
     * Each bean carries all four language text sets and a cover detail with price and spine
     * thickness.
     */
    public ArrayList<ProductListDetailBean> getProductDetailByProductCode(String prodCat, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ArrayList<ProductListDetailBean> productListDetailArrayList = new ArrayList<>();
        Constant constValue = new Constant();
        Cursor cursor = null;
        try {

            // Product_priority is written by updateProductLangListTable, so products that method
            // has not touched are left out here.
            cursor = db.query("ProductList", null, "ProductCat" + "=? AND status=? AND Product_priority IS NOT NULL",
                    new String[]{prodCat, "Yes"}, null, null, "Product_priority");

            if (cursor != null && cursor.moveToFirst()) {

                do {
                    ProductListDetailBean productListDetailBean = new ProductListDetailBean();
                    ProductListDetailBean.CoverDetail coverDetail = productListDetailBean.new CoverDetail();
                    productListDetailBean.setAddpage(cursor.getString(cursor.getColumnIndex("addpage")));
                    productListDetailBean.setBleed(cursor.getString(cursor.getColumnIndex("Bleed")));
                    productListDetailBean.setDPI(cursor.getString(cursor.getColumnIndex("DPI")));
                    productListDetailBean.setHeight(cursor.getString(cursor.getColumnIndex("Height")));
                    productListDetailBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                    productListDetailBean.setLayoutGroupCode(cursor.getString(cursor.getColumnIndex("layoutGroupCode")));
                    productListDetailBean.setMaxPage(cursor.getString(cursor.getColumnIndex("maxPage")));
                    productListDetailBean.setMinPage(cursor.getString(cursor.getColumnIndex("MinPage")));
                    productListDetailBean.setProductCat(cursor.getString(cursor.getColumnIndex("ProductCat")));
                    productListDetailBean.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    productListDetailBean.setProductID(cursor.getString(cursor.getColumnIndex("ProductID")));
                    productListDetailBean.setRecUpdateDate(cursor.getString(cursor.getColumnIndex("RecUpdateDate")));
                    productListDetailBean.setWidth(cursor.getString(cursor.getColumnIndex("Width")));
                    productListDetailBean.setProductSubCat(cursor.getString(cursor.getColumnIndex("ProductSubCat")));
                    productListDetailBean.setOutputDPI(cursor.getString(cursor.getColumnIndex("Output_DPI")));
                    productListDetailBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    productListDetailBean.setMinPhotoCount(cursor.getString(cursor.getColumnIndex("minPhotoCount")));
                    productListDetailBean.setPageRange(cursor.getString(cursor.getColumnIndex("pageRange")));
                    productListDetailBean.setMinHeight(cursor.getString(cursor.getColumnIndex("MinHeight")));
                    productListDetailBean.setMinWidth(cursor.getString(cursor.getColumnIndex("MinWidth")));
                    productListDetailBean.setMaxHeight(cursor.getString(cursor.getColumnIndex("MaxHeight")));
                    productListDetailBean.setMaxWidth(cursor.getString(cursor.getColumnIndex("MaxWidth")));


                    // IsDeliverable may be absent from the table. getColumnIndex then returns -1,
                    // getString throws, and this inner catch keeps the rest of the row.
                    try {
                        productListDetailBean.setIsDeliverable(cursor.getString(cursor.getColumnIndex("IsDeliverable")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    productListDetailBean.setMaxPhotoCount(cursor.getString(cursor.getColumnIndex("maxPhotoCount")));
                    productListDetailBean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    productListDetailBean.set_image(cursor.getString(cursor.getColumnIndex("image_i")));
                    productListDetailBean.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                    // Product_priority and priority are separate columns:
                    // updateProductLangListTable fills the first from product entries and the
                    // second from category entries.
                    productListDetailBean.setProduct_priority(cursor.getString(cursor.getColumnIndex("Product_priority")));

                    /*ENGLISH TITLE AND SUBTITLES FIELD*/
                    productListDetailBean.setEN_CategoryDescription(cursor.getString(cursor.getColumnIndex("EN_CategoryDescription")));
                    productListDetailBean.setEN_LabelText(cursor.getString(cursor.getColumnIndex("EN_LabelText")));
                    productListDetailBean.setEN_Product_LabelText(cursor.getString(cursor.getColumnIndex("EN_Product_LabelText")));
                    productListDetailBean.setEN_Product_Description(cursor.getString(cursor.getColumnIndex("EN_Product_Description")));
                    productListDetailBean.setEN_FieldText(cursor.getString(cursor.getColumnIndex("EN_FieldText")));

                    /*ZH_TW TITLE AND SUBTITLES FIELDS*/
                    productListDetailBean.setZH_TW_CategoryDescription(cursor.getString(cursor.getColumnIndex("ZH_TW_CategoryDescription")));
                    productListDetailBean.setZH_TW_LabelText(cursor.getString(cursor.getColumnIndex("ZH_TW_LabelText")));
                    productListDetailBean.setZH_TW_Product_LabelText(cursor.getString(cursor.getColumnIndex("ZH_TW_Product_LabelText")));
                    productListDetailBean.setZH_TW_Product_Description(cursor.getString(cursor.getColumnIndex("ZH_TW_Product_Description")));
                    productListDetailBean.setZH_TW_FieldText(cursor.getString(cursor.getColumnIndex("ZH_TW_FieldText")));

                    /*DE TITLE AND SUBLABELS*/
                    productListDetailBean.setDE_CategoryDescription(cursor.getString(cursor.getColumnIndex("DE_CategoryDescription")));
                    productListDetailBean.setDE_LabelText(cursor.getString(cursor.getColumnIndex("DE_LabelText")));
                    productListDetailBean.setDE_Product_LabelText(cursor.getString(cursor.getColumnIndex("DE_Product_LabelText")));
                    productListDetailBean.setDE_Product_Description(cursor.getString(cursor.getColumnIndex("DE_Product_Description")));
                    productListDetailBean.setDE_FieldText(cursor.getString(cursor.getColumnIndex("DE_FieldText")));

                    /*JA TITLE AND SUBLABELS*/
                    productListDetailBean.setJA_CategoryDescription(cursor.getString(cursor.getColumnIndex("JA_CategoryDescription")));
                    productListDetailBean.setJA_LabelText(cursor.getString(cursor.getColumnIndex("JA_LabelText")));
                    productListDetailBean.setJA_Product_LabelText(cursor.getString(cursor.getColumnIndex("JA_Product_LabelText")));
                    productListDetailBean.setJA_Product_Description(cursor.getString(cursor.getColumnIndex("JA_Product_Description")));
                    productListDetailBean.setJA_FieldText(cursor.getString(cursor.getColumnIndex("JA_FieldText")));


                    productListDetailBean.setPageRange(cursor.getString(cursor.getColumnIndex("pageRange")));
                    coverDetail.setCoverheight(cursor.getString(cursor.getColumnIndex("coverheight")));
                    coverDetail.setCoverwidth(cursor.getString(cursor.getColumnIndex("coverwidth")));
                    coverDetail.setCoverbleed(cursor.getString(cursor.getColumnIndex("coverbleed")));
                    coverDetail.setCoverprice(cursor.getString(cursor.getColumnIndex("coverprice")));
                    coverDetail.setSpineThicknessArrayString(cursor.getString(cursor.getColumnIndex("spineThickness")));
                    productListDetailBean.setCoverDetail(coverDetail);
                    productListDetailArrayList.add(productListDetailBean);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }


        return productListDetailArrayList;
    }

    /**
     * Groups the active products of the given category into three PhotoPrintPojo entries, returned
     * in the order ideal, classic, polaroid. The context argument shadows the field for the
     * preference and Utility lookups in this method.
     */
    public List<PhotoPrintPojo> getProductDetailByProductCodeForPrint(Context context, String code, String key) {
        SQLiteDatabase myDataBase = DatabaseManager.getInstance().openDatabase();
        List<PhotoPrintPojo> photoPrintPojoList = new ArrayList<>();
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        Utility utility = Utility.getInstance(context);
        new Constant();

        Cursor mCursor = null;
        try {
            mCursor = myDataBase.query("ProductList", null, "ProductCat=? AND status =? AND Product_priority IS NOT NULL", new String[]{code, "Yes"}, null, null, "Product_priority");

            // Starts from a fixed layout group and is replaced by every polaroid row, so the last
            // polaroid row in Product_priority order decides which group getPageLyout uses.
            String layoutGroupCode = "HF_POLAROID_1012";
            List<ProductSize> polaroidImages = new ArrayList<>();
            List<ProductSize> classicImages = new ArrayList<>();
            List<ProductSize> idealImages = new ArrayList<>();
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    // Rows are split by preview. POLAROID rows go to one list and all others to
                    // both the classic and ideal lists; a null preview throws and ends in the
                    // outer catch.
                    if (mCursor.getString(mCursor.getColumnIndex("preview")).equalsIgnoreCase("POLAROID")) {
                        ProductSize polaroidImage = new ProductSize();
                        polaroidImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        polaroidImage.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        polaroidImage.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));
                        polaroidImage.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        polaroidImage.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        polaroidImage.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        polaroidImage.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        polaroidImage.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        polaroidImage.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        polaroidImage.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        polaroidImage.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        polaroidImage.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        polaroidImage.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        polaroidImage.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        polaroidImage.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        polaroidImage.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        polaroidImage.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        polaroidImage.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        polaroidImage.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        polaroidImage.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        polaroidImage.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        layoutGroupCode = polaroidImage.getLayoutGroupCode();
                        polaroidImage.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        polaroidImage.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        polaroidImage.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        polaroidImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        polaroidImage.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        polaroidImage.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        polaroidImage.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        polaroidImage.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        polaroidImage.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        polaroidImage.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        polaroidImage.setMinPhotoCount(mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        polaroidImage.setMaxPhotoCount(mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        polaroidImages.add(polaroidImage);
                    } else {
                        // Every non-polaroid row is offered both as a classic and as an ideal print
                        ProductSize classicImage = new ProductSize();
                        classicImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        classicImage.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        classicImage.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));

                        classicImage.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        classicImage.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        classicImage.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        classicImage.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        classicImage.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        classicImage.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        classicImage.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        classicImage.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        classicImage.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        classicImage.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        classicImage.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        classicImage.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        classicImage.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        classicImage.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        classicImage.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        classicImage.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        classicImage.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        classicImage.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        classicImage.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        classicImage.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        classicImage.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        classicImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        classicImage.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        classicImage.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        classicImage.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        classicImage.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        classicImage.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        classicImage.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        classicImage.setMinPhotoCount(mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        classicImage.setMaxPhotoCount(mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        classicImages.add(classicImage);

                        ProductSize idealProduct = new ProductSize();
                        idealProduct.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        idealProduct.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        idealProduct.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));
                        idealProduct.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        idealProduct.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        idealProduct.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        idealProduct.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        idealProduct.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        idealProduct.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        idealProduct.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        idealProduct.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        idealProduct.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        idealProduct.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        idealProduct.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        idealProduct.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        idealProduct.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        idealProduct.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        idealProduct.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        idealProduct.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        idealProduct.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        idealProduct.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        idealProduct.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        idealProduct.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        idealProduct.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        idealProduct.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        idealProduct.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        idealProduct.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        idealProduct.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        idealProduct.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        idealProduct.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        idealProduct.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        idealProduct.setMinPhotoCount(
                                mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        idealProduct.setMaxPhotoCount(
                                mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        idealImages.add(idealProduct);
                    }
                } while (mCursor.moveToNext());

                mCursor.close();
            }

            // The ideal and classic groups hold the same products as separate objects, so changing
            // one does not change the other.
            PhotoPrintPojo idealPojo = new PhotoPrintPojo();
            idealPojo.setImageId(R.drawable.ideal);
            idealPojo.setProductTypeId(Constant.Select_photos_label_ideal);
            // The label text comes from Utility in the language selected in preferences.
            idealPojo.setProductType(utility.getString(Constant.Select_photos_label_ideal, preferencesUtil.getCheckedRadioButtonName(context)));
            idealPojo.setSelected(false);
            idealPojo.setProductSizeList(idealImages);
            photoPrintPojoList.add(idealPojo);

            PhotoPrintPojo classicPojo = new PhotoPrintPojo();
            classicPojo.setImageId(R.drawable.classic);
            classicPojo.setProductTypeId(Constant.Select_photos_label_classic);
            classicPojo.setProductType(utility.getString(Constant.Select_photos_label_classic, preferencesUtil.getCheckedRadioButtonName(context)));
            classicPojo.setSelected(false);
            classicPojo.setProductSizeList(classicImages);
            photoPrintPojoList.add(classicPojo);

            PhotoPrintPojo polaroidPojo = new PhotoPrintPojo();
            polaroidPojo.setImageId(R.drawable.polaroid);
            polaroidPojo.setProductTypeId(Constant.Select_photos_label_polaroid);
            polaroidPojo.setProductType(utility.getString(Constant.Select_photos_label_polaroid, preferencesUtil.getCheckedRadioButtonName(context)));
            polaroidPojo.setSelected(false);
            polaroidPojo.setProductSizeList(polaroidImages);

            // Portrait and landscape sample pages are picked at random from the polaroid layouts.
            // A failure leaves them unset, but the polaroid entry is still added.
            try {
                polaroidPojo.setPPagePojo(getPageLyout("P", layoutGroupCode));
                polaroidPojo.setLPagePojo(getPageLyout("L", layoutGroupCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoPrintPojoList.add(polaroidPojo);

            return photoPrintPojoList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return photoPrintPojoList;
    }

    /**
     * Fills one bean from the active product with this productCode. If several match, the last one
     * wins; with no match an empty bean with an empty cover detail is returned.
     */
    public ProductListDetailBean getProductDetailByID(String productCode) {
        try {
            SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
            ProductListDetailBean productListDetailBean = new ProductListDetailBean();
            ProductListDetailBean.CoverDetail coverDetail = productListDetailBean.new CoverDetail();
            Cursor query = null;
            try {
                // Only active rows (status Yes) match, unlike the unfiltered reads of
                // OrderedProjects.
                query = openDatabase.query("ProductList", null, "productCode =? AND status =? ", new String[]{productCode, "Yes"}, null, null, null);
                if (query != null && query.moveToFirst()) {
                    do {
                        productListDetailBean.setAddpage(query.getString(query.getColumnIndex("addpage")));
                        productListDetailBean.setBleed(query.getString(query.getColumnIndex("Bleed")));
                        productListDetailBean.setDPI(query.getString(query.getColumnIndex("DPI")));
                        productListDetailBean.setHeight(query.getString(query.getColumnIndex("Height")));
                        productListDetailBean.setId(query.getString(query.getColumnIndex("id")));
                        productListDetailBean.setLayoutGroupCode(query.getString(query.getColumnIndex("layoutGroupCode")));
                        productListDetailBean.setMaxPage(query.getString(query.getColumnIndex("maxPage")));
                        productListDetailBean.setMinPage(query.getString(query.getColumnIndex("MinPage")));
                        productListDetailBean.setProductCat(query.getString(query.getColumnIndex("ProductCat")));
                        productListDetailBean.setProductCode(query.getString(query.getColumnIndex("productCode")));
                        productListDetailBean.setProductID(query.getString(query.getColumnIndex("ProductID")));
                        productListDetailBean.setRecUpdateDate(query.getString(query.getColumnIndex("RecUpdateDate")));
                        productListDetailBean.setWidth(query.getString(query.getColumnIndex("Width")));
                        productListDetailBean.set_image(query.getString(query.getColumnIndex("image_i")));
                        productListDetailBean.setProductSubCat(query.getString(query.getColumnIndex("ProductSubCat")));
                        productListDetailBean.setOutputDPI(query.getString(query.getColumnIndex("Output_DPI")));
                        productListDetailBean.setStatus(query.getString(query.getColumnIndex("status")));
                        productListDetailBean.setMinPhotoCount(query.getString(query.getColumnIndex("minPhotoCount")));
                        productListDetailBean.setPageRange(query.getString(query.getColumnIndex("pageRange")));
                        productListDetailBean.setMinHeight(query.getString(query.getColumnIndex("MinHeight")));
                        productListDetailBean.setMinWidth(query.getString(query.getColumnIndex("MinWidth")));
                        productListDetailBean.setMaxHeight(query.getString(query.getColumnIndex("MaxHeight")));
                        productListDetailBean.setMaxWidth(query.getString(query.getColumnIndex("MaxWidth")));
                        productListDetailBean.setMaxPhotoCount(query.getString(query.getColumnIndex("maxPhotoCount")));
                        productListDetailBean.setPreview(query.getString(query.getColumnIndex("preview")));
                        productListDetailBean.setPriority(query.getString(query.getColumnIndex("priority")));
                        productListDetailBean.setProduct_priority(query.getString(query.getColumnIndex("Product_priority")));
                        productListDetailBean.setEN_CategoryDescription(query.getString(query.getColumnIndex("EN_CategoryDescription")));
                        productListDetailBean.setEN_LabelText(query.getString(query.getColumnIndex("EN_LabelText")));
                        productListDetailBean.setEN_Product_LabelText(query.getString(query.getColumnIndex("EN_Product_LabelText")));
                        productListDetailBean.setEN_Product_Description(query.getString(query.getColumnIndex("EN_Product_Description")));
                        productListDetailBean.setZH_TW_CategoryDescription(query.getString(query.getColumnIndex("ZH_TW_CategoryDescription")));
                        productListDetailBean.setZH_TW_LabelText(query.getString(query.getColumnIndex("ZH_TW_LabelText")));
                        productListDetailBean.setZH_TW_Product_LabelText(query.getString(query.getColumnIndex("ZH_TW_Product_LabelText")));
                        productListDetailBean.setZH_TW_Product_Description(query.getString(query.getColumnIndex("ZH_TW_Product_Description")));
                        productListDetailBean.setDE_CategoryDescription(query.getString(query.getColumnIndex("DE_CategoryDescription")));
                        productListDetailBean.setDE_LabelText(query.getString(query.getColumnIndex("DE_LabelText")));
                        productListDetailBean.setDE_Product_LabelText(query.getString(query.getColumnIndex("DE_Product_LabelText")));
                        productListDetailBean.setDE_Product_Description(query.getString(query.getColumnIndex("DE_Product_Description")));
                        productListDetailBean.setJA_CategoryDescription(query.getString(query.getColumnIndex("JA_CategoryDescription")));
                        productListDetailBean.setJA_LabelText(query.getString(query.getColumnIndex("JA_LabelText")));
                        productListDetailBean.setJA_Product_LabelText(query.getString(query.getColumnIndex("JA_Product_LabelText")));
                        productListDetailBean.setJA_Product_Description(query.getString(query.getColumnIndex("JA_Product_Description")));
                        coverDetail.setCoverheight(query.getString(query.getColumnIndex("coverheight")));
                        coverDetail.setCoverwidth(query.getString(query.getColumnIndex("coverwidth")));
                        coverDetail.setCoverbleed(query.getString(query.getColumnIndex("coverbleed")));
                        coverDetail.setSpineThicknessArrayString(query.getString(query.getColumnIndex("spineThickness")));
                        productListDetailBean.setCoverDetail(coverDetail);
                    } while (query.moveToNext());
                    query.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
            return productListDetailBean;
        } catch (Throwable thrown) {
            // Any throwable escaping the inner block, such as one from openDatabase, is rethrown
            // unchanged without being declared.
            throw DataBaseHandler.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Returns one page chosen at random from one layout chosen at random, or null. code is the
     * photo slot code (P gives layouts with exactly one portrait and no landscape slot) and
     * subCode is the group code; the theme is fixed to MODERN and the layout type to page.
     */
    public PagePojo getPageLyout(String code, String subCode) {
        PagePojo pagePojo = null;
        try {
            XmlParser xmlParser = new XmlParser();
            Constant constant = this.constant;
            // getLayout returns null when nothing matches. layout.size() then throws, and the
            // outer catch returns null.
            List<LayoutBean> layout = getLayout(code, "MODERN", subCode, "page", false);
            List arrayList = new ArrayList();
            int i = 0;
            try {
                for (int i2 = 0; i2 < layout.size(); i2++) {
                    String layoutXml = layout.get(i2).getLayoutXml();
                    constant = this.constant;
                    // Each parsed layout gives a list of pages, so arrayList ends up as a list of
                    // lists.
                    arrayList.add(xmlParser.parse(layoutXml, "page", this.context, layout.get(i2).getLayoutId()));
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Picks a random page from a random parsed layout
            for (; i < arrayList.size(); i++) {
                // The loop runs once per parsed layout and each pass overwrites pagePojo, so only
                // the last random pick is kept. An empty inner list leaves the previous pick in
                // place.
                if (arrayList.size() > 0) {
                    List list2 = (List) arrayList.get(new Random().nextInt(arrayList.size()));
                    if (list2.size() > 0) {
                        pagePojo = (PagePojo) list2.get(new Random().nextInt(list2.size()));
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return pagePojo;
    }

    /**
     * Returns the active products of a category and sub category that have a priority, in the
     * order SQLite gives them, with language texts and full cover details.
     */
    public ArrayList<ProductListDetailBean> getProductDetailByProductCodeAnsSubcat(String productCat, String productCode, String productSubCat) {
        SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
        ArrayList<ProductListDetailBean> arrayList = new ArrayList<>();
        Cursor query = null;
        try {
            // A null priority, the category order set by updateProductLangListTable, keeps a
            // product out of this list.
            query = openDatabase.query("ProductList", null, "ProductCat=? AND ProductSubCat=? AND status=? AND priority IS NOT NULL", new String[]{productCat, productSubCat, "Yes"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                while (true) {
                    ProductListDetailBean productListDetailBean = new ProductListDetailBean();
                    ProductListDetailBean.CoverDetail coverDetail = productListDetailBean.new CoverDetail();
                    productListDetailBean.setAddpage(query.getString(query.getColumnIndex("addpage")));
                    productListDetailBean.setBleed(query.getString(query.getColumnIndex("Bleed")));
                    productListDetailBean.setDPI(query.getString(query.getColumnIndex("DPI")));
                    productListDetailBean.setHeight(query.getString(query.getColumnIndex("Height")));
                    productListDetailBean.setId(query.getString(query.getColumnIndex("id")));
                    productListDetailBean.setLayoutGroupCode(query.getString(query.getColumnIndex("layoutGroupCode")));
                    productListDetailBean.setMaxPage(query.getString(query.getColumnIndex("maxPage")));
                    productListDetailBean.setMinPage(query.getString(query.getColumnIndex("MinPage")));
                    productListDetailBean.setProductCat(query.getString(query.getColumnIndex("ProductCat")));
                    productListDetailBean.setProductCode(query.getString(query.getColumnIndex("productCode")));
                    productListDetailBean.setProductID(query.getString(query.getColumnIndex("ProductID")));
                    productListDetailBean.setRecUpdateDate(query.getString(query.getColumnIndex("RecUpdateDate")));
                    productListDetailBean.setWidth(query.getString(query.getColumnIndex("Width")));
                    productListDetailBean.setPriority(query.getString(query.getColumnIndex("priority")));
                    productListDetailBean.setProduct_priority(query.getString(query.getColumnIndex("Product_priority")));
                    productListDetailBean.setProductSubCat(query.getString(query.getColumnIndex("ProductSubCat")));
                    productListDetailBean.setOutputDPI(query.getString(query.getColumnIndex("Output_DPI")));
                    productListDetailBean.setStatus(query.getString(query.getColumnIndex("status")));
                    productListDetailBean.setMinPhotoCount(query.getString(query.getColumnIndex("minPhotoCount")));
                    productListDetailBean.setMinHeight(query.getString(query.getColumnIndex("MinHeight")));
                    productListDetailBean.setMinWidth(query.getString(query.getColumnIndex("MinWidth")));
                    productListDetailBean.setMaxHeight(query.getString(query.getColumnIndex("MaxHeight")));
                    productListDetailBean.setMaxWidth(query.getString(query.getColumnIndex("MaxWidth")));
                    try {
                        productListDetailBean.setIsDeliverable(query.getString(query.getColumnIndex("IsDeliverable")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    productListDetailBean.setMaxPhotoCount(query.getString(query.getColumnIndex("maxPhotoCount")));
                    productListDetailBean.setPreview(query.getString(query.getColumnIndex("preview")));
                    productListDetailBean.set_image(query.getString(query.getColumnIndex("image_i")));
                    productListDetailBean.setPriority(query.getString(query.getColumnIndex("priority")));
                    productListDetailBean.setProduct_priority(query.getString(query.getColumnIndex("Product_priority")));
                    productListDetailBean.setEN_CategoryDescription(query.getString(query.getColumnIndex("EN_CategoryDescription")));
                    productListDetailBean.setEN_LabelText(query.getString(query.getColumnIndex("EN_LabelText")));
                    productListDetailBean.setEN_Product_LabelText(query.getString(query.getColumnIndex("EN_Product_LabelText")));
                    productListDetailBean.setEN_Product_Description(query.getString(query.getColumnIndex("EN_Product_Description")));
                    productListDetailBean.setEN_FieldText(query.getString(query.getColumnIndex("EN_FieldText")));
                    productListDetailBean.setZH_TW_CategoryDescription(query.getString(query.getColumnIndex("ZH_TW_CategoryDescription")));
                    productListDetailBean.setZH_TW_LabelText(query.getString(query.getColumnIndex("ZH_TW_LabelText")));
                    productListDetailBean.setZH_TW_Product_LabelText(query.getString(query.getColumnIndex("ZH_TW_Product_LabelText")));
                    productListDetailBean.setZH_TW_Product_Description(query.getString(query.getColumnIndex("ZH_TW_Product_Description")));
                    productListDetailBean.setZH_TW_FieldText(query.getString(query.getColumnIndex("ZH_TW_FieldText")));
                    productListDetailBean.setDE_CategoryDescription(query.getString(query.getColumnIndex("DE_CategoryDescription")));
                    productListDetailBean.setDE_LabelText(query.getString(query.getColumnIndex("DE_LabelText")));
                    productListDetailBean.setDE_Product_LabelText(query.getString(query.getColumnIndex("DE_Product_LabelText")));
                    productListDetailBean.setDE_Product_Description(query.getString(query.getColumnIndex("DE_Product_Description")));
                    productListDetailBean.setDE_FieldText(query.getString(query.getColumnIndex("DE_FieldText")));
                    productListDetailBean.setJA_CategoryDescription(query.getString(query.getColumnIndex("JA_CategoryDescription")));
                    productListDetailBean.setJA_LabelText(query.getString(query.getColumnIndex("JA_LabelText")));
                    productListDetailBean.setJA_Product_LabelText(query.getString(query.getColumnIndex("JA_Product_LabelText")));
                    productListDetailBean.setJA_Product_Description(query.getString(query.getColumnIndex("JA_Product_Description")));
                    productListDetailBean.setJA_FieldText(query.getString(query.getColumnIndex("JA_FieldText")));
                    productListDetailBean.setPageRange(query.getString(query.getColumnIndex("pageRange")));
                    coverDetail.setCoverheight(query.getString(query.getColumnIndex("coverheight")));
                    coverDetail.setCoverwidth(query.getString(query.getColumnIndex("coverwidth")));
                    coverDetail.setCoverbleed(query.getString(query.getColumnIndex("coverbleed")));
                    coverDetail.setCoverprice(query.getString(query.getColumnIndex("coverprice")));
                    coverDetail.setSpineThicknessArrayString(query.getString(query.getColumnIndex("spineThickness")));
                    productListDetailBean.setCoverDetail(coverDetail);
                    arrayList.add(productListDetailBean);
                    // The loop ends when moveToNext fails, closing the cursor first.
                    if (!query.moveToNext()) {
                        query.close();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return arrayList;
    }

    /**
     * Returns a short form of every active product with a priority, across all categories, without
     * language texts or cover details.
     */
    public ArrayList<ProductListDetailBean> getAllProductsDetail() {
        try {
            SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
            ArrayList<ProductListDetailBean> arrayList = new ArrayList<>();
            Cursor query = null;
            try {
                // Same status and priority filter as the other readers, but with no category
                // condition.
                query = openDatabase.rawQuery("SELECT * FROM " + "ProductList" + " where status ='Yes' AND priority IS NOT NULL", null);
                if (query != null && query.moveToFirst()) {
                    do {
                        ProductListDetailBean productListDetailBean = new ProductListDetailBean();
                        productListDetailBean.setAddpage(query.getString(query.getColumnIndex("addpage")));
                        productListDetailBean.setBleed(query.getString(query.getColumnIndex("Bleed")));
                        productListDetailBean.setDPI(query.getString(query.getColumnIndex("DPI")));
                        productListDetailBean.setHeight(query.getString(query.getColumnIndex("Height")));
                        productListDetailBean.setId(query.getString(query.getColumnIndex("id")));
                        productListDetailBean.setLayoutGroupCode(query.getString(query.getColumnIndex("layoutGroupCode")));
                        productListDetailBean.setMaxPage(query.getString(query.getColumnIndex("maxPage")));
                        productListDetailBean.setMinPage(query.getString(query.getColumnIndex("MinPage")));
                        productListDetailBean.setProductCat(query.getString(query.getColumnIndex("ProductCat")));
                        productListDetailBean.setProductCode(query.getString(query.getColumnIndex("productCode")));
                        productListDetailBean.setProductID(query.getString(query.getColumnIndex("ProductID")));
                        productListDetailBean.setRecUpdateDate(query.getString(query.getColumnIndex("RecUpdateDate")));
                        productListDetailBean.setWidth(query.getString(query.getColumnIndex("Width")));
                        productListDetailBean.set_image(query.getString(query.getColumnIndex("image_i")));
                        productListDetailBean.setPageRange(query.getString(query.getColumnIndex("pageRange")));
                        arrayList.add(productListDetailBean);
                    } while (query.moveToNext());
                    query.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw DataBaseHandler.<RuntimeException>rethrow(thrown);
        }
    }
     /**
      * Lists OrderedProjects rows for one of three side menu views. requestedData is compared with
      * the localized labels for my projects and my cart in the selected language; any other text
      * selects the orders view. The column list is built once and shared by all three queries.
      */
     public List<OrderedProjectsBean> getSaveProjectData(String requestedData){
            List<OrderedProjectsBean> orderedProjectsBeanList = new ArrayList<OrderedProjectsBean>();
            Cursor cr = null;
            String query;
            Utility utility = Utility.getInstance(context);
            SQLiteDatabase sqLiteDatabase= DatabaseManager.getInstance().openDatabase();
            PreferencesUtil preferencesUtil = new PreferencesUtil(context);
            StringBuffer strBuffer=new StringBuffer();
            strBuffer.append(context.getResources().getString(R.string.projectName)).append(",").append(context.getResources().getString(R.string.orderCode)).append(",").append(context.getResources().getString(R.string.perPageCount)).append(",").append(context.getResources().getString(R.string.pageCount)).append(",").append(context.getResources().getString(R.string.order_productId)).append(",")
                    .append(context.getString(R.string.projectDateTime)).append(",").append(context.getString(R.string.orderDate)).append(",").append(context.getString(R.string.ThemeCode_order)).append(",");
            strBuffer.append(PRODUCT_WIDTH).append(",");
            strBuffer.append(PRODUCT_HEIGHT).append(",");
            strBuffer.append(PRODUCT_BLEED).append(",");
            strBuffer.append(PRODUCT_PREVIEW).append(",");
            strBuffer.append(context.getResources().getString(R.string.OrderedProjects_noOfPages)).append(",").append(context.getResources().getString(R.string.OrderedProjects_noOfPhotos)).append(",").append(context.getResources().getString(R.string.quantity)).append(",").append(context.getResources().getString(R.string.orderTotal)).append(",").append(context.getResources().getString(R.string.OrderedProjects_productStatus)).append(",");
            strBuffer.append(PRODUCT_THEME).append(",");
            strBuffer.append(PRODUCT_CAT).append(",");
            strBuffer.append(context.getResources().getString(R.string.productCat_DE)).append(",");
            strBuffer.append(context.getResources().getString(R.string.productCat_JA)).append(",");
            strBuffer.append(context.getResources().getString(R.string.productCat_ZH_TW)).append(",");
            strBuffer.append(context.getResources().getString(R.string.order_layoutGroupCode)).append(",");
            strBuffer.append(context.getResources().getString(R.string.cartid)).append(",");
            strBuffer.append(context.getResources().getString(R.string.shippingDate)).append(",");
            strBuffer.append(context.getResources().getString(R.string.imageCountandType)).append(",");
            strBuffer.append(context.getResources().getString(R.string.OrderedProjects_productCode)).append(",");
            strBuffer.append(BG_IMAGES).append(",");
            strBuffer.append(PHOTOS_REPOSITORY);

            if(requestedData.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS,preferencesUtil.getCheckedRadioButtonName(context)))){
                // My projects: status '1' or '0', newest projectDateTime first.
                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '1'"+" OR "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '0'"+" ORDER BY "+context.getResources().getString(R.string.projectDateTime)+" DESC ";

            }else if(requestedData.equals(utility.getString(Constant.Sidemenu_label_my_cart,preferencesUtil.getCheckedRadioButtonName(context)))){

                // My cart: status '0' rows, in the order SQLite returns them.
                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '0'";


            }else{
                // Orders: status '2' rows grouped by orderCode, one row per order, newest
                // orderDate first. Which project row represents a group is up to SQLite.
                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '2'"+" GROUP BY orderCode"+" ORDER BY "+context.getResources().getString(R.string.orderDate)+" DESC";

            }
            try {

                cr = sqLiteDatabase.rawQuery(query,null);

                if(cr!=null && cr.moveToFirst()){
                    do {
                        // Each row has its own try, so a bad row is skipped instead of ending the
                        // list.
                        try {
                            OrderedProjectsBean orderedProjects = new OrderedProjectsBean();
                            orderedProjects.setP_titel(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.projectName))));
                            orderedProjects.setProductCode(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));
                            String product_code =  cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode)));
                            String p_title =  cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.projectName)));
                            // Load the compressed project XML stored for this product code and project name
                            Cursor cursor = null;
                            try{
                                // A second query per row fetches the default column by product
                                // code and name and decompresses it into P_xml. With no match,
                                // P_xml stays unset.
                                cursor = sqLiteDatabase.rawQuery("SELECT "+context.getString(R.string.projectXmlDefault)+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?"+" AND "+context.getResources().getString(R.string.projectName)+" = ?",new String[]{String.valueOf(product_code), String.valueOf(p_title)});

                                if(cursor!=null && cursor.moveToFirst()){
                                    orderedProjects.setP_xml(utility.decompress(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault)))));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                cursor.close();
                            }
                            orderedProjects.setP_orderCode(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.orderCode))));
                            orderedProjects.setCartid(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.cartid))));
                            orderedProjects.setPerPageCount(cr.getInt(cr.getColumnIndex(context.getString(R.string.perPageCount))));
                            orderedProjects.setPageCount(cr.getInt(cr.getColumnIndex(context.getString(R.string.pageCount))));
                            orderedProjects.setProductId(cr.getString(cr.getColumnIndex(context.getString(R.string.order_productId))));
                            // My projects show the creation time; the other views show the order
                            // date.
                            if(requestedData.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS,preferencesUtil.getCheckedRadioButtonName(context)))){
                                orderedProjects.setOrderDate(cr.getString(cr.getColumnIndex(context.getString(R.string.projectDateTime))));
                            }else{
                                orderedProjects.setOrderDate(cr.getString(cr.getColumnIndex(context.getString(R.string.orderDate))));
                            }
                            orderedProjects.setTheamCode(cr.getString(cr.getColumnIndex(context.getString(R.string.ThemeCode_order))));
                            orderedProjects.setProductWidth(cr.getString(cr.getColumnIndex(PRODUCT_WIDTH)));
                            orderedProjects.setProductHeight(cr.getString(cr.getColumnIndex(PRODUCT_HEIGHT)));

                            orderedProjects.setProductBleed(cr.getString(cr.getColumnIndex(PRODUCT_BLEED)));

                            orderedProjects.setProductPreview(cr.getString(cr.getColumnIndex(PRODUCT_PREVIEW)));
                            orderedProjects.setNoOfPages(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPages))));
                            orderedProjects.setNoOfPhotos(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPhotos))));
                            orderedProjects.setQuantity(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.quantity))));
                            orderedProjects.setOrderTotal(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.orderTotal))));
                            orderedProjects.setProjectStatus(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productStatus))));

                            orderedProjects.setProjectTheme(cr.getString(cr.getColumnIndex(PRODUCT_THEME)));

                            orderedProjects.setProductType_EN(cr.getString(cr.getColumnIndex(PRODUCT_CAT)));
                            orderedProjects.setProductType_DE(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.productCat_DE))));
                            orderedProjects.setProductType_JA(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.productCat_JA))));
                            orderedProjects.setProductType_ZH_TW(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.productCat_ZH_TW))));
                            orderedProjects.setLayoutGroupCode(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.order_layoutGroupCode))));
                            orderedProjects.setShippingDate(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.shippingDate))));
                            orderedProjects.setImageCountAndType(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.imageCountandType))));

                            String bgimages = cr.getString(cr.getColumnIndex(BG_IMAGES));
                            try{
                                Log.i(getClass().getSimpleName(),"bgimages:="+bgimages);
                                // bgImages holds a JSON object of image entries. Invalid JSON
                                // leaves the map null instead of failing the row.
                                if(bgimages!=null && !bgimages.equals("")){
                                    LinkedHashMap<String,String >  bgImages = new GsonBuilder().create().fromJson(bgimages, new TypeToken<LinkedHashMap<String,String>>() {}.getType());
                                    orderedProjects.setBgImages(bgImages);

                                }else{
                                    orderedProjects.setBgImages(null);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                orderedProjects.setBgImages(null);
                            }

                            // photosRepository is passed on as raw text;
                            // DeleteRepository_Photos_TO_OrderProject empties it.
                            String photosrepository = cr.getString(cr.getColumnIndex(PHOTOS_REPOSITORY));
                            orderedProjects.setPhotosrepository(photosrepository);

                            orderedProjectsBeanList.add(orderedProjects);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }while (cr.moveToNext());
                }
           }catch (Exception e){
                  e.printStackTrace();
           }
            finally {
                if(cr!=null && !cr.isClosed()){
                cr.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        return orderedProjectsBeanList;
    }

    /**
     * Like getSaveProjectData, but returns every matching row without grouping and also reads the
     * product price. In the orders view it keeps only the rows of one order code, bound as the
     * single query argument.
     */
    public ArrayList<OrderedProjectsBean> getSpecificOrderCodedata(String login, String orderCode)
    {
        ArrayList<OrderedProjectsBean> getorderContactList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        Utility utility = Utility.getInstance(context);

        StringBuilder commaSepratedBuilder = new StringBuilder();
        commaSepratedBuilder.append(context.getResources().getString(R.string.projectName) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.orderCode) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.cartid) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.perPageCount) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.pageCount) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.order_productId) + ",");
        commaSepratedBuilder.append(context.getString(R.string.projectDateTime) +",");
        commaSepratedBuilder.append(context.getString(R.string.orderDate) + ",");
        commaSepratedBuilder.append(context.getString(R.string.ThemeCode_order) + ",");
        commaSepratedBuilder.append(context.getString(R.string.quantity) + ",");
        commaSepratedBuilder.append(PRODUCT_WIDTH + ",");
        commaSepratedBuilder.append(PRODUCT_HEIGHT + ",");
        commaSepratedBuilder.append(PRODUCT_BLEED + ",");
        commaSepratedBuilder.append(PRODUCT_PREVIEW + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.OrderedProjects_noOfPages) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.OrderedProjects_noOfPhotos) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.orderTotal) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.OrderedProjects_productStatus) + ",");
        commaSepratedBuilder.append(PRODUCT_THEME + ",");
        commaSepratedBuilder.append(PRODUCT_CAT + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.productCat_DE) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.productCat_JA) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.productCat_ZH_TW) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.order_layoutGroupCode) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.shippingDate) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.imageCountandType) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.OrderedProjects_productCode) + ",");
        commaSepratedBuilder.append(context.getResources().getString(R.string.OrderedProjects_productCode) + ",");
        commaSepratedBuilder.append(BG_IMAGES + ",");
        commaSepratedBuilder.append(context.getString(R.string.productPrice));

        // Select all Query.
        String selectQuery;
        String[] selectionArgs = null;
        // The login value is matched against the label for the checked radio button. The
        // my-projects label selects rows with status '0', the my-cart label selects '0', and any
        // other value selects '2'.
        if (login.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context))))
        {
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " ='" + "0" + "'";
        }
        else if (login.equals(utility.getString(Constant.Sidemenu_label_my_cart, preferencesUtil.getCheckedRadioButtonName(context))))
        {
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = " + "'" + 0 + "'";
        }
        else
        {
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = " + "'" + 2 + "' AND " + context.getResources().getString(R.string.orderCode) + " = ?";
            selectionArgs = new String[]{String.valueOf(orderCode)};
        }
        Cursor cursor = null;
        Cursor cursor1 = null;
        try
        {
            // selectionArgs stays null for the two views whose SQL has no placeholder.
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    try
                    {

                    OrderedProjectsBean orderBean = new OrderedProjectsBean();
                    orderBean.setP_titel(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.projectName))));
                    orderBean.setProductCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));

                    String productCode = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode)));
                    String projectName = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.projectName)));
                    // Opened per row and closed in the inner finally.
                    cursor1 = db.rawQuery("SELECT " + context.getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ? AND " + context.getResources().getString(R.string.projectName) + " = ?", new String[]{String.valueOf(productCode), String.valueOf(projectName)});
                    try
                    {
                        // Only the first matching row supplies the project xml.
                        if (cursor1 != null && cursor1.moveToFirst())
                        {
                            orderBean.setP_xml(utility.decompress(cursor1.getBlob(cursor1.getColumnIndex(context.getString(R.string.projectXmlDefault)))));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally {
                        cursor1.close();
                    }

                    orderBean.setP_orderCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderCode))));
                    orderBean.setCartid(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.cartid))));
                    orderBean.setPerPageCount(cursor.getInt(cursor.getColumnIndex(context.getString(R.string.perPageCount))));
                    orderBean.setPageCount(cursor.getInt(cursor.getColumnIndex(context.getString(R.string.pageCount))));
                    orderBean.setProductId(cursor.getString(cursor.getColumnIndex(context.getString(R.string.order_productId))));

                    if (login.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context))))
                    {
                        orderBean.setOrderDate(cursor.getString(cursor.getColumnIndex(context.getString(R.string.projectDateTime))));
                    }
                    else
                    {
                        orderBean.setOrderDate(cursor.getString(cursor.getColumnIndex(context.getString(R.string.orderDate))));
                    }

                    orderBean.setTheamCode(cursor.getString(cursor.getColumnIndex(context.getString(R.string.ThemeCode_order))));
                    orderBean.setProductWidth(cursor.getString(cursor.getColumnIndex(PRODUCT_WIDTH)));
                    orderBean.setProductHeight(cursor.getString(cursor.getColumnIndex(PRODUCT_HEIGHT)));
                    orderBean.setProductBleed(cursor.getString(cursor.getColumnIndex(PRODUCT_BLEED)));
                    orderBean.setProductPreview(cursor.getString(cursor.getColumnIndex(PRODUCT_PREVIEW)));
                    orderBean.setProjectStatus(cursor.getString(cursor.getColumnIndex(context.getString(R.string.OrderedProjects_productStatus))));
                    orderBean.setNoOfPages(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPages))));
                    orderBean.setQuantity(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.quantity))));
                    orderBean.setNoOfPhotos(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPhotos))));
                    orderBean.setProjectTheme(cursor.getString(cursor.getColumnIndex(PRODUCT_THEME)));
                    orderBean.setProductPrice(cursor.getString(cursor.getColumnIndex(context.getString(R.string.productPrice))));
                    orderBean.setLayoutGroupCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.order_layoutGroupCode))));
                    orderBean.setOrderTotal(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderTotal))));
                    orderBean.setProjectStatus(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productStatus))));
                    orderBean.setProjectTheme(cursor.getString(cursor.getColumnIndex(PRODUCT_THEME)));
                    orderBean.setProductType_EN(cursor.getString(cursor.getColumnIndex(PRODUCT_CAT)));
                    orderBean.setProductType_DE(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_DE))));
                    orderBean.setProductType_JA(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_JA))));
                    orderBean.setProductType_ZH_TW(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_ZH_TW))));
                    orderBean.setProjectTheme(cursor.getString(cursor.getColumnIndex(PRODUCT_THEME)));
                    orderBean.setShippingDate(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.shippingDate))));
                    orderBean.setImageCountAndType(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.imageCountandType))));
                    orderBean.setProductPrice(cursor.getString(cursor.getColumnIndex(context.getString(R.string.productPrice))));

                    String bgimages = cursor.getString(cursor.getColumnIndex(BG_IMAGES));
                    try
                    {
                        Log.i(DataBaseHandler.class.getSimpleName(), "bgimages:=" + bgimages);
                        if (bgimages != null && !bgimages.equals(""))
                        {
                            Gson gson = new GsonBuilder().create();
                            LinkedHashMap<String, String> bgImgList = gson.fromJson(bgimages, new TypeToken<LinkedHashMap<String, String>>()
                            {
                            }.getType());
                            orderBean.setBgImages(bgImgList);

                        }
                        else
                        {
                            orderBean.setBgImages(null);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        orderBean.setBgImages(null);
                    }

            // Adding Projects to list
            getorderContactList.add(orderBean);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
        } while (cursor.moveToNext());

    }

}
catch (
Exception e)
{
    e.printStackTrace();
} finally

{
    if (!cursor.isClosed())
    {
        cursor.close();
    }
    DatabaseManager.getInstance().closeDatabase();

}
return getorderContactList;
    }


    /**
     * Fills one bean from the rows matching order code and project name. Later rows overwrite
     * earlier ones, and no match gives an empty bean.
     */
    public OrderedProjectsBean getOrdrerProjectData(String projectName,String orderCode)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        OrderedProjectsBean bean = new OrderedProjectsBean();
        String selectQuery = "SELECT * FROM " + context.getResources().getString(R.string.OrderedProjects) + " where "+context.getResources().getString(R.string.orderCode)+" = ? AND "+context.getResources().getString(R.string.projectName)+" = ?";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderCode), String.valueOf(projectName)});
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    bean.setP_titel(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.projectName))));
                    bean.setP_orderCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderCode))));
                    bean.setCartid(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.cartid))));
                    bean.setPerPageCount(cursor.getInt(cursor.getColumnIndex(context.getResources().getString(R.string.perPageCount))));
                    bean.setPageCount(cursor.getInt(cursor.getColumnIndex(context.getResources().getString(R.string.pageCount))));
                    bean.setProductId(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.order_productId))));
                    bean.setOrderDate(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderDate))));
                    bean.setProductPreview(cursor.getString(cursor.getColumnIndex(PRODUCT_PREVIEW)));
                    bean.setProductHeight(cursor.getString(cursor.getColumnIndex(PRODUCT_HEIGHT)));
                    bean.setProductWidth(cursor.getString(cursor.getColumnIndex(PRODUCT_WIDTH)));
                    bean.setLayoutGroupCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.order_layoutGroupCode))));

                                    } while (cursor.moveToNext());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            } finally

            {
                if (!cursor.isClosed())
                {
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();

            }
            return bean;
    }

    /**
     * Reads columns by position from SELECT *, so indices 0, 1 and 3 to 7 depend on the physical
     * column order of OrderedProjects. ALTER TABLE appends columns at the end, which keeps those
     * positions. The last matching row wins.
     */
    public OrderedProjectsBean getProjectData(String prName)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        OrderedProjectsBean bean = new OrderedProjectsBean();
        // Select All Query.
        String selectQuery = "SELECT * FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ?";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(prName)});
            // Looping through all rows.
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    bean.setP_titel(cursor.getString(0));
                    bean.setP_xml(cursor.getString(1));
                    bean.setP_orderCode(cursor.getString(3));
                    bean.setPerPageCount(cursor.getInt(4));
                    bean.setPageCount(cursor.getInt(5));
                    bean.setProductId(cursor.getString(6));
                    bean.setOrderDate(cursor.getString(7));
                    bean.setLayoutGroupCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.order_layoutGroupCode))));

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (!cursor.isClosed())
            {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();

        }
        return bean;
    }


    // Counts saved projects, cart entries or orders depending on the selected side menu entry
    public int getSaveProjectCount(String sideMenuTitle) {
        // The count depends on the view: distinct project names with status '1' or '0' for my
        // projects, all status '0' rows for the cart, and distinct order codes with status '2' for
        // orders. Two cart rows of one project give 2 in the cart but 1 in my projects.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int totalCount = 0;
        Cursor cursor = null;
        String selectQuery = null;
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);

        if (sideMenuTitle.equals(Utility.getInstance(context).getString(constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context)))) {
            selectQuery = "SELECT DISTINCT " + context.getResources().getString(R.string.projectName) + " FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '1' OR " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '0'";
        } else if (sideMenuTitle.equals(Utility.getInstance(context).getString(constant.Sidemenu_label_my_cart, preferencesUtil.getCheckedRadioButtonName(context)))) {
            selectQuery = "SELECT * FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '0'";
        } else {
            selectQuery = "SELECT DISTINCT " + context.getResources().getString(R.string.orderCode) + " FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '2'";
        }
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getCount is read only after moveToFirst succeeds, so an empty result keeps 0.
                totalCount = cursor.getCount();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }

        return totalCount;
    }

    // Get the saved, not yet ordered entries of one project
    // and save them in an arraylist of OrderedProjectsBean
    public ArrayList<OrderedProjectsBean> getSaveProjectDataOfSpecificProjectname(String p_orderCode, String projectName) {
        // Returns the rows of this project name whose orderCode is 0, reading several columns by
        // position from SELECT *.
        ArrayList<OrderedProjectsBean> info_list = new ArrayList<OrderedProjectsBean>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.orderCode) + " = 0 AND " + context.getResources().getString(R.string.projectName) + " = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(projectName)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OrderedProjectsBean orderedProjectsBean = new OrderedProjectsBean();
                    // Positions 0, 1 and 3 to 5 follow the table's physical column order, as in
                    // getProjectData.
                    orderedProjectsBean.setP_titel(cursor.getString(0));
                    orderedProjectsBean.setP_xml(cursor.getString(1));
                    orderedProjectsBean.setP_orderCode(cursor.getString(3));
                    orderedProjectsBean.setPerPageCount(cursor.getInt(4));
                    orderedProjectsBean.setPageCount(cursor.getInt(5));

                    String layoutGroupCodeString = context.getResources().getString(R.string.order_layoutGroupCode);
                    String layoutGroupCode = cursor.getString(cursor.getColumnIndex(layoutGroupCodeString));
                    orderedProjectsBean.setLayoutGroupCode(layoutGroupCode);

                    info_list.add(orderedProjectsBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }

        return info_list;
    }

    // Get Project XML using Projectname
    public String getProjectXml(String projectName, String productCode) {


        // Returns the decompressed default column of the matching row (the last one if several
        // match), or an empty string when none matches or on error.
        String byteArr = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + context.getResources().getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ? AND " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ?", new String[]{String.valueOf(projectName), String.valueOf(productCode)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    byteArr = Utility.getInstance(context).decompress(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault))));
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
        return byteArr;
    }

    /**
     * Deserializes the default column as a PhotoPrintPojo. A stored template of another class
     * fails the cast, which the catch turns into null.
     */
    public PhotoPrintPojo getPUDefaultPhotoPrintPojo(String projectName, String productCode) {


        PhotoPrintPojo photoPrintPojo = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + context.getResources().getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ? AND " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ?", new String[]{String.valueOf(projectName), String.valueOf(productCode)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    photoPrintPojo = (PhotoPrintPojo) Utility.getInstance(context).deserialize(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault))));


                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
        return photoPrintPojo;
    }

    /**
     * Reads the same column as getPUDefaultPhotoPrintPojo but deserializes it as a TemplatePojo,
     * the form insertProject stores.
     */
    public TemplatePojo getCalendarDefaultTemplate(String projectName, String productCode) {


        TemplatePojo templatePojo = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + context.getResources().getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ? AND " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ?", new String[]{String.valueOf(projectName), String.valueOf(productCode)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    templatePojo = (TemplatePojo) Utility.getInstance(context).deserialize(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault))));

                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
        return templatePojo;
    }

    /**
     * Records order code, cart id, total and price on the row of this project name and product
     * code. The where clause names the product code column through the productCode string
     * resource.
     */
    public void updateSaveProjectOrderCode(String projectName, String orderCode, String orderTotal, String productPrice, String productCode, String cartId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(context.getResources().getString(R.string.orderCode), orderCode);
            values.put(context.getResources().getString(R.string.cartid), cartId);
            values.put(context.getResources().getString(R.string.orderTotal), orderTotal);
            values.put(context.getResources().getString(R.string.productPrice), productPrice);
            db.update("OrderedProjects", values, new StringBuilder().append(context.getResources().getString(R.string.projectName)).append(" = ? AND ").append(context.getResources().getString(R.string.productCode)).append(" = ?").toString(), new String[]{String.valueOf(projectName), String.valueOf(productCode)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    /**
     * Stores the options chosen in the cart for one project and product. String.valueOf turns a
     * null argument into the text null, so a missing paper or envelope code is stored as that
     * word.
     */
    public void updateProductQuantityPrcieInDb(String projectName, int quantity, boolean enhancement, String paperType, String projectXmlUpdated, String productCode, String paperCode, String envelpoeCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(context.getResources().getString(R.string.quantity), String.valueOf(quantity));
            values.put(context.getResources().getString(R.string.photoEnhancement), String.valueOf(enhancement));
            values.put(context.getResources().getString(R.string.paperType), String.valueOf(paperType));
            values.put(context.getResources().getString(R.string.paperCode), String.valueOf(paperCode));
            values.put(context.getResources().getString(R.string.envelopeCode), String.valueOf(envelpoeCode));
            // The updated XML is compressed as on the insert path. A compression failure aborts
            // the whole update through the catch.
            values.put(context.getResources().getString(R.string.projectXml), utility.compress(projectXmlUpdated));
            db.update("OrderedProjects", values, new StringBuilder().append(context.getResources().getString(R.string.projectName)).append(" = ?").append(" and ").append(context.getResources().getString(R.string.OrderedProjects_productCode)).append(" = ?").toString(), new String[]{String.valueOf(projectName), String.valueOf(productCode)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    // Update album and image details of one image of a project
    public void updateProjectDetail(String selectedProjectName, String imageName, String imageUrl, int fromWhere, String projectImageName, String albumName) {
        // Swaps one image of a project for another: the row matching the old image name gets the
        // new name, URL, album and source. fromWhere is bound as text.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("UPDATE  Project_Table SET " + ALBUM_NAME + " = ?," + IMAGE_NAME_DB + " = ?," + IMAGE_URL_DB + " = ?," + FROM_WHERE + " = ? WHERE " + PROJECT_NAME_DB + " = ? AND " + IMAGE_NAME_DB + " = ? ", new Object[]{String.valueOf(albumName), String.valueOf(imageName), String.valueOf(imageUrl), String.valueOf(fromWhere), String.valueOf(selectedProjectName), String.valueOf(projectImageName)});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    /**
     * Updates existing ProductList rows matched by category and ProductID; items with no row are
     * not inserted. Each item has its own try, so one failure does not stop the rest.
     */
    public void updateProductListTable(List<JsonProductUpdate_DataPojo> pojo) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {

            if (pojo.size() > 0) {
                for (int i = 0; i < pojo.size(); i++) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(context.getResources().getString(R.string.ProductCat), pojo.get(i).getProductCat());
                        values.put(context.getResources().getString(R.string.Width), pojo.get(i).getWidth());
                        values.put(context.getResources().getString(R.string.Height), pojo.get(i).getHeight());
                        values.put(context.getResources().getString(R.string.MinPage), pojo.get(i).getMinPage());
                        values.put(context.getResources().getString(R.string.maxPage), pojo.get(i).getMaxPage());
                        values.put(context.getResources().getString(R.string.DPI), pojo.get(i).getDPI());
                        values.put(context.getResources().getString(R.string.Bleed), pojo.get(i).getBleed());
                        values.put(context.getResources().getString(R.string.productCode), pojo.get(i).getProductCode());
                        values.put(context.getResources().getString(R.string.layoutGroupCode), pojo.get(i).getLayoutGroupCode());
                        values.put(context.getResources().getString(R.string.addpage), pojo.get(i).getAddpage());
                        values.put(context.getResources().getString(R.string.RecUpdateDate), pojo.get(i).getRecUpdateDate());
                        values.put(context.getResources().getString(R.string.ProductID), pojo.get(i).getId());
                        values.put(context.getResources().getString(R.string.ProductSubCat), pojo.get(i).getProductSubCat());
                        values.put("Output_DPI", pojo.get(i).getOutputDPI());
                        values.put(context.getResources().getString(R.string.status), pojo.get(i).getStatus());
                        values.put(context.getResources().getString(R.string.minPhotoCount), pojo.get(i).getMinPhotoCount());
                        values.put(context.getResources().getString(R.string.maxPhotoCount), pojo.get(i).getMaxPhotoCount());
                        values.put(context.getResources().getString(R.string.preview), pojo.get(i).getPreview());

                        // Every cover detail writes the same three columns, so only the last entry
                        // of the list is kept. An empty list leaves the cover columns unchanged.
                        for (int j = 0; j < pojo.get(i).getCoverDetailList().size(); j++) {


                            values.put(context.getResources().getString(R.string.coverheight), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverheight());
                            values.put(context.getResources().getString(R.string.coverwidth), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverwidth());
                            values.put(context.getResources().getString(R.string.coverbleed), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverbleed());
                        }

                        // The match needs both category and ProductID, so an item whose category
                        // differs from the stored one updates nothing.
                        db.update("ProductList", values, "ProductCat = ? and ProductID = ?", new String[]{String.valueOf(pojo.get(i).getProductCat()), String.valueOf(pojo.get(i).getId())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }

    }

    /**
     * Upserts a product by productCode. An update that touches no row becomes an insert carrying
     * category, code and the OEM code with hyphens replaced by underscores, so A-B becomes A_B. On
     * an update, the URLs under the category, banner and product image keys are evicted from the
     * image loader's memory cache so the new images load.
     */
    public void updateProductTableWithImages(ContentValues initialValues, String productCat, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            String currentOEM = Constant.OEM_for_getProductLangBeanFromDB.replaceAll("-", "_");
            if (db.update("ProductList", initialValues, "productCode = ?", new String[]{String.valueOf(productCode)}) <= 0) {
                initialValues.put("ProductCat", productCat);
                initialValues.put("productCode", productCode);

                // Both theme branches add the same OEM value; other theme values insert without
                // it.
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    initialValues.put("OEM", currentOEM);
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    initialValues.put("OEM", currentOEM);
                }

                db.insert("ProductList", null, initialValues);
            } else {
                // Drop the old images of an updated product from the memory cache
                try {

                    // getAsString returns null for keys not in the values. Cache removal errors
                    // are dropped by the empty catch.
                    MemoryCacheUtils.removeFromCache(initialValues.getAsString(context.getResources().getString(R.string.category_image_ci)), ImageLoader.getInstance().getMemoryCache());
                    MemoryCacheUtils.removeFromCache(initialValues.getAsString(context.getResources().getString(R.string.banner_image_bi)), ImageLoader.getInstance().getMemoryCache());
                    MemoryCacheUtils.removeFromCache(initialValues.getAsString(context.getResources().getString(R.string.image_i)), ImageLoader.getInstance().getMemoryCache());
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    /**
     * Merges language texts into ProductList. For each product entry, the columns for its language
     * code are filled; then every category entry with the same category code adds its category
     * texts for that entry's language. The row is written only when the product entry's field is
     * title.
     */
    public void updateProductLangListTable(ProductLangUpdateBean responseBean) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues productValues;
            if (responseBean != null) {
                for (int i = 0; i < responseBean.getProductList().size(); i++) {
                    productValues = new ContentValues();
                    try {

                        if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            // replaceAll collapses doubled single quotes, so It''s becomes It's.
                            productValues.put("EN_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("EN_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("EN_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("ZH_TW_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("ZH_TW_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("ZH_TW_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("DE_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("DE_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("DE_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("JA_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("JA_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("JA_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Several matching category entries in the same language overwrite each other,
                    // so the last one wins.
                    for (int j = 0; j < responseBean.getCategoryList().size(); j++) {
                        if (responseBean.getCategoryList().get(j).getCategoryCode()
                                .equalsIgnoreCase(responseBean.getProductList().get(i).getCategoryCode())) {
                            try {

                                if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("EN_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("EN_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("ZH_TW_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("ZH_TW_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("DE_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("DE_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("JA_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("JA_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (int j = 0; j < responseBean.getSubCategoryList().size(); j++) {
                        if (responseBean.getSubCategoryList().get(j).getCategoryCode()
                                .equalsIgnoreCase(responseBean.getProductList().get(i).getCategoryCode())) {
                        }
                    }
                    // Entries whose field is anything other than title, or null, are read but not
                    // written.
                    if (responseBean.getProductList().get(i).getField() != null
                            && responseBean.getProductList().get(i).getField().equalsIgnoreCase("title")) {
                        db.update("ProductList", productValues, "productCode = ?",
                                new String[]{String.valueOf(responseBean.getProductList().get(i).getProductCode())});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns one category per ProductCat for the current OEM, active and with a priority, ordered
     * by priority, with texts in the requested language. GROUP BY takes the other columns from one
     * product row per category, so productCode and the images come from that row.
     */
    public List<ProductLangUpdateBean.Category> getProductLangBeanFromDB(String langCode) {
        List<ProductLangUpdateBean.Category> categoryList = new ArrayList<ProductLangUpdateBean.Category>();
        ProductLangUpdateBean mBean;
        Cursor cursor=null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            mBean = new ProductLangUpdateBean();

            String query = "";

            // The OEM code is matched with underscores, the same conversion
            // updateProductTableWithImages applies on insert.
            String productOEM = Constant.OEM_for_getProductLangBeanFromDB.replaceAll("-", "_");

            if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                // The OEM value is written into the SQL as a literal; both theme branches build
                // the same query.
                query = "SELECT * FROM ProductList where OEM = '" + productOEM + "'  AND status =" + "'Yes' AND priority IS NOT NULL GROUP BY ProductCat ORDER BY priority " + "ASC" + "  ";
            } else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                query = "SELECT * FROM ProductList where OEM = '" + productOEM + "'  AND status =" + "'Yes' AND priority IS NOT NULL GROUP BY ProductCat ORDER BY priority " + "ASC" + "  ";
            }

             cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProductLangUpdateBean.Category mCat = null;
                    if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_ENG);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("EN_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("EN_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                        mCat.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_CHINESE);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("ZH_TW_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("ZH_TW_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_DETUCH);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("DE_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("DE_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_JAPENESE);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("JA_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("JA_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    }
                    // rows are skipped for an unsupported language code
                    if (mCat == null) {
                        // continue inside a do-while jumps to the moveToNext condition, so the
                        // cursor still advances past the skipped row.
                        continue;
                    }
                    try {
                        // Missing image columns only leave the images unset; the category is still
                        // added.
                        mCat.set_bannerImage(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.banner_image_bi))));
                        mCat.set_image(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.category_image_ci))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // preview is set here for every language, not only in the branch for
                    // LANGUAGE_CODE_ENG.
                    mCat.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    categoryList.add(mCat);
                } while (cursor.moveToNext());
            }
            // Closed early; the finally block checks isClosed before closing again.
            try {
                if (cursor != null)
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null)
            if (!cursor.isClosed()) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
        return categoryList;
    }

    /**
     * Upserts layout metadata by LayoutID into the table named by the caller. xmlData is not
     * written here; updateLayoutListTable_xmlData fills it separately, and the layout readers skip
     * rows whose xmlData is still null.
     */
    public void updateLayoutListTable(List<LayoutUpdateBean.LayoutUpdatePojo> layoutUpdateBeanList, String categoryOrProductList) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            if (layoutUpdateBeanList.size() > 0) {
                ContentValues layoutValues;
                for (int i = 0; i < layoutUpdateBeanList.size(); i++) {
                    try {
                        layoutValues = new ContentValues();
                        layoutValues.put(context.getResources().getString(R.string.ThemeCode), layoutUpdateBeanList.get(i).getThemeCode());
                        layoutValues.put(context.getResources().getString(R.string.GroupCode), layoutUpdateBeanList.get(i).getGroupCode());
                        layoutValues.put(context.getResources().getString(R.string.PortraitPhotoCount), layoutUpdateBeanList.get(i).getPortraitPhotoCount());
                        layoutValues.put(context.getResources().getString(R.string.LandscapePhotoCount), layoutUpdateBeanList.get(i).getLandscapePhotoCount());
                        layoutValues.put(context.getResources().getString(R.string.LayoutCode), layoutUpdateBeanList.get(i).getLayoutCode());
                        layoutValues.put(context.getResources().getString(R.string.LayoutType), layoutUpdateBeanList.get(i).getLayoutType());
                        layoutValues.put(context.getResources().getString(R.string.Status), layoutUpdateBeanList.get(i).getStatus());
                        layoutValues.put(context.getResources().getString(R.string.InternalCode), layoutUpdateBeanList.get(i).getInternalCode());
                        layoutValues.put(context.getResources().getString(R.string.PagePosition), layoutUpdateBeanList.get(i).getPagePosition());
                        layoutValues.put(context.getResources().getString(R.string.Sequence), layoutUpdateBeanList.get(i).getSequence());
                        layoutValues.put(context.getResources().getString(R.string.RecAddDate), layoutUpdateBeanList.get(i).getUpdateDate());
                        layoutValues.put(context.getResources().getString(R.string.LayoutID), layoutUpdateBeanList.get(i).getLayoutId());
                        layoutValues.put(context.getResources().getString(R.string.isDefault), layoutUpdateBeanList.get(i).getIsDefault());

                        // update returns the number of rows changed. 0 means the ID is new, so the
                        // row is inserted instead.
                        int result = db.update(categoryOrProductList, layoutValues, context.getResources().getString(R.string.LayoutID) + " = ?",
                                new String[]{String.valueOf(layoutUpdateBeanList.get(i).getLayoutId())});
                        if (!(result > 0)) {
                            db.insert(categoryOrProductList, null, layoutValues);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Sets the xmlData of the layout with this ID in the given table. When no row has that ID, the
     * insert branch runs with the same values, which hold only xmlData.
     */
    public void updateLayoutListTable_xmlData(String layoutID, String xml, String tableName) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues layoutValues;
            try {
                layoutValues = new ContentValues();
                layoutValues.put(context.getResources().getString(R.string.XmlData), xml);
               Log.i(" tableName ", tableName+" values   "+layoutValues+" context  "+context.getResources().getString(R.string.LayoutID));
                int result = db.update(tableName, layoutValues, context.getResources().getString(R.string.LayoutID) + " = ?",
                        new String[]{String.valueOf(layoutID)});
                if (!(result > 0)) {
                    db.insert(tableName, null, layoutValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    //#################################### Upload Master #################################################

    // insert the value into upload master table
    public void insertInUploadMaster(String orderCode, int noOfTotalPhotos, int noOfRemainingPhotos, String uploadStatus) {
        // Creates the upload progress row for one order with totals, remaining count and status.
        // updateUploadMaster and updateUploadMaster_status later change it by order code.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(context.getResources().getString(R.string.Column_UplaodMaster_OrderCode), orderCode); // orderCode
            values.put(context.getResources().getString(R.string.Column_UplaodMaster_NoOfTotalPhoto), noOfTotalPhotos); // NoOfTotalPhotos
            values.put(context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount), noOfRemainingPhotos); // NoOfRemainingCount
            values.put(context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus), uploadStatus); // UploadStatus
            // Inserting Row
            db.insert(context.getResources().getString(R.string.Table_UplaodMaster), null, values);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    // get upload master value
    public ArrayList<String> getUploadMasterData(String orderCode) {
        // Returns the first four columns of each row for this order as one flat list, so callers
        // read it in groups of four. Their meaning follows the table's physical column order.
        ArrayList<String> getValue = new ArrayList<String>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {

            String whereCluase = context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ? ";
            String whereArgus[] = {orderCode};

            // A null column list selects all columns, and distinct collapses identical rows.
            Cursor cursor = db.query(true, context.getResources().getString(R.string.Table_UplaodMaster), null, whereCluase, whereArgus, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    getValue.add(cursor.getString(0));
                    getValue.add(cursor.getString(1));
                    getValue.add(cursor.getString(2));
                    getValue.add(cursor.getString(3));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return getValue;
    }

    // update UploadMaster status
    public void updateUploadMaster_status(String orderCode, String uploadStatus) {
        // Sets the status text of every upload row of this order. isTableEmpty and
        // getUploadResumeStatus look for the value Resume in this column.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put(context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus), uploadStatus); // UploadStatus
            db.update(context.getResources().getString(R.string.Table_UplaodMaster), values, context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?", new String[]{orderCode});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    // update UploadMaster by orderCode
    // updateFlag = 0; // set no of remaining photos to 0
    // updateFlag = 1; // decrease no of remaining photos by 1
    // updateFlag = 2; // reset no of remaining photos to no of total photos
    public void updateUploadMaster(String orderCode, int updateFlag) {
        // With a total of 10 and 3 remaining, flag 1 gives 2, flag 2 gives 10 and flag 0 gives 0.
        // Flags 1 and 2 only touch rows whose remaining count is above 0, so the count does not go
        // negative and a finished upload is not reset by flag 2.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String updateQuery = null;
        try {

            if (updateFlag == 0) { // set no of remaining photos to 0
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = " + 0 + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?";

            } else if (updateFlag == 1) { // decrease no of remaining photos by 1
                // The remaining > 0 guard stops the decrement at 0.
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = (" + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + "- " + 1 + ")"
                        + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?" + " AND "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " > " + 0;
            } else if (updateFlag == 2) { // reset no of remaining photos to no of total photos
                // Total minus 0 is the total, so remaining goes back to the full photo count.
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = ("
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfTotalPhoto) + "- " + 0 + ")"
                        + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?" + " AND "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " > " + 0;
            }
            // The order code is bound as the only argument of whichever statement was chosen.
            db.execSQL(updateQuery + ";", new Object[]{orderCode});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    //########################################## Layout DB #####################################

    public ArrayList<String> getAllThemeCodeFronLayoutDB() {
        // Distinct theme codes of LayoutDB in the order SQLite returns them; each one is also
        // logged.
        ArrayList<String> themeCode = new ArrayList<String>();
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        try{
            String selectQuery = "SELECT DISTINCT themeCode from LayoutDB";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String strThemeCode = cursor.getString(cursor.getColumnIndex("themeCode"));
                    themeCode.add(strThemeCode);
                    Log.d("ThemeCode",strThemeCode);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return themeCode;
    }

    /**
     * Finds layouts for a photo slot code. panoId lists slots as letters, productCode is matched
     * against groupCode and orientation against layoutType. A non-empty code matches layouts by
     * their counts of L and P letters in any order; an empty or null code matches layoutCode
     * exactly. pageFlag restricts the search to default layouts, falling back to all active
     * layouts. Returns null when no row matches.
     */
    public List<LayoutBean> getLayout(String panoId, String themeCode, String productCode, String orientation, boolean pageFlag) {
        List<LayoutBean> layoutBeanList = null;
        String selectQuery = "";
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // null values are bound as the text "null"
        String[] themeArgs = {String.valueOf(themeCode), String.valueOf(orientation), String.valueOf(productCode)};
        String[] layoutArgs = {String.valueOf(panoId), String.valueOf(themeCode), String.valueOf(orientation), String.valueOf(productCode)};
        try {
            if (panoId != null ) {
                if (panoId.length() > 0) {
                    // match layouts by the number of landscape (L) and portrait (P) slots in the code
                    int numberOfLandscapePhots = panoId.length() - panoId.replace("L", "").length();
				    int numberofPortraitPhotos = panoId.length() - panoId.replace("P", "").length();

                    if (pageFlag) {
                        // The SQL applies the same removal trick to layoutCode, so LPL matches
                        // LLP. BLANK layouts are excluded, and CAST sorts sequence as a number, so
                        // 10 comes after 9.
                        selectQuery = "SELECT  *  FROM LayoutDB  where " + "((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))=" + numberOfLandscapePhots + ") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))=" + numberofPortraitPhotos + ")) AND " + "themeCode=? " + " AND layoutType=? AND groupCode=? AND layoutCode!='BLANK'" + " AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    } else {
                        selectQuery = "SELECT  *  FROM LayoutDB  where " + "((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))=" + numberOfLandscapePhots + ") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))=" + numberofPortraitPhotos + " ))" + "AND themeCode=? " + " AND layoutType=? AND groupCode=? AND layoutCode!='BLANK'" + " AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    }
                    cursor = db.rawQuery(selectQuery, themeArgs);
                    Log.i("TAG", "query:" + selectQuery);
                    // no default layout found: fall back to the exact layout code
                    if(cursor.getCount()==0 && pageFlag){
                        cursor = db.rawQuery("SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ", layoutArgs);
                        Log.i("TAG","query2 for count 0 DB:"+selectQuery);

                    }
                    String strLayoutId = "";
                    // The list is created only for a non-empty cursor, so callers get null rather
                    // than an empty list when nothing matched.
                    if(cursor!=null){
                        if(cursor.getCount()>0){
                            layoutBeanList = new ArrayList<LayoutBean>();
                        }
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            LayoutBean layoutBean = new LayoutBean();
                            String xmlData = null;
                            xmlData = cursor.getString(cursor.getColumnIndex("xmlData"));
                            try {
                                strLayoutId = cursor.getString(cursor.getColumnIndex("ID"));
                                Log.e("Layout ID:", strLayoutId);
                                layoutBean.setThemeCode(cursor.getString(cursor.getColumnIndex("themeCode")));
                                layoutBean.setGroupCode(cursor.getString(cursor.getColumnIndex("groupCode")));
                                layoutBean.setInternalCode(cursor.getString(cursor.getColumnIndex("internalCode")));
                                layoutBean.setLayoutCode(cursor.getString(cursor.getColumnIndex("layoutCode")));
                                layoutBean.setPortraitPhotoCount(cursor.getString(cursor.getColumnIndex("portraitPhotoCount")));
                                layoutBean.setLandscapePhotoCount(cursor.getString(cursor.getColumnIndex("landscapePhotoCount")));
                                layoutBean.setLayoutType(cursor.getString(cursor.getColumnIndex("layoutType")));
                                layoutBean.setPagePosition(cursor.getString(cursor.getColumnIndex("pagePosition")));
                                layoutBean.setSequence(cursor.getString(cursor.getColumnIndex("sequence")));
                                layoutBean.setRecAddDate(cursor.getString(cursor.getColumnIndex("RecAddDate")));
                                layoutBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rows whose xmlData is null are dropped even after the list exists,
                            // so a non-null result can still be empty.
                            if(xmlData !=null) {
                                layoutBean.setLayoutId(strLayoutId);
                                layoutBean.setLayoutXml(xmlData);
                                layoutBeanList.add(layoutBean);
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }else {
                    // An empty code lands here and matches layoutCode against the empty string.
                    if (pageFlag) {
                        selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    } else {
                        selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    }
                    cursor = db.rawQuery(selectQuery, layoutArgs);
                    Log.i("TAG", "query:" + selectQuery);
                    if(cursor.getCount()==0 && pageFlag){
                        cursor = db.rawQuery("SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ", layoutArgs);
                        Log.i("TAG","query2 for count 0 DB:"+selectQuery);

                    }
                    String strLayoutId = "";
                    if(cursor!=null){
                        if(cursor.getCount()>0){
                            layoutBeanList = new ArrayList<LayoutBean>();
                        }
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            LayoutBean layoutBean = new LayoutBean();
                            String xmlData = null;
                            xmlData = cursor.getString(cursor.getColumnIndex("xmlData"));
                            try {
                                strLayoutId = cursor.getString(cursor.getColumnIndex("ID"));
                                Log.d("Layout ID:", strLayoutId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(xmlData !=null) {
                                layoutBean.setLayoutId(strLayoutId);
                                layoutBean.setLayoutXml(xmlData);
                                layoutBeanList.add(layoutBean);
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }

            } else {
                if (pageFlag) {
                    selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) ASC ";
                } else {
                    selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ";
                }
                cursor = db.rawQuery(selectQuery, layoutArgs);
                Log.i("TAG", "query:" + selectQuery);
                if(cursor.getCount()==0 && pageFlag){
                    cursor = db.rawQuery("SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ", layoutArgs);
                    Log.i("TAG","query2 for count 0 DB:"+selectQuery);

                }
                String strLayoutId = "";
                if(cursor!=null){
                    if(cursor.getCount()>0){
                        layoutBeanList = new ArrayList<LayoutBean>();
                    }
                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        LayoutBean layoutBean = new LayoutBean();
                        String xmlData = null;
                        xmlData = cursor.getString(cursor.getColumnIndex("xmlData"));
                        try {
                            strLayoutId = cursor.getString(cursor.getColumnIndex("ID"));
                            Log.d("Layout ID:", strLayoutId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(xmlData !=null) {
                            layoutBean.setLayoutId(strLayoutId);
                            layoutBean.setLayoutXml(xmlData);
                            layoutBeanList.add(layoutBean);
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return layoutBeanList;
    }

	/**
	 * Descending counterpart of getLayout with plain parameter names. A non-empty placeholder
	 * matches by L and P counts, and an empty or null one by exact layoutCode; isDefault plays the
	 * part of pageFlag. Only rows matched by counts get full metadata, while the others carry just
	 * ID and XML. Returns null when no row matches.
	 */
	public List<LayoutBean> getLayoutDescOrder(String placeHolder, String themeCode, String groupCode, String layoutType,boolean isDefault){
		 List<LayoutBean> layoutList = null;
	        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
	        Cursor c=null;
	        try{
	            String selectQuery = "";
	            String[] selectionArgs;
	            boolean hasPlaceHolder = placeHolder !=null && placeHolder.length()>0;
	            if(hasPlaceHolder){
	                // Number of 'L' and 'P' characters in the placeholder code
	                int lCount = placeHolder.length() - placeHolder.replace("L", "").length();
	                int pCount = placeHolder.length() - placeHolder.replace("P", "").length();
	                if(isDefault) {
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where ((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))="+lCount+") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))="+pCount+")) AND themeCode=?  AND layoutType=? AND groupCode=? AND layoutCode!='BLANK' AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}else {
						selectQuery = "SELECT  *  FROM " + "LayoutDB" + "  where ((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))=" + lCount + ") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))=" + pCount + " ))AND themeCode=?  AND layoutType=? AND groupCode=? AND layoutCode!='BLANK' AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC ";
					}
					// Only the three filter values are bound here, since the letter counts are
					// written into the SQL.
					selectionArgs = new String[]{String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)};
	            }else{
					if(isDefault) {
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}else {
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}
					selectionArgs = new String[]{String.valueOf(placeHolder), String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)};
	            }
	            c = db.rawQuery(selectQuery, selectionArgs);
	            Log.i("TAG", "query:"+selectQuery);

				// Nothing found among the default layouts: retry without the default filter
				if (c.getCount() == 0 && isDefault){
					// The retry matches layoutCode exactly against placeHolder in every case, not
					// by letter counts.
					c = db.rawQuery("SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC ",
							new String[]{String.valueOf(placeHolder), String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)});
					Log.i("TAG", "query2 for count 0 DB:"+selectQuery);
				}

	            if (c != null)
	            {
	                if (c.getCount()>0)
	                {
	                    layoutList= new ArrayList<>();
	                }
	                if (null != c && c.moveToFirst()) {
						String layID = "";
						do {
	                        LayoutBean layoutBean=new LayoutBean();
	                        String data = c.getString(c.getColumnIndex("xmlData"));
	                        try {
	                            layID = c.getString(c.getColumnIndex("ID"));
	                            if (hasPlaceHolder) {
									Log.e("Layout ID:", layID);
	                                layoutBean.setThemeCode(c.getString(c.getColumnIndex("themeCode")));
	                                layoutBean.setGroupCode(c.getString(c.getColumnIndex("groupCode")));
	                                layoutBean.setInternalCode(c.getString(c.getColumnIndex("internalCode")));
	                                layoutBean.setLayoutCode(c.getString(c.getColumnIndex("layoutCode")));
	                                layoutBean.setPortraitPhotoCount(c.getString(c.getColumnIndex("portraitPhotoCount")));
	                                layoutBean.setLandscapePhotoCount(c.getString(c.getColumnIndex("landscapePhotoCount")));
	                                layoutBean.setLayoutType(c.getString(c.getColumnIndex("layoutType")));
	                                layoutBean.setPagePosition(c.getString(c.getColumnIndex("pagePosition")));
	                                layoutBean.setSequence(c.getString(c.getColumnIndex("sequence")));
	                                layoutBean.setRecAddDate(c.getString(c.getColumnIndex("RecAddDate")));
	                                layoutBean.setStatus(c.getString(c.getColumnIndex("status")));
	                            } else {
									Log.d("Layout ID:", layID);
	                            }
	                        }catch (Exception e){
	                            e.printStackTrace();
	                        }
	                        // Rows without xmlData are skipped, as in getLayout.
	                        if (data != null) {
	                            layoutBean.setLayoutId(layID);
	                            layoutBean.setLayoutXml(data);
	                            layoutList.add(layoutBean);
	                        }
	                    }while (c.moveToNext());
	                    c.close();
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }finally {
	            if (c != null && !c.isClosed()) {
	                c.close();
	            }
	            DatabaseManager.getInstance().closeDatabase(); // Closing database connection
	        }
	        return layoutList;
	    }

	/**
	 * Returns the xmlData of the first CalGridDetails row for the theme, or null when none exists.
	 */
	public String getCalendarGridXML(String themeCode) {
		String xml = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("CalGridDetails", new String[] { "xmlData" }, "themeCode=?", new String[] { themeCode }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				xml = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return xml;
	}

	// Adds a row to the project table
    public void insertDataInProjectTableTemp(String projectName, String imageName,String imageUrl,int fromWhere,String albumName,String oriImageName,String preview) {
            // Open database
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Inserts an image row without holder size, DPI, product code or isBgImage, so
            // isBgImage takes its default false and the others stay null. The album code is "0".
            try {
            ContentValues values = new ContentValues();
            values.put(PROJECT_NAME_DB, projectName);
            values.put(IMAGE_NAME_DB, imageName);
            values.put(FROM_WHERE,fromWhere);
            values.put(IMAGE_URL_DB,imageUrl);
            values.put(ORDER_CODE,"0");
            values.put(ALBUM_CODE,"0");
            values.put(ALBUM_NAME,albumName);
            values.put(ORIGINAL_IMAGE_NAME,oriImageName);
            values.put(PREVIEW,preview);
            // Inserting Row
            db.insert(PROJECT_TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase(); // Closing database connection
        }
    }

	// Adds a row to the project table
	public void insertDataInProjectTable(String projectName, String imageName, String imageUrl, int fromWhere, String albumName, String oriImageName,
										 String preview, String holderWidth, String holderHeight, String dpi, String albumCode, String productCode,
										 String isBgImage, String is_covered_image) {
			// Open database
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// Adds one image row to a project with its holder size, DPI, album code and product code.
		// Order_Code starts as "0" until updateOrderCode sets it.
		try {
		ContentValues values = new ContentValues();
		values.put(PROJECT_NAME_DB, projectName);
		values.put(IMAGE_NAME_DB, imageName);
		values.put(FROM_WHERE, fromWhere);
		values.put(IMAGE_URL_DB, imageUrl);
		values.put(ORDER_CODE, "0");
		values.put(ALBUM_CODE, albumCode);
		values.put(ALBUM_NAME, albumName);
		values.put(ORIGINAL_IMAGE_NAME, oriImageName);
		values.put(PREVIEW, preview);
		values.put(HOLDER_WIDTH, holderWidth);
		values.put(HOLDER_HEIGHT, holderHeight);
		values.put(DPI, dpi);
        values.put(PRODUCT_CODE, productCode);
        // isBgImage must be the text true or false, the values the background queries compare
        // against.
        values.put(IS_BG_IMAGE, isBgImage);
		// Inserting Row
		db.insert(PROJECT_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	/**
	 * Counts the distinct image names of a project, so an image placed twice counts once;
	 * getNumberOfImages counts rows instead.
	 */
	public int getTotalImages(String project_Name) {
        int count = 0;
        String selectQuery = "SELECT DISTINCT image_name_db FROM Project_Table "
                + " WHERE project_name_db = ?";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(project_Name)});
            count = c.getCount();
        }catch (Exception e){
        	return count;
		}
        return count;
	}

	// statement to delete Project Table
	public void deleteFromProjectTable(String projectTitle, String productCode) {
		// Deletes every image row of the project, whichever product code it carries.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	/**
	 * Narrower than deleteFromProjectTable: removes only the image rows of this project and
	 * product code.
	 */
	public void deleteFromProjectTableMyProject(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =? AND " + PRODUCT_CODE + " =?",
					new String[]{String.valueOf(projectTitle), String.valueOf(productCode)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	// statement to delete Project Table
	public void deleteFromProjectTablePrint(String projectTitle, String productCode) {
		// Same effect as deleteFromProjectTable: all image rows of the project.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	/**
	 * Deletes every OrderedProjects row with this name, whatever its status or product code.
	 */
	public void deleteFromOrderedTable(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			PreferencesUtil prefs = new PreferencesUtil(context);
			// For Orders
			db.delete("OrderedProjects", context.getResources().getString(R.string.projectName) + "=?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	
	/**
	 * In the my-projects view only rows with status '1' are deleted; in any other view only rows
	 * with status '2'. Rows with status '0' stay in both cases.
	 */
	public void deleteFromOrderedTableMyProject(String projectName,String radioBtnName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {

			PreferencesUtil preferencesUtil=new PreferencesUtil(context);
			 if (radioBtnName.equalsIgnoreCase(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context)))){
				 db.delete("OrderedProjects",
							context.getResources().getString(R.string.projectName) + "=? AND "+
									context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '1'",
							new String[] { String.valueOf(projectName) });

				 
			} else {
				
				 db.delete("OrderedProjects",
						context.getResources().getString(R.string.projectName) + "=? AND "+
								context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '2'",
						new String[] { String.valueOf(projectName) });
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}
	
	
	/**
	 * Deletes all OrderedProjects rows of the project, regardless of status.
	 */
	public void deleteFromOrderedTablePrint(String projectName,String radioBtnName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			new PreferencesUtil(context);
			db.delete("OrderedProjects",
						context.getResources().getString(R.string.projectName) + "=?",
						new String[] { String.valueOf(projectName) });
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * Returns the number of upload rows removed for the order: 0 when none matched or on error.
	 */
	public long deleteFromUploadMaster(String orderCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		long result = 0;
		try {
			result = db.delete(context.getResources().getString(R.string.Table_UplaodMaster),
					context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + "=?",
					new String[] { String.valueOf(orderCode) });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			DatabaseManager.getInstance().closeDatabase();

		}
		return result;
	}



	/* Returns true if no ordered project with the given name exists,
	 * false if one does. */
	public boolean checkForNameAvailabilityinOredered(String name) {
		// Rows of any status count, so a name used by a cart or ordered project is taken as well.
		// An error leaves the result true.
		boolean result = true;
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {

			String checkquery = "SELECT * FROM "
					+ context.getResources().getString(R.string.OrderedProjects)
					+ " where " + context.getResources().getString(R.string.projectName) + " = ?";


			cursor = database.rawQuery(checkquery, new String[] { String.valueOf(name) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					result = false;
				} else {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return result;
	}


	/**
	 * Returns the foreground images of a project. The three-argument rawQuery takes a
	 * CancellationSignal, passed as null, which needs API 16; that is what the lint suppression
	 * covers.
	 */
	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getAllDataOfSpecificProject(String ProjectName) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ?";
			
			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ProjectName) }, null);
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						// A row whose isBgImage is null would end the loop in the catch, so every
						// image row needs the text true or false.
						GalleryBean obj = new GalleryBean();
						
						// background images are left out
						if(cursor.getString(cursor.getColumnIndex(IS_BG_IMAGE)).equals("false")){
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setOriginalImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						obj.setPreview(cursor.getString(cursor.getColumnIndex(PREVIEW)));
						obj.setHolderWidth(cursor.getString(cursor.getColumnIndex(HOLDER_WIDTH)));
						obj.setHolderhieght(cursor.getString(cursor.getColumnIndex(HOLDER_HEIGHT)));
						obj.setOutDPI(cursor.getString(cursor.getColumnIndex(DPI)));
						resultList.add(obj);
						}

					} while (cursor.moveToNext());
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}
	
	/**
	 * Returns every image row of an order, background ones included with their flag, sorted by
	 * albumCode as text.
	 */
	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getAllDataOfSpecificOrderCode(String OrderCode) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
				selectQuery = "SELECT * FROM " + PROJECT_TABLE +" where Order_Code = ? ORDER BY albumCode ASC";

			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(OrderCode) }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						GalleryBean obj = new GalleryBean();
					
						obj.setIsBGImage(cursor.getString(cursor.getColumnIndex(IS_BG_IMAGE)));
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setProjectname(cursor.getString(cursor.getColumnIndex(PROJECT_NAME_DB)));
						obj.setAlbumCode(cursor.getString(cursor.getColumnIndex(ALBUM_CODE)));
						// photoEnhancement is stored as 1 or 0 by updateOrderCode.
						obj.setPhotoEnhance(cursor.getInt(cursor.getColumnIndex(PHOTO_ENHANCE)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						obj.setPreview(cursor.getString(cursor.getColumnIndex(PREVIEW)));
						obj.setHolderWidth(cursor.getString(cursor.getColumnIndex(HOLDER_WIDTH)));
						obj.setHolderhieght(cursor.getString(cursor.getColumnIndex(HOLDER_HEIGHT)));
						obj.setOutDPI(cursor.getString(cursor.getColumnIndex(DPI)));
						resultList.add(obj);
					} while (cursor.moveToNext());
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}
	
	/**
	 * Returns the rows for one image of a project: usually one, or more if the same name was
	 * inserted twice.
	 */
	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getImageDetailOfSpecificProjectName(String projectName, String imageName) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ? and image_name_db=?";
			cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(projectName), String.valueOf(imageName) }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						GalleryBean obj = new GalleryBean();
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setOriginalImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setProjectname(cursor.getString(cursor.getColumnIndex(PROJECT_NAME_DB)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						resultList.add(obj);
					} while (cursor.moveToNext());
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}

	/**
	 * Renames the image rows of a project. The zoom table and OrderedProjects are renamed by
	 * updateProjectNameInZoomFactor and updateProjectNameInOrderedTable, so a rename needs all
	 * three to keep the tables linked.
	 */
	public void updateProjectName(String oldName, String newName) {
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			String checkquery = "UPDATE " + PROJECT_TABLE
					+ " SET project_name_db  =  ? where project_name_db = ?";
			cursor = database.rawQuery(checkquery,
					new String[] { String.valueOf(newName), String.valueOf(oldName) });
			// the statement only runs once the cursor is read
			if(cursor != null)
				cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	
	
	/**
	 * Renames every OrderedProjects row of the project, in all statuses.
	 */
	public void updateProjectNameInOrderedTable(String oldName, String newName) {
		
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			String checkquery = "UPDATE " + context.getResources().getString(R.string.OrderedProjects) + " SET "
					+ context.getResources().getString(R.string.projectName) + " = ? where "
					+ context.getResources().getString(R.string.projectName) + " = ?";
			cursor = database.rawQuery(checkquery,
					new String[] { String.valueOf(newName), String.valueOf(oldName) });
			// the statement only runs once the cursor is read
			if(cursor != null)
				cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	
	}
	
	
	/**
	 * Marks the images of a project and product as part of an order. It first updates rows that
	 * already carry the product code. If there are none, it stamps the product code on the row
	 * whose original image name matches the file name at the end of imageurl and tries again.
	 * Print and Polaroid keep their album code.
	 */
	public void updateOrderCode(String projectName,String orderCode, String albumCode, boolean isPhotoEnhance,String productcode, String productType, String imageurl) {
		Log.e("imgurl ", imageurl+"");
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			ContentValues values2 = new ContentValues();
			values2  = new ContentValues();
			values.put("Order_Code",orderCode);
			if(!productType.equalsIgnoreCase("Print") && !productType.equalsIgnoreCase("Polaroid")){
				values.put(ALBUM_CODE, albumCode);
			}
			// photoEnhancement is stored as 1 or 0.
			if (isPhotoEnhance)
				values.put(PHOTO_ENHANCE, 1);
			else if (!isPhotoEnhance)
				values.put(PHOTO_ENHANCE, 0);
			
			
			Log.e("productCode ", productcode+"");
			 values2.put("productCode", productcode);
			// update returns the number of rows changed; 0 means no image row of this project
			// carries the product code yet.
			int	retulst = database.update(PROJECT_TABLE, values, "project_name_db = ? AND productCode = ?",
					new String[] { String.valueOf(projectName), String.valueOf(productcode) });
				if(retulst <= 0)
				{
				// no row has this product code yet: set it on the row of this image first
				try{	
					// For .../album/photo.jpg the short name is photo.jpg. A URL without a slash
					// keeps its whole text, because lastIndexOf gives -1 and substring then starts
					// at 0.
					String shortImagename = imageurl.substring(imageurl.lastIndexOf("/") + 1);
					 int success = database.update(PROJECT_TABLE, values2, "project_name_db  = ? AND  originalImageName  = ?",   new String[] { String.valueOf(projectName), shortImagename});
					 Log.e("success 1 ", success+"");
					 				 
					 // The second update now finds the row tagged just above and sets the order
					 // fields on it.
					 success = database.update(PROJECT_TABLE, values, "project_name_db = ? AND productCode = ?",
							 new String[] { String.valueOf(projectName), String.valueOf(productcode) });
					 Log.e("success rowId ", success+"");
				} catch(Exception e){
					e.printStackTrace();
				}
				
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			DatabaseManager.getInstance().closeDatabase();

		}
	}
	
	
	/**
	 * Counts all image rows of a project, background images and repeats included.
	 */
	@SuppressLint("NewApi")
	public int getNumberOfImages(String projectName) {
		int numberOfRows = 0;
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			String selectQuery;
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ?";
			
			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(projectName) }, null);
			if(cursor != null)
				numberOfRows = cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		
		return numberOfRows ;
	}
	

	/**
	 * Removes the zoom records of a project; the number removed is only logged.
	 */
	public void deleteCropedImageZoomRecordsOfProjectName(String projectName){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
		
			long result=0;
			result = db.delete(ZOOM_FACTOR_TABLE,ZOOM_PROJECT_NAME + " = ?", new String[] { String.valueOf(projectName) });
			Log.d(DataBaseHandler.class.getSimpleName(), " Croped Table Delete  " + result);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			DatabaseManager.getInstance().closeDatabase();
			
		}
		
	}
	
	/**
	 * Renames zoom records in place, unlike insertProjectDetailOrderProjectInZoomFactor, which
	 * copies them.
	 */
	public void updateProjectNameInZoomFactor(String oldName, String newName) {
		
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(ZOOM_PROJECT_NAME, newName);
			int number_of_rows_affected =  database.update(ZOOM_FACTOR_TABLE, values,ZOOM_PROJECT_NAME + " =   ?", new String[] { String.valueOf(oldName) });
			Log.i(getClass().getSimpleName(), "number_of_rows_affected="+number_of_rows_affected);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
				DatabaseManager.getInstance().closeDatabase();
		}
	
	
	}

    /**
     * Copies all zoom records of one project under a new name and leaves the originals, in one
     * transaction using a compiled positional insert. Errors are caught, and the cursor and
     * connection are released.
     */
    @SuppressLint("NewApi")
    public void insertProjectDetailOrderProjectInZoomFactor(String oldProjectName, String newProjectName) {
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            String Selection = "SELECT * FROM " + ZOOM_FACTOR_TABLE + " where " + ZOOM_PROJECT_NAME + " =   ?";
            cursor = db.rawQuery(Selection, new String[] { oldProjectName }, null);
            // The insert is compiled once and rebound for each row.
            SQLiteStatement sqLiteStatement = db.compileStatement("INSERT INTO " + ZOOM_FACTOR_TABLE + " VALUES (?,?,?,?);");
            db.beginTransaction();
            // The double negation reads: proceed only with a non-null cursor that has a first row.
            if (!(cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0)) {
                do {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, newProjectName);
                    sqLiteStatement.bindString(2, cursor.getString(cursor.getColumnIndex(ZOOM_IMAGE_URI)));
                    sqLiteStatement.bindString(3, cursor.getString(cursor.getColumnIndex(ZOOM_IMAGE_NAME)));
                    sqLiteStatement.bindString(4, cursor.getString(cursor.getColumnIndex(ZOOM_SCALE)));
                    sqLiteStatement.execute();
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            if (!cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            DatabaseManager.getInstance().closeDatabase();
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            throw th;
        }
    }

    /**
     * Returns the zoom scale stored for an image URI, name and project (the last row if several
     * match), or 0.0 when none exists or on error. Each exit path closes the cursor and connection
     * itself.
     */
    @SuppressLint("NewApi")
    public float getZoomFactorOfImage(String IMAGE_URI, String ImageName, String ProjectName) {
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        float scale = 0.0f;
        try {
            cursor = db.rawQuery("SELECT  " + ZOOM_SCALE + " FROM " + ZOOM_FACTOR_TABLE + " where " + ZOOM_IMAGE_URI + "  =  ? AND " + ZOOM_PROJECT_NAME + " =   ? AND " + ZOOM_IMAGE_NAME + " =   ?", new String[] { IMAGE_URI, ProjectName, ImageName }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getCount() > 0) {
                        do {
                            // The scale is stored as text and parsed here. Unparsable text ends in
                            // the catch, which returns the value read so far.
                            scale = Float.parseFloat(cursor.getString(cursor.getColumnIndex(ZOOM_SCALE)));
                        } while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    return scale;
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            return scale;
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            return scale;
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            throw th;
        }
    }

	/**
	 * Returns the label value for a key and language, or an empty string when missing.
	 */
	public String getLanguageKeyValue(String language, String labelKey) {
		String title = "";
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String Search_Labels = LABEL_KEY + " = ? AND +" + LANG_CODE + " = ?";
			String[] selectionArgs = new String[] { labelKey, language };
			cursor = mDatabase.query("languageDATA", new String[] { LABEL_VALUE }, Search_Labels, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				title = cursor.getString(cursor.getColumnIndex(LABEL_VALUE));
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return title;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return title;
	}
	
	/**
	 * Writes all labels in one transaction with INSERT OR REPLACE, so a key already present for a
	 * language is replaced. The bean's data list is cleared afterwards, even on failure, so it
	 * cannot be reused.
	 */
	public void insertLanguageData(LanguageBean language) {
		SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
		try {
			mDatabase.beginTransaction();
			SQLiteStatement stmt = mDatabase.compileStatement("Insert or Replace into " + "languageDATA (langCode, labelKey,labelValue, updateDate) values(?,?,?,?)");
			for (int i = 0; i < language.getData().size(); i++) {
				stmt.clearBindings();
				stmt.bindString(1, language.getData().get(i).getLangCode());
				stmt.bindString(2,language.getData().get(i).getLabelKey());
				stmt.bindString(3,  language.getData().get(i).getLabelValue());
				stmt.bindString(4,language.getData().get(i).getUpdateDate());
				stmt.execute();
				
			}
			// Without this call endTransaction rolls back, which is what happens when any row
			// fails.
			mDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (language != null)
				language.getData().clear();
			mDatabase.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
	}
	
	/**
	 * Returns the title of a calendar date in a language, or an empty string when none exists.
	 */
	public String getDateTitleCalendar(String langCode, String date) {
		String title = "";
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode, date };
			cursor = mDatabase.query("gridDates", new String[] { "title" }, "langCode = ? AND + date = ?", selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				title = cursor.getString(cursor.getColumnIndex("title"));
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return title;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return title;
	}
	
	/**
	 * Fills a seven-slot array with day titles ordered by sequence; fewer rows leave null slots.
	 */
	public String[] getDayTitleCalendar(String langCode) {
		String[] titles = new String[7];
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridDays", new String[] { "title" }, "langCode = ? ", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				String title = "";
				// An eighth row would fall outside the array and end in the catch, which still
				// returns the titles filled so far.
				for (int i = 0; i < cursor.getCount(); i++) {
					title = cursor.getString(cursor.getColumnIndex("title"));
			    	titles[i] = title;
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return titles;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return titles;
	}
	
	/**
	 * Twelve-slot month version of getDayTitleCalendar, ordered by sequence.
	 */
	public String[] getMonthTitleCalendar(String langCode) {
		String[] titles = new String[12];
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridMonths", new String[] { "title" }, "langCode = ? ", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				String title = "";
				for (int i = 0; i < cursor.getCount(); i++) {
					title = cursor.getString(cursor.getColumnIndex("title"));
			    	titles[i] = title;
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return titles;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return titles;
	}
	
	/**
	 * Returns display text and code of the calendar languages for a language, ordered by sequence.
	 */
	public List<GridLanguage> getLanguageTitleCalendar(String langCode) {
		List<GridLanguage> gridLanguages = new ArrayList<GridLanguage>();
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridLanguages", new String[] { "displayText", "code" }, "langCode = ?", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					GridLanguage gridLanguage = new GridLanguage();
					gridLanguage.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
					gridLanguage.setCode(cursor.getString(cursor.getColumnIndex("code")));
					gridLanguages.add(gridLanguage);
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return gridLanguages;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return gridLanguages;
	}

    /**
     * Stores the five calendar text lists, each in its own transaction with INSERT OR REPLACE, so
     * a failing list rolls back only itself. bindString rejects null, so one null field fails its
     * whole list. A list that is null or empty is skipped.
     */
    public void insertCalendarLanguageData(CalendarLanguageDetails response) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<GridDate> gridDateList = response.getData().getGridDates();

        if (gridDateList != null && response.getData().getGridDates().size() > 0) {
            try {
                db.beginTransaction();
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridDates (OEM, langCode,date, title) values(?,?,?,?)");
                for (int i = 0; i < response.getData().getGridDates().size(); i++) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, response.getData().getGridDates().get(i).getOEM());
                    sqLiteStatement.bindString(2, response.getData().getGridDates().get(i).getLangCode());
                    sqLiteStatement.bindString(3, response.getData().getGridDates().get(i).getDate());
                    sqLiteStatement.bindString(4, response.getData().getGridDates().get(i).getTitle());

                    sqLiteStatement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (response.getData().getGridDays() != null && response.getData().getGridDays().size() > 0) {
            try {
                db.beginTransaction();
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridDays (OEM, langCode,code,title,description,sequence) values(?,?,?,?,?,?)");
                for (int i = 0; i < response.getData().getGridDays().size(); i++) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, response.getData().getGridDays().get(i).getOEM());
                    sqLiteStatement.bindString(2, response.getData().getGridDays().get(i).getLangCode());
                    sqLiteStatement.bindString(3, response.getData().getGridDays().get(i).getCode());
                    sqLiteStatement.bindString(4, response.getData().getGridDays().get(i).getTitle());
                    sqLiteStatement.bindString(5, response.getData().getGridDays().get(i).getDescription());
                    sqLiteStatement.bindString(6, response.getData().getGridDays().get(i).getSequence());

                    sqLiteStatement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (response.getData().getGridHolidays() != null && response.getData().getGridHolidays().size() > 0) {
            try {
                db.beginTransaction();
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridHolidays (OEM, langCode,countryCode,HolidayDate,Title,Description) values(?,?,?,?,?,?)");
                for (int i = 0; i < response.getData().getGridHolidays().size(); i++) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, response.getData().getGridHolidays().get(i).getOEM());
                    sqLiteStatement.bindString(2, response.getData().getGridHolidays().get(i).getLangCode());
                    sqLiteStatement.bindString(3, response.getData().getGridHolidays().get(i).getCountryCode());
                    sqLiteStatement.bindString(4, response.getData().getGridHolidays().get(i).getHolidayDate());
                    sqLiteStatement.bindString(5, response.getData().getGridHolidays().get(i).getTitle());
                    sqLiteStatement.bindString(6, response.getData().getGridHolidays().get(i).getDescription());

                    sqLiteStatement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (response.getData().getGridLanguages() != null && response.getData().getGridLanguages().size() > 0) {
            try {
                db.beginTransaction();
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridLanguages (OEM, langCode,code,displayText,defaultFont,sequence,status) values(?,?,?,?,?,?,?)");
                for (int i = 0; i < response.getData().getGridLanguages().size(); i++) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, response.getData().getGridLanguages().get(i).getOEM());
                    sqLiteStatement.bindString(2, response.getData().getGridLanguages().get(i).getLangCode());
                    sqLiteStatement.bindString(3, response.getData().getGridLanguages().get(i).getCode());
                    sqLiteStatement.bindString(4, response.getData().getGridLanguages().get(i).getDisplayText());
                    sqLiteStatement.bindString(5, response.getData().getGridLanguages().get(i).getDefaultFont());
                    sqLiteStatement.bindString(6, response.getData().getGridLanguages().get(i).getSequence());
                    sqLiteStatement.bindString(7, response.getData().getGridLanguages().get(i).getStatus());

                    sqLiteStatement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (response.getData().getGridMonths() != null && response.getData().getGridMonths().size() > 0) {
            try {
                db.beginTransaction();
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridMonths (OEM, langCode,code,title,description,sequence) values(?,?,?,?,?,?)");
                for (int i = 0; i < response.getData().getGridMonths().size(); i++) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, response.getData().getGridMonths().get(i).getOEM());
                    sqLiteStatement.bindString(2, response.getData().getGridMonths().get(i).getLangCode());
                    sqLiteStatement.bindString(3, response.getData().getGridMonths().get(i).getCode());
                    sqLiteStatement.bindString(4, response.getData().getGridMonths().get(i).getTitle());
                    sqLiteStatement.bindString(5, response.getData().getGridMonths().get(i).getDescription());
                    sqLiteStatement.bindString(6, response.getData().getGridMonths().get(i).getSequence());

                    sqLiteStatement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Writes several print projects in one transaction with INSERT OR REPLACE. Each value is bound
     * by position in the column order of the SQL, and the bgImages column receives the image URL.
     * Appending an empty string turns a null value into the text null.
     */
    public void insertProjectPrintByStatement(List<PUProjectsData> orderList) {

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            constant = constant == null ? new Constant() : constant;

            String sql = "INSERT OR REPLACE " + "INTO "
                    + context.getResources().getString(R.string.OrderedProjects) + " ( "
                    + context.getResources().getString(R.string.projectName) + ","
                    + context.getResources().getString(R.string.projectXmlDefault) + ","
                    + context.getResources().getString(R.string.projectXml) + ","
                    + context.getResources().getString(R.string.projectDateTime) + ","
                    + context.getResources().getString(R.string.orderCode) + ","
                    + context.getString(R.string.perPageCount) + ","
                    + context.getString(R.string.pageCount) + ","
                    + PRODUCT_ID + ","
                    + THEAM_CODE + ","
                    + PRODUCT_CAT + ","
                    + PRODUCT_WIDTH + ","
                    + PRODUCT_HEIGHT + ","
                    + PRODUCT_BLEED + ","
                    + PRODUCT_PREVIEW + ","
                    + PRODUCT_THEME + ","
                    + context.getResources().getString(R.string.OrderedProjects_productCode) + ","
                    + context.getResources().getString(R.string.OrderedProjects_productStatus) + ","
                    + context.getResources().getString(R.string.OrderedProjects_noOfPhotos) + ","
                    + context.getResources().getString(R.string.OrderedProjects_noOfPages) + ","
                    + context.getResources().getString(R.string.productCat_DE) + ","
                    + context.getResources().getString(R.string.productCat_JA) + ","
                    + context.getResources().getString(R.string.productCat_ZH_TW) + ","
                    + context.getResources().getString(R.string.order_layoutGroupCode) + ","
                    + context.getResources().getString(R.string.imageCountandType) + ","
                    + context.getResources().getString(R.string.albumCode) + ","
                    + BG_IMAGES
                    + ") VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            Log.i(getClass().getSimpleName(), "sql =" + sql);
            // Starts an immediate rather than exclusive transaction for the batch.
            db.beginTransactionNonExclusive();
            SQLiteStatement stmt = db.compileStatement(sql);
            for (int i = 0; i < orderList.size(); i++) {
                stmt.bindString(1, orderList.get(i).getProjectName() + "");
                // The print pojo is serialized into the default column, the form
                // getPUDefaultPhotoPrintPojo expects.
                stmt.bindBlob(2, utility.serialize(orderList.get(i).getPrintPojo()));
                stmt.bindBlob(3, utility.compress(orderList.get(i).getXml()));
                try {
                    // Creation time in epoch milliseconds as text, the form the deletion methods
                    // parse.
                    stmt.bindString(4, (new Date().getTime()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stmt.bindString(5, "0");
                stmt.bindString(6, orderList.get(i).getPerPageCount() + "");
                stmt.bindString(7, orderList.get(i).getPageCount() + "");

                stmt.bindString(8, orderList.get(i).getProductId() + "");
                stmt.bindString(9, orderList.get(i).getTheamCode() + "");
                stmt.bindString(10, orderList.get(i).getProductCat() + "");
                stmt.bindString(11, orderList.get(i).getProductWidth() + "");
                stmt.bindString(12, orderList.get(i).getProductHeight() + "");
                stmt.bindString(13, orderList.get(i).getProductBleed() + "");
                stmt.bindString(14, orderList.get(i).getPreview() + "");
                stmt.bindString(15, orderList.get(i).getProductTheme() + "");
                stmt.bindString(16, orderList.get(i).getProductCode() + "");
                stmt.bindString(17, orderList.get(i).getProductStatus() + "");
                stmt.bindString(18, orderList.get(i).getNoOfImages() + "");
                stmt.bindString(19, orderList.get(i).getNoOfPages() + "");
                stmt.bindString(20, orderList.get(i).getProductCat_DE() + "");
                stmt.bindString(21, orderList.get(i).getProductCat_JA() + "");
                stmt.bindString(22, orderList.get(i).getProductCat_ZH_TW() + "");
                stmt.bindString(23, orderList.get(i).getLayoutGroupCode() + "");
                stmt.bindString(24, orderList.get(i).getImageCountandType() + "");
                stmt.bindString(25, orderList.get(i).getAlbumCode() + "");
                stmt.bindString(26, orderList.get(i).getImg_url() + "");

                stmt.execute();
                // Bindings are cleared after each execute so the compiled statement can be reused
                // for the next row.
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Sums productPrice over the ordered rows (status '2') of this order code and project name.
     * SUM over no rows returns SQL NULL, so the result is then null rather than empty; only an
     * error leaves the empty string.
     */
    public String getProductPriceForPrint(String orderCode, String orderName, Context context) {
        String myPath = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {

            String productPrice = context.getString(R.string.productPrice);
            String orderedProjects = context.getResources().getString(R.string.OrderedProjects);
            String productStatus = context.getResources().getString(R.string.OrderedProjects_productStatus);
            String orderCodePara = context.getResources().getString(R.string.orderCode);
            String projectName = context.getResources().getString(R.string.projectName);
            String selectQuery = "SELECT  sum(" + productPrice + ") FROM " + orderedProjects + " where "
                    + productStatus + " = '2' AND " + orderCodePara + " = ? AND " + projectName + " = ?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderCode), String.valueOf(orderName)});
            Log.i("TAG", "query: " + selectQuery);
            cursor.getCount();
            if (cursor != null && cursor.moveToFirst()) {
                myPath = cursor.getString(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        return myPath;
    }

    /**
     * Answers whether no upload is waiting: true for an empty table or when no row has status
     * Resume, false when at least one does or on error. Example: three rows, none Resume, gives
     * true.
     */
    public boolean isTableEmpty(String tableName) {
        boolean isEmpty = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // count(*) returns exactly one row, so moveToFirst succeeds here.
            cursor = db.rawQuery("SELECT count(*) FROM " + tableName, null);
            cursor.moveToFirst();
            if (cursor.getInt(0) < 1) {
                isEmpty = true;
            } else {
                // A non-empty table still counts as empty unless a row is waiting to resume
                cursor.close();
                String UploadStatus;
                cursor = db.rawQuery("SELECT  " + context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus) + " FROM " + tableName + " where  " + context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus) + " = 'Resume'", null);
                if (cursor.moveToFirst()) {
                    UploadStatus = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus)));
                    Log.i(getClass().getSimpleName(), "UploadStatus=" + UploadStatus);
                }
                int countQuery = cursor.getCount();
                if (countQuery <= 0) {
                    isEmpty = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return isEmpty;
    }

    /**
     * Returns the album photo list stored as JSON with the project, from the last matching row.
     * Gson returns null for a null column, so the result can be null when the project was saved
     * without a list.
     */
    public List<GalleryBean> getParentListFromOrderedProject(String projectName) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<GalleryBean> getParentList = new ArrayList<GalleryBean>();
        Cursor cursorGetProductFinalStatus = null;
        try {
            String selectQueryGetProductFinalStatus = "SELECT " + PARENT_LIST + " FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where "
                    + context.getResources().getString(R.string.projectName) + " = ?";

            cursorGetProductFinalStatus = db.rawQuery(selectQueryGetProductFinalStatus,
                    new String[]{String.valueOf(projectName)});

            if (cursorGetProductFinalStatus != null) {
                if (cursorGetProductFinalStatus.moveToFirst()) {
                    do {
                        String noOfPhotos = cursorGetProductFinalStatus.getString(cursorGetProductFinalStatus
                                .getColumnIndex(PARENT_LIST));

                        Gson gson = new Gson();
                        getParentList = gson.fromJson(noOfPhotos,
                                new TypeToken<ArrayList<GalleryBean>>() {
                                }.getType());

                    } while (cursorGetProductFinalStatus.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorGetProductFinalStatus != null && !cursorGetProductFinalStatus.isClosed()) {
                cursorGetProductFinalStatus.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return getParentList;

    }

    /**
     * Empties photosRepository on every OrderedProjects row of the project.
     */
    public void DeleteRepository_Photos_TO_OrderProject(String projectName) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = null;
        Cursor cursor = null;
        try {
            selectQuery = "UPDATE OrderedProjects  SET photosRepository  =  '' where projectName = ?";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(projectName)});

            // rawQuery runs the update only once the cursor is read
            if (cursor != null) {
                cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Updates only the shipping price of countries already present, matched by CountryCode;
     * unknown codes are ignored.
     */
    public void updatePostalShippingData(List<PostalShippingPojo> list) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            for (int i = 0; i < list.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("shippingPrice", list.get(i).getShippingPrice());
                db.update("POSTALSHIPPING", cv, "CountryCode = ?", new String[]{list.get(i).getCountryCode()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Saves shipping data with the country name in the column of the selected language, EN, DE or
     * ZH-TW. An existing country gets only its price and name updated; a missing one is inserted
     * with all fields. Any other language leaves the insert SQL empty, so compiling it fails and
     * nothing is saved.
     */
    public void savePostalShippingData_DE(List<PostalShippingPojo> postalShippingData) {


        try {
            // The language comes from preferences, not from a parameter.
            String languageCode = pref.getCheckedRadioButtonName(context);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (constant == null) {
                constant = new Constant();
            }
            String sqlInsert = "";
            if (languageCode.equalsIgnoreCase("EN")) {

                sqlInsert = "INSERT OR REPLACE INTO " + TABLE_POSTALSHIPPING + " ( "
                        + COLUMN_ZONE + ","
                        + COLUMN_POSTALLENGTH + ","
                        + COLUMN_ISALPHANUMERIC + ","
                        + COLUMN_SHOWPRIORITYSTAMP + ","
                        + COLUMN_SHOWCOUNTRY + ","
                        + COLUMN_SHIPPINGPRICE + ","
                        + COLUMN_COUNTRYCODE + ","
                        + COLUMN_MINPOSTALLENGTH + ","
                        + COLUMN_COUNTRYNAME_EN
                        + ") VALUES ( ?,?,?,?,?,?,?,?,?)";

            } else if (languageCode.equalsIgnoreCase("DE")) {

                sqlInsert = "INSERT OR REPLACE INTO " + TABLE_POSTALSHIPPING + " ( "
                        + COLUMN_ZONE + ","
                        + COLUMN_POSTALLENGTH + ","
                        + COLUMN_ISALPHANUMERIC + ","
                        + COLUMN_SHOWPRIORITYSTAMP + ","
                        + COLUMN_SHOWCOUNTRY + ","
                        + COLUMN_SHIPPINGPRICE + ","
                        + COLUMN_COUNTRYCODE + ","
                        + COLUMN_MINPOSTALLENGTH + ","
                        + COLUMN_COUNTRYNAME
                        + ") VALUES ( ?,?,?,?,?,?,?,?,?)";

            } else if (languageCode.equalsIgnoreCase("ZH-TW")) {

                sqlInsert = "INSERT OR REPLACE INTO " + TABLE_POSTALSHIPPING + " ( "
                        + COLUMN_ZONE + ","
                        + COLUMN_POSTALLENGTH + ","
                        + COLUMN_ISALPHANUMERIC + ","
                        + COLUMN_SHOWPRIORITYSTAMP + ","
                        + COLUMN_SHOWCOUNTRY + ","
                        + COLUMN_SHIPPINGPRICE + ","
                        + COLUMN_COUNTRYCODE + ","
                        + COLUMN_MINPOSTALLENGTH + ","
                        + COLUMN_COUNTRYNAME_ZW
                        + ") VALUES ( ?,?,?,?,?,?,?,?,?)";

            }

            db.beginTransactionNonExclusive();
            // The inner finally ends the transaction even when a row fails, which rolls back the
            // whole list.
            try {

            // Prepare the insert statement used for rows that could not be updated
            SQLiteStatement stmt = db.compileStatement(sqlInsert);

            for (int i = 0; i < postalShippingData.size(); i++) {

                ContentValues values = new ContentValues();
                // For existing countries only the price and the localized name change; zone and
                // postal rules are kept.
                values.put(COLUMN_SHIPPINGPRICE, postalShippingData.get(i).getShippingPrice());

                if (languageCode.equalsIgnoreCase("EN")) {
                    values.put(COLUMN_COUNTRYNAME_EN, postalShippingData.get(i).getCountryName());
                } else if (languageCode.equalsIgnoreCase("DE")) {
                    values.put(COLUMN_COUNTRYNAME, postalShippingData.get(i).getCountryName());
                } else if (languageCode.equalsIgnoreCase("ZH-TW")) {
                    values.put(COLUMN_COUNTRYNAME_ZW, postalShippingData.get(i).getCountryName());
                }

                //check if same value is present then update
                int val = db.update(TABLE_POSTALSHIPPING, values, COLUMN_COUNTRYCODE + " = ?",
                        new String[]{"" + postalShippingData.get(i).getCountryCode()});

                // update returns 0 for a country code not yet in the table, so the row is
                // inserted.
                if (val <= 0) {
                    stmt.bindString(1, "" + postalShippingData.get(i).getZone());
                    stmt.bindString(2, "" + postalShippingData.get(i).getPostalLength());
                    stmt.bindString(3, "" + postalShippingData.get(i).getIsAlphaNumeric());
                    stmt.bindString(4, "" + postalShippingData.get(i).getShowPriorityStamp());
                    stmt.bindString(5, "" + postalShippingData.get(i).getShowCountry());
                    stmt.bindString(6, "" + postalShippingData.get(i).getShippingPrice());
                    stmt.bindString(7, "" + postalShippingData.get(i).getCountryCode());
                    stmt.bindString(8, "" + postalShippingData.get(i).getMinPostalLength());
                    stmt.bindString(9, "" + postalShippingData.get(i).getCountryName());
                    stmt.execute();
                    stmt.clearBindings();
                }

            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Replaces each country row with all fields, filling countryName and countryNameEN from
     * separate getters. INSERT OR REPLACE deletes the old row first, so countryNameZW goes back to
     * its default for every country written here.
     */
    public void savePostalShippingData_EN(List<PostalShippingPojo> postalShippingData) {

        try {
            if (constant == null) {
                constant = new Constant();

            }

            String sqlInsert = "INSERT OR REPLACE INTO " + TABLE_POSTALSHIPPING + " ( "
                    + COLUMN_ZONE + ","
                    + COLUMN_COUNTRYNAME + ","
                    + COLUMN_POSTALLENGTH + ","
                    + COLUMN_ISALPHANUMERIC + ","
                    + COLUMN_SHOWPRIORITYSTAMP + ","
                    + COLUMN_SHOWCOUNTRY + ","
                    + COLUMN_SHIPPINGPRICE + ","
                    + COLUMN_COUNTRYCODE + ","
                    + COLUMN_COUNTRYNAME_EN + ","
                    + COLUMN_MINPOSTALLENGTH
                    + ") VALUES ( ?,?,?,?,?,?,?,?,?,?)";

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            db.beginTransactionNonExclusive();

            // Prepare the insert statement
            SQLiteStatement stmt = db.compileStatement(sqlInsert);
            // A null list commits an empty transaction.
            if (postalShippingData != null) {
                for (int i = 0; i < postalShippingData.size(); i++) {

                    stmt.bindString(1, "" + postalShippingData.get(i).getZone());
                    stmt.bindString(2, "" + postalShippingData.get(i).getCountryName());
                    stmt.bindString(3, "" + postalShippingData.get(i).getPostalLength());
                    stmt.bindString(4, "" + postalShippingData.get(i).getIsAlphaNumeric());
                    stmt.bindString(5, "" + postalShippingData.get(i).getShowPriorityStamp());
                    stmt.bindString(6, "" + postalShippingData.get(i).getShowCountry());
                    stmt.bindString(7, "" + postalShippingData.get(i).getShippingPrice());
                    stmt.bindString(8, "" + postalShippingData.get(i).getCountryCode());
                    stmt.bindString(9, "" + postalShippingData.get(i).getCountryNameEN());
                    stmt.bindString(10, "" + postalShippingData.get(i).getMinPostalLength());
                    stmt.execute();
                    stmt.clearBindings();
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns every shipping country. LANGUAGE_CODE_DETUCH takes the countryName column; any other
     * code takes countryNameEN.
     */
    public List<PostalShippingPojo> getListOfPostalShippingPojo(String languageCode) {
        SQLiteDatabase sqlite = DatabaseManager.getInstance().openDatabase();
        List<PostalShippingPojo> list = new ArrayList<>();

        if (constant == null) {
            constant = new Constant();
        }
        if (constant == null) {
            constant = new Constant();
        }
        // DISTINCT over all listed columns only merges rows that are identical in every one of
        // them.
        String selectQuery = "SELECT DISTINCT " + " "
                + COLUMN_COUNTRYCODE + ","
                + COLUMN_COUNTRYNAME + ","
                + COLUMN_POSTALLENGTH + ","
                + COLUMN_ISALPHANUMERIC + ","
                + COLUMN_SHOWPRIORITYSTAMP + ","
                + COLUMN_SHOWCOUNTRY + ","
                + COLUMN_SHIPPINGPRICE + ","
                + COLUMN_ZONE + ","
                + COLUMN_COUNTRYNAME_EN + ","
                + COLUMN_MINPOSTALLENGTH
                + "  FROM " + TABLE_POSTALSHIPPING;
        Cursor cursor = null;
        try {
            cursor = sqlite.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        PostalShippingPojo pojo = new PostalShippingPojo();

                        pojo.setZone(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                        pojo.setPostalLength(cursor.getString(cursor.getColumnIndex(COLUMN_POSTALLENGTH)));

                        pojo.setIsAlphaNumeric(cursor.getString(cursor.getColumnIndex(COLUMN_ISALPHANUMERIC)));

                        pojo.setShowPriorityStamp(cursor.getString(cursor.getColumnIndex(COLUMN_SHOWPRIORITYSTAMP)));
                        pojo.setShowCountry(cursor.getString(cursor.getColumnIndex(COLUMN_SHOWCOUNTRY)));
                        pojo.setShippingPrice(cursor.getString(cursor.getColumnIndex(COLUMN_SHIPPINGPRICE)));
                        pojo.setCountryCode(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYCODE)));
                        pojo.setMinPostalLength(cursor.getString(cursor.getColumnIndex(COLUMN_MINPOSTALLENGTH)));

                        if (languageCode.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME)));
                        } else {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME_EN)));
                        }
                        // The country picker sorts and heads its rows by this letter; "#" for names not starting with A-Z.
                        String letter = pojo.getCountryName().substring(0, 1).toUpperCase(java.util.Locale.ENGLISH);
                        pojo.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                        list.add(pojo);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Replaces the holiday table with the list. All rows are deleted first, outside the
     * transaction, then the new rows are inserted; an empty list leaves the table unchanged. Rows
     * that fail to insert are skipped.
     */
    public void updateCalHolidayDetail(List<CalHolidayDetail> list) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            if (list.size() > 0) {
                db.delete("CalHolidayDetail", null,
                        null);
                // Positional insert, so values must follow the table's column order from upgrade
                // case 4.
                String sqlInsert = "INSERT INTO CalHolidayDetail VALUES (?,?,?,?,?,?);";
                SQLiteStatement stmt = db.compileStatement(sqlInsert);
                db.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        stmt.clearBindings();
                        stmt.bindString(1, list.get(i).getOEM());
                        stmt.bindString(2, list.get(i).getLangCode());
                        stmt.bindString(3, list.get(i).getCountryCode());
                        stmt.bindString(4, list.get(i).getHolidayDate());
                        stmt.bindString(5, list.get(i).getTitle());
                        stmt.bindString(6, list.get(i).getDescription());
                        stmt.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Distinct country codes from gridHolidays, the table filled by insertCalendarLanguageData,
     * not CalHolidayDetail.
     */
    public List<String> getListOfCountryCodeFromCalTable() {
        SQLiteDatabase sqlite = DatabaseManager.getInstance().openDatabase();
        List<String> list = new ArrayList<>();
        if (constant == null)
            constant = new Constant();

        String selectQuery = "SELECT DISTINCT " + "countryCode" + " FROM " + "gridHolidays";
        Cursor cursor = null;
        try {
            cursor = sqlite.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(cursor.getString(cursor.getColumnIndex("countryCode")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;

    }

    /**
     * Returns shipping rows for the given country codes, with the name in the requested language;
     * codes other than the Chinese, LANGUAGE_CODE_DETUCH and English constants leave the name
     * unset. An empty list makes makePlaceholders throw, the query then has no SQL, and an empty
     * list is returned.
     */
    public List<PostalShippingPojo> getListOfContryNameFromPostalShipping(String languageCode, List<String> countryList) {
        SQLiteDatabase sqlite = DatabaseManager.getInstance().openDatabase();
        List<PostalShippingPojo> list = new ArrayList<>();
        if (constant == null)
            constant = new Constant();
        Cursor cursor = null;
        String[] countryArray = null;
        String selectQuery = null;
        try {

            countryArray = new String[countryList.size()];
            // The codes are bound one per placeholder, in list order.
            countryArray = countryList.toArray(countryArray);

            selectQuery = "SELECT DISTINCT " + " "
                    + COLUMN_COUNTRYCODE + ","
                    + COLUMN_COUNTRYNAME + ","
                    + COLUMN_POSTALLENGTH + ","
                    + COLUMN_ISALPHANUMERIC + ","
                    + COLUMN_SHOWPRIORITYSTAMP + ","
                    + COLUMN_SHOWCOUNTRY + ","
                    + COLUMN_SHIPPINGPRICE + ","
                    + COLUMN_ZONE + ","
                    + COLUMN_COUNTRYNAME_EN + ","
                    + COLUMN_MINPOSTALLENGTH + ","
                    + COLUMN_COUNTRYNAME_ZW
                    + "  FROM " + TABLE_POSTALSHIPPING
                    + " WHERE " +
                    context.getString(R.string.countryCode) + " IN (" + makePlaceholders(countryList.size()) + ")";
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            cursor = sqlite.rawQuery(selectQuery, countryArray);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        PostalShippingPojo pojo = new PostalShippingPojo();

                        pojo.setZone(cursor.getString(cursor.getColumnIndex(COLUMN_ZONE)));
                        pojo.setPostalLength(cursor.getString(cursor.getColumnIndex(COLUMN_POSTALLENGTH)));

                        pojo.setIsAlphaNumeric(cursor.getString(cursor.getColumnIndex(COLUMN_ISALPHANUMERIC)));

                        pojo.setShowPriorityStamp(cursor.getString(cursor.getColumnIndex(COLUMN_SHOWPRIORITYSTAMP)));
                        pojo.setShowCountry(cursor.getString(cursor.getColumnIndex(COLUMN_SHOWCOUNTRY)));
                        pojo.setShippingPrice(cursor.getString(cursor.getColumnIndex(COLUMN_SHIPPINGPRICE)));
                        pojo.setCountryCode(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYCODE)));
                        pojo.setMinPostalLength(cursor.getString(cursor.getColumnIndex(COLUMN_MINPOSTALLENGTH)));

                        if (languageCode.equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME_ZW)));
                        } else if (languageCode.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME)));
                        } else if (languageCode.equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME_EN)));
                        }

                        list.add(pojo);

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }

        return list;
    }

    /**
     * Builds one question mark per value, comma separated: 3 gives ?,?,? with five characters,
     * matching the 2 * 3 - 1 capacity.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Returns the layout update date from UpdateManager, or an empty string when the table has no
     * row.
     */
    public String getLastLayoutUpdateDate() {

        String date = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // distinct on one column yields each different value once, and the first is taken.
            cursor = db.query(true, "UpdateManager",
                    new String[]{"LayoutUpdateDate"}, null, null,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                date = cursor
                        .getString(cursor.getColumnIndex("LayoutUpdateDate"));
                cursor.close();
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return date;
    }

    public void udpateLastUpdateDate(String updateddate) {
        // Overwrites the layout date on rowid 1 only.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            String where = "rowid = '1'";
            values.put("LayoutUpdateDate", updateddate);
            db.update("UpdateManager", values, where, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * Product counterpart of getLastLayoutUpdateDate.
     */
    public String getLastProductUpdateDate() {

        String date = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(true, "UpdateManager",
                    new String[]{"ProductUpdateDate"}, null, null,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                date = cursor
                        .getString(cursor.getColumnIndex("ProductUpdateDate"));
                cursor.close();
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return date;

    }

	/* Method to update date and time in the database */
	public void udpateLastProductUpdateDate(String dateTime) {
		// Writes rowid 1 only; nothing changes when UpdateManager has no row.
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ProductUpdateDate", dateTime);
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/* 
	 * Method to fetch date and time from the database
	 */
	public String getLastSubCategoryDate() {
		// Reads the SubCategory date from UpdateManager; an empty string means no row.
		String sDate = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			cursor = sqlOpenDb.query(true, "UpdateManager", new String[] {"SubCategory"}, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				sDate = cursor.getString(cursor.getColumnIndex("SubCategory"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}


		return sDate;
	}



	/* Method to update the subcategory date */
	public void udpateLastSubCategoryDate(String categoryDate) {
		// Writes rowid 1 only.
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("SubCategory", categoryDate);
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/* Method to fetch language date from the database */
	public String getLanguageDate() {
		// Reads the language update date from the single UpdateManager row; empty when none
		// exists.
		String sDate = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			cursor = sqlOpenDb.query(true, "UpdateManager", new String[] {"LanguageUpdaetDate"}, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				sDate = cursor.getString(cursor.getColumnIndex("LanguageUpdaetDate"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}


		return sDate;
	}



	/* Method to update the language date */
	public void udpateLanguageDate(String languageDate) {
		// Writes rowid 1 only.
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("LanguageUpdaetDate", languageDate);
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	/* Method to fetch the postal code length for a country */

	public String getPostalCodeLength(String countryCode) {
		// Returns the PostalLength text for a country, or an empty string when the code is
		// unknown.
		String sPostalLength = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;


		String sqlSubcategory = "select PostalLength from POSTALSHIPPING where CountryCode=?";
		try {

			cursor = sqlOpenDb.rawQuery(sqlSubcategory,new String[]{countryCode});
			if(cursor.moveToFirst()){
				sPostalLength = cursor.getString(cursor.getColumnIndex("PostalLength"));
			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
		}

		return sPostalLength;

	}

	/**
	 * Minimum counterpart of getPostalCodeLength.
	 */
	public String getMinPostalCodeLength(String countryCode) {
		String sPostalLength = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;


		String sqlSubcategory = "select MinPostalLength from POSTALSHIPPING where CountryCode=?";
		try {

			cursor = sqlOpenDb.rawQuery(sqlSubcategory,new String[]{countryCode});
			if(cursor.moveToFirst()){
				sPostalLength = cursor.getString(cursor.getColumnIndex("MinPostalLength"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
		}

		return sPostalLength;

	}

	/**
	 * Looks up the project retention period in days, stored as a language label under
	 * DELETE_PROJECT_AFTER_DAYS for the given language; empty when missing.
	 */
	public String getNumberOfDaysForProjectDeletion(String langCode) {

		String daysFroDltOrdr = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;

		try {
			cursor = sqlOpenDb.query("languageDATA", new String[] { "labelValue" }, "labelKey = ? AND langCode = ?", new String[] { Constant.DELETE_PROJECT_AFTER_DAYS ,langCode}, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {

				daysFroDltOrdr = cursor.getString(cursor.getColumnIndex("labelValue"));
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if(!cursor.isClosed()){
				cursor.close();
			}

		}

		return daysFroDltOrdr;

	}


	/**
	 * Order retention counterpart, stored under DELETE_ORDER_AFTER_DAYS.
	 */
	public String getNumberOfDaysForOrderDeletion(String langCode) {

		String daysFroDltOrdr = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;

		try {
			cursor = sqlOpenDb.query("languageDATA", new String[] { "labelValue" }, "labelKey = ? AND langCode = ?", new String[] { Constant.DELETE_ORDER_AFTER_DAYS,langCode }, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {

				daysFroDltOrdr = cursor.getString(cursor.getColumnIndex("labelValue"));
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if(!cursor.isClosed()){
				cursor.close();
			}

		}

		return daysFroDltOrdr;

	}
	
	/**
	 * Removes projects older than the retention period: for each OrderedProjects row with status
	 * '0' or '1' whose projectDateTime plus the period lies in the past, rows with that exact
	 * timestamp are deleted. deleteAfterDays is parsed before the try, so non-numeric text throws
	 * to the caller.
	 */
	public void deleteOldProjects(String deleteAfterDays){

		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;

		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();

		// Days to milliseconds in long arithmetic: 7 gives 7 * 86,400,000 = 604,800,000, with no
		// int overflow because parseLong yields a long.
		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus","orderDate"}, null, null, null, null,
					null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				for(int i=0;i<orderCursor.getCount();i++) {

					proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
					proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
					ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));



					// Current time in epoch milliseconds, the same unit as projectDateTime.
					long today = System.currentTimeMillis();
					// projectDateTime must hold epoch milliseconds as text; null or other text
					// throws and ends the loop in the catch.
					long time = Long.parseLong(proDate)+days7;

					if(today>(time) && (proStatus.equals("0") || proStatus.equals("1")) ){

						sqlOpenDb.execSQL("UPDATE OrderedProjects SET productStatus =  \"3 \" "+" WHERE " + "projectDateTime =  \"" + proDate +" \" AND "+ordDate+" IS NULL "  );
						try
						{
							// Every row sharing this exact creation time is deleted, the current
							// one included.
							sqlOpenDb.delete("OrderedProjects", "projectDateTime" + "='" +proDate+"'", null);
						}
						catch (Exception e) {
							e.printStackTrace();
						}


					}

					// The loop steps by count and moveToNext over the cursor built before any
					// delete.
					orderCursor.moveToNext();
				}//for
				orderCursor.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}


	}
	
	
	/**
	 * Same sweep for ordered projects (status '2'); age is measured from projectDateTime, not
	 * orderDate.
	 */
	public void deleteOldOrders(String deleteAfterDays){

		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;

		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();

		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus","orderDate"}, null, null, null, null,
					null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				for(int i=0;i<orderCursor.getCount();i++) {

					proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
					proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
					ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));



					long today = System.currentTimeMillis();
					long time = Long.parseLong(proDate)+days7;

					if(today>(time) && (proStatus.equals("2")) ){

						sqlOpenDb.execSQL("UPDATE OrderedProjects SET productStatus =  \"3 \" "+" WHERE " + "projectDateTime =  \"" + proDate +" \" AND "+ordDate+" IS NOT NULL "  );
						try
						{
							sqlOpenDb.delete("OrderedProjects", "projectDateTime" + "='" +proDate+"'", null);
						}
						catch (Exception e) {
							e.printStackTrace();
						}


					}

					orderCursor.moveToNext();
				}//for
				orderCursor.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}

	}
	
	/**
	 * Returns the date on which a project or order reaches its retention limit, formatted for the
	 * theme: dd.MM.yyyy for blue, yyyy-MM-dd for pink. MyProject counts from projectDateTime and
	 * any other type from orderDate. Exit means no row or another theme; Error means a parse or
	 * query failure.
	 */
	public String getRemainingDaysToDelete(String projectName,Context mContext,String dayForType){

		// returned when no row is found or the theme matches neither format
		String remainingDays = "Exit";

		String deleteAfterDays;


		// The retention days come from the label for the language selected in preferences.
		if(dayForType.equalsIgnoreCase("MyProject")){
			deleteAfterDays = 	getNumberOfDaysForProjectDeletion(pref.getCheckedRadioButtonName(mContext));

		}
		else{

			deleteAfterDays = 	getNumberOfDaysForOrderDeletion(pref.getCheckedRadioButtonName(mContext));
		}

		SQLiteDatabase sqlOpenDb = null;
		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;
		sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		// Empty or non-numeric retention text throws here, before the try, so the caller sees the
		// exception.
		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;
		int daysCount =0;

		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus", "orderDate", }, "projectName = ? ", new String[] { projectName }, null,
					null, null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
				proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
				ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));

				long today = System.currentTimeMillis();

				long time;

				if(dayForType.equalsIgnoreCase("MyProject")){
					// Example: a creation time of T ms and 30 days give T + 2,592,000,000 ms,
					// which is then formatted as a calendar date.
					time = Long.parseLong(proDate)+days7;
					daysCount = (int) (time/(24*60*60*1000));
				}
				else{

					time = Long.parseLong(ordDate)+days7;
					daysCount = (int) (time/(24*60*60*1000));

				}



				orderCursor.close();


				Log.i("DAYS REMAINING : ", new SimpleDateFormat("MM/dd/yyyy").format(new Date(time)));



				if(constant.KEY_THEME_TYPE == constant.THEME_BLUE)
				{
					remainingDays = new SimpleDateFormat("dd.MM.yyyy").format(new Date(time));
				}
				else if(constant.KEY_THEME_TYPE == constant.THEME_PINK)
				{
					remainingDays = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
				}

			}


		}
		catch (Exception e) {
			e.printStackTrace();
			Log.i("DAYS REMAINING : ", "Error");
			return "Error";

		} 




		return remainingDays;




	}
	/**
	 * Sets the creation time of every row of the project to renewDate, stored as text, but only
	 * when the project exists; this restarts its retention period.
	 */
	public void udpateProjectDateTime(String projectName,long renewDate){
		Cursor orderCursor = null;


		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,"projectName"}, "projectName = ? ", new String[] { projectName }, null,
					null, null);
			if (orderCursor != null && orderCursor.moveToFirst()) {

				sqlOpenDb.execSQL("UPDATE OrderedProjects SET projectDateTime = ? WHERE projectName = ?", new Object[] { String.valueOf(renewDate), projectName });
				orderCursor.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
		}
	}
	/**
	 * Updates the holder size on every image row with this name, across all projects.
	 */
	public void updateProjectHeightWidth(String width,String height,String imgName)
	{
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		try {
			sqlOpenDb.execSQL("Update Project_Table set holder_width  = ?, holder_height = ? where  image_name_db = ?", new Object[] { width, height, imgName });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



    /**
     * Orders layouts by numeric sequence, ascending; a non-numeric sequence throws
     * NumberFormatException.
     */
    private class LayoutSequenceComparator implements Comparator<LayoutBean> {

        @Override
        public int compare(LayoutBean lhs, LayoutBean rhs) {
            return Integer.parseInt(lhs.getSequence()) - Integer.parseInt(rhs.getSequence());
        }
    }

    /**
     * Counts background image rows of a project, the cover thumbnail included, unlike
     * getBgImagesCount.
     */
    public int getBackgroundImagesCount(String projectName) {
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.query(PROJECT_TABLE, new String[]{"image_name_db", "image_url_db"}, "project_name_db = ? AND isBgImage = ?", new String[]{projectName, "true"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
            } else {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Performs no schema work, so a database created at this version gets no tables from this
     * class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Returns the countryName column, the one savePostalShippingData_DE fills for DE, or an empty
     * string.
     */
    public String getCountryName(String countryCode) {
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        String countryName = "";
        try {
            cursor = db.rawQuery("select countryName from POSTALSHIPPING where CountryCode=?", new String[]{countryCode});
            if (cursor.moveToFirst()) {
                countryName = cursor.getString(cursor.getColumnIndex("countryName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }

        }
        Log.d("CountryName", "getCountryName: " + countryName);
        return countryName;
    }


    //   Get latest date of oem data
    public String getOemDate() {
        // Reads OemUpdateDate from the single UpdateManager row; empty when there is none.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        String oemDate = "";
        try {
            cursor = db.query(true, "UpdateManager", new String[]{"OemUpdateDate"}, null, null, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
            } else {
                oemDate = cursor.getString(cursor.getColumnIndex("OemUpdateDate"));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }


        return oemDate;
    }

    // update oem date for latest oem data check
    public void updateOemDate(String oemdate) {
        // Writes rowid 1 only.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("OemUpdateDate", oemdate);
            db.update("UpdateManager", contentValues, "rowid = '1'", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    // update oem data
    public void updateOemDataDetails(OemDataBean oemDataBean) {

        // Only non-blank fields are copied, so a blank value in the bean keeps what is stored. The
        // single row is updated at rowid 1 and inserted when missing.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            if (oemDataBean.getOemCode() != null && !oemDataBean.getOemCode().trim().isEmpty()) {
                contentValues.put("oemCode", oemDataBean.getOemCode());
            }
            if (oemDataBean.getDefaultLanguage() != null && !oemDataBean.getDefaultLanguage().trim().isEmpty()) {
                contentValues.put("defaultLanguage", oemDataBean.getDefaultLanguage());
            }
            if (oemDataBean.getCurrencyPosition() != null && !oemDataBean.getCurrencyPosition().trim().isEmpty()) {
                contentValues.put("currencyPosition", oemDataBean.getCurrencyPosition());
            }
            if (oemDataBean.getCurrencySymbol() != null && !oemDataBean.getCurrencySymbol().trim().isEmpty()) {
                contentValues.put("currencySymbol", oemDataBean.getCurrencySymbol());
            }
            if (oemDataBean.getCurrencySeperator() != null && !oemDataBean.getCurrencySeperator().trim().isEmpty()) {
                contentValues.put("currencySeperator", oemDataBean.getCurrencySeperator());
            }
            if (oemDataBean.getReorderDays() != null && !oemDataBean.getReorderDays().trim().isEmpty()) {
                contentValues.put("reorderDays", oemDataBean.getReorderDays());
            }
            if (oemDataBean.getAutoVerify() != null && !oemDataBean.getAutoVerify().trim().isEmpty()) {
                contentValues.put("autoVerify", oemDataBean.getAutoVerify());
            }
            if (oemDataBean.getCartDeletionDays() != null && !oemDataBean.getCartDeletionDays().trim().isEmpty()) {
                contentValues.put("cartDeletionDays", oemDataBean.getCartDeletionDays());
            }
            if (oemDataBean.getDeliverableBadgeUrl() != null && !oemDataBean.getDeliverableBadgeUrl().trim().isEmpty()) {
                contentValues.put("deliverableBadgeUrl", oemDataBean.getDeliverableBadgeUrl());
            }
            if (oemDataBean.getTimezone() != null && !oemDataBean.getTimezone().trim().isEmpty()) {
                contentValues.put("timezone", oemDataBean.getTimezone());
            }
            if (oemDataBean.getReportNotificationEmail() != null && !oemDataBean.getReportNotificationEmail().trim().isEmpty()) {
                contentValues.put("reportNotificationEmail", oemDataBean.getReportNotificationEmail());
            }
            if (oemDataBean.getExpressRegistration() != null && !oemDataBean.getExpressRegistration().trim().isEmpty()) {
                contentValues.put("expressRegistration", oemDataBean.getExpressRegistration());
            }
            if (oemDataBean.getMultipleAddress() != null && !oemDataBean.getMultipleAddress().trim().isEmpty()) {
                contentValues.put("multipleAddress", oemDataBean.getMultipleAddress());
            }
            if (oemDataBean.getPaymentOptions() != null && !oemDataBean.getPaymentOptions().trim().isEmpty()) {
                contentValues.put("paymentOptions", oemDataBean.getPaymentOptions());
            }
            if (oemDataBean.getProjectRetainingLimit() != null && !oemDataBean.getProjectRetainingLimit().trim().isEmpty()) {
                contentValues.put("projectRetainingLimit", oemDataBean.getProjectRetainingLimit());
            }
            if (oemDataBean.getOrderRetainingLimit() != null && !oemDataBean.getOrderRetainingLimit().trim().isEmpty()) {
                contentValues.put("orderRetainingLimit", oemDataBean.getOrderRetainingLimit());
            }
            if (oemDataBean.getExifFilter() != null && !oemDataBean.getExifFilter().trim().isEmpty()) {
                contentValues.put("exifFilter", oemDataBean.getExifFilter());
            }
            if (oemDataBean.getOemLanguages() != null && !oemDataBean.getOemLanguages().trim().isEmpty()) {
                contentValues.put("oemLanguages", oemDataBean.getOemLanguages());
            }
            // update returns 0 when no row exists yet, which triggers the insert.
            int count = db.update("OemDataDetail", contentValues, "rowid = '1'", null);
            if (count <= 0) {
                db.insert("OemDataDetail", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    // get project creation date time
    public String getProjectDataTime(String projectNAme) {
        // Returns the raw projectDateTime text of the first row: Exit when the project has no row,
        // Error on failure.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            String selection = "projectName = ? ";
            String[] selectionArgs = {projectNAme};

            Cursor cursor = db.query("OrderedProjects",
                    new String[]{"projectDateTime", "productStatus", "orderDate"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                String daysLeft = cursor.getString(cursor.getColumnIndex("projectDateTime"));
                cursor.close();
                return daysLeft;
            } else {
                return "Exit";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DAYS REMAINING : ", "Error");
            return "Error";
        } finally {
        }
    }

    // get order creation date time
    public String getOrderDataTime(String projectNAme) {
        // Same as getProjectDataTime but returns orderDate.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            String selection = "projectName = ? ";
            String[] selectionArgs = {projectNAme};

            Cursor cursor = db.query("OrderedProjects",
                    new String[]{"projectDateTime", "productStatus", "orderDate"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                String daysLeft = cursor.getString(cursor.getColumnIndex("orderDate"));
                cursor.close();
                return daysLeft;
            } else {
                return "Exit";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DAYS REMAINING : ", "Error");
            return "Error";
        } finally {
        }
    }

    // get oem data
    public OemDataBean getOemData() {
        // Returns the first OemDataDetail row as a bean, or null when the table is empty or the
        // read fails.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            OemDataBean oemDataBean = null;
            String selectQuery = "SELECT * FROM OemDataDetail";

            Cursor cursor = db.rawQuery(selectQuery, null);
            oemDataBean = new OemDataBean();
            if (cursor != null && cursor.moveToFirst()) {
                oemDataBean.setOemCode(cursor.getString(cursor.getColumnIndex("oemCode")));
                oemDataBean.setDefaultLanguage(cursor.getString(cursor.getColumnIndex("defaultLanguage")));
                oemDataBean.setCurrencyPosition(cursor.getString(cursor.getColumnIndex("currencyPosition")));
                oemDataBean.setCurrencySymbol(cursor.getString(cursor.getColumnIndex("currencySymbol")));
                oemDataBean.setCurrencySeperator(cursor.getString(cursor.getColumnIndex("currencySeperator")));
                oemDataBean.setReorderDays(cursor.getString(cursor.getColumnIndex("reorderDays")));
                oemDataBean.setAutoVerify(cursor.getString(cursor.getColumnIndex("autoVerify")));
                oemDataBean.setCartDeletionDays(cursor.getString(cursor.getColumnIndex("cartDeletionDays")));
                oemDataBean.setDeliverableBadgeUrl(cursor.getString(cursor.getColumnIndex("deliverableBadgeUrl")));
                oemDataBean.setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
                oemDataBean.setReportNotificationEmail(cursor.getString(cursor.getColumnIndex("reportNotificationEmail")));
                oemDataBean.setExpressRegistration(cursor.getString(cursor.getColumnIndex("expressRegistration")));
                oemDataBean.setMultipleAddress(cursor.getString(cursor.getColumnIndex("multipleAddress")));
                oemDataBean.setPaymentOptions(cursor.getString(cursor.getColumnIndex("paymentOptions")));
                oemDataBean.setProjectRetainingLimit(cursor.getString(cursor.getColumnIndex("projectRetainingLimit")));
                oemDataBean.setOrderRetainingLimit(cursor.getString(cursor.getColumnIndex("orderRetainingLimit")));
                oemDataBean.setExifFilter(cursor.getString(cursor.getColumnIndex("exifFilter")));
                oemDataBean.setOemLanguages(cursor.getString(cursor.getColumnIndex("oemLanguages")));
                cursor.close();
                return oemDataBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DAYS REMAINING : ", "Error");
            return null;
        } finally {
        }
    }

// get orders list from database
    public ArrayList<String> getOrdersList() {
        // Order codes of every OrderedProjects row, sorted as text, with duplicates and the "0"
        // code of unordered projects included.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        ArrayList<String> order_list = null;
        Cursor c = null;
        try {
            order_list = new ArrayList<>();

            c = db.rawQuery("SELECT * FROM OrderedProjects ORDER BY orderCode", null, null);
            if (c != null && c.moveToFirst()) {
                if (c.getCount() > 0) {
                    do {
                        String productName = c.getString(c.getColumnIndex("orderCode"));
                        order_list.add(productName);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return order_list;
    }

    // get ablum list from database
    public ArrayList<String> getAlbumNamesList(String orderCode) {
        // Distinct album codes of the image rows of an order.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        ArrayList<String> albumcode_list = null;
        Cursor c = null;
        try {
            albumcode_list = new ArrayList<String>();
            c = db.rawQuery("SELECT DISTINCT albumCode FROM Project_Table WHERE Order_Code = ?", new String[]{String.valueOf(orderCode)}, null);
            if (c != null && c.moveToFirst()) {
                if (c.getCount() > 0) {
                    do {
                        String album_code = c.getString(c.getColumnIndex("albumCode"));
                        albumcode_list.add(album_code);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return albumcode_list;
    }


//get photos count based on albumCode
    public int getPhotosCountBasedOnAlbumCode(String albumCode) {
        // Number of image rows in an album, across all projects.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor c = null;
        int count = 0;
        try {
            c = db.rawQuery("SELECT image_name_db FROM Project_Table WHERE albumCode = ?", new String[]{String.valueOf(albumCode)}, null);
            if (c != null && c.moveToFirst()) {
                count = c.getCount();
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return count;
    }

    // get upload resume status
    public int getUploadResumeStatus() {
        // Number of UploadMaster rows whose status is Resume.
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor c = null;
        int count = 0;
        try {
            c = db.rawQuery("SELECT COUNT(UploadStatus) FROM UploadMaster WHERE UploadStatus = \"" + "Resume" + "\"", null, null);
            if (c != null && c.moveToFirst()) {
                count = c.getInt(0);
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!c.isClosed()) {
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return count;
    } 


    /*
    * Throws the given throwable without the compiler requiring it to be declared.
    * */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler accepts throwing any throwable
        // from a method that declares none. Callers write throw rethrow(...), so the compiler also
        // sees that control does not continue.
        throw (T) thrown;
    }
}
