/*
 * Drives the SDK's voice screens under Robolectric against a server started for each test,
 * checking what each screen shows, which API paths it requests and which activity it starts next.
 * logIn logs in through loadRewardVoiceAd and waits for the token. It then throws away the landing
 * launch, so started() in a test returns only that test's launches. The tests read views through
 * text(), press the record button through touchRecordButton(), and compare the order of entries in
 * server.paths. AppUtils.token and SpeechRecognizer.isActive are static and outlive a test, so
 * logIn resets both before logging in again.
 */
package com.lansalix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventManagerFactory;
import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.entrance.IVoiceResultListener;
import com.lansalix.ad.entrance.JSpeechVoice;
import com.lansalix.ad.replacelib.mvp.AppUtils;
import com.lansalix.ad.replacelib.mvp.JsEvaluateTask;
import com.lansalix.ad.replacelib.mvp.SpeechRecognizer;
import com.lansalix.ad.ui.activity.SpeechRedPackageTransferActivity;
import com.lansalix.ad.ui.activity.SpeechRewardHistoryActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceDetailActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceHomeActivity;
import com.lansalix.ad.ui.activity.SpeechWebActivity;

import io.dcloud.PandoraEntryActivity;

import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {
    /**
     * Shadowed in the tests to grant or deny the microphone permission and to read the intents of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Written only by the voiceSuccess listener registered in logIn, so it stays 0 until a reading
     * is accepted and a red package is claimed.
     */
    private int rewardedLogId;
    /**
     * The activity passed to loadRewardVoiceAd; the second test also uses it as the context that
     * launches the detail page.
     */
    private Activity host;

    @Before
    public void logIn() {
        // A fresh server per test, so its paths list holds only this test's requests; stop() shuts
        // it down.
        server = Host.startServer();
        // Emptied so that the wait below only passes once this test's login has written a new
        // token, not one left by an earlier test.
        AppUtils.token = "";
        // An earlier test may leave the recognizer marked active; the denied-microphone test
        // asserts it stays false.
        SpeechRecognizer.isActive = false;
        JSpeechVoice.init(app, 13513802, "YOUR_SPEECH_APP_SECRET");
        JSpeechVoice.refreshOaid("oaid-1");
        host = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        JSpeechVoice.loadRewardVoiceAd(host, "user-1", "0.3元", 20, 1, new IVoiceResultListener() {
            public void voiceSuccess(int logId) {
                rewardedLogId = logId;
            }

            public void voiceClose() {
            }
        });
        // Login is not finished when loadRewardVoiceAd returns, so no screen is opened until the
        // reply has set the token.
        Host.until(() -> !AppUtils.token.isEmpty());
        // loadRewardVoiceAd has already started its landing page; discarding that intent keeps
        // started() from returning it in place of the launch a test expects.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void readingTheSloganAloudEarnsTheRedPackageAndOtherWordsAreRefused() {
        // With the permission granted, a press reaches the recognizer instead of ending in the
        // denied-permission toast checked in the second test.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity detail = Robolectric.buildActivity(SpeechVoiceDetailActivity.class).setup().get();
        // The slogan is filled in only after the /v1/ad/new-user-detail reply arrives, so the test
        // waits for non-empty text before comparing it.
        Host.until(() -> !text(detail, R.id.detail_slogan).isEmpty());
        assertEquals(server.slogan(), text(detail, R.id.detail_slogan));
        assertEquals("0.3元", text(detail, R.id.detail_reward));
        assertTrue(server.paths.contains("/v1/ad/new-user-detail"));

        List<ShadowMediaPlayer> cues = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, so the sound cue played
        // for the press can be checked afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> cues.add(shadow));
        // The text the recognizer reports for the next press; this phrase is not the slogan, so
        // the reading must be refused.
        EventManagerFactory.heard = "今天天气不错";
        holdRecordButton(detail);
        Host.until(() -> text(detail, R.id.detail_tip).contains("没有读对"));
        // A refused reading never calls voiceSuccess.
        assertEquals(0, rewardedLogId);
        // The cue's player has reached END, that is, it was released after playing.
        assertEquals(ShadowMediaPlayer.State.END, cues.get(0).getState());

        // pressed again within two seconds: the first press's delayed end leaves this session alone
        EventManagerFactory.heard = "嗯，" + server.slogan() + "！";
        touchRecordButton(detail, MotionEvent.ACTION_DOWN);
        // Holds the press for two seconds of main-looper time, the window in which a delayed end
        // from the first press would run; the recognizer must still be active afterwards.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(SpeechRecognizer.isActive);
        touchRecordButton(detail, MotionEvent.ACTION_UP);
        Host.until(() -> server.paths.contains("/v1/ad/say-success-num"));
        // The last spot-voice check comes before the claim request, so the claim follows the check
        // of this reading.
        assertTrue(server.paths.lastIndexOf("/v1/ad/spot-voice") < server.paths.indexOf("/v1/ad/say-success-num"));
        // The logId handed to voiceSuccess is the first one the server recorded as claimed.
        assertEquals(server.claimedLogIds().get(0).intValue(), rewardedLogId);
        assertEquals(SpeechRedPackageTransferActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anotherAdOpensItsDetailAndADeniedMicrophoneIsTold() {
        // logId 8001 and adId 202 pick an ad other than the new-user one; the server answers it
        // with a 0.8 reward.
        HomeRedPackageBean.DataBean ad = new HomeRedPackageBean.DataBean();
        ad.logId = 8001;
        ad.adId = 202;
        // Companion.start only launches an intent; the activity is built from that intent on the
        // next line so it reads the ad's extras.
        SpeechVoiceDetailActivity.Companion.start(host, ad);
        // Built from the captured intent, the page loads /v1/ad/detail for this ad instead of the
        // new-user detail.
        Activity detail = Robolectric.buildActivity(SpeechVoiceDetailActivity.class, started()).setup().get();
        Host.until(() -> !text(detail, R.id.detail_reward).isEmpty());
        assertEquals("0.8元", text(detail, R.id.detail_reward));
        assertTrue(server.paths.contains("/v1/ad/detail"));

        // The press now ends in the toast, and the recognizer is never marked active.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        holdRecordButton(detail);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("麦克风权限被拒绝"));
        assertFalse(SpeechRecognizer.isActive);
    }

    @Test
    public void homeShowsTheListRefreshesOnPullAndServesRowsBackAndHistory() {
        SpeechVoiceHomeActivity home = Robolectric.buildActivity(SpeechVoiceHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.home_recycler_view);
        // Waits until the first page of /v1/ad/page-ad-list has been bound as three rows.
        Host.until(() -> list.getChildCount() == 3);
        assertEquals("快看天气", text(list.getChildAt(0), R.id.item_title));

        View pull = home.findViewById(R.id.refresh_layout);
        // A pull gesture: DOWN at y 10, MOVE to 200 and 420, UP at 420, so a 410 px downward drag,
        // which triggers a refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 420}, {MotionEvent.ACTION_UP, 420}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
        // Two list requests means the initial load plus the one triggered by the pull.
        Host.until(() -> server.paths.stream().filter("/v1/ad/page-ad-list"::equals).count() == 2);

        // Row 1 carries adId 402; the detail built from its intent shows 0.5.
        list.getChildAt(1).performClick();
        Intent detail = started();
        assertEquals(SpeechVoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(402, detail.getIntExtra("adId", 0));
        Activity rowDetail = Robolectric.buildActivity(SpeechVoiceDetailActivity.class, detail).setup().get();
        Host.until(() -> !text(rowDetail, R.id.detail_reward).isEmpty());
        assertEquals("0.5元", text(rowDetail, R.id.detail_reward));
        assertTrue(server.paths.contains("/v1/ad/detail"));

        // The retry button of row 0 downloads a file under /files/ and reports it to
        // /v1/ad/install-again.
        list.getChildAt(0).findViewById(R.id.item_retry_btn).performClick();
        Host.until(() -> server.paths.stream().anyMatch(p -> p.startsWith("/files/")));
        assertTrue(server.paths.contains("/v1/ad/install-again"));

        // Back does not finish the home page while a red package is still open; it shows a message
        // in home_other_text instead.
        home.onBackPressed();
        Host.until(() -> text(home, R.id.home_other_text).contains("红包还没领完"));
        assertFalse(home.isFinishing());

        home.findViewById(R.id.home_history_entry).performClick();
        assertEquals(SpeechRewardHistoryActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsEvaluatesEscapedCallsAndFinishesItsCountdown() {
        // The page address is passed in the "url" extra and loaded as given.
        Intent open = new Intent(app, SpeechWebActivity.class).putExtra("url", "https://api.example/page.html");
        SpeechWebActivity web = Robolectric.buildActivity(SpeechWebActivity.class, open).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://api.example/page.html", shadowOf(view).getLastLoadedUrl());

        // JsEvaluateTask quotes its argument as a JavaScript string literal: the quotes become \",
        // the backslash becomes \\ and the newline becomes \n, and the result is wrapped in
        // onResult(...) as a javascript: URL.
        new JsEvaluateTask(web, "onResult", "say \"hi\"\\\n").run();
        assertEquals("javascript:onResult(\"say \\\"hi\\\"\\\\\\n\")", shadowOf(view).getLastEvaluatedJavascript());

        // After 14 s the countdown is still running and by 16 s it has finished, so it ends within
        // that two-second window.
        ShadowLooper.idleMainLooper(14, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(web.countdownFinished);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(web.countdownFinished);
    }

    /**
     * Waits for a launch and then consumes it, so successive calls return launched intents in the
     * order they were started.
     */
    private Intent started() {
        Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Accepts an Activity, searched from its decor view, or any View; the view found must be a
     * TextView.
     */
    private static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses the middle of the record button, then lets go. */
    private static void holdRecordButton(Activity detail) {
        touchRecordButton(detail, MotionEvent.ACTION_DOWN);
        touchRecordButton(detail, MotionEvent.ACTION_UP);
    }

    /**
     * The event is dispatched to voice_btn, but its coordinates are the centre of
     * detail_voice_btn_layout taken from that layout's left, right, top and bottom.
     */
    private static void touchRecordButton(Activity detail, int action) {
        View voice = detail.findViewById(R.id.voice_btn);
        View button = detail.findViewById(R.id.detail_voice_btn_layout);
        float x = (button.getLeft() + button.getRight()) / 2f, y = (button.getTop() + button.getBottom()) / 2f;
        // Both the down time and the event time are the current uptime, so each event is stamped
        // when it is sent.
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
