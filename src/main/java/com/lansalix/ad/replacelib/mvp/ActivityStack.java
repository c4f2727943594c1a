/*
 * Keeps a global stack of open activities and closes them all together. It then hides the shared
 * loading view and tells the voice result listener that the flow closed.
 */
package com.lansalix.ad.replacelib.mvp;

import android.app.Activity;

import com.lansalix.ad.entrance.SpeechVoice;

import java.util.Stack;

public class ActivityStack {

    public static Stack<Activity> activities = new Stack<>();

    public static void finishAll() {
        for (Activity ac : activities) {
            if (ac != null) {
                ac.finish();
            }
        }
        // Cleared after the loop so the stack keeps no finished activities.
        activities.clear();
        SpeechVoice.Companion.dismissLoading();
        if (SpeechVoice.Companion.getMVoiceResultListener() != null) {

            SpeechVoice.Companion.getMVoiceResultListener().voiceClose();

        }
    }

    /**
     * Takes a non-null activity, removes it and finishes it unless it is already finishing.
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
