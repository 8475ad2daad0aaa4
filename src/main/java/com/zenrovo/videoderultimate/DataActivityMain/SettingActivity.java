/*
 * Settings screen: the activity shows a toolbar with up navigation and a banner ad, then places
 * SettingsFragment, a framework PreferenceFragment built from pref_setting, in its fragment
 * container. The fragment listens to three preferences, lets the framework persist each change,
 * and mirrors the new value into the map from SettingsCache.getSettings(). A reset menu item
 * removes five stored keys, rebuilds the preference screen, rebinds the listeners and clears
 * SettingsCache.cachedSettings.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import settings.SettingsCache;

import com.zenrovo.videoderultimate.R;

import java.util.HashMap;

public class SettingActivity extends AppCompatActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar=findViewById(R.id.toolbar_setting);
        // Setting the toolbar as the action bar here is what makes getSupportActionBar non-null
        // for the calls below.
        setSupportActionBar(toolbar);
        AdManager adHelper=new AdManager(this);
        FrameLayout adContainerView = findViewById(R.id.banner_container);
        LinearLayout space=findViewById(R.id.SpaceForAds);

        adHelper.showBanner(adContainerView,space);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        // replace Fragment's layout FrameLayout fragment_container
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,new SettingsFragment()).commit();


    }



    @Override
    public void onBackPressed() {
      super.onBackPressed();
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }



    /**
     * Static so the framework can recreate the fragment through its no-argument constructor when
     * the activity is rebuilt.
     */
    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.pref_setting);
            // Without this, onCreateOptionsMenu is not called and the reset item never appears.
            setHasOptionsMenu(true);
            // The resume-last-played and autoplay switches and the orientation list get this listener.
            bindPreferenceListeners();
        }

        /**
         * Bind the preferences to listen to changes
         */
        public final void bindPreferenceListeners() {
            // resume video from last played position
            findPreference(getString(R.string.switch_pref_resume_video_last_played)).setOnPreferenceChangeListener(this);
            // auto play next video
            findPreference(getString(R.string.auto_play_next_video)).setOnPreferenceChangeListener(this);
            // video screen orientation
            findPreference(getString(R.string.list_pref_video_screen_orientation)).setOnPreferenceChangeListener(this);
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            inflater.inflate(R.menu.setting_reset, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // reset menu clicked
            if (item.getItemId() == R.id.action_reset) {
                // Only these five keys are cleared; other settings keep their values. apply writes
                // to disk in the background, but the in-memory preferences change at once, so the
                // reload below already sees the defaults.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .remove(getString(R.string.switch_pref_resume_video_last_played)) //Resume Last play
                        .remove(getString(R.string.switch_pref_hide_control_on_touch)) //hide control on touch
                        .remove(getString(R.string.auto_play_next_video)) //autoplay
                        .remove(getString(R.string.bg_play_video)) //Background play
                        .remove(getString(R.string.list_pref_video_screen_orientation))
                        .apply();

                // Clearing the screen first keeps the reload from adding a second copy of every
                // preference; the new items read their defaults because their keys were removed.
                setPreferenceScreen(null);
                addPreferencesFromResource(R.xml.pref_setting);
                // The reloaded Preference objects are new, so the listeners must be bound again or
                // later changes would not reach SettingsCache.
                bindPreferenceListeners();
                // Drops the cached map so values mirrored before the reset are discarded.
                SettingsCache.cachedSettings = null;
            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newVal) {
            //handle list preference change
            if (preference instanceof ListPreference) {
                String value = newVal.toString();

                if (preference.getKey().equalsIgnoreCase(getString(R.string.list_pref_video_screen_orientation))) {
                    HashMap<String, Object> settings = SettingsCache.getSettings();
                    // Fallback for a value that fails to parse. Example: "2" stores 2, " 3 "
                    // stores 3 after trim, and a non-numeric value stores 1.
                    int defaultOrie = 1;
                    try {
                        defaultOrie = Integer.parseInt(value.trim());
                    } catch (Exception ignored) {
                    }
                    // Writes into the map returned by getSettings, so the change is visible to
                    // anything that reads that same map.
                    settings.put("VIDEO_SCREEN_ORIENTATION", defaultOrie);
                }


                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 for an unknown value, which clears the summary;
                // otherwise the summary shows the entry's label rather than the stored value.
                int idx = listPreference.findIndexOfValue(value);
                preference.setSummary(
                        idx >= 0
                                ? listPreference.getEntries()[idx]
                                : null);
            }
            //handle switch preference change
            else if (preference instanceof SwitchPreference) {
                // The instanceof test alone already rejects null; only Boolean values are
                // mirrored.
                if (newVal != null && (newVal instanceof Boolean)) {
                    String key = preference.getKey();
                    // Keys compare case-insensitively; only the two switches bound in
                    // bindPreferenceListeners can reach this branch.
                    if (key.equalsIgnoreCase(getString(R.string.switch_pref_resume_video_last_played))) {
                        Boolean isChecked = (Boolean) newVal;
                        SettingsCache.getSettings().put("RESUME_LAST_PLAYED", isChecked);
                    } else if (key.equalsIgnoreCase(getString(R.string.auto_play_next_video))) {
                        Boolean isChecked = (Boolean) newVal;
                        // Readers of the cache must use this exact key string.
                        SettingsCache.getSettings().put("AUTO_PLAY_NEXT_IDEO", isChecked);
                    }
                }
            }

            // Returning true lets the preference framework save the new value; returning false
            // would reject the change.
            return true;
        }


    }
}
