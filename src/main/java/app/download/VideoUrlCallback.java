package app.download;

import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import tc.b_2;
import tc.d_2;
import tc.y_2;

import v7.s_2;

/**
 * Reads the first main_mv_urls entry under the photo node and saves it as an .mp4.
 */
public class VideoUrlCallback implements d_2<s_2> {
    @Override
    public void a(b_2<s_2> call, Throwable th) {
        StringBuilder message = new StringBuilder("response1122334455:   Failed");
        message.append(0);
        message.append(" ");
        message.append(call);
        System.out.println(message.toString());
        // The loading dialog is dismissed only while the hidden flag is unset.
        if (!downloadVideo.loadingDialogHidden) {
            downloadVideo.loadingDialog.dismiss();
        }
    }

    @Override
    public void b(b_2<s_2> call, y_2<s_2> response) {
        Object obj;
        x7.s_2.e_2 node = response.b.a.c("photo");
        if (node != null) {
            obj = node.g;
        } else {
            obj = null;
        }
        downloadVideo.videoUrl = ((s_2) obj).e("main_mv_urls").a().a.get(0).b().e("url").d();
        StringBuilder message = new StringBuilder("response1122334455worURL:   ");
        message.append(downloadVideo.videoUrl);
        System.out.println(message.toString());
        // An empty URL saves nothing and leaves the loading dialog open.
        if (!downloadVideo.videoUrl.equals("")) {
            try {
                if (!downloadVideo.loadingDialogHidden) {
                    downloadVideo.loadingDialog.dismiss();
                }
                // The file name is snackvideo_ plus the current time in milliseconds.
                FileSaver.save(downloadVideo.context, downloadVideo.videoUrl, "snackvideo_" + System.currentTimeMillis(), ".mp4");
                // The shared field is cleared so a later call does not reuse this URL.
                downloadVideo.videoUrl = "";
            } catch (Exception e) {
                e.printStackTrace();
                downloadVideo.context.getResources().getString(R.string.somthing);
            }
        }
    }
}
