/*
 * Exposes task-SDK calls to uni-app JavaScript. initSDK must run first: it stores the host
 * context, starts the SDK with the configured credentials and fills oaid with a device identifier.
 * getCPAList and goToTask then rely on that stored context. goToTask also restarts the SDK for the
 * given user, adding oaid when it is set.
 */
package com.test.uniplugin_moku;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import com.ayl.deviceinfo.util.OAIDHelper;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.taobao.weex.WXEnvironment;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class MoKuModule extends UniModule {
    public static final String TAG = "[MoKuModule]";
    private Context context;
    private ApiDataHelper mApiDataHelper;
    private String oaid = "";
    // 配置的appId
    private String appId = "YOUR_APP_ID";
    // 配置的appSecret
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Lets initSDK return at once after a successful start.
     */
    private boolean isIni = false;

    @UniJSMethod(uiThread = false)
    public void initSDK(String userId) {
        if (isIni) {
            return;
        }
        this.context = this.mWXSDKInstance.getContext();
        // initSdk needs an Activity, so it is skipped for other context types, while startSdk
        // still runs with the plain context.
        if (context instanceof Activity) {
            MokuHelper.initSdk((Activity)context);
        }
        try {
            MokuHelper.startSdk(context, userId, appId, appSecret);
        } catch (MokuException e) {
            Log.e(MoKuModule.TAG, "初始化失败！");
            e.printStackTrace();
            return;
        }

        getDeviceId();
        // Set only once startSdk succeeded, so a failed start is tried again on the next call.
        isIni = true;
    }

    @UniJSMethod(uiThread = false)
    public void getCPAList(int page, UniJSCallback callback) throws MokuException {
        // The helper's previous disposable is closed before each page request, and the page size
        // is fixed at 10.
        mApiDataHelper = ApiDataHelper.getInstance(context);
        if (mApiDataHelper != null) {
            mApiDataHelper.closeDisposable();
        }
        //传入pageNo:页码 pageSize:页面大小
        mApiDataHelper.getTaskList(context, page, 10, new DataCallBack(callback));
    }

    @UniJSMethod(uiThread = false)
    public void goToTask(String userId, int taskId) throws MokuException {
        // A null or empty oaid means no identifier was obtained, so the overload without it is
        // used.
        if (null == oaid || oaid.length() == 0) {
            MokuHelper.startSdk(getActivityFromContext(context), userId, appId, appSecret);
        } else {
            MokuHelper.startSdk(getActivityFromContext(context), userId, appId, appSecret, oaid);
        }
        MokuHelper.startMokuDetailActivity(context, taskId);
    }

    private void getDeviceId() {
        Application app = WXEnvironment.getApplication();
        // Below Android 10 the IMEI is read. From Android 10 on the OAID helper is used, and its
        // exceptions are printed rather than thrown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            oaid = IMEIUtil.getIMEI(app);
        } else {
            try {
                getOAID(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getOAID(Context context) {
        try {
            // Only a successful lookup overwrites the field, so a failure keeps the previous
            // value, which starts as the empty string.
            new OAIDHelper((success, oaid, errMsg, aaid) -> {
                if (success) {
                    this.oaid = oaid;
                }
            }).getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivityFromContext(Context c) {
        if (c == null) return null;
        if (c instanceof Activity) {
            return (Activity) c;
        }

        // Application and Service contexts never wrap an Activity, so no unwrapping is tried.
        if (c instanceof Application || c instanceof Service) return null;

        // Follows base contexts until an Activity appears or a non-wrapper ends the chain, which
        // yields null.
        while (c != null && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }

        return null;
    }
}
