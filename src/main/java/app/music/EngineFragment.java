/*
 * One tab of the music search: it builds the engine's request address, starts an HTTP call and
 * fills its song list when SearchListener reports back. The query can arrive before the view
 * exists; search then only remembers it, and onViewCreated replays it. SongAdapter reads the songs
 * list directly, and showSongs drops answers that belong to an older query.
 */
package app.music;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.List;

import app.http.CallExecutor;
import app.http.SimpleRequest;

/** One engine page: searches the engine's address for the query and lists the songs found. */
public class EngineFragment extends Fragment {
    public final List<SongItem> songs = new ArrayList<>();
    public SongAdapter adapter;
    public View loadingView;
    public TextView emptyView;
    public String query;

    /**
     * The engine is an index into the music_engines string array, kept in the arguments so it
     * survives recreation.
     */
    public static EngineFragment newInstance(int engine) {
        Bundle args = new Bundle();
        args.putInt("engine", engine);
        EngineFragment fragment = new EngineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_engine, container, false);
        RecyclerView list = view.findViewById(R.id.songList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongAdapter(this);
        list.setAdapter(adapter);
        loadingView = view.findViewById(R.id.loadingView);
        emptyView = view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (query != null) {
            search(query);
        }
    }

    public void search(String query) {
        this.query = query;
        // Without a view the adapter and views are still null, so only the query is kept for
        // onViewCreated.
        if (getView() == null) {
            return;
        }
        songs.clear();
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The engine address is used as a prefix with the encoded query appended, so "a b" is sent
        // as "a%20b".
        String address = getResources().getStringArray(R.array.music_engines)[requireArguments().getInt("engine")];
        new CallExecutor(new SimpleRequest(address + Uri.encode(query), null, null, null, 0))
                .execute(new SearchListener(this, query));
    }

    public void showSongs(String forQuery, List<SongItem> found, int emptyMessage) {
        // Stale answers are ignored: after searching "rock" and then "rocks", a late answer for
        // "rock" no longer equals query and is dropped; a fragment without a view ignores every
        // answer.
        if (!forQuery.equals(query) || getView() == null) {
            return;
        }
        songs.clear();
        songs.addAll(found);
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        // The message is set on every answer but shown only when nothing was found.
        emptyView.setText(emptyMessage);
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
