/*
 * Stand-in for the YouTube Android Player API's base activity
 * (com.google.android.youtube.player.YouTubeBaseActivity), which no package registry serves.
 * A plain Activity: the player views it holds never play anything.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
