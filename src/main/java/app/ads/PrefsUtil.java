package app.ads;

import android.content.SharedPreferences;

public final class PrefsUtil {

    /**
     * @param preferences SharedPreferences object
     * @param key field name in SharedPreferences
     * @param value value to store in key
     */
    public static void saveString(SharedPreferences preferences, String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }
}
