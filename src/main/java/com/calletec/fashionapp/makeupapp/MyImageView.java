package com.calletec.fashionapp.makeupapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calletec.fashionapp.R;

/**
 * Shows the photo and, while shown, the face markers. Each marker is drawn with its top-left
 * corner at its point; while the markers show, a finger on one drags it and moves its point.
 */
public class MyImageView extends ImageView {

	private final Point lEyePoint = new Point(), rEyePoint = new Point();
	private final Point mouthPoint = new Point(), chinPoint = new Point();
	private final Bitmap eyeMarker, mouthMarker, chinMarker;
	private boolean markersShown = true;
	private Point dragged;
	private int lastX, lastY;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		eyeMarker = BitmapFactory.decodeResource(getResources(), R.drawable.markers_eye);
		mouthMarker = BitmapFactory.decodeResource(getResources(), R.drawable.markers_mouth);
		chinMarker = BitmapFactory.decodeResource(getResources(), R.drawable.markers_chin);
	}

	/**
	 * Places the markers from the eye midpoint (x, y) and the eye distance: the eyes at the
	 * midpoint plus and minus half the distance, the mouth one distance below the left eye and the
	 * chin half a distance lower, where Home's stickers that start at them come out centred.
	 * count and face are setFace's loop values; one face is shown.
	 */
	public void setDisplayPoints(int x, int y, int count, int face, int eyeDistance) {
		lEyePoint.set(x - eyeDistance / 2, y);
		rEyePoint.set(x + eyeDistance / 2, y);
		mouthPoint.set(lEyePoint.x, y + eyeDistance);
		chinPoint.set(lEyePoint.x, y + eyeDistance * 3 / 2);
		invalidate();
	}

	public Point getLEyePoint() {
		return lEyePoint;
	}

	public Point getREyePoint() {
		return rEyePoint;
	}

	public Point getREyePointRightTop() {
		return new Point(rEyePoint.x + eyeMarker.getWidth(), rEyePoint.y);
	}

	public Point getMouthPoint() {
		return mouthPoint;
	}

	public Point getChinPoint() {
		return chinPoint;
	}

	public void showMarkers() {
		markersShown = true;
		invalidate();
	}

	public void hideMarkers() {
		markersShown = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (markersShown) {
			canvas.drawBitmap(eyeMarker, lEyePoint.x, lEyePoint.y, null);
			canvas.drawBitmap(eyeMarker, rEyePoint.x, rEyePoint.y, null);
			canvas.drawBitmap(mouthMarker, mouthPoint.x, mouthPoint.y, null);
			canvas.drawBitmap(chinMarker, chinPoint.x, chinPoint.y, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			if (markersShown) {
				if (isOnMarker(x, y, lEyePoint, eyeMarker)) {
					dragged = lEyePoint;
				} else if (isOnMarker(x, y, rEyePoint, eyeMarker)) {
					dragged = rEyePoint;
				} else if (isOnMarker(x, y, mouthPoint, mouthMarker)) {
					dragged = mouthPoint;
				} else if (isOnMarker(x, y, chinPoint, chinMarker)) {
					dragged = chinPoint;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.offset(x - lastX, y - lastY);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = dragged != null;
			dragged = null;
			return wasDragging;
		}
		lastX = x;
		lastY = y;
		return dragged != null;
	}

	private boolean isOnMarker(int x, int y, Point point, Bitmap marker) {
		return x >= point.x && x < point.x + marker.getWidth() && y >= point.y
				&& y < point.y + marker.getHeight();
	}
}
