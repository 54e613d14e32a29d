/*
 * Plays the video whose address comes in the launching intent's URL extra, in a VideoView with a
 * standard MediaController, and shows a progress layout until the player is prepared. onStart sets
 * the source and starts playback each time the activity becomes visible. onPause saves the
 * position and stops playback, and onResume, which Android runs after onStart, seeks back to that
 * position. The activity is its own completion, error and prepared listener.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.draveTro.wuxi001.R;

public class MediaActivity extends Activity implements
	MediaPlayer.OnCompletionListener,
	MediaPlayer.OnErrorListener,
	MediaPlayer.OnPreparedListener
{
	private final String tag = this.getClass().getSimpleName();	
	/**
	 * -1 means there is no saved position to restore; any value of 0 or more is a playback offset
	 * in milliseconds.
	 */
	private int positionWhenPaused = -1;
	private VideoView videoView;
	private MediaController mediaController;
	private RelativeLayout progressLayout;
	private Uri videoUri;
	private String url = "http://203.0.113.64/~Admin/LaoWuSuoYi.html";

	public void onCompletion(MediaPlayer player)
	{
		Log.d(tag, " ---------Complete--------- ");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		videoView = (VideoView) this.findViewById(R.id.video_view);// VideoView的id
		progressLayout = (RelativeLayout) this.findViewById(R.id.id_video_progressLayout);

		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);		
		videoView.setOnPreparedListener(this);
		videoView.setSoundEffectsEnabled(true);	
		
		 Intent intent = getIntent();
		 String url = intent.getStringExtra("URL");
		 if(url != null) {
			this.videoUri = Uri.parse(url);
		 }
	}

	public boolean onError(MediaPlayer player, int what, int extra)
	{
		Log.d(tag, " ---------Error--------- ");
		// Returning false reports the error as unhandled, so the media framework uses its default
		// handling and then calls the completion listener.
		return false;
	}

	@Override
	public void onPause()
	{
		positionWhenPaused = videoView.getCurrentPosition();
		videoView.stopPlayback();
		
		Log.d(tag, "OnStop: mPositionWhenPaused = " + positionWhenPaused);
		Log.d(tag, "OnStop: getDuration  = " + videoView.getDuration());
		super.onPause();
	}
	
	public void onPrepared(MediaPlayer player)
	{
		Log.d(tag, " ---------Prepared---------准备完成");
		// Preparation is the only callback that changes the screen; completion and error only log.
		progressLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume()
	{
		if (positionWhenPaused >= 0) {
			videoView.seekTo(positionWhenPaused);
			positionWhenPaused = -1;
		}
		super.onResume();
	}

	@Override
	public void onStart()
	{
		videoView.setVideoURI(videoUri);
		videoView.requestFocus();
		videoView.start();
        super.onStart();
	}	
}
