/*
 * Stand-in for the PayUnity SDK's checkout id callback (payunity.task.CheckoutIdRequestListener),
 * which no package registry serves.
 */
package payunity.task;

public interface CheckoutIdRequestListener {

	void onCheckoutIdReceived(String checkoutId);

	void onErrorOccurred();
}
