package com.calletec.fashionapp.imagegraphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.calletec.fashionapp.imagecommands.ImageProcessingCommand;

/**
 * Runs image commands on the bitmap that it holds and hands each result to its listener. The held
 * bitmap stays the source, so commands run one after another do not pile up.
 */
public class ImageProcessor {

	private static final ImageProcessor INSTANCE = new ImageProcessor();
	private Bitmap bitmap;
	private Context applicationContext;
	private ImageProcessorListener listener;

	public static ImageProcessor getInstance() {
		return INSTANCE;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public void setProcessListener(ImageProcessorListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs on the caller's thread, which for every caller is the main thread, so the listener
	 * hears both calls there.
	 */
	public void runCommand(ImageProcessingCommand command) {
		listener.onProcessStart();
		listener.onProcessEnd(command.process(bitmap));
	}
}
