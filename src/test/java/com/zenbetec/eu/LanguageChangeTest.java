/*
 * Checks that choosing English in the side menu moves the app off its Slovak defaults. The home
 * screen's sync service is run until it stops itself, and the Slovak menu labels and the Slovak
 * country name in the POSTALSHIPPING table are asserted. The English radio button is then tapped,
 * and the test checks the menu, the stored language and splash text, the refetched shipping rules,
 * the login screen's texts and its validation dialog, and the products header. countryName reads
 * the app's own SQLite table through DatabaseManager.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.android.Database.DatabaseManager;
import com.android.Util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J23: the user switches the language in the side menu; labels and shipping rules follow it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChangeTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void menuLanguageChoiceSwitchesLabelsAndRefetchesShippingRules() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        // The sync started by the home screen is run to its end so that labels and shipping rows
        // exist before the Slovak values are read.
        SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
        AppRun.until("the sync chain to end", () -> Shadows.shadowOf(sync).isStoppedBySelf());
        MenuActivity menu = AppRun.openMenu(home);
        assertEquals("Začať projekt", text(menu, R.id.hometext));
        assertEquals("Slovensko", countryName("SK"));
        assertEquals("Verzia 3.7.4", text(menu, R.id.applicationVersion));

        menu.findViewById(R.id.languageText).performClick();
        // Picking the radio button is all it takes; no confirm button is pressed before the labels
        // are checked.
        menu.findViewById(R.id.englishRadioButton).performClick();

        PreferencesUtil pref = new PreferencesUtil(menu);
        assertEquals("EN", pref.getCheckedRadioButtonName(menu));
        assertEquals("Start project", text(menu, R.id.hometext));
        assertEquals("Language", text(menu, R.id.languageText));
        // a label the server changed in the sync
        assertEquals("Photo gifts made by you", pref.getSplashText());
        // The shipping rules are fetched again in the background after the switch, so the table is
        // polled instead of read once.
        AppRun.until("the English shipping rules", () -> "Slovakia".equals(countryName("SK")));
        assertEquals("Version 3.7.4", text(menu, R.id.applicationVersion));

        // the login screen's texts, and its message for a login without e-mail and password
        menu.findViewById(R.id.loginLayout).performClick();
        LoginActivityNew login = AppRun.follow(menu, LoginActivityNew.class);
        assertEquals("Log in", text(login, R.id.tv_login));
        assertEquals("Password", ((TextView) login.findViewById(R.id.et_login_password)).getHint().toString());
        login.findViewById(R.id.tv_login).performClick();
        // The dialog's title, message and button come back joined, each followed by '|'.
        assertEquals("Missing details|Please enter your e-mail address and password.|OK|", AppRun.dialogText());

        menu.findViewById(R.id.startProjectTextView).performClick();
        SelectProductTypeScreen_Activity products = AppRun.follow(menu, SelectProductTypeScreen_Activity.class);
        assertEquals("Products", text(products, R.id.header_titel));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String countryName(String code) {
        // openDatabase and closeDatabase are paired through finally, so the handle is released
        // even when the query throws; null means no row for that code.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT countryName FROM POSTALSHIPPING WHERE CountryCode=?", new String[] {code})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
