/*
 * Receives the song download for DownloadDialog. The body is copied to a file on the worker thread
 * while percentages are posted through the dialog's handler, and the result handlers restore the
 * dialog's buttons on the main thread. After a success it may also ask for a rating, depending on
 * a stored score value.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.callback.AsyncCallback;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Writes the downloaded song into the folder, showing progress, then offers to open it. */
public class DownloadListener extends AsyncCallback {
    public final DownloadDialog downloadDialog;
    public final File dir;
    public final String fileName;

    public DownloadListener(DownloadDialog dialog, File dir, String fileName) {
        this.downloadDialog = dialog;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        ResponseBody body = response.body();
        // contentLength is -1 when the server sends no length, and no progress is posted then.
        long total = body.contentLength();
        File file = new File(dir, fileName);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks, so the whole song is never held in memory.
            byte[] buffer = new byte[8192];
            long done = 0;
            int shown = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Posts only when the whole percent changes: for a 1,000,000-byte body the first
                // 8192 bytes give 0, the second chunk at 16384 bytes gives 1, so there are at most
                // 101 posts.
                if (total > 0 && done * 100 / total != shown) {
                    shown = (int) (done * 100 / total);
                    // A separate final copy is needed because the runnable captures it while shown
                    // keeps changing.
                    final int percent = shown;
                    downloadDialog.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.downloadProgress.setProgress(percent);
                            downloadDialog.progressText.setText(percent + "%");
                        }
                    });
                }
            }
        } catch (IOException e) {
            // An I/O failure removes the partial file and rethrows, so the failure path runs.
            file.delete();
            throw e;
        }
        return file;
    }

    @Override
    public void onResponse(Object result, int id) {
        downloadDialog.file = (File) result;
        downloadDialog.downloading = false;
        downloadDialog.progressLayout.setVisibility(View.GONE);
        downloadDialog.openButton.setVisibility(View.VISIBLE);
        Context context = downloadDialog.openButton.getContext();
        // The application context keeps the toast independent of the dialog's lifetime.
        Toast.makeText(context.getApplicationContext(), "Saved " + fileName, Toast.LENGTH_LONG).show();
        // The prompt appears only while the dialog is still open and "score_status" in the "data"
        // preferences is 0, which is also its value when absent.
        if (downloadDialog.active && context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("score_status", 0) == 0) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate us")
                    .setMessage("Enjoying the app? Please rate it.")
                    .setPositiveButton("Rate", new RateAppListener(this))
                    .setNegativeButton("Later", null)
                    .show();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        downloadDialog.downloading = false;
        downloadDialog.progressLayout.setVisibility(View.GONE);
        // Brings back the download button so the user can try again.
        downloadDialog.downloadButton.setVisibility(View.VISIBLE);
        Toast.makeText(downloadDialog.downloadButton.getContext().getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
    }
}
