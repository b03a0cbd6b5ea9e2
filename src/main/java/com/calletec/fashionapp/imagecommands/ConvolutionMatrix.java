package com.calletec.fashionapp.imagecommands;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A size-by-size kernel. Each inner pixel's red, green and blue become the weighted sum over its
 * neighbourhood, divided by Factor, plus Offset, clamped to 0..255; alpha is kept, and the border
 * pixels that the kernel does not fit keep the source's values.
 */
public class ConvolutionMatrix {

	public final int Size;
	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		Size = size;
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < Size; y++) {
			for (int x = 0; x < Size; x++) {
				Matrix[y][x] = config[y][x];
			}
		}
	}

	public static Bitmap computeConvolution(Bitmap source, ConvolutionMatrix matrix) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] in = new int[width * height];
		source.getPixels(in, 0, width, 0, 0, width, height);
		int[] out = in.clone();
		int half = matrix.Size / 2;

		for (int y = half; y < height - half; y++) {
			for (int x = half; x < width - half; x++) {
				double red = 0, green = 0, blue = 0;
				for (int i = 0; i < matrix.Size; i++) {
					for (int j = 0; j < matrix.Size; j++) {
						int pixel = in[(y + i - half) * width + (x + j - half)];
						red += Color.red(pixel) * matrix.Matrix[i][j];
						green += Color.green(pixel) * matrix.Matrix[i][j];
						blue += Color.blue(pixel) * matrix.Matrix[i][j];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						clamp(red / matrix.Factor + matrix.Offset),
						clamp(green / matrix.Factor + matrix.Offset),
						clamp(blue / matrix.Factor + matrix.Offset));
			}
		}

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, value));
	}
}
