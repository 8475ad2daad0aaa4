/*
 * Drives the in-app browser end to end under Robolectric against a local MockWebServer: the home
 * search screen, the history and bookmark lists, the copy-link menu, and the download sheets built
 * from DailyMotion metadata and a Vimeo page config. Each test puts path-to-body entries in the
 * pages map before opening a page, and the dispatcher serves those bodies. The WebView fetches
 * nothing here, so open and pageLoaded call the WebViewClient callbacks by hand. The await helper
 * polls while idling the main looper, so results posted from background threads reach the UI
 * before assertions read it.
 */
package com.zenrovo.videoderultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrovo.videoderultimate.DataActivityMain.ActBookMarkAccc;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.DowVideoPAck.Activity.HomeBrowserAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.Preferences;
import app.bookmarks.BookmarkFragment;
import app.bookmarks.HistoryFragment;
import app.download.FileSaver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Request path to response body, filled per test; the dispatcher reads it on the server
     * thread, so entries must be put before the page that needs them is opened.
     */
    private final Map<String, String> pages = new HashMap<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started fresh on an ephemeral port before every test; url() builds addresses from its port,
     * so it must not be called before startServer.
     */
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Unknown paths fall through to a 404, which is how the tests model missing
                // metadata or missing files.
                String body = pages.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the OS pick a free port, so parallel runs do not collide.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeSearchOpensTheBrowserOnTheSearchOrTypedAddress() {
        HomeBrowserAc home = Robolectric.buildActivity(HomeBrowserAc.class).setup().get();
        // The home grid is expected to offer eight shortcut sites.
        assertEquals(8, home.gridView.getAdapter().getCount());
        // Position 3 is the shortcut whose address the next assertion checks; the view argument
        // may be null because only the position and id are passed on.
        home.gridView.performItemClick(null, 3, 3);
        assertEquals("http://www.vimeo.com", shadowOf(home).getNextStartedActivity().getStringExtra("WebSearchUrl"));

        // Submitting plain words builds a video search address; the next query shows that spaces
        // become %20 and & becomes %26 inside the q parameter.
        home.searchView.setQuery("cats", true);
        assertEquals("https://www.google.com/search?q=cats&source=lnms&tbm=vid&sa=",
                shadowOf(home).getNextStartedActivity().getStringExtra("WebSearchUrl"));
        home.searchView.setQuery("cats & dogs", true);
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs&source=lnms&tbm=vid&sa=",
                shadowOf(home).getNextStartedActivity().getStringExtra("WebSearchUrl"));

        // A full address is passed through unchanged instead of being wrapped in a search.
        String typed = url("/page1");
        home.searchView.setQuery(typed, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(typed, intent.getStringExtra("WebSearchUrl"));
        // Starting the browser from the very intent the home screen sent proves the WebSearchUrl
        // extra is what the first tab loads.
        SearchActivityDataaa browser = Robolectric.buildActivity(SearchActivityDataaa.class, intent).setup().get();
        assertEquals(typed, shadowOf(browser.browserTabs.current.webView).getLastLoadedUrl());
    }

    @Test
    public void historyBookmarksCopyLinkAndClearAll() throws Exception {
        String first = url("/page1");
        String second = url("/page2");
        SearchActivityDataaa browser = open(first);
        WebView web = browser.browserTabs.current.webView;
        // The first page was reported by open; this loads the second page in the same tab.
        web.loadUrl(second);
        // The same finish is reported twice, yet the history list asserted below holds each
        // address once, so a repeated finish of one page is expected not to add a duplicate row.
        pageLoaded(web);
        pageLoaded(web);
        // Bookmarks the current page, which is the second address; the bookmark list later holds
        // only that one.
        browser.findViewById(R.id.search_bookmark).performClick();

        browser.findViewById(R.id.search_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Copy link must put the address of the page now showing on the clipboard, not the first
        // one opened.
        menu.findViewById(R.id.menu_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu.findViewById(R.id.menu_history).performClick();
        // The menu's history entry starts the lists screen; building it from that intent checks
        // the screen opens on the history tab.
        ActBookMarkAccc lists = Robolectric.buildActivity(ActBookMarkAccc.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        assertEquals(1, lists.viewPager.getCurrentItem());
        // The pager's adapter returns the fragment for the tab; loaded casts it so a wrong tab
        // fails at once.
        HistoryFragment history = loaded(lists, 1, HistoryFragment.class);
        // The adapter is set once the stored rows are read, so the test waits for it instead of
        // reading an empty list.
        await(() -> history.adapter != null);
        // Newest first: the second page visited leads, the first page follows.
        assertEquals(Arrays.asList(second, first), rows(history.recyclerView));
        // Row 1 is the older page; tapping it must reopen the browser on that address.
        history.recyclerView.getChildAt(1).performClick();
        assertEquals(first, shadowOf(lists).getNextStartedActivity().getStringExtra("WebSearchUrl"));

        BookmarkFragment bookmarks = loaded(lists, 0, BookmarkFragment.class);
        await(() -> bookmarks.adapter != null);
        assertEquals(Collections.singletonList(second), rows(bookmarks.recyclerView));

        bookmarks.deleteAllButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bookmarks.emptyLayout.getVisibility());
        assertEquals("No bookmarks found!", bookmarks.emptyText.getText().toString());
        assertTrue(rows(bookmarks.recyclerView).isEmpty());
        // With nothing left, the same button only shows a toast instead of the prompt.
        bookmarks.deleteAllButton.performClick();
        assertEquals("No Any One Bookmark!", ShadowToast.getTextOfLatestToast());
        // Clearing bookmarks leaves both history rows in place.
        assertEquals(2, rows(history.recyclerView).size());
    }

    @Test
    public void dailyMotionPageListsItsQualitiesAndSavesTheChosenOne() throws Exception {
        // Metadata in the shape the downloader reads: a title, a poster address and a qualities
        // map whose keys are auto, 380 and 720, each holding typed entries with a url.
        String metadata = "{\"title\":\"Clip\",\"poster_url\":\"" + url("/poster.jpg") + "\",\"qualities\":{"
                + "\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"" + url("/hls") + "\"}],"
                + "\"380\":[{\"type\":\"application/x-mpegURL\",\"url\":\"\"},{\"type\":\"video/mp4\",\"url\":\"" + url("/v380.mp4") + "\"}],"
                + "\"720\":[{\"type\":\"application/x-mpegURL\",\"url\":\"\"},{\"type\":\"video/mp4\",\"url\":\"" + url("/v720.mp4") + "\"}]}}";
        // The metadata path resource is formatted with the video id that ends the page address
        // opened below, so the download reads this body.
        pages.put(context.getString(R.string.dailymotion_metadata_path, "x7abc"), metadata);
        pages.put("/v380.mp4", "low quality");
        pages.put("/v720.mp4", "high quality");
        SearchActivityDataaa browser = open(url("/dailymotion/video/x7abc"));
        // The coin balance lives in the Preferences shared store; starting at 0 forces the ad
        // prompt on the first download attempt.
        SharedPreferences coins = new Preferences(context).sharedPrefs;
        coins.edit().putInt("Coins", 0).commit();

        browser.findViewById(R.id.search_download).performClick();
        // The sheet is filled after the metadata request finishes, so the test waits until its
        // list has an adapter.
        RecyclerView list = awaitQualitySheet();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Clip", ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText().toString());
        // At 0 Coins the download button asks for an ad first; "yes" refills the balance to 10.
        choose(list, "720p HD", "380p");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Answering yes refills the balance asynchronously; 10 is the refilled value the test
        // expects.
        await(() -> coins.getInt("Coins", -1) == 10);
        // The sheet stays open after the refill, so the user can tap the same quality again.
        assertTrue(sheet.isShowing());
        choose(list, "720p HD", "380p");
        // A real download closes the sheet.
        assertFalse(sheet.isShowing());
        // The saved file holds the 720 body, proving the tapped row picked its own address and not
        // the other quality.
        assertEquals("high quality", awaitSavedFile());
        // One download costs one coin: 10 becomes 9.
        assertEquals(9, coins.getInt("Coins", -1));
        // The loading view is hidden again once the sheet has been shown.
        assertEquals(View.GONE, browser.loadingView.getVisibility());
    }

    @Test
    public void vimeoPageListsItsFormatsAndSavesTheChosenOne() throws Exception {
        // Vimeo-style page: a script with a config object whose request.files.progressive array
        // lists 360p and 720p files with their addresses.
        pages.put("/vimeo/76979871", "<html><body><script>var config = {\"video\":{\"title\":\"Vimeo clip\","
                + "\"thumbs\":{\"base\":\"" + url("/thumb") + "\"}},\"request\":{\"files\":{\"progressive\":["
                + "{\"quality\":\"360p\",\"url\":\"" + url("/f360.mp4") + "\"},"
                + "{\"quality\":\"720p\",\"url\":\"" + url("/f720.mp4") + "\"}]},\"lang\":\"en\"}};</script></body></html>");
        pages.put("/f360.mp4", "vimeo 360");
        pages.put("/f720.mp4", "vimeo 720");
        SearchActivityDataaa browser = open(url("/vimeo/76979871"));

        browser.findViewById(R.id.search_download).performClick();
        RecyclerView list = awaitQualitySheet();
        choose(list, "360p", "720p");
        // The first label passed to choose is the one tapped, so the 360p body is expected on
        // disk.
        assertEquals("vimeo 360", awaitSavedFile());
        // selectedUrl records the address of the chosen format.
        assertEquals(url("/f360.mp4"), browser.selectedUrl);
    }

    @Test
    public void pagesWithoutFormatsCloseTheirLoading() throws Exception {
        pages.put("/vimeo/1", "<html><body>no player here</body></html>");
        SearchActivityDataaa browser = open(url("/vimeo/1"));
        browser.findViewById(R.id.search_download).performClick();
        // With no player config the only dialog shown is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog must close by itself once parsing finds nothing.
        await(() -> !loading.isShowing());
        // No sheet replaced it as the latest dialog, so nothing was offered.
        assertEquals(loading, ShadowDialog.getLatestDialog());

        // A DailyMotion video with no metadata: the loading view goes and the error is shown.
        SearchActivityDataaa daily = open(url("/dailymotion/video/x0"));
        // The id x0 has no metadata entry, so the metadata request gets a 404.
        daily.findViewById(R.id.search_download).performClick();
        assertEquals(View.VISIBLE, daily.loadingView.getVisibility());
        await(() -> daily.loadingView.getVisibility() == View.GONE);
        // The failure is reported with the app's generic error string.
        assertEquals(context.getString(R.string.somthing), ShadowToast.getTextOfLatestToast());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /**
     * Builds the browser with the address in WebSearchUrl, as the home screen does, then reports
     * the load so page-dependent state is set before the caller acts.
     */
    private SearchActivityDataaa open(String address) {
        Intent intent = new Intent(context, SearchActivityDataaa.class).putExtra("WebSearchUrl", address);
        SearchActivityDataaa browser = Robolectric.buildActivity(SearchActivityDataaa.class, intent).setup().get();
        pageLoaded(browser.browserTabs.current.webView);
        return browser;
    }

    /** The WebView loads nothing under Robolectric: report the page the way the engine does. */
    private static void pageLoaded(WebView web) {
        // Started before finished, matching the engine's order; web.getUrl() is the last address
        // passed to loadUrl.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    /** The fragment the pager shows on a tab; a wrong type fails the cast. */
    private static <T extends Fragment> T loaded(ActBookMarkAccc lists, int tab, Class<T> type) {
        // instantiateItem returns the fragment the pager already holds for that position or makes
        // one.
        return type.cast(lists.viewPager.getAdapter().instantiateItem(lists.viewPager, tab));
    }

    private static List<String> rows(RecyclerView list) {
        // An unattached RecyclerView has no children until measured and laid out; an exact 720 by
        // 1280 box gives room for every row the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // History and bookmark rows carry link_row_url; quality sheet rows do not, so the
            // quality title is read instead.
            TextView text = list.getChildAt(i).findViewById(R.id.link_row_url);
            texts.add(text != null ? text.getText().toString()
                    : ((TextView) list.getChildAt(i).findViewById(R.id.tvQualityTitleItemList)).getText().toString());
        }
        return texts;
    }

    /** Checks the sheet lists exactly the expected labels, then taps the download button of the first. */
    private static void choose(RecyclerView list, String chosen, String other) {
        // Labels in screen order, kept to find the chosen row's index.
        List<String> labels = rows(list);
        List<String> sorted = new ArrayList<>(labels);
        Collections.sort(sorted);
        List<String> expected = new ArrayList<>(Arrays.asList(chosen, other));
        Collections.sort(expected);
        // Sorting both lists makes the check independent of display order, while still requiring
        // exactly these two labels and no more.
        assertEquals(expected, sorted);
        list.getChildAt(labels.indexOf(chosen)).findViewById(R.id.dVideobtn).performClick();
        // Runs whatever the button posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView awaitQualitySheet() throws InterruptedException {
        // All three checks are needed: an earlier dialog may still be the latest, the sheet may
        // not yet be showing, or its list may not yet have an adapter.
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerDownloadSheetList)).getAdapter() != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerDownloadSheetList);
    }

    private String awaitSavedFile() throws Exception {
        // Formatting the saved message with an empty argument yields its fixed prefix, which
        // startsWith then matches whatever file name follows.
        String saved = context.getString(R.string.file_saved, "");
        // String.valueOf turns a missing toast into the text null, so startsWith never meets a
        // null.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
        File[] files = FileSaver.getFolder(context).listFiles((dir, name) -> name.endsWith(".mp4"));
        // Exactly one .mp4 file proves only the chosen quality was saved.
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; each round idles the main looper so callbacks
        // posted by worker threads run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }
}
