package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the Play Services check: the stand-in services are always there.
 */
public class GooglePlayServicesUtil {
	/**
	 * This always gives SUCCESS, unlike the real device check.
	 */
	public static int isGooglePlayServicesAvailable(Context zContext){
		return ConnectionResult.SUCCESS;
	}
}
