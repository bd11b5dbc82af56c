/*
 * Follows a placed order from the cart to its project summary and back into the editor. A
 * logged-in user carts a photo book and a calendar and pays by invoice. The test then walks
 * confirmation, product screen, menu, My orders, order detail and order preview, building each
 * screen in Robolectric from the intent its predecessor started. The open and started helpers
 * drain the shadow's queue of started intents and discard any that do not match, so each step must
 * read its intents before the next call consumes them.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.zenbetec.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** J21: past orders, from the side menu to one ordered project. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * Once for the whole class; the login and orders of this test go to the same backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void myOrdersListsThePlacedOrderAndShowsItsProject() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 2);
        // The book is carted first and the calendar second, which the detail list rows 0 and 1
        // later rely on.
        AppRun.cartProject("Year calendar", "HF_CAL_A4P", 13, 12);
        PaymentNew payment = AppRun.placeInvoiceOrder(home);
        // The backend's record of the order just placed; its cartId is the order number the
        // screens show.
        Backend.Order order = BackgroundUploadTest.lastOrder();
        // the cover thumbnail the editor keeps in the project's folder
        Utility.getInstance(home).saveImage(home, Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888),
                Constant.COVER_THUMBNAIL, "Summer book");
        OrderedProjectActivity orders = myOrders(payment, home);
        View row = firstRow(orders);
        // Row title: the localized order-number label, a space, then the cartId.
        assertEquals(AppRun.label(Constant.Myorders_label_ordernr) + " " + order.cartId, text(row, R.id.txt_product_titel));
        View tapped = row.findViewById(R.id.top_layout);
        AppRun.tap(tapped, 1, 1);

        OrderDetailListActivity detail = open(orders, OrderDetailListActivity.class);
        View item = firstRow(detail);
        assertEquals("Summer book", text(item, R.id.txt_product_titel));
        item.findViewById(R.id.top_layout).performClick();

        OrderPreviewActivity preview = open(detail, OrderPreviewActivity.class);
        assertEquals(order.cartId, text(preview, R.id.tv_order_code));
        assertEquals("Summer book", text(preview, R.id.tv_order_project_Name));
        // The order was placed during this run, so its date is today's, formatted day.month.year
        // with two-digit day and month.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(new Date());
        assertTrue(text(preview, R.id.tv_order_date).endsWith(": " + today));
        assertTrue(text(preview, R.id.tv_number_of_pages).startsWith("24 "));
        ImageView cover = preview.findViewById(R.id.iv_cover);
        // The cover loads asynchronously; until it is ready the view may hold another drawable or
        // a bitmap of another size.
        AppRun.until("the cover", () -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 120);

        // re-order: the ordered book opens again in its editor
        preview.findViewById(R.id.next_bt).performClick();
        // Each poll of started consumes the intents it passes over.
        AppRun.until("the photo book editor", () -> started(preview, PreviewActivity.class));
        // The editor is marked as opened from an ordered project.
        assertEquals(Constant.ORDER_PROJECT, GlobalState.getInstance().getFROM());
        assertEquals("Summer book", new PreferencesUtil(preview).getProjectName());

        // the ordered calendar's summary allows its 13 pages of up to 2 photos
        ListView items = detail.findViewById(R.id.listView);
        // getView with no recycled view inflates a fresh row for position 1, the calendar, whose
        // click listener the adapter sets.
        items.getAdapter().getView(1, null, items).findViewById(R.id.top_layout).performClick();
        // The screen is only built so that its setup sets Constant.maxPhoto; the returned activity
        // is not needed.
        open(detail, OrderPreviewActivity.class);
        // 13 pages × 2 photos − 1 = 25.
        assertEquals(13 * 2 - 1, Constant.maxPhoto);
    }

    /** From the confirmation PaymentNew opened (it dates the order), back to the product screen, the menu, My orders. */
    static OrderedProjectActivity myOrders(PaymentNew payment, SelectProductTypeScreen_Activity home) throws Exception {
        Thank_You confirmation = open(payment, Thank_You.class);
        // Leaving the confirmation returns to the product screen, whose back button opens the
        // menu.
        confirmation.onBackPressed();
        home.findViewById(R.id.back_bt).performClick();
        MenuActivity menu = open(home, MenuActivity.class);
        menu.findViewById(R.id.orderedProjectLayout).performClick();
        return open(menu, OrderedProjectActivity.class);
    }

    /** Opens the screen of this class that the given one started, passing over help and rating screens. */
    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        Intent next;
        // Intents of other screens (help, rating) are removed from the queue and dropped.
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                // setup runs create, start and resume, so the screen's views and loading have
                // begun.
                return Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        // Reached when the queue runs empty without a match.
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Whether the screen has started one of this class (other started screens are passed over). */
    private static boolean started(Activity from, Class<?> cls) {
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        // On false the queue has already been drained, so a later call sees only newly started
        // screens.
        return false;
    }

    static View firstRow(Activity screen) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        // Waits until the list has an adapter with at least one row; getView on an empty list
        // would fail.
        AppRun.until("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(Object from, int id) {
        // Works on either an activity or a view; any other argument fails with ClassCastException.
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
