/*
 * Robolectric tests of app start. The first checks that SKApplication installs CrashHandler as the
 * default handler, that after onCreate runs again a crash is passed on to the handler that was set
 * before, and that the crash text is written under files/crash. The second checks that the WeChat
 * sign-in page stays open after setup and that the pay page answers RESULT_CANCELED.
 */
package uni.UNI0A211EB;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNI0A211EB.wxapi.WXEntryActivity;
import uni.UNI0A211EB.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartInstallsCrashHandlerThatWritesTheCrashAndPassesItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SKApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        Throwable[] passedOn = new Throwable[1];
        // A recording handler is set before onCreate runs again, and the test then expects the
        // crash to reach it. If the handler is set after onCreate, passedOn stays empty.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        app.onCreate();
        RuntimeException crash = new RuntimeException("boom-42");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] files = new File(app.getFilesDir(), "crash").listFiles();
        // Exactly one file is expected, which holds only because each test starts with an empty
        // data dir.
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("boom-42"));
    }

    @Test
    public void weChatSignInAndPayPagesOpenAndPayAnswersUnpaid() {
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
