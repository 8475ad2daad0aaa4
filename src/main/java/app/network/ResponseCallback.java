/*
 * Adapts OkHttp's Callback to AsyncCallback and tags every delivery with the request id.
 */
package app.network;

import java.io.IOException;

import app.callback.AsyncCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a response on OkHttp's worker thread with the callback, then hands the result, or the
 * failure, to the callback on the main thread.
 */
public class ResponseCallback implements Callback {
    public final HttpManager manager;
    public final AsyncCallback callback;
    public final int id;

    public ResponseCallback(HttpManager manager, AsyncCallback callback, int id) {
        this.manager = manager;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Non-2xx codes count as failures without parsing: a 404 reaches onError as an
            // IOException reading "HTTP 404".
            if (!response.isSuccessful()) {
                fail(call, new IOException("HTTP " + response.code()));
                return;
            }
            // Parsing runs here on the OkHttp thread and must finish reading the body, because the
            // finally block closes the response before the posted onResponse runs.
            final Object result = callback.parseNetworkResponse(response, id);
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result, id);
                }
            });
        } catch (Exception e) {
            // Any exception from parsing, checked or not, is routed to onError.
            fail(call, e);
        } finally {
            response.close();
        }
    }

    private void fail(final Call call, final Exception e) {
        // Errors are posted too, so onError runs on the main thread like onResponse.
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
