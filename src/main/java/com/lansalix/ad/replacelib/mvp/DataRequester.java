package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：数据请求，基于{@link AppUtils}</p>
 */
public class DataRequester {
    public BaseView view;

    public DataRequester(BaseView view) {
        this.view = view;
    }

    /**
     * 请求数据，view为空时不再回调
     */
    public void requestData(String url, final String data_key, final DataCallback callback, Class clz) {
        AppUtils.request(url, data_key, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                if (view == null) {
                    return;
                }
                if (callback != null) {
                    callback.getDataFail(msg, code);
                }
            }

            @Override
            public void getDataSuccess(Object object) {
                if (view == null) {
                    return;
                }
                if (callback != null) {
                    callback.getDataSuccess(object);
                }
            }
        }, clz);
    }
}
