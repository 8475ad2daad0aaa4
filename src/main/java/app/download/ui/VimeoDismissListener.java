/*
 * Dismiss listener keeping a SheetCallback; on dismissal it only throws NullPointerException when
 * that callback is null.
 */
package app.download.ui;

import android.content.DialogInterface;

import java.util.Objects;

public class VimeoDismissListener implements DialogInterface.OnDismissListener {
    public final SheetViews.SheetCallback callback;

    public VimeoDismissListener(SheetViews.SheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing needs no work beyond a valid callback
        Objects.requireNonNull(callback);
    }
}
