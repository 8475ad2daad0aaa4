/*
 * Joins name and extension as given, with no separator, so the extension must carry its own dot.
 */
package app.text;

public final class KeyBuilder {

    public static String withExtension(String name, String extension) {
        return name + extension;
    }
}
