/*
 * Immutable pair of an address and a MIME type. Downloader compares items by url alone when it
 * drops duplicates.
 */
package f8;

/** One media address found on a page, with its type (e.g. video/mp4, audio/mp4). */
public class MediaItem {
    public final String url;
    public final String mimeType;

    public MediaItem(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }
}
