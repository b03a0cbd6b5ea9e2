/*
 * Stand-in for the StartApp ad SDK, which no registry serves. It fetches and shows nothing:
 * loadAd answers at once with an empty Ad, and showAd only logs, so the app's own rule decides.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public static void init(Activity activity, String developerId, String appId) {
		Log.d(TAG, "init: no ads are shown");
	}

	public void loadAd(AdEventListener listener) {
		listener.onReceiveAd(new Ad());
	}

	public void showAd() {
		Log.d(TAG, "showAd");
	}
}
