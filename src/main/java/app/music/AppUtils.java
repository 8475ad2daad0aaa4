/*
 * Static helpers shared by the music screens: the public music download folder, time formatting
 * for the player, and opening web or store pages through ACTION_VIEW intents.
 */
package app.music;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtils {

    public static String getMusicDirectory() {
        return Environment.getExternalStorageDirectory() + "/Music Downloader/MP3";
    }

    public static File getDownloadDir() {
        File dir = new File(getMusicDirectory());
        dir.mkdirs();
        return dir;
    }

    public static String formatTime(String pattern, int millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC keeps the millisecond count a plain duration, so 65000 with "mm:ss" gives "01:05"
        // whatever the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static void openAppPage(Context context, String packageName) {
        try {
            // The market scheme is tried first; when no activity handles it, startActivity throws
            // ActivityNotFoundException and the web store page opens instead.
            openUri(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openUri(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Opens a web address, or the store page when the link is a package name. */
    public static void openLink(Context context, String link) {
        // Any other text is taken as a package name, so a link without a scheme goes to that
        // package's store page.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            openUri(context, link);
        } else {
            openAppPage(context, link);
        }
    }

    private static void openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a context that is not an activity start the view.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
