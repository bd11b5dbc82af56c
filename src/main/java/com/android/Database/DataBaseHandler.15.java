package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.CalHolidayDetail;
import com.android.beans.PostalShippingPojo;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Database access for postal shipping rates, calendar holidays and stored update dates. Methods
 * take the connection from DatabaseManager rather than from this helper.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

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


    private Constant constant;

    private PreferencesUtil pref;
    private Context context;


    /**
     * Stores postal shipping rows, writing the country name into the column for the language saved
     * in preferences (EN, DE or ZH-TW). Existing countries are updated and new ones inserted, all
     * in one transaction.
     */
    public void savePostalShippingData_DE(List<PostalShippingPojo> postalShippingData) {


        try {
            String languageCode = pref.getCheckedRadioButtonName(context);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (constant == null) {
                constant = new Constant();
            }
            String sqlInsert = "";
            // The insert targets a different name column per language, while the other eight
            // columns stay in the same order.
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

            // One transaction for the whole list avoids a commit per row. The non-exclusive form
            // starts in IMMEDIATE mode.
            db.beginTransactionNonExclusive();

            // Prepare the insert statement used for rows that could not be updated
            SQLiteStatement stmt = db.compileStatement(sqlInsert);

            for (int i = 0; i < postalShippingData.size(); i++) {

                ContentValues values = new ContentValues();
                values.put(COLUMN_COUNTRYNAME, postalShippingData.get(i).getCountryName());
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

                // The insert runs only when the update matched no row, so a country is written
                // once per call and never both updated and inserted.
                if (val <= 0) {
                    // Bind positions follow the column order of sqlInsert. Slot 9 is the country
                    // name, which lands in whichever name column the language branch chose.
                    // Reordering the columns means reordering these binds.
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
                    // Clearing after each execute keeps values from one row out of the next.
                    stmt.clearBindings();
                }

            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally releases the shared connection obtained from DatabaseManager on every
            // path, including after a caught exception.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Bulk write of postal shipping rows that fills both countryName and countryNameEN from the
     * object. A null list commits an empty transaction.
     */
    public void savePostalShippingData_EN(List<PostalShippingPojo> postalShippingData) {

        try {
            if (constant == null) {
                constant = new Constant();

            }

            // Ten columns, in a different order from the DE method. Here slot 2 fills countryName
            // and slot 9 fills countryNameEN. Keep the binds at 174–183 in step with this list.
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
     * Reads every postal shipping row, choosing the German or English name column by languageCode.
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
        // DISTINCT applies to the whole selected row. Two rows for the same country code that
        // differ in any column both come back.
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

                        // Only the LANGUAGE_CODE_DETUCH code reads the German name column. Every
                        // other code, including Chinese, falls back to the English column.
                        if (languageCode.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                            pojo.setCountryName(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRYNAME)));
                        } else {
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
     * Replaces the whole CalHolidayDetail table with the given list, six text values per row in
     * table column order.
     */
    public void updateCalHolidayDetail(List<CalHolidayDetail> list) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            if (list.size() > 0) {
                // Existing holidays are cleared only when the new list has at least one entry, so
                // an empty list leaves the table as it was. A null list throws and is caught
                // below, leaving the table untouched.
                db.delete("CalHolidayDetail", null,
                        null);
                String sqlInsert = "INSERT INTO CalHolidayDetail VALUES (?,?,?,?,?,?);";
                SQLiteStatement stmt = db.compileStatement(sqlInsert);
                db.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    // Each row has its own catch, so one bad row is skipped and the rest are still
                    // inserted. Unlike the postal methods, the fields are bound directly, so a
                    // null field throws in bindString and only that row is lost.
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
     * Collects the distinct country codes from gridHolidays. An empty table gives an empty list.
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
     * Reads the postal shipping rows whose country code is in countryList, naming each country in
     * Chinese, German or English by languageCode.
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

            // If countryList is empty, makePlaceholders throws and selectQuery stays null. The
            // rawQuery below then fails into its catch, and the caller gets an empty list.
            countryArray = new String[countryList.size()];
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

                        // A language code matching none of the three constants leaves the country
                        // name unset on the returned object.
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
     * Builds the "?" list for an IN clause. For len 3 it returns "?,?,?", and the buffer size 3 *
     * 2 - 1 = 5 fits that exactly. A len below 1 throws instead of producing "IN ()".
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
     * Returns LayoutUpdateDate from the first UpdateManager row, or "" when the table has no rows
     * or the read fails.
     */
    public String getLastLayoutUpdateDate() {

        String date = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(true, "UpdateManager",
                    new String[]{"LayoutUpdateDate"}, null, null,
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, so the table is expected to hold a single row.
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

    /**
     * Writes the layout date only into the row with rowid 1. If that row does not exist, the
     * update changes nothing and no row is created.
     */
    public void udpateLastUpdateDate(String updateddate) {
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
     * Returns ProductUpdateDate from the first UpdateManager row, or "" when there is none or the
     * read fails.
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


}
