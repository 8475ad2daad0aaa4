/*
 * Loads one Admob native ad after SDK initialization and renders it into the TemplateView with id
 * my_template inside rootView, on a white background. AdManager.loadBanner passes this listener to
 * MobileAds.initialize. The template is looked up when initialization completes and is made
 * visible only when the ad arrives. No failure handler is set, so a failed load leaves the
 * template as it was.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zenrovo.videoderultimate.R;

import java.util.Map;

public class AdmobNativeLoader implements OnInitializationCompleteListener {

    /**
     * Only the helper's context is used, both to build the loader and to read the ad unit id.
     */
    public final AdmobInterstitialManager adManager;
    public final View rootView;

    public AdmobNativeLoader(AdmobInterstitialManager adManager, View rootView) {
        this.adManager = adManager;
        this.rootView = rootView;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }
        // Created once and captured by the load listener for styling.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        // rootView must contain my_template; AppLovinMrecListener hides the same view when an MREC
        // loads.
        TemplateView template = rootView.findViewById(R.id.my_template);
        // The unit id comes from Native_Admob in the "filename" preferences; a missing key gives
        // an empty id.
        AdLoader adLoader = new AdLoader.Builder(adManager.context, adManager.context.getSharedPreferences("filename", Context.MODE_PRIVATE).getString("Native_Admob", ""))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d("getAdsStatus", "Load Native admob");
                        template.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        template.setStyles(styles);
                        template.setVisibility(View.VISIBLE);
                        // The style is applied before the ad is bound, so the ad is drawn on the
                        // white background.
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();

        // The request is sent only after the listener is built, so a fast response still reaches
        // it.
        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
