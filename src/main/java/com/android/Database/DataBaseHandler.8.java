package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonProductUpdate_DataPojo;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.TemplatePojo;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method takes the shared connection from DatabaseManager and releases it in finally, so the
 * open and close calls stay paired even when a query throws. Errors are printed and swallowed, so
 * callers get 0, an empty or partial list, "" or null instead of an exception.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    // Fields
    private Context context;
    private Utility utility;
    private Constant constant;

    // Database Fields
    private String PROJECT_NAME_DB;
    private String IMAGE_NAME_DB;
    private String IMAGE_URL_DB;
    private String FROM_WHERE;
    private String ALBUM_NAME;


    // Counts saved projects, cart entries or orders depending on the selected side menu entry
    public int getSaveProjectCount(String sideMenuTitle) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int totalCount = 0;
        Cursor cursor = null;
        String selectQuery = null;
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);

        if (sideMenuTitle.equals(Utility.getInstance(context).getString(constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context)))) {
            // My projects counts distinct project names with status 0 or 1, so projects in the
            // cart also show up here.
            selectQuery = "SELECT DISTINCT " + context.getResources().getString(R.string.projectName) + " FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '1' OR " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '0'";
        } else if (sideMenuTitle.equals(Utility.getInstance(context).getString(constant.Sidemenu_label_my_cart, preferencesUtil.getCheckedRadioButtonName(context)))) {
            // The cart counts every row with status 0, not distinct projects, so a project with
            // several products counts several times.
            selectQuery = "SELECT * FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '0'";
        } else {
            // Any title other than the two above falls through to counting distinct order codes
            // with status 2.
            selectQuery = "SELECT DISTINCT " + context.getResources().getString(R.string.orderCode) + " FROM "
                    + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = '2'";
        }
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The count is the number of result rows. With no rows, moveToFirst fails and the
                // count stays 0.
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
        ArrayList<OrderedProjectsBean> info_list = new ArrayList<OrderedProjectsBean>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Only rows whose order code is 0 are returned, meaning entries not yet ordered.
        String selectQuery = "SELECT * FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.orderCode) + " = 0 AND " + context.getResources().getString(R.string.projectName) + " = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(projectName)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OrderedProjectsBean orderedProjectsBean = new OrderedProjectsBean();
                    // Columns are read by position here, so this relies on the physical column
                    // order of OrderedProjects: index 0 is the title, 1 the XML, 3 the order code,
                    // 4 and 5 the page counts, and index 2 is skipped. Reordering the table's
                    // columns breaks this silently.
                    orderedProjectsBean.setP_titel(cursor.getString(0));
                    orderedProjectsBean.setP_xml(cursor.getString(1));
                    orderedProjectsBean.setP_orderCode(cursor.getString(3));
                    orderedProjectsBean.setPerPageCount(cursor.getInt(4));
                    orderedProjectsBean.setPageCount(cursor.getInt(5));

                    String layoutGroupCodeString = context.getResources().getString(R.string.order_layoutGroupCode);
                    // If this column is missing, getColumnIndex gives -1 and the read throws. The
                    // outer catch then returns only the rows collected so far.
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


        String byteArr = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + context.getResources().getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ? AND " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ?", new String[]{String.valueOf(projectName), String.valueOf(productCode)});
            if (cursor != null && cursor.moveToFirst()) {
                // If several rows share the project name and product code, each overwrites the
                // last and the final row wins. With no match the empty string is returned.
                do {
                    // The same projectXmlDefault blob is decompressed to text here but
                    // deserialized into objects by the two methods below, so its stored format
                    // depends on the product.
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

    public PhotoPrintPojo getPUDefaultPhotoPrintPojo(String projectName, String productCode) {


        PhotoPrintPojo photoPrintPojo = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + context.getResources().getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.projectName) + " = ? AND " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ?", new String[]{String.valueOf(projectName), String.valueOf(productCode)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // If the stored object is not a PhotoPrintPojo, the cast throws and is
                    // swallowed, and the method returns null or an earlier row's object.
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

    public void updateSaveProjectOrderCode(String projectName, String orderCode, String orderTotal, String productPrice, String productCode, String cartId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(context.getResources().getString(R.string.orderCode), orderCode);
            values.put(context.getResources().getString(R.string.cartid), cartId);
            values.put(context.getResources().getString(R.string.orderTotal), orderTotal);
            values.put(context.getResources().getString(R.string.productPrice), productPrice);
            // This updates every row with this project name and product code. If none matches,
            // nothing is inserted and no error is raised.
            db.update("OrderedProjects", values, new StringBuilder().append(context.getResources().getString(R.string.projectName)).append(" = ? AND ").append(context.getResources().getString(R.string.productCode)).append(" = ?").toString(), new String[]{String.valueOf(projectName), String.valueOf(productCode)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    public void updateProductQuantityPrcieInDb(String projectName, int quantity, boolean enhancement, String paperType, String projectXmlUpdated, String productCode, String paperCode, String envelpoeCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(context.getResources().getString(R.string.quantity), String.valueOf(quantity));
            // Values are stored as text. The boolean becomes "true" or "false", and a null
            // paperType, paperCode or envelope code becomes the text "null".
            values.put(context.getResources().getString(R.string.photoEnhancement), String.valueOf(enhancement));
            values.put(context.getResources().getString(R.string.paperType), String.valueOf(paperType));
            values.put(context.getResources().getString(R.string.paperCode), String.valueOf(paperCode));
            values.put(context.getResources().getString(R.string.envelopeCode), String.valueOf(envelpoeCode));
            // The project XML is stored compressed, so readers must decompress it.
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
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // The SQL is built from these column-name fields, so each must hold a column name
            // before this runs. The row is found by its current image name, and the same column
            // then receives the new name.
            db.execSQL("UPDATE  Project_Table SET " + ALBUM_NAME + " = ?," + IMAGE_NAME_DB + " = ?," + IMAGE_URL_DB + " = ?," + FROM_WHERE + " = ? WHERE " + PROJECT_NAME_DB + " = ? AND " + IMAGE_NAME_DB + " = ? ", new Object[]{String.valueOf(albumName), String.valueOf(imageName), String.valueOf(imageUrl), String.valueOf(fromWhere), String.valueOf(selectedProjectName), String.valueOf(projectImageName)});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();// Closing database connection
        }
    }

    public void updateProductListTable(List<JsonProductUpdate_DataPojo> pojo) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {

            // An empty list still opens and closes the connection. A null list throws, and the
            // outer catch absorbs it.
            if (pojo.size() > 0) {
                for (int i = 0; i < pojo.size(); i++) {
                    // Each product has its own try, so one bad entry does not stop the remaining
                    // updates.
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

                        // Each pass overwrites the same three cover keys, so only the last cover
                        // detail is stored. An empty list leaves the cover columns unchanged.
                        for (int j = 0; j < pojo.get(i).getCoverDetailList().size(); j++) {


                            values.put(context.getResources().getString(R.string.coverheight), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverheight());
                            values.put(context.getResources().getString(R.string.coverwidth), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverwidth());
                            values.put(context.getResources().getString(R.string.coverbleed), ((JsonProductUpdate_DataPojo.CoverDetail) pojo.get(i).getCoverDetailList().get(j)).getCoverbleed());
                        }

                        // Rows are matched by category and product ID. A product not yet in the
                        // table is not inserted.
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

    public void updateProductTableWithImages(ContentValues initialValues, String productCat, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Hyphens in the OEM are turned into underscores before storing, for example "ab-cd"
            // becomes "ab_cd".
            String currentOEM = Constant.OEM_for_getProductLangBeanFromDB.replaceAll("-", "_");
            // This is an update-or-insert keyed by productCode. ProductCat and productCode are
            // added to the caller's ContentValues only when no row was updated, so the caller's
            // object is changed.
            if (db.update("ProductList", initialValues, "productCode = ?", new String[]{String.valueOf(productCode)}) <= 0) {
                initialValues.put("ProductCat", productCat);
                initialValues.put("productCode", productCode);

                // OEM is set only for the blue and pink themes. Any other theme inserts the row
                // without it.
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    initialValues.put("OEM", currentOEM);
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    initialValues.put("OEM", currentOEM);
                }

                db.insert("ProductList", null, initialValues);
            } else {
                // Drop the old images of an updated product from the memory cache
                try {

                    // The cache keys are the image values just written. Any failure here is
                    // ignored because the row update has already been applied.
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

}
