/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: only the calls that the app
 * makes, each logged with android.util.Log. Nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end: " + context.getClass().getSimpleName());
	}

	public static void onPageView() {
		Log.d(TAG, "page view");
	}

	public static void logEvent(String event) {
		Log.d(TAG, "event: " + event);
	}
}
