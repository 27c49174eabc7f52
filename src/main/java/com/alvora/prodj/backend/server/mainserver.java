/*
 * Runs as a foreground service that owns the music engine for the app's lifetime. onCreate posts
 * an ongoing notification, takes a partial wake lock and a Wi-Fi lock, then starts the LocalSystem
 * and a PhysicsBackend built on it. Local clients bind, get this instance through
 * LocalBinder.getService, and reach the engine with getMusicSystem. onDestroy stops physics, shuts
 * down the music system, deletes the temporary network WAV folder and releases the locks.
 */
package com.alvora.prodj.backend.server;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.talrebex.djmusicpro.maindeckslite;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.music.PhysicsBackend;

import java.io.File;

public class mainserver extends Service
{
	//Lock
	PowerManager.WakeLock  mWakeLock;
	/**
	 * Released only when mWakeLock is non-null, so the two locks are freed together or not at all.
	 */
	WifiManager.WifiLock  mWifiLock;
	
	//The MASTER Music System..
	LocalSystem mMusicSystem;
	PhysicsBackend mPhysics;
	
	@Override
	public IBinder onBind(Intent arg0) {
		// mBinder is set when the object is constructed, so it already exists when onBind is
		// called.
		return mBinder;
	}
	
	/**
	 * Binder giving local clients access to this service
	 */
	public class LocalBinder extends Binder 
	{
        public mainserver getService() 
        {
            // Gives a bound client in the same process direct access to this service instance.
            return mainserver.this;
        }
    }
	private final IBinder mBinder = new LocalBinder();
	
	public mainserver()
	{
	}
	
	@Override
	public void onCreate() 
	{
		spartacus.log("Master DJ Server Started!");
		
		//Inform the user..
		// Ongoing foreground notification, which keeps the service from being killed while audio
		// runs.
		Notification notification = new Notification(R.drawable.mainicon, "", System.currentTimeMillis());
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
		// Tapping the notification opens maindeckslite; SINGLE_TOP reuses an instance already on
		// top rather than stacking a new one.
		Intent notificationIntent = new Intent(this, maindeckslite.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, "DJ", "Running.. [Menu > Shut Down]", pendingIntent);
		// 88 is the notification ID shown while the service is in the foreground.
		startForeground(88, notification);
		
		PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
		// If any lock step throws, mWakeLock is set to null, so onDestroy skips releasing both
		// locks.
		try{
			//Don't Sleep
	        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DJ Power Wake Lock");
	        mWakeLock.acquire();
	        mWifiLock = wm.createWifiLock("DJ WIFI lock");
	        mWifiLock.acquire();
		}catch(Exception e){
			mWakeLock = null;
		}
        
        //Create the main MUSIC System..
        mMusicSystem = new LocalSystem();
        mMusicSystem.startup();
        
        //The main physics object..
        mPhysics = new PhysicsBackend(mMusicSystem);
        mPhysics.startPhys();
	}

	@Override
	public void onDestroy() 
	{
		//Clean up..
		mPhysics.stopPhysics();
		mMusicSystem.shutdown();
        
		//delete the temporary network WAV folder..
		File wavf = MainMusic.getMainNetworkWAVFolder();
        spartacus.deleteFolder(wavf);
	    if(mWakeLock != null)
	    {
			mWakeLock.release();
	        mWifiLock.release();
	    }
	}

	public LocalSystem getMusicSystem() {
		return mMusicSystem;
	}
	
}
