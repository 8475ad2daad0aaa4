/*
 * Connects one engine request to its page: the JSON array is parsed off the main thread, then the
 * songs, or an empty list with an error message, go to showSongs together with the query this
 * listener was made for.
 */
package app.music;

import com.zenrovo.videoderultimate.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback.AsyncCallback;
import okhttp3.Call;
import okhttp3.Response;

/** Reads an engine's answer, a JSON list of songs, into an engine page. */
public class SearchListener extends AsyncCallback {
    public final EngineFragment fragment;
    public final String query;

    public SearchListener(EngineFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        JSONArray array = new JSONArray(response.body().string());
        List<SongItem> songs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            SongItem song = new SongItem();
            // title and url are required, and a missing one makes getString throw, which fails the
            // whole answer; a missing artist becomes empty text.
            song.title = object.getString("title");
            song.artist = object.optString("artist");
            song.url = object.getString("url");
            songs.add(song);
        }
        return songs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object result, int id) {
        fragment.showSongs(query, (List<SongItem>) result, R.string.music_no_songs);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failure shows as an empty list with its own message, still subject to the stale-query
        // check in showSongs.
        fragment.showSongs(query, new ArrayList<SongItem>(), R.string.music_search_failed);
    }
}
