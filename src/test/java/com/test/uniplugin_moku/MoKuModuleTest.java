/*
 * Checks the calls that MoKuModule exposes to a page: initSDK keeps only the first user id,
 * getCPAList passes the task page or an error map to its callback, goToTask starts the task detail
 * page, and Ret builds the code-and-data JSON that is sent back.
 */
package com.test.uniplugin_moku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendasz.moku.planet.helper.MokuHelper;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskDataList;
import com.fendasz.moku.planet.ui.MokuTaskDetailActivity;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.PandoraEntryActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoKuModuleTest {
    @Test
    public void initOnceThenTaskListErrorsAndTaskPageReachJs() throws Exception {
        MoKuModule module = new MoKuModule();
        // The module needs a WXSDKInstance wrapped around a live activity to start the task page.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(PandoraEntryActivity.class).setup().get());
        module.initSDK("u1");
        module.initSDK("u2");
        assertEquals("u1", MokuHelper.userId);

        Object[] js = new Object[1];
        // The callback has run by the time getCPAList returns, since js[0] is read straight after.
        module.getCPAList(2, data -> js[0] = data);
        ClientSampleTaskDataList page = (ClientSampleTaskDataList) js[0];
        assertEquals(1011, page.list.get(0).id);
        assertEquals(2, page.list.size());
        // Page 0 is rejected with an error map instead of a task page.
        module.getCPAList(0, data -> js[0] = data);
        assertEquals("页码错误", ((Map<?, ?>) js[0]).get("err"));

        module.goToTask("u1", 1003);
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MokuTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1003, task.getIntExtra(MokuTaskDetailActivity.EXTRA_TASK_ID, 0));
    }

    @Test
    public void retBuildsCodeAndLeavesOutNullData() {
        // With no data the key is left out, so the JSON holds only the code.
        assertEquals("{\"code\":0}", Ret.ok().toJSONString());
        assertEquals("{\"code\":-1,\"data\":\"x\"}", Ret.fail("x").toJSONString());
    }
}
