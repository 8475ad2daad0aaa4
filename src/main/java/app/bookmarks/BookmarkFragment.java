/*
 * Shows the saved browser bookmarks in a list and lets the user delete them all. onCreateView
 * inflates the shared list layout, sets up the RecyclerView and the delete-all button, then starts
 * LoadBookmarksTask. The task's background step posts a BookmarkLoadRunnable back to the UI
 * thread, and that runnable reads the bookmark preferences, fills links and titles, assigns
 * preferences and adapter, and switches between the list and the empty layout. The delete handler
 * works on these same fields, so it depends on the runnable having run first; while links is empty
 * it only shows a toast.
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

import app.adapters.BookmarkAdapter;

public class BookmarkFragment extends Fragment {
    public BookmarkAdapter adapter;
    public CardView deleteAllButton;
    public ImageView emptyImage;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    /**
     * One map per bookmark, keyed by titleKey and linkKey, rebuilt from scratch by each load.
     */
    public ArrayList<HashMap<String, String>> entries;
    public String linkKey = "hlink";
    /**
     * Parallel to titles: index i of both lists describes the same bookmark, newest first, and
     * these same list objects are passed to BookmarkAdapter.
     */
    public ArrayList<String> links;
    public RecyclerView recyclerView;
    /**
     * Not set in this class; BookmarkLoadRunnable assigns it, so it stays null until that runnable
     * has run.
     */
    public SharedPreferences preferences;
    public String titleKey = "htitle";
    public ArrayList<String> titles;

    /**
     * Its only work is to hand the loader to the UI thread; onPreExecute and onPostExecute add
     * nothing.
     */
    public class LoadBookmarksTask extends AsyncTask<String, Void, String> {
        // Outer fragment, read by the runnable posted to the UI thread
        final BookmarkFragment fragment = BookmarkFragment.this;

        public LoadBookmarksTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // The runnable changes views, so it is posted to the UI thread; getActivity() is read
            // here off the background thread and must still be non-null at that point.
            getActivity().runOnUiThread(new BookmarkLoadRunnable(this));
            return null;
        }

        @Override
        public void onPostExecute(String s) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bookmark_history_list_fragment, container, false);
        this.links = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.emptyImage = root.findViewById(R.id.book_history_emptyImg);
        this.emptyText = root.findViewById(R.id.book_history_emptyTxt);
        this.emptyImage.setImageResource(R.drawable.box);
        this.emptyText.setText("No bookmarks found!");
        this.deleteAllButton = root.findViewById(R.id.deleteAllBookHistory);
        this.emptyLayout = root.findViewById(R.id.book_history_emptylist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView = root.findViewById(R.id.book_history_recyclerview);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), layoutManager.getOrientation()));
        this.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceType"})
            public void onClick(View v) {
                // links becomes non-empty only after the loader has also assigned preferences, so
                // this check also keeps the clear below from running while preferences is null.
                if (BookmarkFragment.this.links.size() != 0) {
                    new AlertDialog.Builder(BookmarkFragment.this.getActivity(), R.style.MyDialogTheme).setTitle("Delete").setMessage("Do You Really Want To Clear All Bookmark?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // clear() removes every key in the bookmark preferences file, not only
                            // the two JSON lists, and commit() writes synchronously before the UI
                            // is reset.
                            BookmarkFragment.this.preferences.edit().clear().commit();
                            BookmarkFragment.this.links.clear();
                            BookmarkFragment.this.titles.clear();
                            Toast.makeText(BookmarkFragment.this.getActivity(), "Browser Bookmark Clear!", Toast.LENGTH_LONG).show();
                            // A new adapter over the now empty lists replaces the old one before
                            // the list is hidden in favour of the empty layout; deleteAllButton
                            // keeps its visibility.
                            BookmarkFragment.this.adapter = new BookmarkAdapter(BookmarkFragment.this.getActivity(), BookmarkFragment.this.links, BookmarkFragment.this.titles, BookmarkFragment.this.preferences);
                            BookmarkFragment.this.recyclerView.setAdapter(BookmarkFragment.this.adapter);
                            BookmarkFragment.this.adapter.notifyDataSetChanged();
                            BookmarkFragment.this.recyclerView.setVisibility(View.GONE);
                            BookmarkFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }).setNegativeButton(android.R.string.no, null).show();
                } else {
                    Toast.makeText(BookmarkFragment.this.getActivity(), "No Any One Bookmark!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Started only after every view and both lists are bound, because the runnable it posts
        // reads recyclerView, deleteAllButton, emptyLayout, links and titles.
        new LoadBookmarksTask().execute();
        return root;
    }
}
