/*
 * Handles the AppLovin MREC loaded by AdManager.loadBanner. When it loads, the Admob native
 * template my_template in the same rootView is hidden and the MREC container shown. Every other
 * event is ignored, so a failed MREC leaves both views as they were.
 */
package app.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zenrovo.videoderultimate.R;

public class AppLovinMrecListener implements MaxAdViewAdListener {

    public final View rootView;
    public final LinearLayout nativeContainer;

    /**
     * The AppLovinAds argument is accepted but not stored.
     */
    public AppLovinMrecListener(AppLovinAds appLovinManager, View rootView, LinearLayout nativeContainer) {
        this.rootView = rootView;
        this.nativeContainer = nativeContainer;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // rootView needs a view with id my_template for this lookup.
        rootView.findViewById(R.id.my_template).setVisibility(View.GONE);
        nativeContainer.setVisibility(View.VISIBLE);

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
