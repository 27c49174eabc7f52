package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ad request; it carries nothing.
 */
public class AdRequest {

	public static class Builder {
		/**
		 * The ID is dropped.
		 */
		public Builder addTestDevice(String zDeviceID){
			return this;
		}

		public AdRequest build(){
			return new AdRequest();
		}
	}
}
