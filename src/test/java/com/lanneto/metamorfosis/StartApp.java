/*
 * Launches the app as the home screen would, by resolving the launcher activity from the manifest
 * rather than naming it. It then waits out the splash, presses continue and opens whatever screen
 * that starts. Each screen is written to target/screens as a PNG named by activity. Native
 * graphics mode is what makes draw() produce real pixels for those files.
 */
package com.lanneto.metamorfosis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Not a test: starts the app as the launcher would and saves its screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Setting the resolved class gives the intent a component, which show() needs to pick the
		// activity class.
		Activity splash = show(launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name));
		// This 6.5 s wait followed by idle() is the same one SplashActivityTest needs before the
		// continue button shows.
		Thread.sleep(6500);
		shadowOf(Looper.getMainLooper()).idle();
		save(splash);
		splash.findViewById(R.id.splash_continue_button).performClick();
		Activity next = show(shadowOf(splash).getNextStartedActivity());
		save(next);
		System.out.println("Shown: " + splash.getLocalClassName() + ", " + next.getLocalClassName());
	}

	private static Activity show(Intent intent) throws Exception {
		// The intent is passed along so the built activity sees it from getIntent().
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its size is non-zero; createBitmap throws on a
		// zero width or height.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + activity.getLocalClassName() + ".png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
