/*
 * Passes each Handler message to a MessageListener only while the Activity is still reachable. The
 * Activity is held weakly so queued messages don't keep it alive, and a null listener drops
 * messages.
 */
package com.lansalix.ad.replacelib.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    public final WeakReference<Activity> activityRef;

    public MessageListener listener;

    public interface MessageListener {
        void onMessage(Message msg);
    }

    public ActivityHandler(Activity activity, MessageListener listener) {
        // 使用 WeakReference 持有 Activity 的弱引用
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 检查 Activity 是否还存活
        Activity activity = activityRef.get();
        // get() turns null only after garbage collection, so a finished but uncollected activity
        // still receives messages.
        if (activity != null && listener != null) {
            // 处理消息
            listener.onMessage(msg);
        }
    }
}
