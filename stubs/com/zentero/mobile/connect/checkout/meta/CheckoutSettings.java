/*
 * Stand-in for the card checkout SDK's checkout settings
 * (com.zentero.mobile.connect.checkout.meta.CheckoutSettings), which no package registry serves.
 * Billing, answering unpaid: the settings change nothing, and the intent it builds names a
 * checkout screen that no app provides, so no card payment can ever be made or reported.
 */
package com.zentero.mobile.connect.checkout.meta;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zentero.mobile.connect.provider.Connect;

import java.util.Set;

public class CheckoutSettings {

	private static final String ACTION_CHECKOUT = "com.zentero.mobile.connect.checkout.CHECKOUT";
	private static final String EXTRA_CHECKOUT_ID = "com.zentero.mobile.connect.checkout.CHECKOUT_ID";

	private final String checkoutId;

	public CheckoutSettings(String checkoutId, Set<String> paymentBrands,
			Connect.ProviderMode providerMode) {
		this.checkoutId = checkoutId;
	}

	public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode skipCVVMode) {
		return this;
	}

	public CheckoutSettings setWindowSecurityEnabled(boolean windowSecurityEnabled) {
		return this;
	}

	public CheckoutSettings setLocale(String locale) {
		return this;
	}

	public CheckoutSettings setWebViewEnabledFor3DSecure(boolean enabled) {
		return this;
	}

	/**
	 * An intent for a checkout screen that does not exist; starting it never yields a payment.
	 */
	public Intent createCheckoutActivityIntent(Context context, ComponentName componentName) {
		Intent intent = new Intent(ACTION_CHECKOUT);
		intent.putExtra(EXTRA_CHECKOUT_ID, checkoutId);
		return intent;
	}
}
