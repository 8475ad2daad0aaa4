/*
 * Downloads an address straight into a file in the app-specific external Downloads folder and
 * reports the outcome with a toast. The target file is fixed before the request starts, so the
 * success message and the failure cleanup both refer to the same path.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.zenrovo.videoderultimate.R;

import java.io.File;

import app.callback.AsyncCallback;
import app.http.CallExecutor;
import app.http.SimpleRequest;
import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Saves a media address as name + extension into the app's download folder, off the main thread. */
public class FileSaver {

    public static File getFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Creates the folder when it is missing; the result is not checked, and an existing folder
        // is fine.
        folder.mkdirs();
        return folder;
    }

    public static void save(final Context context, String url, String name, String extension) {
        final File file = new File(getFolder(context), name + extension);
        new CallExecutor(new SimpleRequest(url, null, null, null, 0)).execute(new AsyncCallback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Streams the body into the file without holding it in memory; the sink is closed
                // even when the copy throws, and an existing file with the same name is
                // overwritten.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
                return file;
            }

            @Override
            public void onResponse(Object result, int id) {
                Toast.makeText(context, context.getString(R.string.file_saved, file.getName()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Removes whatever part of the file was written before the failure.
                file.delete();
                Toast.makeText(context, R.string.file_save_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
