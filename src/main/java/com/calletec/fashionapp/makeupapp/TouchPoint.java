package com.calletec.fashionapp.makeupapp;

/**
 * One finger on the screen: where it is, which pointer it is, and the tag of the sticker that it
 * holds (extra). Only a valid point moves a sticker.
 */
public class TouchPoint {

	private int x, y;
	public int pointerId;
	public boolean isDown;
	public Object extra;
	private boolean valid = true;

	public TouchPoint(int x, int y, int pointerId, int pointerIndex, Object extra) {
		this.x = x;
		this.y = y;
		this.pointerId = pointerId;
		this.extra = extra;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void putXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setValidity(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}
}
