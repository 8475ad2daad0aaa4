/*
 * Volley success callback for the config request; it keeps neither the AdsInitializer nor the JSON
 * response.
 */
package app.ads;

import com.android.volley.Response;

import org.json.JSONObject;

public class VolleyJsonListener implements Response.Listener<JSONObject>{

    public VolleyJsonListener(AdsInitializer adsInitializer) {
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
