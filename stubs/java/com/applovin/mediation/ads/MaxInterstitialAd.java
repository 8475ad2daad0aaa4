// Stand-in for the AppLovin MAX SDK (not served here): it never fills.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    /** No ad ever loads, and no failure is reported either. */
    public void loadAd() {
    }

    /**
     * Always false; the SDK's turns true once an ad loads.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
