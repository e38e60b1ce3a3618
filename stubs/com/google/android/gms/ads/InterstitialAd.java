// Stand-in for the ad service's full-screen ad: it counts as loaded from loadAd until show,
// which displays nothing. It reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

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

	public void show() {
		loaded = false;
	}
}
