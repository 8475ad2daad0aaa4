/*
 * Sets up the ad SDKs and default ad settings when constructed. It starts the Facebook Audience
 * Network SDK and writes fixed enable flags and unit ids into the private "filename" preferences,
 * which AppLovinAds and FacebookAds later read. It then sends a GET request for a JSON config
 * through its own Volley queue, handled by VolleyJsonListener and VolleyErrorListener. Last, it
 * configures and starts AppLovin. Each preference write commits on its own, so all values are
 * stored before the request is queued.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;

/**
 * Initializes the ad networks and stores the default ad settings.
 */
public class AdsInitializer{

    public Context context;
    public Preferences prefs;

    public AdsInitializer(Context context){

        this.context = context;
        prefs = new Preferences(context);

        AudienceNetworkAds.initialize(context);

        SharedPreferences.Editor editor = prefs.sharedPrefs.edit();
        // maxclick is reset to 3 every time this class is constructed, replacing any earlier
        // value.
        editor.putInt("maxclick", 3);
        editor.commit();

        // Only the AppLovin network is switched on; the other two flags are stored as false.
        prefs.saveBoolean("Enable_Admob", false);
        prefs.saveBoolean("Enable_Applovin", true);
        prefs.saveBoolean("Enable_Facebook",false);

        // Each key is overwritten on every construction. Key case is not uniform
        // ("Banner_Facebook" but "Interstitial_facebook"), so readers must use the exact spelling,
        // as FacebookAds does.
        PrefsUtil.saveString(prefs.sharedPrefs,"Interstitial_Admob","YOUR_ADMOB_INTERSTITIAL_ID");
        PrefsUtil.saveString(prefs.sharedPrefs,"Banner_Admob","YOUR_ADMOB_BANNER_ID");
        PrefsUtil.saveString(prefs.sharedPrefs,"Native_Admob","YOUR_ADMOB_NATIVE_ID");
        PrefsUtil.saveString(prefs.sharedPrefs,"Banner_Facebook","IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_BANNER_ID");
        PrefsUtil.saveString(prefs.sharedPrefs, "Interstitial_facebook", "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_INTERSTITIAL_ID");
        PrefsUtil.saveString(prefs.sharedPrefs, "Native_facebook", "IMG_16_9_APP_INSTALL#YOUR_FACEBOOK_NATIVE_ID");
        PrefsUtil.saveString(prefs.sharedPrefs,"Banner_Applovin", "YOUR_APPLOVIN_BANNER_ID");
        PrefsUtil.saveString(prefs.sharedPrefs, "Interstitial_Applovin", "YOUR_APPLOVIN_INTERSTITIAL_ID");
        PrefsUtil.saveString(prefs.sharedPrefs, "MRECs_Applovin", "YOUR_APPLOVIN_MREC_ID");
        PrefsUtil.saveString(prefs.sharedPrefs, "reward_Applovin", "YOUR_APPLOVIN_REWARDED_ID");


        // Builds a private RequestQueue with a disk cache in the app cache dir under "volley";
        // start() launches the dispatcher threads that send the request added below.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        requestQueue.start();
        final String url = "https://drive.google.com/uc?export=download&id=YOUR_CONFIG_FILE_ID";
        // A null body gives a plain GET; success goes to VolleyJsonListener and failure to
        // VolleyErrorListener, both given this instance.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new VolleyJsonListener(this), new VolleyErrorListener(this));
        requestQueue.add(jsonObjectRequest);

        // The mediation provider is set before initializeSdk so the SDK starts with "max".
        AppLovinSdk.getInstance( context ).setMediationProvider( "max" );
        // The callback is empty, so the constructor returns without waiting for AppLovin to finish
        // initializing.
        AppLovinSdk.initializeSdk( context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        } );



    }
}
