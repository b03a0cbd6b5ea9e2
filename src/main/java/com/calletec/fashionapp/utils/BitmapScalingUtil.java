package com.calletec.fashionapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapScalingUtil {

	/**
	 * Decodes the picture behind uri (content:// or file://), scaled down by a power of two so that
	 * it is no larger than the screen needs. A uri that can't be opened throws
	 * FileNotFoundException.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri)
			throws FileNotFoundException, IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(context, uri, options);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return decode(context, uri, options);
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options)
			throws FileNotFoundException, IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
