/*
 * Receives the downloader's result and passes it on. On error it closes the progress dialog unless
 * skipDialog is set, then shows a long toast. On success it hands either the first item or the
 * whole list to the result listener, chosen by the hasMultiple flag.
 */
package com.zenrovo.videoderultimate.tasks;

import android.widget.Toast;

import com.zenrovo.videoderultimate.R;

import d8.Downloader;

import f8.MediaItem;

import java.util.ArrayList;

public class DownloadCallback implements Downloader.DownloadListener {

    public final downloadVideo.ResultListener resultListener;

    public DownloadCallback(downloadVideo.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onError() {
        if (!downloadVideo.skipDialog) {
            downloadVideo.progressDialog.dismiss();
        }
        Toast.makeText(downloadVideo.context, downloadVideo.context.getResources().getString(R.string.somthing), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> response, boolean hasMultiple) {
        // The first element is read before the branch, so an empty list throws here, even on the
        // multiple path.
        System.out.println("myresponseis111 exp133 " + response.get(0));
        if (!hasMultiple) {
            System.out.println("myresponseis111 exp122 " + response.get(0));
            resultListener.onSingleResult(response.get(0));
            return;
        }
        System.out.println("myresponseis111 exp133 " + response.get(0));
        resultListener.onMultipleResults(response);
    }

}
