/*
 * Robolectric tests that place an invoice order through the AppRun helpers against a local
 * backend, then run PhotoUploadService or use the My Orders upload button. They check what the
 * backend received, the order's upload row in DataBaseHandler, the stored order code and whether
 * the service stopped itself. The server is started once for the class, and lastOrder() reads the
 * order last in the backend's order map, so each test places its order before asking for it.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J19: the photos of a placed order go to the server in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {

    /**
     * Runs once before any test, so all three tests share one server and the orders it keeps.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void uploadServiceSendsEveryPhotoAndReportsTheOrderComplete() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 3);
        AppRun.placeInvoiceOrder(home);
        Application app = RuntimeEnvironment.getApplication();
        Backend.Order order = lastOrder();
        // a screen's progress receiver, noting the order's upload row at each count
        List<String> seen = new ArrayList<>();
        // Each broadcast reads the upload row at that moment, so the list pairs the count sent
        // with the row's third field, photos left; "no row" marks a row already removed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> row = DataBaseHandler.getInstance(app).getUploadMasterData(order.orderNumber);
                seen.add(intent.getIntExtra(Constant.UPLOADIMAGE_COUNT, 0) + " sent, "
                        + (row.isEmpty() ? "no row" : row.get(2) + " left"));
            }
        }, new IntentFilter(Constant.UPLOADIMAGE_COUNT));

        PhotoUploadService service = AppRun.runStartedService(PhotoUploadService.class);
        // AppRun.until polls until the backend has set the order's status to DONE.
        AppRun.until("the upload to finish", () -> "DONE".equals(order.uploadStatus));

        assertEquals(Arrays.asList("Summer_book_1.jpg", "Summer_book_2.jpg", "Summer_book_3.jpg"),
                BackendServer.getRunning().getBackend().getUploadedImages(order.albumCodes.get(0)));
        // Gives broadcasts still queued after the last upload time to reach the receiver before
        // the list is checked.
        AppRun.idle(200);
        // the row counts down per photo; the last photo is counted by the album check, then the row goes
        assertEquals(Arrays.asList("1 sent, 2 left", "2 sent, 1 left"), seen.subList(0, 2));
        // Only the count is fixed for the third broadcast; its row part is not asserted.
        assertTrue(seen.get(2).startsWith("3 sent"));
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        assertTrue(DataBaseHandler.getInstance(app).getUploadMasterData(order.orderNumber).isEmpty());
        // A finished upload leaves the stored order code empty.
        assertEquals("", new PreferencesUtil(app).getOrderCode());
        // Started activities are drained in order until ActivityToShowDialog turns up; a null
        // means the queue ran out without it.
        Intent next;
        do {
            next = Shadows.shadowOf(app).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(ActivityToShowDialog.class.getName()));
        assertTrue("the completion dialog is shown", next != null);
    }

    @Test
    public void aFailedUploadIsSentAgainOnlyAfterADelay() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 1);
        AppRun.placeInvoiceOrder(home);
        String album = lastOrder().albumCodes.get(0);
        // the server is unreachable when the upload starts and back a second later
        BackendServer.stop();
        AppRun.runStartedService(PhotoUploadService.class);
        // Timeline: the service starts with the server down, the server returns at one second, and
        // at two seconds nothing has arrived yet. This shows the retry waits longer than one
        // second after the server is back; until then polls for it.
        AppRun.idle(1000);
        AppRun.startBackend();
        AppRun.idle(1000);
        assertTrue(BackendServer.getRunning().getBackend().getUploadedImages(album).isEmpty());
        AppRun.until("the upload sent again", () -> !BackendServer.getRunning().getBackend().getUploadedImages(album).isEmpty());
    }

    @Test
    public void uploadIsPausedRestartedAndCancelledFromMyOrders() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 2);
        PaymentNew payment = AppRun.placeInvoiceOrder(home);
        Backend.Order order = lastOrder();
        Application app = RuntimeEnvironment.getApplication();
        OrderedProjectActivity orders = OrderHistoryTest.myOrders(payment, home);
        OrderHistoryTest.firstRow(orders);
        AppRun.idle(600);

        // edit mode, the row's upload button: the server allows all (CHANGE_UPLOAD_STATUS), the user pauses
        orders.findViewById(R.id.next_bt).performClick();
        uploadButton(orders).performClick();
        AppRun.until("the upload choices", () -> AppRun.dialogText().contains(AppRun.label(Constant.MYORDERS_PAUSE_RESTART_UPLOAD_TITLE)));
        AppRun.tapDialogButton(AppRun.label(Constant.MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION));
        // Pausing sets the backend status to PH, and the row's fourth field holds the local state.
        AppRun.until("the pause (ORDER_STATUS_CHSNGE)", () -> "PH".equals(order.uploadStatus));
        AppRun.idle(200);
        // The row's fourth field reads "pause", and the stored order code is cleared as after a
        // finished upload.
        assertEquals("pause", DataBaseHandler.getInstance(app).getUploadMasterData(order.orderNumber).get(3));
        assertEquals("", new PreferencesUtil(app).getOrderCode());

        // again: the server answers paused, the user restarts; the upload service is started anew
        uploadButton(orders).performClick();
        AppRun.until("the upload choices", () -> AppRun.dialogText().contains(AppRun.label(Constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION)));
        AppRun.tapDialogButton(AppRun.label(Constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION));
        AppRun.until("the restart", () -> "PR".equals(order.uploadStatus));
        AppRun.idle(200);
        assertEquals("REUPLOAD", DataBaseHandler.getInstance(app).getUploadMasterData(order.orderNumber).get(3));
        // Restarting writes "REUPLOAD" to the row and stores the order code again, which the
        // started service picks up.
        assertEquals(order.orderNumber, new PreferencesUtil(app).getOrderCode());

        // before it sends anything the user cancels the order's upload; the service then sends nothing
        uploadButton(orders).performClick();
        String cancelOrder = AppRun.label(Constant.myorders_pause_restart_upload_cancelorder_action);
        AppRun.until("the upload choices", () -> AppRun.dialogText().contains(cancelOrder));
        AppRun.tapDialogButton(cancelOrder);
        AppRun.until("the cancel", () -> "RJ".equals(order.uploadStatus));
        AppRun.idle(200);
        assertEquals("Cancel", DataBaseHandler.getInstance(app).getUploadMasterData(order.orderNumber).get(3));
        // With the row marked "Cancel", a freshly started service stops itself; the 500 ms wait
        // shows no photo reaches the album afterwards.
        PhotoUploadService service = AppRun.runStartedService(PhotoUploadService.class);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        AppRun.idle(500);
        assertTrue(BackendServer.getRunning().getBackend().getUploadedImages(order.albumCodes.get(0)).isEmpty());
    }

    /**
     * Builds row 0 anew from the adapter on each call, so the button reflects the adapter's
     * current data; cancel_project is the id the row's upload button carries.
     */
    private static View uploadButton(OrderedProjectActivity orders) {
        ListView list = orders.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list).findViewById(R.id.cancel_project);
    }

    /**
     * Throws if the backend has no orders, so callers must have placed one first.
     */
    static Backend.Order lastOrder() {
        List<Backend.Order> orders = new ArrayList<>(BackendServer.getRunning().getBackend().getOrders().values());
        return orders.get(orders.size() - 1);
    }
}
