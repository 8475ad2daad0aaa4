/*
 * Loads the page from the "myurlis" extra in a WebView with JavaScript and autoplay allowed, and
 * watches every subresource the page requests. mediaExtension picks out media by the file
 * extension in the path, or, when the path has none, by a HEAD request's Content-Type. The first
 * match wins through the found flag; save then runs on the UI thread, starts the save through
 * FileSaver, sets the result and closes the activity.
 */
package com.zenrovo.videoderultimate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.FileSaver;
import app.network.HttpManager;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens the page given as "myurlis" and saves the first video or audio file the page requests.
 * Finishes with RESULT_OK and that file's address as the data.
 */
public class GetLinkThroughWebview extends AppCompatActivity {
    /**
     * Compared after lower-casing, without the dot.
     */
    private static final List<String> MEDIA_EXTENSIONS = Arrays.asList(
            "mp4", "m4v", "webm", "mkv", "3gp", "mov", "mp3", "m4a", "aac", "ogg", "wav", "flac");

    // The WebView asks shouldInterceptRequest on several threads; only the first hit is saved.
    private final AtomicBoolean found = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_link_through_webview);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Letting media play without a tap makes the page request its video or audio on its own,
        // so it can be caught here.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new MediaRequestClient());
        webView.loadUrl(getIntent().getStringExtra("myurlis"));
    }

    class MediaRequestClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Main-frame requests are the page itself and are never treated as media.
            String url = request.getUrl().toString();
            String extension = request.isForMainFrame() ? null : mediaExtension(request);
            // compareAndSet lets exactly one thread move found from false to true, so save runs at
            // most once even if several media requests arrive together.
            if (extension != null && found.compareAndSet(false, true)) {
                runOnUiThread(() -> save(url, extension));
            }
            // Returning null lets the WebView load every request normally; the request is only
            // observed here.
            return null;
        }
    }

    /** ".mp4"/".mp3"-style extension of a media request, or null for anything else. */
    private static String mediaExtension(WebResourceRequest request) {
        // Example: ".../clip.MP4?x=1" gives the segment "clip.MP4" (the query is not part of it),
        // so the result is ".mp4".
        String name = request.getUrl().getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            // The last dot counts, so "a.b.webm" yields "webm"; "file." yields an empty extension,
            // which is not in the list.
            String extension = name.substring(dot + 1).toLowerCase();
            return MEDIA_EXTENSIONS.contains(extension) ? "." + extension : null;
        }
        // No extension: ask the server what it is (blob: and data: addresses are skipped).
        if (!"http".equals(request.getUrl().getScheme()) && !"https".equals(request.getUrl().getScheme())) return null;
        // The HEAD request runs synchronously on the WebView's request thread and resends the
        // page's request headers, so the server can answer as it would for the page.
        try (Response response = HttpManager.getInstance().client.newCall(new Request.Builder().url(request.getUrl().toString())
                .head().headers(Headers.of(request.getRequestHeaders())).build()).execute()) {
            String type = response.header("Content-Type");
            if (type == null) return null;
            // Any video type is saved with ".mp4" and any audio type with ".mp3", whatever the
            // exact subtype.
            if (type.startsWith("video/")) return ".mp4";
            if (type.startsWith("audio/")) return ".mp3";
        } catch (Exception e) {
            // A failed HEAD request counts as not media.
            e.printStackTrace();
        }
        return null;
    }

    private void save(String url, String extension) {
        // The file name is "web_" plus the current time in milliseconds.
        FileSaver.save(this, url, "web_" + System.currentTimeMillis(), extension);
        setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
        finish();
    }
}
