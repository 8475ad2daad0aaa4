/*
 * A serializable holder of title, path, video id, thumbnail, format, file name and duration
 * values.
 */
package app.music;

import java.io.Serializable;

public class DownloadRecord implements Serializable {
    public String title;
    public String path;
    public String videoId;
    public String thumbnail;
    public String format;
    public String fileName;
    public int duration;

}
