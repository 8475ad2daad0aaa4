/*
 * Handles a chosen quality by casting the callback to SheetOptionsCallback and looking up the
 * value in its qualityItems. The entry's address becomes the activity's selectedUrl and is opened,
 * then its quality label is applied. A missing entry throws NullPointerException, and a callback
 * of another type throws ClassCastException.
 */
package app.download.ui;

import android.util.Log;

import app.ui.listeners.SheetOptionsCallback;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import java.util.Objects;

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
        Objects.requireNonNull(options.qualityItems.get(value));
        activity.selectedUrl = ((QualityItem) options.qualityItems.get(value)).url;
        activity.openUrl(activity.selectedUrl);
        Objects.requireNonNull(options.qualityItems.get(value));
        activity.applySelection(((QualityItem) options.qualityItems.get(value)).quality);
    }
}
