/*
 * SpeechVoice.loadRewardVoiceAd keeps this listener in mVoiceResultListener so that later pages
 * can call it.
 */
package com.lansalix.ad.entrance;

/**
 * 语音广告结果：读对口令领到奖励（logId为该条记录），或页面关闭
 */
public interface IVoiceResultListener {
    void voiceSuccess(int logId);

    void voiceClose();
}
