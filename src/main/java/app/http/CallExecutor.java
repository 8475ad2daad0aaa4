package app.http;

import java.util.concurrent.TimeUnit;

import app.callback.AsyncCallback;
import app.network.HttpManager;
import app.network.ResponseCallback;
import tb.b0_2;
import tb.d0_2;
import tb.f_2;

/**
 * Builds the request's {@link f_2} and enqueues it, using a client with custom timeouts when any is set.
 */
public class CallExecutor {

    public BaseRequest baseRequest;

    public f_2 call;
    public d0_2 builtRequest;

    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public CallExecutor(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;

    }

    public void execute(AsyncCallback callback) {
        // The cast assumes a SimpleRequest; any other BaseRequest subclass throws
        // ClassCastException.
        d0_2.a_2 requestBuilder = ((SimpleRequest) baseRequest).builder;
        requestBuilder.c();
        builtRequest = requestBuilder.b();

        // When no timeout is positive, the shared client is used unchanged.
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            call = HttpManager.getInstance().client.a(builtRequest);
        } else {
            // Once any timeout is set, each unset one defaults to 10000 ms and is written back to
            // its field. For example, connect 5000 alone gives 5000, 10000 and 10000.
            connectTimeout = connectTimeout <= 0 ? 10000 : connectTimeout;
            readTimeout = readTimeout <= 0 ? 10000 : readTimeout;
            writeTimeout = writeTimeout <= 0 ? 10000 : writeTimeout;

            b0_2.a_2 builder = HttpManager.getInstance().client.b();
            builder.b(connectTimeout, TimeUnit.MILLISECONDS);
            builder.c(readTimeout, TimeUnit.MILLISECONDS);
            builder.a(writeTimeout, TimeUnit.MILLISECONDS);

            // This builds a separate client for this call from the shared client's builder.
            call = new b0_2(builder).a(builtRequest);
        }
        HttpManager manager = HttpManager.getInstance();
        // The request's own timeout is handed to the callback, separately from the client
        // timeouts.
        call.n(new ResponseCallback(manager, callback, baseRequest.timeout));
    }
}
