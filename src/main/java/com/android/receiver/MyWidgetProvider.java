/*
 * Builds the widget's views on each system update. It shows the number of photos still to upload
 * as a badge, makes a tap open SplashScreen_Activity, and pushes the result to the widget by
 * component name. pushWidgetUpdate is static, so MyWidgetIntentReceiver calls it as well.
 */
package com.android.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SplashScreen_Activity;

@SuppressLint("NewApi")
public class MyWidgetProvider extends AppWidgetProvider {
	private PreferencesUtil pref;
	private Constant constant;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		constant = new Constant();
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_demo);
		pref = new PreferencesUtil(context);
		// The badge shows only when some, but not all, photos are uploaded. For example, 8 photos
		// with 3 uploaded shows 5, while 0 uploaded hides the badge even when photos are pending.
		// Both other branches hide it.
		if (pref.getSuccesfulUploadImageCount() < pref.getPhotoCount()
				&& pref.getSuccesfulUploadImageCount() != 0) {
			remoteViews.setViewVisibility(R.id.default_label,
					View.VISIBLE);
			remoteViews.setTextViewText(R.id.default_label,
					String.valueOf(pref.getPhotoCount()
									- pref.getSuccesfulUploadImageCount()));
		} else if ((pref.getSuccesfulUploadImageCount() != pref.getPhotoCount())
				&& pref.getSuccesfulUploadImageCount() != 0) {
			remoteViews.setViewVisibility(R.id.default_label,
					View.INVISIBLE);
		} else {
			remoteViews.setViewVisibility(R.id.default_label,
					View.INVISIBLE);
		}
		Intent intent = new Intent(context, SplashScreen_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.default_target, pi);
		// appWidgetIds is not read, because pushWidgetUpdate addresses the widget by its component
		// name.
		pushWidgetUpdate(context, remoteViews);
	}

	/**
	 * Builds a broadcast for the count-refresh action. FLAG_UPDATE_CURRENT makes a matching
	 * PendingIntent that already exists take this intent's extras.
	 */
	public PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(Constant.UPDATE_COUNT_ON_ICON_RECEIVER);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		ComponentName myWidget = new ComponentName(context,
				MyWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Updating by ComponentName replaces the views of every placed widget of this provider.
		manager.updateAppWidget(myWidget, remoteViews);
	}
}
