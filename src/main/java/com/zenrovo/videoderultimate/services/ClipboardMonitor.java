/*
 * Foreground service that listens for clipboard changes from onCreate until onDestroy.
 * onStartCommand posts the ongoing notification, whose stop action sends ACTION_STOP to Receiver.
 * On each change onPrimaryClipChanged pulls the first http link out of the copied text and passes
 * it to downloadVideo.startDownload with fromMonitor set to true.
 */
package com.zenrovo.videoderultimate.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.receiver.Receiver;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import okhttp3.HttpUrl;

/**
 * Foreground service that hands every link copied while it runs to downloadVideo, as coming from
 * the monitor. Its notification has a stop action, sent to Receiver.
 */
public class ClipboardMonitor extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final String ACTION_START = "com.zenrovo.videoderultimate.action.startforeground";
    public static final String ACTION_STOP = "com.zenrovo.videoderultimate.action.stopforeground";

    /**
     * Kept so the same manager can remove the listener in onDestroy.
     */
    private ClipboardManager clipboard;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = getString(R.string.app_name);
        // The channel id is the package name, a dash and the app name.
        String channelId = getPackageName() + "-" + name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so this is safe on every start
            // command.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
        }
        // The stop action reaches Receiver as a broadcast with ACTION_STOP, which clears
        // "csRunning" and stops this service.
        PendingIntent stop = PendingIntent.getBroadcast(this, 0,
                new Intent(this, Receiver.class).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE);
        // Every start command posts with id 1, so repeated starts update one notification instead
        // of adding more.
        startForeground(1, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(name)
                .setContentText(getString(R.string.aio_auto))
                .addAction(0, getString(R.string.monitor_stop), stop)
                .build());
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        // String.valueOf turns a null text into "null", which has no "http" and is ignored below.
        String text = String.valueOf(clip.getItemAt(0).getText());
        int start = text.indexOf("http");
        if (start >= 0) {
            String link = text.substring(start).split("\\s+")[0];
            // HttpUrl.parse only accepts well-formed http and https addresses, so text such as
            // "httpfoo" is dropped.
            if (HttpUrl.parse(link) != null) {
                downloadVideo.startDownload(this, link, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
