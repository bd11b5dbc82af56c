/*
 * Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric), which no package
 * registry serves. It starts no kits and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private static Fabric singleton;

	private Fabric() {
	}

	/**
	 * Accepts the kits (for example a Crashlytics instance) and starts none of them.
	 */
	public static Fabric with(Context context, Object... kits) {
		if (singleton == null) {
			singleton = new Fabric();
		}
		return singleton;
	}
}
