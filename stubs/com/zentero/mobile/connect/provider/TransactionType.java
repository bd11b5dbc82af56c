/*
 * Stand-in for the card checkout SDK's transaction type
 * (com.zentero.mobile.connect.provider.TransactionType), which no package registry serves.
 */
package com.zentero.mobile.connect.provider;

public enum TransactionType {
	SYNC
}
