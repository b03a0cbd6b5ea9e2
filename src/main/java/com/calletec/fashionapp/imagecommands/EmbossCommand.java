/*
 * Builds a 3x3 emboss kernel whose weights sum to 1 and hands it to ConvolutionMatrix; getId
 * returns a fixed string naming the command.
 */
package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;

public class EmbossCommand implements ImageProcessingCommand {

	private static final String ID = "com.creatiosoft.imagecommands.EmbossCommand";
	
	private double embossConfig[][] = {
			{-2,-1,0},
			{-1,1,1},
			{0,1,2}
		};

	public Bitmap process(Bitmap source) {
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(embossConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(source, convMatrix);
	}

	@Override
	public String getId() {
		return ID;
	}

}
