/*
 * Application class that runs process-wide setup at startup. It installs multidex, keeps a static
 * reference to itself so static code can read string resources, and hands itself to the ad
 * initializer. On Android O and later it creates a low-importance notification channel, and on the
 * first run only it writes the theme helper's primary and accent colors, tracked by a version
 * number in shared preferences.
 */
package com.zenrovo.videoderultimate.AllMediaCllass;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.kabouzeid.appthemehelper.ThemeStore;
import com.zenrovo.videoderultimate.R;

import java.util.Locale;

public class MyApp extends MultiDexApplication {
    /**
     * Assigned in onCreate; getResourceString dereferences it, so calling that before the
     * application is created throws NullPointerException.
     */
    public static MyApp instance;

    static {
        // Runs once when the class loads, before any activity, so AppCompat can inflate vector
        // drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        new app.ads.AdsInitializer(this);

        // The builder has no detections enabled, so this replaces any earlier VM policy with one
        // that checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Creating notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "exampleChannel",
                    "Example Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }


        SharedPreferences prefs = getSharedPreferences("[[kabouzeid_app-theme-helper]]", Context.MODE_PRIVATE);


        int THEME_VERSION = 1;
        // Example: on the first launch the stored value is missing, so -1 >= 1 is false and setup
        // runs; on later launches 1 >= 1 is true. Raising THEME_VERSION to 2 would run the setup
        // once more.
        boolean isConfigured = prefs.getInt("is_configured_version", -1) >= THEME_VERSION;
        if (!isConfigured) prefs.edit().putInt("is_configured_version", THEME_VERSION).commit();


        // Only the first run writes these colors, so later theme changes saved through ThemeStore
        // are not overwritten on each start.
        if(!isConfigured) {
            ThemeStore.editTheme(this)
                    .primaryColorRes(R.color.colorPrimary)
                    .accentColorRes(R.color.colorAccent)
                    .commit();
        }


        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();


        SharedPreferences prefs1 = getSharedPreferences(
                "lang_pref", Context.MODE_PRIVATE);
        String language = prefs1.getString("lang", Locale.getDefault().getLanguage());
    }


    public static String getResourceString(int string) {
        return instance.getResources().getString(string);
    }
}
