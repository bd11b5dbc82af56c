/*
 * Handles a broadcast, which can come from the repeating alarm that setAlarm schedules, and passes
 * the intent to AlarmService. WakefulBroadcastReceiver holds a wake lock until the service
 * finishes.
 */
package com.android.receiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.android.service.AlarmService;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) == null) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // setComponent changes the received intent itself and returns it, so the service gets the
        // same extras, including ONE_TIME.
        Intent service = intent.setComponent(new ComponentName(context.getPackageName(), AlarmService.class.getName()));
        startWakefulService(context, service);
        this.setResultCode(Activity.RESULT_OK);

    }

    /**
     * startTime is an epoch time in milliseconds, written as a decimal string, and Intervalltime
     * is a count of days. For example, "2" gives 1000 * 2 * 24 * 60 * 60 = 172800000 ms. A string
     * that is not a number throws NumberFormatException.
     */
    public void setAlarm(Context context, String startTime, String Intervalltime) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        // With request code 0 the PendingIntent matches on each call, so setRepeating replaces the
        // alarm set earlier instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // interval is given in days
        am.setRepeating(AlarmManager.RTC_WAKEUP, Long.parseLong(startTime), (1000 * (Long.parseLong(Intervalltime) * 24 * 60 * 60)), pi);
    }

    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static final String ONE_TIME = "onetime";
}
