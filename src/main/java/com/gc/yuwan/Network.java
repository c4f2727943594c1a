/*
 * Runs blocking GET requests through one shared OkHttpClient and always returns a JSONObject.
 * Exceptions and null parse results become an object with code -1 and a message.
 */
package com.gc.yuwan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Network {
    /** 所有 GET 都经过它（例子/测试可替换） */
    public static OkHttpClient client = new OkHttpClient();

    /**
     * 同步 GET，返回体解析为 JSONObject；出错时返回 {"code":-1,"msg":原因}。
     */
    public JSONObject httpGet(String url) {
        // execute() blocks the calling thread until the reply arrives; try-with-resources closes
        // the response on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            JSONObject result = JSON.parseObject(body);
            // A null parse result is reported with the HTTP status, for example "empty body, code
            // 204".
            if (result == null) {
                return error("empty body, code " + response.code());
            }
            return result;
        } catch (Exception e) {
            // getMessage can be null; String.valueOf then gives the text "null".
            return error(String.valueOf(e.getMessage()));
        }
    }

    private static JSONObject error(String msg) {
        JSONObject result = new JSONObject();
        result.put("code", -1);
        result.put("msg", msg);
        return result;
    }
}
