/*
 * Holds one shared Gson instance and static slots for the last parsed code and message. Every
 * request callback reads and overwrites these slots, so all responses share them.
 */
package com.lansalix.ad.replacelib.mvp;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {
    /**
     * Last code parsed; -1 when a response has no readable integer "code".
     */
    public static int code;
    public static Gson gson = new Gson();
    public static String message = "";

    public static String toJson(Object src) {
        if (gson != null)
            return gson.toJson(src);
        return "";
    }

    public static int parseCode(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // getInt also accepts a numeric string such as "200"; a non-numeric value throws like
            // a missing key.
            code = object.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
        }
        return code;
    }

}
