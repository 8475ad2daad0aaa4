/*
 * Static entry point startDownload records the caller's context and the fromMonitor choice in
 * static fields, then resolves the link. Snack links go through a Retrofit GET with a
 * VideoUrlCallback; every other link goes to Downloader.fetch, wrapped in a DownloadCallback
 * around one of two ResultListeners. DownloadDialogs serves in-app links and relies on the
 * progress dialog opened in startDownload. OverlayDialogs serves monitor links and draws over
 * other apps. All of this state is static, so a new call replaces the dialogs and context of the
 * previous one.
 */
package com.zenrovo.videoderultimate.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;

import app.download.DownloadClickListener;
import app.download.FileSaver;
import app.download.VideoUrlCallback;
import d8.Downloader;
import f8.MediaItem;
import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Turns a link into saved files. Links from the app show a progress dialog, then save the one
 * media found or offer a choose-one dialog; links from the clipboard monitor show the found media
 * in an overlay dialog with a floating button that reopens it. Snack links are read as JSON.
 */
public class downloadVideo {
    /**
     * Read later by the listeners when results arrive, so it is the context of the latest
     * startDownload call.
     */
    public static Context context;
    /**
     * Only created for in-app links, and only DownloadDialogs dismisses it; OverlayDialogs never
     * touches it.
     */
    public static ProgressDialog progressDialog;
    public static boolean skipDialog;
    public static Dialog downloadDialog;
    public static WindowManager windowManager;
    /**
     * At most one floating button is kept; OverlayDialogs removes the old one before adding a new
     * one.
     */
    public static View floatingView;
    public static String videoUrl = "";

    public interface ResultListener {
        void onSingleResult(MediaItem item);

        void onMultipleResults(ArrayList<MediaItem> items);
    }

    interface SnackApi {
        @GET
        Call<JsonObject> photo(@Url String url);
    }

    public static void startDownload(Context ctx, String url, boolean fromMonitor) {
        context = ctx;
        skipDialog = fromMonitor;
        // The monitor runs as a service with no activity, so no progress dialog is shown for its
        // links.
        if (!fromMonitor) {
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(ctx.getString(R.string.genarating_download_link));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        HttpUrl link = HttpUrl.parse(url);
        if (link != null && (url.contains("sck.io") || url.contains("snackvideo"))) {
            new Retrofit.Builder().baseUrl(link.resolve("/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build().create(SnackApi.class).photo(url).enqueue(new VideoUrlCallback());
        } else {
            // The listener is chosen here by where the link came from: overlay dialogs for the
            // monitor, regular dialogs for the app.
            Downloader.fetch(url, new DownloadCallback(fromMonitor ? new OverlayDialogs() : new DownloadDialogs()));
        }
    }

    private static String label(MediaItem item) {
        // Example: a "video/mp4" item at ".../x/clip.mp4" reads "video/mp4  clip.mp4", with two
        // spaces.
        return item.mimeType + "  " + Uri.parse(item.url).getLastPathSegment();
    }

    /** Results of a link given in the app: one is saved at once, several are offered to choose. */
    public static class DownloadDialogs implements ResultListener {
        @Override
        public void onSingleResult(MediaItem item) {
            // progressDialog exists here because this listener is only used when startDownload was
            // called with fromMonitor false.
            progressDialog.dismiss();
            // A single result is saved at once, always with a ".mp4" extension and a name of
            // "Linkedin_" plus the current time in milliseconds.
            FileSaver.save(context, item.url, "Linkedin_" + System.currentTimeMillis(), ".mp4");
        }

        @Override
        public void onMultipleResults(ArrayList<MediaItem> items) {
            progressDialog.dismiss();
            // urls and labels share indexes, so the entry tapped in the list maps to the matching
            // address in urls.
            ArrayList<String> urls = new ArrayList<>();
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                urls.add(items.get(i).url);
                labels[i] = label(items.get(i));
            }
            new AlertDialog.Builder(context)
                    .setTitle(R.string.choose_media)
                    .setItems(labels, new DownloadItemListener(this, urls))
                    .setNegativeButton(R.string.cancel_option, new DismissDialogListener(this))
                    .show();
        }
    }

    /** Results of a copied link: an overlay dialog with a button per media, and a floating button. */
    public static class OverlayDialogs implements ResultListener {
        @Override
        public void onSingleResult(MediaItem item) {
            // One result is wrapped in a list, so it gets the same overlay as several.
            ArrayList<MediaItem> items = new ArrayList<>();
            items.add(item);
            onMultipleResults(items);
        }

        @Override
        public void onMultipleResults(ArrayList<MediaItem> items) {
            // From Android M drawing over other apps needs a granted permission; without it only a
            // toast shows and nothing is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                Toast.makeText(context, R.string.overlay_needed, Toast.LENGTH_LONG).show();
                return;
            }
            // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O; older versions
            // use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            downloadDialog = new Dialog(context);
            downloadDialog.setContentView(R.layout.download_dialog);
            // The window type is set before show, so the dialog can appear over other apps even
            // though context is a service.
            downloadDialog.getWindow().setType(type);
            LinearLayout list = downloadDialog.findViewById(R.id.media_list);
            // All buttons share one base name and pass their 1-based number, so the items of one
            // link get related names.
            String baseName = "Video_" + System.currentTimeMillis();
            for (int i = 0; i < items.size(); i++) {
                MediaItem item = items.get(i);
                Button button = new Button(context);
                button.setText(label(item));
                button.setOnClickListener(new DownloadClickListener(item.mimeType, item.url, baseName, String.valueOf(i + 1)));
                list.addView(button);
            }
            downloadDialog.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this));

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Removing an attached floating button first keeps only one on screen; removing one
            // that is not attached would throw.
            if (floatingView != null && floatingView.isAttachedToWindow()) {
                windowManager.removeView(floatingView);
            }
            floatingView = LayoutInflater.from(context).inflate(R.layout.floating_view, null);
            // The button shows the dialog held in the static field at the time of the tap, which
            // is the one built by the latest call.
            floatingView.setOnClickListener(v -> downloadDialog.show());
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // The button sits on the right edge, centred vertically.
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(floatingView, params);
            downloadDialog.show();
        }
    }
}
