/*
 * Plays one YouTube video full screen through the YouTube Android Player API, taking the id from
 * the videoUrl extra. It keeps only the text after "embed/" and does no query-string handling.
 * Once the player initializes as a new player, it loads that id, forces full screen and hides the
 * full-screen button.
 */
package com.zenbetec.eu;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoView_Landscap_Activity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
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
	// The extra must be present, because contains is called on it on the next line.
	VIDEO_ID = extras.getString("videoUrl");

	// For example, ".../embed/ABC" gives "ABC", while a value without "embed/" is used as the id
	// as is. With more than one "embed/", only the text between the first and the second is kept,
	// and any query string stays in the id.
	if (VIDEO_ID.contains("embed/"))
	{
		VideoURL = extras.getString("videoUrl").split("embed/");
		VIDEO_ID = VideoURL[1];
	} else {
		VIDEO_ID = extras.getString("videoUrl");
	}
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
	// b is true for a restored player, which keeps its current state instead of loading the video
	// again.
	if (!b)
	{
	    player.loadVideo(VIDEO_ID);
	    player.setFullscreenControlFlags(0);
	    player.setFullscreen(true);
	    player.setShowFullscreenButton(false);

	}
    }
}
