/*
 * Builds the owner task's non-cancelable loading dialog, and it runs on the main looper, where the
 * task posts it.
 */
package app.download2;

import android.app.ProgressDialog;

public class ProgressDialogInit implements Runnable {
    public final DownloadSheetTask owner;

    public ProgressDialogInit(DownloadSheetTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setMessage("Fetching downloader...");
        owner.progressDialog.setCancelable(false);
    }
}
