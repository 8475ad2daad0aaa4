/*
 * Builds a new insertion-ordered map with one key-value pair, used here as request headers.
 */
package app.player;

import java.util.LinkedHashMap;

public final class MapUtils {
    public static LinkedHashMap singleEntryMap(String key, String value) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(key, value);
        return map;
    }
}
