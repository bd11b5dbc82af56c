/*
 * Reacts to connectivity broadcasts by sorting the active network into Wi-Fi, mobile or none. When
 * online with uploads pending, it starts PhotoUploadService. When offline, it stops the service.
 * Each start or stop is followed by a local IsInternetOn broadcast that carries true or false. The
 * pending count is the photo count in preferences minus the successful uploads.
 */
package com.android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.eu.PhotoUploadService;

/**
 * Monitors internet connection changes and starts or stops the photo upload
 * service accordingly.
 */
public class InternetConnectionStateChange extends BroadcastReceiver {

    Context _context;
    /**
     * These codes belong to this class and are not ConnectivityManager's type values.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    PreferencesUtil pref;
    private Constant constant;

    @Override
    public void onReceive(Context context, Intent intent) {
        // _context must be set here, before isMyServiceRunning reads it.
        _context = context;
        constant = new Constant();
        try {
            pref = new PreferencesUtil(_context);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A network that is neither Wi-Fi nor mobile keeps conn at 0 and so counts as not
            // connected.
            int conn = 0;   // Set default for connected variable
            if (activeNetwork != null) { // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    conn = TYPE_WIFI;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    conn = TYPE_MOBILE;
                }
            }

            boolean connected = false;
            if (conn == TYPE_WIFI || conn == TYPE_MOBILE) {
                // connected to the internet
                connected = true;
            } else if (conn == TYPE_NOT_CONNECTED) {
                connected = false;
            }
            // For example, 7 photos with 5 uploaded leaves 2 pending, so on Wi-Fi with no running
            // service the upload starts. When online with 0 pending, or with the service already
            // running, nothing happens and no broadcast is sent.
            if (connected && !isMyServiceRunning(PhotoUploadService.class) && (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount()) != 0) {
                context.startService(new Intent(context, PhotoUploadService.class));
                Intent in = new Intent(Constant.IsInternetOn);
                in.putExtra(Constant.IsInternetOn, true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);
            } else if (!connected) {
                context.stopService(new Intent(context, PhotoUploadService.class));
                Intent in = new Intent(Constant.IsInternetOn);
                in.putExtra(Constant.IsInternetOn, false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by their fully qualified class name, and a log line is written for
        // each entry that does not match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("TAG", "service is running Name:" + serviceClass.getName());
                return true;
            } else {
                Log.i("TAG", "service is not running");
            }
        }
        return false;
    }
}
