/*
 * Tests the app start and the update rules it depends on. A launch places the bundled database,
 * runs a health check that sets Utility.MAINURL and starts a sync service. sync() runs that
 * service until it stops itself, after which label, product and layout rows hold the server's
 * newer data. Other tests show an update dialog for an outdated app, show that a second start with
 * stored update dates leaves local edits alone, and show that the JSON parsers give nothing to
 * store for failing or non-JSON answers. query() and execute() read and change the database
 * directly.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.android.Database.DatabaseManager;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.parser.JsonUpdate_Parser;
import com.zenbetec.server.BackendServer;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** J1: the start, from the launcher to the product screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void splashCopiesDatabaseChecksServerSyncsAndOpensProducts() throws Exception {
        Activity splash = AppRun.launch().get();
        // Right after launch the database file MemoPrint exists in the app's database folder.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("MemoPrint").exists());

        AppRun.until("the health check", () -> Utility.MAINURL != null);
        // The health check points the app at the local test backend on the loopback address.
        assertEquals("http://127.0.0.1:18080/", Utility.MAINURL);

        sync();
        // labels, products and layouts changed on the server after the bundled database was made
        assertEquals("Photo gifts made by you", label("EN", "Splash_label_texttag"));
        // The product row now carries the server's update time instead of the bundled one.
        assertEquals("2026-12-01 10:00:00", query("SELECT RecUpdateDate FROM ProductList WHERE ProductID='101'"));
        // The layout row now holds page XML from the server.
        assertTrue(query("SELECT xmlData FROM LayoutDB WHERE ID='2001'").startsWith("<page"));

        // 3500 ms lets the splash show its title.
        AppRun.idle(3500);
        TextView hello = splash.findViewById(R.id.SplashTitle_Txt);
        assertEquals(View.VISIBLE, hello.getVisibility());
        // the OEM settings make Slovak the language; the splash shows the labels it read at its start
        assertEquals("SK", new PreferencesUtil(splash).getCheckedRadioButtonName(splash));
        // The title is the Slovak greeting, since the splash reads its labels at its start.
        assertEquals("Ahoj", hello.getText().toString());
        splash.findViewById(R.id.mainLayout).performClick();
        AppRun.idle(100);
        AppRun.follow(splash, SelectProductTypeScreen_Activity.class);
    }

    @Test
    public void outdatedAppGetsTheUpdateDialogOnTheSplash() throws Exception {
        // A newer latest version on the backend makes the running app outdated; the finally block
        // restores the default, so later tests start without the dialog.
        BackendServer.start().getBackend().setLatestAppVersion("3.8.0");
        try {
            Activity splash = AppRun.launch().get();
            // other dialogs (Play services, progress) may come and go beside it
            Dialog[] shown = new Dialog[1];
            AppRun.until("the update dialog", () -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.findViewById(R.id.msg) != null).findFirst().orElse(null)) != null);
            Dialog dialog = shown[0];
            assertTrue(dialog.isShowing());
            assertEquals(label("SK", "Api_oldversion_message"), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
            // The stored app-update flag stays false while the dialog is showing.
            assertFalse(new PreferencesUtil(splash).getAppUpdateVersion());
        } finally {
            BackendServer.start().getBackend().setLatestAppVersion("3.7.4");
        }
    }

    @Test
    public void nextStartSendsTheStoredDatesAndGetsNothingNew() throws Exception {
        // The first launch and sync store the server's update dates in UpdateManager.
        AppRun.launch();
        AppRun.until("the health check", () -> Utility.MAINURL != null);
        sync();
        String labelDate = query("SELECT LanguageUpdaetDate FROM UpdateManager");
        assertEquals("2026-12-01 10:00:00", labelDate);
        assertEquals("2026-12-01 10:00:00", query("SELECT ProductUpdateDate FROM UpdateManager"));
        // Local edits to one label and one product; a sync that fetched them again would overwrite
        // both.
        execute("UPDATE languageDATA SET labelValue='kept' WHERE langCode='EN' AND labelKey='Splash_label_texttag'");
        execute("UPDATE ProductList SET Width='1' WHERE ProductID='101'");

        AppRun.launch();
        sync();
        // Both edits survive the second sync, and the stored label date is unchanged, so the
        // server sent nothing newer than the dates the app sent.
        assertEquals("kept", label("EN", "Splash_label_texttag"));
        assertEquals("1", query("SELECT Width FROM ProductList WHERE ProductID='101'"));
        assertEquals(labelDate, query("SELECT LanguageUpdaetDate FROM UpdateManager"));
    }

    @Test
    public void parsersGiveNothingToStoreForFailingOrBrokenAnswers() throws Exception {
        JsonUpdate_Parser parser = new JsonUpdate_Parser();
        String page = "<html><body>502 Bad Gateway</body></html>";
        // An HTML error page gives null from the product parser, while the layout and product-text
        // parsers throw JSONException below.
        assertNull(parser.parseJsonResponce(page));
        // success false yields a response marked unsuccessful with no data list, though the data
        // array has entries.
        assertFalse(parser.parseJsonResponce("{\"success\":false,\"data\":[{\"id\":\"101\",\"coverDetails\":[]}]}").isSuccess());
        assertNull(parser.parseJsonResponce("{\"success\":false,\"data\":[{\"id\":\"101\",\"coverDetails\":[]}]}")
                .getJsonProductUpdate_DataPojo());
        // an entry without its cover details is kept, and so are the others
        assertEquals(2, parser.parseJsonResponce("{\"success\":true,\"data\":[{\"id\":\"101\",\"coverDetails\":[]},{\"id\":\"102\"}]}")
                .getJsonProductUpdate_DataPojo().size());
        // For layouts, success false gives an empty list instead of null.
        assertTrue(parser.parseLayoutJsonResponce("{\"success\":false,\"data\":[{\"ID\":\"1\"}]}").getLayoutUpdate_DataPojo().isEmpty());
        assertNull(parser.parseProductLangUpdateJsonResponce("{\"success\":false,\"data\":{\"product\":[{\"field\":\"title\"}]}}")
                .getProductList());
        try {
            parser.parseLayoutJsonResponce(page);
            fail("a page that is no JSON must not pass as a layout list");
        } catch (JSONException expected) {
        }
        try {
            parser.parseProductLangUpdateJsonResponce(page);
            fail("a page that is no JSON must not pass as product texts");
        } catch (JSONException expected) {
        }
    }

    /** Runs the sync service the splash started, to its end. */
    private static void sync() throws Exception {
        // The splash starts the service some time after launch, so its intent must be seen before
        // AppRun.runStartedService is called.
        AppRun.until("the sync service to start", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedService() != null);
        SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
        // The sync has ended when the service has stopped itself.
        AppRun.until("the sync chain to end", () -> Shadows.shadowOf(sync).isStoppedBySelf());
    }

    private static String label(String lang, String key) {
        return query("SELECT labelValue FROM languageDATA WHERE langCode='" + lang + "' AND labelKey='" + key + "'");
    }

    private static String query(String sql) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query finds no row.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Runs a statement that returns nothing, such as the UPDATEs above.
     */
    private static void execute(String sql) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL(sql);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
