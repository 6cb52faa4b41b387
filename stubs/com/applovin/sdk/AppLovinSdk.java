// Stand-in for the AppLovin SDK; no ad server behind it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	private static AppLovinSdk instance;
	private boolean initialized;

	public static AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	/**
	 * Initialized at once here; AppLovin initializes asynchronously.
	 */
	public static void initializeSdk(Context context) {
		getInstance(context).initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}
}
