/*
 * Dismiss listener that passes every dismissal of its dialog to the SelectionCallback's
 * onDismissed; the controller argument is accepted but not stored.
 */
package app.download.ui;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadController.SelectionCallback callback;

    public DialogDismissListener(DownloadController ctrl, DownloadController.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDismissed();
    }
}
