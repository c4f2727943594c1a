/*
 * Minimal contract for every screen: callbacks report failures through showError.
 */
package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：所有view的基类</p>
 */
public interface BaseView {
    void showError(String errorMsg);
}
