/*
 * Robolectric tests of the ad flow as seen through AdManager. They check that each
 * showInterstitial or showRewardedAd call ends either with its callback run exactly once or with a
 * retry toast. They also check how the ads and AdNetwork counters in preferences move, and which
 * containers each network's banners end up in. Time is driven by idleFor on the main looper.
 * managerFor picks a single network by writing the three Enable_ flags before building an
 * AdManager. The counters live in shared preferences, so each test sets the ones it relies on
 * before acting.
 */
package com.zenrovo.videoderultimate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AdmobInterstitialManager;
import app.ads.Preferences;
import app.music.SongItem;
import app.player.DownloadDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Preferences prefs = new Preferences(activity);
    private int calls;
    /**
     * Counts callback runs, so the assertions can tell that the callback fired exactly once and
     * not before the ad flow ended.
     */
    private final AdCallback callback = () -> calls++;

    private static void idleFor(long millis) {
        // Advances the main looper's clock, running the posted and delayed tasks that come due
        // within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Turns exactly one network on, or none for any other name. The flags are written before the
     * manager is built.
     */
    private AdManager managerFor(String network) {
        prefs.saveBoolean("Enable_Admob", network.equals("Admob"));
        prefs.saveBoolean("Enable_Applovin", network.equals("Applovin"));
        prefs.saveBoolean("Enable_Facebook", network.equals("Facebook"));
        return new AdManager(activity);
    }

    /** AdsInitializer ran at app start: AppLovin only, an ad on every third call. */
    @Test
    public void showInterstitialCallsBackOncePerCallWithTheInitializersSettings() {
        AdManager ads = new AdManager(activity);
        assertEquals(Collections.singletonList("Applovin"), ads.networks);

        // The first two calls run the callback at once, with no progress dialog.
        ads.showInterstitial(callback);
        ads.showInterstitial(callback);
        assertEquals(2, calls);
        assertFalse(ads.progressDialog.isShowing());

        // The third call takes the ad turn: the dialog shows, and the callback waits until 2.5
        // seconds of looper time have passed.
        ads.showInterstitial(callback);
        assertTrue(ads.progressDialog.isShowing());
        assertEquals(2, calls);
        idleFor(2500);
        assertFalse(ads.progressDialog.isShowing());
        assertEquals(3, calls);

        ads.showInterstitial(callback);
        idleFor(10_000);
        assertEquals(4, calls);
        assertEquals(5, prefs.sharedPrefs.getInt("ads", 0));
    }

    @Test
    public void eachNetworkCallsBackOnceOnItsMaxclickTurn() {
        for (String network : new String[]{"Admob", "Applovin", "Facebook", "none"}) {
            calls = 0;
            // Each round resets calls, the ads counter to 3 and AdNetwork to 1, so the rounds
            // don't depend on each other. The call must not run the callback until the looper is
            // advanced.
            prefs.sharedPrefs.edit().putInt("ads", 3).putInt("AdNetwork", 1).commit();
            AdManager ads = managerFor(network);
            ads.showInterstitial(callback);
            assertEquals(network, 0, calls);
            idleFor(10_000);
            assertEquals(network, 1, calls);
            // AdNetwork moves from 1 to 2 on this turn, whichever network is enabled, or with none
            // enabled.
            assertEquals(network, 2, prefs.sharedPrefs.getInt("AdNetwork", 0));
        }
        // Checked once after the loop, so the value reflects all four rounds together.
        assertEquals(2, prefs.sharedPrefs.getInt("adsfb", 0));
    }

    /** The preload on a maxclick turn keeps the interstitial that is ready for the delayed show. */
    @Test
    public void readyInterstitialIsShownOnItsTurn() {
        prefs.sharedPrefs.edit().putInt("ads", 3).commit();
        AdManager ads = managerFor("Applovin");
        boolean[] shown = {false};
        // A subclass whose isReady is true until showAd runs. The assertion can then tell that the
        // delayed show used this very ad.
        ads.applovinManager.interstitialAd = new MaxInterstitialAd("", activity) {
            @Override
            public boolean isReady() {
                return !shown[0];
            }

            @Override
            public void showAd() {
                shown[0] = true;
            }
        };
        ads.showInterstitial(callback);
        // 2500 ms is the same wait after which the first test's delayed callback had run.
        idleFor(2500);
        assertTrue(shown[0]);
    }

    @Test
    public void admobInterstitialThatFailsToShowCallsBackAndIsDropped() throws Exception {
        prefs.sharedPrefs.edit().putInt("ads", 3).commit();
        AdManager ads = managerFor("Admob");
        // The load callback is a private nested class. It is reached by reflection so a loaded ad
        // can be handed to the manager without a network request.
        Constructor<?> loadCallback = Class.forName("app.ads.AdmobInterstitialManager$AdmobInterstitialLoadCallback")
                .getDeclaredConstructor(AdmobInterstitialManager.class);
        loadCallback.setAccessible(true);
        ((InterstitialAdLoadCallback) loadCallback.newInstance(ads.admobManager)).onAdLoaded(new InterstitialAd() {
            // Keeps the callback the manager registers, so show can report the failure through it
            // straight away.
            private FullScreenContentCallback content;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                content = callback;
            }

            @Override
            public void show(Activity activity) {
                content.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
        ads.showInterstitial(callback);
        idleFor(2500);
        // A failure to show still runs the callback once, and the manager drops the failed ad.
        assertEquals(1, calls);
        assertNull(ads.admobManager.interstitialAd);
    }

    @Test
    public void rewardedAdThatNeverLoadsAsksToTryAgain() {
        AdManager ads = new AdManager(activity);
        // No rewarded ad becomes ready here, whether before or after loadRewardedAd.
        assertFalse(ads.isRewardedReady());
        ads.loadRewardedAd();
        assertFalse(ads.isRewardedReady());

        ads.showRewardedAd(callback);
        idleFor(10_000);
        // After the wait, the latest toast is the try-again message and the reward callback never
        // ran.
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls);
    }

    /** The MP3 dialog's download button at 0 coins asks for an ad; "yes" refills to 10 once the ad flow ends. */
    @Test
    public void mp3DownloadWithoutCoinsRefillsToTenAfterTheAd() {
        SongItem song = new SongItem();
        song.url = "http://127.0.0.1/song.mp3";
        // Registers the song's address with the media player shadow, using a 1000 ms duration and
        // no preparation delay, so the dialog can prepare it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadDialog dialog = DownloadDialog.newInstance(song);
        dialog.show(host.getSupportFragmentManager(), "download");
        // idleFor(0) runs the tasks already posted, which lets the dialog finish showing.
        idleFor(0);
        // These values are written after the dialog shows, so they are the values the click reads.
        prefs.sharedPrefs.edit().putInt("Coins", 0).putInt("ads", 3).commit();

        // The click raises a prompt, and its positive button, taken from the newest dialog,
        // accepts the ad.
        dialog.downloadButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(dialog.adManager.progressDialog.isShowing());
        // Coins stay at 0 while the progress dialog shows. The refill to 10 only lands after the
        // 2.5-second ad flow.
        assertEquals(0, prefs.sharedPrefs.getInt("Coins", -1));
        idleFor(2500);
        assertEquals(10, prefs.sharedPrefs.getInt("Coins", -1));
    }

    @Test
    public void bannersLoadForEachNetworkWithoutACrash() {
        for (String network : new String[]{"Admob", "Applovin", "Facebook"}) {
            // Each round builds a fresh layout holding every container a network might use, so the
            // test can check which ones each network fills.
            LinearLayout root = new LinearLayout(activity);
            TemplateView template = add(root, new TemplateView(activity, null), R.id.my_template);
            // The template and the MREC container start hidden, so the assertions can tell whether
            // a network made them visible.
            template.setVisibility(View.GONE);
            LinearLayout mrec = add(root, new LinearLayout(activity), R.id.MERC_container);
            mrec.setVisibility(View.GONE);
            NativeAdLayout nativeAds = add(root, new NativeAdLayout(activity, null), R.id.native_banner_ad_container);
            FrameLayout banner = add(root, new FrameLayout(activity), R.id.banner_container);
            LinearLayout space = add(root, new LinearLayout(activity), R.id.SpaceForAds);
            activity.setContentView(root);

            AdManager ads = managerFor(network);
            ads.loadBanner(root);
            ads.showBanner(banner, space);
            idleFor(10_000);

            // For every network, the template stays hidden, the ad space shows, the native
            // container stays empty and the banner container receives exactly one view.
            assertEquals(network, View.GONE, template.getVisibility());
            assertEquals(network, View.VISIBLE, space.getVisibility());
            assertEquals(network, 0, nativeAds.getChildCount());
            assertEquals(network, 1, banner.getChildCount());
            View bannerView = banner.getChildAt(0);
            switch (network) {
                case "Admob":
                    assertTrue(bannerView instanceof com.google.android.gms.ads.AdView);
                    break;
                case "Applovin":
                    assertSame(ads.applovinManager.bannerAdView, bannerView);
                    // For Applovin, the banner view is added but its container stays GONE, and the
                    // MREC view goes into the MREC container.
                    assertEquals(View.GONE, banner.getVisibility());
                    assertSame(ads.applovinManager.mrecAdView, mrec.getChildAt(0));
                    break;
                case "Facebook":
                    assertSame(ads.facebookManager.bannerAdView, bannerView);
                    break;
            }
        }
    }

    /**
     * Gives the view the id, appends it to root and returns it with its own type, so the caller
     * keeps a typed reference.
     */
    private static <T extends View> T add(LinearLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }
}
