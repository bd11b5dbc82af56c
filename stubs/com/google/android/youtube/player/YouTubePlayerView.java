/*
 * Stand-in for the YouTube Android Player API's player view
 * (com.google.android.youtube.player.YouTubePlayerView), which no package registry serves.
 * A plain empty View: initialize() reports failure (SERVICE_MISSING) to the listener, because
 * there is no player service behind it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Calls the listener's failure callback with itself and SERVICE_MISSING on every initialize,
 * ignoring developerKey.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
	}
}
