/*
 * Stand-in for the GCM client helper (com.google.android.gcm.GCMRegistrar), which no package
 * registry serves. No registration id is ever issued: getRegistrationId always returns "" and
 * register() asks no server. Only the "registered on server" flag that the app sets is kept.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Always "": this stand-in never obtains a registration id.
	 */
	public static String getRegistrationId(Context context) {
		return "";
	}

	/**
	 * Contacts no server; the device stays unregistered.
	 */
	public static void register(Context context, String... senderIds) {
		Log.v(TAG, "register: push registration is not available");
	}

	/**
	 * The flag stays set until it is changed. In GCMRegistrar the flag also lapses once its
	 * registration lifespan has passed.
	 */
	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
