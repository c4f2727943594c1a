package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：Presenter基类</p>
 */
public class BasePresenter<V extends BaseView> {
}
