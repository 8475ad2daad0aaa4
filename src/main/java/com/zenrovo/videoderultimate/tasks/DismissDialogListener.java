package com.zenrovo.videoderultimate.tasks;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(downloadVideo.DownloadDialogs downloadVideo) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (!downloadVideo.skipDialog) {
            downloadVideo.progressDialog.dismiss();
        }
    }

}
