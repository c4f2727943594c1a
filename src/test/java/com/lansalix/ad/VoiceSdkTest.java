/*
 * Runs the voice SDK's entry points and pages under Robolectric against a server started for each
 * test, turning every listener and callback outcome into a string in heard so tests can compare
 * outcomes in order. setUp clears ActivityStack and initializes the SDK again. Every activity
 * built through open() is kept in opened and torn down in tearDown. login() calls
 * loadRewardVoiceAd and returns the landing intent it starts; landing(), transfer() and the
 * red-package tests build on it, and started() consumes launched intents in order. Some tests
 * rebuild AppUtils.client with an OkHttp interceptor to replace particular replies.
 */
package com.lansalix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity;
import com.lansalix.ad.bean.request.BaseAdInfo;
import com.lansalix.ad.bean.response.MatchContentResultBean;
import com.lansalix.ad.entrance.IVoiceCheckStatusListener;
import com.lansalix.ad.entrance.IVoiceResultListener;
import com.lansalix.ad.entrance.JSpeechVoice;
import com.lansalix.ad.replacelib.mvp.ActivityStack;
import com.lansalix.ad.replacelib.mvp.ApiResponseParser;
import com.lansalix.ad.replacelib.mvp.ApiUrls;
import com.lansalix.ad.replacelib.mvp.AppUtils;
import com.lansalix.ad.replacelib.mvp.DataCallback;
import com.lansalix.ad.replacelib.mvp.RewardHistoryAdapter;
import com.lansalix.ad.replacelib.mvp.RewardHistoryPresenter;
import com.lansalix.ad.ui.activity.SpeechNewUserRewardAdListActivity;
import com.lansalix.ad.ui.activity.SpeechRedPackageTransferActivity;
import com.lansalix.ad.ui.activity.SpeechRewardHistoryActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceDetailActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.dcloud.PandoraEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.server.StandInServer;
import testsupport.Host;

/** The voice SDK's jobs, run as YWModule runs them, and the faults they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkTest {
    /**
     * APK is the MIME type expected on install intents; LIST is a 200 reply whose data list is
     * empty, served by the interceptors.
     */
    private static final String APK = "application/vnd.android.package-archive", LIST = "{\"code\":200,\"data\":{\"list\":[]}}";
    /**
     * Outcomes as strings such as "status ok", "close", "ok" or "fail -1", in the order the
     * callbacks ran.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Every controller built by open(); tearDown pauses, stops and destroys each one so pages do
     * not outlive the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandInServer server;
    private Application app;
    /**
     * Set by login() and used by transfer() as the activity that launches the red-package page.
     */
    private Activity host;

    @Before
    public void setUp() {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // The stack is static, so clearing it keeps finishAll in one test from reaching activities
        // left by another.
        ActivityStack.activities.clear();
        JSpeechVoice.init(app, 13513802, "YOUR_SPEECH_APP_SECRET");
        JSpeechVoice.refreshOaid("oaid-1");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void checkStatusSendsSignedInfoAndTellsSuccessOnlyFor200() {
        checkStatus();
        // With another secret the signed info no longer passes, and the listener reports failure.
        JSpeechVoice.init(app, 13513802, "wrong secret");
        checkStatus();
        // Success is reported only for a 200 code, so the two calls give one success and then one
        // failure.
        assertEquals(List.of("status ok", "status fail"), heard);
    }

    @Test
    public void loadRewardVoiceAdLogsInKeepsChannelOpensLandingAndFinishAllCallsVoiceClose() {
        Intent landing = login();
        // The loading dialog shown by loadRewardVoiceAd stays up until finishAll closes it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(AppUtils.token.isEmpty());
        // Login saves the channel's name and logo as preferences that the landing page shows in
        // its first row.
        assertEquals("趣玩赚", AppUtils.getPreference("channel_app_name", ""));
        assertEquals("https://api.example/files/qwz.png", AppUtils.getPreference("channel_app_logo", ""));
        SpeechNewUserRewardAdListActivity page = open(SpeechNewUserRewardAdListActivity.class, landing);
        assertEquals("拆语音红包领0.3元", text(page.findViewById(R.id.status_bar_title)));
        // finishAll finishes the landing page, dismisses the loading dialog and calls voiceClose
        // exactly once.
        ActivityStack.finishAll();
        assertTrue(page.isFinishing());
        assertFalse(loading.isShowing());
        assertEquals(List.of("close"), heard);
    }

    @Test
    public void landingListsHostEntryThenServerAdsPullRefreshesAndLoadsMore() {
        // landing() waits for four rows: the channel's own entry first, then three ads from the
        // server.
        SpeechNewUserRewardAdListActivity page = landing();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        assertEquals("趣玩赚", text(row(rows, 0).findViewById(R.id.item_title)));
        View layout = page.findViewById(R.id.refresh_layout);
        TextView header = page.findViewById(R.id.header_text);
        // A drag from y 100 to 160 stays short of the release distance; the move to 900 passes it;
        // lifting there starts the refresh.
        touch(layout, MotionEvent.ACTION_DOWN, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 130, 160);
        assertEquals("下拉开始刷新", text(header));
        touch(layout, MotionEvent.ACTION_MOVE, 900);
        assertEquals("释放立即刷新", text(header));
        touch(layout, MotionEvent.ACTION_UP, 900);
        assertEquals("正在刷新...", text(header));
        Host.until(() -> text(header).equals("刷新完成"));
        // A refresh replaces the rows rather than appending to them, so the count stays 4.
        assertEquals(4, page.getDataList().size());
        loadMore(layout);
        // Loading more advances the presenter to page 2, but that page brings no rows, so the
        // count is still 4.
        Host.until(() -> page.presenter.page == 2);
        assertEquals(4, page.getDataList().size());
    }

    @Test
    public void landingRowZeroOpensVoiceDetailAnotherDownloadsInstallsAndReportsInstall() {
        RecyclerView rows = landing().findViewById(R.id.recycler_view);
        // Row 0 is the channel entry and opens the voice detail; the rows after it are download
        // ads.
        row(rows, 0).performClick();
        assertEquals(SpeechVoiceDetailActivity.class.getName(), started().getComponent().getClassName());
        row(rows, 1).performClick();
        assertEquals(APK, started().getType());
        // After its download the row's button shows the view-details label instead of the download
        // one.
        assertEquals("查看详情", text(row(rows, 1).findViewById(R.id.item_download_btn)));
        installed();
    }

    @Test
    public void redPackagePageShowsOverPageReplyAndItsButtonDownloadsInstallsAndReports() {
        login();
        // A delay of 3 s and source 1; the reward dialog appears once the page's reply has
        // arrived.
        SpeechRedPackageTransferActivity page = transfer(3, 1);
        Host.until(() -> page.getRewardDialog() != null);
        assertEquals("下载并打开领红包", text(page.findViewById(R.id.dialog_title_tv)));
        ButtonTexts button = new ButtonTexts();
        button.view = page.findViewById(R.id.dialog_confirm_btn);
        // ButtonTexts is registered only around the click, so seen holds the texts for this
        // download alone.
        EventBus.getDefault().register(button);
        button.view.performClick();
        assertEquals(APK, started().getType());
        EventBus.getDefault().unregister(button);
        assertTrue(button.seen.contains("下载中... 100%"));
        // Once the install has started, the button goes back to its download label.
        assertEquals("去下载", button.seen.get(button.seen.size() - 1));
        installed();
    }

    @Test
    public void closeCountsDownHoldingBackThenClosesAllForSourceOneElseItself() {
        login();
        // first waits 3 s before it can be closed and has source 1; other has no delay and source
        // 2.
        SpeechRedPackageTransferActivity first = transfer(3, 1), other = transfer(0, 2);
        View close = first.findViewById(R.id.dialog_icon_delete);
        assertFalse(close.isEnabled());
        // Back is held back while the countdown runs.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Closing a source-2 page finishes only itself and does not call voiceClose.
        other.findViewById(R.id.dialog_icon_delete).performClick();
        assertTrue(other.isFinishing());
        assertFalse(first.isFinishing());
        // Four seconds covers the 3 s countdown, after which the close icon is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(close.isEnabled());
        // Closing a source-1 page closes everything and reports "close" once.
        close.performClick();
        assertTrue(first.isFinishing());
        assertEquals(List.of("close"), heard);
        // opened without ad info, the page closes without having listened for installs
        Robolectric.buildActivity(SpeechRedPackageTransferActivity.class).setup().destroy();
    }

    @Test
    public void rewardHistoryListsRefreshesLoadsMoreAndOpensRetryAndSuccessRows() {
        login();
        // Reads the slogan aloud for adId 100 first, so the history holds a success row besides
        // the server's other rows.
        String said = ApiResponseParser.toJson(Map.of("adId", 100, "content", server.slogan()));
        AppUtils.request(ApiUrls.spotVoiceUrl, said, record(), MatchContentResultBean.class);
        Host.until(() -> heard.contains("ok"));
        SpeechRewardHistoryActivity page = open(SpeechRewardHistoryActivity.class, null);
        RecyclerView rows = page.findViewById(R.id.reward_history_recycler_view);
        Host.until(() -> rows.getAdapter().getItemCount() == 3);
        TextView header = page.findViewById(R.id.header_text);
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        Host.until(() -> text(header).equals("刷新完成"));
        assertEquals(3, rows.getAdapter().getItemCount());
        loadMore(page.findViewById(R.id.refresh_layout));
        // Page 2 brings no rows, so the count stays 3.
        Host.until(() -> ((RewardHistoryPresenter) page.presenter).page == 2);
        assertEquals(3, rows.getAdapter().getItemCount());
        row(rows, 1).performClick();
        // Row 1 is a retry row; it opens a page that carries its logId 8001.
        assertEquals(8001, started().getIntExtra("logId", 0));
        String updated = text(row(rows, 0).findViewById(R.id.item_reward_update_time));
        row(rows, 0).performClick();
        Activity sponsor = open(SpeechRedPackageTransferActivity.class, started());
        // Row 0 is the success row; the transfer page it opens shows that row's update time after
        // the leading text.
        assertEquals("已在" + updated, text(sponsor.findViewById(R.id.dialog_top_tv)));

        // a holder last bound to the success row, reused for the finished row, opens nothing
        RewardHistoryAdapter adapter = (RewardHistoryAdapter) rows.getAdapter();
        // 18 is the view type used for these rows; binding one holder to row 0 and then row 2
        // checks that a click follows the last bound row.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(rows, 18);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 2);
        reused.itemView.performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Rows brought by a refresh are not left under the empty layout of an empty first page. */
    @Test
    public void rewardHistoryEmptyAtFirstShowsTheRowsOfALaterRefresh() {
        login();
        // A counter in an array so the lambda can change it: the first history reply checks 1 > 0
        // and becomes empty, and later replies check 0 > 0 and pass through unchanged.
        int[] emptyReplies = {1};
        AppUtils.client = AppUtils.client.newBuilder().addInterceptor(c -> {
            Response reply = c.proceed(c.request());
            return c.request().url().encodedPath().endsWith("/ad-user-log-list") && emptyReplies[0]-- > 0
                    ? reply.newBuilder().body(ResponseBody.create(null, LIST)).build() : reply;
        }).build();
        SpeechRewardHistoryActivity page = open(SpeechRewardHistoryActivity.class, null);
        View empty = page.findViewById(R.id.new_user_reward_page_empty_layout);
        // The empty first page shows the empty layout before the refresh is started.
        Host.until(() -> empty.getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        RecyclerView rows = page.findViewById(R.id.reward_history_recycler_view);
        Host.until(() -> rows.getAdapter().getItemCount() > 0);
        // The rows of the refresh hide the empty layout again.
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** After a 200 reply, a body with no readable code goes to failure. */
    @Test
    public void unreadableBodyAfterA200ReplyFailsInBothRequestCallbacks() {
        // Puts the status outcome first in heard, so the two failures that follow are entries two
        // and three.
        checkStatus();
        // This address answers 200 with a body that holds no readable code; both post and request
        // report code -1.
        String page = "https://api.example/files/error.apk";
        AppUtils.post(page, "{}", record());
        Host.until(() -> heard.size() == 2);
        AppUtils.request(page, "{}", record(), Object.class);
        Host.until(() -> heard.size() == 3);
        assertEquals(List.of("status ok", "fail -1", "fail -1"), heard);
    }

    /** No new-user ads shows the empty layout and its way home; closed, it leaves EventBus. */
    @Test
    public void landingWithoutAdsShowsEmptyLayoutAndOnceClosedLeavesEventBus() {
        // Answers /v1/ad/list with LIST without reaching the server; every other path passes
        // through unchanged.
        AppUtils.client = AppUtils.client.newBuilder().addInterceptor(c -> !c.request().url().encodedPath().equals("/v1/ad/list")
                ? c.proceed(c.request()) : new Response.Builder().request(c.request()).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(null, LIST)).build()).build();
        var c = Robolectric.buildActivity(SpeechNewUserRewardAdListActivity.class, login()).setup();
        // Only the channel entry is left, so the list has one row and the empty layout is shown.
        Host.until(() -> c.get().getDataList().size() == 1);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.new_user_reward_page_empty_layout).getVisibility());
        c.get().findViewById(R.id.ad_page_open_home).performClick();
        assertEquals(SpeechVoiceHomeActivity.class.getName(), started().getComponent().getClassName());
        c.pause().stop().destroy();
        // Destroying the page unregisters it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    /** The button's text after the page took each download event. */
    public static class ButtonTexts {
        final List<String> seen = new ArrayList<>();
        TextView view;

        /**
         * Priority -1 puts this subscriber after those at the default priority 0, so it reads the
         * text the page has already set.
         */
        @Subscribe(priority = -1)
        public void on(Speech_EventBusEntity e) {
            seen.add(text(view));
        }
    }

    /**
     * Builds a fresh host page each time and waits for exactly one new outcome in heard.
     */
    private void checkStatus() {
        JSpeechVoice.checkAdSpeechStatus(open(PandoraEntryActivity.class, null), "u1", "0.3元", 20, 1, new IVoiceCheckStatusListener() {
            public void checkStatusSuccess() { heard.add("status ok"); }
            public void checkStatusFail() { heard.add("status fail"); }
        });
        int before = heard.size();
        Host.until(() -> heard.size() > before);
    }

    /** As YWModule does; gives the landing page's intent. */
    private Intent login() {
        // The host page is kept in host for transfer().
        JSpeechVoice.loadRewardVoiceAd(host = open(PandoraEntryActivity.class, null), "u1", "0.3元", 20, 1, new IVoiceResultListener() {
            public void voiceSuccess(int logId) { heard.add("success " + logId); }
            public void voiceClose() { heard.add("close"); }
        });
        return started();
    }

    private SpeechNewUserRewardAdListActivity landing() {
        SpeechNewUserRewardAdListActivity page = open(SpeechNewUserRewardAdListActivity.class, login());
        Host.until(() -> page.getDataList().size() == 4);
        return page;
    }

    /**
     * Opens the red-package page through its launcher with the given countdown and source, and
     * builds it from the intent the launcher started.
     */
    private SpeechRedPackageTransferActivity transfer(int delaySeconds, int source) {
        BaseAdInfo info = new BaseAdInfo();
        info.adId = 201;
        info.delaySeconds = delaySeconds;
        SpeechRedPackageTransferActivity.Companion.getLauncher().open(host, info, "", source);
        return open(SpeechRedPackageTransferActivity.class, started());
    }

    private void installed() {
        // Announces the package as added; the page reports the install to
        // /v1/ad/notify-download-success.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.kktq")));
        Host.until(() -> server.paths.contains("/v1/ad/notify-download-success"));
    }

    private DataCallback record() {
        return new DataCallback() {
            public void getDataFail(String msg, int code) { heard.add("fail " + code); }
            public void getDataSuccess(Object o) { heard.add("ok"); }
        };
    }

    /**
     * The intent may be null, in which case the activity is built with a default intent.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private Intent started() {
        Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static View row(RecyclerView rows, int position) {
        // Runs 100 ms of main-looper work so the rows are laid out; a position without a bound
        // holder would give null here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void loadMore(View layout) {
        // One second of looper time lets a previous refresh settle before the upward drag from y
        // 500 to 400 asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(layout, MotionEvent.ACTION_DOWN, 500);
        touch(layout, MotionEvent.ACTION_MOVE, 400);
        touch(layout, MotionEvent.ACTION_UP, 400);
    }

    /**
     * One event per y value, all at x 50 with times 0.
     */
    private static void touch(View v, int action, float... ys) {
        for (float y : ys) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
