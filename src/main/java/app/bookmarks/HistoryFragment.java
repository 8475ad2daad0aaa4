/*
 * Shows the browser history in a list and lets the user delete all of it, with the same structure
 * as the bookmark screen. onCreateView binds the shared layout, creates the urls and titles lists,
 * wires the delete-all button, and then starts LoadHistoryTask. The task posts a
 * HistoryLoadRunnable to the UI thread, which reads the history preferences, fills urls and
 * titles, and sets preferences and adapter. The delete handler relies on those fields, so it does
 * real work only once the loader has filled urls.
 */
package app.bookmarks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.HistoryAdapter;

public class HistoryFragment extends Fragment {
    public HistoryAdapter adapter;
    public CardView deleteAllButton;
    public ImageView emptyImage;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    /**
     * One map per history item, keyed by titleKey and linkKey; the key strings are the same as in
     * BookmarkFragment.
     */
    public ArrayList<HashMap<String, String>> entries;
    public String linkKey = "hlink";
    /**
     * Parallel to urls, newest first; the same list objects are handed to HistoryAdapter.
     */
    public ArrayList<String> titles;
    public RecyclerView recyclerView;
    /**
     * Assigned by HistoryLoadRunnable, so it remains null until that runnable has run.
     */
    public SharedPreferences preferences;
    public String titleKey = "htitle";
    public ArrayList<String> urls;

    /**
     * Used only to move the loader onto the UI thread; its pre and post steps do nothing.
     */
    public class LoadHistoryTask extends AsyncTask<String, Void, String> {
        // Outer fragment, read by the runnable posted to the UI thread
        final HistoryFragment fragment = HistoryFragment.this;

        public LoadHistoryTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // The posted runnable changes views, so it runs on the UI thread; getActivity() is
            // called from the background thread and has to be non-null then.
            getActivity().runOnUiThread(new HistoryLoadRunnable(this));

            return null;
        }

        @Override
        public void onPostExecute(String s) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bookmark_history_list_fragment, container, false);
        this.emptyImage = root.findViewById(R.id.book_history_emptyImg);
        this.emptyText = root.findViewById(R.id.book_history_emptyTxt);
        this.emptyImage.setImageResource(R.drawable.box);
        // Only the empty-state text differs from the bookmark screen; both screens inflate the
        // same layout and view ids.
        this.emptyText.setText("No Any History");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView = root.findViewById(R.id.book_history_recyclerview);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), layoutManager.getOrientation()));
        this.deleteAllButton = root.findViewById(R.id.deleteAllBookHistory);
        this.emptyLayout = root.findViewById(R.id.book_history_emptylist);
        // The lists are created before the task starts, because the runnable appends to them.
        this.urls = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceType"})
            public void onClick(View v) {
                // urls is filled only by the loader, which has already assigned preferences, so
                // the clear below never meets a null preferences field.
                if (HistoryFragment.this.urls.size() != 0) {
                    new AlertDialog.Builder(HistoryFragment.this.getActivity(), R.style.MyDialogTheme).setTitle("Delete").setMessage("Do You Really Want To Clear All History?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Removes every key in the history preferences file, and commit()
                            // writes it before the lists and views are reset.
                            HistoryFragment.this.preferences.edit().clear().commit();
                            HistoryFragment.this.urls.clear();
                            HistoryFragment.this.titles.clear();
                            Toast.makeText(HistoryFragment.this.getActivity(), "Browser History Clear!", Toast.LENGTH_LONG).show();
                            // The old adapter is swapped for one over the emptied lists, and the
                            // empty layout takes the list's place; the delete button is not hidden
                            // here.
                            HistoryFragment.this.adapter = new HistoryAdapter(HistoryFragment.this.getActivity(), HistoryFragment.this.urls, HistoryFragment.this.titles, HistoryFragment.this.preferences);
                            HistoryFragment.this.recyclerView.setAdapter(HistoryFragment.this.adapter);
                            HistoryFragment.this.adapter.notifyDataSetChanged();
                            HistoryFragment.this.recyclerView.setVisibility(View.GONE);
                            HistoryFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }).setNegativeButton(android.R.string.no, null).show();
                } else {
                    Toast.makeText(HistoryFragment.this.getActivity(), "No Any One History!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Runs last, once every view and both lists used by the runnable have been set.
        new LoadHistoryTask().execute();
        return root;
    }
}
