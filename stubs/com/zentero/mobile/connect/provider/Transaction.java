/*
 * Stand-in for the card checkout SDK's transaction result
 * (com.zentero.mobile.connect.provider.Transaction), which no package registry serves.
 * The stand-in checkout never completes a payment, so the app never receives one; only a test
 * builds one.
 */
package com.zentero.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {

	public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
		public Transaction createFromParcel(Parcel source) {
			return new Transaction(TransactionType.valueOf(source.readString()));
		}

		public Transaction[] newArray(int size) {
			return new Transaction[size];
		}
	};

	private final TransactionType transactionType;

	public Transaction(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(transactionType.name());
	}
}
