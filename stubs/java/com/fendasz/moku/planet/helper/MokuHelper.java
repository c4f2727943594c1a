// Stand-in for the Moku ad SDK (not served by any registry): starts the SDK and opens its task page.
package com.fendasz.moku.planet.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.ui.MokuTaskDetailActivity;

public class MokuHelper {
    /** startSdk 成功后为 true */
    public static boolean started = false;
    public static String userId;

    public static void initSdk(Activity activity) {
    }

    public static void startSdk(Context context, String userId, String appId, String appSecret) throws MokuException {
        startSdk(context, userId, appId, appSecret, "");
    }

    public static void startSdk(Context context, String userId, String appId, String appSecret, String oaid) throws MokuException {
        if (TextUtils.isEmpty(userId)) {
            throw new MokuException("userId不能为空");
        }
        MokuHelper.userId = userId;
        started = true;
    }

    public static void startMokuDetailActivity(Context context, int taskId) {
        Intent intent = new Intent(context, MokuTaskDetailActivity.class);
        intent.putExtra(MokuTaskDetailActivity.EXTRA_TASK_ID, taskId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
