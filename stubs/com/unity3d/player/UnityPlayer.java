// Stand-in for the Unity engine's UnityPlayer view (the engine is on no registry): only the members
// that the project calls. It runs no game; it keeps what it is handed so that a run can show it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout
{
	/** Each message the game got, in order: "gameObject.method(message)". */
	public static final List<String> messages = new ArrayList<String>();
	/** Each input event injected, in order. */
	public final List<InputEvent> events = new ArrayList<InputEvent>();
	/** Each lifecycle call, in order, with what it was handed. */
	public final List<String> calls = new ArrayList<String>();
	private final Bundle mSettings = new Bundle();

	public UnityPlayer(Activity activity)
	{
		super(activity);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		messages.add(gameObject + "." + method + "(" + message + ")");
	}

	public Bundle getSettings()
	{
		return mSettings;
	}

	public boolean injectEvent(InputEvent event)
	{
		events.add(event);
		return true;
	}

	public void configurationChanged(Configuration newConfig)
	{
		calls.add("configurationChanged " + newConfig.orientation);
	}

	public void pause()
	{
		calls.add("pause");
	}

	public void resume()
	{
		calls.add("resume");
	}

	public void quit()
	{
		calls.add("quit");
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		calls.add("windowFocusChanged " + hasFocus);
	}
}
