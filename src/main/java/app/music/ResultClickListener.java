package app.music;

import android.view.View;

import com.zenrovo.videoderultimate.Mp3Downloader.MainMusicActivity;
import com.zenrovo.videoderultimate.Mp3Downloader.SuggestionAdapter;

import java.util.List;

public class ResultClickListener implements View.OnClickListener{
    public final List items;
    public final SuggestionAdapter holder;
    public final int position;
    public ResultClickListener(SuggestionAdapter holder, List items, int position)
    {
        this.holder=holder;
        this.items=items;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // The list entry at position is cast to CharSequence; any other element type throws
        // ClassCastException.
        holder.activity.searchInput.setText((CharSequence) items.get(position));
        MainMusicActivity activity = holder.activity;
        // The search reads the text back from the field it was just set on.
        activity.search(activity.searchInput.getText().toString());
        holder.activity.hideKeyboard(holder.activity.searchInput);
        // Results are shown and suggestions hidden only after the search has started.
        holder.activity.resultLayout.setVisibility(View.VISIBLE);
        holder.activity.suggestionLayout.setVisibility(View.GONE);
    }
}
