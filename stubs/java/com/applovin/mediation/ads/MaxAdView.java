// Stand-in for the AppLovin MAX SDK (not served here): it never fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner or MREC view that stays empty. */
public class MaxAdView extends FrameLayout {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    /**
     * Nothing loads and the listener is never called, unlike the SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
