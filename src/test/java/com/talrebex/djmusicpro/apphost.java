package com.talrebex.djmusicpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.server.mainserver;
import com.android.vending.billing.MarketBillingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a start under Robolectric: it builds the real mainserver and hands its
 * binder to the app's bind, and the market billing stand-in's binder to the billing bind.
 */
public class apphost {

	public mainserver mServer;
	public ActivityController<maindeckslite> mController;

	public apphost(){
		Application app = RuntimeEnvironment.getApplication();
		mServer = Robolectric.buildService(mainserver.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, mainserver.class), mServer.onBind(null));
		Intent market = new Intent("com.android.vending.billing.MarketBillingService.BIND");
		market.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(market,
				new ComponentName("com.android.vending", "MarketBillingService"), new MarketBillingService());
	}

	public maindeckslite start(){
		mController = Robolectric.buildActivity(maindeckslite.class).setup();
		idle();
		return mController.get();
	}

	public LocalSystem system(){
		return mServer.getMusicSystem();
	}

	public static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void stop(){
		mServer.onDestroy();
	}
}
