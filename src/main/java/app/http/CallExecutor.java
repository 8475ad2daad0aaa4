/*
 * Sends a prepared request as an asynchronous GET. execute builds the request from the request's
 * builder, picks a client and enqueues the Call, with results going to a ResponseCallback that
 * carries the request's timeout. Set the three timeout fields before calling execute.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import app.callback.AsyncCallback;
import app.network.HttpManager;
import app.network.ResponseCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the request's {@link Call} and enqueues it, using a client with custom timeouts when any is set.
 */
public class CallExecutor {

    public BaseRequest baseRequest;

    public Call call;
    public Request builtRequest;

    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public CallExecutor(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;

    }

    public void execute(AsyncCallback callback) {
        // The cast requires baseRequest to be a SimpleRequest; any other subclass throws
        // ClassCastException here.
        Request.Builder requestBuilder = ((SimpleRequest) baseRequest).builder;
        requestBuilder.get();
        builtRequest = requestBuilder.build();

        // If no timeout is set, the shared client is used as is.
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            call = HttpManager.getInstance().client.newCall(builtRequest);
        } else {
            // Once any timeout is set, unset ones default to 10000 ms. For example, readTimeout
            // 5000 alone gives connect 10000, read 5000 and write 10000, and the fields keep these
            // values.
            connectTimeout = connectTimeout <= 0 ? 10000 : connectTimeout;
            readTimeout = readTimeout <= 0 ? 10000 : readTimeout;
            writeTimeout = writeTimeout <= 0 ? 10000 : writeTimeout;

            // The derived client copies the base client's settings, so only the three timeouts
            // differ.
            OkHttpClient.Builder builder = HttpManager.getInstance().client.newBuilder();
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

            call = builder.build().newCall(builtRequest);
        }
        HttpManager manager = HttpManager.getInstance();
        call.enqueue(new ResponseCallback(manager, callback, baseRequest.timeout));
    }
}
