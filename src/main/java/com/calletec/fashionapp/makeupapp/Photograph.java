package com.calletec.fashionapp.makeupapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

/**
 * One sticker. Its bitmap is drawn width wide (height by the bitmap's proportions) with its
 * top-left corner at (x, y) of its parent, turned by angle degrees about its centre. The view
 * covers its parent, so that the parent's coordinates are the sticker's.
 */
public class Photograph extends View {

	private Bitmap bitmap, highQualityBitmap;
	private float angle;
	float x, y, width;
	private final int maxPointsOfContact;
	public boolean isHighQuality;
	private final ArrayList<TouchPoint> pointsOfContact = new ArrayList<TouchPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Photograph(Context context, Bitmap bitmap, Bitmap highQualityBitmap, float angle,
			int width, int maxPointsOfContact, boolean isHighQuality, int x, int y) {
		super(context);
		this.bitmap = bitmap;
		this.highQualityBitmap = highQualityBitmap;
		this.angle = angle;
		this.width = width;
		this.maxPointsOfContact = maxPointsOfContact;
		this.isHighQuality = isHighQuality;
		this.x = x;
		this.y = y;
	}

	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
		highQualityBitmap = bmp;
		invalidate();
	}

	private float getStickerHeight() {
		return width * bitmap.getHeight() / bitmap.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, x + width / 2, y + getStickerHeight() / 2);
		paint.setFilterBitmap(isHighQuality);
		canvas.drawBitmap(isHighQuality ? highQualityBitmap : bitmap, null,
				new RectF(x, y, x + width, y + getStickerHeight()), paint);
		canvas.restore();
	}

	public void addTouchPoint(TouchPoint tp) {
		if (pointsOfContact.size() < maxPointsOfContact) {
			pointsOfContact.add(tp);
		}
	}

	public void removeTouchPoint(int pointerId) {
		for (int i = pointsOfContact.size() - 1; i >= 0; i--) {
			if (pointsOfContact.get(i).pointerId == pointerId) {
				pointsOfContact.remove(i);
			}
		}
	}

	public int getCountPointsOfContact() {
		return pointsOfContact.size();
	}

	public TouchPoint[] getPointsOfContact() {
		return pointsOfContact.toArray(new TouchPoint[pointsOfContact.size()]);
	}

	public void refresh() {
		invalidate();
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
		invalidate();
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	/**
	 * The width changes by diff times factor of itself about the sticker's centre, and never
	 * shrinks below one pixel.
	 */
	public void setScale(int diff, float factor) {
		float newWidth = Math.max(1, width + diff * factor * width);
		float newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
		x -= (newWidth - width) / 2;
		y -= (newHeight - getStickerHeight()) / 2;
		width = newWidth;
		invalidate();
	}

	/**
	 * Whether (px, py) of the parent lies on the drawn, turned sticker.
	 */
	public boolean isPointInROI(int px, int py) {
		float cx = x + width / 2, cy = y + getStickerHeight() / 2;
		double rad = Math.toRadians(-angle);
		double dx = px - cx, dy = py - cy;
		double rx = dx * Math.cos(rad) - dy * Math.sin(rad);
		double ry = dx * Math.sin(rad) + dy * Math.cos(rad);
		return Math.abs(rx) <= width / 2 && Math.abs(ry) <= getStickerHeight() / 2;
	}
}
