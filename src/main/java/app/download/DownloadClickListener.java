/*
 * Handles a tap on a download choice. If a window manager is set, it removes the floating view
 * held in downloadVideo's static state. It then passes the URL and a name of the form
 * baseName_suffix to FileSaver and dismisses the download dialog.
 */
package app.download;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.zenrovo.videoderultimate.tasks.downloadVideo;

public class DownloadClickListener implements View.OnClickListener {
    public final String url;
    public final String suffix;
    public final String mimeType;
    public final String baseName;

    public DownloadClickListener(String mimeType, String url, String baseName, String suffix) {
        this.mimeType = mimeType;
        this.url = url;
        this.baseName = baseName;
        this.suffix = suffix;
    }

    @Override
    public void onClick(View v) {
        WindowManager windowManager = downloadVideo.windowManager;
        if (windowManager != null) {
            try {
                // A failure here is only logged, so the save below still runs.
                windowManager.removeView(downloadVideo.floatingView);
            } catch (Exception e) {
                Log.i("LOGClipboard111111", "error is " + e.getMessage());
            }
        }

        // mimeType must be non-null. Only an exact "audio/mp4" gets ".mp3"; every other type gets
        // ".mp4", so "video/mp4" with baseName "clip" and suffix "720" saves "clip_720" as ".mp4".
        if(mimeType.equals("audio/mp4")){
            FileSaver.save(downloadVideo.context,url,baseName+"_"+suffix, ".mp3");
        }else{
            FileSaver.save(downloadVideo.context,url,baseName+"_"+suffix, ".mp4");
        }
        downloadVideo.downloadDialog.dismiss();

    }
}
