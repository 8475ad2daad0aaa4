/*
 * Handles NativeAdsManager results. On success it hides the template view inside the placeholder
 * and adds a NativeAdScrollView of HEIGHT_300 ads to the given layout; on error it logs the
 * message.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.zenrovo.videoderultimate.R;

public class NativeAdsListener implements NativeAdsManager.Listener {

    public final FacebookAds parent;
    public final View placeholderView;
    public final NativeAdLayout adLayout;

    public NativeAdsListener(FacebookAds parent, View placeholderView, NativeAdLayout adLayout) {
        this.parent = parent;
        this.placeholderView = placeholderView;
        this.adLayout = adLayout;
    }
    @Override
    public void onAdsLoaded() {

        placeholderView.findViewById(R.id.my_template).setVisibility(View.GONE);

        NativeAdView.Type type = NativeAdView.Type.HEIGHT_300;

            // The scroll view uses the static FacebookAds.nativeAdsManager rather than a passed-in
            // manager, so that field must be set before ads load.
            NativeAdScrollView scrollView = new NativeAdScrollView(
                    parent.context, FacebookAds.nativeAdsManager, type);
            adLayout.addView(scrollView);
    }

    @Override
    public void onAdError(AdError adError) {
        Log.e("Natikve",adError.getErrorMessage());
    }
}
