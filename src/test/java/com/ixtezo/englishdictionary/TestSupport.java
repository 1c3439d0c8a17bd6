package com.ixtezo.englishdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.SqliteHelper;

/** Shared set-up for the app's Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Call before each test: AsyncTasks run at once, and SqliteHelper's singleton, which outlives
     * a test in Robolectric, is dropped so that each test copies a fresh database.
     */
    public static void reset() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Field field = SqliteHelper.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        SqliteHelper helper = (SqliteHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
    }

    /** Runs what is posted to the main thread, such as onPostExecute. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
