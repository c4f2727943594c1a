/*
 * Wraps AppUtils.request so results reach the caller's callback only while view is non-null;
 * requestPage builds a paged body and delegates to requestData.
 */
package com.lansalix.ad.replacelib.mvp;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：数据请求，基于{@link AppUtils}</p>
 */
public class DataRequester {
    /**
     * Setting this to null makes every result that has not yet arrived be dropped.
     */
    public BaseView view;

    public DataRequester(BaseView view) {
        this.view = view;
    }

    /**
     * 请求列表的第page页（每页10条）
     */
    public void requestPage(String url, int page, DataCallback callback, Class clz) {
        Map<String, Object> body = new HashMap<>();
        // For page 3 the map holds page 3 and pageSize 10, serialized by ApiResponseParser.toJson.
        body.put("page", page);
        body.put("pageSize", 10);
        requestData(url, ApiResponseParser.toJson(body), callback, clz);
    }

    /**
     * 请求数据，view为空时不再回调
     */
    public void requestData(String url, final String json, final DataCallback callback, Class clz) {
        AppUtils.request(url, json, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                // view is read when the result arrives, not when the request starts.
                if (view == null) {
                    return;
                }
                if (callback != null) {
                    callback.getDataFail(msg, code);
                }
            }

            @Override
            public void getDataSuccess(Object object) {
                if (view == null) {
                    return;
                }
                if (callback != null) {
                    callback.getDataSuccess(object);
                }
            }
        }, clz);
    }
}
