/*
 * Covers the picture's path from MainActivity's chooser to a set wallpaper, plus the sampling in
 * Utils.loadBitmap. Pictures are blank PNGs made in memory, since only their sizes are checked.
 * Where a test starts WallpaperActivity itself, it sets the path in Global directly. Native
 * graphics mode lets bitmaps be encoded and decoded for real.
 */
package com.lanneto.metamorfosis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/**
	 * This is the same application object MainActivity reaches through getApplicationContext(), so
	 * paths set or read here are the ones the app uses.
	 */
	private final Global global = (Global) RuntimeEnvironment.getApplication();

	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Always the same name, so each call overwrites the previous picture.
	 */
	private File pictureFile(int width, int height) throws Exception {
		File file = new File(global.getFilesDir(), "picture.png");
		Files.write(file.toPath(), png(width, height));
		return file;
	}

	@Test
	public void choosingPictureOpensWallpaperScreenAndCancelStays() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(main);
		main.btn_choose.performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A cancelled pick must start nothing.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		Uri picked = Uri.parse("content://media/external/images/media/1");
		// Opening this content URI now yields these bytes, in place of a gallery.
		shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30)));
		main.btn_choose.performClick();
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(WallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The stored path is a file: URI, so URL.getPath() turns it back into a file path; width
		// 40 shows the picked bytes were copied whole.
		assertEquals(40, BitmapFactory.decodeFile(new URL(global.getWallpaperPicturePath()).getPath()).getWidth());
	}

	@Test
	public void finishSetsCroppedPictureAsWallpaper() throws Exception {
		global.setWallpaperPicturePath(Uri.fromFile(pictureFile(400, 300)).toString());
		WallpaperActivity wallpaper = Robolectric.setupActivity(WallpaperActivity.class);
		assertEquals(wallpaper.screenWidth, wallpaper.bitmap.getWidth());
		assertEquals(wallpaper.screenHeight, wallpaper.bitmap.getHeight());
		wallpaper.btn_finish.performClick();
		// The shadow records the bitmap passed for the home screen.
		assertNotNull(shadowOf(WallpaperManager.getInstance(global)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Your new wallpaper has been set", ShadowToast.getTextOfLatestToast());
		assertTrue(wallpaper.isFinishing());
	}

	@Test
	public void loadBitmapSamplesLargePictureDownByPowerOfTwo() throws Exception {
		// 400×300 with at least 100×100 wanted: a sample of 2 gives 200×150, while 4 would give
		// 100×75, short of 100 high, so 2 is kept.
		Bitmap bitmap = Utils.loadBitmap(pictureFile(400, 300).getPath(), 100, 100);
		assertEquals(200, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
	}
}
