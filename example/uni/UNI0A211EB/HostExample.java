/*
 * Drives the plugin modules end to end inside a Robolectric test. It starts a local HTTP server
 * through Host, fixes a device id and the microphone permission, opens a host page, and gives the
 * same WXSDKInstance to a MoKuModule and a YWModule. Each module method is called with a lambda
 * that prints what it passes back. Every activity the app asks Android to start is taken from the
 * shadow application by next() and rendered by show(). The calls must run in the order shown,
 * because each step consumes the activity started by the step before it.
 */
package uni.UNI0A211EB;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.EventManagerFactory;
import com.gc.yuwan.YWModule;
import com.lansalix.ad.R;
import com.lansalix.ad.replacelib.mvp.AppUtils;
import com.lansalix.ad.ui.activity.SpeechRewardHistoryActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceHomeActivity;
import com.lansalix.ad.ui.activity.SpeechWebActivity;
import com.taobao.weex.WXSDKInstance;
import com.test.uniplugin_moku.MoKuModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.PandoraEntryActivity;
import stubs.server.StandInServer;
import testsupport.Host;
import uni.UNI0A211EB.wxapi.WXEntryActivity;
import uni.UNI0A211EB.wxapi.WXPayEntryActivity;

/**
 * The start: does the uni-app host's part and no more. The app starts from its manifest, a host page
 * opens, its WXSDKInstance is handed to both plugin modules, each JS method is called as JavaScript
 * would, and what JS receives is printed; each screen that opens is printed and saved under
 * target/screens/. Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /**
     * The application Robolectric built from the manifest; its shadow records started activities
     * and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Started before any module call so that requests made during init find a server; it is
        // shut down at the end, after its recorded paths are printed.
        StandInServer server = Host.startServer();
        // Written before any module runs so that code reading ANDROID_ID sees a fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Granted up front so the voice flow further down does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        print("app started", app.getClass().getName() + ", crash handler "
                + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        Activity page = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(page);
        MoKuModule moku = new MoKuModule();
        // Both modules share one instance, so anything they start uses the same host page.
        moku.mWXSDKInstance = instance;
        YWModule yw = new YWModule();
        yw.mWXSDKInstance = instance;

        // These two activities are opened directly rather than through an intent from the app,
        // only to print and save their screens.
        show(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
        show(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get());

        moku.initSDK("10086");
        // Called with 2 and with 0 so that the module's answer to each argument is printed.
        moku.getCPAList(2, data -> print("MoKu.getCPAList(2)", data));
        moku.getCPAList(0, data -> print("MoKu.getCPAList(0)", data));
        moku.goToTask("10086", 1003);
        // goToTask asks Android to start an activity; next() takes that intent and opens it.
        show(next());

        yw.initSDK("10086");
        yw.testCallBack(data -> print("YW.testCallBack", data));
        yw.testAsyncFunc(new JSONObject(), data -> print("YW.testAsyncFunc", data));
        yw.getCPAList(1, data -> print("YW.getCPAList(1)", data));
        print("YW.getCPLList(1)", yw.getCPLList(1));
        yw.gotoCPLDetail("{\"id\":2001}");
        show(next());
        yw.gotoCPADetail("{\"id\":1001}", 1);
        show(next());
        List<Object> status = new ArrayList<>();
        // The callback may run later on another thread, so the result goes into a list and
        // Host.until waits for it before it is read.
        yw.checkAdSpeechStatus(status::add, "0.3");
        Host.until(() -> !status.isEmpty());
        print("YW.checkAdSpeechStatus", status.get(0));

        yw.enterVoiceDetailPage("0.3", "10086");
        Activity landing = show(next());
        // Clicks the download button in the first row of the landing list, which starts the detail
        // activity that next() then takes.
        click(landing, R.id.item_download_btn, 0);
        Activity detail = show(next());
        // Set before the touch events are dispatched, so the value is already in place when the
        // record button reacts.
        EventManagerFactory.heard = "天天红包，说出来就有！";
        System.out.println("== the user holds the record button and says: " + EventManagerFactory.heard);
        View button = detail.findViewById(R.id.voice_btn);
        View area = button.findViewById(R.id.detail_voice_btn_layout);
        // Centre of the inner layout, taken from its edges in its parent's coordinates; with left
        // 40 and right 240 the tap lands at x 140.
        float x = (area.getLeft() + area.getRight()) / 2f, y = (area.getTop() + area.getBottom()) / 2f;
        // A down and an up at the same point, both at the current uptime, make one press and
        // release on the record button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Activity redPacket = show(next());
        // The toast appears only after asynchronous work, so the test waits for it instead of
        // reading at once.
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        print("toast after the reward notify", ShadowToast.getTextOfLatestToast());

        show(Robolectric.buildActivity(SpeechRewardHistoryActivity.class).setup().get());
        Activity home = show(Robolectric.buildActivity(SpeechVoiceHomeActivity.class).setup().get());
        // Started directly rather than from a click, so next() then opens that web activity.
        SpeechWebActivity.Companion.start(home, "https://api.example/files/page.html");
        show(next());
        print("server saw", server.paths);
        server.shutdown();
    }

    private void print(String call, Object data) {
        System.out.println("== " + call + " -> " + (data instanceof String ? data : JSON.toJSONString(data)));
    }

    /** The activity that the app asked Android to start last, opened as Android would. */
    private Activity next() throws Exception {
        // Host.until keeps polling. getNextStartedActivity removes each intent it returns, and add
        // returns true, so the loop ends at the first intent found. That intent must name an
        // explicit component, because its class name is loaded and built with the intent attached.
        List<Intent> started = new ArrayList<>();
        Host.until(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            return intent != null && started.add(intent);
        });
        Intent intent = started.get(0);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Prints the screen's visible texts once its replies are in, and saves it as a PNG. */
    private Activity show(Activity activity) throws Exception {
        // There are three rounds, each waiting for AppUtils.client to have no running calls, then
        // a short real sleep, then 50 ms of main-looper time. A reply handled on the main thread
        // can start another request, and the next round waits for it.
        for (int i = 0; i < 3; i++) {
            Host.until(() -> AppUtils.client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: lists lay out
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + activity.getClass().getSimpleName() + ": " + texts);
        // The decor view must already have a non-zero size, since a bitmap cannot be created with
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the activity's simple name, so a second screen of the same class overwrites the
        // first file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /**
     * Depth-first walk that adds non-empty TextView texts in layout order and skips any subtree
     * that is not shown.
     */
    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void click(Activity activity, int id, int position) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The row at position must already be laid out; otherwise findViewHolderForAdapterPosition
        // gives null and this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }
}
