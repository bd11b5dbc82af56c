/*
 * Stand-in for the PayUnity SDK's checkout callback receiver
 * (payunity.receiver.CheckoutBroadcastReceiver), which no package registry serves. Billing,
 * answering unpaid: the stand-in checkout sends no callbacks, and any broadcast is ignored.
 */
package payunity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckoutBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
