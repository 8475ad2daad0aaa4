/*
 * Listens on the MaxInterstitialAd that AdManager.loadInterstitialAd creates. It shares
 * interstitialAd, interstitialRetryAttempt and interstitialCallback with it through AppLovinAds.
 * Every reload reads appLovinManager.interstitialAd when it runs, so it acts on whichever instance
 * is current at that moment.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the AppLovin interstitial loading: it retries failed loads with backoff, reloads after
 * display or display failure, and runs the stored callback when the ad closes or fails to show.
 */
public class AppLovinInterstitialListener implements MaxAdViewAdListener {
    public final AppLovinAds appLovinManager;

    public AppLovinInterstitialListener(AppLovinAds appLovinManager) {
        this.appLovinManager = appLovinManager;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("Applovin",  "Load INTER is ready");
        // Resetting the counter makes the next failure wait 2 s again.
        appLovinManager.interstitialRetryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The next ad starts loading before the callback runs, so it can be ready for the
        // following turn.
        appLovinManager.interstitialAd.loadAd();
        if (appLovinManager.interstitialCallback != null) {
            appLovinManager.interstitialCallback.onComplete();
        }

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.d("Applovin", "failed INTER"+maxError.getMessage() );
        // Worked delays: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits 64
        // s, which is 64000 ms.
        appLovinManager.interstitialRetryAttempt++;
        // Retry with exponential backoff, capped at 64 seconds
        long timeMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, appLovinManager.interstitialRetryAttempt)));

        // new Handler() posts to the Looper of the thread delivering this event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appLovinManager.interstitialAd.loadAd();
            }
        }, timeMillis);

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure reloads and still runs the callback, so the waiting caller goes on
        // without an ad.
        appLovinManager.interstitialAd.loadAd();
        if (appLovinManager.interstitialCallback != null) {
            appLovinManager.interstitialCallback.onComplete();
        }
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }
}
