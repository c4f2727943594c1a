/*
 * Shared helpers for the SDK: JSON POSTs through one OkHttpClient that carry the login token,
 * wrappers for logs and toasts, dp conversion, image loading and a private preferences file.
 * DownloadLauncher's downloads use the same client, and HostExample waits on its dispatcher.
 * Toasts, dp conversion and preferences use the application stored by SpeechVoice.init, so init
 * must run before them.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lansalix.ad.entrance.SpeechVoice;

import java.security.MessageDigest;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：网络请求、日志、提示、单位换算、图片加载与本地存储的工具方法</p>
 */
public class AppUtils {
    private static final String TAG = "SpeechVoice";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 所有SDK请求都经过它
     */
    public static OkHttpClient client = new OkHttpClient();
    /**
     * 登录返回的token，每个请求以header "token" 携带
     */
    public static String token = "";

    /**
     * 小写十六进制MD5
     */
    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The token is read when each request is built and is always sent, even while it is still
     * empty before login. Requests built before a login keep the old value.
     */
    private static Request jsonRequest(String url, String json) {
        return new Request.Builder().url(url).header("token", token)
                .post(RequestBody.create(JSON, json)).build();
    }

    /**
     * POST JSON，返回体按clz解析后交给callback
     */
    public static void request(String url, String json, DataCallback callback, Class clz) {
        // enqueue returns at once; the reply reaches JsonRequestCallback on OkHttp's own thread,
        // together with the url, body, token and the type to parse into.
        client.newCall(jsonRequest(url, json)).enqueue(new JsonRequestCallback(callback, url, json, token, clz));
    }

    /**
     * POST JSON，只关心返回码
     */
    public static void post(String url, String json, DataCallback callback) {
        // DownloadLauncher also calls this with a null callback for its reports.
        client.newCall(jsonRequest(url, json)).enqueue(new RequestCallback(callback, url));
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void showToast(String msg) {
        Toast.makeText(SpeechVoice.Companion.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dp_int(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which
        // becomes 28.
        return (int) (dp * SpeechVoice.Companion.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    private static SharedPreferences preferences() {
        return SpeechVoice.Companion.getApplication().getSharedPreferences("speech_voice", Context.MODE_PRIVATE);
    }

    public static Object getPreference(String key, Object def) {
        // def is cast to String, so it must be a String or null; any other type throws
        // ClassCastException.
        return preferences().getString(key, (String) def);
    }

    public static void setPreference(String key, String value) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        preferences().edit().putString(key, value).apply();
    }
}
