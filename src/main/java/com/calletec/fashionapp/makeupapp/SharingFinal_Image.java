package com.calletec.fashionapp.makeupapp;

import android.graphics.Bitmap;

/**
 * Holds the picture handed between screens: ChoosePic and ModelImages set the original, Home opens
 * it.
 */
public class SharingFinal_Image {

	private static Bitmap originalBitmap;
	private static Bitmap ageingBitmap;

	public static void setOriginalBitmap(Bitmap bitmap) {
		originalBitmap = bitmap;
	}

	public static Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public static void setAgeingbitmap(Bitmap bitmap) {
		ageingBitmap = bitmap;
	}
}
