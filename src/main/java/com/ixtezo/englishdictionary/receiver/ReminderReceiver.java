/*
 * Posts a daily "Word of the Day" notification when the alarm from BootReceiver fires. The day's
 * word id is kept in Pref under a per-day key. It is picked at random on the first request of each
 * day, so repeat calls that day give the same word. The word's first definition from SqliteHelper
 * becomes the notification text. Tapping the notification opens MainActivity with the extra
 * "notification" set to true.
 */
package com.ixtezo.englishdictionary.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.activities.MainActivity;
import com.ixtezo.englishdictionary.model.Dict;
import com.ixtezo.englishdictionary.model.Title;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import utils.Pref;
import utils.SqliteHelper;

public class ReminderReceiver extends BroadcastReceiver {

    private static final String REMINDER_CHANNEL_ID = "study_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        pushBedTimeRemind(context);
    }

    private int getRandomWordId() {
        // nextInt's bound is exclusive, so the result runs from 1 to 146625 inclusive.
        return new Random().nextInt(146625) + 1;
    }

    private Title getWordOfTheDay(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The key changes once per calendar day, so the same word is shown all day. MONTH is
        // zero-based; the day has two digits, as WordOfTheDayFragment keys it.
        String code = "wordoftheday_" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        // -1 means no word has been stored for today yet.
        int wordId = Pref.getInt(context, code, -1);
        if (wordId == -1) {
            wordId = getRandomWordId();
            // Saving the id makes later calls on the same day reuse it instead of drawing a new
            // one.
            Pref.setInt(context, code, wordId);
        }
        return SqliteHelper.getInstance(context).getWordById(wordId);
    }

    private void pushBedTimeRemind(Context context) {
        // If no words row has the stored id, no notification is posted.
        Title title = getWordOfTheDay(context);
        if (title == null) return;
        // Only the first sense, in rowid order from getDict, is shown.
        Dict dict = SqliteHelper.getInstance(context).getDict(title.id).get(0);
        String def = dict.definition;
        // The text is the word and its definition, joined by " | ".
        String message = title.title + " | " + def;

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification", true);
        // FLAG_UPDATE_CURRENT with request code 1 makes an existing matching PendingIntent take
        // this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Word of the Day")
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Default sound, vibration and lights.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        // From Android 8.0 a notification needs a channel. Creating a channel whose id already
        // exists does not add a second one, so this can run on every reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(REMINDER_CHANNEL_ID, "Study reminder", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 111 is fixed, so a new reminder replaces one still shown from an earlier day.
        manager.notify(111, notification);
    }

}
