/*
 * Robolectric tests checking that YWModule's JS-facing methods answer through their callbacks, run
 * against a server that Host starts for each test. Each test gets a new module bound to a
 * WXSDKInstance over a PandoraEntryActivity, with ANDROID_ID set to dev-7 and the speech app id
 * reset to 0. The server is shut down after each test. Asynchronous answers are awaited with
 * Host.until, and synchronous ones are asserted directly. js is a one-slot array so the lambdas
 * can record the latest callback value.
 */
package com.gc.yuwan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.replacelib.mvp.ApiUrls;
import com.lansalix.ad.replacelib.mvp.AppUtils;
import com.lansalix.ad.ui.activity.SpeechNewUserRewardAdListActivity;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.PandoraEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class YWModuleTest {
    private StandInServer server;
    private final YWModule module = new YWModule();
    private final Object[] js = new Object[1];
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void hostPage() {
        server = Host.startServer();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(PandoraEntryActivity.class).setup().get());
        // A known ANDROID_ID lets the tests assert deviceId and oaid as dev-7.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
        // Static speech state lives across tests in the same process, so the app id is reset
        // before each one.
        SpeechVoice.Companion.setAppId(0);
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void speechStatusFailsBeforeInitThenInitOnceWithDeviceIdAndJsCallsAnswer() {
        // Before initSDK the status check answers code 0; after it, code 1.
        module.checkAdSpeechStatus(data -> js[0] = data, "0.3");
        Host.until(() -> js[0] != null);
        assertEquals("{\"code\":0}", JSON.toJSONString(js[0]));

        module.initSDK("user-1");
        // The second initSDK is ignored, so userId stays user-1.
        module.initSDK("user-2");
        assertEquals("user-1", YwSDK.Companion.userId);
        assertEquals("dev-7", YwSDK.Companion.deviceId);
        assertEquals("dev-7", SpeechVoice.Companion.getOaid());
        // Cleared so the wait below sees only the new answer, not the earlier code 0.
        js[0] = null;
        module.checkAdSpeechStatus(data -> js[0] = data, "0.3");
        Host.until(() -> js[0] != null);
        assertEquals("{\"code\":1}", JSON.toJSONString(js[0]));

        module.testCallBack(data -> js[0] = data);
        assertEquals("我是数据", ((JSONObject) js[0]).getString("code"));
        // A null callback must not throw.
        module.testCallBack(null);
        module.testAsyncFunc(new JSONObject(), data -> js[0] = data);
        assertEquals("success", ((JSONObject) js[0]).getString("code"));
    }

    @Test
    public void withoutADeviceIdTheSdksStillStart() {
        // An empty ANDROID_ID must not stop init, and the status check still reaches code 1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        module.initSDK("user-3");
        assertEquals("user-3", YwSDK.Companion.userId);
        module.checkAdSpeechStatus(data -> js[0] = data, "0.3");
        Host.until(() -> js[0] != null);
        assertEquals("{\"code\":1}", JSON.toJSONString(js[0]));
    }

    @Test
    public void signedTaskListsReachJsAndServerRefusalIsPassedOn() {
        module.initSDK("user-1");
        // getCPAList answers through the callback with a JSON string, while getCPLList returns a
        // parsed object; 501 and 601 are the first ids the server lists.
        module.getCPAList(1, data -> js[0] = data);
        JSONObject cpa = JSON.parseObject((String) js[0]);
        assertEquals(0, cpa.getIntValue("code"));
        assertEquals(501, cpa.getJSONObject("data").getJSONArray("list").getJSONObject(0).getIntValue("id"));
        assertEquals(601, module.getCPLList(1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getIntValue("id"));

        // signed "a&b", but the unescaped query sends mediaUserId=a
        YWModule other = new YWModule();
        other.initSDK("a&b");
        assertEquals("sign error", other.getCPLList(1).getString("msg"));
    }

    @Test
    public void detailPagesOpenWithDataAndType() {
        module.gotoCPLDetail("{\"id\":601}");
        module.gotoCPADetail("{\"id\":501}", 3);
        // getNextStartedActivity hands back the most recently started intent first, so the first
        // one taken is the CPA launch even though it was requested second.
        Intent cpa = shadowOf(app).getNextStartedActivity(), cpl = shadowOf(app).getNextStartedActivity();
        assertEquals("{\"id\":601}", cpl.getStringExtra(YwSDK_WebActivity.EXTRA_DATA));
        // The CPL detail opens with type 2, while the CPA detail keeps the type passed in, 3.
        assertEquals(2, cpl.getIntExtra(YwSDK_WebActivity.EXTRA_TYPE, 0));
        assertEquals("{\"id\":501}", cpa.getStringExtra(YwSDK_WebActivity.EXTRA_DATA));
        assertEquals(3, cpa.getIntExtra(YwSDK_WebActivity.EXTRA_TYPE, 0));
    }

    @Test
    public void voiceSuccessSendsRewardNotifyAndToastsServerAnswer() throws Exception {
        module.initSDK("user-1");
        // Opening the voice page lands on the new-user list; the test builds that activity from
        // the started intent and waits until its list has rows.
        module.enterVoiceDetailPage("0.3", "uid-9");
        Intent[] next = new Intent[1];
        Host.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<SpeechNewUserRewardAdListActivity> landing =
                Robolectric.buildActivity(SpeechNewUserRewardAdListActivity.class, next[0]).setup();
        Host.until(() -> !landing.get().getDataList().isEmpty());

        // Posts the server's own slogan as the recognised content, so the match succeeds and the
        // server records a claimed logId.
        AppUtils.post(ApiUrls.spotVoiceUrl, "{\"content\":\"" + server.slogan() + "\"}", null);
        Host.until(() -> !server.claimedLogIds().isEmpty());
        int logId = server.claimedLogIds().get(0);
        // The first report for this logId toasts success. A second report for the same logId
        // toasts the server's not-found-or-claimed answer, showing the reply text is toasted as
        // given.
        SpeechVoice.Companion.getMVoiceResultListener().voiceSuccess(logId);
        Host.until(() -> "领取红包成功".equals(ShadowToast.getTextOfLatestToast()));
        SpeechVoice.Companion.getMVoiceResultListener().voiceSuccess(logId);
        Host.until(() -> "红包不存在或已领取".equals(ShadowToast.getTextOfLatestToast()));
        // Destroys the landing activity so its lifecycle ends before the next test.
        landing.destroy();
    }
}
