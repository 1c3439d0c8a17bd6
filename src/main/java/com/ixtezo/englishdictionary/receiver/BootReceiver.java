/*
 * Reschedules the daily reminder when this receiver gets a broadcast. It does so only if reminders
 * are switched on in Pref. The stored hour and minute default to 20:00. setAlarm first cancels any
 * earlier alarm through cancelAlarm. It then registers a daily inexact repeating RTC_WAKEUP alarm
 * that sends a broadcast to ReminderReceiver. Both methods build the PendingIntent from the same
 * target class and request code 111, so the cancel matches the alarm set before.
 */
package com.ixtezo.englishdictionary.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import utils.Constants;
import utils.Pref;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When reminders are off, nothing is scheduled and any existing alarm is left as it is.
        boolean isActive = Pref.getBoolean(context,Constants.PREF_NOTIFICATION_ACTIVE,false);
        if (isActive) {
            int hour = Pref.getInt(context,Constants.PREF_REMINDER_HOUR,20);
            int min = Pref.getInt(context,Constants.PREF_REMINDER_MIN,0);
            setAlarm(context, hour, min);
        }
    }

    private void setAlarm(Context context, int hour, int min) {
        // Cancelling first means that rescheduling replaces the earlier alarm instead of adding a
        // second one.
        cancelAlarm(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent pIntent = new Intent(context, ReminderReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 111, pIntent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour and minute are replaced; the current seconds are kept. A time already past
        // today moves to tomorrow, so the reminder does not fire at once.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        // For example, at 21:30 with a stored hour of 20, today's 20:00 is already past, so the
        // first trigger becomes tomorrow at 20:00. After that it repeats about once a day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderReceiver.class);
        // This PendingIntent must use the same class and request code 111 as in setAlarm, or the
        // cancel would not match the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 111, intent, 0);
        alarmManager.cancel(pendingIntent);
    }
}
