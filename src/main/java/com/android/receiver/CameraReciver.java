/*
 * Forwards any broadcast it receives as two in-app local broadcasts, one for a camera update and
 * one for a count update, so screens that listen for them can refresh.
 */
package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.Util.Constant;

public class CameraReciver extends BroadcastReceiver {

    private String image_path = "";
    private Constant constant;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            constant = new Constant();
            Intent in = new Intent(Constant.IsCameraUpdate);
            // LocalBroadcastManager delivers only inside this app's process. Any exception is
            // printed and swallowed.
            LocalBroadcastManager.getInstance(context).sendBroadcast(in);
            Intent inCount = new Intent(Constant.IsCameraCountUpdate);
            LocalBroadcastManager.getInstance(context).sendBroadcast(inCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
