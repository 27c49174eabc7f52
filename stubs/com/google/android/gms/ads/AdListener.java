package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ad listener.
 */
public abstract class AdListener {
	public void onAdLoaded(){
	}

	public void onAdClosed(){
	}

	public void onAdFailedToLoad(int zErrorCode){
	}
}
