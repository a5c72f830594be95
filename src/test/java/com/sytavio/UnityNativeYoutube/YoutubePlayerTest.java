package com.sytavio.UnityNativeYoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayerView;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayerNativeActivityTest;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** UnityInterface called as the game's scripts call it, and the player that it starts. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerTest {
	private UnityPlayerNativeActivity _game;

	@Before
	public void launchGame() {
		// messages is static and outlives each test, so it is cleared here; the list comparison at
		// the end of the last test then sees only that test's messages.
		UnityPlayer.messages.clear();
		_game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	@After
	public void removeExdata() {
		UnityPlayerNativeActivityTest.removeTree(UnityPlayerNativeActivityTest.EXDATA);
	}

	/**
	 * Init must come first, since it gives PlayVideo the activity to start from and the developer
	 * key.
	 */
	private Intent playVideo(String devKey, String id, String options) {
		UnityInterface.Init(_game, devKey);
		UnityInterface.PlayVideo(id, options);
		return shadowOf(_game).getNextStartedActivity();
	}

	private ActivityController<YoutubePlayer> play(String devKey, String id, String options) {
		return Robolectric.buildActivity(YoutubePlayer.class, playVideo(devKey, id, options)).setup();
	}

	private static YouTubePlayerView.StandInPlayer video(YoutubePlayer player) {
		return ((YouTubePlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).player;
	}

	@Test
	public void playVideoStartsThePlayerWithKeyIdAndFlags() {
		Intent intent = playVideo("KEY", "abc", "{\"AutoPlay\":false,\"AutoClose\":false}");
		assertEquals(YoutubePlayer.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals("KEY", extras.getString("devKey"));
		assertEquals("abc", extras.getString("vID"));
		// getBoolean defaults to true here, so false proves that the extra was sent and was false.
		assertFalse(extras.getBoolean("AutoPlay", true));
		assertFalse(extras.getBoolean("AutoClose", true));

		// Options that are not JSON, or null, do not throw; they only leave out the flag extras.
		assertEquals(new HashSet<String>(Arrays.asList("devKey", "vID")),
				playVideo("KEY", "abc", "not json").getExtras().keySet());
		assertEquals(new HashSet<String>(Arrays.asList("devKey", "vID")),
				playVideo("KEY", "abc", null).getExtras().keySet());

		// An empty id still starts the player, which passes "" on and logs under FBG_YouTube.
		assertEquals("", playVideo("KEY", "", "{}").getStringExtra("vID"));
		assertEquals("Cannot play video as empty video id was passed",
				ShadowLog.getLogsForTag("FBG_YouTube").get(0).msg);
	}

	@Test
	public void firstPlayIsPausedWithoutAutoPlayAndThePlayerClosesAfterTheEndWithAutoClose() throws Exception {
		YoutubePlayer player = play("KEY", "abc", "{\"AutoPlay\":false}").get();
		YouTubePlayerView.StandInPlayer video = video(player);
		assertEquals("abc", video.videoId);
		assertTrue(video.paused);
		// Resuming by hand shows that only the first play is paused: a later onPlaying leaves the
		// video playing.
		video.paused = false;
		player.onPlaying();
		assertFalse(video.paused);
		player.onVideoEnded();
		Thread.sleep(300);
		assertTrue(player.isFinishing());

		player = play("KEY", "abc", "{\"AutoClose\":false}").get();
		// With AutoPlay absent, the first play is not paused.
		assertFalse(video(player).paused);
		player.onVideoEnded();
		Thread.sleep(300);
		assertFalse(player.isFinishing());
	}

	@Test
	public void destroyReportsScrubbedCompletedAndErrorsToTheGame() {
		ActivityController<YoutubePlayer> watched = play("KEY", "abc", "{\"AutoClose\":false}");
		// A seek marks the video as scrubbed, and reaching the end marks it as completed.
		watched.get().onSeekTo(1000);
		watched.get().onVideoEnded();
		watched.pause().stop().destroy();
		play("", "abc", "{}").pause().stop().destroy();
		play("KEY", "", "{}").pause().stop().destroy();
		String sent = "FBGYoutubeBridge.VideoStoppedPlaying(";
		// Each destroy sends one message, in launch order. "Errors" appears only when an error was
		// reported.
		assertEquals(Arrays.asList(sent + "{\"ScrubbedVideo\":true,\"CompletedVideo\":true})",
				sent + "{\"ScrubbedVideo\":false,\"CompletedVideo\":false,\"Errors\":[\"INVALID_API_KEY\"]})",
				sent + "{\"ScrubbedVideo\":false,\"CompletedVideo\":false,\"Errors\":[\"EMPTY_VIDEO_ID\"]})"),
				UnityPlayer.messages);
	}
}
