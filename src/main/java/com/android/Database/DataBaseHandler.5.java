package com.android.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.Util.Constant;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.parser.XmlParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Read helper for the ProductList table and page layouts. Every query method gets the database
 * from the shared DatabaseManager and returns it with closeDatabase in a finally block, so each
 * open is paired with one close even when reading fails.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private Constant constant;
    private Context context;

    /**
     * Returns the active ("Yes") product for the given code. The result is never null. When no row
     * matches, every field of the returned bean stays unset, so callers must check its fields
     * rather than the reference.
     */
    public ProductListDetailBean getProductDetailByID(String productCode) {
        try {
            SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
            ProductListDetailBean productListDetailBean = new ProductListDetailBean();
            ProductListDetailBean.CoverDetail coverDetail = productListDetailBean.new CoverDetail();
            // Declared outside the try so the finally block can close it if reading throws
            // partway.
            Cursor query = null;
            try {
                query = openDatabase.query("ProductList", null, "productCode =? AND status =? ", new String[]{productCode, "Yes"}, null, null, null);
                if (query != null && query.moveToFirst()) {
                    // If several active rows share the code, each pass overwrites the same bean
                    // and the same CoverDetail, so the last row read wins.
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
                        // The same CoverDetail instance is reattached on every row, and only its
                        // latest values survive.
                        productListDetailBean.setCoverDetail(coverDetail);
                    } while (query.moveToNext());
                    // Closed here on the normal path. The isClosed check below keeps the finally
                    // block from closing it a second time.
                    query.close();
                }
            } catch (Exception e) {
                // A failure partway through a row is only logged. The bean is still returned with
                // whatever fields were set before the failure.
                e.printStackTrace();
            } finally {
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                // Runs after the cursor is closed, whether or not the query succeeded.
                DatabaseManager.getInstance().closeDatabase();
            }
            return productListDetailBean;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Parses every page layout returned for the code and subCode and returns one page picked at
     * random. Returns null when there are no layouts, when no layout parses to a non-empty list,
     * or when anything throws before a pick.
     */
    public PagePojo getPageLyout(String code, String subCode) {
        PagePojo pagePojo = null;
        try {
            XmlParser xmlParser = new XmlParser();
            Constant constant = this.constant;
            List<LayoutBean> layout = getLayout(code, "MODERN", subCode, "page", false);
            List arrayList = new ArrayList();
            int i = 0;
            try {
                // The first layout whose XML fails to parse ends this loop. Layouts parsed before
                // it are kept and still take part in the pick.
                for (int i2 = 0; i2 < layout.size(); i2++) {
                    String layoutXml = layout.get(i2).getLayoutXml();
                    constant = this.constant;
                    // Each entry added is the list of pages for one layout. The cast to List below
                    // relies on that.
                    arrayList.add(xmlParser.parse(layoutXml, "page", this.context, layout.get(i2).getLayoutId()));
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Picks a random page from a random parsed layout
            for (; i < arrayList.size(); i++) {
                // The pick is repeated once per parsed layout, and each pass overwrites pagePojo.
                // The page returned therefore comes from the last pass that drew a non-empty list.
                if (arrayList.size() > 0) {
                    List list2 = (List) arrayList.get(new Random().nextInt(arrayList.size()));
                    // An empty page list is skipped, which leaves any page picked on an earlier
                    // pass in place.
                    if (list2.size() > 0) {
                        pagePojo = (PagePojo) list2.get(new Random().nextInt(list2.size()));
                    }
                }
            }
        } catch (Exception e3) {
            // Any other failure is logged, and the page picked so far is returned, possibly null.
            e3.printStackTrace();
        }
        return pagePojo;
    }

    /**
     * Returns every active product in the given category and subcategory whose priority is set,
     * with a new bean and CoverDetail for each row. The result is an empty list, never null, when
     * nothing matches or the query fails at once.
     */
    public ArrayList<ProductListDetailBean> getProductDetailByProductCodeAnsSubcat(String productCat, String productCode, String productSubCat) {
        SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
        ArrayList<ProductListDetailBean> arrayList = new ArrayList<>();
        Cursor query = null;
        try {
            // Rows with a NULL priority are excluded here and in getAllProductsDetail, so products
            // without one never appear in these lists.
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
                    // Read in its own try so that a failure on this column only leaves
                    // IsDeliverable unset. The rest of the row is still read and added.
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
                    // Closing before break is the normal exit. The finally block then finds the
                    // cursor closed and skips it.
                    if (!query.moveToNext()) {
                        query.close();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure on any other column stops reading. Rows added before it are returned, and
            // the failing row and all later ones are dropped.
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            // Runs on every exit, including when the query itself throws.
            DatabaseManager.getInstance().closeDatabase();
        }
        return arrayList;
    }

    /**
     * A lighter listing of all active products with a priority. Only identity, size, page-count,
     * page-range and image columns are filled. Descriptions, cover detail and the other fields
     * stay unset.
     */
    public ArrayList<ProductListDetailBean> getAllProductsDetail() {
        try {
            SQLiteDatabase openDatabase = DatabaseManager.getInstance().openDatabase();
            ArrayList<ProductListDetailBean> arrayList = new ArrayList<>();
            Cursor query = null;
            try {
                // The status and priority filters are fixed literals, so no selection arguments
                // are bound.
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
                // As in the other listing, rows read before a failure stay in the returned list.
                e.printStackTrace();
            } finally {
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
            return arrayList;
        } catch (Throwable thrown) {
            // Reached only by failures outside the inner try, such as from openDatabase or from
            // creating the list.
            throw rethrow$(thrown);
        }
    }
}
