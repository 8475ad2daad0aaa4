/*
 * Screen for MP3 search that swaps between a list of earlier searches and a ViewPager with one
 * EngineFragment per entry in EnginePagerAdapter.pageTitles. Earlier searches live as a JSON array
 * under "suggestions" in the "music" preferences and are loaded into the list that
 * SuggestionAdapter also holds. The search action calls search, which updates that list and passes
 * the query to every fragment in the static EnginePagerAdapter.fragments list. onCreate must fill
 * that list before the pager and the search action use it.
 */
package com.zenrovo.videoderultimate.Mp3Downloader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrovo.videoderultimate.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.music.EngineFragment;
import app.music.EnginePagerAdapter;

/** MP3 search: earlier searches as suggestions, and the songs each engine finds on its own page. */
public class MainMusicActivity extends AppCompatActivity {
    public EditText searchInput;
    public View suggestionLayout;
    public View resultLayout;
    public SharedPreferences prefs;
    /**
     * The same list object is handed to SuggestionAdapter, so changes made here show after
     * notifyDataSetChanged.
     */
    public final List<String> suggestions = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_music);
        searchInput = findViewById(R.id.searchInput);
        suggestionLayout = findViewById(R.id.suggestionLayout);
        resultLayout = findViewById(R.id.resultLayout);

        prefs = getSharedPreferences("music", MODE_PRIVATE);
        try {
            // A missing key reads as "[]", which gives no suggestions.
            JSONArray saved = new JSONArray(prefs.getString("suggestions", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                suggestions.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // Clearing drops any entries added before the bad element, so broken data gives an
            // empty list rather than a partial one.
            suggestions.clear();
        }
        suggestionAdapter = new SuggestionAdapter(this, suggestions);
        RecyclerView suggestionList = findViewById(R.id.suggestionList);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionList.setAdapter(suggestionAdapter);

        // The list is static and outlives the activity, so it is emptied and refilled with one new
        // fragment per page index on every create.
        EnginePagerAdapter.fragments.clear();
        for (int i = 0; i < EnginePagerAdapter.pageTitles.length; i++) {
            EnginePagerAdapter.fragments.add(EngineFragment.newInstance(i));
        }
        // After a recreation the FragmentManager already holds the old fragments; each one
        // replaces the new instance at its "engine" index, so searches reach the fragments
        // actually on screen. This must run after the loop above, because set needs the index to
        // exist.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof EngineFragment) {
                EnginePagerAdapter.fragments.set(restored.requireArguments().getInt("engine"), restored);
            }
        }
        ViewPager pager = findViewById(R.id.enginePager);
        // A limit of page count minus one keeps every engine page alive, not only the neighbours
        // of the visible one.
        pager.setOffscreenPageLimit(EnginePagerAdapter.pageTitles.length - 1);
        pager.setAdapter(new EnginePagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.engineTabs)).setupWithViewPager(pager);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search(searchInput.getText().toString());
                hideKeyboard(searchInput);
                resultLayout.setVisibility(View.VISIBLE);
                suggestionLayout.setVisibility(View.GONE);
                return true;
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box switches back from results to suggestions.
                suggestionLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.downloadedButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMusicActivity.this, DownloadedActivity.class));
            }
        });
    }

    /** Stores the query as the newest suggestion and searches it on every engine page. */
    public void search(String query) {
        // A blank or whitespace-only query does nothing: nothing is stored and no engine is
        // searched.
        query = query.trim();
        if (query.isEmpty()) {
            return;
        }
        // Removing before inserting keeps each query once and moves a repeat to the top: ["a",
        // "b"] searched with "b" becomes ["b", "a"].
        suggestions.remove(query);
        suggestions.add(0, query);
        // The whole list is saved again as a JSON array each time.
        prefs.edit().putString("suggestions", new JSONArray(suggestions).toString()).apply();
        suggestionAdapter.notifyDataSetChanged();
        // Every item in this list is an EngineFragment, as onCreate built it, so the cast holds.
        for (Fragment fragment : EnginePagerAdapter.fragments) {
            ((EngineFragment) fragment).search(query);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view in the focused window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
