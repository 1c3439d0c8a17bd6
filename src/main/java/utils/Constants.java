/*
 * Shared preference keys used with Pref, plus three distinct int codes for purchase state.
 * BootReceiver reads the reminder hour and minute keys with defaults of 20 and 0.
 */
package utils;

public class Constants {

    public static final String PREF_PURCHASED = "PREF_PURCHASED";
    public static final int UNKOWN = 1;
    public static final int PURCHASED = 2;
    public static final int NO_PURCHASED = 3;

    public static final String PREF_NOTIFICATION_ACTIVE = "PREF_NOTIFICATION_ACTIVE";
    public static String PREF_REMINDER_HOUR = "PREF_REMINDER_HOUR";
    public static String PREF_REMINDER_MIN = "PREF_REMINDER_MIN";
    public static String PREF_SET_BEDTIME_FIRST = "PREF_SET_BEDTIME_FIRST";
}
