/*
 * Callback pair: one call at processing start, one with its result.
 */
package com.calletec.fashionapp.imagegraphics;

import android.graphics.Bitmap;

public interface ImageProcessorListener {
	public void onProcessStart();
	public void onProcessEnd(Bitmap result);
}
