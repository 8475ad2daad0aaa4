/*
 * Handles the monitor's start and stop broadcasts: it saves whether the clipboard monitor should
 * run under "csRunning" in the "tikVideoDownloader" preferences, then starts or stops
 * ClipboardMonitor, passing the received action on to it.
 */
package com.zenrovo.videoderultimate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenrovo.videoderultimate.services.ClipboardMonitor;

/** Starts or stops the clipboard monitor for the start/stop actions, keeping "csRunning" in step. */
public class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_START counts as start; any other action, ACTION_STOP included, stops the
        // service.
        boolean start = ClipboardMonitor.ACTION_START.equals(intent.getAction());
        context.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE).edit()
                .putBoolean("csRunning", start).apply();
        Intent service = new Intent(context, ClipboardMonitor.class).setAction(intent.getAction());
        if (!start) {
            context.stopService(service);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background start must be a foreground start, and ClipboardMonitor
            // then calls startForeground in onStartCommand as required.
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
