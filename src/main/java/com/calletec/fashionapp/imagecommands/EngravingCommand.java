/*
 * Runs a 3x3 engraving kernel through ConvolutionMatrix with Factor 1 and Offset 0; only two
 * weights are nonzero, -2 and 2, so they sum to 0.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public class EngravingCommand implements ImageProcessingCommand{
	private static final String ID = "com.creatiosoft.imagecommands.EngravingCommand";
	
	private double engravingConfig[][] = {
			{-2,0,0},
			{0,2,0},
			{0,0,0}
		};

	public Bitmap process(Bitmap source) {
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(engravingConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(source, convMatrix);
	}

	@Override
	public String getId() {
		return ID;
	}
}
