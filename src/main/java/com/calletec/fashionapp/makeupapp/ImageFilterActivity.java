/*
 * Shows the unfiltered snapshot from Utils.bmpwithouteffect with a gallery of thumbnails from
 * Utils.filters. A tap makes this activity the shared ImageProcessor's listener and runs the
 * preset at the same position, and onProcessEnd shows the result. Since the processor keeps its
 * own bitmap as the source, each tap filters that source rather than the last result. Only OK
 * writes the shown bitmap back to the processor.
 */
package com.calletec.fashionapp.makeupapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.imagegraphics.ImageProcessor;
import com.calletec.fashionapp.imagegraphics.ImageProcessorListener;
import com.calletec.fashionapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Effects screen: applies a preset filter to Home's snapshot; OK hands the result back to Home,
 * Save writes it as a JPEG and Share hands it on.
 */
public class ImageFilterActivity extends Activity implements View.OnClickListener,
		ImageProcessorListener {

	ImageView imageView;
	/**
	 * The bitmap on screen; OK, Save and Share all use it, so it starts as the unfiltered
	 * snapshot.
	 */
	Bitmap shownBitmap;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_filter_activity_screen);

		imageView = (ImageView) findViewById(R.id.image_view);
		shownBitmap = Utils.bmpwithouteffect;
		imageView.setImageBitmap(shownBitmap);

		// Both thumbnail sides; a 1080-pixel-wide screen gives 216 by 216 thumbnails.
		int thumbSize = getResources().getDisplayMetrics().widthPixels / 5;
		Gallery gallery = (Gallery) findViewById(R.id.filter_gallery);
		gallery.setAdapter(new GalleryAdapter(this, thumbSize, thumbSize, Utils.filters));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Set again on each tap because the processor is one shared instance that keeps
				// only the last listener given.
				ImageProcessor.getInstance().setProcessListener(ImageFilterActivity.this);
				ImageProcessor.getInstance().runCommand(CommandsPreset.Preset.get(position));
			}
		});

		findViewById(R.id.ok_button).setOnClickListener(this);
		findViewById(R.id.cancel_button).setOnClickListener(this);
		findViewById(R.id.imgBtnSave).setOnClickListener(this);
		findViewById(R.id.imgBtnShare).setOnClickListener(this);
	}

	@Override
	public void onProcessStart() {
	}

	@Override
	public void onProcessEnd(Bitmap result) {
		shownBitmap = result;
		imageView.setImageBitmap(result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			// The filtered bitmap becomes the processor's source for later commands; Cancel leaves
			// the previous source in place.
			ImageProcessor.getInstance().setBitmap(shownBitmap);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.cancel_button:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.imgBtnSave:
			File saved = save();
			if (saved != null) {
				Utils.showToast(this, "Saved to " + saved.getPath());
			}
			break;
		case R.id.imgBtnShare:
			File shared = save();
			if (shared != null) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
				startActivity(Intent.createChooser(share, "Share image"));
			}
			break;
		}
	}

	/**
	 * Writes the shown picture as a JPEG named by the time in the app's folder of external storage;
	 * null, after a toast, when it can't be written.
	 */
	private File save() {
		File dir = new File(Environment.getExternalStorageDirectory(),
				ChoosePic.IMAGE_DIRECTORY_NAME);
		// The millisecond time keeps names of separate saves apart.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
			// throws FileNotFoundException, an IOException, and the catch below handles it.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 90; the finally closes the stream even if compress throws.
				shownBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			Utils.showToast(this, "Could not save the image");
			return null;
		}
	}
}
