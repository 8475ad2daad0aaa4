/*
 * Picks one ad network per call from those enabled in preferences and drives interstitial,
 * rewarded, banner and native or MREC ads through the Admob, AppLovin and Facebook helpers.
 * Preference counters hold the shared state. "AdNetwork" modulo networkCount chooses the network,
 * and each interstitial turn advances it. "ads" modulo "maxclick" decides whether a
 * showInterstitial call shows anything. loadInterstitialAd, loadBanner and showBanner read the
 * same AdNetwork value as the next showInterstitial, so they prepare the network it will use.
 * Rewarded ads go only through AppLovin, and isRewardedReady reports false until loadRewardedAd
 * has assigned one.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.MobileAds;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;

public class AdManager {

    /**
     * Holds the Activity given to the constructor; the Admob branch of showInterstitial casts the
     * helper's copy of it back to Activity to show the ad.
     */
    public Context context;
    public Preferences prefs;
    public AdmobInterstitialManager admobManager;
    public FacebookAds facebookManager;
    public AppLovinAds applovinManager;

    /**
     * Enabled network names in the fixed order Admob, Applovin, Facebook, or only the empty
     * placeholder when none is enabled; indexed by AdNetwork modulo networkCount.
     */
    public ArrayList<String> networks;
    /**
     * Stays 1 when no network is enabled, so the modulo always gives index 0, the placeholder, and
     * no switch case matches it.
     */
    public int networkCount = 1;
    /**
     * Shown for the 2500 ms wait in showInterstitial and cancelled when the delayed runnable
     * starts.
     */
    public ProgressDialog progressDialog;


    public AdManager(Activity context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setTitle("Ad is loading");
        this.progressDialog.setMessage("Plaise wait...");
        this.prefs = new Preferences(this.context);
        networks = new ArrayList<>();
        // The placeholder keeps the list non-empty, so networks.get(x % 1) still works when every
        // Enable_ flag is false.
        networks.add("");
        if (this.prefs.sharedPrefs.getBoolean("Enable_Admob", false))
            networks.add("Admob");
        if (this.prefs.sharedPrefs.getBoolean("Enable_Applovin", false))
            networks.add("Applovin");
        if (this.prefs.sharedPrefs.getBoolean("Enable_Facebook", false))
            networks.add("Facebook");
        // Drop the empty placeholder once at least one network is enabled
        if (networks.size() != 1) {
            networks.remove(0);
            // Example: with Admob and Facebook enabled the list becomes ["Admob", "Facebook"] and
            // networkCount 2.
            networkCount = networks.size();
        }

        // All three helpers are built whether or not their network is enabled, so every switch
        // case can reach them.
        admobManager = new AdmobInterstitialManager(context);
        applovinManager = new AppLovinAds(context);
        facebookManager = new FacebookAds(context);
    }

    public void loadInterstitialAd() {
        // AdNetwork defaults to 1, so with two networks the first pick is 1 % 2 = 1, the second
        // entry.
        Log.i("AdNetword", networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount));
        // Gate: with maxclick 3 the values ads 1 and 2 skip and 3 passes; with both defaults 1 % 1
        // = 0, so every call passes. maxclick is expected to be non-zero, since the modulo divides
        // by it.
        if (prefs.sharedPrefs.getInt("ads", 1) % prefs.sharedPrefs.getInt("maxclick", 1) == 0) {
            // There is no default case, so the empty placeholder loads nothing.
            switch (networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount)) {
                case "Admob": {
                    admobManager.loadInterstitial();
                    break;
                }
                case "Applovin": {
                    // A ready interstitial is kept for the show that follows.
                    if (applovinManager.interstitialAd.isReady()) break;
                    Log.d("Applovin", "Load Inter");
                    // Each load builds a new instance from the Interstitial_Applovin unit and
                    // attaches a new listener bound to the same AppLovinAds, so the listener's
                    // reloads reach this instance.
                    applovinManager.interstitialAd = new MaxInterstitialAd(prefs.sharedPrefs.getString("Interstitial_Applovin", ""), applovinManager.context);
                    applovinManager.interstitialAd.setListener(new AppLovinInterstitialListener(applovinManager));
                    applovinManager.interstitialAd.loadAd();
                    break;
                }
                case "Facebook": {
                    // A Facebook interstitial that is already loaded is kept rather than reloaded.
                    if (!facebookManager.interstitialAd.isAdLoaded())
                        facebookManager.loadInterstitial();
                    break;
                }
            }
        }
    }

    /**
     * loadRewardedAd assigns rewardedAd, so it must run first. The callback is stored in
     * rewardedCallback and run by AppLovinRewardedListener when the ad is hidden.
     */
    public void showRewardedAd(AdCallback adCallback) {
        // The callback is stored even when no ad is ready; in that case only a toast appears and
        // the callback is not run, so the caller must be able to try again.
        applovinManager.rewardedCallback = adCallback;
        if (applovinManager.rewardedAd.isReady()) {
            applovinManager.rewardedAd.showAd();
        } else
            Toast.makeText(applovinManager.context, "try again", Toast.LENGTH_SHORT).show();

    }


    public boolean isRewardedReady() {
        // rewardedAd stays null until loadRewardedAd runs for the first time.
        if (applovinManager.rewardedAd != null) {
            return applovinManager.rewardedAd.isReady();
        } else {
            return false;
        }
    }

    public void loadRewardedAd() {
        Log.d("Applovin", "Load Inter");
        // Uses the reward_Applovin unit id and attaches a fresh AppLovinRewardedListener on every
        // call, so that listener's retries and callback act on this ad.
        applovinManager.rewardedAd = MaxRewardedAd.getInstance(prefs.sharedPrefs.getString("reward_Applovin", ""), applovinManager.context);
        applovinManager.rewardedAd.setListener(new AppLovinRewardedListener(applovinManager));
        applovinManager.rewardedAd.loadAd();
    }

    public void showInterstitial(AdCallback adCallback) {
        Log.i("AdNetword", " " + prefs.sharedPrefs.getInt("ads", 1));
        // Same gate as loadInterstitialAd; the "ads" counter is only incremented at the end of
        // this method, so both read the same value.
        if (prefs.sharedPrefs.getInt("ads", 1) % prefs.sharedPrefs.getInt("maxclick", 1) == 0) {
            try {


                // The dialog is shown first, and the network is picked only when the runnable
                // fires 2500 ms later.
                progressDialog.show();
                // new Handler() binds to the calling thread's Looper, so this method has to be
                // called from a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        progressDialog.cancel();
                        // AdNetwork is read when the runnable fires, after the loadInterstitialAd
                        // preload below has used the same value.
                        switch (networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount)) {
                            case "Admob": {
                                admobManager.callback = adCallback;
                                // interstitialAd is null when no load has succeeded yet or when
                                // the last ad was already shown, because AdmobInterstitialCallback
                                // clears it on show.
                                if (admobManager.interstitialAd != null) {
                                    admobManager.interstitialAd.show((Activity) admobManager.context);
                                } else {
                                    if (adCallback != null)
                                        adCallback.onComplete();
                                }
                                break;
                            }
                            case "Applovin": {
                                // Stored in interstitialCallback; AppLovinInterstitialListener runs it
                                // when the ad is hidden.
                                applovinManager.interstitialCallback = adCallback;
                                if (applovinManager.interstitialAd.isReady()) {
                                    Log.d("Applovin", "Show INTER");
                                    applovinManager.interstitialAd.showAd();
                                } else {
                                    if (adCallback != null)
                                        adCallback.onComplete();
                                }
                                break;
                            }
                            case "Facebook": {
                                // The not-loaded branch runs this listener directly, so the caller
                                // continues without an ad.
                                facebookManager.listener = adCallback;
                                Log.i("Adss", "show fb" + facebookManager.interstitialAd.isAdLoaded() + facebookManager.prefs.sharedPrefs.getInt("adsfb", 1));
                                if (facebookManager.interstitialAd.isAdLoaded()) {
                                    facebookManager.interstitialAd.show();
                                    Log.i("Adss", "show fb" + facebookManager.prefs.sharedPrefs.getInt("adsfb", 1));
                                    // A new load starts right after the show, so the next Facebook
                                    // turn has an ad ready.
                                    facebookManager.loadInterstitial();
                                } else
                                    if (facebookManager.listener != null)
                                        facebookManager.listener.onComplete();
                                // adsfb counts every Facebook turn, shown or not; here it is only
                                // logged.
                                int plus = facebookManager.prefs.sharedPrefs.getInt("adsfb", 1) + 1;
                                SharedPreferences.Editor edit = facebookManager.prefs.sharedPrefs.edit();
                                edit.putInt("adsfb", plus);
                                edit.commit();
                                break;
                            }
                            // Reached only by the empty placeholder when no network is enabled, so
                            // the caller continues at once.
                            default: {
                                if (adCallback != null)
                                    adCallback.onComplete();
                            }
                        }
                        // Every branch moves the rotation on. With two networks, going from 1 to 2
                        // gives 2 % 2 = 0, so the next turn uses "Admob".
                        int plus = prefs.sharedPrefs.getInt("AdNetwork", 1) + 1;
                        SharedPreferences.Editor edit = prefs.sharedPrefs.edit();
                        edit.putInt("AdNetwork", plus);
                        edit.commit();


                    }

                }, 2500);

            } catch (Exception ex) {
                // Catches only what is thrown while showing the dialog or posting the runnable;
                // exceptions inside run happen later and are not caught here.
                adCallback.onComplete();
            }
            // This runs before the delayed run increments AdNetwork, so it preloads for the same
            // network that run will pick, keeping an interstitial that is already ready.
            loadInterstitialAd();
        } else {
            // When the gate fails, no dialog is shown and the caller continues at once.
            adCallback.onComplete();
        }

        // "ads" advances on every call, passed or skipped, so with maxclick 3 one call in three
        // shows an ad.
        int plus = prefs.sharedPrefs.getInt("ads", 1) + 1;
        SharedPreferences.Editor edit = prefs.sharedPrefs.edit();
        edit.putInt("ads", plus);
        edit.commit();
    }

    /**
     * Fills the native or MREC slot in rootView for the network the current AdNetwork value
     * selects; rootView must contain the view ids each branch looks up.
     */
    public void loadBanner(View rootView) {
        Log.i("AdNetword", " " + networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount));
        switch (networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount)) {
            case "Admob": {

                // The native load waits for SDK initialization; AdmobNativeLoader then fills
                // my_template.
                MobileAds.initialize(admobManager.context, new AdmobNativeLoader(admobManager, rootView));

                break;
            }
            case "Applovin": {
                // The MREC view is placed in this container, and AppLovinMrecListener makes the
                // container visible once the ad loads.
                LinearLayout MERC_container = rootView.findViewById(R.id.MERC_container);
                // The previous MREC, if any, leaves the container before a new one is made.
                if (applovinManager.mrecAdView != null) applovinManager.mrecAdView.destroy();
                MERC_container.removeView(applovinManager.mrecAdView);
                applovinManager.mrecAdView = new MaxAdView(prefs.sharedPrefs.getString("MRECs_Applovin", ""), MaxAdFormat.MREC, applovinManager.context);
                int width = AppLovinSdkUtils.dpToPx(applovinManager.context, 300);
                // 300 by 250 dp converted to pixels, for example about 600 by 500 px at a density
                // of 2.0.
                int height = AppLovinSdkUtils.dpToPx(applovinManager.context, 250);
                applovinManager.mrecAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                applovinManager.mrecAdView.loadAd();
                MERC_container.addView(applovinManager.mrecAdView);
                Log.d("Applovin", "LoadMerc");
                applovinManager.mrecAdView.setListener(new AppLovinMrecListener(applovinManager, rootView, MERC_container));

                break;
            }
            case "Facebook": {
                NativeAdLayout container = rootView.findViewById(R.id.native_banner_ad_container);
                // nativeAdsManager is a static field, so each call replaces the one shared by all
                // AdManager instances; it requests one ad from the Native_facebook unit.
                FacebookAds.nativeAdsManager = new NativeAdsManager(facebookManager.context, facebookManager.prefs.sharedPrefs.getString("Native_facebook", ""), 1);
                FacebookAds.nativeAdsManager.setListener(new NativeAdsListener(facebookManager, rootView, container));
                FacebookAds.nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                break;
            }
        }
    }

    /**
     * Puts a banner for the network the current AdNetwork value selects into container, with
     * placeholder hidden by the listeners once a banner loads.
     */
    public void showBanner(FrameLayout container, LinearLayout placeholder) {
        Log.i("AdNetword", " " + networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount));
        switch (networks.get(prefs.sharedPrefs.getInt("AdNetwork", 1) % networkCount)) {
            case "Admob": {
                MobileAds.initialize(admobManager.context, new AdmobBannerLoader(admobManager, container, placeholder));
                break;
            }
            case "Applovin": {
                // The container stays hidden until AppLovinBannerListener.onAdLoaded shows it.
                container.setVisibility(View.GONE);
                // The previous banner, if any, leaves the container before a new one is made.
                if (applovinManager.bannerAdView != null) applovinManager.bannerAdView.destroy();
                container.removeView(applovinManager.bannerAdView);
                applovinManager.bannerAdView = new MaxAdView(prefs.sharedPrefs.getString("Banner_Applovin", ""), applovinManager.context);
                // The width fills the parent, and the height comes from the banner_height
                // dimension resource.
                int height = applovinManager.context.getResources().getDimensionPixelSize(R.dimen.banner_height);
                applovinManager.bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                applovinManager.bannerAdView.loadAd();
                container.addView(applovinManager.bannerAdView);
                applovinManager.bannerAdView.setListener(new AppLovinBannerListener(applovinManager, container, placeholder));
                Log.d("Applovin", "LoadBanner");
                break;
            }
            case "Facebook": {
                if (facebookManager.bannerAdView != null) facebookManager.bannerAdView.destroy();
                container.removeView(facebookManager.bannerAdView);
                // A 50 dp high Facebook banner built from the Banner_Facebook unit id.
                facebookManager.bannerAdView = new AdView(facebookManager.context, facebookManager.prefs.sharedPrefs.getString("Banner_Facebook", ""), AdSize.BANNER_HEIGHT_50);
                container.addView(facebookManager.bannerAdView);
                BannerAdListener listener = new BannerAdListener(facebookManager, container, placeholder);
                AdView bannerAdView = facebookManager.bannerAdView;
                // The listener is passed through the load config, and BannerAdListener gets the
                // container and placeholder for its own handling.
                bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());
                break;
            }
        }
    }


}
