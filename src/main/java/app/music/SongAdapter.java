/*
 * Binds the engine page's song list into rows and opens a DownloadDialog for the tapped song. It
 * keeps no list of its own and reads the fragment's songs on every call, so the fragment's
 * notifyDataSetChanged calls keep it in step.
 */
package app.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.R;

import app.player.DownloadDialog;

/** Rows of an engine page; tapping a song opens the download dialog. */
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EngineFragment fragment;

    public SongAdapter(EngineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SongItem song = fragment.songs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.songTitle)).setText(song.title);
        ((TextView) holder.itemView.findViewById(R.id.songArtist)).setText(song.artist);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is captured at bind time, so a reused row opens the song bound to it
                // now; the dialog is shown through the parent fragment's manager under the tag
                // "download".
                DownloadDialog.newInstance(song).show(fragment.getParentFragmentManager(), "download");
            }
        });
    }

    @Override
    public int getItemCount() {
        return fragment.songs.size();
    }
}
