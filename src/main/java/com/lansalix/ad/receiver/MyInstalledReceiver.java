/*
 * Turns a system package-added broadcast into an EventBus event named PACKAGE_ADDED, so that
 * subscribers to Speech_EventBusEntity can react to an install.
 */
package com.lansalix.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lansalix.ad.bean.eventbus.Speech_EventBusConstants;
import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用安装监听，安装完成后以 "package:包名" 经EventBus通知
 */
public class MyInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and posts no event.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Bundle bundle = new Bundle();
            // The intent's data string is stored under the key add_package.
            bundle.putString("add_package", intent.getDataString());
            EventBus.getDefault().post(new Speech_EventBusEntity(Speech_EventBusConstants.PACKAGE_ADDED, bundle));
        }
    }
}
