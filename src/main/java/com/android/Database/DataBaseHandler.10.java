package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.beans.LayoutBean;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload Master table and column names come from string resources, while LayoutDB names are
 * written into the SQL. Methods take the database from
 * DatabaseManager.getInstance().openDatabase(), and most release it with closeDatabase() in a
 * finally block.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    private Context context;

    //#################################### Upload Master #################################################

    // insert the value into upload master table
    public void insertInUploadMaster(String orderCode, int noOfTotalPhotos, int noOfRemainingPhotos, String uploadStatus) {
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
        ArrayList<String> getValue = new ArrayList<String>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {

            String whereCluase = context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ? ";
            String whereArgus[] = {orderCode};

            // distinct is true, so fully identical rows are returned once.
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
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put(context.getResources().getString(R.string.Column_UplaodMaster_UploadStatus), uploadStatus); // UploadStatus
            // Every row with this order code gets the new status. When no row matches, nothing
            // happens and no error is raised.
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
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Any flag other than 0, 1 or 2 leaves this null. execSQL then gets the text "null;" and
        // fails inside the try. The failure is only logged and no row changes.
        String updateQuery = null;
        try {

            if (updateFlag == 0) { // set no of remaining photos to 0
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = " + 0 + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?";

            } else if (updateFlag == 1) { // decrease no of remaining photos by 1
                // The "> 0" guard keeps the count from going negative. For example, 1 becomes 0,
                // and after that further calls match no row and change nothing.
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = (" + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + "- " + 1 + ")"
                        + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?" + " AND "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " > " + 0;
            } else if (updateFlag == 2) { // reset no of remaining photos to no of total photos
                // The reset sets the remaining count to total minus 0, which is the total. It only
                // touches rows whose remaining count is still above 0, so an order that has
                // already reached 0 is not reset.
                updateQuery = "UPDATE " + context.getResources().getString(R.string.Table_UplaodMaster) + " SET "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " = ("
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfTotalPhoto) + "- " + 0 + ")"
                        + " where " + context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + " = ?" + " AND "
                        + context.getResources().getString(R.string.Column_UplaodMaster_NoOfRemainingCount) + " > " + 0;
            }
            // All three statements have exactly one placeholder, the order code.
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

    public List<LayoutBean> getLayout(String panoId, String themeCode, String productCode, String orientation, boolean pageFlag) {
        // Stays null when no row matched or a query threw, so callers must check for null. It can
        // also come back empty when every matching row has a null xmlData.
        List<LayoutBean> layoutBeanList = null;
        String selectQuery = "";
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // null values are bound as the text "null"
        String[] themeArgs = {String.valueOf(themeCode), String.valueOf(orientation), String.valueOf(productCode)};
        // This order matches "layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=?", so
        // panoId is bound as the layout code.
        String[] layoutArgs = {String.valueOf(panoId), String.valueOf(themeCode), String.valueOf(orientation), String.valueOf(productCode)};
        try {
            if (panoId != null ) {
                if (panoId.length() > 0) {
                    // match layouts by the number of landscape (L) and portrait (P) slots in the code
                    int numberOfLandscapePhots = panoId.length() - panoId.replace("L", "").length();
				    int numberofPortraitPhotos = panoId.length() - panoId.replace("P", "").length();

                    if (pageFlag) {
                        // The counts are joined into the SQL as integers. themeArgs must stay in
                        // placeholder order: themeCode, then orientation as layoutType, then
                        // productCode as groupCode. With pageFlag set, only rows marked isDefault
                        // 'Yes' match. Casting sequence to INTEGER makes "10" sort after "9".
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
                            // Only this branch copies the full row into the bean. The other
                            // branches fill just the ID and the XML.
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
                            // Rows without xmlData are skipped, even though the list was already
                            // created for them.
                            if(xmlData !=null) {
                                layoutBean.setLayoutId(strLayoutId);
                                layoutBean.setLayoutXml(xmlData);
                                layoutBeanList.add(layoutBean);
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }else {
                    if (pageFlag) {
                        selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    } else {
                        selectQuery = "SELECT  *  FROM LayoutDB  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) ASC ";
                    }
                    cursor = db.rawQuery(selectQuery, layoutArgs);
                    Log.i("TAG", "query:" + selectQuery);
                    // The retry is the same query without the isDefault filter. It runs only when
                    // pageFlag asked for defaults and none were found.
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
                // A null panoId is bound as the text "null", so only a layoutCode stored as that
                // text can match.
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
            // On the normal path the loop already closed the cursor. This close covers an
            // exception thrown partway through.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return layoutBeanList;
    }

    //###################################End of the Layout DB ############################################

}
