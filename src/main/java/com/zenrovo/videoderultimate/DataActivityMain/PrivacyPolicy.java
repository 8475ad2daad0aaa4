/*
 * Displays the privacy policy by loading one fixed web address into the layout's WebView when the
 * activity is created; no WebView settings are changed, so defaults such as disabled JavaScript
 * apply.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrovo.videoderultimate.R;

public class PrivacyPolicy extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        webView=findViewById(R.id.webView);
        webView.loadUrl("https://sites.google.com/view/sample-policy");
    }
}
