/*
 * RecyclerView adapter that shows each string of the suggestion list as one row. It holds the same
 * list object as MainMusicActivity, which changes it and calls notifyDataSetChanged. Each bound
 * row gets a ResultClickListener carrying this adapter, the list and the row position.
 */
package com.zenrovo.videoderultimate.Mp3Downloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.R;

import java.util.List;

import app.music.ResultClickListener;

/** Lists the earlier searches; tapping one searches it again. */
public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainMusicActivity activity;
    public final List<String> items;

    public SuggestionAdapter(MainMusicActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
        // holder.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        // The listener is set again on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new ResultClickListener(this, items, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
