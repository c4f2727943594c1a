/*
 * Process-wide uncaught exception handler kept as a single instance. init installs it as the
 * default and remembers the handler that was there before. It skips remembering itself, so a
 * second init does not make it chain to itself and recurse. On a crash it writes the thread name
 * and the stack trace to a new file under the app's files directory. It then passes the exception
 * on to the remembered handler, or just returns if there was none.
 */
package uni.UNI0A211EB;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局崩溃处理：把堆栈写到 files/crash/crash-<时间>.txt，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Any failure while writing is printed and swallowed, so the previous handler still
            // runs.
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // Each file is named by the crash time in milliseconds, and try-with-resources closes
            // the writer before the exception is handed on.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")))) {
                out.println("thread: " + t.getName());
                e.printStackTrace(out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
