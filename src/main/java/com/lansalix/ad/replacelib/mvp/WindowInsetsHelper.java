/*
 * Fits a view's height to the window's visible area: every global layout pass sets the height to
 * the visible frame's bottom. hasNavigationBar decides whether BaseActivity attaches it, reading
 * the platform config flag and letting the qemu.hw.mainkeys property override it.
 */
package com.lansalix.ad.replacelib.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * 根据窗口可见区域调整布局高度，处理虚拟导航栏与键盘弹出对布局的影响
 */
public class WindowInsetsHelper {
    /**
     * 上次可见区域的底部位置
     */
    public int lastBottom;
    public View view;
    public ViewGroup.LayoutParams layoutParams;


    public WindowInsetsHelper(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeHeight();
            }
        });
        // Read once and mutated in place on every resize.
        layoutParams = view.getLayoutParams();
    }

    /**
     * 重置布局的大小
     */
    private void resizeHeight() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        //键盘弹起时的高度
        int visibleBottom = r.bottom;
        // lastBottom starts at 0. Skipping unchanged values stops a loop, since requestLayout
        // triggers another layout pass. For example, bottom 1920 sets height 1920, then a keyboard
        // moving it to 1200 sets 1200.
        if (visibleBottom == lastBottom) {
            return;
        }
        layoutParams.height = visibleBottom;
        view.requestLayout();
        lastBottom = visibleBottom;
    }


    /**
     * 是否有虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method m = systemProperties.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemProperties, "qemu.hw.mainkeys");
            // "1" forces no navigation bar and "0" forces one; any other value, or a reflection
            // failure, keeps the resource result.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNav;
    }
}
