/*
 * Takes a wall calendar from the product screen to the cart: it names the project, picks a holiday
 * country on a wheel, selects 13 device photos, arranges them and opens the month editor. The test
 * then checks the stored holidays, the 13 month pages and their holiday cells against the
 * database, and applies the editor to put the calendar in the cart. Helpers turn the wheel with a
 * slow drag, find a started activity among others in the shadow queue, and read one value from the
 * database, closing it again each time. Most steps wait on a condition because the screens load
 * data from the server or the device asynchronously.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Database.DatabaseManager;
import com.android.Util.Utility;
import com.android.beans.CalendarPojo;
import com.android.beans.CellPojo;
import com.android.beans.ParpageBean;
import com.android.calendar.CalendarPreview;
import com.android.calendar.CalendarStartScreen;
import com.android.wheel.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J12: a wall calendar from the product screen through the calendar setup and editor into the cart. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void holidaysOfChosenCountryStoredMonthsBuiltAndCalendarInCart() throws Exception {
        Activity splash = AppRun.launch().get();
        // A non-null main URL shows that the health check has answered and the server address is
        // known.
        AppRun.until("the health check", () -> Utility.MAINURL != null);
        AppRun.devicePhotos(13);

        Intent in = new Intent(splash, ProductDetailActivity.class);
        in.putExtra("productCat", "HF_CALENDAR");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, in).setup().get();
        GridView sizes = detail.findViewById(R.id.product_grid);
        AppRun.until("the calendar sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getCount() > 0);
        sizes.performItemClick(null, 0, 0);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editTextProjectName)).setText("My calendar");
        name.findViewById(R.id.yesButton).performClick();
        CalendarStartScreen start = AppRun.follow(detail, CalendarStartScreen.class);

        // The holiday country wheel opens on Austria (Rakúsko); the user turns it on to Czechia.
        TextView country = start.findViewById(R.id.text_cal_selected_country);
        country.performClick();
        AppRun.idle(600);
        // One item up on the country wheel moves it from the first country shown to the next,
        // checked below by its label.
        turn(start.findViewById(R.id.country_container).findViewById(R.id.year), 1);
        assertEquals("Česko", country.getText().toString());
        start.findViewById(R.id.buttton_start_cal).performClick();
        PhotoSelectionActivity photos = AppRun.follow(start, PhotoSelectionActivity.class);
        // Holidays are stored once the photo screen opens; the counts prove that only the chosen
        // country's six rows were kept.
        AppRun.until("the holidays", () -> count("SELECT COUNT(*) FROM CalHolidayDetail") > 0);
        assertEquals(6, count("SELECT COUNT(*) FROM CalHolidayDetail WHERE countryCode='CZ'"));
        assertEquals(0, count("SELECT COUNT(*) FROM CalHolidayDetail WHERE countryCode<>'CZ'"));

        // One photo per month: the user selects the whole album and goes on.
        ListView albums = photos.findViewById(R.id.gallery_album_listview);
        AppRun.until("the device albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        albums.performItemClick(null, 0, 0);
        AppRun.idle(100);
        View grid = photos.getSupportFragmentManager().findFragmentByTag("albumGrid").getView();
        AppRun.until("the album photos", () -> ((AdapterView<?>) grid.findViewById(R.id.asset_grid)).getAdapter() != null);
        grid.findViewById(R.id.selectAllTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Selecting the whole album must put all 13 device photos, one per month, into the gallery
        // list before going on.
        AppRun.until("all photos selected", () -> GlobalState.getInstance().get_galleryList().size() == 13);
        AppRun.idle(1500);
        grid.findViewById(R.id.next_bt).performClick();
        ArrangePhotoSequenceActivity arrange = AppRun.follow(photos, ArrangePhotoSequenceActivity.class);
        AppRun.idle(500);
        arrange.findViewById(R.id.next_bt).performClick();
        Intent[] editor = new Intent[1];
        // The editor intent is captured by a lambda that writes into the one-element array,
        // because a local variable cannot be assigned inside a lambda.
        AppRun.until("the months to be built", () -> (editor[0] = started(arrange, CalendarPreview.class)) != null);
        CalendarPreview preview = Robolectric.buildActivity(CalendarPreview.class, editor[0]).setup().get();

        // Thirteen months from this one, each with a grid whose holiday cells are the Czech holidays of that month.
        List<ParpageBean> pages = GlobalState.getInstance().getParpageArrayList();
        assertEquals(13, pages.size());
        java.util.Calendar month = java.util.Calendar.getInstance();
        for (ParpageBean page : pages) {
            CalendarPojo cal = page.getPagePojo().getCalendarPojo();
            // Months are compared as year × 12 + month so that crossing a year still counts as one
            // step: month 11 of year Y gives 12Y + 11 and the next page, month 0 of Y + 1, gives
            // 12Y + 12.
            assertEquals(month.get(java.util.Calendar.YEAR) * 12 + month.get(java.util.Calendar.MONTH), cal.getYear() * 12 + cal.getMonth());
            int holidayCells = 0;
            for (CellPojo cell : cal.getCellPojos()) {
                holidayCells += "Holiday".equalsIgnoreCase(cell.getType()) ? 1 : 0;
            }
            // Calendar months start at 0, so month 4 gives the pattern "Y-05-%", where %% becomes
            // a literal % wildcard for any day of that month.
            assertEquals(count("SELECT COUNT(*) FROM CalHolidayDetail WHERE countryCode='CZ' AND HolidayDate LIKE ?",
                    String.format("%04d-%02d-%%", cal.getYear(), cal.getMonth() + 1)), holidayCells);
            month.add(java.util.Calendar.MONTH, 1);
        }

        preview.findViewById(R.id.apply).performClick();
        // A product status of "0" for the project is taken as the calendar being in the cart.
        AppRun.until("the calendar in the cart", () -> "0".equals(status("My calendar")));
        // One project row per month page: 13 rows under the project name.
        assertEquals(13, count("SELECT COUNT(*) FROM Project_Table WHERE project_name_db=?", "My calendar"));
        // the first month page as drawn by the editor is the project's thumbnail
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                Utility.APP_FOLDER + "My calendar/" + com.android.Util.Constant.COVER_THUMBNAIL).isFile());
    }

    /** Turns the wheel on by whole items, as a slow finger drag upwards does. */
    private static void turn(WheelView wheel, int items) throws Exception {
        // A fifth of the wheel's height is used as the distance of one item.
        int h = wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 200 ms apart spread the drag over two seconds, slow enough that the wheel
            // follows the finger and does not fling.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - i * h * items / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, x, y - h * items, 0));
        // The idle lets the wheel settle on the nearest item and update its label.
        AppRun.idle(1000);
    }

    /** The next intent by which the activity started cls, passing over others (help screens), or null. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent i;
        // Each call takes one intent off the queue, so the intents passed over are used up for
        // later calls.
        while ((i = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private static String status(String project) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT productStatus FROM OrderedProjects WHERE projectName=?", new String[] {project})) {
            // Null means the project has no row in the ordered-projects table yet.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    private static int count(String sql, String... args) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, args)) {
            // An empty result counts as 0; the cursor is closed before the finally block closes
            // the database.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
