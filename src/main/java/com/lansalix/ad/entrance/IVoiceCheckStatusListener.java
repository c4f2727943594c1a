/*
 * SpeechVoice.checkAdSpeechStatus sends a failed request to checkStatusFail and a successful one
 * to checkStatusSuccess.
 */
package com.lansalix.ad.entrance;

/**
 * 语音广告可用状态检查结果
 */
public interface IVoiceCheckStatusListener {
    void checkStatusSuccess();

    void checkStatusFail();
}
