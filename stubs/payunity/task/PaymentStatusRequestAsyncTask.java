/*
 * Stand-in for the PayUnity SDK's payment status request (payunity.task.PaymentStatusRequestAsyncTask),
 * which no package registry serves. Billing, answering unpaid: it asks no server and reports the
 * not-paid status NOT_PAID to the listener, unless a test has set another status with
 * setPaymentStatus.
 */
package payunity.task;

import android.os.AsyncTask;

public class PaymentStatusRequestAsyncTask extends AsyncTask<String, Void, String> {

	private static final String NOT_PAID = "NOT_PAID";

	/**
	 * Only tests change this.
	 */
	private static volatile String paymentStatus = NOT_PAID;

	private final PaymentStatusRequestListener listener;

	public PaymentStatusRequestAsyncTask(PaymentStatusRequestListener listener) {
		this.listener = listener;
	}

	/**
	 * For tests only: the status every later request reports; null puts back the not-paid status.
	 */
	public static void setPaymentStatus(String status) {
		paymentStatus = status == null ? NOT_PAID : status;
	}

	@Override
	protected String doInBackground(String... params) {
		return paymentStatus;
	}

	@Override
	protected void onPostExecute(String status) {
		if (listener != null) {
			listener.onPaymentStatusReceived(status);
		}
	}
}
