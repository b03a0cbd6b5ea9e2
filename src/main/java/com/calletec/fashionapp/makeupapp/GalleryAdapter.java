/*
 * Feeds a Gallery one ImageView for each drawable resource id, each width by height and
 * fit-centred. ImageFilterActivity passes a fifth of the screen width for both sides, so its
 * thumbnails are square.
 */
package com.calletec.fashionapp.makeupapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adapter of a Gallery: one width-by-height image for each drawable.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {

	private final Context context;
	private final int width, height;
	private final int[] drawables;

	public GalleryAdapter(Context context, int width, int height, int[] drawables) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable's resource id, boxed as an Integer.
		return drawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView, and its size, scale type and
		// image are all set again below, so nothing from its old position is left.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(width, height));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageResource(drawables[position]);
		return image;
	}
}
