/*
 * Keeps the one application object the system creates in a static field, so code without a Context
 * can reach it through getInstance, and sends screen and event tracking to the log.
 */
package com.zenbetec.eu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Base application class. It keeps the running application for getInstance, registers
 * MyLifecycleHandler and takes the analytics calls, which are only logged (no analytics service
 * is attached).
 */
public class MyApplication extends Application {

	private static final String TAG = "MyApplication";

	private static MyApplication mInstance;

	/**
	 * Done here rather than in onCreate: GlobalState.onCreate does not call super.onCreate, but
	 * its attachBaseContext calls super. Only the application the system creates passes here, not
	 * the plain objects GlobalState.getInstance builds.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		mInstance = this;
		registerActivityLifecycleCallbacks(new MyLifecycleHandler());
	}

	/**
	 * Returns null until the system has called attachBaseContext on the application object.
	 */
	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	public void trackScreenView(String screenName) {
		Log.i(TAG, "screen view: " + screenName);
	}

	public void trackEvent(String category, String action, String label) {
		// Null arguments show as the text null in the message.
		Log.i(TAG, "event: " + category + " / " + action + " / " + label);
	}
}
