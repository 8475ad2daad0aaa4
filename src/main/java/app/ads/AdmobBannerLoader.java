/*
 * Runs once Google Mobile Ads initialization completes. It logs each adapter's status, builds a
 * standard-size banner for the unit stored under Banner_Admob, starts the load and adds the view
 * to the container. The placeholder stays visible until the banner reports a load. No failure
 * handler is set, so a failed load leaves the layout unchanged.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class AdmobBannerLoader implements OnInitializationCompleteListener {

    /**
     * Only the helper's context is used here.
     */
    public final AdmobInterstitialManager manager;
    public final FrameLayout container;
    public final LinearLayout placeholder;

    public AdmobBannerLoader(AdmobInterstitialManager manager, FrameLayout container, LinearLayout placeholder) {
        this.manager = manager;
        this.container = container;
        this.placeholder = placeholder;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // One log line per adapter with its description and latency, for diagnosis only.
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }
        Log.i("getAdsStatus", "bannerAdmob");
        AdView  mAdView = new AdView(manager.context);
        mAdView.setAdSize(AdSize.BANNER);
        // Read straight from the "filename" preferences; a missing key gives an empty unit id.
        mAdView.setAdUnitId(manager.context.getSharedPreferences("filename", Context.MODE_PRIVATE).getString("Banner_Admob",""));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ((ViewGroup) container.getParent()).removeView(mAdView);
        // The view goes into the container before the load finishes, so the space is reserved
        // while the placeholder is still showing.
        container.addView(mAdView);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Hides the placeholder only on a successful load.
                placeholder.setVisibility(View.GONE);
            }
        });
    }
}
