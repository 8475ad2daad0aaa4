package app.download.ui;

import android.util.Log;

import app.ui.listeners.SheetOptionsCallback;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import java.util.Objects;

/**
 * The callback must be a SheetOptionsCallback, or the cast throws.
 */
public class VimeoItemSelectListener implements QualityAdapter.QualityListener {
    public final SheetViews.SheetCallback callback;

    public VimeoItemSelectListener(SheetViews.SheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSelect(String value) {
        Log.e("OOOOO===>", "===On Click Download===" + value);
        SheetOptionsCallback options = (SheetOptionsCallback) callback;
        Log.e("OOOOO===>", "===On Click Vimeo");
        SearchActivityDataaa activity = options.owner.activity;
        // Throws unless value keys a non-null entry in qualityItems.
        Objects.requireNonNull((QualityItem) options.qualityItems.get(value));
        activity.selectedUrl = ((QualityItem) options.qualityItems.get(value)).url;
        SearchActivityDataaa activity1 = options.owner.activity;
        activity1.openUrl(activity1.selectedUrl);
        SearchActivityDataaa activity2 = options.owner.activity;
        Objects.requireNonNull((QualityItem) options.qualityItems.get(value));
        activity2.applySelection(((QualityItem) options.qualityItems.get(value)).quality);
    }
}
