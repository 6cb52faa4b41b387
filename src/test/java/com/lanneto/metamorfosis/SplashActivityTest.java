/*
 * Runs SplashActivity under Robolectric and checks three things: its timed splash sequence, the
 * order in which the continue button offers ads from the ad SDK classes before moving to
 * MainActivity, and the reminder alarm with the notification it leads to. Each test gets a new
 * activity from the field, already created and resumed. The main looper is paused, so queued work
 * runs only when a test calls idle().
 */
package com.lanneto.metamorfosis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

	/**
	 * Robolectric's clock does not move during Thread.sleep, so the sleep only gives other threads
	 * time to post back; idle() then runs what is due on the main looper.
	 */
	private static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks exactly one
	 * further start.
	 */
	private void assertOpensMain() {
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void splashPlaysAnimationThenShowsContinueButton() throws Exception {
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.GONE, splash.ll_wrapper.getVisibility());
		// An exception on any other thread lands here, so the final assertNull fails the test
		// instead of letting it pass unseen.
		Throwable[] crash = {null};
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		// This extends the test to a splash that ends before its delays run out.
		Robolectric.buildActivity(SplashActivity.class).setup().destroy(); // closed early
		AnimationDrawable animation = (AnimationDrawable) splash.loading.getDrawable();
		waitAndIdle(3500);
		assertEquals(View.VISIBLE, splash.ll_wrapper.getVisibility());
		assertEquals(View.VISIBLE, splash.loading.getVisibility());
		assertTrue(animation.isRunning());
		assertEquals(View.GONE, splash.btn_next.getVisibility());
		waitAndIdle(3000);
		assertFalse(animation.isRunning());
		assertEquals(View.GONE, splash.loading.getVisibility());
		assertEquals(View.VISIBLE, splash.btn_next.getVisibility());
		assertNull(crash[0]);
	}

	@Test
	public void continueShowsFirstReadyAdInOrderThenGoesStraightToMain() {
		// Runs the loads that the ad SDK classes posted during setup, so every network starts
		// ready.
		shadowOf(Looper.getMainLooper()).idle();
		// No idle() runs between clicks, so a network shown once stays unready and each click
		// falls through to the next one in turn.
		splash.btn_next.performClick(); // Facebook
		assertFalse(splash.mInterstitialAdFacebookEntrance.isAdLoaded());
		assertTrue(splash.mInterstitialAdEntrance.isLoaded());
		assertOpensMain();
		splash.btn_next.performClick(); // AdMob
		assertFalse(splash.mInterstitialAdEntrance.isLoaded());
		assertOpensMain();
		splash.btn_next.performClick(); // AppLovin, so IronSource stays ready
		assertTrue(IronSource.isInterstitialReady());
		assertOpensMain();
		splash.btn_next.performClick(); // IronSource
		assertFalse(IronSource.isInterstitialReady());
		assertOpensMain();
		splash.btn_next.performClick(); // none ready
		assertOpensMain();
	}

	@Test
	public void firstSplashSchedulesReminderOnceAndCancelRemovesIt() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		long at = splash.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getLong("next_alarm_time", 0);
		assertEquals(at, alarm.getTriggerAtMs());
		Calendar day = Calendar.getInstance();
		// 3 * 24 * 3600 stays an int at 259200 until 1000L widens it to 259200000 ms; three days
		// before the trigger must be 19:30 local time.
		day.setTimeInMillis(at - 3 * 24 * 3600 * 1000L);
		assertEquals(19, day.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, day.get(Calendar.MINUTE));

		splash.cancelNotificationAlarm(splash);
		assertNull(alarms().getNextScheduledAlarm());
		// A later splash must not schedule again once the reminder was cancelled.
		Robolectric.setupActivity(SplashActivity.class);
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void reminderAlarmPostsNotificationThatOpensTheApp() throws Exception {
		// Fires the alarm's PendingIntent by hand, and idle() delivers the resulting broadcast.
		alarms().getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Metamorfosis", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
