/*
 * Blurs a bitmap with a 3x3 Gaussian kernel run through ConvolutionMatrix.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public class GaussianBlurCommand implements ImageProcessingCommand {

	private static final String ID = "com.creatiosoft.imagecommands.GaussianBlurCommand";
	
	private double gaussianBlurConfig[][] = {
			{1,2,1},
			{2,4,2},
			{1,2,1}
		};

	public Bitmap process(Bitmap source) {
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(gaussianBlurConfig);
		// Factor 16 equals the kernel's weight sum, 1+2+1+2+4+2+1+2+1.
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(source, convMatrix);
	}

	/**
	 * getId is final, so subclasses keep the same id.
	 */
	@Override
	public final String getId() {
		return ID;
	}
}
