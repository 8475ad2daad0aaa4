/*
 * Loads the bookmarks stored in the PREFERENCES_BOOKMARK preferences into the BookmarkFragment
 * that owns the given task, then updates that fragment's views, so it must run on the UI thread.
 * The stored values are two JSON arrays of strings, one of URLs and one of titles, matched by
 * index.
 */
package app.bookmarks;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import app.json.reflect.TypeToken;

import app.adapters.BookmarkAdapter;

public class BookmarkLoadRunnable implements Runnable {

    /**
     * The only link to the fragment, reached through task.fragment.
     */
    public final BookmarkFragment.LoadBookmarksTask task;

    public BookmarkLoadRunnable(BookmarkFragment.LoadBookmarksTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Assigning the fragment's preferences here is what the delete-all handler later relies
        // on.
        this.task.fragment.preferences = this.task.fragment.getActivity().getSharedPreferences("PREFERENCES_BOOKMARK", Context.MODE_PRIVATE);
        String json = this.task.fragment.preferences.getString("bookmarkUrl", null);
        String jsontitle = this.task.fragment.preferences.getString("bookmarkTitle", null);
        this.task.fragment.entries = new ArrayList<>();
        // The list is shown only when both keys exist; if exactly one is missing, neither branch
        // below runs and the views keep their layout defaults.
        if (json != null && jsontitle != null) {
            Gson gsonResult = new Gson();
            ArrayList<String> links = gsonResult.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = gsonResult.fromJson(jsontitle, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Entries are listed from the last stored one to the first
            for (int i = links.size() - 1; i >= 0; i--) {
                HashMap<String, String> hashMap = new HashMap<>();
                // titles is read with the index of links, so it must hold at least links.size()
                // items. Example: links [a, b] with titles ["", "B"] give the rows (B, b) and then
                // (Web Page Title, a).
                if (titles.get(i).length() == 0) {
                    hashMap.put(this.task.fragment.titleKey, "Web Page Title");
                    this.task.fragment.titles.add("Web Page Title");
                } else {
                    this.task.fragment.titles.add(String.valueOf(titles.get(i)));
                    hashMap.put(this.task.fragment.titleKey, titles.get(i));
                }
                // Rows are appended to the lists created in onCreateView; those lists are not
                // replaced here.
                this.task.fragment.links.add(String.valueOf(links.get(i)));
                hashMap.put(this.task.fragment.linkKey, links.get(i));
                this.task.fragment.entries.add(hashMap);
            }
            this.task.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.task.fragment.deleteAllButton.setVisibility(View.VISIBLE);
            this.task.fragment.emptyLayout.setVisibility(View.GONE);
            this.task.fragment.adapter = new BookmarkAdapter(this.task.fragment.getActivity(), this.task.fragment.links, this.task.fragment.titles, this.task.fragment.preferences);
            this.task.fragment.recyclerView.setAdapter(this.task.fragment.adapter);
            this.task.fragment.adapter.notifyDataSetChanged();
            return;
        }
        // Nothing stored yet: the list and the delete button are hidden and the empty layout is
        // shown.
        if (json == null && jsontitle == null) {
            this.task.fragment.recyclerView.setVisibility(View.GONE);
            this.task.fragment.deleteAllButton.setVisibility(View.GONE);
            this.task.fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
