// Stand-in for the Google Mobile Ads SDK; no ad server behind it.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * Only callback here, unlike Google's listener.
	 */
	public void onAdClosed() {}
}
