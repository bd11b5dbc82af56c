package com.zenbetec.eu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Derives a background flag from lifecycle callbacks of every activity.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks
{
	// Counts of started and stopped activities; equal counts mean the app is in the background.
	// Starts are counted, not resumes: an activity paused and resumed without a stop (a permission
	// dialog, a transparent activity on top) leaves both counts as they were.
	private int started;
	private int stopped;

	@Override
	public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityDestroyed(final Activity activity)
	{
		Log.w("test", "application is being backgrounded Kill to app: " + (started == stopped));
	}

	@Override
	public void onActivityPaused(final Activity activity)
	{

	}

	@Override
	public void onActivityResumed(final Activity activity)
	{
		// Counters only grow. After one activity starts and then stops, both are 1, so the flag
		// is true. A resumed activity is started, so this sets it false; the activities read it
		// in onResume before super.onResume, which calls this.
		Log.w("test", "application is being backgrounded: " + (started == stopped));
		GlobalState.getInstance().isCheckAppisbackground = (started == stopped);
	}

	@Override
	public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{
	}

	@Override
	public void onActivityStarted(final Activity activity)
	{
		started++;
	}

	@Override
	public void onActivityStopped(final Activity activity)
	{
		// A new activity starts before the old one stops, so the flag stays false while switching
		// activities.
		stopped++;
		Log.w("test", "application is being backgrounded: " + (started == stopped));
		GlobalState.getInstance().isCheckAppisbackground = (started == stopped);
	}
}
