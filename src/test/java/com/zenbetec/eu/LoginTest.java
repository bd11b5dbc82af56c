/*
 * Runs a customer's account through the whole login cycle against the local backend. Registration
 * goes through the e-mail and password step, then the address form, after which the test waits for
 * the success dialog and checks the stored login id and auth key. Dismissing the dialog leads to
 * the cart. The guest re-login service that registration started is then run until it stops.
 * Logging out through the menu empties the stored login id. A mistyped password leaves it empty,
 * and the registered one fills it and the first name again.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J15: a new customer registers (express registration: e-mail and password, then the address), the
 * guest re-login service logs in with the stored account, the customer logs out, a wrong password is
 * refused and the right one logs in again. The server keeps and checks the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String EMAIL = "jana.kovacova@example.sk";

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void newCustomerRegistersLogsOutAndLogsInAgain() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        PreferencesUtil pref = new PreferencesUtil(home);
        // Enters e-mail and password on the first registration step and returns the address screen
        // that follows.
        AfterRegistrationShippingActivity address = AppRun.openRegistration(home, EMAIL, "secret12");
        AppRun.pickGender(address, 1);
        type(address, R.id.et_firstName, "Jana");
        type(address, R.id.et_lastName, "Kovacova");
        type(address, R.id.et_street, "Obchodna");
        type(address, R.id.et_houseno, "7");
        type(address, R.id.et_zip, "81106");
        type(address, R.id.et_city, "Bratislava");
        address.findViewById(R.id.tv_continue_shipping).performClick();
        // The server's answer arrives asynchronously, so the success dialog is polled for before
        // the stored account is checked.
        AppRun.until("the registration", () -> AppRun.dialogText().contains(AppRun.label(Constant.Login_register_success_message)));
        assertEquals(EMAIL, pref.getUserLoginId());
        // A non-empty auth key shows the server issued one on registration, not only that the
        // e-mail was saved.
        assertTrue(pref.getAuthKey().length() > 0);
        AppRun.tapDialogButton(AppRun.label(Constant.Login_registererror_ok));
        // Dismissing the success dialog must lead on to the cart screen.
        Intent next = Shadows.shadowOf(address).getNextStartedActivity();
        assertEquals(MyCart_Actitivity.class.getName(), next.getComponent().getClassName());

        // the registration started the guest re-login: it logs in with the stored account and stops
        ServiceCallGeustUserLogin relogin = AppRun.runStartedService(ServiceCallGeustUserLogin.class);
        AppRun.until("the re-login", () -> Shadows.shadowOf(relogin).isStoppedBySelf());

        MenuActivity menu = AppRun.openMenu(home);
        menu.findViewById(R.id.lagoutLayout).performClick();
        AppRun.tapDialogButton(AppRun.label(Constant.Logout_ok));
        // Logout leaves an empty string, not null, as the stored login id.
        assertEquals("", pref.getUserLoginId());

        menu = AppRun.openMenu(home);
        menu.findViewById(R.id.loginLayout).performClick();
        LoginActivityNew login = AppRun.follow(menu, LoginActivityNew.class);
        type(login, R.id.et_login_email, EMAIL);
        // One character off the registered "secret12"; the server refuses it and nothing is
        // stored.
        type(login, R.id.et_login_password, "secret13");
        login.findViewById(R.id.tv_login).performClick();
        AppRun.until("the wrong-password message",
                () -> AppRun.dialogText().contains(AppRun.label(Constant.Api_login_error_wrongpassword)));
        assertEquals("", pref.getUserLoginId());

        type(login, R.id.et_login_password, "secret12");
        login.findViewById(R.id.tv_login).performClick();
        final Activity loggingIn = login;
        // The login screen finishing is the sign of a successful login; the first name checked
        // after it comes back from the server with the account.
        AppRun.until("the login", loggingIn::isFinishing);
        assertEquals(EMAIL, pref.getUserLoginId());
        assertEquals("Jana", pref.getFIRSTNAME());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
