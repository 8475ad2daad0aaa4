/*
 * Creates the WebView for the browser activity and wires its page events back to it: the address
 * bar updates as soon as a page starts, and the activity's onPageLoaded runs once the page
 * finishes.
 */
package browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

/**
 * One browser tab: a WebView whose client reports each started and finished page to the browser.
 */
public class WebViewContext {
    public final WebView webView;

    public WebViewContext(final SearchActivityDataaa activity) {
        webView = new WebView(activity);
        // Scripts and DOM storage are switched on so that script-heavy pages load as they would in
        // a regular browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                activity.addressView.setText(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                activity.onPageLoaded(view, url);
            }
        });
    }
}
