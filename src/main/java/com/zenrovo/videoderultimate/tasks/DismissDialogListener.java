/*
 * Dialog button handler that closes downloadVideo's static progress dialog, unless the static
 * skipDialog flag is set.
 */
package com.zenrovo.videoderultimate.tasks;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(downloadVideo.DownloadDialogs dialogs) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!downloadVideo.skipDialog) {
            downloadVideo.progressDialog.dismiss();
        }
    }

}
