/*
 * Stand-in for an ad request of Google's ad service: it carries nothing, since the stand-in
 * InterstitialAd fetches no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
