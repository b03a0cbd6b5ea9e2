/*
 * Flips a bitmap by scaling one axis by -1 in a Matrix and redrawing through Bitmap.createBitmap
 * with filtering; the constructor sets the axis, and the no-argument constructor picks horizontal.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MirrorCommand implements ImageProcessingCommand {
	
	private static final String ID = "com.creatiosoft.imagecommands.MirrorCommand";
	
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	private int type;
	
	public MirrorCommand() {
		type=FLIP_HORIZONTAL;
	}
	
	public MirrorCommand(int type) {
		super();
		this.type = type;
	}

	public Bitmap process(Bitmap source) {
		Matrix matrix = new Matrix();
		if(type==FLIP_VERTICAL){
		  matrix.preScale(1.0f, -1.0f);
		}
		else if(type==FLIP_HORIZONTAL){
		  matrix.preScale(-1.0f, 1.0f);
		}
		else{
			// Any type other than FLIP_VERTICAL or FLIP_HORIZONTAL yields null rather than a
			// bitmap.
			return null;
		}
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
		  matrix, true);
	}

	@Override
	public String getId() {
		return ID;
	}
}
