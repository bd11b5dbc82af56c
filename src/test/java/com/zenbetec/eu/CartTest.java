/*
 * Fills the cart with a photo book and a mug, logs in through the menu, and checks prices, a
 * quantity change, a removal and the hand-over to checkout. Cart totals come from server prices,
 * so the test waits for the first total before reading rows. The row helper forces the list to lay
 * out and finds a row by its project name. After the removal the test checks the database: both
 * projects still exist and the book keeps its new quantity.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J14: the cart lists the cart projects with their server prices; quantity, removal and total; on to checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void cartPricesProjectsChangesQuantityRemovesOneAndGoesToCheckout() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        // A 26-page A4 photo book: 29.90 + 2 pages above the 24 minimum at 0.60; a mug at 12.90.
        AppRun.cartProject("Holiday book", "HF_PBP_A4P", 26, 2);
        AppRun.cartProject("Coffee mug", "HF_MUG_CLASSIC", 1, 1);

        // the cart needs a login: the menu opens the login screen, which goes on to the cart
        MenuActivity menu = AppRun.openMenu(home);
        menu.findViewById(R.id.myCartLayout).performClick();
        LoginActivityNew login = AppRun.follow(menu, LoginActivityNew.class);
        ((EditText) login.findViewById(R.id.et_login_email)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("photo123");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes once the login succeeds, and then starts the cart.
        AppRun.until("the login", login::isFinishing);
        MyCart_Actitivity cart = AppRun.follow(login, MyCart_Actitivity.class);
        TextView total = cart.findViewById(R.id.tv_totalPrice);
        // The first total is one book and one mug: 31,10 + 12,90 = 44,00.
        AppRun.until("the prices", () -> total.getText().toString().startsWith("44,00"));

        assertEquals("Objednať", ((TextView) cart.findViewById(R.id.tv_placeOrder)).getText().toString());
        ListView list = cart.findViewById(R.id.lv_mycart);
        Shadows.shadowOf(list).populateItems();
        View book = row(list, "Holiday book");
        assertEquals("31,10 EUR", ((TextView) book.findViewById(R.id.tv_productPrice)).getText().toString());
        book.findViewById(R.id.iv_plus).performClick();
        // One more book doubles its line: 2 × 31,10 + 12,90 = 75,10.
        assertEquals("75,10 EUR", total.getText().toString());

        row(list, "Coffee mug").findViewById(R.id.iv_delete).performClick();
        // The dialog text is passed as the message, so a failure shows what the dialog said.
        assertTrue(AppRun.dialogText(), AppRun.dialogText().startsWith("Odstrániť projekt|"));
        AppRun.tapDialogButton(AppRun.label(Constant.Preview_allert_yes));
        // Without the mug only the two books remain: 2 × 31,10 = 62,20.
        assertEquals("62,20 EUR", total.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // the removed mug stays a saved project; the book keeps its new quantity
        DataBaseHandler db = DataBaseHandler.getInstance(cart);
        assertEquals(2, db.getMycartProductCode(Constant.TYPE_PREVIEW).size());
        assertEquals(2, db.getProjectDataList("Holiday book", "HF_PBP_A4P").getProductQunty());

        cart.findViewById(R.id.tv_placeOrder).performClick();
        Intent next = Shadows.shadowOf(cart).getNextStartedActivity();
        assertEquals(AfterRegistrationShippingActivity.class.getName(), next.getComponent().getClassName());
        Bundle product = next.getBundleExtra("product");
        // Checkout receives the total as a float, compared within 0.001.
        assertEquals(62.20f, product.getFloat("totalProductPriceString"), 0.001f);
    }

    static View row(ListView list, String projectName) {
        // Only rows laid out as children can be found, so the list is populated first; a name with
        // no row fails the test with an AssertionError.
        Shadows.shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (projectName.contentEquals(((TextView) row.findViewById(R.id.tv_projectName)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no cart row " + projectName);
    }
}
