/*
 * On a connectivity broadcast, checks whether the active network is connected. If it is, sends a
 * local IsInternetOnCart broadcast with true. When disconnected it only logs, so listeners never
 * receive a false value from this receiver.
 */
package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.Util.Constant;

public class NetworkChangeReceiver extends BroadcastReceiver {


    private Constant constant;
    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            constant = new Constant();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as disconnected.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                Log.i("mini", "isConnected");
                Intent isInternetCheck = new Intent(Constant.IsInternetOnCart);
                isInternetCheck.putExtra(Constant.IsInternetOnCart, true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(isInternetCheck);
            } else {
                Log.i("cj", "NOT Connected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
