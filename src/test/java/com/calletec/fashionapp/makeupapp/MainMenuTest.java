/*
 * Robolectric tests for the launcher screen. Each builds MainMenu through its full setup, clicks a
 * button and checks the started intent, dialog or toast. The last test drives the rule in
 * com.calletec.fashionapp.utils.Ad that decides whether an ad is shown. That rule keeps static
 * flags, so the test resets them before relying on them.
 */
package com.calletec.fashionapp.makeupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, started as the README's start command starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private MainMenu start() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	@Test
	public void startsWithItsButtonsAndShowsTheLoadedAd() {
		MainMenu menu = start();
		assertTrue(menu.findViewById(R.id.imgbtnEnter).isShown());
		assertTrue(menu.findViewById(R.id.imgbtnShare).isShown());
		assertTrue(menu.findViewById(R.id.imgbtnMore).isShown());
		// The ad SDK logs "showAd" under the StartAppAd tag, so a matching entry shows the menu
		// asked for the loaded ad to be shown.
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream()
				.anyMatch(log -> log.msg.equals("showAd")));
	}

	@Test
	public void enterOpensChoosePicAndFinishes() {
		MainMenu menu = start();
		menu.findViewById(R.id.imgbtnEnter).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ChoosePic.class.getName(), next.getComponent().getClassName());
		// Enter also finishes the menu, removing it from the back stack.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void moreOpensTheDeveloperPage() {
		MainMenu menu = start();
		menu.findViewById(R.id.imgbtnMore).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		// The page opened is the menu's url field.
		assertEquals(menu.url, next.getDataString());
	}

	@Test
	public void helpButtonOpensTheHelpDialog() {
		MainMenu menu = start();
		// The button with id imgbtnShare opens the help dialog, whose content's first child is an
		// image view.
		menu.findViewById(R.id.imgbtnShare).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertNotNull(help);
		assertTrue(help.isShowing());
		ImageView picture = (ImageView) ((ViewGroup) help.findViewById(android.R.id.content))
				.getChildAt(0);
		assertNotNull(picture.getDrawable());
	}

	@Test
	public void backTwiceExits() {
		MainMenu menu = start();
		// The first Back only warns; the second finishes the activity.
		menu.onBackPressed();
		assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void adShowsOnlyAfterAnInAppMove() {
		// setDefault comes first, since Ad's flags are static and may hold another test's values.
		Ad.setDefault();
		assertTrue(Ad.isAdShow());
		// Leaving through Home (or Back) without an in-app move hides the next ad.
		Ad.manageAd();
		assertFalse(Ad.isAdShow());
		Ad.homeNotPressed();
		Ad.manageAd();
		assertTrue(Ad.isAdShow());
		// A screen's onResume turns the flag back.
		Ad.homeDefault();
		Ad.manageAd();
		assertFalse(Ad.isAdShow());
		Ad.homeNotPressed();
		Ad.setDefault();
		Ad.manageAd();
		// setDefault also clears the mark homeNotPressed left, so the ad stays hidden.
		assertFalse(Ad.isAdShow());
	}
}
