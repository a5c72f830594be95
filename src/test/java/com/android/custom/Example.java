package com.android.custom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayerView;
import com.sytavio.UnityNativeYoutube.UnityInterface;
import com.sytavio.UnityNativeYoutube.YoutubePlayer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game as Android would, then plays the game's scripts' part
 * (UnityInterface.Init and PlayVideo) and the YouTube service's (the video's end), and prints what
 * happened. Run: mvn -B -ntp test -Dtest=Example -DdevKey=... -DvideoId=... -Doptions=...
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws InterruptedException {
		UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		UnityInterface.Init(game, System.getProperty("devKey", ""));
		UnityInterface.PlayVideo(System.getProperty("videoId", ""), System.getProperty("options", "{}"));
		// Robolectric only records the intent and starts nothing, so the next line launches the
		// player from it by hand.
		Intent asked = shadowOf(game).getNextStartedActivity();
		ActivityController<YoutubePlayer> controller = Robolectric.buildActivity(YoutubePlayer.class, asked).setup();
		YoutubePlayer player = controller.get();
		// The run relies on the YouTubePlayerView being the first child of the player's content
		// view.
		YouTubePlayerView view = (YouTubePlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// player stays null when initialize failed on an empty key. videoId stays null when
		// loadVideo got an empty id.
		if (view.player != null && view.player.videoId != null) {
			System.out.println("video loaded: " + view.player.videoId + ", first play paused: " + view.player.paused);
			player.onVideoEnded();
			// The player does not close at once after the end, so the run waits before it checks
			// isFinishing.
			Thread.sleep(200);
		}
		boolean closedItself = player.isFinishing();
		System.out.println("player closed itself: " + closedItself);
		// The player is still open when AutoClose was off or no video played, so a back press
		// leaves it.
		if (!closedItself) {
			player.onBackPressed();
		}
		// Destroy is where the player reports to the game, so the messages are printed only after
		// it.
		controller.pause().stop().destroy();
		for (String message : UnityPlayer.messages) {
			System.out.println("game got: " + message);
		}
	}
}
