/*
 * Robolectric tests drive three social screens end to end. WhatsappActivity lists media from two
 * status folders, opens the full view and copies one file out. InstagramActivity logs in through
 * LoginActivity's session cookies and logs out after a confirmation dialog. FacebookActivity sends
 * a typed link to a MockWebServer. Each test builds its activity with setup() and, where work is
 * posted to the main thread, idles the main Looper before asserting. Views are reached through the
 * activities' binding fields or by id.
 */
package com.zenrovo.videoderultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.storymeta.Activity.FacebookActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.FullViewActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.InstagramActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.LoginActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.WhatsappActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import t9.AppPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Writes the file's own name as its content, which the save check later reads back from the
     * copy. It backdates the modification time by age milliseconds to fix the order, so ages 1000
     * and 60000 make newest.png newer than older.jpg. The assert fails the test if the timestamp
     * cannot be set.
     */
    private static File status(File folder, String name, long age) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - age));
        return file;
    }

    /**
     * Returns the statusList RecyclerView inside the page fragment at index page of the ViewPager
     * adapter. The tests call it only after idling the main Looper, once the fragments have views.
     */
    private static RecyclerView list(WhatsappActivity activity, int page) {
        WhatsappActivity.TabPagerAdapter adapter = (WhatsappActivity.TabPagerAdapter) activity.binding.viewPager.getAdapter();
        return adapter.fragments.get(page).getView().findViewById(R.id.statusList);
    }

    /** Two images and a video in the two status folders: tabs, newest first, open, save and back. */
    @Test
    public void whatsappListsStatusesSavesACopyAndLeaves() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File old = new File(root, "WhatsApp/Media/.Statuses");
        File current = new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // mkdirs returns false if a folder already exists or cannot be made, so both folders must
        // be newly created here.
        assertTrue(old.mkdirs() && current.mkdirs());
        status(old, "older.jpg", 60000);
        File newest = status(current, "newest.png", 1000);
        status(current, "clip.mp4", 2000);
        // .nomedia is the newest file (age 0), yet the counts below are two images and one video,
        // so it is left out of both lists.
        status(current, ".nomedia", 0);

        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Runs what the activity posted to the main thread, so the tabs and lists are filled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.binding.tabLayout.getTabCount());
        assertEquals("Images", ((TextView) activity.binding.tabLayout.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Videos", ((TextView) activity.binding.tabLayout.getTabAt(1).getCustomView()).getText().toString());
        RecyclerView images = list(activity, 0);
        // Both folders feed the Images tab: newest.png from the current path and older.jpg from
        // the old one.
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, list(activity, 1).getAdapter().getItemCount());

        View first = images.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        // The list handed to FullViewActivity holds only the images, newest first: newest.png (1 s
        // old) before older.jpg (60 s old). The video clip.mp4 is not in it.
        assertEquals(Arrays.asList(newest.getAbsolutePath(), new File(old, "older.jpg").getAbsolutePath()),
                intent.getStringArrayListExtra("fileList"));
        assertEquals(0, intent.getIntExtra("position", -1));

        // The save button inside the row works apart from the row click above. It copies rather
        // than moves, so the original still exists and the copy under Videoder Ultimate/Status
        // Saver holds the same bytes.
        first.findViewById(R.id.saveButton).performClick();
        File copy = new File(root, "Videoder Ultimate/Status Saver/newest.png");
        assertEquals("newest.png", new String(Files.readAllBytes(copy.toPath())));
        assertTrue(newest.exists());
        assertEquals(activity.getString(R.string.social_status_saved), ShadowToast.getTextOfLatestToast());

        // The back button finishes the activity.
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /** With no status folder each tab says so instead of listing. */
    @Test
    public void whatsappWithoutStatusesShowsTheEmptyText() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
        View page = ((WhatsappActivity.TabPagerAdapter) activity.binding.viewPager.getAdapter()).fragments.get(1).getView();
        // Page 1 is the Videos tab, and its emptyText is shown instead of a list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyText).getVisibility());
        // The save folder exists although nothing was saved, so it is made while the activity is
        // set up.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Videoder Ultimate/Status Saver").isDirectory());
    }

    /**
     * Checks the four views that show the login state together: the switch matches loggedIn, the
     * logged-in layout and content share one visibility, and the login prompt takes the opposite
     * one.
     */
    private static void assertLoggedIn(InstagramActivity activity, boolean loggedIn) {
        int in = loggedIn ? View.VISIBLE : View.GONE;
        assertEquals(loggedIn, activity.binding.loginSwitch.isChecked());
        assertEquals(in, activity.binding.loggedInLayout.getVisibility());
        assertEquals(in, activity.binding.loggedInContent.getVisibility());
        assertEquals(loggedIn ? View.GONE : View.VISIBLE, activity.binding.loginPromptLayout.getVisibility());
    }

    /** Logged out, log in through LoginActivity's session cookie, cancel a logout, then log out. */
    @Test
    public void instagramLogsInWithTheSessionCookieAndLogsOut() {
        InstagramActivity activity = Robolectric.buildActivity(InstagramActivity.class).setup().get();
        assertLoggedIn(activity, false);
        assertEquals("View Stories and Download from Private Account", activity.binding.loginInfoText.getText().toString());

        // Switching while logged out starts LoginActivity for a result with request code 100.
        activity.binding.loginSwitch.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        // LoginActivity is built from the same intent InstagramActivity sent, so whatever it
        // carries reaches the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        WebView webView = login.findViewById(R.id.loginWebView);
        assertEquals(login.getString(R.string.instagram_login_url), shadowOf(webView).getLastLoadedUrl());
        String page = "https://www.instagram.com/";
        // A finished page without the session cookies keeps the login screen open.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertFalse(login.isFinishing());

        // With csrftoken, sessionid and ds_user_id set for the page, the next page finish ends the
        // login. It returns RESULT_OK and stores each value under its own key, with the session id
        // still URL-encoded as 1234%3Aabc.
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(page, "csrftoken=tok");
        cookies.setCookie(page, "sessionid=1234%3Aabc");
        cookies.setCookie(page, "ds_user_id=1234");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SharedPreferences prefs = AppPrefs.getInstance(login).preferences;
        assertTrue(prefs.getBoolean("IsInstaLogin", false));
        assertEquals("tok", prefs.getString("csrf", null));
        assertEquals("1234%3Aabc", prefs.getString("session_id", null));
        assertEquals("1234", prefs.getString("user_id", null));
        assertTrue(prefs.getString("Cookies", "").contains("sessionid=1234%3Aabc"));

        // Hands the OK result back to the waiting activity, which then shows the logged-in views.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertLoggedIn(activity, true);

        // With a login stored, the switch asks for confirmation instead of starting LoginActivity.
        // The negative button leaves both the views and the stored flag unchanged.
        activity.binding.loginSwitch.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedIn(activity, true);
        assertTrue(prefs.getBoolean("IsInstaLogin", false));

        activity.binding.loginSwitch.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming logs out without reopening LoginActivity. The flag turns false and every
        // cookie key is overwritten with an empty string rather than removed, since the read below
        // defaults to null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertLoggedIn(activity, false);
        assertFalse(prefs.getBoolean("IsInstaLogin", true));
        for (String key : new String[] {"Cookies", "csrf", "session_id", "user_id"}) {
            assertEquals(key, "", prefs.getString(key, null));
        }
    }

    /** A Facebook link typed on the page is fetched by the downloader; another site's link is refused. */
    @Test
    public void facebookLinkReachesTheDownloader() throws Exception {
        // The server's single queued response is an empty HTML page with no video in it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html></html>"));
        server.start();
        try {
            FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
            EditText link = activity.findViewById(R.id.fbLink);
            // A link without facebook.com is refused with a toast before any request is made. The
            // request count of 1 checked below shows nothing was sent for it.
            link.setText("https://example.com/watch/1");
            activity.findViewById(R.id.fbDownload).performClick();
            assertEquals(activity.getString(R.string.social_fb_invalid_link), ShadowToast.getTextOfLatestToast());

            // The server URL is accepted with facebook.com only in its path. The surrounding
            // spaces show the input is trimmed, since the recorded path has none.
            link.setText(" " + server.url("/facebook.com/watch/1") + " ");
            activity.findViewById(R.id.fbDownload).performClick();
            // The fetch runs off the test thread, so this waits up to 10 seconds. It returns null
            // on timeout, and the next assert catches that.
            RecordedRequest recorded = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(recorded);
            assertEquals("/facebook.com/watch/1", recorded.getPath());
            assertEquals(1, server.getRequestCount());
            // The page holds no video: the downloader says so, within this test.
            String noVideo = activity.getString(R.string.somthing);
            // Polls at most 200 times, 25 ms apart (about 5 s), idling the main Looper each round
            // so that a toast posted from the background thread gets shown.
            for (int i = 0; i < 200 && !noVideo.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(noVideo, ShadowToast.getTextOfLatestToast());
        } finally {
            // Shutting down in finally frees the server's port even when an assert fails.
            server.shutdown();
        }
    }
}
