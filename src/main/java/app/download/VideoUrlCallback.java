package app.download;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the first main_mv_urls entry under the photo node and saves it as an .mp4.
 */
public class VideoUrlCallback implements Callback<JsonObject> {
    @Override
    public void onFailure(Call<JsonObject> call, Throwable th) {
        StringBuilder message = new StringBuilder("response1122334455:   Failed");
        message.append(0);
        message.append(" ");
        message.append(call);
        System.out.println(message.toString());
        // The loading dialog is dismissed only while the hidden flag is unset.
        if (!downloadVideo.skipDialog) {
            downloadVideo.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Object obj;
        JsonElement node = response.body().get("photo");
        if (node != null) {
            obj = node;
        } else {
            obj = null;
        }
        downloadVideo.videoUrl = ((JsonObject) obj).get("main_mv_urls").getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        StringBuilder message = new StringBuilder("response1122334455worURL:   ");
        message.append(downloadVideo.videoUrl);
        System.out.println(message.toString());
        // An empty URL saves nothing and leaves the loading dialog open.
        if (!downloadVideo.videoUrl.equals("")) {
            try {
                if (!downloadVideo.skipDialog) {
                    downloadVideo.progressDialog.dismiss();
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
