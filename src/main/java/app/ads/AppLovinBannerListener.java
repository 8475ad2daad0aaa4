/*
 * Reacts to the AppLovin banner started by AdManager.showBanner, which hides the container before
 * loading. Only a successful load does anything: the container is shown and the placeholder
 * hidden. Failures and other events leave both as they are.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinBannerListener implements MaxAdViewAdListener {

    public final FrameLayout bannerContainer;
    public final LinearLayout placeholder;

    /**
     * The AppLovinAds argument is accepted but not stored.
     */
    public AppLovinBannerListener(AppLovinAds appLovinManager, FrameLayout bannerContainer, LinearLayout placeholder) {
        this.bannerContainer = bannerContainer;
        this.placeholder = placeholder;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Undoes the GONE that showBanner set before the load.
        bannerContainer.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }


}
