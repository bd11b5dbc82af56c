/*
 * Opens a canvas editor, lets its help screen go by, saves the canvas to the cart and checks the
 * rows it writes. The OrderedProjects row must hold status, product code and photo count, and
 * Project_Table must name the photo and its album. The started login screen shows that the cart
 * asks for a login first. query() is a shared helper that turns the one row a query finds into a
 * space-joined string.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.Database.DatabaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J10: a single-page product (canvas) from its product size through its editor into the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.AssetList.class)
public class SinglePageProductTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void canvasWithDevicePhotoIsSavedIntoCart() throws Exception {
        PreviewCanvasActivity_Pillow editor =
                (PreviewCanvasActivity_Pillow) AppRun.openSinglePageEditor("HF_CANVAS", "My canvas");
        // the editor takes taps two seconds after it opens; its first visit opens its help screen
        AppRun.idle(2500);
        // Takes every intent started so far, such as the help screen, so the peek below sees only
        // what the save starts.
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        editor.findViewById(R.id.apply).performClick();
        // The condition given to AppRun.until is any newly started activity, which follows the
        // save.
        AppRun.until("the save", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);

        // Status 0, size code HF_CANVAS_3020 and one photo.
        assertEquals("0 HF_CANVAS_3020 1", query(
                "SELECT productStatus, productCode, noOfPhotos FROM OrderedProjects WHERE projectName=?", "My canvas"));
        // The photo row gives the image's file name and the album it was taken from.
        assertEquals("IMG_0001.jpg Camera", query(
                "SELECT originalImageName, albumName FROM Project_Table WHERE project_name_db=?", "My canvas"));
        // no user is logged in, so the cart asks for a login first
        assertEquals(LoginActivityNew.class.getName(),
                Shadows.shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** The columns of the only row the query finds, joined by spaces. */
    static String query(String sql, String arg) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, new String[] {arg})) {
            // Exactly one row is required; with none or several the test fails before any column
            // is read.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Example: a row of 0, HF_CANVAS_3020 and 1 becomes "0 HF_CANVAS_3020 1".
            StringBuilder row = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                row.append(' ').append(c.getString(i));
            }
            return row.toString();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
