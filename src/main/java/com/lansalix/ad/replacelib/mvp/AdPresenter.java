/*
 * Drives the home ad list. Every method sends a request through one DataRequester and routes the
 * reply to a callback that calls back into AdView. refresh tracks paging in the page field, and
 * the row calls share idsJson so the server gets the same five ids for a row.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;
import com.lansalix.ad.bean.response.HomeOtherBean;
import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.RetryInstallResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：首页的Presenter（{@link AdView}）</p>
 */
public class AdPresenter extends BasePresenter<AdView> {
    public AdView view;
    /**
     * Built once with the view, so every request from this presenter goes through it.
     */
    public DataRequester requester;
    /**
     * 已加载到的页码（从1开始），0 表示还未加载
     */
    public int page = 0;

    public AdPresenter(AdView view) {
        this.view = view;
        this.requester = new DataRequester(view);
    }

    /**
     * 加载红包广告列表：刷新取第1页，否则取下一页
     */
    public void refresh(final boolean isRefresh, boolean showLoading) {
        // Only a BaseActivity view gets the loading indicator; other AdView implementations load
        // without it.
        if (showLoading && view instanceof BaseActivity) {
            ((BaseActivity) view).showLoading();
        }
        // With page at 3, a refresh asks for page 1 and a load-more asks for page 4.
        final int next = isRefresh ? 1 : page + 1;
        requester.requestPage(ApiUrls.pageAdListUrl, next, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                view.showError(msg);
            }

            @Override
            public void getDataSuccess(Object object) {
                // page moves only on success, so after a failed load-more the next load-more asks
                // for the same page again.
                page = next;
                // Any other reply type is passed on as null, so showHomeRedPackage must accept a
                // null bean.
                view.showHomeRedPackage(object instanceof HomeRedPackageBean ? (HomeRedPackageBean) object : null, isRefresh);
            }
        }, HomeRedPackageBean.class);
    }

    /**
     * 检测渠道资源状态
     */
    public void checkChannel() {
        // Sends an empty JSON object; ChannelValidCallback is given this presenter so it can reach
        // the view.
        requester.requestData(ApiUrls.resourceStatusUrl, "{}", new ChannelValidCallback(this), ChannelResValidBean.class);
    }

    /**
     * 广告是否在线：在线则 showSuccess(index)，否则提示并刷新列表
     */
    public void checkOnline(HomeRedPackageBean.DataBean item, int index) {
        // Parsed as Object because only success or failure matters; the row index goes to the
        // callback for showSuccess.
        requester.requestData(ApiUrls.adIsOnlineUrl, idsJson(item), new ChannelFailCallback(this, index), Object.class);
    }

    /**
     * 再次安装该行广告的应用
     */
    public void installAgain(HomeRedPackageBean.DataBean item) {
        requester.requestData(ApiUrls.installAgainUrl, idsJson(item), new RetryInstallCallback(this), RetryInstallResponseBean.class);
    }

    /**
     * 回退（离开首页前）
     */
    public void goBack() {
        requester.requestData(ApiUrls.goBackUrl, "{}", new HomeOtherCallback(this), HomeOtherBean.class);
    }

    public static String idsJson(HomeRedPackageBean.DataBean item) {
        // A HashMap, so the key order in the JSON is not fixed.
        Map<String, Object> body = new HashMap<>();
        body.put("logId", item.logId);
        body.put("titleId", item.titleId);
        body.put("sloganId", item.sloganId);
        body.put("pageId", item.pageId);
        body.put("adId", item.adId);
        return ApiResponseParser.toJson(body);
    }
}
