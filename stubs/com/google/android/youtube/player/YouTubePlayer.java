// Stand-in for the YouTube Android Player API's player interface (the API is on no registry): only
// the members that the project calls or implements.
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void loadVideo(String videoId);
	void pause();
	void release();
	void setPlaybackEventListener(PlaybackEventListener listener);
	void setPlayerStateChangeListener(PlayerStateChangeListener listener);
	void setPlaylistEventListener(PlaylistEventListener listener);

	/**
	 * This stub has only this reason; the library's ErrorReason has many more, such as
	 * NETWORK_ERROR.
	 */
	enum ErrorReason {
		EMPTY_VIDEO_ID
	}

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

	interface PlaylistEventListener {
		void onPrevious();
		void onNext();
		void onPlaylistEnded();
	}
}
