/*
 * Fetches one address over HTTP and turns the reply into a list of media items, which is then
 * reported to a DownloadListener. fetch rejects addresses that don't parse and hands a new
 * Downloader to the call executor. parseNetworkResponse builds the list from the response.
 * onResponse or onError, overridden from AsyncCallback, then forwards the outcome. An empty list
 * is reported as an error, so onSuccess is only ever called with at least one item.
 */
package d8;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import app.callback.AsyncCallback;
import app.http.CallExecutor;
import app.http.SimpleRequest;
import f8.MediaItem;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Fetches the page at a link and collects its media addresses: the link itself when it is a
 * video or audio file, else og:video / og:audio meta tags and video, audio and source elements.
 */
public class Downloader extends AsyncCallback {

    public interface DownloadListener {
        void onError();

        /**
         * hasMultiple is true when more than one distinct address was found; for example, an
         * og:video tag plus a video element with a different src gives two items and true.
         */
        void onSuccess(ArrayList<MediaItem> items, boolean hasMultiple);
    }

    public final DownloadListener listener;

    public Downloader(DownloadListener listener) {
        this.listener = listener;
    }

    /** A text that is no http(s) address goes straight to onError. */
    public static void fetch(String url, DownloadListener listener) {
        if (HttpUrl.parse(url) == null) {
            listener.onError();
            return;
        }
        // The new Downloader is the callback whose parseNetworkResponse and onResponse/onError
        // methods handle this call's reply.
        new CallExecutor(new SimpleRequest(url, null, null, null, 0)).execute(new Downloader(listener));
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        ArrayList<MediaItem> items = new ArrayList<>();
        // This is the address of the request that produced the response, so relative src and
        // content values resolve against the page actually served, even after redirects.
        String base = response.request().url().toString();
        MediaType type = response.body().contentType();
        // A reply that is itself video or audio is taken as the only item and the body is never
        // parsed. Its type is rebuilt from type and subtype, so parameters such as a charset are
        // dropped.
        if (type != null && (type.type().equals("video") || type.type().equals("audio"))) {
            items.add(new MediaItem(base, type.type() + "/" + type.subtype()));
            return items;
        }
        Document page = Jsoup.parse(response.body().string(), base);
        // This matches og:video and og:audio, with or without a :url or :secure_url suffix; other
        // suffixes such as :type don't match. Each match gets an mp4 type chosen by its prefix.
        for (Element meta : page.select("meta[property~=^og:(video|audio)(:url|:secure_url)?$]")) {
            add(items, meta.absUrl("content"), meta.attr("property").startsWith("og:audio") ? "audio/mp4" : "video/mp4");
        }
        for (Element media : page.select("video[src], audio[src], source[src]")) {
            // A source element takes its kind from its parent, so a source inside audio counts as
            // audio. A non-empty type attribute always wins over this guess.
            String kind = media.tagName().equals("source") ? media.parent().tagName() : media.tagName();
            String mimeType = media.attr("type");
            add(items, media.absUrl("src"), !mimeType.isEmpty() ? mimeType : kind.equals("audio") ? "audio/mp4" : "video/mp4");
        }
        return items;
    }

    /**
     * Skips empty addresses, which absUrl returns when the attribute is missing or can't be made
     * absolute, and addresses already listed. Meta tags are added before elements, so for a
     * duplicate the meta tag's type is the one kept.
     */
    private static void add(ArrayList<MediaItem> items, String url, String mimeType) {
        if (url.isEmpty()) {
            return;
        }
        for (MediaItem item : items) {
            if (item.url.equals(url)) {
                return;
            }
        }
        items.add(new MediaItem(url, mimeType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object result, int id) {
        ArrayList<MediaItem> items = (ArrayList<MediaItem>) result;
        // Finding no media is reported exactly like a network failure.
        if (items.isEmpty()) {
            listener.onError();
        } else {
            listener.onSuccess(items, items.size() > 1);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        listener.onError();
    }
}
