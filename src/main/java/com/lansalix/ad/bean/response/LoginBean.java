/*
 * SpeechVoice.loadRewardVoiceAd stores token in AppUtils.token and the app name and logo in
 * preferences, using empty strings for nulls.
 */
package com.lansalix.ad.bean.response;

/**
 * 登录返回：token 及渠道应用的名称和图标
 */
public class LoginBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        public String appName;
        public String appLogo;
    }
}
