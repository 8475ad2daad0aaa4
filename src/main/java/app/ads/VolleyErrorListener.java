/*
 * Volley error callback that prints the stack trace of a failed request; the AdsInitializer
 * argument is not kept.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyErrorListener implements Response.ErrorListener{
    public VolleyErrorListener(AdsInitializer adsInitializer) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
