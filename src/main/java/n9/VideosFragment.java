/*
 * Status tab for video files, chosen by extension. Names arrive lowercased.
 */
package n9;

/** WhatsApp status videos. */
public class VideosFragment extends StatusFragment {
    @Override
    protected boolean accepts(String name) {
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv");
    }
}
