/*
 * Holds an activity, AppLovin MAX ad objects, retry counters and callbacks; the constructor
 * creates only the interstitial.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

@SuppressLint("ResourceAsColor")
public class AppLovinAds{

    public Activity context;
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;
    public MaxAdView bannerAdView;
    public MaxAdView mrecAdView;
    public int rewardedRetryAttempt;
    public AdCallback interstitialCallback;
    public AdCallback rewardedCallback;
    public int interstitialRetryAttempt;

    public AppLovinAds(Activity activity){
        this.context = activity;
         // The unit id is read from the same "filename" preferences that AdsInitializer writes; if
         // those were never written, the id is the empty string.
         interstitialAd = new MaxInterstitialAd(activity.getSharedPreferences("filename", Context.MODE_PRIVATE).getString("Interstitial_Applovin",""), activity);
    }
}
