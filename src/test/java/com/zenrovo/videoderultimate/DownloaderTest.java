/*
 * Tests the link box downloader and the clipboard monitor under Robolectric against a local
 * MockWebServer. setUp grants storage permission, seeds a Coins balance of 10 and installs a
 * dispatcher that serves media files, JSON for snack-video paths and small HTML pages with zero,
 * one or two media tags; any other path gets a 404. Tests type a link into MainActivity and press
 * download, then poll with waitFor until a file matching the expected name pattern appears in the
 * FileSaver folder and a toast names it. The monitor tests start ClipboardMonitor through the link
 * box switch, feed it clipboard text and drive the floating view and its dialog.
 */
package com.zenrovo.videoderultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.zenrovo.videoderultimate.services.ClipboardMonitor;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.download.FileSaver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once per test instance and started in setUp; base holds its address once the port is
     * known.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Used both by the tests and inside the dispatcher, which embeds it in the snack JSON, so it
     * must be set before any request arrives.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A balance of 10 coins is seeded in the filename preferences before each test.
        app.getSharedPreferences("filename", Context.MODE_PRIVATE).edit().putInt("Coins", 10).commit();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/media/")) {
                    // Anything not ending in .mp4 is served as audio/mp4; the .m4a file in the
                    // two-media page relies on this for its audio label.
                    String type = path.endsWith(".mp4") ? "video/mp4" : "audio/mp4";
                    // The body names the path, so a saved file's content shows which address was
                    // fetched.
                    return new MockResponse().setHeader("Content-Type", type).setBody("bytes of " + path);
                }
                if (path.startsWith("/snackvideo/")) {
                    return new MockResponse().setHeader("Content-Type", "application/json")
                            .setBody(path.endsWith("/0") ? "{}" : "{\"photo\":{\"main_mv_urls\":[{\"url\":\"" + base + "/media/snack.mp4\"}]}}");
                }
                String body;
                switch (path) {
                    case "/one":
                        // A relative src, so the downloader must resolve it against the page
                        // address to fetch /media/one.mp4.
                        body = "<video controls src=\"media/one.mp4\"></video>";
                        break;
                    case "/two":
                        // The same video address appears in both the og:video meta and the video
                        // tag; the choice list still shows two entries, so a repeated address is
                        // expected once.
                        body = "<meta property=\"og:video\" content=\"/media/a.mp4\">"
                                + "<audio><source src=\"/media/b.m4a\"></audio><video src=\"/media/a.mp4\"></video>";
                        break;
                    case "/none":
                        body = "<p>nothing to see</p>";
                        break;
                    // /gone and every other unknown path answer 404.
                    default:
                        return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><head></head><body>" + body + "</body></html>");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        // Registers an external storage directory in the Robolectric environment for this test.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MainActivity openLinkBox() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the same steps a user would: fill the URL field, then press download.
     */
    private void submit(MainActivity activity, String link) {
        ((EditText) activity.findViewById(R.id.etURL)).setText(link);
        activity.findViewById(R.id.btnDownload).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, idling the main looper before each sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so toasts and dialog dismissals posted at the end are in place before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private String[] savedNames() {
        String[] names = FileSaver.getFolder(app).list();
        // list() returns null when the folder does not exist yet; an empty array keeps the polling
        // loops simple.
        return names == null ? new String[0] : names;
    }

    /**
     * Waits until some saved name matches the regex, then returns the first match.
     */
    private String savedMatching(String regex) throws InterruptedException {
        waitFor(() -> {
            for (String name : savedNames()) {
                if (name.matches(regex)) {
                    return true;
                }
            }
            return false;
        });
        for (String name : savedNames()) {
            if (name.matches(regex)) {
                return name;
            }
        }
        return null;
    }

    private String content(String name) throws Exception {
        File file = new File(FileSaver.getFolder(app), name);
        // The toast naming the file marks the end of writing, so the content is read only after
        // it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(name));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void pageWithOneVideoIsSavedIntoTheDownloadFolder() throws Exception {
        submit(openLinkBox(), base + "/one");
        // Downloads from the link box are saved as Linkedin_ followed by digits and .mp4.
        String name = savedMatching("Linkedin_\\d+\\.mp4");
        assertEquals("bytes of /media/one.mp4", content(name));
        assertFalse(downloadVideo.progressDialog.isShowing());
        // Only the one page video is saved.
        assertEquals(1, savedNames().length);
    }

    @Test
    public void linkToAMediaFileIsSavedItself() throws Exception {
        submit(openLinkBox(), base + "/media/clip.mp4");
        assertEquals("bytes of /media/clip.mp4", content(savedMatching("Linkedin_\\d+\\.mp4")));
    }

    @Test
    public void pageWithTwoMediaOffersAChoiceAndSavesThePickedOne() throws Exception {
        submit(openLinkBox(), base + "/two");
        // The progress dialog is replaced by the choice list once the page is parsed.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(downloadVideo.progressDialog.isShowing());
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Each entry shows the content type, two spaces and the file name; item 1 is the audio
        // source.
        assertEquals("audio/mp4  b.m4a", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        // The picked audio is still saved under the .mp4 name pattern.
        assertEquals("bytes of /media/b.m4a", content(savedMatching("Linkedin_\\d+\\.mp4")));
        assertEquals(1, savedNames().length);
    }

    @Test
    public void pageWithoutMediaOrMissingPageShowsTheErrorAndClosesTheProgress() throws Exception {
        MainActivity activity = openLinkBox();
        String error = app.getString(R.string.somthing);
        // Three failures: a page without media, a 404 and snack JSON with no video; each must end
        // in the error toast and a closed progress dialog.
        for (String path : new String[]{"/none", "/gone", "/snackvideo/0"}) {
            ShadowToast.reset();
            submit(activity, base + path);
            // The progress dialog appears at once on submit, before the request completes.
            assertTrue(downloadVideo.progressDialog.isShowing());
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(downloadVideo.progressDialog.isShowing());
        }
        // A short snack text with no scheme passes the link box but is no http(s) address.
        ShadowToast.reset();
        // Rejected without any request, so the toast and the closed progress dialog are checked
        // without waiting.
        submit(activity, "sck.io/p/abc");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(downloadVideo.progressDialog.isShowing());
    }

    @Test
    public void snackLinkSavesTheVideoNamedInItsJson() throws Exception {
        submit(openLinkBox(), base + "/snackvideo/42");
        String name = savedMatching("snackvideo_\\d+\\.mp4");
        assertEquals("bytes of /media/snack.mp4", content(name));
        assertFalse(downloadVideo.progressDialog.isShowing());
    }

    /**
     * Kept so a test can turn the same switch off later.
     */
    private MainActivity linkBox;

    /** Turns the link box's switch on, as a user would on a fresh install. */
    private ServiceController<ClipboardMonitor> startMonitorFromLinkBox() {
        linkBox = openLinkBox();
        while (shadowOf(app).getNextStoppedService() != null) ;
        SwitchCompat auto = linkBox.findViewById(R.id.switchAuto);
        // A fresh install starts with the switch off.
        assertFalse(auto.isChecked());
        auto.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardMonitor.class.getName(), start.getComponent().getClassName());
        // The start intent must target ClipboardMonitor with its start action.
        assertEquals(ClipboardMonitor.ACTION_START, start.getAction());
        // The running flag is written as soon as the switch turns on.
        assertTrue(monitorRunning());
        // Robolectric does not run the service from the recorded intent, so it is built with that
        // intent and given onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(ClipboardMonitor.class, start).create().startCommand(0, 1);
    }

    private boolean monitorRunning() {
        // csRunning in the tikVideoDownloader preferences is the stored running state that the
        // link box switch reflects.
        return app.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE).getBoolean("csRunning", false);
    }

    @Test
    public void copiedLinkShowsTheFloatingViewAndAnAudioItemIsSavedAsMp3() throws Exception {
        ServiceController<ClipboardMonitor> monitor = startMonitorFromLinkBox();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside other words, so the monitor must find the address within the copied
        // text.
        ClipData copied = ClipData.newPlainText("link", "Watch this: " + base + "/two now");
        // Without overlay permission no floating view may appear; the monitor shows the
        // overlay_needed toast instead.
        ShadowSettings.setCanDrawOverlays(false);
        clipboard.setPrimaryClip(copied);
        waitFor(() -> app.getString(R.string.overlay_needed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(downloadVideo.floatingView == null || !downloadVideo.floatingView.isAttachedToWindow());

        ShadowSettings.setCanDrawOverlays(true);
        // Copying the same clip again after permission is granted must trigger the flow a second
        // time.
        clipboard.setPrimaryClip(copied);
        waitFor(() -> downloadVideo.floatingView != null && downloadVideo.floatingView.isAttachedToWindow()
                && downloadVideo.downloadDialog.isShowing());
        LinearLayout list = downloadVideo.downloadDialog.findViewById(R.id.media_list);
        // One button per media found on the two-media page.
        assertEquals(2, list.getChildCount());
        Button audio = (Button) list.getChildAt(1);
        assertEquals("audio/mp4  b.m4a", audio.getText().toString());

        // Closing the dialog keeps the floating view, and tapping that view reopens the dialog.
        downloadVideo.downloadDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(downloadVideo.downloadDialog.isShowing());
        downloadVideo.floatingView.performClick();
        assertTrue(downloadVideo.downloadDialog.isShowing());

        audio.performClick();
        // Saved from the floating flow as Video_, digits, _2 and .mp3.
        String name = savedMatching("Video_\\d+_2\\.mp3");
        assertEquals("bytes of /media/b.m4a", content(name));
        // A finished download removes the floating view and closes its dialog.
        assertFalse(downloadVideo.floatingView.isAttachedToWindow());
        assertFalse(downloadVideo.downloadDialog.isShowing());

        // The switch turned off stops the monitor.
        linkBox.findViewById(R.id.switchAuto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch turned off must stop exactly the ClipboardMonitor service and clear the
        // running flag.
        assertEquals(ClipboardMonitor.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(monitorRunning());
        // Destroys the service built in the helper so it does not outlive the test.
        monitor.destroy();
    }

    @Test
    public void stopActionOfTheNotificationStopsTheMonitor() throws Exception {
        ServiceController<ClipboardMonitor> monitor = startMonitorFromLinkBox();
        // The monitor runs in the foreground; its notification is what the user sees while it
        // watches the clipboard.
        Notification notification = shadowOf(monitor.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // The channel id is the package name, a dash and the app name.
        assertEquals(app.getPackageName() + "-" + app.getString(R.string.app_name), notification.getChannelId());
        // The first notification action is the stop action; sending its PendingIntent must stop
        // the service.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ClipboardMonitor.class.getName(), stopped.getComponent().getClassName());
        assertFalse(monitorRunning());
        // Reopened, the link box shows the stored state.
        assertFalse(((SwitchCompat) openLinkBox().findViewById(R.id.switchAuto)).isChecked());
        monitor.destroy();
    }
}
