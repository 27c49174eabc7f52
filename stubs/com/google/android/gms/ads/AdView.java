package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Play Services banner view: an empty view that never shows an ad. It measures
 * as a phone's smart banner does: the full width and 50 dp high.
 */
public class AdView extends View {

	public AdView(Context zContext){
		super(zContext);
	}

	@Override
	protected void onMeasure(int zWidthSpec, int zHeightSpec){
		int height = (int)(50 * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(MeasureSpec.getSize(zWidthSpec), resolveSize(height, zHeightSpec));
	}

	public void setAdSize(AdSize zSize){
	}

	public void setAdUnitId(String zUnitID){
	}

	/**
	 * This loads nothing, where the real view requests an ad.
	 */
	public void loadAd(AdRequest zRequest){
	}
}
