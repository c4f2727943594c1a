// Stand-in for the Moku ad SDK (not served by any registry): answers the task list from a small fixed in-memory table.
package com.fendasz.moku.planet.helper;

import android.content.Context;

import com.fendasz.moku.planet.entity.ApiDataCallBack;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskDataList;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskDataList.Task;

public class ApiDataHelper {
    private static ApiDataHelper instance;

    /** 固定任务表 */
    public static final Task[] TASKS = {
            new Task(1001, "下载并注册小说阅读", "1.50"),
            new Task(1002, "试玩消消乐到第10关", "3.00"),
            new Task(1003, "注册记账本", "0.80"),
            new Task(1004, "下载天气预报并打开", "0.50"),
            new Task(1005, "开通理财账户", "5.00"),
            new Task(1006, "试玩跑酷游戏5分钟", "1.20"),
            new Task(1007, "注册外卖平台", "2.00"),
            new Task(1008, "下载短视频并观看", "0.60"),
            new Task(1009, "试玩三国策略到主城5级", "6.00"),
            new Task(1010, "注册招聘平台", "1.00"),
            new Task(1011, "下载地图导航", "0.40"),
            new Task(1012, "试玩钓鱼游戏", "2.50"),
    };

    public static synchronized ApiDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApiDataHelper();
        }
        return instance;
    }

    /** 请求都是同步应答的，没有要取消的 */
    public void closeDisposable() {
    }

    public void getTaskList(Context context, int pageNo, int pageSize, ApiDataCallBack<ClientSampleTaskDataList> callBack) {
        if (!MokuHelper.started) {
            callBack.error(-1, "SDK未启动");
            return;
        }
        if (pageNo < 1 || pageSize < 1) {
            callBack.error(-2, "页码错误");
            return;
        }
        ClientSampleTaskDataList page = new ClientSampleTaskDataList();
        page.pageNo = pageNo;
        page.pageSize = pageSize;
        page.total = TASKS.length;
        for (int i = (pageNo - 1) * pageSize; i < Math.min(TASKS.length, pageNo * pageSize); i++) {
            page.list.add(TASKS[i]);
        }
        try {
            callBack.success(0, page);
        } catch (Exception e) {
            callBack.error(-3, String.valueOf(e.getMessage()));
        }
    }
}
