/*
 * Drives the settings screen, the privacy page, the saved-videos gallery and the full-screen
 * viewer as a user would, under Robolectric. Rows are tapped through the preference list's
 * adapter, dialogs are answered through the latest shadow dialog, and the main looper is idled
 * after each action so posted work and listeners run before the assertions. Settings are checked
 * both in SharedPreferences and in SettingsCache, which keeps values under its own keys and is
 * cleared on reset. File tests write small files with set modification times and check ordering,
 * deletion and what the viewer shows next.
 */
package com.zenrovo.videoderultimate;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.zenrovo.videoderultimate.DataActivityMain.PrivacyPolicy;
import com.zenrovo.videoderultimate.DataActivityMain.SettingActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.FullViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.download.FileSaver;
import settings.SettingsCache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used for string keys, default preferences and directories.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs everything queued on the main looper; clicks, dialogs and preference listeners post
        // work there, so assertions after a tap would otherwise see stale state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingActivity.SettingsFragment fragment(SettingActivity activity) {
        // The settings fragment is a framework fragment in R.id.fragment_container, so it is
        // looked up through the activity's framework fragment manager.
        return (SettingActivity.SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a row of the preference list, as the user does. */
    private static void tap(SettingActivity.SettingsFragment fragment, Preference preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = fragment.getPreferenceScreen().getRootAdapter();
        // Matches the row by identity in the root adapter so the click goes through the list and
        // fires the same handlers a real tap does; fails if the preference is not shown.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row for " + preference);
    }

    private Preference pref(SettingActivity.SettingsFragment fragment, int key) {
        return fragment.findPreference(app.getString(key));
    }

    @Test
    public void autoplayOrientationAndResetAreStoredAndCached() {
        // Clears the static cache first so that values left by an earlier test cannot satisfy the
        // cache assertions.
        SettingsCache.cachedSettings = null;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        SettingActivity.SettingsFragment fragment = fragment(activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        SwitchPreference autoplay = (SwitchPreference) pref(fragment, R.string.auto_play_next_video);
        // Autoplay starts checked, so a single tap stores false.
        assertTrue(autoplay.isChecked());
        tap(fragment, autoplay);
        assertFalse(prefs.getBoolean(app.getString(R.string.auto_play_next_video), true));
        // The cache holds values under its own key names, separate from the preference keys.
        assertEquals(false, SettingsCache.getSettings().get("AUTO_PLAY_NEXT_IDEO"));

        ListPreference orientation = (ListPreference) pref(fragment, R.string.list_pref_video_screen_orientation);
        tap(fragment, orientation);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the third dialog entry stores the string "2", which the cache holds as the
        // integer 2 and the summary shows as that entry's label.
        dialog.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals("2", prefs.getString(app.getString(R.string.list_pref_video_screen_orientation), null));
        assertEquals(2, SettingsCache.getSettings().get("VIDEO_SCREEN_ORIENTATION"));
        assertEquals("Auto rotate", orientation.getSummary().toString());

        PreferenceScreen before = fragment.getPreferenceScreen();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_setting);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_reset));
        // Reset runs through the toolbar menu item; it clears the stored values and the cache and
        // rebuilds the preference screen, so the screen instance changes and preferences must be
        // looked up again.
        toolbar.getMenu().performIdentifierAction(R.id.action_reset, 0);
        idle();
        // The rebuilt screen writes the defaults back in place of the removed values.
        assertTrue(prefs.getBoolean(app.getString(R.string.auto_play_next_video), false));
        assertEquals("1", prefs.getString(app.getString(R.string.list_pref_video_screen_orientation), null));
        assertNull(SettingsCache.cachedSettings);
        assertNotSame(before, fragment.getPreferenceScreen());
        autoplay = (SwitchPreference) pref(fragment, R.string.auto_play_next_video);
        assertTrue(autoplay.isChecked());

        // The rebuilt screen still feeds the cache.
        tap(fragment, autoplay);
        assertEquals(false, SettingsCache.getSettings().get("AUTO_PLAY_NEXT_IDEO"));
    }

    @Test
    public void privacyEntryOpensThePolicyPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        SettingActivity.SettingsFragment fragment = fragment(activity);
        // The privacy row is found by its title; if several rows share that title, the last one
        // wins.
        Preference privacy = null;
        ListAdapter adapter = fragment.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Preference p = (Preference) adapter.getItem(i);
            if (app.getString(R.string.pref_privacy_title).contentEquals(p.getTitle())) {
                privacy = p;
            }
        }
        tap(fragment, privacy);
        // Tapping records an intent for the policy activity, which is then built from that intent
        // to check what its web view loaded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        assertEquals("https://sites.google.com/view/sample-policy", shadowOf(policy.webView).getLastLoadedUrl());
    }

    private static File write(File file, long modified) throws Exception {
        // Creates parent folders, writes three bytes and sets the modification time, asserting the
        // platform accepted it, because the gallery orders files by that time.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * Presses delete in the viewer and answers the confirmation, an AppCompat dialog, with the
     * given button.
     */
    private static void answerDelete(FullViewActivity full, int button) {
        full.findViewById(R.id.btnDelete).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void myVideosListsNewestFirstAndFullViewDeletesOnYesOnly() throws Exception {
        File dir = FileSaver.getFolder(app);
        // The newer file has the larger timestamp, so the gallery must list it first.
        File older = write(new File(dir, "older.mp4"), 1_600_000_000_000L);
        File newer = write(new File(dir, "newer.mp4"), 1_700_000_000_000L);

        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = controller.get();
        ListView list = gallery.findViewById(R.id.galleryList);
        assertEquals(Arrays.asList(newer, older), gallery.files);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.galleryEmpty).getVisibility());

        // Opening the first row passes the whole list as absolute paths plus the tapped position.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), started.getStringArrayListExtra("fileList"));
        assertEquals(0, started.getIntExtra("position", -1));

        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, started).setup().get();
        assertEquals(newer.getAbsolutePath(), shadowOf(full.videoView).getVideoPath());

        // A negative answer keeps the file and the list; the positive answer below deletes it, and
        // the viewer moves on to the remaining file.
        answerDelete(full, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        assertEquals(2, full.fileList.size());

        answerDelete(full, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(Arrays.asList(older), full.fileList);
        assertEquals(older.getAbsolutePath(), shadowOf(full.videoView).getVideoPath());

        // Pausing and resuming the gallery reads the folder again, so the deleted file drops out.
        controller.pause().resume();
        assertEquals(Arrays.asList(older), gallery.files);
    }

    @Test
    public void fullViewKeepsWhatItCannotDeleteAndClosesWhenEmpty() throws Exception {
        // Uses the cache directory, with one entry that does not exist yet and a picture with an
        // uppercase extension that the viewer still shows in its image view.
        File dir = app.getCacheDir();
        File missing = new File(dir, "missing.mp4");
        File picture = write(new File(dir, "picture.JPG"), 1_700_000_000_000L);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(missing.getAbsolutePath(), picture.getAbsolutePath()));
        Intent intent = new Intent(app, FullViewActivity.class).putStringArrayListExtra("fileList", paths).putExtra("position", 1);
        // Position 1 opens the picture directly, so the image view is shown and the video view
        // hidden.
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, full.imageView.getVisibility());
        assertEquals(View.GONE, full.videoView.getVisibility());

        // Deleting the last entry shows the new last one.
        answerDelete(full, DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        assertEquals(0, full.currentPosition);
        assertEquals(missing.getAbsolutePath(), shadowOf(full.videoView).getVideoPath());

        // A file that cannot be deleted stays listed.
        answerDelete(full, DialogInterface.BUTTON_POSITIVE);
        // Deleting a file that does not exist fails, so the entry stays listed and the viewer
        // stays open.
        assertEquals(1, full.fileList.size());
        assertFalse(full.isFinishing());

        // Once the file exists, deletion succeeds, and the emptied list makes the viewer finish.
        write(missing, 1_700_000_000_000L);
        answerDelete(full, DialogInterface.BUTTON_POSITIVE);
        assertTrue(full.fileList.isEmpty());
        assertTrue(full.isFinishing());
    }
}
