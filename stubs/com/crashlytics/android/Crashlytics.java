/*
 * Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android.Crashlytics), which no
 * package registry serves. It reports nothing: logged exceptions only go to the local log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	public Crashlytics() {
	}

	/**
	 * Nothing is sent anywhere; the throwable is written to the local log only.
	 */
	public static void logException(Throwable throwable) {
		Log.w(TAG, "logException (not reported)", throwable);
	}
}
