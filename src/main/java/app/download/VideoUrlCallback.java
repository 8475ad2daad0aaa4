/*
 * Handles the result of a Retrofit call. It takes the first URL from the response's
 * photo.main_mv_urls array, stores it in downloadVideo.videoUrl and passes it to FileSaver under a
 * time-stamped name. Unless downloadVideo.skipDialog is set, the shared progress dialog is
 * dismissed on failure, on success and on an empty result. An empty URL, or an exception from the
 * save, shows the error toast.
 */
package app.download;

import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoUrlCallback implements Callback<JsonObject> {
    @Override
    public void onFailure(Call<JsonObject> call, Throwable th) {
        System.out.println("response1122334455:   Failed" + 0 + " " + call);
        // A network failure only closes the dialog and shows no toast.
        if (!downloadVideo.skipDialog) {
            downloadVideo.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // get returns null when the body has no "photo" key, which leads to the empty-URL branch
        // below.
        JsonObject photo = (JsonObject) (response.body() != null ? response.body().get("photo") : null);
        // No body, no photo node or no url in its list gives an empty URL.
        JsonArray urls = photo != null && photo.has("main_mv_urls") ? photo.getAsJsonArray("main_mv_urls") : new JsonArray();
        // Only the first entry's "url" is used, so with two entries the second is ignored.
        downloadVideo.videoUrl = urls.size() > 0 ? urls.get(0).getAsJsonObject().get("url").getAsString() : "";
        System.out.println("response1122334455worURL:   " + downloadVideo.videoUrl);
        // An empty URL saves nothing: the loading dialog closes and the error is shown.
        if (!downloadVideo.videoUrl.equals("")) {
            try {
                if (!downloadVideo.skipDialog) {
                    downloadVideo.progressDialog.dismiss();
                }
                FileSaver.save(downloadVideo.context, downloadVideo.videoUrl, "snackvideo_" + System.currentTimeMillis(), ".mp4");
                // This runs only after save returns, so an exception leaves the URL in the shared
                // field.
                downloadVideo.videoUrl = "";
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(downloadVideo.context, downloadVideo.context.getResources().getString(R.string.somthing), Toast.LENGTH_LONG).show();
            }
        } else {
            if (!downloadVideo.skipDialog) {
                downloadVideo.progressDialog.dismiss();
            }
            Toast.makeText(downloadVideo.context, downloadVideo.context.getResources().getString(R.string.somthing), Toast.LENGTH_LONG).show();
        }
    }
}
