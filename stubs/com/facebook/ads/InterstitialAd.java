// Stand-in for the Facebook Audience Network SDK; no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds on the next main-looper turn; the real SDK may fail.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded(this);
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
	}
}
