// Stand-in for com.kabouzeid:app-theme-helper's ThemeStore (not served): stores the colours it is given in its preferences.
package com.kabouzeid.appthemehelper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

public final class ThemeStore {
    private final Context context;
    private final SharedPreferences.Editor editor;

    private ThemeStore(Context context) {
        this.context = context;
        this.editor = context.getSharedPreferences("[[kabouzeid_app-theme-helper]]", Context.MODE_PRIVATE).edit();
    }

    public static ThemeStore editTheme(Context context) {
        return new ThemeStore(context);
    }

    public ThemeStore primaryColorRes(int colorRes) {
        editor.putInt("primary_color", ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ThemeStore accentColorRes(int colorRes) {
        editor.putInt("accent_color", ContextCompat.getColor(context, colorRes));
        return this;
    }

    public void commit() {
        editor.putBoolean("is_configured", true).commit();
    }
}
