/*
 * Stand-in for the card checkout SDK's provider class (com.zentero.mobile.connect.provider.Connect),
 * which no package registry serves. Billing: only the provider mode the app names; nothing here
 * talks to a payment provider.
 */
package com.zentero.mobile.connect.provider;

public class Connect {

	public enum ProviderMode {
		LIVE
	}
}
