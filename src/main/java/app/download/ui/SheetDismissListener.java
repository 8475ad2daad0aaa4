/*
 * Dismiss listener that hands each dismissal of its dialog to the SelectionCallback's onDismissed;
 * the controller argument goes unused.
 */
package app.download.ui;

import android.content.DialogInterface;

public class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadController.SelectionCallback callback;

    public SheetDismissListener(DownloadController ctrl, DownloadController.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
    }
}
