// Stand-in for the IronSource SDK; no ad server behind it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

	public enum AD_UNIT { INTERSTITIAL }

	private static InterstitialListener listener;
	private static boolean ready;

	public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {}

	public static void setInterstitialListener(InterstitialListener interstitialListener) {
		listener = interstitialListener;
	}

	public static void loadInterstitial() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.onInterstitialAdReady();
		});
	}

	public static boolean isInterstitialReady() {
		return ready;
	}

	/**
	 * Opens and closes at once, never calling onInterstitialAdShowSucceeded as the real SDK does.
	 */
	public static void showInterstitial(String placementName) {
		ready = false;
		listener.onInterstitialAdOpened();
		listener.onInterstitialAdClosed();
	}

	public static void onPause(Activity activity) {}

	public static void onResume(Activity activity) {}
}
