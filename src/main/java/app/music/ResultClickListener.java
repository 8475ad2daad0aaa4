/*
 * Handles a click on a suggestion row. It puts the item at the stored position into the activity's
 * search box, searches that text, hides the keyboard and swaps the suggestion layout for the
 * result layout.
 */
package app.music;

import android.view.View;

import com.zenrovo.videoderultimate.Mp3Downloader.SuggestionAdapter;

import java.util.List;

public class ResultClickListener implements View.OnClickListener{
    public final List items;
    public final SuggestionAdapter adapter;
    public final int position;
    public ResultClickListener(SuggestionAdapter adapter, List items, int position)
    {
        this.adapter=adapter;
        this.items=items;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // The cast requires each list item to be a CharSequence.
        adapter.activity.searchInput.setText((CharSequence) items.get(position));
        adapter.activity.search(adapter.activity.searchInput.getText().toString());
        adapter.activity.hideKeyboard(adapter.activity.searchInput);
        adapter.activity.resultLayout.setVisibility(View.VISIBLE);
        adapter.activity.suggestionLayout.setVisibility(View.GONE);
    }
}
