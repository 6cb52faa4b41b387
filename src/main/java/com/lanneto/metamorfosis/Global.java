/*
 * Keeps values shared between activities in plain fields of the application object, reached by
 * casting getApplicationContext(); they start as 0 and null and last only while the process does.
 */
package com.lanneto.metamorfosis;

import android.app.Application;

/** App state: the splash count and the picture that WallpaperActivity crops. */
public class Global extends Application {

	private int splashCount;
	private String wallpaperPicturePath;

	public int getSplashCount() {
		return splashCount;
	}

	public void setSplashCount(int splashCount) {
		this.splashCount = splashCount;
	}

	public String getWallpaperPicturePath() {
		return wallpaperPicturePath;
	}

	public void setWallpaperPicturePath(String wallpaperPicturePath) {
		this.wallpaperPicturePath = wallpaperPicturePath;
	}
}
