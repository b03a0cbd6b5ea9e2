/*
 * Robolectric tests that drive Home through its wig colours and its Effects button, then drive the
 * ImageFilterActivity built from the intent Home started. Each test opens Home with a flat 400x600
 * picture, presses Done and then a tool button. The fields home and started carry the activity and
 * its captured start request between the helpers and the test bodies. Results go back to Home
 * through receiveResult, as the framework would deliver them. Colour checks render views into
 * bitmaps and compare single channels.
 */
package com.calletec.fashionapp.makeupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The hair colours on a wig in Home, and the effects screen that Home starts. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	private Home home;

	/**
	 * The picture is set on SharingFinal_Image before Home is built, so Home's setup finds it. The
	 * first idle lets setup's posted work finish before Done is pressed. The second lets work
	 * posted by the button settle before any view is read.
	 */
	private void openHomeAndClick(int button) {
		Bitmap pic = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.rgb(200, 150, 120));
		SharingFinal_Image.setOriginalBitmap(pic);
		home = Robolectric.buildActivity(Home.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.imgbtnDone).performClick();
		home.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The wig sticker's pixel, as it draws, in the middle of the wig's top band. */
	private int wigPixel() {
		// Renders the wig view into a bitmap of the view's size and samples the sticker's centre
		// column, an eighth of its width below its top edge. Both offsets use width: a sticker at
		// (100, 50) with width 128 is read at (164, 66).
		Bitmap drawn = Bitmap.createBitmap(home.wigView.getWidth(), home.wigView.getHeight(),
				Bitmap.Config.ARGB_8888);
		home.wigView.draw(new Canvas(drawn));
		return drawn.getPixel((int) (home.wigView.x + home.wigView.width / 2),
				(int) (home.wigView.y + home.wigView.width / 8));
	}

	/**
	 * Expects a BitmapDrawable; any other drawable ends the test with a ClassCastException.
	 */
	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Arc menu child 0 acts as red and child 1 as green, judged by which channel survives.
	 */
	@Test
	public void aHairColourRecoloursTheWigAndASecondReplacesTheFirst() {
		openHomeAndClick(R.id.imgbtnWigs);
		pickWig(0);
		int plain = wigPixel();
		ViewGroup colours = home.arcMenu;
		// The colours multiply the wig's own shading: red, then green (not green on red).
		colours.getChildAt(0).performClick();
		// Red keeps only the red channel of the wig's shading, so a plain pixel (r, g, b) becomes
		// (r, 0, 0).
		assertEquals(Color.rgb(Color.red(plain), 0, 0), wigPixel());
		// Green laid over the red result, whose green is already 0, would give black. Expecting
		// the plain wig's green shows that each colour starts again from the untinted wig.
		colours.getChildAt(1).performClick();
		assertEquals(Color.rgb(0, Color.green(plain), 0), wigPixel());
	}

	@Test
	public void aHairColourActsOnTheWigShownAfterEffectsAndUndo() {
		openHomeAndClick(R.id.imgbtnWigs);
		pickWig(0);
		int plain = wigPixel();
		// Wig 4 must differ from wig 0 in red at the sampled point, or the undo below would be
		// indistinguishable from no change.
		pickWig(4);
		assertTrue(Color.red(plain) != Color.red(wigPixel()));
		home.findViewById(R.id.imgbtnUndo).performClick(); // the first wig again
		shadowOf(Looper.getMainLooper()).idle();
		// The tint must reach the wig that undo brought back, not the one undo removed.
		home.arcMenu.getChildAt(0).performClick();
		assertEquals(Color.rgb(Color.red(plain), 0, 0), wigPixel());

		// back from the effects screen, which ran on the snapshot, Wigs and red tint the wig
		home.findViewById(R.id.imgbtnEffects).performClick();
		started = shadowOf(home).getNextStartedActivityForResult();
		// A cancelled result with null data must still leave Home able to tint the wig.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		home.findViewById(R.id.imgbtnWigs).performClick();
		home.arcMenu.getChildAt(0).performClick();
		assertEquals(Color.rgb(Color.red(plain), 0, 0), wigPixel());
	}

	/**
	 * Clicks with the gallery's child view at that position, then idles so work posted by the
	 * click has run before the wig is sampled.
	 */
	private void pickWig(int position) {
		home.gallery.performItemClick(home.gallery.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Set by openEffects and by the undo test; receiveResult is given this same intent so Home
	 * gets the answer to its own request.
	 */
	private ShadowActivity.IntentForResult started;

	/** Done, Effects, and the effects screen built from the intent that Home started. */
	private ImageFilterActivity openEffects() {
		// Checks the request code and target class, then builds the effects screen from the very
		// intent Home started, so it sees whatever extras Home put there.
		openHomeAndClick(R.id.imgbtnEffects);
		started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(home.REQUEST_EFFECTS, started.requestCode);
		assertEquals(ImageFilterActivity.class.getName(),
				started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ImageFilterActivity.class, started.intent).setup().get();
	}

	/**
	 * Taps a filter thumbnail and returns what the main image view shows afterwards.
	 */
	private static Bitmap tapFilter(ImageFilterActivity effects, int position) {
		Gallery filters = (Gallery) effects.findViewById(R.id.filter_gallery);
		filters.performItemClick(filters.getChildAt(position), position, position);
		return shown((ImageView) effects.findViewById(R.id.image_view));
	}

	/**
	 * assertSame shows two things: the effects screen displays the shared Utils.bmpwithouteffect
	 * bitmap itself, and OK hands Home the same filtered bitmap object.
	 */
	@Test
	public void aFilterChangesTheSnapshotAndOkBringsItIntoHome() {
		ImageFilterActivity effects = openEffects();
		Bitmap snapshot = shown((ImageView) effects.findViewById(R.id.image_view));
		assertSame(Utils.bmpwithouteffect, snapshot);
		int middle = snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2);
		// Home's picture, as its face bitmap holds it.
		assertEquals(200, Color.red(middle), 8);
		// A tolerance of 8 allows for colour depth lost when the face bitmap is stored.
		assertEquals(120, Color.blue(middle), 8);
		// Thumbnail 6 is the red tint.
		Bitmap red = tapFilter(effects, 6);
		// A middle pixel of red about 200 must read as about (200, 0, 0) after the red tint.
		assertEquals(Color.rgb(Color.red(middle), 0, 0),
				red.getPixel(red.getWidth() / 2, red.getHeight() / 2));
		effects.findViewById(R.id.ok_button).performClick();
		assertTrue(effects.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(effects).getResultCode());
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
				shadowOf(effects).getResultIntent());
		// Home must show the exact bitmap the effects screen returned.
		assertSame(red, shown((ImageView) home.findViewById(R.id.myImgView)));
	}

	@Test
	public void cancelLeavesHomesPicture() {
		ImageFilterActivity effects = openEffects();
		// Taken before the filter is tapped, to prove the cancelled result leaves Home's picture
		// object untouched.
		Bitmap before = shown((ImageView) home.findViewById(R.id.myImgView));
		tapFilter(effects, 6);
		effects.findViewById(R.id.cancel_button).performClick();
		assertTrue(effects.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(effects).getResultCode());
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED,
				shadowOf(effects).getResultIntent());
		assertSame(before, shown((ImageView) home.findViewById(R.id.myImgView)));
	}

	@Test
	public void saveWritesTheShownPictureAsAJpegAndToastsItsPath() throws IOException {
		ImageFilterActivity effects = openEffects();
		// Thumbnail 11 turns the picture by 90 degrees, so the saved size is the shown one's.
		Bitmap turned = tapFilter(effects, 11);
		// The toast carries the full path after "Saved to ", which is how the test finds the file.
		effects.findViewById(R.id.imgBtnSave).performClick();
		String toast = ShadowToast.getTextOfLatestToast().toString();
		assertTrue(toast, toast.startsWith("Saved to "));
		File saved = new File(toast.substring("Saved to ".length()));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "CALLETEC"),
				saved.getParentFile());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Bounds-only decoding reads just the header, filling the mime type and size without
		// loading pixels.
		bounds.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(saved)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		assertEquals("image/jpeg", bounds.outMimeType);
		assertEquals(turned.getWidth(), bounds.outWidth);
		assertEquals(turned.getHeight(), bounds.outHeight);
	}

	@Test
	public void shareHandsTheSavedJpegToAChooser() {
		ImageFilterActivity effects = openEffects();
		// Share is pressed with no Save first, yet the test still expects a real file in the
		// CALLETEC folder.
		effects.findViewById(R.id.imgBtnShare).performClick();
		Intent chooser = shadowOf(effects).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File shared = new File(stream.getPath());
		assertTrue(shared.isFile());
		assertEquals("CALLETEC", shared.getParentFile().getName());
	}
}
