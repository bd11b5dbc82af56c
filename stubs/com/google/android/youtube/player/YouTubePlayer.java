/*
 * Stand-in for the YouTube Android Player API's player interface
 * (com.google.android.youtube.player.YouTubePlayer), which no package registry serves. Only the
 * members the app uses; no player is ever handed out, since initialisation always fails.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void loadVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	void setFullscreenControlFlags(int controlFlags);

	void setShowFullscreenButton(boolean show);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int newPositionMillis);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	/**
	 * This enum is empty, so no ErrorReason value exists; the library's enum lists reasons such as
	 * NOT_PLAYABLE and NETWORK_ERROR.
	 */
	enum ErrorReason {
	}
}
