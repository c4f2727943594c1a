/*
 * Adapts the task-list result to a uni-app JS callback. A successful result is passed straight to
 * JavaScript, and an error becomes a map holding the message under "err".
 */
package com.test.uniplugin_moku;

import com.fendasz.moku.planet.entity.ApiDataCallBack;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskDataList;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

public class DataCallBack implements ApiDataCallBack<ClientSampleTaskDataList> {
    UniJSCallback callback;

    public DataCallBack(UniJSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(int code, ClientSampleTaskDataList clientSampleTaskDataList) throws Exception {
        callback.invoke(clientSampleTaskDataList);
    }

    @Override
    public void error(int code, String msg) {
        // The status code is dropped, so JavaScript receives only {"err": msg}.
        Map<String, String> hashMap = new HashMap();
        hashMap.put("err", msg);
        callback.invoke(hashMap);
    }
}
