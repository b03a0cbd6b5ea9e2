/*
 * Entry menu: onCreate starts two ad SDKs, inflates the menu layout inside a slider, wires three
 * buttons and loads an ad that is shown on arrival only when Ad.isAdShow() returns true. Enter
 * opens ChoosePic and finishes this screen, More opens a web page in a viewer app, and the button
 * with id imgbtnShare shows a help dialog. Back must be pressed twice to leave.
 */
package com.calletec.fashionapp.makeupapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.utils.Ad;
import com.calletec.fashionapp.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class MainMenu extends Activity implements View.OnClickListener {
	ImageButton imgbtnEnter, imgbtnShare, imgbtnMore;
	private static final String MOBILE_CORE_DEVELOPER_HASH = "YOUR_MOBILECORE_DEVELOPER_HASH";
	private StartAppAd startAppAd;
	int backCount;
	String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		MobileCore.init(this, MOBILE_CORE_DEVELOPER_HASH,
				MobileCore.LOG_TYPE.DEBUG);
		// This takes the place of setContentView, so initViews must run after it or findViewById
		// finds nothing.
		MobileCore.getSlider().setContentViewWithSlider(this,
				R.layout.main_menu,R.raw.slider_1);

		initViews();

		startAppAd = new StartAppAd(this);
		Ad.setDefault();
		// The ad is shown only from the receive callback; a failed load is ignored and the menu
		// stays usable.
		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(com.startapp.android.publish.Ad ad) {
				if (Ad.isAdShow()) {
					startAppAd.showAd();
				}
			}

			@Override
			public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {
			}
		});
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imgbtnEnter:
			Ad.homeNotPressed();
			Utils.flurryOnBtnClick("CLICK ON BTN ENTER");
			startActivity(new Intent(MainMenu.this, ChoosePic.class));
			// Finishing keeps this menu off the back stack; the back handler in ChoosePic starts
			// it again.
			finish();
			break;
		case R.id.imgbtnMore:
			Utils.flurryOnBtnClick("CLICK ON MORE BUTTON");
			more();
			break;
		case R.id.imgbtnShare:
			Utils.flurryOnBtnClick("CLICK ON HELP BUTTON");
			// Last case, so the lack of a break has no effect.
			helpDialog();
		}
	}

	private void more() {
		Ad.homeNotPressed();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	public void helpDialog() {
		final Dialog d = new Dialog(this, R.style.CenterDialog);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.help);
		d.show();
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
	 * ON BACK PRESSED METHOD TO MANAGE DOUBLE BACK PRESS
	 */

	@Override
	public void onBackPressed() {
		// The first press only warns and raises backCount to 1; any later press exits. backCount
		// is never reset, so once warned, the next press exits however long after.
		if (backCount > 0) {
			super.onBackPressed();
		} else
			Utils.showToast(this, "Press again to exit.");
		backCount++;

	}

	/*
	 * FLURRY CLASS
	 */

	protected void onStart() {

		// Paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/*
	 * Initialize the Views
	 */

	private void initViews() {
		imgbtnEnter = (ImageButton) findViewById(R.id.imgbtnEnter);
		imgbtnMore = (ImageButton) findViewById(R.id.imgbtnMore);
		imgbtnShare = (ImageButton) findViewById(R.id.imgbtnShare);

		imgbtnEnter.setOnClickListener(this);
		imgbtnMore.setOnClickListener(this);
		imgbtnShare.setOnClickListener(this);

	}
}
