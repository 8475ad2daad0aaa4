// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * The listener is dropped, so it is never called.
     */
    public void setListener(Listener listener) {
    }

    /** No ad ever loads, and no failure is reported either. */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
