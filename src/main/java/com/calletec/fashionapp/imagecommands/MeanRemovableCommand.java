/*
 * Sharpens by mean removal: a 3x3 kernel weights the centre pixel 9 and each of its eight
 * neighbours -1, and is run through ConvolutionMatrix.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public class MeanRemovableCommand implements ImageProcessingCommand {
	private static final String ID = "com.creatiosoft.imagecommands.MeanRemovableCommand";
	
	private double meanRemovalConfig[][] = {
			{-1,-1,-1},
			{-1,9,-1},
			{-1,-1,-1}
		};

	public Bitmap process(Bitmap source) {
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(meanRemovalConfig);
		// The weights sum to 9-8 = 1, so Factor stays 1.
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(source, convMatrix);
	}

	@Override
	public String getId() {
		return ID;
	}

}
