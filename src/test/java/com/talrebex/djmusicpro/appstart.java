/*
 * Starts the launcher through apphost as the app host would, prints the displayed screen, the tab
 * labels, the banner's size, the deck area and the latest toast, then asserts the same things. The
 * banner is expected as the last child of the main layout, 50 dp tall, with the view flipper
 * filling the rest of the layout's height.
 */
package com.talrebex.djmusicpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import com.alvora.prodj.R;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the launcher as the host would, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class appstart {

	/**
	 * Built as a field initializer, so each test binds a fresh mainserver; tearDown destroys it.
	 */
	apphost mHost = new apphost();

	@After
	public void tearDown(){
		mHost.stop();
	}

	@Test
	public void startShowsDecksTabsAndToast(){
		maindeckslite main = mHost.start();

		ViewFlipper flipper = (ViewFlipper)main.findViewById(R.id.viewflipper);
		ShadowTabHost tabs = shadowOf((TabHost)main.findViewById(android.R.id.tabhost));
		StringBuilder names = new StringBuilder();
		// Looks the tabs up by tag in display order; a missing tab is printed as "-", which makes
		// the joined labels fail the assert.
		for(String tag : new String[]{"Tracks", "Playlists", "Favourites", "Recent"}){
			TabHost.TabSpec spec = tabs.getSpecByTag(tag);
			names.append(names.length()==0 ? "" : ", ").append(spec==null ? "-" : shadowOf(spec).getIndicatorLabel());
		}
		LinearLayout layout = (LinearLayout)main.findViewById(R.id.maingllayout);
		android.view.View last = layout.getChildAt(layout.getChildCount()-1);
		boolean banner = last instanceof AdView;
		// 50 dp in pixels, rounded to the nearest whole pixel; for example, density 1.5 gives
		// 75.5, which truncates to 75.
		int bannerHeight = (int)(50 * main.getResources().getDisplayMetrics().density + 0.5f);

		// Child 0 of the flipper is the decks.
		System.out.println("Screen: " + (flipper.getDisplayedChild()==0 ? "decks" : "media library"));
		System.out.println("Tabs: " + names);
		System.out.println("Banner: " + (banner ? "shown " + last.getWidth() + "x" + last.getHeight() : "none"));
		System.out.println("Decks: " + flipper.getWidth() + "x" + flipper.getHeight() + " of " + layout.getWidth() + "x" + layout.getHeight());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast().trim());

		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("All Tracks, Playlists, Favourites, Recent", names.toString());
		assertTrue(banner);
		assertEquals(bannerHeight, last.getHeight());
		// The decks take the layout's height minus the banner's height.
		assertEquals(layout.getHeight() - bannerHeight, flipper.getHeight());
		assertTrue(flipper.getHeight() > 0);
		// Starting the launcher registers it with the server's system as the main activity.
		assertNotNull(mHost.system().getMainActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Press MENU for HELP"));
	}
}
