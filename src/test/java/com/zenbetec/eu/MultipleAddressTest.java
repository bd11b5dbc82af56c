/*
 * Sets the running server's multipleAddress OEM setting to "Yes" and runs the sync, so a logged-in
 * customer's checkout goes through Shipping_Information. The test then checks the address form's
 * rules: the phone is required, the country spinner fills the dialling code, and the postal code
 * length follows the chosen country. The accepted address, shipping charge and order total must
 * reach PaymentNew in the intent's "bundle" extra. A finally block restores the setting to "No",
 * so the server's shared state does not leak into later tests.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.Util.Constant;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J16 for a shop whose OEM settings say multipleAddress "Yes" (set on the local server in-process
 * before the sync): the cart's order button opens Shipping_Information, whose countries come with
 * their dialling codes from COUNTRY_URL and their postal rules from POSTALSHIPPING; the checked
 * address goes on to PaymentNew. In this (blue) build the billing address button is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleAddressTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
        // a spinner tells its listener of a new selection at its next layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void shippingAddressIsCheckedAndHandedToPayment() throws Exception {
        Backend backend = BackendServer.getRunning().getBackend();
        // Must happen before the sync below, since the app takes the setting from the server
        // during that sync.
        backend.setOemSetting("multipleAddress", "Yes");
        try {
            SelectProductTypeScreen_Activity home = AppRun.home();
            SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
            AppRun.until("the sync", () -> Shadows.shadowOf(sync).isStoppedBySelf());
            AppRun.login(home, "anna@example.com", "photo123");
            AppRun.cartProject("Trip book", "HF_PBP_A4P", 24, 1);
            // The form arrives prefilled from the account, and the shipping charge is already
            // priced for the default country.
            Shipping_Information shipping = AppRun.openCheckoutAddress(home, Shipping_Information.class);
            assertEquals("Anna", text(shipping, R.id.et_firstName));
            assertEquals("3.9 EUR", text(shipping, R.id.tv_shipingCharge));

            // the phone is left for the customer to enter
            shipping.findViewById(R.id.tv_placeOrder).performClick();
            assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Ship_info_error_phone)));

            // countryISDlist is filled in the background; it is read by reflection and polled
            // until non-empty, because the spinner search below needs the loaded countries.
            java.lang.reflect.Field isd = Shipping_Information.class.getDeclaredField("countryISDlist");
            isd.setAccessible(true);
            AppRun.until("the countries", () -> {
                try {
                    return !((java.util.List<?>) isd.get(shipping)).isEmpty();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            Spinner country = shipping.findViewById(R.id.spinner_Country);
            int austria = 0;
            // A linear search for Austria's index; the test relies on Austria being among the
            // countries served.
            while (!"Austria".equals(country.getAdapter().getItem(austria))) {
                austria++;
            }
            country.setSelection(austria);
            // Lets the spinner lay out, so its listener gets the selection and writes the "+43-"
            // prefix into the phone field.
            AppRun.idle(100);
            assertEquals("+43-", text(shipping, R.id.et_phoneNumber));
            // an Austrian postal code has 4 digits
            type(shipping, R.id.et_zip, "101");
            shipping.findViewById(R.id.tv_placeOrder).performClick();
            assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Ship_info_error_zip)));
            // Five digits typed come back as "1010": the field keeps only the first four for
            // Austria.
            type(shipping, R.id.et_zip, "10100");
            assertEquals("1010", text(shipping, R.id.et_zip));
            type(shipping, R.id.et_phoneNumber, "+43-1234567");
            type(shipping, R.id.et_city, "Wien");

            shipping.findViewById(R.id.tv_placeOrder).performClick();
            Intent next = Shadows.shadowOf(shipping).getNextStartedActivity();
            assertEquals(PaymentNew.class.getName(), next.getComponent().getClassName());
            Bundle address = next.getBundleExtra("bundle");
            assertEquals("Nováková", address.getString("lastName"));
            assertEquals("+43-1234567", address.getString("phoneNumber"));
            assertEquals("Wien", address.getString("city"));
            assertEquals("1010", address.getString("zip"));
            assertEquals("AT", address.getString("countryCode"));
            assertEquals("3.9", address.getString("shipping"));
            // orderTotal is the book alone. On the payment screen, 29.90 plus 3.90 shipping plus
            // 1.50 handling gives 35,30 with a comma decimal.
            assertEquals("29.9", address.getString("orderTotal"));
            // PaymentNew is built from the very intent Shipping_Information started, so it reads
            // the same bundle.
            PaymentNew payment = Robolectric.buildActivity(PaymentNew.class, next).setup().get();
            // the book, shipping 3.90 and handling 1.50
            assertEquals("35,30 EUR", text(payment, R.id.tv_orderTotal));
        } finally {
            // Restores the setting even when an assertion above fails.
            backend.setOemSetting("multipleAddress", "No");
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
