package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Play Services interstitial: it never loads, and tells its listener so.
 */
public class InterstitialAd {

	public static final int ERROR_CODE_NO_FILL = 3;

	AdListener mListener;

	public InterstitialAd(Context zContext){
	}

	public void setAdUnitId(String zUnitID){
	}

	public void setAdListener(AdListener zListener){
		mListener = zListener;
	}

	/**
	 * This fails inside the call, where the real one calls back later.
	 */
	public void loadAd(AdRequest zRequest){
		if(mListener!=null){
			mListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public void show(){
	}
}
