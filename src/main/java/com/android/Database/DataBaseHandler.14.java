package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.PUProjectsData;
import com.android.beans.PostalShippingPojo;
import com.android.beans.calendardetails.CalendarLanguageDetails;
import com.android.beans.calendardetails.GridDate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the local calendar, ordered-project and postal-shipping tables in step with server data.
 * Each method takes the shared database from DatabaseManager and releases it with closeDatabase in
 * a finally block.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private Context context;
    private Constant constant;
    private Utility utility;

    private String PARENT_LIST, PRODUCT_ID, THEAM_CODE, PRODUCT_CAT, PRODUCT_WIDTH, PRODUCT_HEIGHT;
    private String PRODUCT_BLEED, PRODUCT_PREVIEW, PRODUCT_THEME, BG_IMAGES;

    /**
     * Writes each of the five grid lists in its own transaction, so a failure in one list rolls
     * back only that list. Lists already committed before it stay stored. A null or empty list is
     * skipped without touching its table.
     */
    public void insertCalendarLanguageData(CalendarLanguageDetails response) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<GridDate> gridDateList = response.getData().getGridDates();

        if (gridDateList != null && response.getData().getGridDates().size() > 0) {
            try {
                db.beginTransaction();
                // With "Insert or Replace", a row that collides on a unique key replaces the
                // stored row rather than failing. Sending the same response twice therefore leaves
                // one copy.
                SQLiteStatement sqLiteStatement = db.compileStatement("Insert or Replace into gridDates (OEM, langCode,date, title) values(?,?,?,?)");
                for (int i = 0; i < response.getData().getGridDates().size(); i++) {
                    // Clearing bindings stops a value from the previous row leaking into this one.
                    sqLiteStatement.clearBindings();
                    // bindString throws on a null value. The catch then ends the transaction
                    // without marking it successful, so every row of this list is rolled back.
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

        // A separate transaction from gridDates: an exception here cannot undo the dates committed
        // above.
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

    public void insertProjectPrintByStatement(List<PUProjectsData> orderList) {

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            constant = constant == null ? new Constant() : constant;

            // The column order here must match the bind indexes below, 1 to 26. Adding a column
            // means adding a placeholder and a bind at the same position.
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
            // The whole list is written in one transaction, so all projects are stored together. A
            // non-exclusive transaction lets other connections keep reading while it runs.
            db.beginTransactionNonExclusive();
            SQLiteStatement stmt = db.compileStatement(sql);
            for (int i = 0; i < orderList.size(); i++) {
                // Appending "" turns a null getter result into the text "null". bindString
                // therefore never receives null, and the column stores "null" instead.
                stmt.bindString(1, orderList.get(i).getProjectName() + "");
                // Column 2 holds the serialized print object and column 3 the compressed XML, both
                // as blobs rather than text.
                stmt.bindBlob(2, utility.serialize(orderList.get(i).getPrintPojo()));
                stmt.bindBlob(3, utility.compress(orderList.get(i).getXml()));
                try {
                    // Stored as epoch milliseconds in text form, taken when the row is written
                    // rather than from the project.
                    stmt.bindString(4, (new Date().getTime()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // New rows always start with orderCode "0", whatever the project carries.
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
            // Only rows with status '2' are summed. If two such rows cost 10 and 5, the result is
            // "15".
            String selectQuery = "SELECT  sum(" + productPrice + ") FROM " + orderedProjects + " where "
                    + productStatus + " = '2' AND " + orderCodePara + " = ? AND " + projectName + " = ?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderCode), String.valueOf(orderName)});
            Log.i("TAG", "query: " + selectQuery);
            cursor.getCount();
            // sum() over no matching rows yields SQL NULL, so the method returns null in that
            // case. It returns "" only when an exception stops it before this point.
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

    public boolean isTableEmpty(String tableName) {
        boolean isEmpty = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // The table name is placed into the SQL text because identifiers cannot be bound as
            // parameters. Callers must pass an exact table name.
            cursor = db.rawQuery("SELECT count(*) FROM " + tableName, null);
            cursor.moveToFirst();
            // count(*) always returns exactly one row, so the moveToFirst above always lands on a
            // row.
            if (cursor.getInt(0) < 1) {
                isEmpty = true;
            } else {
                // A non-empty table still counts as empty unless a row is waiting to resume
                String UploadStatus;
                // Only rows whose upload status is exactly 'Resume' are selected; the match is
                // case-sensitive text.
                cursor = db.rawQuery("SELECT  " + context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus) + " FROM " + tableName + " where  " + context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus) + " = 'Resume'", null);
                cursor.moveToFirst();
                UploadStatus = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus)));
                Log.i(getClass().getSimpleName(), "UploadStatus=" + UploadStatus);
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
     * Returns an empty list when no row matches the project name.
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
                    // Each matching row overwrites the previous result, so with several rows the
                    // last one read wins.
                    do {
                        String noOfPhotos = cursorGetProductFinalStatus.getString(cursorGetProductFinalStatus
                                .getColumnIndex(PARENT_LIST));

                        Gson gson = new Gson();
                        // Gson returns null for a null column value, so the method can return null
                        // rather than an empty list.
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

    public void DeleteRepository_Photos_TO_OrderProject(String projectName) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String selectQuery = null;
        Cursor cursor = null;
        try {
            // Clears the repository text on every row with this project name. The rows themselves
            // stay.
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
     * Updates only countries already present in POSTALSHIPPING. A country code with no row is not
     * inserted.
     */
    public void updatePostalShippingData(List<PostalShippingPojo> list) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Each update commits on its own. If one fails, the earlier countries keep their new
            // prices.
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
}
