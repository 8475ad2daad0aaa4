/*
 * Bundles the activity with a Preferences and an AdManager built from it, which the listeners
 * reach through public fields. Ads are preloaded only when the stored coin count is already 0.
 * SelectionCallback carries a chosen quality or a dismissal back.
 */
package app.download.ui;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import app.ads.AdManager;
import app.ads.Preferences;

public class DownloadController {
    public SearchActivityDataaa activity;
    public Preferences prefs;
    public AdManager adManager;


    public DownloadController(SearchActivityDataaa activity) {
        this.activity = activity;
        this.prefs = new Preferences(activity);
        this.adManager = new AdManager(activity);
        if (prefs.sharedPrefs.getInt("Coins", 1) == 0){
            adManager.loadRewardedAd();
            adManager.loadInterstitialAd();
        }
    }

    public interface SelectionCallback {
        void onQualitySelected(String value);

        void onDismissed();
    }
}
