/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which no
 * package registry serves here. It records nothing and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

/**
 * getInstance ignores its Context and always returns one lazily created shared instance.
 */
public final class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	/**
	 * The property is dropped; nothing is stored or sent.
	 */
	public void setUserProperty(String name, String value) {
	}
}
