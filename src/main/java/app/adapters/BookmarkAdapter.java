/*
 * Shows two parallel lists, addresses and titles, as RecyclerView rows and opens the in-app
 * browser on a row's address when the row is tapped. The row count comes from the address list
 * alone, so the title list must be at least as long. Both lists are kept by reference, so whoever
 * changes them must call a notify method afterwards.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;

/**
 * Rows of title and address; tapping a row opens the address in the browser.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> links;
    public final ArrayList<String> titles;

    public BookmarkAdapter(Context context, ArrayList<String> links, ArrayList<String> titles, SharedPreferences prefs) {
        this.context = context;
        this.links = links;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_link_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The address goes into a final local so the click lambda opens the address bound here;
        // each later bind replaces the listener for the row's new position.
        final String link = links.get(position);
        holder.title.setText(titles.get(position));
        holder.link.setText(link);
        // The address travels as the "WebSearchUrl" extra, which the browser activity loads as its
        // start page when it is created.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, SearchActivityDataaa.class).putExtra("WebSearchUrl", link)));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView link;

        /**
         * The two text views are looked up once per inflated row, so binding does not search the
         * view tree again.
         */
        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.link_row_title);
            link = itemView.findViewById(R.id.link_row_url);
        }
    }
}
