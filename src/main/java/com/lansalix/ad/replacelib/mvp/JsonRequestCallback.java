/*
 * Turns the raw string from an HTTP request into a DataCallback result. A "code" of 200 is parsed
 * with the shared Gson into responseClass and reported as success; any other code is reported as
 * failure with the body's "msg". Transport errors become a failure with code 0 and a fixed timeout
 * message. Each log line shows the URL and request data, with the token masked as ***.
 */
package com.lansalix.ad.replacelib.mvp;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestCallback extends StringCallback {

    public final String requestData;
    public final String url;
    public final DataCallback callback;
    public final String token;
    public final Class responseClass;

    public JsonRequestCallback(DataCallback callback, String url, String requestData,String token, Class responseClass) {
        this.callback = callback;
        this.url = url;
        this.requestData = requestData;
        this.token = token;
        this.responseClass = responseClass;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // With no callback, the error is neither logged nor reported.
        if (callback == null) {
            return;
        }
        AppUtils.log("url >> "+url+ " \n requestDatas >> "+requestData +"  \n token >> *** \n error >> "+e.getMessage());
        callback.getDataFail("网络连接超时，请重试", 0);
    }

    @Override
    public void onResponse(Object o, int i) {
        String response = (String) o;
        if (callback != null) {
            AppUtils.log("url >> "+url+ " \n requestDatas >> "+requestData +"  \n token >> *** \n response >> "+response);
            // parseCode also stores the code in the shared ApiResponseParser.code.
            int code = ApiResponseParser.parseCode(response);
            if (code == 200) {
                try {
                        // a parse failure is reported as null data
                        Object data = null;
                        try {
                            if (ApiResponseParser.gson != null) {
                                data = ApiResponseParser.gson.fromJson(response, responseClass);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A Gson failure still reaches getDataSuccess, so success handlers must
                        // accept null.
                        callback.getDataSuccess(data);
                    } catch (IllegalStateException ex) {
                        AppUtils.logError(response);
                    }
            } else {
                try {
                    // If "msg" is missing or the body is not JSON, an empty message is passed on.
                    ApiResponseParser.message = new JSONObject(response).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ApiResponseParser.message = "";
                }
                // A body that is not JSON gets code -1 from parseCode and arrives here with an
                // empty message.
                callback.getDataFail(ApiResponseParser.message, code);
            }
        }
    }
}
