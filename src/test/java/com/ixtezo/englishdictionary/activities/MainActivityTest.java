/*
 * Runs the start screen through Robolectric and checks its features. It shows one word of the day,
 * stored in preferences per calendar day, along with its senses, a date picker, a speech button,
 * synonym chips and a daily reminder switch. The tests steer the shown word by writing a word id
 * under the per-day key that key builds, before calling start. Alarms, dialogs, toasts and started
 * intents are read back through Robolectric shadows rather than the real system.
 */
package com.ixtezo.englishdictionary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.TestSupport;
import com.ixtezo.englishdictionary.model.Title;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import utils.Constants;
import utils.Pref;
import utils.SqliteHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;
    private SqliteHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        db = SqliteHelper.getInstance(context);
    }

    /**
     * Builds a fresh activity through create, start and resume on each call; calling it twice in
     * one test mimics a restart that reads the same stored preferences.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins the year, the zero-based month unpadded, then the day padded to two digits: 15 January
     * 2020 gives wordoftheday_2020015. The tests rely on this matching the key the app stores the
     * day's word under.
     */
    private static String key(Calendar day) {
        return "wordoftheday_" + day.get(Calendar.YEAR) + day.get(Calendar.MONTH)
                + String.format(Locale.US, "%02d", day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Pins today's word to a known lemma so the synonym chips are predictable instead of depending
     * on a drawn word.
     */
    private void setTodaysWord(String lemma) {
        Pref.setInt(context, key(Calendar.getInstance()), db.getSynonymWord(lemma).id);
    }

    @Test
    public void startShowsTheDaysWordWithItsDefinitionsAndKeepsItAfterARestart() {
        MainActivity activity = start();
        // The activity stored its chosen id under today's key; -1 would mean nothing was stored
        // for today.
        int id = Pref.getInt(context, key(Calendar.getInstance()), -1);
        Title title = db.getWordById(id);
        assertEquals(title.title, text(activity, R.id.tv_word));
        ViewGroup definitions = activity.findViewById(R.id.root_layout);
        assertTrue(definitions.getChildCount() >= 2);
        assertEquals(db.getDict(id).get(0).definition, text(definitions.getChildAt(1), R.id.tv_definition));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_phonetic).getVisibility());

        // A second activity shows the same word, so the day's choice is read back from preferences
        // rather than drawn again.
        assertEquals(title.title, text(start(), R.id.tv_word));
    }

    @Test
    public void pickingAnotherDayShowsThatDaysWord() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.JANUARY, 15);
        // The word for a past day is stored before start, so picking that day must load it from
        // preferences.
        Pref.setInt(context, key(day), db.getSynonymWord("dog").id);
        MainActivity activity = start();
        activity.findViewById(R.id.tv_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's latest selectable date is not in the future.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(2020, Calendar.JANUARY, 15);
        // The positive button is what applies the picked date; updateDate alone only moves the
        // picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("dog", text(activity, R.id.tv_word));
        assertTrue(text(activity, R.id.tv_day).contains("2020"));
    }

    @Test
    public void speakToastsBeforeTheEngineIsReadyThenSpeaksTheWord() {
        MainActivity activity = start();
        activity.findViewById(R.id.imv_speak).performClick();
        assertEquals("Text to Speech not ready", ShadowToast.getTextOfLatestToast());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // English is registered before the init callback is fired, so the language check made on
        // init finds it available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.imv_speak).performClick();
        assertEquals(text(activity, R.id.tv_word), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void aSynonymChipOpensTheDictionaryOnThatWord() {
        setTodaysWord("dog");
        MainActivity activity = start();
        RecyclerView chips = activity.findViewById(R.id.rec_synonyms);
        // A height spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the list takes whatever
        // height its chips need. With dog pinned as the word, the first chip is domestic dog.
        chips.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        chips.layout(0, 0, 320, chips.getMeasuredHeight());
        TextView chip = (TextView) chips.getChildAt(0);
        assertEquals("domestic dog", chip.getText().toString());
        chip.performClick();
        // Clicking a chip starts DictActivity with the chip's own id and lemma in the word_id and
        // word extras, the same extras DictActivityTest sends.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(db.getSynonymWord("domestic dog").id, intent.getIntExtra("word_id", -1));
        assertEquals("domestic dog", intent.getStringExtra("word"));
    }

    @Test
    public void theReminderSwitchArmsTheDailyAlarmAtThePickedTimeAndCancelsIt() {
        MainActivity activity = start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        CompoundButton reminder = activity.findViewById(R.id.sw_reminder);
        reminder.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadow = shadowOf(picker);
        assertEquals(20, shadow.getHourOfDay());
        assertEquals(0, shadow.getMinute());
        // Picking 7:30 and pressing OK must both save the active flag and schedule an alarm at
        // 7:30.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The default is false, so this passes only if true was actually stored.
        assertTrue(Pref.getBoolean(context, Constants.PREF_NOTIFICATION_ACTIVE, false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm repeats with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        reminder.performClick();
        // The default is true here, so the check passes only if false was written, not merely if
        // the flag was removed.
        assertFalse(Pref.getBoolean(context, Constants.PREF_NOTIFICATION_ACTIVE, true));
        assertNull(alarms.peekNextScheduledAlarm());

        reminder.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).cancel();
        TestSupport.idle();
        assertFalse(reminder.isChecked());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
