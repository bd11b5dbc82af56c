/*
 * Starts the app once as a smoke run and prints what it shows. The backend is started, the
 * manifest's launch intent is resolved to its activity class, and the activity is set up. The run
 * then alternates looper idling with real sleeps so background threads can make progress, prints
 * the view tree, and tears the activity down. The backend is stopped in finally, even when the run
 * fails.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetec.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: starts the app under Robolectric. The local backend replacement is started first on
 * 127.0.0.1:18080, then the manifest's launcher activity is built and left to run its start (health
 * check, news, version check, sync) for a few seconds; its screen is printed. Its name does not
 * match surefire's default includes, so plain `mvn test` skips it: run it with
 * `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        try {
            android.content.Context ctx = RuntimeEnvironment.getApplication();
            // Resolved through the package manager from the manifest. If there is no launcher
            // activity this is null, and getComponent below throws.
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            System.out.println("[launcher] application = " + ctx.getClass().getName() + ", launch intent = " + launch);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and makes the activity visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, launch).setup();
            Activity a = controller.get();
            // 8000 ms of wall time. Each round moves the looper clock 100 ms and sleeps 100 ms of
            // real time, so there are about 40 rounds.
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("[launcher] started " + a.getClass().getName() + " title=" + a.getTitle());
            dump(a.getWindow().getDecorView(), "");
            // The activity ends before the backend stops, so its own stop callbacks can still
            // reach the backend.
            controller.pause().stop().destroy();
        } finally {
            BackendServer.stop();
        }
    }

    private static void dump(View v, String indent) {
        // Only TextViews, which include buttons and EditTexts, get their text printed.
        String extra = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[launcher] " + indent + v.getClass().getSimpleName() + extra);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first, with two more spaces of indent for each level.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
