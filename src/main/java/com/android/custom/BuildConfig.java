package com.android.custom;

public final class BuildConfig {
	public final static boolean DEBUG = true;
	
}
