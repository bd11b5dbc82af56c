/*
 * Plays one YouTube video full screen through the YouTube Android Player API. onCreate reads the
 * videoUrl extra and reduces it to a video id with GetVideoId. It then starts initializing the
 * player view. When initialization succeeds on a new player, onInitializationSuccess loads that
 * id, forces full screen and hides the full-screen button.
 */
package com.zenbetec.eu;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoViewActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    public String VIDEO_ID;

	private String[] VideoURL;

@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.video_view);

	 Bundle extras = getIntent().getExtras();
		// The extra must be present, because GetVideoId calls contains on it directly.
		VIDEO_ID = GetVideoId(extras.getString("videoUrl"));

	YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
	youTubePlayerView.initialize(API_KEY, this);
}
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
    {
	Toast.makeText(this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
    }

    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener()
    {

	@Override
	public void onBuffering(boolean arg0) {
	}
	@Override
	public void onPaused() {
	}
	@Override
	public void onPlaying() 
	{
	}
	@Override
	public void onSeekTo(int arg0) 
	{

	}
	@Override
	public void onStopped() 
	{

	}
    };


    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener()
    {
	@Override
	public void onAdStarted() 
	{

	}
	@Override
	public void onError(YouTubePlayer.ErrorReason arg0) 
	{

	}
	@Override
	public void onLoaded(String arg0) 
	{

	}
	@Override
	public void onLoading() 
	{

	}
	@Override
	public void onVideoEnded() 
	{

	}
	@Override
	public void onVideoStarted() 
	{
	}
    };
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b)
    {
	// b is true when the player was restored rather than newly created, so only a new player loads
	// the video and switches to full screen.
	if (!b)
	{
	    player.loadVideo(VIDEO_ID);
	    // Clearing all full-screen control flags stops the player from managing orientation and
	    // system UI on its own.
	    player.setFullscreenControlFlags(0);
	    player.setFullscreen(true);
	    player.setShowFullscreenButton(false);

	}
    }

	// extracts the video id from an embed URL; other values are returned unchanged
	private String GetVideoId(String videoUrl)
	{
		if(videoUrl.contains("embed/"))
		{
			String[] parts = videoUrl.split("embed/");
			String videoId = null;
			for (String s : parts)
			{
				if (s.contains("=")) {
					String[] temp;
					String delimiter = "=";
					temp = s.split(delimiter);
					if (temp[0].contains("?vq")) {
						videoId = temp[0].substring(0, temp[0].length() - 3);
					}
				} else {
					videoId = parts[1];
				}
			}
			videoUrl = videoId;
		}

		return videoUrl;
	}
}
