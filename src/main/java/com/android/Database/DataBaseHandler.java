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

public class DataBaseHandler extends SQLiteOpenHelper {

    // Database names
    public static final String DB_NAME_READ = "MemoPrint";
    public static final String DB_NAME_WRITE = "himemo";

    // Database Version
	public static final int DB_VERSION = 8;

	public static final String LAYOUTDB_TABLE = "LayoutDB";
    /** Table name where all the product details are set. */
    public static final String PRODUCTLIST_TABLE = "ProductList"; // PRODUCTLIST_TABLE

	public static final String UPDATEMANAGER = "UpdateManager";

	public static final String LANGUAGE_TABLE = "languageDATA";

	public static final String CALGRID_TABLE = "CalGridDetails";

	public static final String CALHOLIDAYDETAIL = "CalHolidayDetail";

	public static final String OEMDATADETAIL = "OemDataDetail";

	public static final String POSTAL_SHIPPING = "POSTALSHIPPING";

    /** Table name where all the Ordered details are set. */
    public static final String ORDERED_PROJECTS = "OrderedProjects";

	public static final String CAL_GRIDMONTHS = "gridMonths";
    public static final String CAL_GRIDLANGUAGES = "gridLanguages";
    public static final String CAL_GRIDDATES = "gridDates";
    public static final String CAL_GRIDDAYS = "gridDays";
	public static final String CAL_GRIDHOLIDAYS = "gridHolidays";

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

    private String PROJECT_TABLE = "Project_Table";
    private String ZOOM_FACTOR_TABLE = "tbl_Saved_Images_List";
    //Zoom Factor table cols
    private String ZOOM_IMAGE_URI = "image_uri";
    private String ZOOM_SCALE = "zoom_scale";
    private String ZOOM_IMAGE_NAME = "image_name";
    private String ZOOM_PROJECT_NAME = "project_name";
    

	private String LANG_CODE = "langCode";
	private String LABEL_KEY = "labelKey";
	private String LABEL_VALUE = "labelValue";
	private String UPDATE_DATE = "updateDate";


    private String PROJECT_NAME_DB = "project_name_db";
    private String IMAGE_NAME_DB = "image_name_db";
    private String IMAGE_URL_DB = "image_url_db";
    private String THEAM_CODE = "theamCode";
    private String FROM_WHERE = "from_where_db";

	private String ORDER_CODE = "Order_Code";
	private String PRODUCT_ID= "productId";
	private String ORDER_DATE = "orderDate";
	private String PRODUCT_CAT = "ProductCat";
	private String PRODUCT_WIDTH = "productWidth";
	private String PRODUCT_HEIGHT = "productHeight";
	private String PRODUCT_BLEED = "productBleed";
	private String HARDCOVER_IMAGE = "hardCoverImage";
	private String PRODUCT_PREVIEW = "productPreview";

	private String PRODUCT_THEME ="themeId";
    private String BG_IMAGES ="bgImages";
    private String PHOTOS_REPOSITORY ="photosRepository";
	private String ALBUM_CODE ="albumCode";
	private String PHOTO_ENHANCE ="photoEnhancement";
	private String ALBUM_NAME ="albumName";
	private String ORIGINAL_IMAGE_NAME ="originalImageName";
	private String  HOLDER_WIDTH ="holder_width";
    private String  HOLDER_HEIGHT ="holder_height";

	private String  DPI ="out_dpi";
	private String  PREVIEW ="preview";
	private String  PRODUCT_CODE ="productCode";
	/** Column name to save the image position is background or foreground. */
	private String IS_BG_IMAGE = "isBgImage";
	/** Column name to save the image parent layout. */
	private String PARENT_LIST = "parentList";
	/**
	 * These are the three columns the version 1 upgrade adds to ORDERED_PROJECTS.
	 */
	private String [] columnArray = {PHOTOS_REPOSITORY, BG_IMAGES, "emptyPageQuantity"};

	private final String CountryCodeHoliday = "countryCode";

    /** holds reference to constant class. */
    private Constant constant;
    /** holds an instance of this class */
    private static DataBaseHandler sInstance;
	/** context */
	private Context context;
	private Utility utility;
	private PreferencesUtil pref;
    
    private DataBaseHandler(Context context) {
    	// Both constructors open the database named DB_NAME_READ at DB_VERSION. Raising DB_VERSION
    	// triggers onUpgrade on existing installs.
    	super(context, DB_NAME_READ, null, DB_VERSION);
    	this.context = context;
    	constant = new Constant();
		utility = Utility.getInstance(context);
		pref = new PreferencesUtil(context);
	}

    /**
     * full_path is ignored. This constructor opens the same database as the private one but does
     * not set utility.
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
        // The application context is kept rather than the caller's, so the shared instance does
        // not hold on to an Activity.
        if (sInstance == null) {
        	sInstance = new DataBaseHandler(mContext.getApplicationContext());
        }
        return sInstance;
    }
    
    public static synchronized DataBaseHandler getFirstInstance(Context mContext) {
        if (sInstance == null) {
        	// When no shared instance exists yet, this returns a fresh instance that is not stored
        	// in sInstance. That instance is built by the two-argument constructor, so utility
        	// stays null.
        	return new DataBaseHandler(mContext.getApplicationContext(),"");
        }
        return sInstance;
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DATBASE VEION", "DATBASE VEION   "+db.getVersion());
    	// The schema steps run only when the version goes up. The file cleanup and the login reset
    	// below run on every onUpgrade call.
    	if(newVersion>oldVersion){
    		// The cases fall through on purpose, so upgrading from version N runs every step from
    		// N onward in order. A new version's steps go at the end, before default. An
    		// oldVersion with no case (6, or 8 and above) matches only default and runs no schema
    		// step.
    		switch (oldVersion)
			{
				case 1:
					db.execSQL("CREATE TABLE  " + "POSTALSHIPPING"  + " ( "+ Zone +" VARCHAR, " +countryName + " VARCHAR," +PostalLength
							+ "  VARCHAR," +isAlphaNumeric + "  VARCHAR," +showPriorityStamp+" VARCHAR," + showCountry + " VARCHAR,"+ shippingPrice +" VARCHAR,"
							+ CountryCode + " VARCHAR NOT NULL PRIMARY KEY )" );
					db.execSQL("CREATE TABLE  " + CALGRID_TABLE  + " ( ID  VARCHAR PRIMARY KEY  NOT NULL , themeCode VARCHAR, "
							+ "groupCode  VARCHAR, internalCode VARCHAR, layoutCode VARCHAR, portraitPhotoCount"
							+ " VARCHAR,landscapePhotoCount VARCHAR, xmlData VARCHAR, layoutType"
							+ " VARCHAR, pagePosition VARCHAR,sequence  VARCHAR,RecAddDate VARCHAR, "
							+ "status VARCHAR, isDefault TEXT)" );
                    // These columns exist only on databases upgraded from version 1. The default
                    // values fill rows that were already present.
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + "photosRepository" + " VARCHAR");
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + BG_IMAGES + " VARCHAR" +" DEFAULT  " + "' ' ");
                    db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD " + "emptyPageQuantity" + " INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE "+ PROJECT_TABLE + " ADD COLUMN "  + IS_BG_IMAGE + " TEXT DEFAULT false");
				case 2:
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameZHTW" + " VARCHAR");
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameEN" + " VARCHAR");
					db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " +MinPostalLength + " VARCHAR");

				case 3:
					// Upgrades starting at version 1 or 2 have already added countryNameZHTW in
					// case 2. Without this check, the fall-through would repeat the ALTER and fail
					// on a duplicate column.
					if (!existsColumnInTable(db, POSTAL_SHIPPING, "countryNameZHTW"))
						db.execSQL("ALTER TABLE " + POSTAL_SHIPPING + " ADD COLUMN " + "countryNameZHTW" + " VARCHAR");
					db.execSQL("ALTER TABLE "+ PRODUCTLIST_TABLE + " ADD COLUMN " + "pageRange" + " VARCHAR");
				case 4:
					db.execSQL("CREATE TABLE "+ CALHOLIDAYDETAIL + " (OEM VARCHAR, "+LANG_CODE + " VARCHAR, " + CountryCodeHoliday + " VARCHAR, " + "HolidayDate" + " VARCHAR, "
							+ "Title" + " VARCHAR, " + "Description" + " VARCHAR)");

					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "cartid" + " VARCHAR" );
					// Rows that exist before this upgrade get cartid copied from orderCode. Rows
					// added later start with cartid NULL unless the insert sets it.
					db.execSQL("UPDATE "+ ORDERED_PROJECTS + " SET " + "cartid" + " = " + "orderCode");

				case 5:
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "envelopeType" + " VARCHAR" );
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "paperCode" + " VARCHAR" );
					db.execSQL("ALTER TABLE "+ ORDERED_PROJECTS + " ADD COLUMN " + "envelopeCode" + " VARCHAR" );

				case 7:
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

		try {
			// listFiles() returns null when the directory does not exist. The loop then throws,
			// and the catch below swallows it. This cleanup runs on every upgrade, whatever the
			// old version was.
			for (File file : new File("/data/data/com.example.photoapp.de/ImagesDir/").listFiles()) {
				// Any file whose path contains "banner" is kept; every other file in the directory
				// is deleted.
				if (!file.getAbsolutePath().contains("banner")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the pink theme clears the cart on upgrade. The blue branch, and any other theme
		// value, leaves it as it is.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

		} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
			deleteAllProjectFromMyCart();
		}
		try {
			String pathImage;
			// The directory is chosen from Constant.OEM, and any unlisted OEM falls back to the
			// last path. With OEM "DE", this clears the same directory as the loop above, so the
			// second pass finds only banner files.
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
			for (File file : new File(pathImage).listFiles()) {
				if (!file.getAbsolutePath().contains("banner")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs after every upgrade and stores empty strings for both login details.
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
		Cursor cursor = null;
		int index;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names,
			// which is all getColumnIndex needs. If the table is missing, the query throws and the
			// method returns false.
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

		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<String> productnames = new ArrayList<String>();
		try {
			// The distinct query grouped by PRODUCT_CAT returns each category once, in no set
			// order. The result is an empty list when the table has no rows or the query fails.
			cursor = db.query(true, PRODUCTLIST_TABLE, new String[] {
							PRODUCT_CAT },
					null, null, PRODUCT_CAT, null,
					null, null);

			  if (cursor != null && cursor.moveToFirst()) {

				do {
					productnames
							.add(cursor.getString(cursor
									.getColumnIndex(PRODUCT_CAT)));
				} while (cursor.moveToNext());
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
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

		Cursor cursor = null;
		
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		db.rawQuery("", null);
		ArrayList<ProductListDetailBean> productDetails = new ArrayList<ProductListDetailBean>();
		
		try {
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
								// CoverDetail is an inner class, so it needs the bean instance to
								// be created.
								ProductListDetailBean. CoverDetail coverDetail = bean.new CoverDetail();
								// If any listed column is missing, getString throws. The catch
								// then leaves the method returning the beans read before that row.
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
				// The cursor is closed here only if the loop above did not already close it, so
				// every exit path releases it.
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
				}
				DatabaseManager.getInstance().closeDatabase();
			}
			return  productDetails;
		} 

}
