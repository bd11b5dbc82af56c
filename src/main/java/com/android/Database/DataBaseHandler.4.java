package com.android.Database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.ProductSize;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Loads the print products of category code and groups them for the photo selection screen. On
     * success the list holds ideal, classic and polaroid in that order. On failure it holds only
     * the groups added before the failure, so an exception during the query or the row loop yields
     * an empty list.
     */
    public List<PhotoPrintPojo> getProductDetailByProductCodeForPrint(Context context, String code, String key) {
        // Balanced by closeDatabase in the finally block, which every exit path passes through.
        SQLiteDatabase myDataBase = DatabaseManager.getInstance().openDatabase();
        List<PhotoPrintPojo> photoPrintPojoList = new ArrayList<>();
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        Utility utility = Utility.getInstance(context);
        new Constant();

        Cursor mCursor = null;
        try {
            // Only rows with status exactly "Yes" and a non-null priority are read. They are
            // sorted by Product_priority, so each group keeps that order. If the column holds
            // text, "10" sorts before "9".
            mCursor = myDataBase.query("ProductList", null, "ProductCat=? AND status =? AND Product_priority IS NOT NULL", new String[]{code, "Yes"}, null, null, "Product_priority");

            // Fallback layout group for the polaroid page layouts, used only when no row is
            // treated as polaroid.
            String layoutGroupCode = "HF_POLAROID_1012";
            List<ProductSize> polaroidImages = new ArrayList<>();
            List<ProductSize> classicImages = new ArrayList<>();
            List<ProductSize> idealImages = new ArrayList<>();
            // An empty result skips the loop and still returns the three groups, each with an
            // empty size list.
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    // Case is ignored, so "polaroid" and "Polaroid" also land in the polaroid
                    // group. A null preview throws here and aborts the whole load through the
                    // outer catch.
                    if (mCursor.getString(mCursor.getColumnIndex("preview")).equalsIgnoreCase("POLAROID")) {
                        ProductSize polaroidImage = new ProductSize();
                        // Column names must match the ProductList schema exactly. A missing column
                        // makes getColumnIndex return -1, getString then throws, and the whole
                        // load is aborted.
                        polaroidImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        polaroidImage.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        polaroidImage.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));
                        polaroidImage.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        polaroidImage.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        polaroidImage.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        polaroidImage.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        polaroidImage.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        polaroidImage.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        polaroidImage.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        polaroidImage.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        polaroidImage.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        polaroidImage.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        polaroidImage.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        polaroidImage.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        polaroidImage.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        polaroidImage.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        polaroidImage.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        polaroidImage.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        polaroidImage.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        polaroidImage.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        // Each polaroid row overwrites this, so the last polaroid row in priority
                        // order decides the layout group passed to getPageLyout.
                        layoutGroupCode = polaroidImage.getLayoutGroupCode();
                        polaroidImage.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        polaroidImage.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        polaroidImage.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        polaroidImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        polaroidImage.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        polaroidImage.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        polaroidImage.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        polaroidImage.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        polaroidImage.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        polaroidImage.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        polaroidImage.setMinPhotoCount(mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        polaroidImage.setMaxPhotoCount(mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        polaroidImages.add(polaroidImage);
                    } else {
                        // Every non-polaroid row is offered both as a classic and as an ideal print
                        ProductSize classicImage = new ProductSize();
                        classicImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        classicImage.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        classicImage.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));

                        classicImage.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        classicImage.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        classicImage.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        classicImage.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        classicImage.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        classicImage.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        classicImage.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        classicImage.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        classicImage.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        classicImage.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        classicImage.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        classicImage.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        classicImage.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        classicImage.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        classicImage.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        classicImage.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        classicImage.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        classicImage.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        classicImage.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        classicImage.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        classicImage.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        classicImage.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        classicImage.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        classicImage.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        classicImage.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        classicImage.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        classicImage.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        classicImage.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        classicImage.setMinPhotoCount(mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        classicImage.setMaxPhotoCount(mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        classicImages.add(classicImage);

                        // A separate instance from classicImage, so changing an entry in one group
                        // does not show up in the other.
                        ProductSize idealProduct = new ProductSize();
                        idealProduct.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        idealProduct.setPreview(mCursor.getString(mCursor.getColumnIndex("preview")));
                        idealProduct.setPriority(mCursor.getString(mCursor.getColumnIndex("priority")));
                        idealProduct.setFieldTitle_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_LabelText")));
                        idealProduct.setFieldValue_EN(mCursor.getString(mCursor.getColumnIndex("EN_Product_Description")));
                        idealProduct.setFieldText_EN(mCursor.getString(mCursor.getColumnIndex("EN_FieldText")));

                        idealProduct.setFieldTitle_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_LabelText")));
                        idealProduct.setFieldValue_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_Product_Description")));
                        idealProduct.setFieldText_ZH_TW(mCursor.getString(mCursor.getColumnIndex("ZH_TW_FieldText")));

                        idealProduct.setFieldTitle_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_LabelText")));
                        idealProduct.setFieldValue_DE(mCursor.getString(mCursor.getColumnIndex("DE_Product_Description")));
                        idealProduct.setFieldText_DE(mCursor.getString(mCursor.getColumnIndex("DE_FieldText")));

                        idealProduct.setFieldTitle_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_LabelText")));
                        idealProduct.setFieldValue_JA(mCursor.getString(mCursor.getColumnIndex("JA_Product_Description")));
                        idealProduct.setFieldText_JA(mCursor.getString(mCursor.getColumnIndex("JA_FieldText")));

                        idealProduct.setAddpage(mCursor.getString(mCursor.getColumnIndex("addpage")));
                        idealProduct.setBleed(mCursor.getString(mCursor.getColumnIndex("Bleed")));
                        idealProduct.setDPI(mCursor.getString(mCursor.getColumnIndex("DPI")));
                        idealProduct.setHeight(mCursor.getString(mCursor.getColumnIndex("Height")));
                        idealProduct.setId(mCursor.getString(mCursor.getColumnIndex("id")));
                        idealProduct.setLayoutGroupCode(mCursor.getString(mCursor.getColumnIndex("layoutGroupCode")));
                        idealProduct.setMaxPage(mCursor.getString(mCursor.getColumnIndex("maxPage")));
                        idealProduct.setMinPage(mCursor.getString(mCursor.getColumnIndex("MinPage")));
                        idealProduct.setProductCat(mCursor.getString(mCursor.getColumnIndex("ProductCat")));
                        idealProduct.setProductCode(mCursor.getString(mCursor.getColumnIndex("productCode")));
                        idealProduct.setProductID(mCursor.getString(mCursor.getColumnIndex("ProductID")));
                        idealProduct.setRecUpdateDate(mCursor.getString(mCursor.getColumnIndex("RecUpdateDate")));
                        idealProduct.setWidth(mCursor.getString(mCursor.getColumnIndex("Width")));
                        idealProduct.setProductSubCat(mCursor.getString(mCursor.getColumnIndex("ProductSubCat")));
                        idealProduct.setOutputDPI(mCursor.getString(mCursor.getColumnIndex("Output_DPI")));
                        idealProduct.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                        idealProduct.setMinPhotoCount(
                                mCursor.getString(mCursor.getColumnIndex("minPhotoCount")));
                        idealProduct.setMaxPhotoCount(
                                mCursor.getString(mCursor.getColumnIndex("maxPhotoCount")));

                        idealImages.add(idealProduct);
                    }
                } while (mCursor.moveToNext());

                // Only reached after a complete pass over a non-empty result. An empty result or
                // an exception mid-loop leaves the cursor open for the finally block.
                mCursor.close();
            }

            PhotoPrintPojo idealPojo = new PhotoPrintPojo();
            idealPojo.setImageId(R.drawable.ideal);
            idealPojo.setProductTypeId(Constant.Select_photos_label_ideal);
            // The label text comes from utility.getString for this constant and the stored
            // preference value, which is read again for each group.
            idealPojo.setProductType(utility.getString(Constant.Select_photos_label_ideal, preferencesUtil.getCheckedRadioButtonName(context)));
            idealPojo.setSelected(false);
            idealPojo.setProductSizeList(idealImages);
            photoPrintPojoList.add(idealPojo);

            PhotoPrintPojo classicPojo = new PhotoPrintPojo();
            classicPojo.setImageId(R.drawable.classic);
            classicPojo.setProductTypeId(Constant.Select_photos_label_classic);
            classicPojo.setProductType(utility.getString(Constant.Select_photos_label_classic, preferencesUtil.getCheckedRadioButtonName(context)));
            classicPojo.setSelected(false);
            classicPojo.setProductSizeList(classicImages);
            photoPrintPojoList.add(classicPojo);

            PhotoPrintPojo polaroidPojo = new PhotoPrintPojo();
            polaroidPojo.setImageId(R.drawable.polaroid);
            polaroidPojo.setProductTypeId(Constant.Select_photos_label_polaroid);
            polaroidPojo.setProductType(utility.getString(Constant.Select_photos_label_polaroid, preferencesUtil.getCheckedRadioButtonName(context)));
            polaroidPojo.setSelected(false);
            polaroidPojo.setProductSizeList(polaroidImages);

            // Layout lookup failures are only logged, so the polaroid group is still added,
            // possibly without one or both page layouts.
            try {
                polaroidPojo.setPPagePojo(getPageLyout("P", layoutGroupCode));
                polaroidPojo.setLPagePojo(getPageLyout("L", layoutGroupCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoPrintPojoList.add(polaroidPojo);

            return photoPrintPojoList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isClosed check keeps a cursor already closed by the loop from being closed a
            // second time.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return photoPrintPojoList;
    }

}
