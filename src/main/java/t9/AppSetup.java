/*
 * Fixed storage locations: the status folders scanned by StatusFragment, and the folder that saves
 * are copied into, which init creates.
 */
package t9;

import android.os.Environment;

import java.io.File;

public class AppSetup {
    /** WhatsApp's status folders under external storage: the old place and the one since Android 11. */
    public static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses", "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    /** The app's folder that saved statuses are copied into. */
    public static File getSaveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Videoder Ultimate/Status Saver");
    }

    public static void init() {
        // mkdirs also creates missing parent folders. Its false result is ignored, whether the
        // folder already exists or couldn't be made.
        getSaveFolder().mkdirs();
    }
}
