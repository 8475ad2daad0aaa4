/*
 * Process-wide map created lazily on the first getSettings call. It is not synchronized, and it is
 * lost when the process ends.
 */
package settings;

import java.util.HashMap;

/**
 * In-memory copy of the player settings changed on the settings screen.
 */
public class SettingsCache {
    public static HashMap<String, Object> cachedSettings;

    public static HashMap<String, Object> getSettings() {
        if (cachedSettings == null) {
            cachedSettings = new HashMap<>();
        }
        return cachedSettings;
    }
}
