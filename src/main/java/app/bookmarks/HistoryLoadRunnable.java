/*
 * Loads the history stored in the PREFERENCES_HISTORY preferences into the HistoryFragment behind
 * the given task and switches that fragment's views, so it must run on the UI thread. Two JSON
 * string arrays, of URLs and of titles, are read and paired by index, newest entry first.
 */
package app.bookmarks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import app.json.reflect.TypeToken;

import app.adapters.HistoryAdapter;

public class HistoryLoadRunnable implements Runnable {

    /**
     * Gives access to the fragment through task.fragment.
     */
    public final HistoryFragment.LoadHistoryTask task;

    public HistoryLoadRunnable(HistoryFragment.LoadHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This is where the fragment's preferences field gets its value, which the delete-all
        // handler needs.
        this.task.fragment.preferences = this.task.fragment.getActivity().getSharedPreferences("PREFERENCES_HISTORY", Context.MODE_PRIVATE);
        String json = this.task.fragment.preferences.getString("historyUrl", null);
        String jsontitle = this.task.fragment.preferences.getString("historyTitle", null);

        this.task.fragment.entries = new ArrayList<>();

        // If only one of the two keys is present, neither branch runs and the views keep their
        // layout defaults.
        if (json != null && jsontitle != null) {
            Gson gsonResult = new Gson();
            ArrayList<String> links = gsonResult.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = gsonResult.fromJson(jsontitle, new TypeToken<ArrayList<String>>() {
            }.getType());

            // Entries are listed from the last stored one to the first
            for (int i = links.size() - 1; i >= 0; i--) {
                HashMap<String, String> hashMap = new HashMap<>();
                // The index i comes from links, so titles must have at least as many items.
                // Example: links [x, y, z] with titles ["X", "", "Z"] give the rows (Z, z), (Web
                // Page Title, y) and (X, x).
                if (titles.get(i).length() == 0) {
                    hashMap.put(this.task.fragment.titleKey, "Web Page Title");
                    this.task.fragment.titles.add("Web Page Title");
                } else {
                    hashMap.put(this.task.fragment.titleKey, titles.get(i));
                    this.task.fragment.titles.add(String.valueOf(titles.get(i)));
                }

                // Rows are appended to the urls list made in onCreateView, not to a new list.
                this.task.fragment.urls.add(String.valueOf(links.get(i)));
                hashMap.put(this.task.fragment.linkKey, links.get(i));
                this.task.fragment.entries.add(hashMap);
            }
            this.task.fragment.emptyLayout.setVisibility(View.GONE);
            this.task.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.task.fragment.deleteAllButton.setVisibility(View.VISIBLE);
            // Writes the number of loaded URLs to logcat.
            Log.d("HHHHH===>", "===List===" + this.task.fragment.urls.size());
            this.task.fragment.adapter = new HistoryAdapter(this.task.fragment.getActivity(), this.task.fragment.urls, this.task.fragment.titles, this.task.fragment.preferences);
            this.task.fragment.recyclerView.setAdapter(this.task.fragment.adapter);

            return;
        }
        // With no history stored, only the empty layout is left visible.
        if (json == null && jsontitle == null) {
            this.task.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.task.fragment.recyclerView.setVisibility(View.GONE);
            this.task.fragment.deleteAllButton.setVisibility(View.GONE);
        }
    }
}
