package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class SampleCommand implements ImageProcessingCommand {

	private static final String ID = "com.creatiosoft.imagecommands.SampleCommand";

	private final int colorNew;

	/**
	 * Only colorNew is used: process tints the source with it.
	 */
	public SampleCommand(String string, int colorNew, int colorOld, int from) {
		this.colorNew = colorNew;
	}

	public Bitmap process(Bitmap source) {
		int w = source.getWidth();
		int h = source.getHeight();

		// The new bitmap has the same size and config as the source, and the source is drawn at
		// the origin through a multiply by colorNew, so its shading and alpha are kept.
		Bitmap result = Bitmap.createBitmap(w, h, source.getConfig());

		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(colorNew, PorterDuff.Mode.MULTIPLY));

		canvas.drawBitmap(source, 0, 0, paint);

		return result;
	}

	@Override
	public String getId() {
		return ID;
	}
}
