/*
 * Builds JSON replies of the form {"code": ..., "data": ...}. The ok variants use code 0 and the
 * fail variants use -1, and all of them go through ret.
 */
package com.test.uniplugin_moku;

import com.alibaba.fastjson.JSONObject;

public class Ret {
    public static final String CODE_STR = "code";
    public static final String DATA_STR = "data";
    public static final int RET_OK = 0;
    public static final int RET_FAIL = -1;

    public static JSONObject ok(){
        return ret(RET_OK, null);
    }

    public static JSONObject ok(Object data){
        return ret(RET_OK, data);
    }

    public static JSONObject fail(Object data){
        return ret(RET_FAIL, data);
    }

    public static JSONObject fail(){
        return ret(RET_FAIL, null);
    }

    public static JSONObject ret(int code, Object data){
        JSONObject json = new JSONObject();
        json.put(CODE_STR, code);
        // The data key is left out when data is null, so Ret.ok() yields just {"code":0}.
        if (data != null)
            json.put(DATA_STR, data);
        return json;
    }
}
