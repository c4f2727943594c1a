/*
 * Wraps a speech EventManager created for "asr" and registers the given listener. The static
 * isActive flag allows only one instance between construction and release().
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

/**
 * <p>描述：语音识别，基于百度语音sdk</p>
 */
public class SpeechRecognizer {
    public EventManager eventManager;
    public EventListener listener;
    public static boolean isCanceled = false;

    public static volatile boolean isActive;

    public SpeechRecognizer(Context context, EventListener listener) {
        // Constructing a second instance before release() logs and throws RuntimeException,
        // leaving the first one untouched.
        if (isActive) {
            AppUtils.logError( "还未调用release()，请勿新建一个新类");
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        isActive = true;
        this.listener = listener;
        this.eventManager = EventManagerFactory.create(context, "asr");
        this.eventManager.registerListener(listener);
    }

    /**
     * 释放：注销监听并清除 isActive，之后才能新建下一个识别器
     */
    public void release() {
        eventManager.unregisterListener(listener);
        isActive = false;
    }
}
