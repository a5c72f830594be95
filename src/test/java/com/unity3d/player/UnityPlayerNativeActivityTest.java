package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/** Where the launch unpacks exdata; the tests remove what the launches made. */
	public static final File EXDATA = new File("/sdcard/Android/data/com.android.custom");

	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	/**
	 * Removing before and after clears both leftovers from earlier runs and this test's own files.
	 */
	@Before
	@After
	public void removeExdata() {
		removeTree(EXDATA);
	}

	/**
	 * Children go first, because File.delete fails on a directory that is not empty. listFiles
	 * gives null for a plain or missing file, so the loop is skipped for those.
	 */
	public static void removeTree(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			removeTree(children[i]);
		}
		file.delete();
	}

	/**
	 * Each call builds a new activity, so a second call is a fresh launch over files that already
	 * exist.
	 */
	private void launch() {
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchUnpacksExdataWithoutOverwritingAndHostsUnityFullScreen() throws Exception {
		launch();
		File readme = new File(EXDATA, "placeholder/README.txt");
		assertTrue(new String(Files.readAllBytes(readme.toPath())).startsWith("Placeholder"));
		assertEquals("爱游戏爱上百分百gamesite.example", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// The relaunch finds "kept" unchanged, which shows that unpacking does not overwrite an
		// existing file.
		Files.write(readme.toPath(), "kept".getBytes());
		launch();
		assertEquals("kept", new String(Files.readAllBytes(readme.toPath())));
	}

	@Test
	public void inputReachesUnity() {
		launch();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		// This constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
		KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
		motion.setSource(InputDevice.SOURCE_JOYSTICK);
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(up);
		activity.dispatchKeyEvent(multiple);
		activity.dispatchTouchEvent(touch);
		activity.dispatchGenericMotionEvent(motion);
		// The same event objects arrive in dispatch order, up and multiple included.
		assertEquals(Arrays.asList(down, up, multiple, touch, motion), activity.mUnityPlayer.events);
	}

	@Test
	public void lifecycleReachesUnity() {
		launch();
		UnityPlayer unity = activity.mUnityPlayer;
		// Clears the calls made during setup so that only the steps below are compared.
		unity.calls.clear();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.pause().resume().windowFocusChanged(false).configurationChange(landscape);
		// Stop adds no call; destroy ends in quit. The landscape change is recorded with
		// ORIENTATION_LANDSCAPE's value, 2.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged false", "configurationChanged 2", "pause",
				"quit"), unity.calls);
	}
}
