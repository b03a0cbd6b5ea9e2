/*
 * Identity command: process returns the very Bitmap it was given, unchanged, with nothing new
 * allocated.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public class EmptyCommand implements ImageProcessingCommand {

	public static final String ID = "com.creatiosoft.imagecommands.EmptyCommand";

	public Bitmap process(Bitmap source) {
		return source;
	}

	@Override
	public String getId() {
		return ID;
	}

}
