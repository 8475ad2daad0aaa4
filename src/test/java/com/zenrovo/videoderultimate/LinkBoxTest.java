/*
 * Checks MainActivity's link box and the screens it hands links to, against a MockWebServer on the
 * loopback address. Every test starts with storage granted, legacy storage, overlays allowed and
 * three coins in Preferences. It then enters a link by typing, pasting, sharing or through the
 * download fragment. It checks the coin count, dialogs, toasts, started activities and services,
 * and the request line the server recorded. Tests that need foreign hosts set the JVM proxy
 * properties to the server, so absolute links arrive as proxied request lines; tearDown clears
 * them.
 */
package com.zenrovo.videoderultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.zenrovo.videoderultimate.fragments.download;
import com.zenrovo.videoderultimate.services.ClipboardMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.Preferences;
import app.download.FileSaver;
import app.network.HttpManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LinkBoxTest {
    /**
     * Granted in setUp and denied again by the permission tests.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Body of /media/stream; the WebView test compares the saved file against it, and it is 14
     * bytes long.
     */
    private static final String VIDEO = "fake mp4 bytes";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server per test, so request counts start at zero.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Routes by path: /rumble/ pages reference a script, an image, a fetch and an absolute
        // video address. /api/config and /media/stream answer with JSON and the video bytes. Every
        // other path, including proxied foreign links, gets a small page with a video tag.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/rumble/")) {
                    return reply(request, "text/html", "<script src=\"/player.js\"></script><img src=\"/poster.jpg\">"
                            + "<script>fetch('/api/config')</script><video src=\"" + url("/media/stream") + "\"></video>");
                }
                if (path.equals("/api/config")) return reply(request, "application/json", "{}");
                if (path.equals("/media/stream")) return reply(request, "video/mp4", VIDEO);
                return reply(request, "text/html", "<video src=\"/media/stream\"></video>");
            }
        });
        // Port 0 lets the system choose a free port, which url() reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        shadowOf(app).grantPermissions(STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // Legacy storage: MainActivity does not open the all-files access settings.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // Each accepted typed link is expected to spend one coin, so counts below start from 3.
        setCoins(3);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test in the same JVM does not send its requests through a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    private static MockResponse reply(RecordedRequest request, String type, String body) {
        MockResponse response = new MockResponse().setHeader("Content-Type", type);
        // A HEAD answer carries only the Content-Type header, because HTTP allows no body in it.
        return request.getMethod().equals("HEAD") ? response : response.setBody(body);
    }

    private void setCoins(int coins) {
        // commit() writes synchronously, so the activity started next already sees the value.
        new Preferences(app).sharedPrefs.edit().putInt("Coins", coins).commit();
    }

    private int coins() {
        // -1 shows the key was never written.
        return new Preferences(app).sharedPrefs.getInt("Coins", -1);
    }

    private MainActivity start(Intent intent) {
        // A null intent gives a plain launch, with no shared text.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void type(View root, String link) {
        ((EditText) root.findViewById(R.id.etURL)).setText(link);
        // Works on the activity's decor view or a fragment's view, since both hold etURL and
        // btnDownload.
        root.findViewById(R.id.btnDownload).performClick();
    }

    /** The downloader shows its progress dialog and fetches the link it was handed; its answers land in this test. */
    private void assertDownloaderGot(String link) throws Exception {
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Waits up to 10 seconds for the first request; if none comes, the null result makes the
        // next line fail.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // Direct requests show only the path, for example "/clip/1", while proxied ones show the
        // absolute link.
        assertEquals("GET " + link + " HTTP/1.1", request.getRequestLine());
        okhttp3.Dispatcher calls = HttpManager.getInstance().client.dispatcher();
        // Polls up to 500 times, 10 ms apart, which is about 5 seconds. It stops only when
        // HttpManager's client had no running calls both before and after idling the main looper,
        // so callbacks posted by finished calls have run.
        for (int i = 0; i < 500; i++) {
            boolean quiet = calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && calls.runningCallsCount() == 0) break;
            Thread.sleep(10);
        }
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) ;
    }

    @Test
    public void typedLinkSpendsOneCoinAndGoesToTheDownloader() throws Exception {
        MainActivity main = start(null);
        type(main.getWindow().getDecorView(), url("/clip/1"));
        // The coin is spent during the click: 3 becomes 2.
        assertEquals(2, coins());
        assertDownloaderGot("/clip/1");
    }

    @Test
    public void noCoinsAsksToWatchAnAdAndYesRefillsToTen() {
        setCoins(0);
        MainActivity main = start(null);
        type(main.getWindow().getDecorView(), url("/clip/1"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // With 0 coins the click shows a reward prompt instead of fetching.
        assertEquals("Download More", shadowOf(prompt).getTitle().toString());
        assertEquals(main.getString(R.string.Message_to_show_reward), shadowOf(prompt).getMessage().toString());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        // The positive button is expected to set the count to 10, not add to it.
        assertEquals(10, coins());
        // No link was fetched, since the download never started.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emptyFieldTextWithoutLinkOrEmptyClipboardOnlyShowsTheMessage() {
        MainActivity main = start(null);
        String message = main.getString(R.string.enter_valid);
        type(main.getWindow().getDecorView(), "");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(main.getWindow().getDecorView(), "no link here");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        main.findViewById(R.id.ivLink).performClick();
        // ivLink with an empty clipboard leaves the field empty.
        assertEquals("", ((EditText) main.findViewById(R.id.etURL)).getText().toString());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(3, coins());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pastedLinkIsDownloaded() throws Exception {
        String link = url("/clip/2");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        MainActivity main = start(null);
        main.findViewById(R.id.ivLink).performClick();
        assertEquals(link, ((EditText) main.findViewById(R.id.etURL)).getText().toString());
        // Pasting also starts the download and spends a coin: 3 becomes 2.
        assertEquals(2, coins());
        assertDownloaderGot("/clip/2");
    }

    @Test
    public void sharedJoshTextDownloadsTheCutLink() throws Exception {
        // The local server stands in for share.myjosh.in as an HTTP proxy, so the request line shows the link.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The promo text around the link must be cut off, leaving only the link for the
        // downloader.
        start(share("Look at this video http://share.myjosh.in/post/abc12 Download Josh for more videos like this!"));
        assertDownloaderGot("http://share.myjosh.in/post/abc12");
        // A shared link leaves the count at 3.
        assertEquals(3, coins());
    }

    @Test
    public void plainJoshAndChingariLinksWithoutTheirPromoTextAreDownloadedWhole() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        MainActivity main = start(null);
        type(main.getWindow().getDecorView(), "http://share.myjosh.in/post/abc12");
        assertDownloaderGot("http://share.myjosh.in/post/abc12");
        type(main.getWindow().getDecorView(), "http://chingari.io/v/7");
        assertDownloaderGot("http://chingari.io/v/7");
        start(share("http://share.myjosh.in/post/abc13"));
        assertDownloaderGot("http://share.myjosh.in/post/abc13");
        // Two typed links spend a coin each (3 to 2 to 1) and the shared bare link spends none, so
        // 1 remains.
        assertEquals(1, coins());
    }

    @Test
    public void sharedTextWithoutALinkOrWithoutItsMarkersShowsTheMessage() {
        // One text has no link and the other has a link without the share markers; each is
        // expected to end in the enter_valid toast.
        for (String text : new String[]{"no link here", "Look at http://www.example.com/v/1"}) {
            ShadowToast.reset();
            start(share(text));
            assertEquals(app.getString(R.string.enter_valid), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, coins());
        // Neither text spent a coin or reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void grantingStorageAtThePromptOpensTheLinkBoxWithTheSharedLink() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Denied before start, so setup() asks for storage with request code 1001.
        shadowOf(app).denyPermissions(STORAGE);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, share("http://www.instagram.com/p/x1")).setup();
        assertEquals(1001, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        // Grants in the shadow first so checks made inside the callback see the permission, then
        // delivers the answer; the idle runs work it posted.
        controller.get().onRequestPermissionsResult(1001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertDownloaderGot("http://www.instagram.com/p/x1");
        assertEquals(2, coins());
        // The link box's listener exists once the grant has been handled.
        assertTrue(main.findViewById(R.id.btnDownload).hasOnClickListeners());
    }

    @Test
    public void sharedRumbleLinkIsSavedThroughTheWebView() throws Exception {
        // Shared links are cut at "https"; the page itself is served over plain HTTP locally.
        String link = url("/rumble/v42").replace("http:", "https:");
        // "Watch this " comes before the link, so the link must be cut out of the shared text.
        MainActivity main = start(share("Watch this " + link));
        // Rumble links spend a coin (3 to 2) and open GetLinkThroughWebview for result code 2
        // instead of the direct downloader.
        assertEquals(2, coins());
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, forResult.requestCode);
        assertEquals(GetLinkThroughWebview.class.getName(), forResult.intent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the screen is built from the captured
        // intent.
        GetLinkThroughWebview screen = Robolectric.buildActivity(GetLinkThroughWebview.class, forResult.intent).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        // The page is loaded with the link exactly as shared, https included.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        // Plays the WebView: every address the page asks for goes to the screen's client.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The main-frame request must not be intercepted, so the WebView loads the page itself.
        assertNull(client.shouldInterceptRequest(webView, request(link, true)));
        // The "\A" delimiter reads the whole response as one token.
        String html = new Scanner(new URL(url("/rumble/v42")).openStream()).useDelimiter("\\A").next();
        // Captures each src="..." and fetch('...') value: /player.js, /poster.jpg, /api/config and
        // the absolute media address, in page order.
        Matcher m = Pattern.compile("(?:src=\"|fetch\\(')([^\"']+)").matcher(html);
        String media = url("/media/stream");
        while (m.find()) {
            // Relative paths are made absolute with url(); all are sent as subresource requests.
            client.shouldInterceptRequest(webView, request(m.group(1).startsWith("/") ? url(m.group(1)) : m.group(1), false));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Of the four addresses, only the video's is expected to come back as the result.
        assertEquals(media, shadowOf(screen).getResultIntent().getDataString());
        File folder = FileSaver.getFolder(app);
        File saved = null;
        // Polls up to 100 times, 50 ms apart, until exactly one web_*.mp4 file has reached VIDEO's
        // 14 bytes.
        for (int i = 0; i < 100 && (saved == null || saved.length() < VIDEO.length()); i++) {
            Thread.sleep(50);
            File[] files = folder.listFiles((dir, name) -> name.startsWith("web_") && name.endsWith(".mp4"));
            saved = files.length == 1 ? files[0] : null;
        }
        // If no file appeared, saved is still null and this line fails.
        assertEquals(VIDEO, new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void downloadFragmentTakesTypedLinksAndFollowsCsRunning() throws Exception {
        // csRunning is set before the fragment is created, because the fragment reads it to start
        // or stop ClipboardMonitor.
        monitorFlag(true);
        MainActivity main = start(null);
        while (shadowOf(app).getNextStartedService() != null) ;
        download fragment = new download();
        // commitNow runs the fragment's lifecycle at once, so getView() is ready below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardMonitor.class.getName(), started.getComponent().getClassName());
        assertEquals("com.zenrovo.videoderultimate.action.startforeground", started.getAction());

        type(fragment.getView(), url("/clip/3"));
        assertDownloaderGot("/clip/3");
        // The clipboard is empty, so ivLink clears the field and shows the toast.
        fragment.getView().findViewById(R.id.ivLink).performClick();
        assertEquals("", ((EditText) fragment.getView().findViewById(R.id.etURL)).getText().toString());
        assertEquals(main.getString(R.string.enter_valid), ShadowToast.getTextOfLatestToast());

        monitorFlag(false);
        while (shadowOf(app).getNextStoppedService() != null) ;
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new download()).commitNow();
        assertEquals(ClipboardMonitor.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private void monitorFlag(boolean running) {
        // The "tikVideoDownloader" file and its "csRunning" key are where the fragment looks for
        // the monitor flag.
        app.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE).edit().putBoolean("csRunning", running).commit();
    }

    @Test
    public void refusedStoragePermissionFinishes() {
        // The denied permission makes setup() ask with request code 1001, and a denied answer must
        // finish the activity.
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity main = start(null);
        assertEquals(1001, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(1001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());

        // Asked before: the rationale dialog's "Grant" asks again, "Cancel" finishes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // This second instance shows the rationale dialog instead of asking right away.
        main = start(null);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        click(rationale, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1001, shadowOf(main).getLastRequestedPermission().requestCode);
        // The same dialog is clicked twice; Cancel after Grant still finishes the activity.
        click(rationale, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling afterwards runs whatever the button handler posted before the caller checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the address and the main-frame flag vary; requests are always GET, without headers,
        // redirects or gestures.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
