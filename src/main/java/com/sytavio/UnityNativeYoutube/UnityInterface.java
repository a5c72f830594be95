package com.sytavio.UnityNativeYoutube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityInterface {
	static Context _context;
	static String _devKey;

	/**
	 * Initialises a service to create the YouTube player from
	 * @param context
	 *            the context of the UnityPlayerNativeActivity class that
	 *            communicates with Unity
	 * @param devKey
	 *            the developer key - this is obtained upon registering to use
	 *            the YouTube service
	 */
	public static void Init(Context context, String devKey) {
		// Both values are stored even when the checks below fail. Init only logs and never rejects
		// its input.
		_context = context;
		_devKey = devKey;
		if (context == null) {
			Log.e("FBG_YouTube",
					"Failed to Init service as the Context we were passed is null");
		}
		if ("".equals(devKey)) {
			Log.e("FBG_YouTube",
					"Failed to Init service as empty YouTube developer key was passed");
		}
	}

	/**
	 * Plays the video
	 * 
	 * @param id
	 *            The id of the video to play
	 * @param options
	 *            A stringified JSON set of options for how the video should
	 *            operate
	 */
	public static void PlayVideo(String id, String options) {

		Bundle b = new Bundle();
		b.putString("devKey", _devKey);
		b.putString("vID", id);

		// Decode the options
		try {
			// Null options are read as none, and a malformed string throws and is caught. The activity
			// then starts with only devKey and vID, and the player uses its defaults.
			JSONObject jsonOptions = new JSONObject(options != null ? options : "{}");
			if (jsonOptions.has("AutoPlay")) {
				b.putBoolean("AutoPlay", jsonOptions.getBoolean("AutoPlay"));
			}
			if (jsonOptions.has("AutoClose")) {
				b.putBoolean("AutoClose", jsonOptions.getBoolean("AutoClose"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty id is only logged, and the activity is still launched with it.
		if ("".equals(id)) {
			Log.e("FBG_YouTube", "Cannot play video as empty video id was passed");
		}

		// Init must have run first, because _context starts the activity.
		Intent videoIntent = new Intent(_context, YoutubePlayer.class);
		videoIntent.putExtras(b);
		_context.startActivity(videoIntent);

	}

}
