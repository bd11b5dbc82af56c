/*
 * Broadcasts display messages as intents that carry the text under a fixed extra key. It also
 * holds the shared constants for that action, the sender id and the log tag.
 */
package com.android.pushnotification;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    /**
     * Sends a global broadcast with DISPLAY_MESSAGE_ACTION, and receivers registered for that
     * action read the text from EXTRA_MESSAGE.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
    
    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 
 /**
     * Tag used on log messages.
     */
    public static final String TAG = "AndroidHive GCM";
 public static final String DISPLAY_MESSAGE_ACTION =
            "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
 
    public static final String EXTRA_MESSAGE = "message";
}
