/*
 * Screens implementing this receive channel validity results, a voice-ad detail and a match
 * result, the last two tagged with the caller's type and the match also with its logId.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;
import com.lansalix.ad.bean.response.MatchContentResultBean;
import com.lansalix.ad.bean.response.VoiceAdDetail;

/**
 * <p>描述：语音广告相关页面的View接口</p>
 */
public interface AdListView extends BaseView {
    void showChannelResult(ChannelResValidBean bean);

    void showVoiceAdDetail(VoiceAdDetail bean, int type);

    void showMatchResult(MatchContentResultBean bean, int type, int logId);
}
