/*
 * Checks coupon handling on the payment screen against the backend started once for the class. A
 * logged-in user with one book in the cart opens payment, applies an unknown code and then two
 * valid ones on the same screen, pays by invoice, and reads the order the backend recorded. The
 * helper apply types a code, clicks apply and waits for the dialog's answer, and text reads a
 * view's text. All steps share one screen, so each check depends on the coupon applied before it.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J17: a coupon code on the payment screen gives the discount of the server's rule; an unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void couponGivesProductOrShippingDiscountAndUnknownCodeIsRefused() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Garden book", "HF_PBP_A4P", 24, 1);
        PaymentNew payment = AppRun.openPayment(home);
        TextView total = payment.findViewById(R.id.tv_orderTotal);
        // 29.90 book + 3.90 shipping + 1.50 handling
        assertEquals("35,30 EUR", total.getText().toString());

        apply(payment, "NOPE", "The coupon code NOPE is not valid");
        assertEquals(View.GONE, payment.findViewById(R.id.ll_top1).getVisibility());
        // The refused code leaves the total at 35,30.
        assertEquals("35,30 EUR", total.getText().toString());

        // free shipping from an order total of 25
        apply(payment, "FREESHIP", "The coupon FREESHIP was applied");
        assertEquals("-3,90 EUR", text(payment, R.id.tv_shiping_discount_amount));
        // 35,30 minus the 3,90 shipping discount gives 31,40.
        assertEquals("31,40 EUR", total.getText().toString());

        // 10 % off the products: 2.99 of the 29.90 book; the order is paid with it
        apply(payment, "WELCOME10", "The coupon WELCOME10 was applied");
        assertEquals("-2,99 EUR", text(payment, R.id.tv_product_discount_amount));
        assertEquals(View.GONE, payment.findViewById(R.id.ll_top2).getVisibility());
        // 35,30 minus 2,99 is 32,31, so the shipping discount no longer counts once the product
        // coupon is applied.
        assertEquals("32,31 EUR", total.getText().toString());
        AppRun.payByInvoice(payment);
        Map<String, Backend.Order> orders = BackendServer.getRunning().getBackend().getOrders();
        // The last order in the map's iteration order is taken as the one just placed.
        JsonObject order = orders.values().toArray(new Backend.Order[0])[orders.size() - 1].request;
        // The recorded request uses a dot as the decimal separator, while the screen uses a comma.
        assertEquals("2.99", order.get("couponAmount").getAsString());
        assertEquals("32.31", order.get("paidAmount").getAsString());
    }

    private static void apply(PaymentNew payment, String code, String answer) throws Exception {
        ((EditText) payment.findViewById(R.id.et_coupon)).setText(code);
        payment.findViewById(R.id.tvApplyCoupon).performClick();
        // Blocks until the dialog text contains the expected answer; the label names what is being
        // waited for.
        AppRun.until("the coupon answer " + answer, () -> AppRun.dialogText().contains(answer));
    }

    private static String text(PaymentNew payment, int id) {
        return ((TextView) payment.findViewById(id)).getText().toString();
    }
}
