/*
 * Feeds a RecyclerView of quality rows, one per entry of names, from either a map of download
 * addresses or a list of QualityItem entries, depending on the constructor used. Binding a row
 * sets its title, starts a FileSizeTask that fills the size label later, and gives the row and its
 * download button a QualityClickListener that reports the choice to the listener.
 * getSizeWithFormat turns a byte count into text using B, KiB, MiB or GiB resource formats and is
 * called back by the size tasks.
 */
package app.download.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class QualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SearchActivityDataaa activity;
    public ArrayList<String> names;
    public QualityListener listener;
    public String type;
    public HashMap<String, String> urls;
    public List<QualityItem> items;

    public QualityAdapter(SearchActivityDataaa activity, ArrayList<String> headers, List<QualityItem> qualityItems, String type, QualityListener listener) {
        this.activity = activity;
        this.names = headers;
        this.listener = listener;
        this.type = type;
        this.items = qualityItems;
    }

    public QualityAdapter(SearchActivityDataaa activity, HashMap<String,
            String> urls, ArrayList<String> key, String type,
                          QualityListener listener) {
        this.activity = activity;
        this.names = key;
        this.listener = listener;
        this.type = type;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone, so names must be non-null and the address map or
        // item list needs an entry at each position.
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder viewHolder = (QualityViewHolder) holder;
        String name = names.get(position);

        if (urls != null) {
            // The map's values are copied into a new list on every bind and read at the row's
            // position.
            ArrayList<String> urlList = new ArrayList<>(urls.values());

            Log.e("kkkkkkkkkkk", "str2......11.str..:::" + urls.values());
            String url = urlList.get(position);
            new FileSizeTask(this, url, viewHolder.size, activity).execute();
        }

        if (items != null) {
            // A null item throws NullPointerException here, before any size task starts.
            Objects.requireNonNull(items.get(position));
            new FileSizeTask(this, null, viewHolder.size, activity).execute();
        }

        viewHolder.title.setText(name);

        // The row and its button behave the same on click, each with its own listener instance.
        viewHolder.container.setOnClickListener(new QualityClickListener(this, position, name));

        viewHolder.downloadButton.setOnClickListener(new QualityClickListener(this, position, name));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_quality_list, parent, false);
        return new QualityViewHolder(itemView);
    }

    public String getSizeWithFormat(long size, Context context) {
        // Without a context no resource format can be read, so the result is an empty string.
        if (context == null) {
            return "";
        }

        String format = "";
        // Each branch compares against the next power of 1024, so 1023 bytes stays in B and 1024
        // moves to KiB.
        if (size < 1024) {
            format = String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024.0, 2)) {
            // Keeps the fraction like the other units: 1536 bytes is shown as 1.5 KiB.
            format = String.format(context.getString(R.string.app_size_kib), size / 1024.0);
        } else if (size < Math.pow(1024.0, 3)) {
            // For example, 3145728 bytes gives 3145728 / 1048576 = 3.0 in MiB.
            format = String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024.0, 2));
        } else {
            format = String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024.0, 3));
        }

        return format;
    }

    public interface QualityListener {
        void onSelect(String item);
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView size;
        public Button downloadButton;
        public RelativeLayout container;

        public QualityViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvQualityTitleItemList);
            size = itemView.findViewById(R.id.tvSizeItemList);
            downloadButton = itemView.findViewById(R.id.dVideobtn);
            container = itemView.findViewById(R.id.itemview);
        }

    }


}
