/*
 * Handles a choice in a list dialog. The tapped index picks a URL from the list passed in, which
 * FileSaver saves as an .mp4 named with a fixed prefix and the current time in milliseconds.
 */
package com.zenrovo.videoderultimate.tasks;

import android.content.DialogInterface;

import app.download.FileSaver;

import java.util.ArrayList;

public class DownloadItemListener implements DialogInterface.OnClickListener {

    public final ArrayList urls;

    public DownloadItemListener(downloadVideo.DownloadDialogs dialogs, ArrayList urls) {
        this.urls = urls;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        FileSaver.save(downloadVideo.context, (String) this.urls.get(which), "Linkedin_" + System.currentTimeMillis(),
                ".mp4");
    }
}
