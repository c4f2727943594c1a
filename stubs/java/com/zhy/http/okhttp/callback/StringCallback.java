// Stand-in for okhttputils' StringCallback (not served by any registry): hands on to okhttp3, reads the body as a string and calls back on the main looper.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Unlike okhttputils, where it extends that library's own Callback<String>, this is an okhttp3
 * Callback, and every id it reports is 0.
 */
public abstract class StringCallback implements Callback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    @Override
    public void onFailure(Call call, IOException e) {
        post(() -> onError(call, e, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                IOException e = new IOException("request failed, code " + r.code());
                post(() -> onError(call, e, 0));
                return;
            }
            String body = r.body() == null ? "" : r.body().string();
            post(() -> onResponse(body, 0));
        } catch (IOException e) {
            post(() -> onError(call, e, 0));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
