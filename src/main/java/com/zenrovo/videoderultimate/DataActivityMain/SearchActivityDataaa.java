/*
 * Browser screen with a single WebView tab. The tab's client calls onPageLoaded after each page,
 * which appends to the history store and reads the page's og:image into thumbUrl; the bookmark
 * button appends to a separate store through the same addEntry. Downloads branch on the current
 * address: DailyMotion and Vimeo pages go through fetcher tasks that report to sheet callbacks,
 * other pages go to the general downloader, and direct saves end in FileSaver.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import java.util.ArrayList;

import app.download.FileSaver;
import app.download2.DownloadSheetTask;
import app.download2.VideoUrlFetcher;
import app.json.reflect.TypeToken;
import app.ui.listeners.BookmarksClickListener;
import app.ui.listeners.CopyLinkClickListener;
import app.ui.listeners.DownloadOptionsCallback;
import app.ui.listeners.DownloadSheetCallback;
import app.ui.listeners.FavoriteListLoader;
import app.ui.listeners.HistoryClickListener;
import app.ui.listeners.HistoryListLoader;
import app.ui.listeners.NoOpClickListener;
import app.ui.listeners.SettingsClickListener;
import app.ui.listeners.SheetPeekHeightListener;
import browser.BrowserTabs;
import browser.WebViewContext;

/**
 * The in-app browser: opens "WebSearchUrl", records every finished page in the history, adds
 * pages to the bookmarks and offers the video of the current page for download.
 */
public class SearchActivityDataaa extends AppCompatActivity {
    /**
     * Holds the only tab; every action reads browserTabs.current, so it must be set in onCreate
     * before any listener can fire.
     */
    public final BrowserTabs browserTabs = new BrowserTabs();
    public TextView addressView;
    public View loadingView;
    /**
     * The page's og:image address with its JSON quotes removed, refreshed after every finished
     * page.
     */
    public String thumbUrl;
    /**
     * Address that applySelection downloads.
     */
    public String selectedUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity_dataaa);
        addressView = findViewById(R.id.search_address);
        loadingView = findViewById(R.id.search_loading);
        // Created after addressView is found, because the tab's client writes the address into it.
        browserTabs.current = new WebViewContext(this);
        ((FrameLayout) findViewById(R.id.search_web_container)).addView(browserTabs.current.webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.search_download).setOnClickListener(v -> downloadCurrentPage());
        findViewById(R.id.search_bookmark).setOnClickListener(v -> {
            WebView webView = browserTabs.current.webView;
            // Bookmarks the address and title on screen right now; addEntry skips a missing
            // address or a repeat of the last bookmark.
            addEntry("PREFERENCES_BOOKMARK", "bookmarkUrl", "bookmarkTitle", new FavoriteListLoader(this), webView.getUrl(), webView.getTitle());
            Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.search_menu).setOnClickListener(v -> showMenu());
        // The "WebSearchUrl" extra is the start page, as sent by the bookmark and history rows.
        openUrl(getIntent().getStringExtra("WebSearchUrl"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the tab's own history before it leaves the screen.
        if (browserTabs.current.webView.canGoBack()) {
            browserTabs.current.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void openUrl(String url) {
        browserTabs.current.webView.loadUrl(url);
    }

    /** Plays the chosen video in the current tab. */
    public void loadVideo(String url) {
        openUrl(url);
    }

    public void applySelection(String quality) {
        // The chosen quality is only shown; the download always uses selectedUrl.
        Toast.makeText(this, quality, Toast.LENGTH_SHORT).show();
        startDownload(selectedUrl);
    }

    public void startDownload(String url) {
        // Names the file from the current millisecond count, as Browser_<millis>.mp4, so saves
        // made at different moments get different names.
        FileSaver.save(this, url, "Browser_" + System.currentTimeMillis(), ".mp4");
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** Called by the tab for every finished page: history entry and the page's preview image. */
    public void onPageLoaded(WebView view, String url) {
        addEntry("PREFERENCES_HISTORY", "historyUrl", "historyTitle", new HistoryListLoader(this), url, view.getTitle());
        // evaluateJavascript returns the result JSON-encoded, with surrounding quotes that are
        // stripped here; a page without the meta tag leaves thumbUrl with no address.
        view.evaluateJavascript("(function(){var m=document.querySelector('meta[property=\"og:image\"]');return m?m.content:'';})()",
                value -> thumbUrl = value.replace("\"", ""));
    }

    /**
     * Appends a page to the parallel URL and title lists of a store, unless it is already the
     * last entry there (a page can report itself finished more than once).
     */
    public void addEntry(String store, String urlKey, String titleKey, TypeToken<ArrayList<String>> listType, String url, String title) {
        // Each store is its own preferences file holding two JSON arrays whose positions match:
        // the nth title belongs to the nth address.
        SharedPreferences prefs = getSharedPreferences(store, MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key reads as an empty array, so the first entry starts a new list.
        ArrayList<String> urls = gson.fromJson(prefs.getString(urlKey, "[]"), listType.getType());
        ArrayList<String> titles = gson.fromJson(prefs.getString(titleKey, "[]"), listType.getType());
        // Only the last entry is compared: visiting A, B and then A stores three entries, while A
        // finishing twice in a row stores one.
        if (url == null || (!urls.isEmpty() && urls.get(urls.size() - 1).equals(url))) {
            return;
        }
        urls.add(url);
        // A null title is stored as empty text so both arrays keep the same length.
        titles.add(title == null ? "" : title);
        // apply writes asynchronously; both arrays go into one edit so they are saved together.
        prefs.edit().putString(urlKey, gson.toJson(urls)).putString(titleKey, gson.toJson(titles)).apply();
    }

    /**
     * DailyMotion video pages have their qualities read from the metadata address next to the
     * page, Vimeo pages from the page itself; any other page goes to the general downloader.
     */
    public void downloadCurrentPage() {
        String url = browserTabs.current.webView.getUrl();
        // getUrl is null before any page has loaded, and nothing happens then.
        if (url == null) {
            return;
        }
        if (url.contains("dailymotion") && url.contains("/video/")) {
            Uri page = Uri.parse(url);
            // Keeps the page's scheme and host and fills the path resource with the page's last
            // path segment.
            String metadataUrl = page.getScheme() + "://" + page.getAuthority()
                    + getString(R.string.dailymotion_metadata_path, page.getLastPathSegment());
            // Shown while the metadata is fetched; hideLoading hides it again.
            loadingView.setVisibility(View.VISIBLE);
            // VideoUrlFetcher fetches only for the "downloader" caller, and reads its parameters as
            // a String[].
            new VideoUrlFetcher(this, "downloader", false, new DownloadSheetCallback(this, true)).execute((Object[]) new String[]{metadataUrl});
        } else if (url.contains("vimeo")) {
            // Checked only after the DailyMotion test fails, so the whole Vimeo page address goes
            // to the task together with a callback for the options sheet.
            new DownloadSheetTask(this, url, new DownloadOptionsCallback(this, true)).execute();
        } else {
            downloadVideo.startDownload(this, url, false);
        }
    }

    public void showMenu() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.browser_menu_sheet, null, false);
        sheet.setContentView(view);
        view.setOnClickListener(new NoOpClickListener(this));
        view.findViewById(R.id.menu_copy_link).setOnClickListener(new CopyLinkClickListener(this));
        view.findViewById(R.id.menu_bookmarks).setOnClickListener(new BookmarksClickListener(this));
        view.findViewById(R.id.menu_history).setOnClickListener(new HistoryClickListener(this));
        view.findViewById(R.id.menu_settings).setOnClickListener(new SettingsClickListener(this));
        // Runs once the sheet is shown and receives its behavior and content view.
        sheet.setOnShowListener(new SheetPeekHeightListener(this, sheet.getBehavior(), view));
        sheet.show();
    }
}
