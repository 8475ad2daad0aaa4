/*
 * List adapter that shows each DownloadRecord in items as one text row holding its file name. The
 * owner fills items and sets loadState itself; this class never changes either of them. After
 * editing items, the owner must call notifyDataSetChanged for the list to update.
 */
package downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.List;

import app.music.DownloadRecord;

/** The files of the music folder, by name. loadState is 1 while loading and 2 once loaded. */
public class DownloadedListAdapter extends BaseAdapter {
    public final Context context;
    public final List<DownloadRecord> items = new ArrayList<>();
    public int loadState;

    public DownloadedListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DownloadRecord getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The root of item_downloaded must be a TextView for
        // this cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_downloaded, parent, false));
        view.setText(items.get(position).fileName);
        return view;
    }
}
