/*
 * Loads Admob interstitials and keeps the latest one in interstitialAd for
 * AdManager.showInterstitial. Each loadInterstitial call first initializes the SDK and requests
 * the ad only in the initialization callback. The nested load callback stores the ad and attaches
 * AdmobInterstitialCallback. That callback clears the field once the ad is shown, runs callback
 * when the ad closes and then loads the next one.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Map;

public class AdmobInterstitialManager {
    public Context context;
    /**
     * Set by AdManager.showInterstitial just before a show and read by AdmobInterstitialCallback
     * when the ad closes or fails to show.
     */
    public AdCallback callback;
    /**
     * Null until a load succeeds, and null again after a show or a failed load or show.
     */
    public InterstitialAd interstitialAd;

    public AdmobInterstitialManager(Context context) {
        this.context = context;
    }

    public void loadInterstitial() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                // Passing AdmobInterstitialManager.this ties the load result back to this manager;
                // the unit id comes from Interstitial_Admob in the "filename" preferences.
                InterstitialAd.load(context, context.getSharedPreferences("filename", Context.MODE_PRIVATE).getString("Interstitial_Admob", ""), adRequest, new AdmobInterstitialManager.AdmobInterstitialLoadCallback(AdmobInterstitialManager.this));
            }
        });


    }

    /**
     * A static nested class, so it holds only the manager it is given, and
     * AdmobInterstitialCallback reaches the manager through it.
     */
    static class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
        final AdmobInterstitialManager manager;

        AdmobInterstitialLoadCallback(AdmobInterstitialManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            manager.interstitialAd = interstitialAd;

            Log.i("TAG", "onAdLoaded");
            // Each loaded ad gets its own content callback, which reports to the same manager.
            manager.interstitialAd.setFullScreenContentCallback(new AdmobInterstitialCallback(this));

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.i("TAG Inter", loadAdError.getMessage());
            manager.interstitialAd = null;
            // After a failed load the field is cleared and another load starts at once, with no
            // delay or attempt count.
            manager.loadInterstitial();
        }
    }
}
