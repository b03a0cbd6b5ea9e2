/*
 * Stand-in for the MobileCore ad SDK and its slider menu, which no registry serves. It shows no
 * ads and draws no slider: the slider call only sets the given layout as the activity's content.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public final class MobileCore {
	private static final String TAG = "MobileCore";

	public enum LOG_TYPE {
		DEBUG
	}

	public static final class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutResId, int sliderResId) {
			activity.setContentView(layoutResId);
		}
	}

	private static final Slider SLIDER = new Slider();

	public static void init(Activity activity, String developerHash, LOG_TYPE logType) {
		Log.d(TAG, "init (" + logType + "): no ads are shown");
	}

	public static Slider getSlider() {
		return SLIDER;
	}
}
