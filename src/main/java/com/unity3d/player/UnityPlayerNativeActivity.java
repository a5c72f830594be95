/*
 * Hosts the Unity player inside a NativeActivity. On creation it first copies bundled data out of
 * the app's assets, then sets up a full-screen window with a UnityPlayer view, and afterwards
 * forwards lifecycle, configuration, focus and input events to that player. mUnityPlayer is
 * created in onCreate and is used by the later handlers, so it must exist before they run.
 */
package com.unity3d.player;

import android.app.NativeActivity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnityPlayerNativeActivity extends NativeActivity
{
	protected UnityPlayer mUnityPlayer;
	// Unpacks the bundled "exdata" zip asset into the app's external data folder, skipping existing files
	private void extractExpansionData()
	{
		final int BUFFER = 2048;
		String slash = "/";
		String dataFolder = "data";
		
		String sdcardFolder = "sdcard";
		String androidFolder = "Android";
		
		String exdataAsset = "exdata";
		
		String packageName = getPackageName();
		AssetManager am = getAssets();
		// For a package named com.example.game this gives /sdcard/Android/data/com.example.game/,
		// to which each entry name is appended.
		String exdataPath = slash+sdcardFolder+slash+androidFolder+slash+dataFolder+slash+packageName+slash;
		try (InputStream inputStream = am.open(exdataAsset); 
			ZipInputStream zis = new ZipInputStream(inputStream))
		{
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null)
			{
				File file = new File(exdataPath+entry.getName());
				// Anything already on disk, file or folder, is left as it is, so later launches do
				// not overwrite earlier output.
				if(!file.exists())
				{
					if (entry.isDirectory())
					{
						if (!file.exists())
							file.mkdirs();
						continue;
					}
					
					byte data[] = new byte[BUFFER];
					// A file may come before any entry for its folder.
					file.getParentFile().mkdirs();
					try (FileOutputStream fos = new FileOutputStream(file);
						BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER))
					{
						int count;
						// read returns -1 at the end of the current entry rather than the whole
						// zip, so each file gets only its own bytes.
						while ((count = zis.read(data, 0, BUFFER)) != -1)
						{
							dest.write(data, 0, count);
						}
						dest.flush(); 
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any failure, including a missing asset, ends extraction with a log, and onCreate
			// goes on.
			e.printStackTrace();
		}
	}
	
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go to Unity here; other key events pass through normal
		// dispatch to onKeyDown and onKeyUp, which also inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		// Extraction finishes before the window and player are set up, so data is in place when
		// Unity starts.
		extractExpansionData();

		Toast.makeText(this, "爱游戏爱上百分百gamesite.example", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "爱游戏爱上百分百gamesite.example", Toast.LENGTH_LONG).show();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Takes back the surface that NativeActivity claimed in super.onCreate, so the UnityPlayer
		// view set below can draw on it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// A missing setting counts as true, so the status bar is hidden unless Unity's settings
		// say otherwise.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	protected void onDestroy()
	{
		// The player is shut down before the activity itself is torn down.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}


	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
