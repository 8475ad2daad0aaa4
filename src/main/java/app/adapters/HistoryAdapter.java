/*
 * Adds no behavior: the visited addresses and titles are handed to the bookmark adapter as its
 * link and title lists.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * History rows look and open like bookmark rows.
 */
public class HistoryAdapter extends BookmarkAdapter {
    public HistoryAdapter(Context context, ArrayList<String> urls, ArrayList<String> titles, SharedPreferences prefs) {
        super(context, urls, titles, prefs);
    }
}
