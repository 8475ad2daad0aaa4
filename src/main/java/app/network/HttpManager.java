/*
 * A lazily created, synchronized singleton, so every request shares one OkHttpClient and its
 * connection pool, while mainHandler posts callback work to the main looper.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp client shared by every request and a handler that delivers results on the
 * main thread.
 */
public class HttpManager {
    private static HttpManager instance;

    public OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }
}
