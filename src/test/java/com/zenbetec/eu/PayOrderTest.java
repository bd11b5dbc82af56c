/*
 * Checks checkout under Robolectric against the in-process backend. One test orders two cart
 * projects by invoice and compares the backend's newest order with the app's preferences and its
 * local database. The other shows that an incomplete confirmation sends nothing, and that a
 * cancelled PayPal payment leaves the submitted order open and the project unordered locally.
 * Server state comes from BackendServer.getRunning() and local rows from row, so each assertion
 * compares the two sides of one order.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

/** J18: pay by invoice saves each cart item, submits the order, reports the payment and marks the projects ordered. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /**
     * Starts the backend once for the class, before any screen is opened.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void invoiceOrderIsSavedSubmittedAndMarkedOrdered() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        // Two projects go into the cart, and the database checks below find them again by these
        // names.
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 2);
        AppRun.cartProject("Kitchen mug", "HF_MUG_CLASSIC", 1, 1);

        AppRun.placeInvoiceOrder(home);

        // the server numbered the order of both saved albums, paid later by invoice
        Map<String, Backend.Order> orders = BackendServer.getRunning().getBackend().getOrders();
        // The last value in the map's iteration order is taken as the order this test just placed.
        Backend.Order order = orders.values().toArray(new Backend.Order[0])[orders.size() - 1];
        assertEquals(2, order.albumCodes.size());
        assertEquals("Invoice", order.paymentMethod);
        assertEquals("postpayment", order.paymentStatus);
        assertEquals("anna@example.com", order.username);
        assertEquals("48.20", order.request.get("grosstotal").getAsString());
        // The app keeps the order number and cart id in its preferences, and both must match what
        // the server assigned.
        PreferencesUtil pref = new PreferencesUtil(home);
        String orderCode = pref.getOrderCode();
        assertEquals(order.orderNumber, orderCode);
        assertEquals(order.cartId, pref.getCartId());

        // both projects are ordered under that number and their 3 photos wait for the upload
        assertEquals("2|" + orderCode, row("SELECT productStatus, orderCode FROM OrderedProjects WHERE projectName=?", "Summer book"));
        assertEquals("2|" + orderCode, row("SELECT productStatus, orderCode FROM OrderedProjects WHERE projectName=?", "Kitchen mug"));
        // In the upload table, the same format reads as 3 photos in total with upload status
        // Resume.
        assertEquals("3|Resume", row("SELECT NoOfTotalPhoto, UploadStatus FROM UploadMaster WHERE OrderCode=?", orderCode));
    }

    @Test
    public void unconfirmedOrderIsRefusedAndCancelledPayPalStaysUnpaid() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Winter book", "HF_PBP_A4P", 24, 1);
        // This count is the baseline: the refused click must leave it unchanged, and the PayPal
        // path must add exactly one.
        int ordersBefore = BackendServer.getRunning().getBackend().getOrders().size();
        PaymentNew payment = AppRun.openPayment(home);

        // only one of the two confirmations ticked: the terms message, nothing is sent
        ((CheckBox) payment.findViewById(R.id.cb_1)).setChecked(true);
        payment.findViewById(R.id.btn_continue).performClick();
        assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Mycart_allert_notermsconfirm_message)));
        AppRun.idle(500);
        assertEquals(ordersBefore, BackendServer.getRunning().getBackend().getOrders().size());

        // PayPal: the order is submitted, PayPal opens, the user cancels there
        ((CheckBox) payment.findViewById(R.id.cb_2)).setChecked(true);
        // With cb_2 now ticked as well, the PayPal button submits the order before PayPal's
        // PaymentActivity is started.
        payment.findViewById(R.id.btn_paypal).performClick();
        // peekNextStartedActivity leaves the intent queued, so the loop only waits. It ends once
        // the next started activity is PayPal's.
        AppRun.until("PayPal to open", () -> {
            Intent next = Shadows.shadowOf(payment).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(PaymentActivity.class.getName());
        });
        // getNextStartedActivity takes the intent off the queue. Returning RESULT_CANCELED with it
        // plays the user backing out in PayPal.
        Intent paypal = Shadows.shadowOf(payment).getNextStartedActivity();
        Shadows.shadowOf(payment).receiveResult(paypal, Activity.RESULT_CANCELED, null);
        AppRun.idle(500);

        Map<String, Backend.Order> orders = BackendServer.getRunning().getBackend().getOrders();
        assertEquals(ordersBefore + 1, orders.size());
        Backend.Order order = orders.values().toArray(new Backend.Order[0])[orders.size() - 1];
        assertEquals("open", order.paymentStatus);
        // Only the status is needed, so the '|'-joined row is split. Status 0 is the in-cart
        // value, showing the project was not marked ordered.
        assertEquals("0", row("SELECT productStatus, orderCode FROM OrderedProjects WHERE projectName=?", "Winter book").split("\\|")[0]);
    }

    /**
     * Runs one parameterised query and returns the first row's first two columns joined by '|', or
     * null when no row matches; later rows are ignored. The finally block pairs closeDatabase with
     * openDatabase even when the query throws.
     */
    static String row(String sql, String arg) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery(sql, new String[] {arg})) {
            return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) : null;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
