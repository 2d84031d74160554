/*
 * Posts a system notification when a scheduled alarm broadcast arrives, taking ticker, title and
 * text from the Intent extras and opening the app's launch activity when tapped.
 */
package com.valradex.android.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalPushReceiver extends BroadcastReceiver {
	public static final String TITLE_KEY = "title";
	public static final String BODY_KEY = "msg";
	
	/**
	 * Incremented after each post, so notifications shown within one process get different ids and
	 * don't replace each other; it starts over at 1000 whenever the class is loaded in a new
	 * process.
	 */
	private static int mNotifiID = 1000;
	public void onReceive(Context context, Intent intent) {
		wuxiaRecieve(context, intent);
		mNotifiID++;
	}
	@SuppressLint("NewApi")
	private void wuxiaRecieve(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, localIntent, 0);
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setTicker(intent.getStringExtra(TITLE_KEY))
				.setDefaults(Notification.DEFAULT_SOUND)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(intent.getStringExtra(TITLE_KEY))
				.setContentText(intent.getStringExtra(BODY_KEY));

		Notification notification = builder.getNotification();
		// Uses the id before onReceive increments it, so the first post in a process uses 1000.
		nm.notify(mNotifiID, notification);
	}

}
