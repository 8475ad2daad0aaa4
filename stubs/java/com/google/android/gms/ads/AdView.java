// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): it never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view that stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Loads nothing and calls no listener, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
