package com.calletec.fashionapp.makeupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Picture sources: ChoosePic's Gallery, Camera, Models and Back, and ModelImages. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePicTest {

	private ChoosePic pic;

	/**
	 * Stands in for the platform's MediaStore, which the host lacks: as the app targets SDK 23
	 * (below 30), starting ACTION_IMAGE_CAPTURE has the framework scan the file:// EXTRA_OUTPUT
	 * into MediaStore and hand the camera the content Uri of that same file.
	 */
	public static class MediaStand extends ContentProvider {
		/**
		 * The content Uri that call hands back; the camera test expects it as the capture intent's
		 * EXTRA_OUTPUT.
		 */
		static final Uri ROW = Uri.parse("content://media/external/images/media/1");
		/**
		 * The arg of the last call, which the camera test compares with the path of Utils.fileuri.
		 */
		static String scanned;

		/**
		 * Answers every method alike, with ROW under EXTRA_STREAM in the returned Bundle.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ROW);
			return out;
		}
		@Override public boolean onCreate() { return true; }
		/**
		 * The other operations do nothing, as the tests only reach the provider through call.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void start() {
		// The holder is static and would carry a bitmap over from an earlier test, which would
		// defeat the null checks of the unreadable-pick test.
		SharingFinal_Image.setOriginalBitmap(null);
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		pic = Robolectric.buildActivity(ChoosePic.class).setup().get();
	}

	private Intent click(int id) {
		pic.findViewById(id).performClick();
		// getNextStartedActivity returns the next intent started and removes it from the queue, or
		// null when the click started none.
		return shadowOf(pic).getNextStartedActivity();
	}

	private void assertStarted(Activity from, Class<?> next) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), i.getComponent().getClassName());
	}

	@Test
	public void galleryPickOpensHomeWithThePictureScaledToTheScreen() {
		Intent pick = click(R.id.btnGallery);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// 1280x1920 on the 320x470 px screen: halved while both halves still cover it, so 1/4.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(1280, 1920, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The supplier makes a new stream on each open, which bitmapFromUri needs, as it opens the
		// Uri once to read the bounds and again to decode.
		shadowOf(pic.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertStarted(pic, Home.class);
		Bitmap b = SharingFinal_Image.getOriginalBitmap();
		// Sample size 2 gives 640 by 960 and 4 gives 320 by 480, both still covering 320 by 470; 8
		// would give 160 wide, so halving stops at 4.
		assertEquals(320, b.getWidth());
		assertEquals(480, b.getHeight());
	}

	@Test
	public void unreadablePickLeavesTheUserOnChoosePic() {
		Intent pick = click(R.id.btnGallery);
		Uri missing = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"));
		shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(missing));
		assertNull(shadowOf(pic).getNextStartedActivity());
		assertNull(SharingFinal_Image.getOriginalBitmap());
		assertFalse(pic.isFinishing());
	}

	@Test
	public void cameraPhotoOpensInHome() throws Exception {
		Intent capture = click(R.id.btnCamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(MediaStand.ROW, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
		Uri out = Utils.fileuri;
		assertEquals("file", out.getScheme());
		assertEquals(out.getPath(), MediaStand.scanned);
		File photo = new File(out.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), ChoosePic.IMAGE_DIRECTORY_NAME),
				photo.getParentFile());
		assertTrue(photo.getName(), photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		takePhoto(photo);
		// The camera returns no data intent, so the photo can only be found through the saved file
		// Uri.
		shadowOf(pic).receiveResult(capture, Activity.RESULT_OK, null);
		assertStarted(pic, Home.class);
		// The 200 by 100 photo arrives at its full size.
		assertEquals(200, SharingFinal_Image.getOriginalBitmap().getWidth());
		assertEquals(100, SharingFinal_Image.getOriginalBitmap().getHeight());
	}

	/** What the camera app does with EXTRA_OUTPUT: writes a 200x100 JPEG there. */
	private static void takePhoto(File photo) throws Exception {
		try (FileOutputStream f = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
	}

	@Test
	public void cameraPhotoOpensInHomeAfterTheSystemRestartedTheApp() throws Exception {
		ActivityController<ChoosePic> first = Robolectric.buildActivity(ChoosePic.class).setup();
		first.get().findViewById(R.id.btnCamera).performClick();
		// Kept so the result can be delivered to the rebuilt activity under the same request code.
		int request = shadowOf(first.get()).getNextStartedActivityForResult().requestCode;
		takePhoto(new File(Utils.fileuri.getPath()));
		Bundle saved = new Bundle();
		// The saved Bundle is the only state that outlives the teardown.
		first.pause().saveInstanceState(saved).stop().destroy();
		Utils.fileuri = null; // a new process starts with the statics empty
		// Rebuilt from the Bundle alone, so the photo's path must come back from saved state for
		// the result to find the file.
		ChoosePic again = Robolectric.buildActivity(ChoosePic.class).setup(saved).get();
		// Delivers the result straight to the new instance, which never started the capture
		// itself.
		shadowOf(again).callOnActivityResult(request, Activity.RESULT_OK, null);
		assertStarted(again, Home.class);
		assertEquals(200, SharingFinal_Image.getOriginalBitmap().getWidth());
	}

	@Test
	public void cancelledCameraOpensNothing() {
		Intent capture = click(R.id.btnCamera);
		shadowOf(pic).receiveResult(capture, Activity.RESULT_CANCELED, null);
		// No photo was written, and nothing may start although Utils.fileuri still names a path.
		assertNull(shadowOf(pic).getNextStartedActivity());
	}

	@Test
	public void modelsOpensModelImagesAndBackStartsMainMenu() {
		pic.findViewById(R.id.btnModels).performClick();
		assertStarted(pic, ModelImages.class);
		// Back starts MainMenu and finishes ChoosePic.
		pic.onBackPressed();
		assertStarted(pic, MainMenu.class);
		assertTrue(pic.isFinishing());
	}

	private ModelImages models() {
		return Robolectric.buildActivity(ModelImages.class).setup().get();
	}

	/**
	 * Clicks the arrow the given number of times, then requires both the counter and the flipper's
	 * shown child to equal expected, so the two stay in step.
	 */
	private void page(ModelImages m, int arrow, int times, int expected) {
		for (int i = 0; i < times; i++) m.findViewById(arrow).performClick();
		assertEquals(expected, m.counter);
		assertEquals(expected, ((ViewFlipper) m.findViewById(R.id.view_flipper)).getDisplayedChild());
	}

	@Test
	public void arrowsPageThroughTheFourModelsAndStopAtBothEnds() {
		ModelImages m = models();
		assertEquals(4, Utils.modelArray.length);
		// A left arrow on the first model stays at 0.
		page(m, R.id.swipe_left, 1, 0);
		// Five rights from 0 stop at 3, the last of the four models.
		page(m, R.id.swipe_right, 5, 3);
		page(m, R.id.swipe_left, 1, 2);
		// Four lefts from 2 stop at 0.
		page(m, R.id.swipe_left, 4, 0);
	}

	@Test
	public void doubleTapOpensHomeWithTheShownModel() {
		ModelImages m = models();
		page(m, R.id.swipe_right, 2, 2);
		ViewFlipper flipper = m.findViewById(R.id.view_flipper);
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each a down at (50, 50) and an up 10 ms later, form a double tap.
		for (long at : new long[] { t, t + 100 }) {
			flipper.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
			flipper.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 50, 50, 0));
			// Runs whatever each tap posted to the main looper before the next tap is sent.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertStarted(m, Home.class);
		assertTrue(m.isFinishing());
		Bitmap model = BitmapFactory.decodeResource(m.getResources(), Utils.modelArray[2]);
		assertTrue(model.sameAs(SharingFinal_Image.getOriginalBitmap()));
		// The models must differ, so matching model 2 shows that the shown model, not a neighbour,
		// was opened.
		assertFalse(model.sameAs(BitmapFactory.decodeResource(m.getResources(), Utils.modelArray[1])));
	}
}
