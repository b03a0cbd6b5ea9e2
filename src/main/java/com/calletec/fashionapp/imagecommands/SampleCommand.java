package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SampleCommand implements ImageProcessingCommand {

	private static final String ID = "com.creatiosoft.imagecommands.SampleCommand";

	/**
	 * None of the arguments are stored, so process depends only on the source.
	 */
	public SampleCommand(String string, int colorNew, int colorOld, int from) {
	}

	public Bitmap process(Bitmap source) {
		int w = source.getWidth();
		int h = source.getHeight();

		// The new bitmap has the same size and config as the source, and the source is drawn at
		// the origin, so the result is a copy of it.
		Bitmap result = Bitmap.createBitmap(w, h, source.getConfig());

		Canvas canvas = new Canvas(result);

		canvas.drawBitmap(source, 0, 0, null);

		Paint paint = new Paint();

		return result;
	}

	@Override
	public String getId() {
		return ID;
	}
}
