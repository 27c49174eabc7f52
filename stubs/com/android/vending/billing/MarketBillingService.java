package com.android.vending.billing;

import android.os.Bundle;

/**
 * Stand-in for the market's billing service binder: billing is supported, but nothing is ever
 * bought. A purchase request gets no purchase and no buy page, and a restore finds nothing.
 */
public class MarketBillingService extends IMarketBillingService.Stub {

	public static final int RESULT_OK            = 0;
	public static final int RESULT_USER_CANCELED = 1;

	long mRequestID = 0;

	public synchronized Bundle sendBillingRequest(Bundle zRequest){
		Bundle response = new Bundle();
		boolean purchase = "REQUEST_PURCHASE".equals(zRequest.getString("BILLING_REQUEST"));
		response.putInt("RESPONSE_CODE", purchase ? RESULT_USER_CANCELED : RESULT_OK);
		response.putLong("REQUEST_ID", ++mRequestID);
		return response;
	}
}
