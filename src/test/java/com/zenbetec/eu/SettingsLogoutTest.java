/*
 * Logs in, puts the device on mobile data and works the settings panel of the menu: it turns off
 * uploads over cellular data, turns help off and logs out. Utility.isOnlineForUpload and the
 * PreferencesUtil flags are read before and after each switch to show its effect. Opening the menu
 * again after logout shows the login entry and hides logout and rating.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J27: in the menu's settings the user stops uploads over cellular data, turns help off and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void settingsSwitchCellularUploadAndHelpAndLogoutClearsLogin() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        // pref and utility are taken from the home screen before login and read again after each
        // switch, so they show stored settings and not screen state.
        PreferencesUtil pref = new PreferencesUtil(home);
        Utility utility = Utility.getInstance(home);
        AppRun.login(home, "anna@example.com", "photo123");
        // the device is on mobile data, over which a new install uploads until the user says no
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager reports a connected network of mobile type.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Before any switch, uploads are allowed over mobile data.
        assertTrue(utility.isOnlineForUpload(home));

        MenuActivity menu = AppRun.openMenu(home);
        menu.findViewById(R.id.settingsText).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.settingsLayout).getVisibility());
        // The logout label starts with the logged-in customer's first name and a comma.
        assertEquals("Anna, " + AppRun.label(Constant.Myaccount_button_logout),
                ((TextView) menu.findViewById(R.id.logoutText)).getText().toString());

        menu.findViewById(R.id.toggleButtonCellular).performClick();
        // After the cellular switch, the same mobile network no longer counts as online for
        // uploads.
        assertFalse(utility.isOnlineForUpload(home));
        menu.findViewById(R.id.toggleButtonHelp).performClick();
        assertFalse(pref.getHelpToggleStatus());

        menu.findViewById(R.id.lagoutLayout).performClick();
        AppRun.tapDialogButton(AppRun.label(Constant.Logout_ok));
        // Logout leaves an empty login id in the preferences and finishes the menu.
        assertEquals("", pref.getUserLoginId());
        assertTrue(menu.isFinishing());

        menu = AppRun.openMenu(home);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lagoutLayout).getVisibility());
        // The rating entry is hidden once no one is logged in.
        assertEquals(View.GONE, menu.findViewById(R.id.ratingText).getVisibility());
    }
}
