/*
 * Stand-in for the card checkout SDK's payment error
 * (com.zentero.mobile.connect.exception.PaymentError), which no package registry serves.
 * It carries the message shown to the user.
 */
package com.zentero.mobile.connect.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentError implements Parcelable {

	public static final Creator<PaymentError> CREATOR = new Creator<PaymentError>() {
		public PaymentError createFromParcel(Parcel source) {
			return new PaymentError(source.readString());
		}

		public PaymentError[] newArray(int size) {
			return new PaymentError[size];
		}
	};

	private final String errorMessage;

	public PaymentError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(errorMessage);
	}
}
