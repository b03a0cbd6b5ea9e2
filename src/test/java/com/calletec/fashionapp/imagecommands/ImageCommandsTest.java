/*
 * Runs the image commands on small ARGB_8888 bitmaps of one colour marked at a pixel or two, and
 * checks where those pixels end up. It covers the convolution path through GaussianBlurCommand and
 * a hand-built ConvolutionMatrix, flips, a quarter turn, the colour tint, every preset and
 * Utils.scaled_width.
 */
package com.calletec.fashionapp.imagecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calletec.fashionapp.makeupapp.CommandsPreset;
import com.calletec.fashionapp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each image command's result on small bitmaps made here, with real pixels. */
@RunWith(RobolectricTestRunner.class)
public class ImageCommandsTest {

	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * Alpha must match exactly; red, green and blue may be off by 2 to allow for the division and
	 * truncation in the kernel.
	 */
	private static void assertPixel(int a, int r, int g, int b, int pixel) {
		assertEquals(a, Color.alpha(pixel));
		assertEquals(r, Color.red(pixel), 2);
		assertEquals(g, Color.green(pixel), 2);
		assertEquals(b, Color.blue(pixel), 2);
	}

	@Test
	public void kernelWeighsTheNeighbourhoodKeepsAlphaAndLeavesTheBorder() {
		Bitmap source = filled(3, 3, Color.rgb(16, 32, 64));
		// With only the centre different, (12 * 16 + 4 * 160) / 16 = 52 gives the expected red.
		source.setPixel(1, 1, Color.argb(128, 160, 64, 0));
		Bitmap result = new GaussianBlurCommand().process(source);
		// (12 * neighbour + 4 * centre) / 16 per channel.
		assertPixel(128, 52, 40, 48, result.getPixel(1, 1));
		// A 3 by 3 image has one inner pixel, so every edge and corner must be copied from the
		// source unchanged.
		assertEquals(Color.rgb(16, 32, 64), result.getPixel(0, 0));
		assertEquals(Color.rgb(16, 32, 64), result.getPixel(1, 0));
		assertEquals(Color.rgb(16, 32, 64), result.getPixel(2, 2));
	}

	@Test
	public void factorAndOffsetApplyToTheSumWhichIsClampedTo0To255() {
		ConvolutionMatrix matrix = new ConvolutionMatrix(3);
		matrix.applyConfig(new double[][] { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 0, 0 } });
		// computeConvolution divides by Factor, so 0.5 doubles the weighted sum.
		matrix.Factor = 0.5;
		matrix.Offset = -100;
		Bitmap source = filled(3, 3, Color.BLACK);
		source.setPixel(1, 1, Color.rgb(200, 10, 100));
		// 200 * 2 - 100 = 300 gives 255, 10 * 2 - 100 = -80 gives 0, 100 * 2 - 100 = 100.
		assertPixel(255, 255, 0, 100,
				ConvolutionMatrix.computeConvolution(source, matrix).getPixel(1, 1));
	}

	@Test
	public void mirrorsMoveAMarkedPixelAndAnUnknownTypeGivesNull() {
		Bitmap source = filled(3, 2, Color.WHITE);
		source.setPixel(0, 0, Color.RED);
		assertEquals(Color.RED,
				new MirrorCommand(MirrorCommand.FLIP_HORIZONTAL).process(source).getPixel(2, 0));
		assertEquals(Color.RED,
				new MirrorCommand(MirrorCommand.FLIP_VERTICAL).process(source).getPixel(0, 1));
		// A type that is neither flip constant yields null instead of a bitmap.
		assertNull(new MirrorCommand(0).process(source));
	}

	@Test
	public void rotatingBy90SwapsTheSidesAndTurnsTheTopLeftCornerToTopRight() {
		Bitmap source = filled(3, 2, Color.WHITE);
		source.setPixel(0, 0, Color.RED);
		Bitmap result = new RotateFlyCommand(90).process(source);
		assertEquals(2, result.getWidth());
		assertEquals(3, result.getHeight());
		// A clockwise quarter turn of a 3 by 2 bitmap moves (0, 0) to (new width - 1, 0), which is
		// (1, 0).
		assertEquals(Color.RED, result.getPixel(1, 0));
	}

	@Test
	public void sampleTintsWhiteToItsColourAndKeepsTransparency() {
		Bitmap source = filled(2, 1, Color.WHITE);
		source.setPixel(1, 0, Color.TRANSPARENT);
		Bitmap result = new SampleCommand("blue", Color.rgb(0, 128, 255), 0, 0).process(source);
		assertPixel(255, 0, 128, 255, result.getPixel(0, 0));
		assertEquals(0, Color.alpha(result.getPixel(1, 0)));
	}

	@Test
	public void everyOfTheTwentyPresetsRuns() {
		assertEquals(20, CommandsPreset.Preset.size());
		Bitmap source = filled(4, 3, Color.rgb(200, 150, 120));
		for (ImageProcessingCommand command : CommandsPreset.Preset) {
			// The command's id is the failure message, so a null result names its preset.
			assertNotNull(command.getId(), command.process(source));
		}
	}

	@Test
	public void scaledWidthKeepsTheBitmapsProportions() {
		// The width that keeps proportions at the given height: 400 by 200 at height 100 is 400 *
		// 100 / 200 = 200 wide, and 200 by 400 is 50.
		assertEquals(200, Utils.scaled_width(filled(400, 200, Color.BLACK), 100));
		assertEquals(50, Utils.scaled_width(filled(200, 400, Color.BLACK), 100));
	}
}
