package app.http;

import java.util.Map;

import tb.d0_2;
import tb.w_2;

public abstract class BaseRequest {
    public d0_2.a_2 builder;
    public Map<String, String> headers;
    public String url;
    public Object tag;
    public int timeout;

    public BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int timeout) {
        builder = new d0_2.a_2();
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.timeout = timeout;

        // A null url throws before anything is set on the builder.
        if (url == null) {
            throw new IllegalArgumentException(String.format("url can not be null.", new Object[0]));
        } else {
            builder.h(url);
            builder.g(Object.class, tag);
            w_2.a_2 headerBuilder = new w_2.a_2();
            // Headers are set on the builder only when the map is non-null and non-empty;
            // otherwise the builder's headers stay untouched.
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    headerBuilder.a(key, headers.get(key));
                }

                builder.e(headerBuilder.d());
            }
        }
    }
}
