/*
 * A mutable list entry holding a selection flag, position, title, URL and artist.
 */
package app.music;

public class SongItem {
    public boolean selected = false;
    public int position;
    public String title;
    public String url;
    public String artist;
}
