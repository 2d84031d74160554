/*
 * Drives every YouaiComm getter against a device state built from Robolectric shadows, then
 * exercises notifications end to end. Each getter reads its system service when it is called, so
 * all stubs must be installed before the prints. Alarms become visible on the shadow AlarmManager
 * right after scheduling. Alarms fire only as the main looper's clock advances, and
 * cleanNotification then removes whatever alarms remain.
 */
package com.valradex.android.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The example: plays the host app under Robolectric. It sets a device state, calls each job of
 * YouaiComm and prints what comes back, then schedules notifications, lets them fire and clears them.
 * Run with: mvn test -Dtest=YouaiCommExample
 */
@RunWith(RobolectricTestRunner.class)
public class YouaiCommExample {
	@Test
	public void run() {
		// A built Activity is needed because getMemRest takes an Activity; the other calls use its
		// application context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Context context = activity.getApplicationContext();
		YouaiComm comm = YouaiComm.getInstance();

		// Reports a connected mobile network with an LTE subtype, which getNetType maps to its
		// mobile naming.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
						NetworkInfo.State.CONNECTED));
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		// The arguments are total, free and available blocks; getSDRest uses the 500 available
		// blocks times the shadow's block size.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 500);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 512 × 1024 × 1024 = 536,870,912 bytes is the value getMemRest should print.
		memoryInfo.availMem = 512L * 1024 * 1024;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

		System.out.println("getNetType:    " + comm.getNetType(context));
		System.out.println("getMacAddress: " + comm.getMacAddress(context));
		System.out.println("getIMEi:       " + comm.getIMEi(context));
		System.out.println("getSystemType: " + comm.getSystemType(context));
		System.out.println("getVersion:    " + comm.getVersion(context));
		System.out.println("getModel:      " + comm.getModel(context));
		System.out.println("getLang:       " + comm.getLang(context));
		System.out.println("getBundleId:   " + comm.getBundleId(context));
		System.out.println("getSDRest:     " + comm.getSDRest());
		System.out.println("getMemRest:    " + comm.getMemRest(activity));

		// Auto-schedule delivers alarms as looper time advances, so idleFor below makes due alarms
		// post their notifications.
		ShadowAlarmManager.setAutoSchedule(true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// Two one-shot alarms at 5 s and 10 s and one daily alarm at 20:30 are scheduled; the loop
		// lists each alarm's type, trigger time and repeat interval.
		comm.addNotification(context, "Energy full", "Your energy is full again", 5);
		comm.addNotification(context, "Daily gift", "Come back for your gift", 10);
		comm.addNotification(context, "Arena opens", "The arena opens now", 20, 30);
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			System.out.println("alarm: type " + alarm.getType() + ", at " + alarm.getTriggerAtMs()
					+ " ms, every " + alarm.getIntervalMs() + " ms");
		}
		// Eleven seconds cover both one-shot delays; the daily alarm posts only if its trigger
		// falls within this window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("posted: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getString(Notification.EXTRA_TEXT));
		}
		// After clean, the printed count of remaining alarms shows whether every scheduled alarm
		// was cancelled.
		comm.cleanNotification(context);
		System.out.println("alarms left after cleanNotification: " + alarms.getScheduledAlarms().size());
	}
}
