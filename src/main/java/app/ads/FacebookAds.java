/*
 * Wraps a Facebook Audience Network interstitial whose placement id is read from the "filename"
 * preferences under "Interstitial_facebook". loadInterstitial replaces the ad with a new instance
 * and loads it with a listener. That listener reports only dismissal, through the AdCallback
 * field. A static NativeAdsManager is shared with NativeAdsListener, which reads it when native
 * ads arrive.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

public class FacebookAds {
    public com.facebook.ads.InterstitialAd interstitialAd;

    public AdView bannerAdView;
    public AdCallback listener;
    public Context context;
    public Preferences prefs;

    //native
    public static NativeAdsManager nativeAdsManager;

    public FacebookAds(Context context){
        prefs = new Preferences(context);
        this.context=context;
        interstitialAd = new com.facebook.ads.InterstitialAd(context,prefs.sharedPrefs.getString("Interstitial_facebook",""));
    }

    public void loadInterstitial(){
        // A new InterstitialAd is built on every call, so the one from the constructor or an
        // earlier call is dropped, not reused.
        interstitialAd = new com.facebook.ads.InterstitialAd(context,prefs.sharedPrefs.getString("Interstitial_facebook",""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The listener is set from outside and may be null. It is signalled only on
                // dismissal, not on load or error, so a caller waiting on it gets nothing if
                // loading fails.
                if (listener!=null)listener.onComplete();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        };
        // The listener is attached through the load config. Loading is asynchronous, and this
        // method returns before any callback.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

}
