/*
 * Tests the launcher screen HomeMainActivity under Robolectric: the six feature cards, the privacy
 * banner, drawer links, the update prompt and the back-press rate dialog. Every launch makes one
 * update-check call through the HttpManager singleton's OkHttpClient, which the setup swaps for a
 * copy whose interceptor sends each request to a local MockWebServer while keeping its path.
 * startHome queues one canned update answer, waits for the call to finish and idles the main
 * looper so the posted result is shown; restore puts the original client back. answer builds the
 * update JSON, letting tests omit app_id or vary version and force.
 */
package com.zenrovo.videoderultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;
import com.zenrovo.videoderultimate.DowVideoPAck.Activity.HomeBrowserAc;
import com.zenrovo.videoderultimate.Mp3Downloader.MainMusicActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.FacebookActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.InstagramActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.WhatsappActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.network.HttpManager;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Started on an ephemeral port for each test and shut down in restore.
     */
    private MockWebServer server;
    /**
     * The singleton's original client, put back after each test so later tests use the real one.
     */
    private OkHttpClient savedClient;
    /**
     * Kept so startHome can ask its dispatcher how many calls are still running.
     */
    private OkHttpClient client;

    @Before
    public void pointUpdateCheckAtLocalServer() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        savedClient = HttpManager.getInstance().client;
        // The app keeps its own address; only the host is swapped for the local server.
        client = savedClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(server.url(chain.request().url().encodedPath())).build()))
                .build();
        HttpManager.getInstance().client = client;
    }

    @After
    public void restore() throws Exception {
        HttpManager.getInstance().client = savedClient;
        server.shutdown();
    }

    /**
     * Only one answer is queued per call; a second startHome in one test queues another for the
     * second launch.
     */
    private HomeMainActivity startHome(String updateAnswer) throws Exception {
        server.enqueue(new MockResponse().setBody(updateAnswer));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent must resolve to HomeMainActivity, so the test also covers the
        // manifest entry.
        assertEquals(HomeMainActivity.class.getName(), launch.getComponent().getClassName());
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, launch).setup().get();
        // Waits up to 5 s for the update request and checks its path.
        assertEquals("/uc", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // The answer is parsed off the main thread; once the call is finished its result is posted.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * appId is pasted raw at the front: pass the app_id pair with its trailing comma, or an empty
     * string to leave the key out.
     */
    private static String answer(String appId, int versionCode, boolean force) {
        return "{" + appId + "\"app_id_new\":\"com.example.newer\",\"version_code\":" + versionCode
                + ",\"desc\":\"Version 2 is out\",\"is_force\":" + force + "}";
    }

    /**
     * Returns the class name of the activity the card started, so each card can be checked against
     * its screen.
     */
    private static String tap(HomeMainActivity home, int id) {
        home.findViewById(id).performClick();
        // The interstitial flow shows its progress dialog for 2.5 s before the card's screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsSixCardsAndEachOpensItsScreen() throws Exception {
        HomeMainActivity home = startHome(answer("\"app_id\":\"a\",", 1, false));
        // All six cards must be shown on launch before any tap.
        int[] cards = {R.id.mMp3Page, R.id.mVideoPage, R.id.btnfacebook, R.id.btn_whatsap, R.id.btnPastUrl, R.id.btnInsta};
        for (int id : cards) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(MainMusicActivity.class.getName(), tap(home, R.id.mMp3Page));
        assertEquals(HomeBrowserAc.class.getName(), tap(home, R.id.mVideoPage));
        assertEquals(FacebookActivity.class.getName(), tap(home, R.id.btnfacebook));
        assertEquals(WhatsappActivity.class.getName(), tap(home, R.id.btn_whatsap));
        assertEquals(InstagramActivity.class.getName(), tap(home, R.id.btnInsta));
        // First tap opens at once, the second goes through the (unloaded) AdMob interstitial.
        assertEquals(MainActivity.class.getName(), tap(home, R.id.btnPastUrl));
        // After the first link-box tap no interstitial callback is set yet.
        assertNull(home.interstitialLoader.callback);
        assertEquals(MainActivity.class.getName(), tap(home, R.id.btnPastUrl));
        assertNotNull(home.interstitialLoader.callback);
        // After these taps the stored AdmobOnly value is expected to be 3; the default 1 would
        // come back only if the key was never written.
        assertEquals(3, home.appPrefs.sharedPrefs.getInt("AdmobOnly", 1));
    }

    @Test
    public void privacyCloseAndDrawerLinks() throws Exception {
        HomeMainActivity home = startHome(answer("\"app_id\":\"a\",", 1, false));
        home.findViewById(R.id.close_privacy).performClick();
        // Closing the banner hides the whole privacy section.
        assertEquals(View.GONE, home.findViewById(R.id.privacy_policy).getVisibility());

        // Opened without animation so isDrawerOpen is true at once.
        home.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        assertTrue(home.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        // The buttons are listed in the same order as home.links, so index i pairs each button
        // with its address.
        int[] links = {R.id.Ytb_visit, R.id.Insta_visit, R.id.Fb_visit, R.id.Web_visit};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Facebook is not installed, so resolveFacebookUrl keeps the web address.
            assertEquals(home.links[i], view.getDataString());
        }
        // An older Facebook app opens the page by its name.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002849;
        shadowOf(home.getPackageManager()).installPackage(facebook);
        home.findViewById(R.id.Fb_visit).performClick();
        assertEquals("fb://page/SamplePage", shadowOf(home).getNextStartedActivity().getDataString());
        // With the drawer open, back only closes it: no toast, no rate dialog.
        home.onBackPressed();
        home.onBackPressed();
        // No toast and no rate dialog after two presses, since both only closed the drawer.
        assertNull(ShadowToast.getLatestToast());
        assertNull(home.rateDialog);
        // With no app to open the website, the button says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.Web_visit).performClick();
        assertEquals("No app found to open " + home.links[3], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionShowsPromptThatCanBeCancelled() throws Exception {
        // Version 2 with force off: the prompt appears with its cancel button.
        HomeMainActivity home = startHome(answer("\"app_id\":\"a\",", 2, false));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Version 2 is out", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.findViewById(R.id.bt_go).performClick();
        // Go opens the store page of app_id_new from the answer.
        assertEquals("market://details?id=com.example.newer", shadowOf(home).getNextStartedActivity().getDataString());
        View cancel = prompt.findViewById(R.id.bt_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(prompt.isShowing());
        // Cancel only closes the prompt; the home screen stays.
        assertFalse(home.isFinishing());
    }

    @Test
    public void forcedUpdateHidesCancelAndBackFinishesHome() throws Exception {
        // Version 5 with force on: cancel is hidden.
        HomeMainActivity home = startHome(answer("\"app_id\":\"a\",", 5, true));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, prompt.findViewById(R.id.bt_cancel).getVisibility());
        // Back on a forced prompt closes it and finishes the home screen too.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(prompt.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void sameVersionOrAnswerWithoutAppIdShowsNothing() throws Exception {
        // Version 1 even with force on shows no prompt.
        startHome(answer("\"app_id\":\"a\",", 1, true));
        assertNull(ShadowDialog.getLatestDialog());
        // Without app_id no prompt is shown, even for version 9.
        startHome(answer("", 9, true));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceShowsRateDialog() throws Exception {
        HomeMainActivity home = startHome(answer("\"app_id\":\"a\",", 1, false));
        // The first press only toasts and records its time in lastBackPressTime.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(home.rateDialog);
        // Moving the stored time 2100 ms back makes the next press look slow.
        home.lastBackPressTime -= 2100;
        home.onBackPressed();
        assertNull("a slow second press only toasts again", home.rateDialog);
        // A press right after the previous one opens the rate dialog; idling lets the show run.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.rateDialog.isShowing());

        View bar = home.rateDialog.findViewById(R.id.ratingBar);
        ImageView emoji = home.rateDialog.findViewById(R.id.emoji_lay);
        int[] shown = new int[2];
        // Touches near the left and right ends of the bar, 1 px in from each edge, give the lowest
        // and highest ratings.
        float[] xs = {1, bar.getWidth() - 1};
        for (int i = 0; i < 2; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[i], 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xs[i], 1, 0));
            // Records which drawable the emoji view shows after each touch.
            shown[i] = shadowOf(emoji.getDrawable()).getCreatedFromResId();
        }
        // The lowest rating shows emoji_rate_1 and the highest emoji_rate_5.
        assertEquals(R.drawable.emoji_rate_1, shown[0]);
        assertEquals(R.drawable.emoji_rate_5, shown[1]);
        assertNotEquals(shown[0], shown[1]);

        // Close hides the dialog without leaving the app.
        home.rateDialog.findViewById(R.id.close_app_lay).performClick();
        assertFalse(home.rateDialog.isShowing());
        // Another press brings the dialog back so its other buttons can be tried.
        home.onBackPressed();
        home.rateDialog.findViewById(R.id.button_rate).performClick();
        assertFalse(home.rateDialog.isShowing());
        // Rate opens the store page of this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        // Exit finishes the home screen.
        home.rateDialog.findViewById(R.id.button_exit).performClick();
        assertTrue(home.isFinishing());
    }
}
