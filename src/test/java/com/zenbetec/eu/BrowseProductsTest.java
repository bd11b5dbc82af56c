/*
 * Walks the product browse screens: categories on the home screen, then the sizes of one category
 * on the detail screen. The first test waits until the product texts file is on disk and the
 * category list holds 13 entries, opens the first category and checks its two sizes and the
 * description served that day. The second test writes its own sub-category data and size
 * priorities, opens the detail screen directly, and checks how sizes are sorted and how the
 * sub-category picker filters them.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Database.DatabaseManager;
import com.android.Util.Utility;
import com.android.beans.ProductListDetailBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2: browse the products, from the product screen to the sizes of a category. */
@RunWith(RobolectricTestRunner.class)
public class BrowseProductsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void tappingACategoryShowsItsSizes() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        RecyclerView categories = home.findViewById(R.id.product_grid);
        // the product texts of the day come with PRODUCT_LANG_UPDATE
        AppRun.until("the product texts", () -> home.getFileStreamPath("productdata").exists());
        AppRun.until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 13);
        // A short idle lets the recycler view bind its holders before position 0 is looked up.
        AppRun.idle(100);
        RecyclerView.ViewHolder first = categories.findViewHolderForAdapterPosition(0);
        assertEquals("Fotokniha", ((TextView) first.itemView.findViewById(R.id.txt_product_titel)).getText().toString());
        first.itemView.performClick();

        ProductDetailActivity detail = AppRun.follow(home, ProductDetailActivity.class);
        GridView sizes = detail.findViewById(R.id.product_grid);
        AppRun.until("the sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getCount() > 0);
        assertEquals(2, sizes.getAdapter().getCount());
        ProductListDetailBean a4 = (ProductListDetailBean) sizes.getAdapter().getItem(0);
        assertEquals("HF_PBP_A4P", a4.getProductCode());
        // the description the shop changed today
        assertEquals("21 x 29,7 cm, 24 až 128 strán, teraz aj s matnou obálkou", a4.getDE_Product_Description());
        assertEquals("HF_PBP_A5L", ((ProductListDetailBean) sizes.getAdapter().getItem(1)).getProductCode());
    }

    @Test
    public void sizesGoByPriorityNumberAndTheSubCategoryPickerFiltersThem() throws Exception {
        Context app = AppRun.launch().get().getApplicationContext();
        // the sub-categories stored as the app stores a PRODUCT_LANG_UPDATE answer, and (by SQL)
        // size priorities whose number order differs from their text and row order
        Utility.getInstance(app).saveProductDataToInternalStorage("{\"subCategory\":["
                + "{\"categoryCode\":\"HF_PHOTOBOOK\",\"code\":\"HF_PB_LANDSCAPE\",\"langCode\":\"SK\",\"labelText\":\"Na šírku\",\"priority\":\"2\"},"
                + "{\"categoryCode\":\"HF_PHOTOBOOK\",\"code\":\"HF_PB_PORTRAIT\",\"langCode\":\"SK\",\"labelText\":\"Na výšku\",\"priority\":\"1\"}]}", app);
        // Priorities stored as text, '10' for A4 and '9' for the rest: as text '10' comes before
        // '9', as numbers 9 comes before 10, so A5L coming first proves the sizes are sorted by
        // number.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE ProductList SET Product_priority ="
                + " CASE productCode WHEN 'HF_PBP_A4P' THEN '10' ELSE '9' END WHERE ProductCat='HF_PHOTOBOOK'");
        // Each openDatabase is paired with a closeDatabase, as the manager expects.
        DatabaseManager.getInstance().closeDatabase();

        Intent open = new Intent(app, ProductDetailActivity.class).putExtra("productCat", "HF_PHOTOBOOK");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        GridView sizes = detail.findViewById(R.id.product_grid);
        ListView picker = detail.findViewById(R.id.subCatList);
        AppRun.until("the sizes", () -> sizes.getAdapter() != null && picker.getAdapter() != null);
        assertEquals("HF_PBP_A5L", ((ProductListDetailBean) sizes.getAdapter().getItem(0)).getProductCode());
        assertEquals("HF_PBP_A4P", ((ProductListDetailBean) sizes.getAdapter().getItem(1)).getProductCode());
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Two sub-categories give three entries; entry 0 shows every size again, as the last check
        // proves.
        assertEquals(3, picker.getAdapter().getCount());

        // Entry 1 is "Na výšku", the sub-category with priority 1, so the picker lists
        // sub-categories by priority; filtering by it leaves only A4.
        picker.performItemClick(null, 1, 1);
        assertEquals("Na výšku", ((TextView) detail.findViewById(R.id.spinnerTxt)).getText().toString());
        assertEquals(1, sizes.getAdapter().getCount());
        assertEquals("HF_PBP_A4P", ((ProductListDetailBean) sizes.getAdapter().getItem(0)).getProductCode());

        // The picker is opened again through its layer before the next choice is made.
        detail.findViewById(R.id.spinCustomlayer).performClick();
        picker.performItemClick(null, 0, 0);
        assertEquals(2, sizes.getAdapter().getCount());
    }
}
