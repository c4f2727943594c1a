/*
 * Reports a request's result to a DataCallback from its "code" alone. A code of 200 becomes
 * success, and any other code becomes a failure carrying the body's "msg" and the code. Network
 * errors become a failure with code 0 and a fixed message. Unlike JsonRequestCallback it parses no
 * response body, and it logs only when the success handler throws IllegalStateException.
 */
package com.lansalix.ad.replacelib.mvp;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestCallback extends StringCallback {


    public final DataCallback callback;
    public final String url;


    public RequestCallback(DataCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        if (callback == null) {
            return;
        }
        callback.getDataFail("网络连接超时，请重试", 0);
    }

    @Override
    public void onResponse(Object o, int i) {
        String response = (String) o;
        if (callback != null) {
            int code = ApiResponseParser.parseCode(response);
            if (code == 200) {
                try {
                    // The data passed is the integer code 200, not a parsed body.
                    callback.getDataSuccess(code);
                } catch (IllegalStateException ex) {
                    AppUtils.logError(response);
                }
            }
            else {
                try {
                    ApiResponseParser.message = new JSONObject(response).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.getDataFail(ApiResponseParser.message, code);
            }
        }
    }
}
