/*
 * Static helpers shared across the app. Drawable resource ID arrays group the selectable items by
 * kind, and public static fields hold state any caller can read or replace. The methods capture
 * views as bitmaps, compute a proportional width, decide ad display from screen density, and wrap
 * logging, toasts, decoding and analytics events.
 */
package com.calletec.fashionapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calletec.fashionapp.R;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Utils {
	public static Uri fileuri;

	/**
	 * Each array lists drawable resource IDs in a fixed order, and lengths differ by kind (10
	 * wigs, 7 earings, 11 crowns, 20 filters).
	 */
	public static int[] wigs = { R.drawable.wigs1, R.drawable.wigs2,
			R.drawable.wigs3, R.drawable.wigs4, R.drawable.wigs5,
			R.drawable.wigs6, R.drawable.wigs7, R.drawable.wigs8,
			R.drawable.wigs9, R.drawable.wigs10 };

	public static int[] goggles = { R.drawable.goggle1, R.drawable.goggle2,
			R.drawable.goggle3, R.drawable.goggle4, R.drawable.goggle5,
			R.drawable.goggle6, R.drawable.goggle7, R.drawable.goggle8,
			R.drawable.goggle9, R.drawable.goggle10 };

	/**
	 * Despite its name, this array holds the mustaches drawables.
	 */
	public static int[] lips = { R.drawable.mustaches1, R.drawable.mustaches2,
			R.drawable.mustaches3, R.drawable.mustaches4,
			R.drawable.mustaches5, R.drawable.mustaches6, R.drawable.mustaches7 };

	public static int[] earings = { R.drawable.earing1, R.drawable.earing2,
			R.drawable.earing3, R.drawable.earing4, R.drawable.earing5,
			R.drawable.earing6, R.drawable.earing7 };

	public static int[] crowns = { R.drawable.hat_1, R.drawable.hat_2,
			R.drawable.hat_3, R.drawable.hat_4, R.drawable.hat_5,
			R.drawable.hat_6, R.drawable.hat_7, R.drawable.hat_8,
			R.drawable.hat_9, R.drawable.hat_10, R.drawable.hat_11 };

	/**
	 * Holds selector drawables for buttons rather than item images.
	 */
	public static int[] extras = { R.drawable.selector_btn_extra_earings,
			R.drawable.selector_btn_extra_crown };

	public static int[] looksArray = { R.drawable.look_1, R.drawable.look_2,
			R.drawable.look_3, R.drawable.look_4, R.drawable.look_5,
			R.drawable.look_6, R.drawable.look_7, R.drawable.look_8,
			R.drawable.look_9, R.drawable.look_10 };

	public static int[] hairColor = { R.drawable.red, R.drawable.green,
			R.drawable.gray, R.drawable.blue, R.drawable.golden };

	public static int[] modelArray = { R.drawable.model1, R.drawable.model2,
			R.drawable.model3, R.drawable.model4 };

	public static int[] filters = { R.drawable.sample_00, R.drawable.sample_01,
			R.drawable.sample_02, R.drawable.sample_03, R.drawable.sample_04,
			R.drawable.sample_05, R.drawable.sample_06, R.drawable.sample_07,
			R.drawable.sample_08, R.drawable.sample_09, R.drawable.sample_10,
			R.drawable.sample_11, R.drawable.sample_12, R.drawable.sample_13,
			R.drawable.sample_14, R.drawable.sample_15, R.drawable.sample_16,
			R.drawable.sample_17, R.drawable.sample_18, R.drawable.sample_19 };

	public static boolean debugging = false;

	/**
	 * Shared mutable list; nothing in this class adds to it or clears it.
	 */
	public static ArrayList<Integer> itemStorage = new ArrayList<Integer>();
	public static Bitmap bmpwithouteffect = null;

	public static Bitmap getBitmapFromView(View view) {
		// The bitmap is always 200x300 whatever the view's size, so a larger view is clipped and a
		// smaller one leaves transparent pixels.
		Bitmap bmp = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		view.draw(canvas);
		return bmp;
	}

	/**
	 * get current Bitmap from View
	 */
	public static Bitmap getViewBitmap(View targetImageView) {

		// Dropping focus and pressed state keeps highlight drawables out of the captured image.
		targetImageView.clearFocus();
		targetImageView.setPressed(false);

		// The caching flag and background colour are saved here and restored before the method
		// returns.
		boolean willNotCache = targetImageView.willNotCacheDrawing();
		targetImageView.setWillNotCacheDrawing(false);

		int color = targetImageView.getDrawingCacheBackgroundColor();
		// A zero colour means a transparent background; a cache built earlier with another colour
		// is destroyed so the rebuild uses the transparent one.
		targetImageView.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			targetImageView.destroyDrawingCache();
		}
		targetImageView.buildDrawingCache();
		Bitmap cacheBitmap = targetImageView.getDrawingCache();
		// Callers must handle null, which is returned after the view's settings are restored.
		if (cacheBitmap == null) {
			Log.e("TAG", "failed getViewBitmap(" + targetImageView + ")",
					new RuntimeException());
			targetImageView.setWillNotCacheDrawing(willNotCache);
			targetImageView.setDrawingCacheBackgroundColor(color);
			return null;
		}

		// The copy is taken before destroyDrawingCache releases the cache bitmap.
		Bitmap bitmap = Bitmap.createScaledBitmap(cacheBitmap,
				targetImageView.getWidth(), targetImageView.getHeight(), false);

		targetImageView.destroyDrawingCache();

		targetImageView.setWillNotCacheDrawing(willNotCache);
		targetImageView.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}
	
	public static void showToast(Context ctx, String message){
		Toast.makeText(ctx, message, 2000).show();
	}

	public static void log(String tag, String msg) {
		// An empty tag falls back to "photo"; a null tag throws NullPointerException here.
		if (tag.equalsIgnoreCase("")) {
			Log.d("photo", msg);
		} else {
			Log.d(tag, msg);
		}
	}

	/**
	 * Both branches give height times width over height, truncated: an 800x400 bitmap with height
	 * 300 gives 600, and a 400x800 bitmap gives 150; a square bitmap returns height unchanged.
	 */
	public static int scaled_width(Bitmap bitmap, int height) {
		float ratio;
		int w, h, scale_width;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		if (w > h) {
			ratio = (float) w / h;
			scale_width = (int) (height * ratio);

		} else {
			ratio = (float) h / w;
			scale_width = (int) (height / ratio);
		}

		return scale_width;
	}

	public static boolean isShowAd(Context context) {
		int density = context.getResources().getDisplayMetrics().densityDpi;
		boolean isShow = true;
		// DENSITY_HIGH is 240 dpi, so a 160 dpi screen gets no ad while 240 and above do.
		if (density < DisplayMetrics.DENSITY_HIGH) {
			isShow = false;
		}
		log("", "density is:" + density + "is ad show:" + isShow);
		return isShow;
	}

	/**
	 * BitmapFactory returns null when the resource cannot be decoded.
	 */
	public static Bitmap decodeBitmap(Context ctx, int drawable) {
		return BitmapFactory.decodeResource(ctx.getResources(),
				drawable);
	}
	
	public static void flurryOnBtnClick(String tag){
		// Each click records a page view and then an event named by the tag.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}

}
