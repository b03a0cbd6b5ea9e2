/*
 * Builds the ordered list of twenty image commands that the effects screen picks from by position:
 * ImageFilterActivity hands the tapped thumbnail's index straight to Preset.get, so inserting,
 * removing or reordering an entry shifts every filter after it. Every colour entry goes through
 * color, which wraps a SampleCommand.
 */
package com.calletec.fashionapp.makeupapp;

import android.graphics.Color;

import com.calletec.fashionapp.imagecommands.EmbossCommand;
import com.calletec.fashionapp.imagecommands.EmptyCommand;
import com.calletec.fashionapp.imagecommands.EngravingCommand;
import com.calletec.fashionapp.imagecommands.GaussianBlurCommand;
import com.calletec.fashionapp.imagecommands.ImageProcessingCommand;
import com.calletec.fashionapp.imagecommands.MeanRemovableCommand;
import com.calletec.fashionapp.imagecommands.MirrorCommand;
import com.calletec.fashionapp.imagecommands.RotateFlyCommand;
import com.calletec.fashionapp.imagecommands.SampleCommand;

import java.util.Arrays;
import java.util.List;

/**
 * The commands in the order of the filter thumbnails sample_00 to sample_19; Home's hair colours
 * use the colours among them.
 */
public class CommandsPreset {

	/**
	 * Arrays.asList gives a fixed-size list, and ImageCommandsTest expects exactly twenty entries
	 * and runs each one on a bitmap.
	 */
	public static final List<ImageProcessingCommand> Preset = Arrays.asList(
			new EmptyCommand(),
			new EmbossCommand(),
			new EngravingCommand(),
			new GaussianBlurCommand(),
			new MeanRemovableCommand(),
			new MirrorCommand(MirrorCommand.FLIP_HORIZONTAL),
			color("red", Color.RED),
			color("green", Color.GREEN),
			color("blue", Color.BLUE),
			color("golden", 0xFFFFD700),
			new MirrorCommand(MirrorCommand.FLIP_VERTICAL),
			new RotateFlyCommand(90),
			new RotateFlyCommand(180),
			new RotateFlyCommand(270),
			color("pink", 0xFFFFC0CB),
			color("purple", 0xFF800080),
			color("orange", 0xFFFFA500),
			color("brown", 0xFFA52A2A),
			color("black", Color.BLACK),
			color("gray", Color.GRAY));

	/**
	 * Wraps the ARGB colour in a SampleCommand, which ImageCommandsTest shows tinting white to
	 * that colour and keeping transparent pixels transparent.
	 */
	private static ImageProcessingCommand color(String name, int color) {
		return new SampleCommand(name, color, 0, 0);
	}
}
