/*
 * Stand-in for the interstitial ad of Google's ad service, which is not rebuilt here: no ad is
 * fetched or drawn. loadAd makes the ad ready at once; show() closes it again straight away and
 * tells the listener so on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void show() {
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}
		});
	}
}
