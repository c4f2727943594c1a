// Stand-in for Baidu speech recognition (not served by any registry): there is no microphone here, so it "hears" EventManagerFactory.heard.
package com.baidu.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * asr.start → asr.ready；asr.stop → asr.partial（final_result，内容为 EventManagerFactory.heard）、asr.finish；
 * asr.cancel → asr.exit。同步回调。
 */
public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean listening;

    public synchronized void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only name is read; params, data, offset and length are ignored, unlike the Baidu SDK, which
     * takes its recognition settings from the params JSON.
     */
    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            listening = true;
            report("asr.ready", "{}");
        } else if ("asr.stop".equals(name) && listening) {
            listening = false;
            String words = EventManagerFactory.heard == null ? "" : EventManagerFactory.heard;
            try {
                JSONObject result = new JSONObject()
                        .put("results_recognition", new JSONArray().put(words))
                        .put("result_type", "final_result");
                report("asr.partial", result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report("asr.finish", "{}");
        } else if ("asr.cancel".equals(name)) {
            listening = false;
            report("asr.exit", "{}");
        }
    }

    private void report(String name, String params) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener l : copy) {
            l.onEvent(name, params, null, 0, 0);
        }
    }
}
