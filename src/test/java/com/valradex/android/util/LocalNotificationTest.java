/*
 * Checks YouaiComm's notification scheduling under Robolectric, using the shadow AlarmManager and
 * NotificationManager. A one-shot call with a delay in seconds must post its title and text only
 * once that delay has passed. A daily call with an hour and minute must set a repeating RTC_WAKEUP
 * alarm. cleanNotification must cancel every alarm, clear the record kept by LocalNotification and
 * restart request codes at 101, and it must leave the stored id alone when nothing was recorded.
 */
package com.valradex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final YouaiComm comm = YouaiComm.getInstance();
	/**
	 * Shadow of the alarm service, used to inspect which alarms YouaiComm has registered and their
	 * trigger data.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void oneShotAlarmPostsItsTitleAndMessage() {
		// With auto-schedule on, a due alarm is delivered when the main looper's clock passes its
		// trigger time, so idling the looper stands in for waiting.
		ShadowAlarmManager.setAutoSchedule(true);
		comm.addNotification(context, "Energy", "Energy is full", 5);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Four of the five seconds pass and nothing may be posted yet; the next second crosses the
		// trigger, so the first notification is the expected one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Energy is full", posted.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	@Config(instrumentedPackages = "com.valradex.android.util")
	public void dailyTimeAlreadyPastIsSetForTomorrow() {
		// The clock is set to 21:00, later than the 8:30 target, so the alarm must roll over to
		// 8:30 on the following day.
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2031, 0, 10, 21, 0).getTimeInMillis());
		comm.addNotification(context, "Arena", "The arena opens", 8, 30);
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(new GregorianCalendar(2031, 0, 11, 8, 30).getTimeInMillis(), alarm.getTriggerAtMs());
		// 24 × 60 × 60 × 1000 = 86,400,000 ms, so the daily alarm repeats once a day.
		assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
	}

	@Test
	public void cleanCancelsEveryAlarmAndRestartsIdsAt101() {
		comm.addNotification(context, "A", "first", 60);
		comm.addNotification(context, "B", "second", 9, 0);
		// One one-shot alarm and one daily alarm are recorded at this point, and both must be
		// cancelled.
		comm.cleanNotification(context);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		comm.addNotification(context, "C", "third", 60);
		// The request code on the next alarm's PendingIntent shows that ids start again from 101
		// after a clean.
		assertEquals(101, shadowOf(alarms.getNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void cleanCopesWithEmptyMessageAndSeparatorsInText() {
		// An empty message and text containing the characters the test name calls separators must
		// still leave both alarms cancellable and the stored content empty afterwards.
		comm.addNotification(context, "Gift", "", 60);
		comm.addNotification(context, "Win|Lose", "A&B", 9, 0);
		comm.cleanNotification(context);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("", LocalNotification.getNotityContent(context));
	}

	@Test
	public void cleanWithNothingRecordedChangesNothing() {
		// An id is stored with no content recorded, so clean has nothing to cancel and must not
		// reset that id.
		LocalNotification.saveNotityId(context, 105);
		comm.cleanNotification(context);
		assertEquals(105, LocalNotification.getNotifyId(context));
	}
}
