/*
 * Facebook banner listener that swaps views: once the ad loads, it shows the layout holding the
 * banner and hides the placeholder. The error, click and impression callbacks do nothing, so after
 * a failed load the placeholder stays visible.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BannerAdListener implements AdListener {

    public final FrameLayout loadedLayout;
    public final LinearLayout placeholderLayout;

    /**
     * The FacebookAds argument is not stored; only the two layouts are kept.
     */
    public BannerAdListener(FacebookAds facebookAds, FrameLayout loadedLl, LinearLayout placeholderLl) {
        loadedLayout = loadedLl;
        placeholderLayout = placeholderLl;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        loadedLayout.setVisibility(View.VISIBLE);

        placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
