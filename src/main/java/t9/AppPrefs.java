package t9;

import android.content.Context;
import android.content.SharedPreferences;

/** The Instagram login state: IsInstaLogin, Cookies, csrf, session_id and user_id. */
public class AppPrefs {
    private static AppPrefs instance;
    private final Context context;
    public final SharedPreferences preferences;

    private AppPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppPrefs(app);
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
