package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.gc.yuwan.Network;
import com.lansalix.ad.replacelib.mvp.AppUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** What the tests share: the stand-in server with the app's HTTP routed to it, and waiting for replies. */
public final class Host {
    private Host() {
    }

    public static StandInServer startServer() {
        try {
            // FileProvider keeps the folders of the first app it served; each test has its own data dir
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StandInServer server = StandInServer.start();
        // Each field gets its own routed client, and each one rewrites every request's scheme,
        // host and port to the local server while keeping path and query.
        AppUtils.client = server.routedClient();
        Network.client = server.routedClient();
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most ten seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs only the callbacks already queued, and the short sleep gives the HTTP
            // threads time to post the next reply before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
