/*
 * Thin writer over the private AppPrefs shared preferences. Each getInstance call makes a new
 * wrapper over the same file.
 */
package t9;

import android.content.Context;
import android.content.SharedPreferences;

/** The Instagram login state: IsInstaLogin, Cookies, csrf, session_id and user_id. */
public class AppPrefs {
    public final SharedPreferences preferences;

    private AppPrefs(Context context) {
        this.preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Only a Boolean is stored with its own type. Any other value, numbers included, is saved
        // as its String.valueOf text, so null becomes "null" and readers must parse strings.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
