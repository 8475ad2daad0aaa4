/*
 * Builds a new context that copies base's configuration but with the saved language. base itself
 * is left unchanged.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleWrapper {

    /** Returns base with its resources in the language kept under "lang" in "lang_pref". */
    public static Context wrap(Context base) {
        // When nothing is saved, the device's current language is used.
        String language = base.getSharedPreferences("lang_pref", Context.MODE_PRIVATE)
                .getString("lang", Locale.getDefault().getLanguage());
        Configuration config = new Configuration(base.getResources().getConfiguration());
        // Only a language code is stored, so any country variant is dropped.
        config.setLocale(new Locale(language));
        return base.createConfigurationContext(config);
    }
}
