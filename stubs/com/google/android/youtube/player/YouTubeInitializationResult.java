// Stand-in for the YouTube Android Player API's initialisation result (the API is on no registry):
// only the failure that the stand-in service gives.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	INVALID_API_KEY
}
