/*
 * A concrete request that passes only the URL, headers and timeout upward, with null tag and
 * params.
 */
package app.http;

import java.util.Map;

public class SimpleRequest extends BaseRequest {
    public SimpleRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int timeout) {
        super(url, null, null, headers, timeout);
    }
}
