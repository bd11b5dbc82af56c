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
	// Counts of resumed and stopped activities; equal counts mean the app is in the background.
	private int resumed;
	private int stopped;

	@Override
	public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityDestroyed(final Activity activity)
	{
		Log.w("test", "application is being backgrounded Kill to app: " + (resumed == stopped));
	}

	@Override
	public void onActivityPaused(final Activity activity)
	{

	}

	@Override
	public void onActivityResumed(final Activity activity)
	{
		// Counters only grow. After one activity resumes and then stops, both are 1, so the flag
		// is true.
		resumed++;
		Log.w("test", "application is being backgrounded: " + (resumed == stopped));
		GlobalState.getInstance().isCheckAppisbackground = (resumed == stopped);
	}

	@Override
	public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{
	}

	@Override
	public void onActivityStarted(final Activity activity)
	{

	}

	@Override
	public void onActivityStopped(final Activity activity)
	{
		// A new activity resumes before the old one stops, so the flag stays false while switching
		// activities.
		stopped++;
		Log.w("test", "application is being backgrounded: " + (resumed == stopped));
		GlobalState.getInstance().isCheckAppisbackground = (resumed == stopped);
	}
}
