/*
 * Presenter for the voice ad detail screen; each method turns one user action into a single
 * request through DataRequester and routes the reply to the AdListView. Detail loading picks its
 * endpoint and callback from a newUser flag. The channel check sends an empty JSON object. Spoken
 * text goes to the voice-matching endpoint, and a successful say is reported with Object as the
 * reply type. spotVoice's callback carries type and logId through unchanged, so showMatchResult
 * can tie the result to the request that produced it.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;
import com.lansalix.ad.bean.response.MatchContentResultBean;
import com.lansalix.ad.bean.response.VoiceAdDetail;

/**
 * <p>描述：语音广告详情页的Presenter（{@link AdListView}）</p>
 */
public class PresenterHub extends BasePresenter<AdListView> {
    public AdListView view;
    public DataRequester requester;

    public PresenterHub(AdListView view) {
        this.view = view;
        this.requester = new DataRequester(view);
    }

    /**
     * 广告详情：宿主自己的广告走新用户详情（VoiceDetailCallback，type 0），其余走广告详情（DetailCallback，type 1）
     */
    public void loadDetail(boolean newUser, String json) {
        // Both branches parse the reply into VoiceAdDetail; only the URL and the callback differ.
        if (newUser) {
            requester.requestData(ApiUrls.newUserDetailUrl, json, new VoiceDetailCallback(this), VoiceAdDetail.class);
        } else {
            requester.requestData(ApiUrls.adDetailUrl, json, new DetailCallback(this), VoiceAdDetail.class);
        }
    }

    /**
     * 检测渠道资源状态
     */
    public void checkChannel() {
        requester.requestData(ApiUrls.resourceStatusUrl, "{}", new ChannelResCallback(this), ChannelResValidBean.class);
    }

    /**
     * 上传识别到的话（json 带 content），结果连同 type、logId 交给 showMatchResult
     */
    public void spotVoice(String json, final int type, final int logId) {
        requester.requestData(ApiUrls.spotVoiceUrl, json, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                view.showError(msg);
            }

            @Override
            public void getDataSuccess(Object object) {
                // A reply of any other type reaches the view as null. On failure only the error is
                // shown and showMatchResult is not called.
                view.showMatchResult(object instanceof MatchContentResultBean ? (MatchContentResultBean) object : null, type, logId);
            }
        }, MatchContentResultBean.class);
    }

    /**
     * 上报说话成功
     */
    public void uploadSaySuccess(String json) {
        requester.requestData(ApiUrls.saySuccessNumUrl, json, new UploadCallback(this), Object.class);
    }
}
