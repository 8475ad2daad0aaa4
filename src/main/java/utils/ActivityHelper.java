/*
 * Stores, for each activity class and keyed by its class name, the time in milliseconds when
 * initState last ran. The value lives in the activity_state preferences.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Remembers when a screen was first set up; kept in preferences, so it outlives the activity. */
public class ActivityHelper {
    private final SharedPreferences prefs;
    private final String key;

    public ActivityHelper(Activity activity) {
        prefs = activity.getSharedPreferences("activity_state", Context.MODE_PRIVATE);
        key = activity.getClass().getName();
    }

    /** The time of the first set-up, or null before initState has run. */
    public Long getCachedState() {
        // contains is checked first because getLong's default of 0 can't tell a missing value from
        // a stored one.
        return prefs.contains(key) ? prefs.getLong(key, 0) : null;
    }

    public void initState() {
        // Each call overwrites the stored time. To keep the first set-up time, callers must check
        // getCachedState for null before calling this.
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
