/*
 * Closes the static download dialog held by downloadVideo when tapped; the constructor argument is
 * not kept.
 */
package com.zenrovo.videoderultimate.tasks;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public DismissClickListener(downloadVideo.OverlayDialogs dialogs) {
    }

    @Override
    public void onClick(View view) {
        downloadVideo.downloadDialog.dismiss();
    }
}
