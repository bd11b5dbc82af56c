/*
 * Robolectric test of the home-screen widget's pending-upload badge and its launch target. It
 * places a widget and checks that the badge starts hidden. It then logs in, puts a project in the
 * cart and places an invoice order. Next it holds the backend's monitor while the upload service
 * runs, so the badge reads "3". Once the lock is released, it waits for the upload and for the
 * badge to clear, and finally taps the widget to check which activity starts. The backend is
 * started once for the whole class, and every badge read goes through the shadow below.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.receiver.MyWidgetProvider;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J28: the home-screen widget shows how many photos of an order are still to upload and opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreenWidgets.class)
public class WidgetTest {

    /** The home screen: an update sent to the provider reaches each of its placed widgets. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreenWidgets extends ShadowAppWidgetManager {
        /**
         * A provider-wide update is passed on to the id-based overload for every widget id placed
         * for that provider. That way the views returned by getViewFor for a single widget follow
         * what the provider sends.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void widgetCountsPendingUploadsAndOpensTheApp() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        Application app = RuntimeEnvironment.getApplication();
        // Because of the @Config shadows entry, the shadow returned here is HomeScreenWidgets, so
        // provider-wide updates reach this widget id.
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // the user puts the widget on the home screen
        int widget = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        // A freshly placed widget, before any order exists, has its badge hidden.
        assertEquals(View.INVISIBLE, badge(widgets, widget).getVisibility());

        AppRun.login(home, "anna@example.com", "photo123");
        AppRun.cartProject("Summer book", "HF_PBP_A4P", 24, 3);
        AppRun.placeInvoiceOrder(home);
        Backend.Order order = BackgroundUploadTest.lastOrder();
        Backend backend = BackendServer.getRunning().getBackend();
        // while the server is busy no photo gets through: the widget counts all three as pending
        synchronized (backend) {
            AppRun.runStartedService(PhotoUploadService.class);
            // Runs the main-looper work queued by the service, so any widget update is applied
            // before the badge is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, badge(widgets, widget).getVisibility());
            assertEquals("3", badge(widgets, widget).getText().toString());
        }

        // Leaving the synchronized block released the backend's monitor, so the uploads can
        // proceed. The test first waits for the order to reach DONE and only then for the badge to
        // hide, because the badge follows the upload state.
        AppRun.until("the upload to finish", () -> "DONE".equals(order.uploadStatus));
        AppRun.until("the badge to go", () -> badge(widgets, widget).getVisibility() == View.INVISIBLE);

        // The click goes through the widget view's click handling. The activity it starts is
        // recorded by the application's shadow and read on the next line.
        widgets.getViewFor(widget).findViewById(R.id.default_target).performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen_Activity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * The view is looked up again on every call, so each read sees the RemoteViews applied most
     * recently rather than a stale copy.
     */
    private static TextView badge(ShadowAppWidgetManager widgets, int widget) {
        return widgets.getViewFor(widget).findViewById(R.id.default_label);
    }
}
