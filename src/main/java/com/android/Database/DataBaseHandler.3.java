package com.android.Database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.google.gson.Gson;
import com.zenbetec.eu.R;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Column names mostly come from string resources, so context must be set before any method runs.
 * Each method opens the shared connection through DatabaseManager and closes it in finally,
 * keeping opens and closes paired.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private Context context;
    private Utility utility;
    private String PROJECT_TABLE;
    private String THEAM_CODE;
    private String PRODUCT_ID;
    private String ORDER_DATE;
    private String PRODUCT_CAT;
    private String PRODUCT_WIDTH;
    private String PRODUCT_HEIGHT;
    private String PRODUCT_BLEED;
    private String PRODUCT_PREVIEW;
    private String PRODUCT_THEME;
    private String BG_IMAGES;
    private String PHOTOS_REPOSITORY;
    private String PARENT_LIST;

 // Marks the project as removed from the cart by setting its status to "1"
 public void deleteProjectFromMyCart(String project_name) {
        // Errors are printed and swallowed, so the caller cannot tell whether any row matched.
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus),"1");
            db.update("OrderedProjects",cv,context.getResources().getString(R.string.projectName)+" = ?", new String[]{project_name});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

 }
    /**
     * Removes every row from both tables; the null where clause matches all rows. The two deletes
     * are not in one transaction, so a failure on the second leaves the first applied.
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
    public void updateProjectStatusFromMyCart(String project_name,String status,String productCode,String orderType) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_productStatus),status);
            // The order code goes back to "0" along with the new status.
            cv.put(context.getResources().getString(R.string.orderCode),"0");
            // Matches on both project name and product code, so other products saved under the
            // same name keep their status.
            db.update("OrderedProjects", cv, context.getResources().getString(R.string.projectName) + " = ? AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?", new String[]{project_name, productCode});
            // Both comparisons ignore case. For every other order type the matching Project_Table
            // row also gets Order_Code reset. A null orderType throws here after the first update
            // has already been written.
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

    public void updateProjectDetailFromMyCart(String projectName,String status,String productCode,String noOfPages,String noOfPhotos,PhotoPrintPojo photoPrintPojoDefault) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPhotos),noOfPhotos);
            cv.put(context.getResources().getString(R.string.OrderedProjects_noOfPages),noOfPages);
            cv.put(context.getResources().getString(R.string.orderCode),"0");
            cv.put(context.getResources().getString(R.string.projectXmlDefault), utility.serialize(photoPrintPojoDefault));
            // Matches on project name only, so every row with that name is overwritten.
            db.update("OrderedProjects", cv, context.getResources().getString(R.string.projectName) + " = ?", new String[]{projectName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

 /**
  * List layout: index 0 is the project name, index 1 the XML string (stored compressed), index 2
  * the TemplatePojo (stored serialized). A bad cast or short list is caught below and nothing is
  * inserted.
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
     Date date = new Date();
     // Epoch milliseconds, not a formatted string.
     cv.put(context.getResources().getString(R.string.projectDateTime), date.getTime());
    } catch (Exception e) {
     e.printStackTrace();
    }
    // Quantity is stored as text, not as an integer.
    cv.put(context.getResources().getString(R.string.quantity), String.valueOf(qty));
    // New projects start with order code "0", the same value the cart update methods reset to.
    cv.put(context.getResources().getString(R.string.orderCode), "0");
    cv.put(context.getString(R.string.perPageCount), noOfPageForPage);
    // noOfPages is written both here and to the noOfPages column below.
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
    // The gallery list is stored as Gson JSON only when non-empty. For null or empty lists the
    // column is left out and takes the table default.
    if (albumAllPhotosListCopy != null && albumAllPhotosListCopy.size() > 0) {

     Gson gson = new Gson();
     String jsonFineSearchList = gson.toJson(albumAllPhotosListCopy);
     cv.put(PARENT_LIST, jsonFineSearchList);
    }
    // SQLiteDatabase.insert signals failure by returning -1 rather than throwing, so a rejected
    // row passes through without reaching the catch.
    db.insert(context.getResources().getString(R.string.OrderedProjects), null, cv);


  } catch (Exception e) {
      e.printStackTrace();
  } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

 }

    /**
     * Rows are matched by order code alone, so every row sharing it gets the same dates. Rows
     * reset to "0" elsewhere in this class all share that code.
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
     * The list layout differs from insertProject: index 0 is the raw XML and index 1 the
     * TemplatePojo, with no name entry. Both casts run before the try, so a wrong type or short
     * list throws to the caller and opens no update.
     */
    public void updtaSaveProjectXml(String project_name, List<Object> list, String status, int photoCount, String productTheme, String photosRepository, String bgImages, String fileName,int qty,int no_of_pages){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String projectXML = (String) list.get(0);
        TemplatePojo templatePojoDefault = ((TemplatePojo) list.get(1));
        try {

            ContentValues cv = new ContentValues();
            // If compression fails, the XML column is left out and the update still runs with the
            // remaining values. The quantity put before it may already be set.
            try{
                cv.put(context.getResources().getString(R.string.quantity), String.valueOf(qty));
                cv.put(context.getResources().getString(R.string.projectXml), utility.compress(projectXML));
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
      // If serialization fails, the stored default template is left unchanged while the other
      // columns are updated.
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
                // Stored as epoch milliseconds, the same form insertProject writes, so saving
                // refreshes the project's timestamp.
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
     * Returns an empty list when no row matches or the query fails, never null. Rows need status
     * "Yes" and a non-null Product_priority, and are ordered by that column.
     */
    public ArrayList<ProductListDetailBean> getProductDetailByProductCode(String prodCat, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ArrayList<ProductListDetailBean> productListDetailArrayList = new ArrayList<>();
        Constant constValue = new Constant();
        Cursor cursor = null;
        try {

            cursor = db.query("ProductList", null, "ProductCat" + "=? AND status=? AND Product_priority IS NOT NULL",
                    new String[]{prodCat, "Yes"}, null, null, "Product_priority");

            if (cursor != null && cursor.moveToFirst()) {

                do {
                    ProductListDetailBean productListDetailBean = new ProductListDetailBean();
                    // CoverDetail is an inner class, so it is created through the bean it will be
                    // attached to.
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


                    // IsDeliverable is the only column read under its own guard. If any other
                    // column is missing, getColumnIndex gives -1, getString throws, and the catch
                    // below ends the loop. The caller then gets only the rows built so far.
                    try {
                        productListDetailBean.setIsDeliverable(cursor.getString(cursor.getColumnIndex("IsDeliverable")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    productListDetailBean.setMaxPhotoCount(cursor.getString(cursor.getColumnIndex("maxPhotoCount")));
                    productListDetailBean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    productListDetailBean.set_image(cursor.getString(cursor.getColumnIndex("image_i")));
                    productListDetailBean.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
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
                // The cursor is closed on the success path; the finally block checks isClosed so
                // the error path also releases it without closing twice.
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



}
