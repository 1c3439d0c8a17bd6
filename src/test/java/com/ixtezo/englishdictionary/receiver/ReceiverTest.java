/*
 * Calls the boot and reminder broadcast receivers' onReceive directly with the application
 * context. It then checks what they leave behind: an alarm in the shadow AlarmManager, or a posted
 * notification. Each test first writes the preferences the receiver reads: the active flag, the
 * reminder time or today's word id.
 */
package com.ixtezo.englishdictionary.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixtezo.englishdictionary.TestSupport;
import com.ixtezo.englishdictionary.activities.MainActivity;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import utils.Constants;
import utils.Pref;
import utils.SqliteHelper;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootArmsTheAlarmOnlyWhileActiveAtTheSavedTime() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // With no preferences written the reminder is off, so boot arms nothing.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms.peekNextScheduledAlarm());

        Pref.setBoolean(context, Constants.PREF_NOTIFICATION_ACTIVE, true);
        // The reminder is active with a saved time of 6:45, so boot must arm the alarm at that
        // hour and minute.
        Pref.setInt(context, Constants.PREF_REMINDER_HOUR, 6);
        Pref.setInt(context, Constants.PREF_REMINDER_MIN, 45);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // Exactly one alarm is scheduled after the second boot.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderPostsTodaysWordAndOpensTheStartScreen() {
        Calendar today = Calendar.getInstance();
        SqliteHelper db = SqliteHelper.getInstance(context);
        int dog = db.getSynonymWord("dog").id;
        // Uses the same per-day key format as the start screen's word of the day: year, zero-based
        // month, two-digit day, so 15 January 2020 gives wordoftheday_2020015.
        Pref.setInt(context, "wordoftheday_" + today.get(Calendar.YEAR) + today.get(Calendar.MONTH)
                + String.format(Locale.US, "%02d", today.get(Calendar.DAY_OF_MONTH)), dog);
        new ReminderReceiver().onReceive(context, new Intent());
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Word of the Day", shadowOf(notification).getContentTitle());
        // The text joins the lemma and its first sense's definition with a bar.
        assertEquals("dog | " + db.getDict(dog).get(0).definition, shadowOf(notification).getContentText());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
