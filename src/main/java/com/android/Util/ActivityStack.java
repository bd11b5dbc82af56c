/*
 * One shared list of activities, and every method synchronizes on the single instance. Activities
 * add themselves on resume and remove themselves when they go away. clearAll finishes them
 * starting from the most recent.
 */
package com.android.Util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running activities in the order they were last resumed, so the side menu can finish
 * them all before it opens a new start screen.
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Called on every resume. An activity already in the list moves to the top instead of being
	 * added twice.
	 */
	public synchronized void addActivity(Activity activity) {
		// Remove followed by add moves an existing entry to the end: with A, B, C, resuming A
		// again gives B, C, A.
		activities.remove(activity);
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every activity in the list and empties it. */
	public synchronized void clearAll() {
		// Walks from the end down, and skips activities that are already finishing so none is
		// finished twice.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public synchronized List<Activity> getActivities() {
		return activities;
	}

	/** The activity resumed last, or null when the list is empty. */
	public synchronized Activity getRecentActivity() {
		if (activities.isEmpty()) {
			return null;
		}
		return activities.get(activities.size() - 1);
	}
}
