/*
 * Checks the news paths of the app. The splash loads the server's news and cycles them in its
 * ticker, and a push intent handled by the push service posts a notification whose intent starts
 * the splash. The alerts entry in the menu then shows a count of one, and opening the alerts
 * screen lists the news and clears the count. The screens are reached in order splash, product
 * home, menu, alerts, and the push step runs between home and menu.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

/** J22: the splash ticker and the news screen show the server's news; a push message shows a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNewsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void newsShowInTickerAndAlertsAndPushMessageOpensTheApp() throws Exception {
        Activity splash = AppRun.launch().get();
        // The condition given to AppRun.until is a newsalert file in the app's private files,
        // which the test takes as the news having been stored.
        AppRun.until("the news to arrive", () -> splash.getFileStreamPath("newsalert").exists());
        // the ticker changes every 6 s
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TextSwitcher ticker = splash.findViewById(R.id.textMobileSmart);
        assertEquals("Vitajte! Vytvorte si z fotiek fotoknihy, kalendáre a darčeky.",
                ((TextView) ticker.getCurrentView()).getText().toString());
        splash.findViewById(R.id.mainLayout).performClick();
        AppRun.idle(100);
        SelectProductTypeScreen_Activity home = AppRun.follow(splash, SelectProductTypeScreen_Activity.class);

        // The intent is handed to GCMIntentService directly, by building the service with
        // Robolectric and calling handleIntent, with no broadcast receiver in between.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your order was shipped");
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your order was shipped", Shadows.shadowOf(shown.get(0)).getContentText().toString());
        // Sending the notification's PendingIntent records the started activity on the
        // application's shadow, which is read next.
        shown.get(0).contentIntent.send();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen_Activity.class.getName(), opened.getComponent().getClassName());

        MenuActivity menu = AppRun.openMenu(home);
        // The alerts label must carry a count of one in brackets after it.
        assertEquals(AppRun.label(Constant.Sidemenu_label_alerts) + " (1)",
                ((TextView) menu.findViewById(R.id.notificationtext)).getText().toString());
        menu.findViewById(R.id.alertText).performClick();
        NewsAlertActivity alerts = AppRun.follow(menu, NewsAlertActivity.class);
        ListView list = alerts.findViewById(R.id.alertListView);
        assertEquals(1, list.getAdapter().getCount());
        // The one list item is the server's news text, not the push message.
        assertEquals("S kódom WELCOME10 máte zľavu 10 % na prvú objednávku.", list.getAdapter().getItem(0));
        // Opening the alerts screen sets the stored notification count back to 0.
        assertEquals(0, new PreferencesUtil(alerts).getNotificationCount());
    }
}
