/*
 * Holds a request's URL, tag, header map and timeout, and fills an OkHttp Request.Builder with the
 * URL, tag and headers in the constructor, leaving the HTTP method for the caller to set.
 */
package app.http;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class BaseRequest {
    public Request.Builder builder;
    public Map<String, String> headers;
    public String url;
    public Object tag;
    public int timeout;

    public BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int timeout) {
        builder = new Request.Builder();
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.timeout = timeout;

        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        } else {
            builder.url(url);
            // The tag is stored under Object.class, so it must be read back using that same class
            // key.
            builder.tag(Object.class, tag);
            Headers.Builder headerBuilder = new Headers.Builder();
            // Headers are copied only from a non-null, non-empty map; otherwise the builder keeps
            // its default empty headers.
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    headerBuilder.add(key, headers.get(key));
                }

                builder.headers(headerBuilder.build());
            }
        }
    }
}
