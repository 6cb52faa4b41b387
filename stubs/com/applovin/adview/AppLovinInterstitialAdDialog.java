// Stand-in for the AppLovin SDK; no ad server behind it.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {

	private final AppLovinSdk sdk;
	private AppLovinAdDisplayListener listener;
	private AppLovinAd ad;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
		this.sdk = sdk;
		new Handler(Looper.getMainLooper()).post(() -> ad = new AppLovinAd() {});
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		this.listener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return ad != null && sdk.isInitialized();
	}

	/**
	 * Displays and hides at once here; the real ad hides when the user closes it.
	 */
	public void show() {
		AppLovinAd shown = ad;
		ad = null;
		listener.adDisplayed(shown);
		listener.adHidden(shown);
	}
}
