/*
 * Typed static helpers that read and write one private SharedPreferences file named "PREF". Every
 * setter and getter opens that same file, so a key written by any one of them can be read by any
 * other caller. A key must be read with the same type it was written with, since SharedPreferences
 * throws a ClassCastException on a type mismatch.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static final String PREF_FILE = "PREF";

    /**
     * Each setter opens an editor, puts one value and commits it. commit writes to disk
     * synchronously on the calling thread before it returns. Its boolean result is not checked
     * here.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Each getter returns the value stored under key. If the key is absent, it returns the passed
     * default value instead.
     */
    public static String getString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getString(key, value);
    }

    public static long getLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getLong(key, value);
    }

    public static int getInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getInt(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, value);
    }

    /**
     * Reports whether key has been stored. This separates a stored value that equals the default
     * from a key that was never written.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }
}
