package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.beans.LayoutUpdateBean;
import com.android.beans.ProductLangUpdateBean;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the product, category and layout tables. Every method opens the database
 * through DatabaseManager and closes it in its finally block, so each open is matched by one close
 * on every exit path.
 */
@SuppressWarnings("unchecked")          // check fetching data methods and its usage in code...
public class DataBaseHandler extends SQLiteOpenHelper {

    private Context context;
    private Constant constant;

    public void updateProductLangListTable(ProductLangUpdateBean responseBean) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues productValues;
            if (responseBean != null) {
                for (int i = 0; i < responseBean.getProductList().size(); i++) {
                    productValues = new ContentValues();
                    try {

                        // A language code outside the four handled here adds no product columns. A
                        // null code or a null text field throws, and the catch below skips only
                        // this product's text; its category columns are still gathered.
                        if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            // Doubled single quotes are collapsed to one, for example "it''s"
                            // becomes "it's". The same applies to every text column below.
                            productValues.put("EN_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("EN_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("EN_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("ZH_TW_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("ZH_TW_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("ZH_TW_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("DE_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("DE_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("DE_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        } else if (responseBean.getProductList().get(i).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                            productValues.put("Product_priority", responseBean.getProductList().get(i).getProduct_priority());
                            productValues.put("JA_Product_LabelText", responseBean.getProductList().get(i).getFieldTitle().replaceAll("''", "'"));
                            productValues.put("JA_Product_Description", responseBean.getProductList().get(i).getFieldValue().replaceAll("''", "'"));
                            productValues.put("JA_FieldText", responseBean.getProductList().get(i).getFieldText().replaceAll("''", "'"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every category entry whose code matches the product's ProductCat is merged
                    // into the same row values, one per language. Each match overwrites
                    // "priority", so the last matching entry in the list sets it.
                    for (int j = 0; j < responseBean.getCategoryList().size(); j++) {
                        if (responseBean.getCategoryList().get(j).getCategoryCode()
                                .equalsIgnoreCase(responseBean.getProductList().get(i).getCategoryCode())) {
                            try {

                                if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("EN_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("EN_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("ZH_TW_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("ZH_TW_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("DE_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("DE_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                } else if (responseBean.getCategoryList().get(j).getLangCode().equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                                    productValues.put("priority", responseBean.getCategoryList().get(j).getCategoryPriority());
                                    productValues.put("JA_LabelText", responseBean.getCategoryList().get(j).getLabelText().replaceAll("''", "'"));
                                    productValues.put("JA_CategoryDescription", responseBean.getCategoryList().get(j).getCategoryDescription().replaceAll("''", "'"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (int j = 0; j < responseBean.getSubCategoryList().size(); j++) {
                        if (responseBean.getSubCategoryList().get(j).getCategoryCode()
                                .equalsIgnoreCase(responseBean.getProductList().get(i).getCategoryCode())) {
                        }
                    }
                    // The values built above are written only when the product entry's field is
                    // "title", compared ignoring case. A null field or any other field throws the
                    // gathered values away, even though the category columns were already added.
                    if (responseBean.getProductList().get(i).getField() != null
                            && responseBean.getProductList().get(i).getField().equalsIgnoreCase("title")) {
                        // This is update only. A productCode with no existing row is not inserted,
                        // and the row count returned is ignored.
                        db.update("ProductList", productValues, "productCode = ?",
                                new String[]{String.valueOf(responseBean.getProductList().get(i).getProductCode())});
                    }
                }
            }
        } catch (Exception e) {
            // An exception here, for example a null product or category list, stops the remaining
            // products. Rows already updated stay changed.
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public List<ProductLangUpdateBean.Category> getProductLangBeanFromDB(String langCode) {
        List<ProductLangUpdateBean.Category> categoryList = new ArrayList<ProductLangUpdateBean.Category>();
        ProductLangUpdateBean mBean;
        Cursor cursor=null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            mBean = new ProductLangUpdateBean();

            String query = "";

            // Hyphens in the OEM value become underscores before matching the OEM column, for
            // example "a-b" becomes "a_b".
            String productOEM = Constant.OEM_for_getProductLangBeanFromDB.replaceAll("-", "_");

            if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                // Only rows with status 'Yes' and a non-null priority are read, one row per
                // ProductCat, ordered by priority ascending. Both theme branches build the same
                // query.
                query = "SELECT * FROM ProductList where OEM = '" + productOEM + "'  AND status =" + "'Yes' AND priority IS NOT NULL GROUP BY ProductCat ORDER BY priority " + "ASC" + "  ";
            } else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                query = "SELECT * FROM ProductList where OEM = '" + productOEM + "'  AND status =" + "'Yes' AND priority IS NOT NULL GROUP BY ProductCat ORDER BY priority " + "ASC" + "  ";
            }

             cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProductLangUpdateBean.Category mCat = null;
                    // The language decides which label and description columns fill the category.
                    // A code matching none of the four leaves mCat null.
                    if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_ENG);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("EN_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("EN_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                        mCat.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_CHINESE);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("ZH_TW_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("ZH_TW_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_DETUCH);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("DE_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("DE_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    } else if (langCode.equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                        mCat = mBean.new Category();
                        mCat.setCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCat")));
                        mCat.setLangCode(constant.LANGUAGE_CODE_JAPENESE);
                        mCat.setCategoryMenuText(cursor.getString(cursor.getColumnIndex("JA_LabelText")));
                        mCat.setCategoryDescription(cursor.getString(cursor.getColumnIndex("JA_CategoryDescription")));
                        mCat.setCategoryPriority(cursor.getString(cursor.getColumnIndex("priority")));
                        mCat.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
                    }
                    // rows are skipped for an unsupported language code
                    if (mCat == null) {
                        // Inside do/while, continue still runs the moveToNext condition, so the
                        // loop goes on to the next row rather than stopping.
                        continue;
                    }
                    try {
                        // The banner and image column names come from string resources. If either
                        // lookup fails, the category is still added without those images.
                        mCat.set_bannerImage(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.banner_image_bi))));
                        mCat.set_image(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.category_image_ci))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Preview is set here for every language, so the Chinese, German and Japanese
                    // branches get it even though only the English branch reads it above.
                    mCat.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                    categoryList.add(mCat);
                } while (cursor.moveToNext());
            }
            // The cursor is closed here on success. The finally block closes it again only if it
            // is still open, which covers the exception path.
            try {
                if (cursor != null)
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null)
            if (!cursor.isClosed()) {
                cursor.close();
            }

            DatabaseManager.getInstance().closeDatabase();
        }
        // Returns an empty list when no rows match, and also after any exception. Categories
        // collected before a failure are kept.
        return categoryList;
    }

    /**
     * Upserts layout rows into the table named by categoryOrProductList, keyed by the LayoutID
     * column. An empty list writes nothing.
     */
    public void updateLayoutListTable(List<LayoutUpdateBean.LayoutUpdatePojo> layoutUpdateBeanList, String categoryOrProductList) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            if (layoutUpdateBeanList.size() > 0) {
                ContentValues layoutValues;
                for (int i = 0; i < layoutUpdateBeanList.size(); i++) {
                    try {
                        layoutValues = new ContentValues();
                        layoutValues.put(context.getResources().getString(R.string.ThemeCode), layoutUpdateBeanList.get(i).getThemeCode());
                        layoutValues.put(context.getResources().getString(R.string.GroupCode), layoutUpdateBeanList.get(i).getGroupCode());
                        layoutValues.put(context.getResources().getString(R.string.PortraitPhotoCount), layoutUpdateBeanList.get(i).getPortraitPhotoCount());
                        layoutValues.put(context.getResources().getString(R.string.LandscapePhotoCount), layoutUpdateBeanList.get(i).getLandscapePhotoCount());
                        layoutValues.put(context.getResources().getString(R.string.LayoutCode), layoutUpdateBeanList.get(i).getLayoutCode());
                        layoutValues.put(context.getResources().getString(R.string.LayoutType), layoutUpdateBeanList.get(i).getLayoutType());
                        layoutValues.put(context.getResources().getString(R.string.Status), layoutUpdateBeanList.get(i).getStatus());
                        layoutValues.put(context.getResources().getString(R.string.InternalCode), layoutUpdateBeanList.get(i).getInternalCode());
                        layoutValues.put(context.getResources().getString(R.string.PagePosition), layoutUpdateBeanList.get(i).getPagePosition());
                        layoutValues.put(context.getResources().getString(R.string.Sequence), layoutUpdateBeanList.get(i).getSequence());
                        // The update date is stored in the RecAddDate column.
                        layoutValues.put(context.getResources().getString(R.string.RecAddDate), layoutUpdateBeanList.get(i).getUpdateDate());
                        layoutValues.put(context.getResources().getString(R.string.LayoutID), layoutUpdateBeanList.get(i).getLayoutId());
                        layoutValues.put(context.getResources().getString(R.string.isDefault), layoutUpdateBeanList.get(i).getIsDefault());

                        // update returns the number of rows changed, and zero means no row has
                        // this LayoutID yet. The fallback insert then adds a row with the same
                        // values, LayoutID included.
                        int result = db.update(categoryOrProductList, layoutValues, context.getResources().getString(R.string.LayoutID) + " = ?",
                                new String[]{String.valueOf(layoutUpdateBeanList.get(i).getLayoutId())});
                        if (!(result > 0)) {
                            db.insert(categoryOrProductList, null, layoutValues);
                        }
                    } catch (Exception e) {
                        // A failing entry is skipped and the rest of the list is still written.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Stores the XML for one layout in tableName, matched on the LayoutID column.
     */
    public void updateLayoutListTable_xmlData(String layoutID, String xml, String tableName) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues layoutValues;
            try {
                layoutValues = new ContentValues();
                layoutValues.put(context.getResources().getString(R.string.XmlData), xml);
               Log.i(" tableName ", tableName+" values   "+layoutValues+" context  "+context.getResources().getString(R.string.LayoutID));
                int result = db.update(tableName, layoutValues, context.getResources().getString(R.string.LayoutID) + " = ?",
                        new String[]{String.valueOf(layoutID)});
                if (!(result > 0)) {
                    // When no row matched, the inserted row carries only the XmlData column, since
                    // layoutValues holds nothing else.
                    db.insert(tableName, null, layoutValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }


}
