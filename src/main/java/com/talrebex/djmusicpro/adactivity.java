package com.talrebex.djmusicpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

/**
 * Shows an interstitial ad, then opens the media library and closes itself once the library
 * returns. If Play Services is missing, the library opens at once.
 */
public class adactivity extends Activity {

	InterstitialAd mInterstitial;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // Check if Google Play Services is available
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status == ConnectionResult.SUCCESS) {

    		mInterstitial = new InterstitialAd(this);
    		
    		mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
    		
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("zabi")
				.build();
			
    		// The listener must be set before loadAd, or the loaded, closed and failed callbacks
    		// would be missed.
    		mInterstitial.setAdListener(new AdListener() {
    	        public void onAdLoaded() {
    	            Log.d("DjMusicPro", "INTERSTERSIAL LOADED!!!");
    	        	
    	            //Show the ad.. the media library starts once it is closed
    	            mInterstitial.show();
    	        }

    	        @Override
    	        public void onAdClosed() {
    	        	Log.d("DjMusicPro", "Ad Closed!!!");
    	        	// The library opens only after the ad is closed, so it is never shown under
    	        	// the ad.
    	        	Intent library = new Intent(adactivity.this, MediaLibrary.class);
    	        	startActivityForResult(library, 567);
    	        }

    	        @Override
    	        public void onAdFailedToLoad(int zErrCode) {
    	        	Log.d("DjMusicPro", "Ad Failed to Load "+zErrCode);
    	        	
    	        	//Let user move on..
    	        	Intent library = new Intent(adactivity.this, MediaLibrary.class);
    	        	// The same path as a closed ad, so a failed load still takes the user on to
    	        	// the library.
    	        	startActivityForResult(library, 567);
    	        	
    	        }
    	    });
        	mInterstitial.loadAd(adRequest);

        }else{
        	//No Play Services, so no ad: the user still moves on to the library
        	Intent library = new Intent(adactivity.this, MediaLibrary.class);
        	startActivityForResult(library, 567);
        }
	}

    @Override
    protected void onActivityResult(int zRequestCode, int resultCode, Intent zData) {
    	Log.d("DjMusicPro", "Ad Activity Result Returned");
    	// Any result from the library, including back, closes this activity, so back never returns
    	// to an empty ad screen.
    	finish();
    }
}
