package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the market's in-app billing interface, for a service in this process only.
 */
public interface IMarketBillingService extends IInterface {

	public Bundle sendBillingRequest(Bundle zRequest) throws RemoteException;

	public static abstract class Stub extends Binder implements IMarketBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}

		public static IMarketBillingService asInterface(IBinder zBinder){
			// A remote binder gives null here; AIDL-generated stubs wrap it in a proxy.
			return zBinder==null ? null : (IMarketBillingService)zBinder.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder(){
			return this;
		}
	}
}
