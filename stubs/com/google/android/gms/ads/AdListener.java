/*
 * Stand-in for the ad listener of Google's ad service: the stand-in InterstitialAd calls
 * onAdClosed when its ad is shown and closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
