package com.zenrovo.videoderultimate.tasks;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public DismissClickListener(downloadVideo.ProgressDialogs progressDialogs) {
    }

    @Override
    public void onClick(View view) {
        downloadVideo.downloadDialog.dismiss();
    }
}
