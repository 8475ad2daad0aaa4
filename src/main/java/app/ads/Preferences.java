/*
 * Opens the app's private preferences file "filename" and saves booleans into it, committing each
 * write synchronously.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public SharedPreferences sharedPrefs;

    public Preferences(Context c){
        sharedPrefs = c.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
