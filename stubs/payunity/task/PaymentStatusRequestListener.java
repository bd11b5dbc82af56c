/*
 * Stand-in for the PayUnity SDK's payment status callback
 * (payunity.task.PaymentStatusRequestListener), which no package registry serves.
 */
package payunity.task;

public interface PaymentStatusRequestListener {

	void onPaymentStatusReceived(String paymentStatus);

	void onErrorOccurred();
}
