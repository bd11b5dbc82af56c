/*
 * On the SERVICE_RUNNING_BROADCAST action, starts PhotoUploadService if it is not already running
 * and preferences show photos still to upload. The pending count is the photo count minus the
 * successful uploads. Any exception, including one from an intent with no action, is printed and
 * swallowed.
 */
package com.android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.eu.PhotoUploadService;

/** 
 * the class ReceiverToCheckUploadService extends BroadcastReceiver .
 */
public class ReceiverToCheckUploadService extends BroadcastReceiver {

    private PreferencesUtil pref;
    private Constant constant;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            pref = new PreferencesUtil(context);
            constant = new Constant();
            if (intent.getAction().equalsIgnoreCase(Constant.SERVICE_RUNNING_BROADCAST)) {
                boolean isService = isMyServiceRunning(PhotoUploadService.class, context);
                // Any nonzero difference starts the service. For example, 5 photos with 5 uploaded
                // gives 0, so nothing starts.
                if (!isService && ((pref.getPhotoCount() - pref.getSuccesfulUploadImageCount()) != 0) && !isService) {
                    context.startService(new Intent(context, PhotoUploadService.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the running services for one whose class name equals the given class. An exception
     * during the scan is printed and treated as not running, so the caller may then start the
     * service.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
