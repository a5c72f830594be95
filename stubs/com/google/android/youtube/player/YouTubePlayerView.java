// Stand-in for the YouTube Android Player API's view and the YouTube service behind it (neither is on
// any registry): initialize answers on the main thread once it has returned, as the bound service
// does, and hands out a stand-in player that reports loading and playing at once. Seeks, the video's
// end and later errors are the service's: a run plays that part by calling the listeners itself.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	/** The player that the last successful initialize handed out, for a run to read. */
	public StandInPlayer player;

	public YouTubePlayerView(Context context) {
		super(context);
	}

	@Override
	public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (developerKey == null || developerKey.isEmpty()) {
					listener.onInitializationFailure(YouTubePlayerView.this,
							YouTubeInitializationResult.INVALID_API_KEY);
				} else {
					player = new StandInPlayer();
					listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
				}
			}
		});
	}

	public static class StandInPlayer implements YouTubePlayer {
		public String videoId;
		public boolean paused;
		public boolean released;
		private PlaybackEventListener _playback;
		private PlayerStateChangeListener _state;

		@Override
		public void loadVideo(String videoId) {
			if (videoId == null || videoId.isEmpty()) {
				_state.onError(ErrorReason.EMPTY_VIDEO_ID);
				return;
			}
			this.videoId = videoId;
			_state.onLoading();
			_state.onLoaded(videoId);
			_state.onVideoStarted();
			paused = false;
			_playback.onPlaying();
		}

		@Override
		public void pause() {
			paused = true;
			_playback.onPaused();
		}

		@Override
		public void release() {
			released = true;
		}

		@Override
		public void setPlaybackEventListener(PlaybackEventListener listener) {
			_playback = listener;
		}

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			_state = listener;
		}

		/**
		 * The listener is dropped, so no playlist event ever arrives, unlike the real player,
		 * which reports them.
		 */
		@Override
		public void setPlaylistEventListener(PlaylistEventListener listener) {
		}
	}
}
