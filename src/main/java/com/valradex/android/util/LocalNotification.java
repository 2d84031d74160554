/*
 * Schedules local notifications through AlarmManager and records each one in a single
 * SharedPreferences file so they can all be cancelled later. Each add reads the stored counter,
 * increments and saves it, prepends an "id&title&msg" record, and uses that id as the alarm's
 * PendingIntent request code. Cleaning parses those records, rebuilds a PendingIntent with each
 * stored request code and cancels it, then resets the counter and empties the list. When an alarm
 * fires, its broadcast goes to the receiver class named in every Intent.
 */
package com.valradex.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import java.util.GregorianCalendar;

public class LocalNotification {
	private static int counter = 100;
	/**
	 * Counter value used when none is stored and written back after a clean, so the first id after
	 * either case is 101.
	 */
	private static int clearTag = 100;
	public final static String K_COUNTER_TAG = "couter_tag";
	public final static String K_PREFERENCE_TAG = "preference_tag";
	public final static String K_CONTENT_TAG = "content_tag";
	protected static void addNotification(Context pContext,String pTitle,String pMsg,int pTime)
	{
		Intent intent = new Intent(pContext,LocalPushReceiver.class);
		
		// The stored counter, not the static field, carries ids across calls and process restarts;
		// with nothing stored this yields 100, so the alarm gets request code 101.
		counter = LocalNotification.getNotifyId(pContext);
		intent.putExtra(LocalPushReceiver.TITLE_KEY, pTitle);
		intent.putExtra(LocalPushReceiver.BODY_KEY, pMsg);
		AlarmManager alarmMgr = (AlarmManager)pContext.getSystemService(Context.ALARM_SERVICE);
		counter++;
		LocalNotification.saveNotityId(pContext, counter);
		LocalNotification.appendNotity(pContext, pTitle, pMsg, counter);
		// A distinct request code per alarm keeps a later add from replacing an earlier pending
		// alarm that targets the same receiver.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext,counter,intent, 0);
		// pTime is in seconds and multiplying by 1000L keeps the math in long, e.g. 60 gives 60000
		// ms after the current time since boot.
		alarmMgr.set( AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime()+ pTime*1000L, alarmIntent);
	}
	protected static void addNotification(Context pContext,String pTitle,String pMsg,int hour,int minute)
	{
		Intent intent = new Intent(pContext,LocalPushReceiver.class);
		counter = LocalNotification.getNotifyId(pContext);
		
		intent.putExtra(LocalPushReceiver.TITLE_KEY, pTitle);
		intent.putExtra(LocalPushReceiver.BODY_KEY, pMsg);
		AlarmManager alarmMgr = (AlarmManager)pContext.getSystemService(Context.ALARM_SERVICE);
		counter++;
		PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext, counter, intent, 0);
		LocalNotification.saveNotityId(pContext, counter);
		LocalNotification.appendNotity(pContext, pTitle, pMsg, counter);
		long baseTime = System.currentTimeMillis();
		GregorianCalendar nowTime = new GregorianCalendar();
		nowTime.setTimeInMillis(baseTime);
		GregorianCalendar targetTime = new GregorianCalendar(
				nowTime.get(nowTime.YEAR),
				nowTime.get(nowTime.MONTH),
				nowTime.get(nowTime.DATE),
				hour,
				minute);
		// Example: at 20:00 with a target of 08:30 the offset is -11.5 hours, so the next step
		// moves it to 12.5 hours ahead; the alarm then repeats every day on wall-clock time.
		long offset = targetTime.getTimeInMillis()-nowTime.getTimeInMillis();
		// time already passed today: fire tomorrow instead
		if(offset<0){
			offset += AlarmManager.INTERVAL_DAY;
		}
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, baseTime+offset, AlarmManager.INTERVAL_DAY, alarmIntent);
	}
	protected static void cleanNotification(Context pContext)
	{
		String content = LocalNotification.getNotityContent(pContext);
		if(content == null|| content.length() == 0)
		{
			return;
		}
		System.out.println("=====clean "+content);
		// Entries are "id&title&msg" with title and msg encoded, so index 0 is the request code.
		String[] notifications = content.split("\\|");
		System.out.println("=====clean "+content);
		for(String str: notifications)
		{
			System.out.println("=====notifications "+str);
			// The limit of -1 keeps trailing empty fields, so a record with an empty message still
			// splits into three parts and index 2 exists.
			String[] singleNotification = str.split("&", -1);
			System.out.println("=====singleNotification "+singleNotification[0] + singleNotification[1]+ singleNotification[2]);
			// Cancelling matches on request code and target class; the extras are set again only
			// to rebuild the same Intent.
			LocalNotification.cleanNotification(pContext,Uri.decode(singleNotification[1]),Uri.decode(singleNotification[2]),Integer.parseInt(singleNotification[0]));	
		}
		// The counter and list are reset only after the loop finishes; if a record fails to parse,
		// the exception ends the method first and both stay stored.
		LocalNotification.saveNotityId(pContext, clearTag);
		LocalNotification.saveNotification(pContext, "");
	}
	protected static void cleanNotification(Context pContext,String pTitle,String pMsg,int id)
	{
		System.out.println("==="+pTitle+pMsg+id);
		AlarmManager alarmMgr = (AlarmManager)pContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(pContext,LocalPushReceiver.class);
		intent.putExtra(LocalPushReceiver.TITLE_KEY, pTitle);
		intent.putExtra(LocalPushReceiver.BODY_KEY, pMsg);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext,id,intent, 0);
		alarmMgr.cancel(alarmIntent);
		
	}
	protected static int getNotifyId(Context pContext)
	{
		try
		{
			int notifyId;
			SharedPreferences sp = pContext.getSharedPreferences(K_PREFERENCE_TAG, Context.MODE_PRIVATE);
			// Gives 100 when no counter is stored yet, and 0 if reading the preferences throws.
			notifyId = sp.getInt(K_COUNTER_TAG, clearTag);
			System.out.println("==== get notifyId "+notifyId);
			return notifyId;
		}catch(Exception e)
		{
			return 0;
		}
	}
	protected static void saveNotityId(Context pContext, int pCounter)
	{
		System.out.println("==== savenotifyId "+pCounter);
		try
		{

			SharedPreferences sp = pContext.getSharedPreferences(K_PREFERENCE_TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt(K_COUNTER_TAG, pCounter);
			edit.commit();
		}catch(Exception e)
		{
		}
	}
	protected static void saveNotification(Context pContext, String pContent)
	{
		try
		{
			SharedPreferences sp = pContext.getSharedPreferences(K_PREFERENCE_TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(K_CONTENT_TAG, pContent);
			edit.commit();
		}catch(Exception e)
		{
		}
	}
	// stored as "id&title&msg" entries joined by "|", newest first; title and msg are encoded so
	// that neither separator can occur in them
	protected static void appendNotity(Context pContext,String pTitle,String pMsg,int id)
	{
		try
		{
			String content = id+"&"+Uri.encode(pTitle)+"&"+Uri.encode(pMsg);
			String oldContent = LocalNotification.getNotityContent(pContext);
			if(!(oldContent == null || oldContent.length() == 0))
			{
				// New records go in front, e.g. adding id 102 to "101&A&B" stores
				// "102&C&D|101&A&B".
				content += ("|"+oldContent);
			}
			LocalNotification.saveNotification(pContext, content);
		}catch(Exception e)
		{
		}
	}
	protected static String getNotityContent(Context pContext)
	{
		try
		{
			SharedPreferences sp = pContext.getSharedPreferences(K_PREFERENCE_TAG, Context.MODE_PRIVATE);
			// A missing entry and a read failure both come back as an empty string, which callers
			// treat as no records.
			String content = sp.getString(K_CONTENT_TAG, "");
			System.out.println("==== content "+content);
			return content;
		}catch(Exception e)
		{
		}
		return "";
	}
}
