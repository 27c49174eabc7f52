/*
 * Exercises the library's options menu under Robolectric: the help chapters, the upgrades screen
 * against the market service that apphost binds, rotation to landscape, shut down, the about and
 * splice output dialogs, and the ad activity that opens the library. Each test starts a fresh
 * launcher through apphost in setUp, and tearDown destroys its server. Menu entries are chosen by
 * numeric item id through RoboMenuItem, and dialogs are answered by pressing the positive button
 * of the latest AlertDialog and then idling the main looper.
 */
package com.alvora.prodj.frontend.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvora.prodj.R;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.frontend.upgrades.miniupgrade;
import com.alvora.prodj.frontend.upgrades.upgradeactivity;
import com.alvora.prodj.graphics.mainstate;
import com.alvora.prodj.graphics.mainstateland;
import com.alvora.prodj.tutorial.tutlist;
import com.alvora.prodj.tutorial.tutview;
import com.talrebex.djmusicpro.adactivity;
import com.talrebex.djmusicpro.apphost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The jobs of the library's options menu: help, upgrades, orientation and shut down.
 */
@RunWith(RobolectricTestRunner.class)
public class menujobs {

	/**
	 * Builds the server and the launcher; replaced in every setUp.
	 */
	apphost mHost;
	/**
	 * The launcher that the menu items are sent to.
	 */
	MediaLibrary mMain;
	/**
	 * The server's music system, read to check upgrades, splice output and the upgrade screen.
	 */
	LocalSystem mSystem;

	@Before
	public void setUp(){
		mHost = new apphost();
		mMain = mHost.start();
		mSystem = mHost.system();
	}

	@After
	public void tearDown(){
		mHost.stop();
	}

	@Test
	public void helpOpensTheChosenChapterPage(){
		// Item 0 opens help.
		mMain.onOptionsItemSelected(new RoboMenuItem(0));
		Intent help = shadowOf(mMain).getNextStartedActivity();
		assertEquals(tutlist.class.getName(), help.getComponent().getClassName());

		tutlist list = Robolectric.buildActivity(tutlist.class, help).setup().get();
		ListView rows = list.getListView();
		// The help list has five chapters.
		assertEquals(5, rows.getAdapter().getCount());
		// Row 1 is the decks chapter.
		shadowOf(rows).performItemClick(1);
		Intent page = shadowOf(list).getNextStartedActivity();

		tutview view = Robolectric.buildActivity(tutview.class, page).setup().get();
		// The page intent carries the chapter's layout id under an extra named after the tutorial
		// package.
		assertEquals(R.layout.tut_decks, page.getIntExtra("com.alvora.prodj.tutorial", 0));
		ViewGroup content = (ViewGroup)view.findViewById(android.R.id.content);
		// The first child of the content view's first child is the page's heading text.
		TextView text = (TextView)((ViewGroup)content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("The Decks"));
	}

	@Test
	public void upgradesScreenAnswersUnpaidAndTheBannerStays(){
		RoboMenu menu = new RoboMenu(mMain);
		// The menu is built here only to check that item 8 is titled Upgrades.
		mMain.onCreateOptionsMenu(menu);
		assertEquals("Upgrades", menu.findItem(8).getTitle());
		mMain.onOptionsItemSelected(new RoboMenuItem(8));
		Intent upgrades = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(upgradeactivity.class.getName(), upgrades.getComponent().getClassName());

		upgradeactivity screen = Robolectric.buildActivity(upgradeactivity.class, upgrades).setup().get();
		apphost.idle();
		miniupgrade banner = (miniupgrade)screen.findViewById(R.id.upgradeone);
		// Pressing Purchase on the first banner sends a billing request.
		banner.getButton().performClick();
		apphost.idle();
		// apphost records every request that reaches the market service, and the last one recorded
		// is the purchase.
		assertEquals("REQUEST_PURCHASE", mHost.mMarketRequests.get(mHost.mMarketRequests.size()-1));

		// The purchase is not confirmed, so the button stays visible, the purchased label stays
		// hidden and the upgrade is not granted.
		assertEquals(View.VISIBLE, banner.getButton().getVisibility());
		assertEquals(View.GONE, banner.findViewById(R.id.miniupgrade_purchased).getVisibility());
		assertFalse(mSystem.isUpgraded(Upgrades.UPGRADE_BANNERS));
		// The system holds the open upgrades screen, which the billing result below updates.
		assertEquals(screen, mSystem.mUpgActivity);

		//A bought upgrade, as the market would confirm it, shows its label in place of Purchase
		mSystem.BillingRequest(true, "com.alvora.prodj.upgrademixer");
		apphost.idle();
		miniupgrade mixer = (miniupgrade)screen.findViewById(R.id.upgradetwo);
		// A confirmed upgrade hides its button and shows "Purchased".
		assertEquals(View.GONE, mixer.getButton().getVisibility());
		assertEquals("Purchased", ((TextView)mixer.findViewById(R.id.miniupgrade_purchased)).getText().toString());
	}

	@Test
	public void rotationRebuildsTheDecksAndKeepsTheTrackSort(){
		// Sorts by album before rotating, so the test can check that the sort survives the
		// rebuild.
		mMain.onClick(BaseDialog.DIALOG_ACTION_SORTALBUM);
		assertTrue(mMain.mCurrentState instanceof mainstate);

		// The landscape qualifier makes resources resolve to landscape before the configuration
		// change is delivered.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration land = new Configuration(mMain.getResources().getConfiguration());
		// The change goes through the controller that apphost kept from start.
		mHost.mController.configurationChange(land);
		apphost.idle();

		assertTrue(mMain.mCurrentState instanceof mainstateland);
		// The tracks flipper still displays child 2, the album sort's view, after the rebuild.
		assertEquals(2, mMain.mTracks.getDisplayedChild());
	}

	@Test
	public void shutDownAsksAboutTheNetworkCacheAndStopsTheService() throws Exception {
		// A 100-byte file in the network folder, which the shut down is expected to delete.
		File cached = new File(MainMusic.getMainNetworkFolder(), "cached.dat");
		cached.getParentFile().mkdirs();
		java.nio.file.Files.write(cached.toPath(), new byte[100]);

		// Item 2 shuts down and asks about the network cache; the positive answer clears it.
		mMain.onOptionsItemSelected(new RoboMenuItem(2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		assertTrue(mMain.isFinishing());
		assertFalse(cached.exists());

		// Destroying the activity stops the mainserver service.
		mHost.mController.destroy();
		assertEquals("com.alvora.prodj.backend.server.mainserver",
				shadowOf(mMain).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aboutAndSpliceOutputDialogs(){
		// Item 1 shows the about message.
		mMain.onOptionsItemSelected(new RoboMenuItem(1));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("brought to you"));

		// Dialog 14 asks about splice output, and the positive answer turns it on.
		mMain.showDialog(14);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		assertTrue(mSystem.isHeadPhoneSpliceEnabled());
	}

	@Test
	public void adActivityOpensTheLibraryAndClosesWhenItReturns(){
		// On setup the ad activity starts the library for result.
		adactivity ad = Robolectric.buildActivity(adactivity.class).setup().get();
		Intent library = shadowOf(ad).getNextStartedActivityForResult().intent;
		assertEquals(MediaLibrary.class.getName(), library.getComponent().getClassName());
		// Any result from the library, here a cancel with no data, finishes the ad activity.
		shadowOf(ad).receiveResult(library, android.app.Activity.RESULT_CANCELED, null);
		assertTrue(ad.isFinishing());
	}
}
