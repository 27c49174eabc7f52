package com.talrebex.djmusicpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
	/** The billing requests that reached the market stand-in, in order. */
	public java.util.List<String> mMarketRequests = new java.util.ArrayList<String>();

	public apphost(){
		Application app = RuntimeEnvironment.getApplication();
		mServer = Robolectric.buildService(mainserver.class).create().get();
		// The app's bind to mainserver gets the real service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, mainserver.class), mServer.onBind(null));
		// The action and package must match the app's billing bind for this intent to be answered.
		Intent market = new Intent("com.android.vending.billing.MarketBillingService.BIND");
		market.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(market,
				new ComponentName("com.android.vending", "MarketBillingService"), new MarketBillingService(){
					public synchronized android.os.Bundle sendBillingRequest(android.os.Bundle zRequest){
						mMarketRequests.add(zRequest.getString("BILLING_REQUEST"));
						return super.sendBillingRequest(zRequest);
					}
				});
	}

	public maindeckslite start(){
		mController = Robolectric.buildActivity(maindeckslite.class).setup();
		// Lets the work posted during startup run before the activity is handed out.
		idle();
		return mController.get();
	}

	public LocalSystem system(){
		return mServer.getMusicSystem();
	}

	public static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds, for at most 30 s.
	 */
	public static boolean waitFor(java.util.function.BooleanSupplier zCondition) throws InterruptedException {
		// 300 rounds of 100 ms make 30 s. The condition is checked after each idle, and false
		// comes back on timeout.
		for(int i=0;i<300;i++){
			idle();
			if(zCondition.getAsBoolean()){
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Writes a 16-bit mono WAV of zSecs seconds with a short click on every beat at zBPM.
	 */
	public static File writeBeatWav(File zFile, int zBPM, int zSecs) throws IOException {
		int rate = 22050;
		int count = rate * zSecs;
		// A 44-byte header plus 2 bytes a sample: 8 s at 22050 Hz is 176400 samples, or 352800
		// bytes.
		ByteBuffer data = ByteBuffer.allocate(44 + 2*count).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its field: 36 header bytes plus data. Format 1
		// (PCM), mono, byte rate 2*rate, block align 2, 16 bits.
		data.put("RIFF".getBytes()).putInt(36 + 2*count).put("WAVEfmt ".getBytes()).putInt(16)
			.putShort((short)1).putShort((short)1).putInt(rate).putInt(2*rate).putShort((short)2)
			.putShort((short)16).put("data".getBytes()).putInt(2*count);
		// Samples per beat: 22050*60/120 = 11025.
		int beat = rate * 60 / zBPM;
		for(int i=0;i<count;i++){
			int pos = i % beat;
			// Each beat starts with a 2400-sample (about 109 ms) sine burst that fades out
			// linearly; the rest is silence.
			data.putShort((short)(pos < 2400 ? 30000 * Math.sin(pos * 0.02) * (2400-pos) / 2400 : 0));
		}
		// Makes the parent folders, for paths such as other/served.wav.
		zFile.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(zFile)){
			out.write(data.array());
		}
		return zFile;
	}

	public void stop(){
		mServer.onDestroy();
	}
}
