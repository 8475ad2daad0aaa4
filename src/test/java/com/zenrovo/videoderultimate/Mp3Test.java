/*
 * Checks MainMusicActivity, DownloadDialog and DownloadedActivity against a MockWebServer that
 * fakes the music engines. /search?q= returns a JSON array of songs from a temporary folder, and
 * /files/<name> serves that file's bytes. The server listens on the port named by the first engine
 * address, and each search asks all five engines. Engine pages come from the static
 * EnginePagerAdapter.fragments. Asynchronous work is awaited with waitFor, which polls while
 * idling the main looper. Coins live in the "filename" preferences.
 */
package com.zenrovo.videoderultimate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.Mp3Downloader.DownloadedActivity;
import com.zenrovo.videoderultimate.Mp3Downloader.MainMusicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.music.AppUtils;
import app.music.EngineFragment;
import app.music.EnginePagerAdapter;
import app.player.DownloadDialog;
import okio.Buffer;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The MP3 screens against a local server that searches and serves a folder of three audio files. */
@RunWith(RobolectricTestRunner.class)
public class Mp3Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * A new temporary folder per test holds the three songs the server lists and serves.
     */
    private File folder;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        folder = Files.createTempDirectory("songs").toFile();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any failure below, such as a missing q parameter or file, becomes a 404.
                HttpUrl url = request.getRequestUrl();
                try {
                    if (url.encodedPath().equals("/search")) {
                        JSONArray songs = new JSONArray();
                        for (String name : folder.list()) {
                            // Case-insensitive substring match: "rain" matches "Blue Rain -
                            // Ann.mp3" and "rain song.mp3", but not "Sun - Cid.mp3".
                            if (!name.toLowerCase().contains(url.queryParameter("q").toLowerCase())) {
                                continue;
                            }
                            // "Blue Rain - Ann.mp3" gives title "Blue Rain" and artist "Ann";
                            // "rain song.mp3" has no " - ", so its title is the whole file name
                            // and its artist is empty.
                            String[] parts = name.replace(".mp3", "").split(" - ");
                            songs.put(new JSONObject().put("title", parts.length > 1 ? parts[0] : name)
                                    .put("artist", parts.length > 1 ? parts[1] : "")
                                    .put("url", server.url("/files/" + name).toString()));
                        }
                        return new MockResponse().setBody(songs.toString());
                    }
                    // The second decoded path segment names the file, for example /files/Sun -
                    // Cid.mp3 gives "Sun - Cid.mp3".
                    File file = new File(folder, url.pathSegments().get(1));
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The engines' own addresses (res/values/mp3.xml) name the port the stub server listens on.
        server.start(Uri.parse(context.getResources().getStringArray(R.array.music_engines)[0]).getPort());
        // size grows before each write, so the files hold 4000, 5000 and 6000 zero bytes in that
        // order.
        int size = 3000;
        for (String name : new String[]{"Blue Rain - Ann.mp3", "rain song.mp3", "Sun - Cid.mp3"}) {
            Files.write(new File(folder, name).toPath(), new byte[size += 1000]);
            // ShadowMediaPlayer plays only sources it was told about; each file gets a 185000 ms
            // duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/files/" + name).toString()),
                    new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
        // Three coins, so each successful download can be counted down.
        prefs.edit().putInt("Coins", 3).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchListsSongsOnEveryEngineAndKeepsTheSearchAsSuggestion() throws Exception {
        MainMusicActivity first = Robolectric.buildActivity(MainMusicActivity.class).setup().get();
        search(first, "rain");
        // Searching the same word twice in a row lists its songs once.
        first.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three searches on five engines make 15 requests.
        search(first, "rain");
        waitFor(() -> server.getRequestCount() == 15);
        // The pause and idle let any late responses land, so a duplicate listing would show as
        // more than two songs.
        Thread.sleep(300);
        idle();
        for (EngineFragment page : pages()) {
            assertEquals(2, page.songs.size());
            assertEquals("Blue Rain", text(row(page, 0), R.id.songTitle));
            assertEquals("Ann", text(row(page, 0), R.id.songArtist));
            assertEquals("rain song.mp3", text(row(page, 1), R.id.songTitle));
            // Two rows were laid out, matching the two songs.
            assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.songList)).getChildCount());
        }

        // Back on the screen later, the earlier search is offered; tapping it searches again.
        MainMusicActivity activity = Robolectric.buildActivity(MainMusicActivity.class).setup().get();
        RecyclerView suggestions = activity.findViewById(R.id.suggestionList);
        // A fresh screen shows suggestions because the earlier search was stored.
        assertEquals(View.VISIBLE, activity.suggestionLayout.getVisibility());
        // The list must be laid out before it has children to read.
        View suggestion = layout(suggestions).getChildAt(0);
        assertEquals("rain", ((TextView) suggestion).getText().toString());
        suggestion.performClick();
        waitFor(() -> pages()[4].songs.size() == 2);
        // The suggestion runs one more search: 15 plus 5 is 20.
        assertEquals(20, server.getRequestCount());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals(View.GONE, activity.suggestionLayout.getVisibility());
        assertEquals("Blue Rain", text(row(pages()[0], 0), R.id.songTitle));

        // A word no file holds lists nothing.
        activity.searchInput.setText("zzz");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> Arrays.stream(pages()).allMatch(page -> page.emptyView.getVisibility() == View.VISIBLE));
        for (EngineFragment page : pages()) {
            assertEquals(0, layout(page.getView().findViewById(R.id.songList)).getChildCount());
            assertEquals("No songs found", page.emptyView.getText().toString());
        }
        layout(suggestions);
        // Newest first, and "rain" is listed once although it was searched three times.
        assertEquals("zzz", ((TextView) suggestions.getChildAt(0)).getText().toString());
        assertEquals("rain", ((TextView) suggestions.getChildAt(1)).getText().toString());
    }

    @Test
    public void dialogPlaysPausesAndDownloadsIntoTheMusicFolder() throws Exception {
        MainMusicActivity activity = Robolectric.buildActivity(MainMusicActivity.class).setup().get();
        search(activity, "rain");
        DownloadDialog dialog = open(activity, 0);
        // Opening the dialog starts playback without a tap.
        assertTrue(dialog.player.isPlaying());
        // 185000 ms is 3 minutes 5 seconds.
        assertEquals("03:05", dialog.durationView.getText().toString());
        dialog.playPauseButton.performClick();
        assertFalse(dialog.player.isPlaying());
        assertEquals(R.mipmap.play_icon, shadowOf(dialog.playPauseButton.getDrawable()).getCreatedFromResId());
        dialog.playPauseButton.performClick();
        assertTrue(dialog.player.isPlaying());
        assertEquals(R.mipmap.pause_icon, shadowOf(dialog.playPauseButton.getDrawable()).getCreatedFromResId());

        download(dialog);
        // The file is named after title and artist in the music directory.
        assertEquals(new File(AppUtils.getMusicDirectory(), "Blue Rain - Ann.mp3"), dialog.file);
        // Blue Rain's source file held 4000 zero bytes, so its saved copy must match byte for
        // byte.
        assertArrayEquals(new byte[4000], Files.readAllBytes(dialog.file.toPath()));
        // One download spends one coin: 3 becomes 2.
        assertEquals(2, prefs.getInt("Coins", -1));
        assertEquals(View.VISIBLE, dialog.openButton.getVisibility());
        // Opening hands the saved file to a player (none is installed here).
        dialog.openButton.performClick();
        assertEquals("No app installed to play this file", ShadowToast.getTextOfLatestToast());
        // Until the user rates the app, a finished download asks for a rating.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button stores score_status 1 in the "data" preferences and opens the app's
        // market page.
        assertEquals(1, context.getSharedPreferences("data", 0).getInt("score_status", 0));
        assertEquals("market://details?id=" + context.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Closes this dialog before the next one opens under the same tag.
        dialog.getView().findViewById(R.id.cancelButton).performClick();

        // A title that already ends in .mp3 is kept as the file name.
        DownloadDialog second = open(activity, 1);
        download(second);
        assertEquals("rain song.mp3", second.file.getName());
        // The second download spends the next coin: 2 becomes 1.
        assertEquals(1, prefs.getInt("Coins", -1));

        activity.findViewById(R.id.downloadedButton).performClick();
        // The activity is built from the intent downloadedButton started.
        DownloadedActivity downloaded = Robolectric.buildActivity(DownloadedActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The list loads asynchronously; loadState is 2 once it has finished.
        waitFor(() -> downloaded.adapter.getCount() == 2);
        assertEquals(2, downloaded.adapter.loadState);
        Set<String> names = new HashSet<>();
        // The listing order is not fixed, so names are compared as a set.
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) downloaded.adapter.getView(i, null, downloaded.listView)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Blue Rain - Ann.mp3", "rain song.mp3")), names);
        downloaded.listView.performItemClick(null, 1, 1);
        assertEquals("No app installed to play this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCoinsTheAdPromptShowsAndNothingIsDownloaded() throws Exception {
        prefs.edit().putInt("Coins", 0).commit();
        MainMusicActivity activity = Robolectric.buildActivity(MainMusicActivity.class).setup().get();
        search(activity, "rain");
        DownloadDialog dialog = open(activity, 0);
        dialog.downloadButton.performClick();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("To continue downloading, please watch an advertisement video",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.downloadButton.getVisibility());
        Thread.sleep(200);
        // Only the five search requests were made; no /files download followed the prompt.
        assertEquals(5, server.getRequestCount());
        assertFalse(new File(AppUtils.getMusicDirectory(), "Blue Rain - Ann.mp3").exists());
    }

    @Test
    public void unreadableMusicFolderShowsAnEmptyList() throws Exception {
        // A file where the folder should be: it exists, but lists nothing.
        File music = new File(AppUtils.getMusicDirectory());
        // The parent is created so createNewFile can place a plain file where the music folder
        // should be.
        music.getParentFile().mkdirs();
        assertTrue(music.createNewFile());
        DownloadedActivity downloaded = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        // Loading must still reach state 2, with an empty list.
        waitFor(() -> downloaded.adapter.loadState == 2);
        assertEquals(0, downloaded.adapter.getCount());
    }

    @Test
    public void failedDownloadLeavesNoFileAndOffersTheButtonAgain() throws Exception {
        MainMusicActivity activity = Robolectric.buildActivity(MainMusicActivity.class).setup().get();
        search(activity, "rain");
        DownloadDialog dialog = open(activity, 0);
        // The source file is removed after listing, so the download request gets a 404.
        new File(folder, "Blue Rain - Ann.mp3").delete();
        dialog.downloadButton.performClick();
        // Waits for the dialog to leave its downloading state after the failure.
        waitFor(() -> !dialog.downloading);
        assertEquals(View.VISIBLE, dialog.downloadButton.getVisibility());
        assertEquals(View.GONE, dialog.progressLayout.getVisibility());
        assertFalse(new File(AppUtils.getMusicDirectory(), "Blue Rain - Ann.mp3").exists());
    }

    /**
     * Waits until every page lists two songs, so it suits only words that match two files, such as
     * "rain".
     */
    private void search(MainMusicActivity activity, String word) throws Exception {
        activity.searchInput.setText(word);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            for (EngineFragment page : pages()) {
                if (page.songs.size() != 2) {
                    return false;
                }
            }
            return true;
        });
    }

    private DownloadDialog open(MainMusicActivity activity, int position) {
        // Rows come from the first engine page; tapping one opens the dialog under the "download"
        // tag, and the idle attaches it.
        row(pages()[0], position).performClick();
        idle();
        return (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("download");
    }

    private void download(DownloadDialog dialog) throws Exception {
        dialog.downloadButton.performClick();
        // The progress layout shows at once, before the file arrives.
        assertEquals(View.VISIBLE, dialog.progressLayout.getVisibility());
        // dialog.file is set once the download has finished.
        waitFor(() -> dialog.file != null);
    }

    private static EngineFragment[] pages() {
        // The fragments collection is static and is read fresh on each call.
        return EnginePagerAdapter.fragments.toArray(new EngineFragment[0]);
    }

    private static View row(EngineFragment page, int position) {
        return layout(page.getView().findViewById(R.id.songList)).getChildAt(position);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measuring and laying out at 480x800 makes the RecyclerView bind its rows; without it,
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 200 times, 25 ms apart, which is about 5 seconds, idling the main looper
        // each round so posted callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Fails the test if the condition never became true.
        assertTrue(condition.getAsBoolean());
    }
}
