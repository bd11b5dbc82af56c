/*
 * Places an invoice order for a logged-in customer and runs the upload service that PaymentNew
 * started. It then builds Thank_You from PaymentNew's started intent and checks the cart id,
 * today's date as the estimated shipment, and a progress text. The test waits for the server's
 * order record to read "DONE" and checks the full bar and the "2/2" text. Once the stored
 * upload-bar flag turns off, pausing and resuming the screen makes it hide the progress layout and
 * switch to the images-uploaded title.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** J20: the confirmation of a placed order, with its number, shipment date and upload progress. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void thankYouShowsOrderNumberShipmentDateAndUploadProgress() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 2);
        PaymentNew payment = AppRun.placeInvoiceOrder(home);
        Backend.Order order = BackgroundUploadTest.lastOrder();

        // the upload service PaymentNew started is up before the confirmation screen it opened
        AppRun.runStartedService(PhotoUploadService.class);
        ActivityController<Thank_You> controller = Robolectric.buildActivity(Thank_You.class,
                Shadows.shadowOf(payment).getNextStartedActivity()).setup();
        Thank_You screen = controller.get();

        assertEquals(order.cartId, text(screen, R.id.tv_memo));
        // Formatted with the same dd.MM.yyyy pattern the screen shows, after the
        // estimated-shipment label and a space.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(AppRun.label(Constant.Thankyou_label_estimated_shipment) + " " + today, text(screen, R.id.tv_date));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressLayoutThankU).getVisibility());
        String left = " " + AppRun.label(Constant.Sidemenu_label_upload_remaining) + " ";
        // By the time the screen is built the upload may already have moved, so the text may read
        // done "0" or "1" of 2, with "2" or "1" remaining.
        assertTrue(text(screen, R.id.progressTextThankU).matches("[01]/2" + left + "[21]"));

        AppRun.until("the upload to finish", () -> "DONE".equals(order.uploadStatus));
        // Gives the screen time to redraw the bar after the server has recorded the finished
        // upload.
        AppRun.idle(300);
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBarThankU)).getProgress());
        assertEquals("2/2" + left + "0", text(screen, R.id.progressTextThankU));
        // the service's completion dialog (ActivityToShowDialog) covers the screen once the server has
        // answered the completion call; back on it, the bar is gone
        AppRun.until("the completion answer", () -> !new PreferencesUtil(screen).getIsUploadBarShow());
        // Pausing and resuming makes the screen re-read the cleared upload-bar flag, which hides
        // the progress layout and changes the title.
        controller.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.progressLayoutThankU).getVisibility());
        assertEquals(AppRun.label(Constant.THANKYOU_TOPNAVIGATION_IMAGES_UPLOADED), text(screen, R.id.header_titel));
    }

    private static String text(Thank_You screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
