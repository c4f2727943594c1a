/*
 * Event object that DownloadLauncher and MyInstalledReceiver post on EventBus, pairing a constant
 * name with a Bundle of arguments.
 */
package com.lansalix.ad.bean.eventbus;

import android.os.Bundle;

/** EventBus 事件：msg 为 Speech_EventBusConstants 中的名称，data 携带参数 */
public class Speech_EventBusEntity {
    public String msg;
    public Bundle data;

    public Speech_EventBusEntity(String msg, Bundle data) {
        this.msg = msg;
        this.data = data;
    }
}
