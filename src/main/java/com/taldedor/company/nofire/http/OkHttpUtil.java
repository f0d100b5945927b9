package com.taldedor.company.nofire.http;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain asynchronous requests whose raw body the caller parses itself. Both callbacks run on the
 * activity's UI thread. Uses Http's client, so the token header is sent here too.
 */
public class OkHttpUtil {

    public interface OnDataFinish {
        void OnSuccess(String body);

        void OnFailure(IOException e);
    }

    public static void OkHttpGet(Activity activity, String url, OnDataFinish onDataFinish) {
        Request request = new Request.Builder().url(url).get().build();
        enqueue(activity, request, onDataFinish);
    }

    public static void OkHttpPost(Activity activity, String url, RequestBody body, OnDataFinish onDataFinish) {
        Request request = new Request.Builder().url(url).post(body).build();
        enqueue(activity, request, onDataFinish);
    }

    public static void OkHttpDelete(Activity activity, String url, RequestBody body, OnDataFinish onDataFinish) {
        Request request = new Request.Builder().url(url).delete(body).build();
        enqueue(activity, request, onDataFinish);
    }

    /**
     * The body is read on OkHttp's thread; whatever the HTTP status, it goes to OnSuccess, since the
     * server's JSON carries its own code and message.
     */
    private static void enqueue(final Activity activity, Request request, final OnDataFinish onDataFinish) {
        Http.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDataFinish.OnFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDataFinish.OnSuccess(body);
                    }
                });
            }
        });
    }
}
