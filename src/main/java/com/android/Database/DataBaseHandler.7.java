package com.android.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.OrderedProjectsBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Every read here opens the shared connection through DatabaseManager and releases it in a finally
 * block, so each openDatabase call is paired with one closeDatabase call.
 */
public class DataBaseHandler extends SQLiteOpenHelper
{
    // Column names.
    private String PRODUCT_WIDTH;
    /**
     * These column-name fields are joined straight into SQL text and passed to getColumnIndex, so
     * they must hold real column names before any query runs.
     */
    private String PRODUCT_HEIGHT;
    private String PRODUCT_PREVIEW;
    private String PRODUCT_BLEED;
    private String PRODUCT_THEME;
    private String PRODUCT_CAT;
    private String BG_IMAGES;

    private Context context;
    private Constant constant;

    /**
     * Returns a new list, empty when nothing matches or the query fails, and never null. A row
     * that throws while being read is skipped, and the other rows are still returned.
     */
    public ArrayList<OrderedProjectsBean> getSpecificOrderCodedata(String login, String orderCode)
    {
        ArrayList<OrderedProjectsBean> getorderContactList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        Utility utility = Utility.getInstance(context);

        // Every column read from the cursor below must appear in this list. Otherwise
        // getColumnIndex gives -1, the read throws, and that row is dropped.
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
        // The last column has no trailing comma, which keeps the SELECT list valid.
        commaSepratedBuilder.append(context.getString(R.string.productPrice));

        // Select all Query.
        String selectQuery;
        String[] selectionArgs = null;
        // The login value is matched against the label for the checked radio button. The
        // my-projects label selects rows with status '0', the my-cart label selects '1', and any
        // other value selects '2'.
        if (login.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context))))
        {
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " ='" + "0" + "'";
        }
        else if (login.equals(utility.getString(Constant.Sidemenu_label_my_cart, preferencesUtil.getCheckedRadioButtonName(context))))
        {
            // Only this branch and the one above leave selectionArgs null, so orderCode is ignored
            // here.
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = " + "'" + 1 + "'";
        }
        else
        {
            selectQuery = "SELECT " + commaSepratedBuilder + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productStatus) + " = " + "'" + 2 + "' AND " + context.getResources().getString(R.string.orderCode) + " = ?";
            // String.valueOf turns a null orderCode into the text "null", so the query then
            // matches only rows whose order code is literally that text.
            selectionArgs = new String[]{String.valueOf(orderCode)};
        }
        Cursor cursor = null;
        Cursor cursor1 = null;
        try
        {
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // The per-row try keeps one bad row from aborting the rest of the loop.
                    try
                    {

                    OrderedProjectsBean orderBean = new OrderedProjectsBean();
                    orderBean.setP_titel(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.projectName))));
                    orderBean.setProductCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));

                    String productCode = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode)));
                    String projectName = cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.projectName)));
                    // The project xml is not in the column list above. It is fetched by a second
                    // query keyed on this row's product code and project name.
                    cursor1 = db.rawQuery("SELECT " + context.getString(R.string.projectXmlDefault) + " FROM " + context.getResources().getString(R.string.OrderedProjects) + " where " + context.getResources().getString(R.string.OrderedProjects_productCode) + " = ? AND " + context.getResources().getString(R.string.projectName) + " = ?", new String[]{String.valueOf(productCode), String.valueOf(projectName)});
                    try
                    {
                        // Only the first matching row supplies the project xml.
                        if (cursor1 != null && cursor1.moveToFirst())
                        {
                            // The xml is stored as a blob and goes through utility.decompress
                            // before it is set on the bean.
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

                    // My-projects rows take their date from the project date-time column. All
                    // other views use the order date column.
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

                    // The background images are kept as a JSON object string in one column.
                    String bgimages = cursor.getString(cursor.getColumnIndex(BG_IMAGES));
                    try
                    {
                        Log.i(DataBaseHandler.class.getSimpleName(), "bgimages:=" + bgimages);
                        // An empty string is treated the same as null, and both leave the bean
                        // with no background images.
                        if (bgimages != null && !bgimages.equals(""))
                        {
                            Gson gson = new GsonBuilder().create();
                            // A LinkedHashMap keeps the keys in the order they appear in the JSON.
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
                        // Malformed JSON also leaves the background images null, and the row is
                        // still added.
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
     * Returns a new bean even when no row matches, with its fields left unset. The bean is filled
     * from the order code and project name together.
     */
    public OrderedProjectsBean getOrdrerProjectData(String projectName,String orderCode)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        OrderedProjectsBean bean = new OrderedProjectsBean();
        String selectQuery = "SELECT * FROM " + context.getResources().getString(R.string.OrderedProjects) + " where "+context.getResources().getString(R.string.orderCode)+" = ? AND "+context.getResources().getString(R.string.projectName)+" = ?";
        Cursor cursor = null;
        try
        {
            // String.valueOf turns a null argument into the text "null" rather than binding SQL
            // NULL.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderCode), String.valueOf(projectName)});
            if (cursor != null && cursor.moveToFirst())
            {
                // Every matching row writes into the same bean, so when several rows match, the
                // last one's values are kept.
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
     * Looks up by project name only. Rows from different orders that share a name all feed the
     * same bean, and the last row wins.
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
                    // These positional reads depend on the column order of the table returned by
                    // SELECT *. Adding or reordering columns shifts them. Index 2 is never read.
                    bean.setP_titel(cursor.getString(0));
                    bean.setP_xml(cursor.getString(1));
                    bean.setP_orderCode(cursor.getString(3));
                    bean.setPerPageCount(cursor.getInt(4));
                    bean.setPageCount(cursor.getInt(5));
                    bean.setProductId(cursor.getString(6));
                    bean.setOrderDate(cursor.getString(7));
                    // The layout group code is the only field here found by name, so it does not
                    // depend on column order.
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
}
