package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Play Services banner view: an empty view that never shows an ad.
 */
public class AdView extends View {

	public AdView(Context zContext){
		super(zContext);
	}

	public void setAdSize(AdSize zSize){
	}

	public void setAdUnitId(String zUnitID){
	}

	public void loadAd(AdRequest zRequest){
	}
}
