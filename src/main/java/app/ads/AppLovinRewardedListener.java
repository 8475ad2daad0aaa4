/*
 * Listens on the MaxRewardedAd set up by AdManager.loadRewardedAd, sharing rewardedAd,
 * rewardedRetryAttempt and rewardedCallback through AppLovinAds. Failed loads are retried after
 * growing delays, failed displays trigger a reload, and a closed ad runs rewardedCallback. The
 * reward events have empty bodies, so the callback runs on close whether or not onUserRewarded
 * fired.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.concurrent.TimeUnit;

public class AppLovinRewardedListener implements MaxRewardedAdListener {

    public final AppLovinAds appLovinManager;

    public AppLovinRewardedListener(AppLovinAds appLovinManager) {
        this.appLovinManager = appLovinManager;
    }
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("Applovin",  "Load video is ready");
        // Resetting rewardedRetryAttempt makes the next failure wait 2 s again.
        appLovinManager.rewardedRetryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Nothing here loads the next rewarded ad after a close; a new one needs
        // AdManager.loadRewardedAd.
        if (appLovinManager.rewardedCallback != null) {
            appLovinManager.rewardedCallback.onComplete();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Worked delays: attempt 1 waits 2 s, attempt 2 waits 4 s, and attempt 6 or later waits 64
        // s.
        appLovinManager.rewardedRetryAttempt++;
        // Retry with exponential backoff, capped at 64 seconds
        long timeMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, appLovinManager.rewardedRetryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads rewardedAd when the delay ends, so a newer instance from loadRewardedAd is
                // the one reloaded.
                appLovinManager.rewardedAd.loadAd();
            }
        }, timeMillis);

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Only reloads; rewardedCallback is not run here, so a showRewardedAd caller gets no
        // completion on a display failure.
        appLovinManager.rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

    }
}
