// Stand-in for the ad service's AdRequest, with only the members that SurfaceActivity calls.
// The real service isn't served here; this one asks nothing of any network.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
