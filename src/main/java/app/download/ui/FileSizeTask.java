/*
 * Fetches a download's size off the main thread and writes it into a row's size label, formatted
 * by the adapter. doInBackground opens a connection and reads the reported content length, and any
 * exception yields 0. onPostExecute runs on the UI thread and sets the label only for positive
 * sizes, leaving it unchanged otherwise.
 */
package app.download.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileSizeTask extends AsyncTask<Void, Void, Long> {
    public final String url;
    public final TextView sizeView;
    public final Activity activity;
    public final QualityAdapter adapter;

    public FileSizeTask(QualityAdapter adapter, String url, TextView sizeView, Activity activity) {
        this.adapter = adapter;
        this.url = url;
        this.sizeView = sizeView;
        this.activity = activity;
    }

    @Override
    public Long doInBackground(Void... voids) {
        long size;
        try {
            URL u = new URL(url);
            URLConnection urlConnection = u.openConnection();
            // getContentLength returns -1 when the length is unknown or exceeds Integer.MAX_VALUE,
            // and that -1 is returned as is.
            size = urlConnection.getContentLength();
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        } catch (Exception e) {
            size = 0;
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void onPostExecute(Long size) {
        super.onPostExecute(size);
        Log.d("SSSVVV--->", "===Value===" + size);
        // A length of -1 means the server did not report one
        if (size > 0) {
            sizeView.setText(adapter.getSizeWithFormat(size, activity));
        }
    }
}
