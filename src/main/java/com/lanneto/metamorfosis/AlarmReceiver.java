/*
 * Turns the reminder alarm's broadcast into a notification: it wraps a plain launch of
 * SplashActivity in a PendingIntent and posts a notification titled with the app name, which opens
 * that screen when tapped and then clears itself.
 */
package com.lanneto.metamorfosis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Posts the reminder notification, which opens the app, when SplashActivity's alarm fires. */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent openApp = PendingIntent.getActivity(context, 0,
				new Intent(context, SplashActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(openApp)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
	}
}
