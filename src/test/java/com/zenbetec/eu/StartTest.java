package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.android.Database.DatabaseManager;
import com.android.Util.Utility;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J1: the start, from the launcher to the product screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void splashCopiesDatabaseChecksServerSyncsAndOpensProducts() throws Exception {
        Activity splash = AppRun.launch().get();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("MemoPrint").exists());

        AppRun.until("the health check", () -> Utility.MAINURL != null);
        assertEquals("http://127.0.0.1:18080/", Utility.MAINURL);

        SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
        AppRun.until("the sync chain to end", () -> Shadows.shadowOf(sync).isStoppedBySelf());
        assertEquals("Photo gifts made by you", label("EN", "Splash_label_texttag"));

        AppRun.idle(3500);
        View tapTarget = splash.findViewById(R.id.mainLayout);
        tapTarget.performClick();
        AppRun.idle(100);
        AppRun.follow(splash, SelectProductTypeScreen_Activity.class);
    }

    private static String label(String lang, String key) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT labelValue FROM languageDATA WHERE langCode=? AND labelKey=?",
                new String[] {lang, key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
