/*
 * Rotates a bitmap by a fixed number of degrees, given at construction, through a rotation Matrix
 * and Bitmap.createBitmap with filtering.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateFlyCommand implements ImageProcessingCommand {
	private static final String ID = "com.creatiosoft.imagecommands.RotateFlyCommand";
	float rotationdegree;

	public RotateFlyCommand(float degree) {
		super();
		this.rotationdegree = degree;
	}

	public Bitmap process(Bitmap source) {

		int width = source.getWidth();
		int height = source.getHeight();

		Matrix matrix = new Matrix();
		matrix.postRotate(rotationdegree);

		// The result takes the rotated bounds, so 90 degrees turns a 200x100 source into 100x200.
		return Bitmap.createBitmap(source, 0, 0, width, height,
				matrix, true);
	}

	@Override
	public String getId() {
		return ID;
	}
}
