/*
 * The object returned by parseNetworkResponse is what onResponse receives, so each implementation
 * casts it back to the type it built; an exception thrown while parsing leads to onError instead.
 */
package app.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an asynchronous HTTP call: the response is parsed on the worker thread, then the
 * result or the failure is delivered on the main thread. The int is the request's id.
 */
public abstract class AsyncCallback {

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(Object result, int id);

    public abstract void onError(Call call, Exception e, int id);
}
