/*
 * Robolectric tests of the photo print flow: they pick device photos with a size, type and
 * quantity, edit one, and save the project into the cart, checked through the app's SQLite tables.
 * Each test starts from AppRun.home, creates device photos and opens the print photo screen with
 * openPrintPhotos, which PhotoFilterTest also calls. Results of started activities are handed back
 * by hand with receiveResult, using the intent peeked before AppRun.follow. The helpers rows,
 * value and count each open the database through DatabaseManager and close it in a finally block,
 * so every open they make is matched by a close.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Cropimage.CropActivity;
import com.android.Database.DatabaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J13: photo prints of chosen device photos, one of them cropped, from the product screen into the cart. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPrintTest {

    /**
     * Starts the backend once before the class's tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void chosenPhotosWithSizeAndQuantityAreSavedAsPrintProjectInCart() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.devicePhotos(3);
        PhotoPrint_Activity print = openPrintPhotos(home, "My prints", 2);
        View photos = print.getSupportFragmentManager().findFragmentByTag("mainFragment").getView();
        ViewPager pager = photos.findViewById(R.id.viewpager);

        // Size 13 x 18 (the second of the sizes), two prints of each photo, the first two photos.
        ViewGroup sizes = (ViewGroup) ((ViewGroup) ((ViewGroup) photos.findViewById(R.id.listview_prd_size)).getChildAt(0)).getChildAt(1);
        sizes.getChildAt(1).findViewById(R.id.productSizeLayout).performClick();
        photos.findViewById(R.id.plusIcon).performClick();
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).findViewById(R.id.iv_photo_print).performClick();
            AppRun.idle(100);
        }
        // 2 photos with 2 prints each, so the total label ends with 4.
        assertTrue(((TextView) photos.findViewById(R.id.totalPrintText)).getText().toString().endsWith(" 4"));
        photos.findViewById(R.id.next_bt).performClick();

        // In the overview the user opens the first print, crops it and takes the edit.
        PhotoPrintsList list = AppRun.follow(print, PhotoPrintsList.class);
        AppRun.idle(500);
        ListView overview = list.findViewById(R.id.lv_photo_prints);
        overview.performItemClick(overview.getChildAt(0), 0, 0);
        PhotoPrintImageEditActivity edit = AppRun.follow(list, PhotoPrintImageEditActivity.class);
        AppRun.idle(500);
        edit.findViewById(R.id.iv_edit_vp).performClick();
        // The started intent is peeked, not taken, before AppRun.follow, so the editor's result
        // can later be delivered against the same request.
        Intent toEditor = Shadows.shadowOf(edit).peekNextStartedActivity();
        PreviewImageEditActivity editor = AppRun.follow(edit, PreviewImageEditActivity.class);
        AppRun.idle(500);
        editor.findViewById(R.id.cropTextView).performClick();
        Intent toCrop = Shadows.shadowOf(editor).peekNextStartedActivity();
        CropActivity crop = AppRun.follow(editor, CropActivity.class);
        AppRun.idle(1000);
        crop.findViewById(R.id.next_bt).performClick();
        AppRun.until("the crop", crop::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so the crop's
        // code and intent are given to the editor here.
        Shadows.shadowOf(editor).receiveResult(toCrop, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        editor.findViewById(R.id.next_bt).performClick();
        AppRun.until("the edited photo", editor::isFinishing);
        // The same hand-off one level up: the edited photo's result goes to the print edit screen,
        // whose back button then returns to the overview.
        Shadows.shadowOf(edit).receiveResult(toEditor, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        edit.findViewById(R.id.back_bt).performClick();

        // The overview's cart button saves the print project into the cart.
        list.findViewById(R.id.next_bt).performClick();
        // the background save writes the project's pages first, its photos after them
        AppRun.until("the prints in the cart", () -> rows("My prints").length() > 0
                && count("SELECT COUNT(*) FROM Project_Table WHERE project_name_db='My prints'") == 2);
        // one row per print page: project of 2 photos, 4 prints, all 13 x 18 ("ideal"), in the cart (status 0)
        assertEquals("HF_PRINT_13x18 0 2,4,4,0,0|HF_PRINT_13x18 0 2,4,4,0,0|", rows("My prints"));
        assertEquals(2, count("SELECT COUNT(*) FROM Project_Table WHERE project_name_db='My prints'"));
        // the cropped print's photo is its edited copy, a file in the project's folder
        String edited = value("SELECT image_url_db FROM Project_Table WHERE project_name_db='My prints' AND image_url_db LIKE '%/.Edited/%'");
        // value returns an empty string when no edited row exists, so the check fails with the
        // empty path as its message; replace turns file:/ into / in the stored URL.
        assertTrue(edited, new File(edited.replace("file:/", "/")).isFile());
    }

    @Test
    public void deselectingAnIdealPrintKeepsThePolaroidOfTheSamePhoto() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.devicePhotos(2);
        // the shop offers its polaroid size among the photo prints
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE ProductList SET ProductCat='HF_PRINT' WHERE productCode='HF_POLAROID_1012'");
        DatabaseManager.getInstance().closeDatabase();
        PhotoPrint_Activity print = openPrintPhotos(home, "Polaroid prints", 2);
        View photos = print.getSupportFragmentManager().findFragmentByTag("mainFragment").getView();
        ViewPager pager = photos.findViewById(R.id.viewpager);

        // The first photo as a polaroid, then as an ideal print, which the user takes back.
        printType(photos, "Select_photos_label_polaroid");
        pager.getChildAt(0).findViewById(R.id.iv_photo_print).performClick();
        AppRun.idle(100);
        printType(photos, "Select_photos_label_ideal");
        pager.getChildAt(0).findViewById(R.id.iv_photo_print).performClick();
        AppRun.idle(100);
        pager.getChildAt(0).findViewById(R.id.iv_photo_print).performClick();
        AppRun.idle(100);
        photos.findViewById(R.id.next_bt).performClick();
        PhotoPrintsList list = AppRun.follow(print, PhotoPrintsList.class);
        AppRun.idle(500);
        list.findViewById(R.id.next_bt).performClick();
        AppRun.until("the save", list::isFinishing);
        // Only the polaroid row is left, for one photo and one print, none of them ideal.
        assertEquals("HF_POLAROID_1012 0 1,1,0,0,1|", rows("Polaroid prints"));
    }

    /**
     * From the product screen: the prints category (Fotografie), a project of that name, the
     * first device album; the photo screen once it shows at least that many photos.
     */
    static PhotoPrint_Activity openPrintPhotos(SelectProductTypeScreen_Activity home, String project, int shown) throws Exception {
        RecyclerView categories = home.findViewById(R.id.product_grid);
        AppRun.until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 4);
        // Scrolling first lays out position 4, so findViewHolderForAdapterPosition finds its
        // holder.
        categories.scrollToPosition(4);
        AppRun.idle(100);
        View prints = categories.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Fotografie", ((TextView) prints.findViewById(R.id.txt_product_titel)).getText().toString());
        prints.performClick();
        // Tapping the category opens a dialog asking for the project name, and its yes button
        // starts the print photo screen.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editTextProjectName)).setText(project);
        name.findViewById(R.id.yesButton).performClick();
        PhotoPrint_Activity print = AppRun.follow(home, PhotoPrint_Activity.class);
        ListView albums = print.findViewById(R.id.gallery_album_listview);
        AppRun.until("the device albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        // Opens the first album, and no row view is passed to the click.
        albums.performItemClick(null, 0, 0);
        AppRun.idle(100);
        ViewPager pager = print.getSupportFragmentManager().findFragmentByTag("mainFragment").getView().findViewById(R.id.viewpager);
        // Waits until the pager has laid out at least shown pages, which the callers then reach
        // with getChildAt.
        AppRun.until("the album photos", () -> pager.getAdapter() != null && pager.getChildCount() >= shown);
        return print;
    }

    /** Taps the print type (ideal, classic, polaroid) in the type list of the photo screen. */
    private static void printType(View photos, String typeId) throws Exception {
        android.widget.AdapterView<?> types = photos.findViewById(R.id.listview_prd);
        // Every entry whose type id matches is clicked, not only the first; with no match nothing
        // is clicked and only the idle runs.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            // The adapter's items are PhotoPrintPojo, and getProductTypeId holds label keys such
            // as Select_photos_label_ideal.
            if (((com.android.beans.PhotoPrintPojo) types.getAdapter().getItem(i)).getProductTypeId().equals(typeId)) {
                types.performItemClick(null, i, i);
            }
        }
        AppRun.idle(300);
    }

    /**
     * Returns each OrderedProjects row of the project as code, status and image counts, e.g.
     * HF_PRINT_13x18 0 2,4,4,0,0|, or an empty string when the project has no row.
     */
    private static String rows(String project) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT productCode, productStatus, imageCountandType FROM OrderedProjects WHERE projectName=?",
                new String[] {project})) {
            while (c.moveToNext()) {
                out.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append('|');
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return out.toString();
    }

    /**
     * Returns the first column of the first row, or an empty string when the query returns none.
     */
    private static String value(String sql) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the first column of the first row as an int, or 0 when there is no row.
     */
    private static int count(String sql) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
