/*
 * Static checks on text input and on the storage mode.
 */
package utils;

import android.os.Build;
import android.os.Environment;
import android.util.Patterns;

public class CompatUtils {

    /** True when the text holds no web address at all. */
    public static boolean isInvalid(String url) {
        // find matches anywhere in the text, so text with a link inside it counts as valid. null
        // is invalid.
        return url == null || !Patterns.WEB_URL.matcher(url).find();
    }

    /**
     * Saving into shared storage needs all-files access once scoped storage is enforced (API 30+
     * without the legacy storage mode).
     */
    public static boolean needsAllFilesAccess() {
        // The && short-circuits, so isExternalStorageLegacy is never called below API 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageLegacy();
    }
}
