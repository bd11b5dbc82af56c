package com.zenbetec.eu;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.zenbetec.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: runs the app as a user would under Robolectric, with the local backend on
 * 127.0.0.1:18080. Background HTTP work runs on real threads, so waiting advances the main
 * looper's clock in step with real time.
 */
final class AppRun {

    private AppRun() {
    }

    static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Lets the main looper and background tasks run until the condition holds (or fails after 20 s). */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Advances the main looper by ms while background threads run. */
    static void idle(long ms) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    /** Starts the manifest's launcher activity, the user having allowed storage access. */
    static ActivityController<? extends Activity> launch() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(cls, launch).setup();
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the next started service of the given class, as the system would. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                ServiceController<T> controller = Robolectric.buildService(cls, intent).create();
                controller.startCommand(0, 1);
                return controller.get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }
}
