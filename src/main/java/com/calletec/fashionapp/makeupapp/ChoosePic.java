/*
 * Lets the user choose the picture to edit from the gallery, from a new camera photo or from the
 * models screen. The camera path creates a timestamped file under external storage, keeps its Uri
 * in the shared static Utils.fileuri and passes it as the capture output, so onActivityResult
 * reads the photo from that Uri and not from the returned intent. Gallery and camera results are
 * both decoded through BitmapScalingUtil and stored with SharingFinal_Image.setOriginalBitmap,
 * after which Home is started. Utils.fileuri also goes into the saved instance state.
 */
package com.calletec.fashionapp.makeupapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Ad;
import com.calletec.fashionapp.utils.BitmapScalingUtil;
import com.calletec.fashionapp.utils.Utils;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChoosePic extends Activity implements View.OnClickListener {

	String TAG = "makeup";
	private static final int ACTIVITY_PICK_IMAGE = 0;
	private static final int ACTIVITY_TAKE_PHOTO = 1;
	ImageButton btnGallery, btnCamera, btnModels;
	private File mFileTemp;
	/**
	 * Folder name created directly under the external storage root for camera output.
	 */
	public static final String IMAGE_DIRECTORY_NAME = "CALLETEC";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_pic);
		// The camera's file survives the process being killed while the camera is in front.
		if (savedInstanceState != null) {
			Utils.fileuri = savedInstanceState.getParcelable("fileuri");
		}

		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written even when null, so onCreate restores exactly what was pending, if anything.
		outState.putParcelable("fileuri", Utils.fileuri);
	}

	/*
	 * Initialize Views
	 */
	private void initViews() {
		btnGallery = (ImageButton) findViewById(R.id.btnGallery);
		btnCamera = (ImageButton) findViewById(R.id.btnCamera);
		btnModels = (ImageButton) findViewById(R.id.btnModels);

		// setting listeners to buttons
		btnGallery.setOnClickListener(this);
		btnCamera.setOnClickListener(this);
		btnModels.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.btnGallery:
			Utils.flurryOnBtnClick("CLICK ON GALLERY BUTTON");
			takeFromGallery();
			break;
		case R.id.btnCamera:
			Utils.flurryOnBtnClick("CLICK ON CAMERA BUTTON");
			captureImage();
			break;

		case R.id.btnModels:
			Utils.flurryOnBtnClick("CLICK ON MODEL BUTTON");
			Ad.homeNotPressed();
			startActivity(new Intent(ChoosePic.this, ModelImages.class));
			break;
		default:
			break;
		}
	}

	private void takeFromGallery() {
		Ad.homeNotPressed();
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		// The request code routes the result to the ACTIVITY_PICK_IMAGE branch of
		// onActivityResult.
		startActivityForResult(intent, ACTIVITY_PICK_IMAGE);
	}

	/**
	 * Capturing Camera Image will launch camera app requested image capture
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Utils.fileuri = getOutputMediaFileUri();
		// A null Uri means the storage folder could not be made; getOutputMediaFile has already
		// shown a toast, so the camera is not launched.
		if (Utils.fileuri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.fileuri);
			Ad.homeNotPressed();
			startActivityForResult(intent, ACTIVITY_TAKE_PHOTO);
		}
	}

	/**
	 * Returns the uri of a new image file, or null if storage is not available
	 */

	public Uri getOutputMediaFileUri() {
		File f = getOutputMediaFile();
		return (f == null) ? null : Uri.fromFile(f);
	}

	/** Create a File for saving an image */
	private File getOutputMediaFile() {
		File mediaFile;
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory() + File.separator
				+ IMAGE_DIRECTORY_NAME);

		// exists() short-circuits, so mkdirs runs only when the folder is missing; if it is
		// missing and cannot be made, the method returns null.
		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {

			// Names are IMG_ followed by the date and time to the second, so two captures within
			// one second share a file name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
			mediaFile.deleteOnExit();

		} else {
			Utils.showToast(this, "Sd Card not available");
			return null;

		}

		return mediaFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or captures fall through, leaving the user on this screen.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmapObj = null; 
			
			switch (requestCode) {
			case ACTIVITY_PICK_IMAGE:

				// Only the gallery branch reads the returned intent; the camera branch relies on
				// the Uri it chose before launching.
				Uri selImageUri = data.getData();
				
				try {
					// If decoding throws, the trace is printed and Home is not started; the bitmap
					// is stored only after a successful decode.
					bitmapObj = BitmapScalingUtil.bitmapFromUri(this,
							selImageUri);
					SharingFinal_Image.setOriginalBitmap(bitmapObj);
					Ad.homeNotPressed();
					startActivity(new Intent(ChoosePic.this, Home.class));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;

			case ACTIVITY_TAKE_PHOTO:
				try {
					bitmapObj = BitmapScalingUtil.bitmapFromUri(this,
							Utils.fileuri);
					SharingFinal_Image.setOriginalBitmap(bitmapObj);
					Ad.homeNotPressed();
					startActivity(new Intent(ChoosePic.this, Home.class));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Goes back by starting MainMenu explicitly and finishing, since MainMenu finishes itself
		// when it opens this screen.
		Ad.homeNotPressed();
		Intent i = new Intent(this, MainMenu.class);
		startActivity(i);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Ad.homeDefault();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ad.manageAd();
	}

	/*
	 * FLURRY
	 */

	protected void onStart() {
		// The analytics session opened here is closed in onStop, one per visible period.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
