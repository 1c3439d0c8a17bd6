package com.ixtezo.englishdictionary.activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.fragments.WordOfTheDayFragment;
import com.ixtezo.englishdictionary.receiver.BootReceiver;

import utils.Constants;
import utils.Pref;

/**
 * The launcher. Hosts the word of the day, opens the dictionary and the bookmark folders, and
 * turns the daily reminder on or off.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private CompoundButton swReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            addFragment(R.id.container, WordOfTheDayFragment.class);
        }
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_bookmarks).setOnClickListener(this);
        swReminder = findViewById(R.id.sw_reminder);
        swReminder.setChecked(Pref.getBoolean(this, Constants.PREF_NOTIFICATION_ACTIVE, false));
        swReminder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                startActivity(new Intent(this, DictActivity.class));
                break;
            case R.id.btn_bookmarks:
                startActivity(new Intent(this, BookmarkActivity.class));
                break;
            case R.id.sw_reminder:
                if (swReminder.isChecked()) {
                    showReminderTimePicker();
                } else {
                    Pref.setBoolean(this, Constants.PREF_NOTIFICATION_ACTIVE, false);
                    new BootReceiver().cancelAlarm(this);
                }
                break;
        }
    }

    /**
     * Opens on the saved time, 20:00 when none, as BootReceiver reads it. Setting a time turns the
     * reminder on; cancelling leaves it off.
     */
    private void showReminderTimePicker() {
        int hour = Pref.getInt(this, Constants.PREF_REMINDER_HOUR, 20);
        int min = Pref.getInt(this, Constants.PREF_REMINDER_MIN, 0);
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Pref.setInt(MainActivity.this, Constants.PREF_REMINDER_HOUR, hourOfDay);
                Pref.setInt(MainActivity.this, Constants.PREF_REMINDER_MIN, minute);
                Pref.setBoolean(MainActivity.this, Constants.PREF_NOTIFICATION_ACTIVE, true);
                // BootReceiver arms the daily alarm from the saved settings, as it does after a boot.
                new BootReceiver().onReceive(MainActivity.this, new Intent());
            }
        }, hour, min, DateFormat.is24HourFormat(this));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                swReminder.setChecked(false);
            }
        });
        dialog.show();
    }
}
