/*
 * Contract for commands: transform a Bitmap, and report a string id.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public interface ImageProcessingCommand {
	public Bitmap process(Bitmap source);
	public String getId();
}
