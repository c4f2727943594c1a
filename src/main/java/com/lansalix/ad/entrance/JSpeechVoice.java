/*
 * Static wrappers that pass each call unchanged to the SpeechVoice companion, so Java callers need
 * not go through Companion. init must come first, because the other calls, and the toasts and
 * preferences they use, read the stored application, id and secret.
 */
package com.lansalix.ad.entrance;

import android.app.Activity;
import android.app.Application;

/**
 * <p>描述：给Java调用方的静态入口，转给{@link SpeechVoice}</p>
 */
public class JSpeechVoice {

    public static void init(Application application, int appId, String appSecret) {
        SpeechVoice.Companion.init(application, appId, appSecret);
    }

    /**
     * Sets the oaid that later status checks and logins send; calls made before this one send an
     * empty string.
     */
    public static void refreshOaid(String oaid) {
        SpeechVoice.Companion.setOaid(oaid);
    }

    public static void checkAdSpeechStatus(Activity activity, String userId, String reward, int age, int sex, IVoiceCheckStatusListener listener) {
        SpeechVoice.Companion.checkAdSpeechStatus(activity, userId, reward, age, sex, listener);
    }

    public static void loadRewardVoiceAd(Activity activity, String userId, String reward, int age, int sex, IVoiceResultListener listener) {
        SpeechVoice.Companion.loadRewardVoiceAd(activity, userId, reward, age, sex, listener);
    }
}
