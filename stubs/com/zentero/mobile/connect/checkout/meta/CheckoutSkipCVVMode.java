/*
 * Stand-in for the card checkout SDK's CVV skip mode
 * (com.zentero.mobile.connect.checkout.meta.CheckoutSkipCVVMode), which no package registry serves.
 */
package com.zentero.mobile.connect.checkout.meta;

public enum CheckoutSkipCVVMode {
	FOR_STORED_CARDS
}
