/*
 * Runs a full-screen activity that plays one video named in the launching intent's extras and then
 * reports to Unity how the viewing went. onCreate keeps the extras and starts player setup with
 * the developer key, and onInitializationSuccess registers this class for playback, state and
 * playlist events and loads the video. Those callbacks record errors, scrubbing and completion in
 * fields, and onVideoEnded can schedule the activity to finish. onDestroy releases the player,
 * cancels any pending timer and sends the collected stats to Unity.
 */
package com.sytavio.UnityNativeYoutube;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubePlayer extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener,
		YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaylistEventListener

{

	private YouTubePlayerView _youtubePlayerView;
	private YouTubePlayer _player;
	Bundle _bundle;
	Timer _timer;
	ArrayList<String> _errors;
	boolean _finished = false;
	int _prevScrubPos = -1;
	boolean _userScrubbed = false;
	boolean _watchedToCompletion = false;
	boolean _shouldAutoPlay = true;
	boolean _shouldAutoClose = true;
	boolean _failedToLoad = false;
	boolean _initalPlayDone = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds devKey, vID and, only when given in the options, AutoPlay and AutoClose; callbacks
		// read it long after onCreate returns.
		_bundle = getIntent().getExtras();

		ViewGroup.LayoutParams linLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		_youtubePlayerView = new YouTubePlayerView(YoutubePlayer.this);

		// The result arrives later through onInitializationSuccess or onInitializationFailure on
		// this same object.
		_youtubePlayerView.initialize(_bundle.getString("devKey"), this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(_youtubePlayerView, linLayoutParam);

		_errors = new ArrayList<String>();
	}

	/**
	 * Builds JSON such as {"ScrubbedVideo":true,"CompletedVideo":false}, adding an "Errors" array
	 * only when at least one error was recorded, and passes it to the VideoStoppedPlaying method
	 * of the FBGYoutubeBridge object.
	 */
	void SendVideoStatsToUnity() {
		
		// Send video stats to Unity
		JSONObject videoStats = new JSONObject();
		try {

			videoStats.put("ScrubbedVideo", _userScrubbed);
			videoStats.put("CompletedVideo", _watchedToCompletion);
			if (!_errors.isEmpty()) {
				videoStats.put("Errors", new JSONArray(_errors));
			}

			UnityPlayer.UnitySendMessage("FBGYoutubeBridge", "VideoStoppedPlaying",
					videoStats.toString());
		} catch (JSONException e) {
			Log.e("FBG_YouTube", "Error communicating to Unity: " + e);
		}
		
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		Log.w("FBG_YouTube", "Video Initialisation failed: " + result.toString());
		_errors.add(result.toString());
		_failedToLoad = true;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		_player = player;
		_player.setPlaybackEventListener(this);
		_player.setPlayerStateChangeListener(this);
		_player.setPlaylistEventListener(this);

		// A restored player keeps its own video and position, so loading again would restart it.
		if (!wasRestored) {
			_player.loadVideo(_bundle.getString("vID"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is missing when initialisation failed
		if (_player != null) {
			_player.release();
		}
		_youtubePlayerView.removeAllViews();
		if (_timer != null) {
			_timer.cancel();
		}
		
		// Send video stats to Unity
		SendVideoStatsToUnity();
	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
		Log.w("FBG_YouTube", "Video Error: " + reason.toString());
		_errors.add(reason.toString());
		_failedToLoad = true;
	}

	@Override
	public void onLoaded(String videoId) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onVideoEnded() {

		_watchedToCompletion = true;

		// finished
		if (_bundle.getBoolean("AutoClose", true)) {
			if (_timer != null) {
				_timer.cancel();
			}

			// Cancelling any earlier timer first leaves a single pending finish, which runs 10 ms
			// later on the timer's thread.
			_timer = new Timer();
			TimerTask action = new TimerTask() {

				@Override
				public void run() {
					finish();
				}

			};

			_timer.schedule(action, 10);
		}
	}

	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onBuffering(boolean isBuffering) {

	}

	@Override
	public void onPaused() {

	}

	@Override
	public void onPlaying() {
		// Only the first onPlaying is acted on: loadVideo starts playback, so with AutoPlay false
		// the video is paused once, and later plays by the user are left alone.
		if(!_initalPlayDone){
			_initalPlayDone = true;
			if(!_bundle.getBoolean("AutoPlay", true)){
				_player.pause();
			}
		}
	}

	@Override
	public void onSeekTo(int position) {
		// Remember that the user scrubbed the video
		_userScrubbed = true;
	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onNext() {
		
	}

	@Override
	public void onPlaylistEnded() {
		
	}

	@Override
	public void onPrevious() {
		
	}

}
