/*
 * Shows the model images from Utils.modelArray as pages of a ViewFlipper and lets the user pick
 * one. counter holds the index of the visible page and is kept in step with the flipper by
 * swipeLeft and swipeRight, which refuse to move past either end; flings and the two arrow images
 * both go through them. A double tap decodes the drawable at counter, hands it to
 * SharingFinal_Image, opens Home and finishes.
 */
package com.calletec.fashionapp.makeupapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Utils;

public class ModelImages extends Activity implements View.OnClickListener {

	/**
	 * A fling counts only with more than 120 px of horizontal travel and a horizontal speed above
	 * 200 px per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private ViewFlipper mViewFlipper;
	private Context mContext;
	private final GestureDetector detector = new GestureDetector(
			new SwipeGestureDetector());
	private Animation.AnimationListener mAnimationListener;
	ImageView imgLeft, imgRight;
	int imageArray[];
	/**
	 * Starts at 0, the flipper's first child.
	 */
	int counter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_slide);
		initView();
		mContext = this;

		imageArray = Utils.modelArray;
		addView();

		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning true claims the whole gesture, so the detector keeps getting the move
				// and up events it needs to see flings and double taps.
				return true;
			}
		});
		imgLeft.setOnClickListener(this);
		imgRight.setOnClickListener(this);
		
		Utils.showToast(this, "Double tap to select image");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.swipe_right:
			swipeRight();
			break;
		case R.id.swipe_left:
			swipeLeft();
			break;
		}
	}

	// Shows the previous image, if any
	public boolean swipeLeft() {
		// ViewFlipper wraps around at the ends, so without this guard counter would drift out of
		// step and index past imageArray.
		if (counter == 0) {
			return false;
		}
		mViewFlipper.setInAnimation(AnimationUtils
				.loadAnimation(mContext, R.anim.right_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.right_out));
		mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
		mViewFlipper.showPrevious();
		counter--;

		return true;
	}

	// Shows the next image, if any
	private boolean swipeRight() {
		// With five images the last index is 4, so counter stops there.
		if (counter == imageArray.length - 1) {
			return false;
		}
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.left_out));
		mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
		mViewFlipper.showNext();
		counter++;
		return true;
	}

	/**
	 * Suppresses the warning for FILL_PARENT, a deprecated name for MATCH_PARENT.
	 */
	@SuppressWarnings("deprecation")
	private void addView() {
		// Adding Views one by one
		for (int i = 0; i < imageArray.length; i++) {
			RelativeLayout lay = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			ImageView img = new ImageView(this);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setImageResource(imageArray[i]);

			lay.addView(img, params);
			mViewFlipper.addView(lay);
		}
	}

	// Function to Handle Swipe
	class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					return swipeRight();
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					return swipeLeft();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// counter tracks the visible page, so it indexes the chosen drawable.
			goNext(imageArray[counter]);
			return false;
		}
	}

	private void goNext(int drawable) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), drawable);
		SharingFinal_Image.setOriginalBitmap(bmp);
		startActivity(new Intent(this, Home.class));
		// Finishing removes this screen, so back from Home does not return here.
		finish();
	}

	private void initView() {
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		imgLeft = (ImageView) findViewById(R.id.swipe_left);
		imgRight = (ImageView) findViewById(R.id.swipe_right);
	}

}
