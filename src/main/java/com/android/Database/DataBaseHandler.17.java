package com.android.Database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.android.beans.LayoutBean;
import com.android.beans.oem.OemDataBean;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Queries for projects, orders, OEM settings and uploads. Each method opens the database through
 * the DatabaseManager singleton and catches every exception, returning a default value instead of
 * throwing.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private String PROJECT_TABLE;



    /**
     * Orders layouts by numeric sequence, ascending. For sequences "2" and "10" it returns 2 - 10
     * = -8, so "2" sorts first, where a string comparison would put "10" first. Every sequence
     * must parse as an int, or parseInt throws NumberFormatException.
     */
    private class LayoutSequenceComparator implements Comparator<LayoutBean> {

        @Override
        public int compare(LayoutBean lhs, LayoutBean rhs) {
            return Integer.parseInt(lhs.getSequence()) - Integer.parseInt(rhs.getSequence());
        }
    }

    public int getBackgroundImagesCount(String projectName) {
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            // isBgImage is matched against the text "true", so rows that store the flag in any
            // other form are not counted.
            cursor = db.query(PROJECT_TABLE, new String[]{"image_name_db", "image_url_db"}, "project_name_db = ? AND isBgImage = ?", new String[]{projectName, "true"}, null, null, null);
            // An empty result leaves count at 0.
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
     * Creates no tables. Every query in this class runs on the database returned by
     * DatabaseManager, not on this helper's own database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public String getCountryName(String countryCode) {
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        String countryName = "";
        try {
            // Returns "" when the country code has no row or the query fails.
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor cursor = null;
        String oemDate = "";
        try {
            // A distinct query with no ORDER BY, so the value comes from whichever row the cursor
            // returns first. It returns "" when the table is empty or the query fails.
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("OemUpdateDate", oemdate);
            // Only rewrites an existing row with rowid 1. It never inserts, so on an empty
            // UpdateManager table the date is not stored.
            db.update("UpdateManager", contentValues, "rowid = '1'", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

    // update oem data
    public void updateOemDataDetails(OemDataBean oemDataBean) {

        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            // A null or whitespace-only field is left out, so a partial bean never blanks an
            // existing column. The same rule applies to every field below.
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
            // Writes the single settings row with rowid 1 and inserts only when no row matched, so
            // an empty table gets its first row here. Because blank fields were left out of
            // contentValues, an update keeps their stored values instead of clearing them.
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

            // Only the first matching row is used when several rows share a project name. With no
            // match this returns "Exit", and on an exception "Error", so callers must check for
            // these values before treating the result as a date time.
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

            // Same lookup as getProjectDataTime, but it returns orderDate. It also returns "Exit"
            // when there is no match and "Error" on an exception.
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        try {
            // The bean is filled only when a row exists. Otherwise it is discarded and null is
            // returned.
            OemDataBean oemDataBean = null;
            String selectQuery = "SELECT * FROM OemDataDetail";

            Cursor cursor = db.rawQuery(selectQuery, null);
            oemDataBean = new OemDataBean();
            // Only the first row of OemDataDetail is read. The result is null when the table is
            // empty or reading fails, so callers must handle null rather than an empty bean.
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        ArrayList<String> order_list = null;
        Cursor c = null;
        try {
            // Created before the query runs, so the caller gets an empty list rather than null
            // when there are no orders or the query fails.
            order_list = new ArrayList<>();

            // Results are sorted by orderCode, and every row adds one entry, duplicates included.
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
            DatabaseManager.getInstance().closeDatabase();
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        ArrayList<String> albumcode_list = null;
        Cursor c = null;
        try {
            albumcode_list = new ArrayList<String>();
            // DISTINCT collapses the photos of one album into a single album code, so each code
            // appears once per order.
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
            DatabaseManager.getInstance().closeDatabase();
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor c = null;
        int count = 0;
        try {
            // Counts one row per image in the album, and the result is 0 when the album has none.
            c = db.rawQuery("SELECT image_name_db FROM Project_Table WHERE albumCode = ?", new String[]{String.valueOf(albumCode)}, null);
            if (c != null && c.moveToFirst()) {
                count = c.getCount();
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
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
        SQLiteDatabase db = DatabaseManager
                .getInstance().openDatabase();
        Cursor c = null;
        int count = 0;
        try {
            // COUNT always returns exactly one row, so column 0 holds the number of uploads in
            // Resume state, which is 0 when there are none.
            c = db.rawQuery("SELECT COUNT(UploadStatus) FROM UploadMaster WHERE UploadStatus = \"" + "Resume" + "\"", null, null);
            if (c != null && c.moveToFirst()) {
                count = c.getInt(0);
                c.close();
            }
            DatabaseManager.getInstance().closeDatabase();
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
   }
