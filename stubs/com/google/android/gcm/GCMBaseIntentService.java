/*
 * Stand-in for the GCM client's base service (com.google.android.gcm.GCMBaseIntentService),
 * which no package registry serves. It is an IntentService: a "deleted messages" intent goes to
 * onDeletedMessages, a registration intent is ignored (no id is ever issued), and every other
 * intent it is handed is a message and goes to onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String EXTRA_MESSAGE_TYPE = "message_type";
	private static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	private static final String EXTRA_TOTAL_DELETED = "total_deleted";

	/**
	 * The sender ids are not used: this stand-in registers with no server.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * True lets the caller retry.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			// No registration id is ever issued, so there is nothing to report.
			return;
		}
		if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
			String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
			int count = 0;
			try {
				count = total == null ? 0 : Integer.parseInt(total);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			onDeletedMessages(context, count);
			return;
		}
		onMessage(context, intent);
	}
}
