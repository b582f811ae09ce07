/*
 * Wraps one lazily created OkHttp client with 15-second timeouts. doGet, doPost and post each
 * build a request and pass it to enqueue, which runs it asynchronously. The body is read on
 * OkHttp's thread, and the callback then runs on the main looper through mainHandler. Callback
 * exceptions of the two checked types are turned into onFailure calls.
 */
package com.zenvivo.bzcommunity.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared OkHttp client. Requests run in the background; the reply body (or the failure) is
 * delivered to the callback on the main thread.
 */
public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OkCallback {
        /**
         * Implementations may throw these two exceptions instead of catching them themselves.
         */
        void onResponse(String body) throws JSONException, URISyntaxException;

        default void onFailure(Exception e) {
            Log.e(TAG, "request failed", e);
        }
    }

    /**
     * Synchronized so two threads calling at once cannot create two clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void doGet(String url, OkCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /** POSTs the params as a form. */
    public void doPost(String url, Map<String, String> params, OkCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /** POSTs a JSON body. */
    public void post(String url, String json, OkCallback callback) {
        // The JSON text is sent as given, labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    private void enqueue(Request request, OkCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status, including error codes, reaches onResponse with its body; only
                // network failures and body read errors go to onFailure.
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onFailure(e));
                    return;
                } finally {
                    // Closed in finally so the connection is released even when reading the body
                    // fails.
                    response.close();
                }
                // Posted to the main thread, so callbacks may touch views directly.
                mainHandler.post(() -> {
                    try {
                        callback.onResponse(body);
                    } catch (JSONException | URISyntaxException e) {
                        callback.onFailure(e);
                    }
                });
            }
        });
    }
}
