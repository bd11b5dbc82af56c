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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {
    private Context context;

    private String PRODUCT_WIDTH;
    private String PRODUCT_HEIGHT;
    private String PRODUCT_BLEED;
    private String PRODUCT_CAT;
    private String PRODUCT_PREVIEW;
    private String PRODUCT_THEME;
    private String BG_IMAGES;
    private String PHOTOS_REPOSITORY;



    private Constant constant;
     /**
      * Builds one bean per project row for the screen named by requestedData. Matching labels pick
      * the filter: my-projects reads status '1' or '0' newest projectDateTime first, cart reads
      * status '0', and anything else reads status '2', one row per orderCode, newest orderDate
      * first. Errors are only printed, so the result is never null and may be empty.
      */
     public List<OrderedProjectsBean> getSaveProjectData(String requestedData){
            List<OrderedProjectsBean> orderedProjectsBeanList = new ArrayList<OrderedProjectsBean>();
            Cursor cr = null;
            String query;
            Utility utility = Utility.getInstance(context);
            // Must stay paired with the closeDatabase call in the finally block, which runs on
            // every path.
            SQLiteDatabase sqLiteDatabase= DatabaseManager.getInstance().openDatabase();
            PreferencesUtil preferencesUtil = new PreferencesUtil(context);
            StringBuffer strBuffer=new StringBuffer();
            // Every column read below by getColumnIndex must be listed here. A missing one gives
            // index -1, the read throws, and the row-level catch drops that row. Columns are read
            // by name, so their order here does not matter.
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

            // requestedData is matched against the label resolved for the checked radio button
            // name. A caller passing text resolved any other way falls through to the final
            // branch.
            if(requestedData.equals(utility.getString(Constant.SIDEMENU_BUTTON_MYPROJECTS,preferencesUtil.getCheckedRadioButtonName(context)))){
                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '1'"+" OR "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '0'"+" ORDER BY "+context.getResources().getString(R.string.projectDateTime)+" DESC ";

            }else if(requestedData.equals(utility.getString(Constant.Sidemenu_label_my_cart,preferencesUtil.getCheckedRadioButtonName(context)))){

                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '0'";


            }else{
                // GROUP BY orderCode returns one row per order. SQLite takes the non-grouped
                // columns from one arbitrary row of each group, so per-project fields describe
                // only one project of that order.
                query ="SELECT "+strBuffer+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '2'"+" GROUP BY orderCode"+" ORDER BY "+context.getResources().getString(R.string.orderDate)+" DESC";

            }
            try {

                cr = sqLiteDatabase.rawQuery(query,null);

                // An empty result leaves the list empty.
                if(cr!=null && cr.moveToFirst()){
                    do {
                        // Per-row guard: a failure while filling one bean skips only that row, and
                        // the loop continues with the next.
                        try {
                            OrderedProjectsBean orderedProjects = new OrderedProjectsBean();
                            orderedProjects.setP_titel(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.projectName))));
                            orderedProjects.setProductCode(cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));
                            String product_code =  cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode)));
                            String p_title =  cr.getString(cr.getColumnIndex(context.getResources().getString(R.string.projectName)));
                            // Load the compressed project XML stored for this product code and project name
                            Cursor cursor = null;
                            try{
                                // The project blob is fetched by a second query on the same
                                // connection while cr is still open. Product code and name are
                                // bound as arguments; String.valueOf turns a null into the text
                                // "null".
                                cursor = sqLiteDatabase.rawQuery("SELECT "+context.getString(R.string.projectXmlDefault)+" "+" FROM "+context.getResources().getString(R.string.OrderedProjects)+" where "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?"+" AND "+context.getResources().getString(R.string.projectName)+" = ?",new String[]{String.valueOf(product_code), String.valueOf(p_title)});

                                if(cursor!=null && cursor.moveToFirst()){
                                    // The stored blob is compressed and is decompressed before
                                    // use. When no row matches, P_xml is left unset.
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
                            // The date shown follows the sort column of each branch:
                            // projectDateTime for my-projects, orderDate for the cart and order
                            // views.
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
                                // Null or empty text gives a null map. LinkedHashMap keeps the key
                                // order of the stored JSON.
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
                // Closes the outer cursor only when the query produced one that is still open.
                if(cr!=null && !cr.isClosed()){
                cr.close();
                }
                // Balances openDatabase even when the query or row loop threw.
                DatabaseManager.getInstance().closeDatabase();
            }
        return orderedProjectsBeanList;
    }
}
