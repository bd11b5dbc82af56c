/*
 * Refreshes the home-screen widget when the UPDATE_COUNT_ON_ICON_RECEIVER action arrives. It reads
 * the photo count and the uploaded count from preferences, then shows the pending number as a
 * badge or hides the badge. It attaches again a tap handler that opens SplashScreen_Activity and
 * pushes the views through MyWidgetProvider.
 */
package com.android.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SplashScreen_Activity;

/** 
 * the class MyWidgetIntentReceiver extends BroadcastReceiver.
 */
public class MyWidgetIntentReceiver extends BroadcastReceiver {

    private PreferencesUtil pref;
    private static int clickCount = 0;
    private Constant constant;

    @Override
    public void onReceive(Context context, Intent intent) {
        constant = new Constant();
        String action = intent.getAction();

        // action comes from intent.getAction(), so an intent with no action makes equals throw
        // NullPointerException.
        if (action.equals(constant.UPDATE_COUNT_ON_ICON_RECEIVER)) {
            pref = new PreferencesUtil(context);
            // Only a positive difference is shown. For example, 10 photos with 4 uploaded shows 6.
            // Both other branches pass 0, which hides the badge.
            if (pref.getSuccesfulUploadImageCount() < pref.getPhotoCount()) {
                updateWidgetPictureAndButtonListener(context, (pref.getPhotoCount() - pref.getSuccesfulUploadImageCount()));
            } else if (pref.getSuccesfulUploadImageCount() != pref.getPhotoCount() && pref.getSuccesfulUploadImageCount() != 0) {
                updateWidgetPictureAndButtonListener(context, 0);
            } else {
                updateWidgetPictureAndButtonListener(context, 0);
            }
        }
    }

    @SuppressLint("NewApi")
    private void updateWidgetPictureAndButtonListener(Context context, int count) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
        // A zero count hides the label but leaves its earlier text in place.
        if (count == 0) {
            remoteViews.setViewVisibility(R.id.default_label, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.default_label, View.VISIBLE);
            remoteViews.setTextViewText(R.id.default_label, String.valueOf(count));
        }
        // Register an onClickListener
        Intent intent = new Intent(context, SplashScreen_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags reuses a matching PendingIntent if one exists.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.default_target, pi);
        MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
    }
}
