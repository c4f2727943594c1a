// Stand-in for Baidu speech recognition (not served by any registry): there is no microphone here, so it "hears" EventManagerFactory.heard.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
