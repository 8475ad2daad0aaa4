/*
 * Grid adapter over a caller-owned list of labels. Each tile is inflated from item_menu_tile once
 * and then recycled; only its label text is reset. The list is kept by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;

/**
 * The browser home grid: one tile (placeholder icon and label) per label.
 */
public class MenuAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> labels;

    public MenuAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when labels changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new tile is inflated. A recycled tile keeps its icon, and only its label is
        // rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_tile, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.menu_tile_label)).setText(labels.get(position));
        return convertView;
    }
}
