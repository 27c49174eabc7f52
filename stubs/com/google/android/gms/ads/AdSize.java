package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services banner size.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
