/*
 * Walks registration and checkout through the real screens against the local backend. On the
 * registration address screen it checks the order of validation (salutation first, then postal
 * code), the postal code cut to five digits, and the success message. It then puts one project in
 * the cart and checks that the checkout address screen is prefilled and locks the postal code.
 * Finally it checks that the payment intent's bundle carries the address, the country code and the
 * shipping amounts.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.Util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J16: the shipping address. The customer enters it at the express registration (required fields and
 * the postal code length are checked there); at checkout the address screen shows it with the
 * country from POSTALSHIPPING and hands it with the shipping and handling of that country to payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void backend() throws Exception {
        // One backend serves all tests of the class and is started before any of them.
        AppRun.startBackend();
    }

    @Test
    public void addressIsCheckedStoredAndUsedForShipping() throws Exception {
        // home starts the app as a new process and taps through the splash screen.
        SelectProductTypeScreen_Activity home = AppRun.home();
        AfterRegistrationShippingActivity register = AppRun.openRegistration(home, "marek.hudak@example.sk", "hudak123");
        // The country is filled in before the user types anything.
        assertEquals("Slovensko", text(register, R.id.et_country));

        register.findViewById(R.id.tv_continue_shipping).performClick();
        // With every field empty, the first error shown is the missing salutation, so validation
        // checks it before the other fields.
        assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Myaccount_error_nogender_message)));
        AppRun.pickGender(register, 0);
        type(register, R.id.et_firstName, "Marek");
        type(register, R.id.et_lastName, "Hudak");
        type(register, R.id.et_street, "Dunajska");
        type(register, R.id.et_houseno, "21");
        type(register, R.id.et_city, "Bratislava");
        register.findViewById(R.id.tv_continue_shipping).performClick();
        // With all other fields filled, the postal code is the one still missing.
        assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Myaccount_error_nozipcode_message)));
        // a Slovak postal code has 5 digits
        type(register, R.id.et_zip, "8110199");
        // Seven digits are typed and the field keeps the first five: "8110199" becomes "81101".
        assertEquals("81101", text(register, R.id.et_zip));
        register.findViewById(R.id.tv_continue_shipping).performClick();
        // The registration goes to the backend; this waits up to 20 s for the success message.
        AppRun.until("the registration", () -> AppRun.dialogText().contains(AppRun.label(Constant.Login_register_success_message)));

        // A 24-page project with one photo puts an item in the cart for checkout.
        AppRun.cartProject("Trip book", "HF_PBP_A4P", 24, 1);
        AfterRegistrationShippingActivity checkout = AppRun.openCheckoutAddress(home);
        assertEquals("Marek", text(checkout, R.id.et_firstName));
        assertEquals("Dunajska", text(checkout, R.id.et_street));
        assertEquals("81101", text(checkout, R.id.et_zip));
        assertEquals("Slovensko", text(checkout, R.id.et_country));
        // At checkout the postal code is shown but cannot be edited.
        assertFalse(checkout.findViewById(R.id.et_zip).isEnabled());

        checkout.findViewById(R.id.tv_continue_shipping).performClick();
        // The intent the address screen started last, taken from Robolectric's record.
        Intent payment = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(PaymentNew.class.getName(), payment.getComponent().getClassName());
        Bundle order = payment.getBundleExtra("bundle");
        assertEquals("Hudak", order.getString("lastName"));
        assertEquals("Dunajska", order.getString("street"));
        assertEquals("81101", order.getString("zip"));
        assertEquals("SK", order.getString("countryCode"));
        // Slovakia: 3.90 shipping and 1.50 handling on the 29.90 book
        assertEquals("3.9", order.getString("shipping"));
        assertEquals("1.5", order.getString("handlingFee"));
        // 33.8 equals the 29.90 book plus 3.90 shipping. The amounts are compared as text without
        // trailing zeros, so 3.90 reads "3.9".
        assertEquals("33.8", order.getString("orderTotal"));
    }

    private static String text(Activity screen, int id) {
        // A wrong id or a view that is not a TextView fails here with an exception.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
