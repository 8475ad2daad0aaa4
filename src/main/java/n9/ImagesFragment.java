/*
 * Status tab for image files, chosen by extension. Names arrive lowercased, so .JPG also matches.
 */
package n9;

/** WhatsApp status images. */
public class ImagesFragment extends StatusFragment {
    @Override
    protected boolean accepts(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
    }
}
