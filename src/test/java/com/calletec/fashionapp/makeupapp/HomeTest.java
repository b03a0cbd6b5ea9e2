/*
 * Robolectric tests for Home's sticker editor. They cover the eye markers and the Done gate,
 * sticker placement for goggles, looks, moustaches and extras, and undo, reset, touch gestures,
 * long-press delete and the close buttons. Helpers open Home with a flat picture, optionally press
 * Done, and click rows or gallery items before advancing the main looper so posted work runs. The
 * touch helper builds multi-pointer events and sends them to the picture area. Expected positions
 * are worked out from the default markers given in the class comment.
 */
package com.calletec.fashionapp.makeupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The editor, opened as ChoosePic opens it. Under Robolectric no face is found, so the markers
 * start at the defaults: eye midpoint (160, 117), eye distance 64 on the 320x470 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The picture goes on SharingFinal_Image before Home is built, so setup scales it and draws
	 * the markers; idle(0) runs what setup posted.
	 */
	private Home open() {
		Bitmap pic = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.rgb(200, 150, 120));
		SharingFinal_Image.setOriginalBitmap(pic);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		idle(0);
		return home;
	}

	/**
	 * Most tests need Done first, since before it a tool button such as Looks only toasts.
	 */
	private Home openAndDone() {
		Home home = open();
		click(home, R.id.imgbtnDone);
		return home;
	}

	/**
	 * Advances the main looper clock by millis and runs each task that falls due; idle(0) runs
	 * only what is already due.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void click(Home home, int id) {
		home.findViewById(id).performClick();
		idle(0);
	}

	/** Clicks item i of the scroll row. */
	private static void row(Home home, int i) {
		((ViewGroup) home.hScrollView.getChildAt(0)).getChildAt(i).performClick();
		// Waiting a second lets any delayed work posted by the click run before results are read.
		idle(1000);
	}

	private static void pick(Home home, int position) {
		// No view is passed, so only position and id reach Home's listener.
		home.gallery.performItemClick(null, position, position);
		idle(1000);
	}

	/** Sends a touch with one pointer per (x, y) pair to the picture area, as a finger would. */
	private static void touch(Home home, int action, int... xy) {
		// Integer division pairs the values: {150, 130, 200, 130} makes two pointers, and an odd
		// last value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indexes, which ACTION_POINTER_DOWN's encoded index refers
			// to.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The arguments after coords are meta state, button state, x and y precision, device id,
		// edge flags, source and flags, all neutral here.
		MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		// Sent to lay2, the picture area, so Home itself decides which sticker or marker the touch
		// reaches.
		home.lay2.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The sticker's top-left corner and width, as Home's arithmetic puts them. */
	private static void assertPlaced(Photograph sticker, float x, float y, float width) {
		// Delta 0 demands an exact match; every expected value here is a whole number.
		assertEquals(x, sticker.x, 0);
		assertEquals(y, sticker.y, 0);
		assertEquals(width, sticker.width, 0);
	}

	private static int pixel(View view, int x, int y) {
		// The whole view is drawn at its own size, so x and y are in the view's coordinates.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	/**
	 * Default markers sit 32 either side of the midpoint: 160 - 32 = 128 and 160 + 32 = 192, both
	 * at y 117.
	 */
	@Test
	public void opensThePictureWithMarkersAndWaitsForDone() {
		Home home = open();
		MyImageView picture = (MyImageView) home.findViewById(R.id.myImgView);
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap();
		assertEquals(320, shown.getWidth());
		assertEquals(470 - home.bottomBarHeight, shown.getHeight());
		assertEquals(new Point(128, 117), picture.getLEyePoint());
		assertEquals(new Point(192, 117), picture.getREyePoint());
		Point eye = picture.getLEyePoint();
		Bitmap marker = BitmapFactory.decodeResource(home.getResources(), R.drawable.markers_eye);
		// The marker's pixel (12, 12) appears at eye + 12, so the marker bitmap is drawn with its
		// top-left corner at the eye point.
		assertEquals(marker.getPixel(12, 12), pixel(picture, eye.x + 12, eye.y + 12));

		click(home, R.id.imgbtnLooks);
		// Before Done, Looks only toasts and the gallery stays gone.
		assertEquals("click on done", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.layGallery.getVisibility());

		click(home, R.id.imgbtnDone);
		assertEquals(View.GONE, home.findViewById(R.id.layDone).getVisibility());
		int photo = pixel(picture, eye.x + 12, eye.y + 12); // the photo again, as RGB_565 keeps it
		// A tolerance of 4 covers the rounding that format brings.
		assertEquals(200, Color.red(photo), 4);
		assertEquals(150, Color.green(photo), 4);
		click(home, R.id.imgbtnLooks);
		assertEquals(View.VISIBLE, home.layGallery.getVisibility());
	}

	@Test
	public void adjustedEyeMarkerMovesTheNextGoggles() {
		Home home = openAndDone();
		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		click(home, R.id.imgbtnAdjust);
		// Adjust empties the sticker layer and drops goggleView, leaving the markers to take
		// touches.
		assertEquals(0, home.parent.getChildCount());
		assertNull(home.goggleView);

		// Dragging from (130, 120) to (100, 140) moves the left marker by (-30, +20), from (128,
		// 117) to (98, 137).
		touch(home, MotionEvent.ACTION_DOWN, 130, 120);
		touch(home, MotionEvent.ACTION_MOVE, 100, 140);
		touch(home, MotionEvent.ACTION_UP, 100, 140);
		MyImageView picture = (MyImageView) home.findViewById(R.id.myImgView);
		assertEquals(new Point(98, 137), picture.getLEyePoint());

		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		// eye distance 192 - 98 = 94: x = 98 - 94 / 4, y = 137 - 94 / 8, width 2 * 94
		assertPlaced(home.goggleView, 75, 126, 188);
	}

	@Test
	public void aLookPlacesItsWholeSet() {
		Home home = openAndDone();
		click(home, R.id.imgbtnLooks);
		assertEquals(Utils.looksArray.length, home.gallery.getCount());
		pick(home, 0); // goggle 0, no wig, earring 2, moustache 6, crown 9
		assertNotNull(home.goggleView);
		assertNotNull(home.earingViewLeft);
		assertNotNull(home.lipsView1);
		assertNotNull(home.crownView);
		assertNull(home.wigView);
		// Four stickers, since look 0 has no wig.
		assertEquals(4, home.parent.getChildCount());

		click(home, R.id.btnCloseGallery);
		click(home, R.id.imgbtnLooks);
		pick(home, 1); // earring 5: a new earring, in the sticker layer
		// The new earring takes the old one's place in the sticker layer, so the count stays at
		// four.
		assertSame(home.parent, home.earingViewLeft.getParent());
		assertEquals(4, home.parent.getChildCount());

		// a look's four stickers and its chin moustache leave five entries, each undone in turn
		for (int i = 0; i < 5; i++) click(home, R.id.imgbtnUndo);
		assertTrue(home.lstCategoryAdded.isEmpty());
		// A sixth undo finds nothing left.
		click(home, R.id.imgbtnUndo);
		assertEquals("no action for undo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gogglesArePlacedAtTheEyesThenReplaced() {
		Home home = openAndDone();
		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		Photograph goggles = home.goggleView;
		// Eye distance 64 gives x = 128 - 64 / 4 = 112, y = 117 - 64 / 8 = 109 and width 2 * 64 =
		// 128.
		assertPlaced(goggles, 112, 109, 128);
		int first = pixel(goggles, 144, 141);

		pick(home, 1);
		// A second pick reuses the same Photograph with a new image, so one child remains and the
		// sampled pixel changes.
		assertSame(goggles, home.goggleView);
		assertEquals(1, home.parent.getChildCount());
		assertTrue(first != pixel(goggles, 144, 141));
	}

	@Test
	public void moustachesSitOnTheMouthOrTheChin() {
		Home home = openAndDone();
		click(home, R.id.imgbtnlipstick);
		assertEquals(Utils.lips.length, ((ViewGroup) home.hScrollView.getChildAt(0)).getChildCount());
		row(home, 0);
		// mouth point (128, 181): width 64, 16 above it
		assertPlaced(home.lipsView, 128, 165, 64);
		row(home, 4);
		// chin point (128, 213), mustaches5: 16 right of it, 10 above, width 32
		assertPlaced(home.lipsView1, 144, 203, 32);
		// The mouth and chin moustaches are separate views, so both stay.
		assertEquals(2, home.parent.getChildCount());
	}

	@Test
	public void extrasAddAnEarringEachClickAndACrown() {
		Home home = openAndDone();
		click(home, R.id.imgbtnExtras);
		// The first row click opens the earring list; the next two each add one earring.
		row(home, 0);
		assertEquals(Utils.earings.length, ((ViewGroup) home.hScrollView.getChildAt(0)).getChildCount());
		row(home, 0);
		row(home, 0);
		assertEquals(2, home.lstExtras.size());
		// For the default markers the first earring's x is 96.
		assertEquals(96f, ((Photograph) home.lstExtras.get(0)).x, 0);

		click(home, R.id.imgbtnExtras);
		row(home, 1);
		assertEquals(Utils.crowns.length, ((ViewGroup) home.hScrollView.getChildAt(0)).getChildCount());
		row(home, 0);
		// Width 192 is three eye distances, and x 64 = 160 - 192 / 2 centres the crown on the eye
		// midpoint. y may go negative, above the picture's top.
		assertPlaced(home.crownView, 64, -11, 192);
		// Two earrings and the crown.
		assertEquals(3, home.parent.getChildCount());
	}

	@Test
	public void undoPopsEachCategoryFromItsOwnList() {
		Home home = openAndDone();
		click(home, R.id.imgbtnUndo);
		assertEquals("no action for undo", ShadowToast.getTextOfLatestToast());

		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		int firstGoggles = pixel(home.goggleView, 144, 141);
		pick(home, 1);
		click(home, R.id.imgbtnlipstick);
		row(home, 4);
		click(home, R.id.imgbtnExtras);
		row(home, 0);
		row(home, 0);
		// The four entries are two goggles, the chin moustache and one earring; the first Extras
		// row click only opened the list.
		assertEquals(4, home.lstCategoryAdded.size());

		click(home, R.id.imgbtnUndo); // the earring
		assertEquals(0, home.lstExtras.size());
		assertEquals(2, home.parent.getChildCount());
		click(home, R.id.imgbtnUndo); // the chin moustache, the only one: it stays
		assertEquals(0, home.lstLips1.size());
		assertEquals(2, home.lstGoggle.size());
		// Undoing a goggle pick puts the earlier image back on the same view rather than removing
		// it.
		click(home, R.id.imgbtnUndo); // back to the first goggles
		assertEquals(1, home.lstGoggle.size());
		assertEquals(firstGoggles, pixel(home.goggleView, 144, 141));
		assertEquals(1, home.lstCategoryAdded.size());
	}

	@Test
	public void resetAsksAndYesClearsTheStickers() {
		Home home = openAndDone();
		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		pick(home, 1);

		click(home, R.id.imgbtnReset);
		Dialog ask = ShadowDialog.getLatestDialog();
		// No closes the dialog and keeps the sticker.
		ask.findViewById(R.id.imgbtnNo).performClick();
		assertFalse(ask.isShowing());
		assertEquals(1, home.parent.getChildCount());

		click(home, R.id.imgbtnReset);
		ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.imgbtnYes).performClick();
		assertFalse(ask.isShowing());
		// Yes empties the layer and drops goggleView; the toast below shows the undo history is
		// cleared too.
		assertEquals(0, home.parent.getChildCount());
		assertNull(home.goggleView);
		click(home, R.id.imgbtnUndo);
		assertEquals("no action for undo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneFingerDragsTwoFingersScaleAndTurn() {
		Home home = openAndDone();
		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		Photograph goggles = home.goggleView;

		touch(home, MotionEvent.ACTION_DOWN, 150, 120);
		touch(home, MotionEvent.ACTION_MOVE, 170, 130);
		touch(home, MotionEvent.ACTION_UP, 170, 130);
		// The drag of (20, 10) moves the goggles from (112, 109) to (132, 119).
		assertEquals(132f, goggles.x, 0);
		assertEquals(119f, goggles.y, 0);
		assertEquals(0, goggles.getCountPointsOfContact());

		touch(home, MotionEvent.ACTION_DOWN, 150, 130);
		// Pointer index 1 is packed into the action's index bits.
		touch(home, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				150, 130, 200, 130);
		assertEquals(2, goggles.getCountPointsOfContact());
		// The pair's vector turns from (50, 0) to (100, 100), so the angle goes from 0 to 45
		// degrees. The span grows from 50 to about 141, which widens the goggles.
		touch(home, MotionEvent.ACTION_MOVE, 150, 130, 250, 230);
		assertEquals(45f, goggles.getAngle(), 0.01);
		assertTrue(goggles.width > 128);
	}

	@Test
	public void aLongPressWithoutMovingAsksToDelete() {
		Home home = openAndDone();
		click(home, R.id.imgbtnGoggle);
		pick(home, 0);
		pick(home, 1);

		touch(home, MotionEvent.ACTION_DOWN, 150, 120);
		// A second with no movement counts as a long press and brings up the delete dialog.
		idle(1000);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, home.parent.getChildCount());
		assertNull(home.goggleView);
		// Two goggles were picked, yet undo brings neither back once the sticker is deleted.
		click(home, R.id.imgbtnUndo); // the deleted goggles stay deleted
		assertEquals(0, home.parent.getChildCount());
		assertNull(home.goggleView);
	}

	@Test
	public void closeButtonsHideTheRowAndTheGallery() {
		Home home = openAndDone();
		click(home, R.id.imgbtnlipstick);
		assertEquals(View.VISIBLE, home.layScroll.getVisibility());
		click(home, R.id.btnClose);
		// btnClose only makes the row invisible, so it keeps its space.
		assertEquals(View.INVISIBLE, home.layScroll.getVisibility());

		click(home, R.id.imgbtnWigs);
		assertEquals(View.VISIBLE, home.layGallery.getVisibility());
		assertEquals(View.VISIBLE, home.arcMenu.getVisibility());
		click(home, R.id.btnCloseGallery);
		// Closing the gallery also hides the wig colour menu and brings back the bottom buttons.
		assertEquals(View.GONE, home.layGallery.getVisibility());
		assertEquals(View.VISIBLE, home.layButtonBottom.getVisibility());
		assertEquals(View.INVISIBLE, home.arcMenu.getVisibility());
	}
}
