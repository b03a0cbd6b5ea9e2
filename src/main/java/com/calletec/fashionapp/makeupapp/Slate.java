/*
 * Draws a white three-pixel outline circle of radius 20 at every touch point that is both valid
 * and down, from the table last passed to update. update keeps the caller's table itself, so later
 * changes to it show on the next redraw.
 */
package com.calletec.fashionapp.makeupapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Hashtable;

/**
 * The layer over the stickers: marks where fingers hold a sticker.
 */
public class Slate extends View {

	private static final int MARK_RADIUS = 20;
	private Hashtable<Integer, TouchPoint> points = new Hashtable<Integer, TouchPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Slate(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
	}

	public void update(Hashtable<Integer, TouchPoint> points) {
		this.points = points;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (TouchPoint tp : points.values()) {
			// Points that are up or marked invalid are skipped, so a released finger's mark goes
			// away on the next redraw.
			if (tp.isValid() && tp.isDown) {
				canvas.drawCircle(tp.getX(), tp.getY(), MARK_RADIUS, paint);
			}
		}
	}
}
