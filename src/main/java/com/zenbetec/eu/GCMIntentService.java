/*
 * Handles push messaging callbacks. On registration or unregistration it passes the id and the
 * stored language choice to ServerUtilities. On each message it saves the text in preferences and
 * raises a status-bar notification. Messages are kept in an insertion-ordered set saved through
 * PreferencesUtil, next to a separate running count, and the other callbacks only log or defer to
 * the base class.
 */
package com.zenbetec.eu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.Util.PreferencesUtil;
import com.android.pushnotification.ServerUtilities;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @brief GCM Intent Service 
 * @class GCMIntentService
 * 
 *
 */
public class GCMIntentService extends GCMBaseIntentService
{

	/**
	 * Reloaded from preferences on every message, so it carries nothing between calls that the
	 * saved set does not already hold.
	 */
	private Set<String> messageSet=new LinkedHashSet<String>();
	private PreferencesUtil pref;
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() 
	{
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String regId)
	{	
		
		try 
		{	
			
			pref=new PreferencesUtil(context);
			ServerUtilities.register(context, regId, pref.getCheckedRadioButtonName(context));

		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String regId) 
	{	
		try 
		{				
			pref=new PreferencesUtil(context);
			ServerUtilities.unregister(context, regId, pref.getCheckedRadioButtonName(context));
	
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		String message = intent.getStringExtra("message");

		try
		{
			pref=new PreferencesUtil(getApplicationContext());

			if(message != null && message.length() > 0)
			{
				// Copying into a LinkedHashSet keeps arrival order and drops a repeat of the same
				// text, so a duplicate message leaves the saved set unchanged.
				messageSet=new LinkedHashSet<String>(pref.getAlertMessage());
				messageSet.add(message);
				pref.saveAlertMessage(messageSet);
				int notificationCount=messageSet.size();
				// The saved count goes up by one for each non-empty message, even when the text
				// was already in the set.
				notificationCount = pref.getNotificationCount();
				pref.saveNotificationcount(notificationCount+1);
			}
			// Runs for null or empty messages too, since the call sits outside the check above.
			generateNotification(context, message);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) 
	{	
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId)
	{	
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return super.onRecoverableError(context, errorId);
	}
	/**
	 * Shows the message as a notification
	 */
	private static void generateNotification(Context context, String message)
	{
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification constructor for lower API's
		Notification note = new Notification(R.drawable.app_icon, message, when);

		String title = context.getString(R.string.app_name);

		// To Open  Particular application  on  Notification click
		Intent notificationIntent = new Intent(context, SplashScreen_Activity.class);
		// CLEAR_TOP together with SINGLE_TOP brings an existing SplashScreen_Activity forward
		// instead of stacking a new one, and the activity receives the boolean "from" extra set to
		// true.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("from", true);

		PendingIntent intent = PendingIntent.getActivity(context,0,notificationIntent, 0);

		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.defaults |= Notification.DEFAULT_SOUND;
		note.defaults |= Notification.DEFAULT_VIBRATE;

		Notification.Builder builder =  new Notification.Builder(context);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setAutoCancel(false);
		builder.setTicker("this is ticker text");
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setSmallIcon(R.drawable.app_icon);
		builder.setContentIntent(intent);
		// An ongoing notification cannot be swiped away by the user, and with auto-cancel off a
		// tap does not remove it either.
		builder.setOngoing(true);
		builder.build();

		Notification myNotication;   
		myNotication = builder.getNotification(); 
		// The id is fixed at 0, so each new message replaces the notification shown before instead
		// of adding another.
		notificationManager.notify(0, myNotication); 
	}
}
