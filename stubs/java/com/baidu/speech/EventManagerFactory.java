// Stand-in for Baidu speech recognition (not served by any registry): there is no microphone here, so it "hears" EventManagerFactory.heard.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    /** 下一次识别"听到"的话，由调用方（例子/测试）设置 */
    public static volatile String heard = "";

    public static EventManager create(Context context, String name) {
        // Context and name are ignored here; in the Baidu SDK the name selects recognition or
        // wake-up.
        return new EventManager();
    }
}
