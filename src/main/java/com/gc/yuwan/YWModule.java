/*
 * Bridges uni-app/Weex pages to two ad SDKs. initSDK stores the user id and resolves a device
 * identifier, then getDeviceId or the OAIDHelper callback initializes YwSDK and JSpeechVoice with
 * it. getCPAList and getCPLList build signed list URLs from the stored userId and OAID and fetch
 * them through Network, and the goto methods open YwSDK_WebActivity pages. The two speech methods
 * hand an Activity to JSpeechVoice and turn its listener events into a JS callback or a reward
 * notification. Calls made before initSDK see an empty userId and OAID.
 */
package com.gc.yuwan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ayl.deviceinfo.util.OAIDHelper;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.lansalix.ad.entrance.IVoiceCheckStatusListener;
import com.lansalix.ad.entrance.IVoiceResultListener;
import com.lansalix.ad.entrance.JSpeechVoice;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.test.uniplugin_moku.IMEIUtil;
import com.test.uniplugin_moku.Logger;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.IOException;

public class YWModule extends WXModule {

    public static final String TAG = "[YWModule]";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SEC = "YOUR_APP_SECRET";
    /**
     * Read when the URL constants below are built at class load, so a later change reaches
     * getCPLList's sign but not the platform parameter in either URL.
     */
    public static int PLATFORM = 1;

    //三方接口地址
    public static final String URL_CPL_LIST = "https://yuwanapi.xinliangxiang.com/v2/advert-list/recommend?platform=" + PLATFORM + "&appId=" + APP_ID + "&mediaUserId=%s&sign=%s&deviceIdentity=%s&page=%d";
    /**
     * Placeholders in order: mediaUserId, sign, deviceIdentity, page, getAllData. URL_CPL_LIST has
     * the same list without getAllData.
     */
    public static final String URL_CPA_LIST = "https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index?platform=" + PLATFORM + "&appId=" + APP_ID + "&mediaUserId=%s&sign=%s&deviceIdentity=%s&page=%d&getAllData=%d";

    public static final String APP_SPEECH_SEC = "YOUR_SPEECH_APP_SECRET"; // 语音广告秘钥
    public static final int APP_SPEECH_ID = 13513802; // 语音广告app id

    private Network network = new Network();
    /**
     * Holds the IMEI below Android Q or the OAID from OAIDHelper, and is sent as deviceIdentity;
     * it stays empty until one is obtained.
     */
    private String OAID = "";
    private String userId = "";
    /**
     * Set once setup has run, so later initSDK calls return early and cannot replace userId.
     */
    private boolean isIni = false;



    @UniJSMethod(uiThread = false)
    public void initSDK(String userID) {
        if (isIni) {
            return;
        }
        YwSDK.Companion.setDebugMode();
        // userId must be stored before getDeviceId, because both SDK init paths pass the current
        // userId to YwSDK.
        this.userId = userID;
        getDeviceId();
        isIni = true;
    }

    //JSCallback
    @JSMethod(uiThread = true)
    public void testCallBack(JSCallback jsCallback) {
        Log.e("test", "进入方法");
        if (jsCallback != null) {
            JSONObject resultCallback = new JSONObject();
            resultCallback.put("code", "我是数据");
            jsCallback.invoke(resultCallback);
        }else{
            JSONObject resultCallback = new JSONObject();
            resultCallback.put("code", "我是数据2");
            Log.e("test", resultCallback.toJSONString());
        }
    }

    //异步方法
    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", "success");
            callback.invoke(data);
        }
    }

    //获取cpa任务列表
    @UniJSMethod(uiThread = false)
    public void getCPAList(int pageNumber,UniJSCallback uniJSCallback) {
        // The sign input is APP_SEC, userId and APP_ID concatenated, then hashed by Utils.md5. For
        // userId "42" it is APP_SEC + "42" + APP_ID. The trailing 1 fills getAllData.
        String sec = APP_SEC + userId + APP_ID;
        String sign = Utils.md5(sec);
        String url = String.format(URL_CPA_LIST,userId,sign,OAID,pageNumber,1);
        JSONObject result = network.httpGet(url);
        Logger.log(TAG,result.toJSONString());
        uniJSCallback.invoke(result.toJSONString());
    }

    //获取cpl任务列表
    @UniJSMethod(uiThread = false)
    public JSONObject getCPLList(int pageNumber) {
        // Unlike the CPA sign, PLATFORM sits between userId and APP_ID. With userId "42" and
        // PLATFORM 1, the hashed string is APP_SEC + "421" + APP_ID.
        String sec = APP_SEC + userId + PLATFORM + APP_ID;
        String sign = Utils.md5(sec);
        String url = String.format(URL_CPL_LIST,userId,sign,OAID,pageNumber);
        JSONObject result = network.httpGet(url);
        Logger.log(TAG,result.toJSONString());
        return result;
    }

    //跳转cpl任务详情
    @UniJSMethod(uiThread = false)
    public void gotoCPLDetail(String data) {
        // The detail type is fixed at 2 here, while gotoCPADetail passes the caller's type.
        YwSDK_WebActivity.Companion.open(WXEnvironment.getApplication(), data,2 );
    }

    //跳转cpa任务详情
    @UniJSMethod(uiThread = false)
    public void gotoCPADetail(String data,int type) {
        YwSDK_WebActivity.Companion.open(WXEnvironment.getApplication(), data,type );
    }

    @UniJSMethod(uiThread = true)
    public void checkAdSpeechStatus(UniJSCallback uniJSCallback,String reward) {
        // Shared by both listener branches: whichever one fires sets code to 1 on success or 0 on
        // failure, then invokes the JS callback.
        JSONObject resultCallback = new JSONObject();
        IVoiceCheckStatusListener statusListener = new IVoiceCheckStatusListener() {
            @Override
            public void checkStatusSuccess() {
                resultCallback.put("code",1);
                uniJSCallback.invoke(resultCallback);
            }

            @Override
            public void checkStatusFail() {
                resultCallback.put("code",0);
                uniJSCallback.invoke(resultCallback);
            }
        };
        Context context = mWXSDKInstance.getContext();
        // When the instance context is not an Activity, nothing is called and uniJSCallback never
        // fires.
        if (context instanceof Activity) {
            // The reward gets the 元 suffix before reaching the SDK; for example, "0.5" becomes
            // "0.5元".
            JSpeechVoice.checkAdSpeechStatus((Activity) context,userId,reward+"元",0,0,statusListener);
        }
    }

    @UniJSMethod(uiThread = true)
    public void enterVoiceDetailPage(String reward,String uid) throws IOException {

        IVoiceResultListener iVoiceResultListener = new IVoiceResultListener() {
            @Override
            public void voiceSuccess(final int logId) {
                // The notification uses the uid argument, not the userId field that loaded the ad.
                // It runs on a new thread so the blocking httpGet stays off the UI thread, and the
                // Toasts are posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = network.httpGet("https://api.rewards-backend.example/admin/task/voiceRewardNotify?userId="+uid+"&logId=" + logId);
                        // A state of "ok" shows the success Toast; any other state shows the
                        // server's msg field.
                        if(result.getString("state").equals("ok")){
                            ((Activity) mWXSDKInstance.getContext()).runOnUiThread(() -> Toast.makeText(mWXSDKInstance.getContext(),"领取红包成功",Toast.LENGTH_SHORT).show());
                        }else{
                            ((Activity) mWXSDKInstance.getContext()).runOnUiThread(() -> Toast.makeText(mWXSDKInstance.getContext(),result.getString("msg"),Toast.LENGTH_SHORT).show());
                        }
                    }
                }).start();
            }

            @Override
            public void voiceClose() {
                System.out.println("语音广告关闭");
            }
        };
        Context context = mWXSDKInstance.getContext();
        if (context instanceof Activity) {
            JSpeechVoice.loadRewardVoiceAd((Activity) context,userId,reward+"元",0,0,iVoiceResultListener);
        }
    }

    /**
     * 获取设备唯一标识码
     */
    private void getDeviceId() {
        Application application = WXEnvironment.getApplication();
        // Below Android Q the IMEI becomes the identifier and both SDKs are initialized right
        // here. From Q on, initialization happens inside getOAID's helper callback instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            OAID = IMEIUtil.getIMEI(application);
            Logger.log(TAG, "get IMEI");
            Logger.log(TAG, "初始化SDK....beg");
            YwSDK.Companion.init(WXEnvironment.getApplication(),APP_SEC,APP_ID,userId,OAID);
            Logger.log(TAG, "初始化SDK...end");
            Logger.log(TAG, "初始化语音SDK....beg");
            JSpeechVoice.init(WXEnvironment.getApplication(),APP_SPEECH_ID,APP_SPEECH_SEC);
            JSpeechVoice.refreshOaid(OAID);
            Logger.log(TAG, "初始化语音SDK...end");
        } else {
            try {
                getOAID(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the oaid from the helper result is used and vaid and aaid are ignored; on failure OAID
     * keeps its previous value.
     */
    public void getOAID(Context context) {
        try {
            new OAIDHelper((isSuccess, oaid, vaid, aaid) -> {
                if (isSuccess){
                    OAID = oaid;
                }
                // 取不到 OAID 时也初始化，设备标识留空
                YwSDK.Companion.init(WXEnvironment.getApplication(),APP_SEC,APP_ID,userId,OAID);
                Logger.log(TAG, "初始化语音SDK....beg");
                JSpeechVoice.init(WXEnvironment.getApplication(),APP_SPEECH_ID,APP_SPEECH_SEC);
                JSpeechVoice.refreshOaid(OAID);
                Logger.log(TAG, "初始化语音SDK...end");
            }).getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
