package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for one AdMob interstitial. It reaches the manager through the load
 * callback that created it.
 */
public class AdmobInterstitialCallback extends FullScreenContentCallback {
 public final AdmobInterstitialManager.AdmobInterstitialLoadCallback loadCallback;

public AdmobInterstitialCallback(AdmobInterstitialManager.AdmobInterstitialLoadCallback loadCallback) {

        this.loadCallback = loadCallback;

        }

@Override
public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show: the ad is dropped and the caller goes on.
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.manager.interstitialAd = null;
        AdCallback callback = loadCallback.manager.callback;
if (callback != null) {
        callback.onComplete();
        }
        }

@Override
public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("getAdsStatus", "The ad was dismissed.");
        // Notify the caller first, then request the next interstitial so one can be ready for the
        // following show.
        AdCallback callback = loadCallback.manager.callback;
if (callback != null) {
        callback.onComplete();
        }
        loadCallback.manager.loadInterstitial();

        }

@Override
public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        loadCallback.manager.interstitialAd = null;
        Log.d("getAdsStatus", "The ad was shown.");
        }
}
