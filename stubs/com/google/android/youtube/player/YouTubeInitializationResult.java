/*
 * Stand-in for the YouTube Android Player API's initialisation result
 * (com.google.android.youtube.player.YouTubeInitializationResult), which no package registry
 * serves. The player service is never present, so initialisation always fails with
 * SERVICE_MISSING.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * This is the only value; the library's enum also has others, SUCCESS among them.
	 */
	SERVICE_MISSING
}
