// Stand-in for the Google Mobile Ads SDK; no ad server behind it.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
