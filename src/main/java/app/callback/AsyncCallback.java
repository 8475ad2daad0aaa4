package app.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an asynchronous HTTP call: the response is parsed on the worker thread, then the
 * result or the failure is delivered on the main thread. The int is the request's id.
 */
public abstract class AsyncCallback {

    public abstract Object parseUpdateInfo(Response response, int id) throws Exception;

    public abstract void showUpdateDialog(Object result, int id);

    public abstract void onUpdateCheckFailed(Call call, Exception e, int id);
}
