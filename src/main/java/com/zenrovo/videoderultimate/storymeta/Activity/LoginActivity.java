/*
 * Loads the Instagram login page from a string resource in a WebView. After each page finishes,
 * the cookies for that address are checked for a "sessionid" value. Once one appears, the full
 * cookie string, the csrftoken, the session id, the ds_user_id and a true "IsInstaLogin" are
 * stored in AppPrefs, and the screen closes with RESULT_OK.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrovo.videoderultimate.R;

import t9.AppPrefs;

/** Instagram's web login: once the page's cookies hold a session, stores it and returns RESULT_OK. */
public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        WebView webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, so the session is caught on whichever page
                // first carries the cookie.
                storeSession(CookieManager.getInstance().getCookie(url));
            }
        });
        webView.loadUrl(getString(R.string.instagram_login_url));
    }

    private void storeSession(String cookies) {
        String sessionId = cookieValue(cookies, "sessionid");
        // No session yet means the user has not logged in, so the page stays open.
        if (sessionId.isEmpty()) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance(this);
        prefs.put("Cookies", cookies);
        prefs.put("csrf", cookieValue(cookies, "csrftoken"));
        prefs.put("session_id", sessionId);
        prefs.put("user_id", cookieValue(cookies, "ds_user_id"));
        prefs.put("IsInstaLogin", Boolean.TRUE);
        // The values are stored before returning, so the caller can read the flag as soon as the
        // result arrives.
        setResult(RESULT_OK);
        finish();
    }

    private static String cookieValue(String cookies, String name) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                // Splitting at the first "=" keeps values that contain "=" whole: "sessionid=a=b"
                // gives "a=b"; a part with no "=" is skipped.
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        // An empty string stands for a missing cookie or null cookies.
        return "";
    }
}
